// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.ContextData (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

public class ContextData {

    public String getContextType() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getType() {
        return null;
    }

    public static final String ContextType = "ContextType";
}
