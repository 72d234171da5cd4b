// Stand-in for the UIX interface oracle.cabo.servlet.event.PageEvent: an event posted from a page, with its parameters.
package oracle.cabo.servlet.event;

import java.util.Enumeration;

import oracle.cabo.servlet.Page;

public interface PageEvent {
    Page getPage();
    /** The event name (the "event" parameter). */
    String getName();
    String getParameter(String name);
    String[] getParameterValues(String name);
    Enumeration getParameterNames();
}
