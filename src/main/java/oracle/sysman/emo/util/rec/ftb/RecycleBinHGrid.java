/*
 * Builds the tree behind a recycle bin grid: a root, one node per dropped table, and under a table
 * each dropped non-table object whose base object is that table. getTreeData runs either the user
 * or the DBA recycle bin query according to the view option, turns each row into a String[] that
 * createNode maps onto node keys and selection and undrop flags, and caches the tree in m_rootNode
 * with an okNode or errNode status. setPurgeDisabled stores a flag that createNode reads while
 * building and also walks an already built tree to recompute selection. Because the tree is
 * cached, the view option and purge flag must be set before the first getTreeData to shape the
 * first query.
 */
package oracle.sysman.emo.util.rec.ftb;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Grid representation of recycle bin.
 */

public class RecycleBinHGrid extends BaseHGrid {

  public static final String VIEW_USER_RECYCLE_BIN = "viewUserRecycleBin";
  public static final String VIEW_DBA_RECYCLE_BIN = "viewDBARecycleBin";

  // DB table columns
  private static final int OWNER_COL_IDX = 0;
  /**
   * These are positions in the String[] that getTreeData builds for createNode, with owner first;
   * they differ from the result-set column numbers, where owner is column 11.
   */
  private static final int ORIGINAL_NAME_COL_IDX = 1;
  private static final int OBJECT_TYPE_COL_IDX = 2;
  private static final int TABLESPACE_COL_IDX = 3;
  private static final int DROP_TIME_COL_IDX = 4;
  private static final int CREATE_TIME_COL_IDX = 5;
  private static final int SPACE_COL_IDX = 6;
  private static final int OBJECT_NAME_COL_IDX = 7;
  private static final int CAN_UNDROP_COL_IDX = 8;
  private static final int CAN_PURGE_COL_IDX = 9;

  private FlashbackObject m_object = null;
  private boolean m_purgeDisabled = false;
  private String m_viewOption = VIEW_USER_RECYCLE_BIN;
  private ResourceBundle m_recoveryBundle;

  public RecycleBinHGrid(FlashbackObject obj, ResourceBundle recoveryBundle) {
    m_object = obj;  
    this.m_recoveryBundle = recoveryBundle;
  }

  /**
   * @param info for the node
   * @param expandKey configure whether the node should be initally expanded or collapsed
   * @return a DictionaryData for <code>info</code>. Selection is disabled when the object
   *         cannot be purged; undrop is only allowed for tables that can be undropped.
   */
  protected DictionaryData createNode(String[] info, String expandKey) {
    // The uniqueID read below is never set in this method, so it has to come from the node the
    // base class builds.
    DictionaryData data = super.createNode(info, expandKey);
    if (info[OWNER_COL_IDX] != null)
      data.put("owner", info[OWNER_COL_IDX]);
    data.put("originalName", info[ORIGINAL_NAME_COL_IDX]);
    data.put("newName", info[ORIGINAL_NAME_COL_IDX]);
    if (info[OBJECT_TYPE_COL_IDX] != null)
      data.put("objectType", info[OBJECT_TYPE_COL_IDX]);
    if (info[TABLESPACE_COL_IDX] != null)
      data.put("tablespace", info[TABLESPACE_COL_IDX]);
    if (info[DROP_TIME_COL_IDX] != null)
      data.put("dropTime", info[DROP_TIME_COL_IDX]);
    if (info[CREATE_TIME_COL_IDX] != null)
      data.put("createTime", info[CREATE_TIME_COL_IDX]);
    if (info[SPACE_COL_IDX] != null)
      data.put("size", info[SPACE_COL_IDX]);
    if (info[OBJECT_NAME_COL_IDX] != null)
      data.put("objectName", info[OBJECT_NAME_COL_IDX]);
    if (info[CAN_UNDROP_COL_IDX] != null)
      data.put("canUndrop", info[CAN_UNDROP_COL_IDX]); 
    if (info[CAN_PURGE_COL_IDX] != null)
      data.put("canPurge", info[CAN_PURGE_COL_IDX]);
 
    // The event name joins "viewContent", "_" and the node's uniqueID, so a node with uniqueID 5
    // fires "viewContent_5" and each row's button raises its own event.
    StringBuffer eventName = new StringBuffer("viewContent");
    eventName.append("_");
    eventName.append(data.selectValue(null, "uniqueID"));
    data.put("viewContentEvent", eventName.toString());

    // Unlike the guarded puts above, object type and canPurge are dereferenced here, so callers
    // must pass them non-null; the root passes "" and "YES" or "NO".
    data.put("buttonDisabled", new Boolean(!info[OBJECT_TYPE_COL_IDX].equals("TABLE")));
    data.put("buttonRendered", new Boolean(info[OBJECT_TYPE_COL_IDX].equals("TABLE")));
    // Selection rule: canPurge "NO" always disables; with "YES", a non-table is disabled while
    // purge is disabled, and a table stays selectable; for example, an INDEX with canPurge "YES"
    // under purge disabled gets selectionDisabled true.
    if (info[CAN_PURGE_COL_IDX].equals("YES"))
    {
      if (getPurgeDisabled() && !info[OBJECT_TYPE_COL_IDX].equals("TABLE"))
      {
        data.put("selectionDisabled", new Boolean(true));
      }
      else
      {
        data.put("selectionDisabled", new Boolean(false));
      }
    } 
    else
    {
      data.put("selectionDisabled", new Boolean(true));
    }
    // Only a TABLE with can_undrop "YES" can be undropped, so the root, whose type is "", and
    // every dependent get cannotUndrop true.
    if (info[CAN_UNDROP_COL_IDX].equals("YES") && info[OBJECT_TYPE_COL_IDX].equals("TABLE"))
    {
      data.put("cannotUndrop", new Boolean(false));
    }
    else
    {
      data.put("cannotUndrop", new Boolean(true));
    }
    return data;
  }

  public boolean getPurgeDisabled()
  {
    return m_purgeDisabled;
  }

  /**
   * The stored flag feeds createNode for later builds, and the walk updates a tree that is already
   * built; before any build m_rootNode is null and the walk returns at once.
   */
  public void setPurgeDisabled(boolean disabled)
  {
    m_purgeDisabled = disabled;
    setPurgeDisabled(disabled, m_rootNode);  
  }

  /* recursive call */
  public void setPurgeDisabled(boolean disabled, DictionaryData parentNode)
  { 
    // Stops the recursion when there is no node, as before the tree is built.
    if (parentNode == null) return;
    // Every node must carry canPurge and objectType; the root's canPurge was fixed when it was
    // built, so toggling later applies that original value, and under disabled the root's "" type
    // disables it.
    boolean canPurge = ((String)parentNode.selectValue(null, "canPurge")).equals("YES");
    String objType = (String)parentNode.selectValue(null, "objectType");
    if (disabled)
    {
    
      if (!canPurge || !objType.equals("TABLE"))
      {
        parentNode.put("selectionDisabled", new Boolean(true));
      }
      else
      {
        parentNode.put("selectionDisabled", new Boolean(false));
      }
    }
    else
    {
      // When purge is enabled, only canPurge decides, matching the rule in createNode.
      parentNode.put("selectionDisabled", new Boolean(!canPurge));
    }
    // Children are read from the node's "nodes" entry, and getMax gives how many to visit.
    GenDataObjectList childList = (GenDataObjectList) parentNode.selectValue(null, "nodes");
    for (int i = 0; i < childList.getMax(); ++i)
    {
      DictionaryData childNode = (DictionaryData) childList.getItem(i);
      setPurgeDisabled(disabled, childNode);
    }
  }
  
  /**
   * Returns the cached tree without querying, so later calls see the first build even after
   * setViewOption.
   */
  public DataObject getTreeData() {
    if (m_rootNode != null)
      return m_rootNode;

    // Ten entries in info-array order: blank owner, a bundle label as name, blank type and other
    // fields, and canPurge "NO" while purge is disabled, otherwise "YES".
    String root[] = { "",  
                      m_recoveryBundle.getString("RECYCLE_BIN"),
                      "", "", "", "", "", "", "", 
                      (getPurgeDisabled() ? "NO" : "YES") };

    // root node is always expanded
    m_rootNode = createNode(root, "expanded");

    PreparedStatement stmt = null;
    ResultSet result = null;

    PreparedStatement dependsStmt = null;
    ResultSet dependsResult = null;
    
    // get tables 
    try {
      // Any option other than the user view selects the DBA query.
      String sql = m_viewOption.equals(VIEW_USER_RECYCLE_BIN) ?
                     FlashbackSQLList.getTablesFromUserRecycleBin :
                     FlashbackSQLList.getTablesFromDBARecycleBin;

      stmt = m_object.getTargetConnection().prepareStatement(sql);

      // Both queries take the table-name pattern as their first bind; only the DBA query has a
      // second bind, the owner.
      String t = m_object.getTempTableNameForSQL();
      stmt.setString(1, t);
      if (m_viewOption.equals(VIEW_DBA_RECYCLE_BIN)) {
        String schemaName = m_object.getTempSchemaNameForSQL();
        // A null or blank schema becomes "%", which matches every owner.
        stmt.setString(2, schemaName == null || schemaName.trim().length() == 0 ? "%" : schemaName);
      }

      result = stmt.executeQuery();

      while (result.next()) {

        // varies depending on whether this object has dependant objects or not
        DictionaryData tableNode = null;

        // Columns 1 to 10 have the same meaning in both table queries; names pass through
        // addQuoteIfNecessary before they are stored in the node.
        String tableName = FlashbackObject.addQuoteIfNecessary(result.getString(1));
        String objectType = result.getString(2);
        String tablespace = result.getString(3);
        String droptime = result.getString(4);
        String createtime = result.getString(5);
        String size = result.getString(6);
        String objectName = FlashbackObject.addQuoteIfNecessary(result.getString(7));
        String canUndrop = result.getString(8);
        String canPurge = result.getString(9);
        // base_object is read as an int because it is bound with setInt to find this table's
        // dependents.
        int baseObj = result.getInt(10);
        
        /* the user recycle bin has no owner column, so the owner is the
         * connected user; the dba recycle bin supplies the owner itself
         */
        String userName = m_object.getTargetUserName();
        // The connected user name is uppercased unless it is quoted, then quoted when needed,
        // giving the owner for user-view rows, which have no owner column.
        userName = FlashbackObject.toUpperCaseIfNoQuote(userName);
        userName = FlashbackObject.addQuoteIfNecessary(userName);
        String owner = m_viewOption.equals(VIEW_USER_RECYCLE_BIN) ?
                                                 userName :
                                                 result.getString(11);

        // Reusing sql is harmless because the table statement was already prepared from the
        // earlier text.
        sql = m_viewOption.equals(VIEW_USER_RECYCLE_BIN) ?
                FlashbackSQLList.getDependObjsFromUserRecycleBin :
                FlashbackSQLList.getDependObjsFromDBARecycleBin;

        // get any dependant objects
        dependsStmt = m_object.getTargetConnection().prepareStatement(sql);

        // get all dependent objects 
        dependsStmt.setInt(1, baseObj);

        // One dependent query runs for each table row.
        dependsResult = dependsStmt.executeQuery();

        // create node with dependants
        while (dependsResult.next()) {

          // The table node is created on the first dependent row as "collapsed" so it can be
          // expanded; a table with no dependents is created after the loop as "no".
          if (tableNode == null) {
            String table[] = { owner,
                               tableName,
                               objectType,
                               tablespace,
                               droptime,
                               createtime,
                               size,
                               objectName,
                               canUndrop,
                               canPurge };

            tableNode = createNode(table, "collapsed");
          }

          String dependOriginalName = FlashbackObject.addQuoteIfNecessary(dependsResult.getString(1));
          String dependPartitionName = dependsResult.getString(2);
          // A non-blank partition name is appended after a dot, so original name SALES with
          // partition P1 shows as SALES.P1.
          if (dependPartitionName != null && dependPartitionName.trim().length() != 0) {
            dependOriginalName +="." + dependPartitionName;
          }
          String dependObjectType = dependsResult.getString(3);
          String dependTablespace = dependsResult.getString(4);
          String dependDroptime = dependsResult.getString(5);
          String dependCreatetime = dependsResult.getString(6);
          String dependSize = dependsResult.getString(7);
          String dependObjectName = FlashbackObject.addQuoteIfNecessary(dependsResult.getString(8));
          String dependCanUndrop = dependsResult.getString(9);
          String dependCanPurge= dependsResult.getString(10);
          // In the DBA view the dependent's owner is column 11 of the dependent query.
          String dependOwner = m_viewOption.equals(VIEW_USER_RECYCLE_BIN) ?
                                                 userName :
                                                 dependsResult.getString(11);

          String depend[] = { dependOwner,
                              dependOriginalName,
                              dependObjectType,
                              dependTablespace,
                              dependDroptime,
                              dependCreatetime,
                              dependSize,
                              dependObjectName,
                              dependCanUndrop,
                              dependCanPurge };

          // Dependents are collapsed leaves; no rows are added beneath them.
          DictionaryData dependNode = createNode(depend, "collapsed");
          addChildToParent(tableNode, dependNode);
        } // while dependents
        // Closing per table keeps only one dependent statement open at a time.
        JDBCUtil.close(dependsStmt, dependsResult);

        // no dependants, just create a node
        if (tableNode == null) {
          String table[] = { owner, 
                             tableName,
                             objectType,
                             tablespace, 
                             droptime,
                             createtime,
                             size,
                             objectName,
                             canUndrop, 
                             canPurge };

          // "no" marks a table without dependents as a leaf.
          tableNode = createNode(table, "no");
        }

        // add this table node to root
        addChildToParent(m_rootNode, tableNode);

      } // while tables

      // The same close also runs in finally, on success and on failure alike.
      JDBCUtil.close(stmt, result);

      // Status for the grid: "okNode" after all rows are added, "errNode" on a SQLException.
      m_nodeValue = "okNode";

    } // try
    catch (SQLException e) {
      // On failure the root stays cached with any nodes added before the error, so later calls
      // return that partial tree and the message stays in m_errMsg.
      StringBuffer msg = new StringBuffer();
      msg.append(e.getMessage());

      logStackTrace(e);
      m_nodeValue = "errNode";
      m_errMsg = msg.toString();
    }
    finally {
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(dependsStmt, dependsResult);
    }

    return m_rootNode;
  }

  /**
   * Seven headers in display order; they pair one for one with the seven entries of
   * getColumnFormats.
   */
  public GenDataObjectList getColumnHeaderData() {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = null;

    column = new DictionaryData();
    column.put("headerName", m_recoveryBundle.getString("SCHEMA_COL"));
    list.addItem(column);
    column = new DictionaryData();
    column.put("headerName", m_recoveryBundle.getString("OBJ_TYPE_COL"));
    list.addItem(column);
    column = new DictionaryData();
    column.put("headerName", m_recoveryBundle.getString("TABLESPACE_COL"));
    list.addItem(column);
    column = new DictionaryData();
    column.put("headerName", m_recoveryBundle.getString("DROP_TIME_COL"));
    list.addItem(column);
    column = new DictionaryData();
    column.put("headerName", m_recoveryBundle.getString("CREATE_TIME_COL"));
    list.addItem(column);
    column = new DictionaryData();
    column.put("headerName", m_recoveryBundle.getString("SIZE_COL"));
    list.addItem(column);
    column = new DictionaryData();
    column.put("headerName", m_recoveryBundle.getString("OPERATION_COL2"));
    list.addItem(column);

    return list;
  }

  /**
   * Widths add to 80%: 20% for the first column and 10% for each of the other six; the last column
   * shows icon buttons.
   */
  public GenDataObjectList getColumnFormats() {

    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = null;

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    column.put("width", "10%");
    list.addItem(column);

    return list;
  }

  public String getViewOption() {
    return m_viewOption;
  }

  /**
   * Changing the option does not clear the cached tree, so it only affects a tree built after this
   * call.
   */
  public void setViewOption(String option) {
    m_viewOption = option;
  }

  /**
   * Finds the node by uniqueID from the root; returns null when no node matches or the node has no
   * owner entry.
   */
  public String getOwnerByUniqueID(String uniqueID) {
    DictionaryData obj = getDataObject(uniqueID, getRootNode());
    return (obj == null ? null : (String)obj.selectValue(null, "owner"));
  }

  /**
   * The returned name is in the form addQuoteIfNecessary produced when the node was built.
   */
  public String getObjectNameByUniqueID(String uniqueID) {
    DictionaryData obj = getDataObject(uniqueID, getRootNode());
    return (obj == null ? null : (String)obj.selectValue(null, "objectName"));
  }

  private static Category s_log = Category.getInstance("em.util.rec");

  /**
   * Writes the whole stack trace as one error entry in the "em.util.rec" log.
   */
  public static final void logStackTrace(Throwable t) {
  	StringWriter stack = new StringWriter(1000);
  	PrintWriter pw = new PrintWriter(stack);
  	t.printStackTrace(pw);
  	s_log.error(stack.toString());
  }


}
