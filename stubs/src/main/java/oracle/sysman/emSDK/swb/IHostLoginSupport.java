// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IHostLoginSupport (the server is not available here).
package oracle.sysman.emSDK.swb;

public interface IHostLoginSupport {
}
