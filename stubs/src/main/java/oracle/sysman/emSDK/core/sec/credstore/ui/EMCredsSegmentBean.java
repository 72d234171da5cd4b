// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean (the server is not available here).
// The credential region of a page: holds what is set on it; the user picks no credential in it
// here, so it hands out a reference set on it, else, set up for the preferred credentials of a
// target, the user's preferred credential the repository sets for it, and otherwise refuses.
package oracle.sysman.emSDK.core.sec.credstore.ui;

public class EMCredsSegmentBean {

    private final String name;

    public EMCredsSegmentBean(String name) {
        this.name = name;
    }

    public void applyInputSettings() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
    }

    /**
     * The reference set on the region; else, for a region set up for the preferred credentials of a
     * target (usage Preferred, the target, its supported sets), the user's preferred credentials of
     * the first supported set that the repository sets for the target, which the region shows
     * selected; none is picked in it here.
     */
    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference getCredentialReference() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference ref = credentialReference != null ? credentialReference : preferredReference();
        if (ref == null) {
            throw new oracle.sysman.emSDK.core.sec.credstore.EMCredentialException(
                oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode.NoSelectionDone,
                "No credential is selected in " + name + ".");
        }
        return ref;
    }

    /** The preferred credentials of the first supported set the repository sets for the user and the target; null where none. */
    private oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference preferredReference() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        if (credSetUsageType != oracle.sysman.emSDK.core.sec.credstore.EMCredentialService.CredSetType.Preferred || supportedCredSets == null) {
            return null;
        }
        for (String set : supportedCredSets) {
            oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet ref =
                oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, set, null, activity);
            ref.setTargetName(targetName);
            try {
                ref.getCredential();
                return ref;
            } catch (oracle.sysman.emSDK.core.sec.credstore.EMCredentialException e) {
                if (e.getErrorCode() != oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode.PrefCredNoSet) {
                    throw e;
                }
            }
        }
        return null;
    }

    /** Whether a new credential entered in the region is saved: as the page sets it to always save them (the user picks nothing here). */
    public boolean isSaveCredSelected() {
        return alwaysSaveNewCred;
    }

    private oracle.sysman.emSDK.core.sec.credstore.EMActivity activity;

    public void setActivity(oracle.sysman.emSDK.core.sec.credstore.EMActivity eMActivity) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        this.activity = eMActivity;
    }

    private boolean alwaysSaveNewCred;

    public void setAlwaysSaveNewCred(boolean flag) {
        this.alwaysSaveNewCred = flag;
    }

    private String authenticatingTargetType;

    public void setAuthenticatingTargetType(String str) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        this.authenticatingTargetType = str;
    }

    private String instruction;

    public void setInstruction(String str) {
        this.instruction = str;
    }

    private boolean newCredAllowed;

    public void setNewCredAllowed(boolean flag) {
        this.newCredAllowed = flag;
    }

    private boolean passwordVerificationAllowed;

    public void setPasswordVerificationAllowed(boolean flag) {
        this.passwordVerificationAllowed = flag;
    }

    private boolean searchByCredName;

    public void setSearchByCredName(boolean flag) {
        this.searchByCredName = flag;
    }

    private boolean searchByCredSet;

    public void setSearchByCredSet(boolean flag) {
        this.searchByCredSet = flag;
    }

    private boolean showBorder;

    public void setShowBorder(boolean flag) {
        this.showBorder = flag;
    }

    private boolean showSaveDetails;

    public void setShowSaveDetails(boolean flag) {
        this.showSaveDetails = flag;
    }

    private boolean showTestButton;

    public void setShowTestButton(boolean flag) {
        this.showTestButton = flag;
    }

    private String stripeName;

    public void setStripeName(String str) {
        this.stripeName = str;
    }

    private String[] supportedCredSets;

    public void setSupportedCredSets(String[] strings) {
        this.supportedCredSets = strings;
    }

    private String[] supportedCredTypes;

    public void setSupportedCredTypes(String[] strings) {
        this.supportedCredTypes = strings;
    }

    private String targetName;

    public void setTarget(String str, String str2) {
        this.targetName = str;
        this.targetType = str2;
    }

    private String title;

    public void setTitle(String str) {
        this.title = str;
    }


    public void addConfigOption(String str, String str2) {
    }

    private oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria filterCriteria;

    public void setFilterCriteria(oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria eMCredFilterCriteria) {
        this.filterCriteria = eMCredFilterCriteria;
    }

    public enum CredSegmentMode {
        CREDS_SEGMENT_MODE_EDIT_MODE, CREDS_SEGMENT_MODE_VIEW_MODE;
    }

    public void clearCurrentSelection() {
    }

    /** The name of the credential set on the region (a named one's, or the name a new one is saved under). */
    public String getNewcredname() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference ref = getCredentialReference();
        if (ref instanceof oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName) {
            return ((oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName) ref).getCredName();
        }
        if (ref instanceof oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred) {
            return ((oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred) ref).getCredentialInfo().getCredName();
        }
        throw new oracle.sysman.emSDK.core.sec.credstore.EMCredentialException(
            oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode.NoSelectionDone, "No named credential is selected in " + name + ".");
    }

    private String newCredNamePrefix;

    public void setNewCredNamePrefix(String str) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        this.newCredNamePrefix = str;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference getCredentialReference(boolean flag) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return getCredentialReference();
    }

    private String targetType;

    public void setTargetType(String str) {
        this.targetType = str;
    }

    private boolean enforcePrefCredsAreSet;

    public void setEnforcePrefCredsAreSet(boolean flag) {
        this.enforcePrefCredsAreSet = flag;
    }

    private String newCredTypeName;

    public void setNewCredTypeName(String str) {
        this.newCredTypeName = str;
    }

    public void setTargetName(String str, String str2) {
        this.targetName = str;
        this.targetType = str2;
    }
    private oracle.sysman.emSDK.core.sec.credstore.EMCredentialService.CredSetType credSetUsageType;

    public void setCredSetUsageType(oracle.sysman.emSDK.core.sec.credstore.EMCredentialService.CredSetType setType) { this.credSetUsageType = setType; }
    private oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference credentialReference;

    public void setCredentialReference(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference ref, oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean.CredSegmentMode mode) { this.credentialReference = ref; this.mode = mode; }
    public void setMode(oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean.CredSegmentMode mode) { this.mode = mode; }
    private oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean.CredSegmentMode mode;
}
