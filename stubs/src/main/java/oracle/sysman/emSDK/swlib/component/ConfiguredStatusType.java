// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ConfiguredStatusType (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class ConfiguredStatusType {
    private static final ConfiguredStatusType COMPLETE = new ConfiguredStatusType("COMPLETE");
    private static final ConfiguredStatusType INCOMPLETE = new ConfiguredStatusType("INCOMPLETE");

    private final String key;

    private ConfiguredStatusType(String key) { this.key = key; }

    public static ConfiguredStatusType getComplete() { return COMPLETE; }

    public static ConfiguredStatusType getIncomplete() { return INCOMPLETE; }

    public String getKey() { return key; }

    public String toString() { return key; }
}
