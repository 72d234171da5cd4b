// Stand-in for the management server SDK class oracle.sysman.emSDK.admObj.AdminObject (the server is not available here).
package oracle.sysman.emSDK.admObj;

public class AdminObject extends BaseAdminObject {

    public void commit() throws oracle.sysman.emSDK.admObj.AdminObjectException {
    }

    public String getName() {
        return null;
    }

    public boolean isCreating() {
        return creating;
    }

    private boolean creating;

    public void setCreating(boolean flag) {
        this.creating = flag;
    }

    public void revert() {
    }

    public boolean isCDB() {
        return false;
    }

    public boolean isPDB() {
        return false;
    }

    public void setCDB(boolean isCDB) {
    }

    public void setPDB(boolean isPDB) {
    }

    public void initialize() throws oracle.sysman.emSDK.admObj.AdminObjectException {
    }


    private oracle.sysman.emSDK.admObj.AdminObjectContext context;

    public oracle.sysman.emSDK.admObj.AdminObjectContext getContext() {
        return context;
    }

    public void setContext(oracle.sysman.emSDK.admObj.AdminObjectContext context) {
        this.context = context;
    }

    public oracle.sysman.emSDK.admObj.Attributes getCurrentAttributes() {
        return currentAttributes;
    }

    private oracle.sysman.emSDK.admObj.Attributes currentAttributes;

    public void setCurrentAttributes(oracle.sysman.emSDK.admObj.Attributes attributes) {
        this.currentAttributes = attributes;
    }

    public boolean isEditing() {
        return false;
    }

    public void remove() throws oracle.sysman.emSDK.admObj.AdminObjectException {
    }

    public oracle.sysman.emSDK.admObj.Attributes getOriginalAttributes() {
        return originalAttributes;
    }

    private oracle.sysman.emSDK.admObj.Attributes originalAttributes;

    public void setOriginalAttributes(oracle.sysman.emSDK.admObj.Attributes attributes) {
        this.originalAttributes = attributes;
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
    }

    public void reinitialize() throws oracle.sysman.emSDK.admObj.AdminObjectException {
    }

    private int mode;

    public void setMode(int num) {
        this.mode = num;
    }

    public int getMode() {
        return mode;
    }
}
