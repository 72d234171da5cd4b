package oracle.sysman.emo.adm.security.dirobject;

import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

import org.apache.log4j.Category;

/**
 * <b>Purpose</b> : This class has methods to get the create/drop/edit SQLs
 * for Directory Objects.  It also generates any associated privileges SQLs.
 */
public class DirObjectSQLGenerator extends DBObjectSQLGenerator
{
   private Category cat = Category.getInstance("oracle.sysman.emo.adm.security.dirobject");

   private static DirObjectSQLGenerator instance;
   /** Constant used to represent Edit SQL operation. */
   private final short EDIT_SQL_OP = 0;
   /** Constant used to represent Create SQL operation. */
   private final short CREATE_SQL_OP = 1;
   /** Constant used to represent Drop SQL operation. */
   private final short DROP_SQL_OP = 2;

   private final short ONE_BINDING = 1;
   private final short TWO_BINDINGS = 2;

   /** Constant value representing Grant Read operation in the sqls array. */
   private final short GRANT_READ_INDEX = 0;
   /** Constant value representing Grant Write operation in the sqls array. */
   private final short GRANT_WRITE_INDEX = 1;
   /** Constant value representing Revoke Read operation in the sqls array. */
   private final short REVOKE_READ_INDEX = 2;
   /** Constant value representing Revoke Write operation in the sqls array. */
   private final short REVOKE_WRITE_INDEX = 3;

   public static DirObjectSQLGenerator getInstance()
   {
      if(instance == null)
         instance = new DirObjectSQLGenerator();
      return instance;
   }

   /**
    *  This method generates privilege SQL for the given DO Name.
    *  @param doAttrib - Dir Object Attributes.
    *  @return Via. a string, the Select SQL to fetch the read/write user's lists.
    */
   public String getPrivilegeSQL(DirObjectAttributes doAttrib, String userHotList)
   {
      String[] binding = new String[2];
      binding[0] = doubleChar(doAttrib.getDoName(), '\'');
      binding[1] = userHotList;
      return doSubs(DirObjectSQLList.GET_DIR_USER_FROM_TRG, binding);
   }


   /**
    * <b>Purpose:</b> Creates and returns a SQL statement to create the attributes associated with this object.
    * @param oAdminObj - Dir Object.
    * @return String The SQL statement to create the attributes associated with this object.
    */
   public String getCreateSQL( BaseAdminObject oAdminObj )
   {
      return( handleSQLs( oAdminObj, CREATE_SQL_OP, TWO_BINDINGS ) );
   }

   /**
    * <b>Purpose:</b> Returns Edit SQL for this object.
    * @param oAdminObj - Dir Object.
    * @return String The Edit SQL for the Dir Object.
    */
   public String getEditSQL(BaseAdminObject oAdminObj)
   {
      return( handleSQLs( oAdminObj, EDIT_SQL_OP, TWO_BINDINGS ) );
   }

   /**
    * <b>Purpose:</b> Creates and returns a SQL statement to drop the attributes associated with this object.
    * @param oDBObj - Dir Object.
    * @return String - SQL statement to drop the attributes associated with this object.
    */
   public String getDropSQL(DBObject oDBObj)
   {
      return( handleSQLs( oDBObj, DROP_SQL_OP, ONE_BINDING ) );
   }


   public Vector getDropSQLs(DBObject oDBObj)
   {
      Vector sqlCollection = new Vector (1);
      sqlCollection.add(getDropSQL(oDBObj));
      return sqlCollection;
   }

   /**
    * getEditSQLs()
    * For editing the Directory object privileges
    * Uesrs may be added and removed
    * and user access privileges
    * may also be changed.
    * @param oAdminObj
    */
   public Vector getEditSQLs( BaseAdminObject oAdminObj )
   {
      Vector stmts = new Vector(5);
      String editSql = getEditSQL(oAdminObj);
      if(editSql != null)
         stmts.addElement (editSql);
      processEditPrivilegeStatements(stmts, oAdminObj);
      return stmts;
   }

   /**
    * getCreateSQLs()
    * For creating the Directory object privileges
    * Uesrs may be added and removed
    * and user access privileges
    * may also be changed.
    * @param oAdminObj
    */
   public Vector getCreateSQLs(BaseAdminObject oAdminObj)
   {
      Vector stmts = new Vector(3);
      stmts.addElement( getCreateSQL(oAdminObj) );
      processCreatePrivilegeStatements(stmts, oAdminObj);
      return stmts;
   }

   /**
    * Generates the grant statements for the users of a new Directory object.
    */
   private void processCreatePrivilegeStatements(Vector stmts, BaseAdminObject oAdminObj)
   {
      StringBuffer[] buffers = new StringBuffer[2];
      buffers = initializedBuffer(buffers);
      DirObject dirObj = (DirObject)oAdminObj;
      DirObjectAttributes attrib = (DirObjectAttributes)dirObj.getCurrentAttributes();
      UserAccessList  list = attrib.getUserAccessList();
      if(list != null)
      {
         for(short i=0; i<list.size(); i++)
         {
            UserAccess data = (UserAccess)list.elementAt(i);
            // Master List contains ALL users with access
            checkAndSetStringBuffer(data, data.isReadAccess(), buffers[GRANT_READ_INDEX]);
            checkAndSetStringBuffer(data, data.isWriteAccess(), buffers[GRANT_WRITE_INDEX]);
         }
         setStatements(stmts, attrib.getDoName(), buffers, dirObj);
      }
   }

   /**
    * Generates statements corresponding to the edits of user
    * privileges for Directory objects
    */
   private void processEditPrivilegeStatements(Vector stmts, BaseAdminObject oAdminObj)
   {
      StringBuffer[] buffers = new StringBuffer[4];
      buffers = initializedBuffer(buffers);
      DirObject dirObj = (DirObject)oAdminObj;
      DirObjectAttributes attrib = (DirObjectAttributes)dirObj.getCurrentAttributes();
      DirObjectAttributes origAtt = (DirObjectAttributes)dirObj.getOriginalAttributes();
      UserAccessList  list = attrib.getUserAccessList();
      UserAccessList  origList = origAtt.getUserAccessList();
      List existingUsers = origAtt.getUserNamesSet();
      List currentUserNames = attrib.getUserNamesSet();
      UserAccess data;
      for(short i=0; i<list.size(); i++)
      {
         data = (UserAccess)list.elementAt(i);
         int existingUserIndex = existingUsers.indexOf(data.getUserName());
         if(existingUserIndex != -1)
         {
            UserAccess origData = (UserAccess)origList.elementAt(existingUserIndex);
            if(data.isReadAccess() != origData.isReadAccess())
               checkForGrantOrRevoke(data, data.isReadAccess(),
                                     origData.isReadAccess(),
                                     buffers[GRANT_READ_INDEX],
                                     buffers[REVOKE_READ_INDEX]);
            if(data.isWriteAccess() != origData.isWriteAccess())
               checkForGrantOrRevoke(data, data.isWriteAccess(),
                                     origData.isWriteAccess(),
                                     buffers[GRANT_WRITE_INDEX],
                                     buffers[REVOKE_WRITE_INDEX]);
         }
         else
         {
            // Means that the user has been added to the list
            checkAndSetStringBuffer(data, data.isReadAccess(), buffers[GRANT_READ_INDEX]);
            checkAndSetStringBuffer(data, data.isWriteAccess(), buffers[GRANT_WRITE_INDEX]);
         }
      } // end of outer for
      for(short i=0; i<origList.size(); i++)
      {
         data = (UserAccess)origList.elementAt(i);
         int existingUserIndex = currentUserNames.indexOf(data.getUserName());
         if(existingUserIndex == -1)
         {
            //Meaning that that user has been removed from list
            checkAndSetStringBuffer(data, data.isReadAccess(), buffers[REVOKE_READ_INDEX]);
            checkAndSetStringBuffer(data, data.isWriteAccess(), buffers[REVOKE_WRITE_INDEX]);
         }
      }
      setStatements(stmts, attrib.getDoName(), buffers, dirObj);
   }

   private StringBuffer[] initializedBuffer(StringBuffer[] buffers)
   {
      for(short j=0; j<buffers.length; j++)
         buffers[j] = new StringBuffer();
      return buffers;
   }

   private void checkForGrantOrRevoke(UserAccess data, boolean currPriv, boolean origPriv, StringBuffer grantBuffer, StringBuffer revokeBuffer)
   {
      if(origPriv)
         checkAndSetStringBuffer(data, true, revokeBuffer);
      else
         checkAndSetStringBuffer(data, true, grantBuffer);
   }

   private void setStatements(Vector stmts, String dirName, StringBuffer[] buffers, DirObject dirObj)
   {
      String[] binding = new String[1];
      binding[0] = doubleChar(dirName, '"');
      String sqlStmt = "";
      String[] sqlList = new String[4];
      sqlList[GRANT_READ_INDEX] = DirObjectSQLList.GRANT_READ_PRIV;
      sqlList[GRANT_WRITE_INDEX] = DirObjectSQLList.GRANT_WRITE_PRIV;
      sqlList[REVOKE_READ_INDEX] = DirObjectSQLList.REVOKE_READ_PRIV;
      sqlList[REVOKE_WRITE_INDEX] = DirObjectSQLList.REVOKE_WRITE_PRIV;
      for(short i=0; i<buffers.length; i++)
      {
         if(buffers[i] != null && buffers[i].length() > 0)
         {
            if(!dirObj.getEMConnection().isVersionEqualOrHigher("9.0") && (i==GRANT_READ_INDEX || i==GRANT_WRITE_INDEX))
            {
               sqlStmt = doSubs(sqlList[i], binding) + buffers[i].toString() + " " + "WITH GRANT OPTION";
               stmts.addElement(sqlStmt);
            }
            else
            {
               sqlStmt = doSubs(sqlList[i], binding) + buffers[i].toString();
               stmts.addElement(sqlStmt);
            }
         }
      }
   }

   /**
    * Appends the quoted user name to the comma-separated list when the flag is set.
    */
   private void checkAndSetStringBuffer(UserAccess data, boolean flag, StringBuffer buffer)
   {
      if(flag)
      {
         if(buffer != null && buffer.length()>0)
            buffer.append(",");
         if(buffer == null)
            buffer = new StringBuffer();
         buffer.append("\""+doubleChar(data.getUserName(), '"')+"\"");
      }

   }

   /**
    * Doubles every occurrence of the given quote character so the value
    * can be placed inside a literal or identifier quoted with that character.
    */
   private static String doubleChar(String s, char quote)
   {
      if (s == null)
         return null;
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++)
      {
         char ch = s.charAt(i);
         sb.append(ch);
         if (ch == quote)
            sb.append(quote);
      }
      return sb.toString();
   }

   private DirObjectSQLGenerator()
   {
   }

   private String setOrMassageStringParameter( String s )
   {
      if (s != null)
       return( s );

      s = "";
      return( s );
   }

   /**
    * <b>Purpose:</b> Returns one of the SQL statments based on the input parameter.
    * @param oAdminObj BaseAdminObject - Dir Object
    * @param operationFlag short - int to indicate which SQL operation/statement to return.
    */
   private String handleSQLs( BaseAdminObject oAdminObj, short operationFlag, short cBindings )
   {
      DirObject dirObj = (DirObject)oAdminObj;
      String[] bindings = new String[cBindings];
      String sqlStmt = null;
      DirObjectAttributes currentAttributes = (DirObjectAttributes) dirObj.getCurrentAttributes();
      if ( currentAttributes != null )
      {
         switch( cBindings )
         {
            case TWO_BINDINGS:
               bindings[1] = doubleChar( setOrMassageStringParameter( currentAttributes.getDoPath() ), '\'' );
            case ONE_BINDING:
               bindings[0] = doubleChar( setOrMassageStringParameter( currentAttributes.getDoName() ), '"' );
            break;
         }
         switch(operationFlag)
         {
            case EDIT_SQL_OP:
               boolean changed = checkIfDataChangedInGeneralPage(currentAttributes, (DirObjectAttributes)dirObj.getOriginalAttributes());
               if(changed)
                  return doSubs(DirObjectSQLList.EDIT_DIR, bindings); // 0=name,1=path
               else return null;
            case CREATE_SQL_OP:
               return doSubs(DirObjectSQLList.CREATE_DIR, bindings);
            case DROP_SQL_OP:
               return doSubs(DirObjectSQLList.DROP_DIR, bindings);
         }
      }
      return null;
   } //handleSQLs()



   /**
    * For checking if user has changed the data in the general page
    * @param currentAttributes
    * @param originalAttributes
    */
   private boolean checkIfDataChangedInGeneralPage(DirObjectAttributes currentAttributes, DirObjectAttributes originalAttributes)
   {
      if(currentAttributes.getDoName().equals(originalAttributes.getDoName()) &&
         currentAttributes.getDoPath().equals(originalAttributes.getDoPath()))
            return false;
      else return true;
   }
} //  class DirObjectSQLGenerator
