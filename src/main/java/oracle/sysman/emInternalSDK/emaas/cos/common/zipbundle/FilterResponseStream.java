package oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle;

import com.sun.jersey.api.client.UniformInterfaceException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.HttpCallResultMetaInfo;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.HttpCallResultThresholdStatus;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class that takes an InputStream and an OutputStream, and sends the contents of the InputStream to
 * the OutputStream, but only supports up to the specified number of bytes or specified period of time, whichever
 * comes first.
 *
 * Currently, the maximum data collection time is determined by the RuntimeEnviroment parameter
 * "maxHttpResponseTime". The maximum size for the data is bytes is determined by the "maxHttpResponseSizeBytes"
 * parameter. All defaults and lower or upper limits are defined by constants.
 *
 */
public class FilterResponseStream {
    private static final Logger LOGGER = LogManager.getLogger(FilterResponseStream.class);
    private final InputStream inStream;
    private final OutputStream os;
    private final long startTimeMillis;
    /**
     * An int counter, so totals past Integer.MAX_VALUE would overflow; the size cap of at most 50
     * MB keeps it well below that.
     */
    private int totalBytesRead = 0;
    private final long dataThreshold;
    private final long timeoutMillis;
    private final long bufferCopySize;
    /**
     * Set when either cap stops reading, which suppresses the placeholder text for an empty body.
     */
    private boolean thresholdsHit = false;
    private HttpCallResultMetaInfo resultMetaInfo;
    private int httpStatusCode;
    // total time spent in reading from the input stream
    private long readTime_MS;
    // total time spent in writing to the output stream
    private long writeTime_MS;

    // Default and bounds for the time after which no more response data is read.
    public static final long MIN_TIMEOUT_MS = 2 * 1000L;
    public static final long DEFAULT_TIMEOUT_MS = 30 * 1000L;
    public static final long MAX_TIMEOUT_MS = 300 * 1000L;

    // Buffer size for storing a buffer in memory before writing the buffer to the file. Default
    // is reflected in DEFAULT_BUFFER_SIZE_BYTES size. Minimum is 2K and maximum is 32K.
    public static final int DEFAULT_BUFFER_SIZE_BYTES = 8192;
    public static final int MIN_BUFFER_SIZE_BYTES = 2048;
    public static final int MAX_BUFFER_SIZE_BYTES = 32 * 1024;

    // Default and bounds for the number of response bytes after which the rest of the response is ignored.
    public static final int DEFAULT_RESPONSE_SIZE_THRESHOLD_BYTES = 10 * 1024 * 1024;
    /**
     * A zero threshold is allowed and makes the first read hit the size limit.
     */
    public static final int MIN_RESPONSE_SIZE_THRESHOLD_BYTES = 0;
    public static final int MAX_RESPONSE_SIZE_THRESHOLD_BYTES = 50 * 1024 * 1024;

    // Error messages
    public static final String ERROR_MSG_EMPTY_INPUTS_STREAM = "Input stream cannot be null. Please check inputs.";
    public static final String ERROR_MSG_EMPTY_ZIP_OUTPUT_STREAM = "Zip Output stream cannot be null. Please check inputs.";
    public static final String ERROR_MSG_NO_ZIP_ENTRY = "No current zip entry is open for writing data. Check ZipOutputStream";
    public static final String END_OF_STREAM_NSG = "End of stream reached.";
    public static final String NO_RESPONSE_MSG = "This rest call produced no response.";
    public static final String ERROR_WRITE_TO_STREAM_FAILED = "Error when writing result to stream.";


    /**
     * Constructor - Filter Response Stream object creation.
     *
     * @param inStream input stream from REST call to filter results from to the outputStream.
     * @param zos      Output stream to returns results from the REST call.
     */
    public FilterResponseStream(InputStream inStream, ZipOutputStream zos) {
        this.inStream = inStream;
        this.os = zos;
        // The timeout counts from construction, not from the first read.
        this.startTimeMillis = System.currentTimeMillis();
        this.timeoutMillis =
            getPropValue("maxHttpResponseTime", DEFAULT_TIMEOUT_MS, MIN_TIMEOUT_MS,
                MAX_TIMEOUT_MS);
        this.dataThreshold =
            getPropValue("maxHttpResponseSizeBytes", DEFAULT_RESPONSE_SIZE_THRESHOLD_BYTES,
                MIN_RESPONSE_SIZE_THRESHOLD_BYTES, MAX_RESPONSE_SIZE_THRESHOLD_BYTES);
        // Buffer size is capped at 32K so the cast to int in readFilteredStream is exact.
        this.bufferCopySize =
            getPropValue("bufferCopySize", DEFAULT_BUFFER_SIZE_BYTES, MIN_BUFFER_SIZE_BYTES,
                MAX_BUFFER_SIZE_BYTES);

    }

    /**
     * Accessor for the maximum data size.
     *
     * @return maximum amount of data that will be collected
     */
    public static long getResponseSizeValue() {
        return getPropValue("maxHttpResponseSizeBytes", DEFAULT_RESPONSE_SIZE_THRESHOLD_BYTES, MIN_RESPONSE_SIZE_THRESHOLD_BYTES,
            MAX_RESPONSE_SIZE_THRESHOLD_BYTES);
    }

    /**
     * Accessor for the the duration after which no new data will be collected.
     *
     * @return duration after which no new data will be collected
     */
    public static long getResponseTimeValue() {
        return getPropValue("maxHttpResponseTime", DEFAULT_TIMEOUT_MS, MIN_TIMEOUT_MS, MAX_TIMEOUT_MS);
    }

    /**
     * Writes a plain text response to OutPutStream
     *
     * @throws ServiceException
     */
    private void writeDefaultMesg() throws ServiceException {
        try {
            // Uses the platform default charset.
            os.write(NO_RESPONSE_MSG.getBytes());
        }
        catch (IOException e) {
            LOGGER.warn(ERROR_WRITE_TO_STREAM_FAILED, e);
            throw new ServiceException(ERROR_WRITE_TO_STREAM_FAILED);
        }
    }

    /**
     * Filters the contents of inputStream based on the
     * maximum data or time thresholds.
     */
    public HttpCallResultMetaInfo filterStreamContents() throws ServiceException {
        // Reports the null output stream first, before any input check.
        if(os == null) {
            LOGGER.warn(ERROR_MSG_EMPTY_ZIP_OUTPUT_STREAM);
            throw new ServiceException(ERROR_MSG_EMPTY_ZIP_OUTPUT_STREAM);
        }
        if(inStream == null) {
            LOGGER.warn(ERROR_MSG_EMPTY_INPUTS_STREAM);
            throw new ServiceException(ERROR_MSG_EMPTY_INPUTS_STREAM);
        }
        
        boolean firstBufferRead = false;
        try {
            // keep reading and forwarding bytes until no more
            while (true) {
                byte[] responseFromStream;
                long startTime = System.currentTimeMillis();
                responseFromStream = readFilteredStream();
                long endTime = System.currentTimeMillis();
                readTime_MS += (endTime - startTime);

                if (responseFromStream == null) {
                    break;
                }
                startTime = System.currentTimeMillis();
                os.write(responseFromStream);
                endTime = System.currentTimeMillis();
                writeTime_MS += (endTime - startTime);
                firstBufferRead = true;
            }
            /**
             *  When we hit threshold limits, ignore the Http responses
             *  and exit without writing to Output Stream.
             */
            if ((!firstBufferRead) && (!thresholdsHit)) {
                //no response at all from underlying REST service
                writeDefaultMesg();
                os.flush();
            }
        } catch (ZipException ze) {
            LOGGER.warn(ERROR_MSG_NO_ZIP_ENTRY, ze);
            throw new ServiceException(ERROR_MSG_NO_ZIP_ENTRY);
        } catch (Exception ie){
            LOGGER.warn("Exception when streaming entity response.", ie);
            throw new ServiceException("Exception when streaming entity response.", ie);
        } finally {
            try {
                os.flush();
            } catch (IOException e) {
                LOGGER.warn("Exception when flushing outStream.", e);
            } finally {
                // A close failure here throws ServiceException and replaces any exception already
                // in flight.
                closeInputStream(inStream);
            }
        }

        // Null when a 204 exception ended the read, since no meta-info was built on that path.
        return resultMetaInfo;
    }

    /**
     * Reads from the stream buffer-by-buffer. Terminates reading of the stream once the
     * time or data thresholds are crossed.
     *
     * @return byte array read from the stream.
     *
     * @throws ServiceException
     */
    private byte[] readFilteredStream() throws ServiceException {
        // A fresh buffer on each call, because the array is handed straight to the writer.
        byte[] byteArray = new byte[(int) bufferCopySize];
        int readResult = 0;
        // check that max duration has not passed
        if (System.currentTimeMillis() < this.startTimeMillis + this.timeoutMillis) {
            // check that max data has not been read
            try {
                readResult = inStream.read(byteArray, 0, (int) bufferCopySize);

                if (readResult == -1) {
                    resultMetaInfo= new HttpCallResultMetaInfo(HttpCallResultThresholdStatus.HTTP_RESPONSE_NO_THRESHOLD, null,
                        this.totalBytesRead);
                    LOGGER.info(END_OF_STREAM_NSG);
                    return null;
                }
                // Example: threshold 100, 96 bytes already read and 8 more arrive; only 4 are
                // kept, the total becomes 100, and the next read falls into the threshold branch.
                if (this.totalBytesRead + readResult >= this.dataThreshold) {
                    // if the total read so far is less than the threshold, then we need trim the copy buffer
                    // so that it is less than bufferCopySize
                    if (this.totalBytesRead < this.dataThreshold) {
                        int trimmedRead = (int) this.dataThreshold - this.totalBytesRead;
                        byteArray = CosUtils.getTrimmedByteArray(trimmedRead,byteArray);
                        this.totalBytesRead += trimmedRead;
                        return byteArray;
                    }
                    String readStatusMsg = "Threshold limit hit - Response size exceeds threshold value of: " + this.dataThreshold
                        + " bytes. Response bytes beyond threshold limit will be ignored.";
                    LOGGER.info(readStatusMsg);
                    resultMetaInfo = new HttpCallResultMetaInfo(HttpCallResultThresholdStatus.HTTP_RESPONSE_SIZE_THRESHOLD,
                        readStatusMsg, this.totalBytesRead);
                    this.thresholdsHit = true;
                    return null;
                } else {
                    this.totalBytesRead += readResult;
                }
            }
            // Filter out usual ENF Runtime exception when there is no response for status code: 204
            catch (UniformInterfaceException uie) {
                LOGGER.info(END_OF_STREAM_NSG + " No response for HTTP code 204.");
                return null;
            }
            catch (Exception e) {
                LOGGER.warn("Exception thrown when reading response from REST endpoint", e);
                throw new ServiceException("Exception thrown when reading response stream from REST endpoint", e);
            }
            // trim the buffer to the bytes actually read
            return (readResult < this.dataThreshold)? CosUtils.getTrimmedByteArray((int) (Math.min(readResult, dataThreshold)), byteArray) : byteArray;
        } else {
            String readStatusMsg = "Threshold limit hit - Received response for more than time limit of :" + this.timeoutMillis
                + " milli secs. Response beyond time limit will be ignored.";
            LOGGER.info(readStatusMsg);
            this.thresholdsHit = true;
            resultMetaInfo = new HttpCallResultMetaInfo(HttpCallResultThresholdStatus.HTTP_RESPONSE_TIME_THRESHOLD,
                readStatusMsg, this.totalBytesRead);
            return null;
        }
    }


    private void closeInputStream(InputStream inStream) throws ServiceException {
        try {
            if(inStream != null){
                inStream.close();
            }
        }
        catch (IOException e) {
            LOGGER.warn("Error closing InputStream" ,e);
            throw new ServiceException("Error closing InputStream", e );
        }
    }

    /**
     * Helper function to get the property value from RuntimeEnvironment parameters.
     *
     * @return property value
     */
    static long getPropValue(String propertyName, long defaultValue, long minvalue, long maxValue) {
        long propValLong = defaultValue;
        try {
            if(RuntimeEnvironment.getInstance() == null) {
                LOGGER.warn("ERROR: RuntimeEnvironment.getInstance is NULL. ");
                return propValLong;
            }

            String propStr = RuntimeEnvironment.getInstance().getValue(propertyName);
            if (StringUtils.isNotBlank(propStr)) {
                propValLong = Long.parseLong(propStr);
                if (propValLong < minvalue || propValLong > maxValue) {
                    propValLong = defaultValue;
                }
            }
        } catch (Throwable ex) {
            String errMsg =  String.format("Could not read %s parameter from RuntimeEnvironment, setting default %d",propertyName,defaultValue);
            LOGGER.warn(errMsg, ex);
        }
        LOGGER.warn(String.format("Property %s will be set to  %d " ,propertyName, propValLong)) ;
        return propValLong;
   }

    /**
     * Returns the number of bytes read from the stream.
     *
     * @return number of bytes read from the stream.
     */
    public int getTotalBytesRead() {
        return totalBytesRead;
    }

    /**
     * Return bytes read from the stream beyond which response will not be copied to outstream.
     *
     * @return field containing max bytes to copy from the stream.
     */
    public long getDataThreshold() {
        return dataThreshold;
    }

    /**
     * Return milliseconds of time since input stream was available for reading before reading is
     * aborted.
     *
     * @return field containing the time in milliseconds.
     */
    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Return the size in bytes for the buffer copied in memory before writing to zip file.
     *
     * @return the size in bytes for each buffered copy
     */
    public long getBufferCopySize() {
        return bufferCopySize;
    }

    /**
     * Returns the HttpStatusCode for the response.
     *
     * @return httpstatuscode as an integer.
     */
    public int getHttpStatusCode() {

        return httpStatusCode;
    }

    /**
     * Sets the HttpStatusCode for this object.
     *
     * @param httpStatusCode http status code.
     */
    public void setHttpStatusCode(final int httpStatusCode) {

        this.httpStatusCode = httpStatusCode;
    }

    /**
     * Returns the total time spent for reading from the buffer
     * @return read time in milli seconds
     */
    public long getReadTime_MS() {
        return readTime_MS;
    }

    /**
     * Returns the total time spent for writing to the zip
     * @return write time in milli second
     */
    public long getWriteTime_MS() {
        return writeTime_MS;
    }
}
