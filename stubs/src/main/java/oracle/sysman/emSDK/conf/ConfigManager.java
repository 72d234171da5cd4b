// Stand-in for the management server SDK class oracle.sysman.emSDK.conf.ConfigManager (the server is not available here).
package oracle.sysman.emSDK.conf;

public class ConfigManager {

    public static oracle.sysman.emSDK.conf.ConfigManager getInstance() {
        return null;
    }

    public String getProperty(String str) {
        return null;
    }

    public boolean getBooleanProperty(String str, boolean flag) {
        return false;
    }

    public static oracle.sysman.emSDK.conf.ConfigManager getInstance(javax.servlet.ServletContext servletContext) {
        return null;
    }

    public int getIntProperty(String str, int num) {
        return 0;
    }

    public String getProperty(String str, String str2) {
        return null;
    }

    public String getPropertyValue(String str) {
        return null;
    }

    public static String getSysmanDirForInstance() {
        return null;
    }

    public int getIntProperty(String str, int num, Integer integer, Object value) {
        return 0;
    }

    public boolean isOMSSecured() {
        return false;
    }

    public static String getReleaseVersion() {
        return null;
    }

    public String getCACertFileLoc() {
        return null;
    }

    public String getConfigDirectory() {
        return null;
    }

    public static java.util.Properties processProperties(String str) {
        return null;
    }
}
