package oracle.sysman.emo.perf.comm.tune.idx;

import java.util.HashSet;
import java.util.Iterator;

import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;

  /**
   * Represents a set of recommended indexes. This class also tracks
   * the explain plan without any recommend indexes (original plan) and
   * the "new plan" that results from any the recommended indexes.
   */
public class RecomIndexSet extends HashSet{

    /**
     * Stores the new explain plan, if any. The new explain 
	 *  plan is the one produced with the recommended indexes
	 *  in place.
     */
    private  SqlPlanStepEntity m_plan;

    /**
     * Stores the original explain plan (i.e. without any index recommendations)
     */
    private  SqlPlanStepEntity m_origPlan;

    /**
     * Stores whether index recommendation will improve performance or not
     */
    private  boolean m_hasRecoms;

    /**
     * Stores the reason index recommendations could not be generated
     */
    private  String m_reason;

    /**
     * Return the cost of the new "what if" explain plan
     * 
     * @return the cost of the recommended indexes
     */
    public long getCost() {
      return m_plan.getCost();
    }
    
    /**
     * Return the cost of the original explain plan that is without
     *  the recommended indexes
     *  
     * @return the cost of the original plan
     */
    public long getOrigCost() {
      return m_origPlan.getCost();
    }

    /**
     * Returns the "what if" explain plan
     *
     * @return the "what if" explain plan
     */
    public SqlPlanStepEntity getExplainPlan() {
      return m_plan;
    }

    /**
     * Returns the original explain plan
     *
     * @return the original explain plan (without index recommendations)
     */
    public SqlPlanStepEntity getOrigExplainPlan() {
      return m_origPlan;
    }
    
    /**
     * Returns whether the index recommendations actually improved
     *  performance i.e. reduced cost or not
     * 
     * @return true if recommendations reduced cost, false otherwise
     */
    public boolean hasRecoms() {
      return m_hasRecoms;
    }

    /**
     * Returns the reason why no index recommendations can be generated
     * 
     * @return the reason index recommendations could not be generated
     */
    public String getReason() {
      return m_reason;
    }
    
    /**
     * Returns the percent improvement the recommended indexes bring
     *  relative to the original plan cost
     * 
     * @return the percent improvement that these indexes yield
     */
    public double percentImprovement()
    {
      long cost = m_plan.getCost();
      long origCost = m_origPlan.getCost();

      if ((cost < 0) || (origCost <= 0))
      {
		return 0;
      }
      else
      {
        return ( ((double)(origCost - cost)) * 100.0) / (double)origCost;
      }
    }

    /**
     * Adds a given recommended index to this RecomIndexSet
     * 
     * @param rIndex the recommended index to add if it was not already
     *  part of this RecomIndexSet
     */
     protected void add(RecomIndex rIndex) {

      // make sure the recommended index is not already present
      Iterator i  = iterator();
      while (i.hasNext()) {

        RecomIndex idx  = (RecomIndex)i.next();
        if (idx.equals(rIndex)) {
	  return;
        }
      }
      super.add(rIndex);
    }

    
    /**
     * Sets the explain plan of the resulting "what if" index recommendations
     * 
     * @param plan the "what if" explain plan
     */
    protected void setExplainPlan(SqlPlanStepEntity plan) {
      m_plan  = plan;
    }


   /**
     * Sets the original explain plan, i.e. the plan without the
     *  recommended indexes
     *  
     * @param plan the original explain plan
     */
    protected void setOrigExplainPlan(SqlPlanStepEntity plan) {
      m_origPlan  = plan;
    }


    /**
     * Sets the reason for the missing recommendations
     * 
     * @param reason the reason for the missing recomendations
     */
    protected void setReason(String reason) {
      m_reason  = reason;
    }


    /**
     * Sets whether the index recommendations actually yield improvement
     * 
     * @param hasRecoms true if the recommended indexes yield an improvement,
     *  false otherwise
     */
    protected void setHasRecoms(boolean hasRecoms) {
      m_hasRecoms  = hasRecoms;
    }
}
