package oracle.sysman.targetauth.url;

/**
 * This class represents the parameters that will be used to create a URL.
 */
public class EMDBExemptedURLParameter
{
  String _parameterName = null;
  String _parameterValue = null;
  /**
   * EQUALS_VALUE unless a constructor or setter gives another type.
   */
  EMDBExemptedURLParameterType _paramType = EMDBExemptedURLParameterType.EQUALS_VALUE;

  /**
   * Constructs the default type parameter
   */
  public EMDBExemptedURLParameter(String parameterName, String parameterValue)
  {
    _parameterName = parameterName;
    _parameterValue = parameterValue;
    _paramType = EMDBExemptedURLParameterType.EQUALS_VALUE;
  }

  /**
   * Constructs a parameter of a given parameter type.
   */
  public EMDBExemptedURLParameter(String parameterName, String parameterValue,EMDBExemptedURLParameterType parameterType)
  {
    _parameterName = parameterName;
    _parameterValue = parameterValue;
    _paramType = parameterType;
  }

  /**
   * Constructs a parameter of a given parameter type.
   */
  public EMDBExemptedURLParameter(String parameterName, EMDBExemptedURLParameterType parameterType)
  {
    // The value stays null; this form is used for the null-check types.
    _parameterName = parameterName;
    _paramType = parameterType;
  }

  /**
   * Returns the parameter name
   */
  public String getParameterName()
  {
    return _parameterName;
  }

  /**
   * Returns the parameter value
   */
  public String getParameterValue()
  {
    return _parameterValue;
  }

  /**
   * Sets the parameter name
   */
  public void setParameterName(String parameterName)
  {
    _parameterName = parameterName;
  }

  /**
   * Sets the parameter value
   */
  public void setParameterValue(String parameterValue)
  {
    _parameterValue = parameterValue;
  }

  /**
   * Returns the parameter type
   */
  public EMDBExemptedURLParameterType getParameterType()
  {
    return _paramType;
  }

  /**
   * Sets the parameter type
   */
  public void setParameterType(EMDBExemptedURLParameterType parameterType)
  {
    _paramType = parameterType;
  }

  /**
   * This method cheks whether this parameter matches the passed in parameter value.
   */
  public boolean matches(String value){
    // False for any type code not handled below.
    boolean returnValue = false;
    int type = _paramType.getType();
    switch(type){
      case 1001:
        // Case-insensitive comparison; a null value never matches.
        if (value != null && value.equalsIgnoreCase(this.getParameterValue()))
        {
          returnValue = true;
        }
        break;

      case 2002:
        // Both sides are trimmed before a case-insensitive comparison, e.g. " Yes " against "yes"
        // does not count as different.
        if (value != null && !value.trim().equalsIgnoreCase(this.getParameterValue().trim()))
        {
          returnValue = true;
        }
        break;

      case 3003:
        if (value == null)
        {
          returnValue = true;
        }
        break;

      case 4004:
        // Any value that is not null matches, including an empty string.
        if (value != null)
        {
          returnValue = true;
        }
        break;
    }
    return returnValue;
  }
}
