package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The negation of a condition.
 */
public class NotCondNode extends CondNode {

    public static final String TYPE = "not"; // NON-NLS-1

    private CondNode arg;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public NotCondNode() { }

    public NotCondNode(CondNode arg) {
        this.arg = arg;
    }

    public CondNode getArg() {
        return arg;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + ObjectUtils.hashCode(this.arg);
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
        final NotCondNode other = (NotCondNode) obj;
        return ObjectUtils.equals(this.arg, other.arg);
    }
}
