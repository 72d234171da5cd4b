package oracle.sysman.emaas.cos.step.rest.executor.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ReentrantServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.ExecutableStep;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.MapType;

public class BindingKeyExtractor {
	private static final Logger LOGGER = LogManager.getLogger(BindingKeyExtractor.class);
	private final ObjectMapper objectMapper;
	private final MapType mapType;
	private final ExecutableStep executableStep;
	// Below map stores the index and sensitive value
	private HashMap<String, Object> indexAndSensitiveMap;
	// Below variable will store the "encryptionKey" column of the master credential which contains index and its sensitive value(s)
	private String ocsEncryptionKeyValue;
	private String errorMessage;
 
	public BindingKeyExtractor(ExecutableStep executableStep, ObjectMapper objectMapper) {
		this.executableStep = executableStep;
		// MapType for raw deserialization 
		this.objectMapper = objectMapper;
		this.mapType = objectMapper.getTypeFactory().constructMapType(Map.class, String.class, Object.class);
	}

	public String OCSEncryptionKey(String key) throws Exception {
		// For OCS Credential Type
		if (StringUtils.isBlank(ocsEncryptionKeyValue)) {
			ocsEncryptionKeyValue = getSensitiveCredentialTypeValue(executableStep.getStepContext().getWorkflowSubmissionId(), "OCSEncryptionKey", "encryptionKey");
		}
		return getInternalCredentialValue(ocsEncryptionKeyValue, "OCSEncryptionKey", key);
	}

	public String GenericSecret(String key) throws Exception {
		// For GenericSecret Credential Type
		return getSensitiveCredentialTypeValue(key, "GenericSecret", "sensitiveValue");
	}
	
	/**
	 * Method to return the Sensitive Value for an Credential Type based on the Credential Name
	 * Check if the credentialType is indeed the same and then return the value for the required column 
	 * @param credentialName
	 * @param credentailType
	 * @param credentailTypeColumn
	 * @return sensitiveValue
	 */
	private String getSensitiveCredentialTypeValue(String credentialName, String credentailType, String credentailTypeColumn) throws Exception {
		Credential senstiveCredential = null;
		if (StringUtils.isBlank(credentialName)) {
			throw new ServiceException(ServiceErrorCode.REST_INFRASTRUCTURE_ERROR, "For a senstive Header, the Credential must have a not null/empty name");
		}
 		try {
  			Properties properties = new Properties();
  			properties.put("X-USER-IDENTITY-DOMAIN-NAME", executableStep.getStepContext().getTenantId());
  			senstiveCredential = RestStepTypeHandler.getCredentialTenantTypeBased(credentialName, properties, 
  				RestStepTypeHandler.getCredentialHeadersMap(executableStep.getStepContext().getUserId()));
		} catch (ServiceException ie) {
  			LOGGER.error("Error when retrieving credential {} of type {}.", 
   				new Object[] { credentialName, credentailType, ie });
  			throw ReentrantServiceException.checkAndCreateIfReentrantException(ie, ie.getErrorCode());
		}
		if (!credentailType.equals(senstiveCredential.getCredentialType())) {
			errorMessage = String.format("For a senstive header, the Credential %s must of type %s.", credentialName, credentailType);
  			LOGGER.error(errorMessage);
       		throw new ServiceException(ServiceErrorCode.REST_INFRASTRUCTURE_ERROR, errorMessage);
		}
 		Map<String, String> columns = senstiveCredential.getColumnValues();
		if (null != columns && columns.containsKey(credentailTypeColumn)) {
			String columnValue = columns.get(credentailTypeColumn);
			if (StringUtils.isBlank(columnValue)) {
			    errorMessage = String.format("Invalid null/empty value specified in the Credential %s of type %s.", senstiveCredential.getName(), credentailType);
			    LOGGER.error(errorMessage);
			    throw new ServiceException(ServiceErrorCode.NULL_INPUTS, errorMessage);
			}
			return columnValue;
		}   
	    errorMessage = String.format("For a senstive header, the Credential %s of type %s must have a Column %s.", credentialName, credentailType, credentailTypeColumn);
		LOGGER.error(errorMessage);
        throw new ServiceException(ServiceErrorCode.REST_INFRASTRUCTURE_ERROR, errorMessage);
	}

	/**
	 * Method to return the Sensitive Value stored under the given index
	 * in the JSON map held by the credential value.
	 * e.g. For OCSEncryptionKey{0}, the value stored under the key "0" is returned.
	 * @param ocsEncryptionKeyValue - JSON map of index and sensitive value(s)
	 * @param credentialName - OCSEncryptionKey
	 * @param indexValue - 0
	 * @return sensitiveValue
	 */
	private String getInternalCredentialValue(String ocsEncryptionKeyValue, String credentialName, String indexValue) throws Exception {
		if (indexAndSensitiveMap == null) {
			indexAndSensitiveMap = objectMapper.readValue(ocsEncryptionKeyValue, mapType);
			if (indexAndSensitiveMap.isEmpty()) {
			    errorMessage = String.format("Internal Error: Credential %s does not have any Map of index and value(s)", credentialName);
			    LOGGER.error(errorMessage);
			    throw new ServiceException(ServiceErrorCode.REST_INFRASTRUCTURE_ERROR, errorMessage);
			}
		}
		String sensitiveValue = (String)indexAndSensitiveMap.get(indexValue);
		if (StringUtils.isBlank(sensitiveValue)) {
			errorMessage = String.format("Internal Error: Credential %s does not have a index of %s in the Map", credentialName, indexValue);
		    LOGGER.error(errorMessage);
		    throw new ServiceException(ServiceErrorCode.REST_INFRASTRUCTURE_ERROR, errorMessage);
		}
		return sensitiveValue;
	}
}
