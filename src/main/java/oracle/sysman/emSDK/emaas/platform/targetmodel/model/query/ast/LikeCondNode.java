/*
 * Holds a "like" condition: a negation flag, a left and a right expression, and an escape node.
 * accept sends the node to the matching Visitor overload. Equality checks the flag first, then the
 * two operands, then the escape. Hashing mixes all four fields with multiplier 89.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class LikeCondNode extends CondNode {

    public static final String TYPE = "like";

    private boolean not;

    private ExprNode lhs;

    private ExprNode rhs;

    /**
     * Typed as StringExprNode, so only a string-literal node fits here, not any expression. The
     * constructor does no check, so it may be null.
     */
    private StringExprNode escape;

    /**
     * Leaves not false and the three node fields null.
     */
    public LikeCondNode() { }

    public LikeCondNode(boolean not,
                        ExprNode lhs,
                        ExprNode rhs,
                        StringExprNode escape) {
        this.not = not;
        this.lhs = lhs;
        this.rhs = rhs;
        this.escape = escape;
    }

    public boolean isNot() {
        return not;
    }

    public ExprNode getLhs() {
        return lhs;
    }

    public ExprNode getRhs() {
        return rhs;
    }

    public StringExprNode getEscape() {
        return escape;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Worked for a negated node: 89 * 3 + 1 = 268 before lhs, rhs and escape are folded in one
        // after another.
        hash = 89 * hash + (this.not ? 1 : 0);
        hash = 89 * hash + ObjectUtils.hashCode(lhs);
        hash = 89 * hash + ObjectUtils.hashCode(rhs);
        hash = 89 * hash + ObjectUtils.hashCode(escape);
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
        final LikeCondNode other = (LikeCondNode) obj;
        // A negated and a plain condition over the same operands are never equal.
        if (this.not != other.not) {
            return false;
        }
        if (!ObjectUtils.equals(lhs, other.lhs)) {
            return false;
        }
        if (!ObjectUtils.equals(rhs, other.rhs)) {
            return false;
        }
        return ObjectUtils.equals(escape, other.escape);
    }

}
