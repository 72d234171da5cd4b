/*
 * Holds parameters a page's query must match, and whether all or any must match.
 */
package oracle.sysman.emo.db.pdb.pagescope;

public class ScopeParamGroup extends ParamGroup
{
  public static enum CONDITION
  {
    AND,
    OR
  }

  private CONDITION m_condition;

  public ScopeParamGroup(String condition)
  {
    // A null or unknown condition, such as "xor", falls back to AND; case is ignored.
    if (condition == null
        || (!condition.equalsIgnoreCase("and") && !condition.equalsIgnoreCase("or"))
    ) condition = "and";

    m_condition = condition.equalsIgnoreCase("and") ? CONDITION.AND : CONDITION.OR;
  } //ScopeParamGroup ends

  /**
   * Unlike the string form, this keeps a null condition as given.
   */
  public ScopeParamGroup(CONDITION condition)
  {
    m_condition = condition;
  } //ScopeParamGroup ends

  public CONDITION getCondition()
  {
    return m_condition;
  } //getCondition ends
}
