package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreInputStream;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;

/**
 * Reads stored objects from the data pipeline as persist store streams, addressed either by object
 * info or by a raw path.
 */
public interface DataPipelineReaderServiceClient {

    /**
     * Fetch data from the pipeline
     * @param tenantId tenant id
     * @param objectInfo object info of the data we want to extract
     * @return input stream wrapping persist store
     */
    PersistStoreInputStream getData(String tenantId, Message.ObjectInfo objectInfo) throws ServiceException;

    /**
     * Fetch data from the pipeline
     * @param tenantId tenant id
     * @param objectPath Path of the object we want to extract
     * @return input stream wrapping persist store
     */
    PersistStoreInputStream getData(String tenantId, String objectPath) throws ServiceException;
}
