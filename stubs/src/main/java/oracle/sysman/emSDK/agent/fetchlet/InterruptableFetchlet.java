// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.InterruptableFetchlet (the server is not available here).
package oracle.sysman.emSDK.agent.fetchlet;

public interface InterruptableFetchlet extends Fetchlet {
    boolean interruptFetchlet() throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
}
