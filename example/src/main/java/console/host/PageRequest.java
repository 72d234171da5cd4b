// The request of a console page as the management server hands it to the page's controller.
package console.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svlt.EMServlet;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Builds the request of a page from the user's parameters, written as a query string after a
 * question mark: {@code ?event=search&lovID=ListUsers&filter0=SC*} (values URL-encoded where they
 * hold {@code &} or {@code =}). The host hands it to a parameter of type PageInfo (the page path
 * is the parameter {@code page}, when given), HttpServletRequest, HttpSession or ServletContext (the web
 * application's context of that request): a request of the console servlet, under {@code /em/console}, which the
 * request holds as its attribute {@code oracle.sysman.emSDK.svlt.EMServlet}, its config over that context. The request
 * keeps the attributes the controller sets; its session and servlet context keep theirs for the run.
 */
public final class PageRequest
{
  private PageRequest()
  {
  }

  /** Tells whether an ARG is a page's request and the parameter takes one. */
  static boolean fits(Class<?> type, String arg)
  {
    return arg.startsWith("?")
        && (type == PageInfo.class || type == HttpServletRequest.class || type == HttpSession.class || type == ServletContext.class);
  }

  /** The PageInfo, request, session or servlet context of the query string {@code ?NAME=VALUE&...}. */
  static Object of(Class<?> type, String arg)
  {
    HttpServletRequest request = request(parse(arg.substring(1)));
    if (type == HttpServletRequest.class)
      return request;
    if (type == HttpSession.class)
      return request.getSession(true);
    if (type == ServletContext.class)  // the web application's context of that request
      return request.getServletContext();
    return page(request);
  }

  /** The page of a request: path, parameters, servlet context and request, as the server hands them. */
  public static PageInfo page(HttpServletRequest request)
  {
    Map<String, String> query = new HashMap<>();
    request.getParameterMap().forEach((k, v) -> query.put(k, v[0]));
    String path = request.getParameter("page");
    return new PageInfo(path == null ? "" : path, new HashMap<>(), query, request.getServletContext(),
                        request, null);
  }

  /** The parameters of a query string, in their order; a name given twice has two values. */
  public static Map<String, String[]> parse(String query)
  {
    Map<String, List<String>> values = new LinkedHashMap<>();
    for (String pair : query.split("&"))
    {
      if (pair.isEmpty())
        continue;
      int eq = pair.indexOf('=');
      String name = decode(eq < 0 ? pair : pair.substring(0, eq));
      String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
      values.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }
    Map<String, String[]> params = new LinkedHashMap<>();
    values.forEach((k, v) -> params.put(k, v.toArray(new String[0])));
    return params;
  }

  private static String decode(String s)
  {
    return URLDecoder.decode(s, StandardCharsets.UTF_8);
  }

  /** A request holding the given parameters, with its own attributes, session and context. */
  public static HttpServletRequest request(Map<String, String[]> params)
  {
    return request(params, null);
  }

  /** A request holding the given parameters in the given session (and its context), or in a session of its own. */
  public static HttpServletRequest request(Map<String, String[]> params, HttpSession inSession)
  {
    HttpSession session = inSession != null ? inSession : session(context());
    ServletContext context = session.getServletContext();
    Map<String, Object> requestAttrs = new HashMap<>();
    requestAttrs.put(EMServlet.class.getName(), consoleServlet(context));  // as the console servlet does
    Map<String, String[]> parameters = Collections.unmodifiableMap(params);
    String pathInfo = params.containsKey("page") ? "/" + params.get("page")[0] : null;  // the page's path, after the servlet's
    return proxy(HttpServletRequest.class, (p, m, a) ->
    {
      switch (m.getName())
      {
        case "getParameter":
          String[] v = parameters.get(a[0]);
          return v == null ? null : v[0];
        case "getParameterValues": return parameters.get(a[0]);
        case "getParameterMap": return parameters;
        case "getParameterNames": return Collections.enumeration(parameters.keySet());
        case "getQueryString": return query(parameters);
        case "getSession": return session;
        case "getServletContext": return context;
        case "getLocale": return Locale.getDefault();
        case "getLocales": return Collections.enumeration(List.of(Locale.getDefault()));
        case "getMethod": return "GET";
        case "getContextPath": return "/em";
        case "getServletPath": return "/console";  // a page of the console servlet (EMServletUtil.getConsoleServletPath)
        case "getPathInfo": return pathInfo;
        case "getRequestURI": return "/em/console" + (pathInfo == null ? "" : pathInfo);  // context path, servlet path, path info
        case "getRequestURL":  // the console's scheme, host and port (the start's, console.rest.port), then the URI
          String port = Host.setting("console.rest.port", "0");
          return new StringBuffer("http://localhost" + ("0".equals(port) ? "" : ":" + port))
              .append(((HttpServletRequest) p).getRequestURI());
        case "getCharacterEncoding": return "UTF-8";
        default: return attributes(requestAttrs, m, a);
      }
    });
  }

  private static ServletContext context()
  {
    Map<String, Object> contextAttrs = new HashMap<>();
    return proxy(ServletContext.class, (p, m, a) ->
        "getContextPath".equals(m.getName()) ? "/em" : attributes(contextAttrs, m, a));
  }

  private static HttpSession session(ServletContext context)
  {
    Map<String, Object> sessionAttrs = new HashMap<>();
    long created = System.currentTimeMillis();
    return proxy(HttpSession.class, (p, m, a) ->
    {
      switch (m.getName())
      {
        case "getServletContext": return context;
        case "getCreationTime": case "getLastAccessedTime": return created;  // the session's requests come at once
        case "getId": return "console-host-session";
        case "isNew": return Boolean.TRUE;
        default: return attributes(sessionAttrs, m, a);
      }
    });
  }

  /** The console servlet of the web application, initialized with its config over the application's context. */
  private static EMServlet consoleServlet(ServletContext context)
  {
    EMServlet servlet = new EMServlet();
    try
    {
      servlet.init(new ServletConfig()
      {
        public String getServletName() { return "console"; }
        public ServletContext getServletContext() { return context; }
        public String getInitParameter(String name) { return null; }
        public Enumeration<String> getInitParameterNames() { return Collections.emptyEnumeration(); }
      });
    }
    catch (ServletException e)
    {
      throw new IllegalStateException(e);
    }
    return servlet;
  }

  private static String query(Map<String, String[]> params)
  {
    StringBuilder s = new StringBuilder();
    params.forEach((k, vs) ->
    {
      for (String v : vs)
        s.append(s.length() == 0 ? "" : "&").append(URLEncoder.encode(k, StandardCharsets.UTF_8)).append('=')
            .append(URLEncoder.encode(v, StandardCharsets.UTF_8));  // as the browser sent it
    });
    return s.toString();
  }

  /** The attribute methods that requests, sessions and contexts share; other calls get nothing. */
  private static Object attributes(Map<String, Object> attrs, Method m, Object[] a)
  {
    switch (m.getName())
    {
      case "getAttribute": return attrs.get(a[0]);
      case "setAttribute":
        if (a[1] == null)
          attrs.remove(a[0]);
        else
          attrs.put((String) a[0], a[1]);
        return null;
      case "removeAttribute": attrs.remove(a[0]); return null;
      case "getAttributeNames": return Collections.enumeration(new ArrayList<>(attrs.keySet()));
      case "toString": return "request attributes " + attrs;
      case "hashCode": return System.identityHashCode(attrs);
      default: return nothing(m.getReturnType());
    }
  }

  private static Object nothing(Class<?> type)
  {
    if (type == boolean.class)
      return Boolean.FALSE;
    if (type == int.class)
      return 0;
    if (type == long.class)
      return 0L;
    return null;
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, InvocationHandler handler)
  {
    InvocationHandler same = (p, m, a) -> "equals".equals(m.getName()) && a != null && a.length == 1
        ? Boolean.valueOf(p == a[0]) : handler.invoke(p, m, a);
    return (T) Proxy.newProxyInstance(PageRequest.class.getClassLoader(), new Class<?>[] { type }, same);
  }
}
