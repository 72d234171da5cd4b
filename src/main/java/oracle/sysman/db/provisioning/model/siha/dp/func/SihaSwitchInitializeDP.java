/*
 * Prepares a job to switch a database target between two homes on its host, passing all results to
 * later steps as job variables. execute runs the steps in a fixed order: read and check inputs,
 * resolve the host and GUID, set the work directory and session tag, find the source and
 * destination home paths, build the host target with credentials and DB_LIST/TARGETS properties,
 * then start blackouts. deriveVariables fills m_hostName and m_targetGuid, which the later queries
 * and credential lookups read. setHostsForConfig fills m_blackoutTargetListStr, which
 * startBlackouts then parses, so that call must come first.
 */
package oracle.sysman.db.provisioning.model.siha.dp.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class SihaSwitchInitializeDP extends DbProvCommonComputeStep 
{
    private String m_targetName;
    private String m_targetType;
    /**
     * Set by deriveVariables and used as the database GUID in the installed_at lookup for the
     * source home.
     */
    private String m_targetGuid;
    /**
     * Set by deriveVariables from the target's host; every host query and credential lookup here
     * is keyed by it.
     */
    private String m_hostName;
    /**
     * Comma-separated name:type entries, built by setHostsForConfig and parsed by startBlackouts.
     */
    private String m_blackoutTargetListStr = "";
    private String m_updateDynTargetListStr = "";
    /**
     * Keyed by target name only, so a name that appears twice in the list, even with a different
     * type, gets a single blackout.
     */
    private Hashtable<String, String> m_blackOutTargets = new Hashtable<String, String>();
    /**
     * GUIDs of the started blackouts, in start order; stored as the "blackoutguids" variable that
     * SihaSwitchPostProcessing reads to stop them.
     */
    private List<String> m_blackoutTargetList = new ArrayList<String>();
    private List<String> m_blackoutDBGuidList = new ArrayList<String>();
    
    /**
     * Follows the installed_at association from a database GUID, given as a hex string and
     * converted with hextoraw, to the GUID of its home.
     */
    private final String GET_OLD_HOME_GUID_FOR_DB_GUID = "select DEST_ME_GUID from GC$ASSOC_INSTANCES where "
            + "SOURCE_ME_GUID =hextoraw(?)" + " and " + "ASSOC_TYPE = 'installed_at'";
    
    protected static final Logger logger = Logger.getLogger(SihaSwitchInitializeDP.class);

    private boolean isWindows=false;
    /**
     * Built once per instance as "MASSDB-" plus the 32 hex digits of a random UUID with its dashes
     * removed; used only when SESSION_TS is still empty.
     */
    private final String sessionTS = "MASSDB-" + createGuid(); 
     @SuppressWarnings("unused")
     public Object execute() throws ProcedureException 
     {
           writeDebugMsgToJobLog("\nInitializing DP...");
		 try {
            // load the target + credential related variables into the DP itself
            loadDPVariables();
            validateInputs();
            setPlatformInfo();
            // setDispatchLoc is given only the names of WORK_DIR_LOC and SESSION_TS, so both
            // variables are written by the two calls around it first.
            setWorkDirLoc();

            setSessionTS();
            setDispatchLoc("WORK_DIR_LOC", "SESSION_TS");
           
            //Get the source oracle home location
            String sourceOhGuid = getOldHomeGuid(m_targetGuid);
            String sourceHomeLocation = getOracleHomeLocation(sourceOhGuid);
            // Must be set before setHostsForConfig, which reads it back to find the targets tied
            // to the source home.
            setVariableValue("SOURCE_HOME_LOCATION", sourceHomeLocation);

            writeDebugMsgToJobLog("\nThe source oracle home location is :" + getVariableValueAsString("SOURCE_HOME_LOCATION"));
                     
            //Get the destination oracle home location
            String destHomeLocation = getVariableValueAsString("DESTINATION_HOME_LOCATION");
            // An explicit DESTINATION_HOME_LOCATION wins; otherwise the path comes from
            // DEST_ORACLE_HOME_GUID. validateInputs has already required one of the two.
            if(DbProvCommonUtil.isNullOrEmpty(destHomeLocation))
                destHomeLocation = getOracleHomeLocation(getVariableValueAsString("DEST_ORACLE_HOME_GUID"));
            setVariableValue("DESTINATION_HOME_LOCATION", destHomeLocation);

            writeDebugMsgToJobLog("\nThe destination oracle home location is :" + getVariableValueAsString("DESTINATION_HOME_LOCATION") + "\n");
      
            // Setup hosts data
             setHostsForConfig();
         
            // startup blackouts
           startBlackouts();


            // By now startBlackouts has removed one trailing comma, so dynPropTargetList gets the
            // same name:type list that was blacked out.
            m_updateDynTargetListStr = m_blackoutTargetListStr;

            setVariableValue("dynPropTargetList", m_updateDynTargetListStr);

        } catch (TargetException e) {
            // Each checked exception is passed to writeToErrLogAndThrowException with a message
            // naming the stage that failed.
            writeToErrLogAndThrowException("\nException retrieving target details."  + e.getMessage());
        } catch (EMCredentialException e) {
            writeToErrLogAndThrowException("\nException retrieving credential details."  + e.getMessage());
        } catch (CredentialException e) {
            writeToErrLogAndThrowException("\nException retrieving credential details."  + e.getMessage());
        } catch (LockedVariableException e) {
            writeToErrLogAndThrowException("\nException setting DP Variable." + e.getMessage());
        }
                  catch (SQLException e) {
                      writeToErrLogAndThrowException("\nException gettingh Oracle Home details."+ e.getMessage());
                  }
		  catch (InvalidEntityException e) {
                      writeToErrLogAndThrowException("\nException gettingh Target guid details."+ e.getMessage());
                  }

        
                 // The result is carried by job variables, not by the return value.
                 return null;
     }

     

      /**
       * Checks three rules: target name and type are both set, at least one form of destination
       * home is given, and both credential name variables are set.
       */
      private void validateInputs() throws ProcedureException
      {
         if (DbProvCommonUtil.isNullOrEmpty(m_targetName) || DbProvCommonUtil.isNullOrEmpty(m_targetType))
        {
            writeToErrLogAndThrowException("\nTarget name and target type are not provided.");
        }
         if (DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("DESTINATION_HOME_LOCATION")) && DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("DEST_ORACLE_HOME_GUID"))){
            writeToErrLogAndThrowException("\nDestination Home is not provided.");
        }
         if (DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("NORMAL_CRED_NAME")) || DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("PRIVILEGE_CRED_NAME"))){
            writeToErrLogAndThrowException("\nCredentials are missing.");
        }
      }

 private void startBlackouts() throws ProcedureException {

        // setHostsForConfig always adds a comma before the database list, so an empty database
        // list leaves one trailing comma, which is removed here.
        if (m_blackoutTargetListStr.endsWith(",")) {
            m_blackoutTargetListStr =
                    m_blackoutTargetListStr.substring(0,
                            (m_blackoutTargetListStr.length() - 1));
        }

        List<String> tmp =
                DbProvCommonUtil.explodeString(m_blackoutTargetListStr, ",");
        // The counter grows for every entry, including skipped duplicates, so the numbers in
        // blackout names can have gaps.
        int index = 1;
        for (String item : tmp) {
            List<String> tmp2 = DbProvCommonUtil.explodeString(item, ":");

            String targetName = tmp2.get(0);
            // Needs each entry in name:type form, which holds for entries from the SQL
            // concatenation and from the ":oracle_database" suffix.
            String targetType = tmp2.get(1);

            if (!m_blackOutTargets.containsKey(targetName)) {

            m_blackOutTargets.put(targetName, targetType);

             // For example, "has1:has,LISTENER:oracle_listener,orcl:oracle_database" starts three
             // blackouts with indexes 1, 2 and 3.
             String blackoutGuid =
                    startBlackout(targetName, targetType, "" + index);

                writeDebugMsgToJobLog("\nStarted blackout for target ["
                        + targetName + "] type [" + targetType
                        + "] - Blackout guid is [" + blackoutGuid + "] \n");
                 m_blackoutTargetList.add(blackoutGuid);
            }

            index++;
        }

        // Runs only after the loop finishes, because an exception from startBlackout ends the
        // method first.
        setListValuetoDPVariable("blackoutguids", m_blackoutTargetList,
                getExecData());
    }

      
    /**
     * Reads the target name and type, resolves the host and GUID, fills in default credential sets
     * and chooses the operation.
     */
    private void loadDPVariables() throws TargetException, InvalidEntityException, SQLException, LockedVariableException {
        m_targetName = getVariableValueAsString("TARGET_NAME");
        m_targetType = getVariableValueAsString("TARGET_TYPE");

        // resolve the host and guid of the target
        deriveVariables();
        // An empty preferred credential set variable falls back to a fixed default set name.
        if (DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("PREF_NORMAL_CRED_SET")))
            setVariableValue("PREF_NORMAL_CRED_SET", "HostCredsNormal");
        
        if (DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("PREF_PRIVILEGE_CRED_SET")))
            setVariableValue("PREF_PRIVILEGE_CRED_SET","HostCredsPriv");


        // Boolean.valueOf gives true only for "true", ignoring case; null or any other text gives
        // false, so OPERATION defaults to UPDATE_SIHA.
        boolean switchback = Boolean.valueOf(getVariableValueAsString("SWITCHBACK_MODE"));

        if(!switchback)
            setVariableValue("OPERATION", "UPDATE_SIHA");
        else
            setVariableValue("OPERATION", "ROLLBACK_SIHA");
        writeDebugMsgToJobLog("\nSet Operation to :" + getVariableValueAsString("OPERATION")+ "\n");
    }
        
    

  @SuppressWarnings("unchecked")
    private void setHostsForConfig() throws CredentialException, EMCredentialException, ProcedureException, SQLException, 
                                            LockedVariableException 
    {
        // Adds one host target to the "hostsForConfig" list, carrying the normal credential as
        // os_creds and the privileged one as root_creds.
        TargetList tgtList = getTargetList("hostsForConfig");
        
        // normal host credential
        EMCredentialReference normalemCredRef =
                fetchCredRef("NORMAL_CRED_NAME", "PREF_NORMAL_CRED_SET");

        // privileged host credential
        EMCredentialReference privemCredRef =
                fetchCredRef("PRIVILEGE_CRED_NAME", "PREF_PRIVILEGE_CRED_SET");
        
        // set creds for host
        Target tgt = tgtList.createTarget(m_hostName, "host");
        addEMCredRefToTarget(tgt, "os_creds", normalemCredRef, false);
        addEMCredRefToTarget(tgt, "root_creds", privemCredRef, false);

        setNoRootAccessTgtProp(tgt, privemCredRef);

        /* The additional properties set are:
            - DB_LIST: databases on the host grouped by oracle home, as
                        home:sid@sid#sid@sid,...
            - TARGETS : asm, has and listener targets of the source home on the host
        */

       
             List<String> dbTargets = getDbList(m_hostName);

            // DB_LIST is left unset when the host has no databases.
            if ((dbTargets != null) && (dbTargets.size() > 0))
              {
                  String dbInfoString = createDbListInfoString(dbTargets);
                  writeDebugMsgToJobLog("\nDB List string for host is " + dbInfoString);
                  setTargetPropertyForStringVal(tgt, "DB_LIST", dbInfoString);
              }

         
           // TARGETS holds the comma-separated name:type entries for the source home's ASM, has
           // and listener targets on this host; it is empty when none match.
           String target_list_for_siha = getTargetsList(m_hostName,getVariableValueAsString("SOURCE_HOME_LOCATION"));
           String dbListStr = getDbListStr(m_hostName); 
           // For example, "has1:has,LISTENER:oracle_listener" + "," + "orcl:oracle_database"
           // becomes the list startBlackouts will parse.
           m_blackoutTargetListStr = m_blackoutTargetListStr + target_list_for_siha + "," + dbListStr;
           setTargetPropertyForStringVal(tgt, "TARGETS",target_list_for_siha );         
    }


  /**
   * Matches a target when any of its properties equals the home path, with no filter on the
   * property name. A target that matches through several properties repeats in the list, but
   * startBlackouts starts only one blackout per name.
   */
  private String getTargetsList(String hostName, String oracleHomeLocation) throws SQLException, LockedVariableException
  {
    String sql = "SELECT A.TARGET_NAME"
    + "   || ':'"
    + "   || A.TARGET_TYPE"
    +" FROM MGMT$TARGET_PROPERTIES A,"
    +"   MGMT$TARGET B"
    +" WHERE A.TARGET_TYPE IN ('osm_instance' ,'has', 'oracle_listener')"
    + " AND A.TARGET_GUID    = B.TARGET_GUID"
    + " AND B.HOST_NAME      = ? AND PROPERTY_VALUE   = ? ";


        StringBuilder targetsList = new StringBuilder();
        PreparedStatement stmt = null;
        ResultSet rs = null;
         try
       {     
           stmt = getConn().prepareStatement(sql);

           stmt.clearParameters();
           stmt.setString(1, hostName);
           stmt.setString(2, oracleHomeLocation);

           rs = stmt.executeQuery();

           while (rs.next()) 
           {
               targetsList.append(rs.getString(1)).append(",");
                
           }
       }

         finally {
            JDBCUtil.close(stmt, rs);
        }

		 // Logged before the trailing comma is trimmed.
		 writeDebugMsgToJobLog("\nTarget list for the source Siha :" + targetsList);

         String targetList = targetsList.toString();

        //remove trailing comma
        if(targetList.endsWith(","))
             targetList = targetList.substring(0, targetList.length() - 1);
         return targetList;
   
  }

  /**
   * Gets the host from TargetManager and the GUID from EntityManager over the repository
   * connection, then publishes the GUID as TARGET_GUID.
   */
  private void deriveVariables() throws TargetException, InvalidEntityException, SQLException, LockedVariableException{

        TargetInstance tgtInst =
                TargetManager.getInstance().getHostForTarget(m_targetName,
                        m_targetType);
        m_hostName = tgtInst.getHost();


         EntityManager entityManager = EntityManager.instance();
         ManageableEntity me = new ManageableEntity(m_targetType, m_targetName);

         m_targetGuid = entityManager.getEntityGuid(this.getConn(), me);
         setVariableValue("TARGET_GUID", m_targetGuid);
    }



    
   /**
    * Returns the first matching home GUID, or null when the database has no installed_at row.
    */
   private String getOldHomeGuid(String databaseGuid) throws ProcedureException {
        String homeGuid = null;

         PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = getConn().prepareStatement(GET_OLD_HOME_GUID_FOR_DB_GUID);
            stmt.clearParameters();
            stmt.setString(1, databaseGuid);
            rs = stmt.executeQuery();
            if (rs.next()) {
                homeGuid = rs.getString(1);
            }
            // The result set and statement are closed in the finally block on every path.

        } catch (SQLException se) {
            // The SQL error is passed to writeToErrLogAndThrowException; the finally block still
            // closes the result set and statement.
            writeToErrLogAndThrowException("Unable to get "
                    + " Version ID: " + se.getMessage());
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return homeGuid;

    }
    
 /**
  * Starts a blackout on this one target, named by createBlackoutName with a description made by
  * adding "Desc" to that name.
  */
 private String startBlackout(String targetName, String targetType, String index) throws ProcedureException {
     String blackoutGuid = "";
        try {
        	  List<String> tgtNames = new ArrayList<String>();
              tgtNames.add(targetName);
            String blackoutName =
                    createBlackoutName(index, targetName).toString();

            blackoutGuid =
                    DbProvisioningUtil.startBlackout(getConn(), tgtNames,
                            targetType, "2",
                            "0",
                            blackoutName, blackoutName + "Desc");

            writeDebugMsgToJobLog("Blackout Step:: Start Blackout: " + "Name:"
                    + blackoutName + " :Guid: " + blackoutGuid);
            return blackoutGuid;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ProcedureException(e.toString());
        }

    }
    
    /**
     * Builds BLK_<index>_<day>_<month>_<year>_<hour>:<minute>:<second>:<millis>_<name>_<AM|PM>
     * from the current time, with no zero padding.
     */
    private static StringBuffer createBlackoutName(String index, String targetName) {
        Calendar calendar = new GregorianCalendar(new Locale("en"));
        StringBuffer name = new StringBuffer("BLK_" + index + "_");

        name.append(calendar.get(Calendar.DAY_OF_MONTH));
        name.append("_");

        // Calendar.MONTH counts from 0, so 1 is added to get the usual month number.
        name.append(calendar.get(Calendar.MONTH) + 1);
        name.append("_");

        name.append(calendar.get(Calendar.YEAR));
        name.append("_");

        // Calendar.HOUR runs from 0 to 11, so the AM/PM suffix below tells the halves apart. At
        // 15:07:09.005 this gives "3:7:9:5" and ends in "_PM".
        name.append(calendar.get(Calendar.HOUR));
        name.append(":");

        name.append(calendar.get(Calendar.MINUTE));
        name.append(":");

        name.append(calendar.get(Calendar.SECOND));
        name.append(":");

        name.append(calendar.get(Calendar.MILLISECOND));
        name.append("_");

        // Only the first 100 characters of the target name are kept, which limits the name's
        // length.
        name.append(targetName.substring(0, Math.min(targetName.length(), 100)));

        name.append("_");

        if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
            name.append("AM");
        } else {
            name.append("PM");
        }

        return name;
    }

    
      /**
       * Makes a per-run subdirectory by appending System.nanoTime(), for example "/u01/work"
       * becomes "/u01/work/<nanos>/".
       */
      private void setWorkDirLoc()
    {
        // setup workDir location
        String workDirLoc = getVariableValueAsString("WORK_DIR_LOC");
        if (DbProvCommonUtil.isNullOrEmpty(workDirLoc))
        {
            workDirLoc = "/tmp/";
        }
        // A path starting with "/" is built with forward slashes; any other path, such as a
        // drive-letter path, uses backslashes.
        if(workDirLoc.startsWith("/")) {
            workDirLoc += "/" + System.nanoTime();
            if(!workDirLoc.endsWith("/"))
                workDirLoc += "/";
        }
        else {
            workDirLoc += "\\" + System.nanoTime();
            if(!workDirLoc.endsWith("\\"))
                workDirLoc += "\\";
        }
       
        try
        {
            setVariableValue("WORK_DIR_LOC", workDirLoc);
            writeDebugMsgToJobLog("\n dispatch loc set to " + workDirLoc + "\n");

            // setup the value of the is_pre_staged variable
            String isPreStaged = getVariableValueAsString("IS_PRE_STAGED");
            if (DbProvCommonUtil.isNullOrEmpty(isPreStaged))
            {
                // IS_PRE_STAGED is always written back, so later steps see "false" when nothing
                // was given.
                isPreStaged = "false";          // default value
            }
            setVariableValue("IS_PRE_STAGED", isPreStaged);
            writeDebugMsgToJobLog("\n Are root scripts and dispatcher pre-staged: " + isPreStaged + "\n");
        }
        catch (LockedVariableException e)
        {
            // A locked variable is only logged here and does not stop the job.
            writeErrMsgToJobLog("\n\n Error occured during set variable value for workDir loc\n");
        }
    }

    private void setPlatformInfo() {
        try {
            String isNotWindowsString = getVariableValueAsString("NOT_WINDOWS");
            // Boolean.parseBoolean(null) is false, so a missing NOT_WINDOWS value sets isWindows
            // to true. The variable is then written back unchanged.
            isWindows = !Boolean.parseBoolean(isNotWindowsString);
            writeDebugMsgToJobLog("\n isNotWindowsString "+isNotWindowsString+"\n");
            setVariableValue("NOT_WINDOWS",isNotWindowsString);
        }
        catch (LockedVariableException e)
        {
            writeErrMsgToJobLog("\n\n Error occured during set variable value for not_windows\n");
        }
    }

    private void setSessionTS() throws ProcedureException {
        // An existing SESSION_TS is kept; the instance's generated tag is used only when the
        // variable is empty.
        if (DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("SESSION_TS")))
        {
            try
            {
                setVariableValue("SESSION_TS", sessionTS);
                writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: " + sessionTS);
            }
            catch (LockedVariableException e)
            {
                String errMsg = "Can not set Session TS";
                writeErrMsgToJobLog("\n\n" + errMsg);
                // Unlike the work directory step, failing to set the session tag stops the job.
                throw new ProcedureException(errMsg);
            }
        }
    }
    
    
    private static String createGuid()
    {
        return UUID.randomUUID().toString().replace("-", "");
    }
    
      
    /**
     * Returns the first ORACLE_HOME property recorded for the home GUID, or null when there is
     * none. An SQLException reaches execute's catch block.
     */
    private String getOracleHomeLocation(String ohGuid) throws SQLException {
        String homeLocation = null;
        String sql = "select PROPERTY_VALUE from MGMT$OH_CLONE_PROPERTIES where PROPERTY_NAME = 'ORACLE_HOME' AND TARGET_GUID = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {

            stmt = getConn().prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, ohGuid);
            rs = stmt.executeQuery();

            if (rs.next()) {
                homeLocation = rs.getString(1);
            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return homeLocation;
    }
    
    
    
    // Fetch EM credential reference from named credential or preferred credential set
    protected EMCredentialReference fetchCredRef(String nameCredVar, String prefCredVar) throws ProcedureException
    {
        EMCredentialReference ref = null;

        String credName = null;
        String prefCredSetName = null;
        // The named credential wins: the preferred set variable is read only when the first
        // argument is null or empty. Either value may stay null and is passed to getEMCredRef as
        // it is.
        if (!DbProvCommonUtil.isNullOrEmpty(nameCredVar))
        {
            credName = getVariableValueAsString(nameCredVar);
        }
        else if (!DbProvCommonUtil.isNullOrEmpty(prefCredVar))
        {
            prefCredSetName = getVariableValueAsString(prefCredVar); 
        }
        
        if (credName != null)
        {
            writeDebugMsgToJobLog("\n\nNamed cred is : " + credName);
        }
        if (prefCredSetName != null) {
            writeDebugMsgToJobLog("\n\nPreferred cred set name is : " + prefCredSetName);
        }
        try
        {
            ref = getEMCredRef(credName, m_hostName, "host",prefCredSetName);
        }
        catch (EMCredentialException e)
        {
            writeToErrLogAndThrowException("Error occured while fetching credentials.");
        }
        return ref;
    }
    
    
    /**
     * Appends ":oracle_database" to each database name and joins them with commas. For example,
     * [orcl, test] gives "orcl:oracle_database,test:oracle_database"; no databases gives "".
     */
    private String getDbListStr(String hostName) throws ProcedureException 
    {
        List<String> dbList = getDbList(hostName);
        StringBuffer str = new StringBuffer();
        if(dbList.isEmpty())
            return  str.toString();
        for(String tgt :dbList)
        {
            str = str.append(tgt + ":oracle_database,");
        }

        String dbListStr = str.toString();
        if(dbListStr.endsWith(","))
             dbListStr = dbListStr.substring(0, dbListStr.length() - 1);
        return dbListStr;
    }
    
    /**
     * Lists every oracle_database target on the host, whatever its home. SQL errors are logged as
     * severe and rethrown as ProcedureException.
     */
    private List<String> getDbList(String hostName) throws ProcedureException {
       List<String> dbList = new ArrayList<String>();


         PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql =
            "  SELECT TARGET_NAME "
            + " FROM"
            + "  MGMT$TARGET"
            + "    WHERE TARGET_TYPE = 'oracle_database'"
            + "   AND HOST_NAME      = ?";

        try {
            stmt = getConn().prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, hostName);
            rs = stmt.executeQuery();

            while (rs.next()) {
                String dbTargetName = rs.getString(1);
                dbList.add(dbTargetName);
            }

            
        } catch (SQLException se) {
            logger.severe("Unable to retreive db list: " + se.getMessage());
            throw new ProcedureException("Unable to retreive db list: " +se.getMessage());
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return dbList;
    }
    /**
     * Groups databases by home into home:sid@sid#sid@sid entries joined by commas; databases
     * without a home location are left out. An empty map gives an empty string.
     */
    private String createDbListInfoString(List<String> dbtargets) throws SQLException {

        Map<String, String> homeDBInfoMap = new HashMap<String, String>();
        
        StringBuilder finalString = new StringBuilder();

        // For each database, looks up its GUID, its home GUID, that home's path and its SID.
        for (String dbTarget : dbtargets) {
            String targetGuid = DbProvCommonUtil.getTargetGuid(dbTarget, "oracle_database");
            String homeLoc = DbProvCommonUtil.getOHLocation(getConn(), DbProvCommonUtil.getOracleHomeGuid(getConn(), targetGuid));
            
            String dbSID = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(),
            														dbTarget, "oracle_database", "SID");
            String newvalue = null; 
            if (!DbProvCommonUtil.isNullOrEmpty(homeLoc))
            {
                if (homeDBInfoMap.containsKey(homeLoc))
                {
                    String existingValue = homeDBInfoMap.get(homeLoc);
                    // For example, orcl and then test in /u01/db1 give "/u01/db1:orcl@orcl#" and
                    // then "/u01/db1:orcl@orcl#test@test#".
                    newvalue  = existingValue + dbSID +"@"+dbSID + "#";
                }
                else {
                    newvalue = homeLoc + ":" +dbSID +"@"+dbSID + "#";
                    
                }
                homeDBInfoMap.put(homeLoc, newvalue);
            }
        }
        
        
        // Drops each entry's trailing "#" before joining with commas. HashMap iteration sets the
        // order of homes, so that order is not fixed.
        for (Map.Entry<String, String> homeEntry : homeDBInfoMap.entrySet()){
            String value = homeEntry.getValue().substring(0, homeEntry.getValue().length()-1);
            finalString = finalString.append(value).append(",");
            
        }
        String retValue = finalString.toString();
        if (retValue.endsWith(","))
            retValue = retValue.substring(0, retValue.length()-1);
   

        return retValue;
    }      

}
