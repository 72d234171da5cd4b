/*
 * Singleton command handler for feature usage objects that supplies no delete statement and reads
 * messages from the feature usage bundle for its locale.
 */
package oracle.sysman.emo.adm.usage;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.usage.DBFeatureUsageMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

/**
 * Command handler for the feature usage bean.
 */
public class UsageCommandHandler extends DBObjectCommandHandler
{
  
  private static UsageCommandHandler s_usageCommandHandler;

  private UsageCommandHandler()
  {
    super();
  }

  protected String getDeleteSQL(AdminObjectContext a_context)
        throws DBObjectCommandException
  {
   // The same empty delete SQL is returned for every context.
   return "";
   
   }

 

  
  public static UsageCommandHandler getInstance()
  {
    // The instance is built on the first call and shared afterwards.
    if(s_usageCommandHandler==null)
    {
      s_usageCommandHandler = new UsageCommandHandler();
    }

    return s_usageCommandHandler;
  }
  
  private String getString(String MsgID)
	{
		return getBundle().getString(MsgID);
	}  	
  
	private ResourceBundle getBundle()
	{
		return ResourceBundle.getBundle(DBFeatureUsageMsg.class.getName(), getLocale());
	}
	  	
  
}
