package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * An IS NULL or IS NOT NULL test of an expression.
 */
public class NullCondNode extends CondNode {

    public static final String TYPE = "null"; // NON-NLS-1

    private boolean not;
    private ExprNode arg;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public NullCondNode() { }

    public NullCondNode(boolean not,
                        ExprNode arg) {
        this.not = not;
        this.arg = arg;
    }

    public boolean isNot() {
        return not;
    }

    public ExprNode getArg() {
        return arg;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + (this.not ? 1 : 0);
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
        final NullCondNode other = (NullCondNode) obj;
        return this.not == other.not
            && ObjectUtils.equals(this.arg, other.arg);
    }
}
