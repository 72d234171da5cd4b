/*
 * Shrinks REST results before they are stored: the body to a per-service, per-step limit from the
 * runtime environment, and the headers to a pair count and a size. Each step builds a new
 * RESTInvocationResult when it changes something and returns the input otherwise. Header trimming
 * never throws; body trimming turns read failures into a ServiceException.
 */
package oracle.sysman.emaas.cos.step.rest.executor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosFileUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestResultTruncator
{
    private static final Logger LOGGER = LogManager.getLogger(RestResultTruncator.class);
    private static final JSONReader jsonReader = new JSONReader();

    public RESTInvocationResult truncateResult(final String callerService, final String parentStepName, final RESTInvocationResult restResult)
            throws ServiceException
    {
        // The body is truncated first, then headers are capped at 3 KB and 50 pairs.
        return truncateResultHeaders(truncateResultBody(callerService, parentStepName, restResult), 3, 50);
    }

    public RESTInvocationResult truncateResultBody(final String callerService, final String parentStepName, final RESTInvocationResult restResult)
            throws ServiceException
    {
        if ( restResult == null )
        {
            return restResult;
        }

        String result = null;
        // A limit given in KB as a string; null means no body truncation for this caller and step.
        String resultSizeLimit = RuntimeEnvironment.getInstance().getResponseTruncationLimit(callerService, parentStepName);
        boolean resultTruncated = false;

        if ( resultSizeLimit != null )
        {
            try
            {
                // Reads the whole stream into memory before the length check.
                result = CosFileUtils.getStreamAsString(restResult.getPrimaryOutputAsStream());
            }
            catch ( Exception e )
            {
                LOGGER.error("Error in reading result stream while truncating the result", e);
                // Any read failure, whatever its cause, is reported with the socket-timeout error
                // code.
                throw new ServiceException(ServiceErrorCode.SOCKETTIMEOUT_ERROR, e);
            }

            // A non-numeric limit throws NumberFormatException, which is not caught here.
            int resultSizeLimit_kb = Integer.parseInt(resultSizeLimit);

            // Length is counted in characters, not bytes. With limit 4 the cap is 4096. A
            // 5000-character body is abbreviated to 4096 characters ending in an ellipsis, then
            // the 19-character marker is appended, giving 4115.
            if ( result.length() > resultSizeLimit_kb * 1024 )
            {
                LOGGER.debug("Truncated result to {} kb", new Object[] {resultSizeLimit});
                result = StringUtils.abbreviate(result, Integer.parseInt(resultSizeLimit) * 1024).concat(
                        String.format("[truncated to %s KB]", resultSizeLimit_kb));
                resultTruncated = true;
            }

            // Headers are passed through untrimmed with their truncated flag false; truncateResult
            // trims them afterwards.
            return new RESTInvocationResult(restResult.getHttpStatusCode(), result, resultTruncated, restResult.getResponseHeaders(),
                    false);
        }
        else
        {
            // With no limit the stream is left unread and the original object is returned.
            return restResult;
        }
    }

    /**
     * Trims headers in two passes. The first keeps entries in map order until numPairs are kept or
     * the running key-plus-values size reaches maxHeaderSize KB. The entry that crosses the size
     * limit is dropped along with everything after it. The second pass then removes the last kept
     * entries while the whole map, serialized as JSON, still exceeds the limit.
     */
    public RESTInvocationResult truncateResultHeaders(final RESTInvocationResult restResult, final int maxHeaderSize, final int numPairs)
    {
        if ( restResult == null || MapUtils.isEmpty(restResult.getResponseHeaders()) )
        {
            return restResult;
        }

        else
        {
            try
            {
                boolean headersTruncated = false;
                Map<String, List<String>> trimmedMap = new LinkedHashMap<String, List<String>>();

                int pairs = 0;
                int size = 0;

                for (Map.Entry<String, List<String>> entry : restResult.getResponseHeaders().entrySet())
                {
                    // Values are measured as their JSON text, so brackets and quotes count toward
                    // the size.
                    size += entry.getKey().length() + jsonReader.asString(entry.getValue()).length();
                    if ( pairs >= numPairs || size >= maxHeaderSize * 1024 )
                    {
                        headersTruncated = true;
                        break;
                    }
                    else
                    {
                        // Keys are trimmed, so two keys differing only in surrounding whitespace
                        // collapse into one. A null key throws here, and the original result is
                        // returned from the catch.
                        trimmedMap.put(entry.getKey().trim(), entry.getValue());
                        pairs++;
                    }
                }

                List<String> keys = new ArrayList<String>(trimmedMap.keySet());

                // The JSON form adds braces, quotes and commas the first pass did not count, so a
                // map under the first-pass limit can still need trimming here.
                while (jsonReader.asString(trimmedMap).length() > maxHeaderSize * 1024)
                {
                    trimmedMap.remove(keys.get(keys.size() - 1));
                    keys.remove(keys.size() - 1);
                    headersTruncated = true;
                }

                // The body form is kept: a string body stays a string, otherwise the stream is
                // passed on unread.
                if ( restResult.getResponseBody() != null )
                {
                    return new RESTInvocationResult(restResult.getHttpStatusCode(), restResult.getResponseBody(), restResult
                            .isPrimaryOutputTruncated(), trimmedMap, headersTruncated);
                }
                else
                {
                    return new RESTInvocationResult(restResult.getHttpStatusCode(), restResult.getPrimaryOutputAsStream(), restResult
                            .isPrimaryOutputTruncated(), trimmedMap, headersTruncated);
                }

            }
            catch ( Exception e )
            {
                // Any failure leaves the result exactly as received rather than failing the step.
                LOGGER.error("Error while truncating the headers. Non truncated headers will be returned.", e);
                return restResult;
            }
        }
    }

}
