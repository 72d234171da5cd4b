/*
 * Request and response body for a group exclusion list. It carries a group name and two lists of
 * excluded entities, one keyed by type and one by name. It can also carry an error code and
 * message taken from the nested Error enum when processing an entry fails. It extends ItemList,
 * but the inherited count and items are hidden from JSON, so only the fields declared here are
 * serialized, in the order that JsonPropertyOrder fixes.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.item;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ExclusionListEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ItemList;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"groupName", "exclusionListEntityTypes", "exclusionListEntityNames", "errorCode", "errorMessage"})
public class ExclusionListEntityItem extends ItemList<ExclusionListEntity>{

    private String groupName;
    // Both lists are stored as given, so the caller and this item share the same list object.
    private List<ExclusionListEntity.ExclusionListManageableEntity> exclusionListEntityTypes;
    private List<ExclusionListEntity.ExclusionListManageableEntity> exclusionListEntityNames;
    private Integer errorCode;
    private String errorMessage;

    // Fixed catalogue of failure codes and texts. The numeric code and the description are copied
    // into errorCode and errorMessage by the two-argument entity constructor.
    public enum Error {

        INVALID_ENTITY_TYPE(7101, "entityType is not valid."),
        INVALID_GROUP_NAME(7102, "group does not exists in aggregation table."),
        NULL_GROUP_NAME(7103, "group name cannot be null."),
        INVALID_INPUT_TYPE(7104, "group does not have any entityType."),
        INVALID_NAMESPACE_NAME(7105, "namespaceName is not valid."),
        ENTITY_DOES_NOT_EXISTS(7106, "entity with entityName for ALL does not exists, but we will still delete all the instances for this entityType and group."),
        INSTANCE_DOES_NOT_EXISTS(7107, "instance does not exists."),
        /**
         * Raised when neither list holds a usable entry, as its own description states.
         */
        INVALID_INPUT(7109, "there is no valid entry in exclusionListEntityTypes or exclusionListEntityNames.");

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
         * Joins the code and text. For example, INVALID_GROUP_NAME prints as "7102: group does not
         * exists in aggregation table."
         */
        @Override
        public String toString() {
            return code + ": " + description;
        }
    }

    // Leaves every field null, for use by deserializers together with the setters.
    public ExclusionListEntityItem() {

    }

    public ExclusionListEntityItem(String groupName, List<ExclusionListEntity.ExclusionListManageableEntity> exclusionListEntityTypes,
                                   List<ExclusionListEntity.ExclusionListManageableEntity> exclusionListEntityNames, Integer errorCode, String errorMessage) {
        this.groupName = groupName;
        this.exclusionListEntityTypes = exclusionListEntityTypes;
        this.exclusionListEntityNames = exclusionListEntityNames;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    // Builds an error response for the given entity. The group and both lists are taken straight
    // from the entity's getters with no copy made here, and the error supplies the code and
    // message. A null entity or null error throws NullPointerException.
    public ExclusionListEntityItem(final ExclusionListEntity be, Error error) {
        groupName = be.getGroupName();
        exclusionListEntityTypes = be.getExclusionListEntityTypes();
        exclusionListEntityNames = be.getExclusionListEntityNames();
        errorCode = error.getCode();
        errorMessage = error.getDescription();
    }

    // Success form: errorCode and errorMessage stay null and are therefore left out of the JSON.
    public ExclusionListEntityItem(final ExclusionListEntity be) {
        groupName = be.getGroupName();
        exclusionListEntityTypes = be.getExclusionListEntityTypes();
        exclusionListEntityNames = be.getExclusionListEntityNames();
    }


    @DefaultView
    @ApiModelProperty(required = true, value = "Group name of the excluded entities.", example = "WLS_G_1")
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @DefaultView
    @ApiModelProperty(required = false, value = "List of entity types of excluded entities.", example = "omc_host_linux")
    public List<ExclusionListEntity.ExclusionListManageableEntity> getExclusionListEntityTypes() {
        return exclusionListEntityTypes;
    }

    public void setExclusionListEntityTypes(List<ExclusionListEntity.ExclusionListManageableEntity> exclusionListEntityTypes) {
        this.exclusionListEntityTypes = exclusionListEntityTypes;
    }

    @DefaultView
    @ApiModelProperty(required = false, value = "List of entity names and types of excluded entities.", example = "host_name_1")
    public List<ExclusionListEntity.ExclusionListManageableEntity> getExclusionListEntityNames() {
        return exclusionListEntityNames;
    }

    public void setExclusionListEntityNames(List<ExclusionListEntity.ExclusionListManageableEntity> exclusionListEntityNames) {
        this.exclusionListEntityNames = exclusionListEntityNames;
    }

    // Integer rather than int so that "no error" can be null and omitted from the output.
    @DefaultView
    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    @DefaultView
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    // Hidden from JSON because none of the constructors here add anything to the inherited list,
    // so its count and items carry nothing useful for this payload.
    @Override
    @JsonIgnore
    public Integer getCount() {
        return super.getCount();
    }

    @Override
    @JsonIgnore
    public List<ExclusionListEntity> getItems() {
        return super.getItems();
    }
}
