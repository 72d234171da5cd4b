/*
 * Holds the EM target name, target type and real instance name of one RAC instance, and stores
 * null inputs as empty strings. Equality, hash code and ordering use only target type and name, so
 * two entries for the same target with different real instance names count as equal. The hash code
 * agrees with that equality.
 */
package oracle.sysman.svrgenmet.emcli;

/** 
 * Simple class which encapsulates RAC instance information
 * 
 */
public class RacInstanceInfo implements Comparable
{
  private String targetName;
  private String targetType;
  private String realInstanceName;

  /** 
   * Constructor
   * @param targetName
   * @param targetType
   * @param realInstanceName 
   */
  public RacInstanceInfo(String targetName, String targetType, String realInstanceName)
  {
    setTargetName(targetName);
    setTargetType(targetType);
    setRealInstanceName(realInstanceName);
  }

  public void setTargetName(String targetName)
  {
    // Replacing null with an empty string keeps the getters non-null, which equals and compareTo
    // need because they call methods on these values.
    this.targetName = targetName == null ? "" : targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType == null ? "" : targetType;
  }

  public void setRealInstanceName(String realInstanceName)
  {
    this.realInstanceName = realInstanceName == null ? "" : realInstanceName;
  }

  @Override
  public String toString()
  {
    return "[name=" + getTargetName() + ", type=" + getTargetType() + ", realInstanceName=" + getRealInstanceName();
  }

  public String getTargetName()
  {
    return targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public String getRealInstanceName()
  {
    return realInstanceName;
  }

  /*
   * Hash code implementation based on targetName and targetType strings
   */
  @Override
  public int hashCode()
  {
    if (getTargetName() == null && getTargetType() == null)
    {
      return 0;
    }
    else
    {
      if (getTargetName() == null)
      {
        return getTargetType().hashCode();
      }
      else
      {
        if (getTargetType() == null)
        {
          return getTargetName().hashCode();
        }
        else
        {
          // XOR of both hashes, so swapping name and type gives the same hash, and equal name and
          // type give 0 because h ^ h is 0.
          return (getTargetName().hashCode() ^ getTargetType().hashCode());
        }
      }
    }
  }
  
  /** 
   * Comparison based on targetType and then targetName strings
   */
  @Override
  public int compareTo(Object o)
  {
    // An argument that is not a RacInstanceInfo fails here with a ClassCastException.
    RacInstanceInfo key = (RacInstanceInfo)o;
    if (key.equals(this))
    {
      return 0;
    }
    // Type decides first, so type "a" sorts before type "b" whatever the names are; the name only
    // breaks ties.
    int value = targetType.compareTo(key.targetType);
    if (value != 0)
    {
      return value;
    }

    return targetName.compareTo(key.targetName);
  }

  /*
   * Equality based on targetName and targetType equal as strings
   */
  @Override
  public boolean equals(Object obj)
  {
    // Object.equals is identity, so this only short-cuts the same object; a null argument falls
    // through to the instanceof check and yields false.
    if (super.equals(obj))
    {
      return true;
    }
    if (!(obj instanceof RacInstanceInfo))
    {
      return false;
    }
    return equals((RacInstanceInfo)obj);
  }

  /** 
   * Equality based on targetName and targetType equal as strings
   */
  public boolean equals(RacInstanceInfo tk)
  {
    // tk must be non-null, because its getter is called first.
    if (tk.getTargetType().equals(getTargetType()))
    {
      if ((tk.getTargetName() != null) && (getTargetName() != null))
      {
        return tk.getTargetName().equals(getTargetName());
      }
      else
      {
        if (tk.getTargetName() == null && getTargetName() == null)
        {
          return true;
        }
        else
        {
          return false;
        }
      }
    }
    return false;
  }
}
