// Stand-in for the UIX class oracle.cabo.servlet.event.PageEventImpl: a page event read from a servlet request.
package oracle.cabo.servlet.event;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.ServletRequest;

import oracle.cabo.servlet.Page;

public class PageEventImpl implements PageEvent {

    private final Page page;
    private final ServletRequest request;
    private final Map<String, String[]> parameters;

    /** Parameters come from the map when one is given, otherwise from the request. */
    public PageEventImpl(Page page, ServletRequest request, Map<String, String[]> parameters) {
        this.page = page;
        this.request = request;
        this.parameters = parameters;
    }

    public Page getPage() { return page; }

    public String getName() { return getParameter("event"); }

    public String getParameter(String name) {
        String[] values = getParameterValues(name);
        return values == null || values.length == 0 ? null : values[0];
    }

    public String[] getParameterValues(String name) {
        if (parameters != null) return parameters.get(name);
        return request == null ? null : request.getParameterValues(name);
    }

    public Enumeration getParameterNames() {
        if (parameters != null) return Collections.enumeration(parameters.keySet());
        return request == null ? Collections.emptyEnumeration() : request.getParameterNames();
    }
}
