/*
 * Runs a REST step: it validates the authentication and insecure-HTTPS inputs, takes a credential
 * already resolved on the invocation or fetches one from the credential store for the step's
 * tenant and user, applies the matching auth scheme handler, substitutes sensitive value
 * expressions, encodes the endpoint, and makes a synchronous HTTP call whose result is truncated
 * per caller. The invocation is changed in place along the way (read timeout, auth data, URI), so
 * the order of these steps matters. Input and call failures are raised as InfrastructureException,
 * most carrying a StepExecutionFailure whose status is aborted, aborted for input validation, or
 * timeout.
 */
package oracle.sysman.emaas.cos.step.rest.executor.impl;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ReentrantServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RestURIFormatEnum;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.URIQueryParamsUtils;
import oracle.sysman.emInternalSDK.emaas.cos.step.InfrastructureException;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.exception.StepExecutionFailureBean;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.ExecutableStep;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutor;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepMicroStatusLogger;
import oracle.sysman.emInternalSDK.emaas.cos.step.facet.StepFacetProvider;
import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCallSummaryStatusCodes;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionMicroStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepMicroStatus;
import oracle.sysman.emaas.cos.service.executor.StepExecPerfUtil;
import oracle.sysman.emaas.cos.servicemanager.common.credstore.CredentialStoreServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;
import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemeHandler;
import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemes;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocationResult;
import oracle.sysman.emaas.cos.step.rest.executor.RestResultTruncator;
import oracle.sysman.emaas.cos.step.rest.executor.monitoring.metric.RestStepExecutorMetrics;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/***
 * Step executor for the REST step type.
 */
@StepFacetProvider(stepType = RestStepTypeHandlerFactory.REST_INVOCATION)
public class RestStepTypeHandler implements StepExecutor {
  private static final Logger LOG = LogManager.getLogger(RestStepTypeHandler.class);
  /**
   * Held statically so that every handler instance the factory creates reuses the same validator,
   * truncator and service lookup.
   */
  private static final RestRequestInputValidator REST_REQUEST_INPUT_VALIDATOR = new RestRequestInputValidator();
  private static final RestResultTruncator REST_RESULT_TRUNCATOR = new RestResultTruncator();
  private static final CosServiceLookup COS_LOOKUP = new CosServiceLookup();
  private static final int MILLIS_PER_SEC = 1000;
  private static final int SECS_PER_MIN = 60;
  /**
   * 2 * 60 * 1000 = 120000 milliseconds, the read timeout forced for the two caller services
   * matched in execute.
   */
  private static final int DBCS_DEFAULT_TIMEOUT = 2 * SECS_PER_MIN * MILLIS_PER_SEC;
  private static final int DBMGMT_SERVICE_API_DEFAULT_TIMEOUT = 2 * SECS_PER_MIN * MILLIS_PER_SEC;

  @Override
  public RESTInvocationResult execute(ExecutableStep execStep) throws Exception {
    // The cast relies on the step definition being a RESTInvocation, the class the factory
    // declares for this step type.
    RESTInvocation invocation = (RESTInvocation) execStep.getStepDefinition();
    final StepContext stepContext = execStep.getStepContext();

    // Override the read timeout to 120 seconds for these caller services
    if (stepContext != null && "emcitats-dbcsperf".equals(stepContext.getCallerService())) {
      invocation.setReadTimeout(DBCS_DEFAULT_TIMEOUT);
    } else if (stepContext != null && "DbManagementServiceAPI".equals(stepContext.getCallerService())) {
      invocation.setReadTimeout(DBMGMT_SERVICE_API_DEFAULT_TIMEOUT);
    }

    // Both checks run before any credential lookup, so malformed auth inputs or a disallowed
    // insecure flag abort the step without contacting the credential store.
    validateUserCredentialInputs(invocation);
    validateInsecureFlagSetting(invocation, stepContext);

    AuthSchemeHandler handler;
    Credential credential;

    StepMicroStatusLogger stepMicroStatusLogger = execStep.getStepMicroStatusLogger();

    // A credential already resolved on the invocation takes precedence; otherwise it is looked up
    // by name, which yields null when no credential name is given anywhere.
    if (invocation.getResolvedCredential() != null) {
      credential = invocation.getResolvedCredential();
    } else {
      try {
        credential = getCredential(execStep.getStepContext(), invocation, stepMicroStatusLogger);
      } catch (InfrastructureException e) {
        LOG.debug("Error when retrieving credential " + invocation.getCredentialName());
        // The lookup failure and its error code are passed to checkAndCreateIfReentrantException,
        // and whatever that returns is thrown.
        throw ReentrantServiceException.checkAndCreateIfReentrantException(e, e.getErrorCode());
      }
    }

    // Uses getUserAuthScheme; a null scheme gives a null handler, which skips handler.apply below
    // and makes endpoint encoding fall back to URIQueryParamsUtils.
    handler = getAuthSchemeHandler(invocation.getUserAuthScheme());

    try {
      REST_REQUEST_INPUT_VALIDATOR.validate(invocation, credential);
    } catch (ServiceException ex) {
      // The ServiceErrorCode ordinal becomes the infrastructure error code, and -1 is passed as
      // the HTTP status, as in every failure record this class builds.
      int code = ex.getExceptionCode().ordinal();
      String message = ex.getMessage();
      throw new InfrastructureException(ex, getStepExecutionFailureBean(-1, StepExecutionStatus.ABORTED_INPUT_VALIDATION, message), code,
                                        new String[] { message });
    }

    // Auth data is applied only when both a handler and a credential exist; a scheme whose
    // credential lookup returned null leaves the invocation unchanged here.
    if (handler != null && credential != null) {
      try {
        handler.apply(invocation, credential);
      } catch (ServiceException e) {
        // A null exception code maps to -1 instead of calling ordinal() on null.
        int code = e.getExceptionCode() != null ? e.getExceptionCode().ordinal() : -1;
        String errorMsg = "Input Error - Credential pre-processing failed. Please check inputs.";
        throw new InfrastructureException(e, getStepExecutionFailureBean(-1, StepExecutionStatus.ABORTED_INPUT_VALIDATION, errorMsg), code,
                                          new String[] { e.getMessage() });
      }
    }

    // Resolve sensitive value expressions; if the step definition was updated, use the new invocation
    boolean updatedForSensitiveValues = new SensitiveValueResolver(execStep).resolve();
    // The old object is no longer the step definition, so without re-reading, encoding and the
    // HTTP call would still see the unresolved values.
    if (updatedForSensitiveValues) {
      invocation = (RESTInvocation) execStep.getStepDefinition();
    }

    try {
      // Encoding runs after sensitive value resolution, so values substituted into the URI or
      // query parameters are encoded as well.
      setEncodedRestServiceEndpoint(invocation, handler);
    } catch (ServiceException e) {
      int code = e.getExceptionCode() != null ? e.getExceptionCode().ordinal() : -1;
      throw new InfrastructureException(e, getStepExecutionFailureBean(-1, StepExecutionStatus.ABORTED_INPUT_VALIDATION, e.getMessage()), code,
                                        new String[] { e.getMessage() });
    }

    // Insecure calls that passed validation are counted under the ephemeral job executor when the
    // parent step type is CosEphemJobExecutorService, otherwise under the REST workflow executor.
    if (isSelfSignedInsecureFlagSet(invocation)) {
      if (stepContext.getParentStepTypeName() != null && "CosEphemJobExecutorService".equals(stepContext.getParentStepTypeName())) {
        StepExecPerfUtil.counterInsecureRestCallEphemJobMetric(EMCOSService.EPHEMJOB_EXECUTOR, execStep, stepContext.getCallerService());
      } else {
        StepExecPerfUtil.counterInsecureRestCallRESTWorkflowMetric(EMCOSService.REST_STEP_EXECUTOR, execStep,
            stepContext.getCallerService());

      }
    }

    //Invoke REST
    try {
      JerseyRestInvokerSync jri = new JerseyRestInvokerSync(invocation, updatedForSensitiveValues);
      logMicroStatusMessage(stepMicroStatusLogger, StepExecutionMicroStatus.INITIATING_REST_CALL);
      // The completed-steps counter is bumped just before syncInvoke, so the count is taken
      // whether the call then returns or throws.
      RestStepExecutorMetrics.getInstance().incrementNumberOfRestStepsCompleted();
      RESTInvocationResult restResult = jri.syncInvoke();

      // The truncation applied depends on the caller service and the parent step type, and the
      // truncated result is what the step returns.
      return REST_RESULT_TRUNCATOR.truncateResult(stepContext.getCallerService(), stepContext.getParentStepTypeName(), restResult);
    } catch (ServiceException e) {
      int code = e.getExceptionCode() != null ? e.getExceptionCode().ordinal() : -1;
      String message = e.getMessage();
      // Unlike the earlier failures, the step status here is derived from the exception code, so a
      // socket timeout is reported as TIMEOUT.
      throw new InfrastructureException(e, getStepExecutionFailureBean(e), code, new String[] { message });
    }
  }

  /**
   * Rejects a set insecure flag unless the caller service is named and the URI is https; a null or
   * false flag returns at once.
   */
  private void validateInsecureFlagSetting(RESTInvocation invocation, StepContext stepContext) throws InfrastructureException {

    if (!isSelfSignedInsecureFlagSet(invocation)) {
      return;
    }

    // A blank caller service is refused with the message for external customers; a null step
    // context skips this check.
    if (stepContext != null && StringUtils.isBlank(stepContext.getCallerService())) {
      String errorMesage = ServiceErrorCode.INSECURE_HTTPS_ENDPOINT_INVALID_FOR_EXTERNAL_CUSTOMERS.getErrorMessage();
      throw new InfrastructureException(getStepExecutionFailureBean(-1, StepExecutionStatus.ABORTED, errorMesage),
                                        ServiceErrorCode.INSECURE_FLAG_INVALID_FOR_HTTP_ENDPOINTS.ordinal(), new String[] { errorMesage });
    }

    URI uri = null;
    try {
      uri = new URI(invocation.getUri());
    } catch (URISyntaxException e) {
      String errorMessage = ServiceErrorCode.INVALID_URI_SYNTAX_EXCEPTION.getErrorMessage();
      throw new InfrastructureException(getStepExecutionFailureBean(-1, StepExecutionStatus.ABORTED, errorMessage),
                                        ServiceErrorCode.INSECURE_FLAG_INVALID_FOR_HTTP_ENDPOINTS.ordinal(), new String[] { errorMessage });

    }

    if (StringUtils.isNotBlank(uri.getScheme()) && !"https".equals(uri.getScheme())) {
      String errorMessage = ServiceErrorCode.INSECURE_FLAG_INVALID_FOR_HTTP_ENDPOINTS.getErrorMessage();
      throw new InfrastructureException(getStepExecutionFailureBean(-1, StepExecutionStatus.ABORTED, errorMessage),
                                        ServiceErrorCode.INSECURE_FLAG_INVALID_FOR_HTTP_ENDPOINTS.ordinal(), new String[] { errorMessage });

    }

  }

  /**
   * Forms the url (encoded/partialEncoded/unchanged) from the supplied service endpoint and query params
   *
   * @param invocation
   * @param handler
   * @throws ServiceException
   */
  private void setEncodedRestServiceEndpoint(RESTInvocation invocation, AuthSchemeHandler handler) throws ServiceException {
    //form new encoded url using supplied service endpoint and query params
    String encodedUri = null;
    // The format (encoded, partially encoded or unchanged) is taken from the setting held in
    // RequestContext, not from the invocation.
    RestURIFormatEnum uriFormat = RestURIFormatEnum.fromValue(RequestContext.getRestStepUriFormat());

    if (handler != null) {
      // A handler does its own encoding; without one the shared utility is called with null as its
      // third argument.
      encodedUri = handler.getEncodedRestEndpoint(invocation.getUri(), invocation.getQueryParams(), uriFormat);
    } else {
      encodedUri = URIQueryParamsUtils.getEncodedRestEndpoint(invocation.getUri(), invocation.getQueryParams(), null, uriFormat);
    }
    //Update 'invocation' with encoded url
    invocation.setUri(encodedUri);
  }

  /**
   * Builds a failure record from an explicit step status and message, used for errors raised
   * before the HTTP call.
   */
  private StepExecutionFailure getStepExecutionFailureBean(int httpStatusCode, StepExecutionStatus stepExecutionStatus, String errorMsg) {
    return new StepExecutionFailureBean(httpStatusCode, stepExecutionStatus.getCode().intValue(), errorMsg);
  }

  private StepExecutionFailure getStepExecutionFailureBean(ServiceException e) {
    // Starts at ABORTED, which is kept for a null code and for every code except
    // SOCKETTIMEOUT_ERROR, which maps to TIMEOUT.
    int restCallStatusCode = StepExecutionStatus.ABORTED.getCode().intValue();
    if (e.getExceptionCode() != null) {
      switch (e.getExceptionCode()) {
      case SOCKETTIMEOUT_ERROR:
        restCallStatusCode = StepExecutionStatus.TIMEOUT.getCode().intValue();
        break;

      case CONNECTION_REFUSED_EXCEPTION:
      case SSL_HANDSHAKE_ERROR:
        restCallStatusCode = StepExecutionStatus.ABORTED.getCode().intValue();
        break;

      default:
        restCallStatusCode = StepExecutionStatus.ABORTED.getCode().intValue();
      }
    }

    return new StepExecutionFailureBean(-1, restCallStatusCode, e.getMessage());
  }

  /**
   * Validates that auth scheme and credential reference name are either both set or both unset, and that any
   * authentication section has a supported scheme type and a credential name.
   *
   * @param invocation
   * @throws InfrastructureException
   */
  private void validateUserCredentialInputs(RESTInvocation invocation) throws InfrastructureException {
    // Fails when exactly one of the two is set: a scheme with a blank credential name, or a
    // credential name with no scheme; both blank or both set passes.
    if ((StringUtils.isBlank(invocation.getAuthScheme()) && !StringUtils.isBlank(invocation.getCredentialName()))
        || (!StringUtils.isBlank(invocation.getAuthScheme()) && StringUtils.isBlank(invocation.getCredentialName()))) {
      String errorMsg = "Input Error - One of Auth Scheme name or credential reference name is invalid. Either both or none should be specified. ";
      throw new InfrastructureException(getStepExecutionFailureBean(-1, StepExecutionStatus.ABORTED_INPUT_VALIDATION, errorMsg),
                                        ServiceErrorCode.EMPTY_DATA.ordinal(), new String[] { errorMsg });
    }

    // When present, the authentication map must have a known type and an input map with a
    // non-blank credentialName; getCredential later reads that name without null checks.
    Map<String, Object> userAuthDataMap = invocation.getAuthentication();

    if (userAuthDataMap != null) {
      // validate authScheme, credential ref name
      String authScheme = (String) userAuthDataMap.get("type");

      if (StringUtils.isBlank(authScheme) || (AuthSchemes.fromValue(authScheme) == null)) {
        String errorMsg = String.format("Input Error - Auth scheme type %s is not supported.", authScheme);
        throw new InfrastructureException(getStepExecutionFailureBean(-1, StepExecutionStatus.ABORTED_INPUT_VALIDATION, errorMsg),
                                          ServiceErrorCode.DATA_NOT_FOUND.ordinal(), new String[] { errorMsg });
      }

      Map<String, String> authInputs = (Map<String, String>) userAuthDataMap.get("input");

      if (authInputs == null) {
        String errorMsg =
            String.format("Input Error - Input section missing in authentication inputs section of scheme type %s", authScheme);
        throw new InfrastructureException(getStepExecutionFailureBean(-1, StepExecutionStatus.ABORTED_INPUT_VALIDATION, errorMsg),
                                          ServiceErrorCode.DATA_NOT_FOUND.ordinal(), new String[] { errorMsg });
      }

      String credentialName = authInputs.get("credentialName");

      if (StringUtils.isBlank(credentialName)) {
        String errorMsg = String.format("Input Error - Credential name is not set for scheme type %s", authScheme);
        throw new InfrastructureException(getStepExecutionFailureBean(-1, StepExecutionStatus.ABORTED_INPUT_VALIDATION, errorMsg),
                                          ServiceErrorCode.NULL_INPUTS.ordinal(), new String[] { errorMsg });
      }
    }
  }

  private void logMicroStatusMessage(StepMicroStatusLogger microStatusLogger, StepMicroStatus microStatus) {
    if (microStatusLogger != null) {
      microStatusLogger.log(microStatus, null);
    }
  }

  /**
   * Maps the scheme name through AuthSchemes: null means no authentication, and an unknown name
   * fails with error code 200 and no failure record.
   */
  private AuthSchemeHandler getAuthSchemeHandler(String authScheme) throws InfrastructureException {
    if (authScheme == null) {
      return null;
    }

    AuthSchemes expectedAuthScheme = AuthSchemes.fromValue(authScheme);

    if (expectedAuthScheme == null) {
      throw new InfrastructureException(200, new String[] { "Unsupported auth scheme " + authScheme });
    }

    return expectedAuthScheme.getHandler();
  }

  /**
   * A top-level credential name wins; only when it is empty is the name read from the
   * authentication input map, already checked by validateUserCredentialInputs. Returns null when
   * neither source names a credential.
   */
  private Credential getCredential(StepContext stepContext, RESTInvocation invocation, StepMicroStatusLogger microStatusLogger) throws InfrastructureException {
    Credential credential = null;

    // retrieve credentials if that is provided
    if (!StringUtils.isEmpty(invocation.getCredentialName())) {
      credential = getCredential(stepContext, invocation.getCredentialName(), microStatusLogger);
      // The authentication inputs are attached in either branch, so they travel with the
      // credential to handler.apply.
      setUserInputs(credential, invocation);
      return credential;
    }

    if (invocation.getAuthentication() != null) {
      // Otherwise the credential reference name is taken from the authentication inputs
      Map<String, Object> userAuthDataMap = invocation.getAuthentication();
      Map<String, String> authInputs = (Map<String, String>) userAuthDataMap.get("input");
      String credentialName = authInputs.get("credentialName");

      credential = getCredential(stepContext, credentialName, microStatusLogger);
      setUserInputs(credential, invocation);
    }
    return credential;
  }

  /**
   * Copies the authentication inputs into the credential's user inputs.
   *
   * @param credential
   * @param invocation
   */
  private void setUserInputs(Credential credential, RESTInvocation invocation) {
    if (invocation.getAuthentication() != null && credential != null) {
      credential.setUserInputsMap((Map<String, String>) invocation.getAuthentication().get("input"));
    }
  }

  /**
   * An empty name yields null with no store call; otherwise the tenant id and shard environment go
   * into the client properties and the user id into the X-REMOTE-USER header.
   */
  private Credential getCredential(StepContext stepContext, String credRefName, StepMicroStatusLogger microStatusLogger) throws InfrastructureException {
    if (StringUtils.isEmpty(credRefName)) {
      return null;
    }

    try {
      logMicroStatusMessage(microStatusLogger, StepExecutionMicroStatus.RETRIEVING_CREDENTIAL);
      Properties properties = new Properties();
      // The tenant id must be non-null, since Properties rejects null values with a
      // NullPointerException.
      setTenantId(properties, stepContext.getTenantId());
      // Falls back to "/" when the system property is unset or empty.
      copySystemProperty(properties, "applicationShard.environment", "/");

      return getCredentialTenantTypeBased(credRefName,properties, getCredentialHeadersMap(stepContext.getUserId()));
    } catch (ServiceException e) {
      // Store failures keep their error code and name the credential in the message parameters.
      throw new InfrastructureException(e, e.getErrorCode(), new String[] { "Unable to retrieve credential named " + credRefName });
    }

  }

  /*********
   * Retrieves the named credential from the credential store. The headers are passed on only when the tenant user name
   * is set and does not belong to a pre-V4 tenant.
   *
   * @param credName
   * @param properties
   * @param headers
   * @return the credential
   * @throws ServiceException
   ********/
  public static Credential getCredentialTenantTypeBased(String credName, Properties properties, Map<String, String> headers) throws ServiceException {
    // A null or blank user, or a pre-V4 user name, fetches without headers; otherwise the headers
    // are forwarded with the request.
    String tenantUserName = headers.get("X-REMOTE-USER");
    LOG.debug("X-REMOTE-USER value to be sent : {}", tenantUserName);

    if (StringUtils.isBlank(tenantUserName) || preV4TenantType(tenantUserName)) {
      return new CredentialStoreServiceClient(COS_LOOKUP, properties).getCredentialReference(credName, Credential.class);
    } else {
      return new CredentialStoreServiceClient(COS_LOOKUP, properties).getCredentialReference(credName, Credential.class, headers);
    }

  }

  /**
   * Checks whether the tenant user name is of a pre-V4 type: it contains the inter-service application id or has no
   * '.' in it.
   *
   * @param tenantUserName
   * @return true for pre-V4 tenants, otherwise false
   */
  public static boolean preV4TenantType(String tenantUserName) {
    // Example: "tenant.user" has a dot and no app id, so it is V4; "admin" has no dot, so it is
    // pre-V4. Callers rule out blank names first, since contains on null would throw.
    boolean v3Tenant = false;
    if (tenantUserName.contains("EM01_EMCS_GLOBAL_INTER_SERVICE_APPID")
        || (tenantUserName.contains(".") == false)) {
      v3Tenant = true;
    }

    LOG.debug("Pre-V4 tenant Type :{}", v3Tenant);
    return v3Tenant;
  }

  /***
   * Builds the headers used for credential store requests.
   *
   * @param userId
   * @return the headers map
   */
  public static Map<String, String> getCredentialHeadersMap(String userId) {
    // The user id may be null; HashMap stores it, and getCredentialTenantTypeBased then treats it
    // as a blank user.
    Map<String, String> headersMap = new HashMap<>();
    headersMap.put("X-REMOTE-USER", userId);
    return headersMap;
  }

  private void setTenantId(Properties properties, String publicTenantId) {
    properties.put("X-USER-IDENTITY-DOMAIN-NAME", publicTenantId);
  }

  private boolean isSelfSignedInsecureFlagSet(RESTInvocation invocation) {
    // The flag is a Boolean, so null counts as not set and no unboxing NullPointerException
    // occurs.
    return invocation.isInsecure() != null && invocation.isInsecure();
  }

  /**
   * Writes the JVM system property under the same key, or defaultValue when the property is absent
   * or empty.
   */
  protected void copySystemProperty(Properties properties, String propKey, String defaultValue) {
    String propValue = System.getProperty(propKey);
    if (!StringUtils.isEmpty(propValue)) {
      properties.put(propKey, propValue);
    } else {
      properties.put(propKey, defaultValue);
    }
  }

  /**
   * This executor returns its result directly: no zip file, no summary in headers and no per-call
   * status code map.
   */
  @Override
  public String getZipResultFileName() {
    return null;
  }

  @Override
  public boolean isResultInZipFormat() {
    return false;
  }

  @Override
  public boolean isSummaryInfoInDPHeaders() {
    return false;
  }

  @Override
  public Map<String, RestCallSummaryStatusCodes> getRestCallStatusCodes() {
    return null;
  }
}
