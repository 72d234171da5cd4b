package oracle.sysman.emo.util.rec.ftx;

import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

import org.apache.log4j.Category;

/**
 * Class that represents the data for the UI.
 */
public class SelectTableDataSource extends FtxTableDataSource {
    /** column in the table */
    public static final int COL_XID = 0;
    public static final int COL_VER_STARTSCN = 1;
    public static final int COL_VER_STARTTIME = 2;
    /** maximum # of columns */
    public static final int MAX_COL = 3;

    private static final Category s_log = Category.getInstance("em.util.rec");
    private final List m_rows;
    private final ResourceBundle m_rb;
    private String[] m_columnNames = null;

    public SelectTableDataSource(List list, ResourceBundle rb) {
        m_rows = list;
        m_rb = rb;

        if (list == null || rb == null) {
            s_log.error("list null or Resource bundle null.");
            return;
        }
        s_log.debug("list size=" + list.size());

        m_columnNames = new String[MAX_COL];
        m_columnNames[0] = rb.getString("FTX_XID");
        m_columnNames[1] = rb.getString("FTX_VERSIONS_STARTSCN");
        m_columnNames[2] = rb.getString("FTX_VERSIONS_STARTTIME");
    }

    @Override
    public int getColumnCount() {
        return MAX_COL;
    }

    @Override
    public int getRowCount() {
        return m_rows == null ? 0 : m_rows.size();
    }

    @Override
    public Object getDataAt(int row, int col) {
        int rowCount = getRowCount();
        if (rowCount == 0) {
            return null;
        }
        if (0 <= row && row < rowCount && 0 <= col && col < MAX_COL) {
            String[] item = (String[])m_rows.get(row);
            return (item == null) ? null : (Object)item[col];
        } else {
            s_log.debug("invalid row or col");
            return null;
        }
    }

    @Override
    public int getColumnType(int col) {
        // The XID column uses column type 100, all others 0.
        if (col == 0) {
            return 100;
        } else {
            return 0;
        }

    }

    @Override
    public String[] getColumnNames() {
        return m_columnNames;
    }

    /**
     * Get the URL for the transaction in question
     * @param row
     * @param col
     */
    @Override
    public String getUrlAt(int row, int col) {
        String dest = null;
        if(col == 0) {
            String xid = (String)getDataAt(row, 0);
            StringBuffer buff = 
                new StringBuffer("/em/console/database/rec/ftx?event=");
            buff.append("showTxDetails");
            buff.append("&xid=").append(xid);
            buff.append("&row=").append(row);
            dest = buff.toString();
        }
        return dest;
    }

    /**
     * Returns the XID of the row selected in the search results JSP
     * @param row - Get the transaction XID at this row
     * @return xid.
     */
    public String getXid(int row) {
        return getRowCount() == 0 ? null : (String)getDataAt(row, 0);
    }

    /**
     * Returns the XID of the selected row in the search results JSP
     * @return xid
     */
    public String getSelectedXid() {
        return getXid(getSelectedIndex());
    }

    public SimpleTableUIDataSource getLogMinerTxnUI() {
        return getTableUI();
    }
}
