/*
 * Represents a LEFT, RIGHT or FULL outer join of two table nodes under a condition. Sides may be
 * further joins, so trees nest. accept dispatches to the Visitor. QueryBuilder.fromOuterJoin
 * builds it either from names and aliases or from given nodes. Equality requires the same join
 * type, the same sides in the same order and the same condition.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class OuterJoinTableNode extends TableNode {

    public static final String TYPE = "outerJoin"; // NON-NLS-1

    public enum JoinType {


        LEFT,
        RIGHT,
        FULL,
    }

    /**
     * Null after the no-arg constructor. The constructor does not reject null either.
     */
    private OuterJoinTableNode.JoinType joinType;

    private TableNode lhs;

    private TableNode rhs;

    private CondNode on;

    public OuterJoinTableNode() { }

    public OuterJoinTableNode(OuterJoinTableNode.JoinType joinType,
                              TableNode lhs,
                              TableNode rhs,
                              CondNode on) {
        this.joinType = joinType;
        this.lhs = lhs;
        this.rhs = rhs;
        this.on = on;
    }

    public OuterJoinTableNode.JoinType getJoinType() {
        return joinType;
    }

    public TableNode getLhs() {
        return lhs;
    }

    public TableNode getRhs() {
        return rhs;
    }

    public CondNode getOn() {
        return on;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Worked: 59 * 7 = 413 plus h(joinType), then lhs, rhs and on are each folded in with
        // another multiply by 59.
        hash = 59 * hash + ObjectUtils.hashCode(joinType);
        hash = 59 * hash + ObjectUtils.hashCode(lhs);
        hash = 59 * hash + ObjectUtils.hashCode(rhs);
        hash = 59 * hash + ObjectUtils.hashCode(on);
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
        final OuterJoinTableNode other = (OuterJoinTableNode) obj;
        // Checking the join type first by identity rejects a LEFT join against a RIGHT join before
        // the sides are compared.
        if (this.joinType != other.joinType) {
            return false;
        }
        if (!ObjectUtils.equals(lhs, other.lhs)) {
            return false;
        }
        if (!ObjectUtils.equals(rhs, other.rhs)) {
            return false;
        }
        return ObjectUtils.equals(on, other.on);
    }
}
