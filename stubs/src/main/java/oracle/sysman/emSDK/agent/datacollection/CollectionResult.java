// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.datacollection.CollectionResult (the agent is not available here).
package oracle.sysman.emSDK.agent.datacollection;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CollectionResult {
    public enum COLLECTION_TYPE {
        TABLE,
        NUMBER,
        STRING
    }

    public enum REMOVAL_METHOD {
        NONE,
        DUPLICATE_ERROR,
        DUPLICATE_REPLACE
    }

    private final COLLECTION_TYPE m_type;
    private final String m_name;
    private final String m_key;
    private final REMOVAL_METHOD m_removal;
    private final List<CollectionRow> m_rows = new ArrayList<CollectionRow>();
    private Date m_timestamp = new Date();

    public CollectionResult() {
        this(COLLECTION_TYPE.TABLE, null, null, REMOVAL_METHOD.NONE);
    }

    public CollectionResult(COLLECTION_TYPE type, String name, String key, REMOVAL_METHOD removal) {
        m_type = type;
        m_name = name;
        m_key = key;
        m_removal = removal;
    }

    public COLLECTION_TYPE getCollectionType() {
        return m_type;
    }

    public void addCollectionRow(CollectionRow row) {
        m_rows.add(row);
    }

    public Iterator<CollectionRow> getCollectionRow() {
        return m_rows.iterator();
    }

    public int CollectionResultRowCnt() {
        return m_rows.size();
    }

    public Date getCollection_Timestamp() {
        return m_timestamp;
    }

    public void setCollection_Timestamp(Date timestamp) {
        m_timestamp = timestamp;
    }

    public String printCollectionResult() {
        StringBuilder sb = new StringBuilder();
        for (CollectionRow row : m_rows) {
            for (Iterator<?> i = row.getCollectionValueIterator(); i.hasNext();) {
                sb.append(i.next());
                if (i.hasNext()) {
                    sb.append(',');
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
