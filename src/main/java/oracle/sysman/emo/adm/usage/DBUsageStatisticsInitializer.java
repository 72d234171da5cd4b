package oracle.sysman.emo.adm.usage;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * facility initializer class
 *
 */
public class DBUsageStatisticsInitializer extends EMObjectInitializer
{
    // the static one and only instance of this class
    private static DBUsageStatisticsInitializer s_instance = null;

    /**
     * Lazy singleton; creation is not synchronized.
     */
    public static DBUsageStatisticsInitializer getInstance() {
        if (null == s_instance)
            s_instance = new DBUsageStatisticsInitializer();
        return s_instance;
    }

    private DBUsageStatisticsInitializer()
    {
    }

    /**
     * initialize() only checks that the attributes are UsageAttributes - no database access
     */
    public void initialize(Attributes attributes, EMConnection conn) throws AdminObjectException
    {
        // The cast fails with ClassCastException when the attributes are not UsageAttributes;
        // nothing else is done.
        UsageAttributes usageAttributes = (UsageAttributes)attributes;

        // No initialization
    }
}
