// Stand-in for the UIX interface oracle.cabo.ui.data.MutableDataObject: a DataObject whose values can be set.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface MutableDataObject extends DataObject {
    void updateValue(RenderingContext context, Object select, Object value);
}
