/*
 * A small criteria bean pairing an entity id and a UTC collection time with an int flag telling
 * whether a maintenance window exists. Because ignoreUnknown is true, extra JSON fields are
 * dropped when reading. NON_NULL drops only a null entityId or collectionTimeUtc.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@JsonPropertyOrder({"entityId", "collectionTime","windowExists"})
@ApiModel(value = "MaintenanceWindowSearchCriteria", description = "search maintenance by entityId and collection time criteria")
public class MaintenanceWindowSearchCriteria {
    private String entityId;
    private Timestamp collectionTimeUtc;
    // A primitive starting at 0, so it is never null and is always serialized. Per its
    // description, 1 means a window exists and 0 means none. The setter accepts any int.
    private int windowExists = 0;

    @DefaultView
    @ApiModelProperty(value = "The Entity Id", required = true)
    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    @DefaultView
    @ApiModelProperty(value = "The collectionTime in UTC", required = false)
    public Timestamp getCollectionTimeUtc() {
        return collectionTimeUtc;
    }

    public void setCollectionTimeUtc(Timestamp collectionTimeUtc) {
        this.collectionTimeUtc = collectionTimeUtc;
    }

    @DefaultView
    @ApiModelProperty(value = "windowExists 1 if exists ,0 if it does not", required = false)
    public int getWindowExists() {
        return windowExists;
    }

    public void setWindowExists(int windowExists) {
        this.windowExists = windowExists;
    }
}
