// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.FetchletParameterList (the server is not available here).
package oracle.sysman.emSDK.agent.fetchlet;

public interface FetchletParameterList {
    oracle.sysman.emSDK.agent.util.param.AddonParameterList getParameterList();
}
