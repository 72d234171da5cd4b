// Stand-in for the management server SDK class oracle.sysman.emSDK.admObj.BaseAdminObject (the server is not available here).
package oracle.sysman.emSDK.admObj;

public class BaseAdminObject {

    public oracle.sysman.emSDK.admObj.BaseAttributes getCurrentBaseAttributes() {
        return currentBaseAttributes;
    }

    public oracle.sysman.emSDK.admObj.BaseAttributes getOriginalBaseAttributes() {
        return originalBaseAttributes;
    }

    public boolean isCreating() {
        return false;
    }

    private oracle.sysman.emSDK.admObj.BaseAttributes currentBaseAttributes;

    public void setCurrentBaseAttributes(oracle.sysman.emSDK.admObj.BaseAttributes baseAttributes) {
        this.currentBaseAttributes = baseAttributes;
    }

    private oracle.sysman.emSDK.admObj.BaseAttributes originalBaseAttributes;

    public void setOriginalBaseAttributes(oracle.sysman.emSDK.admObj.BaseAttributes baseAttributes) {
        this.originalBaseAttributes = baseAttributes;
    }

    /** Called when the object is created like another one (create-like); the host copies its state. */
    protected void initializeCreating(BaseAdminObject copyObj) {
    }
}
