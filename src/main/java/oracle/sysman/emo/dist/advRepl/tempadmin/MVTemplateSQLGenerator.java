package oracle.sysman.emo.dist.advRepl.tempadmin;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * SQL generator class for the MV Template object.
 */
public class MVTemplateSQLGenerator
    extends DBObjectSQLGenerator
{
  /**
   * Shared by every instance; the edit path only logs at debug level and only when debug is
   * enabled.
   */
  private static final Log4jLogger s_log = 
    Log4jLogger.getInstance("emo.advRepl");

  //Since class data members are never changed,
  //instances of this class, if created, can be reused.
  private static MVTemplateSQLGenerator thisInstance = null;

  
  /**
   * Static method that returns the instance of an SQLGenerator object
   */
  public static synchronized MVTemplateSQLGenerator getInstance()
  {
    // Lazy creation is done under the class lock, so concurrent first callers still see a single
    // instance.
    if(thisInstance == null)
    {
      thisInstance = new MVTemplateSQLGenerator();
    }

    return thisInstance;
  }


  /**
   * Returns the Vector of SQL statements for a DROP operation;
   * no statements are generated, so the Vector is empty.
   */
  public Vector getDropSQLs(DBObject object)
  {
    return new Vector();
  }


  /**
   * Returns the SQL statement(s) for a CREATE operation on an
   * MV Template object; no SQL is generated, so this is empty.
   */
  public String getCreateSQL(BaseAdminObject object)
  {
    StringBuffer finalSQL = new StringBuffer();

    return finalSQL.toString();
  }



  /**
   * Returns the SQL statement(s) to be executed for 
   * an EDIT operation on an MV Template object.
   */
  public Vector getEditSQLs(BaseAdminObject object)
  {
    // Stays empty when current and original attributes are equal, so callers get an empty Vector,
    // not null.
    Vector stmts = new Vector();
    StringBuffer tmp = new StringBuffer();

    // The object passed in must be an MVTemplate, or the cast throws ClassCastException.
    MVTemplate mvt = (MVTemplate) object;

    TemplateAttributes currAttributes = 
      (TemplateAttributes) mvt.getCurrentAttributes();
    TemplateAttributes origAttributes = 
      (TemplateAttributes) mvt.getOriginalAttributes();

    //We do the comparison of current and original attributes.
    //If they are same, then no changes are made to template
    //so we don't have any SQL to generate. So, we return an
    //empty Vector.
    if(currAttributes.equals(origAttributes))
    {
      if(s_log.isDebugEnabled())
      {
        s_log.debug("Current and Original Attributes are same. " +
                    "Returning Null");
      }
      return stmts;
    }
    
    //Otherwise take care of changes in specific values
    //(add, delete and modification of such) along with general
    //attributes of the template too.
    stmts.addElement(getGeneralChangesSQL(mvt));
    // Statements go out in a fixed order: general attribute changes, then object changes, then
    // parameter changes. Each element may be an empty string when nothing in that group changed.
    stmts.addElement(getObjectChangesSQL(mvt));
    stmts.addElement(getParamChangesSQL(mvt));
    // This test ignores case, while the user-diff step in getGeneralChangesSQL compares against
    // "N" exactly, so "n" reaches only this branch.
    if(currAttributes.getTemplateIsPublic().equalsIgnoreCase("N"))
    {
      // For a private template every user in the current list is sent for authorisation again,
      // including users who were already authorised.
      stmts.addElement(getAuthoriseUserSQL(mvt));
    }


    return stmts;
  }


  //Authorises every user in the current user list
  //of the template
  private String getAuthoriseUserSQL(MVTemplate mvt)
  {
    StringBuffer tmp = new StringBuffer();

    TemplateAttributes currAttr = 
      (TemplateAttributes) mvt.getCurrentAttributes();

    //Get the current list of Authorised Users
    Vector authorisedUsers = currAttr.getTemplateUsersList();

    // Slot 1 is the quoted template name and slot 0 the user name, matching the order of the two
    // %s markers in CREATE_USER_AUTHORIZATION.
    String[] bindings = new String[2];
    bindings[1] = BeanUtils.addQuotes(BeanUtils.prepForSQL(
                                        currAttr.getTemplateName()));

    //Now add all such users authorised
    for(int i = 0; i < authorisedUsers.size(); i++)
    {
      String userName = (String)authorisedUsers.get(i);

      bindings[0] = escapeLiteral(userName);
      // Produces one PL/SQL block per user, concatenated into a single string; an empty user list
      // yields an empty string.
      tmp.append(doSubs(MVTemplateSQLList.CREATE_USER_AUTHORIZATION, 
                        bindings));
    }

    return tmp.toString();
  }


  //returns the SQL required to alter paramters of MV Template
  private String getParamChangesSQL(MVTemplate mvt)
  {
    StringBuffer tmp = new StringBuffer();

    TemplateAttributes origAttributes = 
      (TemplateAttributes) mvt.getOriginalAttributes();
    TemplateAttributes currAttributes = 
      (TemplateAttributes) mvt.getCurrentAttributes();

    //Get the param lists

    Vector origObj = origAttributes.getParameterList();
    Vector currObj = currAttributes.getParameterList();

    int count  = currObj.size();
    int count1 = origObj.size();


    // The loop runs over the original list and looks each name up in the current list.
    for(int i = 0; i < count1; i++)
    {
      ParameterObject to = (ParameterObject) origObj.elementAt(i);
      String name = to.getParameterName();

      // Returns null when no parameter of that name exists in the current list; such a
      // parameter is skipped.
      ParameterObject curr = getPO(name, currObj);
      if(curr == null)
      {
        continue;
      }

      boolean isSame = to.equals(curr);

      if(!isSame)
      {
        String[] bindings = new String[5];

        bindings[0] =
          BeanUtils.addQuotes(BeanUtils.prepForSQL(
                                currAttributes.getTemplateName()));
        // The name goes into both the old-name and new-name slots, so a parameter is never renamed
        // here, only its prompt and default value change.
        bindings[1] = escapeLiteral(name);
        bindings[2] = escapeLiteral(name);
        bindings[3] = escapeLiteral(curr.getPromptString()); 
        bindings[4] = escapeLiteral(curr.getDefaultParamValue());

        tmp.append(doSubs(MVTemplateSQLList.MODIFY_PARAM, bindings));
      }
    }

    return tmp.toString();
  }


  //Escapes a value that is placed inside a quoted SQL literal
  private static String escapeLiteral(String value)
  {
    // A null value stays null here instead of being turned into an empty string.
    return (value == null) ? null : BeanUtils.prepForSQL(value);
  }



  /**
   * Linear search by exact, case-sensitive name. The first match wins and null means no match.
   */
  public ParameterObject getPO(String name, Vector curr)
  {
    int count = curr.size();

    for(int i = 0; i < count; i++)
    {
      ParameterObject po = (ParameterObject) curr.elementAt(i);
      String name1 = po.getParameterName();
      if(name.equals(name1))
      {
        return po;
      }
    }

    return null;
  }


  //returns the SQL required to alter list of Template objects
  private String getObjectChangesSQL(MVTemplate mvt)
  {
    StringBuffer tmp = new StringBuffer();

    TemplateAttributes origAttributes = 
      (TemplateAttributes) mvt.getOriginalAttributes();
    TemplateAttributes currAttributes = 
      (TemplateAttributes) mvt.getCurrentAttributes();

    //Get the objects lists

    Vector origObj = origAttributes.getObjectList();
    Vector currObj = currAttributes.getObjectList();

    int count  = currObj.size();
    int count1 = origObj.size();


    // As with parameters, the original list's size bounds the loop while elements are read from the
    // original list.
    for(int i = 0; i < count1; i++)
    {
      TemplateObject to = (TemplateObject) origObj.elementAt(i);
      String name = to.getName();

      TemplateObject curr = getTO(name, currObj);
      if(curr == null)
      {
        continue;
      }

      boolean isSame = to.equals(curr);

      if(!isSame)
      {
        String[] bindings = new String[6];

        bindings[0] =
          BeanUtils.addQuotes(BeanUtils.prepForSQL(
                                currAttributes.getTemplateName()));
        // The old name and new name are quoted before substitution, but the types and DDL text are
        // only escaped, because MODIFY_OBJECT already wraps each %s in quotes.
        bindings[1] = BeanUtils.addQuotes(BeanUtils.prepForSQL(name));
        bindings[2] = escapeLiteral(to.getType());
        bindings[3] = 
          BeanUtils.addQuotes(BeanUtils.prepForSQL(curr.getName()));
        bindings[4] = escapeLiteral(curr.getType());
        bindings[5] = escapeLiteral(curr.getDDLText());

        tmp.append(doSubs(MVTemplateSQLList.MODIFY_OBJECT, bindings));
      }
    }

    return tmp.toString();
  }


  /**
   * Linear search by exact name, like getPO; null means not found.
   */
  public TemplateObject getTO(String name, Vector curr)
  {
    int count = curr.size();

    for(int i = 0; i < count; i++)
    {
      TemplateObject to = (TemplateObject) curr.elementAt(i);
      String name1 = to.getName();
      if(name.equals(name1))
      {
        return to;
      }
    }

    return null;
  }





  //gets the SQL required for following changes.
  //1. Change of General attributes of template like
  //   template Name, Owner, Refresh Group, Comment,
  //   Security, etc.
  //2. User authorisations added and removed.
  private String getGeneralChangesSQL(MVTemplate mvt)
  {
    StringBuffer tmp = new StringBuffer();

    TemplateAttributes origAttributes = 
      (TemplateAttributes) mvt.getOriginalAttributes();
    TemplateAttributes currAttributes = 
      (TemplateAttributes) mvt.getCurrentAttributes();

    //Fetch each of these attributes which make up the 
    //database object

    String origTName = origAttributes.getTemplateName();
    String origTOwner = origAttributes.getTemplateOwner();
    String origTRefreshGroup = 
      origAttributes.getTemplateRefreshGroup();
    String origTComment = 
      origAttributes.getTemplateComment();
    String origTIsPublic = 
      origAttributes.getTemplateIsPublic();

    String currTName = currAttributes.getTemplateName();
    String currTOwner = currAttributes.getTemplateOwner();
    String currTRefreshGroup = 
      currAttributes.getTemplateRefreshGroup();
    String currTComment = 
      currAttributes.getTemplateComment();
    String currTIsPublic = 
      currAttributes.getTemplateIsPublic();


    //We will need to know changes in the above attributes.
    //So, compare corresponding current and original values
    //of attributes.
    boolean isTNameChanged =
      !origTName.equals(currTName);

    // All five comparisons call equals on the original value, so a null original attribute throws
    // NullPointerException.
    boolean isTOwnerChanged =
      !origTOwner.equals(currTOwner);

    boolean isTRefreshGroupChanged =
      !origTRefreshGroup.equals(currTRefreshGroup);

    boolean isTCommentChanged =
      !origTComment.equals(currTComment);

    boolean isTIsPublicChanged =
      !origTIsPublic.equals(currTIsPublic);


    //We have all information about which of the above
    //attributes have changed.
    //We will need to adopt the standard procedure of
    //concatenating SQL snippets corresponding to changes
    //of each of these attributes in order to get
    //compiled SQL statement.

    if(isTNameChanged ||
       isTOwnerChanged ||
       isTRefreshGroupChanged ||
       isTCommentChanged ||
       isTIsPublicChanged)
    {
      String[] bindings = new String[1];
      bindings[0] = BeanUtils.addQuotes(BeanUtils.prepForSQL(origTName));
      // The header opens ALTER_REFRESH_TEMPLATE with the original name and ends in a comma. Each
      // changed attribute then adds one named argument.
      tmp.append(doSubs(MVTemplateSQLList.CHANGE_GENERAL_HEADER,
                        bindings));
    }


    //Begin Generation of SQL from the changed attributes
    //Take care of special conditions where only one or two 
    //or last ones of these attributes are changed.
    if(isTNameChanged)
    {
      String[] bindings = new String[1];
      bindings[0] = BeanUtils.addQuotes(BeanUtils.prepForSQL(currTName));
      // Each attribute block ends the call with " ); " only when no later attribute has changed,
      // and otherwise adds " , ". Example: if only the owner and comment change, the text reads
      // header, new_owner, " , ", new_template_comment, " ); ".
      tmp.append(doSubs(MVTemplateSQLList.CHANGE_TEMPLATE_NAME_ALONE1,
                        bindings));

      //If this was the only change, then finish off the 
      //statement here itself.
      if(!isTOwnerChanged &&
         !isTRefreshGroupChanged &&
         !isTCommentChanged &&
         !isTIsPublicChanged)
      {
        tmp.append(" ); ");
      }

      //Else put , for adding other values
      else
      {
        tmp.append(" , ");
      }
    }

    if(isTOwnerChanged)
    {
      String[] bindings = new String[1];
      bindings[0] = escapeLiteral(currTOwner);
      tmp.append(doSubs(MVTemplateSQLList.CHANGE_OWNER_ALONE1,
                        bindings));

      //If this was the only change in group of below attributes, 
      //then finish off the statement here itself.
      if(!isTRefreshGroupChanged &&
         !isTCommentChanged &&
         !isTIsPublicChanged)
      {
        tmp.append(" ); ");
      }

      //Else put , for adding other values
      else
      {
        tmp.append(" , ");
      }
    }

    if(isTRefreshGroupChanged)
    {
      String[] bindings = new String[1];
      bindings[0] = BeanUtils.addQuotes(BeanUtils.prepForSQL(currTRefreshGroup));
      tmp.append(doSubs(MVTemplateSQLList.CHANGE_RG_ALONE1,
                        bindings));

      //If this was the only change in group of below attributes, 
      //then finish off the statement here itself.
      if(!isTCommentChanged &&
         !isTIsPublicChanged)
      {
        tmp.append(" ); ");
      }

      //Else put , for adding other values
      else
      {
        tmp.append(" , ");
      }
    }

    if(isTCommentChanged)
    {
      String[] bindings = new String[1];
      bindings[0] = escapeLiteral(currTComment);
      tmp.append(doSubs(MVTemplateSQLList.CHANGE_COMMENT_ALONE1,
                        bindings));

      //If this was the only change, then finish off the 
      //statement here itself.
      if(!isTIsPublicChanged)
      {
        tmp.append(" ); ");
      }

      //Else put , for adding other values
      else
      {
        tmp.append(" , ");
      }
    }

    //Since this is the last element in our string, let SQL
    //know that this is the end.
    if(isTIsPublicChanged)
    {
      String[] bindings = new String[1];
      bindings[0] = escapeLiteral(currTIsPublic);
      tmp.append(doSubs(MVTemplateSQLList.CHANGE_SEC_ALONE1,
                        bindings));

      tmp.append(" ); ");

    }


    //If any of the above attributes have changed, 
    //append the footer of the block
    if(isTNameChanged ||
       isTOwnerChanged ||
       isTRefreshGroupChanged ||
       isTCommentChanged ||
       isTIsPublicChanged)
    {
      // Closes the BEGIN opened by the header, so header and footer are guarded by the same
      // condition.
      tmp.append(" END; ");
    }



    //Take care of user authorisations at last

    if(currTIsPublic.equals("N"))
    {
      Vector orgUsers = origAttributes.getTemplateUsersList();
      Vector curUsers = currAttributes.getTemplateUsersList();

      //First, lets compute set intersection (the elements which are same)
      Vector cloneUsers = (Vector) orgUsers.clone();
      // The clone keeps retainAll from changing the original user list.
      cloneUsers.retainAll(curUsers);

      //Original list is not empty, so some users may have been kept,
      //removed or replaced.
      if(!orgUsers.isEmpty())
      {
        Vector cloneOrgUsers = (Vector) orgUsers.clone();
        cloneOrgUsers.removeAll(cloneUsers);

        Vector cloneCurUsers = (Vector) curUsers.clone();
        cloneCurUsers.removeAll(cloneUsers);

        //issue drop user statements for the remaining users
        //in the OrgUsers which were removed from the list.
        if(!cloneOrgUsers.isEmpty())
        {
          int length = cloneOrgUsers.size();

          for(int i = 0; i < length; i++)
          {
            String user = (String) cloneOrgUsers.elementAt(i);

            String[] bindings = new String[2];
            // The template name is escaped but not quoted, because DROP_USER and CREATE_USER
            // already put quotes around refresh_template_name; the user name gets quotes added.
            bindings[1] = escapeLiteral(currTName);
            bindings[0] = 
              BeanUtils.addQuotes(BeanUtils.prepForSQL(user));
            tmp.append
              (doSubs(MVTemplateSQLList.DROP_USER, 
                      bindings));
          }
        }

        //issue create user statements for the remaining users
        //in the curUsers which were not present in the list
        //earlier.
        if(!cloneCurUsers.isEmpty())
        {
          int length = cloneCurUsers.size();

          for(int i = 0; i < length; i++)
          {
            String user = (String) cloneCurUsers.elementAt(i);

            String[] bindings = new String[2];
            bindings[1] = escapeLiteral(currTName);
            bindings[0] = 
              BeanUtils.addQuotes(BeanUtils.prepForSQL(user));
            tmp.append
              (doSubs(MVTemplateSQLList.CREATE_USER, 
                      bindings));
          }
        }
      }
    }



    return tmp.toString();
  }


}
