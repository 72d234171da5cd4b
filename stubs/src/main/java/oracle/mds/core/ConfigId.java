// Stand-in for the class oracle.mds.core.ConfigId of the metadata services (the metadata services are not available here): the configured-id information of an element.
package oracle.mds.core;

public class ConfigId {
    public ConfigId() {}
}
