/*
 * Binds each auth scheme name used in step definitions to its handler. Each constant creates one
 * handler instance when the enum loads, and every caller that looks up that scheme shares it.
 */
package oracle.sysman.emaas.cos.step.rest.auth;

import oracle.sysman.emaas.cos.step.rest.auth.token.AutonomousDBSchemeHandler;
import oracle.sysman.emaas.cos.step.rest.auth.token.AzureOAuth2SchemeHandler;
import oracle.sysman.emaas.cos.step.rest.auth.token.CASBAuthSchemeHandler;
import oracle.sysman.emaas.cos.step.rest.auth.token.IDCSOAuth2SchemeHandler;

public enum AuthSchemes {
  BASIC_AUTH("BasicAuth", new BasicAuthSchemeHandler()),
  AWS_V4("AWSv4", new AWSAuthSchemeHandler()),
  AZURE_OAUTH2("AzureOAuth2", new AzureOAuth2SchemeHandler()),
  IDCS_OAUTH2("Oracle.IDCS.OAuth2", new IDCSOAuth2SchemeHandler()),
  ORACLE_PUBLIC_CLOUD("OraclePublicCloud", new OracleCloudAuthSchemeHandler()),
  CASB_AUTH("Oracle.CASB.Auth", new CASBAuthSchemeHandler()),
  OCI_AUTH("Oracle.OCI.Auth", new OCIAuthSchemeHandler()),
  AUTONOMOUS_DB("Oracle.Autonomous.DB", new AutonomousDBSchemeHandler());

  private final String value;

  private final AuthSchemeHandler handler;

  AuthSchemes(String v, AuthSchemeHandler handler) {
    value = v;
    this.handler = handler;
  }

  public String value() {
    return value;
  }

  public AuthSchemeHandler getHandler() {
    return handler;
  }

  /**
   * Compares names without regard to case, so "awsv4" finds AWS_V4. It returns null for an unknown
   * or null name, and callers must check for that.
   */
  public static AuthSchemes fromValue(String v) {
    for (AuthSchemes c : AuthSchemes.values()) {
      if (c.value.equalsIgnoreCase(v)) {
        return c;
      }
    }
    return null;
  }
}
