// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.ModelObject (the server is not available here).
package oracle.sysman.emSDK.topo;

public class ModelObject {
    public ModelObject() {}
}
