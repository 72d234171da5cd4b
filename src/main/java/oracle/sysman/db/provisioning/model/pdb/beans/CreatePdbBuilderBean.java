/*
 * Builds and fills the settings for the "config_pdb_create_procedure" deployment procedure, which
 * creates one PDB in the given CDB target. getConfigData creates the procedure configuration once
 * per bean and keeps it in m_createPDBConfigData. It then fills the variables either for plugging
 * from a dump (m_plugPdb) or for an empty PDB, and adds the CDB target with its admin user,
 * credentials and PDB name. When the caller passed storage type "ASM", it also adds a host target
 * that carries the ASM home and SID. Every helper reads or writes that shared configuration, so it
 * must exist before any of them runs. Progress is logged and echoed to the caller's writer.
 */
package oracle.sysman.db.provisioning.model.pdb.beans;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.pdb.PdbModel;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * This class populates required DP Variable's for create PDB Procedure
 */


public class CreatePdbBuilderBean {
    /**
     * The CDB target. Its name, type, host and its "DBVersion" and "OracleHome" properties supply
     * procedure variables and target properties.
     */
    private TargetInstance m_cdbTgtInst = null;
    private PdbModel m_pdbModel = null;
    private Writer m_writer = null;
    private ConfigData m_createPDBConfigData = null;
    private ConfigData m_configurePDBConfigData = null;
    /**
     * Caller inputs read by the literal keys "PDB_NAME", "PDB_ADMIN_USER_NAME_KEY",
     * "PDB_ADMIN_PWD_KEY", "CDB_DB_CRED_KEY", "PDB_HOST_CRED_KEY" and "WALLET_PWD"; the two
     * credential entries must hold EMCredentialReference values.
     */
    private Map<String, Object> m_pdbDataMap = null;
    /**
     * Chooses which variable set buildCreatePDBDPData fills: true means the dump/plug variables,
     * false means the empty-PDB variables.
     */
    private boolean m_plugPdb;
    private String m_metadataXmlSwLibUrn;
    private String m_workDir;
    /**
     * Used only for the "Metadata Template" type; each entry becomes one element of
     * SOURCE_FILE_CONVERT_LIST, in list order.
     */
    private List<String> m_datafileConvertList;
    private boolean m_isWindows;
    /**
     * Optional PDB datafile location. With storage type "ASM" it is rewritten in place by
     * appending "/<cdbName>_<pdbName>".
     */
    private String m_pdbDBFileLoc = null;
    /**
     * When null or empty, the storage type is asked from the CDB through PdbModel; an explicit
     * "ASM" also adds the host target list.
     */
    private String m_storageType = null;

    /**
     * Searched for the first entry whose trimmed name ends with a given suffix; dump file paths in
     * the work directory are built from that entry.
     */
    FileSet m_entityFileset;
    /**
     * Compared case-insensitively with three labels; any other value, null included, takes the TAR
     * archive branch.
     */
    String m_pdbTemplateType;
    /**
     * These paths are used as given, without the fileset lookup, but only for the "SSA User Backup
     * Fileset" type.
     */
    private String backupLocation = null;
    private String metadatafileLocation = null;
    private String profileType = null;
    private static final Logger s_logger = Logger.getLogger(CreatePdbBuilderBean.class);
    /**
     * Keys that callers use in pdbDataMap. CDB_HOST_CRED_KEY holds the string "PDB_HOST_CRED_KEY",
     * which is the literal key the code reads for host credentials.
     */
    public static final String PDB_NAME = "PDB_NAME";
    public static final String PDB_ADMIN_USER_NAME_KEY = "PDB_ADMIN_USER_NAME_KEY";
    public static final String PDB_ADMIN_PWD_KEY = "PDB_ADMIN_PWD_KEY";
    public static final String CDB_HOST_CRED_KEY = "PDB_HOST_CRED_KEY";
    public static final String CDB_DB_CRED_KEY = "CDB_DB_CRED_KEY";
    public static final String PDB_DBFILE_LOC_KEY = "PDB_DBFILE_LOC_KEY";
    public static final String WALLET_PWD = "WALLET_PWD";

    /**
     * Stores the arguments without checking them. It builds a PdbModel for the CDB's name and type
     * with cdbCredRef; when the caller gives no storage type or file location, that model later
     * supplies the storage type, OMF setting and datafile location. cdbTgtInst must be non-null
     * because its name is read here.
     */
    public CreatePdbBuilderBean(TargetInstance cdbTgtInst, Writer writer, Map<String, Object> pdbDataMap,
            EMCredentialReference cdbCredRef, boolean isWindows, boolean plugPdb, String pdbTemplateType,
            String metadataXmlSwLibUrn, String workDir, List<String> datafileConvert, FileSet entityFileSet,
            String pdbDBFileLoc, String storageType, String profileType, String backupLocation, String metaFileLocation) {
        this.m_cdbTgtInst = cdbTgtInst;
        this.m_writer = writer;
        this.m_pdbDataMap = pdbDataMap;
        this.m_pdbModel = new PdbModel(cdbTgtInst.getName(), cdbTgtInst.getType(), cdbCredRef, writer, isWindows);
        this.m_isWindows = isWindows;
        this.m_plugPdb = plugPdb;
        this.m_pdbTemplateType = pdbTemplateType;
        this.m_metadataXmlSwLibUrn = metadataXmlSwLibUrn;
        this.m_workDir = workDir;
        this.m_datafileConvertList = datafileConvert;
        this.m_entityFileset = entityFileSet;
        this.m_pdbDBFileLoc = pdbDBFileLoc;
        this.m_storageType = storageType;
        this.profileType = profileType;
        this.backupLocation = backupLocation;
        this.metadatafileLocation = metaFileLocation;
    }

    /**
     * Builds the configuration on the first call and returns the same object on later calls, which
     * then never use conn. The field is set before its variables are filled, so if filling throws,
     * a later call returns the partly filled data without retrying.
     */
    public ConfigData getConfigData(Connection conn) throws PAFException, SQLException, EntityException, IOException,
            CredentialException, TargetException, EMCredentialException {
        if (this.m_createPDBConfigData == null) {
            buildCreatePDBDPData(conn);
        }
        return this.m_createPDBConfigData;
    }

    private void buildCreatePDBDPData(Connection conn) throws PAFException, SQLException, EntityException, IOException,
            CredentialException, TargetException, EMCredentialException {
        // Takes the latest out-of-box version of the procedure by name and creates a new
        // configuration from it.
        Procedure proc = ProcedureManagerFactory.instance(conn).getMetadataManager()
                .getLatestOOBProcByName("config_pdb_create_procedure");
        ProcedureConfiguration config = ProcedureManagerFactory.instance(conn).getConfigurationManager()
                .createProcedureConfiguration(proc);
        // Assigned before the setters run, because every helper writes through this field.
        this.m_createPDBConfigData = config.getConfigData();
        if (this.m_plugPdb) {
            setVariableValuesForPlugPdb(conn);
        } else {
            setVariableValuesForEmptyPdb(conn);
        }
        createTargetProperties(conn);
        // Only a storage type that the caller explicitly gave as "ASM" adds the host target list.
        // A CDB found to be ASM through PdbModel while m_storageType is empty gets none.
        if ((!DbProvCommonUtil.isNullOrEmpty(this.m_storageType)) && (this.m_storageType.equals("ASM"))) {
            createHostTargetList();
        }
    }

    private void setVariableValuesForEmptyPdb(Connection conn) throws LockedVariableException, SQLException,
            EntityException, IOException, TargetException, EMCredentialException {
        // Job Flow Bean Variables
        setCreatePDPDPStringValue("JOB_NEED_CONFIG_OPS", "Y");
        // DEFAULT marks a new PDB; the plug path sets DUMP here instead.
        setCreatePDPDPStringValue("PDB_SOURCE_TYPE", "DEFAULT");
        // Storage Type - File System or ASM
        if (DbProvCommonUtil.isNullOrEmpty(this.m_storageType)) {
            // When no storage type was given, asks the CDB through PdbModel and maps true to "ASM"
            // and false to "FS".
            setCreatePDPDPStringValue("STORAGE_TYPE", this.m_pdbModel.isStorageASM(conn).booleanValue() ? "ASM" : "FS");
        } else {
            setCreatePDPDPStringValue("STORAGE_TYPE", this.m_storageType);
        }

        setCreatePDPDPStringValue("DATABASE_VERSION", this.m_cdbTgtInst.getProperty("DBVersion"));
        // Storage Type - File System or ASM handling
        if ((DbProvCommonUtil.isNullOrEmpty(this.m_storageType))
                && (DbProvCommonUtil.isNullOrEmpty(this.m_pdbDBFileLoc))) {
            // OMF use is queried only when neither a storage type nor a file location was given.
            // Any explicit value on either one sets "F" without a query.
            setCreatePDPDPStringValue("USE_OMF", this.m_pdbModel.isDbConfiguredForOMF().booleanValue() ? "Y" : "F");
        } else {
            setCreatePDPDPStringValue("USE_OMF", "F");
        }

        setCreatePDPDPStringValue("NO_OF_PDBS", "1");
        // Storage Type - File System or ASM handling
        if (DbProvCommonUtil.isNullOrEmpty(this.m_pdbDBFileLoc)) {
            // Without a caller-supplied location, the CDB's datafile location from PdbModel is
            // used.
            setCreatePDPDPStringValue("PDB_DBFILE_LOC", this.m_pdbModel.getDataFileLocation());
        } else if ((!DbProvCommonUtil.isNullOrEmpty(this.m_storageType))
                && (this.m_storageType.equals("ASM"))) {
            // An explicit location on ASM gets the CDB and PDB names appended. For example,
            // "+DATA" with CDB "cdb1" and PDB "sales" becomes "+DATA/cdb1_sales". The one-element
            // list only holds the name, and the field itself keeps the longer path.
            List<String> pdbNames = new ArrayList();
            pdbNames.add((String)this.m_pdbDataMap.get("PDB_NAME"));
            String name = this.m_cdbTgtInst.getName() + "_" + (String)pdbNames.get(0);
            this.m_pdbDBFileLoc = (this.m_pdbDBFileLoc + "/" + name);
            setCreatePDPDPStringValue("PDB_DBFILE_LOC", this.m_pdbDBFileLoc);
        } else {
            setCreatePDPDPStringValue("PDB_DBFILE_LOC", this.m_pdbDBFileLoc);
        }
        // The key being present is enough, even with a null value: it marks the destination CDB as
        // TDE enabled and passes the stored password.
        if (this.m_pdbDataMap.containsKey("WALLET_PWD")) {
            setCreatePDPDPStringValue("IS_DEST_CDB_TDE_ENABLED", "Y");
            setCreatePDPDPStringValue("WALLET_PASSWORD", (String)this.m_pdbDataMap.get("WALLET_PWD"));
        }
        setCreatePDPDPStringValue("IS_ADD_PDB_NAME_TO_DBFILE_LOC", "Y");
        setCreatePDPDPStringValue("JOB_NEED_PREREQ", "Y");
        // Create Tablespace flag ('Y' or 'N')
        setCreatePDPDPStringValue("CREATE_USER_TABLESPACE", "N");
        setCreatePDPDPStringValue("SWLIB_TEMPORARY_STAGE_LOCATION", this.m_workDir);
        // Reads back the value actually stored, so the message shows what the procedure receives;
        // nothing is written when it is empty.
        String pdbDatafilesLocation = getCreatePDPDPStringValue("PDB_DBFILE_LOC");
        if (!DbProvCommonUtil.isNullOrEmpty(pdbDatafilesLocation)) {
            writeMessage("\n PDB Datafiles Location: " + pdbDatafilesLocation);
        }
    }

    private void setVariableValuesForPlugPdb(Connection conn) throws LockedVariableException, SQLException,
            EntityException, IOException, TargetException, EMCredentialException {
        // Procedure Shared Bean Variables
        setCreatePDPDPStringValue("PDB_SOURCE_TYPE", "DUMP");
        // SW_LIB is the default dump location type; the SSA branch below changes it to "File
        // System".
        setCreatePDPDPStringValue("PDB_DUMP_LOCATION_TYPE", "SW_LIB");

        // Metadata Template: dump type MDXML. The metadata file is the first ".xml" entry of the
        // fileset, placed in the work directory, and the datafile convert list is copied in as
        // well.
        if ("Metadata Template".equalsIgnoreCase(this.m_pdbTemplateType)) {
            setCreatePDPDPStringValue("PDB_DUMP_TYPE", "MDXML");
            setCreatePDPDPStringValue("PDB_DUMP_METADATA_FILE", getDumpMetaDataFile());
            setListValue(this.m_createPDBConfigData, "SOURCE_FILE_CONVERT_LIST",this.m_datafileConvertList);
            writeMessage("\n PDB_DUMP_METADATA_FILE set to "+this.getCreatePDPDPStringValue("PDB_DUMP_METADATA_FILE"));
        }
        else if ("RMAN Backup Fileset".equalsIgnoreCase(this.m_pdbTemplateType)) {
            // RMAN fileset: the metadata XML and the first ".dfb" entry are both resolved to paths
            // inside the work directory.
            setCreatePDPDPStringValue("PDB_DUMP_TYPE", "RMAN");
            setCreatePDPDPStringValue("PDB_DUMP_METADATA_FILE", getDumpMetaDataFile());
            setCreatePDPDPStringValue("PDB_DUMP_DATAFILE_BACKUP", getFilePathInWorkDir(".dfb"));
            writeMessage("\n PDB_DUMP_METADATA_FILE set to "+this.getCreatePDPDPStringValue("PDB_DUMP_METADATA_FILE"));
            writeMessage("\n PDB_DUMP_DATAFILE_BACKUP set to "+this.getCreatePDPDPStringValue("PDB_DUMP_DATAFILE_BACKUP"));
        }
        else if ("SSA User Backup Fileset".equalsIgnoreCase(this.m_pdbTemplateType)) {
            // SSA backup: the caller's metadata and backup paths are used as given, with a file
            // system location type, and IS_DUMP_IN_SWLIB is set to "N" below.
            setCreatePDPDPStringValue("PDB_DUMP_TYPE", "RMAN");
            setCreatePDPDPStringValue("PDB_DUMP_LOCATION_TYPE", "File System");
            setCreatePDPDPStringValue("PDB_DUMP_METADATA_FILE", this.metadatafileLocation);
            setCreatePDPDPStringValue("PDB_DUMP_DATAFILE_BACKUP", this.backupLocation);
            writeMessage("\n PDB_DUMP_METADATA_FILE set to "+this.getCreatePDPDPStringValue("PDB_DUMP_METADATA_FILE"));
            writeMessage("\n PDB_DUMP_DATAFILE_BACKUP set to "+this.getCreatePDPDPStringValue("PDB_DUMP_DATAFILE_BACKUP"));
        }
        else {
            // Any other template type is handled as a TAR dump, taken from the first ".tar.gz"
            // entry in the fileset.
            setCreatePDPDPStringValue("PDB_DUMP_TYPE", "TAR");
            setCreatePDPDPStringValue("PDB_DUMP_ARCHIVE", getFilePathInWorkDir(".tar.gz"));
            writeMessage("\n PDB_DUMP_ARCHIVE set to " + this.getCreatePDPDPStringValue("PDB_DUMP_ARCHIVE"));
        }

        setCreatePDPDPStringValue("COPY_DATAFILES", "Y");
        setCreatePDPDPStringValue("LOCK_ALL_USERS", "N");
        setCreatePDPDPStringValue("PLUG_AS_CLONE", "Y");
        // The software library URN and stage location are set for every template type, including
        // SSA.
        setCreatePDPDPStringValue("SWLIB_PDB_DUMP", this.m_metadataXmlSwLibUrn);
        setCreatePDPDPStringValue("SWLIB_TEMPORARY_STAGE_LOCATION", this.m_workDir);
        // Follows the same SSA test as the branch above, so only SSA backups are marked as outside
        // the software library.
        if ("SSA User Backup Fileset".equalsIgnoreCase(this.m_pdbTemplateType))
            setCreatePDPDPStringValue("IS_DUMP_IN_SWLIB", "N");
        else
            setCreatePDPDPStringValue("IS_DUMP_IN_SWLIB", "Y");
        // Storage Type - File System or ASM
        if (DbProvCommonUtil.isNullOrEmpty(this.m_storageType)) {
            // Same storage-type rule as the empty-PDB path: an empty value is asked from the CDB,
            // otherwise the caller's value is used.
            setCreatePDPDPStringValue("STORAGE_TYPE", this.m_pdbModel.isStorageASM(conn).booleanValue() ? "ASM" : "FS");
        } else {
            setCreatePDPDPStringValue("STORAGE_TYPE", this.m_storageType);
        }
        // Storage Type - File System or ASM
        if ((DbProvCommonUtil.isNullOrEmpty(this.m_storageType))
                && (DbProvCommonUtil.isNullOrEmpty(this.m_pdbDBFileLoc))) {
            setCreatePDPDPStringValue("USE_OMF", this.m_pdbModel.isDbConfiguredForOMF().booleanValue() ? "Y" : "F");
        } else {
            setCreatePDPDPStringValue("USE_OMF", "F");
        }
        // It should always be "N", since plugging PDB is done through clone
        setCreatePDPDPStringValue("FILE_LOC_SAME_AS_SOURCE", "N");

        setCreatePDPDPStringValue("PDB_DBFILE_LOC", this.m_pdbModel.getDataFileLocation());

        // Storage Type - File System or ASM
        if (DbProvCommonUtil.isNullOrEmpty(this.m_pdbDBFileLoc)) {
            // The final datafile location follows the same three cases as the empty-PDB path,
            // including the ASM suffix "/<cdbName>_<pdbName>".
            setCreatePDPDPStringValue("PDB_DBFILE_LOC", this.m_pdbModel.getDataFileLocation());
        } else if ((!DbProvCommonUtil.isNullOrEmpty(this.m_storageType))
                && (this.m_storageType.equals("ASM"))) {
            List<String> pdbNames = new ArrayList();
            pdbNames.add((String)this.m_pdbDataMap.get("PDB_NAME"));
            String name = this.m_cdbTgtInst.getName() + "_" + (String)pdbNames.get(0);
            this.m_pdbDBFileLoc = (this.m_pdbDBFileLoc + "/" + name);
            setCreatePDPDPStringValue("PDB_DBFILE_LOC", this.m_pdbDBFileLoc);
        } else {
            setCreatePDPDPStringValue("PDB_DBFILE_LOC", this.m_pdbDBFileLoc);
        }

        setCreatePDPDPStringValue("IS_ADD_PDB_NAME_TO_DBFILE_LOC", "Y");
        setCreatePDPDPStringValue("JOB_NEED_CONFIG_OPS", "Y");
        setCreatePDPDPStringValue("DATABASE_VERSION", this.m_cdbTgtInst.getProperty("DBVersion"));
        setCreatePDPDPStringValue("NO_OF_PDBS", "1");
        setCreatePDPDPStringValue("JOB_NEED_PREREQ", "Y");
        // Create Tablespace flag ('Y' or 'N')
        setCreatePDPDPStringValue("CREATE_USER_TABLESPACE", "N");

        // Echoes the stored values read back from the configuration, so the log shows the result
        // of the branches above.
        writeMessage("\n Pdb  Data file location is set to " + this.getCreatePDPDPStringValue("PDB_DBFILE_LOC"));
        writeMessage("\n STORAGE_TYPE is set to " + this.getCreatePDPDPStringValue("STORAGE_TYPE"));
        writeMessage("\n USE_OMF is set to " + this.getCreatePDPDPStringValue("USE_OMF"));
        writeMessage("\n SWLIB_PDB_DUMP is set to " + this.getCreatePDPDPStringValue("SWLIB_PDB_DUMP"));
        writeMessage("\n SWLIB_TEMPORARY_STAGE_LOCATION is set to " + this.getCreatePDPDPStringValue("SWLIB_TEMPORARY_STAGE_LOCATION"));
    }

    private void createTargetProperties(Connection conn) throws CredentialException, LockedVariableException,
            IOException, TargetException {
        // Target Properties
        TargetList tgtList = this.m_createPDBConfigData.getTargetList("cdbListForPDBCreation");
        // Adds the CDB as a target in the "cdbListForPDBCreation" list; the properties below are
        // written onto that target.
        Target target = tgtList.createTarget(this.m_cdbTgtInst.getName(), this.m_cdbTgtInst.getType());
        // setTargetProperty writes only non-empty values onto properties that already exist as
        // scalars, so a missing map entry leaves the property untouched.
        setTargetProperty(target, "PDB_ADMIN_USERNAME", (String)this.m_pdbDataMap.get("PDB_ADMIN_USER_NAME_KEY"));
        setTargetProperty(target, "PDB_ADMIN_PASSWORD", (String)this.m_pdbDataMap.get("PDB_ADMIN_PWD_KEY"));
        setTargetProperty(target, "ORACLE_HOME_LOC", this.m_cdbTgtInst.getProperty("OracleHome"));

        // The credential values from the map are cast to EMCredentialReference; a value of any
        // other type throws ClassCastException here.
        target.addCredential("target_database_creds", (EMCredentialReference)this.m_pdbDataMap.get("CDB_DB_CRED_KEY"));
        target.addCredential("dbhost_creds", (EMCredentialReference)this.m_pdbDataMap.get("PDB_HOST_CRED_KEY"));
        setTargetProperty(target, "HOST_TARGET_TYPE", "host");
        setTargetProperty(target, "HOST_TARGET_NAME", this.m_cdbTgtInst.getHost());

        // PDB_NAME is list-valued on the target, so the single name is wrapped in a one-element
        // list.
        List<String> pdbNames = new ArrayList();
        pdbNames.add((String)this.m_pdbDataMap.get("PDB_NAME"));
        setTargetProperty(target, "PDB_NAME", pdbNames, conn);
    }

    /**
     * Builds a ListValue with one scalar per string, in order, and stores it in the named
     * variable. The value factory comes from the EMSecurityContext connection, not from a
     * passed-in one.
     */
    private void setListValue(ConfigData configData, String varName, List<String> listvalues)
            throws LockedVariableException, SQLException {
        ProcedureConfigurationManager procConfigManager = ProcedureManagerFactory
                .instance(EMSecurityContext.getConnection()).getConfigurationManager();

        ListValue listValue = procConfigManager.createListValue();

        for (String dir : listvalues) {
            ScalarValue value = procConfigManager.createScalarValue();
            value.setActualValue(dir);
            listValue.add(value);
        }
        if (listValue != null) {
            // The variable must exist in configData; getVar is called on the name without any
            // check.
            configData.getVar(varName).setValue((ValueObject)listValue);
        }
    }

    /**
     * Every variable write in this class goes through this helper into m_createPDBConfigData.
     */
    private void setCreatePDPDPStringValue(String varName, String varValue) throws LockedVariableException {
        DbProvCommonProcedureUtil.setStringValueToDPVariable(this.m_createPDBConfigData, varName, varValue, false);
    }


    /**
     * Takes the first fileset entry ending in ".xml" and keeps only its base name, after turning
     * backslashes into forward slashes on Windows. It then prefixes the work directory with that
     * platform's separator. For example, work dir "/tmp/stage" and entry "dump/pdb1.xml" give
     * "/tmp/stage/pdb1.xml". On StorageException it writes a message and returns null.
     */
    private String getDumpMetaDataFile() throws IOException {
        String fileName = null;
        try {
            Iterator iter = this.m_entityFileset.getFileEntries().iterator();
            while (iter.hasNext()) {
                FileEntry entry = (FileEntry)iter.next();
                String entityString = entry.getFileName().trim();

                if (entityString.endsWith(".xml")) {
                    fileName = entityString;
                    break;
                }
            }

            fileName = this.m_isWindows ? fileName.replace("\\", "/") : fileName;

            fileName = OiixPathOps.getFileName(fileName);

            if (this.m_isWindows) {
                if (this.m_workDir.endsWith("\\")) {
                    fileName = this.m_workDir + fileName;
                } else {
                    fileName = this.m_workDir + "\\" + fileName;
                }
            } else if (this.m_workDir.endsWith("/")) {
                fileName = this.m_workDir + fileName;
            } else {
                fileName = this.m_workDir + "/" + fileName;
            }
        } catch (StorageException e) {
            writeMessage("Error while fetching metadata xml path.");
        }
        return fileName;
    }
    /**
     * Same lookup as getDumpMetaDataFile, but matches the given suffix such as ".dfb" or
     * ".tar.gz". For example, work dir "C:\stage\" on Windows with entry "x\pdb1.dfb" gives
     * "C:\stage\pdb1.dfb".
     */
    private String getFilePathInWorkDir(String extention) throws IOException {
        String fileName = null;
        try {
            Iterator iter = this.m_entityFileset.getFileEntries().iterator();
            while (iter.hasNext()) {
                FileEntry entry = (FileEntry)iter.next();
                String entityString = entry.getFileName().trim();

                if (entityString.endsWith(extention)) {
                    fileName = entityString;
                    break;
                }
            }

            fileName = this.m_isWindows ? fileName.replace("\\", "/") : fileName;

            fileName = OiixPathOps.getFileName(fileName);

            if (this.m_isWindows) {
                if (this.m_workDir.endsWith("\\")) {
                    fileName = this.m_workDir + fileName;
                } else {
                    fileName = this.m_workDir + "\\" + fileName;
                }
            } else if (this.m_workDir.endsWith("/")) {
                fileName = this.m_workDir + fileName;
            } else {
                fileName = this.m_workDir + "/" + fileName;
            }
        } catch (StorageException e) {
            writeMessage("Error while fetching metadata xml path.");
        }
        return fileName;
    }
    /**
     * Reads a variable of m_createPDBConfigData as a string; used to echo the values that were
     * set.
     */
    private String getCreatePDPDPStringValue(String varName) throws LockedVariableException {
        return DbProvCommonProcedureUtil.getVariableValueAsString(this.m_createPDBConfigData, varName);
    }

    /**
     * Does nothing unless the target is non-null, the name and value are non-empty, and the
     * property already exists as a ScalarValue. A null ASM home or SID therefore leaves that
     * property as it was.
     */
    private void setTargetProperty(Target tgt, String propertyName, String pubVarName) throws LockedVariableException {
        if ((tgt != null) && (!DbProvCommonUtil.isNullOrEmpty(propertyName))
                && (!DbProvCommonUtil.isNullOrEmpty(pubVarName))) {
            ValueObject property = tgt.getProperty(propertyName);
            if ((property != null) && ((property instanceof ScalarValue))) {
                ((ScalarValue)property).setActualValue(pubVarName);
                tgt.setProperty(propertyName, property);
            }
        }
    }

    /**
     * Appends one scalar per item to an existing ListValue property without clearing it first, so
     * repeated calls add duplicates. A null or empty list, or a property that is not a ListValue,
     * changes nothing.
     */
    private void setTargetProperty(Target tgt, String propertyName, List<String> values, Connection conn)
            throws LockedVariableException {
        if ((tgt != null) && (!DbProvCommonUtil.isNullOrEmpty(propertyName)) && (values != null) && (!values.isEmpty())) {
            ValueObject property = tgt.getProperty(propertyName);
            if ((property != null) && ((property instanceof ListValue))) {
                ProcedureManagerFactory procManagerFactory = ProcedureManagerFactory.instance(conn);
                for (String item : values) {
                    ScalarValue scalarVal = procManagerFactory.getConfigurationManager().createScalarValue();
                    scalarVal.setActualValue(item);
                    ((ListValue)property).add(scalarVal);
                }
            }
        }
    }

    /**
     * Each message goes to the logger at fine level and to the caller's writer, which is flushed
     * at once so the progress shows right away.
     */
    private void writeMessage(String message) throws IOException {
        s_logger.fine(message);
        this.m_writer.write(message);
        this.m_writer.flush();
    }

    private void createHostTargetList() throws CredentialException, LockedVariableException, IOException,
            TargetException {
        writeMessage("\nCreate Host target list ========= Start");
        // Adds no host target when the CDB reports no host.
        if (!DbProvCommonUtil.isNullOrEmpty(this.m_cdbTgtInst.getHost())) {
            TargetList tgtList = this.m_createPDBConfigData.getTargetList("host_target_list");
            int i = 0;
            String hostcredName = null;

            writeMessage("\n\tHost Name : " + this.m_cdbTgtInst.getHost());
            // The host target is named after the CDB's host, has type "host", and gets the host
            // credential under "defaultHostCred".
            Target tgt = tgtList.createTarget(this.m_cdbTgtInst.getHost(), "host");
            EMCredentialReference credRef = null;
            tgt.addCredential("defaultHostCred", (EMCredentialReference)this.m_pdbDataMap.get("PDB_HOST_CRED_KEY"));
            String asmHome = null;
            String asmSID = null;

            // Both lookups use the EMSecurityContext connection. A SQLException is only reported,
            // so the values stay null and setTargetProperty skips them.
            try {
                asmHome = RMANModelUtil.getASMHomeOnTarget(EMSecurityContext.getConnection(), this.m_cdbTgtInst.getHost());
                asmSID = RMANModelUtil.getASMInstanceNameOnTarget(EMSecurityContext.getConnection(), this.m_cdbTgtInst.getHost());
            } catch (SQLException e) {
                writeMessage("\nError retriving ASM Home or ASM SID");
            }
            writeMessage("\nFound ASM Home : "+asmHome);
            writeMessage("\nFound ASM SID : "+asmSID);
            setTargetProperty(tgt, "ASM_HOME", asmHome);
            setTargetProperty(tgt, "ASM_SID", asmSID);

            List<String> pdbNames = new ArrayList();
            pdbNames.add((String)this.m_pdbDataMap.get("PDB_NAME"));
            String name = this.m_cdbTgtInst.getName() + "_" + (String)pdbNames.get(0);
            // CDB_NAME gets "<cdbName>_<pdbName>", the same form as the suffix added to an ASM
            // datafile location.
            setTargetProperty(tgt, "CDB_NAME", this.m_cdbTgtInst.getName() + "_" + (String)pdbNames.get(0));
        }
    }
}
