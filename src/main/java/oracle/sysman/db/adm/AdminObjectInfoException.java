/*
 * Exception type that carries only a message, raised as an AdminObjectException.
 */
package oracle.sysman.db.adm;

import oracle.sysman.emSDK.admObj.AdminObjectException;

public class AdminObjectInfoException extends AdminObjectException
{

  public AdminObjectInfoException(String message) {
    
    super ( message) ;
  }
}
