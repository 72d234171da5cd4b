// Stand-in for the UIX interface oracle.cabo.servlet.BajaContext: the servlet request being handled and its services.
package oracle.cabo.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.cabo.servlet.state.StateManager;

public interface BajaContext {
    HttpServletRequest getServletRequest();
    HttpServletResponse getServletResponse();
    Object getService(Class serviceClass, Object defaultValue);
    Object getProperty(String namespace, Object key);
    void setProperty(String namespace, Object key, Object value);
    StateManager getStateManager(boolean create);
}
