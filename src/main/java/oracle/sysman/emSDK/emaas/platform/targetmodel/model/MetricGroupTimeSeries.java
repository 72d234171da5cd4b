/*
 * Carries a time series for one metric group of one entity: column names, plus rows of data
 * between a start time and an end time. Values are set only through the six-argument constructor,
 * since the class has no setters. The same meId field is published twice, as getMeId for the
 * legacy view and getEntityId for the default view, so both JSON shapes carry the id.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value="MetricGroupTimeSeries",
    description="@(MODEL_METRIC_GROUP_TIME_SERIES)")
public class MetricGroupTimeSeries {
  
  private String meId;
  private String metricGroupName;
  /**
   * The start and end times are kept as strings. Nothing parses them or checks that the start
   * comes before the end. The API examples show ISO-8601 UTC text.
   */
  private String startTime;
  private String endTime;
  private List<String> columnNames;
  /**
   * Each inner list is one row, intended to line up with columnNames by position. The constructor
   * does not check that the lengths agree.
   */
  private List<List<Object>> data;
  
  /**
   * Leaves every field null, so under NON_NULL all properties are omitted when the object is
   * serialised.
   */
  public MetricGroupTimeSeries() {
  }
  
  public MetricGroupTimeSeries(String meId, String metricGroupName, String startTime, String endTime,
                               List<String> columnNames, List<List<Object>> data) {
    this.meId = meId;
    this.metricGroupName = metricGroupName;
    this.startTime = startTime;
    this.endTime = endTime;
    this.columnNames = columnNames;
    this.data = data;
  }

  @Deprecated
  @LegacyView
  public String getMeId() {
    return meId;
  }

  /**
   * Returns the same meId field as getMeId, under the default-view property name entityId.
   */
  @LegacyIgnore
  @DefaultView
  @ApiModelProperty(value = "The entity id for this time series", example = "0123456789",
      required = true)
  public String getEntityId() {
    return meId;
  }
  
  @DefaultView
  @ApiModelProperty(value = "The metric group name for this time series",
      example = "Response", required = true)
  public String getMetricGroupName() {
    return metricGroupName;
  }

  @DefaultView
  @ApiModelProperty(value = "The start time of the time series",
      example = "2017-02-28T11:22:33.44Z", required = true)
  public String getStartTime() {
    return startTime;
  }

  @DefaultView
  @ApiModelProperty(value = "The end time of the time series",
      example = "2017-02-28T11:22:44.44Z", required = true)
  public String getEndTime() {
    return endTime;
  }

  @DefaultView
  @ApiModelProperty(value = "The column names of the time series", required = true)
  public List<String> getColumnNames() {
    return columnNames;
  }

  @DefaultView
  @ApiModelProperty(value = "The data values of the time series", required = true)
  public List<List<Object>> getData() {
    return data;
  }
}
