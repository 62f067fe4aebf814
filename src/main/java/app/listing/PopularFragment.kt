/*
 * Shows the "popular" video listing as a two-column staggered grid that loads one page at a time
 * from StatusApi. onCreateView builds the views and requests the first page. The scroll listener
 * asks for the next page whenever the list stops at its bottom. Each successful response is
 * appended to `videos` and the page counter moves on. The `isLoading`, `hasMore` and `page` fields
 * carry the paging state between the listener, `loadVideos` and the two response callbacks.
 */
package app.listing

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.beldelia.tamilvidstatus.events.Dialogs
import app.beldelia.tamilvidstatus.R
import app.video.list.VideoListAdapter
import app.beldelia.tamilvidstatus.models.LocalVideo
import app.beldelia.tamilvidstatus.utils.StatusApi
import app.beldelia.tamilvidstatus.utils.YouTubeDL
import app.ui.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PopularFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: VideoListAdapter
    private lateinit var swipeLayout: SwipeRefreshLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var initProgressBar: ProgressBar
    private lateinit var yt: YouTubeDL
    /**
     * Backing list for the grid, and the same list object is handed to the adapter in
     * onCreateView. onSuccess only appends to it, so rows already shown keep their positions.
     */
    @JvmField
    val videos = ArrayList<LocalVideo>()
    /**
     * Next page to request. It starts at 1, which selects the full-screen initProgressBar instead
     * of the bottom progressBar. It grows only after a successful fetch, so after an error the
     * next attempt asks for the same page.
     */
    @JvmField
    var page = 1
    /**
     * Set when loadVideos starts and cleared in both callbacks, so a second idle event at the
     * bottom cannot start an overlapping request.
     */
    private var isLoading = false
    /**
     * Turns false on the first empty page and is never set back to true in this class, so
     * scroll-triggered loading stops after that.
     */
    private var hasMore = true

    fun loadVideos()
    {
        isLoading = true
        if(page == 1)
        {
            initProgressBar.visibility = View.VISIBLE
        }
        else
        {
            // For later pages, PopularScrollTask is posted to the main looper with a 1 ms delay,
            // so it runs after this call returns rather than inside it.
            Handler(Looper.getMainLooper()).postDelayed(PopularScrollTask(this), 1)
            progressBar.visibility = View.VISIBLE
        }


        // The path is a fixed prefix plus the page number; for example, page 3 requests
        // "popular/3".
        StatusApi.fetchStatus("popular/$page", object: StatusApi.VideoStatusListener
        {
            override fun onError(errCode: Int) {
                // Only codes 901 and 902 show a dialog, and any other code just resets the loading
                // state below. `context` is null-checked because the fragment may already be
                // detached when the callback arrives.
                when(errCode)
                {
                    901 -> context?.let { Dialogs.showErrorDialog(it)  {} }
                    902 -> context?.let { Dialogs.showNoticeDialog(it)  {} }
                }

                if(page == 1)
                {
                    initProgressBar.visibility = View.GONE
                }
                else
                {
                    progressBar.visibility = View.INVISIBLE
                }
                isLoading = false
                swipeLayout.isRefreshing = false
            }

            override fun onSuccess(localVideos: List<LocalVideo>)
            {
                if (localVideos.isEmpty())
                {
                    hasMore = false
                }
                else
                {
                    // Example: with 10 videos listed and 6 received, insertPos is 10 and the
                    // adapter is told about positions 10 to 15, so existing cells are not rebound.
                    val insertPos = this@PopularFragment.videos.size
                    for(video in localVideos)
                    {
                        this@PopularFragment.videos.add(video)
                    }
                    adapter.notifyItemRangeInserted(insertPos, localVideos.size)
                }
                // page has not been incremented yet, so this hides the same bar that loadVideos
                // showed.
                if(page == 1)
                {
                    initProgressBar.visibility = View.GONE
                }
                else
                {
                    progressBar.visibility = View.INVISIBLE
                }
                page++
                isLoading = false
                swipeLayout.isRefreshing = false
                // Prefetch direct URLs into the shared cache; "null" marks a failed lookup
                for (vid in localVideos)
                {
                    // Each video gets its own coroutine on the IO dispatcher, so lookups run off
                    // the main thread. The scope is created here and is not tied to the fragment's
                    // lifecycle.
                    CoroutineScope(Dispatchers.IO).launch {
                        // Videos already in the cache, including those marked as failed, are not
                        // looked up again.
                        if (!YouTubeDL.cache.containsKey(vid.videoId))
                        {
                            val data = yt.getVideo(vid.videoId)
                            yt.getDirectUrl(data)?.let {direct ->
                                log(direct)
                                YouTubeDL.cache[vid.videoId] = direct
                            } ?: let { YouTubeDL.cache[vid.videoId] = "null" }
                        }
                    }
                }
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {

        val view = inflater.inflate(R.layout.fragment_popular, container, false)

        yt = YouTubeDL(requireContext())
        adapter = VideoListAdapter(requireContext(), videos)

        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = adapter

        swipeLayout = view.findViewById(R.id.swipeLayout)
        progressBar = view.findViewById(R.id.progressBar)
        initProgressBar = view.findViewById(R.id.initProgressBar)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener()
        {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // At the bottom when the list can no longer scroll down. A load starts only once
                // scrolling has stopped.
                if(!recyclerView.canScrollVertically(1))
                {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Loads only when no request is in flight and the last page was not empty.
                        if (!isLoading && hasMore) {
                            loadVideos()
                        }
                    }
                }
            }
        })

        swipeLayout.setOnRefreshListener(PopularRefreshListener(this))

        // The first page is requested directly, without the isLoading and hasMore checks that the
        // scroll listener applies.
        loadVideos()

        return view
    }
}
