/*
 * Holds one label component, a level, compartment or group as TYPE_* names them, with its short
 * and long names, its number both as an Integer and as entered text, and a parent name. Equality
 * is by value so list lookups can match copies, clone makes an independent copy, and toString
 * gives a pipe-joined summary.
 */
package oracle.sysman.emo.adm.security.ols;

/** 
 * Represents a User Label or Data Label component (level, compartment, or group).
 */
public class LabelComponent implements Cloneable
{
  public final static int TYPE_LEVEL = 0;
  public final static int TYPE_COMPARTMENT = 1;
  public final static int TYPE_GROUP = 2;

  private String  shortName = null; 
  private String  longName = null; 
  /**
   * Null until set; it is compared in equals, while compNumStr is not.
   */
  private Integer compNum = null; 
  // the component number as text, in the form the user enters it
  private String compNumStr = null;
  private String  parentName = null; 
  /**
   * Stays -1 only until the constructor calls setType.
   */
  private int type = -1;

  public LabelComponent(int type)
  {
    setType(type);
  }

  public String getShortName()
  {
    return shortName;
  }

  public void setShortName(String shortName)
  {
    this.shortName = shortName;
  }

  public String getLongName()
  {
    return longName;
  }

  public void setLongName(String longName)
  {
    this.longName = longName;
  }

  public Integer getCompNum()
  {
    return compNum;
  }

  public void setCompNum(Integer compNum)
  {
    this.compNum = compNum;
  }

  public String getParentName()
  {
    return parentName;
  }

  public void setParentName(String parentName)
  {
    this.parentName = parentName;
  }

  public int getType()
  {
    return type;
  }

  public void setType(int type)
  {
    this.type = type;
  }


  /**
   * Compares short name, long name, number, type and parent name, treating two nulls as equal;
   * compNumStr is left out, so components numbered 10 whose entered text is "10" and "010" are
   * equal.
   */
  public boolean equals(Object obj)
  {
    if(obj instanceof LabelComponent)
    {
      LabelComponent otherObj = (LabelComponent)obj;
      if(this.getShortName() == null)
      {
        if(otherObj.getShortName() != null) return false;
      }
      else if(!this.getShortName().equals(otherObj.getShortName())) return false;

      if(this.getLongName() == null)
      {
        if(otherObj.getLongName() != null) return false;
      }
      else if(!this.getLongName().equals(otherObj.getLongName())) return false;

      if(this.getCompNum() == null)
      {
        if(otherObj.getCompNum() != null) return false;
      }
      else if(!this.getCompNum().equals(otherObj.getCompNum())) return false;

      if(this.getType() != otherObj.getType()) return false;

      if(this.getParentName() == null)
      {
        if(otherObj.getParentName() != null) return false;
      }
      else if(!this.getParentName().equals(otherObj.getParentName())) return false;

      return true;
    }
    else return false;
  }

  /**
   * A shallow copy suffices because every field is a String, an Integer or an int, none of which
   * can be changed in place.
   */
  public Object clone()
  {
    LabelComponent obj = null;
    try
    {
      obj = (LabelComponent)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
    }
    return obj;
  }

  public String getCompNumStr()
  {
    return compNumStr;
  }

  public void setCompNumStr(String compNumStr)
  {
    this.compNumStr = compNumStr;
  }
  
  /**
   * Joins long name, short name, entered number and parent name with "|", printing "null" for
   * unset fields; type and compNum are not included, so a level with long name "High" and short
   * name "H" and nothing else shows "High|H|null|null".
   */
  public String toString()
  {
    return getLongName() + "|" + getShortName() +
      "|" + getCompNumStr() + "|" + getParentName();
  }
}
