package oracle.sysman.db.net.srvc;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.net.common.netObject.DBService;
import oracle.net.common.netObject.NetObject;
import oracle.net.common.netObject.NetService;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.net.NetController;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.common.CommonMsg;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.net.common.IOHandlerFactory;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.common.addr.ProtocolAddress;
import oracle.sysman.emo.net.config.srvc.Address;
import oracle.sysman.emo.net.config.srvc.Addresses;
import oracle.sysman.emo.net.config.srvc.AddressesUI;
import oracle.sysman.emo.net.config.srvc.ConnectionTester;
import oracle.sysman.emo.net.config.srvc.DirectoryServices;
import oracle.sysman.emo.net.config.srvc.NetServiceAdminObject;
import oracle.sysman.emo.net.config.srvc.NetServiceContext;
import oracle.sysman.emo.net.config.srvc.Services;

import org.apache.log4j.Category;

/**
 * A controller for Net Service create and Edit pages.
 * <P>
 * Figures out which navigator the user clicked and send them to the
 * appropriate place.
 */
public class NetServiceController extends NetController
{

  // category for logging
  private static final Category s_log = 
          Category.getInstance("eml.net.srvc");

  public static final String NETSERVICE_ADMIN_CLASS = NetServiceAdminObject.
      class.getName();

  // NetService Events
  public static final String ADD_CONNECT_DATA = "addConnectData";

  public static final String EDIT_CONNECT_DATA = "editConnectData";

  public static final String DELETE_CONNECT_DATA = "deleteConnectData";

  public static final String ADD_ADDRESS = "addAddress";

  public static final String EDIT_ADDRESS = "editAddress";

  public static final String DELETE_ADDRESS = "deleteAddress";

  public static final String NET8_CLIENT_CHECK = "handleNet8ClientCheck";

  public static final String GENERAL_TAB = "generalTab";

  public static final String ADVANCE_TAB = "advanceTab";

  public static final int GENERAL_TAB_INDEX = 0;

  public static final int ADVANCE_TAB_INDEX = 1;

  public static final String TEST_CONNECTION = "testConn";

  public static final String DO_TEST = "doTest";

  public static final String COMPLETE_TEST = "completeTest";

  // Pages
  private static final String GENERAL_PAGE =
      "/net/netService/generalPage";

  private static final String ADVANCE_PAGE = 
      "/net/netService/advancePage";    

  private static final String ADDRESS_PAGE =
      "/net/netService/addressPage";

  private static final String TEST_PROGRESS_PAGE =
      "/net/netService/testProgress";

  private static final String TEST_NET_SRVCS_PAGE = 
      "/net/netService/testConnection";

  /**
   * Many pages have boiler plate header text at the top. The text needs to be
   * dynamic. This method returns the appropriate text based on the requested
   * page.
   * 
   * @param pageInfo 
   *                Page information data object
   * @return The header text to display
   */
  protected String getHeader(PageInfo pageInfo)
  {

    String header = null;
    ResourceBundle commRb = ResourceBundle.getBundle(CommonMsg.class.getName(),
        NLSUtil.getClientLocale(pageInfo.getServletRequest()));

    String pageName = pageInfo.getFileName();
    NetServiceAdminObject admObj = getNetServiceAdminObject(pageInfo);
    String mode = (String) pageInfo.getServletRequest().getAttribute("mode");

    if (pageName.equals(GENERAL_PAGE)||
        pageName.equals(ADVANCE_PAGE))
    {
      // The page header is the same as the service Name
      header = admObj.getHeader();
    }
    else if (pageName.equals(ADDRESS_PAGE))
    {
      // The mode attribute is read from the request for the address page; a missing mode leaves
      // the header unset.
      if ("create".equals(mode))
      {
        header = commRb.getString("ADDR_PAGE_HDR_CREATE");
      }
      else if ("edit".equals(mode))
      {
        // In edit mode the header names the address protocol, taken from the cached or newly built
        // address.
        String[] key =
          { getAddressObject(pageInfo).getProtocolAddress().getProtocolString() };
        header = MessageFormat.format(commRb.getString("ADDR_PAGE_HDR_EDIT"),
            key);
      }
    }    
    else if (pageName.equals(TEST_NET_SRVCS_PAGE))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession();
      // The test page header comes from the connection tester in the session, which must exist for
      // this page.
      ConnectionTester connTester = (ConnectionTester) session.
          getAttribute("connectionTester");
      header = connTester.getHeader();
    }
    else
    {
      header =  ""; 
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("devuser:NetServicesController : PageName: " + pageName 
          + ", Header: " + header);
    }

    return header;
  }

  /**
   * Some pages have help text that needs to be generated dynamically.
   * 
   * @param pageInfo 
   *                Page information data object
   * @return The key for the help text or <CODE>null</CODE> if the only has
   *         static help.
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String pageName = pageInfo.getFileName();
    if (pageName != null)
    {
      if (pageName.equals(GENERAL_PAGE))
      {
        helpTopic = "net_cs_nets_generalPage";
        // get the help topic based on the naming method
        String type = (String) session.getAttribute("namingMehtod");
        if ("DirectoryNaming".equals(type))
        {
          // Directory naming method
          DirectoryServices directoryServices = (DirectoryServices)session
              .getAttribute("directoryServices");
          // Without a DirectoryServices object the first tab is assumed, which keeps the default
          // topic.
          int selTab = 0;
          if (directoryServices != null)
          {
            selTab = directoryServices.getSelectedServiceIndex();
          }
          // Tab 1 uses the database service topic and tab 2 the alias topic; any other index keeps
          // the default.
          if (selTab == 1)
          {
            helpTopic = "net_cs_nets_dbservice_generalPage";
          }
          else if(selTab == 2)
          {
            helpTopic = "net_cs_nets_aliasGeneralPage";
          }
          else
          {
            // Remain net_cs_nets_generalPage for the service tab
          }
        }            
      }
      else if (pageName.equals(ADVANCE_PAGE))
      {
        helpTopic = "net_cs_nets_advancePage";
        // get the help topic based on the naming method
        String type = (String) session.getAttribute("namingMehtod");
        if ("DirectoryNaming".equals(type))
        {
          // Directory naming method
          DirectoryServices directoryServices = (DirectoryServices)session
              .getAttribute("directoryServices");
          int selTab = 0;
          if (directoryServices != null)
          {
            selTab = directoryServices.getSelectedServiceIndex();
          }
          // Tab 2 maps to the same topic as the default, so only tab 1 changes the advanced page
          // help.
          if (selTab == 1)
          {
            helpTopic = "net_cs_nets_dbservice_advancePage";
          }
          else if(selTab == 2)
          {
            helpTopic = "net_cs_nets_advancePage";
          }
          else
          {
            // Remain net_cs_nets_advancePage for the service tab
          }
        }            
      }      
      else if (pageName.equals(ADDRESS_PAGE))
      {
        helpTopic = "net_cs_nets_addressPage";
      }
      else if (pageName.equals(TEST_PROGRESS_PAGE))
      {
        helpTopic = "net_cs_nets_testProgress";
      }
      else if (pageName.equals(TEST_NET_SRVCS_PAGE))
      {
        helpTopic = "net_cs_nets_testConnection";
      }
    }
    return helpTopic;
  }

  /**
   * Make sure the session is in the correct state.
   * <P>
   * In most controllers, there needs to be a non-null attribute in the session
   * to show that we have started the wizard. This method performs this check.
   * 
   * @param pageInfo 
   *                Page information data object
   * @return <CODE>true</CODE> if the session is in the correct state.
   *         <CODE>false</CODE> otherwise.
   */
  protected boolean validateSessionState(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    // is the get context object in the session?
    return session.getAttribute(CONTEXT_ATTR) != null;
  }

  /**
   * OnEvent for Net Service 
   * 
   * @param event
   *                 The event to handle.
   * @param pageInfo 
   *                Page information data object
   * @return A string representing the nextpage to display or
   *         <CODE>null</CODE>
   */
  protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("NetServiceController : IN");
    }

    String destination = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    // Messages use the client's locale so error titles match the user's language.
    ResourceBundle rb = ResourceBundle.getBundle(ServiceMsg.class.getName(),
        NLSUtil.getClientLocale(request));

    if (event.equals(GENERAL_TAB))
    {
      // Tab switches validate and store the current form first; on errors the user stays on the
      // page that was submitted.
      Hashtable errors = onSubmitForm(pageInfo);
      if (errors != null && (!errors.isEmpty()))
      {
        setErrorMessage(request, rb.getString("ERROR_TITLE"), errors);
        return request.getParameter("pageName");
      }
      else
      {
        NetServiceAdminObject  service = (NetServiceAdminObject)session.getAttribute("service");          
        if (service != null)
        {
          service.setSubTabBarSelectedIndex(GENERAL_TAB_INDEX);
        }
        return GENERAL_PAGE;
      }
    }
    else if (event.equals(ADVANCE_TAB))
    {
      Hashtable errors = onSubmitForm(pageInfo);
      if (errors != null && (!errors.isEmpty()))
      {
        setErrorMessage(request, rb.getString("ERROR_TITLE"), errors);
        return request.getParameter("pageName");
      }
      else
      {
        NetServiceAdminObject netService = (NetServiceAdminObject)session.getAttribute("service");          
        if (netService != null)
        {
          netService.setSubTabBarSelectedIndex(ADVANCE_TAB_INDEX);
        }
        return ADVANCE_PAGE;
      }
    }    
    else if (event.equals(NET8_CLIENT_CHECK))
    {
      Hashtable errors = onSubmitForm(pageInfo);
      if (errors != null && (!errors.isEmpty()))
      {
        setErrorMessage(request, rb.getString("ERROR_TITLE"),
          errors);
      }
      return request.getParameter("pageName");
    }    
    else if (event.equals(TEST_CONNECTION)
        || event.equals(DO_TEST))
    {
      destination = getTestConnectionPage(pageInfo);    
    }
    // This is a separate if rather than an else-if, so the chain below is still checked after test
    // events.
    if (event.equals(COMPLETE_TEST))
    { 
      destination = handleCompleteTest(pageInfo);
    }

    if (event.equals("createLike"))
    {     
      String serviceName = getSelectedServiceName(pageInfo);
      if (serviceName != null)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("\n\n\nSelected service name= " + serviceName);
        }
        session.setAttribute("id", serviceName);
        destination = GENERAL_PAGE;
      }
      else
      {
        NetServiceAdminObject netService = (NetServiceAdminObject)session.getAttribute("service");          
        if (netService != null)
        {
          destination = GENERAL_PAGE;
        }            
      }
    }
    else if (event.equals("add"))
    {
      destination = GENERAL_PAGE;            
    }

    else if (event.equals("edit"))
    {
      String serviceName = getSelectedServiceName(pageInfo);
      if (serviceName != null)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Selected service name= " + serviceName);
        }
        session.setAttribute("id", serviceName);
        destination = GENERAL_PAGE;
      }
      else
      {
        NetServiceAdminObject netService = (NetServiceAdminObject)session.getAttribute("service");          
        if (netService != null)
        {
          destination = GENERAL_PAGE;
        }            
      }
    }

    else if (event.equals(DELETE_ADDRESS))
    {

      // Form values are stored before the address list changes so edits on the page are not lost.
      handleSubmitForm(pageInfo, false);

        int delAddrIndex = getSelectedAddressIndex(pageInfo);
        if (delAddrIndex >= 0)
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Address to delete index = " + delAddrIndex);
          }
          NetServiceAdminObject netService = (NetServiceAdminObject)session.getAttribute("service");          
          if (netService != null)
          {
            Addresses addresses = netService.getAddresses(); 
            if (addresses != null)
              { 
                AddressesUI addressesUI = addresses.getAddressesUI();
                if (addressesUI != null)
                {   
                  // The selected index counts from the first visible row of the paged address
                  // table, so the first visible row is added to get the absolute position; for
                  // example row 2 on a page starting at row 10 removes address 12.
                  addresses.removeAdressAt(delAddrIndex + addressesUI.getIndexOfFirstVisibleRow());
                }
              }
            }
        
          // The original page is redisplayed only when a row was selected; otherwise the
          // destination stays null.
          return request.getParameter("pageName");
        }
       
    }
 
    else if (event.equals(EDIT_ADDRESS))
    {
      handleSubmitForm(pageInfo, false);
      Address address = getSelectedAddress(pageInfo);
      if (address != null)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Selected address = "+ address);
        }
        session.setAttribute("address", address);
        NetServiceAdminObject netService = (NetServiceAdminObject)session.getAttribute("service");          
        if (netService != null)
        {
          HashMap props = new HashMap();
          if (netService.isCreating())
          {
            props.put("event", "add");            
          }
          else
          {            
            props.put("event", "edit");            
          }
          props.put("id", session.getAttribute("id"));
          addCancelURL(pageInfo, props);
        }
      }
      else
      {
        // No row selected: keep the address already in the session
        address = (Address) session.getAttribute("address");
      }    
      // The mode is put in both scopes: the request copy drives this response's header, the
      // session copy is restored after a protocol change.
      request.setAttribute("mode", "edit");
      session.setAttribute("mode", "edit");
      if (address != null)
      {
        destination = ADDRESS_PAGE;
      }
    }
    else if (event.equals("changeProtocol"))
    {
      handleSubmitForm(pageInfo, false);
      // Remove the current address from session
      // to get the new one in the bean
      session.removeAttribute("address");                
      // The mode saved in the session is copied back to the request so the header still reads
      // create or edit.
      request.setAttribute("mode", session.getAttribute("mode"));
      destination = request.getParameter("pageName");
    }

    else if (event.equals(ADD_ADDRESS))
    {
      handleSubmitForm(pageInfo, false);
      destination = ADDRESS_PAGE;        
      NetServiceAdminObject netService = (NetServiceAdminObject)session.getAttribute("service");          
      if (netService != null)
      {
        HashMap props = new HashMap();
        // The cancel URL returns to the service page with the same event and id, add while
        // creating and edit otherwise.
        if (netService.isCreating())
        {
          props.put("event", "add");
        }
        else
        {
          props.put("event", "edit");
        }
        props.put("id", session.getAttribute("id"));
        addCancelURL(pageInfo, props);
        request.setAttribute("mode", "create");
        session.setAttribute("mode", "create");
      }    
    }
    else if (event.equals("show"))
    {
      handleSubmitForm(pageInfo, false);
      Address addr = getAddressObject(pageInfo);
      if (addr != null)
      {
        ProtocolAddress protAddr = addr.getProtocolAddress();
        if (protAddr != null)
        {
          protAddr.setShowAdvancedOptions(true);
        }
      }

      return request.getParameter("pageName");
    }
    else if (event.equals("hide"))
    {
      handleSubmitForm(pageInfo, false);
      Address addr = getAddressObject(pageInfo);
      if (addr != null)
      {
        ProtocolAddress protAddr = addr.getProtocolAddress();
        if (protAddr != null)
        {
          protAddr.setShowAdvancedOptions(false);
        }
      }          
      return request.getParameter("pageName");
    }
    else if (event.equals("reorder"))
    {
      handleSubmitForm(pageInfo, false);
      destination = GENERAL_PAGE;
      int selectedIndex = getSelectedAddressIndex(pageInfo);
      if (selectedIndex >= 0)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("The selected address index is "+ selectedIndex);
        }
        
        NetServiceAdminObject netService = (NetServiceAdminObject)session.getAttribute("service");          
        if (netService  != null)
        {
          Addresses addresses = netService.getAddresses();          
          if (addresses != null)
          { 
            AddressesUI addressesUI = addresses.getAddressesUI();
            if (addressesUI != null)
            {
              // The same visible-row offset as delete applies: reordering acts on the absolute
              // position in the whole list.
              netService.reorderAddressAt(selectedIndex + addressesUI.getIndexOfFirstVisibleRow());
            }        
          }
        }
      }
    }

    return destination;
  }

  /**
   * Return true if the action matches with net service like create
   * or edit - Edit or Create like for DB/Net service
   * 
   * @param event
   */
  public static boolean matchesANetServiceEvent(String event)
  {
    // The event must not be null; only edit, create-like and test-connection count as net service
    // events.
    if (event.equals("edit") || event.equals("createLike")||
        event.equals(TEST_CONNECTION))
    {
      return true;
    }
    return false;
  }

  /**
   * Run the Complete stage of doing the testing
   * 
   * @param pageInfo 
   *                Page information data object
   */
  private String handleCompleteTest(PageInfo pageInfo){
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    try
    {
      // Testing needs both a tester and a config context; when either is missing no test runs and
      // no message is set, and the page is still chosen.
      ConnectionTester connTester = getConnectionTester(pageInfo);
      WebConfigContext context = (WebConfigContext) session.getAttribute(
          CONTEXT_ATTR);
      if (connTester != null && context != null)
      {
        WebIOHandler ioHandler = IOHandlerFactory.getWebIOHandler(context
            .getHost(), pageInfo.getServletContext(), pageInfo
            .getServletRequest());

        // The test runs through a host-specific I/O handler with the stored credentials, Oracle
        // home and TNS admin directory.
        connTester.testConnection(context.getCredentials(), ioHandler, context
            .getHost().getHostName(), context.getOracleHome(), 
            context.getTNSAdmin());

        ResourceBundle srvcRb = ResourceBundle.getBundle(ServiceMsg.class
                                                         .getName(),
                                                         NLSUtil.getClientLocale(request));
        // The outcome is reported as an info or error message under the same title.
        if (connTester.wasLastTestSuccessful())
        {
          setInfoMessage(request, srvcRb.getString("TEST_CONN_RESULT_TITLE"),
              srvcRb.getString("TEST_SUCC_MSG"));
        }
        else
        {
          setErrorMessage(request, srvcRb.getString("TEST_CONN_RESULT_TITLE"),
              srvcRb.getString("TEST_FAIL_MSG"));
        }
      }
    }
    
    catch (Exception e )
    {          
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception in handleCompleteAction");                
        s_log.debug(e);
      }            

      // Display the message to the user 
      ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), 
                                                   NLSUtil.getClientLocale(request));            
      // Any failure is shown with the exception message rather than propagated, so the test page
      // is still returned.
      setErrorMessage(request, rb.getString("ERROR_TITLE"), e.getMessage());
    }
    // The page is recomputed after the test, so a tester that now exists yields the progress or
    // results page.
    return getTestConnectionPage(pageInfo);
  }

  /**
   * Get the ConnectionTester object from the session
   * 
   * @param pageInfo 
   *                Page information data object
   * @return the connection tester
   */

  private ConnectionTester getConnectionTester(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    return (ConnectionTester) session.getAttribute("connectionTester");
  }

  /**
   * Returns the test connection page to display
   * 
   * @param pageInfo 
   *                Page information data object
   * @return The test connection page
   */
  private String getTestConnectionPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
   
    String destination = null;   
    String event = request.getParameter("event");
    
    ConnectionTester connTester = (ConnectionTester) session
    .getAttribute("connectionTester");
    if (s_log.isDebugEnabled())
    {
      s_log.debug("getTestConnectionPage in connTester= " + connTester);
    }  
    
    // A tester is built only on first entry, from the selected service name looked up in the
    // session services.
    if (connTester == null)
    {
      String serviceName = getSelectedServiceName(pageInfo);
      Services services = (Services)session.getAttribute("services");
      if (serviceName != null && services != null)
      {
        try
        {
          NetObject netObject = services.getServiceObject(serviceName);
          if (s_log.isDebugEnabled())
          {
            s_log.debug("netObject= " + netObject);
          }

          NetService netService = null;
          if (netObject instanceof NetService)
          {
            netService = (NetService) netObject;
          } 
          else if (netObject instanceof DBService)
          { 
            // A database service is tested through the net service it holds; other object kinds
            // get no tester.
            netService = ((DBService) netObject).getNetService();
          }
          if (s_log.isDebugEnabled())
          {
            s_log.debug("netService= " + netService);
          }

          if (netService != null)
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug("Selected service name= "+ serviceName);
            }
            // The service id is recorded so later requests resolve the same service.
            session.setAttribute("id", serviceName);
            // Set new connection tester for the new service
            connTester = new ConnectionTester(NLSUtil
                .getClientLocale(request));
            connTester.setNetService(netService);
            session.setAttribute("connectionTester", connTester);

            // A newly built tester always opens the results page first, even for a doTest event.
            destination = TEST_NET_SRVCS_PAGE;
          }
        }
        catch(Exception e)
        {
          // No connection tester is created if the service lookup fails
          s_log.error("Exception in getTestConnectionPage", e);
          ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(),
                                                       NLSUtil.getClientLocale(request));
          setErrorMessage(request, rb.getString("ERROR_TITLE"), e.getMessage());
        }
      }
    }

    if (connTester != null)
    {
      if (destination == null)
      {
        // The event parameter must be present here or a NullPointerException follows; only doTest
        // goes to the progress page.
        if (event.equals(DO_TEST))
        {
          destination =  TEST_PROGRESS_PAGE;
        }
        else
        {
          destination =  TEST_NET_SRVCS_PAGE;
        }
      }
    }
    else
    {
      // Without a tester the user is sent back to the parent page stored in "netCreateOK", which
      // is consumed together with one cancel URL; with no parent page the method returns null.
      String page = (String) session.getAttribute("netCreateOK");
      if (s_log.isDebugEnabled())
      {
        s_log.debug("CREATE_OK page in session = " + page);
      }            
      if (page != null)
      {
        session.removeAttribute("netCreateOK");
        // No connection tester available,
        // go back to the parent page
        if (s_log.isDebugEnabled())
        {
          s_log.debug("remove CREATE_OK from the session and forward the page to the create_ok destination="
                 + page);
        }   
        setPageForward(pageInfo, new PageForward(page, true));
        popCancelURL(pageInfo);      
      }
    }
    // The tester header is matched to the page about to be shown, progress or results.
    if (destination != null && connTester != null)
    {
      if (destination.equals(TEST_PROGRESS_PAGE))
      {
        connTester.setProgressHeader();
      }
      else if (destination.equals(TEST_NET_SRVCS_PAGE))
      {
        connTester.setOutputHeader();
      }
    }
    return destination;
  }

  /**
   * Get the Address object from the current net service
   * 
   * @param pageInfo 
   *                Page information data object
   */
  private Address getAddressObject(PageInfo pageInfo)
  {    
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    // The address page edits one cached address; when none is cached a new address is created from
    // the service's list and cached, so create mode starts blank.
    Address address = (Address)session.getAttribute("address");
    if (address == null)
    {
      NetServiceAdminObject netService = (NetServiceAdminObject)session.getAttribute("service");          
      if(netService  != null)
      {
        Addresses addresses = netService.getAddresses();  
        if (addresses != null)
        {  
          address = addresses.getNewAddress();
          session.setAttribute("address", address);
        }
      }
    }
    
    if (address != null)
    {
      // The locale is set on every call so labels follow the current client.
      address.setLocale(NLSUtil.getClientLocale(request));
    }
    return address;
  }


  /**
   * Get the selected address object
   * 
   * @param pageInfo 
   *                Page information data object
   */
  private Address getSelectedAddress(PageInfo pageInfo)
  {    
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    int index = getSelectedAddressIndex(pageInfo);
    // -1 means no row is selected.
    if (index != -1)
    {
      NetServiceAdminObject netService = (NetServiceAdminObject)session.getAttribute("service");          
      if(netService  != null)
      {
        Addresses addresses = netService.getAddresses();
        if (addresses != null)
        {        
          // The visible-row index is stored first so the address list can convert it to an
          // absolute index.
          addresses.setSelectedIndex(index);
 
          AddressesUI addressesUI = addresses.getAddressesUI();
          if (addressesUI != null)
          {
            return addresses.getAddressObjectAt(addressesUI.getAbsoluteSelectedIndex());
          }        
        }
      }
    }
    return null;
  }
 
  /**
   * Get the selected address index
   * 
   * @param pageInfo 
   *                Page information data object
   * @return the selected address index
   */
  private int getSelectedAddressIndex(PageInfo pageInfo)
  {
    return getSelectedIndex(pageInfo, "addressesUI");
  }
 
  /**
   * Get the selected service name
   * 
   * @param pageInfo 
   *                Page information data object
   */
  private String getSelectedServiceName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    // The service name is looked up in order: session "serviceNameUsed", then the page property
    // "id", then the session "id"; the first non-null wins.
    String selectedSrvc = (String)session.getAttribute("serviceNameUsed");
    if (s_log.isDebugEnabled())
    {
      s_log.debug("From session-->selectedSrvc= " + selectedSrvc);
    }    

    if (selectedSrvc == null)
    {
      Map propsMap = pageInfo.getProperties();
      selectedSrvc = (String) propsMap.get("id");
      if (s_log.isDebugEnabled())
      {
        s_log.debug("From properties-->selectedSrvc= " + selectedSrvc);
      }    
      if (selectedSrvc == null)
      {
        selectedSrvc = (String)session.getAttribute("id");
        if (s_log.isDebugEnabled())
        {
          s_log.debug("From session-->selectedSrvc= " + selectedSrvc);
        }    
      }
    }
    
    return selectedSrvc;
  }

  /**
   * Get the Admin Object bean specific to the page that is being displayed.
   * <P>
   * In most cases, the page being requested will have a 1-n relationship with
   * an Admin Object bean type. This method returns the correct object for the
   * current page.
   * 
   * @param pageInfo 
   *                Page information data object
   * @return The bean that corresponds to the page being requested
   */
  protected Object getBean(PageInfo pageInfo)
  {
    return getBean(pageInfo, pageInfo.getServletRequest().getParameter("pageName") );
  }

  /**
   * Get the Admin Object bean specific to the page that is being displayed.
   * <P>
   * In most cases, the page being requested will have a 1-n relationship with
   * an Admin Object bean type. This method returns the correct object for the
   * current page.
   * 
   * @param pageInfo 
   *                Page information data object
   * @param pageName
   * @return The bean that corresponds to the page being requested
   */
  protected Object getBean(PageInfo pageInfo, String pageName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The session is requested only for its side effect of making sure one exists.
    request.getSession();

    if (s_log.isDebugEnabled())
    {
      s_log.debug("NetServiceController.getBean: IN");
    }

    String event = request.getParameter("event");
    if (s_log.isDebugEnabled())
    {
      s_log.debug("page in passed = [" + pageName +"] Event=" + event);
    }

    if (pageName != null)
    {
      if (pageName.equals(GENERAL_PAGE)||
          pageName.equals(ADVANCE_PAGE))
      {
        NetServiceAdminObject  netService = getNetServiceAdminObject(pageInfo);
        if (s_log.isDebugEnabled())
        {
          s_log.debug("NetServiceController.getBean: m_netServiceObj = "
            + netService);
        }
        return netService;
      }
      else if (pageName.equals(ADDRESS_PAGE))
      {
        Address address = getAddressObject(pageInfo);
        if (s_log.isDebugEnabled())
        {
          s_log.debug("NetServiceController.getBean: connectData = "
                      + address);
        }            
        return address;
      }
      else if (pageName.equals(TEST_PROGRESS_PAGE)
          || pageName.equals(TEST_NET_SRVCS_PAGE))
      {
        // Both test pages use the session connection tester, which may be null.
        return getConnectionTester(pageInfo);
      }
    }
    // Pages not handled here fall back to the parent controller.
    return super.getBean(pageInfo, pageName);
  }

  /**
   * Get the Admin Object bean specific to the target that is being displayed.
   * <P>
   * In this controller there is a one to one mapping between the controller and
   * the type of bean being used.
   * 
   * @param pageInfo 
   *                Page information data object
   * @return The correct Admin Object bean
   */
  private NetServiceAdminObject getNetServiceAdminObject(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    String id = (String) session.getAttribute("id");

    NetServiceAdminObject  netService = 
      (NetServiceAdminObject) session.getAttribute("service");

    if (s_log.isDebugEnabled())
    {
      s_log.debug("NetServiceController.getNetService: id = " + id );
      s_log.debug("NetServiceController.getNetService: netService = "
          + netService);
    }

    try
    {
      if (netService == null)
      {
        // Get the WebConfigContext from the session
        WebConfigContext context = (WebConfigContext) session.getAttribute(
            CONTEXT_ATTR);
        // Get the Services from the session      
        Services services = (Services)session.getAttribute("services");
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Creating new service --> context="+ context 
                    + " services=" + services);
        }

        if (context != null && services != null)
        {
          NetServiceContext netServiceContext = 
            new NetServiceContext(context, 
                                  services,
                                  NLSUtil.getClientLocale(request));

          // If no id is in the session, 
          // then create a new object
          if (id == null)
          { 
            if (s_log.isDebugEnabled())
            {
              s_log
                .debug("NetServiceController.getNetServiceAdminObject: "
                       + "Creating a NEW net service");
            }
            netService = (NetServiceAdminObject) 
              AdminObjectFactory.getObjectForCreate(NETSERVICE_ADMIN_CLASS,
                                                    netServiceContext);
            if (s_log.isDebugEnabled())
            {
              s_log
              .debug("NetServiceController.getNetService: " 
                  +"new net service ");
            }
          }
          else
          {
            if (s_log.isDebugEnabled())
            {
              s_log
                .debug("NetServiceController.getNetServiceAdminObject: "
                       + "Editing an existing net service: " + id);
            }
            // With an id in the session the existing service of that name is loaded for editing;
            // without one a fresh object is created, and the same two-way choice decides the
            // header, help and cancel events elsewhere.
            netService = (NetServiceAdminObject) 
              AdminObjectFactory.getExistingObject(NETSERVICE_ADMIN_CLASS,
                                                   id,  
                                                   netServiceContext,
                                                   false);  
            if (s_log.isDebugEnabled())
            {
              s_log
              .debug("NetServiceController.getNetServiceAdminObject: "
                  +"edit net service ");
            }
          }
          // The service and its address list are initialized before the create-like copy is taken,
          // so the copy starts from fully loaded data.
          netService.initialize();   

          Addresses addresses = netService.getAddresses();
          if (s_log.isDebugEnabled())
          {
            s_log .debug("In NetServiceAdminObject.initialize: " 
                         + "addresses=" + addresses);
          }
          addresses.initialize();
            
          String event = request.getParameter("event");         
          // The event parameter is dereferenced without a null check, so every request that builds
          // a new service here must carry an event; "createLike" swaps the loaded object for a
          // copy whose addresses are re-initialized and whose name is blanked so the user must
          // supply a new one.
          if (event.equals("createLike"))
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug("\n\nCreate Like Starte");
            }
            netService = (NetServiceAdminObject) 
              AdminObjectFactory.getObjectForCreateLike(NETSERVICE_ADMIN_CLASS, 
                                                        netServiceContext,
                                                        netService);
            if (s_log.isDebugEnabled())
            {
              s_log.debug("Init address");
            }
            addresses = netService.getAddresses();  
            addresses.initialize();
            if (s_log.isDebugEnabled())
            {
              s_log.debug("Init address done");
            }
            netService.setName("");
            if (s_log.isDebugEnabled())
            {
              s_log.debug("Create Like Initialize DONE \n\n");
            }
          }

          // Put netService in the session.
          session.setAttribute("service", netService);
          // Store it also as mainNetBean for the next HTTP requests
          session.setAttribute("mainNetBean", netService);
        }
      }
      else
      {
        // Store it also as mainNetBean for the next HTTP requests
        session.setAttribute("mainNetBean", netService);            
        if (s_log.isDebugEnabled())
        {
          s_log
          .debug("NetServiceController.getNetService: "
                 + "Using object from the session");
        }
      }
      // A service is returned only when a client locale is known; without one the method returns
      // null even though the object stays in the session.
      if (netService != null)
      {
        // Set the locale for displaying
        if (NLSUtil.getClientLocale(request) != null)
        {
          netService.setLocale(NLSUtil.getClientLocale(request));

          if (s_log.isDebugEnabled())
          {
            s_log.debug("NetServiceController.getNetService: Setting session:"
                        + "listener =" + netService.getName());
          }                
        }
        else
        {
          return null;                
        }
      }
      else
      {
        return null;
      }
    }
    catch (Exception e)
    {
      // On any failure the message names the id when editing and a generic create error otherwise,
      // then both session keys are dropped so the next request starts over instead of reusing a
      // half-built object.
      ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), 
                                                   NLSUtil.getClientLocale(request));
      ResourceBundle srvcRb = ResourceBundle.getBundle(ServiceMsg.class.getName(), 
                                                       NLSUtil.getClientLocale(request));
      // Display the message to the user 
      String msgID = null;
      if (id != null)
      {
        String[] args = new String[1];
        args[0] = id;
        msgID = "INIT_ERROR";
        setErrorMessage(request, rb.getString("ERROR_TITLE"), 
                        MessageFormat.format(srvcRb.getString(msgID), 
                                             args ));
      }
      else 
      {
        setErrorMessage(request, rb.getString("ERROR_TITLE"), 
                        srvcRb.getString("CREATE_ERROR"));                
      }
      if (s_log.isDebugEnabled())
      {
        s_log.debug(e);
      }

      // Remove the service from the session 
      session.removeAttribute("service");
      session.removeAttribute("mainNetBean");      
      // When the flow was entered from a parent page recorded in "netCreateOK", the user is
      // forwarded back there and that marker and one cancel URL are consumed so they are not
      // reused.
      String page = (String) session.getAttribute("netCreateOK");
      if (page != null)
      {
        popCancelURL(pageInfo);      
        session.removeAttribute("netCreateOK");      
        setPageForward(pageInfo, new PageForward(page, true)); 
      }
 
      return null;
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("netService=" + netService);
    }
    return netService;
  }

  /**
   * Get the next page to display.
   * 
   * @param pageInfo 
   *                Page information data object
   * @return The next page to display.
   */
  protected String getNewPage(PageInfo pageInfo)
  {
    // New entries always begin on the general page.
    return GENERAL_PAGE;
  }

  /**
   * Setup the request attributes before displaying the page. This method gets
   * called after the controller has used <CODE>getBean</CODE> to extract the
   * correct admin object bean from the session and put it in the request scope.
   * 
   * @param pageInfo 
   *                Page information data object
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("NetServiceController.setRequestAttributes: IN");
    }
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession();
    String pageName = pageInfo.getFileName();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("page in pageInfo = " + pageName);
    }

    if (pageName.equals(GENERAL_PAGE))
    {
      NetServiceAdminObject  netService = getNetServiceAdminObject(pageInfo);
      // This page requires a service; a null from getNetServiceAdminObject raises a
      // NullPointerException here.
      Addresses addresses = netService.getAddresses();
      
      if (s_log.isDebugEnabled())
      {
        s_log.debug("In NetServiceController.setRequestAttributes: MATCH "
                  + "addresses=" + addresses + "\n\n");
      }
      if (addresses != null)
      {
        request.setAttribute("addresses", addresses);
      }
    }
    else if (pageName.equals(ADDRESS_PAGE))
    {
      // The address page requires an address in the session; a missing one raises a
      // NullPointerException.
      Address address = (Address) session.getAttribute("address");
      ProtocolAddress protAddress = address.getProtocolAddress();
      if (s_log.isDebugEnabled())
      {
        s_log.debug("In NetServiceController.setRequestAttributes: protAddress="
            + protAddress);
      }

      if (protAddress != null)
      {
        request.setAttribute("protAddress", protAddress);
      }    
    }
     
    // add the localized data to the request so that the custom tags can grab
    // them.
    request.setAttribute("NetServiceBundle", new BundleDataObject(NLSUtil
        .getBundle(ServiceMsg.class.getName(), request)));
    request.setAttribute("CommonBundle", new BundleDataObject(NLSUtil
        .getBundle(CommonMsg.class.getName(), request)));
    request.setAttribute("NetMsg", NetMsg.class.getName());
    request.setAttribute("ServiceMsg", ServiceMsg.class.getName());
    request.setAttribute("CommonMsg", CommonMsg.class.getName());
    
    if (s_log.isDebugEnabled())
    {
      s_log.debug("In request:  messageType=:" + request.getAttribute("messageType") );
      Hashtable reqError = (Hashtable) request.getAttribute("errors");
      s_log.debug("In request:  ParameterNames.ERROR_TABLE_KEY=:" + reqError);
      if (reqError != null)
      {
        s_log.debug("In request:  ParameterNames.TITLE_TEXT=:" + reqError.get("titleText"));
        s_log.debug("In request:  ParameterNames.MAIN_TEXT=:" +reqError.get("mainText"));  
        
      }
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("NetServiceController.setRequestAttributes: OUT\n\n\n");
    }
    
 
  }

  /**
   * Return the navigator path for the current request
   * 
   * @param pageInfo 
   *                Page information data object
   * @return The current navigator path
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession();

    if (s_log.isDebugEnabled())
    {
      s_log.debug("NetServiceController.getNavigatorPath: IN");
    }
    String pageName = pageInfo.getFileName();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("page in pageInfo = " + pageName);
    }

    Vector links = new Vector();
    if (pageName.equals(GENERAL_PAGE)||
        pageName.equals(ADVANCE_PAGE)||
        pageName.equals(ADDRESS_PAGE))
    {
      SrvcLinkFactory.addTargetLinks(pageInfo, links);
      SrvcLinkFactory.addHostLink(pageInfo, links);
      SrvcLinkFactory.addNetAdminLink(pageInfo, links);
      // The results link is given the parent page from "netCreateOK" so the trail leads back to
      // where the flow began.
      SrvcLinkFactory.addServicesResultsLink(pageInfo, links, 
                                             (String) session.getAttribute("netCreateOK"));
    }    
    if (pageName.equals(GENERAL_PAGE)||
        pageName.equals(ADVANCE_PAGE))
    {
      SrvcLinkFactory.addServiceLink(pageInfo, links);
    }
    else if (pageName.equals(ADDRESS_PAGE))
    {
      SrvcLinkFactory.addServiceLink(pageInfo, links);
      SrvcLinkFactory.addAddressLink(pageInfo, links);
    }
    else if (pageName.equals(TEST_NET_SRVCS_PAGE))
    {
      SrvcLinkFactory.addTargetLinks(pageInfo, links);
      SrvcLinkFactory.addHostLink(pageInfo, links);
      SrvcLinkFactory.addNetAdminLink(pageInfo, links);
      SrvcLinkFactory.addServicesResultsLink(pageInfo, links, 
                                             (String) session.getAttribute("netCreateOK"));
      SrvcLinkFactory.addTestConnLink(pageInfo, links);
    }
    else if (pageName.equals(TEST_PROGRESS_PAGE))
    {
      SrvcLinkFactory.addTargetLinks(pageInfo, links);
    }


    Link[] path = new Link[links.size()];
    links.copyInto(path);

    if (s_log.isDebugEnabled())
    {
      for (int i = 0; i < path.length; i++)
      {
        s_log.debug("link dest=[" + path[i].getDestination() + "] name="
 + path[i].getText());
      }
      s_log.debug("NetServiceController.getNavigatorPath: OUT");
    }
    
    return path;
  }

  /**
   * Process any data needed before the page is displayed or any action to be
   * performed
   * <P>
   * A concrete instance of this method can simply return <CODE>null</CODE>.
   * 
   * @param pageInfo 
   *                Page information data object
   * @return A <CODE>PageForward</CODE> object containing the file to forward
   *         to or <CODE>null</CODE> to continue
   * @exception ServletException 
   * @exception IOException 
   */
  protected PageForward prepareData(PageInfo pageInfo) throws IOException,
      ServletException
  {
    super.prepareData(pageInfo);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("In NetServiceController: setRequestAttributes");
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession();
    String pageName = pageInfo.getFileName();

    if (s_log.isDebugEnabled())
    {
      s_log.debug("page for prepareData = " + pageName);
    }
    // Returning to the service pages discards the cached address so the next add or edit starts
    // fresh.
    if (pageName.equals(GENERAL_PAGE)||
        pageName.equals(ADVANCE_PAGE))
    {
      // Remove address from the session
      session.removeAttribute("address");
    }
    return null;
  }

  /**
   * Returns the default controller path for this controller
   * 
   * @return The path.
   */
  public String getDefaultControllerPath()
  {
    return "net/srvc/netService";
  }

  /**
   * ADD additional properties from the request to the updated bean.
   * <P>
   * Derived classes can override this method to implement additional behavior.
   * 
   * @param pageInfo 
   *                Page information data object
   * @param errors 
   *                Hashtable to add create any errors in
   */
  public void setAddtionalBeanPropertiesFromRequest(PageInfo pageInfo,
      Hashtable errors)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("In setAddtionalBeanPropertiesFromRequest: IN");
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = pageInfo.getServletRequest().getSession();
    String pageName = request.getParameter("pageName");

    Object bean = null;

    if (s_log.isDebugEnabled())
    {
      s_log.debug("pageName:" + pageName);
    }
    if (pageName != null)
    {
      if (pageName.equals(ADDRESS_PAGE))
      {
        Address address = getAddressObject(pageInfo);
        // The address page form binds to the protocol address, not the Address wrapper.
        ProtocolAddress protAddresses = address.getProtocolAddress();

        if (s_log.isDebugEnabled())
        {
          s_log.debug("protAddresses:" + protAddresses);
        }
        bean = protAddresses;
      }
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Bean to set:" + bean);
    }
    if (bean != null)
    {
       BeanUtils.setPropertiesFromRequest(bean, request, errors);
    }

    // Accumulate main bean changes in the main Bean 
    // even if the last set of changes were in sub Bean 
    Object mainBean = getMainBean(pageInfo);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("mainNetBean Object in session=" 
                  + session.getAttribute("mainNetBean"));
    }
    
    if (mainBean != null && mainBean != bean)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Set properties for the main bean:" + mainBean);
      }
      BeanUtils.setPropertiesFromRequest(mainBean, request, errors);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("In setAddtionalBeanPropertiesFromRequest: OUT");
    }
  }

  /**
   * Handle processing the submitted form.
   * <P>
   * On the general and advanced pages the checkbox names of the current
   * net service are passed on to the form processing.
   * 
   * @param pageInfo 
   *                The current page info.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = pageInfo.getServletRequest().getSession();
    String pageName = request.getParameter("pageName");
    if (s_log.isDebugEnabled())
    {
       s_log.debug("NetServiceController.onSubmitForm page in request = " + pageName);
    }
    
    Vector checkBoxNames = null;
    Hashtable table = null;

    // A missing page name is treated as empty so the comparisons below cannot fail.
    if (pageName == null)
    {
      pageName = "";
    }
    // Only the service pages pass checkbox names, so cleared checkboxes, which are not sent, can
    // still be reset.
    if (pageName.equals(GENERAL_PAGE) || pageName.equals(ADVANCE_PAGE))
    {
      NetServiceAdminObject netService = (NetServiceAdminObject)session.getAttribute("service");      
      if(netService  != null)
      {
       checkBoxNames = netService.getCheckboxNames();
      }
    }      
    return onSubmitForm(pageInfo, checkBoxNames);
  }
 
  /**
   * Commit changes.
   * 
   * @param pageInfo 
   *                The current pageinfo data object.
   * @exception ServletException 
   * @exception IOException 
   */
  protected Hashtable onApply(PageInfo pageInfo) throws ServletException,
      IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession();
    String pageName = request.getParameter("pageName");
    if (s_log.isDebugEnabled())
    {
      s_log.debug("NetServiceController.onApply page in request = " + pageName);
    }
    
    Hashtable table = null;
    if (pageName == null)
    {
      pageName = "";
    }

    // On the address page apply the address bean
    if (pageName.equals(ADDRESS_PAGE))
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("applyAdminObjectBean for pageName = " + pageName);
      }
      Object bean = getBean(pageInfo);
      // On the address page apply only writes the address bean; it is committed into the list
      // later in handleApply.
      table = applyAdminObjectBean(pageInfo, bean);
    }
    else if (pageName.equals(TEST_NET_SRVCS_PAGE))
    {    
      // Applying on the test page sends a new request that starts the test.
      setPageForward(pageInfo, new PageForward(getDefaultControllerURL(pageInfo.getServletRequest()) + "?event=" + DO_TEST, true));
      String cancelURL = popCancelURL(pageInfo);
      if (cancelURL != null)
      {
        // The cancel destination is pushed twice, apparently so that both the progress and results
        // pages can pop it.
        addCancelDestination(pageInfo, cancelURL);
        addCancelDestination(pageInfo, cancelURL);
      }
    }
    else
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("call super.apply");
      }
      table = super.onApply(pageInfo);
    }
    return table;
  }


  /**
   *  Save current address
   * 
   * @param pageInfo 
   *                Page information data object
   */
  protected String handleApply(PageInfo pageInfo) throws ServletException,
  IOException
  {
  
    // Address handling runs only when the parent produced no page of its own.
    String newPage = super.handleApply(pageInfo);
    if (newPage == null)
    {
    
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = pageInfo.getServletRequest().getSession();
      String pageName = request.getParameter("pageName");

      if (s_log.isDebugEnabled())
      {
        s_log.debug("page in request = " + pageName);
      }

      if (pageName != null)
      {
        if (pageName.equals(ADDRESS_PAGE))
        {      
          NetServiceAdminObject  netService = (NetServiceAdminObject)session.getAttribute("service");
          if(netService  != null)
          {        
            Addresses addresses = netService.getAddresses();       
            if (addresses != null)
            {        
              // The edited address is stored in the service's list, and the user goes back to the
              // general page.
              addresses.saveCurrentAddress();
              newPage = GENERAL_PAGE;
            }
          }
        }
      }
    }
    return newPage;
  }
  
  /**
   * Returns the back URL to return to if there is no cancel URL
   * 
   * @param pageInfo 
   *                Page information data object
   * @return The back URL.
   */
  protected String getBackURL(PageInfo pageInfo)
  {   
    // Without a cancel URL, back returns to this controller's default page.
    return getDefaultControllerURL(pageInfo.getServletRequest());
  }
}
