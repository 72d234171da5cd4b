/*
 * Reads one persist-store entry as a JSON ObjectNode, but only when its request identifier matches
 * the request GUID attached to the message object; otherwise it yields null.
 */
package oracle.sysman.emaas.cos.servicemanager.common.daemonservice;

import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;
import oracle.sysman.emaas.cos.servicemanager.common.datapipeline.DPDataExtractor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Returns a data extractor for reading data form Data pipeline.
 */
public class SnapshotDPDataExtractor extends DPDataExtractor {

    private static final Logger LOG = LogManager.getLogger(SnapshotDPDataExtractor.class);

    @Override
    public Object extract(Message.ObjectInfo objInfo, int index, PersistStoreStream.PersistStoreEntry entry) throws Exception{
        try{
            String entryRequestGuid = entry.getRequestIdentifier().toLowerCase();

            // The attached data stored under the object's own path supplies the GUID; a missing
            // entry raises an exception, which is logged and rethrown.
            String requestGuid = ((Message.AttachedData)objInfo.getAttachedData().get(objInfo.getObjectPath())).getRequestGuid().toLowerCase();
            if (!requestGuid.equalsIgnoreCase(entryRequestGuid))
            {
                // Null signals a non-matching entry rather than an error.
                return null;
            }
            LOG.debug("Request GUID {} available in entry matches GUID {} provided during snapshot creation", entryRequestGuid, requestGuid);

            // Parsed with the parser inherited from DPDataExtractor.
            return parser.read(entry.getInputStream(), ObjectNode.class);
        } catch (Exception e){
            LOG.error("Error while trying to extract from persistent store", e);
            throw e;
        }
    }
}
