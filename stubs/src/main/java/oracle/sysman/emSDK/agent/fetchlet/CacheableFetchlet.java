// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.CacheableFetchlet (the server is not available here).
package oracle.sysman.emSDK.agent.fetchlet;

public interface CacheableFetchlet {

    public static class REASONCODE {
        public REASONCODE() {}
    }
}
