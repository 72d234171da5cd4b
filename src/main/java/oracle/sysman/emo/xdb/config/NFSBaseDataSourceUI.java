package oracle.sysman.emo.xdb.config;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

import oracle.sysman.db.adm.ParameterNames;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.xdb.XDBConstants;
import oracle.sysman.emo.xdb.XDBRequestParams;
import oracle.sysman.emo.xdb.XDBUtil;

public abstract class NFSBaseDataSourceUI extends SimpleTableUIDataSource implements Cloneable , XDBConstants, NFSParameterConstants, ParameterNames {

  private static final int TEXT_BOX_WIDTH = 25;
    
    /**
   * Constructor
   * 
   * @param dataSource -  NFSBaseDataSource
   *         
   */
  public NFSBaseDataSourceUI(NFSBaseDataSource dataSource) {
    super(dataSource);
    // Start display at the first row.
    setIndexOfFirstVisibleRow(0);
  }

  /**
   * This method will clear all the rows from Data Source
   */
  public void resetDataSource() {
    NFSBaseDataSource dataSource = (NFSBaseDataSource) getTwoDDataSource();
    dataSource.clearData();
  }

  public static final String TRASHICON_IMAGE ="images/deleteicon_enabled.gif";
    
  /**
   * This method will return the trash icon image path, prefixed with the context path
   * of the current request when one is set.
   */
  public String getImageAt(int rowNumber, int columnIndex){
    NFSBaseDataSource dataSource = (NFSBaseDataSource) getTwoDDataSource();
    String imagePath=TRASHICON_IMAGE;
    XDBRequestParams requestParams = dataSource.getRequestParams();
    String contextPath=requestParams.getContextPath();
    if(contextPath != null && contextPath.length()!=0 ){
        // With context path "/em", the result is "/em/images/deleteicon_enabled.gif"; a null or
        // empty path leaves the relative path.
        imagePath =contextPath+"/"+imagePath;
    }
    return imagePath;
    
  }
  
  /**
   * This method will Clone the current UI Data Source
   * 
   * @return Object - cloned Object
   */
  public Object clone() {
    NFSBaseDataSource dataSource = (NFSBaseDataSource) getTwoDDataSource();
    try {
      NFSBaseDataSourceUI clonedDataSourceUI = (NFSBaseDataSourceUI) super.clone();
      // The wrapped data source is cloned too, so the copy and the original do not share rows.
      NFSBaseDataSource clonedData = (NFSBaseDataSource) dataSource.clone();
      clonedDataSourceUI.setTwoDDataSource(clonedData);
      return clonedDataSourceUI;
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
      // Null is returned on failure, as in the data source clone.
      return null;
    }

  }

  /**
   * This method will return the maximum length of character which width the Text box will hold at given column index.
   * @param columnIndex - int
   */
  public int getMaximumLength(int columnIndex) {
    switch (columnIndex) {

      case 0:
        // The first column allows 40 characters; all others use TEXT_BOX_WIDTH of 25.
        return ( 40 );
        
      default :
        return ( TEXT_BOX_WIDTH );
        
    }
    
  }

  public int getColumnAlignment(int columnIndex) {
    
    // Only the last column, the trash icon column, gets the other alignment value.
    if(columnIndex == (getColumnCount() -1)){
      return 203;
    }
    return 201;
  }
  
  /**
   * Sets row objects i.e. objects to be displayed in flex table.
   * @param data
   */
  public void setObjects(ArrayList data){
	  
		  NFSBaseDataSource dataSource = (NFSBaseDataSource) getTwoDDataSource();
		  dataSource.setObjects(data);
  }
  
  public abstract String getSource();
  
  public String getUrlAt(int rowIndex, int columnIndex) {
      return getOnClickAt(rowIndex, columnIndex);
  }

  /*
   * Returns the script that submits the delete-row event for the given row.
   */

  public String getOnClickAt(int rowIndex, int columnIndex) {
      NFSBaseDataSource dataSource = (NFSBaseDataSource) getTwoDDataSource();
      XDBRequestParams requestParams = dataSource.getRequestParams();

      Properties hiddenFields = new Properties();
      hiddenFields.setProperty("event", "delRow");
      // delIndx carries the row index so the posted event deletes that row.
      hiddenFields.setProperty("delIndx", new Integer(rowIndex).toString());
      hiddenFields.setProperty("pageName", "/database/xdb/config/nfsParameters");
      hiddenFields.setProperty("target", requestParams.getTarget());
      hiddenFields.setProperty("type", requestParams.getTargetType());
      // cancelURL is added only when set, because Properties rejects null values.
      if (requestParams.getCancelURL() != null)
        hiddenFields.put("cancelURL",requestParams.getCancelURL());
      // The source value tells the handler which table the row belongs to.
      hiddenFields.put("source", getSource());
      return XDBUtil.getSubmitFormScript(hiddenFields, "nfsParametersPage");
  }
  
  /**
   * This method will return true if current Data Source is equal to cloned Data Source.
   * otherwise false.
   */
  public boolean equals(Object o) {
    NFSBaseDataSource dataSource = (NFSBaseDataSource) getTwoDDataSource();
    NFSBaseDataSourceUI clonedDataSourceUI = (NFSBaseDataSourceUI) o;
    // Equality is that of the wrapped data sources, that is their row lists.
    boolean isEqual = (dataSource.equals(clonedDataSourceUI.getTwoDDataSource()));
    return (isEqual);
  }
  
  /**
   * This method will return Locale Object.
   * @return Locale
   */
  public Locale getLocale(){
    NFSBaseDataSource dataSource = (NFSBaseDataSource) getTwoDDataSource();
    // Read from the request params, not from the data source's own locale.
    return dataSource.requestParams.getLocale();
  }
  
  
}
