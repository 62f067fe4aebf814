package app.player.actions;

import android.view.View;

import app.beldelia.tamilvidstatus.activities.PlayerActivity;

import j.c.b.a.a2;

import kotlin.jvm.internal.Intrinsics;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayPauseClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity activity = this.activity;
        // This throws if player has not been set yet.
        a2 player = activity.player;
        if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        // Passes the negation of m() to e, then calls updatePlayPauseButton after the change.
        player.e(!player.m());
        activity.updatePlayPauseButton();
    }
}
