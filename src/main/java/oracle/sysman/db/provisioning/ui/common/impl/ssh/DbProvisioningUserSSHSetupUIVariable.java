package oracle.sysman.db.provisioning.ui.common.impl.ssh;

import oracle.sysman.db.provisioning.model.common.impl.creds.DbProvisioningUserSSHSetup;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * UI-side wrapper for an SSH setup variable. It starts hidden (rendered false) but selected
 * (true), so a caller has to render it explicitly before it shows.
 */
public class DbProvisioningUserSSHSetupUIVariable extends 
                                                  DbProvisioningUserSSHSetup {

    /**
     * Name to be displayed in UI.
     */
    private String displayName;

    /**
     * Flag to set rendered status in UI.
     */
    private boolean rendered = false;

    /**
     * Flag to determine selection status in UI.
     */
    private boolean selected = true;

    /**
     * m_log Logger.
     */
    private static Logger m_log = 
        Logger.getLogger(DbProvisioningUserSSHSetupUIVariable.class);

    /**
     * Overloaded constructor with 2 parameters.
     * @param name
     * @param sVal
     */
    public DbProvisioningUserSSHSetupUIVariable(String name, String sVal) {
        super(name, sVal);
    }

    /**
     * Overloaded constructor with 3 parameters 
     * @param name
     * @param sVal
     * @param lock
     */
    public DbProvisioningUserSSHSetupUIVariable(String name, String sVal, 
                                                boolean lock) {
        // The lock flag is passed straight to the parent; this class adds no handling of its own
        // for it.
        super(name, sVal, lock);
    }

    public DbProvisioningUserSSHSetupUIVariable() {
        super();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    public boolean isRendered() {
        return rendered;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }


}
