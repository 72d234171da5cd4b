package oracle.sysman.emo.dist.advRepl.tempadmin;

import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Holds one replication template's general fields plus its user, object, parameter and per-user
 * parameter lists, as loaded by TemplateInitializer.
 */
public class TemplateAttributes extends Attributes
{

   /* Class Members */
   private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");

   /* Instance Members */
   /**
    * value to bethe name of the new template object
    */
  private String name = null;


  /**
    * value to bethe name of the template object
    */
  private String templateName = null;



  /**
    * value to bethe owner of the new template name
    * for example, SYS
    */
  private String templateOwner = null;

  /**
    * value to bethe refresh Group name of the new template name
    * for example, FS_ORDERS_TEMP_555_1073183293180
    */
  private String templateRefreshGroup = null;

  /**
    * value to bethe comment of the new template
    * for example, this is a template created from XYZ source site
    */
  private String templateComment = null;

  /**
    * value to bethe Public property of the new template
    */
  private String templateIsPublic = null;

  /**
    * the list of the users to whom this template will be delivered
    */
  private Vector templateUsersList = new Vector();



  /**
    * the available users whom this template will be delivered
    */
  private Vector templateAvailableUsersList = new Vector();



 /**
    * the objects in this template
    */
  private Vector objectList = new Vector();

 /**
    * the parameters in this template
    */
  private Vector parameterList = new Vector();

  /**
    * method to setName
    * @param String. name <code>String</code>
    */
  public void setName(String name)
  {
    this.name = name;
  }


  /**
    * method to return Name
    * @return String. returned String value
    */
  public String getName()
  {
    return name;
  }



  /**
    * method to setTemplateName
    * @param String. templateName <code>String</code>
    */
  public void setTemplateName(String templateName)
  {
    this.templateName = templateName;
  }


  /**
    * method to return TemplateName
    * @return String. returned String value
    */
  public String getTemplateName()
  {
    return templateName;
  }




  /**
    * method to setTemplateOwner
    * @param String. templateOwner <code>String</code>
    */
  public void setTemplateOwner(String templateOwner)
  {
    this.templateOwner = templateOwner;
  }


  /**
    * method to return TemplateOwner
    * @return String. returned String value
    */
  public String getTemplateOwner()
  {
    return templateOwner;
  }


  /**
    * method to setTemplateRefreshGroup
    * @param String. templateRefreshGroup <code>String</code>
    */
  public void setTemplateRefreshGroup(String templateRefreshGroup)
  {
    this.templateRefreshGroup = templateRefreshGroup;
  }


  /**
    * method to return TemplateRefreshGroup
    * @return String. returned String value
    */
  public String getTemplateRefreshGroup()
  {
    return templateRefreshGroup;
  }



  /**
    * method to setTemplateComment
    * @param String. templateComment <code>String</code>
    */
  public void setTemplateComment(String templateComment)
  {
    this.templateComment = templateComment;
  }


  /**
    * method to return TemplateComment
    * @return String. returned String value
    */
  public String getTemplateComment()
  {
    return templateComment;
  }




  /**
    * method to setTemplateIsPublic
    * @param String. templateIsPublic <code>String</code>
    */
  public void setTemplateIsPublic(String templateIsPublic)
  {
    this.templateIsPublic = templateIsPublic;
  }


  /**
    * method to return TemplateIsPublic
    * @return String. returned String value
    */
  public String getTemplateIsPublic()
  {
    return templateIsPublic;
  }

  /**
    * method to setTemplateUsersList
    */
  public void setTemplateUsersList(Vector templateUsersList)
  {
    // Stores the caller's Vector itself, so later changes by the caller show through here and
    // reset() clears the caller's list too.
    this.templateUsersList = templateUsersList;
  }


  /**
    * method to return TemplateUsersList
    * @return Vector. returned Vector value
    */
  public Vector getTemplateUsersList()
  {
    return this.templateUsersList;
  }


  /**
    * method to setTemplateAvailableUsersList
    */
  public void setTemplateAvailableUsersList(Vector templateAvailableUsersList)
  {
    this.templateAvailableUsersList = templateAvailableUsersList;
  }


  /**
    * method to return TemplateAvailableUsersList
    * @return Vector. returned Vector value
    */
  public Vector getTemplateAvailableUsersList()
  {
    return this.templateAvailableUsersList;
  }


 /**
    * method to setObjectList
    */
  public void setObjectList(Vector objectList)
  {
    this.objectList = objectList;
  }


  /**
    * method to return ObjectList
    * @return Vector. returned Vector value
    */
  public Vector getObjectList()
  {
    return this.objectList;
  }

 /**
    * method to setParameterList
    */
  public void setParameterList(Vector parameterList)
  {
    this.parameterList = parameterList;
  }


  /**
    * method to return ParameterList
    * @return Vector. returned Vector value
    */
  public Vector getParameterList()
  {
    return this.parameterList;
  }


  /**
    * the user Values to which this template will be delivered
    * with each parameter sequence
    */
   private Vector userParamList = new Vector();



   /**
    * method to return UsersParameterValuesList
    * @return Vector. returned Vector value
    */
  public Vector getUserParamList()
  {
    return this.userParamList;
  }


   /**
    * method to setUserParamList
    */
  public void setUserParamList(Vector userParamList)
  {
    this.userParamList = userParamList;
  }



  /**
    * method to reset the variables in the object
    */
  public void reset()
  {
    // Clears the five lists in place but leaves the string fields as they are, so a reset object
    // still carries its name, owner and comment.
    this.templateUsersList.clear();
    this.templateAvailableUsersList.clear();
    this.objectList.clear();
    this.parameterList.clear();
    this.userParamList.clear();
  }


  /**
    * method to return equality of the current object and obj
    */
  public boolean equals(Object obj)  {

    // A non-TemplateAttributes argument, including null, falls through to return false.
    if (obj instanceof TemplateAttributes)  {

      TemplateAttributes otherAttr = (TemplateAttributes)obj;
      //Compare name
      if(getName() != null ? !getName().equals(otherAttr.getName()) : otherAttr.getName() != null)
        return false;

      //Compare TemplateName
      if(getTemplateName() != null ? !getTemplateName().equals(otherAttr.getTemplateName()) : otherAttr.getTemplateName() != null)
        return false;

      //Compare TemplateOwner
      if(getTemplateOwner() != null ? !getTemplateOwner().equals(otherAttr.getTemplateOwner()) : otherAttr.getTemplateOwner() != null)
        return false;

      //Compare TemplateRefreshGroup
      if(getTemplateRefreshGroup() != null ? !getTemplateRefreshGroup().equals(otherAttr.getTemplateRefreshGroup()) : otherAttr.getTemplateRefreshGroup() != null)
        return false;

      //Compare TemplateComment
      if(getTemplateComment() != null ? !getTemplateComment().equals(otherAttr.getTemplateComment()) : otherAttr.getTemplateComment() != null)
        return false;

      //Compare TemplateIsPublic
      if(getTemplateIsPublic() != null ? !getTemplateIsPublic().equals(otherAttr.getTemplateIsPublic()) : otherAttr.getTemplateIsPublic() != null)
        return false;

      //Compare TemplateUsersList
      Vector originalUserVector  = getTemplateUsersList();
      Vector currentUserVector = otherAttr.getTemplateUsersList();
      // containsAll is checked both ways, so a user present on one side only makes this false.
      boolean isSameUser = originalUserVector.containsAll(currentUserVector) && currentUserVector.containsAll(originalUserVector);
      if (!isSameUser)
            return false;

      //Compare TemplateAuthorisedUsersList
      Vector orgAuthorisedUserVector  = getTemplateUsersList();
      // This block reads the users list again rather than the available users list, so available
      // users take no part in equality.
      Vector currAuthorisedUserVector = otherAttr.getTemplateUsersList();
      boolean isSameAvaialableUser = orgAuthorisedUserVector.containsAll(currAuthorisedUserVector);
      if(!isSameAvaialableUser)
        return false;

      //Compare ObjectList
      Vector originalObjectList  = this.getObjectList();
      Vector currentObjectList = otherAttr.getObjectList();
      // Objects are matched by name and pairs sharing a name are compared; an object present
      // on one side only makes the result false.
      boolean isSameObject = checkObjectEquals(originalObjectList,currentObjectList);
      if (!isSameObject)
             return false;


      //Compare ParameterList
      Vector originalParamList  = getParameterList();
      Vector currentParamList = otherAttr.getParameterList();
      boolean isSameParam = checkParamEquals(originalParamList,currentParamList);
      if (!isSameParam)
             return false;

      return true;
     }

      // Reached only when obj is not a TemplateAttributes.
      return false;
   }

  /**
   * Returns false when the lists differ in size, when an object in the first list has no object of
   * the same name in the second, or when such a pair differs in type or DDL text (compared through
   * TemplateObject.equals). A null name on the first side throws NullPointerException.
   */
  public boolean checkObjectEquals(Vector originalObjectList, Vector currentObjectList){
          int count =  originalObjectList.size();
           int counter = currentObjectList.size();
           if(count != counter)
               return false;
           for( int i =0; i<count; i++){
                TemplateObject to = (TemplateObject)originalObjectList.elementAt(i);
                String name = to.getName();
                boolean found = false;
                for( int j=0; j< counter; j++){
                      TemplateObject to1 = (TemplateObject)currentObjectList.elementAt(j);
                      String name1 = to1.getName();
                      if(name.equals(name1)){
                            found = true;
                            if(!to.equals(to1))
                                return false;
                      }
                }
                if(!found)
                    return false;

            }


            return true;
  }
  /**
   * Same matching rule as checkObjectEquals, but null name, prompt or default value on the first
   * side are skipped instead of throwing, and such an entry then matches anything.
   */
  public boolean checkParamEquals(Vector originalParamList,Vector currentParamList){
          int count =  originalParamList.size();
          int counter = currentParamList.size();
          if(count != counter)
              return false;
           for( int i =0; i<count; i++){
                ParameterObject po = (ParameterObject)originalParamList.elementAt(i);
                String name = po.getParameterName();
                String prompt = po.getPromptString();
                String value = po.getDefaultParamValue();
                boolean found = (name == null);
                for( int j=0; j< counter; j++){
                      ParameterObject po1 = (ParameterObject)currentParamList.elementAt(j);
                      String name1 = po1.getParameterName();
                      if(name!=null && name.equals(name1)){
                            found = true;
                            String prompt1= po1.getPromptString();
                            String value1= po1.getDefaultParamValue();
                            if(prompt!=null &&!prompt.equals(prompt1))
                                return false;
                            if(value!=null &&!value.equals(value1))
                                return false;
                      }
                }
                if(!found)
                    return false;
            }
          return true;
      }
    /**
      * method to return clone of the current object
      * @return Object
      */
    public Object clone()
    {
        // The user lists and userParamList get new Vectors holding the same elements, while
        // template objects and parameters are cloned one by one so edits to the copy's objects do
        // not reach this one.
        TemplateAttributes obj = (TemplateAttributes) super.clone();
        obj.templateUsersList = (Vector)templateUsersList.clone();
        obj.templateAvailableUsersList = (Vector)templateAvailableUsersList.clone();
        obj.objectList = new Vector();
        for (int i = 0; i < objectList.size(); i++)
            obj.objectList.addElement(((TemplateObject)objectList.elementAt(i)).clone());
        obj.parameterList = new Vector();
        for (int i = 0; i < parameterList.size(); i++)
            obj.parameterList.addElement(((ParameterObject)parameterList.elementAt(i)).clone());
        obj.userParamList = (Vector)userParamList.clone();
        return obj;
      }
}
