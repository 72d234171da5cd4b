/*
 * Expression node applying one prefix operator to a single argument expression. The constructor
 * sets both fields, getters read them, a visitor reaches the node through accept, and equality
 * compares operator and argument.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class UnaryExprNode extends ExprNode {

  public static final String TYPE="unary";
  
  /**
   * Each constant keeps the SQL text it stands for: NEGATE maps to "-", and the other two map to
   * their own names.
   */
  public enum Operator {
    CONNECT_BY_ROOT("CONNECT_BY_ROOT"),
    NEGATE("-"),
    PRIOR("PRIOR");

    private final String sqlEquivalent;
    
    Operator(final String sqlEquiv) {
      this.sqlEquivalent = sqlEquiv;
    }
    
    public String getSqlEquivalent() {
      return sqlEquivalent;
    }
  }
  
  private Operator operator;
  private ExprNode arg;

  // for java bean
  public UnaryExprNode()
  {
  }

  public UnaryExprNode(Operator operator, ExprNode arg)
  {
    this.operator = operator;
    this.arg = arg;
  }

  public Operator getOperator()
  {
    return operator;
  }

  public ExprNode getArg()
  {
    return arg;
  }

  @Override
  public void accept(Visitor visitor)
  {
    visitor.visit(this);
  }

  @Override
  public int hashCode() {
    // Seeds with 3 and folds in operator, then argument, with multiplier 53; these are the same
    // two fields that equals checks.
    int hash = 3;
    hash = 53 * hash + ObjectUtils.hashCode(this.operator);
    hash = 53 * hash + ObjectUtils.hashCode(this.arg);
    return hash;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final UnaryExprNode other = (UnaryExprNode) obj;
    // Enum constants are singletons, so identity comparison is enough.
    if (this.operator != other.operator) {
      return false;
    }
    return ObjectUtils.equals(this.arg, other.arg);
  }
  
}
