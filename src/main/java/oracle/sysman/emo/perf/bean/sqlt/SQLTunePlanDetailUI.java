/*
 * Loads one SQL tuning plan from the tuning-plan and advisor-execution views and builds its rows
 * into a tree of SqlPlanStepEntity steps inside an ExecutionPlanUI. getPlanDetails binds the task,
 * object, plan hash, execution and a source label looked up from planId, then runs the query. It
 * hands the open ResultSet to getPlanSteps, which links each row to its parent and stores the root
 * in the rootStep field that getPlanRootStep returns. Target name and type are set by the
 * constructor and only read back through the getters.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.sql.SQLDetailUI;
import oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlan;
import oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlanUI;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;

public class SQLTunePlanDetailUI extends SQLDetailUI
 {
  /**
   * Both are kept only to be returned by getTargetName and getTargetType.
   */
  private String m_target  = null;
  private String m_type    = null;

  public SQLTunePlanDetailUI(String target, String type)
   {
    m_target = target;
    m_type   = type;
   }



  /**
   * Maps the planId passed to getPlanDetails onto the text stored in the plan's attribute column;
   * shared by all instances and filled once when the class loads.
   */
  private static final HashMap sourceList = new HashMap();
  static
  {
   sourceList.put("Cursor Cache", "Plan from cursor cache");
   sourceList.put("AWR", "Plan from workload repository");
   sourceList.put("STS", "Plan from SQL tuning set");
   sourceList.put("SPA", "Plan from SQL performance analyzer");
  }


  /**
   * Always returns a UI wrapper, even when the query fails or finds no rows; in those cases the
   * wrapped ExecutionPlan is null. Arguments are bound as :1 task, :2 object, :3 plan hash, :4
   * source label and :5 execution.
   */
  public ExecutionPlanUI getPlanDetails(EMConnection conn
                                       ,String taskId
                                       ,String objId
                                       ,String execId
                                       ,String planHashValue
                                       ,String planId)
  {
    ExecutionPlan execPlan = null;
    ResultSet rset = null;

    // NVL turns a missing cost, cardinality, bytes, CPU cost, IO cost or time into -1, so a SQL
    // NULL reaches the step as -1 instead of the 0 that getLong gives for NULL.
    String query = "SELECT id, parent_id, operation, options, nvl(cost, -1), nvl(cardinality, -1), " +
                   "OBJECT_OWNER, object_name, access_predicates ,OBJECT_TYPE,NVL(BYTES, -1),"+
                   "NVL(CPU_COST, -1), NVL(IO_COST,-1),NVL(TIME, -1)"+
                   "FROM dba_sqltune_plans p , dba_advisor_executions e"+
                   " WHERE p.task_id = :1 " +
                   " and p.OBJECT_ID=:2 and p.plan_hash_value = :3 and p.attribute=:4"+
                   " and p.task_id=e.task_id and e.execution_id=:5 "+
                   "and e.execution_name=p.EXECUTION_NAME"+
                   " ORDER BY id";

    PreparedStatement stmt = null;
    try
     {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, taskId);
      stmt.setString(2, objId);
      stmt.setString(3, planHashValue);

      // An unknown or null planId binds SQL NULL; since attribute = NULL is never true, the query
      // then returns no rows and the plan stays null.
      String sourceType = (String)sourceList.get(planId);
      if(sourceType == null)
       stmt.setNull(4, Types.VARCHAR);
      else
       stmt.setString(4, sourceType);

      stmt.setString(5,execId);

      rset = stmt.executeQuery();

      // This call makes the first row current, because getPlanSteps reads that row before it calls
      // next.
      if(rset.next())
       {
        SqlPlanStepEntity rootStep = getPlanSteps(rset);
        if(rootStep != null)
         {
          execPlan = new ExecutionPlan(planHashValue);
          execPlan.setExecutionPlanSteps(rootStep);
         }
       }
     }
    catch(Exception e)
     {
      e.printStackTrace();
     }
    finally
     {
      JDBCUtil.close(stmt, rset);
     }

    // getObjectURL returns null for every object, so no URL is supplied for any plan step.
    return new ExecutionPlanUI(this, execPlan)
     {
      protected String getObjectURL(String owner, String name, String operation,String currentUrl)
       {
        return null;
       }
     };
  }


    /**
     * Set only as a side effect of getPlanSteps and never reset, so it holds the root of the most
     * recent plan that had an id 0 row, or null before any such plan.
     */
    SqlPlanStepEntity rootStep = null;
    public SqlPlanStepEntity getPlanRootStep()
    {
      return rootStep;
    }

    /**
     * Reads from the current row to the end. It expects each step's parent to be read before the
     * step itself. A parent id that has not been stored yet gives null or an index error, and
     * getPlanDetails catches that error. The parents list is indexed by step id, with null fillers
     * for gaps.
     */
    private SqlPlanStepEntity getPlanSteps(ResultSet rset)
      throws Exception
    {
	// Keep track of parents
	SqlPlanStepEntity step = null;
	SqlPlanStepEntity parent;
	ArrayList         parents = new ArrayList(10);
	int               id, parentId;
        String operation = "";

	do
          {
            id        = rset.getInt(1);
            operation = rset.getString(3);

    	    if (id == 0) // Root
	      {
                step     = new SqlPlanStepEntity(null, id, operation);
                rootStep = step;
	      }
            else  // non-root
              {
                parentId = rset.getInt(2);
                // Link step with parent
                parent = (SqlPlanStepEntity)parents.get(parentId);
                step = new SqlPlanStepEntity(null, parent,id,operation);
              }
            step.setOptions(rset.getString(4));
            step.setCost(rset.getLong(5));
            step.setCardinality(rset.getLong(6));
            step.setObjectOwner(rset.getString(7));
            step.setObjectName(rset.getString(8));
            step.setAccessPredicates(rset.getString(9));
            step.setObjectType(rset.getString(10));
            step.setBytes(rset.getLong(11));
            step.setCpuCost(rset.getLong(12));
            step.setIoCost(rset.getLong(13));
            step.setTime(rset.getLong(14));
            // Example: after ids 0 and 1 the list has size 2; for id 3 the loop adds one null at
            // index 2, then the step lands at index 3, so list index stays equal to step id.
            int parentCount = parents.size();
            if (id < parentCount)
              {
                parents.set(id, step);
              }
            else // resize parents Array
              {
                while (parentCount++ < id)  {  parents.add(null); }
                parents.add(step);
              }
          } while (rset.next());

        return rootStep;
     }

    /**
     * Fixed context root, not taken from any request.
     */
    public String getContextPath()
    {
      return "/em";
    }


    public String getTargetName()
     {
      return m_target;
     }

    public String getTargetType()
     {
      return m_type;
     }
 }
