/*
 * Holds one lazily created instance whose initialize step only casts the given attributes to
 * RsrcplnAttributes and reads nothing, so any other Attributes subtype fails there with a
 * ClassCastException.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 *Resource Manager Initializer
 */

public class DBRsrcplnInitializer extends EMObjectInitializer
{
  private static DBRsrcplnInitializer s_instance =
    null;

  public static DBRsrcplnInitializer getInstance()
  {
    if (s_instance == null)
      s_instance =
        new DBRsrcplnInitializer();
    return s_instance;
  }

  /**
   * Private, so getInstance is the only way to obtain an instance.
   */
  private DBRsrcplnInitializer()
  {
    // empty
  }

  /**
   * @param attribute
   * @param conn
   * @throws AdminObjectException
   */
  @Override
  public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException
  {
    //Cast
    RsrcplnAttributes rsrcplnAttr =
      (RsrcplnAttributes) attribute;
  }

}
