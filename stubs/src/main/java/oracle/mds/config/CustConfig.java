// Stand-in for the class oracle.mds.config.CustConfig of the metadata services (the metadata services are not available here): holds the customization mappings it is made with.
package oracle.mds.config;

public class CustConfig {
    private final CustClassListMapping[] mappings;

    public CustConfig(CustClassListMapping[] mappings) { this.mappings = mappings; }

    public CustClassListMapping[] getMappings() { return mappings; }
}
