package oracle.sysman.emo.xdb.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.xdb.XDBConfigMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.xdb.XDBRequestParams;

public class XDBConfigWelcomeFileDataSource extends AbstractTwoDDataSource
{
private static final String WELCOMEFILELIST = 
                                "welcome-file-list";
private static final String WELCOMEFILELIST_XMLFRAG_BEGIN = 
                                "<welcome-file-list>";           
private static final String WELCOMEFILELIST_XMLFRAG_END =
                                "</welcome-file-list>";  
private static final String WELCOMEFILE_XMLFRAG_BEGIN = 
                                "<welcome-file>";           
private static final String WELCOMEFILE_XMLFRAG_END =
                                "</welcome-file>";                                      
//IDs for columns
private static final String[] arrColIDs = { 
                                            "XDBCONFIG_WELCOMEFILENAME",
                                            "XDBCONFIG_DELETE",
                                          };
//Type info for columns
private static final int[] arrColTypes = {  106, 102 };

//Sorting status for columns
private final int[] arrSortInfo = {2, 0};

private ArrayList               m_arrData         = new ArrayList();
private XDBRequestParams  m_objReqParams    = null;                 //req param object
private int                     m_iResPermission  = 0;
 
 public XDBConfigWelcomeFileDataSource(XDBRequestParams obj, int perm)
 { 
  //Get and save the request parameters
  m_objReqParams = obj;
  m_iResPermission = perm;  
  //Set the locale...
  setLocale(m_objReqParams.getLocale());  
 }
 
  /**
   * Sets the objects
   */
  public void setObjects(ArrayList arr)
  {
    m_arrData = arr;
  }
  
  /**
   * Get the objects
   */
  public ArrayList getObjects()
  {
    return m_arrData;  
  }

  /**
   * METHOD : getColumnCount
   */
  public int getColumnCount()
  {
    int colCount = arrColIDs.length;
    // Without update permission the trailing delete column is dropped, e.g. 2 columns become 1.
    if (!isUpdateAllowed() )
    {
      --colCount; 
    }
    return colCount;
  }

  public int getColumnType(int colIdx)
  {
    return arrColTypes[colIdx];
  }
  
  /**
   * METHOD : getColumnNames
   */
  public String[] getColumnNames()
  {
    return getResValues(arrColIDs);
  }
  
  /**
   * Returns a column sorting status.
   */
  public int getColumnSortingStatus( int colIndx)
  {
    return  arrSortInfo[colIndx] ;
  }

  /**
   * METHOD : getRowCount
   */
  public int getRowCount()
  {
    return ( m_arrData.size() );
  }  
  
   /**
   * @return what is to be shown at row "rowIndex" and colmn "colIndex"
   */  
  public Object getDataAt( int rowIndex, int colIndex )
  {
    String cellValue = "";
    // Out-of-range indexes and the delete column both give an empty string, never null.
    if ( isValidColIndex(colIndex) && isValidRowIndex(rowIndex) )
    {
      if ( 0 == colIndex)
      {
       cellValue = m_arrData.get(rowIndex).toString();  
      }
    }  
    return cellValue;    
  }  
  
  /**
   * SetsDataAt
   */
  public void setDataAt( int rowIndex, int colIndex, Object obj )
  {
    if ( isValidColIndex(colIndex) && isValidRowIndex(rowIndex))
    {
      if ( 0 == colIndex  )
      {
        m_arrData.set( rowIndex,  obj);  
      }     
    }    
  }
  /**
   * Checks if data at "rowIndex" and colmn "colIndex" can be edited
   * @return true if editable
   */  
  public boolean isReadOnly(int rowIndex, int colIndex)
  {
    boolean readOnly = true;
    if ( isUpdateAllowed()  && isValidColIndex(colIndex) && isValidRowIndex(rowIndex))
    {
      readOnly = false;  
    }   
    return readOnly;
  }
  
  /**
   * Generates empty rows to be added
   */  
  public  void addRows(int howMany)
  {
    for (int i =0; i< howMany; ++i )
    {
      // New rows are empty strings, which getDataAsXML leaves out of the output.
      m_arrData.add(new String());  
    }
  }
  
  /**
   * remove row at rowNumber
   */  
  public void removeRowAt (int index)
  {
    if(isValidRowIndex(index))
    {
      m_arrData.remove(index);  
    }
  }
  
  /**
   * Sorts the data.
  */
  public void sort( int colIndex, boolean SortAscending ){
    Collections.sort( m_arrData, new RowComparator( colIndex, SortAscending ) );
    // Only entry 0 is updated whatever colIndex was sorted; 2 means ascending and 3 descending.
    arrSortInfo[0] = (SortAscending == true ? 2 : 3);
  }
  
  /**
   * remove all rows
   */    
  public void resetData()
  {
    m_arrData.clear();
    // A fresh list replaces the old one, so a list passed in through setObjects is also emptied by
    // clear.
    m_arrData = new ArrayList();
  }
  
  /**
   * @return string equivalent of the Object  
   */ 
  public String toString()
  {
    StringBuffer buff = new StringBuffer();  
    for ( int i=0; i< m_arrData.size(); ++i )
    {
      buff.append(m_arrData.get(i)+"\n");
    }
    return buff.toString();   
  }
  
  /**
   * Does a deep copy
   * @param destDS the data source to which content of the current data source
   *               must be put into.
   */   
  public void copyData(XDBConfigWelcomeFileDataSource  destDS)
  {
    destDS.m_arrData = new ArrayList();
    int size = m_arrData.size();
    for( int i=0; i< size; ++i )
    {
      // Each row is copied as a new String via toString, so non-String rows become strings in the
      // copy.
      destDS.m_arrData.add(new String( m_arrData.get(i).toString())) ;      
    }    
  } 
  
  /**
   * Compares with another object, an returns the answer. The data lists of both
   * the datasourcess must fully match.
   * @param obj The object to compare to
   * @return true if they are equal
   */   
  public boolean equals(Object obj)
  {
    boolean same = false;
    if( this == obj )
    {
      same = true;
    }
    else if ( obj instanceof XDBConfigWelcomeFileDataSource )
    {
      XDBConfigWelcomeFileDataSource rhs = 
                    (XDBConfigWelcomeFileDataSource)obj;
      // Rows are compared in order, so the same names in a different order are not equal.
      same = rhs.m_arrData.equals (m_arrData);                               
    }
    return same;
  }
  
  /**
   * Returns the string XML of the data contained in the data source 
   * @return the string XML of the data contained in the data source 
   */
  public String getDataAsXML()
  {
    StringBuffer buff = new StringBuffer();
    String data = null;
    
    appendPreXMLTags(buff);                           
    for(int i =0; i< m_arrData.size(); i++)
    {
      data = m_arrData.get(i).toString();
      // Blank rows are skipped, so an all-empty table gives an empty welcome-file-list element.
      if( data.length() > 0 )
      {
        buff.append(WELCOMEFILE_XMLFRAG_BEGIN);
        // Text is escaped so a name like a&b.html yields well-formed XML.
        buff.append(escapeXmlText(data));
        buff.append(WELCOMEFILE_XMLFRAG_END+"\n"); 
      }
    }
    appendPostXMLTags(buff);    
    return buff.toString();
  }
    
  /**
    * Returns the request parameters...
    */
   public XDBRequestParams getRequestParams()
   {
     return m_objReqParams;
   }
   
  /**
    * Returns the permissions of this specific resource...
    */
   public int getPermissions()
   {
     return m_iResPermission;   
   }
   
  /**
   * Checks if update operations are allowed
   * @return true if update operations are allowed 
   */
  public boolean isUpdateAllowed()
  {
    // Bit value 4 in the permission mask grants update; e.g. 6 allows it and 3 does not.
    return (4 == (m_iResPermission & 4));
  }
  
  /**
   * Gets the maximum length for the column at index 'columnIndex' 
   */
  public int getMaximumLength(int columnIndex)
  {
    if( 0 == columnIndex)
    {
      // File names are limited to 30 characters in column 0.
      return 30;
    }
    return super.getMaximumLength(columnIndex);
  }
 
  // get the message values from resource bundle.
  private String[] getResValues(String[] arrIDs)
  {
    String[] arrValues = new String[arrIDs.length];  
    ResourceBundle rb = ResourceBundle.getBundle(XDBConfigMsg.class.getName(), getLocale());
    for ( int i=0; i < arrIDs.length ; ++i)
    {
      // A missing key throws MissingResourceException.
      arrValues[i] = rb.getString(arrIDs[i]);  
    }
    return arrValues;  
  }
  
  // escapes the characters that have a special meaning in XML text
  private static String escapeXmlText(String value)
  {
    StringBuffer out = new StringBuffer(value.length());
    for ( int i=0; i < value.length(); ++i)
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
  
  // check valid row index
  private boolean isValidRowIndex( int index)
  {
    return ( (index > -1) && (index  < m_arrData.size()));  
  }
  
  // check valid column index
  private boolean isValidColIndex( int index)
  {
    return ( (index > -1) && (index  < getColumnCount()));  
  } 
  
  private void appendPreXMLTags(StringBuffer buff)
                        
  {
    buff.append( "<"+WELCOMEFILELIST+" " );      
    buff.append( "xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"");
   
    buff.append( ">\n");                                            
  }  
  
  private void appendPostXMLTags(StringBuffer buff)
  {
    buff.append("</"+WELCOMEFILELIST+">\n");                                     
  }      
   
  
  // Sorter class...
	class RowComparator implements Comparator
	{
		private int columnIndex;
		private boolean ascending;
		
    public RowComparator( int index, boolean asc )
		{
			columnIndex = index;
			ascending = asc;
		}
		
    public RowComparator( int index )
		{
			columnIndex = index;
		}
		
    @Override
		public int compare( Object o1, Object o2 )
		{
		  String value1 = null;
		  String value2 = null;
		  
		  if( o1 instanceof String )
		  {
		    value1 = (String) o1;
		  }
		  
		  
		  if( o2 instanceof String )
		  {
		    value2 = (String) o2;
		  }
		  
		  
		  
		  if( value1 == null )
		    value1 = "";

		  if( value2 == null )
		    value2 = "";
		    
		  // Non-String rows and nulls compare as empty strings, so they sort first when ascending.
		  if( ascending )
		    return value1.compareTo( value2 );
		  else
		    return value2.compareTo( value1 );
		}
  } 
}
