/*
 * Holds the state of a stored-outline migration page: per-category counts of outlines not yet
 * migrated, search criteria and results, the migrate type with its inputs, and the report set by
 * SqlOutlines. The constructor checks the migrate privilege and, depending on the database version
 * comparison with 11.2, loads the category summary. searchOutlines appends category and name
 * conditions to the outline query, fetches up to 2000 rows into searchedOutlines, then filters
 * them in memory by SQL text into filteredOutlines. getSearchOutlines picks which list a
 * search-based migration uses, and the count and preview methods follow the same migrate-type
 * rules.
 */
package oracle.sysman.emo.perf.bean.storedoutlines;

import java.io.IOException;
import java.io.Reader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;

public class StoredOutlinesBean
{
  public final static String      BULK_MIGRATE                 = "bulkMigrate";
  
  public final static String      SEARCH_MIGRATE               = "searchMigrate";
  
  public final static String      SEARCH_ALL_MIGRATE           = "searchAllMigrate";
  
  /**
   * Row cap for both the summary and outline queries; the driver drops rows past this limit.
   */
  private final static int        MAX_ROWS                     = 2000;
  
  private final static String     CATEGORY                     = "category";
  
  private final static String     NAME                         = "name";
  
  /**
   * A category name with its count of not-migrated outlines, built only by getSummaryData.
   */
  public static class Category
  {
    private final String          name;
    private final Integer         outlineCount;
    
    private Category(String name, Integer outlineCount)
    {
      this.name = name;
      this.outlineCount = outlineCount;
    }
    
    public Integer getOutlineCount()
    {
      return outlineCount;
    }
    
    public String getName()
    {
      return name;
    }
  }
  
  /**
   * One row of the outline query; every field is final except the selected flag, which starts
   * false.
   */
  public static class Outline
  {
    private final String                name;
    private final String                sqlText;
    private final String                category;
    private final String                version;
    private final Boolean               used;
    private final Boolean               enabled;
    private final Date                  created;
    private final String                owner;
    private final String                signature;
    private final String                compatible;
    private final String                format;
    /**
     * Holds the SQL text as its single element, giving a one-item collection for display.
     */
    private final Vector                sqlDisplay = new Vector();
    private boolean                     selected;
    
    private Outline(String name, String owner, String category, Boolean used,
        Date created, String version, String sqlText, String signature, String compatible, Boolean enabled, String format)
    {
      this.name = name;
      this.owner = owner;
      this.category = category;
      this.used = used;
      this.created = created;
      this.version = version;
      this.sqlText = sqlText;
      this.signature = signature;
      this.compatible = compatible;
      this.enabled = enabled;
      this.format = format;
      this.sqlDisplay.add(this.sqlText);
      selected = false;
    }
    
    public String getName()
    {
      return name;
    }
    
    public String getSqlText()
    {
      return sqlText;
    }
    
    public String getCategory()
    {
      return category;
    }
    
    public String getVersion()
    {
      return version;
    }
    
    public Boolean getUsed()
    {
      return used;
    }
    
    public Boolean getEnabled()
    {
      return enabled;
    }
    
    public Date getCreated()
    {
      return created;
    }
    
    public void setSelected(boolean selected)
    {
      this.selected = selected;
    }
    
    public boolean isSelected()
    {
      return selected;
    }
    
    public String getOwner()
    {
      return owner;
    }
   
    public String getSignature()
    {
      return signature;
    }

    public String getCompatible()
    {
      return compatible;
    }

    public String getFormat()
    {
      return format;
    }
    
    public Vector getSqlDisplay()
    {
        return sqlDisplay;
    }
  }
  
  /**
   * Sum of the per-category counts; stays 0 when the summary is not loaded.
   */
  private int                       numOutlines;
  
  /**
   * Category name to Category, filled by getSummaryData; looked up to count a bulk migration of
   * one category.
   */
  private final Map           categories      = new HashMap();
  
  /**
   * Outlines matching the category and name criteria, before any SQL-text filtering.
   */
  private final List <Outline>      searchedOutlines = new ArrayList<Outline>();
  
  /**
   * Subset of searchedOutlines whose SQL text matches searchSql; rebuilt only when searchSql is
   * non-null.
   */
  private final List <Outline>      filteredOutlines = new ArrayList<Outline>();
  
  /**
   * Outlines chosen one by one; getSearchOutlines returns this list for every migrate type except
   * SEARCH_ALL_MIGRATE.
   */
  private final List <Outline>      selectedOutlines = new ArrayList<Outline>();
  
  private final EMConnection        connection;
  
  private String                    migrateReport;
  
  private Boolean                   hasMigratePriv;
  
  /**
   * Starts as bulk migration; SqlOutlines and the count and preview methods branch on this value.
   */
  private String                    migrateType     = BULK_MIGRATE;
  
  private String                    bulkAttribute;
  
  private String                    bulkValue;
  
  private String                    searchCategory;
  
  private String                    searchName;
  
  private String                    searchSql;
  
  public String getMigrateReport()
  {
    // Wraps the report in a pre element so its line breaks and spacing are kept when shown as
    // HTML.
    return "<pre>" + migrateReport + "</pre>";
  }
  
  public void setMigrateReport(String migrateReport)
  {
    this.migrateReport = migrateReport;
  }
  
  public void setMigrateType(String migrateType)
  {
    this.migrateType = migrateType;
  }
  
  public String getMigrateType()
  {
    return migrateType;
  }
  
  void setBulkAttribute(String bulkAttribute)
  {
    this.bulkAttribute = bulkAttribute;
  }
  
  public String getBulkAttribute()
  {
    return bulkAttribute;
  }
  
  void setBulkValue(String bulkValue)
  {
    this.bulkValue = bulkValue;
  }
  
  public String getBulkValue()
  {
    return bulkValue;
  }
  
  void setSearchCategory(String searchCategory)
  {
    this.searchCategory = searchCategory;
  }
  
  String getSearchCategory()
  {
    return searchCategory;
  }
  
  void setSearchName(String searchName)
  {
    this.searchName = searchName;
  }
  
  String getSearchName()
  {
    return searchName;
  }
  
  void setSearchSql(String searchSql)
  {
    this.searchSql = searchSql;
  }
  
  String getSearchSql()
  {
    return searchSql;
  }
  
  private final static String DB_112                     = "11.2";
  
  /**
   * Counts only outlines whose migrated column is NOT-MIGRATED, giving one row per category.
   */
  private final static String GET_OUTLINE_CATEGORY_COUNT = "select category, "
      + "count(*) numouts from dba_outlines "
      + " where upper(migrated) = 'NOT-MIGRATED' group by category";
  
  /**
   * Selects the fields of Outline for not-migrated outlines, with the signature as hex text under
   * the alias sig. The WHERE clause ends open so getCondition and NUM_ROWS_CONDITION can append
   * and-terms.
   */
  private final static String OUTLINES_QUERY             = "select name, owner, category, used, timestamp, version, "
      + "       sql_text, rawtohex(signature) sig, compatible, enabled, format  "
      + " from dba_outlines "
      + " where upper(migrated)='NOT-MIGRATED' ";
  
  private final static String INITIAL_ORDER              = " order by category desc, timestamp desc";
  
  public StoredOutlinesBean(EMConnection connection) throws SQLException
  {
    this.connection = connection;
    // The privilege flag is set whatever the database version, even when the summary is skipped.
    hasMigratePriv = SqlOutlines.hasMigrateOutlinePrivilege(connection);
    final String dbVersion = connection.getDBVersion();
    final int compareVersion = VersionUtil.compareVersion(dbVersion, DB_112);
    // Any comparison result other than -1 loads the summary; otherwise the category map stays
    // empty and numOutlines stays 0.
    if (compareVersion != -1)
      getSummaryData();
  }
  
  private void getSummaryData() throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    // Totals and map are reset first, so a repeated call does not add to earlier counts.
    numOutlines = 0;
    
    categories.clear();
    try
    {
      stmt = connection.prepareStatement(GET_OUTLINE_CATEGORY_COUNT);
      
      stmt.setMaxRows(MAX_ROWS);
      
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String name = rs.getString(CATEGORY);
        int numouts = rs.getInt("numouts");
        
        Category category = new Category(name, new Integer(numouts));
        categories.put(category.getName(), category);
        
        // Accumulates the same counts that go into the map, so numOutlines equals their sum.
        numOutlines += numouts;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * Turns a user pattern into a regex over the whole text: letters and digits stay, % becomes .*,
   * every other character is backslash-escaped, and the result is wrapped in .* so it works as a
   * contains test. For example, a%b. becomes .*a.*b\..*, and null returns null.
   */
  private static String escapeForRegex(String input)
  {
    if (input == null)
      return null;
    
    StringBuffer buffer = new StringBuffer(".*");
    for (int i = 0; i < input.length(); i++)
    {
      char c = input.charAt(i);
      if (Character.isLetterOrDigit(c))
        buffer.append(c);
      else if (c == '%')
        buffer.append(".*");
      else
      {
        buffer.append('\\');
        buffer.append(c);
      }
    }
    buffer.append(".*");
    return buffer.toString();
  }
  
  public void searchOutlines() throws SQLException, IOException
  {
    StringBuffer statementBuffer = new StringBuffer(OUTLINES_QUERY);
    statementBuffer.append(getCondition(CATEGORY, searchCategory));
    statementBuffer.append(getCondition(NAME, searchName));
    statementBuffer.append(INITIAL_ORDER);
    String sql = statementBuffer.toString();
    
    // Results go into the searchedOutlines field itself, which fetchOutlines clears first.
    List result = searchedOutlines;
    
    fetchOutlines(sql, result);
    
    // The SQL-text filter runs after the fetch, so filteredOutlines reflects the latest
    // searchedOutlines.
    if (searchSql != null)
      prepareFilteredOutlines();
  }
  
  /**
   * Runs sql, which must select the columns of OUTLINES_QUERY, and replaces the contents of result
   * with one Outline per row, up to MAX_ROWS.
   */
  private void fetchOutlines(String sql, List result) throws SQLException,
      IOException
  {
    result.clear();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      stmt = connection.prepareStatement(sql);
      
      stmt.setMaxRows(MAX_ROWS);
      
      rs = stmt.executeQuery();
      
      while (rs.next())
      {
        String name = rs.getString(NAME);
        String owner = rs.getString("owner");
        String category = rs.getString(CATEGORY);
        String usedStr = rs.getString("used");
        // Only USED, in any case, gives TRUE; enabled below follows the same rule with ENABLED.
        Boolean used = "USED".equals(usedStr.toUpperCase()) ? Boolean.TRUE
            : Boolean.FALSE;
        Timestamp created = rs.getTimestamp("timestamp");
        String version = rs.getString("version");
        
        Reader sqlTextStream = rs.getCharacterStream("sql_text");
        // longtype can only be used once.
        StringBuffer buffer = new StringBuffer();
        // Reads the stream one character at a time until -1, before any later column is fetched.
        for (int c = sqlTextStream.read(); c != -1; c = sqlTextStream.read())
        {
          buffer.append((char) c);
        }
        String sqlText = buffer.toString();
        
        String signature = rs.getString("sig");
        String compatible = rs.getString("compatible");
        String enabledStr = rs.getString("enabled");
        Boolean enabled = "ENABLED".equals(enabledStr.toUpperCase());
        String format = rs.getString("format");
        Outline outl = new Outline(name, owner, category, used, created,
            version, sqlText, signature, compatible, enabled, format);
        result.add(outl);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * A quoted searchSql such as "SELECT" is matched with case on the text between the quotes,
   * giving .*SELECT.*; unquoted text is matched ignoring case. DOTALL lets .* cross the line
   * breaks in multi-line SQL.
   */
  private void prepareFilteredOutlines()
  {
    filteredOutlines.clear();
    
    boolean matchExact = matchExact(searchSql);
    Pattern p;
    if (matchExact)
    {
      String valueStripDoubleQuotes = searchSql.substring(1,
          searchSql.length() - 1);
      String sqlTextRegex = escapeForRegex(valueStripDoubleQuotes);
      p = Pattern.compile(sqlTextRegex, Pattern.DOTALL);
    }
    else
    {
      String sqlTextRegex = escapeForRegex(searchSql);
      p = Pattern.compile(sqlTextRegex, Pattern.CASE_INSENSITIVE
          | Pattern.DOTALL);
    }
    
    Iterator iter = searchedOutlines.iterator();
    while (iter.hasNext())
    {
      Outline outl = (Outline) iter.next();
      Matcher m = p.matcher(outl.getSqlText());
      // matches() must cover the whole text, and the leading and trailing .* make that possible.
      boolean matchSql = m.matches();
      if (matchSql)
        filteredOutlines.add(outl);
    }
  }
  
  /**
   * True only for text of at least two characters that starts and ends with a double quote; a bare
   * pair of quotes counts and leaves an empty inner value.
   */
  private static boolean matchExact(String input)
  {
    if ((input == null) || (input.length() < 2))
      return false;
    
    if (input.charAt(0) == '\"'
        && input.charAt(input.length() - 1) == '\"')
      return true;
    
    return false;
  }
  
  /**
   * Returns an and-term for the outline query, or an empty string for a null or blank value. A
   * quoted value tests equality with the text between the quotes. Any other value tests a
   * case-insensitive prefix: name abc gives and upper(name) like 'ABC%', and a % typed by the user
   * also acts as a LIKE wildcard.
   */
  private static String getCondition(String column, String value)
  {
    if ((value == null) || (value.trim().length() == 0))
      return "";
    
    String columnEscaped = SqlUtil.escapeForSql(column);
    String valueEscaped = SqlUtil.escapeForSql(value);
    
    StringBuffer buffer = new StringBuffer(" and ");
    
    boolean matchExact = matchExact(value);
    if (matchExact)
    {
      String valueStripDoubleQuotes = valueEscaped.substring(1,
          valueEscaped.length() - 1);
      buffer.append(columnEscaped).append(" = '").append(valueStripDoubleQuotes).append("' ");
    }
    else
    {
      String valueUpper = valueEscaped.toUpperCase();
      buffer.append(" upper(").append(columnEscaped).append(") like '").append(valueUpper).append("%'");
    }
    
    return buffer.toString();
  }
  
  public Boolean hasMigratePrivilege()
  {
    return hasMigratePriv;
  }
  
  public EMConnection getConnection()
  {
    return connection;
  }
  
  Map getCategories()
  {
    return categories;
  }
  
  public int getNumCategories()
  {
    return categories.size();
  }
  
  public int getNumOutlines()
  {
    return numOutlines;
  }
  
  /**
   * Bulk ALL, or a category value missing from the map, counts every not-migrated outline, while a
   * known category returns its own count. Search types count whatever getSearchOutlines would
   * migrate.
   */
  public int getNumOutlinesForMigrate()
  {
    if (BULK_MIGRATE.equals(migrateType))
    {
      if (SqlOutlines.ALL.equals(bulkAttribute))
        return numOutlines;
      
      // find category outline count
      Category cat = (Category) categories.get(bulkValue);
      if (cat == null)
        return numOutlines;
      return cat.getOutlineCount().intValue();
    }
    else
      return getSearchOutlines().size();
  }
  
  /**
   * rownum < 11 limits the bulk preview to 10 rows, matching MAX_PREVIEW_ROWS.
   */
  private final static String NUM_ROWS_CONDITION = "   and rownum < 11";
  
  private final static int    MAX_PREVIEW_ROWS   = 10;
  
  /**
   * Returns up to 10 outlines to show before migrating. Bulk mode queries the database. Search
   * modes take the first entries of getSearchOutlines without another query.
   */
  List getPreviewOutlines() throws SQLException, IOException
  {
    List outlineSample = new ArrayList();
    
    if (BULK_MIGRATE.equals(migrateType))
    {
      StringBuffer statementBuffer = new StringBuffer(OUTLINES_QUERY);
      // The category condition is added only when the attribute is category; for ALL any
      // not-migrated outlines may appear.
      if (CATEGORY.equals(bulkAttribute))
        statementBuffer.append(getCondition(CATEGORY, bulkValue));
      statementBuffer.append(NUM_ROWS_CONDITION);
      String sql = statementBuffer.toString();
      
      fetchOutlines(sql, outlineSample);
    }
    else
    {
      // get outlineSample from searched collection
      Iterator it = getSearchOutlines().iterator();
      
      for (int count = 0; it.hasNext() && (count < MAX_PREVIEW_ROWS); count++)
      {
        Outline outl = (Outline) it.next();
        outlineSample.add(outl);
      }
    }
    
    return outlineSample;
  }
  
  /**
   * A null or blank searchSql means no SQL-text filter, so the unfiltered search results are used.
   */
  List getMatchingOutlines()
  {
    List source = searchedOutlines;
    
    if ((searchSql != null) && !"".equals(searchSql.trim()))
      source = filteredOutlines;
    
    return source;
  }
  
  List getSelectedOutlines()
  {
    return selectedOutlines;
  }
  
  /**
   * SEARCH_ALL_MIGRATE migrates every outline matching the search; every other type, BULK_MIGRATE
   * included, gets selectedOutlines.
   */
  List getSearchOutlines()
  {
    if (SEARCH_ALL_MIGRATE.equals(migrateType))
      return getMatchingOutlines();
    else
      return selectedOutlines;
  }
}
