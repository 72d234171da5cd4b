/*
 * Saves ASM monitoring credentials (user name, password and role) onto monitored targets as a job
 * step. execute first loads the step arguments into instance fields through readAllParams, then
 * branches on the target type: it resolves target names with LIKE queries on the mgmt_targets
 * table and stores a credential through the credential service, committing after each save. For a
 * cluster it saves on the resolved cluster target and then on every matching proxy target; for
 * instances it walks a comma-separated host list. The fields are shared mutable state, so
 * readAllParams must run first, and the no-argument saveCredsForTarget uses whatever targetName
 * and targetType the caller last left there.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Step is responsible for saving ASM monitoring creds to the
 * target
 * 
 */
@DeprecatedSince("12.1")
@Deprecated
public class ConfigureTarget extends DbProvCommonComputeStep
{
  /**
   * Prefix joined to a passed name to build the LIKE pattern in getTargetName; for the name "c1"
   * the pattern becomes "+ASM%c1", so any target ending in c1 after that prefix matches.
   */
  private static final String   ASM_TGT_SQL_QUERY       = "+ASM%";
  /**
   * Prefix for the proxy pattern built in setASMProxyCreds; for cluster "c1" the pattern becomes
   * "+APX%c1".
   */
  private static final String   ASM_PROXY_TGT_SQL_QUERY  = "+APX%";
  public static final String    MGMT_CRED_DB_MON_SET_USER_NAME = "DBUserName";
  public static final String    MGMT_CRED_DB_MON_SET_PASSWORD  = "DBPassword";
  public static final String    MGMT_CRED_DB_MON_SET_ROLE      = "DBRole";
  /**
   * Name of the monitoring credential set that every save writes to, paired with the credential
   * type below.
   */
  public static final String    ASM_MGMT_CRED_MON_SET_NAME   = "ASMCredsMonitoring";
  public static final String    ASM_MGMT_CRED_TYPE_NAME      = "ASMCreds";
  public static final String    COMMA_SEPARATOR              = ",";

  /**
   * Starts as the raw argument and is overwritten with the resolved name in the cluster and
   * instance branches.
   */
  private String        targetName   = "";
  private String        clusterTargetName   = "";
  private String        targetType   = "";
  private String        userName   = "";
  private String        passWord   = "";
  private String        role       = "";

  /**
   * Reads the input parameters and saves the ASM monitoring creds
   * for the matching targets
   * 
   * @throws ProcedureException
   */
  @Override
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\nConfigureTarget : Start ==================================");

    try
    {
      readAllParams();
      // Keeps the name as passed, because getTargetName overwrites targetName and the proxy lookup
      // needs the original cluster name.
      clusterTargetName = targetName;

      if ("osm_cluster".equals(targetType))
      {
        writeDebugMsgToJobLog("\nSaving creds for ASM Cluster  : "+ targetName + "\n");
        // Replaces targetName with the last matching cluster target, or "" when none matches;
        // saveCredsForTarget then reads this field.
        targetName = getTargetName(targetName, "osm_cluster");
        if(DbProvCommonUtil.isNullOrEmpty(targetName))
        {
          writeDebugMsgToJobLog("\n ASM target is not added to EM. Skipping. \n");
        }
        else
        {
          saveCredsForTarget();
          writeDebugMsgToJobLog("\nSaved creds for ASM Cluster");
        }
        if(DbProvCommonUtil.isNullOrEmpty(clusterTargetName))
        {
          writeDebugMsgToJobLog("\n Cluster target name passed is empty. \n");
        }
        else
        {
          writeDebugMsgToJobLog("\nSaving creds for ASM Proxy target \n");
          // Changes the shared field, so setASMProxyCreds queries proxy targets and builds
          // credentials of the proxy type.
          targetType = "osm_proxy";
          setASMProxyCreds(clusterTargetName, targetType);
        }	
      }
      else if ("osm_instance".equals(targetType))
      {
        // For instances, the name argument is a comma-separated list; each element becomes the
        // suffix of its own LIKE pattern.
        List<String> asmHosts = DbProvCommonUtil.explodeString(targetName,ConfigureTarget.COMMA_SEPARATOR);
        for(String asmHost : asmHosts)
        {
          writeDebugMsgToJobLog("\nSaving creds for ASM host : " + asmHost + "\n");
          targetName = getTargetName(asmHost, "osm_instance");
          if(DbProvCommonUtil.isNullOrEmpty(targetName))
          {
            writeDebugMsgToJobLog("\n ASM target is not added to EM. Skipping. \n");
            // Only this unresolved host is skipped; the remaining hosts are still processed.
            continue;
          }

          saveCredsForTarget();
          writeDebugMsgToJobLog("\nSaved creds for ASM host");
        }
      }
      else if (targetType.equals("osm_proxy"))
      {
        if(DbProvCommonUtil.isNullOrEmpty(clusterTargetName))
        {
          writeDebugMsgToJobLog("\n Cluster target name passed is empty. \n");
        }
        else
        {
          writeDebugMsgToJobLog("\nSaving creds for ASM Proxy \n");
          // In this branch clusterTargetName is the argument as passed, so proxies are matched
          // directly against it.
          setASMProxyCreds(clusterTargetName, targetType);
        }	
      }
    }
    catch (Exception e)
    {
      writeDebugMsgToJobLog("\n ASM creds could not be saved. \n");
    }

    writeDebugMsgToJobLog("\nConfigureTarget : End ==================================");
    return null;
  }

  /**
   * Builds the three attributes from the fields, wraps them in a credential of type targetType,
   * and stores it as the monitoring credential of targetName. Any exception is logged and rethrown
   * as a ProcedureException that carries only the message.
   */
  private void saveCredsForTarget() throws ProcedureException
  {
    try
    {
      writeDebugMsgToJobLog("\nCreating CRED  Set");
      List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
      atts.add(EMCredentialObjectFactory.createCredentialAttribute(MGMT_CRED_DB_MON_SET_USER_NAME,
                                                                   userName.toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute(MGMT_CRED_DB_MON_SET_PASSWORD,
                                                                   passWord.toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute(MGMT_CRED_DB_MON_SET_ROLE,
                                                                   role.toCharArray()));

      writeDebugMsgToJobLog("\nCreating EM cred ");
      EMCredential dbcreds = null;
      dbcreds = EMCredentialObjectFactory.createCredential(targetType,
                                                           ASM_MGMT_CRED_TYPE_NAME, atts);
      writeDebugMsgToJobLog("\n Setting creds in Security context");
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      cs.setMonitoringCredential(getConn(), targetName, targetType,
                                 ASM_MGMT_CRED_MON_SET_NAME, dbcreds);
      writeDebugMsgToJobLog("\n Commiting conection");
      // Commits after each target, so credentials already saved for earlier targets stay saved if
      // a later target fails.
      getConn().commit();
    }
    catch (Exception e)
    {
      writeDebugMsgToJobLog("\nError saving creds for target\n");
      writeDebugMsgToJobLog(e.getMessage());
      throw new ProcedureException(e.getMessage());
    }
  }
  /**
   * Same steps as the no-argument version, but the parameters hide the targetType and targetName
   * fields, so the loop in setASMProxyCreds can save each proxy row without changing shared state.
   */
  private void saveCredsForTarget(String targetType, String targetName) throws ProcedureException
  {
    try
    {
      writeDebugMsgToJobLog("\nCreating CRED  Set");
      List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
      atts.add(EMCredentialObjectFactory.createCredentialAttribute(MGMT_CRED_DB_MON_SET_USER_NAME,
                                                                   userName.toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute(MGMT_CRED_DB_MON_SET_PASSWORD,
                                                                   passWord.toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute(MGMT_CRED_DB_MON_SET_ROLE,
                                                                   role.toCharArray()));

      writeDebugMsgToJobLog("\nCreating EM cred ");
      EMCredential dbcreds = null;
      dbcreds = EMCredentialObjectFactory.createCredential(targetType,
                                                           ASM_MGMT_CRED_TYPE_NAME, atts);
      writeDebugMsgToJobLog("\n Setting creds in Security context");
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      cs.setMonitoringCredential(getConn(), targetName, targetType,
                                 ASM_MGMT_CRED_MON_SET_NAME, dbcreds);
      writeDebugMsgToJobLog("\n Commiting conection");
      getConn().commit();
    }
    catch (Exception e)
    {
      writeDebugMsgToJobLog("\nError saving creds for target\n");
      writeDebugMsgToJobLog(e.getMessage());
      throw new ProcedureException(e.getMessage());
    }
  }
    
  /**
   * Reads positional arguments 0 to 4 as type, name, user, password and role, so the array needs
   * at least five entries once it is non-empty. Each value is checked right after it is read, and
   * the first failed check throws.
   */
  private void readAllParams() throws ProcedureException
  {
    if (getArguments() != null && getArguments().length > 0)
    {
      targetType = (String) getArguments()[0];

      if (DbProvCommonUtil.isNullOrEmpty(targetType))
      {
        writeErrMsgToJobLog("\nConfigureTarget : Target type can not be null or empty");
        throw new ProcedureException(
                                     "\nConfigureTarget : Target type can not be null or empty");
      }

      targetName = (String) getArguments()[1];

      if (DbProvCommonUtil.isNullOrEmpty(targetName))
      {
        writeErrMsgToJobLog("\nConfigureTarget : Target Name can not be null or empty");
        throw new ProcedureException(
                                     "\nConfigureTarget : Target name can not be null or empty");
      }

      userName = (String) getArguments()[2];

      if (DbProvCommonUtil.isNullOrEmpty(userName))
      {
        writeErrMsgToJobLog("\nConfigureTarget : User Name can not be null or empty");
        throw new ProcedureException(
                                     "\nConfigureTarget : User name can not be null or empty");
      }

      //For GI versions below 11.2, user name must be sys
      final String version = getVariableValueAsString("GI_PRODUCT_VERSION");
      // The override applies only when a version is present and compares as lower than 11.2.0.0.0;
      // if the version is missing, the given user is kept. The empty check above has already run
      // on the argument.
      if(!DbProvCommonUtil.isNullOrEmpty(version) && ProvCommonUtil.compareVersion(version, "11.2.0.0.0") == -1)           
      {
        userName = "sys";
      }

      passWord = (String) getArguments()[3];

      // Unlike the other values, an empty password is only logged and does not stop the step.
      if (DbProvCommonUtil.isNullOrEmpty(passWord))
      {
        writeDebugMsgToJobLog("\nConfigureTarget : Password is null or empty");
      }

      role = (String) getArguments()[4];

      if (DbProvCommonUtil.isNullOrEmpty(role))
      {
        writeErrMsgToJobLog("\nConfigureTarget : Role can not be null or empty");
        throw new ProcedureException(
                                     "\nConfigureTarget : Role can not be null or empty");
      }

    }
    else
    {
      writeErrMsgToJobLog("\nConfigureTarget : Argument list can not be null");
      throw new ProcedureException(
                                   "\nConfigureTarget : Argument list can not be null");
    }
  }

  /**
   * This method would return the name of the last ASM target of the given type
   * whose name matches "+ASM%" followed by the given name.
   * @param tgtName
   * @param tgtType
   * @return
   * @throws ProcedureException 
   */
  private String getTargetName(String tgtName, String tgtType) throws ProcedureException
  {
    // The type is inserted into the SQL text, while the pattern is bound as parameter 1; upper on
    // both sides makes the match ignore case.
    String query = "SELECT target_name, host_name FROM mgmt_targets where target_type = '"+ tgtType+"' and upper(target_name) like upper(?)";
    String targetNameStr = "";
    String tgtQry = ASM_TGT_SQL_QUERY + tgtName;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = getConn().prepareStatement(query);
      pStmt.clearParameters();
      pStmt.setString(1, tgtQry);
      rs = pStmt.executeQuery();
      // Each row overwrites the previous one, so the last row returned wins; with no rows, the
      // method returns "".
      while(rs.next())
      {
        targetNameStr = rs.getString("target_name");
        if (DbProvCommonUtil.isNullOrEmpty(targetNameStr))
        {
          writeErrMsgToJobLog("\nConfigureTarget : Target Name can not be null or empty");
          // Thrown inside the try but not caught by the SQLException handler, so it reaches the
          // caller after the finally block runs.
          throw new ProcedureException(
              "\nConfigureTarget : Target name can not be null or empty");
        }
        writeDebugMsgToJobLog("\nConfigureTarget :  Target name to be configure is " + targetNameStr);
      }
    }
    catch(SQLException e)
    {
      writeErrMsgToJobLog("\nConfigureTarget : Error fetching target name");
      throw new ProcedureException("\nConfigureTarget : Error fetching target name");
    }finally
    {
      // Closes the statement and result set on every path, including the exceptions thrown above.
      JDBCUtil.close(pStmt,rs);
    }

    return targetNameStr;
  }

  /**
   * Saves the creds for every ASM proxy target of the cluster
   * @param tgtName
   * @param tgtType
   * @throws ProcedureException
   */
  private void setASMProxyCreds(String tgtName, String tgtType)throws ProcedureException
  {
    writeDebugMsgToJobLog("Getting ASM Proxy targets for cluster ="+tgtName+"and target type="+tgtType);
    String query = "SELECT target_name, host_name FROM mgmt_targets where target_type = '"+ tgtType+"' and upper(target_name) like upper(?)";
    String targetNameStr = "";
    String tgtQry = ASM_PROXY_TGT_SQL_QUERY + tgtName;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      // Counts matched rows only to log the case where the cluster has no proxy targets.
      int tgtCount = 0;
      pStmt = getConn().prepareStatement(query);
      pStmt.clearParameters();
      pStmt.setString(1, tgtQry);
      rs = pStmt.executeQuery();
      while(rs.next())
      { 
        tgtCount++;
        targetNameStr = rs.getString("target_name");
        if (DbProvCommonUtil.isNullOrEmpty(targetNameStr))
        {
          writeErrMsgToJobLog("\nConfigureTarget : Target Name can not be null or empty");
          throw new ProcedureException(
              "\nConfigureTarget : Target name can not be null or empty");
        }
        writeDebugMsgToJobLog("\nConfigureTarget :  Target name to be configure is " + targetNameStr);
        // Saves and commits each proxy while still iterating over the open result set on the same
        // connection.
        saveCredsForTarget(tgtType,targetNameStr);
      }
      // Finding no proxy target is not an error: it is logged and the method returns normally.
      if (tgtCount == 0)
        writeDebugMsgToJobLog("\nConfigureTarget :  ASM Proxy Target not found");
    }
    catch(SQLException e)
    {
      writeErrMsgToJobLog("\nConfigureTarget : Error fetching target name");
      throw new ProcedureException("\nConfigureTarget : Error fetching target name");
    }finally
    {
      JDBCUtil.close(pStmt,rs);
    }
  }
}
