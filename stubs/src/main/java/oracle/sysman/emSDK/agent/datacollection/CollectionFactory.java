// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.datacollection.CollectionFactory (the agent is not available here).
package oracle.sysman.emSDK.agent.datacollection;

public class CollectionFactory {
    public CollectionFactory() {
    }

    public CollectionResult newTableCollectionResult() {
        return new CollectionResult();
    }

    public CollectionRow newCollectionRow() throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException {
        return new CollectionRow();
    }
}
