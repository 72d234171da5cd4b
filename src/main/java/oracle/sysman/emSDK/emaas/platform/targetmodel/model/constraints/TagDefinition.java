/*
 * Gives the field rules for a tag, its key, value and creation time, read through the
 * TypeDefinition getters. KEY is the only mandatory entry.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.regex.Pattern;

public enum TagDefinition implements TypeDefinition {

  /**
   * KEY allows 128 characters and VALUE 256; both use REG_EXP_S, which accepts any text, so length
   * is their only real bound.
   */
  KEY("key", "Unique key of a tag.", true, String.class, 128, REG_EXP_S, true, null),
  VALUE("value", "Value of this tag.", false, String.class, 256, REG_EXP_S, true, null),
  /**
   * CREATION_TIME has -1 for length and relies on REG_EXP_DATE, the same rule as in
   * ResourceTagDefinition.
   */
  CREATION_TIME("creationTime", "Date when this tag was created.", false, String.class, -1, TypeDefinition.REG_EXP_DATE, true, null);

  private final String name;
  private final String description;
  private final boolean mandatory;
  private final Class<?> dataType;
  private final int length;
  private final Pattern regExp;
  private final boolean enabled;
  private final String message;

  /**
   * Arguments are stored unchanged in the order name, description, mandatory, type, length,
   * pattern, enabled, message.
   */
  TagDefinition(String name, String description, boolean mandatory, Class<?> dataType, int length, Pattern regExp, boolean enabled, String message){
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
