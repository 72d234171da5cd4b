package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.regex.Pattern;

/**
 * Defines the constraints associated with the fields of Action.
 *
 */
public enum ActionDefinition implements TypeDefinition {
    /**
     * entityType: Entity Type Name
     */
    ENTITY_TYPE("entityType", "Type of a entity.", true, String.class, 64, REG_EXP_S, true, null),
    /**
     * actionName : Action Name
     */
    ACTION_NAME("actionName", "Action name.", true, String.class, 64, REG_EXP_S, true, null),
    /**
     * description: Action Description
     */
    DESCRIPTION("description", "description for this action.", false, String.class, 512, REG_EXP_S, true, null),
    /**
     * actionArgs : Action Arguments
     */
    ACTION_ARGS("actionArgs", "Arguments for this action.", false, String.class, 4096, REG_EXP_S, true, null),
    /**
     * creationTime : Action Creation Time
     */
    CREATION_TIME("creationTime", "Date when this action was created.", false, String.class, -1, REG_EXP_DATE, true, null),
    /**
     * lastUpdateTime: Action last update Time
     */
    LAST_UPDATE_TIME("lastUpdateTime", "Date when this action was last updated.", false, String.class, -1, REG_EXP_DATE, true, null);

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
    ActionDefinition(final String name, final String description, final boolean mandatory, final Class<?> dataType, final int length,
                     final Pattern regExp, final boolean enabled, final String message) {
        // The constructor only stores what each constant passes. No argument is checked, so a null
        // pattern or a length of -1 is kept exactly as given and is left to whatever reads these
        // getters.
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
     * This returns the field key, such as "actionName", and not the enum constant name. Renaming a
     * constant does not change the key that is reported.
     */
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
        return this.mandatory;
    }

    @Override
    public Class<?> getDataType() {
        return this.dataType;
    }

    /**
     * The length is -1 for CREATION_TIME and LAST_UPDATE_TIME, whose values are bounded by
     * REG_EXP_DATE rather than by a character count. A caller has to treat -1 as "no length
     * given", not as a real maximum.
     */
    @Override
    public int getLength() {
        return this.length;
    }

    @Override
    public Pattern getRegExp() {
        // Every constant here supplies a pattern, either REG_EXP_S or REG_EXP_DATE, so this never
        // returns null for ActionDefinition.
        return this.regExp;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String getMessage() {
        // The message is null for every constant, so a caller that reports a failure needs a
        // fallback text of its own.
        return this.message;
    }
}
