package oracle.sysman.emo.perf.bean.sql.plan;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 *  Base class for obtaining query plans as arrays of rows,
 *  each row an <code>ArrayList</code> of column values.
 */
abstract public class PlanFactory implements PlanConstants
{
   /**
    *  The expected size of a plan, in rows.
    */
   private static final int EXPECTED_PLANSIZE = 0x20;
   
   /**
    *  The plan rows, each formatted as an ArrayList of
    *  column values.
    */
   protected ArrayList[] m_planTableRows = null;


   /**
    *  Logger
    */
   protected Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.sql");

 
   /**
    *  A SELECT cursor to get the plan's rows.
    */
   protected PreparedStatement m_planSelectStmt = null;


   /**
    *  Default (protected) constructor.
    */
   protected PlanFactory()
   {}

   /**
    *  Returns the plan rows fetched by the last call to
    *  refreshExplainPlan, each an ArrayList of 30 column values.
    *  @return          the plan table contents
    */
   public ArrayList[] getExplainPlanContent()
   {
      return m_planTableRows;
   }
   
   /**
    *  Establishes the plan table, explains the statement, fetches
    *  the plan rows and finally undoes the explain.
    *
    *  @param det          the FeatureDeterminant instance
    *  @return             the plan row array
    *  @exception  Exception  reports any failure to obtain the plan
    */
   public final ArrayList[] refreshExplainPlan(FeatureDeterminant det)
      throws Exception
   {
      try
      {
         establishPlanTable(det);
         doExplainPlan(det);
         // Plan rows are replaced only on success; the finally block still undoes the explain when
         // any step fails.
         m_planTableRows = buildPlan(det.getConnection(), getPlanSelectCommand(det),
            getPlanSelectVariables());
         if (m_log.isEnabledFor(Log4jLevel.INFO))
         {
            m_log.info("Query plan fetched successfully.");
         }
      }
      finally
      {
         undoExplainPlan(det);
      }
      return m_planTableRows;
   }
   
   /**
    *  Establishes the plan table and fetches several plans at once.
    *
    *  @param det          the FeatureDeterminant instance
    *  @param  params            one String[] of parameters per plan
    *  @return             the plans, keyed by address, hash value
    *                      and child number
    *  @exception  Exception  reports any failure to obtain the plans
    */
   public final HashMap refreshExplainPlans(FeatureDeterminant det, 
      ArrayList params) throws Exception
   {
      HashMap plans = null;
      establishPlanTable(det);
      // Unlike refreshExplainPlan, no explain step is run and nothing is undone; the plans are
      // read as they are.
      plans = buildPlans(det.getConnection(), det.getPlansSelectCommand(params), params);
      if (m_log.isEnabledFor(Log4jLevel.INFO))
      {
         m_log.info("Query plan fetched successfully.");
      }
      return plans;
   }
   
   /**
    *  Runs the plan select command, binding the given variables in
    *  order, and returns one row per result row, each an ArrayList
    *  of the first 30 columns.
    *  @param  cxn               the current connection
    *  @param planSelectCommand  the query used to get a plan
    *  @param planSelectVariables  the data values to bind, or null
    *  @return                   the assembled plan rows
    *  @exception Exception  thrown if the plan has no rows or on
    *                        a database problem
    */
   final protected ArrayList[] buildPlan(
      Connection cxn,
      String planSelectCommand,
      String[] planSelectVariables)
      throws Exception
   {
      final ArrayList rows = new ArrayList(EXPECTED_PLANSIZE);
      // A cursor left from an earlier call would be reused, but the finally block below always
      // clears it, so in practice a new one is prepared each time.
      if (m_planSelectStmt == null)
      {
         SqlCollectionUtils.debugJdbc(planSelectCommand);
         m_planSelectStmt = cxn.prepareStatement(planSelectCommand);
         SqlCollectionUtils.infoJdbc("Query plan SELECT cursor opened.");
      }
      if (planSelectVariables != null)
      {
         m_planSelectStmt.clearParameters();
         for (int i = 0; i < planSelectVariables.length; i++)
         {
            SqlCollectionUtils.debugJdbc(
               ":" + (i + 1) + " - " + planSelectVariables[i]);
            m_planSelectStmt.setString(i + 1, planSelectVariables[i]);
         }
         SqlCollectionUtils.infoJdbc(
            "Query plan SELECT cursor variables bound.");
      }

      ResultSet result = null;
      try
      {
         result = m_planSelectStmt.executeQuery();
         SqlCollectionUtils.infoJdbc("Query plan SELECT issued.");
         // isBeforeFirst() is false for an empty result, so an empty plan is reported as an
         // exception instead of returning an empty array.
         if (result.isBeforeFirst() == false)
         {
            throw new Exception("This plan contains no rows!!!");
         }
         ArrayList row = null;
         while (result.next())
         {
            row = new ArrayList(30);
            // Every row holds exactly 30 values, so the query must return at least 30 columns,
            // with SQL NULL stored as null.
            for (int i = 1; i <= 30; i++)
            {
               row.add(result.getString(i));
            }
            rows.add(row);
         }
      }
      finally
      {
         JDBCUtil.close(m_planSelectStmt, result);
         m_planSelectStmt = null;
      }
      return (ArrayList[]) rows.toArray(new ArrayList[0]);
   }
   
   /**
    *  Runs the plans select command, binding three values per
    *  parameter set, and groups the result rows into plans keyed by
    *  "address_hashValue_childNumber", taken from columns 31 to 33.
    *  @param  cxn               the current connection
    *  @param plansSelectCommand the query used to get multiple plans
    *  @param params             one String[3] of bind values per plan
    *  @return                   the plans, keyed as described
    *  @exception Exception      thrown if there are no rows or on
    *                            a database problem
    */
   final protected HashMap buildPlans(
      Connection cxn,
      String plansSelectCommand,
      ArrayList params)
      throws Exception
   {
      final HashMap plans = new HashMap(); 
      SqlCollectionUtils.debugJdbc(plansSelectCommand);
      PreparedStatement plansSelectStmt = null;
      ResultSet result = null;

      try 
      {
         plansSelectStmt = cxn.prepareStatement(plansSelectCommand);
         SqlCollectionUtils.infoJdbc("Query plan SELECT cursor opened.");
         plansSelectStmt.clearParameters();
         String[] planTableParams;
         int index;
         int size = params.size();
         for (int i = 0; i < size; i++)
         {
            // Each parameter set uses three consecutive binds; set 0 fills binds 1 to 3 and set 2
            // fills binds 7 to 9.
            index = (i * 3) + 1;
            planTableParams = (String[]) params.get(i);
            plansSelectStmt.setString(index++, planTableParams[0]);
            plansSelectStmt.setString(index++, planTableParams[1]);
            plansSelectStmt.setString(index++, planTableParams[2]);
         }
         SqlCollectionUtils.infoJdbc(
               "Query plan SELECT cursor variables bound.");

         result = plansSelectStmt.executeQuery();
         SqlCollectionUtils.infoJdbc("Query plan SELECT issued.");
         // An empty result throws, so the caller never gets back an empty map.
         if (result.isBeforeFirst() == false)
         {
            throw new Exception("This plan contains no rows!!!");
         }
         
         ArrayList rows = new ArrayList(EXPECTED_PLANSIZE);
         ArrayList row = null;
         
         String existingAddr = null;
         String existingHashValue = null; 
         String existingChildNum = null;
         int i;
         StringBuffer keyBuf;
         String key;
         String addr;
         String hashValue;
         String childNum;
         while (result.next())
         {
            row = new ArrayList(30);
            for (i = 1; i <= 30; i++)
            {
               row.add(result.getString(i));
            }
            // After the loop i is 31, so columns 31, 32 and 33 hold the address, hash value and
            // child number.
            addr = result.getString(i++);
            if (addr == null)
            {
               // A null becomes "" so equals() below cannot throw; the key then holds an empty
               // part, as in "_123_0".
               addr = "";
            }
            hashValue = result.getString(i++);
            if (hashValue == null)
            {
               hashValue = "";
            }
            childNum = result.getString(i++);
            if (childNum == null)
            {
               childNum = "";
            }

            // All three are null only before the first row, so this branch opens the first plan.
            if ((existingAddr == null)
               && (existingHashValue == null)
               && (existingChildNum == null))
            {
               existingAddr = addr;
               existingHashValue = hashValue;
               existingChildNum = childNum;
               rows.add(row);
            }
            else
            {
               
               // row belongs to the same plan as the previous row
               if (addr.equals(existingAddr)
                  && hashValue.equals(existingHashValue)
                  && childNum.equals(existingChildNum))
               {
                  rows.add(row);
               }
               else
               {
                  // The finished plan is stored as, for example, "ADDR_12345_0" before its rows
                  // are replaced.
                  keyBuf = new StringBuffer(existingAddr);
                  keyBuf.append("_");
                  keyBuf.append(existingHashValue);
                  keyBuf.append("_");
                  keyBuf.append(existingChildNum);
                  key = keyBuf.toString();
                  plans.put(key, rows.toArray(new ArrayList[0]));
                  
                  // reset for next plan
                  existingAddr = addr;
                  existingHashValue = hashValue; 
                  existingChildNum = childNum;
                  rows = new ArrayList(EXPECTED_PLANSIZE);
                  rows.add(row);
               }
            }
            // Runs after every row, so the current plan is stored again each time and the last
            // plan is in the map once the loop ends.
            if (!rows.isEmpty())
            {
               keyBuf = new StringBuffer(existingAddr);
               keyBuf.append("_");
               keyBuf.append(existingHashValue);
               keyBuf.append("_");
               keyBuf.append(existingChildNum);
               key = keyBuf.toString();
               plans.put(key, rows.toArray(new ArrayList[0]));
            }
         }
      }
      finally
      {
         JDBCUtil.close(plansSelectStmt, result);
      }
      return plans;
   }


   /**
    *  Closes the retained plan SELECT cursor, if any.
    */
   public void dispose()
   {
      if (m_planSelectStmt != null)
      {
         try
         {
            m_planSelectStmt.close();
         }
         catch (SQLException se)
         {
            if (m_log.isEnabledFor(Log4jLevel.DEBUG))
            {
               m_log.debug(se);
            }
         }
         m_planSelectStmt = null;
         SqlCollectionUtils.infoJdbc("Query plan SELECT cursor closed.");
      }
   }

   /**
    *  Prepares the plan; by default it is already available and
    *  this only logs.
    *  @param  det  the FeatureDeterminant instance
    *  @exception  SQLException  reports any failure to prepare the plan
    */
   protected void doExplainPlan(FeatureDeterminant det)
      throws SQLException
   {
      if (m_log.isEnabledFor(Log4jLevel.INFO))
      {
         m_log.info("Query plan is available.");
      }
   }


   /**
    * Ensures a plan table is available; by default none is
    * required and this only logs.
    * @param det         the FeatureDeterminant instance
    * @exception  SQLException     thrown to complain about
    *                              database issue
    */
   protected void establishPlanTable(FeatureDeterminant det)
      throws SQLException
   {
      if (m_log.isEnabledFor(Log4jLevel.INFO))
      {
         m_log.info("Plan table is not required.");
      }
   }



   /**
    *  Returns the variables to bind into the plan select command.
    *  @return             the String[] with the bind values.
    */
   protected abstract String[] getPlanSelectVariables();


   /**
    * Returns the SELECT command needed to assemble the entire query
    * plan from whatever table is the repository.
    * @return                          sql select to use
    * @param det         the FeatureDeterminant instance
    */
   protected abstract String getPlanSelectCommand(FeatureDeterminant det);
   
   /**
    *  Undoes whatever doExplainPlan did; by default there is
    *  nothing to undo and this only logs.
    *  @param det         the FeatureDeterminant instance
    *  @exception  SQLException     thrown to complain about
    *                              database issue
    */
   protected void undoExplainPlan(FeatureDeterminant det)
      throws SQLException
   {
      if (m_log.isEnabledFor(Log4jLevel.INFO))
      {
         m_log.info("Query plan need not be undone.");
      }
   }
}
