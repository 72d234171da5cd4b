/*
 * Reads one persisted store entry and returns its decoded content as a single string. The
 * inherited extractEntry supplies the raw stream. ResultIOUtils.decodeData splits that stream into
 * named streams, and exactly one of them is required. Any exception is logged and rethrown
 * unchanged.
 */
package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

import java.io.InputStream;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;
import oracle.sysman.emaas.cos.servicemanager.common.ResultIOUtils;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StepExecutionResultExtractor extends DPDataExtractor {
    private static final Logger LOG = LogManager.getLogger(StepExecutionResultExtractor.class);

    @Override
    public Object extract(Message.ObjectInfo objInfo, int index, PersistStoreStream.PersistStoreEntry entry) throws Exception {
        try {
            InputStream dataStream = extractEntry(objInfo, entry);
            // No stream for this entry yields null instead of an error.
            if (dataStream == null) {
                return null;
            }

            Map<String, InputStream> decodedData = ResultIOUtils.decodeData(dataStream);

            // Any count other than one, including zero, is rejected, because the result is taken
            // from a single entry.
            if (decodedData.size() != 1) {
                throw new ServiceException("There are more than 1 data entry downloaded from DP.");
            }

            // Returns the only decoded stream as text and drops its key.
            return IOUtils.toString(decodedData.entrySet().iterator().next().getValue());
        } catch (Exception e) {
            LOG.error("Error while trying to extract from persistent store", e);
            throw e;
        }
    }
}
