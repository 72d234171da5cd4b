package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper for extracting performance information
 */
public class DPPerfUtil {
    private static final Logger LOG = LogManager.getLogger(DPPerfUtil.class);

    /**
     * Return sent time of the PS object. Return null if cannot be obtained
     * @param entry persist store entry
     * @return found sent time or null otherwise
     */
    public static Date getSentTime(PersistStoreStream.PersistStoreEntry entry) {
        String sentTimeStr = null;
        Date sentTime;
        // Any Throwable, including a missing attached data or an unparseable time, yields null
        // instead of propagating, so callers must handle a null sent time.
        try {
            sentTimeStr = entry.getAttachedData().getRequestTime();
            sentTime = DateUtils.convert(sentTimeStr);
        }
        catch(Throwable e) {
            // sentTimeStr stays null in the message when the failure happened before or while
            // reading the request time.
            String errMsg = String.format("Unable to extract DP request time %s for entry %s, returning null", sentTimeStr, entry.getName());
            LOG.error(errMsg);
            sentTime = null;
        }
        return sentTime;
    }
}
