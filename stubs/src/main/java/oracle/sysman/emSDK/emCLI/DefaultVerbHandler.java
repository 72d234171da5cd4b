// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.DefaultVerbHandler (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class DefaultVerbHandler {
    // The verbs registered, by name: the verb's class name (or its definition's class).
    private final java.util.Map<String, String> verbs = new java.util.LinkedHashMap<>();
    private final java.util.Map<String, VerbKey> keys = new java.util.LinkedHashMap<>();

    public DefaultVerbHandler() {}

    private void register(VerbKey key, String className) {
        String name = key == null ? className : key.getName();
        verbs.put(name, className);
        keys.put(name, key);
    }

    public void addVerb(oracle.sysman.emSDK.emCLI.verb.VerbDefinition def) {
        if (def != null) register(def.getVerbKey(), def.getVerbClass() == null ? null : def.getVerbClass().getName());
    }
    public void addVerb(VerbKey key, String className, Class[] ctorTypes, String[] resources) { register(key, className); }
    public void addVerb(VerbKey key, String className, Object ctorTypes, Object resources, NLSKey usage, NLSKey summary, String helpGroup) { register(key, className); }
    public void addVerb(VerbKey key, String className, Object ctorTypes, Object resources, NLSKey usage, NLSKey summary, String helpGroup, String optionSpec) { register(key, className); }
    public void addVerbWithNLSKeyArray(VerbKey key, String className, Object ctorTypes, Object resources, NLSKey[] usage, NLSKey[] summary, String helpGroup) { register(key, className); }
    public String getVerbClassName(String verbName) { return verbs.get(verbName); }
    public VerbKey getVerbKey(String verbName) { return keys.get(verbName); }
    public java.util.Set<String> getVerbNames() { return verbs.keySet(); }
}
