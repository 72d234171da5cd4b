/*
 * Checks an ephemeral job before it is accepted, throwing IllegalArgumentException with a fixed
 * message at the first rule it breaks, and logging at debug level when all rules pass. The
 * job-level checks run first: submission id, tenant id, length limits, result payload name, at
 * least one rest call, and header summaries needing zip results. Each keyed rest call is then
 * checked for method, uri, the shape of its authentication input and, when marked insecure, an
 * https uri. A job with any insecure call is finally rejected unless it names a caller service
 * that is neither blank nor CosEphemJobExecutorService.
 */
package oracle.sysman.emaas.cos.step.ephemjob;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import oracle.sysman.emSDK.emaas.ocs.ephemjob.EphemeralJob;
import oracle.sysman.emSDK.emaas.ocs.model.Tuple;
import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCall;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Ephemeral job validator utility.
 */
public class EphemJobValidator {
  private static final Logger LOGGER = LogManager.getLogger(EphemJobValidator.class);
  // An upper bound for the handle field length.
  static final int MAX_HANDLE_SIZE_LENGTH = 8388608;

  // An upper bound for the submission id length.
  static final int MAX_SUBMITID_SIZE_LENGTH = 64;

  public static final String MISSING_INPUT_KEY = "Authentication Map should contain key by name input";
  public static final String MISSING_CREDENTIAL_NAME_KEY = "Input Map should contain key by name credentialName";
  public static final String INVALID_TYPE_INPUT_KEY = "Input should be of type Map<String, String>. Other types are not accepted.";

  /**
   * Ensures that the job passes validation.
   */
  public static void validate(EphemeralJob job) {
    // A null job or blank submission id goes straight to the else branch, so every later check can
    // call job methods and read the submission id without a null test.
    if ((job != null) && (!StringUtils.isBlank(job.getSubmissionId()))) {
      if (StringUtils.isBlank(job.getTenantId())) {
        String errMsg = "The tenantId attribute is mandatory.";
        throw new IllegalArgumentException(errMsg);
      }

      // Length counts UTF-16 chars, so a 64-char id passes and a 65-char id fails.
      if (job.getSubmissionId().length() > MAX_SUBMITID_SIZE_LENGTH) {
        String errMsg = "The submissionId exceeds limit " + MAX_SUBMITID_SIZE_LENGTH;
        throw new IllegalArgumentException(errMsg);
      }

      // A null handle is allowed; only a non-null handle longer than 8388608 chars is rejected.
      if (job.getHandle() != null && job.getHandle().length() > MAX_HANDLE_SIZE_LENGTH) {
        String errMsg = "Handle size exceeds limit " + MAX_HANDLE_SIZE_LENGTH;
        throw new IllegalArgumentException(errMsg);
      }

      if (StringUtils.isBlank(job.getResultPayloadName())) {
        String errMsg = "The resultPayloadName attribute is mandatory.";
        throw new IllegalArgumentException(errMsg);
      }

      if ((job.getRestCalls() == null) || (job.getRestCalls().isEmpty())) {
        String errMsg = "At least one rest call must be provided.";
        throw new IllegalArgumentException(errMsg);
      }

      // Summary info in headers depends on zip-format results, so enabling it without zip fails,
      // while zip without summaries passes.
      if (job.isSummaryInfoInDPHeaders() && !job.isResultInZipFormat()) {
        String errMsg =
            "Rest call summary info in DP Kafka msg is enabled only for results in zip format feature.";
        throw new IllegalArgumentException(errMsg);
      }

      // Records whether any rest call set the insecure flag; it is read after the loop for the
      // caller-service check.
      boolean insecureFlagSet = false;
      for (Tuple<String, RestCall> tup : job.getRestCalls()) {
        String key = tup.getFst();
        if (StringUtils.isBlank(key)) {
          String errMsg = "All rest calls must be associated with a non empty key";
          throw new IllegalArgumentException(errMsg);
        }

        RestCall restCall = tup.getSnd();
        if ((restCall == null) || (StringUtils.isBlank(restCall.getMethod()))
            || (StringUtils.isBlank(restCall.getUri()))) {
          String errMsg = "All rest calls must provide at least method and uri";
          throw new IllegalArgumentException(errMsg);
        }

        if (restCall.getAuthentication() != null) {


          Map<String, Object> authenticationMap = restCall.getAuthentication();
          // An authentication map, when present, must hold an input entry whose value is a Map
          // containing credentialName. A missing key gets MISSING_INPUT_KEY, while a null or
          // non-Map value gets INVALID_TYPE_INPUT_KEY.
          if (!authenticationMap.containsKey("input")) {
            throw new IllegalArgumentException(MISSING_INPUT_KEY);
          }
          Object object = authenticationMap.get("input");
          if (object == null || !(object instanceof Map)) {
            throw new IllegalArgumentException(INVALID_TYPE_INPUT_KEY);
          }
          Map<String,String> inputMap = (Map<String, String>)authenticationMap.get("input");
          if (!inputMap.containsKey("credentialName")) {
            throw new IllegalArgumentException(MISSING_CREDENTIAL_NAME_KEY);
          }
        }

        if (restCall.isInsecure()) {
          URI uri = null;

          try {
            uri = new URI(restCall.getUri());
          } catch (URISyntaxException e) {
            throw new IllegalArgumentException("URL " + restCall.getUri()
                + " is not well formed per HTTP specification. " + "Check inputs", e);
          }

          if ((StringUtils.isNotBlank(uri.getScheme())) && (!"https".equals(uri.getScheme()))) {
            throw new IllegalArgumentException("URL " + restCall.getUri()
                + " is not a HTTP secure(https) endpoint. Check inputs");
          }
          insecureFlagSet = true;
        }
      }

      // Insecure rest calls are rejected when the caller service name is blank
      //  or is CosEphemJobExecutorService.
      if (insecureFlagSet && (StringUtils.isBlank(job.getCallerServiceName()) ||
          "CosEphemJobExecutorService".equals(job.getCallerServiceName()))) {
        String errMsg = "Invalid insecure flag settings. Please consult documentation.";
        throw new IllegalArgumentException(errMsg);
      }

      LOGGER.debug("Validation passed for ephem job: " + job.getSubmissionId());
    } else {
      String errMsg = "The submissionId attribute is mandatory.";
      throw new IllegalArgumentException(errMsg);
    }
  }
}
