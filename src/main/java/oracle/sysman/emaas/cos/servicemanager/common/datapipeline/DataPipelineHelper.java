package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreInputStream;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;
import oracle.sysman.emaas.cos.internal.model.step.StepResultHDFSReference;
import oracle.sysman.emaas.cos.servicemanager.common.ApiGateWayHeadersGeneratorUtil;
import oracle.sysman.emaas.cos.servicemanager.common.ResultIOUtils;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

/**
 * Helper class to work with IS DataPipeline from internal classes. Provides common
 * api, uniform for all operation types, wrapping write/read, other operations with data pipeline
 */
public class DataPipelineHelper {
    /**
     * Writer and reader clients are fixed at construction; the three-argument constructor lets
     * callers supply their own implementations.
     */
    private DataPipelineWriterServiceClient dataPipelineStorageClientImpl;
    private DataPipelineReaderServiceClient dataPipelineReaderClientImpl;

    /**
     * Default constructor
     */
    public DataPipelineHelper() {
        // Creates a fresh lookup; the lookup-taking constructor shares one lookup between the
        // writer and reader clients.
        this(new CosServiceLookup());
    }

    /**
     * Constructs this object using explicitly specified service lookup object
     * @param serviceLookup lookup object to be used
     */
    public DataPipelineHelper(final CosServiceLookup serviceLookup) {
        this(new DataPipelineWriterServiceClientImpl(serviceLookup, OMCService.DATA_RECEIVER_STORAGE.toProperties()),
                             new DataPipelineReaderServiceClientImpl(serviceLookup, OMCService.DATA_RECEIVER_READER.toProperties()));
    }

    /**
     * Construct this object using explicitly defined business objects specializing functionality of the writer/reader
     * DP components.
     * @param dataPipelineWriterServiceClient writer business object
     * @param dataPipelineReaderServiceClient reader business object
     */
    public DataPipelineHelper(DataPipelineWriterServiceClient dataPipelineWriterServiceClient, DataPipelineReaderServiceClient dataPipelineReaderServiceClient) {
        this.dataPipelineStorageClientImpl = dataPipelineWriterServiceClient;
        this.dataPipelineReaderClientImpl = dataPipelineReaderServiceClient;
    }

    /**
     * API to persist data to dataPipeline
     *
     * @param tenantId    tenant
     * @param objectKey   object key
     * @param is          input stream to be stored
     * @param payloadName the name to be used for the payload in the message.
     * @throws oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException if method fails
     */
    public StepResultHDFSReference persistDataAndGetReference(String tenantId, String objectKey, InputStream is, String payloadName) throws ServiceException {

        try {
            // The header map starts empty and is passed to the writer so it can receive additional
            // headers.
            Map<String, String> additionalHeaders = new HashMap<>();
            Map<String,String> contendRef =
                dataPipelineStorageClientImpl.sendDataAndGetReference(tenantId,payloadName, ResultIOUtils.encodeData(objectKey, is),
                        additionalHeaders);

            // Only the first key of the returned map is used as the content location; an empty map
            // throws NoSuchElementException, which is not a ServiceException and escapes the
            // catch.
            String contentLocation = contendRef.keySet().iterator().next();
            // The value paired with the location is the request GUID; dashes are stripped, so
            // "ab-12-cd" becomes "ab12cd".
            String reqGUID = contendRef.get(contentLocation);
            if (reqGUID != null) {
                reqGUID = reqGUID.replace("-", "");
            }
            // Null and -1 fill the first two reference fields; only location and GUID come from
            // the write.
            return new StepResultHDFSReference(null, -1, contentLocation, reqGUID);
        }
        catch(ServiceException e) {
            // The original exception code is kept on the rethrown exception so callers can still
            // branch on it.
            final String errorMessage = String.format("Error code:%s Message: Error while persisting output data",
                    e.getExceptionCode());
            throw new ServiceException(e.getExceptionCode(), errorMessage, e);
        }
    }


    /**
     * Get result from the data pipeline
     * @param tenantId tenant id
     * @param objectInfo object info from the data pipeline
     * @return result read from the data pipeline
     * @throws oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException in case of processing errors
     */
    public PersistStoreInputStream getOutputData(String tenantId, Message.ObjectInfo objectInfo) throws  ServiceException {
        try {
            return this.dataPipelineReaderClientImpl.getData(tenantId, objectInfo);
        }
        catch(ServiceException e) {
            // The object path is added to the message to identify which read failed.
            final String errorMessage = String.format("Error code:%s Message: Error while getting data for object %s",
                    e.getExceptionCode(), objectInfo.getObjectPath());
            throw new ServiceException(e.getExceptionCode(), errorMessage, e);
        }
    }

    /**
     * Persist string data to DP, returning full DP path
     * @param tenantId tenant id
     * @param data data to be persisted
     * @param payloadName payload name
     * @return full path where the data has been stored
     * @throws ServiceException
     */
    public Map<String,String> persistDataAndGetPath(String tenantId, String data, String payloadName) throws ServiceException {
        /* don't need to proceed extra step of encoding since data comes as string */
        return this.dataPipelineStorageClientImpl.sendDataAndGetPath(tenantId, payloadName, data, null);
    }

    /**
     * Persist generic data to DP, returning full DP path
     * @param tenantId tenant id
     * @param data data to be persisted
     * @param payloadName payload name
     * @param headers additional headers
     * @return full path where the data has been stored
     * @throws ServiceException
     */
    public Map<String,String> persistDataAndGetPath(String tenantId, Object data, String payloadName, Map<String,String> headers) throws ServiceException {
        // Passes caller headers through unchanged, unlike the string overload, which sends null
        // headers.
        return this.dataPipelineStorageClientImpl.sendDataAndGetPath(tenantId, payloadName, data, headers);
    }

    /**
     * Read the first entry found under the given path, or null if there is none
     */
    public Object readDataFromDataPipelineGivenFullPath(String tenantId, String path, String snapshotGUID, DPDataExtractor dpDataExtractor) throws Exception {
        // The extractor must be set up with this helper's reader client before every extraction,
        // because setup replaces its reader and JSON parser.
        dpDataExtractor.setup(dataPipelineReaderClientImpl, new JSONReader());
        Map<PersistStoreStream.PersistStoreEntry, Object> entries =
                dpDataExtractor.extractData(tenantId, path, ApiGateWayHeadersGeneratorUtil.generateHeadersUsing(snapshotGUID));
        // A null or empty result maps to null, so callers cannot tell "no entries" from an entry
        // whose value is null.
        if (entries == null || entries.isEmpty()) {
            return null;
        }
        // With more than one entry, which one is returned depends on the map's iteration order.
        return entries.values().iterator().next();
    }

    /**
     * Read data from the data pipeline using the definitely defined extractor
     * @param tenantId tenant id
     * @param path path we want to read from
     * @param guid snapshot guid
     * @return entries found under the defined path
     * @param dpDataExtractor extractor
     * @throws oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException can be thrown by extraction call
     */
    public Object readEntriesFromDataPipelineGivenFullPath(String tenantId, String path, String guid, DPDataExtractor dpDataExtractor) throws ServiceException {
        // Unlike the single-entry read, every exception is wrapped in a ServiceException carrying
        // the path and GUID, and the whole map is returned, possibly null.
        try {
            dpDataExtractor.setup(dataPipelineReaderClientImpl, new JSONReader());
            Map<PersistStoreStream.PersistStoreEntry, Object> entries =
                    dpDataExtractor.extractData(tenantId, path, ApiGateWayHeadersGeneratorUtil.generateHeadersUsing(guid));
            return entries;
        }
        catch(Exception e) {
            String error = String.format("Error while reading DP data from path %s using GUID %s",
                    path, guid);
            throw new ServiceException(error, e);
        }
    }

}
