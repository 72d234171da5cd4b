/*
 * Identifies a cursor-cached SQL statement by address, hash value and child number, each an empty
 * string until set, and supplies them as the variables for the plan select command that the
 * FeatureDeterminant returns.
 */
package oracle.sysman.emo.perf.bean.sql.plan;

public class CachedExplainPlanFactory extends PlanFactory
{
  private String m_sqlAddress = "";
  private String m_sqlHashValue = "";
  private String m_sqlChildNumber = "";

  public CachedExplainPlanFactory()
  {
    super();
  }

  public String getSqlAddress()
  {
    return m_sqlAddress;
  }

  public void setSqlAddress(String sqlAddress)
  {
    m_sqlAddress = sqlAddress;
  }

  public String getSqlHashValue()
  {
    return m_sqlHashValue;
  }

  public void setSqlHashValue(String sqlHashValue)
  {
    m_sqlHashValue = sqlHashValue;
  }

  public String getSqlChildNumber()
  {
    return m_sqlChildNumber;
  }

  public void setSqlChildNumber(String sqlChildNumber)
  {
    m_sqlChildNumber = sqlChildNumber;
  }

  protected String getPlanSelectCommand(final FeatureDeterminant det)
  {
    return det.getPlanSelectCommand();
  }

  /**
   * Values come in address, hash value, child number order; swapping them changes which value
   * fills each position of the select command.
   */
  protected String[] getPlanSelectVariables()
  {
    return new String[] {m_sqlAddress, m_sqlHashValue, m_sqlChildNumber};
  }
}
