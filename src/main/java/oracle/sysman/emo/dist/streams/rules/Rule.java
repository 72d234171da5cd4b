/*
 * Holds a mutable description of one rule: its name, owner, type, operation, object and context,
 * plus the rule set, transformation, function, condition, target and streams details tied to it.
 * The three constructors fill progressively more fields, and the setters fill the rest later.
 * getRuleSetNameWithOwner is the only derived value.
 */
package oracle.sysman.emo.dist.streams.rules;

public class Rule implements Cloneable
{
  private String name;
  private String owner;
  private String ruleType;
  private String operationType;
  private String object;
  private String context;
  /**
   * The four fields set to "N/A" keep that text until something sets them, while every other field
   * starts as null.
   */
  private String ruleSetType="N/A";
  private String transformations="N/A";
  private String ruleSet="N/A";
  private String function="N/A";
  private String condition="N/A";
  private String targetName;
  private String targetType;
  private String streamsType;
  private String streamsName;
  private String sameRuleCond;
  private String origCond;
  private String ruleSetOwner;

  /**
   * Leaves every field at its default, so a caller must use the setters.
   */
  public Rule()
  {

  }

  public Rule(String name, String owner, String ruleType, String op, String obj, String ctx)
  {
    this.name = name;
    this.owner = owner;
    this.ruleType = ruleType;
    operationType = op;
    object = obj;
    context = ctx;
  }

  /**
   * Sets the rule set type as well, while transformations, rule set, function and condition stay
   * "N/A".
   */
  public Rule( String name, String owner, String ruleType, String op, String obj, String ctx, String rsType)
  {
    this.name = name;
    this.owner = owner;
    this.ruleType = ruleType;
    operationType = op;
    object = obj;
    context = ctx;
    ruleSetType = rsType;
  }

  /**
   * Adds transformations and the rule set name, while function and condition stay "N/A" and
   * ruleSetOwner stays null.
   */
  public Rule( String name, String owner, String ruleType, String op, String obj, String ctx, String rsType, String trans, String rSet)
  {
    this.name = name;
    this.owner = owner;
    this.ruleType = ruleType;
    operationType = op;
    object = obj;
    context = ctx;
    ruleSetType = rsType;
    transformations = trans;
    ruleSet = rSet;
  }

  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public String getOwner() {
    return owner;
  }

  public void setOwner(String value) {
    this.owner = value;
  }

  public String getRuleType() {
    return ruleType;
  }

  public void setRuleType(String value) {
    this.ruleType = value;
  }

  public String getOperationType() {
    return operationType;
  }

  public void setOperationType(String value) {
    operationType = value;
  }

  public String getObject() {
    return object;
  }

  public void setObject(String value) {
    this.object = value;
  }

  public String getContext() {
    return context;
  }

  public void setContext(String value) {
    context = value;
  }

  public String getRuleSetType()
  {
    return this.ruleSetType;
  }

  public void setRuleSetType( String rst )
  {
    this.ruleSetType = rst;
  }

  public String getTransformations()
  {
    return this.transformations;
  }

  public void setTransformations( String trans)
  {
    this.transformations = trans;
  }

  public void setRuleSet(String rSet)
  {
    this.ruleSet = rSet;
  }

  public String getRuleSet()
  {
    return this.ruleSet;
  }

  public void setRuleSetOwner( String rSetOwner )
  {
    this.ruleSetOwner = rSetOwner;
  }

  /**
   * Prefixes the owner only when it has non-blank text. For example, owner "ADM" with set "RS1"
   * gives "ADM.RS1", while a null owner or "  " gives "RS1". If the rule set was never set, the
   * result is "N/A" or "ADM.N/A".
   */
  public String getRuleSetNameWithOwner()
  {
    if( getRuleSetOwner() == null || getRuleSetOwner().trim().equals("") )
      return getRuleSet();
    else
      return getRuleSetOwner() + "." + getRuleSet();
  }

  public String getRuleSetOwner()
  {
    return this.ruleSetOwner;
  }

  public void setCondition(String cond )
  {
    this.condition = cond;
  }

  public String getCondition()
  {
    return this.condition;
  }

  public void setFunction( String fn )
  {
    this.function = fn;
  }

  public String getFunction()
  {
    return this.function;
  }

  public void setTargetName( String target )
  {
    this.targetName = target;
  }

  public String getTargetName()
  {
    return this.targetName;
  }

  public void setTargetType( String type )
  {
    this.targetType = type;
  }

  public String getTargetType()
  {
    return this.targetType;
  }

  public void    setStreamsType(String type)
  {
    this.streamsType = type;
  }

  public String   getStreamsType()
  {
    return this.streamsType;
  }

  public void    setStreamsName(String name)
  {
    this.streamsName = name;
  }

  public String   getStreamsName()
  {
    return this.streamsName;
  }

  public String getOrigCond()
  {
    return origCond;
  }

  public void setOrigCond(String cond)
  {
    this.origCond = cond;
  }

  public String getSameRuleCond()
  {
    return sameRuleCond;
  }

  public void setSameRuleCond(String cond)
  {
    this.sameRuleCond = cond;
  }

}
