/*
 * One metric reading for one entity: the entity's id, type and name, when it was collected, the
 * metric name and value, and a self link. It is a plain bean for JAXB and Jackson with no checks
 * of its own. Jackson writes the properties in the listed order and omits null ones, so unset
 * fields disappear from the output rather than appearing as null. Each getter is tagged for the
 * default view and carries Swagger documentation.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * This class represents the SimpleMetric type
 *
 */
@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
    "entityId",
    "entityType",
    "entityName",
    "collectionTs",
    "metricName",
    "metricValue",
    "selfLink"
    })
@ApiModel(value="SimpleMetric", description="@(MODEL_SIMPLE_METRIC)")
public class SimpleMetric
{
  private String entityId;
  
  private String entityType;
  
  private String entityName;
  
  // The constructor and setter keep the caller's Date reference, so later changes to that Date
  // object change this reading's timestamp.
  private Date collectionTs;
  
  private String metricName;
  
  // Typed Object so a reading can hold a number, a string or another value, and Jackson serializes
  // it according to its runtime type.
  private Object metricValue;
  
  private String selfLink;
  
  public SimpleMetric()
  {
    
  }
  
  // Assigns all seven fields without checks; nulls are accepted and are then left out of the JSON.
  public SimpleMetric(String entityId, String entityType, String entityName, Date collectionTs, String metricName, Object metricValue, String selfLink)
  {
    this.entityId = entityId;
    this.entityType = entityType;
    this.entityName = entityName;
    this.collectionTs = collectionTs;
    this.metricName = metricName;
    this.metricValue = metricValue;
    this.selfLink = selfLink;
  }

  // required = true only feeds the Swagger model; nothing here stops the id from being null.
  @DefaultView
  @ApiModelProperty(value = "The entity id owning the simple metric", required = true)
  public String getEntityId() 
  {
    return entityId;
  }

  public void setEntityId(String entityId) 
  {
    this.entityId = entityId;
  }

  @DefaultView
  @ApiModelProperty(value = "The entity type owning the simple metric", example = "entity_type")
  public String getEntityType() 
  {
    return entityType;
  }

  public void setEntityType(String entityType) 
  {
    this.entityType = entityType;
  }
  
  @DefaultView
  @ApiModelProperty(value = "The name of the entity owning the simple metric", example = "entity_name")
  public String getEntityName() 
  {
    return entityName;
  }

  public void setEntityName(String entityName) 
  {
    this.entityName = entityName;
  }
  
  
  @DefaultView
  @ApiModelProperty(value = "The collection timestamp of the metric", required = true)
  public Date getCollectionTs() 
  {
    return collectionTs;
  }

  public void setCollectionTs(Date collectionTs) 
  {
    this.collectionTs = collectionTs;
  }
  
  
  @DefaultView
  @ApiModelProperty(value = "The metric name of the simple metric", example = "metric_name", required = true)
  public String getMetricName() 
  {
    return metricName;
  }

  public void setMetricName(String metricName) 
  {
    this.metricName = metricName;
  }
  
  @DefaultView
  @ApiModelProperty(value = "The metric value", required = true)
  public Object getMetricValue() 
  {
    return metricValue;
  }

  public void setMetricValue(Object metricValue) 
  {
    this.metricValue = metricValue;
  }
  
  // Last in the JSON property order, and omitted when null like every other field.
  @DefaultView
  @ApiModelProperty("The self link of the simple metric")
  public String getSelfLink() 
  {
    return selfLink;
  }

  public void setSelfLink(String selfLink) 
  {
    this.selfLink = selfLink;
  }
}
