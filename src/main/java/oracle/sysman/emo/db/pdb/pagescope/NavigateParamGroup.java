/*
 * Holds a parameter list plus an action outcome and a redirect flag; the registry parser builds
 * one per navigateParamGroup element.
 */
package oracle.sysman.emo.db.pdb.pagescope;

public class NavigateParamGroup extends ParamGroup
{
  private String m_outcome = null;
  /**
   * Stays false unless given, since the one-argument constructor leaves the field at its default.
   */
  private boolean m_redirect;

  public NavigateParamGroup(String outcome)
  {
    m_outcome=outcome;
  }//NavigateParamGroup ends
  
  public NavigateParamGroup(String outcome, boolean redirect)
  {
    this(outcome);
    m_redirect = redirect;
  }//NavigateParamGroup ends
  
  public void setOutcome(String outcome)
  {
    m_outcome = outcome;
  }

  public String getOutcome()
  {
    return m_outcome;
  }

  public void setRedirect(boolean redirect)
  {
    this.m_redirect = redirect;
  }

  public boolean isRedirect()
  {
    return m_redirect;
  }
}
