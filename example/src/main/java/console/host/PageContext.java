// The context the management server sets for the page it serves: the page's target, its JSF and Trinidad request contexts and its ADF context.
package console.host;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.share.ADFContext;
import oracle.adf.share.http.ServletADFContext;
import oracle.mds.core.MDSInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidadinternal.context.RequestContextFactoryImpl;

/**
 * Sets, for one run, what the server sets while it serves a page: the ADF context with an MDS
 * session and the binding context with the application's data controls (always), and when a page is named, the current EMContext of the page's target (setting
 * console.page.target, {@code NAME,TYPE}), the JSF FacesContext and Trinidad RequestContext of the
 * page's request (setting console.page.request, a query string {@code NAME=VALUE&...}) whose page
 * flow scope holds the page's beans (setting console.page.flow, {@code NAME=CLASS,...}: each made
 * through its no-arg constructor).
 */
final class PageContext
{
  static final String TARGET = "console.page.target";
  static final String REQUEST = "console.page.request";
  static final String FLOW = "console.page.flow";

  private static final MDSInstance MDS = new MDSInstance();

  private PageContext()
  {
  }

  static void set(Host host) throws Exception
  {
    release();
    String target = Host.setting(TARGET, null);
    String query = Host.setting(REQUEST, null);
    String flow = Host.setting(FLOW, null);
    HttpServletRequest request = PageRequest.request(PageRequest.parse(query == null ? "" : query));
    ADFContext adf = new ServletADFContext(request.getServletContext());
    adf.setMDSSessionAsObject(MDS.createSession(new oracle.mds.core.SessionOptions(0, java.util.Locale.getDefault(),
        new oracle.mds.config.CustConfig(new oracle.mds.config.CustClassListMapping[0])), null));
    adf.setAsCurrent();
    // as the server's binding context does, the application's data controls are there (DataBindings.cpx)
    oracle.adf.model.BindingContext.getCurrent().addDataControl("DbReplayAppModelDataControl",
        new oracle.adf.model.binding.DCDataControl("DbReplayAppModelDataControl",
            Class.forName(oracle.sysman.db.dbreplay.model.DbReplayModelConstants.AM_ID + "Impl").getConstructor().newInstance()));
    if (target == null && query == null && flow == null)
      return;
    if (target != null)
      EMContext.setCurrentEMContext((EMContext) host.value(EMContext.class, target));
    FacesContext faces = faces(request);
    if (faces == null)
      return;
    Map<String, Object> scope = new RequestContextFactoryImpl().createContext(faces.getExternalContext()).getPageFlowScope();
    if (flow != null)
      for (String bean : flow.split(","))
        if (bean.indexOf('=') > 0)
        {
          Object made = Class.forName(bean.substring(bean.indexOf('=') + 1).trim()).getConstructor().newInstance();
          scope.put(bean.substring(0, bean.indexOf('=')).trim(), made);
          adf.getPageFlowScope().put(bean.substring(0, bean.indexOf('=')).trim(), made);
        }
  }

  /** The page's FacesContext, made current by the JSF implementation (MyFaces) on the request; null without one. */
  private static FacesContext faces(HttpServletRequest request) throws Exception
  {
    Class<?> impl;
    try
    {
      impl = Class.forName("org.apache.myfaces.context.servlet.FacesContextImpl");
    }
    catch (ClassNotFoundException e)
    {
      return null;
    }
    return (FacesContext) impl.getConstructor(ServletContext.class, ServletRequest.class, ServletResponse.class)
        .newInstance(request.getServletContext(), request, null);
  }

  static void release()
  {
    RequestContext requestContext = RequestContext.getCurrentInstance();
    if (requestContext != null)
      requestContext.release();
    FacesContext faces = FacesContext.getCurrentInstance();
    if (faces != null)
      faces.release();
    EMContext.setCurrentEMContext(null);
    ADFContext adf = ADFContext.getCurrent();
    if (adf != null)
      adf.removeAsCurrent();
  }
}
