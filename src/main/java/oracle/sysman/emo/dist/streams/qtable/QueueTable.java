package oracle.sysman.emo.dist.streams.qtable;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.QueueTableMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObject;

/**
 * This  is the main bean class that the UI interacts with. It defines
 * all the properties and methods for the Queue table. It also has  getter 
 * methods for the subtab beans(e.g. getQueueTableSegment) so that the UI
 * can load and use them. Also has methods to do pre-defined actions( 
 * e.g.initialize). Derives from SchemaObject.
 */

public class QueueTable extends SchemaObject
{
  
 
  // S_Log defined for all logging statements to this file. 
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
  
  
  // Instance of  QueueTableInitializer 
  private QueueTableInitializer queueTableInitializer = null;
  // Instance of  QueueTableSQLGenerator 
  private QueueTableSQLGenerator sqlGenerator = null;
  // Instance of  QueueTableSegment 
  private QueueTableSegment qTableSegment = null;
  // Instance of  QueueTablePayloadLOBs 
  private QueueTablePayloadLOBs qTablePayloadLOBs = null;
  
  // ResourceBundle with error mssages
  private ResourceBundle qTableMsgs = null;
  
  
  /**
   * Current and original attributes are separate instances, so edits to the current set leave the
   * original values intact.
   */
  public QueueTable() 
  {
    setCurrentAttributes(new QueueTableAttributes());
    setOriginalAttributes(new QueueTableAttributes());
    
  }
  
  
 /**
  * Returns an instance of EMObjectInitializer
  * EMObjectInitializer. The queueTableinitializer is an implementation 
  * of EMObjectInitializer.
  *
  * @return queueTableInitializer instance of EMObjectInitializer
  **/
  public EMObjectInitializer getInitializer() 
  {
    // Built once, with the locale in effect at the first call. Later locale changes do not reach
    // it.
    if (queueTableInitializer == null)
    {
           queueTableInitializer = new QueueTableInitializer(getLocale());
    }
    return queueTableInitializer;
  }
  
  
  
  /**
  * Initialize everything if this is an existing object (not in create mode).
  * Create mode initialization is done by the  Queue table wizard. 
  **/
   public void initializeAll() 
                       throws AdminObjectException 
  {
     // We need this initialize only when editing, because we want all
     // the sub tab beans to be initialized. In case of create, the
     // wizard itself does the initialization.
     if (!isCreating())
     {
            initialize();    }
  }



  public EMObjectSQLGenerator getSQLGenerator() 
  {
   if (sqlGenerator == null)
   {
          sqlGenerator = new QueueTableSQLGenerator();
   }
   return sqlGenerator;
  }
  
  
  public QueueTableSegment getQueueTableSegment() 
  {
    // Built once and bound to this object through setup, so every later call returns the same
    // segment bean.
    if(qTableSegment == null)
    {
           qTableSegment= new QueueTableSegment();
           qTableSegment.setup(this);
    }

    return qTableSegment;
  }
  

  /**
   * Returns the LOB bean. A cached bean is discarded when the payload object type it was tagged
   * with no longer fits the current payload type. RAW expects "RAW", OBJECT expects
   * getPayloadObjectType(), and any other type expects "VARIANT". Discarding it also clears the
   * LOB attributes in both the current and original attributes, so stale LOB settings are not
   * carried over.
   */
  public QueueTablePayloadLOBs getQueueTablePayloadLOBs() 
  {
    if(qTablePayloadLOBs != null)
    {
         if(getPayloadType() == QueueTableAttributes.RAW)
         {
            // If lob wizard  was launched when the payload type 
            // was RAW  and sub object type is VARIANT, but now
            // payload type is changed to RAW , then set the lob
            // to null
            if(!qTablePayloadLOBs.getPayloadObjectType().equals("RAW")) 
            {
                   qTablePayloadLOBs = null; 
               ((QueueTableAttributes)getCurrentAttributes()).
                                             setQueueTablePayloadLOBsAttributes(null);    
               ((QueueTableAttributes)getOriginalAttributes()).
                                             setQueueTablePayloadLOBsAttributes(null);
            
            }  
         }
         else if(getPayloadType() == QueueTableAttributes.OBJECT)
         {
            // If lob wizard  was launched when the payload type 
            // was OBJECT/VARIANT  and sub object type is say A and 
            // B member of type LOB, and payload type was changed
            // to RAW and then to OBJECT of different type say C,then
            // set the lob object to null, so that next time when the 
            // lob wizard is launched it check the object B 
            // is part of the object type C and create  and lob attr 
            // object accordingly.
            if(!qTablePayloadLOBs.getPayloadObjectType().equals(getPayloadObjectType())) 
            {
                    qTablePayloadLOBs = null; 
            ((QueueTableAttributes)getCurrentAttributes()).
                                            setQueueTablePayloadLOBsAttributes(null);  
            ((QueueTableAttributes)getOriginalAttributes()).
                                            setQueueTablePayloadLOBsAttributes(null);
            
            }
            
         }
         else
         {
            // If lob wizard  was launched when the payload type 
            // was RAW  and sub object type is VARIANT, but now
            // payload type is changed to VARIANT , then set the lob
            // to null
            if(!qTablePayloadLOBs.getPayloadObjectType().equals("VARIANT")) 
            {
                   qTablePayloadLOBs = null; 
               ((QueueTableAttributes)getCurrentAttributes()).
                                             setQueueTablePayloadLOBsAttributes(null);    
               ((QueueTableAttributes)getOriginalAttributes()).
                                             setQueueTablePayloadLOBsAttributes(null); 
            }   
         }
     }
              
    // A fresh bean is tagged with the payload object type it was built for. The checks above
    // compare against that tag on the next call.
    if(qTablePayloadLOBs == null)
    {
        qTablePayloadLOBs = new QueueTablePayloadLOBs();
        qTablePayloadLOBs.setup(this);
        
        if(getPayloadType() == QueueTableAttributes.RAW) 
        {
                 qTablePayloadLOBs.setPayloadObjectType("RAW"); 
        }
        else if(getPayloadType() == QueueTableAttributes.OBJECT) 
        {
                 qTablePayloadLOBs.setPayloadObjectType(getPayloadObjectType()); 
        }
        else
        {
                 qTablePayloadLOBs.setPayloadObjectType("VARIANT"); 
        }
    }

    return qTablePayloadLOBs;
  }

  
  public String getQTableName() 
  {
                // The name is stored in the form from prepForSQL, see setQTableName, and turned
                // back with prepForDisplay here. The two conversions must stay paired.
                return BeanUtils.prepForDisplay(((QueueTableAttributes)
                                                        getCurrentAttributes()).getQTableName());
  }

  
  public void setQTableName(String name) 
  {
        ((QueueTableAttributes)getCurrentAttributes()).setQTableName(BeanUtils.prepForSQL(name));
  }

  
  public String getTablespace() 
  {
    return getQueueTableSegment().getTablespace();
  }

  
  public void setTablespace(String tablespace) 
  {
        // Setting the same tablespace again does nothing. A different one marks the storage for
        // re-initialization, so its details are reloaded for the new tablespace.
        if(!getQueueTableSegment().getTablespace().equals(tablespace))
        {
             /*This is used to know whether the storage details need to be retrived from so the
            initializer should be called */
           getQueueTableSegment().storageNeedsInit();
                getQueueTableSegment().setTablespace(tablespace);
        }
  }
  
  
  public String getDescription() 
  {
    return ((QueueTableAttributes)getCurrentAttributes()).getDescription();
  }

  
  public void setDescription(String description) 
  {
        ((QueueTableAttributes)getCurrentAttributes()).setDescription(description);
  }

  
  public String getCompatible() 
  {
          String compatible = ((QueueTableAttributes)getCurrentAttributes()).getCompatible();
          
          // When no value is set, the default follows the database version and is not stored. 10.2
          // or later gives "10.0" and 8.1 or later gives "8.1". Anything else gives "8.0",
          // including the case with no connection.
          if (compatible==null)  { 
            if (isVersionEqualOrHigher102()) 
            {
              compatible = "10.0";
            } 
            
            else if (isVersionEqualOrHigher81())
            {
              compatible = "8.1";
            }
            else 
            {
              compatible = "8.0";
            }
          }
          
          return compatible;
    }  

  public boolean isVersionEqualOrHigher102()
  {
    // Returns false when there is no connection, as do the other version checks.
    EMConnection conn = getEMConnection();
    
    if ( conn != null && conn.isVersionEqualOrHigher("10.2"))
      return true;

    return false;
  }
  
  public boolean isVersionEqualOrHigher81()
  {
    EMConnection conn = getEMConnection();
    
    if ( conn != null && conn.isVersionEqualOrHigher("8.1"))
      return true;

    return false;
  }
  
  public boolean isVersionEqualOrHigher80()
  {
    EMConnection conn = getEMConnection();
    
    if ( conn != null && conn.isVersionEqualOrHigher("8.0"))
      return true;

    return false;
  }

  public void setCompatible(String compatible) 
  {
            ((QueueTableAttributes)getCurrentAttributes()).setCompatible(compatible);
  }

  
  public int getPayloadType() 
  {
         return ((QueueTableAttributes)getCurrentAttributes()).getPayloadType();
  }
  
  public String getPayloadTypeString() 
  {
         return ((QueueTableAttributes)getCurrentAttributes()).getPayloadTypeString();
  }

  
  public void setPayloadType(int payloadType) 
  {
             ((QueueTableAttributes)getCurrentAttributes()).setPayloadType(payloadType);     
  }
  
  
  public String getPayloadObjectType() 
  {
           return ((QueueTableAttributes)getCurrentAttributes()).getPayloadObjectType();
  }

  
  public void setPayloadObjectType(String objectType) 
  {
                ((QueueTableAttributes)getCurrentAttributes()).setPayloadObjectType(objectType);
  }

  
  public boolean isMessageGroup() 
  {
              return ((QueueTableAttributes)getCurrentAttributes()).isMessageGroup();
  }

  
  public void setMessageGroup(boolean messageGroup) 
  { 
                 ((QueueTableAttributes)getCurrentAttributes()).setMessageGroup(messageGroup);
  }

  
  public boolean isAllowSubs() 
  {
                return ((QueueTableAttributes)getCurrentAttributes()).isAllowSubs();
  }

  
  public void setAllowSubs(boolean allowSubs) 
  {
                 ((QueueTableAttributes)getCurrentAttributes()).setAllowSubs(allowSubs);
  }
  
  
  public int getSortOption() 
  {
     return ((QueueTableAttributes)getCurrentAttributes()).getSortOption();
  }
 
  public String getSortOptionString() 
  {
     return ((QueueTableAttributes)getCurrentAttributes()).getSortOptionString();
  }
 
  
  public void setSortOption(int sortOption) 
  {
     ((QueueTableAttributes)getCurrentAttributes()).setSortOption(sortOption);
  }
  
  /**
   * The bundle is loaded on first use for the locale current at that time. An unknown msgID makes
   * ResourceBundle.getString throw MissingResourceException.
   */
  public String getQTableNLSMsg(String msgID)
  {
     if(qTableMsgs == null)
	   {
		         qTableMsgs = ResourceBundle.getBundle (QueueTableMsg.class.getName(), getLocale());
	   }
     return qTableMsgs.getString(msgID);
  }
  
  public String getQTableNLSMsg(String msgID, Object[] args)
  {
     if(qTableMsgs == null)
	   {
		         qTableMsgs = ResourceBundle.getBundle (QueueTableMsg.class.getName(), getLocale());
	   }
     // The args fill the {0}, {1}... placeholders in order. For example, "Table {0}" with {"Q1"}
     // gives "Table Q1".
     MessageFormat msgFormat = new MessageFormat( qTableMsgs.getString(msgID) );
     return msgFormat.format( args );
   }
  
  /**
   * Adds one message per missing field, keyed by field name. A name or schema that is empty or
   * only whitespace counts as missing. The object type is required only for an OBJECT payload.
   */
  public void validate(Hashtable errors) 
  {
    String qTableName = ((QueueTableAttributes)getCurrentAttributes()).getQTableName();
    if( qTableName == null || qTableName.trim().equals("") )
    {
              errors.put("QTableName", getQTableNLSMsg("V_QTABLE_NAME"));
    }
      
    String schema = ((QueueTableAttributes)getCurrentAttributes()).getSchemaName();
    if(schema == null || schema.trim().equals("") )
    {
              errors.put("schemaName", getQTableNLSMsg("V_SCHEMA_NAME"));
    }
    
    int payloadType = ((QueueTableAttributes)getCurrentAttributes()).getPayloadType();
    if(payloadType == QueueTableAttributes.OBJECT)
    {
            String payloadObjectType= ((QueueTableAttributes)getCurrentAttributes()).getPayloadObjectType();
            if(payloadObjectType==null || payloadObjectType.trim().equals(""))
            {
                      errors.put("payloadObjectType", getQTableNLSMsg("V_OBJECT_TYPE"));
            }
    }
  }

}
