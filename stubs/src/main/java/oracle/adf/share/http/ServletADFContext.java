// Stand-in for the ADF class oracle.adf.share.http.ServletADFContext: the ADF context of a servlet application.
package oracle.adf.share.http;

import javax.servlet.ServletContext;

import oracle.adf.share.ADFContext;
import oracle.adf.share.Environment;

public class ServletADFContext extends ADFContext {

    private final ServletContext servletContext;

    public ServletADFContext(ServletContext servletContext) { this.servletContext = servletContext; }

    /** Makes a servlet ADF context current for this thread when none is; returns the context that was current before. */
    public static ADFContext initThreadContextIfNeeded(ServletContext servletContext) {
        ADFContext current = ADFContext.getCurrent();
        if (current != null) return current;
        return new ServletADFContext(servletContext).setAsCurrent();
    }

    protected Environment loadEnvironment() {
        return new Environment() {
            public Object getContext() { return servletContext; }

            /** The request of the page being served (the current JSF context's); outside a page there is none. */
            public Object getRequest() { return external().getRequest(); }

            public Object getResponse() { return external().getResponse(); }
        };
    }

    private static javax.faces.context.ExternalContext external() {
        javax.faces.context.FacesContext faces = javax.faces.context.FacesContext.getCurrentInstance();
        if (faces == null) {
            throw new IllegalStateException("No request: the ADF context is not serving a page");
        }
        return faces.getExternalContext();
    }

    public boolean isHttpContext() { return true; }
}
