// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.datacollection.CollectionRow (the agent is not available here).
package oracle.sysman.emSDK.agent.datacollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;

public class CollectionRow {
    private final List<CollectionValue> m_values = new ArrayList<CollectionValue>();

    public CollectionRow() {
    }

    public void addCollectionRowColumn(CollectionValue value) {
        m_values.add(value);
    }

    /** Sets the column at the index, growing the row with empty columns as needed. */
    public void setCollectionColumn(CollectionValue value, int index) throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException {
        while (m_values.size() <= index) {
            m_values.add(null);
        }
        m_values.set(index, value);
    }

    public CollectionValue getCollectionValueIdx(int index) {
        return index >= 0 && index < m_values.size() ? m_values.get(index) : null;
    }

    public int getColumnCount() {
        return m_values.size();
    }

    public Iterator<CollectionValue> getCollectionValueIterator() {
        return m_values.iterator();
    }
}
