// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.TargetCollection (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** The collection items of a target. */
public class TargetCollection {
    private final java.util.Vector<CollectionItem> m_items = new java.util.Vector<>();
    public TargetCollection() {}
    /** The collection as an agent hands it. */
    public TargetCollection(oracle.sysman.emSDK.agent.client.TMTargetCollection a0) {
        for (oracle.sysman.emSDK.agent.client.TMCollectionItem item : a0.getCollectionItems()) m_items.add(new CollectionItem(item, null, null));
    }
    /** The item of the name; null when the target has none. */
    public oracle.sysman.emSDK.emd.dtd.CollectionItem getCollectionItem(String a0) {
        for (CollectionItem item : m_items) if (a0.equals(item.getCollName())) return item;
        return null;
    }
    public java.util.Enumeration getCollections() { return m_items.elements(); }
    public int getNumCollItems() { return m_items.size(); }
}
