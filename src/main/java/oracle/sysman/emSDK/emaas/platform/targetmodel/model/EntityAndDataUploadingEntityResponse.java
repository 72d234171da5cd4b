/*
 * Response row that pairs an agent type and a monitored entity type with two counts: how many
 * entities of that type there are, and how many of them upload data. The four-argument constructor
 * fills every field at once. The no-argument constructor and setters let the object be built one
 * field at a time.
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
 * Output order is agentType, entityType, entityCount, dataUploadingEntityCount. Null strings are
 * omitted and unknown input properties are ignored.
 */
@XmlRootElement
@ApiConverted
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"agentType", "entityType", "entityCount", "dataUploadingEntityCount"})
@ApiModel("EntityAndDataUploadingEntityResponse")
public class EntityAndDataUploadingEntityResponse {

    public EntityAndDataUploadingEntityResponse() {
    }

    public EntityAndDataUploadingEntityResponse(final String agentType, final String entityType,
                                                final long entityCount, final long dataUploadingEntityCount) {
        this.agentType = agentType;
        this.entityType = entityType;
        this.entityCount = entityCount;
        this.dataUploadingEntityCount = dataUploadingEntityCount;
    }

    private String agentType;

    private String entityType;

    // Primitive longs default to 0 and are never null, so the NON_NULL rule never hides the two
    // counts. A type with no entities is written with both counts as 0.
    private long entityCount;

    private long dataUploadingEntityCount;

    @DefaultView
    @ApiModelProperty(value = "Entity type of agent ", example = "linux", required = false)
    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(final String agentType) {
        this.agentType = agentType;
    }

    @DefaultView
    @ApiModelProperty(value = "Entity type of the target being monitored by agent", required = false)
    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(final String entityType) {
        this.entityType = entityType;
    }

    @DefaultView
    @ApiModelProperty(value = "Count of entity Type being monitored by agent", required = false)
    public long getEntityCount() {
        return entityCount;
    }

    public void setEntityCount(final long entityCount) {
        this.entityCount = entityCount;
    }

    @DefaultView
    @ApiModelProperty(value = "Count of entity uploading metrices", required = false)
    public long getDataUploadingEntityCount() {
        return dataUploadingEntityCount;
    }

    public void setDataUploadingEntityCount(final long dataUploadingEntityCount) {
        this.dataUploadingEntityCount = dataUploadingEntityCount;
    }
}
