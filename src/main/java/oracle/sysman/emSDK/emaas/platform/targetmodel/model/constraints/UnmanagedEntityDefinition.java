/*
 * Sets the field rules for an unmanaged entity, its type and its name, both marked mandatory, read
 * through the TypeDefinition getters.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.regex.Pattern;

public enum UnmanagedEntityDefinition implements TypeDefinition
{
  ENTITY_TYPE("type", "Type of an entity. Metric/Property types usually belong to an EntityType," +
      " and the entityType inheritance hierarchy is used to reference the entity type", true, String.class, 64, REG_EXP_S, true,
      null),
  /**
   * ENTITY_NAME uses REG_EXP_NAME, whose ^...*$ form allows an empty string, so a blank name still
   * matches the pattern.
   */
  ENTITY_NAME("name", "Name of the entity.", true, String.class, 256, REG_EXP_NAME, true,
      null);

  private final String name;
  private final String description;
  private final boolean mandatory;
  /**
   * The raw Class type here and in getDataType is accepted as an override of the interface's
   * Class<?> return type.
   */
  private final Class dataType;
  private final int length;
  private final Pattern regExp;
  private final boolean enabled;
  private final String message;

  /**
   * Arguments are stored unchanged in the order name, description, mandatory, type, length,
   * pattern, enabled, message.
   */
  UnmanagedEntityDefinition(String name, String description, boolean mandatory, Class dataType, int length, Pattern regExp, boolean enabled, String message){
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
  public Class getDataType() {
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
