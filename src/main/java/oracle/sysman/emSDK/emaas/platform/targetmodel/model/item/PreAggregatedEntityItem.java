/*
 * Serializable description of one pre-aggregated manageable entity, giving its guid, name, type,
 * namespace and stitched flag, with an optional error code and message from the nested Error enum.
 * Both value constructors rewrite the namespace id "OMC_FEDERATED" to "FEDERATED" before storing
 * it. The isStitched getter turns any non-true value into null so that the flag appears in JSON
 * only when true. Inherited ItemList count and items are hidden from the output.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.item;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ItemList;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.PreAggregatedEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"namespaceId", "entityGuid", "entityType", "entityName", "isStitched"})

public class PreAggregatedEntityItem extends ItemList<PreAggregatedEntity> {
    private String entityGuid;
    private String entityName;
    private String entityType;
    private String namespaceId;
    private String namespaceName;
    // A Boolean, so it can hold true, false or null. Only true ever reaches serialized output,
    // because isStitched clears any other value.
    private Boolean stitched;
    private Integer errorCode;
    private String errorMessage;

    // Failure codes and texts that the entity-plus-error constructor copies into errorCode and
    // errorMessage.
    public enum Error {
        NULL_RECORD(7001, "entityType, entityName and namespaceId should not be null."),
        NON_STITCHED_RECORD(7002, "stitched record must be of composite entityType and FEDERATED namespaceId."),
        NO_RECORD(7003, "This manageable entity does not exists."),
        INVALID_ENTITY_TYPE(7004, "entityType is not valid"),
        NO_HARVESTER(7005, "Harvester is not enabled for this entity."),
        NO_NAMESPACE(7006, "Either namespace is not present or corresponding hostPort is not present."),
        OMCGROUP_NOT_ALLOWED(7007, "No group with name omcgroup or name prefixed omcgroup_ is allowed."),
        /**
         * Reported when the entity is already present, per its description.
         */
        DUPLICATE_RECORD(7009, "This entity already exists.");


        private final int code;
        private final String description;

        Error(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public int getCode() {
            return code;
        }

        /**
         * Joins the code and text. For example, NO_RECORD prints as "7003: This manageable entity
         * does not exists."
         */
        @Override
        public String toString() {
            return code + ": " + description;
        }
    }

    public PreAggregatedEntityItem() {

    }

    // Copies all six values directly, except that the namespace id is normalised first. The
    // parameter itself is reassigned, so the field receives the rewritten value.
    public PreAggregatedEntityItem(String entityGuid, String entityName, String entityType, String namespaceId, Boolean isStitched, String namespaceName) {
        // Exact, case-sensitive match. "OMC_FEDERATED" becomes "FEDERATED", while a null value or
        // "omc_federated" passes through untouched.
        if (namespaceId != null && namespaceId.equals("OMC_FEDERATED")) {
            namespaceId = "FEDERATED";
        }
        this.entityGuid = entityGuid;
        this.entityName = entityName;
        this.entityType = entityType;
        this.namespaceId = namespaceId;
        this.stitched = isStitched;
        this.namespaceName = namespaceName;
    }

    // Builds an error response. The rewrite is written back into the passed entity through
    // setNamespaceId, so the caller's object changes too. entityGuid and namespaceName are not set
    // here and stay null, so they are omitted from JSON. A null entity or null error throws
    // NullPointerException.
    public PreAggregatedEntityItem(final PreAggregatedEntity e, Error error) {
        if (e.getNamespaceId() != null && e.getNamespaceId().equals("OMC_FEDERATED")) {
            e.setNamespaceId("FEDERATED");
        }
        entityName = e.getEntityName();
        entityType = e.getEntityType();
        namespaceId = e.getNamespaceId();
        // A stored value of 1 becomes true and any other value becomes false.
        stitched = (e.getStitched() == 1);
        errorCode = error.getCode();
        errorMessage = error.getDescription();
    }


    @DefaultView
    @ApiModelProperty(required = true, value = "The entityGuid of the referenced preAggregated entity", example = "ABE12D39E4558447179FDE46D5804596")
    public String getEntityGuid() {
        return entityGuid;
    }

    public void setEntityGuid(String entityGuid) {
        this.entityGuid = entityGuid;
    }

    /**
     * @return the entityName
     */
    @DefaultView
    @ApiModelProperty(required = true, value = "The entityName of the referenced preAggregated entity", example = "xyz")
    public String getEntityName() {
        return this.entityName;
    }

    /**
     * @param entityName the entityName to set
     */
    public void setEntityName(final String entityName) {
        this.entityName = entityName;
    }

    /**
     * @return the entityType
     */
    @DefaultView
    @ApiModelProperty(required = true, value = "The entityType of the referenced preAggregated entity", example = "composite")
    public String getEntityType() {
        return this.entityType;
    }

    /**
     * @param entityType the entityType to set
     */
    public void setEntityType(final String entityType) {
        this.entityType = entityType;
    }

    /**
     * @return the namespaceId
     */
    @DefaultView
    @ApiModelProperty(required = true, value = "The namespaceId of the referenced preAggregated entity", example = "FEDERATED")
    public String getNamespaceId() {
        return this.namespaceId;
    }

    /**
     * @param namespaceId the namespaceId to set
     */
    public void setNamespaceId(final String namespaceId) {
        this.namespaceId = namespaceId;
    }

    /**
     * @return the namespaceName
     */
    @DefaultView
    @ApiModelProperty(required = false, value = "The namespaceName of the referenced preAggregated entity", example = "host1.example:4460")
    public String getNamespaceName() {
        return this.namespaceName;
    }

    /**
     * @param namespaceName the namespaceName to set
     */
    public void setNamespaceName(final String namespaceName) {
        this.namespaceName = namespaceName;
    }

    /**
     * @return the isStitched, or null when not stitched
     */
    @DefaultView
    @ApiModelProperty(required = false, value = "The isStitched of the referenced preAggregated entity", example = "true")
    public Boolean isStitched() {
        // Normalises as a side effect. After setStitched(false), a call here sets the field to
        // null and returns null, and from then on the field stays null. NON_NULL inclusion
        // therefore only ever emits true.
        if (!Boolean.TRUE.equals(this.stitched))
            this.stitched = null;
        return this.stitched;
    }

    // Stores the value as given, including false; the conversion to null happens only when
    // isStitched is read.
    public void setStitched(final Boolean stitched) {
        this.stitched = stitched;
    }

    // Null unless the error constructor or setErrorCode supplied it, and omitted from the output
    // when null.
    @DefaultView
    @ApiModelProperty(required = false, value = "Return the error code for the failure.", example = "7006")
    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    @DefaultView
    @ApiModelProperty(required = false, value = "Return the error message for the failure.", example = "Either namespace is not present or corresponding hostPort is not present.")
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Keeps the count and items information out of the serialized form.
     */
    @Override
    @JsonIgnore
    public Integer getCount() {
        return super.getCount();
    }

    // Same reason as getCount: the inherited list is never filled by the constructors here, so it
    // is kept out of the payload.
    @Override
    @JsonIgnore
    public List<PreAggregatedEntity> getItems() {
        return super.getItems();
    }
}
