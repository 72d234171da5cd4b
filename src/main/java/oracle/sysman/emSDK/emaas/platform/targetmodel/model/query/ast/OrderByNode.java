package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The ORDER BY clause: its entries, in order.
 */
public class OrderByNode extends Node {

    private List<OrderByEntryNode> entries;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public OrderByNode() { }

    public OrderByNode(List<OrderByEntryNode> entries) {
        this.entries = entries;
    }

    public List<OrderByEntryNode> getEntries() {
        return entries;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + ObjectUtils.hashCode(this.entries);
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
        final OrderByNode other = (OrderByNode) obj;
        return ObjectUtils.equals(this.entries, other.entries);
    }
}
