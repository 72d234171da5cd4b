package oracle.sysman.emo.rac;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.perf.bean.hdm.HDMConstants;
import oracle.sysman.emo.perf.bean.hdm.HDMTaskCommonAttributes;
import oracle.sysman.emo.smap.SitemapConstants;

/**
 * Data source to display Rac components.
 */
public class RacCompDataSource extends RacBaseDataSource 
{	
	/**Delimiter*/
	public static final String DELIMITER = "|";
	/** Column index for rac component name**/
	public static final int NAME_COL = 0;
	/**Column index for rac component status, such as UP, DOWN, etc*/
	public static final int STATUS_COL = 1;
	/**Column index for host name*/
	public static final int HOST_COL = 2;
	/**Column index for CRS status*/
	public static final int CRSSTATUS_COL = 3;
	/**Column index for node type*/
	public static final int NODE_TYPE_COL=4;
	/**Column index for incidences*/
	public static final int INCIDENTS_COL = 5;
	/**Column index for policy compliance*/
	public static final int POLICY_COMPLIANCE_COL = 6;
	/**Column index for mount status*/
	public static final int MOUNT_STATUS_COL = 7; 
	
	/**
	 * Constructor
	 * 
	 * @param   data  Objects retrieved from EMD
	 */
	public RacCompDataSource(ArrayList data)
	{
		super(data);
	}

	  /** keep those columns visible defined by the user.
	   * 
	   */
	  private String[] columnNames = null;
	  
	  /** sorting status
	   * 
	   */
	  private int   [] mysortingStatus = null;
	  
	  /** boolean for knowing if the hdmColumn is currently visible.
	   * 
	   */
	  private boolean isHdmColumnVisible = false;
	  
	  /** boolean for knowing if the osmColumn is currently visible.
	   * 
	   */
	  private boolean isOsmColumnVisible = false;
	  
	  /** osm column index
	   * 
	   */
	  public static final int OSM_COL = RacCompDataSource.getFixedColumnNames().length;
	  /** hdm column index for the current OSM visibility.
	   * 
	   */
	  private int getHdmCol()
	  {
	    return RacCompDataSource.getFixedColumnNames().length + (isOsmColumnVisible ? 1 : 0);
	  }
	
	  /**
	   *  Columns which are enabled for every component.
	   */
	  protected static String[] getFixedColumnNames()
	  {
	    return new String[]
	    {
	    	"NAME",
			"STATUS",
		  "NODE_NAME",
		  "CLUSTERWARE_STATUS",
		  "ACTIVE_NODE_ROLE",
		  "INCIDENTS_HEADER",
			"POLICY_COMPLIANCE",
			"MOUNT_STATUS",
			};
	  }

	  /**
	   * Data types of the fixed columns.
	   */
	 
	  protected int[] getFixedColumnTypes()
	  {
	    return new int[]
	    {
	    	100,
			102,
			100,
			103,
			0,
			103,
			0,
			0
    	};
	  }

	  protected int[] getFixedSortingStatus()
	  {
	    return new int[] { 1, 1, 1, 1, 1, 1, 1, 1 };
	  }
	 
	  /**
	   * @return an array of String  with dynamic extra column names retrieved from the emdCollector.
	   */
	  public String[] myGetColumnNames()
	  {
	    return columnNames;
	  }

	  /**
	   * @return an int[] describing the data type of each column.
	   */
	  public int[] myGetColumnTypes() 
	  {
		  	
		// Without setColumnNames only the fixed columns exist; afterwards the array length follows
		// columnNames, which already counts the optional OSM and HDM columns.
		int cols = RacCompDataSource.getFixedColumnNames().length;
		if (columnNames != null) 
		{
		    cols = columnNames.length;
		}
	    int[] mycolumnTypes = new int[cols];
	    
	    for (int i = 0; i < RacCompDataSource.getFixedColumnNames().length; i++)
	    	mycolumnTypes[i] = getFixedColumnTypes()[i];
	    int currentIndex = RacCompDataSource.getFixedColumnNames().length;
	    
	    // overwriting fixed datatypes for HDM and OSM info columns.
	    if (isOsmColumnVisible)
	    	mycolumnTypes[currentIndex++] = 103;
	    if (isHdmColumnVisible)
	    	mycolumnTypes[currentIndex++] = 100;
	    
	    if ((getObjects() == null) || (getObjects().size() == 0))
	    {
	      return mycolumnTypes;
	    }

	    // The type of each metric column is inferred from the first row only: a DELIMITER marks it
	    // multi-valued (103), otherwise a single value (100).
	    Object[] objs = (Object[]) getObjects().get(0);

	    for (int i = currentIndex; i < cols; i++)
	    {
	      String values = (String) objs[i];

	      if (values.indexOf(DELIMITER) != -1)
	      {
	        mycolumnTypes[i] = 103;
	      }
	      else
	      {
	        mycolumnTypes[i] = 100;
	      }
	    }
	    return mycolumnTypes;
	  }
	  /**
	   * @return an int[] describing the sorting status for each column.
	   */
	  public int[] myGetSortingStatus()
	  {
	    // The sorting status is computed once and cached, so later changes to columnNames or to
	    // the visibility flags do not resize it.
	    if(mysortingStatus == null){
	    	int cols = RacCompDataSource.getFixedColumnNames().length;

	    	if (columnNames != null) {
	    	    cols = columnNames.length;
	    	  }
	    	mysortingStatus = new int[cols];
	    	for(int i = 0; i < RacCompDataSource.getFixedColumnNames().length; i++)
	    		mysortingStatus[i] = getFixedSortingStatus()[i];
	    	for (int i = RacCompDataSource.getFixedColumnNames().length; i < cols; i++) {
	    	    mysortingStatus[i] = 1;
	    	  }
	    }

	    return mysortingStatus;
	  }
	  
	  /**
	   * Sets the flag to tell if the HDM column is currently visible or not.
	   * @param visible
	   * */
	  public void setIsHdmColumnVisible(boolean visible){
		  isHdmColumnVisible = visible;
	  }
	  
	  /**
	   * Get method for the flag to tell if the HDM column is currently visible or not.
	   * */
	  public boolean isHdmColumnVisible(){
		  return isHdmColumnVisible;
	  }
	  
	  /**
	   * Sets the flag to tell if the OSM column is currently visible or not.
	   * @param visible
	   * */
	  public void setIsOsmColumnVisible(boolean visible){
		  isOsmColumnVisible = visible;
	  }
	  
	  /**
	   * Get method for the flag to tell if the OSM column is currently visible or not.
	   * */
	  public boolean isOsmColumnVisible(){
		  return isOsmColumnVisible;
	  }

	  /**
	   * Sets the dynamic columns (metric columns) retrieved from the integration server.
	   * @param     names   Dynamic columns data from integration, if used integration
	   *                    collectors.
	   */
	  public void setColumnNames(String[] names)
	  {
	    // The visibility flags must be set before this call; the number and order of the columns
	    // is fixed from them here.
	    int cols = RacCompDataSource.getFixedColumnNames().length;
	    if ( isOsmColumnVisible ) cols++;
	    if ( isHdmColumnVisible ) cols++;
	    if ((names != null))
	    {
	      cols += names.length;
	    }

	    columnNames = new String[cols];
	    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());

	    for (int i = 0; i < RacCompDataSource.getFixedColumnNames().length; i++)
	    {
	      columnNames[i] = rb.getString(RacCompDataSource.getFixedColumnNames()[i]);
	    }
	    
	    int currentIndex = RacCompDataSource.getFixedColumnNames().length;
	    // overwriting static column names for HDM and OSM info columns.
	    if ( isOsmColumnVisible ){
		    columnNames[currentIndex++] = rb.getString("OSM_NAME");
	    }
	    if (isHdmColumnVisible )
	    {
	    	ResourceBundle dbMsg = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
		    columnNames[currentIndex++] = dbMsg.getString("ADDM_FINDINGS");
	    }
	    
	    // With no metric names m_metricNames stays as it was, and getMetricDetailUrl then uses
	    // empty metric values.
	    if ((names == null) || (names.length == 0))
	    {
	      return;
	    }

	    m_metricNames = new String[names.length];
	    
	    // Each metric entry is "label|metric" and is stored at the same offset in m_metricNames.
	    // An entry without DELIMITER leaves both its label and its metric name null.
	    for (int i = currentIndex; i < cols; i++)
	    {
	      String col = names[i-currentIndex];
	      int ind = col.indexOf(DELIMITER);

	      if (ind != -1)
	      {
	        columnNames[i] = col.substring(0, ind);
	        m_metricNames[i-currentIndex] = col.substring(ind + 1, col.length());
	      }
	    }


	  }
	  
	  /**Get the column names defined by the user and retrieved from the integration server
	   * 
	   * @return String[]
	   */  
	  public String[] getColumnNames()
	  {
		return columnNames;
	  }
	  
	  /**
	   * Get destination url for OSM link.
	   * @param osmName OSM(Oracle Service Manager) Name.
	   * @return osm url
	   */
	  private String getOSMLink(String osmName){
		  
		if ( osmName == null || osmName.equals("") || osmName.equals( getUnavailableString() )){
	    	return null;
	    }
		
		HashMap<String, String> keyEventMap = new HashMap<String, String>();
		keyEventMap.put("target",osmName);
		keyEventMap.put("type","osm_instance");
		return IntegrationManager.getTargetHomepageURL("osm_instance",keyEventMap);
	  }
	  
	  private String getHASLink(String hasName) {
		  if ( hasName == null || hasName.equals("") || hasName.equals( getUnavailableString() )){
		    	return null;
		  }
		  return RacLinkingUtil.getHomepageURL(getServletRequest(), hasName, "has");
	  }
	  /**@return String Url for a column at checked item 
	   * 
	   */
	  public String getUrlAt(int rowIndex, int columnIndex)
	  {
		  //column-name
		  String url = null;
		  String target = (String) getDataAt(rowIndex, NAME_COL);
		  
		    if(columnIndex == NAME_COL)
		    {
		    	url = getDestUrl(target, getCompType());
		    }
		    else if(columnIndex == HOST_COL){
		    	target = (String) getDataAt(rowIndex, HOST_COL);
			    ServletContext contex = getServletContext();
			    HttpServletRequest req = getServletRequest();
			    url = TargetUtil.getTargetDest(contex,req, null, target, "host", null);
		    }
		    else if (columnIndex == STATUS_COL){
		    	url = getStatusUrl(target, getCompType());
		    }
		    else if (isHdmColumnVisible && columnIndex == getHdmCol()){
		    	// A task id of "-1" means there is no HDM task for the row, so no link is
		    	// produced.
		    	String hdmTaskID = ((HDMTaskCommonAttributes)super.getDataAt(rowIndex, columnIndex)).m_taskID;
		    	if (!hdmTaskID.equals("-1")){
		    		HashMap<String, String> propMap = new HashMap<String, String>();
		    		propMap.put("target",target);
		    		propMap.put("type",getCompType());
		    		propMap.put("event", "view");
		    		propMap.put(HDMConstants.TASK_ID_PARAM, hdmTaskID);
			    	url = URLUtil.getURL(getContextPath()+"/console/database/instance/hdm", propMap);
		    	}
		    }else if (isOsmColumnVisible && columnIndex == OSM_COL){
		    	String osmInfo = (String) getDataAt(rowIndex, columnIndex);
		    	String osmName = osmInfo;
		    	int index = osmInfo.indexOf(DELIMITER);
		    	if(index != -1)
		    	{
		    		osmName = osmInfo.substring(0, index);
		    	}
		    		
		    	url = getOSMLink( osmName );
		    }else if (columnIndex == CRSSTATUS_COL ){
		    	String hasInfo = (String) super.getDataAt(rowIndex, columnIndex);
		 	    String hasName = hasInfo;
		 	    int index =hasInfo.indexOf(DELIMITER);
		 	    if(index !=-1) {
		 	    	hasName = hasInfo.substring(0,index);
		 	    } 
		 	    url = getHASLink(hasName);
		    } else
		    {
		    	url = getMetricDetailUrl(target, getCompType(), columnIndex);
		    }
		    return url;
		}
	

	  /**
	   * @return int number of Items for a column
	   * if the column doesn't contain items a 0 is returned
	   */
	  public int getItemCount(int columnIndex)
	  {
		  	// Incidents and OSM cells have four items; the other multi-valued columns have two,
		  	// such as value and severity.
		  	if (columnIndex == INCIDENTS_COL)
		  		return 4;
		  	else if( isOsmColumnVisible && (columnIndex == OSM_COL) )
		  		return 4;
		  	
		  	if(myGetColumnTypes()[columnIndex] == 103){
		  		return  2;
		  	}
		  	else
		  		return 0;
	  }
	  
	  /**@return the layout of the items of a column 
	   * 
	   */
	  
	  public int getItemLayout(int columnIndex)
	  {
		  	return 500;
	  }
	  
	  /**@return the spacing between multiple items of a column
	   * 
	   */
	  
	  public int getItemSpacing(int columnIndex)
	  {
	    return 10;
	  }
	  
	  /**@return the returned type of the item 
	   * 
	   */
	  
	  public int getItemType(int columnIndex, int itemIndex)
	  {
		  switch (columnIndex) {
		  	case INCIDENTS_COL:
		  		return 100; 
		  	default:
		  			break;
		  }
		  if( isOsmColumnVisible ){
			  if( columnIndex == OSM_COL){
				  if ( itemIndex == 1)
					  return 102;
				  else 
					  return 100;
			  }
		  }
		  
		  if (columnIndex ==CRSSTATUS_COL) {
			  if (itemIndex ==0)
				  return 100;
			  else
				  return 102;
		  }
		  
		  if (itemIndex ==0)
			  return 100;
		  else
			  return 102;
			  
			    
	  }
	  
	  public Object getInlineStyleAt(int rowIndex, int columnIndex, int itemIndex)
	  {
		  
		  	if( columnIndex == INCIDENTS_COL){
			    if ( itemIndex == 0 )
			    	return getFatalStyle();
			    else if (itemIndex == 1)
			    	return getCriticalStyle();
			    else if ( itemIndex == 2 )
			    	return getWarningStyle();
			    else if ( itemIndex == 3 )
			    	return getEscalatedStyle();
		  	}else if(  isOsmColumnVisible && (columnIndex == OSM_COL) ){
		  		if( itemIndex == 2 )
		  			return getCriticalStyle();
		  		else if( itemIndex == 3)
		  			return getWarningStyle();
		  	}
	    
	    return null;
	  }
	  protected String getUnavailableString()
	  {
		ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());
	    return rb.getString("NOT_AVALIABLE");
	  }
	  
	  /**
	   * Get the data from a certain table cel.
	   * @param rowIndex The row for the data, to be retrieved.
	   * @param columnIndex The column for the data, to be retrieved.
	   * @return Object The data, represented by an <code>Object</code>.
	   */
	  public Object getDataAt(int rowIndex, int columnIndex)
	  {
		  // The base value is rewritten only for the HDM, OSM and CRS columns; every other column
		  // is returned exactly as stored.
		  Object d = super.getDataAt(rowIndex, columnIndex);
		  if( isHdmColumnVisible && columnIndex == getHdmCol()){
			  // The HDM cell holds an HDMTaskCommonAttributes object, not a string, so the
			  // displayed value is its finding count, or the unavailable text when the count is
			  // null or blank.
			  String ct = ((HDMTaskCommonAttributes) d).m_recCount;
			  if ((ct == null) || (ct.trim().equals("")))
				  d = getUnavailableString();
			  else
				  d = ct;
		  }
		  else{
			  if( isOsmColumnVisible && (columnIndex == OSM_COL) ){
				  if ((d == null) || (d.equals(""))){
					  d = getUnavailableString();
				  }
			  }
			  else if (columnIndex == CRSSTATUS_COL) {
				  d = null;
				  // Shows only the first item of the CRS cell (the part before the first
				  // DELIMITER), so "crs1|1" is displayed as "crs1".
				  d = getDataAt (rowIndex, columnIndex, 0);
				  if ((d == null) || (d.equals(""))) 
					  d = getUnavailableString();
			  }
		  }
		  return d;
	  }

	  /**
	   * This method extracts the column data from the row[] Object
	   * array for the passed column index. This method is overriden
	   * in order to return HDM finding counts. 
	   */
	  protected Object getColDataForSort(Object row[], int colInd){
		  // HDM rows are sorted by their finding count text, with a missing count sorted as "0",
		  // since the raw cell is an attributes object that cannot be compared as a string.
		  if( isHdmColumnVisible && colInd == getHdmCol()){
			  String st =  ((HDMTaskCommonAttributes) row[colInd]).m_recCount;
			  
			  if ((st == null) || (st.equals("")))
				  st = "0";
			  return st;
		  }
		  return super.getColDataForSort(row, colInd);
	  }
	  /**
	   * Get the data from a certain table cell, at an itemIndex  .
	   * @param columnIndex The column for the data, to be retrieved.
	   * @param itemIndex The item for the data, to be retrieved.
	   * @param rowIndex The row for the data, to be retrieved.
	   * @return Object The data, represented by an <code>Object</code>.
	   */
	  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
	  {

		    if (columnIndex == INCIDENTS_COL)
		    {

			      // The incidents cell is expected as four DELIMITER-separated counts, for example
			      // "0|2|5|1" gives item 0 = "0", item 1 = "2", item 2 = "5", item 3 = "1". An
			      // empty cell falls back to the unavailable text, which then serves as item 0
			      // only.
			      String incidents = (String) (((Object[]) getObjects().get(rowIndex))[columnIndex]);
			      if ((incidents == null) || (incidents.equals("")))
				        incidents = getUnavailableString();

			      int ind0 = incidents.indexOf(DELIMITER);
			      
			      if ( itemIndex == 0 ){
			    	  if (ind0 != -1)
			    		  return incidents.substring(0, ind0);
			    	  return incidents;
			      }
			      else if ( itemIndex == 1 ){
			    	  // When ind0 is -1 the search starts at 0, so a cell without any DELIMITER
			    	  // yields null for items 1 to 3.
			    	  int ind1 = incidents.indexOf(DELIMITER, ind0 + 1);
			    	  if (ind1 != -1)
				    	  return incidents.substring(ind0 + 1, ind1);
			      }else if ( itemIndex == 2 ){
			    	  int ind1 = incidents.indexOf(DELIMITER, ind0 + 1);
			    	  int ind2 = incidents.indexOf(DELIMITER, ind1 + 1);
			    	  if ((ind1 != -1) && (ind2 != -1))
				    	  return incidents.substring(ind1 + 1, ind2);
			      }
			      else if ( itemIndex == 3 ){
			    	  int ind1 = incidents.indexOf(DELIMITER, ind0 + 1);
			    	  int ind2 = incidents.indexOf(DELIMITER, ind1 + 1);
			    	  if ((ind1 != -1) && (ind2 != -1))
				    	  return incidents.substring(ind2 + 1);
			      }
		    }
		    else if (isOsmColumnVisible && (columnIndex == OSM_COL)){
		    	// The OSM cell uses the same four-part layout as incidents: name, status code,
		    	// critical count, warning count. For "osm1|1|3|4", item 1 = "1", item 2 = "3" and
		    	// item 3 = "4".
		    	String osm = (String) (((Object[]) getObjects().get(rowIndex))[columnIndex]);
			    if ((osm == null) || (osm.equals("")))
			    	osm = getUnavailableString();
			    int ind = osm.indexOf(DELIMITER);
			    if ( itemIndex == 0 ){
			    	if (ind != -1)
			    		return osm.substring(0, ind);
			    	return osm;
			    }
			    else if ( itemIndex == 1 ){
			    	int ind2 = osm.indexOf(DELIMITER, ind + 1);
			    	if (ind2 != -1)
			    		return osm.substring(ind + 1, ind2);
			    }
		      else if ( itemIndex == 2 ){
			    	int ind2 = osm.indexOf(DELIMITER, ind + 1);
			    	int ind3 = osm.indexOf(DELIMITER, ind2 + 1);
			    	if ((ind2 != -1) && (ind3 != -1))
				    	  return osm.substring(ind2 + 1, ind3);
			      }
			      else if ( itemIndex == 3 ){
			    	int ind2 = osm.indexOf(DELIMITER, ind + 1);
			    	int ind3 = osm.indexOf(DELIMITER, ind2 + 1);
			    	if ((ind2 != -1) && (ind3 != -1))
				    	  return osm.substring(ind3 + 1);
			      }
		    } else {
		    	if (columnIndex ==CRSSTATUS_COL) {
		    		// The CRS cell has two parts, name and status code; any item beyond 1 yields
		    		// null.
		    		String has = (String) super.getDataAt(rowIndex, columnIndex);
				    if ((has == null) || (has.equals("")))
				    	has = getUnavailableString();
				    int ind = has.indexOf(DELIMITER);
				    if ( itemIndex == 0 ){
				    	if (ind != -1)
				    		return has.substring(0, ind);
				    	return has;
				    }
				    else if ( itemIndex == 1 ){
				    	int ind2 = has.indexOf(DELIMITER, ind + 1);
				    	if (ind2 != -1)
				    		return has.substring(ind + 1, ind2);
				    	else if (ind != -1)
				    		return has.substring(ind + 1);
				    }
				    return null;
		    	}
		    	// Other multi-valued cells are "value|severity": item 0 is the part before
		    	// DELIMITER; any other item, or a cell with no DELIMITER, returns the whole
		    	// string.
		    	String values = (String) (((Object[]) getObjects().get(rowIndex))[columnIndex]);
			      int ind = values.indexOf(DELIMITER);
			      if ((itemIndex == 0) && (ind != -1))
			      {
			        return  values.substring(0, ind);
			      }else{
			    	  return values;
			      }
		    }
		    return null;
	  }

	  /**
	   * Get the url from a certain table cell, at an item index.
	   * @param columnIndex The column for the data, to be retrieved.
	   * @param itemIndex The item for the data, to be retrieved.
	   * @param rowIndex The row for the data, to be retrieved.
	   * @return String The url, represented by a <code>String</code>.
	   */
	  public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
	  {
		    String url = null;
		    String target = (String) getDataAt( rowIndex, NAME_COL);
		    if(columnIndex == INCIDENTS_COL)
		    {
			    if ( itemIndex == 0 ){
			    	url = Utils.getFatalIncidentsManagerUrl(getServletContext(), getServletRequest(), target, getCompType(), "1");

			    }
			    else if ( itemIndex == 1 )
			    	url = Utils.getCriticalIncidentsManagerUrl(getServletContext(), getServletRequest(), target, getCompType(), "1");
			    else if ( itemIndex == 2 )
			    	url = Utils.getWarningIncidentsManagerUrl(getServletContext(), getServletRequest(), target, getCompType(), "1");
			    else if ( itemIndex == 3 )
			    	url = Utils.getEscalatedIncidentsManagerUrl(getServletContext(), getServletRequest(), target, getCompType(), "1");
		    }else if( isOsmColumnVisible && (columnIndex == OSM_COL) ){
		    	String osmInfo = (String) getDataAt(rowIndex, columnIndex);
		    	String osmName = osmInfo;
		    	int index = osmInfo.indexOf(DELIMITER);
		    	if(index != -1)
		    	{
		    		osmName = osmInfo.substring(0, index);
		    	}
		    	
		    	if(itemIndex == 0)
		    		url = getOSMLink(osmName);
		    	
		    	else if( itemIndex == 1){
		    		if (index != -1 && osmInfo.length() > index)
		    		{
		    			int index2 = osmInfo.indexOf(DELIMITER,index+1);
		    			if( index2 != -1)
		    			{
		    				String actualVal = osmInfo.substring(index+1, index2); 
		    				//Target Status url
		    				url = getStatusUrl(osmName, "osm_instance");
		    			}
		    		}
		    	}
		    	else if( itemIndex == 2){
		    		if (index != -1 && osmInfo.length() > index)
		    		{
		    			int index2 = osmInfo.indexOf(DELIMITER,index+1);
		    			int index3 = osmInfo.indexOf(DELIMITER,index2+1);
		    			if( index2 !=-1 && index3 !=-1)
		    			{
		    				String actualVal = osmInfo.substring(index2+1, index3);
		    				//critical alert
		    				url = getAlertUrl(osmName, "osm_instance",false);

		    			}
		    		}
		    	}	
		    	else if( itemIndex == 3){
		    		if (index != -1 && osmInfo.length() > index)
		    		{
		    			int index2 = osmInfo.indexOf(DELIMITER,index+1);
		    			int index3 = osmInfo.indexOf(DELIMITER,index2+1);
		    			if( index2 !=-1 && index3 !=-1)
		    			{
		    				String actualVal = osmInfo.substring(index3);
		    				//warning alert
		    				url = getAlertUrl(osmName, "osm_instance",true);
		    			}
		    		}
		    	}
		    	
		    	
		    } else if (columnIndex == CRSSTATUS_COL) {
		    	String hasInfo = (String) super.getDataAt(rowIndex, columnIndex);
		    	String hasName = hasInfo;
		    	int index = hasInfo.indexOf(DELIMITER);
		    	if (index != -1)
		    		hasName = hasInfo.substring(0,index);
		    	if (itemIndex == 0) {
		    		url = getHASLink(hasName);
		    	}
		    	else if (itemIndex == 1) {
		    		if (index != -1 && hasInfo.length() > index)
		    		{
		    			int index2 = hasInfo.indexOf(DELIMITER, index+1);
		    			if (index2 !=-1 || hasInfo.length() > index + 1) {
		    				String actualVal = hasInfo.substring(index+1, index2 != -1 ? index2 : hasInfo.length());
		    				url = getStatusUrl(hasName, "has");
		    			}
		    		}
		    	}
		    }
		    else
		    {
		    	if(itemIndex == 0)
		    		url = getMetricDetailUrl(target, getCompType(), columnIndex);
		    	else
		    		url = null;
		    }
		    return url;
	  }

	  /**
	   * @return the image src for a column at checked item
	   * presumes a multivalued column, 
	   * should be overriden if the column may be a mix of single and multivalued columns.
	   */


	public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
	{
		//OSM and CRS columns show a status icon, other columns a severity icon
		String s = getContextPath();
		if(s==null)
		{
			s="/em";
		}
		
		
	    if (itemIndex == 1)
	    {
	    	
	    	// Only item 1 carries an icon. Any parse failure, for example a missing or non-numeric
	    	// code, results in no image rather than an error.
	    	int sev = 15;
	    	try{
	    		if( isOsmColumnVisible && (columnIndex == OSM_COL) ){
	    			
	    			String st = (String) getDataAt(rowIndex, columnIndex, itemIndex);
	    			
	    			return getStatusIconDest( Integer.parseInt(st) );
	    		}
	    		else if ( columnIndex == CRSSTATUS_COL){
	    			String st = (String)getDataAt(rowIndex, columnIndex, itemIndex);
	    			return getStatusIconDest(Integer.parseInt(st));
	    		}
	    		else{
	    			// "value|severity": the text after the first DELIMITER is parsed as the
	    			// severity. Without a DELIMITER, ind + 1 is 0, so the whole string is parsed.
	    			String values = (String) (((Object[]) getObjects().get(rowIndex))[columnIndex]);
	    			int ind = values.indexOf(DELIMITER);
	    			String value = values.substring(ind + 1, values.length());
	    			sev = Integer.parseInt(value);
	    			return s + MetricUtil.getSeverityIconSource(sev);
	    		}
	    		
	    	} catch (Exception e){
	    		return null;
	    	}	
	    }
	    else return null;
	}

	
	private String [] m_metricNames;
	  /**
	   * Type of RAC component (e.g. rac_database)
	   * @return String
	   */
	protected String getCompType() {
		return "oracle_database";
	}
	
	protected String getAlertUrl(String target, String type, boolean isWarning){
		String destPage = getContextPath() + "/console/"+ "monitoring/statusCurrent";
		String url = "";
		if(isWarning)
			url = TargetUtil.getDestination(null, null, target, type,
					null, "monitoring/statusCurrent", null , "warning", true, destPage);
		else
			url = TargetUtil.getDestination(null, null, target, type,
					null, "monitoring/statusCurrent", null , "critical", true, destPage);
			
		return url;
	}
	
	  /**
	   * Creates a destination url for an object and a cluster type {cluster_database/asm_cluster}
	   */
	protected String getDestUrl(String target, String type){
		// A TOPOLOGY page number is mapped to HOME so that the link opens the home page; with no
		// request the link uses page "1".
		HttpServletRequest request = getServletRequest();
		String pageNum = "1";
		if (request != null && request.getParameter("pageNum") != null){
			pageNum = request.getParameter("pageNum");
			if (pageNum.equals(SitemapConstants.TOPOLOGY_STR)){
				pageNum = SitemapConstants.HOME_STR;
			}
		}
		Hashtable<String,String> params = new Hashtable<String,String>();
		params.put("target", target);
		params.put("type", type);
		params.put("pageNum", pageNum);
		params.put("event", "doLoad");
		return URLUtil.getURL(getContextPath()+"/console/database/instance/sitemap", params);
	}
	
	   /**
	    * Creates a destination url for an object from the Status Setting bean
	    */
	protected String getStatusUrl(String target,String type){
		String destPage = getContextPath()+ "/console/" + "monitoring/availOverview";
		return TargetUtil.getDestination(null, null, target,type,
					null,"monitoring/availOverview", "byDay",null, true, destPage);
	}
	/**
     * Creates a destination url for the page which displays metric history for an object
     */
    
	protected String getMetricDetailUrl(String target, String type, int columnIndex){
		String metricName = "";
    	String metricCol = "";
    	// A metric column is mapped to its name by subtracting the count of fixed and visible
    	// optional columns: with 8 fixed columns and OSM visible, column 10 reads
    	// m_metricNames[1].
    	if( m_metricNames != null){
    		int metricStartIndex = RacCompDataSource.getFixedColumnNames().length;
    		if ( isOsmColumnVisible ) metricStartIndex++;
    		if ( isHdmColumnVisible ) metricStartIndex++;
    		String metric = columnIndex >= metricStartIndex ? getMetricNames()[columnIndex-metricStartIndex] : "";
    		int ind = metric.indexOf(DELIMITER);
    		if (ind != -1)
    		{
    			metricName = metric.substring(0, ind);
    			metricCol = metric.substring(ind + 1, metric.length());
    		}
    		
    	}
	    HashMap<String, String> keyEventMap = new HashMap<String, String>();
	    keyEventMap.put("target",target);
	    keyEventMap.put("type",type);
	    keyEventMap.put("metric",metricName);
	    keyEventMap.put("metricColumn",metricCol);
	    keyEventMap.put("timePeriod","byDay");
		return IntegrationManager.getPageURL(this.getServletContext(),getServletRequest(),"METRIC_DETAILS", keyEventMap);
	}

	public String[] getMetricNames(){
		return m_metricNames;
	}
	  /** 
	  *@return  the alignment of a column
	  */
	  public int getColumnAlignment(int columnIndex)
	  {
		  if(columnIndex == NODE_TYPE_COL)
	    	   return 203;
		  if(columnIndex == INCIDENTS_COL)
	    	   return 202;
		  if(columnIndex == POLICY_COMPLIANCE_COL)
	    	   return 202;
		    if ( isOsmColumnVisible && (columnIndex == OSM_COL) )
			   return 202;
		    if ( isHdmColumnVisible && (columnIndex == getHdmCol()) )
			   return 202;
	    	
	    	if(columnIndex == STATUS_COL || columnIndex == CRSSTATUS_COL)  
	    		return 203;
	    	else return super.getColumnAlignment(columnIndex);
	  }
	  
	  
	  /**
	   * @return the image src for a column at checked item, used for sort by image
	   * 
	   */
	  public String getImageAt(int rowIndex, int columnIndex)
	  {
		  if(columnIndex == STATUS_COL){
			  Integer st = (Integer) super.getDataAt(rowIndex, columnIndex);
			  String mountStatus = (String) super.getDataAt(rowIndex, MOUNT_STATUS_COL);
			  // A database that is up (status 1) but whose mount status is not OPEN is shown with
			  // the partially-up image.
			  if(mountStatus !=null && !"OPEN".equalsIgnoreCase(mountStatus) && st.intValue() == 1){
				  return getContextPath() + "/images/partially_up.gif";
			  }
			  return getStatusIconDest(st);
		  }
		  else if (columnIndex == CRSSTATUS_COL) {
			  Integer st = (Integer) super.getDataAt(rowIndex, STATUS_COL);
			  // The CRS icon combines the row status with the CRS status code taken from item 1 of
			  // the CRS cell.
			  Integer crsSt = (Integer) super.getDataAt(rowIndex, CRSSTATUS_COL, 1);
			  return getStatusIconDest(RacTargetUtil.getCRSStatus(st,crsSt));
		  }
		  else {
			  return (String) getDataAt(rowIndex, columnIndex);
		  }
	  }
	  
	  /**
	   * Get the destination for a status icon desired to open a popup.
	   * @param state Status. 
	   * @return String The destination for a status.
	   */
	  public String getStatusIconDest(int state)
	  {
	    return getContextPath() + MetricUtil.getAvailClickableShortIconSource(state);
	  }
	  
	  /** 
	  *@return  the short description of a table cell.
	  * 
	  */
	  public String getShortDescAt(int rowIndex, int columnIndex)
	  {
		  if (columnIndex == STATUS_COL || columnIndex == CRSSTATUS_COL )
		   {
		    String desc;
		    try{
		    	Integer state = (Integer) super.getDataAt(rowIndex, columnIndex);
		    	desc = MetricUtil.getAvailabilityLabel(getLocale(),state.intValue());
		    }
		    catch(Exception e){
		    	desc =  getUnavailableString();
		    }
		    
		    return desc;
		  }
		  else if( columnIndex >= OSM_COL+(isOsmColumnVisible?1:0)+(isHdmColumnVisible?1:0)){
			try{
				String values = (String) (((Object[]) getObjects().get(rowIndex))[columnIndex]);
		  		int ind = values.indexOf(DELIMITER);
		  		String value = values.substring(ind + 1, values.length());
		  		int sev = Integer.parseInt(value);

		  		return MetricUtil.getSeverityLabel(getLocale(),sev);
			}catch(Exception e){
			}
		}
		  return super.getShortDescAt(rowIndex,columnIndex);
	  }
	  
	  /** 
	  *@return  the short description of a table cell.
	  * 
	  */
	  public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
	  {
		
		  	if (columnIndex == INCIDENTS_COL)
		  	  {
			  	ResourceBundle rb;
		  		rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());
		  		String resString = null;
			    if ( itemIndex == 0 )
			    	resString = rb.getString("FATAL_INCIDENTS_NUM");
			    else if (itemIndex == 1)
			    	resString = rb.getString("CRITICAL_INCIDENTS_NUM");
			    else if ( itemIndex == 2 )
			    	resString = rb.getString("WARNING_INCIDENTS_NUM");
			    else if ( itemIndex == 3 )
			    	resString = rb.getString("ESCALATED_INCIDENTS_NUM");
			    if(resString != null){
			    	// The incident count must be numeric; a missing count or the unavailable
			    	// string is described as unavailable.
			    	Object count = getDataAt( rowIndex, columnIndex, itemIndex);
			    	if (count == null || count.equals(getUnavailableString()))
			    		return getUnavailableString();
			    	int incidentsCount = Integer.parseInt( (String) count );
			    	return MessageFormat.format(resString, incidentsCount+"");
			    }
			  }
			  else if ( isOsmColumnVisible && (columnIndex == 3) ){
				  ResourceBundle srb = NLSUtil.getBundle(SDKUIMsg.class.getName(), getServletRequest());
			  		String resString = null;
				    if ( itemIndex == 1)
				    {
					  	String state =  (String)getDataAt( rowIndex, columnIndex, itemIndex);
					  	return 	MetricUtil.getAvailabilityLabel(getLocale(),Integer.parseInt(state));
				    }
			  } else if( isOsmColumnVisible && (columnIndex == OSM_COL) )
			  	{
			  		ResourceBundle srb = NLSUtil.getBundle(SDKUIMsg.class.getName(), getServletRequest());
			  		String resString = null;
				    if ( itemIndex == 1)
				    {
					  	String state =  (String)getDataAt( rowIndex, columnIndex, itemIndex);
					  	return 	MetricUtil.getAvailabilityLabel(getLocale(),Integer.parseInt(state));
				    }
				    else if ( itemIndex == 2 )
				    	resString = srb.getString("CRITICAL_ALERTS_SHORT_DESC");
				    else if ( itemIndex == 3 )
				    	resString = srb.getString("WARNING_ALERTS_SHORT_DESC");
				    if(resString != null){
				    	int metricsCount = Integer.parseInt( (String) getDataAt( rowIndex, columnIndex, itemIndex) );
				    	return MessageFormat.format(resString, metricsCount+"");
				    }
			  	}
		    return super.getShortDescAt(rowIndex, columnIndex, itemIndex);
		

	   }

	@Override
	public boolean isColumnHidden(int columnIndex) {
	      // The CRS, mount-status and node-type columns are always hidden. They are still read for
	      // links, icons and the partially-up check.
	      if (columnIndex == CRSSTATUS_COL ||columnIndex == MOUNT_STATUS_COL ) {
	            return true;
	      }
	      
	      if (columnIndex == NODE_TYPE_COL ) {
	    	  	return true;
	      }
	      return false;
	}
	  
}
