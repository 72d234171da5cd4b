package oracle.sysman.emo.util.dbclone;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Opens the pluggable databases given in the read only and
 * read write PDB lists on the destination database (and, for
 * a cold clone, on the source database as well), then
 * synchronizes the pluggable targets in EM.
 */
public class DBOpenPDBs implements CommandExecutor {
	// Logger
	private static final Logger LOGGER = Logger.getLogger(DBOpenPDBs.class);

	// Security Context
	private EMSecurityContext emSecCtx = null;

	// Output Writer
	Writer outputWriter;

	// Output String
	private StringBuilder output = new StringBuilder("");

	// Credential usage of the source database credentials
	public static final String SRC_CRED_USAGE = "srcDBCreds";

	// Parameter holding the name of the source target
	public static final String SOURCE_TARGET_NAME = "sourceTargetName";

	// Parameter holding the type of the source target
	public static final String SOURCE_TARGET_TYPE = "sourceTargetType";

	/**
	 * The entry point for command execution
	 * @param commandName used only for messages
	 * @param commandParameters dynamic properties as passed from the step
	 * @param manager the EM framework that executes the step
	 * @return the step status pair
	 */
	@Override
	public int[] executeCommand(String commandName,
			HashMap commandParameters, CommandManager manager) {

		// Both database connections start as null so the finally block closes only the ones that
		// were actually opened.
		Connection repConn = null;
		EMConnection connS = null;
		EMConnection connD = null;

		try {
			// Initialize the internal variables
			emSecCtx = EMSecurityContext.getSecurityContext();
			repConn = manager.getContextConnection();
			outputWriter = manager.getOutputWriter(repConn);
			
			JobTarget srcTarget = fetchTarget(manager, commandParameters,
					SOURCE_TARGET_NAME, SOURCE_TARGET_TYPE);

			if (srcTarget == null) {
				appenMsg("Source Target is not provided.");
				writeOutput();
				// A missing source target ends the step with status pair {3, 1} before any
				// credential or connection work is done.
				return new int[] { 3, 1 };
			}

			appenMsg("Source Target: " + srcTarget.getName() + ":"
					+ srcTarget.getType());

			// Get the Database User Credentials
			EMCredentialReference srcDBCredRef = manager
					.getCredentialReference(SRC_CRED_USAGE, srcTarget);

			// A reference with an empty GUID counts as missing, the same as a null reference.
			if (srcDBCredRef == null || isEmpty(srcDBCredRef.getReferenceGuid())) {
				appenMsg("Source Target Credentials are not provided.");
				writeOutput();
				return new int[] { 3, 1 };
			}

			appenMsg("Source Target Credential Guid: "
					+ srcDBCredRef.getReferenceGuid() + " and Cred Name: "
					+ DBCloneUtil.getCredName(srcDBCredRef));

			// Get Read Only and Read Write Pluggable Databases List
			String readOnlyPDBs = (String) commandParameters
					.get("commaSepROOpenPDBS");
			String readWritePDBs = (String) commandParameters
					.get("commaSepRWOpenPDBS");

			// Having neither list is not a failure; the step returns the success pair {5, 0}
			// without connecting to any database.
			if (isEmpty(readOnlyPDBs) && isEmpty(readWritePDBs)) {
				appenMsg("Pluggable Database list is empty.");
				writeOutput();
				return new int[] { 5, 0 };
			}

			appenMsg("Read Only Pluggable Database List: " + readOnlyPDBs);
			appenMsg("Read Write Pluggable Database List: " + readWritePDBs);

			// Get the destination database target name
			String stbyTargetName = (String) commandParameters
					.get("stbyTargetName");

			String destTargetName = (String) commandParameters
					.get("em_target_name");

			// Only one of the two names is required; when the standby name is empty, the name from
			// em_target_name is used instead.
			if (isEmpty(stbyTargetName) && isEmpty(destTargetName)) {
				appenMsg("Destination database target name must be provided.");
				writeOutput();
				return new int[] { 3, 1 };
			}

			// After this line, stbyTargetName holds the destination target name in every case, and
			// the rest of the method relies on that.
			stbyTargetName = StandbyUtil.checkEmpty(stbyTargetName) == true ? destTargetName : stbyTargetName;
			
			appenMsg("Destination Database Target Name: " + stbyTargetName);

			String stbyTargetType = "oracle_database";
			appenMsg("Destination Database Target Type: " + stbyTargetType);

			/**
			 * 1st: For a cold clone, open the Source Database PDBs based on the ReadOnly/ReadWrite mode.
			 * 2nd: Open the destination database PDBs based on the Readonly/ReadWrite mode.
			 * 3rd: Synch Pluggable targets in EM
			 */
			
			String coldClone = (String)commandParameters.get("coldCloneFlag");

			appenMsg("Cold Clone Flag: " + coldClone);
			
			// This throws a NullPointerException if coldCloneFlag is missing, and that goes to the
			// outer catch, which returns {3, 5}.
			if(coldClone.equalsIgnoreCase("Y")) {
				// A source with a cluster parent is reached through the rac_database target, while
				// a standalone source uses its own oracle_database target.
				String racTargetName = RacTargetUtil.getParent(repConn, srcTarget.getName(), srcTarget.getType());
				
				if(isEmpty(racTargetName)) {
					appenMsg("Fetching EM Connection to the source target: " + srcTarget.getName() + ":" + "oracle_database");
					connS = (EMConnection)DBConnectionUtil.getConnection(srcTarget.getName(), "oracle_database", srcDBCredRef.getCredential());
				}
				else {
					appenMsg("Fetching EM Connection to the source target: " + racTargetName + ":" + "rac_database");
					connS = (EMConnection)DBConnectionUtil.getConnection(racTargetName, "rac_database", srcDBCredRef.getCredential());
				}
				
				// Pending messages are flushed before the source PDBs are opened, so they reach
				// the job output even if opening fails.
				writeOutput();
				
				openPDBs(connS, readOnlyPDBs, readWritePDBs);
			}

			appenMsg("Fetching EM Connection to the destination target: "
					+ stbyTargetName + ":" + stbyTargetType);
			writeOutput();

			// The destination is reached with the source database credential; no separate
			// destination credential is read.
			connD = (EMConnection) DBConnectionUtil.getConnection(stbyTargetName,
					stbyTargetType, srcDBCredRef.getCredential());
			
			openPDBs(connD, readOnlyPDBs, readWritePDBs);
			
			//Synch the Pluggable Targets
			try {
				appenMsg("Synchronizing pluggable targets for: "+ stbyTargetName );
				DBConfigUtil.syncPluggableDbTargets(stbyTargetName,	stbyTargetType);
				appenMsg("Synchronized pluggable targets for: " + stbyTargetName);
			} catch (Exception e) {
				StandbyUtil.logger.error("Error during sync pluggable databases.", e);
			}

			writeOutput();
		} catch (Exception e) {
			LOGGER.severe("Error in [DBOpenPDBs:executeCommand] ", e);

			// This return still runs the finally block, so the output is written and all
			// connections are closed before the failure status is given back.
			return new int[] { 3, 5 };
		} finally {
			// The first exception stops the rest of this block, so a failed write or close leaves
			// the remaining resources unclosed.
			try {
				writeOutput();

				if (outputWriter != null)
					outputWriter.close();

				if (repConn != null)
					repConn.close();

				if (connS != null)
					connS.close();

				if (connD != null)
					connD.close();
			} catch (SQLException e) {
				LOGGER.severe(
						"Exception occurred while closing the repository connection. Please refer to the Management Server Logs for more information.",
						e);
			} catch (IOException e) {
				LOGGER.severe(
						"Exception occurred while closing the output writer. Please refer to the Management Server Logs for more information.",
						e);
			}
		}

		// This line is reached only when no exception occurred; the early returns above use their
		// own status pairs.
		return new int[] { 5, 0 };
	}

	/**
	 * Writes the output string to the outputWriter. Resets the output to empty
	 * string.
	 * 
	 * @throws IOException
	 */
	private void writeOutput() throws IOException {
		if (outputWriter != null) {
			outputWriter.write(output.toString());
			outputWriter.flush();
		}

		// The buffer is cleared even when there is no writer, so each message is written at most
		// once.
		output = new StringBuilder("");
	}

	private void appenMsg(String msg) {
		// Every message begins with a newline, so the text written to the output starts with a
		// blank line.
		output.append("\n" + msg);

		if (LOGGER.isFineEnabled()) {
			LOGGER.fine(msg);
		}
	}

	private boolean isEmpty(String value) {
		// A string of only spaces is not treated as empty here.
		return value == null || value.equalsIgnoreCase("");
	}

	/**
	 * Reads the target name and type from the command parameters
	 * 
	 * @param manager
	 * @param commandParameters
	 * @param targetNameParam
	 * @param targetTypeParam
	 * @return the target, or null if name or type is missing
	 */
	private JobTarget fetchTarget(final CommandManager manager,
			final Map commandParameters, final String targetNameParam,
			final String targetTypeParam) {
		String targetName = (String) commandParameters.get(targetNameParam);
		String targetType = (String) commandParameters.get(targetTypeParam);

		// Both the name and the type must be non-empty; if either is missing, the caller gets
		// null.
		if (!isEmpty(targetName) && !isEmpty(targetType)) {
			return new JobTarget(targetName, targetType);
		}

		manager.getUserLogger().warning("EM-00174");

		appenMsg("Target name or type not passed to the step.");

		return null;
	}

	private void openPDBs(EMConnection conn, String readOnlyPDBs, String readWritePDBs) {
		String openMode = DBCloneUtil.fetchOpenModeofDatabase(conn);

		// If the open mode contains no READ, for example when the database is mounted, no PDB is
		// opened and no message is written.
		if (openMode != null && openMode.toUpperCase().matches("(.*)READ(.*)")) {
			// When the container is open READ ONLY, the read-write list is also opened read only.
			if (openMode.toUpperCase().matches("(.*)READ ONLY(.*)")) {
				appenMsg("Opening the PDBs...");

				if (!isEmpty(readOnlyPDBs)) {
					DBCloneUtil.openROPDBs(conn, readOnlyPDBs);
				}

				if (!isEmpty(readWritePDBs)) {
					// This calls openROPDBs for the read-write list, which matches the READ ONLY
					// branch described above.
					DBCloneUtil.openROPDBs(conn, readWritePDBs);
				}

				appenMsg("PDBs altered successfully.");
			} else {
				appenMsg("Opening the PDBs...");

				if (!isEmpty(readOnlyPDBs)) {
					DBCloneUtil.openROPDBs(conn, readOnlyPDBs);
				}

				if (!isEmpty(readWritePDBs)) {
					DBCloneUtil.openRWPDBs(conn, readWritePDBs);
				}

				appenMsg("PDBs altered successfully.");
			}
		}
	}
}
