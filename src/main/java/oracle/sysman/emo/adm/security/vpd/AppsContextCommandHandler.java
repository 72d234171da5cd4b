/*
 * Supplies the DROP CONTEXT statement for an application context namespace through one shared
 * handler instance. The namespace is the object name taken from the admin object context, passed
 * through BeanUtils.addQuotes and substituted into the statement.
 */
package oracle.sysman.emo.adm.security.vpd;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

/**
 * Command handler for application contexts
 */

public class AppsContextCommandHandler extends DBObjectCommandHandler
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.adm.security.vpd");

	private static AppsContextCommandHandler thisInstance = null;

	private AppsContextCommandHandler()
	{
	}

    /**
     * Synchronized so that concurrent first calls create only one instance. The private
     * constructor makes this the only way to obtain a handler.
     */
    public static synchronized AppsContextCommandHandler getInstance()
    {
		if(thisInstance == null)
	    	thisInstance = new AppsContextCommandHandler();

		return(thisInstance);
    }

    protected String getDeleteSQL(AdminObjectContext objectContext) throws DBObjectCommandException
    {
    	String[] bindings = null;
    	String deleteSQL = "DROP CONTEXT %s ";
    	bindings = new String[1];
        String namespaceName = getObjectName(objectContext);
        bindings[0] = BeanUtils.addQuotes(namespaceName);
        deleteSQL = doSubs(deleteSQL, bindings);
         return deleteSQL;
    }
}
