// Stand-in for the UIX interface oracle.cabo.ui.data.DataObject: values selected by key.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface DataObject {
    Object selectValue(RenderingContext context, Object select);

    /** For callers that pass the context as a plain Object (usually null). */
    default Object selectValue(Object context, Object select) {
        return selectValue((RenderingContext) context, select);
    }
}
