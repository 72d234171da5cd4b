// Stand-in for the management server SDK interface oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry (the server is not available here).
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

public interface EMRegistry {
    default void modifyChildren(oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode node) { }
    default oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode modifyNode(oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode node) { return node; }
}
