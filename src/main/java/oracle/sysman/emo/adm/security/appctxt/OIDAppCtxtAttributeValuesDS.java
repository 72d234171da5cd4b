/*
 * Builds a three-column table data source for the values of one attribute: the value index, the
 * value name and the number of users holding that value. The constructor copies the list. If the
 * list is non-empty, it makes every column sortable with a string comparator and marks column 0 as
 * sorted. populate then turns each OIDAppCtxtAttributeValueBean into one row of String cells.
 * selectValue serves the name and count columns of row m_rowIndex by key; the index column has no
 * key.
 */
package oracle.sysman.emo.adm.security.appctxt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class OIDAppCtxtAttributeValuesDS extends UIXDataSource
{
  private Locale locale = null;
  private static final Log4jLogger s_log = Log4jLogger.getInstance("appctxt.OIDAppCtxtAttributeValuesDS");
  private static final int DEFAULT_COLUMN_TO_BE_SORTED = 0;
  private List _allAttributeValues = null;
  private int[] m_colTypes = null;


  public OIDAppCtxtAttributeValuesDS(List allAttributeValues, Locale locale)
  {
     super(3);
     setLocale(locale);
     setBlockSize(25);
     m_colTypes = new int[3];
     m_colTypes[0] = 1;
     m_colTypes[1] = 0;
     m_colTypes[2] = 0;
     // Rows are built from this copy, not from the caller's list.
     _allAttributeValues = new ArrayList(allAttributeValues);

    if(_allAttributeValues !=null && _allAttributeValues.size()>0)
    {
      // 1 = sortable, 2 = sorted
      setColumnSortingStatus(0, 1);
      setComparator( 0, new UIXDataSourceComparatorString(0));
      setColumnSortingStatus(1, 1);
      setComparator( 1, new UIXDataSourceComparatorString(1));
      setColumnSortingStatus(2, 1);
      setComparator( 2, new UIXDataSourceComparatorString(2));
      // Column 0 is set to status 2, the sorted state, after all three columns were made sortable.
      setColumnSortingStatus(0, 2);
    }
  }

  public void populate()
  {

    if(_allAttributeValues !=null && _allAttributeValues.size()>0)
    {
      for(int rowIndex=0; rowIndex<_allAttributeValues.size(); rowIndex++)
      {
          addRows(1);
          OIDAppCtxtAttributeValueBean attributeValueBean = (OIDAppCtxtAttributeValueBean) _allAttributeValues.get(rowIndex);
          // The numeric index is stored as text to match the string comparator on column 0; index
          // 7 is stored as "7".
          setDataAt(rowIndex, 0, String.valueOf(attributeValueBean.getAttributeValueIndex()));
          setDataAt(rowIndex, 1, attributeValueBean.getAttributeValueName());
          List attributeValueUsers = attributeValueBean.getAttributeValueUsers();
          
          // A null list and an empty list both yield "0", so the count cell is always set; a list
          // of three users gives "3".
          if(attributeValueUsers != null && attributeValueUsers.size()>0)
          {
            setDataAt(rowIndex, 2, String.valueOf(attributeValueUsers.size()));
          }
          else
          {
            setDataAt(rowIndex, 2,"0");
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
    if(select.equals("OID_APP_CTXT_ATTRIBUTE_VALUE_NAME"))
    {
      retObj = getDataAt(m_rowIndex, 1);
    }
    else if(select.equals("OID_APP_CTXT_ATTRIBUTE_VALUE_USERS_COUNT"))
    {
      retObj = getDataAt(m_rowIndex, 2); 
    }
    else
    {
      // Keys not handled above, including any for the index column, fall through to the
      // superclass.
      retObj = super.selectValue(context, select);
    }
    return retObj;
  }
}
