// Stand-in for the UIX interface oracle.cabo.servlet.BajaContext: the servlet request being handled and its services.
package oracle.cabo.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface BajaContext {
    HttpServletRequest getServletRequest();
    HttpServletResponse getServletResponse();
    Object getService(Class serviceClass, Object defaultValue);
}
