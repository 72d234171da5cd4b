/*
 * Carries the parameters of a host-level operations request that is bound from and written to JSON
 * or XML. The fields cover the target entity and its agent-side entity id, the entity types, name,
 * display-name and host-name filter lists, a sort column, and descending and count flags. The
 * class only stores these values and does no filtering or checking itself. With NON_NULL
 * serialization, a field left null is omitted, and the three ordered properties come first.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@ApiConverted
@JsonIgnoreProperties(
  ignoreUnknown = true
)
@JsonSerialize(
  include = JsonSerialize.Inclusion.NON_NULL
)
@JsonPropertyOrder({
  "entityId",
  "entityType",
  "lamaEntityId"
})
@ApiModel(
  value="HostLevelOpsRequest",
  description="@(MODEL_HOST_LVL_OPS_REQEST)"
)
public class HostLevelOpsRequest
{
  // Of these fields, only entityType is marked required in the Swagger annotations; nothing in
  // this class checks that it is set.
  private String entityId;
  private String entityType;
  private String lamaEntityId;
  // The four list fields start as null, so under NON_NULL they are omitted from the JSON until a
  // list is set.
  private List<String> entityTypes;
  private List<String> filterForEntityNames;
  private List<String> filterForEntityDisplayNames;
  private List<String> filterForHostName;
  private String orderByColumn;
  // Both flags start as Boolean false, not null, so they appear in the JSON unless a setter stores
  // null.
  private Boolean isDescending = Boolean.valueOf(false);
  private Boolean isCount = Boolean.valueOf(false);
  
  @DefaultView
  @ApiModelProperty(value="The Entity id", example="1Aeee", required=false)
  public String getEntityId()
  {
    return this.entityId;
  }
  
  public void setEntityId(String entityId)
  {
    this.entityId = entityId;
  }
  
  @DefaultView
  @ApiModelProperty(value="The entity type ", example="omc_oracle_emd", required=true)
  public String getEntityType()
  {
    return this.entityType;
  }
  
  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }
  
  @DefaultView
  @ApiModelProperty(value="The Lama/agent entity ID ", example="1bee", required=false)
  public String getLamaEntityId()
  {
    return this.lamaEntityId;
  }
  
  public void setLamaEntityId(String lamaEntityId)
  {
    this.lamaEntityId = lamaEntityId;
  }
  
  @DefaultView
  @ApiModelProperty(value="The list of entity types ", example="entityTypes:[ omc_host_linux, Lama, omc_oracle_db ]", required=false)
  public List<String> getEntityTypes()
  {
    return this.entityTypes;
  }
  
  // Stores the caller's list itself, so changes to that list afterwards are seen through
  // getEntityTypes.
  public void setEntityTypes(List<String> entityTypes)
  {
    this.entityTypes = entityTypes;
  }
  
  @DefaultView
  @ApiModelProperty(value="The filter for entity names ", example="filterForEntityNames:[ entity1, entity3_22 ]", required=false)
  public List<String> getFilterForEntityNames()
  {
    return this.filterForEntityNames;
  }
  
  public void setFilterForEntityNames(List<String> filterForEntityNames)
  {
    this.filterForEntityNames = filterForEntityNames;
  }
  
  @DefaultView
  @ApiModelProperty(value="The filter for entity display names ", example="filterForEntityDisplayNames:[ entitydisplay1, entity3_22display ]", required=false)
  public List<String> getFilterForEntityDisplayNames()
  {
    return this.filterForEntityDisplayNames;
  }
  
  public void setFilterForEntityDisplayNames(List<String> filterForEntityDisplayNames)
  {
    this.filterForEntityDisplayNames = filterForEntityDisplayNames;
  }
  
  @DefaultView
  @ApiModelProperty(value="The filter for host names ", example="filterForHostName:[ host1_214, host1_ ]", required=false)
  public List<String> getFilterForHostName()
  {
    return this.filterForHostName;
  }
  
  public void setFilterForHostName(List<String> filterForHostName)
  {
    this.filterForHostName = filterForHostName;
  }
  
  @DefaultView
  @ApiModelProperty(value="Get the order by column name ", example="entityName", required=false)
  public String getOrderByColumn()
  {
    return this.orderByColumn;
  }
  
  public void setOrderByColumn(String orderByColumn)
  {
    this.orderByColumn = orderByColumn;
  }
  
  // The return type is the Boolean wrapper, so it can be null after setIsDescending(null), and
  // callers that unbox it need to allow for that.
  @DefaultView
  @ApiModelProperty(value="Get if order by is descending.", example="true", required=false)
  public Boolean isDescending()
  {
    return this.isDescending;
  }
  
  public void setIsDescending(Boolean isDescending)
  {
    this.isDescending = isDescending;
  }
  
  // Like isDescending, this returns a Boolean wrapper that defaults to false but can be set to
  // null.
  @DefaultView
  @ApiModelProperty(value="Get the total count.", example="400", required=false)
  public Boolean isCount()
  {
    return this.isCount;
  }
  
  public void setIsCount(Boolean isCount)
  {
    this.isCount = isCount;
  }
}
