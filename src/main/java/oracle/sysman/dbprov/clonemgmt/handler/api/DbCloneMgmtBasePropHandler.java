package oracle.sysman.dbprov.clonemgmt.handler.api;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.dbprov.clonemgmt.rb.DbCloneMgmtMsg;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.dbclone.bean.DbBackupSummaryBean;
import oracle.sysman.emInternalSDK.db.dbclone.bean.OracleHomeSummaryBean;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.initparams.EMCLIInitParamsUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * This class provides the common handling of the DB Clone properties for all categories of DB Clone deployment and configuration types.
*/
public abstract class DbCloneMgmtBasePropHandler implements DbCloneMgmtPropHandler
{

   // Repository DB Connection
   protected Connection                   m_reposConn    = null;

   // Admin user for EM
   protected String                       m_emUser       = null;

   // The locale for the request
   protected Locale                       m_locale       = null;

   // The property map for the various inputs and parameters represented as name-value
   // pair
   protected Map<String, Object>          m_propertiesMap = null;

   // The source target instance
   protected TargetInstance               m_targetInst   = null;

   // Application errors and warnings
   protected List<String>                 m_errors       = null;

   // Resource-bundle containing the messages
   protected ResourceBundle               m_rb           = null;

   // Logger object
   protected final Logger                 s_log          = Logger.getLogger(getClass());

   /**
    * Constructor for the base property handler class for DB Clones
    * 
    * @param reposConn
    * @param locale
    * @param emUser
    */
   public DbCloneMgmtBasePropHandler(final Connection reposConn, final Locale locale, final String emUser)
   {
      m_reposConn = reposConn;
      m_locale = locale;
      m_emUser = emUser;
      m_errors = new ArrayList<String>();
   }

   /**
    * @see oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtPropHandler#populateMap(java.lang.String,
    *      java.lang.String, java.lang.String, java.lang.String, java.lang.String)
    */
   @Override
   public void populateMap(String targetName, String targetType, String cloneType, String inputFile, String innerDpName) throws Exception
   {
      initialize(targetName, targetType, inputFile);
      prepare(cloneType, innerDpName);
   }

   /**
    * @param targetName
    * @param targetType
    * @param cloneType
    * @param propertyMap
    * @param innerDpName
    */
   public void populateMap(String targetName, String targetType, String cloneType, Map<String, Object> propertyMap, String innerDpName) throws Exception
   {
      // Populate the property map from the Map object
      m_propertiesMap = propertyMap;

      // Get the target instance
      m_targetInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);

      // Prepare the map for DB Clone operation
      prepare(cloneType, innerDpName);
   }

   /**
    * Loads the target instance, the resource-bundle and the property map from the input properties
    */
   private void initialize(final String targetName, final String targetType, final String inputFile) throws Exception
   {
      m_targetInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      m_rb = ResourceBundle.getBundle(DbCloneMgmtMsg.class.getName(), m_locale);
      final PropFileParser parser = new PropFileParser(inputFile);
      m_propertiesMap = parser.getPropertyMap();
      if (m_propertiesMap == null || m_propertiesMap.isEmpty())
      {
         s_log.info("Properties Map null or empty.");
         throw new Exception(m_rb.getString("INPUT_PROP_FILE_MISSING"));
      }
   }

   /**
    * Prepares the property map for the DB Clone operation
    */
   protected abstract void prepare(final String cloneType, final String innerDpName) throws Exception;

   @Override
   public Map<String, Object> getPropertiesMap()
   {
      return m_propertiesMap;
   }

   /**
    * @see oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtPropHandler#getErrors()
    */
   @Override
   public List<String> getErrors()
   {
      return m_errors;
   }

   /**
    * Validates and populates the properties for database storage configuration and Flash Recovery Area
    */
   protected void handleDbStorage()
   {
      // For the DB storage type and file location
      boolean checkFra = false;
      String storageType = null;
      if (m_propertiesMap.containsKey("DB_STORAGE_TYPE"))
      {
         storageType = (String) m_propertiesMap.get("DB_STORAGE_TYPE");
         // Only "FS" and "ASM" are accepted, compared case-sensitively, and the FRA checks run
         // only when a valid type and a file location are both present.
         if (!("FS".equals(storageType) || "ASM".equals(storageType)))
            m_errors.add(m_rb.getString("DB_STORAGE_TYPE_INVALID"));
         else if (!m_propertiesMap.containsKey("DB_FILE_LOC"))
            m_errors.add(m_rb.getString("DB_FILE_LOC_MISSING"));
         else
         {
            checkFra = true;

            // Flag to differentiate whether to use OFA for the destination Oracle Home
            if (m_propertiesMap.containsKey("USE_OFA"))
            {
               final String useOfa = (String) m_propertiesMap.get("USE_OFA");
               // An invalid USE_OFA is reported and then falls through to the "false" branch, so
               // the map still ends up holding a normalised value.
               if (!("Y".equalsIgnoreCase(useOfa) || "N".equalsIgnoreCase(useOfa)))
                  m_errors.add(m_rb.getString("USE_OFA_INVALID"));

               if ("Y".equalsIgnoreCase(useOfa))
               {
                  // Check if the temporary file location is provided
                  if (!m_propertiesMap.containsKey("OFA_TEMP_FILE_LOCATION"))
                     m_errors.add(m_rb.getString("TEMP_FILE_LOC_MISSING"));

                  if (!m_propertiesMap.containsKey("OFA_REDO_LOG_LOCATION"))
                     m_errors.add(m_rb.getString("REDO_LOG_LOC_MISSING"));

                  if (!m_propertiesMap.containsKey("OFA_CONTROL_FILE_LOCATION"))
                     m_errors.add(m_rb.getString("CTRL_FILE_LOC_MISSING"));
                  
                  // Set the USE_OFA parameter to true on enabling it
                  m_propertiesMap.put("USE_OFA", "true");
               } 
               else  // The USE_OFA parameter is N
               {
                  m_propertiesMap.put("USE_OFA", "false");
               }
            }
         }
      }
      else
         m_errors.add(m_rb.getString("DB_STORAGE_TYPE_MISSING"));

      // storageType is valid here; it is copied to the FRA storage type so the FRA uses the same
      // storage as the data files.
      if (checkFra)
         handleFra(storageType);
   }

   /**
    * Validates and populates the properties for FRA Configuration
    */
   protected void handleFra(String storageType)
   {
      if (m_propertiesMap.containsKey("USE_FRA"))
      {
         String useFra = (String) m_propertiesMap.get("USE_FRA");
         if (!("Y".equalsIgnoreCase(useFra) || "N".equalsIgnoreCase(useFra)))
            m_errors.add(m_rb.getString("USE_FRA_INVALID"));

         // Only "Y" enables FRA; any other value, valid or not, leaves the FRA keys untouched
         // apart from removing USE_FRA.
         if ("Y".equalsIgnoreCase(useFra))
         {
            m_propertiesMap.put("FRA_STORAGE_TYPE", storageType);
            
            if (m_propertiesMap.containsKey("FRA_LOC"))
            {
               final String fraLoc = (String) m_propertiesMap.get("FRA_LOC");
               m_propertiesMap.put("FLASH_REC_AREA", fraLoc);
               m_propertiesMap.remove("FRA_LOC");
            }
            else
               m_errors.add(m_rb.getString("FRA_LOC_MISSING"));
            if (m_propertiesMap.containsKey("FRA_SIZE"))
            {
               final String fraSize = (String) m_propertiesMap.get("FRA_SIZE");
               try
               {
                  // Only checks that the value parses as an int, for example "4096" passes and
                  // "4G" fails; the original string is stored, and negative values pass.
                  Integer.parseInt(fraSize);
                  m_propertiesMap.put("FLASH_REC_AREA_SIZE", fraSize);
                  m_propertiesMap.remove("FRA_SIZE");
               }
               catch (NumberFormatException nfe)
               {
                  s_log.warning("Exception while parsing " + fraSize, nfe.getMessage());
                  m_errors.add(m_rb.getString("FRA_SIZE_INVALID"));
               }
            }
            else
               m_errors.add(m_rb.getString("FRA_SIZE_MISSING"));
            
           // Flag to differentiate whether the database archive log mode should be enabled or disabled.
            if (m_propertiesMap.containsKey("ARCHIVE_LOG_MODE"))
            {
               final String archiveLogMode = (String) m_propertiesMap.get("ARCHIVE_LOG_MODE");
               if (!("Y".equalsIgnoreCase(archiveLogMode) || "N".equalsIgnoreCase(archiveLogMode)))
                  m_errors.add(m_rb.getString("ARCHIVE_LOG_MODE_INVALID"));

               // Any value that is not Y, including an invalid one that was just reported, becomes
               // "NO".
               if ("Y".equalsIgnoreCase(archiveLogMode))
               {
                  // Set the ARCHIVE_LOG_MODE parameter to YES to enable Archive Log Mode
                  m_propertiesMap.put("ARCHIVE_LOG_MODE", "YES");
               } 
               else  // The ARCHIVE_LOG_MODE parameter is N
               {
                  m_propertiesMap.put("ARCHIVE_LOG_MODE", "NO");
               }
            }
         }

         // USE_FRA is removed whenever it was present, including after a validation error.
         m_propertiesMap.remove("USE_FRA");
      }
   }

   /**
    * Validates and populates the properties for storage configuration for both EMC and non-EMC storage
    */
   protected void handleStorageVolumeConfiguration(boolean isEMCStorage)
   {
      if (!m_propertiesMap.containsKey("MOUNT_POINT_LIST"))
         m_errors.add(m_rb.getString("MOUNT_POINT_LIST_MISSING"));
      if (isEMCStorage)
      {
         if (!m_propertiesMap.containsKey("MOUNT_ADDL_SIZE_LIST"))
            m_errors.add(m_rb.getString("MOUNT_ADDL_SIZE_LIST_MISSING"));
      }
   }
   
   /**
    * Validates and populates the properties for Live Snapshot clone type
    */
   protected void handleLiveSnapshot()
   {
      m_propertiesMap.put("IS_SAVE_PROFILE", "Y");
      
      // Populate default Profile Name
      final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aaa", Locale.getDefault());
      final String currentDate = sdf.format(new Date());
      String targetTypeDisplayString = "";
      // Target types other than these two leave an empty prefix, so the name then starts with a
      // space.
      if ("oracle_database".equals(m_targetInst.getType()))
         targetTypeDisplayString = "Database";
      else if ("rac_database".equals(m_targetInst.getType()))
         targetTypeDisplayString = "RAC";
      String profileName = targetTypeDisplayString + " " + m_targetInst.getName() + " Profile " + currentDate;
      // The name is cut to 64 characters, which can chop the date at the end; for example
      // "Database DB1 Profile 05-03-2024 10:15 AM" is 40 characters and stays whole.
      if (profileName.length() > 64)
         profileName = profileName.substring(0, 64);
      m_propertiesMap.put("NEW_PROFILE_NAME", profileName);
      
      // If the OS lookup fails, an empty string is used and the profile location is built without
      // the OS folder part.
      String hostOs = "";
      try
      {
         hostOs = DbCloneMgmtUtil.getHostOsType(m_targetInst.getHost());
      }
      catch (Exception e)
      {
         s_log.warning("Error getting host OS type");
      }
      // If the target has no DBVersion property, null is stored and passed to the folder builder.
      final String dbVersion = m_targetInst.getProperty("DBVersion");
      m_propertiesMap.put("PROFILE_VERSION", dbVersion);
      final String profileLocation = "Database Provisioning Profiles" 
            + DbCloneMgmtUtil.getFolderWithSep(dbVersion, true, true)
            + DbCloneMgmtUtil.getFolderWithSep(hostOs, false, false);
      m_propertiesMap.put("NEW_PROFILE_LOCATION", profileLocation);
      m_propertiesMap.put("PROFILE_VENDOR", "Oracle");
      final String profileInfo = "Database Snapshot Profile created from " 
            + m_targetInst.getDisplayName();
      m_propertiesMap.put("PROFILE_DESC", profileInfo);
      m_propertiesMap.put("PROFILE_NOTES", profileInfo);
      
    //Default value to define a profile as Dynamic Live Snapshot Profile
      m_propertiesMap.put("CREATE_DATA_OPTION", "true");
      
   }
   
   /**
    * Validates and populates the Grid Infrastructure credentials
    */
   protected void handleGICreds(String destHostName) throws Exception
   {
      if (m_propertiesMap.containsKey("GI_HOST_CRED"))
      {
         String giCredsValue = (String) m_propertiesMap.get("GI_HOST_CRED");
         // split drops trailing empty strings, so "abc:" yields one element and gets ":" plus the
         // EM user appended, giving "abc::user".
         String[] credsValueArr = giCredsValue.split(":");
         // A single token is taken as a credential name owned by the EM user; "NAME:OWNER" is kept
         // as is, and three or more parts are reported but still copied into the map.
         if (credsValueArr.length == 1)      //no host user name specified, using the em_user
            giCredsValue = giCredsValue + ":" + m_emUser;               
         else if (credsValueArr.length > 2)      //invalid combination of user name and password specified
            m_errors.add(m_rb.getString("GI_HOST_CREDS_INVALID_FORMAT"));
         
         // The value is stored under the named-credential key even when the format was rejected,
         // so callers have to check the errors list.
         m_propertiesMap.put("GI_HOST_NORMAL_NAMED_CRED", giCredsValue);
         m_propertiesMap.remove("GI_HOST_CRED");
      }
      else
      {
         //if preferred creds not set, then record an error
         EMCredentialReference prefCredsRef = null;
         if (CredsUtil.isPrefCredsSet("HostCredsNormal", destHostName, "host"))
         {
            // The preferred credentials are looked up only when some are set; otherwise the
            // reference stays null and an error is recorded.
            prefCredsRef = DbCloneMgmtUtil.fetchCredentialReference(m_reposConn, m_emUser, "", destHostName, "host", "HostCredsNormal");   
         }
       
         if (null == prefCredsRef)
            m_errors.add(m_rb.getString("GI_HOST_CREDS_MISSING"));
         else
            m_propertiesMap.put("GI_HOST_NORMAL_PREF_CRED_SET_NAME", "HostCredsNormal");
      }
   }
   
   /**
    * Validates and populates the backup details of the source database
    * 
    * @param innerDpName
    * @throws Exception
    */
   protected void handleDbBackup(final String innerDpName) throws Exception
   {
      // Determine if refresh database option is enabled. If yes determine the source database
      // details and fetch the backup details.
      final String refreshDb = (String) m_propertiesMap.get("REFRESH_DATABASE");
      String targetName = null;
      String targetType = null;
      // With refresh enabled the backups belong to the source database named in the properties,
      // not to the handler's own target.
      if ("true".equals(refreshDb))
      {
         // fetch the backup details of the source database
         targetName = (String) m_propertiesMap.get("SRC_DB_TARGET_NAME");
         targetType = (String) m_propertiesMap.get("SRC_DB_TARGET_TYPE");
      }
      else
      {
         targetName = m_targetInst.getName();
         targetType = m_targetInst.getType();
      }
      
      // Determine the backup profile details for RMAN and DNFS to obtain the backup identification values
      final String targetGuid = DLMCommonUtil.fetchTargetGUID(m_reposConn, targetName, targetType);
      List<DbBackupSummaryBean> beanList = null;
      boolean computeProfileDetails = false;
      // A null innerDpName makes the string switch throw NullPointerException.
      switch (innerDpName)
      {
         case "RMAN_PROFILE" :
            // if either the profile name or backup name property-values are populated, then fetch the profile details through the beans
            if (m_propertiesMap.containsKey("PROFILE_NAME") || m_propertiesMap.containsKey("BACKUP_NAME"))
            {
               computeProfileDetails = true;
               beanList = DbCloneMgmtUtil.fetchRmanProfiles(m_reposConn, targetGuid);
            }
            else if (!m_propertiesMap.containsKey("BACKUP_TAG"))
               m_errors.add(m_rb.getString("BACKUP_DETAILS_NOT_SPECIFIED"));
            else if (!m_propertiesMap.containsKey("CONTROL_FILE_TAG"))
            {
               String backupTagName = (String)m_propertiesMap.get("BACKUP_TAG");
               m_propertiesMap.put("CONTROL_FILE_TAG", backupTagName);
            }
            break;

            case "DNFS_PROFILE" :
               // if either the profile name or backup name property-values are populated, then fetch the profile details through the beans
               if (m_propertiesMap.containsKey("PROFILE_NAME") || m_propertiesMap.containsKey("BACKUP_NAME"))
                  computeProfileDetails = true;
               else
               {
                  m_errors.add(m_rb.getString("PROFILE_DETAILS_NOT_SPECIFIED"));    // profile name or backup name required
                  // Leaving the switch here keeps computeProfileDetails false, so no bean lookup
                  // or matching is done.
                  break;   // no further processing required
               }
               beanList = DbCloneMgmtUtil.fetchRmanImageProfiles(m_reposConn, targetGuid);
               break;
            
            case "SNAP" :
               // if either the profile name or backup name property-values are populated, then fetch the profile details through the beans
               if (m_propertiesMap.containsKey("PROFILE_NAME") || m_propertiesMap.containsKey("BACKUP_NAME"))
                  computeProfileDetails = true;
               else
               {
                  m_errors.add(m_rb.getString("PROFILE_DETAILS_NOT_SPECIFIED"));    // profile name or backup name required
                  break;   // no further processing required
               }
               beanList = DbCloneMgmtUtil.fetchDbSnapshotProfiles(m_reposConn, targetGuid);
               break;
            
            default :
               // do nothing
      }
      
      if (computeProfileDetails)
      {
         final String profileName = (String) m_propertiesMap.get("PROFILE_NAME");
         final String backupName = (String) m_propertiesMap.get("BACKUP_NAME");
         // An empty or missing backup list records a message naming the handler's own target, even
         // when the backups were looked up for the refresh source database.
         if (beanList == null || beanList.isEmpty())
         {
            final MessageFormat msgFmt = new MessageFormat(m_rb.getString("NO_BACKUPS_AVAILABLE"));
            Object[] arg = { m_targetInst.getName() };
            m_errors.add(msgFmt.format(arg));
         }
         else
         {
            String profileLoc = null;
            String profileVersionUrn = null;
            // Determine the profile version URN on matching the profile name and backup name
            for (DbBackupSummaryBean iterBean : beanList)
            {
               // profileName or backupName may be null when only one of the two keys was supplied,
               // and profileName.equals would then throw.
               if (profileName.equals(iterBean.getProfileName()) && backupName.equals(iterBean.getBackupName()))
               {
                  profileLoc = iterBean.getProfileLoc();
                  profileVersionUrn = iterBean.getVersionUrn();
                  break;
               }
            }
            
            // No matching profile leaves both values null, which is reported as invalid backup
            // details.
            if (DbCloneMgmtUtil.isNullOrEmpty(profileLoc) || DbCloneMgmtUtil.isNullOrEmpty(profileVersionUrn))
               m_errors.add(m_rb.getString("INVALID_BACKUP_DETAILS"));
            else
            {
               // Populate the property map
               m_propertiesMap.put("PROFILE_INTERNAL_PATH", profileLoc);
               m_propertiesMap.put("PROFILE_VERSION_URN", profileVersionUrn);
               // The user-facing names are removed only once they have been resolved to an
               // internal path and a version URN.
               m_propertiesMap.remove("PROFILE_NAME");
               m_propertiesMap.remove("BACKUP_NAME");
            }
         }
      }
      
      if (m_propertiesMap.containsKey("BACKUP_LOC"))
      {
         final String backupLoc = (String)m_propertiesMap.get("BACKUP_LOC");
         m_propertiesMap.put("BACKUP_LOCATION_NAME", backupLoc);
         m_propertiesMap.remove("BACKUP_LOC");
      }
      
   }
   
   /**
    * Validates and populates the source Database target credentials
    * 
    * @throws Exception
    */
   protected void handleSrcDbCreds() throws Exception
   {
      if (m_propertiesMap.containsKey("SRC_DB_CRED"))
      {
         String dbCredsValue = (String) m_propertiesMap.get("SRC_DB_CRED");
         String[] credsValueArr = dbCredsValue.split(":");
         // Unlike the host variants, the database credential stays under its input key SRC_DB_CRED
         // and is only rewritten when the owner is added.
         if (credsValueArr.length == 1)      //no db user name specified, using the em_user
         {
            dbCredsValue = dbCredsValue + ":" + m_emUser;
            m_propertiesMap.put("SRC_DB_CRED", dbCredsValue);
         }
         else if (credsValueArr.length > 2)      //invalid combination of user name and password specified
            m_errors.add(m_rb.getString("SRC_DB_CREDS_INVALID_FORMAT"));
      }
      else
      {
         //if preferred creds not set, then record an error
         EMCredentialReference prefCredsRef = null;
         // The SYSDBA preferred credentials are checked against the handler's own target; when
         // they are found, no marker property is added.
         if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA", m_targetInst.getName(), m_targetInst.getType()))
         {
            prefCredsRef = DbCloneMgmtUtil.fetchCredentialReference(m_reposConn, m_emUser, "", m_targetInst.getName(), m_targetInst.getType(), "DBCredsSYSDBA");   
         }
       
         if (null == prefCredsRef)
            m_errors.add(m_rb.getString("SRC_DB_CREDS_MISSING"));
      }
   }
   
   /**
    * Validates and populates the source Host target credentials
    * 
    * @throws Exception
    */
   protected void handleSrcHostCreds() throws Exception
   {
      if (m_propertiesMap.containsKey("SRC_HOST_CRED"))
      {
         String hostCredsValue = (String) m_propertiesMap.get("SRC_HOST_CRED");
         String[] credsValueArr = hostCredsValue.split(":");
         if (credsValueArr.length == 1)      //no host user name specified, using the em_user
            hostCredsValue = hostCredsValue + ":" + m_emUser;               
         else if (credsValueArr.length > 2)      //invalid combination of user name and password specified
            m_errors.add(m_rb.getString("SRC_HOST_CREDS_INVALID_FORMAT"));
         
         m_propertiesMap.put("SRC_HOST_NORMAL_NAMED_CRED", hostCredsValue);
         m_propertiesMap.remove("SRC_HOST_CRED");
      }
      else
      {
         //if preferred creds not set, then record an error
         EMCredentialReference prefCredsRef = null;
         // The preferred host credentials are checked on the host of the source target.
         if (CredsUtil.isPrefCredsSet("HostCredsNormal", m_targetInst.getHost(), "host"))
         {
            prefCredsRef = DbCloneMgmtUtil.fetchCredentialReference(m_reposConn, m_emUser, "", m_targetInst.getHost(), "host", "HostCredsNormal");   
         }
       
         if (null == prefCredsRef)
            m_errors.add(m_rb.getString("SRC_HOST_CREDS_MISSING"));
         else
            m_propertiesMap.put("SRC_HOST_NORMAL_PREF_CRED_SET_NAME", "HostCredsNormal");
      }
   }
   
   /**
    * Validates and populates the destination Database identification properties
    */
   protected void handleDestIdentification()
   {
      if (m_propertiesMap.containsKey("GLOBAL_DB_NAME"))
      {
         final String cloneGdbName = (String) m_propertiesMap.get("GLOBAL_DB_NAME");
         String dbUniqueName;
         // The 128-character limit covers the full global name including its domain; the
         // 30-character limit below covers only the part before the first dot.
         if (cloneGdbName.length() > 128)
            m_errors.add(m_rb.getString("GLOBAL_DB_NAME_LENGTH_ERROR"));
         else
         {
            dbUniqueName = cloneGdbName;
            // "sales.example.com" gives the unique name "sales" and the domain "example.com".
            final int domainIndex = cloneGdbName.indexOf(".");
            if (domainIndex != -1)
               dbUniqueName = cloneGdbName.substring(0, domainIndex);
            
            if (dbUniqueName.length() > 30)
            {
               final MessageFormat msgFmt = new MessageFormat(m_rb.getString("DB_UNIQUE_NAME_LENGTH_ERROR"));
               Object[] arg = { dbUniqueName };
               m_errors.add(msgFmt.format(arg));
            }
            
            // An input such as ".abc" leaves an empty unique name, and charAt(0) then throws
            // StringIndexOutOfBoundsException.
            if (!DbCloneMgmtUtil.isAsciiAlphabet(dbUniqueName.charAt(0)))
               m_errors.add(m_rb.getString("GLOBAL_DB_NAME_FIRST_CHAR_ERROR"));
            
            if (!DbCloneMgmtUtil.isDbNameValid(dbUniqueName))
               m_errors.add(m_rb.getString("GLOBAL_DB_NAME_INVALID_CHAR"));
            // The name is moved to its new key even when the checks above recorded errors.
            m_propertiesMap.put("COMMON_GLOBAL_DB_NAME", cloneGdbName);
            m_propertiesMap.remove("GLOBAL_DB_NAME");
            
            //consider the clone global db name as the default db display name
            if (m_propertiesMap.containsKey("DB_DISPLAY_NAME"))
            {
               String dbDisplayName = (String) m_propertiesMap.get("DB_DISPLAY_NAME");
               m_propertiesMap.put("DB_TARGET_DISPLAY_NAME", dbDisplayName);
               m_propertiesMap.remove("DB_DISPLAY_NAME");
            }
            else
               m_propertiesMap.put("DB_TARGET_DISPLAY_NAME", cloneGdbName);
            
            // A domain given explicitly takes precedence over one derived from the global name; a
            // trailing dot gives an empty domain, which is not stored.
            if (!m_propertiesMap.containsKey("COMMON_DOMAIN_NAME") && domainIndex != -1)
            {
               final String domainName = cloneGdbName.substring(domainIndex + 1);
               if (!DbCloneMgmtUtil.isNullOrEmpty(domainName))
                  m_propertiesMap.put("COMMON_DOMAIN_NAME", domainName);
            }
            
            //consider that the destination database target name is same as the global database name
            m_propertiesMap.put("DB_TARGET_NAME", cloneGdbName);
         }
      }
      else
         m_errors.add(m_rb.getString("GLOBAL_DB_NAME_MISSING"));

      if (m_propertiesMap.containsKey("DB_SID"))
      {
         final String dbSid = (String) m_propertiesMap.get("DB_SID");
         // An over-length SID is reported, but the remaining checks still run; an empty SID would
         // throw at charAt(0).
         if (dbSid.length() > 8)
            m_errors.add(m_rb.getString("SID_LENGTH_ERROR"));
         if (!DbCloneMgmtUtil.isAsciiAlphabet(dbSid.charAt(0)))
            m_errors.add(m_rb.getString("SID_FIRST_CHAR_ERROR"));
         if (!DbCloneMgmtUtil.isSidValid(dbSid))
            m_errors.add(m_rb.getString("SID_INVALID_CHAR"));
         // The SID is moved to its new key even when errors were recorded.
         m_propertiesMap.put("COMMON_DB_SID", dbSid);
         m_propertiesMap.remove("DB_SID");
      }
      else
         m_errors.add(m_rb.getString("SID_MISSING"));
   }

   /**
    * Validates and populates the destination logistics i.e. the destination Oracle Home and
    * host properties
    */
   protected void handleDestLogistics(String innerDpName) throws Exception
   {
      if (m_propertiesMap.containsKey("DATABASE_TYPE"))
      {
         final String dbType = (String) m_propertiesMap.get("DATABASE_TYPE");
         // Type codes are case-sensitive; RAC One Node reuses the RAC handling and is marked only
         // by the IS_RAC_ONE flag.
         if ("SI".equals(dbType))
         {
            m_propertiesMap.put("DATABASE_TYPE", "dbTypeSI");
            handleDbTypeSI(innerDpName);
         } 
         else if ("RAC".equals(dbType))
         {
            m_propertiesMap.put("DATABASE_TYPE", "dbTypeRAC");
            handleDbTypeRAC(innerDpName);
         } 
         else if ("RAC_ONE".equals(dbType))
         {
            m_propertiesMap.put("DATABASE_TYPE", "dbTypeRAC");
            m_propertiesMap.put("IS_RAC_ONE", "Y");
            handleDbTypeRAC(innerDpName);
         } 
         else
            m_errors.add(m_rb.getString("DEST_DB_TYPE_INVALID"));
      } 
      else
         m_errors.add(m_rb.getString("DEST_DB_TYPE_MISSING"));
   }

   /**
    * Validates and populates the destination single instance database logistics properties
    */
   private void handleDbTypeSI(String innerDpName) throws Exception
   {
      String destHostName = null;
      boolean validDestHost = false;
      
      String oracleHomeLoc = null;
      
      //handle destination host
      if (m_propertiesMap.containsKey("DEST_HOST_NAME"))
      {
         destHostName = (String) m_propertiesMap.get("DEST_HOST_NAME");
         // A host that EM does not monitor is reported, and the Oracle Home, credentials and init
         // parameters are then all skipped.
         if (DbCloneMgmtUtil.isTargetMonitoredByEM(m_reposConn, destHostName, "host"))
         {
            validDestHost = true;
            
            //set the selected destination host as target host list since only one host is specified in case of SI
            m_propertiesMap.put("TARGET_HOST_LIST", destHostName);
            m_propertiesMap.remove("DEST_HOST_NAME");
         }
         else
            m_errors.add(m_rb.getString("DEST_HOST_INVALID"));
      }
      else
         m_errors.add(m_rb.getString("DEST_HOST_MISSING"));
      
      //handle destination Oracle Home
      if (m_propertiesMap.containsKey("ORACLE_HOME_LOC"))
         oracleHomeLoc = (String) m_propertiesMap.get("ORACLE_HOME_LOC");
      else
         m_errors.add(m_rb.getString("ORACLE_HOME_NAME_MISSING"));
      
      // The Oracle Home lookup and everything after it run only when both the host and the home
      // are usable, so a bad host hides any missing-credential errors.
      if (validDestHost && !DbCloneMgmtUtil.isNullOrEmpty(oracleHomeLoc))
      {
         // The bean returned here is used without a null check.
         OracleHomeSummaryBean ohSummaryBean = DbCloneMgmtUtil.fetchOracleSummary(m_reposConn, destHostName, oracleHomeLoc);
         m_propertiesMap.put("ORACLE_HOME_NAME", ohSummaryBean.getOracleHomeName());
         m_propertiesMap.put("ORACLE_BASE_LOC", ohSummaryBean.getOracleBaseLoc());
         
         handleDestHostCreds(destHostName, "host");
         // Root credentials are needed only for snapshot ("SNAP") deployments.
         if ("SNAP".equals(innerDpName))
            handleRootCreds(destHostName, "host");
         setTempWorkingDir(destHostName);
         
         handleInitParams();
      }
   }
   
   /**
    * Validates and populates the destination RAC database logistics properties
    */
   private void handleDbTypeRAC(String innerDpName) throws Exception
   {
      if (m_propertiesMap.containsKey("CLUSTERNAME"))
      {
         final String clusterName = (String) m_propertiesMap.get("CLUSTERNAME");
         if (m_propertiesMap.containsKey("RAC_NODE_LIST"))
         {
            // All the clones are admin managed
            m_propertiesMap.put("RAC_CONFIG_TYPE", "ADMIN_MANAGED");  
            
            // Decide on a reference node from the RAC nodes list
            String referenceNode = null;          // for working directory and base OH computation
            final String racNodeList = (String) m_propertiesMap.get("RAC_NODE_LIST");
            List<String> nodeList = DbCloneMgmtUtil.explodeString(racNodeList, ",");
            // A list with no entries is reported just as a missing key would be, yet the cluster
            // credentials below are still checked.
            if (nodeList != null && !nodeList.isEmpty())
            {
               //If only 1 node is selected even a 2+ remote node cluster, consider that single node as reference node 
               if (nodeList.size() == 1)
                  referenceNode = nodeList.get(0); 
               else
                  referenceNode = DbCloneMgmtUtil.computeRacReferenceNode(m_reposConn, clusterName, nodeList);
               
               // Populate the property map with the target host
               m_propertiesMap.put("TARGET_HOST_LIST", referenceNode); // Only a single node as reference node
               
               // Populate the temporary working directory
               setTempWorkingDir(referenceNode);
               
               // Fetch the destination Oracle Home details from the reference node
               if (m_propertiesMap.containsKey("ORACLE_HOME_LOC"))
               {
                  String oracleHomeLoc = (String) m_propertiesMap.get("ORACLE_HOME_LOC");
                  OracleHomeSummaryBean ohSummaryBean = DbCloneMgmtUtil.fetchOracleSummary(m_reposConn, referenceNode, oracleHomeLoc);
                  m_propertiesMap.put("ORACLE_HOME_NAME", ohSummaryBean.getOracleHomeName());
                  m_propertiesMap.put("ORACLE_BASE_LOC", ohSummaryBean.getOracleBaseLoc());
                  
                  handleInitParams();
               }
               else
                  m_errors.add(m_rb.getString("ORACLE_HOME_NAME_MISSING"));
            } 
            else
               m_errors.add(m_rb.getString("RAC_NODES_LIST_MISSING"));
            
            //handle the cluster credentials after the other checks
            handleDestHostCreds(clusterName, "cluster");
            
            if ("SNAP".equals(innerDpName))   
               handleRootCreds(clusterName, "cluster");
         }
         else m_errors.add(m_rb.getString("RAC_NODES_LIST_MISSING"));
      }  
      else
         m_errors.add(m_rb.getString("CLUSTER_NAME_MISSING"));
   }

   /**
    * Validates and populates the destination host credentials for SI database and RAC cluster target
    */
   protected void handleDestHostCreds(String hostName, String targetType) throws Exception
   {
      if (m_propertiesMap.containsKey("DEST_HOST_CRED"))
      {
         String hostCredsValue = (String) m_propertiesMap.get("DEST_HOST_CRED");
         String[] credsValueArr = hostCredsValue.split(":");
         // When the owner is appended the value is written here and then again just below; the
         // second write is the one that sticks.
         if (credsValueArr.length == 1)      //no host user name specified, using the em_user
         {
            hostCredsValue = hostCredsValue + ":" + m_emUser;
            m_propertiesMap.put("HOST_NORMAL_NAMED_CRED", hostCredsValue);
         }
         else if (credsValueArr.length > 2)      //invalid combination of user name and password specified
            m_errors.add(m_rb.getString("DEST_HOST_CREDS_INVALID_FORMAT"));
         // This runs whatever the number of tokens, so a value with too many parts is still passed
         // on alongside the recorded error.
         m_propertiesMap.put("HOST_NORMAL_NAMED_CRED", hostCredsValue);
         m_propertiesMap.remove("DEST_HOST_CRED");
      }
      else
      {
         //if preferred creds not set, then record an error
         EMCredentialReference prefCredsRef = null;
         if (CredsUtil.isPrefCredsSet("HostCredsNormal", hostName, targetType))
         {
            prefCredsRef = DbCloneMgmtUtil.fetchCredentialReference(m_reposConn, m_emUser, "", hostName, targetType, "HostCredsNormal");   
         }
       
         if (null == prefCredsRef)
            m_errors.add(m_rb.getString("DEST_HOST_CREDS_MISSING"));
         else
            m_propertiesMap.put("HOST_NORMAL_PREF_CRED_SET_NAME", "HostCredsNormal");
      }
   }
   
   /**
    * Validates and populates the destination root credentials for SI database and RAC cluster target
    */
   protected void handleRootCreds(String target, String targetType) throws Exception
   {
      if (m_propertiesMap.containsKey("DEST_ROOT_CRED"))
      {
         String rootCredsValue = (String) m_propertiesMap.get("DEST_ROOT_CRED");
         String[] credsValueArr = rootCredsValue.split(":");
         if (credsValueArr.length == 1)      //no host user name specified, using the em_user
         {
            rootCredsValue = rootCredsValue + ":" + m_emUser;
            m_propertiesMap.put("HOST_PRIV_NAMED_CRED", rootCredsValue);
         }
         else if (credsValueArr.length > 2)      //invalid combination of user name and password specified
            m_errors.add(m_rb.getString("DEST_ROOT_CREDS_INVALID_FORMAT"));
            // These two lines run after the if/else chain whatever the token count, even though
            // their indentation suggests they belong to the else branch.
            m_propertiesMap.put("HOST_PRIV_NAMED_CRED", rootCredsValue);
            m_propertiesMap.remove("DEST_ROOT_CRED");
      }
      else
      {
         //if preferred creds not set, then record an error
         EMCredentialReference prefCredsRef = null;
         // Privileged credentials use the HostCredsPriv set against the same host or cluster
         // target as the normal credentials.
         if (CredsUtil.isPrefCredsSet("HostCredsPriv", target, targetType))
         {
            prefCredsRef = DbCloneMgmtUtil.fetchCredentialReference(m_reposConn, m_emUser, "", target, targetType, "HostCredsPriv");   
         }
       
         if (null == prefCredsRef)
            m_errors.add(m_rb.getString("DEST_ROOT_CREDS_MISSING"));
         else
            m_propertiesMap.put("HOST_PRIV_PREF_CRED_SET_NAME", "HostCredsPriv");
      }
   }
   
   /**
    * Validates and populates properties for SI and RAC database configuration
    */
   protected void handleDbConfiguration(String cloneType, String innerDpName) throws Exception
   {
      if (!m_propertiesMap.containsKey("LISTENER_PORT"))
         m_errors.add(m_rb.getString("LISTENER_PORT_MISSING"));
      else
      {
         final String listenerPort = (String) m_propertiesMap.get("LISTENER_PORT");
         try
         {
            // Only checks that the value parses as an int; the port range is not checked.
            Integer.parseInt(listenerPort);
            
            //If the db deployment method is Local Disk Duplicate, then check whether the selected listener port is managed by the Destination Oracle Home (DOH)
            //or it is a Grid Infrastructure (GI) Listener.
            if ("DUPLICATE".equals(innerDpName) && "LIVE".equals(cloneType))
            {
               final String oracleHomeName = (String) m_propertiesMap.get("ORACLE_HOME_NAME");
               if (!DbCloneMgmtUtil.isNullOrEmpty(oracleHomeName))
               {
                  final String destListenerType = DbCloneMgmtUtil.isListenerAssociatedWithOracleHome(m_reposConn, oracleHomeName, listenerPort) 
                        ? "DEST_DB_HOME" : "GRID_INFRA"; 
                  m_propertiesMap.put("DEST_LISTENER_SELECTION", destListenerType);
               }
               else
                  s_log.info("Oracle Home target name property null or empty.");
               }
         }
         catch (NumberFormatException nfe)
         {
            s_log.warning("Exception while parsing " + listenerPort, nfe.getMessage());
            m_errors.add(m_rb.getString("LISTENER_PORT_INVALID"));
         }
      }
      boolean commonForAll = false;
      if (m_propertiesMap.containsKey("DATABASE_PASSWORDS"))
      {
         // A single shared password leaves DATABASE_PASSWORDS in place; only snapshot deployments
         // also copy it to the three per-user keys below.
         m_propertiesMap.put("DB_ADMIN_PASSWORD_SAME", "true");
         commonForAll = true;
      }
      else
      {
         //The clone to be created will have different passwords for the SYS, SYSTEM and DBSNMP users
         if (!m_propertiesMap.containsKey("DB_SYS_PASSWORD") || !m_propertiesMap.containsKey("DB_SYSTEM_PASSWORD") || !m_propertiesMap.containsKey("DB_DBSNMP_PASSWORD"))
            m_errors.add(m_rb.getString("DATABASE_PASSWORDS_MISSING"));
         else
         {
            m_propertiesMap.put("DB_ADMIN_PASSWORD_SAME", "false");
            String sys = (String) m_propertiesMap.get("DB_SYS_PASSWORD");
            String system = (String) m_propertiesMap.get("DB_SYSTEM_PASSWORD");
            String dbsnmp = (String) m_propertiesMap.get("DB_DBSNMP_PASSWORD");
            
            m_propertiesMap.put("COMMON_DB_SYS_PASSWORD", sys);
            m_propertiesMap.put("COMMON_DB_SYSTEM_PASSWORD", system);
            m_propertiesMap.put("COMMON_DB_DBSNMP_PASSWORD", dbsnmp);
            
            m_propertiesMap.remove("DB_SYS_PASSWORD");
            m_propertiesMap.remove("DB_SYSTEM_PASSWORD");
            m_propertiesMap.remove("DB_DBSNMP_PASSWORD");
         }
      }
      
      if ("SNAP".equals(innerDpName) && commonForAll)
      {
         final String strVal = (String) m_propertiesMap.get("DATABASE_PASSWORDS");
         m_propertiesMap.put("COMMON_DB_SYS_PASSWORD", strVal);
         m_propertiesMap.put("COMMON_DB_SYSTEM_PASSWORD", strVal);
         m_propertiesMap.put("COMMON_DB_DBSNMP_PASSWORD", strVal);
      }
   }
   
   /**
    * Comman handling for the database init parameters for both SI and RAC databases
    */
   protected void handleInitParams() throws Exception
   {
      // For RAC the init parameters are read from the master instance rather than from the cluster
      // database.
      String referenceDb = m_targetInst.getName();
      if ("rac_database".equals(m_targetInst.getType()))
         referenceDb = CreateDBUtil.getMasterInstanceForRACDatabase(m_targetInst.getName());
      
      // The reference target is placed in the map only for the init-parameter call and is taken
      // out again right after.
      m_propertiesMap.put("REFERENCE_DB_TARGET", referenceDb);
      final List<String> inputParamsList = EMCLIInitParamsUtil.handleInitParameters(m_propertiesMap);
      m_propertiesMap.put("INIT_PARAM_LIST", inputParamsList);
      m_propertiesMap.remove("REFERENCE_DB_TARGET");
   }
   
   /**
    * Validates and populates the post-processing properties for Refresh Database
    * 
    * @param dbCreds the database admin credentials 
    */
   protected void handlePostProc(String dbCreds) throws Exception
   {
      // Post-Processing Data Scrubbing
      if (m_propertiesMap.containsKey("MASKING_DEFINITION_NAME"))
      {
         final String maskingDefnName = (String)m_propertiesMap.get("MASKING_DEFINITION_NAME");
         // The masking definition is checked against the handler's target, and the database
         // credentials are added only when it is valid and non-null.
         final boolean validMaskingDefn = DbCloneMgmtUtil.isMaskingDefinitionValid(m_reposConn, m_targetInst.getName(), m_targetInst.getType(), maskingDefnName);
         if (validMaskingDefn)
         {
            //add database credentials
            if(dbCreds != null)
               m_propertiesMap.put("dbCreds",dbCreds);
         }
         else
            m_errors.add(m_rb.getString("MASKING_DEFN_INVALID"));
      }
      
      // Post-Processing Pre-Clone Scripts
      if (m_propertiesMap.containsKey("PRE_CLONE_SCRIPT"))
      {
         final String preScript = (String)m_propertiesMap.get("PRE_CLONE_SCRIPT");
         m_propertiesMap.put("CUSTOM_PRE_SCRIPTS_URN", preScript);
         m_propertiesMap.remove("PRE_CLONE_SCRIPT");
      }
      
      // Post-Processing Post-Clone Scripts
      if (m_propertiesMap.containsKey("POST_CLONE_SCRIPT"))
      {
         final String postScript = (String)m_propertiesMap.get("POST_CLONE_SCRIPT");
         m_propertiesMap.put("CUSTOM_POST_SCRIPTS_URN", postScript);
         m_propertiesMap.remove("POST_CLONE_SCRIPT");
      }
      
      // Post-Processing Post-Clone SQL Script
      if (m_propertiesMap.containsKey("POST_CLONE_SQL_SCRIPT"))
      {
         final String postSqlScript = (String)m_propertiesMap.get("POST_CLONE_SQL_SCRIPT");
         m_propertiesMap.put("POST_SQL_SCRIPT_URN", postSqlScript);
         m_propertiesMap.remove("POST_CLONE_SQL_SCRIPT");
         
         // A post-clone SQL script requires both a run-as user and a password; each missing one is
         // reported on its own.
         if (m_propertiesMap.containsKey("POST_CLONE_SQL_USER"))
         {
            final String postSqlUser = (String)m_propertiesMap.get("POST_CLONE_SQL_USER");
            m_propertiesMap.put("RUN_AS_USER", postSqlUser);
            m_propertiesMap.remove("POST_CLONE_SQL_USER");
         }
         else
            m_errors.add(m_rb.getString("POST_SQL_USER_MISSING"));
         if (m_propertiesMap.containsKey("POST_CLONE_SQL_PWD"))
         {
            final String postSqlStrVal = (String)m_propertiesMap.get("POST_CLONE_SQL_PWD");
            m_propertiesMap.put("RUN_AS_USER_PWD", postSqlStrVal);
            m_propertiesMap.remove("POST_CLONE_SQL_PWD");
         }
         else
            m_errors.add(m_rb.getString("POST_SQL_PWD_MISSING"));
      }
      
      if (m_propertiesMap.containsKey("CREATE_DATA_PROFILE"))
      {
         String createProfile = (String) m_propertiesMap.get("CREATE_DATA_PROFILE");
         if (!("Y".equalsIgnoreCase(createProfile) || "N".equalsIgnoreCase(createProfile)))
            m_errors.add(m_rb.getString("CREATE_DATA_PROFILE_INVALID"));

         if ("Y".equalsIgnoreCase(createProfile))
         {
            //Enable creation of new profile for clone
            m_propertiesMap.put("IS_SAVE_TARGET_PROFILE", "Y");
            
            if (!m_propertiesMap.containsKey("NEW_PROFILE_NAME"))
               m_errors.add(m_rb.getString("NEW_PROFILE_NAME_MISSING"));
            
            if (m_propertiesMap.containsKey("NEW_PROFILE_PATH"))
            {
               final String newProfilePath = (String) m_propertiesMap.get("NEW_PROFILE_PATH");
               m_propertiesMap.put("NEW_PROFILE_LOCATION", newProfilePath);
               m_propertiesMap.remove("NEW_PROFILE_PATH");
            }
            else
               m_errors.add(m_rb.getString("NEW_PROFILE_PATH_MISSING"));
                 
            // Profile metadata
            final String cloneDbName = (String)m_propertiesMap.get("COMMON_GLOBAL_DB_NAME");
            // The default text relies on COMMON_GLOBAL_DB_NAME, so handleDestIdentification must
            // run first, otherwise the text ends with "null".
            final String profileInfo = "Data Profile created from " 
                  + cloneDbName;
            // Profile Description
            if (!m_propertiesMap.containsKey("NEW_PROFILE_DESC"))
               m_propertiesMap.put("PROFILE_DESC", profileInfo);
            else
            {
               final String profileDesc = (String) m_propertiesMap.get("NEW_PROFILE_DESC");
               m_propertiesMap.put("PROFILE_DESC", profileDesc);
               m_propertiesMap.remove("NEW_PROFILE_DESC");
            }
            // Profile Notes
            if (!m_propertiesMap.containsKey("NEW_PROFILE_NOTES"))
               m_propertiesMap.put("PROFILE_NOTES", profileInfo);
            else
            {
               final String profileNotes = (String) m_propertiesMap.get("NEW_PROFILE_NOTES");
               m_propertiesMap.put("PROFILE_NOTES", profileNotes);
               m_propertiesMap.remove("NEW_PROFILE_NOTES");
            }
            // Profile Vendor
            if (!m_propertiesMap.containsKey("NEW_PROFILE_VENDOR"))
               m_propertiesMap.put("PROFILE_VENDOR", "Oracle");
            else
            {
               final String profileVendor = (String) m_propertiesMap.get("NEW_PROFILE_VENDOR");
               m_propertiesMap.put("PROFILE_VENDOR", profileVendor);
               m_propertiesMap.remove("NEW_PROFILE_VENDOR");
            }
            // Profile Version
            if (m_propertiesMap.containsKey("NEW_PROFILE_VERSION"))
            {
               final String profileVersion = (String) m_propertiesMap.get("NEW_PROFILE_VERSION");
               m_propertiesMap.put("PROFILE_VERSION", profileVersion);
               m_propertiesMap.remove("NEW_PROFILE_VERSION");
            }
            
            if (m_propertiesMap.containsKey("NEW_PROFILE_TYPE"))
            {
               final String profileType = (String) m_propertiesMap.get("NEW_PROFILE_TYPE");
               if (!("RMAN".equals(profileType) || "DNFS".equals(profileType)))
                  m_errors.add(m_rb.getString("NEW_PROFILE_TYPE_INVALID"));
               else
               {
                  // Profile Type
                  m_propertiesMap.put("DATA_CONTENT_MODE", profileInfo);
                  m_propertiesMap.remove("NEW_PROFILE_TYPE");
                  }
               // The backup mode is still checked even when the profile type was invalid.
               String backupMode = null;
               if (m_propertiesMap.containsKey("NEW_PROFILE_BACKUP_MODE"))
               {
                  backupMode = (String) m_propertiesMap.get("NEW_PROFILE_BACKUP_MODE");
                  if (!("ONLINE".equals(backupMode) || "OFFLINE".equals(backupMode)))
                     m_errors.add(m_rb.getString("NEW_PROFILE_BACKUP_MODE_INVALID"));
                  else
                  {
                     // Backup Type
                     m_propertiesMap.put("BACKUP_TYPE", backupMode);
                     m_propertiesMap.remove("NEW_PROFILE_BACKUP_MODE");
                  }
               }
               else
                  m_errors.add(m_rb.getString("NEW_PROFILE_BACKUP_MODE_MISSING"));
               
               //For RMAN type profile, one more additional parameter for the tag
               if ("RMAN".equals(profileType))
               {
                  if (m_propertiesMap.containsKey("NEW_PROFILE_BACKUP_TAG"))
                  {
                     final String backupTag = (String) m_propertiesMap.get("NEW_PROFILE_BACKUP_TAG");
                     m_propertiesMap.put("BACKUP_FILE_TAG", backupTag);
                     m_propertiesMap.remove("NEW_PROFILE_BACKUP_TAG");
                  }
                  else
                     m_errors.add(m_rb.getString("NEW_PROFILE_BACKUP_TAG_MISSING"));
               }
               else
               {
                  String dnfsBackupMode = "";
                  // Backup Type for DNFS Profile
                  if ("ONLINE".equals(backupMode))
                     dnfsBackupMode = "OnlineImage";
                  else if ("OFFLINE".equals(backupMode))
                     dnfsBackupMode = "OfflineImage";
                  m_propertiesMap.put("BACKUP_TYPE", dnfsBackupMode);
               }
            }
            else
               m_errors.add(m_rb.getString("NEW_PROFILE_TYPE_MISSING"));
               
            // Backup Location
            if (m_propertiesMap.containsKey("NEW_PROFILE_BACKUP_LOC"))
            {
               final String backupLoc = (String) m_propertiesMap.get("NEW_PROFILE_BACKUP_LOC");
               m_propertiesMap.put("RMAN_BACKUP_LOCATION", backupLoc);
               m_propertiesMap.remove("NEW_PROFILE_BACKUP_LOC");
            }
            else
               m_errors.add(m_rb.getString("NEW_PROFILE_BACKUP_LOC_MISSING"));
            
            // Profile Retention Purge Policy Type
            if (m_propertiesMap.containsKey("NEW_PROFILE_PURGE_POLICY_TYPE"))
            {
               final String purgePolicyType = (String) m_propertiesMap.get("NEW_PROFILE_PURGE_POLICY_TYPE");
               // Only "DAYS" or "SNAPSHOTS" need a value; with no policy type given, "NONE" is
               // stored.
               if ("DAYS".equals(purgePolicyType) || "SNAPSHOTS".equals(purgePolicyType))
               {
                  m_propertiesMap.put("PROFILE_PURGE_POLICY_TYPE", purgePolicyType);
                  m_propertiesMap.remove("NEW_PROFILE_PURGE_POLICY_TYPE");
                  // Profile Retention Purge Policy Value
                  if (m_propertiesMap.containsKey("NEW_PROFILE_PURGE_POLICY_VALUE"))
                  {
                     final String value = (String) m_propertiesMap.get("NEW_PROFILE_PURGE_POLICY_VALUE");
                     try
                     {
                        // Only checks that the value parses as an int; zero and negative values
                        // are accepted.
                        Integer.parseInt(value);
                        m_propertiesMap.put("PROFILE_PURGE_POLICY_VALUE", value);
                        m_propertiesMap.remove("NEW_PROFILE_PURGE_POLICY_VALUE");
                     }
                     catch (NumberFormatException nfe)
                     {
                        s_log.warning("Exception while parsing " + value, nfe.getMessage());
                        m_errors.add(m_rb.getString("NEW_PROFILE_PURGE_POLICY_VALUE_INVALID"));
                     }
                  }
                  else
                     m_errors.add(m_rb.getString("NEW_PROFILE_PURGE_POLICY_VALUE_MISSING"));
               }
               else
                  m_errors.add(m_rb.getString("NEW_PROFILE_PURGE_POLICY_TYPE_INVALID"));
            }
            else
               m_propertiesMap.put("PROFILE_PURGE_POLICY_TYPE", "NONE");
         }
         else
            m_propertiesMap.put("IS_SAVE_TARGET_PROFILE", "N");
         
         m_propertiesMap.remove("CREATE_DATA_PROFILE");
      }
   }
   
   /**
    * Gets the default working directory for the host or cluster nodes and adds it to the property
    * map with key DB_TEMPLATE_STAGE, unless already present
    * 
    * @param hostName
    */
   protected void setTempWorkingDir(String hostName) throws Exception
   {
      // A stage directory already present in the input is kept; only a missing one is fetched from
      // the host.
      if (!m_propertiesMap.containsKey("DB_TEMPLATE_STAGE"))
         m_propertiesMap.put("DB_TEMPLATE_STAGE", DbCloneMgmtUtil.fetchEmStageDirectory(m_reposConn, hostName));
   }
   
   /**
    * This method checks that no database file location provided lies within a Read-Only
    * destination Oracle Home and records an error for each one that does
    */
   protected void handleRoohConfig()
   {
      // Handle parameters for DB Storage for File System deployments only
      String storageType = null;
      if (m_propertiesMap.containsKey("DB_STORAGE_TYPE"))
      {
         storageType = (String) m_propertiesMap.get("DB_STORAGE_TYPE");
         // The read-only home checks apply only to file system storage; ASM locations are not
         // checked.
         if ("FS".equals(storageType))
         {
            // Check if the destination Oracle Home is Read-Only Oracle Home enabled
            ROOHConfig destROOHConfig = null;
            final String oracleHomeLoc = (String) m_propertiesMap.get("ORACLE_HOME_LOC");
            final String destHostName = (String) m_propertiesMap.get("TARGET_HOST_LIST");
            try
            {
               // A failed lookup is only logged; the config stays null and every location check
               // below is skipped.
               destROOHConfig = TargetUtils.getROOHConfigFromReposForOH(EMSecurityContext.getConnection(), oracleHomeLoc, destHostName);
            }
            catch (Exception e)
            {
               s_log.warning("Error while checking if the destination Oracle Home provided" + 
                     "is enabled with ROOH: " + e.getLocalizedMessage(), e);
            }
            
            // Check if any of the database file locations provided is within an Oracle Home
            if (destROOHConfig != null && destROOHConfig.isROOH())
            {
               // Check for the file location for data-files
               if (ConfigUtil.isFileInDir(oracleHomeLoc, (String) m_propertiesMap.get("DB_FILE_LOC")))
                  m_errors.add(m_rb.getString("DBCLONE_DATAFILES_LOCATION_IN_ROOH"));
            }
            
            // Check for the file location for database temporary files, control-files and redo-log files only if USE_OFA = true
            if (m_propertiesMap.containsKey("USE_OFA"))
            {
               final String useOfa = (String) m_propertiesMap.get("USE_OFA");
               // This expects the "true"/"false" value written by handleDbStorage; a raw "Y" here
               // would skip the checks.
               if ("true".equalsIgnoreCase(useOfa))
               {
                  // Check for the file location for database temporary files
                  if (m_propertiesMap.containsKey("OFA_TEMP_FILE_LOCATION") && destROOHConfig != null && destROOHConfig.isROOH()
                        && ConfigUtil.isFileInDir(oracleHomeLoc, (String) m_propertiesMap.get("OFA_TEMP_FILE_LOCATION")))
                     m_errors.add(m_rb.getString("DBCLONE_TEMPFILES_LOCATION_IN_ROOH"));

                  // Check for the file location for database redo-log files
                  if (m_propertiesMap.containsKey("OFA_REDO_LOG_LOCATION") && destROOHConfig != null && destROOHConfig.isROOH()
                        && ConfigUtil.isFileInDir(oracleHomeLoc, (String) m_propertiesMap.get("OFA_REDO_LOG_LOCATION")))
                     m_errors.add(m_rb.getString("DBCLONE_REDOLOGFILES_LOCATION_IN_ROOH"));

                  // Check for the file location for database control-files
                  if (m_propertiesMap.containsKey("OFA_CONTROL_FILE_LOCATION") && destROOHConfig != null && destROOHConfig.isROOH()
                        && ConfigUtil.isFileInDir(oracleHomeLoc, (String) m_propertiesMap.get("OFA_CONTROL_FILE_LOCATION")))
                     m_errors.add(m_rb.getString("DBCLONE_CONTROLFILES_LOCATION_IN_ROOH"));
               }
            }
            
            // Check for the file location for files within the Flash Recovery Area only if FRA is enabled
            if (m_propertiesMap.containsKey("FLASH_REC_AREA") && destROOHConfig != null && destROOHConfig.isROOH() 
                  && ConfigUtil.isFileInDir(oracleHomeLoc, (String)m_propertiesMap.get("FLASH_REC_AREA")))
               m_errors.add(m_rb.getString("DBCLONE_FRAFILES_LOCATION_IN_ROOH"));
         }
      }
   }

   /**
    * This inner class parses the input properties text to populate a name-value pair map
    * corresponding to the keywords and values present in it. The parsing is done using the
    * {@link java.util.Properties} object present in the standard Java API. Keys of the form
    * name.index are collected into ordered lists.
    */
   class PropFileParser
   {

      // Property map populated from the provided properties
      private Map<String, Object> m_propertyMap = new HashMap<String, Object>();

      /**
       * Constructor for the parser
       * 
       * @param propFilePath the properties content
       * @throws Exception
       */
      public PropFileParser(final String propFilePath) throws Exception
      {
         // An empty or null input fails fast, before any parsing is attempted.
         if (DbCloneMgmtUtil.isNullOrEmpty(propFilePath))
            throw new Exception("Input property file path either null or empty.");

         // Populate the property map and the property-name-index key map
         Properties props = new Properties();
         InputStream inStream = null;
         try
         {
            // The argument is the properties text itself, not a path, and is read as UTF-8.
            inStream = new ByteArrayInputStream(propFilePath.getBytes("UTF-8"));
            props.load(new InputStreamReader(inStream, "UTF-8"));
            parse(props);
         }
         finally
         {
            if (inStream != null)
               inStream.close();
         }
      }

      /**
       * @param props
       */
      private void parse(final Properties props) throws Exception
      {
         //Store of keys and a map of values vs indices 
         final Map<String, Map<Integer, String>> listIndexMap = new HashMap<String, Map<Integer, String>>();
         Enumeration<?> propKeys = props.propertyNames();
         // The enumeration is copied to a list so the loop can index it; propertyNames also
         // includes keys from any defaults, though none are set here.
         List<String> keyList = Collections.list((Enumeration<String>) propKeys);
         for (int i = 0; i < keyList.size(); i++)
         {
            String key = (String) keyList.get(i);
            if (key != null && isValidKey(key))
            {
               String val = (String) props.get(key);
               // Keys with an empty value are dropped entirely, so a later containsKey check
               // treats them as absent rather than as empty.
               if (!DbCloneMgmtUtil.isNullOrEmpty(val))
               {
                  if (isListKey(key))
                  {
                     // Only the first two dot-separated tokens are used, so "X.1.5" is stored
                     // under "X" at index 1.
                     String[] listKeyTokens = key.split("\\.");
                     String listKey = listKeyTokens[0];
                     // The part after the first dot must parse as an int, else
                     // NumberFormatException aborts the whole parse; "NODE.2" gives list "NODE" at
                     // index 2, and "A.B.3" fails because "B" is not a number.
                     int listKeyIndex = Integer.parseInt(listKeyTokens[1]);
                     if (listIndexMap.containsKey(listKey))
                     {
                        Map<Integer, String> listKeyMap = (Map<Integer, String>) listIndexMap.get(listKey);
                        // A repeated index for the same list key overwrites the earlier value; the
                        // enumeration order of Properties decides which one wins.
                        listKeyMap.put(listKeyIndex, props.getProperty(key));
                     }
                     else
                     {
                        Map<Integer, String> listKeyMap = new HashMap<Integer, String>();
                        listIndexMap.put(listKey, listKeyMap);
                        listKeyMap.put(listKeyIndex, props.getProperty(key));
                     }
                  }
                  else
                     m_propertyMap.put(key, props.getProperty(key));
               }
            }
         }

         populateListProps(listIndexMap);
      }

      /**
       * @param listIndexMap
       */
      private void populateListProps(Map<String, Map<Integer, String>> listIndexMap)
      {
         // With no list keys there is nothing to merge into the property map.
         if (listIndexMap.isEmpty())
            return;

         Set<String> propertyKeySet = listIndexMap.keySet();
         Iterator<String> propertyKeySetItr = propertyKeySet.iterator();
         while (propertyKeySetItr.hasNext())
         {
            String propertyKey = (String) propertyKeySetItr.next();
            Map<Integer, String> listKeyMap = listIndexMap.get(propertyKey);
            List<Integer> listKeyList = new ArrayList<Integer>(listKeyMap.size());
            Collections.addAll(listKeyList, listKeyMap.keySet().toArray(new Integer[listKeyMap.size()]));

            // Indices are sorted numerically, so gaps are closed up: "L.1", "L.5", "L.10" give a
            // three-element list in that order, and the index numbers themselves are dropped.
            Collections.sort(listKeyList);
            List<String> orderedValueList = new ArrayList<String>();
            Iterator<Integer> listKeyListItr = listKeyList.iterator();
            while (listKeyListItr.hasNext())
            {
               Integer i = (Integer) listKeyListItr.next();
               orderedValueList.add(listKeyMap.get(i));
            }

            // A list key replaces any plain key of the same name put earlier, since plain keys are
            // stored first and the lists are added after the loop.
            m_propertyMap.put(propertyKey, orderedValueList);
         }

      }

      private boolean isListKey(String key)
      {
         // Any dot anywhere in the key makes it a list key, so plain property names must never
         // contain a dot.
         if (key != null && key.trim().indexOf(".") > -1)
            return true;
         return false;
      }

      private boolean isValidKey(String key)
      {
         // Properties.load already skips comment lines; this also rejects keys that start with '#'
         // after trimming.
         if (key != null && key.length() != 0 && !key.trim().startsWith("#"))
            return true;
         return false;
      }

      public Map<String, Object> getPropertyMap()
      {
         return m_propertyMap;
      }
   }

}
