/*
 * Defines what every auth scheme handler supplies: apply adds authentication to a RESTInvocation,
 * validateCredential checks credential columns, and getEncodedRestEndpoint builds the encoded
 * request URI.
 */
package oracle.sysman.emaas.cos.step.rest.auth;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RestURIFormatEnum;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;

public interface AuthSchemeHandler {

 
  public void apply(RESTInvocation restData, Credential credential) throws ServiceException;


  public boolean validateCredential(Credential credential, Map<String, String> colToErrorMap) throws ServiceException;

  
  
  public String getEncodedRestEndpoint(String uri, Map<String, String> queryParamsMap, RestURIFormatEnum uriFormat) throws ServiceException ;

  
}
