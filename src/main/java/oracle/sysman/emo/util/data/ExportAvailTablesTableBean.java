/*
 * Lists the tables, or table partitions, that an export job could pick and hands that list to the
 * parent ExportBean, which also supplies messages, locale, database level, privilege and the
 * chosen users. filterAvailObjects runs one of several dictionary queries depending on privilege,
 * the filters, the database level and the object type, and stores each row as OWNER.TABLE or
 * OWNER.TABLE:PARTITION. If the privileged query is not run or fails, it falls back to a narrower
 * query and prefixes rows with the first selected user. getAvailTableTable then wraps that list in
 * UI data sources, which getDataAt and getAvailObjectNames read.
 */
package oracle.sysman.emo.util.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBJobObject;

import org.apache.log4j.Category;

public class ExportAvailTablesTableBean extends AvailTableBean
{
  /**
   * Shared logger for every instance; filterAvailObjects writes query failures to it with the full
   * exception.
   */
  private final static Category m_logger = Category.getInstance("em.jobs.datapump");
  /**
   * Search filters keep "" as the no-filter value and are stored upper-cased unless double-quoted.
   */
  private String m_userSearchFilter = "";
  private String m_tableSearchFilter = "";
  /**
   * Any value other than "TABLE" makes filterAvailObjects and getColumnNames work on partitions
   * instead of whole tables.
   */
  private String m_objectType = "TABLE"; 
  /**
   * Must be set through setParentBean before any method that delegates to the parent, or those
   * calls throw NullPointerException.
   */
  private ExportBean m_parentBean = null;
  /**
   * Built on first use by getComparator and kept for the life of the bean.
   */
  private TableComparator m_comparator = null;

  //
  // setParentBean
  //
  public void setParentBean(DBJobObject parentBean)
  {
    // The cast throws ClassCastException if the job object is not an ExportBean, so only export
    // jobs can own this bean.
    m_parentBean = (ExportBean)parentBean;
  }

  // 
  // getParentBean
  //
  public DBJobObject getParentBean()
  {
    return m_parentBean;
  }

  //
  // getString
  // Handle string translation
  //
  public String getString(String MsgID)
  {
    // Message lookup is entirely the parent's, so column headers follow the parent's resources.
    return m_parentBean.getString(MsgID);
  }

  //
  // setAvailObjects
  // Set the available table data in the ExportBean
  //
  public void setAvailObjects(Vector objects)
  {
    // The list is stored on the parent, not here, so getAvailTableTable reads back what this call
    // stored.
    m_parentBean.setAvailableTables(objects);
  }

  //getAvailObjects
  // Get the available table data from the ExportBean
  //
  public Vector getAvailObjects()
  {
    return m_parentBean.getAvailableTables();
  }

  public String getObjectType()
  {
    return m_objectType;    
  }

  public void setObjectType(String objectType)
  {
    // Null and "" both fall back to "TABLE", so the field is never empty.
    if(null == objectType || objectType.equals(""))
    {
      m_objectType = "TABLE";
    }
    else
    {
      m_objectType = objectType;
    }    
    return;    
  }
  // GetUserSearchFilter:
  //
  public String getUserSearchFilter()
  {
    return m_userSearchFilter;
  }

  // SetUserSearchFilter:
  //
  public void setUserSearchFilter(String searchFilter)
  {
    // A null filter is ignored and the previous value stays.
    if (null != searchFilter)
    {
      //
      // We don't uppercase quoted strings as they are case sensitive.
      if(!SearchKeyUtils.isDoubleQuoted(searchFilter))
      {
        // Upper-casing uses the parent's locale, so the result matches what the parent uses for
        // the other filter.
        searchFilter = searchFilter.toUpperCase(m_parentBean.getLocale());
      }
      m_userSearchFilter = searchFilter;
    }
  }

  // GetTableSearchFilter:
  //
  public String getTableSearchFilter()
  {
    return m_tableSearchFilter;
  }

  // SetTableSearchFilter:
  //
  public void setTableSearchFilter(String searchFilter)
  {
    // Same rule as the user filter: null keeps the old value, quoted text keeps its case.
    if (null != searchFilter)
    {
      //
      // We don't uppercase quoted strings as they are case sensitive.
      if(!SearchKeyUtils.isDoubleQuoted(searchFilter))
      {
        searchFilter = searchFilter.toUpperCase(m_parentBean.getLocale());
      }
      m_tableSearchFilter = searchFilter;
    }
  }

  public void clearSearchFilters()
  {
    // Resets to "", the value the filter fields start with.
    m_userSearchFilter = "";
    m_tableSearchFilter = "";
  }

  // FilterAvailObjects
  // 
  public String filterAvailObjects(Vector searchFilter, Vector selObjectNames, EMConnection conn) {
    // Passes false, so on a database reported as 10 or higher the owner is matched exactly.
    return filterAvailObjects(searchFilter, selObjectNames, conn, false);
  }
  /**
   * Returns null on success or the exception message on failure; in both cases the list gathered
   * so far is stored on the parent. bAlwaysCleanFilterString forces the older pattern-matching
   * path even when the database is 10 or higher.
   */
  public String filterAvailObjects(Vector searchFilter, Vector selObjectNames, EMConnection conn, boolean bAlwaysCleanFilterString) {
    String error = null;
    // A fresh vector on each call, so rows from a previous search never carry over.
    m_items = new Vector();
    String userFilter = "";
    String tableFilter = "";
    PreparedStatement stmt;
    ResultSet result;
    // Stays true while rows come from a query that returns the owner column; the fallback queries
    // clear it.
    boolean userNameInSQL = true;

    setShowTable(true);
    
    // Element 0 is the user filter and element 1 the table filter; with fewer than two elements
    // both local filters stay "" and mean "everything".
    if ((null != searchFilter) && (searchFilter.size() >= 2)) {
      boolean forSQL = true;

      // On this path the user filter becomes a LIKE pattern through convertSearchKey and is later
      // bound with "like ?".
      if(bAlwaysCleanFilterString || !m_parentBean.isDB10orHigher()) { 
        userFilter = SearchKeyUtils.convertSearchKey((String)searchFilter.elementAt(0));
      }
      else { // db version is based on 10g or higher
        userFilter = (String)searchFilter.elementAt(0);

        // On the 10-or-higher path the user filter is bound with "owner = ?", so it must already
        // match the stored name exactly: unquoted input is upper-cased and quoted input is used as
        // written, without its quotes.
        if(!SearchKeyUtils.isDoubleQuoted(userFilter)) {
          userFilter = userFilter.toUpperCase(m_parentBean.getLocale());
        }
        else {
          userFilter = SearchKeyUtils.stripDoubleQuotes(userFilter);
        }
      }
      // The table filter is always converted to a pattern, whatever the database level.
      tableFilter = SearchKeyUtils.convertSearchKey((String)searchFilter.elementAt(1));
    }
    else {
      // With no usable search vector, the stored filters are reset as well.
      setUserSearchFilter("");
      setTableSearchFilter("");
    }

    stmt = null;
    result = null;

    try {
      stmt = null;
      result = null;

      // Only privileged users query the dictionary views for every owner; others go straight to
      // the fallback below.
      if (m_parentBean.isPrivilegedUser()) {
        // An empty filter or "%" counts as no filter, so these branches skip the owner condition.
        if ((userFilter != null) && !(userFilter.equals("")) && !(userFilter.equals("%"))) {
          if ((tableFilter != null) && !(tableFilter.equals("")) && !(tableFilter.equals("%"))) {
            // Exact-owner queries; the partition form joins to the table view so that it can check
            // the table's dropped flag.
            if(!bAlwaysCleanFilterString && m_parentBean.isDB10orHigher()) { // db version is 10g or higher
              if(m_objectType.equals("TABLE")) {
                stmt = conn.prepareStatement(
                  ((m_parentBean.isDB10orHigher()) ?
                    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND owner = ? AND table_name like ? AND dropped = 'NO' ORDER BY owner, table_name" :
                    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND owner = ? AND table_name like ? ORDER BY owner, table_name"
                  ));
              }
              else {
                stmt = conn.prepareStatement(
                      ((m_parentBean.isDB10orHigher()) ?
                    "SELECT p.table_owner, p.table_name, p.partition_name FROM sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND p.table_owner = ? AND p.table_name like ? AND p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' ORDER BY p.table_owner, p.table_name, p.partition_name" :
                    "SELECT table_owner, table_name, partition_name FROM sys.dba_tab_partitions where table_owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND table_owner = ? AND table_name like ? ORDER BY table_owner, table_name, partition_name"
                  ));
              }
            }
            else { // db version is not 10g or higher
              // Pattern-owner queries. The database-level choice still matters here because
              // bAlwaysCleanFilterString can send a 10-or-higher database to this branch.
              if(m_objectType.equals("TABLE")) {
                stmt = conn.prepareStatement(
                      ((m_parentBean.isDB10orHigher()) ?
                    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND owner like ? AND table_name like ? AND dropped = 'NO' ORDER BY owner, table_name" :
                    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND owner like ? AND table_name like ? ORDER BY owner, table_name"
                  ));
              }
              else {
                stmt = conn.prepareStatement(
                      ((m_parentBean.isDB10orHigher()) ?
                    "SELECT p.table_owner, p.table_name, p.partition_name FROM sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND p.table_owner like ? AND p.table_name like ? AND p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' ORDER BY p.table_owner, p.table_name, p.partition_name" :
                    "SELECT table_owner, table_name, partition_name FROM sys.dba_tab_partitions where table_owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND table_owner like ? AND table_name like ? ORDER BY table_owner, table_name, partition_name"
                  ));
              }
            }

            // Bind order follows the placeholders: owner first, then table name.
            stmt.setString(1, userFilter);
            stmt.setString(2, tableFilter);
          }
          else {
            // Owner filter set but no table filter, so only one placeholder is bound.
            if(!bAlwaysCleanFilterString && m_parentBean.isDB10orHigher()) { // db version is 10g or higher
              if(m_objectType.equals("TABLE")) {
                stmt = conn.prepareStatement(
                      ((m_parentBean.isDB10orHigher()) ?
                    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND owner = ? AND dropped = 'NO' ORDER BY owner, table_name" :
                    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND owner = ? ORDER BY owner, table_name"
                  ));
              }
              else {
                stmt = conn.prepareStatement(
                      ((m_parentBean.isDB10orHigher()) ?
                    "SELECT p.table_owner, p.table_name, p.partition_name FROM sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND p.table_owner = ? AND p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' ORDER BY p.table_owner, p.table_name, p.partition_name" :
                    "SELECT table_owner, table_name, partition_name FROM sys.dba_tab_partitions where table_owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND table_owner = ? ORDER BY table_owner, table_name, partition_name"
                  ));
              }
            }
            else { // db version is not 10g or higher
              if(m_objectType.equals("TABLE")) {
                stmt = conn.prepareStatement(
                      ((m_parentBean.isDB10orHigher()) ?
                    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND owner like ? AND dropped = 'NO' ORDER BY owner, table_name" :
                    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND owner like ? ORDER BY owner, table_name"
                  ));
              }
              else {
                stmt = conn.prepareStatement(
                      ((m_parentBean.isDB10orHigher()) ?
                    "SELECT p.table_owner, p.table_name, p.partition_name FROM sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND p.table_owner like ? AND p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' ORDER BY p.table_owner, p.table_name, p.partition_name" :
                    "SELECT table_owner, table_name, partition_name FROM sys.dba_tab_partitions where table_owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND table_owner like ? ORDER BY table_owner, table_name, partition_name"
                  ));
              }
            }

            stmt.setString(1, userFilter);
          }
        }
        else {
          // No usable owner filter. Only the pattern path runs a query; the exact-owner path
          // refuses to list every owner.
          if(bAlwaysCleanFilterString || !m_parentBean.isDB10orHigher()) { // db version is not 10g or higher
            if ((tableFilter != null) && !(tableFilter.equals("")) && !(tableFilter.equals("%"))) {
              if(m_objectType.equals("TABLE")) {
                stmt = conn.prepareStatement(
                      ((m_parentBean.isDB10orHigher()) ?
                    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND table_name like ? AND dropped = 'NO' ORDER BY owner, table_name" :
                    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND table_name like ? ORDER BY owner, table_name"
                  ));
              }
              else {
                stmt = conn.prepareStatement(
                      ((m_parentBean.isDB10orHigher()) ?
                    "SELECT p.table_owner, p.table_name, p.partition_name FROM sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND p.table_name like ? AND p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' ORDER BY p.table_owner, p.table_name, p.partition_name" :
                    "SELECT table_owner, table_name, partition_name FROM sys.dba_tab_partitions where table_owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND table_name like ? ORDER BY table_owner, table_name, partition_name"
                  ));
              }

              // The table name is the only placeholder in both query forms above.
              stmt.setString(1, tableFilter);
            }
            else {
              // No filters at all: every table or partition outside the fixed list of excluded
              // schemas.
              if(m_objectType.equals("TABLE")) {
                stmt = conn.prepareStatement(
                      ((m_parentBean.isDB10orHigher()) ?
                    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') "+
                    "  AND dropped = 'NO' ORDER BY owner, table_name" :
                    "SELECT owner, table_name FROM sys.dba_tables where owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') ORDER BY owner, table_name"
                  ));
              }
              else {
                stmt = conn.prepareStatement(
                      ((m_parentBean.isDB10orHigher()) ?
                    "SELECT p.table_owner, p.table_name, p.partition_name FROM sys.dba_tab_partitions p, sys.dba_tables t where p.table_owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB')  AND p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' ORDER BY p.table_owner, p.table_name, p.partition_name" :
                    "SELECT table_owner, table_name, partition_name FROM sys.dba_tab_partitions where table_owner NOT IN  ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') ORDER BY table_owner, table_name, partition_name"
                  ));
              }
            }
          }
          else { // db version is 10g or higher
            // Stores the empty list and returns null at once, skipping the removal of selected
            // names and the reset of the UI data source done at the end of this method.
            setAvailObjects(m_items);
            return(error);
          }
        }
        // A failed privileged query is not reported; the statement is closed and result stays
        // null, so the fallback below runs instead.
        try {
          result = stmt.executeQuery();
        }
        catch (Exception e) {
          result = null;
          JDBCUtil.close(stmt, result);
          stmt = null;
        }
      }
      else {
        // Non-privileged users get the first selected user as their stored user filter; no query
        // runs here, so the fallback always runs for them.
        Vector users = m_parentBean.getSelectedUsers();
        if ((null != users) && (users.size() > 0)) {
          String selectedUser = (String)users.get(0);
          setUserSearchFilter(selectedUser);
        }
      }

      // Fallback queries return no owner column, so the owner is supplied later from the selected
      // users.
      if(result == null) {
        userNameInSQL = false;

        // Same empty-or-"%" rule as above: a real table filter gives one bound pattern, otherwise
        // no placeholder.
        if ((tableFilter != null) && !(tableFilter.equals("")) && !(tableFilter.equals("%"))) {
          if(m_objectType.equals("TABLE")) {
            stmt = conn.prepareStatement(
                  ((m_parentBean.isDB10orHigher()) ?
                "SELECT table_name FROM user_tables WHERE table_name like ? AND dropped = 'NO' ORDER BY table_name" :
                "SELECT table_name FROM user_tables WHERE table_name like ? ORDER BY table_name"
              ));
          }
          else {
            stmt = conn.prepareStatement(
                  ((m_parentBean.isDB10orHigher()) ?
                "SELECT p.table_name, p.partition_name FROM sys.dba_tab_partitions p, sys.dba_tables t where p.table_name like ? AND p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' ORDER BY p.table_name, p.partition_name" :
                "SELECT table_name, partition_name FROM sys.dba_tab_partitions where table_name like ? ORDER BY table_name, partition_name"
              ));
          }

          stmt.setString(1, tableFilter);
        }
        else {
          // The whole-table form has no ORDER BY, so its rows come in the order the database
          // returns them.
          if(m_objectType.equals("TABLE")) {
            stmt = conn.prepareStatement(
                  ((m_parentBean.isDB10orHigher()) ?
                "SELECT table_name FROM user_tables WHERE dropped = 'NO'" :
                "SELECT table_name FROM user_tables"
              ));
          }
          else {
            stmt = conn.prepareStatement(
                  ((m_parentBean.isDB10orHigher()) ?
                "SELECT p.table_name, p.partition_name FROM sys.dba_tab_partitions p, sys.dba_tables t WHERE p.table_owner = t.owner AND p.table_name = t.table_name AND t.dropped = 'NO' ORDER BY p.table_name, p.partition_name" :
                "SELECT table_name, partition_name FROM sys.dba_tab_partitions ORDER BY table_name, partition_name"
              ));
          }
        }

        result = stmt.executeQuery();
      }

      // Every row is turned into a single string; the first dot separates owner from name, and a
      // colon comes before the partition name.
      while (result.next()) {
        String usr;
        if(userNameInSQL==true)
        {
          if(m_objectType.equals("TABLE")) {
	          String userName = result.getString(1);
              String tableName = result.getString(2);
              // names that are not all upper case are quoted
              if (userName != (userName.toUpperCase()))
                  userName = "\"" + userName + "\"";
              if (tableName != (tableName.toUpperCase()))
                  tableName = "\"" + tableName + "\"";
	          usr = userName + "." + tableName;
          }
          else
          {
            // Partition rows take the owner, table and partition columns without the quoting
            // applied to table rows.
            usr = result.getString(1) + "." + result.getString(2) + ":" + result.getString(3);
          }
        }
        else
        {
          // If no user is selected the owner is "", so a row for EMP becomes ".EMP".
          String owner = "";
          Vector users = m_parentBean.getSelectedUsers();
          if ((null != users) && (users.size() > 0)) {
            owner = (String)users.get(0);
          }
          if(m_objectType.equals("TABLE")) {
              String user = result.getString(1);
              if (user != (user.toUpperCase()))
                  user = "\"" + user + "\"";

              usr = owner + "." + user;
          }
          else
          {
              usr = owner + "." + result.getString(1) + ":" + result.getString(2);
          }
        }
        // Only non-null strings are added to the list.
        if(null != usr)
        {
          m_items.addElement(usr);
        }
      }

      stmt.close();
    }
    catch (Exception e) {
      error = e.getMessage();
      m_logger.error("ExportAvailTablesTableBean:filterAvailObjects :", e);
    }
    finally {
      // Runs on success and on failure, so the statement and result set are released in both
      // cases.
      JDBCUtil.close(stmt, result);
    }

    //
    // Update the ExportBean about the new list of AVAIL objects
    setAvailObjects(m_items);

    // call parent's removeAvailObjectNames method to remove the selected table.
    removeAvailObjectNames(selObjectNames);

    //
    // Discard the old UI data source so that it will be re-built
    m_tableUIDataSource = null;

    // Before this return the list is stored on the parent, the names in selObjectNames are removed
    // from it, and the UI data source is cleared so that getAvailTableTable builds it again.
    return error;
  }

  // Column types for the SCHEMA and NAME columns
  public int getColumnType(int columnIndex) {
    // Columns 0 and 1 share one type code and columns 2 and 3 another; any other index gets the
    // first code.
    switch (columnIndex) {
      case 0:
      case 1:
        return 0;
      case 2:
      case 3:
        return 105;
      default:
        return 0;      
    }    
  }

  // Column names: SCHEMA and TABLE (or TABLE:PARTITION)
  public String []  getColumnNames() {
    // Four headers to match getColumnCount; columns 2 and 3 are left blank.
    String columnNames[] = new String[4];
    columnNames[0] = getString("SCHEMA");
    if(m_objectType.equals("TABLE")) {
      columnNames[1] = getString("TABLE");
    }
    else {
      // In partition mode the second header joins the two messages with ":" to match the row
      // format TABLE:PARTITION.
      columnNames[1] = getString("TABLE") + ":" + getString("PARTITION");
    }
    columnNames[2] = "";
    columnNames[3] = "";

    return columnNames;
  }

  public int getColumnCount() {
    // Must match the length of the array from getColumnNames.
    return 4;
  }

  // Lazily create the comparator used for sorting
  public Comparator getComparator() {
    if(m_comparator == null) {
      // Built with argument 0; later calls reuse the same instance.
      m_comparator = new TableComparator(0);
    }

    return(m_comparator);
  }

  // Split SCHEMA.NAME into its schema and name parts
  public Object getDataAt(Object data, int columnIndex) {
    String fullname = (String)data;
    String table = "";
    String user = "";

    // Splits at the first dot. "SCOTT.EMP" gives index 5, so column 0 or 2 returns "SCOTT" and
    // column 1 or 3 returns "EMP"; "SCOTT.EMP:P1" gives "EMP:P1" as the name.
    int index = fullname.indexOf(".");
    // A string with no dot, or one that starts with a dot, such as ".EMP", fails this test and is
    // returned whole for every column.
    if(index > 0)
    {
    user = fullname.substring(0,index);
    table = fullname.substring(index+1);
    if ((columnIndex == 0)||(columnIndex == 2)) {
        return user;
        }
    else if ((columnIndex == 1)||(columnIndex == 3)) {
        return table;
        }
    }

    //
    // This causes us to fall through returning the full name
    return fullname;
  }

  // Build SCHEMA.NAME for each of the given row indexes
  public Vector getAvailObjectNames(Vector rows) {
    // Each entry in rows is a row number held as a string; Integer.parseInt throws
    // NumberFormatException for anything else.
    Vector names = new Vector();
    AvailTableUIDataSource objectTable = getAvailTableTable();
    int numRows = objectTable.getRowCount();

    Enumeration e = rows.elements();
    while (e.hasMoreElements()) {
      String element = (String)e.nextElement();
      int index = Integer.parseInt(element);
      // Indexes at or past the row count are skipped, so rows "0" and "5" over a three-row table
      // give one name.
      if (index < numRows) {
        // Joins the owner and name columns back into OWNER.NAME, the form that filterAvailObjects
        // stores.
        String table = (String)objectTable.getDataAt(index, 0) + "." +
                            (String)objectTable.getDataAt(index, 1);
        names.addElement(table);
      }
    }

    return(names);
  }

  public AvailTableUIDataSource getAvailTableTable() {
    //
    // Get the data source for the Avail table list
    if (null == m_tableUIDataSource)
    {
      // The first call, or the first call after filterAvailObjects clears the UI source, builds
      // both data sources from the parent's list; later calls only reload the data into the
      // existing source.
      m_tableDataSource = new AvailTableDataSource(getAvailObjects(), this);
      m_tableUIDataSource = new AvailTableUIDataSource(m_tableDataSource);
    }
    else
    {
      //
      // Replace the data in the Data source
      m_tableDataSource.setTableData(getAvailObjects());
    }
    //
    // Return the populated data source
    return m_tableUIDataSource;
  }

}
