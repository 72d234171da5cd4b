package oracle.sysman.emo.adm.instance.scheduler;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * The ChainAttributes class is derived from SchemaAttributes.
   This class is used to hold the attributes of a scheduler chain.
   This class contains attributes while creating and registering a chain.
 * @see SchemaAttributes
 */

public class ChainAttributes extends SchemaAttributes 
{ 

    /**
     * Stays null until set; clone copies it, so a copy starts with the same comments.
     */
    private String m_comments     = null;
    /**
     * Holds a string flag, starting as FALSE; ChainInitializer replaces it with the enabled column
     * read from the catalog.
     */
    private String m_enabled      = ChainConstants.FALSE;
    private String m_evalInterval = null;
    private String m_rulesetName  = null;
    /**
     * The ruleset name, owner and user ruleset are filled only by ChainInitializer, and clone does
     * not copy them itself, so a copy keeps only what super.clone() carried over.
     */
    private String m_rulesetOwner = null;
    private String m_userRuleset  = null;
    /**
     * DEFAULT_OPTION until ChainInitializer finds a positive evaluation interval, which switches
     * it to NON_DEFAULT_OPTION.
     */
    private String m_evalIntervalRadio = ChainConstants.DEFAULT_OPTION;
    private ChainStepsAttributes m_stepAttrs = null;
    private ChainRulesAttributes m_ruleAttrs = null;


  /**
   * Constructor for this class.
   */
  public ChainAttributes() {
  }


  /**
   * Clones this object; the step and rule attributes are cloned as well.
   * @return The newly created object will be returned .
   */
  @Override
  public Object clone(){
    ChainAttributes attr = null;

    // The step and rule attributes get their own clones below, so changing a copy's steps or rules
    // leaves this object's untouched.
    attr = (ChainAttributes) super.clone();

    attr.m_comments = this.m_comments;
    attr.m_enabled  = this.m_enabled;
    attr.m_evalInterval = this.m_evalInterval;
    attr.m_evalIntervalRadio = this.m_evalIntervalRadio;

    // Null steps or rules stay as super.clone() left them; clone is called only when they are set.
    if (m_stepAttrs != null) {
        attr.m_stepAttrs = (ChainStepsAttributes) m_stepAttrs.clone();
    }

    if (m_ruleAttrs != null) {
        attr.m_ruleAttrs = (ChainRulesAttributes) m_ruleAttrs.clone();
    }
    return attr;
  }

  /**
   * Returns a String containing the comments.
   * @return the comments for this chain.
   */
  public String getComments() {
    return m_comments;
  }


  /**
   * Sets the user-supplied comments.
   * @param comment The new user-supplied comments string
   */
  public void setComments(String comment) {
    this.m_comments = comment;
  }

  /**
   * Returns the enable state of this object.
   * @return The enabled state of the object. 
   */
  public String getEnabled() {
    return m_enabled;
  }

  /**
   * Sets the enable state of the object.
   * @param enabled New state to set this object to.
   */
  public void setEnabled(String enabled) {
    m_enabled = enabled;
  }
  public ChainStepsAttributes getStepAttrs()
  {
    return m_stepAttrs;
  }
  public void setStepAttrs(ChainStepsAttributes attrs)
  {
    m_stepAttrs = attrs;
  }
  public ChainRulesAttributes getRuleAttrs()
  {
    return m_ruleAttrs;
  }
  public void setRuleAttrs(ChainRulesAttributes attrs)
  {
    m_ruleAttrs = attrs;
  }
  public String getEvalInterval() {
    return m_evalInterval;
  }
  public void setEvalInterval(String interval) {
    m_evalInterval=interval;
  }
  public String getRulesetName() {
    return m_rulesetName;
  }
  public void setRulesetName(String name) {
    m_rulesetName=name;
  }
  public String getRulesetOwner() {
    return m_rulesetOwner;
  }
  public void setRulesetOwner(String owner) {
    m_rulesetOwner=owner;
  }
  public String getUserRuleset() {
    return m_userRuleset;
  }
  public void setUserRuleset(String ruleset) {
    m_userRuleset=ruleset;
  }

  public void setEvalIntervalRadio(String  option)
  {
      this.m_evalIntervalRadio=option;
  }

  public String  getEvalIntervalRadio()
  {
     return m_evalIntervalRadio;
  }
      
}
