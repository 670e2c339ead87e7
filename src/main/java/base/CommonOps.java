package base;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

/**
 * Stream helpers.
 */
public final class CommonOps {
    private CommonOps() {
    }

    /** Copies all of input to output through a buffer of bufferSize bytes. */
    public static long copyStream(InputStream input, OutputStream output, int bufferSize) throws IOException {
        // Returns the number of bytes copied; neither stream is closed.
        return ByteStreamsKt.copyTo(input, output, bufferSize);
    }

    /** Closes closeable; a failure to close is added to cause when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        // With a null cause a close failure is thrown; otherwise it is added to cause as
        // suppressed.
        CloseableKt.closeFinally(closeable, cause);
    }
}
