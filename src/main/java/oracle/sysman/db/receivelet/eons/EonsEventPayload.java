/*
 * Turns one EONS MessageNotification into a flat record that callers can query. The constructor
 * does all the work. It seeds a property table with the "<<NULL>>" sentinel. It maps the
 * notification type to an entity type. It copies known properties, first from the notification's
 * properties and then from its body elements. It builds a semicolon-delimited event body and
 * splits that body into two chunks. The getters only read the fields and the table set by the
 * constructor, and most of them turn the sentinel back into null.
 */
package oracle.sysman.db.receivelet.eons;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import oracle.eons.BodyBlock;
import oracle.eons.BodyElement;
import oracle.eons.BodySegment;
import oracle.eons.MessageNotification;
import oracle.eons.NotificationProperty;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.receivelet.ReceiveletException;

public class EonsEventPayload
{

  /**
   * Keys are fixed by the constructor, and only those keys ever receive incoming values. Getters
   * call get(...).equals(...) on these keys, so any name looked up here must be one of the preset
   * keys.
   */
  Hashtable<String, String> eonsPropertiesHashTable = new Hashtable<String, String>();

  /**
   * Names whose values are copied into the event body text. Lookups upper-case the incoming name
   * first, so the stored value "1" only marks membership.
   */
  static final Hashtable<String, String> eonsEventBodyFieldsHashTable = new Hashtable<String, String>();
  static
  {
    String[] pairs = {"ORACLE_HOME","PORT", "REASON","SERVER_POOLS","DB_UNIQUE_NAME","AFFECTED_SERVER","SERVER_NAME","RESOURCE_LOCATION","INSTANCE_NAME","GEN_USR_ORA_INST_NAME","PROFILE_CHANGE","DB_POLICY_MANAGED_COMPUTED", "PREVIOUS_STATE", "DATABASE_TYPE"};
     for (String name : pairs) {
       eonsEventBodyFieldsHashTable.put(name, new String("1"));
     }
  }


  public final static String cResourceStateChange = "CRS_RESOURCE_STATE_CHANGE";
  public final static String cResourceProfileChange = "CRS_RESOURCE_PROFILE_CHANGE";
  public final static String cResourceProfileChangeAdd = "ADD";
  public final static String cResourceProfileChangeModify = "MODIFY";
  public final static String cResourceProfileChangeDelete = "DELETE";
  public final static String cServerPoolProfileChange = "CRS_SERVER_POOL_PROFILE_CHANGE";
  public final static String cServerPoolStateChange = "CRS_SERVER_POOL_STATE_CHANGE";
  public final static String cServerStateChange = "CRS_SERVER_STATE_CHANGE";
  public final static String cNodeStateChange = "CRS_NODE_STATE_CHANGE";
  public final static String cCrsNotRestarting = "CRS_NOT_RESTARTING";

  public final static String cActionFailure = "CRS_ACTION_FAILURE";
  public final static String cCurrentState = "CRS_CURRENT_STATE";
  public final static String cRlb = "CRS_RLB";
  public final static String cProfileChange = "PROFILE_CHANGE";
  public final static String cNode = "NODE";
  public final static String cServer = "SERVER";
  // WLM events
  public final static String cQosmCompliance = "QOSM_COMPLIANCE";
  public final static String cQosmMpaRisk    = "QOSM_MPA_RISK";
  public final static String cQosmMpaState   = "QOSM_MPA_STATE";
  public final static String cQosmState      = "QOSM_STATE";

  public final static String  cEntityResource ="resource";
  public final static String  cEntityNode ="node";
  public final static String  cEntityServer ="server";
  public final static String  cEntityServerPool = "server_pool";
  public final static String  cEntityCrs = "crs";
  public final static String  cEntityUnknown = "UNKNOWN";
  public final static String  cEntityNameNoName ="ERROR_NO_NODE_NAME_IN_EONS_EVENT";
  public final static String  cEntityWlm = "wlm";

  /**
   * SimpleDateFormat pattern used by getEventTimeString, always applied in GMT.
   */
  public final static String cOracleDateFormat = "yyyy-MM-dd HH:mm:ss";

  private Logger logger = EonsReceivelet.logger;
  private String sourceNode;
  private String affectedNodes;
  private String eventType;
  private Date eventTime;
  private EonsMetric eonsMetric;
  private String entityType;

  /**
   * Accumulates "name=value;" pieces in arrival order. It starts empty, so it is never null after
   * construction.
   */
  private String eventBody = new String();
  /**
   * First chunk of eventBody, at most 3500 characters.
   */
  private String eventBody1;
  /**
   * Second chunk: characters 3500 up to 7000 of eventBody. It stays null when the body fits in the
   * first chunk.
   */
  private String eventBody2;

  /**
   * Any Exception raised during parsing is caught at the end, logged with its cause, and rethrown
   * as an INTERNAL_EXCEPTION ReceiveletException. Callers therefore see only that one exception
   * type.
   */
  EonsEventPayload(MessageNotification eonsMsgNotification, EonsMetric metric) throws ReceiveletException
  {
    eonsMetric = metric;
    try {
      // Every accepted property is preset to the sentinel. containsKey then decides which incoming
      // names are kept, and the sentinel comparison later lets only the first non-null value for a
      // name be stored.
      eonsPropertiesHashTable.put("TYPE","<<NULL>>"); //CRS_VIP
      eonsPropertiesHashTable.put("KEY","<<NULL>>");
      eonsPropertiesHashTable.put("NAME","<<NULL>>"); //ora.scan1.vip
      eonsPropertiesHashTable.put("STATE","<<NULL>>"); //INTERMEDIATE
      eonsPropertiesHashTable.put("CURRENT_STATE","<<NULL>>"); //ONLINE
      eonsPropertiesHashTable.put("ID","<<NULL>>"); //73302
      eonsPropertiesHashTable.put("RESOURCE_INSTANCE_ID","<<NULL>>"); //155706
      eonsPropertiesHashTable.put("COMPOSITE_RESOURCE_STATUS","<<NULL>>"); //INTERMEDIATE
      eonsPropertiesHashTable.put("DERIVED_STATE","<<NULL>>"); //FAILED
      eonsPropertiesHashTable.put("PREVIOUS_STATE","<<NULL>>");
      eonsPropertiesHashTable.put("TARGET_STATE","<<NULL>>"); //ONLINE
      eonsPropertiesHashTable.put("FIRST_ONLINE","<<NULL>>");
      eonsPropertiesHashTable.put("LAST_OFFLINE","<<NULL>>");
      eonsPropertiesHashTable.put("RESOURCE_LOCATION","<<NULL>>");
      eonsPropertiesHashTable.put("REASON","<<NULL>>");
      eonsPropertiesHashTable.put("NODE_NAME","<<NULL>>");
      eonsPropertiesHashTable.put("NODE_NUM","<<NULL>>"); //2
      eonsPropertiesHashTable.put("ACTION","<<NULL>>");  //start, stop, move, relocate
      eonsPropertiesHashTable.put("PROFILE_OPERATION","<<NULL>>"); //Add, Modify, Delete
      eonsPropertiesHashTable.put("DELETE","<<NULL>>");
      eonsPropertiesHashTable.put("ADD","<<NULL>>");
      eonsPropertiesHashTable.put("MODIFY","<<NULL>>");
      eonsPropertiesHashTable.put("SERVER_NAME","<<NULL>>");
      eonsPropertiesHashTable.put("SERVER","<<NULL>>");
      eonsPropertiesHashTable.put("AFFECTED_SERVER_STATE","<<NULL>>");  //Shutting_Down
      eonsPropertiesHashTable.put("CARDINALITY","<<NULL>>");
      eonsPropertiesHashTable.put("DEGREE","<<NULL>>");
      eonsPropertiesHashTable.put("TOTAL_INSTANCE_COUNT","<<NULL>>");
      eonsPropertiesHashTable.put("ONLINE_INSTANCE_COUNT","<<NULL>>");
      eonsPropertiesHashTable.put("OFFLINE_INSTANCE_COUNT","<<NULL>>");
      eonsPropertiesHashTable.put("UNKNOWN_INSTANCE_COUNT","<<NULL>>");
      eonsPropertiesHashTable.put("INTERMEDIATE_INSTANCE_COUNT","<<NULL>>");
      eonsPropertiesHashTable.put("STATE_DETAILS","<<NULL>>");
      eonsPropertiesHashTable.put("SERVER_POOL","<<NULL>>");

      // Add the WLM properties
      eonsPropertiesHashTable.put("VIOLATION","<<NULL>>");
      eonsPropertiesHashTable.put("SLICE","<<NULL>>");
      eonsPropertiesHashTable.put("INSTANCES","<<NULL>>");
      eonsPropertiesHashTable.put("POOLS","<<NULL>>");
      eonsPropertiesHashTable.put("TIMESTAMP","<<NULL>>");
      eonsPropertiesHashTable.put("TARGET_TYPE","<<NULL>>");
      eonsPropertiesHashTable.put("TARGET_NAME","<<NULL>>");
      eonsPropertiesHashTable.put("HOST_NAME","<<NULL>>");
      eonsPropertiesHashTable.put("INSTANCE_NAME","<<NULL>>");
      eonsPropertiesHashTable.put("PROBLEM_KEY","<<NULL>>");
      eonsPropertiesHashTable.put("DESCRIPTION_KEY","<<NULL>>");
      eonsPropertiesHashTable.put("CAUSE_KEY","<<NULL>>");
      eonsPropertiesHashTable.put("ACTION_KEY","<<NULL>>");
      eonsPropertiesHashTable.put("STATE","<<NULL>>");
      eonsPropertiesHashTable.put("ALERT_LEVEL","<<NULL>>");

      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:Type = " + eonsMsgNotification.getType());
      }
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:Class = " + eonsMsgNotification.getClass());
      }
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:ID = " + eonsMsgNotification.getId());
      }
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:creationTime = " + eonsMsgNotification.getCreationTime());
      }
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:deliveryTime = " + eonsMsgNotification.getDeliveryTime());
      }
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:generatingNode = " + eonsMsgNotification.getSourceNode());
      }
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:SourceNode = " + eonsMsgNotification.getSourceNode());
      }
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:affectedNodes = " + eonsMsgNotification.getAffectedNodes());
      }
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:sourceComponent = " + eonsMsgNotification.getSourceComponent());
      }
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:generatingComponent = " + eonsMsgNotification.getSourceComponent());
      }
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:affectedComponents = " + eonsMsgNotification.getAffectedComponents());
      }
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:generatingprocess = " + eonsMsgNotification.getSourceProcess());
      }
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:generatingSourceProcess = " + eonsMsgNotification.getSourceProcess());
      }

      sourceNode = eonsMsgNotification.getSourceNode();
      affectedNodes = eonsMsgNotification.getAffectedNodes();
      eventType = eonsMsgNotification.getType();
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:eventType = " + eventType.toString());
      }

      long lEventTime = eonsMsgNotification.getCreationTime();
      // getCreationTime is passed to Date(long), which treats it as milliseconds since the epoch.
      eventTime = new Date(lEventTime);
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:eventTime = " + eventTime.toString());
      }

    // The body always starts with creationTime. It is rendered as yyyy-MM-dd HH:mm:ss in GMT by
    // getEventTimeString.
    if ( getEventTimeString() != null)
      {
        eventBody += "creationTime=" + getEventTimeString()+";";
        if (logger.isDebugEnabled())
        {
          logger.debug("CRSeOns:eventTime in GMT = " + getEventTimeString());
        }
      }
    else
     {
       eventBody += "creationTime=" +";";
     }

    // The timeZone=GMT marker is added only when a metric was supplied and its name is CRSStatus
    // or Response.
    if (eonsMetric != null && (eonsMetric.getMetricName().equals("CRSStatus") ||eonsMetric.getMetricName().equals("Response")))
      {
        eventBody += "timeZone=GMT;";
      }

      //CRS event types
      if (eventType == null)
      {
        // This is thrown inside the try block, so the catch below replaces it with its own
        // ReceiveletException message.
        throw new ReceiveletException(ReceiveletException.ReceiveletExceptionType.INTERNAL_EXCEPTION,"CRSeOns:event type property is null skipping processing of this event",null );
      }

      //Resource Events
      else if (eventType.equals(cResourceStateChange) || eventType.equals(cResourceProfileChange))
      {
        // The mapping is as follows. Resource state and profile changes, CRS_NOT_RESTARTING,
        // CRS_ACTION_FAILURE, CRS_CURRENT_STATE and CRS_RLB map to resource. Both node and server
        // state changes map to server. The four QOSM types map to wlm. Any other type maps to
        // UNKNOWN.
        entityType = cEntityResource;
      }
      //Server Pool Events
      else if (eventType.equals(cServerPoolStateChange) || eventType.equals(cServerPoolProfileChange) )
      {
       entityType = cEntityServerPool;
      }
      //Node & Server Events
      else if (eventType.equals(cServerStateChange) || eventType.equals(cNodeStateChange) )
      {
       entityType = cEntityServer;
      }
      //CRS Events
      else if (eventType.equals(cCrsNotRestarting))
      {
       entityType = cEntityResource;
      }
      else if (eventType.equals(cActionFailure))
      {
       entityType = cEntityResource;
      }
      else if (eventType.equals(cCurrentState))
      {
       entityType = cEntityResource;
      }
      else if (eventType.equals(cRlb))
      {
        entityType = cEntityResource;
      }
      //WLM Events
      else if (eventType.equals(cQosmCompliance) || eventType.equals(cQosmMpaRisk) 
               || eventType.equals(cQosmMpaState)|| eventType.equals(cQosmState))
      {
        entityType = cEntityWlm;
      }
      else
      {
        // UNKNOWN ENTITY
        entityType = cEntityUnknown;
      }

     if (logger.isDebugEnabled())
      {
         logger.debug("CRSeOns:entityType = " + entityType.toString());
      }

      // Notification properties are processed before the body elements. A name present in both
      // keeps the property's value, because the body loop only fills keys that still hold the
      // sentinel.
      NotificationProperty[] notProps = eonsMsgNotification.getAllProperties();
      if (notProps != null  && notProps.length > 0)
      {
        for (int i=0; i < notProps.length; i++)
        {
          if (notProps[i] != null)
          {
            if (notProps[i].name() != null)
            {
              // Table matching is case-sensitive. A name that is not one of the preset upper-case
              // keys is ignored here, but it can still reach the body text below.
              if (eonsPropertiesHashTable.containsKey(notProps[i].name()))
              {
                if (notProps[i].value() != null)
                {
                  if (eonsPropertiesHashTable.get(notProps[i].name()).equals("<<NULL>>"))
                  {
                    eonsPropertiesHashTable.put(notProps[i].name(),notProps[i].value());
                  }
                }
              }
            }
          }
          // This is independent of the table check above. Because of toUpperCase, a property named
          // "reason" with value X is not stored, yet "reason=X;" is appended. A null value is
          // appended as the text "null".
          if (notProps[i] != null && notProps[i].name() != null
              && eonsEventBodyFieldsHashTable.containsKey((notProps[i].name().toUpperCase())))
          {
            eventBody += notProps[i].name() + "=" + notProps[i].value()+";";
          }
          if (logger.isDebugEnabled() && notProps[i] != null)
          {
            logger.debug("CRSeOnsProperties:" + notProps[i].name() + "=" + notProps[i].value());
          }
        }
      }

      // A missing body block or segment list counts as a parse failure. The plain Exception thrown
      // for it is converted to ReceiveletException by the catch below.
      BodyBlock bBlock = eonsMsgNotification.getBodyBlock();

      if (bBlock == null)
      {
        // NOTE Considering this as an unhandled exception, since this
        // shouldn't happen; if it does, this is an issue
        throw new Exception(
            "Message does not have a body block");
      }

      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:Begin Body Block");
      }
      List<BodySegment> bSegs = bBlock.getSegments();
      if (bSegs == null)
      {
        throw new Exception("Message Body Block doesn not have a Body Segments");
      }
      Iterator<BodySegment> it = bSegs.iterator();
      while (it.hasNext())
      {
        BodySegment bSeg =  it.next();
        if (bSeg != null)
        {
          // Each non-null segment is bracketed in the body, for example
          // "BEGIN-Seg=S;REASON=R;END-Seg=S;". Segment names are written whether or not any of its
          // elements qualify.
          eventBody += "BEGIN-Seg=" +  bSeg.getName() + ";";
          // get elements
          List<BodyElement> bElements = bSeg.getElements();
          if (bElements != null)
          {
            Iterator<BodyElement> eit = bElements.iterator();
            while (eit.hasNext())
            {
              BodyElement be = eit.next();
              if (be != null)
              {
                if (be.getName() != null)
                {
                  // This uses the same first-non-null rule as the property loop. Among several
                  // elements with the same name, the earliest one wins.
                  if (eonsPropertiesHashTable.containsKey(be.getName()))
                  {
                    if (be.getValue() != null)
                    {
                      if (eonsPropertiesHashTable.get(be.getName()).equals("<<NULL>>"))
                      {
                        eonsPropertiesHashTable.put(be.getName(),be.getValue());
                      }
                    }
                  }
                }
                // Element names are upper-cased only for the membership check. The text appended
                // keeps the original case and value.
                if (be.getName() != null && eonsEventBodyFieldsHashTable.containsKey((be.getName().toUpperCase())))
                {
                   eventBody += be.getName() + "=" + be.getValue()+";";
                }
                if (logger.isDebugEnabled())
                {
                  logger.debug("CRSeOns:" + be.getName() + "=" + be.getValue());
                }
              }
            }
          }
          eventBody += "END-Seg=" +  bSeg.getName() + ";";
        }
      }
      if (eventBody != null)
      {
       // split the body into chunks of at most 3500 characters
        if (eventBody.length() > 3500)
        {
          eventBody1 = eventBody.substring(0,3500);
          if (eventBody.length() > 7000)
          {
            eventBody2 = eventBody.substring(3500,7000);
          }
          else
          {
            eventBody2 = eventBody.substring(3500);
          }
        }
        else
        {
            eventBody1 = eventBody;
        }
      }
      if (logger.isDebugEnabled())
      {
        logger.debug("CRSeOns:End Body Block");
      }
    }
    catch (Exception e)
     {
        // The original exception is logged here, but it is not passed as the cause of the rethrown
        // exception. Only this log line keeps the details.
        logger.error("CRSeOns:Failed to parse the eventPayload for" + eonsMsgNotification.toString(),e);
        throw new ReceiveletException(ReceiveletException.ReceiveletExceptionType.INTERNAL_EXCEPTION,"CRSeOns:Failed in eons Subscritpion for " + eonsMsgNotification.toString(),null);
     }
  }

  public String getEventType()
  {
    return eventType;
  }

  public Date  getEventTime()
  {
    return eventTime;
  }

  /**
   * Returns null only if eventTime was never set. A new formatter is built on every call and
   * forced to GMT, so the result does not depend on the JVM's default time zone.
   */
  public String getEventTimeString()
  {
    if (eventTime == null)
      return null;

    DateFormat oracleDateFormat = new SimpleDateFormat(cOracleDateFormat);
    TimeZone gmtTz = TimeZone.getTimeZone("GMT");
    oracleDateFormat.setTimeZone(gmtTz);
    return oracleDateFormat.format(eventTime);
 }

  public String getEntityType()
  {
    return entityType;
  }

  /**
   * Returns the stored value, or null when nothing arrived for the name. propertyName must be one
   * of the keys preset in the constructor.
   */
  public String getPayloadValue(String propertyName)
  {
    if (!eonsPropertiesHashTable.get(propertyName).equals("<<NULL>>"))
    {
      return eonsPropertiesHashTable.get(propertyName);
    }
    else
       {
         return null;
       }
   }

  /**
   * For node and server state changes, the name is the first of SERVER_NAME, NODE_NAME and NAME
   * that was filled. If none was filled, it is the ERROR_NO_NODE_NAME_IN_EONS_EVENT marker. For
   * every other event type, the name is NAME or null.
   */
  public String getEntityName()
  {
    if ( eventType != null &&  (eventType.equals(cNodeStateChange) || eventType.equals(cServerStateChange)))
    {
      // For node & server events, get the entityname( hosted node) from server_name property
      if (!eonsPropertiesHashTable.get("SERVER_NAME").equals("<<NULL>>"))
      {
        return eonsPropertiesHashTable.get("SERVER_NAME");
      }
      // If not server_name we lookup node_name
      else if (!eonsPropertiesHashTable.get("NODE_NAME").equals("<<NULL>>"))
      {
        return eonsPropertiesHashTable.get("NODE_NAME");
      }
      // If not node_name we lookup name
      else if (!eonsPropertiesHashTable.get("NAME").equals("<<NULL>>"))
      {
        return eonsPropertiesHashTable.get("NAME");
      }
      else
      {
        // This is for debugging & unexpected errors
        return cEntityNameNoName;
      }
    }
    else if (!eonsPropertiesHashTable.get("NAME").equals("<<NULL>>"))
      {
        return eonsPropertiesHashTable.get("NAME");
      }
    else
      {
        return null;
      }
  }


  /**
   * Comes from the TYPE property, for example a CRS resource type, or null when it was not
   * supplied.
   */
  public String getEntitySubType()
  {
    if (!eonsPropertiesHashTable.get("TYPE").equals("<<NULL>>"))
    {
      return eonsPropertiesHashTable.get("TYPE");
    }
    else
    {
      return null;
    }
  }

  public String getResourceInstanceId()
  {
    if (!eonsPropertiesHashTable.get("RESOURCE_INSTANCE_ID").equals("<<NULL>>"))
    {
      return eonsPropertiesHashTable.get("RESOURCE_INSTANCE_ID");
    }
    else
    {
      return null;
    }
  }

  public String getEventNodeName()
  {
    if (!eonsPropertiesHashTable.get("NODE_NAME").equals("<<NULL>>"))
    {
      return eonsPropertiesHashTable.get("NODE_NAME");
    }
    else
    {
      return null;
    }
  }

  /**
   * Both node values are copied directly from the notification and are never filtered through the
   * property table.
   */
  public String getSourceNode()
  {
    return sourceNode;
  }

  public String getAffectedNodes()
   {
     return affectedNodes;
   }

  public String getAffectedServerState()
  {
    if (!eonsPropertiesHashTable.get("AFFECTED_SERVER_STATE").equals("<<NULL>>"))
    {
      return eonsPropertiesHashTable.get("AFFECTED_SERVER_STATE");
    }
    else
    {
      return null;
    }
  }

  public String getResourceLocation()
   {
     if (!eonsPropertiesHashTable.get("RESOURCE_LOCATION").equals("<<NULL>>"))
     {
       return eonsPropertiesHashTable.get("RESOURCE_LOCATION");
     }
     else
     {
       return null;
     }
   }

  public String getState()
   {
     if (!eonsPropertiesHashTable.get("STATE").equals("<<NULL>>"))
     {
       return eonsPropertiesHashTable.get("STATE");
     }
     else
     {
       return null;
     }
   }
  public String getStateDetails()
  {
    if (!eonsPropertiesHashTable.get("STATE_DETAILS").equals("<<NULL>>"))
    {
      return eonsPropertiesHashTable.get("STATE_DETAILS");
    }
    else
    {
      return null;
    }
  }

  public String getCurrentState()
   {
     if (!eonsPropertiesHashTable.get("CURRENT_STATE").equals("<<NULL>>"))
     {
       return eonsPropertiesHashTable.get("CURRENT_STATE");
     }
     else
     {
       return null;
     }
   }

  public String getCompositeState()
   {
     if (!eonsPropertiesHashTable.get("COMPOSITE_RESOURCE_STATUS").equals("<<NULL>>"))
     {
       return eonsPropertiesHashTable.get("COMPOSITE_RESOURCE_STATUS");
     }
     else
     {
       return null;
     }
   }

  public String getTargetState()
   {
     if (!eonsPropertiesHashTable.get("TARGET_STATE").equals("<<NULL>>"))
     {
       return eonsPropertiesHashTable.get("TARGET_STATE");
     }
     else
     {
       return null;
     }
   }



  public String getDerivedState()
   {
     if (!eonsPropertiesHashTable.get("DERIVED_STATE").equals("<<NULL>>"))
     {
       return eonsPropertiesHashTable.get("DERIVED_STATE");
     }
     else
     {
       return null;
     }
   }


  public String getPreviousState()
   {
     if (!eonsPropertiesHashTable.get("PREVIOUS_STATE").equals("<<NULL>>"))
     {
       return eonsPropertiesHashTable.get("PREVIOUS_STATE");
     }
     else
     {
       return null;
     }
   }

  public String getReason()
   {
     if (!eonsPropertiesHashTable.get("REASON").equals("<<NULL>>"))
     {
       return eonsPropertiesHashTable.get("REASON");
     }
     else
     {
       return null;
     }
   }

  public String getProfileOperation()
  {
    if (!eonsPropertiesHashTable.get("PROFILE_OPERATION").equals("<<NULL>>"))
    {
      return eonsPropertiesHashTable.get("PROFILE_OPERATION");
    }
    else
    {
      return null;
    }
  }
  public String getProfileAddOperation()
  {
    if (!eonsPropertiesHashTable.get("ADD").equals("<<NULL>>"))
    {
      return eonsPropertiesHashTable.get("ADD");
    }
    else
    {
      return null;
    }
  }
  public String getProfileModifyOperation()
  {
    if (!eonsPropertiesHashTable.get("MODIFY").equals("<<NULL>>"))
    {
      return eonsPropertiesHashTable.get("PROFILE_OPERATION");
    }
    else
    {
      return null;
    }
  }
  public String getProfileDeleteOperation()
  {
    if (!eonsPropertiesHashTable.get("DELETE").equals("<<NULL>>"))
    {
      return eonsPropertiesHashTable.get("DELETE");
    }
    else
    {
      return null;
    }
  }
  /**
   * The complete body, unlike the two chunks, which together cover at most its first 7000
   * characters.
   */
  public String getEventBody()
  {
    return eventBody;
  }

  public String getEventBody1()
  {
    return eventBody1;
  }

  public String getEventBody2()
  {
    return eventBody2;
  }
  public String getResourceCardinality()
  {
    if (!eonsPropertiesHashTable.get("CARDINALITY").equals("<<NULL>>"))
    {
      return eonsPropertiesHashTable.get("CARDINALITY");
    }
    else
    {
      return null;
    }
  }
  public String getResourceDegree()
  {
    if (!eonsPropertiesHashTable.get("DEGREE").equals("<<NULL>>"))
    {
      return eonsPropertiesHashTable.get("DEGREE");
    }
    else
    {
      return null;
    }
  }

  /**
   * A positive TOTAL_INSTANCE_COUNT is returned as is. Otherwise the result is cardinality ×
   * degree, for example "3" and "2" give 6. A non-numeric cardinality or degree counts as 1, so
   * "x" and "4" give 4. If cardinality is missing, or degree is missing, the result is 1.
   */
  public int getTotalInstanceCount()
  {
     // Integer.valueOf is not guarded here. A non-numeric TOTAL_INSTANCE_COUNT raises
     // NumberFormatException to the caller, whereas cardinality and degree fall back to 1.
     if ( !eonsPropertiesHashTable.get("TOTAL_INSTANCE_COUNT").equals("<<NULL>>") && (Integer.valueOf(eonsPropertiesHashTable.get("TOTAL_INSTANCE_COUNT")).intValue()>0 ))
     {
       return  Integer.valueOf(eonsPropertiesHashTable.get("TOTAL_INSTANCE_COUNT"));
     }
    String cardinality = getResourceCardinality();
    String degree = getResourceDegree();
    if (cardinality != null)
    {
      int iCardinality;
      try
      {
        iCardinality = Integer.parseInt(cardinality);
      }
      catch (NumberFormatException e)
      {
       logger.warn("CRSeOns:Received non-numeric value for cardinality " +toString());
       iCardinality = 1;
      }
      if (degree != null)
      {
        int iDegree;
        try
        {
         iDegree = Integer.parseInt(degree);
        }
        catch (NumberFormatException e)
        {
          logger.warn("CRSeOns:Received non-numeric value for degree " +toString());
          iDegree = 1;
        }
        return (iCardinality*iDegree);
      }
    }
    return 1;
  }

  /**
   * Returns 0 when the count was not supplied. A supplied value is parsed with Integer.valueOf, so
   * non-numeric text raises NumberFormatException to the caller. The same applies to the offline,
   * unknown and intermediate counts below.
   */
  public int  getOnlineInstanceCount()
  {
    if (!eonsPropertiesHashTable.get("ONLINE_INSTANCE_COUNT").equals("<<NULL>>"))
     {
       return  Integer.valueOf(eonsPropertiesHashTable.get("ONLINE_INSTANCE_COUNT"));
     }
    return 0;
  }

  public int  getOfflineInstanceCount()
  {
    if (!eonsPropertiesHashTable.get("OFFLINE_INSTANCE_COUNT").equals("<<NULL>>"))
     {
       return  Integer.valueOf(eonsPropertiesHashTable.get("OFFLINE_INSTANCE_COUNT"));
     }
    return 0;
  }

  public int  getUnknownInstanceCount()
  {
    if (!eonsPropertiesHashTable.get("UNKNOWN_INSTANCE_COUNT").equals("<<NULL>>"))
     {
       return  Integer.valueOf(eonsPropertiesHashTable.get("UNKNOWN_INSTANCE_COUNT"));
     }
    return 0;
  }
  public int  getIntermediateInstanceCount()
  {
    if (!eonsPropertiesHashTable.get("INTERMEDIATE_INSTANCE_COUNT").equals("<<NULL>>"))
     {
       return  Integer.valueOf(eonsPropertiesHashTable.get("INTERMEDIATE_INSTANCE_COUNT"));
     }
    return 0;
  }
}
