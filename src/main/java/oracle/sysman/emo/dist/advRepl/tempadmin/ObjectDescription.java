package oracle.sysman.emo.dist.advRepl.tempadmin;

/** This is a class for Objects which comprise the list of objects that a template
*   contains. Objects here refer to Object name, its type and its DDL Text.
*
*   <P>
*   @see         MVTemplate
**/


public class  ObjectDescription implements Cloneable
{


  private String objectName, objectType, dDLText;

  public  void setObjectName(String objectName)
  {
    this.objectName = objectName;
  }


  public  String getObjectName()
  {
    return objectName;
  }

  public  void setObjectType(String objectType)
  {
    this.objectType = objectType;
  }


  public  String getObjectType()
  {
    return objectType;
  }

  public  void setDDLText(String ddlText)
  {
    this.dDLText = ddlText;
  }


  public  String getDDLText()
  {
    return dDLText;
  }

  /**
   * Deep-copies the strings after the shallow clone; a null field stays null.
   * CloneNotSupportedException is swallowed, leaving null.
   */
  public Object clone()
  {
    ObjectDescription obj = null;

    try
    {
      //First clone the entire object
      obj = (ObjectDescription)super.clone();

      //Then copy the String fields
      obj.dDLText = (dDLText == null) ? null : new String(dDLText);
      obj.objectType = (objectType == null) ? null : new String(objectType);
      obj.objectName = (objectName == null) ? null : new String(objectName);
    }

    catch (CloneNotSupportedException e)
      {
      }

    return obj;
  }

  //Comparision: only comparing type, text and 
  //name.
  public boolean equals(Object obj)
  {
    if (obj instanceof ObjectDescription)
    {
      String ddlText  =
        ((ObjectDescription)obj).getDDLText();
      String objType  =
        ((ObjectDescription)obj).getObjectType();
      String objName  =
        ((ObjectDescription)obj).getObjectName();

      // A null field equals only a null value.
      if ((dDLText == null ? ddlText == null : dDLText.equals(ddlText)) &&
          (objectType == null ? objType == null : objectType.equals(objType)) &&
          (objectName == null ? objName == null : objectName.equals(objName)))
      {
        return(true);
      }

      //Both objects represent a different value
      else
      {
        return(false);
      }

    }

    // Not both objects of same type
    return(false);
  }

  //Hash code consistent with equals
  public int hashCode()
  {
    int h = (objectName == null) ? 0 : objectName.hashCode();
    h = 31 * h + ((objectType == null) ? 0 : objectType.hashCode());
    return 31 * h + ((dDLText == null) ? 0 : dDLText.hashCode());
  }

}
