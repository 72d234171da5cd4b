package oracle.sysman.emo.util.rec.ftb;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Shows the rows matched by the evaluated columns of a flashback object; each row array holds one
 * value per column followed by the row id.
 */
public class MatchedRowsDataSource extends SortableDataSource {

  private FlashbackObject m_object = null;
  private String[] m_columnNames = null;
  private ArrayList m_data = null;

  private SimpleTableUIDataSource m_uiDataSource = null;
  private int m_selectedIndex = 0;

  public MatchedRowsDataSource(FlashbackObject object) {
    m_object = object;
  }

  /**
   * Returns the data type of the column values in the table data source.
   *
   * @param columnIndex the index value for each column.
   *
   * @return the type of the column given an index.
   */
  public int getColumnType(int columnIndex) {
    return 0;
  }

  /**
   * returns columns names of data
   */
  public String[] getColumnNames() {
    return m_columnNames;
  }

  public int getColumnCount() {
    // Reports one column even when empty, matching the single blank header set in populate.
    if (m_columnNames == null || m_columnNames.length == 0)
      return 1;
    else
      return m_columnNames.length;
  }

  public int getRowCount() {
    return (m_data == null ? 0 : m_data.size());
  }

  /**
   * @param rowIndex
   * @param columnIndex
   * @return the data stored at a cell given a row index and column index.
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
    return (m_data == null ? null : ((String[])m_data.get(rowIndex))[columnIndex]);
  }


  /**
   * returns the UI datasource
   * @return UI datasource
   */
  public SimpleTableUIDataSource getMatchedRowsUIDataSource() {
    if (m_uiDataSource == null)
      m_uiDataSource = new SimpleTableUIDataSource(this);
    return m_uiDataSource;
  }


  public void populate()
    throws InternalErrorException, InvalidTableNameException, SQLException, Exception {

    Vector evaluateColumns = m_object.getEvaluateColumns(); 

    m_columnNames = null;
    m_data = null;

    // With no evaluated columns, one blank header and no data keep the table renderable.
    if (evaluateColumns != null && evaluateColumns.size() > 0) {

      // column names come from the evaluated columns
      m_columnNames = new String[evaluateColumns.size()];
      for (int i=0; i < evaluateColumns.size(); i++) {
        m_columnNames[i] = ((TabColumn)evaluateColumns.get(i)).columnName;
      }

      m_data = m_object.getMatchedRowsData();

    } else {
      m_columnNames = new String[1];
      m_columnNames[0] = " ";
    }

    super.populate();

  }

  public int getSelectedIndex() {
    return m_selectedIndex;
  }


  public void setSelectedIndex(HttpServletRequest request, String source) {
    final String SELECTED = "selected";
    String lengthParam = request.getParameter(source + ":length");
    int length = 0;
    if (lengthParam != null)
      length = Integer.parseInt(lengthParam);

    for (Enumeration e = request.getParameterNames(); e.hasMoreElements(); ) {
            String name = (String)e.nextElement();           
            StringTokenizer tokenizer = new StringTokenizer(name,":");

            // Parameter names look like "<source>:selected"; a name without a colon makes
            // nextToken throw.
            if (source.equals(tokenizer.nextToken()) && SELECTED.equals(tokenizer.nextToken())) {
                String index = request.getParameter(name);
                int idx = Integer.parseInt(index);
                m_selectedIndex = idx;
                // The posted index is relative to the visible page, so the first visible row
                // offset turns it into an absolute row.
                m_object.setSelectedRowID(_getSelectedRowID(idx + getMatchedRowsUIDataSource().getIndexOfFirstVisibleRow()));
            }
    }

  }

  // the row id is stored after the last column value
  private String _getSelectedRowID(int idx) {
    // The index just past the last column holds the row id.
    return ((String[])m_data.get(idx))[m_columnNames.length];
  }


  protected ArrayList getAllItems() {
    return m_data;
  }

}
