// Stand-in for the UIX class oracle.cabo.ui.data.tree.SimpleTreeData: a tree node (text, expandable state, children).
package oracle.cabo.ui.data.tree;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;

public class SimpleTreeData extends DictionaryData {

    private final ListDataObjectList children = new ListDataObjectList();

    public SimpleTreeData() {
        put("children", children);
    }

    public void addChild(SimpleTreeData child) { children.addItem(child); }
    public ListDataObjectList getChildren() { return children; }
    public void setText(String text) { put("text", text); }
    public String getText() { return (String) get("text"); }
    public void setExpandable(String expandable) { put("expandable", expandable); }
    public String getExpandable() { return (String) get("expandable"); }
    public void setDestination(String destination) { put("destination", destination); }
}
