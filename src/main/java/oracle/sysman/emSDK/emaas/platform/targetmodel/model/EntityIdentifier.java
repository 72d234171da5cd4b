/*
 * Identifies an entity either by namespace and system id or by type and name, with an optional
 * entity class. The two deprecated constructors leave entityClass null. The two short forms leave
 * namespace and entityId null. Equality and hashing cover all five fields through the ObjectUtils
 * helpers, so two identifiers match only when every field compares equal there.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Output order is namespace, entityId, entityType, entityName, entityClass. Null parts are
 * omitted, so a type-and-name identifier writes only those fields, plus the class when it is set.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@JsonPropertyOrder({"namespace", "entityId", "entityType", "entityName", "entityClass"})
@ApiModel(value = "EntityIdentifier", description = "@(MODEL_ENTITY_IDENTIFIER)")

public class EntityIdentifier {

    public EntityIdentifier() {
    }

    // Deprecated form that sets no entity class; entityClass stays null and is omitted from the
    // JSON.
    @Deprecated
    public EntityIdentifier(String namespace, String entityId, String entityType, String entityName) {
        this.namespace = namespace;
        this.entityId = entityId;
        this.entityName = entityName;
        this.entityType = entityType;
    }

    public EntityIdentifier(String namespace, String entityId, String entityType, String entityName, ManageableEntityType.ManageableEntityClass entityClass) {
        this.namespace = namespace;
        this.entityId = entityId;
        this.entityName = entityName;
        this.entityType = entityType;
        this.entityClass = entityClass;
    }

    // Deprecated short form that names an entity by type and name alone; namespace, id and class
    // all stay null.
    @Deprecated
    public EntityIdentifier(String entityType, String entityName) {
        this.namespace = null;
        this.entityId = null;
        this.entityType = entityType;
        this.entityName = entityName;
    }

    // Short form in which namespace and entityId are null, so the entity is named only by type,
    // name and class.
    public EntityIdentifier(String entityType, String entityName, ManageableEntityType.ManageableEntityClass entityClass) {
        this.namespace = null;
        this.entityId = null;
        this.entityType = entityType;
        this.entityName = entityName;
        this.entityClass = entityClass;
    }

    // All five fields are mutable and feed both hashCode and equals. Changing one while the object
    // is in a hash set, or while it serves as a map key, leaves it in the wrong bucket.
    private String namespace;
    private String entityId;
    private String entityType;
    private String entityName;
    private ManageableEntityType.ManageableEntityClass entityClass;

    @DefaultView
    @ApiModelProperty(value = "The namespace.", example = "EMAAS", required = false)
    public String getNamespace() {
        return namespace;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity id. This is a system generated id", example = "0123456789", required = false)
    public String getEntityId() {
        return entityId;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity type", required = false, example = "omc_host_linux")
    public String getEntityType() {
        return entityType;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity name", required = false, example = "www.host.example")
    public String getEntityName() {
        return entityName;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity class", required = false, example = "TARGET")
    public ManageableEntityType.ManageableEntityClass getEntityClass() {
        return entityClass;
    }


    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setEntityClass(ManageableEntityType.ManageableEntityClass entityClass) {
        this.entityClass = entityClass;
    }

    @Override
    public String toString() {
        return "EntityIdentifier{" + "namespace=" + namespace + ", entityId=" + entityId + ", entityType=" + entityType + ", entityName=" + entityName + ", entityClass=" + entityClass + '}';
    }

    // Checkstyle: stop
    @Override
    public int hashCode() {
        // Folds the five field hashes in declaration order as hash = 83 * hash + h, starting from
        // 7. For field hashes h1 to h5 this gives 7*83^5 + h1*83^4 + h2*83^3 + h3*83^2 + h4*83 +
        // h5, with int overflow wrapping silently. It uses the same five fields as equals, so
        // equal objects keep equal hashes.
        int hash = 7;
        hash = 83 * hash + ObjectUtils.hashCode(this.namespace);
        hash = 83 * hash + ObjectUtils.hashCode(this.entityId);
        hash = 83 * hash + ObjectUtils.hashCode(this.entityType);
        hash = 83 * hash + ObjectUtils.hashCode(this.entityName);
        hash = 83 * hash + ObjectUtils.hashCode(this.entityClass);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a plain EntityIdentifier, even when every field is identical.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EntityIdentifier other = (EntityIdentifier) obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!ObjectUtils.equals(this.namespace, other.namespace)) {
            return false;
        }
        if (!ObjectUtils.equals(this.entityId, other.entityId)) {
            return false;
        }
        if (!ObjectUtils.equals(this.entityType, other.entityType)) {
            return false;
        }
        if (!ObjectUtils.equals(this.entityName, other.entityName)) {
            return false;
        }
        if (!ObjectUtils.equals(this.entityClass, other.entityClass)) {
            return false;
        }
        return true;
    }

    // Checkstyle: resume

}
