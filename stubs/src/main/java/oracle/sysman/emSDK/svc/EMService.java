// Stand-in for the management server SDK interface oracle.sysman.emSDK.svc.EMService (the server is not available here).
package oracle.sysman.emSDK.svc;

public interface EMService {
}
