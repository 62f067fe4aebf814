/*
 * Deferred action that sets the progress bar to the downloaded bytes as a percentage of total.
 */
package app.player.actions;

import android.widget.ProgressBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ProgressUpdateAction extends Lambda<Unit> implements Function0<Unit> {
    public final ProgressBar progressBar;
    public final Ref.FloatRef downloaded;
    public final long total;

    public ProgressUpdateAction(ProgressBar progressBar, Ref.FloatRef downloaded, long total) {
        super(0);
        this.progressBar = progressBar;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public Unit invoke() {
        // The float division comes before the cast: 524288 / 1048576 * 100 gives 50, and the cast
        // truncates, so 99.9 shows as 99.
        progressBar.setProgress((int) (downloaded.element / total * 100));
        return Unit.INSTANCE;
    }
}
