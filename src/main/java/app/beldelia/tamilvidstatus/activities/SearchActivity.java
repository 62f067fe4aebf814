/*
 * Search screen that pages through results from StatusApi into a two-column staggered grid. The
 * fields page, loading, hasMore and query hold the paging state: loadVideos sets loading, fetches
 * search/<query>/<page>, appends any results and advances page on success, and clears loading on
 * either outcome. The scroll listener calls loadVideos again only once the list is at its bottom
 * and idle, no request is running and more results may exist. Editor actions from the search box
 * go to SearchSubmitListener.
 */
package app.beldelia.tamilvidstatus.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.player.actions.SearchCloseClickListener;
import app.player.actions.SearchScrollTask;
import app.player.actions.SearchSubmitListener;
import app.beldelia.tamilvidstatus.R;
import app.beldelia.tamilvidstatus.events.Dialogs;
import app.beldelia.tamilvidstatus.models.LocalVideo;
import app.beldelia.tamilvidstatus.utils.StatusApi;
import app.video.list.VideoListAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public final class SearchActivity extends AppCompatActivity {

    /**
     * One-based number of the next page to request; page 1 uses the full-screen progress bar and
     * later pages the bottom one.
     */
    public int page = 1;
    /**
     * True while a request is in flight, which stops the scroll listener from starting a second
     * one.
     */
    public boolean loading;
    /**
     * Cleared when a page comes back empty, which stops further scroll-triggered loads.
     */
    public boolean hasMore = true;
    /**
     * Inserted as is between search/ and the page number, so query cats at page 2 gives
     * search/cats/2.
     */
    public String query = "";

    /**
     * Shared with the adapter and appended in place, so the indices given to
     * notifyItemRangeInserted match adapter positions.
     */
    public final ArrayList<LocalVideo> videos = new ArrayList<>();

    public VideoListAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_search);

        AdView adView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(adRequestBuilder.build());

        setSupportActionBar(findViewById(R.id.toolbar));
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(
                R.drawable.ic_back_arrow
        );
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(
                new SearchCloseClickListener(this)
        );

        adapter = new VideoListAdapter(this, videos);
        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        );
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);

        ((RecyclerView) findViewById(R.id.recyclerView)).addOnScrollListener(
                new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrollStateChanged(
                            @NonNull RecyclerView recyclerView,
                            int newState
                    ) {

                        // canScrollVertically(1) is false at the bottom edge; requiring
                        // SCROLL_STATE_IDLE starts a load only after a scroll comes to rest there.
                        if (
                                !recyclerView.canScrollVertically(1) &&
                                        newState == RecyclerView.SCROLL_STATE_IDLE
                        ) {

                            if (!loading && hasMore) {
                                loadVideos();
                            }
                        }
                    }
                }
        );

        ((EditText) findViewById(R.id.searchBox)).setOnEditorActionListener(
                new SearchSubmitListener(this)
        );
    }

    public void loadVideos() {

        ((TextView) findViewById(R.id.nothingView)).setVisibility(View.INVISIBLE);
        loading = true;

        final int progressBar;
        // Later pages also post SearchScrollTask to the main looper with a 1 ms delay.
        if (page == 1) progressBar = R.id.initProgressBar;
        else {
            progressBar = R.id.progressBar;
            new Handler(Looper.getMainLooper()).postDelayed(new SearchScrollTask(this), 1);
        }
        ((ProgressBar) findViewById(progressBar)).setVisibility(View.VISIBLE);

        StatusApi.fetchStatus("search/" + query + "/" + page, new StatusApi.VideoStatusListener() {
            @Override
            public void onError(int code) {
                // Code 901 shows the error dialog and 902 the notice dialog; any other code shows
                // nothing but still hides the progress bar and clears loading.
                switch (code) {
                    case 901:
                        Dialogs.showErrorDialog(SearchActivity.this, ExitLambda.AFTER_ERROR_DIALOG);
                        break;
                    case 902:
                        Dialogs.showNoticeDialog(SearchActivity.this, ExitLambda.AFTER_NOTICE_DIALOG);
                        break;
                }

                ((ProgressBar) findViewById(
                        page == 1 ? R.id.initProgressBar : R.id.progressBar
                )).setVisibility(page == 1 ? View.GONE : View.INVISIBLE);

                // page is left unchanged on error, so the next scroll to the bottom requests the
                // same page again.
                loading = false;
            }

            @Override
            public void onSuccess(@NonNull List<LocalVideo> localVideos) {

                // With 10 videos already listed and 6 new ones, start is 10 and positions 10 to 15
                // are reported as inserted.
                if (localVideos.isEmpty()) hasMore = false;
                else {
                    int start = videos.size();
                    for (LocalVideo video : localVideos) videos.add(video);
                    adapter.notifyItemRangeInserted(start, localVideos.size());
                }

                ((ProgressBar) findViewById(
                        page == 1 ? R.id.initProgressBar : R.id.progressBar
                )).setVisibility(page == 1 ? View.GONE : View.INVISIBLE);

                // page advances even after an empty result, but hasMore is already false then;
                // nothingView appears only while no videos have been loaded at all.
                page += 1;
                loading = false;
                ((TextView) findViewById(R.id.nothingView)).setVisibility(
                        videos.isEmpty() ? View.VISIBLE : View.INVISIBLE
                );
            }
        });
    }
}
