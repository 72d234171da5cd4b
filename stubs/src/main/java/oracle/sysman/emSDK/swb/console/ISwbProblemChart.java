// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.ISwbProblemChart (the server is not available here).
package oracle.sysman.emSDK.swb.console;

public interface ISwbProblemChart {
}
