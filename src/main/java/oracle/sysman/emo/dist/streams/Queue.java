/*
 * Represents a Streams queue that is being created or edited, with its settings held in
 * QueueAttributes objects that the constructor installs as both the current and original
 * attributes. The initializer, SQL generator, queue table segment and AQ message bundle are each
 * built on first request and then reused. validate checks the current attributes and records
 * localized messages keyed by form field name. executeDDL runs the given SQL when creating, but
 * when editing it hands the whole change to the SQL generator's editQueue instead.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.dist.streams.qtable.QueueTableSegment;

/**
 * This JavaBean represents an instance of Queue object. It contains all the properties
 * that are required for creating the queue.
 */
public class Queue extends SchemaObject
{
    
    /** Logger for the streams queue operations. */
    private static final Log4jLogger s_log = Log4jLogger.getInstance( "eml.streams" );
    
    private QueueInitializer queueInitializer = null;
    private QueueSQLGenerator  sqlGenerator         = null;
    private QueueTableSegment  qTableSegment        = null;
    
    /** Access to the AQ error messages */
    private ResourceBundle    aqMsgs     = null;
    
    
    
    
    /**
     * Default constructor
     *
     */
    public Queue()
    {
        // Both attribute sets must be QueueAttributes, because validate casts the current
        // attributes to that type.
        setCurrentAttributes(new QueueAttributes());
        setOriginalAttributes(new QueueAttributes());
    }
    
    /**
     * gets the QueueInitializer object
     */
    public EMObjectInitializer getInitializer()
    {
        if (queueInitializer == null)
        {
            // The locale read on this first call stays with the initializer for all later calls.
            queueInitializer = new QueueInitializer(getLocale());
        }
        return queueInitializer;
    }
        
    public void initializeAll() throws AdminObjectException
    {
        initialize();
    }
    
    /**
     * @return queueSQLGenerator object
     */
    public EMObjectSQLGenerator getSQLGenerator()
    {
        if(sqlGenerator == null)
            sqlGenerator = new QueueSQLGenerator();
        return sqlGenerator;
    }
    
    /**
     * @return queueTableSegment object
     */
    public QueueTableSegment getQueueTableSegment()
    {
        // Outside create mode no segment exists, so callers get null and must check for it.
        if (isCreating())
        {
            if(qTableSegment == null)
            {
                qTableSegment = new QueueTableSegment();
                // Setup runs only once, when the segment is first built; later calls in create
                // mode return the same object with its state kept.
                qTableSegment.setup(this);
                qTableSegment.setChangeTablespaceAvail(true);
            }
            return qTableSegment;
        }
        else
            return null;
    }
    
    /**
     * @param id - Message id
     */
    public String getAQNLSMsg(String id)
    {
        // The bundle is loaded once with the locale current at first use and is shared with the
        // two-argument overload.
        if(aqMsgs == null)
            aqMsgs = java.util.ResourceBundle.getBundle(AQMsg.class.getName(), getLocale());
        return aqMsgs.getString(id);
    }
        
    /**
     * @param id - Message id
     * @param msgs - All the elements to display in the message
     */
    public String getAQNLSMsg(String id, Object[] msgs)
    {
        if(aqMsgs == null)
            aqMsgs = java.util.ResourceBundle.getBundle(AQMsg.class.getName(), getLocale());
        // Arguments fill numbered placeholders, so a pattern containing {0} with an array holding
        // one queue name yields that name in the message text.
        MessageFormat msgFormat = new MessageFormat(aqMsgs.getString(id));
        return msgFormat.format(msgs);
    }
    
    /**
     * @param errors - Hashtable that will hold all the errors
     */
    public void validate(Hashtable errors)
    {
        if(s_log.isDebugEnabled())
            s_log.debug("  Queue:validate()  => VALIDATING THE CLIENT DATA.... ");
        String qName = ((QueueAttributes)getCurrentAttributes()).getQueueName();
        
        if (qName == null || qName.trim().equals(""))
        {
            errors.put("queueName", getAQNLSMsg("V_QUEUE_NAME"));
        }
       
        // A create type of 1 needs only a schema; any other value needs an existing queue table
        // named as schema.table.
        if(((QueueAttributes)getCurrentAttributes()).getQueueTypeForCreate() == 1) //Create with new QTable
        {
            String schema = ((QueueAttributes)getCurrentAttributes()).getSchemaName();
            if (schema == null || schema.trim().equals(""))
            {
                errors.put("schemaName", getAQNLSMsg("V_SCHEMA_NAME"));
            }
        }
        else //Create with existing QTable
        {
            String qTableName = ((QueueAttributes)getCurrentAttributes()).getFullQueueTableName();
            if (qTableName == null || qTableName.trim().equals(""))
            {
                errors.put("fullQueueTableName", getAQNLSMsg("V_QTABLE_NAME"));
            }
            else if (qTableName != null && !qTableName.trim().equals("")) {
                StringTokenizer tokenizer = new StringTokenizer(qTableName, ".");
                // SCOTT.QT1 gives 2 tokens and passes, while QT1 gives 1 and A.B.C gives 3, and
                // both record the format error under the same field key.
                if(tokenizer.countTokens() != 2)
                {
                    errors.put("fullQueueTableName", getAQNLSMsg("V_QTABLE_NAME_FORMAT"));
                }
            }
        }
    }
    
    /**
     * Executes the DDL for the Queue creation or Queue edit.
     */
    public void executeDDL(String sql) throws SQLException
    {
        if (s_log.isDebugEnabled())
            s_log.debug("$$$$$$$$$ Queue:executeDDL() IN");
            // When the object is neither creating nor editing, nothing is executed.
            if (isCreating())
            {
                super.executeDDL(sql);  
            }
            else if (isEditing())
            {
                try
                {
                    if(s_log.isDebugEnabled())
                        s_log.debug("$$$$$$$$$  Queue:executeDDL: EDIT MODE => " + isEditing());
                    QueueSQLGenerator queueSQLGen = (QueueSQLGenerator)getSQLGenerator();
                    // In edit mode the sql argument is not used; the change is delegated to
                    // editQueue with this whole object.
                    queueSQLGen.editQueue(this);
                }
                catch(SQLException sqlEx)
                {
                    if(s_log.isDebugEnabled())
                        s_log.debug("$$$$$$$$$  SQLException while modifying the Queue: " + sqlEx.getLocalizedMessage());
                    // Rethrown after the debug log so the caller still sees the failure.
                    throw sqlEx;
                }    
            }
    }
    
}
