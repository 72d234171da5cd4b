package oracle.sysman.db.pdb.ui.migration;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.db.pdb.model.migration.DBDataFetcher;
import oracle.sysman.db.pdb.model.migration.ReposDataFetcher;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.db.DBUser;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.db.migration.StorageUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.migration.validation.DBCompatibilityValidator;
import oracle.sysman.emo.db.validation.CDBValidator;
import oracle.sysman.emo.db.validation.CredentialValidator;
import oracle.sysman.emo.db.validation.DBValidator;
import oracle.sysman.emo.db.validation.FileValidator;
import oracle.sysman.emo.db.validation.StorageValidator;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.dbcreate.CustomStorageOptions;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationException;
import oracle.sysman.emo.validation.ValidationResult;

/**
 * Backing bean for Plugin Databases table selecton page
 */
public class DBListPageModel extends BasePageModel implements IProgressPage
{

    /**
     * Logger for this class
     */
    private static final Log4jLogger s_log = Log4jLogger
            .getInstance(DBListPageModel.class);

    /**
     * Holds currently selected target
     */
    private DBTargetUIBean m_selectedTarget = null;

    /**
     * Holds common DB credential for all databases (In case user want to
     * apply the same credential to all databases in bulk way)
     */
    private String m_comDBCred = null;

    /**
     * Holds common host credential for all databases (In case user want to apply
     * the same passowrd to all databases in bulk way)
     */
    private String m_comHostCred = null;

    /**
     * Holds common export directory for all databases (in case user wants to apply 
     * the same export directory to all databases)
     */
    private String m_comExpDir = null;
    
    /** Holds the common PDB Admin name to apply for all databases.
     * This is needed if user wants to apply the same PDB admin name for all the databases.
     */
    private String m_comPdbAdmin = null;
    
    /**
     * Holds the common PDB admin password to apply for all databases.
     * This is needed if user wants to apply the same PDB admin password for all the databases.
     */
    private String m_comPdbPwd = null;
    
    /**
     * Holds the 'confirm PDB admin password' field for the common PDB admin password to apply for all
     * databases.
     */
    private String m_comPdbConfPwd = null;

    /**
     * Holds 'use directory object' check value
     */
    private boolean m_useDirObj = false;

    /**
     * Holds check for datafile Location : ASM
     */
    private boolean m_asmCDB = false;

    /**
     * Holds HostCredsBean for the currently selected target
     */
    private EMCredsSegmentBean m_selectedHostCredsBean = null;

    /**
     * Holds DBCredsBean for the currently selected target
     */
    private EMCredsSegmentBean m_selectedDBCredsBean = null;
    
    /**
     * Holds RFBHostBean for the currently selected target
     */
    private RfbHostBean m_currRfbBean = null;
    
    /**
     * Holds available oracle versions for search
     */
    private ArrayList<String> m_versionList = new ArrayList<String>();
    
    /**
     * Holds available Database Types for search
     */
    private String[] m_TypeList = new String[] { getConfigBundle().getString(
            "ALL_TYPES"), "oracle_database",
            "rac_database" };

    /**
     * Holds Progress dialog headers
     */
    private HashMap<String, String> m_progressHeaders;
    
    /**
     * Holds the default Import loc of the CDB.
     * It is used to initialize the import loc of newly added targets.
     */
    private String m_impDirDef;

    /**
     * Holds the message to be shown on the progress bar indicating current step of validation
     */
    private String m_currProgMsg;
    
    /**
     * Holds the current step of validation
     */
    private int m_progState = 0;

    /**
     * Holds boolean for Encrypt Password
     */
    private boolean m_disablEncPwd = true;

    /**
     * Holds CDB wallet password and confirmed CDB wallet password.
     */
    private String m_cdbWalPwd = null;
    private String m_cdbCWalPwd = null;

    /**
     * Holds true if WalPwd and cWalPwd to be disabled.
     */
    private boolean m_disableWalPwd = false;
    private boolean m_disableCWalPwd = false;
        
    /**
     * Flag to indicate Edit wallet password mode
     */
    private boolean m_editWalPwd = false;

    /**
     * Flag to indicate change wallet password mode
     */
    private boolean m_changeWalPwd = false;
    
    /**
     * Holds true if the user wishes to use same shared Export Loc
     * for all src DBs
     */
    private boolean m_sharedExpDir;
    
    /**
     * Holds the shared Export Loc which will be applied to all src
     * dbs when m_sharedExpDir is true
     */
    private String m_sharedFileTransferLoc = null;
    
    /**
     * Holds a CDB datafile loc which will be used to populate subsequently
     * added DBs. NO use if CDB uses OMF
     */
    private String m_pdbDataFileLoc = null;

    /**
     * Holds list of available disk groups on CDB. 
     * Initiliazed only if CDB uses ASM
     */
    private ArrayList<DiskGroupAttributes> m_availableDGs = null;
    
    /**
     * Holds the number of validation steps to be performed for each source database
     */
    private static int NO_OF_VAL_STEPS = 5;
    
    /**
     * @param selectedTarget
     */
    public void setSelectedTarget(DBTargetUIBean selectedTarget)
    {
        m_selectedTarget = selectedTarget;
    }

    /**
     * Returns the currently selected target
     * 
     * @return
     */
    public DBTargetUIBean getSelectedTarget()
    {
        return m_selectedTarget;
    }

    /**
     * Returns the details table header
     * 
     * @return
     */
    public String getDetailsHdr()
    {
        if (m_selectedTarget == null)
        {
            return "";
        }
        return getConfigBundle().getString("PDB_DETAILS");
    }

    @Override
    public void initializeData()
    {
        s_log.debug("Entering initializeData");
        //Fetch CDB details
        ConsolidatedDB cdb = getDataBean().getCdb();
        try
        {
        // Failures here are only logged. The page then initializes with null defaults for the
        // import and datafile locations.
        if (getDataBean().getCdbModel() != null)
        {
            	m_impDirDef = getDataBean().getCdbModel().getDefaultDir("DATA_PUMP_DIR", false);
            	
            	m_pdbDataFileLoc = getDataBean().getCdbModel().getFirstDataFileLoc(false, cdb.getDbHost().getName());
        	
            	//Find if CDB uses ASM
            	DBTarget cdbTarget = new DBTarget(cdb.getTargetName(), cdb.getTargetType());
            	m_asmCDB = cdbTarget.usesASMStorage();
            	if(m_asmCDB) {
            		String psep = "";
	                try {
	                    ReposDataFetcher reposModel = new ReposDataFetcher();
	                    psep = reposModel.getPathSeparator(getDataBean().getCdb().getDbHost().getName());
	                } catch (SQLException e) {
	                    s_log.debug("Exception getting path separator in initializeData() :", e);
	                }
        		
	                //Get disk group from ASM datafile loc
	                m_pdbDataFileLoc = m_pdbDataFileLoc.substring(0, m_pdbDataFileLoc.indexOf(psep));
            	}
        	
        }
        }catch(Exception e)
        {
            s_log.debug("Exception in getting CDB connection thrown by MigrationUtil in OptionsPageModel.initializeData()",e);
        }
        // The version list is filled even when the CDB details could not be fetched.
        populateVerList();
        m_initialized = true;
        s_log.debug("Leaving initializeData");
    }

    /**
     * Returns whether the currently selected target is null
     * 
     * @return
     */
    public boolean isSelectedTargetNull()
    {
        return m_selectedTarget == null;
    }

    /**
     * Stores all user provided data to data bean object
     */
    @Override
     public void saveData()
    {
        /*
         * Traverse through the list of all selected DBs in this model object and store the
         * provided export, import and datafile locs after adding appropriate subdirs.
         */
    	
    	for (DBTargetUIBean db : getSelectedTargetList())
    	{
    			db.getDbParent().setDbCredRef(db.getDbCredRef());
                db.getDbHost().setCreds(db.getHostCredRef());
    			
                String cdbHost = getDataBean().getCdb().getDbHost().getName();
    			String uniqueTimeStamp;
                // A fresh timestamp per database keeps export and import subdirectory names apart
                // across runs. For example, PDB "sales" gets "exp_sales_<ts>" and
                // "imp_sales_<ts>".
                uniqueTimeStamp = MigrationSQLUtil.getUniqueTimeStamp();
                String exportLoc = "";
                if(!m_sharedExpDir)
                	exportLoc = db.getFileTransferLoc();
                else
                	exportLoc = m_sharedFileTransferLoc;
                String importLoc = db.getImportLoc();
                String expSuffix ="exp_"+db.getPdbName()+"_"+uniqueTimeStamp;
                String impSuffix ="imp_"+db.getPdbName()+"_"+uniqueTimeStamp; 
                // Only Datapump and Describe modes get timestamped subdirectories. Other modes
                // keep the locations as the user entered them.
                if (isDatapump() || isDescribe())
                {
                	//Append SubDir name based on pdb name and timestamp
                	//Export dir
                	if(!m_sharedExpDir)
                		exportLoc = appendSubDir(db.getFileTransferLoc(), expSuffix, db.getDbHost().getName());
                	else
                		exportLoc = appendSubDir(m_sharedFileTransferLoc, expSuffix, db.getDbHost().getName());
                	//Import Dir
                	importLoc = appendSubDir(db.getImportLoc(),impSuffix,cdbHost);
                }                
                String pdbDataFileLoc = null;
                // Datafile Loc
                String sfx = null;
                // If create subdir has been selected along with the Use new Datafile Loc option,
                // populate sfx with the pdbName. This sufffix will be used to make a subdir under the
                // the user provided loc.
                if (getDataBean().getCdb().isUsesOmf() && db.isUseCdbOmfLoc())
                    pdbDataFileLoc = getDataBean().getCdb().getOmfLocation();
                else
                {
                    pdbDataFileLoc = db.getDatafileLocUIInput();
                    
                    // A subdirectory named after the PDB is added only when a new location and
                    // subdirectory creation are both chosen. Otherwise sfx stays null and
                    // appendSubDir adds only a trailing separator.
                    if (db.isUseNewDataFileLoc() && db.isCreateDFLocSubDir())
                        sfx = db.getPdbName();
                    
                    if (isDatapump() || isDescribe())
                        pdbDataFileLoc = appendSubDir(pdbDataFileLoc, sfx, cdbHost);
                }
                db.setFileTransferLocSD(exportLoc);
                db.setImportLocSD(importLoc);
                db.setDatafileLocSD(pdbDataFileLoc);
    	}
    	
    	
    	
    }

    /**
     * Returns lists of Targets selected by user in the Select Plugin Databases dialog in
     * the table selection page
     * 
     * @return
     */
    public ArrayList<DBTargetUIBean> getSelectedTargetList()
    {
        return getDataBean().getStandaloneDBList();
    }

    /**
     * Compares hostname, SID and ORACLE_HOME of the db passed with those 
     * of all dbs in selected Target List
     * @param dbobject
     * @return true if a similar alias is present
     */
    public boolean checkForDbAlias(DBTargetUIBean dbobject,
            ArrayList<DBTargetUIBean> selectedTargetList)
    {
        boolean isAlias = false;
        String hostName = dbobject.getDbHost().getName();
        String sid = dbobject.getDbParent().getDbSID();
        String dbHome = dbobject.getDbParent().getDbHome();
        for (DBTargetUIBean target : selectedTargetList)
        {
            // An alias is the same instance, matched on host, SID and Oracle home, even under a
            // different target name.
            if (target.getDbHost().getName().equals(hostName)
                    && target.getDbParent().getDbSID().equals(sid)
                    && target.getDbParent().getDbHome().equals(dbHome))
                isAlias = true;
        }
        return isAlias;
    }

    /**
     * Adds a selected target to the target list
     * 
     * @param selectedTarget
     */
    public void addSelectedTarget(TargetSelectorTarget selectedTarget)
    {
        boolean isAlias = false;
        DBTargetUIBean dbobject = new DBTargetUIBean(
                selectedTarget.getTargetName(), selectedTarget.getTargetType());
        //Populate DB properties
        DBDataFetcher srcDBModel = null;
        try
        {
             srcDBModel = new DBDataFetcher(selectedTarget.getTargetName(),
                    selectedTarget.getTargetType());
            srcDBModel.fetchReposProperties(dbobject.getDbParent());
        }
        catch(Exception e)
        {
            s_log.debug("Exception in setting DB properties in DBListPageModel.addSelectedTarget() :",e);
        }
        // The alias check needs the repository properties fetched above. If that fetch failed, SID
        // or home may be null, and equals in checkForDbAlias can throw.
        isAlias = checkForDbAlias(dbobject, getSelectedTargetList());
        if (isAlias)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
                    dbobject.getTargetName() + ":"
                            + getConfigBundle().getString("ALIAS_NOT_SELECTED"),
                    dbobject.getTargetName()
                            + ":"
                            + getConfigBundle().getString("ALIAS_NOT_SELECTED"));
            return;
        }
        dbobject.setIsRAC(getDataBean().checkForRAC(dbobject.getTargetName(),
                dbobject.getTargetType()));

        dbobject.setImportLoc(m_impDirDef); //Initialize importLoc

        // When the CDB does not use OMF, an explicit datafile location is the only choice, so it
        // is preselected.
        if (!getDataBean().getCdb().isUsesOmf())
            dbobject.setUseNewDataFileLoc(true);
        if (m_asmCDB)
            dbobject.setDatafileLocASM(m_pdbDataFileLoc);
        else
            dbobject.setDatafileLoc(m_pdbDataFileLoc);
        
        PluggableDB pdb = new PluggableDB();
        pdb.setName(dbobject.getName());
        
        DBUser pdbUser = new DBUser();
        pdbUser.setName("pdbadmin");
        pdb.setDbUser(pdbUser);
        dbobject.setPDB(pdb);

        // The first database added becomes the selected one, and both credential beans are bound
        // to it.
        if (m_selectedTarget == null)
        {
            m_selectedTarget = dbobject;
            refreshSelectedDBCredsBean(m_selectedTarget.getTargetName(),
                    m_selectedTarget.getTargetType());
            refreshSelectedHostCredsBean(m_selectedTarget.getDbHost().getName());
        }

        this.getSelectedTargetList().add(dbobject);
    }

    /**
     * Returns a list holding the RFB host bean for the selected target
     * 
     * @return
     */
    public ArrayList getHostList()
    {
        String hostName = m_selectedTarget.getDbHost().getName();
        ArrayList listTargets = new ArrayList();
        if (m_currRfbBean == null)
        {
            m_currRfbBean = new RfbHostBean(hostName);
        }
        else
        {
            m_currRfbBean.setHost(hostName);
        }

        String startingPath = m_selectedTarget.getDbParent().getDbHome(); 
        m_currRfbBean.setStartingPath(startingPath);
        m_currRfbBean.setRestrictToStartingPath(false);

        EMCredentialReference hostCredRef = null;
        try
        {
            hostCredRef = m_selectedHostCredsBean.getCredentialReference();

            EMCredential hostCred = hostCredRef.getCredential();
            TestHostCredential hostCredsValidator = new TestHostCredential();
            EMTestResult result = hostCredsValidator.testCredential(hostName,
                    "host", hostCred);
            // Set the credential reference to be used only if it is valid.
            if (result.getExitCode() != 0)
            {
                hostCredRef = null;
            }
        } catch (EMCredentialException e)
        {
            s_log
                    .debug(
                            "Couldnt get Host Credential reference for the RFBHostBean for the target : "
                                    + m_selectedTarget.getTargetName(), e);
            // if we have any error, we set the credential reference to null
            hostCredRef = null;
        }
        // setCredentialReference is called even with null, so an earlier host's credential is not
        // carried over.
        m_currRfbBean.setAlwaysSaveNewCred(true);
        m_currRfbBean.setCredentialReference(hostCredRef);
        listTargets.add(m_currRfbBean);
        return listTargets;
    }

    /**
     * Sets The commond DB Credential
     * 
     * @param m_comDBCred
     */
    public void setComDBCred(String m_comDBCred)
    {
        this.m_comDBCred = m_comDBCred;
    }

    /**
     * Returns the common DB credential
     * 
     * @return
     */
    public String getComDBCred()
    {
        return m_comDBCred;
    }

    /**
     * Sets the common host credential
     * @param m_comHostCred
     */
    public void setComHostCred(String m_comHostCred)
    {
        this.m_comHostCred = m_comHostCred;
    }
    
    /**
     * Returns the common host credential
     * @return
     */
    public String getComHostCred()
    {
        return m_comHostCred;
    }
    
    /**
     * Sets the common Export directory location 
     * @param m_comExpDir
     */
    public void setComExpDir(String m_comExpDir)
    {
        this.m_comExpDir = m_comExpDir;
    }
    
    /**
     * Returns the common export directory location
     * @return
     */
    public String getComExpDir()
    {
        return m_comExpDir;
    }
    /**
     * Returns true if target list size==0, i.e controls 
     * visibility of error message boxes
     * @return
     */
    public boolean isErrMsgsVisible()
    {
        return this.getSelectedTargetList().size()==0;
    }
    
    /**
     * Returns true of apply button is disabled
     * @return
     */
    public boolean isApplyDisabled()
    {
        if(getSelectedTargetList() == null || getSelectedTargetList().size()==0)
            return true;
        else
            return false;
    }

    /**
     * Sets if use Directory Objects has been checked
     * 
     * @param m_useDirObj
     */
    public void setUseDirObj(boolean m_useDirObj)
    {
        this.m_useDirObj = m_useDirObj;
    }

    /**
     * Returns if use Directory Objects has been checked
     * 
     * @return
     */
    public boolean isUseDirObj()
    {
        return m_useDirObj;
    }

    /**
     * Returns the minimum version text to be displayed on top of the table
     * 
     * @return
     */
    public String getMinVersionText()
    {
        String minVerDatapump = "";
        String minVerTTS = "";

        if (isDatapump())
            minVerDatapump = "11.2.0.3.0";
        else
            minVerDatapump = "12.1.0.0.0";
        minVerTTS = "11.2.0.3.0";

        String datapumpStr = getConfigBundle().getString("MIG_SADB_INSTR2");
        String minDownTimeTTSStr = getConfigBundle().getString(
                "SELECT_NONCDBS_TTS");
        String finalStr = null;

        if (isDatapump() || isDescribe())
            finalStr = MessageFormat.format(datapumpStr, minVerDatapump);
        else if (isMinDownTimeTTS())
            finalStr = MessageFormat.format(minDownTimeTTSStr, minVerTTS);

        return finalStr;
    }

    /**
     * 
     * @return
     */
    public String getMinVersionTextForTTS()
    {
        String minVer = "";
        if (isDatapump())
            minVer = "11.2.0.3.0";
        else
            minVer = "12.1.0.0.0";

        return MessageFormat.format(getConfigBundle().getString(
                "SELECT_NONCDBS_TTS"), minVer);
    }

    /**
     * Returns Single or multiple selection type for Target Selector dialog
     * 
     * @return
     */
    public String getSelectionType()
    {
        return "single";
    }

    /**
     * Returns the display type for the target Selector dialog
     * 
     * @return
     */
    public String getDisplayType()
    {
        return "RFS_DIRS";
    }

    /**
     * Returns true if tree has to be shown
     * 
     * @return
     */
    public boolean isShowTree()
    {
        return true;
    }

    /**
     * Sets the common PDBAdmin name to apply for all selected databases
     * @param m_comPdbAdmin
     */
    public void setComPdbAdmin(String m_comPdbAdmin)
    {
        this.m_comPdbAdmin = m_comPdbAdmin;
    }
    
    /**
     * returns the common PDBAdmin name to be applied for all selected databases
     * @return
     */
    public String getComPdbAdmin()
    {
        return m_comPdbAdmin;
    }
    /**
     * Sets the common PDB admin password to be applied for all selected databases
     * @param m_comPdbPwd
     */
    public void setComPdbPwd(String m_comPdbPwd)
    {
        this.m_comPdbPwd = m_comPdbPwd;
    }
    /**
     * Returns the common PDB password to be applied for all selected databases
     * @return
     */
    public String getComPdbPwd()
    {
        return m_comPdbPwd;
    }
    /**
     * Sets the confirm value for the common PDB admin password
     * @param m_comPdbConfPwf
     */
    public void setComPdbConfPwd(String m_comPdbConfPwf)
    {
        this.m_comPdbConfPwd = m_comPdbConfPwf;
    }
    /**
     * Returns the confirm value for the common PDB admin password
     * @return
     */
    public String getComPdbConfPwd()
    {
        return m_comPdbConfPwd;
    }
    
    /**
     * Pushes the currently selected dbCred & hostCred Name & reference to the
     * currently selected target
     */
    public void saveSelectedCreds()
    {
        EMCredentialReference dbCredRef = null;
        EMCredentialReference hostCredRef = null;
        try
        {
            // The DB and host parts are tried separately, so a failure on one still saves the
            // other.
            dbCredRef = m_selectedDBCredsBean.getCredentialReference();
            String sourceDbCredName = getSelectedCredName(dbCredRef);
            m_selectedTarget.setDbCredName(sourceDbCredName);
            m_selectedTarget.setDbCredRef(dbCredRef);
        } catch (EMCredentialException e)
        {
            s_log.debug("Exception while getting DB credential reference in DBListPageModel.saveSelectedCreds : ", e);            
        }
        try
        {
            hostCredRef = m_selectedHostCredsBean.getCredentialReference();
            String sourceDbHostCredName = getSelectedCredName(hostCredRef);
            if (hostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
                sourceDbHostCredName = m_selectedHostCredsBean.getNewcredname();
            m_selectedTarget.setDbHostCredName(sourceDbHostCredName);
            m_selectedTarget.setHostCredRef(hostCredRef);
        } catch (EMCredentialException e)
        {
            s_log.debug("Exception while getting Host credential reference in DBListPageModel.saveSelectedCreds : ", e);
        }
        
    }
    
    /**
     * Resets the CredsSegmentBean onbject to edit mode, and initializes it
     * for the Host of the currently selected target
     */
    public void refreshSelectedHostCredsBean(String hostName)
    {

        String instr = MessageFormat.format(getConfigBundle().getString(
                "MIG_DB_HOST_CRED_INSTR"), hostName);

        try
        {

            if (m_selectedTarget != null)
            {
                if (m_selectedTarget.getHostCredRef() != null)
                    m_selectedHostCredsBean.setCredentialReference(
                            m_selectedTarget.getHostCredRef(),
                            EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                else
                {
                    m_selectedHostCredsBean.clearCurrentSelection();

                }
            }
            m_selectedHostCredsBean
                    .setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            m_selectedHostCredsBean.setActivity(EMCredentialObjectFactory
                    .createDefaultActivity());
            m_selectedHostCredsBean
                    .setStripeName("TARGETS");
            m_selectedHostCredsBean
                    .setTitle(null);
            m_selectedHostCredsBean.setInstruction(instr);
            m_selectedHostCredsBean
                    .setNewCredAllowed(true);
            m_selectedHostCredsBean
                    .setAlwaysSaveNewCred(true);
            m_selectedHostCredsBean
                    .setNewCredNamePrefix("HOST");
            m_selectedHostCredsBean
                    .setAuthenticatingTargetType("host");
            m_selectedHostCredsBean.setTarget(
                    m_selectedTarget.getTargetName(), m_selectedTarget
                            .getTargetType());
            m_selectedHostCredsBean.applyInputSettings();

        } catch (Exception e)
        {
            s_log
                    .debug(
                            "Exception getting hostCredsBean in DBListPageModel.initSelectedHostCredsBean() : ",
                            e);

        }
    }

    /**
     * Resets the CredsSegmentBean onbject to edit mode, and initializes it
     * DBCredsBean corresponding to the selected target
     */

    public void refreshSelectedDBCredsBean(String targetName, String targetType)
    {
        String instrPrefix = MessageFormat.format(getConfigBundle().getString(
                "MIG_DB_CRED_INSTR"), targetName);

        m_selectedDBCredsBean.setTitle("");
        m_selectedDBCredsBean.setInstruction(instrPrefix);

        m_selectedDBCredsBean
                .setStripeName("TARGETS");
        m_selectedDBCredsBean
                .setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

        try
        {
            if (m_selectedTarget != null)
            {
                if (m_selectedTarget.getDbCredRef() != null)
                    m_selectedDBCredsBean.setCredentialReference(m_selectedTarget.getDbCredRef(),
                            EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                else
                    m_selectedDBCredsBean.clearCurrentSelection();
            }
            
            EMActivity activity = EMCredentialObjectFactory
                    .createDefaultActivity();
            m_selectedDBCredsBean.setActivity(activity);
            m_selectedDBCredsBean.setAuthenticatingTargetType(targetType);
            m_selectedDBCredsBean.setTarget(targetName, targetType);
            m_selectedDBCredsBean
                    .setNewCredAllowed(true);
            m_selectedDBCredsBean
                    .setAlwaysSaveNewCred(true);

            m_selectedDBCredsBean
                    .setNewCredNamePrefix("DB");
            // Force the SYSDBA role for the database credential
            m_selectedDBCredsBean
                    .addConfigOption(
                            "dbcreds.force_sysdba_role",
                            "true");

            m_selectedDBCredsBean.setShowTestButton(false);
            m_selectedDBCredsBean.applyInputSettings();
        } catch (EMCredentialException e)
        {
            s_log.debug("Exception getting DBCredsBean in DBListPageModel.initSelectedDBCredsBean() : ", e);

        }
    }

    /**
     * Sets the host creds bean for the left Table
     * 
     * @param m_selectedHostCredsBean
     */
    public void setSelectedHostCredsBean(EMCredsSegmentBean m_selectedHostCredsBean)
    {
        this.m_selectedHostCredsBean = m_selectedHostCredsBean;
    }

    /**
     * Returns the host creds bean for the left table
     * 
     * @return
     */
    public EMCredsSegmentBean getSelectedHostCredsBean()
    {
        if (m_selectedHostCredsBean == null)
            m_selectedHostCredsBean = EMCredentialObjectFactory
                    .createCredsSegmentBean("DBListHostCreds");
        return m_selectedHostCredsBean;
    }

    /**
     * Sets the db creds bean for left table
     * 
     * @param m_selectedDBCredsBean
     */
    public void setSelectedDBCredsBean(EMCredsSegmentBean m_selectedDBCredsBean)
    {
        this.m_selectedDBCredsBean = m_selectedDBCredsBean;
    }

    /**
     * Returns the db creds bean for the left table
     * 
     * @return
     */
    public EMCredsSegmentBean getSelectedDBCredsBean()
    {
        if (m_selectedDBCredsBean == null)
            m_selectedDBCredsBean = EMCredentialObjectFactory
                    .createCredsSegmentBean("DBListDBCreds");
        return m_selectedDBCredsBean;
    }

    /**
     * Returns RFB host object for the currently selected target
     * 
     * @return
     */
    public RfbHostBean getCurrRfbBean()
    {
        return m_currRfbBean;
    }

    /**
     * Returns a list of versions available for search
     * 
     * @return
     */
    public ArrayList<String> getVersionList()
    {

        return m_versionList;
    }

    /**
     * Returns a list of types available for search
     * 
     * @return
     */
    public String[] getTypeList()
    {
        return m_TypeList;
    }

    /**
     * Populate version list. The versions available for use depend upon the migration mode and
     * the TTS phase. In the incremental TTS phase only versions below 12.1.0.0.0 are offered,
     * otherwise versions from 11.2.0.3.0 (Datapump) or 12.1.0.0.0 onwards.
     */
    private void populateVerList()
    {
        // 'All versions' is offered except in the incremental TTS phase
        if (!isTTSIncrementalPhase())
            m_versionList.add(getConfigBundle().getString("ALL_VER"));
        
        ArrayList<String> suppVersions = null;
        ReposDataFetcher reposModel = new ReposDataFetcher();
        try
        {
            suppVersions = reposModel.fetchSuppVerList();
        }
        catch (SQLException e)
        {
            s_log.debug("Exception getting supportedVersions :",e);
        }
        if(suppVersions!=null)
        {
            for(Iterator it = suppVersions.iterator();it.hasNext();)
            {
                String ver = (String)it.next();
                if (isTTSIncrementalPhase())
                {
                    // compareVersion returning -1 means lower. In the incremental phase only
                    // versions below 12.1.0.0.0 are listed.
                    int compare = VersionUtil.compareVersion(ver, "12.1.0.0.0");
                    if (compare == -1)
                        m_versionList.add(ver);
                }
                else
                {
                    String versionCheck = null;
                    if (isDatapump())
                        versionCheck = "11.2.0.3.0";
                    else
                        versionCheck = "12.1.0.0.0";
                    int compare = VersionUtil.compareVersion(ver, versionCheck);
                    // Otherwise versions equal to or above the minimum are kept: 11.2.0.3.0 for
                    // Datapump and 12.1.0.0.0 for the other modes.
                    if (compare > -1)
                        m_versionList.add(ver);
                }
            }
        }
    }

    @Override
    public ArrayList<String> doBasicValidations()
    {
        
        //Doing DB selection validation
        s_log.debug("Entering doBasicValidations()");
        // Warnings from any earlier run are cleared. The current credential selections are pushed
        // onto the selected target before the checks read them.
        m_warnings.clear();
        saveSelectedCreds();
        ArrayList<String> errors = new ArrayList<String>();
        // An empty selection returns at once, so the progress state below is never set up.
        if (getSelectedTargetList().size() == 0)
        {
            errors.add(m_configBundle.getString("ERR_NO_DB_SELECTED"));
            return errors;
        }
        
        EMCredential cdbCred = null;
        try {
          cdbCred = getDataBean().getCdb().getDbCredRef().getCredential();
        } catch (EMCredentialException e) {
          s_log.debug("Exception in getting EMCredential from CDB's CredRef in DBListPageModel.validate()",e);
        }
        
        for (DBTargetUIBean db : getSelectedTargetList())
        {
        	EMCredential dbCred = null;
            String targetName = db.getTargetName();
            String targetType = db.getTargetType();
            db.getErrors().clear();
            db.getWarnings().clear();
                
            // First check credentials
            EMCredentialReference dbCredRef = db.getDbCredRef();
            EMCredential credential = null;
            EMCredentialReference hostCredRef = db.getHostCredRef();
            try
            {
                if (dbCredRef != null)
                	dbCred = dbCredRef.getCredential();
                else
                {
                    db.getErrors().add(
                            m_configBundle.getString("ERR_DB_LOGIN_REQ"));
                }

            } catch (EMCredentialException e)
            {
                s_log.debug("Exception getting DB Credential for "+db.getTargetName()+"in DBListPageModel.validate() : ", e);
                db.getErrors().add(m_configBundle.getString("ERR_DB_LOGIN_REQ"));
            }
            try
            {
                if (hostCredRef != null)
                    credential = hostCredRef.getCredential();
                else
                {
                    db.getErrors().add(
                            m_configBundle.getString("ERR_HOST_CREDS_REQ"));
                }
            } catch (EMCredentialException e)
            {
                s_log.debug("Exception getting host Credential for "+db.getTargetName()+"in DBListPageModel.validate() : ", e);
                db.getErrors().add(
                        m_configBundle.getString("ERR_HOST_CREDS_REQ"));
            }
                
            String cdbWalletPwd = getDataBean().getCdbWalletPwd();
            String cdbWalletConfPwd = getDataBean().getCdbConfirmWalletPwd();

            // Now check Encryption password and CDB wallet password
            // if options has been selected
                
            // Check for encryption password
            if (db.isUserSelEncryption() && ((db.getEncPwd()==null)||(db.getEncPwd().trim().equals(""))))
            {
                db.getErrors().add(
                        m_configBundle.getString("ERR_ENCRYPTION_OPTED"));
            }
            if (db.getEncPwd()!=null && !db.getEncPwd().trim().equals(""))
            {
                if(db.getEncConfPwd()==null||db.getEncConfPwd().trim().equals("")||!db.getEncConfPwd().equals(db.getEncPwd()))
                {
                    db.getErrors().add(m_configBundle.getString("ERR_ENC_PWD_MISMATCH"));
                }
            }
                
            //In case Wallet password has been provided
            if(cdbWalletPwd!=null && !cdbWalletPwd.trim().equals(""))
            {
                if(cdbWalletConfPwd==null||cdbWalletConfPwd.equals("")||!cdbWalletPwd.equals(cdbWalletConfPwd))
                    db.getErrors().add(m_configBundle.getString("ERR_WALL_PWD_MISMATCH"));
            }
                
            //Check for Export Location/Directory object
            if (!m_sharedExpDir)
            {
            	if(db.getFileTransferLoc() == null || db.getFileTransferLoc().trim().equals(""))
            		db.getErrors().add(m_configBundle.getString("ERR_EXP_DIR_REQ"));
            }
            else if(m_sharedFileTransferLoc == null || m_sharedFileTransferLoc.trim().equals(""))
            	db.getErrors().add(m_configBundle.getString("ERR_EXP_DIR_REQ"));
            
            //Check for import location
            if(db.getImportLoc() == null || db.getImportLoc().trim().equals(""))
            	db.getErrors().add(m_configBundle.getString("ERR_IMP_DIR_REQ"));
            
            //Check for datafile location/empty location option 
            if(!(getDataBean().getCdb().isUsesOmf() && db.isUseCdbOmfLoc())&&
            		(db.getDatafileLocUIInput() == null || db.getDatafileLocUIInput().trim().equals("")))
            	db.getErrors().add(m_configBundle.getString("ERR_DATAFILES_REQ"));
            
            //PDB modeule related checks
            if (isDatapump() || isDescribe() ||
            		(isMinDownTimeTTS() && getTTSPhase().equals("final")))
            {
            	//Check if PDB name is empty or duplicate
            	DBUser pdbUser = db.getPDB().getDbUser();
            	if(db.getPdbName()==null || db.getPdbName().trim().equals(""))
            		db.getErrors().add(m_configBundle.getString("ERR_PDB_NAME_REQ"));
            	else
            	{
            		for(DBTargetUIBean db1 :getSelectedTargetList())
            		{
            			// The comparison is by identity, so the database is not reported as a
            			// duplicate of itself. A second entry with the same name still is.
            			if(db == db1) //Check only for the instance and not its clone in itr
            				continue;
            			
            			if(db.getPdbName().equals(db1.getPdbName()))
            			{
            				db.getErrors().add(m_configBundle.getString("ERR_PDB_NAME_DUP"));
            				break;
            			}
            		}
            	}
            	if(pdbUser.getName()==null || pdbUser.getName().trim().equals(""))
            		db.getErrors().add(m_configBundle.getString("ERR_PDB_ADMIN_REQ"));
            	
            	if(pdbUser.getPassword()==null || pdbUser.getPassword().trim().equals(""))
            		db.getErrors().add(m_configBundle.getString("ERR_PDB_PWD_REQ"));
            	else
            	{
            		if(!pdbUser.getPassword().equals(db.getPdbConfPwd()))
            			db.getErrors().add(m_configBundle.getString("ERR_PDB_PWD_MISMATCH"));
            	}
            	
            	
            }
        }
            
        boolean error = false;
        for (DBTargetUIBean db : getSelectedTargetList())
        {
            if ((db.getErrors() != null) && (db.getErrors().size() > 0))
            {
                error = true;
                break;
            }
        }
        
        // The page shows the selected target's own errors if it has any. Otherwise a generic key
        // says that another database failed.
        if(error)
        {
        	//Fetch the error of the page and 'push' it out via this method
        	//and make 'valid' false
            if (m_selectedTarget.getErrors() != null && m_selectedTarget.getErrors().size() != 0)
                errors = m_selectedTarget.getErrors();
            else
            	errors.add("ERROR_IN_OTHR_DBS");
            
            setWarnings(m_selectedTarget.getWarnings());
        }
        
        // The progress-dialog state is reset only when basic validation passed, so that
        // doRemoteValidations starts again at the CDB checks.
        if (errors == null || errors.size() == 0) 
        {
        	//Initialize the progress dialog related variables
            m_progressHeaders = getDisplayMessages();
            m_progressHeaders.put("TASK_NAME", getConfigBundle().getString("PROG_CDB_CHECK_TITLE"));
            m_currProgMsg = getConfigBundle().getString("PROG_CDB_CHECKS");
            m_progState = 0;
        }

        s_log.debug("Leaving doBasicValidations()");
        return errors;
    }

    @Override
    public String doRemoteValidations() throws Exception
    {
        s_log.debug("Entering doRemoteValidations()");
        m_currProgMsg = "";
        // The CDB-level check runs first and only once. Its results for the PDB limit are copied
        // to every database, while duplicate-name results are kept per database.
        if(m_progState == 0) //First check the max limit of PDBs allowed and duplicate PDB names on the CDB
        {
        	if(isMinDownTimeTTS() && 
        			(getTTSPhase().equals("prepare")||getTTSPhase().equals("incremental")))
        		m_progState++;
        	else
        	{
        		ArrayList<String> pdbList = new ArrayList<String>();
        		for(DBTargetUIBean db : getSelectedTargetList())
        		{
        			// getPdbName() is trimmed here without a null check. doBasicValidations has
        			// already required a non-empty PDB name in the modes that reach this branch.
        			pdbList.add(db.getPdbName().trim());
        		}
        		ValidationContext context = getCDBValContext(pdbList);
        		// The validator gets its own context. The later context.put calls change only
        		// `context`, which is passed explicitly to validate(context) for the duplicate
        		// check.
        		CDBValidator cdbVldtr = new CDBValidator(getCDBValContext(pdbList));
        		ValidationResult pdbNamesResult = null;
        		try {
                  pdbNamesResult = cdbVldtr.validate();
                } catch (ValidationException ve) {
                  s_log.debug("Exception while validating pdbnames : ",ve);
                  throw ve;
                }
        		Iterator it = pdbNamesResult.getResultsList().iterator();
        		//Storing the errors/warnings for max PDB limit against all DBs
        		boolean error = false;
        		while(it.hasNext())
        		{
        			ValidationResult.Message msg = (ValidationResult.Message)it.next();
        			if(msg.getMessageType() == ValidationResult.MessageType.ERROR)
        			{
        				for(DBTargetUIBean db : getSelectedTargetList())
        					db.getErrors().add(msg.getMessage());
        				error = true;
        			}
        			else if(msg.getMessageType() == ValidationResult.MessageType.WARNING)
        			{
        				for(DBTargetUIBean db : getSelectedTargetList())
        					db.getWarnings().add(msg.getMessage());
        			}

        		}
        		//Now check each PDB name of the selected DBs for duplicates on the CDB
        		context.put("CHECK_PDB_LIMIT_EXCEEDED", "NO");
        		context.put("CHECK_PDB_DUP", "YES");
        		String srcDbId = "";
        		for(DBTargetUIBean db : getSelectedTargetList())
        		{	
        			// Each database is checked on its own. This fills in PDB_LIST with a single
        			// name, so any duplicate error is attached only to the database that owns that
        			// name.
        			pdbList.clear();
        			pdbList.add(db.getPdbName());
        			context.put("PDB_LIST",pdbList);
        			// A DBID left by an earlier database must not be checked against this one.
        			context.remove("DBID");

        			//Get and fill DBId for the source DB in the context unless datapump mode or plugged as clone
        			if(!(getDataBean().isDatapump() || db.isPlugAsClone()))
        			{
        				try {
        					EMCredential dbCred = db.getDbCredRef().getCredential();
        					DBDataFetcher dbModel = new DBDataFetcher(db.getTargetName(),db.getTargetType(),dbCred);
        					srcDbId = dbModel.getDbId(false,true);
        					context.put("DBID", srcDbId);
        				} catch (Exception e) {
        					s_log.debug("Exception while getting DBID for "+db.getTargetName()+":",e);
        				}
        			}
        			try {
        				pdbNamesResult = cdbVldtr.validate(context);
        			} catch (ValidationException ve) {
        				s_log.debug("Exception while validating pdbnames : ",ve);
        				throw ve;
        			}


        			it = pdbNamesResult.getResultsList().iterator();
        			//Storing the errors/warnings for dups
        			while(it.hasNext())
        			{
        				ValidationResult.Message msg = (ValidationResult.Message)it.next();
        				if(msg.getMessageType() == ValidationResult.MessageType.ERROR)
        				{
        					db.getErrors().add(msg.getMessage());
        					error = true;
        				}
        				else if(msg.getMessageType() == ValidationResult.MessageType.WARNING)
        				{
        					db.getWarnings().add(msg.getMessage());
        				}

        			}
        		}
        		if(error)
        			m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_CDB_CHECKS_COMPLETE"),getConfigBundle().getString("PROG_FAILED"));
        		else
        			m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_CDB_CHECKS_COMPLETE"),getConfigBundle().getString("PROG_SUCC"));
        		// Announces the credential step of the first database. A non-empty list is
        		// guaranteed because doBasicValidations returns errors on an empty list before the
        		// progress dialog starts.
        		m_currProgMsg = m_currProgMsg + "\n" + MessageFormat.format(getConfigBundle().getString("PROG_CRED_CHECKS"),getSelectedTargetList().get(0).getName());
        		m_progressHeaders.put("TASK_NAME", getConfigBundle().getString("PROG_CRED_CHECKS_TITLE"));
        		m_progState++;
        	}
        }
        else // Do the rest of the checks for each source DB
        {
        	// This state is reached only after every database has gone through its five steps and
        	// the CDB space check has run. With 2 databases the summary runs at state 2*5+2 = 12.
        	if(m_progState == getSelectedTargetList().size()*NO_OF_VAL_STEPS + 2) //Check at end at least to see if any errors were found while doing CDB checks
        	{
        		boolean error = false;
        		boolean warning = false;
        		for(DBTargetUIBean db : getSelectedTargetList())
        		{
        			if((db.getErrors()!=null) && (db.getErrors().size()>0))
        			{
        				error = true; 
        				break;
        			}
        		}
        		String retVal = "COMPLETED_SUCCESSFULLY";
        		if(error)
        		{
        			retVal = "COMPLETED_UNSUCCESSFULLY";
        			if(m_selectedTarget.getWarnings()!=null)
        				m_warnings.addAll(m_selectedTarget.getWarnings());
        		}
        		else
        		{
        			for(DBTargetUIBean db : getSelectedTargetList())
            		{
            			if(db.getWarnings()!=null)
            			{
            				for(String warn : db.getWarnings())
            				{
                                warning = true;
                                m_warnings.add(db.getTargetName() + " : " + warn);
            				}
            			}
            		}
                        if (warning)
                            retVal = "COMPLETED_WITH_IGNORE_WARNINGS";
        		}
        	m_progressHeaders.put("TASK_NAME", getConfigBundle().getString("VALIDATION"));
        	return retVal;
        	}
        	else if(m_progState == getSelectedTargetList().size()*NO_OF_VAL_STEPS + 1)
        	{
        		if(performDestStorageCheck())
        			m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_SPACE_CHECKS_COMPLETE"),getDataBean().getCdb().getTargetName(), getConfigBundle().getString("PROG_SUCC"));
        		else
        			m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_SPACE_CHECKS_COMPLETE"),getDataBean().getCdb().getTargetName(), getConfigBundle().getString("PROG_FAILED"));
        		m_progState++;
        	}
        	else
        	{
        		// State layout: state 0 covers the CDB checks; states 1 to n*5 are the
        		// per-database steps, five per database; n*5+1 is the CDB space check and n*5+2 is
        		// the final summary. For example, with 3 databases, state 7 gives dbIndex (7-1)/5
        		// = 1 and valIndex (7-1)%5 = 1, which is the status check of the second database.
        		int dbIndex = (m_progState-1)/NO_OF_VAL_STEPS; //DB index of the current db in the db list
        		int valIndex = (m_progState-1)%NO_OF_VAL_STEPS; //Index representing the current validation step
        		boolean sharedExpStep = false;
        		DBTargetUIBean db = getSelectedTargetList().get(dbIndex);
        		switch(valIndex)
        		{
        			case 0:
        				if(validateCredentials(db))
        					m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_CRED_CHECKS_COMPLETE"),db.getTargetName(), getConfigBundle().getString("PROG_SUCC"));
        				else
        				{
        					m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_CRED_CHECKS_COMPLETE"),db.getTargetName(), getConfigBundle().getString("PROG_FAILED"));
        					//Skip the remaining checks for this database
        					if (dbIndex < getSelectedTargetList().size()-1)
                            {
                                m_currProgMsg = m_currProgMsg + "\n" + MessageFormat.format(getConfigBundle().getString("PROG_CRED_CHECKS"), getSelectedTargetList().get(dbIndex + 1).getName());
                                m_progressHeaders.put("TASK_NAME", getConfigBundle().getString("PROG_CRED_CHECKS_TITLE"));
                            }
        					else
        						sharedExpStep = true;
        					// A credential failure jumps from step 0 past the remaining four steps
        					// of this database to step 0 of the next one, so it adds 5 and not 4.
        					// The jumps must keep each database aligned on a multiple of
        					// NO_OF_VAL_STEPS, or the dbIndex and valIndex arithmetic goes wrong.
        					m_progState+=5;
        					break;
        				}
        				m_currProgMsg = m_currProgMsg + "\n" + MessageFormat.format(getConfigBundle().getString("PROG_STATUS_CHECKS"),db.getTargetName());
        				m_progressHeaders.put("TASK_NAME", getConfigBundle().getString("PROG_STATUS_CHECKS_TITLE"));
        				m_progState++;
        				break;
        			case 1:
        				if(validateDBStatus(db))
        					m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_STATUS_CHECKS_COMPLETE"),db.getTargetName(), getConfigBundle().getString("PROG_SUCC"));
        				else
        				{
        					m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_STATUS_CHECKS_COMPLETE"),db.getTargetName(), getConfigBundle().getString("PROG_FAILED"));
        					//Skip the remaining checks for this database
        					if (dbIndex < getSelectedTargetList().size()-1)
                            {
                                m_currProgMsg = m_currProgMsg + "\n" + MessageFormat.format(getConfigBundle().getString("PROG_CRED_CHECKS"), getSelectedTargetList().get(dbIndex + 1).getName());
                                m_progressHeaders.put("TASK_NAME", getConfigBundle().getString("PROG_CRED_CHECKS_TITLE"));
                            }
        					else
        						sharedExpStep = true;
        					// A status failure at step 1 adds 4, which lands on step 0 of the next
        					// database, or on the CDB space state after the last database.
        					m_progState+=4;
        					break;
        				}
        				m_currProgMsg = m_currProgMsg + "\n" + MessageFormat.format(getConfigBundle().getString("PROG_COMP_CHECKS"),db.getTargetName());
        				m_progressHeaders.put("TASK_NAME", getConfigBundle().getString("PROG_COMP_CHECKS_TITLE"));
        				m_progState++;
        				break;
        			case 2:
        				int errCode = validateDBCompatibility(db);
        				if(errCode == 0)
        					m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_COMP_CHECKS_COMPLETE"),db.getTargetName(), getConfigBundle().getString("PROG_SUCC"));
        				else if(errCode == -1)
        					m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_COMP_CHECKS_COMPLETE"),db.getTargetName(), getConfigBundle().getString("PROG_FAILED"));
        				else
        					m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_COMP_CHECKS_COMPLETE"),db.getTargetName(), getConfigBundle().getString("PROG_WARNINGS"));
        				m_currProgMsg = m_currProgMsg + "\n" + MessageFormat.format(getConfigBundle().getString("PROG_PERM_CHECKS"),db.getTargetName());
        				m_progressHeaders.put("TASK_NAME", getConfigBundle().getString("PROG_PERM_CHECKS_TITLE"));
        				m_progState++;
        				break;
        			case 3:
        				if(validateSrcCredsPermissions(db))
        					m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_PERM_CHECKS_COMPLETE"),db.getTargetName(), getConfigBundle().getString("PROG_SUCC"));
        				else
        				{
        					m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_PERM_CHECKS_COMPLETE"),db.getTargetName(), getConfigBundle().getString("PROG_FAILED"));
        					//Skip the space check for this database
        					if (dbIndex < getSelectedTargetList().size()-1)
                            {
                                m_currProgMsg = m_currProgMsg + "\n" + MessageFormat.format(getConfigBundle().getString("PROG_CRED_CHECKS"), getSelectedTargetList().get(dbIndex + 1).getName());
                                m_progressHeaders.put("TASK_NAME", getConfigBundle().getString("PROG_CRED_CHECKS_TITLE"));
                            }
        					else
        						sharedExpStep = true;
        					// A permission failure at step 3 adds 2 so the space check at step 4
        					// is skipped and the next state begins the next database.
        					m_progState+=2;
        					break;
        				}
        				m_currProgMsg = m_currProgMsg + "\n" + MessageFormat.format(getConfigBundle().getString("PROG_SPACE_CHECKS"),db.getTargetName());
        				m_progressHeaders.put("TASK_NAME", getConfigBundle().getString("PROG_SPACE_CHECKS_TITLE"));
        				m_progState++;
        				break;
        			case 4:
        				// When the export directory is shared, its required space is summed over
        				// all databases and checked only once, on the first database. Later
        				// databases then get exportSize 0 and skip the check.
        				boolean sharedCheck = (dbIndex == 0); //Verify shared checks only in the first loop
        				if(performStorageChecks(db,sharedCheck)) //Will handle shared and non shared requirements within the same method
        					m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_SPACE_CHECKS_COMPLETE"),db.getTargetName(), getConfigBundle().getString("PROG_SUCC"));
        				else
        					m_currProgMsg = MessageFormat.format(getConfigBundle().getString("PROG_SPACE_CHECKS_COMPLETE"),db.getTargetName(), getConfigBundle().getString("PROG_FAILED"));
        				if (dbIndex < getSelectedTargetList().size()-1)
        				{
        					m_currProgMsg = m_currProgMsg + "\n" + MessageFormat.format(getConfigBundle().getString("PROG_CRED_CHECKS"), getSelectedTargetList().get(dbIndex + 1).getName());
        					m_progressHeaders.put("TASK_NAME", getConfigBundle().getString("PROG_CRED_CHECKS_TITLE"));
        				}
        				else
        					sharedExpStep = true;
        				m_progState++;
        				break;
        		}
        		//After the last database, announce the space check on the CDB
        		if(sharedExpStep)
        		{
        			m_currProgMsg = m_currProgMsg + "\n" + MessageFormat.format(getConfigBundle().getString("PROG_SPACE_CHECKS"),getDataBean().getCdb().getTargetName());
        			m_progressHeaders.put("TASK_NAME", getConfigBundle().getString("PROG_SPACE_CHECKS_TITLE"));
        		}
        	}
        }
        return "CONTINUE";
    }

    /**
     * @param pdbList
     * @return
     */
    private ValidationContext getCDBValContext(ArrayList pdbList)
    {
        ValidationContext context = new ValidationContext();
        context.setTargetName(getDataBean().getCdb().getTargetName());
        context.setTargetType(getDataBean().getCdb().getTargetType());
        context.put("MinimumVersion","12.1.0.0.0");
        context.put("CHECK_PDB_LIMIT_EXCEEDED","YES");
        context.put("CHECK_PDB_DUP","NO"); //Dups are checked later per PDB name
        context.put("PDB_LIST",pdbList);
        context.put("skipBackupCheck","YES");
        context.put("skipLogModeCheck","YES");
        context.put("skipOpenModeCheck","YES");
        context.put("skipUpgradeCheck","YES");
        context.put("readOnlyMode","NO");
        return context;
    }

    /**
     * Runs the DBValidator on the source database: log mode, open mode,
     * upgrade state and minimum version (11.2.0.3, or 12.1.0.0 for Describe)
     * @param db
     * @return
     */
    private boolean validateDBStatus(DBTargetUIBean db)
    {
        boolean valid = true;
        ValidationContext context = new ValidationContext();
        context.setTargetName(db.getTargetName());
        context.setTargetType(db.getTargetType());
        
        context.put("DatabaseCredentialsReference", db.getDbCredRef());
        context.put("CREATE_NEW_CONN", "YES"); //To use along with TargetConn i/f
        context.put("skipBackupCheck", "YES");
        context.put("skipLogModeCheck", "NO");
        context.put("skipOpenModeCheck", "NO");
        context.put("skipUpgradeCheck", "NO");
        
        //Datapump needs the source DB open R/W, Describe needs it read only
        String migrationMode = getDataBean().getMigrationType();
        // Datapump needs the source open read/write and Describe needs it read only. Other modes
        // leave readOnlyMode unset.
        if(migrationMode.equals("Datapump"))
        	context.put("readOnlyMode", "NO");
        else if(migrationMode.equals("Describe"))
        	context.put("readOnlyMode", "YES");
        
        /* Datapump is allowed from 11.2.0.3 onwards. Describe, however,
           from 12.1.0.0 onwards
         */
        context.put("noncdbNeeded","YES");
        String minVersion = "11.2.0.3";
        if(migrationMode.equals("Describe"))
        	minVersion = "12.1.0.0";        
        context.put("MinimumVersion", minVersion);
        
        DBValidator dbVldtr = new DBValidator(context);
        ValidationResult res = null;
        try {
          res = dbVldtr.validate(); 
        } catch (Exception e) {
          s_log.debug("EXception while validating DBStatus :",e);
          valid = false;
          db.getErrors().add(e.getMessage());
          res = new ValidationResult();
        }
        // If validate threw, res is an empty result and the error above is already recorded.
        Iterator it = res.getResultsList().iterator();
        while(it.hasNext())
        {
        	ValidationResult.Message msg = (ValidationResult.Message)it.next();
        	if(msg.getMessageType() == ValidationResult.MessageType.ERROR)
        	{
        		valid = false;
        		db.getErrors().add(msg.getMessage());
        	}
        	else if(msg.getMessageType() == ValidationResult.MessageType.WARNING)
        		db.getWarnings().add(msg.getMessage());
        }
        
        return valid;
    }

    /**
     * If the source database has encrypted tables, adds an error when the
     * encryption password or the CDB wallet password is missing
     * @param db
     */
    private boolean checkForEncryptPswd(DBTargetUIBean db)
    {
    	boolean valid = true;
        if(db.ishasEncTab())
        {
            Object[] args = { db.getDbParent().getTargetName() };
            if((db.getEncPwd()==null)||(db.getEncPwd().trim().equals("")))
            {
                String msg = getConfigBundle().getString(("ERR_ENC_PWD_REQD"));
                MessageFormat msgFmt = new MessageFormat(msg);
                db.getErrors().add(
                        msgFmt.format(args));
                valid = false;
            }
            
            if((getDataBean().getCdbWalletPwd()==null)||(getDataBean().getCdbWalletPwd().trim().equals("")))
            {
                String msg1 = getConfigBundle().getString(("ERR_WALLET_PWD_REQD"));
                MessageFormat msgFmt = new MessageFormat(msg1);
                db.getErrors().add(
                        msgFmt.format(args));
                valid = false;
            }
            // Encryption is marked as selected whenever encrypted tables are found, which enables
            // the encryption password field.
            db.setUserSelEncryption(true);
        }
        return valid;
    }
    
    /**
     * Checks compatibility of the source DB with the CDB
     * @return 0 on success, -1 on errors, 1 on warnings
     */
    private int validateDBCompatibility(DBTargetUIBean db)
    {
    	int retVal = 0;
    	
    	//Fetch DB remaining properties for source and dest DB
        ValidationContext context = new ValidationContext();
        String mode = getDataBean().getMigrationType();
        fetchRemainingInfo(db.getDbParent());
        fetchRemainingInfo(getDataBean().getCdb());
        
        
        if(mode != null && mode.equalsIgnoreCase("Datapump"))
        {
        	//Check for encrypt password.Also if additional cdb wallet password
        	//has been provided, validate it
        	if(!checkForEncryptPswd(db))
        		retVal = -1;
        	// The wallet password is checked on the CDB only when the source has encrypted tables
        	// and a password was entered.
        	if(db.ishasEncTab() && getDataBean().getCdbWalletPwd()!=null && !getDataBean().getCdbWalletPwd().trim().equals(""))
        	{
        		String msg1 = validateWalletPwd(getDataBean().getCdb(), getDataBean().getCdbWalletPwd());
        		if(msg1!=null)
        		{
        			retVal = -1;
        			db.getErrors().add(msg1);
        		}
        	}
        }

        context.put("SOURCE_DATABASE", db.getDbParent());
        context.put("DEST_DATABASE", getDataBean().getCdb());
        context.put("migrationType",getDataBean().getMigrationType());
        DBCompatibilityValidator compVldtr = new DBCompatibilityValidator(context);
        ValidationResult res = null;
        try {
          res = compVldtr.validate();
        } catch (Exception e) {
          s_log.debug("Exception while validating DBCompatibility :",e);
          retVal = -1;
          db.getErrors().add(e.getMessage());
          res = new ValidationResult();
        }
        Iterator it = res.getResultsList().iterator();
        while(it.hasNext())
        {
        	ValidationResult.Message msg = (ValidationResult.Message)it.next();
        	if(msg.getMessageType() == ValidationResult.MessageType.ERROR)
        	{
        		retVal = -1;
        		db.getErrors().add(msg.getMessage());
        	}
        	else if(msg.getMessageType() == ValidationResult.MessageType.WARNING)
        	{
        		// Return-code rule: -1 for errors beats 1 for warnings, so a later warning never
        		// hides an earlier error.
        		if(retVal!=-1)
        			retVal = 1;
        		db.getWarnings().add(msg.getMessage());
        	}
        }
        
        return retVal;
    }

    /**
     * If not shared Export dir, use db.getFileTransferLoc()
     * and check the space required by this db.
     * If shared, the space required by the whole DB list is checked
     * once at the first step
     * @param db
     */
    private boolean performStorageChecks(DBTargetUIBean db, boolean sharedCheck) throws Exception
    {
    	boolean valid = true;
    	ValidationResult result = new ValidationResult();
    	StorageValidator spaceVldtr = null; //Do seperate checks per DB
    	HashMap<String, Integer> sizeMap = new HashMap<String,Integer>();
    	
    	//Getting export dir space required. 
    	//Do it when shared check is True
    	String exportLoc = null;
    	int exportSize = 0;
    	if(m_sharedExpDir)
        {
            exportLoc = m_sharedFileTransferLoc;
            if (sharedCheck)
            {
                for (DBTargetUIBean db1 : getSelectedTargetList())
                    exportSize += StorageUtil.getRequiredSpace(db1.getDbParent(), StorageUtil.FileType.DUMP_AND_DATAFILE);
            }
        }
        else
        {
            exportLoc = db.getFileTransferLoc();
            exportSize = StorageUtil.getRequiredSpace(db.getDbParent(), StorageUtil.FileType.DUMP_AND_DATAFILE);
        }
    	
    	// Zero size means either a shared location already checked by the first database or
    	// nothing to transfer, so the check is skipped.
    	if(exportSize > 0) //If shared, we would have doen this check in the first i/r 
    	{
    		sizeMap.put(exportLoc.trim(),exportSize);
    		ValidationContext context = getContextforStorageValidation(db.getDbParent(), sizeMap);
    		spaceVldtr = new StorageValidator(context); 
    		try {
              result = spaceVldtr.validate();
            } catch (Exception e) {
              s_log.debug("Exception while validating space requirements in export location of the database "+db.getTargetName()+" :",e);
            }
    		Iterator it = result.getResultsList().iterator();
    		while(it.hasNext())
    		{
    			ValidationResult.Message msg = (ValidationResult.Message)it.next();
    			if(msg.getMessageType() == ValidationResult.MessageType.ERROR)
    			{
    				valid = false;
    				db.getErrors().add(msg.getMessage());
    			}
    			else if(msg.getMessageType() == ValidationResult.MessageType.WARNING)
    				db.getWarnings().add(msg.getMessage());
    		}
    		
    	}
    	return valid;
    }
    
    /**
     * @param db we need for oraclehome, host, DBCred, HostCred for OracleHome validation
     * @param sizeMap holds the required space per location
     * @return
     */
    private ValidationContext getContextforStorageValidation(Database db, HashMap<String, Integer> sizeMap)
    {
    	ValidationContext context = new ValidationContext();
    	CustomStorageOptions storageOptions = new CustomStorageOptions();
    	
    	//Adding locs size if any
    	Iterator it = sizeMap.keySet().iterator();
    	while(it.hasNext())
    	{
    		String dir = (String)it.next();
    		int reqSpace = sizeMap.get(dir);
    		storageOptions.addStorageLocation(dir, reqSpace+"");
    	}
    	
    	String omsPerlPath = getDataBean().getOmsPerlPath();
    	
        try
        {
            String dbuser = ConfigUtil.getDBUsername(db.getDbCredRef());
            String dbpassword = ConfigUtil.getDBPassword(db.getDbCredRef());
            String dbrole = ConfigUtil.getDBRole(db.getDbCredRef());
            Credentials sourceDbCreds = new Credentials(dbuser, dbpassword,
                    dbrole, db.getDbHome(), null, null);
            DatabaseInfo dbInfo = new DatabaseInfo(db.getDbHome());
            dbInfo.setDbSid(db.getDbSID());
            dbInfo.setGdbName(db.getName());
            dbInfo.setCreds(sourceDbCreds);
            context.setTargetName(db.getTargetName());
            context.setTargetType(db.getTargetType());
            context.put("SourceDbInfo", dbInfo);
            // The same DatabaseInfo is given as both source and target, because the space is
            // checked on the database passed in.
            context.put("TargetDbInfo", dbInfo);
            context.put("DatabaseCredentialsReference", db.getDbCredRef());
            context.put("HostCredentialsReference", db.getDbHost().getCreds());
            context.put("OracleHome", db.getDbHome());
            context.put("OmsPerlPath", omsPerlPath);
            context.put("TargetVersion", db.getVersion());
            context.put("skipSpaceCheck", "NO");
            context.put("StorageOptions", storageOptions);
        } catch (Exception ex)
        {
        	s_log.debug("Exception while setting context for Storage validator : ",ex);
        }

    	return context;
    }
    
    /**
     * 
     * @return
     */
    public boolean isShowAppToAll()
    {
        return getSelectedTargetList().size() > 1;
    }

    /**
     * Perform following checks :
     * 1. Source Oracle Home & HostCred Validation
     * 2. Export Dir permissions
     * 3. Import Dir and Datafile permissions on the CDB
     * @param db
     * @return 
     */
    private boolean validateSrcCredsPermissions(DBTargetUIBean db) throws Exception
    {
    	boolean valid = true;
        //Source Oracle Home, HostCreds Validation
        oracle.sysman.emo.config.validation.ValidationContext ctxt = new oracle.sysman.emo.config.validation.ValidationContext();
        String omsPerlPath = getDataBean().getOmsPerlPath();
        ctxt.setTargetName(db.getDbParent().getDbHost().getName()); 
        ctxt.setTargetType("host"); 
        ctxt
                .setEMCredentialReference(db.getHostCredRef());
        ctxt.put("ORACLE_HOME",
                db.getDbParent().getDbHome());
        ctxt.put("OMS_PERL_PATH", omsPerlPath);
        ctxt.put("VERSION_TO_COMPARE_WITH", "SKIP");
        Locale locale = NLSUtil.getClientLocale();
        OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(locale);
        try
        {
            oracleHomeValidator.validate(ctxt);
        } catch (Exception ve)
        {
        	valid = false;
        	db.getErrors().add(ve.getMessage());
        }
        
        // The directory permissions are checked only after the host credentials and Oracle home
        // pass, because those checks need the host login.
        if(valid) //If no hostCreds/oracle home Validation issue, proceed with dir permission validations
        {
	    	ValidationContext context = new ValidationContext(); 
	        context.put("ENTITY_TYPE", "DIRECTORY");
	        context.put("DatabaseCredentialsReference", db.getDbCredRef());
	        context.put("HostCredentialsReference", db.getHostCredRef());
	        context.put("FILE_EXISTENCE_MANDATORY", "YES");
	        if(getDataBean().isDatapump())
	        {
	            context.put("MIG_DIR", "YES");
	            // In Datapump mode the check writes a temporary file named after the PDB, which
	            // requires getPdbName() to be non-null.
	            context.put("TEMP_FILE_NAME", "CHECK_PERM_" + db.getPdbName().toUpperCase());
	        }
	        context.setTargetName(db.getTargetName());
	        context.setTargetType(db.getTargetType());
	        context.put("PERM_TO_CHECK", "RW");
	        
	        FileValidator permVldtr = null;
	        ValidationResult res = null;
	        
	        
	        if (!m_sharedExpDir)
	        {
	        	context.put("FILE_PATH", db.getFileTransferLoc());
	        }
	        else
	            context.put("FILE_PATH", m_sharedFileTransferLoc);
	        permVldtr = new FileValidator(context);
	        try {
	          res = permVldtr.validate();
	        } catch (ValidationException ve) {
	          s_log.debug("Exception while validating permissions on Export Loc of database "+db.getTargetName()+": ",ve);
	          valid = false;
	          db.getErrors().add(ve.getMessage());
	          res = new ValidationResult();
	        }
	        Iterator it = res.getResultsList().iterator();
	        while(it.hasNext())
	        {
	        	ValidationResult.Message msg = (ValidationResult.Message)it.next();
	        	if(msg.getMessageType() == ValidationResult.MessageType.ERROR)
	        	{
	        		valid = false;
	        		db.getErrors().add(msg.getMessage());
	        	}
	        	else if(msg.getMessageType() == ValidationResult.MessageType.WARNING)
	        		db.getWarnings().add(msg.getMessage());
	        }
        }
        
        // Short-circuit: the destination checks run only when the source checks passed.
        valid = valid && validateDestCredsPermissions(db);

        return valid;
    }
    
    /**
     * 1. Import Dir permissions
     * 2. Datafile permissions
     * @return
     * @throws Exception 
     */
    private boolean validateDestCredsPermissions(DBTargetUIBean db) throws Exception
    {
    	boolean valid = true;
    	ValidationContext context = new ValidationContext(); 
    	FileValidator permVldtr = null;
    	ValidationResult res = null;
    	
    	ConsolidatedDB cdb = getDataBean().getCdb();
    	context.setTargetName(cdb.getTargetName()); 
    	context.setTargetType(cdb.getTargetType());
    	context.put("FILE_PATH", db.getImportLoc());
    	context.put("ENTITY_TYPE", "DIRECTORY");
    	context.put("PERM_TO_CHECK", "RW");
    	context.put("DatabaseCredentialsReference", cdb.getDbCredRef());
    	context.put("HostCredentialsReference", cdb.getDbHost().getCreds());
    	context.put("FILE_EXISTENCE_MANDATORY", "YES");
    	context.put("MIG_DIR", "YES");
    	permVldtr = new FileValidator(context);
    	try {
          res = permVldtr.validate();
        } catch (ValidationException ve1) {
          throw ve1;
        }
    	Iterator it = res.getResultsList().iterator();
    	while(it.hasNext())
    	{
    		ValidationResult.Message msg = (ValidationResult.Message)it.next();
    		if(msg.getMessageType() == ValidationResult.MessageType.ERROR)
    		{
    			valid = false;
    			db.getErrors().add(msg.getMessage());
    		}
    		else if(msg.getMessageType() == ValidationResult.MessageType.WARNING)
    			db.getWarnings().add(msg.getMessage());
    	}
    	
        String datafileLoc = null;
    	if(db.isUseNewDataFileLoc())
        {
                datafileLoc = db.getDatafileLocUIInput();
                // The same validator is reused with only FILE_PATH changed to the datafile
                // location. All other settings, such as RW and existence mandatory, still apply.
                context.put("FILE_PATH", datafileLoc);
                try {
                  res = permVldtr.validate(context);
                } catch (ValidationException ve1) {
                  s_log.debug("Exception while validating permissions on datafile Loc: ",ve1);
                  valid = false;
                  throw ve1;
                }
                it = res.getResultsList().iterator();
	        	while(it.hasNext())
	        	{
	        		ValidationResult.Message msg = (ValidationResult.Message)it.next();
	        		if(msg.getMessageType() == ValidationResult.MessageType.ERROR)
	        		{
	        			valid = false;
	        			db.getErrors().add(msg.getMessage());
	        		}
	        		else if(msg.getMessageType() == ValidationResult.MessageType.WARNING)
	        			db.getWarnings().add(msg.getMessage());
	        	}
    	}
    	return valid;
    }
    
    /**
     * Uses the db list as the space required by each member depends on the size of source DB.
     * 1. performs space check for import dir
     * 2. Datafile loc
     */
    private boolean performDestStorageCheck() throws Exception
    {
    	boolean valid = true;
    	HashMap<String, Integer> sizeMap = new HashMap<String,Integer>(); 
    	
    	//Iterate over all DBs and compute the required space for the import loc
    	//and the datafile loc
    	int importSize = 0;
    	int dataFileSize = 0;
    	String datafileLoc = null;
    	for(DBTargetUIBean db : getSelectedTargetList())
    	{
    		importSize = StorageUtil.getRequiredSpace(db.getDbParent(), StorageUtil.FileType.DUMP_AND_DATAFILE);
    		dataFileSize = StorageUtil.getRequiredSpace(db.getDbParent(), StorageUtil.FileType.DATAFILE_ONLY);
    		datafileLoc = "";
    		if(getDataBean().getCdb().isUsesOmf() && db.isUseCdbOmfLoc())
    			datafileLoc = getDataBean().getCdb().getOmfLocation();
    		else
    			datafileLoc = db.getDatafileLocUIInput();
    		
    		// Keyed by trimmed path, so databases that share a location add their sizes together.
    		String impKey = db.getImportLoc().trim();
    		sizeMap.put(impKey, (sizeMap.containsKey(impKey) ? sizeMap.get(impKey) : 0) + importSize);
    		String dfKey = datafileLoc.trim();
    		sizeMap.put(dfKey, (sizeMap.containsKey(dfKey) ? sizeMap.get(dfKey) : 0) + dataFileSize);
    	}
    	StorageValidator impSpaceVldtr = new StorageValidator(getContextforStorageValidation(getDataBean().getCdb(), sizeMap));
		ValidationResult result = null;
		try {
          result = impSpaceVldtr.validate();
        } catch (Exception e) {
          s_log.debug("Exception while validating space requirements on CDB : ",e);
          valid = false;
          throw e;
        }
		Iterator it = result.getResultsList().iterator();
		while(it.hasNext())
		{
			ValidationResult.Message msg = (ValidationResult.Message)it.next();
			if(msg.getMessageType() == ValidationResult.MessageType.ERROR)
			{
				valid = false;
				// A CDB-wide space error is copied to every database, so the final summary reports
				// failure.
				for(DBTargetUIBean db : getSelectedTargetList())
					db.getErrors().add(msg.getMessage()); //Will propagate this error to all DBs
			}
			else if(msg.getMessageType() == ValidationResult.MessageType.WARNING)
			{
				for(DBTargetUIBean db : getSelectedTargetList())
					db.getWarnings().add(msg.getMessage());
			}
		}
    	return valid;
    }
    
    /**
     * @param db
     * @return if validation failed, return false 
     */
    private boolean validateCredentials(DBTargetUIBean db)
    {
    	boolean valid = true;
    	ValidationContext context = new ValidationContext();
    	context.setTargetName(db.getTargetName()); 
    	context.setTargetType(db.getTargetType());
    	context.put("CREDENTIAL_REFERENCE", db.getDbCredRef());
    	context.put("CHECK_SYSDBA", "YES");
    	CredentialValidator credVldtr = new CredentialValidator(context);
    	
    	//Validate DBCredentials
    	ValidationResult res = new ValidationResult();
    	try {
          res = credVldtr.validate();
        } catch (ValidationException ve) {
          s_log.debug("Exception while validating DBCreds for the database "+db.getTargetName()+": ",ve);
          db.getErrors().add(getConfigBundle().getString("ERR_INVALID_DB_CREDS"));
          valid = false;
        }
    	Iterator it = res.getResultsList().iterator();
    	while(it.hasNext())
    	{
    		ValidationResult.Message msg = (ValidationResult.Message)it.next();
    		if(msg.getMessageType() == ValidationResult.MessageType.ERROR)
    		{
    			valid = false;
    			db.getErrors().add(msg.getMessage());
    		}
    		else if(msg.getMessageType() == ValidationResult.MessageType.WARNING)
    			db.getWarnings().add(msg.getMessage());
    	}
    	//If validations passed, set dbcredential on the source DB
        if (valid)
            db.getDbParent().setDbCredRef(db.getDbCredRef());
    	String hostName = db.getDbParent().getDbHost().getName();
    	//Validate HostCredentials
    	context.setTargetName(hostName);
    	context.setTargetType("host");
    	context.put("CREDENTIAL_REFERENCE", db.getHostCredRef());
    	try {
          res = credVldtr.validate(context);
        } catch (ValidationException ve) {
          s_log.debug("Exception while validating HostCreds for the database "+db.getTargetName()+": ",ve);
          db.getErrors().add(MessageFormat.format(getConfigBundle().getString("ERR_INVALID_HOST_CREDS"),hostName));
          valid = false;
          res = new ValidationResult();
        }
    	it = res.getResultsList().iterator();
    	while(it.hasNext())
    	{
    		ValidationResult.Message msg = (ValidationResult.Message)it.next();
    		if(msg.getMessageType() == ValidationResult.MessageType.ERROR)
    		{
    			valid = false;
    			db.getErrors().add(msg.getMessage());
    		}
    		else if(msg.getMessageType() == ValidationResult.MessageType.WARNING)
    			db.getWarnings().add(msg.getMessage());
    	}
    	if(valid) //Store the validated host credential on the source DB host
    		db.getDbParent().getDbHost().setCreds(db.getHostCredRef());
    	return valid;
    }

	@Override
	public String getCurrentMessage() {
		return m_currProgMsg;
	}

	@Override
	public HashMap<String, String> getDisplayMessages() {
		if (m_progressHeaders == null)
        {
            m_progressHeaders = new HashMap<String, String>();
            m_progressHeaders.put("TASK_NAME", m_configBundle
                    .getString("VALIDATION"));
            m_progressHeaders.put("COMPLETED_MESSAGE", m_configBundle
                    .getString("VALIDATION_SUCCEEDED_MIG"));
            m_progressHeaders.put("COMPLETED_WITH_WARNINGS_MESSAGE",
                    m_configBundle.getString("VALIDATION_WARNINGS_MIG"));
            m_progressHeaders.put("FAILED_MESSAGE", m_configBundle
                    .getString("VALIDATION_FAILED"));
            m_progressHeaders.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE",
                      m_configBundle.getString("VALIDATION_IGNORABLE_WARNINGS_MIG"));
        }
        return m_progressHeaders;
	}

	/**
     * @return
     */
    public String getImpDirDef()
    {
        return m_impDirDef;
    }

    @Override
    public ArrayList<String> getProgressErrors()
    {
        // Push errors from the currently selected target
    	if (m_selectedTarget != null)
            return m_selectedTarget.getErrors();
    	else
    		return null;
    }

    /**
     * Returns whether multistep progress dialog is required
     * @return
     */
    @Override
    public boolean isMultiStep() {
        return true;
    }
    
    
    
    /**
     * 
     * @return true if migration TYPE is DataPump
     */
    public boolean isDatapump()
    {
    	return getDataBean().isDatapump();
    }
    
    /**
     * Method to return if migration mode is 'minimum downtime TTS' or not
     * @return
     */
    public boolean isMinDownTimeTTS()
    {
    	return getDataBean().isMinDownTimeTTS();
    }
    
    /**
     * if migration tye is Describe.
     * @return
     */
    public boolean isDescribe()
    {
    	return getDataBean().isDescribe();
    }
    
    /**
     * 
     * @return
     */
    public String getTTSPhase()
    {
    	return getDataBean().getTTSPhase();
    }
    
    /**
     * This function is only for populating DB details which require db conn,
     * else the repository fetched details are enough, pertaining to this model
     * @param db
     */
    private void fetchRemainingInfo(Database db)
    {
    	 try {
             EMCredential dbCred = db.getDbCredRef().getCredential();
             DBDataFetcher dbModel = new DBDataFetcher(db.getTargetName(),db.getTargetType(),dbCred);
             dbModel.fetchCommonProperties(db, true);
         } catch (Exception e) {
             s_log.debug("Exception while populating DB properties requiring Targetconn for "+db.getTargetName()+":",e);
         }
    }

    private String validateWalletPwd(Database db, String pwd)
	{
		String errorMsg = null;
		try {
            EMCredential dbCred = db.getDbCredRef().getCredential();
            DBDataFetcher dbModel = new DBDataFetcher(db.getTargetName(),db.getTargetType(),dbCred);
            errorMsg = dbModel.checkCdbWalletPwd(true, pwd);
            
        } catch (Exception ex)
        {
            s_log.debug("Exception while validating CDB wallet passowrd requiring Targetconn : ",ex);
        }
		if(errorMsg != null)
		{
			//We construct message by appending wallet msg with config msg
			String temp = m_configBundle.getString("WRONG_WALLET_PWD");
			// The config text is followed by the error message, and {0} in the config text is also
			// filled with errorMsg.
			String msg = MessageFormat.format(temp, errorMsg)+" "+errorMsg;
			errorMsg = msg;
		}
		return errorMsg;
	}
    /**
     * 
     * @return
     */
	public boolean isDisableWalPwd()
	{
		return m_disableWalPwd;
	}
	/**
	 * Sets the CDB wallet password field disabled or not
	 * @param disableWalPwd
	 */
    public void setDisableWalPwd(boolean disableWalPwd)
    {
		m_disableWalPwd = disableWalPwd;
	}
    /**
     * 
     * @return
     */
    public boolean isDisableCWalPwd()
	{
		return m_disableCWalPwd;
	}
	/**
	 * Sets the Confirm CDB wallet password field disabled or not
	 * @param disableCWalPwd
	 */
    public void setDisableCWalPwd(boolean disableCWalPwd)
    {
		m_disableCWalPwd = disableCWalPwd;
	}
    /**
     * Returns whether flag to indicate Edit wallet password mode
     * @return
     */
    public boolean isEditWalPwd()
    {
		return m_editWalPwd;
	}
    /**
     * Sets the Edit wallet password mode flag
     * @param editWalPwd
     */
    public void setEditWalPwd(boolean editWalPwd)
    {
		m_editWalPwd = editWalPwd;
	}
    /**
     * Returns flag indicating change wallet password mode
     * @return
     */
    public boolean isChangeWalPwd()
    {
		return m_changeWalPwd;
	}
    /**
     * Sets the flag indicating change wallet password mode
     * @param changeWalPwd
     */
    public void setChangeWalPwd(boolean changeWalPwd)
    {
		m_changeWalPwd = changeWalPwd;
		// Leaving change mode disables both wallet password fields.
		if(!m_changeWalPwd)
		{
			m_disableWalPwd = true;
			m_disableCWalPwd = true;
		}
	}
    
    public boolean isDisablEncPwd() 
    {
        boolean userSelEncryption=false;
        
        if(getSelectedTarget()!=null)
            userSelEncryption =  getSelectedTarget().isUserSelEncryption();
        // Always recomputed from the selected target, so the setter's value is replaced on the
        // next read.
        if(userSelEncryption)
            m_disablEncPwd =  false;
        else
            m_disablEncPwd = true;
        return m_disablEncPwd;
    }
    public void setDisablEncPwd(boolean m_disablEncPwd) 
    {
        this.m_disablEncPwd = m_disablEncPwd;
    }
    public void setCdbWalPwd(String m_cdbWalPwd)
    {
		// Stored on the data bean and not in the field, so getCdbWalPwd returns the field, not
		// what was set.
		this.getDataBean().setCdbWalletPwd(m_cdbWalPwd);
	}
    /**
     * 
     * @return
     */
    public String getCdbWalPwd()
    {
		return m_cdbWalPwd;
	}
    
    public void setCdbCWalPwd(String m_cdbCWalPwd)
    {
		this.getDataBean().setCdbConfirmWalletPwd(m_cdbCWalPwd);
	}
    
    public String getCdbCWalPwd()
    {
		return m_cdbCWalPwd;
	}
    
    /**
     * Returns the template for radio button label stating use omf
     * @return
     */
    public String getCdbOmfLoc()
    {

    	return MessageFormat.format(getConfigBundle().getString("CDB_USE_OMF"),getDataBean().getCdb().getOmfLocation());
    }
    
    /**
     * Returns whether create new datafile location is chosen for a source DB.
     * If SI has changed selection, returns value with respect to the currently
     * selected Target. If SI is yet to change selection, which is possible when
     * number of DBs selected are one, just return true.
     * @return
     */
    public boolean isUseNewDataFileLoc()
    {
        boolean useNewDataFileLoc = true;
        if(m_selectedTarget!=null)
            useNewDataFileLoc = m_selectedTarget.isUseNewDataFileLoc(); 
        return useNewDataFileLoc;
    }
    
    /**
     * Returns whether ASM datafile location is chosen for a source DB.
     * Returns the value of the currently selected Target if the CDB uses ASM,
     * otherwise false.
     * @return
     */
    public boolean isUseASMDataFileLoc()
    {
        boolean useASMDataFileLoc = false;
        if(m_selectedTarget!=null && m_asmCDB)
            useASMDataFileLoc = m_selectedTarget.isUseASMDatafileLoc(); 
        return useASMDataFileLoc;
    }
    
    /**
     * Returns whether user has selected the target selected in the left table is a RAC database
     * @return
     */
    public boolean isSelectedTargetRAC()
    {
    	boolean isSelTarRAC = false;
    	if(m_selectedTarget!= null)
    		isSelTarRAC = m_selectedTarget.isRAC();
    	return isSelTarRAC;
    }
    
    /**
     * Appends the path separator and an optional subdir name to the location
     * @param loc :This can be either the export or datafileloc
     * @param nameSuffix 
     * @param hostName: 
     * @return
     */
    private String appendSubDir(String loc, String nameSuffix, String hostName)
    {
        String psep = null;
        String suffix = "";
        try
        {
            ReposDataFetcher reposModel = new ReposDataFetcher();
            psep = reposModel.getPathSeparator(hostName);
        } 
        catch (SQLException e)
        {
            s_log.debug("Exception getting the path separator from host in MigrationDataBean.getMigrationJobData() :",e);
        }
        
        // Adds a separator only when it is missing. For example, "/u01/exp" with suffix "x" and
        // "/" becomes "/u01/exp/x/", and "/u01/exp/" with no suffix is left unchanged. If the
        // separator lookup failed, psep is null and endsWith throws.
        if(!loc.endsWith(psep))
        	suffix = psep;
        	
        if(!(nameSuffix==null || nameSuffix.equals("")))
            suffix = suffix + nameSuffix + psep;
        
        loc = loc + suffix; 
        return loc;
    }

    /**
     * 
     * @param m_sharedExpDir
     */
    public void setSharedExpDir(boolean m_sharedExpDir)
    {
        this.m_sharedExpDir = m_sharedExpDir;
    }
    
    /**
     * 
     * @return
     */
    public boolean isSharedExpDir()
    {
        return m_sharedExpDir;
    }
    
    /**
     * 
     * @param m_sharedFileTransferLoc
     */
    public void setSharedFileTransferLoc(String m_sharedFileTransferLoc)
    {
        this.m_sharedFileTransferLoc = m_sharedFileTransferLoc;
    }
    
    /**
     * 
     * @return
     */
    public String getSharedFileTransferLoc()
    {
        return m_sharedFileTransferLoc;
    }
    
    /**
     * 
     * @param m_asmCDB
     */
    public void setAsmCDB(boolean m_asmCDB)
    {
        this.m_asmCDB = m_asmCDB;
    }

    /**
     * 
     * @return
     */
    public boolean isAsmCDB()
    {
        return m_asmCDB;
    }
    
    /**
     * 
     * @param m_availableDGs
     */
    public void setAvailableDGs(ArrayList<DiskGroupAttributes> m_availableDGs)
    {
        this.m_availableDGs = m_availableDGs;
    }
    
    /**
     * 
     * @return
     */
    public ArrayList<DiskGroupAttributes> getAvailableDGs()
    {   
       // Disk groups are fetched once and only for ASM CDBs. A failure leaves null, so the next
       // call tries again.
       if(m_asmCDB && m_availableDGs == null)
       {
           ServletContext servletContext =
               (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
             try
            {
                m_availableDGs = getDataBean().getCdbModel().getAvailableDGs(getDataBean().getCdb(), getDataBean().getOmsPerlPath());
            } catch (Exception e)
            {
                s_log.debug("Exception while retreiving available Disk groups on "+getDataBean().getCdb().getTargetName()+" : ",e);
            }
       }
       return m_availableDGs; 
    }
    
    /*
     * Returns the currently selected cred name, using its reference
     */
    private String getSelectedCredName(EMCredentialReference credRef) throws EMCredentialException
    {
        String credName = null;
        EMCredentialReference.CredReferenceType credRefType_db = credRef.getCredReferenceType();
        if (credRefType_db == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
        {
            EMCredentialReferenceForCredName ecrDb = (EMCredentialReferenceForCredName) credRef;
            credName = ecrDb.getCredName();
        } else if (credRefType_db == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
            credName = m_selectedDBCredsBean.getNewcredname();
        else if (credRefType_db == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
        {
            EMCredentialReferenceForCredSet ecrDb = (EMCredentialReferenceForCredSet) credRef;
            // A credential set is resolved against the selected target, not the host. This assumes
            // m_selectedTarget is the owner of the reference.
            EMCredentialReferenceForCredName ecrdbName = ecrDb.getAssociatedNamedCredentialReference(m_selectedTarget.getTargetName(), m_selectedTarget.getTargetType());
            credName = ecrdbName.getCredName();
        }
        return credName;
    }
    
    private boolean isTTSIncrementalPhase()
    {
    	return "incremental".equals(getTTSPhase());
    }
}
