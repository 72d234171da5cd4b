package oracle.sysman.db.pdb.ui.migration;

import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.db.DBHost;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.PluggableDB;

/**
 * This class holds the data that the UI may use for display: the parent Database and PluggableDB objects, credentials, file
 * locations and other settings chosen in the UI, as well as errors and warnings collected for display.
 */
public class DBTargetUIBean {

    /**
     * Shared logger for all instances.
     */
    private final static Log4jLogger s_log = Log4jLogger.getInstance(DBTargetUIBean.class);

    private EMCredentialReference m_dbCredRef = null;

    private EMCredentialReference m_hostCredRef = null;

    private PluggableDB m_pDB = null;

    /**
     * Starts as an empty string while the SD variant starts as null, so callers checking "not set"
     * must handle both forms.
     */
    private String m_fileTransferLoc = "";

    private String m_fileTransferLocSD = null;

    private String m_importLoc = "";

    private String m_importLocSD = "";

    /**
     * @param pDB
     *            the pDB to set
     */
    public void setPDB(PluggableDB pDB) {
        m_pDB = pDB;
    }

    private String m_pdbConfPwd = null;

    private Database m_dbParent = null;

    private String m_datafileLoc = null;

    private String m_datafileLocASM = null;

    private String m_datafileLocSD = null;

    private ArrayList<String> m_errors = new ArrayList<String>();

    private ArrayList<String> m_warnings = new ArrayList<String>();

    private String m_encPwd = null;

    private String m_encConfPwd = null;

    private boolean m_excludeSYSMAN = false;

    private boolean m_createDFLocSubDir = true;

    private boolean m_userSelEncryption = false;

    private boolean m_useCdbOmfLoc = true;

    private boolean m_isRAC = false;

    private boolean m_useASMDatafileLoc = false;

    private boolean m_useNewDatafileLoc = false;

    private ArrayList<String> m_rdOnlyTblSpc = null;

    private boolean m_objectExistsSkip = true;

    private boolean m_plugAsClone = false;

    private String m_dbCredName = null;

    private String m_dbHostCredName = null;

    /**
     * The parent Database always exists after construction, but m_pDB stays null until setPDB is
     * called.
     */
    public DBTargetUIBean() {
        m_dbParent = new Database();
    }

    public DBTargetUIBean(String targetName, String targetType, String dbHomeName, String oracleSid) {
        m_dbParent = new Database(targetName, targetType, dbHomeName, oracleSid);
    }

    public DBTargetUIBean(String targetName, String targetType) {
        m_dbParent = new Database(targetName, targetType);
    }

    /**
     * @return the pDB
     */
    public PluggableDB getPDB() {
        return m_pDB;
    }

    /**
     * @return the fileTransferLoc
     */
    public String getFileTransferLoc() {
        return m_fileTransferLoc;
    }

    /**
     * @param fileTransferLoc
     *            the fileTransferLoc to set
     */
    public void setFileTransferLoc(String fileTransferLoc) {
        this.m_fileTransferLoc = fileTransferLoc;
    }

    /**
     * @param pdbConfPwd
     *            the pdbConfPwd to set
     */
    public void setPdbConfPwd(String pdbConfPwd) {
        this.m_pdbConfPwd = pdbConfPwd;
    }

    /**
     * @return the pdbConfPwd
     */
    public String getPdbConfPwd() {
        return m_pdbConfPwd;
    }

    /**
     * Throws NullPointerException if setPDB has not been called, as does setPdbName.
     */
    public String getPdbName() {
        return m_pDB.getName();
    }

    public void setPdbName(String m_pDBName) {
        this.m_pDB.setName(m_pDBName);
    }

    public void setDbHost(DBHost dbHost) {
        m_dbParent.setDbHost(dbHost);
    }

    public DBHost getDbHost() {
        return m_dbParent.getDbHost();
    }

    public String getName() {
        return m_dbParent.getName();
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        m_dbParent.setName(name);
    }

    public String getTargetName() {
        return m_dbParent.getTargetName();
    }

    /**
     * @param targetName
     *            the targetName to set
     */
    public void setTargetName(String targetName) {
        m_dbParent.setTargetName(targetName);
    }

    public String getTargetType() {
        return m_dbParent.getTargetType();
    }

    /**
     * @param targetType
     *            the targetType to set
     */
    public void setTargetType(String targetType) {
        m_dbParent.setTargetType(targetType);
    }

    /**
     * @param dbParent
     *            the dbParent to set
     */
    public void setDbParent(Database dbParent) {
        this.m_dbParent = dbParent;
    }

    /**
     * @return the dbParent
     */
    public Database getDbParent() {
        return m_dbParent;
    }

    /**
     * @param errors
     *            the errors to set
     */
    public void setErrors(ArrayList<String> errors) {
        this.m_errors = errors;
    }

    /**
     * @return the errors
     */
    public ArrayList<String> getErrors() {
        return m_errors;
    }

    /**
     * @param datafileLoc
     *            the datafileLoc to set
     * 
     * This method should be used from the UI to set the datafile location. Based on the Radio button selection ie between ASM or
     * the other option , the appropriate settings will be done 
     */
    public void setDatafileLocUIInput(String datafileLoc) {
        // check to see if the user selected to use the ASM
        // datafile location.
        if (this.m_useASMDatafileLoc) {
            this.m_datafileLocASM = datafileLoc;
        } else {
            this.m_datafileLoc = datafileLoc;
        }
    }

    public String getDatafileLocUIInput() {
        // check to see if the user selected to use the ASM
        // datafile location.
        if (this.m_useASMDatafileLoc) {
            return m_datafileLocASM;
        }

        return m_datafileLoc;
    }

    /**
     * @param credRef
     *            the credRef to set
     */
    public void setDbCredRef(EMCredentialReference credRef) {
        this.m_dbCredRef = credRef;
    }

    /**
     * @return the credRef
     */
    public EMCredentialReference getDbCredRef() {
        return m_dbCredRef;
    }

    /**
     * @param credRef
     *            the credRef to set
     */
    public void setHostCredRef(EMCredentialReference credRef) {
        this.m_hostCredRef = credRef;
    }

    /**
     * @return the credRef
     */
    public EMCredentialReference getHostCredRef() {
        return m_hostCredRef;
    }

    /**
     * This method is used to determine if has errors during the target selection phase.
     * 
     * must return true if the errors are not removed from the bean.
     */
    public boolean isError() {
        return !m_errors.isEmpty();
    }

    /**
     * This method is used to determine if warnings are present.
     */
    public boolean isWarning() {
        return !this.m_warnings.isEmpty();
    }

    /**
     * @param hasEncTab
     *            the hasEncTab to set
     */
    public void sethasEncTab(boolean hasEncTab) {
        // Encryption state lives on the parent Database, so replacing it with setDbParent also
        // replaces this value.
        m_dbParent.setIsTableSpaceEncrypted(hasEncTab);
    }

    /**
     * @return the hasEncTab
     */
    public boolean ishasEncTab() {
        return m_dbParent.isIsTableSpaceEncrypted();
    }

    /**
     * @param encPwd
     *            the encPwd to set
     */
    public void setEncPwd(String encPwd) {
        this.m_encPwd = encPwd;
    }

    /**
     * @return the encPwd
     */
    public String getEncPwd() {
        return m_encPwd;
    }

    /**
     * @param encConfPwd
     *            the encConfPwd to set
     */
    public void setEncConfPwd(String encConfPwd) {
        this.m_encConfPwd = encConfPwd;
    }

    /**
     * @return the encConfPwd
     */
    public String getEncConfPwd() {
        return m_encConfPwd;
    }

    /**
     * @param createDFLocSubDir
     *            the createDFLocSubDir to set
     */
    public void setCreateDFLocSubDir(boolean createDFLocSubDir) {
        this.m_createDFLocSubDir = createDFLocSubDir;
    }

    /**
     * @return the createDFLocSubDir
     */
    public boolean isCreateDFLocSubDir() {
        return m_createDFLocSubDir;
    }

    /**
     * @param excludeSYSMAN
     *            the excludeSYSMAN to set
     */
    public void setExcludeSYSMAN(boolean excludeSYSMAN) {
        this.m_excludeSYSMAN = excludeSYSMAN;
    }

    /**
     * @return the excludeSYSMAN
     */
    public boolean isExcludeSYSMAN() {
        return m_excludeSYSMAN;
    }

    /**
     * @param importLoc
     *            the importLoc to set
     */
    public void setImportLoc(String importLoc) {
        this.m_importLoc = importLoc;
    }

    /**
     * @return the importLoc
     */
    public String getImportLoc() {
        return m_importLoc;
    }

    /**
     * @param useCdbOmfLoc
     *            the useCdbOmfLoc to set
     */
    public void setUseCdbOmfLoc(boolean useCdbOmfLoc) {
        // The three datafile location options behave like radio buttons: turning one on clears the
        // other two, but turning one off leaves all three false.
        this.m_useCdbOmfLoc = useCdbOmfLoc;

        if (useCdbOmfLoc) {
            m_useASMDatafileLoc = false;
            m_useNewDatafileLoc = false;
        }
    }

    /**
     * @param userSelEncryption
     *            the userSelEncryption to set
     */
    public void setUserSelEncryption(boolean userSelEncryption) {
        this.m_userSelEncryption = userSelEncryption;
    }

    /**
     * @return the userSelEncryption
     */
    public boolean isUserSelEncryption() {
        return m_userSelEncryption;
    }

    /**
     * @return the useCdbOmfLoc
     */
    public boolean isUseCdbOmfLoc() {
        return m_useCdbOmfLoc;
    }

    /**
     * @param useNewDataFileLoc
     *            the useNewDataFileLoc to set
     */
    public void setUseNewDataFileLoc(boolean useNewDataFileLoc) {
        this.m_useNewDatafileLoc = useNewDataFileLoc;

        if (useNewDataFileLoc) {
            m_useASMDatafileLoc = false;
            m_useCdbOmfLoc = false;
        }
    }

    public boolean isUseNewDataFileLoc() {
        return m_useNewDatafileLoc;
    }

    /**
     * @param isRAC
     *            the isRAC to set
     */
    public void setIsRAC(boolean isRAC) {
        this.m_isRAC = isRAC;
    }

    public boolean isRAC() {
        return m_isRAC;
    }

    public void setFileTransferLocSD(String fileTransferLocSD) {
        this.m_fileTransferLocSD = fileTransferLocSD;
    }

    public String getFileTransferLocSD() {
        return this.m_fileTransferLocSD;
    }

    public void setImportLocSD(String importLocSD) {
        this.m_importLocSD = importLocSD;
    }

    public String getImportLocSD() {
        return this.m_importLocSD;
    }

    public void setDatafileLocSD(String datafileLocSD) {
        this.m_datafileLocSD = datafileLocSD;
    }

    public String getDatafileLocSD() {
        return this.m_datafileLocSD;
    }

    public void setUseASMDatafileLoc(boolean useASMDatafileLoc) {
        this.m_useASMDatafileLoc = useASMDatafileLoc;

        if (useASMDatafileLoc) {
            m_useNewDatafileLoc = false;
            m_useCdbOmfLoc = false;
        }
    }

    public boolean isUseASMDatafileLoc() {
        return m_useASMDatafileLoc;
    }

    public void setDatafileLoc(String datafileLoc) {
        m_datafileLoc = datafileLoc;
    }

    public String getDatafileLoc() {
        return this.m_datafileLoc;
    }

    public void setDatafileLocASM(String _datafileLocASM) {
        this.m_datafileLocASM = _datafileLocASM;
    }

    public String getDatafileLocASM() {
        return this.m_datafileLocASM;
    }

    /**
     * @param rdOnlyTblSpc
     *            the rdOnlyTblSpc to set
     */
    public void setRdOnlyTblSpc(ArrayList<String> rdOnlyTblSpc) {
        this.m_rdOnlyTblSpc = rdOnlyTblSpc;
    }

    /**
     * @return the rdOnlyTblSpc
     */
    public ArrayList<String> getRdOnlyTblSpc() {
        return m_rdOnlyTblSpc;
    }

    /**
     * A null list counts as zero, so callers need not check for null before counting.
     */
    public int getRdOnlyTblSpcCnt() {
        if (m_rdOnlyTblSpc != null) {
            return m_rdOnlyTblSpc.size();
        }

        return 0;
    }

    /**
     * @param m_warnings
     *            the m_warnings to set
     */
    public void setWarnings(ArrayList<String> m_warnings) {
        this.m_warnings = m_warnings;
    }

    /**
     * @return the m_warnings
     */
    public ArrayList<String> getWarnings() {
        return m_warnings;
    }

    /**
     * @param objectExistsSkip
     *            the objectExistsSkip to set
     */
    public void setObjectExistsSkip(boolean objectExistsSkip) {
        this.m_objectExistsSkip = objectExistsSkip;
    }

    /**
     * @return the objectExistsSkip
     */
    public boolean isObjectExistsSkip() {
        return this.m_objectExistsSkip;
    }

    /**
     * Skip and replace share one flag; replace is always the inverse of skip, and both setters
     * write the same field.
     */
    public boolean isObjectExistsReplace() {
        return !this.isObjectExistsSkip();
    }

    /**
     * @param objExistsReplace
     *            the setObjectExistsReplace to set
     */
    public void setObjectExistsReplace(boolean objExistsReplace) {
        this.setObjectExistsSkip(!objExistsReplace);
    }

    /**
     * @param plugAsClone
     *            the plugAsClone to set
     */
    public void setPlugAsClone(boolean plugAsClone) {
        this.m_plugAsClone = plugAsClone;
    }

    public boolean isPlugAsClone() {
        return m_plugAsClone;
    }

    /**
     * @param dbCredName
     *            the dbCredName to set
     */
    public void setDbCredName(String dbCredName) {
        this.m_dbCredName = dbCredName;
    }

    /**
     * @return the dbCredName
     */
    public String getDbCredName() {
        return m_dbCredName;
    }

    /**
     * @param dbHostCredName
     *            the dbHostCredName to set
     */
    public void setDbHostCredName(String dbHostCredName) {
        this.m_dbHostCredName = dbHostCredName;
    }

    /**
     * @return the dbHostCredName
     */
    public String getDbHostCredName() {
        return m_dbHostCredName;
    }
}
