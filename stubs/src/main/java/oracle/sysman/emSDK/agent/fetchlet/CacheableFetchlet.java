// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.CacheableFetchlet (the server is not available here).
package oracle.sysman.emSDK.agent.fetchlet;

public interface CacheableFetchlet extends Fetchlet {
    void InitializeFetchlet() throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
    void CloseFetchlet(REASONCODE reason) throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

    public static class REASONCODE {
        public REASONCODE() {}
    }
}
