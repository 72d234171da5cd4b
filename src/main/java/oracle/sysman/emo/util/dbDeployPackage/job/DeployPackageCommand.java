/*
 * Job command that installs three SQL scripts from the database plugin home of the current OMS
 * into a target database. executeCommand reads the target's monitoring credential from the
 * repository and finds the plugin home for this OMS, then builds the script paths. It connects to
 * the target with that credential and runs the scripts through a JDBCEngine in the monitoring
 * schema, spooling to a temp log. Progress reaches the job output through writeOutput, both
 * directly and from the engine's statementExecuted callbacks. executeCommand sets m_context and
 * m_rb, so the other methods rely on it having run first.
 */
package oracle.sysman.emo.util.dbDeployPackage.job;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.dbutil.jdbc.SQLNotTerminatedException;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;

/**
 * Registered as the engine's progress listener, so the engine calls statementExecuted while
 * scripts run.
 */
public class DeployPackageCommand implements CommandExecutor, LongRunningCommand, ProgressListener {
	/**
	 * Both fields are set by executeCommand, m_rb only once the credential has been read.
	 * statementExecuted dereferences both without a null check.
	 */
	ConfigContext m_context = null;
	ResourceBundle m_rb = null;

	
	/**
	 * Writes one line to the job output by borrowing a job-owner connection and writing the text
	 * plus a newline. It then flushes and closes the writer, commits, and closes the connection.
	 * Errors from getting, writing, flushing or committing are swallowed, so an output problem
	 * does not change the job result. Each call commits on its own connection, so lines already
	 * written stay even if a later step fails.
	 */
	protected void writeOutput(String text, CommandManager manager) {
		Connection conn = null;
		Writer writer = null;
		try {
			conn = manager.getJobOwnerConnection();
			writer = manager.getOutputWriter(conn);
			writer.write(text + "\n");
		} catch (Throwable ignore) {
		} finally {
			try {
				if (writer != null) {
					// Flush and close happen before the commit so that buffered text is written
					// out before the transaction is committed.
					writer.flush();
					writer.close();
				}
			} catch (Throwable ignore) {
			}
			try {
				if (conn != null)
					conn.commit();
			} catch (Throwable ignore) {
			}
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Runs the deployment and returns a two-element array: {4, -1} on any failure and {5, 0} on
	 * success, after writing "Fail" or "Success" as the last output line. db_host, db_port and
	 * db_sid only feed a log message.
	 */
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
		int	exitCode			= 0;
		m_context				= new ConfigContext( manager, commandParameters );
		String			host	= ( String ) commandParameters.get("db_host");
		String			port	= ( String ) commandParameters.get("db_port");
		String			sid		= ( String ) commandParameters.get("db_sid");
		String			targetName = ( String ) commandParameters.get("targetName");
		String			targetType = ( String ) commandParameters.get("targetType");
		String protocol = (String) commandParameters.get("protocol"); 
		Target			target		= new Target(targetName, targetType);
		String user = null;
		String pwd = null;
		String role =null;
		Connection reposConn= null;
		EMCredential cred;
		try {
			
			reposConn = manager.getConnection();
			EMCredentialService service = EMSecurityContext.getCredentialService();
			// A missing credential or a failed attribute read throws into the catch, which reports
			// it and returns {4, -1}. Otherwise cred, user, pwd and role are all set past this
			// block.
			cred = service.getMonitoringCredential(reposConn, targetName, targetType, "DBCredsMonitoring");
			user = new String(cred.getAttributeValue("DBUserName"));
			pwd = new String(cred.getAttributeValue("DBPassword"));
			role = new String(cred.getAttributeValue("DBRole"));

		} catch (Exception e) {
			this.writeOutput("Failed to get credential: "+e.getMessage(), m_context.getCommandManager());
			this.writeOutput("Fail", m_context.getCommandManager());
			return new int[] { 4, -1 }; 
		} finally {
			// reposConn is closed here on both paths, so each later step opens a fresh repository
			// connection.
			JDBCUtil.close(reposConn);
		}			
		m_rb = NLSUtil.getBundle( DBDeployPkgMsg.class.getName(), null );
		
		//-----------------get local OMS home name---------------
		String omsName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
		// Finds the DB plugin home deployed on this OMS by binding the console server name, read
		// just above, as the destination_name parameter.
		String sql = "select PLUGIN_HOME from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS' and destination_name = ?";
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		String omsOH = null;
		try {
			reposConn = manager.getConnection();
			stmt = reposConn.prepareStatement(sql);
			stmt.setString(1, omsName);
			result = stmt.executeQuery();
			// With no matching row, the following getString throws an SQLException, and the catch
			// reports failure with {4, -1}.
			result.next();
			omsOH = result.getString(1);
		} catch (Exception e) {
			this.writeOutput("Failed to get OMS home. Cannot locate package deployment package sqls: "+e.getMessage(), m_context.getCommandManager());
			this.writeOutput("Fail", m_context.getCommandManager());
			return new int[] { 4, -1 }; 	
		} finally {
			JDBCUtil.close(reposConn, stmt, result);
		}

		// Example: a plugin home of /oms/plugins/db gives /oms/plugins/db/sql/db/latest/instance/
		// on Unix. The trailing separator lets the file names be appended directly.
		String sqlHome = omsOH+File.separator+"sql"+File.separator+"db"+File.separator+"latest"+File.separator+"instance"+File.separator;
		// The scripts later run in this array order, and an exception in one skips the rest.
		String[] packageFiles = new String[3];
		packageFiles[0] =  sqlHome +"omc_ashv_pkg.sql";
		packageFiles[1] =  sqlHome +"omc_ashv_pkg_body.sql";
		packageFiles[2] =  sqlHome +"priv_grant_omc_ash.sql";

		// Logs each script path before any connection to the target is made.
		for (int i = 0; i < packageFiles.length; i++) {
			MessageFormat msgFmt = new MessageFormat( m_rb.getString("DRIVER_FILE_INFO") );
			Object[] args = new Object[] { packageFiles[ i ] };
			this.writeOutput(msgFmt.format( args ), m_context.getCommandManager());
		}

		// Example: host dbhost, port 1521 and sid orcl give dbhost:1521:orcl. This string only
		// appears in the JDBC_CONN_URL message; the real connection comes from DBConnectionUtil
		// using the target and credential.
		String cStr = host+":"+port+":"+sid;

		Connection tgtConn = null;
		String cdbTgtName = "";
		String pdbName = "";
		
			try {
				// reposConn was closed in the finally block above, so it is opened again here
				// and passed to getSchemaName as well.
				reposConn = manager.getConnection();
				// The target connection uses the monitoring credential from the first step
				// together with the reopened repository connection, which getSchemaName also uses
				// later.
				tgtConn = DBConnectionUtil.getConnection(targetName, targetType, cred, reposConn);

			JDBCEngine engine = new JDBCEngine(tgtConn);
			// do everything using the monitoring schema
			engine.setEffectiveUser(user);
			engine.setProgressListener(this);

			MessageFormat msgFmt1 = new MessageFormat( m_rb.getString("JDBC_CONN_URL") );
			Object[] args1 = new Object[] { cStr };
			this.writeOutput( msgFmt1.format( args1 ), m_context.getCommandManager());
			this.writeOutput( " ", m_context.getCommandManager());

			if (engine != null) {
				try {
					// The format has minute resolution, with HH giving hours 0-23. The temp file
					// suffix keeps the spool file name of each run distinct.
					SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
					String ccatDate = df.format(new Date());
					String tempDir = System.getProperty("java.io.tmpdir");
					String spool = File.createTempFile("DB_Deploy_" + ccatDate + "_",
							".log", new File(tempDir)).getPath();
					engine.setSpool(spool);

					// The spool path goes to the job output so the engine's full output can be
					// found after the run.
					MessageFormat msgFmt2 = new MessageFormat( m_rb.getString("LOG_FILE_LOC") );
					Object[] args2 = new Object[] { spool };
					this.writeOutput( msgFmt2.format( args2 ), m_context.getCommandManager());

					MessageFormat msgFmt3 = new MessageFormat( m_rb.getString("EXEC_ALTER_SESSION") );
					MessageFormat msgFmt4 = new MessageFormat( m_rb.getString("COMP_ALTER_SESSION") );
					String monitoringSchema = getSchemaName(targetName, targetType, reposConn);
					Object[] args3 = new Object[] { monitoringSchema };
					this.writeOutput( msgFmt3.format( args3 ), m_context.getCommandManager());
					writeOutput("", m_context.getCommandManager());
					// Setting CURRENT_SCHEMA makes unqualified object names in the scripts resolve
					// in the monitoring schema returned by getSchemaName.
					engine.executeSql("ALTER SESSION SET CURRENT_SCHEMA = "+monitoringSchema);
					this.writeOutput( msgFmt4.format( args3 ), m_context.getCommandManager());
					writeOutput("", m_context.getCommandManager());

					MessageFormat msgFmt5 = new MessageFormat( m_rb.getString("EXEC_MESG") );
					MessageFormat msgFmt6 = new MessageFormat( m_rb.getString("COMPLETE_MESG") );
					for (int i = 0; i < packageFiles.length; i++) {
						Object[] args4 = new Object[] { packageFiles[ i ] };
						this.writeOutput( msgFmt5.format( args4 ), m_context.getCommandManager());	
						writeOutput("", m_context.getCommandManager());
	
						// An exception thrown here leaves the loop, so the remaining scripts are
						// not run.
						engine.parseNexecuteScript(packageFiles[i],"ORACLE");
	
						this.writeOutput( msgFmt6.format( args4 ), m_context.getCommandManager());
						writeOutput("", m_context.getCommandManager());
					}
				} catch (IOException ioe) {
					// An IOException marks the job as failed.
					this.writeOutput( "IOException : " + ioe.toString(), m_context.getCommandManager());
					// Each catch sets exitCode to -1 and writes the exception text; execution then
					// continues to the status check below.
					exitCode = -1;
				} catch (InterruptedException sfe) {
					this.writeOutput( "Interrupted Exception : " + sfe.toString(), m_context.getCommandManager());
					exitCode = -1;
				} catch (SQLFatalErrorException ie) {
					this.writeOutput( "Error while executing the script : "
							+ ie.toString() + " at line number - "
							+ engine.getInputLineNumber(), m_context.getCommandManager());
					exitCode = -1;
				} catch (SQLNotTerminatedException te) {
					this.writeOutput( "SQL Statement not terminated : " + te.toString(), m_context.getCommandManager());
					exitCode = -1;
				} catch (Exception exe) {
					this.writeOutput( "Generic Exception : " + exe.toString(), m_context.getCommandManager());
					exitCode = -1;
				}

				// Success requires both no thrown exception and a zero error count from the
				// engine. Statement errors the engine counted without throwing still fail the job.
				if ( ( engine.getErrorCount() == 0) && (exitCode != -1)) {
					this.writeOutput( m_rb.getString("SQL_SUCCESS"), m_context.getCommandManager());
					exitCode = 0;
				} else {
					this.writeOutput( m_rb.getString("SQL_FAILURE"), m_context.getCommandManager());
					exitCode = -1;
				}
			}
			} catch (Exception ex) {
				this.writeOutput( "Failed to connect to target name:"+targetName+", type:"+targetType, m_context.getCommandManager());
				exitCode = -1;
			}
			finally {
				// Both connections are closed here whatever the outcome.
				JDBCUtil.close(tgtConn);
				JDBCUtil.close(reposConn);
			}
		// exitCode is only ever 0 or -1 here, so a failure returns {4, -1}.
		if (exitCode != 0) {
			this.writeOutput("Fail", m_context.getCommandManager());
			return new int[] { 4, exitCode };
		} else {
			this.writeOutput("Success", m_context.getCommandManager());
			return new int[] { 5, exitCode }; 			
		}
	}

	/**
	 * Called back by the engine while scripts run. It formats the file name and statement into
	 * CURRENT_SQL_STATUS and writes them as one output line, which opens and commits its own
	 * job-owner connection for each call.
	 */
	public void statementExecuted(String filename, String statement) {
		MessageFormat fmt = new MessageFormat(m_rb.getString( "CURRENT_SQL_STATUS" ));
		Object[] args		= new Object[]{ filename, statement };
		this.writeOutput(fmt.format(args),m_context.getCommandManager());
	}
	
	  /**
	   * Returns the upper-cased schema to deploy into. This is the monitoring credential's user
	   * name, or DBSNMP when no credential is found, the user name cannot be read, or the role is
	   * SYSDBA compared ignoring case. For example, user dbmon with role normal gives DBMON, and
	   * user sys with role sysdba gives DBSNMP. A lookup error is written to the output but does
	   * not fail the job.
	   */
	  private String getSchemaName(String targetName, String targetType, Connection reposConn){
		  String monitoringSchema = "DBSNMP"; //default 
		  String role = "normal";
	    try{
	      EMCredentialService service = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getCredentialService();
	      EMCredential monitoringCredential = service.getMonitoringCredential(reposConn, targetName, targetType, "DBCredsMonitoring");
	      if(monitoringCredential != null){
	    	  monitoringSchema = new String(monitoringCredential.getAttributeValue("DBUserName"));
	    	  role = new String(monitoringCredential.getAttributeValue("DBRole"));
	      }
	    }
	    catch (Exception ex){
	    	this.writeOutput("Error getting Monitoring Credential, use default DBSNMP instead : " + ex.toString(), m_context.getCommandManager());
	    }
	    
	    //If the role is SYSDBA, then the schema name cannot be the username from the monitoring credential
	    //but should be the default DB Monitoring Account i.e. DBSNMP
	    if(role.equalsIgnoreCase("SYSDBA")){
	    	monitoringSchema = "DBSNMP";
	    }
	    return monitoringSchema.toUpperCase();
	  }	  
}
