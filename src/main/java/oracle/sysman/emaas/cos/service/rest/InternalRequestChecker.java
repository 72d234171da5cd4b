/*
 * Classifies HTTP requests by their headers. A request counts as internal only when no OAM user is
 * set and it either has no forwarding header or carries a true internal-OHS flag.
 * isInternalRequest also requires the orchestration embedded-usage flag. Each check logs the
 * method and path as an upper-case action name.
 */
package oracle.sysman.emaas.cos.service.rest;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks whether HTTP requests are internal
 */
public class InternalRequestChecker {

    private static final Logger LOG = LogManager.getLogger(InternalRequestChecker.class.getName());

    /**
     * Returns true only if the HTTP Request is an internal request and from Orchestration Framework
     * @param httpServletRequest
     * @return
     */
    public static boolean isInternalRequest (HttpServletRequest httpServletRequest) {
        // A null request is never internal.
        if (httpServletRequest == null){
            return false;
        }
        String remoteOAMUser = httpServletRequest.getHeader("OAM_REMOTE_USER");
        String forwardedForHeader = httpServletRequest.getHeader("X-Forwarded-For");
        String internalOHSHeader = httpServletRequest.getHeader("X-INTERNAL-OHS");

        LOG.debug("Got headers OAM_REMOTE_USER: {}, X-Forwarded-For: {}, X-INTERNAL-OHS: {}",remoteOAMUser, forwardedForHeader, internalOHSHeader);

        // Boolean.valueOf accepts "true" in any letter case; any other value, including null,
        // gives false.
        boolean isInternalOHS = internalOHSHeader != null && Boolean.valueOf(internalOHSHeader);

        // For example, no OAM user, X-Forwarded-For set and X-INTERNAL-OHS "true" gives true,
        // while any non-blank OAM user gives false.
        boolean internalRequest = StringUtils.isBlank(remoteOAMUser) && (StringUtils.isBlank(forwardedForHeader) || isInternalOHS);

        LOG.debug("Is it an internal request? {}",internalRequest);

        String orchestrationEmbeddedUsage = httpServletRequest.getHeader("X-ORCL-OMC-ORCH-EMBEDDED-USAGE");
        LOG.debug("Orchestration Embedded Usage=" + orchestrationEmbeddedUsage);

        // logs method and path for pattern matching
        logStartAction(httpServletRequest);

        // Both conditions are required, so an internal request without
        // X-ORCL-OMC-ORCH-EMBEDDED-USAGE "true" returns false.
        return internalRequest && orchestrationEmbeddedUsage != null && Boolean.valueOf(orchestrationEmbeddedUsage);
    }

  /**
   * Returns X-ORCL-OMC-ORCH-SUBMISSION-ID value
   * @param httpServletRequest
   * @return
   */
  public static String getWorkflowSubmissionId(HttpServletRequest httpServletRequest){

    // Returns null when the header is absent.
    return  httpServletRequest.getHeader("X-ORCL-OMC-ORCH-SUBMISSION-ID");

  }

    private static void logStartAction(HttpServletRequest httpServletRequest) {
        // Requests without path info log nothing.
        if(StringUtils.isNotBlank(httpServletRequest.getPathInfo())){
            LOG.info("StartActionLogger:{}",httpServletRequest.getMethod()+"_"+getMethodPath(httpServletRequest.getPathInfo()));
        }
    }

    private static String getMethodPath(String pathInfo) {
        StringBuilder stringBuilder = new StringBuilder();
        // Blank tokens are dropped. For example, "/jobs//run/" becomes JOBS_RUN, which is logged
        // as POST_JOBS_RUN for a POST request.
        for (String token : Arrays.asList(pathInfo.split("/"))) {
            if(StringUtils.isNotBlank(token)){
                stringBuilder.append(token.toUpperCase()).append("_");
            }
        }
        // drop the trailing separator
        if(stringBuilder.length() > 0){
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }
        return stringBuilder.toString();
    }


}
