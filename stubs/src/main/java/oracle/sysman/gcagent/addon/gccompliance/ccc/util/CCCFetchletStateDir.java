// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCFetchletStateDir (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.ccc.util;

import java.io.File;
import java.util.Properties;

public class CCCFetchletStateDir {

    /** Makes sure the state directory and its data directory exist. */
    public static void checkFetchletStateDir(String stateDir) throws CCCException {
        if (stateDir == null) {
            throw new CCCException("The fetchlet state directory is not set");
        }
        File data = new File(new CCCFilePathProvider(stateDir).getCCCDataDirectory());
        if (!data.isDirectory() && !data.mkdirs()) {
            throw new CCCException("Cannot create the directory " + data);
        }
    }

    public static boolean isValidateXmlSchema(Properties request) {
        return request != null && Boolean.parseBoolean(request.getProperty("VALIDATE_XML_SCHEMA"));
    }

    public static String getXSDDir(Properties request) {
        return request == null ? null : request.getProperty("XSD_DIR");
    }
}
