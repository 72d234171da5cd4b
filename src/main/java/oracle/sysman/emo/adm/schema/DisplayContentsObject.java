package oracle.sysman.emo.adm.schema;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.schm.DataBrowserMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.adm.DBObjectsMCWInfo;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.table.TableAttributes;

/**
 *   This class is a representation of back end operations for viewing table
 *   contents or a subset of the contents. It is used in both create and edit
 * modes.
 */

public class DisplayContentsObject extends SchemaObject
{
  /** The number of rows that a table can display without needing to query */
  public static final int MAX_ROWS_LIMIT = 2000;
  public static final int DISPLAY_ALL = 0;
  public static final int REFINE_QUERY = 1;

  protected String m_eventType = "";
  protected String m_schemaName = "";
  protected String m_objectName = "";
  protected String m_objectType = "";

  private String m_fromClause = "";
  private int m_rowCount = -1;
  private boolean m_isTable = true;
  private boolean m_bUseWhereKeyword = true;

  private static final String CONST_WHERE = "WHERE";
  private static final String CONST_AND = "AND";

  private static final String SEMI_COLON = ";";

  protected String[] m_columnNames = null;
  protected String[] m_columnTypes = null;
  protected TableViewDataBrowsingDataSource m_dataBrowsingDataSource = null;
  protected TableViewDataBrowsingUIDataSource m_dataBrowsingUIDataSource = null;

  private int m_displayOption = REFINE_QUERY;
  private Vector m_columnsInfo = new Vector();
  private Vector m_availableColumns = new Vector();
  private Vector m_filterColumnNames = new Vector();
  private Vector m_filterColumnTypes = new Vector();
  private Vector m_noneSupportedColumnsNames = new Vector();
  private Vector m_noneSupportedColumnsTypes = new Vector();
  private String m_whereClause = "";
  private String m_orderByClause = "";

  private ResourceBundle m_dataBrowserMsgs = null;

  // constructor
  public DisplayContentsObject()
  {
    setCurrentAttributes(new TableAttributes());
    setOriginalAttributes(new TableAttributes());
  }

  /**
   *  Prefixes the given URL with the display contents path.
   */
  public String resolveURLPrefix(String url) {
    return super.resolveURLPrefix("/displayContents" + url);
  }

  public EMObjectSQLGenerator getSQLGenerator()
  {
    return null;
  }

  /**
   * Overriding initializeAll() so that, when in create mode, the
   * initialize() method is not executed.
   */
  public void initializeAll() throws AdminObjectException {
    if (!isCreating()) {
      initialize();
    }
  }

  /**
   *  Initialize the tables and views specific fields:
   *
   *  Set the fromClause to "schema.object."
   */
  public void initialize()
  throws AdminObjectException
  {
    try
    {
      setFinalObjectValues();
    }
    catch(SQLException e)
    {
    }

    //from clause
    setFromClause(BeanUtils.addQuotes(m_schemaName) + "." + BeanUtils.addQuotes(m_objectName));
  }

  /**
   * Determines the schema, name and type of the object whose contents are
   * shown. For a synonym these are taken from the object the synonym points
   * to; otherwise they are the values of this object.
   */
  public void setFinalObjectValues() throws SQLException {
    String dbObjectType = getDBObjectType();

    if (dbObjectType.equals("SYNONYM")) {
      PreparedStatement stmt  = null;
      ResultSet result  = null;

      try
      {
        EMConnection conn = getEMConnection();

        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("SELECT s.table_owner, s.table_name, o.object_type")
                 .append(" FROM sys.dba_synonyms s, sys.dba_objects o ")
                 .append("WHERE s.owner=? AND o.owner=s.table_owner AND ")
                 .append("s.synonym_name=? ")
                 .append("AND o.object_name=s.table_name AND ")
                 .append("NOT(o.object_name=s.synonym_name AND ")
                 .append("o.owner=s.owner AND o.object_type='SYNONYM')");

        stmt  = conn.prepareStatement(sqlBuffer.toString());
        int i = 1;
        stmt.setString(i++, BeanUtils.prepForSQL(getSchemaName()));
        stmt.setString(i++, getName());
        result  = stmt.executeQuery();

        if (result.next()) {
          m_schemaName = result.getString(1);
          m_objectName = result.getString(2);
          m_objectType = result.getString(3);
        }

      } // try...
      catch (SQLException e) {
        throw new SQLException(e.getMessage());
      } // catch...
      finally
      {
        JDBCUtil.close(stmt,result);
      }
    } // if synonym
    else {
      m_schemaName = BeanUtils.prepForSQL(getSchemaName());
      m_objectName = getName();
      m_objectType = getDBObjectType();
    }

    m_isTable = m_objectType.equals("TABLE");
  }

  public void setEventType(String event) {
    m_eventType = event;
  }
  public String getEventType() {
    return m_eventType;
  }



  public int getDisplayOption() {
    return m_displayOption;
  }
  public void setDisplayOption(int value) {
    m_displayOption = value;
  }

  public String getDisplayObjectSchema() {
    return m_schemaName;
  }
  public String getDisplayObjectName() {
    return m_objectName;
  }
  public String getDisplayObjectType() {
    return m_objectType;
  }


//
//  SchemaFrame Attributes Accessors
//

  /**
   *  Pre populate the available columns. This function sets available columns
   *  to all columns in the object.
   */
  public void presetAvailableColumns()
  throws SQLException
  {
    m_availableColumns.removeAllElements();
    try{
      if (m_columnNames==null)
        setColumnsInfo();}
    catch(SQLException e)
    {
      throw new SQLException(e.getMessage());
    }
    Vector columns = new Vector();
    int numCols = m_columnNames.length;
    for (int i=0; i<numCols; i++) {
      m_availableColumns.addElement(m_columnNames[i]);
    }
  }
  /**
   * Sets the columns available for selection.
   * @param -- columns -- Includes all columns in the table or view
   * selected by the user.
   */
  public void setAvailableColumns(Vector columns) {
    m_availableColumns = columns;

  }
  /**
   * @return -- Vector of columns available for selection.
   */
  public Vector getAvailableColumns() {
    return m_availableColumns;
  }


  public void setFilterColumns(Vector filterCols) {
    setFilterColumns(filterCols,false);
  }
  public void setFilterColumns(Vector filterCols,boolean presetAvailCols) {
    m_filterColumnNames = filterCols;
    setFilterColumnTypes();
    if (presetAvailCols && m_filterColumnNames.size()>0) {
      Vector colNames = arrayToStringVector(m_columnNames);
      Vector allColumns = (Vector)colNames.clone();
      allColumns.removeAll(m_filterColumnNames);
      setAvailableColumns(allColumns);
    }
  }

  public Vector getFilterColumns() {
    return m_filterColumnNames;
  }


  public boolean isDisplayingAll() { return getDisplayOption() == DISPLAY_ALL;}

//
//  Data Browser Methods
//
  public void populate()
  throws SQLException
  {
    try{
      if (m_columnNames==null)
        setColumnsInfo();}
    catch(SQLException e)
    {
      throw new SQLException(e.getMessage());
    }

    if (isDisplayingAll()) {
      setAvailableColumns(new Vector());
      setFilterColumns(arrayToStringVector(m_columnNames));
    }

    getColTypes();
    DBObjectsMCWInfo mcw = new DBObjectsMCWInfo(m_objectType,getSql(),
    vectorToStringArray(getFilterColumns()), getColTypes(),"");

    setBrowsingDataSource(mcw, getLocale());
    m_dataBrowsingDataSource.setEMConnection(getEMConnection());
    try{
      m_dataBrowsingDataSource.populate();
      resetFirstVisibleRow(m_dataBrowsingUIDataSource, 0);
    }
    catch(SQLException e)
    {
      throw new SQLException(e.getMessage());
    }
  }

  protected void setBrowsingDataSource(DBObjectsMCWInfo mcw, Locale locale) {
    if (m_dataBrowsingDataSource == null) {
      m_dataBrowsingDataSource =
        new TableViewDataBrowsingDataSource(mcw);
        m_dataBrowsingDataSource.setLocale(locale);
    }
    else
    {
      m_dataBrowsingDataSource.setLocale(locale);
      m_dataBrowsingDataSource.setMCWValues(mcw);
    }
  }

  public void validate(Hashtable errors) {
    if (getFilterColumns().size() == 0) {
      errors.put("filterColumns",getDataBrowserMsgBundle().getString("NEED_COLUMN_MSG"));
    }
  }

  public TableViewDataBrowsingUIDataSource getTableViewDataBrowingUIDS() {
    if (m_dataBrowsingUIDataSource == null) {
      m_dataBrowsingUIDataSource =
        new TableViewDataBrowsingUIDataSource(m_dataBrowsingDataSource);
    }
    return m_dataBrowsingUIDataSource;
  }


  /**
   * This is the SQL statement that will be executed to obtain database
   * table contents. The statement looks like:
   * "SELECT listOfColumns FROM fromClause"
   *
   * The fromClause can be an object from a database table (i.e., "TABLE",
   * BASED ON TABLE) or a database view (i.e., "VIEW", BASED ON VIEW).
   */
  public String getSql() {
    String listOfColumnNames = getListOfColumnNames();
    String whereClause = "";
    if (!isDisplayingAll()) {
      whereClause = prepareWhereClause(getWhereClause());
    }

    return "SELECT " + listOfColumnNames + " FROM " + getFromClause() + " " + whereClause;
  }

  //
  // fromClause
  //
  public String getFromClause() { return m_fromClause;}
  public void setFromClause(String clause) {m_fromClause = clause;}

  public void setApplyWhereKeyword(boolean v) {m_bUseWhereKeyword =v;}
  public boolean isApplyWhereKeyword() {return m_bUseWhereKeyword;}

  //
  // Prefixes the clause with WHERE or AND, depending on
  // m_bUseWhereKeyword, unless it already starts with that keyword.
  //
  private String prepareWhereClause(String sql) {
    String retValue = sql.trim();

    if ( retValue.equals("") ) {
      return "";
    }

    int spaceIndex = retValue.indexOf(' ');
    String firstWord = "";
    if ( spaceIndex != -1 ) {
      firstWord = retValue.substring(0, spaceIndex);
    }

    if (m_bUseWhereKeyword) {
      if ( firstWord.trim().compareToIgnoreCase(CONST_WHERE) != 0) {
        retValue = CONST_WHERE  + " " + retValue;
      }
    } else {
      if ( firstWord.trim().compareToIgnoreCase(CONST_WHERE) == 0 ) {
        retValue = retValue.replaceFirst(firstWord, CONST_AND);
      } else if (firstWord.trim().compareToIgnoreCase(CONST_AND) != 0 ) {
        retValue = CONST_AND + " " + retValue;
      }
    }

    // remove ending semi-colon
    while ( retValue.endsWith(SEMI_COLON) ) {
      retValue = retValue.substring(0, retValue.length() - 1);
      retValue = retValue.trim();
    }

    return retValue;
  }

  /**
   * Returns the list of column names as a comma separated list inclosed in
   * double quotation marks.
   *
   * Example: "<colum-1>", "<column-2>", ..., "<column-N>"
   */
  private String getListOfColumnNames() {
    String listOfNames = "";
    String columnName  = "";
    int numCols=0;
    if (isDisplayingAll()){
      numCols = m_columnNames.length;
    }
    else {
      numCols = m_filterColumnNames.size();
    }
    for (int i=0; i<numCols; i++)
    {
      columnName = isDisplayingAll() ? m_columnNames[i] :  (String)m_filterColumnNames.elementAt(i);
      listOfNames = listOfNames + BeanUtils.addQuotes(columnName);
      if (i !=(numCols-1) ) listOfNames = listOfNames + ", ";
    } // for...
    return listOfNames;
  }

  /**
   * Where clause for this object.
   */
  public void setWhereClause(String where) { m_whereClause = where;}
  public String getWhereClause() { return m_whereClause;}

  /**
   * Sets a vector containing the filter column's data types. The data types
   * are used in the SQL statement obtained from 'getSQL'.
   *
   * For example, a column can have data type 'VARCHAR2' and another data type
   * 'FLOAT'. When ordering or filtering the SQL statement, the column(s) type
   * must be known.
   *
   * @filterColumnNames - The list of columns to be filtered.
   * @columnsInfo       - A list of all columns and their corresponding
   *                      types obtained from the DB dictionary.
   */
  private void setFilterColumnTypes() {
    m_filterColumnTypes.removeAllElements();
    int numRows = m_filterColumnNames.size();
    for (int i=0 ; i < numRows; i++) {
      int index = foundInVec((String)(m_filterColumnNames.elementAt(i)),
                             m_columnsInfo);
      if ( index != -1 ) {
        String type = ((Column)(m_columnsInfo.elementAt(index))).m_columnType;
        m_filterColumnTypes.addElement(type);
      }
    }
  }

  private Vector getFilterColumnTypes() {
    return m_filterColumnTypes;
  }

 /**
  *  Convert from Vector of types in filter columns to int[]
  *  (1 = number, 2 = timestamp, 0 = any other type)
  */
  protected int[] getColTypes() {
    int numCols = m_filterColumnTypes.size();
    int [] colType = new int[numCols];
    for (int i=0; i<numCols; i++) {
      String type = (String)m_filterColumnTypes.elementAt(i);
      if (type.equalsIgnoreCase("NUMBER"))
        colType[i] = 1;
        else if (type.startsWith("TIMESTAMP") || type.startsWith("timestamp"))
          colType[i] = 2;
        else
            colType[i] = 0;
    }
    return colType;
  }

  /**
   * Initialize the m_columnsInfo vector which contain column names and
   * types for this database table. The information is obtained from the
   * DB dictionary.
   */
  public void setColumnsInfo() throws SQLException {
    StringBuffer sqlBuffer = new StringBuffer();
    PreparedStatement stmt = null;
    ResultSet result = null;

    if (m_isTable) {
      sqlBuffer.append("SELECT column_name, data_type ")
               .append("FROM sys.dba_tab_columns ")
               .append("WHERE owner=? AND table_name=? ")
               .append("ORDER BY column_id");
    }
    else
    {
      sqlBuffer.append("SELECT c.column_name, c.data_type ")
               .append("FROM sys.dba_tab_columns c, sys.dba_views v ")
               .append("WHERE c.table_name=v.view_name AND c.owner=v.owner AND ")
               .append("v.owner=? and v.view_name=? ")
               .append("ORDER BY c.column_id");
    }

    // Start with a clean slate
    m_columnsInfo.removeAllElements();
    m_noneSupportedColumnsNames.removeAllElements();
    m_noneSupportedColumnsTypes.removeAllElements();

    try
    {
      EMConnection conn = getEMConnection();

      stmt = conn.prepareStatement(sqlBuffer.toString());
      stmt.setString(1, m_schemaName);
      stmt.setString(2, m_objectName);
      result = stmt.executeQuery();
      result.getFetchSize();

      Vector tmpNameVec = new Vector();
      Vector tmpTypeVec = new Vector();

      while (result.next()) {
        String name = result.getString(1);
        String type = result.getString(2);
        tmpNameVec.addElement(name);
        tmpTypeVec.addElement(type);
        if (!isDataBrowserSupportedType(type))
        {
          m_noneSupportedColumnsNames.addElement(name);
          m_noneSupportedColumnsTypes.addElement(type);
        }
      } // while...
      int numCols = tmpNameVec.size();
      m_columnNames = new String[numCols];
      m_columnTypes = new String[numCols];
      for (int i = 0 ; i < numCols ; i++) {
        m_columnNames[i]= BeanUtils.prepForDisplay((String)tmpNameVec.elementAt(i));
        m_columnTypes[i]= (String)tmpTypeVec.elementAt(i);
        m_columnsInfo.addElement(new Column(m_columnNames[i],
                                            m_columnTypes[i]));
      }
    } // try...
    catch (SQLException e) {

      throw new SQLException(e.getMessage());
    } // catch...
    finally{
      JDBCUtil.close(stmt, result);
    }
  }

  public boolean isDataBrowserSupportedType(String type){
    if( type.equals("CHAR") ||
        type.equals("VARCHAR2") ||
        type.equals("VARCHAR") ||
        type.equals("NCHAR") ||
        type.equals("NVARCHAR2") ||
        type.equals("NUMBER") ||
        type.equals("DATE") ||
        type.equals("MLSLABEL") ||
        type.equals("ROWID") ||
        type.equals("UROWID") ||
        type.equals("BINARY_FLOAT") ||
        type.equals("BINARY_DOUBLE") ||
        type.startsWith("TIMESTAMP") ||
        type.equals("FLOAT") ||
        type.startsWith("INTERVAL"))
    {
      return true;
    }
    else
      return false;
  }

  /**
   * Returns an initializer object for this tables and views
   */
  public EMObjectInitializer getInitializer() {
    return null;
  }

  //
  // getDisplayOptionText: Tip Text Accessor for Other Rows Option
  //
  public String getDisplayOptionText() {
      m_dataBrowserMsgs = getDataBrowserMsgBundle();

      String oname = BeanUtils.prepForDisplay(m_schemaName) + "."
                  +  BeanUtils.prepForDisplay(m_objectName);

      MessageFormat msgFmt = null;

      if (m_isTable)
      {
        msgFmt = new MessageFormat(m_dataBrowserMsgs.
                      getString("BIG_TABLE_TO_DISPLAY"), getLocale());
      }else{
        msgFmt = new MessageFormat(m_dataBrowserMsgs.
                      getString("BIG_VIEW_TO_DISPLAY"), getLocale());
    }

    String rows = m_isTable ? "" + MAX_ROWS_LIMIT: "" + m_rowCount;
    Object[] args = {oname,rows};
    return msgFmt.format(args);
  }


  /**
   *  Get # of Rows
   */
  public int getNumRowsInfo() throws SQLException {

    String numRows = "";
    String objectName = BeanUtils.addQuotes(m_schemaName) + "." + BeanUtils.addQuotes(m_objectName);

    boolean isView = m_objectType.equals("VIEW");
    EMConnection conn = getEMConnection();
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sql = "";

    try
    {
      if (m_isTable)
      {
        /**
         * Get the count of the number of rows that the table contains
         * from the data dictionary.
         */
        sql = "SELECT num_rows from sys.dba_tables WHERE owner = ? and table_name =?";
        stmt = conn.prepareStatement(sql);
        stmt.setString(1,m_schemaName);
        stmt.setString(2, m_objectName);

        result = stmt.executeQuery();

        if (result.next())
        {
          numRows = result.getString(1);
          try {
            m_rowCount =  Integer.parseInt(numRows);
          }
          catch (NumberFormatException notANumber) {
          }
        }
        JDBCUtil.close(stmt, result);

        if (m_rowCount == -1 ) {
          /*
           * No row count in the data dictionary; count the rows directly,
           * limited by rownum.
           */
          try
          {
            int tmpMaxRows=MAX_ROWS_LIMIT+2;
            sql = "SELECT count(*) from " +
                  SQLCheckUtil.enquoteName(objectName, false) +
                  " WHERE rownum < " +  tmpMaxRows;
          }
          catch (CheckFailedException cfe)
          {
            throw new SQLException(cfe.getMessage());
          }

          stmt = conn.prepareStatement(sql);
          result = stmt.executeQuery();

          if (result.next())
          {
            numRows = result.getString(1);
            try {
              m_rowCount =  Integer.parseInt(numRows);
            }
            catch (NumberFormatException notANumber) {
            }
          }
          JDBCUtil.close(stmt, result);
        }

        // In case no row count returned, reset to 0
        if (m_rowCount == -1 ) m_rowCount = 0;

      } // table...

      else
      {
        // view...
        //
        // Must query view counts directly.
        //
        sql = "SELECT count(*) from " + getFromClause();
        String whereClause = "";
        if (!isDisplayingAll()) {
          whereClause = prepareWhereClause(getWhereClause());
        }
        sql = sql + whereClause;

        stmt = conn.prepareStatement(sql);
        result = stmt.executeQuery();

        if (result.next())
        {
          numRows = result.getString(1);
          m_rowCount =  Integer.parseInt(numRows);
        }
        JDBCUtil.close(stmt, result);
      }
    } // try...
    catch (SQLException e) {
      throw e;
    } // catch...
    finally{
      JDBCUtil.close(stmt, result);
    }
    return m_rowCount;
  }

  public ResourceBundle getDataBrowserMsgBundle()
  {
    if (m_dataBrowserMsgs == null)
    {
      m_dataBrowserMsgs = ResourceBundle.getBundle(DataBrowserMsg.class.getName(), getLocale());
    }
    return m_dataBrowserMsgs;
  }

  /**
  * Returns the destination URL of this page.
  */
  public String  getDestination() {
    return resolveURLPrefix("");
  }

  public boolean getNeedTip() {
    return !(getTip().equals("")) && isDisplayingAll();
  }

  public boolean getNeedTipForOption(){
     return !(getTip().equals(""));
  }

  public String getTip() {
    int size = m_noneSupportedColumnsNames.size();
    if (size == 0)
      return "";
    String columns = "";
    String[] columnNames = vectorToStringArray(m_noneSupportedColumnsNames);
    String[] columnTypes = vectorToStringArray(m_noneSupportedColumnsTypes);
    for (int i=0 ; i < size; i++) {
      columns += columnNames[i];
      columns += "(";
      columns += columnTypes[i];
      columns += ")";
      if (i < size - 1) columns += ", ";
    }

    MessageFormat msgFmt = new MessageFormat(getDataBrowserMsgBundle().getString("DISPLAY_CONTENT_TIP"),getLocale());
    Object[] args = {columns};
    return msgFmt.format(args);
  }

  public String[] vectorToStringArray(Vector columns)
  {
    int size = columns.size();
    if (size == 0)
      return new String[1];
    String[] array = new String[size];
    for (int i=0; i< size; i++)
      array[i] = (String)columns.elementAt(i);
    return array;
  }

  public Vector arrayToStringVector(String[] columns)
  {
    int size = columns.length;
    if (size == 0)
      return new Vector();
    Vector vec = new Vector();
    for (int i=0; i< size; i++)
      vec.addElement(columns[i]);
    return vec;
  }

  public int foundInVec(String value, Vector list)
  {
    int size = list.size();
    for (int i=0; i<size; i++)
    {
      Column elem = (Column)list.elementAt(i);
      if (value.equals(elem.m_columnName))
        return i;
    }
    return -1;
  }

  /**
   *  Used in setColumnsInfo()
   */
  class Column {
    String m_columnName = "";
    String m_columnType = "";
    public Column(String name, String type){
      m_columnName = name;
      m_columnType = type;
    }
  }

  public void setOrderByClause(String orderby) { m_orderByClause = orderby;}
  public String getOrderByClause() { return m_orderByClause;}
}
