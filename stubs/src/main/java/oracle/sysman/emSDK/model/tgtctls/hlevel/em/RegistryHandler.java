// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler (the server is not available here).
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

public class RegistryHandler {

    public static oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler getInstance() {
        return null;
    }
    public void addRegistry(oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry registry, String pane, String targetType, java.util.TreeSet<String> include, java.util.TreeSet<String> exclude) { }
}
