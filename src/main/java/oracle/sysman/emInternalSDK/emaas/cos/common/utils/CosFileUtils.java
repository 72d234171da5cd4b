package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * Stream helpers of the orchestration services.
 */
public final class CosFileUtils {

    private CosFileUtils() {
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it; null gives null.
     */
    public static String getStreamAsString(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Reads the stream to its end (and closes it) and returns that many independent copies of
     * its content, each readable from the start.
     */
    public static InputStream[] cloneStream(InputStream in, int copies) throws IOException {
        byte[] content;
        try {
            content = IOUtils.toByteArray(in);
        } finally {
            in.close();
        }
        InputStream[] clones = new InputStream[copies];
        for (int i = 0; i < copies; i++) {
            clones[i] = new ByteArrayInputStream(content);
        }
        return clones;
    }
}
