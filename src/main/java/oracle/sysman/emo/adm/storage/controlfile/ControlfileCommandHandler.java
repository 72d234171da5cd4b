/*
 * Singleton command handler for control files. getDeleteSQL returns null, and commandIssued passes
 * every command unchanged to DBObjectCommandHandler.
 */
package oracle.sysman.emo.adm.storage.controlfile;

import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public class ControlfileCommandHandler extends DBObjectCommandHandler
{

	/**
	 * Created on the first getInstance call and shared by all later callers.
	 */
	private static ControlfileCommandHandler s_controlfileCommandHandler = null;

	private ControlfileCommandHandler() {
		super();	
	}

	protected String getDeleteSQL(AdminObjectContext context)
			throws DBObjectCommandException {
		// Returns null for every context.
		return null;
	}

	/**
	 * Get the singleton instance
	 */	
	public static ControlfileCommandHandler getInstance() {
		if (s_controlfileCommandHandler == null)
			s_controlfileCommandHandler = new ControlfileCommandHandler();
		return s_controlfileCommandHandler;
	}

	/**
	 * Handle the Command Response
	 */
	public Object commandIssued(String commandId, EMConnection conn, AdminObjectContext context)
			throws SQLException, DBObjectCommandException, AdminObjectException {
		// Adds nothing of its own; the result and any exception come from the superclass.
		return super.commandIssued(commandId, conn, context);
	}
}
