/*
 * Provides one shared search initializer, created on the first getInstance call, whose initialize
 * leaves the given attributes unchanged and does no database work.
 */
package oracle.sysman.emo.adm.usage;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * search initializer class
 *
 */
public class DBSearchInitializer extends EMObjectInitializer
{
    // the static one and only instance of this class
    private static DBSearchInitializer s_instance = null;

    public static DBSearchInitializer getInstance() {
        if (s_instance == null)
            s_instance = new DBSearchInitializer();
        return s_instance;
    }

    private DBSearchInitializer()
    {
    }

    /**
     * The body is empty, so attribute and conn are both ignored and nothing is read or thrown.
     */
    public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException
    {
    }
}
