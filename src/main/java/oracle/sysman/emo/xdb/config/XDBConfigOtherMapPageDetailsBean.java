package oracle.sysman.emo.xdb.config;

/**
 * This class contains three data source, XDBConfigMappingDataSourceUI,
 * objects. Each of them contain info on the tables present in the otherMappings 
 * page.
 */ 
public class XDBConfigOtherMapPageDetailsBean extends XDBConfigBaseDetailsBean 
                                               
{
  /**
   * Constructor following the parent constructor signature
   * @param permissions
   */
  public XDBConfigOtherMapPageDetailsBean(int permissions)
  {
    super(permissions);      
  }  
  
    
  /** 
   * Method to get the lnaguage mapping table data
   * @return  the language mapping data source UI
   */
  public XDBConfigMappingDataSourceUI getLangMapDataSourceUI( )
  {
    // Type 1 is the language mapping table.
    return getMappingDataSourceUI(1);           
  }
       
    
  /**
   * Method used to reset the language mapping table
   */
  public void resetLangMapDataSourceUI( )
  {    
    resetMappingDataSourceUI(1);     
  }    
  
  /** 
   * Method to get the encoding mapping table data
   * @return  the encoding mapping data source UI
   */  
  public XDBConfigMappingDataSourceUI getEncMapDataSourceUI( )
  {
    // Type 2 is the encoding mapping table.
    return getMappingDataSourceUI(2);                 
  }
  
  /**
   * Method used to reset the encoding mapping table
   */
  public void resetEncMapDataSourceUI( )
  {    
    resetMappingDataSourceUI(2);     
  }    
    
  /** 
   * Method to get the char set  mapping table data
   * @return  the char set mapping data source UI
   */  
  public XDBConfigMappingDataSourceUI getCharSetDataSourceUI( )
  {
    // Type 3 is the char set mapping table.
    return getMappingDataSourceUI(3);
  }
  
  /**
   * Method used to reset the char set mapping table
   */
  public void resetCharSetMapDataSourceUI( )
  {    
    resetMappingDataSourceUI(3);     
  }   
     
  
  /**
   * Overriding same method in the parent class.
   * Overriding toString in order to facilitate the printing of information about 
   * three Table objects.
   * @return the String equivalent of the bean object
   */
  public String toString()
  {
    // Each section is a header line followed by that table's rows, in the order language,
    // encoding, char set.
    StringBuffer buff = new StringBuffer();
    
    buff.append("printing lang map details...\n");  
    buff.append(getLangMapDataSourceUI().getTwoDDataSource().toString() );
    
    buff.append("printing encoding map details...\n"); 
    buff.append(getEncMapDataSourceUI().getTwoDDataSource().toString() );
                
    buff.append("printing char set map detailss...\n");
    buff.append(getCharSetDataSourceUI().getTwoDDataSource().toString() );
            
    return buff.toString();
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
    else if( obj instanceof XDBConfigOtherMapPageDetailsBean )
    {
      XDBConfigOtherMapPageDetailsBean rhs = (XDBConfigOtherMapPageDetailsBean)obj;
      // Beans are equal only when all three tables match; hashCode is not overridden.
      if(  
            rhs.getCharSetDataSourceUI().getTwoDDataSource().equals( 
              getCharSetDataSourceUI().getTwoDDataSource()) 
                              && 
            rhs.getEncMapDataSourceUI().getTwoDDataSource().equals( 
              getEncMapDataSourceUI().getTwoDDataSource())                  
                              && 
            rhs.getLangMapDataSourceUI().getTwoDDataSource().equals( 
              getLangMapDataSourceUI().getTwoDDataSource())  
        )                      
      {
        same = true;  
      }  
    }
    return same;
  }
  
  
  /**
   * This function copies the contents of the current XDBConfigOtherMapPageDetailsBean 
   * object to that of the passed in object. A deep copy of the
   * XDBConfigMappingDataSourceUI objects, present in 
   * XDBConfigOtherMapPageDetailsBean object, is done.
   * @param dest Destination XDBConfigOtherMapPageDetailsBean object to copy
   *             data into
   */
  public void copyData(XDBConfigOtherMapPageDetailsBean  dest)
  {
    // Each table is cloned separately so dest shares no data source with this bean; a clone that
    // fails leaves null in dest.
    XDBConfigMappingDataSourceUI langMapUI  =  
      (XDBConfigMappingDataSourceUI)getLangMapDataSourceUI().clone();
      
    dest.m_langMappingDS = langMapUI;
    
    XDBConfigMappingDataSourceUI encMapUI  =  
       (XDBConfigMappingDataSourceUI)getEncMapDataSourceUI().clone();
      
    dest.m_encMappingDS = encMapUI;
    
    XDBConfigMappingDataSourceUI charMapUI    =  
       (XDBConfigMappingDataSourceUI)getCharSetDataSourceUI().clone();
      
    dest.m_charSetMappingDS = charMapUI;           
  }  
    
  /**
   * Method used to remove data from the XDBConfigOtherMapPageDetailsBean 
   * object.
   * @param index Row index of the x icon which was clicked. 
   * @param type 1 = language, 2 = encoding, 3 = char set mapping table.
   */
  public void removeDataAt(String index, int type)
  {    
    // Any type other than 1, 2 or 3 removes nothing and reports no error.
    switch(type)
    {
      case 1:
        // Integer.parseInt throws NumberFormatException for a non-numeric index.
        m_langMappingDS.removeRowAt( Integer.parseInt(index)) ;            
      break;
      
      case 2:
        m_encMappingDS.removeRowAt( Integer.parseInt(index)) ;            
      break;
      case 3:
        m_charSetMappingDS.removeRowAt( Integer.parseInt(index)) ;            
      break;       
  
    }  
    
  }   
  
  /**
   * Specifies the maximum number of rows to display within a Table
   * @return max number of displayed rows
   */  
  public String getMaxDisplayRows()
  {
    // Returned as a string, so at most five rows show per table.
    return "5";  
  }  

}
