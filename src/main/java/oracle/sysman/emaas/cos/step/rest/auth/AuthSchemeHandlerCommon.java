/*
 * Shared base for the auth scheme handlers. It checks credential columns against a
 * column-to-message map, throwing a ServiceException with EMPTY_DATA for the first column whose
 * value is null or empty. It also encodes endpoints with a default special-character map, which
 * subclasses can change by declaring their own map.
 */
package oracle.sysman.emaas.cos.step.rest.auth;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RestURIFormatEnum;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.URIQueryParamsUtils;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;

import org.apache.commons.lang3.StringUtils;

public abstract class AuthSchemeHandlerCommon implements AuthSchemeHandler {

 
  /**
   * Static, so one map is shared by every handler instance and every subclass; a set call replaces
   * it for all of them.
   */
  private static Map<String, String> userInputsMap = null;

  public static Map<String, String> getUserInputsMap() {
    return userInputsMap;
  }

  public static void setUserInputsMap(Map<String, String> userInputsMap) {
    AuthSchemeHandlerCommon.userInputsMap = userInputsMap;
  }
  
  public AuthSchemeHandlerCommon() {
    
  }
  @Override
  public boolean validateCredential(Credential credential, Map<String, String> colToErrorMsg) throws ServiceException {
    Map<String, String> credCols = credential.getColumnValues();

    for (Map.Entry<String, String> entry : colToErrorMsg.entrySet()) {
      isEmptyCredProperty(credCols.get(entry.getKey()), entry.getValue());
    }
    return true;
  }

  /**
   * Despite the name it returns nothing and throws instead; StringUtils.isEmpty treats both null
   * and "" as empty.
   */
  public void isEmptyCredProperty(String propValue, String errorMsg) throws ServiceException {
    if (StringUtils.isEmpty(propValue)) {
      throw new ServiceException(ServiceErrorCode.EMPTY_DATA, errorMsg);
    }
  }

  public static Map<String, String> specialCharsHandleOverrideMap = null;
  static {
    
    Map<String, String> charsMap = new HashMap<>();
    charsMap.put("\\+", "%20");
    specialCharsHandleOverrideMap =  Collections.unmodifiableMap(charsMap);
  }


  @Override
  public String getEncodedRestEndpoint(String uri, Map<String, String> queryParamsMap, RestURIFormatEnum uriFormat) throws ServiceException {
 
    return URIQueryParamsUtils.getEncodedRestEndpoint(uri, queryParamsMap, specialCharsHandleOverrideMap, uriFormat);
  }


}
