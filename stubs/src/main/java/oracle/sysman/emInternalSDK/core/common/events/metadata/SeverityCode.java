// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode (the server is not available here).
package oracle.sysman.emInternalSDK.core.common.events.metadata;

public enum SeverityCode {
    CLEAR("Clear"),
    INFORMATIONAL("Informational"),
    ADVISORY("Advisory"),
    WARNING("Warning"),
    CRITICAL("Critical"),
    FATAL("Fatal");

    private final String shortName;

    SeverityCode(String shortName) { this.shortName = shortName; }

    public String getShortName() { return shortName; }
}
