package oracle.sysman.emo.rac.perform.metric.rt;

import oracle.sysman.emo.perf.metric.rt.DbExplainPlan;

/**
 * Execution plan support for RAC targets; all behavior comes from
 * DbExplainPlan.
 *
 */
public class RacExplainPlan extends DbExplainPlan
{
} // end of class
