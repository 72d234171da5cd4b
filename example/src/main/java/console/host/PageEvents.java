// The requests of a console page, handed to its controller one after another in one session, as the management server's page servlet does.
package console.host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Plays the user's visit of a page: {@code page CLASS REQUEST ... [NAME[.PROPERTY...] ...]}. Each REQUEST
 * ({@code ?event=create&otype=TABLE&...}, see {@link PageRequest}) is one request of the user's
 * browser, in one session (so the page's bean that the controller keeps in the session lives on
 * from request to request). As the server does, the host hands each to the controller's
 * handleRequest; unless that forwards elsewhere, it hands the request's event to handleEvent and
 * then has the page's data prepared (prepareData). The host prints the last page the controller
 * chose (its file, or the page it forwards to) and what that page shows: each request attribute
 * NAME (a path of bean properties after it, as the page reads them) that it holds.
 */
final class PageEvents
{
  private PageEvents()
  {
  }

  static Object run(Host host, Class<?> cls, String[] args) throws Exception
  {
    PageHandler controller = (PageHandler) cls.getConstructor().newInstance();
    HttpSession session = null;
    HttpServletRequest request = null;
    Object page = null;
    int i = 0;
    for (; i < args.length && args[i].startsWith("?"); i++)
    {
      request = PageRequest.request(PageRequest.parse(args[i].substring(1)), session);
      session = request.getSession(true);
      page = handle(controller, request);
    }
    host.print(page);
    for (; i < args.length; i++)  // what the last page shows
    {
      String[] path = args[i].split("\\.");
      Object value = request == null ? null : request.getAttribute(path[0]);
      for (int p = 1; p < path.length && value != null; p++)
        value = value.getClass().getMethod("get" + Character.toUpperCase(path[p].charAt(0)) + path[p].substring(1)).invoke(value);
      host.print(value);
    }
    return null;
  }

  /** One request: what the server's page servlet does with it; the page chosen. */
  private static Object handle(PageHandler controller, HttpServletRequest request) throws Exception
  {
    PageInfo page = PageRequest.page(request);
    ServletContext context = request.getServletContext();
    PageForward forward = controller.handleRequest(page.getPath(), page.getProperties(), page.getQueryParams(),
                                                   context, request, null);
    if (forward == null)
      forward = (PageForward) step("handleEvent", controller, page);
    if (forward == null)
      forward = (PageForward) step("prepareData", controller, page);
    return forward != null ? forward.getPath() : page.getFileName();
  }

  private static Object step(String name, PageHandler controller, PageInfo page) throws Exception
  {
    Method m = PageHandler.class.getDeclaredMethod(name, PageInfo.class);
    m.setAccessible(true);
    try
    {
      return m.invoke(controller, page);
    }
    catch (InvocationTargetException e)
    {
      throw (e.getCause() instanceof Exception) ? (Exception) e.getCause() : e;
    }
  }
}
