package oracle.sysman.emo.xdb.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.xdb.XDBConfigMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.xdb.XDBRequestParams;

/**
 * The rows of one extension mapping table of the XML DB configuration (XDBConfigMappingData:
 * extension and value), with a delete column when the resource may be updated, and their XML
 * form for xdbconfig.xml.
 * Mapping types: 0 = mime, 1 = language, 2 = encoding, 3 = char set.
 */
public class XDBConfigMappingDataSource extends AbstractTwoDDataSource
{
  /** Section and mapping elements, and the element of the value, per mapping type */
  private static final String[] LIST_ELEMS    = { "mime-mappings", "lang-mappings",
                                                  "encoding-mappings", "charset-mappings" };
  private static final String[] MAPPING_ELEMS = { "mime-mapping", "lang-mapping",
                                                  "encoding-mapping", "charset-mapping" };
  private static final String[] VALUE_ELEMS   = { "mime-type", "lang", "encoding", "charset" };

  /** Message IDs of the value column, per mapping type */
  private static final String[] VALUE_COL_IDS = { "XDBCONFIG_MIMEMAP_MIMETYPE",
                                                  "XDBCONFIG_LANGMAP_LANG",
                                                  "XDBCONFIG_ENCODMAP_ENCODING",
                                                  "XDBCONFIG_CHARMAP_CHARSET" };

  //Type info for columns: extension, value, delete
  private static final int[] arrColTypes = { 106, 106, 102 };

  //Sorting status for columns
  private int[] arrSortInfo = { 2, 0, 0 };

  private int               m_iMappingType    = 0;
  private ArrayList         m_arrData         = new ArrayList();
  private XDBRequestParams  m_objReqParams    = null;
  private int               m_iResPermission  = 0;

  /**
   * @param mappingType 0 = mime, 1 = language, 2 = encoding, 3 = char set
   * @param obj         the request parameters
   * @param perm        the permissions on the configuration resource
   */
  public XDBConfigMappingDataSource(int mappingType, XDBRequestParams obj, int perm)
  {
    m_iMappingType = mappingType;
    m_objReqParams = obj;
    m_iResPermission = perm;
    setLocale(m_objReqParams.getLocale());
  }

  public int getMappingType()
  {
    return m_iMappingType;
  }

  /**
   * Sets the rows (XDBConfigMappingData objects)
   */
  public void setObjects(ArrayList arr)
  {
    m_arrData = (arr == null) ? new ArrayList() : arr;
  }

  public ArrayList getObjects()
  {
    return m_arrData;
  }

  public int getColumnCount()
  {
    int colCount = arrColTypes.length;
    // Without update permission the trailing delete column is dropped.
    if (!isUpdateAllowed())
    {
      --colCount;
    }
    return colCount;
  }

  public int getColumnType(int colIdx)
  {
    return arrColTypes[colIdx];
  }

  public String[] getColumnNames()
  {
    ResourceBundle rb = ResourceBundle.getBundle(XDBConfigMsg.class.getName(), getLocale());
    String[] names = new String[getColumnCount()];
    names[0] = rb.getString("XDBCONFIG_EXTENSION");
    names[1] = rb.getString(VALUE_COL_IDS[m_iMappingType]);
    if (names.length > 2)
    {
      names[2] = rb.getString("XDBCONFIG_DELETE");
    }
    return names;
  }

  public int getColumnSortingStatus(int colIndx)
  {
    return arrSortInfo[colIndx];
  }

  public int getRowCount()
  {
    return m_arrData.size();
  }

  /**
   * The extension (column 0) or the value (column 1) of a row; "" for the delete column and for
   * indexes out of range.
   */
  public Object getDataAt(int rowIndex, int colIndex)
  {
    String cellValue = "";
    if (isValidColIndex(colIndex) && isValidRowIndex(rowIndex))
    {
      XDBConfigMappingData data = (XDBConfigMappingData)m_arrData.get(rowIndex);
      if (0 == colIndex)
      {
        cellValue = data.getExtension();
      }
      else if (1 == colIndex)
      {
        cellValue = data.getValue();
      }
    }
    return cellValue;
  }

  public void setDataAt(int rowIndex, int colIndex, Object obj)
  {
    if (isValidColIndex(colIndex) && isValidRowIndex(rowIndex))
    {
      XDBConfigMappingData data = (XDBConfigMappingData)m_arrData.get(rowIndex);
      String value = (obj == null) ? "" : obj.toString();
      if (0 == colIndex)
      {
        data.setExtension(value);
      }
      else if (1 == colIndex)
      {
        data.setValue(value);
      }
    }
  }

  public boolean isReadOnly(int rowIndex, int colIndex)
  {
    return !(isUpdateAllowed() && isValidColIndex(colIndex) && isValidRowIndex(rowIndex));
  }

  /**
   * Adds empty rows, which getDataAsXML leaves out.
   */
  public void addRows(int howMany)
  {
    for (int i = 0; i < howMany; ++i)
    {
      m_arrData.add(new XDBConfigMappingData());
    }
  }

  public void removeRowAt(int index)
  {
    if (isValidRowIndex(index))
    {
      m_arrData.remove(index);
    }
  }

  public void sort(final int colIndex, final boolean sortAscending)
  {
    Collections.sort(m_arrData, new Comparator()
    {
      public int compare(Object o1, Object o2)
      {
        XDBConfigMappingData d1 = (XDBConfigMappingData)o1;
        XDBConfigMappingData d2 = (XDBConfigMappingData)o2;
        String v1 = (colIndex == 1) ? d1.getValue() : d1.getExtension();
        String v2 = (colIndex == 1) ? d2.getValue() : d2.getExtension();
        int cmp = v1.compareToIgnoreCase(v2);
        return sortAscending ? cmp : -cmp;
      }
    });
    for (int i = 0; i < arrSortInfo.length; i++)
    {
      arrSortInfo[i] = 0;
    }
    // 2 means ascending and 3 descending.
    arrSortInfo[(colIndex == 1) ? 1 : 0] = sortAscending ? 2 : 3;
  }

  /**
   * Removes all rows.
   */
  public void resetData()
  {
    m_arrData = new ArrayList();
  }

  public String toString()
  {
    StringBuffer buff = new StringBuffer();
    for (int i = 0; i < m_arrData.size(); ++i)
    {
      buff.append(m_arrData.get(i) + "\n");
    }
    return buff.toString();
  }

  /**
   * Does a deep copy of the rows into destDS.
   */
  public void copyData(XDBConfigMappingDataSource destDS)
  {
    destDS.m_arrData = new ArrayList();
    for (int i = 0; i < m_arrData.size(); ++i)
    {
      XDBConfigMappingData data = (XDBConfigMappingData)m_arrData.get(i);
      destDS.m_arrData.add(new XDBConfigMappingData(data.getExtension(), data.getValue()));
    }
  }

  /**
   * Equal when the other data source holds the same rows, in the same order.
   */
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (!(obj instanceof XDBConfigMappingDataSource))
      return false;
    XDBConfigMappingDataSource rhs = (XDBConfigMappingDataSource)obj;
    return rhs.m_iMappingType == m_iMappingType && rhs.m_arrData.equals(m_arrData);
  }

  public int hashCode()
  {
    return m_arrData.hashCode();
  }

  /**
   * The rows as the section of xdbconfig.xml, e.g.
   * &lt;mime-mappings xmlns="..."&gt;&lt;mime-mapping&gt;&lt;extension&gt;xml&lt;/extension&gt;
   * &lt;mime-type&gt;text/xml&lt;/mime-type&gt;&lt;/mime-mapping&gt;&lt;/mime-mappings&gt;.
   * Rows with an empty extension or value are left out.
   */
  public String getDataAsXML()
  {
    StringBuffer buff = new StringBuffer();
    buff.append("<" + LIST_ELEMS[m_iMappingType] + " ");
    buff.append("xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"");
    buff.append(">\n");
    for (int i = 0; i < m_arrData.size(); i++)
    {
      XDBConfigMappingData data = (XDBConfigMappingData)m_arrData.get(i);
      if (data.getExtension().length() > 0 && data.getValue().length() > 0)
      {
        buff.append("<" + MAPPING_ELEMS[m_iMappingType] + ">");
        buff.append("<extension>" + escapeXmlText(data.getExtension()) + "</extension>");
        buff.append("<" + VALUE_ELEMS[m_iMappingType] + ">" + escapeXmlText(data.getValue())
                    + "</" + VALUE_ELEMS[m_iMappingType] + ">");
        buff.append("</" + MAPPING_ELEMS[m_iMappingType] + ">\n");
      }
    }
    buff.append("</" + LIST_ELEMS[m_iMappingType] + ">\n");
    return buff.toString();
  }

  public XDBRequestParams getRequestParams()
  {
    return m_objReqParams;
  }

  public int getPermissions()
  {
    return m_iResPermission;
  }

  /**
   * Bit value 4 in the permission mask grants update.
   */
  public boolean isUpdateAllowed()
  {
    return (4 == (m_iResPermission & 4));
  }

  // escapes the characters that have a special meaning in XML text
  private static String escapeXmlText(String value)
  {
    StringBuffer out = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); ++i)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&':  out.append("&amp;");  break;
        case '<':  out.append("&lt;");   break;
        case '>':  out.append("&gt;");   break;
        case '"':  out.append("&quot;"); break;
        case '\'': out.append("&apos;"); break;
        default:   out.append(c);
      }
    }
    return out.toString();
  }

  private boolean isValidRowIndex(int index)
  {
    return (index > -1) && (index < m_arrData.size());
  }

  private boolean isValidColIndex(int index)
  {
    return (index > -1) && (index < getColumnCount());
  }
}
