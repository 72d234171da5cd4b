/*
 * Holds the source and destination choices for a pluggable database clone, fills them with
 * defaults from target properties, repository lookups and preferred-credential checks, and writes
 * them into a ProvisioningRuntimeBean as named variables and custom attributes. The clone category
 * must be set first, because initSrcDetails reads it when it fills source CDB details, hot-clone
 * and TDE flags, and default destination names and refresh settings. setDestCdbDetails fills the
 * destination CDB when a different CDB is chosen, and callers set the rest through the accessors.
 * saveStateData then writes source details, destination PDB naming and destination CDB, credential
 * and storage details, in that order. A credential name field holding "Preferred Credentials"
 * means no named-credential variable is written; any other name is written as "name:owner".
 */
package oracle.sysman.db.pdb.model.datarefresh.clone.states;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.pdb.model.datarefresh.clone.beans.HybridCloudGatewayBean;
import oracle.sysman.db.pdb.model.datarefresh.clone.model.PdbSrcDestModel;
import oracle.sysman.db.pdb.model.datarefresh.clone.rb.PdbCloneMsg;
import oracle.sysman.db.pdb.model.datarefresh.clone.util.PdbCloneUtil;
import oracle.sysman.db.pdb.model.datarefresh.clone.validator.PdbSrcDestValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.DBHost;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Wizard state for the source/destination step. It keeps all choices in mutable fields, so one
 * instance serves one clone flow, and its values reach the procedure only through saveStateData.
 */
public class PdbSrcDestState extends ProvisioningState {
    //  Clone category
    private String m_cloneCategory = null;

    //  Source Details
    private ConsolidatedDB      m_srcCdb = null;
    /**
     * Source PDB target passed to initSrcDetails; its name and properties feed the service name,
     * Oracle Home, version and TDE lookups.
     */
    private TargetInstance      m_srcPdb = null;
    /**
     * Either the "Preferred Credentials" marker, set when SYSDBA preferred credentials exist on
     * the source CDB, or a named credential chosen by the caller; only non-marker values are
     * written as SRC_CDB_CREDS.
     */
    private String              m_srcCdbCredsName = null;
    private String              m_srcHostCredsName = null;

    //  Destination Details
    private String              m_destPdbDisplayName = null;
    private String              m_destPdbName = null;
    /**
     * Decides in saveDestCdbDetails whether m_destCdb or the source CDB is written as destination;
     * defaultDestData sets it true for test master and cloud categories.
     */
    private boolean             m_srcDestCdbDifferent = false;
    /**
     * True when DbCloneMgmtUtil reports the destination CDB version as higher than the source; it
     * makes source host credentials required in saveSrcDetails.
     */
    private boolean             m_upgrade = false;
    private ConsolidatedDB      m_destCdb = null;
    private String              m_destCdbCredsName = null;
    private String              m_destHostCredsName = null;
    /**
     * ASM instance name of whichever host was checked last, the source host in the same-CDB path
     * or the destination host in setDestCdbDetails; null when none is found for a destination
     * host.
     */
    private String              m_asmInstance = null;
    private String              m_destAsmCredsName = null;
    /**
     * Credential for m_asmInstance; set by the caller for named credentials, or resolved from ASM
     * preferred credentials inside saveDestStorageDetails.
     */
    private EMCredentialReference m_destAsmCredRef = null;

    private String              m_pdbAdminUserName = null;
    private String              m_pdbAdminPwd = null;
    private String              m_pdbAdminConfPwd = null;

    /**
     * Only set through setSrcOpc; when true saveSrcDetails writes IS_SOURCE_OPC as "Y", and
     * saveDestCdbDetails copies it to m_destOpc for a same-CDB clone.
     */
    private boolean             m_srcOpc = false;
    private boolean             m_destOpc = false;
    private boolean             m_srcExadata = false;
    private boolean             m_destExadata = false;

    /**
     * Source TDE flag from PDBConfigUtil for the source PDB; together with the version flag it
     * decides whether a source wallet password and host credentials are written.
     */
    private boolean             m_srcTdeEnabled = false;
    private String              m_srcWalletPassword = null;
    private boolean             m_destTdeEnabled = false;
    private String              m_destWalletPassword = null;

    /**
     * True only after initHybridGatewayDetails parses a complete gateway property; it makes
     * saveSrcDetails write the FORWARDER_* variables for cloud clones.
     */
    private boolean             m_hybridCloudGateway = false;
    private HybridCloudGatewayBean m_hybridCloudGatewayBean = null;

    /**
     * Stage directory of the source host for cloud clones, written as SRC_WORK_DIR.
     */
    private String              m_backupLocation = null;

    /**
     * Candidate destination CDB GUIDs from PdbSrcDestModel for the source version and GUID; when
     * it holds exactly one entry in the different-CDB path, that CDB is picked automatically.
     */
    private List<String>        m_cdbTargetGuidList = new ArrayList<String>();

    /**
     * Set true by setDestCdbDetails when the destination CDB's target name differs from the source
     * CDB's.
     */
    private boolean             m_displayDbLinkOption = false;
    private boolean             m_useExistingDbLink = false;
    private String              m_existingDbLink = null;

    //  Bean to collect host / db credentials
    private EMCredsSegmentBean  m_srcCdbCredsBean = null;
    private EMCredsSegmentBean  m_srcHostCredsBean = null;
    private EMCredsSegmentBean  m_destCdbCredsBean = null;
    private EMCredsSegmentBean  m_destHostCredsBean = null;
    private EMCredsSegmentBean  m_destAsmCredsBean = null;
    private EMCredsSegmentBean  m_hybridCloudGatewayCredsBean = null;

    /**
     * Hot-clone checks for source and destination; PDB_HOT_CLONEABLE is written only when both are
     * true.
     */
    private boolean             m_srcHotClonePrereq = false;
    private boolean             m_destHotClonePrereq = false;
    /**
     * Set in initSrcData by comparing "12.2.0.0.0" with the source CDB version; it is true unless
     * VersionUtil.compareVersions returns 1 for that pair.
     */
    private boolean             m_dbVersionGreaterThanOrEquals122 = false;

    /**
     * When true the PDB admin name and password are not written, and REFRESH_MODE plus, for
     * "AUTO", AUTO_REFRESH_FREQUENCY are written instead.
     */
    private boolean             m_refreshableClone = false;
    /**
     * Compared against "AUTO" in saveDestCdbDetails; defaultDestData sets "MANUAL" for full clones
     * on the newer version path.
     */
    private String              m_refreshMode = null;
    private String              m_autoRefreshFreq = null;
    private String              m_autoRefreshUnit = null;

    /**
     * Repository access used to list candidate CDB GUIDs and to read destination CDB details and
     * properties.
     */
    private PdbSrcDestModel     m_srcDestModel = null;

    private ResourceBundle      m_rb = null;
    /**
     * Validator built around this state and the message bundle; returned by getValidator.
     */
    private ProvisioningValidator m_validator = null;

    private static final Logger s_logger = oracle.sysman.emSDK.util.logging.Logger.getLogger(PdbSrcDestState.class);

    /**
     * Loads the clone message bundle for the locale before building the validator, since the
     * validator receives the bundle.
     */
    public PdbSrcDestState(String stateId, Locale locale) {
        super(stateId, locale);

        m_rb = ResourceBundle.getBundle(PdbCloneMsg.class.getName(), locale);
        m_validator = new PdbSrcDestValidator(this, m_rb);
        m_srcDestModel = new PdbSrcDestModel();
    }

    /**
     * Entry point after setCloneCategory. The order matters: initSrcData fills m_srcExadata,
     * m_srcTdeEnabled and the version flag that defaultDestData reads to pick defaults.
     */
    public void initSrcDestDetails(TargetInstance srcTarget) throws Exception {
        //  Store the source PDB Target Object
        m_srcPdb = srcTarget;

        //  Find out the CDB & Host containers of the selected PDB & set the same in the object
        m_srcCdb = prepareSourceCdbObject(srcTarget);

        // Source and destination defaults are filled only when a parent CDB object was built.
        if (m_srcCdb != null) {
            //  Initialize the source details
            initSrcData();

            //  Set Default values for Destination
            defaultDestData(srcTarget);
        }
    }

    /**
     * Builds the parent CDB of the source PDB and copies the PDB's host, "OracleHome" and
     * "Version" properties onto it, then marks OMF use when a default OMF location is found. A
     * PDBException is logged and rethrown as a plain Exception with a fixed message; other
     * exceptions pass through unchanged.
     */
    private ConsolidatedDB prepareSourceCdbObject(TargetInstance srcTarget) throws Exception {
        ConsolidatedDB srcCdb = null;

        try {
            //  Retrieve the Parent CDB of the source PDB
            srcCdb = TargetUtils.getParentConsolidatedDB(srcTarget.getName());

            // The host object is created here with only its name; credentials on it are filled
            // later in saveDestCdbDetails when this CDB is also the destination.
            DBHost srcHost = new DBHost();
            s_logger.info("Source host name: " + srcTarget.getHost(), new Object[0]);
            srcHost.setName(srcTarget.getHost());
            srcCdb.setDbHost(srcHost);

            //  Extract the Oracle Home of the source CDB
            String oracleHomeLoc = srcTarget.getProperties().getValue("OracleHome");
            s_logger.info("Source DB Oracle Home location: " + oracleHomeLoc, new Object[0]);
            srcCdb.setDbHome(oracleHomeLoc);

            //  Set the version of the source CDB
            String version = srcTarget.getProperties().getValue("Version");
            s_logger.info("Source DB Version: " + version, new Object[0]);
            srcCdb.setVersion(version);

            //  Set the OMF Location for the source CDB; if exists
            String omfLocation = PdbCloneUtil.fetchDefaultCdbOMFLocation(EMSecurityContext.getConnection(), srcCdb.getTargetName(), srcCdb.getTargetType());
            // An empty or null location leaves usesOmf at its default, so saveDestStorageDetails
            // later queries the datafile area instead.
            if (!DbProvCommonUtil.isNullOrEmpty(omfLocation)) {
                srcCdb.setOmfLocation(omfLocation);
                srcCdb.setUsesOmf(true);
                s_logger.info("The source CDB uses OMF. The storage location is: " + omfLocation, new Object[0]);
            }

        } catch (PDBException e) {
            s_logger.severe("Exception while reading container details for the selected PDB: " + e.getMessage(), e);
            // The original exception is only logged; callers get the fixed message without the
            // cause.
            throw new Exception("Exception while reading container details for the selected PDB");
        }

        return srcCdb;
    }

    /**
     * Fills source flags. With SYSDBA preferred credentials it stores the marker name and
     * credential reference and, for full clones and test masters, asks PDBConfigUtil whether a hot
     * clone is possible. It then checks the host type and PDB TDE, for cloud categories resolves
     * host preferred credentials and the stage directory, and finally sets
     * m_dbVersionGreaterThanOrEquals122 from the source version.
     */
    private void initSrcData() throws Exception {
        String cdbTargetName = m_srcCdb.getTargetName();
        String cdbTargetType = m_srcCdb.getTargetType();
        //  CDB - Preferred Credentials
        if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA", cdbTargetName, cdbTargetType)) {
            s_logger.info("Preferred credentials are set for source CDB.", new Object[0]);
            // Without preferred credentials both the name and m_srcCdb's credential reference stay
            // unset, and the hot-clone check is skipped.
            m_srcCdbCredsName = "Preferred Credentials";

            //  Set Named Credentials Reference
            EMCredentialReference srcCdbCredRef = DbProvCommonUtil.getCredentialReference("", cdbTargetName, cdbTargetType, "DBCredsSYSDBA");
            // The reference uses an empty credential name with the SYSDBA set, which is the form
            // used for preferred credentials throughout this class.
            m_srcCdb.setDbCredRef(srcCdbCredRef);

            //  Flag to determine if Exadata FastClone / Hot Clone operation to be performed
            if (isFullClone() || isTestMaster()) {
                // A failing hot-clone check is logged as a warning and leaves both prerequisite
                // flags false, so saving does not write PDB_HOT_CLONEABLE.
                try {
                    if (PDBConfigUtil.isPdbHotCloneable(m_srcCdb.getTargetName(), m_srcCdb.getTargetType(), srcCdbCredRef.getCredential(), EMSecurityContext.getConnection())) {
                        m_srcHotClonePrereq = true;

                        // Source and destination share the CDB here, so the destination passes the
                        // same check. defaultDestData runs later, so the different-CDB flag here
                        // is whatever it held before, false on a fresh state.
                        if (!isSrcDestCdbDifferent() && !isTestMaster()) {
                            m_destHotClonePrereq = true;
                        }
                    }
                }
                catch(Exception e) {
                    // Swallowed so that a failed check never stops source initialisation.
                    s_logger.warning("Exception determining if Hot Clone can be performed: " + e.getMessage(), e);
                }
            }
        }

        //  Host - Exadata Machine
        m_srcExadata = DbProvCommonUtil.isExadataMachine(m_srcCdb.getDbHost().getName());

        //  PDB - TDE enabled
        m_srcTdeEnabled = PDBConfigUtil.isDbTargetTdeEnabled(EMSecurityContext.getConnection(), m_srcPdb.getName(), "oracle_pdb");

        // Source host credentials and a backup directory are needed only when the PDB moves to or
        // from the cloud.
        if (isCloneFromCloud() || isCloneToCloud()) {
            //  Host credentials
            String hostTargetName = m_srcCdb.getDbHost().getName();
            String hostTargetType = "host";

            // For a "rac_database" CDB the preferred host credentials are looked up on the cluster
            // target with an empty name instead of on the host.
            if ("rac_database".equals(m_srcCdb.getTargetType())) {
                hostTargetName = "";
                hostTargetType = "cluster";
            }

            if (CredsUtil.isPrefCredsSet("HostCredsNormal", hostTargetName, hostTargetType)) {
                m_srcHostCredsName = "Preferred Credentials";
            }

            //  Backup Location
            String srcWorkDir = PdbCloneUtil.fetchStageDirectory(EMSecurityContext.getConnection(), m_srcCdb.getDbHost().getName());
            // The stage directory comes from the repository for the source host name.
            setBackupLocation(srcWorkDir);
        }

        //  Check if TDE tasks to be displayed or not
        m_dbVersionGreaterThanOrEquals122 = (VersionUtil.compareVersions("12.2.0.0.0", m_srcCdb.getVersion()) != 1) ? true : false;
    }

    /**
     * Reads the "oracle.sysman.db.pdb.hybridGatewayDetails" property, which must hold exactly
     * three comma-separated pairs in the order host=..., creds=..., location=.... Only when all
     * three are non-empty, the host has a target GUID and creds splits on ":" into two parts does
     * it set m_hybridCloudGateway and fill the bean; otherwise it logs and leaves the bean empty.
     */
    private void initHybridGatewayDetails() {
        m_hybridCloudGatewayBean = new HybridCloudGatewayBean();

        try {
            ConfigManager mgr = ConfigManager.getInstance();

            // A missing property only logs; m_hybridCloudGateway keeps its current value.
            String hybridProps = mgr.getPropertyValue("oracle.sysman.db.pdb.hybridGatewayDetails");

            if (DbProvCommonUtil.isNullOrEmpty(hybridProps)) {
                s_logger.info("Hybrid Gateway details have not been set in the environment.", new Object[0]);
            } else {
                List<String> propsList = DbProvCommonUtil.explodeString(hybridProps, ",");

                // The pair order is fixed by index, so "creds=...,host=...,location=..." makes
                // extractProperty throw on the key check and the catch resets the gateway.
                if (propsList.size() == 3) {
                    String hostName = extractProperty("host", propsList.get(0));
                    String creds = extractProperty("creds", propsList.get(1));
                    String stagingLoc = extractProperty("location", propsList.get(2));

                    if (!DbProvCommonUtil.isNullOrEmpty(hostName) && !DbProvCommonUtil.isNullOrEmpty(creds) && !DbProvCommonUtil.isNullOrEmpty(stagingLoc)) {
                        String targetGuid = PdbCloneUtil.fetchTargetGuid(EMSecurityContext.getConnection(), hostName, "host");

                        if (!DbProvCommonUtil.isNullOrEmpty(targetGuid)) {
                            s_logger.info("Host Target GUID: " + targetGuid, new Object[0]);
                            List<String> credsList = DbProvCommonUtil.explodeString(creds, ":");

                            // Example: creds "GW_CRED:SYSMAN" gives two parts, the whole string is
                            // passed to the credential lookup and "GW_CRED" becomes the displayed
                            // credential name.
                            if (credsList.size() == 2) {
                                EMCredentialReference credsRef = DbProvCommonUtil.getCredentialReference(creds, hostName, "host", "HostCredsNormal");

                                m_hybridCloudGateway = true;
                                m_hybridCloudGatewayBean.setHost(hostName);
                                m_hybridCloudGatewayBean.setHostCredRef(credsRef);
                                m_hybridCloudGatewayBean.setHostCredsName(credsList.get(0));
                                m_hybridCloudGatewayBean.setTmpStagingLoc(stagingLoc);

                                s_logger.info("Host Name: " + hostName, new Object[0]);
                                s_logger.info("Creds: " + creds, new Object[0]);
                                s_logger.info("Staging Location: " + stagingLoc, new Object[0]);
                            } else {
                                s_logger.warning("Invalid syntax for creds.", new Object[0]);
                            }
                        } else {
                            s_logger.warning("Invalid host target name specified.", new Object[0]);
                        }
                    } else {
                        s_logger.warning("Either all or one of the mandatory parameters: host, creds and location for Hybrid Gateway null or empty.", new Object[0]);
                    }
                } else {
                    s_logger.warning("Invalid syntax for Hybrid Gateway details.", new Object[0]);
                }
            }
        } catch(Exception e) {
            // Any exception, including a bad key from extractProperty, turns the gateway off and
            // clears every bean field, so a half-parsed property never reaches saveSrcDetails.
            s_logger.severe("Exception while getting the hybrid gateway properties: " + e.getMessage(), e);
            m_hybridCloudGateway = false;
            m_hybridCloudGatewayBean.setHost(null);
            m_hybridCloudGatewayBean.setHostCredsName(null);
            m_hybridCloudGatewayBean.setHostCredRef(null);
            m_hybridCloudGatewayBean.setTmpStagingLoc(null);
        }
    }

    /**
     * Returns the value of a "key=value" string after checking that the key matches referenceKey
     * ignoring case. Example: referenceKey "host" with "HOST=gw01" returns "gw01". Null or empty
     * input, a split that does not give exactly two parts, or a different key each throw.
     */
    private String extractProperty(String referenceKey, String keyValuePair) throws Exception {
        if (DbProvCommonUtil.isNullOrEmpty(keyValuePair)) {
            throw new Exception("Null key-value argument passed to the method.");
        }

        List<String> args = DbProvCommonUtil.explodeString(keyValuePair, "=");

        if (args.size() != 2) {
            throw new Exception("Invalid syntax of the key-value pair");
        }

        if (!referenceKey.equalsIgnoreCase(args.get(0))) {
            throw new Exception("Invalid key");
        }

        return args.get(1);
    }

    /**
     * Sets destination defaults from the source: names from the clone count and service name,
     * admin user "PDBADMIN", and the candidate CDB list. Test master and cloud categories switch
     * to the different-CDB flow; other categories reuse the source host for host and ASM
     * credentials and copy the source TDE flag. A placeholder destination CDB is made when none
     * was chosen, and full clones on the newer version path get manual refresh defaults.
     */
    private void defaultDestData(TargetInstance pdbTarget) throws Exception {
        //  Get the count of the number of clones available for the PDB
        int cloneCount = DbCloneUtil.getClonesCount(pdbTarget.getName()) + 1;
        // The service name is upper-cased with the English locale before it feeds both name
        // builders, so the result does not depend on the default locale.
        String pdbServiceName = m_srcPdb.getProperties().getValue("ServiceName");
        s_logger.info("Source PDB service name: " + pdbServiceName, new Object[0]);

        //  Get the Default PDB Name & PDB Display Name by adding the suffix "_CL<count>" as this will be the ("<count>") clone from the source PDB
        m_destPdbName = getDefaultPdbName(cloneCount, pdbServiceName.toUpperCase(Locale.ENGLISH));
        // The clone count used here is the number of existing clones plus one, so a PDB with two
        // clones gets 3 in both names.
        m_destPdbDisplayName = getDefaultPdbDisplayName(cloneCount, pdbServiceName.toUpperCase(Locale.ENGLISH));

        m_pdbAdminUserName = "PDBADMIN";

        // Connection from EMSecurityContext; the filter is the source CDB version and GUID.
        m_cdbTargetGuidList = m_srcDestModel.fetchCdbTargetGuidList(EMSecurityContext.getConnection(), m_srcCdb.getVersion(), m_srcCdb.getTargetGUID());

        // These categories always put the clone in another CDB, so the destination CDB must be
        // chosen separately.
        if (isTestMaster() || isCloneToCloud() || isCloneFromCloud()) {
            //  Different CDB Wizard Workflow
            m_srcDestCdbDifferent = true;

            // With exactly one candidate the destination is set now; with zero or several it stays
            // unset until setDestCdbDetails is called.
            if (m_cdbTargetGuidList.size() == 1) {
                setDestCdbDetails(m_cdbTargetGuidList.get(0));
            }
        } else {
            //  Host credentials
            String hostTargetName = m_srcCdb.getDbHost().getName();
            String hostTargetType = "host";

            // As in initSrcData, RAC CDBs use the cluster target with an empty name for host
            // preferred credentials.
            if ("rac_database".equals(m_srcCdb.getTargetType())) {
                hostTargetName = "";
                hostTargetType = "cluster";
            }

            // Same CDB as the source, so the destination host credentials are the source host's
            // preferred ones.
            if (CredsUtil.isPrefCredsSet("HostCredsNormal", hostTargetName, hostTargetType)) {
                m_destHostCredsName = "Preferred Credentials";
            }

            //  ASM instance / host credentials
            if (m_srcExadata) {
                s_logger.info("The source host is an Exadata machine.", new Object[0]);
                // ASM lookup uses the source host because the destination is the same CDB.
                m_asmInstance = DbCloneUtil.getAsmTargetName(EMSecurityContext.getConnection(), m_srcCdb.getDbHost().getName());

                if (!DbProvCommonUtil.isNullOrEmpty(m_asmInstance)) {
                    s_logger.info("ASM Instance associated with the source host: " + m_asmInstance, new Object[0]);

                    if (CredsUtil.isPrefCredsSet("ASMCredsSYSDBA", m_asmInstance, "osm_instance")) {
                        m_destAsmCredsName = "Preferred Credentials";
                    }
                }
            }

            // The destination TDE flag mirrors the source because both PDBs live in one CDB.
            m_destTdeEnabled = m_srcTdeEnabled;
        }

        // A placeholder with null name and type, so getDestCdb never returns null after
        // initialisation.
        if (m_destCdb == null) {
            m_destCdb = new ConsolidatedDB(null, null);
        }

        // Defaults are "MANUAL", frequency "1" and unit "WEEK"; if the caller switches to "AUTO"
        // they are written as "WEEK:1".
        if (isFullClone() && m_dbVersionGreaterThanOrEquals122) {
            m_refreshMode = "MANUAL";
            m_autoRefreshFreq = "1";
            m_autoRefreshUnit = "WEEK";
        }
    }

    /**
     * Builds the default PDB name from the first four characters of the upper-cased service name,
     * an underscore unless that prefix already ends with one, then "CL" or "TM" for test masters
     * and the count. Example: "SALESPDB" with count 3 gives "SALE_CL3"; "AB_" gives "AB_CL3".
     */
    private String getDefaultPdbName(int cloneCount, String srcPdbServiceName) {
        StringBuilder destPdbNameBuilder = null;
        String typeSuffix = "CL";

        if ("create_tm_pdb".equals(m_cloneCategory)) {
            typeSuffix = "TM";
        }

        // Names of four characters or fewer are used whole.
        String defaultDestPdbName = (srcPdbServiceName.length() > 4) ? srcPdbServiceName.substring(0, 4) : srcPdbServiceName;

        destPdbNameBuilder = new StringBuilder(defaultDestPdbName);
        if (!defaultDestPdbName.endsWith("_")) {
            destPdbNameBuilder.append("_");
        }
        destPdbNameBuilder.append(typeSuffix).append(cloneCount);

        return destPdbNameBuilder.toString();
    }

    /**
     * Same prefix rule as getDefaultPdbName, but with "Clone" or "TestMaster" and the current date
     * appended in MM-dd-yyyy, e.g. "SALE_Clone3_" followed by that date.
     */
    private String getDefaultPdbDisplayName(int cloneCount, String srcPdbServiceName) {
        StringBuilder destPdbNameBuilder = null;
        String typeSuffixDisplay = "Clone";

        if ("create_tm_pdb".equals(m_cloneCategory)) {
            typeSuffixDisplay = "TestMaster";
        }

        String defaultDestPdbName = (srcPdbServiceName.length() > 4) ? srcPdbServiceName.substring(0, 4) : srcPdbServiceName;

        destPdbNameBuilder = new StringBuilder(defaultDestPdbName);
        if (!defaultDestPdbName.endsWith("_")) {
            destPdbNameBuilder.append("_");
        }
        destPdbNameBuilder.append(typeSuffixDisplay).append(cloneCount);

        //  Append the current date for default Display Name
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        // The date pattern uses the English locale, so digits and separators do not vary with the
        // default locale.
        destPdbNameBuilder.append("_").append(sdf.format(new Date()));

        return destPdbNameBuilder.toString();
    }

    /**
     * Loads a destination CDB by target GUID and fills its home and version from repository
     * properties, its SYSDBA preferred credentials and hot-clone check, host preferred
     * credentials, host type and ASM credentials, TDE state, the upgrade flag and the DB link
     * option. Every exception is caught and logged, so a failure partway leaves the earlier fields
     * set and the later ones unchanged.
     */
    public void setDestCdbDetails(String cdbTargetGuid) {
        s_logger.info("The CDB target GUID is " + cdbTargetGuid, new Object[0]);

        try {
            // If the fetch returns null, m_destCdb becomes null and none of the other destination
            // fields change.
            m_destCdb = m_srcDestModel.fetchDestCdb(EMSecurityContext.getConnection(), cdbTargetGuid);

            if (m_destCdb != null) {
                Map<String, String> cdbPropsMap = m_srcDestModel.getCdbProperties(EMSecurityContext.getConnection(), m_destCdb.getTargetName(), m_destCdb.getTargetType());

                // Missing properties leave home and version unset, which later feeds a null
                // version into the upgrade check.
                if (cdbPropsMap != null && !cdbPropsMap.isEmpty()) {
                    m_destCdb.setDbHome(cdbPropsMap.get("CDB_ORACLE_HOME_LOCATION"));
                    m_destCdb.setVersion(cdbPropsMap.get("CDB_ORACLE_HOME_VERSION"));
                } else {
                    s_logger.severe("Destination CDB properties map null or empty.", new Object[0]);
                }

                //  CDB - Preferred Credentials
                if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA", m_destCdb.getTargetName(), m_destCdb.getTargetType())) {
                    s_logger.info("Preferred credentials are set for destination CDB.", new Object[0]);
                    // Only the marker is set here; a named credential chosen later comes through
                    // setDestCdbCredsName.
                    m_destCdbCredsName = "Preferred Credentials";

                    //  Set Named Credentials Reference
                    EMCredentialReference destCdbCredRef = DbProvCommonUtil.getCredentialReference("", m_destCdb.getTargetName(), m_destCdb.getTargetType(), "DBCredsSYSDBA");
                    m_destCdb.setDbCredRef(destCdbCredRef);

                    //  Flag to determine if Exadata FastClone / Hot Clone operation to be performed
                    if (isFullClone() || isTestMaster()) {
                        try {
                            // Unlike initSrcData, only the destination flag is set;
                            // PDB_HOT_CLONEABLE still needs the source flag too.
                            if (PDBConfigUtil.isPdbHotCloneable(m_destCdb.getTargetName(), m_destCdb.getTargetType(), destCdbCredRef.getCredential(), EMSecurityContext.getConnection())) {
                                m_destHotClonePrereq = true;
                            }
                        }
                        catch(Exception e) {
                            s_logger.warning("Exception determining if Hot Clone can be performed: " + e.getMessage(), e);
                        }
                    }
                }

                //  Host credentials
                String destHostTargetName = m_destCdb.getDbHost().getName();
                String destHostTargetType = "host";

                // RAC destinations use the cluster target with an empty name for host preferred
                // credentials.
                if ("rac_database".equals(m_destCdb.getTargetType())) {
                    destHostTargetName = "";
                    destHostTargetType = "cluster";
                }

                if (CredsUtil.isPrefCredsSet("HostCredsNormal", destHostTargetName, destHostTargetType)) {
                    s_logger.info("Preferred credentials are set for destination host.", new Object[0]);
                    m_destHostCredsName = "Preferred Credentials";
                }

                //  Host - Exadata Machine; ASM inst, creds
                m_destExadata = DbProvCommonUtil.isExadataMachine(m_destCdb.getDbHost().getName());

                // ASM details are looked up only for hosts reported by isExadataMachine; other
                // hosts leave m_asmInstance as it was.
                if (m_destExadata) {
                    s_logger.info("The destination host is an Exadata machine.", new Object[0]);
                    m_asmInstance = DbCloneUtil.getAsmTargetName(EMSecurityContext.getConnection(), m_destCdb.getDbHost().getName());

                    if (!DbProvCommonUtil.isNullOrEmpty(m_asmInstance)) {
                        s_logger.info("ASM Instance associated with the destination host: " + m_asmInstance, new Object[0]);

                        if (CredsUtil.isPrefCredsSet("ASMCredsSYSDBA", m_asmInstance, "osm_instance")) {
                            s_logger.info("Preferred credentials are set for ASM.", new Object[0]);
                            m_destAsmCredsName = "Preferred Credentials";
                        }
                    } else {
                        // Cleared so saveDestStorageDetails does not use an ASM name from an
                        // earlier lookup.
                        s_logger.severe("No managed ASM instance associated with the DB.", new Object[0]);
                        m_asmInstance = null;
                    }
                }

                // TDE is checked on the destination CDB target itself, not on a PDB.
                m_destTdeEnabled = PDBConfigUtil.isDbTargetTdeEnabled(EMSecurityContext.getConnection(), m_destCdb.getTargetName(), m_destCdb.getTargetType());

                //  Upgrade
                m_upgrade = DbCloneMgmtUtil.isDestVersionHigher(m_srcCdb.getVersion(), m_destCdb.getVersion());

                //  DB Link enabled
                if (!m_destCdb.getTargetName().equals(m_srcCdb.getTargetName())) {
                    // Only ever set to true here; choosing the source CDB afterwards does not
                    // clear it.
                    m_displayDbLinkOption = true;
                }
            }
        }
        catch(Exception e) {
            s_logger.severe("Error initializing destination CDB details: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the credential name joined to its owner as "name:owner", e.g. "CLONE_CRED:SYSMAN".
     * If the owner lookup throws, the error is logged and the result ends with a bare colon, such
     * as "CLONE_CRED:".
     */
    private String getFormattedCredNameForDp(EMCredentialReference credRef, String credName) {
        String credOwner = "";

        try {
            credOwner = DbCloneUtil.getCredOwner(credRef);
        } catch(Exception e) {
            s_logger.severe("Error while retieving owner for credential: " + credName, e);
        }

        return credName + ":" + credOwner;
    }

    /**
     * Writes source CDB and PDB details, named source credentials, cloud transfer settings and the
     * test master or snapshot flag. Values go in as string variables with the third argument
     * false, and the CDB and PDB objects go in as custom attributes.
     */
    private void saveSrcDetails(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException {
        //  SOURCE CDB
        //  Save source CDB details
        runtimeBean.addCustomAttribute("PDB_CLONE_SRC_CDB", m_srcCdb);
        // Source CDB name, type and host are written from m_srcCdb, so initSrcDetails must have
        // built it.
        runtimeBean.setStringValue("SRC_CDB_TARGET", m_srcCdb.getTargetName(), false);
        runtimeBean.setStringValue("SRC_CDB_TYPE", m_srcCdb.getTargetType(), false);
        runtimeBean.setStringValue("SRC_HOST", m_srcCdb.getDbHost().getName(), false);

        //  SOURCE PDB
        //  Source PDB details
        runtimeBean.setStringValue("SRC_PDB_TARGET", m_srcPdb.getName(), false);
        runtimeBean.addCustomAttribute("PDB_CLONE_SRC_PDB", m_srcPdb);

        //  SOURCE CDB CREDENTIALS
        if (!"Preferred Credentials".equals(m_srcCdbCredsName)) {
            // Only a named credential is written; with the preferred marker the variable is left
            // out.
            runtimeBean.setStringValue("SRC_CDB_CREDS", getFormattedCredNameForDp(m_srcCdb.getDbCredRef(), m_srcCdbCredsName), false);
        }

        //  SOURCE OPC DETAILS
        if (m_srcOpc) {
            runtimeBean.setStringValue("IS_SOURCE_OPC", "Y", false);
        }

        //  SOURCE CDB HOST CREDENTIALS
        if ((m_upgrade || !isDbVersionGreaterThanOrEquals122() && isSrcTdeEnabled())
                && !"Preferred Credentials".equals(m_srcHostCredsName)) {
            // Host credentials are needed when upgrading, or on the older version path with TDE;
            // the && binds the TDE test before the ||, and a preferred marker skips the write in
            // both cases.
            runtimeBean.setStringValue("SRC_HOST_CREDS", getFormattedCredNameForDp(m_srcCdb.getDbHost().getCreds(), m_srcHostCredsName), false);
        }

        //  SOURCE WALLET PASSWORD DETAILS
        if (!isDbVersionGreaterThanOrEquals122() && isSrcTdeEnabled()) {
            // The source wallet password is written only on the older version path with TDE,
            // matching the condition above.
            runtimeBean.setStringValue("SRC_WALLET_PWD", m_srcWalletPassword, false);
        }

        //  PDB CLONE TO / FROM CLOUD
        if ((isCloneFromCloud() || isCloneToCloud())) {
            // Cloud clones are written as "OSIMAGE" backups staged in the backup location found in
            // initSrcData.
            runtimeBean.setStringValue("BACKUP_TYPE", "OSIMAGE", false);
            runtimeBean.setStringValue("SRC_WORK_DIR", getBackupLocation(), false);

            // Gateway variables are written only when initHybridGatewayDetails accepted a complete
            // property.
            if (m_hybridCloudGateway) {
                runtimeBean.setStringValue("FORWARDER_HOST", m_hybridCloudGatewayBean.getHost(), false);
    
                // The gateway credential name can be the marker too, in which case
                // FORWARDER_HOST_CREDS is left out.
                if (!"Preferred Credentials".equals(m_hybridCloudGatewayBean.getHostCredsName())) {
                    runtimeBean.setStringValue("FORWARDER_HOST_CREDS", getFormattedCredNameForDp(m_hybridCloudGatewayBean.getHostCredRef(), m_hybridCloudGatewayBean.getHostCredsName()), false);
                }
    
                runtimeBean.setStringValue("FORWARDER_STAGE_LOCATION", m_hybridCloudGatewayBean.getTmpStagingLoc(), false);
            }

        } else {
            //  PDB CLONE PRIMARY CATEGORY: PLUGGABLE DATABASE TEST MASTER
            if (isTestMaster()) {
                // Test master and snapshot flags are exclusive and only written for non-cloud
                // categories.
                runtimeBean.setStringValue("IS_CREATE_AS_TEST_MASTER", "true", false);
            }
            else if (isSnapshotClone()) {
                runtimeBean.setStringValue("IS_SNAPSHOT_COPY", "true", false);
            }
        }

    }

    /**
     * Writes the destination PDB name and display name; the admin name and password are written
     * only for non-refreshable clones.
     */
    private void saveDestPdbIdentification(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException {
        //  PDB CLONE DESTINATION DETAILS
        runtimeBean.setStringValue("DEST_PDB_NAME", m_destPdbName, false);
        runtimeBean.setStringValue("DEST_PDB_DISPLAY_NAME", m_destPdbDisplayName, false);

        //  COMMON PDB CLONE DETAILS
        if (!m_refreshableClone) {
            runtimeBean.setStringValue("DEST_PDB_ADMIN_NAME", m_pdbAdminUserName, false);
            runtimeBean.setStringValue("DEST_PDB_ADMIN_PWD", m_pdbAdminPwd, false);
        }
    }

    /**
     * Picks the destination CDB, the chosen one or the source when the CDBs are the same, and
     * writes its target, host, DB link, credentials, storage, TDE wallet, refresh and hot-clone
     * values, then sets the procedure instance name. In the same-CDB case it also overwrites the
     * destination OPC, host type and TDE flags with the source values before they are read below.
     */
    private void saveDestCdbDetails(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException {
        ConsolidatedDB destCdb = null;
        String destCdbCredsName = null;

        // The flag set in defaultDestData or by the caller decides which CDB object is written as
        // destination.
        if (m_srcDestCdbDifferent) {
            destCdb = m_destCdb;
            destCdbCredsName = m_destCdbCredsName;
        } else {
            // This branch changes state: values set earlier through setDestOpc, setDestExadata or
            // setDestTdeEnabled are replaced by the source ones.
            destCdb = m_srcCdb;
            destCdbCredsName = m_srcCdbCredsName;
            m_destOpc = m_srcOpc;
            m_destExadata = m_srcExadata;
            m_destTdeEnabled = m_srcTdeEnabled;
        }

        // The placeholder from defaultDestData has a null name and type and no host, so a
        // different-CDB flow needs a real destination chosen first.
        runtimeBean.setStringValue("DEST_CDB_TARGET", destCdb.getTargetName(), false);
        runtimeBean.setStringValue("DEST_CDB_TYPE", destCdb.getTargetType(), false);
        runtimeBean.setStringValue("DEST_HOST", destCdb.getDbHost().getName(), false);

        if (m_useExistingDbLink) {
            runtimeBean.setStringValue("EXISTING_DB_LINK_NAME", m_existingDbLink, false);
        }

        // Same rule as for the source: the preferred marker means the variable is omitted.
        if (!"Preferred Credentials".equals(destCdbCredsName)) {
            runtimeBean.setStringValue("DEST_CDB_CREDS", getFormattedCredNameForDp(destCdb.getDbCredRef(), destCdbCredsName), false);
        }

        try {
            // Missing references are filled with preferred-credential references so storage
            // lookups have something to connect with; these are stored on the CDB and host
            // objects, not in this state.
            if (destCdb.getDbCredRef() == null) {
                EMCredentialReference destCdbCredRef = DbProvCommonUtil.getCredentialReference("", destCdb.getTargetName(), destCdb.getTargetType(), "DBCredsSYSDBA");
                destCdb.setDbCredRef(destCdbCredRef);
            }

            EMCredentialReference destHostCredRef = destCdb.getDbHost().getCreds();

            // The host reference always uses the "host" target type, even for RAC CDBs.
            if (destHostCredRef == null) {
                destHostCredRef = DbProvCommonUtil.getCredentialReference("", destCdb.getDbHost().getName(), "host", "HostCredsNormal");
                destCdb.getDbHost().setCreds(destHostCredRef);
            }

            // Written with the reference resolved just above, so a named credential gets its owner
            // from that reference.
            if (!"Preferred Credentials".equals(m_destHostCredsName)) {
                runtimeBean.setStringValue("DEST_HOST_CREDS", getFormattedCredNameForDp(destHostCredRef, m_destHostCredsName), false);
            }

            // ASM named credentials are written only for destination hosts reported by
            // isExadataMachine.
            if (m_destExadata && !"Preferred Credentials".equals(m_destAsmCredsName)) {
                runtimeBean.setStringValue("DEST_SYSASM_NAMED_CREDS", getFormattedCredNameForDp(m_destAsmCredRef, m_destAsmCredsName), false);
            }

            // Runs after the same-CDB copy above, so it sees the final m_destExadata value; a
            // credential exception before it skips both the storage details and the host-type
            // attribute.
            saveDestStorageDetails(runtimeBean, destCdb);

            //  Save whether destination host is an Exadata machine
            runtimeBean.addCustomAttribute("PDB_CLONE_IS_EXADATA_HOST", m_destExadata);
        } catch (SQLException e) {
            // Credential and SQL failures are logged; the method goes on to write wallet, refresh
            // and naming values.
            s_logger.severe("Exception while fetching credential details: " + e.getMessage(), e);
        } catch (EMCredentialException e) {
            s_logger.severe("Exception while fetching credential details: " + e.getMessage(), e);
        }

        //  Wallet Password
        if (m_destTdeEnabled) {
            // The wallet password is written whenever the final destination TDE flag is true, even
            // if it was never set.
            runtimeBean.setStringValue("DEST_WALLET_PWD", m_destWalletPassword, false);
        }

        //  Refresh
        if (m_refreshableClone) {
            // The frequency is written as unit then frequency, e.g. "WEEK:1".
            runtimeBean.setStringValue("REFRESH_MODE", m_refreshMode, false);

            if ("AUTO".equals(m_refreshMode)) {
                runtimeBean.setStringValue("AUTO_REFRESH_FREQUENCY", m_autoRefreshUnit + ":" + m_autoRefreshFreq, false);
            }
        } else {
            // Non-refreshable clones write both refresh variables as null.
            runtimeBean.setStringValue("REFRESH_MODE", null, false);
            runtimeBean.setStringValue("AUTO_REFRESH_FREQUENCY", null, false);
        }

        //  Flag to determine if Exadata FastClone / Hot Clone operation to be performed
        if (m_srcHotClonePrereq && m_destHotClonePrereq) {
            // Only when both checks passed; otherwise the attribute is not added at all.
            runtimeBean.addCustomAttribute("PDB_HOT_CLONEABLE", "Y");
        }

        //  Generate DP Name & set
        String dpInstName = PdbCloneUtil.generateDpName(m_cloneCategory);
        s_logger.info("DP Instance name generated is: " + dpInstName, new Object[0]);
        // The instance name is generated from the clone category on every save.
        runtimeBean.setProcedureInstanceName(dpInstName);
    }

    /**
     * Finds where the destination PDB's files go and writes DEST_LOCATION and the destination CDB
     * attribute. On hosts reported by isExadataMachine it picks the first sparse disk group for
     * snapshot clones and the first non-sparse one otherwise, as "+NAME". Elsewhere it uses the
     * OMF location or queries the CDB's datafile area, lists ASM disk groups for locations
     * starting with "+", and appends the PDB name to plain directories.
     */
    private void saveDestStorageDetails(ProvisioningRuntimeBean runtimeBean, ConsolidatedDB destCdb) throws LockedVariableException, ProcedureVariableNotFoundException {
        String destLocation = null;

        // On this path the host credential is written as ASM_HOST_NORMAL_NAMED_CRED as well,
        // unless it is the preferred marker.
        if (m_destExadata) {
            if (!"Preferred Credentials".equals(m_destHostCredsName)) {
                runtimeBean.setStringValue("ASM_HOST_NORMAL_NAMED_CRED", getFormattedCredNameForDp(destCdb.getDbHost().getCreds(), m_destHostCredsName), false);
            }

            try {
                // Resolved only for the preferred marker; a named ASM credential must already be
                // set through setDestAsmCredRef.
                if ("Preferred Credentials".equals(m_destAsmCredsName)) {
                    m_destAsmCredRef = DbProvCommonUtil.getCredentialReference("", m_asmInstance, "osm_instance", "ASMCredsSYSDBA");
                }

                // All disk groups and sparse groups are both stored as attributes, whichever clone
                // type is chosen.
                List<DiskGroupAttributes> allDiskGroups = DbCloneUtil.getListOfAsmDiskGroups(EMSecurityContext.getConnection(), m_asmInstance);
                runtimeBean.addCustomAttribute("PDB_CLONE_ALL_ASM_DISK_GROUPS", allDiskGroups);

                List<DiskGroupAttributes> sparseDiskGroups = DbProvCommonUtil.getListOfAsmSparseDiskGroups(m_asmInstance, m_destAsmCredRef);
                runtimeBean.addCustomAttribute("PDB_CLONE_ASM_SPARSE_DISK_GROUPS", sparseDiskGroups);

                // Example: sparse groups [SPARSE1, SPARSE2] give "+SPARSE1". With no sparse groups
                // destLocation stays null and DEST_LOCATION is written as null.
                if ("snapshot_clone_pdb".equals(m_cloneCategory)) {
                    if (sparseDiskGroups.size() > 0) {
                        destLocation = "+" + sparseDiskGroups.get(0).getDgName();
                    } else {
                        s_logger.severe("Could not find Sparse Disk Groups on the destination ASM.", new Object[0]);
                    }
                } else {
                    // Example: all groups [DATA, RECO, SPARSE1] with sparse [SPARSE1] leave [DATA,
                    // RECO], so the location is "+DATA".
                    List<DiskGroupAttributes> nonSparseDiskGroups = getFilteredSparseDiskGroups(allDiskGroups, sparseDiskGroups);
                    runtimeBean.addCustomAttribute("PDB_CLONE_ASM_NON_SPARSE_DISK_GROUPS", nonSparseDiskGroups);

                    if (nonSparseDiskGroups.size() > 0) {
                        destLocation = "+" + nonSparseDiskGroups.get(0).getDgName();
                    } else {
                        s_logger.severe("Could not find non Sparse Disk Groups on the destination ASM.", new Object[0]);
                    }
                }
            } catch (SQLException e) {
                s_logger.severe("Error while getting ASM Disk Group details: " + e.getMessage(), e);
            } catch (EMCredentialException e) {
                s_logger.severe("Error while getting database credentials: " + e.getMessage(), e);
            }
        } else {
            // The OMF location was stored on the CDB object by prepareSourceCdbObject; destination
            // CDBs loaded through setDestCdbDetails get it only if the model sets it.
            if (destCdb.isUsesOmf()) {
                destLocation = destCdb.getOmfLocation();
            } else {
                EMConnection conn = null;

                try {
                    // Needs the SYSDBA reference set in saveDestCdbDetails; connection or
                    // credential failures are logged and leave destLocation null.
                    conn = (EMConnection)DBConnectionUtil.getConnection(destCdb.getTargetName(), destCdb.getTargetType(), destCdb.getDbCredRef().getCredential(), EMSecurityContext.getConnection());
                    destLocation = PdbCloneUtil.getDefaultCdbDatafileArea(conn);
                    s_logger.info("The default (non-OMF) storage location of the" +
                                  "destination CDB is: " + destLocation, new Object[0]);
                } catch (SQLException e) {
                    s_logger.severe("Error while connecting to the destination CDB: " + e.getMessage(), e);
                } catch (InvalidArgumentException e) {
                    s_logger.severe("Error while connecting to the destination CDB: " + e.getMessage(), e);
                } catch (EMCredentialException e) {
                    s_logger.severe("Error while getting database credentials: " + e.getMessage(), e);
                } finally {
                    // The connection is closed in every case, including when opening it failed and
                    // conn is still null.
                    JDBCUtil.close(conn);
                }
            }

            // A null or empty location is written as is, with no disk group list and no PDB name
            // suffix.
            if (!DbProvCommonUtil.isNullOrEmpty(destLocation)) {
                // A location starting with "+" is treated as an ASM disk group, so the disk group
                // list comes from the ASM instance on the destination host and the location is
                // kept unchanged.
                if (destLocation.startsWith("+")) {
                    List<DiskGroupAttributes> allDiskGroups = null;

                    try {
                        // An exception here is logged and the attribute is not added, but
                        // DEST_LOCATION is still written.
                        String asmInstance = DbCloneUtil.getAsmTargetName(EMSecurityContext.getConnection(), destCdb.getDbHost().getName());
                        allDiskGroups = DbCloneUtil.getListOfAsmDiskGroups(EMSecurityContext.getConnection(), asmInstance);
                        runtimeBean.addCustomAttribute("PDB_CLONE_ALL_ASM_DISK_GROUPS", allDiskGroups);
                    }
                    catch(Exception e) {
                        s_logger.severe("Error while getting ASM Disk Group details: " + e.getMessage(), e);
                    }
                } else if (!destCdb.isUsesOmf()) {
                    // The separator is chosen from the location string itself, and added only when
                    // missing.
                    String separator = ConfigUtil.getFileSeparator(destLocation);

                    if (!destLocation.endsWith(separator)) {
                        destLocation = destLocation + separator;
                    }
                    // Example: with a "/" separator, "/u01/oradata" becomes
                    // "/u01/oradata/SALE_CL3"; the PDB name must be final before saving.
                    destLocation = destLocation + m_destPdbName;
                }
            }
        }
        s_logger.info("The database files storage location of the destination PDB is: " + destLocation, new Object[0]);
        // Written even when null, so the procedure always receives this variable.
        runtimeBean.setStringValue("DEST_LOCATION", destLocation, false);
        runtimeBean.addCustomAttribute("PDB_CLONE_DEST_CDB", destCdb);
    }

    /**
     * The five category checks below compare the clone category exactly and are false while it is
     * null.
     */
    public boolean isCloneToCloud() {
        return "clone_pdb_to_cloud".equals(m_cloneCategory);
    }

    public boolean isCloneFromCloud() {
        return "clone_pdb_from_cloud".equals(m_cloneCategory);
    }

    public boolean isFullClone() {
        return "full_clone_pdb".equals(m_cloneCategory);
    }

    public boolean isTestMaster() {
        return "create_tm_pdb".equals(m_cloneCategory);
    }

    public boolean isSnapshotClone() {
        return "snapshot_clone_pdb".equals(m_cloneCategory);
    }

    /**
     * Returns the disk groups from allDiskGroups whose names do not match any sparse group
     * ignoring case, keeping their order. Each group is compared with every sparse group, and an
     * empty sparse list returns all groups.
     */
    private List<DiskGroupAttributes> getFilteredSparseDiskGroups(List<DiskGroupAttributes> allDiskGroups, List<DiskGroupAttributes> sparseDiskGroups) {
        List<DiskGroupAttributes> filteredDiskGroups = new ArrayList<DiskGroupAttributes>();

        for (DiskGroupAttributes diskGroup : allDiskGroups)
        {
            boolean normalDiskGroup = true;

            for (DiskGroupAttributes sparseDiskGroup : sparseDiskGroups)
            {
                // Names are compared ignoring case, so "data" and "DATA" count as the same group.
                if (diskGroup.getDgName().equalsIgnoreCase(sparseDiskGroup.getDgName()))
                {
                    normalDiskGroup = false;
                    break;
                }
            }    

            if (normalDiskGroup)
            {
                filteredDiskGroups.add(diskGroup);
            }
        }

        return filteredDiskGroups;
    }

    public ProvisioningValidator getValidator() {
        return m_validator;
    }

    /**
     * Order matters: saveDestCdbDetails runs last because it copies source flags into the
     * destination fields and sets the procedure instance name.
     */
    public void saveStateData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException {
        //  Source CDB & PDB details
        saveSrcDetails(runtimeBean);

        //  Save Destination PDB details
        saveDestPdbIdentification(runtimeBean);

        //  Save destination CDB details
        saveDestCdbDetails(runtimeBean);
    }

    /**
     * Both load methods are empty, so this state never reads values back from a procedure.
     */
    public void loadData() {
    }

    public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean) {
    }

    public void setSrcCdbCredsName(String m_srcCdbCredsName) {
        this.m_srcCdbCredsName = m_srcCdbCredsName;
    }

    public String getSrcCdbCredsName() {
        return m_srcCdbCredsName;
    }

    public void setDestPdbDisplayName(String m_destPdbDisplayName) {
        this.m_destPdbDisplayName = m_destPdbDisplayName;
    }

    public String getDestPdbDisplayName() {
        return m_destPdbDisplayName;
    }

    /**
     * The name is used for DEST_PDB_NAME and also appended to non-OMF file locations.
     */
    public void setDestPdbName(String m_destPdbName) {
        this.m_destPdbName = m_destPdbName;
    }

    public String getDestPdbName() {
        return m_destPdbName;
    }

    public void setDestCdb(ConsolidatedDB m_destCdb) {
        this.m_destCdb = m_destCdb;
    }

    public ConsolidatedDB getDestCdb() {
        return m_destCdb;
    }

    public void setDestCdbCredsName(String m_destCdbCredsName) {
        this.m_destCdbCredsName = m_destCdbCredsName;
    }

    public String getDestCdbCredsName() {
        return m_destCdbCredsName;
    }

    public void setSrcCdb(ConsolidatedDB m_srcCdb) {
        this.m_srcCdb = m_srcCdb;
    }

    public ConsolidatedDB getSrcCdb() {
        return m_srcCdb;
    }

    public void setSrcPdb(TargetInstance m_srcPdb) {
        this.m_srcPdb = m_srcPdb;
    }

    public TargetInstance getSrcPdb() {
        return m_srcPdb;
    }

    /**
     * Changing this after initialisation decides whether m_destCdb or the source CDB is saved as
     * destination.
     */
    public void setSrcDestCdbDifferent(boolean m_srcDestCdbDifferent) {
        this.m_srcDestCdbDifferent = m_srcDestCdbDifferent;
    }

    public boolean isSrcDestCdbDifferent() {
        return m_srcDestCdbDifferent;
    }

    public void setDestHostCredsName(String m_destHostCredsName) {
        this.m_destHostCredsName = m_destHostCredsName;
    }

    public String getDestHostCredsName() {
        return m_destHostCredsName;
    }

    public void setDestAsmCredsName(String m_destAsmCredsName) {
        this.m_destAsmCredsName = m_destAsmCredsName;
    }

    public String getDestAsmCredsName() {
        return m_destAsmCredsName;
    }

    public void setDestAsmCredRef(EMCredentialReference m_destAsmCredRef) {
        this.m_destAsmCredRef = m_destAsmCredRef;
    }

    public EMCredentialReference getDestAsmCredRef() {
        return m_destAsmCredRef;
    }

    public PdbSrcDestModel getSrcDestModel() {
        return m_srcDestModel;
    }

    /**
     * Must be set before initSrcDetails, because the hot-clone checks, the cloud branches and the
     * default name suffixes all read it.
     */
    public void setCloneCategory(String m_cloneCategory) {
        this.m_cloneCategory = m_cloneCategory;
    }

    public String getCloneCategory() {
        return m_cloneCategory;
    }

    public void setAsmInstance(String m_asmInstance) {
        this.m_asmInstance = m_asmInstance;
    }

    public String getAsmInstance() {
        return m_asmInstance;
    }

    public void setSrcHostCredsName(String m_srcHostCredsName) {
        this.m_srcHostCredsName = m_srcHostCredsName;
    }

    public String getSrcHostCredsName() {
        return m_srcHostCredsName;
    }

    public void setPdbAdminUserName(String m_pdbAdminUserName) {
        this.m_pdbAdminUserName = m_pdbAdminUserName;
    }

    public String getPdbAdminUserName() {
        return m_pdbAdminUserName;
    }

    public void setPdbAdminPwd(String m_pdbAdminPwd) {
        this.m_pdbAdminPwd = m_pdbAdminPwd;
    }

    public String getPdbAdminPwd() {
        return m_pdbAdminPwd;
    }

    public void setPdbAdminConfPwd(String m_pdbAdminConfPwd) {
        this.m_pdbAdminConfPwd = m_pdbAdminConfPwd;
    }

    public String getPdbAdminConfPwd() {
        return m_pdbAdminConfPwd;
    }

    public boolean isDestOpc() {
        return m_destOpc;
    }

    /**
     * In a same-CDB clone saveDestCdbDetails replaces this with the source value.
     */
    public void setDestOpc(boolean m_destOpc) {
        this.m_destOpc = m_destOpc;
    }

    public void setSrcOpc(boolean m_srcOpc) {
        this.m_srcOpc = m_srcOpc;
    }

    public void setBackupLocation(String m_backupLocation) {
        this.m_backupLocation = m_backupLocation;
    }

    public String getBackupLocation() {
        return m_backupLocation;
    }

    public boolean isSrcOpc() {
        return m_srcOpc;
    }

    public void setSrcExadata(boolean m_srcExadata) {
        this.m_srcExadata = m_srcExadata;
    }

    public boolean isSrcExadata() {
        return m_srcExadata;
    }

    /**
     * In a same-CDB clone saveDestCdbDetails replaces this with the source value.
     */
    public void setDestExadata(boolean m_destExadata) {
        this.m_destExadata = m_destExadata;
    }

    public boolean isDestExadata() {
        return m_destExadata;
    }

    /**
     * Returns the list held by this state, not a copy.
     */
    public List<String> getCdbTargetGuidList() {
        return m_cdbTargetGuidList;
    }

    public void setDisplayDbLinkOption(boolean m_displayDbLinkOption) {
        this.m_displayDbLinkOption = m_displayDbLinkOption;
    }

    public boolean isDisplayDbLinkOption() {
        return m_displayDbLinkOption;
    }

    public void setUseExistingDbLink(boolean m_useExistingDbLink) {
        this.m_useExistingDbLink = m_useExistingDbLink;
    }

    public boolean isUseExistingDbLink() {
        return m_useExistingDbLink;
    }

    public void setExistingDbLink(String m_existingDbLink) {
        this.m_existingDbLink = m_existingDbLink;
    }

    public String getExistingDbLink() {
        return m_existingDbLink;
    }

    public void setHybridCloudGateway(boolean m_hybridCloudGateway) {
        this.m_hybridCloudGateway = m_hybridCloudGateway;
    }

    public boolean isHybridCloudGateway() {
        return m_hybridCloudGateway;
    }

    public void setHybridCloudGatewayBean(HybridCloudGatewayBean m_hybridCloudGatewayBean) {
        this.m_hybridCloudGatewayBean = m_hybridCloudGatewayBean;
    }

    public HybridCloudGatewayBean getHybridCloudGatewayBean() {
        return m_hybridCloudGatewayBean;
    }

    public void setHybridCloudGatewayCredsBean(EMCredsSegmentBean m_hybridCloudGatewayCredsBean) {
        this.m_hybridCloudGatewayCredsBean = m_hybridCloudGatewayCredsBean;
    }

    public EMCredsSegmentBean getHybridCloudGatewayCredsBean() {
        return m_hybridCloudGatewayCredsBean;
    }

    public void setSrcCdbCredsBean(EMCredsSegmentBean m_srcCdbCredsBean) {
        this.m_srcCdbCredsBean = m_srcCdbCredsBean;
    }

    public EMCredsSegmentBean getSrcCdbCredsBean() {
        return m_srcCdbCredsBean;
    }

    public void setSrcHostCredsBean(EMCredsSegmentBean m_srcHostCredsBean) {
        this.m_srcHostCredsBean = m_srcHostCredsBean;
    }

    public EMCredsSegmentBean getSrcHostCredsBean() {
        return m_srcHostCredsBean;
    }

    public void setDestCdbCredsBean(EMCredsSegmentBean m_destCdbCredsBean) {
        this.m_destCdbCredsBean = m_destCdbCredsBean;
    }

    public EMCredsSegmentBean getDestCdbCredsBean() {
        return m_destCdbCredsBean;
    }

    public void setDestHostCredsBean(EMCredsSegmentBean m_destHostCredsBean) {
        this.m_destHostCredsBean = m_destHostCredsBean;
    }

    public EMCredsSegmentBean getDestHostCredsBean() {
        return m_destHostCredsBean;
    }

    public void setDestAsmCredsBean(EMCredsSegmentBean m_destAsmCredsBean) {
        this.m_destAsmCredsBean = m_destAsmCredsBean;
    }

    public EMCredsSegmentBean getDestAsmCredsBean() {
        return m_destAsmCredsBean;
    }

    public void setSrcHotClonePrereq(boolean m_srcHotClonePrereq) {
        this.m_srcHotClonePrereq = m_srcHotClonePrereq;
    }

    public boolean isSrcHotClonePrereq() {
        return m_srcHotClonePrereq;
    }

    public void setDestHotClonePrereq(boolean m_destHotClonePrereq) {
        this.m_destHotClonePrereq = m_destHotClonePrereq;
    }

    public boolean isDestHotClonePrereq() {
        return m_destHotClonePrereq;
    }

    /**
     * When set, the admin user and password are not written and refresh values are.
     */
    public void setRefreshableClone(boolean m_refreshableClone) {
        this.m_refreshableClone = m_refreshableClone;
    }

    public boolean isRefreshableClone() {
        return m_refreshableClone;
    }

    /**
     * Only "AUTO" makes AUTO_REFRESH_FREQUENCY get written.
     */
    public void setRefreshMode(String m_refreshMode) {
        this.m_refreshMode = m_refreshMode;
    }

    public String getRefreshMode() {
        return m_refreshMode;
    }

    public boolean isDbVersionGreaterThanOrEquals122() {
        return m_dbVersionGreaterThanOrEquals122;
    }

    /**
     * Joined after the unit as "unit:frequency" when the refresh mode is "AUTO".
     */
    public void setAutoRefreshFreq(String m_autoRefreshFreq) {
        this.m_autoRefreshFreq = m_autoRefreshFreq;
    }

    public String getAutoRefreshFreq() {
        return m_autoRefreshFreq;
    }

    public void setAutoRefreshUnit(String m_autoRefreshUnit) {
        this.m_autoRefreshUnit = m_autoRefreshUnit;
    }

    public String getAutoRefreshUnit() {
        return m_autoRefreshUnit;
    }

    public void setSrcTdeEnabled(boolean m_srcTdeEnabled) {
        this.m_srcTdeEnabled = m_srcTdeEnabled;
    }

    public boolean isSrcTdeEnabled() {
        return m_srcTdeEnabled;
    }

    /**
     * Written only when the source has TDE and the version flag is false.
     */
    public void setSrcWalletPassword(String m_srcWalletPassword) {
        this.m_srcWalletPassword = m_srcWalletPassword;
    }

    public String getSrcWalletPassword() {
        return m_srcWalletPassword;
    }

    /**
     * In a same-CDB clone saveDestCdbDetails replaces this with the source value.
     */
    public void setDestTdeEnabled(boolean m_destTdeEnabled) {
        this.m_destTdeEnabled = m_destTdeEnabled;
    }

    public boolean isDestTdeEnabled() {
        return m_destTdeEnabled;
    }

    public void setDestWalletPassword(String m_destWalletPassword) {
        this.m_destWalletPassword = m_destWalletPassword;
    }

    public String getDestWalletPassword() {
        return m_destWalletPassword;
    }

    public void setUpgrade(boolean m_upgrade) {
        this.m_upgrade = m_upgrade;
    }

    public boolean isUpgrade() {
        return m_upgrade;
    }
}
