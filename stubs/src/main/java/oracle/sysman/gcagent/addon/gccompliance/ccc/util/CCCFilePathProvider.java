// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCFilePathProvider (the agent is not available here): where the change-monitoring files live under the fetchlet state directory.
package oracle.sysman.gcagent.addon.gccompliance.ccc.util;

import java.io.File;

public class CCCFilePathProvider {
    private final String stateDir;

    public CCCFilePathProvider(String stateDir) {
        this.stateDir = stateDir;
    }

    public String getFetchletStateDir() { return stateDir; }

    public String getCCCDataDirectory() {
        return stateDir + File.separator + "data";
    }

    public String getCSRuleDirectory() {
        return stateDir + File.separator + "rules";
    }

    /** The rule file the server pushed for one target (type plus hash of name and type). */
    public String getJavaModuleCSRuleXMlFilePath(String targetType, String targetHashKey) {
        return getCSRuleDirectory() + File.separator + targetType + "_" + targetHashKey + ".xml";
    }

    public String getOracleDBScanTimefile(String targetHashKey, String moduleName) {
        return getCCCDataDirectory() + File.separator + moduleName + "_" + targetHashKey + "_scantime.properties";
    }

    public String getOriginalOBSXMLFilePrefix(String targetHashKey, String moduleName) {
        return moduleName + "_" + targetHashKey + "_obs_";
    }

    public String getWarningMessageXMLFilePath(String targetHashKey, String moduleName) {
        return getCCCDataDirectory() + File.separator + moduleName + "_" + targetHashKey + "_warnings.xml";
    }
}
