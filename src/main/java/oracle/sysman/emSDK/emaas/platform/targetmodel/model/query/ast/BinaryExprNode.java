package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Expression node that applies an infix arithmetic or concatenation operator to two argument
 * expressions.
 */
public class BinaryExprNode extends ExprNode {

    public static final String TYPE = "binary"; // NON-NLS-1

    /**
     * Each constant holds the SQL text to render for it.
     */
    public enum Operator {
        ADD("+"),
        SUBTRACT("-"),
        MULTIPLY("*"),
        DIVIDE("/"),
        CONCAT("||");

        private final String sqlEquivalent;

        Operator(final String sqlEquiv) {
            this.sqlEquivalent = sqlEquiv;
        }

        public String getSqlEquivalent() {
            return sqlEquivalent;
        }
    }

    private Operator operator;
    private ExprNode lhs;
    private ExprNode rhs;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public BinaryExprNode() { }

    public BinaryExprNode(Operator operator,
                          ExprNode lhs,
                          ExprNode rhs) {
        this.operator = operator;
        this.lhs = lhs;
        this.rhs = rhs;
    }

    public Operator getOperator() {
        return operator;
    }

    public ExprNode getLhs() {
        return lhs;
    }

    public ExprNode getRhs() {
        return rhs;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + ObjectUtils.hashCode(this.operator);
        hash = 59 * hash + ObjectUtils.hashCode(this.lhs);
        hash = 59 * hash + ObjectUtils.hashCode(this.rhs);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BinaryExprNode other = (BinaryExprNode) obj;
        return ObjectUtils.equals(this.operator, other.operator)
            && ObjectUtils.equals(this.lhs, other.lhs)
            && ObjectUtils.equals(this.rhs, other.rhs);
    }
}
