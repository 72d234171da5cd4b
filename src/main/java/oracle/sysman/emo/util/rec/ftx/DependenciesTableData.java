/*
 * Builds a display tree of transactions, starting at the root XIDNode of an FtxReport and
 * recursing into each node's dependents. The constructor stores the report, request properties,
 * request parameters and resource bundle, and then builds the tree once. Each node carries its
 * transaction ID, a link back to the same page asking for that transaction's dependency details,
 * and a localized compensating or normal label. getTreeData hands back the built root, and the
 * header and format methods describe the single property column beside the tree.
 */
package oracle.sysman.emo.util.rec.ftx;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.rec.ftb.BaseHGrid;

import org.apache.log4j.Category;

public class DependenciesTableData extends BaseHGrid
{
    private final FtxReport     m_report;
    private final ResourceBundle m_rb;
    private final Map m_requestProps;
    private final Map m_requestParams;

    private static final String s_ftxDest =
        "/em/console/database/rec/ftx";

    private static final Category s_log =
        Category.getInstance("em.util.rec");

    public DependenciesTableData(final FtxReport obj,
                                 final Map props,
                                 final Map params,
                                 final ResourceBundle recoveryBundle)
        throws FtxException
    {
        m_report = obj;
        m_requestProps = props;
        m_requestParams = params;
        m_rb = recoveryBundle;

        // Runs last in the constructor, because createNode reads the bundle and parameters that
        // must already be set.
        populateData();
    }


    protected void populateData() throws FtxException
    {
        if (m_report == null) {
            throw new FtxException("report object null");
        }

        // Prevents building the tree twice: a second call logs an error and keeps the existing
        // root.
        if (m_rootNode != null) {
            s_log.error("*** error: root node has been created.");
            return;
        }

        final XIDNode xnode = m_report.getRootXIDNode();
        m_rootNode = createNode(xnode);
    }


    private String getDestination(final String xid)
    {
        // Builds a fresh map so the request's own parameters stay unchanged. Any event value is
        // replaced with showDependDetails, and dxid is added for the target transaction. For
        // example, {event=x, page=2} with xid A becomes {event=showDependDetails, page=2, dxid=A}.
        final Map newParams = new HashMap();

        if (m_requestParams != null) {
            final Set entries = m_requestParams.entrySet();

            for (final Iterator i = entries.iterator();
                 i.hasNext(); ) {
                final Map.Entry entry = (Map.Entry) i.next();
                final String key = (String) entry.getKey();
                final String value = (String) entry.getValue();

                if ("event".equals(key)) {
                    newParams.put("event", "showDependDetails");
                } else {
                    newParams.put(key, value);
                }
            }

            newParams.put("dxid", xid);
        } else {
            s_log.debug("params null - possible error");
            // Without request parameters the link still carries the event and transaction ID, so
            // the details view can be reached.
            newParams.put("event", "showDependDetails");
            newParams.put("dxid", xid);
        }

        return URLUtil.getURL(s_ftxDest, m_requestProps, newParams);
    }


    protected DictionaryData createNode(final XIDNode xnode)
        throws FtxException
    {
        final DictionaryData data = super.createNode(null, "expanded");

        final String xid = xnode.getXid();

        data.put("xid", xid);
        data.put("xidLink", getDestination(xid));

        // The bundle is checked only after the ID and link are stored, so a missing bundle aborts
        // the build with FtxException on the first node.
        if (m_rb == null) {
            throw new FtxException("resource bundle null");
        }

        final String yes =
          m_rb.getString("FTX_TRANSACTION_PROPERTY_COMPENSATING_");
        final String no =
          m_rb.getString("FTX_TRANSACTION_PROPERTY_NORMAL");

        data.put("comptx", xnode.getCompensating()
                 ? yes
                 : no);

        final List depends = xnode.getDependentNodes();

        // Recursion depth follows the dependency chain. Each dependent's whole subtree is built
        // before it is attached under this node, in list order.
        if (depends != null) {
            for (final Iterator i = depends.iterator();
                 i.hasNext(); ) {
                final XIDNode dependXNode = (XIDNode) i.next();
                final DictionaryData childNode = createNode(dependXNode);

                addChildToParent(data, childNode);
            }
        }

        return data;
    }


    public DataObject getTreeData()
    {
        if (s_log.isDebugEnabled()) {
            s_log.debug("enter");
        }

        if (m_rootNode != null) {
            return m_rootNode;
        }

        s_log.error("m_rootNode is null");

        return null;
    }


    public GenDataObjectList getColumnHeaderData()
    {
        final GenDataObjectList list = new GenDataObjectList(false);
        // The header list has one entry, and getColumnFormats adds exactly one format, so the two
        // must change together.
        list.addItem(getCHeader(m_rb.getString("FTX_TRANSACTION_PROPERTY")));

        return list;
    }


    private DictionaryData getCHeader(final String text)
    {
        final DictionaryData column = new DictionaryData();
        column.put("headerName", text);

        return column;
    }


    public GenDataObjectList getColumnFormats()
    {
        final GenDataObjectList list = new GenDataObjectList(false);
        addColumnTextFormat(list);

        return list;
    }


    private void addColumnTextFormat(final GenDataObjectList list)
    {
        final DictionaryData column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        // Describes the one text column at 40% width, pairing with the single header from
        // getColumnHeaderData.
        column.put("width", "40%");

        list.addItem(column);
    }

}
