/*
 * Shows the "recent" video listing in a two-column staggered grid, fetched page by page from
 * StatusApi. onCreateView sets up the views and immediately requests page 1. Later pages come from
 * the scroll listener once the list rests at its bottom. Both StatusApi callbacks reset the
 * progress bars and the refresh spinner. Only onSuccess appends to `videos`, advances `page` and
 * starts background lookups that fill the shared YouTubeDL cache.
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
import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecentFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: VideoListAdapter
    private lateinit var swipeLayout: SwipeRefreshLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var initProgressBar: ProgressBar
    private lateinit var yt: YouTubeDL
    /**
     * The grid's data, passed as the same list object to VideoListAdapter. It is only ever
     * appended to here, so adapter positions of earlier items stay valid.
     */
    @JvmField
    val videos = ArrayList<LocalVideo>()
    /**
     * Page number for the next request. Page 1 uses initProgressBar and later pages use the bottom
     * progressBar. It advances only in onSuccess, so a failed page is requested again on the next
     * attempt.
     */
    @JvmField
    var page = 1
    /**
     * Guards against overlapping requests. It is true from the start of loadVideos until either
     * callback runs.
     */
    private var isLoading = false
    /**
     * Becomes false once a page comes back empty and is not reset in this class, ending
     * scroll-driven loading.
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
            // Only pages after the first post RecentScrollTask, delayed by 1 ms on the main
            // looper, so it runs after loadVideos has returned.
            Handler(Looper.getMainLooper()).postDelayed(RecentScrollTask(this), 1)
            progressBar.visibility = View.VISIBLE
        }


        // The request path is "recent/" followed by the page; for example, page 2 becomes
        // "recent/2".
        StatusApi.fetchStatus("recent/$page", object: StatusApi.VideoStatusListener
        {
            override fun onError(errCode: Int) {

                // Codes 901 and 902 each open their own dialog, and other codes show nothing. The
                // `context?.let` skips the dialog when the fragment is no longer attached.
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
                    // Example: if 20 videos are present and 4 arrive, insertPos is 20 and
                    // positions 20 to 23 are announced as inserted.
                    val insertPos = this@RecentFragment.videos.size
                    for(video in localVideos)
                    {
                        this@RecentFragment.videos.add(video)
                    }
                    adapter.notifyItemRangeInserted(insertPos, localVideos.size)
                }

                // Checked before page++, so it matches the bar that loadVideos made visible for
                // this request.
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
                    // One IO coroutine per video in a fresh scope, so lookups run in parallel off
                    // the main thread and are not cancelled with the fragment.
                    CoroutineScope(Dispatchers.IO).launch {
                        // Skips any id already cached, whether it holds a URL or the failure
                        // marker.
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

        val view = inflater.inflate(R.layout.fragment_recent, container, false)

        val applicationContext = requireActivity().applicationContext
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
        yt = YouTubeDL(requireContext())
        adapter = VideoListAdapter(requireContext(), videos)

        recyclerView = view.findViewById(R.id.recyclerView)
        // Two columns in a vertical staggered grid, so cells of different heights pack together.
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = adapter

        swipeLayout = view.findViewById(R.id.swipeLayout)
        progressBar = view.findViewById(R.id.progressBar)
        initProgressBar = view.findViewById(R.id.initProgressBar)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener()
        {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The list cannot scroll further down only at its bottom. A load waits until
                // scrolling stops.
                if(!recyclerView.canScrollVertically(1))
                {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Requires no request in flight and no empty page seen so far.
                        if (!isLoading && hasMore) {
                            loadVideos()
                        }
                    }
                }
            }
        })

        // Pull-to-refresh is handled by RecentRefreshListener, which receives this fragment.
        swipeLayout.setOnRefreshListener(RecentRefreshListener(this))

        // Requests page 1 straight away, without the isLoading and hasMore checks used by the
        // scroll listener.
        loadVideos()

        return view
    }

}
