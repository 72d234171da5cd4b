/*
 * Fixes the set of UI services, each with a service name, a version pattern and an optional tenant
 * service type. The shorter constructors fill in the default "1.+" version and a null tenant type.
 * Name lookup and conversion to Properties both use these values.
 */
package oracle.sysman.dbms.common.lookups;

import java.util.Properties;

/**
 * Enum of the OMC UI services used throughout ui
 *
 */
public enum OMCUiService {

    /**
     * The one-argument constructor gives this constant the version "1.+"; all three constants have
     * a null tenant type.
     */
    CREDENTIAL_STORE("CredentialStore"),
    TARGET_MODEL_MGMT("TargetModelManagement", "1.+"),
    DBMS_SERVICE("DbManagementServiceAPI", "1.+");

    private final String name;
    private final String version;
    private final String tenantServiceType;

    OMCUiService(String serviceName) {
        this(serviceName, "1.+");
    }

    OMCUiService(String serviceName, String serviceVersion) {
        this(serviceName, serviceVersion, null);
    }

    OMCUiService(String serviceName, String serviceVersion, String tenantServiceType) {
        this.name = serviceName;
        this.version = serviceVersion;
        this.tenantServiceType = tenantServiceType;
    }

    public String getName() {
        return this.name;
    }

    public String getVersion() {
        return version;
    }

    public String getTenantServiceType() {
        return tenantServiceType;
    }

    /**
     * Only the name and version are copied; the tenant service type is left out.
     */
    public Properties toProperties() {
        Properties p = new Properties();
        p.setProperty("serviceName", this.name);
        p.setProperty("version", this.version);
        return p;
    }

    /**
     * A linear scan with an exact, case-sensitive match; it returns null for unknown names and for
     * null.
     */
    public static OMCUiService getOMCServiceFromName(String serviceName) {
        for(OMCUiService omcService : OMCUiService.values()) {
            if(omcService.getName().equals(serviceName))
                return omcService;
        }

        return null;
    }
}
