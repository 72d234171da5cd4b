// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.VerbOption (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class VerbOption {
    public static final String OPTION_DATA_TYPE = "OPTION_DATA_TYPE";
    public VerbOption() {}

    public static enum OPTION_DATA_TYPE {
        FLAG, STRING;
    }

    public static enum StandardOption {
        OUTPUT_FORMAT;
        public oracle.sysman.emSDK.emCLI.verb.VerbOption getVerbOption() { return null; }
    }
}
