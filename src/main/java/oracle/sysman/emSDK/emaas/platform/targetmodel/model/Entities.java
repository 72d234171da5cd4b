/*
 * Carries one batch of manageable entities reported for an agent as a JSON/XML payload, together
 * with their associations, string metadata, per-key lists of reconcile metadata and a map of
 * failed entities. Each constructor fills a leading run of these fields in the same order the
 * class serializes them. The three maps start as empty HashMaps from their initializers, which run
 * before any constructor body, so whatever a constructor does not overwrite stays empty. Getters
 * and setters hand over the stored references directly, so callers share and can change the same
 * lists and maps.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * When reading, unknown JSON properties are skipped. When writing, null fields are left out, and
 * the property order below fixes the field order.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@JsonPropertyOrder({"agentEntityId", "entities", "associations", "metadata", "reconcileMetadata", "failedEntities"})
@ApiModel(value = "Entities", description = "@(MODEL_ENTITIES)")
public class Entities {

    // Leaves agentEntityId, entities and associations null while the three maps stay empty, so a
    // serialized default instance omits the first three and writes the maps as empty objects.
    public Entities() {
    }

    public Entities(String agentEntityId, List<ManageableEntity> entities) {
        this.agentEntityId = agentEntityId;
        this.entities = entities;
        this.associations = null;
        // Assigning null here replaces the empty-map initializer, so metadata is dropped from the
        // JSON. reconcileMetadata and failedEntities keep their empty maps and are still written.
        this.metadata = null;
    }

    public Entities(String agentEntityId, List<ManageableEntity> entities, List<Association> associations) {
        this.agentEntityId = agentEntityId;
        this.entities = entities;
        this.associations = associations;
        // As in the two-argument form, metadata ends up null rather than empty, while the other
        // two maps stay empty.
        this.metadata = null;
    }

    public Entities(String agentEntityId, List<ManageableEntity> entities, List<Association> associations, Map<String, String> metadata) {
        this.agentEntityId = agentEntityId;
        this.entities = entities;
        this.associations = associations;
        this.metadata = metadata;
    }

    // The only constructor that sets all six fields; passing null for any map replaces its empty
    // default and removes it from the output.
    public Entities(String agentEntityId, List<ManageableEntity> entities,
                    List<Association> associations, Map<String, String> metadata,
                    Map<String, List<String>> reconcileMetadata, Map<String, String> failedEntities) {
        this.agentEntityId = agentEntityId;
        this.entities = entities;
        this.associations = associations;
        this.metadata = metadata;
        this.reconcileMetadata = reconcileMetadata;
        this.failedEntities = failedEntities;
    }

    private String agentEntityId;
    private List<ManageableEntity> entities;
    private List<Association> associations;

    // These initial maps apply to the no-argument constructor and to any map a constructor leaves
    // untouched.
    private Map<String, String> metadata = new HashMap<>();
    private Map<String, List<String>> reconcileMetadata = new HashMap<>();
    private Map<String, String> failedEntities = new HashMap<>();

    @DefaultView
    @ApiModelProperty(value = "The agent Id", required = true, example = "1234567")
    public String getAgentEntityId() {
        return agentEntityId;
    }

    public void setAgentEntityId(String agentEntityId) {
        this.agentEntityId = agentEntityId;
    }

    @DefaultView
    @ApiModelProperty(value = "The reconcileMetadata", required = true)
    public Map<String, List<String>> getReconcileMetadata() {
        return reconcileMetadata;
    }

    public void setReconcileMetadata(Map<String, List<String>> reconcileMetadata) {
        this.reconcileMetadata = reconcileMetadata;
    }

    @DefaultView
    @ApiModelProperty(value = "The Metadata", required = true)
    public Map<String, String> getMetadata() {
        return metadata;
    }

    // A null argument removes the key from the written JSON, while an empty map keeps it as an
    // empty object; the same holds for the other two map setters.
    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    @DefaultView
    @ApiModelProperty(value = "The failedEntities", required = true)
    public Map<String, String> getFailedEntities() {
        return failedEntities;
    }

    public void setFailedEntities(Map<String, String> failedEntities) {
        this.failedEntities = failedEntities;
    }

    @DefaultView
    @ApiModelProperty(value = "The Entities Map", required = true)
    public List<ManageableEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<ManageableEntity> entities) {
        this.entities = entities;
    }

    @DefaultView
    @ApiModelProperty(value = "The Associations", required = true)
    public List<Association> getAssociations() {
        return associations;
    }

    public void setAssociations(List<Association> associations) {
        this.associations = associations;
    }


    // Concatenates every field through its own toString, so nulls print as "null" and lists and
    // maps print their elements.
    @Override
    public String toString() {
        return "Entities{" +
                "agentEntityId=" + agentEntityId +
                ", entities=" + entities +
                ", associations=" + associations +
                ", metadata=" + metadata +
                ", reconcileMetadata=" + reconcileMetadata +
                ", failedEntities=" + failedEntities +
                '}';
    }
}
