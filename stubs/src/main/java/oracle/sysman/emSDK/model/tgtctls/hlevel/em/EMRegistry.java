// Stand-in for the management server SDK interface oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry (the server is not available here).
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

public interface EMRegistry {
}
