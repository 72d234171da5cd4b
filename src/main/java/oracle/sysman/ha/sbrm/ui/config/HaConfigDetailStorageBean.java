/*
 * Backs the storage part of a backup configuration page in a JSF/ADF UI. It holds generated
 * configuration objects for disk backup, tape backup, DBLRA, cloud and database service. Setters
 * create any missing nested object through the ObjectFactory before writing a UI value into it.
 * Getters read values back and supply defaults when nothing is stored. Menu contents come from
 * repository queries on the execution context's connection, and media families and devices are
 * listed through MediafamilyObject and DeviceObject using the OSB credential references.
 * setHaConfigDetailBean must run before setHaCredentialsBean, updateCredRef and isDblraVisible,
 * because those read the detail bean's action or flags without a null check.
 */
package oracle.sysman.ha.sbrm.ui.config;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.ob.DeviceObject;
import oracle.sysman.emo.ob.MediafamilyObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;
import oracle.sysman.ha.sbrm.ui.util.HaConfigUtil;
import oracle.sysman.ha.sbrm.ui.util.HaUiUtil;
import oracle.sysman.sbrm.impl.parser.generated.DBLRAType;
import oracle.sysman.sbrm.impl.parser.generated.DatabaseServiceType;
import oracle.sysman.sbrm.impl.parser.generated.DiskBackupType;
import oracle.sysman.sbrm.impl.parser.generated.DiskLocationType;
import oracle.sysman.sbrm.impl.parser.generated.Location;
import oracle.sysman.sbrm.impl.parser.generated.LocationType;
import oracle.sysman.sbrm.impl.parser.generated.ObjectFactory;
import oracle.sysman.sbrm.impl.parser.generated.OracleCloudType;
import oracle.sysman.sbrm.impl.parser.generated.TapeBackupType;

/**
 * After setHaConfigDetailBean, the backup fields refer to whatever objects the detail bean's
 * getters returned. Writes through this bean's setters then go into those same objects.
 */
public class HaConfigDetailStorageBean {

    /**
     * Takes one bind value, the OSB target name. getOSBServerHost keeps the host of the last row
     * returned.
     */
    public static final String GET_OSB_SERVER_HOST =
        "select host_name from mgmt_targets where target_name = ? and target_type ='osb_server'";
    public static final String FOREVER = "forever";

    /**
     * Static, so one logger is shared by every instance of the bean.
     */
    private static HALogger m_logger =
    new EMLogger ("oracle.sysman.emo.util.EMLogger");

    /**
     * Loaded for the client locale. Its NO_SELECTION text is both a real menu entry and a sentinel
     * that setters compare by value and turn into null or a cleared object.
     */
    private ResourceBundle m_resBundle;
    /**
     * One error message, built once and reused by every numeric setter that throws a
     * ValidatorException on a null value.
     */
    private FacesMessage m_message;
    /**
     * The four backup objects stay null until setHaConfigDetailBean supplies them or a setter
     * creates them on demand.
     */
    private DiskBackupType    m_diskBackup = null;
    private TapeBackupType    m_tapeBackup = null;
    private DBLRAType         m_dblra = null;
    private OracleCloudType   m_oracleCloud = null;
    /**
     * Dereferenced without a null check by setHaCredentialsBean, updateCredRef and isDblraVisible,
     * so it must be set before any of them runs.
     */
    private HaConfigDetailBean m_haConfigDetailBean = null;

    private HaConfigCredentialsBean m_haCredentialsBean = null;

    /**
     * Every nested configuration object this bean creates comes from this one factory.
     */
    private ObjectFactory m_objectFactory = new ObjectFactory();

    /**
     * True when the media family/device option is chosen instead of the database storage option.
     * isDbStorageSel simply returns the opposite value.
     */
    private boolean m_mediaFamilyDev = false;

    private List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumns =
    Arrays.asList(TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME, TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);

    /**
     * Returns each osb_server target name once. getAllOSBTargets caches the result.
     */
    private static final String GET_OSB_TARGETS =
        "select distinct(target_name) from mgmt_targets where target_type='osb_server'";
    /**
     * Cache of OSB target names. It is refilled whenever it is null or empty, so a repository with
     * no OSB targets is queried again on every call.
     */
    private ArrayList<String> m_domainTargets = null;

    /**
     * Each list-of-values model is built on the first call to its getter and reused afterwards, so
     * later repository changes do not show until a setter replaces the model.
     */
    private LOVModelForDevices lovModelForTBDevices = null;
    private LOVModelForMediaFamily lovModelForTBMediaFamily = null;

    private LOVModelForDevices lovModelForFSDevices = null;
    private LOVModelForMediaFamily lovModelForFSMediaFamily = null;

    /**
     * Filled together with m_amdbTargetGUIDs, so index i in both arrays describes the same target.
     * The last element of each holds the NO_SELECTION text.
     */
    private String[] m_amTargetNames;       // Target names for VRA/DBLRA targets
    private String[] m_amdbTargetGUIDs;  //Target GUIDs of VRA/DBLRA targets

    /**
     * Menu items for the AM target choice. Discovered names come first and the NO_SELECTION entry
     * comes last.
     */
    private ArrayList<SelectItem> m_amTargetNameItems = new ArrayList<SelectItem>();

  /**
   * Menu items for the VPC user choice. populateVpcUsers rebuilds this list each time it runs.
   */
  private ArrayList<SelectItem> m_amTargetVpcUserItems = new ArrayList<SelectItem>();

  private DatabaseServiceType m_databaseService = null;
  private boolean isFromHaConfig;

    /**
     * Dereferences m_databaseService and its backup destination without creating them, so
     * getStorageLocation or one of the selection getters must have run first. Only the exact text
     * "backupToDisk" takes the first branch; any other value, including "BackupToCloud", sets the
     * cloud flag.
     */
    public void setStorageLocation(String storageLocation) {
        this.storageLocation = storageLocation;
        if(storageLocation.equals("backupToDisk")){
            m_databaseService.getDBServiceBackupDest().setBackupToDisk(true);
            m_databaseService.getDBServiceBackupDest().setBackupToOracleStorageService(false);
        }
        else{
            m_databaseService.getDBServiceBackupDest().setBackupToOracleStorageService(true);
            m_databaseService.getDBServiceBackupDest().setBackupToDisk(true);
        }
    }

    /**
     * Creates the database service and its backup destination on first use, then derives the value
     * from the cloud flag alone. When that flag is true the result is "BackupToCloud", whatever
     * the disk flag holds.
     */
    public String getStorageLocation() {
        if (m_databaseService == null){
            m_databaseService = m_objectFactory.createDatabaseService();
        }
        if (m_databaseService.getDBServiceBackupDest() == null) {
            m_databaseService.setDBServiceBackupDest(m_objectFactory.createDBServiceBackupDestType());
           }
        if(m_databaseService.getDBServiceBackupDest().isBackupToOracleStorageService()) {
            return "BackupToCloud";
        }
        else{
            return "backupToDisk";
        }
    }

    private String storageLocation;



    /**
     * ResourceBundle.getBundle and getString throw MissingResourceException when the bundle or a
     * key is absent, so the bean cannot be constructed without both message keys.
     */
    public HaConfigDetailStorageBean () {
        m_resBundle = ResourceBundle.getBundle("oracle.sysman.ha.sbrm.ui.HaSbrmUiMsg",
                                               NLSUtil.getClientLocale());
        m_message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                     m_resBundle.getString("NOT_VALID_VALUE"),
                                     m_resBundle.getString("NUMERIC_VALUE_MUST_BE_GIVEN"));

    }

    public void setDiskBackup(DiskBackupType diskBackup) {
        m_diskBackup = diskBackup;
    }
    public DiskBackupType getDiskBackup() {
        return m_diskBackup;
    }

    public void setTapeBackup(TapeBackupType tapeBackup) {
        m_tapeBackup = tapeBackup;
    }
    public TapeBackupType getTapeBackup() {
        return m_tapeBackup;
    }

    /**
     * Only runs for the "Edit" and "View" actions. For each of the two OSB credential names stored
     * in the tape configuration, it points the matching credentials segment at that reference and
     * at the domain target.
     */
    public void setHaCredentialsBean(HaConfigCredentialsBean haCredentialsBean) {
        m_haCredentialsBean = haCredentialsBean;

        if (m_haConfigDetailBean.getAction().equals("Edit") ||
            m_haConfigDetailBean.getAction().equals("View")) {
            String hostGuid = getOSBHostCredGuid();
            String osbGuid = getOSBCredGuid();
            if (m_haCredentialsBean != null) {
                // Read once and used for both segments. When the tape configuration has no OSB
                // admin server, the value comes from the menu fallback in getDomainTargetName.
                String domainTargetName = getDomainTargetName();
                // Enable customization of osb host credentials only when it is available in RR
                if (hostGuid != null) {
                    updateCredRef(hostGuid, m_haCredentialsBean.getOsbHostCreds(), domainTargetName);
                }
                // Enable customization OSB credentials only when it is available in RR
                if (osbGuid != null) {
                    updateCredRef(osbGuid, m_haCredentialsBean.getOsbDomainCreds(), domainTargetName);
                }
            }
        }
    }

    /**
     * Looks up the stored credential reference. When the reference is a credential-set type, the
     * segment is first bound to the OSB target so the set resolves for it. The segment is then
     * loaded in edit mode for the "Edit" action and in view mode for any other action.
     */
    private void updateCredRef(String guid, EMCredsSegmentBean credsBean, String targetName) {

        try {
            if (credsBean != null) {
                EMCredentialService cs = EMSecurityContext.getCredentialService ();
                        EMCredentialReference credRef = cs.getCredentialReference (guid);
                if (credRef != null &&
                        credRef.getCredReferenceType () ==
                        EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                    // if it is CRED_REF_TYPE_SET, bind it to the OSB target
                    credsBean.setTarget(targetName, "osb_server");
                    credsBean.applyInputSettings();

                }
                if(m_haConfigDetailBean.getAction().equals ("Edit")) {
                    credsBean.setCredentialReference (credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                } else {
                    credsBean.setCredentialReference (credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
                }
            }
        }catch(Exception e) {
            // Every exception is caught here, so the segment may keep only part of these settings.
            // The class name and the message are joined without a separator.
            m_logger.error(this.getClass().getName()+e.getMessage());
        }
    }

    public HaConfigCredentialsBean getHaCredentialsBean() {
        return m_haCredentialsBean;
    }

    /**
     * Writes the same type field as setDBDiskBackupType. The two getters differ only in their
     * default value.
     */
    public void setDBBackupTypeName (String  backupType) {
        if (m_diskBackup == null) {
            m_diskBackup = m_objectFactory.createDiskBackupType ();
        }
        if (m_diskBackup.getDBDiskBackup() == null) {
            m_diskBackup.setDBDiskBackup(m_objectFactory.createDBDiskBackupType());
        }
        m_diskBackup.getDBDiskBackup().setType (backupType);

    }
    /**
     * Returns an empty string when no type is stored, whereas getDBDiskBackupType returns
     * "backupSet" in that case.
     */
    public String getDBBackupTypeName () {
        String backupType = "";
        if (m_diskBackup != null && m_diskBackup.getDBDiskBackup () != null &&
            m_diskBackup.getDBDiskBackup().getType () != null) {
            return m_diskBackup.getDBDiskBackup().getType ();
        }
        return backupType;
    }

    /**
     * On null input, 0 is stored before the ValidatorException is thrown, so the model holds 0
     * after a failed validation. Non-numeric text makes the BigInteger constructor throw
     * NumberFormatException; for example "4" is stored as 4, but " 4" throws.
     */
    public void setParallelism (String parallelism) {
        if (m_diskBackup == null) {
            m_diskBackup = m_objectFactory.createDiskBackupType ();
        }
        if (m_diskBackup.getDBDiskBackup() == null) {
            m_diskBackup.setDBDiskBackup (m_objectFactory.createDBDiskBackup ());
        }
        if (parallelism == null) {
            m_diskBackup.getDBDiskBackup().setParallelism (new BigInteger ("0"));
            throw new ValidatorException(m_message);
        }
        m_diskBackup.getDBDiskBackup ().setParallelism (new BigInteger (parallelism));
    }
    /**
     * Returns "1" when there is no disk backup, no database part or no parallelism value.
     */
    public String getParallelism () {
        if (m_diskBackup != null  && m_diskBackup.getDBDiskBackup () != null &&
                m_diskBackup.getDBDiskBackup().getParallelism () != null) {
                return m_diskBackup.getDBDiskBackup().getParallelism ().toString ();
        }
        return "1";
    }

    /**
     * Classifies the path by form alone. "C:\backup\db" matches the drive-letter pattern and gets
     * os "windows". "/u01/backup" and a bare "C:" do not match, so both get os "unix"; the pattern
     * requires at least one backslash segment after the drive.
     */
    public void setBackupLocation (String location) {
       m_logger.debug ("Entry  setBackupLocation: "+ location);

        String windowspattern = "^([a-zA-Z]:)(\\\\[^\\?/:\"\\*\\<\\>]*)+\\\\?";
        String ostype = "";
        boolean isMatched= Pattern.matches(windowspattern, location);

        if ( isMatched )
          {
            ostype = "windows";
          }
        else
          {
            ostype = "unix";
          }

         m_logger.debug ("setBackupLocation ostype: "+ ostype);         

        if (m_diskBackup == null) {
            m_diskBackup = m_objectFactory.createDiskBackupType ();
        }
        if (m_diskBackup.getDBDiskBackup() == null) {
            m_diskBackup.setDBDiskBackup (m_objectFactory.createDBDiskBackupType ());
        }
        // First write: a new disk location is created. A non-empty path becomes a single location
        // entry. An empty path sets the default-location flag and adds no entry.
        if (m_diskBackup.getDBDiskBackup().getDiskLocation () == null) {
            m_logger.debug ("setBackupLocation getDiskLocation() is null");
            m_diskBackup.getDBDiskBackup().setDiskLocation (m_objectFactory.createDiskLocation ());
            if (location != null && location.length ()>0) {
                m_diskBackup.getDBDiskBackup().getDiskLocation ().setDefaultLocation (false);
                List locationList =
                m_diskBackup.getDBDiskBackup().getDiskLocation ().getLocation ();

                Location locationObject = m_objectFactory.createLocation ();
                locationObject.setOs (ostype);
                locationObject.setPath (location);
                locationList.add (locationObject);
            } else {
                //populate this with default location.
                m_diskBackup.getDBDiskBackup().getDiskLocation ().setDefaultLocation (true);
            }
        } else {

            // A disk location already exists, as when editing a loaded configuration.
            m_logger.debug ("setBackupLocation Create & Edit flow");
            DiskLocationType diskLocation = m_diskBackup.getDBDiskBackup ().getDiskLocation ();
            if (location != null && location.length ()>0) {
                diskLocation.setDefaultLocation (false);
                boolean foundExisting = false;
                List locationList =  diskLocation.getLocation ();
                // Every existing entry receives the new path, so after the loop all entries hold
                // the same path. A new entry is appended only when the list was empty.
                for (int i =0; i < locationList.size (); i++) {

                    m_logger.debug ("setBackupLocation Edit flow  new path"+ location);
                    LocationType locationObject = (LocationType) locationList.get (i);
                    // existing entries keep their OS, only the path is updated
                    locationObject.setPath (location);
                    foundExisting = true;
                }
                if (foundExisting == false) {
                   m_logger.debug ("setBackupLocation create flow:  "+ location);
                    LocationType locationObject = m_objectFactory.createLocationType ();
                    locationList.add (locationObject);
                    // Only a newly created entry gets the OS detected above.
                    locationObject.setOs (ostype);
                    locationObject.setPath (location);
                }
            } else {
                //populate this with default location.
                diskLocation.setDefaultLocation (true);
            }
        }
    }
    /**
     * Returns the path of the last location entry, or "" when there is no disk backup or the list
     * is empty. When m_diskBackup is non-null, its database part and disk location are assumed to
     * exist.
     */
    public String getBackupLocation () {
        String path = "";
        m_logger.debug ("Entry getBackupLocation");
        if (m_diskBackup != null) {
            List locationList =
            m_diskBackup.getDBDiskBackup().getDiskLocation ().getLocation ();
            for (int i =0; i < locationList.size(); i++) {
                LocationType locationObject = (LocationType) locationList.get(i);
                path = locationObject.getPath ();
            }
        }
        return path;
    }

    public void setDBDiskBackupType (String dbDiskBackupType) {
        if (m_diskBackup == null){
            m_diskBackup = m_objectFactory.createDiskBackupType ();
        }
        if (m_diskBackup.getDBDiskBackup() == null ) {
            m_diskBackup.setDBDiskBackup (m_objectFactory.createDBDiskBackupType ());
        }
        m_diskBackup.getDBDiskBackup ().setType (dbDiskBackupType);

    }
    /**
     * Returns "backupSet" when no type is stored.
     */
    public String getDBDiskBackupType () {
        if (m_diskBackup != null && m_diskBackup.getDBDiskBackup () != null &&
                m_diskBackup.getDBDiskBackup().getType () != null) {
                return m_diskBackup.getDBDiskBackup().getType ().toString ();
        }
        return "backupSet";
    }

    /**
     * Returns the host credential name stored under the OSB admin server, or null when any checked
     * link in the chain is missing. setHaCredentialsBean treats the returned name as a credential
     * reference GUID.
     */
    private String getOSBHostCredGuid () {
        String retval = null;

        if (m_tapeBackup != null && m_tapeBackup.getOSBAdminServer () != null &&
            m_tapeBackup.getOSBAdminServer ().getOSBHostCredentials () !=null &&
            m_tapeBackup.getOSBAdminServer().getOSBHostCredentials ().getHostCredentials ().getEMCredentials () != null &&
            m_tapeBackup.getOSBAdminServer ().getOSBHostCredentials ().getHostCredentials ().getEMCredentials ().getCredentialName () != null) {
            retval =
                    m_tapeBackup.getOSBAdminServer ().getOSBHostCredentials ().getHostCredentials ().getEMCredentials ().getCredentialName ();
        }

        return retval;
    }
    /**
     * Same lookup as getOSBHostCredGuid, but follows the OSB credentials branch instead of the
     * host credentials branch.
     */
    private String getOSBCredGuid () {
        String retval = null;
        if (m_tapeBackup != null && m_tapeBackup.getOSBAdminServer () != null &&
            m_tapeBackup.getOSBAdminServer ().getOSBHostCredentials () !=null &&
            m_tapeBackup.getOSBAdminServer().getOSBHostCredentials ().getOSBCredentials ().getEMCredentials () != null &&
            m_tapeBackup.getOSBAdminServer().getOSBHostCredentials ().getOSBCredentials ().getEMCredentials ().getCredentialName () != null) {
            retval =
                    m_tapeBackup.getOSBAdminServer ().getOSBHostCredentials ().getOSBCredentials ().getEMCredentials ().getCredentialName ();
        }
        return retval;
    }

    /**
     * The argument must be non-null because it is trimmed. The NO_SELECTION text removes the whole
     * OSB admin server object. Any other name is stored with target type "osb_server" and the host
     * found by getOSBServerHost.
     */
    public void setDomainTargetName (String domainTargetName) {
        if (m_tapeBackup == null) {
            m_tapeBackup = m_objectFactory.createTapeBackupType ();
        }
        if (m_tapeBackup.getOSBAdminServer () == null ) {
            m_tapeBackup.setOSBAdminServer (m_objectFactory.createOSBAdminServerType ());
        }
        if (domainTargetName.trim ().equals (m_resBundle.getString("NO_SELECTION"))) {
         m_tapeBackup.setOSBAdminServer(null);
          return;
        }
        m_tapeBackup.getOSBAdminServer ().setDomainTargetName (domainTargetName);
        m_tapeBackup.getOSBAdminServer ().setDomainTargetType("osb_server");
        m_tapeBackup.getOSBAdminServer ().setHost (getOSBServerHost(domainTargetName));
    }

    /**
     * getAllOSBTargets returns a non-null list only after at least one target name was read, so
     * this reports whether any OSB target exists.
     */
    public boolean isShowOSBTargetSelection() {

      ArrayList<SelectItem> osbTargets = getAllOSBTargets();
      if (osbTargets != null && osbTargets.size() >= 1) {
          return true;
      } else {
        return false;
      }
    }

    /**
     * Prefers the stored name. Otherwise it takes element 0 of the menu once the menu has the
     * NO_SELECTION entry plus at least one target. Element 0 is the NO_SELECTION text itself, so
     * isDomainTargetSel then reports false. With no targets at all the result is "".
     */
    public String getDomainTargetName() {
        if (m_tapeBackup != null && m_tapeBackup.getOSBAdminServer () != null &&
                m_tapeBackup.getOSBAdminServer ().getDomainTargetName() != null) {
                return m_tapeBackup.getOSBAdminServer ().getDomainTargetName ();
        }
        ArrayList<SelectItem> targets = getAllOSBTargets();
        // Fall back to the first entry of the selection menu
        if (targets != null && targets.size() >= 2) {
          return (String) targets.get(0).getValue();
        }
        return "";

        }

    /**
     * True only for a name that is neither blank nor the NO_SELECTION text after trimming.
     */
    public boolean isDomainTargetSel() {
            String targetName = getDomainTargetName ();
  		if (targetName != null && !targetName.trim ().equals (m_resBundle.getString("NO_SELECTION")) &&
                  !targetName.trim ().equals(""))  {
                return true;
            }
            return false;
        }

    /**
     * Queries only when the cache is empty. A SQLException is logged and leaves the cache empty,
     * so the next call tries again. The result lists NO_SELECTION first, then target names in
     * query order, skipping null names. It is null when no name was read.
     */
    public ArrayList<SelectItem> getAllOSBTargets() {
        if (m_domainTargets == null || m_domainTargets.size() <= 0) {
              OraclePreparedStatement stmt = null;
              ResultSet rs = null;
              String targetName = null;
              m_domainTargets = new ArrayList<String>();
              try {
                EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
                Connection repConn = exeContext.getConnection();
                if (repConn != null) {
                        stmt =  (OraclePreparedStatement)repConn.prepareStatement(GET_OSB_TARGETS);
                        rs = stmt.executeQuery();
                        while (rs.next()) {
                              targetName = rs.getString(1);
                              m_domainTargets.add (targetName);
                        }
                        stmt.close();
                }
              }catch(SQLException e) {
                        m_logger.error("HaConfigDetailStorageBean.getAllOSBTargets: "+e.getMessage());
              } finally {
                  JDBCUtil.close(stmt, rs);
              }
        }
        if ((m_domainTargets != null) && (m_domainTargets.size()>0)) {
            ArrayList<SelectItem> retVal = new ArrayList<SelectItem>();
            Iterator iter = m_domainTargets.iterator();

            retVal.add(new SelectItem(m_resBundle.getString("NO_SELECTION")));
            while (iter.hasNext()) {
                String targetName = (String) iter.next();
                if (targetName != null) {
                    SelectItem item = new SelectItem(targetName);
                    retVal.add(item);
                }
            }
                return retVal;
        }
        return null;
    }

    /**
     * Follows the same rule as setParallelism: null stores 0 and then throws a ValidatorException,
     * and non-numeric text throws NumberFormatException.
     */
    public void setTapeDrives (String drives) {
        if( m_tapeBackup == null) {
            m_tapeBackup  = m_objectFactory.createTapeBackupType ();
        }
        if (m_tapeBackup.getDBTapeBackup () == null)  {
            m_tapeBackup.setDBTapeBackup (m_objectFactory.createDBTapeBackup ());
        }
        if (drives == null){
            m_tapeBackup.getDBTapeBackup().setDrives (new BigInteger ("0"));
            throw new ValidatorException(m_message);

        }
        m_tapeBackup.getDBTapeBackup().setDrives (new BigInteger (drives));
    }
    /**
     * Defaults to "1" when no drive count is stored. The two copy-count getters below use the same
     * default.
     */
    public String getTapeDrives () {
        String retval = null;
        if (m_tapeBackup != null && m_tapeBackup.getDBTapeBackup () != null &&
                m_tapeBackup.getDBTapeBackup().getDrives () != null) {
                retval = m_tapeBackup.getDBTapeBackup().getDrives ().toString ();
        } else {
            retval = "1";
        }

        return retval;
    }
    /**
     * Same null and parse rules as setTapeDrives, applied to the datafile copy count.
     */
    public void setDatafileCopies (String dfCopies) {
        if( m_tapeBackup == null) {
            m_tapeBackup  = m_objectFactory.createTapeBackupType ();
        }
        if (m_tapeBackup.getDBTapeBackup () == null)  {
            m_tapeBackup.setDBTapeBackup (m_objectFactory.createDBTapeBackup ());
        }
        if (dfCopies == null){
            m_tapeBackup.getDBTapeBackup().setDatafileCopies (new BigInteger ("0"));
            throw new ValidatorException(m_message);
          }
        m_tapeBackup.getDBTapeBackup().setDatafileCopies (new BigInteger (dfCopies));

    }
    public String getDatafileCopies () {
        String retval = null;
        if (m_tapeBackup != null && m_tapeBackup.getDBTapeBackup () != null &&
                m_tapeBackup.getDBTapeBackup().getDatafileCopies () != null) {
                retval = m_tapeBackup.getDBTapeBackup().getDatafileCopies ().toString ();
        } else {
            retval = "1";
        }

        return retval;
    }
    /**
     * Same null and parse rules as setTapeDrives, applied to the archive log copy count.
     */
    public void setArchivelogCopies (String alCopies) {
        if( m_tapeBackup == null) {
            m_tapeBackup  = m_objectFactory.createTapeBackupType ();
        }
        if (m_tapeBackup.getDBTapeBackup () == null)  {
            m_tapeBackup.setDBTapeBackup (m_objectFactory.createDBTapeBackup ());
        }
        if (alCopies == null){
            m_tapeBackup.getDBTapeBackup().setArchivelogCopies (new BigInteger ("0"));
            throw new ValidatorException(m_message);
        }
        m_tapeBackup.getDBTapeBackup().setArchivelogCopies (new BigInteger (alCopies));
    }
    public String getArchivelogCopies () {
        String retval = null;
        if (m_tapeBackup != null && m_tapeBackup.getDBTapeBackup () != null &&
                m_tapeBackup.getDBTapeBackup().getArchivelogCopies () != null) {
                retval = m_tapeBackup.getDBTapeBackup().getArchivelogCopies ().toString ();
        } else {
            retval = "1";
        }

        return retval;
    }

    public void setTapeBackupType (String bkupType) {
        if( m_tapeBackup == null) {
            m_tapeBackup  = m_objectFactory.createTapeBackupType ();
        }
       if (m_tapeBackup.getDBTapeBackup () == null)  {
            m_tapeBackup.setDBTapeBackup (m_objectFactory.createDBTapeBackup ());
        }
        m_tapeBackup.getDBTapeBackup().setType (bkupType);
    }
    public String getTapeBackupType () {
        String retval = null;
        if (m_tapeBackup != null && m_tapeBackup.getDBTapeBackup () != null &&
                m_tapeBackup.getDBTapeBackup().getType () != null) {
                retval = m_tapeBackup.getDBTapeBackup().getType ();
        } else {
            retval = "backupSet"; // defaults to backupSet
        }

        return retval;
    }
    public void setUseOSB (String value)  {
        if( m_tapeBackup == null) {
            m_tapeBackup  = m_objectFactory.createTapeBackupType ();
        }
       if (m_tapeBackup.getDBTapeBackup () == null)  {
            m_tapeBackup.setDBTapeBackup (m_objectFactory.createDBTapeBackup ());
        }
        // The UI value "useOSB" (or "useODB") is stored as the media-management parameters
        // "useTPTV". Any other value clears them.
        if ("useOSB".equals (value) || "useODB".equals (value)) {
             m_tapeBackup.getDBTapeBackup().setMmvParams ("useTPTV");
        } else {
              m_tapeBackup.getDBTapeBackup().setMmvParams ("");
        }
    }
     /**
      * Any non-blank stored parameter string maps to "useOSB", and null or blank maps to
      * "useTPTV". setUseOSB("useOSB") stores "useTPTV", which reads back as "useOSB". Any other
      * value stores "", which reads back as "useTPTV". A string entered through setMMVParams also
      * reads back as "useOSB".
      */
     public String getUseOSB () {
        String retval = "useTPTV"; //Default is to use TPTV
        if (m_tapeBackup != null && m_tapeBackup.getDBTapeBackup () != null) {
                String mmvParams =  m_tapeBackup.getDBTapeBackup().getMmvParams ();
                if (mmvParams != null && !mmvParams.trim ().equals ("")) {
                    retval = "useOSB";
                }
            }

        return retval;
    }
    /**
     * NO_SELECTION is inserted at index 0 ahead of the families. If getMediaFamilies returns null,
     * the insert throws; the exception is logged, the model stays null and the next call tries
     * again.
     */
    public ListOfValuesModel getLOVModelForTBMediaFamily() {
        try {
          if (lovModelForTBMediaFamily == null) {
            ArrayList mflist = getMediaFamilies (2); // for tape type
            mflist.add (0, m_resBundle.getString("NO_SELECTION"));
            lovModelForTBMediaFamily = new LOVModelForMediaFamily(mflist,"emT:r1:r2:mfTBLOV") ;
          }
        } catch (Exception e) {
            m_logger.error ("HaConfigDetailStorageBean.getLOVModelForTBMediaFamily: "+e.getMessage ());
        }
        if (lovModelForTBMediaFamily != null) {
            return lovModelForTBMediaFamily.getLovModel ();
        }
        return null;
    }
    public void setLOVModelForTBMediaFamily (LOVModelForMediaFamily mediaFamily) {
        lovModelForTBMediaFamily = mediaFamily;
    }

    /**
     * The NO_SELECTION text is stored as null, so nothing remains set in the database tape part.
     */
    public void setMediaFamily(String mediaFamily) {
        if (mediaFamily != null && mediaFamily.trim ().equals (m_resBundle.getString("NO_SELECTION"))) {
            mediaFamily = null;
        }
        if( m_tapeBackup == null) {
            m_tapeBackup  = m_objectFactory.createTapeBackupType ();
        }
       if (m_tapeBackup.getDBTapeBackup () == null)  {
            m_tapeBackup.setDBTapeBackup (m_objectFactory.createDBTapeBackup ());
        }
        m_tapeBackup.getDBTapeBackup ().setMediaFamily (mediaFamily);
    }
    /**
     * Returns "" when unset. setHaConfigDetailBean relies on this value to decide the media family
     * flag.
     */
    public String getMediaFamily() {
        String retval = "";
        if (m_tapeBackup != null && m_tapeBackup.getDBTapeBackup () != null &&
            m_tapeBackup.getDBTapeBackup ().getMediaFamily () != null) {
            retval =  m_tapeBackup.getDBTapeBackup ().getMediaFamily ();
        }
        return retval;
    }
    /**
     * Uses the same device list and the same NO_SELECTION-at-index-0 rule as the file-system
     * device model, but keeps a separate cache and component id.
     */
    public ListOfValuesModel getLOVModelForTBDevices () {
        try {
          if (lovModelForTBDevices == null) {
            ArrayList mflist = getDeviceNames();
            mflist.add (0, m_resBundle.getString("NO_SELECTION"));
            lovModelForTBDevices = new LOVModelForDevices(mflist,"emT:r1:r2:devTBLOV") ;
          }

        } catch (Exception e) {
            m_logger.error ("HaConfigDetailStorageBean.getLOVModelForTBDevices: "+e.getMessage ());
        }
        if (lovModelForTBDevices != null) {
                    return lovModelForTBDevices.getLovModel ();
        }
        return null;
    }
    public void setLOVModelForTBDevices (LOVModelForDevices devices) {
        lovModelForTBDevices = devices;
    }

    /**
     * As in setMediaFamily, the NO_SELECTION text becomes null before it is stored in the database
     * tape part.
     */
    public void setTBDevicePool (String devicePool) {
        if (devicePool != null &&
            devicePool.trim ().equals (m_resBundle.getString("NO_SELECTION"))) {
            devicePool = null;
        }
        if( m_tapeBackup == null) {
            m_tapeBackup  = m_objectFactory.createTapeBackupType ();
        }
       if (m_tapeBackup.getDBTapeBackup () == null)  {
            m_tapeBackup.setDBTapeBackup (m_objectFactory.createDBTapeBackup ());
        }
        m_tapeBackup.getDBTapeBackup ().setDevicePool (devicePool);

    }
    public String getTBDevicePool () {
        String retval = "";
        if (m_tapeBackup != null && m_tapeBackup.getDBTapeBackup () != null &&
            m_tapeBackup.getDBTapeBackup ().getDevicePool () != null) {
            retval =  m_tapeBackup.getDBTapeBackup ().getDevicePool ();
        }
        return retval;
    }

    /**
     * Empty or null input removes the whole wait-time object, including its unit. Otherwise the
     * value is parsed with Long.parseLong, which throws NumberFormatException on text such as
     * "10m". The object is created if needed, and an existing unit is kept.
     */
    public void setResourceWaitTime(String waitTime) {
        if (waitTime == null || waitTime.length ()==0) {
            // no value given: drop any existing wait time
            if (m_tapeBackup != null && m_tapeBackup.getDBTapeBackup () != null &&
                m_tapeBackup.getDBTapeBackup ().getResourceWaitTime() != null) {
                m_tapeBackup.getDBTapeBackup ().setResourceWaitTime (null);
            }
            return;
        }
        if( m_tapeBackup == null) {
            m_tapeBackup  = m_objectFactory.createTapeBackupType ();
        }
        if (m_tapeBackup.getDBTapeBackup () == null)  {
            m_tapeBackup.setDBTapeBackup (m_objectFactory.createDBTapeBackup ());
        }
        if (m_tapeBackup.getDBTapeBackup ().getResourceWaitTime() == null) {
            m_tapeBackup.getDBTapeBackup().setResourceWaitTime(m_objectFactory.createResourceWaitTimeType());
        }
        m_tapeBackup.getDBTapeBackup ().getResourceWaitTime().setValue(Long.parseLong (waitTime));
    }

    /**
     * Returns "0" when no wait time is stored. setHaConfigDetailBean and valueChangeListener both
     * treat "0" as unset. The unit is not consulted.
     */
    public String getResourceWaitTime() {
        String retval = "0";
        if (m_tapeBackup != null && m_tapeBackup.getDBTapeBackup () != null &&
            m_tapeBackup.getDBTapeBackup ().getResourceWaitTime() != null) {
            long val = m_tapeBackup.getDBTapeBackup ().getResourceWaitTime ().getValue ();
            retval =  String.valueOf (val);  // Get all the value - Does not check unit
        }
        return retval;
    }

    /**
     * The wait time field is disabled while the unit reads as NO_SELECTION, that is, when there is
     * no wait-time object or it has no unit.
     */
    public boolean isDisableResourceWaitTime() {
        if(m_resBundle.getString("NO_SELECTION").equals(getResourceWaitTimeUnits ())) {
            //No selection in the Wait Time Unit menu
            return true;

        }
        return false;
    }

    /**
     * Empty input or the NO_SELECTION text removes the whole wait-time object, value included.
     * Calling this after setResourceWaitTime therefore drops the value just set.
     */
    public void setResourceWaitTimeUnits(String value) {
        if (value == null || value.length ()==0 ||
                m_resBundle.getString("NO_SELECTION").equals (value)) {
            // no unit given: drop any existing wait time
            if (m_tapeBackup != null && m_tapeBackup.getDBTapeBackup () != null &&
                m_tapeBackup.getDBTapeBackup ().getResourceWaitTime() != null) {
                m_tapeBackup.getDBTapeBackup ().setResourceWaitTime (null);
            }
            return;
        }
        if( m_tapeBackup == null) {
            m_tapeBackup  = m_objectFactory.createTapeBackupType ();
        }
        if (m_tapeBackup.getDBTapeBackup () == null)  {
            m_tapeBackup.setDBTapeBackup (m_objectFactory.createDBTapeBackup ());
        }
        if (m_tapeBackup.getDBTapeBackup ().getResourceWaitTime() == null) {
          // The unit may be set before any wait time value was given
          m_tapeBackup.getDBTapeBackup().setResourceWaitTime (m_objectFactory.createResourceWaitTimeType(0L));
        }

        m_tapeBackup.getDBTapeBackup ().getResourceWaitTime().setTimeUnit (value);
    }
    /**
     * Returns the NO_SELECTION text when no unit is stored, which is also what
     * isDisableResourceWaitTime checks for.
     */
    public String getResourceWaitTimeUnits() {
        String retval =  m_resBundle.getString("NO_SELECTION"); // By default it should show "No Selection"
        if (m_tapeBackup != null && m_tapeBackup.getDBTapeBackup () != null &&
            m_tapeBackup.getDBTapeBackup ().getResourceWaitTime() != null &&
            m_tapeBackup.getDBTapeBackup ().getResourceWaitTime().getTimeUnit() != null) {

            retval =  m_tapeBackup.getDBTapeBackup ().getResourceWaitTime().getTimeUnit();
        }
        return retval;
    }

    /**
     * Empty input is stored as null. getUseOSB reads null as "useTPTV" and any non-blank value as
     * "useOSB".
     */
    public void setMMVParams(String value) {
        if( m_tapeBackup == null) {
            m_tapeBackup  = m_objectFactory.createTapeBackupType ();
        }
        if (m_tapeBackup.getDBTapeBackup () == null)  {
            m_tapeBackup.setDBTapeBackup (m_objectFactory.createDBTapeBackup ());
        }
        if (value != null && value.length ()>0) {
            m_tapeBackup.getDBTapeBackup().setMmvParams (value);
        } else {
            m_tapeBackup.getDBTapeBackup().setMmvParams (null);
        }
    }
    public String getMMVParams() {
        String retval = "";
        if (m_tapeBackup != null && m_tapeBackup.getDBTapeBackup () != null &&
                m_tapeBackup.getDBTapeBackup().getMmvParams () != null ) {
            retval = m_tapeBackup.getDBTapeBackup().getMmvParams ();
        }
        return retval;

    }
    /**
     * Built the same way as the tape media family model. Type 0 selects the disk media families,
     * and the model has its own component id.
     */
    public ListOfValuesModel getLOVModelForFSMediaFamily() {
        try {
          if (lovModelForFSMediaFamily == null) {
            ArrayList mflist = getMediaFamilies (0); //for disk type
            mflist.add (0, m_resBundle.getString("NO_SELECTION"));
            lovModelForFSMediaFamily = new LOVModelForMediaFamily(mflist,"emT:r1:r2:mfFSLOV") ;
          }

        } catch (Exception e) {
            m_logger.error ("HaConfigDetailStorageBean.getLOVModelForFSMediaFamily: "+e.getMessage ());
        }
        if (lovModelForFSMediaFamily != null) {
                    return lovModelForFSMediaFamily.getLovModel ();
        }
        return null;
    }
    public void setLOVModelForFSMediaFamily (LOVModelForMediaFamily mediaFamily) {
        lovModelForFSMediaFamily = mediaFamily;
    }

    /**
     * Writes to the file-system tape part, which is separate from the database tape part used by
     * setMediaFamily.
     */
    public void setFSMediaFamily (String value) {
        if (value != null && value.trim ().equals (m_resBundle.getString("NO_SELECTION"))) {
            value = null;
        }
        if( m_tapeBackup == null) {
            m_tapeBackup  = m_objectFactory.createTapeBackupType ();
        }
        if (m_tapeBackup.getFSTapeBackup () == null)  {
            m_tapeBackup.setFSTapeBackup (m_objectFactory.createFSTapeBackupType ());
        }
        m_tapeBackup.getFSTapeBackup().setMediaFamily (value);
    }
    public String getFSMediaFamily () {
        String retval = "";
        if (m_tapeBackup != null && m_tapeBackup.getFSTapeBackup() != null &&
           m_tapeBackup.getFSTapeBackup().getMediaFamily () != null) {
            retval = m_tapeBackup.getFSTapeBackup().getMediaFamily();
        }
        return retval;
    }


    /**
     * Lists media families of the given type from the current domain target, using both OSB
     * credential references. m_haCredentialsBean must be set. A SQLException yields an empty list.
     */
    private ArrayList getMediaFamilies(int type) {
        String targetName = getDomainTargetName();

        if (targetName == null) {
            m_logger.error ("HaConfigDetailStorageBean.getMediaFamilies: null value");
            return null;

        }
        EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();

        try {
            Connection repConn = exeContext.getConnection ();
            String consolePath = HaConfigUtil.getConsolePath ();

            MediafamilyObject mfo = new MediafamilyObject (
                repConn, m_resBundle, targetName,
                m_haCredentialsBean.getOsbHostCredsReference (),
                m_haCredentialsBean.getOsbDomainCredsReference (),
                consolePath, m_logger);

            return mfo.getObMFNames (type, false);
        } catch (SQLException e) {
                return new ArrayList<String>();
        }
    }

    /**
     * Lists device names for the current domain target, using the same credentials as
     * getMediaFamilies. The type list always contains "tape". A SQLException yields an empty list.
     */
    private ArrayList getDeviceNames() {
        String targetName = getDomainTargetName();

        if (targetName == null) {
            m_logger.error ("HaConfigDetailStorageBean.getDeviceNames: null value");
            return null;

        }
        EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();

        try {
            Connection repConn = exeContext.getConnection ();
            String consolePath = HaConfigUtil.getConsolePath ();

            DeviceObject devObj = new DeviceObject (
                repConn, m_resBundle, targetName,
                m_haCredentialsBean.getOsbHostCredsReference (),
                m_haCredentialsBean.getOsbDomainCredsReference (),
                consolePath, m_logger);

            ArrayList deviceTypes = new ArrayList ();
            deviceTypes.add ("tape");
            // disk devices are only listed for OSB 12.0 and above
            if (HaConfigUtil.isVerEqlOrAbove(repConn, targetName, "osb_server", 12.0)) {
              deviceTypes.add ("disk");
            }

            return devObj.getDeviceNames(deviceTypes);
        } catch (SQLException e) {
                return new ArrayList<String>();
        }
    }
    /**
     * Same device list as the tape-backup model, with its own cache and component id.
     */
    public ListOfValuesModel getLOVModelForFSDevices () {
        try {
          if (lovModelForFSDevices == null) {
            ArrayList mflist = getDeviceNames();
            mflist.add (0, m_resBundle.getString("NO_SELECTION"));
            lovModelForFSDevices = new LOVModelForDevices(mflist,"emT:r1:r2:devFSLOV") ;
          }
        } catch (Exception e) {
            m_logger.error ("HaConfigDetailStorageBean.getLOVModelForFSDevices: "+e.getMessage ());
        }
        if (lovModelForFSDevices != null) {
                    return lovModelForFSDevices.getLovModel ();
        }
        return null;
    }
    public void setLOVModelForFSDevices (LOVModelForDevices devices) {
        lovModelForFSDevices = devices;
    }

    /**
     * Writes to the file-system tape part. The NO_SELECTION text becomes null.
     */
    public void setFSDevicePool (String value) {
        if (value != null &&
            value.trim ().equals (m_resBundle.getString("NO_SELECTION"))) {
            value = null;
        }
        if( m_tapeBackup == null) {
            m_tapeBackup  = m_objectFactory.createTapeBackupType ();
        }
       if (m_tapeBackup.getFSTapeBackup () == null)  {
            m_tapeBackup.setFSTapeBackup (m_objectFactory.createFSTapeBackupType ());
        }
        m_tapeBackup.getFSTapeBackup ().setDevicePool (value);

    }
    public String getFSDevicePool () {
        String retval = "";
        if (m_tapeBackup != null && m_tapeBackup.getFSTapeBackup () != null &&
            m_tapeBackup.getFSTapeBackup ().getDevicePool () != null) {
            retval =  m_tapeBackup.getFSTapeBackup ().getDevicePool ();
        }
        return retval;
    }

    public void setMediaFamilyDev (boolean mediaFamilyDev) {
        m_mediaFamilyDev = mediaFamilyDev;
    }

    public boolean isMediaFamilyDev() {
        return m_mediaFamilyDev;
    }

    /**
     * Keeps m_mediaFamilyDev as the opposite of the database storage choice. Choosing database
     * storage also clears the media family and device pool of the database tape part. Deselecting
     * it leaves stored values untouched.
     */
    public void setDbStorageSel(boolean dbStorageSel) {
        m_mediaFamilyDev = !dbStorageSel;
        if (dbStorageSel) {
          //Clear the OB_MEDIAFAMILY, OB_DEVICE
          setMediaFamily (null);
          //OB_DEVICE is saved in setTBDevicePool
          setTBDevicePool (null);
        }
    }
    public boolean isDbStorageSel() {
        return !isMediaFamilyDev();
    }

    /**
     * Dispatches on the component id and casts the component to the radio or choice type used for
     * that id. For the media family radio, selecting it writes the current wait time and unit back
     * through their setters. With nothing stored, "0" first creates a wait-time object, then the
     * NO_SELECTION unit removes it again, so the model ends unchanged. Deselecting it removes the
     * wait time. renderResponse skips the remaining request phases so the page redraws with the
     * new values.
     */
    public void valueChangeListener(ValueChangeEvent valueChangeEvent) {
        UIComponent comp = valueChangeEvent.getComponent();
        String id = comp.getId();
        if ("dbStorageSel".equals(id)) {
            if (((RichSelectBooleanRadio) comp).isSelected()) {
                setDbStorageSel(true);

            } else {
                setDbStorageSel(false);
            }
        } else if ("spMediaFamily".equals(id)) {
             if (((RichSelectBooleanRadio) comp).isSelected()) {

                setMediaFamilyDev(true);
                setResourceWaitTime (getResourceWaitTime ());
                setResourceWaitTimeUnits(getResourceWaitTimeUnits ());

             } else {
                setMediaFamilyDev(false);
                setResourceWaitTime(null);
                setResourceWaitTimeUnits (null);
             }
        } else if("soc1".equals(id)) {
            String selValue=(String)((RichSelectOneChoice)comp).getValue();
            setDomainTargetName(selValue);
	    setDomainTargetInCredentials(selValue);
        }
        else if("amtn".equals(id))
        {
            String selValue=(String)((RichSelectOneChoice)comp).getValue();
            setAmSelectedTargetName(selValue);
            populateVpcUsers(getAmSelectedTargetName());
        }
        FacesContext.getCurrentInstance().renderResponse();
    }

    /**
     * Binds both OSB credential segments to the chosen target. Both share one try block, so an
     * EMCredentialException from the first segment skips the second, and the exception is only
     * logged at debug level.
     */
    public void setDomainTargetInCredentials(String target){
        if(m_haCredentialsBean != null){
            if (target != null && target.length() >0){
                EMCredsSegmentBean osbCreds = m_haCredentialsBean.getOsbDomainCreds();
                EMCredsSegmentBean osbHostCreds = m_haCredentialsBean.getOsbHostCreds();

                try{
                    if(osbCreds != null){
                        osbCreds.setTarget(target, "osb_server");
                        osbCreds.applyInputSettings();
                    }

                    if(osbHostCreds != null){
                        osbHostCreds.setTarget(target, "osb_server");
                        osbHostCreds.applyInputSettings();
                    }
                }
                catch(EMCredentialException e){
                    m_logger.debug("setDomainTargetInCredentials: "+e);
                }
            }
        }
    }

    /*
    This method is to retrieve the host for a selected osb target.
    */
    public String getOSBServerHost(String osbTargetName) {

        // Returns null for a null or empty name and "" when no row matches. When several rows
        // match, the last host wins. A SQLException is logged and the value read so far is
        // returned.
        String host = "";
        if(osbTargetName==null || osbTargetName.length()==0) return null;
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
        try {
            Connection repConn = exeContext.getConnection ();
            stmt =  (OraclePreparedStatement)repConn.prepareStatement(GET_OSB_SERVER_HOST);
            stmt.setString(1,osbTargetName);
            rs = stmt.executeQuery();
            while(rs.next()) {
                host = rs.getString(1);
            }

        } catch (SQLException e) {
            m_logger.error(e.getMessage());
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return (host != null)? host: null;
    }


    /**
     * A null argument is ignored. The AM target menu is filled once, and the VPC user list follows
     * the stored AM target. m_haConfigDetailBean is assigned last, so code called before that
     * point still sees the previous reference.
     */
    public void setHaConfigDetailBean(HaConfigDetailBean haConfigDetailBean) {
        if (haConfigDetailBean != null) {
            m_tapeBackup = haConfigDetailBean.getTapeBackup();
            m_diskBackup = haConfigDetailBean.getDiskBackup();
            m_dblra = haConfigDetailBean.getDblra();
            m_oracleCloud = haConfigDetailBean.getOracleCloud();
            m_databaseService = haConfigDetailBean.getDbService();
            isFromHaConfig = haConfigDetailBean.isFromHaConfig();
            populateDiscoveredAMTargets();
            populateVpcUsers(getAmSelectedTargetName());
            // The flag is set to true when a media family, a device pool, a wait time other than
            // "0" or a unit other than NO_SELECTION is stored. For example, a stored wait time of
            // 30 sets it. This block never sets the flag back to false.
            if ( (getMediaFamily() != null && !getMediaFamily().trim().equals(""))
                    ||  (getTBDevicePool() != null && !getTBDevicePool().trim().equals("")) ||
                    (getResourceWaitTime() != null && !getResourceWaitTime().trim().equals("0")) ||
                    (getResourceWaitTimeUnits() != null && !getResourceWaitTimeUnits().trim().equals(m_resBundle.getString("NO_SELECTION"))) ) {
                m_mediaFamilyDev = true;
            }

            m_haConfigDetailBean = haConfigDetailBean;


        }
    }

    public HaConfigDetailBean getHaConfigDetailBean() {
        return m_haConfigDetailBean;
    }

    public void setDblra (DBLRAType m_dblra) {
        this.m_dblra = m_dblra;
    }
    public DBLRAType getDblra () {
        return this.m_dblra;
    }

    /**
     * Same rules as setParallelism, applied to the DBLRA object, which is created on demand.
     */
    public void setDblraParallelism  (String parallelism) {
        if (m_dblra == null) {
            m_dblra = m_objectFactory.createDBLRAType ();
        }
        if (parallelism == null) {
            m_dblra.setParallelism (new BigInteger ("0"));
            throw new ValidatorException(m_message);
        }
        m_dblra.setParallelism (new BigInteger (parallelism));
    }
    public String getDblraParallelism  () {
        if (m_dblra != null  ) {
              if (m_dblra.getParallelism () != null) {
                return m_dblra.getParallelism (). toString ();
              }
        }
        return "1"; //Set default value to 1
    }

    public void setDblraTapeBackupType (String bkupType) {
        if( m_dblra  == null) {
            m_dblra   = m_objectFactory.createDBLRAType ();
        }
        m_dblra .setType (bkupType);
    }
    /**
     * "backupSet" is returned only when there is no DBLRA object. An existing object with no type
     * yields null.
     */
    public String getDblraTapeBackupType () {
        if (m_dblra  != null) {
            return m_dblra.getType ();
        }
        return "backupSet"; //Set default value to backupSet
    }
    /**
     * Returns early once the name array is non-empty. Every completed run appends NO_SELECTION, so
     * the query runs at most once per bean. For each oracle_dblra or oracle_vra target,
     * AMDatabaseData supplies the GUID. Any exception is logged, and the rows read before it are
     * kept.
     */
    public void populateDiscoveredAMTargets()
    {
      EMExecutionContext exeContext  =
        EMExecutionContext.getExecutionContext() ;

      if (m_amTargetNames != null && m_amTargetNames.length>0 )
      {
        return;
      }

      PreparedStatement stmt = null;
      ResultSet rs = null;
      Vector targetNameVector = new Vector();
      Vector targetGuidVector = new Vector();
      String name = null;
      String guid = null;

      try
      {
        Connection repConn = exeContext.getConnection();
        //query to populate target menu
        stmt    =  repConn.prepareStatement("SELECT target_name, " +
            "target_type " +
            "FROM " +
            "mgmt_targets " +
            "WHERE " +
            "target_type IN (?,?)");
        stmt.setString(1, "oracle_dblra");
        stmt.setString(2, "oracle_vra");
        rs = stmt.executeQuery();
        while (rs.next())
        {
          name = rs.getString(1);
          targetNameVector.add(name);
          m_amTargetNameItems.add(new SelectItem(name));
          //Get AMDB Target GUID information for AM target
          AMDatabaseData amdbData = new AMDatabaseData();
          amdbData.getAMDatabaseData(repConn, name);
          guid = amdbData.getTargetGUID();
          targetGuidVector.add(guid);
        }
      }
      catch (Exception e)
      {
          m_logger.error(
              "HaConfigDetailStorageBean.populateDiscoveredAMTargets()  Exception: " +
              e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }

      // NO_SELECTION is appended last to both arrays and to the menu, so indexes stay aligned. The
      // AM menu ends with this entry, whereas the OSB menu starts with it.
      targetNameVector.add(m_resBundle.getString("NO_SELECTION"));
      targetGuidVector.add(m_resBundle.getString("NO_SELECTION"));
      m_amTargetNameItems.add(new SelectItem(m_resBundle.getString("NO_SELECTION")));

      m_amTargetNames    = new String[targetNameVector.size()];
      targetNameVector.copyInto(m_amTargetNames);
      m_amdbTargetGUIDs   = new String[targetGuidVector.size()];
      targetGuidVector.copyInto(m_amdbTargetGUIDs);
      targetNameVector.removeAllElements();
      targetGuidVector.removeAllElements();

    } //end populateDiscoveredAMTargets

    public void setAmTargetNames(String[] amTargetNames)
    {
        m_amTargetNames = amTargetNames;
    }

    public String[] getAmTargetNames()
    {
        return m_amTargetNames;
    }

    /**
     * Rebuilds the VPC user menu for one AM target. Without a loaded target list, or with no
     * target chosen, the menu holds only NO_SELECTION. Otherwise the GUID at the index of the
     * matching name is used; for example, a name at index 1 uses m_amdbTargetGUIDs[1]. Users are
     * queried only when both the GUID and the EM user are present, and NO_SELECTION is appended
     * last.
     */
    public void populateVpcUsers(String amTargetName)
    {
      EMExecutionContext exeContext  =
        EMExecutionContext.getExecutionContext() ;

      m_amTargetVpcUserItems.clear();
      if ( m_amTargetNames == null  || amTargetName == null
              || m_resBundle.getString("NO_SELECTION").equals(amTargetName))
      {
          m_amTargetVpcUserItems.add(new SelectItem(m_resBundle.getString("NO_SELECTION")));
          return;
      }


      PreparedStatement stmt = null;
      ResultSet rs = null;

      String  amdbTargetGUID = null;

      try
      {
        Connection repConn = exeContext.getConnection();

        //
        // OBTAIN AMDB TARGET GUID INFORMATION FOR ASSOCIATED AM TARGET NAME
        //

        for (int i = 0; i < m_amTargetNames.length; i++)
        {
          if (m_amTargetNames[i].equals(amTargetName))
          {
            amdbTargetGUID = m_amdbTargetGUIDs[i];

            m_logger.debug("BackupConfig.populateVPCUsers() found amdbTargetGUID");
            break;
          } //end if
        } //end for

        String user = exeContext.getEMUser();
        if((amdbTargetGUID != null) && (user != null) ) {
                // HEXTORAW turns the hexadecimal GUID text into a RAW value for comparison with
                // target_guid. Only rows with a non-null vpcbase_guid are returned.
                stmt = repConn.prepareStatement("select rcvcat_username from mgmt_rcvcat_config where vpcbase_guid is not null and target_guid=HEXTORAW(?)");
                stmt.setString(1, amdbTargetGUID);

                rs = stmt.executeQuery();
                while (rs.next())
                {
                    String vpcUser = rs.getString(1);
                    m_amTargetVpcUserItems.add(new SelectItem(vpcUser));
                }
        }
      }
      catch (SQLException e)
      {
          m_logger.error("BackupConfig.populateVPCUsers() SQLException: " + e);

      }
      finally
      {
          JDBCUtil.close(stmt, rs);
      }
      m_amTargetVpcUserItems.add(new SelectItem(m_resBundle.getString("NO_SELECTION")));
    } //end populateVpcUsers

    public void setStandardColumns(List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumns) {
    this.m_standardColumns = m_standardColumns;
  }

    public List<TargetSelectorUIBean.TABLE_COLUMN> getStandardColumns() {
    return m_standardColumns;
  }


    /**
     * The NO_SELECTION text is stored as null. The DBLRA object is created if needed, so selecting
     * a target always leaves one in place.
     */
    public void setAmSelectedTargetName(String value)
    {

      if ( (value != null) &&
           (value.trim().equals(m_resBundle.getString("NO_SELECTION"))) )
      {
        value = null;
      }

      if ( m_dblra == null)
      {
        m_dblra = m_objectFactory.createDBLRAType();
      }
      m_dblra.setOamTargetName(value);

    }
    /**
     * Returns the NO_SELECTION text when no DBLRA object exists or its AM target name is null or
     * empty. This keeps populateVpcUsers on its NO_SELECTION-only path.
     */
    public String getAmSelectedTargetName()
    {

      if ( (m_dblra == null) ||
           (m_dblra.getOamTargetName() == null) ||
           (m_dblra.getOamTargetName().length() == 0) )
      {
         return  m_resBundle.getString("NO_SELECTION");
      }

      return  m_dblra.getOamTargetName();
    }


    /**
     * Same mapping as setAmSelectedTargetName, applied to the VPC user name.
     */
    public void setAmSelectedVpcUser(String value) {

      if ( (value != null) &&
           (value.trim().equals(m_resBundle.getString("NO_SELECTION"))) )
      {
          value = null;
      }

      if( m_dblra  == null)
      {
          m_dblra   = m_objectFactory.createDBLRAType ();
      }
      m_dblra .setVpcUserName(value);

    }
    /**
     * Returns the NO_SELECTION text when no VPC user is stored, matching the last entry of the
     * user menu.
     */
    public String getAmSelectedVpcUser()
    {

      if ( (m_dblra  == null) ||
           (m_dblra .getVpcUserName() == null) ||
           (m_dblra .getVpcUserName().length() == 0) )
      {
         return m_resBundle.getString("NO_SELECTION");
      }

      return  m_dblra .getVpcUserName();
    }

    public void setAmTargetNameItems(ArrayList<SelectItem> amTargetNameItems) {
      this.m_amTargetNameItems = amTargetNameItems;
    }

    public ArrayList<SelectItem> getAmTargetNameItems() {
      return m_amTargetNameItems;
    }

    public void setAmTargetVpcUserItems(ArrayList<SelectItem> amTargetVpcUserItems)
    {
      this.m_amTargetVpcUserItems = amTargetVpcUserItems;
    }

    public ArrayList<SelectItem> getAmTargetVpcUserItems()
    {
      return m_amTargetVpcUserItems;
    }

    /**
     * True only when the detail bean's value equals "true", ignoring case. Any other value,
     * including null, gives false.
     */
    public boolean isDblraVisible() {
        if(Boolean.TRUE.toString().equalsIgnoreCase(m_haConfigDetailBean.getDblraVisible()))
            return true;
        return false;
    }

  public void setDatabaseService(DatabaseServiceType m_databaseService) {
    this.m_databaseService = m_databaseService;
  }

  public DatabaseServiceType getDatabaseService() {
    return m_databaseService;
  }

  public void setIsFromHaConfig(boolean isFromHaConfig) {
    this.isFromHaConfig = isFromHaConfig;
  }

  public boolean isIsFromHaConfig() {
    return isFromHaConfig;
  }

    public void setBackupToDiskSelection(boolean mBackupToDiskSelection) {
        m_databaseService.getDBServiceBackupDest().setBackupToDisk(true);
    }

   
    /**
     * Reports false whenever the cloud flag is set, and otherwise returns the disk flag. The two
     * selections therefore read as mutually exclusive even though both flags can be true. The
     * database service and its destination are created on first use.
     */
    public boolean getBackupToDiskSelection() {
      if(getBackupToStorageServiceSelection()) {
          return false;
      }
        if (m_databaseService == null){
            m_databaseService = m_objectFactory.createDatabaseService();
        }
        if (m_databaseService.getDBServiceBackupDest() == null) {
            m_databaseService.setDBServiceBackupDest(m_objectFactory.createDBServiceBackupDestType());
        }
        return m_databaseService.getDBServiceBackupDest().isBackupToDisk();
    }

    /**
     * Relies on the database service and its backup destination already existing. Sets the disk
     * flag to true before storing the cloud flag.
     */
    public void setBackupToStorageServiceSelection(boolean mBackupToStorageServiceSelection) {
          setBackupToDiskSelection(true);
        m_databaseService.getDBServiceBackupDest().setBackupToOracleStorageService(mBackupToStorageServiceSelection);
    }

    /**
     * Creates the database service and its backup destination on first use, so later setters can
     * dereference them.
     */
    public boolean getBackupToStorageServiceSelection() {
        if (m_databaseService == null){
            m_databaseService = m_objectFactory.createDatabaseService();
        }
        if (m_databaseService.getDBServiceBackupDest() == null) {
            m_databaseService.setDBServiceBackupDest(m_objectFactory.createDBServiceBackupDestType());
        }
                return m_databaseService.getDBServiceBackupDest().isBackupToOracleStorageService();
    }


    /**
     * Same null and parse rules as setParallelism, applied to the cloud object.
     */
    public void setOracleCloudParallelism(String parallelism) {
      if (m_oracleCloud == null) {
            m_oracleCloud = m_objectFactory.createOracleCloudType();
        }
        if (parallelism == null) {
            m_oracleCloud.setParallelism(new BigInteger("0"));
            throw new ValidatorException(m_message);
        }
        m_oracleCloud.setParallelism(new BigInteger(parallelism));
    }
    public String getOracleCloudParallelism() {
      if (m_oracleCloud != null  ) {
              if (m_oracleCloud.getParallelism() != null) {
                return m_oracleCloud.getParallelism(). toString();
              }
        }
        return "1"; //Set default value to 1

    }

    public void setOracleCloudTapeBackupType(String bkupType) {
        if( m_oracleCloud  == null) {
            m_oracleCloud   = m_objectFactory.createOracleCloudType();
        }
        m_oracleCloud.setType(bkupType);
    }
    /**
     * "backupSet" is returned only when there is no cloud object. An existing object with no type
     * yields null.
     */
    public String getOracleCloudTapeBackupType() {
        if (m_oracleCloud  != null) {
            return m_oracleCloud.getType();
        }
        return "backupSet"; //Set default value to backupSet

    }

    /**
     * Never returns normally: the localized text for the key is wrapped in an Exception and passed
     * to the overload, which throws.
     */
    public void showError(String bundleKey) {
        showError(new Exception(m_resBundle.getString(bundleKey)));
    }

/**
   * Raises the given exception as an application error.
   *
   * @param e Exception
   */
  public void showError(Exception e){

   // The same LocalizedMessage instance fills both message arguments, and the error details travel
   // as the cause e.
   LocalizedMessage mesg = new LocalizedMessage();
   throw new EMApplicationException(MessageType.ERROR, mesg, mesg, e);
  }

  /**
   * Disk settings are hidden when HaUiUtil.isFromCloud reports true.
   */
  public boolean isShowDiskSettings()  {
    if (HaUiUtil.isFromCloud())  {
      return false;
    } else {
      return true;
    }
  }

  /**
   * "sbc3" and "sbc4" act as a pair. Selecting "sbc3" clears the cloud flag, and selecting "sbc4"
   * sets it. Every path goes through setBackupToStorageServiceSelection, so the disk flag also
   * becomes true. For example, after selecting "sbc4", getStorageLocation returns "BackupToCloud"
   * and getBackupToDiskSelection returns false.
   */
  public void cloudStorageChangeListener(ValueChangeEvent valueChangeEvent)
  {
    UIComponent comp = valueChangeEvent.getComponent();
    String id = comp.getId();
    if ("sbc3".equals(id)) {
      if (((RichSelectBooleanRadio) comp).isSelected()) {
          setBackupToStorageServiceSelection(false);
            } else {

          setBackupToStorageServiceSelection(true);

            }
         }
    if ("sbc4".equals(id)) {
      if (((RichSelectBooleanRadio) comp).isSelected()) {
          setBackupToStorageServiceSelection(true);
            } else {
          setBackupToStorageServiceSelection(false);
            }
         }
    FacesContext.getCurrentInstance().renderResponse();
  }

}
