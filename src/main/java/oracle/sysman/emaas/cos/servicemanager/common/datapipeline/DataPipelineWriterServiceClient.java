package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

import java.io.InputStream;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.response.ResponseInfo;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelMetricGroupWriter;

/**
 * Writes payloads to the data pipeline; it also extends the metric group writer, so
 * implementations must provide both.
 */
public interface DataPipelineWriterServiceClient extends TargetModelMetricGroupWriter {
    /**
     * send data to pipeline
     * @param tenantId tenant id
     * @param payloadName payload name
     * @param data data to be sent
     * @return the path where the data was saved as a String.
     */
    String sendData(String tenantId, String payloadName, InputStream data) throws ServiceException;
    /**
     * Same as the three-argument form but with an explicit content type for the stream.
     */
    String sendData(String tenantId, String payloadName, InputStream data, String contentType) throws ServiceException;
    /**
     * String payload variant; the return value is the saved path, as for the stream form.
     */
    String sendData(String tenantId, String payloadName, String data) throws ServiceException;

    /**
     * Sending "any" data necessary to get correct type from JSON
     * @param tenantId tenant id
     * @param payloadName payload name
     * @param data data
     * @param headers provided extra headers
     * @return response to be parsed
     * @throws ServiceException if method fails
     */
    ResponseInfo sendData(String tenantId, String payloadName, Object data, Map<String, String> headers) throws ServiceException;

    /**
     * send data to dataPipeline and return location on HDFS (path to file on HDFS)
     * @param tenantId tenant id
     * @param payloadName payload name
     * @param data data
     * @return the path(s) where the data was saved as a map that contains each content location as a String and
     *         path returned in the response's header X-REQUEST-ID as a String.
     * @throws ServiceException if method fails
     */
    Map<String,String> sendDataAndGetPath(String tenantId, String payloadName, Object data, Map<String, String> headers) throws ServiceException;
    /**
     * Insert data to dataPipeline and return the X-REQUEST-ID(GUID) as String in header if it exists
     *
     * @param tenantId tenant id
     * @param payloadName payload name
     * @param data data to be inserted
     * @return the path and X-REQUEST-ID(GUID) on ContentReference
     * @throws oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException
     */
    Map<String, String> sendDataAndGetReference(String tenantId, String payloadName, Object data, Map<String, String> headers) throws ServiceException;

    /**
     * Sends step-specific data to data pipeline that will be used to trigger following poll-only activity.
     * @param tenantId tenant we use
     * @param data data to be sent
     * @throws ServiceException exceptions in case of error
     */
    void sendDataToAlarmClock(String tenantId, Object data) throws ServiceException;
}
