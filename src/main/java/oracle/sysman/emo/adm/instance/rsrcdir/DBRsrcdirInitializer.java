/*
 * Singleton initializer that RsrcdirBean.getInitializer returns for initialization type 0. Its
 * initialize only casts the attributes to RsrcdirAttributes, so it loads nothing and throws
 * ClassCastException for any other type.
 */
package oracle.sysman.emo.adm.instance.rsrcdir;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class DBRsrcdirInitializer extends EMObjectInitializer
{
  private static DBRsrcdirInitializer s_instance = null;      

  public static DBRsrcdirInitializer getInstance()
  {
    if(s_instance == null)     
    {
      s_instance = new DBRsrcdirInitializer();

    }
    return s_instance;
  }

  private DBRsrcdirInitializer()
  {
  }

  public void initialize(Attributes attribute, EMConnection emConnection)
  throws AdminObjectException
  {
    RsrcdirAttributes rsrcdirAttr = (RsrcdirAttributes)attribute;
  }
}
