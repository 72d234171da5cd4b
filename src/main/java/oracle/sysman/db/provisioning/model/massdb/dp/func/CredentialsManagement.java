/*
 * Runs as a job step whose single argument picks the action; the passwords and the database target
 * come from procedure variables. CREATE stores the credential through the step's own connection
 * from getConn, records its name and GUID in FUSION_NAMED_CREDS and FUSION_NAMED_CREDS_GUID, and
 * then runs the grant on the target database as SYS with SYSDBA. DELETE reads that GUID back, runs
 * the revoke and the tablespace grant as SYS, and deletes the credential. It then checks the
 * execution's child steps and fails if any completed with errors. A missing or unknown argument
 * fails the step.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Job step run with one argument, CREATE or DELETE. CREATE stores a named credential for the
 * FUSION user and grants it privileges. DELETE revokes those privileges, grants tablespace quota and deletes
 * the stored credential.
 */
public class CredentialsManagement extends DbProvCommonComputeStep
{
  private Logger        mLogger            = Logger.getLogger(CredentialsManagement.class);

  /**
   * SYS with the SYSDBA role is the login for every statement that execute sends through
   * executeSQLQuery.
   */
  private static final String SYS_USER      = "SYS";
  private static final String SYS_ROLE      = "SYSDBA";
  private static final String SYS_CRED      = "SysCred";

  /**
   * FUSION is both the grantee in the statements below and the prefix of the variable names that
   * createCredential sets.
   */
  private static final String FUSION_USER   = "FUSION";
  private static final String NORMAL_ROLE   = "Normal";
  private static final String NORMAL_CRED   = "NormalCred";

  // Granting and revoking privileges of fusion schema
  private static final String grantQry = "grant " + "select_catalog_role, " + "select any dictionary, " + "dba, " +"exempt access policy to " + FUSION_USER;
  /**
   * The revoke takes back every privilege granted by grantQry.
   */
  private static final String rvkQry = "revoke " + "select_catalog_role, " + "select any dictionary, " + "dba, " + "exempt access policy FROM " + FUSION_USER;
  /**
   * Runs in DELETE after rvkQry.
   */
  private static final String grantTBQry = "Grant " + "unlimited tablespace " + "to " + FUSION_USER;

  @Override
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\nCredentialsManagement.execute(): IN");

    // Expects a single argument: the management type (CREATE or DELETE)
    Object[] args = this.getArguments();

    // Set when there is no argument, more than one, or one that is neither CREATE nor DELETE. It
    // is checked once after the branches, so all three cases end with the same error.
    boolean errMode = false;

    if (null != args && args.length == 1) {

      // The argument must be a String; matching is case-insensitive, so 'create' also selects
      // CREATE.
      String type = (String) args[0];

      String sysPass = this.getVariableValueAsString("SYS_PASSWORD");
      String fuPass = this.getVariableValueAsString("FUSION_PASSWORD");
      String targetType = this.getVariableValueAsString("DB_TARGET_TYPE");
      String targetName = this.getVariableValueAsString("DB_TARGET_NAME");

      writeDebugMsgToJobLog("\n\nType: " + type);

      if (type.equalsIgnoreCase("CREATE")) {
        try {
          writeDebugMsgToJobLog("\n\n *******************************************************************************");
          writeDebugMsgToJobLog("\n\n                          CREATING CREDENTIALS                                  ");
          writeDebugMsgToJobLog("\n\n *******************************************************************************\n");

          // Whitespace-only passwords count as empty. Both checks run before anything is stored,
          // so a rejected password leaves no credential behind.
          if (sysPass == null || sysPass.trim().isEmpty()) {
            writeDebugMsgToJobLog("\n\nSYS Password is null or empty");
            throw new ProcedureException("\n\n Error:CredentialsManagement.execute(): SYS Password is null or empty");
          }
          if (fuPass == null || fuPass.trim().isEmpty()) {
            writeDebugMsgToJobLog("\n\nFusion Password is null or empty");
            throw new ProcedureException("\n\n Error:CredentialsManagement.execute(): Fusion Password is null or empty");
          }

          // Creating credential for FUSION_USER
          createCredential(FUSION_USER, fuPass, NORMAL_ROLE,NORMAL_CRED, targetName, targetType);
          // The grant runs only after the credential has been stored and committed; if the grant
          // fails, that credential stays stored.
          executeSQLQuery(grantQry, targetName, targetType, SYS_USER, sysPass, SYS_ROLE);
        }
        catch (LockedVariableException e) {
          // ProcedureException from the helpers is not caught here and propagates unchanged.
          throw new ProcedureException(e.getMessage());
        }
      }
      else if (type.equalsIgnoreCase("DELETE")) {
        try {
          writeDebugMsgToJobLog("\n\n *******************************************************************************");
          writeDebugMsgToJobLog("\n\n                          DELETING CREDENTIALS                                   ");
          writeDebugMsgToJobLog("\n\n *******************************************************************************\n");

          // Written by a CREATE run as FUSION plus '_NAMED_CREDS_GUID'. An empty value is only
          // logged, and the revoke and grant below still run.
          String fuGuid = this.getVariableValueAsString("FUSION_NAMED_CREDS_GUID");
          if (fuGuid == null || fuGuid.trim().isEmpty()) {
            writeDebugMsgToJobLog("\n\n Error:Fusion guid is null or empty, cannot delete the named credential");
          }

          // The delete and the child-step check run only if both statements succeed, since
          // executeSQLQuery throws on any failure.
          executeSQLQuery(rvkQry, targetName, targetType, SYS_USER, sysPass, SYS_ROLE);
          executeSQLQuery(grantTBQry, targetName, targetType, SYS_USER, sysPass, SYS_ROLE);
          deleteCredential(fuGuid);
        }
        catch (SQLException | EMCredentialException e) {
          throw new ProcedureException(e.getMessage());
        }
      }
      else {
        errMode = true;
      }
    }
    else {
      errMode = true;
    }
    if (errMode) {
      throw new ProcedureException("\n\n Error:Type of Credential Management has to be specified");
    }

    writeDebugMsgToJobLog("\n CredentialsManagement.execute(): OUT");

    return null;
  }

  /**
   * Stores a database credential for userName with the given role, scoped to one target instance
   * in the TARGETS stripe. It then publishes the name and GUID as userName plus '_NAMED_CREDS' and
   * '_NAMED_CREDS_GUID'.
   */
  private void createCredential(String userName, String passWord, String userRole, String CredType, String targetName,
      String targetType) throws ProcedureException, LockedVariableException
  {

    String dbUser = userName;
    String dbPass = passWord;
    String role = userRole;

    String dbTargetType = targetType;
    String dbTargetName = targetName;

    Connection conn = null;

    // Example: NormalCred with nanoTime 123456789 gives NormalCred123456789, so repeated runs
    // store distinct names.
    String credName = CredType + System.nanoTime();

    try {
      // create a list of credential attributes
      List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();

      // create the attributes with the given values
      atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", dbUser.toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", dbPass.toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));

      // create an EMCredential object with the set of attributes
      EMCredential ec = EMCredentialObjectFactory.createCredential(dbTargetType, "DBCreds", atts);

      // create an EMCredentialInfo object as a container for the EMCredential object
      EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();

      // set up the necessary values to store the credential in a pre-determined EM store
      eci.setStripeName("TARGETS");

      // set the Credential Name
      eci.setCredName(credName);

      // set the Credential Scope
      eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);

      // set the Target name
      eci.setTargetName(dbTargetName);

      // set the Target type
      eci.setTargetType(dbTargetType);

      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // The store call is committed right away; finally closes the connection whether or not that
      // succeeds.
      conn = this.getConn();
      // create the credential now
      String guid = cs.createCredential(conn, eci, ec);
      conn.commit();

      // Appending the job owner to the credential name
      credName = credName + ":" + this.getExecutionContext().getJobOwner();
      mLogger.info("CredentialsManagement:CreateCredential: Credential created with guid " + guid);
      writeDebugMsgToJobLog("\n Named Credential " + credName + " created successfully");

      this.setVariableValue(dbUser + "_NAMED_CREDS", credName, this.getExecData());
      this.setVariableValue(dbUser + "_NAMED_CREDS_GUID", guid, this.getExecData());
    }
    catch (EMCredentialException | SQLException e) {
      writeDebugMsgToJobLog("\n\nError:while saving Credentials for target");
      writeDebugMsgToJobLog(e.getMessage());
      throw new ProcedureException(e.getMessage());
    }
    finally {
      JDBCUtil.close(conn);
    }
  }

  // Will execute the passed sql query
  private void executeSQLQuery(String sqlQuery, String dbTargetName, String dbTargetType, String dbUser, String dbPass,
      String role) throws ProcedureException
  {
    // Opens a new connection to the target database with the given user and role for each
    // statement, and closes the statement before the connection in finally; connection and SQL
    // errors both become ProcedureException.
    Statement tgtstmt = null;
    Connection tgtConn = null;

    try {
      tgtConn = DBConnectionUtil.getConnection(dbTargetName, dbTargetType, dbUser, dbPass, role);
      tgtstmt = tgtConn.createStatement();
      tgtstmt.execute(sqlQuery);

    }
    catch (InvalidArgumentException | SQLException e) {
      writeDebugMsgToJobLog("\n\n Error: While executing grant/revoke query for fusion \n");
      writeDebugMsgToJobLog(e.getMessage());
      throw new ProcedureException(e.getMessage());

    }
    finally {
      JDBCUtil.close(tgtstmt);
      JDBCUtil.close(tgtConn);
    }

  }

  /**
   * Deletes the credential with the given GUID, commits, then passes the same connection to
   * getReportList. A ProcedureException from getReportList is not caught below and propagates as
   * is.
   */
  private void deleteCredential(String credsGuid) throws EMCredentialException, SQLException, ProcedureException
  {
    Connection conn = null;

    try {
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      conn = this.getConn();

      cs.deleteCredential(this.getConn(), credsGuid);
      conn.commit();
      this.getReportList(conn);
    }
    catch (EMCredentialException | SQLException e) {
      writeDebugMsgToJobLog("\nError:While deleting credentials from target\n");
      writeDebugMsgToJobLog(e.getMessage());
      throw new ProcedureException(e.getMessage());
    }
    finally {
      // The child steps are checked only after a successful delete, so a delete error is kept.
      JDBCUtil.close(conn);
    }
  }

  /**
   * Loads the current execution by its GUID and looks only at the direct children of its root
   * step; the first child whose status is COMPLETED_WITH_ERRORS fails the step. Closes the
   * connection it is given, so the caller must not use it afterwards.
   */
  public void getReportList(Connection conn) throws ProcedureException
  {

    try {
      ProcedureManager pMgr = ProcedureManagerFactory.instance(conn).getManager();
      ProcedureExecution exec = pMgr.getExecution(this.getExecutionContext().getExecutionGUID());
      StepState root = exec.getExecutionRoot();
      List<StepState> children = root.getChildren();
      for (StepState child : children) {
        if (child.getStatus() == Status.COMPLETED_WITH_ERRORS) {
          throw new ProcedureException("\n\nError:Job Got failed please resubmit the Procedure");
        }
      }
    }

    finally {
      JDBCUtil.close(conn);
    }
  }
}
