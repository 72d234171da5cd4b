/*
 * Sets the field rules for a usage statistics record: tenant id, resource, counter value and name,
 * and last update time, read through the TypeDefinition getters. No entry is mandatory.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.regex.Pattern;

public enum UsageStatsDefinition implements TypeDefinition{

  /**
   * TENANT_ID and COUNTER_VALUE are Long, so each has -1 for length and a null pattern.
   */
  TENANT_ID("tenantId", "tenantId", false, Long.class, -1, null, true, null),
  RESOURCE("resource", "resource name.", false, String.class, 64, REG_EXP_S, true, null),
  COUNTER_VALUE("counterValue", "Counter Value", false, Long.class, -1, null, true, null),
  /**
   * COUNTER_NAME allows 200 characters under REG_EXP_S, which accepts any text.
   */
  COUNTER_NAME("counterName", "Counter Name.", false, String.class, 200, REG_EXP_S, true, null),
  /**
   * LAST_UPDATE_TIME is a String shaped by REG_EXP_DATE rather than by length.
   */
  LAST_UPDATE_TIME("lastUpdateTime", "Date when this stats was last updated.", false, String.class, -1, TypeDefinition.REG_EXP_DATE, true, null);

  private final String name;
  private final String description;
  private final boolean mandatory;
  private final Class<?> dataType;
  private final int length;
  private final Pattern regExp;
  private final boolean enabled;
  private final String message;

  UsageStatsDefinition(String name, String description, boolean mandatory, Class<?> dataType, int length, Pattern regExp, boolean enabled, String message){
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
