/*
 * Describes the field rules for a property type, from its owning entity type and name through
 * display data, kind, category, UI priority, accessibility and the lists of known values and
 * per-service entries. Each constant carries name, description, mandatory flag, type, length,
 * pattern, enabled flag and message, read back through the TypeDefinition getters. PROPERTY_NAME
 * and UI_PRIORITY are the only mandatory entries, and every constant passes enabled true and a
 * null message.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.List;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.PropertyType;

public enum PropertyTypeDefinition implements TypeDefinition {

  /**
   * getName returns targetType here, whereas MetricGroupTypeDefinition uses entityTypeName for its
   * ENTITY_TYPE.
   */
  ENTITY_TYPE("targetType", "Type of an entity. Metric/Property types usually belong to an EntityType," +
      " and the entityType inheritance hierarchy is used to reference the entity type", false, String.class, 64, REG_EXP_S, true,
      null),
  PROPERTY_NAME("propertyName", "Identifies the property name.", true, String.class, 64, REG_EXP_S, true, null),
  DISPLAY_NAME("propertyDisplayName", "User friendly display name. If no display name is provided," +
      " then the property name will be assigned to it", false, String.class, 64, REG_EXP_ALL, true, null),
  DISPLAY_NLS("propertyDisplayNlsid", "Display name nls id, required for internationalization.", false, String.class, 64, REG_EXP_ALL, true, null),
  /**
   * Typed to the PropertyType.PropertyKind enum, so it has -1 for length and a null pattern.
   */
  PROPERTY_KIND("propertyKind", "Property kind.", false, PropertyType.PropertyKind.class , -1, null, true, null),
  DATASOURCE_TYPE("datasourceType", "Datasource of this property.", false, String.class, 64, REG_EXP_S, true, null),
  CATEGORY("category", "Identifies Entity type category. If no value is provided, " +
      "then 'Others' will be assigned.", false, String.class, 32, REG_EXP_ALL, true, null),
  DESCRIPTION("description", "Description of this metric group.", false, String.class, 1000, REG_EXP_ALL, true, null),
  /**
   * UI_PRIORITY is mandatory and typed Double, with no length bound and no pattern.
   */
  UI_PRIORITY("uiPriority", "Check whether this property will be displayed on the UI. Default value is 1.0", true, Double.class, -1, null, true, null),
  /**
   * getName returns accessibility for LICENSE_TYPE; unlike PROPERTY_KIND this enum-typed entry
   * still carries length 10 and REG_EXP_S, which matches any string.
   */
  LICENSE_TYPE("accessibility", "Identifies the accessibility of this property.", false, PropertyType.AccessibilityState.class, 10, REG_EXP_S, true, null),
  IDENTIFYING_PROPERTY("identifyingProperty", "Indicate the identifying property. Default value is false", false, Boolean.class, -1, null, true, null),
  /**
   * KNOWN_VALUE and PROP_PER_SERVICE are typed to the raw List class, so the element type is not
   * recorded in the rule.
   */
  KNOWN_VALUE("knownValueList", "List of known values associated with this property type.", false, List.class, -1, null, true, null),
  PROP_PER_SERVICE("propertyTypePerServices", "List of property type per service associated with this property type.", false, List.class, -1, null, true, null);

  private final String name;
  private final String description;
  private final boolean mandatory;
  private final Class<?> dataType;
  private final int length;
  private final Pattern regExp;
  private final boolean enabled;
  private final String message;


  /**
   * Arguments must keep the order name, description, mandatory, type, length, pattern, enabled,
   * message; they are stored unchanged.
   */
  PropertyTypeDefinition(String name, String description, boolean mandatory, Class<?> dataType, int length, Pattern regExp, boolean enabled, String message){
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
