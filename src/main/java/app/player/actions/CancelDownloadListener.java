/*
 * Dialog button handler that cancels the call held by a CallHolder and then dismisses the dialog
 * it gets as its one argument.
 */
package app.player.actions;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.call.CallHolder;

public final class CancelDownloadListener extends Lambda implements Function1 {
    public final CallHolder downloadTask;

    public CancelDownloadListener(CallHolder callHolder) {
        super(1);
        this.downloadTask = callHolder;
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a DialogInterface throws ClassCastException here.
        DialogInterface dialogInterface = (DialogInterface) obj;
        this.downloadTask.call.cancel();
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
