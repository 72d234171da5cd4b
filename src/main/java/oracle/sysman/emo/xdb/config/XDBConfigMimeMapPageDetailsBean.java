package oracle.sysman.emo.xdb.config;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;

/**
 * This class contains one data source, XDBConfigMappingDataSourceUI
 * , that contains info on table present in the MimeMapping page. 
 * Also holds the column formats of the table.
 */ 
public class XDBConfigMimeMapPageDetailsBean extends XDBConfigBaseDetailsBean 
                                               
{
  /**
   * Constructor following parent constructor signature
   * @param permissions
   */
  public XDBConfigMimeMapPageDetailsBean(int permissions)
  {
    super(permissions);    
  }  
  
    
  /** 
   * Method to get the Mime mapping table data
   * @return  the mime mapping data source UI
   */
  public XDBConfigMappingDataSourceUI getMimeMapDataSourceUI( )
  {
    // Type 0 is the mime mapping table.
    return getMappingDataSourceUI (0);           
  }
       
    
  /**
   * Method used to reset the "mime mapping" table
   */
  public void resetMimeMapDataSourceUI( )
  {    
    resetMappingDataSourceUI(0);                
  }      
  
  
  /**
   * Method to get the column Formats of the MIME Mapping table
   * @return  table column formats.
   */
  public DataObjectList getMimeMapTableColFormats( )
  { 
    // Three columns at 20%, 60% and 20% add to 100%; the order must match the table column order.
    GenDataObjectList list = new GenDataObjectList( false ); 
    DictionaryData col = new DictionaryData( );
    col.put("columnDataFormat", "textFormat");
    col.put("width","20%");                  
    list.addItem( col );
    
    col = new DictionaryData( );
    col.put("width","60%");
    col.put("columnDataFormat", "textFormat");
    list.addItem( col );
    
    col = new DictionaryData( );
    col.put("columnDataFormat", "textFormat");
    col.put("width","20%");          
    list.addItem( col );
           
    return list;   
  }
  
  /**
   * Overriding same method in the parent class.
   * @return the String equivalent of the bean object
   */
  public String toString()
  {
    // Only the mime table's data source is shown, so two beans with equal rows print the same.
    return getMimeMapDataSourceUI().getTwoDDataSource().toString();
  }
  
  /**
   * Overriding same method in the parent class.
   * Compares with another object, an returns the answer.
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
    else if( obj instanceof XDBConfigMimeMapPageDetailsBean )
    {
      XDBConfigMimeMapPageDetailsBean rhs = (XDBConfigMimeMapPageDetailsBean)obj;
      // Equality depends only on the mime data source contents, while hashCode is not overridden.
      same = rhs.getMimeMapDataSourceUI().getTwoDDataSource().equals( 
                 getMimeMapDataSourceUI().getTwoDDataSource());
    }
    return same;
  }
  
  
  /**
   * This function copies the contents of the current XDBConfigMimeMapPageDetailsBean 
   * object to that of the passed in object. A deep copy of the
   * XDBConfigMappingDataSourceUI object, present in 
   * XDBConfigMimeMapPageDetailsBean object, is done.
   * @param dest Destination XDBConfigMimeMapPageDetailsBean object to copy
   *             data into
   */
  public void copyData( XDBConfigMimeMapPageDetailsBean dest)
  {
    // The clone gives dest its own data source; dest's old table is replaced, not merged.
    XDBConfigMappingDataSourceUI destUI =  
         (XDBConfigMappingDataSourceUI)getMimeMapDataSourceUI().clone();
    dest.m_mimeMappingDS = destUI;            
  }
  
  
  /**
   * Method used to remove data from the XDBConfigMimeMapPageDetailsBean 
   * object.
   * @param index Row index of the x icon which was clicked. 
   */
  public void removeDataAt(String index)
  {    
    // A non-numeric index throws NumberFormatException; an out-of-range one is passed on to
    // removeRowAt unchecked here.
    m_mimeMappingDS.removeRowAt( Integer.parseInt(index) ); 
  } 
}
