/*
 * Turns the attributes of a Queue admin object into PL/SQL blocks that stop and drop the queue,
 * create and start it, or alter it, using DBMS_AQADM or DBMS_STREAMS_ADM. The drop, create and
 * edit-SQL builders work as text templates. Each %s placeholder has a matching entry in a bindings
 * array, in order, passed to the inherited doSubs. Values that go inside quotes are run through
 * quoteLiteral and numeric text through toNumberLiteral. editQueue runs the alter step itself
 * instead, through a PreparedStatement on the queue's connection, so its values are bound as
 * parameters rather than spliced into the text.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class QueueSQLGenerator extends DBObjectSQLGenerator
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

    /**
     * Doubles each single quote so that the value can sit between the single quotes of a SQL
     * string literal. For example, O'Brien becomes O''Brien. Null is passed through unchanged.
     */
    private static String quoteLiteral(String value)
    {
        return (value == null) ? null : value.replace("'", "''");
    }

    /**
     * Parses the trimmed text as an int and prints it again, so only digits reach the SQL text.
     * For example, " 007 " becomes "7". Non-numeric or out-of-range text throws
     * NumberFormatException, and null is passed through.
     */
    private static String toNumberLiteral(String value)
    {
        return (value == null) ? null : Integer.toString(Integer.parseInt(value.trim()));
    }
    
    /**
     * Returns two statements in execution order: STOP_QUEUE, then DROP_QUEUE, both on the
     * schema-qualified queue name.
     */
    public Vector getDropSQLs(DBObject object)
    {  
        if ( s_log.isDebugEnabled() )
            s_log.debug("QueueSQLGenerator.getDropSQLs:IN");
        
        Vector<String> stmts = new Vector<String>();
        
        Queue queue = (Queue)object;
        QueueAttributes currAttributes = (QueueAttributes)queue.getCurrentAttributes();

        String [] bindings = null;

        // First stop the queue, and then issue the drop
        String stopSQL = "begin DBMS_AQADM.STOP_QUEUE (queue_name => '%s', enqueue => %s, dequeue => %s, wait => %s); end;";
        bindings = new String[4];
        // The qualified name is built once and used by both statements, so the stop and the drop
        // always target the same queue.
        String queueName = BeanUtils.addQuotes(currAttributes.getSchemaName()) + "." + BeanUtils.addQuotes(currAttributes.getName());
        bindings[0] = quoteLiteral(queueName);
        bindings[1] = "TRUE";
        bindings[2] = "TRUE";
        // Stopping with enqueue and dequeue both TRUE disables both operations. wait FALSE lets
        // the stop return without waiting for outstanding transactions.
        bindings[3] = "FALSE";
        
        stopSQL = doSubs(stopSQL, bindings);
        
        if ( s_log.isDebugEnabled() )
            s_log.debug("QueueSQLGenerator.getDropSQLs:The stop stmt is "+stopSQL);
        
        stmts.add(stopSQL);

        String dropSQL = "begin DBMS_AQADM.DROP_QUEUE (queue_name => '%s'); end;";
        bindings = new String[1];
        bindings[0] = quoteLiteral(queueName);
        dropSQL = doSubs(dropSQL, bindings);

        if ( s_log.isDebugEnabled() )
            s_log.debug("QueueSQLGenerator.getDropSQLs:The drop stmt is "+dropSQL);

        stmts.add(dropSQL);
        
        if ( s_log.isDebugEnabled() )
            s_log.debug("QueueSQLGenerator.getDropSQLs:OUT");
        
        return stmts;        
    }

    /**
     * Chooses the statement by getQueueTypeForCreate. Type 3 gives a single
     * DBMS_STREAMS_ADM.SET_UP_QUEUE call, type 4 a normal CREATE_QUEUE, type 2 an exception-queue
     * CREATE_QUEUE, and any other value CREATE_NP_QUEUE. Every type except 3 also gets a
     * START_QUEUE statement after the create.
     */
    public Vector getCreateSQLs(BaseAdminObject object)
    {
        if ( s_log.isDebugEnabled() )
            s_log.debug("QueueSQLGenerator.getCreateSQL: IN");
        
        Vector<String> stmts = new Vector<String>();
        Queue queue = (Queue)object;
        QueueAttributes currAttributes = (QueueAttributes)queue.getCurrentAttributes();
        int queueType = currAttributes.getQueueTypeForCreate();
        
        String [] bindings = null;
        String createSQL = null;   

        if(queueType == 3)
        {
            createSQL = "begin DBMS_STREAMS_ADM.SET_UP_QUEUE(queue_table => '%s', storage_clause => '%s', queue_name => '%s', queue_user => '%s', comment  => '%s'); end;";
            bindings = new String[5];
            
            // A missing or blank queue table name falls back to streams_queue_table in the queue's
            // schema.
            if ((currAttributes.getQueueTableName() == null)|| (currAttributes.getQueueTableName().trim().equals("")))
            {
                //Adding default value of queue table
                bindings[0] = quoteLiteral(BeanUtils.addQuotes(currAttributes.getSchemaName()) + "." + BeanUtils.addQuotes("streams_queue_table"));  
            }else
            {
                bindings[0] = quoteLiteral(BeanUtils.addQuotes(currAttributes.getSchemaName()) + "." + BeanUtils.addQuotes(currAttributes.getQueueTableName()));
            }
            
            // The storage clause comes from the queue table's segment object. A null or blank
            // clause is sent as an empty string.
            String createStorageSql = queue.getQueueTableSegment().getCreateSQL();
            
            if ((createStorageSql == null)||(createStorageSql.trim().equals("")))
            {
                //Adding default value of storage clause
                bindings[1] = ""; 
            }else
            {
                bindings[1] = quoteLiteral(createStorageSql);
            }
            
            bindings[2] = quoteLiteral(BeanUtils.addQuotes(currAttributes.getName()));
            
            // A null or blank queue user is sent as an empty string.
            if((currAttributes.getQueueUser()== null) || (currAttributes.getQueueUser().trim().equals("")))
            {
                //Adding default value of queue user
                bindings[3] = ""; 
            }else
            {
                bindings[3] = quoteLiteral(BeanUtils.addQuotes(currAttributes.getQueueUser()));
            }
            
            if((currAttributes.getDescription() == null))
            {
                //Passing empty string to description as there is nothing we set by default
                bindings[4] = "";
            }else
            {
                bindings[4] = quoteLiteral(currAttributes.getDescription());
            }
                       
            createSQL = doSubs(createSQL, bindings);
                       
            if ( s_log.isDebugEnabled() )
                s_log.debug("QueueSQLGenerator.getCreateSQL:The basic create stmt is "+createSQL);
                       
            stmts.add(createSQL);
            // Returns early, so a type 3 queue gets no START_QUEUE statement from this method.
            return stmts;
            
        }else if (queueType == 4)
        {
            // Only normal queues send retry and retention settings. max_retries and retry_delay
            // come from int getters, so they need no quoting.
            createSQL = "begin DBMS_AQADM.CREATE_QUEUE (queue_name => '%s', queue_table => '%s', queue_type => %s, max_retries => %s, retry_delay => %s, retention_time => %s, comment       => '%s'); end;";
            bindings = new String[7];
            bindings[0] = quoteLiteral(BeanUtils.addQuotes(currAttributes.getName()));
            bindings[1] = quoteLiteral(BeanUtils.addQuotes(currAttributes.getSchemaName()) + "." + BeanUtils.addQuotes(currAttributes.getQueueTableName()));
            if(queueType == 4)
                bindings[2] = "DBMS_AQADM.NORMAL_QUEUE";
            else if (queueType == 2)
                bindings[2] = "DBMS_AQADM.EXCEPTION_QUEUE";

            bindings[3] = Integer.toString(currAttributes.getMaxRetries());
            bindings[4] = Integer.toString(currAttributes.getRetryDelay());
            // Retention time is held as text. toNumberLiteral keeps it numeric in the SQL, or
            // throws NumberFormatException out of this method if the text is not a number.
            bindings[5] = toNumberLiteral(currAttributes.getRetentionTime());
            bindings[6] = quoteLiteral(currAttributes.getDescription());
        }
        else if (queueType == 2)
        {
            // Exception queues are created with only a name, a table and a comment.
            createSQL = "begin DBMS_AQADM.CREATE_QUEUE (queue_name => '%s', queue_table => '%s', queue_type => %s, comment       => '%s'); end;";
            bindings = new String[4];
            bindings[0] = quoteLiteral(BeanUtils.addQuotes(currAttributes.getName()));
            bindings[1] = quoteLiteral(BeanUtils.addQuotes(currAttributes.getSchemaName()) + "." + BeanUtils.addQuotes(currAttributes.getQueueTableName()));
            bindings[2] = "DBMS_AQADM.EXCEPTION_QUEUE";
            bindings[3] = quoteLiteral(currAttributes.getDescription());
        } else                                         // non persistent
        {
            // The fallback branch creates a non-persistent queue. Unlike the persistent branches
            // it has no queue table, and it takes the schema-qualified name directly.
            createSQL = "begin DBMS_AQADM.CREATE_NP_QUEUE (queue_name => '%s', multiple_consumers => %s, comment => '%s'); end;";
            bindings = new String[3];
            bindings[0] = quoteLiteral(BeanUtils.addQuotes(currAttributes.getSchemaName()) + "." + BeanUtils.addQuotes(currAttributes.getName()));
            // isMultiSubsAllowed becomes the unquoted PL/SQL literal true or false.
            bindings[1] = new Boolean(currAttributes.isMultiSubsAllowed()).toString();
            bindings[2] = quoteLiteral(currAttributes.getDescription());
        }

        createSQL = doSubs(createSQL, bindings);
        
        if ( s_log.isDebugEnabled() )
            s_log.debug("QueueSQLGenerator.getCreateSQL:The basic create stmt is "+createSQL);

        stmts.add(createSQL);

        // The start statement reuses the schema-qualified name so that it targets the queue that
        // was just created.
        String startQueue = "begin DBMS_AQADM.START_QUEUE (queue_name => '%s', enqueue => %s, dequeue => %s); end;";
        bindings = new String[3];
        bindings[0] = quoteLiteral(BeanUtils.addQuotes(currAttributes.getSchemaName()) + "." + BeanUtils.addQuotes(currAttributes.getName()));
        // An exception queue is always started with enqueue false, whatever the attributes say.
        // Dequeue always follows isDequeueEnabled.
        if(queueType == 2)
            bindings[1] = new Boolean(false).toString();
        else
            bindings[1] = new Boolean(currAttributes.isEnqueueEnabled()).toString();
        
        bindings[2] = new Boolean(currAttributes.isDequeueEnabled()).toString();

        startQueue = doSubs(startQueue, bindings);

        if ( s_log.isDebugEnabled() )
            s_log.debug("QueueSQLGenerator.getCreateSQL:The basic start queue stmt is "+startQueue);

        stmts.add(startQueue); 

        return stmts;    
    }
    
    /**
     * Returns an empty string when the current and original attributes are equal, so that callers
     * can skip the edit. Otherwise it returns one ALTER_QUEUE block.
     */
    public final String getEditSQL(BaseAdminObject object)
    {
                   if ( s_log.isDebugEnabled() )
                       s_log.debug("QueueSQLGenerator.getEditSQL: IN");

                   new Vector<String>();

                   Queue queue = (Queue)object;
                   QueueAttributes currAttributes = (QueueAttributes)queue.getCurrentAttributes();
                   QueueAttributes origAttributes = (QueueAttributes)queue.getOriginalAttributes();

                    if(currAttributes.equals(origAttributes))
                    {
                        if ( s_log.isDebugEnabled() )
                            s_log.debug("QueueSQLGenerator.getEditSQL: OUT . Current and Original Attributes are same.Returning Null");
                        return "";
                    }

                   // Uses getQueueType here, whereas getCreateSQLs uses getQueueTypeForCreate.
                   int queueType = currAttributes.getQueueType();

                   String returnStr = null;
                   // For exception queues only the comment is altered. A null description becomes
                   // an empty literal rather than a null binding.
                   if (queueType == 2 )
                   {
                       String [] bindings = new String[2];
                       bindings[0] = quoteLiteral(BeanUtils.addQuotes(currAttributes.getSchemaName()) + "." + BeanUtils.addQuotes(currAttributes.getName()));
                       bindings[1] = (currAttributes.getDescription() == null)?"":quoteLiteral(currAttributes.getDescription());     
                       returnStr  = doSubs("begin DBMS_AQADM.ALTER_QUEUE(queue_name => '%s', comment => '%s');  end; ", bindings);
                   }
                   else
                   {
                       // For all other queue types, retries, delay, retention and comment are sent
                       // together. A non-numeric retention time throws NumberFormatException from
                       // toNumberLiteral.
                       String [] bindings = new String[5];
                       bindings[0] = quoteLiteral(BeanUtils.addQuotes(currAttributes.getSchemaName()) + "." + BeanUtils.addQuotes(currAttributes.getName()));
                       bindings[1] = Integer.toString(currAttributes.getMaxRetries());
                       bindings[2] = Integer.toString(currAttributes.getRetryDelay());
                       bindings[3] = toNumberLiteral(currAttributes.getRetentionTime());
                       bindings[4] = (currAttributes.getDescription() == null)?"":quoteLiteral(currAttributes.getDescription());  
                       returnStr  = doSubs("begin DBMS_AQADM.ALTER_QUEUE(queue_name => '%s', max_retries => %s, retry_delay => %s, retention_time => %s, comment => '%s');  end; ", bindings);
                   }  
                   
                   if(s_log.isDebugEnabled())
                       s_log.debug("QueueSQLGenerator.getEditSQL: OUT.The return str is "+returnStr);
                   
                   return returnStr;
    }
    
    /**
     * Runs the same alteration as getEditSQL directly on the queue's connection, doing nothing
     * when the attributes are unchanged. Because the values are bound as parameters, they are not
     * passed through quoteLiteral.
     */
    public void editQueue(BaseAdminObject object) throws SQLException
    {
        PreparedStatement pstmt = null;
        
        try
        {
            if(s_log.isDebugEnabled())
                s_log.debug("QueueSQLGenerator.editQueue: IN");

            Queue queue = (Queue) object;
            QueueAttributes currAttributes = (QueueAttributes) queue.getCurrentAttributes();
            QueueAttributes origAttributes = (QueueAttributes) queue
                    .getOriginalAttributes();

            if (currAttributes.equals(origAttributes))
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("QueueSQLGenerator.getEditSQL: OUT . Current and Original Attributes are same. Returning Null");
                return;
            }

            int queueType = currAttributes.getQueueType();
            String returnStr = null;
            // The quoted schema and queue names are bound together as a single string parameter
            // for queue_name.
            String queueName = BeanUtils.addQuotes(currAttributes
                    .getSchemaName())
                    + "."
                    + BeanUtils.addQuotes(currAttributes.getName());
            // A null description is bound as an empty string, which matches what getEditSQL
            // produces.
            String desc = (currAttributes.getDescription() == null) ? ""
                    : currAttributes.getDescription();

            // Exception queues change only their comment. Other types also bind max_retries,
            // retry_delay and retention_time, in the order of the placeholders.
            if (queueType == 2)
            {
                pstmt = queue.getEMConnection().prepareStatement("begin DBMS_AQADM.ALTER_QUEUE(queue_name => ?, comment => ?);  end; ");
                pstmt.setString(1, queueName);
                pstmt.setString(2, desc);
            }
            else
            {
                pstmt = queue.getEMConnection().prepareStatement("begin DBMS_AQADM.ALTER_QUEUE(queue_name => ?, max_retries => ?, retry_delay => ?, retention_time => ?, comment => ?);  end; ");
                pstmt.setString(1, queueName );
                pstmt.setInt(2, currAttributes.getMaxRetries());
                pstmt.setInt(3, currAttributes.getRetryDelay());
                // A null retention time is bound as SQL NULL. A non-numeric retention time throws
                // NumberFormatException, which is not caught by the SQLException handler below.
                if (currAttributes.getRetentionTime() == null)
                    pstmt.setNull(4, Types.INTEGER);
                else
                    pstmt.setInt(4, new Integer(currAttributes.getRetentionTime()));
                pstmt.setString(5, desc );
            }

            // The update count is only logged. Success is signalled by the absence of an
            // SQLException.
            int i = pstmt.executeUpdate();

            if(s_log.isDebugEnabled())
                 s_log.debug("QueueSQLGenerator.editQueue: OUT :: "+i);
        }
        catch(SQLException sqlEx)
        {
            if(s_log.isDebugEnabled())
                s_log.debug("$$$$$$$$$  SQLException while modifying the Queue: "+sqlEx.getLocalizedMessage());
               // The SQLException is logged and rethrown to the caller unchanged.
               throw sqlEx;        
        }
        finally
        {
            // Runs on success, on an SQLException and on an early return alike, so the statement
            // is handed to JDBCUtil.close on every path out of the try.
            JDBCUtil.close(pstmt);
        }
    }
}
