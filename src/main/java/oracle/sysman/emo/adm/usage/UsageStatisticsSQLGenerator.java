package oracle.sysman.emo.adm.usage;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * Lazily created singleton; the unsynchronized check lets concurrent first calls each create an
 * instance.
 */
public class UsageStatisticsSQLGenerator extends EMObjectSQLGenerator
{
    private static UsageStatisticsSQLGenerator s_instance = null;

    public static UsageStatisticsSQLGenerator getInstance()
    {
        if ( s_instance == null)
        {
        	s_instance = new UsageStatisticsSQLGenerator();
        }
        return s_instance;
    }

    private UsageStatisticsSQLGenerator()
    {
    }

    //...usage statistics are read only, so there is nothing to create
    public String getCreateSQL(BaseAdminObject object)
    {
        return "";
    }

    //...usage statistics are read only, so there is nothing to edit
    public Vector getEditSQLs(BaseAdminObject object)
    {
    	return new Vector();
    	
    }
}
