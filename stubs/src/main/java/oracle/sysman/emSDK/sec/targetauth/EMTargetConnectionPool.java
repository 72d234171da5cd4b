// Stand-in for the management server SDK interface oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public interface EMTargetConnectionPool {

    oracle.sysman.emSDK.sec.targetauth.EMTargetConnection getConnection();
}
