/*
 * Reads, adds and deletes the subscribers of one queue and fills a SubscribersList table one row
 * per subscriber. Column 0 holds the name, 1 the address before the first "@", 2 the database
 * link, 3 the rule, 4 the transformation, 5 the protocol and 6 the database user name.
 * populateSubscriberList picks one of three readers by queue type and compatibility flag: a
 * name-only query, a two-pass read of the _S and _R views, or a staging-table read inside its own
 * transaction. Search filters from the list are bound in the name-only reader and appended as LIKE
 * literals by getFinalQuery or getFinal80Query in the others. The single shared instance keeps no
 * per-call state beyond the logger.
 */
package oracle.sysman.emo.dist.streams.subscriber;

import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

/**
 * This is the Util class to handle all SQL calls related to Subscriber
 * listing, Creation and Deletion.
 * This is a Singleton class.
 */
public class SubscriberSQLCommandUtil
{

  // Class Constants
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  // Singleton instance
  private static SubscriberSQLCommandUtil thisInstance = null;

  /**
   * Regular Constructor
   */
  private SubscriberSQLCommandUtil()
  {
  }

  /**
   * Method to return instance of SubscriberSQLCommandUtil.
   * @return SubscriberSQLCommandUtil
   */
  public static synchronized SubscriberSQLCommandUtil getInstance()
  {
    // Lazy creation under the class lock, so concurrent first calls still create only one
    // instance.
    if (thisInstance == null)
    {
      thisInstance = new SubscriberSQLCommandUtil();
    }
    return thisInstance;
  }
  /**
   * Method to populate the Subscriber List.
   * @param emConnection EMConnection
   * @param subsList SubscribersList
   */
  public void populateSubscriberList(EMConnection emConnection, SubscribersList subsList) throws SQLException
  {
    String qType = subsList.getQType();
    // Only the exact text "NON_PERSISTENT_QUEUE" selects the name-only reader; a null or any other
    // type falls through to the compatibility check.
    if (qType != null && qType.equals("NON_PERSISTENT_QUEUE"))
    {
      populateSubscriberListForNPQueue(emConnection,subsList);
    }
    else
    {
      if(s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.populateSubscriberList:subsList.isCompatibleWith80(): "+subsList.isCompatibleWith80());
      // Lists flagged compatible with 80 are read through the staging table; all others use the _S
      // and _R views.
      if(subsList.isCompatibleWith80())
      {
        populateSubscriberListFor80NormalQueue(emConnection,subsList);
      }
      else
      {
        populateSubscriberListForNormalQueue(emConnection,subsList);
      }
    }
    
  }

  /**
   * Method to populate the NON_PERSISTENT Subscriber List.
   * @param emConnection EMConnection
   * @param subsList SubscribersList
   */
  public void populateSubscriberListForNPQueue(EMConnection emConnection, SubscribersList subsList) throws SQLException
  {
    if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.populateSubscriberListForNormalQueue IN");
    PreparedStatement stmt = null;
    ResultSet result    = null;
    try
    {

      // A null queue name, table name or schema throws NullPointerException here, before any
      // statement is prepared; finally then closes nothing.
      String qName = subsList.getQName().trim();
      String qTableName = subsList.getQTableName().trim();
      String schema = subsList.getSchema().trim();
      // sView is built from the trimmed schema and table before prepForSQL runs; of the prepared
      // values only qName is used later, as a bind value.
      String sView = schema + ".AQ$" + qTableName + "_S";
      schema = BeanUtils.prepForSQL(schema);
      qName = BeanUtils.prepForSQL(qName);
      qTableName = BeanUtils.prepForSQL(qTableName);
      if (s_log.isDebugEnabled()) s_log.debug("##### schema: "+schema+" qName: "+qName+" qTableName: "+qTableName+" sView: "+sView);
      StringBuffer tempSView = new StringBuffer();
      // Splits "schema.AQ$table_S" on "." and passes each part through addQuotes before rejoining
      // them. For example, schema HR and table Q1 give the parts HR and AQ$Q1_S. Only the first
      // two parts are kept.
      StringTokenizer strTokenizer = new StringTokenizer(sView,".");
      if(strTokenizer.hasMoreElements())
      {
        tempSView.append(BeanUtils.addQuotes(strTokenizer.nextToken()));
        tempSView.append(".");
      }
      if(strTokenizer.hasMoreElements())
        tempSView.append(BeanUtils.addQuotes(strTokenizer.nextToken()));

      sView = tempSView.toString();
      sView = SQLCheckUtil.QualifiedSQLName(sView);
      // The queue name and the name pattern are bind parameters; only the view name is
      // concatenated into the text.
      String query = "SELECT NAME FROM " + sView + " WHERE QUEUE = ? and NAME like ? ORDER by 1";
      stmt = emConnection.prepareStatement(query);
      stmt.setString(1, qName);
      String subsSearchName = subsList.getSubscriberSearchName();
      // A null or empty search name binds "%", which matches every name. Otherwise the converted
      // search key is bound.
      if (subsSearchName != null && !subsSearchName.equals(""))
      {
        stmt.setString(2, SearchKeyUtils.convertSearchKey(subsSearchName));
      }
      else
      {
        stmt.setString(2, "%");
      }
      if (s_log.isDebugEnabled()) s_log.debug("##### FINAL query: "+query);

      result = stmt.executeQuery();
      // rowNum counts from 0 for each fetched row, and each addARow is followed by writes at that
      // index.
      int rowNum = -1;
      while (result.next()) {
        rowNum++;
        subsList.addARow();
        // Only column 0 is filled for this queue type; the view is asked for NAME alone.
        subsList.putDataAt(rowNum, 0, result.getString(1));
      }


    }
    catch(SQLException e)
    {
      // Rethrown unchanged; the finally block closes the statement and result set on both paths.
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.populateSubscriberListForNPQueue OUT");
  }
  /**
   * Method to populate the Subscriber List of a normal queue.
   * @param emConnection EMConnection
   * @param subsList SubscribersList
   */
  public void populateSubscriberListForNormalQueue(EMConnection emConnection, SubscribersList subsList) throws SQLException
  {
    if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.populateSubscriberListForNormalQueue IN");
    PreparedStatement stmt = null;
    ResultSet result    = null;
    try
    {
      String qName = subsList.getQName().trim();
      String qTableName = subsList.getQTableName().trim();
      String schema = subsList.getSchema().trim();
      // Here prepForSQL runs before the view names are built, so the prepared schema and table
      // name go into both sView and rView.
      schema = BeanUtils.prepForSQL(schema);
      qName = BeanUtils.prepForSQL(qName);
      qTableName = BeanUtils.prepForSQL(qTableName);
      // The rule view name is built now but is only quoted and queried later, if the subscriber
      // query returned at least one row.
      String sView = schema + ".AQ$" + qTableName + "_S";
      String rView = schema + ".AQ$" + qTableName + "_R";
      if (s_log.isDebugEnabled()) s_log.debug("##### schema: "+schema+" qName: "+qName+" qTableName: "+qTableName+" sView: "+sView+" rView: "+rView);
      StringBuffer tempSView = new StringBuffer();
      StringTokenizer strTokenizer = new StringTokenizer(sView,".");
      if(strTokenizer.hasMoreElements())
      {
        tempSView.append(BeanUtils.addQuotes(strTokenizer.nextToken()));
        tempSView.append(".");
      }
      if(strTokenizer.hasMoreElements())
        tempSView.append(BeanUtils.addQuotes(strTokenizer.nextToken()));
      sView = tempSView.toString();
      sView = SQLCheckUtil.QualifiedSQLName(sView);
      String query = null;
      // From version 9.0, five columns are read, with an outer join to SYS.AQ$INTERNET_USERS, so
      // subscribers with no matching agent_name still appear with a null DB_USERNAME. Older
      // versions read only NAME, ADDRESS and PROTOCOL.
      if (emConnection != null && (emConnection.isVersionEqualOrHigher("9.0")))
      {
         query = "SELECT a.NAME, a.ADDRESS, a.PROTOCOL, a.TRANSFORMATION, b.DB_USERNAME " +
                        "FROM " + sView + " a, SYS.AQ$INTERNET_USERS b  " +
                        "WHERE a.NAME = b.agent_name(+) and a.QUEUE = ? ";
      }
      else
      {
        query = "SELECT NAME,ADDRESS,PROTOCOL FROM " + sView + " WHERE QUEUE = ? ";

      }
      // getFinalQuery appends each filter with " and ", which relies on this base text already
      // ending in a WHERE clause. It then adds " order by 1".
      String finalQuery = getFinalQuery(query, subsList);
      stmt = emConnection.prepareStatement(finalQuery);
      stmt.setString(1, qName);
      if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.populateSubscriberListForNormalQueue: SQL: "+ query);
      result = stmt.executeQuery();
      int rowNum = -1;
      while (result.next()) {
        rowNum++;
        subsList.addARow();
        subsList.putDataAt(rowNum, 0, result.getString(1));
        // The address is split on "@": the first token goes to column 1, and the rest are rejoined
        // with "@" into column 2. For example, "Q1@A@B" gives "Q1" and "A@B". StringTokenizer
        // skips empty tokens, so "@LINK" puts "LINK" in column 1 and leaves column 2 unset.
        String address = result.getString(2);
        if (address != null && !address.trim().equals(""))
        {
          StringTokenizer tokenizer = new StringTokenizer(address, "@");
          if (tokenizer.hasMoreElements()) subsList.putDataAt(rowNum, 1, tokenizer.nextToken());
          String fullDBLink = "";
          while(tokenizer.hasMoreElements()) fullDBLink = fullDBLink+tokenizer.nextToken()+"@";
          if (fullDBLink != null && fullDBLink.length()>0)
          {
            // Remove the trailing '@'
            fullDBLink = fullDBLink.substring(0, fullDBLink.length()-1);
            subsList.putDataAt(rowNum, 2, fullDBLink);
          }
        }
        // The protocol is stored as an Integer in column 5; a SQL NULL reads as 0 through getInt.
        subsList.putDataAt(rowNum, 5, new Integer(result.getInt(3)));
        // Columns 4 and 6 are read only when the 9.0 query was used. The shorter query has no
        // fourth or fifth column, and asking for one would fail.
        if(emConnection != null && (emConnection.isVersionEqualOrHigher("9.0")))
        {
          subsList.putDataAt(rowNum, 4, result.getString(4));
          subsList.putDataAt(rowNum, 6, result.getString(5));
          if (s_log.isDebugEnabled()) s_log.debug("$$$$$$$$$ SECURE QUEUE USER: " +result.getString(5));
        }

      }
      // The rule pass is skipped on an empty list. The first statement is closed and its
      // references nulled, so the finally block closes only the second statement.
      if (subsList.getLength() > 0)
      {
        JDBCUtil.close(stmt, result);
        stmt = null;
        result = null;
        tempSView = new StringBuffer();
        strTokenizer = new StringTokenizer(rView,".");
        if(strTokenizer.hasMoreElements())
        {
          tempSView.append(BeanUtils.addQuotes(strTokenizer.nextToken()));
          tempSView.append(".");
        }
        if(strTokenizer.hasMoreElements())
          tempSView.append(BeanUtils.addQuotes(strTokenizer.nextToken()));
        rView = tempSView.toString();

        rView = SQLCheckUtil.QualifiedSQLName(rView);
        // The rule query is not filtered by the search fields. Each rule row is matched back to an
        // existing row instead.
        query = "SELECT NAME, ADDRESS, PROTOCOL, RULE FROM " + rView + " WHERE QUEUE = ?";
        if (s_log.isDebugEnabled()) s_log.debug("$$$$$$$$$$$$ Rview Query: "+query+"    qName: "+qName);
        stmt = emConnection.prepareStatement(query);
        stmt.setString(1, qName);
        result = stmt.executeQuery();
        while (result.next()) {
          String name = null;
          String addr = null;
          String dbLink = null;
          int protocol = 0;
          String rule = null;
          name = result.getString(1);
          String fullAddress = result.getString(2);
          // Only the first two "@" tokens are kept here: "Q1@A@B" gives addr "Q1" and dbLink "A".
          // A blank address leaves both addr and dbLink null for the match.
          if (fullAddress != null && !fullAddress.trim().equals(""))
          {
            StringTokenizer tokenizer = new StringTokenizer(fullAddress, "@");
            if (tokenizer.hasMoreElements()) addr = tokenizer.nextToken();
            if (tokenizer.hasMoreElements()) dbLink = tokenizer.nextToken();
          }
          protocol = result.getInt(3);
          // From 9.2 the RULE column is read as a Clob, and a null or empty Clob leaves column 3
          // untouched. Before 9.2 it is read as a string and written even when null.
          if (emConnection.isVersionEqualOrHigher("9.2"))
          {
            Clob ruleClob = result.getClob(4);
            if (ruleClob != null && ruleClob.length()>0) 
            {
              rule = ruleClob.getSubString(1, (int)ruleClob.length());
              // getMatchRowIndex returns -1 when no listed row matches, and such rule rows are
              // dropped.
              int matchRowIndex= subsList.getMatchRowIndex(name, addr, dbLink,protocol);
              if (matchRowIndex != -1) subsList.putDataAt(matchRowIndex, 3, rule);  
            }
          }
          else
          {
            rule =  result.getString(4);
            int matchRowIndex= subsList.getMatchRowIndex(name, addr, dbLink,protocol);
            if (matchRowIndex != -1) subsList.putDataAt(matchRowIndex, 3, rule);  
          }
        }
      }
    }
    catch(SQLException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.populateSubscriberListForNormalQueue EXCEPTION ! ! " + e.getMessage());
      // With no connection, or at 9.2 or higher, every SQLException is rethrown. The ORA-00942
      // check below covers an error from either query, so below 9.2 a missing _S view also ends
      // the method normally with an empty list.
      if(emConnection == null || emConnection.isVersionEqualOrHigher("9.2"))
      {
        if (s_log.isDebugEnabled()) s_log.debug("****** THROWING Exception WITH STACK TRACE ******");
        throw e;
      }
      String excpMsg =  e.getMessage();
      if (s_log.isDebugEnabled()) s_log.debug("#####SubscriberSQLCommandUtil.populateSubscriberListForNormalQueue EXCEPTION ! ! "+excpMsg);
      //Below 9.2, ORA-00942 (table or view does not exist) is not rethrown;
      //the rules are then simply left out.
      if ((excpMsg == null) || (excpMsg.indexOf("ORA-00942") == -1))
      {
        throw e;
      }
      else
      {
        if (s_log.isDebugEnabled()) s_log.debug("****** Exception Rview Query ******");
      }

    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.populateSubscriberListForNormalQueue OUT");
  }
    /**
   * Method to populate the Subscriber List of 80 normal queue.
   * @param emConnection EMConnection
   * @param subsList SubscribersList
   */
  public void populateSubscriberListFor80NormalQueue(EMConnection emConnection,SubscribersList subsList) throws SQLException
  {
    if (s_log.isDebugEnabled()) s_log.debug("##### SubscriberSQLCommandUtil.populateSubscriberListFor80NormalQueue IN");
    Statement stmt = null;
    ResultSet resultSet    = null;
    CallableStatement cStmt = null;

    // These trims run outside the try, so a null queue name or schema throws before auto-commit is
    // touched.
    String qName = subsList.getQName().trim();
    String schema = subsList.getSchema().trim();
    // "schema.queue" is passed as the single bind value of the PL/SQL block.
    String schemaQname = schema + "." + qName;
    boolean prevStatus = false;
    try
    {
      long startTime = System.currentTimeMillis();
      if (s_log.isDebugEnabled()) s_log.debug("Starting transaction....");
      // The caller's auto-commit setting is saved and switched off only if it was on. The commit
      // near the end is issued either way.
      prevStatus = emConnection.getAutoCommit();
      if(prevStatus)
        emConnection.setAutoCommit(false); // Start Transaction
      stmt = emConnection.createStatement();
      // Any SQLException from this first drop is logged and ignored, so a missing staging table
      // does not stop the run.
      try
      {
        //Drop the Temp table
        int status = stmt.executeUpdate("drop table SMP_OEM_DBAPP_$$_tmpTable");
        if (s_log.isDebugEnabled()) s_log.debug("Temp table dropped successfully... "+status);
      }
      catch(SQLException sqlEx)
      {
        if (s_log.isDebugEnabled()) s_log.debug("SQLException. Temp Table does not exist to delete. ! ! !");
      }
      // Each DDL or query runs on a fresh Statement, and the previous one is closed first.
      stmt.close();
      //Create the temp table
      stmt = emConnection.createStatement();
      // If the earlier drop failed and the table still exists, this CREATE fails. That error goes
      // to the outer catch, which rolls back and rethrows.
      int status = stmt.executeUpdate("Create table SMP_OEM_DBAPP_$$_tmpTable(name VARCHAR2(30), address VARCHAR2(1024),protocol NUMBER NULL)");
      stmt.close();
      if (s_log.isDebugEnabled()) s_log.debug("Temp table created successfully..."+status);
      //Execute the anonymous pl/sql block, this should insert the
      //records into staging table.
      if (s_log.isDebugEnabled()) s_log.debug("Executing the PL/SQL block...");
      // The block fetches the subscriber list for the bound queue and inserts one staging row per
      // entry, looping over indexes 0 to COUNT-1.
      cStmt = emConnection.prepareCall("DECLARE \n"+
                                        "subs dbms_aqadm.aq$_subscriber_list_t; \n"+
                                        "nsubs BINARY_INTEGER; \n"+
                                        "i BINARY_INTEGER; \n"+
                                        "BEGIN \n"+
                                        "subs := dbms_aqadm.queue_subscribers(?); \n"+
                                        "nsubs := subs.COUNT; \n"+
                                        "FOR i IN 0..nsubs-1 LOOP \n"+
                                        "INSERT into SMP_OEM_DBAPP_$$_tmpTable values(subs(i).name,subs(i).address,subs(i).protocol); \n"+
                                        "END LOOP; \n"+
                                        "END; \n");
      cStmt.setString(1, schemaQname);
      status = cStmt.executeUpdate();
      if (s_log.isDebugEnabled()) s_log.debug("PL/SQL blcok executed successfully. Status: "+status);
      stmt = emConnection.createStatement();
      // The base text has no WHERE clause, so getFinal80Query opens one itself when any filter is
      // set.
      String final80Query = getFinal80Query("SELECT name,address,protocol from SMP_OEM_DBAPP_$$_tmpTable",subsList);
      resultSet = stmt.executeQuery(final80Query);
      int rowNum = -1;
      // Address parsing matches the view-based reader. Only columns 0, 1, 2 and 5 are filled, and
      // rule, transformation and user columns stay empty.
      while(resultSet.next())
      {
        rowNum++;
        subsList.addARow();
        subsList.putDataAt(rowNum,0,resultSet.getString(1));
        String address = resultSet.getString(2);
        if (address != null && !address.trim().equals(""))
        {
          StringTokenizer tokenizer = new StringTokenizer(address,"@");
          if(tokenizer.hasMoreElements())
            subsList.putDataAt(rowNum,1,tokenizer.nextToken());
          String fullDBLink = "";
          while(tokenizer.hasMoreElements())
            fullDBLink = fullDBLink + tokenizer.nextToken() + "@";
          if (fullDBLink != null && fullDBLink.length()>0)
          {
            // Remove the trailing '@'
            fullDBLink = fullDBLink.substring(0, fullDBLink.length()-1);
            subsList.putDataAt(rowNum,2,fullDBLink);
          }
        }
        subsList.putDataAt(rowNum, 5, new Integer(resultSet.getInt(3)));
      }
      stmt.close();
      //Now Drop the temp table
      stmt = emConnection.createStatement();
      // A failure of the final drop is only logged, and the commit still runs.
      try
      {
        //Drop the Temp table
        status = stmt.executeUpdate("drop table SMP_OEM_DBAPP_$$_tmpTable");
        if (s_log.isDebugEnabled()) s_log.debug("Temp table dropped successfully... "+status);
      }
      catch(SQLException sqlEx)
      {
        if (s_log.isDebugEnabled()) s_log.debug("SQLException. Could not delete temp Table. Something Wrong ! ! !");
      }
      //comit the transaction
      if (s_log.isDebugEnabled()) s_log.debug("Commiting the transaction... ");
      // The commit and the restore of the saved auto-commit setting happen only on this success
      // path.
      emConnection.commit();
      long endTime = System.currentTimeMillis();
      if (s_log.isDebugEnabled()) s_log.debug("Method execution time is: "+(new Long(endTime-startTime)).toString());
           //Reset previous status
           emConnection.setAutoCommit(prevStatus);
    }
    catch(SQLException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.populateSubscriberListFor80NormalQueue EXCEPTION ! ! " + e.getMessage());
      // Rollback and restoring auto-commit are attempted only when this method turned auto-commit
      // off. Their own failures are only logged, so the original exception is the one rethrown.
      if (prevStatus)
      {
        try
        {
          emConnection.rollback();
        }
        catch (SQLException rbEx)
        {
          if (s_log.isDebugEnabled()) s_log.debug("Rollback failed: " + rbEx.getMessage());
        }
        try
        {
          emConnection.setAutoCommit(true);
        }
        catch (SQLException acEx)
        {
          if (s_log.isDebugEnabled()) s_log.debug("Could not reset auto-commit: " + acEx.getMessage());
        }
      }
      throw e;
    }
    finally
    {
      // Closes the last Statement, its result set and the callable statement. Earlier Statements
      // were closed as each was replaced.
      JDBCUtil.close(stmt, resultSet);
      JDBCUtil.close(cStmt);
    }
    if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.populateSubscriberListFor80NormalQueue OUT");
  }
  /**
   * Method to Add a Subscriber.
   * @param emConnection EMConnection
   * @param list SubscribersList
   * @param subscriberName SubscriberName
   */
  public void addSubscriber(EMConnection emConnection, SubscribersList list, String subscriberName) throws SQLException
  {
    if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.addSubscriber IN");
    PreparedStatement stmt = null;
    try
    {

      // The SQL text comes from SubscriberCommandHandler. Version 9.0 or higher uses one builder,
      // and a lower version or null connection uses the other. A null connection then fails at
      // prepareStatement with NullPointerException.
      SubscriberCommandHandler handler = SubscriberCommandHandler.getInstance();
      String query = null;

      if(emConnection != null && emConnection.isVersionEqualOrHigher("9.0"))
      {
        query = handler.getCreateSubsForNPSQL(list.getSchema(), list.getQName(), subscriberName);
      }
      else
      {
        query = handler.getCreateSQLFor817NPSubs(list.getSchema(), list.getQName(), subscriberName);
      }
      // Nothing is bound, so the generated text must be complete SQL on its own.
      stmt = emConnection.prepareStatement(query);
      stmt.execute();
    }
    catch (SQLException e)
    {
      // Rethrown unchanged; finally closes the statement on success and failure alike.
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.addSubscriber OUT");
  }

  /**
   * Method to Delete a Subscriber.
   * @param emConnection EMConnection
   * @param list SubscribersList
   * @param subscriberName SubscriberName
   */
  public void deleteSubscriber(EMConnection emConnection, SubscribersList list, String subscriberName) throws SQLException
  {
    if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.deleteSubscriber IN");
    PreparedStatement stmt = null;
    try
    {
      SubscriberCommandHandler handler = SubscriberCommandHandler.getInstance();
      // Unlike addSubscriber, deletion uses one builder for every version.
      String query = handler.getDeleteSubsForNPSQL(list.getSchema(), list.getQName(), subscriberName);
      stmt = emConnection.prepareStatement(query);
      stmt.execute();
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.deleteSubscriber OUT");
  }

  /**
   * Method to return the final query used to return the records from the database.
   * @param query - Query passed in, after which the search, sort and filter clauses are to be added.
   * @param subsList SubscribersList
   * @return String - final query.
   */
  private String getFinalQuery(String query, SubscribersList subsList)
  {
    if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.getFinalQuery IN: query-> "+query+" SubscriberList: "+subsList);
    // Every return path ends with " order by 1", so rows sort by the first selected column, the
    // subscriber name.
    String orderClause = " order by 1";
    StringBuffer finalQuery = new StringBuffer(query);
    boolean dbLinkAdded = false;
    // With no list there is nothing to filter, and only the ordering is added.
    if (subsList == null)
    {
      finalQuery.append(orderClause);
      return finalQuery.toString();
    }
    //Now specify filtering
    String subsSearchName = subsList.getSubscriberSearchName();
    String addrSearchName = subsList.getAddressSearchName();
    String dbLinkSearchName = subsList.getDbLinkSearchName();

    // The converted name key is written between single quotes in the query text instead of being
    // bound.
    if (subsSearchName != null && !subsSearchName.trim().equals(""))
    {
      finalQuery.append(" and name like '");
      finalQuery.append(SearchKeyUtils.convertSearchKey(subsSearchName));
      finalQuery.append("'");
    }
    // For "HR.Q1" with no link, and K() standing for convertSearchKey, this yields " and address
    // like '%%K(HR).%K(Q1)%'". Empty tokens are skipped, so ".Q1" makes "Q1" the schema part, and
    // a third part is ignored.
    if (addrSearchName != null && !addrSearchName.trim().equals(""))
    {
      finalQuery.append(" and address like '%");
      StringTokenizer tokenizer = new StringTokenizer(addrSearchName, ".");
      String schemaName = null, queueName =null;
      if (tokenizer.hasMoreElements())
      {
        schemaName = tokenizer.nextToken();
        if (schemaName != null && !schemaName.trim().equals(""))
        {
                       // A part for which isDoubleQuoted is true is written as given, with no
                       // leading "%" and no convertSearchKey, only its single quotes doubled.
                       if (SearchKeyUtils.isDoubleQuoted(schemaName))
                       {
                        finalQuery.append(escapeLiteralQuotes(schemaName));
                      }
                      else
                      {
                        finalQuery.append("%");
                         finalQuery.append(SearchKeyUtils.convertSearchKey(schemaName));
                      }
        }
      }
      if (tokenizer.hasMoreElements())
      {
        queueName = tokenizer.nextToken();
        if (queueName != null && !queueName.trim().equals(""))
        {
          finalQuery.append(".");
                      if (SearchKeyUtils.isDoubleQuoted(queueName))
                      {
                        finalQuery.append(escapeLiteralQuotes(queueName));
                      }
                      else
                      {
                        finalQuery.append("%");
                        finalQuery.append(SearchKeyUtils.convertSearchKey(queueName));
                      }
        }
      }
      //Now check if there is a dblink also specified.
      finalQuery.append("%");
      if (dbLinkSearchName != null &&    !dbLinkSearchName.trim().equals(""))
      {
        dbLinkAdded = true;
        finalQuery.append("@%");
        finalQuery.append(SearchKeyUtils.convertSearchKey(dbLinkSearchName));
      }
      finalQuery.append("'");
    }
    // A link filter with no address filter becomes " and address like '%@%K(link)'", which matches
    // any address containing "@" followed by the key.
    if (dbLinkSearchName != null && !dbLinkSearchName.trim().equals("")&& !dbLinkAdded)
    {
      finalQuery.append(" and address like '%@%");
      finalQuery.append(SearchKeyUtils.convertSearchKey(dbLinkSearchName));
      finalQuery.append("'");
    }
    finalQuery.append(orderClause);
    if (s_log.isDebugEnabled()) s_log.debug("## SubscriberSQLCommandUtil.getFinalQuery OUT: finalQuery-> "+finalQuery);
    return finalQuery.toString();
  }
  /**
   * Method to return the final query used to return the records from the database.
   * @param query - Query passed in, after which the search, sort and filter clauses are to be added.
   * @param subsList SubscribersList
   * @return String - final query.
   */
  private String getFinal80Query(String query, SubscribersList subsList)
  {
    if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil.getFinal80Query IN: query-> "+query+" SubscriberList: "+subsList);
    String orderClause = " order by 1";
    StringBuffer finalQuery = new StringBuffer(query);
    boolean dbLinkAdded = false, addrSearchNameAdded=false;
    if (subsList == null)
    {
      finalQuery.append(orderClause);
      return finalQuery.toString();
    }
    //Now specify filtering
    String subsSearchName = subsList.getSubscriberSearchName();
    String addrSearchName = subsList.getAddressSearchName();
    String dbLinkSearchName = subsList.getDbLinkSearchName();
    // " where " is written only when at least one filter is non-blank, because the staging query
    // has no WHERE clause of its own.
    if ((subsSearchName != null && !subsSearchName.trim().equals(""))||
           (addrSearchName != null && !addrSearchName.trim().equals(""))||
           (dbLinkSearchName != null && !dbLinkSearchName.trim().equals("")))
    {
     finalQuery.append(" where ");
    }
    // This flag and addrSearchNameAdded decide whether each later condition starts with " and ".
    // For example, a link-only filter gives " where  address like '%@%K(link)'".
    boolean subsSearchNameAdded = false;
    if (subsSearchName != null && !subsSearchName.trim().equals(""))
    {
      finalQuery.append(" name like '");
      finalQuery.append(SearchKeyUtils.convertSearchKey(subsSearchName));
      finalQuery.append("'");
      subsSearchNameAdded = true;
    }
    // Address handling matches getFinalQuery, except for the leading " and ", which is written
    // only if a name condition came first.
    if (addrSearchName != null && !addrSearchName.trim().equals(""))
    {
      if(subsSearchNameAdded)
        finalQuery.append(" and address like '%");
      else
        finalQuery.append(" address like '%");
      StringTokenizer tokenizer = new StringTokenizer(addrSearchName, ".");
      String schemaName = null, queueName =null;
      if (tokenizer.hasMoreElements())
      {
        schemaName = tokenizer.nextToken();
        if (schemaName != null && !schemaName.trim().equals(""))
        {
                       if (SearchKeyUtils.isDoubleQuoted(schemaName))
                       {
                         finalQuery.append(escapeLiteralQuotes(schemaName));
                      }
                      else
                      {
                         finalQuery.append("%");
                        finalQuery.append(SearchKeyUtils.convertSearchKey(schemaName));
                      }
        }
      }
      if (tokenizer.hasMoreElements())
      {
        queueName = tokenizer.nextToken();
        if (queueName != null && !queueName.trim().equals(""))
        {
          finalQuery.append(".");
                      if (SearchKeyUtils.isDoubleQuoted(queueName))
                      {
                        finalQuery.append(escapeLiteralQuotes(queueName));
                      }
                      else
                      {
                        finalQuery.append("%");
                        finalQuery.append(SearchKeyUtils.convertSearchKey(queueName));
                      }
        }
      }
      //Now check if there is a dblink also specified.
      finalQuery.append("%");
      if (dbLinkSearchName != null &&    !dbLinkSearchName.trim().equals(""))
      {
        dbLinkAdded = true;
        finalQuery.append("@%");
        finalQuery.append(SearchKeyUtils.convertSearchKey(dbLinkSearchName));
      }
      finalQuery.append("'");
      addrSearchNameAdded = true;
    }
    // The link clause needs " and " only if a name or address condition was already written.
    if (dbLinkSearchName != null && !dbLinkSearchName.trim().equals("")&& !dbLinkAdded)
    {
     if( (!addrSearchNameAdded) && (!subsSearchNameAdded))
       finalQuery.append(" address like '%@%");
       else
       finalQuery.append(" and address like '%@%");
      finalQuery.append(SearchKeyUtils.convertSearchKey(dbLinkSearchName));
      finalQuery.append("'");
    }
    finalQuery.append(orderClause);
    if (s_log.isDebugEnabled()) s_log.debug("## SubscriberSQLCommandUtil.getFinal80Query OUT: finalQuery-> "+finalQuery);
    return finalQuery.toString();
  }

  /**
   * Doubles single quotes so the value can be placed inside a SQL string literal.
   * @param value text to place inside the literal
   * @return String - text with single quotes doubled.
   */
  private static String escapeLiteralQuotes(String value)
  {
    // replaceAll treats "'" as a plain pattern and "''" as a plain replacement, so "O'Q" becomes
    // "O''Q". A null value throws NullPointerException.
    return value.replaceAll("'", "''");
  }
  
  /**
   * Method to list the queues ("owner.name") reachable over the given database link.
   * @param emConn EMConnection
   * @param remoteDBLink database link name
   * @return Vector of queue names, or null if the connection or link is missing.
   */
  public Vector populateRemoteQueuesList(EMConnection emConn, String remoteDBLink) throws SQLException
  {
    // A null connection or a blank link returns null rather than an empty Vector, before anything
    // is logged or queried.
    Vector remoteQueuesList = new Vector();
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    if(emConn == null || remoteDBLink == null || remoteDBLink.trim().equals("")) return null;
    if (s_log.isDebugEnabled()) s_log.debug("SubscriberSQLCommandUtil:populateRemoteQueuesList : IN");
    try
    {
    
      // The link forms part of the object name, so it is checked by QualifiedSQLName and
      // concatenated after "@" rather than bound.
      remoteDBLink = SQLCheckUtil.QualifiedSQLName(remoteDBLink);
      String query =  "select owner, name from dba_queues@" + remoteDBLink + "  order by owner";
      stmt = emConn.prepareStatement(query);
      resultSet = stmt.executeQuery();
      // A null result set also yields null.
      if (null == resultSet) return null;
      remoteQueuesList.clear();
      while(resultSet.next())
      {
        if (s_log.isDebugEnabled()) s_log.debug("Setting data to the bean. The list bean is "+remoteQueuesList);
        // Each row becomes "owner.name", for example "HR.Q1". Order follows owner only, so names
        // within one owner come in the order the query returns them.
        String queueName = resultSet.getString(1) + "." + resultSet.getString(2);
        if (queueName != null && !queueName.trim().equals("")) remoteQueuesList.add(queueName);
      }

    }
    catch(SQLException ex)
    {
      // Logged and rethrown; finally closes the statement and result set on both paths.
      s_log.debug("SQLException in SubscriberSQLCommandUtil:populateRemoteQueuesList  " + ex.toString());
      throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
    return remoteQueuesList;
  }
}
