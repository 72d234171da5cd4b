/*
 * Checks whether the autonomous database common-user credential can obtain an access token, and
 * returns the outcome as a JSON health-check response. The public entry point runs a fixed chain:
 * environment check, region lookup, credential fetch, request-body build, then a one-call workflow
 * submitted as a synchronous ephemeral job whose reply is unpacked down to the tokenAccess step.
 * Each helper either returns a finished Response that ends the chain, or returns null (or a Tuple
 * with a null first element) so the chain continues. Every Response built here carries HTTP 200,
 * so callers read the real outcome from the code and status in the entity. The single instance
 * shares the message map, the job-result reader and the ObjectMapper across calls.
 */
package oracle.omc.db.checks;

import com.sun.jersey.api.client.ClientResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.omc.db.service.CosSyncRestExecutorService;
import oracle.omc.db.service.EntityNamingService;
import oracle.omc.db.service.TargetModelService;
import oracle.omc.db.util.StringUtils;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer.Credential;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer.CredentialConsumer;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.EphemJobResultReader;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.EphemeralJob;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.EphemJobResult;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.HttpResult;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.RestStepResult;
import oracle.sysman.emSDK.emaas.ocs.model.Tuple;
import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCall;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionFailure;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

public class AutonomousDBCPPHealthCheckService{
    private final Logger logger = LogManager.getLogger(AutonomousDBCPPHealthCheckService.class);
    /**
     * Tenant id put on the ephemeral job when the spec carries no tenant id.
     */
    private static final String GLOBAL_TENANT = "EMaaS";

    /**
     * When this JVM system property equals "true" (any case), the environment check passes without
     * reading the database document.
     */
    private static final String SYS_PROP_IS_OMC_IN_OCI = "com.oracle.omc.oci";
    private static final String IS_OCI_ENABLED = "is_oci_enabled";
    private static final String CLOUD_MON_PROP_DOC = "cloudMonitoring_properties";
    /**
     * Type and name used to look up the credential; only the first match is used.
     */
    private static final String CRED_TYPE = "Oracle.Autonomous.DB.C##";
    private static final String CRED_NAME = "adw_common_user";
    private static final String FAILURE_STATUS = "FAILURE";
    private static final String SUCCESS_STATUS = "SUCCESS";

    /**
     * Result codes written into the response entity; each one gets its default text in Msgs.
     */
    static final String ACCESS_TOKEN_FOUND_CODE = "ATS-00000";
    static final String ERROR_ENV_CHECK_CODE = "ATS-00001";
    static final String NOT_OCI_ENV_CODE = "ATS-00002";
    static final String EMPTY_REGION_CODE = "ATS-00003";
    static final String ERROR_CRED_SET_CODE = "ATS-00004";
    static final String EMPTY_CRED_OBJ_CODE = "ATS-00005";
    static final String EMPTY_CRED_USERNAME_CODE = "ATS-00006";
    static final String EMPTY_CRED_PASSWORD_CODE = "ATS-00007";
    static final String ERROR_JOB_SUBMIT_CODE = "ATS-00008";
    static final String ERROR_TOKEN_ACCESS_CODE = "ATS-00009";

    /**
     * Default message for each result code, filled once in the constructor and only read
     * afterwards.
     */
    private final HashMap<String,String> Msgs;
    /**
     * Parses the synchronous job response stream into an EphemJobResult in
     * processTokenAccessWorkflowResponse.
     */
    private final EphemJobResultReader reader;
    private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
    
    /**
     * Holder-class idiom: the JVM initializes this nested class, and so builds the single
     * instance, on the first getInstance call.
     */
    private static class SingletonHelper{
        private static final AutonomousDBCPPHealthCheckService INSTANCE = new AutonomousDBCPPHealthCheckService ();
    }
    
    private AutonomousDBCPPHealthCheckService(){
        reader = new EphemJobResultReader();
        Msgs = new HashMap<>();
        Msgs.put(ACCESS_TOKEN_FOUND_CODE, "Successful token access");
        Msgs.put(ERROR_ENV_CHECK_CODE, "Unable to identify environment type (OCI / OCI-C)");
        Msgs.put(NOT_OCI_ENV_CODE, "OMC is not in OCI Environment");
        Msgs.put(EMPTY_REGION_CODE, "Empty region value");
        Msgs.put(ERROR_CRED_SET_CODE, "Failed credential access");
        Msgs.put(EMPTY_CRED_OBJ_CODE, "Empty credential object");
        Msgs.put(EMPTY_CRED_USERNAME_CODE, "Empty credential user name");
        Msgs.put(EMPTY_CRED_PASSWORD_CODE, "Empty credential password");
        Msgs.put(ERROR_JOB_SUBMIT_CODE, "Failed tokenAccessCheck Ephem(sync) job submission to CosSyncRestExecutorService");
        Msgs.put(ERROR_TOKEN_ACCESS_CODE, "Unable to get access token");
    }
    
    //Creating a Singleton svc Ref
    public static AutonomousDBCPPHealthCheckService getInstance(){
        return SingletonHelper.INSTANCE;
    }
    
    /**
     * Logs at info unless status is empty or FAILURE (any case), which log at error. Details fill
     * the details field, falling back to the code's default text, and an empty status becomes
     * FAILURE. Every caller here passes a null message, so the message field always holds
     * Msgs.get(code). Example: code ATS-00003 with null details gives message and details "Empty
     * region value" and status FAILURE, logged at error.
     */
    private Response responseObject(String code, String status, String message, String details){
        if(!(StringUtils.isEmpty(status)) && !(status.equalsIgnoreCase(FAILURE_STATUS)))
            logger.info(StringUtils.isEmpty(details) 
                      ? StringUtils.isEmpty(message) ? Msgs.get(code) : code
                      : details);
        else
            logger.error(StringUtils.isEmpty(details) 
                      ? StringUtils.isEmpty(message) ? Msgs.get(code) : code
                      : details);
        return Response.status(Response.Status.OK).
        	   entity(
        			   new ADBCPPHealthCheckResponse(code, 
        			       			                 StringUtils.isEmpty(status)? FAILURE_STATUS: status,
        			       			                 false,
        			       			                 StringUtils.isEmpty(message)? Msgs.get(code) : code,
        			       			                 StringUtils.isEmpty(details)? Msgs.get(code) : details
        	        					)
        	   )
        	   .type(MediaType.APPLICATION_JSON)
        	   .build();
    }

    /**
     * Shorthand for a FAILURE response with no message.
     */
    private Response responseObject(String code, String details){
        return responseObject(code, FAILURE_STATUS, null, details);
    }

    /**
     * Lets the caller set the status; used where the chain stops but the outcome is reported as
     * SUCCESS, such as when the service is not in OCI.
     */
    private Response responseObject(String code, String details, String status){
        return responseObject(code, status, null, details);
    }
    
    /**
     * Returns null to let the chain continue, or a Response that stops it. The check runs only
     * when the spec has neither a token URL nor a region; if either is set, the environment is
     * taken as given.
     */
    private Response isOMCinOCI(ADBCPPHealthCheckSpecification spec){
    	//Step 0 : check if this is needed
    	if (StringUtils.isEmpty(spec.getTokenUrl()) && StringUtils.isEmpty(spec.getRegion())){
	    	//OMC-in-OCI System Property
	    	//Step 1 : skip DB retrieval if it is assigned as a OMC-in-OCI System Property 
	    	String isOMCinOCI = System.getProperty(SYS_PROP_IS_OMC_IN_OCI);
	    	logger.info("is OCI system property value {}",isOMCinOCI);
	    	// A "true" property value means OCI, so the document lookup is skipped.
	    	if(!(StringUtils.isEmpty(isOMCinOCI)) && "true".equalsIgnoreCase(isOMCinOCI))
	    		return null;
	    	
	    	// OMC-in-OCI Document
	    	// Step 2 : decide from the OMC-in-OCI document property whether OMC is in OCI
	    	String msg = null;
	    	String monPropsJson = null;
	    	// Reads the cloud monitoring properties document; a thrown exception is reported as
	    	// FAILURE, but a missing document or field stops the chain under SUCCESS status.
	    	TargetModelService tms = new TargetModelService(false);
	    	try{
	    		monPropsJson = tms.getDocument(CLOUD_MON_PROP_DOC);
	    	}
	    	catch(Exception ex){
	    		msg = String.format("Unable to retrieve %s document - %s", CLOUD_MON_PROP_DOC, ex.getMessage());
	    		logger.error(msg, ex);
	    		return responseObject(ERROR_ENV_CHECK_CODE, msg);
			}        
	    	if(StringUtils.isEmpty(monPropsJson)){
	    		msg = String.format("%s document not available in DB",CLOUD_MON_PROP_DOC);
	    		return responseObject(ERROR_ENV_CHECK_CODE, msg, SUCCESS_STATUS);
	    	}
	    	else{
	    		logger.info("Loaded {} metadata from DB",CLOUD_MON_PROP_DOC);
	    		// The mappingFile field must hold a JSON text value that is itself a JSON object,
	    		// because it is parsed again on the next lookup. Example:
	    		// {"mappingFile":"{\"is_oci_enabled\":\"true\"}"} passes.
	    		monPropsJson = getJSONNodeValue(monPropsJson,"mappingFile");
	    		if(StringUtils.isEmpty(monPropsJson)){
	    			msg = String.format("mappingFile node not found in %s document",CLOUD_MON_PROP_DOC);
	    			return responseObject(ERROR_ENV_CHECK_CODE, msg, SUCCESS_STATUS);
	    		}    		
	    		// is_oci_enabled must be a JSON string; a boolean true gives null from
	    		// getJSONNodeValue and ends in ATS-00001.
	    		isOMCinOCI = getJSONNodeValue(monPropsJson,"is_oci_enabled");
	    		if(StringUtils.isEmpty(isOMCinOCI)){
	    			msg = String.format("%s property not found in %s document",IS_OCI_ENABLED,CLOUD_MON_PROP_DOC);
	    			return responseObject(ERROR_ENV_CHECK_CODE, msg, SUCCESS_STATUS);
	    		}
	    		// Any value other than "true" stops the chain with ATS-00002 under SUCCESS status.
	    		if(!(StringUtils.isEmpty(isOMCinOCI)) && "true".equalsIgnoreCase(isOMCinOCI))
		    		return null;
	    		else
	    			return responseObject(NOT_OCI_ENV_CODE,null, SUCCESS_STATUS);
	    	}
    	}
    	// Reached when the spec already carries a token URL or a region.
    	logger.info("Skipping environment type check");
    	return null;
    }
    
    /**
     * Uses the same condition as isOMCinOCI. If the spec supplies a token URL or a region, the
     * spec's region is returned as is, which may be null when only the token URL is given.
     * Otherwise the region comes from the OMC-Input lookup values.
     */
    private Tuple<Response,String> validateAndGetRegion(ADBCPPHealthCheckSpecification spec){
    	String region = spec.getRegion();
    	String tokenUrl = spec.getTokenUrl();
    	if(StringUtils.isEmpty(tokenUrl) && StringUtils.isEmpty(region)){
	    	String msg = null;
	    	Map<String,String> omcInput = null;
	    	//Region from OMC-Input
	    	EntityNamingService ens = new EntityNamingService("collection/lookups", false);
	    	try{
				// A failing lookup is reported as ATS-00003 with the exception text.
				omcInput = ens.getOMCInputValues();
			} catch (Exception ex) {
				msg = String.format("Unable to retrieve OMC-Input domain metadata from EntityNaming - %s", ex.getMessage());
				logger.error(msg, ex);
				return new Tuple<Response,String>(
							responseObject(EMPTY_REGION_CODE, msg),
							null);
			}
	    	if(omcInput!=null && !(omcInput.isEmpty())){
	    		// The REGION value is trimmed and written back into the spec, so later steps,
	    		// including the credential check, see the looked-up region.
	    		region = omcInput.get("REGION");
	    		if(!(StringUtils.isEmpty(region))){
	    			region = region.trim();
	    			spec.setRegion(region);
	    			return new Tuple<Response,String>(null, region);
	    		}
	    		else
	    			return new Tuple<Response,String>(
	    					responseObject(EMPTY_REGION_CODE, null),
	    					null); 
	    	}else{
	    		msg = "Empty OMC-Input domain metadata in EntityNaming";
	    		return new Tuple<Response,String>(
    					responseObject(EMPTY_REGION_CODE, msg),
    					null);  
	    	}
    	}
    	return new Tuple<Response,String>(null, region);
    }

    /**
     * Fetches the credential list and checks the first entry for a username and password; any gap
     * returns a FAILURE response, except the empty-list case described below.
     */
    private Tuple<Response,Credential> validateAndGetCredential(ADBCPPHealthCheckSpecification spec){
    	String msg = null;
    	List<Credential> credentials = null;
    	try {
			// The third argument is passed as null.
			credentials = CredentialConsumer.getCredentials(CRED_TYPE, CRED_NAME, null);
		} catch (Exception ex) {
			msg = String.format("Unable to retrieve credential ( %s , %s ) object from CredentialService - %s",
					CRED_TYPE, CRED_NAME, ex.getMessage());
			logger.error(msg, ex);
			return new Tuple<Response,Credential>(
					responseObject(ERROR_CRED_SET_CODE, msg),
					null);
		}
    	// An empty list, a null list or a null first entry counts as no credential.
    	if(credentials==null || credentials.isEmpty() || credentials.get(0)==null ){
    		msg = String.format("Received empty credential ( %s , %s ) object from CredentialService",
    				CRED_TYPE, CRED_NAME);
    		// Status depends on the spec at this point: SUCCESS only when both the token URL and
    		// the region are empty, which includes any region written back by
    		// validateAndGetRegion.
    		if(StringUtils.isEmpty(spec.getTokenUrl()) && StringUtils.isEmpty(spec.getRegion()))
    			return new Tuple<Response,Credential>(
    					responseObject(EMPTY_CRED_OBJ_CODE, msg, SUCCESS_STATUS),
    					null);
    		else
    			return new Tuple<Response,Credential>(
        					responseObject(EMPTY_CRED_OBJ_CODE, msg),
        					null);    			
    	}
    	else{
    		Credential credential = credentials.get(0);
    		// A present credential still fails the check if its username or password is empty.
    		if(StringUtils.isEmpty(credential.getUsername())){
            	msg = String.format("Credential ( %s , %s ) object username property is empty", 
            			CRED_TYPE, CRED_NAME);
            	return new Tuple<Response,Credential>(
            			responseObject(EMPTY_CRED_USERNAME_CODE, msg), 
            			null); 
    		}
    		if(StringUtils.isEmpty(credential.getUserCredential())){
            	msg = String.format("Credential ( %s , %s ) object password property is empty", 
            			CRED_TYPE, CRED_NAME);
            	return new Tuple<Response,Credential>(
            			responseObject(EMPTY_CRED_PASSWORD_CODE, msg), 
            			null); 
    		}
    		return new Tuple<Response,Credential>(null, credential);
    	}
    }
    
    /**
     * Serializes the username and password into the JSON body that is posted to the token URL; an
     * exception or an empty result ends the chain with ATS-00008.
     */
    private Tuple<Response,String> getPrivateTokenUrlBody(Credential credential){
    	String body = null;
    	String msg = null;
    	try{
    		body = OBJECT_MAPPER.writeValueAsString(
    				new ADBPrivateTokenUrlBody(credential.getUsername(), credential.getUserCredential())
    			   );
    	} catch (Exception ex) {
			msg = String.format("Unable to submit tokenAccessCheck Ephem(sync) job to CosSyncRestExecutorService. Error while preparing tokenAccess url body - %s", 
					ex.getMessage());
			logger.error(msg, ex);
			return new Tuple<Response,String>(
					responseObject(ERROR_JOB_SUBMIT_CODE, msg),
					null);    	
		}
    	if (StringUtils.isEmpty(body)){
    		msg = "Unable to submit tokenAccessCheck Ephem(sync) job to CosSyncRestExecutorService with empty tokenAccess url body";
			return new Tuple<Response,String>(
					responseObject(ERROR_JOB_SUBMIT_CODE, msg),
					null);    	
		}
    	return new Tuple<Response,String>(null, body);
    }
    
    /**
     * Builds a workflow with exactly one POST call named "tokenAccess";
     * processTokenAccessCheckJobResult looks for that same name in the result, so the two must
     * match.
     */
    private List<Tuple<String,RestCall>> createTokenAccessWorkflow(ADBCPPHealthCheckSpecification spec, String body){
		//Create RestCall object
		RestCall restCall = new RestCall();

		//Set http method
		restCall.setMethod("POST");
		//Set URI
		restCall.setUri(spec.getAccessTokenUrl());

		//Set headers
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		// Passes the spec's request id as a header on the token call.
		headers.put("request-id", spec.getRequestId());
		restCall.setHeaders(headers);

		//Set body
		restCall.setBody(body);

		// The list order is the order the job runs its calls; there is a single entry here.
		List<Tuple<String, RestCall>> restCalls = new ArrayList<Tuple<String, RestCall>>();
		restCalls.add(new Tuple<String, RestCall>("tokenAccess", restCall));
    	return restCalls;
    }
    
    /**
     * Wraps the workflow in an ephemeral job and submits it synchronously; only an exception
     * during submission returns an error Response, and a null reply is left to
     * processTokenAccessWorkflowResponse.
     */
    private Tuple<Response, ClientResponse> submitTokenAccessWorkflow(
    		ADBCPPHealthCheckSpecification spec, List<Tuple<String, RestCall>> tokenAccessWorkflow){
    	EphemeralJob job = new EphemeralJob();
		// Expiration value set on the job as given; the list is handed over as an unmodifiable
		// view.
		job.setExpirationTime(1000);
		job.setRestCalls(Collections.unmodifiableList(tokenAccessWorkflow));
		job.setHandle("tokenAccessCheck");
		job.setSubmissionId(spec.getSubmissionId());
		// Falls back to the global tenant when the spec has no tenant id.
		String tenantId = StringUtils.isEmpty(spec.getTenantId())? GLOBAL_TENANT: spec.getTenantId();
		job.setTenantId(tenantId);
    	
    	String jobPayload = job.toString();
		logger.info("Ephemjob(sync) Submitting job for token access check with payload {}", jobPayload);
		// Elapsed milliseconds are logged only when submission returns without an exception.
		long start = System.currentTimeMillis();
		String msg = null;
    	ClientResponse response = null;
    	try {
			CosSyncRestExecutorService syncRestSvc = new CosSyncRestExecutorService("internal/ocs/v1/syncRestJob", false);			
			response = syncRestSvc.submitJob(job);
		}catch (Exception ex) {
			msg = String.format("Unable to submit tokenAccessCheck Ephem(sync) job to CosSyncRestExecutorService - %s", 
					ex.getMessage());
			logger.error(msg,ex);
			return new Tuple<Response,ClientResponse>(
					responseObject(ERROR_JOB_SUBMIT_CODE, msg),
					null);    	
		}
    	long ephemJobTime = System.currentTimeMillis() - start;
    	logger.info("Ephemjob(sync) time to execute ephem job {} : {}", spec.getSubmissionId(), ephemJobTime);
    	return new Tuple<Response,ClientResponse>(null, response);    	
    }
    
    /**
     * A reply counts as a token only if it parses as JSON with an expires_in field and a non-empty
     * access_token. Only the presence of expires_in is tested, since asLong gives 0 rather than
     * failing on a non-numeric value.
     */
    private boolean isValidTokenResponse(ADBCPPHealthCheckSpecification spec, String content){
    	if (StringUtils.isEmpty(content)){
    		logger.info("Ephemjob(Sync) SubmissionId : {} isValidTokenResponse had empty content input", spec.getSubmissionId());
        	return false;
    	}
    	else{
			try{
				JsonNode token = OBJECT_MAPPER.readTree(content);
				Long expiresIn = token.has("expires_in") ? token.get("expires_in").asLong() : null;
				String accessToken = token.has("access_token") ? token.get("access_token").asText() : null;
				// Logs at most the first 10 characters of the token, then a mask.
				if(!StringUtils.isEmpty(accessToken))
				    logger.info("Ephemjob(Sync) SubmissionId : {}, got token {}****"
								, spec.getSubmissionId(),accessToken.substring(0, Math.min(10, accessToken.length())));
				if (expiresIn == null || StringUtils.isEmpty(accessToken)) {
					return false;
				}
				return true;				
			}catch (Exception ex) {
				logger.error("Ephem(Sync) SubmissionId : {}, Exception: {}", spec.getSubmissionId(), ex);
				return false;
			}        	    		
    	}
    }

    /**
     * Reads the whole stream as UTF-8 in 1024-char chunks, and returns an empty string for a null
     * stream.
     */
    private String toString(InputStream in) throws IOException
    {
    	if (in==null)
    	    return "";
    	StringBuilder builder = new StringBuilder();
    	BufferedReader b = new BufferedReader(new InputStreamReader(in, "UTF-8"));
    	char[] cbuf = new char[1024];
    	while (true) {
    		int len = b.read(cbuf, 0, cbuf.length);
    		// read returns -1 at end of stream, which ends the loop; 0 is not expected with a
    		// non-empty buffer.
    		if (len<=0)
    			break;
    		builder.append(cbuf, 0, len);
    	}
    	return builder.toString();
    }
    
    /**
     * Maps the tokenAccess step outcome to a response. HTTP 200 with a valid token body gives
     * ATS-00000 under SUCCESS. A JSON error body with a text "code" field is passed back
     * unchanged. Every other case becomes ATS-00009 under FAILURE.
     */
    private Response processTokenAccessStepResult(ADBCPPHealthCheckSpecification spec, RestStepResult stepResult){
    	logger.info("Processing tokenAccess step of tokenAccessCheck Ephemjob(sync) job. SubmissionId : {} ", 
    			   spec.getSubmissionId());
    	String msg = null;
		if (stepResult == null){
            msg = String.format("Received empty tokenAccess step result response from CosSyncRestExecutorService for tokenAccessCheck Ephem(sync) job : %s", 
                    spec.getSubmissionId());
    		return responseObject(ERROR_TOKEN_ACCESS_CODE, msg);
    	}
		try{
			HttpResult httpResult = stepResult.getHttpResult();
			if(httpResult!=null){
				String tokenResponse = toString(httpResult.getHttpResponseBody()); 
				// Both conditions are needed: a 200 whose body lacks access_token or expires_in
				// still falls to the error branch.
				if (httpResult.getHttpStatusCode() == Response.Status.OK.getStatusCode()
						&& isValidTokenResponse(spec, tokenResponse)){
					logger.info("Successful http response for tokenAccess step in tokenAccessCheck Ephemjob(sync) job. SubmissionId : {} ", 
							spec.getSubmissionId());
					return responseObject(ACCESS_TOKEN_FOUND_CODE, null, SUCCESS_STATUS);
				}
				else{
					logger.error("Non-successful http response for tokenAccess step in tokenAccessCheck Ephemjob(sync) job. SubmissionId : {}, HTTPStatus : {}, Response : {}",
							spec.getSubmissionId(),
                		        	httpResult.getHttpStatusCode(),
                		        	tokenResponse
                    );
					if(StringUtils.isEmpty(tokenResponse)){
	                    msg = String.format("Received empty token response from CosSyncRestExecutorService for tokenAccess step of tokenAccessCheck Ephem(sync) job : %s  HttpStatus : %d", 
	                               spec.getSubmissionId(),
	                        		   httpResult.getHttpStatusCode());
	                    return responseObject(ERROR_TOKEN_ACCESS_CODE, msg);
					}
					// A body with a text "code" field is returned raw as a 200 entity, so the
					// token endpoint's own error reaches the caller. A non-JSON body or a non-text
					// code yields null here.
					String code = getJSONNodeValue(tokenResponse,"code");
					if(code!=null){
                        return Response
                                .status(Response.Status.OK)
                                .entity(tokenResponse)
                                .build();						
					}else{
	                    msg = String.format("CosSyncRestExecutorService unable to access token url ( %s ) in tokenAccess step of tokenAccessCheck Ephem(sync) job : %s HttpStatus : %d Response : Non-Json content", 
	                    		spec.getAccessTokenUrl(), 
	                    		spec.getSubmissionId(),
                        		   httpResult.getHttpStatusCode());
	                    return responseObject(ERROR_TOKEN_ACCESS_CODE, msg);
					}
				}
			}
			else{
				//Process Infrastructure Error
				InfrastructureFailure error =
						stepResult.getError();
				if(error!=null){
					StepExecutionFailure stepError = 
							error.getStepExecutionFailure();
					if(stepError!=null){
						logger.error("CosSyncRestExecutorService failed to execute tokenAccess step of tokenAccessCheck Ephemjob(sync) job. SubmissionId : {}, HTTPStatus : {}, Response : {}",
                        		   spec.getSubmissionId(),
                               		   stepError.getHttpStatusCode(),
                               		   stepError.getStepStatusMsg()
                        );
						msg = String.format("CosSyncRestExecutorService failed to execute tokenAccess step of tokenAccessCheck Ephem(sync) job : %s HttpStatus : %d Responnse : %s",
	                    		   spec.getSubmissionId(),
	                        	  stepError.getHttpStatusCode(),
	                        	  stepError.getStepStatusMsg()
	                    );
						return responseObject(ERROR_TOKEN_ACCESS_CODE, msg);
					}
					msg = String.format("CosSyncRestExecutorService failed to execute tokenAccess step of tokenAccessCheck Ephem(sync) job : %s Infrastructure Error Code : %d",
			        		spec.getSubmissionId(), 
               		        error.getErrorCode()
					);
					return responseObject(ERROR_TOKEN_ACCESS_CODE, msg);
				}
					               		
			}
		}catch (Exception ex) {
			logger.error("tokenAccessCheck Ephemjob(sync) job tokenAccess step result processing failed. SubmissionId : {}, Exception: ",
					  spec.getSubmissionId(), ex);
			msg = String.format("Failed to process tokenAccess step result response received from CosSyncRestExecutorService for tokenAccessCheck Ephem(sync) job : %s ERROR : %s",
	                  spec.getSubmissionId(),
	                  ex.getMessage()
	                );
			return responseObject(ERROR_TOKEN_ACCESS_CODE, msg);
		}
		// Reached only when the step has neither an HTTP result nor an infrastructure error.
		msg = String.format("Empty tokenAccess step httpResult found in the response received from CosSyncRestExecutorService for tokenAccessCheck Ephem(sync) job : %s", 
				spec.getSubmissionId());
    	return responseObject(ERROR_TOKEN_ACCESS_CODE, msg);
    }
    
    /**
     * Scans the step results for the first step named "tokenAccess" and hands it to
     * processTokenAccessStepResult; other steps are ignored. If none matches, the result is
     * ATS-00009.
     */
    private Response processTokenAccessCheckJobResult(ADBCPPHealthCheckSpecification spec, EphemJobResult result){
    	logger.info("Processing Ephemjob(sync) job result. SubmissionId : {} ", spec.getSubmissionId());
    	String msg = null;
    	if(result==null){
            msg = String.format("Received empty job result response from CosSyncRestExecutorService for tokenAccessCheck Ephem(sync) job : %s", 
                    spec.getSubmissionId());
    		return responseObject(ERROR_TOKEN_ACCESS_CODE, msg);
    	}
		Tuple<String, RestStepResult> resultTuple;
		Iterator<Tuple<String, RestStepResult>> stepResults;
		try{
			stepResults = result.getStepResults();
			while(stepResults.hasNext()){
				resultTuple = stepResults.next();
				if(resultTuple.getFst()!=null && resultTuple.getFst().equals("tokenAccess")){
					RestStepResult stepResult = resultTuple.getSnd();
					return processTokenAccessStepResult(spec, stepResult);
				}
			}
		} catch (Exception ex) {
			logger.error("Ephemjob(sync) result processing failed. SubmissionId : {}, Exception: ", spec.getSubmissionId(), ex);
			msg = String.format("Failed to process the step result response received from CosSyncRestExecutorService for tokenAccessCheck Ephem(sync) job : %s ERROR : %s",
                    spec.getSubmissionId(),
                    ex.getMessage()
                );
			return responseObject(ERROR_TOKEN_ACCESS_CODE, msg);
		}
		msg = String.format("tokenAccess step result not found in the response received from CosSyncRestExecutorService for tokenAccessCheck Ephem(sync) job : %s", 
				spec.getSubmissionId());
   		return responseObject(ERROR_TOKEN_ACCESS_CODE, msg);
    }
    
    /**
     * A non-200 reply from the executor is reported with its status. Otherwise the body is read
     * into an EphemJobResult and unpacked. The finally block runs only after the null check above,
     * so response is non-null there.
     */
    private Response processTokenAccessWorkflowResponse(ADBCPPHealthCheckSpecification spec, ClientResponse response){
    	logger.info("Ephemjob(sync) processing response. SubmissionId : {} ", spec.getSubmissionId());
    	String msg = null;
    	if (response == null){
               msg = String.format("Received empty response from CosSyncRestExecutorService for tokenAccessCheck Ephem(sync) job : %s", 
                       spec.getSubmissionId());

    		return responseObject(ERROR_TOKEN_ACCESS_CODE, msg);
    	}
    	try{
    		int httpStatus = response.getStatus();
    		if (httpStatus != Response.Status.OK.getStatusCode()) {
        		logger.error("tokenAccessCheck Ephemjob(sync) job failed. SubmissionId : {}, HTTPStatus : {}", 
        					  spec.getSubmissionId(), httpStatus);
                   msg = String.format("Received %d http status response from CosSyncRestExecutorService for tokenAccessCheck Ephem(sync) job : %s", 
                           httpStatus, spec.getSubmissionId());
        		return responseObject(ERROR_TOKEN_ACCESS_CODE, msg);
        	}
    		// The reader consumes the entity stream that the finally block then closes.
    		EphemJobResult result = reader.read(response.getEntityInputStream());
    		return processTokenAccessCheckJobResult(spec, result);        		
    	}catch(Exception ex) {
	        logger.error("Failed to process tokenAccessCheck Ephemjob(sync) job response. SubmissionId : {}, Exception: {}", spec.getSubmissionId(), ex);
              msg = String.format("Failed to process the response received from CosSyncRestExecutorService for tokenAccessCheck Ephem(sync) job : %s ERROR : %s",
                  spec.getSubmissionId(),
                  ex.getMessage()
              );
       	return responseObject(ERROR_TOKEN_ACCESS_CODE, msg);
        }
    	finally{
			if(response.getEntityInputStream()!=null)
    				response.close();
    	}
    }
    
    /**
     * Runs the steps in order and returns the first non-null Response. The order matters: the
     * region step can write the region into the spec that the credential step then reads, and the
     * body step needs the credential found before it.
     */
    public Response getAutonomousDBCPPTokenAccessStatus(ADBCPPHealthCheckSpecification spec){
    	    Response isInOCI = isOMCinOCI(spec);
    	    if(isInOCI!=null) return isInOCI;
		    Tuple<Response,String> regionDetails = validateAndGetRegion(spec);
		    if(regionDetails.getFst()!=null) return regionDetails.getFst();
		    Tuple<Response,Credential> credentialDetails = validateAndGetCredential(spec);
		    if(credentialDetails.getFst()!=null) return credentialDetails.getFst();
		    Tuple<Response,String> tokenBodyDetails = getPrivateTokenUrlBody(credentialDetails.getSnd());
		    if(tokenBodyDetails.getFst()!=null) return tokenBodyDetails.getFst();
		    List<Tuple<String,RestCall>> tokenAccessWorkflow = createTokenAccessWorkflow(spec, tokenBodyDetails.getSnd());
		    Tuple<Response, ClientResponse> tokenAccessWorkflowResponse = submitTokenAccessWorkflow(spec, tokenAccessWorkflow);
		    if(tokenAccessWorkflowResponse.getFst()!=null) return tokenAccessWorkflowResponse.getFst();		    
		    return processTokenAccessWorkflowResponse(spec, tokenAccessWorkflowResponse.getSnd());
    }
    
    /**
     * Returns the named field's text only when the input parses as a JSON object and the field is
     * a JSON string. A missing field or non-string value gives null, and any parse error
     * (including null input) is logged at info and also gives null. Example: {"code":"X"} gives
     * "X", while {"code":5} gives null.
     */
    public String getJSONNodeValue(String jsonInput, String nodeElement){
    	String nodeValue = null;
    	try{
            ObjectNode node = OBJECT_MAPPER.readValue(jsonInput, ObjectNode.class);
            if (node.has(nodeElement)) 
                nodeValue = (node.get(nodeElement)).getTextValue();
            return nodeValue;	
    	}
    	catch(Exception exception){
    		logger.info(exception.getMessage()+"getJSONNodeValue:",exception);
    		return null;
    	}
    }
}
