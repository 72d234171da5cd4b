package oracle.sysman.emo.trb.eng;

/**
 * Represents a rule for changes to column storage options.
 */
public class TREngColumnRule
{
  // rule attributes
  private int m_order;
  /**
   * Plain holder; the entries array is stored as given, not copied.
   */
  private String m_condition;
  private String m_ruleGuid;
  
  // set of actions to be taken for this rule.
  private TREngRuleEntry[] m_entries;
  
  /**
   * All values are stored as given, with no checks for null or duplicates.
   */
  public TREngColumnRule(int order,
                         String condition,
                         String ruleGuid,
                         TREngRuleEntry[] entries)
  {
    m_order = order;
    m_condition = condition;
    m_ruleGuid = ruleGuid;
    m_entries = entries;
  }
  
  public int getOrder() { return m_order; }
  public String getCondition() { return m_condition; }
  public String getRuleGuid() { return m_ruleGuid; }
  public TREngRuleEntry[] getEntries() { return m_entries; }
  
}
