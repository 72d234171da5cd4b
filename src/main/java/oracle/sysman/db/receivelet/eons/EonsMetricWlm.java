/*
 * Handles wlm_event notifications. run starts the subscription only when the agent configuration
 * enables it, and processEonsEvent turns each delivered event into a single table row. Columns are
 * filled in the metric's configured order from the event type, the event time, entity fields and
 * payload properties read through the getters at the end. State columns are filled only for
 * matching QOSM event types. Each value is read back for debug logging, the row is reported unless
 * the metric has gone inactive, and any failure is logged and passed to the receivelet's error
 * callback.
 */
package oracle.sysman.db.receivelet.eons;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

import oracle.eons.MessageNotification;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.config.Config;
import oracle.sysman.emSDK.agent.config.ConfigProperty;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionNumericValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionStringValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionTimeValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionTimestampValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet;
import oracle.sysman.emSDK.agent.receivelet.ReceiveletException;

/**
 * This class extends EonsMetric and encapsulates handling of wlm_event metric.
 * 
 * For each event notified to the subscriber, this metric constructs a value object from the EonsEventPayload of the event.
 * It adds the constructed value object to the collection result that is eventually passed to EM and
 * commits the collection through the reportMetricResults method. The Value Object is constructed by mapping the properties of
 * EonsEventPayload appropriately to the columns of the metric.
 * 
 */
public class EonsMetricWlm extends EonsMetric
{

  /**
   * Agent configuration switch named enableWlmEvents, defaulting to true. run reads it once per
   * thread start, and processEonsEvent never consults it, so it only decides whether run
   * subscribes at all.
   */
  private ConfigProperty<Boolean> enableWlmEventsMetric = Config.newBooleanProperty("enableWlmEvents", true);

  /**
   * EonsMetricFactory chooses this class for the metric name wlm_event; all other state lives in
   * EonsMetric.
   */
  public EonsMetricWlm(EonsReceivelet eonsRcvlet, String metricName, TargetID targetId, Properties pushProperties,
                       ArrayList<Fetchlet.ColumnDesc> columns, int metricCount)
  {

    super(eonsRcvlet, metricName, targetId, pushProperties, columns, metricCount);
  }

  /**
   * Overrides the thread body to gate the subscription on enableWlmEvents. When the switch is
   * false, the thread logs and ends, so no events are received for this metric. Exceptions,
   * including those from beginSubscription, are logged and end the thread rather than propagating.
   */
  @Override
  public void run()
  {
    if (getLogger().isDebugEnabled())
      getLogger().debug("CRSeOns:Begin recievelet thread for " + toString());

    try
    {
      // Sets the thread's context class loader to the one that loaded this class. Anything in the
      // subscription path that loads classes through the context loader then resolves them from
      // this receivelet's own loader.
      Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

      if (enableWlmEventsMetric.get())
      {
        if (getLogger().isDebugEnabled())
          getLogger().debug("CRSeOns:Subscribing to wlm events as enableWlmEvents is set to true " + toString());
        beginSubscription();
      }
      else
      {
        if (getLogger().isDebugEnabled())
          getLogger().debug(
                             "CRSeOns:Skipping subscription to wlm events as enableWlmEvents is not set to true  "
                                 + toString());
      }

      if (getLogger().isDebugEnabled())
        getLogger().debug("CRSeOns:Completed recievelet thread for " + toString());
    }

    catch (Exception e)
    {
      getLogger().error("CRSeOns:Failed in recievelet thread for " + toString(), e);

    }

  }

  /**
   * Same flow as the cha_alerts handler, but with the wlm column mapping. One event produces one
   * reported row, one reported error, or nothing if the metric is inactive.
   */
  @Override
  public void processEonsEvent(MessageNotification eonsNotification) throws ReceiveletException
  {
    if (getLogger().isDebugEnabled())
      getLogger().debug("CRSeOns:Begin processing eons event for " + toString());

    try
    {

      EonsEventPayload eventBody = EonsEventPayloadFactory.getEonsEventPayloadObject(eonsNotification, this);
      CollectionRow row = getEonsReceivelet().resultFactory.newCollectionRow();
      Iterator<Fetchlet.ColumnDesc> mit = getMetricColumns().iterator();
      // Loop over metric columns and create a CollectionRow for this metric
      while (mit.hasNext())
      {
        Fetchlet.ColumnDesc mColDesc = mit.next();
        // The key comes from getKey, so it is never null or empty: a missing or empty KEY property
        // becomes NO_KEY.
        if (mColDesc.getColumnName().equals("wlm_event_key"))
          row.addCollectionRowColumn(new CollectionStringValue(getKey(eventBody)));
        else if (mColDesc.getColumnName().equals("metric_source"))
          row.addCollectionRowColumn(new CollectionStringValue("CLUSTER_GENERATED"));
        else if (mColDesc.getColumnName().equals("ons_event_type"))
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEventType()));
        else if (mColDesc.getColumnName().equals("ons_event_time"))
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEventTimeString()));
        else if (mColDesc.getColumnName().equals("wlm_entity_type"))
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEntityType()));
        else if (mColDesc.getColumnName().equals("wlm_entity_name"))
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEntityName()));
        else if (mColDesc.getColumnName().equals("wlm_qosm_compliance_state"))
        {
          // State columns are filled only for their own event type and get an empty string
          // otherwise. For example, a QOSM_STATE event sets wlm_qosm_state to its state and leaves
          // wlm_qosm_compliance_state and both MPA columns empty. A null event type makes equals
          // throw, which sends the event to the catch block.
          if (eventBody.getEventType().equals("QOSM_COMPLIANCE"))
            row.addCollectionRowColumn(new CollectionStringValue(eventBody.getState()));

          else
            row.addCollectionRowColumn(new CollectionStringValue(""));
        }

        else if (mColDesc.getColumnName().equals("wlm_qosm_mpa_risk_state")
                  || mColDesc.getColumnName().equals("wlm_qosm_mpa_state"))
        {
          // Both MPA columns share one test, so a QOSM_MPA_RISK or a QOSM_MPA_STATE event writes
          // the same state into both wlm_qosm_mpa_risk_state and wlm_qosm_mpa_state.
          if (eventBody.getEventType().equals("QOSM_MPA_RISK") || eventBody.getEventType().equals("QOSM_MPA_STATE"))
            row.addCollectionRowColumn(new CollectionStringValue(eventBody.getState()));
          else
            row.addCollectionRowColumn(new CollectionStringValue(""));
        }
        else if (mColDesc.getColumnName().equals("wlm_qosm_state"))
        {
          if (eventBody.getEventType().equals("QOSM_STATE"))
            row.addCollectionRowColumn(new CollectionStringValue(eventBody.getState()));
          else
            row.addCollectionRowColumn(new CollectionStringValue(""));
        }

        else if (mColDesc.getColumnName().equals("wlm_database_instances"))
          row.addCollectionRowColumn(new CollectionStringValue(getDbInstances(eventBody)));

        else if (mColDesc.getColumnName().equals("wlm_server_pool"))
          row.addCollectionRowColumn(new CollectionStringValue(getServerPool(eventBody)));

        else if (mColDesc.getColumnName().equals("wlm_server_pools"))
          row.addCollectionRowColumn(new CollectionStringValue(getPools(eventBody)));

        else if (mColDesc.getColumnName().equals("wlm_server"))
          row.addCollectionRowColumn(new CollectionStringValue(getServer(eventBody)));

        else if (mColDesc.getColumnName().equals("wlm_violation"))
          row.addCollectionRowColumn(new CollectionStringValue(getViolation(eventBody)));

        else
          throw new Exception("Metric Column " + mColDesc.getColumnName() + " is unsupported, not mapped to a receivelet value");

        // Reads back the value just appended, at index getColumnCount() - 1, only for debug
        // output. For example, after the fifth column index 4 is read. An unmapped column name has
        // already thrown above and abandoned the event.
        if (row.getColumnCount() >= 0)
        {

          int rowIndex = row.getColumnCount();
          CollectionValue cv = row.getCollectionValueIdx(rowIndex - 1);
          if (cv == null)
          {

            if (getLogger().isDebugEnabled())
            {
              getLogger().debug(
                                 "CRSeOns Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "="
                                 + "null");
            }
            // Skips only the type-specific logging; the row already holds this column's entry.
            continue;
          }

          if (cv instanceof CollectionStringValue || cv instanceof CollectionTimeValue)
          {
            if (cv.collectionStringValue() != null)
            {
              if (getLogger().isDebugEnabled())
                getLogger().debug(
                                   "CRSeOns Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "="
                                   + cv.collectionStringValue());
            }
            else
            {
              if (getLogger().isDebugEnabled())
                getLogger().debug(
                                   "CRSeOns Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "="
                                   + "null");
            }
          }

          else if (cv instanceof CollectionTimestampValue)
          {
            if (cv.collectionTimestampValue() != null)
            {
              if (getLogger().isDebugEnabled())
                getLogger().debug(
                                   "CRSeOns Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "="
                                   + cv.collectionTimestampValue().toString());
            }
            else
            {
              if (getLogger().isDebugEnabled())
                getLogger().debug(
                                   "CRSeOns Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + ":"
                                       + mColDesc.getColumnType() + "=" + "null");
            }
          }

          else if (cv instanceof CollectionNumericValue)
          {
            if (cv.collectionNumberValue() != null)
            {
              if (getLogger().isDebugEnabled())
                getLogger().debug(
                                   "CRSeOns Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "="
                                   + cv.collectionNumberValue().toString());
            }
            else
            {
              if (getLogger().isDebugEnabled())
                getLogger().debug(
                                   "CRSeOns Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "="
                                   + "null");
            }
          }

          else
          {

            if (cv.toString() != null)
            {
              if (getLogger().isDebugEnabled())
                getLogger().debug(
                                   "CRSeOns Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "="
                                   + cv.toString());
            }
            else
            {
              if (getLogger().isDebugEnabled())
                getLogger().debug(
                                   "CRSeOns Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "="
                                   + "null");
            }

          }

        }

      }

      // Check if the current metric is active
      // If not active, stop processing the current event as the user has probably deleted the metric
      if (isMetricInActive())
      {
        // Runs after the row is complete, so an event for a deleted metric is parsed but then
        // dropped with no report and no error.
        if (getLogger().isDebugEnabled())
          getLogger().debug("CRSeOns:Metric is deleted, ending subscription for " + toString());

        return;
      }

      // A fresh table result per event, holding only this row.
      CollectionResult colResult = getEonsReceivelet().resultFactory.newTableCollectionResult();
      colResult.addCollectionRow(row);
      if (getLogger().isDebugEnabled())
        getLogger().debug(
                           "CRSeOns:EonsMetric.processEonsEvent:" + "Invoking EonsMetric.reportMetricResults() for event "
                               + eonsNotification.toString() + "for metric " + this.toString());
      // Invoke reportMetricResults to report the metric to EM
      reportMetricResults(eonsNotification, colResult);
      if (getLogger().isDebugEnabled())
        getLogger().debug(
                           "CRSeOns:Completed processing eons event for, looping to subscribe for more events "
                               + this.toString());

    } // end of try

    catch (Exception e)
    {
      // Any exception from the try block is logged and reported through the error callback instead
      // of being rethrown, so the method returns normally. Such exceptions include an unmapped
      // column, a null event type or a payload construction failure.
      getLogger().error("CRSeOns:Failed processing eons event for " + toString(), e);

      // The error timestamp is the current local time formatted as yyyy-MM-dd HH:mm:ss.
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
      String repErrorTimestamp = formatter.format(new Date());
      getEonsReceivelet().recvletCallbacks.reportError(getEonsReceivelet(), this.targetId, this.getMetricName(),
                                                        repErrorTimestamp,
                                                        "CRSeOns:Failed processing eons event " + eonsNotification.toString()
                                                            + " for metric " + toString(), false);

    }

  } // end of method processEonsEvent

  // Following methods get properties from the event payload.

  public String getKey(EonsEventPayload eventBody)
  {
    // Returns KEY unless it is null or the empty string, in which case the fixed NO_KEY is used.
    // For example, an absent KEY gives NO_KEY and KEY=abc gives abc. Testing null first keeps
    // equals from being called on null.
    String propValue = eventBody.getPayloadValue("KEY");

    if (propValue != null && !propValue.equals(""))
      return propValue;
    return "NO_KEY";
  }

  /**
   * These getters return the named payload property unchanged with no default, unlike getKey. The
   * mapped columns therefore receive whatever getPayloadValue yields for an absent property.
   */
  public String getViolation(EonsEventPayload eventBody)
  {
    return eventBody.getPayloadValue("VIOLATION");
  }

  public String getServer(EonsEventPayload eventBody)
  {
    return eventBody.getPayloadValue("SERVER");
  }

  public String getServerPool(EonsEventPayload eventBody)
  {
    return eventBody.getPayloadValue("SERVER_POOL");
  }

  public String getPools(EonsEventPayload eventBody)
  {
    return eventBody.getPayloadValue("POOLS");
  }

  public String getDbInstances(EonsEventPayload eventBody)
  {
    return eventBody.getPayloadValue("INSTANCES");
  }

  public String getSlice(EonsEventPayload eventBody)
  {
    return eventBody.getPayloadValue("SLICE");
  }

  public String getBodyTimestamp(EonsEventPayload eventBody)
  {
    return eventBody.getPayloadValue("TIMESTAMP");
  }

}// end of class
