// Stand-in for the UIX class oracle.cabo.servlet.BaseBajaContext: a BajaContext over a servlet request and response.
package oracle.cabo.servlet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BaseBajaContext implements BajaContext {

    private final ServletContext servletContext;
    private final PageBroker broker;
    private final HttpServletRequest request;
    private final HttpServletResponse response;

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
}
