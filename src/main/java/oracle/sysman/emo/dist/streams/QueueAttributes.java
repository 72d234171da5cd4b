/*
 * Holds the settings of an AQ queue as a bean built on SchemaAttributes: the queue name (kept in
 * the inherited name field), schema, queue table, type, payload, user, enqueue and dequeue flags,
 * and retry and retention values. Name-like values pass through BeanUtils.prepForSQL when set and
 * through BeanUtils.prepForDisplay when read, so the getters return the display form and equals
 * compares those display forms. setFullQueueTableName splits a "schema.table" string into the
 * schema and queue table fields, and getFullQueueTableName joins them again. The ForEdit getters
 * read the same fields as their plain counterparts.
 */
package oracle.sysman.emo.dist.streams;

import java.util.StringTokenizer;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.adm.schema.SchemaAttributes;

public class QueueAttributes extends SchemaAttributes
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams"); 
    /**
     * Stored in the form returned by BeanUtils.prepForSQL; getQueueTableName and
     * getQueueTableNameForEdit both read it back through prepForDisplay.
     */
    private String queueTableName = null;
    
    //Queue type in AQ
    private int queueType = 0;
    
    //Queue type to be used while creating a queue in AQ
    private int queueTypeForCreate = QueueAttributes.NORMAL_ANYDATA_QUEUE;
    
    //The description
    private String description = null;
    
    //The payload type
    private String payload = null;
    
    //The user associated with the queue
    private String queueUser = null;
    
    //The enqueue/dequue flags
    private boolean enqueueEnabled = true;
    private boolean dequeueEnabled = true;
    /**
     * Defaults hold until the setters run: 5 retries, a retry delay of 0 and a retention time of
     * "0". Retention is kept as a string and compared as one in equals.
     */
    private int maxRetries = 5;
    private int retryDelay = 0;
    private String retentionTime = "0";

    private int payloadType = 0;  

    //Specified multiconsumer queues
    private boolean multiSubsAllowed = true; 
    
    
    
    /**
     * Queue type codes 0 to 4. NORMAL_ANYDATA_QUEUE (3) is the default for queueTypeForCreate,
     * while queueType starts at 0, the value of NORMAL_QUEUE.
     */
    public static final int NORMAL_QUEUE = 0;
    public static final int NON_PERSISTENT_QUEUE = 1;
    public static final int EXCEPTION_QUEUE = 2;
    public static final int NORMAL_ANYDATA_QUEUE = 3;
    
    public static final int NORMAL_FIXED_QUEUE = 4;    


    public QueueAttributes()
    {
        super();
    }
    
    /**
     * setName and setQueueName both write the inherited name field, so whichever runs last sets
     * the value.
     */
    public void setName(String name)
    {
        super.name = BeanUtils.prepForSQL(name);
    }
    
    public void setQueueName(String name)
    {
        super.name = BeanUtils.prepForSQL(name);
    }
    
    public void setQueueTableName(String queueTableName)
    {
        this.queueTableName = BeanUtils.prepForSQL(queueTableName);
    }

    public void setSchemaName(String schemaName)
    {
        // Routes through the superclass setter, so the schema is held by SchemaAttributes;
        // getSchemaName reads it back in display form.
        super.setSchemaName(BeanUtils.prepForSQL(schemaName));
    }


    public void setFullQueueTableName(String fullQueueTableName)
    {
        StringTokenizer tokenizer = null;
        // Both parts are cleared first, so a null or blank argument leaves schema and table unset
        // instead of keeping earlier values.
        setSchemaName(null);
        setQueueTableName(null);

        if (fullQueueTableName != null && !fullQueueTableName.trim().equals(""))
        {
            tokenizer = new StringTokenizer(fullQueueTableName, ".");
            // With exactly two dot-separated tokens, e.g. "APP.QT", the schema becomes APP and the
            // table QT. A single token "QT" sets only the table. With three tokens, as in "A.B.C",
            // the schema stays cleared and the table becomes "A", the first token. A string made
            // only of dots has no tokens, so nextToken throws NoSuchElementException.
            if (tokenizer.countTokens() == 2)
            {
                setSchemaName(tokenizer.nextToken());
            }
            setQueueTableName(tokenizer.nextToken());
        }
    }
    
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public void setQueueType(int queueType)
    {
        this.queueType = queueType;
    }
    
    public void setQueueTypeForCreate(int queueTypeForCreate)
    {
        this.queueTypeForCreate = queueTypeForCreate;
    }
    
    public void setPayload(String payload)
    {
        this.payload = payload;
    }
    
    public void setEnqueueEnabled(boolean enqueueEnabled)
    {
        this.enqueueEnabled = enqueueEnabled;
    }
    
    public void setDequeueEnabled(boolean dequeueEnabled)
    {
        this.dequeueEnabled = dequeueEnabled;
    }
    
    public void setMaxRetries(int maxRetries)
    {
        this.maxRetries = maxRetries;        
    }
   
    public void setQueueUser(String queueUser)
    {
        this.queueUser = BeanUtils.prepForSQL(queueUser);
    }
   
    public void setRetryDelay(int retryDelay)
    {
        this.retryDelay = retryDelay;
    }
    
    public void setRetentionTime(String retentionTime)
    {
        this.retentionTime = retentionTime;
    }
   
    public void setMultiSubsAllowed(boolean multiSubsAllowed)
    {
        this.multiSubsAllowed = multiSubsAllowed;
    }
  
    public String getName()
    {
        // Same value as getQueueName; both read the inherited name field.
        return BeanUtils.prepForDisplay(super.name);
    }
    
  
    public String getQueueName()
    {
        return BeanUtils.prepForDisplay(super.name);
    }
    
    
    public String getQueueTableName()
    {
        return BeanUtils.prepForDisplay(this.queueTableName);
    }
    
    public String getSchemaName()
    {
        return BeanUtils.prepForDisplay(super.getSchemaName());
    }
 
    
    /**
     * Rebuilds "schema.table" from the display forms. It returns null when the table is null or
     * blank, and the table alone when the schema is blank. For example, schema APP and table QT
     * give "APP.QT", and an empty schema gives "QT".
     */
    public String getFullQueueTableName()
    {
        String schema = getSchemaName();
        String qTable = getQueueTableName();
        String fullQueueTableName = null;
        if (qTable != null && !qTable.trim().equals(""))
        {
            if (schema != null && !schema.trim().equals(""))
            {
                fullQueueTableName = schema + "." + qTable;
            }
            else
            {
                fullQueueTableName = qTable;
            }
        }
        return fullQueueTableName;

    }  
    
    /**
     * Returns the same value as getQueueTableName.
     */
    public String getQueueTableNameForEdit()
    {
        return BeanUtils.prepForDisplay(this.queueTableName);
    }
    
 
    public String getDescription()
    {
        // Description, payload and retention time are returned as stored, without passing through
        // prepForDisplay.
        return this.description;
    }
    
    public String getQueueUser()
    {
        return BeanUtils.prepForDisplay(this.queueUser);
    }
    
    public int getQueueType()
    {
        return this.queueType;
    }
    
    public int getQueueTypeForCreate()
    {
        return this.queueTypeForCreate;
    }
    
    public String getQueueTypeForCreateToString()
    {
        // Decimal text of the create type, e.g. "3" for the default NORMAL_ANYDATA_QUEUE.
        return Integer.toString(getQueueTypeForCreate());
    }    
    
    /**
     * Reads the same queueType field as getQueueType.
     */
    public int getQueueTypeForEdit()
    {
        return this.queueType;
    }
    
    public String getPayload()
    {
        return this.payload;
    }
    
    public boolean isEnqueueEnabled()
    {
        return this.enqueueEnabled;
    }

    /**
     * This and isDequeueEnabledForEdit return the same flags as the plain is-getters.
     */
    public boolean isEnqueueEnabledForEdit()
    {
        return this.enqueueEnabled;
    }    
    
    public boolean isDequeueEnabled()
    {
        return this.dequeueEnabled;
    }

    public boolean isDequeueEnabledForEdit()
    {
        return this.dequeueEnabled;
    }

    public int getMaxRetries()
    {
        return this.maxRetries;
    }
    
    public int getRetryDelay()
    {
        return this.retryDelay;
    }
    
    public String getRetentionTime()
    {
        return this.retentionTime;
    } 
   
    public boolean isMultiSubsAllowed()
    {
        return this.multiSubsAllowed;
    }      
    
    /**
     * Only logs and delegates to the inherited clone; this class adds no copying of its own
     * fields.
     */
    public Object clone()
    {
        if (s_log.isDebugEnabled())
            s_log.debug("QueueAttributes.clone() :IN ");
        return super.clone();
    }

    /**
     * Compares field by field and returns false at the first difference. Name, schema and queue
     * table are compared in display form through the getters, and null equals only null. Any
     * object that is not a QueueAttributes, including null, gives false. queueUser,
     * queueTypeForCreate, multiSubsAllowed and payloadType are not compared.
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof QueueAttributes)
        {
            QueueAttributes otherAttr = (QueueAttributes) obj;

            if (getName() == null)
            {
                if (otherAttr.getName() != null)
                {
                    return false;
                }
            }
            else if (!getName().equals(otherAttr.getName()))
            {
                return false;
            }
            if (getSchemaName() == null)
            {
                if (otherAttr.getSchemaName() != null)
                {
                    return false;
                }
            }
            else if (!getSchemaName().equals(otherAttr.getSchemaName()))
            {
                return false;
            }

            if (getQueueTableName() == null)
            {
                if (otherAttr.getQueueTableName() != null)
                {
                    return false;
                }
            }
            else if (!getQueueTableName().equals(otherAttr.getQueueTableName()))
            {
                return false;
            }
            
            // A null description and a blank one count as equal, so null and "  " match. Non-blank
            // values compare exactly, so "a" and "a " do not match.
            if (getDescription() == null || getDescription().trim().equals(""))
            {
                if (otherAttr.getDescription() != null && !otherAttr.getDescription().trim().equals(""))
                {
                    return false;
                }
            }
            else if (!getDescription().equals(otherAttr.getDescription()))
            {
                return false;
            }
            
            if (getQueueType() != otherAttr.getQueueType())
            {
                return false;
            }
            
            if (getPayload() == null)
            {
                if (otherAttr.getPayload() != null)
                {
                    return false;
                }
            }
            else if (!getPayload().equals(otherAttr.getPayload()))
            {
                return false;
            }
            
            if (isEnqueueEnabled() != otherAttr.isEnqueueEnabled())
            {
                return false;
            }
            
            if (isDequeueEnabled() != otherAttr.isDequeueEnabled())
            {
                return false;
            }
            
            if (getMaxRetries() != otherAttr.getMaxRetries())
            {
                return false;
            }

            if (getRetryDelay() != otherAttr.getRetryDelay())
            {
                return false;
            }

            if (getRetentionTime() == null)
            {
                if (otherAttr.getRetentionTime() != null)
                {
                    return false;
                }
            }
            else if (!getRetentionTime().equals(otherAttr.getRetentionTime()))
            {
                return false;
            }


            return true;
        }
        return false;

    }    

}
