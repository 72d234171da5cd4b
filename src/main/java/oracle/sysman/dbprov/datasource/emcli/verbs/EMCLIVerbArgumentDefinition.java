package oracle.sysman.dbprov.datasource.emcli.verbs;

/**
 * One argument of a sub-verb: its name, whether it is mandatory, its type ("BOOLEAN" or otherwise
 * a string), and the value captured from the command line.
 */
public class EMCLIVerbArgumentDefinition
{
  private String mName;

  /**
   * When true, a missing or empty value makes isVerbInputOkay reject the whole command.
   */
  private boolean mIsMandatory;

  private String mDefaultValue;

  /**
   * Set from the command line only when a non-empty value was given. Otherwise it keeps the
   * constructor value, which getArgValue trims without a null check.
   */
  private String mValue;

  private String mArgumentType;  
      
  private String mShortDescription;
  
  public EMCLIVerbArgumentDefinition(String name, boolean isMandatory, String defaultValue,  String value, String argumentType, String shortDescription)
  {
    this.mName = name;
    this.mIsMandatory = isMandatory;
    this.mDefaultValue = defaultValue;
    this.mValue = value;
    this.mArgumentType = argumentType;
    this.mShortDescription = shortDescription;
  }

  @Override
  public String toString() 
  {
    // Always returns null.
    return null;
  }
  
  /**
   * @return the mName
   */
  public String getmName()
  {
    return mName;
  }

  /**
   * @param mName the mName to set
   */
  public void setmName(String mName)
  {
    this.mName = mName;
  }

  /**
   * @return the mIsMandatory
   */
  public boolean ismIsMandatory()
  {
    return mIsMandatory;
  }

  /**
   * @param mIsMandatory the mIsMandatory to set
   */
  public void setmIsMandatory(boolean mIsMandatory)
  {
    this.mIsMandatory = mIsMandatory;
  }

  /**
   * @return the mDefaultValue
   */
  public String getmDefaultValue()
  {
    return mDefaultValue;
  }

  /**
   * @param mDefaultValue the mDefaultValue to set
   */
  public void setmDefaultValue(String mDefaultValue)
  {
    this.mDefaultValue = mDefaultValue;
  }

  /**
   * @return the mValue
   */
  public String getmValue()
  {
    return mValue;
  }

  /**
   * @param mValue the mValue to set
   */
  public void setmValue(String mValue)
  {
    this.mValue = mValue;
  }

  /**
   * @return the mArgumentType
   */
  public String getmArgumentType()
  {
    return mArgumentType;
  }

  /**
   * @param mArgumentType the mArgumentType to set
   */
  public void setmArgumentType(String mArgumentType)
  {
    this.mArgumentType = mArgumentType;
  }

  /**
   * @return the mShortDescription
   */
  public String getmShortDescription()
  {
    return mShortDescription;
  }

  /**
   * @param mShortDescription the mShortDescription to set
   */
  public void setmShortDescription(String mShortDescription)
  {
    this.mShortDescription = mShortDescription;
  }
}
