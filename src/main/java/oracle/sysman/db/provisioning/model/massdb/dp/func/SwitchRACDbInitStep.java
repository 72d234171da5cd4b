/*
 * Prepares the job variables and per-host targets that a later home switch procedure uses for a
 * RAC database. execute first runs the parent setup, then checks against the database and the
 * repository that the instances to be switched are running, validates the node list, and decides
 * whether every instance still on another home is covered by that list. buildSourceTarget turns
 * each included entry of instanceInfo into a host target carrying home, SID, listener, TNS and
 * flag properties, and adds member targets when the database is RAC One Node. The later steps
 * create work directories, a modify target and an optional primary host target for a standby,
 * validate the standby start mode and record TDE wallet details. The instance map, the active and
 * associated SID sets and the shared conn field are filled by earlier calls and read by later
 * ones, so the call order in execute matters.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Part of the setup job. Filters targets and creates the targets required for SwitchDBProcedure.
 */
public class SwitchRACDbInitStep extends SwitchDBInit {

    /**
     * Starts true and is cleared by initApplyPatchSql when an instance whose home differs from
     * destOh runs on a host outside nodeList. buildSourceTarget then leaves the rac_database entry
     * out of targetListWithTargetType and sets no patchInstanceList, and execute publishes the
     * value as is_last_node.
     */
    boolean isLastNodeIncluded = true;
    /**
     * Maps each instance target name (the key, used as an oracle_database target) to a list whose
     * element 0 is the host name and element 1 the instance SID. Whichever method needs it first
     * loads it from the repository, and later methods reuse that map unless it is empty.
     */
    Map<String, List<String>> instanceInfo = null;
    /**
     * SIDs reported as running by the database, filled by getActiveInstances.
     * validateNodeListParam calls contains on it, so validateNodesAndInstances has to run before
     * any node list check.
     */
    Set<String> activeInstances = null;
    /**
     * SIDs of the instance targets linked to the RAC database through cluster_contains, rebuilt
     * from scratch on each getAssociatedInstances call.
     */
    Set<String> associatedInstances = null;
    /**
     * Separators for ORACLE_HOME_TARGET_DETAILS, read as semicolon-separated entries, each split
     * at the colon into a host name and an Oracle Home target name; for example
     * hostA:OH1;hostB:OH2 gives OH2 for hostB.
     */
    private String semiColon = ";";
    private static final String VAL_SEP = ":";
    /**
     * Shared by several methods: getActiveInstances and verifyTdeConfigured reuse it when it is
     * non-null and otherwise store a new remote database connection in it. getAssociatedInstances
     * closes a remote connection held here and replaces it with the execution context connection,
     * and getNodeInstances also assigns that connection.
     */
    private Connection conn = null;
    /**
     * Source home path taken from the OracleHome property in buildSourceTarget, so it holds the
     * value of the last included instance. verifyTdeConfigured compares the wallet location
     * against it, which requires buildSourceTarget to have run first.
     */
    private String srcOracleHome = null;
    /**
     * Directory expected to hold sqlnet.ora; when it is empty, verifyTdeConfigured asks
     * ConfigureTdeUtil for the wallet location instead of reading that file.
     */
    private String tnsAdminLoc = null;

    /**
     * Runs the setup steps in a fixed order and returns null. Any exception, including a
     * ProcedureException thrown by one of the steps, is logged and rethrown wrapped in a new
     * ProcedureException, so callers see the step's own message only through the cause.
     */
    @Override
    public Object execute() throws ProcedureException {
        try {

          // The parent setup runs before anything else here; the inherited targetName, nodeList,
          // workDir, destOh and dataguard_role values are read only after it returns.
          super.execute();

          // Validate all instances are up and running
          validateNodesAndInstances(targetName, nodeList);

          // The node checks below rely on activeInstances, which validateNodesAndInstances has
          // just filled. With no node list every instance is included, isLastNodeIncluded stays
          // true for buildSourceTarget and is_last_node is not set here.
          if (nodeList != null && !nodeList.isEmpty()) {

            for (String node: nodeList) {

              // Each listed node must host an instance whose SID is active. A listed node that
              // hosts no instance also fails, because validateNodeListParam returns false when no
              // instanceInfo entry matches it.
              if(!validateNodeListParam(node)) {
                writeErrMsgToJobLog("The RAC database " + targetName + " is not running on the node " + node);
                throw new ProcedureException("The RAC database " + targetName + " is not running on the node " + node);
              }
            }
            // Code to check if last node is included for auto binaries switch
            initApplyPatchSql();

             // The flag is stored as the text true or false. It is computed before
             // buildSourceTarget runs, because that method reads isLastNodeIncluded to shape each
             // host target.
             setVariableValue("is_last_node",
                              isLastNodeIncluded ? "true" : "false",
                              getExecData());
             writeDebugMsgToJobLog("DbProvisioningDPConstants.SWITCH_DP_IS_LAST_NODE  - " +
            getVariableValueAsString("is_last_node"));

          }

          //Build Target List for update patch on Source host
          TargetList targetList = getTargetList("SRC_HOST_FOR_DB_UPDATE");
          // Adds one host target per included instance to SRC_HOST_FOR_DB_UPDATE; the modify
          // target, the work directories and the TDE check below all read what is created there.
          buildSourceTarget(targetList);

          /*
           * Build the modify target from the first source host target.
           */
          if (targetList !=null && targetList.getValues().size() > 0) {
            // Only the first source host target is copied into SRC_HOST_FOR_DB_MODIFY, so the
            // modify step gets a single host even when several nodes are switched.
            Target refTarget = targetList.getValues().get(0);
            // Create a target instance to call the step inside a procedure.
            TargetList modifyTargetList = getTargetList("SRC_HOST_FOR_DB_MODIFY");
            Target modifyTarget = modifyTargetList.createTarget();
            modifyTarget.setName(refTarget.getName());
            modifyTarget.setType(refTarget.getType());


            //get the Orahome credential if exists
            String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");
            String poolMemberDetails = getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
            String OhTgtName = null;            
            //get Home name. Populate for use later
            if (!DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType) && prefCredsetTargetType.equalsIgnoreCase("OracleHome") ){
              String reftgtName = refTarget.getName(); 
              //use refTarget name to do a check and create credential reference accordingly
              List<String>poolMembersList = DbProvCommonUtil.explodeString(poolMemberDetails, semiColon); 
              // With CREDSET_TARGET_TYPE OracleHome, the Oracle Home target name paired with the
              // reference host is looked up by exact name; with any other type, or when no entry
              // matches, OhTgtName stays null.
              for (String tgtName: poolMembersList){
                List<String>memberDetails = DbProvCommonUtil.explodeString(tgtName, VAL_SEP); 
                if(memberDetails.get(0).equals(reftgtName)){
                  OhTgtName= memberDetails.get(1);
                  break;
                }
              }
            }
            // normalCredRef is read right after this call for the same host and attached to the
            // modify target as db_os_creds.
            setCredentialReference(refTarget.getName(), prefCredsetTargetType, OhTgtName);
            /*
             * Copy the SID and Oracle Home properties to the modify target, also add credentials.
             */
            setTargetPropertyForStringVal(modifyTarget, "srvctlDbSid", getStringTargetProperty(refTarget, "srvctlDbSid"));
            modifyTarget.addCredential("db_os_creds", normalCredRef);
            // The SID and home are read from the reference target's properties, which
            // buildSourceTarget set from DBName and OracleHome.
            setTargetPropertyForStringVal(modifyTarget, "oracleHome", getStringTargetProperty(refTarget, "oracleHome"));

            modifyTargetList.add(modifyTarget);
          }

            //create a work directory on each source host
            long workDirStamp = System.currentTimeMillis();
            // All source host targets get the same path, so work_dir is overwritten with one value
            // on each pass. With workDir /tmp/sw and a stamp of 12345, every host gets
            // /tmp/sw/12345 created with mode 0755 using its db_os_creds credential.
            for (Target target: targetList.getValues()) {
                writeDebugMsgToJobLog("\n\nCreating work directory on host  - "+target.getName());

                //find credentials 
                Map<String,EMCredentialReference> credMap = target.getCredentials();
                // The directory name is the base work directory plus the time in milliseconds
                // taken once before the loop, so repeated runs do not collide and every host
                // uses the same path stored in work_dir.
                String workDirLocal = workDir +
                ConfigUtil.getFileSeparator(workDir) +
                workDirStamp;
                ConfigUtil.createRemoteHostDirectory (target.getName(), target.getType(), credMap.get("db_os_creds"), new String[] { workDirLocal }, "0755");
                setVariableValue("work_dir", workDirLocal);    
            }

            //Build Target List for update patch on Primary host, for accessing the wallet information
            if (dataguard_role !=null &&  dataguard_role.equalsIgnoreCase("standby") 
                && getVariableValueAsString("enableDG") !=null && getVariableValueAsString("enableDG").equalsIgnoreCase("true")){
              // The primary host target is built only for a standby whose enableDG variable equals
              // true, ignoring case.
              buildPrimaryDBTarget();
            }
            
            
            if (dataguard_role !=null && dataguard_role.equalsIgnoreCase("standby")){
              String standbyStartOption = getVariableValueAsString("STANDBY_START_OPTION");
              boolean isValid = false;
              // The option is trimmed and matched against this list ignoring case; Read Write
              // passes this check and is then rejected on its own for a physical standby. For
              // example " read only with apply " is saved as READ ONLY WITH APPLY, while "Read
              // Write" throws.
              String[] openModes = {"Open", "mount", "nomount", "Read Only","Read Only With Apply", "Read Write"};
              if (!DbProvCommonUtil.isNullOrEmpty(standbyStartOption)){
                standbyStartOption = standbyStartOption.trim();
                for (int i = 0; i < openModes.length; i++){
                  if (standbyStartOption.equalsIgnoreCase(openModes[i])){
                    isValid=true;
                    break;
                  }
                }  
                if (!isValid){
                  writeErrMsgToJobLog("\n The given standby database startup option is invalid. Startup option can be OPEN/MOUNT/NOMOUNT/READ ONLY/READ ONLY WITH APPLY.");
                  throw new ProcedureException("\n The given standby database startup option is invalid. Startup option can be OPEN/MOUNT/NOMOUNT/READ ONLY WITH APPLY.");
                }
                if (standbyStartOption.equalsIgnoreCase("Read Write")){
                  writeErrMsgToJobLog("\n You cannot specify \"Read Write\" mode as startup option for physical standby database."
                                      + "Start up option can be OPEN/MOUNT/NOMOUNT/READ ONLY/READ ONLY WITH APPLY.");
                  throw new ProcedureException("\n You cannot specify \"Read Write\" mode as startup option for physical standby database "
                                               + ".Start up option can be OPEN/MOUNT/NOMOUNT/READ ONLY/READ ONLY WITH APPLY.");
                }
                // Stored in upper case for later steps; an empty or missing option is stored as an
                // empty string instead.
                setVariableValue("STANDBY_START_OPTION", standbyStartOption.toUpperCase());
              }else{
                setVariableValue("STANDBY_START_OPTION", "");
              }
              writeDebugMsgToJobLog("\n Standby database open mode given by the user:" + getVariableValueAsString("STANDBY_START_OPTION") +"\n");
            }

        // Check the wallet and find out if TDE is enabled.
        verifyTdeConfigured(targetName);
          
        // The drain timeout is only logged here; its value is not checked or converted.
        String drainTimeout =getVariableValueAsString("DRAIN_TIMEOUT");
           
        if(!DbProvCommonUtil.isNullOrEmpty(drainTimeout)){
           writeDebugMsgToJobLog("\n Drain Timeout Parameter ="+drainTimeout);
        }
          
          return null;
      } catch (Exception e) {
          writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + e.getMessage());
          throw new ProcedureException("\n Error Setting the Computed Variables", e);
      }
    }
    
    
    /**
     * Get the current mode for the RAC database
     * @param racDbInstanceName RAC DB name.
     * @param dbCredStr RAC DB credentials string.
     * @return RAC DB mode.
     * @throws EMCredentialException EMCredentialException
     * @throws ProcedureException ProcedureException
     * @throws InvalidArgumentException InvalidArgumentException
     * @throws SQLException SQLException
     * @throws LockedVariableException LockedVariableException
     */
    private String getRacDatabaseCurrentMode(String racDbInstanceName, String dbCredStr) 
        throws EMCredentialException, ProcedureException, InvalidArgumentException, SQLException, LockedVariableException {

        // Resolves a SYSDBA credential, opens a remote connection and keeps it in the shared conn
        // field, then reads the open mode from it. When no connection can be made, an error is
        // logged and null is returned. A TargetException becomes a ProcedureException, and the
        // other declared checked exceptions pass through.
        EMCredentialReference dbCredRef = null;
        dbCredRef = getDatabaseSysCredential(racDbInstanceName, dbCredStr);
        
        String openMode = null;

        try {
            conn=getRemoteDbConnection(racDbInstanceName, dbCredRef);
            if (conn != null) {
                openMode = ConfigUtil.getDatabaseOpenMode(conn);
            } else {
                writeErrMsgToJobLog("\n Could not get remote database connection to the RAC DB Instance '" + racDbInstanceName +
                              "' for fetching open_mode.");
            }
            return openMode;
        } catch (TargetException e) {
            writeDebugMsgToJobLog("Target Exception Occurred while fetching open_mode for the RAC DB instance '" + racDbInstanceName +
                          "' \n" + e.getMessage());
            throw new ProcedureException("Exception Occurred while fetching open_mode for the RAC DB instance '" +
                                         racDbInstanceName + "' \n" + e.getMessage(), e);

        }
    }

    
    /**
     * Get the SYSDBA credential for the RAC database
     * @param racDbInstanceName RAC DB name.
     * @param dbCredStr named credential string; when empty the SYSDBA preferred credential is used.
     * @return database credential reference, or null if none was found.
     * @throws LockedVariableException LockedVariableException
     */
    private EMCredentialReference getDatabaseSysCredential(String racDbInstanceName, String dbCredStr)
        throws LockedVariableException {

        // A non-empty dbCredStr is used first and resolved as a named credential. Otherwise the
        // rac_database DBCredsSYSDBA credential set is used only when it has a named credential
        // linked to this target. Its name and owner are saved as DB_CREDS_NAME in the form
        // name:owner, so later callers that read DB_CREDS_NAME take the named path. Any miss, or
        // an EMCredentialException, returns null instead of throwing.
        String dbCredName = null;
        EMCredentialReference dbCredRef = null;

        try {

            if (!DbProvCommonUtil.isNullOrEmpty(dbCredStr)) {
                // fetch DB credential from command line param
                dbCredRef = getNamedCredentials(dbCredStr);
                return dbCredRef;
            } 

             EMCredentialReferenceForCredSet credRefForCredSet =  ConfigUtil.getCredentialCredSet(racDbInstanceName, "rac_database",
                                                                                     "DBCredsSYSDBA");  
             dbCredRef = credRefForCredSet;

            if (null != dbCredRef) {

                // The linked named credential is looked up three times, and each lookup must find
                // the same entry for the name:owner text to be built.
                if (credRefForCredSet.getAssociatedNamedCredentialReference(racDbInstanceName) != null) {

                    dbCredName =
                            credRefForCredSet.getAssociatedNamedCredentialReference(racDbInstanceName).getCredName() +
                            ":" +
                            credRefForCredSet.getAssociatedNamedCredentialReference(racDbInstanceName).getCredOwner();
                    writeDebugMsgToJobLog("DB credential for the target '" + targetName + "' instance '" +
                                  racDbInstanceName + "' : " + dbCredName + " is fetched successfully.\n");
                    //setting name of Database preferred credential as DB_CREDS_NAME
                    setVariableValue("DB_CREDS_NAME", dbCredName);
                    return dbCredRef;
                } else {
                    writeDebugMsgToJobLog("Unable to fetch SYSDBA preferred credential for the target '" + targetName +
                                  "' instance '" + racDbInstanceName + "' .\n");
                    return null;
                }

            } else {
                writeDebugMsgToJobLog("Unable to fetch SYSDBA preferred credential for the target '" + targetName +
                                  "' instance '" + racDbInstanceName + "' .\n");
                return null;
            }

        } catch (EMCredentialException emCredentialException) {
            writeDebugMsgToJobLog("Unable to fetch DB credential for the target '" + targetName +
                          "' instance '" + racDbInstanceName + "' .\n");
            return null;
        }

    }



    /**
     * Get a connection to the RAC database
     * @param racDbInstanceName RAC DB name.
     * @param dbCredRef database credentials reference object.
     * @return database connection, or null if no descriptor or credential is available.
     * @throws TargetException TargetException
     * @throws SQLException SQLException
     * @throws InvalidArgumentException InvalidArgumentException
     * @throws EMCredentialException EMCredentialException
     */
    private Connection getRemoteDbConnection(String racDbInstanceName, EMCredentialReference dbCredRef)
        throws TargetException, SQLException, InvalidArgumentException, EMCredentialException {

        // The local conn hides the field of the same name, so this method leaves the shared
        // connection untouched and callers decide whether to store the result. When
        // ExportDataFactory returns no descriptor or the credential is missing, an error is logged
        // and null is returned.
        Connection conn = null;
        RemoteDatabaseConnection racdbConn = null;

        racdbConn =
                ExportDataFactory.instance().getRemoteDatabaseConnection(racDbInstanceName, "rac_database",
                                                                              null);
        if ((racdbConn != null) && (racdbConn.getConnectionDescriptor() != null) && (dbCredRef != null) && (dbCredRef.getCredential() != null)) {
            conn = DBConnectionUtil.getConnection(racdbConn.getConnectionDescriptor(), dbCredRef.getCredential(), false);
        } else {
            writeErrMsgToJobLog("\n Could not get connection descriptor or credential for the RAC DB Instance '" + racDbInstanceName +
                          "'.");
        }
        return conn;

    }

    /**
     * Reads six repository properties of the target into a Properties map keyed by property name.
     * When a name has several distinct values, the row read last overwrites the earlier ones, and
     * a property missing from the repository is simply absent from the result.
     */
    private Properties getDBProperties(String targetName) throws SQLException{
      
      PreparedStatement stmt = null;
      ResultSet rset = null;
      Properties props = new Properties();
      
      final String sql = "select distinct PROPERTY_NAME ,PROPERTY_VALUE " + 
      "from MGMT$TARGET_PROPERTIES where TARGET_NAME = ?  and PROPERTY_NAME IN ('DataGuardStatus','MachineName'," + 
      "'OracleHome','Version','DBName','CDB')";
      
      try{
        
        stmt = getConn().prepareStatement(sql);
        stmt.setString(1,targetName);
        rset = stmt.executeQuery();
        
        while(rset.next()){
          
          String propName     = rset.getString(1);
          String propValue    = rset.getString(2);
          props.setProperty(propName, propValue);
        }
      }finally{
        JDBCUtil.close(stmt, rset);
      }
      
      return props;
    }

    /**
     * Builds one host target per instanceInfo entry whose host is in nodeList, or for every entry
     * when nodeList is empty, using the repository properties, the instance entry and job
     * variables. srcOracleHome and the locals oraHomePath, dbSid and doneHostName end up holding
     * values from the last included instance; the RAC One Node member targets and
     * verifyTdeConfigured reuse them.
     */
    private void buildSourceTarget(TargetList targetList) throws SQLException, CredentialException, 
                                                                 EMCredentialException, ProcedureException {

        Properties dbProps = getDBProperties(targetName);
        // Ensures that at most one host target gets patchInstanceList.
        boolean patchListDone = false;
       
        if(instanceInfo==null || instanceInfo.isEmpty()){
          instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), targetName);
        }
       
        String doneHostName = null;
        String oraHomePath = null;
        String dbSid = null;
        String srcOracleBaseConfig =null;
        String srcOracleBaseHome = null;
        for (Map.Entry<String,List<String>> entry : instanceInfo.entrySet()){  
          //create Host and database targets for each target
          String hostName = entry.getValue().get(0); // for each instance hash map has hostname and SID
          // Node list filter
          if(!(nodeList == null || nodeList.isEmpty()) && !nodeList.contains(hostName)){
            writeDebugMsgToJobLog("\n Node list is available.Host " +hostName+ 
                                  "is not part of node list and hence will be skipped");
            continue;
          }
           
          // Remembers the last included host; the RAC One Node member loop skips this host because
          // it already has a source target.
          doneHostName = hostName;
          Target dphostTarget = createTarget(targetList);
          dphostTarget.setName(hostName);
          dphostTarget.setType("host");
          
          List<String> hostL = new ArrayList<String>();
          hostL.add(hostName);
          setPlatformDetails(hostL);
          
          //get the Orahome credential if exists
          String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");
          String poolMemberDetails = getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
          String OhTgtName = null;            
          //get Home name. Populate for use later
          if (!DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType) && prefCredsetTargetType.equalsIgnoreCase("OracleHome") ){
            List<String>poolMembersList = DbProvCommonUtil.explodeString(poolMemberDetails, semiColon); 
            for (String tgtName: poolMembersList){
              List<String>memberDetails = DbProvCommonUtil.explodeString(tgtName, VAL_SEP); 
              if(memberDetails.get(0).equals(hostName)){
                OhTgtName= memberDetails.get(1);
                break;
              }
            }
          }
          setCredentialReference(hostName, prefCredsetTargetType, OhTgtName);
          
          if (!DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType) && prefCredsetTargetType.equalsIgnoreCase("OracleHome") ){
          }
          dphostTarget.addCredential("db_os_creds", normalCredRef); 

          
          
          String dbname = null;
          
          String shortHostName = null;
          // Only the part before the first dot is kept: node1.domain gives node1, and a name
          // without a dot is used whole.
          if(hostName.indexOf(".")!=-1){
            shortHostName = hostName.substring(0, hostName.indexOf("."));
          }else{
            shortHostName = hostName;
          }
          
          setTargetPropertyForStringVal(dphostTarget, "node", shortHostName);
          // This property receives the instanceInfo key, the instance target name, directly.
          setTargetPropertyForStringVal(dphostTarget, "commaSepDbTargetGuid", entry.getKey());
          
          String updateTargets = null;
          
          // For RAC target orcl and instance key orcl_orcl1 the value is
          // orcl:rac_database,orcl_orcl1:oracle_database. When isLastNodeIncluded is false only
          // orcl_orcl1:oracle_database is kept, so the cluster database target is not listed.
          if(isLastNodeIncluded){
            updateTargets = targetName+":"+"rac_database"+","+entry.getKey()+":"+"oracle_database";
          }else{
            updateTargets = entry.getKey()+":"+"oracle_database";
          }

          setTargetPropertyForStringVal(dphostTarget,"targetListWithTargetType",updateTargets);
          
          if(patchListDone && !isLastNodeIncluded){
            setTargetPropertyForStringVal(dphostTarget, 
            "runPatchSQL", String.valueOf(false));
          }else if(!patchListDone && isLastNodeIncluded){
            setTargetPropertyForStringVal(dphostTarget,
                                                               "patchInstanceList",
                                                               entry.getValue().get(1));
            patchListDone = true;
          }
          
          setTargetPropertyForStringVal(dphostTarget,
                                        "destOracleHome",
                                        this.destOh);

          // Destination Oracle base info per node
          ROOHConfig roohConfig = null;
          // The destination base home and base config default to destOh and switch to the
          // repository ROOH values when the ROOH config for destOh on this host reports isROOH.
          // Any lookup failure stops the build with a ProcedureException.
          this.destOracleBaseConfig = this.destOh;
          this.destOracleBaseHome =  this.destOh;
          try {
			  roohConfig = TargetUtils.getROOHConfigFromReposForOH(getConn(), this.destOh, hostName);
			  if (roohConfig != null && roohConfig.isROOH()) {
				//Set ROOH details  
			    this.destOracleBaseHome = roohConfig.getOracleBaseHome();
			    this.destOracleBaseConfig = roohConfig.getOracleBaseConfig();
			  }
		  } catch (Exception e) {
			  writeErrMsgToJobLog("Error occured while checking the destination home is ROOH." + e.getMessage());
			  throw new ProcedureException("Error occured while checking the destination home is ROOH.." + e.getMessage());
		  }
		  
          writeDebugMsgToJobLog("\n Destination oacle base home is : " +  this.destOracleBaseHome);
          writeDebugMsgToJobLog("\n Destination oacle base config is : " +  this.destOracleBaseConfig);
          
          //Set these properties
          setTargetPropertyForStringVal(dphostTarget, "destOracleBaseConfig",  this.destOracleBaseConfig);
          setTargetPropertyForStringVal(dphostTarget, "destOracleBaseHome", this.destOracleBaseHome);
          
          // At each target level we need to set the agent DB plugin home
          setTargetPropertyForStringVal(dphostTarget, "agentDBPluginHome", DbProvCommonUtil.getAgentDBPluginHome(getConn(), entry.getValue().get(0)));

          
           
          // Properties iteration order is not fixed, so no property handled in this loop may
          // depend on another one from the same map having been handled first in the same pass;
          // dbSid and dbname are read only after the loop.
          for (Map.Entry<Object, Object> prop:dbProps.entrySet()){
            String propName  = (String) prop.getKey();
            String propValue = (String) prop.getValue();
           
            if(propName.equalsIgnoreCase("OracleHome")){
              // With a node list, the home comes from the Oracle Home linked to this instance's
              // own oracle_database target instead of the cluster OracleHome property, so each
              // host target gets its own instance's home.
              if (!(nodeList == null || nodeList.isEmpty())) {
                  String targetGuid =
                      DbProvCommonUtil.getTargetGuid(entry.getKey(), "oracle_database");
                  propValue =
                          DbProvCommonUtil.getOHLocation(getConn(), DbProvCommonUtil.getOracleHomeGuid(getConn(),
                                                                   targetGuid));
              }
             setTargetPropertyForStringVal(dphostTarget, "oracleHome", propValue);  
             // The empty check follows the property assignment, and its throw aborts the whole
             // build rather than just this host.
             if (DbProvCommonUtil.isNullOrEmpty(propValue)){
              writeErrMsgToJobLog("Source Oracle Home is null or empty.");
              throw new ProcedureException("Source Oracle Home is null or empty.");
             }

              // Check if the source home is ROOH
              srcOracleBaseConfig = propValue;
              srcOracleBaseHome = propValue;
              roohConfig = null;
              try {
                roohConfig = TargetUtils.getROOHConfigFromReposForOH(getConn(), propValue, hostName);
                if (roohConfig != null && roohConfig.isROOH()) {
                  //Set ROOH details  
                  srcOracleBaseHome = roohConfig.getOracleBaseHome();
                  srcOracleBaseConfig = roohConfig.getOracleBaseConfig();
                }
              } catch (Exception e) {
                  writeErrMsgToJobLog("Error occured while checking the source home is ROOH." + e.getMessage());
                  throw new ProcedureException("Error occured while checking the source home is ROOH.." + e.getMessage());
              }
                
              writeDebugMsgToJobLog("\n Source oacle base home is : " + srcOracleBaseHome);
              writeDebugMsgToJobLog("\n Source oacle base config is : " + srcOracleBaseConfig);
              //Set these properties
              setTargetPropertyForStringVal(dphostTarget, "srcOracleBaseConfig",  srcOracleBaseConfig);
              setTargetPropertyForStringVal(dphostTarget, "srcOracleBaseHome", srcOracleBaseHome);

              // Both keep the home of the last included instance once the loop ends.
              oraHomePath = propValue;
              this.srcOracleHome = propValue;
            }
            if(propName.equalsIgnoreCase("DBName")){
              dbname = propValue;
              setTargetPropertyForStringVal(dphostTarget, "commaSepDbSID", propValue);
              setTargetPropertyForStringVal(dphostTarget, "srvctlDbSid", propValue);
              dbSid = propValue;
            }
            if(propName.equalsIgnoreCase("Version")){
              setTargetPropertyForStringVal(dphostTarget, "version",
                                                               propValue);
              // The major version is the text before the first dot: 19.3.0.0.0 gives 19 and sets
              // is121AndAbove to true, while 11.2.0.4.0 gives false. A non-numeric leading part
              // throws NumberFormatException, which execute wraps.
              String majorversion = propValue.split("\\.")[0];
              setTargetPropertyForStringVal(dphostTarget,"is121AndAbove",
                                                               String.valueOf(Integer.parseInt(majorversion) >
                                                                              11));
            }
            if(propName.equalsIgnoreCase("CDB")){
              // Yes in any case maps to true; every other value maps to false.
              setTargetPropertyForStringVal(dphostTarget,
                                                               "IS_CDB",
                                                               propValue.equalsIgnoreCase("Yes") ?
                                                               "true" : "false");
            }
            // An empty status or DBLRA_PROTECTED is skipped. Primary stores this instance SID as
            // commaSepPrimDbSID, and any other status stores it as commaSepStdDbSID.
            if(propName.equalsIgnoreCase("DataGuardStatus") && !DbProvCommonUtil.isNullOrEmpty(propValue)  
               && !propValue.equalsIgnoreCase("DBLRA_PROTECTED")){
              if(propValue.equalsIgnoreCase("Primary")){
                setTargetPropertyForStringVal(dphostTarget,"commaSepPrimDbSID", entry.getValue().get(1));
              }
              else{
                setTargetPropertyForStringVal(dphostTarget,"commaSepStdDbSID", entry.getValue().get(1));
              }
            }
          }
          // With DBName orcl and SID orcl1 this gives orcl,orcl1; without a DBName property the
          // value is just orcl1.
          setTargetPropertyForStringVal(dphostTarget,"commaSepDbInstanceSID", dbSid!=null?dbSid+","+entry.getValue().get(1):entry.getValue().get(1));
          // isRacOne runs a repository call on every pass and once more after the loop.
          String isRacOne = isRacOne(targetName)?"true":"false";
          setTargetPropertyForStringVal(dphostTarget,"IS_RAC_ONE",isRacOne);
          writeDebugMsgToJobLog("\n Is Rac ONE Database: "+isRacOne);
          // Gives orcl:orcl1 for the same values; when no DBName property exists, dbname is still
          // null and the text becomes null:orcl1.
          setTargetPropertyForStringVal(dphostTarget, "commaSepDbWithInstance",dbname+":"+entry.getValue().get(1));
          //add dynamic properties
          
          
          String dynPropString = getTargetNamebyGUID (getConn(), getHomeGuidForDB(targetName, targetType))+":"+"oracle_home"+","+this.targetName+":"+"rac_database"+","+entry.getKey()+":"+"oracle_database"+","+getOracleHomeTargetName(hostName,destOh)+":"+"oracle_home"; 
          // Four comma-separated name:type pairs: the current home target of the database, the RAC
          // database, this instance, and the Oracle Home target found at destOh on this host.
          // getOracleHomeTargetName returns null when no home is registered there, which shows up
          // as the text null.
          setTargetPropertyForStringVal(dphostTarget, "dynPropTargetList", dynPropString);
          
          
          // Add lsnr target name and Orahome name to Properties.
          String lsnrTargetName = getLsnrForDB(entry.getKey(), "oracle_database");
          // The listener is found per instance target, and its LsnrName and ListenerOraDir
          // properties are read from the repository.
          writeDebugMsgToJobLog("\nListener Target for Database is :"+lsnrTargetName);
          String lsnrName = DbProvCommonTargetUtil.getTargetPropertyValue(this.getConn(), lsnrTargetName, "oracle_listener", "LsnrName");
          writeDebugMsgToJobLog("\nListener property name is : "+lsnrName);
          setTargetPropertyForStringVal(dphostTarget, "lsnrTargetName", lsnrName);
          String lsnrLocation = DbProvCommonTargetUtil.getTargetPropertyValue(this.getConn(), lsnrTargetName, "oracle_listener", "ListenerOraDir");
          writeDebugMsgToJobLog("\nTNS location for listener is : "+lsnrLocation);
          
          
          // Windows hosts use a backslash; every other host uses a forward slash when the TNS
          // admin paths are built.
          String separator = "/";
          if(isWindows()){
            separator = "\\";
          }
          // Both TNS admin paths are built from base homes, so for a ROOH home they point under
          // the base home; a base home of /u01/base on a Unix host gives /u01/base/network/admin.
          String tnsAdminCUrrent = srcOracleBaseHome+separator+"network"+separator+"admin";
          String tnsAdminnew = destOracleBaseHome+separator+"network"+separator+"admin";
          
          if(lsnrLocation!=null && !lsnrLocation.isEmpty()){
            // Only one trailing separator is removed, so /u01/grid/network/admin/ becomes
            // /u01/grid/network/admin; a null or empty location is stored as it is.
            if (lsnrLocation.endsWith(separator)){
              lsnrLocation = lsnrLocation.substring(0, lsnrLocation.length()-1);
            }
          }
          setTargetPropertyForStringVal(dphostTarget, "db_tns_admin", tnsAdminCUrrent);
          setTargetPropertyForStringVal(dphostTarget, "tns_admin", tnsAdminnew);
          setTargetPropertyForStringVal(dphostTarget, "lsnr_loc", lsnrLocation);
          writeDebugMsgToJobLog("\n Default location for TNS Admin is : "+tnsAdminCUrrent);
          writeDebugMsgToJobLog("\n Default destination location for TNS Admin is : "+tnsAdminnew);
          
          // Each of these job variables is copied onto the host target only when it is non-empty,
          // so an unset variable leaves the property absent.
          if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("runPatchSQL"))) {
              setTargetPropertyForStringVal(dphostTarget, "runPatchSQL",
                                            getVariableValueAsString("runPatchSQL")); 
          }
          
          if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("startupAfterSwitch"))) {
              setTargetPropertyForStringVal(dphostTarget, "startupAfterSwitch",
                                            getVariableValueAsString("startupAfterSwitch"));
          }

          if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("startLogShipping"))) {
              setTargetPropertyForStringVal(dphostTarget, "startLogShipping",
                                            getVariableValueAsString("startLogShipping"));
          }

          if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("stopLogShipping"))) {
              setTargetPropertyForStringVal(dphostTarget, "stopLogShipping",
                                            getVariableValueAsString("stopLogShipping"));
          }

          if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("skipSwitch"))) {
              setTargetPropertyForStringVal(dphostTarget, "skipSwitch",
                                                       getVariableValueAsString("skipSwitch"));

              // Managed recovery settings are only applied together with the skip switch parameter
              if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("stopManagedRecovery"))) {
                  setTargetPropertyForStringVal(dphostTarget, "stopManagedRecovery",
                                                getVariableValueAsString("stopManagedRecovery"));
              }

              if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("startManagedRecovery"))) {
                  setTargetPropertyForStringVal(dphostTarget, "startManagedRecovery",
                                                getVariableValueAsString("startManagedRecovery"));
              }
          }

          targetList.add(dphostTarget);
        }
        
        //add Target to Update other node targets
        if (isRacOne(targetName)){
          // For a RAC One Node database, every other cluster member host gets a target in
          // CLUSTER_MEMBER_TARGET_LIST carrying the source home and SID of the last included
          // instance and destination paths resolved on that member.
          TargetList memberTargeList = getTargetList("CLUSTER_MEMBER_TARGET_LIST");
          List<String> members = DbProvCommonTargetUtil.getClusterMemberTargets(getConn(), this.targetName);
          for (String member : members){
            // The comparison ignores case; when no instance was included, doneHostName is null,
            // equalsIgnoreCase returns false, and no member is skipped.
            if(!member.equalsIgnoreCase(doneHostName)){
              //create member Target 
              
              Target membertarget = createTarget(memberTargeList);
              membertarget.setName(member);
              membertarget.setType("host");
              //add Credential for node
              String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");
              // Unlike the source loop, the Oracle Home target name here is taken from the
              // destination home registered on the member host, not from
              // ORACLE_HOME_TARGET_DETAILS.
              String ohName = getOracleHomeTargetName(member, this.destOh);
              setCredentialReference(member, prefCredsetTargetType, ohName);
              membertarget.addCredential("db_os_creds", normalCredRef);
              
               String dbname = null;
               // Use the short node name
               setTargetPropertyForStringVal(membertarget, "node",
                                             member.indexOf(".") != -1 ? member.substring(0,member.indexOf(".")) : member);

              setTargetPropertyForStringVal(membertarget,
                                            "destOracleHome",
                                            this.destOh);
              // Destination ROOH lookup for the member host; locals named like the fields keep the
              // fields unchanged.
              ROOHConfig roohConfig = null;
              String destOracleBaseConfig = this.destOh;
              String destOracleBaseHome = this.destOh;
              try {
                roohConfig = TargetUtils.getROOHConfigFromReposForOH(getConn(), this.destOh, member);
                if (roohConfig != null && roohConfig.isROOH()) {
                    //Set ROOH details  
                  destOracleBaseHome = roohConfig.getOracleBaseHome();
                  destOracleBaseConfig = roohConfig.getOracleBaseConfig();
                }
              } catch (Exception e) {
                  writeErrMsgToJobLog("Error occured while checking the source home is ROOH." + e.getMessage());
                  throw new ProcedureException("Error occured while checking the source home is ROOH.." + e.getMessage());
              }
                
              writeDebugMsgToJobLog("\n Destination oacle base home is : " + destOracleBaseHome);
              writeDebugMsgToJobLog("\n Destination oacle base config is : " + destOracleBaseConfig);
              //Set these properties
              setTargetPropertyForStringVal(membertarget, "destOracleBaseConfig", destOracleBaseConfig);
              setTargetPropertyForStringVal(membertarget, "destOracleBaseHome", destOracleBaseHome);

              String separator = "/";
              if(isWindows()){
                separator = "\\";
              }
                setTargetPropertyForStringVal(membertarget, 
                                              "tns_admin", 
                                              destOracleBaseHome+separator+"network"+separator+"admin");
              
              
              // oraHomePath and dbSid come from the last included instance of the loop above and
              // stay null if no instance was included.
              setTargetPropertyForStringVal(membertarget, "oracleHome", oraHomePath);
              
              //add new source home ROOH info for each member
              srcOracleBaseConfig = oraHomePath;
              srcOracleBaseHome = oraHomePath;
              roohConfig =  null;
              // The source home's ROOH status is checked on the member host itself, since the base
              // paths are resolved per host.
              try {
                roohConfig =
                        TargetUtils.getROOHConfigFromReposForOH(getConn(), oraHomePath,
                                                                                           member);
                if (roohConfig != null && roohConfig.isROOH()) {
                  //Set ROOH details  
                  srcOracleBaseHome = roohConfig.getOracleBaseHome();
                  srcOracleBaseConfig = roohConfig.getOracleBaseConfig();
                }
              } catch (Exception e) {
                writeErrMsgToJobLog("Error occured while checking the source home is ROOH." + e.getMessage());
                throw new ProcedureException("Error occured while checking the source home is ROOH.." +
                                             e.getMessage());
              }
              
              writeDebugMsgToJobLog("\n Source oacle base home is : " + srcOracleBaseHome);
              writeDebugMsgToJobLog("\n Source oacle base config is : " + srcOracleBaseConfig);
              //Set these properties
              setTargetPropertyForStringVal(membertarget, "srcOracleBaseConfig",  srcOracleBaseConfig);
              setTargetPropertyForStringVal(membertarget, "srcOracleBaseHome", srcOracleBaseHome);
             
              //setup default TNS Admin location
              
              setTargetPropertyForStringVal(membertarget, 
                                                           "db_tns_admin", 
                                                           srcOracleBaseHome+separator+"network"+separator+"admin");
             
              // The member gets the database name as both its SID list and its srvctl SID, the
              // same as the source targets.
              setTargetPropertyForStringVal(membertarget,"commaSepDbSID",dbSid);
              setTargetPropertyForStringVal(membertarget, "srvctlDbSid", dbSid);
              
              // Add listener location to Properties.
              if (instanceInfo == null || instanceInfo.isEmpty()) {
                  instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), targetName);
              }
              // An instance on this member host supplies its listener directory. Without one, the
              // last instance in iteration order supplies it.
              for (Map.Entry<String, List<String>> entry : instanceInfo.entrySet()) {

                  String lsnrTargetName = getLsnrForDB(entry.getKey(), "oracle_database");
                  writeDebugMsgToJobLog("\nListener Target for Database is :"+lsnrTargetName);
                  String lsnrName =
                      DbProvCommonTargetUtil.getTargetPropertyValue(this.getConn(), lsnrTargetName, "oracle_listener",
                                                                    "LsnrName");
                  writeDebugMsgToJobLog("\nListener property name is : "+lsnrName);
                  String lsnrLocation =
                      DbProvCommonTargetUtil.getTargetPropertyValue(this.getConn(), lsnrTargetName, "oracle_listener",
                                                                    "ListenerOraDir");
                  writeDebugMsgToJobLog("\nTNS location for listener is : "+lsnrLocation);
                  setTargetPropertyForStringVal(membertarget, "lsnr_loc", lsnrLocation);
                  if (member.equalsIgnoreCase(entry.getValue().get(0))) {
                      break;
                  }
                }
              
                // Only skipSwitch is copied to member targets; the other switch and log shipping
                // flags are not.
                if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("skipSwitch"))) {
                    setTargetPropertyForStringVal(membertarget, "skipSwitch",
                                                             getVariableValueAsString("skipSwitch"));
                }

              memberTargeList.add(membertarget);
            }
          }
        }
        
        
        //Log all created targets and their properties.
        List<Target> tgts = targetList.getValues();
        // Logs every property of the source targets, then repeats four key ones, for the job log.
        if (null != tgts) {
            for (Target tgt: tgts) {
                writeDebugMsgToJobLog("Tgt : " + tgt.getName());
                //print all properties
                Set<String> props = tgt.getPropertyNames();
                for (String s : props) {
                    writeDebugMsgToJobLog("Var "+ s + "  value " +getStringTargetProperty(tgt, s) +"\n");
                }
                writeDebugMsgToJobLog("Var " + getStringTargetProperty(tgt, "destOracleHome"));
                writeDebugMsgToJobLog("Var " + getStringTargetProperty(tgt, "commaSepDbInstanceSID"));
                writeDebugMsgToJobLog("Var " + getStringTargetProperty(tgt, "oracleHome"));
                writeDebugMsgToJobLog("Var " + getStringTargetProperty(tgt, "commaSepDbSID"));
            }
        }
    }

    /**
     * Returns the target name of the Oracle Home registered at location on host, or null when
     * nothing matches; with several rows the last one read is kept. Host and location must match
     * the repository values exactly, because the SQL compares them with plain equality.
     */
    private String getOracleHomeTargetName(String hostmame, String location) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String homeName = null;
        String sql =
            "SELECT target_name FROM mgmt_targets WHERE target_guid =   ( SELECT DISTINCT target_guid  FROM MGMT$OH_COMPONENT   WHERE HOST_NAME   = ?  AND HOME_LOCATION = ?  )";
        
        try{
          stmt = getConn().prepareStatement(sql);
          stmt.setString(1,hostmame);
          stmt.setString(2,location);
        
          rset = stmt.executeQuery();
          
          
          while(rset.next()){
            homeName = rset.getString(1);
          }
        }finally{
          JDBCUtil.close(stmt, rset);
        }
        return homeName;
         

    }
   
    /**
     * Checks whether the database is a RAC One Node database.
     * @param dbTargetName database target name
     * @return true if the database type is RACOneNode
     * @throws SQLException SQLException
     */
    private boolean isRacOne(String dbTargetName)
    throws SQLException{
        
        // Calls the repository PL/SQL procedure EMD_RAC.get_database_type with the target name and
        // reads the type from a VARCHAR OUT parameter. A null or empty type counts as false, and
        // the match on RACOneNode ignores case. SQL errors are logged and rethrown, and the
        // statement is closed in every case.
        boolean isRacOne = false;
        final String PROCEDURE_get_racone = "BEGIN EMD_RAC.get_database_type(?,?); END;";
        OracleCallableStatement cstmt = null;
        String dbType = null;
        
        try{

          cstmt = (OracleCallableStatement) getConn().prepareCall (PROCEDURE_get_racone);
          cstmt.setString(1,dbTargetName);
          cstmt.registerOutParameter(2,java.sql.Types.VARCHAR);
          cstmt.execute();
          dbType = cstmt.getString(2);
          
          isRacOne = !DbProvCommonUtil.isNullOrEmpty(dbType) && dbType.equalsIgnoreCase("RACOneNode");
          
        }catch(SQLException se){
            
            logger.severe("Error in getImage. " + se.getMessage());
            throw se;
        }finally {
            JDBCUtil.close(cstmt);
        }
        return isRacOne;
    }
    
    
    /**
     * Compares each instance's current home with destOh, ignoring case. The first instance still
     * on another home whose host is not in nodeList clears isLastNodeIncluded and ends the scan.
     * Example: node1 and node2 both on the old home with nodeList [node1] gives false; with
     * nodeList [node1, node2], or with node2 already on destOh, the flag stays true. It calls
     * nodeList.contains, so execute calls it only with a non-empty node list.
     */
    private void initApplyPatchSql() throws SQLException, ProcedureException{
      
      if(instanceInfo==null || instanceInfo.isEmpty()){
        instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), targetName);
      }
      
      for (Map.Entry<String,List<String>> entry : instanceInfo.entrySet()){
        String hostName = entry.getValue().get(0);
        String homeLoc =
                DbProvCommonUtil.getOHLocation(getConn(), getHomeGuidForDB(entry.getKey(), "oracle_database"));
        
        if(!homeLoc.equalsIgnoreCase(destOh)){
          
          if(!nodeList.contains(hostName)){
            // A node outside the node list is still on the old home
            isLastNodeIncluded = false;
            break;
          }
        }
      }
    }
    
    
    /**
     * Validates node list parameter.
     * @param nodeName node name.
     * @return true if the instance of the node is active.
     * @throws SQLException SQLException
     * @throws ProcedureException ProcedureException
     */
    private boolean validateNodeListParam(String nodeName)
        throws SQLException, ProcedureException {

        // Rejects any node list when non_rolling is true. Otherwise it finds the first
        // instanceInfo entry whose host equals nodeName ignoring case and returns true only when
        // that entry's SID is in activeInstances; later entries for the same host are not checked.
        if (getVariableValueAsString("non_rolling") != null && getVariableValueAsString("non_rolling").equalsIgnoreCase("true")) {
            writeErrMsgToJobLog("Node list is not applicable for non-rolling patches.");
            throw new ProcedureException("Node list is not  applicable  for non-rolling patches.");
        }

        boolean isValidNode = false;
        // Get instance and hostname information
        if(instanceInfo==null||instanceInfo.isEmpty()){
          instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), targetName);
        }
        
        for (Map.Entry<String,List<String>> entry : instanceInfo.entrySet()){
          String hostName = entry.getValue().get(0);
          String SID = entry.getValue().get(1);
          if(!nodeName.equalsIgnoreCase(hostName)){
            continue;
          }else{
            if(activeInstances.contains(SID)){
              isValidNode = true;
            }
            else{
              writeDebugMsgToJobLog("\nSID: "+SID+" associated to node: "+nodeName+" is not found in active running instances.\n");
            }
            break;
          }
        }

        return (isValidNode);
    }
    
    /*
     * Build Target List for update patch on Primary host, for accessing the wallet information
     */
    private void buildPrimaryDBTarget() throws ProcedureException {
      
      // Adds the primary host target to PRIM_HOST_FOR_DB_UPDATE; execute calls this only for a
      // standby with enableDG set to true.
      TargetList targetList = getTargetList("PRIM_HOST_FOR_DB_UPDATE");
      Target destHostTarget = createPrimHostTarget(targetList);
      targetList.add(destHostTarget);
  }

  /*
   * Build Target List for update database on Primary host
   */
  private Target createPrimHostTarget(TargetList targetList) throws ProcedureException {
      // Resolves the primary of this standby by GUID and builds a host target with the primary's
      // home, SID and a db_os_creds credential. primaryNormalCredRef is read right after
      // setCredentialReferenceForPrimary for that host. Any exception is logged and passed to
      // writeToErrLogAndThrowException, and null is returned when no primary GUID is found.
      Target hostTarget = null;
      try {
          String primaryDBGuid = getPrimaryDBForStandby(targetName,targetType);
          
          if(!DbProvCommonUtil.isNullOrEmpty(primaryDBGuid)) {  // one - one relationship between Primary and Standby
              String primtargetName =
                  DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), primaryDBGuid);
              writeDebugMsgToJobLog("\n Primary database is :" + primtargetName);
              String primTargetType =
                  DbProvCommonTargetUtil.getTargetTypebyGUID(getConn(), primaryDBGuid);
              writeDebugMsgToJobLog("\n Primary database type is :" + primTargetType);
              String host =null;
              String dbSID = null;
              String home =null;
              
              // For a RAC primary the loop leaves host and SID set from the last entry of the
              // primary's instance map; for any other type they come from the SID property and the
              // host of the primary target.
              if (primTargetType.equalsIgnoreCase("rac_database")) {
                  Map<String, List<String>> primaryInstanceInfo =
                      DbProvCommonTargetUtil.getInstanceInfo(getConn(), primtargetName);
                  for (Map.Entry<String, List<String>> entry :
                       primaryInstanceInfo.entrySet()) {
                      host =entry.getValue().get(0);
                      dbSID = entry.getValue().get(1);
                  }
              }else{
                  dbSID =
                          DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), primtargetName,
                                                                        primTargetType,
                                                                        "SID");
                  host =
                          DbProvCommonTargetUtil.getRefTargetHostName(getConn(), primtargetName,primTargetType);
              }

              home =DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), primtargetName,
                                                                        primTargetType,
                                                                        "OracleHome");
              writeDebugMsgToJobLog("\n Primary database host is :" + host);
              writeDebugMsgToJobLog("\n Primary database SID is :" + dbSID);
              writeDebugMsgToJobLog("\n Primary database home is :" + home);
              //Build Host target
              
              hostTarget = targetList.createTarget();
              hostTarget.setName(host);
              
              //add Credential for node
              setCredentialReferenceForPrimary(host);
              hostTarget.addCredential("db_os_creds", primaryNormalCredRef);
              setTargetPropertyForStringVal(hostTarget, "oracleHome", home);
              setTargetPropertyForStringVal(hostTarget, "commaSepDbSID", dbSID);
          }else{
              writeDebugMsgToJobLog("\n No primary DB data found. Please enable DG manually if available");
          }
      } catch (Exception e) {
          logger.severe(e.getMessage());
          writeToErrLogAndThrowException("\n Error in creation of target list for primary host" +
                                         e.getMessage());
      }
      return hostTarget;
  }
  
  /**
   * Verifies if TDE is configured correctly or not for the target database deployed at targetName.
   */
  private void verifyTdeConfigured(String racDbInstanceName) throws LockedVariableException, ProcedureException {

          // Decides whether TDE is on and records TDE_ENABLED, TDE_PWD_ENABLED and, when the
          // wallet lies inside the source home, SRC_WALLET_LOC and DEST_WALLET_LOC. A missing
          // connection or a WalletException during the check only logs and returns, before
          // TDE_ENABLED is set. Once TDE is confirmed, errors go to
          // writeToErrLogAndThrowException.
          writeDebugMsgToJobLog("\nValidating if TDE is enabled...");

          boolean isTdeEnabled = false;

          EMCredentialReference dbCredRef = null;

          // DB_CREDS_NAME may already have been filled by getDatabaseSysCredential during
          // getActiveInstances, in which case the named credential path is taken here.
          String dbCredStr = getVariableValueAsString("DB_CREDS_NAME");

          dbCredRef = getDatabaseSysCredential(racDbInstanceName, dbCredStr);

          // The shared conn is reused when one is held; otherwise a remote connection is opened
          // and kept in the field for later use.
          if (conn == null) {

              try {
                  conn = getRemoteDbConnection(racDbInstanceName, dbCredRef);

                  if (conn == null) {
                      logger.warning("\n Could not get remote database connection to the RAC DB Instance '" + racDbInstanceName +
                                     "' to verify if TDE is enabled.");
                      writeDebugMsgToJobLog("\nCould not validate if TDE is enabled. TDE configuration will be skipped\n");
                      return;
                  }

              } catch (Exception e) {
                  logger.warning("Exception occurred while validating if TDE is enabled for the RAC DB instance '" + racDbInstanceName +
                                 "' \n" + e.getMessage());
                  writeDebugMsgToJobLog("\nCould not validate if TDE is enabled. TDE configuration will be skipped\n");
                  return;
              }
          }

          try {
              isTdeEnabled = ConfigureTdeUtil.isTDEConfigured(conn, targetName, targetType);
          } catch (WalletException e) {
              logger.warning("Exception occurred while validating if TDE is enabled for the RAC DB instance '" + racDbInstanceName +
                             "' \n" + e.getMessage());
              writeDebugMsgToJobLog("\nCould not validate if TDE is enabled. TDE configuration will be skipped\n");
              return;
          }

          TargetInstance dbTgtInst = null;
          String walletLocation = null;
          String newWalletLocation = null;

          if (isTdeEnabled) {

              writeDebugMsgToJobLog("\nTDE is enabled for the RAC DB instance '" + racDbInstanceName + "'.");

              // Getting TDE configuration details

              try {

                  dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
                  WalletBean wallet = ConfigureTdeUtil.getWallet(conn, dbTgtInst);
                  // A password wallet needs SRC_WALLET_PWD; when it is provided, TDE_PWD_ENABLED
                  // is set to true for later steps.
                  if (WalletBean.WalletTypes.PASSWORD.equals(wallet.getWalletType())) {
                    // Password wallet case. A password is required to open the wallet.
                    String walletPwd =  getVariableValueAsString("SRC_WALLET_PWD");
                    if (DbProvCommonUtil.isNullOrEmpty(walletPwd)){
                      writeToErrLogAndThrowException("\nTDE wallet password was not provided. Provide password to open the wallet");
                    }
                    setVariableValue("TDE_PWD_ENABLED", "true");
                  }

                  /* If a TNS admin location is known, read the wallet location from its sqlnet.ora,
                   * otherwise look the wallet location up.
                   */
                  writeDebugMsgToJobLog("\nTNS Admin location is " +tnsAdminLoc);
                  // The sqlnet.ora path is joined with a forward slash whatever the host platform.
                  if (!DbProvCommonUtil.isNullOrEmpty(tnsAdminLoc)){
                    String sqlnetFile = tnsAdminLoc+ "/" + "sqlnet.ora";
                    writeDebugMsgToJobLog("\n Sqlnet.ora file:"+sqlnetFile +"\n");
                    walletLocation = ConfigureTdeUtil.getTdeWalletLocationFromSQLNetOra(this.getExecutionContext(), dbTgtInst,normalCredRef,sqlnetFile);
                  }else{
                    writeDebugMsgToJobLog("Finding TDE Wallet location...\n");
                    walletLocation = ConfigureTdeUtil.getTdeWalletLocation(this.getExecutionContext(), dbTgtInst,normalCredRef);
                    writeDebugMsgToJobLog("TDE Wallet location:" +walletLocation+"\n");
                  }
              } catch (TargetException e) {
                  writeToErrLogAndThrowException("Error getting database target instance: " + e.getLocalizedMessage());
              } catch (Exception e) {
                  writeToErrLogAndThrowException("Error occurred while trying to retrieve TDE configuration: " +
                                                   e.getLocalizedMessage());
              }
              

              if (!DbProvCommonUtil.isNullOrEmpty(walletLocation)) {
                  // if location contain "$ORACLE_UNQNAME", replace it with actual dbname
                  if (walletLocation.contains("$ORACLE_UNQNAME")) {
                      // Every $ORACLE_UNQNAME in the path is replaced with the name from
                      // ConfigureTdeUtil.getDbName, so /u01/wallet/$ORACLE_UNQNAME becomes
                      // /u01/wallet/orcl for a database named orcl.
                      walletLocation = walletLocation.replace("$ORACLE_UNQNAME", ConfigureTdeUtil.getDbName(dbTgtInst));
                  }

                  writeDebugMsgToJobLog("\nTDE wallet location: " + walletLocation);

                  // If the TDE wallet location is within the ORACLE_HOME, save the source and destination wallet locations.
                  String ohSep = ConfigUtil.getFileSeparator(this.srcOracleHome);
                  // The home is matched exactly or as a prefix ending in a separator. With
                  // srcOracleHome /u01/db_1, the wallet /u01/db_1/admin/wallet matches, while
                  // /u01/db_10/wallet does not because the prefix tested is /u01/db_1/.
                  if (walletLocation.equals(this.srcOracleHome) || walletLocation.startsWith(this.srcOracleHome.endsWith(ohSep) ? this.srcOracleHome : this.srcOracleHome + ohSep)) {
                      setVariableValue("SRC_WALLET_LOC", walletLocation);
                      writeDebugMsgToJobLog("\nWallet is located inside the Oracle Home. It will be moved to the new Oracle Home");
                      // String.replace changes every occurrence of the source home text; with
                      // destOh /u02/db_2 the example wallet becomes /u02/db_2/admin/wallet. A
                      // wallet outside the home sets neither variable.
                      newWalletLocation = walletLocation.replace(srcOracleHome, destOh);
                      writeDebugMsgToJobLog("\nTDE wallet will be copied to: " + newWalletLocation + "\n");
                      setVariableValue("DEST_WALLET_LOC", newWalletLocation);
                  }

              } else {
                  // TDE is enabled but the wallet location is not found.
                  writeToErrLogAndThrowException("\nCould not get TDE wallet location. Ensure TDE is correctly configured\n");
              }

          } else {
              writeDebugMsgToJobLog("\nTDE is not enabled for the RAC DB instance '" + racDbInstanceName + "'.");
          }

          // Reached only on the paths that did not return early, so TDE_ENABLED is not set when
          // the connection or the wallet check failed.
          setVariableValue("TDE_ENABLED", String.valueOf(isTdeEnabled));

        
    }
    
    /**
     * Validates that all related instances of the RAC DB are up and running.
     * @param racDbInstanceName RAC DB name.
     * @param nodeList nodes given for patching.
     * @throws SQLException SQLException
     * @throws ProcedureException ProcedureException
     * @throws LockedVariableException LockedVariableException
     * @throws TargetException TargetException
     * @throws InvalidArgumentException InvalidArgumentException
     * @throws EMCredentialException EMCredentialException
     */
    private void validateNodesAndInstances(String racDbInstanceName, List<String> nodeList)
        throws SQLException, ProcedureException, LockedVariableException, TargetException, InvalidArgumentException, EMCredentialException {
      
      //local variables
      Set<String> tempInstances = new HashSet<String>();  
      // Fills activeInstances and associatedInstances, then fails when a running SID is not
      // associated with the cluster, unless a node list is given and all of its instances are
      // running. Example: active {orcl1, orcl2, orcl3} and associated {orcl1, orcl2} leave orcl3;
      // with no node list this throws, and with a node list resolving to {orcl1} it passes. An
      // associated SID that is not running does not fail this check.
      Set<String> nodeInstances = new HashSet<String>();
      
      writeDebugMsgToJobLog("\n\n Validating all nodes are up and running...\n");
      writeDebugMsgToJobLog(" Getting instances from database...\n");
      
      // Has to come before getAssociatedInstances, which closes a remote connection used here and
      // replaces conn with the execution context connection.
      getActiveInstances(racDbInstanceName); // Query active instances from database
      
      writeDebugMsgToJobLog(" Getting instances from last associated targets...\n");
 
      getAssociatedInstances(racDbInstanceName); // Get instances of the associated targets
      
      if (nodeList != null && !nodeList.isEmpty()) {
          writeDebugMsgToJobLog(" Getting instances declared in nodelist parameter...\n");
          nodeInstances = getNodeInstances(nodeList);
      }
      
      writeDebugMsgToJobLog(" Validating instances...\n");
      
      tempInstances.addAll(activeInstances);
      // The difference is computed on a copy, so activeInstances itself keeps every running SID
      // for validateNodeListParam.
      tempInstances.removeAll(associatedInstances);
      
      // Running instances outside the association are an error unless the node list instances are all active.
      if(!tempInstances.isEmpty()){
        if(nodeInstances.isEmpty() || !activeInstances.containsAll(nodeInstances)){
          writeErrMsgToJobLog("\n There is running instances in nodes that are not associated to cluster.\n");
      
          writeDebugMsgToJobLog("\n There is running instances in nodes that are not associated to cluster.\n");
          writeDebugMsgToJobLog(" Please review that all asssociated targets are up and running.\n");
          writeDebugMsgToJobLog(" Or specifiy the nodes for patching explicitily using node_list parameter.\n");
          
          throw new ProcedureException("\n Exception Occurred while validating active intances for the RAC DB '"+racDbInstanceName+"' \n");  
        }
      }
      
      writeDebugMsgToJobLog("\n All instances associated to cluster is running on database.\n");
  }
    
      /**
       * Gets the instances of the nodes in the node list.
       * @param nodeList node list.
       * @return instance SIDs of the listed nodes.
       * @throws SQLException SQLException
       * @throws ProcedureException ProcedureException
       */
      private Set<String> getNodeInstances(List<String> nodeList)
          throws SQLException, ProcedureException {
  
          // Collects the distinct SIDs of instances whose host is in nodeList, matching exactly
          // with List.contains. It rejects any node list when non_rolling is true and points conn
          // at the execution context connection before loading instanceInfo if needed.
          Set<String> nodeInstances = new HashSet<String>();
  
          if (getVariableValueAsString("non_rolling") != null && getVariableValueAsString("non_rolling").equalsIgnoreCase("true")) {
              writeErrMsgToJobLog("\nNode list is not applicable for non-rolling patches.");
              throw new ProcedureException("\nNode list is not  applicable  for non-rolling patches.");
          }
          
          conn = getExecutionContext().getConnection();
          
          if(instanceInfo==null||instanceInfo.isEmpty()){
            instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), targetName);
          }
          
          for (Map.Entry<String,List<String>> entry : instanceInfo.entrySet()){
            String hostName = entry.getValue().get(0);
            String SID = entry.getValue().get(1);
            
            if(nodeList.contains(hostName)){
              nodeInstances.add(SID);
            }else{
              continue;
            }
          }
          if(!nodeInstances.isEmpty()){
            writeDebugMsgToJobLog(" Node instances for cluster: '" + nodeInstances.toString() +  "' \n");
          }
          // Throws when the list has more names than SIDs found. Example: three listed nodes
          // resolving to only two SIDs throw; a listed node with no instance, or a name spelled
          // differently from the repository, counts against the list.
          if(nodeList.size()>nodeInstances.size()){
            writeErrMsgToJobLog("\nNode list is bigger than targets related.\n");
            throw new ProcedureException("\nNode list is bigger than targets related.");
          }
          return nodeInstances;
      }
  
      
      /**
       * Gets the instance SIDs of the targets associated to the cluster.
       * @param targetName RAC DB name.
       * @throws SQLException SQLException
       * @throws ProcedureException ProcedureException
       */
      private void getAssociatedInstances(String targetName)
          throws SQLException, ProcedureException {
  
          // Reads the SID property of every target that the RAC database contains through a
          // cluster_contains association and stores the trimmed values in a new
          // associatedInstances set. Before querying, conn is switched to the execution context
          // connection, and a different remote connection held there is closed, with a close
          // failure only logged.
          PreparedStatement stmt = null;
          ResultSet rset = null;
          String homeName = null;
          associatedInstances = new HashSet<String>();
          
          Connection repoConn = getExecutionContext().getConnection();
          if (conn != null && conn != repoConn) {
              try {
                  conn.close();
              } catch (SQLException e) {
                  writeDebugMsgToJobLog("\n Could not close the remote database connection: " + e.getMessage());
              }
          }
          conn = repoConn;
          final String sql =
              "SELECT PROPERTY_VALUE FROM mgmt$target_properties WHERE target_name IN "+ 
              "   (  SELECT assoc_target_name FROM mgmt$target_associations "+
              "      WHERE source_target_name= ? "+
              "      AND source_target_type  = 'rac_database' "+
              "      AND assoc_def_name      ='cluster_contains' "+
              "    ) "+
              "  AND property_name = 'SID' ";
          
          try {
              stmt = getConn().prepareStatement(sql);
              stmt.setString(1,targetName);
  
              rset = stmt.executeQuery();
  
              while (rset.next()) {
                  // SIDs are trimmed so that surrounding spaces in the property value do not stop
                  // them from matching the SIDs reported by the database.
                  associatedInstances.add(rset.getString(1).trim());
              }
              
          } catch (SQLException e) {
              writeErrMsgToJobLog("Sql Exception Occurred while fetching suscribed instances for the RAC DB '" +
                            targetName + "' \n" + e.getMessage());
              throw new ProcedureException("SQL Exception Occurred while suscribed instances for the RAC DB '" + targetName +
                                           "' \n" + e.getMessage(), e);
  
          } finally {
              JDBCUtil.close(stmt, rset);
          }
          
          // An empty result is logged as an error but not thrown; validateNodesAndInstances then
          // treats every active SID as not associated.
          if(!associatedInstances.isEmpty()){
            writeDebugMsgToJobLog(" Associated instances to cluster: '" + associatedInstances.toString() +  "' \n");
          }else{
            writeErrMsgToJobLog("There is no associated instances to cluster: '" + associatedInstances.toString()+ "' \n");
          }
      }

      
      /**
       * Gets all active instances from the database.
       * @param racDbInstanceName RAC DB name.
       * @throws SQLException SQLException
       * @throws ProcedureException ProcedureException
       */
      private void getActiveInstances(String racDbInstanceName)
          throws ProcedureException, LockedVariableException, TargetException, SQLException, InvalidArgumentException, EMCredentialException {
          
          // Gets a SYSDBA credential, opening a remote connection into conn only when none is
          // held, and loads the running SIDs through ConfigUtil.getActiveInstances. A failed
          // connection, an SQL error, or a null or empty result throws a ProcedureException, so
          // callers can rely on activeInstances being non-empty afterwards.
          EMCredentialReference dbCredRef = null;

          String dbCredStr = getVariableValueAsString("DB_CREDS_NAME");

          dbCredRef = getDatabaseSysCredential(racDbInstanceName, dbCredStr);


          String openMode = null;

          if (conn == null) {

              try {
                  conn = getRemoteDbConnection(racDbInstanceName, dbCredRef);

                  if (conn == null) {
                      logger.warning("\n Could not get remote database connection to the RAC DB Instance '" + racDbInstanceName +
                                     "' to get all active instances.");

                      writeErrMsgToJobLog("\n Could not get remote database connection to the RAC DB Instance.\n");

                      throw new ProcedureException("\n Exception Occurred while fetching connection for the RAC DB '" +
                                                   racDbInstanceName + "' \n");
                  }

              } catch (TargetException e) {
                  writeDebugMsgToJobLog("Target Exception Occurred while fetching connection for the RAC DB '" + racDbInstanceName +
                                "' \n" + e.getMessage());
                  throw new ProcedureException("\n Target Exception Occurred while fetching connection for the RAC DB '" +
                                               racDbInstanceName + "' \n" + e.getMessage(), e);
              }
          }

          try {
              if (conn != null) {
                  writeDebugMsgToJobLog("\n Queryng active instance in database...\n");
                  activeInstances = ConfigUtil.getActiveInstances(conn);
              } else {
                  writeErrMsgToJobLog("\n Could not get remote database connection to the RAC DB Instance '" +
                                     racDbInstanceName + "' to get all active instances.");
              }

          } catch (SQLException e) {
              writeErrMsgToJobLog("Sql Exception Occurred while fetching active instances for the RAC DB '" +
                            racDbInstanceName + "' \n" + e.getMessage());
              throw new ProcedureException("SQL Exception Occurred while fetching active instances for the RAC DB '" + racDbInstanceName +
                                           "' \n" + e.getMessage(), e);

          }
          
          // The empty check also covers a set left from an earlier call, since the field is
          // replaced only when the query succeeds.
          if(activeInstances==null || activeInstances.isEmpty()){
            writeDebugMsgToJobLog("\n Could not validate all active instances\n");
            writeErrMsgToJobLog("\n Could not validate all active instances\n");
            throw new ProcedureException("\n Exception Occurred due there is no active instances for the RAC DB '" + racDbInstanceName + "' \n");
          }else{
            writeDebugMsgToJobLog(" Active instances in RAC DB: '" + activeInstances.toString()+  "' \n");
          }
      }
  

}
