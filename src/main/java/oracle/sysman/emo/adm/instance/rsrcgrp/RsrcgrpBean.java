/*
 * Holds the state of one resource consumer group being created or edited and turns that state into
 * database work. initialize loads the database roles and the available users into the group
 * attributes held by the current RsrcgrpAttributes, sorted for display; the wizard accessors read
 * and write those vectors, and the user tables come from table beans set from outside. commit runs
 * the generator's create or edit statements. onCommitError resets the pending area and, during a
 * create, drops the group if it already reached the database. Other helpers answer lookups such as
 * parent plans, existing group names and the database version.
 */
package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.RsrcGroupMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLVecHelper;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;

public class RsrcgrpBean extends DBObject
{
   private RsrcgrpSQLGenerator   m_rsrcgrpSQLGenerator = null;
   private RsrcgrpGroupBean      m_rsrcgrpGroupBean = null;
   private SQLVecHelper          m_sqlHelper = new SQLVecHelper();
   private RsrcgrpGroupAttributes m_currentGroupAttributes = null;
   private RsrcgrpSelUsersTableBean m_selUsersTableBean = null;
   private RsrcgrpAvailUsersTableBean m_availUsersTableBean = null;
   private String m_originParam = null;

   public RsrcgrpBean()
   {
      // Build default Attributes
      setCurrentAttributes(new RsrcgrpAttributes());

     // Both start as new objects, so the current and original attributes are separate until
     // initialization fills them.
     setOriginalAttributes(new RsrcgrpAttributes());
   }

   public void initializeAll() throws AdminObjectException
   {
      // A group being created has no database state to load, so nothing is read in that case.
      if (! isCreating())
      {
         initialize();
         RsrcgrpGroupBean rsrcgrpGroupBean = getRsrcgrpGroupBean();
         rsrcgrpGroupBean.initialize();
      }
   }

   public void initialize()  throws AdminObjectException
   {
   EMConnection conn;

      super.initialize();

      conn = getEMConnection();
      // The helper is given the connection before any of the queries below run.
      m_sqlHelper.setEMConnection(conn);


      RsrcgrpGroupAttributes groupAttr = refreshCurrentGroupAttributes();

      // Roles are loaded before reconcileRoles so that it works against the full list of database
      // roles.
      refreshAvailRoles(groupAttr);

      groupAttr.reconcileRoles();

      refreshAvailUsers(groupAttr,conn);


   }


   public void onCommitError ()
   {
      SQLHelper sqlHelper = new SQLHelper(getEMConnection());


      // reset the pending area
      String sql
       = "BEGIN\n dbms_resource_manager.clear_pending_area();\n dbms_resource_manager.create_pending_area();\n dbms_resource_manager.submit_pending_area();\n END;";
      // The clear, create and submit sequence discards whatever the failed commit left pending and
      // submits an empty area; it runs for edits as well as creates.
      sqlHelper.execute(sql, null);

      if (isCreating() )
      {

         // if it is a create, delete the group if it was already created
         RsrcgrpGroupBean groupBean = getRsrcgrpGroupBean();

         if (null != groupBean)
         {
            String name = groupBean.getGroupName();

            if (null != name && 0 != name.length())
            {
               Vector groupNames = getGroupNames();

               // Only a group already listed among the non-pending consumer groups is deleted; if
               // the create failed before the group was made, nothing more runs.
               if (null != groupNames && 0 !=groupNames.size()
                                      && -1 != groupNames.indexOf(name))
               {
                  //the group name exists, delete it

                  EMConnection connection = getEMConnection();

                  Vector args = new Vector();
                  args.addElement(name);

                   sqlHelper = new SQLHelper(connection);

                  sql
                   = "BEGIN\n dbms_resource_manager.clear_pending_area();\n dbms_resource_manager.create_pending_area();\n dbms_resource_manager.delete_consumer_group( consumer_group=> ? );\n dbms_resource_manager.submit_pending_area();\n END;";
                  sqlHelper.execute(sql, args);
               }
            }
         }
       
      }


      return;
   }

   public String getString(String MsgID)
   {
      return getBundle().getString(MsgID);
   }

   private ResourceBundle getBundle()
   {
     ResourceBundle rb = null;

     rb = ResourceBundle.getBundle(
               RsrcGroupMsg.class.getName(),
               getLocale());

     return rb;
   }

   private RsrcgrpGroupAttributes refreshCurrentGroupAttributes()
   {
   RsrcgrpAttributes rsrcgrpAttributes =
                   (RsrcgrpAttributes)getCurrentAttributes();

      m_currentGroupAttributes = rsrcgrpAttributes.m_rsrcgrpGroupAttributes;

      // When the attributes carry no group attributes yet, a new empty object is used; it is kept
      // only in m_currentGroupAttributes and is not stored back into the RsrcgrpAttributes.
      if (null == m_currentGroupAttributes)
         m_currentGroupAttributes = new RsrcgrpGroupAttributes();

      return m_currentGroupAttributes;
   }


   public RsrcgrpGroupBean getRsrcgrpGroupBean()
   {

      if (null == m_rsrcgrpGroupBean)
      {
         m_rsrcgrpGroupBean = new RsrcgrpGroupBean();
         //pass along initialization data
         m_rsrcgrpGroupBean.setup(this);


         //if creating
         if ( m_rsrcgrpGroupBean.isCreating() )
         {
            setName("");
            m_rsrcgrpGroupBean.setGroupName(getName());
         }
      }

     return m_rsrcgrpGroupBean;
   }

   public EMObjectSQLGenerator getSQLGenerator()
   {
      String dbVersion = null;

      if (null == m_rsrcgrpSQLGenerator)
         m_rsrcgrpSQLGenerator = RsrcgrpSQLGenerator.getInstance();

      return m_rsrcgrpSQLGenerator;
   }

   public EMObjectInitializer getInitializer()
   {
      EMObjectInitializer initializer  = null;
   int  iniType = getInitializationType();

      // Only initialization type 0 has an initializer; any other type yields null.
      if (0 == iniType)
         initializer = DBRsrcgrpInitializer.getInstance();

      return(initializer);
   }

  /*****************************************************
   * Wizard interface
   * ****************************************************
   */


   public Vector getAvailUsers()
   {
      // Refreshing first picks up the group attributes of whatever current attributes are set at
      // this moment.
      refreshCurrentGroupAttributes();

      RsrcgrpAttributes attr = (RsrcgrpAttributes)getCurrentAttributes();
      
      return m_currentGroupAttributes.availUsers;
   }


   public void setAvailUsers( Vector availUsers)
   {
      refreshCurrentGroupAttributes();

      RsrcgrpAttributes attr = (RsrcgrpAttributes)getCurrentAttributes();
      
      m_currentGroupAttributes.availUsers = availUsers;
   }

   public Vector getAvailRoles()
   {
      refreshCurrentGroupAttributes();

      return m_currentGroupAttributes.availRoles;
   }

   public void setAvailRoles( Vector availRoles)
   {
      refreshCurrentGroupAttributes();

      m_currentGroupAttributes.availRoles = availRoles;
   }

   public String getRsrcgrpName()
   {
      return getName();
   }

   public void setRsrcgrpName(String rsrcgrpName)
   {
      setName(rsrcgrpName);
   }

   private void  refreshAvailRoles(RsrcgrpGroupAttributes attr)
   {
         // retrieve all roles of the database
         String sql
         = new String("SELECT role FROM sys.dba_roles ");

         attr.availRoles = (Vector) m_sqlHelper.executeQuery( sql, null);
         // The sort ignores case, so for example 'connect' and 'DBA' come out as connect, DBA
         // rather than DBA, connect.
         Collections.sort ( attr.availRoles, String.CASE_INSENSITIVE_ORDER);

     return;
   }

   private void refreshAvailUsers( RsrcgrpGroupAttributes attr, EMConnection conn)
   {
      RsrcgrpSQLAvailUserHelper sqlHelper =
                        new RsrcgrpSQLAvailUserHelper(conn);

      attr.availUsers
         = (Vector) sqlHelper.executeQuery( null );

      //sort
      StringComparator comparator
         = new StringComparator (
                  RsrcgrpAvailUsersTableDataSource.USER_COL);

      // The comparator uses the same index as the available-users table's user column, so the list
      // starts out in user-name order.
      Collections.sort( attr.availUsers, comparator);

      // This is called after sorting, so it sees the list in its final order.
      attr. refreshOrigUsers();

      return;
   }

   public Vector getParentPlans()
   {
   String groupName = getName();

      // Without a name no query runs and null is returned.
      if ( null != groupName && 0 != groupName.length() )
      {
         Vector args = new Vector();
         args.addElement(groupName);


         EMConnection conn = getEMConnection();
         m_sqlHelper.setEMConnection(conn);

         // retrieve the plans that have a directive for this group
         String sql
           = "SELECT plan FROM sys.dba_rsrc_plan_directives WHERE " +
             "group_or_subplan = ? " +
             "AND (status <> 'PENDING' OR status IS NULL)";

         // Directives still in PENDING status are ignored, so only submitted plans count as
         // referencing the group.
         return (Vector) m_sqlHelper.executeQuery(sql, args);
      }

      return null;
   }

   public Vector getGroupNames()
   {
     EMConnection conn = getEMConnection();

     m_sqlHelper.setEMConnection(conn);

     // consumer groups in PENDING status are filtered out
     String sql
       = "SELECT consumer_group FROM sys.dba_rsrc_consumer_groups WHERE "
         + "(status <> 'PENDING' OR status IS NULL)";

       return (Vector)m_sqlHelper.executeQuery( sql, null);
   }

   public String getUpperCaseFromDBLocale(String s)
   {
       String upper_s = "";

       EMConnection conn = getEMConnection();

       m_sqlHelper.setEMConnection(conn);

       String sql
         =     "SELECT nls_upper( ? ) FROM dual ";


       Vector args = new Vector();
       args.addElement(s);

       Vector results = (Vector) m_sqlHelper.executeQuery( sql, args );

       // If the query returns no row, the initial empty result is returned unchanged.
       if (null != results && !results.isEmpty())
          upper_s = (String) results.firstElement();

       return upper_s;
   }

   //delegate to table bean

   public void setUserTableBean(RsrcgrpSelUsersTableBean bean )
   {
      m_selUsersTableBean = bean;
   }

   public RsrcgrpSelUsersTableUIDataSource getUserTable()
   {
      RsrcgrpSelUsersTableUIDataSource usersTable = null;

      // Null until setUserTableBean has been called.
      if (null != m_selUsersTableBean)
         usersTable = m_selUsersTableBean.getUserTable();
   
      return usersTable;
   }

   public RsrcgrpSelUsersTableUIDataSource getUserViewTable()
   {
      RsrcgrpSelUsersTableUIDataSource usersTable = null;

      if (null != m_selUsersTableBean)
         usersTable = m_selUsersTableBean.getUserViewTable();
   
      return usersTable;
   }

   public void setAvailUserTableBean(RsrcgrpAvailUsersTableBean bean )
   {
      m_availUsersTableBean = bean;
   }


   public RsrcgrpAvailUsersTableUIDataSource getAvailUserTable()
   {
      RsrcgrpAvailUsersTableUIDataSource usersTable = null;

      if (null != m_availUsersTableBean)
         usersTable = m_availUsersTableBean.getAvailUserTable();

      return usersTable;
   }

   /* 
    * Validation interfaces
    */


   public boolean validateDelete( String groupName, Hashtable errors )
   {
      boolean valid = true;

      setRsrcgrpName(groupName);

      // Get the current attributes of group

      RsrcgrpGroupAttributes groupAttr = refreshCurrentGroupAttributes();

      // mandatory groups cannot be deleted
      // retrieve the group summary attributes. in particular the mandatory property

      RsrcgrpGroupBean rsrcgrpGroupBean = getRsrcgrpGroupBean();

      try
      {
         // An initialization failure is reported as an error, since the mandatory property is
         // then unknown.
         rsrcgrpGroupBean.initialize();
      }
      catch (AdminObjectException e)
      {
         // String.valueOf turns a missing message into the text "null", since a Hashtable cannot
         // store a null value.
         errors.put ( getString("CONSUMER_GROUP"), String.valueOf(e.getMessage()) );
         return false;
      }

      if ( groupAttr.mandatory )
      {
         valid = false;
         errors.put ( getString("CONSUMER_GROUP"),
                      getString("MANDATORY_GROUP_DELETE_ERROR") ); 
      }

      return valid;
   }

   public void setOriginParam(String originParam)
   {
      m_originParam = originParam;

      return;
   }

   public String getOriginParam()
   {
      return (m_originParam);
   }


   // the group name is required in the UI only when creating

   public String getGroupNameRequired()
   {
      String required = "false";

      if (isCreating())
         required = "uiOnly";

      return required;
   }

   public String getGroupNameStyleClass()
   {
      String styleClass = "OraDataText";

      if (isCreating())
         styleClass = "OraFieldText";

      return styleClass;
   }

   public boolean getNotCreating()
   {
      return !isCreating();
   }


   public boolean getDbVersionPre10()
   {
     boolean    gteV10;
     EMConnection conn = getEMConnection();

         // Example: a 9.2 database is not 10.0.0 or higher, so this returns true; a 10.2 database
         // returns false.
         gteV10 = conn.isVersionEqualOrHigher("10.0.0");

      return !gteV10;
   }



   public void commit() throws AdminObjectException
   {
      try
      {
      Vector stmts = null;

         // When the bean is neither editing nor creating, stmts stays null and the loop below does
         // nothing.
         if ( isEditing())
            stmts = getEditSQLs();
         else if ( isCreating() )
            stmts = getCreateSQLs();


         boolean noStmts = true;
         for (int i = 0; stmts != null && i < stmts.size(); i++)
         {
            HashMap stmt = (HashMap) stmts.elementAt(i);
            // Empty statement maps are skipped, so a list holding only empty maps counts as no
            // change.
            if (null != stmt && 0 != stmt.size())
            {
               noStmts = false;
               SQLHelper.executeDDL(getEMConnection(), stmt);
            }
         }

         // When nothing was executed, the commit ends with an AdminObjectInfoException carrying
         // RESTORED_ORIGINAL. That exception is not a SQLException, so the catch below lets it
         // pass, and the original attributes are not replaced.
         if (noStmts)
         {
            String objectNotChanged;
            ResourceBundle rb = getBundle(DBObjectMsg.class.getName());

            // no statements returned
            objectNotChanged = rb.getString("RESTORED_ORIGINAL");
            throw new AdminObjectInfoException(objectNotChanged);

         }

         // Reached only when at least one statement ran without error.
         setOriginalAttributes((RsrcgrpAttributes)getCurrentAttributes().clone());
      }
      catch (SQLException e)
      {
      MessageFormat fmt = new MessageFormat(getBundle(DBObjectMsg.class.getName()).getString("FAILED_TO_COMMIT"));
         Object[] args = new Object[]{e.getMessage()};
         // The database error text is placed into the FAILED_TO_COMMIT message, and the result
         // passes through SqlUtil.cleanORAErrors before it is thrown.
         throw new AdminObjectException(SqlUtil.cleanORAErrors(fmt.format(args), getLocale()));
      }
   }

  private ResourceBundle getBundle(String className)
  {
    ResourceBundle rb = null;

    rb = ResourceBundle.getBundle(
              className,
              getLocale());

    return rb;
  }


   public void remove() throws AdminObjectException
   {
   // The drop statements are built before the try, so a failure while building them is not turned
   // into the remove-failed message.
   Vector stmts = ((DBObjectSQLGenerator)getSQLGenerator()).getDropSQLs(this);
     
      try
      {
         for (int i = 0; stmts != null && i < stmts.size(); i++)
         {
         HashMap stmt = (HashMap) stmts.elementAt(i);
         if (null != stmt && 0 != stmt.size())
            SQLHelper.executeDDL(getEMConnection(), stmt);
         }
      }
      catch (SQLException e2)
      {
         throw new AdminObjectException(SqlUtil.cleanORAErrors("Failed to remove the table: " + e2.getMessage(), getLocale()));
      }
   }


   public Vector getSqlList()
   {

   Vector sqlVector = null,
          sqlWithBind = null;

      // Any state other than creating gets the edit statements, including viewing.
      sqlVector = isCreating() ? getCreateSQLs() : getEditSQLs();

      sqlWithBind = SQLVecHelper.getSqlListWithBindingValues(sqlVector);

      return sqlWithBind;

   }


   public Vector getDefinitionSQLs() throws AdminObjectException
   {
      if( isEditing())
      {
         // An edited group is reinitialized first, and then create statements are generated for
         // the bean as a whole.
         initializeAll();
      }

      Vector sqlWithBind = getSQLGenerator().getCreateSQLs(this);

      return SQLVecHelper.getSqlListWithBindingValues(sqlWithBind);
   }
 
} //RsrcgrpBean
