/*
 * Turns the variables of a deployment procedure's configuration into display fields and row tables
 * for a cluster provisioning review page. Setting a ProcedureConfiguration starts the whole
 * rebuild. updateDataFromDPVariables reads the variables into flags, strings and string-list
 * tables, then getTargetSelectorData takes the selected hosts from the page-flow configure model.
 * setWindowsFlag then looks up the platform of the first of those hosts, so the three calls must
 * run in that order. Getters return the cached results, except notifications, the compliance
 * standard and the CVU usage location, which are computed on each call.
 */
package oracle.sysman.db.provisioning.ui.view.rac;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.faces.application.FacesMessage;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvModel;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetData;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetDataList;
import oracle.sysman.db.provisioning.model.sidb.dp.rb.DbProvisioningDPErrMsg;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.pagemodel.common.configstd.DbProvisioningConfigStdPageModel;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningRACReviewBean implements DbProvisioningUIPageInterface
{
    /**
     * Source of every DP variable read here. getDPVariable dereferences it, so reads are only
     * valid after setProcedureConfiguration has stored a non-null value.
     */
    private ProcedureConfiguration procedureConfiguration;

    /**
     * Raw TARGET_HOST_LIST value, read without the empty-string conversion, so it can be null. A
     * null or empty value is what turns enableSubmit off.
     */
    private String                 hostsSelected;

    private String                 additionalParams;
    
    /**
     * Refreshed only when GI is deployed, ASM is configured or GI is configured. Otherwise it
     * keeps whatever value it held before.
     */
    private String                 giAdditionalParams;

    private String                 workDir;

    //  [0] - Grid Infrastructure / Oracle Database, 
    //  [1] - Oracle Base Location, [2] - Oracle Home Location
    //  [3] - Normal Host Credentials, [4] - Privileged Host Credentials
    private List<List<String>>     destData;

    /**
     * Derived from DEPLOY_MODE: DEPLOY_GI or DEPLOY_BOTH set it, and DEPLOY_BOTH also sets
     * deployDb.
     */
    private boolean                deployGi;

    private boolean                deployDb;

    private boolean                configureGi;
    /**
     * True when either RAC_STORAGE_TYPE or GI_STORAGE_TYPE equals "1". Unlike configureGi, it does
     * not depend on CONFIGURE_MODE.
     */
    private boolean                configureAsm;

    private boolean                configureDb;

    private String                 sourceType;

    private String                 clusterName;

    private String                 scanPort;

    private String                 scanName;

    private String                 gnsEnabled;

    private String                 gnsSubSystem;

    private String                 gnsVipAddress;

    private String                 giStorageType;

    private String                 ocrRedundancy;

    private String                 ocrLoc1;

    private String                 ocrLoc2;

    private String                 ocrLoc3;

    private String                 vdskRedundancy;

    private String                 vdskLoc1;

    private String                 vdskLoc2;

    private String                 vdskLoc3;

    /**
     * Rows of [interface name, subnet, type label] built by getInterfaceList. The list is replaced
     * only when GI is deployed and INTERFACE_PARAM_VALUE is non-empty; otherwise the earlier list,
     * or null, remains.
     */
    private List<List<String>>     nwIntfList;

    //  [0] - Grid Infrastructure / Oracle Database, [1] - Reference Host Name, 
    //  [2] - Oracle Home Location, 
    //  [3] - Exclude File Pattern, [4] - Working Directory on Reference Host
    private List<List<String>>     sourceData;

    // [0]- Disk Group Name [1] - ASM Disks [2] - Redundancy
    private List<List<String>>     asmData;

    private String                 ocrVdskDiskGroup;

    private String                 asmfdConfig;

    /**
     * Set only when the Windows security user option is "true" and the decline option is "false".
     * Otherwise it keeps its previous value, which starts as null.
     */
    private String                 winsecUser;

    private List<String>           notifications;

    private String                 customCvuComp;

    /**
     * Cached label that getCvuUsageLocation overwrites on each read from cvuFromOH and
     * customCvuComp.
     */
    private String                 cvuUsageLocation;

    private String                 cvuFromOH;

    private DbProvisioningResourceMapperBean resMapper = new DbProvisioningResourceMapperBean();

    private static Logger          m_log               = Logger.getLogger(DbProvisioningRACReviewBean.class);

    /**
     * Enabled again on each rebuild from the dp variables; checkAndUpdateSubmitOption can only turn
     * it off.
     */
    private boolean                enableSubmit        = true;

    /**
     * Hosts picked in the target selector. They are replaced only by a non-empty list from the
     * configure model, and setWindowsFlag reads the first entry.
     */
    private List<DbProvisioningTargetData> hostList;

    /**
     * Rows of [localized group label, OS group name]. The inventory group row is always first.
     */
    private List<List<String>>     groupList;

    private String                 prereqOnlyDP;

    /**
     * Stays false unless the platform lookup for the first host returns exactly one result that
     * reports Windows.
     */
    private boolean                windows = false;

    /**
     * Constructor
     */
    public DbProvisioningRACReviewBean()
    {
        // Construction only logs. All fields are filled later, when setProcedureConfiguration
        // receives a non-null configuration.
        m_log.info("In Constructor");
    }

    /**
     * Convenience method to get resource string from resource key.
     */
    private String getResString(String resID)
    {
        // Looks the key up in the resource mapper and casts the result to String, so the mapper
        // must hold a String for the key.
        return (String) resMapper.get(resID);
    }

    /**
     * Convenience method to get a value from a DP variable.
     * If the value is not found or NULL then "" is returned (this to avoid displaying NULL in the UI)
     */
    private String getDPVariable(String dpVarName)
    {
        // Null and empty results are both mapped to "", so callers never get null from this
        // helper. For the same reason, null checks on its result are always true.
        String retValue = DbProvCommonProcedureUtil.getVariableValueAsString(procedureConfiguration.getConfigData(), dpVarName);

        if (DbProvCommonUtil.isNullOrEmpty(retValue))
        {
            retValue = "";
        }

        return retValue;
    }

    /**
     * This method updates the program object data from the program data.
     */
    private void updateDataFromDPVariables()
    {
        // Reset first, so that a rebuild with a non-empty host list enables submit again after an
        // earlier rebuild turned it off.
        enableSubmit = true;
        // Read the host string from the dp variables
        hostsSelected = DbProvCommonProcedureUtil.getVariableValueAsString(procedureConfiguration.getConfigData(), "TARGET_HOST_LIST");

        // Submit is disabled when TARGET_HOST_LIST is null or empty. The flag only goes from true
        // to false during one rebuild, so once it is disabled it stays disabled until the next one.
        checkAndUpdateSubmitOption(hostsSelected);

        String deployMode = DbProvCommonProcedureUtil.getVariableValueAsString(procedureConfiguration.getConfigData(), "DEPLOY_MODE");
        // Plain equals checks, so an absent DEPLOY_MODE (null) leaves both deploy flags false. For
        // example, "DEPLOY_BOTH" sets both flags, while "DEPLOY_DB" sets only deployDb.
        deployGi = "DEPLOY_GI".equals(deployMode) || "DEPLOY_BOTH".equals(deployMode);
        deployDb = "DEPLOY_DB".equals(deployMode) || "DEPLOY_BOTH".equals(deployMode);

        String configureMode = DbProvCommonProcedureUtil.getVariableValueAsString(procedureConfiguration.getConfigData(), "CONFIGURE_MODE");
        String dbStorateType = DbProvCommonProcedureUtil.getVariableValueAsString(procedureConfiguration.getConfigData(), "RAC_STORAGE_TYPE");
        String giStorateType = DbProvCommonProcedureUtil.getVariableValueAsString(procedureConfiguration.getConfigData(), "GI_STORAGE_TYPE");
        
        // The storage-type strings are compared directly and can be null, which equals() handles
        // by returning false.
        configureAsm = "1".equals(dbStorateType) ||  "1".equals(giStorateType);
        // CONFIGURE_ASM or CONFIGURE_BOTH enables configureGi, and CONFIGURE_DB or CONFIGURE_BOTH
        // enables configureDb, mirroring the deploy-mode mapping.
        this.setConfigureGi("CONFIGURE_ASM".equals(configureMode) || "CONFIGURE_BOTH".equals(configureMode));
        configureDb = "CONFIGURE_DB".equals(configureMode) || "CONFIGURE_BOTH".equals(configureMode);

        List<String> rows = new ArrayList();
        // A new list on each rebuild, so rows from a previous configuration never carry over. It
        // holds zero, one or two rows, GI first.
        destData = new ArrayList<List<String>>();
        // Grid Infrastructure destination row if GI is deployed or ASM is configured
        if (deployGi || configureAsm)
        {
            rows = new ArrayList<String>();
            rows.add(getResString("DB_PROV_COMMON_GRID_INFRASTRUCTURE"));
            rows.add(getDPVariable("GI_ORACLE_BASE_LOC"));
            rows.add(getDPVariable("GI_ORACLE_HOME_LOC"));
            String normalCredname = getDPVariable("GI_HOST_NORMAL_CREDNAMES");
            // The fourth column shows the named normal credential when one is set; otherwise it
            // falls back to the preferred credential set, which may itself be "".
            if(!DbProvCommonUtil.isNullOrEmpty(normalCredname)){
                rows.add(getDPVariable("GI_HOST_NORMAL_CREDNAMES"));
            }
            else
            {    
            rows.add(getDPVariable("GI_HOST_PREF_CRED_SET"));
            }
            // The fifth column applies the same fallback for the privileged credential: a named
            // root credential first, then the root preferred credential set.
            String privCredname = getDPVariable("GI_HOST_ROOT_CREDNAMES");
            if(!DbProvCommonUtil.isNullOrEmpty(privCredname)){
                rows.add(getDPVariable("GI_HOST_ROOT_CREDNAMES"));
            }
            else{
                rows.add(getDPVariable("GI_HOST_ROOT_PREF_CRED_SET"));
            }
            destData.add(rows);
        }

        // The database row shares the same five-column layout as the GI row, so the table renders
        // both rows alike.
        if (deployDb || configureDb)
        {
            rows = new ArrayList<String>();
            rows.add(getResString("DB_PROV_COMMON_ORACLE_DATABASE"));
            rows.add(getDPVariable("DB_ORACLE_BASE_LOC"));
            rows.add(getDPVariable("DB_ORACLE_HOME_LOC"));
            String normalCredname = getDPVariable("DB_HOST_NORMAL_CREDNAMES");
            if(!DbProvCommonUtil.isNullOrEmpty(normalCredname)){
                rows.add(getDPVariable("DB_HOST_NORMAL_CREDNAMES"));
            }
            else{   
            rows.add(getDPVariable("DB_HOST_PREF_CRED_SET"));
            }
            String privCredname = getDPVariable("DB_HOST_ROOT_CREDNAMES");
            if(!DbProvCommonUtil.isNullOrEmpty(privCredname)){
                rows.add(getDPVariable("DB_HOST_ROOT_CREDNAMES"));
            }
            else{
                rows.add(getDPVariable("DB_HOST_ROOT_PREF_CRED_SET"));
            }
            
            destData.add(rows);
        }
        
        if("true".equals(getDPVariable("DB_WINDOWS_SECURITY_USER_OPTION")) && "false".equals(getDPVariable("DB_DECLINE_SECURITY_OPTION"))){
          // Prefers the named secure credential and falls back to the preferred credential set
          // when the name is empty.
          winsecUser = DbProvCommonUtil.isNullOrEmpty(getDPVariable("DB_WINDOWS_SECURE_NAMEDCRED")) ? getDPVariable("DB_WINDOWS_SECURE_PREFCREDSET"):getDPVariable("DB_WINDOWS_SECURE_NAMEDCRED");
        }

        additionalParams = getDPVariable("ADDITIONAL_PARAM");
        
        if (deployGi || configureAsm || configureGi)
        {
            giAdditionalParams = getDPVariable("GI_ADDITIONAL_PARAM");
        }

        workDir = getDPVariable("WORK_DIR_LOC");
        //
        // I.e. whether we are deploying or cloning. This
        // governs whether we are displaying  Location of Grid Infrastructure/Database 
        // software or Gold image Source Target, Location of Clone, Exclude Files Pattern and Working Directory
        // on Reference Host
        //
        sourceType = getDPVariable("SOURCE_TYPE");
        // Rebuilt on each pass. Its row shape depends on sourceType: five columns for
        // INSTALLED_HOME, two for SOFTWARE_LIBRARY. Any other value leaves the list empty.
        sourceData = new ArrayList<List<String>>();
        rows = new ArrayList();

        // The comparison ignores case, so "installed_home" also selects reference-host rows of
        // [label, host, home, exclude pattern, work directory].
        if (sourceType != null && sourceType.compareToIgnoreCase("INSTALLED_HOME") == 0)
        {
            if (deployGi)
            {
                rows = new ArrayList<String>();
                rows.add(getResString("DB_PROV_COMMON_GRID_INFRASTRUCTURE"));
                rows.add(getDPVariable("GI_REF_HOST_NAME"));
                rows.add(getDPVariable("SOURCE_GI_HOME_LOC"));
                rows.add(getDPVariable("GI_FILE_EXCLUDE_PATTERN"));
                rows.add(getDPVariable("GI_REF_HOST_WORK_DIR_LOC"));

                sourceData.add(rows);
            }

            if (deployDb)
            {
                rows = new ArrayList<String>();
                rows.add(getResString("DB_PROV_COMMON_ORACLE_DATABASE"));
                rows.add(getDPVariable("DB_REF_HOST_NAME"));
                rows.add(getDPVariable("SOURCE_DB_HOME_LOC"));
                rows.add(getDPVariable("DB_FILE_EXCLUDE_PATTERN"));
                rows.add(getDPVariable("DB_REF_HOST_WORK_DIR_LOC"));

                sourceData.add(rows);
            }
        }
        else if (sourceType != null && sourceType.compareToIgnoreCase("SOFTWARE_LIBRARY") == 0)
        {
            if (deployGi)
            {
                rows = new ArrayList<String>();
                rows.add(getResString("DB_PROV_COMMON_GRID_INFRASTRUCTURE"));
                rows.add(getDPVariable("GI_COMPONENT"));
                sourceData.add(rows);
            }

            if (deployDb)
            {
                rows = new ArrayList<String>();
                rows.add(getResString("DB_PROV_COMMON_ORACLE_DATABASE"));
                rows.add(getDPVariable("DB_COMPONENT"));
                sourceData.add(rows);
            }
        }

        //GI data
        if (deployGi)
        {
            // GI cluster details are refreshed only when GI is deployed. When it is not, these
            // fields keep the values from any earlier rebuild.
            clusterName = getDPVariable("CLUSTER_NAME");
            scanName = getDPVariable("SCAN_NAME");
            scanPort = getDPVariable("SCAN_PORT");

            gnsEnabled = getDPVariable("GNS_ENABLED");
            // parseBoolean ignores case and returns false for "" and any other text, so GNS
            // details are read only when GNS_ENABLED is "true".
            boolean bgnsEnabled = Boolean.parseBoolean(gnsEnabled);
            if (bgnsEnabled)
            {
                gnsSubSystem = getDPVariable("GNS_SUB_SYSTEM");
                gnsVipAddress = getDPVariable("GNS_VIP_ADDRESS");
            }

            giStorageType = getDPVariable("GI_STORAGE_TYPE");
            // Only GI_STORAGE_TYPE "2" loads the OCR and voting-disk redundancy and locations.
            // Other values leave those fields untouched.
            if (giStorageType != null && giStorageType.equalsIgnoreCase("2"))
            {
                ocrRedundancy = getDPVariable("OCR_REDUNDANCY");
                ocrLoc1 = getDPVariable("OCR_LOC1");
                ocrLoc2 = getDPVariable("OCR_LOC2");
                ocrLoc3 = getDPVariable("OCR_LOC3");

                vdskRedundancy = getDPVariable("VDSK_REDUNDANCY");
                vdskLoc1 = getDPVariable("VDSK_LOC1");
                vdskLoc2 = getDPVariable("VDSK_LOC2");
                vdskLoc3 = getDPVariable("VDSK_LOC3");
            }

            String interfaces = getDPVariable("INTERFACE_PARAM_VALUE");
            // An empty value skips parsing, which matters because getInterfaceList cannot handle a
            // string without colons.
            if (!DbProvCommonUtil.isNullOrEmpty(interfaces))
            {
                nwIntfList = getInterfaceList(interfaces);
            }
        }

        //ASM data
        asmData = new ArrayList<List<String>>();
        // Unlike nwIntfList, asmData is cleared on every rebuild, so the table is empty whenever
        // ASM is not configured.
        if (configureAsm)
        {
            String sDiskGroupNames = getDPVariable("DISK_GROUP_NAMES");
            String sDiskList = getDPVariable("ASM_DISK_LISTS");
            String sDiskRedundancy = getDPVariable("REDUNDANCYS");
            ocrVdskDiskGroup = getDPVariable("OCR_VDSK_DISK_GROUP");
            asmfdConfig = getDPVariable("CONFIGURE_ASMFD");
            
            // Group names and redundancies are split on commas, while the disk lists are split on
            // colons, so position i of each list describes the same disk group.
            List<String> asmDiskGroupNameList = DbProvCommonUtil.explodeString(sDiskGroupNames, ",");
            List<String> asmDiskStringList = DbProvCommonUtil.explodeString(sDiskList, ":");
            List<String> asmDiskRedList = DbProvCommonUtil.explodeString(sDiskRedundancy, ",");

            // Rows are built only when all three lists are non-null and the same length. Any
            // mismatch leaves asmData empty rather than pairing wrong entries. For example,
            // "DATA,FRA", "d1,d2:d3" and "NORMAL,EXTERNAL" give two rows: [DATA, d1,d2, NORMAL]
            // and [FRA, d3, EXTERNAL].
            if (null != asmDiskGroupNameList && null != asmDiskStringList && null != asmDiskRedList &&
                    asmDiskGroupNameList.size() == asmDiskStringList.size() &&
                    asmDiskRedList.size() == asmDiskStringList.size() &&
                    asmDiskGroupNameList.size() == asmDiskRedList.size())
            {
                for (int i = 0; i < asmDiskGroupNameList.size(); i++)
                {
                    rows = new ArrayList();
                    rows.add(asmDiskGroupNameList.get(i));
                    rows.add(asmDiskStringList.get(i));
                    rows.add(asmDiskRedList.get(i));

                    asmData.add(rows);
                }
            }
        }

        // User groups data
        groupList = new ArrayList<List<String>>();
        List<String> groupRows = new ArrayList();
        // The inventory group row comes first whatever the deploy mode, so groupList always has at
        // least one row.
        groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_INVENTORY"));
        groupRows.add(getDPVariable("OINSTALL_GROUP"));
        groupList.add(groupRows);
        
        // Deploying GI adds three ASM group rows after the inventory row, in the order ASMDBA,
        // ASMOPER, then the row taken from OSASM_GROUP.
        if (deployGi)
        {
            groupRows = new ArrayList();
            groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_ASMDBA"));
            groupRows.add(getDPVariable("ASMDBA_GROUP"));
            groupList.add(groupRows);
            
            groupRows = new ArrayList();
            groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_ASMOPER"));
            groupRows.add(getDPVariable("ASMOPER_GROUP"));
            groupList.add(groupRows);
            
            groupRows = new ArrayList();
            groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_ASMADMIN"));
            groupRows.add(getDPVariable("OSASM_GROUP"));
            groupList.add(groupRows);
        }
        
        // Deploying the database adds the DBA and OPER rows unconditionally, followed by the four
        // optional administrative group rows.
        if (deployDb)
        {
            groupRows = new ArrayList();
            groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_DBA"));
            groupRows.add(getDPVariable("OSDBA_GROUP"));
            groupList.add(groupRows);
            
            
            groupRows = new ArrayList();
            groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OPER"));
            groupRows.add(getDPVariable("OSOPER_GROUP"));
            groupList.add(groupRows);
            
             String tmpval =  getDPVariable("OSBACKUPDBA_GROUP");
            if (tmpval != ""){
                groupRows = new ArrayList();
                groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSBACKUPDBA"));
                groupRows.add(tmpval);
                groupList.add(groupRows);
            }
              tmpval =  getDPVariable("OSDGDBA_GROUP");
            if (tmpval != ""){
                groupRows = new ArrayList();
                groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSDGDBA"));
                groupRows.add(tmpval);
                groupList.add(groupRows);
            }
              tmpval =  getDPVariable("OSKMDBA_GROUP");
            if (tmpval != ""){
                groupRows = new ArrayList();
                groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSKMDBA"));
                groupRows.add(tmpval);
                groupList.add(groupRows);
            }
              tmpval =  getDPVariable("OSRACDBA_GROUP");
            if (tmpval != ""){
                groupRows = new ArrayList();
                groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSRACDBA"));
                groupRows.add(tmpval);
                groupList.add(groupRows);
            }
        }

        // Kept as the raw string, "" when unset. The page reads it through getPrereqOnlyDP.
        prereqOnlyDP = getDPVariable("PAUSE_AFTER_PREREQ");
        
        // getting the values of CVU DP variable to be displayed in review page
        cvuFromOH = getDPVariable("RUN_CVU_FROM_OH");
        // cvuFromOH and customCvuComp together choose the label that getCvuUsageLocation returns.
        customCvuComp = getDPVariable("CUSTOM_CVU_COMP");
    }

    public String getPrereqOnlyDP()
    {
        return prereqOnlyDP;
    }

    /**
     * This returns the interface as a list. Each row
     * has three entries
     *
     * 1) Interface Name
     * 2) Subnet
     * 3) Interface Type
     */
    private List<List<String>> getInterfaceList(String interfaceString)
    {

        // Returns null for null input and a list of three-element rows otherwise. Each row comes
        // from Arrays.asList, so it is fixed-size and cannot be grown.
        List<List<String>> list = null;

        if (interfaceString != null)
        {

            list = new ArrayList<List<String>>();

            // Entries are comma-separated and each has the form name:subnet:type.
            String[] interfaces = interfaceString.split(",");

            String[] intf = null;
            List<String> intfList = null;

            for (String intfString : interfaces)
            {
                intf = new String[3];

                // The name ends at the first colon and the type starts after the last one, so a
                // subnet containing colons stays whole. An entry needs at least two colons: with
                // one colon i equals j and substring(i + 1, j) throws, and with none indexOf
                // returns -1 and substring throws.
                int i = intfString.indexOf(":");
                int j = intfString.lastIndexOf(":");

                intf[0] = intfString.substring(0, i);
                intf[1] = intfString.substring(i + 1, j);
                intf[2] = intfString.substring(j + 1, intfString.length());

                if (intf[2].equals("1"))
                {
                    intf[2] = "Public";
                }
                else if (intf[2].equals("2"))
                {
                    intf[2] = "Private";
                }
                else if (intf[2].equals("4"))
                {
                    intf[2] = "ASM";
                }
                else if (intf[2].equals("5"))
                {
                    intf[2] = "ASM & Private";
                }

                intfList = Arrays.asList(intf);
                list.add(intfList);
                intf = null;
            }
        }

        return list;
    }

    /**
     * This method is called when the highlevel model set's is bean property on this backing bean.
     */

    public void setProcedureConfiguration(ProcedureConfiguration procedureConfiguration)
    {
        // A null configuration is stored, but nothing is rebuilt, so all derived fields keep their
        // previous values.
        m_log.info("Setting procedureConfiguration " + procedureConfiguration);
        this.procedureConfiguration = procedureConfiguration;

        if (null != procedureConfiguration)
        {
            // Order matters here: setWindowsFlag reads hostList, which getTargetSelectorData has
            // just filled from the configure model.
            updateDataFromDPVariables();
            getTargetSelectorData();
            setWindowsFlag();
        }
    }
    
    private void setWindowsFlag()
    {
        // Throws EMSystemException when no host list was found, since the platform cannot be
        // determined without a host.
        if (null == getHostList()) 
        {
          throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(DbProvisioningDPErrMsg.class.getName(),
              "DP_ERR_TGT_PLAT_GET_ERR"), new LocalizedMessage(DbProvisioningDPErrMsg.class.getName(),
              "DP_ERR_TGT_PLAT_GET_ERR"));
        }
        
        try
        {
            // the platform is determined from the first selected host
            DbProvisioningTargetData tgtData = getHostList().get(0);
            List <String> hostList = new ArrayList<String>();
            hostList.add(tgtData.getHostName());
            List<DbProvCommonPlatform> resultPlatformObject = DbProvCommonTargetUtil
                    .getPlatformDetails(EMExecutionContext.getExecutionContext().getConnection(), hostList);
            // The flag is changed only when exactly one platform comes back for the single host
            // queried. Any other result leaves windows unchanged.
            if (null != resultPlatformObject && resultPlatformObject.size() == 1)
            {
                DbProvCommonPlatform resultPlatform = resultPlatformObject.get(0);
                windows = DbProvCommonTargetUtil.isWindows(resultPlatform.getAruId());
            }
        }
        catch (SQLException e)
        {
            // A database failure during the platform lookup is rethrown as EMSystemException
            // carrying the same message key, with the SQLException attached as the cause.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(DbProvisioningDPErrMsg.class.getName(),
                    "DP_ERR_TGT_PLAT_GET_ERR"), new LocalizedMessage(DbProvisioningDPErrMsg.class.getName(),
                    "DP_ERR_TGT_PLAT_GET_ERR"), e);
        }
        
    }

    public ProcedureConfiguration getProcedureConfiguration()
    {
        return procedureConfiguration;
    }

    public String getHostsSelected()
    {
        return hostsSelected;
    }

    public String getAdditionalParams()
    {
        return additionalParams;
    }

    public String getWorkDir()
    {
        return workDir;
    }

    public List<List<String>> getDestData()
    {
        return destData;
    }

    public List<List<String>> getSourceData()
    {
        return sourceData;
    }

    public DbProvisioningResourceMapperBean getResMapper()
    {
        return resMapper;
    }

    public String getSourceType()
    {
        return sourceType;
    }

    public List<List<String>> getAsmData()
    {
        return this.asmData;
    }
    
    public boolean isDeployGi()
    {
        return deployGi;
    }

    public boolean isDeployDb()
    {
        return deployDb;
    }

    public boolean isConfigureAsm()
    {
        return configureAsm;
    }

    public boolean isConfigureDb()
    {
        return configureDb;
    }

    public void setClusterName(String clusterName)
    {
        this.clusterName = clusterName;
    }

    public String getClusterName()
    {
        return clusterName;
    }

    public void setScanPort(String scanPort)
    {
        this.scanPort = scanPort;
    }

    public String getScanPort()
    {
        return scanPort;
    }

    public void setScanName(String scanName)
    {
        this.scanName = scanName;
    }

    public String getScanName()
    {
        return scanName;
    }

    public void setGnsSubSystem(String gnsSubSystem)
    {
        this.gnsSubSystem = gnsSubSystem;
    }

    public String getGnsSubSystem()
    {
        return gnsSubSystem;
    }

    public void setGnsVipAddress(String gnsVipAddress)
    {
        this.gnsVipAddress = gnsVipAddress;
    }

    public String getGnsVipAddress()
    {
        return gnsVipAddress;
    }

    public void setGnsEnabled(String gnsEnabled)
    {
        this.gnsEnabled = gnsEnabled;
    }

    public String getGnsEnabled()
    {
        return gnsEnabled;
    }

    public void setGiStorageType(String giStorageType)
    {
        this.giStorageType = giStorageType;
    }

    public String getGiStorageType()
    {
        return giStorageType;
    }

    public void setOcrRedundancy(String ocrRedundancy)
    {
        this.ocrRedundancy = ocrRedundancy;
    }

    public String getOcrRedundancy()
    {
        return ocrRedundancy;
    }

    public void setOcrLoc1(String ocrLoc1)
    {
        this.ocrLoc1 = ocrLoc1;
    }

    public String getOcrLoc1()
    {
        return ocrLoc1;
    }

    public void setOcrLoc2(String ocrLoc2)
    {
        this.ocrLoc2 = ocrLoc2;
    }

    public String getOcrLoc2()
    {
        return ocrLoc2;
    }

    public void setOcrLoc3(String ocrLoc3)
    {
        this.ocrLoc3 = ocrLoc3;
    }

    public String getOcrLoc3()
    {
        return ocrLoc3;
    }

    public void setVdskRedundancy(String vdskRedundancy)
    {
        this.vdskRedundancy = vdskRedundancy;
    }

    public String getVdskRedundancy()
    {
        return vdskRedundancy;
    }

    public void setVdskLoc1(String vdskLoc1)
    {
        this.vdskLoc1 = vdskLoc1;
    }

    public String getVdskLoc1()
    {
        return vdskLoc1;
    }

    public void setVdskLoc2(String vdskLoc2)
    {
        this.vdskLoc2 = vdskLoc2;
    }

    public String getVdskLoc2()
    {
        return vdskLoc2;
    }

    public void setVdskLoc3(String vdskLoc3)
    {
        this.vdskLoc3 = vdskLoc3;
    }

    public String getVdskLoc3()
    {
        return vdskLoc3;
    }

    public void setNwIntfList(List<List<String>> nwIntfList)
    {
        this.nwIntfList = nwIntfList;
    }

    public List<List<String>> getNwIntfList()
    {
        return nwIntfList;
    }

    private void checkAndUpdateSubmitOption(String value)
    {
        // Only ever moves the flag from true to false, so a later non-empty value in the same
        // rebuild cannot turn submit back on.
        if (enableSubmit && DbProvCommonUtil.isNullOrEmpty(value))
        {
            enableSubmit = false;
        }
    }

    private void getTargetSelectorData()
    {
        //
        // Get access to the target selector state object, set by the target selector
        //
        Object configureModelObject = DbProvCommonUIUtil.getEMObject("pageFlowScope.configureProvModel", false);
        if (null != configureModelObject)
        {
            DbProvisioningConfigureProvModel model = (DbProvisioningConfigureProvModel) configureModelObject;
            if (null != model)
            {
                DbProvisioningTargetDataList targetData =
                    model.getTargetData();
                // Only a non-null, non-empty target list replaces hostList. An empty list keeps
                // the earlier list, or null, which setWindowsFlag then rejects.
                if (null != targetData && null != targetData.getTargetList() && targetData.getTargetList().size() > 0)
                {
                    hostList = targetData.getTargetList();
                }
            }
        }
    }

    public boolean isEnableSubmit()
    {
        return enableSubmit;
    }

    public void setHostList(List<DbProvisioningTargetData> hostList)
    {
        this.hostList = hostList;
    }

    public List<DbProvisioningTargetData> getHostList()
    {
        return hostList;
    }

    public List<List<String>> getGroupList()
    {
        return groupList;
    }

    public void setOcrVdskDiskGroup(String ocrVdskDiskGroup)
    {
        this.ocrVdskDiskGroup = ocrVdskDiskGroup;
    }

    public String getOcrVdskDiskGroup()
    {
        return ocrVdskDiskGroup;
    }

    public boolean isConfigureGi()
    {
        return configureGi;
    }

    public void setConfigureGi(boolean configureGi)
    {
        this.configureGi = configureGi;
    }
    
    public String getComplianceStandard()
    {
        String complianceStandard = "";
        try
        {
            // The GUID is read on each call rather than cached, so the name follows the current
            // configuration.
            String csGuidStr = getDPVariable("DB_INS_CS_GUID");
            complianceStandard = getComplianceStandardName(csGuidStr);
        }
        catch (Exception ex)
        {
            // Any exception during the lookup, including one from the page-model constructor, is
            // reported as "None Selected" instead of reaching the page.
            complianceStandard = "None Selected";
        }
        return complianceStandard;
    }
    
    private String getComplianceStandardName(String cs)
    {
        // Builds a new config-standard page model for every lookup and delegates the GUID-to-name
        // translation to it.
        return new DbProvisioningConfigStdPageModel().getCSNameFromCSGuid(cs);
    }
    
    /**
     * The review page has no input to check, so validation always passes and getMessages returns
     * an immutable empty list.
     */
    public boolean doValidation() {
        // no validation
        return true;
    }

    public int getPageConfigStatus() {
        return 0;
    }

    /**
     * updateData and processSave do nothing because the review page holds no editable state to
     * write back.
     */
    public void updateData() {
    }

    public List<FacesMessage> getMessages(FacesMessage.Severity severityType) {
        // no validation
        return Collections.emptyList();
    }

    public void processSave() {
    }
    
    public boolean isWindows() {
       return windows;  
    }
    
    public String getWinsecUser() {
        return winsecUser;
    }

    public void setNotifications(List<String> notifications) {
        this.notifications = notifications;
    }

    public void setGiAdditionalParams(String giAdditionalParams) {
        this.giAdditionalParams = giAdditionalParams;
    }

    public String getGiAdditionalParams() {
        return giAdditionalParams;
    }

    /**
     * Built fresh on each call from the configuration's notify states, not from the notifications
     * field. Null entries are skipped and the rest are rendered in the client locale, and a null
     * configuration gives an empty list.
     */
    public List<String> getNotifications() {
        List<String> statusStringList = new ArrayList<String>();

        if (procedureConfiguration != null && procedureConfiguration.getNotifyStates() != null) {
            // Iterates over a copy of the notify-state collection so that it can be indexed.
            List<Status> statusList = new ArrayList<Status>(procedureConfiguration.getNotifyStates());
            for (int i = 0; i < statusList.size(); i++) {
                if (statusList.get(i) != null)
                    statusStringList.add(statusList.get(i).getString(DbProvCommonUIUtil.getClientLocale()));
            }
        }
        return statusStringList;
    }

    public void setCustomCvuComp(String customCvuComp) {
        this.customCvuComp = customCvuComp;
    }

    public String getCustomCvuComp() {
        return customCvuComp;
    }

    public void setCvuUsageLocation(String cvuUsageLocation) {
        if (cvuFromOH.equalsIgnoreCase("false") && !DbProvCommonUtil.isNullOrEmpty(customCvuComp)) {
            this.cvuUsageLocation = resMapper.getResourceString("EXECUTE_CVU_CUSTOM");
        }
        if (cvuFromOH.equalsIgnoreCase("true")) {
            this.cvuUsageLocation = resMapper.getResourceString("EXECUTE_CVU_OH");
        }
        if (cvuFromOH.equalsIgnoreCase("false") && DbProvCommonUtil.isNullOrEmpty(customCvuComp)) {
            this.cvuUsageLocation = resMapper.getResourceString("EXECUTE_CVU_ARU");
        }
        this.cvuUsageLocation = cvuUsageLocation;
    }

    /**
     * Recomputed on each read: "true" selects the Oracle home label, "false" with a custom
     * component the custom label, and "false" without one the other label. Any other value returns
     * the previous cached label. cvuFromOH is dereferenced directly, so it must already be set by
     * a rebuild or setCvuFromOH.
     */
    public String getCvuUsageLocation() {
        if (cvuFromOH.equalsIgnoreCase("false") && !DbProvCommonUtil.isNullOrEmpty(customCvuComp)) {
            cvuUsageLocation = resMapper.getResourceString("EXECUTE_CVU_CUSTOM");
        }
        if (cvuFromOH.equalsIgnoreCase("true")) {
            cvuUsageLocation = resMapper.getResourceString("EXECUTE_CVU_OH");
        }
        if (cvuFromOH.equalsIgnoreCase("false") && DbProvCommonUtil.isNullOrEmpty(customCvuComp)) {
            cvuUsageLocation = resMapper.getResourceString("EXECUTE_CVU_ARU");
        }
        return cvuUsageLocation;
    }

    public void setCvuFromOH(String cvuFromOH)
    {
        this.cvuFromOH = cvuFromOH;
    }

    public String getCvuFromOH()
    {
        return cvuFromOH;
    }

    public void setAsmfdConfig(String asmfdConfig)
    {
        this.asmfdConfig = asmfdConfig;
    }

    public String getAsmfdConfig()
    {
        return asmfdConfig;
    }
}
