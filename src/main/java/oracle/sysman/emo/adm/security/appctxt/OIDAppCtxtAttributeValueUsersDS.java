/*
 * Builds a two-column table data source listing the users tied to one attribute value, with the
 * display name in column 0 and the DN in column 1. The constructor copies the caller's list. When
 * that list is non-empty, it also sets string comparators and marks column 0 as the sorted column.
 * Then one of two fill methods adds one row per element: populate reads beans and populateForView
 * reads String arrays, so the caller picks the one that matches its list. selectValue hands cells
 * of row m_rowIndex to the page by key.
 */
package oracle.sysman.emo.adm.security.appctxt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class OIDAppCtxtAttributeValueUsersDS extends UIXDataSource
{
  private Locale locale = null;
  private static final Log4jLogger s_log = Log4jLogger.getInstance("appctxt.OIDAppCtxtAttributeValueUsersDS");
  private static final int DEFAULT_COLUMN_TO_BE_SORTED = 0;
  private List _allAttributeValueUsers = null;
  private int[] m_colTypes = null;


  public OIDAppCtxtAttributeValueUsersDS(List allAttributeValueUsers, Locale locale)
  {
     super(2);
     setLocale(locale);
     setBlockSize(25);
     m_colTypes = new int[2];
     m_colTypes[0] = 0;
     m_colTypes[1] = 0;
     // Rows are filled from this copy, so later changes to the caller's list do not change the
     // table.
     _allAttributeValueUsers = new ArrayList(allAttributeValueUsers);

    // With an empty list, no comparator is set and no column is marked sorted.
    if(_allAttributeValueUsers !=null && _allAttributeValueUsers.size()>0)
    {
      // 1 = sortable, 2 = sorted
      setColumnSortingStatus(0, 1);
      setComparator( 0, new UIXDataSourceComparatorString(0));
      setComparator( 1, new UIXDataSourceComparatorString(1));
      // Column 1 gets a comparator but no status of its own; only column 0 is made sortable and
      // then marked sorted.
      setColumnSortingStatus(0, 2);

    }
  }

  public void populate()
  {

    if(_allAttributeValueUsers !=null && _allAttributeValueUsers.size()>0)
    {
      for(int rowIndex=0; rowIndex<_allAttributeValueUsers.size(); rowIndex++)
      {
          // Each pass adds exactly the row that rowIndex then fills.
          addRows(1);
          OIDAppCtxtAttributeValueUsersBean attributeValueUserBean = (OIDAppCtxtAttributeValueUsersBean) _allAttributeValueUsers.get(rowIndex);
          setDataAt(rowIndex, 0, attributeValueUserBean.getAttributeValueUserDisplayName());
          setDataAt(rowIndex, 1, attributeValueUserBean.getAttributeValueUserDN());
      }
    }
  }
  
  public void populateForView()
  {

    if(_allAttributeValueUsers !=null && _allAttributeValueUsers.size()>0)
    {
      for(int rowIndex=0; rowIndex<_allAttributeValueUsers.size(); rowIndex++)
      {
          addRows(1);
          // Each element is read as a display name followed by a DN; a null or empty array still
          // gets a row, with its cells left unset.
          String[] attributeValueUsers = (String[])_allAttributeValueUsers.get(rowIndex);

          if(attributeValueUsers!=null && attributeValueUsers.length>0)
          {
              setDataAt(rowIndex, 0, attributeValueUsers[0]);
              setDataAt(rowIndex, 1, attributeValueUsers[1]);
          }
      }
    }
  } 

  @Override
  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    super.setDataAt(rowIndex, columnIndex, data);
  }


  @Override
  public int getBlockSize()
  {
    return super.getBlockSize();
  }

  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;
    if(select.equals("OID_APP_CTXT_ATTRIBUTE_VALUE_USER_NAME"))
    {
      retObj = getDataAt(m_rowIndex, 0);
    }
    else if(select.equals("OID_APP_CTXT_ATTRIBUTE_VALUE_USER_DN"))
    {
      retObj = getDataAt(m_rowIndex, 1); 
    }
    else
    {
      // Any key other than the two above is answered by the superclass.
      retObj = super.selectValue(context, select);
    }
    return retObj;
  }
}
