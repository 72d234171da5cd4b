package oracle.sysman.db.metric.extractor;

import java.time.ZonedDateTime;
import java.util.Map;

import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;

/**
 * Runs one extraction for a target type at the given run start time, reporting to GEF per consumer
 * analytic id.
 */
public interface Extractor {
  public void extract(String emId, String targetType, ZonedDateTime runStartTime, MetricInfo metricInfo, GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap);
}
