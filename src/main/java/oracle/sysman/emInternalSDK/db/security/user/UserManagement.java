package oracle.sysman.emInternalSDK.db.security.user;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * DB User Management
 */
public class UserManagement implements UserManagementConstants {

  private static final LoggerWrapper s_log = LoggerWrapper
      .getInstance(UserManagement.class);
  
  private static final Integer zero = new Integer(0);

  private static final Integer one = new Integer(1);
	
  private static final HashMap s_optionTypes = new HashMap();
	
	static
	{
  		s_optionTypes.put("NO", zero);
    	s_optionTypes.put("YES", one);
    	s_optionTypes.put("no", zero);
    	s_optionTypes.put("yes", one);
	}
	
	private UserManagement()
	{
		
	}
  
  
  /**      
   * Update Account Password on a DB Target by submitting a password update job.
   * 
   * @param targetName
   * @param targetType
   * @param dbUserName
   * @param dbUserPassword
   * @param dbUserRole
   * @param userName
   * @param oldPassword
   * @param newPassword
   * @param copyPwdFile
   * @param change_at_target
   * @param change_all_references
   * @param unlock
   * @return String - name of the submitted job.
   * @throws SQLException
   * @throws EMCredentialException
   * @throws Exception
   */
  public static String updateAccountPassword(String targetName, 
      String targetType,
      String dbUserName,
		  String dbUserPassword,
      String dbUserRole,
      String userName,
      String oldPassword,
      String newPassword,
      String copyPwdFile,
      String change_at_target,
      String change_all_references,
      String unlock) throws SQLException, EMCredentialException, Exception
  {
    String errorMsg = null;
    Connection m_repConn = null;
    try
    {
      m_repConn = EMExecutionContext.getExecutionContext()
          .getConnection();
    }
    catch(SQLException e)
    {
      throw e;
    }
    if(m_repConn == null)
    {
      SQLException e1 = new SQLException(
      "Unable to connect to repository.");
      throw e1;
    }
    boolean notCommited = true;
    boolean opSuccess = false;
    String jobName = "UPDATE_PWD_JOB_"
        + Calendar.getInstance().getTimeInMillis();
    
    try
    {      
      m_repConn.setAutoCommit(false);
      String jobDesc = "Job to update user password";
      String connAs = "";
      
      Job job = Job.createForNew(jobName, "dbUpdateDBPassword", jobDesc) ;
      Target target = new JobTarget(targetName, targetType);
      job.addTarget(target);
      
      List<Variable> variables = new ArrayList<Variable>();
      variables.add(new JobVariable("target_type", targetType));
      variables.add(new JobVariable("target_name", targetName));
      variables.add(new JobVariable("username", userName));
      
      if(oldPassword!=null && !(oldPassword.equals("")))
      {
        variables.add(new JobVariable("old_password", oldPassword));
      }
      if(newPassword!=null && !(newPassword.equals("")))
      {
        variables.add(new JobVariable("new_password", newPassword));
      }
      
      variables.add(new JobVariable("role", dbUserRole));
      if(dbUserName!=null && dbUserPassword!=null && dbUserRole!=null)
      {
        connAs = "DBUserName:" + dbUserName + ";DBPassword:" + dbUserPassword
            + ";DBRole:" + dbUserRole;
        variables.add(new JobVariable("connect_as", connAs));
      }
      
      variables.add(new JobVariable("unlock", String.valueOf(convertStrtoNum(unlock) == 1)));
      variables.add(new JobVariable("change_at_target", String.valueOf(convertStrtoNum(change_at_target) == 1)));
      variables.add(new JobVariable("change_all_ref", String.valueOf(convertStrtoNum(change_all_references) == 1)));
      variables.add(new JobVariable("copy_pwd_file", String.valueOf(convertStrtoNum(copyPwdFile) == 1)));
      
      job.addVariables(variables);

      JobManager.instance().submitJob(m_repConn, job);
      m_repConn.commit();
      notCommited = false;
      opSuccess = true;
    }
    catch(SQLException e)
    {
      errorMsg = e.getLocalizedMessage();
      throw e;
    }
    catch(Exception e)
    {
      errorMsg = e.getLocalizedMessage();
      throw e;
    }
    finally
    {
      String result = "FAILURE";
      String opMsg = errorMsg;
      if(opSuccess)
      {
        result = "SUCCESS";
        opMsg = "Password for User " + userName + " Updated.";
      }
      createEMAuditLog(targetName, targetType, result, opMsg);

      if(notCommited)
      {
        JDBCUtil.forceTransactionRollback(m_repConn);
      }
    }
    return jobName;
  }
  
  /**
   * Perform db user account lock/unlock/expire/lock and expire/unlock and expire on an OracleTarget.
   *   
   * @see java.sql.Connection#prepareStatement(String)
   * A new database connection is created based on parameters supplied.
   * Supports both TNS connect and properties connect.
   * 
   * @param targetName is the name of the target on which the action should be performed.
   * @param targetType is the type of the target on which the action should be performed.
   * @param connDesc is the TNS descriptor of the target. 
   * @param connectUsingCredName is the named credential used to create the DB connection.
   * @param connectUsingCredOwner is the owner of the named credential used to create the DB connection.
   * @param connectUsingPrefCredName is the preferred credential used to create the DB connection.
   * @param connectUsingUserName is the user name used to create the DB connection.
   * @param connectUsingUserPassword is password used to create the DB connection.
   * @param connectUsingUserRole is the role used to create the DB connection.
   * @return success message 
   * 
   * @throws SQLException 
   * @throws EMCredentialException
   * @throws Exception
   */
  public static String updateAccountStatus(String targetName, 
      String targetType,
      String connDesc, 
		  String connectUsingCredName, 
		  String connectUsingCredOwner, 
		  String connectUsingPrefCredName,
		  String connectUsingUserName, 
		  String connectUsingUserPassword, 
		  String connectUsingUserRole, 
		  String useraccount, 
		  UserAccountMgmtOperations action)
	throws SQLException, EMCredentialException, Exception  
  {
	String result = null;
	if (useraccount == null)
	{
	  result = getErrorMessage(action, useraccount, "User account given is invalid");		
      Exception e = new Exception(result);
      throw e;
	}
		
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	Connection conn = null;
	boolean opResult = false;
		
	try
	{
	  String sql = "ALTER USER " + SQLCheckUtil.enquoteName(useraccount.trim(), true);
	  switch(action)
	  {
	    case LOCK:
	      sql += " ACCOUNT LOCK ";
		  break;
		case UNLOCK:
		  sql += " ACCOUNT UNLOCK ";
		  break;
		case EXPIRE:
		  sql += " PASSWORD EXPIRE ";
		  break;
		case LOCK_AND_EXPIRE:
		  sql += " PASSWORD EXPIRE ACCOUNT LOCK ";
		  break;
		case UNLOCK_AND_EXPIRE:
		  sql += " PASSWORD EXPIRE ACCOUNT UNLOCK ";
		  break;
		default: break;
	  }

	  conn = getTargetConnection(targetName, targetType, connDesc, connectUsingCredName, connectUsingCredOwner,
		  						 connectUsingPrefCredName, connectUsingUserName, connectUsingUserPassword,
	  							 connectUsingUserRole);
	  pstmt = conn.prepareStatement(sql);
	  pstmt.executeUpdate();
		
	  result = getSuccessMessage(action, useraccount);
	  opResult = true;
	}
	catch(SQLException e)
	{
      result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	  SQLException e1 = new SQLException(result);
	  throw e1;
	}
	catch(EMCredentialException e)
	{
      result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	  EMCredentialException e1 = new EMCredentialException(e.getErrorCode(),result);
	  throw e1;
	}
	catch(Exception e)
	{
	  result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	  Exception e1 = new Exception(result);
	  throw e1;
	}
    finally
	{	
	  JDBCUtil.close(conn, pstmt, rs);
	  String auditResult = "FAILURE";
	  if (opResult)
	    auditResult = "SUCCESS";
	  createEMAuditLog(targetName, targetType, auditResult, result);
    }
	return result;
  }
	
	 /**
	   * Perform db user account set password and unlock on an OracleTarget.
	   *   
	   * @see java.sql.Connection#prepareStatement(String)
	   * A new database connection is created based on parameters supplied.
	   * Supports both TNS connect and properties connect.
	   * 
	   * @param targetName is the name of the target on which the action should be performed.
	   * @param targetType is the type of the target on which the action should be performed.
	   * @param connDesc is the TNS descriptor of the target. 
	   * @param connectUsingCredName is the named credential used to create the DB connection.
	   * @param connectUsingCredOwner is the owner of the named credential used to create the DB connection.
	   * @param connectUsingPrefCredName is the preferred credential used to create the DB connection.
	   * @param connectUsingUserName is the user name used to create the DB connection.
	   * @param connectUsingUserPassword is password used to create the DB connection.
	   * @param connectUsingUserRole is the role used to create the DB connection.
	   * @return success message 
	   * 
	   * @throws SQLException 
	   * @throws EMCredentialException
	   * @throws Exception
	   */
	  public static String unlockAccountAndSetNewPassword(String targetName, 
	      String targetType,
	      String connDesc, 
			  String connectUsingCredName, 
			  String connectUsingCredOwner, 
			  String connectUsingPrefCredName,
			  String connectUsingUserName, 
			  String connectUsingUserPassword, 
			  String connectUsingUserRole, 
			  String useraccount,
			  String newPassword)
		throws SQLException, EMCredentialException, Exception  
	  {
		String result = null;
		UserAccountMgmtOperations action = UserAccountMgmtOperations.UNLOCK_AND_SET_PASSWORD;
		if (useraccount == null)
		{
		  result = getErrorMessage(action, useraccount, "User account given is invalid");		
	      Exception e = new Exception(result);
	      throw e;
		}
			
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn = null;
		boolean opResult = false;
			
		try
		{
		  String sql = "ALTER USER " + SQLCheckUtil.enquoteName(useraccount.trim(), true);  
		  sql += " ACCOUNT UNLOCK IDENTIFIED BY " + SQLCheckUtil.enquoteName(newPassword.trim(), false); 
		  

		  conn = getTargetConnection(targetName, targetType, connDesc, connectUsingCredName, connectUsingCredOwner,
			  						 connectUsingPrefCredName, connectUsingUserName, connectUsingUserPassword,
		  							 connectUsingUserRole);
		  pstmt = conn.prepareStatement(sql);
		  pstmt.executeUpdate();
			
		  result = getSuccessMessage(action, useraccount);
		  opResult = true;
		}
		catch(SQLException e)
		{
	      result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
		  SQLException e1 = new SQLException(result);
		  throw e1;
		}
		catch(EMCredentialException e)
		{
	      result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
		  EMCredentialException e1 = new EMCredentialException(e.getErrorCode(),result);
		  throw e1;
		}
		catch(Exception e)
		{
		  result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
		  Exception e1 = new Exception(result);
		  throw e1;
		}
	    finally
		{	
		  JDBCUtil.close(conn, pstmt, rs);
		  String auditResult = "FAILURE";
		  if (opResult)
		    auditResult = "SUCCESS";
		  createEMAuditLog(targetName, targetType, auditResult, result);
	    }
		return result;
	  }
  
  /**
   * Get the status of db user account on an OracleTarget.
   *   
   * @see java.sql.Connection#prepareStatement(String)
   *   
   * @param targetName is the name of the target on which the action should be performed.
   * @param targetType is the type of the target on which the action should be performed.
   * @param connDesc is the TNS descriptor of the target. 
   * @param connectUsingCredName is the named credential used to create the DB connection.
   * @param connectUsingCredOwner is the owner of the named credential used to create the DB connection.
   * @param connectUsingPrefCredName is the preferred credential used to create the DB connection.
   * @param connectUsingUserName is the user name used to create the DB connection.
   * @param connectUsingUserPassword is password used to create the DB connection.
   * @param connectUsingUserRole is the role used to create the DB connection.
   * @return string status of the user account. 
   * 
   * @throws SQLException 
   * @throws EMCredentialException
   * @throws Exception
   */
  public static String getAccountStatus(String targetName, 
      String targetType,
      String connDesc, 
		  String connectUsingCredName, 
		  String connectUsingCredOwner, 
		  String connectUsingPrefCredName,
		  String connectUsingUserName, 
		  String connectUsingUserPassword, 
		  String connectUsingUserRole, 
		  String useraccount)
	  throws SQLException, EMCredentialException, Exception  
  {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	Connection conn = null;
	String result = null;
	boolean opResult = false;
	UserAccountMgmtOperations action = UserAccountMgmtOperations.ACCOUNT_STATUS;
		
	try
	{
	  try{
  	    String sql = "select ACCOUNT_STATUS from sys.dba_users where USERNAME = " + SQLCheckUtil.enquoteLiteral(useraccount.trim().toUpperCase());
	    conn = getTargetConnection(targetName, targetType, connDesc, connectUsingCredName, connectUsingCredOwner,
		  						 connectUsingPrefCredName, connectUsingUserName, connectUsingUserPassword,
		  						 connectUsingUserRole);
	    pstmt = conn.prepareStatement(sql);
	    rs = pstmt.executeQuery();
	    if (rs.next()) {
		  result = rs.getString(1);
		}
	    if (result == null) {
		  result = "USER_DOES_NOT_EXIST";
		}
	  } catch(SQLException e){
        result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	    SQLException e1 = new SQLException(result);
	    throw e1;
      } catch(EMCredentialException e){
        result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	    EMCredentialException e1 = new EMCredentialException(e.getErrorCode(),result);
	    throw e1;
      } catch(Exception e){
	    result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	    Exception e1 = new Exception(result);
	    throw e1;
      }
	  opResult = true;
	} finally{	
		JDBCUtil.close(conn, pstmt, rs);
        String auditResult = "FAILURE";
        if (opResult) {
          String suc_result = "Account status for the user account " +  useraccount + " is " +result;
          auditResult = "SUCCESS";
		  createEMAuditLog(targetName, targetType, auditResult, suc_result);
		} else {
		  createEMAuditLog(targetName, targetType, auditResult, result);
		}
     }
	return result;
  }
  
  /**
   * Create new db user account on an OracleTarget.
   *   
   * @see java.sql.Connection#prepareStatement(String)
   * A new database connection is created based on parameters supplied.
   * Supports both TNS connect and properties connect.
   * 
   * @param targetName is the name of the target on which the action should be performed.
   * @param targetType is the type of the target on which the action should be performed.
   * @param connDesc is the TNS descriptor of the target. 
   * @param connectUsingCredName is the named credential used to create the DB connection.
   * @param connectUsingCredOwner is the owner of the named credential used to create the DB connection.
   * @param connectUsingPrefCredName is the preferred credential used to create the DB connection.
   * @param connectUsingUserName is the user name used to create the DB connection.
   * @param connectUsingUserPassword is password used to create the DB connection.
   * @param connectUsingUserRole is the role used to create the DB connection.
   * @return string whether user creation is sucessful.. 
   * 
   * @throws SQLException 
   * @throws EMCredentialException
   * @throws Exception
   */
  public static String createAccount(String targetName, 
		  						     String targetType,
		  						     String connDesc, 
		  						     String connectUsingCredName, 
		  						     String connectUsingCredOwner,
		  						     String connectUsingPrefCredName,
		  						     String connectUsingUserName, 
		  						     String connectUsingUserPassword, 
		  						     String connectUsingUserRole,  
		  						     String username,
		  						     String password,
		  						     String identified,
		  						     String globallyAs,
		  							 String externallyAs,
		  						     String defaultTablespace,
		  						     String temporaryTablespace,
		  						     String profile,
		  						     String password_expire,
		  						     String lockAccount) 
  throws SQLException, EMCredentialException, Exception  {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	Connection conn = null;
	String result = null;
	boolean opResult = false;
	UserAccountMgmtOperations action = UserAccountMgmtOperations.CREATE;
		
	try
	{
	  String sql = "CREATE USER " + SQLCheckUtil.enquoteName(username.trim(),true);
	  
	  sql += " IDENTIFIED  ";
	  if ("BY".equalsIgnoreCase(identified) && password != null) {
		sql += " BY " + SQLCheckUtil.enquoteName(password.trim(), false);
	  }
	  else if ("GLOBALLY".equalsIgnoreCase(identified) && globallyAs != null) {
        sql += " GLOBALLY AS " + toStringLiteral(globallyAs);
	  } 
	  else if ("EXTERNALLY".equalsIgnoreCase(identified) && externallyAs != null) {
		String ext = externallyAs.trim();
		if (ext.matches("(?is)AS\\s.*")) {
		  ext = ext.substring(2).trim();
		}
		sql += " EXTERNALLY" + (ext.length() > 0 ? " AS " + toStringLiteral(ext) : "");
	  }
	  else {
		String error = " Invalid SQL Syntax : IDENTIFIED keyword";
		SQLException e = new SQLException(error);
		throw e;
	  }
	  if (defaultTablespace != null) {
		sql += " DEFAULT TABLESPACE " + SQLCheckUtil.enquoteName(defaultTablespace.trim(), true);
	  }
	  if (temporaryTablespace != null) {
        sql += " TEMPORARY TABLESPACE " + SQLCheckUtil.enquoteName(temporaryTablespace.trim(), true);
	  }
	  if (profile != null) {
	    sql += " PROFILE " +  SQLCheckUtil.enquoteName(profile.trim(), true);
	  }
	  if (password_expire != null && ("yes".equalsIgnoreCase(password_expire) || "true".equalsIgnoreCase(password_expire))) {
		sql += " PASSWORD EXPIRE ";
	  }
	  if (lockAccount != null && ("yes".equalsIgnoreCase(lockAccount) || "true".equalsIgnoreCase(lockAccount))) {
	    sql += " ACCOUNT  LOCK ";
	  }
	  
      conn = getTargetConnection(targetName, targetType, connDesc, connectUsingCredName, connectUsingCredOwner,
		  						 connectUsingPrefCredName, connectUsingUserName, connectUsingUserPassword,
	  							 connectUsingUserRole);
	  pstmt = conn.prepareStatement(sql);
	  pstmt.executeUpdate();
		
	  result = getSuccessMessage(action, username);
	  opResult = true;
	}
	catch(SQLException e)
	{
      result = getErrorMessage(action, username, e.getLocalizedMessage());
	  SQLException e1 = new SQLException(result);
	  throw e1;
	}
	catch(EMCredentialException e)
	{
      result = getErrorMessage(action, username, e.getLocalizedMessage());
	  EMCredentialException e1 = new EMCredentialException(e.getErrorCode(),result);
	  throw e1;
	}
	catch(Exception e)
	{
	  result = getErrorMessage(action, username, e.getLocalizedMessage());
	  Exception e1 = new Exception(result);
	  throw e1;
	}
    finally
	{	
	  JDBCUtil.close(conn, pstmt, rs);
	  String auditResult = "FAILURE";
	  if (opResult)
	    auditResult = "SUCCESS";
	  createEMAuditLog(targetName, targetType, auditResult, result);
    }
	return result;
  }
  
  /**
   * Delete an db user account on an OracleTarget.
   *   
   * @see java.sql.Connection#prepareStatement(String)
   * A new database connection is created based on parameters supplied.
   * Supports both TNS connect and properties connect.
   * 
   * @param targetName is the name of the target on which the action should be performed.
   * @param targetType is the type of the target on which the action should be performed.
   * @param connDesc is the TNS descriptor of the target. 
   * @param connectUsingCredName is the named credential used to create the DB connection.
   * @param connectUsingCredOwner is the owner of the named credential used to create the DB connection.
   * @param connectUsingPrefCredName is the preferred credential used to create the DB connection.
   * @param connectUsingUserName is the user name used to create the DB connection.
   * @param connectUsingUserPassword is password used to create the DB connection.
   * @param connectUsingUserRole is the role used to create the DB connection.
   * @return string whether user deletion is sucessful.. 
   * 
   * @throws SQLException 
   * @throws EMCredentialException
   * @throws Exception
   */
  public static String deleteAccount(String targetName, 
		  						     String targetType,
		  						     String connDesc, 
		  						     String connectUsingCredName, 
		  						     String connectUsingCredOwner, 
		  						     String connectUsingPrefCredName,
		  						     String connectUsingUserName, 
		  						     String connectUsingUserPassword, 
		  						     String connectUsingUserRole,  
		  						     String useraccount,
		  						     boolean cascade) 
  throws SQLException, EMCredentialException, Exception  {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	Connection conn = null;
	String result = null;
	boolean opResult = false;
	UserAccountMgmtOperations action = UserAccountMgmtOperations.DELETE;
		
	try
	{
	  String sql = "DROP USER " + SQLCheckUtil.enquoteName(useraccount.trim(),true);
	  if (cascade) {
		sql += " CASCADE ";
	  }
      conn = getTargetConnection(targetName, targetType, connDesc, connectUsingCredName, connectUsingCredOwner,
		  						 connectUsingPrefCredName, connectUsingUserName, connectUsingUserPassword,
	  							 connectUsingUserRole);
	  pstmt = conn.prepareStatement(sql);
	  pstmt.executeUpdate();
		
	  result = getSuccessMessage(action, useraccount);
	  opResult = true;
	}
	catch(SQLException e)
	{
      result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	  SQLException e1 = new SQLException(result);
	  throw e1;
	}
	catch(EMCredentialException e)
	{
      result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	  EMCredentialException e1 = new EMCredentialException(e.getErrorCode(),result);
	  throw e1;
	}
	catch(Exception e)
	{
	  result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	  Exception e1 = new Exception(result);
	  throw e1;
	}
    finally
	{	
	  JDBCUtil.close(conn, pstmt, rs);
	  String auditResult = "FAILURE";
	  if (opResult)
	    auditResult = "SUCCESS";
	  createEMAuditLog(targetName, targetType, auditResult, result);
    }
	return result;
  }
  
  /**
   * Revoke Role/Privilege from user account on an OracleTarget.
   *   
   * @see java.sql.Connection#prepareStatement(String)
   * A new database connection is created based on parameters supplied.
   * Supports both TNS connect and properties connect.
   * 
   * @param targetName is the name of the target on which the action should be performed.
   * @param targetType is the type of the target on which the action should be performed.
   * @param connDesc is the TNS descriptor of the target. 
   * @param connectUsingCredName is the named credential used to create the DB connection.
   * @param connectUsingCredOwner is the owner of the named credential used to create the DB connection.
   * @param connectUsingPrefCredName is the preferred credential used to create the DB connection.
   * @param connectUsingUserName is the user name used to create the DB connection.
   * @param connectUsingUserPassword is password used to create the DB connection.
   * @param connectUsingUserRole is the role used to create the DB connection.
   * @return string success message. 
   * 
   * @throws SQLException 
   * @throws EMCredentialException
   * @throws Exception
   */
  public static String revokeRoleOrPrivilege(String targetName, 
		  						          		   String targetType,
		  						          		   String connDesc, 
		  						          		   String connectUsingCredName, 
		  						          		   String connectUsingCredOwner, 
		  						          		   String connectUsingPrefCredName,
		  						          		   String connectUsingUserName, 
		  						          		   String connectUsingUserPassword, 
		  						          		   String connectUsingUserRole,  
		  						          		   String useraccount,
		  						          		   String roleOrPriv, 
		  						          		   boolean withRestriction) 
  throws SQLException, EMCredentialException, Exception  {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	Connection conn = null;
	String result = null;
	boolean opResult = false;
	UserAccountMgmtOperations action = UserAccountMgmtOperations.REVOKE_ROLE_OR_PRIVILEGE;
		
	try
	{
	  String sql = "REVOKE  " + checkRoleOrPriv(roleOrPriv) + " FROM " +  SQLCheckUtil.enquoteName(useraccount.trim(),true);;
	  if (withRestriction) {
		sql += " RESTRICT";
	  }
      conn = getTargetConnection(targetName, targetType, connDesc, connectUsingCredName, connectUsingCredOwner,
		  						 connectUsingPrefCredName, connectUsingUserName, connectUsingUserPassword,
	  							 connectUsingUserRole);
	  pstmt = conn.prepareStatement(sql);
	  pstmt.executeUpdate();
		
	  result = getSuccessMessage(action, useraccount);
	  opResult = true;
	}
	catch(SQLException e)
	{
      result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	  SQLException e1 = new SQLException(result);
	  throw e1;
	}
	catch(EMCredentialException e)
	{
      result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	  EMCredentialException e1 = new EMCredentialException(e.getErrorCode(),result);
	  throw e1;
	}
	catch(Exception e)
	{
	  result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	  Exception e1 = new Exception(result);
	  throw e1;
	}
    finally
	{	
	  JDBCUtil.close(conn, pstmt, rs);
	  String auditResult = "FAILURE";
	  if (opResult)
	    auditResult = "SUCCESS";
	  createEMAuditLog(targetName, targetType, auditResult, result);
    }
	return result;
  }
  
  /**
   * Grant Role/Privilege to a user account on an OracleTarget.
   *   
   * @see java.sql.Connection#prepareStatement(String)
   * A new database connection is created based on parameters supplied.
   * Supports both TNS connect and properties connect.
   * 
   * @param targetName is the name of the target on which the action should be performed.
   * @param targetType is the type of the target on which the action should be performed.
   * @param connDesc is the TNS descriptor of the target. 
   * @param connectUsingCredName is the named credential used to create the DB connection.
   * @param connectUsingCredOwner is the owner of the named credential used to create the DB connection.
   * @param connectUsingPrefCredName is the preferred credential used to create the DB connection.
   * @param connectUsingUserName is the user name used to create the DB connection.
   * @param connectUsingUserPassword is password used to create the DB connection.
   * @param connectUsingUserRole is the role used to create the DB connection.
   * @return string success message. 
   * 
   * @throws SQLException 
   * @throws EMCredentialException
   * @throws Exception
   */
  public static String grantRoleOrPrivilege(String targetName, 
		  						          		   String targetType,
		  						          		   String connDesc, 
		  						          		   String connectUsingCredName, 
		  						          		   String connectUsingCredOwner, 
		  						          		   String connectUsingPrefCredName,
		  						          		   String connectUsingUserName, 
		  						          		   String connectUsingUserPassword, 
		  						          		   String connectUsingUserRole,  
		  						          		   String useraccount,
		  						          		   String roleOrPriv, 
		  						          		   boolean withGrantOption,
		  						          		   boolean withAdminOption) 
  throws SQLException, EMCredentialException, Exception  {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	Connection conn = null;
	String result = null;
	boolean opResult = false;
	UserAccountMgmtOperations action = UserAccountMgmtOperations.GRANT_ROLE_OR_PRIVILEGE;
		
	try
	{
	  String sql = "GRANT  " + checkRoleOrPriv(roleOrPriv) + " TO " +  SQLCheckUtil.enquoteName(useraccount.trim(),true);;
	  if (withAdminOption) {
		sql += " WITH ADMIN OPTION";
	  } else if (withGrantOption) {
		sql += " WITH GRANT OPTION";
	  }
      conn = getTargetConnection(targetName, targetType, connDesc, connectUsingCredName, connectUsingCredOwner,
		  						 connectUsingPrefCredName, connectUsingUserName, connectUsingUserPassword,
	  							 connectUsingUserRole);
	  pstmt = conn.prepareStatement(sql);
	  pstmt.executeUpdate();
		
	  result = getSuccessMessage(action, useraccount);
	  opResult = true;
	}
	catch(SQLException e)
	{
      result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	  SQLException e1 = new SQLException(result);
	  throw e1;
	}
	catch(EMCredentialException e)
	{
      result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	  EMCredentialException e1 = new EMCredentialException(e.getErrorCode(),result);
	  throw e1;
	}
	catch(Exception e)
	{
	  result = getErrorMessage(action, useraccount, e.getLocalizedMessage());
	  Exception e1 = new Exception(result);
	  throw e1;
	}
    finally
	{	
	  JDBCUtil.close(conn, pstmt, rs);
	  String auditResult = "FAILURE";
	  if (opResult)
	    auditResult = "SUCCESS";
	  createEMAuditLog(targetName, targetType, auditResult, result);
    }
	return result;
  }
	  
  private static String getErrorMessage(UserAccountMgmtOperations operation, String useraccount, String message)
  {
  	switch(operation)
    {
      case LOCK:   return "Failed to lock user account " + useraccount + " - " + message;
      case UNLOCK: return "Failed to unlock user account " + useraccount + " - " + message;
      case EXPIRE: return "Failed to put user account " + useraccount + " into expired state.  - " + message;
      case LOCK_AND_EXPIRE: return "Failed to lock and expire user account " + useraccount + " - " + message;
      case UNLOCK_AND_EXPIRE: return "Failed to unlock and expire user account " + useraccount + " - " + message;
      case DELETE: return "Failed to delete User Account " + useraccount + " - " + message;
      case CREATE: return "Failed to create User Account " + useraccount + " - " + message;
      case ACCOUNT_STATUS: return "Failed to get User Account status for the user account " +  useraccount + " - " + message;
      case UNLOCK_AND_SET_PASSWORD: return "Failed to unlock or failed to set new password for the account " +  useraccount + " - " + message;
      case GRANT_ROLE_OR_PRIVILEGE: return "Failed in granting given role/privilege to the User Account " +  useraccount + " - " + message;
      case REVOKE_ROLE_OR_PRIVILEGE: return "Failed in revoking given role/privilege from the User Account " +  useraccount + " - " + message;
      default: return "";
	}
  }  
  
  private static String getSuccessMessage(UserAccountMgmtOperations operation, String useraccount)
  {
  	switch(operation)
    {
      case LOCK:   return "User Account "+ useraccount + " successfully locked.";
      case UNLOCK: return "User Account "+ useraccount + " successfully unlocked.";
      case EXPIRE: return "User Account "+ useraccount + " successfully put into expired state.";
      case LOCK_AND_EXPIRE: return "User Account " + useraccount + " successfully locked and put into expired state.";
      case UNLOCK_AND_EXPIRE: return "User Account " + useraccount + " successfully unlocked and put into expired state.";
      case DELETE: return "User Account " + useraccount + " successfully deleted.";
      case CREATE: return "User Account " + useraccount + " successfully created.";
      case UNLOCK_AND_SET_PASSWORD: return "User Account " + useraccount + "  successfully unlocked and set with new password ";
      case GRANT_ROLE_OR_PRIVILEGE: return "Successfully granted given role/privilege to the User Account " +  useraccount;
	  case REVOKE_ROLE_OR_PRIVILEGE: return "Successfully revoked given role/privilege from the User Account " +  useraccount;
      default: return "";
	}
  }
  
	/**
	 * Returns a new database connection object based on supplied parameters.
	 * 
	 * @param targetName is the name of the target on which the action should be performed.
	 * @param targetType is the type of the target on which the action should be performed.
	 * @param dbUserName is the user name used to create the DB connection.
	 * @param dbUserPassword is password used to create the DB connection.
	 * @param dbUserRole is the role used to create the DB connection.
	 * @return a new DB connection object.
	 *  
	 * @throws SQLException 
	 * @throws EMCredentialException
	 * @throws Exception
	 */
	private static EMConnection getTargetConnection(
			String targetName,
			String targetType,
			String dbCredName,
			String dbCredOwner, 
			String dbPrefCred, 
			String dbUserName,
			String dbUserPassword,
			String dbUserRole)
		throws EMCredentialException, SQLException, Exception
	{
	  EMConnection conn = null;
	  DBCreds cred = null;
			
	  try  { 
		s_log.debug(" Inside getTargetConnection ");
		// Stored credentials are used only when no user name, password and role are given
		if ((dbUserName==null || dbUserName.length()<=0) && (dbUserPassword==null || dbUserPassword.length()<=0)
				&& (dbUserRole==null || dbUserRole.length()<=0)) {
		  if ((dbCredOwner==null || dbCredOwner.length()<=0) && (dbCredName==null || dbCredName.length() <= 0)) {
		    if (dbPrefCred!=null && dbPrefCred.length()>0 || dbCredName==null || dbCredName.length() > 0) {
			  EMSecurityContext.getSecurityContext();
			  EMCredentialService cs = EMSecurityContext.getCredentialService();
			  String credGuid = cs.getCredentialId(dbCredOwner, dbPrefCred);
			  EMCredentialReference credRef = cs.getCredentialReference(credGuid);
			  cred = (DBCreds) credRef.getCredential();
			}
		  } else {
			EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			String credGuid = cs.getCredentialId(dbCredOwner, dbCredName);
			EMCredentialReference credRef = cs.getCredentialReference(credGuid);
			cred = (DBCreds) credRef.getCredential();
		  }
		} else {
		  cred = DBCreds.createDBCreds(dbUserName, dbUserPassword, dbUserRole);
		  s_log.debug(" Inside getTargetConnection - DB user name and role "+dbUserName+" : "+dbUserRole);
		}
		s_log.debug(" Inside getTargetConnection - create connection using target properties : targetType : " + targetName + " : target name : " + targetType);
		conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, cred);
        return conn;
	  } catch(SQLException e) {
		 s_log.error(" Inside getTargetConnection - SQLException block while connecting to target database" + e.getMessage());
		 throw e;
      } catch(Exception e) {
		 s_log.error(" Inside getTargetConnection - Exception block - while connecting to target database" + e.toString());
		 throw e;
	  }
	}		
  /**
   * Returns a new database connection object based on a connect descriptor name.
   * 
   * @param connDesc is the TNS descriptor of the target. 
   * @param dbCredName is the named credential used to create the DB connection.
   * @param dbCredOwner is the owner of the named credential used to create the DB connection.
   * @param dbPrefCred is the preferred credential used to create the DB connection.
   * @param dbUserName is the user name used to create the DB connection.
   * @param dbUserPassword is password used to create the DB connection.
   * @param dbUserRole is the role used to create the DB connection.
   * @return DB connection.
   * @throws SQLException 
   * @throws EMCredentialException
   * @throws Exception
   */
	private static EMConnection getTargetConnection(
			String connDesc,
			String dbCredName,
			String dbCredOwner, 
			String dbPrefCred, 
			String dbUserName,
			String dbUserPassword,
			String dbUserRole)
		throws EMCredentialException, SQLException, Exception
	{
	  EMConnection conn = null;
	  DBCreds cred = null;
			
	  try  { 
		s_log.debug(" Inside getTargetConnection ");
		// Stored credentials are used only when no user name, password and role are given
		if ((dbUserName==null || dbUserName.length()<=0) && (dbUserPassword==null || dbUserPassword.length()<=0)
				&& (dbUserRole==null || dbUserRole.length()<=0)) {
		  if ((dbCredOwner==null || dbCredOwner.length()<=0) && (dbCredName==null || dbCredName.length() <= 0)) {
		    if (dbPrefCred!=null && dbPrefCred.length()>0 || dbCredName==null || dbCredName.length() > 0) {
			  EMSecurityContext.getSecurityContext();
			  EMCredentialService cs = EMSecurityContext.getCredentialService();
			  String credGuid = cs.getCredentialId(dbCredOwner, dbPrefCred);
			  EMCredentialReference credRef = cs.getCredentialReference(credGuid);
			  cred = (DBCreds) credRef.getCredential();
			}
		  } else {
			EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			String credGuid = cs.getCredentialId(dbCredOwner, dbCredName);
			EMCredentialReference credRef = cs.getCredentialReference(credGuid);
			cred = (DBCreds) credRef.getCredential();
		  }
		} else {
		  cred = DBCreds.createDBCreds(dbUserName, dbUserPassword, dbUserRole);
		  s_log.debug(" Inside getTargetConnection - DB user name and role "+dbUserName+" : "+dbUserRole);
		}
		s_log.debug(" Inside getTargetConnection - create connection using connect descriptor : " + connDesc);
		conn = (EMConnection) DBConnectionUtil.getConnection(connDesc, cred, false);
        return conn;
	  } catch(SQLException e) {
		 s_log.error(" Inside getTargetConnection - SQLException block while connecting to target database" + e.getMessage());
		 throw e;
      } catch(Exception e) {
		 s_log.error(" Inside getTargetConnection - Exception block - while connecting to target database" + e.toString());
		 throw e;
      }
	}
  
  /**
   * Returns a new database connection to the target using the given credential.
   * 
   * @param targetName is the name of the target on which the action should be performed.
   * @param targetType is the type of the target on which the action should be performed.
   * @param dbCreds is the EMCredential object to be used to create the connection. 
   * @return DB connection.
   * @throws SQLException 
   * @throws EMCredentialException
   * @throws Exception
   */
	private static EMConnection getTargetConnection(String targetName, String targetType, EMCredential dbCreds)
			throws EMCredentialException, SQLException, Exception
	{
	  EMConnection conn = null;
	  DBCreds cred = null;
			
	  try  { 
		s_log.debug(" Inside getTargetConnection - create connection using target properties : targetType : " + targetName + " : target name : " + targetType);
		conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
        return conn;
	  } catch(SQLException e) {
		 s_log.error(" Inside getTargetConnection - SQLException block while connecting to target database" + e.getMessage());
		 throw e;
      } catch(Exception e) {
	     s_log.error(" Inside getTargetConnection - Exception block - while connecting to target database" + e.toString());
	     throw e;
	  }
	}		
    
	
  private static String toStringLiteral(String value)
  {
      String s = value.trim();
      if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'")) {
          s = s.substring(1, s.length() - 1).replace("''", "'");
      }
      return SQLCheckUtil.enquoteLiteral(s);
  }

  private static String checkRoleOrPriv(String roleOrPriv) throws SQLException
  {
      String s = (roleOrPriv == null) ? "" : roleOrPriv.trim();
      String bare = s.replaceAll("\"[^\"]*\"", " ");
      boolean ok = s.length() > 0 && bare.matches("[\\w$#.,()\\s]+");
      if (ok) {
          for (String tok : bare.toUpperCase().split("[^\\w$#]+")) {
              if (tok.equals("TO") || tok.equals("FROM") || tok.equals("WITH") || tok.equals("IDENTIFIED")) {
                  ok = false;
              }
          }
      }
      if (!ok) {
          throw new SQLException("Invalid role or privilege : " + roleOrPriv);
      }
      return s;
  }

  private static final int convertStrtoNum(final String valueStr)
  {
      Integer val = null;

      val = (Integer) s_optionTypes.get(valueStr);

      if (null == val)
          return -1;

      return val.intValue();
  }

	
  private static Connection getTargetConnection(String targetName, 
		  						     String targetType,
		  						     String connDesc, 
		  						     String connectUsingCredName, 
		  						     String connectUsingCredOwner, 
		  						     String connectUsingPrefCredName,
		  						     String connectUsingUserName, 
		  						     String connectUsingUserPassword, 
		  						     String connectUsingUserRole) 
    throws EMCredentialException, SQLException, Exception, EMCredentialException  {
	Connection conn;
	if (connDesc != null) {
	  conn = getTargetConnection(connDesc, connectUsingCredName,
		  						 connectUsingCredOwner, connectUsingPrefCredName,
		  						 connectUsingUserName, connectUsingUserPassword,
	  							 connectUsingUserRole);
	} else {
	  conn = getTargetConnection(targetName,
						   		 targetType, connectUsingCredName,
						   		 connectUsingCredOwner, connectUsingPrefCredName,
						   		 connectUsingUserName, connectUsingUserPassword,
						   		 connectUsingUserRole);
	}
	return conn;
  }
  
  private static void createEMAuditLog(String targetName, String targetType, String result, String opMsg)
  {
    AuditService as = null;
    AuditRecord audRecord = null;
    EMSecurityContext sc = null;
    try {
      sc = EMSecurityContext.getSecurityContext();
      as = sc.getAuditService();
			
      if (as != null && as.isAuditOn("USER_MGMT_OPERATION")) {
        audRecord = new AuditRecord("USER_MGMT_OPERATION", result);
        audRecord.setTargetName(targetName);
        audRecord.setTargetType(targetType);
        audRecord.setOperationMessage(opMsg);
			
        as.auditLog(audRecord, 1);
      }
    }
    catch (SQLException s){
	}
  }
}
