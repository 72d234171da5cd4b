/*
 * Controller for one client's statistics page, working with a ClientDetails bean kept in a cache.
 * getBean looks the bean up under the default bean name. When none is found, it creates one with
 * the request's "event" parameter and caches it. When one is found, it re-applies credentials to
 * the bean and to its statistics data source. setBeanProperties copies the "client" parameter into
 * the bean, and onDoLoad refreshes the statistics before the inherited load runs.
 * setRequestAttributes publishes the help topic, the reload URL, the collection timestamp and the
 * statistics data source. Consumer hooks that have no meaning for a single client return null or
 * 0.
 */
package oracle.sysman.db.adm.inst;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.ClientDetails;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSource;
import oracle.sysman.emo.perf.bean.cnsmr.TopConsumers;

public class ClientDetailsController extends ConsumerDetailsController {

    // methods
    public String getDefaultPage(PageInfo pageInfo)
    {
        return "/database/instance/consumer/clientStatistics";
    }
    

    public Class getBeanClass(PageInfo pageInfo)
    {
        return ClientDetails.class;
    }

    public String getDefaultBeanName(PageInfo pageInfo)
    {
        return "ClientDetailsBean";
    }

    protected void setRequestAttributes (PageInfo pageInfo)
    { 
        // Set Data --> pageTitle, jspID & jspIncludes 
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();


        // set help topic
        Help.setHelpTopic(
            request,
            "oemdba_consens_top_consumers_top_clients_detail_statistics_page"
        );
    
        // set attributes for DoRefresh method to get the dest.
        request.setAttribute("refreshDest",
                             getRefreshDest(pageInfo));
        
        // This bean supplies both the collection timestamp and the statistics data source
        // published below.
        ClientDetails clientDetails = getClientDetailsBean(pageInfo);
        
        // set the timestamp
        TimeUtil.setCollectedFromTarget(request, 
                                        clientDetails.getDateCollected(),
                                        getRefreshDest(pageInfo));   
        
        // If getting the data source throws, the exception is swallowed and dataSourceBean is
        // simply not set, so the rest of the attributes still reach the page.
        try {
            request.setAttribute("dataSourceBean",
                                 clientDetails.getStatisticsDataSource()
                                 );
        }
        catch (Exception e)
        { }
    } 

    protected Object getBean(PageInfo pageInfo)
    {
        // cached bean for this cosumer if any
        HttpServletRequest request = pageInfo.getServletRequest();
        // Creates an HTTP session if none exists yet, before the cached-object lookup runs.
        request.getSession(true);
        Object object = getCachedObject(pageInfo, getDefaultBeanName(pageInfo));

        if (object == null)
        { // not found for this target/client, make one
            // The request's event parameter is handed to getNewBean, and it may be null.
            String event = request.getParameter("event");
            object = getNewBean(pageInfo, event);

            // Only a bean that was actually created is cached, so a failed creation is attempted
            // again on the next request.
            if (object != null)
            {
                // It is stored under the same default bean name that the lookup above uses.
                setCachedObject(pageInfo,
                                getDefaultBeanName(pageInfo),
                                object);
            }
        }
        else if (object instanceof ClientDetails)
        {
          ClientDetails clientDetails = (ClientDetails) object;
          // A cached bean was built for an earlier request, so this request's credentials are
          // applied again. Its statistics data source needs them separately, and any failure there
          // is ignored.
          setCredentials(pageInfo, clientDetails);
          // need to set the credentials for data source bean
          try {
              setCredentials(pageInfo,clientDetails.getStatisticsDataSource());
          }
          catch (Exception e) {}
        }    
        return object;
    }


    protected ClientDetails getClientDetailsBean (PageInfo pageInfo)
    {
        // This uses the inherited getBean rather than this class's caching override.
        return (ClientDetails)super.getBean(pageInfo);
    }

    protected String getRefreshDest(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String contextPath = request.getContextPath();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        String client = request.getParameter("client");
        String refreshChoice = request.getParameter("refreshChoice"); 
        
        // The URL carries the "reload" event plus the target, type, client and refreshChoice
        // parameters of the current request.
        return LinkingUtil.getClientDetailsURL(contextPath,
                                               "reload",
                                               target,
                                               type,
                                               client,
                                               refreshChoice);

    }

    protected void addTopLink(PageInfo pageInfo,
                              Vector links)
    {
        DBMonitoringLinkFactory.addTopClientsLink(pageInfo, links);
    }

    /**
     * Refresh the statistics and renavigate
     */
    protected String onDoLoad(PageInfo pageInfo)
    {
      // refresh the statistics
      ClientDetails clientDetails = getClientDetailsBean(pageInfo);
      // Statistics are refreshed before the inherited load, so the page it leads to shows fresh
      // data.
      clientDetails.refreshStatistics();

      return super.onDoLoad(pageInfo);
    }

    protected void setBeanProperties(PageInfo pageInfo,
                                     DBMonitoringObject dbObject)
    {
        super.setBeanProperties(pageInfo, dbObject);
        ClientDetails clientDetails = (ClientDetails) dbObject;
        HttpServletRequest request = pageInfo.getServletRequest();
        // Set after the base properties. If the request has no "client" parameter, null is passed.
        clientDetails.setClient(request.getParameter("client"));
    }

    protected Object getSourceObject(PageInfo pageInfo, String source)
                                     throws IntrospectionException,
                                     InvocationTargetException,
                                     IllegalAccessException
    {
        // The source argument is not used: the result is always the statistics data source, or
        // null if getting it throws.
        try {
            return getClientDetailsBean(pageInfo).getStatisticsDataSource();
        }
        catch (Exception e)
        { return null; }
    }

    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        Vector links = new Vector();

        // e.g., "Home -> Targets -> assay" where assay is target named
        DBMonitoringLinkFactory.addServiceTargetLinks(pageInfo, links, 2);

        // e.g., "Top Consumers --> TopClients -> P1_67"
        addTopLink(pageInfo, links);

        // The last breadcrumb has an empty destination and takes its text from the bean's header.
        Link tmpLink = new Link();
        tmpLink.setName("Client Details");
        tmpLink.setDestination("");
        tmpLink.setText(getClientDetailsBean(pageInfo).getHeader());
        links.addElement(tmpLink);

        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }
    
    /**
     * No statistics-aggregation admin URL, trace data source or consumer data source exists for
     * this page, and updateSelection reports 0.
     */
    protected String getStatAggrAdminURL(PageInfo pageInfo)
    {
      return null;
    }
   
    protected SQLTraceEnableDataSource getSQLTraceEnableDataSource(PageInfo pageInfo)
    {
        return null;
    } 
    protected TopConsumers getConsumerDS(PageInfo pageInfo)
    {
        return null;
    } 
    protected int updateSelection(PageInfo pageInfo)
    {
       return 0;
    }
}
