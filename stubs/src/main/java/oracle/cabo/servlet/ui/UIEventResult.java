// Stand-in for the UIX class oracle.cabo.servlet.ui.UIEventResult: an event result that renders a UIX page.
package oracle.cabo.servlet.ui;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.ui.data.DataProvider;

public class UIEventResult extends EventResult {
    private DataProvider dataProvider;

    public UIEventResult(Page page) { super(page); }

    public DataProvider getDataProvider() { return dataProvider; }
    public void setDataProvider(DataProvider dataProvider) { this.dataProvider = dataProvider; }
}
