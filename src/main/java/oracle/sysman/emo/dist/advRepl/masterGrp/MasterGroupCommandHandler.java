/*
 * Supplies master group command handling as a single shared instance: the constructor is private
 * and getInstance creates the object lazily on first use.
 */
package oracle.sysman.emo.dist.advRepl.masterGrp;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

/**
 * This class has concrete methods for managing Master Group objects.
 *
 */
public class MasterGroupCommandHandler extends DBObjectCommandHandler
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl.masterGrp");
    private static MasterGroupCommandHandler thisInstance = null;

    private MasterGroupCommandHandler()
    {
    }

    public static synchronized MasterGroupCommandHandler getInstance()
    {
        // getInstance is synchronized, so concurrent first calls cannot create two separate
        // instances.
        if (thisInstance == null)
            thisInstance = new MasterGroupCommandHandler();
        return thisInstance;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emo.adm.DBObjectCommandHandler#getDeleteSQL(oracle.sysman.emSDK.admObj.AdminObjectContext)
     */
    protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
    {
        return null;
    }

}
