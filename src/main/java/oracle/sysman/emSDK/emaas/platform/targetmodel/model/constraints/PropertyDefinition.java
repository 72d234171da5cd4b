/*
 * Lists the two field rules for a property, its display name and its value, each an optional
 * String accepted by REG_EXP_ALL with length bounds of 256 and 4000. Callers read a rule through
 * the TypeDefinition getters; the constants are fixed once the enum loads.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.regex.Pattern;

public enum PropertyDefinition implements TypeDefinition {

  DISPLAY_NAME("displayName", "User friendly display name. " +
      "If no display name is provided, then the entity name will be assigned to it", false, String.class, 256, REG_EXP_ALL, true, null),
  /**
   * Both constants carry the same arguments as DISPLAY_NAME and VALUE in
   * PropertyCriteriaDefinition, so a change here does not carry over there.
   */
  VALUE("value", "Value of this property.", false, String.class, 4000, REG_EXP_ALL, true, null);

  private final String name;
  private final String description;
  private final boolean mandatory;
  private final Class<?> dataType;
  private final int length;
  private final Pattern regExp;
  private final boolean enabled;
  private final String message;

  /**
   * Arguments must follow the order name, description, mandatory, type, length, pattern, enabled,
   * message; they are stored as given.
   */
  PropertyDefinition(String name, String description, boolean mandatory, Class<?> dataType, int length, Pattern regExp, boolean enabled, String message){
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
