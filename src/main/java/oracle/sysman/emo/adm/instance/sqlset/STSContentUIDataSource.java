/*
 * Wraps an STSContentDataSource for a paged table, turning page-relative checkbox rows into
 * selection flags on the underlying entities and building links to SQL details. Selection works on
 * pages of 25 rows starting at the first visible row index. saveSelection clears the current page
 * and then marks the submitted rows, so selections made on other pages are kept.
 */
package oracle.sysman.emo.adm.instance.sqlset;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;

public class STSContentUIDataSource extends SimpleTableUIDataSource
{
  private String m_contextPath = null;

  private String m_targetName = "";
  private String m_targetType = "";
  private boolean m_v12cOrHigher = false;

  public void setV12cOrHigher(boolean v12cOrHigher)
  {
	  m_v12cOrHigher = v12cOrHigher;
  }
  public void setContextPath(String s)
  {
    m_contextPath = s;
  }
  public void setTargetName(String targetName) {
    m_targetName = targetName;
  }
  public void setTargetType(String targetType) {
    m_targetType = targetType;
  }

  public STSContentUIDataSource(STSContentDataSource tableDataSource)
  {
    super(tableDataSource);
    indexOfFirstVisibleRow = -1;
  }

  public String getFormValueName(int columnIndex)
  {
    return "Object";
  }

  /**
   * Every cell links to the SQL details page built from the row's SQL id and plan hash text in
   * columns 1 and 3, whichever column is asked for.
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String id = (String)getDataAt(rowIndex, 1);
    String plan = (String)getDataAt(rowIndex, 3);

    return LinkingUtil.getSQLDetailsURL10g
  		  (m_contextPath,
  				  	m_targetName,
  				  	m_targetType,
  				  		id,
  				  			plan,
  				  				null,
  				  					null,
  				  						null,
  				  							null,
  				  								null,
  				  									null,
  				  										null);

  }

  public void clearRowsSelectedOnPage()
  {
    final int BLOCK_SIZE = 25;
    STSContentDataSource ds = (STSContentDataSource)getTwoDDataSource();
    for(int i = 0;i < BLOCK_SIZE; i++)
    {
      if((i + getIndexOfFirstVisibleRow()) < getRowCount())
      {
        ds.setRowSelected(i+getIndexOfFirstVisibleRow(),false);
      }
    }
  }

  /**
   * Rows are indices within the current page; e.g. with first visible row 50, rows {0, 3} select
   * entities 50 and 53.
   */
  public void saveSelection(int[] rows)
  {
    clearRowsSelectedOnPage();
    if(getRowCount() == 0 || rows == null || rows.length == 0)
    {
      return;
    }
    STSContentDataSource ds = (STSContentDataSource)getTwoDDataSource();
    for(int i =0 ; i < rows.length;i++)
    {
      ds.setRowSelected(rows[i] + getIndexOfFirstVisibleRow(),true);
    }
  }

  public boolean getHasSelection()
  {
    return ((STSContentDataSource)getTwoDDataSource()).getHasSelection();
  }

  public ArrayList getSelectedRows()
  {
    return ((STSContentDataSource)getTwoDDataSource()).getSelectedRows();
  }

  /**
   * Returns one map per row of the current page, up to 25, each holding that entity's selected
   * flag under "selected".
   */
  public ArrayList getSelection()
  {
    ArrayList selected = new ArrayList();
    final int BLOCK_SIZE = 25;
    int firstVisibleRow = getIndexOfFirstVisibleRow();
    STSContentDataSource ds = (STSContentDataSource)getTwoDDataSource();
    for(int i = 0;i < BLOCK_SIZE; i++)
    {
      HashMap hm = new HashMap();
      if((i + firstVisibleRow) < getRowCount())
      {
        SqlEntity sql = ds.getObjectAt(i+firstVisibleRow);
        hm.put("selected",new Boolean(sql.getSelected()));
        selected.add(hm);
      }
    }
    return selected;

  }

  /**
   * Column 0, the getConDbId value, is shown only after setV12cOrHigher(true) has been called.
   */
  public boolean isColumnHidden(int columnIndx)
  {
	 if((columnIndx == 0) && (!m_v12cOrHigher))
	 {
	  return true;
	 }
	 return false;
  }
}
