package app.beldelia.tamilvidstatus.events;

import android.content.Context;

import app.ui.UtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The status API's two error dialogs, by error code, and the file name of a title.
 */
public final class Dialogs {

    /** Error 901: the server refused the request. OK runs the callback. */
    public static void showErrorDialog(Context context, Function0<Unit> callback) {
        show(context, "Server Error!", "The server could not load the videos. Please try again later.", callback);
    }

    /** Error 902: no connection, or an answer that could not be read. OK runs the callback. */
    public static void showNoticeDialog(Context context, Function0<Unit> callback) {
        show(context, "Network Error!", "Please check your internet connection.", callback);
    }

    private static void show(Context context, String title, String message, Function0<Unit> callback) {
        UtilsKt.dialogBuilder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", dialog -> callback.invoke()).show();
    }

    /** The title with every character that a file name may not hold replaced by "_". */
    public static String toFileName(String title) {
        String name = title.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        return name.isEmpty() ? "video" : name;
    }
}
