package oracle.sysman.emo.dist.streams.apply;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.dist.common.CommonUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.TxnList;
import oracle.sysman.emo.dist.streams.TxnObject;

public class ApplyCommandHandler extends ComponentCommandHandler
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");

  /******************* Stats *********************/
  /**
   * Fills the active transaction list of the coordinator stats bean with the
   * apply transactions from GV$STREAMS_TRANSACTION.
   * @param con
   * @param statsBean
   * @param targetName
   * @param targetType
   * @throws SQLException
   */
  public void populateActiveTxnList(final EMConnection con, final CoordStatsBean statsBean,
                                    final String targetName, final String targetType) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    final String applyName = statsBean.getApplyName();

    TxnList txnList = new TxnList(targetName, targetType, applyName, "APPLY");
    final Vector vec = new Vector();

    try
    {
      // With no apply name the query is skipped, but an empty list is still set on the bean so
      // callers never see a stale or null list.
      if (applyName != null && !applyName.equals("")) 
      {
        final String sql = "SELECT " +
          "XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, "+
          " TOTAL_MESSAGE_COUNT, " +
          "CUMULATIVE_MESSAGE_COUNT, " +
          "FIRST_MESSAGE_NUMBER, " +
          " FIRST_MESSAGE_TIME, " +
          "LAST_MESSAGE_NUMBER, " +
          " ROUND( (ABS(SYSDATE - FIRST_MESSAGE_TIME))*24*60*60, 2) " +
          " FROM GV$STREAMS_TRANSACTION WHERE STREAMS_NAME = ? AND STREAMS_TYPE = ? "+
          " AND ABS(SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) ORDER BY FIRST_MESSAGE_TIME";

      pstmt = con.prepareStatement(sql);
      pstmt.setString(1, statsBean.getApplyName());
      pstmt.setString(2, "APPLY");

      rset = pstmt.executeQuery();

      while (rset.next())
      {
        final TxnObject txnObj = new TxnObject();
        final String txnId = rset.getString(1);
        txnObj.setTxnID(txnId);        
        txnObj.setTotalMsgCount(rset.getInt(2));
        txnObj.setCumulativeMsgCount(rset.getInt(3));
        // Message numbers are read as strings, so SCNs wider than an int are kept whole.
        txnObj.setFirstSCN(rset.getString(4));
        txnObj.setFirstMsgTime(rset.getString(5));
        txnObj.setLastSCN(rset.getString(6));
        // Column 7 is the elapsed seconds value, not a timestamp, although it is stored as the
        // last message time.
        txnObj.setLastMsgTime(rset.getString(7));
        vec.addElement(txnObj);
      }
      }// End of if
      // populate runs even when no rows came back, so the bean always gets a list for this apply.
      txnList.populate(vec);
      statsBean.setActiveTxnList(txnList);
    }

    finally
    {
      // Closing failures propagate to the caller; a close failure here replaces any exception from
      // the query.
      try
      {
        if (rset != null)
          rset.close();
        if (pstmt != null)
          pstmt.close();

      }
      catch (SQLException ex1)
      {
        throw ex1;
      }
    }
  }

  /**
  * Get Global Name of the database using the database connection passed.
  *
  * @return The global_name of the database.
  * @param con JDBC connection to a database.
  */
  public static String getGlobalName(EMConnection con)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    String globalName = null;
    try
    {
      // Returns null rather than throwing when the connection is missing or closed.
      if (con == null || con.isClosed())
      {
        return null;
      }

      String query = "select global_name from global_name";
      pstmt = con.prepareStatement(query);
      rset = pstmt.executeQuery();
      // If several rows came back, the last one read wins.
      while (rset.next())
      {
        globalName = rset.getString(1);
      }
    }
    catch (SQLException e)
    {
      // Any SQL failure is swallowed and yields whatever was read so far, usually null.
      return globalName;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return globalName;
  }


  /********************* Instantiation SCN  ****************/
  /**
   * Get Source database for an apply process by apply name.
   *
   * @return source database name of the apply process
   * @param con JDBC connection to a database. 
   * @param applyName apply process name
   */
  public static String getSrcDB(final EMConnection con, final String applyName) 
  {

    PreparedStatement pstmt = null;
    ResultSet rset = null;

    String scn = null;
    try 
    {
      // Blank or whitespace-only apply names return null without touching the database.
      if (con == null || con.isClosed() || applyName == null || 
          applyName.trim().equals(""))
      {
        return null;
      }

      final String query = 
        "select SOURCE_DATABASE from DBA_APPLY_PROGRESS where APPLY_NAME=?";
      pstmt = con.prepareStatement(query);
      pstmt.setString(1, applyName);
      rset = pstmt.executeQuery();
      // An apply can have one progress row per source; only the last row read is returned.
      while (rset.next()) 
      {
        scn = rset.getString(1);
      }
    } 
    catch (final SQLException e) 
    {
      if (s_log.isDebugEnabled()) 
      {
        s_log.debug("Exception in ApplyCommandHandler:getSrcDB :: " + CommonUtil.getSQLErrorMessage(e));
      }
      return scn;
    } 
    finally 
    {
      JDBCUtil.close(pstmt, rset);
    }
    return scn;
  }


  /**
   * Get SCN from source database by passing source database link.
   *
   * @return SCN in text format
   * @param con JDBC connection to a database. 
   * @param srcDBLink source database link name
   */

  public static String getSCN(final EMConnection con, final String srcDBLink) 
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    String scn = null;
    try 
    {
      if (con == null || con.isClosed() || srcDBLink == null || 
          srcDBLink.trim().equals(""))
      {
        return null;
      }
      
      // The link name is spliced into the SQL text because a database link cannot be a bind
      // variable, so it goes through enquoteName before use.
      final String query = 
        "SELECT  DBMS_FLASHBACK.GET_SYSTEM_CHANGE_NUMBER@" +
        SQLCheckUtil.enquoteName(srcDBLink, true) + " from dual";
        
      pstmt = con.prepareStatement(query);
      rset = pstmt.executeQuery();
      // The SCN is read as text so values beyond the int range are not truncated.
      while (rset.next()) 
      {
        scn = rset.getString(1);
      }
    } 
    catch (final SQLException e) 
    {
      if (s_log.isDebugEnabled()) 
      {
        s_log.debug("Exception in ApplyCommandHandler:getSCN :: " + CommonUtil.getSQLErrorMessage(e));
      }
      return scn;
    } 
    finally 
    {
      JDBCUtil.close(pstmt, rset);
    }
    return scn;
  }

  /**
   * Set schema Instantiation SCN
   *
   * @param con JDBC connection to a database. 
   */
  public static void setSchemaSCN(final EMConnection con, final String srcDB, final String obj,
                                  final long scn, final boolean recursive) throws SQLException
  {
    PreparedStatement pstmt = null;
    try
    {
      // With no connection or a blank source database the call returns silently and nothing is
      // set; callers get no error.
      if (con == null || con.isClosed() || srcDB == null || srcDB.trim().equals(""))
      {
        return;
      }

      // The recursive flag is fixed in the PL/SQL text, so both variants bind the same three
      // parameters in the same order: schema, source database, SCN.
      final String query = recursive ?
        ("BEGIN \n" + "DBMS_APPLY_ADM.SET_SCHEMA_INSTANTIATION_SCN(" + "source_schema_name => ?,"
         + "source_database_name => ?," + "instantiation_scn => ?," + "recursive => TRUE" +
         ");\nEND;\n") : ("BEGIN \n" + "DBMS_APPLY_ADM.SET_SCHEMA_INSTANTIATION_SCN(" +
                          "source_schema_name => ?," + "source_database_name => ?," +
                          "instantiation_scn => ?," + "recursive => FALSE" + ");\nEND;\n");
      pstmt = con.prepareStatement(query);
      pstmt.setString(1, obj);
      pstmt.setString(2, srcDB);
      pstmt.setLong(3, scn);
      pstmt.execute();
    }
    finally 
    {
      JDBCUtil.close(pstmt);
    }
  }

  /**
   * Set global Instantiation SCN
   *
   * @param con JDBC connection to a database. 
   */
  public static void setGlobalSCN(final EMConnection con, final String srcDB,
                                  final long scn, final boolean recursive) throws SQLException
  {
    PreparedStatement pstmt = null;
    try
    {
      if (con == null || con.isClosed() || srcDB == null || srcDB.trim().equals(""))
      {
        return;
      }

      // Both variants bind only the source database and then the SCN; recursion is chosen by
      // picking the text, not by a bind.
      final String query = recursive ?
        ("BEGIN \n" + "DBMS_APPLY_ADM.SET_GLOBAL_INSTANTIATION_SCN(" + "source_database_name => ?," +
         "instantiation_scn =>?," + "recursive => TRUE" + ");\nEND;\n") : ("BEGIN \n" +
                                                                            "DBMS_APPLY_ADM.SET_GLOBAL_INSTANTIATION_SCN(" +
                                                                            "source_database_name => ?," + "instantiation_scn =>?," +
                                                                            "recursive => FALSE" + ");\nEND;\n");
      pstmt = con.prepareStatement(query);
      pstmt.setString(1, srcDB);
      pstmt.setLong(2, scn);
      pstmt.execute();
    }
    finally
    {
      JDBCUtil.close(pstmt);
    }
  }

  /**
   * Set table Instantiation SCN
   *
   * @param con JDBC connection to a database. 
   */
  public static void setTableSCN(final EMConnection con, final String srcDB,
                                 final String obj, final long scn) throws SQLException
  {
    PreparedStatement pstmt = null;
    try 
    {
      if (con == null || con.isClosed() || srcDB == null || srcDB.trim().equals(""))
      {
        return;
      }
        
      // Binds are object name, source database, SCN, in that order.
      final String query = 
        "BEGIN " + "\n " + 
        "DBMS_APPLY_ADM.SET_TABLE_INSTANTIATION_SCN(" + 
        "source_object_name => ?,"+
        "source_database_name => ?," + 
        "instantiation_scn => ?" + 
        ");" + "\nEND;\n";
      pstmt = con.prepareStatement(query);
      pstmt.setString(1, obj);
      pstmt.setString(2, srcDB);
      pstmt.setLong(3, scn);
      pstmt.execute();
    }
    finally 
    {
      JDBCUtil.close(pstmt);
    }
  }

  /******************* STatement Handlers ***********/
  /**
   * Builds the tree of statement DML handlers and their statements.
   */
  public DictionaryData getStatementHandlerTreeList(final EMConnection emConn,
                                                    final String handlerSearchName)
  {
    // The root is disabled and starts expanded; its children are added by populateStmtHandlerList.
    final DictionaryData rootNode = createRootNode("Statement DML Handlers", "expanded", true);
    populateStmtHandlerList(emConn, rootNode, handlerSearchName);
    return rootNode;
  }

  public DictionaryData createRootNode(final String name, final String expandKey,
                                       final boolean disabled)
  {
    final DictionaryData rootNode = createHandlerNode(name, "", expandKey, disabled);
    return rootNode;
  }

  /**
   * Builds a handler row for the tree; stmtRendered false marks it as a handler rather than a
   * statement node.
   */
  private DictionaryData createHandlerNode(final String handlerName, final String handlerComment,
                                           final String expandKey, final boolean disabled)
  {
    final DictionaryData data = new DictionaryData();

    try
    {
      data.put("handlerName", handlerName);
      // A null comment is stored as an empty string so the UI never sees a missing key.
      if (handlerComment != null)
        data.put("handlerComment", handlerComment);
      else
        data.put("handlerComment", "");

      data.put("text", handlerName);
      data.put("stmtRendered", new Boolean(false));
      // A null expand key leaves the node without an expandable entry, so it is treated as a leaf.
      if (expandKey != null)
        data.put("expandable", expandKey);
      data.put("nodes", new GenDataObjectList(false));
      data.put("disabled", new Boolean(disabled));

      System.out.println("createPathNode name:" + handlerName);
    }
    catch (final Exception ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("ApplyCommandHandler:createHandlerNode : " + ex.toString());
      }
    }
    return data;
  }

  /**
   * Populate the handler tree with the statement handlers and their statements
   * read from the database.
   */
  private void populateStmtHandlerList(final EMConnection emConnection,
                                       final DictionaryData treeListRoot,
                                       final String handlerSearchName)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("ApplyCommandHandler:populateHandlerTable : IN");

    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    PreparedStatement stmt2 = null;
    ResultSet resultSet2 = null;

    try
    {
      final String SQLQuery =
          " \tSELECT HANDLER_NAME, HANDLER_COMMENT FROM " +
          "DBA_STREAMS_STMT_HANDLERS WHERE HANDLER_NAME LIKE ? " +
          " ORDER BY  HANDLER_NAME ";
      stmt =
          emConnection.prepareStatement(SQLQuery);
      // A blank search name matches every handler through the '%' pattern; otherwise the key is
      // turned into a LIKE pattern.
      if (handlerSearchName != null &&
          !handlerSearchName.trim().equalsIgnoreCase(""))
      {
        stmt.setString(1, SearchKeyUtils.convertSearchKey(
            handlerSearchName));
      }
      else
      {
        stmt.setString(1, "%");
      }

      resultSet = stmt.executeQuery();
      int rowNum = -1;
      Hashtable hash = new Hashtable();
      String handlerName = "";
      String handlerComment = "";
      String statement = "";
      String execSequence = "";
      while (resultSet.next())
      {
        if (s_log.isDebugEnabled())
          s_log.debug(" Getting handler details:  ");

        handlerName = resultSet.getString(1);
        handlerComment = resultSet.getString(2);

        if (s_log.isDebugEnabled())
          s_log.debug("handlerName: " + handlerName +
                             "   handlerComment: " + handlerComment);

        DictionaryData handlerNode = createHandlerNode(handlerName,
                                                       handlerComment,
                                                       "expanded", true);
        // get statements for this handler
        try
        {
          final String SQLQuery2 =
                  "\tSELECT EXECUTION_SEQUENCE, TO_CHAR(STATEMENT) FROM " +
                  "DBA_STREAMS_STMTS  WHERE HANDLER_NAME = ? AND " +
                  "EXECUTION_SEQUENCE LIKE ? " +
                  " ORDER BY EXECUTION_SEQUENCE ";
          stmt2 = emConnection.prepareStatement(SQLQuery2);
          stmt2.setString(1, handlerName);
          // The '%' pattern matches every non-null execution sequence.
          stmt2.setString(2, "%");

          resultSet2 = stmt2.executeQuery();
          while (resultSet2.next())
          {
            execSequence = resultSet2.getString(1);
            // A null sequence is shown as empty text.
            if (execSequence == null)
              execSequence = "";
            statement = "";
            statement = resultSet2.getString(2);

            if (s_log.isDebugEnabled())
              s_log.debug("execSequence: " + execSequence +
                                 "   statement: " + statement);

            DictionaryData stmtNode = createStatementNode(handlerName,
                handlerComment, execSequence, statement, "no", true);

            addChildToParent(handlerNode, stmtNode);
          }
        }
        catch (final SQLException ex)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("EXCEPTION in ApplyCommandHandler:GET_STMT_HANDLER_DETAILS_112: " +
                        ex.toString());
        }
        finally
        {
          // The inner statement is closed every iteration because a new one is prepared for each
          // handler.
          JDBCUtil.close(stmt2, resultSet2);
        }

        addChildToParent(treeListRoot, handlerNode);
      }
    }
    catch (final SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("EXCEPTION in ApplyCommandHandler:populateHandlerTable: " +
                    "GET_STMT_HANDLERS_112: " +
                    ex.toString());
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
  }

  /**
   * Statement nodes leave handlerName and text empty and carry the owning handler in hName and
   * hComment, so the tree shows them as children only.
   */
  private DictionaryData createStatementNode(final String handlerName,
                                             final String handlerComment,
                                             final String execSequence,
                                             final String statement,
                                             final String expandKey,
                                             final boolean disabled)
  {
    final DictionaryData data = new DictionaryData();
    data.put("handlerName", "");
    data.put("handlerComment", "");

    if (handlerName != null)
      data.put("hName", handlerName);
    if (handlerComment != null)
      data.put("hComment", handlerComment);

    data.put("text", "");
    if (execSequence != null)
      data.put("executionSequence", execSequence);
    if (statement != null)
      data.put("statement", statement);
    data.put("stmtRendered", new Boolean(true));
    if (expandKey != null)
      data.put("expandable", expandKey);
    data.put("nodes", new GenDataObjectList(false));
    data.put("disabled", new Boolean(disabled));
    return data;
  }

  /**
   * The child is only kept if the parent already has a nodes list; a new list made here is never
   * stored on the parent.
   */
  private void addChildToParent(final DictionaryData parentNode,
                                final DictionaryData childNode)
  {
    GenDataObjectList childList =
        (GenDataObjectList)parentNode.selectValue(null, "nodes");

    if (childList == null)
      childList = new GenDataObjectList(false);

    childList.addItem(childNode);
  }

  /*********************** Component Methods *******************/
  @Override
  public void start(final EMConnection emConn, final ReplicationComponent cmp) throws SQLException
  {
    try
    {
      final String compName = cmp.getComponentName();
      startApply(emConn, compName);
    }
    catch (final SQLException ex)
    {
      throw ex;
    }
  }

  public void stop(final EMConnection emConn, final ReplicationComponent cmp) throws SQLException
  {
    stop(emConn, cmp, false);
  }

  @Override
  public void stop(final EMConnection emConn, final ReplicationComponent cmp, final boolean force)
    throws SQLException
  {
    try
    {
      final String compName = cmp.getComponentName();
      stopApply(emConn, compName, force);
    }
    catch (final SQLException ex)
    {
      throw ex;
    }
  }

  @Override
  public void drop(final EMConnection emConn, final ReplicationComponent cmp, final boolean force)
    throws Exception
  {
    try
    {
      final String compName = cmp.getComponentName();
      dropApply(emConn, compName, force);
    }
    catch (final SQLException ex)
    {
      throw ex;
    }
  }

  @Override
  public void populate(final EMConnection emConn, final ReplicationComponent cmp) throws SQLException
  {
  }

  @Override
  public boolean isComponentEnabled(final EMConnection emConn, final ReplicationComponent repComp)
    throws Exception
  {
    boolean enabled = false;
    try
    {
      final String compName = repComp.getComponentName();
      final String status = checkApplyStatus(emConn, compName);
      // A null status would throw here and be rethrown as a plain Exception carrying its text.
      if (status.equalsIgnoreCase("ENABLED"))
      {
        enabled = true;
      }
      else
      {
        enabled = false;
      }
    }
    catch (final Exception ex)
    {
      throw new Exception(ex.toString());
    }
    return enabled;
  }

  /*********************** XStream Client Specific ********************/
  
  public String getClientStatus(final EMConnection emConn, final String applyName)
  {
    
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    // Returns an empty string when no outbound server matches or the query fails.
    String clientStatus = "";    
    try
    {
      String sql = "\tSELECT STATUS FROM DBA_XSTREAM_OUTBOUND WHERE SERVER_NAME = ? ";
      pstmt = emConn.prepareStatement(sql);
      pstmt.setString(1, applyName);
      rset = pstmt.executeQuery();
      // With more than one row, the last status read is returned.
      while (rset.next())
      {
        clientStatus = rset.getString(1);
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception in ApplyCommandHandler:getClientStatus :: " +
                    CommonUtil.getSQLErrorMessage(e));
      return clientStatus;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return clientStatus;
  }

  /*********************** 11202 <=  Specific ********************/
  private void populateReaderStats11202(EMConnection emConn, ReaderStatsBean statsBean)
      throws SQLException
  {

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    try
    {
      // Stats come from the local instance view; when several rows match, the bean holds the
      // values of the last row read.
      pstmt = emConn.prepareStatement(
        "SELECT TOTAL_LCRS_WITH_DEP, TOTAL_LCRS_WITH_WMDEP, TOTAL_IN_MEMORY_LCRS, "+ 
        "SGA_ALLOCATED  FROM  V$STREAMS_APPLY_READER WHERE APPLY_NAME = ? ");
      pstmt.setString(1, statsBean.getApplyName());
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        statsBean.setTotalLCRsWithDependency(rset.getString(1));
        statsBean.setTotalLCRsWithWMDependency(rset.getString(2));
        statsBean.setTotalInMemoryLCRs(rset.getString(3));
        statsBean.setAllocatedSGA(rset.getString(4));

      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception in ApplyCommandHandler:populateReaderStats11202 :: " +
                    CommonUtil.getSQLErrorMessage(e));
      // Unlike the lookup helpers, reader stats failures are rethrown after logging.
      throw e;
    }
    finally
    {
      JDBCUtil.close(pstmt,rset);
    }
  }
  @Override
  public void initCompConfig(EMConnection emconn, ReplicationComponent repComp)
    throws SQLException
  { }

  @Override
  public Hashtable applyConfig(EMConnection emConn, ReplicationComponent repComp, Hashtable errors)
      throws SQLException {

      return null;
  }  
  

  @Override
  public Vector showCommands(EMConnection emconn, ReplicationComponent repComp, Hashtable errors,
      Hashtable info) throws Exception {

      return null;
  }
  

  @Override
public Vector getCommands(final Hashtable errors,final String captureName,final Vector ht1,final Vector ht2,final EMConnection con)
  {

    Vector commands = null;

    return commands;
  }
 
}
