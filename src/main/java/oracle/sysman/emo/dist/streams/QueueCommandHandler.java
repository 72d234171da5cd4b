/*
 * Runs Oracle AQ and propagation administration by building anonymous PL/SQL blocks and executing
 * them over an EMConnection. One lazily created instance serves all callers through getInstance.
 * Deletion, whether from an AdminObjectContext or from an explicit schema and name, builds a stop
 * statement and a drop statement and executes them in that order. handleAction routes QUEUE_START
 * and QUEUE_STOP requests from a Hashtable to the start and stop helpers. Other methods create
 * propagations and query the dictionary views for an existing queue or queue table. Boolean
 * options and delete-time queue names are written into the statement text through doSubs, while
 * other names are bound as JDBC parameters.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

public class QueueCommandHandler extends SchemaObjectCommandHandler
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams"); 
    /**
     * Shared by all callers and set once by getInstance. Because getInstance is synchronized,
     * concurrent first calls create only one instance.
     */
    private static QueueCommandHandler thisInstance;

    /**
     * Private, so instances come only from getInstance.
     */
    private QueueCommandHandler()
    {

    }

    public static synchronized QueueCommandHandler getInstance()
    {
        if (thisInstance == null)
        {
            thisInstance = new QueueCommandHandler();
        }
        return thisInstance;
    }


    /**
     * Executes the delete from the database
     *
     * @param con    A valid EMConnection to the database
     * @param context    The context of the DB Object to be deleted
     *
     * @return Null
     * @exception SQLException
     * @exception DBObjectCommandException
     */
    public Object onDelete(EMConnection con, AdminObjectContext context) throws SQLException, DBObjectCommandException
    {
        // Connection and context are checked before any statement is built. The statements then
        // run one at a time in vector order, so the stop runs before the drop, and if executeDDL
        // throws on the stop, the drop is not run.
        validateParameters(con, context);

        Vector stmts = getQueueDeleteSQLs(context);

        //Before deleting, stop the queue
        
                
        for (int i = 0; i < stmts.size(); i++)
        {
            String sql = (String) stmts.get(i);
            executeDDL(con, sql);
        }
        return null;

    }

    /**
     * Builds the statements that stop and drop the queue of the context.
     */
    private Vector getQueueDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException
    {
        Vector stmts = new Vector();
        String[] bindings = null;

        //Stop Queue
        String stopSQL = "begin " +
                         "DBMS_AQADM.STOP_QUEUE (queue_name => '%s', enqueue => %s, dequeue => %s, wait => %s); end;";

        bindings = new String[4];
        // Schema and object name are each passed through BeanUtils.addQuotes and joined with a
        // dot. The result fills the single-quoted queue_name literal of the template and is reused
        // for the drop.
        String queueName = BeanUtils.addQuotes(getSchemaName(context)) + "." + BeanUtils.addQuotes(getObjectName(context));

        // Four values, one for each %s in order: the name, enqueue TRUE, dequeue TRUE and wait
        // FALSE.
        bindings[0] = queueName;
        bindings[1] = "TRUE";
        bindings[2] = "TRUE";
        bindings[3] = "FALSE";
        stopSQL = doSubs(stopSQL, bindings);
        if (s_log.isDebugEnabled())
        {
            s_log.debug("QueueCommandHandler.getQueueDeleteSQLs:The stop stmt is " + stopSQL);
            
        }
        stmts.add(stopSQL);

        //Drop Queue
        String dropSQL = "begin " +
                         "DBMS_AQADM.DROP_QUEUE (queue_name => '%s'); end;";

        bindings = new String[1];
        bindings[0] = queueName;
        dropSQL = doSubs(dropSQL, bindings);
        if (s_log.isDebugEnabled())
        {
            s_log.debug("QueueCommandHandler.getQueueDeleteSQLs:The drop stmt is " + dropSQL);

            
        }
        stmts.add(dropSQL);


        if (s_log.isDebugEnabled())
        {
            
            s_log.debug("QueueCommandHandler.getQueueDeleteSQLs:OUT");
        }



        // Always two entries, with the stop statement at index 0 and the drop at index 1.
        return stmts;
    }

  /**
   * Dispatches on an exact match of commandId. Any other id does nothing and returns null, as do
   * both handled ids. Values come from the Hashtable keys QNAME, ENQENABLE and DEQENABLE, plus
   * NO_WAIT for a stop. A null commandId throws NullPointerException.
   */
  public Object handleAction(String commandId, EMConnection conn, Hashtable hash)throws SQLException, DBObjectCommandException
  {
    if(s_log.isDebugEnabled())
    {
        s_log.debug("QueueCommandHandler.handleActionIN. The command is " + commandId);
    }

    // Start Queue
    if (commandId.equals("QUEUE_START"))
    {
        String queueName = (String) hash.get("QNAME");
        Boolean startEnqueue = (Boolean) hash.get("ENQENABLE");
        Boolean startDequeue = (Boolean) hash.get("DEQENABLE");
        executeQueueStart(conn, queueName, startEnqueue, startDequeue);
        return null;

    }

    if (commandId.equals("QUEUE_STOP"))
    {

        String queueName = (String) hash.get("QNAME");
        Boolean stopEnqueue = (Boolean) hash.get("ENQENABLE");
        Boolean stopDequeue = (Boolean) hash.get("DEQENABLE");
        // wait is the negation of NO_WAIT, so NO_WAIT true gives wait false. A missing NO_WAIT
        // entry throws NullPointerException when it is unboxed.
        Boolean wait = new Boolean(!((Boolean) hash.get("NO_WAIT")).booleanValue());
        executeQueueStop(conn, queueName, stopEnqueue, stopDequeue, wait);
        return null;
    }
    return null;
  }

  public void executeQueueStart(EMConnection conn, String qName,
                                Boolean startEnqueue, Boolean startDequeue)
                                throws SQLException, DBObjectCommandException
  {
    if (s_log.isDebugEnabled())
    {
        s_log.debug("QueueCommandHandler.executeQueueStart IN.");
        
    }

    // The flags are written into the text as true or false through Boolean.toString, while the
    // queue name is bound as parameter 1. A null startEnqueue or startDequeue throws
    // NullPointerException before any statement is prepared.
    String startQueue = "begin " +
                     "DBMS_AQADM.START_QUEUE (queue_name => ?, enqueue => %s, dequeue => %s); end;";
    String bindings[] = new String[2];
    bindings[0] = startEnqueue.toString();
    bindings[1] = startDequeue.toString();
    startQueue = doSubs(startQueue, bindings);
    if (s_log.isDebugEnabled())
    {
        s_log.debug("QueueCommandHandler.executeQueueStart:The basic start queue stmt is " + startQueue);
        
    }

    PreparedStatement pstmt = null;
    try
    {
        pstmt = conn.prepareStatement(startQueue);
        pstmt.setString(1, qName);
        pstmt.executeUpdate();
    }
    finally
    {
        // Closes the statement even when prepare or execute throws.
        JDBCUtil.close(pstmt);
    }
  }


  public void executeQueueStop(EMConnection conn, String qName,
                               Boolean stopEnqueue, Boolean stopDequeue, Boolean wait)
                                throws SQLException, DBObjectCommandException
  {
    if (s_log.isDebugEnabled())
    {
        s_log.debug("QueueCommandHandler.executeQueueStop IN");
        
    }


    // The three %s markers take enqueue, dequeue and wait in that order. For example, ENQENABLE
    // true, DEQENABLE false and NO_WAIT false give enqueue => true, dequeue => false, wait =>
    // true.
    String stopQueue = "begin " +
                    "DBMS_AQADM.STOP_QUEUE (queue_name => ?, enqueue => %s, dequeue => %s, wait => %s); end;";


    String bindings[] = new String[3];
    bindings[0] = stopEnqueue.toString();
    bindings[1] = stopDequeue.toString();
    bindings[2] = wait.toString();
    stopQueue = doSubs(stopQueue, bindings);
    if (s_log.isDebugEnabled())
    {
        s_log.debug("QueueCommandHandler.executeQueueStop:The basic stop queue stmt is " + stopQueue);
       
    }
    PreparedStatement pstmt = null;
    try
    {
        pstmt = conn.prepareStatement(stopQueue);
        pstmt.setString(1, qName);
        pstmt.executeUpdate();
    }
    finally
    {
        JDBCUtil.close(pstmt);
    }
  }


  /**
   * Creates a propagation.
   * Returns the update count of the executed statement.
   */
  public int createPropagation(EMConnection conn, String propName, String dbLink, String srcQueue, String destQueue, String posRuleSet, String negRuleSet) throws SQLException
  {

    // The method returns the update count from executeUpdate. The initial -1 is never returned,
    // because any SQLException is rethrown after the statement is closed.
    int result = -1;
    PreparedStatement pstmt = null;
    try
    {
        // From version 10.1.0 the call adds negative_rule_set_name as a sixth parameter; older
        // versions use the five-parameter form. The same version test runs again before parameter
        // 6 is bound, so both tests must agree.
        if (conn.isVersionEqualOrHigher("10.1.0"))
        {
            pstmt = conn.prepareStatement(
                        "BEGIN " +
                        "\n" +
                        "  DBMS_PROPAGATION_ADM.CREATE_PROPAGATION( " +
                        "\n" +
                        "     propagation_name      => ?,   \n" +
                        "    source_queue          => ?,   \n" +
                        "    destination_queue     => ?,   \n" +
                        "    destination_dblink   => ?,   \n" +
                        "    rule_set_name         => ?,   \n" +
                        "    negative_rule_set_name    => ?)" +
                        ";  \n" +
                        "END; " );
        }
        else
        {                        
            pstmt = conn.prepareStatement(
                        "BEGIN " +
                        "\n" +
                        "  DBMS_PROPAGATION_ADM.CREATE_PROPAGATION( " +
                        "\n" +
                        "     propagation_name      => ?,   \n" +
                        "    source_queue          => ?,   \n" +
                        "    destination_queue     => ?,   \n" +
                        "    destination_dblink   => ?,   \n" +
                        "    rule_set_name         => ?)" +
                        ";   \n" +
                        "END; " );            
        }        
        // Binding follows the placeholder order, not the method signature: dbLink is parameter 4
        // after destQueue, and posRuleSet is parameter 5.
        pstmt.setString(1, propName);
        pstmt.setString(2, srcQueue);
        pstmt.setString(3, destQueue);
        pstmt.setString(4, dbLink);
        pstmt.setString(5, posRuleSet);
        if (conn.isVersionEqualOrHigher("10.1.0"))
        {
            pstmt.setString(6, negRuleSet);
        }
        result = pstmt.executeUpdate();
    }
    catch (SQLException ex)
    {
        throw ex;
    }
    finally
    {
        JDBCUtil.close(pstmt);
    }
    return result;
  }

  /**
   * Always uses the six-parameter form plus queue_to_queue, whose value comes from
   * bean.isQueue2queueProp and is written into the text as true or false. It returns 1 once
   * executeUpdate completes. Any SQLException is rethrown, so -1 is never returned.
   */
  public int createPropagation102(EMConnection conn, QueueSetupPropBean bean) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
        s_log.debug("QueueCommandHandler.createPropagation102 IN. QueueSetupPropBean:: " + bean);
        
    }
    int result = -1;
    PreparedStatement pstmt = null;
    try
    {
        String createProp102 =
                      "BEGIN " +
                      "  DBMS_PROPAGATION_ADM.CREATE_PROPAGATION( " +
                      "     propagation_name      => ?,   " +
                      "    source_queue          => ?,   " +
                      "    destination_queue     => ?,   " +
                      "    destination_dblink    => ?,    " +
                      "    rule_set_name         => ?,   " +
                      "    negative_rule_set_name    => ?,  " +                       
                      "    queue_to_queue    => %s);  " +
                      "END; ";

        String[] bindings = new String[1];
        bindings[0] = new Boolean(bean.isQueue2queueProp()).toString();        
        createProp102 = doSubs(createProp102, bindings);
        
        if (s_log.isDebugEnabled())
        {
            s_log.debug("+++++ ##### QueueCommandHandler.createPropagation102: createProp102 =====> " + createProp102);
            
        }
        pstmt = conn.prepareStatement(createProp102);
        pstmt.setString(1, bean.getPropName());
        pstmt.setString(2, bean.getQueueName());
        pstmt.setString(3, bean.getDestQueueName());
        pstmt.setString(4, bean.getDestDBLink());
        pstmt.setString(5, bean.getPosRuleSet());
        pstmt.setString(6, bean.getNegRuleSet());
        pstmt.executeUpdate();
        
        result = 1;
    }
    catch (SQLException ex)
    {     
        result = -1;
        throw ex;
    }    
    finally
    {
        JDBCUtil.close(pstmt);
    }
    return result;
  }
  
  
  /**
   * Returns without querying when schema or qName is null. Otherwise both are trimmed and passed
   * through BeanUtils.prepForSQL before binding. A matching row in sys.dba_queues leads to
   * AdminObjectException.
   */
  public void checkForDuplicateQueue(EMConnection conn, String schema, String qName) throws AdminObjectException
  {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("QueueCommandHandler.checkForDuplicateQueue:IN");
        }
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            if(schema==null)
            {
            }
            else
            if(qName==null)
            {
            }
            else
            {
                stmt = conn.prepareStatement("select name from sys.dba_queues where owner=? and name=?");
                stmt.setString(1, BeanUtils.prepForSQL(schema.trim()));
                stmt.setString(2, BeanUtils.prepForSQL(qName.trim()));

                result = stmt.executeQuery();

                if (result.next())
                {
                    if (s_log.isDebugEnabled())
                    {
                        
                        s_log.debug("Queue " + schema + "." + qName + " already exists in the database");
                    }
                    throw new AdminObjectException("Queue already exists");
                }
            }
        }
        catch (SQLException e)
        {
            //Ignored: the check is skipped when the query fails
            
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        if (s_log.isDebugEnabled())
        {    
            s_log.debug("QueueCommandHandler.checkForDuplicateQueue:OUT");
        }
  }

  /**
   * Check if queue tablename already exsits in database
   * Return true if queue table exist else return false.
   */
  public boolean queueTableExists(EMConnection conn, String schema, String qTableName) throws SQLException
  {
        // Stays false unless a row in sys.dba_queue_tables matches owner and queue_table after
        // trimming and BeanUtils.prepForSQL. A null schema or qTableName returns false with no
        // query, and an SQLException is rethrown after the statement and result set are closed.
        boolean exists = false;
        if (s_log.isDebugEnabled())
        {
            s_log.debug("QueueCommandHandler.checkForQueueTable:IN");
        }
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            if(schema==null)
            {
            }
            else
            if(qTableName==null)
            {
            }
            else
            {
                stmt = conn.prepareStatement("select queue_table from sys.dba_queue_tables where owner=? and queue_table=?");
                stmt.setString(1, BeanUtils.prepForSQL(schema.trim()));
                stmt.setString(2, BeanUtils.prepForSQL(qTableName.trim()));
                result = stmt.executeQuery();
                if (result.next())
                {
                    if (s_log.isDebugEnabled())
                    {
                        
                        s_log.debug("Queue Table " +  schema + "."+ qTableName + " already exists in the database");
                    }
                    exists = true;
                }
            }
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        if (s_log.isDebugEnabled())
        {
            s_log.debug("QueueCommandHandler.checkForQueueTable:OUT");
        }
        return exists;
  }
  
  /**
   * Stops and drops the given queue in the database
   *
   * @param con    A valid EMConnection to the database
   * @param sname    The schema of the queue
   * @param qname    The name of the queue
   *
   * @exception Exception
   */
  public void deleteQueue(EMConnection con, String sname, String qname) throws Exception
  {
        // Same stop-then-drop sequence as onDelete, but with the schema and name given directly
        // and no validateParameters call.
        Vector stmts = getQueueDeleteSQLs(sname,qname);
        for (int i = 0; i < stmts.size(); i++)
        {
            String sql = (String) stmts.get(i);
            executeDDL(con, sql);
        }
  }  
  
  /**
   * Builds the statements that stop and drop the given queue.
   */
  private Vector getQueueDeleteSQLs(String sname, String qname) throws Exception
  {
        Vector stmts = new Vector();
        String[] bindings = null;
        //Stop Queue
        String stopSQL = "begin " +
                         "DBMS_AQADM.STOP_QUEUE (queue_name => '%s', enqueue => %s, dequeue => %s, wait => %s); end;";
        bindings = new String[4];
        // Built the same way as in the context-based variant: each part goes through addQuotes,
        // the parts are joined with a dot, and the result fills the quoted queue_name of both
        // statements.
        String queueName = BeanUtils.addQuotes(sname) + "." + BeanUtils.addQuotes(qname);
        bindings[0] = queueName;
        bindings[1] = "TRUE";
        bindings[2] = "TRUE";
        bindings[3] = "FALSE";
        stopSQL = doSubs(stopSQL, bindings);
        if (s_log.isDebugEnabled())
        {
            s_log.debug("QueueCommandHandler.getQueueDeleteSQLs:The stop stmt is " + stopSQL);
        }
        stmts.add(stopSQL);
        
        //Drop Queue
        String dropSQL = "begin " +
                         "DBMS_AQADM.DROP_QUEUE (queue_name => '%s'); end;";
        bindings = new String[1];
        bindings[0] = queueName;
        dropSQL = doSubs(dropSQL, bindings);
        if (s_log.isDebugEnabled())
        {
            s_log.debug("QueueCommandHandler.getQueueDeleteSQLs:The drop stmt is " + dropSQL);
        }
        stmts.add(dropSQL);
        if (s_log.isDebugEnabled())
        {    
            s_log.debug("QueueCommandHandler.getQueueDeleteSQLs:OUT");
        }
        // Two statements, with the stop first and the drop second.
        return stmts;
  }     

    
    
}
