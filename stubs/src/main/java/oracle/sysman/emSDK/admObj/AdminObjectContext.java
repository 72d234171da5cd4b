// Stand-in for the management server SDK class oracle.sysman.emSDK.admObj.AdminObjectContext (the server is not available here).
package oracle.sysman.emSDK.admObj;

public class AdminObjectContext {

    public Object getContextAttribute(String str) {
        return null;
    }

    public void setContextAttribute(String str, Object str2) {
    }
}
