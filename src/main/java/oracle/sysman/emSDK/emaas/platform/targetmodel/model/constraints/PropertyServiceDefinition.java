/*
 * Defines the field rules for property information attached per service: owning entity type,
 * property name, service type, kind, required groups, data type and default value. Each constant
 * is read through the TypeDefinition getters. SERVICE_TYPE is the only mandatory entry.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.regex.Pattern;

public enum PropertyServiceDefinition implements TypeDefinition{

  ENTITY_TYPE("entityType", "Identifies the entity type, that this property type belongs to.", false, String.class, 64, REG_EXP_S, true, null),
  PROPERTY_NAME("propertyName", "Name of the property, this service type info is attached to", false, String.class, 64, REG_EXP_S, true, null),
  /**
   * SERVICE_TYPE allows 128 characters, twice the 64 given to the entity type and property name.
   */
  SERVICE_TYPE("serviceType", "Type of the service.", true, String.class, 128, REG_EXP_ALL, true, null),
  /**
   * getName returns computed for PROPERTY_KIND, so a lookup by name has to use that string rather
   * than the constant's own name; being Integer, it gets -1 and no pattern.
   */
  PROPERTY_KIND("computed", "Whether this is a computed property.", false, Integer.class, -1, null, true, null),
  REQUIRED_GROUPS("requiredGroups", "Groups required for this per service property def.", false, String.class, 1000, REG_EXP_ALL, true, null),
  /**
   * DATA_TYPE is a String field of up to 4000 characters that names a data type; it is separate
   * from getDataType, which for this entry returns String.class.
   */
  DATA_TYPE("dataType", "Data type of a per service property.", false, String.class, 4000, REG_EXP_S, true, null),
  DEFAULT_VALUE("defaultValue", "Default value of a per service property.", false, String.class, 4000, REG_EXP_ALL, true, null);

  private final String name;
  private final String description;
  private final boolean mandatory;
  private final Class<?> dataType;
  private final int length;
  private final Pattern regExp;
  private final boolean enabled;
  private final String message;

  /**
   * Arguments are stored as given, in the fixed order name, description, mandatory, type, length,
   * pattern, enabled, message.
   */
  PropertyServiceDefinition(String name, String description, boolean mandatory, Class<?> dataType, int length, Pattern regExp, boolean enabled, String message){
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
