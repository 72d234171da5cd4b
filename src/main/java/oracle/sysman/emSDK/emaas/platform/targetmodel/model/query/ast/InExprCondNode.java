/*
 * Represents testing one expression against a list of expressions, with a flag that negates the
 * test. accept passes the node to the Visitor overload for this class. Equality and hashing cover
 * the flag, the left expression and the whole right-hand list.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class InExprCondNode extends CondNode {

    public static final String TYPE = "inExpr";

    private boolean not;

    private ExprNode lhs;

    private List<ExprNode> rhs;

    /**
     * Leaves not false and both operands null.
     */
    public InExprCondNode() {
    }

    public InExprCondNode(boolean not,
                          ExprNode lhs,
                          List<ExprNode> rhs) {
        this.not = not;
        this.lhs = lhs;
        this.rhs = rhs;
    }

    public boolean isNot() {
        return not;
    }

    public ExprNode getLhs() {
        return lhs;
    }

    public List<ExprNode> getRhs() {
        return rhs;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // The flag enters as 1 or 0: 73 * 3 = 219 becomes 220 when negated, before lhs is mixed
        // in.
        hash = 73 * hash + (this.not ? 1 : 0);
        hash = 73 * hash + ObjectUtils.hashCode(lhs);
        hash = 73 * hash + ObjectUtils.hashCode(rhs);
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
        final InExprCondNode other = (InExprCondNode) obj;
        // The primitive flag is checked first because it is cheap and needs no walk of the
        // expression trees.
        if (this.not != other.not) {
            return false;
        }
        if (!ObjectUtils.equals(lhs, other.lhs)) {
            return false;
        }
        return ObjectUtils.equals(rhs, other.rhs);
    }
}
