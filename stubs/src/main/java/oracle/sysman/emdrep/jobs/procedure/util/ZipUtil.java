// Stand-in for the management server class oracle.sysman.emdrep.jobs.procedure.util.ZipUtil (the server is not available here); hands on to java.util.zip.
package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

public class ZipUtil {

    /** Expands gzip data, or zlib data when there is no gzip header. */
    public static byte[] uncompress(byte[] data) throws IOException {
        boolean gzip = data.length > 1 && (data[0] & 0xFF) == 0x1F && (data[1] & 0xFF) == 0x8B;
        InputStream in = gzip ? new GZIPInputStream(new ByteArrayInputStream(data))
                              : new InflaterInputStream(new ByteArrayInputStream(data));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(data);
        gz.close();
        return out.toByteArray();
    }
}
