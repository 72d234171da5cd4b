/*
 * Describes one metric type: its name, display name, column class, description and unit. It is a
 * bean for JAXB and Jackson: unknown input properties are ignored when reading JSON, and null
 * fields are omitted when writing it. Getters are tagged for the default view and documented for
 * Swagger, where only the name is marked required.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * This class represents the SimpleMetricType domain object
 *
 */
@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
    "metricName",
    "metricDisplayName",
    "metricClass",
    "description",
    "unitType"
    })
@ApiModel(value="SimpleMetricType", description="@(MODEL_SIMPLE_METRIC_TYPE)")
public class SimpleMetricType
{
  
  private String metricName;
  
  private String metricDisplayName;
  
  // Typed by the NewApiColumnClass enum nested in MetricColumnType, so only its constants or null
  // can be stored; Jackson writes it in enum form.
  private MetricColumnType.NewApiColumnClass metricClass;
  
  private String description;
  
  private String unitType;
  
  public SimpleMetricType()
  {
    
  }
  
  // Copies the five values straight into the fields with no checks, so any of them may be null.
  public SimpleMetricType(String metricName, String metricDisplayName, MetricColumnType.NewApiColumnClass metricClass,
      String description, String unitType, String selfLink)
  {
    this.metricName = metricName;
    this.metricDisplayName = metricDisplayName;
    this.metricClass = metricClass;
    this.description = description;
    this.unitType = unitType;
  }
  
  // required = true here is documentation for the Swagger model; the setter accepts null.
  @DefaultView
  @ApiModelProperty(value = "The metric name", example = "metric_name", required = true)
  public String getMetricName() 
  {
    return metricName;
  }

  public void setMetricName(String metricName) 
  {
    this.metricName = metricName;
  }

  @DefaultView
  @ApiModelProperty(value = "The metric display name", example = "Metric Name", required = false)
  public String getMetricDisplayName() 
  {
    return metricDisplayName;
  }

  public void setMetricDisplayName(String metricDisplayName) 
  {
    this.metricDisplayName = metricDisplayName;
  }

  @DefaultView
  @ApiModelProperty(value = "The metric class", example = "NUMBER", required = false)
  public MetricColumnType.NewApiColumnClass getMetricClass() 
  {
    return metricClass;
  }

  public void setMetricClass(MetricColumnType.NewApiColumnClass metricClass) 
  {
    this.metricClass = metricClass;
  }

  @DefaultView
  @ApiModelProperty(value = "The metric description", example = "A description", required = false)
  public String getDescription() 
  {
    return description;
  }

  public void setDescription(String description) 
  {
    this.description = description;
  }

  @DefaultView
  @ApiModelProperty(value = "The unit type", example = "percent",  required = false)
  public String getUnitType() 
  {
    return unitType;
  }

  public void setUnitType(String unitType) 
  {
    this.unitType = unitType;
  }

  // Prints all five fields in JSON property order, with unset ones as null, e.g.
  // "SimpleMetricType{metricName=cpu, metricDisplayName=null, metricClass=null, description=null,
  // unitType=percent}".
  @Override
  public String toString() 
  {
    return "SimpleMetricType{" + "metricName=" + metricName
                + ", metricDisplayName=" + metricDisplayName
                + ", metricClass=" + metricClass
                + ", description=" + description
                + ", unitType=" + unitType + 
        '}';
  }
}
