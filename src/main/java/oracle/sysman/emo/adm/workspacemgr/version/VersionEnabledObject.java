/*
 * Holds the page state for searching database tables or topologies and for choosing versioning
 * options. saveSearchPageState and saveEnableVersioningPageState read request parameters into this
 * object. Most getters and setters pass through to a VersionEnabledObjectAttributes kept as the
 * current attributes, reached by a cast. The selected schema and object name are stored in
 * SQL-prepared form and returned prepared for display. isSpatial asks the shared command handler,
 * on first call only, whether the database has the spatial geometry type, and caches the answer.
 */
package oracle.sysman.emo.adm.workspacemgr.version;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceUtils;

/**
 * Purpose:         Class responsible for enabling versioning of given objects
 */
public class VersionEnabledObject extends DBObject
{

  /**
   * Fetched lazily in getSQLGenerator and then reused for the life of this object.
   */
  private VersionEnabledObjectSQLGenerator versionedObjectSQLGenerator = null;
  private static final Log4jLogger logger = Log4jLogger
                                               .getInstance("db.adm.workspacemgr");

  /**
   * Kept in the form returned by BeanUtils.prepForSQL; the getters pass it through prepForDisplay,
   * while toString prints the stored form directly.
   */
  private String selSchema = "";
  private String selObjectName = "";
  /**
   * Starts at OP_UNKNOWN (-1) until setOperationId is called.
   */
  private int operationId = -1;
  public static final int OP_UNKNOWN = -1;
  public static final int OP_ENABLE_VERSIONING = 1;
  public static final int OP_DISABLE_VERSIONING = 2;
  /**
   * The initialized flag records that the database check has run, so a cached false is not
   * mistaken for "not yet asked" and re-queried.
   */
  private boolean isSpatialInitialized=false;
  private boolean isSpatial=false;

  
   /**
    * Queries through the shared command handler with this object's connection only on the first
    * call; later calls return the cached value even if the connection has changed since. Whatever
    * the handler returns, including after a query error it catches itself, is cached the same way.
    */
   public boolean isSpatial(){

	  if(isSpatialInitialized == false){
		  VersionEnabledObjectCommandHandler ch = VersionEnabledObjectCommandHandler.getInstance();
		  isSpatial=ch.isSpatialDatabase(this.getEMConnection());
		  isSpatialInitialized=true;
	  }
	  
	  return isSpatial;  

  }

  
  
  
  /**
   * Constructor of VersionEnabledObject.
   */
  public VersionEnabledObject()
  {
    super();
    // Both attribute sets must be VersionEnabledObjectAttributes, because every accessor below
    // casts getCurrentAttributes() to that type.
    setCurrentAttributes(new VersionEnabledObjectAttributes());
    setOriginalAttributes(new VersionEnabledObjectAttributes());
  }  
  

  /**
   * @see oracle.sysman.emo.adm.DBObject#getInitializer()
   */
  public EMObjectInitializer getInitializer()
  {
    // Returns the single static initializer shared by all instances; its initialize method only
    // prints a trace line and loads nothing into the attributes.
    return versionedObjectInitializer;
  }

  /**
   * @throws AdminObjectException
   * @see oracle.sysman.emo.adm.DBObject#initializeAll()
   */
  public void initializeAll() throws AdminObjectException
  {
    initialize();
  }

  /**
   * @see oracle.sysman.emo.adm.DBObject#getSQLGenerator()
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (versionedObjectSQLGenerator == null)
    {
      versionedObjectSQLGenerator = VersionEnabledObjectSQLGenerator
                                       .getInstance();
    }
    return versionedObjectSQLGenerator;
  }

  /**
   * @see oracle.sysman.emo.adm.DBObject#getSqlList()
   */
  
  public Vector getSqlList()
  {
	  System.out.println("--------------VersionEnabledObject getSqlList:---> IN");
    // Chooses create or edit SQL by isCreating; a null list is replaced by a one-element Vector
    // holding an empty string, so callers never receive null.
    Vector sqlVector = isCreating() ? getCreateSQLs() : getEditSQLs();
    if (sqlVector == null)
    {
      sqlVector = new Vector(1);
      sqlVector.addElement("");
    }
    return sqlVector;
  }

  /**
   * Get the operation id.
   * @return the int represent the operation id.
   * @see #setOperationId(int)
   */
  
  
  public int getOperationId()
  {
    return this.operationId;
  }

  /**
   * Set the operation id.
   * @param operationId the int operationId to set
   * @see #getOperationId()
   */
  
  public void setOperationId(int operationId)
  {
    this.operationId = operationId;
  }

 
  
  public boolean getSearchVersionOption()
  {
    return ((VersionEnabledObjectAttributes) this.getCurrentAttributes())
        .getSearchVersionOption();
  }

  public void setSearchVersionOption(boolean searchVersionOption)
  {
    ((VersionEnabledObjectAttributes) this.getCurrentAttributes())
        .setSearchVersionOption(searchVersionOption);
  }
  
 
  public boolean isTopologiesSelected()
  {
    return ((VersionEnabledObjectAttributes) this.getCurrentAttributes())
        .isTopologiesSelected();
  }
  
  /**
   * Returns one of the two keys that saveSearchPageState compares the search type parameter
   * against, so the page can echo the current choice.
   */
  public String getTopologiesSelectedTxt()
  {
    if ( ((VersionEnabledObjectAttributes) this.getCurrentAttributes())
        .isTopologiesSelected())
    	return "TOPOLOGY_HDR";
    else
      return "TABLE_HEADER";
  }
  

  public void setTopologiesSelected(boolean isTopologiesSelected)
  {
    ((VersionEnabledObjectAttributes) this.getCurrentAttributes())
        .setTopologiesSelected(isTopologiesSelected);
  }
  
  
  public SingleVEObjectsList getRICsetList()
  {
    return ((VersionEnabledObjectAttributes) this.getCurrentAttributes())
        .getRICsetList();
  }

  public void setRICsetList(SingleVEObjectsList csetList)
  {
    ((VersionEnabledObjectAttributes) this.getCurrentAttributes())
        .setRICsetList(csetList);
  }
   
  
  public String getSelHistoryOption()
  {
    return ((VersionEnabledObjectAttributes) this.getCurrentAttributes())
        .getSelHistoryOption();
  }

  public void setSelHistoryOption(String selHistoryOption)
  {
    ((VersionEnabledObjectAttributes) this.getCurrentAttributes())
        .setSelHistoryOption(selHistoryOption);
  }

   
  public boolean getSelValidTimeSupport()
  {
    return ((VersionEnabledObjectAttributes) this.getCurrentAttributes())
        .getSelValidTimeSupport();
  }
  
  /**
   * Maps the flag to YES or NO; YES is also the only value saveEnableVersioningPageState accepts
   * as true.
   */
  public String getSelValidTimeSupportTxt()
  {
    if ( ((VersionEnabledObjectAttributes) this.getCurrentAttributes())
        .getSelValidTimeSupport())
      return "YES";
    else
      return "NO";
  }
  public void setSelValidTimeSupport(boolean selValidTimeSupport)
  {
    ((VersionEnabledObjectAttributes) this.getCurrentAttributes())
        .setSelValidTimeSupport(selValidTimeSupport);
  }


  public SingleVEObjectsList getVersionedObjectsList()
  {
    return ((VersionEnabledObjectAttributes) this.getCurrentAttributes())
        .getVersionedObjectsList();
  }

  public void setVersionedObjectsList(SingleVEObjectsList versionedObjectsList)
  {
    ((VersionEnabledObjectAttributes) this.getCurrentAttributes())
        .setVersionedObjectsList(versionedObjectsList);
  }
  
 
  
  /**
   * Get the selected table's schema attribute.
   * @return String.
   */
  public String getSelSchema()
  {
    // Converts the SQL-prepared stored value back to display form on each read.
    return BeanUtils.prepForDisplay(this.selSchema);
  }

  /**
   * Set the selected table's schema attribute of the DB object instance
   * @param schema The schema to set.
   */
  public void setSelSchema(String schema)
  {
    // Stores the SQL-prepared form; a later getSelSchema returns it prepared for display.
    this.selSchema = BeanUtils.prepForSQL(schema);
  }

  /**
   * Get the selected table attribute.
   * @return String.
   */
  public String getSelObjectName()
  {
    return BeanUtils.prepForDisplay(this.selObjectName);
  }

  /**
   * Set the selected table attribute of the DB object instance
   * @param tableName The tableName to set.
   */
  public void setSelObjectName(String tableName)
  {
    this.selObjectName = BeanUtils.prepForSQL(tableName);
  }

 
  /**
   * Save the state of the Search Version page. Refer user input and placed them to the corresponding Java properties. 
   * @param request
   */
  public void saveSearchPageState(HttpServletRequest request)
  {
	  // Schema option
	this.setSelSchema(WorkspaceUtils.formatStringValue(request.getParameter(VersionEnabledObjectConstants.SEARCH_SCHEMA_FIELD)));

	//Table name option
	this.setSelObjectName(WorkspaceUtils.formatStringValue(request.getParameter(VersionEnabledObjectConstants.SEARCH_OBJECT_NAME_FIELD)));

	// Versioned option
    String versionedOnly = request.getParameter(VersionEnabledObjectConstants.SEARCH_VERSIONED_ONLY_FIELD);
    // Only the exact value on turns the versioned-only filter on; a missing parameter gives null
    // and so false.
    if( "on".equals(versionedOnly) ) {
      this.setSearchVersionOption(true);
    }
    else{
      setSearchVersionOption(false);
    }

  //Save the value of objectByTable vs objectByTopology option which the user has selected
   String selType = request.getParameter(VersionEnabledObjectConstants.SEARCH_TYPE_SELECTED_FIELD);
   System.out.println("--------------V E OBject -->saveSearchPageState:IN::"+selType);
	// Any value other than TOPOLOGY_HDR, including null, selects table search.
	if("TOPOLOGY_HDR".equals(selType))
      this.setTopologiesSelected(true);
    else // TABLE_HEADER as selected
    	this.setTopologiesSelected(false);
	System.out.println("--------------V E OBject -->saveSearchPageState:out::"+this.isTopologiesSelected());

  }

  /**
   * Save the state of the Enable Verisoning page. Refer user input and placed them to the corresponding Java properties. 
   * @param request
   */
  public void saveEnableVersioningPageState(HttpServletRequest request)
  {
	  System.out.println("--------------V E OBject -->saveEnableVersioningPageState:IN::");
    String versionHistoryOption = request.getParameter(VersionEnabledObjectConstants.VERSION_HISTORY_FIELD);
    System.out.println("--------------V E OBject -->saveEnableVersioningPageState:versionHistoryOption::"+versionHistoryOption);
    System.out.println("--------------V E OBject -->saveEnableVersioningPageState:versionHistoryOption::"+getValidatedHistoryOption(versionHistoryOption));

    // Unknown or missing history options are replaced by the NONE key before being stored.
    this.setSelHistoryOption( getValidatedHistoryOption(versionHistoryOption) );

    String validTimeOption = request.getParameter(VersionEnabledObjectConstants.TIME_SUPPORT_FIELD);
    System.out.println("--------------V E OBject -->saveEnableVersioningPageState:validTimeOption::"+validTimeOption);
    // Only the exact string YES enables valid time support; unlike the history check, case matters
    // here.
    if( "YES".equals(validTimeOption) ) {
      this.setSelValidTimeSupport(true);
    }
    else{
      this.setSelValidTimeSupport(false);
    }
  }
  
  /**
   * Matches the three accepted option keys ignoring case and returns a match with its original
   * casing; null or any other value maps to VERSIONING_HISTORY_OPTION_NONE. For example,
   * versioning_history_option_withover is kept as given, while WITHOVER alone becomes the NONE
   * key.
   */
  private String getValidatedHistoryOption(String hist){
	  if ( "VERSIONING_HISTORY_OPTION_NONE".equalsIgnoreCase(hist) ||
			  "VERSIONING_HISTORY_OPTION_WITHOUTOVER".equalsIgnoreCase(hist)||
			  "VERSIONING_HISTORY_OPTION_WITHOVER".equalsIgnoreCase(hist))
		  return hist;
	  else{
		  return "VERSIONING_HISTORY_OPTION_NONE";
	  }
  }

  
  
  /**
   * Prints operationId, the stored SQL-form schema and name, and the current attributes' own
   * toString.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("VersionEnabledObject[");
    buffer.append("operationId = ").append(this.operationId);
    buffer.append(" ,  selObjectName = ").append(this.selObjectName);
    buffer.append(" ,  selSchema = ").append(this.selSchema);
    buffer.append("Current Attributes = ").append(this.getCurrentAttributes());
    buffer.append("]");
    return buffer.toString();
  }

  /**
   * Created once when the class loads and handed out by getInitializer to every instance.
   */
  private static VersionEnabledObjectInitializer versionedObjectInitializer = new VersionEnabledObjectInitializer();

  /**
   * Initializer whose initialize leaves both the attributes and the connection untouched.
   */
  private static class VersionEnabledObjectInitializer extends
      EMObjectInitializer
  {

    public VersionEnabledObjectInitializer()
    {
    }

    /**
     * @see oracle.sysman.emo.adm.EMObjectInitializer#initialize(Attributes, EMConnection)
     */
    public void initialize(Attributes attributes, EMConnection connection)
        throws AdminObjectException
    {
    	System.out.println("[VersionEnabledObjectInitializer]: initialize -->INNER IN");
    }

  }

}
