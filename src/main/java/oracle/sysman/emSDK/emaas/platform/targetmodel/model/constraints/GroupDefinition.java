package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.regex.Pattern;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityType;

/**
 * Defines the constraints associated with the fields of entity.
 *
 */
public enum GroupDefinition implements TypeDefinition {
    /**
     * groupType: Metric group Name
     */
    GROUP_TYPE("groupType", "Type of metric group", true, String.class, 64, REG_EXP_S, true, null),
    /**
     * entityType: Entity Type Name
     */
    ENTITY_TYPE("entityType", "Type of an entity. Metric/Property types usually belong to an EntityType, and the entityType inheritance hierarchy is used to reference the entity type", false, String.class, 64, REG_EXP_S, true, null),
    /**
     * entityName : Entity Name
     */
    DISPLAY_NLS("entityName", "Name of the entity.", true, String.class, 64, REG_EXP_S, true, null),
    /**
     * displayName: Display Name
     */
    DISPLAY_NAME("displayName", "User friendly display name. If no display name is provided, then the entity name will be assigned to it", false, String.class, 256, REG_EXP_ALL, true, null),
    /**
     * namespaceId : namespace id
     */
    PARENT_TARGET_TYPE("namespaceId", "Namespace id of this entity.", false, String.class, 32, REG_EXP_S, true, null),
    /**
     * meClass : target type category
     */
    ME_CLASS("meClass", "Parent target type of this type. If no parent type is provided, then omc_entity will be the default parent type", false, ManageableEntityType.ManageableEntityClass.class, -1, null, true, null),
    /**
     * entityId: Entity Id
     */
    ENTITY_ID("entityId", "Unique Id of this entity.", false, String.class, 32, REG_EXP_S, true, null),
    /**
     * parentEntityId: Parent EntityId
     */
    PARENT_ENTITY_ID("parentEntityId", "Entity Id of it's parent.", false, String.class, 32, REG_EXP_S, true, null),
    /**
     * hostName: Hostname
     */
    HOST_NAME("hostName", "IHostname where this entity is residing.", false, String.class, 256, Pattern.compile("^[A-Za-z_0-9:@\\.]{1,}$"), true, null),
    /**
     * timeZoneRegion: TimeZone Region.
     */
    TIMEZONE_REGION("timezoneRegion", "Timezone region of this entity.", false, String.class, 64, REG_EXP_S, true, null),
    /**
     * manageStatus: Manage Status
     */
    MANAGE_STATUS("manageStatus", "Manage status of this entity.", false, ManageableEntity.ManageStatus.class, -1, null, true, null),
    /**
     * createdDate: Manageable Entity Created Date
     */
    CREATED_DATE("createdDate", "Date when this entity was created.", false, String.class, -1, Pattern.compile("\\d\\d\\d\\d-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d*Z"), true, null);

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
    private final Class<?> dataType;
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
    GroupDefinition(final String name, final String description, final boolean mandatory, final Class<?> dataType, final int length,
                    final Pattern regExp, final boolean enabled, final String message) {
        // The constructor stores the arguments unchanged. Unlike EntityDefinition, this enum
        // passes two patterns directly in place of the shared constants.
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
     * The key "entityName" belongs to the constant DISPLAY_NLS, and "namespaceId" belongs to
     * PARENT_TARGET_TYPE. Look fields up by this returned name, not by the constant's name.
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
     * GROUP_TYPE and the "entityName" field are mandatory. ENTITY_TYPE is optional here, even
     * though it is mandatory in EntityDefinition.
     */
    @Override
    public boolean isMandatory() {
        return this.mandatory;
    }

    @Override
    public Class<?> getDataType() {
        return this.dataType;
    }

    /**
     * The "entityName" field allows 64 characters here, compared with 256 in EntityDefinition.
     * CREATED_DATE is bounded only by its pattern, so it reports -1.
     */
    @Override
    public int getLength() {
        return this.length;
    }

    /**
     * HOST_NAME accepts one or more letters, digits, or the characters _ : @ and . with nothing
     * else. For example, "db01.example:1521" matches, but a name containing a hyphen or a space
     * does not. CREATED_DATE requires the form 2020-01-31T12:00:00.5Z. The fraction may have zero
     * digits, but the dot and the Z must be present, and because the pattern has no anchors,
     * matches() must be used to check the whole value.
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
