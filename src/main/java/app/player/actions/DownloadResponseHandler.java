/*
 * Success handler for the download request. It copies the response stream into the open
 * RandomAccessFile in chunks of up to 4096 bytes and posts a ProgressUpdateAction after each
 * chunk, then closes the file and stream and posts onFinished. All posted updates share one
 * Ref.FloatRef byte count, so an update shows the count as it stands when the update runs.
 */
package app.player.actions;

import app.ui.UtilsKt;

import android.widget.ProgressBar;

import app.headers.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DownloadResponseHandler extends Lambda<Unit> implements Function1<Response, Unit> {
    public final ProgressBar progressBar;
    public final RandomAccessFile output;
    public final Function0<Unit> onFinished;

    public DownloadResponseHandler(ProgressBar progressBar, RandomAccessFile output, Function0<Unit> onFinished) {
        super(1);
        this.progressBar = progressBar;
        this.output = output;
        this.onFinished = onFinished;
    }

    @Override
    public Unit invoke(Response response) {
        try {
            progressBar.setIndeterminate(false);
            // If the content-length header is missing, checkNotNull throws before any bytes are
            // written.
            String contentLength = response.headers.get("content-length");
            Intrinsics.checkNotNull(contentLength);
            // For example, "1048576" gives a total of 1048576 bytes, which is used only as the
            // divisor for progress.
            long total = Long.parseLong(contentLength);
            Ref.FloatRef downloaded = new Ref.FloatRef();
            byte[] buffer = new byte[4096];
            // Copy the body into the file, posting progress after each chunk
            while (true) {
                InputStream stream = response.stream;
                // A null stream makes checkNotNull throw on the first pass.
                Intrinsics.checkNotNull(stream);
                int read = stream.read(buffer);
                // read returns -1 only at end of stream; otherwise exactly the read count of bytes
                // is written.
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
                UtilsKt.log(read);
                // The count is a float so the later division keeps its fraction; for example,
                // after 262144 of 1048576 bytes the progress is 25.
                downloaded.element += (float) read;
                UtilsKt.onUiThread(new ProgressUpdateAction(progressBar, downloaded, total));
            }
            output.close();
            InputStream stream = response.stream;
            if (stream != null) {
                stream.close();
            }
            // Posted only after the file is closed, so onFinished sees the whole file.
            UtilsKt.onUiThread(onFinished);
            return Unit.INSTANCE;
        } catch (IOException exception) {
            // An IOException while reading or writing is thrown again unchanged, and the closes
            // and onFinished are then skipped.
            throw rethrow(exception);
        }
    }

    // Passes the checked exception on unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
