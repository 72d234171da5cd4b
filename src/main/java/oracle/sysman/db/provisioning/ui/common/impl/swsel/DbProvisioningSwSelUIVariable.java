package oracle.sysman.db.provisioning.ui.common.impl.swsel;

import oracle.sysman.db.provisioning.model.common.impl.swsel.DbProvisioningSwSelVariable;

/**
 * UI-side wrapper for a software selection variable that keeps a display value separate from the
 * inherited model value.
 */
public class DbProvisioningSwSelUIVariable extends 
                                           DbProvisioningSwSelVariable {

    /**
     * String display name.
     */
    private String displayName;

    /**
     * Flag to set rendered status in UI.
     */
    private boolean rendered = false;

    /**
     * Value to be displayed in UI.
     */
    private String displayValue;

    public DbProvisioningSwSelUIVariable() {
        super();
    }

    /**
     * Constructor with displayName
     * @param name
     * @param value
     * @param displayName : display name
     */
    public DbProvisioningSwSelUIVariable(String name, String value, 
                                         String displayName, boolean bLock) {
        // The display name is set after the parent constructor runs, so the parent never sees it.
        super(name, value, bLock);
        setDisplayName(displayName);
    }

    /**
     * Constructor with name and value.
     * @param name
     * @param value
     */
    public DbProvisioningSwSelUIVariable(String name, String value) {
        // This constructor leaves displayName null and rendered false.
        super(name, value);
    }


    /**
         * String displayName
         * @param displayName
         */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
         * 
         * @return displayName
         */
    public String getDisplayName() {
        return displayName;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    public boolean isRendered() {
        return rendered;
    }

    /**
     * Only the text shown in the UI changes here; the inherited value is left as it was.
     */
    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public String getDisplayValue() {
        return displayValue;
    }

}
