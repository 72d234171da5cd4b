// Stand-in for the management server SDK class oracle.sysman.emSDK.admObj.BaseAdminObject (the server is not available here).
package oracle.sysman.emSDK.admObj;

public class BaseAdminObject {

    public oracle.sysman.emSDK.admObj.BaseAttributes getCurrentBaseAttributes() {
        return currentBaseAttributes;
    }

    public oracle.sysman.emSDK.admObj.BaseAttributes getOriginalBaseAttributes() {
        return originalBaseAttributes;
    }

    private boolean creating;

    /** Whether the object is being created (rather than edited). */
    public boolean isCreating() {
        return creating;
    }

    public void setCreating(boolean flag) {
        this.creating = flag;
    }

    private oracle.sysman.emSDK.admObj.BaseAttributes currentBaseAttributes;

    public void setCurrentBaseAttributes(oracle.sysman.emSDK.admObj.BaseAttributes baseAttributes) {
        this.currentBaseAttributes = baseAttributes;
    }

    private oracle.sysman.emSDK.admObj.BaseAttributes originalBaseAttributes;

    public void setOriginalBaseAttributes(oracle.sysman.emSDK.admObj.BaseAttributes baseAttributes) {
        this.originalBaseAttributes = baseAttributes;
    }

    /** Called when the object is created like another one (create-like): it starts from a copy of that one's current attributes. */
    protected void initializeCreating(BaseAdminObject copyObj) {
        if (copyObj != null && copyObj.getCurrentBaseAttributes() != null) {
            setCurrentBaseAttributes((BaseAttributes) copyObj.getCurrentBaseAttributes().clone());
        }
    }
}
