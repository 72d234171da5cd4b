/*
 * Loads one refresh template's settings from the sys.dba_repcat_* catalog views into a
 * TemplateAttributes, using the attributes' name, passed through SQLCheckUtil.QualifiedSQLName, as
 * the bound template name. initialize runs six loaders in order: general info, authorized users,
 * available users, objects with their DDL text, parameters, then per-user parameter values.
 * initializeForView runs only the general, user and object loaders. The one order the code needs
 * is parameters before user values, because populateUserParamList walks the parameter list that
 * populateTemplateParameterList fills. Each loader closes its statement and result set in finally
 * and reports failures as AdminObjectException.
 */
package oracle.sysman.emo.dist.advRepl.tempadmin;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
  * Initializes template attributes from the replication catalog views.
  */
public class TemplateInitializer extends EMObjectInitializer
{
  /* Class Members */
  /** The log handler for this class */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");



  /**
    * Constructor
    */
  public TemplateInitializer(Locale locale)
  {
      setLocale(locale);
  }


  /**
    * method to initialize template object
    * @param Attributes object, Connection
    * @return none
    */
  public void initialize(Attributes attributes,EMConnection emConnection)
            throws AdminObjectException
  {

      System.out.println(" Inside initializer's initialize ........");

      // The cast fails with ClassCastException for any other Attributes type. Every loader below
      // changes this same object.
      TemplateAttributes tempAttributes = (TemplateAttributes)attributes;

      populateGeneralInfo(emConnection, tempAttributes);

      populateUserInfo(emConnection, tempAttributes);

      populateAvailableUserInfo(emConnection, tempAttributes);

      populateTemplateObjectsList(emConnection, tempAttributes);

      // Must stay before populateUserParamList, which reads the list built here. Run the other way
      // round, it would use whatever parameter list the object already held.
      populateTemplateParameterList(emConnection, tempAttributes);

      populateUserParamList(emConnection, tempAttributes);
  }


  /**
    * method to initialize template object for view
    * @param Attributes object, Connection
    * @return none
    */
  public void initializeForView(Attributes attributes,EMConnection emConnection)
            throws AdminObjectException
  {
      // The view path leaves the available-user, parameter and user-value lists as they already
      // were on the object.
      TemplateAttributes tempAttributes = (TemplateAttributes)attributes;

      populateGeneralInfo(emConnection, tempAttributes);

      populateUserInfo(emConnection, tempAttributes);

      populateTemplateObjectsList(emConnection, tempAttributes);

   }

 private void populateUserParamList(EMConnection emConnection, TemplateAttributes tempAttributes)
              throws AdminObjectException
   {
          // Declared outside the loop so the outer finally can reach the last statement and result
          // set. The inner finally closes each pass's pair.
          PreparedStatement stmt = null;
          ResultSet rs   = null;
          try{

              if(s_log.isDebugEnabled()) { s_log.debug("INITIALIZER: populate USER PARAM VALUE ParameterInfo() ??????????????????????? " + tempAttributes.getName() + " ......" + tempAttributes.getTemplateName()); }

              Vector templateParamList = tempAttributes.getParameterList();
              int     count      =  templateParamList.size();

              Vector userParamList = tempAttributes.getUserParamList();
              // Cleared in place, so anyone holding this Vector sees the new contents. Values for
              // all parameters go into this one list and no parameter name is stored per bean. For
              // example, two parameters with three users each give six beans, grouped in parameter
              // order.
              userParamList.clear();

              for(int i=0; i <count; i++)  {
                try  {
                     ParameterObject paramObj = (ParameterObject)templateParamList.elementAt(i);
                     String paramName = paramObj.getParameterName();

                     // Runs one query per parameter, so N parameters cost N round trips.
                     String querry = "select user_name, PARM_VALUE from sys.dba_repcat_user_parm_values where "+
                                   "refresh_template_name = ?"+
                                   " and parameter_name = ?";
                     stmt = emConnection.prepareStatement(querry);
                     // Binds SQLCheckUtil.QualifiedSQLName(name), as the other queries do.
                     stmt.setString(1, SQLCheckUtil.QualifiedSQLName(tempAttributes.getName()));
                     stmt.setString(2, paramName);

                     rs = stmt.executeQuery();
                     while(rs.next()) {
                             String userName = rs.getString(1);
                             String paramValue = rs.getString(2);

                             System.out.println("......................................................" + userName+"  .....  "+paramValue);

                             UserParamBean upb = new UserParamBean();
                             upb.setUserName(userName);
                             upb.setUserValue(paramValue);

                             userParamList.addElement(upb);
                      }


                    }
                  catch(SQLException ex)  {
                    if(s_log.isDebugEnabled()) { s_log.debug("TemplateInitializer::populateUserParamList: " + ex.toString()); }
                    // This is thrown inside the outer try, so the catch(Exception) below wraps it
                    // again. The final message then reads "Failed initialize Transformation
                    // SQLException: Failed initialize Transformation ...".
                    throw new AdminObjectException("SQLException: Failed initialize Transformation " + ex.getMessage());
                  }
                  finally  {
                         JDBCUtil.close(stmt, rs);
                  }
                 }
                 if(s_log.isDebugEnabled()) { s_log.debug("&&&&&&&<><><><><><><><><><>&&&&&&&" + userParamList); }
            }

         catch(Exception e) {
                 throw new AdminObjectException("Failed initialize Transformation " + e.getMessage());
            }
         finally {
                 JDBCUtil.close(stmt, rs);
            }
      }


 private void populateTemplateParameterList(EMConnection emConnection, TemplateAttributes tempAttributes)
               throws AdminObjectException
  {
	  PreparedStatement stmt = null;
	  ResultSet         result   = null;

           try {
         	     // Rows come back sorted by parameter_name. That order fixes the parameter list
         	     // and, in turn, the order in which user values are gathered.
         	     stmt =  emConnection.prepareStatement("select parameter_name, prompt_string, NVL(user_override, 'Y'),DEFAULT_PARM_VALUE from sys.dba_repcat_template_parms where refresh_template_name = ? order by parameter_name");
                     Vector templateParamList = tempAttributes.getParameterList();
                     // Cleared after the statement is prepared. If the query then fails, the list
                     // is left empty rather than holding the old entries.
                     templateParamList.clear();

                     stmt.setString(1, SQLCheckUtil.QualifiedSQLName(tempAttributes.getName()));
                     result  = stmt.executeQuery();

                     while (result.next()) {
                            ParameterObject paramObj = new ParameterObject();
                            paramObj.setParameterName(result.getString(1));
                            paramObj.setPromptString(result.getString(2));
                            paramObj.setDefaultParamValue(result.getString(4));

                            templateParamList.addElement(paramObj);
                    }
              }
           catch (SQLException e) {
                    throw new AdminObjectException("Failed initialize Transformation " + e.getMessage());
                 }
          finally {
                    JDBCUtil.close(stmt, result);
                 }
  }


  private void populateAvailableUserInfo(EMConnection emConnection, TemplateAttributes tempAttributes)
                 throws AdminObjectException
   {
	   PreparedStatement stmt = null;
	   ResultSet         result   = null;

            try {
                  // Available users are all database users except three fixed accounts, minus
                  // those already authorized for this template. MINUS returns distinct rows, and
                  // without ORDER BY their order is not fixed.
                  stmt = emConnection.prepareStatement("select username from sys.dba_users where username not in ('SYS', 'SYSTEM','AURORA$ORB$UNAUTHENTICATED') minus select user_name from sys.dba_repcat_user_authorizations where refresh_template_name = ? ");
                  stmt.setString(1, SQLCheckUtil.QualifiedSQLName(tempAttributes.getName()));
                  result  = stmt.executeQuery();
                  Vector vec = new Vector();
                   while (result.next()) {
                                vec.addElement(result.getString(1));
                         }
                    // Replaces the Vector instead of clearing it, unlike the parameter and object
                    // loaders. References to the old list keep the old contents, and a failed
                    // query leaves the previous list in place.
                    tempAttributes.setTemplateAvailableUsersList(vec);
              }
           catch (SQLException e)  {
                    throw new AdminObjectException("Failed initialize Transformation " + e.getMessage());
                  }
           finally {
                    JDBCUtil.close(stmt, result);
                  }
   }



   private void populateUserInfo(EMConnection emConnection, TemplateAttributes tempAttributes)
                    throws AdminObjectException
   {
	   PreparedStatement stmt = null;
	   ResultSet         result   = null;

            try {
                    // Sorted by user name.
                    stmt = emConnection.prepareStatement("select user_name from sys.dba_repcat_user_authorizations where refresh_template_name = ? order by user_name");
                    // A fresh Vector is installed only after every row is read, so a failure
                    // partway keeps the earlier user list.
                    Vector vec = new Vector();
                    stmt.setString(1, SQLCheckUtil.QualifiedSQLName(tempAttributes.getName()));
                    result  = stmt.executeQuery();
                    while (result.next()) {
                                 vec.addElement(result.getString(1));
                          }
                      tempAttributes.setTemplateUsersList(vec);
                }
            catch (SQLException e) {
                    throw new AdminObjectException("Failed initialize Transformation " + e.getMessage());
                   }
            finally {
                     JDBCUtil.close(stmt, result);
                    }
    }



  private void populateGeneralInfo(EMConnection emConnection, TemplateAttributes tempAttributes)
                     throws AdminObjectException
  {
	  PreparedStatement stmt = null;
	  ResultSet         result   = null;

          try
          {
                   // NVL turns a null public flag into 'N' and a null comment into a single space,
                   // so those two getters return non-null values for any matching row.
                   stmt = emConnection.prepareStatement("select t.owner, t.refresh_group_name, NVL(t.public_template, 'N'), NVL(t.template_comment, ' ') from "+
                                                               " sys.dba_repcat_refresh_templates t where t.refresh_template_name = ? ");

                   stmt.setString(1, SQLCheckUtil.QualifiedSQLName(tempAttributes.getName()));

                   result  = stmt.executeQuery();

                   // With no matching row none of the setters run and the fields keep their prior
                   // values, which are null on a new object. With several rows the last one wins.
                   while (result.next()) {
                            // Copies the unqualified name, not the qualified value bound above.
                            tempAttributes.setTemplateName(tempAttributes.getName());
                            tempAttributes.setTemplateOwner(result.getString(1));
                            tempAttributes.setTemplateRefreshGroup(result.getString(2));
                            tempAttributes.setTemplateIsPublic(result.getString(3));
                            tempAttributes.setTemplateComment(result.getString(4));
                            }
                    System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&" + tempAttributes.getTemplateIsPublic());
                  }

           catch(SQLException e) {
                    throw new AdminObjectException("Failed initialize Transformation " + e.getMessage());
                  }
           finally {
                   JDBCUtil.close(stmt, result);
                  }
    }



  private void populateTemplateObjectsList(EMConnection emConnection, TemplateAttributes tempAttributes)
                   throws AdminObjectException
  {

	  PreparedStatement stmt = null;
	  ResultSet         resultSet   = null;

          try  {

                  stmt = emConnection.prepareStatement("select object_name, object_type from sys.dba_repcat_template_objects where refresh_template_name = ? order by object_name");
                  Vector templateObjectList = tempAttributes.getObjectList();
                  templateObjectList.clear();

                  // The same qualified name is passed on to the DDL lookup, so both queries match
                  // on one template key.
                  stmt.setString(1, SQLCheckUtil.QualifiedSQLName(tempAttributes.getName()));
                  resultSet = stmt.executeQuery();
                  int rowNum=-1;

                  while (resultSet.next())  {
                           TemplateObject tempObject = new TemplateObject();
                           String objName = resultSet.getString(1);
                           String objType = resultSet.getString(2);
                           tempObject.setName(objName);
                           tempObject.setType(objType);
                           // Issues one further query per object. A SQLException from it is caught
                           // below and wrapped as AdminObjectException. Schema is never set here
                           // and stays null.
                           String ddlText = populateTemplateObjectsDDLText(emConnection, SQLCheckUtil.QualifiedSQLName(tempAttributes.getName()), objName, objType);
                           tempObject.setDDLText(ddlText);
                           templateObjectList.addElement(tempObject);
                }
           }
          catch(SQLException ex) {
                  throw new AdminObjectException("Failed initialize Transformation " + ex.getMessage());
                }
          finally {
                   JDBCUtil.close(stmt, resultSet);
                }

   }


   /**
    * Returns "" when any argument is null or empty, or when no row matches. With several rows the
    * last ddl_text wins. Failures leave as SQLException, for the caller to wrap.
    */
   private String populateTemplateObjectsDDLText(EMConnection emConnection, String templateName, String objectName, String type)
   throws SQLException
   {
	   PreparedStatement stmt = null;
	   ResultSet         resultSet   = null;
           String text="";

          try  {
                // For example, an empty templateName returns "" without preparing any statement,
                // so stmt and resultSet stay null.
                if(templateName != null && !templateName.equals("") && objectName != null && !objectName.equals("") && type!= null && !type.equals(""))
                {
                       String query = "select ddl_text from sys.dba_repcat_template_objects where refresh_template_name = ? and object_name = ? and object_type = ? ";
                       stmt = emConnection.prepareStatement(query);
                       stmt.setString(1,templateName);
                       stmt.setString(2,objectName);
                       stmt.setString(3,type);
                       resultSet = stmt.executeQuery();
                       while (resultSet.next())   {
                                text = resultSet.getString(1);
                        }
                   }

           }
        catch(SQLException ex)   {
                 // The caller prefixes again, so the message reaching the user reads "Failed
                 // initialize Transformation Failed initialize Transformation ...".
                 throw new SQLException("Failed initialize Transformation " + ex.getMessage());
           }

        finally {
                 JDBCUtil.close(stmt, resultSet);
              }
	  return text ;
   }


}
