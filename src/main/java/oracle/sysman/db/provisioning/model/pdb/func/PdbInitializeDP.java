/*
 * Builds the configuration for a create-pluggable-database job step and checks that the parent CDB
 * can host the requested PDB. execute runs fixed phases that read job variables, log what they
 * found, and write results back into job variables. The order matters: enableDPSteps stores
 * PROFILE_COMP_TYPE, and setConfigData then reads it through isPlugPdb to choose a plug or create
 * path. setConfigData hands the variables, credentials and any datafile from/to mappings to
 * CreatePdbBuilderBean, whose config data goes into the CRATE_PDB_CONFIG_DATA variable.
 * validateCDBInitParams then compares the workload memory against the CDB root's memory parameters
 * and may rewrite INIT_PARAMS.
 */
package oracle.sysman.db.provisioning.model.pdb.func;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonSwlibUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.pdb.beans.CreatePdbBuilderBean;
import oracle.sysman.db.provisioning.model.pdb.beans.DatafileConvertBean;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.DumpTypeInfo;
import oracle.sysman.emo.config.validation.PDBInfo;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbcreate.DefaultCustomOptions;
import oracle.sysman.emo.util.dbcreate.template.Datafile;
import oracle.sysman.emo.util.dbcreate.template.Datafiles;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * The PdbInitializeDP class parses and validates the attributes of a create
 * pluggable database request and sets the resulting configuration data.
 */
public class PdbInitializeDP extends PdbAbstractComputeStep
{

    /**
     * Type tags written after the comma of each datafile mapping built by
     * getCommaSeparatedConvertList.
     */
    private static final String TEMP               = "TEMP";
    private static final String SYSTEM             = "SYSTEM";
    private static final String DATAFILE           = "DATAFILE";

    /**
     * Each mapping entry has the form from;to,TYPE, e.g.
     * /u01/oradata/users01.dbf;/stage/users01.dbf,DATAFILE.
     */
    private static final String DF_TYPE_SEP        = ",";
    private static final String DF_FILE_SEP        = ";";

    /**
     * Server-side log for exception stack traces; job-log output goes through
     * writeDebugMsgToJobLog, writeErrMsgToJobLog and logError instead.
     */
    private static final Logger s_logger           = Logger
                                                           .getLogger(PdbInitializeDP.class);

    /**
     * The phases run in sequence and share state only through job variables and the inherited
     * m_targetInstance.
     */
    @Override
    public Object execute() throws ProcedureException
    {
        // Source-side parsing comes first so that the later phases see its results.
        parseSourceData();
        parsePDBServiceTargetDetails();
        parseWorkingDirectoryDetails();
        // Registers the CDB as a target of this procedure before any config data is built.
        createcdbTargetList();
        // Must run before setConfigData, because isPlugPdb reads the PROFILE_COMP_TYPE variable
        // that this call writes.
        enableDPSteps();

        // Failures in here are logged but not rethrown, so execution continues to the parameter
        // checks even when no config data was produced.
        setConfigData();

        // Runs last; it may look up m_targetInstance and may remove the memory entry from
        // INIT_PARAMS.
        validateCDBInitParams();

        // Results travel through job variables, so the return value carries nothing.
        return null;
    }

   

    /**
     * Marks Data Pump Export and Import DP steps as active or inactive based
     * upon the request.
     * 
     * @throws ProcedureException
     */

    private void enableDPSteps() throws ProcedureException
    {
        // A locked job variable is the only failure handled here; throwError turns it into a
        // ProcedureException, which stops the step.
        try
        {
            // Null when PROFILE_URN is empty, in which case PROFILE_COMP_TYPE is left untouched
            // and no import is requested.
            String compType = getProfileCompType();
            boolean importRequired = false;
            if ( !DbProvCommonUtil.isNullOrEmpty(compType))
            {
                setVariableValue("PROFILE_COMP_TYPE", compType);
                // Only the exact, case-sensitive type SUB_DbProfile asks for a data import; every
                // other component type leaves IMPORT_DATA false.
                if (compType.equals("SUB_DbProfile"))
                {
                    importRequired = true;
                }
            }
            // The boolean is stored as the string "true" or "false".
            setVariableValue("IMPORT_DATA", importRequired+"");
            // Threshold setting is switched on for every request, whatever the profile.
            setVariableValue("SET_THRESHOLDS", "true");
        } catch (LockedVariableException e)
        {
            throwError(e.getMessage());
        }
    }

    /**
     * Returns the internal component name of the provisioning profile, or null
     * if no profile URN is set.
     */
    private String getProfileCompType()
    {
        // An empty or missing profile URN means no software library lookup is made at all.
        String profileUrn = getVariableValueAsString("PROFILE_URN");
        if ( !DbProvCommonUtil.isNullOrEmpty(profileUrn))
        {
            // The software library provisioning context is set before each library lookup in this
            // class; the same call precedes the lookups in getPdbTemplateType, setConfigData and
            // parseMetaDataXml.
            DbProvCommonSwlibUtil.setSwlibProvisioningContext();
            return DbProvCommonUtil.getCompInternalName(profileUrn);
        }
        return null;
    }

    /**
     * Check if this is for plugging a pluggable database
     * 
     * @return
     */
    private boolean isPlugPdb()
    {
        // PROFILE_COMP_TYPE is written earlier by enableDPSteps, so the result depends on that
        // call having run first.
        String subType = getVariableValueAsString("PROFILE_COMP_TYPE");
        // The match is exact and case-sensitive; a null or empty type gives false.
        if ( !DbProvCommonUtil.isNullOrEmpty(subType)
                && subType.equals("SUB_PDBTemplate"))
        {
            return true;
        }
        return false;
    }

    /**
     * Get the PDB template type if it is plug pdb request.
     * 
     * @return
     */
    private String getPdbTemplateType()
    {
        // Same guard as getProfileCompType, but this reads the PDB_TEMPLATE_TYPE entity property
        // of the profile component instead of its internal name.
        String profileUrn = getVariableValueAsString("PROFILE_URN");
        if ( !DbProvCommonUtil.isNullOrEmpty(profileUrn))
        {
            DbProvCommonSwlibUtil.setSwlibProvisioningContext();
            return DbProvCommonUtil.getComponentEntityProperty(profileUrn,
                    "PDB_TEMPLATE_TYPE");
        }
        return null;
    }

    /**
     * Parses the hub working directory details
     * 
     * @throws ProcedureException
     */
    private void parseWorkingDirectoryDetails() throws ProcedureException
    {
        printHeader("Working Directory Details");
        // The value is only checked and logged here; nothing in this method stores or creates the
        // directory.
        String workDir = getVariableValueAsString("WORKING_DIRECTORY");
        // An empty value is reported in the job log but does not throw, so execute carries on.
        if (DbProvCommonUtil.isNullOrEmpty(workDir))
        { /** validate the non-empty setting of the working directory */
            writeErrMsgToJobLog("Working directory not specified. You must specify a valid working directory.");
        }
        else
        {
            writeDebugMsgToJobLog("\tWorking Directory is: " + workDir + "\n");
        }
    }

    /**
     * Parses the pluggable database details from the request
     */
    private void parsePDBServiceTargetDetails()
    {
        printHeader("Pluggable Database Details");
        // As with the working directory, an empty name is logged as an error without stopping the
        // step.
        String serviceName = getVariableValueAsString("PDB_SERVICE_NAME");
        if (DbProvCommonUtil.isNullOrEmpty(serviceName))
        { /** validate the non-empty setting of the service name */
            writeErrMsgToJobLog("Invalid or empty pluggable database service name specified. Specify a valid pluggable database service name.");
        }
        // Printed even when the name is empty, so the log then shows null or a blank name.
        writeDebugMsgToJobLog("\tPluggable database service name is: "
                + serviceName + "\n");

    }

    /**
     * Add the CDB target to the CDB target list.
     */
    private void createcdbTargetList()
    {
        // The CDB is identified by the same DB_TARGET_NAME and DB_TARGET_TYPE variables that
        // setConfigData and validateCDBInitParams use.
        TargetList tgtList = getTargetList("CDB_LIST");
        tgtList.createTarget(getVariableValueAsString("DB_TARGET_NAME"),
                getVariableValueAsString("DB_TARGET_TYPE"));
    }

    /**
     * Set the values parsed into config data of the step.
     * 
     * @throws ProcedureException
     */
    private void setConfigData() throws ProcedureException
    {
        // Every exception in this block is caught and logged below without being rethrown, so on
        // failure the config data variable is not set by this call.
        try
        {
            /** get an instance of DatabaseTarget */
            TargetInstance tgtInst = TargetManager
                    .getInstance()
                    .getTargetInstance(
                            getVariableValueAsString("DB_TARGET_NAME"),
                            getVariableValueAsString("DB_TARGET_TYPE"));

            // Both stay null unless this is a plug request; datafileConvert is filled only for a
            // metadata template.
            List<String> datafileConvert = null;
            String pdbTemplateType = null;

            /** get the writer to write into job log */
            Writer writer = getExecutionContext().getOutputWriter(getConn());

            /** Check if this is for plugging a pluggable database */
            boolean plugPdb = isPlugPdb();

            /** Profile Type */
            String profileType = getVariableValueAsString("CREATE_PDB_OPTION");
            String backupLocation = getVariableValueAsString("RMAN_BACKUP_LOC");
            String metadataFileLocation = getVariableValueAsString("METADATA_FILE_LOC");

            // Only plug requests fetch the template type, and only the Metadata Template type
            // leads to the remote metadata validation and datafile mapping.
            if (plugPdb)
            { /** Get the template type if it is plug pdb request */
                // Looked up from the profile URN in the software library.
                pdbTemplateType = getPdbTemplateType();
                if (pdbTemplateType.equals("Metadata Template"))
                    /** parse the metaData xml */
                    // Parse the metadata Xml and get the List<String> containing the comma separated from:to mapping.
                    datafileConvert = parseMetaDataXml(tgtInst);
            }

            /** set additional pdbDataMap into the bean */
            Map<String, Object> pdbDataMap = new HashMap<String, Object>();
            // Names, admin login, wallet password and credential references go into the map; the
            // bean reads them by these keys.
            populatePdbDataMap(pdbDataMap);

            /** Profile URN */
            String profileUrn = getVariableValueAsString("PROFILE_URN");

            /** PDB DB FILE LOCATION */
            String pdbDBFileLoc = getVariableValueAsString("PDB_DBFILE_LOC");

            /** Storage Type */
            String storageType = getVariableValueAsString("STORAGE_TYPE");

            // Set again because the bean constructor call below runs a software library file-set
            // lookup for plug requests.
            DbProvCommonSwlibUtil.setSwlibProvisioningContext();

            /** bean object to get the pdb configuration data and set it in var */

            CreatePdbBuilderBean pdbBuilderbean = new CreatePdbBuilderBean(
                    tgtInst, /** targetInstance - Source CDB target on which the PDB will be created */
                    writer, /** Writer to write the job log */
                    pdbDataMap, /** additional pdb attributes */
                    getCDBCredRef(), /** CDB credential details */
                    isWindows(tgtInst.getHost()), /** host platform details of the target host */
                    plugPdb, /** is it for plugging a pluggable database ? */
                    pdbTemplateType, /** Type of the PDB template */

                    profileUrn, /** PDB profile URN */
                    getStageDirParent(), /** Agent staging location */ 
                    datafileConvert, /** List of datafiles that must be converted */

                    plugPdb ? DbProvCommonUtil.getFileSet(profileUrn) : null, /** Files that must be staged */
                    pdbDBFileLoc, /** Location where the PDB datafiles will be stored */
                    storageType, /** Type of Storage */
                    profileType, /** Profile Type */
                    backupLocation, /** Backup location for RMAN Backup */
                    metadataFileLocation ); /** Metadata XML file location */


            // The variable is fetched by this exact name and cast without a check; a different
            // stored type would fail only when used.
            Variable<ConfigData> configDataVar = (Variable<ConfigData>) getExecData()
                    .getVar("CRATE_PDB_CONFIG_DATA");

            // Config data is built with the step's connection and stored in the job variable that
            // later steps read.
            configDataVar.setValue(pdbBuilderbean.getConfigData(getConn()));

        } catch (PAFException e)
        {
            /** PAF Exception */
            s_logger.severe(
                    "Exception occured while fetching create pluggable database procedure. "
                            + e.getMessage(), e);
            // Every catch in this method writes the same message to both the server log and the
            // job log; they differ only in the exception type caught.
            logError("Exception occured while fetching create pluggable database procedure. "
                    + e.getMessage() + "\n");
        } catch (IOException e)
        {
            /** I/O Exception */
            s_logger.severe(
                    "Exception occured while fetching create pluggable database procedure. "
                            + e.getMessage(), e);
            logError("Exception occured while fetching create pluggable database procedure. "
                    + e.getMessage() + "\n");
        } catch (SQLException e)
        {
            /** SQL Exception */
            s_logger.severe(
                    "Exception occured while fetching create pluggable database procedure. "
                            + e.getMessage(), e);
            logError("Exception occured while fetching create pluggable database procedure. "
                    + e.getMessage() + "\n");
        } catch (EntityException e) 
        {
           /** Entity Exception */
            s_logger.severe(
                    "Exception occured while fetching create pluggable database procedure. "
                            + e.getMessage(), e);
            logError("Exception occured while fetching create pluggable database procedure. "
                    + e.getMessage() + "\n");
        } catch (CredentialException e) 
        {
           /** Credential Exception */
            s_logger.severe(
                    "Exception occured while fetching create pluggable database procedure. "
                            + e.getMessage(), e);
            logError("Exception occured while fetching create pluggable database procedure. "
                    + e.getMessage() + "\n");
        } catch (EMCredentialException e) 
        {
           /** EM Credential Exception */
            s_logger.severe(
                    "Exception occured while fetching create pluggable database procedure. "
                            + e.getMessage(), e);
            logError("Exception occured while fetching create pluggable database procedure. "
                    + e.getMessage() + "\n");
        } catch (TargetException e) 
        {
           /** Target Exception */
            s_logger.severe(
                    "Exception occured while fetching create pluggable database procedure. "
                            + e.getMessage(), e);
            logError("Exception occured while fetching create pluggable database procedure. "
                    + e.getMessage() + "\n");
        } catch (Exception e) 
        {
           /** Other Exception */
            s_logger.severe(
                    "Exception occured while fetching create pluggable database procedure. "
                            + e.getMessage(), e);
            // The last handler also takes unchecked exceptions raised while building the bean or
            // the datafile mappings.
            logError("Exception occured while fetching create pluggable database procedure. "
                    + e.getMessage() + "\n");
        }
    }

    /**
     * populate pdbDataMap with the additional pdb attributes to be passed to
     * the bean for configdata.
     * 
     * @param pdbDataMap
     * @throws ProcedureException
     */
    private void populatePdbDataMap(Map<String, Object> pdbDataMap)
            throws ProcedureException
    {
        /** set pdb name into the map */
        pdbDataMap.put("PDB_NAME",
                getVariableValueAsString("PDB_SERVICE_TARGET_NAME"));

        /** set pdb admin details into the map */
        pdbDataMap.put("PDB_ADMIN_USER_NAME_KEY",
                getVariableValueAsString("PDB_ADMIN_USERNAME"));
        // HashMap accepts null values, so an unset variable is passed on as a null entry rather
        // than an absent key.
        pdbDataMap.put("PDB_ADMIN_PWD_KEY",
                getVariableValueAsString("PDB_ADMIN_PASSWORD"));

        /** set host and cdb credential details into the map */
        pdbDataMap.put("PDB_HOST_CRED_KEY", getHostCredRef());
        // getCDBCredRef resolves the credential again on each call; the same reference is also
        // passed straight to the bean constructor.
        pdbDataMap.put("CDB_DB_CRED_KEY", getCDBCredRef());
        // The wallet password is passed even when the variable is unset, in which case it is null.
        pdbDataMap.put("WALLET_PWD", getVariableValueAsString("WALLET_PASSWORD"));

    }

    /**
     * parse the metadata xml
     * 
     * @param cdbInst the parent CDB target instance
     * @return 
     * @throws Exception
     */
    @SuppressWarnings(
                "unchecked")
    private List<String> parseMetaDataXml(TargetInstance cdbInst) throws Exception
    {
        /** List of validation steps */
        ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();

        /** Step 2 is PDB metadata information */
        String step2Name = "Pluggable Database Metadata File Check";
        // One validation step is built and is sent only if a profile XML attachment exists.
        ValidationStep step2 = null;
        // An empty DumpTypeInfo is attached to the step when the profile XML is present.
        DumpTypeInfo dumpTypeInfo = null;

        /** get metadata.xml validation steps */
        DatabaseInfo sourceDbInfo = null;

        /** get the database info from the parentCDB target instance */
        sourceDbInfo = new DatabaseInfo(cdbInst.getProperty("OracleHome"));

        // SID and global name are read from the CDB target's properties, and the database is
        // flagged as a CDB for the remote validation.
        sourceDbInfo.setDbSid(TargetUtil.getTargetDatabaseSid(cdbInst.getName(), cdbInst.getType()));
        sourceDbInfo.setGdbName(TargetUtil.getTargetDatabaseDBName(cdbInst.getName(), cdbInst.getType()));
        // Credentials follow from the CDB credential reference; a null result from
        // getTargetDBRConfigCreds leaves the creds unset.
        sourceDbInfo.setCDB(true);

        /** Get the credentials */
        sourceDbInfo.setCreds(getTargetDBRConfigCreds(getCDBCredRef(), cdbInst.getProperty("OracleHome")));

        /** PDB details */
        ArrayList<PDBInfo> pdbInfos = new ArrayList<PDBInfo>();
        // A single PDBInfo describes the PDB being plugged, built from the same variables as
        // populatePdbDataMap.
        PDBInfo pdbInfo = new PDBInfo();
        pdbInfo.setPdbName(getVariableValueAsString("PDB_SERVICE_TARGET_NAME"));
        pdbInfo.setPdbAdminName(getVariableValueAsString("PDB_ADMIN_USERNAME"));
        pdbInfo.setPdbAdminPassword(getVariableValueAsString("PDB_ADMIN_PASSWORD"));
        pdbInfos.add(pdbInfo);

        dumpTypeInfo = new DumpTypeInfo();

        // The step runs the plug compatibility check task and the PDB datafile info task named
        // below.
        step2 = new ValidationStep("RConfigValidation");
        step2.setValidationName(step2Name);
        step2.setPdbInfos(pdbInfos);

        /** Compatibility check task id */
        ArrayList validationTaskIds = new ArrayList();
        // A raw list, as the validation API takes an untyped ArrayList of task ids.
        validationTaskIds.add("oracle.sysman.assistants.common.validation.PlugCompatibilityCheck");
        step2.setValidationTaskIds(validationTaskIds);

        /** Set source DB info */
        step2.setSourceDbInfo(sourceDbInfo);

        /** Datafile info Task */
        ArrayList infoIds = new ArrayList();
        // The info task produces the datafile details that are mapped further down.
        infoIds.add("oracle.sysman.assistants.common.info.PDBDatafileInfoTask");
        step2.setInfoIds(infoIds);

        /** Handler to handle the datafiles */
        Datafiles dfHandler = new Datafiles();
        // The Datafiles handler is registered under the same id as the info task above, and it is
        // this handler that getDatafiles reads after parseXML, so the two strings must stay equal.
        Hashtable infoHandlerMap = new Hashtable();
        infoHandlerMap.put("oracle.sysman.assistants.common.info.PDBDatafileInfoTask", dfHandler);
        step2.setInfoHandlerMap(infoHandlerMap);

        /** Get the profile XML attachment from the software library */
        DbProvCommonSwlibUtil.setSwlibProvisioningContext();
        // The profile XML from the software library becomes the custom options the validation
        // reads.
        String xml = DbProvCommonUtil.getXMLSWLIBAttachment(getVariableValueAsString("PROFILE_URN"));
        
        // With no attachment the step is not added, and the request is sent with an empty step
        // list.
        if (xml != null)
        {
            /** set custom options */
            DefaultCustomOptions defaultCO = new DefaultCustomOptions();
            defaultCO.setXml(xml);
            step2.setCustomOptions(defaultCO);

            /** set dump type info */
            step2.setDumpTypeInfo(dumpTypeInfo);

            stepList.add(step2);
        }

        // Resolved from the servlet context and passed to performValidation below.
        String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(
                getExecutionContext().getServletContext(), null);

        /** Validation Request */
        ValidationRequest request = new ValidationRequest();
        request.setValidationSteps(stepList);

        // The validation runs against the CDB host with the host credential, the CDB Oracle home
        // and the CDB's DBVersion property.
        ValidationResponse response = ConfigUtil
                .performValidation(cdbInst.getHost(), "host",
                        getHostCredRef(), cdbInst.getProperty("OracleHome"),
                        request, "CONFIG_TYPE_DBCONFIGURE", cdbInst.getProperty("DBVersion"),
                        omsPerlPath);

        // Parsing the response is the step that follows performValidation before dfHandler is read
        // below.
        response.parseXML();

        List<DatafileConvertBean> datafieConvertBeanList = new ArrayList<DatafileConvertBean>();
        // Keyed by source datafile path.
        HashMap<String, Datafile> datafiles = dfHandler.getDatafiles();

        /** Computing the from/to mappings for metadata.xml */
        writeDebugMsgToJobLog("Mapping Datafiles: ");
        // A null map yields no mappings, and the method then returns an empty list.
        if (datafiles != null)
        {
            Set<String> dfNames = datafiles.keySet();
            // Keys come from a HashMap, so the order of the returned mappings is not defined.
            for (String dfName : dfNames)
            {
                DatafileConvertBean dfcb = new DatafileConvertBean();
                dfcb.setFrom(dfName);
                // The target path places the file under SHARED_STAGE_LOCATION.
                dfcb.setTo(getPresentFilePath(dfName,
                        isWindows(cdbInst.getHost())));
                writeDebugMsgToJobLog(dfcb.getFrom() + " => " + dfcb.getTo());
                // Size in MB, tablespace and temporary flag are copied for each file;
                // getCommaSeparatedConvertList uses only the last two to pick the type tag.
                dfcb.setSize(datafiles.get(dfName).getSizeInMB());
                dfcb.setTablespace(datafiles.get(dfName).getTablespace());
                dfcb.setTemp(datafiles.get(dfName).isTemporary());
                datafieConvertBeanList.add(dfcb);
            }
        }
        // Flattens the beans into the string form described at the separator constants.
        return getCommaSeparatedConvertList(datafieConvertBeanList);
    }
    
        
    /**
     * Returns a list of comma separated from to mappings for metadata.xml 
     * 
     * @param list List of Datafile From/To mapping
     * @return
     */
    private List<String> getCommaSeparatedConvertList(List<DatafileConvertBean> list) {
        // A null list gives a new empty list rather than null.
        if(list != null && list.size() >= 0) {
            // One output string per input bean, in the input order.
            List<String> dfList = new ArrayList<String>(list.size());
            
            for (DatafileConvertBean dfcb : list)
            {
                StringBuffer dfLocs = new StringBuffer();
                dfLocs.append(dfcb.getFrom());
                dfLocs.append(DF_FILE_SEP);
                dfLocs.append(dfcb.getTo());
                dfLocs.append(DF_TYPE_SEP);
                // The temporary check comes first, so a temporary file is tagged TEMP whatever its
                // tablespace.
                if(dfcb.isTemp()) {
                    dfLocs.append(TEMP);
                } else if(dfcb.getTablespace().equalsIgnoreCase(SYSTEM)) {
                    dfLocs.append(SYSTEM);
                } else {
                    dfLocs.append(DATAFILE);
                }
                // Example: from /u01/x/users01.dbf, to /stage/users01.dbf, tablespace USERS, not
                // temporary gives /u01/x/users01.dbf;/stage/users01.dbf,DATAFILE.
                dfList.add(dfLocs.toString());
            }
            return dfList;
        }
        return new ArrayList<String>();
    }
    

    /**
     * Compute the new path of the datafile 
     * 
     * @param dfName
     * @param iswindows
     * @return
     */
    private String getPresentFilePath(String dfName, boolean iswindows)
    {
        String fileName = iswindows ? dfName.replace("\\", "/") : dfName;
        fileName = OiixPathOps.getFileName(fileName);
        /** shared staging location */
        String sharedLoc = getVariableValueAsString("SHARED_STAGE_LOCATION");
        // The file name taken from the source path is placed under the shared staging location.
        return OiixPathOps.concatPath(sharedLoc, fileName);

    }

    /**
     * Get the RConfig credentials which can be used by SDK
     * 
     * @param emDbCreds
     * @param oracleHome
     * @return
     */
    private Credentials getTargetDBRConfigCreds(EMCredentialReference emDbCreds,
            String oracleHome)
    {
        /** if em db creds is null return null */
        if (emDbCreds == null)
        {
            // With no credential reference no credentials object is built, and the caller passes
            // null on to DatabaseInfo.
            return null;
        }
        try
        {
            /** get the username and password from em db creds */
            final String user = emDbCreds.getCredential().getTargetUsername();
            // The password comes from the DBPassword attribute, and the connection role is fixed
            // to sysdba.
            final String pass = new String(emDbCreds.getCredential()
                    .getAttributeValue("DBPassword"));
            /** create the rconfig credentials object */
            return new Credentials(user, pass, "sysdba",
                    oracleHome, null, null);
        } catch (EMCredentialException emce)
        {
            s_logger.severe(
                    "Error while getting the userrname/password from EMCredentialReference: ",
                    emce);
            // A credential lookup failure is logged to the server log only, and null is returned
            // rather than thrown.
            return null;
        }
    }

    /**
     * Get the agent stage directory
     * 
     * @return
     * @throws ProcedureException
     */
    private String getStageDirParent() throws ProcedureException
    {
        try
        {
            // The agent is found through the host of m_targetInstance.
            final String emdURL = TargetManager.getInstance()
                    .getAgentEmdUrl(m_targetInstance.getHost(), "host",
                            getConn());
            TMClient tmClient = TMClientFactory.getTMClient(emdURL);
            // A missing plugin environment makes the stage directory null, which is passed to the
            // bean unchanged.
            TMEnvironment env = tmClient.getPluginEnvironment(null);
            if (env == null)
            {
                return null;
            }
            // Returns the agent's emStageDir setting.
            return env.get("emStageDir");
        } catch (TargetException e)
        {
            // Both failure paths are logged and fall through to return null rather than throwing.
            s_logger.severe("Unable to fetch target instance. " + e.getMessage(), e);
            logError("Unable to fetch target instance. " + e.getMessage() + "\n");
        } catch (Exception e)
        {
            s_logger.severe("Unable to fetch TM client agent properties. "
                    + e.getMessage(), e);
            logError("Unable to fetch TM client agent properties. "
                    + e.getMessage() + "\n");
        }
        return null;
    }

    /**
     * Get the Host Credentials.
     * 
     * @return
     * @throws ProcedureException
     */
    private EMCredentialReference getHostCredRef() throws ProcedureException
    {
        EMCredentialReference m_hostCredRef = null;

        try
        {
            // The HOSTCRED variable holds the credential identifier that is resolved here.
            m_hostCredRef = EMSecurityContext.getCredentialService()
                    .getCredentialReference(getVariableValueAsString("HOSTCRED"));
        } catch (EMCredentialException e)
        {
            s_logger.severe("Unable to fetch the credentials for the "
                    + "credential guid specified in the zone. "
                    + e.getMessage(), e);
            // throwError always throws, so the null reference below is never returned after a
            // lookup failure.
            throwError("Invalid Host Creds");
        }

        return m_hostCredRef;
    }

    /**
     * Get the CDB Credentials
     * 
     * @return
     * @throws ProcedureException
     */
    private EMCredentialReference getCDBCredRef() throws ProcedureException
    {
        EMCredentialReference m_cdbCredRef = null;

        try
        {
            // Resolved from the DBCRED variable; the same reference feeds the bean, the remote
            // validation and the CDB connection.
            m_cdbCredRef = EMSecurityContext.getCredentialService()
                    .getCredentialReference(getVariableValueAsString("DBCRED"));
        } catch (EMCredentialException e)
        {
            s_logger.severe("Unable to fetch the credentials for the "
                    + "credential guid specified in the zone. "
                    + e.getMessage(), e);
            // As in getHostCredRef, the step fails here instead of returning null.
            throwError("Invalid Host Creds");
        }

        return m_cdbCredRef;
    }

    /**
     * Helper method to log errors and print to job log
     * 
     * @param msg
     * @throws ProcedureException
     */
    protected void throwError(String msg) throws ProcedureException
    {
        // The message reaches the job log before the exception leaves, so the user sees the cause
        // even if the caller drops the exception.
        writeErrMsgToJobLog(msg);
        throw new ProcedureException(msg);
    }
    
    /**
     *  Validates the parameters noncdb_compatible, memory_target, sga_target,
     *  pga_aggregate_target and pga_aggregate_limit of the parent CDB against
     *  the memory specified in the workload. 
     * 
     * @throws ProcedureException
     */
    private void validateCDBInitParams() throws ProcedureException
    {
        
            // m_targetInstance may already be set; it is looked up here only when still null.
            printHeader("Initialization Parameters");
            /** get the target instance of the source */
            if (m_targetInstance == null)
            {
                // Empty name or type is only logged, and the lookup below is still attempted with
                // those values.
                String targetName = getVariableValueAsString("DB_TARGET_NAME");
                if (DbProvCommonUtil.isNullOrEmpty(targetName))
                { /** validate the non-empty setting of the target name */
                    logError("Target name is empty. You must specify a valid reference target(DB_TARGET_NAME).");
                }
                writeDebugMsgToJobLog("\tSource target name is: " + targetName
                        + "\n");
                String targetType = getVariableValueAsString("DB_TARGET_TYPE");
                if (DbProvCommonUtil.isNullOrEmpty(targetType))
                { /** validate the non-empty setting of the target type */
                    logError("Target type is empty. You must specify a valid reference target type(DB_TARGET_TYPE).");
                }
                writeDebugMsgToJobLog("\tSource target type is: " + targetType
                        + "\n");
                try
                {
                    /** get an instance of Database */
                    m_targetInstance = TargetManager.getInstance()
                            .getTargetInstance(targetName, targetType);
                } catch (TargetException e)
                {
                    // A failed lookup is logged and not thrown, so m_targetInstance can remain
                    // null here.
                    logError("Unable to fetch target instance. "
                            + e.getMessage() + "\n");
                }
            }
            
            // The CDB's DBVersion is cut to two parts and then parsed as a number for the version
            // test below.
            String truncDestVersion = PDBConfigUtil
                    .getTruncatedDBversion(m_targetInstance.getProperty("DBVersion"), 2);
                        // Each entry is a key=value string; the removal further down relies on
                        // that form.
                        List initParamList = getVariableValueAsList("INIT_PARAMS");
                        Connection destCdbConn  = null;
                        // Checks run only after 12.1, e.g. 12.2 or 19.0 pass the test but 12.1
                        // does not; a non-numeric version makes parseDouble throw before the try
                        // block, and a null or empty list skips all checks.
                        if(Double.parseDouble(truncDestVersion) > 12.1 && initParamList != null 
                                            && initParamList.size() > 0 && !(initParamList.isEmpty())){
                        
                        // The map is used only to read the workload memory value.
                        HashMap<String, String> initParamMap = PDBConfigUtil.convertInitListToMap(initParamList);
                        
                    try {
                        EMCredential emCredential = getCDBCredRef().getCredential();
                        // A direct JDBC connection to the CDB is opened with the CDB credential;
                        // the finally block closes it on every exit path.
                        destCdbConn = DBConnectionUtil.getConnection(m_targetInstance.getName(), m_targetInstance.getType(), emCredential);
                                            
                        // The memory value can be null when the workload has no "*.memory" entry.
                        // The checks that depend on it are then skipped.
                        String memory = initParamMap.get("*.memory");
                        Map<String, String> cdbInitParamDetails = new HashMap<String, String>();
                        // Maps CDB root parameter names to their values; keys are matched ignoring
                        // case below.
                        cdbInitParamDetails = PDBConfigUtil.getCDBInitParam(destCdbConn);
                        
                        // The workload memory is in gigabytes, and the checks below multiply by
                        // 1024 to compare in megabytes.
                        writeDebugMsgToJobLog("Memory parameter set in WorkLoad: "+memory+"G\n");
                        Iterator<Map.Entry<String, String>> entryIter=cdbInitParamDetails.entrySet().iterator();
                        while(entryIter.hasNext()) {
                            Map.Entry entry=(Map.Entry)entryIter.next();
                            String key = (String) entry.getKey();
                            String value = (String) entry.getValue();
                            
                            // Any value other than false, in any case, is reported as an error.
                            if("noncdb_compatible".equalsIgnoreCase(key)){
                                writeDebugMsgToJobLog(key+ " for CDB$ROOT: "+value+"\n");
                                if(!("false".equalsIgnoreCase(value))){
                                    logError("Value of parameter 'noncdb_compatible' is set to \""+value+"\" in CDB$ROOT. This should be set to \"false\".");
                                }
                            }
                            
                            if("memory_target".equalsIgnoreCase(key)){
                                writeDebugMsgToJobLog(key+ " for CDB$ROOT: "+value+"\n");
                                // value is in bytes and may exceed the int range
                                long cdb_memTarget = Long.parseLong(value);
                                if(cdb_memTarget > 0){
                                    logError("Value of the parameter 'memory_target' must be set to 0 for CDB$ROOT.");
                                }
                            }
                                    
                            // All memory-based checks are skipped when the workload has no memory
                            // entry.
                            if("sga_target".equalsIgnoreCase(key) && memory != null){
                                
                                // A null or zero root sga_target takes the else branch, which
                                // drops the PDB memory setting instead of comparing.
                                if(value != null && (Double.parseDouble(value) != 0)) {
                                    
                                    //convert value from bytes to MB
                                    Double cdb_sgaTarget = (Double.parseDouble(value))/1024/1024;
                                    writeDebugMsgToJobLog(key+ " for CDB$ROOT: "+Math.round(cdb_sgaTarget)+"M\n");
                                    // 75 percent of the workload memory in MB, e.g. memory 4 gives
                                    // 4*1024*75/100 = 3072M; against a root sga_target of
                                    // 4294967296 bytes (4096M) this passes.
                                    Double sgaTarget = ((Double.parseDouble(memory) * 1024 * 75)/100);
                                    writeDebugMsgToJobLog("Value of the 'sga_target' computed (75% of the total memory specified in the workoad): "+Math.round(sgaTarget)+"M\n");
                                    // Both sides are rounded to whole megabytes before comparing.
                                    if(Math.round(sgaTarget)>  Math.round(cdb_sgaTarget)){
                                        logError("Value of the parameter 'sga_target' must be smaller than that of CDB$ROOT.");    
                                        }
                                    } else {
                                        writeDebugMsgToJobLog("SGA_TARGET for CDB$ROOT is zero. So, PDB's memory parameter will not be set...");
                                        // Removes the exact string *.memory=<value> and writes the
                                        // list back to INIT_PARAMS; the local memory value stays
                                        // set, so pga checks in this loop still run.
                                        initParamList.remove("*.memory="+memory);
                                        setListValuetoDPVariable("INIT_PARAMS", initParamList, getExecutionContext().getExecutionData());
                                        }
                                
                                }
                                
                             if("pga_aggregate_limit".equalsIgnoreCase(key) && memory != null){
                                 // Half of the root limit in MB, e.g. 4294967296 bytes gives
                                 // 4096M, halved to 2048M.
                                 Double pgaLimit = (Double.parseDouble(value))/1024/1024;  
                                 pgaLimit = pgaLimit * 50 /100;
                                 // 25 percent of the workload memory in MB, e.g. memory 4 gives
                                 // 1024M, which is within the 2048M limit above.
                                 Double pgaTarget = (Double.parseDouble(memory)*1024*25)/100;   
                                 writeDebugMsgToJobLog(key+ " for CDB$ROOT: "+Math.round(pgaLimit)+"M\n");
                                 writeDebugMsgToJobLog("Value of 'pga_aggregate_target' computed (25% of the total memory specified in the workoad): "+Math.round(pgaTarget)+"M\n");
                               
                                      // Rounded values are compared, so a difference of under half
                                      // a megabyte is not flagged.
                                      if(Math.round(pgaTarget) > Math.round(pgaLimit)){
                                          logError("Value of the parameter 'pga_aggregate_target' can not be more than 50% of that of CDB$ROOT.");
                                      } 
                             }                                
                                
                                
                            if("pga_aggregate_target".equalsIgnoreCase(key) && memory != null){
                                // Compared with the full root value, e.g. a root
                                // pga_aggregate_target of 1073741824 bytes is 1024M; memory 4
                                // gives 1024M and passes, memory 5 gives 1280M and is flagged.
                                Double cdb_pgaTarget = (Double.parseDouble(value))/1024/1024;
                                Double pgaTarget = (Double.parseDouble(memory)*1024*25)/100;
                                writeDebugMsgToJobLog(key+ " for CDB$ROOT: "+Math.round(cdb_pgaTarget)+"M\n");
                                writeDebugMsgToJobLog("Value of 'pga_aggregate_target' computed (25% of the total memory specified in the workoad): "+Math.round(pgaTarget)+"M\n\n");
                                if(Math.round(pgaTarget) > Math.round(cdb_pgaTarget)){
                                    logError("Value of the parameter 'pga_aggregate_target' must be smaller than that of CDB$ROOT.");
                                }
                            }
                        }
                        } catch (SQLException e) {
                        // Connection and credential failures are written to the job log and
                        // rethrown as ProcedureException, failing the step.
                        final String errorMsg = "Error while populating source CDB credentials information.";
                        s_logger.severe(errorMsg, e);
                        writeErrMsgToJobLog(e.getLocalizedMessage());
                        throw new ProcedureException(errorMsg,e);
                    } catch (EMCredentialException e) {
                        final String errorMsg = "Error while populating source CDB credentials information.";
                        s_logger.severe(errorMsg, e);
                        writeErrMsgToJobLog(e.getLocalizedMessage());
                        throw new ProcedureException(errorMsg, e);
                    } catch (Exception e) {
                        // Also catches number format errors from parsing parameter values inside
                        // the loop.
                        final String errorMsg = "Error while fetching parent CDB initialization parameter details.";
                        s_logger.severe(errorMsg, e);
                        writeErrMsgToJobLog(e.getLocalizedMessage());
                        throw new ProcedureException(errorMsg,e);
                    }finally {
                        // Runs on every exit from the try, whether the checks pass, log errors or
                        // throw.
                        JDBCUtil.close(destCdbConn);
                            }
                    }
        
    }
    
}
