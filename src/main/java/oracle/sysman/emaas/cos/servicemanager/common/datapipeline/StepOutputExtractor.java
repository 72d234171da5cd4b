/*
 * Turns a persisted store entry into a map that keys its decoded named streams by a
 * DPEntryLocator. The locator records the entry's index, its object info and the ECID taken from
 * the attached metadata. The constructor sets the inherited dataPipeline and parser fields, using
 * a reader client built on a new CosServiceLookup and a JSONReader.
 */
package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;
import oracle.sysman.emaas.cos.servicemanager.common.ResultIOUtils;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StepOutputExtractor extends DPDataExtractor {
    private static final Logger LOG = LogManager.getLogger(StepOutputExtractor.class);

    public StepOutputExtractor() {
        this.dataPipeline = new DataPipelineReaderServiceClientImpl(new CosServiceLookup());
        this.parser = new JSONReader();
    }

    @Override
    public Map<DPEntryLocator, Object> extract(Message.ObjectInfo objInfo, int index, PersistStoreStream.PersistStoreEntry entry) throws Exception {
        // The result holds at most one entry. It stays empty when decoding yields null.
        Map<DPEntryLocator, Object> data = new HashMap<>();
        Message.AttachedData attData = entry.getAttachedData();
        DPEntryLocator dpEntryLocator = new DPEntryLocator();
        dpEntryLocator.setIndex(index);
        dpEntryLocator.setObjectInfo(objInfo);
        Map<String, InputStream> decodedData = extractDecodedData(entry);
        if (decodedData != null) {
            // Missing metadata is stored as an empty ECID rather than null, so the locator always
            // carries a string.
            if (attData.getMetadata() != null) {
                dpEntryLocator.setECID(attData.getMetadata());
            } else {
                dpEntryLocator.setECID("");
            }
            // The value is the whole decoded map of named streams, which is left unread.
            data.put(dpEntryLocator, decodedData);
        }
        return data;
    }

    /**
     * Decodes the entry's own input stream directly, unlike StepExecutionResultExtractor, which
     * goes through extractEntry.
     */
    private Map<String, InputStream> extractDecodedData(PersistStoreStream.PersistStoreEntry entry) throws ServiceException {
        InputStream dataStream = entry.getInputStream();
        return ResultIOUtils.decodeData(dataStream);
    }


}
