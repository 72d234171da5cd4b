/*
 * Wraps two DBVerify checks and turns the list each one returns into a boolean or an exception.
 * Both methods read that list by position, with element 2 holding an error message.
 */
package oracle.sysman.emo.adm.security.dirobject.remote;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.DBVerify;

/**
 * Wrapper around the DBVerify credential and directory checks.
 *
 */

public class DirObjRemoteOpHelper {
  public DirObjRemoteOpHelper() {
    super();
  }
  
  // Verifies the credentials; throws with the error message if the check fails
  public static boolean verifyCredentials(Connection oRepositoryConnect, EMCredentialReference credentialReference, String a_strDBName,
                                          String a_strCredentialType, Locale a_LocaleTodisplay) throws AdminObjectException {
    ArrayList o_arrRetVal;
    o_arrRetVal = DBVerify.verifyCredentials(a_strDBName, a_strCredentialType, credentialReference, a_LocaleTodisplay);
    // Element 2 must be a non-null String. An empty string means the check passed; any other text
    // becomes the AdminObjectException message, so this method never returns false.
    String strErrorMessage = (String)o_arrRetVal.get(2);
    if (strErrorMessage.length() != 0) {
      throw new AdminObjectException(strErrorMessage);
    }
    else {
      return true;
    }
  }

  // Checks whether the directory exists on the target
  public static boolean verifyDirectory(Connection oRepositoryConnect,
                                        EMCredentialReference oCredentialRef,
                                        String a_strTargetName,
                                        String a_strTargetType,
                                        String a_strDirName,
                                        Locale a_LocaleTodisplay) {
    boolean boolRetVal = false;
    ArrayList o_arrRetVal;
    o_arrRetVal = DBVerify.dirExists(oRepositoryConnect, a_strTargetName, a_strTargetType, oCredentialRef, a_strDirName, a_LocaleTodisplay);
    String strErrorMessage = (String)o_arrRetVal.get(2);
    if (strErrorMessage.length() != 0) {
      boolRetVal = false;
    }
    // Element 3 is read as a status text, and the result is true only when it equals exactly "OK"
    // (case-sensitive). Any other text gives false, and a null element 3 would throw
    // NullPointerException.
    String strSuccessMessage = (String)o_arrRetVal.get(3);
    if (strSuccessMessage.equals("OK")) {
      boolRetVal = true;
    }
    else {
      boolRetVal = false;
    }

    return boolRetVal;
  }
}
