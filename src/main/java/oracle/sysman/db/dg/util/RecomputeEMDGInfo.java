/*
 * Runs as a job command for one database target: it reads the target name and type from the
 * TargetNameTypeBinding parameter, connects with the target's monitoring credentials and reads its
 * Data Guard role. Empty, DBLRA-protected and far sync roles end the step early. For any other
 * non-primary role it looks up the primary in the repository, may move recovery catalog parameters
 * to it, may queue a primary property recompute, and passes primary and sharded-database names on
 * as job parameters. It then queues a recompute of the target's own dynamic properties; for a
 * primary it may move recovery catalog parameters from the one standby that holds them. Messages
 * collect in a shared buffer that writeOutput writes to the job output and then clears.
 */
package oracle.sysman.db.dg.util;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * This will recompute the metrics on-demand and reload the dynamic properties of the database target
 */
public class RecomputeEMDGInfo implements CommandExecutor
{
	private final static Logger LOGGER = Logger.getLogger(RecomputeEMDGInfo.class);
	/**
	 * Holds messages between flushes; writeOutput swaps in a new empty builder after each write,
	 * so each message reaches the output writer at most once.
	 */
	private StringBuilder output = new StringBuilder("");
	private EMSecurityContext emSecCtx = null;

	// DG Roles
	private static final String PRIMARY = "Primary";
	private static final String PHYSICAL_STANDBY = "Physical Standby";
	/**
	 * The role constants are compared case-insensitively with the first value from
	 * getDatabaseDetails; a match on this or FAR_SYNC ends the step early with the default status.
	 */
	private static final String DBLRA_PROTECTED = "DBLRA_PROTECTED";
	private static final String FAR_SYNC = "FAR SYNC";

	private static final String EMPTY = "EMPTY";
	
	/**
	 * Set from the command manager at the start of executeCommand; while it is null, writeOutput
	 * discards the buffer without writing it.
	 */
	Writer outputWriter;
	
	/**
	 * Entry point for this class.
	 * 
	 * @return {stepStatus, statusCode}
	 */
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
	{
		// Each of the three connections is closed in the finally block if it was opened, so early
		// returns and exceptions also release them.
		Connection repConn = null;
		// Connection for primary when target is standby
		Connection primaryTargetConn = null;
		
		// Connection to the target database
		Connection targetConn = null;

		// Default
		int stepStatus = 5;
		// Any failure sets the pair to 4 and 1. Otherwise the defaults 5 and 0 are returned,
		// including on the early return for roles that need no work.
		int statusCode = 0;

		try {
			emSecCtx = EMSecurityContext.getSecurityContext();
			repConn = manager.getContextConnection();
			outputWriter = manager.getOutputWriter(repConn);
			// Only the first comma-separated entry is used. For example,
			// "db1##oracle_database,db2##oracle_database" gives targetName db1 and targetType
			// oracle_database. A missing parameter or an entry without "##" throws at runtime; the
			// catch block turns that into status 4 and 1.
			String targetNamesAndTypes = (String) commandParameters.get("TargetNameTypeBinding"); // targetname##targettype,....
			String[] targetNameAndTypeArray = targetNamesAndTypes.split(",");
			// We are executing this command on the target only not on group
			// So there will be only one target
			boolean isPrimary = false;
			String[] targetData = targetNameAndTypeArray[0].split("##");
			String targetName = targetData[0];
			String targetType = targetData[1];
			appendFineMsg("\n\nTarget Name: " + targetName + "\n");
			appendFineMsg("Target Type: " + targetType + "\n");
			
			// The header is flushed before connecting, so it still appears if the connection
			// attempt fails.
			writeOutput();

			// Get the connection to target
			targetConn = getTargetConnection(repConn, targetName, targetType);

			// getTargetConnection returns null on any failure. The SQLException thrown here
			// reaches the catch block, which logs it and sets the same failure status again.
			if (targetConn == null) {
				String error = "Error obtaining the connection for the database: " + targetName + ":" + targetType
						+ "\n";
				appendErrorMsg(error);
				stepStatus = 4;
				statusCode = 1;
				throw new SQLException(error);
			}
			// Index 0 is the Data Guard role and index 1 the database unique name; index 2 is read
			// only on the non-primary path, as the primary's unique name.
			String targetDetails[] = StandbyUtil.getDatabaseDetails(targetConn);
			
			appendFineMsg("Database Role: " + targetDetails[0] + "\n" + "Database Unique Name: " + targetDetails[1]
					+ "\n");
			// Nothing to do if the role is empty, DBLRA protected or far sync.
			String sysTargetDetails[]=new String[3];
		       
			// The early return still runs the finally block, so the buffered messages are written
			// and the connections are closed.
			if (StandbyUtil.checkEmpty(targetDetails[0])
					|| targetDetails[0].equalsIgnoreCase(DBLRA_PROTECTED)
					|| targetDetails[0].equalsIgnoreCase(FAR_SYNC)) 
			{
				appendFineMsg("There is no need to recompute the metrics or swap the recovery catalog settings.\n");
				return new int[] {
						stepStatus, statusCode };
			}

			// Every role that is not Primary and not excluded above, such as Physical Standby,
			// takes the else branch.
			if (targetDetails[0].equalsIgnoreCase(PRIMARY)) {
				// This callback is called from the primary target
				isPrimary = true;
			}
			else
			{
				
		        String primaryDBName = targetDetails[2];
				appendFineMsg("Primary Database Unique Name: " + primaryDBName + "\n");
				 // A null result is treated as several repository targets sharing the unique name.
				 // Of the returned array, this method reads index 0 (target name), 1 (target
				 // type), 2 (role recorded in EM) and 4 (compared with NONE).
				 String[] primaryDetails = StandbyUtil.getTargetDetails(primaryDBName, repConn);
				
				//For the case of standby only
				if(primaryDetails == null) {
					appendErrorMsg("ERROR: Multiple database targets with a DB_UNIQUE_NAME value of " + primaryDBName + " have been detected in Enterprise Manager. Either there are duplicate target entries for the same database, or more than one discovered database shares this DB_UNIQUE_NAME. If there are duplicate target entries, remove the duplicates. If more than one database shares this DB_UNIQUE_NAME, change the values so that each database has a unique value, then remove and rediscover each affected database so the new DB_UNIQUE_NAME values are loaded into the repository..\n");
					writeOutput();
					// The step is marked failed, but execution continues: the target's own
					// properties are still recomputed, and nothing resets the status to success
					// later.
					stepStatus = 4;
					statusCode = 1;
				}
				// RMAN parameters are adjusted only if
				// 1. a recovery catalog is configured for this database in EM,
				// 2. the fifth detail of the primary is NONE,
				// 3. this database is not protected by DBLRA,
				// 4. the primary database is a recovery catalog.
				if(primaryDetails!=null && primaryDetails.length > 0){
					
					 //checking if the recoveryCatalog is configured from the EM
			        if(RecUtils.isRecoveryCatalogConfigured(repConn, targetName, targetType) && primaryDetails[4].equalsIgnoreCase("NONE") && StandbyUtil.checkEmpty(StandbyUtil.getDBLRA(targetDetails[1])))
			        {
				      // The connection is kept in primaryTargetConn so the finally block closes
				      // it. If it is null, isPrimaryRC stays false and the catalog update is
				      // skipped without a message.
				      primaryTargetConn = getTargetConnection(repConn, primaryDetails[0], primaryDetails[1]);
				      boolean isPrimaryRC = false;
				      if(primaryTargetConn != null){
				    	  isPrimaryRC  = StandbyUtil.isDatabaseARecCatalog(primaryTargetConn);
				      }
				      if(isPrimaryRC){
				    	  
				    	  appendFineMsg("Computing in the standby database callback.\n");
				    	  appendFineMsg("This standby database is designated in Enterprise Manager as an RMAN recovery catalog.\n");
				    	  appendFineMsg("Updating the RMAN recovery catalog parameters in Enterprise Manager from the old primary database: "
				    			  + targetName + ":" + targetType + " to the new primary database: "
						+ primaryDetails[0] + ":" + primaryDetails[1] + ".\n");
				    	 
				    	  writeOutput();
				    	  // Moves the recovery catalog settings in the repository from this
				    	  // standby target to the primary target named by the lookup.
				    	  RecUtils.updateRCParameters((OracleConnection)repConn, targetName, targetType, primaryDetails[0], primaryDetails[1]);
				    	  appendFineMsg("Recovery catalog parameters are updated successfully.\n");
				      }
			         }
					//To check the DG role of primary target
					if(! checkDGRoleOfActualPrimaryInEM(primaryDetails[2])){
						String prmryTargetName = primaryDetails[0];
						String prmryTargetType = primaryDetails[1];
						// A single-instance type is replaced by its RAC parent when one exists.
						// For example, an oracle_database whose parent is rac1 becomes
						// rac1:rac_database, while an empty parent keeps the original name and
						// type.
						if(prmryTargetType.equals("oracle_database")) {
							prmryTargetName = RacTargetUtil.getParent(repConn, primaryDetails[0], prmryTargetType);
							if(StandbyUtil.checkEmpty(prmryTargetName)) {
								prmryTargetName = primaryDetails[0];
							} else {
								prmryTargetType = "rac_database";
							}
						}
						appendFineMsg("Re-computing the dynamic properties of the primary database " + prmryTargetName + ":" + prmryTargetType + "..\n");
						writeOutput();
						StandbyTargetService.updateDynamicProperties((OracleConnection)repConn, prmryTargetName, prmryTargetType, true, ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault()), true);
							
						appendFineMsg("Submitted an asynchronous request for re-computing the dynamic properties for the primary database " + prmryTargetName + ":" + prmryTargetType + ".\n");
					}
					// Add the primary target details as job parameters.
					if(primaryDetails[0]!=null && primaryDetails[1]!=null){
						// Both parameters are added only when the primary's name and type are
						// non-null. The sharded-database lookup runs only in that case, and its
						// name is added only when the query returns a row.
						manager.addJobParams(new Parameter[] {new Parameter("PrimaryTargetName", primaryDetails[0]) });
						manager.addJobParams(new Parameter[] {new Parameter("PrimaryTargetType", primaryDetails[1]) });
						
						// Determine if this database belongs to a sharded database
						String sdbTargetName = getAssociatedSDBTargetName(repConn, targetName, targetType);
						if (sdbTargetName != null) {
							manager.addJobParams(new Parameter[] {new Parameter("SDBTargetName", sdbTargetName) });
						}
						
					}
				}
			}

			appendFineMsg("Performing recomputation of target properties and on-demand collection of required metrics..\n");
			writeOutput();
			// For rac_database, the properties are loaded on the parent
			// rac_database target.
			String name = targetName;
			String type = targetType;
			// Same parent resolution as for the primary, because properties of a RAC member are
			// loaded on the rac_database target.
			if (type.equals("oracle_database")) {
				name = RacTargetUtil.getParent(repConn, targetName, type);
				if (StandbyUtil.checkEmpty(name)) {
					name = targetName;
				} else {
					type = "rac_database";
				}
			}

			// isPrimary tells the property recompute whether this target is the primary; on the
			// non-primary path it stays false.
			StandbyTargetService.updateDynamicProperties((OracleConnection) repConn, name, type, isPrimary,
					ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault()), false, true);

			// We are here means everything is fine. Just tell user
			appendFineMsg("Recomputation of target properties and on-demand collections of the required metrics are queued successfully for target "
					+ targetName + ":" + targetType + ".\n");
			writeOutput();
			
			//Updating the recovery catalog parameters in case of SWITCHOVER
		if(isPrimary) {
				
				// The switchover update runs only when EM has no recovery catalog configured for
				// the new primary and the database itself reports being a recovery catalog.
				if(! RecUtils.isRecoveryCatalogConfigured(repConn, targetName, targetType)){

					// On this path primaryTargetConn was not set earlier, because the standby
					// branch did not run. This opens a second connection to the same target, which
					// the finally block closes.
					primaryTargetConn = getTargetConnection(repConn, targetName, targetType);
					if (primaryTargetConn == null) {
						String error = "Error obtaining the connection for primary database: "
								+ targetName + ":" + targetType + "\n";
						appendErrorMsg(error);
						// The exception goes to the catch block, so the step ends with status 4
						// and 1.
						throw new SQLException(error);
					}
					if (StandbyUtil.isDatabaseARecCatalog(primaryTargetConn)) {
						
						//Find the standby for which recovery catalog is configured
						String oldPrimaryName=null;
						String oldPrimaryType=null;
						String[] standbyDBNames = StandbyUtil.getAllStbysDBUnqNamesInDGConfig(primaryTargetConn);
						
						if (standbyDBNames != null && standbyDBNames.length > 0)
						{
							// Counts the standbys that have a non-NONE catalog setting and no
							// DBLRA value, stopping at the second one. For example, with standbys
							// A (configured), B (NONE) and C (configured), count reaches 2 at C
							// and the loop breaks. A's name is recorded, but no update runs
							// because count is not 1.
							int count = 0;
							for (String standbyDBName : standbyDBNames)
							{
								String[] standbyDetails = StandbyUtil.getTargetDetails(standbyDBName, repConn);
								//To check if recovery catalog is configured for the standby not designated as Recovery Catalog earlier for EM.
								if (standbyDetails != null && !standbyDetails[4].equalsIgnoreCase("NONE") && StandbyUtil.checkEmpty(StandbyUtil.getDBLRA(standbyDBName))) 
								{
									count ++;
									if (count > 1)
									{ // no need to proceed further
										break;
									}
									oldPrimaryName=standbyDetails[0];
									oldPrimaryType=standbyDetails[1];
								}
							}
							
							// The catalog parameters are moved only when exactly one candidate
							// standby exists, so an ambiguous configuration is never changed
							// automatically.
							if (count == 1 && oldPrimaryName != null && oldPrimaryType != null ) {
								
								
								appendFineMsg("Computing in primary database callback.\n");
								appendFineMsg("Standby database " + oldPrimaryName + ":" + oldPrimaryType + " is designated in Enterprise Manager as an RMAN recovery catalog.\n");
								appendFineMsg("Updating the RMAN recovery catalog parameters in Enterprise Manager from the old primary database: " + oldPrimaryName + ":" + oldPrimaryType + " to the new primary database: " + targetName + ":" + targetType + ".\n");
								writeOutput();
								RecUtils.updateRCParameters((OracleConnection) repConn, oldPrimaryName, oldPrimaryType, targetName, targetType);
								appendFineMsg("Recovery catalog parameters are updated successfully.\n");
							} 
							else
								if(count > 1) {
									// This case only adds a warning; the step status stays at
									// success.
									appendFineMsg("WARNING: Multiple databases in the Data Guard configuration with the primary database: " + targetName + ":" + targetType + ", are configured as recovery catalog databases." + " \nSkipping Recovery Catalog parameter update on the new primary database due to ambiguity.\n" + "Manually update the Recovery Catalog parameters.\n");
								}
						}
									
					}

				}
			}

			
			writeOutput();
		} catch (Exception e) {
			// This also catches runtime errors from parsing and IOExceptions from writeOutput, so
			// the caller always gets a status pair instead of an exception.
			stepStatus = 4;
			statusCode = 1;
			LOGGER.severe(
					"Exception during on-demand collection of metrics and while reloading the dynamic properties.", e);
		} finally {

			try {
				// Messages still in the buffer are written before the writer is closed. The closes
				// run in order, so an exception in one step skips the steps after it.
				writeOutput();
				if (outputWriter != null) {
					outputWriter.close();
				}
				if (repConn != null) {
					repConn.close();
				}
				if (targetConn != null) {
					targetConn.close();
				}
				if (primaryTargetConn != null) {
					primaryTargetConn.close();
				}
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
		return new int[] {
				stepStatus, statusCode };
	}
	
	/**
	 * The buffer is reset even when there is no writer, so text buffered before the writer exists
	 * is dropped.
	 */
	private void writeOutput() throws IOException{
		if (outputWriter != null) {
			outputWriter.write(output.toString());
			outputWriter.flush();
		}
		output = new StringBuilder("");
		
	}

	/**
	 * Returns true only when the credential service exists, a DBCredsMonitoring credential is
	 * found, and its role equals SYSDBA ignoring case; every other case returns false. The secCtx
	 * argument is not read.
	 */
	private boolean isMonitoringCredsHaveSYSDBARole(String targetName, 
													String targetType,
													Connection repConn,
													EMSecurityContext secCtx) throws EMCredentialException	
	{
		EMCredentialService credSrv = EMSecurityContext.getCredentialService();
		String credRole = null;
		
	    if (credSrv != null)
	    {
	      EMCredential mntrCreds;
	      
		  mntrCreds = credSrv.getMonitoringCredential(repConn, targetName, targetType, "DBCredsMonitoring");
	      
	      if (mntrCreds == null)
	      {
	    	if(StandbyUtil.logger.isInfoEnabled()) 
	    		StandbyUtil.logger.info("RecomputeEMDGInfo.isMonitoringCredsHaveSYSDBARole: can't get Data Guard role for " + targetName + ". Hence not swapping credentials.");
	    	return false;
	      }
	      
	      // credRole is still null when passed in; the returned value replaces it.
	      credRole = StandbyTargetService.getDBCredsRole(credRole, mntrCreds);

	  	  if (StandbyUtil.checkEmpty(credRole))
	  	  {
	  		if(StandbyUtil.logger.isInfoEnabled()) 
	  			StandbyUtil.logger.info("RecomputeEMDGInfo.isMonitoringCredsHaveSYSDBARole: can't set Data Guard roles for " + targetName);
	  		return false;
	  	  }
	  	  
	  	  if(credRole.equalsIgnoreCase("SYSDBA"))
	  		  return true;
	    }
		return false;
	}
		
	/**
	 * utility method to get the connection
	 * 
	 * @param repConn
	 * @param target
	 * @param type
	 * @return the target connection, or null if it could not be obtained
	 */
	private Connection getTargetConnection(Connection repConn, String target, String type)
	{
		Connection targetConn = null;
		try {
			// Any exception, including one from a null credential service, is logged and turns
			// into a null return, which callers check.
			EMCredentialService service = EMSecurityContext.getCredentialService();
			EMCredential creds = service.getMonitoringCredential(repConn, target, type, "DBCredsMonitoring");
			targetConn = DBConnectionUtil.getConnection(target, type, creds, repConn);
		} catch (Exception e) {
			LOGGER.severe("RecomputeEMDGInfo: Exception occurred: ", e);
		}
		return targetConn;
	}
	
	//If checkDGRoleOfActualPrimaryInEM returns true, it means the actual primary target role is primary in EM
	private boolean checkDGRoleOfActualPrimaryInEM(String dgRole){
		if(dgRole != null)
		return dgRole.equalsIgnoreCase(PRIMARY);
		else
		return false;	
	}
	
	/**
	 * Fine messages always go to the job output but reach the log only when fine logging is
	 * enabled; appendErrorMsg always logs at severe level.
	 */
	private void appendFineMsg(String msg)
	{
		output.append(msg);
		if (LOGGER.isFineEnabled()) {
			LOGGER.fine(msg);
		}		
	}
	
	private void appendErrorMsg(String msg)
	{
		output.append(msg);
		LOGGER.severe(msg);
	}

	private String getAssociatedSDBTargetName(Connection repConn, String dbTargetName, String dbTargetType) {

		// Finds a gds_sharded_database target whose catalogSystemName property equals the name of
		// an oracle_dbsys target linked to the given database by an internal_contains association.
		// Only the first returned row is used.
		String query = "            select s2.target_name "
				+ "             from mgmt_targets s1, mgmt_targets d1, mgmt_targets s2, "
				+ "               GC_assoc_instances s2d, mgmt_target_properties prop "
				+ "            where  "
				+ "               d1.target_name =? and d1.target_type = ? "
				+ "               and s1.target_type='oracle_dbsys'  "
				+ "               and s2d.source_me_guid =s1.target_guid and s2d.dest_me_guid=d1.target_guid  "
				+ "               and s2d.assoc_type='internal_contains' "
				+ "               and s2.target_type='gds_sharded_database' "
				+ "               and prop.target_guid =s2.target_guid and prop.property_name='catalogSystemName' "
				+ "               and prop.property_value=s1.target_name";

		String shardedDB = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = repConn.prepareStatement(query);
			pStmt.setString(1, dbTargetName);
			pStmt.setString(2, dbTargetType);
			rs = pStmt.executeQuery();
			if (rs.next()) {
				shardedDB = rs.getString(1);
			}
		} catch (Exception e) {
			// A query failure is reported in the job output and the method returns null, so the
			// caller adds no SDB parameter and carries on.
			appendErrorMsg("Error occured in getting SDB details.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			// Only the statement and result set are closed here; the repository connection belongs
			// to executeCommand.
			JDBCUtil.close(pStmt, rs);
		}
		return shardedDB;
	}
}
