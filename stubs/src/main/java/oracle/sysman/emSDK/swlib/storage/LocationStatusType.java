// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.LocationStatusType (the server is not available here).
// The status of a storage location: 0 active, 1 inactive.
package oracle.sysman.emSDK.swlib.storage;

public class LocationStatusType {
    private final int m_code;

    LocationStatusType(int code) {
        m_code = code;
    }

    public int getCode() { return m_code; }
}
