/*
 * Keeps the host credentials a database provisioning flow needs, as four lists of entries named
 * after deployment procedure variables: named credentials and preferred credential sets, each for
 * a normal and a privileged user, plus SSH setup and Windows security options. updateBeanFromDP
 * loads the lists from procedure data, and saveBeanToDP writes them back, keeping one pair and
 * blanking the other according to prefCredSet. The value and lock checks walk only the active
 * pair, filtered by the task selection. setSingleInstance, setWindows, setTaskSelectionInfo and
 * setAfter12cDP steer these branches and need to be set before they run.
 */
package oracle.sysman.db.provisioning.model.beans.common.users;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvModel;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.common.impl.creds.DbProvisioningUserCred;
import oracle.sysman.db.provisioning.model.common.impl.creds.DbProvisioningUserSSHSetup;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A class for encapsulating the list of user info for provisioning feature. It
 * is consists of 4 list of user credential information, which is consists of :
 * normal user, for example, oracle or grid, who presumably is not
 * privileged(root) and previlege user who is presumably root.
 */
public class DbProvisioningUserCredList extends DbProvisioningBaseBean
{
    /**
     * List of unprivileged users.
     */
    private List<DbProvisioningUserCred> normalUserCredNameList;

    /**
     * List of privileged users.
     */
    private List<DbProvisioningUserCred> privUserCredNameList;

    /**
     * List of normal unprivileged users with preference of using preferred
     * credential set.
     */
    private List<DbProvisioningUserCred> normalUserPrefCredList;

    /**
     * List of privileged users with preference of using preferred credential
     * set.
     */
    private List<DbProvisioningUserCred> privUserPrefCredList;

    /**
     * User SSH setup key/val pair.
     */
    private DbProvisioningUserSSHSetup userSSHSetup;

    /**
     * Database Windows security user option key/val pair.
     */
    private DbProvisioningUserSSHSetup dbWinSecOption;

    // GI normal user credential
    private static final int GI_NORMAL_CRED = 1;

    // DB normal user credential
    private static final int DB_NORMAL_CRED = 2;

    // GI root user credential
    private static final int GI_ROOT_CRED = 3;

    // DB root user credential
    private static final int DB_ROOT_CRED = 4;

    // User's preferred credential
    private static final int GI_NORMAL_PREFCRED = 5;

    // User's preferred credential
    private static final int DB_NORMAL_PREFCRED = 6;

    // User's preferred credential
    private static final int GI_ROOT_PREFCRED = 7;

    // User's preferred credential
    private static final int DB_ROOT_PREFCRED = 8;

    /**
     * Option to DP varName mapping
     */
    private Map<Integer, String> optionVarNameMap = new HashMap<Integer, String>();

    /**
     * Locked boolean status.
     */
    private boolean lock;

    /**
     * DP bean will be used to get/set data values.
     */
    private ConfigData dpBean;

    /**
     * Constant for logging messages.
     */
    private static Logger m_log = Logger.getLogger(DbProvisioningUserCredList.class);

    /**
     * Preferred credential option
     */
    private boolean prefCredSet = false;

    /**
     * Flag to specify Oracle Home version
     */
    private boolean after12cDP = false;

    /**
     * Flag to specify single instance or RAC
     */
    private boolean singleInstance = true;

    /**
     * Task selection info
     */
    private DbProvisioningTaskSelection taskSelectionInfo;

    /**
     * Flag to specify whether Database Weak User part will be Decline or not
     */
    private boolean dbDeclineSecurityOption = false;

    /**
     * Database Weak User part for Windows OS
     */
    private String dbWinSecureUserName = null;

    /**
     * Password for Database Weak User part for Windows OS
     */
    private String dbWinSecurePassword = null;

    /**
     * Database Specific Preferred credential set name for Windows OS
     */
    private String dbPrefCredSetName = null;

    /**
     * Database Standard Named credential name for Windows OS
     */
    private String dbNamedCred = null;

    /**
     * Database Credentials Option for Windows OS
     */
    private String dbCredOption = null;

    /**
     * Flag to specify whether GI Weak User part will be Decline or not
     */
    private boolean giDeclineSecurityOption = false;

    /**
     * GI Weak User part for Windows OS
     */
    private String giWinSecureUserName = null;

    /**
     * Password for GI Weak User part for Windows OS
     */
    private String giWinSecurePassword = null;

    /**
     * GI Specific Preferred credential set name for Windows OS
     */
    private String giPrefCredSetName = null;

    /**
     * GI Standard Named credential name for Windows OS
     */
    private String giNamedCred = null;

    /**
     * GI Credentials Option for Windows OS
     */
    private String giCredOption = null;

    /**
     * Reference to the model ui bean
     */
    private DbProvisioningConfigureProvModel provModel = null;

    /**
     * Set through setWindows; when true, the privileged lists are left out of the value and lock
     * checks, and saveBeanToDP may write the Windows security options.
     */
    private boolean windows = false;

    /**
     * Constructor. Initializes the option to DP variable name mapping.
     */
    public DbProvisioningUserCredList()
    {
        // Each option code maps to the procedure variable that becomes the name of the entry built
        // for it. createNewCred reads values by this name, and the value and lock checks match
        // entries by these same strings, so renaming a variable means changing it in both places.
        optionVarNameMap.put(GI_NORMAL_CRED, "GI_HOST_NORMAL_CREDNAMES");
        optionVarNameMap.put(GI_NORMAL_PREFCRED, "GI_HOST_PREF_CRED_SET");

        optionVarNameMap.put(DB_NORMAL_CRED, "DB_HOST_NORMAL_CREDNAMES");
        optionVarNameMap.put(DB_NORMAL_PREFCRED, "DB_HOST_PREF_CRED_SET");

        // Root codes 3 and 4 and their preferred-set counterparts 7 and 8 feed the privileged
        // lists; codes 1, 2, 5 and 6 feed the normal lists.
        optionVarNameMap.put(GI_ROOT_CRED, "GI_HOST_ROOT_CREDNAMES");
        optionVarNameMap.put(GI_ROOT_PREFCRED, "GI_HOST_ROOT_PREF_CRED_SET");

        optionVarNameMap.put(DB_ROOT_CRED, "DB_HOST_ROOT_CREDNAMES");
        optionVarNameMap.put(DB_ROOT_PREFCRED, "DB_HOST_ROOT_PREF_CRED_SET");
    }

    /**
     * find out all the accessible named credentials for current operator
     * 
     * @return set of "credName:credOwner" entries, or null if the search failed
     */
    public Set<String> findOutAccessibleNamedCredsForCurrentOperator()
    {
        // Stays null if the search throws. isContainAllCreds treats a null set as no restriction,
        // so in that case validateCredsAccessPermission passes every credential.
        Set<String> accessibleNameCredsForCurrentOperator = null;
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        try {
            // The query uses fixed filter arguments, and each entry it returns is reduced below to
            // a credName:credOwner key.
            List<EMCredentialInfo> accessibleCredInfos = cs.searchNamedCredentials(
                    "TARGETS", "", "host",
                    "host",
                    null);
            // A null search result gives an empty set rather than null, so every non-empty
            // credential value then fails the containment check.
            accessibleNameCredsForCurrentOperator = new HashSet<String>();
            if (accessibleCredInfos != null)
            {
                for (EMCredentialInfo csInfo : accessibleCredInfos)
                {
                    String credOwner = csInfo.getCredOwner();
                    String credName = csInfo.getCredName();
                    m_log.info(" cred owner : " + credOwner);

                    m_log.info("  named creds cred reference :" + credName);

                    // Name and owner are joined with a colon, and a credential entry's value must
                    // have this same form to be found. For example, a credential named X owned by
                    // U becomes "X:U".
                    accessibleNameCredsForCurrentOperator.add(credName + ":" + credOwner);
                }
            }
        }
        catch (EMCredentialException e)
        {
            // If the search itself throws, the set was never created, so the error is logged and
            // null is returned instead of a partial set.
            m_log
                    .severe(
                            "EMCredentialException occur while trying to find out accessible named credentials for current operator",
                            e);
        }

        return accessibleNameCredsForCurrentOperator;
    }

    /**
     * Returns false at the first entry whose non-empty value is missing from the accessible set.
     * Null or empty values are skipped as not chosen, and a null set or a null list gives true.
     * Example: with the set {"A:u1"}, the values "A:u1" and "" pass, while adding "B:u2" fails.
     */
    private boolean isContainAllCreds(Set<String> accessibleNameCredsForCurrentOperator,
            List<DbProvisioningUserCred> credsList)
    {
        boolean result;
        result = true;
        if (accessibleNameCredsForCurrentOperator != null && credsList != null)
        {
            for (DbProvisioningUserCred userCred : credsList)
            {
                String credValue = userCred.getValue();
                if (credValue != null && !credValue.isEmpty()
                        && !accessibleNameCredsForCurrentOperator.contains(credValue))
                {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Only named credentials are checked. When a preferred credential set is in use the result is
     * true, and the credential service is not queried. Both the normal and the privileged lists
     * must pass, and && skips the privileged list once the normal list fails.
     */
    public boolean validateCredsAccessPermission()
    {
        boolean result = true;
        if (!this.isPrefCredSet())
        {
            // The search runs once per call, and the same set serves both lists.
            Set<String> accessibleNameCredsForCurrentOperator = findOutAccessibleNamedCredsForCurrentOperator();
            result = isContainAllCreds(accessibleNameCredsForCurrentOperator, normalUserCredNameList)
                    && isContainAllCreds(accessibleNameCredsForCurrentOperator, privUserCredNameList);
        }
        return result;
    }

    /**
     * Builds one entry named by the option's procedure variable. With useDPVal and a procedure
     * bean, the value and lock come from that variable, and the value and isLocked arguments are
     * ignored. Otherwise those arguments are used as given. Every caller here passes "" and false,
     * so without procedure data each entry starts empty and unlocked.
     */
    private DbProvisioningUserCred createNewCred(int option, String value, boolean isLocked, boolean useDPVal)
    {
        DbProvisioningUserCred userCred = null;
        if (useDPVal && (null != dpBean))
        {
            userCred = new DbProvisioningUserCred(optionVarNameMap.get(option),
                    DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, optionVarNameMap.get(option)));
            // The variable's lock is copied so that the lock checks and saveBeanToDP keep it.
            userCred.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, optionVarNameMap.get(option)));
        }
        else
        {
            userCred = new DbProvisioningUserCred(optionVarNameMap.get(option), value);
            userCred.setLock(isLocked);
        }

        return userCred;
    }
    
    /**
     * Replaces all four lists with new ones, so lists fetched earlier through the getters no
     * longer reflect this bean. DB entries are added when a database is deployed or configured, GI
     * entries when GI is deployed or ASM configured, and all eight entries when no task selection
     * is set. With useDPVal, values and locks come from the procedure bean; otherwise every entry
     * is empty and unlocked.
     */
    public void reinitializeCredList(boolean useDPVal)
    {
        normalUserCredNameList = new ArrayList<DbProvisioningUserCred>();
        privUserCredNameList = new ArrayList<DbProvisioningUserCred>();
        normalUserPrefCredList = new ArrayList<DbProvisioningUserCred>();
        privUserPrefCredList = new ArrayList<DbProvisioningUserCred>();
        // prefCredSet is cleared only when loading from the procedure, so a rebuild with useDPVal
        // false keeps the user's current choice between preferred sets and named credentials.
        if (useDPVal && (null != dpBean))
        {
            setPrefCredSet(false);
        }

        if (null != taskSelectionInfo)
        {
            // DB entries are added before GI ones, so with both parts selected each list holds two
            // entries, DB first and then GI.
            if (taskSelectionInfo.isDeployDb() || taskSelectionInfo.isConfigureDb())
            {

                // DB normal credential
                normalUserCredNameList.add(createNewCred(DB_NORMAL_CRED, "", false, useDPVal));

                // DB root credential
                privUserCredNameList.add(createNewCred(DB_ROOT_CRED, "", false, useDPVal));

                // DB preferred (normal) credential
                DbProvisioningUserCred dbPrefCred = createNewCred(DB_NORMAL_PREFCRED, "", false, useDPVal); 
                // prefCredSet is reset before a load from the procedure and switched on here when
                // the new values hold a preferred set. It is only set when values come from the
                // procedure.
                if (null != dbPrefCred && useDPVal && !DbProvCommonUtil.isNullOrEmpty(dbPrefCred.getValue()))
                {
                    setPrefCredSet(true);
                }               
                normalUserPrefCredList.add(dbPrefCred);

                // DB preferred (root) credential
                privUserPrefCredList.add(createNewCred(DB_ROOT_PREFCRED, "", false, useDPVal));
            }

            // Example: deploying GI only, with the DB flags false, leaves each list with one GI
            // entry, and a non-empty GI_HOST_PREF_CRED_SET value in the procedure turns
            // prefCredSet on.
            if (taskSelectionInfo.isDeployGi() || taskSelectionInfo.isConfigureAsm())
            {
                // GI normal credential
                normalUserCredNameList.add(createNewCred(GI_NORMAL_CRED, "", false, useDPVal));

                // GI root credential
                privUserCredNameList.add(createNewCred(GI_ROOT_CRED, "", false, useDPVal));

                // GI preferred (normal) credential
                DbProvisioningUserCred giPrefCred = createNewCred(GI_NORMAL_PREFCRED, "", false, useDPVal);
                if (null != giPrefCred && useDPVal && !DbProvCommonUtil.isNullOrEmpty(giPrefCred.getValue()))
                {
                    setPrefCredSet(true);
                }               
                normalUserPrefCredList.add(giPrefCred);

                // GI preferred (root) credential
                privUserPrefCredList.add(createNewCred(GI_ROOT_PREFCRED, "", false, useDPVal));
            }

            // Applies only to RAC on an after-12c procedure. The SSH setup entry keeps its default
            // unless the procedure holds a value for its variable, and then that value and its
            // lock are copied. userSSHSetup must exist here; setAfter12cDP creates it only when
            // singleInstance is already false.
            if (isAfter12cDP() && !isSingleInstance()
                    && null != DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, userSSHSetup.getName()))
            {
                userSSHSetup.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, userSSHSetup
                        .getName()));
                userSSHSetup.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, userSSHSetup.getName()));
            }
            // Runs for any after-12c procedure once dbWinSecOption exists, which setAfter12cDP
            // ensures. Unlike the credential entries, these reads go to the procedure bean
            // whatever useDPVal is.
            if (isAfter12cDP()
                    && (dbWinSecOption != null)
            )
            {
                // The decline flags and the secure set and credential names are reloaded only when
                // the procedure holds a value for the security user option; otherwise these fields
                // keep their current values.
                if (null != DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, dbWinSecOption.getName()))
                {
                    dbWinSecOption.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, dbWinSecOption
                            .getName()));

                    dbWinSecOption.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, dbWinSecOption.getName()));

                    // Boolean.valueOf gives false for a missing value or for anything other than a
                    // case-insensitive "true", so an unset decline flag reads as not declined.
                    setDbDeclineSecurityOption(Boolean.valueOf(DbProvCommonProcedureUtil.getVariableValueAsString(
                            dpBean, "DB_DECLINE_SECURITY_OPTION")));

                    setDbPrefCredSetName(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,
                            "DB_WINDOWS_SECURE_PREFCREDSET"));

                    setDbNamedCred(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,
                            "DB_WINDOWS_SECURE_NAMEDCRED"));

                    setGiDeclineSecurityOption(Boolean.valueOf(DbProvCommonProcedureUtil.getVariableValueAsString(
                            dpBean, "GI_DECLINE_SECURITY_OPTION")));

                    setGiPrefCredSetName(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,
                            "GI_WINDOWS_SECURE_PREFCREDSET"));

                    setGiNamedCred(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,
                            "GI_WINDOWS_SECURE_NAMEDCRED"));
                }
                // Both credential options fall back to CRED_OPT_PREFERRED when the procedure has
                // no value. saveBeanToDP therefore stores the preferred set name unless a
                // different option was stored earlier.
                String dbCredOption = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,
                        "DB_CRED_OPTION");
                if (DbProvCommonUtil.isNullOrEmpty(dbCredOption))
                {
                    dbCredOption = "CRED_OPT_PREFERRED";
                }
                setDbCredOption(dbCredOption);
                String giCredOption = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,
                        "GI_CRED_OPTION");
                if (DbProvCommonUtil.isNullOrEmpty(giCredOption))
                {
                    giCredOption = "CRED_OPT_PREFERRED";
                }
                setGiCredOption(giCredOption);
            }

        }
        else
        {
            // No task selection: include both DB and GI credentials

            // DB normal credential
            normalUserCredNameList.add(createNewCred(DB_NORMAL_CRED, "", false, useDPVal));
            
            // DB root credential
            privUserCredNameList.add(createNewCred(DB_ROOT_CRED, "", false, useDPVal));
            
            // GI normal credential      
            normalUserCredNameList.add(createNewCred(GI_NORMAL_CRED, "", false, useDPVal));
            
            // GI root credential
            privUserCredNameList.add(createNewCred(GI_ROOT_CRED, "", false, useDPVal));
            
            // DB preferred (normal) credential
            DbProvisioningUserCred dbPrefCred = createNewCred(DB_NORMAL_PREFCRED, "", false, useDPVal); 
            // With no task selection, either the DB or the GI preferred set being non-empty
            // turns on prefCredSet.
            if (null != dbPrefCred && useDPVal && !DbProvCommonUtil.isNullOrEmpty(dbPrefCred.getValue()))
            {
                setPrefCredSet(true);
            }   
            normalUserPrefCredList.add(dbPrefCred);
            
            // DB preferred (root) credential
            privUserPrefCredList.add(createNewCred(DB_ROOT_PREFCRED, "", false, useDPVal));
            
            // GI preferred (normal) credential          
            DbProvisioningUserCred giPrefCred = createNewCred(GI_NORMAL_PREFCRED, "", false, useDPVal);
            if (null != giPrefCred && useDPVal && !DbProvCommonUtil.isNullOrEmpty(giPrefCred.getValue()))
            {
                // prefCredSet is never switched back off inside this method; once either preferred
                // set turns it on, it stays on.
                setPrefCredSet(true);
            }
            normalUserPrefCredList.add(giPrefCred);
            
            // GI preferred (root) credential
            privUserPrefCredList.add(createNewCred(GI_ROOT_PREFCRED, "", false, useDPVal));
        }
    }

    /**
     * @param variableList
     *            the normalUserCredNameList to set
     */
    public void setNormalUserCredNameList(List<DbProvisioningUserCred> variableList)
    {
        this.normalUserCredNameList = variableList;
    }

    /**
     * @return the normalUserCredNameList
     */
    public List<DbProvisioningUserCred> getNormalUserCredNameList()
    {
        return normalUserCredNameList;
    }

    /**
     * @param lock
     *            the lock to set
     */
    public void setLock(boolean lock)
    {
        this.lock = lock;
    }

    /**
     * @return the lock
     */
    public boolean isLock()
    {
        return lock;
    }

    /**
     * @param privUserCredNameList
     *            the privUserCredNameList to set
     */
    public void setPrivUserCredNameList(List<DbProvisioningUserCred> privUserCredNameList)
    {
        this.privUserCredNameList = privUserCredNameList;
    }

    /**
     * @return the privUserCredNameList
     */
    public List<DbProvisioningUserCred> getPrivUserCredNameList()
    {
        return privUserCredNameList;
    }

    /**
     * @param userSSHSetup
     *            the userSSHSetup to set
     */
    public void setUserSSHSetup(DbProvisioningUserSSHSetup userSSHSetup)
    {
        this.userSSHSetup = userSSHSetup;
    }

    /**
     * @return the userSSHSetup
     */
    public DbProvisioningUserSSHSetup getUserSSHSetup()
    {
        return userSSHSetup;
    }

    /**
     * @param dpBean
     *            the dpBean to set
     */
    public void setDpBean(ConfigData dpBean)
    {
        // Every procedure read in reinitializeCredList and every write in saveBeanToDP goes
        // through this bean, so it must be set before either runs with procedure data;
        // updateBeanFromDP sets it first.
        this.dpBean = dpBean;
    }

    @Override
    public ConfigData getDpBean()
    {
        return this.dpBean;
    }

    /**
     * @return true, if DP variables of the bean are populated, false otherwise.
     */
    @Override
    public boolean isAllVarsValueSet()
    {
        // Only two of the four blocks below run in one call: the preferred-set pair when
        // prefCredSet is on, the named-credential pair when it is off. The privileged list of each
        // pair is skipped on Windows.
        boolean retVal = true;
        // Iterate the bean list and depending on values set flags.
        if (isPrefCredSet() && (null != normalUserPrefCredList) && (normalUserPrefCredList.size() > 0))
        {

            for (DbProvisioningUserCred userCred : normalUserPrefCredList)
            {
                // With a task selection, an empty entry fails only if its part is being deployed.
                // The test reads isDeployGi and isDeployDb but not the configure flags, so an
                // entry added only for configuring a database or ASM may stay empty. Example:
                // isConfigureDb true, isDeployDb false and an empty DB_HOST_PREF_CRED_SET keep
                // retVal true.
                if (DbProvCommonUtil.isNullOrEmpty(userCred.getValue()))
                {
                    if (null != taskSelectionInfo)
                    {
                        boolean sihaCond = 
                            taskSelectionInfo.isDeployGi()
                                && ((userCred.getName().compareToIgnoreCase("GI_HOST_PREF_CRED_SET") == 0) 
                                    || (userCred.getName().compareToIgnoreCase("GI_HOST_ROOT_PREF_CRED_SET") == 0));
                        boolean sidbCond = 
                            taskSelectionInfo.isDeployDb()
                                && ((userCred.getName().compareToIgnoreCase("DB_HOST_PREF_CRED_SET") == 0) 
                                    || (userCred.getName().compareToIgnoreCase("DB_HOST_ROOT_PREF_CRED_SET") == 0));
                        // If GI credentials or DB credentials or both are not
                        // visible, they cannot be validated
                        if (sihaCond || sidbCond)
                        {
                            retVal = false;
                            return retVal;
                        }
                    }
                    else
                    {
                        // Without a task selection every entry counts, so any empty value fails.
                        retVal = false;
                        return retVal;
                    }

                }
            }
        }

        // The privileged loops break instead of returning, and retVal stays false through the rest
        // of the method. The blocks that follow test the opposite prefCredSet value, so they do
        // not run in the same call.
        if (isPrefCredSet() && (null != privUserPrefCredList) && (privUserPrefCredList.size() > 0) && !isWindows())
        {

            for (DbProvisioningUserCred userCred : privUserPrefCredList)
            {
                if (DbProvCommonUtil.isNullOrEmpty(userCred.getValue()))
                {
                    if (null != taskSelectionInfo)
                    {
                        boolean sihaCond = 
                            taskSelectionInfo.isDeployGi()
                                && ((userCred.getName().compareToIgnoreCase("GI_HOST_PREF_CRED_SET") == 0) || (userCred
                                        .getName().compareToIgnoreCase("GI_HOST_ROOT_PREF_CRED_SET") == 0));
                        boolean sidbCond = 
                            taskSelectionInfo.isDeployDb()
                                && ((userCred.getName().compareToIgnoreCase("DB_HOST_PREF_CRED_SET") == 0) || (userCred
                                        .getName().compareToIgnoreCase("DB_HOST_ROOT_PREF_CRED_SET") == 0));
                        // If GI credentials or DB credentials or both are not
                        // visible, they cannot be validated
                        if (sihaCond || sidbCond)
                        {
                            retVal = false;
                            break;
                        }
                    }
                    else
                    {
                        retVal = false;
                        break;
                    }
                }
            }
        }
        // Named credentials are matched by their procedure variable names. The root names are
        // listed as well, so the same test also serves the privileged list below.
        if (!this.isPrefCredSet() && (null != normalUserCredNameList) && (normalUserCredNameList.size() > 0))
        {
            for (DbProvisioningUserCred userCred : normalUserCredNameList)
            {
                if (DbProvCommonUtil.isNullOrEmpty(userCred.getValue()))
                {
                    if (null != taskSelectionInfo)
                    {
                        boolean sihaCond = 
                            taskSelectionInfo.isDeployGi()
                                && ((userCred.getName().compareToIgnoreCase("GI_HOST_NORMAL_CREDNAMES") == 0) || (userCred
                                        .getName().compareToIgnoreCase("GI_HOST_ROOT_CREDNAMES") == 0));
                        boolean sidbCond = 
                            taskSelectionInfo.isDeployDb()
                                && ((userCred.getName().compareToIgnoreCase("DB_HOST_NORMAL_CREDNAMES") == 0) || (userCred
                                        .getName().compareToIgnoreCase("DB_HOST_ROOT_CREDNAMES") == 0));
                        // If GI credentials or DB credentials or both are not
                        // visible, they cannot be validated
                        if (sihaCond || sidbCond)
                        {
                            retVal = false;
                            return retVal;
                        }
                    }
                    else
                    {
                        retVal = false;
                        return retVal;
                    }

                }
            }
        }

        if (!isPrefCredSet() && (null != privUserCredNameList) && (privUserCredNameList.size() > 0) && !isWindows())
        {

            for (DbProvisioningUserCred userCred : privUserCredNameList)
            {
                if (DbProvCommonUtil.isNullOrEmpty(userCred.getValue()))
                {
                    if (null != taskSelectionInfo)
                    {
                        boolean sihaCond = 
                            taskSelectionInfo.isDeployGi()
                                && ((userCred.getName().compareToIgnoreCase("GI_HOST_NORMAL_CREDNAMES") == 0) || (userCred
                                        .getName().compareToIgnoreCase("GI_HOST_ROOT_CREDNAMES") == 0));
                        boolean sidbCond = 
                            taskSelectionInfo.isDeployDb()
                                && ((userCred.getName().compareToIgnoreCase("DB_HOST_NORMAL_CREDNAMES") == 0) || (userCred
                                        .getName().compareToIgnoreCase("DB_HOST_ROOT_CREDNAMES") == 0));
                        // If GI credentials or DB credentials or both are not
                        // visible, they cannot be validated
                        if (sihaCond || sidbCond)
                        {
                            retVal = false;
                            break;
                        }
                    }
                    else
                    {
                        retVal = false;
                        break;
                    }

                }
            }
        }

        // Access permission is checked last and only when every value is present, because &&
        // short-circuits. It reaches the credential service only when named credentials are in
        // use.
        return (retVal && validateCredsAccessPermission());
    }

    /**
     * @return true, if the locked status of all the credentials are locked,
     *         false, otherwise.
     */
    public boolean isAllCredsVarsLocked()
    {
        // Mirrors isAllVarsValueSet, with the lock flag in place of the value. Only the active
        // pair of lists is checked, privileged entries are skipped on Windows, and with a task
        // selection an unlocked entry fails only when its part is deployed. Example: with
        // isDeployDb false and isConfigureDb true, an unlocked DB_HOST_NORMAL_CREDNAMES entry does
        // not make the result false.
        boolean retVal = true;
        // Iterate the cred lists and depending on lock flags.
        if (isPrefCredSet() && (null != normalUserPrefCredList) && (normalUserPrefCredList.size() > 0))
        {
            for (DbProvisioningUserCred userCred : normalUserPrefCredList)
            {
                if (!userCred.isLock())
                {
                    if (null != taskSelectionInfo)
                    {
                        boolean sihaCond = 
                            taskSelectionInfo.isDeployGi()
                                && ((userCred.getName().compareToIgnoreCase("GI_HOST_PREF_CRED_SET") == 0) || (userCred
                                        .getName().compareToIgnoreCase("GI_HOST_ROOT_PREF_CRED_SET") == 0));
                        boolean sidbCond = 
                            taskSelectionInfo.isDeployDb()
                                && ((userCred.getName().compareToIgnoreCase("DB_HOST_PREF_CRED_SET") == 0) || (userCred
                                        .getName().compareToIgnoreCase("DB_HOST_ROOT_PREF_CRED_SET") == 0));
                        // if GI credentials or DB credentials or both are not
                        // visible, they cannot be validated
                        if (sihaCond || sidbCond)
                        {
                            retVal = false;
                            return retVal;
                        }
                    }
                    else
                    {
                        // Without a task selection, any unlocked entry fails.
                        retVal = false;
                        return retVal;
                    }

                }
            }
        }

        if (isPrefCredSet() && (null != privUserPrefCredList) && (privUserPrefCredList.size() > 0) && !isWindows())
        {

            for (DbProvisioningUserCred userCred : privUserPrefCredList)
            {
                if (!userCred.isLock())
                {
                    if (null != taskSelectionInfo)
                    {
                        boolean sihaCond = 
                            taskSelectionInfo.isDeployGi()
                                && ((userCred.getName().compareToIgnoreCase("GI_HOST_PREF_CRED_SET") == 0) || (userCred
                                        .getName().compareToIgnoreCase("GI_HOST_ROOT_PREF_CRED_SET") == 0));
                        boolean sidbCond = 
                            taskSelectionInfo.isDeployDb()
                                && ((userCred.getName().compareToIgnoreCase("DB_HOST_PREF_CRED_SET") == 0) || (userCred
                                        .getName().compareToIgnoreCase("DB_HOST_ROOT_PREF_CRED_SET") == 0));
                        // if GI credentials or DB credentials or both are not
                        // visible, they cannot be validated
                        if (sihaCond || sidbCond)
                        {
                            retVal = false;
                            break;
                        }
                    }
                    else
                    {
                        retVal = false;
                        break;
                    }
                }
            }

        }

        if (!isPrefCredSet() && (null != normalUserCredNameList) && (normalUserCredNameList.size() > 0))
        {

            for (DbProvisioningUserCred userCred : normalUserCredNameList)
            {
                if (!userCred.isLock())
                {
                    if (null != taskSelectionInfo)
                    {
                        boolean sihaCond = 
                            taskSelectionInfo.isDeployGi()
                                && ((userCred.getName().compareToIgnoreCase("GI_HOST_NORMAL_CREDNAMES") == 0) || (userCred
                                        .getName().compareToIgnoreCase("GI_HOST_ROOT_CREDNAMES") == 0));
                        boolean sidbCond = 
                            taskSelectionInfo.isDeployDb()
                                && ((userCred.getName().compareToIgnoreCase("DB_HOST_NORMAL_CREDNAMES") == 0) || (userCred
                                        .getName().compareToIgnoreCase("DB_HOST_ROOT_CREDNAMES") == 0));
                        // if GI credentials or DB credentials or both are not
                        // visible, they cannot be validated
                        if (sihaCond || sidbCond)
                        {
                            retVal = false;
                            return retVal;
                        }
                    }
                    else
                    {
                        retVal = false;
                        return retVal;
                    }

                }
            }

        }

        if (!isPrefCredSet() && (null != privUserCredNameList) && (privUserCredNameList.size() > 0) && !isWindows())
        {

            for (DbProvisioningUserCred userCred : privUserCredNameList)
            {
                if (!userCred.isLock())
                {
                    if (null != taskSelectionInfo)
                    {
                        boolean sihaCond = 
                            taskSelectionInfo.isDeployGi()
                                && ((userCred.getName().compareToIgnoreCase("GI_HOST_NORMAL_CREDNAMES") == 0) || (userCred
                                        .getName().compareToIgnoreCase("GI_HOST_ROOT_CREDNAMES") == 0));
                        boolean sidbCond = 
                            taskSelectionInfo.isDeployDb()
                                && ((userCred.getName().compareToIgnoreCase("DB_HOST_NORMAL_CREDNAMES") == 0) || (userCred
                                        .getName().compareToIgnoreCase("DB_HOST_ROOT_CREDNAMES") == 0));
                        // if GI credentials or DB credentials or both are not
                        // visible, they cannot be validated
                        if (sihaCond || sidbCond)
                        {
                            retVal = false;
                            return retVal;
                        }
                    }
                    else
                    {
                        retVal = false;
                        return retVal;
                    }
                }
            }

        }

        return retVal;

    }

    /**
     * @return true, if the locked status of all the variables is true, false
     *         otherwise.
     */
    @Override
    public boolean isAllVarsLocked()
    {
        // Combines the SSH setup and Windows security option locks with the credential locks. An
        // option counts only when the procedure holds a value for its variable, so an option the
        // procedure never set does not block a fully locked result.
        boolean retVal = true;

        // userSSHSetup is read under the same after-12c RAC condition used when loading, so it
        // relies on setAfter12cDP having created it.
        if (isAfter12cDP() && !isSingleInstance()
                && null != DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, userSSHSetup.getName())
                && !userSSHSetup.isLock())
        {
            retVal = false;
        }
        // is12101Sidb and is12102GiRac test dbWinSecOption for null first, so its name is read
        // here only when it exists.
        if (is12101Sidb()
                && null != DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, dbWinSecOption.getName())
                && !dbWinSecOption.isLock())
        {
            retVal = false;
        }

        if (is12102GiRac()
                && null != DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, dbWinSecOption.getName())
                && !dbWinSecOption.isLock())
        {
            retVal = false;
        }

        // isAllCredsVarsLocked runs only if no option was found unlocked.
        return (retVal && isAllCredsVarsLocked());
    }

    /**
     * True for a Windows single-instance after-12c procedure with the security option present, no
     * GI deployment, and a selected DB version that passes isDb12AndHigher. A task selection is
     * required, since getTaskSelectionInfo() is dereferenced once the earlier conditions hold.
     */
    private boolean is12101Sidb()
    {
        return ((dbWinSecOption != null) && (isAfter12cDP()) && (isSingleInstance())
                && (!getTaskSelectionInfo().isDeployGi()) && (isWindows()) && DbProvCommonUtil
                .isDb12AndHigher(getTaskSelectionInfo().getDbVersion()));
    }

    /**
     * The RAC counterpart: Windows, after-12c, not single instance, and a version that passes
     * isDb12102AndHigher. GI deployment is not tested here.
     */
    private boolean is12102GiRac()
    {
        return ((dbWinSecOption != null)
                && (isAfter12cDP()) && (!isSingleInstance()) && (isWindows()) && DbProvCommonUtil
                .isDb12102AndHigher(getTaskSelectionInfo().getDbVersion()));
    }

    /**
     * Populate the list with default values. NOTE : list is populated with the
     * DP data.
     */
    private void setData()
    {
        // Always loads from the procedure, so when dpBean is set the entries take their values and
        // locks from it.
        reinitializeCredList(true);
    }

    /**
     * @param taskSelectionInfo
     *            the taskSelectionInfo to set
     */
    public void setTaskSelectionInfo(DbProvisioningTaskSelection taskSelectionInfo)
    {
        this.taskSelectionInfo = taskSelectionInfo;
    }

    /**
     * @return the taskSelectionInfo
     */
    public DbProvisioningTaskSelection getTaskSelectionInfo()
    {
        return taskSelectionInfo;
    }

    /**
     * Update the bean lists with default values from DP procedure object.
     */
    @Override
    public void updateBeanFromDP(ConfigData procData)
    {

        // Set the DP to the bean
        setDpBean(procData);
        // The bean must be stored before setData, since reinitializeCredList reads every value
        // through it.
        setData();
    }

    /**
     * Saves the bean to DP.
     */
    @Override
    public void saveBeanToDP()
    {
        // Writes all four lists back and blanks the inactive pair: named credential values become
        // "" when a preferred set is in use, and preferred set values become "" otherwise. The
        // blanking also changes the entries held in memory, so switching prefCredSet after a save
        // does not bring the cleared values back.
        m_log.info(" DbProvisioningUserCredList  set data ");
        if ((null != normalUserCredNameList) && (normalUserCredNameList.size() > 0))
        {
            for (DbProvisioningUserCred userCred : normalUserCredNameList)
            {
                // Each entry has its own try, so a locked variable is logged and the remaining
                // entries are still written.
                try
                {
                    if (isPrefCredSet())
                    {
                        userCred.setValue("");
                    }
                    // The entry's own lock flag is written along with its value.
                    DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, userCred.getName(), userCred
                            .getValue(), userCred.isLock());
                }
                catch (LockedVariableException e)
                {
                    m_log.severe("LockedVariableException occur while save bean to DP", e);
                }
            }
        }

        if ((null != privUserCredNameList) && (privUserCredNameList.size() > 0))
        {
            for (DbProvisioningUserCred userCred : privUserCredNameList)
            {
                try
                {
                    if (isPrefCredSet())
                    {
                        userCred.setValue("");
                    }
                    DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, userCred.getName(), userCred
                            .getValue(), userCred.isLock());
                }
                catch (LockedVariableException e)
                {
                    m_log.severe("LockedVariableException occur while save bean to DP", e);
                }
            }
        }

        if ((null != normalUserPrefCredList) && (normalUserPrefCredList.size() > 0))
        {
            for (DbProvisioningUserCred userCred : normalUserPrefCredList)
            {
                try
                {
                    // The reverse of the named-credential lists: preferred set values are blanked
                    // when named credentials are in use.
                    if (!isPrefCredSet())
                    {
                        userCred.setValue("");
                    }
                    DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, userCred.getName(), userCred
                            .getValue(), userCred.isLock());
                }
                catch (LockedVariableException e)
                {
                    m_log.severe("LockedVariableException occur while save bean to DP", e);
                }
            }
        }

        if ((null != privUserPrefCredList) && (privUserPrefCredList.size() > 0))
        {
            for (DbProvisioningUserCred userCred : privUserPrefCredList)
            {
                try
                {
                    if (!isPrefCredSet())
                    {
                        userCred.setValue("");
                    }
                    DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, userCred.getName(), userCred
                            .getValue(), userCred.isLock());

                }
                catch (LockedVariableException e)
                {
                    m_log.severe("LockedVariableException occur while save bean to DP", e);
                }
            }
        }

        // For RAC, SSH_SETUP is first written as "false" and unlocked. The after-12c write below
        // runs later and, for an entry named SSH_SETUP as setAfter12cDP creates it, overwrites
        // this with the entry's value and lock, so the order of the two blocks decides the stored
        // value.
        if (!isSingleInstance())
        {
            try
            {
                DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "SSH_SETUP", Boolean
                        .toString(false), false);
            }
            catch (LockedVariableException e)
            {
                m_log.severe("LockedVariableException occur while save SSH_SETUP to DP", e);
            }
        }

        if (isAfter12cDP() && !isSingleInstance() && (userSSHSetup != null))
        {
            try
            {
                DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, userSSHSetup.getName(), userSSHSetup
                        .getValue(), userSSHSetup.isLock());
            }
            catch (LockedVariableException e)
            {
                m_log.severe("LockedVariableException occur while save bean to DP", e);
            }
        }
        // The Windows options are saved only for after-12c Windows procedures whose selected DB
        // version passes isDb12AndHigher, which requires a task selection. One try covers the
        // whole block, so a locked variable stops every later write in it.
        if (isAfter12cDP()
                && isWindows()
                && (dbWinSecOption != null)
                && DbProvCommonUtil.isDb12AndHigher(getTaskSelectionInfo().getDbVersion())
        )
        {
            try
            {
                DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, dbWinSecOption.getName(), dbWinSecOption
                        .getValue(), dbWinSecOption.isLock());

                // Decline flags are written unlocked, as "true" or "false" from String.valueOf.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "DB_DECLINE_SECURITY_OPTION",
                        String.valueOf(isDbDeclineSecurityOption()), false);

                DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "GI_DECLINE_SECURITY_OPTION",
                        String.valueOf(isGiDeclineSecurityOption()), false);

                // DB secure credentials are kept only when the security user option is "true" and
                // the DB part is not declined. It must also be either a single instance without GI
                // deployment or RAC with a version that passes isDb12102AndHigher. Otherwise the
                // else branch blanks both DB secure variables.
                if ("true".equals(dbWinSecOption.getValue())
                        && !isDbDeclineSecurityOption()
                        && ((isSingleInstance() && !getTaskSelectionInfo()
                                .isDeployGi()) || (!isSingleInstance() && DbProvCommonUtil
                                .isDb12102AndHigher(getTaskSelectionInfo().getDbVersion()))))
                {

                    // Only one of the set name and the named credential is kept.
                    // CRED_OPT_PREFERRED stores the set name and blanks the named credential, both
                    // in the field and in the procedure, while any other option does the reverse.
                    // Example: CRED_OPT_PREFERRED with set name S writes S to
                    // DB_WINDOWS_SECURE_PREFCREDSET and "" to DB_WINDOWS_SECURE_NAMEDCRED.
                    DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "DB_CRED_OPTION",
                            getDbCredOption(), false);

                    if ("CRED_OPT_PREFERRED".equals(getDbCredOption()))
                    {
                        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
                                "DB_WINDOWS_SECURE_PREFCREDSET", getDbPrefCredSetName(), false);

                        setDbNamedCred("");

                        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
                                "DB_WINDOWS_SECURE_NAMEDCRED", "", false);
                    }
                    else
                    {
                        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
                                "DB_WINDOWS_SECURE_NAMEDCRED", getDbNamedCred(), false);

                        setDbPrefCredSetName("");

                        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
                                "DB_WINDOWS_SECURE_PREFCREDSET", "", false);
                    }
                }
				else
				{
					// Both DB secure variables are blanked, but DB_CRED_OPTION and the local
					// fields are left as they are.
					DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
							"DB_WINDOWS_SECURE_PREFCREDSET", "", false);
					DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
							"DB_WINDOWS_SECURE_NAMEDCRED", "", false);
				}
                // GI secure credentials follow the same rule, but only for RAC with a version that
                // passes isDb12102AndHigher and GI not declined. The option tested is still the DB
                // security user option.
                if ("true".equals(dbWinSecOption.getValue()) && !isGiDeclineSecurityOption()
                        && !isSingleInstance()
                        && DbProvCommonUtil.isDb12102AndHigher(getTaskSelectionInfo().getDbVersion()))
                {
                    DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "GI_CRED_OPTION",
                            getGiCredOption(), false);

                    if ("CRED_OPT_PREFERRED".equals(getGiCredOption()))
                    {
                        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
                                "GI_WINDOWS_SECURE_PREFCREDSET", getGiPrefCredSetName(), false);

                        setGiNamedCred("");

                        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
                                "GI_WINDOWS_SECURE_NAMEDCRED", "", false);
                    }
                    else
                    {
                        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
                                "GI_WINDOWS_SECURE_NAMEDCRED", getGiNamedCred(), false);

                        setGiPrefCredSetName("");

                        DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
                                "GI_WINDOWS_SECURE_PREFCREDSET", "", false);
                    }
                }
				else
				{
					// Both GI secure variables are blanked in the procedure, while GI_CRED_OPTION
					// and the local fields are left as they are.
					DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
							"GI_WINDOWS_SECURE_PREFCREDSET", "", false);
					DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean,
							"GI_WINDOWS_SECURE_NAMEDCRED", "", false);
				}
            }
            catch (LockedVariableException e)
            {
                m_log.severe("LockedVariableException occur while save bean to DP", e);
            }
        }
    }

    /**
     * Set preferred credential option
     * 
     * @param prefCredSet
     *            Preferred credential option
     */
    public void setPrefCredSet(boolean prefCredSet)
    {
        // Decides which pair of lists the checks read and which pair saveBeanToDP blanks.
        // reinitializeCredList overwrites it when loading from the procedure.
        this.prefCredSet = prefCredSet;
    }

    /**
     * Returns preferred credential option
     * 
     * @return Preferred credential option
     */
    public boolean isPrefCredSet()
    {
        return prefCredSet;
    }

    /**
     * Set normal user preferred credential List
     * 
     * @param normalUserPrefCredList
     *            normalUserPrefCredList
     */
    public void setNormalUserPrefCredList(List<DbProvisioningUserCred> normalUserPrefCredList)
    {
        this.normalUserPrefCredList = normalUserPrefCredList;
    }

    /**
     * Return normal user preferred credential List
     * 
     * @return normalUserPrefCredList normalUserPrefCredList
     */
    public List<DbProvisioningUserCred> getNormalUserPrefCredList()
    {
        return normalUserPrefCredList;
    }

    /**
     * Set privileged user preferred credential List
     * 
     * @param privUserPrefCredList
     *            privUserPrefCredList
     */
    public void setPrivUserPrefCredList(List<DbProvisioningUserCred> privUserPrefCredList)
    {
        this.privUserPrefCredList = privUserPrefCredList;
    }

    /**
     * Return privileged user preferred credential List
     * 
     * @return privUserPrefCredList privUserPrefCredList
     */
    public List<DbProvisioningUserCred> getPrivUserPrefCredList()
    {
        return privUserPrefCredList;
    }

    /**
     * @param provModel
     *            the provModel to set
     */
    public void setProvModel(DbProvisioningConfigureProvModel provModel)
    {
        this.provModel = provModel;
    }

    /**
     * @return the provModel
     */
    public DbProvisioningConfigureProvModel getProvModel()
    {
        return provModel;
    }


    public void setWindows(boolean windows)
    {
        this.windows = windows;
    }

    public boolean isWindows()
    {
        return windows;
    }

    /**
     * Must be called before setAfter12cDP for RAC, because the SSH setup entry is created there
     * only when singleInstance is already false; the default is true.
     */
    public void setSingleInstance(boolean singleInstance)
    {
        this.singleInstance = singleInstance;
    }

    public boolean isSingleInstance()
    {
        return singleInstance;
    }

    /**
     * On enabling, creates default option entries that do not yet exist: SSH_SETUP with "true" for
     * RAC, and DB_WINDOWS_SECURITY_USER_OPTION with "false" in every case, both unlocked. Existing
     * entries are kept, and turning the flag off does not remove them.
     */
    public void setAfter12cDP(boolean after12cDP)
    {
        this.after12cDP = after12cDP;
        if (after12cDP && !isSingleInstance() && (userSSHSetup == null))
        {
            userSSHSetup = new DbProvisioningUserSSHSetup("SSH_SETUP", "true", false);
        }
        if (after12cDP && (dbWinSecOption == null))
        {
            dbWinSecOption = new DbProvisioningUserSSHSetup("DB_WINDOWS_SECURITY_USER_OPTION", "false", false);
        }
    }

    public boolean isAfter12cDP()
    {
        return after12cDP;
    }

    /**
     * Setting null makes the Windows blocks in reinitializeCredList, isAllVarsLocked and
     * saveBeanToDP skip, since each tests for it first.
     */
    public void setDbWinSecOption(DbProvisioningUserSSHSetup dbWinSecOption)
    {
        this.dbWinSecOption = dbWinSecOption;
    }

    public DbProvisioningUserSSHSetup getDbWinSecOption()
    {
        return dbWinSecOption;
    }

    /**
     * When true, saveBeanToDP blanks the DB secure set name and named credential in the procedure
     * instead of storing them.
     */
    public void setDbDeclineSecurityOption(boolean dbDeclineSecurityOption)
    {
        this.dbDeclineSecurityOption = dbDeclineSecurityOption;
    }

    public boolean isDbDeclineSecurityOption()
    {
        return dbDeclineSecurityOption;
    }

    public void setDbWinSecureUserName(String dbWinSecureUserName)
    {
        this.dbWinSecureUserName = dbWinSecureUserName;
    }

    public String getDbWinSecureUserName()
    {
        return dbWinSecureUserName;
    }

    public void setDbWinSecurePassword(String dbWinSecurePassword)
    {
        this.dbWinSecurePassword = dbWinSecurePassword;
    }

    public String getDbWinSecurePassword()
    {
        return dbWinSecurePassword;
    }

    /**
     * Written to DB_WINDOWS_SECURE_PREFCREDSET only under the preferred option; saveBeanToDP
     * resets it to "" when another option is chosen.
     */
    public void setDbPrefCredSetName(String dbPrefCredSetName)
    {
        this.dbPrefCredSetName = dbPrefCredSetName;
    }

    public String getDbPrefCredSetName()
    {
        return dbPrefCredSetName;
    }

    /**
     * @param dbNamedCred
     *            the dbNamedCred to set
     */
    public void setDbNamedCred(String dbNamedCred)
    {
        this.dbNamedCred = dbNamedCred;
    }

    /**
     * @return the dbNamedCred
     */
    public String getDbNamedCred()
    {
        return dbNamedCred;
    }

    /**
     * @param dbCredOption
     *            the dbCredOption to set
     */
    public void setDbCredOption(String dbCredOption)
    {
        // reinitializeCredList defaults it to CRED_OPT_PREFERRED, and saveBeanToDP treats any
        // other value as choosing the named credential.
        this.dbCredOption = dbCredOption;
    }

    /**
     * @return the dbCredOption
     */
    public String getDbCredOption()
    {
        return dbCredOption;
    }

    /**
     * @param giDeclineSecurityOption
     *            the giDeclineSecurityOption to set
     */
    public void setGiDeclineSecurityOption(boolean giDeclineSecurityOption)
    {
        // When true, saveBeanToDP blanks the GI secure set name and named credential in the
        // procedure.
        this.giDeclineSecurityOption = giDeclineSecurityOption;
    }

    /**
     * @return the giDeclineSecurityOption
     */
    public boolean isGiDeclineSecurityOption()
    {
        return giDeclineSecurityOption;
    }

    /**
     * @param giWinSecureUserName
     *            the giWinSecureUserName to set
     */
    public void setGiWinSecureUserName(String giWinSecureUserName)
    {
        this.giWinSecureUserName = giWinSecureUserName;
    }

    /**
     * @return the giWinSecureUserName
     */
    public String getGiWinSecureUserName()
    {
        return giWinSecureUserName;
    }

    /**
     * @param giWinSecurePassword
     *            the giWinSecurePassword to set
     */
    public void setGiWinSecurePassword(String giWinSecurePassword)
    {
        this.giWinSecurePassword = giWinSecurePassword;
    }

    /**
     * @return the giWinSecurePassword
     */
    public String getGiWinSecurePassword()
    {
        return giWinSecurePassword;
    }

    /**
     * @param giPrefCredSetName
     *            the giPrefCredSetName to set
     */
    public void setGiPrefCredSetName(String giPrefCredSetName)
    {
        this.giPrefCredSetName = giPrefCredSetName;
    }

    /**
     * @return the giPrefCredSetName
     */
    public String getGiPrefCredSetName()
    {
        return giPrefCredSetName;
    }

    /**
     * @param giNamedCred
     *            the giNamedCred to set
     */
    public void setGiNamedCred(String giNamedCred)
    {
        this.giNamedCred = giNamedCred;
    }

    /**
     * @return the giNamedCred
     */
    public String getGiNamedCred()
    {
        return giNamedCred;
    }

    /**
     * @param giCredOption
     *            the giCredOption to set
     */
    public void setGiCredOption(String giCredOption)
    {
        // Follows the same rule as the DB option: CRED_OPT_PREFERRED keeps the GI set name, and
        // any other value keeps the GI named credential.
        this.giCredOption = giCredOption;
    }

    /**
     * @return the giCredOption
     */
    public String getGiCredOption()
    {
        return giCredOption;
    }
}
