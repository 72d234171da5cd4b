/*
 * Holds one collection of a metric group for an entity: column names, plus rows of values captured
 * at a single timestamp. Two sets of accessors share the same fields. The deprecated legacy-view
 * names (meId, metricGroupName, collectionTimeUTC, metricColumnNames, metricColumnValues) and the
 * default-view names (entityId, metricGroup, collectionTs, metricNames, metricValues) read and
 * write the same state, so both JSON shapes stay consistent. The from method builds an instance
 * from FactData and turns its timestamp, which may be a string or a long, into a Date. The toMap
 * method returns the fields under the legacy key names.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.DateUtil;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.URLUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "MetricGroup", description = "@(MODEL_METRIC_GROUP)")
public class MetricGroup {

  /**
   * Both segments are encoded with URLUtils.enc before joining. If enc leaves them unchanged, ids
   * "a" and "b" give "/data/mes/a/metricgroups/b".
   */
  public static String canonicalPath(String meId, String metricGroupName) {
    return "/data/mes/" + URLUtils.enc(meId) + "/metricgroups/" + URLUtils.enc(metricGroupName);
  }

  private String entityId;
  /**
   * Matches a whitespace character just before "{" or just after "}". Splitting "2017-02-28 11:22
   * {X}" gives "2017-02-28 11:22" and "{X}", and from passes the bracket contents "X" to DateUtil.
   */
  private static final String DATE_REG_EXP = "\\s(?=\\{)|(?<=\\})\\s";
  private String entityType;
  private String entityName;
  private String metricGroup;
  private Date collectionTs;
  /**
   * These two fields have no access modifier, so other classes in this package can reach them
   * directly, bypassing the accessors.
   */
  List<String> metricNames;
  /**
   * Starts as an empty list so addMetricColumnValues works on a no-arg instance. The six-argument
   * constructor or a setter may replace it with null, after which adding throws
   * NullPointerException.
   */
  List<List<Object>> metricValues = new ArrayList<>();

  public MetricGroup() {
  }

  public MetricGroup(String entityId, String entityType, String metricGroup, Date collectionTs,
                     List<String> metricNames, List<List<Object>> metricValues) {
    this.entityId = entityId;
    this.entityType = entityType;
    this.metricGroup = metricGroup;
    this.collectionTs = collectionTs;
    this.metricNames = metricNames;
    this.metricValues = metricValues;
  }
  
  /**
   * Legacy-view name for entityId; setMeId and setEntityId write the same field.
   */
  @LegacyView
  @Deprecated
  public String getMeId() {
    return entityId;
  }

  @Deprecated
  public void setMeId(String meId) {
    this.entityId = meId;
  }

  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value = "The id of the entity owning the metric group", required = true)
  public String getEntityId() {
    return entityId;
  }

  public void setEntityId(String meId) {
    this.entityId = meId;
  }

  @DefaultView
  @ApiModelProperty(value = "The type of the entity owning the metric group",
      example = "entity_type", required = true)
  public String getEntityType() {
    return entityType;
  }

  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  @LegacyView
  @Deprecated
  public String getMetricGroupName() {
    return metricGroup;
  }

  @Deprecated
  public void setMetricGroupName(String metricGroup) {
    this.metricGroup = metricGroup;
  }

  @LegacyView
  @Deprecated
  public Date getCollectionTimeUTC() {
    return collectionTs;
  }

  @Deprecated
  public void setCollectionTimeUTC(Date collectionTs) {
    this.collectionTs = collectionTs;
  }

  @LegacyView
  @Deprecated
  public List<String> getMetricColumnNames() {
    return metricNames;
  }

  @Deprecated
  public void setMetricColumnNames(List<String> metricNames) {
    this.metricNames = metricNames;
  }

  @LegacyView
  @Deprecated
  public List<List<Object>> getMetricColumnValues() {
    return metricValues;
  }

  @Deprecated
  public void setMetricColumnValues(List<List<Object>> metricValues) {
    this.metricValues = metricValues;
  }

  /**
   * Appends one row of values. Nothing checks that the row's length matches metricNames.
   */
  public void addMetricColumnValues(List<Object> metricColumnValues) {
    this.metricValues.add(metricColumnValues);
  }

  /**
   * Returns true when there are no metric names, whether the list is null or empty. It looks only
   * at metricNames, not at metricValues.
   */
  public boolean noDiff() {
    return metricNames == null || metricNames.isEmpty();
  }

  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value = "The name of the entity owning the metric group",
      example = "entity_name", required = true)
  public String getEntityName() {
    return entityName;
  }

  public void setEntityName(String entityName) {
    this.entityName = entityName;
  }

  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value = "The metric group name", example = "metric_group_name", required = true)
  public String getMetricGroup() {
    return metricGroup;
  }

  public void setMetricGroup(String metricGroup) {
    this.metricGroup = metricGroup;
  }

  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value = "The collection timestamp", required = true)
  public Date getCollectionTs() {
    return collectionTs;
  }

  public void setCollectionTs(Date collectionTs) {
    this.collectionTs = collectionTs;
  }

  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value = "The metric names", required = true)
  public List<String> getMetricNames() {
    return metricNames;
  }

  public void setMetricNames(List<String> metricNames) {
    this.metricNames = metricNames;
  }

  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value = "The metric values", required = true)
  public List<List<Object>> getMetricValues() {
    return metricValues;
  }

  public void setMetricValues(List<List<Object>> metricValues) {
    this.metricValues = metricValues;
  }

  @Override
  public String toString() {
    return "Entity Id: " + entityId + ", Entity Type: " + entityType + ", Entity Name: " +
           entityName + ", Metric Group: " + metricGroup + ", Collection Time: " +
           collectionTs + ", Metric Columns: " + metricNames + ", Metric Values: " + metricValues;
  }

  /**
   * entityName is not copied from FactData, so it stays null and is omitted from JSON under
   * NON_NULL.
   */
  public static MetricGroup from(FactData factData) {
    MetricGroup metricGroup = new MetricGroup();
    metricGroup.setEntityId(factData.getEntityId());
    metricGroup.setEntityType(factData.getEntityType());
    metricGroup.setMetricGroup(factData.getMetricGroup());
    Object collectionTime = factData.getCollectionTs(); //collection_ts can be string or long
    Date collectionTimeUtc = null;
    if (collectionTime instanceof String) {
      try {
        // A string with no whitespace before "{" splits into one element and is parsed as ISO
        // format. Otherwise the text between the braces of the second element is passed as the
        // second argument of parseDateToUTC.
        String[] arr = ((String)collectionTime).split(DATE_REG_EXP);
        if (arr.length == 1) {
          collectionTimeUtc = DateUtil.parseUTCDateISOFmt(arr[0]);
        } else {
          collectionTimeUtc = DateUtil.parseDateToUTC(arr[0], arr[1].substring(1, arr[1].indexOf("}")));
        }
      } catch (ParseException e) {
        // The checked ParseException is rethrown as an unchecked IllegalArgumentException, so
        // callers see bad input rather than a declared exception.
        throw new IllegalArgumentException(e);
      }
    } else if (collectionTime instanceof Long) {
      // A Long is taken as milliseconds since the epoch, as Date(long) expects. Any other type, or
      // null, leaves the timestamp null.
      collectionTimeUtc = new Date((Long) collectionTime);
    }
    metricGroup.setCollectionTs(collectionTimeUtc);
    metricGroup.setMetricNames(factData.getMetricNames());
    metricGroup.setMetricValues(factData.getMetricValues());
    return metricGroup;
  }

  public Map<String, Object> toMap() {
    // The keys are the legacy property names, plus entityName. A HashMap accepts null values, so
    // unset fields appear as null entries rather than being left out.
    Map<String, Object> map = new HashMap<>();
    map.put("meId", entityId);
    map.put("entityType", entityType);
    map.put("entityName", entityName);
    map.put("metricGroupName", metricGroup);
    map.put("collectionTimeUTC", collectionTs);
    map.put("metricColumnNames", metricNames);
    map.put("metricColumnValues", metricValues);
    return map;
  }
}
