package oracle.sysman.db.provcommon.model.provisioningflow.api;

/**
 * Class to determine what trivial things can be done in the flow object
 *
 */
public class ProvisioningFlowAccessControl
{
  /**
   * This class is a mutable holder of independent flags. Every flag starts false, so a new
   * instance grants nothing until its setters are called.
   */
  private boolean m_operator = false;

  private boolean m_lockModifiable = false;

  private boolean m_variableInterviewVisible = false;

  private boolean m_embedded = false;

  /**
   * true if execution is for a cdp
   */
  private boolean m_cdp = false;

  /**
   * true if operation is "create like cdp"
   */
  private boolean m_createLikeDp = false;

  /**
   * set true if the user is an operator
   *
   * @param operator operator to set
   */
  public void setOperator(boolean operator)
  {
    m_operator = operator;
  }

  /**
   * @return return true if the user is an operator
   */
  public boolean isOperator()
  {
    return m_operator;
  }

  /**
   * set true if the user has access to modify the lock status
   *
   * @param lockModifiable
   */
  public void setLockModifiable(boolean lockModifiable)
  {
    m_lockModifiable = lockModifiable;
  }

  /**
   * @return true if the user has access to modify the lock status
   */
  public boolean isLockModifiable()
  {
    return m_lockModifiable;
  }

  /**
   * set true if the user has access to variable interview
   *
   * @param variableInterviewVisible
   */
  public void setVariableInterviewVisible(boolean variableInterviewVisible)
  {
    m_variableInterviewVisible = variableInterviewVisible;
  }

  /**
   * @return true if the user has access to variable interview
   */
  public boolean isVariableInterviewVisible()
  {
    return m_variableInterviewVisible;
  }

  /**
   * set true if the user is using embedded workflow
   *
   * @param isEmbedded
   */
  public void setEmbedded(boolean isEmbedded)
  {
    m_embedded = isEmbedded;
  }

  /**
   * @return true if the user is using embedded workflow
   */
  public boolean isEmbedded()
  {
    return m_embedded;
  }

  /**
   * set true if the execution is a cdp
   *
   * @param cdp cdp to set
   */
  public void setCdp(boolean cdp)
  {
    m_cdp = cdp;
  }

  /**
   * @return true if the execution is a cdp
   *
   */
  public boolean isCdp()
  {
    // No setter changes another flag, so combinations such as cdp and createLikeDp both being true
    // are not prevented here.
    return m_cdp;
  }

  /**
   * @return true if the operation is "create like cdp"
   */
  public boolean isCreateLikeDp()
  {
    return m_createLikeDp;
  }

  /**
   * set true if the operation is "create like cdp"
   *
   * @param createLikeDp createLikeDp to set
   */
  public void setCreateLikeDp(boolean createLikeDp)
  {
    m_createLikeDp = createLikeDp;
  }
}
