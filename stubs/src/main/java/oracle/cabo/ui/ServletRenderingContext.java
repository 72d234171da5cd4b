// Stand-in for the UIX class oracle.cabo.ui.ServletRenderingContext: a rendering context over a servlet request and response;
// output goes to the response writer.
package oracle.cabo.ui;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.style.StyleContext;
import oracle.cabo.ui.io.OutputMethod;

public class ServletRenderingContext implements RenderingContext {

    public static final String SERVLET_NAMESPACE = "http://xmlns.oracle.com/uix/servlet";

    private final HttpServletRequest request;
    private final HttpServletResponse response;
    private ServletContext servletContext;
    private final Map<String, Object> properties = new HashMap<>();
    private final Configuration configuration = new Configuration();
    private OutputMethod outputMethod;

    public ServletRenderingContext(HttpServletRequest request, HttpServletResponse response, ServletConfig config) {
        this.request = request;
        this.response = response;
        this.servletContext = config == null ? null : config.getServletContext();
    }

    public static ServletRequest getServletRequest(RenderingContext context) {
        return context instanceof ServletRenderingContext ? ((ServletRenderingContext) context).request : null;
    }

    public static ServletContext getServletContext(RenderingContext context) {
        return context instanceof ServletRenderingContext ? ((ServletRenderingContext) context).servletContext : null;
    }

    public HttpServletRequest getServletRequest() { return request; }
    public HttpServletResponse getServletResponse() { return response; }
    public void setServletContext(ServletContext servletContext) { this.servletContext = servletContext; }
    public ServletContext getServletContext() { return servletContext; }

    public Object getProperty(String namespace, Object key) { return properties.get(namespace + "|" + key); }
    public void setProperty(String namespace, Object key, Object value) { properties.put(namespace + "|" + key, value); }
    public Configuration getConfiguration() { return configuration; }

    public LocaleContext getLocaleContext() {
        return new LocaleContext(request == null ? null : request.getLocale());
    }

    public StyleContext getStyleContext() { return this::getLocaleContext; }

    public OutputMethod getOutputMethod() {
        if (outputMethod == null && response != null) {
            try {
                outputMethod = new OutputMethod(response.getWriter());
            } catch (IOException e) {
                throw new IllegalStateException("No response writer", e);
            }
        }
        return outputMethod;
    }

    public Object clone() {
        ServletRenderingContext copy = new ServletRenderingContext(request, response, null);
        copy.servletContext = servletContext;
        copy.properties.putAll(properties);
        return copy;
    }
}
