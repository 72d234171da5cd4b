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

    /** A setting the server's answer needs; refused when it is not set. */
    private static String required(String name, String what) {
        String v = System.getProperty(name);
        if (v == null || v.trim().isEmpty()) {
            throw new IllegalStateException(what + " is not set here (setting " + name + ")");
        }
        return v.trim();
    }

    /** The management server instance's sysman directory (setting console.oms.instance.dir), ending in a separator. */
    public static String getSysmanDirForInstance() {
        String dir = required("console.oms.instance.dir", "The management server's instance directory");
        return dir.endsWith(java.io.File.separator) ? dir : dir + java.io.File.separator;
    }

    public int getIntProperty(String str, int num, Integer integer, Object value) {
        return getIntProperty(str, num);
    }

    /** Whether the management server takes uploads only over HTTPS (setting console.oms.secured). */
    public boolean isOMSSecured() {
        return Boolean.parseBoolean(required("console.oms.secured", "Whether the management server is secured"));
    }

    /** The management server's release (setting console.oms.version). */
    public static String getReleaseVersion() {
        return required("console.oms.version", "The management server's release");
    }

    /** The file of the certificate authority the management server trusts (setting console.oms.ca.cert). */
    public String getCACertFileLoc() {
        return required("console.oms.ca.cert", "The management server's certificate authority file");
    }

    /** The management server's configuration directory: config of its instance's sysman directory, ending in a separator. */
    public String getConfigDirectory() {
        return getSysmanDirForInstance() + "config" + java.io.File.separator;
    }

    /** The properties of a properties file; refused when it can't be read. */
    public static java.util.Properties processProperties(String str) {
        java.util.Properties p = new java.util.Properties();
        try (java.io.Reader in = new java.io.FileReader(str)) {
            p.load(in);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException("Can't read " + str + ": " + e.getMessage(), e);
        }
        return p;
    }
}
