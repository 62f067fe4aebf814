/*
 * Click handler that switches the player between playing and paused by inverting playWhenReady,
 * then has the activity update its overlay.
 */
package app.player.actions;

import android.view.View;

import app.beldelia.tamilvidstatus.activities.PlayerActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayPauseClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(View view) {
        SimpleExoPlayer player = activity.player;
        // Throws UninitializedPropertyAccessException if the activity's player has not been set
        // yet.
        if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        // Flips playWhenReady, then updates the overlay after the change.
        player.setPlayWhenReady(!player.getPlayWhenReady());
        activity.updateOverlayVisibility();
    }
}
