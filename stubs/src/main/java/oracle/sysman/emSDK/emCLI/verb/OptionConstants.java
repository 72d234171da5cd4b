// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.OptionConstants (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public interface OptionConstants {
}
