// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMTargetCollection (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import java.util.ArrayList;
import java.util.List;

public class TMTargetCollection {
    private final List<TMCollectionItem> m_items = new ArrayList<TMCollectionItem>();

    public TMTargetCollection() {
    }

    public List<TMCollectionItem> getCollectionItems() {
        return m_items;
    }
}
