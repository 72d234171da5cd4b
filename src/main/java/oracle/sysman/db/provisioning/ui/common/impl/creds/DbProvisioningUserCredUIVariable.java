package oracle.sysman.db.provisioning.ui.common.impl.creds;

import oracle.sysman.db.provisioning.model.common.impl.creds.DbProvisioningUserCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * UI-side wrapper around a provisioning credential variable, adding display name, enabled and
 * selection state plus the credentials picked in the UI. Only the normal credential name is pushed
 * into the inherited value.
 */
public class DbProvisioningUserCredUIVariable extends DbProvisioningUserCred {

    /**
     * String name to be displayed in UI.
     */
    private String displayName;

    /**
     * Flag to set enable/disable field status in UI.
     */
    private boolean enabled = true;

    /**
     * Flag to set selection status for credential variables.
     */
    private boolean selected;

    /**
     * Selected normal credential.
     */
    private EMCredentialInfo selectedNormalCredential;

    /**
     * Selected privileged credential.
     */
    private EMCredentialInfo selectedPrivCredential;

    /**
     * Name of the selected normal credential.
     * Not valid prior to any selection.
     */
    private String selectedNormalCredName;

    /**
     * Name of the selected privileged credential.
     * Not valid prior to any selection.
     */
    private String selectedPrivCredName;

    /**
     * Flag to determine if this credential was user entered.
     */
    private boolean newCredName;

    /**
     * m_log logger.
     */
    private static Logger m_log = 
        Logger.getLogger(DbProvisioningUserCredUIVariable.class);

    /**
     * Overloaded constructor.
     */
    public DbProvisioningUserCredUIVariable(String name, String value) {
        super(name, value);
    }

    /**
     * No-argument constructor, leaving every UI field at its default: enabled true, selected
     * false, all selections null.
     */
    public DbProvisioningUserCredUIVariable() {
        super();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }


    public void setSelectedNormalCredential(EMCredentialInfo selectedCredential) {
        this.selectedNormalCredential = selectedCredential;
    }

    public EMCredentialInfo getSelectedNormalCredential() {
        return selectedNormalCredential;
    }

    /**
     * Besides storing the name, this also overwrites the inherited variable value, so whatever
     * reads the value sees the normal credential name. A null argument is logged and stored as is.
     */
    public void setSelectedNormalCredName(String selectedCredName) {
        // Logged at info level on every call, including null names.
        m_log.info(" selected cred name : " + selectedCredName);
        this.selectedNormalCredName = selectedCredName;
        setValue(selectedCredName);
    }

    public String getSelectedNormalCredName() {
        return selectedNormalCredName;
    }

    /**
     * True marks a credential name the user typed in rather than picked from existing ones.
     */
    public void setNewCredName(boolean newCredName) {
        this.newCredName = newCredName;
    }

    public boolean isNewCredName() {
        return newCredName;
    }

    /**
     * Unlike the normal credential name, the privileged name is kept only here and never copied
     * into the inherited value.
     */
    public void setSelectedPrivCredName(String selectedPrivCredName) {
        this.selectedPrivCredName = selectedPrivCredName;
    }

    public String getSelectedPrivCredName() {
        return selectedPrivCredName;
    }

    /**
     * Stored independently of the privileged name; nothing here keeps the two consistent with each
     * other.
     */
    public void setSelectedPrivCredential(EMCredentialInfo selectedPrivCredential) {
        this.selectedPrivCredential = selectedPrivCredential;
    }

    public EMCredentialInfo getSelectedPrivCredential() {
        return selectedPrivCredential;
    }
}
