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
   * Deep-copies the strings after the shallow clone. A null field throws NullPointerException in
   * the String constructor, and CloneNotSupportedException is swallowed, leaving null.
   */
  public Object clone()
  {
    ObjectDescription obj = null;

    try
    {
      //First clone the entire object
      obj = (ObjectDescription)super.clone();

      //Then copy the String fields
      obj.dDLText = new String(dDLText);
      obj.objectType = new String(objectType);
      obj.objectName = new String(objectName);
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

      // Every field of this object must be non-null; a null one throws NullPointerException, while
      // null fields in the other object simply compare as unequal.
      if ((dDLText.equals(ddlText)) &&
          (objectType.equals(objType)) &&
          (objectName.equals(objName)))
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
    return(true);
  }

}
