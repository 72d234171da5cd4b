package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.regex.Pattern;

/**
 * Defines the constraints associated with the fields of ActionMapping.
 *
 */
public enum ActionMappingDefinition implements TypeDefinition {
    /**
     * entityType: Entity Type Name
     */
    ENTITY_TYPE("entityType", "Entity type associated with the action.", true, String.class, 64, REG_EXP_S, true, null),
    /**
     * actionName : Action Name
     */
    ACTION_NAME("actionName", "Action name.", true, String.class, 64, REG_EXP_S, true, null),
    /**
     * actionTagKey: Action Tag Key
     */
    ACTION_TAG_KEY("actionTagKey", "Action tag key.", false, String.class, 128, REG_EXP_S, true, null),
    /**
     * actionTagValue : Action Tag Value
     */
    ACTION_TAG_VALUE("actionTagValue", "Action tag value.", false, String.class, 256, REG_EXP_S, true, null),
    /**
     * workflowName : Workflow name
     */
    WORKFLOW_NAME("workflowName", "Workflow name of the action.", true, String.class, 128, REG_EXP_S, true, null),
    /**
     * workflowVer: Workflow Version
     */
    WORKFLOW_VER("workflowVer", "Workflow version of the action.", false, String.class, 16, REG_EXP_S, true, null),
    /**
     * creationTime: Action creation Time
     */
    CREATION_TIME("creationTime", "Date when this action mapping was created.", false, String.class, -1, REG_EXP_DATE, true, null);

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
    ActionMappingDefinition(final String name, final String description, final boolean mandatory, final Class<?> dataType, final int length,
                            final Pattern regExp, final boolean enabled, final String message) {
        // This stores the arguments unchanged. Several constants share the same keys as
        // ActionDefinition, such as entityType, actionName and creationTime, but they are separate
        // enums with separate limits.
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
     * Only ENTITY_TYPE, ACTION_NAME and WORKFLOW_NAME are mandatory. The tag key, tag value and
     * workflow version may be absent.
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
     * The limits here are 64 for the entity type and action name, 128 for the workflow name and
     * tag key, 256 for the tag value, and 16 for the workflow version. CREATION_TIME uses -1 and
     * relies on REG_EXP_DATE instead.
     */
    @Override
    public int getLength() {
        return this.length;
    }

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
        // This is always null, because every constant passes null for the message.
        return this.message;
    }
}
