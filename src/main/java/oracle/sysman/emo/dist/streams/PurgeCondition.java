package oracle.sysman.emo.dist.streams;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Contains all the settings that is required to do an ad hoc
 * purge of the Streams messages from a Streams queue
 *
 */
public class PurgeCondition
{
    
    public static final String  MSG_STATE_ALL                = "ALL";
    public static final String  MSG_STATE_READY              = "READY";
    public static final String  MSG_STATE_PROCESSED          = "PROCESSED";
    public static final String  MSG_STATE_UNDELIVERABLE      = "UNDELIVERABLE";
    public static final String  MSG_STATE_WAIT               = "WAIT";
    public static final String  MSG_STATE_EXPIRED            = "EXPIRED";
    public static final String  MSG_STATE_SPILLED            = "SPILLED";
    public static final String  MSG_STATE_IN_MEMORY          = "IN MEMORY";
    public static final String  MSG_STATE_DEFERRED           = "DEFERRED";
    public static final String  MSG_STATE_DEFERRED_SPILLED   = "DEFERRED_SPILLED";
    public static final String  MSG_STATE_BUFFERED_EXPIRED   = "BUFFERED_EXPIRED";  
    
    //Constants for time for enqueue/dequeue
    public static final int   TIME_ALL            = 0;
    public static final int   TIME_LAST_15_MINS   = 1;
    public static final int   TIME_LAST_30_MINS   = 2;
    public static final int   TIME_LAST_HOUR      = 3;
    public static final int   TIME_LAST_24_HOUR   = 4;
    public static final int   TIME_LAST_7_DAYS    = 5;
    public static final int   TIME_BEFORE_LAST_7_DAYS = 6;
    
    //Constants for Message priority option
    public static final int     PRIORITY_IS            = 0;
    public static final int     PRIORITY_IS_NOT        = 1;
    public static final int     PRIORITY_GREATER_THAN  = 2; 
    public static final int     PRIORITY_LESS_THAN     = 3;

    
    private static final Log4jLogger s_log = 
                    Log4jLogger.getInstance("emo.streams");
    
    // The schema that owns the queue
    private String          schema = null;
    // The Streams Queue Table name where messsages from this queue will be purged
    private String          qTableName = null;
    // The Streams Queue name from where the messsages will be purged
    private String          qName = null; 
    private String          messageState = MSG_STATE_ALL;
    private int             dequeueTimeOption = TIME_ALL;
    private int             enqueueTimeOption = TIME_ALL; 
    private int             priorityOption = PRIORITY_IS;
    private String          priority = null;
    private boolean         block = true;
    private boolean         purgeAll = true;
    private boolean         simpleCondition = true;
    private String          advPurgeCondition = null;
    
    private String          consName = null;
    private String          consAddress = null;
    
    private EMConnection    conn = null;
    
    //These values are used for other QTable types, not STREAMS_QUEUE_TABLE
    private String          cmeTarget = null;
    private String          cmeType = null;
    
    
    /**
     * Creates a purge condition for the given queue.
     *
     */
    public PurgeCondition(EMConnection conn, String schema, String qTableName, String qName)
    {
            setSchema(schema);
            setQTableName(qTableName);
            setQName(qName);
            setConn(conn);
    }

    /** 
     * @param cmeTarget The cmeTarget to set.
     */
    public void setCmeTarget(String cmeTarget) {
        this.cmeTarget = cmeTarget;
    }

    /**
     * @return Returns the cmeTarget.
     */
    public String getCmeTarget() {
        return cmeTarget;
    }

    /** 
     * @param cmeType The cmeType to set.
     */
    public void setCmeType(String cmeType) {
        this.cmeType = cmeType;
    }

    /**
     * @return Returns the cmeType.
     */
    public String getCmeType() {
        return cmeType;
    }

    /**
     * @return Returns the schema.
     */
    public String getSchema()
    {
        return schema;
    }
    
    /**
     * @param schema The schema to set.
     */
    public void setSchema(String schema)
    {
        this.schema = schema;
    }
    
    /**
     * @return Returns the qTableName.
     */
    public String getQTableName()
    {
        return qTableName;
    }
    
    /**
     * @param qTableName The qTableName to set.
     */
    public void setQTableName(String qTableName)
    {
        this.qTableName = qTableName;
    }
    
    /**
     * 
     * @return qName..
     */
    public String getQName()
    {
        return qName;
    }
    
    /**
     * @param qName 
     * 
     */
    public void setQName(String qName)
    {
        this.qName = qName;
    }

    /** 
     * @param messageState The messageState to set.
     */
    public void setMessageState(String messageState)
    {
        this.messageState = messageState;
    }

    /**
     * @return Returns the messageState.
     */
    public String getMessageState()
    {
        return messageState;
    }

    /**
     * Returns the Dequeue Time Option 
     *
     */
    public int getDequeueTimeOption() 
    {
        return dequeueTimeOption;
    }
    
    /**
     * Returns the Dequeue Time Option 
     *
     */
    public String getDequeueTimeOptionString() 
    {
        return String.valueOf(dequeueTimeOption);
    }
    
    /**
     * Returns the Dequeue Time Option in minutes
     */
    public int getDequeueTimeInMinutes()
    {
        if(getDequeueTimeOption() == TIME_LAST_15_MINS)
            return 15;
        if(getDequeueTimeOption() == TIME_LAST_30_MINS)
            return 30;
        if(getDequeueTimeOption() == TIME_LAST_HOUR)
            return 60;
        if(getDequeueTimeOption() == TIME_LAST_24_HOUR)
            return 1440;
        if(getDequeueTimeOption() == TIME_LAST_7_DAYS)
            return 10080;
        else if (getDequeueTimeOption() == TIME_BEFORE_LAST_7_DAYS)
            return -1;           //-1 Minutes mean (before last 7 days)
        else
            return 0;
    }

    /**
     * @param dequeueTimeOption The dequeueTimeOption to set.
     * 
     */
    public void setDequeueTimeOption(int dequeueTimeOption)
    {
        this.dequeueTimeOption = dequeueTimeOption;
    }

    /**
     * Returns the Enqueue Time Option 
     *
     */
    public int getEnqueueTimeOption() 
    {
        return enqueueTimeOption;
    }
    
    /**
     * Returns the Enqueue Time Option 
     *
     */
    public String  getEnqueueTimeOptionString() 
    {
        return String.valueOf(enqueueTimeOption);
    }
    
    /**
     * Returns the Enqueue Time Option in minutes
     */
    public int getEnqueueTimeInMinutes()
    {
        if(getEnqueueTimeOption() == TIME_LAST_15_MINS)
            return 15;
        if(getEnqueueTimeOption() == TIME_LAST_30_MINS)
            return 30;
        if(getEnqueueTimeOption() == TIME_LAST_HOUR)
            return 60;
        if(getEnqueueTimeOption() == TIME_LAST_24_HOUR)
            return 1440;
        if(getEnqueueTimeOption() == TIME_LAST_7_DAYS)
            return 10080;
        else if (getEnqueueTimeOption() == TIME_BEFORE_LAST_7_DAYS)
            return -1;           //-1 Minutes mean (before last 7 days)
        else
            return 0;
    }

    /**
     * @param enqueueTimeOption The enqueueTimeOption to set.
     * 
     */
    public void setEnqueueTimeOption(int enqueueTimeOption)
    {
        this.enqueueTimeOption = enqueueTimeOption;
    }

    /**
     * @return Returns the priority.
     */
    public String getPriority()
    {
        return priority;
    }

    /**
     * @return Returns the priorityOption.
     */
    public int getPriorityOption()
    {
        return priorityOption;
    }
    
    /**
     * @return Returns the priorityOption as a String.
     */
    public String getPriorityOptionString()
    {
        return String.valueOf(priorityOption);
    }
    
    /**
     * @param priorityOption The priorityOption to set.
     */
    public void setPriorityOption(int priorityOption)
    {
        this.priorityOption = priorityOption;
    }
    
    /**
     * @param priority The priority to set.
     */
    public void setPriority(String priority)
    {
        this.priority = priority;
    }
    
    /**
     * @return Returns the block.
     */
    public boolean isBlock()
    {
        return block;
    }
    
    /**
     * @param block The block to set.
     */
    public void setBlock(boolean block)
    {
        this.block = block;
    }
    
    /**
     * @return Returns the purgeAll.
     */
    public boolean isPurgeAll()
    {
        return purgeAll;
    }
    
    /**
     * @return purgeAll String value
     */
    public String getPurgeAllString()
    {
        return String.valueOf(purgeAll);
    }

    /**
     * @param purgeAll The purgeAll to set.
     */
    public void setPurgeAll(boolean purgeAll)
    {
        this.purgeAll = purgeAll;
    }

    /**
     * @return Returns the simpleCondition.
     */
    public boolean isSimpleCondition()
    {
        return simpleCondition;
    }
    
    /**
     * @return Returns the simpleCondition as a String.
     */
    public String getSimpleConditionString()
    {
        return String.valueOf(simpleCondition);
    }

    /**
     * @param simpleCondition The simpleCondition to set.
     */
    public void setSimpleCondition(boolean simpleCondition)
    {
        this.simpleCondition = simpleCondition;
    }
    
    /**
     * @return Returns advPurgeCondition..
     */
    public String getAdvPurgeCondition()
    {
        return advPurgeCondition;
    }
    
    /**
     * @param advPurgeCondition..
     */
    public void setAdvPurgeCondition(String advPurgeCondition)
    {
        this.advPurgeCondition = advPurgeCondition;
    }
    
    /**
     * Returns a condition which works for all configurations.
     */
    public String getFinalPurgeCondition()
    {
        StringBuffer condition = new StringBuffer("'");
        
        String baseCondition = "qtview.queue=''" + quoteNested(getQName()) + "''";
        condition = condition.append(baseCondition);
        
        if(!isPurgeAll()) 
        {
            if(isSimpleCondition())
            {
                if(!getMessageState().equals(MSG_STATE_ALL))
                {
                    condition = condition.append(" and qtview.msg_state = ''"+quoteNested(getMessageState())+"'' ");
                }
                
                if(getPriority()!=null && !(getPriority().trim()).equals(""))
                {
                    String priorityValue = "''" + quoteNested(priority.trim()) + "''";
                    if(getPriorityOption() == PRIORITY_IS)
                        condition = condition.append(" and qtview.msg_priority = "+priorityValue+" ");
                    else if(getPriorityOption() == PRIORITY_IS_NOT)
                        condition = condition.append(" and qtview.msg_priority <> "+priorityValue+" ");
                    else if(getPriorityOption() == PRIORITY_GREATER_THAN)
                        condition = condition.append(" and qtview.msg_priority > "+priorityValue+" ");
                    else  
                        condition = condition.append(" and qtview.msg_priority < "+priorityValue+" ");
                }
                
                if(getEnqueueTimeOption() != TIME_ALL)
                {
                    if(getEnqueueTimeOption() == TIME_BEFORE_LAST_7_DAYS)
                      condition = condition.append(" and ((systimestamp - qtview.enq_timestamp) > numtodsinterval(10080,''MINUTE'')) ");
                    else
                      condition = condition.append(" and ((systimestamp - qtview.enq_timestamp) < numtodsinterval("+getEnqueueTimeInMinutes()+",''MINUTE'')) ");
                }
                
                if(getDequeueTimeOption() != TIME_ALL)
                {
                    if(getDequeueTimeOption() == TIME_BEFORE_LAST_7_DAYS)
                      condition = condition.append(" and ((systimestamp - qtview.deq_timestamp) > numtodsinterval(10080,''MINUTE'')) ");
                    else
                      condition = condition.append(" and ((systimestamp - qtview.deq_timestamp) < numtodsinterval("+getDequeueTimeInMinutes()+",''MINUTE'')) ");
                }
                String consumerName = getConsName();
                if(consumerName != null && !consumerName.trim().equals("")) 
                {
                    condition = condition.append(" and qtview.consumer_name=''" +quoteNested(consumerName.trim())+ "'' ");
                }
                String consumerAddress = getConsAddress();
                if(consumerAddress != null && !consumerAddress.trim().equals(""))
                {
                    condition = condition.append(" and qtview.address=''" +quoteNested(consumerAddress.trim())+ "'' ");
                }
            }
            else 
            {
                //Advanced purge query has been entered. Use it 
                if(getAdvPurgeCondition() != null)
                {
                    condition = condition.append(" and " + replaceQuotes(getAdvPurgeCondition(), "''"));
                }
            }
        } 

        condition = condition.append("'");
        return condition.toString();
    }

    /**
     * Replaces each single quote in the value with the given replacement.
     */
    private static String replaceQuotes(String value, String replacement)
    {
        if(value == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if(c == '\'')
                sb.append(replacement);
            else
                sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Quotes a value placed in a string literal nested inside the
     * purge condition string literal.
     */
    private static String quoteNested(String value)
    {
        return replaceQuotes(value, "''''");
    }
    
    /**
     * Returns the complete purge query that has been generated with condition 
     * which works for all configurations.
     */
    public String getFinalPurgeQuery()
    {
        String block = String.valueOf(isBlock());
        //Get the normalized names of schema.table_name
        String qTableName =  replaceQuotes(BeanUtils.addQuotes(getSchema()) + "."+ 
                             BeanUtils.addQuotes(getQTableName()), "''");
        
        String purgeCondition = getFinalPurgeCondition();
    
        // Create the purge options condition with all the relevent details.
        return "declare po dbms_aqadm.aq$_purge_options_t; " +"\n" +
                            "begin " +"\n" +
                            "po.block := "  + block 
                            +"; \ndbms_aqadm.purge_queue_table(queue_table     => '"    + qTableName
                            + "',purge_condition => "  + purgeCondition
                            + ",purge_options   => po); " +"\n" +
                            "end; " + "\n" + "/" ;
    }
    
    /**
     * Returns a list containing the complete purge query.
     */
    public Vector getFinalPurgeQueryList()
    {
        Vector vec = new Vector();
        vec.add(getFinalPurgeQuery());
        return vec; 
    }
    
    /**
     * Calls SQL level purge message function.
     * @param pageInfo - Page information of the request.
     * @param reposConn - Repository connection object.
     * @param dbUserName - The DB user name that has been selected during
     *                      job submission
     * @param dbUserPwd - The DB user password that has been selected during
     *                      job submission.
     * @param dbUserRole - The DB user role that has been selected during 
     *                       job submission         
     * @param credRef - Credential reference.
     * @param jobName - Name of the purge job
     * @param jobDesc - Description of the purge job.
     * 
     * @return String[] String of jobs.
     * 
     */
    public String[] doPurge(PageInfo pageInfo, OracleConnection reposConn, 
                            String  dbUserName, String dbUserPwd, String dbUserRole,
                            EMCredentialReference credRef,
                            String jobName, String jobDesc) throws Exception
    {
        SQLCommandUtil util = SQLCommandUtil.getInstance();
        return util.purgeMessages(pageInfo, this, reposConn, dbUserName, dbUserPwd, dbUserRole,
                           credRef, jobName, jobDesc);
    }
    
    public String getConsName() 
    {
        return consName;
    }
    
    
    public void setConsName(String consName) 
    {
        this.consName = consName;
    }
    
    public String getConsAddress() 
    {
        return consAddress;
    }
    
    public void setConsAddress(String consAddress) 
    {
        this.consAddress = consAddress;
    }
    
    
    public EMConnection getConn() 
    {
        return conn;
    }
    
    
    public void setConn(EMConnection conn) 
    {
        this.conn = conn;
    }
    
    /**
     * @return boolean true or false
     * if version is 10.2
     */
    public boolean isVersionEqualOrHigher102()
    {
        EMConnection conn = getConn();
        if( conn != null && conn.isVersionEqualOrHigher("10.2"))
        {
            return true;
        }
        return false;
            
    }
    
    
    /**
     * @return boolean true or false
     * if version is 10.1
     */
    public boolean isVersionEqualOrHigher101()
    {
        EMConnection conn = getConn();
        if( conn != null && conn.isVersionEqualOrHigher("10.1"))
        {
            return true;
        }
        return false;
            
    }
    
    
    /**
     * @return
     * Returns full consumer name ex: test_queue:queueaddr
     * If you do not want the address then use the setter methods
     * to set the address to null, it will not be included in the name
     *
     */
    public String getFullConsName() 
    {
        String fullName = null;

        if ((consName != null && !consName.trim().equals("")) 
            || (consAddress != null && !consAddress.trim().equals(""))) {

            if(consName != null) {
                fullName = consName + ":";
            }
            else {
                fullName = ":";
            }

            if(consAddress != null) {
                fullName = fullName + consAddress;
            }
            return fullName;
        }
        
        return null;
    }
    
    public void setFullConsName(String fullConsName) 
    {
        if(fullConsName != null && !fullConsName.trim().equals(""))
        {
            if(fullConsName.trim().startsWith(":"))
            {
                // Only address is specified
                setConsName(null);
                StringTokenizer tokenizer = new StringTokenizer(fullConsName, ":");
                if(tokenizer.hasMoreElements())
                {
                    String consAdd = tokenizer.nextToken();
                    setConsAddress(consAdd);
                }
            }
            else 
            {
                // Name specified might contain address or not.
                StringTokenizer tokenizer = new StringTokenizer(fullConsName, ":");
                String consName = tokenizer.nextToken();
                setConsName(consName);
                if(tokenizer.hasMoreElements())
                {
                    String consAdd = tokenizer.nextToken();
                    setConsAddress(consAdd);
                }
                else 
                {
                    // destination does not have an address
                    setConsAddress(null);
                }
            }
        }
        else 
        {
            setConsName(null);
            setConsAddress(null);
        }
        
    }
    
}
