package oracle.sysman.db.receivelet.pdbaqmetricsdb;

import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.JsonPathException;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

public class PDBEventAlertPayload
{

  /* The name of this object type in database.*/
  public static final String _SQL_NAME = "SYS.ALERT_TYPE";

  /* Attribute name. */
  private final String REASON_ID = "REASON_ID";
  private final String TIMESTAMP_ORIGINATING = "TIMESTAMP_ORIGINATING";
  private final String INSTANCE_NAME = "INSTANCE_NAME";
  private final String MESSAGE_LEVEL = "MESSAGE_LEVEL";
  private final String MESSAGE_ID = "MESSAGE_ID";
  private final String REASON_ARGUMENT_COUNT = "REASON_ARGUMENT_COUNT";
  private final String REASON_ARGUMENT_1 = "REASON_ARGUMENT_1";
  private final String REASON_ARGUMENT_2 = "REASON_ARGUMENT_2";
  private final String REASON_ARGUMENT_3 = "REASON_ARGUMENT_3";
  private final String REASON_ARGUMENT_4 = "REASON_ARGUMENT_4";
  private final String REASON_ARGUMENT_5 = "REASON_ARGUMENT_5";
  private final String SUGGESTED_ACTION_MSG_ID = "SUGGESTED_ACTION_MSG_ID";
  private final String ACTION_ARGUMENT_COUNT = "ACTION_ARGUMENT_COUNT";
  private final String ACTION_ARGUMENT_1 = "ACTION_ARGUMENT_1";
  private final String ACTION_ARGUMENT_2 = "ACTION_ARGUMENT_2";
  private final String ACTION_ARGUMENT_3 = "ACTION_ARGUMENT_3";
  private final String ACTION_ARGUMENT_4 = "ACTION_ARGUMENT_4";
  private final String ACTION_ARGUMENT_5 = "ACTION_ARGUMENT_5";
  private final String ADVISOR_NAME = "ADVISOR_NAME";
  private final String OBJECT_NAME = "OBJECT_NAME";
  private final String METRIC_VALUE = "METRIC_VALUE";
  private final String PDB_NAME = "PDB_NAME";

  /* Field names of the PDB event JSON payload. */
  private final String con_name = "con_name";
  private final String event_type = "event_type";
  private final String event_time = "event_time";
  private final String con_id = "con_id\u0000";
  private final String con_guid = "con_guid\u0000";
  private final String current_user = "current_user\u0000";

  /*
   * Scalar attributes.
   */
  protected String m_conName;
  protected String m_eventType;
  protected String m_eventTime;


  protected BigDecimal m_reasonId;
  protected Timestamp  m_timestampOriginating;
  protected String     m_instanceName;
  protected BigDecimal m_messageLevel;
  protected BigDecimal m_messageId;
  protected BigDecimal m_reasonArgumentCount;


  protected BigDecimal m_suggestedActionMsgId;
  protected BigDecimal m_actionArgumentCount;
  protected String     m_actionArgument1;
  protected String     m_actionArgument2;
  protected String     m_actionArgument3;
  protected String     m_actionArgument4;
  protected String     m_actionArgument5;
  protected String     m_advisorName;
  protected String     m_objectName;


  protected BigDecimal m_metricValue;
  protected String     m_pdbName;


  private static Logger s_log = LoggerFactory.getLogger(PDBEventAlertPayload.class);

  /**
   * PDBEventAlertPayload object that is the Payload of ALERT_TYPE.
   *
   * @param pdbEvtMsg The ALERT_TYPE object.
   *
   * @throws SQLException
   */
  public PDBEventAlertPayload(STRUCT pdbEvtMsg) throws SQLException
  {

    Datum[] attrs = pdbEvtMsg.getOracleAttributes();

    String pdbPayload = null;

    // Attributes that carry a JSON document are read; the last one wins.
    for (Datum data : attrs)
    {
      if (data == null)
      {
        continue;
      }
      try
      {
        pdbPayload = data.stringValue();
        m_conName = (String) JsonPath.read(pdbPayload, con_name);
        m_eventType = (String) JsonPath.read(pdbPayload, event_type);
        m_eventTime = (String) JsonPath.read(pdbPayload, event_time);
        m_pdbName = m_conName;
      }
      catch (JsonPathException e)
      {
        // Not a JSON event document; skip this attribute.
      }
      catch (SQLException e)
      {
        // Attribute has no string form; skip it.
      }
    }

  }

    /* Reads column idx of the row as the given type, or null if the column has no value. */
    private Object valueIdx(CollectionRow r, int idx , CollectionValue.CollectionTypes type)
    {
        if (null== r.getCollectionValueIdx(idx))
        {
            return null;
        }
        switch(type )
        {
            case STRING:
                return r.getCollectionValueIdx(idx).collectionStringValue();
            case NUMERIC:
                return r.getCollectionValueIdx(idx).collectionNumberValue();
            case TIMESTAMP:
                return r.getCollectionValueIdx(idx).collectionTimestampValue();
            default:
                throw new IllegalArgumentException("unsupport type "+ type.toString());
        }
    }


    public PDBEventAlertPayload(CollectionRow r)
  {

      m_conName   = (String) valueIdx(r,1, CollectionValue.CollectionTypes.STRING);
      m_eventType = (String) valueIdx(r,2, CollectionValue.CollectionTypes.STRING);
      m_eventTime = (String) valueIdx(r,3, CollectionValue.CollectionTypes.STRING);

  }

  private void setValue(int idx, Object[] attrs, String columnName)
  {

      if (columnName.compareTo(con_name) == 0)
      {
          m_conName = (String) attrs[idx];
      } else if (columnName.compareTo(event_type) == 0)
      {
          m_eventType = (String) attrs[idx];
      } else if (columnName.compareTo(event_time) == 0)
      {
          m_eventTime = (String) attrs[idx];
      }
  }

  protected static String get_SQL_NAME()
  {
    return _SQL_NAME;
  }


  protected BigDecimal getM_reasonId()
  {
    return m_reasonId;
  }


  protected Timestamp getM_timestampOriginating()
  {
    return m_timestampOriginating;
  }


  protected void setM_timestampOriginating(Timestamp adjustedTS)
  {
    m_timestampOriginating = adjustedTS;
  }


  protected String getM_instanceName()
  {
    return m_instanceName;
  }


  protected BigDecimal getM_messageLevel()
  {
    return m_messageLevel;
  }


  protected BigDecimal getM_messageId()
  {
    return m_messageId;
  }


  protected BigDecimal getM_reasonArgumentCount()
  {
    return m_reasonArgumentCount;
  }


  protected BigDecimal getM_suggestedActionMsgId()
  {
    return m_suggestedActionMsgId;
  }

  protected BigDecimal getM_actionArgumentCount()
  {
    return m_actionArgumentCount;
  }

  protected String getM_objectName()
  {
    return m_objectName;
  }


  protected BigDecimal getM_metricValue()
  {
    return m_metricValue;
  }


  protected String getM_pdbName()
  {
    return m_pdbName;
  }


  protected String getM_conName()
  {
    return m_conName;
  }

  protected String getM_eventType()
  {
    return m_eventType;
  }

  protected String getM_eventTime()
  {
    return m_eventTime;
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("Alert from PDB AQ: ");
    sb.append("  CON_NAME " + m_conName);
    sb.append("  EVENT_TYPE " + m_eventType);
    sb.append("  EVENT_TIME " + m_eventTime);

    return sb.toString();
  }

}
