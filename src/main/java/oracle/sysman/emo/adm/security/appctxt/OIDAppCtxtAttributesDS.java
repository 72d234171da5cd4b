/*
 * Builds a table data source with one row per named application-context attribute. Each row also
 * carries per-value lists for nested display. populate walks the copied attribute list and skips
 * unnamed entries. For each remaining attribute it stores the index and name plus two lists of
 * maps: one holds each value name, and the other holds each value's user count with a link to the
 * page listing that value's users. Entry i of both lists describes the same value. encodeParam
 * escapes the names placed in that link, and selectValue serves the name and both lists of row
 * m_rowIndex by key.
 */
package oracle.sysman.emo.adm.security.appctxt;

import java.io.UnsupportedEncodingException;

import java.net.URLEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class OIDAppCtxtAttributesDS extends UIXDataSource
{
  private Locale locale = null;
  private static final Log4jLogger s_log = Log4jLogger.getInstance("appctxt.OIDAppCtxtAttributesDS");
  private static final int DEFAULT_COLUMN_TO_BE_SORTED = 0;
  private List _allAttributes = null;
  int iNumCols = 3;
  private int[] m_colTypes = null;


  public OIDAppCtxtAttributesDS(List allAttributes, Locale locale)
  {
     // populate fills four cells per row: index, name, the value-name list and the user-count
     // list.
     super(4);
     setLocale(locale);
     setBlockSize(25);
     m_colTypes = new int[3];
     m_colTypes[0] = 0;
     m_colTypes[1] = 0;
     m_colTypes[2] = 1;
     _allAttributes = new ArrayList(allAttributes);

    // Sorting setup is skipped entirely for an empty list.
    if(_allAttributes !=null && _allAttributes.size()>0)
    {
      // 1 = sortable, 2 = sorted
      setColumnSortingStatus(0, 1);
      setComparator( 0, new UIXDataSourceComparatorString(0));
      
      setColumnSortingStatus(1, 1);
      setComparator( 1, new UIXDataSourceComparatorString(1));

      setColumnSortingStatus(2, 1);
      setComparator( 2, new UIXDataSourceComparatorLong(2));
      
      // Column 0 is marked sorted last, after all three columns were made sortable.
      setColumnSortingStatus(0, 2);
    }
  }

  public void populate()
  {
    // rows are added only for named attributes, so the table row index is tracked separately
    int iRowIndex = 0; 

    if(_allAttributes !=null && _allAttributes.size()>0)
    {
      for(int rowIndex=0; rowIndex<_allAttributes.size(); rowIndex++)
      {
          OIDAppCtxtAttributeBean attributeBean = (OIDAppCtxtAttributeBean) _allAttributes.get(rowIndex);

          // Null beans and beans with a null or empty name get no row; input [a, unnamed, b]
          // yields rows 0 and 1, for a and b.
          if(attributeBean != null && attributeBean.getAttributeName() !=null && !attributeBean.getAttributeName().equals(""))
          {
            addRows(1);
            setDataAt(iRowIndex, 0, String.valueOf(attributeBean.getAttributeIndex()));
            setDataAt(iRowIndex, 1, attributeBean.getAttributeName());
            List attributeValues = attributeBean.getAttributeValues();
            // New lists are made for each attribute, so rows never share list objects, and an
            // attribute without values still gets two empty lists rather than null.
            List lAttributeValues = new ArrayList();
            List lAttributeValuesUsersCount = new ArrayList();
            
            if(attributeValues != null && attributeValues.size()>0)
            {
              for(int i=0; i<attributeValues.size(); i++)
              {
                OIDAppCtxtAttributeValueBean attributeValue = (OIDAppCtxtAttributeValueBean)attributeValues.get(i);
                // Each value gets its own one-entry map under VAL_NAME.
                HashMap avMap = new HashMap();
                avMap.put("VAL_NAME",attributeValue.getAttributeValueName());
                lAttributeValues.add(avMap);

                List attributeValueUsers = attributeValue.getAttributeValueUsers();
                
                // A value with a null user list gets an empty count entry, so the column 3 list
                // stays matched by position with the column 2 list.
                if(attributeValueUsers !=null)
                {
                  HashMap avUsersCountMap = new HashMap();
                  // The count is the user list's size as text, so an empty list gives "0", while a
                  // null list gets an empty map with no count or link.
                  avUsersCountMap.put("VAL_NAME_USERS_COUNT", String.valueOf(attributeValueUsers.size()));
                  // The attribute and value names are placed in the query URL-encoded. For example,
                  // attribute "dept" with value "HR" gives
                  // ...ATTRIBUTE_NAME=dept&...VALUE_NAME=HR.
                  String sValueUsersURL = "/console/database/EntDBSec/AppCtxt?event=OID_APP_CTXT_VIEW_ATTRIB_VAL_USERS&OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME="+encodeParam(attributeBean.getAttributeName())+"&OID_APP_CTXT_SELECTED_ATTRIBUTE_VALUE_NAME="+encodeParam(attributeValue.getAttributeValueName());
                  avUsersCountMap.put("VAL_NAME_USERS_COUNT_URL", sValueUsersURL);
                  lAttributeValuesUsersCount.add(avUsersCountMap);
                }
                else
                {
                  lAttributeValuesUsersCount.add(new HashMap());
                }
              }

              // Both branches store the two lists, so columns 2 and 3 are set for every row that
              // was added.
              setDataAt(iRowIndex, 2, lAttributeValues);
              setDataAt(iRowIndex, 3, lAttributeValuesUsersCount);
            }
            else
            {
              setDataAt(iRowIndex, 2, lAttributeValues);
              setDataAt(iRowIndex, 3, lAttributeValuesUsersCount);
            }
            // The table index advances only when a row was added, keeping it in step with addRows.
            iRowIndex = iRowIndex+1;
          }
      }
    }
  }

  /**
   * Returns null unchanged for null input and otherwise URL-encodes with UTF-8. Spaces become +
   * and reserved characters such as & become %26, so a value named R&D yields R%26D and cannot
   * split the query into extra parameters. Every Java platform must support UTF-8, so the fallback
   * that returns the raw string is not expected to run.
   */
  private static String encodeParam(String s)
  {
    if(s == null)
      return s;
    try
    {
      return URLEncoder.encode(s, "UTF-8");
    }
    catch(UnsupportedEncodingException e)
    {
      return s;
    }
  }

  @Override
  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    super.setDataAt(rowIndex, columnIndex, data);
  }


  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;
    if(select.equals("OID_APP_CTXT_ATTRIBUTE_NAME"))
    {
      retObj = getDataAt(m_rowIndex, 1);
    }
    else if(select.equals("OID_APP_CTXT_ATTRIBUTE_VALUE_NAME"))
    {
      retObj = getDataAt(m_rowIndex, 2); 
    }
    else if(select.equals("OID_APP_CTXT_ATTRIBUTE_VALUE_USERS_COUNT"))
    {
      // Column 0, the attribute index, has no key here; unlisted keys fall through to the
      // superclass.
      retObj = getDataAt(m_rowIndex, 3); 
    }
    else
    {
      retObj = super.selectValue(context, select);
    }
    return retObj;
  }
}
