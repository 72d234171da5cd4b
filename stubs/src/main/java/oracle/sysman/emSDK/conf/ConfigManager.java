// Stand-in for the management server SDK class oracle.sysman.emSDK.conf.ConfigManager (the server is not available here).
package oracle.sysman.emSDK.conf;

public class ConfigManager {

    /** The management server's configuration: its OMS properties are the host's system properties (-DNAME=VALUE). */
    private static final ConfigManager s_instance = new ConfigManager();

    public static oracle.sysman.emSDK.conf.ConfigManager getInstance() {
        return s_instance;
    }

    /** The OMS property of this name; null when it is not set. */
    public String getProperty(String str) {
        return System.getProperty(str);
    }

    public boolean getBooleanProperty(String str, boolean flag) {
        String v = getProperty(str);
        return v == null ? flag : Boolean.parseBoolean(v.trim());
    }

    public static oracle.sysman.emSDK.conf.ConfigManager getInstance(javax.servlet.ServletContext servletContext) {
        return s_instance;
    }

    public int getIntProperty(String str, int num) {
        String v = getProperty(str);
        try {
            return v == null ? num : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return num;
        }
    }

    public String getProperty(String str, String str2) {
        String v = getProperty(str);
        return v == null ? str2 : v;
    }

    public String getPropertyValue(String str) throws oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException {
        return getProperty(str);
    }

    public static String getSysmanDirForInstance() {
        return null;
    }

    public int getIntProperty(String str, int num, Integer integer, Object value) {
        return getIntProperty(str, num);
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
