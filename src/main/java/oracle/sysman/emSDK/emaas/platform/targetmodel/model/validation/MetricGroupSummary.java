/*
 * Describes one entry of the latest configuration or performance metric group lists in
 * DataModelSummary: its meId, collection name, metric name, collection timestamp text and a long
 * hash, all stored as given. Getters renamed with @JsonProperty produce the short keys coll,
 * metric and tsUTC.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.validation;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonPropertyOrder({"meId", "coll", "metric", "tsUTC", "metricHash"})
public class MetricGroupSummary {
  private String meId;
  private String collectionName;
  private String metricName;
  // The timestamp is kept as text and never parsed, so its format is whatever the caller supplies.
  private String collectionTimestampUTC;
  private long metricHash;

  public MetricGroupSummary() {
  }

  public MetricGroupSummary(String meId, String collectionName, String metricName,
      String collectionTimestampUTC, long metricHash) {
    this.meId = meId;
    this.collectionName = collectionName;
    this.metricName = metricName;
    this.collectionTimestampUTC = collectionTimestampUTC;
    this.metricHash = metricHash;
  }

  public String getMeId() {
    return meId;
  }

  public void setMeId(String meId) {
    this.meId = meId;
  }

  // Only this getter carries NON_NULL, so a null meId, metric name or timestamp is still written
  // as null.
  @JsonProperty(value = "coll")
  @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
  public String getCollectionName() {
    return collectionName;
  }

  public void setCollectionName(String collectionName) {
    this.collectionName = collectionName;
  }

  @JsonProperty(value = "metric")
  public String getMetricName() {
    return metricName;
  }

  public void setMetricName(String metricName) {
    this.metricName = metricName;
  }

  @JsonProperty(value = "tsUTC")
  public String getCollectionTimestampUTC() {
    return collectionTimestampUTC;
  }

  public void setCollectionTimestampUTC(String collectionTimestampUTC) {
    this.collectionTimestampUTC = collectionTimestampUTC;
  }

  public long getMetricHash() {
    return metricHash;
  }

  public void setMetricHash(long metricHash) {
    this.metricHash = metricHash;
  }
}
