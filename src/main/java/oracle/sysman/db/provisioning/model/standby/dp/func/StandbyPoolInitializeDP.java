/*
 * For each standby pool target in the job's "STANDBY_POOL_LIST", resolves the pool's homes to
 * hosts, builds the first-node and all-node host target lists, and fills a fresh "CreateStandby"
 * configuration with one clone target carrying source and destination credentials and settings.
 * execute drives the whole flow pool by pool, using createHostTargetList to add host targets and
 * printData to log them. For each pool it calls createDatabaseCredential to make a sysdba
 * credential from DB_PASSWORD. On the first pool only, it calls setPrimaryDatabaseDbCreds, which
 * fills the shared "primary_db_target_list" and uses getRacDbInstances for rac_database primaries.
 * After the loop the pools' redo modes and a validation query are written to job variables.
 */
package oracle.sysman.db.provisioning.model.standby.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Compute step whose entry point is execute; every private method exists only to serve it, and the
 * two target-list helpers write into lists owned by the pool targets.
 */
public class StandbyPoolInitializeDP extends DbProvCommonComputeStep
{
  private static final Logger s_logger = Logger.getLogger((oracle.sysman.db.provisioning.model.standby.dp.func.StandbyPoolInitializeDP.class));
  
  /**
   * Works only through side effects on pool target properties, target lists and job variables, and
   * returns null. A checked failure in any pool is rethrown as ProcedureException, which ends the
   * loop; changes already made to earlier pools stay in place.
   */
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n===================Start of Standby Initialize Dp Step ======================");
    
    // The order of this list decides which pool is index 0, and only that pool triggers
    // setPrimaryDatabaseDbCreds.
    TargetList poolTargetList = getTargetList("STANDBY_POOL_LIST");
    List<Target> poolTargets = poolTargetList.getValues();

    // Gets one REDO_MODE per pool in loop order, so position k of the comma-joined
    // STANDBY_REDO_MASTER matches pool k.
    List<String> standbyRedoModeMasterList = new ArrayList<String>();
    
    // Iterate over each pool target
    writeDebugMsgToJobLog("\n**** Printing Pool Targets ***\n");
    // Declared outside the loop but reset to false at the start of each pool, so one pool's
    // database type never carries over to the next.
    boolean isRAC;
    for(int i=0; i<poolTargets.size(); i++)
    {
      Target poolTarget = poolTargets.get(i);
      String standbySelectedHomes = getStringTargetProperty(poolTarget, "SEL_STANDBY_HOSTS");
      String standbyDbName = getStringTargetProperty(poolTarget, "STANDBY_COMMON_DB_SID");
      String databaseType = getStringTargetProperty(poolTarget, "DATABASE_TYPE");
      String domainName = getStringTargetProperty(poolTarget, "DATABASE_DOMAIN_NAME");
      // Parsed for every pool, though only rac_database pools use it. A missing or non-numeric
      // value throws NumberFormatException, which is unchecked and so escapes every catch below.
      int databaseRACInstanceCount = Integer.parseInt(getStringTargetProperty(poolTarget, "DATABASE_RAC_INSTANCE_COUNT"));
      String standbyRedoMode = getStringTargetProperty(poolTarget, "REDO_MODE");
      String isRACOneNodeStandby = getStringTargetProperty(poolTarget, "IS_RAC_ONE");
      writeDebugMsgToJobLog("\n\tStandby DB Name: " + standbyDbName); 
      writeDebugMsgToJobLog("\n\tDatabase Type: " + databaseType);
      writeDebugMsgToJobLog("\n\tDomain Name: " + domainName);
      writeDebugMsgToJobLog("\n\tNo of RAC Instance(s): " + databaseRACInstanceCount);
      writeDebugMsgToJobLog("\n\tRedo Mode: " + standbyRedoMode);
      writeDebugMsgToJobLog("\n\tRAC One Node Standby: " + isRACOneNodeStandby);
      
      standbyRedoModeMasterList.add(standbyRedoMode);
      isRAC = false;
      
      try
      {
        // Case-insensitive match; any other value, null included, gives the single-instance path.
        if("rac_database".equalsIgnoreCase(databaseType))
        {
          isRAC = true;
        }

        //Split the selected home by token ,
        String selectedHomeList[] = standbySelectedHomes.split(",");
  

        List<String> standbyHosts = new ArrayList<String>();
        String standbyOracleHome = "";
        String standbyOracleHomeTarget = "";
        TargetInstance tgtInstHome;
        // Each entry is an oracle_home target name. Hosts are collected in list order, but the
        // install location and home target name are overwritten on each pass, so the last home
        // wins for the whole pool. For example, "homeA,homeB" on hosts h1 and h2 gives hosts [h1,
        // h2], HOST_LIST "h1,h2" and home target homeB.
        for(String selectHome: selectedHomeList)
        {
          tgtInstHome = TargetManager.getInstance().getTargetInstance(selectHome, "oracle_home");
          standbyOracleHome = tgtInstHome.getProperty("INSTALL_LOCATION");
          standbyOracleHomeTarget = selectHome;
          standbyHosts.add(tgtInstHome.getHost());
        }
        // The colon-joined form is what createHostTargetList explodes; the comma-joined form is
        // the one stored on the pool as HOST_LIST.
        String standbyHostList = DbProvCommonUtil.implodeList(standbyHosts, ":");
        setTargetPropertyForStringVal(poolTarget, "HOST_LIST", DbProvCommonUtil.implodeList(standbyHosts, ","));
        int standbyInstanceCount = 1;
        String standbyInstanceList = "";
        List<String> standbyInstancesList = new ArrayList<String>();
        if(isRAC)
        {
          standbyInstanceCount = databaseRACInstanceCount;
          for(int j=0; j<standbyInstanceCount; j++)
          {
            standbyInstancesList.add((standbyDbName + (j+1))) ;
          }
        }
        else
        {
          standbyInstancesList.add(standbyDbName);
        }
        standbyInstanceList = DbProvCommonUtil.implodeList(standbyInstancesList, ":");
        String standbyDbTargetName = "";
        // With a non-empty domain, "stby" and "dom1" give the target name "stby.dom1"; otherwise
        // the SID alone is the target name.
        if(!DbProvCommonUtil.isNullOrEmpty(domainName))
        {
          standbyDbTargetName = standbyDbName + "." + domainName;
        }
        else
        {
          standbyDbTargetName = standbyDbName;
        }


        //Now getting the standby host credential
        String normalCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
        EMCredentialReference standbyHostCredRef = null;
        
        // The pool's own target instance holds both host_credential_guid and asm_credential_guid.
        // guid must be non-null, since equals is called on it directly.
        TargetInstance tgtInst =  TargetManager.getInstance().getTargetInstance( poolTarget.getName(), poolTarget.getType());          
        String guid = tgtInst.getProperty("host_credential_guid");

        String standbyCredName = null;
        EMCredentialReference destHostCredRef = null;

        if(guid.equals("pref_creds"))
        {
          try 
          { 
            // Get the host named credential.
            EMCredentialReferenceForCredSet prefCred =  (EMCredentialReferenceForCredSet) getEMCredRef(null, standbyOracleHomeTarget, "oracle_home", "HostCredsNormal");
            // Turns the HostCredsNormal preferred credential set into the named credential
            // currently associated with the standby home target, which is the last home from the
            // loop above.
            destHostCredRef = prefCred.getAssociatedNamedCredentialReference(standbyOracleHomeTarget);
          
            EMCredentialInfo credInfo = null;
            credInfo = ((EMCredentialReferenceForCredName) destHostCredRef).getCredentialInfo();

            standbyCredName = credInfo.getCredName() + ":" + credInfo.getCredOwner();
          }
          catch (EMCredentialException e) 
          {
            s_logger.severe("ERROR:: Error while setting default preferred credentials for target "+standbyOracleHomeTarget, new Object[0]);
            writeDebugMsgToJobLog("ERROR:: Error while setting default preferred credentials for target "+standbyOracleHomeTarget);
            throw new ProcedureException("ERROR:: Error while setting default preferred credentials for target " + standbyOracleHomeTarget);
          }
        }
        else
        {
          standbyHostCredRef = EMSecurityContext.getCredentialService().getCredentialReference(guid);
            
          EMCredentialInfo credInfo = null;
          credInfo = ((EMCredentialReferenceForCredName) standbyHostCredRef).getCredentialInfo();

          standbyCredName = credInfo.getCredName() + ":" + credInfo.getCredOwner();
        }


        // The first instance, for example stby1, is paired with the first host in the first-node
        // list.
        String standbyInstanceName = standbyInstancesList.get(0);
        
        // Setting the first_rac_node_at_standby_site for standby
        TargetList innerFirstStandbyNodeTgtList = (TargetList) poolTarget.getProperty("first_rac_node_at_standby_site");

        //targetCount =1
        createHostTargetList(innerFirstStandbyNodeTgtList, standbyHostList, 1, standbyInstanceName, standbyDbTargetName, standbyCredName, standbyOracleHome);
        // createHostTargetList was called with targetCount 1, so it added just one host target for
        // the first host and first instance to first_rac_node_at_standby_site; printData only logs
        // that list.
        printData(innerFirstStandbyNodeTgtList);
     
        // The first value of the first-node list is taken as the standby primary node; its name is
        // a host name and becomes dest_host_name below.
        Target standbyPrimary = (Target) innerFirstStandbyNodeTgtList.getValues().get(0);
        
        // Removing the first node's host and instance leaves the remaining nodes, so [h1, h2] and
        // [stby1, stby2] become "h2" and "stby2".
        standbyHosts.remove(standbyPrimary.getName());

        standbyHostList = DbProvCommonUtil.implodeList(standbyHosts, ":");

        standbyInstancesList.remove(standbyInstanceName);
        
        standbyInstanceList = DbProvCommonUtil.implodeList(standbyInstancesList, ":");

        TargetList innerAllStandbyNodeTgtList = (TargetList) poolTarget.getProperty("all_rac_node_at_standby_site");
       
        //Add first node to all node list
        innerAllStandbyNodeTgtList.add(standbyPrimary);

        // For a single-instance pool both strings are now empty, so the all-node list holds only
        // the first node. Otherwise targetCount 0 adds every remaining host, because the helper's
        // counter is at least 1 after incrementing and never equals 0.
        if(!standbyHostList.isEmpty() && !standbyInstanceList.isEmpty())
        {
          // Only when hosts and instances remain after the first node
          createHostTargetList(innerAllStandbyNodeTgtList, standbyHostList, 0, standbyInstanceList, standbyDbTargetName, standbyCredName, standbyOracleHome);
        }
     
        printData(innerAllStandbyNodeTgtList);

        String primaryORacleHost = getVariableValueAsString("first_rac_node_at_primary_site");  
        primaryORacleHost = getVariableValueAsString("PRIMARY_HOST_LIST");
        // PRIMARY_HOST_LIST is colon-separated; only its first host is used, and only to find the
        // primary home when no named credential is given.
        List<String> primaryORacleHostList = DbProvCommonUtil.explodeString(primaryORacleHost, ":");
        String primaryDbTargetName = getVariableValueAsString("PRIMARY_DB_EM_TARGET_NAME");
        String primaryDbTargetType = getVariableValueAsString("PRIMARY_DB_EM_TARGET_TYPE");

        // Each pool gets its own configuration from the latest CreateStandby procedure. Its config
        // data receives this pool's source_db_for_clone target and is stored on the pool further
        // down.
        ProcedureManager procMgr = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getManager();

        Procedure createDBProc = procMgr.getLatestProcedureByName("CreateStandby");
        ProcedureConfiguration cdp = null;
        cdp = procMgr.createProcedureConfiguration(createDBProc);
        
        ConfigData standbyCloneData = cdp.getConfigData();
        TargetList hostTargets = standbyCloneData.getTargetList("source_db_for_clone");
        Target dbTarget = hostTargets.createTarget();
     
        dbTarget.setName(primaryDbTargetName);
        dbTarget.setType(primaryDbTargetType);
        EMCredentialReference hostCredRef = null;
        // An empty HOST_NORMAL_NAMED_CRED means the source host credential comes from the
        // preferred credential of the primary database's oracle home on the first primary host;
        // otherwise the named credential is resolved directly.
        if(DbProvCommonUtil.isNullOrEmpty(normalCredName))
        {
          try 
          { 
            String primaryOracleHomeTarget = DbProvCommonTargetUtil.getOracleHomeTargetNameOnHost(primaryORacleHostList.get(0), primaryDbTargetName, primaryDbTargetType); 
            EMCredentialReferenceForCredSet prefCred =  (EMCredentialReferenceForCredSet) getEMCredRef(null, primaryOracleHomeTarget, "oracle_home", "HostCredsNormal");
            hostCredRef = prefCred.getAssociatedNamedCredentialReference(primaryOracleHomeTarget);
          }
          catch (EMCredentialException e) 
          {
            s_logger.severe("ERROR:: Error while setting default preferred credentials for target "+standbyOracleHomeTarget, new Object[0]);
            writeDebugMsgToJobLog("ERROR:: Error while setting default preferred credentials"+standbyOracleHomeTarget);
            throw new ProcedureException("ERROR:: Error while setting default preferred credentials" + standbyOracleHomeTarget);
          }   
        }
        else
        {
          hostCredRef = getEMCredRef(normalCredName, null,null, null);
        }

        // Each pool creates its own sysdba credential. The same reference serves as src_db_cred
        // here and as primarySysDBACreds when setPrimaryDatabaseDbCreds runs on the first pool.
        EMCredentialReference dbCreds = createDatabaseCredential(primaryDbTargetName);
        dbTarget.addCredential("src_db_cred", dbCreds);
        dbTarget.addCredential("src_host_cred", hostCredRef);

        // Without a named credential, the primary host credentials are resolved
        // from preferred credentials in setPrimaryDatabaseDbCreds
        if(DbProvCommonUtil.isNullOrEmpty(normalCredName))
        {
          hostCredRef = null;
        }

        // The primary database targets are shared by all pools, so they are added only once
        if(i == 0)
        {
          setPrimaryDatabaseDbCreds(dbCreds, hostCredRef);
        }
        // With pref_creds, the standby home's named credential is wrapped by createHostCred
        // against the primary database name and type. Otherwise the reference is resolved from the
        // "name:owner" string built earlier. One reference is then used for both dest_host_cred
        // and win_svc_host_cred.
        if(guid.equals("pref_creds"))
        {
          try 
          { 
            EMCredentialReferenceForCredSet prefCred =  (EMCredentialReferenceForCredSet) getEMCredRef(null, standbyOracleHomeTarget, "oracle_home", "HostCredsNormal");
            destHostCredRef = prefCred.getAssociatedNamedCredentialReference(standbyOracleHomeTarget);
            destHostCredRef = DbProvCommonUtil.createHostCred(primaryDbTargetName, primaryDbTargetType, destHostCredRef);
          }
          catch (EMCredentialException e) 
          {
            s_logger.severe("ERROR:: Error while setting default preferred credentials for target "+standbyOracleHomeTarget, new Object[0]);
            writeDebugMsgToJobLog("ERROR:: Error while setting default preferred credentials for target "+standbyOracleHomeTarget);
            throw new ProcedureException("ERROR:: Error while setting default preferred credentials for target " + standbyOracleHomeTarget);
          }   
        }
        else
        {
          destHostCredRef = getEMCredRef(standbyCredName, null, null, null);
        }

        dbTarget.addCredential("dest_host_cred", destHostCredRef);
        dbTarget.addCredential("win_svc_host_cred", destHostCredRef);

        // The properties below set the source identity and the destination SID and spname, both
        // equal to the pool's common SID. The destination host is the first standby node, and
        // use_duplicate, PHYSICAL, use_broker and use_sys_dba_monitoring_creds are fixed values.
        setTargetPropertyForStringVal(dbTarget, "source_db_target_name", primaryDbTargetName);
        writeDebugMsgToJobLog("\nsource_db_name is set to " + primaryDbTargetName);

        setTargetPropertyForStringVal(dbTarget, "source_db_target_type", primaryDbTargetType);
        writeDebugMsgToJobLog("\nsource_db_target_type is set to " + primaryDbTargetType);

        setTargetPropertyForStringVal(dbTarget, "dest_oracle_sid", standbyDbName);
        writeDebugMsgToJobLog("\ndest_oracle_sid is set to " + standbyDbName);
      
        setTargetPropertyForStringVal(dbTarget, "spname", standbyDbName);
        writeDebugMsgToJobLog("\nspname is set to " + standbyDbName);
      
        setTargetPropertyForStringVal(dbTarget, "dest_host_name", standbyPrimary.getName());
        writeDebugMsgToJobLog("\ndest_host_name is set to " + standbyPrimary.getName());

        setTargetPropertyForStringVal(dbTarget, "dest_oracle_home", standbyOracleHome);
        writeDebugMsgToJobLog("\ndest_oracle_home is set to " + standbyOracleHome);
      
        setTargetPropertyForStringVal(dbTarget, "dest_target_name", standbyDbTargetName);
        writeDebugMsgToJobLog("\ndest_target_name is set to " + standbyDbTargetName);
      
        setTargetPropertyForStringVal(dbTarget, "use_duplicate", "Y");
        writeDebugMsgToJobLog("\nuse_duplicate is set to " + "Y");
      
        setTargetPropertyForStringVal(dbTarget, "stby_type", "PHYSICAL");
        writeDebugMsgToJobLog("\nstby_type is set to " + "PHYSICAL");

        setTargetPropertyForStringVal(dbTarget, "use_broker", "Y");
        writeDebugMsgToJobLog("\nuse_broker is set to " + "Y");

        setTargetPropertyForStringVal(dbTarget, "use_sys_dba_monitoring_creds", "Y");
        writeDebugMsgToJobLog("\nuse_sys_dba_monitoring_creds is set to " + "Y");
      
        // The disk group and listener port job variables are the same for every pool.
        setTargetPropertyForStringVal(dbTarget, "dest_db_database_area", getVariableValueAsString("DATA_DISK_GROUP"));
        setTargetPropertyForStringVal(dbTarget, "dest_db_recovery_area", getVariableValueAsString("FRA_DISK_GROUP"));
        setTargetPropertyForStringVal(dbTarget, "dest_listener_port", getVariableValueAsString("STANDBY_LISTENER_PORT"));

        // dest_listener_selection is set only when hostContainsHAS reports false for the first
        // standby host; otherwise the property is left unset.
        if(!DbProvCommonTargetUtil.hostContainsHAS(standbyPrimary.getName()))
          setTargetPropertyForStringVal(dbTarget, "dest_listener_selection", "DEST_DB_HOME");

        //Setting the ASMSysPwd
        String dbStorageType = getVariableValueAsString("DB_STORAGE_TYPE");
        String fraStaorageType = getVariableValueAsString("FRA_STORAGE_TYPE");
          
        // The ASM password is needed when either the data area or the recovery area uses ASM. It
        // is read from the DBPassword attribute of the credential named by the pool's
        // asm_credential_guid and stored as a string property.
        if("ASM".equalsIgnoreCase(dbStorageType) || "ASM".equalsIgnoreCase(fraStaorageType))
        {
          String asmSysGuid = tgtInst.getProperty("asm_credential_guid");
          EMCredentialReference standbyASMSysCredRef = EMSecurityContext.getCredentialService().getCredentialReference(asmSysGuid);
          String asmSysPwd = "";
          char[] pwd = standbyASMSysCredRef.getCredential().getAttributeValue("DBPassword");
          asmSysPwd = String.valueOf(pwd);
          setTargetPropertyForStringVal(dbTarget, "asmSysPwd", asmSysPwd);
          writeDebugMsgToJobLog("\nASMSysPwd is set");
        }

        // GI listener registration needs either a rac_database pool or IS_RAC_ONE set to "Y",
        // together with ASM data storage; the recovery area's storage type plays no part here.
        if((isRAC || "Y".equalsIgnoreCase(isRACOneNodeStandby)) && "ASM".equalsIgnoreCase(dbStorageType))
        {
          setTargetPropertyForStringVal(dbTarget, "register_standby_with_gi_listener", "Y");
          writeDebugMsgToJobLog("\nregister_standby_with_gi_listener is set to " + "Y");
        }


        hostTargets.add(dbTarget);

        // standby configuration
        ValueObject property = poolTarget.getProperty("DYNAMIC_CONFIG_DATA");
        // The built configuration replaces DYNAMIC_CONFIG_DATA only when the pool already holds a
        // ConfigData there; otherwise it is not attached to the pool.
        if (property != null && property instanceof ConfigData)
        {
          property = standbyCloneData;
          poolTarget.setProperty("DYNAMIC_CONFIG_DATA", property);
        }
       
      } 
      catch (LockedVariableException e) 
         {
           // Each checked exception is logged with its cause and rethrown as a ProcedureException
           // carrying only a generic message, which stops processing of later pools.
           writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
           s_logger.severe("ERROR:: Error setting standby configuration", e);
           throw new ProcedureException("Error:: Error setting standby configuration");
         } 
      catch (SQLException e) 
         {
           s_logger.severe("ERROR:: Error setting standby configuration", e);
           writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
           throw new ProcedureException("Error:: Error setting standby configuration");
         }
      catch (PAFException e) 
         {
           s_logger.severe("ERROR:: Error setting standby configuration", e);
           writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
           throw new ProcedureException("Error:: Error setting standby configuration");
         }
      catch (TargetException e) 
         {
           s_logger.severe("ERROR:: Error setting standby configuration", e);
           writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
           throw new ProcedureException("Error:: Error setting standby configuration");
         } 
      catch (EMCredentialException e) 
         {
           s_logger.severe("ERROR:: Error setting standby configuration", e);
           writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
           throw new ProcedureException("Error:: Error setting standby configuration");
         }  
      catch (CredentialException e) 
         {
           s_logger.severe("ERROR:: Error setting standby configuration", e);
           writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
           throw new ProcedureException("Error:: Error setting standby configuration");
         } 
    }
    
    //Out of loop
  try 
    {
      //Main placeholder to store the pool information
      setVariableValue("STANDBY_REDO_MASTER", DbProvCommonUtil.implodeList(standbyRedoModeMasterList, ","));
      
      // STANDBY_REDO_MASTER joins the per-pool modes with commas, so two pools with modes A and B
      // give "A,B". VALIDATION_SQL is stored as a fixed query against dual.
      String validationSQL = "select sysdate from dual";
      setVariableValue("VALIDATION_SQL", validationSQL);
    } 
    catch (LockedVariableException e) 
    {
      s_logger.severe("ERROR:: Error setting standby configuration", e);
      writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
      throw new ProcedureException("Error:: Error setting standby configuration");
    }
    writeDebugMsgToJobLog("\n===================End of Standby Initialize Dp Step ======================\n");
    return null;
  }

 
  /**
   * Builds DBCreds for user sys with role sysdba from the DB_PASSWORD job variable, stores it in
   * the credential service through the security context's connection, and returns a reference
   * looked up by the new GUID. Each call creates a new credential; none is removed here.
   */
  private EMCredentialReference createDatabaseCredential(String targetName) throws EMCredentialException, SQLException
  { 
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      Connection conn = EMSecurityContext.getConnection() ;
      
      String userName = "sys";
      String sysPwd = getVariableValueAsString("DB_PASSWORD");
      EMCredentialInfo credinfo = EMCredentialObjectFactory.createCredentialInfo();
   
      DBCreds dbcreds = DBCreds.createDBCreds(userName,sysPwd, "sysdba");
      // The name is "DB_TEMP_" plus the target name, an underscore and System.nanoTime, so target
      // "prim" gives a name of the form DB_TEMP_prim_<nanos>, and calls for different pools
      // produce different names.
      String credname = "DB_TEMP_" + targetName + '_'+ System.nanoTime();
      credinfo.setCredName(credname);
      String dbCredGuid = cs.createCredential(conn,credinfo,dbcreds);
      return EMSecurityContext.getCredentialService().getCredentialReference(dbCredGuid);
  }
  
  /**
   * Adds one "host" target for each host in the colon-separated hostList. Each target gets a
   * standbyDefaultHostCred credential and the INSTANCE_NAME, STANDBY_ORACLE_HOME and
   * DB_TARGET_NAME properties. targetCount caps how many targets are added, and 0 means no cap. A
   * null or empty hostList throws ProcedureException "Empty Hostlist".
   */
  private void createHostTargetList(TargetList tgtList, String hostList, int targetCount, String instanceName, final String dbTargetName, String normalCredName, String standbyOracleHome) 
    throws ProcedureException, EMCredentialException, CredentialException, SQLException, LockedVariableException
  {
    writeDebugMsgToJobLog("\nCreate Host target list ========= Start");
    if (!DbProvCommonUtil.isNullOrEmpty(hostList))
    {
        List<String> hosts = DbProvCommonUtil.explodeString(hostList, ":");
        writeDebugMsgToJobLog("\n\tHosts :" + hosts);
        List<String> instanceNameList = DbProvCommonUtil.explodeString(instanceName, ":");
        String credSetName = "HostCredsNormal";
        writeDebugMsgToJobLog("\n\tHost Named Cred Name:" + normalCredName + "\tCred Set Name:" + credSetName);
        List<String> hostCredList = null;
        // normalCredName holds comma-separated credential names; when it is empty, hostcredName
        // stays null and only the host name and the HostCredsNormal set name identify the
        // credential.
        if(!DbProvCommonUtil.isNullOrEmpty(normalCredName) )
        {
          hostCredList = DbProvCommonUtil.explodeString(normalCredName, ",");
        }
        else
          writeDebugMsgToJobLog("\nNamed creds is null using pref creds");
        int i = 0;
        String hostcredName = null;
        String dbInstanceName = null;
      
        for(String hostName: hosts) 
        {
          writeDebugMsgToJobLog("\n\tHost Name : "+hostName);
          Target tgt = tgtList.createTarget(hostName, "host");            
          // A single credential or instance name applies to every host; a longer list is indexed
          // by position, so host i uses entry i. For example, hosts "h2:h3" with instances
          // "stby2:stby3" pair h2 with stby2 and h3 with stby3, and a shorter list throws
          // IndexOutOfBoundsException.
          if(null != hostCredList && hostCredList.size() == 1)
          {
              hostcredName = hostCredList.get(0);
          }
          else if(null != hostCredList && hostCredList.size()>=1)
          {
              hostcredName = hostCredList.get(i);
          }

          if(null != instanceNameList && instanceNameList.size() == 1)
          {
              dbInstanceName = instanceNameList.get(0);
          }
          else if(null != instanceNameList && instanceNameList.size()>=1)
          {
              dbInstanceName = instanceNameList.get(i);
          }

          writeDebugMsgToJobLog("\n\tDb Instance Name : " + dbInstanceName);
   
          writeDebugMsgToJobLog("\n\t* Host Named Credential : " + hostcredName);
          EMCredentialReference credRef = null;
          try
          {
           // A SQLException from the lookup is logged and rethrown as ProcedureException with the
           // same message.
           credRef = RMANModelUtil.getCredentialReference(hostcredName, hostName,"host",  credSetName);
           }
          catch(SQLException e)
          {
            writeErrMsgToJobLog(e.getMessage());
            throw new ProcedureException(e.getMessage());
          }
          addEMCredRefToTarget(tgt, "standbyDefaultHostCred", credRef);         
          writeDebugMsgToJobLog("\n\t* Host Named Credential : " + hostcredName);

          setTargetPropertyForStringVal(tgt, "INSTANCE_NAME",  dbInstanceName);
          setTargetPropertyForStringVal(tgt, "STANDBY_ORACLE_HOME", standbyOracleHome);
          setTargetPropertyForStringVal(tgt, "DB_TARGET_NAME", dbTargetName);
          writeDebugMsgToJobLog("\n\tDb Target Name : " + dbTargetName);
        
          // The pre-increment counts the hosts processed: with targetCount 1 the loop stops after
          // the first host, while targetCount 0 never matches, so every host is added.
          if(targetCount == ++i)
          {
            break;
          }
        } 
      writeDebugMsgToJobLog("\nCreate Host target list ========= End");
    }
    else
      throw new ProcedureException("Empty Hostlist");
  }

  /**
   * Only logs the list. For each target it writes the name, type, DB_TARGET_NAME and
   * INSTANCE_NAME, then every credential: named references as name:owner and set references by set
   * name, while other reference types are skipped. A null or empty list logs only the header.
   */
  private void printData(TargetList tgtList)
  {
    writeDebugMsgToJobLog("\n\n Printing Target List Data\n");
    if(null != tgtList)
    {
      List<Target> tgts = tgtList.getValues();
      if(null != tgts && tgts.size() > 0)
      {
        for(Target tgt : tgts)
        {
           writeDebugMsgToJobLog("\n\tName : " + tgt.getName() + "\n");
           writeDebugMsgToJobLog("\n\tType : " + tgt.getType() + "\n");
           writeDebugMsgToJobLog("\n\tDB Target name : " + getStringTargetProperty(tgt, "DB_TARGET_NAME") + "\n");
           writeDebugMsgToJobLog("\n\tTarget Instance Name : " + getStringTargetProperty(tgt, "INSTANCE_NAME") + "\n");
           Map<String, EMCredentialReference> credMap = tgt.getCredentials();
           if(null != credMap)
           {
             Set set = credMap.entrySet();
             Iterator iter = set.iterator();
             while(iter.hasNext()) 
             {
               Map.Entry entry = (Map.Entry) iter.next();
               EMCredentialReference ref = (EMCredentialReference) entry.getValue();
               EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();
               if(type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME))
                 writeDebugMsgToJobLog("\n\tCredential usage : "+entry.getKey()+" , Credential name : "+ ((EMCredentialReferenceForCredName)ref).getCredName()+":"+((EMCredentialReferenceForCredName)ref).getCredOwner()+"\n");
               else if(type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET))
               writeDebugMsgToJobLog("\n\tCredential usage : "+entry.getKey()+" , Credential name : "+ ((EMCredentialReferenceForCredSet)ref).getCredSetName());
             }
           }
        }
      }
    }
    writeDebugMsgToJobLog("\n");
  }
  
  /**
   * Fills primary_db_target_list with primary database targets, each given primarySysDBACreds and
   * dbHostCreds. A rac_database primary gets one oracle_database target per instance found by
   * getRacDbInstances; any other type gets a single target with the primary's own name and type.
   * With an empty HOST_NORMAL_NAMED_CRED, the passed srcHostCredRef is replaced by one derived
   * from preferred credentials.
   */
  private void setPrimaryDatabaseDbCreds(EMCredentialReference srcDbCredRef, EMCredentialReference srcHostCredRef) throws CredentialException, TargetException, SQLException, EMCredentialException
  {
    TargetList tgtList =  getTargetList("primary_db_target_list");
    String primaryDbTargetName = getVariableValueAsString("PRIMARY_DB_EM_TARGET_NAME");
    String primaryDbTargetType = getVariableValueAsString("PRIMARY_DB_EM_TARGET_TYPE");

    String normalCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");

    if("rac_database".equalsIgnoreCase(primaryDbTargetType))
    {
      // For rac_database the instance targets are looked up by
      // the target name and database name prefix
      String sidFormat = primaryDbTargetName + "_" + getVariableValueAsString("PRIMARY_DBNAME");
      // For example, target "prim" with PRIMARY_DBNAME "orcl" gives the prefix "prim_orcl", and
      // every oracle_database entity whose name starts with it becomes an instance target. An
      // empty result adds no targets.
      List<String> sidList = getRacDbInstances(sidFormat);

      for(String siInstance : sidList)
      {
        Target tgt = tgtList.createTarget(siInstance,  "oracle_database");
        EMCredentialReference creds = null;
        if(DbProvCommonUtil.isNullOrEmpty(normalCredName))
        {
          TargetInstance tgtInst = TargetManager.getInstance().getHostForTarget(siInstance, "oracle_database");
          String hostName = tgtInst.getHost();
          String primaryOracleHomeTarget = DbProvCommonTargetUtil.getOracleHomeTargetNameOnHost(hostName, primaryDbTargetName, primaryDbTargetType); 
          EMCredentialReferenceForCredSet prefCred =  (EMCredentialReferenceForCredSet) getEMCredRef(null, primaryOracleHomeTarget, "oracle_home", "HostCredsNormal");
          creds = prefCred.getAssociatedNamedCredentialReference(primaryOracleHomeTarget);

          // Each instance gets a host credential that wraps the named credential of the oracle
          // home on that instance's own host, so instances on different hosts can carry different
          // credentials.
          srcHostCredRef = DbProvCommonUtil.createHostCred(siInstance, "oracle_database", creds);
        }
        addEMCredRefToTarget(tgt, "primarySysDBACreds", srcDbCredRef, true );         
        addEMCredRefToTarget(tgt, "dbHostCreds", srcHostCredRef, true);
        setTargetPropertyForStringVal(tgt, "PRIMARY_DB_EM_TARGET_NAME", siInstance);
        setTargetPropertyForStringVal(tgt, "PRIMARY_DB_EM_TARGET_TYPE", "oracle_database");
      }
    }
    else // Any other database type uses the target itself
    {
        Target tgt = tgtList.createTarget(primaryDbTargetName,  primaryDbTargetType);
        if(DbProvCommonUtil.isNullOrEmpty(normalCredName))
        {
          // Without RAC, the primary home is looked up from the database target name through the
          // security context's connection instead of by host.
          String primaryOracleHomeTarget = DbProvCommonUtil.getOracleHomeTargetName(EMSecurityContext.getConnection(), primaryDbTargetName);
          EMCredentialReferenceForCredSet prefCred =  (EMCredentialReferenceForCredSet) getEMCredRef(null, primaryOracleHomeTarget, "oracle_home", "HostCredsNormal");
          srcHostCredRef = prefCred.getAssociatedNamedCredentialReference(primaryOracleHomeTarget);
          srcHostCredRef = DbProvCommonUtil.createHostCred(primaryDbTargetName, primaryDbTargetType, srcHostCredRef);
        }

        addEMCredRefToTarget(tgt, "primarySysDBACreds", srcDbCredRef, true);         
        addEMCredRefToTarget(tgt, "dbHostCreds", srcHostCredRef, true);
        setTargetPropertyForStringVal(tgt, "PRIMARY_DB_EM_TARGET_NAME", primaryDbTargetName);
        setTargetPropertyForStringVal(tgt, "PRIMARY_DB_EM_TARGET_TYPE", primaryDbTargetType);
    }

   
  }

 /**
  * Returns the entity_name of every oracle_database row in gc_manageable_entities whose name
  * begins with dbSID exactly as written. There is no ORDER BY, so the order is whatever the
  * database returns, and the list is empty when nothing matches.
  */
 private List<String> getRacDbInstances(final String dbSID) throws SQLException
  {
    List<String> result = new ArrayList<String>();
    String query = "select gc.entity_name sid from gc_manageable_entities gc " +
                    " where gc.entity_type = 'oracle_database' " +
                    " and entity_name like ? escape '\\' ";

    PreparedStatement pStmt = null;
    ResultSet rSet = null;
     
    try
    {
      pStmt = EMSecurityContext.getConnection().prepareStatement(query);
      // Wildcard characters in the prefix are escaped, so it matches only as written.
      pStmt.setString(1, dbSID.replace("\\", "\\\\").replace("_", "\\_").replace("%", "\\%") + "%");
      // For example, "prim_orcl" is bound as "prim\_orcl%", so the underscore matches only itself.
      // The statement and result set are closed in finally even when the query fails; the
      // connection is left open.
      rSet = pStmt.executeQuery();

      if(rSet != null)
      {       
        while(rSet.next())
        {
          result.add(rSet.getString("sid"));
        }
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rSet); 
    }

    return result;
  }

  
  
}
