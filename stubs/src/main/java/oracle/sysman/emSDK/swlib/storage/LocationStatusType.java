// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.LocationStatusType (the server is not available here).
package oracle.sysman.emSDK.swlib.storage;

public class LocationStatusType {
    public LocationStatusType() {}
    public int getCode() { return 0; }
}
