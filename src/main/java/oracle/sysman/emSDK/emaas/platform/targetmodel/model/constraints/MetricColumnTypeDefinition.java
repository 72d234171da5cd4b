package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.List;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricColumnType;

/**
 * Defines the constraints associated with the fields of metric column type.
 *
 */
public enum MetricColumnTypeDefinition implements TypeDefinition {
    /**
     * metricColumnName: Metric Column Name
     */
    METRIC_COLUMN("metricColumnName", "Metric column name.", true, String.class, 64, REG_EXP_S, true, null),
    /**
     * metricColumnClass : Metric Column Class
     */
    METRIC_COLUMN_CLASS("metricColumnClass", "Metric column class.", false, MetricColumnType.MetricColumnClass.class, -1, null, true, null),
    /**
     * displayName: Display Name
     */
    DISPLAY_NAME("metricColumnDisplayName", "User friendly display name. If no display name is provided, then the metric column name will be assigned to it", false, String.class, 256, REG_EXP_ALL, true, null),
    /**
     * typeFormat : Type Format
     */
    TYPE_FORMAT("typeFormat", "Type format of a metric column.", false, String.class, 100, Pattern.compile("^[0-9]{1,}$"), true, null),
    /**
     * isKey: Is Key
     */
    IS_KEY("isKey", "Identifies whether this metric column is a key column.", false, Boolean.class, -1, null, true, null),
    /**
     * uiPriority: UI Priority
     */
    UI_PRIORITY("uiPriority", "UI Priority of thie metric column", false, Double.class, -1, null, true, null),
    /**
     * baselineable: Is Baselineable
     */
    BASELINEABLE("baselineable", "Baselineable property of a metric column. Default value is false.", true, Boolean.class, -1, null, true, null),
    /**
     * unitType: Unit Type
     */
    UNIT_TYPE("unitType", "Unit type of the metric column.", false, String.class, 256, REG_EXP_S, true, null),
    /**
     * unitClass: Unit Class that this metric column is associated with
     */
    UNI_CLASS("unitClass", "Unit class of the unit type associated with a metric column.", false, MetricColumnType.UnitClass.class, -1, null, true, null),
    /**
     * rollupStrategy: Rollup Strategy
     */
    ROLLUP_STRATEGY("rollupStrategy", "Rollup strategy.", false, String.class, 32, Pattern.compile("^[A-Za-z_]{1,}$"), true, null),
    /**
     * isIndexed: Is Indexed
     */
    IS_INDEXED("isIndexed", "Determine whether this metric column type is indexed.", false, Boolean.class, -1, null, true, null),
    /**
     * category: Column Category
     */
    CATEGORY("category", "Identifies Entity type category. If no value is provided, then 'Others' will be assigned.", false, String.class, 64, REG_EXP_ALL, true, null),
    /**
     * uiCategory: UI Category
     */
    UI_CATEGORY("uiCategory", "UI Category of this metric column.", false, String.class, 64, REG_EXP_ALL, true, null),
    /**
     * description: Description
     */
    DESCRIPTION("description", "Description of this metric group.", false, String.class, 1000, REG_EXP_ALL, true, null),
    /**
     * alertable: Rollup Disabled
     */
    ROLLUP_DISABLED("alertable", "Determine whether this metric column is alertable. Default value is false.", false, Boolean.class, -11, null, true, null),
    /**
     * knownValueList: Known Value List
     */
    COLUMN_LIST("knownValueList", "Known value list associated with this metric column.", false, List.class, -1, null, true, null);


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
    MetricColumnTypeDefinition(final String name, final String description, final boolean mandatory, final Class<?> dataType, final int length,
                               final Pattern regExp, final boolean enabled, final String message) {
        // The constructor stores the arguments unchanged. The key for ROLLUP_DISABLED is
        // "alertable", the key for COLUMN_LIST is "knownValueList", and the key for UNI_CLASS is
        // "unitClass". Match fields by this name, not by the constant's name.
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
     * BASELINEABLE is mandatory even though its description gives a default of false. A caller
     * that rejects a missing mandatory field will therefore reject a missing baselineable value.
     */
    @Override
    public boolean isMandatory() {
        return this.mandatory;
    }

    /**
     * UI_PRIORITY is typed as Double, and the class fields use the enums of MetricColumnType. Only
     * the String fields carry a length and a pattern.
     */
    @Override
    public Class<?> getDataType() {
        return this.dataType;
    }

    /**
     * ROLLUP_DISABLED passes -11 rather than -1. Code that tests for exactly -1 to mean "no limit"
     * will treat it differently from the other non-string fields, while a test for a negative
     * value treats them alike.
     */
    @Override
    public int getLength() {
        return this.length;
    }

    /**
     * TYPE_FORMAT accepts digits only, so "12" matches but "1.5" does not. ROLLUP_STRATEGY accepts
     * letters and _ only, so "AVG_MAX" matches but "p95" does not. Both patterns reject the empty
     * string because they require at least one character.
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
        // The message is null for every constant.
        return this.message;
    }
}
