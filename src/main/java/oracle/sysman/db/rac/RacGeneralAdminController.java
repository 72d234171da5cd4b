/*
 * Serves the RAC consumer-group admin page for one of five consumer kinds, chosen by the integer
 * pageKey request parameter (8 to 12). getBean parses that parameter into m_pageKey, falling back
 * to 8. The bean class, bean name, help topic, navigator links and back URL then read m_pageKey,
 * so getBean must run before them within a request. Keys 11 and 12 also carry the service
 * parameter, and for 12 the module parameter, into the bean, the request attributes and the links.
 * The bean is always marked as RAC.
 */
package oracle.sysman.db.rac;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.inst.GeneralAdminController;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.GeneralAdmin;
import oracle.sysman.emo.perf.bean.cnsmr.SMAdmin;

public class RacGeneralAdminController extends GeneralAdminController {
  /**
   * Holds the key parsed by the most recent getBean call; the lookups below read it instead of the
   * request.
   */
  int m_pageKey=8;

  public String getDefaultPage(PageInfo pageInfo) {
    return "/database/instance/consumer/generalAdmin";
  }

  protected Class getBeanClass(PageInfo pageInfo) {
   // Resolve the bean class for the current page key
   try {
      if (m_log.isDebugEnabled())
        m_log.debug("RacGeneralAdminController.getBeanClass: class name: "+lookupClassName(m_pageKey));

     // The class is loaded by name from lookupClassName, e.g. key 9 loads SMAAdmin; if that name
     // cannot be found, the key-8 class SMAdmin is used.
     return Class.forName(lookupClassName(m_pageKey));

   } catch (ClassNotFoundException e) {
      m_log.error("RacGeneralAdminController.getBeanClass: class name was not valid: "+lookupClassName(m_pageKey));
      return SMAdmin.class;
   }
 }

  /**
   * The bean name is the full class name plus "Bean", e.g. key 10 gives
   * "oracle.sysman.emo.perf.bean.cnsmr.ClientAdminBean".
   */
  public String getDefaultBeanName(PageInfo pageInfo) {
  // Return the bean object name
    return lookupClassName(m_pageKey)+"Bean";
  }

  protected Object getBean(PageInfo pageInfo) {
    // Read the page key from the request parameter
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageKey_s = request.getParameter("pageKey");

    try {
      // A missing or non-numeric pageKey makes parseInt throw NumberFormatException, which selects
      // key 8.
      m_pageKey = Integer.parseInt(pageKey_s);
      if (m_log.isDebugEnabled())
        m_log.debug("RacGeneralAdminController.getBean: pageKey: "+m_pageKey);
    } catch (NumberFormatException e) {
      m_pageKey = 8;
    }
    // getGeneralAdminBean calls the superclass getBean directly, so this override is not
    // re-entered and the key is parsed once.
    return (Object) getGeneralAdminBean(pageInfo);
  }

  protected GeneralAdmin getGeneralAdminBean(PageInfo pageInfo) {
    // Return the bean object
    return (GeneralAdmin) super.getBean(pageInfo);
  }

  protected void setRequestAttributes(PageInfo pageInfo) {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request=pageInfo.getServletRequest();
    Help.setHelpTopic(request, getHelpTopic(m_pageKey));
    request.setAttribute("generalDest",request.getRequestURI());
    // Stored through getGeneralAdminBean, so the request's pageKey is not parsed again here.
    request.setAttribute("generalAdminBean",getGeneralAdminBean(pageInfo));

    // Key 11 shows only the service name/value, key 12 shows both service and module, and every
    // other key hides both.
    if (m_pageKey == 11) {
      request.setAttribute("showServiceNV","true");
      request.setAttribute("showModuleNV","false");
    } else if (m_pageKey == 12) {
      request.setAttribute("showServiceNV","true");
      request.setAttribute("showModuleNV","true");
    } else {
      request.setAttribute("showServiceNV","false");
      request.setAttribute("showModuleNV","false");
    }
  }

  // We know that this is a RAC bean.  Keep the bean in the GeneralAdmin bean -
  // explicitly set it to TRUE here and set up the fields in a RAC consumer group.
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject) {
    super.setBeanProperties(pageInfo, dbObject);

    GeneralAdmin genAdmin = (GeneralAdmin) dbObject;
    genAdmin.setIsRac(true);
    HttpServletRequest request=pageInfo.getServletRequest();

    // Service and module come straight from the request, so an absent parameter is passed as null.
    if (m_pageKey == 11) {
      genAdmin.setService(request.getParameter("service"));
    } else if (m_pageKey == 12) {
      genAdmin.setService(request.getParameter("service"));
      genAdmin.setModule(request.getParameter("module"));
    }
  }


  protected void addTopLink(PageInfo pageInfo, Vector links) {
    HttpServletRequest request=pageInfo.getServletRequest();

    // Breadcrumbs deepen with the key: 12 adds top services, service details, then module details;
    // keys outside 8 to 12 add no link.
    switch (m_pageKey) {
    case 8:
      RacLinkFactory.addRacTopSMLink(request, links);
      break;
    case 9:
      RacLinkFactory.addRacTopSMALink(request, links);
      break;
    case 10:
      RacLinkFactory.addRacTopClientsLink(request, links);
      break;
    case 11:
      RacLinkFactory.addRacTopServicesLink(request, links);
      RacLinkFactory.addRacServiceDetailsLink(request, links, request.getParameter("service"));
      break;
    case 12:
      RacLinkFactory.addRacTopServicesLink(request, links);
      RacLinkFactory.addRacServiceDetailsLink(request, links, request.getParameter("service"));
      RacLinkFactory.addRacSMDetailsLink(request, links, request.getParameter("service"), request.getParameter("module"));
      break;
    }
}

  protected String getBackURL(PageInfo pageInfo) {
    HttpServletRequest request=pageInfo.getServletRequest();
    // This is the overriding getBean, so m_pageKey is re-read from the request before it is used
    // below.
    GeneralAdmin bean = (GeneralAdmin) getBean(pageInfo);
    String contextPath = request.getContextPath();
    String target=bean.getTargetName();
    String type = bean.getTargetType();
    String  refreshChoice = bean.getRefreshChoice();

    // Keys 11 and 12 return to a details URL that carries service and module, e.g. key 12 returns
    // to back key 5; the other keys go to a top consumer URL.
    if (m_pageKey != 11 && m_pageKey != 12)
      return RacLinkingUtil.getTopConsumerURL(lookupBackPageKey(m_pageKey), contextPath, "doLoad",
					target, type, refreshChoice);

    else { // service link to module or action page

      String service = request.getParameter("service");
      String module = request.getParameter("module");
      return RacLinkingUtil.getConsumerDetailsURL(lookupBackPageKey(m_pageKey), contextPath, "doLoad",
					target, type, "1", refreshChoice, service, module, "", "");
    }
  }


  public Link[] getNavigatorPath(PageInfo pageInfo) {
    HttpServletRequest request=pageInfo.getServletRequest();

    Vector links = new Vector();
    GeneralAdmin obj = (GeneralAdmin) this.getBean(pageInfo);
    String dbName=obj.getTargetName();

    // Get cluster name from the target properties.
    String clusterName = RacTargetUtil.getPropValue(pageInfo, obj.getTargetName(), obj.getTargetType(), "ClusterName");
    // An unknown target name becomes an empty string before it is passed to addTargetLinks.
    if (dbName == null) dbName="";

   RacLinkFactory.addTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(), clusterName, dbName, 2, links);

   addTopLink(pageInfo, links);

   Link tmpLink = null;
   // The last crumb is the current page: an empty destination and the bean title as its text.
   tmpLink = new Link();
   tmpLink.setName("enable");
   tmpLink.setDestination("");
   tmpLink.setText(getPageHeader(pageInfo));
   links.addElement(tmpLink);

   Link[] path = new Link[links.size()];
   links.copyInto(path);
   return path;
  }

  protected String getPageHeader(PageInfo pageInfo) 
  {
   GeneralAdmin bean = (GeneralAdmin) getBean(pageInfo);
   return bean.getTitle();
  }
  
  // private functions
  private String lookupClassName(int pageKey) {

     switch (pageKey) {
     case 8:
       return "oracle.sysman.emo.perf.bean.cnsmr.SMAdmin";

     case 9:
       return "oracle.sysman.emo.perf.bean.cnsmr.SMAAdmin";

     case 10:
       return "oracle.sysman.emo.perf.bean.cnsmr.ClientAdmin";

     case 11:
       return "oracle.sysman.emo.perf.bean.cnsmr.ModuleAdmin";

     case 12:
       return "oracle.sysman.emo.perf.bean.cnsmr.ActionAdmin";

     default:
       return null;
     }
    }
  /**
   * Maps each consumer key to the key of the page it returns to: 8 to 1, 9 to 2 and so on up to 12
   * to 5; any other key gives -1.
   */
  private int lookupBackPageKey(int pageKey) {
      switch (pageKey) {
    	case 8: 
    		return 1;
    	case 9: 
    		return 2;
    	case 10: 
    		return 3;
    	case 11: 
    		return 4;
    	case 12: 
    		return 5;
    	default:
    		return -1;
      }
    }

  private String getHelpTopic(int pageKey) {
    switch (pageKey) {
    case 8:
      return "oemdba_consens_add_module_page";

    case 9:
      return "oemdba_consens_add_action_page";

    case 10:
      return "oemdba_consens_add_client_page";

    case 11:
      return "oemdba_consens_add_module_page";

    case 12:
      return "oemdba_consens_add_action_page";

    default:
      return null;
    }
  }
}
