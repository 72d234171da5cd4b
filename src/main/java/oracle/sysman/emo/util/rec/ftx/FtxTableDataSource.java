package oracle.sysman.emo.util.rec.ftx;

import oracle.sysman.db.util.rec.ftx.FtxTableUI;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * abstracts a datasource for two-dimensional data
 */
public abstract class FtxTableDataSource extends AbstractTwoDDataSource {
    private FtxTableUI m_tableUI = null;
    private int m_selectedIndex = 0;

    public FtxTableUI getTableUI() {
        if (m_tableUI == null) {
            m_tableUI = new FtxTableUI(this);
            // The table always starts at the first row.
            m_tableUI.setIndexOfFirstVisibleRow(0);
        }
        return m_tableUI;
    }

    /**
     * return a URL involving row "row" of property at column "col" on this XML page
     * @param row the row number in the table
     * @param col - column number in the table
     * @return url
     */
    public String getUrlAt(int row, int col) {
        return null;
    }

    public int getSelectedIndex() {
        return m_selectedIndex;
    }

    public void setSelectedIndex(int index) {
        m_selectedIndex = index;
    }
}
