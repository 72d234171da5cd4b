// Stand-in for the UIX class oracle.cabo.servlet.BaseBajaContext: a BajaContext over a servlet request and response.
package oracle.cabo.servlet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.util.HashMap;
import java.util.Map;
import oracle.cabo.servlet.state.StateManager;

public class BaseBajaContext implements BajaContext {

    private final ServletContext servletContext;
    private final PageBroker broker;
    private final HttpServletRequest request;
    private final HttpServletResponse response;
    private final Map<String, Object> properties = new HashMap<>();
    private StateManager stateManager;

    public BaseBajaContext(ServletContext servletContext, PageBroker broker,
                           HttpServletRequest request, HttpServletResponse response) {
        this.servletContext = servletContext;
        this.broker = broker;
        this.request = request;
        this.response = response;
    }

    public HttpServletRequest getServletRequest() { return request; }
    public HttpServletResponse getServletResponse() { return response; }
    public PageBroker getPageBroker() { return broker; }

    public Object getService(Class serviceClass, Object defaultValue) {
        if (serviceClass == ServletContext.class && servletContext != null) return servletContext;
        if (serviceClass != null && serviceClass.isInstance(broker)) return broker;
        return defaultValue;
    }

    public Object getProperty(String namespace, Object key) { return properties.get(namespace + "|" + key); }

    public void setProperty(String namespace, Object key, Object value) {
        if (value == null) properties.remove(namespace + "|" + key); else properties.put(namespace + "|" + key, value);
    }

    public StateManager getStateManager(boolean create) {
        if (stateManager == null && create) stateManager = new StateManager();
        return stateManager;
    }
}
