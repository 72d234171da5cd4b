package oracle.sysman.emaas.cos.step.rest.executor.impl;

import javax.ws.rs.core.MediaType;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestRequestInputValidator {
	private static final Logger s_log = LogManager.getLogger(RestRequestInputValidator.class);
	public static final String CONTENT_TYPE = "CONTENT_TYPE";
	public static final String ACCEPT_MEDIA_TYPE = "ACCEPT_MEDIA_TYPE";

	/**
	 * Validate the inputs for performing the REST call.
	 * Also sets the content length header.
	 * @param restData
	 * @param credential
	 */
	public void validate(RESTInvocation restData, Credential credential) throws ServiceException {
		// Check whether the uri is given or not
		if (StringUtils.isBlank(restData.getUri())) {
			throw new ServiceException(ServiceErrorCode.EMPTY_URI_AND_SERVICE_NAME, "Input Error - Resource URI is empty. "
					+ "Please check inputs.");
		}
		// Check whether the method name is given or not
		if (StringUtils.isBlank(restData.getMethod())) {
			throw new ServiceException(ServiceErrorCode.EMPTY_METHOD_NAME, "Input Error - Method name must be specified. "
					+ "It cannot be empty. Please check inputs.");
		}
		try {
			restData.setMethod(RestHttpMethodNamesEnum.fromValue(restData.getMethod()).value());
		} catch (IllegalArgumentException iae) {
			throw new ServiceException(ServiceErrorCode.INVALID_METHOD_NAME, "Input Error - Method name " + restData.getMethod() + " is not valid. Please check inputs.");
		}
		// Check the content type and accept media type and validate them
		validateMediaTypeValues(restData, CONTENT_TYPE);
		validateMediaTypeValues(restData, ACCEPT_MEDIA_TYPE);
		// Check if any one of above method name POST, PUT is input. If yes, then check whether body/header has the content length or not
		// If not, then set the content length header to 0
		if ((restData.getMethod().equals(RestHttpMethodNamesEnum.POST.value()) || restData.getMethod().equals(RestHttpMethodNamesEnum.PUT.value())) && 
				StringUtils.isEmpty(restData.getBody()) && restData.getHeaders() != null && !restData.getHeaders().containsKey("Content-Length")) {
			restData.getHeaders().put("Content-Length", Integer.toString(0));
		}

		// Check if the the userAuthScheme mentioned by the user does not match with the type of the credential from credentialStore, if yes then throw exception

		if (credential != null && !StringUtils.isBlank(restData.getUserAuthScheme()) && credential.getCredentialType() != null && !credential.getCredentialType().equals(restData.getUserAuthScheme())) {
			throw new ServiceException(ServiceErrorCode.CREDENTIAL_TYPE_MISMATCH, "Input Error - Auth scheme specified by user and credential type in the Credential store does not match. Please check inputs.");
		}

	}

	private void validateMediaTypeValues(RESTInvocation restData, String inputType) throws ServiceException {
		String mediaTypesInput = null;
		if (inputType.equals(CONTENT_TYPE)) {
			mediaTypesInput = restData.getContentType();
		} else {
			mediaTypesInput = restData.getAcceptMediaType();
		}
		// Validate each element
		if (!StringUtils.isBlank(mediaTypesInput)) {
			String[] mediaTypeArrInp = mediaTypesInput.split(",");
			StringBuilder sb = new StringBuilder();
			for (int cnt = 0; cnt < mediaTypeArrInp.length; cnt++) {
				MediaType mediaType = null;
				try {
					mediaType = MediaType.valueOf(mediaTypeArrInp[cnt]);
				} catch (Exception e) {
					handleInvalidMediaType(mediaTypeArrInp[cnt]);
				}
				if (mediaType == null) {
					handleInvalidMediaType(mediaTypeArrInp[cnt]);
				} else {
					sb.append(mediaTypeArrInp[cnt]);
					sb.append(",");
				}
				setContentTypeAcceptMediaValue(sb.toString().substring(0, sb.toString().length() - 1), inputType, restData);
			}
		}
	}

	private void handleInvalidMediaType(String mediaType) throws ServiceException {
		throw new ServiceException(ServiceErrorCode.INVALID_MEDIA_TYPE_NAME, "Input Error - Media type " + mediaType + " is invalid. Please check inputs.");
	}

	private void setContentTypeAcceptMediaValue(String value, String type, RESTInvocation restData) {
		if (type.equals(CONTENT_TYPE)) {
			restData.setContentType(value);
		} else {
			restData.setAcceptMediaType(value);
		}
	}
}
