/*
 * Shows random status videos in a two-column staggered grid and adds another page from StatusApi
 * each time the user scrolls to the bottom. A refresh listener can also start loading. The loading
 * flag stops the scroll listener from starting a second request while one is in flight.
 * initialLoad chooses between the full-screen spinner and the bottom spinner. After each
 * successful page, the direct link for each new video is resolved in the background and stored in
 * YouTubeDL.cache.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RandomStatusFragment : Fragment() {
    companion object {
        @JvmField
        val FIRST_PAGE = 0
    }

    // UI
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: VideoListAdapter
    /**
     * The adapter is built on this same list, so appending here and then notifying the inserted
     * range keeps the adapter and the list in step.
     */
    @JvmField
    val videos = arrayListOf<LocalVideo>()
    private lateinit var swipeLayout: SwipeRefreshLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var initProgressBar: ProgressBar

    // State
    private var loading = false
    /**
     * Cleared only by a successful load, so if the first fetch fails the next attempt still uses
     * the full-screen spinner.
     */
    @JvmField
    var initialLoad = true

    // YouTube downloader
    private lateinit var yt: YouTubeDL

    fun loadVideos() {
        loading = true
        if (initialLoad) initProgressBar.visibility = View.VISIBLE
        else {
            // This runs only for pages after the first, and it is posted to the main looper with a
            // 1 ms delay.
            Handler(Looper.getMainLooper()).postDelayed(RandomScrollTask(this), 1)
            progressBar.visibility = View.VISIBLE
        }

        StatusApi.fetchStatus("random", object : StatusApi.VideoStatusListener {
            override fun onSuccess(localVideos: List<LocalVideo>) {
                // The new range starts at the old size. With 10 existing items and 10 new ones,
                // items 10 to 19 are reported as inserted.
                val prevSize = videos.size
                videos += localVideos
                adapter.notifyItemRangeInserted(prevSize, localVideos.size)

                if (initialLoad) initProgressBar.visibility = View.GONE
                else progressBar.visibility = View.INVISIBLE

                initialLoad = false
                loading = false
                swipeLayout.isRefreshing = false

                // Resolve and cache each video's direct URL in the background
                localVideos.forEach { video ->
                    CoroutineScope(Dispatchers.IO).launch {
                        // Both a stored link and a stored "null" count as done, so a video whose
                        // lookup failed is not tried again in later pages.
                        if (YouTubeDL.cache.containsKey(video.videoId)) return@launch
                        val stream = yt.getVideo(video.videoId)
                        // getDirectUrl accepts the null StreamInfo from a failed getVideo and
                        // returns null, so that case ends up stored as "null" too.
                        val url = yt.getDirectUrl(stream)
                        if (url != null) {
                            println(url)
                            YouTubeDL.cache[video.videoId] = url
                        }
                        else YouTubeDL.cache[video.videoId] = "null"
                    }
                }
            }

            override fun onError(code: Int) {
                // Only codes 902 and 901 open a dialog; any other code just hides the spinner and
                // clears the loading state.
                when (code) {
                    902 -> context?.let { Dialogs.showNoticeDialog(it) {} }
                    901 -> context?.let { Dialogs.showErrorDialog(it) {} }
                }

                if (initialLoad) initProgressBar.visibility = View.GONE
                else progressBar.visibility = View.INVISIBLE

                loading = false
                swipeLayout.isRefreshing = false
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_random_status, container, false)
        // This must be created before the first loadVideos call, because the success callback uses
        // yt.
        yt = YouTubeDL(requireContext())

        // Setup RecyclerView
        adapter = VideoListAdapter(requireContext(), videos)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = adapter

        swipeLayout = view.findViewById(R.id.swipeLayout)
        progressBar = view.findViewById(R.id.progressBar)
        initProgressBar = view.findViewById(R.id.initProgressBar)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(1) returning false means the list is at its bottom edge, and
                // the idle state makes this fire once when a fling or drag stops.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (loading) return
                    loadVideos()
                }
            }
        })

        swipeLayout.setOnRefreshListener(RandomRefreshListener(this))
        // Starts the first page right away, which shows initProgressBar because initialLoad is
        // still true.
        loadVideos()

        return view
    }
}
