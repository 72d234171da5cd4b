// Stand-in for the UIX class oracle.cabo.ui.data.ServletRequestDataSet: the rows a table posted, read from request parameters
// named "<name>:<row>:<key>" (row i is present while some parameter starts with "<name>:<i>:").
package oracle.cabo.ui.data;

import java.util.Enumeration;

import javax.servlet.ServletRequest;

import oracle.cabo.ui.RenderingContext;

public class ServletRequestDataSet implements DataSet {

    private final ServletRequest request;
    private final String name;
    private final int length;
    private int current;

    public ServletRequestDataSet(ServletRequest request, String name) {
        this.request = request;
        this.name = name;
        int n = 0;
        while (hasRow(n)) n++;
        this.length = n;
    }

    private boolean hasRow(int row) {
        if (request == null) return false;
        String prefix = name + ":" + row + ":";
        for (Enumeration<String> e = request.getParameterNames(); e.hasMoreElements(); ) {
            if (e.nextElement().startsWith(prefix)) return true;
        }
        return false;
    }

    public String getName() { return name; }
    public int getLength() { return length; }
    public int getCurrentIndex() { return current; }
    public void setCurrentIndex(int index) { current = index; }

    public DataObject getItem(int index) {
        if (index < 0 || index >= length) return null;
        return (context, select) -> request.getParameter(name + ":" + index + ":" + select);
    }

    /** A key of the data set itself, read from the parameter "<name>:<key>". */
    public Object selectValue(RenderingContext context, Object select) {
        return request == null ? null : request.getParameter(name + ":" + select);
    }
}
