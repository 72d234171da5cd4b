/*
 * Converts each cha_alerts notification into one table row and reports it to the agent.
 * processEonsEvent wraps the notification in an EonsEventPayload. It then walks the metric's
 * column descriptors in their configured order and appends exactly one string value per column,
 * taken from payload properties, the event type, the event time or a constant. Each appended value
 * is read back for a debug line. Then, unless the metric has gone inactive, the row is placed in a
 * fresh table result and handed to reportMetricResults. Failures inside that path are logged and
 * sent to the receivelet's error callback instead of being thrown.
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
 * This class extends EonsMetric and encapsulates handling of cha_alerts metric.
 * 
 * For each event notified to the subscriber, this metric constructs a value object from the EonsEventPayload of the event.
 * It adds the constructed value object to the collection result that is eventually passed to EM and
 * commits the collection through the reportMetricResults method. The Value Object is constructed by mapping the properties of
 * EonsEventPayload appropriately to the columns of the metric.
 * 
 */
public class EonsMetricCha extends EonsMetric
{
  /**
   * Passes everything unchanged to EonsMetric. EonsMetricFactory builds this class only for the
   * metric name cha_alerts, and any column name not handled in processEonsEvent makes every event
   * for this metric fail.
   */
  public EonsMetricCha(EonsReceivelet eonsRcvlet, String metricName, TargetID targetId, Properties pushProperties,
                       ArrayList<Fetchlet.ColumnDesc> columns, int metricCount)
  {
    super(eonsRcvlet, metricName, targetId, pushProperties, columns, metricCount);
  }

  /**
   * Builds and reports the row for one event. A value's position in the row equals its column's
   * position in getMetricColumns(), because each loop pass either adds exactly one value or
   * throws. One event leads to one reportMetricResults call, one reportError call, or nothing if
   * the metric is inactive.
   */
  @Override
  public void processEonsEvent(MessageNotification eonsNotification) throws ReceiveletException
  {
    if (getLogger().isDebugEnabled())
      getLogger().debug("CRSeOns:Begin processing eons event for " + toString());

    try
    {

      EonsEventPayload eventBody = EonsEventPayloadFactory.getEonsEventPayloadObject(eonsNotification, this);
      // The row starts empty and grows by one value per descriptor; the readback after each column
      // depends on that.
      CollectionRow row = getEonsReceivelet().resultFactory.newCollectionRow();
      Iterator<Fetchlet.ColumnDesc> mit = getMetricColumns().iterator();

      while (mit.hasNext())
      {
        Fetchlet.ColumnDesc mColDesc = mit.next();

        if (mColDesc.getColumnName().equals("cha_key"))
        {
          String metricKey = new String();

          metricKey = eventBody.getEventType();
          metricKey = metricKey.concat("_");

          metricKey = metricKey.concat(eventBody.getPayloadValue("TARGET_TYPE"));
          metricKey = metricKey.concat("_");

          metricKey = metricKey.concat(eventBody.getPayloadValue("TARGET_NAME"));
          metricKey = metricKey.concat("_");

          metricKey = metricKey.concat(eventBody.getPayloadValue("INSTANCE_NAME"));
          metricKey = metricKey.concat("_");

          metricKey = metricKey.concat(eventBody.getPayloadValue("PROBLEM_KEY"));

          row.addCollectionRowColumn(new CollectionStringValue(metricKey));
        }

        else if (mColDesc.getColumnName().equals("metric_source"))
        {
          // A fixed marker, the same for every event and not read from the payload.
          row.addCollectionRowColumn(new CollectionStringValue("CLUSTER_GENERATED"));
        }

        else if (mColDesc.getColumnName().equals("cha_event_type"))
        {
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEventType()));
        }

        else if (mColDesc.getColumnName().equals("cha_event_time"))
        {
          // cha_event_time comes from the payload's formatted event time, while cha_timestamp
          // below carries the TIMESTAMP property text; the two are filled independently.
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEventTimeString()));
        }

        else if (mColDesc.getColumnName().equals("cha_timestamp"))
        {
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getPayloadValue("TIMESTAMP")));
        }

        else if (mColDesc.getColumnName().equals("cha_host_name"))
        {
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getPayloadValue("HOST_NAME")));
        }

        else if (mColDesc.getColumnName().equals("cha_entity_type"))
        {
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getPayloadValue("TARGET_TYPE")));
        }

        else if (mColDesc.getColumnName().equals("cha_entity_name"))
        {
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getPayloadValue("TARGET_NAME")));
        }

        else if (mColDesc.getColumnName().equals("cha_entity_instance_name"))
        {
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getPayloadValue("INSTANCE_NAME")));
        }

        else if (mColDesc.getColumnName().equals("cha_problem_key"))
        {
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getPayloadValue("PROBLEM_KEY")));
        }

        else if (mColDesc.getColumnName().equals("cha_description_key"))
        {
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getPayloadValue("DESCRIPTION_KEY")));
        }

        else if (mColDesc.getColumnName().equals("cha_cause_key"))
        {
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getPayloadValue("CAUSE_KEY")));
        }

        else if (mColDesc.getColumnName().equals("cha_action_key"))
        {
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getPayloadValue("ACTION_KEY")));
        }

        else if (mColDesc.getColumnName().equals("cha_state"))
        {
          // Only cha_state substitutes an empty string when the property is null. The other
          // payload-backed columns pass getPayloadValue's result through as is.
          if (eventBody.getPayloadValue("STATE") != null)
          {
            row.addCollectionRowColumn(new CollectionStringValue(eventBody.getPayloadValue("STATE")));
          }
          else
          {
            row.addCollectionRowColumn(new CollectionStringValue(""));
          }
        }

        else if (mColDesc.getColumnName().equals("cha_alert_level"))
        {
          row.addCollectionRowColumn(new CollectionStringValue(eventBody.getPayloadValue("ALERT_LEVEL")));
        }

        else
          throw new Exception("Metric Column " + mColDesc.getColumnName() + " is unsupported, not mapped to a receivelet value");

        // Reads back the value just appended, at index getColumnCount() - 1, purely to log it. For
        // instance, after the third column the count is 3 and index 2 is read. Nothing here
        // changes the row. An unmapped column name never reaches this point, because the throw
        // above ends the loop and the whole event is abandoned.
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
            // Skips only the type-specific logging; the row already holds its entry for this
            // column.
            continue;
          }

          // Each value type is logged through its own accessor, and the literal null is printed
          // when that accessor returns null.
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
        // The inactive check runs only after the row is fully built. An event for a deleted metric
        // is therefore still parsed, then dropped without any report or error.
        if (getLogger().isDebugEnabled())
          getLogger().debug("CRSeOns:Metric is deleted, ending subscription for " + toString());

        return;
      }

      // Each event gets its own table result holding exactly this one row.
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
      // Any exception from the try block, such as an unmapped column, a failed payload
      // construction or a null in the key, is logged and reported rather than rethrown. The method
      // then returns normally.
      getLogger().error("CRSeOns:Failed processing eons event for " + toString(), e);

      // The error timestamp is the current local time in yyyy-MM-dd HH:mm:ss form, using a new
      // formatter on each failure.
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
      String repErrorTimestamp = formatter.format(new Date());
      getEonsReceivelet().recvletCallbacks.reportError(getEonsReceivelet(), this.targetId, this.getMetricName(),
                                                        repErrorTimestamp,
                                                        "CRSeOns:Failed processing eons event " + eonsNotification.toString()
                                                            + " for metric " + toString(), false);

    }

  } // end of method processEonsEvent

}
