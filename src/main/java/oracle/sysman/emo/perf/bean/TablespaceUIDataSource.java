/*
 * Wraps a TablespaceDataSource for paged display and tracks which row is selected. The selection
 * is stored as an absolute row index, and the tablespace name for that row is read from column 0
 * of the wrapped source.
 */
package oracle.sysman.emo.perf.bean;

import java.util.Locale;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class TablespaceUIDataSource extends SimpleTableUIDataSource
{

    protected Locale m_locale;
    public void setLocale(Locale l) {m_locale = l;}

    protected TablespaceDataSource ds = null;

    
    /**
     * Constructor
     * @param tableDataSource
     * @param locale
     */
    public TablespaceUIDataSource(TablespaceDataSource tableDataSource, Locale locale)
    {
        super(tableDataSource);
        ds = tableDataSource;
        m_locale = locale;
        
        setIndexOfFirstVisibleRow(0);
        m_indexSelected = 0;
    }

    private int m_indexSelected = 0;

    public void setSelectedIndex(int selectedIndex)
    {
        // Converts an index within the page to an absolute row index; for example, with first
        // visible row 10, page index 2 stores 12.
        m_indexSelected = selectedIndex + this.getIndexOfFirstVisibleRow();

    }

    public int getSelectedIndex()
    {
        return m_indexSelected;
    }

    public String getSelectedTablespaceName()
    {
      String tablespace = null;

      // Out-of-range selections, such as a negative index, yield null instead of reading the
      // wrapped list.
      if(m_indexSelected >= 0 && m_indexSelected < this.getRowCount())
      {
        tablespace = (String)ds.getDataAt(m_indexSelected, 0);
      }

      return tablespace;
    }
}
