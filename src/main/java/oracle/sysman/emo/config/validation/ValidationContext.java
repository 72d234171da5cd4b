package oracle.sysman.emo.config.validation;

import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.DBTarget;

/**
 * This class represents the common context attributes across all validations.
 * All methods specific to a Validation Context are also a part of this class.
 * 
 *
 */
public class ValidationContext extends HashMap <String, Object> 
{
  // Static constants
  public static final String DB_TARGET = "DB_TARGET";
  
  public static final String TARGET_NAME = "TARGET_NAME";
  
  public static final String TARGET_TYPE = "TARGET_TYPE";

  public static final String EM_CRED_REF = "EM_CRED_REF";

  /**
   * Returned when a key is absent or mapped to null, so a stored -1 cannot be told apart from a
   * missing key.
   */
  public static final int    DEFAULT_INTEGER_VALUE = -1;

  /**
   * A missing key reads as false, the same as an explicit false.
   */
  public static final boolean DEFAULT_BOOLEAN_VALUE = false;

  public static final String DEFAULT_STRING_VALUE = null;
  /**
   * Get the DB Target
   * @return
   */
  public DBTarget getDBTarget()
  {
    Object obj = get(DB_TARGET);
    if(obj !=  null)
      return (DBTarget)obj;
    return null;
  }

  /**
   * Get TargetName
   * @return
   */
  public String getTargetName()
  {
    Object obj = get(TARGET_NAME);
    if(obj !=  null)
      return (String)obj;
    return null;
  }
  
  /**
   * Get TargetType
   * @return
   */
  public String getTargetType()
  {
    Object obj = get(TARGET_TYPE);
    if(obj !=  null)
      return (String)obj;
    return null;
  }

  /**
   * GEt EM Credential Reference
   * @return
   */
  public EMCredentialReference getEMCredentialReference()
  {
    Object obj = get(EM_CRED_REF);
    if(obj !=  null)
      return (EMCredentialReference)obj;
    return null;
  }

  /**
   * Set the DB Target
   * @param dbTarget
   */
  public void setDBTarget(DBTarget dbTarget)
  {
    this.put(DB_TARGET, dbTarget);
  }

  /**
   * Set the TargetName
   * @param targetName
   */
  public void setTargetName(String targetName)
  {
    this.put(TARGET_NAME, targetName);
  }
  
  /**
   * Set the TargetType
   * @param targetType
   */
  public void setTargetType(String targetType)
  {
    this.put(TARGET_TYPE, targetType);
  }

  /**
   * Set the EM Credential Reference
   * @param credRef
   */
  public void setEMCredentialReference(EMCredentialReference credRef)
  {
    this.put(EM_CRED_REF, credRef);
  }

  /**
   * Throws ClassCastException when the value is not an Integer, for example a String "5".
   */
  public int getIntegerContextParam(String key)
  {
    Object obj = get(key);

    if(obj != null)
    {
      return((Integer)obj).intValue();
    }

    return DEFAULT_INTEGER_VALUE;
  }

  public boolean getBooleanContextParam(String key)
  {
    Object obj = get(key);

    if(obj != null)
    {
      return((Boolean)obj).booleanValue();
    }

    return DEFAULT_BOOLEAN_VALUE;
  }

  public String getStringContextParam(String key)
  {
    Object obj = get(key);

    if(obj != null)
    {
      return((String)obj);
    }

    return DEFAULT_STRING_VALUE;
  }
}
