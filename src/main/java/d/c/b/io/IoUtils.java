/*
 * Stream helpers: copy moves bytes from one stream into another, and toByteArray uses it to
 * collect a whole stream in memory.
 */
package d.c.b.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    public static long copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buf = new byte[4096];
        int r;
        long size = 0;
        // Reads in 4096-byte chunks until read returns -1; neither stream is closed here.
        while ((r = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, r);
            size += r;
        }
        return size;
    }


    public static byte[] toByteArray(InputStream inputStream) throws IOException {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        copy(inputStream, outputStream);

        return outputStream.toByteArray();
    }
}
