// Stand-in for the UIX class oracle.cabo.ui.data.bind.FixedBoundValue: always the same value.
package oracle.cabo.ui.data.bind;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class FixedBoundValue implements BoundValue {

    private final Object value;

    public FixedBoundValue(Object value) { this.value = value; }

    public Object getValue(RenderingContext context) { return value; }
}
