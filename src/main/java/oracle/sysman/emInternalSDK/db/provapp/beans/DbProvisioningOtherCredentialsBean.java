/*
 * Holds the state of a credentials choice for two targets, an ASM target and a cluster database,
 * as plain getter and setter pairs with no logic between them. For each target it keeps which
 * credential option is chosen, a named privileged credential, a preferred-credential flag string,
 * the picked EMCredentialInfo, a target list, and the outcome of a credential test as a status
 * plus success and error messages. Nothing here runs a test. The two status fields start at one of
 * the status strings that DbProvisioningTestTargetCreds.doTest returns.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

public class DbProvisioningOtherCredentialsBean
{
    /**
     * The two option values this bean defines; the option setters store any string without
     * checking it against them.
     */
    public static final String CRED_OPT_PREFERRED = "CRED_OPT_PREFERRED";
    public static final String CRED_OPT_NAMED = "CRED_OPT_NAMED";
    /**
     * Starts as the named option, so a page reading it before any selection sees CRED_OPT_NAMED
     * rather than null.
     */
    private String selectedAsmCredOpt = CRED_OPT_NAMED;
    private String selectedAsmPrivCredName;
    /**
     * Kept as a String, not a boolean; its values are whatever the writer stores, and it stays
     * null until set.
     */
    private String selectedAsmUsePrefCreds;
    /**
     * A value of the type DbProvisioningTestTargetCreds.doTest takes as its credential argument;
     * null until a selection is stored.
     */
    private EMCredentialInfo selectedAsmCredential;

    /**
     * Same default as the ASM side: the cluster database option also starts on CRED_OPT_NAMED.
     */
    private String selectedClusterDBCredOpt = CRED_OPT_NAMED;
    private String selectedClusterDBPrivCredName;
    private String selectedClusterDBUsePrefCreds;
    private EMCredentialInfo selectedClusterDBCredential;
    
        /**
         * Root preferred credential names for each side, kept apart from the privileged credential
         * names above; both start null.
         */
        private String asmRootPreferredCredName;
        private String dbClusterRootPreferredCredName;
    private boolean clusterNoDb = false;
    private String clusterName;
    private String dbSucceedMsg;
    private String dbErrorMsg;
    private String asmErrorMsg;
    private String asmSucceedMsg;
    /**
     * Both target lists start null rather than empty, so readers must check for null before
     * iterating; the setters keep the caller's list object itself, so later changes to that list
     * show through the getter.
     */
    private List<TargetInfo> asmTargetInfoList = null; 
    private List<TargetInfo> dbTargetInfoList = null; 
    /**
     * Both test statuses start at NOT_VALIDATE_STATUS, the same string doTest returns when no test
     * could run, so an untested target and one whose test could not run look alike here.
     */
    private String asmCredsTestStatus= DbProvisioningTestTargetCreds.NOT_VALIDATE_STATUS;
    private String dbCredsTestStatus=DbProvisioningTestTargetCreds.NOT_VALIDATE_STATUS;

    /**
     * Starts true; only setSetSearchOrNot changes it.
     */
    private boolean setSearchOrNot=true;

    public void setSelectedAsmCredOpt(String selectedAsmCredOpt)
    {
        this.selectedAsmCredOpt = selectedAsmCredOpt;
    }

    public String getSelectedAsmCredOpt()
    {
        return selectedAsmCredOpt;
    }

    public void setSelectedAsmPrivCredName(String selectedAsmPrivCredName)
    {
        this.selectedAsmPrivCredName = selectedAsmPrivCredName;
    }

    public String getSelectedAsmPrivCredName()
    {
        return selectedAsmPrivCredName;
    }

    public void setSelectedAsmUsePrefCreds(String selectedAsmUsePrefCreds)
    {
        this.selectedAsmUsePrefCreds = selectedAsmUsePrefCreds;
    }

    public String getSelectedAsmUsePrefCreds()
    {
        return selectedAsmUsePrefCreds;
    }

    public void setSelectedAsmCredential(EMCredentialInfo selectedAsmCredential)
    {
        this.selectedAsmCredential = selectedAsmCredential;
    }

    public EMCredentialInfo getSelectedAsmCredential()
    {
        return selectedAsmCredential;
    }

    public void setSelectedClusterDBCredOpt(String selectedClusterDBCredOpt)
    {
        this.selectedClusterDBCredOpt = selectedClusterDBCredOpt;
    }

    public String getSelectedClusterDBCredOpt()
    {
        return selectedClusterDBCredOpt;
    }

    public void setSelectedClusterDBPrivCredName(String selectedClusterDBPrivCredName)
    {
        this.selectedClusterDBPrivCredName = selectedClusterDBPrivCredName;
    }

    public String getSelectedClusterDBPrivCredName()
    {
        return selectedClusterDBPrivCredName;
    }

    public void setSelectedClusterDBUsePrefCreds(String selectedClusterDBUsePrefCreds)
    {
        this.selectedClusterDBUsePrefCreds = selectedClusterDBUsePrefCreds;
    }

    public String getSelectedClusterDBUsePrefCreds()
    {
        return selectedClusterDBUsePrefCreds;
    }

    public void setSelectedClusterDBCredential(EMCredentialInfo selectedClusterDBCredential)
    {
        this.selectedClusterDBCredential = selectedClusterDBCredential;
    }

    public EMCredentialInfo getSelectedClusterDBCredential()
    {
        return selectedClusterDBCredential;
    }
    
        public void setAsmRootPreferredCredName(String asmRootPreferredCredName)
        {
            this.asmRootPreferredCredName = asmRootPreferredCredName;
        }
    
        public String getAsmRootPreferredCredName()
        {
            return asmRootPreferredCredName;
        }
    
        public void setDbClusterRootPreferredCredName(String dbClusterRootPreferredCredName)
        {
            this.dbClusterRootPreferredCredName = dbClusterRootPreferredCredName;
        }
    
        public String getDbClusterRootPreferredCredName()
        {
            return dbClusterRootPreferredCredName;
        }
    
    public void setClusterNoDb(boolean clusterNoDb)
    {
        this.clusterNoDb = clusterNoDb;
    }

    public boolean isClusterNoDb()
    {
        return clusterNoDb;
    }

    public void setClusterName(String clusterName)
    {
        this.clusterName = clusterName;
    }

    public String getClusterName()
    {
        return clusterName;
    }

    /**
     * The parameter name differs from the field but the value goes straight to dbSucceedMsg;
     * success and error messages are separate fields, so setting one does not clear the other.
     */
    public void setDbSucceedMsg(String succeedMsg)
    {
        this.dbSucceedMsg = succeedMsg;
    }

    public String getDbSucceedMsg()
    {
        return dbSucceedMsg;
    }

    public void setDbErrorMsg(String errorMsg)
    {
        this.dbErrorMsg = errorMsg;
    }

    public String getDbErrorMsg()
    {
        return dbErrorMsg;
    }

    public void setAsmTargetInfoList(List<TargetInfo> asmTargetInfoList)
    {
        this.asmTargetInfoList = asmTargetInfoList;
    }

    public List<TargetInfo> getAsmTargetInfoList()
    {
        return asmTargetInfoList;
    }

    public void setDbTargetInfoList(List<TargetInfo> dbTargetInfoList)
    {
        this.dbTargetInfoList = dbTargetInfoList;
    }

    public List<TargetInfo> getDbTargetInfoList()
    {
        return dbTargetInfoList;
    }

    /**
     * Stores any string; the values doTest produces are SUCCESS_STATUS, FAILED_STATUS and
     * NOT_VALIDATE_STATUS.
     */
    public void setAsmCredsTestStatus(String asmCredsTestStatus)
    {
        this.asmCredsTestStatus = asmCredsTestStatus;
    }

    public String getAsmCredsTestStatus()
    {
        return asmCredsTestStatus;
    }

    public void setDbCredsTestStatus(String dbCredsTestStatus)
    {
        this.dbCredsTestStatus = dbCredsTestStatus;
    }

    public String getDbCredsTestStatus()
    {
        return dbCredsTestStatus;
    }

    public void setAsmErrorMsg(String asmErrorMsg)
    {
        this.asmErrorMsg = asmErrorMsg;
    }

    public String getAsmErrorMsg()
    {
        return asmErrorMsg;
    }

    public void setAsmSucceedMsg(String asmSucceedMsg)
    {
        this.asmSucceedMsg = asmSucceedMsg;
    }

    public String getAsmSucceedMsg()
    {
        return asmSucceedMsg;
    }

    public void setSetSearchOrNot(boolean setSearchOrNot)
    {
        this.setSearchOrNot = setSearchOrNot;
    }

    public boolean isSetSearchOrNot()
    {
        return setSearchOrNot;
    }
}
