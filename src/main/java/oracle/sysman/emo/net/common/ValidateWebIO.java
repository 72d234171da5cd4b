package oracle.sysman.emo.net.common;

import java.util.Hashtable;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.adm.Validation;

/**
 * Express interface for doing remote validation calls to Web server.
 */
public interface ValidateWebIO extends Validation
{
  /**
   * Validates the IO handler. Does all the necessary setup for
   * executing remote socket commands.
   */
  public void validateWebIOHandle(WebIOHandler handle, Host host, EMCredentialReference credRef, Hashtable propBag);
}
