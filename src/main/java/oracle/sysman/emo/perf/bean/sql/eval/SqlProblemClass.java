package oracle.sysman.emo.perf.bean.sql.eval;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;

import org.apache.log4j.Category;

/** The SqlProblemClass class represents classes of problems commonly found in
 *  SQL statements.
 */
public class SqlProblemClass
{
    /**
     * Problem class codes handled here are 2, 3, 4, 5, 6, 7, 8 and 10. Any other code makes every
     * check return null and filter return an empty list.
     */
    private static final Category log = Category.getInstance(SqlProblemClass.class);
    private int m_problemClassCode = -1;
    /**
     * Leaves the code at -1, which matches no case, so an instance built this way never reports a
     * problem.
     */
    protected SqlProblemClass() {}

    public SqlProblemClass(int problemClassCode)
    {
        m_problemClassCode = problemClassCode;
    }

    /** Checks a specified SQL statement entity for the presence of this problem class.
     *  @param sqlEntity the SQL statement entity to be checked.
     *  @param sqlEvaluator encapsulates evaluation logic/rules to be used.
     *  @return The first instance of this problem class found
     *  in the specified SQL statement entity, or null if the
     *  SQL statement is free of this problem class.
     */
    public SqlProblem check(SqlEntity sqlEntity, SqlEvaluator sqlEvaluator)
    {
        SqlProblem problem = null;
        
        // Codes 2 and 3 are judged from statement-level statistics. The plan-based codes are
        // delegated to the plan overload, starting at the plan root and descending the whole tree.
        switch(m_problemClassCode)
        {
        case 2:
            problem = this.checkSharableMemoryUsage(sqlEntity, sqlEvaluator);
            break;
        case 3:
            problem = this.checkParseRate(sqlEntity, sqlEvaluator);
            break;
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 10:
            // Plan-based problem classes are checked against the statement's execution plan
            SqlPlanStepEntity planEntity = sqlEntity.getPlan();
            // A statement with no plan yields null for every plan-based class rather than failing.
            if(planEntity != null)
                problem = this.check(planEntity, sqlEvaluator);
        // Reaching default after the plan check adds nothing, because it only breaks.
        default:
            break;
        }
        
        return problem;
    }
    
    /** Checks an entire SQL statement plan for the presence of this problem class.
     *  @param planEntity SQL execution plan for the SQL statement to be checked.
     *  @param sqlEvaluator encapsulates evaluation logic/rules to be used.
     *  @return A SqlProblem entity representing the first instance of this
     *  problem class found in the specified SQL statement plan,
     *  or null if no recognized problem instances were found.
     */
    public SqlProblem check(SqlPlanStepEntity planEntity, SqlEvaluator sqlEvaluator)
    {
        return this.check(planEntity, sqlEvaluator, false);
    }

    /** Checks a SQL statement plan for the presence of this problem class.
     *  @param planEntity SQL execution plan for the SQL statement to be checked.
     *  @param sqlEvaluator encapsulates evaluation logic/rules to be used.
     *  @param oneLevelOnly true if only the specified plan step is to be checked;
     *  false if the specified plan step and its descendants are to be checked.
     *  @return A SqlProblem entity representing the first instance of this problem class
     *  found in the specified SQL statement plan, or null if no recognized problems were found.
     */
    public SqlProblem check(SqlPlanStepEntity planEntity, SqlEvaluator sqlEvaluator, boolean oneLevelOnly)
    {
        SqlProblem problem = null;

        // Codes 2 and 3 have no plan form, so for them this overload always returns null.
        switch(m_problemClassCode)
        {
        case 4:
            problem = this.checkTableScanVolume(planEntity, sqlEvaluator, oneLevelOnly);
            break;
        case 5:
            problem = this.checkIndexScanVolume(planEntity, sqlEvaluator, oneLevelOnly);
            break;
        case 6:
            problem = this.checkCartesianJoinVolume(planEntity, sqlEvaluator, oneLevelOnly);
            break;
        case 7:
            problem = this.checkOuterJoinVolume(planEntity, sqlEvaluator, oneLevelOnly);
            break;
        case 8:
            problem = this.checkObjectStatisticsPresence(planEntity, sqlEvaluator, oneLevelOnly);
            break;
        case 10:
            problem = this.checkNonmergeableViewUsage(planEntity, sqlEvaluator, oneLevelOnly);
            break;
        default:
            break;
        }
        
        return problem;
    }

    /** Checks for high shareable memory usage of the specified SQL statement.
     *  @param sqlEntity SQL statement to be checked.
     *  @param sqlEvaluator encapsulates evaluation logic/rules to be used.
     *  @return A SqlProblem entity representing a problem with the specified SQL statement,
     *  or null if the SQL statement exhibits no problems.
     */
    private SqlProblem checkSharableMemoryUsage(SqlEntity sqlEntity, SqlEvaluator sqlEvaluator)
    {
        SqlProblem problem = null;

        // Converts bytes to megabytes using 1024-based units. For example, 3145728 bytes gives
        // 3.0.
        double sharableMemMb = sqlEntity.getSharableMem()/(1024.0 * 1024);
        double severity = SqlEvaluator.calcSeverityRanking(sqlEvaluator.getSharableMbWarning(),
                                     sqlEvaluator.getSharableMbCritical(),
                                     sharableMemMb);        
        String text = "";
        // A severity of 20 or more is reported, and 25 or more is labelled CRITICAL. The same
        // cut-offs are used by the parse-rate and scan-volume checks.
        if(severity >= 20)
        {
            problem = new SqlProblem(sqlEntity, m_problemClassCode, severity, sharableMemMb);
            
            text += "SHARABLE MEMORY USAGE";
            SqlProblemFactor factor = new SqlProblemFactor(sqlEntity, text, (severity >= 25) ? "CRITICAL" : "WARNING", "PROBLEMATIC");
            problem.addProblemFactor(factor);
        }
        
        return problem;
    }

    /** Checks for high parse rate for a frequently executed SQL statement.
     *  @param sqlEntity SQL statement to be checked.
     *  @param sqlEvaluator encapsulates evaluation logic/rules to be used.
     *  @return A SqlProblem entity representing a problem with the specified SQL statement,
     *  or null if the SQL statement exhibits no problems.
     */
    private SqlProblem checkParseRate(SqlEntity sqlEntity, SqlEvaluator sqlEvaluator)
    {
        SqlProblem problem = null;
        
        long executions = sqlEntity.getExecutions();
        // Only statements executed more than the evaluator's large-execution count are judged.
        // This also keeps executions above zero for the division below, as long as that count is
        // not negative.
        if(executions > sqlEvaluator.getLargeExecutionCount())
        {
            String parsingUser = sqlEntity.getParsingSchema();
            // Statements parsed under SYS are never reported.
            if(!"SYS".equals(parsingUser))
            {
                // Application, action and module must be non-null strings, since their lengths are
                // read directly. Module must be set, together with at least one of application or
                // action.
                if((sqlEntity.getApplication().length() > 0) ||
                   (sqlEntity.getAction().length() > 0))
                {
                    if(sqlEntity.getModule().length() > 0)
                    {
                        // Parse calls per execution. For example, 500 parses over 1000 executions
                        // gives 0.5.
                        double parseRate = ((double)sqlEntity.getParseCalls())/executions;
                    
                        double severity = SqlEvaluator.calcSeverityRanking(sqlEvaluator.getParseRateWarning(),
                                                     sqlEvaluator.getParseRateCritical(),
                                                     parseRate);
                    
                        String text = "";
                        if(severity >= 20)
                        {
                            problem = new SqlProblem(sqlEntity, m_problemClassCode, severity, parseRate);
                    
                            text += "PARSE RATE";
                            SqlProblemFactor factor = new SqlProblemFactor(sqlEntity, text, (severity >= 25) ? "CRITICAL" : "WARNING", "PROBLEMATIC");
                            problem.addProblemFactor(factor);
                        }
                    }
                }
            }
        }
        
        return problem;
    }

    /** Checks for large volume of table scans performed while executing the specified SQL statement.
     *  @param planEntity a step from the SQL plan of the SQL statement to be checked; this
     *  should be the root step of the plan.
     *  @param sqlEvaluator contains the table scan volume thresholds to be used.
     *  @param oneLevelOnly true if only the root step of the plan is to be examined;
     *  otherwise false.
     */
    private SqlProblem checkTableScanVolume(SqlPlanStepEntity planEntity, SqlEvaluator sqlEvaluator, boolean oneLevelOnly)
    {
        SqlProblem problem = null;
        
        // Steps come back in pre-order, the root first and then each child's subtree, so factors
        // appear in that order.
        LinkedList relevantPlanSteps = this.filter(planEntity, sqlEvaluator, oneLevelOnly);

        // Steps with an unknown (negative) byte count are counted as 200K.
        final long minMysteriousBytes = 200 * 1000;
        
        long largeTableScanVolume = 0;
        ListIterator iter = relevantPlanSteps.listIterator();
        while(iter.hasNext())
        {
            long bytes = ((SqlPlanStepEntity)iter.next()).getBytes();
            // For example, steps of 500000 bytes and -1 bytes sum to 700000. The total is compared
            // in bytes against the evaluator's volume thresholds.
            largeTableScanVolume += (bytes < 0) ? minMysteriousBytes : bytes;
        }
        
        double severity = SqlEvaluator.calcSeverityRanking(sqlEvaluator.getLargeTableScanVolumeWarning(),
                                     sqlEvaluator.getLargeTableScanVolumeCritical(),
                                     largeTableScanVolume);
        
        if(severity >= 20)
        {
            problem = new SqlProblem(planEntity.getSql(), m_problemClassCode, severity, largeTableScanVolume);
                
            iter = relevantPlanSteps.listIterator();
            while(iter.hasNext())
            {
                SqlPlanStepEntity step = (SqlPlanStepEntity)iter.next();
                // Per-step importance is based only on the step's own bytes, more than 1048576
                // being CRITICAL. A step with an unknown byte count is always WARNING, even though
                // it added 200000 to the total.
                problem.addProblemFactor(new SqlProblemFactor(step, "OPERATION", (step.getBytes() > (1024*1024)) ? "CRITICAL" : "WARNING"));
            }
        }
        
        return problem;
    }
    
    /** Checks for large volume of index scans performed while executing the specified SQL statement.
     *  @param planEntity a step from the SQL plan of the SQL statement to be checked; this
     *  should be the root step of the plan.
     *  @param sqlEvaluator contains the index scan volume thresholds to be used.
     *  @param oneLevelOnly true if only the root step of the plan is to be examined;
     *  otherwise false.
     */
    private SqlProblem checkIndexScanVolume(SqlPlanStepEntity planEntity, SqlEvaluator sqlEvaluator, boolean oneLevelOnly)
    {
        SqlProblem problem = null;
        
        LinkedList relevantPlanSteps = this.filter(planEntity, sqlEvaluator, oneLevelOnly);

        // Steps with an unknown (negative) byte count are counted as 200K.
        final long minMysteriousBytes = 200 * 1000;
        
        long largeIndexScanVolume = 0;
        ListIterator iter = relevantPlanSteps.listIterator();
        while(iter.hasNext())
        {
            long bytes = ((SqlPlanStepEntity)iter.next()).getBytes();
            // Negative byte counts add the same 200000 placeholder as the table-scan check.
            largeIndexScanVolume += (bytes < 0) ? minMysteriousBytes : bytes;
        }
        
        double severity = SqlEvaluator.calcSeverityRanking(sqlEvaluator.getLargeIndexScanVolumeWarning(),
                                     sqlEvaluator.getLargeIndexScanVolumeCritical(),
                                     largeIndexScanVolume);
        
        if(severity >= 20)
        {
            problem = new SqlProblem(planEntity.getSql(), m_problemClassCode, severity, largeIndexScanVolume);
                
            iter = relevantPlanSteps.listIterator();
            while(iter.hasNext())
            {
                SqlPlanStepEntity step = (SqlPlanStepEntity)iter.next();
                // CRITICAL only above 1048576 bytes; unknown-size steps stay WARNING.
                problem.addProblemFactor(new SqlProblemFactor(step, "OPERATION", (step.getBytes() > (1024*1024)) ? "CRITICAL" : "WARNING"));
            }
        }
        
        return problem;
    }
    
    /** Checks for large volume of cartesian joins performed while executing the specified SQL statement.
     *  @param planEntity a step from the SQL plan of the SQL statement to be checked; this
     *  should be the root step of the plan.
     *  @param sqlEvaluator contains the cartesian join volume thresholds to be used.
     *  @param oneLevelOnly true if only the root step of the plan is to be examined;
     *  otherwise false.
     */
    private SqlProblem checkCartesianJoinVolume(SqlPlanStepEntity planEntity, SqlEvaluator sqlEvaluator, boolean oneLevelOnly)
    {
        SqlProblem problem = null;
        
        LinkedList relevantPlanSteps = this.filter(planEntity, sqlEvaluator, oneLevelOnly);
        
        // No volume threshold is applied here. Any qualifying cartesian step is a problem, at a
        // fixed severity of 25, the CRITICAL level.
        int cartesianJoinCount = relevantPlanSteps.size();

        if(cartesianJoinCount > 0)
        {
            problem = new SqlProblem(planEntity.getSql(), m_problemClassCode, 25.0, cartesianJoinCount);
            
            ListIterator iter = relevantPlanSteps.listIterator();
            while(iter.hasNext())
            {
                SqlPlanStepEntity step = (SqlPlanStepEntity)iter.next();
                problem.addProblemFactor(new SqlProblemFactor(step, "OPERATION", "CRITICAL"));
            }
        }
        
        return problem;
    }
    
    /** Checks for large volume of outer joins performed while executing the specified SQL statement.
     *  @param planEntity a step from the SQL plan of the SQL statement to be checked; this
     *  should be the root step of the plan.
     *  @param sqlEvaluator contains the outer join volume thresholds to be used.
     *  @param oneLevelOnly true if only the root step of the plan is to be examined;
     *  otherwise false.
     */
    private SqlProblem checkOuterJoinVolume(SqlPlanStepEntity planEntity, SqlEvaluator sqlEvaluator, boolean oneLevelOnly)
    {
        SqlProblem problem = null;
        
        LinkedList relevantPlanSteps = this.filter(planEntity, sqlEvaluator, oneLevelOnly);
        
        int outerJoinCount = relevantPlanSteps.size();

        if(outerJoinCount > 0)
        {
            // Outer joins are reported at a fixed severity of 20, the lowest reported level.
            problem = new SqlProblem(planEntity.getSql(), m_problemClassCode, 20.0, outerJoinCount);
            
            ListIterator iter = relevantPlanSteps.listIterator();
            while(iter.hasNext())
            {
                SqlPlanStepEntity step = (SqlPlanStepEntity)iter.next();
                problem.addProblemFactor(new SqlProblemFactor(step, "OPERATION", "WARNING"));
            }
        }
        
        return problem;
    }
    
    /** Checks for involvement of unanalyzed objects in execution of the specified SQL statement.
     *  @param planEntity a step from the SQL plan of the SQL statement to be checked; this
     *  should be the root step of the plan.
     *  @param sqlEvaluator encapsulates evaluation logic/rules to be used.
     *  @param oneLevelOnly true if only the root step of the plan is to be examined;
     *  otherwise false.
     */
    private SqlProblem checkObjectStatisticsPresence(SqlPlanStepEntity planEntity, SqlEvaluator sqlEvaluator, boolean oneLevelOnly)
    {
        SqlProblem problem = null;
        
        // The cost gate applies to the given step only. A root with cost zero or less suppresses
        // the check for the whole plan, however many unanalyzed objects lie below it.
        if(planEntity.getCost() > 0)
        {
            LinkedList relevantPlanSteps = this.filter(planEntity, sqlEvaluator, oneLevelOnly);
        
            int unanalyzedObjectCount = relevantPlanSteps.size();

            if(unanalyzedObjectCount > 0)
            {
                problem = new SqlProblem(planEntity.getSql(), m_problemClassCode, 20.0, unanalyzedObjectCount);
            
                ListIterator iter = relevantPlanSteps.listIterator();
                while(iter.hasNext())
                {
                    SqlPlanStepEntity step = (SqlPlanStepEntity)iter.next();
                    // Uses importance NOTICE and confidence UNMEASURABLE, since no measured
                    // quantity backs this factor.
                    problem.addProblemFactor(new SqlProblemFactor(step, "OBJECT"));
                }
            }
        }
        
        return problem;
    }
    
    /** Checks for non-mergeable view usage in execution of the specified SQL statement.
     *  @param planEntity a step from the SQL plan of the SQL statement to be checked; this
     *  should be the root step of the plan.
     *  @param sqlEvaluator encapsulates evaluation logic/rules to be used.
     *  @param oneLevelOnly true if only the root step of the plan is to be examined;
     *  otherwise false.
     */
    private SqlProblem checkNonmergeableViewUsage(SqlPlanStepEntity planEntity, SqlEvaluator sqlEvaluator, boolean oneLevelOnly)
    {
        SqlProblem problem = null;
        
        LinkedList relevantPlanSteps = this.filter(planEntity, sqlEvaluator, oneLevelOnly);
        
        int nonmergeableViewCount = relevantPlanSteps.size();

        if(nonmergeableViewCount > 0)
        {
            // Fixed severity of 20, with one WARNING factor per view step found.
            problem = new SqlProblem(planEntity.getSql(), m_problemClassCode, 20.0, nonmergeableViewCount);
            
            ListIterator iter = relevantPlanSteps.listIterator();
            while(iter.hasNext())
            {
                SqlPlanStepEntity step = (SqlPlanStepEntity)iter.next();
                problem.addProblemFactor(new SqlProblemFactor(step, "OPERATION", "WARNING"));
            }
        }
        
        return problem;
    }
    
    /**
    *  Retrieves problem-related plan step entities from the specified plan entity.
    *  @param subPlan SQL execution plan for the SQL statement to be checked.
    *  @param sqlEvaluator encapsulates evaluation logic/rules to be used.
    *  @return collection of plan step entities considered 'relevant' to the underlying problem class.
    */
    private LinkedList filter(SqlPlanStepEntity subPlan, SqlEvaluator sqlEvaluator, boolean oneLevelOnly)
    {
        LinkedList steps = new LinkedList();

        // Each case tests only the current step. Descending into children happens once, after the
        // switch, for every handled code.
        switch(m_problemClassCode)
        {
        case 4:
            String operation = subPlan.getOperation();
            String options = subPlan.getOptions();
            long bytes = subPlan.getBytes();
            // Constant-first equals lets a null operation or options simply fail to match. Only
            // TABLE ACCESS with FULL options and more bytes than the threshold qualifies.
            if("TABLE ACCESS".equals(operation))
            {
                if("FULL".equals(options))
                {
                    if(bytes > sqlEvaluator.getLargeTableScanBytes())
                        steps.add(subPlan);
                }
            }
            break;
        case 5:
            operation = subPlan.getOperation();
            options = subPlan.getOptions();
            bytes = subPlan.getBytes();
            // The substring tests need non-null values. For example, INDEX with FAST FULL SCAN
            // matches, while INDEX with RANGE SCAN does not.
            if(operation != null && options != null)
            {
                if((operation.indexOf("INDEX") >= 0) && (options.indexOf("FULL SCAN") >= 0))
                {
                    if(bytes > sqlEvaluator.getLargeIndexScanBytes())
                        steps.add(subPlan);
                }
            }
            break;
        case 6:
            options = subPlan.getOptions();
            long cardinality = subPlan.getCardinality();
            if("CARTESIAN".equals(options))
            {
                // The cardinality threshold is inclusive here, unlike the outer-join test, which
                // is strict.
                if(cardinality >= sqlEvaluator.getLargeCartesianJoinCardinality())
                {
                    int complexOperandCount = 0;
                    ArrayList children = subPlan.getChildren();
                    for(int child = 0; child < children.size(); child++)
                    {
                        if(((SqlPlanStepEntity)children.get(child)).getCardinality() != 1)
                            complexOperandCount++;
                    }
                    
                    // A join qualifies only if at least two inputs have cardinality other than 1.
                    // For example, children of cardinality 1 and 5000 give a count of 1, so the
                    // step is not reported.
                    if(complexOperandCount > 1)
                        steps.add(subPlan);
                }
            }
            break;
        case 7:
            options = subPlan.getOptions();
            cardinality = subPlan.getCardinality();
            if("OUTER".equals(options))
            {
                if(cardinality > sqlEvaluator.getLargeOuterJoinCardinality())
                    steps.add(subPlan);
            }
            break;
        case 8:
            operation = subPlan.getOperation();
            if(operation != null)
            {
                if(operation.equals("TABLE ACCESS") || operation.indexOf("INDEX") >= 0)
                {
                    // Only TABLE ACCESS and INDEX steps whose optimizer value is not ANALYZED
                    // qualify, including a null optimizer value. Objects owned by SYS are
                    // excluded, while a null owner is kept.
                    if(!"ANALYZED".equals(subPlan.getOptimizer()))
                    {
                        String objectOwner = subPlan.getObjectOwner();
                        if(!"SYS".equals(objectOwner))
                            steps.add(subPlan);
                    }
                }
            }
            break;
        case 10:
            operation = subPlan.getOperation();
            if(operation != null)
            {
                if(operation.indexOf("VIEW") >= 0)
                {
                    // A VIEW step counts only when its direct parent is a nested-loops, hash or
                    // merge join; a root view step has no parent and never counts.
                    SqlPlanStepEntity join = subPlan.getParent();
                    if(join != null)
                    {
                        String joinOperation = join.getOperation();
                        if(joinOperation != null)
                        {
                            if(joinOperation.equals("NESTED LOOPS") || joinOperation.equals("HASH JOIN") || joinOperation.equals("MERGE JOIN"))
                                steps.add(subPlan);
                        }
                    }
                }
            }
            break;
        default:
            // Returns before the recursion below, so unhandled codes never walk the tree.
            return steps;
        }
        
        // Recurses with the same flag, so when false every descendant is examined, not just direct
        // children.
        if(!oneLevelOnly)
        {
            ArrayList children = subPlan.getChildren();
            for(int child = 0; child < children.size(); child++)
                steps.addAll(filter((SqlPlanStepEntity)children.get(child), sqlEvaluator, oneLevelOnly));
        }
        
        return steps;
    }

}
