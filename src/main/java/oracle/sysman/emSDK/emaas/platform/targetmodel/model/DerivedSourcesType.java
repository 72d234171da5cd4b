/*
 * Describes one source feeding a derived metric: the metric group, column and entity type it
 * reads, the keys and function used to normalize it, the time window and its order. The normalize
 * keys are held as a list and also mirrored into seven separate legacy fields. Those fields are
 * refreshed only when the list is set through the full constructor or setSourceNormalizeKeys. Null
 * time window and order fall back to 60 and 1 in the full constructor, while the setters store
 * whatever they receive.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Unknown JSON properties are skipped on read and null fields are dropped on write.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@ExtendedViewDocOnly
@ApiModel(value = "DerivedSourcesType", description = "@(MODEL_DERIVED_SOURCES_TYPE)")
public class DerivedSourcesType implements Cloneable {
  /**
   * Minutes used when no normalize window is given.
   */
  private static final Integer DEFAULT_NORMALIZE_TIME = 60;
  private static final Integer DEFAULT_SOURCE_ORDER = 1;

  private String sourceMetricGroup;
  private String sourceMetricColumn;
  private String sourceEntityType;
  /**
   * Kept as passed in, not copied, so editing the list afterwards does not update the
   * normalizeKeyN fields.
   */
  private List<String> sourceNormalizeKeys;
  private String normalizeKey1;
  private String normalizeKey2;
  private String normalizeKey3;
  private String normalizeKey4;
  private String normalizeKey5;
  private String normalizeKey6;
  private String normalizeKey7;

  private String sourceNormalizeFunction;
  /**
   * These field defaults apply to the no-arg constructor; a later setter call with null stores
   * null.
   */
  private Integer sourceNormalizeTime = DEFAULT_NORMALIZE_TIME;
  private Integer sourceOrder = DEFAULT_SOURCE_ORDER;
  /**
   * Neither constructor takes this value; only setIsOptional changes it.
   */
  private Boolean isOptional = false;

  /**
   * Keys start empty and the legacy key fields stay null.
   */
  public DerivedSourcesType() {
    this.sourceNormalizeKeys = new ArrayList<>(0);
  }

  public DerivedSourcesType(String sourceMGName, String sourceMCName, String sourceEntityType,
                            List<String> sourceNormalizeKeys, String normalizeFunction,
                            Integer sourceNormalizeTime, Integer sourceOrder) {
    super();
    this.sourceMetricGroup = sourceMGName;
    this.sourceMetricColumn = sourceMCName;
    this.sourceEntityType = sourceEntityType;
    // A null list is replaced before setNormalizedkeys runs, because that method reads the list's
    // size and would throw on null.
    this.sourceNormalizeKeys = sourceNormalizeKeys == null ? new ArrayList<>(0) : sourceNormalizeKeys;
    setNormalizedkeys();
    this.sourceNormalizeFunction = normalizeFunction;
    // Example: passing null for time and order gives 60 and 1, while passing 15 and 2 keeps 15 and
    // 2.
    this.sourceNormalizeTime = sourceNormalizeTime != null ? sourceNormalizeTime : DEFAULT_NORMALIZE_TIME;
    this.sourceOrder = sourceOrder != null ? sourceOrder : DEFAULT_SOURCE_ORDER;
  }

  // Copies the first seven normalize keys into the legacy normalizeKeyN fields
  private void setNormalizedkeys() {
    // Fields past the end of the list are cleared.
    setNormalizeKey7(sourceNormalizeKeys.size() > 6 ? sourceNormalizeKeys.get(6) : null);
    setNormalizeKey6(sourceNormalizeKeys.size() > 5 ? sourceNormalizeKeys.get(5) : null);
    setNormalizeKey5(sourceNormalizeKeys.size() > 4 ? sourceNormalizeKeys.get(4) : null);
    setNormalizeKey4(sourceNormalizeKeys.size() > 3 ? sourceNormalizeKeys.get(3) : null);
    setNormalizeKey3(sourceNormalizeKeys.size() > 2 ? sourceNormalizeKeys.get(2) : null);
    setNormalizeKey2(sourceNormalizeKeys.size() > 1 ? sourceNormalizeKeys.get(1) : null);
    // Example: keys [host, disk] give key1 host, key2 disk and keys 3 to 7 null. An eighth key is
    // kept only in the list.
    setNormalizeKey1(sourceNormalizeKeys.size() > 0 ? sourceNormalizeKeys.get(0) : null);
  }

  @DefaultView
  @ApiModelProperty(value = "The name of the source metric group", example = "metric_group", required = true)
  public String getSourceMetricGroup() {
    return sourceMetricGroup;
  }

  public void setSourceMetricGroup(String sourceMetricGroup) {

    this.sourceMetricGroup = sourceMetricGroup;

  }

  @DefaultView
  @ApiModelProperty(value = "The name of the source metric column", example = "metric_column", required = true)
  public String getSourceMetricColumn() {
    return sourceMetricColumn;
  }

  public void setSourceMetricColumn(String sourceMetricColumn) {

    this.sourceMetricColumn = sourceMetricColumn;

  }

  @DefaultView
  @ApiModelProperty(value = "The name of the source entity type", example = "entity_type", required = true)
  public String getSourceEntityType() {
    return sourceEntityType;
  }


  public void setSourceEntityType(String sourceEntityType) {

    this.sourceEntityType = sourceEntityType;

  }

  @DefaultView
  @ApiModelProperty(value = "List of keys over which normalization can de done", required = true)
  public List<String> getSourceNormalizeKeys() {

    return sourceNormalizeKeys;

  }

  /**
   * As in the constructor, a null list becomes an empty list.
   */
  public void setSourceNormalizeKeys(List<String> _sourceNormalizeKeys) {

    this.sourceNormalizeKeys = _sourceNormalizeKeys == null ? new ArrayList<>(0) : _sourceNormalizeKeys;
    setNormalizedkeys();
  }

  /**
   * Legacy view getters. Setting one of these fields directly does not change the list, so the two
   * can disagree until setSourceNormalizeKeys runs again.
   */
  @LegacyView
  public String getNormalizeKey1() {
    return normalizeKey1;
  }

  public void setNormalizeKey1(String normalizeKey1) {
    this.normalizeKey1 = normalizeKey1;
  }

  @LegacyView
  public String getNormalizeKey2() {
    return normalizeKey2;
  }

  public void setNormalizeKey2(String normalizeKey2) {
    this.normalizeKey2 = normalizeKey2;
  }

  @LegacyView
  public String getNormalizeKey3() {
    return normalizeKey3;
  }

  public void setNormalizeKey3(String normalizeKey3) {
    this.normalizeKey3 = normalizeKey3;
  }

  @LegacyView
  public String getNormalizeKey4() {
    return normalizeKey4;
  }

  public void setNormalizeKey4(String normalizeKey4) {
    this.normalizeKey4 = normalizeKey4;
  }

  @LegacyView
  public String getNormalizeKey5() {
    return normalizeKey5;
  }

  public void setNormalizeKey5(String normalizeKey5) {
    this.normalizeKey5 = normalizeKey5;
  }

  @LegacyView
  public String getNormalizeKey6() {
    return normalizeKey6;
  }

  public void setNormalizeKey6(String normalizeKey6) {
    this.normalizeKey6 = normalizeKey6;
  }

  @LegacyView
  public String getNormalizeKey7() {
    return normalizeKey7;
  }

  public void setNormalizeKey7(String normalizeKey7) {
    this.normalizeKey7 = normalizeKey7;
  }

  @DefaultView
  @ApiModelProperty(value = "The normalization function to use (SUM, AVG, MIN, MAX)", example = "AVG", required = true)
  public String getSourceNormalizeFunction() {

    return sourceNormalizeFunction;
  }

  public void setSourceNormalizeFunction(String sourceNormalizeFunction) {
    this.sourceNormalizeFunction = sourceNormalizeFunction;
  }

  @DefaultView
  @ApiModelProperty(value = "Source data sets need to be normalized over some time window before the new metric value can be derived. This indicates the time window in minutes. By default, source data will be normalized over 60 minutes.", example = "60", required = false)
  public Integer getSourceNormalizeTime() {
    return sourceNormalizeTime;
  }

  /**
   * No default is substituted here, unlike the constructor.
   */
  public void setSourceNormalizeTime(Integer _sourceNormalizeTime) {
    sourceNormalizeTime = _sourceNormalizeTime;
  }

  @DefaultView
  @ApiModelProperty(value = "The source order", example = "1", required = false)
  public Integer getSourceOrder() {
    return sourceOrder;
  }

  /**
   * Accepts null as well; the default of 1 applies only in the constructor.
   */
  public void setSourceOrder(Integer order) {
    sourceOrder = order;
  }

  public Boolean getIsOptional() {
    return isOptional;
  }

  public void setIsOptional(Boolean _isOptional) {
    this.isOptional = _isOptional;
  }

}
