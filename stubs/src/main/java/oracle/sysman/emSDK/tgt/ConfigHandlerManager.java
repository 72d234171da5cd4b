// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.ConfigHandlerManager (the server is not available here).
package oracle.sysman.emSDK.tgt;

public class ConfigHandlerManager {

    public static oracle.sysman.emSDK.tgt.ConfigHandlerManager getInstance(javax.servlet.ServletContext servletContext) {
        return null;
    }

    public oracle.sysman.emSDK.tgt.TargetConfigHandler getConfigHandler(String str) {
        return null;
    }

    public void setConfigHandler(String str, Object value) {
    }
}
