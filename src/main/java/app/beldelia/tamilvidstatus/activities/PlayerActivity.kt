/*
 * Plays one status video full-screen in portrait. onCreate rebuilds a LocalVideo from intent
 * extras, fills the title and count views, builds a looping ExoPlayer and wires the click
 * listeners, then gets a stream URL. The URL comes either from YouTubeDL.cache or from a
 * background YouTubeDL lookup shown behind a progress dialog, and both paths end in playVideo,
 * which streams through VideoCache and schedules a view-count report. Player listeners drive the
 * loading overlay, and the lifecycle callbacks pause and resume playback and release the player.
 */
package app.beldelia.tamilvidstatus.activities

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import app.beldelia.tamilvidstatus.R
import app.beldelia.tamilvidstatus.models.LocalVideo
import app.beldelia.tamilvidstatus.utils.AdHolder
import app.beldelia.tamilvidstatus.utils.InterstitialLoadCallback
import app.beldelia.tamilvidstatus.utils.StatusApi
import app.beldelia.tamilvidstatus.utils.VideoCache
import app.beldelia.tamilvidstatus.utils.YouTubeDL
import app.player.actions.DownloadClickListener
import app.player.actions.DownloadPermissionClickListener
import app.player.actions.PlayPauseClickListener
import app.ui.PermissionManager
import app.ui.dialogBuilder
import app.ui.launchInBackground
import app.ui.onUiThread
import app.ui.showToast

import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.video.VideoListener

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayerActivity : AppCompatActivity() {
    /**
     * Built once in onCreate from the intent extras; its videoId keys both the URL lookup and the
     * view-count report.
     */
    lateinit var localVideo: LocalVideo
    /**
     * Created in onCreate before either early return, so onPause, onResume and onDestroy can rely
     * on it; released in onDestroy.
     */
    lateinit var player: SimpleExoPlayer
    private lateinit var yt: YouTubeDL
    lateinit var permission: PermissionManager
    /**
     * Stream address. It stays null until the cache or the background lookup fills it, and a null
     * here at playVideo means there is nothing to play.
     */
    @JvmField
    var videoUrl: String? = null;
    /**
     * Set only once playVideo has a URL. Until then, state changes other than buffering leave the
     * overlay alone, so the idle player made in onCreate does not hide the loading overlay while
     * the URL is still being fetched.
     */
    private var playerReady = false;

    private fun playVideo() {
        if (videoUrl == null) {
            showToast("Video removed.")
            finish()
            return
        }
        playerReady = true;
        val appName = getString(R.string.app_name)
        // The version falls back to "?" if the package lookup fails.
        val appVersion = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (_: PackageManager.NameNotFoundException) {
            "?"
        }
        val exoPlayerVersion = "ExoPlayerLib" + "/" + "2.14.1"
        val systemVersion = Build.VERSION.RELEASE
        // For version 1.0 on Android 11 this gives "<app name>/1.0 (Linux;Android 11)
        // ExoPlayerLib/2.14.1", which is sent as the HTTP User-Agent.
        val userAgent = "$appName/$appVersion (Linux;Android $systemVersion) $exoPlayerVersion"
        val httpDataSourceFactory = DefaultDataSourceFactory(this, userAgent)
        val cache = VideoCache.getInstance(this)
        // Reads go through the shared VideoCache first and fall back to the HTTP factory, so bytes
        // already cached for this URL are not fetched again.
        val cacheDataSourceFactory = CacheDataSourceFactory(cache, httpDataSourceFactory)
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
            .createMediaSource(Uri.parse(videoUrl))
        player.setMediaSource(mediaSource)
        // prepare starts loading, and playback begins once the media is ready because onResume
        // sets playWhenReady to true.
        player.prepare()
        launchInBackground {
            // Count a view only if the video is still playing after ten seconds
            delay(10_000)
            // The player is read on the main thread, where it was built. The check is a single
            // snapshot: a video paused in between but playing at the ten-second mark still counts,
            // and each playVideo call schedules exactly one check.
            launch(Dispatchers.Main) {
                if (player.isPlaying) {
                    StatusApi.updateViewCount(localVideo.videoId)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // Shows an interstitial held from earlier, if there is one, then requests the next one.
        // What happens to the loaded ad is left to InterstitialLoadCallback.
        AdHolder.loadedAd?.show(this)
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this, "ca-app-pub-0000000000000000/0000000000", adRequest, InterstitialLoadCallback()
        )
        window.apply {
            // Keeps the screen awake during playback, and the next flag lets the layout extend
            // under the system bars.
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        permission = PermissionManager(this)
        PreferenceManager.getDefaultSharedPreferences(this)
        yt = YouTubeDL(this)
        // The string extras are required, so a missing one throws here. A missing int extra
        // becomes -1.
        val category = intent.getStringExtra("category")!!
        val downloadCount = intent.getIntExtra("downloadCount", -1)
        val id = intent.getIntExtra("id", -1)
        val shareCount = intent.getIntExtra("shareCount", -1)
        val tags = intent.getStringExtra("tags")!!
        val thumb = intent.getStringExtra("thumb")!!
        val title = intent.getStringExtra("title")!!
        val videoId = intent.getStringExtra("videoId")!!
        val viewCount = intent.getIntExtra("viewCount", -1)
        localVideo = LocalVideo(
            category,
            downloadCount,
            id,
            shareCount,
            tags,
            thumb,
            title,
            videoId,
            viewCount
        )
        findViewById<TextView>(R.id.titleView).text = localVideo.title
        findViewById<TextView>(R.id.viewCountView).text =
            YouTubeDL.formatCount(localVideo.viewCount) + " \u2022 views"
        findViewById<TextView>(R.id.downloadCountView).text =
            YouTubeDL.formatCount(localVideo.downloadCount)
        findViewById<TextView>(R.id.shareCountView).text =
            YouTubeDL.formatCount(localVideo.shareCount)
        player = SimpleExoPlayer.Builder(this, DefaultRenderersFactory(this)).build()
        // Loops the single video indefinitely.
        player.repeatMode = Player.REPEAT_MODE_ONE
        findViewById<PlayerView>(R.id.playerView).player = player
        player.addListener(object : Player.EventListener {
            // Any playback error hides the spinner and shows the error text together with the
            // overlay. Nothing retries.
            override fun onPlayerError(error: ExoPlaybackException) {
                findViewById<ProgressBar>(R.id.loadingBar).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.playerErrorView).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.overlayView).visibility = View.VISIBLE
            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray
            ) {
            }

            // Buffering always shows the spinner and the overlay. Every other state hides both,
            // but only after playVideo has set playerReady.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        findViewById<ProgressBar>(R.id.loadingBar).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.overlayView).visibility = View.VISIBLE
                    }
                    else -> {
                        if(playerReady) {
                            findViewById<ProgressBar>(R.id.loadingBar).visibility = View.INVISIBLE
                            findViewById<FrameLayout>(R.id.overlayView).visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })
        player.addVideoListener(object : VideoListener {
            override fun onVideoSizeChanged(
                width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float
            ) {
                // A 1920x1080 or a square 1000x1000 video is fitted with bars. A 720x1280 portrait
                // video is zoomed to fill the view and cropped.
                if (width >= height) {
                    findViewById<PlayerView>(R.id.playerView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                } else {
                    findViewById<PlayerView>(R.id.playerView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                }
            }
        })
        findViewById<PlayerView>(R.id.playerView).setOnClickListener(PlayPauseClickListener(this))
        findViewById<LinearLayout>(R.id.shareView).setOnClickListener(
            DownloadClickListener(
                this
            )
        )
        val downloadManager =
            getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        findViewById<LinearLayout>(R.id.downloadView).setOnClickListener(
            DownloadPermissionClickListener(
                this,
                downloadManager
            )
        )
        // A cache hit skips the network lookup. A stored value equal to the string "null" marks a
        // video known to be gone, so the activity closes without building a media source.
        if (YouTubeDL.cache.containsKey(localVideo.videoId)) {
            videoUrl = YouTubeDL.cache[localVideo.videoId];
            if (videoUrl == "null") {
                showToast("Video removed.")
                finish()
                return;
            }
            playVideo()
            return;
        }
        // On a cache miss, a non-cancelable dialog covers the lookup. Its button only dismisses
        // the dialog, and the lookup still completes and calls playVideo.
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.layout_download_dialog, null)
        val alertDialogBuilder = dialogBuilder(this)
        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.setTitle("Quick Check (Merging HD)...")
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton(getString(R.string.cancel)) { dialogInterface: DialogInterface ->
            dialogInterface.dismiss()
        }
        val alertDialog = alertDialogBuilder.show()
        launchInBackground {
            val streamInfo = yt.getVideo(localVideo.videoId)
            videoUrl = yt.getDirectUrl(streamInfo)
            // The dialog is closed and playVideo runs on the UI thread. If getDirectUrl gave null,
            // playVideo shows the "Video removed." toast and closes.
            onUiThread {
                alertDialog.dismiss()
                playVideo()
            }
        }
    }

    override fun onDestroy() {
        // The view is detached first so it no longer drives a player that is about to be released.
        findViewById<PlayerView>(R.id.playerView).player = null
        player.release()
        super.onDestroy()
    }

    fun updateOverlayVisibility() {
        // isPlaying is true only while playback is actually running. Right after onResume sets
        // playWhenReady but before the media is ready, the overlay and play icon therefore stay
        // shown.
        if(player.isPlaying) {
            findViewById<FrameLayout>(R.id.overlayView).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.playIcon).visibility = View.INVISIBLE
        }else {
            findViewById<FrameLayout>(R.id.overlayView).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.playIcon).visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        // Stops playback while the activity is not in front. The overlay then shows the play icon.
        player.playWhenReady = false
        updateOverlayVisibility()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and grant results on to PermissionManager.
        permission.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        // Requests playback on every return to the foreground. If the player is not yet prepared,
        // this takes effect once playVideo prepares it.
        player.playWhenReady = true
        updateOverlayVisibility()
        super.onResume()
    }
}
