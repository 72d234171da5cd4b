/*
 * Declares the getters every field-rule enum in the package implements, plus shared patterns:
 * REG_EXP_NAME allows letters, digits and :@#_-, REG_EXP_S and REG_EXP_ALL both accept any text,
 * and REG_EXP_DATE expects a date-time ending in Z.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.regex.Pattern;

public interface TypeDefinition {
  static final Pattern REG_EXP_NAME = Pattern.compile("^[A-Za-z0-9:@#_\\-]*$");
  static final Pattern REG_EXP_S = Pattern.compile("[\\s\\S]*");
  static final Pattern REG_EXP_ALL = Pattern.compile("[\\s\\S]*");
  static final Pattern REG_EXP_DATE = Pattern.compile("\\d\\d\\d\\d-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.{0,1}\\d{0,9}Z");

  String getName();

  String getDescription();

  boolean isMandatory();

  Class<?> getDataType();

  int getLength();

  Pattern getRegExp();

  boolean isEnabled();

  String getMessage();
}
