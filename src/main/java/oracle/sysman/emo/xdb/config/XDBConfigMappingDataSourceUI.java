package oracle.sysman.emo.xdb.config;

import java.util.ArrayList;
import java.util.Properties;

import oracle.sysman.db.adm.ParameterNames;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.xdb.XDBConstants;
import oracle.sysman.emo.xdb.XDBRequestParams;
import oracle.sysman.emo.xdb.XDBUtil;

/**
 * This class mainly contains image and URL details for the mapping tables.
 * Also holds the "X" label images and the urls for all the mapping tables.
 * Mapping types: 0 = mime, 1 = language, 2 = encoding, 3 = char set.
 */
public class  XDBConfigMappingDataSourceUI extends SimpleTableUIDataSource
                                           implements Cloneable, 
                                                      ParameterNames, 
                                                      XDBConstants 	                   		
  
{	 
  private static final String TRASHICON_IMAGE = "images/deleteicon_enabled.gif";      
                        
  protected static final Log4jLogger m_logger = 
                                   Log4jLogger.getInstance("em.xdb");
                                   
    
   /**
    * Constructor which accepts XDBConfigMappingDataSource object as input.
    * @param ds Object of type XDBConfigMappingDataSource
    */                     
	public XDBConfigMappingDataSourceUI(XDBConfigMappingDataSource ds)
	{    
	  super(ds);    
	  setIndexOfFirstVisibleRow(0);  
	}	
	
  /**
   * API to get the maximum length of the table column.
   */                 
  public int getMaximumLength(int columnIndex)
  {                     
    // The cast runs before any null check, so the later null test on twoDDataSource cannot return
    // 15; a null source fails here first.
    XDBConfigMappingDataSource ds = (XDBConfigMappingDataSource)twoDDataSource; 
    if( 0 == ds.getMappingType())
    {
      if (twoDDataSource == null)
        return 15;  
           
      // For the mime table only, column 1 is capped at 22 characters; other columns fall through
      // to the data source.
      if( columnIndex == 1 )
        return 22;          
  	    
      else  
        return twoDDataSource.getMaximumLength(columnIndex);
    }
    else
      return super.getMaximumLength(columnIndex);
  }
  
  /**
   * OOB override for providing trash icon.
   */
  public String getImageAt(int rowIndex, int columnIndex)
  {
    // Every cell gets the same trash icon, whatever the row or column.
    String imagePath = TRASHICON_IMAGE;
    XDBRequestParams params = 
           ((XDBConfigMappingDataSource)twoDDataSource).getRequestParams();
    String contextPath = params.getContextPath();
    // With a non-empty context path the icon becomes e.g. "/em/images/deleteicon_enabled.gif";
    // otherwise the relative path is kept.
    if( contextPath!=null && contextPath.length() >0 )
    {
      imagePath = contextPath + "/" + imagePath;
    }
    return imagePath;
  }
  
  /**
   * OOB Override for aligning the last column.
   */
  public int getColumnAlignment(int columnIndex)
  {
    // Only the last column, which holds the delete icon, gets alignment code 203; all others use
    // the inherited alignment.
    if( columnIndex == getColumnCount()-1 )
    {  
      return 203;
    }  
    else 
    {
      return super.getColumnAlignment(columnIndex);      
    }   
  }
  
  /**
   * Method used to resest the data in the data source. 
   */
  public void resetDataSource()
  {
    ((XDBConfigMappingDataSource)twoDDataSource).resetData(); 
  }
  
  
  /**
   * Method used to set the data objects to the data source.
   */
  public void setObjects(ArrayList data)
  {
    ((XDBConfigMappingDataSource)twoDDataSource).setObjects(data);
  } 
  
  
  /**
   * Overrides super method clone()
   * This method is used to make a copy of XDBConfigMappingDataSourceUI 
   * including a copy of its data source.
   * @return Object of XDBConfigMappingDataSourceUI   
   */
  public Object clone() 
  {
    XDBConfigMappingDataSourceUI cloneObj = null;        
    try
    {   
      // super.clone gives a shallow copy that still shares twoDDataSource, so a new data source is
      // built and filled before it is set on the clone.
      cloneObj = (XDBConfigMappingDataSourceUI)super.clone() ;        
      XDBConfigMappingDataSource origDS = (XDBConfigMappingDataSource)twoDDataSource;                 
      XDBConfigMappingDataSource newDS = 
                   new XDBConfigMappingDataSource(origDS.getMappingType(), 
                                                  origDS.getRequestParams(),
                                                  origDS.getPermissions());
      // copyData fills newDS from origDS, so edits on the clone leave the original rows untouched.
      origDS.copyData(newDS);        
      cloneObj.setTwoDDataSource(newDS)   ;                                   
    }  
    catch( CloneNotSupportedException excp )
    {
      // On failure the method returns null, so callers that cast and use the result must be ready
      // for it.
      cloneObj = null;
      String msg = "CloneNotSupportedException exception occured in clone() method, "+
                   "message is:"+excp.getMessage();
      logException(msg ,excp, Log4jLevel.ERROR);
    }
  
    return cloneObj;
  }
  
  
  /**
   * Gets the XML Fragent for  data source.   
   */
  public String getDataAsXML()
  {
    return ((XDBConfigMappingDataSource)twoDDataSource).getDataAsXML();       
  }
  
  /**
   * OOB Override for setting the URL for 'X' icon in the table.
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    XDBConfigMappingDataSource ds = (XDBConfigMappingDataSource)twoDDataSource;
    XDBRequestParams params = ds.getRequestParams();  
    Properties properties   = new Properties();
	// These properties become the form submit script; delIndx carries the row to delete, as a
	// decimal string.
	properties.setProperty("event","delRow");
    properties.setProperty("delIndx", (new Integer(rowIndex)).toString());
    
    String formName = null;
    // Types 1 to 3 share the otherMappings page and form; type 0 uses the mime page. For any other
    // type formName stays null and pageName is unset.
    if( (3 == ds.getMappingType()) ||
        (2 == ds.getMappingType()) ||
        (1 == ds.getMappingType()) 
      )
    {
      properties.setProperty("pageName","/database/xdb/config/otherMappings");  
      formName = "otherMappingsPage" ; 
    }  
   	else if( 0 == ds.getMappingType()  )
    {
      properties.setProperty("pageName","/database/xdb/config/mimeMappings");  
      formName = "mimeMappingsPage"; 
    }

    properties.setProperty("target",params.getTarget());
	properties.setProperty("type",params.getTargetType());    
    if( params.getCancelURL() != null )
	  properties.setProperty("cancelURL",params.getCancelURL());
    // The source value tells the handler which of the four tables the row belongs to.
    if( 3 == ds.getMappingType()  )
      properties.setProperty("source", "charSetDataSourceUI");
    else if( 2 == ds.getMappingType() )	  
      properties.setProperty("source", "encMapDataSourceUI");    
	else if( 1 == ds.getMappingType() )	    	
      properties.setProperty("source", "langMapDataSourceUI");     
    else if( 0 == ds.getMappingType() )	   
      properties.setProperty("source", "mimeMapDataSourceUI");         
	  

    return XDBUtil.getSubmitFormScript(properties,formName);   
  }
  
  
  /**
   * Logs an Throwable object at the passed in level.
   * @param msg     - string to loged.
   * @param th      - Throwable/Exception Object.
   * @param priority - Priority at which we are loging messages.
   */
  protected void logException(String msg,Throwable th,Level priority)
  {
    // Debug messages go through logDebugMessage so they are dropped when debug logging is off;
    // other levels always log.
    if( priority.equals(Log4jLevel.DEBUG) )
    {
      logDebugMessage(msg,th);
    }  
    else 
    {
      m_logger.log(priority,msg,th);
    }                 
  }
  
  /**
   * Logs an Throwable object at debug level.
   * @param msg     - string to loged.
   * @param th      - Throwable/Exception Object.
   */
  protected void logDebugMessage(String msg,Throwable th)
  {
    if (m_logger.isDebugEnabled())
    {
      m_logger.log(Log4jLevel.DEBUG,msg,th);
    }
  } 
}
