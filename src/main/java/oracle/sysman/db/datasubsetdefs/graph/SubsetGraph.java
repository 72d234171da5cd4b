/*
 * Keeps a subset dependency graph for one subset definition and target, and applies subset rules
 * to it. Graph nodes are first filled with table statistics. Each rule then gets an estimate of
 * how many rows its table keeps, and that estimate is pushed along foreign-key edges to parent and
 * child tables. Estimates come from EXPLAIN PLAN cardinality on the target connection, with a
 * stored edge factor as fallback. Graph, impact, application-size and processing-chain rows are
 * all written on the repository connection. The recursive traversals share state held in fields
 * (the current parent and child clauses, a visited-flag map, a step counter and a buffer of chain
 * rows), so an instance handles one rule at a time.
 */
package oracle.sysman.db.datasubsetdefs.graph;

import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.datasubsetdefs.SubsetPojoUtil;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Uses two connections: m_reposConn reads and writes the DB_DSG_* and DB_DSM_* repository tables
 * and packages. m_dbConn is used only for dictionary views, EXPLAIN PLAN and validation queries
 * against the target database.
 */
public class SubsetGraph
{
  /**
   * These are bit flags stored per table in m_edgesMap, and both can be set at once. For example,
   * a table whose parents and children were both visited in the current traversal holds the value
   * 1 | 2 = 3.
   */
  public static final int FLG_PARENTS_PROCESSED = 1;
  public static final int FLG_CHILDREN_PROCESSED = 2;
  /**
   * This divisor turns adjusted row count times average row size into the size added to the
   * application rows. For example, 2048 rows of size 512 add 1.0.
   */
  public static final int SUBSET_SIZE_UNIT = 1024*1024;
  
  private static final Logger s_log = 
    Logger.getLogger(SubsetGraph.class);

  /**
   * m_dsmId and m_targetGuid are bound into nearly every repository query, and they pick out the
   * subset definition and target whose graph rows are read and written. m_admId is passed only to
   * populate_graph.
   */
  private int m_admId  = -1;
  private int m_dsmId  = -1;
  /**
   * m_stepId numbers the processing-chain rows of one rule. addRule resets it to 0, so the root
   * table gets step 1 and each parent or child visited afterwards takes the next number through
   * ++m_stepId.
   */
  private int m_stepId = -1;
  private int m_childStepId = -1;
  /**
   * This rule id is stamped on every buffered chain row and passed to popu_chain_tbl. addRule sets
   * it, and so does the additional-child branch of applyRuleToChildren, which runs without
   * addRule.
   */
  private int m_currRuleId = -1;
  private int m_countChildIterations = 0;
  private String m_targetGuid = null;
  
  private Connection m_reposConn = null;
  private Connection m_dbConn    = null;
  /**
   * When true, the traversals change in three ways. A parent also pulls its other children (the
   * siblings). Children whose table name equals the rule's table name are skipped. Children do not
   * walk back to their own parents.
   */
  public boolean global_rule   = false;

  /**
   * startTransaction records the savepoint and the previous auto-commit mode. Commit and rollback
   * restore them. m_hasActiveTransaction stops a second start while one transaction is open.
   */
  private Savepoint m_reposSavepoint  = null;
  private boolean   m_reposAutoCommit = false;
  private boolean   m_hasActiveTransaction = false;

  /**
   * Maps a quoted "schema"."table" key to its FLG_ bits for one traversal. The map is created
   * lazily and cleared by resetEdges at the start of each top-level traversal and after each
   * top-level edge.
   */
  private Hashtable<String,Integer> m_edgesMap = null;
  /**
   * These SQL fragments are handed down the recursion. m_parentClause is either a predicate on, or
   * a FROM source for, the rows kept so far. m_childClause is a parenthesised subquery of those
   * rows. Both traversals save and restore them around every edge.
   */
  private String    m_parentClause    = null;
  private String    m_childClause     = null;
  /**
   * Collects the chain rows of one rule. insertIntoProcessingChainTable writes them in batches and
   * then replaces the list with a new one.
   */
  ArrayList<DSGProcessingChain> m_processingChainList = null;
  
  /**
   * This field is never reassigned in this class. As a result, applyRuleToChildren always excludes
   * the edge back to the parent whenever it is given a non-null parent.
   */
  private boolean   m_exParent = true;
  /**
   * Caches key id to ordered column names. getColumns fills it in one query for all keys of this
   * subset and target.
   */
  private HashMap   m_colsMap  = new HashMap();
  /**
   * Sets how many chain rows are added between executeBatch calls in
   * insertIntoProcessingChainTable.
   */
  static final int   BATCH_SIZE = 10000;
  
  /**
   * constructor
   */
  public SubsetGraph(int admId, int dsmId, String targetGuid, Connection reposConn, Connection dbConn)
  {
    m_admId       = admId;
    m_dsmId       = dsmId;
    m_targetGuid  = targetGuid;
    m_reposConn   = reposConn;
    m_dbConn      = dbConn;
    // The chain buffer must exist from construction, because populateSubsetDiagnostics adds to it
    // without checking for null.
    m_processingChainList = new ArrayList<DSGProcessingChain>();
  }

  /**
   * initializes the model graph and all related data
   * @throws SQLException
   */
  public void initialize()
    throws SQLException
  {
    // Runs four repository steps in this order: build the graph, read target statistics for the
    // nodes now in DB_DSG_NODE, update average weight factors, then roll up application data. Any
    // SQLException stops the remaining steps.
    initModel();
    collectTableStats();
    updateAWF();
    rollupAppStats();
  }

  /**
   * creates the model graph in model mngt repository
   * @throws SQLException
   */
  public void initModel()
    throws SQLException
  {
    CallableStatement  stmt = null;

    try
    {
      // Graph creation is delegated to the repository package. The binds are the target guid,
      // m_admId and m_dsmId, in that order.
      stmt = m_reposConn.prepareCall(
                "BEGIN DB_DSG.populate_graph(?, ?, ?); END;");
      stmt.setString(1, m_targetGuid);
      stmt.setInt(2, m_admId);
      stmt.setInt(3, m_dsmId);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * collects table statistics 
   * @throws SQLException
   */
  public void collectTableStats()
    throws SQLException
  {
    PreparedStatement  nodeStmt = null, tblStmt = null, consStmt = null;
    CallableStatement  cStmt    = null;
    ResultSet          nodeRs   = null, tblRs   = null, consRs   = null;

    try
    {
      // Each node of this subset is looked up in the target dictionary, and its statistics and
      // primary-key name are written back through update_node. The four statements are prepared
      // once and re-bound for every node.
      nodeStmt = m_reposConn.prepareStatement(
        "SELECT schema_name, table_name, table_id "+
          "FROM DB_DSG_NODE WHERE dsm_id=? and tgt_id=?");
       
      tblStmt   = m_dbConn.prepareStatement(
        "SELECT num_rows, avg_row_len, iot_type "+
          "FROM DBA_TABLES WHERE owner=? and table_name=?");
       
      consStmt = m_dbConn.prepareStatement(
        "SELECT constraint_name FROM DBA_CONSTRAINTS "+
          "WHERE owner=? and table_name=? and constraint_type='P'");
       
      cStmt = m_reposConn.prepareCall(
        "BEGIN DB_DSG.update_node(?, ?, ?, ?, ?, ?, ?); END;");
        
      nodeStmt.setInt(1, m_dsmId);
      nodeStmt.setString(2, m_targetGuid);
      nodeRs = nodeStmt.executeQuery();

      String schema = null;
      String table  = null;
      int    tableId = -1;
      
      while (nodeRs.next())
      {
        schema  = nodeRs.getString(1);
        table   = nodeRs.getString(2);
        tableId = nodeRs.getInt(3);
        
        long   nRows      = 0;
        int    avgRownLen = 0;
        String iotType    = null;
        String pkName     = null;

        tblStmt.clearParameters();
        tblStmt.setString(1, schema);
        tblStmt.setString(2, table);
        tblRs = tblStmt.executeQuery();
        
        // A table missing from DBA_TABLES keeps 0 rows, 0 length and a null IOT flag. Otherwise
        // the IOT type becomes Y when it is exactly IOT and N for any other value, including null.
        if (tblRs.next())
        {
          nRows      = tblRs.getLong(1);
          avgRownLen = tblRs.getInt(2);
          iotType    = tblRs.getString(3);
          
          if ("IOT".equals(iotType))
            iotType = "Y";
          else
            iotType = "N";
        }
        // The per-node result sets are closed inside the loop because the same statements are
        // executed again for the next node. The finally block only closes whatever an exception
        // left open.
        JDBCUtil.close(tblRs);

        consStmt.clearParameters();
        consStmt.setString(1, schema);
        consStmt.setString(2, table);
        consRs = consStmt.executeQuery();
        
        // Only the first primary-key constraint row is read. A table with none sends SQL NULL as
        // parameter 4.
        if (consRs.next())
          pkName = consRs.getString(1);

        JDBCUtil.close(consRs);
        
        cStmt.clearParameters();
        cStmt.setString(1, m_targetGuid);
        cStmt.setInt(2, m_dsmId);
        cStmt.setInt(3, tableId);
        
        if (pkName != null)
          cStmt.setString(4, pkName);
        else
          cStmt.setNull(4, java.sql.Types.VARCHAR);
        
        cStmt.setString(5, iotType);
        cStmt.setLong(6, nRows);
        cStmt.setInt(7, avgRownLen);
        cStmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(nodeStmt, nodeRs);
      JDBCUtil.close(tblStmt,  tblRs);
      JDBCUtil.close(consStmt, consRs);
      JDBCUtil.close(cStmt);
    }
  }

  /**
   * updates average weight factors for application
   * @throws SQLException 
   */
  public void updateAWF()
    throws SQLException
  {
    PreparedStatement stmt = null;

    try
    {
      // This anonymous block takes only IN binds, so a PreparedStatement is enough. It binds the
      // target guid and then the subset id, which is the same order used by rollup_app_data and
      // reset_graph.
      stmt = m_reposConn.prepareStatement(
        "BEGIN DB_DSG.update_awf(?, ?); END;");

      stmt.setString(1, m_targetGuid);
      stmt.setInt(2, m_dsmId);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * rollup application statistics
   * @throws SQLException 
   */
  public void rollupAppStats()
    throws SQLException
  {
    CallableStatement stmt = null;

    try
    {
      stmt = m_reposConn.prepareCall(
        "BEGIN DB_DSG.rollup_app_data(?, ?); END;");

      stmt.setString(1, m_targetGuid);
      stmt.setInt(2, m_dsmId);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * resets db_dsg_impact and db_dsg_node related to current model
   * @throws SQLException 
   */
  public void reset()
    throws SQLException
  {
    CallableStatement stmt = null;

    try
    {
      // Clears the node and impact data of this subset's graph through reset_graph. Unlike remove,
      // it leaves the graph itself in place.
      stmt = m_reposConn.prepareCall(
        "BEGIN DB_DSG.reset_graph(?, ?); END;");
      stmt.setString(1, m_targetGuid);
      stmt.setInt(2, m_dsmId);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * deletes the graph rules of a subset rule and adds them again
   * @param rule
   * @throws SQLException 
   */
  public void updateRule(SubsetRule rule)
    throws SQLException
  {
    // The schema is taken from the node that currently carries this rule id. If no node has the
    // rule, nothing is deleted or re-added, and the rule object is not changed.
    String qry = 
      "select schema_name "+
        "from db_dsg_node "+
          "where dsm_id = ? "+
          "and tgt_id = ? "+
          "and rule_id = ?";

    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    String schemaName = null;

    try
    {
      stmt = m_reposConn.prepareStatement(qry);
      stmt.setInt(1, m_dsmId);
      stmt.setString(2, m_targetGuid);
      stmt.setInt(3, rule.getRuleId());
      rs   = stmt.executeQuery();

      if (rs.next())
      {
        schemaName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);    
    }
    
    if (schemaName != null)
    {
      rule.setSchemaName(schemaName);
      
      // The rule is re-added only after its old graph and chain rows were deleted and committed.
      // deleteGraphRule returns false for ids of 0 or below, and after a delete that failed and
      // was rolled back.
      if (deleteGraphRule(rule.getRuleId()))    
        addGraphRule(rule);
    }
  }

  /**
   * deletes the graph rule
   * @param ruleId
   * @throws SQLException 
   */
  public boolean deleteGraphRule(int ruleId)
    throws SQLException
  {
    try
    {
      // Ids of 0 and below return false before any transaction is started or touched.
      if (ruleId <= 0)
        return false;
      
      // If the caller already opened a transaction, this method works inside it, but it still
      // commits at the end, which ends the caller's transaction as well.
      if (!m_hasActiveTransaction)
        startTransaction();
        
      deleteRule(ruleId);
     
      commitTransaction();
      return true;
    }
    catch (Exception e)
    {
      // Any exception, not only SQLException, is logged, rolled back to the savepoint and reported
      // as false instead of being thrown.
      s_log.severe("Exception in Re-Processing of rules with scope Ancestors and Descendants: ", e);
      rollbackTransaction();
      return false;
    }
  }

  /**
   * adds a rule to graph
   * @param rule
   * @throws SQLException 
   */
  public void addGraphRule(SubsetRule rule)
    throws SQLException
  {
    try
    {
      // Must be entered with no active transaction, because startTransaction throws otherwise. The
      // catch then rolls back to the savepoint of the transaction that was already open.
      startTransaction();
      addRule(rule); 
      commitTransaction();
    }
    catch (Exception e)
    {
      // Failures are logged and rolled back to the savepoint, and the method returns normally
      // without rethrowing.
      s_log.severe("Exception in Re-Processing of rules with scope Ancestors and Descendants: ", e);
      rollbackTransaction();
    }
  }

  /**
   * adds subset rule to represent a single table, all tables of an
   * application, or all tables of given type
   * 
   * @param rule      the rule; its type decides whether it applies to one
   *                  table, to all tables of an application, to the tables
   *                  of a type or to all selected applications
   */
  public void addRule(SubsetRule rule)
    throws SQLException, SubsetException
  {
    // Resets the per-rule counters, so step numbering restarts at 1 and every chain row buffered
    // for this rule carries its id. m_stepId is shared with the traversals this call starts.
    rule.dump(); 
   
    m_stepId      = 0;
    m_childStepId = -1;
    m_currRuleId = rule.getRuleId();

    SubsetRule.RuleType type = rule.getRuleType();

    // APPLICATION_RULE and TABLE_TYPE_RULE both go to addBulkRule, which tells them apart by rule
    // type. Any other type adds nothing and returns without error.
    switch (type)
    {
    // add all tables in the application
    case GLOBAL_RULE :
      addGlobalRule(rule);
      break;
      // add table or all tables in the application
    case APPLICATION_RULE :
    case TABLE_TYPE_RULE :
      addBulkRule(rule);
      break;

      // add single table
    case TABLE_RULE :
      // Only explicit table rules with a non-empty where clause, and a subset type other than
      // ALL_ROWS or SOME_ROWS, are checked against the target before they are applied.
      if (rule.getSubsetType() != SubsetRule.SubsetType.ALL_ROWS &&
          rule.getSubsetType() != SubsetRule.SubsetType.SOME_ROWS && 
          rule.getWhereClause() !=null && rule.getWhereClause().length() >0 )
        validateTableRule(rule);

      // Passing isImplicit false makes addTableRule require TABLE_RULE and throw RULE_EXISTS when
      // the table already carries a rule.
      addTableRule(rule, false);
      break;

    default :
      break;

    }
  }

  /**
   * get the list of tables for all applications and add the rules
   * 
   * @param rule the global rule
   */
  private void addGlobalRule(SubsetRule rule)
    throws SQLException, SubsetException
  {
    // Runs addBulkRule once for each selected application and schema. The same rule object is
    // reused with its schema and application name overwritten each time, so afterwards it holds
    // the values of the last row read.
    String qry =
      "select appl_short_name ,schema_name "+
        "from db_dsg_apps "+
        "where dsm_id = ? and tgt_id = ? and is_selected='Y'";

    PreparedStatement  stmt = null;
    ResultSet          rs = null;

    String schemaName = null; 
    String applShortName = null; 

    try {
      stmt = m_reposConn.prepareStatement(qry);
      stmt.setInt(1, m_dsmId);
      stmt.setString(2, m_targetGuid);
      rs = stmt.executeQuery();
      String tableName = null;
      while (rs.next()) {
        applShortName = rs.getString(1);
        schemaName = rs.getString(2);

        s_log.fine("global rule, Processing app: " + applShortName +
                   ",schema:" + schemaName);

        // addBulkRule reads the schema and application name from the rule object, so they must be
        // set before the call.
        rule.setSchemaName(schemaName);
        rule.setAppShortName(applShortName);
        addBulkRule(rule);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }  

  /**
   * adds bulk rule - all tables in the application or tables of same type
   * 
   * @param rule      the application, table type or global rule
   */
  private void addBulkRule(SubsetRule rule)
    throws SQLException, SubsetException
  {
    // Lists the node tables of one application and schema, optionally filtered by table type. The
    // rule is applied to each table as an implicit table rule, and tables that already have a rule
    // are skipped by addTableRule.
    String appShortName = rule.getAppShortName();
    String schemaName   = rule.getSchemaName();
    String tableType    = rule.getTableType();
    
    String qry =
      "select table_name from db_dsg_node "+
        "where  dsm_id = ? and tgt_id = ? and  appl_short_name = ? and schema_name = ? ";
    	
    // add type parameter for 'type' subsets
    if (rule.getRuleType() == SubsetRule.RuleType.TABLE_TYPE_RULE && tableType != null)
      qry += " and table_type = ?";
      
    PreparedStatement  stmt = null;
    ResultSet          rs   = null;
      
    try
    {
      stmt = m_reposConn.prepareStatement(qry);
      stmt.setInt(1, m_dsmId);
      stmt.setString(2, m_targetGuid);
      stmt.setString(3, appShortName);
      stmt.setString(4, schemaName);
      
      // Parameter 5 exists only when the type filter was appended to the SQL above. The two
      // conditions must stay identical, or the number of binds will not match the statement.
      if (rule.getRuleType() == SubsetRule.RuleType.TABLE_TYPE_RULE && tableType != null)
        stmt.setString(5, tableType);
      
      rs = stmt.executeQuery();
      String tableName = null;
      
      while (rs.next())
      {
        tableName = rs.getString(1);
        s_log.fine("bulk rule, include all from "+ schemaName+"."+tableName);
        // The table name is written into the shared rule object for each row, because addTableRule
        // reads the table name from the rule.
        rule.setTableName(tableName);
        addTableRule(rule, true);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);    
    }
    
    //update app
    if (rule.getRuleType() != SubsetRule.RuleType.TABLE_TYPE_RULE)
    {
      // Table-type rules leave the application row alone. Application and global rules record
      // their rule id on db_dsg_apps, and set is_include_all to Y only for ALL_ROWS.
      qry = "update db_dsg_apps "+
              "set is_include_all = ?, rule_id = ? "+
              "where dsm_id = ? "+
                "  and tgt_id = ? "+
                "  and appl_short_name = ? "+
                "  and schema_name = ? ";

      try
      {
        stmt = m_reposConn.prepareStatement(qry);
        stmt.setString(1, rule.getSubsetType() ==
                            SubsetRule.SubsetType.ALL_ROWS ? "Y" : "N");
        stmt.setInt(2, rule.getRuleId());
        stmt.setInt(3, m_dsmId);
        stmt.setString(4, m_targetGuid);
        stmt.setString(5, appShortName);
        stmt.setString(6, schemaName);
        stmt.execute();
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
  }  
  
  /**
   * get list of rules for current subset 
   */
  public List<SubsetRule> getRuleList()
  throws SQLException{
    // Passing null leaves out the rule-id filter, so every rule of the subset is returned.
    return getRuleList(null);
  }
    
  /**
   *  get list of rules for current subset and specified ruleid
   */
  public List<SubsetRule> getRuleList(Integer ruleId)
    throws SQLException
  {
    List<SubsetRule> subsetRules = new ArrayList<SubsetRule>();
    // The join with db_dsm_defs keeps only rules whose subset definition row still exists.
    String query = "SELECT rules.rule_id,rules.rule_type,rules.rule_scope,rules.appl_short_name," +
      "rules.table_type,rules.table_name,rules.table_rule_type,rules.row_percent, "+
      "rules.clause,rules.cl_row_percent, rules.pclause, rules.spclause "+
      	"FROM db_dsm_rules rules,db_dsm_defs defs WHERE defs.dsm_id = rules.dsm_id and rules.dsm_id = ? ";

    Clob pclob = null;
    Clob spclob = null;
    

    // The extra filter and its bind at index 2 are added under the same null check, so the
    // statement and its binds stay in step.
    if (ruleId != null) {
      query += " and rules.rule_id = ? ";
    }
    
    PreparedStatement  stmt = null;
    ResultSet  rs = null;
      
    try
    {
      stmt = m_reposConn.prepareStatement(query);
      stmt.setInt(1, m_dsmId);
      if (ruleId != null)
      {
        stmt.setInt(2, ruleId);
      }
      
      rs = stmt.executeQuery();
      
      while (rs.next())
      {
    	 SubsetRule rule = new SubsetRule();
     	 
    	 rule.setRuleId(rs.getInt(1));
         
         // Stored rule type, scope and subset type are integers matched against enum ordinals. A
         // stored value with no matching ordinal leaves that property unset, and reordering any of
         // these enums would change how existing rows are read.
         for (SubsetRule.RuleType ruleType : SubsetRule.RuleType.values()) {
           if (rs.getInt(2) == ruleType.ordinal()) {
             rule.setRuleType(ruleType);
           }
         }

         for (SubsetRule.RuleScope ruleScope : SubsetRule.RuleScope.values()) {
           if (rs.getInt(3) == ruleScope.ordinal()) {
             rule.setRuleScope(ruleScope);
           }
         }
         
         rule.setAppShortName(rs.getString(4));
         rule.setTableType(rs.getString(5));
         rule.setTableName(rs.getString(6));
         
         for (SubsetRule.SubsetType subsetType : SubsetRule.SubsetType.values()) {
           if (rs.getInt(7) == subsetType.ordinal()) {
             rule.setSubsetType(subsetType);
           }
         }
       
         rule.setRowPct(rs.getInt(8));
         rule.setWhereClause(rs.getString(9));
         rule.setWhereClauseRowPct(rs.getInt(10));
         
         // The partition and subpartition clauses are CLOBs read whole into strings. A null CLOB
         // leaves the clause unset on the rule.
         pclob = rs.getClob(11);
         if (pclob != null) {
           rule.setPartitionClause(pclob.getSubString(1L, (int)pclob.length()));
         }
         
         spclob = rs.getClob(12);
         if (spclob != null) {
           rule.setSpartitionClause(spclob.getSubString(1L, (int)spclob.length()));
         }
         
         subsetRules.add(rule);
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
    
    return subsetRules;
  }

  /**
   *  get list of selected app-schema combinations for current subset 
   */
  
  public ArrayList<String> getSelectedAppsList()
    throws SQLException
  {
    ArrayList<String> appList = new ArrayList<String>();
    // Returns the application short names of this subset, but only while the definition's source
    // target equals m_targetGuid. An unknown subset gives an empty list.
    String query = "SELECT appl_short_name FROM db_dsm_appls appls "+
      					", db_dsm_defs defs WHERE appls.dsm_id = defs.dsm_id and appls.dsm_id = ? "+
      					"and defs.src_tgt_guid = ? ";
 
    PreparedStatement  stmt = null;
    ArrayList<String> selectedApps = new ArrayList<String>();
    ResultSet  rs = null;
    
    try
    {
      stmt = m_reposConn.prepareStatement(query);
      stmt.setInt(1, m_dsmId);
      stmt.setString(2, m_targetGuid);
      
      rs = stmt.executeQuery();
      
      while (rs.next())
      {
        selectedApps.add(rs.getString("appl_short_name"));
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
    
    return selectedApps;
  }

  /**
   * deletes existing rule.
   * 
   * @throws SQLException
   */
  public void deleteRule(int ruleId)
    throws SQLException
  {
    CallableStatement  cstmt = null;
    PreparedStatement pstmt = null;

    try{
      // Removes the rule's graph effects through delete_rule and then its processing-chain rows.
      // Both run in whatever transaction mode the repository connection is in at the time.
      cstmt = m_reposConn.prepareCall(
        "BEGIN DB_DSG.delete_rule(?, ?, ?); END;");
        
      cstmt.setString(1, m_targetGuid);
      cstmt.setInt(2, m_dsmId);
      cstmt.setInt(3, ruleId);
      cstmt.execute();
      pstmt = m_reposConn.prepareStatement("delete from db_dsg_processing_chain"
                                           + " where dsm_id=? and rule_id=?");
      pstmt.setInt(1,m_dsmId);
      pstmt.setInt(2,ruleId);
      pstmt.execute();
    }
    finally
    {
      JDBCUtil.close(cstmt);
      JDBCUtil.close(pstmt);
    } 
  }

  /**
   * Deletes only the rule definition row, matched by rule id alone. Graph and chain rows are
   * removed by deleteRule instead.
   */
  public void deleteSubsetRule(int ruleId)
    throws SQLException
  {    
    PreparedStatement pstmt = null;

    try{
      pstmt = m_reposConn.prepareStatement("delete from db_dsm_rules"
                                           + " where rule_id=?");
      pstmt.setInt(1,ruleId);
      pstmt.execute();
    }
    finally
    {      
      JDBCUtil.close(pstmt);
    }   
   
  }
  
  /**
   * adds a rule for single table
   * (already linked with all necessary data from metadata repository)
   * 
   * @param rule           contains information about rule being added
   * @param isImplicit     true if the rule was implicitly generated
   * @throws SQLException 
   * @throws SubsetException 
   */
  private void addTableRule(SubsetRule rule, boolean isImplicit)
    throws SQLException, SubsetException
  {
    // Explicit calls must carry a TABLE_RULE. Implicit calls from addBulkRule may carry
    // application, table-type or global rules whose table name was set by the caller.
    if (!isImplicit)
    {
      if (rule.getRuleType() != SubsetRule.RuleType.TABLE_RULE)
      {
        s_log.severe("not a table rule:"+
          rule.getRuleType().name());
        return;
      }
    }
    
    int            parentStepId = 0;

    DSGNode node  = null;       

    String asName = rule.getAppShortName();
    String schema = rule.getSchemaName();
    String table  = rule.getTableName();
    
    String[] part_names = null;
    String[] sub_part_names = null; 

    // (1) validation
    
    node = getNode(schema, table);

    // A table counts as already ruled if it has a user rule, an include-all flag, or any where,
    // partition or subpartition clause. An explicit table rule then fails with RULE_EXISTS; bulk
    // rules return and leave the table unchanged.
    if (node.isUdRule() || node.isIncludeAll() ||
        node.getWhereClause() != null ||
        node.getPartitionClause() != null ||
        node.getSpartitionClause() != null)
    {
      s_log.severe("node "+ schema+"."+ table+" already has a rule");

      if (rule.getRuleType() == SubsetRule.RuleType.TABLE_RULE)
       throw new SubsetException("RULE_EXISTS");
      
      return;
    }
    
    //global rule check 
    boolean  isRelatedTable = false;
    // Looks for a chain row with a positive subset, rule, edge and step id for this table, meaning
    // an earlier rule reached the table through an edge. The table's schema is compared with the
    // as_name column.
    String query = "select dsm_id, rule_id, edge_id, step_id from db_dsg_processing_chain "
      + "where as_name = ? and table_name = ?";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try {
        stmt = m_reposConn.prepareStatement(query);
        stmt.setString(1, schema);
        stmt.setString(2, table);
       rs = stmt.executeQuery();
       
       while (rs.next()) {
          int dsmid2 = rs.getInt(1);
          int ruleId2 = rs.getInt(2);
          int edgeId = rs.getInt(3);
          int stepId = rs.getInt(4);
       
          //the table is already reached through an edge of a processing chain
          if (dsmid2 > 0 && ruleId2 > 0 && edgeId > 0 && stepId > 0){
            isRelatedTable = true;
            break;
          }
       }
     } finally {
       JDBCUtil.close(stmt, rs);
     }
    
    
    // A global rule does not touch tables that another rule's processing chain already reaches
    // through an edge.
    if (rule.getRuleType() == SubsetRule.RuleType.GLOBAL_RULE && 
        isRelatedTable) {
      return;
    }
    
    
    // (2) additional information needed to process the rule:
    long   srcNumRows      = node.getSrcNumRows();
    long   estNumRows      = node.getExptNumRows();
    long    newEstNumRows   = 0, adjEstNumRows = 0;
    
    s_log.fine("src_num_rows:"+ srcNumRows+", "+"expt_num_rows:"+ estNumRows);
    
    // (3) EXPLAIN PLAN for the table filtered by the rule
    
    String stmtId = "DSG_PLAN_"+ node.getTableId();

    // The base query reads the whole table, with the schema upper-cased and both names quoted. The
    // branches below append the rule's filter so that EXPLAIN PLAN can estimate how many rows it
    // keeps.
    String qry = "select * from \"" + node.getSchemaName().toUpperCase(Locale.US) + "\".\"" +
                  node.getTableName() + "\"";
    
    long rownum = 0; 
    if (rule.getSubsetType() == 
        SubsetRule.SubsetType.SOME_ROWS)
    {
      node.setRowPercent(rule.getRowPct());
      // Worked example: 1000 source rows at 10 percent give round(100) + 1 = 101. The filter
      // rownum < 101 then admits at most 100 rows.
      rownum = Math.round(srcNumRows * (rule.getRowPct()/100.0))+1;
      qry += " where rownum < " + rownum;
    }
    else if (rule.getSubsetType() == SubsetRule.SubsetType.WHERE_CLAUSE)
    {    
      node.setRowPercent(rule.getWhereClauseRowPct());
      qry += " where " + rule.getWhereClause();
      // A where-clause rule may also carry a row percentage. Only values strictly between 0 and
      // 100 add the rownum cap, which is computed the same way as for SOME_ROWS.
      if (rule.getWhereClauseRowPct() > 0 && rule.getWhereClauseRowPct() < 100) {
      	rownum = Math.round(srcNumRows * (rule.getWhereClauseRowPct()/100.0))+1;
      	qry += " and rownum < " + rownum; 
      }
    }
    else
    {
       // The partition types build one UNION ALL branch per listed partition, then one per
       // subpartition, and each branch repeats the where clause. For example, partitions P1,P2
       // with clause W give: select * from T partition(P1) where W union all select * from T
       // partition(P2) where W.
       boolean where = false;
       boolean part = false;
       boolean subpart = false;
       if(rule.getPartitionClause()!=null && rule.getPartitionClause().length()>0)
          part = true;
       if(rule.getWhereClause()!=null && rule.getWhereClause().length()>0)
          where = true;
       if(rule.getSpartitionClause()!=null && rule.getSpartitionClause().length()>0)
          subpart = true;
       
        if(part)
        {
           part_names = rule.getPartitionClause().split(",");           
           for(int i=0;i<part_names.length-1;i++)
           {
              qry += " partition("+part_names[i].trim()+")";
	      if(where)
		      qry += " where " + rule.getWhereClause();
              qry +=" union all select * from \"" + node.getSchemaName().toUpperCase(Locale.US) +"\""+ "." +
                      "\"" + node.getTableName() + "\""; 
           }
             qry +=" partition("+part_names[part_names.length-1].trim()+")";
             if(where)
	        qry += " where " + rule.getWhereClause();
             // When subpartitions follow the partitions, the query is left open with "union all
             // select * from T" so that the subpartition loop continues the same statement.
             if(subpart)
                  qry +=" union all select * from \"" + node.getSchemaName().toUpperCase(Locale.US) +"\""+ "." +
                    "\"" + node.getTableName() + "\""; 
        }
        
        if(subpart)
        {
           sub_part_names = rule.getSpartitionClause().split(",");            
           for(int i=0;i<sub_part_names.length-1;i++)
           {
                        qry += " subpartition("+sub_part_names[i].trim()+")";
			if(where)
			  qry += " where " + rule.getWhereClause();
                        qry +=" union all select * from \"" + node.getSchemaName().toUpperCase(Locale.US) +"\""+ "." +
                    "\"" + node.getTableName() + "\""; 

           }

           qry +=" subpartition("+sub_part_names[sub_part_names.length-1].trim()+")";
           if(where)
                   qry += " where " + rule.getWhereClause();   

         }
    }
    
    s_log.fine("addTableRule qry " + qry);
    
    // ALL_ROWS needs no plan, because the estimate is simply the source row count.
    if (rule.getSubsetType() == 
        SubsetRule.SubsetType.ALL_ROWS) {
    	newEstNumRows = srcNumRows;
    } else {
    	newEstNumRows = getEstimatedRowCount(rule, qry, stmtId);
    }

    // A failed EXPLAIN PLAN returns -1, which is treated here as zero rows. Estimates above the
    // source count are capped, so the value always stays within 0 to srcNumRows.
    if (newEstNumRows < 0) 
      newEstNumRows = 0;
    
    if (newEstNumRows > srcNumRows)
    {
      s_log.warning("explain plan cardinality > num_rows, "+
                    "using num_rows in the subset...");
      newEstNumRows = srcNumRows;
    }
    
    // (4) apply rule to target parents/children
    
    // (4.1) re-activate table
    // and calculate new est_num_rows and est_size
    
    node.setRuleId(rule.getRuleId());
    
    // Each subset type writes a full set of node flags and clauses, clearing the ones it does not
    // use. Only ALL_ROWS can leave is_ud_rule false, and only when the rule came in implicitly
    // from a bulk rule.
    switch (rule.getSubsetType())
    {
    case ALL_ROWS:
      node.setIncludeAll(true);
      node.setWhereClause(null);
      node.setUdRule(!isImplicit);
      node.setPartitionClause(null);
      node.setSpartitionClause(null);
      break;
      
    case SOME_ROWS:
      node.setIncludeAll(false);
      node.setWhereClause(null);
      node.setUdRule(true);
      node.setPartitionClause(null);
      node.setSpartitionClause(null);
      break;
      
    case WHERE_CLAUSE:
      node.setIncludeAll(false);
      node.setWhereClause(rule.getWhereClause());
      node.setUdRule(true);
      node.setPartitionClause(null);
      node.setSpartitionClause(null);
      break;
      
    case PARTITION_CLAUSE:
      node.setIncludeAll(false);
      node.setWhereClause(null);
      node.setUdRule(true);
      node.setPartitionClause(rule.getPartitionClause());
      node.setSpartitionClause(null);
      break;
	case SUB_PARTITION_CLAUSE:
	  node.setIncludeAll(false);
      node.setWhereClause(null);
      node.setUdRule(true);	  
      node.setPartitionClause(null);
      node.setSpartitionClause(rule.getSpartitionClause());          
	  break;
	case PART_SUBPART_CLAUSE:
	  node.setIncludeAll(false);
      node.setWhereClause(null);
      node.setUdRule(true);
      node.setPartitionClause(rule.getPartitionClause());	  
      node.setSpartitionClause(rule.getSpartitionClause());
	  break;
	case PWHERE_CLAUSE:
	  node.setIncludeAll(false);
      node.setUdRule(true);
      node.setPartitionClause(rule.getPartitionClause());	  
      node.setWhereClause(rule.getWhereClause());
      node.setSpartitionClause(null);
	  break;
	case SPWHERE_CLAUSE:
	  node.setIncludeAll(false);
      node.setUdRule(true);
      node.setPartitionClause(null);	  
      node.setSpartitionClause(rule.getSpartitionClause());
      node.setWhereClause(rule.getWhereClause());
	  break;
	case PSWHERE_CLAUSE:
	  node.setIncludeAll(false);
      node.setUdRule(true);
      node.setPartitionClause(rule.getPartitionClause());	  
      node.setSpartitionClause(rule.getSpartitionClause());
      node.setWhereClause(rule.getWhereClause());	  
	  break;

    }
    
    // (4.2) calc new est_num_rows
    
    if (srcNumRows != 0)
      adjEstNumRows = newEstNumRows -
        (long) (((double)newEstNumRows/srcNumRows) * estNumRows);
    
    // adjEstNumRows, computed just above, is the increase over the node's current expected rows,
    // assuming the new rows overlap the old ones in proportion. For example, new 200, source 1000
    // and expected 500 give 200 - 0.2 * 500 = 100, so expected becomes 600. This cap keeps the
    // total at or below the source count.
    if (estNumRows + adjEstNumRows > srcNumRows)
    {
      s_log.warning("new est_num_rows > src_num_rows");
      adjEstNumRows = srcNumRows - estNumRows;
    }
      
    node.setExptNumRows(estNumRows + adjEstNumRows);
       
    // (4.3) traverse and update table's parents and/or children
    
    // define processing order for table
    if (rule.getRuleScope() == SubsetRule.RuleScope.ANCESTORS_ONLY)
    {
      // The pull flags record which directions this scope traverses. DEPENDENTS_ONLY and any scope
      // not named here fall into the final branch, which pulls children only.
      node.setPullParents(true);
      node.setPullChildren(false);
    }
    else if (rule.getRuleScope() == SubsetRule.RuleScope.ANCESTORS_AND_DEPENDENTS)
    {
      node.setPullParents(true);
      node.setPullChildren(true);
    }
    else if (rule.getRuleScope() == SubsetRule.RuleScope.NONE)
    {
      node.setPullParents(false);
      node.setPullChildren(false);
    }
    else
    {   
      node.setPullParents(false);
      node.setPullChildren(true);
    }

    s_log.fine("original rows: "+ node.getSrcNumRows());
    s_log.fine("affected rows: "+ newEstNumRows);
    s_log.fine("affected rows (adj): "+ adjEstNumRows);
    
    // (4.4) update table and impact
    updateNode(node);
    // The rule's own table gets an impact row marked processed, with neither the parent nor the
    // child flag set. The size added to the application is negative when adjEstNumRows is
    // negative.
    updateImpact(rule.getRuleId(), node.getTableId(), srcNumRows, newEstNumRows, adjEstNumRows, true, false,false);
    double size = ((double)adjEstNumRows * node.getAvgRowSize()) /SUBSET_SIZE_UNIT;
    updateApp(node.getAppShortName(), node.getSchemaName(), size);
    
    // (5) Process Parents or Children
    if (rule.getSubsetType() == SubsetRule.SubsetType.ALL_ROWS)
    	m_childClause = "(select * from \"" + schema + "\".\"" + table + "\")";
    else if (rule.getSubsetType() == SubsetRule.SubsetType.SOME_ROWS){
      // SOME_ROWS gives parents the bare rownum predicate and gives children a subquery capped by
      // the same rownum. ALL_ROWS sets only the child subquery and leaves m_parentClause as it
      // was.
      m_parentClause = "rownum < " + rownum;
      m_childClause = "(select * from \"" + schema + "\".\"" + table + "\" where rownum < " + rownum + ")";   
    }else if ( rule.getSubsetType() == SubsetRule.SubsetType.WHERE_CLAUSE){  // where clause
      m_parentClause = rule.getWhereClause();
      m_childClause = "(select * from \"" + schema + "\".\"" + table + "\" where " +
      						        rule.getWhereClause()+ ")";
      if (rule.getWhereClauseRowPct() > 0 && rule.getWhereClauseRowPct() < 100) {
      	m_parentClause = "(" + m_parentClause + ") and rownum < " + rownum;
      	m_childClause = "(select * from \"" + schema + "\".\"" + table + "\" where (" +
                          rule.getWhereClause() + ") and rownum < " + rownum + ")";
      }   							        
    }   							        
    else                                       //partition 
    {   
           // For partition types, the parent clause keeps the raw clauses joined by colons, and
           // applyRuleToParents splits them back. The possible shapes are partitions:where,
           // partitions:subpartitions, subpartitions:where, or
           // partitions:where:subpartitions:where when all three are present.
           boolean where = false;
           boolean part = false;
           boolean subpart = false;
           if(rule.getPartitionClause()!=null && rule.getPartitionClause().length()>0)
              part = true;
           if(rule.getWhereClause()!=null && rule.getWhereClause().length()>0)
              where = true;
           if(rule.getSpartitionClause()!=null && rule.getSpartitionClause().length()>0)
              subpart = true;
  
	   m_childClause = "(select * from \"" + schema + "\".\"" + table + "\"";
	   
	   if(part)
           {
	    m_parentClause = rule.getPartitionClause();
	    // part_names and sub_part_names were split from the same rule while the estimate query was
	    // built, so both branches list the same partitions in the same order.
	    for(int i=0;i<part_names.length-1;i++)
	    {
                 m_childClause += " partition("+part_names[i].trim()+")";
		 if(where)
		        m_childClause += " where " + rule.getWhereClause();
                 m_childClause +=" union all select * from \"" + schema + "\".\"" + table + "\"";                 
	    }

                 m_childClause +=" partition("+part_names[part_names.length-1].trim()+")";
		 if(where)
		 {
			m_childClause += " where " + rule.getWhereClause();
			m_parentClause = m_parentClause + ":" +  rule.getWhereClause();                       
		 }

                 if(subpart)
                 {
                   m_childClause +=" union all select * from \"" + schema + "\".\"" + table + "\"";
                   m_parentClause += ":";                   
  		 }
          }
	    
           if(subpart)
           {
            m_parentClause = part ? m_parentClause + rule.getSpartitionClause() : rule.getSpartitionClause();
	    for(int i=0;i<sub_part_names.length-1;i++)
	    {
		 m_childClause += " subpartition("+sub_part_names[i].trim()+")";
                 if(where)
		     m_childClause += " where " + rule.getWhereClause();
                 m_childClause +=" union all select * from \"" + schema + "\".\"" + table + "\"";  
	    }

                 m_childClause +=" subpartition("+sub_part_names[sub_part_names.length-1].trim()+")";
                 if(where)
		 {
                      m_childClause += " where " + rule.getWhereClause();
		      m_parentClause = m_parentClause + ":" +  rule.getWhereClause();
		 }
            }
            m_childClause +=")";	
    }
   
    s_log.fine("addTableRule m_parentClause " + m_parentClause);
    s_log.fine("addTableRule m_childClause " + m_childClause);
    
    boolean outParentsOnly = false;

    parentStepId = 0;
    int stepId = -1;
    
    // For an application rule with ALL_ROWS, parents in the same application and schema are
    // excluded. addBulkRule already gives each of those tables its own all-rows rule.
    if (rule.getRuleType() == SubsetRule.RuleType.APPLICATION_RULE &&
    		rule.getSubsetType() == SubsetRule.SubsetType.ALL_ROWS)
      outParentsOnly = true;
   
    if (rule.getRuleScope() == SubsetRule.RuleScope.ANCESTORS_ONLY)
    {  
    	// The root step takes the next m_stepId, with parent step 0 and edge -1. That step id
    	// becomes the parent step of every edge visited from this table.
    	populateSubsetDiagnostics(++m_stepId, parentStepId, node, -1, adjEstNumRows, "P");
    	stepId = m_stepId;
    	applyRuleToParents(rule, node, adjEstNumRows, 0, 
                           outParentsOnly, false, asName, schema, null, stepId);
    }
    else if (rule.getRuleScope() == SubsetRule.RuleScope.DEPENDENTS_ONLY)
    {
    	populateSubsetDiagnostics(++m_stepId, parentStepId, node, -1, adjEstNumRows, "C");
    	stepId = m_stepId;
    	s_log.fine("apply rule to children of "+ schema+ "."+ table);
    	applyRuleToChildren(rule, node, null, adjEstNumRows, 0, stepId, null);
    }
    else if (rule.getRuleScope() == SubsetRule.RuleScope.ANCESTORS_AND_DEPENDENTS)
    {
    	populateSubsetDiagnostics(++m_stepId, parentStepId, node, -1, adjEstNumRows, "P");
    	stepId = m_stepId;
    	applyRuleToParents(rule, node, adjEstNumRows, 0, 
                         outParentsOnly, false, asName, schema, null, stepId);
    	s_log.fine("apply rule to children of "+ schema+ "."+ table);
    	applyRuleToChildren(rule, node, null, adjEstNumRows, 0, stepId, null);
    }
    else
    { 
    	// Scope NONE records only the root chain row and traverses no edges.
    	populateSubsetDiagnostics(++m_stepId, parentStepId, node, -1, adjEstNumRows, "P");
    	stepId = m_stepId;
    }
    
    //populate the db_dsg_processing_chain table
    insertIntoProcessingChainTable();
  } 

  /**
   * applies a rule to the given node's parents
   * 
   * @param rule
   * @param child
   * @param cAdjRowCount
   * @param level
   * @throws SQLException
   */
  private void applyRuleToParents(SubsetRule rule, DSGNode child, 
                                  long  cAdjRowCount, int level, 
                                  boolean outParentsOnly, boolean processChildren,
                                  String exAppShortName, String exSchemaName,
                                  String exTableName, 
                                  int parentStepId)
    throws SQLException
  {
    // Walks foreign-key edges from this table up to its parent tables, recursively. For each edge
    // it estimates how many parent rows the kept child rows reference, updates the parent's node,
    // impact and application size, and records a chain step. It then recurses to the grandparents
    // with a narrower m_parentClause.
    s_log.fine("---------------------------------------");
        
    PreparedStatement  pStmt   = null;
    ResultSet          rs      = null;
    
    String qry        = null;
    
    String cSchemaName = child.getSchemaName();
    String cTableName  = child.getTableName();
    
    // Level 0 starts a fresh traversal: visited flags are cleared and this rule's parent and child
    // impacts are marked unprocessed.
    if (level == 0)
    {
      resetEdges();
      resetImpacts(rule.getRuleId());
    }
    
    // A table's parents are walked once per traversal, except when the call comes from the child
    // traversal, where the kept rows differ from the earlier visit.
    if (!processChildren && isParentsProcessed(cSchemaName, cTableName))
    {
      s_log.fine("parents of "+ cSchemaName+ "."+ cTableName+
                    " have already been processed, skipping...");
      
      return;
    }

    // Selects edges where this table is the referencing side. ref_key_id holds the foreign-key
    // columns and pri_key_id the referenced key on the parent.
    qry = "select edge_id, ref_key_id, pri_key_id, pri_sch_name,"+
          "       pri_as_name, pri_table_name, edge_awf from db_dsg_edges " +
          "where tgt_id = ?"+
          "  and dsm_id = ?"+
          "  and ref_as_name = ?"+
          "  and ref_sch_name = ?"+
          "  and ref_table_name = ?";

    // skip parents of excluding node when executing select
    if (outParentsOnly)
    {
      // With outParentsOnly, edges into the excluded application and schema are left out; when
      // exTableName is given, only edges to that one table are left out. Binds 6 to 8 below follow
      // the same two conditions.
      qry = "select edge_id, ref_key_id, pri_key_id, pri_sch_name,"+
            "       pri_as_name, pri_table_name, edge_awf from db_dsg_edges " +
            "where tgt_id = ?"+
            "  and dsm_id = ?"+
            "  and ref_as_name = ?"+
            "  and ref_sch_name = ?"+
            "  and ref_table_name = ?"+
            "  and not (pri_as_name = ? and pri_sch_name = ?) ";
    
      if (exTableName != null)
      {
        qry = "select edge_id, ref_key_id, pri_key_id, pri_sch_name,"+
              "       pri_as_name, pri_table_name, edge_awf from db_dsg_edges " +
              "where tgt_id = ?"+
              "  and dsm_id = ?"+
              "  and ref_as_name = ?"+
              "  and ref_sch_name = ?"+
              "  and ref_table_name = ?"+
              "  and not (pri_as_name = ? and pri_sch_name = ? and pri_table_name = ?)";
      }
    }

    // Saved so that every edge starts from the clause this call received, because the recursion
    // overwrites the field.
    String tempClause = m_parentClause;
    
    try
    {
      pStmt = m_reposConn.prepareStatement(qry);
      
      pStmt.setString(1, m_targetGuid);
      pStmt.setInt(2, m_dsmId);
      pStmt.setString(3, child.getAppShortName());
      pStmt.setString(4, cSchemaName);
      pStmt.setString(5, cTableName);

      if (outParentsOnly)
      {
        pStmt.setString(6, exAppShortName);
        pStmt.setString(7, exSchemaName);
        if (exTableName != null)
          pStmt.setString(8, exTableName);
      }
      
      rs = pStmt.executeQuery();
      
      int    edgeId       = 0;
      int    refKeyId     = 0;
      int    priKeyId     = 0;
      String pSchemaName  = null;
      String pAppShortName= null;
      String pTableName   = null;
      double edgeAwf      = 0.0;
      String cKeyTxt      = null;
      String pKeyTxt      = null;
      String[] part_names = null;
      String[] sub_part_names = null;
      
      while (rs.next())
      {
        edgeId        = rs.getInt(1);
        refKeyId      = rs.getInt(2);
        priKeyId      = rs.getInt(3);
        pSchemaName   = rs.getString(4);
        pAppShortName = rs.getString(5);
        pTableName    = rs.getString(6);
        edgeAwf       = rs.getDouble(7);
        // Both key texts are quoted, comma-separated column lists, for example "DEPT_ID" for the
        // child side and "ID" for the parent side.
        cKeyTxt       = getColumnsText(refKeyId);
        pKeyTxt       = getColumnsText(priKeyId); 
        // (1) get parent node

        DSGNode parent = getNode(pSchemaName, pTableName);
        
        // (2) additional information needed to process the rule:

        boolean useAwf       = false;    
        
        long   pSrcNumRows   = parent.getSrcNumRows();
        long   pEstNumRows   = parent.getExptNumRows();
        long    newEstNumRows= 0, adjEstNumRows = 0;
      
        s_log.fine(cSchemaName+ "."+ cTableName+ " ---> "+ pSchemaName+ "."+ pTableName+
                   ", level:"+ (level+1));
        s_log.fine("parent src_num_rows: "+ pSrcNumRows+", "+
                   "expt_num_rows: "+ pEstNumRows);
        
        s_log.fine("clause: "+ m_parentClause);
        
        // (3) Generate SQL query to find affected rows and use explain plan for estimated # rows 
        
        /* parent query:
         select distinct pkcols from <parent> p
          where p.pkcols in
              (select distinct refkeys from <child> where whereclause)
         */

        //fall back to the edge factor when the clause is too long
        if (m_parentClause != null && m_parentClause.length() >= 32000)
        {
            // Clauses of 32000 characters or more are not nested further, and the parent estimate
            // falls back to the edge factor.
            useAwf = true;
        }
        else
        {
            // Query choice: with no clause, all distinct child keys are read. A call from the
            // child traversal uses the clause as a FROM source. Deeper levels use it as a
            // predicate on the child. At level 0, a where or rownum clause filters the child
            // directly. Otherwise the clause holds partition text.
            if (m_parentClause == null)
                qry = "select distinct "+ cKeyTxt+
                      " from \""+ cSchemaName+ "\".\""+ cTableName+ "\"";
            else if (processChildren)
                qry = "select distinct "+ cKeyTxt+
                      " from "+ m_parentClause;
            else
            if (level > 0)
                qry = "select distinct "+ cKeyTxt+
                      " from \""+ cSchemaName+ "\".\""+ cTableName+ "\""+
                      " where " + m_parentClause;
            else
            if (rule.getSubsetType() == SubsetRule.SubsetType.WHERE_CLAUSE || 
                rule.getSubsetType() == SubsetRule.SubsetType.SOME_ROWS)
                qry = "select distinct "+ cKeyTxt+
                      " from \""+ cSchemaName+ "\".\""+ cTableName+ "\""+
                      " where "+ m_parentClause;
            else //partitions
            {
       boolean where = false;
       boolean part = false;
       boolean subpart = false;
       if(rule.getPartitionClause()!=null && rule.getPartitionClause().length()>0)
          part = true;
       if(rule.getWhereClause()!=null && rule.getWhereClause().length()>0)
          where = true;
       if(rule.getSpartitionClause()!=null && rule.getSpartitionClause().length()>0)
          subpart = true;
       
                qry = "select distinct "+ cKeyTxt+
                      " from \""+ cSchemaName+ "\".\""+ cTableName+"\"";
               
               String[] names =null; //":" is used as a separator in parentclause
               String pclause=null;
               String spclause = null;
               String wclause = null;
               
               // A single partition or subpartition list with no where clause is used whole. Any
               // other combination is split on colons into the parts that addTableRule joined.
               if(!where && (!part || !subpart))
               {
                  if(part)
                    pclause = m_parentClause;
                  if(subpart)
                    spclause = m_parentClause;
               }
               else
               {
                  names = m_parentClause.split(":");
                  if(names.length == 2)
                  {
                  if(part && where)
                  {
                      pclause = names[0];
                      wclause = names[1];
                  }
                  else if(part && subpart)
                  {
                      pclause = names[0];
                      spclause = names[1];                     
                  }
                  else if(subpart && where)
                  {
                      spclause = names[0];
                      wclause = names[1];
                  }
                  }
                  else if(names.length == 4)
                  {
                      pclause = names[0];
                      wclause = names[1];
                      spclause = names[2];
                  }
               }
                
    	   s_log.fine("pclause  "+ pclause);
    	   s_log.fine("spclause  "+ spclause);
    	   s_log.fine("wclause  "+ wclause);     
    
               
               // Builds a UNION ALL of distinct child keys, one branch per partition and then per
               // subpartition, each carrying the where part when present.
               if(part)
	       {
                     part_names = pclause.split(",");
	             for(int i=0;i<part_names.length-1;i++)
		     {
			 s_log.fine("part " + part_names[i].trim());
                         qry += " partition("+part_names[i].trim()+")";
			 if(where)
		       	      qry += " where " + wclause;
                         qry += " union all select distinct" +" " +  cKeyTxt + " from \"" + cSchemaName +"\""+ "." +
                     		"\"" + cTableName + "\""; 
		     }
                     qry += " partition("+part_names[part_names.length-1].trim()+")";
                     if(where)
	       	        qry += " where " + wclause;
                     if(subpart)
                         qry += " union all select distinct " +cKeyTxt + " from \"" + cSchemaName +"\""+ "." +
                    		"\"" + cTableName + "\""; 
                    
		}
	    
                if(subpart)
	        {
		      sub_part_names = spclause.split(",");
	              for(int i=0;i<sub_part_names.length-1;i++)
		      {
			s_log.fine("sub-part " + sub_part_names[i].trim());
                        qry += " subpartition("+sub_part_names[i].trim()+")";
			if(where)
			   qry += " where " + wclause;
                        qry += " union all select distinct " +cKeyTxt + " from \"" + cSchemaName +"\""+ "." +
                		"\"" + cTableName + "\""; 
		      }
		      qry += " subpartition("+sub_part_names[sub_part_names.length-1].trim()+")";
		      if(where)
		  	 qry += " where " + wclause;   
		}
 	    s_log.fine("QUERY qry " + qry );
            }
    

          String stmtId = "DSG_"+ rule.getRuleId()+ "_"+ parent.getTableId()+ "_"+ edgeId;

          // The estimated parent rows are those whose key is among the selected child keys. The
          // next level then uses, for example, ("ID") in (select distinct "DEPT_ID" from ...) as
          // its predicate on this parent.
          newEstNumRows = getEstimatedRowCount(rule, qry, stmtId);
          if (newEstNumRows > pSrcNumRows)
          {
            s_log.warning("explain plan cardinality > num_rows, "+
                "using num_rows in the subset...");
            newEstNumRows = pSrcNumRows;
          }

          // parent clause is the select that will be applied to the next table
          
          m_parentClause = "("+pKeyTxt+") in ("+ qry+")";
        }
        
        // A negative estimate means EXPLAIN PLAN failed. In the fallback, a factor above 1 keeps
        // the child count, and a smaller factor multiplies it with a floor of 1. For example, 50
        // rows at 0.3 give 15, while 2 rows at 0.3 give 0.6, truncated to 0 and raised to 1.
        if (useAwf || newEstNumRows < 0)
        {
          newEstNumRows = 0;
          s_log.fine("using edge factor to determine newEstNumRows...");
          s_log.fine("edgeAwf:"+ edgeAwf+", cAdjRowCount:"+ cAdjRowCount);
          
          if (cAdjRowCount >= 0 && edgeAwf > 0.0 && pSrcNumRows > 0)
          {
          	if(edgeAwf > 1.0)
          		newEstNumRows = cAdjRowCount;
          	else{
          			newEstNumRows =  (long) (cAdjRowCount * edgeAwf);
          			if (newEstNumRows == 0) {
          				newEstNumRows = 1;
          			}	
          	}
              
          }
        }

        // Uses the same proportional overlap as addTableRule. A parent with 0 source rows keeps an
        // adjustment of 0.
        if (pSrcNumRows > 0)
          adjEstNumRows = newEstNumRows - (long)(((double)newEstNumRows/
                              pSrcNumRows) * pEstNumRows);
        
        s_log.fine("newEstNumRows: "+ newEstNumRows+", adjEstNumRows: "+ adjEstNumRows);
        
        // The parent's cumulative expected rows never exceed its source count. When they would,
        // the adjustment shrinks to exactly the remaining room.
        if (pEstNumRows + adjEstNumRows > pSrcNumRows)
        {
          s_log.warning("expt_num_rows > src_num_rows");
          adjEstNumRows = pSrcNumRows - pEstNumRows;
        } 

        // (4) update target
        
        populateSubsetDiagnostics(++m_stepId, parentStepId, parent, edgeId, adjEstNumRows, "P");
        // The step id is kept in a local variable because the recursive calls below advance
        // m_stepId.
        int stepId = m_stepId;
        // The parent is marked active with its new cumulative expected rows. The child is then
        // flagged so that later edges reaching it in this traversal skip its parents.
        updateNode(parent.getTableId(), pEstNumRows + adjEstNumRows, true);
        setParentsProcessed(cSchemaName, cTableName);

        // (5) update impact

        updateImpact(rule.getRuleId(), parent.getTableId(), pSrcNumRows,
                          newEstNumRows, adjEstNumRows, true, true, processChildren);
        // The parent's impact row is flagged as a parent. It is also flagged as a child only when
        // this walk started from the child traversal.
        double size = ((double)adjEstNumRows * parent.getAvgRowSize()) /SUBSET_SIZE_UNIT;
        updateApp(parent.getAppShortName(), parent.getSchemaName(), size);

        // (6) apply rule to siblings
        
        if (global_rule)
        	applyRuleToChildren(rule, parent, null, adjEstNumRows, level+1, stepId, null);
        		
        // (7) continue with grandparents

        applyRuleToParents(rule, parent, adjEstNumRows, level+1, outParentsOnly, false,
                           exAppShortName, exSchemaName, exTableName, stepId);
        
        // At level 0, each top-level edge is its own traversal, so flags and impacts are reset
        // again after each one.
        if (level == 0)
        {
          resetEdges();
          resetImpacts(rule.getRuleId());
        }
        
        // The clause is restored so the next sibling edge is estimated from the same child rows as
        // this one.
        m_parentClause = tempClause;
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
  }

  //builds the child clause and applies the rule to the given child only
  public void applyRuleToChild(SubsetRule rule, String parentSchema, 
                                String parentTable, 
                                String childSchema, String childTable,
                                long pAdjRowCount, int parentStepId)
    throws SQLException
  {
    // Rebuilds m_childClause from the rule, reading parentSchema with the rule's table name. It
    // then runs applyRuleToChildren from the parent node, restricted to the one child edge, and
    // flushes the chain rows.
    DSGNode node = getNode(parentSchema, parentTable);
    DSGNode child = getNode(childSchema, childTable);

    String schema = parentSchema;
    String table  = rule.getTableName();
    
    long   srcNumRows      = child.getSrcNumRows();
    
    String[] part_names = null;
    String[] sub_part_names = null;
    
    if (rule.getSubsetType() == SubsetRule.SubsetType.ALL_ROWS)
      m_childClause = "(select * from \"" + schema + "\".\"" + table + "\")";
    else if (rule.getSubsetType() == SubsetRule.SubsetType.SOME_ROWS)
    {
      child.setRowPercent(rule.getRowPct());
      // Unlike addTableRule, this rownum cap truncates instead of rounding. For example, 1000 rows
      // at 15 percent give 150 + 1 = 151.
      long rownum = (long)(srcNumRows * (rule.getRowPct()/100.0))+1;
      m_childClause = "(select * from \"" + schema + "\".\"" + table + "\" where rownum < " + rownum + ")";
    }
    else if ( rule.getSubsetType() == SubsetRule.SubsetType.WHERE_CLAUSE)
      m_childClause = "(select * from \"" + schema + "\".\"" + table + "\" where " + rule.getWhereClause()+ ")";
    else                                       //partition
    {
           boolean where = false;
           boolean part = false;
           boolean subpart = false;
           if(rule.getPartitionClause()!=null && rule.getPartitionClause().length()>0)
              part = true;
           if(rule.getWhereClause()!=null && rule.getWhereClause().length()>0)
              where = true;
           if(rule.getSpartitionClause()!=null && rule.getSpartitionClause().length()>0)
              subpart = true;
           m_childClause = "(select * from \"" + schema + "\".\"" + table + "\"";
           if(part)
	   {
               part_names = rule.getPartitionClause().split(",");
               for(int i=0;i<part_names.length-1;i++)
	       {
                   m_childClause += " partition("+part_names[i].trim()+")";
		   if(where)
                         m_childClause += " where " + rule.getWhereClause();
                   m_childClause +=" union all select * from \"" + schema + "\".\"" + table + "\"";
	       }
               m_childClause +=" partition("+part_names[part_names.length-1].trim()+")";
               if(where)
                   m_childClause += " where " + rule.getWhereClause();  
               if(subpart)
                 m_childClause +=" union all select * from \"" + schema + "\".\"" + table + "\"";
	    }
           if(subpart)
	   {
		  // With subpartitions, the subpartition list is appended to any existing m_parentClause,
		  // or becomes the clause when none is set.
		  if(m_parentClause != null)
                     m_parentClause += rule.getSpartitionClause();
		  else
 		     m_parentClause = rule.getSpartitionClause(); 
	  	  
                  sub_part_names = rule.getSpartitionClause().split(",");
                  for(int i=0;i<sub_part_names.length-1;i++)
		  {
                      m_childClause += " subpartition("+sub_part_names[i].trim()+")";
		      if(where)
                         m_childClause += " where " + rule.getWhereClause();
                      m_childClause +=" union all select * from \"" + schema + "\".\"" + table + "\"";  
		  }
		m_childClause +=" subpartition("+sub_part_names[sub_part_names.length-1].trim()+")";     
		if(where)
                   m_childClause += " where " + rule.getWhereClause();  
	    }
            m_childClause +=")";
    }
       
    // Level 0 resets the visited flags and impacts. Passing a null parent keeps binds 9 to 11 free
    // for the additional-child filter.
    applyRuleToChildren(rule,node,null, pAdjRowCount, 0, parentStepId, child);
    insertIntoProcessingChainTable();
  }
  /**
   * applies a rule to the given node's children
   * 
   * @param node
   * @param rule
   * @param pAdjRowCount
   * @param level
   * @param parent
   * @throws SQLException
   */
  private void applyRuleToChildren(SubsetRule rule, DSGNode node, 
                                   DSGNode parent, long pAdjRowCount, 
                                   int level, int parentStepId,
                                   DSGNode additionalChild)
    throws SQLException
  {
    // Walks edges where this table is the referenced side, for children in selected applications.
    // It estimates the child rows that reference the kept parent rows, and updates nodes, impacts
    // and sizes. It then recurses into the child's other parents and into the child's own
    // children.
    s_log.fine("---------------------------------------");
    
    String pAppShortName = node.getAppShortName();
     
    String pSchemaName = node.getSchemaName();
    String pTableName  = node.getTableName();
    
    PreparedStatement  pStmt   = null;
    ResultSet          rs      = null;
    
    String qry        = null;

    if (level == 0)
    {
      resetEdges();
      resetImpacts(rule.getRuleId());
    }
    
    // A table's children are walked at most once per traversal. The flag is set after the first
    // child edge is processed.
    if (isChildrenProcessed(pSchemaName, pTableName))
    {
      s_log.fine("children of "+ pSchemaName+ "."+ pTableName+
                    " have already been processed, skipping...");
      
      return;
    }
    
    qry = "select e.edge_id, e.pri_key_id, e.ref_key_id,"+
          "       e.ref_sch_name, e.ref_as_name, e.ref_table_name,"+
          "       e.edge_awf, a.is_selected from db_dsg_edges e, db_dsg_apps a "+
          "where e.tgt_id = ?"+
          "  and e.dsm_id = ?"+
          "  and e.pri_as_name = ?"+
          "  and e.pri_sch_name = ?"+
          "  and e.pri_table_name = ?";

    //skip edges that reference the node itself
    qry += 
          "  and a.dsm_id = e.dsm_id"+
          "  and a.appl_short_name = e.ref_as_name"+
          "  and a.schema_name = e.ref_sch_name"+
  	  "  and not (e.ref_as_name=? and e.ref_sch_name=? and e.ref_table_name=?)";
    
    // Self-referencing edges are always excluded through binds 6 to 8. The edge back to the parent
    // and the single additional child both use binds 9 to 11, so callers pass at most one of them.
    if (m_exParent && parent != null)
      qry += " and not (e.ref_as_name=? and e.ref_sch_name=? and e.ref_table_name=?)";
    
    if(additionalChild != null) {
      qry += " and  (e.ref_as_name=? and e.ref_sch_name=? and e.ref_table_name=?)";
    }
    // Saved so every child edge starts from the rows this call received.
    String tempClause = m_childClause;
      
    try
    {
      pStmt = m_reposConn.prepareStatement(qry);
      
      pStmt.setString(1, m_targetGuid);
      pStmt.setInt(2, m_dsmId);
      pStmt.setString(3, node.getAppShortName());
      pStmt.setString(4, pSchemaName);
      pStmt.setString(5, pTableName);
      
      pStmt.setString(6, node.getAppShortName());
      pStmt.setString(7, pSchemaName);
      pStmt.setString(8, pTableName);
      
      if (m_exParent && parent != null){
        pStmt.setString(9, parent.getAppShortName());
        pStmt.setString(10, parent.getSchemaName());
        pStmt.setString(11, parent.getTableName());
      }
      
      if(additionalChild != null) {
        pStmt.setString(9, additionalChild.getAppShortName());
        pStmt.setString(10, additionalChild.getSchemaName());
        pStmt.setString(11, additionalChild.getTableName());
      }
      
      rs = pStmt.executeQuery();
      
      int    edgeId         = 0;
      int    refKeyId       = 0;
      int    priKeyId       = 0;
      String cSchemaName    = null;
      String cAppShortName = null;
      String cTableName     = null;
      double edgeAwf        = 0.0;
      boolean isAppSelected = false;
      String cKeyTxt        = null;
      String pKeyTxt        = null;
      
      while (rs.next())
      {
        edgeId        = rs.getInt(1);
        priKeyId      = rs.getInt(2);
        refKeyId      = rs.getInt(3);
        cSchemaName   = rs.getString(4);
        cAppShortName = rs.getString(5);
        cTableName    = rs.getString(6);
        edgeAwf       = rs.getDouble(7);
        isAppSelected = "Y".equals(rs.getString(8));
        
        // Under a global rule, any child whose table name equals the rule's table name, compared
        // case-insensitively and in any schema, is skipped.
        if (cTableName.equalsIgnoreCase(rule.getTableName()) && global_rule){
          continue;
        }

        s_log.fine(pSchemaName+ "."+ pTableName+ " <--- "+ cSchemaName+ "."+ cTableName+
                   ", level:"+ (level+1));
        
        // The join returns edges into every application, so children in applications that are not
        // selected are filtered out here.
        if (!isAppSelected)
        {
          s_log.fine(cAppShortName+ " is not selected, child "+
                        cSchemaName+ "."+ cTableName+" is skipped...");
          continue;
        }
        
        // (1) get child node

        cKeyTxt = getColumnsText(refKeyId);
        pKeyTxt = getColumnsText(priKeyId); 

        DSGNode child = getNode(cSchemaName, cTableName);
        // (2) additional information needed to process the rule:

        boolean useAwf       = false;    
        
        long   cSrcNumRows   = child.getSrcNumRows();
        long   cEstNumRows   = child.getExptNumRows();
        long   newEstNumRows = 0, adjEstNumRows = 0;
        
        s_log.fine("child src_num_rows: "+ cSrcNumRows+", "+
                      "expt_num_rows: "+ cEstNumRows);
        
        s_log.fine("where clause: "+ m_childClause);
    
        // The next clause becomes the child rows whose key matches the kept parent keys, for
        // example: select * from child where ("DEPT_ID") in (select distinct "ID" from (kept
        // parent rows)).
        if (m_childClause.length() < 32000)
        {
            qry = "select * from \""+ cSchemaName+ "\".\""+
                  cTableName + "\" where ("+ cKeyTxt+ ") in"+
                  " (select distinct "+ pKeyTxt+
                  " from "+ m_childClause +")";
    
            String stmtId = "DSG_"+ rule.getRuleId()+ "_"+ child.getTableId()+ "_"+ edgeId;
            
            if (rule.getSubsetType() == SubsetRule.SubsetType.ALL_ROWS)
              newEstNumRows = cSrcNumRows;
            else
            	newEstNumRows = getEstimatedRowCount(rule, qry, stmtId);
        
            if (newEstNumRows > cSrcNumRows)
            {
              s_log.warning("explain plan cardinality > num_rows, "+
                  "using num_rows in the subset...");
              newEstNumRows = cSrcNumRows;
            }
        
            // The query is parenthesised so the grandchild level can use it as its FROM source,
            // and the parent walk below can use it as well.
            m_childClause = "("+qry+")";
        }
        else
          useAwf = true;
        
        // The fallback divides by the edge factor: 10 parent rows at factor 0.5 give 20 child
        // rows. The result is cast to int, with a floor of 1.
        if (useAwf || newEstNumRows < 0)
        {
          newEstNumRows = 0;
          s_log.fine("using edge factor to determine newEstNumRows...");
          s_log.fine("edgeAwf:"+ edgeAwf+", pAdjRowCount:"+ pAdjRowCount);
          
          if (pAdjRowCount >= 0 && edgeAwf > 0.0 && cSrcNumRows > 0)
          {
              newEstNumRows = (int)(pAdjRowCount *
                  (1.0 / edgeAwf));
              if (newEstNumRows == 0) {
                  newEstNumRows = 1;
              }
          }
        }

        if (cSrcNumRows > 0)
          adjEstNumRows = newEstNumRows - (int)(((double)newEstNumRows/
                              cSrcNumRows) * cEstNumRows);
        
        s_log.fine("newEstNumRows: "+ newEstNumRows+", adjEstNumRows: "+ adjEstNumRows);
        
        if (cEstNumRows + adjEstNumRows > cSrcNumRows)
        {
          s_log.warning("expt_num_rows > src_num_rows");
          adjEstNumRows = cSrcNumRows - cEstNumRows;
        } 

        // (4) update target
        int stepId = -1;
        // For a single additional child, the step id continues after the highest step_id already
        // stored for this rule. The rule id is also set here, because addRule did not run for this
        // call.
        if(additionalChild != null) {
          ArrayList rows = SubsetExecUtils.executeQuery(SubsetExecUtils.getRepConnection(), "select max(step_id) from db_dsg_processing_chain" +
          " where dsm_id=? and rule_id=?", new String[]{ Integer.valueOf(m_dsmId).toString(), Integer.valueOf(rule.getRuleId()).toString()});
          String[] row = (String[]) rows.get(3);
          stepId =  Integer.parseInt(row[0].toString()) +1;  
          m_currRuleId =  rule.getRuleId();        
          populateSubsetDiagnostics(stepId, parentStepId, child, edgeId, adjEstNumRows, "C");
        }        
        else
          populateSubsetDiagnostics(++m_stepId, parentStepId, child, edgeId, adjEstNumRows, "C"); 
        stepId = m_stepId;    
        updateNode(child.getTableId(), cEstNumRows + adjEstNumRows, true);
        setChildrenProcessed(pSchemaName, pTableName);

        // (5) update impact
        
        updateImpact(rule.getRuleId(), child.getTableId(), cSrcNumRows,
                newEstNumRows, adjEstNumRows, true, false, true);

        double size = ((double)adjEstNumRows * child.getAvgRowSize()) / SUBSET_SIZE_UNIT;   
        updateApp(cAppShortName, cSchemaName, size);
         
        // (6) apply rule to child's parents
        s_log.fine("apply rule to parents of " + cSchemaName + "." +cTableName);
        // The child's kept rows become the clause for walking the child's other parents.
        // processChildren true makes that walk use the clause as its FROM source and skip the
        // visited-parents check.
        m_parentClause = m_childClause;
        // The parent walk from the child excludes the table this call came from, using
        // outParentsOnly together with exTableName.
        if (additionalChild == null && global_rule == false)
          applyRuleToParents(rule, child, adjEstNumRows, level+1, true, true, 
                           pAppShortName, pSchemaName, pTableName, stepId);  
                
        // (7) apply rule to child's children
        s_log.fine("apply rule to children of "+ cSchemaName+ "."+ cTableName);
        if (additionalChild == null)
          applyRuleToChildren(rule, child, node, adjEstNumRows, level+1, stepId, null);
        
        if (level == 0)
        {
          resetEdges();
          resetImpacts(rule.getRuleId());
        }
        
        // Restored so the next child edge of this node is estimated from the same parent rows.
        m_childClause = tempClause; 
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
  }
  
  /**
   * resets edges
   */
  private void resetEdges()
  {
    // The map is created lazily on the first traversal and cleared on later ones, so the same
    // instance is reused for every rule.
    if (m_edgesMap == null)
      m_edgesMap = new Hashtable<String,Integer>();
    else
    {
      s_log.fine("resetting edges...");
      m_edgesMap.clear();
    }
  }
  
  /**
   * resets impacts to is_processed='N'
   * @throws SQLException
   */
  private void resetImpacts(int ruleId)
    throws SQLException
  {
    // Only parent and child impact rows go back to unprocessed. The rule's own table row has both
    // flags N and is left as it is.
    String qry = 
      "update db_dsg_impts "+
        "set is_processed='N' where "+
          " dsm_id = ? and tgt_id = ? and rule_id = ? "+
          " and (is_parent='Y' or is_child='Y')";
    PreparedStatement  pStmt = null;
 
    try
    {
      pStmt = m_reposConn.prepareStatement(qry);
      pStmt.setInt(1, m_dsmId);
      pStmt.setString(2, m_targetGuid);
      pStmt.setInt(3, ruleId);
      pStmt.execute();
    }
    finally
    {
      JDBCUtil.close(pStmt);
    }
  }

  /**
   * checks if parents of particular node have been processed
   * 
   * @param schemaName
   * @param tableName
   * @return
   */
  private boolean isParentsProcessed(String schemaName, String tableName)
  {
    return getProcessed(schemaName, tableName, FLG_PARENTS_PROCESSED);
  }
  
  /**
   * checks if children of particular node have been processed
   * 
   * @param schemaName
   * @param tableName
   * @return
   */
  private boolean isChildrenProcessed(String schemaName, String tableName)
  {
    return getProcessed(schemaName, tableName, FLG_CHILDREN_PROCESSED);
  }
    
  private boolean getProcessed(String schemaName, String tableName, int flag)
  {
    boolean processed  = false;
    
    // Returns false before the first resetEdges. The key format must match the one in setProcessed
    // exactly, quotes included.
    if (m_edgesMap != null)
    {
      String  key     = "\""+ schemaName+ "\".\""+ tableName+ "\"";
      Integer value   = m_edgesMap.get(key);
      
      if (value != null)
        processed = ((value.intValue() & flag) != 0);
    }
    
    return processed;
  }  
   
  /**
   * sets condition that parents of particular node have been processed
   * 
   * @param schemaName
   * @param tableName
   */
  private void setParentsProcessed(String schemaName, String tableName)
  {
    setProcessed(schemaName, tableName, FLG_PARENTS_PROCESSED);
    s_log.fine("set parents_processed for "+ schemaName+ "."+ tableName);
  }
  
  /**
   * sets condition that children of particular node have been processed
   * 
   * @param schemaName
   * @param tableName
   */
  private void setChildrenProcessed(String schemaName, String tableName)
  {
    setProcessed(schemaName, tableName, FLG_CHILDREN_PROCESSED);
    s_log.fine("set children_processed for "+ schemaName+ "."+ tableName);
  }

  private void setProcessed(String schemaName, String tableName, int flag)
  {
    // ORs the flag into any bits already stored, so setting parents then children leaves 3. The
    // map must already exist, which every traversal ensures by resetting at level 0.
    String  key     = "\""+ schemaName+ "\".\""+ tableName+ "\"";
    Integer value   = m_edgesMap.get(key);

    if (value == null)
      m_edgesMap.put(key, new Integer(flag));
    else
      m_edgesMap.put(key, new Integer(value.intValue() | flag));
  }
  
  /**
   * converts key colums into text like "C1","C2"
   * @param keyId
   * @return
   * @throws SQLException
   */
  private String getColumnsText(int keyId) 
    throws SQLException
  {
    return getColumnsText(keyId, true);
  }

  private String getColumnsText(int keyId, boolean quoted)
    throws SQLException
  {
    // Joins the key's columns in position order, for example "DEPT_ID","LOC_ID" when quoted, or
    // DEPT_ID,LOC_ID without quotes.
    StringBuilder  sb     = new StringBuilder();
    ArrayList<String> cols  = getColumns(keyId);

    int size = cols.size();
    for (int i = 0; i < size; i++)
    {
      if (i != 0)
        sb.append(",");

      if (quoted)
        sb.append("\"");
      
      sb.append(cols.get(i));
          
      if (quoted)
        sb.append("\"");
    }
    
    return sb.toString();
  }
    
  /**
   * returns the column names of a key, loading the columns of all keys
   * on first use
   * @param keyId
   * @return
   * @throws SQLException
   */
  private ArrayList<String> getColumns(int keyId)
    throws SQLException
  {
    // Fills the cache once from rows ordered by key and position. For example, rows (5,A), (5,B),
    // (7,C) store 5 -> [A,B] when key 7 appears, and 7 -> [C] after the loop. If the query returns
    // no rows, the map stays empty and is queried again on the next call. An unknown key id
    // returns null.
    if (m_colsMap.size() == 0)
    {
      int currKeyId = -1, prevKeyId = -1;
      ArrayList<String>  cols  = null;
      PreparedStatement  pStmt = null;
      ResultSet          rs    = null;
      
      String qry = "select key_id,column_name,position "+
                     "from db_dsg_key_cols "+
                      "where tgt_id = ? "+
                      "  and dsm_id = ? "+
                      "order by key_id,position";
      
      try
      {
        pStmt = m_reposConn.prepareStatement(qry);
        pStmt.setString(1, m_targetGuid);
        pStmt.setInt(2, m_dsmId);
        rs = pStmt.executeQuery();
    
        while (rs.next())
        {
          currKeyId = rs.getInt(1);
          
          if (currKeyId != prevKeyId)
          {
            if (prevKeyId != -1)
              m_colsMap.put(prevKeyId, cols);
            cols = new ArrayList<String>();
          }
          cols.add(rs.getString(2));
          prevKeyId = currKeyId;
        }
        // Stores the last key's group, which the loop itself only stores when the key id changes.
        if (currKeyId == prevKeyId && currKeyId != -1)
          m_colsMap.put(prevKeyId, cols);
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
      }
    }    
    return (ArrayList<String>)m_colsMap.get(keyId);
  }

  /**
   * gets db_dsg_node business object
   * @param schemaName
   * @param tableName
   * @return
   * @throws SQLException
   */
  public DSGNode getNode(String schemaName, String tableName)
    throws SQLException
  {
    // Returns null when no node row matches the schema and table for this subset and target.
    // Columns are read by name from select *.
    DSGNode node = null;
    
    PreparedStatement  pStmt = null;
    ResultSet          rs    = null;
    
    String qry = "select * " +
                   "from db_dsg_node " +
                   "where tgt_id=? " +
                   "and dsm_id=? and schema_name=? and table_name=?";

    Clob pclob = null;
    Clob spclob = null;
    
    try
    {
      pStmt = m_reposConn.prepareStatement(qry);
      pStmt.setString(1, m_targetGuid);
      pStmt.setInt(2, m_dsmId);
      pStmt.setString(3, schemaName);
      pStmt.setString(4, tableName);

      rs = pStmt.executeQuery();
      
      // The two clause columns are CLOBs read whole; a null CLOB gives a null clause. The plain
      // where clause comes from the UD_CLAUSE column.
      if (rs.next())
      {
        node = new DSGNode();
        node.setDsmId(m_dsmId);
        node.setTargetGuid(m_targetGuid);
        
        node.setTableId(rs.getInt("TABLE_ID"));
        node.setAppShortName(rs.getString("APPL_SHORT_NAME"));
        node.setSchemaName(rs.getString("SCHEMA_NAME"));
        node.setTableName(rs.getString("TABLE_NAME"));
        node.setTableType(rs.getString("TABLE_TYPE"));
        node.setPkName(rs.getString("PKEY_CNAME"));
        node.setPkRowTable(rs.getString("PK_ROW_TBL"));
        node.setRowidTable(rs.getString("ROW_ID_TBL"));
        node.setIot("Y".equals(rs.getString("IS_IOT_TABLE")));
        node.setSrcNumRows(rs.getLong("SRC_NUM_ROWS"));
        node.setExptNumRows(rs.getLong("EXPT_NUM_ROWS"));
        node.setActNumRows(rs.getLong("ACT_NUM_ROWS"));
        node.setMaxNumRows(rs.getLong("MAX_NUM_ROWS"));
        node.setAvgRowSize(rs.getInt("AVG_ROW_SIZE"));
        node.setIncludeAll("Y".equals(rs.getString("IS_INCLUDE_ALL")));
        node.setUdRule("Y".equals(rs.getString("IS_UD_RULE")));
        node.setActive("Y".equals(rs.getString("IS_ACTIVE")));
        node.setRuleProcessed("Y".equals(rs.getString("IS_RULE_PROCESSED")));
        node.setPullParents("Y".equals(rs.getString("PULL_PARENTS")));
        node.setPullChildren("Y".equals(rs.getString("PULL_CHILDREN")));
        node.setUseShadowTable("Y".equals(rs.getString("USE_SHADOW_TBL")));
        node.setWhereClause (rs.getString("UD_CLAUSE"));
        
        pclob = rs.getClob("PCLAUSE");
        if (pclob != null) {
          node.setPartitionClause (pclob.getSubString (1L, (int)pclob.length()));
        } else {
          node.setPartitionClause (null);
        }
        
        spclob = rs.getClob("SPCLAUSE");
        if (spclob != null) {
          node.setSpartitionClause (spclob.getSubString (1L, (int)spclob.length()));
        } else {
          node.setSpartitionClause (null);
        }
        
        node.setRuleId(rs.getInt("RULE_ID"));
        node.setRowPercent(rs.getInt("ROW_PERCENT"));
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    return node;
  }
  
  /**
   * gets db_dsg_impts business object
   */
  private DSGImpact getImpact(int ruleId, int tableId)
    throws SQLException
  {
    // Returns null when this rule has no impact row for the table yet. updateImpact then creates a
    // new one.
    DSGImpact imp = null;
    
    PreparedStatement  pStmt = null;
    ResultSet          rs    = null;
    
    String qry = "select num_sa_rows, num_aj_rows, is_processed, is_parent, is_child "+
                   "from db_dsg_impts "+
                   "where tgt_id=? and dsm_id=? and rule_id=? and impt_tbl_id=?";
     
    try
    {
      pStmt = m_reposConn.prepareStatement(qry);
      pStmt.setString(1, m_targetGuid);
      pStmt.setInt(2, m_dsmId);
      pStmt.setInt(3, ruleId);
      pStmt.setInt(4, tableId);
      rs = pStmt.executeQuery();
      
      if (rs.next())
      {
        imp = new DSGImpact();
        imp.setDsmId(m_dsmId);
        imp.setTargetGuid(m_targetGuid);
        imp.setRuleId(ruleId);
        imp.setTableId(tableId);
        imp.setSaRows(rs.getLong(1));
        imp.setAjRows(rs.getLong(2));
        imp.setProcessed("Y".equals(rs.getString(3)));
        imp.setParent("Y".equals(rs.getString(4)));
        imp.setChild("Y".equals(rs.getString(5)));
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    return imp;
  }

  /**
   * returns new impact row
   */
  private DSGImpact createImpact(int ruleId, int tableId)
  {
    DSGImpact imp = new DSGImpact();
    imp.setDsmId(m_dsmId);
    imp.setTargetGuid(m_targetGuid);
    imp.setRuleId(ruleId);
    imp.setTableId(tableId);
    
    return imp;
  }

  /**
   * explain plan and finds an estimated number of rows returned from the query
   */
  private long getEstimatedRowCount(SubsetRule rule,
                                    String qry,
                                    String id)
  {
    // Mask rules skip estimation and return 0. Callers read 0 as an empty result and -1 as a
    // failure that calls for their fallback.
    long rows = 0;
    
    if (rule.getMaskRule())
      return rows;
    
    // A query containing an equals sign followed by a colon, such as a bind placeholder in a user
    // clause, is not explained and yields 0.
    if(qry.matches("(.)*=(\\s)*:(.)*"))
      return rows;

    String  planQry = "explain plan set statement_id='"+ id + "' into plan_table for "+
      qry;
        
    // Reads the cardinality of plan step 0, the whole statement, from the newest plan_table row
    // with this statement id, since earlier runs may have left rows under the same id.
    String  selectQry = 
      "select cardinality from "+
        "    (select cardinality, rownum from plan_table "+
          "     where statement_id=? and id=0 "+
          "     order by timestamp desc) where rownum=1";
    
    PreparedStatement  stmt1 = null;
    PreparedStatement  stmt2 = null;
    ResultSet          rs    = null;
    
    s_log.fine("explain plan: ["+ planQry+ "], stmtid:"+ id);
    
    try
    {
      stmt1 = m_dbConn.prepareStatement(planQry);
      stmt1.execute();

      stmt2 = m_dbConn.prepareStatement(selectQry);
      stmt2.setString(1, id);
      rs = stmt2.executeQuery();
      
      if (rs.next())
        rows = rs.getLong(1);
    }
    catch (SQLException ex)
    {
      // Any SQL failure in the explain or the read is logged, and -1 is returned instead of being
      // thrown.
      s_log.warning("explain plan failed", ex);
      rows = -1;
    }
    finally
    {
      JDBCUtil.close(stmt1);
      JDBCUtil.close(stmt2, rs);
    }
    
    s_log.fine("cardinality:"+ rows);
    
    return rows;
  }
  
  /**
   * updates node with the settings of its rule
   */
  private void updateNode(DSGNode node)
    throws SQLException
  {
    // Writes the rule settings of one node and always marks it active. Clauses are sent as CLOBs
    // created on the repository connection, and missing clauses as SQL NULL. The row is matched by
    // application, schema and table name, not by table id.
    String qry = "update db_dsg_node "+
          "set "+
          "  expt_num_rows = ?, "+
          "  is_include_all = ?, "+
          "  is_ud_rule = ?, "+
          "  is_active = 'Y', "+
          "  pull_parents = ?, "+
          "  pull_children = ?, "+
          "  ud_clause = ?, "+
          "  rule_id = ?, "+
          "  row_percent = ?, "+
          "  pclause = ?, "+
          "  spclause = ? "+
          "where tgt_id = ? "+
            "  and dsm_id = ? "+
            "  and appl_short_name = ? "+
            "  and schema_name = ? "+
            "  and table_name = ?";
    
    PreparedStatement  pStmt = null;
    Clob pclob = null, spclob = null;
    
    s_log.fine("update node:"+ node.getSchemaName()+ "."+ node.getTableName()+
        ", ruleid:"+ node.getRuleId()+
        ", expt rows:"+ node.getExptNumRows());
    try
    {
      pStmt = m_reposConn.prepareStatement(qry);
      pStmt.setLong(1, node.getExptNumRows());
      pStmt.setString(2, node.isIncludeAll() ? "Y" : "N");
      pStmt.setString(3, node.isUdRule() ? "Y" : "N");
      pStmt.setString(4, node.isPullParents() ? "Y" : "N");
      pStmt.setString(5, node.isPullChildren() ? "Y" : "N");
      if (node.getWhereClause() != null)
        pStmt.setString(6, node.getWhereClause());
      else
        pStmt.setNull(6, java.sql.Types.VARCHAR);
      pStmt.setInt(7, node.getRuleId());
      pStmt.setInt(8, node.getRowPercent());
      if (node.getPartitionClause() != null) {
        pclob = m_reposConn.createClob();
        pclob.setString(1L, node.getPartitionClause());
        pStmt.setClob(9, pclob);
      } else {
        pStmt.setNull(9, java.sql.Types.VARCHAR);
      }
      if (node.getSpartitionClause() != null) {
        spclob = m_reposConn.createClob();
        spclob.setString(1L, node.getSpartitionClause());
        pStmt.setClob(10, spclob);
      } else {
        pStmt.setNull(10, java.sql.Types.VARCHAR);
      }
      pStmt.setString(11, node.getTargetGuid());
      pStmt.setInt(12, node.getDsmId());
      pStmt.setString(13, node.getAppShortName());
      pStmt.setString(14, node.getSchemaName());
      pStmt.setString(15, node.getTableName());
      
      pStmt.execute();
    }
    finally
    {
      JDBCUtil.close(pStmt);
    }
  }

  /**
   * updating node
   */
  private void updateNode(int tableId, long estNumRows, boolean isActive)
    throws SQLException
  {
    // The traversals use this overload to set only the cumulative expected rows and the active
    // flag, matched by table id.
    String qry =
      "update db_dsg_node "+
         "set "+
           "  expt_num_rows = ?, "+
           "  is_active = ? "+
           "where tgt_id = ? "+
             "  and dsm_id = ? "+
             "  and table_id = ?";
    
    PreparedStatement  pStmt = null;
    
    s_log.fine("update node, table id:"+ tableId+
        ", expt rows:"+ estNumRows);
        
    try
    {
      pStmt = m_reposConn.prepareStatement(qry);
      pStmt.setLong(1, estNumRows);
      pStmt.setString(2, isActive ? "Y" : "N");
      pStmt.setString(3, m_targetGuid);
      pStmt.setInt(4, m_dsmId);
      pStmt.setInt(5, tableId);
      
      pStmt.execute();
    }
    finally
    {
      JDBCUtil.close(pStmt);
    }
  }

  /**
   * updates node impact, though merging
   */
  private void updateImpact(int ruleId, int tableId, long srcNumRows,
                            long newSARows, long newAJRows, boolean isProcessed, 
                            boolean isParent, boolean isChild)
    throws SQLException
  {
    // Merges a new estimate into the rule's impact row for a table, creating the row if it does
    // not exist yet.
    DSGImpact imp    = null;
    long      saRows = 0, ajRows = 0;
    
    //find existing impact
    imp = getImpact(ruleId, tableId);

    //if not found, create a new impact...
    if (imp == null)
    {
      imp = createImpact(ruleId, tableId);
    }
    else
    {
      saRows = imp.getSaRows();
      ajRows = imp.getAjRows();
    }
    // Selected rows overlap in proportion unless the sum reaches the source count. For example,
    // 300 existing and 200 new out of 1000 give 300 + 200 - (int)(0.2 * 300) = 440, while 800 +
    // 300 out of 1000 gives 1000.
    s_log.fine("current sarows: "+ saRows+", ajrows: "+ ajRows);

    //calculate next impact
    if (saRows + newSARows < srcNumRows && srcNumRows != 0)
      saRows = saRows + newSARows - (int)(((double)newSARows/srcNumRows)*saRows);
    else
     saRows = srcNumRows;
    
    // Adjusted rows simply accumulate across visits. They go down when a negative adjustment
    // arrives.
    ajRows += newAJRows;
    
    s_log.fine("new sarows: "+ saRows+", ajrows: "+ ajRows);
    
    // merge SAROWS, AJROWS
    // update isprocessed, isparent, ischild flags
    imp.setSaRows(saRows);
    imp.setAjRows(ajRows);
    imp.setProcessed(isProcessed);
    
    // Parent and child flags stay set once either is Y, so a table reached in both directions
    // keeps both flags.
    if (!imp.isParent())
      imp.setParent(isParent);
    
    if (!imp.isChild())
      imp.setChild(isChild);
    
    mergeImpact(imp);
  }
  
  /**
   * updating/inserting impact
   */
  private void mergeImpact(DSGImpact imp)
    throws SQLException
  {
    // MERGE on dual either updates the existing row or inserts a new one. The insert has no column
    // list, so the nine values must follow the column order of db_dsg_impts.
    String qry = "merge into db_dsg_impts "+
                   "using dual on "+
                   "  (dsm_id=? and tgt_id=? and rule_id=? and impt_tbl_id=?)"+
                   "when matched then "+
                   "update set num_sa_rows=?, num_aj_rows=?,  "+
                   " is_processed=?, is_parent=?, is_child=? "+
                   "when not matched then "+
                   "insert values(?, ?, ?, ?, ?, ?, ?, ?, ?)";
    
    PreparedStatement  pStmt = null;
    
    int   ruleId = imp.getRuleId();
    int   tableId = imp.getTableId();
    long  saRows = imp.getSaRows();
    long  ajRows = imp.getAjRows();
    
    s_log.fine("merge impact"+
        ", ruleid:"+ ruleId+
        ", tableid:"+ tableId+
        ", sarows:"+ saRows+
        ", ajrows:"+ ajRows);
    
    try
    {
      pStmt = m_reposConn.prepareStatement(qry);
      pStmt.setInt(1, m_dsmId);
      pStmt.setString(2, m_targetGuid);
      pStmt.setInt(3, ruleId);
      pStmt.setInt(4, tableId);
      pStmt.setLong(5, saRows);
      pStmt.setLong(6, ajRows);
      pStmt.setString(7, imp.isProcessed() ? "Y" : "N");
      pStmt.setString(8, imp.isParent() ? "Y" : "N");
      pStmt.setString(9, imp.isChild() ? "Y" : "N");
      pStmt.setInt(10, m_dsmId);
      pStmt.setString(11, m_targetGuid);
      pStmt.setInt(12, ruleId);
      pStmt.setInt(13, tableId);
      pStmt.setLong(14, saRows);
      pStmt.setLong(15, ajRows);
      pStmt.setString(16, imp.isProcessed() ? "Y" : "N");
      pStmt.setString(17, imp.isParent() ? "Y" : "N");
      pStmt.setString(18, imp.isChild() ? "Y" : "N");
      
      pStmt.execute();
    }
    finally
    {
      JDBCUtil.close(pStmt);
    }
  }

  /**
   * calculates column sizes and updates node for column rules
   */
  public void computeColImpactAndUpdateNode(String appShortName,
      String schemaName,
      String tableName, 
      String columnName,
      int formatType, 
      String formatText) 
    throws SQLException
  { 
    // col_len is the column's average length times the table's row count from the target
    // dictionary. For example, an average of 20 over 5000 rows gives 100000.
    String dbQry = "select (t1.avg_col_len * t4.num_rows)col_len,t1.avg_col_len " +
       "from dba_tab_cols t1,dba_tables t4 "+
       " where t1.owner = t4.owner and t1.table_name=t4.table_name " +
       "and t1.owner = ? and t1.table_name = ? " +
       "and t1.column_name= ? ";
        
    PreparedStatement dbStmt = null;
    ResultSet         dbRset  = null;
    PreparedStatement reposStmt = null;
    long avgSize = 0;
    
    try
    { 
      dbStmt = m_dbConn.prepareStatement(dbQry);
      dbStmt.setString(1, schemaName); 
      dbStmt.setString(2, tableName);
      dbStmt.setString(3, columnName);
      
      dbRset = dbStmt.executeQuery();  
      
      while (dbRset.next())
      {
          // Each matching column row stores both sizes on the column rule. It then adds the
          // computed format impact to the node's col_rule_size.
          avgSize = dbRset.getLong(2);     
          String reposQry = "update db_dsm_column_rules set column_size = " +           
          dbRset.getLong(1)
              +" ," +
              "avg_column_size = " + avgSize +
              " where appl_short_name = ? and table_name = ? and column_name = ? " +
              "and dsm_id = ?";
          reposStmt = m_reposConn.prepareStatement(reposQry);
          reposStmt.setString(1, schemaName);
          reposStmt.setString(2, tableName);
          reposStmt.setString(3, columnName);
          reposStmt.setInt(4, m_dsmId);
          
          reposStmt.execute();
          
          long avgColSizeImpact = GraphUtil.getAvgColRuleSize(avgSize, formatType, formatText);
          
          updateColRuleNode(appShortName, schemaName, tableName, avgColSizeImpact);
      }
    }    
    finally
    {
      JDBCUtil.close(dbStmt);
      JDBCUtil.close(dbRset);
      JDBCUtil.close(reposStmt);
    }
  }
  
  /**
   * calculated size node for each column rule applied to table
   */
  public void updateColRuleNode(String appShortName,
                                String schemaName,
                                String tableName, 
                                double size)
    throws SQLException
  {
    // The size is added to the current value, so calling this twice for the same column adds the
    // size twice.
    String qry =
      "update db_dsg_node "+
        "set col_rule_size =  " +
        		" (col_rule_size + ?)"+
        " where tgt_id = ? and dsm_id = ? and " +
        "appl_short_name = ? and schema_name = ? and table_name = ? ";
       	
    PreparedStatement  pStmt = null;
    
    s_log.fine("update column rule app: "+schemaName+", table:"+tableName+ 
        ", add size: "+ size); 
    
    try
    { 
        pStmt = m_reposConn.prepareStatement(qry);
	pStmt.setDouble(1, size);
	pStmt.setString(2, m_targetGuid);	
        pStmt.setInt(3, m_dsmId);
        pStmt.setString(4, appShortName);
        pStmt.setString(5, schemaName);
        pStmt.setString(6, tableName);
      
        pStmt.execute();
      }
    finally
    {
      JDBCUtil.close(pStmt);
    }
  }

  /**
   * calculated size for application
   */
  private void updateApp(String appShortName,
                         String schemaName, 
			 double  size)
    throws SQLException
  {
    // The size is added to exp_actual_data, so negative sizes from shrinking adjustments reduce
    // the application total.
    String qry =
      "update db_dsg_apps "+
        "set exp_actual_data = (exp_actual_data + ?)"+
        " where tgt_id = ? "+
         "  and dsm_id = ? "+
         "  and appl_short_name = ? "+
         " and schema_name = ?";
    
    PreparedStatement  pStmt = null;
    
    s_log.fine("update app: "+schemaName+", add size: "+ size);
    
    try
    {
  	  pStmt = m_reposConn.prepareStatement(qry);
	  pStmt.setDouble(1,size);
	  pStmt.setString(2, m_targetGuid);
	  pStmt.setInt(3, m_dsmId);
	  pStmt.setString(4, appShortName);
	  pStmt.setString(5,schemaName);
	  pStmt.execute();
    }
    finally
    {
      JDBCUtil.close(pStmt);
    }
  }
  
  /**
   * updates is_selected flag for selected and 
   * unselected applications
   * 
   * @param appShortNames for all selected applications
   * @throws SQLException
   */
  public void updateAppsSelectedAttribute(ArrayList appShortNames)
  throws SQLException
  {
    // Builds the IN list as quoted literals, with embedded quotes doubled. For example, HR and O'X
    // become ('HR','O''X'). A null or empty list still yields a one-literal list, so the SQL stays
    // well formed.
    StringBuffer appDelimitedList = new StringBuffer();
    appDelimitedList.append("(");
    String appShortName = "";
    if (appShortNames!=null && appShortNames.size()>0) {
      for (int appIndex=0; appIndex< appShortNames.size(); appIndex++) { 
        appShortName = (String)appShortNames.get(appIndex);
        // quotes are doubled so the name stays a single SQL literal
        if (appShortName != null)
          appShortName = appShortName.replace("'", "''");
        appDelimitedList.append("'"+appShortName + "'");  
        if(appIndex != appShortNames.size()-1) {
          appDelimitedList.append(",");
        }
      }
    } else {
        appDelimitedList.append("''");   
    }
    appDelimitedList.append(")");
    String appList = appDelimitedList.toString();
    s_log.fine("Printing appDelimitedList :"+appDelimitedList.toString());
    
  String qry =
    "update db_dsg_apps "+
      "set is_selected = (case when appl_short_name in "+appList +" " + 
        "then 'Y' else 'N' end) " +  
    "where tgt_id = ? "+
       "  and dsm_id = ? ";
 
  s_log.fine("printing params : "+ appList + " " + m_targetGuid+" "+m_dsmId); 
    
    PreparedStatement  pStmt = null;
  
    try
    {
      pStmt = m_reposConn.prepareStatement(qry);
      pStmt.setString(1, m_targetGuid);
      pStmt.setInt(2, m_dsmId);
      
      pStmt.execute();
    }
    finally
    {
      JDBCUtil.close(pStmt);
    }
  }

  /**
   * is used to validate whther rule is right,
   * it rises exception if the rule appears to be incorrect
   * for the given table
   * 
   * @param rule    rule to check
   * @throws SQLException  thrown for any SQL exception other than
   *                       ORA-01008 (not all variables bound)
   */
  public void validateTableRule(SubsetRule rule)
    throws SQLException
  {
    Statement stmt = null;
    // Only the plan of the query is built, so no rows are read. The clause is checked for syntax
    // and for the names it uses.
    String query =          
    "explain plan for select count(*) from \n"+
     "\""+ rule.getSchemaName()+ "\".\""+ rule.getTableName() +"\"\n"+
     " where "  + rule.getWhereClause();
    
    try
    {
      stmt = m_dbConn.createStatement();    
      stmt.execute(query);
    }
    catch (SQLException sqle)
    {
      // ORA-01008 is tolerated so that clauses with bind placeholders pass. Any other error is
      // wrapped in a new SQLException and thrown.
      if (sqle.getMessage().indexOf("ORA-01008") == -1) {
          throw new SQLException(sqle);
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * tests whether rule is correct,
   * it rises exception if the clause appears to be incorrect
   * for the given table
   * 
   * @param rule    rule to check
   * @throws SQLException  thrown if the query for the clause fails
   */
  public void validateRuleParams(SubsetRule rule)
    throws SQLException
  {
    Statement stmt = null;
    // Actually runs the count, so runtime errors in the clause show up as well. rownum < 2 stops
    // the scan after the first matching row.
    String query =          
    "select count(*) from \n"+
     "\""+ rule.getSchemaName()+ "\".\""+ rule.getTableName() +"\"\n"+
     " where "  + rule.getWhereClause() + "\n and rownum < 2";
     
    try
    {
      stmt = m_dbConn.createStatement();    
      stmt.execute(query);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * removes subset - deletes subset data in all repository tables
   * it is called when a subset is being deleted
   * 
   * @throws SQLException
   */
  public void removeSubset()
    throws SQLException
  {
    PreparedStatement   pstmtDefs       = null;
    PreparedStatement   pstmtAppls      = null;
    PreparedStatement   pstmtRules      = null;
    PreparedStatement   pstmtRuleParams = null;
    PreparedStatement   pstmtExecutions = null;
    PreparedStatement   pstmtColRules   = null;     
    PreparedStatement   pstmtMaskDefs   = null;
    PreparedStatement   pstmtGrants     = null;
    
    // Deletes the dependent rows of the subset first, then removes the grants, then the definition
    // row, and finally the graph through remove(). A failure stops the remaining deletes, and what
    // is kept depends on the connection's transaction mode.
    try{
   
      //delete from db_dsm_column_rules where dsm_id = ?
      pstmtColRules = m_reposConn.prepareCall("DELETE FROM DB_DSM_COLUMN_RULES where dsm_id=?");
      pstmtColRules.setInt(1 , m_dsmId);
      pstmtColRules.execute();
      
      //DELETE FROM db_dsm_appls WHERE dsm_id = ?     
      pstmtAppls = m_reposConn.prepareCall("DELETE FROM DB_DSM_APPLS WHERE dsm_id = ?");
      pstmtAppls.setInt(1 , m_dsmId);
      pstmtAppls.execute();
        
      //DELETE FROM db_dsm_rules WHERE dsm_id = ?
      pstmtRules = m_reposConn.prepareCall("DELETE FROM DB_DSM_RULES WHERE dsm_id = ?");
      pstmtRules.setInt(1 , m_dsmId);
      pstmtRules.execute();
    
      //DELETE FROM db_dsm_rule_params WHERE dsm_id = ?
      pstmtRuleParams = m_reposConn.prepareCall("DELETE FROM DB_DSM_RULE_PARAMS WHERE dsm_id = ?");
      pstmtRuleParams.setInt(1 , m_dsmId);
      pstmtRuleParams.execute();
      
      //DELETE FROM db_dsm_executions where dsm_id = ?
      pstmtExecutions = m_reposConn.prepareCall("DELETE FROM DB_DSM_EXECUTIONS where dsm_id = ?");
      pstmtExecutions.setInt(1 , m_dsmId);
      pstmtExecutions.execute();
      
      // DELETE FROM db_dsm_masking_defs where dsm_id=?
      pstmtMaskDefs = m_reposConn.prepareCall("DELETE FROM DB_DSM_MASKING_DEFS where dsm_id=?");
      pstmtMaskDefs.setInt(1 , m_dsmId);
      pstmtMaskDefs.execute();
      
      //MGMT_DSM.delete_subset_grants(dsm_id)
      pstmtGrants = m_reposConn.prepareCall("BEGIN MGMT_DSM.delete_subset_grants(?); END; ");
      pstmtGrants.setInt(1 , m_dsmId);
      pstmtGrants.execute();
     
      //DELETE FROM DB_DSM_DEFS WHERE DSM_ID = ?
      pstmtDefs = m_reposConn.prepareCall("DELETE FROM DB_DSM_DEFS WHERE dsm_id = ?");
      pstmtDefs.setInt(1 , m_dsmId);
      pstmtDefs.execute();
      
      // The graph is removed last, after every DB_DSM row of this subset is gone.
      remove();
    
    }
    finally
    {
      JDBCUtil.close(pstmtDefs);
      JDBCUtil.close(pstmtAppls);
      JDBCUtil.close(pstmtRules);
      JDBCUtil.close(pstmtRuleParams);
      JDBCUtil.close(pstmtExecutions);
      JDBCUtil.close(pstmtGrants);
      JDBCUtil.close(pstmtColRules);
      JDBCUtil.close(pstmtMaskDefs);
    }
  }
  
  /**
   * removes graph from repository
   * 
   * @throws SQLException
   */
  public void remove()
    throws SQLException
  {
    CallableStatement  stmt = null;

    try
    {
      // Drops the graph data of this subset and target through remove_graph.
      stmt = m_reposConn.prepareCall("BEGIN DB_DSG.remove_graph(?, ?); END;");
      stmt.setString(1, m_targetGuid);
      stmt.setInt(2, m_dsmId);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  //****************UTILITY METHODS*****************//

  /**
   * starts transaction 
   * 
   * @throws SQLException
   */
  public void startTransaction()
    throws SQLException
  {
    // Refuses to nest. It records the current auto-commit mode, turns auto-commit off and sets a
    // savepoint that rollbackTransaction returns to.
    if (m_hasActiveTransaction)
      throw new SQLException(); 
    
    m_reposAutoCommit = m_reposConn.getAutoCommit();
    m_reposConn.setAutoCommit(false);
    m_reposSavepoint = m_reposConn.setSavepoint();
     
    m_hasActiveTransaction = true;
  }
  
  /**
   * commits transaction 
   * 
   * @throws SQLException
   */
  public void commitTransaction()
  throws SQLException
  {
    // Returns quietly when no transaction is active. Otherwise it commits all work on the
    // connection and then restores the recorded auto-commit mode.
    if (!m_hasActiveTransaction) {
      s_log.fine("Commit..no active transaction");
      return;
    }
    
    m_reposConn.commit();
    s_log.fine("Commit..success");
    m_reposConn.setAutoCommit(m_reposAutoCommit);
    if (m_reposSavepoint != null) {
      m_reposSavepoint = null;
    }
    m_hasActiveTransaction = false;
  }  
 
  /**
   * rollbacks the transaction 
   * 
   * @throws SQLException
   */
  public void rollbackTransaction()
    throws SQLException{
    // Returns quietly when no transaction is active. Rolling back to the savepoint undoes only the
    // work done after startTransaction, and then auto-commit is restored.
    if (!m_hasActiveTransaction)
      return;
    
    if (m_reposSavepoint != null) {
      m_reposConn.rollback(m_reposSavepoint);
      m_reposSavepoint = null;
    }
    m_reposConn.setAutoCommit(m_reposAutoCommit);
    m_hasActiveTransaction = false;
  }
  
  /**
   * closes repository connection 
   */
  public void closePrivRepConn(){
     // Closes the repository connection this object was given. Any later call on this instance
     // that uses that connection will fail.
     JDBCUtil.close(m_reposConn);
    }

  private void populateSubsetDiagnostics(int stepId, int parentStepId, DSGNode parent, 
                                         int edgeId, long newEstNumRows, String relation) 
  {
    // Buffers one chain row describing a visited table, its step and parent step, and its
    // estimated rows. Nothing reaches the repository until insertIntoProcessingChainTable runs.
    DSGProcessingChain processingChain = new DSGProcessingChain();
    
    processingChain.setDsmId(parent.getDsmId());
    processingChain.setCurrRuleId(m_currRuleId);
    processingChain.setEdgeId(edgeId);
    processingChain.setAppShortName(parent.getAppShortName());
    processingChain.setTableName(parent.getTableName());
    processingChain.setSrcNumRows(parent.getSrcNumRows());
    processingChain.setNewEstNumRows(newEstNumRows);
    processingChain.setRelation(relation);
    processingChain.setStepId(stepId);
    processingChain.setParentStepId(parentStepId);
    String[] getJoinCols = null;
    try {
      getJoinCols = getJoinCols(edgeId);
    } catch( Exception e) {
      e.printStackTrace();
    }
    
    // The root table uses edge -1 and gets no join columns. getJoinCols failures are printed and
    // ignored.
    if(edgeId != -1) {
      processingChain.setPJoinCol(getJoinCols[0]);
      processingChain.setRJoinCol(getJoinCols[1]);
    }
    processingChain.setAvgRowLen(parent.getAvgRowSize());
    
    m_processingChainList.add(processingChain);
    
  }
  
  /**
   * Returns [referencing columns, referenced columns] as unquoted lists. The last matching row
   * wins, and both elements stay null when the edge is not found.
   */
  public String [] getKeyIds(int edgeId) throws SQLException {
    PreparedStatement pStmt = null;
    ResultSet rs =null;
    String[] keyIds=new String[2];
    
    String qry= "select ref_key_id, pri_key_id from db_dsg_edges " +
       "where tgt_id = ? "+
       "  and dsm_id = ? "+
       "  and edge_id = ? ";
    
    try
    {
      pStmt = m_reposConn.prepareStatement(qry);
      pStmt.setString(1, m_targetGuid);
      pStmt.setInt(2, m_dsmId);
      pStmt.setInt(3, edgeId);
      rs = pStmt.executeQuery();
      while (rs.next()) {
        int refKeyId = rs.getInt(1);
        int priKeyId = rs.getInt(2);
        keyIds[0] = getColumnsText(refKeyId,false);
        keyIds[1] = getColumnsText(priKeyId,false);
      }
    }
    catch (SQLException sqle) {
      throw sqle;
    } finally {
      JDBCUtil.close(pStmt);
      JDBCUtil.close(rs);
    }
    return keyIds;
  }
  
  /**
   * Returns the referenced key first and the referencing key second, each formatted as
   * APP.TABLE(C1,C2). This is the reverse of the order used by getKeyIds.
   */
  public String[] getJoinCols(int edgeId) throws SQLException {
    PreparedStatement pStmt = null;
    ResultSet rs =null;
    String[] keyIds=new String[2];
    
    String qry= "select ref_key_id, pri_key_id from db_dsg_edges " +
       "where tgt_id = ? "+
       "  and dsm_id = ? "+
       "  and edge_id = ? ";
    
    try
    {
      pStmt = m_reposConn.prepareStatement(qry);
      pStmt.setString(1, m_targetGuid);
      pStmt.setInt(2, m_dsmId);
      pStmt.setInt(3, edgeId);
      rs = pStmt.executeQuery();
      while (rs.next()) {
        int refKeyId = rs.getInt(1);
        int priKeyId = rs.getInt(2);
        keyIds[0] = getJoinColumnFormatted(priKeyId);
        keyIds[1] = getJoinColumnFormatted(refKeyId);        
      }
    }
    catch (SQLException sqle) {
      throw sqle;
    } finally {
      JDBCUtil.close(pStmt);
      JDBCUtil.close(rs);
    }
    return keyIds;
  }
  
  /**
   * Collects the key's columns in position order. The application and table come from the last row
   * read.
   */
  private String getJoinColumnFormatted(int keyId) throws SQLException {

    ArrayList<String> cols  = new ArrayList<String>();
    PreparedStatement pStmt = null;
    ResultSet         rs    = null;
    String asName="";
    String tableName="";
    StringBuffer  colString    = new StringBuffer();  
    
    String qry = "select as_name,table_name,column_name from db_dsg_key_cols "+
    " where tgt_id = ? "+
    " and dsm_id = ? "+
    " and key_id = ? order by position";
    
    try {
      pStmt = m_reposConn.prepareStatement(qry);
      pStmt.setString(1, m_targetGuid);
      pStmt.setInt(2, m_dsmId);
      pStmt.setInt(3, keyId);
      rs = pStmt.executeQuery();
      while (rs.next()) {
        asName = rs.getString(1);
        tableName=rs.getString(2);
        cols.add(rs.getString(3));
      }
      for (int i=0; i<cols.size(); i++)
      {
        if (i != 0)
          colString.append(",");
        colString.append(cols.get(i));  
      } 
    } finally {
      JDBCUtil.close(pStmt, rs);
    }
    // For example, key columns A and B of application HR, table EMP give HR.EMP(A,B).
    return asName+"."+tableName+"("+colString.toString()+")";

  }
  
  private String getProcessingChainTableInsertSQL() 
  {
      // Lists 13 columns and 13 placeholders in the order that insertIntoProcessingChainTable
      // binds them.
      return  " INSERT INTO DB_DSG_PROCESSING_CHAIN" +
      "   (dsm_id,rule_id,edge_id,as_name,table_name,source_num_rows,impacted_rows," +
      "relation,step_id,parent_step_id,pjoin_col,cjoin_col,avg_row_len" +
      ") VALUES ( ? , ? , ? , ? , ? , ? , ? ,? , ? , ? , ? , ? , ?) ";
  }

  /**
   * Writes every buffered chain row for the current rule in batches, clears the buffer, and then
   * calls popu_chain_tbl with the subset id and m_currRuleId.
   */
  private void insertIntoProcessingChainTable() throws SQLException
  {
      PreparedStatement stmt = null;
      String query = getProcessingChainTableInsertSQL();
      
      if(query != null) {
        
        try {
          stmt = m_reposConn.prepareStatement(query);
          s_log.fine("The query to be run "+query);
          
          for(int i = 0; i < m_processingChainList.size(); i++) {
            
            DSGProcessingChain chainRow = m_processingChainList.get(i);
            stmt.setInt(1, chainRow.getDsmId());
            stmt.setInt(2,chainRow.getCurrRuleId());
            stmt.setInt(3,chainRow.getEdgeId());            
            stmt.setString(4,chainRow.getAppShortName());
            stmt.setString(5,chainRow.getTableName());
            stmt.setLong(6,chainRow.getSrcNumRows());
            
            stmt.setLong(7,chainRow.getNewEstNumRows());
            stmt.setString(8,chainRow.getRelation());
            stmt.setInt(9,chainRow.getStepId());
            stmt.setInt(10,chainRow.getParentStepId());
              stmt.setString(11,chainRow.getPJoinCol());
              stmt.setString(12,chainRow.getRJoinCol());
            stmt.setDouble(13,chainRow.getAvgRowLen());            
            stmt.addBatch();
            // Flushes at i = 0, at every multiple of BATCH_SIZE and at the last row, so every
            // added row is executed. An empty list executes nothing but still calls
            // popu_chain_tbl.
            if(i%BATCH_SIZE==0 || i == (m_processingChainList.size()-1))
              stmt.executeBatch();
          }
          // A new list replaces the old one, so the rows of this rule are not written again by the
          // next rule.
          m_processingChainList = new ArrayList<DSGProcessingChain>();  
          SubsetPojoUtil.executeCallableStatement(m_reposConn,"BEGIN db_dsg.popu_chain_tbl(?,?); END;", 
                                            new Object[]{m_dsmId, m_currRuleId});
        } finally {
          JDBCUtil.close(stmt);
        }
      }
  }
  
  /**
   * A check of exactly N disables the edge for the rule; any other value enables it. The subset id
   * is passed as a string, just like the rule and edge ids.
   */
  public void updateEdge(String ruleId, String edgeId, String check) throws SQLException{
    if (check.equals("N"))
      SubsetPojoUtil.executeCallableStatement(m_reposConn,"BEGIN " +
      "db_dsg.disable_edge(?,?,?); END;", 
                                            new Object[]{Integer.valueOf(m_dsmId).toString(),ruleId,edgeId});
    else
      SubsetPojoUtil.executeCallableStatement(m_reposConn,"BEGIN " +
                                              "db_dsg.enable_edge(?,?,?); END;", 
                                              new Object[]{Integer.valueOf(m_dsmId).toString(),ruleId,edgeId});
} 
}
