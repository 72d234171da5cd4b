// Stand-in for the UIX interface oracle.cabo.ui.UINode: a node of a UIX page tree.
package oracle.cabo.ui;

import java.io.IOException;

public interface UINode {
    String getNamespaceURI();
    String getLocalName();
    String getID();
    int getIndexedChildCount();
    UINode getIndexedChild(int index);
    UINode getNamedChild(String name);
    Object getAttributeValue(RenderingContext context, AttributeKey key);
    void render(RenderingContext context) throws IOException;
}
