/*
 * Signs a REST invocation with AWS signature v4. apply first checks that the access key and secret
 * key columns are non-empty, wraps the credential in an AWSCredential, checks region and service
 * name, and then hands the invocation to the AWS request builder. Any failed check throws a
 * ServiceException with EMPTY_DATA before any signing work starts. The handler also supplies its
 * own special-character map when the endpoint URI and query parameters are encoded.
 */
package oracle.sysman.emaas.cos.step.rest.auth;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RestURIFormatEnum;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.URIQueryParamsUtils;
import oracle.sysman.emaas.cos.step.rest.auth.model.AWSCredential;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;
import oracle.sysman.emaas.cos.step.rest.executor.impl.aws.AWSRestRequestBuilder;

public class AWSAuthSchemeHandler extends AuthSchemeHandlerCommon {

  

  //AWS signature v4
  
  public static Map<String, String> propErrorMsgMap = null;
 
  public static final String ACCESS_KEY_ERROR_MSG = "AWS credential - Access Key value is empty.";

  public static final String ACCESS_SECRET_ERROR_MSG = "AWS credential - Access Secret value is empty.";

  public static final String REGION_ERROR_MSG = "AWS credential - Region value is empty.";

  public static final String SERVICE_NAME_ERROR_MSG = "AWS credential - Service name value is empty.";

  static {

    Map<String, String> msgMap = new HashMap<String, String>();
    msgMap.put("accessKey", ACCESS_KEY_ERROR_MSG);
    msgMap.put("secretKey", ACCESS_SECRET_ERROR_MSG);
    msgMap.put("region", REGION_ERROR_MSG);
    msgMap.put("serviceName", SERVICE_NAME_ERROR_MSG);

    propErrorMsgMap = Collections.unmodifiableMap(msgMap);
    
    

    	}

  
  // Special characters in encoded query parameters are handled the AWS way
  public static Map<String, String> specialCharsHandleOverrideMap = null;
  static {
    
    Map<String, String> charsMap = new HashMap<>();
    charsMap.put("\\+", "%20");
    charsMap.put("%7E","~");
    specialCharsHandleOverrideMap =  Collections.unmodifiableMap(charsMap);
  }
  
  @Override
  public void apply(RESTInvocation restData, Credential credential) throws ServiceException {

    //local credential field name validation
    validateCredential(credential, propErrorMsgMap);

    // Built only after the key columns have passed validation; region and service name are read
    // from this wrapper rather than from the raw columns.
    AWSCredential awsCredential = new AWSCredential(credential);

    // region and service name are validated separately from the credential columns
    validateRegionServiceName(awsCredential.getRegion(), awsCredential.getServiceName());


    // The builder object is not kept, so its only lasting effect is whatever it writes onto
    // restData.
    new AWSRestRequestBuilder(restData, awsCredential).buildAWSv4RequestHeaders();

  }

  @Override
  public boolean validateCredential(Credential credential, Map<String, String> colToErrorMsg) throws ServiceException {
    Map<String, String> credCols = credential.getColumnValues();

    isEmptyCredProperty(credCols.get("accessKey"), ACCESS_KEY_ERROR_MSG);

    isEmptyCredProperty(credCols.get("secretKey"), ACCESS_SECRET_ERROR_MSG);
    return true;
  }
  
  /**
   * Throws the region message before the service name is looked at, so a credential missing both
   * reports only the region.
   */
  public void validateRegionServiceName(String region, String serviceName) throws ServiceException{

    isEmptyCredProperty(region, REGION_ERROR_MSG);

    isEmptyCredProperty(serviceName, SERVICE_NAME_ERROR_MSG);
    
  }

  @Override
  public String getEncodedRestEndpoint(String uri, Map<String, String> queryParamsMap, RestURIFormatEnum uriFormat) throws ServiceException {
 
    return URIQueryParamsUtils.getEncodedRestEndpoint(uri, queryParamsMap, specialCharsHandleOverrideMap, uriFormat);
  }

}
