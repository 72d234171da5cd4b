// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager (the server is not available here).
package oracle.sysman.emSDK.core.sec.authz;

import java.util.Locale;

public class SecurityClassMetadataManager {
    /** A privilege as the metadata knows it; without the server's message bundles its display name is its name. */
    public static class PrivilegeMetadata {
        private final String name;

        PrivilegeMetadata(String name) { this.name = name; }

        public String getPrivName() { return name; }

        public String getPrivDisplayName(Locale locale) { return name; }
    }

    public PrivilegeMetadata getPrivilege(String privName) {
        return privName == null ? null : new PrivilegeMetadata(privName);
    }
}
