// Stand-in for the UIX interface oracle.cabo.ui.MutableUINode: a UIX page node whose children and attributes can be set.
package oracle.cabo.ui;

public interface MutableUINode extends UINode {
    void setID(String id);
    void addIndexedChild(UINode child);
    void addIndexedChild(int index, UINode child);
    void setIndexedChild(int index, UINode child);
    UINode removeIndexedChild(int index);
    void clearIndexedChildren();
    void setNamedChild(String name, UINode child);
    void setAttributeValue(AttributeKey key, Object value);
}
