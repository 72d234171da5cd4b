// Stand-in for the management server SDK class oracle.sysman.emSDK.admObj.AdminObject (the server is not available here).
package oracle.sysman.emSDK.admObj;

public class AdminObject extends BaseAdminObject {

    public void commit() throws oracle.sysman.emSDK.admObj.AdminObjectException {
    }

    /** The object's name: the name of its current attributes, when it has them. */
    public String getName() {
        Attributes current = getCurrentAttributes();
        return current != null ? current.name : name;
    }

    public boolean isCreating() {
        return creating;
    }

    private boolean creating;

    /** An object is either being created or being edited (an existing object). */
    public void setCreating(boolean flag) {
        this.creating = flag;
        this.mode = flag ? 0 : 1;
    }

    public void revert() {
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

    public void setCDB(boolean isCDB) {
        this.cdb = isCDB;
    }

    public void setPDB(boolean isPDB) {
        this.pdb = isPDB;
    }

    /** Ends the initialization: the attributes read so far become the original ones, which edits are compared with. */
    public void initialize() throws oracle.sysman.emSDK.admObj.AdminObjectException {
        if (getCurrentBaseAttributes() != null) {
            setOriginalBaseAttributes((BaseAttributes) getCurrentBaseAttributes().clone());
        }
        setModified(false);
        setInitialized(true);
    }


    private oracle.sysman.emSDK.admObj.AdminObjectContext context;

    public oracle.sysman.emSDK.admObj.AdminObjectContext getContext() {
        return context;
    }

    public void setContext(oracle.sysman.emSDK.admObj.AdminObjectContext context) {
        this.context = context;
    }

    /** The attributes being edited: the object's current base attributes. */
    public oracle.sysman.emSDK.admObj.Attributes getCurrentAttributes() {
        BaseAttributes b = getCurrentBaseAttributes();
        return b instanceof Attributes ? (Attributes) b : null;
    }

    public void setCurrentAttributes(oracle.sysman.emSDK.admObj.Attributes attributes) {
        setCurrentBaseAttributes(attributes);
    }

    public boolean isEditing() {
        return !creating;
    }

    public void remove() throws oracle.sysman.emSDK.admObj.AdminObjectException {
    }

    /** The attributes as read (or as created): the object's original base attributes. */
    public oracle.sysman.emSDK.admObj.Attributes getOriginalAttributes() {
        BaseAttributes b = getOriginalBaseAttributes();
        return b instanceof Attributes ? (Attributes) b : null;
    }

    public void setOriginalAttributes(oracle.sysman.emSDK.admObj.Attributes attributes) {
        setOriginalBaseAttributes(attributes);
    }

    public boolean isInitialized() {
        return initialized;
    }

    private boolean initialized;

    public void setInitialized(boolean flag) {
        this.initialized = flag;
    }

    private boolean modified;

    public void setModified(boolean flag) {
        this.modified = flag;
    }

    public boolean isModified() {
        return modified;
    }

    private String name;

    public void setName(String str) {
        this.name = str;
        Attributes current = getCurrentAttributes();
        if (current != null) {
            current.name = str;
        }
    }

    /** Drops the loaded state and initializes the object again. */
    public void reinitialize() throws oracle.sysman.emSDK.admObj.AdminObjectException {
        setInitialized(false);
        initialize();
    }

    private int mode = 1;

    /** Mode 0 creates the object, mode 1 edits an existing one. */
    public void setMode(int num) {
        this.mode = num;
        if (num == 0 || num == 1) {
            this.creating = num == 0;
        }
    }

    public int getMode() {
        return mode;
    }
}
