// Stand-in for the UIX interface oracle.cabo.ui.data.BoundValue: a value computed at rendering time.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface BoundValue {
    Object getValue(RenderingContext context);
}
