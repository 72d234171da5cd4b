/*
 * Runs a job that collects Oracle Text index reports from a target database and stores them in the
 * repository. executeCommand opens a target connection through getTargetConnection, then calls
 * CTX_REPORT.index_stats, index_size and describe_index in turn; each returned CLOB is cut by its
 * own parser into a pipe-separated string of "label: value" lines. The old repository row for the
 * index, partition and target GUID is then deleted and a new one inserted in one repository
 * transaction. Progress text is buffered, written to the command manager at the end, and a
 * two-element exit status is returned.
 */
package oracle.sysman.emo.txt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;

import org.apache.log4j.Category;

/**
   Responsible for the execution of compute size and statistics job sent 
   from activity. Used to call the CTX_REPORT's functions to get size and
   statistics details and upload them into the repository.
 */
public class ComputeSizeAndStatsExecuter implements CommandExecutor, LongRunningCommand
{
  /**
   * Debug traces go here; the text the job's user sees is built separately in OutputMsg.
   */
  private static final Category s_log =
  Category.getInstance(ComputeSizeAndStatsExecuter.class.getName());

  /**
    The main method of the executer
    @param commandName         name of the job
    @param commandParameters   the parameters for the job
    @param manager             an object of CommandManager type
    @return int array of 2 elements describing the exit status of the job;
    the second element is only meaningful in case of failures
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    // Element 0 starts at 5 and is left there on success; every failure path sets it to 4, with
    // element 1 set to 1 for missing target parameters and to 7 for any exception.
    int[] returnedArray = new int[]
        {
            5,
            0
        };

    //Construct to accumulate the various informations in buffer
    StringBuffer OutputMsg = new StringBuffer();

    //Declare target connection
    Connection tgtCon = null;
    
    //Declare repository connection
    Connection repCon = null;

    //Declare statement to be used for CTX calls
    OracleCallableStatement callableStmt = null;    

    //Declare statement to be used for repository work
    PreparedStatement stmt = null;
    
    // Any exception from here on, including one from opening the repository connection, ends in a
    // catch block that attempts a repository rollback.
    try
    {
      //Obtain all the required attributes for the job
      String targetName = (String) commandParameters.get("dbTargetName");
      String targetType = (String) commandParameters.get("dbTargetType");
      String userName = (String) commandParameters.get("dbUserName");
      String password = (String) commandParameters.get("dbPassword");
      String role = (String) commandParameters.get("dbRole");
      String indexName = (String) commandParameters.get("IndexName");
      String partitionName = (String) commandParameters.get("PartitionName");
      String targetGUID = (String) commandParameters.get("TargetGUID");      
      // The caller may pass the literal string "null" for a non-partitioned index;
      // actPartitionName turns that into a real null for the CTX calls and the insert, while the
      // raw value is kept for the delete, whose nvl(partn_name,'null') needs the string form.
      String actPartitionName = partitionName;
      if((actPartitionName != null) && (actPartitionName.equals("null")))
        actPartitionName = null;
      
      //Log these attributes
      s_log.debug("Got a request for Stats computation with following Params:\n");
      s_log.debug("targetName    :" + targetName + "\n");
      s_log.debug("targetType    :" + targetType + "\n");
      s_log.debug("userName      :" + userName + "\n");
      s_log.debug("indexName     :" + indexName + "\n");
      s_log.debug("partitionName :" + partitionName + "\n");
      s_log.debug("targetGUID     :" + targetGUID + "\n");

      OutputMsg.append("Size and statistics computation for text index \"" + indexName +
                       "\" on target \"" + targetName + "\" of type \"" + targetType + "\" started\n");

      //Get connection to the repository
      repCon = manager.getConnection();
      // With auto-commit off, the delete and insert below only become visible together at the
      // commit after the insert.
      repCon.setAutoCommit(false);


      //Make sure that target specific attributes are supplied
      if (targetType != null && targetName != null && userName != null && password != null &&
          role != null)
      {
        //Connect to the target
        tgtCon = getTargetConnection(targetType, targetName, userName, password, role);
        // All report and repository work runs only inside this branch, after the target connection
        // has been obtained.
        if (tgtCon != null)
        {
          s_log.debug("Got connection to the specified target\n");

          OutputMsg.append("\tIndex stats computation started\n");
          s_log.debug("Index Stats computation Started\n");
          //1st computation of Stats data
          callableStmt =
            (OracleCallableStatement) tgtCon.prepareCall("BEGIN CTX_REPORT.index_stats(?,?,?,TRUE,5); END;");
          // Only three placeholders are bound: index name, the CLOB output and the partition (null
          // means the whole index); the last two arguments are literals in the call text.
          callableStmt.setString(1, indexName);
          callableStmt.registerOutParameter(2, OracleTypes.CLOB);
          callableStmt.setString(3, actPartitionName);
          callableStmt.execute();
          // The CLOB is reduced to a String here, before the statement is closed, so later steps
          // only carry the String.
          CLOB statsData = callableStmt.getCLOB(2);
          String statsDataStr = getStatsDataStr(statsData);
          
          //Clean out callable statement
          JDBCUtil.close(callableStmt);
          // Nulling the reference means the finally block has nothing left to close for this call
          // if a later step fails; the same variable is reused for the next call.
          callableStmt = null;          
          
          OutputMsg.append("\tIndex stats computation completed\n");
          s_log.debug("Index Stats computation completed\n");

          OutputMsg.append("\tIndex size computation started\n");
          s_log.debug("Index Size computation Started\n");

          //2nd computation of Size data
          callableStmt = (OracleCallableStatement) tgtCon.prepareCall("BEGIN  CTX_REPORT.index_size(?,?,?); END;");
          // index_size takes the same three binds as index_stats but no extra literal arguments.
          callableStmt.setString(1, indexName);
          callableStmt.registerOutParameter(2, OracleTypes.CLOB);
          callableStmt.setString(3, actPartitionName);
          callableStmt.execute();
          CLOB sizeData = callableStmt.getCLOB(2);
          String sizeDataStr = getSizeDataStr(sizeData);          

          //Clean out callable statement
          JDBCUtil.close(callableStmt);
          callableStmt = null;            
          
          OutputMsg.append("\tIndex size computation completed\n");
          s_log.debug("Index Size computation completed\n");

          OutputMsg.append("\tIndex object data computation started\n");          
          s_log.debug("Index Object data computation started\n");            
          //3rd computation of objects data          
          callableStmt = (OracleCallableStatement) tgtCon.prepareCall("BEGIN  CTX_REPORT.describe_index(?,?); END;");
          // describe_index takes no partition, so the object data describes the whole index even
          // when a partition was requested.
          callableStmt.setString(1, indexName);
          callableStmt.registerOutParameter(2, OracleTypes.CLOB);
          callableStmt.execute();
          CLOB objectsData = callableStmt.getCLOB(2);
          String objectsDataStr = getObjectsDataStr(objectsData);
          
          //Clean out callable statement
          JDBCUtil.close(callableStmt);
          callableStmt = null;            
          
          OutputMsg.append("\tIndex object data computation completed\n");          
          s_log.debug("Index Object data computation completed\n");            
          
          //The 3 data objects are now collected. Insert them into the repo,
          //first delete the old ones for the index and partition combination
          //followed by insertion of new ones.
          OutputMsg.append("\tPurging of old data from repository started\n");
          // Rows are matched with nvl so a stored NULL partition compares equal to the string
          // 'null'; for example a job with PartitionName "null" removes the row previously
          // inserted with a NULL partn_name.
          stmt = repCon.prepareStatement(" DELETE FROM mgmt_text_index_stats " +
                                                "where index_name = ? " +
                                                "and nvl(partn_name,'null') = ? " +
                                                " and target_GUID = ? ");
          stmt.setString(1,indexName);
          stmt.setString(2,partitionName);          
          stmt.setString(3,targetGUID);
          stmt.executeUpdate();
          //Close the prepared statement
          JDBCUtil.close(stmt);
          stmt = null;          
          OutputMsg.append("\tPurged old data from repository\n");          
          
          //Now insert new objects
          OutputMsg.append("\tNew data updation to repository started\n");          
          stmt = repCon.prepareStatement(" INSERT INTO mgmt_text_index_stats " +
                                                "(TARGET_GUID,COLLECTION_TIMESTAMP,INDEX_NAME,PARTN_NAME," +
                                                "STAT_DATA,SIZE_DATA,OBJECTS_DATA) " +
                                                "values (?,sysdate,?,?,?,?,?)");
          stmt.setString(1,targetGUID);
          stmt.setString(2,indexName);
          // actPartitionName is stored, so "null" becomes SQL NULL here and is found again by the
          // nvl test in the next run's delete.
          stmt.setString(3,actPartitionName);          
          stmt.setString(4,statsDataStr);
          stmt.setString(5,sizeDataStr);
          stmt.setString(6,objectsDataStr);
          // COLLECTION_TIMESTAMP comes from the repository's sysdate, not from a value passed in.
          stmt.executeUpdate();
          //Close the prepared statement
          JDBCUtil.close(stmt);
          stmt = null;          
          OutputMsg.append("\tNew data uploaded to repository\n");          

          //Commit the repository changes
          repCon.commit();
          //Everything went OK
          OutputMsg.append("Job completed successfully");
          
        }
      }
      else
      {
        // Input parameters missing for connecting to the target
        OutputMsg.append("Couldn't establish connection to Target\n");
        // This branch never contacts the target, but the repository connection has already been
        // obtained above.
        returnedArray[0] = 4;
        returnedArray[1] = 1;
      }
    }

    //Handle the exceptions arised
    catch (SQLException se)
    {
      // The SQL failure is recorded first, then any uncommitted delete or insert is rolled back.
      OutputMsg.append("Job failed due to the SQL Exception :" + se + "\n");
      //Invoke rollback on repository changes
      try
      {
        // If the repository connection itself failed, repCon is still null, so this call throws
        // and the inner catch appends that error instead of the rollback message.
        repCon.rollback();
        OutputMsg.append("\tRepository changes are rolled back\n");
      }
      catch (Exception irse)
      {
        OutputMsg.append("\tError during repository changes roll back is :" + irse + "\n");
      }
      returnedArray[0] = 4;
      returnedArray[1] = 7;
    }
    catch (Exception e)
    {
      //Handling the exceptions
      returnedArray[0] = 4;
      // Same status as the SQL path, so callers cannot tell the two exception kinds apart by the
      // returned codes.
      returnedArray[1] = 7;
      OutputMsg.append("Job failed due to general exception :" + e + "\n");
      
      //Invoke rollback on repository changes
      try
      {
        repCon.rollback();
        OutputMsg.append("\tRepository changes are rolled back\n");
      }
      catch (Exception ire)
      {
        OutputMsg.append("\tError during repository changes roll back is :" + ire + "\n");
      }      
    }
    //Close the connections and cleanout
    finally
    {
      //Clean out the callable statement
      JDBCUtil.close(callableStmt);
      //Cleanout the repository statement
      JDBCUtil.close(stmt);  
      //Close target connection
      JDBCUtil.close(tgtCon);      
    }
    //Write out the buffer to the command manager
    CommandHelper.writeOutput(manager, OutputMsg.toString());
    //Return the exit status
    return returnedArray;
  }

  /**
   * Builds credentials from the job parameters, asks the shared factory for a connection to the
   * named target and turns off auto-commit; executeCommand only runs CTX_REPORT calls on it and
   * closes it in its finally block without committing.
   */
  public Connection getTargetConnection(String targetType, String targetName, String username,
                                        String password, String role) throws Exception
  {

    DBCreds creds = DBCreds.createDBCreds(username, password, role);
    DBConnectionFactory factory =
      (DBConnectionFactory) DBConnectionFactory.getSharedFactory();
    Connection connection = null;
    connection = factory.createConnection(targetName, targetType, creds);
    connection.setAutoCommit(false);
    return connection;
  }

  /**
   * Picks selected lines out of the index_stats report and joins them with "|"; each kept piece is
   * the label plus the rest of its line, and labels not found are silently skipped, so an empty
   * report yields "".
   */
  protected String getStatsDataStr(CLOB data) throws SQLException
  {
    StringBuffer dataStr = new StringBuffer();
    long pos1, pos2;
    pos1 = data.position("indexed documents:", 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      // position returns a 1-based offset, and the length pos2 - pos1 stops just before the
      // newline; for example a label at 101 with the newline at 130 gives getSubString(101, 29),
      // characters 101 to 129. A newline must follow each found label.
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("allocated docids:", 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("$I rows:", 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("unique tokens:", 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("average $I rows per token:", 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("average size per token:", 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("average frequency per token:", 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("token type:", 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    // From here each search starts at the last found position, so these labels are read in report
    // order; "unique tokens:" is searched again after "token type:" to get the later occurrence.
    // If the previous label was missing, pos1 is not positive and the search restarts at 1, which
    // can pick up an earlier duplicate.
    pos1 = data.position("unique tokens:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("total rows:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("average rows:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("total size:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("average size:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("average frequency:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("total size of $I data:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("estimated row fragmentation:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("garbage docids:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("estimated garbage size:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      // The last field gets no trailing pipe; if it is absent, the result ends with the previous
      // field's pipe.
      dataStr.append(temp);
    }
    return dataStr.toString();
  }

  /**
   * Picks the describe_index lines for each index component and joins them with "|", every kept
   * field followed by a pipe; all searches are chained from the previous match.
   */
  protected String getObjectsDataStr(CLOB data) throws SQLException
  {
    StringBuffer dataStr = new StringBuffer();
    long pos1, pos2;
    pos1 = 1;
    pos1 = data.position("datastore:", pos1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    // A found label moves the start point forward so the next label is looked for after it; a
    // missing one resets the search to offset 1.
    pos1 = data.position("filter:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("section group:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("lexer:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("wordlist:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("stemmer:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("fuzzy_match:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("stoplist:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    pos1 = data.position("storage:", pos1 > 0 ? pos1 : 1);
    if (pos1 > 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
    }
    return dataStr.toString();
  }

  /**
   * Walks each "INDEX (" block of the index_size report and, for each, appends the header line and
   * up to six labelled fields, every piece followed by "|".
   */
  protected String getSizeDataStr(CLOB data) throws SQLException
  {
    StringBuffer dataStr = new StringBuffer();
    long pos1, pos2, postemp;
    pos1 = 1;
    postemp = 1;
    // The loop ends once no further "INDEX (" is found, since position then returns a negative
    // value.
    while ((pos1 = data.position("INDEX (", postemp)) >= 0)
    {
      pos2 = data.position("\n", pos1);
      String temp = data.getSubString(pos1, (int)(pos2 - pos1));
      dataStr.append(temp);
      dataStr.append("|");
      // postemp tracks the last match, so each field search starts past the previous field, and
      // the next iteration's "INDEX (" search starts after this block's last found field.
      postemp = pos1;
      pos1 = data.position("TABLE NAME:", postemp);
      if (pos1 > 0)
      {
        postemp = pos1;
        pos2 = data.position("\n", pos1);
        temp = data.getSubString(pos1, (int)(pos2 - pos1));
        dataStr.append(temp);
        dataStr.append("|");
      }
      pos1 = data.position("TABLESPACE NAME:", postemp);
      if (pos1 > 0)
      {
        postemp = pos1;
        pos2 = data.position("\n", pos1);
        temp = data.getSubString(pos1, (int)(pos2 - pos1));
        dataStr.append(temp);
        dataStr.append("|");
      }
      pos1 = data.position("BLOCKS ALLOCATED:", postemp);
      if (pos1 > 0)
      {
        postemp = pos1;
        pos2 = data.position("\n", pos1);
        temp = data.getSubString(pos1, (int)(pos2 - pos1));
        dataStr.append(temp);
        dataStr.append("|");
      }
      pos1 = data.position("BLOCKS USED:", postemp);
      if (pos1 > 0)
      {
        postemp = pos1;
        pos2 = data.position("\n", pos1);
        temp = data.getSubString(pos1, (int)(pos2 - pos1));
        dataStr.append(temp);
        dataStr.append("|");
      }
      pos1 = data.position("BYTES ALLOCATED:", postemp);
      if (pos1 > 0)
      {
        postemp = pos1;
        pos2 = data.position("\n", pos1);
        temp = data.getSubString(pos1, (int)(pos2 - pos1));
        dataStr.append(temp);
        dataStr.append("|");
      }
      pos1 = data.position("BYTES USED:", postemp);
      if (pos1 > 0)
      {
        postemp = pos1;
        pos2 = data.position("\n", pos1);
        temp = data.getSubString(pos1, (int)(pos2 - pos1));
        dataStr.append(temp);
        dataStr.append("|");
      }
    }
    // Fields from all blocks are in one flat string, so a reader must rely on the header lines to
    // tell the blocks apart.
    return dataStr.toString();
  }

}
