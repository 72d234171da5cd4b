/*
 * Declares the field rules for a metric group type, each constant bundling a wire name,
 * description, mandatory flag, Java type, length bound, pattern, enabled flag and message that
 * callers read back through the TypeDefinition getters. The constants are built once when the enum
 * loads and never change afterwards. Only METRIC_GROUP is marked mandatory, and every constant
 * passes enabled true and a null message.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.List;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroupType;

/**
 * Implementing TypeDefinition is what lets the constant list below name REG_EXP_S and REG_EXP_ALL
 * unqualified, since interface constants are inherited.
 */
public enum MetricGroupTypeDefinition implements TypeDefinition
{
  /**
   * getName returns the first string, not the constant's own name, so ENTITY_TYPE answers to
   * entityTypeName.
   */
  ENTITY_TYPE("entityTypeName", "Type of an entity. Metric/Property types usually belong to an EntityType," +
      " and the entityType inheritance hierarchy is used to reference the entity type", false, String.class, 64, REG_EXP_S, true,
      null),
  METRIC_GROUP("metricGroupName","A fact is something stored about an entity, and can have fields.Fact types may inherit from other Fact types from the parent entity type", true, String.class, 64, REG_EXP_S, true,
      null),
  DISPLAY_NAME("metricGroupDisplayName", "User friendly display name. " +
      "If no display name is provided, then the metric group name will be assigned to it", false, String.class, 256, REG_EXP_ALL, true,
      null),
  DESCRIPTION("description", "Description of this metric group.", false, String.class, 1000, REG_EXP_ALL, true,
      null),
  METRIC_GROUP_TYPE("metricGroupType", "Type of this metric group", false, String.class, 64, REG_EXP_S, true, null),
  /**
   * METRIC_GROUP_CLASS, CURATION_LEVEL, the three Boolean entries and COLUMN_LIST pass -1 for
   * length and a null pattern, so getRegExp returns null for them and a caller must check before
   * calling matcher.
   */
  METRIC_GROUP_CLASS("metricGroupClass", "Metric group class of this metric group definition", false, MetricGroupType.MetricGroupClassEnum.class, -1, null, true, null),
  CURATION_LEVEL("curationLevel", "Curation level of this metric group type. Default value is 0.", false, Integer.class, -1, null, true, null),
  DISPLAY_IN_UI("displayInUI", "Identifies whether this metric group will appear on the UI.", false, Boolean.class, -1, null, true, null),
  STM("stm", "Identifies whether it is an stm metric. Default value is false.", false, Boolean.class, -1, null, true, null),
  EXTENSION("extension", "Identifies whether a given metric group type is an metric extension or not. Default value is false.", false, Boolean.class, -1, null, true, null),
  /**
   * DATA_COLLECTION_TYPE and ROLLUP_DISABLED are Integer yet carry length 1 rather than -1, while
   * still giving no pattern.
   */
  DATA_COLLECTION_TYPE("dataCollectionType", "Data collection type of a metric group type. Default value is 0.", false, Integer.class, 1, null, true, null),
  ROLLUP_DISABLED("rollupDisabled", "Identifies if rollup is disabled for this metric group type. Default value is 0.", false, Integer.class, 1, null, true, null),
  /**
   * REG_EXP_S and REG_EXP_ALL both compile [\s\S]*, which accepts any string including the empty
   * one, so the 1000 limit is the only textual bound on FULL_PATH.
   */
  FULL_PATH("fullPath", "Metric group full path.", false, String.class, 1000, REG_EXP_S, true, null),
  COLUMN_LIST("columnList", "Identifies the list of metric column types associated with this group.", false, List.class, -1, null, true, null);

  private final String name;
  private final String description;
  private final boolean mandatory;
  private final Class<?> dataType;
  private final int length;
  private final Pattern regExp;
  private final boolean enabled;
  private final String message;

  /**
   * Enum constructors are implicitly private; a new constant must pass its arguments in this order
   * of name, description, mandatory, type, length, pattern, enabled, message, or they land in the
   * wrong fields.
   */
  MetricGroupTypeDefinition(String name, String description, boolean mandatory, Class<?> dataType, int length, Pattern regExp, boolean enabled, String message){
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
    return name;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public boolean isMandatory() {
    return mandatory;
  }

  @Override
  public Class<?> getDataType() {
    return dataType;
  }

  @Override
  public int getLength() {
    return length;
  }

  @Override
  public Pattern getRegExp() {
    return regExp;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public String getMessage() {
    return message;
  }
}
