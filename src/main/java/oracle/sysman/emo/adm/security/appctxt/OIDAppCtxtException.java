/*
 * Wraps another exception and reports that exception's localized message as its own message.
 */
package oracle.sysman.emo.adm.security.appctxt;

public class OIDAppCtxtException extends Exception {
  String       sMessage                       = "";
  Exception _e = null;

  public OIDAppCtxtException(Exception e) {
    super();
    _e = e;
  }

  public String getMessage() {
    return(_e.getLocalizedMessage());
  }
}
