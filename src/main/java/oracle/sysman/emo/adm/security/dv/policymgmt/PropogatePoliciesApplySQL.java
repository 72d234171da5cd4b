/*
 * Runs as a long-running job command that pushes a set of DV policy statements to one target
 * database and records its progress as text. executeCommand reads the job parameters and a large
 * CLOB parameter from the repository. It splits the CLOB into statements on the "@@@@@" separator
 * with breakSQLClob and runs them on a target connection opened with the supplied owner
 * credentials, through applySQL and executeParsedSQL. Progress text collects in the shared
 * sCommandOutputMsg buffer, failures from the continuing statement path collect in hasError, and
 * executeCommand reads both at its end. Target changes commit only after all statements have run;
 * an optional metric thresholds template is then applied through the repository connection, which
 * is committed separately.
 */
package oracle.sysman.emo.adm.security.dv.policymgmt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.LongRunningCommand;

import org.apache.log4j.Category;

public class PropogatePoliciesApplySQL implements CommandExecutor,
		LongRunningCommand {
	// logging category
	private static final Category s_log = Category
			.getInstance(PropogatePoliciesApplySQL.class.getName());

	/**
	 * Progress and error text for the job, created in the constructor and never cleared, so output
	 * from earlier runs of the same instance stays in it; executeCommand and both executeParsedSQL
	 * variants append to it.
	 */
	private StringBuffer sCommandOutputMsg;

	/**
	 * Set only by the two-argument executeParsedSQL when a statement fails; executeCommand then
	 * reports completion with errors and result code 4 instead of the default 5.
	 */
	private boolean hasError;

	public PropogatePoliciesApplySQL() {
		super();
		sCommandOutputMsg = new StringBuffer();
		hasError = false;
	}

	/**
	 * Executes every piece from breakSQLClob except the last, one at a time, and goes on after
	 * failures because the two-argument executeParsedSQL catches them. convertClobToStringBuffer
	 * ends every line with "\n", so text ending in a separator leaves a newline-only last piece,
	 * and that piece is the one skipped; an empty list gives a bound of -1 and nothing runs.
	 */
	public void applySQL(Connection con, StringBuffer sqlClob) throws SQLException
    {
	String sql;
	List sqls = breakSQLClob(sqlClob.toString());
		for (int i = 0; i < sqls.size() - 1; i++) {
			sql = (String) sqls.get(i);
			executeParsedSQL(con, sql);
		}
	}

	public void executeParsedSQL(Connection con, String sql)
			throws SQLException
    {
	CallableStatement cstmt = null;
	try {
		// Logs the part of the statement before the first ".."; if there is none, indexOf gives -1
		// and substring throws, which the catch below records as an error without running the
		// statement.
		sCommandOutputMsg.append(sql.substring(0,sql.indexOf("..")) +"\n");
		cstmt = con.prepareCall(sql);
		cstmt.executeUpdate();
	} catch (Exception e) {
		 // Failures are recorded instead of thrown, so the loop in applySQL continues with the
		 // next statement and executeCommand learns of them only through hasError.
		 hasError = true;
		 sCommandOutputMsg.append("Exception is "+e);
	}finally
    {
        JDBCUtil.close(cstmt);
	}
     }

    /**
     * Same split and loop as the two-argument applySQL, but each statement goes to the
     * three-argument executeParsedSQL, which catches nothing. The first failing statement
     * therefore ends the loop and its SQLException reaches the caller. executeCommand uses this
     * form only when revert on failure is requested, so that its handler can roll back and restore
     * the captured policies.
     */
    public void applySQL(Connection con, StringBuffer sqlClob, boolean stopOnError) throws SQLException
    {
	    String sql   ;
	    List sqls = breakSQLClob(sqlClob.toString());
		for (int i = 0; i < sqls.size() - 1; i++) {
			sql = (String) sqls.get(i);
			executeParsedSQL(con, sql, stopOnError);
		}
	}

    /**
     * Runs one statement with no catch: an SQLException from prepareCall or executeUpdate
     * propagates after the statement is closed, and a statement lacking ".." throws a
     * StringIndexOutOfBoundsException from substring before anything runs.
     */
    public void executeParsedSQL(Connection con, String sql, boolean stopOnError) throws SQLException
    {
       CallableStatement cstmt = null;
       try{  
		sCommandOutputMsg.append(sql.substring(0,sql.indexOf("..")) +"\n");
		cstmt = con.prepareCall(sql);
		cstmt.executeUpdate();
	  }finally
      {
        JDBCUtil.close(cstmt);
	  }
    }
    	
	protected List breakSQLClob(String sqlClob) {
		List sqls = new ArrayList();
		// The text is split on the whole "@@@@@" separator and empty pieces are dropped, so a
		// single '@' inside a statement stays part of it.
		int start = 0;
		int end;
		// For "a@@@@@@@@@@b" the match at 1 adds "a" and moves start to 6, the match at 6 equals
		// start so nothing is added and start becomes 11, and the tail from 11 adds "b".
		while ((end = sqlClob.indexOf("@@@@@", start)) != -1)
		{
			if (end > start)
			{
				sqls.add(sqlClob.substring(start, end));
			}
			start = end + 5;
		}
		if (start < sqlClob.length())
		{
			sqls.add(sqlClob.substring(start));
		}
		return sqls;
	}
	/**
	 * Drives the whole job and returns a two-element array. The first element is 5 unless changed:
	 * 4 when a statement or step failed, 7 when no target connection was obtained, and 2 when a
	 * parameter is missing or the statement text is 25 characters or shorter. The second element
	 * is always 0. Because the output is written after the try, catch and finally blocks, it is
	 * also written after any caught exception.
	 */
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) 
	{
		int[] returnedArray = new int[2];
		returnedArray[0] = 5;
		returnedArray[1] = 0;

		Connection con = null;
		String sTargetName = null;
		String sTargetType = null;
		String largeParamName = null;
		CLOB dvPoliciesCreateSQL = null;
		Connection repConn = null ; 
        StringBuffer sqlClob;

		StringBuffer currentTargetDVPoliciesSql = null;
		String sDVOwnerUserName = null;
		String sDVOwnerPassword = null;
		String sCopyMetricThresholds = null ;
		String sCopyMetricThresholdsTemplateName = null;
		String sRevertOnFailure = "false" ;
        String sCopyOnlyOnabsenceOfUserDefinedPolicies=null;
        boolean userDefinedPoliciesAbsent=false;
		try
		{
			repConn = manager.getConnection();
			// Autocommit is off, so the repository work, including the metric thresholds template,
			// becomes permanent only at the repository commit that follows the target commit.
			repConn.setAutoCommit(false);
			manager.getExecutionId();
			sTargetName = (String) commandParameters.get("targetName");

			s_log.debug(" sTargetName "+ sTargetName);
			sCommandOutputMsg.append("Target Name -> "+sTargetName+"\n");
			// second parameter is target type
			sTargetType = (String) commandParameters.get("targetType");
			s_log.debug(" sTargetType "+ sTargetType);
			sCommandOutputMsg.append("Target Type -> "+sTargetType+"\n");
			// Third paramter is DV Owner Name
			sDVOwnerUserName = (String) commandParameters.get("dvOwnerUserName");
			s_log.debug(" sDVOwnerUserName "+ sDVOwnerUserName);
			sCommandOutputMsg.append("DV Owner User Name -> "+sDVOwnerUserName+"\n");
			// Fourth paramter is DV Owner Password
			sDVOwnerPassword = (String) commandParameters.get("dvOwnerPassword");
			// Fifth paramter is Copy Metric Thresholds
			sCopyMetricThresholds = (String) commandParameters.get("dvCopyMetricThresholds");
			// Sixth Parameter is DV Metric Thresholds Template Name
			sCopyMetricThresholdsTemplateName = (String) commandParameters.get("dvMetricThresholdsTemplateName");
			sCopyOnlyOnabsenceOfUserDefinedPolicies = (String) commandParameters.get("dvCopyOnlyOnabsenceOfUserDefinedPolicies");
			// Seventh Parameter is DV Revert On Failure
			sRevertOnFailure = (String) commandParameters.get("dvRevertOnFailure");

			sCommandOutputMsg.append("Propogate only on absence of user defined policies -> "+sCopyOnlyOnabsenceOfUserDefinedPolicies+"\n");
			
			// Now get clob
			largeParamName = (String) commandParameters.get("largeInputParam");

			// The statements arrive as a large job parameter stored in the repository, looked up
			// by job id, execution id and the name held in largeInputParam.
			dvPoliciesCreateSQL = JobManager.instance().getLargeParameter(repConn,manager.getJobId(),manager.getExecutionId(),largeParamName);

			s_log.debug(" Got clob parameter length is "+dvPoliciesCreateSQL.length()); 
			sqlClob = convertClobToStringBuffer(dvPoliciesCreateSQL);

			// Besides the four names and credentials being present, both the converted text and
			// the CLOB must exceed 25 characters; otherwise nothing touches the target and the
			// result code is 2.
			if((sTargetType != null)&&(sTargetName != null)&&(sDVOwnerUserName != null)&&(sDVOwnerPassword != null)&&(sqlClob != null && sqlClob.length() > 25)&&(dvPoliciesCreateSQL.length() > 25))
			{
				con = getTargetConnection(sTargetType,sTargetName,sDVOwnerUserName,sDVOwnerPassword,"NORMAL");

			    if(con != null)
				{
                    //chk user defined policies exist or not
                    userDefinedPoliciesAbsent=true;
					
					s_log.debug("Got Connection to Target "); 
					sCommandOutputMsg.append("Got Connection to Target\n");  
					s_log.debug("All Parameters are fine "); 
					sCommandOutputMsg.append("All Parameters are fine \n");
                    // The absence check runs only when the option is "true", ignoring case and
                    // surrounding spaces; otherwise userDefinedPoliciesAbsent stays true and
                    // propagation proceeds.
                    if(sCopyOnlyOnabsenceOfUserDefinedPolicies != null && sCopyOnlyOnabsenceOfUserDefinedPolicies.length() > 0 && sCopyOnlyOnabsenceOfUserDefinedPolicies.trim().equalsIgnoreCase("true"))
                    {
                        userDefinedPoliciesAbsent=isUserDefinedPoliciesAbsent(con);
                    }	
                    if(userDefinedPoliciesAbsent==true)
				    {
					
  					  s_log.debug("Start creating all user defined Policies "); 
					  sCommandOutputMsg.append("Start creating all user defined Policies   \n");

                      // With revert on failure, the target's current policies are captured as SQL
                      // before anything changes. The stopping applySQL is used so that a failure
                      // lands in the SQLException handler, which replays this captured SQL.
                      if (sRevertOnFailure != null && sRevertOnFailure.equalsIgnoreCase("true"))
					  {
						  PropogatePoliciesGenerateSQL genSQL = new PropogatePoliciesGenerateSQL();
						  genSQL.populateAllPropogateRelatedRecords(con);
                          currentTargetDVPoliciesSql = genSQL.generatePropogatePoliciesRelatedSQL(false);
						  applySQL(con, sqlClob,true);
                      }
				      else
                        applySQL(con, sqlClob);

                      s_log.debug("End creating all user defined Policies "); 
					  sCommandOutputMsg.append("End creating all user defined Policies   \n");

					  // The target connection has autocommit off, so all applied statements become
					  // permanent here together; with the continuing applySQL this commit includes
					  // the statements that succeeded even when others failed.
					  con.commit();
					  s_log.debug("Committed all the changes... ");
					  sCommandOutputMsg.append(" ...................................   \n");

					  if((sCopyMetricThresholds != null)&&(sCopyMetricThresholdsTemplateName != null)&&(sCopyMetricThresholds.equalsIgnoreCase("true")) && (sCopyMetricThresholdsTemplateName.length() > 0))
					  {
						  s_log.debug("Start creating all DV metric thresholds ");
						  sCommandOutputMsg.append("Start creating all DV metric thresholds    \n");

						  // The template call takes a table of targets, each row holding the name
						  // and then the type; here there is a single row.
						  String[][] targetList = new String[1][2];
						  targetList[0][0] = sTargetName;
						  targetList[0][1] = sTargetType;

						  applyDVMetricThresholdsTemplate(repConn, sTargetType, sCopyMetricThresholdsTemplateName, targetList);

						  s_log.debug("End creating all DV metric thresholds ");
						  sCommandOutputMsg.append("End creating all DV metric thresholds  \n");
						  sCommandOutputMsg.append(" ...................................   \n");

					  }
					  
                      repConn.commit();

					  // hasError can only be set by the continuing applySQL, so with revert on
					  // failure it stays false and failures take the exception path instead.
					  if(hasError)
					  {
						 sCommandOutputMsg.append(" Creating all user defined Policies completed with errors.   \n"); 
						 returnedArray[0] = 4;
						 returnedArray[1] = 0;
                      }else
						sCommandOutputMsg.append(" Creating all user defined Policies completed successfully.   \n"); 
					  
                    
                    }else
					{
		                sCommandOutputMsg.append(" Skipping propagation as User Defined Policy exist in target . \n");

					}

				} else {
					sCommandOutputMsg.append(" Couldn't establish connection to Target\n");
					returnedArray[0] = 7;
					returnedArray[1] = 0;
				}
			} else {
				sCommandOutputMsg.append(" Invalid parameters to the job\n");
				returnedArray[0] = 2;
				returnedArray[1] = 0;
			}


	}catch (SQLException sql)
        {
             try
		   {
				 // Any SQLException from the repository, the connection attempt or the statements
				 // ends up here with result code 4, and the target changes are rolled back before
				 // any restore.
				 s_log.error("Abou to rollback changes.. ");
				 s_log.error(" The SQL Exception while getting Target Connection is  ",sql);
				 sCommandOutputMsg.append(" The SQL Exception is  " +sql+ "\n"); 
				 returnedArray[0] = 4;
				 returnedArray[1] = 0;
				 
                 if (con != null)
                     con.rollback();

                 if (sRevertOnFailure != null && sRevertOnFailure.equalsIgnoreCase("true"))
    			 {
                    s_log.debug("Propagation aborted because of above error.");
				    sCommandOutputMsg.append("Propagation aborted because of above error.\n");
					sCommandOutputMsg.append(" ...................................   \n");

                    s_log.debug("Revert on failure option is set to true. Restoring to original state.");
				    sCommandOutputMsg.append("Revert on failure option is set to true. Restoring to original state.\n");

			        s_log.debug("Start reverting all user defined Policies to original state");
				    sCommandOutputMsg.append("Start  reverting all user defined Policies to original state \n");

					// The captured SQL exists only if the failure came after it was generated. It
					// is replayed with the continuing applySQL, so one failing restore statement
					// does not stop the rest, and it is then committed on its own.
					if (currentTargetDVPoliciesSql != null && currentTargetDVPoliciesSql.length() > 0)
					{
						  applySQL(con, currentTargetDVPoliciesSql);
                          con.commit();
					}

                    s_log.debug("End reverting all user defined Policies to original state ");
				    sCommandOutputMsg.append("End  reverting all user defined Policies to original state \n");

                    sCommandOutputMsg.append("Restoring to original state completed successfully.   \n");

                 }

			  }catch(Exception e)
				{
				 // A failure during rollback or restore is only logged and reported; the result
				 // code set above stays 4.
				 sCommandOutputMsg.append("Restoring to original state completed with errors.   \n");
				 s_log.error("The error while rolling back is ",e);
				}
		}	
		catch (Exception e) {
			try{

				 s_log.error("Abou to rollback changes.. ");
				 // If the failure came before a target connection existed, con is null and the
				 // exception from this call is caught below and only logged.
				 con.rollback();
			   } catch(Exception ee)
					{
					s_log.error("The error while rolling back is ",ee);
					}

			 s_log.error(" The General Exception while running job is  ",e);
			 sCommandOutputMsg.append(" The General Exception while running job is  " +e+ "\n");
			 e.printStackTrace();
			 returnedArray[0] = 4;
			 returnedArray[1] = 0;
		}
        finally
		{
	      JDBCUtil.close(con);
        }


        CommandHelper.writeOutput(manager, sCommandOutputMsg.toString());
		return returnedArray;
	}

	/**
	 * Applies a metric thresholds template to the listed targets by calling the repository
	 * procedure MGMT_TEMPLATE_UI.APPLY_TEMPLATE and returns its numeric seventh out parameter. The
	 * initial -1 is never returned, because any failure propagates as an SQLException; close
	 * errors in the finally block are swallowed.
	 */
	public int applyDVMetricThresholdsTemplate(Connection con,
												String targetType,
												String metricThresholdsTemplateName,
												String[][] targetList) throws SQLException {
		OracleCallableStatement stmt = null;
		int result = -1;
		try {
			stmt = (OracleCallableStatement) con
					.prepareCall("begin MGMT_TEMPLATE_UI.APPLY_TEMPLATE(?,?,?,?,?,?,?); end;");
			stmt.clearParameters();
			stmt.setString(1, metricThresholdsTemplateName);
			stmt.setString(2, targetType);
			stmt.setInt(3, 2);
			// The targetList rows are converted to the database collection type MGMT_TARGET_ARRAY,
			// and the fifth argument is bound as a typed null collection.
			stmt.setArray(4, JDBCUtil.getArray(con, "MGMT_TARGET_ARRAY",
					targetList));
			stmt.setNull(5, Types.ARRAY, "GC_UDM_CRED_ARRAY");
			stmt.registerOutParameter(6, Types.ARRAY,
					"MGMT_MEDIUM_STRING_ARRAY");
			stmt.registerOutParameter(7, Types.NUMERIC);

			stmt.execute();

			result = stmt.getInt(7);
		} finally {
			try {
				// stmt is null if prepareCall failed, in which case there is nothing to close.
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
			}
		}
		return result;
	}

	/**
	 * Reads the CLOB line by line and ends each line with "\n", so any line breaks become "\n" and
	 * a final newline is present whenever there is content. A null or empty CLOB gives an empty
	 * buffer, which then fails the length check in executeCommand.
	 */
	protected StringBuffer convertClobToStringBuffer(CLOB dvPropogateClob)
		throws SQLException, IOException {

		String data = null;
		StringBuffer returnedBuffer = new StringBuffer();

		if (dvPropogateClob != null && dvPropogateClob.length() > 0) {
			Reader clobReader = dvPropogateClob.getCharacterStream();
			BufferedReader bufReader = new BufferedReader(clobReader);

			try {
				while ((data = bufReader.readLine()) != null) {
					returnedBuffer.append(data + "\n");
				}
			} finally {
				clobReader.close();
				bufReader.close();
			}
		}
		return returnedBuffer;
	}

	/**
	 * @param targetType
	 * @param targetName
	 * @param username
	 * @param password
	 * @param role
	 * @return Connection to database
	 */
	public Connection getTargetConnection(String targetType,
			String targetName, String username, String password, String role)
			throws SQLException, EMCredentialException {
		// The role, which is "NORMAL" when called from executeCommand, goes with the user name and
		// password into the credentials for the target.
		DBCreds creds = DBCreds.createDBCreds(username, password, role);
		DBConnectionFactory factory = (DBConnectionFactory) DBConnectionFactory
				.getSharedFactory();
		Connection connection = null;
		connection = factory.createConnection(targetName, targetType, creds);
		// Autocommit is turned off so the statements applied by executeCommand become permanent
		// only on its explicit commit and can be rolled back on failure.
		connection.setAutoCommit(false);
		return connection;
	}
	/**
	 * Returns false if any row with an ID# of at least 5000 exists in the DVSYS role, command
	 * rule, realm or factor views. Each branch stops at one row and UNION removes duplicates, so
	 * the result has at most one row, holding 1. Any exception is logged and also returns false,
	 * which makes executeCommand skip propagation.
	 */
	protected boolean isUserDefinedPoliciesAbsent(Connection con){
        boolean bUserDefinedPoliciesAbsent=true;
		PreparedStatement pstmt=null;
		ResultSet rst=null;
		try
		{
			pstmt = con.prepareStatement(" SELECT 1 FROM DVSYS.DV$ROLE WHERE ID#>=5000 AND ROWNUM < 2 " +
                                         "  UNION " +
                                         " SELECT 1 FROM DVSYS.DV$COMMAND_RULE WHERE ID#>=5000 AND ROWNUM < 2 " +
                                         "  UNION " +
			                             " SELECT 1 FROM DVSYS.DV$REALM WHERE ID#>=5000 AND ROWNUM <2 " +
                                         "  UNION " +
                                         " SELECT 1 FROM DVSYS.DV$FACTOR WHERE ID#>=5000 AND ROWNUM <2 ");

			
			rst = pstmt.executeQuery();
			int doesExist=0;			
			while(rst.next())
			{
				doesExist = rst.getInt(1);
				if(doesExist>0)
					bUserDefinedPoliciesAbsent=false;
			}


		}catch (Exception e) {
 		    s_log.error("The exception while finding user defined policies exist or not is ",e);
 		    bUserDefinedPoliciesAbsent=false;
		}finally
		{
			JDBCUtil.close(pstmt, rst);
		}	
		return bUserDefinedPoliciesAbsent;
	}	
}
