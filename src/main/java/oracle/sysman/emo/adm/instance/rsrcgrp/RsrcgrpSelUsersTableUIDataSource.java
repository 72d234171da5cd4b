/*
 * Wraps the users data source for display and keeps the row selection by user name instead of by
 * row index. setSelectedRows turns posted row index strings into names, and getSelectedRows maps
 * those names back to current row indices, so a selection follows its users after sorting or
 * removal. For example, rows A, B, C with {"0","2"} selected store A and C; after A is removed the
 * rows are B, C and {"1"} is returned.
 */
package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.util.Vector;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class RsrcgrpSelUsersTableUIDataSource extends SimpleTableUIDataSource
{
  private Vector m_selectedRows = new Vector();

  public RsrcgrpSelUsersTableUIDataSource(RsrcgrpSelUsersTableDataSource ds)
  {
    super(ds);
    // Display starts at the first row.
    indexOfFirstVisibleRow=0;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex,columnIndex);
  }

  public String getFormValueName(int columnIndex)
  {
    // Every column posts its values under the same form name.
    return "UserTable";
  }

  public void setSelectedRows(Vector selectedRows)
  {
    int numRows = super.getRowCount();
    m_selectedRows = new Vector();
    for (int row=0; row < numRows; row++) {
      String index = Integer.toString(row);
      if (selectedRows.contains(index)) {
        String userName = (String)getDataAt(row,0);
        m_selectedRows.addElement(userName);
      }
    }
  }

  public Vector getSelectedRows()
  {
    Vector selectedRows = new Vector();
    int numRows = getRowCount();
    int numSelected = m_selectedRows.size();
    int numFound = 0;
    // Stops scanning once every stored name has been found.
    for (int row=0; numFound < numSelected && row < numRows; row++) {
      String userName = (String)getDataAt(row,0);
      if (m_selectedRows.contains(userName)) {
        selectedRows.addElement(Integer.toString(row));
        numFound++;
      }
    }
    return(selectedRows);
  }

  public String getUrlAt(int row, int column)
  {
    // The wrapped source is always the users data source passed to the constructor.
    RsrcgrpSelUsersTableDataSource ds = (RsrcgrpSelUsersTableDataSource)getTwoDDataSource();
    return ds.getUrlAt(row,column);
  }

}
