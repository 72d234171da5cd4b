// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.discovery.target.AutoPromotable (the server is not available here).
package oracle.sysman.emSDK.core.discovery.target;

public interface AutoPromotable {
}
