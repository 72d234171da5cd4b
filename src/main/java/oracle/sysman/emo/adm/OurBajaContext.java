/*
 * Supplies a servlet context to a Baja context whose base constructor is given null as its first
 * argument: the ServletContext passed in is kept and handed out by getServletContext and
 * getService.
 */
package oracle.sysman.emo.adm;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.PageBroker;

public class OurBajaContext extends BaseBajaContext {
  private ServletContext _servletContext;
  public OurBajaContext (ServletContext servlet, PageBroker broker, 
                         HttpServletRequest request, HttpServletResponse response)  {
    super (null,broker,request,response);
    _servletContext = servlet;
  }
  public ServletContext getServletContext () {
    return _servletContext;
  }
  public Object getService (Class serviceClass, Object serviceSelector) {
    if (serviceClass == ServletContext.class)
      return _servletContext;
    if (serviceClass == HttpSession.class) {
      // getSession(true) creates a session when the request has none; any class other than these
      // two yields null.
      return getServletRequest().getSession(true);
    }
    return null;
  }
}
