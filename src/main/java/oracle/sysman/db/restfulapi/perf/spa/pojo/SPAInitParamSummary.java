package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

/**
 * An initialization parameter that a trial can set: name, type, display type and value, default,
 * category and, for parameters with a fixed list, the valid values.
 */
public class SPAInitParamSummary
{
  String name;
  /** Parameter type code as in V$PARAMETER.TYPE */
  int type;
  String displayType;
  String displayValue;
  String defaultValue;
  String category;
  List<String> validValues;

  /**
   * Single Constructor required for JSON Bind
   */
  public SPAInitParamSummary()
  {
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public int getType()
  {
    return type;
  }

  public void setDisplayType(String displayType)
  {
    this.displayType = displayType;
  }

  public String getDisplayType()
  {
    return displayType;
  }

  public void setDisplayValue(String displayValue)
  {
    this.displayValue = displayValue;
  }

  public String getDisplayValue()
  {
    return displayValue;
  }

  public void setDefaultValue(String defaultValue)
  {
    this.defaultValue = defaultValue;
  }

  public String getDefaultValue()
  {
    return defaultValue;
  }

  public void setCategory(String category)
  {
    this.category = category;
  }

  public String getCategory()
  {
    return category;
  }

  public void setValidValues(List<String> validValues)
  {
    this.validValues = validValues;
  }

  public List<String> getValidValues()
  {
    return validValues;
  }
}
