/*
 * Holds the host-credential choices from a provisioning flow: the credential option and host-type
 * option chosen for normal and root access, the chosen credential names and EMCredentialInfo
 * objects, cluster and server lists, and the results and messages of credential tests. Every
 * member is a plain field with a getter and setter. No method reads another field or checks a
 * value, so keeping, for example, selectedCredOption consistent with the chosen credential name is
 * up to the callers. Lists are stored by reference, so later changes a caller makes to a list it
 * passed in show through the getter.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

public class DbProvisioningHostCredentialsBean {
    /**
     * Both flags start true. Their getters are named isIsSelectedPreferred and
     * isIsSelectedRootCreds, which is the getter name a JavaBeans lookup of the boolean properties
     * isSelectedPreferred and isSelectedRootCreds expects.
     */
    private boolean isSelectedPreferred = true;
    private boolean isSelectedRootCreds = true;
    /**
     * Both selectedCredOption and selectedRootCredOpt start as CRED_OPT_NAMED, one of these two
     * option constants. Their setters accept any string, so a value outside the two is stored as
     * is.
     */
    public static final String CRED_OPT_PREFERRED = "CRED_OPT_PREFERRED";
    public static final String CRED_OPT_NAMED = "CRED_OPT_NAMED";
    private String selectedCredOption = CRED_OPT_NAMED;
    /**
     * Values for selectedTypeOption, which starts as DIFF_HOST_CREEDS. As with the credential
     * options, its setter does not limit it to these two constants.
     */
    public static final String DIFF_HOST_CREEDS = "DIFF_HOST_CREEDS";
    public static final String SAME_HOST_CREDS = "SAME_HOST_CREDS";
    private String selectedTypeOption = DIFF_HOST_CREEDS;
    private String selectedRootCredOpt = CRED_OPT_NAMED;
    private String selectedNormalCredName;
    private String selectedPrivCredName;
    private String selectedUsePrefCreds;
    private String selectedRootUsePrefCreds;
    /**
     * credsList, asmList, racList and targetHostList all start null. A caller must check for null
     * before iterating them until the matching setter has run.
     */
    private List<DbProvisioningCredentialsDetails> credsList= null;
    private String clusterName;
    private DbProvisioningCredentialsDetails selectedNormalRowCredUIVar;
    /**
     * Both server lists start as empty ArrayLists, so their getters return a non-null list until a
     * setter replaces it, possibly with null.
     */
    private List<String> avaliableServers = new ArrayList<String>();
    private List<Server> selectedServers = new ArrayList<Server>();
    /**
     * Both preferred credential names start null and change only through their own setters.
     */
    private String preferredCredName = null;
    private String rootPreferredCredName = null;
    /**
     * The credential objects are set independently of the name fields selectedPrivCredName and
     * selectedNormalCredName. Nothing in this class keeps an object and its name in step.
     */
    private EMCredentialInfo selectedPrivCredential;
    private EMCredentialInfo selectedNormalCredential;
    private List<DbProvisioningCredentialsDetails> asmList;
    private List<DbProvisioningCredentialsDetails> racList;
    /**
     * Both test-status fields start as "not_validate". Nothing in this class changes them or the
     * four message fields below, so any test result has to be written in through the setters.
     */
    private String testHostCredentials = "not_validate";
    private String testRootCredentials = "not_validate";
    private String rootSucceedMsg;
    private String rootErrorMsg;
    private String hostSucceedMsg;
    private String hostErrorMsg;
    private List<TargetInfo> targetHostList = null;
    /**
     * Starts true, and only setSetSearchOrNot changes it.
     */
    private boolean setSearchOrNot = true;
   
    /**
     * Stores the reference it is given, so the same EMCredentialInfo instance is returned by the
     * getter.
     */
    public void setSelectedPrivCredential(EMCredentialInfo selectedPrivCredential) {
        this.selectedPrivCredential = selectedPrivCredential;
    }

    public EMCredentialInfo getSelectedPrivCredential() {
        return selectedPrivCredential;
    }

    public void setSelectedNormalCredential(EMCredentialInfo selectedNormalCredential) {
        this.selectedNormalCredential = selectedNormalCredential;
    }

    public EMCredentialInfo getSelectedNormalCredential() {
        return selectedNormalCredential;
    }

    public void setIsSelectedPreferred(boolean isSelectedPreferred)
    {
        this.isSelectedPreferred = isSelectedPreferred;
    }

    public boolean isIsSelectedPreferred()
    {
        return isSelectedPreferred;
    }

    public void setIsSelectedRootCreds(boolean isSelectedRootCreds)
    {
        this.isSelectedRootCreds = isSelectedRootCreds;
    }

    public boolean isIsSelectedRootCreds()
    {
        return isSelectedRootCreds;
    }

    public void setSelectedCredOption(String selectedCredOption)
    {
        this.selectedCredOption = selectedCredOption;
    }

    public String getSelectedCredOption()
    {
        return selectedCredOption;
    }

    public void setSelectedTypeOption(String selectedTypeOption)
    {
        this.selectedTypeOption = selectedTypeOption;
    }

    public String getSelectedTypeOption()
    {
        return selectedTypeOption;
    }

    public void setSelectedRootCredOpt(String selectedRootCredOpt)
    {
        this.selectedRootCredOpt = selectedRootCredOpt;
    }

    public String getSelectedRootCredOpt()
    {
        return selectedRootCredOpt;
    }

    public void setSelectedNormalCredName(String selectedNormalCredName)
    {
        this.selectedNormalCredName = selectedNormalCredName;
    }

    public String getSelectedNormalCredName()
    {
        return selectedNormalCredName;
    }

    public void setSelectedPrivCredName(String selectedPrivCredName)
    {
        this.selectedPrivCredName = selectedPrivCredName;
    }

    public String getSelectedPrivCredName()
    {
        return selectedPrivCredName;
    }

    public void setSelectedUsePrefCreds(String selectedUsePrefCreds)
    {
        this.selectedUsePrefCreds = selectedUsePrefCreds;
    }

    public String getSelectedUsePrefCreds()
    {
        return selectedUsePrefCreds;
    }

    public void setSelectedRootUsePrefCreds(String selectedRootUsePrefCreds)
    {
        this.selectedRootUsePrefCreds = selectedRootUsePrefCreds;
    }

    public String getSelectedRootUsePrefCreds()
    {
        return selectedRootUsePrefCreds;
    }
    /**
     * Stores the caller's list itself, not a copy, and can replace it with null.
     */
    public void setCredsList(List<DbProvisioningCredentialsDetails> credsList) {
        this.credsList = credsList;
    }

    public List<DbProvisioningCredentialsDetails> getCredsList() {
        return credsList;
    }
    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterName() {
        return clusterName;
    }
    public void setSelectedNormalRowCredUIVar(DbProvisioningCredentialsDetails selectedNormalRowCredUIVar) {
        this.selectedNormalRowCredUIVar = selectedNormalRowCredUIVar;
    }

    public DbProvisioningCredentialsDetails getSelectedNormalRowCredUIVar() {
        return selectedNormalRowCredUIVar;
    }
    public void setAvaliableServers(List<String> avaliableServers) {
        this.avaliableServers = avaliableServers;
    }

    public List<String> getAvaliableServers() {
        return avaliableServers;
    }

    /**
     * Replaces the initial empty list with the caller's own list. Later edits to that list are
     * visible through getSelectedServers.
     */
    public void setSelectedServers(List<Server> selectedServers) {
       this.selectedServers = selectedServers;
    }

    public List<Server> getSelectedServers() {
        return selectedServers;
    }

    
    public void setPreferredCredName(String preferredCredName) {
        this.preferredCredName = preferredCredName;
    }

    public String getPreferredCredName() {
        return preferredCredName;
    }

    public void setRootPreferredCredName(String rootPreferredCredName) {
        this.rootPreferredCredName = rootPreferredCredName;
    }

    public String getRootPreferredCredName() {
        return rootPreferredCredName;
    }

    public void setAsmList(List<DbProvisioningCredentialsDetails> asmList) {
        this.asmList = asmList;
    }

    public List<DbProvisioningCredentialsDetails> getAsmList() {
        return asmList;
    }

    public void setRacList(List<DbProvisioningCredentialsDetails> racList) {
        this.racList = racList;
    }

    public List<DbProvisioningCredentialsDetails> getRacList() {
        return racList;
    }

    public void setTestHostCredentials(String testHostCredentials) {
        this.testHostCredentials = testHostCredentials;
    }

    public String getTestHostCredentials() {
        return testHostCredentials;
    }

    public void setTestRootCredentials(String testRootCredentials) {
        this.testRootCredentials = testRootCredentials;
    }

    public String getTestRootCredentials() {
        return testRootCredentials;
    }
    public void setRootSucceedMsg(String rootSucceedMsg) {
        this.rootSucceedMsg = rootSucceedMsg;
    }

    public String getRootSucceedMsg() {
        return rootSucceedMsg;
    }

    public void setRootErrorMsg(String rootErrorMsg) {
        this.rootErrorMsg = rootErrorMsg;
    }

    public String getRootErrorMsg() {
        return rootErrorMsg;
    }

    public void setHostSucceedMsg(String hostSucceedMsg) {
        this.hostSucceedMsg = hostSucceedMsg;
    }

    public String getHostSucceedMsg() {
        return hostSucceedMsg;
    }

    public void setHostErrorMsg(String hostErrorMsg) {
        this.hostErrorMsg = hostErrorMsg;
    }

    public String getHostErrorMsg() {
        return hostErrorMsg;
    }
    /**
     * Stores the caller's list directly; the list starts null until this is called.
     */
    public void setTargetHostList(List<TargetInfo> targetHostList) {
        this.targetHostList = targetHostList;
    }

    public List<TargetInfo> getTargetHostList() {
        return targetHostList;
    }
    public void setSetSearchOrNot(boolean setSearchOrNot) {
        this.setSearchOrNot = setSearchOrNot;
    }

    public boolean isSetSearchOrNot() {
        return setSearchOrNot;
    }

}
