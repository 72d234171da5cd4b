package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The disjunction of two conditions.
 */
public class OrCondNode extends CondNode {

    public static final String TYPE = "or"; // NON-NLS-1

    private CondNode lhs;
    private CondNode rhs;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public OrCondNode() { }

    public OrCondNode(CondNode lhs,
                      CondNode rhs) {
        this.lhs = lhs;
        this.rhs = rhs;
    }

    public CondNode getLhs() {
        return lhs;
    }

    public CondNode getRhs() {
        return rhs;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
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
        final OrCondNode other = (OrCondNode) obj;
        return ObjectUtils.equals(this.lhs, other.lhs)
            && ObjectUtils.equals(this.rhs, other.rhs);
    }
}
