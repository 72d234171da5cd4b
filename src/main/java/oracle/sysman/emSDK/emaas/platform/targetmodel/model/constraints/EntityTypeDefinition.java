package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.List;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityType;

/**
 * Defines the constraints associated with the fields of EntityType.
 *
 */
public enum EntityTypeDefinition implements TypeDefinition {
    /**
     * entityType: Entity Type Name
     */
    ENTITY_TYPE("entityType", "Type of an entity. Metric/Property types usually belong to an EntityType, and the entityType inheritance hierarchy is used to reference the entity type", true, String.class, 64, REG_EXP_S, true, null),
    /**
     * displayName: Display Name
     */
    DISPLAY_NAME("typeDisplayName", "User friendly display name. If no display name is provided, then the entity type will be assigned to it", false, String.class, 128, REG_EXP_ALL, true, null),
    /**
     * displayNameNlsid : Display name nls id
     */
    DISPLAY_NLS("typeDisplayNlsid", "Display name nls id, required for internationalization.", false, String.class, 128, REG_EXP_ALL, true, null),
    /**
     * parentTargetType : parent target type
     */
    PARENT_TARGET_TYPE("parentTargetType", "Parent target type of this type. If no parent type is provided, then omc_entity will be the default parent type", false, String.class, 64, REG_EXP_S, true, null),
    /**
     * meClass : target type category
     */
    ME_CLASS("meClass", "Parent target type of this type. If no parent type is provided, then omc_entity will be the default parent type", false, ManageableEntityType.ManageableEntityClass.class, -1, null, true, null),
    /**
     * category: Category
     */
    CATEGORY("category", "Identifies Entity type category. If no value is provided, then 'Others' will be assigned.", false, String.class, 32, REG_EXP_ALL, true, null),
    /**
     * greenfield: Greenfield
     */
    IS_GREENFIELD("greenfield", "Identifies whether this entity type is of greenfield type. If no value is provided, then 'true' will be assigned to it.", false, Boolean.class, -1, null, true, null),
    /**
     * licenseType: License Type
     */
    LICENSE_TYPE("licenseType", "Identifies the license type.", false, ManageableEntityType.LicenseCategory.class, -1, null, true, null),
    /**
     * metricGroupTypeList: Metric Group List
     */
    METRIC_GROUP_TYPES("metricGroupTypeList", "List of metric group types associated with this entity type.", false, List.class, -1, null, true, null),
    /**
     * propertyTypeList: Property Type List
     */
    PROPERTY_TYPES("propertyTypeList", "List of property types associated with this entity type.", false, List.class, -1, null, true, null);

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
    EntityTypeDefinition(final String name, final String description, final boolean mandatory, final Class<?> dataType, final int length,
                         final Pattern regExp, final boolean enabled, final String message) {
        // The constructor stores the arguments unchanged. The keys follow the JSON field names, so
        // DISPLAY_NAME maps to "typeDisplayName" and DISPLAY_NLS maps to "typeDisplayNlsid".
        this.name = name;
        this.description = description;
        this.mandatory = mandatory;
        this.dataType = dataType;
        this.length = length;
        this.regExp = regExp;
        this.enabled = enabled;
        this.message = message;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    /**
     * Only ENTITY_TYPE is mandatory. The descriptions say that omitted fields get defaults, but
     * this enum holds no default values itself.
     */
    @Override
    public boolean isMandatory() {
        return this.mandatory;
    }

    /**
     * The types here are String, an enum class for ME_CLASS and LICENSE_TYPE, Boolean for
     * IS_GREENFIELD, and List for the two type lists. Only the String fields carry a length and a
     * pattern.
     */
    @Override
    public Class<?> getDataType() {
        return this.dataType;
    }

    /**
     * ENTITY_TYPE and PARENT_TARGET_TYPE allow 64 characters, the two display fields allow 128,
     * and CATEGORY allows 32. All other fields report -1.
     */
    @Override
    public int getLength() {
        return this.length;
    }

    /**
     * The display fields and CATEGORY use REG_EXP_ALL, while the type names use REG_EXP_S. This
     * returns null for the Boolean, enum and List fields.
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
