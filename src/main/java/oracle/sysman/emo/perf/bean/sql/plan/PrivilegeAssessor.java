package oracle.sysman.emo.perf.bean.sql.plan;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
*  Determines which privileges the connected user has, and vetoes
*  features that depend on missing ones.
*/
class PrivilegeAssessor 
 implements FeatureVetoer, PlanConstants 
{

   /**
    *  Whether the user can read DBA_ views.  This determines
    *  which data dictionary views are selected from.
    */
   private boolean m_dbaAccess = true;
   
   /**
    *  Whether the user can read V$ views.
    */
   private boolean m_v$Access = true;
   
   /**
    *  Can the plan table be used by this session?
    */
   private boolean m_planTableAccess = true;
   
   /**
    *  The plan table name.
    */
   private String m_planTableName = "PLAN_TABLE";
   
   /**
    *  The plan table's schema.
    */
   private String m_planTableSchema = "";
   
   /**
    *  Private default constructor.
    */
   private PrivilegeAssessor()  
   {
   }   
   
   /**
    *  Checks DBA and V$ access and determines the plan table schema
    *  as the current user.
    *  @param  cxn                 the current JDBC connection
    *  @exception  SQLException    reports a fatal operation outcome
    */
   PrivilegeAssessor(Connection cxn)
      throws SQLException 
   {
      // These run before the USER query; missing DBA_OBJECTS or v$sql access clears the
      // matching flag rather than failing construction.
      checkDBAAccess(cxn);
      checkV$Access(cxn); 
      
      Statement statement = null;
      ResultSet result = null;
      try 
      {
         statement = cxn.createStatement();
         result = statement.executeQuery("SELECT USER FROM dual");
         // The SELECT USER result is used as the schema as it comes back; only the fallback user
         // name is upper-cased to match dictionary names.
         if (result.next())
         {
            m_planTableSchema = result.getString(1);
         }
         else 
         {
            m_planTableSchema = cxn.getMetaData().getUserName().toUpperCase();   
         }
      }
      finally 
      {
         // The nested finally closes the statement even when closing the result set throws.
         try
         {
           if (result != null)
           {
              result.close();
           }
         }
         finally 
         {
           if (statement != null) 
           {
              statement.close();
           }
        }
      }
   }

   /**
    *  Accessor indicating whether this user has DBA access.
    *  @return  m_dbaAccess  whether
    */
   boolean hasDBAAccess() {return m_dbaAccess;}
   
   /**
    *  Accessor indicating whether this user has V$ access.
    *  @return  m_v$Access  whether
    */
   boolean hasV$Access() {return m_v$Access;}
   
   /**
    *  Accessor indicating whether the plan table can be used.
    *  @return  m_planTableAccess  whether
    */
   boolean hasPlanTableAccess() {return m_planTableAccess;}
   
   /**
    *  Sets whether the plan table can be used.
    *  @param  access   whether the plan table can be used
    */
   void canAccessPlanTable(boolean access) {m_planTableAccess = access;}
   
   /**
    *  Returns the PLAN_TABLE user's name.
    *  @return  m_planTableSchema  the plan table Schema
    */
   String getPlanTableSchema() {return m_planTableSchema;}
   
   /**
    *  Stores the PLAN_TABLE user's name.
    *  @param  planTableSchema  the plan table Schema
    */
   void setPlanTableSchema(String planTableSchema) 
   {
      m_planTableSchema = planTableSchema;
   }
   
   /**
    *  Returns the PLAN_TABLE name.
    *  @return   m_planTableName  the plan table name
    */
   String getPlanTableName() {return m_planTableName;}
   
   /**
    *  Stores the PLAN_TABLE name for the current session.
    *  @param  planTableName  the plan table name
    */
   void setPlanTableName(String planTableName) 
   {
      m_planTableName = planTableName;
   }
   
   /**
    *  Retrieves this session plan_table Schema/name combination.
    *  @return  the complete plan table name
    */
   String getPlanTable() 
   {
      // For example "SCOTT.PLAN_TABLE"; with an empty schema it becomes ".PLAN_TABLE".
      return m_planTableSchema + "." + m_planTableName;
   }
   
   /**
    *  Returns either ALL or DBA_TAB_COLUMNS, depending on access 
    *  privileges for this user.
    *  @return   m_dbaAccess ? DBA_TAB_COLUMNS : ALL_TAB_COLUMNS
    */
   String getTabColumnsTable() 
   {
      return m_dbaAccess ? "DBA_TAB_COLUMNS" : "ALL_TAB_COLUMNS";
   }
      
   /**
    * Determines whether DBA access is enabled for this user.
    * @param cxn   the JDBC connection to query
    * @exception SQLException on access failure of any sort
    */
   private void checkDBAAccess(Connection cxn )
      throws SQLException
   {
      Statement stmt = null;
      ResultSet result = null;
      try 
      {
         stmt = cxn.createStatement();
         result = stmt.executeQuery("SELECT 1 FROM DBA_OBJECTS WHERE ROWNUM = 1");
         // DBA access means at least one row came back; an error from the query is
         // turned into false.
         m_dbaAccess = result.next();
      }
      catch (SQLException e)
      {
         m_dbaAccess = false;
      }
      finally 
      {
         try
         {
           if (result != null)
           {
              result.close();
           }
         }
         finally
         {
           if (stmt != null)
           {
              stmt.close();
           }
        }
     }   
   }
   
   /**
    * Determines whether V$ access is enabled for this user.
    * @param cxn   the JDBC connection to query
    * @exception SQLException on access failure of any sort
    */
   private void checkV$Access(Connection cxn )
      throws SQLException
   {
      Statement stmt = null;
      ResultSet result = null;
      try 
      {
         stmt = cxn.createStatement();
         result = stmt.executeQuery("SELECT 1 FROM v$sql WHERE ROWNUM = 1");
         m_v$Access = result.next();
      }
      catch (SQLException e)
      {
         m_v$Access = false;
      }
      finally 
      {
         try
         {
           if (result != null)
           {
              result.close();
           }
         }
         finally
         {
           if (stmt != null)
           {
              stmt.close();
           }
        }
     }   
   }

   /**
    *  Determines whether the feature is "vetoed", i.e., NOT
    *  SUPPORTED, based on the connected user's privileges.
    *  @param  theFeature   the feature to be veto-checked
    *  @return              true if that feature is not available
    */
   @Override
   public boolean vetoFeature(VetoableFeature theFeature) 
   {
      // Features not listed are allowed; only id 6 depends on V$ access.
      boolean veto = false;
      switch (theFeature.getId())
      {
         // feature that needs V$ access
         case 6:
            veto = !m_v$Access;
         break;
         default:
         break;
      }      
      return veto;
   }
}
