package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Fleet operation work item. It fills job properties for patchset, upgrade and deploy runs from
 * the repository, and validates the target before the procedure is allowed to start.
 */
public class FleetOperationExecuter implements EMWork {
   Properties mProperties       = null;  
   Connection mConnection       = null;
   private GIManager mGIManager = null;
   private String mMWPurpose                       = null; 
   private String mCommaSeparatedTargetNameList    = null;
   private String mTargetType                      = null; 
   private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);
   private Map<String,String> mOracleHomeNameGuidMap   = new HashMap<String,String>(); 
   private String newHomeVersion                   = null;
   private String newHomeLocationVar               = null;
  
   private String mImageId                         = null; 
   private String mVersionId                       = null;
   private String mNormalCredentialNameOwnerStr    = null;
   private String mPrivilegeCredentialNameOwnerStr = null;
   private String prefCredSetname                  = ""; 
   private String giPrivCredSetname                = ""; 
   private String prefCredSetTargetType            = "";
   private String privCredSetname                  = "";
   private String oracleHomeTargetDetails          = "";
   private String mAttachHome                      = "";
   
   
  
  /**
   * Returns 0 on success and -16 when the database credential or listener cannot be resolved.
   * Properties are always set in order, so a -16 return leaves the earlier ones already written.
   * An mMWPurpose that matches no branch still sets the shared properties and returns 0.
   */
  private int setPatchsetVariables() throws ProcedureException{
    // mMWPurpose must be non-null here, or equalsIgnoreCase throws a NullPointerException.
    // UPGRADE_DB and UPGRADE_RACDB get no DATABASE_TYPE from this chain, yet they still enter the
    // database branch below.
    if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_DB"))
        setProperty("DATABASE_TYPE","SINGLE_INSTANCE_DATABASE");
      else if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_RACDB"))
        setProperty("DATABASE_TYPE","RAC_DATABASE");
      else if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_GI"))
        setProperty("DATABASE_TYPE","GRID_INFRASTRUCTURE");
      else if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_SIHA"))
        setProperty("DATABASE_TYPE","SIHA");    
    setProperty("DESTINATION_VERSION",newHomeVersion);
    setProperty("DEST_ORACLE_HOME_LIST",newHomeLocationVar);
    setProperty("ORACLE_HOME_PREF_CRED_TYPE","");

    // The three-argument setProperty is used for the list-valued properties that can hold several
    // hosts or targets.
    setProperty("TARGET_HOST_LIST",getHostList(),true);     //if has target selected then multiple hosts
    // The source home is looked up from the target list as a whole, so it is only correct when
    // that list names a single database.
    String homeGuid = getHomeGuidForDB(mCommaSeparatedTargetNameList,mTargetType);     
    String prevHomeLocation = getOHLocation(homeGuid);
    setProperty("SOURCE_ORACLE_HOME_LIST",prevHomeLocation,true);   
    setProperty("ORACLE_HOME_NAMED_CRED_LIST",mNormalCredentialNameOwnerStr);
    setProperty("ORACLE_HOME_NAMED_ROOT_CRED_LIST",mPrivilegeCredentialNameOwnerStr);
    setProperty("CREDSET_TARGET_TYPE",prefCredSetTargetType);
    setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME",prefCredSetname);
    setProperty("GRID_HOME_NORMAL_CREDSET_NAME",giPrivCredSetname);
    setProperty("ORACLE_HOME_ROOT_CREDSET_NAME",privCredSetname);                      
    setProperty("ORACLE_HOME_TARGET_DETAILS",oracleHomeTargetDetails,true);
    
    s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: " + prefCredSetname + "\n");
    s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: " + privCredSetname + "\n");
    s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  " + oracleHomeTargetDetails + "\n");
        
     
    // Only database purposes need SYSDBA credentials and listener registration. GI and SIHA
    // purposes instead need cluster and Oracle base properties.
    if (mMWPurpose.equalsIgnoreCase("PS_UPDATE_DB")|| mMWPurpose.equalsIgnoreCase("PS_UPDATE_RACDB") 
        || mMWPurpose.equalsIgnoreCase("UPGRADE_DB") || mMWPurpose.equalsIgnoreCase("UPGRADE_RACDB")) {
      
      String dbCredsName=(String)mProperties.get("database_credential");
      
      // No database credential given: fall back to the target's preferred SYSDBA credential set
      if(isNullOrEmpty(dbCredsName)){
        try{
          // The result can be null when the credential set has no reference. That null is passed
          // on to DATABASE_NAMED_CRED_LIST without a check.
          dbCredsName=FleetOperationExecuter.getCredentialNameOwner(mCommaSeparatedTargetNameList, mTargetType, "DBCredsSYSDBA");
        }catch(EMCredentialException e){
          writeMessage("\n Error in getting database credential. Please set preferred credential for the target.");
          return -16;
        }  
      }
       
      setProperty("DATABASE_NAMED_CRED_LIST",dbCredsName,true);

      //If listener with correct version is not present then procedure should not proceed. 
      String lsnrString = getListenerString(mCommaSeparatedTargetNameList,mTargetType);
      // getListenerString has already written the reason to the job output, so this path returns
      // with no further message.
      if(isNullOrEmpty(lsnrString))
      {
        return -16;  
      }
      else{
        setProperty("DB_TARGETS_LISTENER_LIST",lsnrString,true);
      }
        
      setProperty("DATABASE_LIST",mCommaSeparatedTargetNameList,true);
      
      //Fixed values for the remaining database properties
      setProperty("RECOMPILE_OBJECTS","true");
      setProperty("DISABLE_DETAILED_LOGGING","true");
      setProperty("TURN_OFF_ARCHIVING","true");
      setProperty("UPGRADE_TIME_ZONE","true");
      setProperty("GATHER_STAT","false");
      setProperty("BACK_UP_OPTION","NO_BACKUP_REQUIRED");
      setProperty("DATABASE_PREF_CRED_TYPE","");
      setProperty("WIN_SEC_PREF_CRED_SET_NAME",""); 
      setProperty("WIN_SEC_NAMED_CRED","");
      
  
    }    
    else if (mMWPurpose.equalsIgnoreCase("PS_UPDATE_GI") || mMWPurpose.equalsIgnoreCase("PS_UPDATE_SIHA")) {
      setProperty("CLUSTER_NAME_LIST",mCommaSeparatedTargetNameList,true); 
      String DestBaseLoc = getDestinationHomeBaseLocation();
      setProperty("DEST_ORACLE_BASE_LIST",DestBaseLoc,true);
      setProperty("ORACLE_HOME_ROOT_PREF_CRED_TYPE","");
      setProperty("GI_HOME_SHARED_LIST","false");
      setProperty("SKIP_ROOT","false");        
      
    }
    return 0;
  }
  
  /**
   * Builds "name=<lsnr>,port=<port>,home=<oh>,action=register" for the listener that exposes the
   * database, for example "name=LISTENER,port=1521,home=/u01/db,action=register". Returns null
   * when any of name, port or home is missing, or when a query fails.
   */
  private String getListenerString(String databaseTargetName,String dbTargetType){    
    
    String retVal = null;
    String port = null, listenerName = null, machineName = null, oracleHome =null; 
    PreparedStatement stmt=null;
    ResultSet         rs=null;
    PreparedStatement stmt1=null;
    ResultSet         rs1=null;
    try{    
    
      // The four listener properties come back as separate rows. Any property that no row supplies
      // stays null.
      stmt = mConnection.prepareStatement("SELECT p1.property_name ,  p1.property_value  FROM mgmt$target_properties p1  WHERE TARGET_GUID in   (SELECT DEST_ME_GUID  FROM GC_ASSOC_INSTANCES  WHERE SOURCE_ME_GUID =    (SELECT target_guid FROM mgmt_targets WHERE target_name = ? and target_type = ?     )  AND ASSOC_TYPE = 'exposed_by'  )AND p1.PROPERTY_NAME IN ('Machine','OracleHome','LsnrName','Port')");
      stmt.clearParameters();
      stmt.setString(1, databaseTargetName);
      stmt.setString(2, dbTargetType);
      rs = stmt.executeQuery();
    
      while (rs.next()) {
        String propName  = rs.getString(1);
        String propValue = rs.getString(2);
        if (propName.equalsIgnoreCase("OracleHome"))
        {
          oracleHome = propValue;
        }
        else if (propName.equalsIgnoreCase("Port"))
        {
          port = propValue;
        }
        else if (propName.equalsIgnoreCase("Machine"))
        {
          machineName = propValue;
        }
        else if (propName.equalsIgnoreCase("LsnrName"))
        {
          listenerName = propValue;
        }
    
      }  //end of while
      //If above query returns nothing then get listener from the database's HA asesociation.
      if(isNullOrEmpty(listenerName) || isNullOrEmpty(port) || isNullOrEmpty(oracleHome) || !oracleHome.equalsIgnoreCase(newHomeLocationVar))
      {
        // Finds a listener running from the same Oracle home as a listener on the host shared with
        // the has or cluster target. rownum <= 1 narrows the match to a single listener name.
        stmt1 = mConnection.prepareStatement("select PROPERTY_NAME, PROPERTY_VALUE " + 
        "from MGMT$TARGET_PROPERTIES where target_name IN " + 
        "(select TARGET_NAME  from MGMT$TARGET_PROPERTIES where PROPERTY_NAME = 'OracleHome' " + 
                                "and PROPERTY_VALUE IN " + 
                                "(select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME IN " + 
                                        "(select SOURCE_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where ASSOC_TARGET_NAME IN" + 
                                                "(select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_TARGET_TYPE='host' and ASSOC_DEF_NAME='hosted_by') " + 
                                                        "and ASSOC_TARGET_TYPE='host' and SOURCE_TARGET_TYPE in ('has', 'cluster') and ASSOC_DEF_NAME='hosted_by') " + 
                                        "and PROPERTY_NAME='OracleHome') and TARGET_TYPE='oracle_listener' and rownum <= 1) " + 
                        "and TARGET_TYPE='oracle_listener' and PROPERTY_NAME in ('Machine','OracleHome','LsnrName','Port')");
        stmt1.clearParameters();
        stmt1.setString(1, databaseTargetName);
        // Binds mTargetType rather than the dbTargetType parameter. The two are the same only
        // because every caller passes mTargetType.
        stmt1.setString(2, mTargetType);        
        rs1 = stmt1.executeQuery();
        
        while (rs1.next()) {
          String propName  = rs1.getString(1);
          String propValue = rs1.getString(2);
          if (propName.equalsIgnoreCase("OracleHome"))
          {
            oracleHome = propValue;
          }
          else if (propName.equalsIgnoreCase("Port"))
          {
            port = propValue;
          }
          else if (propName.equalsIgnoreCase("Machine"))
          {
            machineName = propValue;
          }
          else if (propName.equalsIgnoreCase("LsnrName"))
          {
            listenerName = propValue;
          }
      
        }  //end of while
      }
      
    //following place holder should contain :
    //1. listener name in ListenerName property
    //2. Port for this listener in Port propert 
    //3. Machine on which listener is running
    //4. oracle home running that listener    

      if (isNullOrEmpty(listenerName) || isNullOrEmpty(port) || isNullOrEmpty(oracleHome)) {
        writeMessage("Error in getting listener  details. Make sure that listener are running from new DB Home or SIHA home");
        s_log.severe("Error in getting listener  details. Make sure that listener are running from new DB Home or SIHA home");
        return null;
      }else{      
      
        // Closing here and again in finally relies on JDBCUtil.close tolerating an already closed
        // statement.
        retVal = "name="+listenerName+","+"port="+port+","+"home="+oracleHome+","+"action=register";
      }
      
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }catch(Exception se){
      writeMessage("Error in getting listener  details. Check OMS logs for more details.");
      s_log.severe("Error in listener  details."+se.getMessage());
      return null;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs1);
      JDBCUtil.close(stmt1);
    }
    return retVal;

  }
    
   //Fetches the Oracle base of the latest successor of the home installed for the cluster or HAS target. 
  
  private String getDestinationHomeBaseLocation(){
      
      String retVal = null;    
             
      PreparedStatement stmt=null;
      ResultSet         rs=null;
      try{
        // Walks the home lineage from the homes installed at the cluster or has target down to the
        // leaf successors. It reads their ORACLE_BASE values from that lineage.
        stmt = mConnection.prepareStatement("SELECT DISTINCT PROPERTY_VALUE FROM MGMT$OH_CLONE_PROPERTIES WHERE  PROPERTY_NAME='ORACLE_BASE' AND TARGET_GUID IN (SELECT SUCCESSOR_OH_GUID FROM GP_DB_GI_OH_LINEAGE WHERE CONNECT_BY_ISLEAF = 1 START WITH OH_GUID IN (SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (SELECT ASSOC_TARGET_NAME  FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_TYPE IN ('cluster','has') AND SOURCE_TARGET_NAME=? AND ASSOC_DEF_NAME = 'installed_at')) CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID)");
        stmt.clearParameters();
        // The whole list string is bound as a single target name, so it only matches when the list
        // holds one target.
        stmt.setString(1, mCommaSeparatedTargetNameList);
        rs = stmt.executeQuery();
        // When several distinct bases are returned, the last row wins, and the row order is not
        // defined. With no rows the method returns null.
        while(rs.next()) {
          retVal = rs.getString(1);
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }catch(Exception se){
        writeMessage("Error in oracle new home base details. Check OMS logs for more details.");
        s_log.severe("getDestinationHomeBaseLocation: Error in oracle new home base details."+se.getMessage());
        return retVal;
      } finally {
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
      }
      return retVal;
    
  }
  
  private static  EMCredentialReferenceForCredSet getCredentialCredSet(String targetName,String targetType,String prefCredSetName) throws EMCredentialException{
    EMCredentialReferenceForCredSet credRefForCredSet=null;    
    try{   
      credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
      credRefForCredSet.setTargetName(targetName);                           
      
      return credRefForCredSet;      
    }catch(EMCredentialException emCredentialException){
      s_log.severe(emCredentialException.getMessage());        
      throw emCredentialException;
    }
    
  }
  
  
  /**
   * Returns "credName:credOwner" for the named credential behind the given preferred credential
   * set, or null when no reference is created.
   */
  public static String getCredentialNameOwner(String targetName,String targetType,String prefCredSetName) throws EMCredentialException{
    s_log.info("Retrieving credentail name and owner from EMSecurityContext");     
    String dbCredStr=null;
    try{   
      EMCredentialReferenceForCredSet credRefForCredSet =getCredentialCredSet(targetName, targetType, prefCredSetName);        
      if(null != credRefForCredSet) {
          // Throws a NullPointerException if no named credential is associated with the target.
          // That exception is not an EMCredentialException, so callers catching only that type do
          // not handle it.
          dbCredStr=credRefForCredSet.getAssociatedNamedCredentialReference(targetName).getCredName()+":"+credRefForCredSet.getAssociatedNamedCredentialReference(targetName).getCredOwner();
        s_log.info("DB credentials : "+dbCredStr);
      }  
      return dbCredStr;              
    }catch(EMCredentialException emCredentialException){
      s_log.severe(emCredentialException.getMessage());        
      throw emCredentialException;
    }
  }

  
  
    
    /**
     * Splits on a literal delimiter, with a space used for a null or empty delimiter, and trims
     * each piece. A null or empty str gives an empty list. Empty pieces are kept unless the
     * delimiter ends the string, so "a,,b," gives [a, "", b].
     */
    public static final List<String> explodeString(String str, String sDele){
      String v_sDelim = sDele == null || sDele.equals("") ? " " : sDele;      
      int     v_iDelimLen = v_sDelim.length ( );                            
      List<String>  v  = new ArrayList<String>();                                        
      int index = -1;                                         
      String v_str = null != str ? str : "";                  
      while ( 0 < v_str.length ( ) ) {                   
        index =  v_str.indexOf ( v_sDelim , 0);                                 
        String sOne  = -1 == index ? v_str : v_str.substring ( 0 , index );     
        sOne  = sOne.trim();                                                    
        v.add ( sOne );                                                         
        v_str = -1 == index ? "" : v_str.substring  ( index + v_iDelimLen);    
      } // end of while
      return v;
    }
    
    /**
     * Whitespace-only strings count as empty.
     */
    public static final boolean isNullOrEmpty(String str)
    {
      if((str == null) || ("".equals(str.trim())) ) {
        return true;
      } else {
        return false;
      }
    }
    
  
    
  /**
   * Returns 0 when deployment may proceed. It returns -44 when the home or location already exists
   * or when a lower version would replace the current one, -48 when the location is not empty, and
   * -43 on any exception. It stops at the first target that decides the outcome.
   */
  private int checkIfOracleHomeAlreadyDeployed(){
    boolean atLeastOneOHFound       = false;
    String newHomeGuid              = null;
    
    PreparedStatement stmt=null;
    ResultSet         rset=null;
    String currentVersionId = null;
    for (Map.Entry<String, String> entry : mOracleHomeNameGuidMap.entrySet()) {
      String targetGuid = entry.getValue(); 
      String targetName = entry.getKey(); 
      try{
        // The current gold image version is fetched once and reused for every target in the map.
        if(currentVersionId == null)
        {
          List<GIVersionObject> versions = mGIManager.getVersions(mImageId, GIVersionObject.CURRENT);
          if(versions!= null && versions.size() > 0)
          {
             GIVersionObject currVersion = versions.get(0);
             currentVersionId = currVersion.getmVersionId();
          }
        }
        if(currentVersionId != null && !currentVersionId.equalsIgnoreCase(mVersionId))
        {
          String currVersionHomeGuid = mGIManager.checkIfVersionIsDeployed(targetGuid, currentVersionId);
          boolean isCurrentVersionDeployed = !isNullOrEmpty(currVersionHomeGuid);
           
          if(isCurrentVersionDeployed)
          {
            GIVersionObject currentVersion = mGIManager.getVersion(currentVersionId);
            GIVersionObject tobeDeployedVersion = mGIManager.getVersion(mVersionId);
             
            // Position ordering decides the version age. A non-numeric position throws and ends up
            // as -43.
            if(Integer.parseInt(tobeDeployedVersion.getmPosition())< Integer.parseInt(currentVersion.getmPosition())) {
              writeMessage("\tCurrent version of the gold image is already deployed for the target [" +   getFirstTargetName() + "]. A version lower than current version cannot be deployed.");
              atLeastOneOHFound = true;
              break;
            }
          }
        }
      
        // For deploy purposes, a lineage successor whose target no longer exists means the earlier
        // home was removed. In that case the method returns 0 at once so it is redeployed, and the
        // remaining checks are skipped.
        if (mMWPurpose.contains("DEPLOY"))
        {
          String successorGuid = mGIManager.checkIfLinegaeGuidExist(targetGuid);
          String tgtName = null;
          if(!isNullOrEmpty(successorGuid))
          {
            tgtName = mGIManager.checkIfTargetExist(successorGuid);
          }
          if(!isNullOrEmpty(successorGuid) && isNullOrEmpty(tgtName))
          {
            writeMessage("\tOracle home  provisioned for this target [" + getFirstTargetName() + "] has been removed. Redeploying the Oracle Home again ");
            return 0;
          }
        }
        
        // Location checks are skipped when attaching an existing home, because the directory is
        // expected to exist in that case.
        if (mProperties.containsKey("NEW_ORACLE_HOME_LIST") && !("true".equalsIgnoreCase(mAttachHome))) {
          String OhHomeLoc = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
          String hostName = getTargetInstance(targetGuid).getHost();
          int count = getOHLocationExist(hostName, OhHomeLoc);
          if (count != 0) {
            writeMessage("\tOracle home location already exist [" + OhHomeLoc + "]");  
            return -44;
          }
          
          String validlocation = verifyOracleHomeLocationOnHost(OhHomeLoc,hostName);
          s_log.info("Home check result is"+validlocation + "\n");
          if ("false".equals(validlocation)) {
            writeMessage("Given location "+OhHomeLoc + "is not empty on host " +  hostName);
            return -48;
          }
          
        }   
        
        
        // Runs last, so an existing home of the same version is only reported after the location
        // checks have passed.
        newHomeGuid       = mGIManager.checkIfVersionIsDeployed(targetGuid,mVersionId);
        //If either version or target is not deployed then newHomeGuid would be null
        atLeastOneOHFound = !isNullOrEmpty(newHomeGuid);
        if(atLeastOneOHFound){
          String homeLoc = getOHLocation(newHomeGuid);
          writeMessage("\tOracle home is already provisioned for this target [" + getFirstTargetName() + "] for given gold image version at location " + homeLoc + ".");
          break;
        }   
      }catch(Exception e){
        writeMessage("Error in oracle home details. Check OMS logs for more details.");
        s_log.severe("Error in oracle home details."+e.getMessage());        
        return -43;
      } finally {
          JDBCUtil.close(stmt,rset);
      }
    }
    
    
    if(atLeastOneOHFound)
      return -44;
    else
      return 0;
  }
  
    /**
     * The emergency path checks only the target location, with no version, lineage or attach-home
     * checks. It uses the same -44, -48 and -43 codes. atLeastOneOHFound is never set, so the
     * final branch always returns 0.
     */
    private int checkIfEmergencyOracleHomeAlreadyDeployed(){
    boolean atLeastOneOHFound       = false;
    String newHomeGuid              = null;
    PreparedStatement stmt=null;
    ResultSet         rset=null;
    String currentVersionId = null;
    for (Map.Entry<String, String> entry : mOracleHomeNameGuidMap.entrySet()) {
      String targetGuid = entry.getValue(); 
      String targetName = entry.getKey(); 
      try{        
        if (mProperties.containsKey("NEW_ORACLE_HOME_LIST")) {
          String OhHomeLoc = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
          String hostName = getTargetInstance(targetGuid).getHost();
          int count = getOHLocationExist(hostName, OhHomeLoc);
          if (count != 0) {
            writeMessage("\tOracle home location already exist [" + OhHomeLoc + "]");  
            return -44;
          }          
          String validlocation = verifyOracleHomeLocationOnHost(OhHomeLoc,hostName);
          s_log.info("Home check result is"+validlocation + "\n");
          if ("false".equals(validlocation)) {
            writeMessage("Given location "+OhHomeLoc + "is not empty on host " +  hostName);
            return -48;
          }          
        }   
      }catch(Exception e){
        writeMessage("Error in oracle home details. Check OMS logs for more details.");
        s_log.severe("Error in oracle home details."+e.getMessage());        
        return -43;
      } finally {
          JDBCUtil.close(stmt,rset);
      }
    }
    
    
    if(atLeastOneOHFound)
      return -44;
    else
      return 0;
  }

  
}
