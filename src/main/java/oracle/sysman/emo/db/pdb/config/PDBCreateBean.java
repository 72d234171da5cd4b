/*
 * Carries the choices of a pluggable database creation wizard and moves them between bean fields
 * and a deployment procedure's ConfigData, then submits that procedure. readSourceData,
 * readIdentificationData and readStorageData pull configuration variables and the first target of
 * cdbListForPDBCreation into fields, and the matching write methods push them back; the CDB at
 * index 0 of the CDB list is the reference CDB. initializeBean (or setConfigData) must supply the
 * configuration first. readSourceData runs before the other reads because it sets the source type
 * and guarantees a reference CDB, and writeSourceData runs before writeIdentificationData, which
 * re-reads PDB_SOURCE_TYPE. uiLockMap records each variable's lock state on first read and decides
 * whether it is relocked after a write, while submitDP attaches new credentials, sets the job mode
 * flags and submits.
 */
package oracle.sysman.emo.db.pdb.config;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.thinprov.VolumeMetadataBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

// this class is used to hold all information about PDB create.
public class PDBCreateBean
{
    // =================================
    // CONSTANTS
    // =================================

    // FOR DUMP LOCATION 
    public static final int DUMP_LOCATION_SWLIB     = 0; //AS SWLIB ENTITY
    /**
     * Dump location values map to PDB_DUMP_LOCATION_TYPE: writeIdentificationData stores
     * FILE_SYSTEM with IS_DUMP_IN_SWLIB set to N, or SW_LIB with IS_DUMP_IN_SWLIB set to Y, and
     * readIdentificationData compares those strings ignoring case.
     */
    public static final int DUMP_LOCATION_FILESYSTEM= 1;// AS FILE ON FILESYSTEM

    // FOR DUMP TYPE
    public static final int DUMP_TYPE_ARC           = 0; // ARC
    /**
     * Dump types are stored in PDB_DUMP_TYPE as TAR, RMAN and MDXML respectively; for a software
     * library dump, writeStorageData writes the same strings but points the file variables at the
     * temporary stage location.
     */
    public static final int DUMP_TYPE_RMAN_BS       = 1; // RMAN BS
    public static final int DUMP_TYPE_METADATA_XML  = 2; // METADATA XML

    // FOR SOURCE TYPE
    public static final int SOURCE_TYPE_DEFAULT     = 0;
    /**
     * PDB_SOURCE_TYPE holds DEFAULT, DUMP, CLONE or TEMPLATE for these four values; readSourceData
     * maps back only DEFAULT (or a null or blank value), DUMP and CLONE, so a stored TEMPLATE
     * leaves the current source type unchanged.
     */
    public static final int SOURCE_TYPE_PDB_DUMP    = 1;
    public static final int SOURCE_TYPE_CLONE       = 2;
    public static final int SOURCE_TYPE_SWLIB_TEMPLATE  = 3;

    // FOR STORAGE LOCATION
    public static final int STORAGE_LOCATION_OMF    = 0; // OMF LOCATION
    /**
     * Outside the template and snapshot clone branches, writeStorageData turns these into flags:
     * OMF sets USE_OMF to Y, AS_SOURCE sets FILE_LOC_SAME_AS_SOURCE to Y, while COMMON and CUSTOM
     * set both to N and differ by keeping either a common PDB_DBFILE_LOC or a FILE_CONVERT_LIST.
     */
    public static final int STORAGE_LOCATION_COMMON = 1; //COMMON DIRECTORY LOCATION SAVED IN PDB_DBFILE_LOC
    public static final int STORAGE_LOCATION_AS_SOURCE= 2; // FILES IN SOURCE LOCATION ARE REUSED 
    public static final int STORAGE_LOCATION_CUSTOM  = 3; // FILE CONVERT

    // FOR STORAGE TYPE
    public static final String STORAGE_TYPE_FS      = "FS";
    /**
     * Written to STORAGE_TYPE only for the COMMON storage location, and read back only when
     * neither OMF nor source-location storage is selected.
     */
    public static final String STORAGE_TYPE_ASM     = "ASM";

    public static final String YES = "Y";
    public static final String NO = "N";

    // =================================
    // STATE SHARED BY THE VIEWS
    // =================================
    
    // TYPE - using the above constant
    private int sourceType = SOURCE_TYPE_DEFAULT;

    // TYPE - using the above constant
    private int storageLocationType = STORAGE_LOCATION_COMMON;

    /**
     * Raw flag from the UI or PLUG_AS_CLONE; isCreateAsClone also reports true for several PDBs,
     * snapshot clones and template sources, whatever this holds.
     */
    private boolean createAsClone = false;

    /**
     * Saved as LOCK_ALL_USERS Y or N; readIdentificationData sets it only when that value is
     * exactly Y.
     */
    private boolean lockUsers = false;

    /**
     * Common datafile directory saved in PDB_DBFILE_LOC for the COMMON storage location;
     * readStorageData restores it only outside the OMF and source-location cases.
     */
    private String pdbDatafileArea = null;

    /**
     * Storage type string, FS or ASM, defaulting to FS until STORAGE_TYPE is read.
     */
    private String storageType = STORAGE_TYPE_FS;

    // source : total storage area
    private int totalStorageSize = 0;

    // source : TEMPORARY tempspace size of source
    private int tempTablespaceStorageSize = 0;

   
    // TYPE - using the above constant
    private int dumpLocationType = DUMP_LOCATION_FILESYSTEM;

    // TYPE - using the above constant
    private int dumpType = DUMP_TYPE_ARC;

    // archive location of the dump
    private String arcLocation = null;

    // IN CASE OF RMAN, the datafile backup set
    private String rmanFileSet = null;

    // IN CASE OF RMAN, the metadata file of the pdb template
    private String pdbTemplate = null;

    // if the dump is in SW_LIB then it is entity name
    private String swlibEntityName = null;

    // == In case of From DUMP -- this is the swlib insteance
    private String swlibPdbDump = null;

    // == In case of From DUMP -- this is the temporary location
    private String pdbTempStageLocation = null;

    // deployment procedure name to submit with
    private String deplProcName = null;

    // cdb creds.
    private EMCredentialReference cdbCreds = null;

    // cdb host creds
    private EMCredentialReference cdbHostCreds = null;

    // cdb rdbms version
    private String oraVersion = null;

    // perl path of this oms
    private String omsPerlPath = null;

    // in case of STORAGE_LOCATION_OMF this is the cdbFileLoacation which is OMF default one
    private String cdbOmfLocation = null;

    // db link name
    private String dbLinkName = null;

    //-- SOURCE(CLONE) specific ones
    private String srcPdbTargetName = null;

    /**
     * readIdentificationData compares this name with the reference CDB's target name: equal names
     * mean the source database credentials are taken from the target CDB instead of being asked
     * for.
     */
    private String srcCdbTargetName = null;

    /**
     * A value of rac_database makes isSrcAndTgtHostSame resolve the host through the master
     * instance rather than through the database itself.
     */
    private String srcCdbTargetType = null;

    /**
     * Attached to the first CDB target as src_database_creds, by writeTargetSpecificIdProperties
     * for existing references and by submitDP for new ones.
     */
    private EMCredentialReference srcDbCreds = null;

    /**
     * Attached as src_database_host_creds_normal; when source and target share a host,
     * readIdentificationData fills it with the reference CDB's host credential reference.
     */
    private EMCredentialReference srcDbHostCreds = null;

    // host priv creds to copy datafiles from target for SnapshotClone
    private EMCredentialReference cdbHostPrivCreds = null;

    /**
     * Stored as IS_SMF_SNAPSHOT_CLONE; with a CLONE source it selects the mount-point branch of
     * writeStorageData and makes isCreateAsClone true.
     */
    private boolean snapshotClone = false;

    /**
     * Destination volumes, index-aligned with srcMountPoints: the source volume at position j maps
     * to the destination volume at the same position when snapshot clone paths are rewritten, and
     * these mount points and clone sizes feed the PDB_SMF_CLONE lists.
     */
    List<VolumeMetadataBean> destMountPoints = new ArrayList<VolumeMetadataBean>();
    /**
     * Source volumes whose mount points are matched as prefixes of each source datafile path, the
     * first match winning.
     */
    List<VolumeMetadataBean> srcMountPoints = new ArrayList<VolumeMetadataBean>();



    //--- ONES USED FOR UI INTERACTION TILL THEY ARE CONVERTED TO CONFIG DATA



    // PDB ADMIN NAME
    private String pdbAdminName = null;

    // PDB ADMIN password
    private String pdbAdminPassword = null;

    // PDB ADMIN confirm password
    private String pdbAdmiConfirmPassword = null;

    // prefix of created pdb name
    private String pdbNamePrefix = null;
    
   
    //===================
    // FOR FROM_DUMP to SWLIB, these are file names in the temporary stage location
    //==========

    // TAR file
    private String arcFileName = null;

    //  RMAN metadata file
    private String rmanMetdataFileName = null;

    //  RMAN file
    private String rmanFileName = null;
    
  
    

    
    // code to be executed after pdb create succeeds
    private String postCreationScript = null;
    
    // whether the post creation script is in swlib
    private boolean postScriptInSwlib = false;

    // details of each CDB; the first one is the reference CDB
    private ArrayList<CDBSpecificDetails> cdbs = new ArrayList<CDBSpecificDetails>();

    /**
     * Message bundle loaded by initializeBean; writeStorageData formats its primary group error
     * from it, so initializeBean must have run before that error path.
     */
    private ResourceBundle dbConfigBundle = null;

    // interview and connection
    private InterviewContext interviewContext = null;
    EMConnection conn = null;

    //-------------------------------- uiLockMap --------------------------------
    //  Maps variable name to lock state. This is used by the web UI
    //  to keep the lock state of a variable unaltered throughout page refreshes.
    //---------------------------------------------------------------------
    private HashMap<String, Boolean> uiLockMap = new HashMap<String, Boolean>();
    //=========================================================================

    private ConfigData configData = null;

    // Minumum storage size of cdb
    private String minRequiredStorageSizeInMB = "2048"; //2Gb

    // for uploading MD xml
    private String metadataXmlAsString = null;
    /**
     * Metadata XML path kept in PDB_DUMP_METADATA_FILE for a file-system MDXML dump.
     */
    private String metadataFile = null;

    // CONVERT lists, serialized and written back to the repository variables
    private boolean isCopyFiles = false; // this is cbx directory vs file convert
    /**
     * Parsed from and serialized to SOURCE_FILE_CONVERT_LIST as from;to,TYPE strings; the snapshot
     * clone path edits these beans in place.
     */
    private List<DatafileConvertBean> sourceFileConvert = new ArrayList<DatafileConvertBean>();
    /**
     * Counterpart list for FILE_CONVERT_LIST, written only for the CUSTOM storage location.
     */
    private List<DatafileConvertBean> destinationFileConvert = new ArrayList<DatafileConvertBean>();

    /**
     * Saved as COPY_DATAFILES; readStorageData forces it to true whenever more than one PDB is
     * requested.
     */
    private boolean copyDatafiles = false;
    /**
     * Gates writing PDB_ADMIN_USERNAME and PDB_ADMIN_PASSWORD into the target;
     * readIdentificationData sets it for the default source type and leaves it untouched
     * otherwise.
     */
    private boolean pdbAdmin = false;

    //  seperators and names of files
    private static final String  TEMP = "TEMP";
    /**
     * Type tags: TEMP and SYSTEM are kept as such, and every other tablespace is written as
     * DATAFILE.
     */
    private static final String  SYSTEM = "SYSTEM";
    private static final String  DATAFILE = "DATAFILE";
    /**
     * A convert entry has the form from;to,TYPE, e.g.
     * /u01/src/users01.dbf;/u02/dst/users01.dbf,DATAFILE, so the comma splits off the type and the
     * semicolon splits the two paths.
     */
    private static final String  DF_TYPE_SEP = ",";
    private static final String  DF_FILE_SEP = ";";
    
    // user tablespace need to be created or not.
    private boolean createUserTablespace = true;

    // Is source database credentials required or not.
    private boolean sourceCdbCredsRequired = false;
    
    // Is source host credentials required or not.
    private boolean sourceHostCredsRequired = false;
      
    // Should the profile be saved (created from) source pdb in snapshot clone mode
    private boolean saveProfile = false;

    // profile name to be saved to swlib
    private String profileNameInSwlib = null;
    
    // profile location selected to be saved (from a pdb in snapshot clone mode)
    private String profileLocationInSwlib = null;
    
    /**
     * Written as MOVE_DATAFILES Y for a file-system MDXML dump only when true; false writes
     * nothing, so an earlier Y stays in the configuration.
     */
    private boolean moveDatafiles =  false;
    
    /**
     * Handled like moveDatafiles, through EXCLUDE_STANDBYS.
     */
    private boolean excludeStandbys = false;    

    // source-wallet variables
    private String srcWalletPassword = null;
    /**
     * Trimmed and saved in SRC_WALLET_LOCATION when non-null, alongside SRC_WALLET_PASSWORD.
     */
    private String srcWalletLocation = null;
    
    // TDE wallet password
    private String walletPassword = null;
    /**
     * File name inside the temporary stage location; joined with it into SWLIB_WALLET_LOCATION
     * when a wallet password is set for a software library dump.
     */
    private String swlibWalletName = null;

    private static final Logger s_log = Logger.getLogger(PDBCreateBean.class);

    //===============================================================
    // METHODS
    //===============================================================
    
    /**
     * initialize Bean based on Procedure configuration
     * @param intContext InterviewContext - Interview context.
     */
    public void initializeBean(InterviewContext intContext)
    {
        // The client locale picks the language of the ConfigJobMsg bundle used for user-facing
        // errors.
        Locale locale = NLSUtil.getClientLocale();

        // set the bundler here.
        dbConfigBundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg", locale);
        
        // If reading the configuration fails, the error is logged only at fine level, configData
        // keeps its previous value and the interview context is not set, because
        // setInterviewContext comes after the failing call.
        try
        {
            configData   = intContext.getConfiguration().getConfigData();
            setInterviewContext(intContext);
        }
        catch (Exception e)
        {
            s_log.fine("Error while initializing bean ", e);
        }

    }

     //==============================================
    // SOURCE relating getters and setters
    //==============================================
    
    
    // total source storage size
    public void setTotalStorageSize(int sizeInKB)
    {
        totalStorageSize = sizeInKB;
    }
    
    public int getTotalStorageSize()
    {
        return totalStorageSize;
    }

    // temp storage size
    public void setTempTablespaceStorageSize(int sizeInKB)
    {
        tempTablespaceStorageSize = sizeInKB;
    }
    
    public int getTempTablespaceStorageSize()
    {
        return tempTablespaceStorageSize;
    }
    
    //==============================================
    // STORAGE relating getters and setters
    //==============================================


    public void setPdbDatafileArea(String location)
    {
        pdbDatafileArea = location;
    }
    
    public String getPdbDatafileArea()
    {
        return pdbDatafileArea;
    }

    //==============================================
    // DUMP relating getters and setters
    //==============================================
    public void setDumpType(int type)
    {
        dumpType = type;
    }

    public int getDumpType()
    {
        return dumpType;
    }

    public void setArcLocation(String location)
    {
        arcLocation = location;
    }
    
    public String getArcLocation()
    {
        return arcLocation;
    }

    public void setRmanFileSet(String fileSet)
    {
        rmanFileSet = fileSet;        
    }
    
    public String getRmanFileSet()
    {
        return rmanFileSet;
    }

    public void setPdbTemplate(String template)
    {
        pdbTemplate = template;
    }
    
    public String getPdbTemplate()
    {
        return pdbTemplate;
    }

    // 0. DEFAULT type
    // 1. FROM_DUMP 
    // 2. CLONE (from another pdb)
    // 3. SWLIB TEMPLATE
    public void setSourceType(int sType)
    {
        sourceType = sType;
    }

    public int getSourceType()
    {
        return sourceType;
    }

    //==============================================
    // SW LIB relating getters and setters
    //==============================================
    public void setDumpLocationType(int dumpLocType)
    {
        dumpLocationType = dumpLocType;
    }

    public int getDumpLocationType()
    {
        return dumpLocationType;
    }



    // now we have intermediate locations for each type of dump files
    public void setPdbTempStageLocation(String location)
    {
        pdbTempStageLocation = location;
    }


    public String getPdbTempStageLocation()
    {
        return pdbTempStageLocation;
    }

    
    public void setArcFileName(String fileName)
    {
        arcFileName = fileName;
    }

    public String getArcFileName()
    {
        return arcFileName;
    }


    public void setRmanMetdataFileName(String fileName)
    {
        rmanMetdataFileName = fileName;
    }

    public String getRmanMetdataFileName()
    {
        return rmanMetdataFileName;
    }

    public void setRmanFileName(String fileName)
    {
        rmanFileName = fileName;
    }

    public String getRmanFileName()
    {
        return rmanFileName;
    }

    // entity name to be used while using EMFILE api
    public void setSwlibEntityName(String entityName)
    {
        swlibEntityName = entityName;
    }

    public String getSwlibEntityName()
    {
        return swlibEntityName;
    }



    //==============================================
    // THESE ARE ALL SAVE() TYPE OF METHODS because of config data
    //===============================================

    private void setPafContext()
    {
        try
        {
            // Binds the procedure manager factory to the execution context's repository
            // connection; a failure is logged as severe and swallowed, so the read or write that
            // called it carries on.
            ProcedureManagerFactory.instance((EMConnection)EMExecutionContext.getExecutionContext().getConnection()).getManager();
        }
        catch(Exception e)
        {
            s_log.severe("Error setting paf context: ", e);
        }
    }

    /**
     * Clear the scalar variable 'varName' value in config data.
     * @param data ConfigData - Configuration data object.
     * @param varName  String - Variable name.
     * @throws Exception
     */

    private void clearScalarValueInConfigData(ConfigData data, String varName) throws Exception
    {
        // Clearing is an empty-string write, so it gets the same missing-variable handling and the
        // same unlock and relock steps as any scalar write.
        writeScalarVariableValue(data, varName, "");
    }


    /**
     * Clear the list variable 'varName' value in config data.
     * @param data ConfigData - Configuration data object.
     * @param varName  String - Variable name.
     * @throws Exception
     */

    private void clearListValueInConfigData(ConfigData data, String varName) throws Exception
    {
        try
        {
            // Only an existing variable is cleared, by swapping in a new empty ListValue from the
            // configuration manager; its lock state is not touched, unlike in
            // writeListVariableValue.
            if(data.getVar(varName)!=null)
            {
                Connection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
                ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();

                ListValue tempValue = pcm.createListValue();

                data.getVar(varName).setValue(tempValue);
            }
            else
            {
                s_log.fine("Variable " + varName + " does not exist");
            }
        }
        catch(Exception e)
        {
            s_log.severe("Error while clearing value of variable "+ varName +  " to config data " + e.toString());
            // The failure is logged and rethrown so the calling write method stops on it.
            throw e;
        }
    }

    /**
     Write a scalar value to the config data if the variable
     exists in the config data; the variable is unlocked for the write
     and locked again if the UI lock map has it locked
     @param data  The DP configuration data
     @param varName  The variable to be written
     @param value  The scalar value to write
     */
    private void writeScalarVariableValue(ConfigData data, String varName, String value) throws Exception
    {
        try
        {
            // A variable absent from the configuration is logged at fine level and skipped without
            // error; an existing one is unlocked, its ScalarValue set, and relocked below if
            // required.
            if(data.getVar(varName)!=null)
            {
                // get the scalar value variable and store the "value"
                data.unlockVariable(varName);
                ((ScalarValue)data.getVar(varName).getValue()).setActualValue(value);

                // Relocking follows uiLockMap, not the state before the write: a variable never
                // read through a read method has no entry, counts as unlocked, and stays unlocked
                // after the write.
                if (isVariableLocked(varName))
                {
                    data.lockVariable(varName);
                }
            }
            else
            {
                s_log.fine("Variable "+varName+" does not exist");
            }
        }
        catch(Exception e)
        {
            s_log.severe("Error while writing value of variable " + varName +  " to config data " + e.toString());
            // Rethrown after logging so callers such as writeStorageData stop at the first failed
            // write.
            throw e;
        }
    }

    /**
     * Read the scalar value from the config data, ensuring that
     * the variable is actually in the config data, and returning null
     * if it is not.
     * @param data  The DP configuration data
     * @param varName  The variable to be read
     * @return The value read as a string, or null if the variable is not available
     */
    private String readScalarValueFromConfigData(ConfigData data, String varName) throws Exception
    {
        try
        {
            if(data.getVar(varName)!=null)
            {
                // The first read of a variable records its lock state in uiLockMap; later reads
                // keep whatever the map holds, so a state set by the UI survives page refreshes.
                if (getUiLockMap().get(varName) == null)
                {
                    // this will store and populate locked state inside Hash Map.
                    if (data.isVariableLocked(varName))
                    {
                        setVariableLocked(varName, true);
                    }
                    else
                    {
                        setVariableLocked(varName, false);
                    }
                }
                
                // get the scalar value variable
                if(data.getVar(varName).getValue()!=null)
                {
                    // Returns the raw actual value, which may be empty; callers do their own blank
                    // checks.
                    return ((ScalarValue)data.getVar(varName).getValue()).getActualValue();
                }
                else
                {
                    return null;
                }
            }
            else
            {
                // A missing variable reads as null, the same as a variable without a value.
                s_log.fine("Variable "+varName+" does not exist");
                return null;
            }
        }
        catch(Exception e)
        {
            s_log.severe("Error while reading value of variable " + varName +  " from config data " + e.toString());
            throw e;
        }
    }


    /**
     * Reads the source type and, for a clone, the source target details from config data.
     */
    public void readSourceData()
    {
        // get PAFContext
        setPafContext();

        String sType = "";
        // set it here
        try
        {
            sType = readScalarValueFromConfigData(configData, "PDB_SOURCE_TYPE");

            // Null, blank after trimming, or DEFAULT all select the default source; DUMP and CLONE
            // are matched case-sensitively.
            if ((sType != null) && !(sType.trim().equals("")) && !sType.equals("DEFAULT"))
            {
                if (sType.equals("DUMP"))
                {
                    setSourceType(SOURCE_TYPE_PDB_DUMP);
                }
                else if (sType.equals("CLONE"))
                {
                    setSourceType(SOURCE_TYPE_CLONE);

                    // Clone details are read only for a CLONE source; the other types keep
                    // whatever these fields held.
                    setSrcPdbTargetName(readScalarValueFromConfigData(configData, "SRC_PDB_TARGET_NAME"));
                    setSrcCdbTargetName(readScalarValueFromConfigData(configData, "SRC_CDB_TARGET_NAME"));

                    setSrcCdbTargetType(readScalarValueFromConfigData(configData, "SRC_CDB_TARGET_TYPE"));
                    setDbLinkName(readScalarValueFromConfigData(configData, "SRC_CDB_DBLINK"));

                    // Only the exact string Y turns snapshot cloning on; anything else, including
                    // null, turns it off.
                    String snapClone  =  readScalarValueFromConfigData(configData, "IS_SMF_SNAPSHOT_CLONE");
                    if(snapClone != null && snapClone.equals("Y"))
                        {
                        setSnapshotClone(true);
                    }    
                    else
                    {
                        setSnapshotClone(false);
                    }
                }
            }
            else
            {
                setSourceType(SOURCE_TYPE_DEFAULT);
            }

            // Add it to avoid NPE
            if (getCDBs().size() < 1)
            {
                // Guarantees a reference CDB, so getReferenceCDB returns non-null in the later
                // read methods and in isMultiPDB.
                CDBSpecificDetails cdb = new CDBSpecificDetails();
                getCDBs().clear();
                getCDBs().add(cdb);
            }
        }
        catch(Exception e)
        {
            // Read errors are logged and swallowed, leaving the fields partly updated.
            s_log.severe("Error while reading Source Data from config data " + e.toString());
        }
    }


    /**
     * Writes the source type and the source specific values into config data.
     */
	public void writeSourceData() throws Exception
    {
        // get PAFContext
        setPafContext();

        //-- SAVE THE LOCATION
        if(getSourceType() == SOURCE_TYPE_DEFAULT)
        {
            writeScalarVariableValue(configData, "PDB_SOURCE_TYPE", "DEFAULT");
        }
        else if(getSourceType() == SOURCE_TYPE_PDB_DUMP)
        {
            writeScalarVariableValue(configData, "PDB_SOURCE_TYPE", "DUMP");
        }
        else if(getSourceType() == SOURCE_TYPE_SWLIB_TEMPLATE)
        {
            // A template source also saves the software library dump reference in SWLIB_PDB_DUMP.
            writeScalarVariableValue(configData, "PDB_SOURCE_TYPE", "TEMPLATE");
            writeScalarVariableValue(configData, "SWLIB_PDB_DUMP", getSwlibPdbDump());
        }
        else
        {
            // Any other source type value falls through here and is stored as CLONE.
            writeScalarVariableValue(configData, "PDB_SOURCE_TYPE", "CLONE");
            // The snapshot and profile flags are set through getVariable directly, without the
            // existence check and lock handling of writeScalarVariableValue; the profile location
            // and name are stored only when the profile is to be saved.
            if(isSnapshotClone())
            {
                ((ScalarValue)configData.getVariable("IS_SMF_SNAPSHOT_CLONE").getValue()).setActualValue("Y");
                
                // write whether snapshot profile to be saved
                if (isSaveProfile())
                {   
                    ((ScalarValue)configData.getVariable("IS_SAVE_PROFILE").getValue()).setActualValue("Y");
                    ((ScalarValue)configData.getVariable("PDB_PROFILE_LOCATION_IN_SWLIB").getValue()).setActualValue(getProfileLocationInSwlib());
                    ((ScalarValue)configData.getVariable("PDB_PROFILE_NAME_IN_SWLIB").getValue()).setActualValue(getProfileNameInSwlib());     
                }
                else
                {   
                    ((ScalarValue)configData.getVariable("IS_SAVE_PROFILE").getValue()).setActualValue("N");
                }  
            }
            else
            {
                ((ScalarValue)configData.getVariable("IS_SMF_SNAPSHOT_CLONE").getValue()).setActualValue("N");
            }
            // Source specific ones  added here
            writeScalarVariableValue(configData, "SRC_PDB_TARGET_NAME", getSrcPdbTargetName());
            // Source names and the database link are written for every clone, snapshot or not.
            writeScalarVariableValue(configData, "SRC_CDB_TARGET_NAME", getSrcCdbTargetName());
            
            writeScalarVariableValue(configData, "SRC_CDB_TARGET_TYPE", getSrcCdbTargetType());
            writeScalarVariableValue(configData, "SRC_CDB_DBLINK", getDbLinkName());
        }       
    }

    /**
     * Fills one CDB target in cdbListForPDBCreation from a CDBSpecificDetails: if the list has
     * targets, the first one is updated; otherwise a new target is created and appended once its
     * credentials and properties are set.
     */
    private void writeTargetSpecificIdProperties(TargetList cdbTargets, CDBSpecificDetails detail) throws Exception
    {
        Target cdbTarget = null;
        boolean isNewTarget = false;
        List<Target> targets = cdbTargets.getValues();

        if (targets != null && targets.size() > 0)
        {
            cdbTarget = targets.get(0);
        }
        else
        {
            cdbTarget = cdbTargets.createTarget();
            isNewTarget = true;
        }

        // TARGET NAME and TYPE
        cdbTarget.setName(detail.getCdbTargetName());
        cdbTarget.setType(detail.getCdbTargetType());

        // Add the cdb host creds to cdbTarget.
        if (!(getCdbHostCreds() instanceof EMCredentialReferenceForNewCred))
            cdbTarget.addCredential("dbhost_creds", detail.getHostCredsBean());

        // New host credentials are not attached here because submitDP attaches them; only the
        // credential's name goes into NAME_FOR_NEW_HOST, taken from the credential name, the set
        // name or the new credential info depending on the reference kind.
        try
        {
            // store the name of the host credential
            if (getCdbHostCreds() instanceof EMCredentialReferenceForCredName)
            {
                writeScalarVariableValue(configData, 
                                         "NAME_FOR_NEW_HOST", 
                                         ((EMCredentialReferenceForCredName)getCdbHostCreds()).getCredName());
            }
            else if (getCdbHostCreds() instanceof EMCredentialReferenceForCredSet)
            {
                writeScalarVariableValue(configData, 
                                         "NAME_FOR_NEW_HOST", 
                                         ((EMCredentialReferenceForCredSet)getCdbHostCreds()).getCredSetName());
            }
            else if (getCdbHostCreds() instanceof EMCredentialReferenceForNewCred)
            {
                writeScalarVariableValue(configData, 
                                         "NAME_FOR_NEW_HOST", 
                                         ((EMCredentialReferenceForNewCred)getCdbHostCreds()).getCredentialInfo().getCredName());
            }
        }
        catch(EMCredentialException emce)
        {
            // A credential read error is logged and not rethrown, so the target properties are
            // still written.
            s_log.severe("Unable to read Host Credentials ", emce);
        }

        // Add the cdb target db creds to cdbTarget.
        if (detail.getTargetDbCreds() != null)
            cdbTarget.addCredential("target_database_creds", detail.getTargetDbCreds());

        // in case of CLONE we may have source creds
        if (getSourceType() == SOURCE_TYPE_CLONE)
        {
            // For a clone, existing source references go on the target now; new ones wait for
            // submitDP.
            if (getSrcDbCreds() != null && !(getSrcDbCreds() instanceof EMCredentialReferenceForNewCred))
                    cdbTarget.addCredential("src_database_creds", getSrcDbCreds());        

           if (getSrcDbHostCreds() != null && !(getSrcDbHostCreds() instanceof EMCredentialReferenceForNewCred))
                    cdbTarget.addCredential("src_database_host_creds_normal", getSrcDbHostCreds());
        }

        // SAVE properties for the target

        // ORACLE HOME
        ScalarValue oraHome = (ScalarValue)cdbTarget.getProperty("ORACLE_HOME_LOC");
        // Properties are looked up by name and cast to ScalarValue, so the target must carry
        // ORACLE_HOME_LOC, HOST_TARGET_NAME and HOST_TARGET_TYPE for these writes to succeed.
        oraHome.setActualValue(detail.getOracleHome());

        // HOST TARGET NAME
        ScalarValue hostTargetName = (ScalarValue)cdbTarget.getProperty("HOST_TARGET_NAME");
        hostTargetName.setActualValue(detail.getHostTargetName());

        // HOST TARGET TYPE
        ScalarValue hostTargetType = (ScalarValue)cdbTarget.getProperty("HOST_TARGET_TYPE");
        // The host target type is fixed to host, and the PDB names written next come from the
        // reference CDB for every detail passed in.
        hostTargetType.setActualValue("host");

        // PDB NAME
        writePropertyList(cdbTarget,  "PDB_NAME", getReferenceCDB().getPdbNames());
      
        // populate the PDB admin details when they are given
        if (isPdbAdmin() && detail.getPdbAdminUsername() != null && !detail.getPdbAdminUsername().trim().equals("") 
                && detail.getPdbAdminPassword() != null && !detail.getPdbAdminPassword().trim().equals(""))
        {
            // Admin username and password are set only when pdbAdmin is on and both values are
            // non-blank after trimming; otherwise the target's existing values stay.
            ScalarValue pdbAdminUsername = (ScalarValue)cdbTarget.getProperty("PDB_ADMIN_USERNAME");
            pdbAdminUsername.setActualValue(detail.getPdbAdminUsername());
            
            ScalarValue pdbAdminPassword = (ScalarValue)cdbTarget.getProperty("PDB_ADMIN_PASSWORD");
            pdbAdminPassword.setActualValue(detail.getPdbAdminPassword());
        }

        if (isNewTarget)
        {
            // Appending only when the target is new keeps the list unchanged in length when the
            // existing first target was updated.
            cdbTargets.add(cdbTarget);
        }
    }

    /**
     * Read the identification data from the repository and display on UI.
     */
    
    public void readIdentificationData()
    {
        // get PAFContext
        setPafContext();

        // Only the default source type switches pdbAdmin on; other types keep the previous value.
        if(SOURCE_TYPE_DEFAULT == getSourceType())
        {
            setPdbAdmin(true);
        }
        
        try
        {
            // Reads the first target only; its values go into the reference CDB that
            // readSourceData guarantees, so that method must run first.
            TargetList cdbTargets = configData.getTargetList("cdbListForPDBCreation");
            if (cdbTargets.getValues().size() > 0)
            {
                Target cdbTarget = cdbTargets.getValues().get(0);
                CDBSpecificDetails cdbDetail = getReferenceCDB();

                // SET  FOR PREFIX

                String m_pdbNamePrefix = readScalarValueFromConfigData(configData, "PDB_NAME_PREFIX");

                // Blank values are ignored, so an existing prefix is not overwritten with an empty
                // one.
                if(m_pdbNamePrefix!=null && !m_pdbNamePrefix.trim().equals(""))
                {
                    setPdbNamePrefix(m_pdbNamePrefix);
                }

                // SET FOR NAME
                cdbDetail.setPdbNames(readPropertyList(cdbTarget, "PDB_NAME"));

                String m_pdbAdminName = ((ScalarValue)cdbTarget.getProperty("PDB_ADMIN_USERNAME")).getActualValue();
                
                if(m_pdbAdminName!=null && !m_pdbAdminName.trim().equals(""))
                {
                    setPdbAdminName(m_pdbAdminName);
                }

                // The stored password fills both the password and its confirmation, so the two
                // fields start out equal.
                String m_pdbAdminPass = ((ScalarValue)cdbTarget.getProperty("PDB_ADMIN_PASSWORD")).getActualValue();

                if(m_pdbAdminPass!=null && !m_pdbAdminPass.trim().equals(""))
                {
                    setPdbAdminPassword(m_pdbAdminPass);
                    setPdbAdmiConfirmPassword(m_pdbAdminPass);
                }

            }

            // NO_OF_PDBS defaults to 1 when missing or blank; a non-numeric value throws
            // NumberFormatException, which the outer catch logs, skipping every read after it.
            String m_noOfPdbs = readScalarValueFromConfigData(configData, "NO_OF_PDBS");
            int noOfPdbs = 1;
            if (m_noOfPdbs != null && !m_noOfPdbs.trim().equals(""))
            {
                noOfPdbs = Integer.valueOf(m_noOfPdbs);
            }
            getReferenceCDB().setNoOfPdbs(noOfPdbs);

            String pdbSourceType = readScalarValueFromConfigData(configData, "PDB_SOURCE_TYPE");

            // Dump details are read only for a DUMP source, with the type compared ignoring case.
            if ("DUMP".equalsIgnoreCase(pdbSourceType))
            {
                readScalarValueFromConfigData(configData, "PDB_DUMP_LOCATION_TYPE");

                if ("FILE_SYSTEM".equalsIgnoreCase(readScalarValueFromConfigData(configData, "PDB_DUMP_LOCATION_TYPE")))
                {
                    setDumpLocationType(DUMP_LOCATION_FILESYSTEM);

                    // THEN ARC
                    if ("TAR".equalsIgnoreCase(readScalarValueFromConfigData(configData, "PDB_DUMP_TYPE")))
                    {
                        setDumpType(DUMP_TYPE_ARC);

                        // A TAR dump needs only the archive path; RMAN needs the metadata file and
                        // the datafile backup; MDXML needs just the metadata file.
                        setArcLocation(readScalarValueFromConfigData(configData, "PDB_DUMP_ARCHIVE"));
                    }
                    else if ("RMAN".equalsIgnoreCase(readScalarValueFromConfigData(configData, "PDB_DUMP_TYPE")))
                    {
                        setDumpType(DUMP_TYPE_RMAN_BS);
                        setPdbTemplate(readScalarValueFromConfigData(configData, "PDB_DUMP_METADATA_FILE"));

                        // RMAN file set
                        setRmanFileSet(readScalarValueFromConfigData(configData, "PDB_DUMP_DATAFILE_BACKUP"));
                    }
                    else if("MDXML".equalsIgnoreCase(readScalarValueFromConfigData(configData, "PDB_DUMP_TYPE")))
                    {
                        setDumpType(DUMP_TYPE_METADATA_XML);

                        // Metadata file
                        setMetadataFile(readScalarValueFromConfigData(configData, "PDB_DUMP_METADATA_FILE"));
                    }
                }
                else if ("SW_LIB".equalsIgnoreCase(readScalarValueFromConfigData(configData, "PDB_DUMP_LOCATION_TYPE")))
                {
                    setDumpLocationType(DUMP_LOCATION_SWLIB);

                    setSwlibPdbDump(readScalarValueFromConfigData(configData, "SWLIB_PDB_DUMP"));

                    if (getSwlibPdbDump() != null && !getSwlibPdbDump().trim().equals(""))
                    {
                        // The entity name is derived from the dump URN's display name through
                        // ConfigUtil, and only when a non-blank URN was read.
                        setSwlibEntityName(ConfigUtil.getDisplayNameFromUrn(getSwlibPdbDump()));
                    }
                }
            }

            String lckAllUsers = readScalarValueFromConfigData(configData, "LOCK_ALL_USERS");
            String isCrtAsClone = readScalarValueFromConfigData(configData, "PLUG_AS_CLONE");

            // Only exact Y values turn these flags on; null or any other text turns them off.
            if (lckAllUsers != null && lckAllUsers.equals("Y"))
            {
                setLockUsers(true);
            }
            else
            {
                setLockUsers(false);
            }

            if (isCrtAsClone != null && isCrtAsClone.equals("Y"))
            {
                setCreateAsClone(true);
            }    
            else
            {
                setCreateAsClone(false);
            }
            
            // for a clone, source credentials are required unless the source shares the host / CDB with the target
            if (SOURCE_TYPE_CLONE == getSourceType())
            {
                // populate source credentials of host target
                String tn = getReferenceCDB().getCdbTargetName();
                String tt = getReferenceCDB().getCdbTargetType();

                // When the source database runs on the reference CDB's host, no source host
                // credentials are asked for: the reference CDB's host credential reference is
                // filled with the preferred credentials of the reference CDB target and reused as
                // the source host credential.
                if (!isSrcAndTgtHostSame())
                {
                    setSourceHostCredsRequired(true);
                }
                else
                {
                    setSourceHostCredsRequired(false);

                    ConfigUtil.populatePrefCredRef(getReferenceCDB().getHostCredsBean(), tn, tt);
                    setSrcDbHostCreds(getReferenceCDB().getHostCredsBean());
                }

                // if same target, mark it not required this it self populates it
                if (!getReferenceCDB().getCdbTargetName().equals(getSrcCdbTargetName()))  // two CDBs
                {
                    setSourceCdbCredsRequired(true);
                }
                else
                {
                    setSourceCdbCredsRequired(false);
                    
                    ConfigUtil.populatePrefCredRef(getReferenceCDB().getTargetDbCreds(), tn, tt);
                    setSrcDbCreds(getReferenceCDB().getTargetDbCreds());
                }

            }

        }
        catch(Exception e)
        {
            // Any failure is logged as a warning; fields read before it keep their new values.
            s_log.warning("Error while reading Identification Data", e);
        }

    }

    /**
     * write properties of each target into cdbTargets, the reference CDB being the first one,
     * together with the dump and wallet values.
     */
    public void writeIdentificationData() throws Exception
    {
        // get PAFContext
        setPafContext();

        // writeTargetSpecificIdProperties fills this list; the template and snapshot clone
        // branches of writeStorageData, and submitDP, later use its first target.
        TargetList cdbTargets = configData.getTargetList("cdbListForPDBCreation");

        writeScalarVariableValue(configData, "PDB_NAME_PREFIX", getPdbNamePrefix());

        // THE REFERENCE CDB IS THE FIRST ONE IN THE LIST
        for (int i = 0; i < getCDBs().size(); i++)
        {
            CDBSpecificDetails detail = getCDBs().get(i);
            writeTargetSpecificIdProperties(cdbTargets, detail);

            // for the first one in the list, save the values in top level variables
            if (i == 0)
            {
                // Only the first, reference CDB queries the database home version, using the perl
                // path from getOmsPerlPath; submitDP later writes the result as DATABASE_VERSION.
                String oraVersion = ConfigUtil.getOracleHomeVersion(detail.getHostTargetName(),
                                                                    detail.getHostCredsBean(),
                                                                    detail.getOracleHome(),
                                                                    getOmsPerlPath());
                setOraVersion(oraVersion);
                // The count is stored as text, e.g. 3 becomes "3".
                writeScalarVariableValue(configData, "NO_OF_PDBS", detail.getNoOfPdbs()  + "");
            }

        }

            // Dump values are keyed on the PDB_SOURCE_TYPE already in the configuration, so
            // writeSourceData must run first; a null value there fails at trim and the exception
            // reaches the caller.
            if ("DUMP".equalsIgnoreCase(readScalarValueFromConfigData(configData, "PDB_SOURCE_TYPE").trim()))
            {
                if (getDumpLocationType() == DUMP_LOCATION_FILESYSTEM)
                {

                writeScalarVariableValue(configData, "PDB_DUMP_LOCATION_TYPE","FILE_SYSTEM");
                // IS_DUMP_IN_SWLIB is what readStorageData checks before restoring the stage
                // location.
                writeScalarVariableValue(configData, "IS_DUMP_IN_SWLIB", "N");

                // we need to put it inside correct type
                    if (getDumpType() == DUMP_TYPE_ARC)
                    {
                    // DUMP TYPE
                    writeScalarVariableValue(configData, "PDB_DUMP_TYPE","TAR");
                        // ARC location
                        writeScalarVariableValue(configData, "PDB_DUMP_ARCHIVE", getArcLocation());
                    }
                    else if (getDumpType() == DUMP_TYPE_RMAN_BS)
                    {
                    // For RMAN, the pdbTemplate field supplies PDB_DUMP_METADATA_FILE and
                    // rmanFileSet supplies PDB_DUMP_DATAFILE_BACKUP.
                    writeScalarVariableValue(configData, "PDB_DUMP_TYPE","RMAN");

                        // RMAN METADATA FILE
                        writeScalarVariableValue(configData, "PDB_DUMP_METADATA_FILE", getPdbTemplate());

                        // RMAN file set
                        writeScalarVariableValue(configData, "PDB_DUMP_DATAFILE_BACKUP", getRmanFileSet());
                    }
                    else if (getDumpType() == DUMP_TYPE_METADATA_XML)
                    {
                    // MDXML shares PDB_DUMP_METADATA_FILE with RMAN; the move and exclude flags
                    // are written only when true.
                    writeScalarVariableValue(configData, "PDB_DUMP_TYPE","MDXML");

                    // Metadata file
                    writeScalarVariableValue(configData, "PDB_DUMP_METADATA_FILE", getMetadataFile());
                    
                    // Move datafiles
                    if(isMoveDatafiles())
                    {
                        writeScalarVariableValue(configData, "MOVE_DATAFILES", "Y");
                    }
                    
                    // Exclude standbys
                    if(isExcludeStandbys())
                    {
                        writeScalarVariableValue(configData, "EXCLUDE_STANDBYS", "Y");
                    }
                    }
                }
            else if (getDumpLocationType() == DUMP_LOCATION_SWLIB)
                {

                // SWIB location type
                writeScalarVariableValue(configData, "PDB_DUMP_LOCATION_TYPE", "SW_LIB");

                //-- PDB_DUMP_ENTITY_PATH
                writeScalarVariableValue(configData, "SWLIB_PDB_DUMP", getSwlibPdbDump());

                // For a software library dump, only the location type, entity reference and flag
                // are written here; writeStorageData adds the staged file paths.
                writeScalarVariableValue(configData, "IS_DUMP_IN_SWLIB", "Y");
                }
        }
        // below info is common for all types of source
        writeScalarVariableValue(configData, "LOCK_ALL_USERS", isLockUsers()?"Y":"N");
        // Written for every source type; PLUG_AS_CLONE uses the derived isCreateAsClone, not the
        // raw flag.
        writeScalarVariableValue(configData, "PLUG_AS_CLONE", isCreateAsClone()?"Y":"N");
        
        // If walletPassword is provided the destination is TDE enabled
        if(getWalletPassword()!=null)
        {
            // Any non-null password, even an empty one, marks the destination CDB as TDE enabled;
            // the password is stored trimmed.
            writeScalarVariableValue(configData, "WALLET_PASSWORD", getWalletPassword().trim());
            writeScalarVariableValue(configData, "IS_DEST_CDB_TDE_ENABLED","Y");
        }
        else
        {
            writeScalarVariableValue(configData, "IS_DEST_CDB_TDE_ENABLED","N");
        }
        if(getSrcWalletLocation()!=null)
        {
            // Source wallet values are written only when set; null leaves earlier values in place.
            writeScalarVariableValue(configData, "SRC_WALLET_LOCATION",getSrcWalletLocation().trim());
        }    
        if(getSrcWalletPassword()!=null)
        {
            writeScalarVariableValue(configData, "SRC_WALLET_PASSWORD",getSrcWalletPassword().trim());
        }
    }

    /**
     * Restores the convert lists, copy flag, storage location, stage location and post-creation
     * script from the configuration; it relies on readIdentificationData having set the PDB count,
     * since isMultiPDB reads the reference CDB.
     */
    public void readStorageData()
    {
        // get PAFContext
        setPafContext();

        try
        {
            boolean fileNameConvertExists = false;
            // DATA FOR THE SOURCE FILE CONVERT LIST
            List sfcList = readListValueFromConfigData(configData, "SOURCE_FILE_CONVERT_LIST");
            // Empty or missing lists leave the current bean lists as they are.
            if (sfcList != null && sfcList.size() > 0)
            {
                setSourceFileConvert(getConvertListFromCSS(sfcList));
            }

            // DATA FOR THE TARGET FILE CONVERT LIST
            List dfcList = readListValueFromConfigData(configData, "FILE_CONVERT_LIST");
            if (dfcList != null && dfcList.size() > 0)
            {
                // A non-empty target convert list is what separates CUSTOM from COMMON storage
                // below.
                fileNameConvertExists = true;
                setDestinationFileConvert(getConvertListFromCSS(dfcList));
            }

            String m_copyDatafiles = readScalarValueFromConfigData(configData, "COPY_DATAFILES");

            // Copy is off only when COPY_DATAFILES is not Y and a single PDB is requested; e.g.
            // COPY_DATAFILES N with NO_OF_PDBS 3 still yields true.
            if (!"Y".equals(m_copyDatafiles) && !isMultiPDB())
            {
                setCopyDatafiles(false);
            }    
            else
            {
                setCopyDatafiles(true);
            }
            
            // OPTION 1 USE OMF
            if (readScalarValueFromConfigData(configData, "USE_OMF") != null &&
                "Y".equalsIgnoreCase(readScalarValueFromConfigData(configData, "USE_OMF")))
            {
                // USE_OMF set to Y, matched ignoring case, wins over every other option.
                setStorageLocationType(STORAGE_LOCATION_OMF);
            }
            // OPTION 2 -- use files in source location
            else if(readScalarValueFromConfigData(configData, "FILE_LOC_SAME_AS_SOURCE") != null &&
                     "Y".equalsIgnoreCase(readScalarValueFromConfigData(configData, "FILE_LOC_SAME_AS_SOURCE")))
            {
                setStorageLocationType(STORAGE_LOCATION_AS_SOURCE);
            }
            else
            {
                //OPTION 3 - use common location
                if((readScalarValueFromConfigData(configData, "USE_OMF") != null) &&
                    (readScalarValueFromConfigData(configData, "FILE_LOC_SAME_AS_SOURCE") != null)
                    && (! fileNameConvertExists))
                {
                    // COMMON and CUSTOM need both flags present and not Y, and which one applies
                    // depends on whether FILE_CONVERT_LIST had entries; if either flag is missing,
                    // neither matches and the storage location type keeps its previous value,
                    // COMMON by default.
                    setStorageLocationType(STORAGE_LOCATION_COMMON);
                }
                // OPTION 4 file conversion
                else if((readScalarValueFromConfigData(configData, "USE_OMF") != null) &&
                        (readScalarValueFromConfigData(configData, "FILE_LOC_SAME_AS_SOURCE") != null)
                        && (fileNameConvertExists))
                {
                    setStorageLocationType(STORAGE_LOCATION_CUSTOM);
                }

                // PDB storage location
                if(readScalarValueFromConfigData(configData, "PDB_DBFILE_LOC")!=null)
                {
                    // The common location and storage type are restored in every non-OMF,
                    // non-source case, including CUSTOM.
                    setPdbDatafileArea(readScalarValueFromConfigData(configData, "PDB_DBFILE_LOC"));
                }

                if(readScalarValueFromConfigData(configData, "STORAGE_TYPE")!=null)
                {
                    setStorageType(readScalarValueFromConfigData(configData, "STORAGE_TYPE"));
                }
            }

            // SWLIB CASE
            if("Y".equalsIgnoreCase(readScalarValueFromConfigData(configData,  "IS_DUMP_IN_SWLIB")))
            {
                // The stage location is restored only for dumps kept in the software library.
                setPdbTempStageLocation(readScalarValueFromConfigData(configData, "SWLIB_TEMPORARY_STAGE_LOCATION"));
            }

            // post creation script
            String customScriptExists = readScalarValueFromConfigData(configData, "CUSTOM_SCRIPT_EXISTS");
            String customScript  = readScalarValueFromConfigData(configData, "CUSTOM_SCRIPT");

            // The script is restored only when CUSTOM_SCRIPT_EXISTS is Y, ignoring case, and
            // CUSTOM_SCRIPT is non-null.
            if(customScriptExists !=null && customScriptExists.equalsIgnoreCase("Y") && customScript != null)
            {

                // IS_POST_SCRIPT_FROM_SWLIB must be exactly Y to mark the script as a library
                // entity.
                boolean swLibSelection = ("Y").equals(readScalarValueFromConfigData(configData,  "IS_POST_SCRIPT_FROM_SWLIB"));
                setPostScriptInSwlib(swLibSelection);
                setPostCreationScript(customScript);
                
            }
        }
        catch(Exception e)
        {
            s_log.severe("Error while reading Storage Data from config data " + e.toString());
        }
    }

    /**
     * converts list of "from;to,type" strings into beans matching UI
     * @param commaSeparatedConvertList
     * @return list of convert beans
     */
  

    private List<DatafileConvertBean> getConvertListFromCSS(List commaSeparatedConvertList)
    {
        if (commaSeparatedConvertList == null || commaSeparatedConvertList.size() < 0)
        {
            return null;
        }
        else
        {
            List< DatafileConvertBean> sfcs = new ArrayList<DatafileConvertBean>();
            Iterator it = commaSeparatedConvertList.iterator();

            while (it.hasNext())
            {
                String oldAndNew = (String)it.next();
                // Each entry must split into exactly two parts on the comma, and its first part
                // into exactly two on the semicolon; anything else, such as a path containing
                // either character, is dropped without notice.
                String[] t1 = oldAndNew.split(DF_TYPE_SEP);
                if (t1.length == 2)
                {
                    String[] t2 = t1[0].split(DF_FILE_SEP);
                    if (t2.length == 2) // ONLY WHEN TWO CONDITION IS MET ADD IIT 
                    {
                        DatafileConvertBean dfb = new DatafileConvertBean();
                        dfb.setFrom(t2[0]);
                        dfb.setTo(t2[1]);

                        dfb.setTablespace(t1[1]);
                        // E.g. /a/temp01.dbf;/b/temp01.dbf,temp gives from /a/temp01.dbf, to
                        // /b/temp01.dbf, tablespace temp and the temp flag, since TEMP is matched
                        // ignoring case.
                        if (t1[1].equalsIgnoreCase(TEMP))
                        {
                            dfb.setTemp(true);
                        }
                        sfcs.add(dfb);
                    }
                }
            }
            return sfcs;
        }
    }
    
 
    /**
     * detect if the target CDB, or for a clone the source CDB, is TDE enabled
     * @return 
     */
    public boolean isTdeEnabled()
    {
        // Checks the target CDB's wallet first, and the source CDB's only for a CLONE source whose
        // target is not TDE enabled; a lookup that fails is logged and counts as not enabled.
        boolean isTDE = false;
        
        // Needs at least one CDB in the list, since get(0) throws on an empty list.
        CDBSpecificDetails targetCDB = getCDBs().get(0);
        try
        {
            isTDE = PDBConfigUtil.isTargetWalletEnabled(targetCDB.getCdbTargetName(), targetCDB.getCdbTargetType(), targetCDB.getTargetDbCreds());
        }
        catch(Exception e)
        {
            s_log.severe("Error while cecking if target " + targetCDB.getCdbTargetName() + " is TDE enabled."  + e.getLocalizedMessage(), e);
        }
        
        try
        {
            if(!isTDE)
            {
                if(getSourceType() == SOURCE_TYPE_CLONE)
                {
                    // even in this case check it in source
                    isTDE = PDBConfigUtil.isTargetWalletEnabled(getSrcCdbTargetName(), getSrcCdbTargetType(), getSrcDbCreds());

                }
            }
        }  
        catch(Exception e)
        {
            s_log.severe("Error while checking if source " + getSrcCdbTargetName() + " is TDE enabled."  + e.getLocalizedMessage(), e);        
        }
       
        return isTDE;                   
    }
    
    /**
     * In case of snapshot clone, temp files are moved beside the SYSTEM datafile and
     * each file under a source mount point is converted to
     *    <destMountPoint>_{PDB_NAME}/<path after source mount point>
     * 
     * @return list of convert strings
     */
    public List getCommaSeparatedConvertListForSnapshotClone() throws Exception
    {
        // Edits the source convert beans in place, so the rewritten paths remain in
        // getSourceFileConvert after this call.
        List<DatafileConvertBean> convert = getSourceFileConvert();
        
        getTempPathForSMFSrcFileNameConvert();
        
        for(int i=0;i< convert.size();i++)
        {
            DatafileConvertBean cBean = convert.get(i);
            // Temp files are moved beside the SYSTEM datafile: e.g. SYSTEM from
            // /mnt/s/db/system01.dbf and temp from /tmp/x/temp01.dbf give /mnt/s/db/temp01.dbf,
            // joined with the separator ConfigUtil reports for the temp path.
            if(cBean.isTemp())
            {
                // parse the name
                String tempFileName = PDBConfigUtil.getFileName(cBean.getFrom());
                cBean.setFrom(getTempPathForSMFSrcFileNameConvert() + ConfigUtil.getFileSeparator(cBean.getFrom()) + tempFileName);
            }    
            
            // match the source mount point and use the destination mount point at the same index
            String srcFile = cBean.getFrom();
            for(int j = 0; j < getSrcMountPoints().size();j++)
            {
                VolumeMetadataBean srcBean = getSrcMountPoints().get(j);
                // The first source mount point that prefixes the path wins, and the destination at
                // the same index is used; a file under no mount point keeps its existing to value.
                if(srcFile.startsWith(srcBean.getVolumeMountPoint()))
                {
                    // Skips the mount point plus one separator: /mnt/src/db/users01.dbf under
                    // /mnt/src leaves db/users01.dbf, which becomes
                    // /mnt/dst_{PDB_NAME}/db/users01.dbf for destination /mnt/dst, with {PDB_NAME}
                    // kept literally in the string.
                    String fileNameAfterMountPoint = srcFile.substring(srcBean.getVolumeMountPoint().length()+1);
                    // destMountPoints must be at least as long as srcMountPoints, or get(j)
                    // throws.
                    VolumeMetadataBean destBean = getDestMountPoints().get(j);
                    String finaldestfile = destBean.getVolumeMountPoint() + "_{PDB_NAME}" + ConfigUtil.getFileSeparator(destBean.getVolumeMountPoint()) + fileNameAfterMountPoint;
                    cBean.setTo(finaldestfile);
                    break;
                }
            }
        }
        return getCommaSeparatedConvertList(convert); 
    } 
    
    
    
    /**
     * path of the SYSTEM datafile in the source convert list
     * @return the path, or null if there is no SYSTEM datafile
     */
    private String getTempPathForSMFSrcFileNameConvert()
    {
        // Returns the directory of the first convert entry whose tablespace is system, ignoring
        // case, or null when there is none.
        String tempPath = null;

        for (DatafileConvertBean ddfb : getSourceFileConvert())
        {
            if (ddfb.getTablespace().equalsIgnoreCase("system"))
            {
                tempPath = getPath(ddfb.getFrom());
                break;
            }
        }

        return tempPath;
    }
    
    
    /**
     * Writes the storage choices in one of three ways: a software library template, a snapshot
     * clone with mount-point rewriting, or the regular path driven by storage location and dump
     * location; the stage location, post-creation script and user tablespace flag are written in
     * every case.
     */
    public void writeStorageData() throws Exception
    {
        // get PAFContext
        setPafContext();

        // A template does not copy datafiles; the destination mount points and their clone sizes
        // go into two parallel lists.
        if(getSourceType() == SOURCE_TYPE_SWLIB_TEMPLATE)
        {
            writeScalarVariableValue(configData, "COPY_DATAFILES", "N");

            List<String> sfcBeansList = getMountInfoAsList("MountPointPrefix", getDestMountPoints());
            writeListVariableValue(configData, "PDB_SMF_CLONE_MOUNT_POINT_LIST", sfcBeansList);
            
            List<String> spaceList = getMountInfoAsList("WritableSpace",
            getDestMountPoints());
            writeListVariableValue(configData, "PDB_SMF_CLONE_MOUNT_ADDL_SPACE_LIST", spaceList);
            
            Connection  repConn =  EMExecutionContext.getExecutionContext().getConnection();
            
            String hostName = getReferenceCDB().getHostTargetName();
            String oracleHome = getReferenceCDB().getOracleHome();
            String osGroup = null;
            try
            {
                // The database home's primary OS group is required; a lookup failure becomes an
                // Exception with a localized message naming the home and host.
                osGroup = ConfigUtil.getPrimaryGroupForOraHome(repConn, hostName, oracleHome);
            }
            catch (Exception e)
            {
                s_log.severe("Error while getting primary group for Oracle Home " + oracleHome + " on host " + hostName);
                String errMsg = MessageFormat.format(dbConfigBundle.getString("ORACLE_HOME_PRIMARY_GROUP_NOT_FOUND"), new String[]{oracleHome, hostName });
                throw new Exception(errMsg);
            }
            
            writeScalarVariableValue(configData, "SMF_OS_USER_GROUP", osGroup);
            
            TargetList cdbTargets = configData.getTargetList("cdbListForPDBCreation");
            List<Target> targets = cdbTargets.getValues();
            // Uses the first CDB target, so writeIdentificationData must have filled
            // cdbListForPDBCreation before this.
            Target cdbTarget = targets.get(0);
            
            // New privileged credentials are attached in submitDP; existing references are
            // attached here.
            if ( getCdbHostPrivCreds() instanceof EMCredentialReferenceForNewCred)
            {   
            }
            else
            {    
                cdbTarget.addCredential("target_database_host_creds_priv", getCdbHostPrivCreds());
            }     
            
            ((ScalarValue)configData.getVariable("IS_ADD_PDB_NAME_TO_DBFILE_LOC").getValue()).setActualValue("Y");
        }
        
        else if(getSourceType() == SOURCE_TYPE_CLONE && isSnapshotClone())
        {
            // The rewritten source convert list replaces SOURCE_FILE_CONVERT_LIST, and datafiles
            // are not copied.
            List sfcList = getCommaSeparatedConvertListForSnapshotClone();
            writeListVariableValue(configData, "SOURCE_FILE_CONVERT_LIST", sfcList);
            
            String copyDFString = "N";
            ((ScalarValue)configData.getVariable("COPY_DATAFILES").getValue()).setActualValue(copyDFString);
            
            // find system from list and convey it to the metadata xml
            DatafileConvertBean referenceBean = null;
            // The SYSTEM entry anchors where the metadata XML lives on both the source and the
            // destination side.
            for (DatafileConvertBean ddfb : getSourceFileConvert())
            {
                if (ddfb.getTablespace().equalsIgnoreCase("system"))
                {
                    referenceBean = ddfb;
                    break;
                }
            }     
        
            // The metadata file name is the source PDB target's name plus .xml.
            String metadatafileName = TargetUtils.getPluggableDB(srcPdbTargetName).getName() + ".xml";
        
            // The destination path is the directory of SYSTEM's rewritten to value plus the file
            // name, and the source path uses its from value; e.g. from /mnt/s/db/system01.dbf and
            // to /mnt/d_{PDB_NAME}/db/system01.dbf with PDB P1 give /mnt/d_{PDB_NAME}/db/P1.xml
            // and /mnt/s/db/P1.xml.
            writeScalarVariableValue(configData, "PDB_DUMP_METADATA_FILE", getPath(referenceBean.getTo()) +  ConfigUtil.getFileSeparator(referenceBean.getFrom()) +  metadatafileName);
            writeScalarVariableValue(configData, "SMF_SRC_PDB_METADATA_FILE", getPath(referenceBean.getFrom()) +  ConfigUtil.getFileSeparator(referenceBean.getFrom()) +  metadatafileName);
            
            Connection  repConn =  (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            String hostName = getReferenceCDB().getHostTargetName();
            String oracleHome = getReferenceCDB().getOracleHome();
            String osGroup = null;
            try
            {
                osGroup = ConfigUtil.getPrimaryGroupForOraHome(repConn, hostName, oracleHome);
            }
            catch (Exception e)
            {
                s_log.severe("Error while getting primary group for Oracle Home " + oracleHome + " on host " + hostName);
                String errMsg = MessageFormat.format(dbConfigBundle.getString("ORACLE_HOME_PRIMARY_GROUP_NOT_FOUND"), new String[]{oracleHome, hostName });
                throw new Exception(errMsg);
            }
            
            writeScalarVariableValue(configData, "SMF_OS_USER_GROUP", osGroup);

            List<String> sfcBeansList = getMountInfoAsList("MountPointPrefix", getDestMountPoints());
            writeListVariableValue(configData, "PDB_SMF_CLONE_MOUNT_POINT_LIST", sfcBeansList);
        
            List<String> spaceList = getMountInfoAsList("WritableSpace", getDestMountPoints());
            writeListVariableValue(configData, "PDB_SMF_CLONE_MOUNT_ADDL_SPACE_LIST", spaceList);

            TargetList cdbTargets = configData.getTargetList("cdbListForPDBCreation");
            List<Target> targets = cdbTargets.getValues();         
            Target cdbTarget = targets.get(0);
            
            if ( getCdbHostPrivCreds() instanceof EMCredentialReferenceForNewCred)
            {   
            }
            else
            {    
                cdbTarget.addCredential("target_database_host_creds_priv", getCdbHostPrivCreds());
            }    
            
            ((ScalarValue)configData.getVariable("IS_ADD_PDB_NAME_TO_DBFILE_LOC").getValue()).setActualValue("Y");            
        }
        else
        {
            // Outside those branches, SOURCE_FILE_CONVERT_LIST is written only for an MDXML dump
            // with at least one entry whose paths differ, cleared for other dump types, and left
            // as is for an MDXML dump without changes.
            if (isSrcFileConvert())
            {
                List sfcList = getCommaSeparatedConvertList(getSourceFileConvert());
                if (isSrcFileConvertRequired())
                {
                    writeListVariableValue(configData, "SOURCE_FILE_CONVERT_LIST", sfcList);
                }
            }
            else
            {
                clearListValueInConfigData(configData, "SOURCE_FILE_CONVERT_LIST");
            }

            // COPY_DATAFILES mirrors the flag, which readStorageData forces on for several PDBs.
            String copyDFString = isCopyDatafiles() ? "Y" : "N";

            writeScalarVariableValue(configData, "COPY_DATAFILES", copyDFString);

            if(getStorageLocationType() == STORAGE_LOCATION_OMF)
            {
                writeScalarVariableValue(configData, "USE_OMF", "Y");
                // OMF uses the CDB's OMF location as PDB_DBFILE_LOC and drops any file convert
                // list.
                writeScalarVariableValue(configData, "PDB_DBFILE_LOC", getCdbOmfLocation());

                // clearing file convert list
                clearListValueInConfigData(configData, "FILE_CONVERT_LIST");
            } 
            else 
            {
                writeScalarVariableValue(configData, "USE_OMF", "N"); 
                if (getStorageLocationType() == STORAGE_LOCATION_AS_SOURCE)
                {
                    writeScalarVariableValue(configData, "FILE_LOC_SAME_AS_SOURCE", "Y"); 
                    // clearing file convert list
                    clearListValueInConfigData(configData, "FILE_CONVERT_LIST");
                }       
                else if(getStorageLocationType() == STORAGE_LOCATION_COMMON)
                {    
                    writeScalarVariableValue(configData, "FILE_LOC_SAME_AS_SOURCE", "N");
                    
                    writeScalarVariableValue(configData, "STORAGE_TYPE", getStorageType());

                    writeScalarVariableValue(configData, "PDB_DBFILE_LOC", getPdbDatafileArea());

                     // With more than one PDB, IS_ADD_PDB_NAME_TO_DBFILE_LOC is also set to Y; it
                     // is not reset to N otherwise.
                     if (isMultiPDB())
                     {
                         writeScalarVariableValue(configData, 
                                                  "IS_ADD_PDB_NAME_TO_DBFILE_LOC", 
                                                  "Y"); // if it is multiple pdb pass this flag
                     }        
                    // clearing file convert list
                    clearListValueInConfigData(configData, "FILE_CONVERT_LIST");
                } 
                else if(getStorageLocationType() == STORAGE_LOCATION_CUSTOM  )
                {
                    // clearing the common location
                    clearScalarValueInConfigData(configData, "PDB_DBFILE_LOC");
                    // CUSTOM empties the common location and writes FILE_CONVERT_LIST only when
                    // the destination list has entries.
                    writeScalarVariableValue(configData, "FILE_LOC_SAME_AS_SOURCE", "N");

                    // saving from Target file convert list
                    List fcList = getCommaSeparatedConvertList(getDestinationFileConvert());
                    if (fcList != null && fcList.size() > 0)
                    {
                        writeListVariableValue(configData, "FILE_CONVERT_LIST", fcList);
                    }
                }       
            }
            // Software library dumps point at files in the temporary stage location, joined with a
            // forward slash: e.g. stage /tmp/stage and archive file pdb.tar give
            // /tmp/stage/pdb.tar.
            if(getDumpLocationType() == DUMP_LOCATION_SWLIB)
            {  
                writeScalarVariableValue(configData, "SWLIB_TEMPORARY_STAGE_LOCATION", getPdbTempStageLocation()); 
                // based on dump type the staged files are written here
                if (getDumpType() == DUMP_TYPE_ARC)
                {
                    // DUMP TYPE
                    writeScalarVariableValue(configData, "PDB_DUMP_TYPE","TAR");
                    // ARC location
                    writeScalarVariableValue(configData, 
                                             "PDB_DUMP_ARCHIVE", 
                                             getPdbTempStageLocation() + "/" + getArcFileName());
                }    
                else if(getDumpType() == DUMP_TYPE_RMAN_BS)
                {    
                    // RMAN and MDXML both take PDB_DUMP_METADATA_FILE from the staged
                    // rmanMetdataFileName; RMAN also needs the staged backup file name.
                    writeScalarVariableValue(configData, "PDB_DUMP_TYPE","RMAN");
                    // RMAN METADATA FILE
                    writeScalarVariableValue(configData, 
                                             "PDB_DUMP_METADATA_FILE", 
                                          getPdbTempStageLocation() + "/"  + getRmanMetdataFileName());
                    // RMAN file set
                    writeScalarVariableValue(configData, 
                                             "PDB_DUMP_DATAFILE_BACKUP", 
                                             getPdbTempStageLocation() + "/" + getRmanFileName());
                }
                else if (getDumpType() == DUMP_TYPE_METADATA_XML)
                {
                    // dump type
                    writeScalarVariableValue(configData, "PDB_DUMP_TYPE","MDXML");                            
                            
                    // METADATA file
                    writeScalarVariableValue(configData, 
                                             "PDB_DUMP_METADATA_FILE", 
                                             getPdbTempStageLocation() + "/" + getRmanMetdataFileName());
                }
                // A wallet location is written only when a wallet password was given.
                if(null != getWalletPassword())
                {
                    writeScalarVariableValue(configData, "SWLIB_WALLET_LOCATION",getPdbTempStageLocation() + "/" + getSwlibWalletName());
                }
            }
        }

        ((ScalarValue)configData.getVariable("SWLIB_TEMPORARY_STAGE_LOCATION").getValue()).setActualValue(getPdbTempStageLocation());   

       
        // WRITE POST CREATION SCRIPT
        if(getPostCreationScript() != null && !getPostCreationScript().trim().equals(""))
        {
            // The script and its source flag are stored only for a non-blank script; a blank or
            // null one just sets CUSTOM_SCRIPT_EXISTS to N.
            if(isPostScriptInSwlib())
            {
                writeScalarVariableValue(configData, "IS_POST_SCRIPT_FROM_SWLIB", "Y");
            }
            else
            {
                writeScalarVariableValue(configData, "IS_POST_SCRIPT_FROM_SWLIB", "N");       
            }
            writeScalarVariableValue(configData, "CUSTOM_SCRIPT", getPostCreationScript());
            writeScalarVariableValue(configData, "CUSTOM_SCRIPT_EXISTS", "Y");
        }
        else
        {
            writeScalarVariableValue(configData, "CUSTOM_SCRIPT_EXISTS", "N");
        }
        
        if(isCreateUserTablespace())
        {
            writeScalarVariableValue(configData, "CREATE_USER_TABLESPACE", "Y");
        }
        else
        {
            writeScalarVariableValue(configData, "CREATE_USER_TABLESPACE", "N");
        }
    }

    public boolean isCopyDatafiles()
    {
        return copyDatafiles;
    }

    public void setCopyDatafiles(boolean copyDatafiles)
    {
        this.copyDatafiles = copyDatafiles;
    }

    // depending on type we will tell UI what to show src_file_conversion
    // if we have metadata dump it does
    public boolean isSrcFileConvert()
    {
        // Source file conversion applies only to MDXML dumps, whatever the source type.
        if(getDumpType() == DUMP_TYPE_METADATA_XML)
        {
            return true;
        }
        return false;
    }

    public boolean isFileConvert()
    {
        // File conversion is shown only when copying files, for a single PDB, from a non-default
        // source, with the CUSTOM storage location; all four must hold.
        if(isIsCopyFiles() && !isMultiPDB() 
          && getSourceType() != SOURCE_TYPE_DEFAULT
          && getStorageLocationType() == STORAGE_LOCATION_CUSTOM
          )
        {
            return true;
        }
        return false;
    }

    public boolean isMultiPDB()
    {
        // More than one PDB on the reference CDB; a reference CDB must exist, since a null one
        // throws here.
        if(getReferenceCDB().getNoOfPdbs()  > 1)
        {
            return true;
        }
        return false;
    }

    public boolean isSrcFileConvertRequired()
    {
        // Required only for MDXML dumps with at least one entry whose from path differs from its
        // trimmed to path; e.g. /a/x.dbf to /a/x.dbf with a trailing space counts as unchanged.
        if (!isSrcFileConvert())
        {
            return false;
        }
        List<DatafileConvertBean> l = getSourceFileConvert();
        if (l != null && l.size() != 0)
        {
            for (DatafileConvertBean dfb : l)
            {
                if (!dfb.getFrom().equals(dfb.getTo().trim()))  
                {
                    return true;
                }
            }
        }
        else
        {
            return false;
        }
        return false;
    }

    // reference CDB is the first one in the list
    public CDBSpecificDetails getReferenceCDB()
    {
        // Index 0 is the reference CDB; null when the list is empty.
        if (getCDBs() != null && getCDBs().size() > 0)
        {
            return getCDBs().get(0);
        }
        return null;
    }

    public boolean isRac()
    {
        CDBSpecificDetails refCDB = getReferenceCDB();
        // RAC is decided solely by the reference CDB's target type being rac_database.
        if (refCDB != null && refCDB.getCdbTargetType() != null && refCDB.getCdbTargetType().equals("rac_database"))
        {
            return true;
        }
        return false;
    }

    public void setCDBs(ArrayList<CDBSpecificDetails> cdbs)
    {
        // Replaces the list itself, so later changes through getCDBs affect the caller's list.
        this.cdbs = cdbs;
    }
    
    public ArrayList<CDBSpecificDetails> getCDBs()
    {
        // Returns the live list; readSourceData adds to it directly.
        return cdbs;
    }

    //==================================
    // SUBMISSION
    //==================================
    
    public String submitDP(EMConnection repConn, boolean isPrereqOnlyMode, boolean isEmcli,
                           boolean saveConfigDp, String configDpName) throws Exception
    {
       // Passing a null schedule keeps the configuration's own schedule on the UI path.
       return submitDP(repConn, isPrereqOnlyMode, isEmcli, saveConfigDp, configDpName, null);
    }

    // in case of EMCLI there is no Interview Context, so a new configuration is created and filled
    // Exceptions are passed on to the caller.
    public String submitDP(EMConnection repConn, boolean isPrereqOnlyMode, boolean isEmcli,
                           boolean saveConfigDp, String configDpName, Schedule  schedule) throws Exception
    {
		// call to set PafContext()
		setPafContext();

        // new host credentials are added to the target here
        if(getCdbHostCreds() instanceof EMCredentialReferenceForNewCred)
        {
            // New host credentials are attached to the first CDB target here, just before
            // submission; a CredentialException is logged and rethrown as a plain Exception
            // carrying its message.
            CDBSpecificDetails detail = null;

            detail = getReferenceCDB();

            try
            {
                TargetList cdbTargets = configData.getTargetList("cdbListForPDBCreation");
                
                cdbTargets.getValues().get(0).addCredential("dbhost_creds", detail.getHostCredsBean());
            }
            catch( CredentialException ce)
            {
                s_log.severe("Error saving Host credentials ", ce);
                throw new Exception(ce.getMessage());
            }

        }

        // Source database and host credentials that are new go on the first target as well, only
        // for a CLONE source.
        if ((getSourceType() == SOURCE_TYPE_CLONE) && getSrcDbCreds()  !=  null)
        {
            if (getSrcDbCreds() instanceof EMCredentialReferenceForNewCred)
            {
                try
                {
                    TargetList cdbTargets = configData.getTargetList("cdbListForPDBCreation");
                
                    cdbTargets.getValues().get(0).addCredential("src_database_creds", getSrcDbCreds());
                }
                catch( CredentialException ce)
                {
                    s_log.severe("Error saving source database credentials ", ce);
                    throw new Exception(ce.getMessage());
                }
            }
        }
        
        if ((getSourceType() == SOURCE_TYPE_CLONE) && getSrcDbHostCreds()  !=  null)
        {
            if (getSrcDbHostCreds() instanceof EMCredentialReferenceForNewCred)
            {
                try
                {
                    TargetList cdbTargets = configData.getTargetList("cdbListForPDBCreation");
                
                    cdbTargets.getValues().get(0).addCredential("src_database_host_creds_normal", getSrcDbHostCreds());
                }
                catch( CredentialException ce)
                {
                    s_log.severe("Error saving source database host credentials ", ce);
                    throw new Exception(ce.getMessage());
                }
            }            
        }
        // Privileged host credentials apply to a snapshot clone or a template source; new ones are
        // attached here, existing ones in writeStorageData.
        if ((((getSourceType() == SOURCE_TYPE_CLONE) && isSnapshotClone()) || getSourceType() == SOURCE_TYPE_SWLIB_TEMPLATE) && getCdbHostPrivCreds() !=  null)
        {
            if (getCdbHostPrivCreds() instanceof EMCredentialReferenceForNewCred)
            {
                try
                {
                    TargetList cdbTargets = configData.getTargetList("cdbListForPDBCreation");
                
                    cdbTargets.getValues().get(0).addCredential("target_database_host_creds_priv", getCdbHostPrivCreds());
                }
                catch( CredentialException ce)
                {
                    s_log.severe("Error saving target host privileged host credentials ", ce);
                    throw new Exception(ce.getMessage());
                }
            }            
        }

        try
        {

            ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();
            InterviewContext interviewContext = getInterviewContext();
            ProcedureConfiguration procConfig = null;

            // In case of EMCLI a new Procedure Configuration is created, otherwise the one in the interview context is used
            if (isEmcli)
            {
                // The EMCLI path builds a fresh configuration from the latest
                // config_pdb_create_procedure and replaces configData, then runs the three writes
                // in source, identification, storage order, since each later write depends on what
                // an earlier one stored.
                Procedure createPDBProc = procMgr.getLatestProcedureByName("config_pdb_create_procedure");
                procConfig = procMgr.createProcedureConfiguration(createPDBProc);
                configData = procConfig.getConfigData();

                // write source, identification and storage data since they are already set.
                writeSourceData();
                writeIdentificationData();
                writeStorageData();

                // default schedule
                procConfig.setSchedule(new Schedule());
            }
            else
            {
                // On the UI path the interview's configuration is submitted as already edited; a
                // given schedule replaces its own.
                procConfig = interviewContext.getConfiguration();

                if (schedule != null)
                {
                    procConfig.setSchedule(schedule);
                }

            }

            // JOB_NEED_PREREQ is Y in both modes; prerequisite-only mode differs by turning
            // JOB_NEED_CONFIG_OPS off.
            if(isPrereqOnlyMode)
            {

                writeScalarVariableValue(configData, "JOB_NEED_PREREQ", "Y");
                writeScalarVariableValue(configData, "JOB_NEED_CONFIG_OPS", "N");
            }
            else
            {
                writeScalarVariableValue(configData, "JOB_NEED_PREREQ", "Y");
                writeScalarVariableValue(configData, "JOB_NEED_CONFIG_OPS", "Y");
            }

			// DATABASE_VERSION is written only when writeIdentificationData or a caller has set
			// the version.
			if(getOraVersion() != null)
			{

 				writeScalarVariableValue(configData, "DATABASE_VERSION", getOraVersion());
			}

            s_log.fine("Start: Dumping DP variables for Create Pluggable Database Dp before processing");
            s_log.fine("End: Dumping DP variables for Create Pluggable Database Dp after processing");

            String executionGuid = null;

    		// A non-blank deplProcName submits under that procedure name; otherwise procConfig is
    		// submitted as is.
    		if((getDeplProcName() != null) && (!(getDeplProcName().trim().equals(""))))
			{
                // providing execution of custome DP feature.
				executionGuid = procMgr.submitProcedure(procConfig, getDeplProcName());
			}
 			else
			{
                executionGuid = procMgr.submitProcedure(procConfig);
			}

            // The execution GUID returned by the procedure manager is the method's result.
            return executionGuid;
        }
        catch(Exception e)
        {
            throw e;
        }
    }


	// method to set itand save it
	public void setDeplProcName(String deplProcName)
	{
		this.deplProcName = deplProcName;
	}

	// getter of it
	public String getDeplProcName()
	{
		return deplProcName;
	}

	// setcodfig data
	public void setConfigData(ConfigData configData)
	{
		this.configData = configData;
	}

	// getter of it
	public ConfigData getConfigData()
	{
		return configData;
	}


	public void setCdbCreds(EMCredentialReference cdbCreds)
	{
		this.cdbCreds = cdbCreds;
	}

	public EMCredentialReference getCdbCreds()
	{
		return cdbCreds;
	}

	public void setCdbHostCreds(EMCredentialReference cdbHostCreds)
	{
		this.cdbHostCreds = cdbHostCreds;
	}

	public EMCredentialReference getCdbHostCreds()
	{
		return cdbHostCreds;
	}

	public void setOraVersion(String oraVersion)
	{
		this.oraVersion = oraVersion;
	}

	public String getOraVersion()
	{
		return oraVersion;
	}

	public void setOmsPerlPath(String omsPerlPath)
	{
		this.omsPerlPath = omsPerlPath;
	}

	public String getOmsPerlPath()
	{
		return omsPerlPath;
	}


    /**
     * Set the hash map of locked state of variables.
     * @param uiLockMap HashMap - the map to be set
     */
    public void setUiLockMap(HashMap<String, Boolean> uiLockMap)
    {
        // Replacing the map resets which variables count as locked for later writes.
        this.uiLockMap = uiLockMap;
    }

    /**
     * Get the hash map of locked state of variables.
     * @return HashMap - the map to be returned
     */
    public HashMap<String, Boolean> getUiLockMap()
    {
        return uiLockMap;
    }

	/* THIS IS RELATED TO THE INTERVIEW FRAMEWORK */


	public void setInterviewContext(InterviewContext interviewContext)
	{
		this.interviewContext = interviewContext;
	}

	public InterviewContext getInterviewContext()
	{
		return interviewContext;
	}

    /**
     * Read whether the variable (identified by the specified name)
     * is locked, from the UI lock map
     * @param name String
     * @return boolean  Whether the named variable is locked.
     */
    public boolean isVariableLocked(String name)
    {
        // A variable without an entry counts as unlocked.
        boolean locked = false;//by default it is not locked
        if (uiLockMap.containsKey(name))
        {
            locked = uiLockMap.get(name).booleanValue();
        }
        return locked;
    }

    /**
     * Set the locked state of the variable (identified by the specified name)
     * in the UI lock map
     * @param name String
     * @param locked boolean
     */
    public void setVariableLocked(String name, boolean locked)
    {
        // Overwrites any earlier state recorded for the name.
        uiLockMap.put(name, locked);
    }

    // pdb admin related setters and getters
    public void setPdbAdminName(String pdbAdminName)
    {
        this.pdbAdminName = pdbAdminName;
    }

    public String getPdbAdminName()
    {
        return pdbAdminName;
    }

    public void setPdbAdminPassword(String pdbAdminPassword)
    {
        this.pdbAdminPassword = pdbAdminPassword;
    }

    public String getPdbAdminPassword()
    {
        return pdbAdminPassword;
    }

    public void setPdbAdmiConfirmPassword(String pdbAdmiConfirmPassword)
    {
        this.pdbAdmiConfirmPassword = pdbAdmiConfirmPassword;
    }

    public String getPdbAdmiConfirmPassword()
    {
        return pdbAdmiConfirmPassword;
    }


    public void setSwlibPdbDump(String swlibPdbDump)
    {
        this.swlibPdbDump = swlibPdbDump;
    }

    public String getSwlibPdbDump()
    {
        return swlibPdbDump;
    }

    public void setStorageType(String storageType)
    {
        this.storageType = storageType;
    }

    public String getStorageType()
    {
        return storageType;
    }

    public void setStorageLocationType(int storageLocationType)
    {
        this.storageLocationType = storageLocationType;
    }

    public int getStorageLocationType()
    {
        return storageLocationType;
    }

    public void setCdbOmfLocation(String cdbOmfLocation)
    {
        this.cdbOmfLocation = cdbOmfLocation;
    }

    public String getCdbOmfLocation()
    {
        return cdbOmfLocation;
    }


    // ONES RELATED TO CLONE AND SET METHODS
    public void setSrcPdbTargetName(String srcPdbTargetName)
    {
        this.srcPdbTargetName = srcPdbTargetName;
    }

    public String getSrcPdbTargetName()
    {
        return srcPdbTargetName;
    }

    // source specific ones added
    public void setSrcCdbTargetName(String srcCdbTargetName)
    {
        this.srcCdbTargetName = srcCdbTargetName;
    }

    public String getSrcCdbTargetName()
    {
        return srcCdbTargetName;
    }

    public void setSrcCdbTargetType(String srcCdbTargetType)
    {
        this.srcCdbTargetType = srcCdbTargetType;
    }

    public String getSrcCdbTargetType()
    {
        return srcCdbTargetType;
    }

    
    public void setSrcDbCreds(EMCredentialReference srcDbCreds)
    {
        this.srcDbCreds = srcDbCreds;
    }

    public EMCredentialReference getSrcDbCreds()
    {
        return srcDbCreds;
    }

    public void setDbLinkName(String dbLinkName)
    {
        this.dbLinkName = dbLinkName;
    }

    public String getDbLinkName()
    {
        return dbLinkName;
    }

    public String getMinRequiredStorageSizeInMB()
    {
        return minRequiredStorageSizeInMB;
    }

    public void setMinRequiredStorageSizeInMB(String minRequiredStorageSizeInMB)
    {
        this.minRequiredStorageSizeInMB = minRequiredStorageSizeInMB;
    }

    public void setIsCopyFiles(boolean isCopyFiles)
    {
        this.isCopyFiles = isCopyFiles;
    }

    /**
     * Read by isFileConvert together with the PDB count, source type and storage location.
     */
    public boolean isIsCopyFiles()
    {
        return isCopyFiles;
    }

    // DATA CONVERT LISTS
    public void setSourceFileConvert(List<DatafileConvertBean> sourceFileConvert)
    {
        this.sourceFileConvert = sourceFileConvert;
    }

    public List<DatafileConvertBean> getSourceFileConvert()
    {
        return sourceFileConvert;
    }

    public void setDestinationFileConvert(List<DatafileConvertBean> destinationFileConvert)
    {
        this.destinationFileConvert = destinationFileConvert;
    }

    public List<DatafileConvertBean> getDestinationFileConvert()
    {
        return destinationFileConvert;
    }

    public void setMetadataFile(String metadataFile)
    {
        this.metadataFile = metadataFile;
    }

    public String getMetadataFile()
    {
        return metadataFile;
    }


    // serializes the beans as "from;to,type" strings

    public List<String> getCommaSeparatedConvertList(List<DatafileConvertBean> list)
    {

        if (list == null || list.size() < 0)
        {
            return null;
        }
        else
        {
            // Serializes each bean as from;to,TYPE, the reverse of getConvertListFromCSS: TYPE is
            // TEMP for temp beans, SYSTEM for a system tablespace ignoring case, DATAFILE
            // otherwise; e.g. tablespace USERS from /a/u.dbf to /b/u.dbf gives
            // /a/u.dbf;/b/u.dbf,DATAFILE, which reads back with tablespace DATAFILE.
            List<String> dfList = new ArrayList<String>(list.size());

            for (DatafileConvertBean dfcb : list)
            {
                StringBuffer dfLocs = new StringBuffer();
                dfLocs.append(dfcb.getFrom());
                dfLocs.append(DF_FILE_SEP);
                dfLocs.append(dfcb.getTo());
                dfLocs.append(DF_TYPE_SEP);

                if (dfcb.isTemp())
                {
                    dfLocs.append(TEMP);
                }
                else if (dfcb.getTablespace().equalsIgnoreCase("SYSTEM"))
                {
                    dfLocs.append(SYSTEM);

                }
                else
                {
                    dfLocs.append(DATAFILE);
                }

                dfList.add(dfLocs.toString());
            }

            return dfList;
        }
        
    }
    
    
    
    // new method to deal storage locations in UI 
    // it will get location to_s of above list separatedf by commas
    public String getCommaSeparatedSourceConvertLocations()
    {
        List<DatafileConvertBean> list = getSourceFileConvert();
        
        if (list == null || list.size() < 0)
        {
            return null;
        }
        else
        {
            StringBuffer dfLocs = new StringBuffer();

            // Joins the beans' to paths with commas and no trailing comma, e.g. /a,/b,/c; an empty
            // list gives an empty string.
            for (int i =0; i < list.size();i++)
            {
                DatafileConvertBean dfcb = list.get(i);
                dfLocs.append(dfcb.getTo());
                
                if(i < list.size()-1)
                {
                    dfLocs.append(",");
                }
            }
            
            return dfLocs.toString();
        }
    }
    
    // new method to deal storage locations in UI 
    // it will get location to_s of above list separatedf by commas
    public String getCommaSeparatedDestinatonConvertLocations()
    {
        List<DatafileConvertBean> list = getDestinationFileConvert();
        
        if (list == null || list.size() < 0)
        {
            return null;
        }
        else
        {
            StringBuffer dfLocs = new StringBuffer();

            // Same joining as the source variant, over the destination convert list.
            for (int i =0; i < list.size();i++)
            {
                DatafileConvertBean dfcb = list.get(i);
                dfLocs.append(dfcb.getTo());
                
                if(i < list.size()-1)
                {
                    dfLocs.append(",");
                }
            }
            
            return dfLocs.toString();
        }
    }
    
    // method to return filename  from filepaath
    public String getFileName(String absPath)
    {
        String reg = null;
        // The forward slash is tried first, the backslash only when no forward slash occurs; the
        // backslash is doubled because split takes a regular expression. E.g. C:\db\sys.dbf gives
        // sys.dbf, and a path with neither separator comes back whole.
        if(absPath.indexOf("/") > -1)
        {
            reg = "/";   
        }
        else if(absPath.indexOf("\\") > -1)
        {
            reg = "\\\\";           
        }

        if(reg == null)
        {
            return absPath;
        }
    
        // split drops trailing empty strings, so /a/b/ gives b.
        String[] tokens = absPath.split(reg);
    
        return tokens[tokens.length - 1];
    }
    
    // same parse only return path after removing the file
    public String getPath(String absPath)
    {
        // Same separator choice, but lastIndexOf takes a plain string, so one backslash suffices;
        // e.g. /u01/data/system01.dbf gives /u01/data, and a path whose only separator leads, like
        // /x, gives an empty string.
        String reg = null;
        if(absPath.indexOf("/") > -1)
        {
            reg = "/";   
        }
        else if(absPath.indexOf("\\") > -1)
        {
            reg = "\\";           
        }
        if(reg == null)
        {
            return absPath;
        }
        // now call and return required part
        return absPath.substring(0, absPath.lastIndexOf(reg));
    }
    
    // get asm disk group name: the part of an ASM path ("+...") before the first separator
    public String getASMDGName(String absPath)
    {
        // Only paths starting with + are treated as ASM, and others come back unchanged; e.g.
        // +DATA/cdb/x.dbf gives +DATA, and +DATA alone gives +DATA.
        if(!absPath.startsWith("+"))
        {
            return absPath;
        }
        String reg = null;
        if(absPath.indexOf("/") > -1)
        {
            reg = "/";   
        }
        else if(absPath.indexOf("\\") > -1)
        {
            reg = "\\";           
        }
        if(reg == null)
        {
            return absPath;
        }
        // return DG name
        return absPath.substring(0, absPath.indexOf(reg));
    }
    


    public void setMetadataXmlAsString(String metadataXmlAsString)
    {
        this.metadataXmlAsString = metadataXmlAsString;
    }

    public String getMetadataXmlAsString()
    {
        return metadataXmlAsString;
    }


    /**
     * read list value from config data.
     * @param data
     * @param varName
     * @return List - list of string values.
     * @throws Exception
     */
    private List<String> readListValueFromConfigData(ConfigData data, String varName) throws Exception
    {
        try
        {
            List<ScalarValue> scalarList = null;

            // Returns null when the variable or its value is missing, otherwise a new list of the
            // non-empty strings, so it may be shorter than the stored list; the lock state is
            // recorded on first read as for scalars.
            if(data.getVar(varName)!=null)
            {
                if(getUiLockMap().get(varName) ==  null)
                {
                    if (data.isVariableLocked(varName))
                    {
                        setVariableLocked(varName, true);
                    }
                    else
                    {
                        setVariableLocked(varName, false);
                    }
                }

                if(data.getVar(varName).getValue()!=null)
                {
                    scalarList = ((ListValue)data.getVar(varName).getValue()).getValues();
                }

            }
            else
            {
               s_log.fine("Variable "+varName+" does not exist");
               return null;
            }

            if(scalarList == null)
            {
                return null;
            }
            List<String> stringList = new ArrayList<String>();

            Iterator iter = scalarList.iterator();

            while(iter.hasNext())
            {
                String curr = ((ScalarValue)iter.next()).getActualValue();

                if(curr != null && !(curr.equals("")))
                {
                    stringList.add(curr);
                }
            }

            return stringList;

        }
        catch(Exception e)
        {
            s_log.severe("Error while reading value of variable " + varName +  " from config data " + e.toString());
            throw e;
        }
    }


    /**
     Write a list value to the config data if the variable exists
     in the config data; null and empty entries are skipped
     @param data  The DP configuration data
     @param varName  The variable to be written
     @param value  The list data to be written
     */
    private void writeListVariableValue(ConfigData data, String varName, List value) throws Exception
    {
        try
        {
            // Replaces the whole list with a fresh ListValue built from the non-null, non-empty
            // entries; value must not be null, and the lock state is restored from uiLockMap as
            // for scalar writes.
            if(data.getVar(varName)!=null)
            {
                data.unlockVariable(varName);

                Connection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
                ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();

                ListValue tempValue = pcm.createListValue();
                ScalarValue scalarValue = null;

                Iterator iter = value.iterator();

                while(iter.hasNext())
                {
                    String curr =  (String)iter.next();
                    if(curr !=null && !(curr.equals("")))
                    {
                        scalarValue = pcm.createScalarValue();
                        scalarValue.setActualValue(curr);
                        tempValue.add(scalarValue);
                    }
                }

                data.getVar(varName).setValue(tempValue);

                if (isVariableLocked(varName))
                {
                    data.lockVariable(varName);
                }
            }
            else
            {
                s_log.fine("Variable "+varName+" does not exist");
            }
        }
        catch(Exception e)
        {
            s_log.severe("Error while writing value of variable " + varName +  " to config data " + e.toString());
            throw e;
        }
    }

    /**
     Write property list to the target, if the target has the property
     @param t  target.
     @param propertyName  Name of the property of target
     @param value  The list data to be written
     */
    private void writePropertyList(Target t, String propertyName, List value) throws Exception
    {
        ListValue values = (ListValue)t.getProperty(propertyName);

        // Nothing is written when the target lacks the property; otherwise the list is rebuilt
        // from the non-empty entries and set back on the target.
        if (values != null)
        {
            Connection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();

            ListValue tempValue = pcm.createListValue();
            ScalarValue scalarValue = null;

            Iterator iter = value.iterator();

            while (iter.hasNext())
            {
                String curr =  (String)iter.next();
                if (curr !=null && !(curr.equals("")))
                {
                    scalarValue = pcm.createScalarValue();
                    scalarValue.setActualValue(curr);
                    tempValue.add(scalarValue);
                }
            }

            // writing back to target
            t.setProperty(propertyName, tempValue);

        }
    }


    // method to read needed parts from beans and persist the list for UI
    // VolumeMetadataBean for storing source and destination mount points and their bytes
    public List<String> getMountInfoAsList(String type, List< VolumeMetadataBean> volumeList)
    {
        ArrayList< String> list = new ArrayList<String>();
        
        for( int i =0; i < volumeList.size();i++)
         {
            VolumeMetadataBean bean = volumeList.get(i);
            // type picks the field: MountPointPrefix gives mount points, WritableSpace gives clone
            // sizes as Float text such as 10.5, and any other type gives an empty list; the order
            // follows volumeList, so the two lists writeStorageData writes line up.
            if(type.equals("MountPointPrefix"))
            {    
                 list.add(bean.getVolumeMountPoint());
            }    
            else if(type.equals("WritableSpace"))
            {    
                list.add(Float.toString(bean.getCloneSize()));
            }
         }
    return list;
    }
       

   /**
    * readProperty list from target
    * @param t
    * @param propertyName
    * @return
    */
    private List<String> readPropertyList(Target t, String propertyName)
    {
        ListValue values = (ListValue)t.getProperty(propertyName);
        List<String> list = new ArrayList<String>();

        // Returns an empty list, not null, when the property or its values are missing.
        if (values != null && values.getValues() != null && values.getValues().size()>0)
        {
            Iterator iter = values.getValues().iterator();

            while (iter.hasNext())
            {
                ScalarValue curr = (ScalarValue)iter.next();
                if (curr != null && !(curr.equals("")))
                {
                    String val = curr.getActualValue();
                    list.add(val);
                }
            }
        }
        return list;
    }

    public void setCreateAsClone(boolean createAsClone)
    {
        this.createAsClone = createAsClone;
    }

    public boolean isCreateAsClone()
    {
        // True when the UI asked for it, for more than one PDB, for a snapshot clone, or for a
        // template source; e.g. NO_OF_PDBS 2 makes PLUG_AS_CLONE Y even with the flag off.
        return (createAsClone || isMultiPDB() || 
            (getSourceType() == SOURCE_TYPE_CLONE 
            && isSnapshotClone()) ||  getSourceType() ==  SOURCE_TYPE_SWLIB_TEMPLATE); // in case of multiple it will be true
    }

    public void setLockUsers(boolean lockUsers)
    {
        this.lockUsers = lockUsers;
    }

    public boolean isLockUsers()
    {
        return lockUsers;
    }
    
    public void setPostCreationScript(String postCreationScript)
    {
        this.postCreationScript = postCreationScript;
    }

    public String getPostCreationScript()
    {
        return postCreationScript;
    }


    public void setPostScriptInSwlib(boolean postScriptInSwlib)
    {
        this.postScriptInSwlib = postScriptInSwlib;
    }

    public boolean isPostScriptInSwlib()
    {
        return postScriptInSwlib;
    }
    
    public void setPdbNamePrefix(String pdbNamePrefix)
    {
        this.pdbNamePrefix = pdbNamePrefix;
    }

    public String getPdbNamePrefix()
    {
        return pdbNamePrefix;
    }
    
    public void setPdbAdmin(boolean pdbAdmin)
    {
        this.pdbAdmin = pdbAdmin;
    }

    public boolean isPdbAdmin()
    {
        return pdbAdmin;
    }

   public void setCreateUserTablespace(boolean createUserTablespace)
    {
        this.createUserTablespace = createUserTablespace;
    }

    public boolean isCreateUserTablespace()
    {
        return createUserTablespace;
    }

    // for Snapshot CLoning
    public void setSnapshotClone(boolean snapshotClone)
    {
        this.snapshotClone = snapshotClone;
    }

    public boolean isSnapshotClone()
    {
        return snapshotClone;
    }
    
    public void setSrcDbHostCreds(EMCredentialReference srcDbHostCreds)
    {
        this.srcDbHostCreds = srcDbHostCreds;
    }

    public EMCredentialReference getSrcDbHostCreds()
    {
        return srcDbHostCreds;
    }
    
    public void setCdbHostPrivCreds(EMCredentialReference cdbHostPrivCreds)
    {
        this.cdbHostPrivCreds = cdbHostPrivCreds;
    }

    public EMCredentialReference getCdbHostPrivCreds()
    {
        return cdbHostPrivCreds;
    }


    public void setDestMountPoints( List<VolumeMetadataBean> mountPoints)
    {
        destMountPoints = mountPoints;
    }
       
    public  List<VolumeMetadataBean> getDestMountPoints()
    {
        return destMountPoints;
    }
    
    
    public void setSrcMountPoints( List<VolumeMetadataBean> mountPoints)
    {
        srcMountPoints = mountPoints;
    }
       
    public  List<VolumeMetadataBean> getSrcMountPoints()
    {
        return srcMountPoints;
    }
   
    public void setSourceCdbCredsRequired(boolean sourceCdbCredsRequired)
    {
        this.sourceCdbCredsRequired = sourceCdbCredsRequired;
    }

    public boolean isSourceCdbCredsRequired()
    {
        return sourceCdbCredsRequired;
    }

    /**
     * return true when source and target in clone are from same host.
     * @return
     */
    public boolean isSrcAndTgtHostSame()
    {
        // Compares the source database's host with the reference CDB's host target name, so a
        // reference CDB must exist.
        String tgtHostName = getReferenceCDB().getHostTargetName();
        
        // check if src and target database hosts are from same.
        String srcTgtName = getSrcCdbTargetName();
        String srcTgtType = getSrcCdbTargetType();
        
        return isSrcAndTgtHostSame(srcTgtName, srcTgtType, tgtHostName);
    }
    
    public boolean isSrcAndTgtHostSame(String srcTargetName, String srcTargetType, String tgtTargetName)
    {
        String hostName = null;
        
        try
        {
            // For rac_database the host of the master instance is used; a lookup failure is logged
            // and leaves the host null, so the result is false and source host credentials become
            // required.
            if ("rac_database".equals(srcTargetType))
            {
                String masterInstance = CreateDBUtil.getMasterInstanceForRACDatabase(srcTargetName);
                hostName = CreateDBUtil.getHostNameForTargetDatabase(masterInstance);
            }
            else
            {
                hostName = CreateDBUtil.getHostNameForTargetDatabase(srcTargetName);
            }
        }
        catch (Exception e)
        {
            s_log.warning("Error while getting host name for target: " + srcTargetName, e);
        }

        if (hostName != null && tgtTargetName != null && hostName.equals(tgtTargetName))
        {
            return true;
        }
        
        return false;
    }
    
    public void setSourceHostCredsRequired(boolean sourceHostCredsRequired)
    {
        this.sourceHostCredsRequired = sourceHostCredsRequired;
    }
    
    public boolean isSourceHostCredsRequired()
    {
        return sourceHostCredsRequired;
    }
    
    // creating from a profile means the swlib template source type
    public void setCreateFromProfile(boolean createFromProfile)
    {
        // Passing true selects the template source; false leaves the source type unchanged.
        if (createFromProfile)
        {
            setSourceType(SOURCE_TYPE_SWLIB_TEMPLATE);
        }
    }
    
    public boolean isCreateFromProfile()
    {
        if (SOURCE_TYPE_SWLIB_TEMPLATE == getSourceType())
        {
            return true;
        }
        
        return false;
    }
    
    public void setProfileNameInSwlib(String profileNameInSwlib)
    {
        this.profileNameInSwlib = profileNameInSwlib;
    }
    
    public String getProfileNameInSwlib()
    {
        return profileNameInSwlib;
    }
    
    public void setProfileLocationInSwlib(String profileLocationInSwlib)
    {
        this.profileLocationInSwlib = profileLocationInSwlib;
    }
    
    public String getProfileLocationInSwlib()
    {
        return profileLocationInSwlib;
    }

    public void setSaveProfile(boolean saveProfile)
    {
        this.saveProfile = saveProfile;
    }
    
    public boolean isSaveProfile()
    {
        return saveProfile;
    }
        
    public void setMoveDatafiles(boolean moveDatafiles)
    {
        this.moveDatafiles = moveDatafiles;
    }
    
    public boolean isMoveDatafiles()
    {
        return moveDatafiles;
    }
    
    public void setExcludeStandbys(boolean excludeStandbys)
    {
        this.excludeStandbys = excludeStandbys;
    }
    
    public boolean isExcludeStandbys()
    {
        return excludeStandbys;
    }
    
    public void setSrcWalletPassword(String srcWalletPassword)
    {
        this.srcWalletPassword = srcWalletPassword;
    }
    
    public String getSrcWalletPassword()
    {
        return srcWalletPassword;
    }

    public void setSrcWalletLocation(String srcWalletLocation)
    {
        this.srcWalletLocation = srcWalletLocation;
    }
    
    public String getSrcWalletLocation()
    {
        return srcWalletLocation;
    }

    public void setWalletPassword(String walletPassword)
    {
        this.walletPassword = walletPassword;
    }
    
    /**
     * A non-null value marks the destination as TDE enabled in writeIdentificationData and adds a
     * wallet location for software library dumps.
     */
    public String getWalletPassword()
    {
        return walletPassword;
    }
    
    public void setSwlibWalletName(String swlibWalletName)
    {
        this.swlibWalletName = swlibWalletName;
    }

    public String getSwlibWalletName()
    {
        return swlibWalletName;
    }
}
