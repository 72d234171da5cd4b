/*
 * Saves ASM monitoring credentials from five positional procedure arguments: target type, target
 * name, user, password and role. execute first calls readAllParams, which fills the instance
 * fields. It then resolves the real target name with a repository query in getTargetName and
 * stores the credentials through saveCredsForTarget, which commits the connection. For
 * osm_instance the name argument is a comma-separated host list, handled one host at a time. When
 * the IS_SIHA variable is "true", updateOracleHomeInASM then sets the OracleHome property on the
 * last resolved name.
 */
package oracle.sysman.db.provcommon.model.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Sets the ASM Credentials MonitoringProperties
 * 
 */
public class DbProvCommonTargetConfigurator extends DbProvCommonComputeStep
{
  /**
   * Prefix for the LIKE pattern used in getTargetName; for example, "cl1" becomes "+ASM%cl1",
   * which case-insensitively matches names that start with "+ASM" and end with "cl1".
   */
  private static final String ASM_TGT_SQL_QUERY = "+ASM%";

  // Management Credential store and config constants

  public static final String MGMT_CRED_DB_MON_SET_USER_NAME = "DBUserName";
  public static final String MGMT_CRED_DB_MON_SET_PASSWORD = "DBPassword";
  public static final String MGMT_CRED_DB_MON_SET_ROLE = "DBRole";
  public static final String ASM_MGMT_CRED_MON_SET_NAME = "ASMCredsMonitoring";
  public static final String ASM_MGMT_CRED_TYPE_NAME = "ASMCreds";
  public static final String COMMA_SEPARATOR = ",";
  public static final String IS_SIHA = "IS_SIHA";
  public static final String DEST_GI_ORACLE_HOME_LIST = "DEST_GI_ORACLE_HOME_LIST";
  public static final String ORACLE_HOME = "OracleHome";
  public static final String MGMT_TARGET_PROPERTY_TYPE = "INSTANCE";

  /**
   * These fields are shared state: readAllParams fills them, and the save and SIHA steps read
   * them; targetName holds the raw argument at first and is then overwritten with each resolved
   * name.
   */
  private String targetName = "";
  private String targetType = "";
  private String userName = "";
  private String passWord = "";
  private String role = "";

  /**
   * Sets up the ASM configurations.
   */
  @Override
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\nConfigureTarget : Start ==================================");

    try
    {

      // This must run first, because both branches below and saveCredsForTarget read the fields it
      // sets.
      readAllParams();
      // A target type other than osm_cluster or osm_instance passes validation but saves no
      // credentials.
      if ("osm_cluster".equals(targetType))
      {
        targetName = getTargetName(targetName, "osm_cluster");
        writeDebugMsgToJobLog("\nSaving creds for ASM Cluster  :" + targetName + "\n");
        saveCredsForTarget();
        writeDebugMsgToJobLog("\nSaved creds for ASM Cluster");
      }
      else if ("osm_instance".equals(targetType))
      {
        // For example, "hostA,hostB" gives two passes, and each host string is matched against the
        // host_name column.
        List<String> asmHosts = DbProvCommonUtil.explodeString(targetName, COMMA_SEPARATOR);
        for (String asmHost : asmHosts)
        {
          writeDebugMsgToJobLog("\nSaving creds for ASM host : " + asmHost + "\n");
          // Overwrites the field on each pass, so after the loop it names the target of the last
          // host; if no row matches, the name is "" and credentials are still saved under it.
          targetName = getTargetName(asmHost, "osm_instance");
          saveCredsForTarget();
          writeDebugMsgToJobLog("\nSaved creds for ASM host");
        }
      }

    }
    catch (Exception e)
    {
      // Every failure, including the ProcedureExceptions thrown above, is rewrapped keeping only
      // its message, and the SIHA step below is then skipped.
      throw new ProcedureException(e.getMessage());
    }

    writeDebugMsgToJobLog("\nConfigureTarget : End ==================================");
    String isSIHA = getVariableValueAsString(IS_SIHA);
    // The comparison ignores case, so "TRUE" also triggers the ORACLE_HOME update.
    if (isSIHA.equalsIgnoreCase("true"))
    {
      writeDebugMsgToJobLog("\nStart configure the oracle home of ASM==================================");
      updateOracleHomeInASM();
      writeDebugMsgToJobLog("\nEnd configure the oracle home of ASM==================================");
    }
    return null;
  }

  /**
   * Failures here are only logged, so a failed property update does not fail the procedure.
   */
  private void updateOracleHomeInASM()
  {
    Connection conn = getConn();
    try
    {
      // This looks up whatever name the credential loop left in targetName, always as an
      // osm_instance, even when the procedure ran for osm_cluster.
      TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(targetName, "osm_instance", getConn());
      if (targetName != null)
      {
        // The agent URL, time zone and host are copied from the existing instance, and the display
        // name is set to the target name.
        ManageableEntity me = new ManageableEntity("osm_instance", targetName);
        me.setAgent(tgtInstance.getEmdUrl());
        me.setTimeZone(tgtInstance.getTZRegion());
        me.setDisplayName(targetName);
        me.setHostName(tgtInstance.getHost());
        String oracleHome = getVariableValueAsString(DEST_GI_ORACLE_HOME_LIST);

        // One INSTANCE-type property, OracleHome, whose value is taken unchanged from the
        // DEST_GI_ORACLE_HOME_LIST variable.
        TargetProperty[] propsArray = { new TargetProperty(ORACLE_HOME, oracleHome, MGMT_TARGET_PROPERTY_TYPE) };
        me.setProperties(propsArray);
        ManageableEntity[] entities = { me };
        EntityManager.instance().saveProperties(conn, entities);
      }
    }
    catch (TargetException e)
    {
      writeDebugMsgToJobLog("Failed to get target ASM instance.\n" + e.toString());
    }
    catch (InsufficientPrivilegesException | InvalidPropertyException | InvalidEntityException | SQLException e)
    {
      writeDebugMsgToJobLog("Failed to update oraclehome of ASM." + e.toString());
    }
    catch (EntityException e)
    {
      writeDebugMsgToJobLog("Failed to update oraclehome of ASM." + e.toString());
    }
  }

  /**
   * Store credentials for the target
   * 
   * @throws ProcedureException
   */
  @SuppressWarnings("unchecked")
  private void saveCredsForTarget() throws ProcedureException
  {
    try
    {
      writeDebugMsgToJobLog("\nCreating CRED  Set");
      // The credential is built from three attributes, user name, password and role, each passed
      // as a char array taken from the fields set by readAllParams.
      List<EMCredentialAttribute> atts = new ArrayList();

      atts.add(EMCredentialObjectFactory.createCredentialAttribute(MGMT_CRED_DB_MON_SET_USER_NAME, userName.toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute(MGMT_CRED_DB_MON_SET_PASSWORD, passWord.toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute(MGMT_CRED_DB_MON_SET_ROLE, role.toCharArray()));

      writeDebugMsgToJobLog("\nCreating EM cred ");
      EMCredential dbcreds = null;
      // The credential has the current target type and the ASMCreds credential type.
      dbcreds = EMCredentialObjectFactory.createCredential(targetType, ASM_MGMT_CRED_TYPE_NAME, atts);
      writeDebugMsgToJobLog("\n Setting creds in Security context");
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // Stores the credential as the ASMCredsMonitoring monitoring set of the current targetName
      // and targetType.
      cs.setMonitoringCredential(getConn(), targetName, targetType, ASM_MGMT_CRED_MON_SET_NAME, dbcreds);
      writeDebugMsgToJobLog("\n Commiting conection");
      // The commit runs once per target, so in the multi-host loop the hosts already saved stay
      // committed if a later host fails.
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
   * Reads the params passed to the procedure.
   * 
   * @throws ProcedureException
   */
  private void readAllParams() throws ProcedureException
  {
    // The arguments are read by position: type, name, user, password, role; the first null or
    // empty one logs an error and aborts.
    if ((getArguments() != null) && (getArguments().length > 0))
    {

      targetType = (String) getArguments()[0];
      if (DbProvCommonUtil.isNullOrEmpty(targetType))
      {
        writeErrMsgToJobLog("\nConfigureTarget : Target type can not be null or empty");
        throw new ProcedureException("\nConfigureTarget : Target type can not be null or empty");
      }
      targetName = (String) getArguments()[1];
      if (DbProvCommonUtil.isNullOrEmpty(targetName))
      {
        writeErrMsgToJobLog("\nConfigureTarget : Target Name can not be null or empty");
        throw new ProcedureException("\nConfigureTarget : Target name can not be null or empty");
      }
      userName = (String) getArguments()[2];
      if (DbProvCommonUtil.isNullOrEmpty(userName))
      {
        writeErrMsgToJobLog("\nConfigureTarget : User Name can not be null or empty");
        throw new ProcedureException("\nConfigureTarget : User name can not be null or empty");
      }

      passWord = (String) getArguments()[3];
      if (DbProvCommonUtil.isNullOrEmpty(passWord))
      {
        writeErrMsgToJobLog("\nConfigureTarget : Password can not be null or empty");
        throw new ProcedureException("\nConfigureTarget : Password can not be null or empty");
      }

      role = (String) getArguments()[4];
      if (DbProvCommonUtil.isNullOrEmpty(role))
      {
        writeErrMsgToJobLog("\nConfigureTarget : Role can not be null or empty");
        throw new ProcedureException("\nConfigureTarget : Role can not be null or empty");
      }

    }
    else
    {
      writeErrMsgToJobLog("\nConfigureTarget : Argument list can not be null");
      throw new ProcedureException("\nConfigureTarget : Argument list can not be null");
    }

  }

  /**
   * Return the target name: for ASM instances the target on host <tgtName>, otherwise the target whose name matches +ASM%<tgtName>
   * 
   * @param tgtName
   * @param tgtType
   * @return
   * @throws ProcedureException
   */
  private String getTargetName(String tgtName, String tgtType) throws ProcedureException
  {
    String query = null;
    String tgtQry = null;
    if ("osm_instance".equalsIgnoreCase(tgtType))
    {
      // For ASM instances the host string is bound as the parameter and matched exactly against
      // host_name; the target type is placed into the SQL text itself.
      query = "SELECT target_name, host_name FROM mgmt_targets where target_type = '" + tgtType + "' and host_name = ?";
      tgtQry = tgtName;
    }
    else
    {
      // For other types the name is matched case-insensitively with LIKE against the "+ASM%"
      // pattern built below.
      query = "SELECT target_name, host_name FROM mgmt_targets where target_type = '" + tgtType + "' and upper(target_name) like upper(?)";
      tgtQry = ASM_TGT_SQL_QUERY + tgtName;
    }

    String targetNameStr = "";

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {

      pStmt = getConn().prepareStatement(query);
      pStmt.clearParameters();
      pStmt.setString(1, tgtQry);
      rs = pStmt.executeQuery();

      // If several rows match, each one is logged and the last name read wins; a row with an empty
      // name aborts, and no rows at all leaves "".
      while (rs.next())
      {
        targetNameStr = rs.getString("target_name");

        if (DbProvCommonUtil.isNullOrEmpty(targetNameStr))
        {
          writeErrMsgToJobLog("\nConfigureTarget : Target Name can not be null or empty");
          throw new ProcedureException("\nConfigureTarget : Target name can not be null or empty");
        }

        writeDebugMsgToJobLog("\nConfigureTarget :  Target name to be configure is " + targetNameStr);
      }
    }
    catch (SQLException e)
    {
      writeErrMsgToJobLog("\nConfigureTarget : Error fetching target name");
      throw new ProcedureException("\nConfigureTarget : Error fetching target name");
    }
    finally
    {
      // Statement and result set are closed on every path; the connection stays open for the save
      // and commit that follow.
      JDBCUtil.close(pStmt, rs);
    }

    return targetNameStr;
  }
}
