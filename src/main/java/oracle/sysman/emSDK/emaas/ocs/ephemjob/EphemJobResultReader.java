package oracle.sysman.emSDK.emaas.ocs.ephemjob;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.ZipInputStream;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.EphemJobResult;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.impl.inmemory.EphemZipInputStream;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.impl.inmemory.InMemoryEphemJobResult;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.impl.inmemory.StreamEphemJobResult;
import oracle.sysman.emaas.cos.step.ephemjob.result.message.EphemJobResultMessage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EphemJobResultReader {

    /**
     * COS wide json helper
     */
    private static final JSONReader jsonReader = new JSONReader();

    private static final Logger LOG = LogManager.getLogger(EphemJobResultReader.class);

    /**
     * Returns an {@link EphemJobResult} type depending on the input stream content.
     *
     * @param is to be processed
     * @return type of {@link EphemJobResult}
     * @throws IOException if an exception occurred during stream processing
     */
    public EphemJobResult read(InputStream is) throws IOException {
        if (is == null) {
            final String errorMsg = "InputStream is null and cannot be procesed.";
            LOG.warn(errorMsg);
            throw new IOException(errorMsg);
        }
        // The returned stream must be used from here on, because the probed bytes were pushed back
        // into it and are gone from the original stream.
        final InputStream validatedStream = checkDPZipContent(is);
        // Zip content becomes a streaming result; anything else is parsed whole as a JSON result
        // message held in memory.
        return validatedStream instanceof ZipInputStream ? parseZipStream(validatedStream) : parseObject(validatedStream);
    }

    private EphemJobResult parseObject(InputStream is) throws IOException {
        // Reads the full stream into one message, so the entire payload is held in memory.
        final EphemJobResultMessage msg = jsonReader.read(is, EphemJobResultMessage.class);
        return new InMemoryEphemJobResult(msg);
    }

    /*
     * Check if content is ZIP.
     *
     * @throws IOException if there was an error.
     */
    InputStream checkDPZipContent(final InputStream is) throws IOException {

        PushbackInputStream pbis = null;
        // The pushback buffer of 2 matches the two-byte probe; pushing back more than 2 bytes
        // would overflow it.
        pbis = new PushbackInputStream(is, 2);

        final byte bytesRead[] = new byte[2];

        int count;
        try {
            // Reads until 2 bytes are gathered or the stream ends; fewer than 2 is treated as not
            // zip.
            count = 0;
            int n;
            while (count < 2 && (n = pbis.read(bytesRead, count, 2 - count)) > 0) {
                count += n;
            }
        } catch (final IOException e) {
            LOG.warn("Error when reading 2 bytes from stream.", e);
            throw e;
        }
        // push back only the bytes that were actually read
        if (count > 0) {
            pbis.unread(bytesRead, 0, count);
        }

        // Zip files start with the bytes "PK". An empty or one-byte stream, or any other start, is
        // returned as plain content.
        return count == 2 && new String(bytesRead).equals("PK") ? new ZipInputStream(pbis) : pbis;
    }

    /**
     * Returns a stream based implementation of {@link EphemJobResult}.
     *
     * @see StreamEphemJobResult#StreamEphemJobResult(EphemZipInputStream)
     *
     * @param is to be wrapped
     * @return {@link StreamEphemJobResult}
     * @throws IOException
     */
    private EphemJobResult parseZipStream(InputStream is) throws IOException {
        // Reuses an existing ZipInputStream rather than wrapping it a second time, which would
        // read zip framing from decoded entry data.
        final EphemZipInputStream stream = new EphemZipInputStream(
                is instanceof ZipInputStream ? (ZipInputStream) is : new ZipInputStream(is));
        return new StreamEphemJobResult(stream);
    }

}
