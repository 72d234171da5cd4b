// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMCollectionResult (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.agent.datacollection.CollectionRow;

public class TMCollectionResult {
    private String m_targetName;
    private String m_targetType;
    private String m_metricName;
    private String m_collectionType;
    private Date m_collectionTimestamp;
    private final List<CollectionRow> m_rows = new ArrayList<CollectionRow>();

    public TMCollectionResult() {
    }

    public TMCollectionResult(String targetType, String targetName, String metricName) {
        m_targetType = targetType;
        m_targetName = targetName;
        m_metricName = metricName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public String getMetricName() {
        return m_metricName;
    }

    public String getCollectionType() {
        return m_collectionType;
    }

    public void setCollectionType(String collectionType) {
        m_collectionType = collectionType;
    }

    public Date getCollectionTimestamp() {
        return m_collectionTimestamp;
    }

    public void setCollectionTimestamp(Date timestamp) {
        m_collectionTimestamp = timestamp;
    }

    public void addRow(CollectionRow row) {
        m_rows.add(row);
    }

    public int getRowSize() {
        return m_rows.size();
    }

    /** The row at the index, or null when there is none. */
    public CollectionRow getRow(int index) {
        return index >= 0 && index < m_rows.size() ? m_rows.get(index) : null;
    }

    public Iterator<CollectionRow> getRowIterator() {
        return m_rows.iterator();
    }
}
