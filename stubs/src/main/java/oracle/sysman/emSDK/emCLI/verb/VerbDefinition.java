// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.VerbDefinition (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class VerbDefinition {
    private oracle.sysman.emSDK.emCLI.VerbKey verbKey;
    private VerbState state;
    private Class verbClass;
    private oracle.sysman.emSDK.emCLI.NLSKey summary;
    private final java.util.List<oracle.sysman.emSDK.emCLI.NLSKey> description = new java.util.ArrayList<>();
    private final java.util.List<oracle.sysman.emSDK.emCLI.NLSKey[]> examples = new java.util.ArrayList<>();
    private final java.util.List<String> helpGroups = new java.util.ArrayList<>();
    private final java.util.List<VerbOption> options = new java.util.ArrayList<>();
    private final java.util.List<String> seeAlso = new java.util.ArrayList<>();

    public VerbDefinition() {}
    public static VerbDefinition create(oracle.sysman.emSDK.emCLI.VerbKey key, VerbState state, Class verbClass) {
        VerbDefinition d = new VerbDefinition();
        d.verbKey = key;
        d.state = state;
        d.verbClass = verbClass;
        return d;
    }
    public void addDescription(oracle.sysman.emSDK.emCLI.NLSKey[] keys) { if (keys != null) description.addAll(java.util.Arrays.asList(keys)); }
    public void addExample(oracle.sysman.emSDK.emCLI.NLSKey[] example) { if (example != null) examples.add(example); }
    public void addHelpGroup(String group) { helpGroups.add(group); }
    public void addOption(VerbOption option) { if (option != null) options.add(option); }
    public void addSeeAlso(String[] verbs) { if (verbs != null) seeAlso.addAll(java.util.Arrays.asList(verbs)); }
    public void addSummary(oracle.sysman.emSDK.emCLI.NLSKey key) { summary = key; }
    public oracle.sysman.emSDK.emCLI.VerbKey getVerbKey() { return verbKey; }
    public VerbState getState() { return state; }
    public Class getVerbClass() { return verbClass; }
    public oracle.sysman.emSDK.emCLI.NLSKey getSummary() { return summary; }
    public java.util.List<oracle.sysman.emSDK.emCLI.NLSKey> getDescription() { return description; }
    public java.util.List<oracle.sysman.emSDK.emCLI.NLSKey[]> getExamples() { return examples; }
    public java.util.List<String> getHelpGroups() { return helpGroups; }
    public java.util.List<VerbOption> getOptions() { return options; }
    public java.util.List<String> getSeeAlso() { return seeAlso; }

    public static enum VerbState {
        PUBLIC;
    }
}
