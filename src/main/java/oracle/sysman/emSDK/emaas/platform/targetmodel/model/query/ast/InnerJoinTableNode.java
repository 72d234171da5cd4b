/*
 * Joins two table nodes under a condition. Either side is itself a TableNode and may be another
 * join, so joins nest into a tree. accept dispatches to the Visitor, and equality requires
 * matching lhs, rhs and on, in that order.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class InnerJoinTableNode extends TableNode {

    public static final String TYPE = "innerJoin"; // NON-NLS-1

    private TableNode lhs;

    private TableNode rhs;

    private CondNode on;

    public InnerJoinTableNode() {
    }

    /**
     * QueryBuilder.fromInnerJoin calls this both with two VirtualTableNode sides built from names
     * and aliases and with caller-supplied table nodes.
     */
    public InnerJoinTableNode(TableNode lhs, TableNode rhs, CondNode on) {
        this.lhs = lhs;
        this.rhs = rhs;
        this.on = on;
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
        int hash = 3;
        // Sides are mixed into the hash in order, so swapping lhs and rhs normally changes the
        // hash. equals likewise treats A joined to B as different from B joined to A.
        hash = 41 * hash + ObjectUtils.hashCode(lhs);
        hash = 41 * hash + ObjectUtils.hashCode(rhs);
        hash = 41 * hash + ObjectUtils.hashCode(on);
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
        final InnerJoinTableNode other = (InnerJoinTableNode) obj;
        if (!ObjectUtils.equals(lhs, other.lhs)) {
            return false;
        }
        if (!ObjectUtils.equals(rhs, other.rhs)) {
            return false;
        }
        return ObjectUtils.equals(on, other.on);
    }
}
