package oracle.sysman.emo.perf.bean;

import static oracle.sysman.emo.perf.bean.BaseSQLConstants.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Holds the filter condition rows for SQL search and the attributes still free to add; the two
 * lists are kept disjoint by name.
 */
public class BaseSQLFilterCondition 
{
  
  /**
   * Constructor
   * @param locale
   * @param targetName
   * @param targetType
   * @param conn
   */
  public BaseSQLFilterCondition(Locale locale, String targetName, String targetType, 
                                EMConnection conn)
  {
    setLocale(locale);
    setTargetName(targetName);
    setTargetType(targetType);
    setConnection(conn);
  }
  
  /**
   * Constructor
   * @param locale
   * @param targetName
   * @param targetType
   * @param conn
   * @param defaultAttributeIDs - the attributes shown as conditions initially
   */
  public BaseSQLFilterCondition(Locale locale, String targetName, String targetType, 
                                EMConnection conn, String[] defaultAttributeIDs)
  {
    this(locale, targetName, targetType, conn);
    m_defaultAttributeIDs = defaultAttributeIDs;
  }
  
  public void initialize()
  {
    // initialize must run before the add and remove methods, since those read the bundle, the
    // operator map and the list it builds.
    m_rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    m_availableAttributes = new ArrayList();
    // Fills the available list, so the default rows below can then be removed from it.
    initAttrOperatorsMap();
    m_conditionsList = new GenDataObjectList();
    
    for (int i = 0; i < m_defaultAttributeIDs.length; i ++)
    {
      // The map is keyed by localized name, so the default ID is translated first; a default ID
      // outside ALL_ATTRIBUTES_FILTER gives a null info and throws.
      String attr = m_rb.getString(m_defaultAttributeIDs[i]);
      OperatorInfo info = (OperatorInfo)m_attrOperatorsMap.get(attr);
      m_conditionsList.addItem(createConditionRow(m_defaultAttributeIDs[i], attr, 
                                                  info.defaultOperator, 
                                                  (String[])info.availableOperators.toArray(new String[]{}), 
                                                  "", true));
      this.removeFromAvailableAttributes(attr);
    }
  }
  
  
  private Locale m_locale = Locale.getDefault();
  private ResourceBundle m_rb = null;
  private HashMap m_attrOperatorsMap;
  private GenDataObjectList m_conditionsList = null;
  
  // The value of the attribute to be added
  private String m_selectedAttribute = null;
  
  // m_availableAttributes holds the localized names of the attributes (no duplicates)
  // that could still be added to the filter conditions.
  private ArrayList m_availableAttributes = null;
  
  // We need connection to get SQL command types
  private EMConnection m_conn = null;
  private HashMap          m_sqlTypeIDs = null;
  
  private String m_targetName = null;
  private String m_targetType = null;
  
  private static Log4jLogger    s_log = Log4jLogger.getInstance("em.searchSQLs");
  
  // Default attributes to show are Parsing Schema, SQL Text, SQL ID, Elapsed Time;
  // these can be overridden through the constructor.
  private String [] m_defaultAttributeIDs = {BaseSQLConstants.SS_PARSING_SCHEMA_NAME, BaseSQLConstants.SS_SQL_TEXT, 
                                             BaseSQLConstants.SS_SQL_ID, BaseSQLConstants.SS_ELAPSED_TIME};
  
  // Whether the show-column checkbox is rendered for each condition
  private boolean m_showColumnRendered = true;
  
  public void setShowColumnRendered(boolean showColumnRendered)
  {
    m_showColumnRendered = showColumnRendered;
  }

  public boolean isShowColumnRendered(){
    return m_showColumnRendered;
  }

  /**
   * This method returns a DataObjectList that contains all the information
   * related to filter conditions. 
   * @return
   */
  public DataObjectList getConditionsList()
  {
    return m_conditionsList;
  }
  
  public String[] getAvailableAttributes()
  {
    if(m_availableAttributes==null){
      m_availableAttributes = new ArrayList();
    }
    return(String[])m_availableAttributes.toArray(new String[]{});
  }
  
  public String getSelectedAttribute()
  {
    return m_selectedAttribute;
  }
  
  public void setSelectedAttribute(String attr)
  {
     m_selectedAttribute = attr;
  }
  
  /**
   * This method adds a new row (attribute, operator, values, delete button) to
   * m_conditionsList and remove this attribute from m_availableAttributes.
   */
  public void addSelectedAttribute()
  {
    // An empty selection, as set when every attribute is in use, adds nothing.
    if (m_selectedAttribute != null && m_selectedAttribute.length() != 0)
    {
      String attr = m_selectedAttribute;
      OperatorInfo info = (OperatorInfo)m_attrOperatorsMap.get(attr);
    
      String attrID = this.getAttributeID(attr);
      if (attrID == null){
        s_log.error("Internal Error: Invalid Attribute");
      }
    
      // The row is added even when no ID was found; only an error is logged.
      m_conditionsList.addItem(createConditionRow(this.getAttributeID(attr), attr, 
                                                info.defaultOperator, 
                                                (String[])info.availableOperators.toArray(new String[]{}), "", true));
      this.removeFromAvailableAttributes(attr);
    }
  }
  
  /**
   * This method removes an attribute from m_conditionsList and add it to
   * m_availableAttributes.
   * @param attr - the name of attribute to be removed
   */
  public void removeAttribute(String attr)
  {
    // The match is on the localized name, as used in the delete event, not on the ID.
    int index = getAttributeIndex(m_conditionsList, attr);
    if( index >= 0)
    {
      m_conditionsList.removeItem(index);
      // The name goes to the end of the list, and the selection resets to the first entry.
      this.addToAvailableAttributes(attr);
    }
  }
  
  /**
   * This methods gets the index of an attribute in a DataObjectList list.
   * @param list - a DataObjectList
   * @param attr - name of an attribute, e.g. parsing schema
   * @return the index of this attribute in the list, -1 when not found.
   */
  private static int getAttributeIndex(GenDataObjectList list, String attr)
  {
    for(int i=0; i < list.getLength();  i++)
    {
      DictionaryData row = (DictionaryData)list.getItem(i);
      if (((String)row.selectValue(null, BaseSQLConstants.ATTRIBUTE_NAME)).equals(attr)){
        return i;
      }
    }
    return -1;
  }
  
  /**
   * Define the available operators and default operator for each attribute.
   * @param attr (Localized string for attribute name)
   * @return an OperatorInfo objects - including available operators and default operator
   */
  private OperatorInfo getOperatorInfo(String attr)
  {
    OperatorInfo info = new OperatorInfo();
    
    // logic for Sql text
    if (m_rb.getString(SS_SQL_TEXT).equals(attr))
    {
      info.defaultOperator = LIKE;
      info.availableOperators.add(LIKE);
      info.availableOperators.add(EQUAL);
    }
    
    // logic for SQL ID
    else if (m_rb.getString(SS_SQL_ID).equals(attr))
    {
      info.defaultOperator = EQUAL;
      info.availableOperators.add(EQUAL);
      info.availableOperators.add(NOT_EQUAL);
      info.availableOperators.add(IN);
      info.availableOperators.add(NOT_IN);
    }
  
    // logic for parse schema name, module, action
    else if (m_rb.getString(SS_PARSING_SCHEMA_NAME).equals(attr) ||
             m_rb.getString(SS_MODULE).equals(attr) ||
             m_rb.getString(SS_ACTION).equals(attr))
    {
      info.defaultOperator = EQUAL;
      info.availableOperators.add(EQUAL);
      info.availableOperators.add(NOT_EQUAL);
      info.availableOperators.add(LIKE);
      info.availableOperators.add(IN);
      info.availableOperators.add(NOT_IN);
      // Only module and action allow an is-null filter
      if (m_rb.getString(SS_MODULE).equals(attr) || m_rb.getString(SS_ACTION).equals(attr))
        info.availableOperators.add(IS_NULL);
      info.availableOperators.add(IS_NOT_NULL);
    }
    
    // logic for plan hash value
    else if (m_rb.getString(SS_PLAN_HASH_VALUE).equals(attr))
    {
      info.defaultOperator = EQUAL;
      info.availableOperators.add(EQUAL);
      info.availableOperators.add(NOT_EQUAL);
      info.availableOperators.add(IN);
      info.availableOperators.add(NOT_IN);
    }
    
    // logic for time and count statistics
    else if (m_rb.getString(SS_ELAPSED_TIME).equals(attr) || 
             m_rb.getString(SS_CPU_TIME).equals(attr) ||
             m_rb.getString(SS_BUFFER_GETS).equals(attr) ||
             m_rb.getString(SS_DISK_READS).equals(attr) ||
             m_rb.getString(SS_DIRECT_WRITES).equals(attr) ||
             m_rb.getString(SS_ROWS_PROCESSED).equals(attr) ||
             m_rb.getString(SS_FETCHES).equals(attr) ||
             m_rb.getString(SS_EXECUTIONS).equals(attr) ||
             m_rb.getString(SS_END_OF_FETCH_COUNT).equals(attr))   
    {
      info.defaultOperator = GREATER_THAN_OR_EQUAL;
      info.availableOperators.add(GREATER_THAN_OR_EQUAL);
      info.availableOperators.add(LESS_THAN_OR_EQUAL);
      info.availableOperators.add(GREATER_THAN);
      info.availableOperators.add(LESS_THAN);
    }
    
    // logic for Command types
    else if (m_rb.getString(SS_COMMAND_TYPE).equals(attr))
    {
      info.defaultOperator = IN;
      info.availableOperators.add(IN);
      info.availableOperators.add(NOT_IN);
      info.availableOperators.add(EQUAL);
      info.availableOperators.add(NOT_EQUAL);
    }
    
    // An unmatched name returns info with a null default and an empty operator list.
    return info;
  }

  /**
   * Returns null for a name with no bundle match.
   */
  private String getAttributeID(String attributeName)
  {
    for (int i = 0; i < BaseSQLConstants.ALL_ATTRIBUTES.length; i ++)
    {
      if (m_rb.getString(BaseSQLConstants.ALL_ATTRIBUTES[i]).equals(attributeName))
      {
        return BaseSQLConstants.ALL_ATTRIBUTES[i];
      }
    }
    return null;
  }
  
  private DictionaryData createConditionRow(String attributeID, String attributeName, String operator, 
                                            String[] availableOperators, String value, boolean showColumn)
  {
    DictionaryData oneRow = new DictionaryData();
    oneRow.put(BaseSQLConstants.ATTRIBUTE_ID, attributeID); 
    oneRow.put(BaseSQLConstants.ATTRIBUTE_NAME, attributeName);
    oneRow.put(BaseSQLConstants.OPERATOR, operator);
    oneRow.put(BaseSQLConstants.AVAILABLE_OPERATORS, availableOperators);
    
    oneRow.put(BaseSQLConstants.VALUE, value); 
    oneRow.put(BaseSQLConstants.SHOW_COLUMN, new Boolean(showColumn));
    oneRow.put("showColumnRendered", new Boolean(isShowColumnRendered()));
    
    // the always-shown attributes get a disabled show column checkbox
    if( attributeName.equals(m_rb.getString(SS_SQL_TEXT)) ||
        attributeName.equals(m_rb.getString(SS_SQL_ID)) ||
        attributeName.equals(m_rb.getString(SS_PARSING_SCHEMA_NAME)) ||
        attributeName.equals(m_rb.getString(SS_PLAN_HASH_VALUE)) ||
        attributeName.equals(m_rb.getString(SS_ELAPSED_TIME)) )
    {
      oneRow.put(BaseSQLConstants.SHOW_COLUMN_DISABLED, new Boolean(true));
    }
    else
    {
      oneRow.put(BaseSQLConstants.SHOW_COLUMN_DISABLED, new Boolean(false));
    }
    
    oneRow.put(BaseSQLConstants.DELETE_IMG_LOCATION, "/em/images/remove_enabled.gif");
    // The event name carries the localized name after an underscore, e.g.
    // "deleteACondition_Module"; the handler takes the text after the first underscore as the name
    // to remove.
    String url = "submitForm('foo', true, {'event':'" + BaseSQLConstants.DELETE_A_CONDITION + "_" + attributeName + "'})";
    oneRow.put(BaseSQLConstants.DELETE_URL, url);
    
    return oneRow;
  }
  
  private void addToAvailableAttributes(String attr)
  {
    m_availableAttributes.add(attr);
    // Would throw if the list were empty, but an attribute has just been added, so it never is.
    m_selectedAttribute = (String)m_availableAttributes.get(0);
  }
  
  private void removeFromAvailableAttributes(String attr)
  {
    int index = m_availableAttributes.indexOf(attr);
    if(index >= 0){
      m_availableAttributes.remove(index);
    }
    
    if (m_availableAttributes.size() > 0)
    {
      m_selectedAttribute = (String)m_availableAttributes.get(0);
    }
    else
    {
      // An empty string, not null, so addSelectedAttribute treats it as no selection.
      m_selectedAttribute = "";
    }
  }
  
  class OperatorInfo 
  {
    String defaultOperator = null;
    ArrayList availableOperators = new ArrayList();
  }
  
  private void initAttrOperatorsMap()
  {
    m_attrOperatorsMap = new HashMap();
    for(int i = 0; i < BaseSQLConstants.ALL_ATTRIBUTES_FILTER.length; i ++)
    {
      String attr = m_rb.getString(BaseSQLConstants.ALL_ATTRIBUTES_FILTER[i]);
      m_attrOperatorsMap.put(attr, getOperatorInfo(attr));
      m_availableAttributes.add(attr);
    }
    // Needs at least one filter attribute, or get(0) throws.
    m_selectedAttribute = (String)m_availableAttributes.get(0);
  }
  
  public DataObjectList getConditionsColFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    // Each entry gets its own map, so every column keeps its own values.
    DictionaryData column = new DictionaryData();
  	
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    column.put("width", "20%");
    list.addItem(column);
    
    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    column.put("width", "20%");
    list.addItem(column);

    return list;
  }
  
  /**
   * This methods returns the top-N portion of the sql string.
   * @return string of the top-N arguments to be added to the stored procedure sql.
   */
  public String getTopNClause(boolean first)
  {
    // The argument is ignored; the same fixed argument text is returned each time.
    return ", NULL, NULL, NULL, 1, NULL";
  }
  
  /**
   * This method retrieves a list of column headers.
   * @return GenDataObjectList. 
   */
  public DataObjectList getConditionsColHeader()
  {
    // Loads the bundle if initialize has not run yet, so headers can be built first.
    if (m_rb == null)
    {
      m_rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    }
  	GenDataObjectList list = new GenDataObjectList(false);
  	DictionaryData column = new DictionaryData();
  	column.put("text", m_rb.getString("ATTRIBUTE_COL"));
  	list.addItem(column);
  	column = new DictionaryData();
  	column.put("text", m_rb.getString("OPERATOR_COL"));
  	list.addItem(column);
  	column = new DictionaryData();
  	column.put("text", m_rb.getString("VALUE_COL")); 
  	list.addItem(column);
  	column = new DictionaryData();
  	column.put("text", m_rb.getString("SHOW_COLUMN_COL"));
  	list.addItem(column);
  	column = new DictionaryData();
  	column.put("text", m_rb.getString("DELETE_COL"));
  	list.addItem(column);
  	return list;
  }
  
  public Locale getLocale()
  {
	  return m_locale;
  }
  
  public void setLocale(Locale locale)
  {
	  m_locale = locale;
  }
  
  public EMConnection getConnection() {
    return m_conn;
  }

  public void setConnection(EMConnection conn) {
    m_conn = conn;
  }
  
  /**
   * Built once on first use and then cached; a failed query caches nothing, so a later call
   * retries.
   */
  public HashMap getSqlTypeIDs() throws SQLException {
    if (m_sqlTypeIDs == null)
      initSqlTypes(getConnection());
    return m_sqlTypeIDs;
  }
  
  protected void initSqlTypes(EMConnection conn) throws SQLException {
    // create mapping between command number and name.
    HashMap types = new HashMap();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try {
      stmt = conn.prepareStatement(BaseSQLSQLList.getSqlTypes);
      rs = stmt.executeQuery();
      while (rs.next()) {
        Integer commandNum = new Integer(rs.getInt(1));
        String commandName = rs.getString(2);
        // Keyed by command name with the number as value; a repeated name keeps the last number
        // read.
        types.put(commandName, commandNum);
      }
      m_sqlTypeIDs = types;
      
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  public String getTargetName()
  {
    return m_targetName;
  }
  
  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }
  
  public String getTargetType()
  {
    return m_targetType;
  }
  
  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }
  
}
