/*
 * Holds the field rules for a property criterion, a display name, an operator and a value, exposed
 * through the TypeDefinition getters. None of the three is mandatory, all are String and all use
 * REG_EXP_ALL, which accepts any text, so only their lengths of 256, 10 and 4000 tell them apart.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.regex.Pattern;

public enum PropertyCriteriaDefinition implements TypeDefinition{

  DISPLAY_NAME("displayName", "User friendly display name. " +
      "If no display name is provided, then the entity name will be assigned to it", false, String.class, 256, TypeDefinition.REG_EXP_ALL, true, null),
  /**
   * OPERATOR has its own wire name, so a lookup by getName() for "operator" matches this constant.
   */
  OPERATOR("operator", "User specified operators currently supported -  EQ,NE,GT,GE,LT,LE", false, String.class, 10, TypeDefinition.REG_EXP_ALL, true, null),
  /**
   * VALUE has the same arguments as VALUE in PropertyDefinition, so both report identical rules.
   */
  VALUE("value", "Value of this property.", false, String.class, 4000, TypeDefinition.REG_EXP_ALL, true, null);

  private final String name;
  private final String description;
  private final boolean mandatory;
  private final Class<?> dataType;
  private final int length;
  private final Pattern regExp;
  private final boolean enabled;
  private final String message;

  /**
   * Each argument is stored unchanged with no checks, so a null type or pattern passed here
   * reaches the getters as null.
   */
  PropertyCriteriaDefinition(String name, String description, boolean mandatory, Class<?> dataType, int length, Pattern regExp, boolean enabled, String message){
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
