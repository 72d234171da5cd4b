// Stand-in for the management server SDK class oracle.sysman.emSDK.admObj.ComponentAdminObject (the server is not available here).
package oracle.sysman.emSDK.admObj;

public class ComponentAdminObject extends BaseAdminObject {

    public oracle.sysman.emSDK.admObj.AdminObject getParentAdminObject() {
        return parent;
    }

    private oracle.sysman.emSDK.admObj.AdminObject parent;

    public void setParentAdminObject(oracle.sysman.emSDK.admObj.AdminObject parent) {
        this.parent = parent;
    }

    /** A component is created or edited together with the object it belongs to. */
    public boolean isCreating() {
        return parent != null ? parent.isCreating() : creating;
    }

    public boolean isEditing() {
        return parent != null ? parent.isEditing() : !creating;
    }

    public boolean isInitialized() {
        return initialized;
    }

    private boolean creating;

    public void setCreating(boolean flag) {
        this.creating = flag;
    }

    private boolean initialized;

    public void setInitialized(boolean flag) {
        this.initialized = flag;
    }

    private boolean modified;

    public void setModified(boolean flag) {
        this.modified = flag;
    }

    private boolean cdb;
    private boolean pdb;

    /** Whether the object's database is a container database, as set on it. */
    public boolean isCDB() {
        return cdb;
    }

    /** Whether the object's database is a pluggable database, as set on it. */
    public boolean isPDB() {
        return pdb;
    }

    public void setCDB(boolean iscdb) {
        this.cdb = iscdb;
    }

    public void setPDB(boolean ispdb) {
        this.pdb = ispdb;
    }

    public void validate(java.util.Hashtable violations) {
    }

    public void initialize() throws oracle.sysman.emSDK.admObj.AdminObjectException {
    }

    /** Drops the loaded state and initializes the component again. */
    public void reinitialize() throws oracle.sysman.emSDK.admObj.AdminObjectException {
        setInitialized(false);
        initialize();
    }
}
