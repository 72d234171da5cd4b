package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The CONNECT BY clause of a hierarchical query, with its optional START WITH condition.
 */
public class ConnectByNode extends Node {

    private CondNode condition;
    private boolean noCycle;
    private CondNode startWith;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public ConnectByNode() { }

    public ConnectByNode(CondNode condition,
                         boolean noCycle,
                         CondNode startWith) {
        this.condition = condition;
        this.noCycle = noCycle;
        this.startWith = startWith;
    }

    public CondNode getCondition() {
        return condition;
    }

    public boolean isNoCycle() {
        return noCycle;
    }

    public CondNode getStartWith() {
        return startWith;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + ObjectUtils.hashCode(this.condition);
        hash = 59 * hash + (this.noCycle ? 1 : 0);
        hash = 59 * hash + ObjectUtils.hashCode(this.startWith);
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
        final ConnectByNode other = (ConnectByNode) obj;
        return ObjectUtils.equals(this.condition, other.condition)
            && this.noCycle == other.noCycle
            && ObjectUtils.equals(this.startWith, other.startWith);
    }
}
