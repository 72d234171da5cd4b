// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler (the server is not available here).
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

public class RegistryHandler {

        private static final RegistryHandler INSTANCE = new RegistryHandler();

    /** The registries of the target navigation trees, by pane and target type. */
    private final java.util.Map<String, java.util.List<EMRegistry>> registries = new java.util.HashMap<>();

    /** The console's one handler of the navigation trees' registries. */
    public static oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void addRegistry(oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry registry, String pane, String targetType, java.util.TreeSet<String> include, java.util.TreeSet<String> exclude) {
        registries.computeIfAbsent(pane + "/" + targetType, k -> new java.util.ArrayList<>()).add(registry);
    }
}
