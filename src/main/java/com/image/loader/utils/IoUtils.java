/*
 * Stream helpers. closeQuietly closes any non-null Closeable and swallows whatever it throws.
 * copyStream copies in bufferSize chunks and reports progress to an optional listener. It returns
 * true after flushing at end of input, or false if the listener stops it, and closes neither
 * stream.
 */
package com.image.loader.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    // Stops only when the listener declines and less than 75% has been copied
    private static boolean shouldStopLoading(CopyListener listener, int current, int total) {
        // Example: a listener declining at 80% of total is ignored and copying goes on. copyStream
        // always passes a positive total, so the division is defined.
        return listener != null && !listener.onBytesCopied(current, total) && current * 100 / total < 75;
    }

    public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener, int bufferSize) throws IOException {
        int available = is.available();
        if (!(available > 0)) {
            // When available() reports nothing, 512000 serves as the estimated total. current can
            // pass it: 600000 bytes copied reads as 117%.
            available = 512000;
        }
        int total = available;
        int current = 0;
        byte[] bytes = new byte[bufferSize];
        // The listener can cancel before any byte is read.
        if (shouldStopLoading(listener, 0, total)) {
            return false;
        }
        while (true) {
            int count = is.read(bytes, 0, bufferSize);
            if (count == -1) {
                os.flush();
                return true;
            }
            os.write(bytes, 0, count);
            current += count;
            if (shouldStopLoading(listener, current, total)) {
                return false;
            }
        }
    }
}
