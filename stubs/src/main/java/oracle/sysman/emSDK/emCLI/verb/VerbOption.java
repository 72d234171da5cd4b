// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.VerbOption (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class VerbOption {
    public VerbOption() {}

    public static enum OPTION_DATA_TYPE {
        FLAG, STRING;
    }

    public static enum StandardOption {
        OUTPUT_FORMAT;
        public oracle.sysman.emSDK.emCLI.verb.VerbOption getVerbOption() { return null; }
    }
    public static oracle.sysman.emSDK.emCLI.verb.VerbOption create(String a0, oracle.sysman.emSDK.emCLI.verb.VerbOption.OPTION_DATA_TYPE a1, boolean a2, boolean a3, String a4, oracle.sysman.emSDK.emCLI.NLSKey a5) { return null; }
    public static oracle.sysman.emSDK.emCLI.verb.VerbOption create(String a0, oracle.sysman.emSDK.emCLI.verb.VerbOption.OPTION_DATA_TYPE a1, boolean a2, boolean a3, String a4, oracle.sysman.emSDK.emCLI.NLSKey a5, boolean a6) { return null; }
}
