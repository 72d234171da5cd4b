// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode (the server is not available here).
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

public class EMNode {

    public String getDataKey() {
        return null;
    }

    public Object getParent() {
        return null;
    }

    public oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree getTree() {
        return null;
    }
}
