/*
 * Packs an object key and its content into one byte stream and unpacks it again. The layout is a
 * fixed 2048-byte header holding the key in Base64, zero-padded, followed by the raw content
 * bytes. decodeData reverses this layout and returns a one-entry map from key to content stream.
 * Both methods read the whole input into memory.
 */
package oracle.sysman.emaas.cos.servicemanager.common;

import com.sun.jersey.core.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ResultIOUtils {

    private static final Logger LOG = LogManager.getLogger(ResultIOUtils.class);

    /**
     * Fixed header size; a key whose Base64 form exceeds 2048 bytes (Base64 turns each 3 bytes
     * into 4, so more than 1536 key bytes) makes the System.arraycopy in encodeData throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int OBJECT_KEY_LENGTH = 2048;

    /**
     * Placeholder body returned by decodeData when the stream holds only the header.
     */
    public static final String emptyContent = "Step did not produce any output";

    /**
     * encode the objectKey and object as InputStream of target data service stream
     * 
     * @param objectKey
     * @param is
     * @return
     */
    public static InputStream encodeData(String objectKey, InputStream is)
            throws ServiceException {
        byte[] fullObjectKey = new byte[OBJECT_KEY_LENGTH];
        byte[] objectKeyByte = Base64.encode(objectKey);

        // Unused header bytes stay zero, and decodeData removes them with trim.
        System.arraycopy(objectKeyByte, 0, fullObjectKey, 0, objectKeyByte.length);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            outputStream.write(fullObjectKey);
            outputStream.write(IOUtils.toByteArray(is));
        } catch (Exception e) {
            throw new ServiceException("Error when encoding data as inputstream", e);
        }

        return new ByteArrayInputStream(outputStream.toByteArray());
    }

    /**
     * retrieve the objectKey and object from the input inputstream
     * e.x. [2048 byte for objet name] + [output] for task run
     * [objectname in 2048 byte] for downloading content
     * 
     * @param is
     * @return a map of objectKey (from data pipeline) -> object stream
     */
    public static Map<String, InputStream> decodeData(InputStream is)
            throws ServiceException {
        byte[] output;
        try {
            output = IOUtils.toByteArray(is);
        } catch (Exception e) {
            LOG.debug("Error when decoding output data from inputstream", e);
            throw new ServiceException("Error when decoding output data from inputstream", e);
        }

        // Anything shorter cannot hold the header, so it is rejected rather than decoded.
        if (output.length < OBJECT_KEY_LENGTH) {
            LOG.debug("Output from DataPipeline is less than {} bytes.", OBJECT_KEY_LENGTH);
            throw new ServiceException("Output from DataPipeline is less than " + OBJECT_KEY_LENGTH + " bytes.");
        }

        Map<String, InputStream> decodedOutput = new HashMap<String, InputStream>();
        // The header becomes text with the platform default charset; Base64 characters are ASCII
        // so they survive, and trim drops the trailing zero padding.
        byte[] objectKey = Base64.decode(new String(output, 0, OBJECT_KEY_LENGTH).trim());

        // Exactly 2048 bytes means the content is empty, and the placeholder text is returned in
        // place of an empty stream.
        if (output.length == OBJECT_KEY_LENGTH) {
            LOG.debug("Step output empty, replaced by {} ", emptyContent);
            decodedOutput.put(new String(objectKey, StandardCharsets.UTF_8),
                    new ByteArrayInputStream(emptyContent.getBytes(StandardCharsets.UTF_8)));
        } else {
            // The content stream reads the same array from offset 2048 without copying it.
            decodedOutput.put(new String(objectKey, StandardCharsets.UTF_8),
                    new ByteArrayInputStream(output, OBJECT_KEY_LENGTH, output.length - OBJECT_KEY_LENGTH));
        }

        return decodedOutput;
    }
}
