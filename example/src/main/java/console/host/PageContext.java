// The context the management server sets for the page it serves: the page's target, its JSF and Trinidad request contexts and its ADF context.
package console.host;

import java.util.Map;

import javax.faces.FactoryFinder;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.share.ADFContext;
import oracle.adf.share.http.ServletADFContext;
import oracle.mds.core.MDSInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

import org.apache.myfaces.config.DefaultFacesConfigurationMerger;
import org.apache.myfaces.config.RuntimeConfig;
import org.apache.myfaces.config.element.FacesConfigData;
import org.apache.myfaces.config.element.ManagedBean;
import org.apache.myfaces.context.servlet.FacesContextImpl;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidadinternal.context.RequestContextFactoryImpl;
import org.apache.myfaces.trinidadinternal.el.TrinidadELResolver;

/**
 * Sets, for one run, what the server sets while it serves a page: the ADF context with an MDS
 * session and the binding context with the application's data controls and the page's (empty) binding container (always), and when a page is named, the current EMContext of the page's target (setting
 * console.page.target, {@code NAME,TYPE}), the JSF FacesContext (its application knows the managed beans of
 * the faces configuration) and Trinidad RequestContext of the
 * page's request (setting console.page.request, a query string {@code NAME=VALUE&...}; its response records a redirect) whose page
 * flow scope holds the page's beans (setting console.page.flow, {@code NAME=CLASS,...}: each made
 * through its no-arg constructor, with the properties the settings console.page.flow.NAME.PROPERTY
 * give), and whose view (the page's path) holds in its view scope the beans the setting console.page.view names, written
 * alike (a page model, an EMObject, loaded as the view loads it).
 */
final class PageContext
{
  static final String TARGET = "console.page.target";
  static final String REQUEST = "console.page.request";
  static final String FLOW = "console.page.flow";
  static final String VIEW = "console.page.view";

  private static final MDSInstance MDS = new MDSInstance();

  /** The web application's context of this run (its pages' and its jobs'). */
  private static volatile javax.servlet.ServletContext s_application;

  /** The response to the page's request, which records the page a redirect sends the browser to. */
  private static org.springframework.mock.web.MockHttpServletResponse s_response;

  private PageContext()
  {
  }

  static void set(Host host) throws Exception
  {
    release();
    String target = Host.setting(TARGET, null);
    String query = Host.setting(REQUEST, null);
    String flow = Host.setting(FLOW, Host.setting(VIEW, null));  // the beans of the page flow or view scope
    HttpServletRequest request = PageRequest.request(PageRequest.parse(query == null ? "" : query));
    s_application = request.getServletContext();
    ADFContext adf = new ServletADFContext(request.getServletContext());
    adf.setMDSSessionAsObject(MDS.createSession(new oracle.mds.core.SessionOptions(0, java.util.Locale.getDefault(),
        new oracle.mds.config.CustConfig(new oracle.mds.config.CustClassListMapping[0])), null));
    adf.setAsCurrent();
    // as the server's binding context does, the application's data controls are there (DataBindings.cpx)
    oracle.adf.model.BindingContext.getCurrent().addDataControl("DbReplayAppModelDataControl",
        new oracle.adf.model.binding.DCDataControl("DbReplayAppModelDataControl",
            Class.forName(oracle.sysman.db.dbreplay.model.DbReplayModelConstants.AM_ID + "Impl").getConstructor().newInstance()));
    // and the binding container of the page it serves is the current one: the tree holds no page definitions, so it binds
    // nothing and bears no page definition's name (an empty one)
    oracle.adf.model.BindingContext.getCurrent().setCurrentBindingsEntry(new oracle.adf.model.binding.DCBindingContainer(""));
    if (target == null && query == null && flow == null)
      return;
    // the database part's integrations, which the server ran once when it started: its target types' home pages and
    // their target authentication
    if (!s_integrated)
    {
      s_integrated = true;
      new oracle.sysman.db.adm.intg.DBAdminIntegration().init(request.getServletContext());
      new oracle.sysman.targetauth.intg.EMDBTargetAuthIntegration().init(request.getServletContext());
    }
    if (target != null)
    {
      EMContext context = (EMContext) host.value(EMContext.class, target);
      // the page's context holds the page's request parameters
      request.getParameterMap().forEach((k, v) -> context.getPageContext().getParamMap().put(k, v[0]));
      EMContext.setCurrentEMContext(context);
    }
    FacesContext faces = faces(request);
    beans(host, FLOW, new RequestContextFactoryImpl().createContext(faces.getExternalContext()).getPageFlowScope(),
        adf.getPageFlowScope());
    // the page's view (its path), whose root holds the view scope, as the view the server restores for the request
    faces.setViewRoot(new javax.faces.component.UIViewRoot());
    faces.getViewRoot().setViewId(request.getPathInfo());
    faces.getViewRoot().setRenderKitId(RENDER_KIT);
    beans(host, VIEW, faces.getViewRoot().getViewMap(), adf.getViewScope(),
        oracle.adf.view.rich.context.AdfFacesContext.getCurrentInstance().getViewScope());
    targetAuth(request);
  }

  private static boolean s_integrated;

  /**
   * What the server's target authentication does with the request of a page (its path) of a target (target, type) whose
   * type a part secures (its integration registers the type's configuration): for a page of that configuration, a target
   * the user has not logged in to makes the page the one its login is asked from (the login's target URL), and the
   * type's connection handler checks the request's prerequisites (a container database's records the page as the
   * container's last visited one); a request it refuses is sent to the handler's page.
   */
  private static void targetAuth(HttpServletRequest request) throws java.io.IOException
  {
    String name = request.getParameter("target"), type = request.getParameter("type");
    oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo config =
        oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigManager.getInstance().getTargetHandlerConfigInfo(type);
    if (name == null || config == null || !config.getConnectionHandler().isViewIdSupportedByTarget(request.getPathInfo()))
      return;
    oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.PDBUtil.setUixPageName(request.getPathInfo());  // the page served
    oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService login =
        oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().getTargetLoginService();
    if (login.getTargetConnection(name, type) == null)
      login.setTargetUrl("/em/faces" + request.getPathInfo() + "?" + request.getQueryString());
    if (!config.getConnectionHandler().isRequestPreRequisitiesSatisfied(request))
      s_response.sendRedirect(config.getConnectionHandler().getRequestPreRequisitiesUnSatisfiedPage(request));
  }

  /** Puts the beans the setting names ({@code NAME=CLASS,...}) into the scope's maps; a view's page models load then. */
  @SafeVarargs
  private static void beans(Host host, String setting, Map<String, Object>... scopes) throws Exception
  {
    for (String bean : Host.setting(setting, "").split(","))
      if (bean.indexOf('=') > 0)
      {
        String name = bean.substring(0, bean.indexOf('=')).trim();
        Object made = Class.forName(bean.substring(bean.indexOf('=') + 1).trim()).getConstructor().newInstance();
        host.setProperties(made, properties(setting + "." + name + "."));
        for (Map<String, Object> scope : scopes)
          scope.put(name, made);
        if (VIEW.equals(setting) && made instanceof EMObject && !((EMObject) made).isInitialized())
          ((EMObject) made).initializeData();  // as the view loads its page models before it renders
      }
  }

  /** The JSF implementation's (MyFaces) factories, as the faces servlet's start registers them once. */
  private static final String[][] FACTORIES = {
    { FactoryFinder.APPLICATION_FACTORY, "org.apache.myfaces.application.ApplicationFactoryImpl" },
    { FactoryFinder.VIEW_DECLARATION_LANGUAGE_FACTORY, "org.apache.myfaces.view.ViewDeclarationLanguageFactoryImpl" },
    { FactoryFinder.EXCEPTION_HANDLER_FACTORY, "org.apache.myfaces.context.ExceptionHandlerFactoryImpl" },
    { FactoryFinder.PARTIAL_VIEW_CONTEXT_FACTORY, "org.apache.myfaces.context.PartialViewContextFactoryImpl" },
    { FactoryFinder.RENDER_KIT_FACTORY, "org.apache.myfaces.renderkit.RenderKitFactoryImpl" },
    { FactoryFinder.VISIT_CONTEXT_FACTORY, "org.apache.myfaces.component.visit.VisitContextFactoryImpl" },
    { FactoryFinder.FLOW_HANDLER_FACTORY, "org.apache.myfaces.flow.FlowHandlerFactoryImpl" },
    { FactoryFinder.SEARCH_EXPRESSION_CONTEXT_FACTORY, "org.apache.myfaces.component.search.SearchExpressionContextFactoryImpl" } };

  private static boolean s_factories;

  /** The render kit of the page's view: the UI framework's (Trinidad's), as the faces configuration names it. */
  private static final String RENDER_KIT = "org.apache.myfaces.trinidad.core";

  /** The faces configuration of the web application, as MyFaces reads it once when the application starts. */
  private static FacesConfigData s_facesConfig;

  /**
   * The page's FacesContext, made current by the JSF implementation (MyFaces) on the request; its
   * application evaluates expressions (the EL implementation found on the class path) with
   * Trinidad's resolver of the page flow scope, as Trinidad's faces configuration registers it, and
   * knows the managed beans of the faces configuration (each META-INF/faces-config.xml on the class
   * path), which MyFaces' resolver creates in their scope (a session bean in the request's session)
   * when an expression first names them.
   */
  private static synchronized FacesContext faces(HttpServletRequest request)
  {
    if (!s_factories)
    {
      for (String[] factory : FACTORIES)
        FactoryFinder.setFactory(factory[0], factory[1]);
      ((javax.faces.render.RenderKitFactory) FactoryFinder.getFactory(FactoryFinder.RENDER_KIT_FACTORY)).addRenderKit(RENDER_KIT,
          new org.apache.myfaces.trinidadinternal.renderkit.core.CoreRenderKit());
      s_factories = true;
    }
    s_response = new org.springframework.mock.web.MockHttpServletResponse();
    FacesContext faces = new FacesContextImpl(request.getServletContext(), request, s_response);
    RuntimeConfig config = RuntimeConfig.getCurrentInstance(faces.getExternalContext());
    config.setExpressionFactory(javax.el.ExpressionFactory.newInstance());
    config.addFacesConfigElResolver(new TrinidadELResolver());
    if (s_facesConfig == null)
      s_facesConfig = new DefaultFacesConfigurationMerger().getFacesConfigData(faces.getExternalContext());
    for (ManagedBean bean : s_facesConfig.getManagedBeans())
      config.addManagedBean(bean.getManagedBeanName(), bean);
    return faces;
  }

  /** The page a redirect of the page's response (its own or its ExternalContext's) sent the browser to; none without one. */
  static String redirect()
  {
    return s_response == null ? null : s_response.getRedirectedUrl();
  }

  /** The web application's context, as the server hands it to its pages and to the steps of its jobs. */
  static javax.servlet.ServletContext application()
  {
    return s_application;
  }

  /** The settings PREFIX.PROPERTY=VALUE as PROPERTY=VALUE. */
  private static java.util.List<String> properties(String prefix)
  {
    java.util.List<String> properties = new java.util.ArrayList<>();
    for (String name : System.getProperties().stringPropertyNames())
      if (name.startsWith(prefix))
        properties.add(name.substring(prefix.length()) + "=" + System.getProperty(name));
    return properties;
  }

  static void release()
  {
    RequestContext requestContext = RequestContext.getCurrentInstance();
    if (requestContext != null)
      requestContext.release();
    FacesContext faces = FacesContext.getCurrentInstance();
    if (faces != null)
      faces.release();
    synchronized (PageContext.class)
    {
      if (s_factories)  // the next run without a page has no JSF application, as a container without the faces servlet
        FactoryFinder.releaseFactories();
      s_factories = false;
    }
    EMContext.setCurrentEMContext(null);
    s_response = null;
    oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.PDBUtil.setUixPageName(null);
    oracle.adf.view.rich.context.AdfFacesContext.getCurrentInstance().release();
    oracle.adf.model.BindingContext.getCurrent().setCurrentBindingsEntry(null);
    ADFContext adf = ADFContext.getCurrent();
    if (adf != null)
      adf.removeAsCurrent();
  }
}
