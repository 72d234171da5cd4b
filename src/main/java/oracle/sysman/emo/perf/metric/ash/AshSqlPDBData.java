package oracle.sysman.emo.perf.metric.ash;

/**
 * This class represents SqlPDB data.
 * 
 */
public class AshSqlPDBData
{

  /**
   * An empty instance keeps the field defaults: null name, zero count and ranks, and a plan hash
   * of -1.
   */
  public AshSqlPDBData()
  {
  }

  public AshSqlPDBData(String pdbName, float count, long sqlPlanHash, int rank, int planRank)
  {
    m_pdbName = pdbName;
    m_count = count;
    m_sqlPlanHash = sqlPlanHash;
    m_rank = rank;
    m_planRank = planRank;
  }

  /**
   * Set the PDB name.
   * 
   * @param pdbName
   */
  public void setPdbName(String pdbName)
  {
    m_pdbName = pdbName;
  }
  
  /**
   * Set the count.
   * 
   * @param count
   */
  public void setCount(float count)
  {
    m_count = count;
  }

  /**
   * Set the SQL plan hash.
   * 
   * @param sqlPlanHash
   */
  public void setSqlPlanHash(long sqlPlanHash)
  {
    m_sqlPlanHash = sqlPlanHash;
  }

  /**
   * Set the rank.
   * 
   * @param rank
   */
  public void setRank(int rank)
  {
    m_rank = rank;
  }

  /**
   * Set the plan rank.
   * 
   * @param planRank
   */
  public void setPlanRank(int planRank)
  {
    m_planRank = planRank;
  }

  /**
   * Gets the PDB name.
   * 
   * @return the PDB name
   */
  public String getPdbName()
  {
    return m_pdbName;
  }

  /**
   * Get the count
   * 
   * @return count 
   */
  public float getCount()
  {
    return m_count;
  }

  /**
   * Get the plan hash
   * 
   * @return the sql plan hash
   */
  public long getSqlPlanHash()
  {
    return m_sqlPlanHash;
  }

  /**
   * Get the rank
   * 
   * @return rank
   */
  public int getRank()
  {
    return m_rank;
  }

  /**
   * Get the plan rank
   * 
   * @return the plan rank
   */
  public int getPlanRank()
  {
    return m_planRank;
  }

  private String m_pdbName = null;
  private float m_count = 0;
  /**
   * -1 is the plan hash value that AshWaitClassCount.add maps to
   * AshHelper.INVALID_SQL_PLAN_HASH_OBJ.
   */
  private long m_sqlPlanHash = -1;
  private int m_rank = 0;
  private int m_planRank = 0;

}
