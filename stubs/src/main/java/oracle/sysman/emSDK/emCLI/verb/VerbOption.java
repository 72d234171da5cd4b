// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.VerbOption (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class VerbOption {
    private String name;
    private OPTION_DATA_TYPE type;
    private boolean required;
    private boolean multiple;
    private String argName;
    private oracle.sysman.emSDK.emCLI.NLSKey description;
    private boolean hidden;

    public VerbOption() {}
    public VerbOption(String name, OPTION_DATA_TYPE type, boolean required, boolean multiple, String argName,
                      oracle.sysman.emSDK.emCLI.NLSKey description, boolean hidden) {
        this.name = name; this.type = type; this.required = required; this.multiple = multiple;
        this.argName = argName; this.description = description; this.hidden = hidden;
    }
    public String getName() { return name; }
    public OPTION_DATA_TYPE getType() { return type; }
    public boolean isRequired() { return required; }
    public boolean isMultiple() { return multiple; }
    public String getArgName() { return argName; }
    public oracle.sysman.emSDK.emCLI.NLSKey getDescription() { return description; }
    public boolean isHidden() { return hidden; }

    public static enum OPTION_DATA_TYPE {
        FLAG, STRING;
    }

    public static enum StandardOption {
        OUTPUT_FORMAT;
        public VerbOption getVerbOption() { return new VerbOption("format", OPTION_DATA_TYPE.STRING, false, false, "name:pretty|script|csv", null, false); }
    }
    public static VerbOption create(String name, OPTION_DATA_TYPE type, boolean required, boolean multiple, String argName, oracle.sysman.emSDK.emCLI.NLSKey description) {
        return new VerbOption(name, type, required, multiple, argName, description, false);
    }
    public static VerbOption create(String name, OPTION_DATA_TYPE type, boolean required, boolean multiple, String argName, oracle.sysman.emSDK.emCLI.NLSKey description, boolean hidden) {
        return new VerbOption(name, type, required, multiple, argName, description, hidden);
    }
}
