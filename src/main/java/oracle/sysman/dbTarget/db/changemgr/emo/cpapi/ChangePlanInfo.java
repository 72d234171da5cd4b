package oracle.sysman.dbTarget.db.changemgr.emo.cpapi;

/**
 * Information about a change plan, i.e. its name, owner and description.
 */
public class ChangePlanInfo
{

  /**
   * Default constructor.
   */
  public ChangePlanInfo()
  {
  }

  /**
   * Constructor that creates an object from the plan name and
   * plan owner values passed in to it. 
   * @param planName Name of the plan.
   * @param planOwner Owner of the plan.
   */
  public ChangePlanInfo(String planName, String planOwner)
  {
    // The parameter order is name then owner. Callers holding owner-first data must swap the
    // values, as getChangePlans() does.
    setPlanName(planName);
    setPlanOwner(planOwner);
  }

  /**
   * Sets the plan name.
   * @param planName New name for the plan.
   */
  public void setPlanName(String planName)
  {
    m_planName = planName;
  }

  /**
   * Gets the plan name.
   * @return The name of the change plan.
   */
  public String getPlanName()
  {
    return m_planName;
  }

  /**
   * Sets the plan owner.
   * @param planOwner New owner of the plan.
   */
  public void setPlanOwner(String planOwner)
  {
    m_planOwner = planOwner;
  }

  /**
   * Gets the plan owner.
   * @return The owner of the change plan.
   */
  public String getPlanOwner()
  {
    return m_planOwner;
  }

  /**
   * Sets the plan description.
   * @param desc New description for the plan.
   */
  public void setPlanDescription(String desc)
  {
    m_planDescription = desc;
  }

  /**
   * Gets the plan description.
   * @return The description of the change plan, or <CODE>null</CODE>
   *         if no description has been set.
   */
  public String getPlanDescription()
  {
    return m_planDescription;
  }

  /**
   * Returns an English description of this object.
   */
  @Override
  public String toString()
  {
    // Null fields print as the text "null". Each line is indented by two spaces for nesting in a
    // larger listing.
    return "  Name: " + m_planName + "\n" +
                  "  Owner: " + m_planOwner + "\n" +
                  "  Description: " + m_planDescription;
  }

  private String m_planName        = null;
  private String m_planOwner       = null;
  private String m_planDescription = null;
}
