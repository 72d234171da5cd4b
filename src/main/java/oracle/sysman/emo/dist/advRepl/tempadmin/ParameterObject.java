package oracle.sysman.emo.dist.advRepl.tempadmin;

/** This is the class that defines the structure of Paramater
*   object. A parameter object contains its name, prompt string
*   and its default value.
*
*   <P>
*   @see         MVTemplate
**/


public class ParameterObject implements Cloneable
{

  private String parameterName;

  private String promptString;

  private String defaultParamValue;

  public  void setParameterName(String parameterName)
  {
    this.parameterName = parameterName;
  }

  public  String getParameterName()
  {
    return parameterName;
  }

  public  void setPromptString(String promptString)
  {
    this.promptString = promptString;
  }


  public  String getPromptString()
  {
    return promptString;
  }

  public  void setDefaultParamValue(String defaultParamValue)
  {
    this.defaultParamValue = defaultParamValue;
  }


  public  String getDefaultParamValue()
  {
    return defaultParamValue;
  }

  public Object clone()
  {
    ParameterObject obj = null;

    try
    {
      // Only a shallow clone is made; the String fields are shared with the source.
      obj = (ParameterObject)super.clone();
    }

    catch (CloneNotSupportedException e)
      {
      }

    return obj;
  }

  //Comparision: only comparing Parameter Name,
  //Propmpt String and Default Parameter Value.
  public boolean equals(Object obj)
  {
    if (obj instanceof ParameterObject)
    {
      String defParamValue  =
        ((ParameterObject)obj).getDefaultParamValue();
      String paramName  =
        ((ParameterObject)obj).getParameterName();
      String promString  =
        ((ParameterObject)obj).getPromptString();

      // Any null field on this object makes equals return false, so two parameters that are both
      // missing a prompt never compare as equal. Comparing against null also returns false.
      if ((defParamValue != null) &&
          (defParamValue.equals(defaultParamValue)) &&
          (parameterName != null) &&
          (parameterName.equals(paramName)) &&
          (promptString != null) &&
          (promptString.equals(promString)))
      {
        return(true);
      }

      //Both objects represent a different value
      else
      {
        return(false);
      }

    }

    //Not both of same type
    else
    {
      return(false);
    }

  }

  //Hash code consistent with equals
  public int hashCode()
  {
    int h = (parameterName == null) ? 0 : parameterName.hashCode();
    h = 31 * h + ((promptString == null) ? 0 : promptString.hashCode());
    return 31 * h + ((defaultParamValue == null) ? 0 : defaultParamValue.hashCode());
  }

}
