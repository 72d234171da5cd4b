/*
 * Turns UserGroup and AsmSystemUser beans into ALTER DISKGROUP statements and returns them in a
 * Vector for the caller to run. Create yields one ADD USERGROUP statement. Edit yields membership
 * changes, a group drop, or an OS user add, replace or remove, chosen by the bean's sql option.
 * Every user name goes through getSqlComplaintObject, which doubles single quotes before the name
 * is wrapped in quotes. Every disk group name must pass getSqlDiskGroupName, or building throws
 * IllegalArgumentException.
 */
package oracle.sysman.emo.adm.osm;

import java.util.ArrayList;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class UserGroupSQLGenerator extends EMObjectSQLGenerator
{
  /**
   * Casts unconditionally, so any other bean type throws ClassCastException.
   */
  public Vector getCreateSQLs(BaseAdminObject object)
  {
    UserGroup bean = (UserGroup)object;

    Vector stmts = new Vector(1);
    stmts.addElement(getSqlCreateGroup(bean));

    return stmts;
  }
  
  public Vector getEditSQLs(BaseAdminObject object)
  {
    Vector stmts = new Vector(1);
      
     // The two instanceof blocks are independent, and for any other type the vector comes back
     // empty.
     if ( object instanceof UserGroup )
     {
         UserGroup bean = (UserGroup)object;

         if (bean.isSqlOptionEdit())
         {
             // Added and removed members become two separate MODIFY statements, additions first.
             // An edit with no membership change returns an empty vector.
             if (bean.getAddedUsers().size()>0)
                 stmts.addElement(getSqlEditGroupAddUser(bean));
             
             if (bean.getRemovedUsers().size()>0)
                 stmts.addElement(getSqlEditGroupRemoveUser(bean));
         }
         else if(bean.isSqlOptionDelete())
         {
             stmts.addElement(getSqlDropUserGroup(bean)); 
         }
     }
     if ( object instanceof AsmSystemUser )
     {
         AsmSystemUser bean = (AsmSystemUser)object;

         // Add is emitted only when the comma-separated OS user text is not blank.
         if (bean.isSqlOptionAdd() && bean.getOsUsers().trim().length() > 0)
         {
             stmts.addElement(getSqlAddOSUserToDG(bean));
         }
         
         // The else binds to this replace test, so add can combine with replace or remove, but
         // replace and remove never both emit.
         if (bean.isSqlOptionReplace() && bean.getOsUserToReplaceWith().trim().length() > 0 && bean.getReplaceUser().trim().length() > 0)
         {
             stmts.addElement(getSqlReplaceOSUserToDG(bean));
         }
         
         else if (bean.isSqlOptionRemove() && bean.getSelectedUsers().size()>0)
         {
             stmts.addElement(getSqlRemoveUserFromDG(bean)); 
         }
         
     }
    return stmts;
  }
  
  // Private methods
  private String  getSqlCreateGroup(UserGroup object)
  {
    
    StringBuffer sqlBuff = new StringBuffer("ALTER DISKGROUP ");

    sqlBuff.append(getSqlDiskGroupName(object.getName()));
    sqlBuff.append(" ADD USERGROUP '");
    sqlBuff.append(getSqlComplaintObject(object.getGroupName())).append("' ");

    // Create mode appends members only when some were selected, so DATA, g1, [a,b] gives ALTER
    // DISKGROUP DATA ADD USERGROUP 'g1' WITH MEMBER 'a','b'.
    if (object.getAddedUsers().size()>0)
    {
      sqlBuff.append(getSqlAddedUsers(object));
    }

    return (sqlBuff.toString());
  }
  
  private String  getSqlEditGroupAddUser(UserGroup object)
  {

    StringBuffer sqlBuff = new StringBuffer("ALTER DISKGROUP ");
    sqlBuff.append(getSqlDiskGroupName(object.getName()));
    sqlBuff.append(" MODIFY USERGROUP '");
    sqlBuff.append(getSqlComplaintObject(object.getGroupName())).append("' ");

    sqlBuff.append(getSqlAddedUsers(object));
    return (sqlBuff.toString());
  }

  private String  getSqlEditGroupRemoveUser(UserGroup object)
  {
    StringBuffer sqlBuff = new StringBuffer("ALTER DISKGROUP ");
    sqlBuff.append(getSqlDiskGroupName(object.getName()));
    sqlBuff.append(" MODIFY USERGROUP '");
    sqlBuff.append(getSqlComplaintObject(object.getGroupName())).append("' ");

    // This adds a second blank before DROP MEMBER, which SQL ignores.
    sqlBuff.append(" ");
    sqlBuff.append(getSqlRemovedUsers(object));
    return (sqlBuff.toString());
  }


  private String getSqlAddedUsers(UserGroup object)
  {
    StringBuffer sqlBuff;

    ArrayList users = object.getAddedUsers();
    // The keyword depends on create mode, so this one helper serves both the create and the modify
    // statements.
    if(object.isCreating())
        sqlBuff = new StringBuffer("WITH MEMBER ");
    else
        sqlBuff = new StringBuffer("ADD MEMBER ");
    
    // Users are joined by commas with no spaces, e.g. 'a','b','c'.
    for(int i=0; i<users.size(); i++)
    {
      if(i>0)
        sqlBuff.append(",");

      // Only the text key is emitted; the value key is used just for matching in the comparison.
      String user = (String)((DictionaryData)users.get(i)).selectValue(null, "text");
      sqlBuff.append("'" + getSqlComplaintObject(user) + "'");
    }

    return(sqlBuff.toString());
  }

  private String getSqlRemovedUsers(UserGroup object)
  {
    ArrayList users = object.getRemovedUsers();

    StringBuffer sqlBuff = new StringBuffer("DROP MEMBER ");
    for(int i=0; i<users.size(); i++)
    {
      if(i>0)
        sqlBuff.append(",");
      String user = (String)((DictionaryData)users.get(i)).selectValue(null, "text");
      sqlBuff.append("'" + getSqlComplaintObject(user) + "'");
    }

    return(sqlBuff.toString());
  }

    private String  getSqlDropUserGroup(UserGroup object)
    {
      StringBuffer sqlBuff = new StringBuffer("ALTER DISKGROUP ");
      sqlBuff.append(getSqlDiskGroupName(object.getName()));
      sqlBuff.append(" DROP USERGROUP ");
      // The group list arrives already quoted from the initializer and is appended without
      // doubling quotes.
      sqlBuff.append(object.getGroupsForCommit());

      return (sqlBuff.toString());
    }

    private String  getSqlAddOSUserToDG(AsmSystemUser object)
    {   
        StringBuffer sqlBuff = new StringBuffer("ALTER DISKGROUP ");
        sqlBuff.append(getSqlDiskGroupName(object.getName()));
        sqlBuff.append(" ADD USER ");
        sqlBuff.append(getQuotedObjects(object.getOsUsers()));
        
        return(sqlBuff.toString());
    }
    
    private String  getSqlReplaceOSUserToDG(AsmSystemUser object)
    {
        StringBuffer sqlBuff = new StringBuffer("ALTER DISKGROUP ");
        sqlBuff.append(getSqlDiskGroupName(object.getName()));
        // Builds REPLACE USER 'old' WITH 'new', with both names quote-doubled.
        sqlBuff.append(" REPLACE USER '");
        sqlBuff.append(getSqlComplaintObject(object.getReplaceUser()));
        sqlBuff.append("'");
        sqlBuff.append(" WITH ");
        sqlBuff.append("'");
        sqlBuff.append(getSqlComplaintObject(object.getOsUserToReplaceWith()));
        sqlBuff.append("'");
        
        return (sqlBuff.toString());
    }
    private String  getSqlRemoveUserFromDG(AsmSystemUser object)
    {
        StringBuffer sqlBuff = new StringBuffer("ALTER DISKGROUP ");
        sqlBuff.append(getSqlDiskGroupName(object.getName()));
        sqlBuff.append(" DROP USER ");
        
        // Drops every currently selected user, rather than a difference against the original list.
        ArrayList users = object.getSelectedUsers();
        for(int i = 0; i< users.size(); i++)
        {
            if(i>0)
                sqlBuff.append(",");
            
            String user = (String)((DictionaryData)users.get(i)).selectValue(null, "text");
            sqlBuff.append("'" + getSqlComplaintObject(user) + "'");
        }
        
        return (sqlBuff.toString());
    }

    /**
     * Splits on commas, trims each piece and quotes it after a leading space, so "a, b" becomes "
     * 'a', 'b'". An empty middle piece, as in "a,,b", becomes '', and trailing commas are dropped
     * by split.
     */
    private String getQuotedObjects(String objects)
    {
        String [] objectArray = objects.split(",");
        StringBuffer qObjects = new StringBuffer();
        for(int i=0; i< objectArray.length; i++)
        {
            if( i > 0)
                qObjects.append(",");
                objectArray[i].trim();
                qObjects.append(" '" + getSqlComplaintObject(objectArray[i].trim()) + "'");
        }
        
        return qObjects.toString();
    }

    // accepts a diskgroup name only in the form of a SQL identifier,
    // either nonquoted or enclosed in double quotes
    private String getSqlDiskGroupName(String name)
    {
        // For example, DATA_1 and "my dg" pass, while 1DATA, an unquoted name with a space, or
        // null throw before any SQL is built.
        if (name != null &&
            (name.matches("[A-Za-z][A-Za-z0-9_$#]*") ||
             name.matches("\"[^\"]+\"")))
            return name;
        throw new IllegalArgumentException("Invalid diskgroup name: " + name);
    }

    // doubles every single quote so the value can sit inside a SQL string literal
    private String getSqlComplaintObject(String object)
    {
        if(object.indexOf("'") >= 0)
        {
            StringBuffer sqlObjects = new StringBuffer();
            // The -1 limit keeps trailing empty pieces so a final quote is kept: O'Brien' splits
            // into [O, Brien, ""] and is rebuilt as O''Brien''.
            String [] objectArray = object.split("'", -1);
            for(byte j=0; j< objectArray.length-1; j++)
            {
                sqlObjects.append(objectArray[j] + "''");
            }
            sqlObjects.append(objectArray[objectArray.length -1]);
            return sqlObjects.toString();
        }
        else
            return object;
    }
   
}
