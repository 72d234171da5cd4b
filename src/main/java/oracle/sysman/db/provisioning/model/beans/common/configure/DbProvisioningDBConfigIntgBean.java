/*
 * Copies settings from an outer provisioning configuration (the base ConfigData) into an embedded
 * database-creation configuration, and decides whether that copy has gone stale. The constructor
 * stores the embedded data and the single-instance flag and builds a map from target property
 * names to base variable names. setBaseConfigData must be called before the two working methods do
 * anything, since both return early while either configuration is null.
 * updateEmbeddedConfigDataFromBase writes scalar variables and rebuilds the pseudo host target
 * list with credentials and properties. checkEmbeddedConfigDataFromBase compares the same sources
 * with what is stored and returns true when a refresh is needed.
 */
package oracle.sysman.db.provisioning.model.beans.common.configure;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.provcommon.model.func.DbProvCommonDPUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialRuntimeException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Holds one embedded configuration and, once set, one base configuration. The selected profile is
 * read only to find the database template location; configuration variables are read and written
 * only through the two private helpers.
 */
public class DbProvisioningDBConfigIntgBean {

    /**
     * Name of the target list in the embedded data that the update method clears and refills and
     * the check method reads back by host position.
     */
    public static final String PSEUDO_DBCREATION_HOSTS_TGTLIST =
        "pseudoHostsForDBCreation";

    /**
     * Credential usage key under which each pseudo host target gets its host login credential, and
     * under which the check method looks it up again.
     */
    public static final String PSEUDO_DBCREATION_HOSTS_CREDUSAGE =
        "pseudo_dbhost_creds";

    /**
     * Credential usage key for the Windows security credential, attached only when the base data
     * names a Windows secure preferred set or named credential.
     */
    public static final String PSEUDO_DBCREATION_WINDOWS_SECURITY_CREDUSAGE =
        "pseudo_windows_security_creds";


    /**
     * Target property names; each is a key in baseToEmbedVarMap and is filled on every target from
     * the base variable it maps to.
     */
    public static final String ORACLE_HOME_PROPERTY = "P_ORACLE_HOME_LOC";

    public static final String ORACLE_BASE_LOC_PROPERTY = "P_ORACLE_BASE_LOC";

    public static final String NODELIST_PROPERTY = "P_RAC_NODELIST";

    public static final String HOSTLIST_PROPERTY = "P_RAC_HOSTLIST";

    /**
     * Names of scalar variables in the embedded data; a name with no matching scalar variable
     * there is skipped without notice by setVariableValueAsString.
     */
    public static final String VAR_CLUSTERNAME = "CLUSTERNAME";

    public static final String VAR_EMBEDDED_MODE = "EMBEDDED_MODE";

    public static final String VAR_DATABASE_TYPE = "DATABASE_TYPE";

    public static final String VAR_DB_STORAGE_TYPE = "DB_STORAGE_TYPE";

    public static final String VAR_DB_TEMPLATE_IN_SWLIB =
        "DB_TEMPLATE_IN_SWLIB";

    public static final String VAR_DATABASE_VERSION = "DATABASE_VERSION";

    public static final String INTW_PARAM_IS_SOFTWARE_INSTALLED =
        "IS_SOFTWARE_INSTALLED";

    public static final String INTW_PARAM_ASM_DISKGROUPS = "ASM_DISKGROUPS";

    public static final String INTW_PARAM_TARGET_AND_ROLE_LIST =
        "TARGET_AND_ROLE_LIST";

    public static final String INTW_PARAM_TARGET_PORT = "GI_LISTENER_PORT";
    

    public static final String VAR_DB_TEMPLATE_LOC = "DB_TEMPLATE";

    public static final String VAR_DB_TEMPLATE_STAGE_WORK_DIR =
        "DB_TEMPLATE_STAGE";

    public static final String VAR_DB_CONFIGURED_STATUS = "DB_CONFIGURED";

    public static final String INTW_PARAM_LISTENER_HOME = "GI_HOME";

    public static final String VAR_PROV_PROFILE = "DBPROVISIONING_PROFILE";

    public static final String VAR_IS_RAC_ONE = "IS_RAC_ONE";
    
    /**
     * Target property holding Y or N. The check method compares it per target, so adding or
     * removing Windows secure credentials in the base data forces a refresh.
     */
    public static final String VAR_IS_SECURE_HOME = "P_IS_SECURE_HOME";


    public static final String DB_NAME = "P_DB_NAME";

    /**
     * Storage type written when ASM is not requested and one of the FS fallback conditions holds.
     */
    public static final String DB_STORAGE_TYPE_FS = "FS";

    /**
     * Profile whose data supplies DB_TEMPLATE_LOC; when it is null or has no data, the template is
     * recorded as not being in the software library.
     */
    private DbProvisioningProfile selectedProfile;

    /**
     * Maps target property names to the base config variable names they are
     * filled from.
     */
    private Map<String, String> baseToEmbedVarMap =
        new HashMap<String, String>();

    private ConfigData embeddedConfigData;

    private ConfigData baseConfigData;

    /**
     * Chooses SI or RAC handling: single instance gets one target per host, RAC gets only the
     * first host's target plus cluster settings. The constructor overwrites this default.
     */
    private boolean isSingleInst = true;

    private Logger m_log =
        Logger.getLogger(DbProvisioningDBConfigIntgBean.class);

    /**
     * Builds baseToEmbedVarMap from the flag passed here; a later setIsSingleInst call does not
     * rebuild the map, so the host-list entry stays as decided at construction.
     */
    public DbProvisioningDBConfigIntgBean(ConfigData cData,
                                          boolean isSingleInst) {
        embeddedConfigData = cData;
        this.isSingleInst = isSingleInst;
        updateMapData();

    }

    /**
     * Method to populate the variables.
     */

    private void updateMapData() {
        // The node list and, for RAC, the host list property are both filled from the same
        // comma-separated TARGET_HOST_LIST base variable, so each target carries the whole list,
        // not only its own host name.
        baseToEmbedVarMap.put(NODELIST_PROPERTY, "TARGET_HOST_LIST");
        baseToEmbedVarMap.put(ORACLE_BASE_LOC_PROPERTY, "DB_ORACLE_BASE_LOC");
        baseToEmbedVarMap.put(ORACLE_HOME_PROPERTY, "DB_ORACLE_HOME_LOC");

        if (!this.isSingleInst) {
            baseToEmbedVarMap.put(HOSTLIST_PROPERTY, "TARGET_HOST_LIST");

        }


    }

    /**
     * Sets the base config data
     * @param cData
     */

    public void setBaseConfigData(ConfigData cData) {
        // Must be set before the update or check methods are useful; until then update returns
        // without changes and check returns false.
        baseConfigData = cData;
    }

    /**
     * Returns null when the name is null, the variable is absent, it has no value, or its value is
     * not a ScalarValue, so callers treat null as not set. cData must not be null because getVar
     * is called on it directly. Each value found is logged.
     */
    private String getVariableValueAsString(String varname, ConfigData cData) {
        String value = null;
        if (null != varname) {
            Variable v = cData.getVar(varname);
            if (null != v && null != v.getValue() &&
                v.getValue() instanceof ScalarValue) {
                value = ((ScalarValue)v.getValue()).getActualValue();
                this.m_log.info("Got the value " + value + " for variable " +
                                varname);
            }
        }
        return value;
    }


    /**
     * Writes only into a variable that already exists with a ScalarValue; otherwise the call does
     * nothing and reports nothing. A LockedVariableException is logged as severe and swallowed, so
     * a locked variable keeps its old value and the caller carries on.
     */
    private void setVariableValueAsString(String varname, String varvalue,
                                          ConfigData cData) {
        if (null != varname) {
            Variable v = cData.getVar(varname);
            if (null != v && null != v.getValue() &&
                v.getValue() instanceof ScalarValue) {
                try {
                    ((ScalarValue)v.getValue()).setActualValue(varvalue);
                    this.m_log.info("Setting the embedded variable " + varname +
                                    " with value :" + varvalue);
                } catch (LockedVariableException e) {
                    this.m_log.severe("Error while setting the variable " +
                                      varname + " with value " + varvalue, e);
                }
            }
        }
    }

    /**
     * Update the embedded config data from the base config data.
     * @param conn
     * @param useASM
     * @param outerDataUpdated
     */
    public void updateEmbeddedConfigDataFromBase(Connection conn,
                                                 boolean useASM,
                                                 boolean outerDataUpdated) {

        // Nothing is touched unless both configurations are present and, below, TARGET_HOST_LIST
        // is non-empty.
        if (null != embeddedConfigData && null != baseConfigData) {
            //get windows secure pref cred set and named cred from base config data
            //and if present then mark the home as secure
            String winSecPrefCredSetName = getVariableValueAsString("DB_WINDOWS_SECURE_PREFCREDSET",baseConfigData);
            String winSecNamedCred = getVariableValueAsString("DB_WINDOWS_SECURE_NAMEDCRED",baseConfigData);
            // A home counts as secure if either the Windows preferred set or the Windows named
            // credential is given; the resulting Y or N drives both the extra credential and the
            // per-target secure-home property.
            String isSecureHome = "N";
            if(!DbProvCommonUtil.isNullOrEmpty(winSecPrefCredSetName) ||
               !DbProvCommonUtil.isNullOrEmpty(winSecNamedCred))
            {
               isSecureHome = "Y"; 
               m_log.info("\n\nupdateEmbeddedConfigDataFromBase :is SecureHome set to Y");
            }
            
            String hostList =
                getVariableValueAsString("TARGET_HOST_LIST",
                                         baseConfigData);
            if (!DbProvCommonUtil.isNullOrEmpty(hostList)) {
                // Host names split on commas, e.g. "h1,h2" gives [h1, h2]; a host's index in this
                // list also picks its named credential in the loop below.
                List<String> tgtHostList =
                    DbProvCommonUtil.explodeString(hostList, ",");

                TargetList dbConfigTgtList =
                    embeddedConfigData.getTargetList(PSEUDO_DBCREATION_HOSTS_TGTLIST);

                // IN STATIC Variables
                setVariableValueAsString(VAR_EMBEDDED_MODE, "Y",
                                         embeddedConfigData);

                // RAC mode also copies CLUSTER_NAME and, only for the CreateRACOneNode DBCA mode
                // (case ignored), sets IS_RAC_ONE to Y; this method never sets IS_RAC_ONE back to
                // N.
                if (this.isSingleInst) {
                    setVariableValueAsString(VAR_DATABASE_TYPE, "dbTypeSI",
                                             embeddedConfigData);
                } else {

                    setVariableValueAsString(VAR_DATABASE_TYPE, "dbTypeRAC",
                                             embeddedConfigData);
                    String clusterName =
                        getVariableValueAsString("CLUSTER_NAME",
                                                 baseConfigData);
                    setVariableValueAsString(VAR_CLUSTERNAME, clusterName,
                                             embeddedConfigData);
                    
                    //Handle whether selected dbca mode is RACOneNOde or not.
                    String racDbcaMode = getVariableValueAsString("RAC_DBCA_MODE", baseConfigData);
                    if("CreateRACOneNode".equalsIgnoreCase(racDbcaMode))
                    {
                        setVariableValueAsString(VAR_IS_RAC_ONE, "Y",
                                embeddedConfigData);
                    }

                }

                //handle storage type , if deploy gi then set storage type as FS 
                if (useASM) {
                    setVariableValueAsString(VAR_DB_STORAGE_TYPE,
                                             "ASM",
                                             embeddedConfigData);
                }
                else
                {
                        // Without ASM the storage type becomes FS when DEPLOY_GI equals "true"
                        // ignoring case, when there is no cluster name, or when the embedded
                        // storage type is still empty; otherwise the existing value is kept. For
                        // example DEPLOY_GI=false, CLUSTER_NAME=c1 and a stored ASM leave ASM in
                        // place.
                        String deployGi =
                            getVariableValueAsString("DEPLOY_GI",
                                                     baseConfigData);
                        String clusterName =
                            getVariableValueAsString("CLUSTER_NAME",
                                                     baseConfigData);
                        String dbStorageType = 
                            getVariableValueAsString(VAR_DB_STORAGE_TYPE,
                                                     embeddedConfigData);
                        if(Boolean.TRUE.toString().equalsIgnoreCase(deployGi) || 
                            DbProvCommonUtil.isNullOrEmpty(clusterName) || 
                            DbProvCommonUtil.isNullOrEmpty(dbStorageType))
                        {
                            setVariableValueAsString(VAR_DB_STORAGE_TYPE,
                                                    DbProvisioningDBConfigIntgBean.DB_STORAGE_TYPE_FS,
                                                    embeddedConfigData);
                        }
                }

                //set db template in swlib , db template and db template URN.
                if(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString(VAR_DB_TEMPLATE_IN_SWLIB, embeddedConfigData)))
                {
                        // Template fields are filled only while DB_TEMPLATE_IN_SWLIB is still
                        // empty, so a value from an earlier pass is not overwritten. The flag
                        // starts as N and flips to Y only when the selected profile supplies a
                        // non-empty DB_TEMPLATE_LOC.
                        setVariableValueAsString(DbProvisioningDBConfigIntgBean.VAR_DB_TEMPLATE_IN_SWLIB, "N",
                                                 embeddedConfigData);
                        
                        if(null != this.getSelectedProfile() && 
                           null != this.getSelectedProfile().getProfileData())
                        {
                                  String dbTemplateLoc = (String)this.getSelectedProfile().getProfileData().get("DB_TEMPLATE_LOC");
                                  if(!DbProvCommonUtil.isNullOrEmpty(dbTemplateLoc))
                                  {
                                      setVariableValueAsString(DbProvisioningDBConfigIntgBean.VAR_DB_TEMPLATE_IN_SWLIB, "Y",
                                                               embeddedConfigData);
                                    setVariableValueAsString(DbProvisioningDBConfigIntgBean.VAR_DB_TEMPLATE_LOC, dbTemplateLoc,
                                                             embeddedConfigData);
                                    // The URN is looked up over the given connection from the
                                    // component path; when none is found, DB_TEMPLATE_URN is left
                                    // as it was while the flag and location are already written.
                                    URN templateURN = DbProvCommonUtil.getURNForCompPath(conn, dbTemplateLoc);
                                    if(templateURN != null)
                                    {
                                        setVariableValueAsString("DB_TEMPLATE_URN", templateURN.toString(),
                                                                 embeddedConfigData);
                                    }
                              }
                        }
                }

            //set target list db work staging location.
            if(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString(DbProvisioningDBConfigIntgBean.VAR_DB_TEMPLATE_STAGE_WORK_DIR, embeddedConfigData)))
            {
                // The staging directory is likewise filled only while empty, and only from a
                // non-empty WORK_DIR_LOC.
                String sWorkDir = getVariableValueAsString("WORK_DIR_LOC", baseConfigData);
                if(!DbProvCommonUtil.isNullOrEmpty(sWorkDir))
                {
                    setVariableValueAsString(DbProvisioningDBConfigIntgBean.VAR_DB_TEMPLATE_STAGE_WORK_DIR, sWorkDir,
                                             embeddedConfigData);
                }
            }

       
            //set DATABASE_VERSION var
            String dbProdVersion = getVariableValueAsString("DB_PRODUCT_VERSION", baseConfigData);
            // Copied on each call that reaches this point, even when the base value is null; the
            // check method compares this same pair.
            setVariableValueAsString(VAR_DATABASE_VERSION, dbProdVersion,
                                     embeddedConfigData);
            
            String credName = null;
            // A preferred credential set, when given, takes precedence; the comma-separated named
            // credentials are read only when it is empty.
            String prefCredSetName = getVariableValueAsString("DB_HOST_PREF_CRED_SET", baseConfigData);
            List<String> normalCredNameList = new ArrayList<String>();
            if(DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
            {
                credName = getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES", baseConfigData);
                // Messages come from the model bundle in the client's locale, so the dialog text
                // follows the user's language.
                ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.provisioning.model.DbProvisioningModelMsg",NLSUtil.getClientLocale());

                //show an error dialog if the named credential cannot be resolved
                try {
                    // The credName string is checked as read, before it is split. An unresolved
                    // name or a lookup exception only raises an error dialog; processing continues
                    // and targets are still built.
                    if(DbProvCommonUtil.isNullOrEmpty(DbProvCommonUtil.getCredGuid(credName)))
                    {
                        String msg = MessageFormat.format(rb.getString("INVALID_HOST_CREDS_DETAILS"), credName);
                        m_log.info(msg);
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,                        
                                                     rb.getString("INVALID_HOST_CREDS_SUMMAY"), 
                                                     msg);
                    }
                } catch (EMCredentialException e) {
                        String msg = MessageFormat.format(rb.getString("INVALID_HOST_CREDS_DETAILS"), credName);
                        m_log.severe("Error while trying to get credentials", e);
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,                        
                                                      rb.getString("INVALID_HOST_CREDS_SUMMAY"), 
                                                      msg);
                }

                
                if(null != credName)
                {
                    // Stays an empty list when credName is null, in which case the loop attaches
                    // no host credential to any target.
                    normalCredNameList = DbProvCommonUtil.explodeString(credName, ",");
                }
                if(null == normalCredNameList || ( null != normalCredNameList && normalCredNameList.size() == 0))
                {
                    this.m_log.info(" empty cred name list");
                }
                // This only logs the mismatch. With more than one credential name but fewer names
                // than hosts, the per-host lookup below adds no named credential for the later
                // hosts. For example, with 3 hosts and 2 names the third host gets none.
                if( null != normalCredNameList && normalCredNameList.size() > 1 &&  normalCredNameList.size() < tgtHostList.size())
                {
                    this.m_log.info("host list greate then cred list");
                }               
            }

                // Targets are rebuilt only when the embedded data defines the pseudo host target
                // list; otherwise no target is created.
                if(null != dbConfigTgtList){
                       List<Target> tgtListVal = dbConfigTgtList.getValues();
                       if( null != tgtListVal && tgtListVal.size() > 0)
                       {
                           // The values returned by getValues are cleared before the refill, and
                           // the loop below runs only when that list is empty or null.
                           tgtListVal.clear();
                       }
                       
                       if( tgtListVal == null ||tgtListVal.size() == 0)
                       {
                           // Single instance: one target per host, in host list order. RAC: the
                           // loop breaks after the first host, so exactly one target is added,
                           // named after the first host, which carries the full host list in its
                           // properties.
                           for (int i = 0; i < tgtHostList.size(); i++) {
                               String tgtName = tgtHostList.get(i);
                               Target tgt = dbConfigTgtList.createTarget();
                               tgt.setName(tgtName);
                               tgt.setType("host");
                               
                               // Add the credentials.
                               try {
                                   
                                   //add preff and normal cred respectively to target.
                                    if(DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
                                    {
                                        // A single named credential is shared by every host; with
                                        // several names host i takes name i, e.g. hosts [h1, h2]
                                        // and names [c1, c2] give h1 with c1 and h2 with c2.
                                        if(normalCredNameList.size() == 1)
                                        {
                                            tgt.addCredential(PSEUDO_DBCREATION_HOSTS_CREDUSAGE,
                                                              DbProvCommonDPUtil.getNamedCredentials(normalCredNameList.get(0), conn));
                                        }                                       
                                        else if (i < normalCredNameList.size())
                                        {
                                            tgt.addCredential(PSEUDO_DBCREATION_HOSTS_CREDUSAGE,
                                                              DbProvCommonDPUtil.getNamedCredentials(normalCredNameList.get(i), conn));
                                        }
                                    }
                                    else
                                    {
                                         // The same preferred-credential lookup, for type host and
                                         // the given set, is attached to every host.
                                         tgt.addCredential(PSEUDO_DBCREATION_HOSTS_CREDUSAGE,
                                                           DbProvCommonDPUtil.getPreferredCredentials(null,
                                                                                                      "host",
                                                                                                      prefCredSetName,
                                                                                                      conn));
                                        
                                    }
                                   
                                   
                                   //IF windows securehome then add the windows security credentials to the target
                                   if("Y".equalsIgnoreCase(isSecureHome))
                                   {
                                       this.m_log.info("\n\nupdateEmbeddedConfigDataFromBase :add win credential to target :"+tgt.getName());
                                       // The Windows named credential is used only when no Windows
                                       // preferred set is given; when both are present the
                                       // preferred set is used.
                                       if(DbProvCommonUtil.isNullOrEmpty(winSecPrefCredSetName))
                                       {
                                           tgt.addCredential(PSEUDO_DBCREATION_WINDOWS_SECURITY_CREDUSAGE,
                                                             DbProvCommonDPUtil.getNamedCredentials(winSecNamedCred,conn));                                       
                                       }
                                       else
                                       {
                                           tgt.addCredential(PSEUDO_DBCREATION_WINDOWS_SECURITY_CREDUSAGE,
                                                             DbProvCommonDPUtil.getPreferredCredentials(null,
                                                                                                        "host",winSecPrefCredSetName,
                                                                                                        conn));
                                       }
                                   }
                               } catch (CredentialException e) {
                                   // A failed lookup is logged and the target is still added,
                                   // possibly without one or both credentials; the check method
                                   // later treats a missing host credential as a reason to
                                   // refresh.
                                   this.m_log.severe("Error while trying to add credentials to target", e);
                               } catch (EMCredentialException e) {
                                   this.m_log.severe("Error while trying to add credentials to target", e);
                               }

                               //Copy the mapped base variables into the target properties.
                               final Set<String> keySet = this.baseToEmbedVarMap.keySet();
                               final Iterator<String> iterator = keySet.iterator();
                               while (iterator.hasNext()) {
                                   final String key = iterator.next();
                                   final String val =
                                       this.baseToEmbedVarMap.get(key);
                                   DbProvCommonDPUtil.setTargetPropertyWithStringVal(tgt,
                                                    key,
                                                   getVariableValueAsString(val, baseConfigData));
                               }
                               
                               //mark whether the target is a secure home
                               DbProvCommonDPUtil.setTargetPropertyWithStringVal(tgt,
                                                VAR_IS_SECURE_HOME,
                                               isSecureHome);
                               // The target joins the list only after its credentials and
                               // properties are set.
                               dbConfigTgtList.add(tgt);
                               if (!this.isSingleInst) {
                                   break;
                               }
                           }
                       }
                   } 
            }

        }
    }

    /**
     * To check if updateEmbeddedConfigDataFromBase needs to be called from the
     * post processor.
     * @param conn
     * @param useASM
     * @return
     */
    public boolean checkEmbeddedConfigDataFromBase(Connection conn,  boolean useASM) {
        // Returns true at the first difference found and false otherwise, including when either
        // configuration is null or the host list is empty. Nothing is written into either
        // configuration.
        if (null != embeddedConfigData && null != baseConfigData) {
            String hostList =
                getVariableValueAsString("TARGET_HOST_LIST",
                                         baseConfigData);
            if (!DbProvCommonUtil.isNullOrEmpty(hostList)) {
                List<String> tgtHostList =
                    DbProvCommonUtil.explodeString(hostList, ",");

                TargetList dbConfigTgtList =
                    embeddedConfigData.getTargetList(PSEUDO_DBCREATION_HOSTS_TGTLIST);
                if(!this.isSingleInst)
                {
                    String clusterName =
                        getVariableValueAsString("CLUSTER_NAME",
                                                 baseConfigData);
                    // For RAC a missing or different CLUSTERNAME forces a refresh; e.g. base c2
                    // against stored c1 returns true.
                    if(getVariableValueAsString(VAR_CLUSTERNAME, embeddedConfigData) == null  || !getVariableValueAsString(VAR_CLUSTERNAME, embeddedConfigData).equals(clusterName))
                    {
                        return true;
                    }
                }
                
                if(useASM)
                {
                    // Checked only when ASM is wanted; without ASM the stored storage type never
                    // forces a refresh here, even if it is ASM.
                    if(getVariableValueAsString("DB_STORAGE_TYPE", embeddedConfigData) == null  || !getVariableValueAsString("DB_STORAGE_TYPE", embeddedConfigData).equals("ASM"))
                    {
                        return true;
                    }
                }
                
                
                String dbProdVersion = getVariableValueAsString("DB_PRODUCT_VERSION", baseConfigData);
                // A null stored version always forces a refresh; a null base version with a
                // non-null stored version does too, since equals(null) is false.
                if(getVariableValueAsString(VAR_DATABASE_VERSION, embeddedConfigData) == null  || !getVariableValueAsString(VAR_DATABASE_VERSION, embeddedConfigData).equals(dbProdVersion))
                {
                    return true;
                }
                
                
                //check credentials
                String credName = null;
                // Rebuilds the same credential name list as the update method so each target index
                // can be compared with the credential it would be given.
                String prefCredSetName = getVariableValueAsString("DB_HOST_PREF_CRED_SET", baseConfigData);
                List<String> normalCredNameList = new ArrayList<String>();
                if(DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
                {
                    credName = getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES", baseConfigData);

                    if(null != credName)
                    {
                        normalCredNameList = DbProvCommonUtil.explodeString(credName, ",");
                    }
                    if(null == normalCredNameList || ( null != normalCredNameList && normalCredNameList.size() == 0))
                    {
                        this.m_log.info(" empty cred name list");
                    }
                    if( null != normalCredNameList && normalCredNameList.size() > 1 &&  normalCredNameList.size() < tgtHostList.size())
                    {
                        this.m_log.info("host list greate then cred list");
                    }               
                }
                
                if(null != dbConfigTgtList)
                {
                    List<Target> tgtListVal = dbConfigTgtList.getValues();
                    
                    //is host list changed or not 
                    String isHostListChanged = getVariableValueAsString("IS_TARGET_HOST_LIST_CHANGED", baseConfigData);
                    
                    String winSecPrefCredSetName = getVariableValueAsString("DB_WINDOWS_SECURE_PREFCREDSET",baseConfigData);
                    String winSecNamedCred = getVariableValueAsString("DB_WINDOWS_SECURE_NAMEDCRED",baseConfigData);
                    String isSecureHome = "N";
                    if(!DbProvCommonUtil.isNullOrEmpty(winSecPrefCredSetName) ||
                       !DbProvCommonUtil.isNullOrEmpty(winSecNamedCred))
                    {
                       isSecureHome = "Y"; 
                       m_log.info("\n\ncheckEmbeddedConfigDataFromBase :is SecureHome set to Y");
                    }
                    // Per-target comparisons run only when IS_TARGET_HOST_LIST_CHANGED reads false
                    // ignoring case; any other value, including null, skips them and the method
                    // ends with false. Stored targets are indexed by host position, which relies
                    // on them matching the host list in order, as the update method builds them.
                    if("false".equalsIgnoreCase(isHostListChanged))
                    {
                        for (int i = 0; i < tgtHostList.size(); i++) {
                            try
                            {                           
                                EMCredentialReference  oldCredentialReference = null;
                                EMCredentialReference  newCredentialReference = null;
                                
                                EMCredentialReference  oldWinSecCredential = null;
                                EMCredentialReference  newWinSecCredential = null;
                                //check if secure host has changed or not , if changed go for refresh
                                if(tgtListVal.get(i).getProperty(VAR_IS_SECURE_HOME) != null )
                                {
                                    // A target without the secure-home property skips this test;
                                    // one whose Y or N differs from the current value forces a
                                    // refresh.
                                    if(!((ScalarValue)tgtListVal.get(i).getProperty(VAR_IS_SECURE_HOME)).getActualValue().equals(isSecureHome)) 
                                    {
                                        return true;
                                    }
                                    
                                }
                                
                                //FIRST CHECK normal cred 
                                if(DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
                                {
                                    // Mirrors the update method's choice of credential: one name
                                    // for every host, else name i for host i, else the preferred
                                    // set.
                                    if(normalCredNameList.size() == 1)
                                    {
                                        oldCredentialReference = (EMCredentialReference)tgtListVal.get(i).getCredentials().get(PSEUDO_DBCREATION_HOSTS_CREDUSAGE);
                                        newCredentialReference = DbProvCommonDPUtil.getNamedCredentials(normalCredNameList.get(0), conn);
                                    }
                                    else
                                    {
                                        oldCredentialReference = (EMCredentialReference)tgtListVal.get(i).getCredentials().get(PSEUDO_DBCREATION_HOSTS_CREDUSAGE);
                                        newCredentialReference = DbProvCommonDPUtil.getNamedCredentials(normalCredNameList.get(i), conn);
                                    }
                                }
                                else
                                {
                                        oldCredentialReference = (EMCredentialReference)tgtListVal.get(i).getCredentials().get(PSEUDO_DBCREATION_HOSTS_CREDUSAGE);
                                        newCredentialReference = DbProvCommonDPUtil.getPreferredCredentials(null,
                                                                                   "host",
                                                                                   prefCredSetName, conn);
                                 
                                }
                                
                                // Old and new host credentials are matched by reference GUID; a
                                // target with no stored host credential forces a refresh.
                                if(oldCredentialReference == null || !oldCredentialReference.getReferenceGuid().equals(newCredentialReference.getReferenceGuid()))
                                {
                                    return true;
                                }
                                
                                //now win secure host
                                if("Y".equalsIgnoreCase(isSecureHome))
                                {
                                    m_log.info("\n\ncheckEmbeddedConfigDataFromBase :check win credential in target");
                                    
                                    if(DbProvCommonUtil.isNullOrEmpty(winSecPrefCredSetName))
                                    {
                                       oldWinSecCredential = (EMCredentialReference)tgtListVal.get(i).getCredentials().get(PSEUDO_DBCREATION_WINDOWS_SECURITY_CREDUSAGE);
                                       newWinSecCredential = DbProvCommonDPUtil.getNamedCredentials(winSecNamedCred, conn);
                                    }
                                    else
                                    {
                                       oldWinSecCredential = (EMCredentialReference)tgtListVal.get(i).getCredentials().get(PSEUDO_DBCREATION_WINDOWS_SECURITY_CREDUSAGE);
                                       newWinSecCredential = DbProvCommonDPUtil.getPreferredCredentials(null,
                                                                                  "host",
                                                                                  winSecPrefCredSetName, conn);
                                    }
                                                                        
                                    // Same GUID comparison for the Windows security credential,
                                    // made only for a secure home; a missing stored one forces a
                                    // refresh.
                                    if(oldWinSecCredential == null || !oldWinSecCredential.getReferenceGuid().equals(newWinSecCredential.getReferenceGuid()))
                                    {
                                        return true;
                                    }
                                }
                            } catch (CredentialRuntimeException e) {
                                // A credential lookup failure counts as a change, so the caller
                                // rebuilds rather than keeping credentials it could not compare.
                                this.m_log.severe("Error while trying to get credentials from target", e);
                                return true;
                            } catch (EMCredentialException e) {
                                this.m_log.severe("Error while trying to get credentials from target", e);
                                return true;
                            }

                            final Set<String> keySet = this.baseToEmbedVarMap.keySet();
                            final Iterator<String> iterator = keySet.iterator();
                            while (iterator.hasNext()) {
                                final String key = iterator.next();
                                final String val =
                                    this.baseToEmbedVarMap.get(key);
                                // Only the Oracle base and home locations are compared; node and
                                // host list properties are not, and a target lacking the property
                                // gives no reason to refresh. E.g. stored P_ORACLE_HOME_LOC /u01/a
                                // against base DB_ORACLE_HOME_LOC /u01/b returns true.
                                if(( "DB_ORACLE_BASE_LOC".equals(val) || "DB_ORACLE_HOME_LOC".equals(val)) && 
                                    tgtListVal.get(i).getProperty(key) != null && 
                                    !((ScalarValue)tgtListVal.get(i).getProperty(key)).getActualValue().equals(getVariableValueAsString(val,baseConfigData)))
                                {
                                    return true; 
                                }
                            }
                            // RAC stores only the first host's target, so only index 0 is
                            // compared.
                            if(!this.isSingleInst)
                            {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    
    /**
     * Sets the embedded config data.
     *
     * @param embeddedConfigData
     */
    public void setEmbeddedConfigData(ConfigData embeddedConfigData) {
        // Replaces the configuration used by later update and check calls; the property map is not
        // rebuilt.
        this.embeddedConfigData = embeddedConfigData;
    }

    public ConfigData getEmbeddedConfigData() {
        return embeddedConfigData;
    }

    /**
     * Changes SI or RAC handling for later calls but leaves baseToEmbedVarMap as built from the
     * constructor argument.
     */
    public void setIsSingleInst(boolean isSingleInst) {
        this.isSingleInst = isSingleInst;
    }

    public boolean isIsSingleInst() {
        return isSingleInst;
    }

    public void setSelectedProfile(DbProvisioningProfile selectedProfile) {
        this.selectedProfile = selectedProfile;
    }

    public DbProvisioningProfile getSelectedProfile() {
        return selectedProfile;
    }

}
