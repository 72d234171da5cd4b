package oracle.sysman.db.provisioning.ui.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.binding.BindingContainer;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provisioning.ui.beans.asmstorage.DbProvisioningASMDiskBean;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg;
import oracle.sysman.db.provisioning.ui.rb.util.DbProvisioningUIUtilMsg;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class provides utility methods which are used across pages.
 */

public class DbProvisioningUIUtil
{

  private static Logger LOGGER = Logger
      .getLogger(DbProvisioningUIUtil.class);
  
  public static final String PREFIX_PAGE_FLOW_SCOPE =  "pageFlowScope.";
  public static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss (z)";
  public static final String TIMESTAMPNTZ_PATTERN = "yyyy-MM-dd HH:mm:ss";
  
//Platform ID used for Windows
  public static final String LIST_PLATFORM_ID_WINDOWS = "233 912 176 208 100 244 50 215 207 206";
  
  public static final char SEP_PLATFORM_ID_WINDOWS = ' ';
  
  
  private static Logger m_log = Logger.getLogger(DbProvisioningUIUtil.class);

  public static final String DB_PROVISIONING_UI_PROPERTIES_FILE = "oracle.sysman.db.provisioning.ui.DbProvisioningUiMsg";
  
  public static String convertTSToStringUTC(Timestamp datetime)
  {
    // The formatter comes from a ThreadLocal because SimpleDateFormat is not thread-safe. A null
    // timestamp yields "", and then no " (" is found, so the result stays empty.
    String time = (datetime!=null)?(((SimpleDateFormat) s_formatter.get()).format(datetime)):"";
    //replace the zone name with GMT
    int pos = time.lastIndexOf(" (");
    if (pos!=-1)
    {
      time = time.substring(0, pos);
      time += " (GMT)";
    }
    return time;
  }

  /**
   * There is one SimpleDateFormat per thread, fixed to Locale.US so month and zone text do not
   * vary with the client locale. It is declared after convertTSToStringUTC, but static
   * initialization runs before any call to it.
   */
  private static ThreadLocal s_formatter = new ThreadLocal() {
    protected synchronized Object initialValue()
    {
      return new SimpleDateFormat(TIMESTAMP_PATTERN, Locale.US);
    }
  };

  public static BindingContainer getBindings()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    return (BindingContainer) fc.getApplication().evaluateExpressionGet(fc,
        "#{bindings}", BindingContainer.class);
  }

  
  
  public static Object getEMObject(String emObjectName)
  {
    Object obj = EMObjectUtil.getEMObject(emObjectName);

    // The lookup uses the plain name first, then retries with the "pageFlowScope." prefix. It
    // returns null when both lookups miss.
    if (obj == null)
      return EMObjectUtil.getEMObject(PREFIX_PAGE_FLOW_SCOPE + emObjectName);

    return obj;
  }  
  
 

  /** 
   * Gets the locale specific string described by RB key and message args 
   *  
   * @param rbKey the RB key 
   * @param args the message args 
   *  
   * @return String 
   */ 
  public static String getResourceString(String rbKey, Object... args) 
  { 
      ResourceBundle rb = ResourceBundle.getBundle(DB_PROVISIONING_UI_PROPERTIES_FILE, NLSUtil.getClientLocale()); 
      String base = rb.getString(rbKey); 
      String msg = null; 

      // With no arguments the raw bundle text is returned, so quotes are not treated as
      // MessageFormat escapes. rb.getString throws MissingResourceException for an unknown key.
      if (args == null || args.length == 0) 
      { 
          msg = base; 
      } 
      else 
      { 
          msg = MessageFormat.format(base, args); 
      } 
      return msg; 
  } 

  /**
   * This method can be used to get any EM Object from scope.
   * @param name Name of the object
   * @param isPageScope Whether to search for pageFlowscope only or pageFlowScope, requestScope, sessionScope and application scope object
   * @return
   */
  public static Object getEMObject(String name, boolean isPageScope)
  {
    String expression = "";
    if (isPageScope == false)
      expression = "#{" + name + "}";
    else
      expression = "#{pageFlowScope." + name + "}";

    FacesContext facesContext = FacesContext.getCurrentInstance();
    ExpressionFactory ef = facesContext.getApplication().getExpressionFactory();
    ValueExpression ve = ef.createValueExpression(facesContext.getELContext(), expression, Object.class);
    // When ve is null this only logs, and the getValue call below then throws
    // NullPointerException.
    if (ve == null)
    {
      LOGGER.info("ValueExpression for " + expression + " is null");
    }

    return ve.getValue(facesContext.getELContext());

  }

  /**
   * Returns the User loggeed in at this moment.
   * @return String username
   */
  public static String getReposUser()
  {
    return EMExecutionContext.getExecutionContext().getEMUser();
  }

  /**
   * Returns console (application) path.
   * 
   * @param request
   * @return
   */
  public static String getConsolePath(HttpServletRequest request)
  {
    String contextPath = request.getContextPath();
    String servletPath = request.getServletPath();

    return contextPath + servletPath + "/";
  }

  /**
   * Forms the url
   * @param request
   * @param pageName
   * @param props
   * @param params
   * @return
   */
  public static String getURL(HttpServletRequest request, String pageName, Map props,
                              Map params)
  {

    String cPath = getConsolePath(request);

    return cPath + URLUtil.getURL(pageName, props, params);
  }

  public static HttpServletRequest getRequest()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    return (HttpServletRequest) context.getExternalContext().getRequest();
  }

  public static Locale locale()
  {
    return NLSUtil.getClientLocale(getRequest());
  }

  /**
   * Addds the messages
   * @param pageIntf
   */
  public static void showValidationMessages(DbProvisioningUIPageInterface pageIntf)
  {
    List<FacesMessage> msgList = pageIntf.getMessages(FacesMessage.SEVERITY_ERROR);
    if (null != msgList)
    {
      m_log.info(" MESSAGE LIST : " + msgList.size());
      for (FacesMessage fm : msgList)
      {
        addMessage(fm);
      }

    }
  }
  
  
  public static boolean savePage(DbProvisioningUIPageInterface pageIntf)
  {
    boolean result = true;
    if( null != pageIntf )
    {
      //First update the data 
      pageIntf.updateData();
      
        //Now save the data
        if( result == true )
        {          
          pageIntf.processSave();          
        }
    }
    return result;    
    
  }
  
  public static boolean processNext(DbProvisioningUIPageInterface pageIntf)
  {
    boolean result = true;
    if( null != pageIntf )
    {
        //First perform the validation
        result =  pageIntf.doValidation();
        
        //Now update the data  
        if( result == true )
        {      
        pageIntf.updateData();
        }
    }       
    return result;    
  }  
   
  
  public static DbProvisioningUIPageInterface getUIPageInterface(Map<String,String> validationIntf, String viewID)
  {    
    DbProvisioningUIPageInterface pageIntf = null;
    // A null or blank viewID falls back to the current view id. The interface bean is then looked
    // up in viewScope, then pageFlowScope, then pageFlowScope through EL, and the first non-null
    // result wins.
    if( ( null == viewID ) || ( ( null != viewID) && (viewID.trim().length() == 0 )) )    
    {      
      viewID = EMObjectUtil.getViewId();
    }
    m_log.info(" view id : "+viewID);
    if( null != viewID )
    {
    String intfName = validationIntf.get(viewID);    
    m_log.info(" intfName :"+intfName);    
      if( null != intfName )
      {        
        pageIntf = (DbProvisioningUIPageInterface)getEMObject("viewScope."+intfName);
        if( null == pageIntf )
        {
          pageIntf = (DbProvisioningUIPageInterface)getEMObject("pageFlowScope."+intfName);
        }
        if( null == pageIntf )
        {
          pageIntf = (DbProvisioningUIPageInterface)getEMObject(intfName,true);
        }
        m_log.info(" page intf : "+ pageIntf);
      }
    }
    return pageIntf;
    
  }  
  
  /**
   * Returns the url
   * @param request
   * @param pageName
   * @param props
   * @return
   */
  public static String getURL(HttpServletRequest request, String pageName, Map props)
  {
    return getURL(request, pageName, props, null);
  }

  /**
   * Adds "Error" message to the page. We currently display all messages on top. Use this method to display the message and give the componentId
   * to diplay the message on the respective component.
   * 
   * @param componentId - e.g. <h:commandLink id="abc"> the component Id is "abc".
   *          
   * @param errSummaryMsg
   * @param errMsgDesc
   */
  public static void addErrorMessage(String componentId, String errSummaryMsg, String errMsgDesc)
  {
    FacesMessage fm = new FacesMessage();
    fm.setSeverity(FacesMessage.SEVERITY_ERROR);
    addMessage(fm, componentId, errSummaryMsg, errMsgDesc);
  }

  /**
   * Add warning messages to the page.
   * 
   * @param componentId
   * @param warningMsg
   * @param warningMsgDesc
   */
  public static void addWarningMessage(String componentId, String warningMsg, String warningMsgDesc)
  {
    FacesMessage fm = new FacesMessage();
    fm.setSeverity(FacesMessage.SEVERITY_WARN);
    addMessage(fm, componentId, warningMsg, warningMsgDesc);
  }

  /**
   * Add info messages to the page
   * 
   * @param componentId
   * @param infoMsg
   * @param infoMsgDesc
   */
  public static void addInfoMessage(String componentId, String infoMsg, String infoMsgDesc)
  {
    FacesMessage fm = new FacesMessage();
    fm.setSeverity(FacesMessage.SEVERITY_INFO);
    addMessage(fm, componentId, infoMsg, infoMsgDesc);
  }

  /**
   * Internal routine.
   * 
   * @param fm
   * @param componentId
   * @param msg
   * @param msgDesc
   */
  private static void addMessage(FacesMessage fm, String componentId, String msg, String msgDesc)
  {
    if (fm != null)
    {
      if (fm.getSeverity() == null)
        fm.setSeverity(FacesMessage.SEVERITY_INFO);

      fm.setDetail(msgDesc);
      fm.setSummary(msg);
      // The message is always added globally with a null client id. A non-empty componentId adds
      // the same message a second time, bound to that component.
      FacesContext.getCurrentInstance().addMessage(null, fm);

      if (!DbProvCommonUtil.isNullOrEmpty(componentId))
      {
        FacesContext.getCurrentInstance().addMessage(componentId, fm);
      }

    }
  }

  public static void addMessage(FacesMessage fm)
  {
    if (fm != null)
    {
      if (fm.getSeverity() == null)
        fm.setSeverity(FacesMessage.SEVERITY_INFO);

      FacesContext.getCurrentInstance().addMessage(null, fm);
    }
  }
  
  
  /**
   * This method persists the proc config stored in the DbProvCommonProcedureConfigData object
   * with the given bean name in the page flow scope.
   * 
   * @param procBeanName the name of the {@code DbProvCommonProcedureConfigData} bean which stores
   *          the config data in memory and provides the method to save the changes to repository
   */
  public static void saveProcedure(String procBeanName)
  {
    Object dpObject = null;
    try
    {
      dpObject = getEMObject(procBeanName, true);
    
      // A missing bean is turned into a localized EMSystemException rather than the
      // NullPointerException or ClassCastException that would follow. PAFException and
      // SQLException from the save are wrapped the same way.
      if(null == dpObject) 
      {
        EMSystemException emSysEx = new EMSystemException(MessageType.ERROR,
          new LocalizedMessage(DbProvisioningUIUtilMsg.class.getName(), "DB_PROVISIONING_FAILED_TO_SAVE"),
          new LocalizedMessage(DbProvisioningUIUtilMsg.class.getName(), "DB_PROVISIONING_FAILED_TO_SAVE_DETAILED_MSG"));

        throw emSysEx;
      }
      
      DbProvCommonProcedureConfigData dpProc = (DbProvCommonProcedureConfigData)dpObject;    
      dpProc.getManagerFactory().getManager().saveProcedureConfiguration(dpProc.getProcConfig());
    }
    catch (PAFException e)
    {
      throw new EMSystemException(
        MessageType.ERROR,
        new LocalizedMessage(DbProvisioningCommonMsg.class.getName(),
          "DB_PROV_SAVE_PROC_CONFIG_ERR"),
          new LocalizedMessage(DbProvisioningCommonMsg.class.getName(),
            "DB_PROV_SAVE_PROC_CONFIG_ERR"),
      e);
    }
    catch (SQLException e)
    {
      throw new EMSystemException(
        MessageType.ERROR,
        new LocalizedMessage(DbProvisioningCommonMsg.class.getName(),
          "DB_PROV_SAVE_PROC_CONFIG_ERR"),
          new LocalizedMessage(DbProvisioningCommonMsg.class.getName(),
            "DB_PROV_SAVE_PROC_CONFIG_ERR"),
      e);
    }
  }
  
  /**
   * Method to fetch a resource string via the resource mapper and merge the same with the incoming
   * arguments as a MessageFormat.
   * 
   * Can be used by the managed beans for formatting text messages which correspond to
   * resource bundle entries in the provisioning bundles.
   * 
   * @param input The name of the resource to fetch
   * @param data The optional list of data items.
   * @return Formatted string
   */
  public static String getFormattedMesg(String input, Object... data)
  {
    // Get instance of Resource Mapper
    DbProvisioningResourceMapperBean resMapper = new DbProvisioningResourceMapperBean();
    input = resMapper.get(input).toString();
    
    // If the input to this method is populated with objects to substitute in the
    // formatted string
    if(null != data)
    {
      input = MessageFormat.format(input, data);
    }
    
    return input;
  }
  
  public static boolean isValidInterfaceName(String interfaceName)
  {

    // Accepts at least three characters: one leading letter or digit, one or more middle
    // characters from letters, digits, whitespace, '.', '-' and '_', and a final character that is
    // anything but '.'. For example "a.b" matches and "ab." does not, and a two-character name
    // always fails. Throws NullPointerException on null.
    if (!interfaceName.matches("^[A-Za-z0-9][\\sA-Za-z0-9\\.\\-_]+[^\\.]$"))
    {
      return false;
    } 
    return true;
  }
  
  
  
  public static boolean isValidIP(String ip) {
		  
		// String.split drops trailing empty strings, so "1.2.3.4." yields four octets and is
		// accepted. "1..2.3" keeps its empty token and fails the parse.
		String[] octets = ip.split("\\.");

		if (octets.length != 4)
			 return false;

		for (String thisOctet : octets) {
                    // Starting at -1 makes a token that Integer.parseInt rejects (empty,
                    // non-numeric, too long) fall through to the range check and return false.
                    // Signed values such as "+1" parse and pass. Leading zeros such as "010" are
                    // read as decimal 10.
                    int val = -1;
                    try {
                        val = Integer.parseInt(thisOctet);
                    } catch(NumberFormatException nfe) { }


                    if (val > 255 || val < 0) {
                        return false;
                    }
		}
		
		return true;

	}
  
   public static boolean isValidInet6Address(String inet6Address)
   {

                 if (inet6Address == null || (inet6Address != null && inet6Address.isEmpty()))
                 {
                        return false;
                 }
                 
                 boolean compressed = inet6Address.contains("::");
                 if (compressed && inet6Address.indexOf("::") != inet6Address.lastIndexOf("::"))
                 {
                         // At most only one occurrence of '::' is allowed
                         return false;
                 }
                 
                 if (inet6Address.startsWith(":") && !inet6Address.startsWith("::"))
                 {
                         // IPv6 address should not begin with a single ':'
                         return false;
                 }
                 if (inet6Address.endsWith(":") && !inet6Address.endsWith("::"))
                 {
                         // IPv6 address should not end with a single ':'
                         return false;
                 }
                 
                 // Splitting on ':' turns each "::" into an empty token. A trailing "::" adds
                 // nothing, because split drops trailing empty strings, while a leading "::"
                 // yields two empty tokens. So "::1" gives ["", "", "1"], with emptyCount 2 and
                 // hexCount 1.
                 String[] hexNumbers = inet6Address.split(":");
                 
                 // Eight groups give at most 9 tokens, and only when a leading "::" contributes
                 // its extra empty token, as the next check requires.
                 if (hexNumbers.length > 9)
                 {
                         // Only 8 values of IPv6 should be present
                         return false;
                 }
                 if (hexNumbers.length == 9 && !inet6Address.startsWith("::"))
                 {
                         // IPv6 address should start with '::' if there are 9 values present

                         return false;
                 }
                 
                 int emptyCount = 0;
                 int hexCount = 0;
                 for (int i = 0; i < hexNumbers.length; i++)
                 {
                         String hex = hexNumbers[i];
                         if (hex.length() > 0 && !"".equals(hex.trim()))
                         {
                                 try
                                 {
                                         // parseInt accepts a sign, so "-0" is taken as a valid
                                         // group. A value above 0xFFFF, for example "10000", fails
                                         // the range check below.
                                         int hexValue = Integer.parseInt(hex, 16);
                                         if (hexValue < 0 || hexValue > 65535)
                                         {
                                                 // Range is from 0 to FFFF
                                                 return false;
                                         }
                                         hexCount++;
                                 }
                                 catch (NumberFormatException nfe)
                                 {
                                         return false;
                                 }
                         }
                         else
                         {
                                 emptyCount++;
                         }
                 }
                 if (compressed)
                 {
                         if (hexCount > 7)
                         {
                                 // If there is a occurrence of '::', only 7 values are allowed
                                 return false;
                         }
                         // With one "::" there can be at most two empty tokens: two when it leads
                         // ("::1"), one in the middle ("1::2"), and none when it trails ("1::"),
                         // since trailing empties are dropped.
                         if (emptyCount > 2)
                         {
                                 // If there is a '::' occurrence, empty count 
                                 // should not be improper
                                 return false;
                         }
                         if (emptyCount == 2 && !inet6Address.startsWith("::"))
                         {
                                 // The 2 empty counts should come for a '::' at the beginning
                                 return false;
                         }
                 }
                 // Without "::" exactly eight groups are needed and none may be empty, so
                 // "1:2:3:4:5:6:7:8" passes and "1:2:3:4:5:6:7" fails.
                 if (!compressed && (hexCount != 8 || emptyCount > 0))
                 {
                         // If there is no '::' occurrence, there should be 8 values only
                         return false;
                 }
                 return true;         
}
   
 public static boolean isValidDiskGroupName(String diskGroupName)
  {
    Pattern pattern;    
    // The name must start with a letter or '_' and may be followed by 0 to 29 letters, digits, '-'
    // or '_', which allows 1 to 30 characters in total. With '^' and '$' anchors, find() behaves
    // like a full match.
    pattern = Pattern.compile("^[a-zA-Z_][a-zA-Z0-9-_]{0,29}$");

    Matcher matcher = pattern.matcher(diskGroupName);

    if (matcher.find())
    {
      return true;
    }

    return false;
  }
  
  /**
   * This function converts the disklist XML string into a list of ASM disk beans built from
   * the name and size attributes of each disk element.
   * @param diskList String
   * @return List of ASM disk beans
   */
   public static List<DbProvisioningASMDiskBean> getASmDiskList(String diskList)
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    List<DbProvisioningASMDiskBean> asmDiskList = new ArrayList<DbProvisioningASMDiskBean>();
    if (null != diskList)
    {
      try 
      {
        // Reject DTDs and external entities
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        // Encoding the string as UTF-8 keeps the bytes consistent with the parser's default
        // handling of XML that has no encoding declaration.
        ByteArrayInputStream stream = new ByteArrayInputStream(diskList.getBytes("UTF-8"));        
        Document dom = db.parse(stream);
        Element docEle = dom.getDocumentElement();
        // getElementsByTagName searches every descendant, so nested "disk" elements are collected
        // too. Missing name or size attributes come through as empty strings, not null.
        NodeList nl = docEle.getElementsByTagName("disk");

        if (nl != null && nl.getLength() > 0) 
        {
          for (int i = 0; i < nl.getLength(); i++) 
          {
            Element el = (Element) nl.item(i);
            asmDiskList.add(new DbProvisioningASMDiskBean(el.getAttribute("name"), el.getAttribute("size")));            
          }
        }

      } catch (ParserConfigurationException pce) {
        
        m_log.severe("Error parrsing xml"+pce.getMessage(),pce);
        
      } catch (SAXException se) {
        
        m_log.severe("Error parrsing xml"+se.getMessage(),se);
        
      } catch (IOException ioe) {
        
        m_log.severe("Error parrsing xml"+ioe.getMessage(),ioe);
      }
    }
    return asmDiskList;   
  }
   
     /**
   * Get the selected row data.
   * 
   * @param selectionEvent
   * @return
   */
  public static List getSelectedRowData(SelectionEvent selectionEvent)
  {
    UIComponent component = selectionEvent.getComponent();
    return getSelectedRowData(component);
  }
  
  /**
   * Get the selected row data from UIXTable or UIXTree.
   * 
   * @param component
   * @return
   */  
  public static List getSelectedRowData(UIComponent component)
  {
    ArrayList selectedObjs = new ArrayList(0);
    RowKeySet rowKeySet = null;
    if (component instanceof UIXTable)
    {
      rowKeySet = ((UIXTable) component).getSelectedRowKeys();
    }
    else if (component instanceof UIXTree)
    {
      rowKeySet = ((UIXTree) component).getSelectedRowKeys();
    }
    if (rowKeySet != null)
    {
      Iterator i = rowKeySet.iterator();
      while (i.hasNext())
      {
        Object obj = null;
        if (component instanceof UIXTable)
        {
          Object rowKey = i.next();
          UIXTable table = ((UIXTable) component);
          // Stamping the table to each selected key changes its current row. The previous key is
          // restored afterwards so that rendering or other code relying on the current row is not
          // disturbed.
          Object oldRowKey = table.getRowKey();
          table.setRowKey(rowKey);
          obj = table.getRowData();
          table.setRowKey(oldRowKey);
        }
        else if (component instanceof UIXTree)
        {
          Object key = i.next();
          UIXTree tree = ((UIXTree) component);
          Object oldRowKey = tree.getRowKey();
          tree.setRowKey(key);
          obj = tree.getRowData();
          tree.setRowKey(oldRowKey);
        }

        // Components other than UIXTable or UIXTree have no row key set, so the result is an empty
        // list.
        selectedObjs.add(obj);
      }
    }
    return selectedObjs;
  }  
  
  public static boolean isDb12AndHigher(String version)
   {
          boolean retval = false;
          final String BASE_12_VERSION = "12.0.0.0.0";
          
          if(DbProvCommonUtil.isNullOrEmpty(version) == false)
          {
                   OiiiVersion oiiver = new OiiiVersion(version);
                   OiiiVersion oiiverBase = new OiiiVersion(BASE_12_VERSION);
                   
                   // laterThan is strict, so exactly "12.0.0.0.0" gives false, while "12.1.0.2.0"
                   // gives true. A null or empty version gives false.
                   if(oiiver.laterThan(oiiverBase))
                   {
                            retval = true;
                   }
          }
          return retval;                   
   }
  
  public static boolean compareVersion(String version1, String version2)
    {
           boolean retval = false;
           if(!DbProvCommonUtil.isNullOrEmpty(version1) && !DbProvCommonUtil.isNullOrEmpty(version2)){
                    OiiiVersion oiiver = new OiiiVersion(version1);
                    OiiiVersion oiiverBase = new OiiiVersion(version2);
                   
                    // Returns true only when version1 is strictly later than version2, and false
                    // when either is null or empty.
                    if(oiiver.laterThan(oiiverBase))
                    {
                             retval = true;
                    }
           }
           
           return retval;
    }
  
  /**
   * This API return the target selector bean with appropriate filters for upgrade, node-patching pages
   * @param String targetType - Target type for target selector filters       
   * @return TargetSelectorUIBean
   */ 
  
  public static TargetSelectorUIBean getTargetSelector(String targetType, List<AbstractTargetFilterGroup>filterGroups)
  {
    // Returns null for a null or empty target type. Otherwise it builds a single-select selector
    // limited to that one type, which fetches Platform, OS, Version and ARUID and shows only the
    // name and status columns.
    if (ProvisioningUtil.isNullOrEmpty(targetType))
      return null;

    List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumns = Arrays.<TargetSelectorUIBean.TABLE_COLUMN> asList(new TargetSelectorUIBean.TABLE_COLUMN[] {
        TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS });

    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    targetSelectorUIBean.setSimpleSearchFilters(1);
    targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
    List<String> targetTypes = new ArrayList<String>();
    targetTypes.add(targetType);
    targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypes);
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypes);
    targetSelectorUIBean.setSingleSelect(true);
    targetSelectorUIBean.getSearchBean().getPropertiesToFetch().add("Platform");
    targetSelectorUIBean.getSearchBean().getPropertiesToFetch().add("OS");
    targetSelectorUIBean.getSearchBean().getPropertiesToFetch().add("Version");
    targetSelectorUIBean.getSearchBean().getPropertiesToFetch().add("ARUID");

    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
    for (TargetSelectorUIBean.TABLE_COLUMN c : m_standardColumns)
    {
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
      columns.add(col);
    }
    targetSelectorUIBean.setColumns(columns);

    return targetSelectorUIBean;
  }

  public static AbstractJavaTargetFilter getUPFilter(final String targetType)
  {
    final String tType = targetType;
    return new AbstractJavaTargetFilter() {

      @Override
      public boolean accept(TargetSelectorTarget target)
      {

        // status 1 means the target is up
        if (target.getTargetType().compareToIgnoreCase(tType) == 0
            && target.getCurrentStatus() == 1)
        {
          return true;
        }
        else
        {
          return false;
        }
      }

    };

  }

  public static AbstractJavaTargetFilter getUPVersionFilter(String targetType, 
                                     final String version)
  {
    final String ver = version;
    final String tType = targetType;
    return new AbstractJavaTargetFilter() {

      @Override
      public boolean accept(TargetSelectorTarget target)
      {

        // A target is accepted only when it has a Version property that compares as 1 against ver,
        // its type matches ignoring case, and it is up.
        if ((target.getTargetProperties().get("Version") != null)
            && (DbProvCommonUtil.compareVersion(((TargetProperty) target.getTargetProperties().get("Version")).getValue(),
                ver) == 1) && target.getTargetType().compareToIgnoreCase(tType) == 0
            && target.getCurrentStatus() == 1)
        {
          return true;
        }
        else
        {
          return false;
        }
      }

    };

  }
  
  /**
   * @param treeModel
   * @param rowKeySet
   * @param discloseKeies
   */
  public static void expandTreeTable(TreeModel treeModel,
                                     RowKeySet rowKeySet,
                                     List<Object> discloseKeies)
  {
    if (rowKeySet != null) {
      // The set is always cleared first, so a null or empty key list collapses everything. Each
      // key is added as a one-element list, which is the path form of a top-level node.
      rowKeySet.clear();
      if (discloseKeies != null && !discloseKeies.isEmpty()) {
        rowKeySet.setCollectionModel(treeModel);
        
        for(Object discloseKey : discloseKeies)
        {
          List lst = new ArrayList();
          lst.add(discloseKey);
          rowKeySet.add(lst);
        }
      }
    }
  }
  
}
