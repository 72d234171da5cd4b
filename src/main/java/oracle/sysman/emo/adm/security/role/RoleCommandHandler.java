/*
 * Supplies the DROP ROLE statements used when roles are deleted, filling the RoleSQLList.RoleDrop
 * template with a role name. getDeleteSQL drops the single object named by the context, while
 * getDeleteSQLs builds one statement per entry in the context's "onames" vector, in the same
 * order. One shared instance is handed out by getInstance, and command dispatch is left to the
 * superclass.
 */
package oracle.sysman.emo.adm.security.role;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public class RoleCommandHandler extends DBObjectCommandHandler 
{
	///////////////////////////////////////////////////
	// constructor and initialization methods
	///////////////////////////////////////////////////
    private RoleCommandHandler()
    {
	}

    ///////////////////////////////////////////////////
    // protected
    ///////////////////////////////////////////////////
    protected String getDeleteSQL( AdminObjectContext context )
        throws DBObjectCommandException
    {
		String[] bindings = new String[1];
		// Get the name and bind with DropSQL
		bindings[0] = getObjectName( context );

		return doSubs( RoleSQLList.RoleDrop, bindings );
    }

	protected String[] getDeleteSQLs(AdminObjectContext context)
		throws oracle.sysman.emo.adm.DBObjectCommandException
	{
		// The context must carry a Vector of String role names under "onames"; an empty vector
		// yields an empty array.
		Vector onames = (Vector) context.getContextAttribute("onames");
		int size = onames.size();
		String[] sqls = new String[size];
		for (int i = 0; i < size; i++) {
			String[] bindings = new String[1];
			bindings[0] = (String) onames.elementAt(i);
			sqls[i] = doSubs(oracle.sysman.emo.adm.security.role.RoleSQLList.RoleDrop, bindings);
		}
		return sqls;
 	}
	///////////////////////////////////////////////////
	// singleton and initialization factory methods
	///////////////////////////////////////////////////
    private static RoleCommandHandler s_roleCommandHandler;
    /**
     * Creates the instance on the first call and returns the same one afterwards; the private
     * constructor keeps other code from making more.
     */
    public static RoleCommandHandler getInstance()
    {
		if( s_roleCommandHandler == null )
	    s_roleCommandHandler = new RoleCommandHandler();
		
		return s_roleCommandHandler;
    }

    ///////////////////////////////////////////////////
    // interface methods
    ///////////////////////////////////////////////////
    public Object commandIssued( String commandId,
				 EMConnection conn,
				 AdminObjectContext context )
	throws SQLException,
	       DBObjectCommandException, AdminObjectException
    {	
		// Every command goes straight to the superclass handling.
		return super.commandIssued( commandId, conn, context );
    }	
}
