/*
 * Prepares the target list and variables for a database reconfiguration job, as one compute step
 * of a job procedure. execute stores a new SYS/SYSDBA credential for the database target under a
 * unique name. It then adds one entry to the "db_target_list" target list that references that
 * credential and a host credential, and copies the database's SID and Oracle home onto the entry.
 * For RAC One Node requests it also sets a service name and widens RAC_NODE_LIST to the whole
 * cluster; otherwise it clears the service name. execute sets the fields that the later methods
 * read, so createDBCredential must run before prepareTargetList, and every error goes through
 * logError, which ends the step.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class PrepareRConfigJob extends DbProvCommonComputeStep
{
  private Logger mLogger = Logger.getLogger(PrepareRConfigJob.class);
  /**
   * True only when IS_RAC_ONE equals "Y" in any case; any other value or a missing variable gives
   * false.
   */
  private Boolean isRACOne = false;
  /**
   * Holds the name of the stored credential after execute; prepareTargetList later appends ":" and
   * the EM user to it.
   */
  private String credName;
  private String targetName;
  private String targetType;

  @Override
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n======================= Prepare Step for RConfig Job ======================\n");
    // read the standard variables like target name
    targetName = getVariableValueAsString("DB_TARGET_NAME");
    targetType = "oracle_database";
    isRACOne = "Y".equalsIgnoreCase(getVariableValueAsString("IS_RAC_ONE"));
    // creation of DB_CRED
    credName = targetName + "_SYS_" + System.nanoTime();
    createDBCredential();
    prepareTargetList();
    writeDebugMsgToJobLog("\n======================= End of Prepare Step ===============================\n");
    return null;
  }

  private String createDBCredential() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n*** Creating DB Creds ***");
    String userName = "sys";
    String role = "sysdba";
    // The password is looked up in DB_SYS_PASSWORD, then in COMMON_DB_SYS_PASSWORD; if both are
    // empty, logError throws, so the credential below is never built without a password.
    String password = getVariableValueAsString("DB_SYS_PASSWORD");
    if (DbProvCommonUtil.isNullOrEmpty(password)) {
      writeDebugMsgToJobLog("\n\tUnable to get passowrd from var DB_SYS_PASSWORD.. trying other possible vars..");
      password = getVariableValueAsString("COMMON_DB_SYS_PASSWORD");
      if (DbProvCommonUtil.isNullOrEmpty(password)) {
        logError("Can not find sys password for DB");
      }
      else {
        writeDebugMsgToJobLog("\n\tAble to get sys password for the DB");
      }
    }
    else {
      writeDebugMsgToJobLog("\n\tAble to get sys password for the DB");
    }
    try {
      writeDebugMsgToJobLog("\n\tCreating CRED  Set");
      List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
      atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", userName.toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));
      // The three attributes (user "sys", the password and role "sysdba") make up one "DBCreds"
      // credential for the oracle_database type.
      EMCredential ec = EMCredentialObjectFactory.createCredential(targetType, "DBCreds", atts);
      EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
      // The credential goes in the TARGETS stripe with instance scope and is bound to this one
      // target name and type.
      eci.setStripeName("TARGETS");
      eci.setCredName(credName);
      eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
      eci.setTargetName(targetName);
      eci.setTargetType(targetType);
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      String guid = cs.createCredential(getConn(), eci, ec);
      // Commits on the step's connection so the new credential is not left in an open transaction
      // when the step goes on.
      getConn().commit();
      return guid;
    }
    catch (Exception e) {
      // Any failure while building or storing the credential is logged and rethrown as a
      // ProcedureException that carries only the message, so execute stops before the target list
      // is prepared.
      writeDebugMsgToJobLog("\nError saving creds for target\n");
      writeDebugMsgToJobLog(e.getMessage());
      throw new ProcedureException(e.getMessage());
    }
  }

  /**
   * Prepare Target list.
   *
   * @throws ProcedureException the procedure exception
   */
  private void prepareTargetList() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n**** Preparing DB Target List ***");
    // Retrieve the targetlist
    TargetList tgtList = getTargetList("db_target_list");
    String hosts = getVariableValueAsString("TARGET_HOST_LIST");
    writeDebugMsgToJobLog("\n\tHosts:" + hosts);
    List<String> hostList = DbProvCommonUtil.explodeString(hosts, ",");
    writeDebugMsgToJobLog("\n\tHost List:" + hostList);
    // Only the first host is used, e.g. "h1,h2" gives "h1".
    String hostName = hostList.get(0);
    writeDebugMsgToJobLog("\n\tHost:" + hostName);
    String normalCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
    List<String> hostCredList = DbProvCommonUtil.explodeString(normalCredName, ",");
    String hostcredName = "";
    // HOST_NORMAL_NAMED_CRED may list several names, but only the first is used. An empty list
    // leaves an empty name, which steers the branches below to the fallback lookups.
    if (!hostCredList.isEmpty()) {
      hostcredName = hostCredList.get(0);
    }
    writeDebugMsgToJobLog("\n\tHost Cred Name:" + hostcredName);
    // Create new Target
    Target tgt = tgtList.createTarget(targetName, targetType);
    EMCredentialReference hostCredRef = null;
    EMCredentialReference sysDBACredRef = null;
    String credSettargetType = getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
    TargetManager tgtMgr = TargetManager.getInstance();
    TargetInstance targetInstance = null;
    try {
      targetInstance = tgtMgr.getTargetInstance(targetName, targetType);
    }
    catch (TargetException e) {
      logError(e.getMessage());
    }
    // Reached only if the lookup did not throw, because logError in the catch always throws.
    TargetProperties props = targetInstance.getProperties();
    try {
      // The host credential is chosen in one of three ways. With no named credential and
      // HOST_CREDSET_TARGET_TYPE equal to OracleHome, it is the credential tied to this Oracle
      // home on the first host. With no named credential but preferred HostCredsNormal credentials
      // set on the host, it is the named credential tied to that preferred set. Otherwise the
      // given name is looked up under DBHostCreds.
      if (DbProvCommonUtil.isNullOrEmpty(hostcredName) && !DbProvCommonUtil.isNullOrEmpty(credSettargetType)
          && credSettargetType.equalsIgnoreCase("OracleHome")) {
        String oracleHome = props.getValue("OracleHome");
        // Retrieve credential set for the oracle home
        hostCredRef = DbProvCommonUtil.getAssocCredNameForOracleHome(hostName, oracleHome);
      }
      else {
        if (DbProvCommonUtil.isNullOrEmpty(hostcredName)
            && (CredsUtil.isPrefCredsSet("HostCredsNormal", hostName, "host"))) {
          EMCredentialReferenceForCredSet prefCred =
              (EMCredentialReferenceForCredSet) RMANModelUtil.getCredentialReference(hostcredName, hostName, "host",
                  "HostCredsNormal");
          hostCredRef = prefCred.getAssociatedNamedCredentialReference(hostName);
        }
        else {
          // Also reached with an empty hostcredName when no preferred host credentials are set, so
          // an empty name is passed on.
          hostCredRef = RMANModelUtil.getCredentialReference(hostcredName, hostName, "host", "DBHostCreds");
        }
        writeDebugMsgToJobLog("\n\tHost Cred Ref fetched :" + hostCredRef);
      }
      // Changes the field itself. For example, "orcl_SYS_83412765001" run by user "admin" becomes
      // "orcl_SYS_83412765001:admin", the same name:owner shape that printData writes for named
      // references.
      credName = credName + ":" + EMExecutionContext.getExecutionContext().getEMUser();
      sysDBACredRef = RMANModelUtil.getCredentialReference(credName, targetName, "oracle_database", "DBCredsSYSDBA");
      writeDebugMsgToJobLog("\n\tDB Cred Ref fetched:" + sysDBACredRef);
    }
    catch (SQLException e) {
      logError(e.getMessage());
    }
    catch (EMCredentialException e) {
      logError(e.getMessage());
    }
    try {
      writeDebugMsgToJobLog("\n\tAdding db creds ref to target");
      // The two references go into the target's credential map under the usages "sysDBACreds" and
      // "dbHostCreds", which printData lists afterwards.
      addEMCredRefToTarget(tgt, "sysDBACreds", sysDBACredRef);
      writeDebugMsgToJobLog("\n\tAdding host creds to target");
      tgt.addCredential("dbHostCreds", hostCredRef);
    }
    catch (CredentialException e) {
      logError(e.getMessage());
    }
    // Now retrieve other target properties and add it to target
    writeDebugMsgToJobLog("\n\tFetching target props");
    // The Oracle home is read again here because the earlier read happens only in the OracleHome
    // branch.
    String sid = props.getValue("SID");
    writeDebugMsgToJobLog("\n\tSID:" + sid);
    String oracleHome = props.getValue("OracleHome");
    writeDebugMsgToJobLog("\n\tOracle Home:" + oracleHome);
    String racNodes = getVariableValueAsString("RAC_NODE_LIST");
    writeDebugMsgToJobLog("\n\tRAC Node list:" + racNodes);

    // These are the three target properties that printData reads back.
    setTargetPropertyForStringVal(tgt, "ORACLE_HOME", oracleHome);
    setTargetPropertyForStringVal(tgt, "DATABASE_SID", sid);
    setTargetPropertyForStringVal(tgt, "DB_TARGET_NAME", targetName);
    writeDebugMsgToJobLog("\n\tis RAC One Node requsted:" + isRACOne);
    if (isRACOne) {
      // Generate a RAC One Service Name from the SID when none is given
      String racOneServiceName = getVariableValueAsString("RAC_ONE_SERVICE_NAME");
      // A service name already set in RAC_ONE_SERVICE_NAME is kept; only an empty one is generated
      // from the SID.
      if (DbProvCommonUtil.isNullOrEmpty(racOneServiceName)) {
        setRACOneServiceName(DbProvCommonUtil.generateRACOneServiceName(sid));
      }
      writeDebugMsgToJobLog("\n\tRAC One is selected in the service template.\n\t"
          + "RAC One Service Name would be : " + getVariableValueAsString("RAC_ONE_SERVICE_NAME"));

      // The first selected node picks the cluster. For example, a selection of "n1,n3" where n1's
      // cluster holds n1, n2 and n3 rewrites RAC_NODE_LIST as "n1,n2,n3".
      List<String> selectedNodes = DbProvCommonUtil.explodeString(racNodes, ",");
      // Replace RAC_NODE_LIST with all nodes of the cluster the first selected node belongs to
      try {
        List<String> members = DbProvCommonTargetUtil.getRACNodesListFromNode(getConn(), selectedNodes.get(0));
        // A null or empty member list leaves RAC_NODE_LIST as the user selected it.
        if (null != members && members.size() > 0) {
          String revisedNodesList = DbProvCommonUtil.implodeList(members, ",");
          setVariableValue("RAC_NODE_LIST", revisedNodesList);
          writeDebugMsgToJobLog("\n\tSince this RAC One Node database selection, "
              + "revising the RAC Node list as : " + getVariableValueAsString("RAC_NODE_LIST"));
        }
      }
      catch (LockedVariableException e) {
        logError("Error trying to retrieve all nodes of the cluster.", e);
      }
      catch (SQLException e) {
        logError("Error setting RAC One Service Name, important for RAC One Service - variable is locked.", e);
      }
    }
    else {
      // Requests that are not RAC One Node clear the variable, so no service name is carried into
      // the job.
      setRACOneServiceName("");
    }
    writeDebugMsgToJobLog("\n");
    printData();
  }
  
  
  /**
   * Wraps setVariableValue so that a locked variable becomes a ProcedureException through
   * logError.
   */
  private void setRACOneServiceName(String serviceName) throws ProcedureException {
    try {
      setVariableValue("RAC_ONE_SERVICE_NAME", serviceName);
    }
    catch (LockedVariableException e) {
      logError("Error setting RAC One Service Name, important for RAC One Service - variable is locked.");
    }
  }

  /**
   * Only writes to the job log. It fetches the target list again by name and, for each target,
   * logs its name, type, three properties and credentials. Named references are shown as
   * name:owner and set references by set name; other reference types are skipped.
   */
  @SuppressWarnings("rawtypes")
  private void printData()
  {
    // Log what is in the target list
    writeDebugMsgToJobLog("\n\n Printing Target List Data\n");
    TargetList tgtList = getTargetList("db_target_list");
    if (null != tgtList) {
      List<Target> tgts = tgtList.getValues();
      if (null != tgts && tgts.size() > 0) {
        for (Target tgt : tgts) {
          writeDebugMsgToJobLog("\n\tName : " + tgt.getName() + "\n");
          writeDebugMsgToJobLog("\n\tType : " + tgt.getType() + "\n");
          writeDebugMsgToJobLog("\n\tTarget name : " + getStringTargetProperty(tgt, "DB_TARGET_NAME") + "\n");
          writeDebugMsgToJobLog("\n\tSID : " + getStringTargetProperty(tgt, "DATABASE_SID") + "\n");
          writeDebugMsgToJobLog("\n\tHome : " + getStringTargetProperty(tgt, "ORACLE_HOME") + "\n");

          Map<String, EMCredentialReference> credMap = tgt.getCredentials();
          if (null != credMap) {
            Set set = credMap.entrySet();
            Iterator iter = set.iterator();
            while (iter.hasNext()) {
              Map.Entry entry = (Map.Entry) iter.next();
              EMCredentialReference ref = (EMCredentialReference) entry.getValue();
              EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();
              if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)) {
                writeDebugMsgToJobLog("\n\tCredential usage : " + entry.getKey() + " , Credential name : "
                    + ((EMCredentialReferenceForCredName) ref).getCredName() + ":"
                    + ((EMCredentialReferenceForCredName) ref).getCredOwner() + "\n");
              }
              else if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {
                writeDebugMsgToJobLog("\n\tCredential usage : " + entry.getKey() + " , Credential name : "
                    + ((EMCredentialReferenceForCredSet) ref).getCredSetName());
              }
            }
          }
        }
      }
    }
    writeDebugMsgToJobLog("\n");
  }

  // Always throws, so the caller stops at the error.
  private void logError(String relatedException) throws ProcedureException
  {
    mLogger.severe(relatedException);
    writeErrMsgToJobLog(relatedException);
    throw new ProcedureException(relatedException);
  }

  /**
   * Works like the one-argument overload but also passes the throwable to the logger; the thrown
   * ProcedureException carries only the message, not the cause.
   */
  private void logError(String relatedException, Throwable e) throws ProcedureException
  {
    mLogger.severe(relatedException, e);
    writeErrMsgToJobLog(relatedException);
    throw new ProcedureException(relatedException);
  }
}
