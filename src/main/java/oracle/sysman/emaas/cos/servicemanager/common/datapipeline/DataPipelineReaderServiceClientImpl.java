package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

import com.sun.jersey.api.client.ClientResponse;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosFileUtils;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreInputStream;
import oracle.sysman.emInternalSDK.platform.data.buffer.reader.PersistStoreStream;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Responsible for the connection and read data from the datapipeline
 */

@Component
public class DataPipelineReaderServiceClientImpl extends ResilientServiceCaller implements DataPipelineReaderServiceClient {
    private static final Logger LOG = LogManager
            .getLogger(DataPipelineReaderServiceClientImpl.class);

    /**
     * Default constructor
     */
    public DataPipelineReaderServiceClientImpl() {
        this(new CosServiceLookup());
    }

    /**
     * Overloaded constructor
     * @param serviceLookupProvider shared lookup object to be used
     */
    public DataPipelineReaderServiceClientImpl(CosServiceLookup serviceLookupProvider) {
        // Lookup properties for the reader endpoint are built from an empty Properties object.
        this(serviceLookupProvider, getLookupProperties(new Properties(), OMCService.DATA_RECEIVER_READER));
    }

    /**
     * Overloaded constructor
     * @param serviceLookupProvider shared lookup object to be used
     */
    public DataPipelineReaderServiceClientImpl(CosServiceLookup serviceLookupProvider, Properties contextProperties) {
        super(serviceLookupProvider, contextProperties);
    }

    /**
     * Fetch data from the pipeline
     *
     * @param tenantId   tenant id
     * @param objectInfo object info of the data we want to extract
     * @return input stream wrapping persist store
     */
    @Override
    public PersistStoreInputStream getData(String tenantId, Message.ObjectInfo objectInfo) throws ServiceException {
        String objectPath = objectInfo.getObjectPath();
        InputStream dataStream = getDataFromPath(tenantId, objectPath);
        // At TRACE level the stream is consumed for logging and a clone is returned, so the stream
        // from here on must be used instead of dataStream.
        InputStream dataStreamDebugged = debugData(LOG, objectInfo, dataStream);
        try {
            return new PersistStoreInputStream(dataStreamDebugged, objectInfo);
        }
        catch (FileNotFoundException e) {
            // Only FileNotFoundException from the stream constructor is turned into "data not
            // found"; other failures propagate as they are.
            throw new ServiceException("data not found", e);
        }
    }

    /**
     * Fetch data from the pipeline
     *
     * @param tenantId   tenant id
     * @param objectPath Path of the object we want to extract
     * @return input stream wrapping persist store
     */
    @Override
    public PersistStoreInputStream getData(String tenantId, String objectPath) throws ServiceException {
        InputStream dataStream = getDataFromPath(tenantId, objectPath);
        try {
            // No object info is available when reading by raw path, so null is passed.
            return new PersistStoreInputStream(dataStream, null);
        }
        catch (FileNotFoundException e) {
            throw new ServiceException("data not found", e);
        }
    }

    /**
     * Return data at the given path
     * @param tenantId tenant id
     * @param objectPath object path
     * @return input stream wrapping read object
     * @throws ServiceException if method fails
     */
    private InputStream getDataFromPath(String tenantId, String objectPath) throws ServiceException {
        LOG.debug("reading data for tenantId {}, object path: {}", tenantId, objectPath);

        Map<String, String> addHeaders = new HashMap<>();
        // The tenant travels in the identity domain header rather than in the path.
        addHeaders.put("X-USER-IDENTITY-DOMAIN-NAME", tenantId);

        // The object path is used directly as the request URI without any prefix.
        String uri = objectPath;

        ClientResponse response = invokeService(new ServiceCall(OMCServiceEndpoint.DATA_RECEIVER_READER, "GET", uri, null, null, "application/octet-stream", "application/octet-stream",addHeaders), null);
        // Validates the response before its entity is read; checkResponse is expected to throw on
        // a failed call.
        checkResponse(uri, response, LOG, DataPipelineReaderServiceClientImpl.class.getSimpleName());

        return response.getEntityInputStream();
    }

    /**
     * Return cloned data if we use TRACE level for logging
     * @param logger logger to be used
     * @param objectInfo object info
     * @param dataStream data
     * @return input stream copy
     */
    InputStream debugData(Logger logger, Message.ObjectInfo objectInfo, InputStream dataStream) throws ServiceException {
        // Returns the original stream when TRACE is off, so normal reads pay no copy cost.
        if (!logger.isTraceEnabled()) {
            return dataStream;
        }

        InputStream clonedDataStream = null;
        PersistStoreInputStream pis = null;
        try {
            // Two copies are needed because logging reads one to the end; the other is returned
            // untouched to the caller.
            InputStream[] clones = CosFileUtils.cloneStream(dataStream, 2);
            clonedDataStream = clones[0];
            pis = new PersistStoreInputStream(clones[1], objectInfo);
            PersistStoreStream.PersistStoreEntry entry;
            if (logger.isTraceEnabled()) {
                logger.trace("getting entries for object path: {}", objectInfo.getObjectPath());
            }
            while ((entry = pis.getNextEntry()) != null) {
                Message.AttachedData attData = entry.getAttachedData();
                if (logger.isTraceEnabled()) {
                    logger.trace("tenant id={}, metadata={}, data={}", attData.getTenantId(), attData.getMetadata(), CosFileUtils.getStreamAsString(entry.getInputStream()));
                }
            }

        }
        catch (Exception e) {
            // Logging failures are only warned about and the clone is still returned; if cloning
            // itself failed, the error is raised to the caller.
            if (clonedDataStream == null) {
                throw new ServiceException("Problems while cloning data", e);
            }
            logger.warn("Problems while debugging data: ", e);
        }
        try {
            // Closes only the copy used for logging, never the returned clone.
            if (pis != null) {
                pis.close();
            }
        }
        catch (IOException e) {
            logger.warn("Problems while debugging data (closing pis): ", e);
        }
        return clonedDataStream;
    }
}
