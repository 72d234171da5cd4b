/*
 * Deploys or upgrades the load or extract PL/SQL packages for a target database as an EM job
 * command and reports every step to the job output. executeCommand reads the job parameters into
 * instance flags and resolves a dump directory, then finds the plugin home through the repository
 * connection. It then connects to the target with a job credential and builds a JDBCEngine that
 * calls back into statementExecuted for each statement. populatePkgFileList appends script paths
 * to pkgFiles, which are run in order, followed by setup calls and property writes that depend on
 * the flags. Every message goes through writeOutput, and statementExecuted and populatePkgFileList
 * use m_context, so executeCommand must set it before the engine runs any script.
 */
package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.dbutil.jdbc.SQLNotTerminatedException;
import oracle.sysman.db.awrdashboard.pojo.rsc.CAWJobMsg;
import oracle.sysman.db.awrdashboard.pojo.util.ADBUtils;
import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.db.awrdashboard.utils.DbAwrConstants;
import oracle.sysman.dbTarget.db.cawr.util.CAWRSourceUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emo.config.ConfigContext;

/*
 * 
 * EM job
 * This class deploys AWR central repository packages.
 * The job goes through supplied statements one statement at a time.
 * 
 */
public class CAWSetupCommand implements CommandExecutor, ProgressListener, DbAwrConstants {
	/**
	 * Created at the start of executeCommand; writeOutput calls in statementExecuted and
	 * populatePkgFileList go through it, so it must be set before they run.
	 */
	ConfigContext m_context = null;
	/**
	 * Message templates from the CAWJobMsg bundle in the default locale; executeCommand and
	 * statementExecuted look up keys such as LOG_FILE_LOC, EXEC_MESG and CURRENT_SQL_STATUS.
	 */
	ResourceBundle m_rb = ResourceBundle.getBundle(CAWJobMsg.class.getName(), 
			Locale.getDefault());
	boolean m_isUpgrade = false; // customParam1 = 'upgrade'
	/**
	 * Only evaluated when not an upgrade, so an upgrade leaves it false. When true, a load adds no
	 * action packages, skips MGMT_CAW_LOAD.setup and the perf scripts, and reuses the existing em
	 * id.
	 */
	boolean m_isRestoreDG; // customParam1 = RESTORE_DG, DG_CALLBACK or ERROR
	/**
	 * True only when targetType equals "oracle_cloud_adw"; it controls the parallel DML toggling,
	 * the OCI properties, OCI credential creation and skipping the perf scripts.
	 */
	boolean m_isADB;
	/**
	 * Substring test on the lower-cased action, so both "load" and "LOAD_ADB" count as a load.
	 */
	boolean m_isLoad;
	/**
	 * Exact case-insensitive match; executeCommand tests it before m_isLoad, so extract wins if
	 * both were ever true.
	 */
	boolean m_isExtract;
	/**
	 * Never true for an ADB target, because executeCommand checks m_isADB first.
	 */
	boolean m_isXA;    //oracle db and XA enabled
	/**
	 * Absolute script paths run in insertion order; populatePkgFileList only appends, so XA
	 * scripts added first run before the action scripts.
	 */
	ArrayList<String> pkgFiles = new ArrayList<String>();

	/*
	 * convenience method 
	 */
	protected static void writeOutput(String text, CommandManager manager) {
		// Opens a fresh job-owner connection and output writer for each message and appends a
		// newline. Any failure is swallowed, so logging can never abort the job.
		Connection conn = null;
		Writer writer = null;

		try {
			conn = manager.getJobOwnerConnection();              
			writer = manager.getOutputWriter(conn);
			writer.write(text + "\n");
		} 
		catch(Throwable e) {
			// Returns quietly on any error; the finally block below still releases the writer and
			// the connection.
			return;
		}
		finally {
			// The writer is flushed and closed before the commit so all text is written first.
			// Each cleanup step has its own try, so one failure does not skip the next.
			try { if (writer!=null) { writer.flush(); writer.close(); } } catch(Throwable e) {}
			try { if (conn!=null) { conn.commit(); } } catch(Throwable e) {}
			JDBCUtil.close(conn);
		}
		return;
	}
	
	/*
	 * main entry point for the job
	 * commandParameters contains the following hash
	 * 
	 *         (
   		       "targetName"           -> targetname,
               "targetType"           -> targettype,
               "action"               -> actiontype, // load or extract
               
               LOAD task:               
               "retainForever" -> 0,
               "retentionPeriod" -> nn,
               "xaDumpDir", "xaInterval" (XA only)
               
               NON-LOAD task:
               "dumpDir"              -> dumpDir (needed for extract)
               "extractInterval" - nn (needed for extract)               
               
               customArray:
               
               [0]             - tablespace name (LOAD only)
               [1]             - oci_cred_name (ADB.LOAD_ONLY)
               [2]             - oci_base_uri for ADB URL, e.g.
                                 "https://swiftobjectstorage.us-phoenix-1.oraclecloud.com/v1" (ADB.LOAD_ONLY)
               [3]             - oci_namespace (ADB.LOAD_ONLY)
               [4]             - oci_bucket    (ADB.LOAD_ONLY)

               "customParam1"         -> "upgrade", RESTORE_DG, DG_CALLBACK or ERROR
               "customParam2"         -> "schemaAuthPassword"     // null for not creating schema
		 ) 
	 */
	public int[] executeCommand(String commandName, 
			                    HashMap commandParameters, 
			                    CommandManager manager) {  
		// Stays 0 unless the main block catches an exception or the engine reports statement
		// errors. Results are {5, 0} on success and {4, code} on failure.
		int exitCode = 0;
		m_context = new ConfigContext(manager, commandParameters);
		// common to all tasks
		String targetName = (String)commandParameters.get("targetName");
		String targetType = (String)commandParameters.get("targetType");
		m_isADB = "oracle_cloud_adw".equals(targetType);
		m_isXA = (m_isADB == false && CAWRSourceUtils.isExaEnabled());

		String action = (String)commandParameters.get("action");
		// The action parameter must be present. For example, "LOAD_ADB" lower-cases to "load_adb",
		// which contains "load", so it is treated as a load.
		m_isLoad = action.toLowerCase().contains("load");
		m_isExtract = "extract".equalsIgnoreCase(action);
		
		String custom1 = (String)commandParameters.get("customParam1");
		// Upgrade takes precedence: the restore check only runs when customParam1 is not
		// "upgrade".
		m_isUpgrade = "upgrade".equals(custom1);
		if (m_isUpgrade == false) {
			m_isRestoreDG = DbAwrConstants.ACTION.RESTORE_DG.toString().equals(custom1) ||
							DbAwrConstants.ACTION.DG_CALLBACK.toString().equals(custom1) ||
							DbAwrConstants.ACTION.ERROR.toString().equals(custom1);
		}
		
		// Passed to CAWUtils.setSchemaAuth during a non-upgrade load.
		String schemaPwd = (String)commandParameters.get("customParam2");
		
		// non-load only
		String dumpDir = (String)commandParameters.get("dumpDir");
		
		// load and extract
		String extractInterval = (String)commandParameters.get("extractInterval");
		String extractIntervalXa = extractInterval;

		// load only
		String retainForever = (String) commandParameters.get("retainForever");
		String retentionPeriod = (String) commandParameters.get("retentionPeriod");
		// Optional size limits, stored unchanged as property strings and possibly null.
		String maxTotalDumpSize = (String) commandParameters.get("max_total_dump_size");
		String maxSrcDumpSize = (String) commandParameters.get("max_src_dump_size");
		
		String xaDumpDir = (String) commandParameters.get("xaDumpDir");
		String xaInterval = (String) commandParameters.get("xaInterval");
		
		// 0-tablespace; 1-oci-cred-name; 2-base-uri; 3-namespace; 4-bucket name
		String [] customArray = (String [] ) commandParameters.get ("customArray");
		// Arrays.toString prints "null" when no customArray was passed.
		writeOutput("customArray: " + Arrays.toString(customArray), m_context.getCommandManager());
		
		String tablespace = null;
		
		// The tablespace stays null when the array is missing or empty.
		if (customArray != null && customArray.length > 0) {
		   tablespace = customArray [0];	
		}
		
		// Extract is checked before load. Any other action returns {4, -1} before a connection or
		// credential is touched.
		if (m_isExtract) {
			writeOutput("Extract Interval (hour): " + extractInterval, m_context.getCommandManager());
		}
		else if (m_isLoad) {
			if (m_isXA) {
				writeOutput("XA Interval: " + xaInterval, m_context.getCommandManager());
				writeOutput("XA Dump Dir: " + xaDumpDir, m_context.getCommandManager());
			}
			writeOutput("Retain Forever: " + retainForever, m_context.getCommandManager());
			writeOutput("Retention Period: " + retentionPeriod, m_context.getCommandManager());
		}
		else {
			writeOutput("Invalid Job Action", m_context.getCommandManager());
			writeOutput("Fail", m_context.getCommandManager());
			return new int[]{4, -1};
		}

		// The default comes from the EM state directory; a load appends "awr_t", so a state dir /s
		// becomes /s/awr_t. The extract properties later re-read the raw dumpDir parameter, not
		// this default.
		if (dumpDir == null || dumpDir.isEmpty()) {
			dumpDir = CAWUtils.getEMStateDir(targetType, targetName); 			
			if (m_isLoad) {
				dumpDir = dumpDir + File.separator + "awr_t";
			}
		}
		writeOutput("AWR Dump Directory: " + dumpDir, m_context.getCommandManager());
		
		// PHASE #1:
		// ensure pre-requistes
		String omsOH = null; // OMS home, repository home
		Connection reposConn = null;
		try {
			// The repository connection is only used to find the plugin home and is closed in the
			// finally block on both paths.
			reposConn = manager.getContextConnection();
			omsOH = CAWUtils.retrieveDBPluginHome(reposConn);		
		} catch (Exception e) {
			writeOutput("Failed to get OMS home. Cannot locate driver sqls: " + e.getMessage(),
						m_context.getCommandManager());
			writeOutput("Fail", m_context.getCommandManager());
			return new int [] {4, -1};			
		} finally {
			JDBCUtil.close (reposConn);
		}
				
		// For a home H, basePath is H/sql/db/latest/ and driverPath is H/sql/db/latest/caw/.
		// populatePkgFileList gets basePath and adds the caw or xa subfolder itself.
		String basePath = omsOH + File.separator + "sql" + File.separator + "db" + File.separator +
						  "latest" + File.separator;
		String driverPath = basePath +
							"caw" + File.separator;
		
		Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType); 
		EMCredential cred = null;
		Connection tgtConn;
		String dbUser = null;
		
		try {
			// An extract upgrade uses the source database credential reference; every other case
			// uses the job's "dbCreds" credential for the target.
			if (m_isUpgrade && m_isExtract) {
				EMCredentialReference ecr = CAWRSourceUtils.getSrcDbCredentialReference(targetName, targetType);
				cred = ecr.getCredential ();					
			} else {
				EMCredentialReference credRef = manager.getCredentialReference ("dbCreds", target);
                if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
                {
                  EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet) credRef;
                  // A credential-set reference needs the target name before getCredential can
                  // resolve it.
                  refset.setTargetName(targetName);
                }
                cred = credRef.getCredential ();   
			}		
			// This user becomes the engine's effective user below.
			dbUser = new String (cred.getAttributeValue("DBUserName"));
		}  catch (Exception e) {
			writeOutput("Failed to get credential: " + e.getMessage(),
					    m_context.getCommandManager());
			writeOutput("Fail", m_context.getCommandManager());
			return new int [] {4, -1};			
		}
		
		try {
			// From here on, the finally block of the main try closes tgtConn, including on early
			// returns inside it.
			tgtConn = CAWRUtils.getDbConnection(targetName, targetType, cred);
		}  catch (Exception e) {
			writeOutput("Failed to get db connection: " + e.getMessage(),
					    m_context.getCommandManager());
			writeOutput("Fail", m_context.getCommandManager());
			return new int [] {4, -1};			
		}
		  
		JDBCEngine engine = new JDBCEngine(tgtConn); 
		engine.setEffectiveUser(dbUser);
		// Makes the engine call statementExecuted, which writes progress for each executed
		// statement.
		engine.setProgressListener(this);
		
		// setup spool at tmp
		if (engine != null) {
			
			// add pkg files
			Connection currConn = null;
			try {
				currConn = engine.getCurrentConnection();
	
				// XA packages for LOAD at central repos
				if (m_isLoad && m_isXA) {
					// Added before the action packages, so the XA setup script runs first.
					populatePkgFileList(basePath, "XA");
				}
	
				// this block adds particular package deployment files which are needed for particular action
				// if the current schema already has full set of packages, no new packages need to be deployed
				// and do nothing here.
				if ((m_isExtract && (!CAWUtils.isCAWExtractSetup (currConn))) ||
					(m_isLoad &&
						( (!CAWUtils.isCawLoadSetup(currConn)))
						&& (! m_isRestoreDG)	
					)
				 )
				{
					// Packages are added only when the target lacks the setup for this action; a
					// restore never adds load packages. The action is upper-cased in
					// populatePkgFileList, so "load_adb" selects the adb scripts and an unknown
					// action adds none.
					populatePkgFileList(basePath, action);
				}			
				
				// A millisecond timestamp keeps spool files from separate runs apart, as in
				// CAW_setup_load_<yyyyMMddHHmmssSSS>.log under java.io.tmpdir.
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				String ccatDate = df.format(new Date());				
				String tempDir = System.getProperty("java.io.tmpdir");
				String spool = tempDir + File.separator + "CAW_setup_" + action + "_" + ccatDate + ".log";
				engine.setSpool(spool);
				
				MessageFormat logFileFmt = new MessageFormat(m_rb.getString("LOG_FILE_LOC"));
				Object logFileArgs[] = {spool};
				writeOutput(logFileFmt.format(logFileArgs), m_context.getCommandManager()); 
	
				MessageFormat execFmt = new MessageFormat(m_rb.getString("EXEC_MESG"));	    	  
				MessageFormat completeFmt = new MessageFormat(m_rb.getString("COMPLETE_MESG"));	    	  	    	  
	    	  
				// With nothing to deploy, an extract ends here as {5, 0}, and the finally block
				// still closes tgtConn. A load continues to its post-deploy steps.
				if (pkgFiles.isEmpty()) {
					writeOutput("No packages will be deployed.", 
							    m_context.getCommandManager());
					// for extract, report success without further steps
					if (m_isExtract) {
						return new int[]{5, exitCode};
					}
				}
	    	  			    		  					
				// clean up existing package activities
				writeOutput("Running pre-upgrade...\n", manager);
				// Clean up old and new jobs. ignore err if not exists
				try {
                                        // disable parallel DML before cleanup
                                        if (m_isADB) {
                                           // On ADB the session's parallel DML stays disabled
                                           // through the whole run and is re-enabled only at the
                                           // end of the ADB block.
                                           String disableDMLSql = "alter session disable parallel dml";
                                           writeOutput("Executing: " + disableDMLSql, manager);
                                           CAWUtils.executeSql(currConn, disableDMLSql);
                                        }
					// Drops both the old and new load job names, ignoring errors, then polls
					// CAW_LOAD_WORKERS every 10 seconds until it is empty. The call blocks until
					// the workers finish, and l_count starts at -1 so the loop always runs at
					// least once.
					if (m_isUpgrade && m_isLoad) {
						// drop load jobs and wait for workers to finish
						String loadrJobs = "declare \n" +
								"  l_count number := -1; \n" +
								"begin \n" +
								"  -- try drop old job \n" +
								"  begin \n" +
								"    dbms_scheduler.drop_job(job_name => 'MGMT_CAW_LOAD', force => TRUE); \n" +
								"  exception \n" +
								"    when others then null; -- ignore \n" +
								"  end; \n" +
								"  -- try drop new job \n" +
								"  begin \n" +
								"    dbms_scheduler.drop_job(job_name => 'MGMT_CAW_LOAD_JOB', force => TRUE); \n" +
								"  exception \n" +
								"    when others then null; -- ignore \n" +
								"  end; \n" +
								"  -- wait for workers to finish \n" +
								"  while l_count != 0 \n" +
								"  loop \n" +
								"    select count(*) into l_count from CAW_LOAD_WORKERS; \n" +
								"    dbms_lock.sleep(10); \n" +
								"  end loop; \n" +
								"end;";
						writeOutput("Executing: " + loadrJobs, manager);
						CAWUtils.executeSql(currConn, loadrJobs);
					}  
					
					// Drops both old and new extract scheduler jobs, ignoring errors if either
					// does not exist.
					if (m_isUpgrade && m_isExtract) {
						// drop old and new extract jobs
						String extractorJobs = "begin \n" +
								"  -- try drop old job \n" +
								"  begin \n" +
								"    dbms_scheduler.drop_job(job_name => 'MGMT_CAW_EXTRACT', force => TRUE); \n" +
								"  exception \n" +
								"    when others then null; -- ignore \n" +
								"  end; \n" +
								"  -- try drop new job \n" +
								"  begin \n" +
								"    dbms_scheduler.drop_job(job_name => 'MGMT_CAW_EXTRACT_JOB', force => TRUE); \n" +
								"  exception \n" +
								"    when others then null; -- ignore \n" +
								"  end; \n" +
								"end;";
						writeOutput("Executing: " + extractorJobs, manager);
						CAWUtils.executeSql(currConn, extractorJobs);
					}
				}
				catch (Exception ex)	{}
				// end upgrade pre-reqs
	    		  
				// if package file list is not empty
				if (pkgFiles.isEmpty() == false)	{
		    		  
					// Each script is run by the engine in list order. Fatal errors throw and stop
					// the loop; other statement errors surface afterwards through getErrorCount.
					Iterator it = pkgFiles.iterator();
					
					while(it.hasNext()) {
						String pkgFile = (String)it.next();
						Object args[] = {pkgFile};
						writeOutput(execFmt.format(args), m_context.getCommandManager()); 
						writeOutput("", m_context.getCommandManager());     		    	  
						engine.parseNexecuteScript(pkgFile, "ORACLE");
						writeOutput(completeFmt.format(args), m_context.getCommandManager());	   
						writeOutput("", m_context.getCommandManager());     		    	  
					}
				}
		
				// post-loading configuration
				// LOAD needs 'set em_id=' if not an upgrade,
				// and performance packages
				if (m_isLoad) {
					
					if (!m_isRestoreDG) {
						// job setup first, then other items.
						writeOutput("Running post-deploy...", manager);		
						// Runs after the packages are deployed, because it calls into
						// MGMT_CAW_LOAD.
						String setupCmd = " begin MGMT_CAW_LOAD.setup; end;";
						writeOutput("Executing: " + setupCmd, manager);
						CAWUtils.executeSql(currConn, setupCmd);
					}
				
					// property set, only executed for non-upgrade
					if (!m_isUpgrade) {
						long emId = 0;		
						
						// A restore reuses the current id. A SQLException from getEmId here is
						// caught only by the generic catch below, which sets exitCode to -1.
						if (m_isRestoreDG) {
							// reuse the existing em id
							emId = CAWUtils.getEmId();
						}
						else {
							// Generates a new id on the target connection, then assigns it. Either
							// failure returns {4, -1}.
							try {
								emId = CAWUtils.genNewEmId(engine.getCurrentConnection());
								CAWUtils.assignIdToEm (emId);
							}
							catch(SQLException sqle) {				
								MessageFormat m = new MessageFormat(m_rb.getString("EM_ID_SET_FAIL"));
								writeOutput(m.format(new Object[]{sqle.getMessage()}), m_context.getCommandManager());    				
								return new int[]{4, -1};    			
							}
							MessageFormat idSuccess = new MessageFormat(m_rb.getString("EM_ID_SET_SUCCESS"));
							writeOutput(idSuccess.format(new Object[]{emId}), m_context.getCommandManager());
						}  		
		
       			  
						try	{	    		  
							// CAW property set at the central repository
							HashMap<String, String> cawProps =  new HashMap <String, String> ();
							cawProps.put ("em_id", String.valueOf(emId));
							cawProps.put ("dest_retain_forever", retainForever);
							cawProps.put ("dest_retention_period_yrs", retentionPeriod);
							cawProps.put ("dest_transfer_interval_hrs", extractInterval);
							cawProps.put ("dest_dir", dumpDir);
							cawProps.put ("max_total_dump_size", maxTotalDumpSize);
							cawProps.put ("max_src_dump_size", maxSrcDumpSize);
							cawProps.put ("tablespace_name", tablespace);
							if (m_isXA) {
								// XA properties are written only when an XA dump directory was
								// supplied.
								if (xaDumpDir != null) {
									cawProps.put ("xa_dest_dir", xaDumpDir);
									cawProps.put ("xa_transfer_interval_hrs", xaInterval);									
								}
							}
							
							// Needs customArray entries 1 through 4; the database credential name
							// is always the fixed "CAW_OCI_CRED".
							if (m_isADB) {
								// credential name
								cawProps.put("oci_cred_name", customArray [1]);
								cawProps.put("oci_base_uri", customArray [2]);
								cawProps.put("oci_namespace", customArray [3]);
								cawProps.put("oci_bucket", customArray [4]);
								cawProps.put("oci_db_cred", "CAW_OCI_CRED");
							}
							CAWUtils.updateCawProperties(cawProps, engine.getCurrentConnection());							
							
							//set schema authentication setting for the new em
							CAWUtils.setSchemaAuth(schemaPwd, engine.getCurrentConnection());
						}
						catch(SQLException sqle) {				
							MessageFormat m = new MessageFormat(m_rb.getString("CAW_PROPERTIES_FAIL"));
							writeOutput(m.format(new Object[]{sqle.getMessage()}), m_context.getCommandManager());    				
							return new int[]{4, -1};			
						}
				
						writeOutput(m_rb.getString("CAW_PROPERTIES_SUCCESS"), m_context.getCommandManager());    				
					} // end !upgrade   

					//also deploy CAW perf pkgs
					if (! m_isRestoreDG) {
						
						// Perf scripts run only for a non-ADB load that is not a restore.
						if (m_isADB) {
							// ADB, do nothing
						} else {
							// DB Version

							String [] perfPkgs = new String[] {
								driverPath + File.separator + "prvsash_multidb.sql",
								driverPath + File.separator + "prvtash_multidb.sql"
							};
							
							for (String file : perfPkgs) { 
								Object args[] = {file};
								writeOutput(execFmt.format(args), m_context.getCommandManager()); 
								writeOutput("", m_context.getCommandManager());     		    	  
								engine.parseNexecuteScript(file, "ORACLE");
								writeOutput(completeFmt.format(args), m_context.getCommandManager());    		  
								writeOutput("", m_context.getCommandManager());    
							}
						} // DB
					}
				} // end LOAD
				else {
					// for Extract.
					long emId = 0;
					try {
						// The em id must already exist; a failure returns {4, -1}.
						emId = CAWUtils.getEmId();
					}
					catch(SQLException sqle) {				
						MessageFormat m = new MessageFormat(m_rb.getString("EM_ID_GET_FAIL"));
						writeOutput(m.format(new Object[]{sqle.getMessage()}), m_context.getCommandManager());    				
						return new int[]{4, -1};    			
					}
		
					// job setup first, then other items.
					writeOutput("Running post-deploy...", manager);		
					String extractCmd = "begin MGMT_CAW_EXTRACT.setup(?); end;";
					writeOutput("Executing: " + extractCmd + " [" + extractInterval + "]", manager);
					// runExtractSetup binds the interval as the single numeric argument.
					runExtractSetup(currConn, extractCmd, extractInterval);
		
        			// not an upgrade: populate extract properties
        			if (! m_isUpgrade) {
        				
        				HashMap<String, String> extractProps = new HashMap<String, String>(); 
					
        				extractProps.put("em_id", Long.toString(emId));
        				extractProps.put("upload_interval", extractInterval);
        				extractProps.put("dumpDir",  (String)commandParameters.get("dumpDir"));								
        				// Skipped on upgrade. The dumpDir value is re-read from the parameters, so
        				// it may be null.
        				CAWUtils.populateCAWExtractProperties(engine.getCurrentConnection(), extractProps, targetType, targetName);

        				}
        			        			
        				// DB timezone
        				String dbTimezone = null;
        				// A failed lookup leaves the timezone null, and null is still passed to
        				// the update.
        				try {
        					dbTimezone = CAWUtils.getDbTimezone(engine.getCurrentConnection());
        				}
        				catch(SQLException sqle) {
        					dbTimezone = null;
        				}
        			
        				try {
        					// A failed update is only logged; neither timezone step fails the job.
        					CAWUtils.updateDbTimezone (emId, targetName, targetType, dbTimezone);
        				}
        				catch (SQLException sqle) {
        					writeOutput ("failed to update timezone: " + sqle.getMessage(),
        							     m_context.getCommandManager());
        				}
        				writeOutput("DB timezone updated in central repository : " + dbTimezone, m_context.getCommandManager());
				} // extract
       			  		   			  			  
				if (m_isADB) {
					// ADB, create credential at the ADB.
					String EMOCICredName = customArray [1];
					// remove existing credential 
					ADBUtils.removeDBOCICredential (engine.getCurrentConnection());
					ADBUtils.createDBOCICredential(engine.getCurrentConnection(), 
							targetName, targetType, EMOCICredName);
					writeOutput("OCI credential OK.", m_context.getCommandManager());
					
                                        // re-enable parallel DML
                                        if (m_isADB) {
                                           // Restores parallel DML after every ADB step has run on
                                           // the session.
                                           String disableDMLSql = "alter session enable parallel dml";
                                           writeOutput("Executing: " + disableDMLSql, manager);
                                           CAWUtils.executeSql(currConn, disableDMLSql);
                                        }
				}				 										           									   

			} catch (IOException ioe) {
				writeOutput("IOException : " + ioe.toString(), m_context.getCommandManager());
				exitCode = -1;	    		  
			} catch (InterruptedException sfe) {
				writeOutput("Interrupted Exception : " + sfe.toString(), m_context.getCommandManager());
				exitCode = -1;    		  
			} catch (SQLFatalErrorException ie) {
				// Reports the engine's current input line so the failing statement can be found in
				// the script.
				writeOutput("Error while executing the script : " + ie.toString() + " at line number - " + engine.getInputLineNumber(),
						m_context.getCommandManager()); 
				exitCode = -1;    		  
			} catch (SQLNotTerminatedException te) {
				writeOutput("SQL Statement not terminated : " +  te.toString(), m_context.getCommandManager());
				exitCode = -1;    		  
			} catch (Exception exe) {
				writeOutput("Generic Exception : " + exe.toString(), m_context.getCommandManager()); 
				exitCode = -1;
			} finally {
				// Runs on every exit from the try, including the early returns.
				JDBCUtil.close(tgtConn);
			}
	    	  
			if (exitCode == 0) {
				// A run without exceptions still fails when the engine counted any statement
				// errors.
				if (engine.getErrorCount() == 0) {
					writeOutput(m_rb.getString("SQL_SUCCESS"), m_context.getCommandManager());					
					exitCode = 0;
				} else {
					writeOutput(m_rb.getString("SQL_FAILURE"), m_context.getCommandManager());
					exitCode = -1;
				}
			}
		}
		
		// status 5 on success, 4 on failure
		if (exitCode != 0) {
			writeOutput("Fail", m_context.getCommandManager());
			return new int[]{4, exitCode};	
		} else {
			writeOutput("Success", m_context.getCommandManager());
			return new int[]{5, exitCode};						
		}
	}
	
	/*
	 * runs the extract setup call with the interval bound as a number
	 */
	private static void runExtractSetup(Connection conn, String sql, String interval) throws SQLException {
		// The interval is trimmed and bound as a number, so " 24 " binds 24. Null binds SQL NULL,
		// and non-numeric text throws NumberFormatException to the caller's generic catch. The
		// statement is closed on every path.
		CallableStatement cs = conn.prepareCall(sql);
		try {
			if (interval == null) {
				cs.setNull(1, Types.NUMERIC);
			} else {
				cs.setBigDecimal(1, new BigDecimal(interval.trim()));
			}
			cs.execute();
		} finally {
			cs.close();
		}
	}

	/*
	 * ProgressListener impl	
	 */
	@Override
	public void statementExecuted (String filename, String statement) {
		// will write to EM UI
		MessageFormat fmt = new MessageFormat(m_rb.getString("CURRENT_SQL_STATUS"));
		// Invoked by the engine for each statement. It writes the script name and the statement,
		// which costs one job-owner connection per call.
		Object[] args = {filename, statement};
		writeOutput(fmt.format(args), m_context.getCommandManager()); 		
	}
	
	/*
	 * add all of the files in the relevant pkg list
	 */
	public void populatePkgFileList(String omsOH, String action)	
	{
		// The parameter receives basePath, which already ends in a separator. The caw and xa
		// subfolders are appended here.
		String cpath = omsOH + "caw" + File.separator;
		String xpath = omsOH + "xa" + File.separator;						
		// Upper-casing makes the match case-insensitive: "load" and "Load" both select the LOAD
		// scripts, with the package definition added before the body.
		String flavor = action.toUpperCase();

		switch (flavor) {
		
		case "LOAD":
	  	    pkgFiles.add(cpath + "caw_load_pkgdef.sql");
	  	    pkgFiles.add(cpath + "caw_load_pkgbody.sql");
	  	    break;
		case "XA":
	  		pkgFiles.add(xpath + "xa_analytics_setup.sql");
	  		break;
		case "EXTRACT":
		  	pkgFiles.add(cpath + "caw_extract_pkgdef.sql");
	  	    pkgFiles.add(cpath + "caw_extract_pkgbody.sql");
	  	    break;
		case "LOAD_ADB":
	  	    pkgFiles.add(cpath + "adb_load_pkgdef.sql");
	  	    pkgFiles.add(cpath + "adb_load_pkgbody.sql");
	  	    break;
		default:
			break;
		}
	// Written for every flavor, including an unmatched one that added no files.
	writeOutput(flavor + " packages will be deployed.", m_context.getCommandManager());
	}
} //class
