package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.Map;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityType;

/**
 * Defines the constraints associated with the fields of entity.
 *
 */
public enum EntityDefinition implements TypeDefinition {
    /**
     * entityType: Entity Type Name
     */
    ENTITY_TYPE("entityType", "Type of an entity. Metric/Property types usually belong to an EntityType, and the entityType inheritance hierarchy is used to reference the entity type", true,  String.class, 64, REG_EXP_S, true, null),
    /**
     * entityName : Entity Name
     */
    ENTITY_NAME("entityName", "Name of the entity.", true,  String.class, 256, REG_EXP_S, true, null),
    /**
     * displayName: Display Name
     */
    DISPLAY_NAME("displayName", "User friendly display name. If no display name is provided, then the entity name will be assigned to it", false,  String.class, 256, REG_EXP_ALL, true, null),
    /**
     * namespaceId : namespace id
     */
    PARENT_TARGET_TYPE("namespaceId", "Namespace id of this entity.", false,  String.class, 32, REG_EXP_S, true, null),
    /**
     * meClass : target type category
     */
    ME_CLASS("meClass", "Parent target type of this type. If no parent type is provided, then omc_entity will be the default parent type", false,  ManageableEntityType.ManageableEntityClass.class, -1, null, true, null),
    /**
     * entityId: Entity Id
     */
    ENTITY_ID("entityId", "Unique Id of this entity.", false,  String.class, 32, REG_EXP_S, true, null),
    /**
     * parentEntityId: Parent EntityId
     */
    PARENT_ENTITY_ID("parentEntityId", "Entity Id of it's parent.", false,  String.class, 32, REG_EXP_S, true, null),
    /**
     * hostName: Hostname
     */
    HOST_NAME("hostName", "IHostname where this entity is residing.", false,  String.class, 256, REG_EXP_S, true, null),
    /**
     * timeZoneRegion: TimeZone Region.
     */
    TIMEZONE_REGION("timezoneRegion", "Timezone region of this entity.", false,  String.class, 64, REG_EXP_S, true, null),
    /**
     * manageStatus: Manage Status
     */
    MANAGE_STATUS("manageStatus", "Manage status of this entity.", false,  ManageableEntity.ManageStatus.class, -1, null, true, null),
    /**
     * createdDate: Manageable Entity Created Date
     */
    CREATED_DATE("createdDate", "Date when this entity was created.", false,  String.class, -1, REG_EXP_DATE, true, null),
    /**
     * expirationDate: Manageable Entity Expiratrion Date
     */
    EXP_DATE("expirationDate", "Date when this entity is to be purged.", false,  String.class, -1, REG_EXP_DATE, true, null),
    /**
     * properties: Properties for this entity.
     */
    PROPERTIES("properties", "Properties for this entity.", false,  Map.class, -1, null, true, null);

    /**
     * Name.
     */
    private final String name;
    /**
     * Description.
     */
    private final String description;
    /**
     * Mandatory flag.
     */
    private final boolean mandatory;
    /**
     * _class type.
     */
    private final Class dataType;
    /**
     * Maximum length.
     */
    private final int length;
    /**
     * Regular expression that input must match.
     */
    private final Pattern regExp;
    /**
     * Whether this constraint is enabled.
     */
    private final boolean enabled;
    /**
     * The message that is presented when the definition match fails (validation failure).
     */
    private final String message;

    /**
     * Hidden constructor for internal initialization.
     * @param name Item name
     * @param description Item description
     * @param mandatory Whether item is mandatory
     * @param dataType Data type of item
     * @param length Maximum length
     * @param regExp Regular expression that item must match
     * @param enabled Whether this constraint is enabled
     * @param message Message to present in case of validation failure
     */
    EntityDefinition(final String name, final String description, final boolean mandatory,
                    final Class dataType, final int length,
                    final Pattern regExp, final boolean enabled, final String message) {
        // Here the dataType is the raw Class type rather than Class<?>, unlike the sibling enums.
        // The values stored are the same kind either way.
        this.name = name;
        this.description = description;
        this.mandatory = mandatory;
        this.dataType = dataType;
        this.length = length;
        this.regExp = regExp;
        this.enabled = enabled;
        this.message = message;
    }

    /**
     * The key for PARENT_TARGET_TYPE is "namespaceId", not a parent type. Callers look fields up
     * by this returned name, so they should not go by the constant's name.
     */
    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    /**
     * Only ENTITY_TYPE and ENTITY_NAME are mandatory.
     */
    @Override
    public boolean isMandatory() {
        return this.mandatory;
    }

    /**
     * The types include enum classes for ME_CLASS and MANAGE_STATUS, and Map.class for PROPERTIES.
     * None of these three has a length or a pattern, so their values need a check based on type
     * rather than a text match.
     */
    @Override
    public Class getDataType() {
        return this.dataType;
    }

    /**
     * ENTITY_NAME and HOST_NAME allow 256 characters, ENTITY_TYPE and TIMEZONE_REGION allow 64,
     * and the id fields allow 32. The date fields and the non-string fields return -1.
     */
    @Override
    public int getLength() {
        return this.length;
    }

    /**
     * DISPLAY_NAME uses REG_EXP_ALL, which is wider than the REG_EXP_S used by the name fields.
     * This returns null for ME_CLASS, MANAGE_STATUS and PROPERTIES.
     */
    @Override
    public Pattern getRegExp() {
        return this.regExp;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
