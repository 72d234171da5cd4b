package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.regex.Pattern;

/**
 * This enum defines the constraints for usage statistics fields. None of them is mandatory.
 * TENANT_ID, ASSOCIATION_COUNT and TAG_COUNT are typed as Long and have neither a length nor a
 * pattern.
 */
public enum EntitiesUsageStatsDefinition implements TypeDefinition {
    /**
     * tenantId: tenantId.
     */
		TENANT_ID("tenantId", "tenantId",
                false, Long.class, -1, null, true, null),
    /**
     * entityId : Entity Id
     */
		ENTITY_ID("entityId", "entityId",
                false, String.class, 32, REG_EXP_S, true, null),
    /**
     * associationCount: AssociationCount Value.
     */
		ASSOCIATION_COUNT("associationCount", "Association Count Value",
                false, Long.class, -1, null, true, null),
    /**
     * tagCount: Tag Count Value.
     */
    TAG_COUNT("tagCount", "Tag Count Value",
                false, Long.class, -1, null, true, null),
    /**
     * lastUpdateTime: Stats last update time
     */
    LAST_UPDATE_TIME("lastUpdateTime", "Date when this stats was last updated.",
                 false, String.class, -1, REG_EXP_DATE, true, null);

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
    EntitiesUsageStatsDefinition(final String name, final String description, final boolean mandatory, final Class<?> dataType, final int length,
                       final Pattern regExp, final boolean enabled, final String message) {
        // The constructor stores the arguments unchanged. A null pattern with a length of -1 marks
        // a numeric field that has no text constraint.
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
        // This is false for every constant, so any of these fields may be left out.
        return this.mandatory;
    }

    @Override
    public Class<?> getDataType() {
        return this.dataType;
    }

    /**
     * Only ENTITY_ID has a real limit, 32 characters. Every other field reports -1.
     */
    @Override
    public int getLength() {
        return this.length;
    }

    /**
     * This returns null for TENANT_ID, ASSOCIATION_COUNT and TAG_COUNT, so a caller must check for
     * null before matching.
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
