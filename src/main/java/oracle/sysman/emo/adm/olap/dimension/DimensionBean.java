/*
 * Holds the editable state of an OLAP dimension for a multi-page wizard and exposes it to pages as
 * bean getters and setters. Levels, hierarchies and dimension attributes live in the
 * DimensionAttributes object from getCurrentAttributes. getOriginalAttributes holds a snapshot
 * that saveSelectiveState refreshes and that the isLevelNew, isHierarchyNew and isDimAttributeNew
 * checks compare against. Several methods query data-dictionary views over getEMConnection to fill
 * table, column and attribute lists. Row and choice-list getters share the cursors iRowIndex and
 * iChoiceIndex, so a page must call them in the order each loop expects, starting with the method
 * that resets the cursor.
 */
package oracle.sysman.emo.adm.olap.dimension;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.olap.DimensionMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.olap.Definition;
import oracle.sysman.emo.adm.olap.util;
import oracle.sysman.emo.adm.schema.SchemaObject;

/**
 ** The <code><b>DimensionBean</b></code> class provides business object
 **	implementation for OLAP Dimension.
 */

public class DimensionBean extends SchemaObject
{
	// Initialize SQL Generator for dimension object
	private DimensionSQLGenerator	m_dimensionSQLGenerator = null;
	
	/**
	 * Page size: getAvailableAttrLevels returns at most this many levels, and getSearchResultTable
	 * sizes its array to at most this many rows, both counting from the 1-based start index.
	 */
	public final static int  blockSize					    = 10;
	public final static String ATTRIBUTE_STATE					= "currentState";
	public final static String ATTRIBUTE_SELECTED_INDEX			= "selectedIndex";
	public final static String ATTRIBUTE_PAGE_TITLE				= "pageTitle";
	public final static String ATTRIBUTE_TABLE_NAME					= "tableName";
	public final static String ATTRIBUTE_LEVEL_TYPE					= "selLevelType";
	public final static String	ATTRIBUTE_IS_SELECTED			= "isSelectedLevel";
	public final static String	ATTRIBUTE_LEVEL_NAME			= "levelName";
	public final static String	ATTRIBUTE_LENGTH				= "length";
	public final static String	ATTRIBUTE_SOURCE_COLUMN			= "attributeSourceColumn";
	public final static String	ATTRIBUTE_START_INDEX			= "startIndex";
	public final static String	ATTRIBUTE_LEVEL_ATTRIBUTE_DATA			= "levelAttributeData";
	/*
	 * parameter value that is left unbound in getResultArrayList.
	 */
	private final static String Fake_Paramter_Value = "Fake0987654321123Value";

	/**
	 * Used by isValidSchemaOwner; DISTINCT with an equality filter yields at most one row, and a
	 * row comes back only when the owner has at least one table in dba_tables.
	 */
	public static final String SqlSchemaOwner = "SELECT DISTINCT owner FROM dba_tables where owner = ?";
	
	
	// extra breadcrumb text shown after the dimension link
	private String	sCubeBreadcrumbs = "";
	
	/**
	 ** vector for breadcrumbs links
	 */
	private Vector		linksNavigation = null;

	/**
	 * 	variables for dimension source data tables search and selections
	 */    
	// array list for search result (table owner and name)  
	private ArrayList alSearchResultSchemaTable = null;

	// table source object data for search, include table's schema name and table name
	private SchemaTable currentSchemaTable = null;

	/**
	 * Set by _synchronizeOlapAndOracleServer during saveSelectiveState and read through
	 * createMetaDataNeeded; it is true only after default names and dimension attributes were
	 * generated from level attributes.
	 */
	private boolean	m_createMetaDataNeeded = false;

	// array Vector for shuttle controls on limit data screen
	private Vector 	m_availCols = new Vector(1);
	private Vector 	m_selCols = new Vector(1);

	// array Vector for shuttle controls on limit data screen
	private Vector m_availLevels = new Vector(1);
	private Vector m_selLevels = new Vector(1);

	// selected and new hierarchy and level names
	private String m_selHier = new String();
	private String m_selLevel = new String();
	private String m_selLevelPair = new String();
	private String m_newHier = new String();
	private String m_newLevel = new String();
	private String m_selLevelType = new String();

	// table name associated with selected level
	private String m_selLevelTable = new String();

	// array Vector for shuttle controls on level screen
	private Vector m_availTableColumns = new Vector(1);
	private Vector m_selTableColumns = new Vector(1);

	// new level attribute name
	private String m_newAttr = new String();
	private String m_selAttrType = new String();

	// array Vector for shuttle controls on attribute screen
	private Vector m_availAttrLevels = new Vector(1);
	private Vector m_selAttrLevels = new Vector(1);

	//
	// variables for dimension attribute view and edit in Dimension Wizards
	//
	private Vector				vAvailableAttrLevels = new Vector();
	private Vector				vAttributeSourceColumn = new Vector();
	private ArrayList			alNonOlapAttribute = null;
	private ArrayList			alLevelAttributes = null;
	private ArrayList			alNewLevelAttributes = null;
	private ArrayList			alDropNonOlapAttribute = new ArrayList();
	private LevelAttributeColumn	currentLevelAttributeColumn = null;
	private DimLevel			currentDimLevel	= null;

	private HashMap				hashMapAttrLevels = new HashMap();

	// newly select level for shuttle controls on attribute screen
	private String m_selAttrLevel = new String();
    
	// array Vector for shuttle controls on time dimension selections
	private Vector m_availLevelColumns = new Vector(1);
	private Vector m_selLevelColumns = new Vector(1);

	// list of hierarchies that have been generated
	private Vector m_newHierarchies = new Vector();

	// keep track of all new levels with levels that are used to create hierarhy
	private Vector m_newLevelsWithDefaults = new Vector();

	// Dimension resource bundle
	private ResourceBundle rb = ResourceBundle.getBundle(DimensionMsg.class.getName(), getLocale());

  // two dimension array to hold value and text for all choice list
	private String[][] saChoices = new String[0][0];

	// page item data
	private String pageTitle = "";
	private String confirmBody = "";
	private String confirmDelete = "";
	private String confirmPageName = "";
	private String eventName = "";

	private String levelName = "";
	private String sObjectName = "";
	private String sSchemaName = "";

	private String searchFilterSchema = "";
	private String searchFilterName = "";

	/**
	 * 1-based first row of the current page; getAvailableAttrLevels and getSearchResultTable turn
	 * it into a 0-based row by subtracting one.
	 */
	private int m_startIndex = 1;
	/**
	 * Index picked on a page, exposed both as an int and as a String; it stays -1 until
	 * setSelectedIndex is called.
	 */
	private int iSelectedIndex = -1;
	/**
	 * Shared cursor into whichever choice list was built last (saChoices, vAttributeSourceColumn,
	 * alLevelAttributes or alNewLevelAttributes); the method that builds a list resets it to 0,
	 * and the text getters advance it.
	 */
	private int iChoiceIndex = -1;  
	/**
	 * Shared row cursor: getAvailableAttrLevels, getSearchResultTable and
	 * getLevelSelectedAttributes set it, and the per-row getters read and advance it, so only one
	 * such table can be iterated at a time.
	 */
	private int iRowIndex = -1;
  
	// state and new item flag
	private int iState = 0;
	/**
	 * Stays false until setISDBVersion10 queries the connection; getIsDBVersion10 only reads it.
	 */
	private boolean bDBVersion10 = false;
	private boolean bIsNewItem = false;

	private DimAttribute	dimAttribute = null;

	/**
	 ** Constructor
	 */
	public DimensionBean()
	{
		// Both snapshots start empty; saveSelectiveState later copies the edited current
		// attributes into the original ones.
		setCurrentAttributes(new DimensionAttributes());
		setOriginalAttributes(new DimensionAttributes());
	}
	
	/**
	 * Base URL of the dimension pages; getSearchTable appends the event for the table-selection
	 * window to it.
	 */
	public String getDestination()
	{
		return super.resolveURLPrefix("/database/olap/dimension");
	}

  /**
	 **	search item 
	 */  
	public String getSearchTable()
	{
		// Builds a javascript: link that calls launchLov with event=selectTable and a 700 by 600
		// window size.
		return "javascript:launchLov('"
			+ getDestination()
			+ "?event=selectTable',700,600)";
	}

   // gets implemented with singleton
  public EMObjectSQLGenerator getSQLGenerator()
  {
    	// Fetched once per bean and kept in the field; the instance itself comes from
    	// DimensionSQLGenerator.getInstance.
    	if (m_dimensionSQLGenerator == null)
      	m_dimensionSQLGenerator = DimensionSQLGenerator.getInstance();

    	return m_dimensionSQLGenerator;
  }

  /**
   * Joins the create or edit statements, chosen by isCreating, into one string with a newline
   * after each statement; a null statement list gives an empty string.
   */
  public String getSQLText() {
    	String   sql = "";
    	Vector   SQLs;
    
    	if(isCreating()) {
    		SQLs = getCreateSQLs();
    	} else {
      		SQLs = getEditSQLs();
    	}
    
    	if (SQLs != null) {
      		for (int i = 0; i < SQLs.size(); i++)
        		sql += (String)SQLs.elementAt(i) + "\n";
    	}
    
    	return sql;
  }

  /**
   * Only initialization type 0 gets an initializer; the shared instance receives this bean's
   * locale on each call, and any other type returns null.
   */
  public EMObjectInitializer getInitializer() {
    	int iniType = getInitializationType();
    
    	if (iniType == 0) {
      		EMObjectInitializer instance = DBDimensionInitializer.getInstance();
      		instance.setLocale(getLocale());

      		return instance;
    	} else
      		return null;
  }
  
  public String getStateString() {
	return  Definition.getStateString(iState);
  }
  
  public int getState() {
		return  iState;
  }
  	
  public void setState(int state) {
		iState = state;
  }
  	
  public boolean getIsNewItem() {
		return  bIsNewItem;
  }
  	
  public void setIsNewItem(boolean isNewItem) {
		bIsNewItem = isNewItem;
  }
  
  public String getDimName() {
    	return  getName();
  }
  
  public void setDimName(String dimName) {
    	setName(dimName);
  }
  
  public Vector getAvailColNames() {
    	return m_availCols;
  }
    
  public void setAvailColNames(Vector availCols) {
    	m_availCols = availCols;
  }
    
  public Vector getSelColNames() {
    	return m_selCols;
  }
  
  public void setSelColNames(Vector selCols) {
    	m_selCols = selCols;
  }
    
  public Vector getAvailLevelNames() {
    	return m_availLevels;
  }
  
  public void setAvailLevelNames(Vector availLevels) {
    	m_availLevels = availLevels;
  }
    
  /**
   * return the selected level names
   */
  public Vector getSelLevelNames() {
    	return m_selLevels;
  }
  
  public void setSelLevelNames(Vector selLevels) {
    	m_selLevels = selLevels;
  }
    
  /**
   * return the current/first hierarchy with join keys
   */
  public String getSelHier() {
    	// Defaults to the first hierarchy from getHiersWithJKS on first read; if none qualifies
    	// the selection stays empty and the lookup repeats on the next call.
    	if (m_selHier.equals("")) {
      		String  hiers[] = getHiersWithJKS();
  
      		if (hiers.length != 0)
        		m_selHier = hiers[0];
    	}
    
    	return m_selHier;
  }
  
  public void setSelHier(String selHier) {
    	m_selHier = selHier;
  }
  
  /**
  * return the current/first level
  */
  public String getSelLevel() {
    	// Defaults to the first level name; getAllLevels also replaces m_availLevels as a side
    	// effect of getLevelValues.
    	if (m_selLevel.equals("")) {
            String  levels[] = getAllLevels();

            if (levels.length != 0)
                m_selLevel = levels[0];
    	}

    	return m_selLevel;
  }

  /**
  * return all level names of the dimension
  */
  public String[] getAllLevels() {
        Vector	levels = getLevelValues();
        String	allLevels[] = new String[levels.size()];

        for (int i = 0; i < levels.size(); i++)
            allLevels[i] = (String)levels.elementAt(i);

    	return allLevels;
  }

  /**
   * set a level
   */
  public void setSelLevel(String selLevel) {
    	m_selLevel = selLevel;
  }
  
  /**
  * return the current/first level pair
  */
  public String getSelLevelPair() {
    	// Defaults to the first parent-child pair of the selected hierarchy; getLevelPairs reads
    	// m_selHier as it stands, not the default that getSelHier would pick.
    	if (m_selLevelPair.equals("")) {
      		String  pairs[] = getLevelPairs();
    
      		if (pairs.length != 0)
            	m_selLevelPair = pairs[0];
	}
    
    	return m_selLevelPair;
  }
  
  public void setSelLevelPair(String selLevelPair) {
    	m_selLevelPair = selLevelPair;
  }
  
  /**
   *  get the new hierarchy name
   */
  public String getNewHier() {
    	return m_newHier;
  }
  
  /**
   *  set a new hierarchy name
   */
  public void setNewHier(String hierName) {
    	m_newHier = hierName;
  }
  
  /**
   *  get the new level name
   */
  public String getNewLevel() {
    	return m_newLevel;
  }
  
  /**
   *  set a new level name
   */
  public void setNewLevel(String levelName) {
    	m_newLevel = levelName;
  }
  
  /**
   *  get the new level attribute name
   */
  public String getNewAttr() {
    	return m_newAttr;
  }
  
  /**
   *  set a new level attribute name
   */
  public void setNewAttr(String attrName) {
    	m_newAttr = attrName;
  }
  
  /**
   * return the columns of the selected level table that are not selected yet
   */
  public Vector getAvailTableColumns() {
        // Lists the columns of the selected level table that are not yet in m_selTableColumns, in
        // dictionary order; it returns an empty vector when no table is selected or the name has
        // no dot.
        Vector	availColumns = new Vector(1);
        String	fullTableName = getSelLevelTable();
        int		dotPos;

        if(fullTableName != null && fullTableName.length() > 0)
        {
			dotPos = fullTableName.indexOf(".");
			
			if (dotPos != -1)
			{
				// The full OWNER.TABLE name is passed to setCompositeSchemaObjectName before the
				// query, and the query then reads sSchemaName and sObjectName.
				setCompositeSchemaObjectName(fullTableName);
				
				Vector  allColumns = getColumnValues(sSchemaName, sObjectName);
				Vector	selColumns = getSelTableColumns();
				String	col = null;

				// Each column gets a linear membership test; for a table with columns A, B, C and
				// selection [B], the result is [A, C].
				for (int i = 0; i < allColumns.size(); i++)
					if (selColumns.indexOf((String)allColumns.elementAt(i)) == -1)
					{
						availColumns.addElement((String)allColumns.elementAt(i));
					}
			}
        }

    	return availColumns;
  }
  
  /**
   * Set the object name of modify object (Table, View ...)
   */
  public void setOnObjectName(String objectName)
  {
	sObjectName = BeanUtils.prepForSQL(objectName);
  }
  
  /**
  * Set the schema name of the object (Table, View ...)
  */
  public void setOnSchemaName(String schemaName)
  {
    sSchemaName = BeanUtils.prepForSQL(schemaName);
  }
  
  /**
   * set all values in m_availTableColumns
   */
  public void setAvailTableColumns(Vector availCols) {
    	m_availTableColumns = availCols;
  }
    
  public Vector getSelTableColumns() {
    	return m_selTableColumns;
  }
  
  public void setSelTableColumns(Vector selCols) {
    	m_selTableColumns = selCols;
  }
  
  /**
   * return the level names that are not in m_selAttrLevels
   */
  public Vector getAvailAttrLevels() {
        // Builds the names of all current levels, then drops those already in m_selAttrLevels; for
        // levels [L1, L2, L3] and selection [L2] it returns [L1, L3].
        DimensionAttributes		current = (DimensionAttributes) getCurrentAttributes();
        Vector					levels = current.m_levels;
        Vector					allLevelNames = new Vector(levels.size());
        DimLevel				level = null;

        for (int i = 0; i < levels.size(); i++)
        {
			level = (DimLevel) levels.elementAt(i);
			allLevelNames.addElement(level.levelName);
        }

        Vector	availLevelNames = new Vector();
        Vector	selLevelNames = getSelAttrLevels();

        for (int i = 0; i < allLevelNames.size(); i++)
			if (selLevelNames.indexOf((String)allLevelNames.elementAt(i)) == -1)
	 			availLevelNames.addElement((String)allLevelNames.elementAt(i));

		return availLevelNames;
  }
  
  public void setAvailAttrLevels(Vector availLevels) {
    	m_availAttrLevels = availLevels;
  }
    
  /**
   * return all values in m_selAttrLevels
   */
  public Vector getSelAttrLevels() {
    	return m_selAttrLevels;
  }
  
  public void setStartIndex(int startIndex) {
    	m_startIndex = startIndex;
  }
  
  public int getStartIndex() {
    	return m_startIndex;
  }

  /**
   * Total number of attribute-level rows for paging, taken from the cached vector; zero before the
   * cache exists or after resetAvailableAttributeLevel.
   */
  public Integer getLength_2() {
    	return  new Integer(vAvailableAttrLevels != null ? vAvailableAttrLevels.size() : 0);
  }

  public boolean getIsDBVersion10()
  {
    return  bDBVersion10;
  }
  
  /**
   * Asks DBObjectsDataSource whether the database version is at least 10.0 and stores the answer.
   */
  public void setISDBVersion10()
  {

    bDBVersion10 = DBObjectsDataSource.isDBVersionGTE(getEMConnection(), "10.0");
  }

  /**
   * Clearing the cache makes the next getAvailableAttrLevels rebuild its per-level copies from the
   * current levels and the current DimAttribute.
   */
  public void resetAvailableAttributeLevel() {
    	vAvailableAttrLevels = null;
  }
  
  public Vector getAllAvailableAttrLevels() {
    	return  vAvailableAttrLevels;
  }
  
  /**
   * Returns one page of attribute-level rows. On first use it builds the cache of level copies
   * marked with the current DimAttribute's selections. setCurrentDimAttribute must be called
   * first, because its levelAttributeNames are read.
   */
  public Vector getAvailableAttrLevels() {
    	DimLevel		dimLevel;
    	Vector			vMasterAttrLevels;
    	int				maxLevelCount;
	int				i, j;
    	LevelAttributeName []	levelAttrs;
        int  				length;

    	if (vAvailableAttrLevels == null) {
      	vMasterAttrLevels = getAttrLevels();
      	levelAttrs = getCurrentDimAttribute().levelAttributeNames;
	// A null levelAttributeNames gives length -1, which skips the matching loop, so every level
	// stays unselected.
	length = levelAttrs != null ? levelAttrs.length : -1;
	if (vMasterAttrLevels != null) {
		// getAttrLevels points the cache at the live level vector, which is then replaced by new
		// DimLevel copies, so selection flags do not touch the edited levels; the levelColumns
		// arrays are still shared with the originals.
		vAvailableAttrLevels = new Vector(maxLevelCount = vMasterAttrLevels.size());
		
		for (i = 0; i < maxLevelCount; i++) {
			currentDimLevel = (DimLevel) vMasterAttrLevels.elementAt(i);
			dimLevel = new DimLevel();

			dimLevel.levelName = currentDimLevel.levelName;
			dimLevel.description = currentDimLevel.description;
			dimLevel.levelColumns = currentDimLevel.levelColumns;

			// A level is marked selected when the attribute maps a column to it, and the first
			// matching entry supplies the source column shown as the current choice.
			for (j = 0; j < length; j++) {
				if (levelAttrs[j].levelName.equals(currentDimLevel.levelName)) {
					dimLevel.setSelected(true);
					dimLevel.setAttributeSourceColumn(levelAttrs[j].levelAttributeName);
					break;
				}
			}
			
			vAvailableAttrLevels.add(dimLevel);
		}
	}
    	}
      
    	Vector vResult = new Vector();
        int  iLastIndex;

	// Puts the shared row cursor on the first row of the page; getIsSelectedLevel and
	// getAttributeSourceColumn then step through the rows.
	iRowIndex = getStartIndex() - 1;
	
    	if (vAvailableAttrLevels != null) {
			// Example: start index 11 with 25 cached levels gives rows 10 to 19; start index 21
			// gives rows 20 to 24, because the end is clipped to the size.
			iLastIndex = iRowIndex + blockSize;

			if (iLastIndex > vAvailableAttrLevels.size())
				iLastIndex = vAvailableAttrLevels.size();
	
			for (i = iRowIndex; i < iLastIndex; i++)
	  			vResult.add(vAvailableAttrLevels.get(i));
		}
	
    	return  vResult;
  }

  /**
   * Bounds-checked lookup in the cache by absolute index; it returns null when the cache is
   * missing or the index is past the end.
   */
  public DimLevel getItemAvailableAttrLevels(int index) {
    	return  vAvailableAttrLevels != null && index < vAvailableAttrLevels.size()
      	? (DimLevel)vAvailableAttrLevels.get(index) : null;
  }
  
  /**
   * Side effect: assigns the live level vector of the current attributes to vAvailableAttrLevels.
   * Any cached copies are dropped, and later paging walks the real DimLevel objects until
   * resetAvailableAttributeLevel is called.
   */
  private Vector getAttrLevels() {
      	DimensionAttributes  current = ((DimensionAttributes)getCurrentAttributes());

    	return  vAvailableAttrLevels = current.m_levels;
  }
  
  /**
   * Both name getters read currentDimLevel, which getIsSelectedLevel sets for the row at the
   * cursor.
   */
  public String getLevelName() {
    	return  vAvailableAttrLevels != null && currentDimLevel != null 
				? currentDimLevel.levelName : "";
  }
  
  public String getLevelNameDescription() {
    	return  vAvailableAttrLevels != null && currentDimLevel != null 
				? currentDimLevel.description : "";
  }
  
  /**
   * Moves currentDimLevel to the row at iRowIndex without advancing the cursor; for each row a
   * page must call this before getLevelName, getLevelNameDescription and getAttributeSourceColumn.
   */
  public boolean getIsSelectedLevel() {
    	return  vAvailableAttrLevels != null 
			? (currentDimLevel = (DimLevel)vAvailableAttrLevels.elementAt(iRowIndex)) .isSelected() : false;
  }
  
  /**
   * Builds the column choice list for currentDimLevel and advances the row cursor to the next
   * level, so it has to be the last per-row call; it also resets iChoiceIndex for getChocieValue
   * and getChocieText.
   */
  public Vector getAttributeSourceColumn() {
        iChoiceIndex = 0;
        iRowIndex ++;

        // The level's table comes from its first level column, in OWNER.TABLE form.
        String	tableName = currentDimLevel != null ? currentDimLevel.levelColumns[0].tableName : "";
        String	sNone = getMsgString("NONE");
        int		dotPos;

	vAttributeSourceColumn = null;
	
        // Splits at the first dot and queries only when both sides are non-empty: OWNER.TAB gives
        // owner OWNER and table TAB, while .TAB or OWNER. leave the list null.
        if (util.isValidString(tableName) && (dotPos = tableName.indexOf(".")) > 0 && dotPos < tableName.length() - 1)
	  vAttributeSourceColumn = getColumnValues(tableName.substring(0, dotPos), tableName.substring(dotPos + 1));

    	// The NONE entry at index 0 goes into the vector that getColumnValues returned;
    	// m_availCols holds a separate copy and does not get it.
    	if (vAttributeSourceColumn != null)
	{
		// prepend "NONE" to the column list
		vAttributeSourceColumn.add(0, sNone);
	}
	else
	{
		// only NONE
		vAttributeSourceColumn = new Vector();
		vAttributeSourceColumn.addElement(sNone);
	}
	
    	return  vAttributeSourceColumn;
  }

  /**
   * Reads without advancing, and index 0 (the NONE entry) yields an empty value, so choosing NONE
   * submits no column; call it before getChocieText, which advances.
   */
  public String getChocieValue() {
    	return  vAttributeSourceColumn != null && iChoiceIndex > 0 
				? (String)vAttributeSourceColumn.elementAt(iChoiceIndex) : "";
  }

  /**
   * Returns the text at the cursor and then advances it, so for each option the value is read
   * first and the text second.
   */
  public String getChocieText() {
    	return  vAttributeSourceColumn != null 
				? (String)vAttributeSourceColumn.elementAt(iChoiceIndex ++) : "";
  }

  public String getSelectedAttributeSourceColumn() {
    	return  vAvailableAttrLevels != null && currentDimLevel != null
				? currentDimLevel.getAttributeSourceColumn() : "";
  }

  /**
   * set all values in m_selAttrLevels
   */
  public void setSelAttrLevels(Vector selLevels) {
    	m_selAttrLevels = selLevels;
  }
    
  public void clearNewHierarchies() {
    	m_newHierarchies = new Vector();
  }
    
  public void addNewHierarchy(String hierName) {
    	m_newHierarchies.addElement(hierName);
  }
    
  /**
   * True when the selected hierarchy was recorded through addNewHierarchy since the last
   * clearNewHierarchies.
   */
  public boolean getIsNewHierarchy() {
    	return m_newHierarchies.indexOf(m_selHier) != -1;
  }
    
  public Vector getNewLevelsWithDefaults() {
    	return m_newLevelsWithDefaults;
  }
    
  public void setNewLevelsWithDefaults(Vector levels) {
    	m_newLevelsWithDefaults = levels;
  }

	/**
	 * Get the title string for the entity (cluster database or database administrator object)
	 * @return the title string
	 */
	public String getTitle()
	{
		Object    args[] = null;

		// In edit mode the EDIT_DIM pattern receives the dimension name; either header then fills
		// the generic TITLE pattern from SDKUIMsg.
		if (isEditing())
		{
			MessageFormat msgFmt = new MessageFormat(getMsgString("EDIT_DIM"));
			Object	arg[] = { getName() };
			String	tmp = msgFmt.format(arg);
			args = new Object[1];
			args[0] = tmp;
		}
		else
		{
			args = new Object[1];
			args[0] = getMsgString("CREATE_DIM");
		}

		return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString("TITLE"), args);
	}

	public boolean getCreating()
	{
		return isCreating();
	}

	public String getPageTitle()
	{
		return pageTitle;
	}
    
	/**
	 * Also queues the title as the extra breadcrumb, which getNavigatorPath shows once and then
	 * clears.
	 */
	public void setPageTitle(String title)
	{
		pageTitle = title;
	
		sCubeBreadcrumbs = pageTitle;
	}
    
	public void setConfirmBodyMessage(String confirmBodyMessage)
	{
		confirmBody = confirmBodyMessage;
	}
    
	public String getConfirmBodyMessage()
	{
		return confirmBody;
	}

	public void setConfirmDeleteMessage(String deleteMessage)
	{
		confirmDelete = deleteMessage;
	}
    
	public String getConfirmDeleteMessage()
	{
		return confirmDelete;
	}

	public void setConfirmPageName(String pageName)
	{
		confirmPageName = pageName;
	}
    
	public String getConfirmPageName()
	{
		return confirmPageName;
	}
    
	public void setEventName(String EventName)
	{
		eventName = EventName;
	}
    
	public String getEventName()
	{
		return eventName;
	}

	public String getHeader()
	{
		if (isEditing())
		{
				MessageFormat msgFmt = new MessageFormat(getMsgString("EDIT_DIM"));
				Object	arg[] = { getName() };
				return msgFmt.format(arg);
        	}
		else
		{
			return getMsgString("CREATE_DIM");
		}
	}

	public String getViewTitle()
	{
		Object    args[] = null;

		MessageFormat msgFmt = new MessageFormat(getMsgString("VIEW_DIM"));
		Object	arg[] = { getName() };
		String	tmp = msgFmt.format(arg);
		args = new Object[1];
		args[0] = tmp;

		return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString("TITLE"), args);
	}

	public String getViewHeader()
	{
		MessageFormat msgFmt = new MessageFormat(getMsgString("VIEW_DIM"));
		Object	arg[] = { getName() };
 
		return msgFmt.format(arg);
	}

    public DimAttribute getCurrentDimAttribute()
    {
        return  dimAttribute;
    }

    public void setCurrentDimAttribute(DimAttribute dimAttribute)
    {
        this.dimAttribute = dimAttribute;
    }

    /**
     * A missing attribute or a negative id counts as new.
     */
    public boolean getIsNewDimAttribute()
    {
        return  dimAttribute == null || dimAttribute.id < 0;
    }

    public String getItemIndex()
    {
        return  "" + iSelectedIndex;
    }
    
    /**
     *	Return selected index value
     */
    public int getSelectedIndexInt()
    {
        return  iSelectedIndex;
    }

    /**
     *	Return selected index string
     */
    public String getSelectedIndex()
    {
        return  "" + iSelectedIndex;
    }

    /**
     *	Set selected index string
     */
    public void setSelectedIndex(int selectedIndex)
    {
        iSelectedIndex = selectedIndex;
    }

    /**
     *	Initialize all values
     */
    public void initializeAll() throws AdminObjectException {
		// Only existing dimensions are loaded; during creation the empty attribute objects from
		// the constructor are kept.
		if(!isCreating()) {
			initialize();
		}
    }

  /**
   * Set the schema name of the object
   * @param schema  the newly set schema name
   */
    public void setSchemaName(String schema)
    {
        // Null is stored as an empty string, so later equals checks and SQL binds get a non-null
        // schema.
        super.setSchemaName((schema != null) ? schema : "");
    }

	/**
	 *	Whether OLAP server is installed for the Dimension object
	 *
	 *	@return true: with OLAP, false: without OLAP
	 */
	public boolean getOlapServerInstalled(){

		DimensionAttributes current = (DimensionAttributes)getCurrentAttributes();

		return current.m_olapServerInstalled;
	}

	/**
	 * Joins, with a dot, the schema and table of the row last read by getSearchResultSchemaName.
	 */
	public String getSearchResultTableItem()
	{
		return (currentSchemaTable != null) ? (currentSchemaTable.getSchema() + "." + currentSchemaTable.getTable())  : "";
	}

	/**
	 * Per-row getter for the search table: it reads the row at the cursor into currentSchemaTable
	 * and advances the cursor, so for each row it must come before getSearchResultTableName and
	 * getSearchResultTableItem.
	 */
	public String getSearchResultSchemaName()
	{
		return  alSearchResultSchemaTable != null && 
			(currentSchemaTable = (SchemaTable)alSearchResultSchemaTable.get(iRowIndex ++)) != null
			? currentSchemaTable.getSchema() : "";
	}

	public String getSearchResultTableName()
	{
		return  currentSchemaTable != null ? currentSchemaTable.getTable() : "";
		}

	public int getSearchResultTableLength()
	{
		// Calls getSearchResultTable for its side effects (cursor reset and the first query), so
		// it also resets the row cursor; it returns the total row count, not the page size.
		return  getSearchResultTable() != null ? alSearchResultSchemaTable.size() : 0;
	}

	public String[] getSearchResultTable()
	{
		// Turns the 1-based start index into a 0-based cursor; a start index of 0 or less starts
		// at row 0.
		iRowIndex = m_startIndex > 0 ? m_startIndex - 1 : 0;

        try
        {
            // The search runs only when no list is cached; later pages reuse the list until
            // getTableValues is called again and rebuilds it.
            if (alSearchResultSchemaTable == null){
                getTableValues();
            }
        }
        catch(Exception e)
        {
        }

		if (alSearchResultSchemaTable != null)
        {
			// The returned array only carries the page length for a loop. Example: 25 rows with
			// start index 21 give 5; start index 1 gives 10.
			int  displayBlock = alSearchResultSchemaTable.size() - iRowIndex;

			if (displayBlock > blockSize)
				displayBlock = blockSize;
	
			return new String[displayBlock];
		}
		else
			return  null;
	}

    /**
     * The <code>getTableValues</code> retrieves Table information from database
     *
     * @return The all table information with ArrayList format
     */
  	public ArrayList getTableValues(){
		return getTableValues(searchFilterSchema, searchFilterName);
    }

    /**
     * The <code>getTableValues</code> retrieves Table information from database
     *
     * @param  user The schema name
     * @return The all table information with ArrayList format
     */
  	public ArrayList getTableValues(String user){
		return getTableValues(user, searchFilterName);
    }

    /**
     * The <code>getTableValues</code> retrieves Table information from database
     *
     * @param  user The schema name
	   * @param  newFilterValue the new table name string for searching or null
     * @return The all table information with ArrayList format
     */
  	public ArrayList getTableValues(String user, String newFilterValue)
    {
		// Replaces the cached search list on every call, so a failed query leaves an empty or
		// partial list rather than the previous one.
		alSearchResultSchemaTable = new ArrayList();
        String sqlSyntax = "SELECT owner, table_name FROM dba_tables WHERE owner like ? AND table_name like ?";
		PreparedStatement     stmt = null;
		ResultSet             result = null;

        try
        {
			EMConnection	conn = getEMConnection();
			// On 10g or later the DROPPED='NO' filter is added; results are ordered by owner, then
			// table name.
			sqlSyntax += (util.isVersionEqualOrHigher_10g(conn) ? " AND DROPPED='NO'" : "") + " ORDER BY owner, table_name";
			stmt = conn.prepareStatement(sqlSyntax);
			// The owner is bound as a LIKE pattern built by SearchKeyUtils.convertSearchKey, so
			// both filters match by pattern.
			stmt.setString(1, SearchKeyUtils.convertSearchKey(user));
			// getSearchFilterLike also overwrites searchFilterName: a non-null newFilterValue is
			// trimmed and kept for later searches, while null reuses the stored filter.
			stmt.setString(2, getSearchFilterLike(searchFilterName, newFilterValue));
			result = stmt.executeQuery();

			while (result.next())
            {
				alSearchResultSchemaTable.add(new SchemaTable(result.getString(1), result.getString(2)));
			}
		}
        catch (SQLException e)
        {
		}

        finally
        {
			JDBCUtil.close(stmt, result);
		}

		return alSearchResultSchemaTable;
    }

   /**
    * Set the schema name for searching
    * @param sSearchFilterSchema          The schema name
    */
    public void setSearchFilterSchema(String sSearchFilterSchema) {
        // The filter is stored after util.stringToSearchStringKeepQuote and later turned into a
        // LIKE pattern by getTableValues.
        searchFilterSchema = util.stringToSearchStringKeepQuote(sSearchFilterSchema);
    }

   /**
    * Get the schema name for searching
    */
    public String getSearchFilterSchema() {
        return searchFilterSchema;
    }

  /**
   * Set the table name for searching
   * @param sSearchFilterTable          The table name
   */
    public void setSearchFilterTable(String sSearchFilterTable) {
        searchFilterName = util.stringToSearchStringKeepQuote(sSearchFilterTable);
    }

   /**
    * Get the table name for searching
    */
    public String getSearchFilterName() {
        return searchFilterName;
    }

    /**
     * Convert search filter name(table) to the SQL 'like' string
     * @return The SQL 'like' string corresponding to our search key.
     */
    private String getSearchFilterLike(String filterHistory, String newFilterValue) {

		// if newFilterValue is null the previous filter value is used
		searchFilterName = (newFilterValue != null) ? newFilterValue.trim() : filterHistory;
		return SearchKeyUtils.convertSearchKey(searchFilterName);
    }

	/**
	 * Returns the column names of the given owner and table in name order; on SQLException it
	 * returns the rows read so far. Side effect: m_availCols is replaced with a separate copy, so
	 * callers can change the returned vector without touching the shuttle list.
	 */
	public Vector getColumnValues(String user, String table)
	{
        Vector values = new Vector();
        String sqlSyntax = "SELECT column_name FROM all_tab_columns WHERE owner = ? AND table_name = ? ORDER BY column_name";
		PreparedStatement     stmt = null;
        ResultSet result = null;

        try {
                EMConnection conn = getEMConnection();
                stmt = conn.prepareStatement(sqlSyntax);
                stmt.setString(1, user);
                stmt.setString(2, table);
                result = stmt.executeQuery();

                while (result.next()) {
                        values.addElement(result.getString(1));
                }
        } catch (SQLException e) {
        } finally {
            JDBCUtil.close(stmt, result);
        }

        Object  colList[] = values.toArray();
        Vector  cols = new Vector(values.size());

        for (int i = 0; i < values.size(); i++)
            cols.addElement(colList[i]);

        m_availCols = cols;
		return values;
	}

	/**
	 * Returns level names in level order and, like getColumnValues, stores a separate copy in
	 * m_availLevels for the shuttle.
	 */
	public Vector getLevelValues()
	{
        DimensionAttributes		current = (DimensionAttributes) getCurrentAttributes();
        Vector					values = new Vector(current.m_levels.size());
        DimLevel				level;

        for (int i = 0; i < current.m_levels.size(); i++)
        {
			level = (DimLevel) current.m_levels.elementAt(i);
			values.addElement(level.levelName);
        }

		Object	levelList[] = values.toArray();
		Vector  levels = new Vector(values.size());

		for (int i = 0; i < values.size(); i++)
			levels.addElement(levelList[i]);

		m_availLevels = levels;
        return values;
  	}

  /**
   * Save the state of necessary items when switching to a different page
   * within a particular wizard.
   * @param initFlags             Encoded state values
   */
    protected void saveSelectiveState(int initFlags)
    {
        // Snapshots the current attributes into the original ones, so later isLevelNew,
        // isHierarchyNew and isDimAttributeNew compare against the state at this page change.
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();
        DimensionAttributes  original = (DimensionAttributes) getOriginalAttributes();
		
		original.m_valid = current.m_valid;
		original.m_createdDate = current.m_createdDate;
		original.m_modifiedDate = current.m_modifiedDate;

		// Levels and hierarchies are copied through the clone helpers, so later edits to the
		// current attributes do not alter the snapshot.
		original.m_levels = DimensionAttributes.cloneLevelVector(current.m_levels);
		original.m_hierarchies = DimensionAttributes.cloneHierarchyVector(current.m_hierarchies);

		// With the OLAP server installed, the OLAP metadata fields are copied too, and then
		// synchronization may fill defaults into the current attributes.
		if (current.m_olapServerInstalled) {
				original.m_valid = current.m_valid;
				original.m_pluralName = current.m_pluralName;
				original.m_displayName = current.m_displayName;
				original.m_description = current.m_description;
				original.m_short_description = current.m_short_description;
				original.m_defaultDisplayHierarchy = current.m_defaultDisplayHierarchy; 
				original.m_levels = DimensionAttributes.cloneLevelVector(current.m_levels);
				original.m_hierarchies = DimensionAttributes.cloneHierarchyVector(current.m_hierarchies);
				original.m_attributes = DimensionAttributes.cloneDimAttributeVector(current.m_attributes);
				original.m_type = current.m_type;
				original.m_primaryDisplaySortOrder = current.m_primaryDisplaySortOrder;
				original.m_secondaryDisplaySortOrder = current.m_secondaryDisplaySortOrder;

				original.m_createdDate = current.m_createdDate;
				original.m_modifiedDate = current.m_modifiedDate;

				original.m_longDescExists = current.m_longDescExists;
				original.m_shortDescExists = current.m_shortDescExists;
				original.m_descExists = current.m_descExists;
				original.m_endDateExists = current.m_endDateExists;
				original.m_timeSpanExists = current.m_timeSpanExists;
				
				// Runs after the snapshot is taken, so the check sees the original attribute list
				// and the generated defaults land only in the current attributes.
				_synchronizeOlapAndOracleServer();
		}
    }

	public boolean createMetaDataNeeded()
	{
		return m_createMetaDataNeeded;
	}

	public void setCreateMetaDataNeeded(boolean needed)
	{
		m_createMetaDataNeeded = needed;
	}

	/**
	 * Method so JSP will determine whether to show the join key tab
	 */
	public boolean getHasJoinKeys()
	{
		// The join key tab is shown when keys already exist or when a hierarchy spans tables
		// without them.
		return getCurrentlyHasJoinKeys() || getNeedsJoinKeys();
	}

    /**
	 * Method to determine if the current dimension already has join keys defined and stored
	 */   
    public boolean getCurrentlyHasJoinKeys()
    {
        // Returns true as soon as any hierarchy has at least one join key, and false when there
        // are no hierarchies.
        DimensionAttributes current = (DimensionAttributes) getCurrentAttributes();
        DimHierarchy		hier = null;
        int					numLevels = 0;
        int					numColumns = 0;

		// check if there are join keys
    	for (int i = 0; i < current.m_hierarchies.size(); i++)
    	{
			hier = (DimHierarchy) current.m_hierarchies.elementAt(i);

			// if hierarchy has any join keys, we are done
			if (hier.joinKeys.length > 0)
				return true;
    	}

    	return false;
    }

    /**
	 * Method to determine if join keys are currently necessary in any
	 * of the hierarchies of the current dimension.
	 */
    public boolean getNeedsJoinKeys()
    {
		// Walks each hierarchy's rollup from its first level. It returns true when a level has a
		// column on a table other than its parent's first-column table and no join key exists for
		// that parent level.
		DimensionAttributes current = (DimensionAttributes) getCurrentAttributes();
		DimHierarchy        hier = null;
		DimLevel	    	parentLevel = null;
		DimLevel			childLevel = null;
		String				parentTable = null;
		int					numLevels = 0;
		int					numColumns = 0;

		for (int i = 0; i < current.m_hierarchies.size(); i++)
		{
			hier = (DimHierarchy) current.m_hierarchies.elementAt(i);
			
			if (hier.levelRollup.length > 0)
			{
				numLevels = hier.levelRollup.length;
				parentLevel = DimHelper.findLevel(current.m_levels, hier.levelRollup[0]);
				parentTable = parentLevel.levelColumns[0].tableName;

				// At j = 0 the child is the first level itself, so a first level whose own columns
				// span two tables also needs a key. Example: rollup [A, B] with A on T1, B on T2
				// and no key for A returns true.
				for (int j = 0; j < numLevels; j++)
				{
					childLevel = DimHelper.findLevel(current.m_levels, hier.levelRollup[j]);
					numColumns = childLevel.levelColumns.length;
	    
					// check each level and check if join keys needed
					for (int k = 0; k < numColumns; k++)
					{
						// if the source tables are different for the hierarchy, a join key should exist
						if (!parentTable.equals(childLevel.levelColumns[k].tableName))
	    				{
							if (DimHelper.findJoinKey(hier.joinKeys, parentLevel.levelName) == null)
								return true;
						}
					}

					// The child becomes the parent of the next step, with its first column's table
					// as the reference.
					parentLevel = childLevel;
					parentTable = parentLevel.levelColumns[0].tableName;
				}
			}
		}

		return false;
    }

	public String[] getLevelPairs()
	{
		DimensionAttributes   current = (DimensionAttributes) getCurrentAttributes();
		// Looks up the hierarchy named by m_selHier; an unknown name returns an empty array.
		DimHierarchy		   hier = DimHelper.findHierarchy(current.m_hierarchies, m_selHier);
		int					   numHiersWithJK = 0;
		String                 hiers[] = new String[0];

		if (hier != null)
		{
			int			        i, j, numLevels = hier.levelRollup.length, recordCount;
			DimLevel            parentLevel, childLevel;
			Vector				recordsVector = new Vector();
			String				pair, parentTable, childTable;
			int					rowCount = 0;

			// start with the first level and step through them.
			if (numLevels > 0)
			{
				// Pairs consecutive rollup levels whose first-column tables differ. Example:
				// rollup [A, B, C] on tables T1, T1, T2 yields the single pair "B - C".
				for (i = 0, parentLevel = DimHelper.findLevel(current.m_levels, hier.levelRollup[i]), parentTable = parentLevel.levelColumns[0].tableName;
							 i < numLevels - 1; parentLevel = childLevel, parentTable = childTable, i++)
				{
					childLevel = DimHelper.findLevel(current.m_levels, hier.levelRollup[i + 1]);
					childTable = childLevel.levelColumns[0].tableName;

					if (!parentTable.equals(childTable))
					{
						pair = new String(parentLevel.levelName + " - " + childLevel.levelName);
						recordsVector.addElement(pair);
					}
				}

				// copy the vector to an array
				recordCount = recordsVector.size();
				hiers = new String[recordCount];

				for (j = 0; j < recordCount; j++)
					hiers[j] = (String) recordsVector.elementAt(j);
			}
		}

		return hiers;
	}

    /**
     * Returns the names of the hierarchies that already have join keys, or
     * whose levels come from more than one table and therefore need them.
     */
    public String[] getHiersWithJKS()
    {
        // A hierarchy is listed once if it has join keys, or otherwise if any column of any of its
        // levels is on a table other than the first level's first-column table. Example: levels on
        // T1 and T2 without keys list the hierarchy; levels all on T1 do not.
        DimensionAttributes current = (DimensionAttributes) getCurrentAttributes();
		DimHierarchy				hier = null;
        int							numHiersWithJK = 0;
        String                      hiers[] = new String[0];

        for (int i = 0; i < current.m_hierarchies.size(); i++)
        {
			hier = (DimHierarchy) current.m_hierarchies.elementAt(i);

			// if hierarchy has any join keys, add it to the list
			if (hier.joinKeys.length > 0)
				hiers = _appendHierList(hiers, hier.hierarchyName);

			// otherwise do we still need to add it to the list ?
			else if (hier.levelRollup.length > 0)
			{
				int			numLevels = hier.levelRollup.length;
				int			numColumns;
				DimLevel    level;
				DimLevel	firstLevel = DimHelper.findLevel(current.m_levels, hier.levelRollup[0]);
				String		tableName = firstLevel.levelColumns[0].tableName;

				for (int j = 0; j < numLevels; j++)
				{
					// Rollup names that match no level are skipped here.
					if ((level = DimHelper.findLevel(current.m_levels, hier.levelRollup[j])) != null)
					{
						numColumns = level.levelColumns.length;

						for (int k = 0; k < numColumns; k++)
							if (!tableName.equals(level.levelColumns[k].tableName))
							{
								hiers = _appendHierList(hiers, hier.hierarchyName);

								// break out of both loops
								k = numColumns;
								j = numLevels;
							}
					}
				}
			}
		} // end of outer loop

        return  hiers;
    }

	public String getSelLevelType()
	{
		return m_selLevelType;
	}

	public void setSelLevelType(String type)
	{
		m_selLevelType = type;
	}

	public String getSelAttrType()
	{
		return m_selAttrType;
	}

	public void setSelAttrType(String type)
	{
		m_selAttrType = type;
	}

    public String getSelLevelTable()
    {
        return m_selLevelTable;
    }

    public void setSelLevelTable(String table)
    {
        // setSelLevelTable stores the value through util.stringToString, while setTableName stores
        // it as given; both feed getSelLevelTable and getTableName.
        m_selLevelTable = util.stringToString(table);
    }

    public String getTableName()
    {
        return m_selLevelTable;
    }
    
    public void setTableName(String table)
    {
        m_selLevelTable = table;
    }
    
    /**
     * Builds the level type choice list as {text, value} pairs and resets iChoiceIndex; type 1
     * dimensions get the day, month, quarter and year entries, others only the normal entry.
     */
    public String[][] getLevelTypes()
    {
        iChoiceIndex = 0;
        DimensionAttributes current = (DimensionAttributes) getCurrentAttributes();
        String[][]  allNormalLevelTypes = {{getMsgString("ATTRIBUTE_NORMAL"), "0"}};
        saChoices = current.m_type == 1 ? getAllTimeLevelTypes() : allNormalLevelTypes;

        return  saChoices;
    }

  /**
   * 
   * @param levelType level attribute type
   * @return message string corresponding to level attribute type
   */
    public String getLevelType(int levelType) {
        return getLevelType("" + levelType);
    }
    
  /**
   * 
   * @param levelType level attribute type
   * @return message string corresponding to level attribute type
   */
    public String getLevelType(String levelType) {
        // Looks the code up in the full list with day, month, quarter and year whatever the
        // dimension type, so any stored type code gets its text; unknown codes fall back to the
        // normal text.
        return getType(getAllTimeLevelTypes(), levelType);
    }
    
	/**
	 * Same pattern as getLevelTypes for attributes: normal, long and short description, with end
	 * date and time span added for type 1 dimensions.
	 */
	public String[][] getAttrTypes()
	{
		iChoiceIndex = 0;
		String[][]  allNormalAttributeTypes = {{getMsgString("ATTRIBUTE_NORMAL"), "0"},
					{getMsgString("ATTRIBUTE_LONG_DESCRIPTION"), "3"},
					{getMsgString("ATTRIBUTE_SHORT_DESCRIPTION"), "4"}};
		DimensionAttributes current = (DimensionAttributes) getCurrentAttributes();
		saChoices = current.m_type == 1 ? getAllTimeAttributeTypes() : allNormalAttributeTypes;

		return  saChoices;
	}

  /**
   * 
   * @return the current attribute type in choice drop down list
   */
	public String getAttrTypesValue() {

      // Value at the cursor without advancing, so read it before getAttrTypesText for each option;
      // past the end it returns an empty string.
      return iChoiceIndex < saChoices.length ? saChoices[iChoiceIndex][1] : "";
  }

  /**
   * 
   * @return the current attribute name in choice drop down list
   */
	public String getAttrTypesText() {

      // Returns the text at the cursor, then advances to the next option.
      return iChoiceIndex < saChoices.length ? saChoices[iChoiceIndex ++][0] : "";
  }

  /**
   * 
   * @param attributeType
   * @return the display name of the attribute type
   */
	public String getAttributeType(int attributeType) {
        return getAttributeType( "" + attributeType);
    }

  /**
   * 
   * @param attributeType
   * @return the display name of the attribute type
   */
	public String getAttributeType(String attributeType) {
        return getType(getAllTimeAttributeTypes(), attributeType);
    }

  /**
   * 
   * @param type
   * @return the display name of the type, or the normal type name if not found
   */
    private String getType(String[][] saData, String type) {
        // Linear search by value code; an empty or invalid code and an unmatched one both give the
        // normal-type text. Example: "6" in the time level list gives the month text.
        String  result = getMsgString("ATTRIBUTE_NORMAL");

        if (util.isValidString(type)) {
            int  length = saData.length;

            for (int i = 0; i < length; i++)
                if (type.equals(saData[i][1]))
                    return  saData[i][0];
        }

        return  result;
    }

    /**
     * Lists the tables of the current attributes' schema as OWNER.TABLE in name order, and picks
     * the first one as the selected level table when none is selected yet.
     */
    public String[] getAllTables()
    {
        String	user = ((DimensionAttributes) getCurrentAttributes()).m_schemaName;
        Vector values = new Vector();
        String sqlSyntax = "SELECT table_name FROM dba_tables WHERE owner = ? ORDER BY table_name";
		PreparedStatement     stmt = null;
        ResultSet result = null;

        try
        {
            EMConnection  conn = getEMConnection();
            stmt = conn.prepareStatement(sqlSyntax);
            stmt.setString(1, user);
            result = stmt.executeQuery();

            while (result.next())
                values.addElement(user + "." + result.getString(1));
        }

        catch (SQLException e)
        {
        }

        finally
        {
          JDBCUtil.close(stmt, result);
        }

        String tables[] = new String[values.size()];

        for (int i = 0; i < values.size(); i++)
            tables[i] = (String)values.elementAt(i);

		if (m_selLevelTable.length() == 0 && values.size() > 0)
            m_selLevelTable = (String)values.elementAt(0);

		return tables;
    }

    /**
     * Returns a new array one element longer with the name appended; the input array is left
     * unchanged.
     */
    private String[] _appendHierList(String hiers[], String hierName)
    {
		int        oldlen = hiers.length;
		String		newHiers[] = new String[oldlen + 1];

		System.arraycopy(hiers, 0, newHiers, 0, oldlen);

		newHiers[oldlen] = hierName;

		return newHiers;
    }
    
    private void _synchronizeOlapAndOracleServer()
    {
        DimensionAttributes original = (DimensionAttributes) getOriginalAttributes();

        // Defaults are generated only when the snapshot has no dimension attributes and DimHelper
        // finds level attributes; otherwise the flag is cleared.
        if (original.m_attributes.size() == 0 && DimHelper.levelAttributeExists(original))
        {
         	// Order: dimension names first, then level and hierarchy display names, then dimension
         	// attributes built from the level attribute columns.
         	m_createMetaDataNeeded = true;
         	
        	// synchronize dimension, level, levelColumns and dimAttributes
        	_synchronizeDimension();
        	_synchronizeLevels();
        	_synchronizeHierarchies();
        	_synchronizeDimAttributes();
        }
        else
        	m_createMetaDataNeeded = false;
    }

    /**
     * Display and plural names default to the dimension name, and a null or empty default display
     * hierarchy becomes the first hierarchy.
     */
    private void _synchronizeDimension()
    {
        DimensionAttributes current = (DimensionAttributes) getCurrentAttributes();

        // set up default plural and display name values
        current.m_displayName = current.name;
        current.m_pluralName = current.name;

		if (current.m_hierarchies.size() > 0 && 
			(current.m_defaultDisplayHierarchy == null ||
			 current.m_defaultDisplayHierarchy.equals("")))
			 current.m_defaultDisplayHierarchy =
				((DimHierarchy) current.m_hierarchies.firstElement()).hierarchyName;		
    }

    /**
     * Each level's display name is set to its level name.
     */
    private void _synchronizeLevels()
    {
        DimLevel					level;
        DimensionAttributes			current = (DimensionAttributes) getCurrentAttributes();
        int							levelCount = current.m_levels.size();

        for (int i = 0; i < levelCount; i++)
        {
			level = (DimLevel) current.m_levels.elementAt(i);
			level.displayName = level.levelName;
        }
    }

    /**
     * Each hierarchy's display name is set to its hierarchy name.
     */
    private void _synchronizeHierarchies()
    {
        DimHierarchy				hier;
        DimensionAttributes			current = (DimensionAttributes) getCurrentAttributes();
        int							hierCount = current.m_hierarchies.size();
    
        for (int i = 0; i < hierCount; i++)
        {
			hier = (DimHierarchy) current.m_hierarchies.elementAt(i);
			hier.displayName = hier.hierarchyName;
        }
    }

    /**
     * Builds one DimAttribute per distinct attribute column name across levels and records which
     * levels use it. Example: levels L1 and L2 both with column DESC give one DESC attribute
     * mapping L1 and L2.
     */
    private void _synchronizeDimAttributes()
    {
        DimLevel				level;
        LevelAttributeName		attrData;
        LevelAttribute			attribute;
        DimensionAttributes		current = (DimensionAttributes) getCurrentAttributes();
        DimAttribute			dimAttr;
        int						levelCount = current.m_levels.size();
        boolean					isNewDimAttribute;

        // nothing to do without levels
        if (levelCount == 0)
			return;

        int						attrCount = current.m_attributes.size();

        for (int i = 0; i < levelCount; i++)
        {
			level = (DimLevel) current.m_levels.elementAt(i);
			int	levelAttrCount = level.attrColumns.length;

			for (int j = 0; j < levelAttrCount; j++)
			{
				isNewDimAttribute = false;
	    		attribute = level.attrColumns[j];
	    		// The level attribute takes its column name as its attribute name, which is the
	    		// key for finding or creating the dimension attribute.
	    		attribute.attributeName = attribute.attrColumn.columnName;

	    		dimAttr = DimHelper.findDimAttribute(current.m_attributes, attribute.attributeName);

	    		// add a new dimension attribute if necessary
	    		if (dimAttr == null)
				{
					dimAttr = DimensionAttributes.createDimAttribute();
					dimAttr.attributeName = attribute.attributeName;
					dimAttr.displayName = attribute.attributeName;
					isNewDimAttribute = true;
				}

	    		// add the new AttributeName data
	    		attrData = DimensionAttributes.createLevelAttributeName();
	    		attrData.levelName = level.levelName;
	    		attrData.levelAttributeName = attribute.attributeName;
	    		// The level mapping is appended whether the attribute was found or created; a new
	    		// attribute joins the list only after its first mapping is set.
	    		dimAttr.levelAttributeNames = DimensionAttributes.appendLevelAttributeName(dimAttr.levelAttributeNames, attrData);

	    		// if we created a new attribute, add it to the list
	    		if (isNewDimAttribute)
					current.m_attributes.addElement(dimAttr);
			}
        }
    }

	/**
	 * Errors go into the table keyed by field label, so a later put under the same label replaces
	 * an earlier message.
	 */
	public void validateGeneral(Hashtable errors)
	{
		ResourceBundle dbRb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();        
        
		// name of the DIMENSION cannot be empty
		if (getName() == null || getName().equals(""))
			errors.put(dbRb.getString("NAME"), getMsgString("ERR_NO_DIM_NAME"));

		String schemaName = current.m_schemaName;
		
		// A non-empty schema must also own at least one table, as checked by isValidSchemaOwner.
		if ((schemaName == null) || (schemaName != null && schemaName.equals("")))
			errors.put(dbRb.getString("SCHEMA"), dbRb.getString("NO_SCHEMA_ERROR"));
		else
		{
			if (!isValidSchemaOwner(getEMConnection(), schemaName))
			{
				ResourceBundle rbMsg = ResourceBundle.getBundle(DimensionMsg.class.getName(), getLocale());
				errors.put(dbRb.getString("SCHEMA"), rbMsg.getString("ERR_MSG_INVALID_SCHEMA"));
			}
		}
	}
	
	public void validateLevels(Hashtable errors)
	{
        // Both level-count checks write under the LEVELS key, so one message remains; the
        // per-level column check writes the same COLUMNS message once, however many levels fail.
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();        
		DimLevel		level;
		int				levelCount;

		// at least 1 level in a dimension
		if ((levelCount = current.m_levels.size()) == 0)
            errors.put(getMsgString("LEVELS"), getMsgString("ERR_INVALID_NUMBER_OF_LEVEL"));

        // only one level
        if (current.m_levels.size() == 1) {
            // A single placeholder level with no name and no columns counts as having no levels.
            level = (DimLevel)current.m_levels.elementAt(0);

            if (level.levelName.equals("") && level.levelColumns.length == 0)
                errors.put(getMsgString("LEVELS"), getMsgString("ERR_INVALID_NUMBER_OF_LEVEL"));
        }

		// at lest 1 column in a level
		for (int i = 0; i < levelCount; i++)
        {
			level = (DimLevel) current.m_levels.elementAt(i);

			if (level.levelColumns.length == 0)
	    		errors.put(getMsgString("COLUMNS"), getMsgString("ERR_AT_LEAST_ONE_COLUMN_FOR_EACH_LEVEL"));
        }
	}

	/**
	 * Every failing hierarchy writes under the HIERARCHY key, so only the message of the last
	 * failing one remains. Example: H1 with one level and H2 with two month levels leaves only the
	 * H2 message.
	 */
	public void validateHierarchies(Hashtable errors)
	{
		ResourceBundle	dbRb = ResourceBundle.getBundle(DimensionMsg.class.getName(), getLocale());
	    DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();        
		int					hierCount;
		DimHierarchy		hier;
		String				msg = null;
		MessageFormat		fmt = null;
		String				invalidLevelType = null;

		// at least 2 levels in a hierarcy if hier exists
		hierCount = current.m_hierarchies.size();

		for (int i = 0; i < hierCount; i++)
		{
			hier = (DimHierarchy) current.m_hierarchies.elementAt(i);

			// The level-type check runs only for hierarchies with at least two levels.
			if (hier.levelRollup.length < 2)
			{
				Object args[] = {hier.hierarchyName};

				fmt = new MessageFormat(getMsgString("ERR_INVALID_LEVELS_FOR_HIER"));
				msg = fmt.format(args);

				errors.put(getMsgString("HIERARCHY"), msg);
			}
			else if ((invalidLevelType = _validateHierarchyLevels(hier)) != null)
			{
				Object args[] = {invalidLevelType, hier.hierarchyName};

				fmt = new MessageFormat(getMsgString("ERR_MULTI_SAME_TYPE_LEVELS_FOR_HIER"));
				msg = fmt.format(args);

				errors.put(getMsgString("HIERARCHY"), msg);
			}
		}
	}

	/**
	 * Expects hierName to name a hierarchy of the current attributes, since the found hierarchy is
	 * passed straight to _validateJoinKeys.
	 */
	public void validateJoinKeys(Hashtable errors, String hierName)
	{
	    DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();        
		String				msg = null;
		MessageFormat		fmt = null;
		DimHierarchy		hier = DimHelper.findHierarchy(current.m_hierarchies, hierName);

		if (!_validateJoinKeys(hier))
		{
			Object args[] = {hierName};

			fmt = new MessageFormat(getMsgString("ERR_INVALID_JOINKEYS_FOR_HIER"));
			msg = fmt.format(args);

			errors.put(getMsgString("JOIN_KEYS"), msg);
		}
	}

	/**
	 * Returns the name of the first repeated day, month, quarter or year level type in the rollup,
	 * or null; type 0 dimensions skip the check. Example: types 5, 6, 6 return "Month".
	 */
	private String _validateHierarchyLevels(DimHierarchy hier) {

        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		if (current.m_type == 0)
			return null;

		int					levelCount = hier.levelRollup.length;
		DimLevel			currLevel = null;
		DimLevel            level;
		boolean				dayExists = false,
                            monthExists = false,
                            quarterExists = false,
                            yearExists = false;

		for (int i = 0; i < levelCount; i++)
		{
			level = DimHelper.findLevel(current.m_levels, hier.levelRollup[i]);

			// see that there is only one day, one month,
			// one quarter, one year for this hierarchy
			switch (level.type)
            {
                // Codes 5 to 8 are the day, month, quarter and year values listed by
                // getAllTimeLevelTypes; other codes are not checked.
                case 5:
					if (dayExists)
					    return "Day";

					dayExists = true;
					break;

				case 6:
					if (monthExists)
					    return "Month";

					monthExists = true;
					break;

				case 7:
					if (quarterExists)
					    return "Quarter";

					quarterExists = true;
					break;

                case 8:
					if (yearExists)
					    return "Year";

					yearExists = true;
					break;
    	    }
		}

		return  null;
    }
    
	/**
	 * Checks each consecutive pair in the rollup. Where the first-column tables differ, a join key
	 * named by the parent level must exist with at least one child key column, and each column
	 * needs a non-empty table and column name.
	 */
	private boolean _validateJoinKeys(DimHierarchy hier) {

        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();
		int					levelCount = hier.levelRollup.length;
		DimLevel			currLevel = null;

		// A rollup with fewer than two levels has no pairs and passes.
		for (int i = 0; i < levelCount - 1; i++)
		{
				// set the first level
				if (currLevel == null)
                {
					currLevel = DimHelper.findLevel(current.m_levels, hier.levelRollup[i]);
                }

				// get the next table and compare it against the first
				DimLevel  nextLevel = DimHelper.findLevel(current.m_levels, hier.levelRollup[i + 1]);

				// levels on different tables need a join key
				if (!currLevel.levelColumns[0].tableName.equals(nextLevel.levelColumns[0].tableName))
				{
					// make sure there is a join key
					DimJoinKey	joinkey = DimHelper.findJoinKey(hier.joinKeys, currLevel.levelName);

					if (joinkey == null)
					    return false;
					else
					{
						int columnCount = joinkey.childKeyColumns.length;

						if (columnCount == 0)
						    return  false;

						for (int j = 0; j < columnCount; j++)
						{
							DimColumn	column = joinkey.childKeyColumns[j];

							if (column == null || column.tableName == null || column.tableName.equals("") ||
								column.columnName == null || column.columnName.equals(""))
							    return  false;
						}
					}

					// reset the current level
	    			currLevel = nextLevel;
				}
				else
				    currLevel = nextLevel;
        }

		return true;
    }

    /**
     * insertPos -1 appends; any other value inserts at that index of the level vector and shifts
     * later levels.
     */
    public void addLevel(DimLevel toAdd, int insertPos) throws AdminObjectException
    {
        if (insertPos == -1)
            addLevel(toAdd);
		else
        {
            DimensionAttributes current = (DimensionAttributes) getCurrentAttributes();
			current.m_levels.add(insertPos, toAdd);
        }
    }

	public void addLevel(DimLevel toAdd) throws AdminObjectException
	{
	    DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();
        current.m_levels.addElement(toAdd);
	}

    /**
     * Same positional rule as addLevel: -1 appends, any other value inserts at that index.
     */
    public void addDimAttribute(DimAttribute toAdd, int insertPos) throws AdminObjectException
    {
        if (insertPos == -1)
            addDimAttribute(toAdd);
		else
        {
            DimensionAttributes current = (DimensionAttributes) getCurrentAttributes();

			current.m_attributes.add(insertPos, toAdd);
        }
    }

	public void addDimAttribute(DimAttribute toAdd) throws AdminObjectException
	{
	    DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        current.m_attributes.addElement(toAdd);
	}

	/**
	 * Returns a new array filled from the attribute list; changing the array does not change the
	 * list, though the DimAttribute objects are shared.
	 */
	public DimAttribute[] getDimAttributes() throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();
		DimAttribute	   attributes[] = new DimAttribute[current.m_attributes.size()];
		current.m_attributes.copyInto(attributes);

		return attributes;
    }

    /** 
     * get all columns for the child table, each prefixed with the table name
     * @param childTable  child table name
     * @return the column names
     */
    public String[] getChildTableCols(String childTable)
    {
        // Like getColumnValues, but the owner is this object's schema name, each column is
        // prefixed with the child table name (TAB.COL), and m_availCols is not touched.
        Vector values = new Vector();
        String    cols[] = new String[0];
        String sqlSyntax = "SELECT column_name FROM all_tab_columns WHERE owner = ? AND table_name = ? ORDER BY column_name";
		PreparedStatement     stmt = null;
        ResultSet result = null;

        try
        {
            EMConnection  conn = getEMConnection();
            stmt = conn.prepareStatement(sqlSyntax);
            stmt.setString(1, getSchemaName());
            stmt.setString(2, childTable);
            result = stmt.executeQuery();

            while (result.next())
                values.addElement(childTable + "." + result.getString(1));
        }

        catch(SQLException e)
        {
        }

        finally
        {
          JDBCUtil.close(stmt, result);
        }

    	Object  colList[] = values.toArray();
		
		int size = values.size();
		cols = new String[size];
		
		for(int i = 0;i<size;i++)
		{
			cols[i] = (String)colList[i];
		}

        return cols;
    }

    /**
     * Get the shuttle data items, looking for the ';' delimiter
     * which separate the unique values on the shuttle control
     * @param list String list to parse
     * @return Vector of selected items
     */
    private Vector getShuttleItems(String list)
    {
        Vector	items = new Vector();

        if (list != null)
        {
			// Splits on ';' and, as StringTokenizer does, drops empty tokens: "A;;B" gives [A, B],
			// and null gives an empty vector.
			StringTokenizer tokenizer = new StringTokenizer(list, ";");

			while (tokenizer.hasMoreTokens())
				items.addElement(tokenizer.nextToken());
        }

        return items;
    }

	public DimLevel[] getLevels() throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();
		DimLevel levels[] = new DimLevel[current.m_levels.size()];
		current.m_levels.copyInto(levels);
		return levels;
    }

	public void removeAllLevels() throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		current.m_levels.removeAllElements();
	}

	/**
	 * Removes only the first level with that exact name; references to it in hierarchies and
	 * attributes are left as they are.
	 */
	public void removeLevel(String levelName) throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimLevel l;

		for (int i = 0; i < current.m_levels.size(); i++)
        {
            l = (DimLevel) current.m_levels.elementAt(i);

            if (levelName.equals(l.levelName))
            {
                current.m_levels.removeElementAt(i);
                break;
            }
        }
	}

	public void removeAllDimAttributes() throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		current.m_attributes.removeAllElements();
	}

	/**
	 * Removes only the first dimension attribute with that exact name.
	 */
	public void removeDimAttribute(String attributeName) throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimAttribute a;

		for (int i = 0; i < current.m_attributes.size(); i++)
        {
            a = (DimAttribute) current.m_attributes.elementAt(i);

            if (attributeName.equals(a.attributeName))
            {
                current.m_attributes.removeElementAt(i);
                break;
            }
        }
	}

	public void addHierarchy(DimHierarchy toAdd) throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        current.m_hierarchies.addElement(toAdd);
	}

	public DimHierarchy[] getHierarchies() throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimHierarchy hiers[] = new DimHierarchy[current.m_hierarchies.size()];
		current.m_hierarchies.copyInto(hiers);

		return hiers;
    }
    
    public void removeAllHierarchies() throws AdminObjectException
    {
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        current.m_hierarchies.removeAllElements();
    }

    /**
     * Removes only the first hierarchy with that exact name.
     */
    public void removeHierarchy(String hierName) throws AdminObjectException
    {
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimHierarchy h;

        for (int i = 0; i < current.m_hierarchies.size(); i++)
        {
            h = (DimHierarchy)current.m_hierarchies.elementAt(i);

            if (hierName.equals(h.hierarchyName))
            {
                current.m_hierarchies.removeElementAt(i);
                break;
            }
        }
    }

    /**
     * A level is new when its id is absent from the snapshot taken by saveSelectiveState;
     * hierarchies and dimension attributes are matched by name instead.
     */
    public boolean isLevelNew(DimLevel level) throws AdminObjectException
    {
        DimensionAttributes  original = (DimensionAttributes) getOriginalAttributes();

		return DimHelper.findLevel(original.m_levels, level.id) == null;
    }

	public boolean isHierarchyNew(DimHierarchy hierarchy) throws AdminObjectException
	{
        DimensionAttributes	original = (DimensionAttributes) getOriginalAttributes();

		return DimHelper.findHierarchy(original.m_hierarchies, hierarchy.hierarchyName) == null;
	}

    public boolean isDimAttributeNew(DimAttribute attribute) throws AdminObjectException
    {
        DimensionAttributes  original = (DimensionAttributes) getOriginalAttributes();

		return DimHelper.findDimAttribute(original.m_attributes, attribute.attributeName) == null;
    }

	public int getDimType() throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		return current.m_type;
    }

	public boolean getValid() throws AdminObjectException
	{
		DimensionAttributes current = (DimensionAttributes) getCurrentAttributes();

		return current.m_valid;
    }

	public void setDimType(int type) throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		current.m_type = type;
    }

	public int getPrimaryDisplaySortOrder() throws AdminObjectException
	{
        DimensionAttributes	current = (DimensionAttributes) getCurrentAttributes();

		return current.m_primaryDisplaySortOrder;
    }

	public void setPrimaryDisplaySortOrder(int primaryOrder) throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		current.m_primaryDisplaySortOrder = primaryOrder;
    }

	public int getSecondaryDisplaySortOrder() throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		return current.m_secondaryDisplaySortOrder;
    }

	public void setSecondaryDisplaySortOrder(int secondaryOrder) throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		current.m_secondaryDisplaySortOrder = secondaryOrder;
    }

	public String getPluralName() throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		return current.m_pluralName;
    }

	public void setPluralName(String name) throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		current.m_pluralName = name;
    }

	public String getDisplayName() throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		return current.m_displayName;
    }

	public void setDisplayName(String name) throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		current.m_displayName = name;
    }

	public String getDescription() throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		return current.m_description;
    }

	public void setDescription(String desc) throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		current.m_description = desc;
    }

	public String getShortDescription() throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		return current.m_short_description;
    }

	public void setShortDescription(String desc) throws AdminObjectException
	{
	    DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		current.m_short_description = desc;
    }

	public String getDefaultDisplayHierarchy() throws AdminObjectException
	{
        String	defDispHier = null;

        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		// Falls back to the first hierarchy when the stored default names no existing hierarchy,
		// and to an empty string when there are none; the stored value itself is not changed.
		if (DimHelper.findHierarchy(current.m_hierarchies, current.m_defaultDisplayHierarchy) != null)
		    defDispHier = current.m_defaultDisplayHierarchy;
		else
			// select the first hier if possible
			if (current.m_hierarchies.size() > 0)
				defDispHier = ((DimHierarchy) current.m_hierarchies.elementAt(0)).hierarchyName;
			// no hierarchy defined yet
			else
				defDispHier = "";

		return defDispHier;
    }

	public void setDefaultDisplayHierarchy(String hierarchy) throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		current.m_defaultDisplayHierarchy = hierarchy;
    }

	public boolean getIsLongDescExists() throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		return current.m_longDescExists;
    }

	public void setIsLongDescExists(boolean exists) throws AdminObjectException
	{
	    DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		current.m_longDescExists = exists;
    }

    public boolean getIsShortDescExists() throws AdminObjectException
    {
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		return current.m_shortDescExists;
    }

	public void setIsShortDescExists(boolean exists) throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		current.m_shortDescExists = exists;
    }

	public boolean getIsEndDateExists() throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		return current.m_endDateExists;
	}

	public void setIsEndDateExists(boolean exists) throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		current.m_endDateExists = exists;
	}

	public boolean getIsTimeSpanExists() throws AdminObjectException
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		return current.m_timeSpanExists;
	}

	public void setIsTimeSpanExists(boolean exists) throws AdminObjectException
	{
		DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		current.m_timeSpanExists = exists;
	}
    
    /**
     * Rewrites references to a renamed level in dimension attribute mappings, hierarchy rollups
     * and join key parent names; the DimLevel itself is renamed separately, by id, through
     * setLevelName.
     */
    public void renameLevels(String oldName, String newName)
    {
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

		DimAttribute        attr;
		DimHierarchy        hier;
		LevelAttributeName  attrData;

		for (int i = 0; i < current.m_attributes.size(); i++)
        {
			attr = (DimAttribute) current.m_attributes.elementAt(i);

			for (int j = 0; j < attr.levelAttributeNames.length; j++)
			{
				attrData = attr.levelAttributeNames[j];

				if (attrData.levelName.equals(oldName))
				    attrData.levelName = newName;
			}
		}

		for (int i = 0; i < current.m_hierarchies.size(); i++)
        {
    	    hier = (DimHierarchy) current.m_hierarchies.elementAt(i);

            for (int j = 0; j < hier.levelRollup.length; j++)
                if (hier.levelRollup[j].equals(oldName))
                    hier.levelRollup[j] = newName;

			for (int j = 0; j < hier.joinKeys.length; j++)
                if (hier.joinKeys[j].parentLevelName.equals(oldName))
                    hier.joinKeys[j].parentLevelName = newName;
        }
    }

	/**
	 * Looks the level up by id rather than by name, so the rename works while the old name is
	 * still referenced elsewhere.
	 */
	public void setLevelName(String name, int id)
	{
	    DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimLevel level;

	    if ((level = DimHelper.findLevel(current.m_levels, id)) != null)
			level.levelName = name;
	}

	public void setLevelDName(String dname, String levelName)
	{
	    DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimLevel level;

	    if ((level = DimHelper.findLevel(current.m_levels, levelName)) != null)
			level.displayName = dname;
	}

	/**
	 * Adds the column only when DimHelper.findColumn does not already find it, so repeated adds
	 * keep one entry; removeLevelColumn likewise removes only a column it finds.
	 */
	public void addLevelColumn(DimColumn column, String levelName)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimLevel level;

	    if ((level = DimHelper.findLevel(current.m_levels, levelName)) != null)
        {
            if (DimHelper.findColumn(level.levelColumns, column) == null)
                level.levelColumns = DimensionAttributes.appendColumn(level.levelColumns, column);
        }
	}

	public void removeLevelColumn(DimColumn column, String levelName)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimLevel level;

	    if ((level = DimHelper.findLevel(current.m_levels, levelName)) != null)
        {
            if (DimHelper.findColumn(level.levelColumns, column) != null)
                level.levelColumns = DimensionAttributes.removeColumn(level.levelColumns, column);
        }
	}

	public void setLevelType(int type, String levelName)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimLevel level;

	    if ((level = DimHelper.findLevel(current.m_levels, levelName)) != null)
			level.type = type;
	}

	public void addLevelAttribute(LevelAttribute attribute, String levelName)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimLevel level;

	    if ((level = DimHelper.findLevel(current.m_levels, levelName)) != null)
        {
            // Duplicates are detected by the attribute's column name within the level.
            if (DimHelper.findAttribute(level, attribute.attrColumn.columnName) == null)
                level.attrColumns = DimensionAttributes.appendAttribute(level.attrColumns, attribute);
        }
	}

	public void removeLevelAttribute(LevelAttribute attribute, String levelName)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimLevel level;

	    if ((level = DimHelper.findLevel(current.m_levels, levelName)) != null)
        {
            if (DimHelper.findAttribute(level, attribute.attrColumn.columnName) != null)
                level.attrColumns = DimensionAttributes.removeAttribute(level.attrColumns, attribute);
        }
	}

	public void setLevelDesc(String desc, String levelName)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimLevel level;

	    if ((level = DimHelper.findLevel(current.m_levels, levelName)) != null)
			level.description = desc;
	}

	public void setHierName(String name, int id)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimHierarchy hier;

	    if ((hier = DimHelper.findHierarchy(current.m_hierarchies, id)) != null)
			hier.hierarchyName = name;
	}

	public void setHierDName(String dname, String hierName)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimHierarchy hier;

	    if ((hier = DimHelper.findHierarchy(current.m_hierarchies, hierName)) != null)
			hier.displayName = dname;
	}

	public void insertLevelRollup(String level, String hierName, int at)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimHierarchy hier;

	    if ((hier = DimHelper.findHierarchy(current.m_hierarchies, hierName)) != null)
        {
            // A level already in the rollup is not inserted again; at gives the position passed to
            // the insert helper.
            if (DimHelper.findString(hier.levelRollup, level) == -1)
                hier.levelRollup = DimensionAttributes.insertLevelRollup(hier.levelRollup, level, at);
        }
	}

	public void removeLevelRollup(String level, String hierName)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimHierarchy hier;

	    if ((hier = DimHelper.findHierarchy(current.m_hierarchies, hierName)) != null)
        {
            if (DimHelper.findString(hier.levelRollup, level) != -1)
                hier.levelRollup = DimensionAttributes.removeLevelRollup(hier.levelRollup, level);
        }
	}

	/**
	 * Appends with no duplicate check, unlike removeHierJoinkey, which first looks the key up by
	 * parent level name.
	 */
	public void addHierJoinkey(DimJoinKey joinkey, String hierName)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimHierarchy hier;

	    if ((hier = DimHelper.findHierarchy(current.m_hierarchies, hierName)) != null)
			hier.joinKeys = DimensionAttributes.appendJoinKey(hier.joinKeys, joinkey);
	}

	public void removeHierJoinkey(DimJoinKey joinkey, String hierName)
	{
        DimensionAttributes current = (DimensionAttributes) getCurrentAttributes();

        DimHierarchy hier;

	    if ((hier = DimHelper.findHierarchy(current.m_hierarchies, hierName)) != null)
        {
            if (DimHelper.findJoinKey(hier.joinKeys, joinkey.parentLevelName) != null)
                hier.joinKeys = DimensionAttributes.removeJoinKey(hier.joinKeys, joinkey);
        }
	}

	public void setHierDesc(String desc, String hierName)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimHierarchy hier;

	    if ((hier = DimHelper.findHierarchy(current.m_hierarchies, hierName)) != null)
			hier.description = desc;
	}

	/**
	 * Renames by id; setAttrDName, setAttrDesc and setAttrType find the attribute by its current
	 * name, so they need the new name after this call.
	 */
	public void setAttrName(String name, int id)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimAttribute attr;

	    if ((attr = DimHelper.findDimAttribute(current.m_attributes, id)) != null)
			attr.attributeName = name;
	}

	public void setAttrDName(String dname, String attrName)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimAttribute attr;

	    if ((attr = DimHelper.findDimAttribute(current.m_attributes, attrName)) != null)
			attr.displayName = dname;
	}

	/**
	 * The level mapping is added only when findLevelAttributeName does not already find it.
	 */
	public void addAttrLevelAttribute(LevelAttributeName lattr, String attrName)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimAttribute dattr;

	    if ((dattr = DimHelper.findDimAttribute(current.m_attributes, attrName)) != null)
        {
            if (DimHelper.findLevelAttributeName(dattr.levelAttributeNames, lattr) == null)
                dattr.levelAttributeNames = DimensionAttributes.appendLevelAttributeName(dattr.levelAttributeNames, lattr);
        }
	}

	public void removeAttrLevelAttribute(LevelAttributeName lattr, String attrName)
	{
	    DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

	    DimAttribute dattr;

	    if ((dattr = DimHelper.findDimAttribute(current.m_attributes, attrName)) != null)
		{
			if (DimHelper.findLevelAttributeName(dattr.levelAttributeNames, lattr) != null)
				dattr.levelAttributeNames = DimensionAttributes.removeLevelAttributeName(dattr.levelAttributeNames, lattr);
		}
	}

	public void setAttrDesc(String desc, String attrName)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimAttribute attr;

	    if ((attr = DimHelper.findDimAttribute(current.m_attributes, attrName)) != null)
			attr.description = desc;
	}

	public void setAttrType(int type, String attrName)
	{
        DimensionAttributes  current = (DimensionAttributes) getCurrentAttributes();

        DimAttribute attr;

	    if ((attr = DimHelper.findDimAttribute(current.m_attributes, attrName)) != null)
			attr.type = type;
	}
    
	/**
	 * Builds the links for the BreadCrumb bar
	 * @param pageInfo  information of current page info
	 * @param header  header text for the dimension link
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo, String header)
	{
        Vector	links;

 		// The target and search-result links are built once per bean and reused; each call works
 		// on a clone, so the dimension link and the breadcrumb text are not added to the cached
 		// vector.
 		if (linksNavigation == null)
		{
			linksNavigation = new Vector();
			DBObjectLinkFactory.addTargetLinks(pageInfo, linksNavigation, 5);
			DBObjectLinkFactory.addSearchResultLink(pageInfo, linksNavigation);
		}

		links = (Vector) linksNavigation.clone();
		DBObjectLinkFactory.addDimensionLink(pageInfo, links, header);

		// The extra text from setPageTitle is shown for one call only, then cleared.
		if (util.isValidString(sCubeBreadcrumbs))
		{
			DBObjectLinkFactory.addPlainLink(links, sCubeBreadcrumbs);
			sCubeBreadcrumbs = "";
		}

		Link  path[] = new Link[links.size()];
		links.copyInto(path);
		return path;
	}

    /**
     * Per-row getter for the non-OLAP attribute table: it reads the entry at the row cursor into
     * currentLevelAttributeColumn and advances; getLevelSelectedAttributes resets the cursor to 0.
     */
    public String getAttributeLevel()
    {

        return  alNonOlapAttribute != null && 
                (currentLevelAttributeColumn = (LevelAttributeColumn)alNonOlapAttribute.get(iRowIndex ++)) != null
                ? currentLevelAttributeColumn.getLevelName() : "";
    }

    public String getAttributeLevelSelectedColumn()
    {

        return  getAttributeLevelSelectedColumn(false);
    }
    
    /**
     * Joins the chosen columns of currentLevelAttributeColumn with ", ". With bTableName each
     * column gets the table part of the level's table, so table OWNER.TAB and columns C1, C2 give
     * "TAB.C1, TAB.C2".
     */
    public String getAttributeLevelSelectedColumn(boolean bTableName)
    {
        String  separator = "";
        String  tableName = "";
        ArrayList  alColumn;
        StringBuffer  sb = new StringBuffer();
        int  length;

        // With bTableName set, currentLevelAttributeColumn must be non-null, since its level name
        // is read before the null check below.
        if (bTableName)
        {
            DimLevel  dimLevel = getDimLevel(currentLevelAttributeColumn.getLevelName());
            int  index;

            // Without a level the prefix stays empty; a table name without a usable dot is used as
            // it is, with no dot appended.
            if (dimLevel != null && util.isValidString(
                    tableName = dimLevel.levelColumns[0].tableName) && (index = tableName.indexOf(".")) > 0 && 
                    index < tableName.length() - 1)
                tableName = tableName.substring(index + 1) + ".";
        }

        if (currentLevelAttributeColumn != null && 
                (alColumn = currentLevelAttributeColumn.getAttributeColumn()) != null && (length = alColumn.size()) > 0)
        {
            for (int i = 0; i < length; i ++)
            {
                sb.append(separator);
                
                if (bTableName)
                    sb.append(tableName);
                    
                sb.append(alColumn.get(i));
                separator = ", ";
            }
        }

        return  sb.toString();
    }

    /**
     * Lists the level's table columns not yet chosen for currentLevelAttributeColumn, joined with
     * ", "; getLevelAttributes also resets iChoiceIndex, and a current entry is needed whenever
     * the table has columns.
     */
    public String getAttributeLevelAvailableColumn()
    {
        String  separator = "";
        ArrayList  alColumn = getLevelAttributes();
        StringBuffer  sb = new StringBuffer();
        int  length;

        if (alColumn != null && (length = alColumn.size()) > 0)
        {
            for (int i = 0; i < length; i ++)
                if (! currentLevelAttributeColumn.isContainAttributeColumn((String)alColumn.get(i)))
                {
                    sb.append(separator + alColumn.get(i));
                    separator = ", ";
                }
        }

        return  sb.toString();
    }

    /**
     * Renames only the first attribute entry for the old level name in the loaded list.
     */
    public void modifyAttributeLevelName(String oldLevelName, String newLevelName)
    {
        ArrayList  alLevelSelectedAttributes = getLevelSelectedAttributes();
        int  count;
        LevelAttributeColumn  levelAttributeColumn;

        if (util.isValidString(oldLevelName) && alLevelSelectedAttributes != null && (count = alLevelSelectedAttributes.size()) > 0)
        {
            for (int i = 0; i < count; i ++)
            {
                levelAttributeColumn = (LevelAttributeColumn)alLevelSelectedAttributes.get(i);
                if (levelAttributeColumn != null && 
                    oldLevelName.equals(levelAttributeColumn.getLevelName()))
                {
                    levelAttributeColumn.setLevelName(newLevelName);
                    break;
                }
            }

        }

        return ;
    }

    /**
     * Removes the first entry for the level. Entries in state 0 or 1 are also recorded in the drop
     * list, while entries in state -1, as set by setAddAttribute, are only removed.
     */
    public void removeAttribute(String levelName)
    {
        ArrayList  alLevelSelectedAttributes = getLevelSelectedAttributes();
        int  count;
        LevelAttributeColumn  levelAttributeColumn;

        if (util.isValidString(levelName) && alLevelSelectedAttributes != null && (count = alLevelSelectedAttributes.size()) > 0)
        {
            for (int i = 0; i < count; i ++)
            {
                levelAttributeColumn = (LevelAttributeColumn)alLevelSelectedAttributes.get(i);
                if (levelAttributeColumn != null && 
                    levelName.equals(levelAttributeColumn.getLevelName()))
                {
                    if (levelAttributeColumn.getState() == 0 || 
                        levelAttributeColumn.getState() == 1)
                        getDropNonOlapAttribute().add(levelName);

                    alLevelSelectedAttributes.remove(i);
                    break;
                }
            }

        }

        return ;
    }

    /**
     * Created on demand, so callers always get a list.
     */
    public ArrayList getDropNonOlapAttribute()
    {
        if (alDropNonOlapAttribute == null)
            alDropNonOlapAttribute = new ArrayList();
        
        return  alDropNonOlapAttribute;
    }

    /**
     * Finds a level by exact name among the current levels through getAttrLevels, which also
     * points vAvailableAttrLevels at the live levels.
     */
    public DimLevel getDimLevel(String levelName)
    {
        Vector  vLevels = getAttrLevels();
        int  length;
        DimLevel  result;

        if (util.isValidString(levelName) && vLevels != null && (length = vLevels.size()) > 0)
        {
            for (int i = 0; i < length; i ++)
                if (levelName.equals((result = (DimLevel)vLevels.elementAt(i)).levelName))
                    return  result;
        }

        return  null;
    }

    /**
     * An out-of-range index or an unloaded list sets the current entry to null.
     */
    public void setCurrentLevelAttributeColumn(int index)
    {
        setCurrentLevelAttributeColumn(alNonOlapAttribute != null && index < alNonOlapAttribute.size()
                ? (LevelAttributeColumn)alNonOlapAttribute.get(index) : null);
    }

    public void setCurrentLevelAttributeColumn(LevelAttributeColumn levelAttributeColumn)
    {
        currentLevelAttributeColumn = levelAttributeColumn;
    }

    /**
     * Appends the current entry, such as one built by setAddAttribute, to the loaded list,
     * creating the list if it is null.
     */
    public void addCurrentLevelAttributeColumn()
    {
        if (alNonOlapAttribute == null)
            alNonOlapAttribute = new ArrayList();

        alNonOlapAttribute.add(currentLevelAttributeColumn);
    }

    public LevelAttributeColumn getCurrentLevelAttributeColumn()
    {
        return  currentLevelAttributeColumn;
    }

    /**
     * True while some level may still lack an attribute entry, judged by counts only: 3 levels
     * with 2 entries give true.
     */
    public boolean getMoreLevelAttribute()
    {
        Vector  vLevels = getAttrLevels();
        ArrayList  alSelectedLevel = getLevelSelectedAttributes();

        return  vLevels != null && (alSelectedLevel == null || alSelectedLevel.size() < vLevels.size());
    }

    public boolean getNewAttribute()
    {

        return  currentLevelAttributeColumn != null ? 
                        currentLevelAttributeColumn.getState() == -1 : false;
    }

    public String getCurrentLevelName()
    {

        return  currentLevelAttributeColumn != null ? currentLevelAttributeColumn.getLevelName() : "";
    }

    /**
     * Tests the column at iChoiceIndex without advancing; call it before getLevelAttributeName,
     * which reads the same column and advances.
     */
    public boolean getSelectedLevelAttributeName()
    {
        return  currentLevelAttributeColumn != null ? 
                    currentLevelAttributeColumn.isContainAttributeColumn((String)alLevelAttributes.get(iChoiceIndex)) : false;
    }

    public String getLevelAttributeName()
    {

        return  alLevelAttributes != null ? (String)alLevelAttributes.get(iChoiceIndex ++) : "";
    }

    /**
     * A new-level choice uses the level name as both value and text; the value getter only reads,
     * and the text getter reads and then advances.
     */
    public String getNewLevelNameValue()
    {

        return  alNewLevelAttributes != null ? (String)alNewLevelAttributes.get(iChoiceIndex) : "";
    }

    public String getNewLevelNameText()
    {

        return  alNewLevelAttributes != null ? (String)alNewLevelAttributes.get(iChoiceIndex ++) : "";
    }

    /**
     * Starts a new attribute entry for the first level that has none yet, or with an empty level
     * name when every level already has one.
     */
    public void setAddAttribute()
    {
        String  levelName = "";

        getNewLevelAttribute();
        
        if (alNewLevelAttributes != null && alNewLevelAttributes.size() > 0) {
            levelName = (String)alNewLevelAttributes.get(0);
        }
		setAddAttribute(levelName);
    }

    /**
     * State -1 marks the entry as new; getNewAttribute reports it, and removeAttribute then skips
     * the drop list.
     */
    public void setAddAttribute(String levelName)
    {
        
        currentLevelAttributeColumn = new LevelAttributeColumn();
        currentLevelAttributeColumn.setState(-1);
        currentLevelAttributeColumn.setLevelName(levelName);
    }

    /**
     * Collects level names with no entry in the loaded attribute list and resets iChoiceIndex.
     * Example: levels A, B, C with an entry for A give [B, C]; when there are as many entries as
     * levels the list is empty and no names are checked.
     */
    public ArrayList getNewLevelAttribute()
    {
        int  length = 0;
        int  maxCount = 0;
        String  s;
        iChoiceIndex = 0;
        boolean  bNotFound = true;

        alNewLevelAttributes = new ArrayList();

        Vector  vLevels = getAttrLevels();
        ArrayList  alSelectedLevel = getLevelSelectedAttributes();

        if (vLevels != null && (length = vLevels.size()) > (alSelectedLevel == null ? 0 : (maxCount = alSelectedLevel.size())))
        {
            for (int i = 0; i < length; i ++)
            {
                bNotFound = true;
                s = ((DimLevel)vLevels.elementAt(i)).levelName;
                
                for (int j = 0; j < maxCount; j ++)
                    if (s.equals(((LevelAttributeColumn)alSelectedLevel.get(j)).getLevelName()))
                    {
                        bNotFound = false;
                        break;
                    }

                if (bNotFound)
                    alNewLevelAttributes.add(s);
            }
        }

        return  alNewLevelAttributes;
    }

    /**
     * Resets iChoiceIndex and loads the table columns for the current entry's level, or returns
     * null when there is no current entry.
     */
    public ArrayList getLevelAttributes()
    {
        iChoiceIndex = 0;
        alLevelAttributes = null;

        if (currentLevelAttributeColumn != null)
            alLevelAttributes = getLevelAttributes(currentLevelAttributeColumn.getLevelName());

        return  alLevelAttributes;
    }

    public ArrayList getLevelAttributes(String levelName)
    {
        DimLevel  dimLevel = getDimLevel(levelName);
        ArrayList  result = null;
        String  tableName;
        int  index;
        
        // Needs a level whose first column's table is OWNER.TABLE with text on both sides of the
        // dot; query errors return null.
        if (dimLevel != null && util.isValidString(tableName = dimLevel.levelColumns[0].tableName) && 
            (index = tableName.indexOf(".")) > 0 && index < tableName.length() - 1)
        {
            try
            {
                result = getResultArrayList(tableName.substring(0, index), tableName.substring(index + 1), 
                                                    "SELECT column_name FROM sys.dba_tab_columns WHERE owner = ? AND table_name = ? ORDER BY column_name");
            }

			catch (Exception e)
			{
			}
        }

        return  result;
    }

    /**
     * Discards pending drops and the cached list, then reloads the attribute entries from
     * dba_dim_attributes.
     */
    public void revertLevelSelectedAttributes()
    {
		alDropNonOlapAttribute = new ArrayList();
		alNonOlapAttribute = null;

        getLevelSelectedAttributes();
    }
    
    /**
     * Get all existed dba_dim_attributes information from database based on 
     * user name and dimension name
     * @return ArrayList include all DBA_DIM_ATTRIBUTES information searched from database
     */
    public ArrayList getLevelSelectedAttributes()
    {
        // Resets the row cursor for getAttributeLevel even when the list is already loaded.
        iRowIndex = 0;
        
        try
        {
			// Loaded once; a failed load leaves null, so the next call tries again.
			if (alNonOlapAttribute == null)
			{
				alNonOlapAttribute = getResultArrayList(getSchemaName(), getDimName(), 
					"SELECT level_name, column_name from dba_dim_attributes where owner = ? and dimension_name = ? order by level_name, column_name");
			}
        }
        catch(Exception e)
        {
			// do nothing, should be safe to continue
        }
        
        return alNonOlapAttribute;
    }

	/**
	 * Runs a two-parameter query and shapes the rows by which of two known SQL strings was passed,
	 * compared by exact text: a list of first-column strings, or LevelAttributeColumn entries
	 * grouped by level. Other SQL runs but adds no rows.
	 */
	public ArrayList getResultArrayList(String sqlParameter1, String sqlParameter2, String sql)
			throws AdminObjectException
	{
		ArrayList alResult = new ArrayList();
		PreparedStatement stmt = null;
		ResultSet result = null;

		// indicators for sql parameter
		boolean bGetLevelSelectedAttributes =
			sql.equals("SELECT level_name, column_name from dba_dim_attributes where owner = ? and dimension_name = ? order by level_name, column_name");
			boolean bListSingleItem =
				sql.equals("SELECT column_name FROM sys.dba_tab_columns WHERE owner = ? AND table_name = ? ORDER BY column_name");

		// An empty or invalid parameter returns null instead of an empty list.
		if (!util.isValidString(sqlParameter1) || !util.isValidString(sqlParameter2))
			return null;
		else
		{
			try
			{
				EMConnection connection = getEMConnection();

				if (connection == null)
				{
					throw new AdminObjectException("TBD... connection null pointer");
				}

				stmt = connection.prepareStatement(sql);

				// Parameters equal to Fake_Paramter_Value are left unbound; the second one is
				// bound only when the first was.
				if (! sqlParameter1.equals(Fake_Paramter_Value))
				{
					stmt.setString(1, sqlParameter1);

					if (! sqlParameter2.equals(Fake_Paramter_Value))
						stmt.setString(2, sqlParameter2);
				}

				result = stmt.executeQuery();
			
				while (result.next())
				{
					if (bListSingleItem)
						alResult.add(result.getString(1));
					else
					{
						if (bGetLevelSelectedAttributes)
						{
							String s = result.getString(1);

							LevelAttributeColumn levelAttributeColumn = null;
					
							// Scans every entry for the level name, so the last match is used.
							// Example: rows (L1, C1), (L1, C2), (L2, C3) give L1 with [C1, C2] and
							// L2 with [C3].
							for (int i = 0; i < alResult.size(); i ++)
							{
								if (util.isValidString(s) && s.equals(((LevelAttributeColumn)alResult.get(i)).getLevelName()))
								{
									levelAttributeColumn = (LevelAttributeColumn)alResult.get(i);
								}
							}

							if (levelAttributeColumn == null)
							{
								levelAttributeColumn = new LevelAttributeColumn();
								levelAttributeColumn.setLevelName(s);
					
								alResult.add(levelAttributeColumn);
							}

							levelAttributeColumn.addAttributeColumn(result.getString(2));
						}
					}
				}
			} catch (SQLException e) {
				// The SQL error is rethrown as AdminObjectException, prefixed with both parameters
				// as in "OWNER, DIM: " before the driver message; the statement is closed in
				// either case.
				MessageFormat  fmt = new MessageFormat("{0}, {1}: ");
				String  msg = null;
				Object  args[] = {sqlParameter1, sqlParameter2};

				msg = fmt.format(args);
				throw new AdminObjectException(msg + e.getMessage());
			}
			finally
			{
			JDBCUtil.close(stmt, result);
			}
		
			return alResult;
		}
	}

    /**
     *  Set the resource bundle for this bean
     *
     *  @param resourceBundle - resource bundle to set
     */
  	public void setResourceBundle(ResourceBundle resourceBundle)
  	{
		// A null bundle is ignored, so the locale bundle from construction stays in use.
		if (resourceBundle != null)
	    	rb = resourceBundle;
  	}
  
  	/**
  	 * A key missing from the bundle raises MissingResourceException from ResourceBundle.getString.
  	 */
  	public String getMsgString(String messageID)
  	{
	    return rb.getString(messageID);
  	}

    // Utility methods which fill list elements with display names

    private String[][] getAllTimeLevelTypes()
    {
        // Rebuilt on every call, so the texts follow the bundle set by setResourceBundle; the
        // value codes are the ones _validateHierarchyLevels checks.
        String[][]  allTimeLevelTypes = {{getMsgString("ATTRIBUTE_NORMAL"), "0"}, 
                          {getMsgString("TIME_DIMENSION_LEVEL_DAY"), "5"}, 
                          {getMsgString("TIME_DIMENSION_LEVEL_MONTH"), "6"},
                          {getMsgString("TIME_DIMENSION_LEVEL_QUARTER"), "7"},
                          {getMsgString("TIME_DIMENSION_LEVEL_YEAR"), "8"}};

        return  allTimeLevelTypes;
    }

    private String[][] getAllTimeAttributeTypes()
    {
        // Rebuilt on every call like the level list; codes 9 and 10 appear only here, for type 1
        // dimensions.
        String[][]  allTimeAttributeTypes = {{getMsgString("ATTRIBUTE_NORMAL"), "0"}, 
                             {getMsgString("ATTRIBUTE_LONG_DESCRIPTION"), "3"},
                             {getMsgString("ATTRIBUTE_SHORT_DESCRIPTION"), "4"},
                             {getMsgString("ATTRIBUTE_TYPE_END_DATE"), "9"},
                             {getMsgString("ATTRIBUTE_TYPE_TIME_SPAN"), "10"}};

        return  allTimeAttributeTypes;
    }

  /**
    * Determines if a database user name is valid
	* @param connection       connection to use
	* @param sSchemaOwner     the specified schema owner
	* @return true if the user is owner of tables.
	*/
	public static boolean isValidSchemaOwner(EMConnection connection, String sSchemaOwner) 
	{
		String            resultObject = null ;
		PreparedStatement stmt = null;
		ResultSet         result = null;
 		boolean           bValidSchemaOwner = false;

		try
		{
			stmt = connection.prepareStatement(SqlSchemaOwner);
			stmt.setString(1, sSchemaOwner);
			result = stmt.executeQuery();
			// True only when the query returns a row whose owner equals the argument exactly; an
			// SQLException gives false.
			if(result.next())
			{
			    	resultObject = result.getString(1);
			    	bValidSchemaOwner = (resultObject != null) ? resultObject.equals(sSchemaOwner) : false;
			}
		}
		catch(SQLException e)
		{
		}
		finally{
			JDBCUtil.close(stmt, result);
		}
		return  bValidSchemaOwner;
    }

	/** inner class to keep schema owner and table information */ 
	class SchemaTable
	{
		/**
		 * Both values are stored through util.stringToString by the setters.
		 */
		private String	schema = "";
		private String	table = "";
		public SchemaTable(String schema_name, String table_name)
		{
			setSchema(schema_name);
			setTable(table_name);
		}

			public void setSchema(String schema_name)
			{
				this.schema = util.stringToString(schema_name);
			}

			public String getSchema()
			{
				return schema;
			}

			public void setTable(String table_name)
			{
				this.table = util.stringToString(table_name);
			}

			public String getTable()
			{
				return table;
			}
	}
}
