package oracle.sysman.emo.dist.streams.qtable;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;

/**
 * This class is used to store the values of all the Queue table attributes
 * picked from the UI. Also has some constants.
 * Derives  from SchemaAttributes as Queue table is a schema object.  
 */
public class QueueTableAttributes extends SchemaAttributes
{
  
  // Constants to denote the sort order
  public static final int ENQ_TIME = 0;
  /**
   * Sort values match the SORT_ORDER text parsed in QueueTableInitializer: ENQ_TIME
   * "ENQUEUE_TIME", PRIORITY "PRIORITY", COMMIT_TIME "COMMIT_TIME", PRIO_ENQ_TIME
   * "PRIORITY,ENQUEUE_TIME", PRIO_COMMIT_TIME "PRIORITY,COMMIT_TIME", ENQ_PRIO_TIME
   * "ENQUEUE_TIME,PRIORITY". The initializer stores -1 for any other combination.
   */
  public static final int PRIORITY = 1;
  public static final int COMMIT_TIME = 2;
  public static final int PRIO_ENQ_TIME = 3;
  public static final int PRIO_COMMIT_TIME = 4;
  public static final int ENQ_PRIO_TIME = 5;
  
  // Constants to denote the payload type
  public static final int RAW = 0;
  /**
   * These values must match the DECODE in QueueTableInitializer: RAW gives 0, OBJECT gives 1, and
   * any other queue type gives 2.
   */
  public static final int OBJECT = 1;
  public static final int VARIANT = 2;
  
  // Constants to denote the compatibility
  public static final String COMPAT_8_0 = "8.0";
  /**
   * These match the three values the initializer query returns and the defaults chosen by
   * QueueTable.getCompatible.
   */
  public static final String COMPAT_8_1 = "8.1";
  public static final String COMPAT_10_0 = "10.0";
  
  /** Instance of QueueTablePayloadLOBsAttributes. **/
  private QueueTablePayloadLOBsAttributes qTablePayloadLobsAttrs = null;
  
  /**
   * Shared logger for the streams module.
   */
  private static final Log4jLogger s_log        = Log4jLogger.getInstance("emo.streams");
  
  /** Name of the tablspace in which to place the Queue table.**/ 
  private String tablespace = null;
  /** Description for the Queue table. **/ 
  private String description = null;
  /** Value indicating the compatibility of the Queuetable .**/ 
  private String compatible = null;
  /** Data type of the payload.If the type is OBJECT, this represents the 
  name of payload type. **/
  private String payloadObjectType = null;
  /** Sort order used by the Queue table. **/
  private int sortOption = 0; 
  /** Payload type of the Queue table(RAW,VARIANT,OBJECT). **/ 
  private int payloadType = 0; 
   /**  flag to indicate the message grouping property.**/ 
  private boolean messageGroup = true;

  /**  flag indicating if the table allows subscribers.**/ 
  private boolean allowSubs = true;

  /**
       * Create a clone of this object, including
       * cloning all internal class objects
       *
       * @return A clone of this object
       */
  public Object clone()
  {
    // Make the clone
    QueueTableAttributes obj = null;
    // super.clone copies field references only. The segment and LOB attributes are then cloned, so
    // the copy does not share them with this object.
    obj = (QueueTableAttributes)super.clone();

    // Clone any internal objects

    // Check if there are segment attributes, we have to do this first incase we
    // are not in edit mode, and the segment wizard is not invoked
    if (obj.getSegmentAttributes() != null)
      obj.setSegmentAttributes((SchemaObjectSegmentAttributes)getSegmentAttributes().clone());

    // Check if there are lob params attributes and clone if so
    if (obj.qTablePayloadLobsAttrs != null)
       obj.qTablePayloadLobsAttrs = (QueueTablePayloadLOBsAttributes)qTablePayloadLobsAttrs.clone();

    return obj;
  }
  
  
   /**
   * glue method called by uiBean 
   * returns the  queue table name
  **/
  public String getQTableName() 
  {
    // This is already a copy. No need to clone.
    return name;
  }

  
  /**
   * glue method called by uiBean
   * sets the  queue table name
  **/
  public void setQTableName(String name) 
  {
    // Stored exactly as given. QueueTable passes the name already run through prepForSQL.
    this.name = name;
  }

  
  /**
   * glue method called by uiBean
   * returns the tablespace. 
  **/
  public String getTablespace() 
  {
    return this.tablespace;
  }

  
  /**
   * glue method called by uiBean
   * sets the tablespace.
  **/
  public void setTablespace(String tablespace) 
  {
    this.tablespace = tablespace;
  }

  
  /**
   * glue method called by uiBean
   * returns the compatibility value. 
  **/
  public String getCompatible() 
  {
    return this.compatible;
  }

  
  /**
   * glue method called by uiBean
   * sets the compatibility. 
   **/
  public void setCompatible(String compatible) 
  {
    this.compatible = compatible;
  }
  
  
  /**
   * getter method for sort option.
  **/
  public int getSortOption() 
  {
     return this.sortOption;
  }

  
   /**
   * getter method for sort option as a string. 
  **/
  public String getSortOptionString() 
  {
     // Decimal form for the page, for example sortOption 3 gives "3". getPayloadTypeString works
     // the same way.
     return String.valueOf(sortOption);
  }

  
  /**
   * setter method for sort option.
   **/
  public void setSortOption(int sortOption) 
  {
     this.sortOption = sortOption;
  }
  
  
  
  /**
   * getter method for message group property. 
  **/
  public boolean isMessageGroup() 
  {
               return this.messageGroup;
  }
  
  
  
  /** 
  * setter method for message groupping property.
  **/
  public void setMessageGroup(boolean messageGroup) 
  {
               this.messageGroup = messageGroup;
  }
  
  
  
  /**
   * getter method for allow subscribers property. 
  **/
  public boolean isAllowSubs() 
  {
               return this.allowSubs;
  }
  
  
  
  /** 
  * setter method for allow subscribers property.
  **/
  public void setAllowSubs(boolean allowSubs) 
  {
               this.allowSubs = allowSubs;
  }
  
  
  
  /**
   * getter method for payload type. 
  **/
  public int getPayloadType() 
  {
     return this.payloadType;
  }
  
  
  
  /**
   * getter method for payload type as a string. 
  **/
  public String getPayloadTypeString() 
  {
     return String.valueOf(payloadType);
  }
  
  
  
  /** 
  * setter method for payload type.
  **/
  public void setPayloadType(int payloadType) 
  {
     this.payloadType = payloadType;
  }
  
  /**
   * getter method for payload object type. 
  **/
  public String getPayloadObjectType() 
  {
     return this.payloadObjectType;
  }
  
  
  
  /** 
  * setter method for payload object type.
  **/
  public void setPayloadObjectType(String payloadObjectType) 
  {
         this.payloadObjectType = payloadObjectType;
  }

  
  /**
   * getter method for description. 
   * @return String containing the text description of the
   *                Queue table
  **/
  public String getDescription() 
  {
     return this.description;
  }

  
  /** 
  * setter method for description.
  **/
  public void setDescription(String description) 
  {
         this.description = description;
  }
  
  
  /**
   * Null means no LOB settings. QueueTable sets both current and original to null when the payload
   * type changes.
   */
  public QueueTablePayloadLOBsAttributes getQueueTablePayloadLOBsAttributes()
  {
      return qTablePayloadLobsAttrs;
  }
  
  
  public void setQueueTablePayloadLOBsAttributes(QueueTablePayloadLOBsAttributes qTablePayloadLobsAttrs)
  {
      this.qTablePayloadLobsAttrs = qTablePayloadLobsAttrs;
  }
 
  
  
   /** 
  * Compares this attribute object with the  schema attribute  
  * to keep track of any changes made on the UI while doing alter. 
  * Compares only those attributes that can be changed after creating
  * the Queue table.
  *  
  * @param otherAttr SchemaAttributes of the Queue table to compare with.Will be 
  * the original attributes of the Queue table.
  * @return boolean value indicating whether both attributes are same. Will be false 
  * if anyone is changed from the base else set to true.
  **/  
  public boolean equalsForEdit(QueueTableAttributes otherAttr)
  {
           // Only the description is compared. Null and blank count as the same value. Trimming
           // applies only to the blank check, so "a" and "a " count as a change.
           if (getDescription()==null || getDescription().trim().equals(""))
             {
                 if (otherAttr.getDescription() == null || otherAttr.getDescription().trim().equals(""))
                 {
                     //Not a change
                 } 
                 else 
                 {
                     return false;//A change
                 }
             }
             else
             {
                 if (!getDescription().equals(otherAttr.getDescription()))
                 {
                     return false;//A change
                 }
             }
            
            return true;
            
  }


}
