// Stand-in for the UIX class oracle.cabo.servlet.ui.UIEventResult: an event result that renders a UIX page.
package oracle.cabo.servlet.ui;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;

public class UIEventResult extends EventResult {
    public UIEventResult(Page page) { super(page); }
}
