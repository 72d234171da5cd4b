/*
 * Runs template commands against the database through one shared handler. getInstance creates it
 * lazily under the class lock, and the private constructor keeps other code from making more.
 */
package oracle.sysman.emo.dist.advRepl.tempadmin;

import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public class MVTemplateCommandHandler extends DBObjectCommandHandler {

	private static final Log4jLogger s_log = Log4jLogger.getInstance( "emo.advRepl" );
    
	private static MVTemplateCommandHandler thisInstance = null;


	public static synchronized MVTemplateCommandHandler getInstance() {

		if ( thisInstance == null) {
			thisInstance = new MVTemplateCommandHandler();
		}

		return ( thisInstance );
	}


	private MVTemplateCommandHandler() { };


	/**
	 * Returns the DELETE statement for the template; currently empty.
	 */
	protected String getDeleteSQL(AdminObjectContext context)
			throws DBObjectCommandException {

		String deleteSQL = "";
		return( deleteSQL );

	}


    public Object onDelete( EMConnection con, AdminObjectContext context )
			throws SQLException, DBObjectCommandException {

			// Parameters are checked first, so no statement is built or run when validation
			// throws. The method returns null after the DDL runs.
			validateParameters(con, context);

			String stmt = getDeleteSQL( context );
			executeDDL(con, stmt);

		return null;
	}


}
