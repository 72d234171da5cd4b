// Stand-in for the UIX class oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet: the table rows a page event carries,
// from parameters named "<name>:<row>:<key>".
package oracle.cabo.servlet.ui.data;

import java.util.Enumeration;

import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataSet;

public class PageEventFlattenedDataSet implements DataSet {

    private final PageEvent event;
    private final String name;
    private final int length;
    private int current;

    public PageEventFlattenedDataSet(PageEvent event, String name) {
        this.event = event;
        this.name = name;
        int n = 0;
        while (hasRow(n)) n++;
        this.length = n;
    }

    private boolean hasRow(int row) {
        if (event == null) return false;
        String prefix = name + ":" + row + ":";
        for (Enumeration e = event.getParameterNames(); e.hasMoreElements(); ) {
            if (String.valueOf(e.nextElement()).startsWith(prefix)) return true;
        }
        return false;
    }

    public int getLength() { return length; }
    public int getCurrentIndex() { return current; }
    public void setCurrentIndex(int index) { current = index; }

    public DataObject getItem(int index) {
        if (index < 0 || index >= length) return null;
        return (context, select) -> event.getParameter(name + ":" + index + ":" + select);
    }

    public Object selectValue(RenderingContext context, Object select) {
        return event == null ? null : event.getParameter(name + ":" + select);
    }
}
