/*
 * Plan step that adds an advisor plan type, original cost figures and advisor messages to the
 * inherited step data. The three costs start at -1, which means unset, and outputXMLExtraData
 * writes an element for each cost that is zero or more.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import java.util.ArrayList;

import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;

public class SqltunePlanStepEntity extends SqlPlanStepEntity
{

  protected String m_dbPlanType;
  /**
   * -1 means the cost was never set, so a cost set to 0 is still written to XML.
   */
  protected long m_origCost = -1L;
  protected long m_origCpuCost = -1L;
  protected long m_origIoCost = -1L;
  protected ArrayList m_recMessages; // warning and recommendation messages printed by the advisor

  public SqltunePlanStepEntity(SqlEntity sql, SqlPlanStepEntity parentNode, int id, String operationName, String dbPlanType)
  {
    super(sql, parentNode, id, operationName);
    m_dbPlanType = dbPlanType;
  }

  public SqltunePlanStepEntity(SqlEntity sql, int id, String operationName, String dbPlanType)
  {
    this(sql, null, id, operationName, dbPlanType);
  }

  public String getDBPlanType()
  {
    return this.m_dbPlanType;
  }

  public void setDBPlanType(String t)
  {
    this.m_dbPlanType = t;
  }

  public long getOrigCost()
  {
    return m_origCost;
  }

  public void setOrigCost(long c)
  {
    m_origCost = c;
  }

  public long getOrigCpuCost()
  {
    return m_origCpuCost;
  }

  public void setOrigCpuCost(long c)
  {
    m_origCpuCost = c;
  }

  public long getOrigIoCost()
  {
    return m_origIoCost;
  }

  public void setOrigIoCost(long c)
  {
    m_origIoCost = c;
  }

  /**
   * Joins the messages with single spaces, so ["a","b"] gives "a b". A null list gives null and an
   * empty list gives "". Each element is cast to String.
   */
  public String getRecMessages() {
    StringBuffer sb = new StringBuffer();
    if(this.m_recMessages == null) return null;
    for (int i = 0; i < this.m_recMessages.size(); i++){
      if(i!=0) sb.append(" ");
      sb.append((String)this.m_recMessages.get(i));
    }
    return sb.toString();
	}

  public void setRecMessages (ArrayList msg) {
    this.m_recMessages = msg;
	}

  @Override
  protected String outputXMLExtraData()
  {
    StringBuffer sb = new StringBuffer();
    // Example: cost 5, CPU cost -1 and I/O cost 0 give
    // "<orig_cost>5</orig_cost><orig_io_cost>0</orig_io_cost>".
    if (getOrigCost() >= 0) sb.append("<orig_cost>" + getOrigCost() + "</orig_cost>");
    if (getOrigCpuCost() >= 0) sb.append("<orig_cpu_cost>" + getOrigCpuCost() + "</orig_cpu_cost>");
    if (getOrigIoCost() >= 0) sb.append("<orig_io_cost>" + getOrigIoCost() + "</orig_io_cost>");
    return sb.toString();
  }
}
