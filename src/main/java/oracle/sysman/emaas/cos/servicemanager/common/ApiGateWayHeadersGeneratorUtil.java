package oracle.sysman.emaas.cos.servicemanager.common;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Generates the headers required to communicate with the API GateWay.
 *
 */
public class ApiGateWayHeadersGeneratorUtil {

    private ApiGateWayHeadersGeneratorUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * Generates the headers using the Request GUID provided.
     *
     * @param requestGUID - Request GUID to be used for header generation.
     * @return Map<String, String> - Headers map used in requests by the API GateWay
     * @throws ServiceException - if the Request GUID provided is null or empty.
     */
    public static Map<String, String> generateHeadersUsing(String requestGUID) throws ServiceException {

        // A blank value, meaning null, empty or whitespace only, is rejected before any header is
        // built.
        if (StringUtils.isBlank(requestGUID)) {
            throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, "Request GUID to be used in header cannot be empty");
        }

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-ORCL-OMC-APIGW-REQGUID", requestGUID);
        // The request time is the current UTC time in epoch milliseconds, taken from getTime().
        headers.put("X-ORCL-OMC-APIGW-REQTIME", String.valueOf(DateUtils.getCurrentTimeUTC().getTime()));
        return headers;
    }
}
