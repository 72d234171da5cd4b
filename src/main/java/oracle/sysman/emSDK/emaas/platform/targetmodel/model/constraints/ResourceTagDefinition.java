/*
 * Gives the field rules for a resource tag, its resource class and creation time, read through the
 * TypeDefinition getters. Neither entry is mandatory.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.regex.Pattern;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.OmcResourceTag;

public enum ResourceTagDefinition implements TypeDefinition {


  /**
   * RESOURCE_CLASS is typed to the nested OmcResourceTag.RESOURCE_CLASS class and so has -1 for
   * length and a null pattern.
   */
  RESOURCE_CLASS("resourceClass", "Resource class of this resource tag.", false, OmcResourceTag.RESOURCE_CLASS.class, -1, null, true, null),
  /**
   * CREATION_TIME stays a String with length -1 and is shaped by REG_EXP_DATE instead: four, two
   * and two digits joined by dashes, a T, a colon-separated time, an optional dot with up to nine
   * digits, then Z.
   */
  CREATION_TIME("creationTime", "Date when this resource tag was created.", false, String.class, -1, TypeDefinition.REG_EXP_DATE, true, null);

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
  ResourceTagDefinition(String name, String description, boolean mandatory, Class<?> dataType, int length, Pattern regExp, boolean enabled, String message){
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
