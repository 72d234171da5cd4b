/*
 * Adds an HTTP Basic Authorization header to a REST invocation after checking that the credential
 * has a non-empty username and password.
 */
package oracle.sysman.emaas.cos.step.rest.auth;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.auth.model.BasicAuthCredential;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;

@SuppressWarnings("Duplicates")
public class BasicAuthSchemeHandler extends AuthSchemeHandlerCommon {
  private static final String AUTHORIZATION_HEADER = "Authorization";

  public static final String USERNAME_ERROR_MSG = "Basic authentication - user name value is empty.";

  public static final String PASSWORD_ERROR_MSG = "Basic authentication - password value is empty.";

  /**
   * The listed columns are the ones apply requires through the inherited loop in
   * validateCredential.
   */
  public static Map<String, String> propErrorMsgMap = null;

  static {

    Map<String, String> msgMap = new HashMap<String, String>();
    msgMap.put("username", USERNAME_ERROR_MSG);
    msgMap.put("password", PASSWORD_ERROR_MSG);

    propErrorMsgMap = Collections.unmodifiableMap(msgMap);
  }

  @Override
  public void apply(RESTInvocation restData, Credential credential) throws ServiceException {
    // 1 Constants used for basic authentication
    final String AUTHORIZATION_VALUE = "Basic ";

    //local credential field name validation
    validateCredential(credential, propErrorMsgMap);

    BasicAuthCredential basicAuthCredential = new BasicAuthCredential(credential);

    // compute Basic Auth value for the auth token
    String authString = basicAuthCredential.getUsername() + ":" + basicAuthCredential.getPassword();
    String basicAuthString =
        AUTHORIZATION_VALUE + DatatypeConverter.printBase64Binary(authString.getBytes(StandardCharsets.UTF_8));

    // set the auth token on the headers
    restData.addHeader(AUTHORIZATION_HEADER, basicAuthString);
  }
}
