// Stand-in for the management server SDK interface oracle.sysman.emSDK.model.RefreshListener (the server is not available here).
package oracle.sysman.emSDK.model;

public interface RefreshListener {
}
