/*
 * Failure handler for the download request: it ignores the response and posts NetworkErrorAction,
 * which shows the network error dialog on the PlayerActivity.
 */
package app.player.actions;

import app.ui.UtilsKt;

import app.headers.Response;
import app.beldelia.tamilvidstatus.activities.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DownloadFailedHandler extends Lambda<Unit> implements Function1<Response, Unit> {
    public final PlayerActivity activity;

    public DownloadFailedHandler(PlayerActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Response response) {
        UtilsKt.onUiThread(new NetworkErrorAction(activity));
        return Unit.INSTANCE;
    }
}
