package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.regex.Pattern;

/**
 * Defines the constraints associated with the fields of known value.
 *
 */
public enum KnownValueDefinition implements TypeDefinition {
    /**
     * entityType: Entity Type Name
     */
    ENTITY_TYPE("entityType", "Entity Type that this known value is associated with", true, String.class, 64, REG_EXP_S, true, null),
    /**
     * datasetType: Dataset Type
     */
    DATASET_TYPE("datasetType", "Dataset type of this known value.", true, String.class, 128, REG_EXP_S, true, null),
    /**
     * fieldName : Field Name
     */
    FIELD_NAME("fieldName", "Field name of this known value.", true, String.class, 128, REG_EXP_S, true, null),
    /**
     * value: Known Value
     */
    VALUE("value", "Known value.", true, String.class, 128, REG_EXP_S, true, null),
    /**
     * enforceEnum: Enforce Enum
     */
    ENFORCE_ENUM("enforceEnum", "Whether enum is enforced.", false, Boolean.class, -1, null, true, null),
    /**
     * displayName: Display Name
     */
    DISPLAY_NAME("displayName", "User friendly display name.", false, String.class, 128, REG_EXP_ALL, true, null),
    /**
     * description: Description
     */
    DESCRIPTION("description", "Description of this known value.", false, String.class, 1000, REG_EXP_ALL, true, null),
    /**
     * colorCode: Color Code
     */
    COLOR_CODE("colorCode", "Color Code", false, String.class, -1, null, true, null),
    /**
     * iconPathPrefix: Icon Path Prefix
     */
    ICON_PATH_PREFIX("iconPathPrefix", "Icon Path Prefix.", false, String.class, 10, REG_EXP_S, true, null);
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
    KnownValueDefinition(final String name, final String description, final boolean mandatory, final Class<?> dataType, final int length,
                         final Pattern regExp, final boolean enabled, final String message) {
        // The constructor stores the arguments unchanged. The first four fields, the entity type,
        // dataset type, field name and value, are mandatory, and together they identify a known
        // value.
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

    @Override
    public boolean isMandatory() {
        // This is true only for ENTITY_TYPE, DATASET_TYPE, FIELD_NAME and VALUE.
        return this.mandatory;
    }

    @Override
    public Class<?> getDataType() {
        return this.dataType;
    }

    /**
     * ICON_PATH_PREFIX allows only 10 characters and DESCRIPTION allows 1000. COLOR_CODE reports
     * -1, so its length is not limited here.
     */
    @Override
    public int getLength() {
        return this.length;
    }

    /**
     * COLOR_CODE and ENFORCE_ENUM have no pattern, so this returns null for them. Any string is
     * accepted for COLOR_CODE by this definition.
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
