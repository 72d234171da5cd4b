/*
 * Servlet controller for the EUS component pages. onEvent reads the event parameter and the
 * component and sub-component type codes from the request, runs one load, commit or cancel method,
 * and returns the page path or console URL to forward to. A component bean, the sub-component
 * being edited and several table data sources are kept in the inherited object cache between
 * events. getBean, getSubComponentBean and getUIXDataSource read them back. Form values are merged
 * into those beans on each access, and results reach the pages as request attributes. The
 * type-code fields are overwritten at the start of every onEvent and getUIXDataSource call, so the
 * other methods read the current request's types.
 */
package oracle.sysman.db.adm.sec.eus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.ldap.util.UtilException;
import oracle.sysman.db.adm.sec.common.EntDBSecController;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.net.profile.ProfileMsg;
import oracle.sysman.db.rsc.sec.EUSMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.security.eus.EUSComponent;
import oracle.sysman.emo.adm.security.eus.EUSComponentType;
import oracle.sysman.emo.adm.security.eus.EUSComponentsDataSource;
import oracle.sysman.emo.adm.security.eus.EUSComponentsDataSourceConstants;
import oracle.sysman.emo.adm.security.eus.EUSConstants;
import oracle.sysman.emo.adm.security.eus.EUSDatabaseComponent;
import oracle.sysman.emo.adm.security.eus.EUSDomainComponent;
import oracle.sysman.emo.adm.security.eus.EUSGroupComponent;
import oracle.sysman.emo.adm.security.eus.EUSRealmComponent;
import oracle.sysman.emo.adm.security.eus.EUSSubComponent;
import oracle.sysman.emo.adm.security.eus.EUSSubComponentType;
import oracle.sysman.emo.adm.security.eus.EUSSubComponentsDataSource;
import oracle.sysman.emo.adm.security.eus.EUSSubComponentsDataSourceConstants;
import oracle.sysman.emo.adm.security.eus.EUSUserComponent;
import oracle.sysman.emo.adm.security.eus.EUSUsersGroupsDataSource;
import oracle.sysman.emo.adm.security.eus.EntDBSecEUSException;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Raw Map, List and Hashtable types are used throughout. Property maps of components and
 * sub-components are keyed by Integer column index, while request parameter names and resource
 * keys are built from the string form of those indexes, such as EUS_COMPONENT_PROPERTY_2 for key
 * 2.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class EUSComponentController extends EntDBSecController {

    // Paths without the /console prefix are page names returned directly as forward targets.
    // getHelpTopic also compares pageInfo.getFileName() against several of these constants to pick
    // a help topic.
    private static final String  EUS_VIEW_COMPONENT_JSP = "/database/security/eus/eusviewcomponent";
    private static final String  EUS_ADDITIONAL_SUB_COMPONENTS_JSP = "/database/security/eus/eusadditionalsubcomponents";
    private static final String  EUS_CREATE_SUB_COMPONENT_JSP = "/database/security/eus/euscreatesubcomponent";
    // This is a prefix only. performEditSubComponentOperations appends the suffix stored in
    // EUSConstants.JSP_FILE_SUFFIX_FOR_SUB_COMPONENT for the sub-component's type, and
    // getHelpTopic matches edit pages with startsWith on this prefix.
    private static final String  EUS_EDIT_SUB_COMPONENT_JSP = "/database/security/eus/euscreateeditsubcomponent_";
    private static final String  EUS_USERS_GROUPS_SB_JSP = "/database/security/eus/eususersgroupssearchbaseslov";
    private static final String  EUS_DB_USERS_JSP = "/database/security/eus/eusdbuserslov";
    private static final String  EUS_VIEW_SUB_COMPONENT_JSP = "/database/security/eus/eusviewsubcomponent";
    private static final String  EUS_VIEW_COMPONENT_FROM_SUB_COMPONENT_JSP = "/database/security/eus/eusviewcompfromsub";
		
	private static final Log4jLogger s_log = Log4jLogger.getInstance("eus.EUSComponentController");
    
    // These hold the type codes of the request being served. onEvent and getUIXDataSource set them
    // from getSelectedComponentTypes. loadEditSubComponentPage and getUIXDataSource may then
    // replace the sub-component type with the sub-component's default type when the requested one
    // is not among its nested types.
    private int _iComponentType = 0;
    private int _iSubComponentType = 0;
    // loadCreateComponentPage sets this to true. The next getBean call then builds a fresh
    // component with status "NEW", caches it and sets this back to false.
    private boolean _isNewComponent = false;
    // Rebuilt by setRequestAttributes from the current component type; for type 3 it becomes
    // /console/database/EntDBSec/EUS/EUSComponent?EUS_COMPONENT_TYPE=3. It is then exposed as
    // EUS_BASE_URL_TO_COMPONENT.
    private String _sComponentFormDestinationURL = "";
    // This flag lets the owner-checkbox sync in setAdminSubComponentOwnerProperty run only once
    // per request. onEvent resets it at the start of each request.
    private boolean _isFirstPassForOwnerProperty = true;

    // The type codes are resolved first because every handler and URL builder reads the fields.
    // The owner-sync flag is reset so setAdminSubComponentOwnerProperty can act once in this
    // request, even though getBean may run several times. An event matching no branch leaves
    // forwardUrl null.
    @Override
    public String onEvent(PageInfo pageInfo) throws ServletException, IOException {       
    		String forwardUrl = null;
    		try {
    			HttpServletRequest request = pageInfo.getServletRequest();
      	    String event = request.getParameter("event");
      	    int[] eusTypes = getSelectedComponentTypes(pageInfo);
      	    this._iComponentType = eusTypes[0];
      	    this._iSubComponentType = eusTypes[1];
      	    this._isFirstPassForOwnerProperty = true;
      	    // The configure and create checks are separate ifs ahead of the else-if chain. The
      	    // event strings all differ, so only one handler runs for any known event.
      	    if (event.equalsIgnoreCase("EUS_CONFIGURE_COMPONENT_PAGE")) {
      	        forwardUrl = loadConfigureComponentPage(pageInfo); 
      	    }
      	    if (event.equalsIgnoreCase("EUS_CREATE_COMPONENT_PAGE")) {
      	        forwardUrl = loadCreateComponentPage(pageInfo); 
      	    }
      	    if (event.equalsIgnoreCase("EUS_REMOVE_COMPONENT_PAGE")) {
      	        forwardUrl = loadRemoveComponentPage(pageInfo);
      	    }
      	    else if (event.equalsIgnoreCase("EUS_VIEW_COMPONENT_PAGE")) {
      	        forwardUrl = loadViewComponentPage(pageInfo);
      	    }
      	    else if (event.equalsIgnoreCase("EUS_CREATE_SUB_COMPONENT")) {
      	        forwardUrl = loadCreateSubComponentPage(pageInfo); 
      	    }
      	    else if (event.equalsIgnoreCase("EUS_EDIT_SUB_COMPONENT")) {
      	        forwardUrl = loadEditSubComponentPage(pageInfo, "EUS_EDIT_SUB_COMPONENT"); 
      	    }
      	    else if (event.equalsIgnoreCase("EUS_VIEW_SUB_COMPONENT")) {
      	        forwardUrl = loadViewSubComponentPage(pageInfo); 
      	    }
      	    else if (event.equalsIgnoreCase("EUS_REMOVE_SUB_COMPONENT")) {
      	        forwardUrl = loadRemoveSubComponentPage(pageInfo); 
      	    }
      	    else if (event.equalsIgnoreCase("EUS_ADD_SUB_COMPONENT")) {
      	        forwardUrl = loadAddSubComponentPage(pageInfo); 
      	    }
      	    else if (event.equalsIgnoreCase("EUS_GET_ADDITIONAL_SUB_COMPONENTS")) {
      	        forwardUrl = loadAdditionalSubComponentsPage(pageInfo); 
      	    }
      	    else if (event.equals("EUS_CANCEL_CONFIGURE_COMPONENT")) {
      	        forwardUrl = cancelComponent(pageInfo);
      	    }
      	    else if (event.equals("EUS_COMMIT_CONFIGURE_COMPONENT")) {
      	        forwardUrl = commitComponent(pageInfo);
      	    }    
      	    // Runs after the handler, so the page sees the final type codes, including a
      	    // sub-component type a handler replaced with a default.
      	    setRequestAttributes(pageInfo);
       }
       catch (EntDBSecEUSException e) {
           s_log.error(" The Execption in EUS is " + e);
            forwardUrl = handleWrappedException(pageInfo, forwardUrl, e);
       }
       catch(Exception e) {
           s_log.error(" The Execption in EUS is " + e);
             ResourceBundle eusBundle = NLSUtil.getBundle(EUSMsg.class.getName(),pageInfo.getServletRequest());
             HttpServletRequest request = pageInfo.getServletRequest();
             Hashtable errors = new Hashtable();
             errors.put(eusBundle.getString("EUS_ERROR_TEXT"), eusBundle.getString("EUS_INSUFFICIENT_ACCESS_RIGHTS"));
             putErrorsOnRequest(request, errors);
            e.printStackTrace();
            forwardUrl = "/database/security/eus/eusinsufficentaccess";
      }	
      return forwardUrl;
    }

  // Publishes the type codes as EUSComponentType and EUSSubComponentType objects under
  // EUS_COMPONENT_TYPE and SUB_COMPONENT_TYPE. These are the same names getSelectedComponentTypes
  // reads as parameters. It also refreshes the component base URL.
  @Override
  protected void setRequestAttributes(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        setSelectedComponentTypes(pageInfo, new EUSComponentType(this._iComponentType), new EUSSubComponentType(this._iSubComponentType));
        this._sComponentFormDestinationURL = "/console/database/EntDBSec/EUS/EUSComponent?EUS_COMPONENT_TYPE="+_iComponentType;
        request.setAttribute("EUS_BASE_URL_TO_COMPONENT", this._sComponentFormDestinationURL);
    }

    // Deletes in two requests. A request without IS_CONFIRMED loads the selection and returns the
    // confirmation page. The confirming request with IS_CONFIRMED=true removes the components and
    // returns the components-list URL, and IS_CONFIRMED=cancel returns that URL without removing
    // anything. With no selectionMode_<type> parameter it goes straight back to the list.
    protected String loadRemoveComponentPage(PageInfo pageInfo) throws EntDBSecEUSException {
        HttpServletRequest request = pageInfo.getServletRequest();
        String sURL = "/database/security/eus/eusconfirmcomponentdelete";
        boolean isMultipleDelete = false; 
        EUSComponent eusComponent = null;
        List eusComponentsToBeDeleted = new ArrayList();
        String sEUSComponentsToBeDeleted = "";
        
        // The selection-mode parameter is named per component type, for example selectionMode_2
        // for type 2. Value 1 means the table allowed multiple selection, and any other value
        // means single selection. It is echoed as an attribute so the confirmation page keeps the
        // same mode and posts it back.
        String sSelectionModeFormElement = "selectionMode_"+_iComponentType;
        if (request.getParameter(sSelectionModeFormElement) != null) {
            request.setAttribute(sSelectionModeFormElement, request.getParameter(sSelectionModeFormElement));
            if(request.getParameter(sSelectionModeFormElement).equals("1")) {
                // getBeansToBeDeleted caches its list. The confirming request therefore deletes
                // the components chosen on the first request, even though the table selection is
                // no longer posted.
                eusComponentsToBeDeleted = getBeansToBeDeleted(pageInfo);
                isMultipleDelete = true;       
            }
            else {
                // getBean returns the cached EUS_COMPONENT or builds one from the
                // euscomponents:selected row or from the COMPONENT_NAME parameter.
                eusComponent = (EUSComponent)getBean(pageInfo);         
            }    
            // Any IS_CONFIRMED value other than true or cancel keeps the confirmation page as the
            // target.
            if(request.getParameter("IS_CONFIRMED") != null){
                if(request.getParameter("IS_CONFIRMED").equalsIgnoreCase("true")) {
                    sURL = "/console/database/EntDBSec/EUS/EUSComponents?event=EUS_COMPONENTS_MAIN_PAGE&EUS_COMPONENT_TYPE="+_iComponentType;
                    Hashtable errors = new Hashtable();
                    if ((eusComponent != null) && (!isMultipleDelete)) {    
                         errors = eusComponent.removeComponent();
                    }
                    else if(eusComponentsToBeDeleted != null && eusComponentsToBeDeleted.size() > 0 && isMultipleDelete) {
                        // Each component is removed in turn, and its error table is merged into
                        // one Hashtable, so equal keys from two components keep only the later
                        // message. Names are joined with ", " in list order; removing a, b and c
                        // gives "a, b, c".
                        for(int i = 0; i < eusComponentsToBeDeleted.size() ; i++ ) {
                            EUSComponent eusComponent2 = (EUSComponent)eusComponentsToBeDeleted.get(i); 
                            Hashtable perCompError = eusComponent2.removeComponent();
                            if( i == 0)
                                sEUSComponentsToBeDeleted = eusComponent2.getComponentName();
                            else
                                sEUSComponentsToBeDeleted = sEUSComponentsToBeDeleted+", "+eusComponent2.getComponentName();
                                
                            if(perCompError != null && perCompError.size() > 0) {
                              Enumeration perCompErrorKeys = perCompError.keys();
                              while(perCompErrorKeys.hasMoreElements()) {
                                  Object key = perCompErrorKeys.nextElement();
                                  errors.put(key,perCompError.get(key));
                                }
                            }
                        }    
                       // The joined names become the title attribute that putDeleteMsgOnRequest
                       // and putErrorsOnRequest append to their main text.
                       request.setAttribute("CONFIGURE_COMPONENT_PAGE_TITLE", sEUSComponentsToBeDeleted);
                    }
                    // Caches are cleared on both outcomes. The next visit to the list then starts
                    // without a stale component, delete list or data source.
                    if(errors != null && errors.size() > 0) {
                      putErrorsOnRequest(request, errors);
                      clearCachedObjects(pageInfo);
                    }
                    else {
                      putDeleteMsgOnRequest(request);
                      clearCachedObjects(pageInfo);
                    }
                }
                else if(request.getParameter("IS_CONFIRMED").equalsIgnoreCase("cancel")){
                    sURL = "/console/database/EntDBSec/EUS/EUSComponents?event=EUS_COMPONENTS_MAIN_PAGE&EUS_COMPONENT_TYPE="+_iComponentType;
                }
            }
        }
        else {
            sURL = "/console/database/EntDBSec/EUS/EUSComponents?event=EUS_COMPONENTS_MAIN_PAGE&EUS_COMPONENT_TYPE="+_iComponentType;
        }
        return sURL;
    }
   
     // Delegates to the configure page. The only difference is the new-component flag, which must
     // be set before the delegate's getBean call to have any effect.
     protected String loadCreateComponentPage(PageInfo pageInfo) throws EntDBSecEUSException {
         this._isNewComponent = true;
         return loadConfigureComponentPage(pageInfo);
     }

    // Builds the configure page for the current component. It picks the selected tab for the
    // current sub-component type, chooses the table's selection mode, and populates that type's
    // sub-component data source. The data source is cached as EUS_SUB_COMPONENTS_DATASOURCE. Later
    // edit, view, remove and owner-sync steps index into that cached table by row, so it must
    // match what the page displayed.
    protected String loadConfigureComponentPage(PageInfo pageInfo) throws EntDBSecEUSException {
        HttpServletRequest request = pageInfo.getServletRequest();
        int iSelectedTab = 0;
        EUSComponent eusComponent = (EUSComponent)getBean(pageInfo); 
        iSelectedTab = eusComponent.getSelectedTab(new EUSSubComponentType(this._iSubComponentType)); 
        request.setAttribute("EUS_COMPONENT", eusComponent);
        String sUrl = "/console/database/EntDBSec/EUS/EUSComponent?event=EUS_CONFIGURE_COMPONENT_PAGE&EUS_COMPONENT_TYPE="+_iComponentType;
        request.setAttribute("EUS_URL_TO_CONFIGURE_COMPONENT_PAGE", sUrl);
        request.setAttribute("SELECTED_TAB", String.valueOf(iSelectedTab));
        // Selection mode is chosen in this order: the request parameter, which is also cached; the
        // value cached by an earlier request; then a default. The default is 1 when
        // EUSSubComponentsDataSourceConstants.EUS_SELECTION_MODE contains
        // EUS_SELECTION_MODE_<comp>_<sub>, otherwise 0. With types 3 and 7 the names are
        // selectionMode_3_7 and EUS_SELECTION_MODE_3_7.
        String sSelectionModeDropBoxName = "selectionMode_"+_iComponentType+"_"+_iSubComponentType;
        if( request.getParameter(sSelectionModeDropBoxName) != null) {
            request.setAttribute(sSelectionModeDropBoxName, request.getParameter(sSelectionModeDropBoxName));
            setCachedObject(pageInfo, sSelectionModeDropBoxName, request.getParameter(sSelectionModeDropBoxName));
        }
        else if(getCachedObject(pageInfo, sSelectionModeDropBoxName) != null){
             request.setAttribute(sSelectionModeDropBoxName, (String)getCachedObject(pageInfo, sSelectionModeDropBoxName));
        }
        else {
            String sNameInConstants = "EUS_SELECTION_MODE"+"_"+_iComponentType+"_"+_iSubComponentType; 
            Map selectionModeInConstants = EUSSubComponentsDataSourceConstants.EUS_SELECTION_MODE;
            if(selectionModeInConstants.containsKey(sNameInConstants)) {
                request.setAttribute(sSelectionModeDropBoxName, "1");
            }
            else {
                request.setAttribute(sSelectionModeDropBoxName, "0");
            }
        }
       
        // The data source is built and populated through the OID connection's directory context on
        // every load. The table therefore reflects the directory each time the page is shown, not
        // only the first time.
        Locale locale = pageInfo.getServletRequest().getLocale();
        OIDConnection oidConnection = getOIDConnection(pageInfo);
        EUSSubComponentsDataSource subComponentsDS = eusComponent.getSubComponentsDataSource(new EUSSubComponentType(this._iSubComponentType), locale);
        subComponentsDS.populate(oidConnection.getDirContext()); 
        request.setAttribute("EUS_SUB_COMPONENTS_DATASOURCE", subComponentsDS);
        setCachedObject(pageInfo, "EUS_SUB_COMPONENTS_DATASOURCE", subComponentsDS);
        
        return "/database/security/eus/eusconfigurecomponent";
    }

    // Read-only component view. One data source per distinct sub-component type is populated and
    // published as EUS_SUB_COMPONENTS_DATASOURCE_<type>, and each is cached under the same name.
    // getUIXDataSource serves table paging from those cached copies. An empty type array gives a
    // page with no tables.
    protected String loadViewComponentPage(PageInfo pageInfo) throws EntDBSecEUSException {
        HttpServletRequest request = pageInfo.getServletRequest();
        int iSubComponentType = 0;
        EUSComponent eusComponent = (EUSComponent)getBean(pageInfo); 
        EUSSubComponentType[] subComponentType = eusComponent.getDistinctSubComponentTypes();
        pageInfo.getServletRequest().setAttribute("EUS_SUB_COMPONENTS_TYPES", subComponentType);
        for(int i = 0; i < subComponentType.length ; i++ ) {
            iSubComponentType = subComponentType[i].getType();
            Locale locale = pageInfo.getServletRequest().getLocale();
            OIDConnection oidConnection = getOIDConnection(pageInfo);
            EUSSubComponentsDataSource subComponentsDS = eusComponent.getSubComponentsDataSource(new EUSSubComponentType(iSubComponentType), locale);
            subComponentsDS.populate(oidConnection.getDirContext());
            pageInfo.getServletRequest().setAttribute("EUS_SUB_COMPONENTS_DATASOURCE_"+iSubComponentType,subComponentsDS);
            setCachedObject(pageInfo, "EUS_SUB_COMPONENTS_DATASOURCE_"+iSubComponentType, subComponentsDS);
        }
        return EUS_VIEW_COMPONENT_JSP;
    }

    // Resolves the sub-component being created, edited or viewed. For edit and view, a request
    // with eussubcomponents:selected builds it from that row of the cached
    // EUS_SUB_COMPONENTS_DATASOURCE; without a selection, the EUS_SUB_COMPONENT cached by an
    // earlier request is reused. For create, the cached one is reused or a new NEW one is made.
    // Form values are then applied and the bean is published for the page.
    protected EUSSubComponent getSubComponentBean(PageInfo pageInfo, EUSComponent eusComponent, String sSubComponentOperation, EUSSubComponentType subComponentType) throws EntDBSecEUSException {
        HttpServletRequest request = pageInfo.getServletRequest();
        EUSSubComponent eusSubComponent = null;
        int iSelectedRow = 0;
        if( !(sSubComponentOperation.equalsIgnoreCase("EUS_CREATE_SUB_COMPONENT")) ) {
            String sSelectedParameterName = "eussubcomponents"+":selected";
            // The posted selection is relative to the visible page. For example, selection 2 on a
            // page starting at row 21 becomes row 22 through getSelectedSubComponentIndexFromDS.
            if(request.getParameter(sSelectedParameterName) != null) {
                    EUSSubComponentsDataSource eusSubCompDS = (EUSSubComponentsDataSource)getCachedObject(pageInfo, "EUS_SUB_COMPONENTS_DATASOURCE");
                    if(eusSubCompDS != null) {
                      iSelectedRow = getSelectedSubComponentIndexFromDS(pageInfo, "eussubcomponents", eusSubCompDS);
                      // The row's column map from getSelectedComponentProperties identifies the
                      // sub-component. modifySubComponent is used for edit and viewSubComponent
                      // for view, and the result replaces the cached EUS_SUB_COMPONENT.
                      if( sSubComponentOperation.equalsIgnoreCase("EUS_EDIT_SUB_COMPONENT") ) {
                          Map mSelectedComponentPropertiesMap = getSelectedComponentProperties(eusSubCompDS,iSelectedRow);
                          eusSubComponent =  eusComponent.modifySubComponent(new EUSSubComponentType(this._iSubComponentType),mSelectedComponentPropertiesMap);
                      }
                      else if (sSubComponentOperation.equalsIgnoreCase("EUS_VIEW_SUB_COMPONENT")) {
                         Map mSelectedComponentPropertiesMap = getSelectedComponentProperties(eusSubCompDS,iSelectedRow);
                          eusSubComponent =  eusComponent.viewSubComponent(new EUSSubComponentType(this._iSubComponentType),mSelectedComponentPropertiesMap);
                      }
                      setCachedObject(pageInfo,"EUS_SUB_COMPONENT", eusSubComponent);
                    }
            }
            else {
                 eusSubComponent = (EUSSubComponent)getCachedObject(pageInfo, "EUS_SUB_COMPONENT");
            } 
        }
        else {
              eusSubComponent = (EUSSubComponent)getCachedObject(pageInfo, "EUS_SUB_COMPONENT");
              // The cached sub-component persists through the create flow so values entered
              // earlier are kept. Only the first request builds it from
              // getSubComponentsPKProperties and marks it NEW. Later requests change only its
              // name, and only when SUB_COMPONENT_NAME is non-empty.
              if(eusSubComponent == null) {
                  Map mSelectedComponentPropertiesMap = eusComponent.getSubComponentsPKProperties(subComponentType);
                  eusSubComponent = eusComponent.createSubComponent(new EUSSubComponentType(this._iSubComponentType), mSelectedComponentPropertiesMap);
                  eusSubComponent.setStatus("NEW");
                  setCachedObject(pageInfo, "EUS_SUB_COMPONENT", eusSubComponent);	
              }
              else {
                  if(request.getParameter("SUB_COMPONENT_NAME") != null && !request.getParameter("SUB_COMPONENT_NAME").equals("")) 
                     eusSubComponent.setName(request.getParameter("SUB_COMPONENT_NAME"));
              }
         
        }
        // Form values are applied before the status check and the attributes, so the page shows
        // the edited values. The NEW status decides which event name the form posts back next.
        setSubComponentPropertiesFromRequest(pageInfo, eusSubComponent);
        if(eusSubComponent.getStatus().equalsIgnoreCase("NEW")) 
            request.setAttribute("SUB_COMPONENT_EVENT", "EUS_CREATE_SUB_COMPONENT");
        else
            request.setAttribute("SUB_COMPONENT_EVENT", "EUS_EDIT_SUB_COMPONENT");
        
        request.setAttribute("SUB_COMPONENT_PROPERTIES", eusSubComponent.getProperties());
        request.setAttribute("EUS_SUB_COMPONENT", eusSubComponent);
        request.setAttribute("CONFIGURE_SUB_COMPONENT_PAGE_TITLE", eusSubComponent.getName());
        request.setAttribute("EUS_AVAILABLE_DATABASES", eusSubComponent.getAllAvailableDatabases());   
        request.setAttribute("EUS_AVAILABLE_DOMAINS", eusSubComponent.getAllAvailableDomains()); 
      return eusSubComponent;
    }

    // Returns the component for this request, trying in order: a fresh NEW bean when the
    // new-component flag is set; the cached EUS_COMPONENT; one built from the
    // euscomponents:selected row of the cached EUS_COMPONENTS_DATASOURCE; one built from
    // COMPONENT_NAME. Whichever path is taken, the request's name and properties are then merged
    // into the bean, republished as attributes, and the owner checkboxes are synced.
    @Override
    protected Object getBean(PageInfo pageInfo) {
        EUSComponent eusComponent = null;
        int iComponentType = 0;
        HttpServletRequest request = pageInfo.getServletRequest();
        // Unlike getSelectedComponentTypes, no default of 0 applies here. A missing
        // EUS_COMPONENT_TYPE makes parseInt throw NumberFormatException.
        iComponentType = Integer.parseInt(request.getParameter("EUS_COMPONENT_TYPE"));
        int iSelectedRow = 0;
        String sComponentName = null;
        if(_isNewComponent) {
            _isNewComponent = false;
            // The new bean is built with a null name. setComponentName below fills it from
            // EUS_COMPONENT_NAME once the form posts one.
            eusComponent = getSpecificComponentBean(pageInfo, sComponentName, iComponentType);
            eusComponent.setStatus("NEW");
            setCachedObject(pageInfo, "EUS_COMPONENT", eusComponent);
        }
        else {
              eusComponent = (EUSComponent)getCachedObject(pageInfo, "EUS_COMPONENT");
              if (eusComponent == null) {
                   String sSelectedParameterName = "euscomponents"+":selected";
                   if(request.getParameter(sSelectedParameterName) != null) { 
                       EUSComponentsDataSource compoenentsDS = (EUSComponentsDataSource)getCachedObject(pageInfo, "EUS_COMPONENTS_DATASOURCE");
                       if( compoenentsDS != null) {
                         iSelectedRow = getSelectedComponentIndexFromDS(pageInfo, "euscomponents", compoenentsDS);
                         // Column 0 of the components table holds the name that identifies the
                         // component in the directory bean.
                         sComponentName = String.valueOf(compoenentsDS.getDataAt(iSelectedRow,0));
                         eusComponent = getSpecificComponentBean(pageInfo, sComponentName, iComponentType);
                         setCachedObject(pageInfo, "EUS_COMPONENT", eusComponent);
                       }
                   }
                   else  if (request.getParameter("COMPONENT_NAME") != null) {
                        sComponentName = request.getParameter("COMPONENT_NAME");
                        eusComponent = getSpecificComponentBean(pageInfo, sComponentName, iComponentType);
                        setCachedObject(pageInfo, "EUS_COMPONENT", eusComponent);
                   }
              }
          }
         // These steps run on every call, including for a cached bean. Each request's form values
         // therefore overwrite the cached properties before any handler reads them.
         setComponentName(pageInfo, eusComponent);
         setComponentPropertiesFromRequest(pageInfo, eusComponent);
         setComponentPropertiesToRequest(pageInfo, eusComponent);
         // Errors from the display attributes or the owner sync are logged and not rethrown, so
         // getBean still returns the component.
         try {
             setMiscDisplayAttributesToRequest(pageInfo, eusComponent);
             setAdminSubComponentOwnerProperty(pageInfo, eusComponent);
         }
         catch(EntDBSecEUSException e) {
           s_log.error(e);
        }    
        return eusComponent;
    }
  
    // Builds, without caching, the component for one checked row of a multi-select components
    // table. The row comes from the per-row parameter euscomponents:selected:<index>. A missing
    // parameter or cached data source returns null, and any exception is logged and also returns
    // null.
    protected EUSComponent getBeanForIndex(PageInfo pageInfo, int iSelectedIndex) {
        EUSComponent eusComponent = null;
        int iComponentType = 0;
        HttpServletRequest request = pageInfo.getServletRequest();
        iComponentType = Integer.parseInt(request.getParameter("EUS_COMPONENT_TYPE"));
        int iSelectedRow = 0;
        String sComponentName = null;
        try{
           String sSelectedParameterName = "euscomponents"+":selected"+":"+iSelectedIndex;
            if(request.getParameter(sSelectedParameterName) != null) { 
                EUSComponentsDataSource compoenentsDS = (EUSComponentsDataSource)getCachedObject(pageInfo, "EUS_COMPONENTS_DATASOURCE");
                if( compoenentsDS != null) {
                    iSelectedRow = getSelectedComponentIndexFromDS(pageInfo, "euscomponents", compoenentsDS, iSelectedIndex);
                    sComponentName = String.valueOf(compoenentsDS.getDataAt(iSelectedRow,0));
                    eusComponent = getSpecificComponentBean(pageInfo, sComponentName, iComponentType);
                    
                 }
            }  
        }
        catch(Exception e) {
            s_log.error(e);
        }
        return eusComponent;
    }
   
    // Returns the cached delete list when there is one. Otherwise it builds the list from the rows
    // MultipleSelectionBean reports as selected in the euscomponents table, caches it as
    // EUS_COMPONENTS_TO_BE_DELETED for the confirming request, and publishes the joined names as
    // the page title. With no selected rows it returns an empty list and caches nothing.
    protected List getBeansToBeDeleted(PageInfo pageInfo) {

      List eusComponentsToBeDeleted = new ArrayList();
      String sEUSComponentsToBeDeleted = "";
      HttpServletRequest request = pageInfo.getServletRequest();
      if(getCachedObject(pageInfo, "EUS_COMPONENTS_TO_BE_DELETED") != null)
        eusComponentsToBeDeleted = (ArrayList)getCachedObject(pageInfo, "EUS_COMPONENTS_TO_BE_DELETED") ;
      else {
        ServletRequestDataSet dset = new ServletRequestDataSet( request, "euscomponents" );
        int selIndices[] = MultipleSelectionBean.getSelectedIndices( dset );
        if( selIndices != null && selIndices.length > 0) {    
           for(int i = 0; i < selIndices.length; i++)
           {
             EUSComponent eusComponent1 = getBeanForIndex(pageInfo, selIndices[i]);
             eusComponentsToBeDeleted.add(eusComponent1);
             // Names are joined with ", " in selection order; rows named a and b give "a, b".
             if( i == 0)
                 sEUSComponentsToBeDeleted = eusComponent1.getComponentName();
             else
                 sEUSComponentsToBeDeleted = sEUSComponentsToBeDeleted+", "+eusComponent1.getComponentName();
           }
           setCachedObject(pageInfo, "EUS_COMPONENTS_TO_BE_DELETED", eusComponentsToBeDeleted);
           request.setAttribute("CONFIGURE_COMPONENT_PAGE_TITLE", sEUSComponentsToBeDeleted);
        }
      }  
      return eusComponentsToBeDeleted;
    }
    
    // Syncs the owner checkboxes of the visible page of the sub-component table into component
    // modifications. This applies only to sub-component types 111, 108 and 109, and only on the
    // first pass of each request. Column 2 of a row holds the owner value.
    protected void setAdminSubComponentOwnerProperty(PageInfo pageInfo, EUSComponent eusComponent) throws EntDBSecEUSException {
        HttpServletRequest request = pageInfo.getServletRequest();
        EUSSubComponentsDataSource subCompsDS = (EUSSubComponentsDataSource)getCachedObject(pageInfo, "EUS_SUB_COMPONENTS_DATASOURCE");
        List allCheckedAdmins = new ArrayList();
        if( subCompsDS != null) { 
          int iSubComponentType = subCompsDS.getSubComponentType().getType();
          if( this._isFirstPassForOwnerProperty && (iSubComponentType == 111 || iSubComponentType == 108 || iSubComponentType == 109)) {
             this._isFirstPassForOwnerProperty = false;
             // Offset of the first visible row. A start index of 11 gives 10, so checkbox i on the
             // page maps to row 10 + i of the data source.
             int iRelativeIndex = subCompsDS.getStartIndex() - 1;
             // Nothing is synced unless the form posted eussubcomponents:length, the number of
             // rows on the visible page.
             if( request.getParameter("eussubcomponents"+":length") != null ) {
                  int iLengthOFDS = Integer.parseInt(request.getParameter("eussubcomponents"+":length"));
                  for(int i = 0; i < iLengthOFDS ; i++)  {
                     String sCheckBoxName = "eussubcomponents"+":"+"IS_OWNER"+":"+i;
                       if( request.getParameter(sCheckBoxName)  != null) {
                          // A posted "on" is normalised to "true" and its absolute row is
                          // recorded. A row is modified only when its stored owner value is known
                          // (not empty or "null") and differs from the posted one. For example,
                          // stored "false" and posted "on" sets the owner to "true".
                          String sCheckBoxValueFromRequest = request.getParameter(sCheckBoxName);
                          String sCurrentCheckBoxValue = String.valueOf(subCompsDS.getDataAt(iRelativeIndex+i, 2));
                          if(sCheckBoxValueFromRequest.equalsIgnoreCase("on")) {
                            sCheckBoxValueFromRequest = "true";
                            allCheckedAdmins.add(new Integer(iRelativeIndex+i));
                          }
                          if((sCurrentCheckBoxValue != null) && !(sCurrentCheckBoxValue.equals("")) && !(sCurrentCheckBoxValue.equals("null")) && (!sCurrentCheckBoxValue.equalsIgnoreCase(sCheckBoxValueFromRequest))) {
                              // The column count comes from a two-level lookup:
                              // NUM_COLS_EUS_SUBCOMPONENT keyed
                              // NUM_COLS_EUS_SUBCOMPS_IN_COMP_<comp>, then
                              // NUM_COLS_EUS_SUB_COMP_<sub>. The whole row is copied, so
                              // modifySubComponent receives every column with only the owner
                              // column replaced.
                              int iColCount = ((Integer)(((Map)(EUSSubComponentsDataSourceConstants.NUM_COLS_EUS_SUBCOMPONENT.get("NUM_COLS_EUS_SUBCOMPS_IN_COMP_"+this._iComponentType))).get("NUM_COLS_EUS_SUB_COMP_"+iSubComponentType))).intValue();
                              Map subComponentProperties = new HashMap();
                              for(int j = 0; j < iColCount; j++){
                                  subComponentProperties.put(new Integer(j), String.valueOf(subCompsDS.getDataAt(iRelativeIndex+i, j))) ;
                              } 
                              subComponentProperties.put(new Integer(2), sCheckBoxValueFromRequest);
                              eusComponent.modifySubComponent(new EUSSubComponentType(iSubComponentType), subComponentProperties);
                          }
                       }
                   }
                  // Second pass over the same visible rows. A row stored as "true" whose checkbox
                  // was not recorded as checked in the first pass is set to "false", so boxes the
                  // user cleared are reflected too.
                  for(int i = iRelativeIndex; i < iRelativeIndex+iLengthOFDS; i++) {
                    String sCurrentCheckBoxValue = String.valueOf(subCompsDS.getDataAt(i, 2));
                    if(sCurrentCheckBoxValue.equalsIgnoreCase("true") && !(allCheckedAdmins.contains(new Integer(i)))) {
                        int iColCount = ((Integer)(((Map)(EUSSubComponentsDataSourceConstants.NUM_COLS_EUS_SUBCOMPONENT.get("NUM_COLS_EUS_SUBCOMPS_IN_COMP_"+this._iComponentType))).get("NUM_COLS_EUS_SUB_COMP_"+iSubComponentType))).intValue();
                        Map subComponentProperties = new HashMap();
                        for(int j = 0; j < iColCount; j++){
                            subComponentProperties.put(new Integer(j), String.valueOf(subCompsDS.getDataAt(i, j))) ;
                        } 
                        subComponentProperties.put(new Integer(2), "false");
                        eusComponent.modifySubComponent(new EUSSubComponentType(iSubComponentType), subComponentProperties);
                    }
                  }
              }
           }
       }
     
    } 

  protected void printAllRequestParameters(HttpServletRequest request) {
        Enumeration enumeration = request.getParameterNames();
        while(enumeration.hasMoreElements()) {
            String s = (String)enumeration.nextElement();
        }
  }
  
  // An absent or empty EUS_COMPONENT_NAME leaves the bean's name unchanged, so a name set by an
  // earlier request is kept.
  protected void setComponentName(PageInfo pageInfo, EUSComponent eusComponent) {
        HttpServletRequest request = pageInfo.getServletRequest();
        if(request.getParameter("EUS_COMPONENT_NAME") != null && !request.getParameter("EUS_COMPONENT_NAME").equals("")) {
            eusComponent.setComponentName(request.getParameter("EUS_COMPONENT_NAME"));   
        }
  }

  // Passes null to getMiscDisplayAttributes. The map is published only when it has entries;
  // otherwise the page sees no attribute at all rather than an empty map.
  protected void setMiscDisplayAttributesToRequest(PageInfo pageInfo, EUSComponent eusComponent) throws EntDBSecEUSException  {
      HttpServletRequest request = pageInfo.getServletRequest();
      Map displayAttributes = eusComponent.getMiscDisplayAttributes(null);
      if (displayAttributes != null && displayAttributes.size() > 0)
      {
          request.setAttribute("EUS_COMPONENT_MISC_DISPLAY_ATTRIBUTES", displayAttributes);
      }
  }

  // Maps the numeric component type to a bean class: 1 to EUSUserComponent, 2 to
  // EUSGroupComponent, 3 to EUSDomainComponent, 4 to EUSDatabaseComponent, 5 to EUSRealmComponent.
  // Each gets the OID connection and the given name, which is null for a new component. Any other
  // code returns null.
  protected EUSComponent getSpecificComponentBean(PageInfo pageInfo, String sComponentName, int iComponentType) {
        EUSComponent eusComponent = null;
        switch(iComponentType) {
            case 1: 
                                                       eusComponent = new EUSUserComponent(new EUSComponentType(iComponentType), getOIDConnection(pageInfo), sComponentName);
                                                       break;
            case 2: 	
                                                        eusComponent = new EUSGroupComponent(new EUSComponentType(iComponentType),getOIDConnection(pageInfo), sComponentName);
                                                        break;
            case 3:	
                                                        eusComponent = new EUSDomainComponent(new EUSComponentType(iComponentType),getOIDConnection(pageInfo), sComponentName);
                                                        break;
            case 4:       
                                                        eusComponent = new EUSDatabaseComponent(new EUSComponentType(iComponentType), getOIDConnection(pageInfo), sComponentName);
                                                        break;
            case 5:        
                                                        eusComponent = new EUSRealmComponent(new EUSComponentType(iComponentType), getOIDConnection(pageInfo),sComponentName);
                                                        break;
            default:         
                           break; 
        }
        return eusComponent;
    	
  }
  
  // Drops every cached bean, data source and delete list so the next configure flow starts afresh,
  // then returns to the components list for the current type.
  protected String cancelComponent(PageInfo pageInfo) throws EntDBSecEUSException {
        clearCachedObjects(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        return "/console/database/EntDBSec/EUS/EUSComponents?event=EUS_COMPONENTS_MAIN_PAGE&EUS_COMPONENT_TYPE="+_iComponentType;
  }

  // Validates, then commits. Each property not exempted by skipPropertyValidation must be
  // non-blank and contain no character of EUSConstants.EUS_INVALID_CHARS. Validation or commit
  // errors reopen the configure page with messages and keep the cache. On success the caches are
  // cleared and the list shows a success or no-change message, depending on hasModifications.
  protected String commitComponent(PageInfo pageInfo) throws EntDBSecEUSException {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle eusRB = NLSUtil.getBundle(EUSMsg.class.getName(),request);
        ResourceBundle profileRB = NLSUtil.getBundle(ProfileMsg.class.getName(), request);
        String sURL = ""; 
        // getBean merges this request's form fields into the cached component first, so validation
        // sees the values just submitted.
        EUSComponent eusComponent = (EUSComponent)getBean(pageInfo);
         Hashtable uiValidationErrors = new Hashtable();
         Map map = eusComponent.getProperties();
         if (map != null && map.size() > 0) {
             Set keys = map.keySet();
             Iterator iterator = keys.iterator();
             while (iterator.hasNext()) {
                 Integer sKey = (Integer) iterator.next();
                 if(skipPropertyValidation(this._iComponentType, this._iSubComponentType, String.valueOf(sKey))) {
                     continue;
                 }
                 // Only spaces are removed before the blank check. A value of "  " becomes "" and
                 // gets the value-required message, but tabs are kept and count as content.
                 if(map.get(sKey) != null && !(String.valueOf(map.get(sKey))).replaceAll(" ", "").equals("")) {
                     //Check for unsupported characters.              
                     s_log.info(" sKey "+sKey+" Value "+String.valueOf(map.get(sKey)));
                     if(doesPropertyHaveInvalidCharacters(String.valueOf(map.get(sKey)))) {
                         // Error labels come from EUS_COMPONENT_PROPERTY_<key>_FOR_COMP_<type>;
                         // key 2 on type 3 gives EUS_COMPONENT_PROPERTY_2_FOR_COMP_3. A key
                         // missing from the bundle makes getString throw MissingResourceException.
                         String sRBKey = "EUS_COMPONENT_PROPERTY_"+sKey+"_FOR_COMP_"+_iComponentType;
                         uiValidationErrors.put(eusRB.getString(sRBKey), profileRB.getString("INVALID_INPUT"));
                     }
                 }
                 else {
                   String sRBKey = "EUS_COMPONENT_PROPERTY_"+sKey+"_FOR_COMP_"+_iComponentType;
                   uiValidationErrors.put(eusRB.getString(sRBKey), eusRB.getString("EUS_VALUE_REQD_TXT"));
                 } 
             }
          }
         // The return URL carries SUB_COMPONENT_TYPE so the configure page reopens on the same tab
         // with the error messages.
         if(uiValidationErrors != null && uiValidationErrors.size() > 0) {
            putErrorsOnRequest(request, uiValidationErrors);
            sURL = "/console/database/EntDBSec/EUS/EUSComponent?event=EUS_CONFIGURE_COMPONENT_PAGE&EUS_COMPONENT_TYPE="+_iComponentType+"&"+"SUB_COMPONENT_TYPE"+"="+_iSubComponentType+"&event="+"EUS_CONFIGURE_COMPONENT_PAGE";
        }
        else { 
            // commit runs only after validation passes. A non-empty error table from it is shown
            // in the same way as validation errors, and the cached component stays available for
            // another attempt.
            Hashtable errors = eusComponent.commit();
         
            if(errors != null && errors.size() > 0) {
              putErrorsOnRequest(request, errors);
              sURL = "/console/database/EntDBSec/EUS/EUSComponent?event=EUS_CONFIGURE_COMPONENT_PAGE&EUS_COMPONENT_TYPE="+_iComponentType+"&"+"SUB_COMPONENT_TYPE"+"="+_iSubComponentType+"&event="+"EUS_CONFIGURE_COMPONENT_PAGE";
            }
            else {
              // The success and no-change messages read CONFIGURE_COMPONENT_PAGE_TITLE and
              // EUS_COMPONENT_EVENT. getBean set these on the request through
              // setComponentPropertiesToRequest earlier in this call.
              if(hasModifications(pageInfo, eusComponent)) {
                putSuccessMsgOnRequest(request);
              }
              else {
                putNoChangeMsgOnRequest(request);
              }
              clearCachedObjects(pageInfo);
              sURL = "/console/database/EntDBSec/EUS/EUSComponents?event=EUS_COMPONENTS_MAIN_PAGE&EUS_COMPONENT_TYPE="+_iComponentType; 
            }
         }
        return sURL;
  }
  
  // Exempts property keys from commit validation: keys 1 and 4 for component type 4, and key 1 for
  // type 1. No keys are exempt for other types. Keys arrive as strings, so Integer 4 is tested as
  // "4".
  protected boolean skipPropertyValidation(int iComponentType, int iSubComponentType, String sKey) {
      if(iComponentType == 4 && (sKey.equalsIgnoreCase("1") || sKey.equalsIgnoreCase("4"))) {
        return true;
      }
      else if (iComponentType == 1 && sKey.equalsIgnoreCase("1")) {
          return true;
      }
      return false;
  }
  
  // Compares each character with every entry of EUSConstants.EUS_INVALID_CHARS. The break leaves
  // only the inner loop, but once the flag is true it stays true. Null or empty input returns
  // false.
  protected boolean doesPropertyHaveInvalidCharacters(String sPropertyValue) {
      boolean hasInvalidChar = false;
      if(sPropertyValue != null && (sPropertyValue.length() > 0)) {
          char[] cPropCharArray = sPropertyValue.toCharArray();
          char[] cInvalidChars = EUSConstants.EUS_INVALID_CHARS;
          for(int i = 0; i < cPropCharArray.length; i++) {
             for(int j = 0; j < cInvalidChars.length; j++) {
                 if(cPropCharArray[i] == cInvalidChars[j]) {
                    hasInvalidChar = true;
                    break;
                 }
             }
          }
      }
      return hasInvalidChar;
  }


  // Shares the edit flow. The operation name EUS_CREATE_SUB_COMPONENT makes getSubComponentBean
  // create or reuse a NEW sub-component instead of reading a table row.
  protected String loadCreateSubComponentPage(PageInfo pageInfo) throws EntDBSecEUSException {
        return loadEditSubComponentPage(pageInfo, "EUS_CREATE_SUB_COMPONENT");    
  }

  // Resolves the component and sub-component, and checks whether the current sub-component type is
  // one of the sub-component's own nested types. If it is, that tab is selected; if not, the type
  // field switches to the sub-component's default type and tab 0 is used. The posted subevent is
  // handled next, and its result is the page returned.
  protected String loadEditSubComponentPage(PageInfo pageInfo, String sEvent) throws EntDBSecEUSException {
        int iSelectedTab = 0;
        String sReturnedUrl= null;
        EUSComponent eusComponent = (EUSComponent)getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        EUSSubComponent subComponent = getSubComponentBean(pageInfo, eusComponent, sEvent, new EUSSubComponentType(_iSubComponentType));
        EUSSubComponentType[] subComponentTypes = subComponent.getDistinctSubComponentTypes();
        if(subComponentTypes != null && subComponentTypes.length > 0) {
            if(isValidSubComponent(subComponentTypes)) {
                iSelectedTab = subComponent.getSelectedTab(new EUSSubComponentType(_iSubComponentType));   
            }
            else {
                 // Changing the field here also changes the type used by
                 // performEditSubComponentOperations and by setRequestAttributes at the end of
                 // onEvent.
                 this._iSubComponentType = subComponent.getDefaultSubComponent().getType();
            }
            pageInfo.getServletRequest().setAttribute("SELECTED_TAB", String.valueOf(iSelectedTab));
        }
        Locale locale = pageInfo.getServletRequest().getLocale();
        OIDConnection oidConnection = getOIDConnection(pageInfo);
        sReturnedUrl = performEditSubComponentOperations(pageInfo, eusComponent, subComponent, sEvent);
        // Only for component type 3 with nested types is the building-blocks table rebuilt and
        // cached. This happens after the subevent, so an add or remove in this request shows in
        // the table, and the remove subevent indexes into this cached copy later.
        if( subComponentTypes != null && subComponentTypes.length > 0 && _iComponentType == 3 ) {
            EUSSubComponentsDataSource subComponentsDS = subComponent.getSubComponentsDataSource(new EUSSubComponentType(this._iSubComponentType), locale);
            subComponentsDS.populate(oidConnection.getDirContext()); 
        	request.setAttribute("EUS_BUILDING_BLOCKS_DATASOURCE", subComponentsDS);
            setCachedObject(pageInfo, "EUS_BUILDING_BLOCKS_DATASOURCE", subComponentsDS);
        }
        return sReturnedUrl;
  }

  // Handles the subevent posted from the sub-component page and returns where to go. With no
  // subevent, or an unmatched one, it returns the type-specific edit page. EUS exceptions are
  // turned into page errors by handleWrappedException instead of propagating.
  protected String performEditSubComponentOperations(PageInfo pageInfo, EUSComponent eusComponent, EUSSubComponent subComponent, String sEvent) throws EntDBSecEUSException {
        HttpServletRequest request = pageInfo.getServletRequest();
        String sSubEvent = ""; 
        // The suffix is looked up by the sub-component's own type, for example key
        // JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_7 for type 7, and appended to the edit-page
        // prefix.
        String sJSPSuffix = (String)EUSConstants.JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.get("JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_"+subComponent.getType());
        String sUrl = EUS_EDIT_SUB_COMPONENT_JSP+sJSPSuffix;
        ResourceBundle eusRB = NLSUtil.getBundle(EUSMsg.class.getName(), request);
        ResourceBundle profileRB = NLSUtil.getBundle(ProfileMsg.class.getName(), request);
        
        try {	
           if(request.getParameter("subevent") != null)    
           {
                sSubEvent = request.getParameter("subevent");
                // Shows the search form for additional nested components without running a search.
                if(sSubEvent.equalsIgnoreCase("fetchadditionalsearchpage")) {
                   Map additionalComponentsSearchProperties = subComponent.getAdditionalComponentsSearchProperties(new EUSSubComponentType(_iSubComponentType));
                   request.setAttribute("ADDITIONAL_COMPONENTS_SEARCH_PROPERTIES", additionalComponentsSearchProperties);
                   sUrl = EUS_ADDITIONAL_SUB_COMPONENTS_JSP;
                }
                else if(sSubEvent.equalsIgnoreCase("cancel")) {
                    // Cancel removes the sub-component from the component's modified and created
                    // lists, then clears the cached sub-component so the next edit starts afresh.
                    // cancelview, below, only clears the cache and returns.
                    eusComponent.removeFromModifiedSubComponents(subComponent.getType(), subComponent);
                    eusComponent.removeFromCreatedSubComponents(subComponent.getType(), subComponent);
                    sUrl = "/console/database/EntDBSec/EUS/EUSComponent?event=EUS_CONFIGURE_COMPONENT_PAGE&EUS_COMPONENT_TYPE="+_iComponentType+"&"+"SUB_COMPONENT_TYPE"+"="+subComponent.getType()+"&event="+"EUS_CONFIGURE_COMPONENT_PAGE";
                    clearConfigureSubComponentCachedObjects(pageInfo);
                }
                else if(sSubEvent.equalsIgnoreCase("cancelview")) {
                    sUrl = "/console/database/EntDBSec/EUS/EUSComponent?event=EUS_CONFIGURE_COMPONENT_PAGE&EUS_COMPONENT_TYPE="+_iComponentType+"&"+"SUB_COMPONENT_TYPE"+"="+subComponent.getType()+"&event="+"EUS_CONFIGURE_COMPONENT_PAGE";
                    clearConfigureSubComponentCachedObjects(pageInfo);
              }
                else if(sSubEvent.equalsIgnoreCase("commit")) {
                    // Every property of the sub-component must be non-blank and free of invalid
                    // characters. Error labels use keys such as
                    // SUBCOMP_<sub>_COMP_<comp>_COL<key>; sub-component 5 in component 3, column
                    // 1, gives SUBCOMP_5_COMP_3_COL1.
                    Map map = subComponent.getProperties();
                    Hashtable errors = new Hashtable();
                    if (map != null && map.size() > 0) {
                        Set keys = map.keySet();
                        Iterator iterator = keys.iterator();
                        while (iterator.hasNext()) {
                            Integer sKey = (Integer) iterator.next();
                            if(map.get(sKey) != null && !(String.valueOf(map.get(sKey))).replaceAll(" ", "").equals("")) { 
                                if(doesPropertyHaveInvalidCharacters(String.valueOf(map.get(sKey)))) {
                                    String sRBKey = "SUBCOMP_"+subComponent.getType()+"_COMP_"+eusComponent.getType()+"_COL"+sKey;
                                    errors.put(eusRB.getString(sRBKey), profileRB.getString("INVALID_INPUT"));
                                }
                                continue;
                             }
                             else {
                                  String sRBKey = "SUBCOMP_"+subComponent.getType()+"_COMP_"+eusComponent.getType()+"_COL"+sKey;
                                 
                                  errors.put(eusRB.getString(sRBKey), eusRB.getString("EUS_VALUE_REQD_TXT"));
                             }
                       }
                    }
                    // The duplicate and validity checks add their own entries. They run even when
                    // property errors were already found, so all problems are reported together.
                    if(subComponent.isDuplicate())
                        errors.put(eusRB.getString("EUS_DUPLICATE_RECORD_TXT"), eusRB.getString("EUS_SIMILAR_RECORD_EXISTS_TXT"));
                    
                    if(!subComponent.isValid())
                        errors.put(eusRB.getString("EUS_IS_NOT_VALID_TXT"), eusRB.getString("EUS_OPTION_OR_VALUE_INVALID_TXT"));
               
                    // setClonedObjectToNull is called on both outcomes. On error the same edit
                    // page is shown again with the messages. On success the configure page reopens
                    // on the sub-component's tab and the cached sub-component is cleared.
                    if(errors != null && errors.size() > 0) {
                      eusComponent.setClonedObjectToNull();
                      putErrorsOnRequest(request, errors);
                    } 
                    else {
                        eusComponent.setClonedObjectToNull();
                        sUrl = "/console/database/EntDBSec/EUS/EUSComponent?event=EUS_CONFIGURE_COMPONENT_PAGE&EUS_COMPONENT_TYPE="+_iComponentType+"&"+"SUB_COMPONENT_TYPE"+"="+subComponent.getType()+"&event="+"EUS_CONFIGURE_COMPONENT_PAGE";    
                        clearConfigureSubComponentCachedObjects(pageInfo);   
                     }
         
               }
               else if(sSubEvent.equalsIgnoreCase("fetchadditional")){
                  // The search runs only when at least one search field was posted non-empty. Its
                  // results are populated and cached as EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE
                  // so that a later add subevent can map the chosen indexes to rows.
                  sUrl = EUS_ADDITIONAL_SUB_COMPONENTS_JSP;
                  Map additionalComponentsSearchProperties = subComponent.getAdditionalComponentsSearchProperties(new EUSSubComponentType(_iSubComponentType));
                  request.setAttribute("ADDITIONAL_COMPONENTS_SEARCH_PROPERTIES", additionalComponentsSearchProperties);
                  boolean isRequestParametersNotNull = isRequestParametersFine(pageInfo, additionalComponentsSearchProperties);
                  if( isRequestParametersNotNull )  {
                      Map searchProperties = getSearchPropertiesValues(pageInfo, additionalComponentsSearchProperties);
                      request.setAttribute("ADDITIONAL_COMPONENTS_SEARCH_PROPERTIES_VALUE", searchProperties);
                      EUSSubComponentsDataSource additionalSubComponentsDS = subComponent.getAdditionalSubComponentsDataSource(new EUSSubComponentType(_iSubComponentType), request.getLocale(), searchProperties);
                      additionalSubComponentsDS.populate(getOIDConnection(pageInfo).getDirContext());
                      request.setAttribute("EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE", additionalSubComponentsDS);
                      setCachedObject(pageInfo,"EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE", additionalSubComponentsDS); 
                  }  
               }
              
               else if(sSubEvent.equalsIgnoreCase("remove")) {
                   // Each selected row of the eusbuildingblocks table is removed with its own
                   // removeSubComponent call. Rows are mapped through the cached building-blocks
                   // start index; selection 0 with start index 1 removes row 0.
                   EUSSubComponentsDataSource eusSubCompDS = (EUSSubComponentsDataSource)getCachedObject(pageInfo, "EUS_BUILDING_BLOCKS_DATASOURCE");
                   ServletRequestDataSet dset = new ServletRequestDataSet( request, "eusbuildingblocks" );
                   int selIndices[] = MultipleSelectionBean.getSelectedIndices( dset );
                   if( selIndices != null && selIndices.length > 0) {    
                      for(int i = 0; i < selIndices.length; i++)
                      {
                         int irowIndex = selIndices[i] + (eusSubCompDS.getStartIndex() - 1);
                         List lSelectedSubComponentsProperties = new ArrayList();
                         Map mSelectedComponentPropertiesMap = getSelectedComponentProperties(eusSubCompDS, irowIndex);
                         lSelectedSubComponentsProperties.add(mSelectedComponentPropertiesMap);
                         subComponent.removeSubComponent(new EUSSubComponentType(_iSubComponentType), lSelectedSubComponentsProperties);
                      }
                   }
               }
                    
                else if(sSubEvent.equalsIgnoreCase("add")) {
                   // ToBeAddedSubComponentsIndexes is a comma-separated list of page-relative
                   // indexes. With "0,2" and start index 11, rows 10 and 12 are added together in
                   // one addSubComponent call. A missing parameter makes the StringTokenizer
                   // constructor throw NullPointerException.
                   EUSSubComponentsDataSource eusSubCompDS = (EUSSubComponentsDataSource)getCachedObject(pageInfo, "EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE");
                   String sSelectedSubComponentsIndexes= request.getParameter("ToBeAddedSubComponentsIndexes");
                   StringTokenizer sSelectedSubComponentsIndexesTokens = new StringTokenizer(sSelectedSubComponentsIndexes,",");
                   List lSelectedSubComponentsProperties = new ArrayList();
                   int iCount = 0;
                   while(sSelectedSubComponentsIndexesTokens.hasMoreTokens()) {
                      int iRelativeIndex = Integer.parseInt(sSelectedSubComponentsIndexesTokens.nextToken());
                      int iRowIndex = iRelativeIndex+eusSubCompDS.getStartIndex()-1;
                      Map mSelectedComponentPropertiesMap = getSelectedComponentProperties(eusSubCompDS, iRowIndex);
                      lSelectedSubComponentsProperties.add(mSelectedComponentPropertiesMap);
                   }
                   subComponent.addSubComponent(new EUSSubComponentType(_iSubComponentType), lSelectedSubComponentsProperties);
               }
               else if(sSubEvent.equalsIgnoreCase("getUsers")) {
                   // Opens the users and groups search-base list. The data source is fetched and
                   // cached as EUS_USERS_GROUPS_DATASOURCE only when a search field was posted.
                   // Otherwise the page gets the search properties and a null value map.
                   sUrl = EUS_USERS_GROUPS_SB_JSP;
                   Map searchProperties = null;
                   Map userSearchProperties = subComponent.getEUSUsersGroupsSearchProperties();
                   boolean isRequestParametersNotNull = isRequestParametersFine(pageInfo, userSearchProperties);
                   if( isRequestParametersNotNull )  {
                       searchProperties = getSearchPropertiesValues(pageInfo, userSearchProperties);
                       EUSUsersGroupsDataSource usersGroupsDataDS = subComponent.getEUSUsersGroupsData(request.getLocale(), searchProperties);
                       setCachedObject(pageInfo, "EUS_USERS_GROUPS_DATASOURCE", usersGroupsDataDS);
                       request.setAttribute("EUS_USERS_GROUPS_DATASOURCE", usersGroupsDataDS);
                   }
                   request.setAttribute("USER_GROUP_SEARCH_PROPERTIES", userSearchProperties);
                   request.setAttribute("USER_GROUP_SEARCH_PROPERTIES_VALUE", searchProperties);
               }
               else if(sSubEvent.equalsIgnoreCase("getDBUsers")) {
                   // For component type 1, a posted SELECTED_DB_NAME is echoed and written into
                   // sub-component property 4 when that key exists. If none is posted, property
                   // 4's current value is echoed instead, so the database-user list stays tied to
                   // the database chosen before.
                   sUrl = EUS_DB_USERS_JSP;
                   Map dbUsersSearchProperties = subComponent.getEUSDBUsersSearchProperties();
                   request.setAttribute("DB_USERS_SEARCH_PROPERTIES", dbUsersSearchProperties);
                   if(_iComponentType == 1 && (request.getParameter("SELECTED_DB_NAME") != null) && !(request.getParameter("SELECTED_DB_NAME").equals("")))
                   {
                       request.setAttribute("SELECTED_DB_NAME", request.getParameter("SELECTED_DB_NAME"));
                       if(subComponent != null && (subComponent.getProperties()).containsKey(new Integer(4)))
                       {
                           (subComponent.getProperties()).put(new Integer(4), request.getParameter("SELECTED_DB_NAME")); 
                       }
                   }
                   else if(_iComponentType == 1 && (subComponent != null && (subComponent.getProperties()).containsKey(new Integer(4))))
                   {
                       request.setAttribute("SELECTED_DB_NAME", (subComponent.getProperties()).get(new Integer(4)));
                   }
                   boolean isRequestParametersNotNull = isRequestParametersFine(pageInfo, dbUsersSearchProperties);
                   if( isRequestParametersNotNull )  {
                       Map searchProperties = getSearchPropertiesValues(pageInfo, dbUsersSearchProperties);
                       EUSUsersGroupsDataSource usersGroupsDataDS = subComponent.getEUSDBUsersData(request.getLocale(), searchProperties);
                       setCachedObject(pageInfo ,"EUS_USERS_GROUPS_DATASOURCE", usersGroupsDataDS);
                       request.setAttribute("EUS_USERS_GROUPS_DATASOURCE", usersGroupsDataDS);
                   }
              }
               else if(sSubEvent.equalsIgnoreCase("addUser")) {
            	   // Reads column 0 of the chosen row of the cached users/groups list and
            	   // publishes it as SELECTED_USER_GROUP. If no list was cached, nothing happens.
            	   // addDBUser below does the same from the same cache key into SELECTED_DB_USER.
            	   EUSUsersGroupsDataSource usersGroupsDataDS = (EUSUsersGroupsDataSource)getCachedObject(pageInfo, "EUS_USERS_GROUPS_DATASOURCE");
                   if(usersGroupsDataDS != null) {
                     String sSelectedUsersGroupsIndex= request.getParameter("ToBeAddedUserGroupIndex") ;
                     int iRelativeIndex = Integer.parseInt(sSelectedUsersGroupsIndex);
                     int irowIndex = iRelativeIndex+usersGroupsDataDS.getStartIndex()-1;
                     String sSelectedUserGroup = (String)usersGroupsDataDS.getDataAt(irowIndex, 0);
                     request.setAttribute("SELECTED_USER_GROUP", sSelectedUserGroup);
                   }
               }
               else if(sSubEvent.equalsIgnoreCase("addDBUser")) {
            	    EUSUsersGroupsDataSource usersGroupsDataDS = (EUSUsersGroupsDataSource)getCachedObject(pageInfo, "EUS_USERS_GROUPS_DATASOURCE");
                   if(usersGroupsDataDS != null) {
                     String sSelectedUsersGroupsIndex= request.getParameter("ToBeAddedUserGroupIndex") ;
                     int iRelativeIndex = Integer.parseInt(sSelectedUsersGroupsIndex);
                     int irowIndex = iRelativeIndex+usersGroupsDataDS.getStartIndex()-1;
                     String sSelectedUserGroup = (String)usersGroupsDataDS.getDataAt(irowIndex, 0);
                     request.setAttribute("SELECTED_DB_USER", sSelectedUserGroup);
                   }
               }
               else if (!sSubEvent.equalsIgnoreCase("mappingdomainordb") && sSubEvent.equalsIgnoreCase("getUserSearchBases")) {
                      // The search bases share the EUS_USERS_GROUPS_DATASOURCE cache key, so a
                      // following addUser picks its row from this list.
                      sUrl = EUS_USERS_GROUPS_SB_JSP;
                      EUSUsersGroupsDataSource usersGroupsDataDS = subComponent.getEUSUserSearchBasesData(request.getLocale());
                      setCachedObject(pageInfo, "EUS_USERS_GROUPS_DATASOURCE", usersGroupsDataDS);
                      request.setAttribute("EUS_USERS_GROUPS_DATASOURCE", usersGroupsDataDS);
                  }
                
          }

      }
      catch(EntDBSecEUSException e)
		{
            // The logged exception becomes page errors. The URL chosen so far is kept unless
            // access was denied.
            s_log.error(e);
            sUrl = handleWrappedException(pageInfo,sUrl,e);

		}
      return sUrl;
    }
  
  // If the sub-component is itself a component, that component is built from the sub-component's
  // name and corresponding type. It is cached as EUS_2VIEW_COMPONENT, one table per its
  // sub-component types is populated, and the component view page is returned; a null
  // corresponding type returns null. Otherwise, the sub-component's own nested types are populated
  // under EUS_BUILDING_BLOCKS_DATASOURCE_<type>.
  protected String loadViewSubComponentPage(PageInfo pageInfo)throws EntDBSecEUSException{  
      HttpServletRequest request = pageInfo.getServletRequest();
      int iSubComponentType = 0;
      EUSComponent eusComponent = (EUSComponent)getBean(pageInfo);
      EUSSubComponent subComponent = getSubComponentBean(pageInfo, eusComponent, "EUS_VIEW_SUB_COMPONENT", new EUSSubComponentType(_iSubComponentType));
      if(subComponent.isComponentByItself()) {
          EUSComponentType componentType = subComponent.getCorrespondingComponent();
          if(componentType != null) {
            EUSComponent eusComponentToViewFromSubComp = getSpecificComponentBean(pageInfo, subComponent.getName(), componentType.getType());
            if(eusComponentToViewFromSubComp != null) {
               pageInfo.getServletRequest().setAttribute("EUS_2VIEW_COMPONENT", eusComponentToViewFromSubComp);
               setCachedObject(pageInfo,"EUS_2VIEW_COMPONENT",eusComponentToViewFromSubComp);
               EUSSubComponentType[] subComponentType = eusComponentToViewFromSubComp.getDistinctSubComponentTypes();
               pageInfo.getServletRequest().setAttribute("EUS_2VIEW_COMPONENT_SUB_COMPONENTS_TYPES", subComponentType);
               for(int i = 0; i < subComponentType.length; i++ ) {
                 iSubComponentType = subComponentType[i].getType();
                  Locale locale = pageInfo.getServletRequest().getLocale();
                  OIDConnection oidConnection = getOIDConnection(pageInfo);
                  EUSSubComponentsDataSource subComponentsDS = eusComponentToViewFromSubComp.getSubComponentsDataSource(new EUSSubComponentType(iSubComponentType), locale);
                  subComponentsDS.populate(oidConnection.getDirContext());
                  pageInfo.getServletRequest().setAttribute("EUS_2VIEW_COMPONENT_SUB_COMPONENTS_DATASOURCE_"+iSubComponentType,subComponentsDS);
                  setCachedObject(pageInfo, "EUS_2VIEW_COMPONENT_SUB_COMPONENTS_DATASOURCE_"+iSubComponentType, subComponentsDS) ;
               }
           }
             // Returned even when getSpecificComponentBean gave null for an unmapped type. In that
             // case no EUS_2VIEW_COMPONENT attribute or tables are set.
             return EUS_VIEW_COMPONENT_FROM_SUB_COMPONENT_JSP ;
          } 
          return null; 
      } 
      else {  
          // The per-type tables are published and cached under the same names getUIXDataSource
          // uses when the view page pages one of them.
          EUSSubComponentType[] subComponentType = subComponent.getDistinctSubComponentTypes();
          pageInfo.getServletRequest().setAttribute("EUS_SUB_COMPONENTS_TYPES", subComponentType);
          if( subComponentType != null && subComponentType.length > 0) { 
              for(int i = 0; i < subComponentType.length; i++ ) {
                 iSubComponentType = subComponentType[i].getType();
                 Locale locale = pageInfo.getServletRequest().getLocale();
                 OIDConnection oidConnection = getOIDConnection(pageInfo);
                 EUSSubComponentsDataSource subComponentsDS = subComponent.getSubComponentsDataSource(new EUSSubComponentType(iSubComponentType), locale);
                 subComponentsDS.populate(oidConnection.getDirContext());
                 pageInfo.getServletRequest().setAttribute("EUS_BUILDING_BLOCKS_DATASOURCE_"+iSubComponentType,subComponentsDS);
                 setCachedObject(pageInfo, "EUS_BUILDING_BLOCKS_DATASOURCE_"+iSubComponentType, subComponentsDS);
              }
          }
         
      return EUS_VIEW_SUB_COMPONENT_JSP;
  }  
}

  // Overwrites each existing property key from SUB_COMPONENT_PROPERTY_<key> when that parameter is
  // non-blank after trim. Keys not already in the map are never added, and a blank parameter never
  // clears a value. Keys must be integers, since each is turned into a string for the parameter
  // name and parsed back. setProperties is called only when something changed.
  protected void setSubComponentPropertiesFromRequest(PageInfo pageInfo, EUSSubComponent subComponent) {
     HttpServletRequest request = pageInfo.getServletRequest();
     Map map = subComponent.getProperties();
     boolean hasFound = false;
     if(map != null && map.size() > 0) {
         Set keySet = map.keySet();
         Iterator iterator = keySet.iterator();
         Map newMapForComp = new HashMap();
         while(iterator.hasNext()) {
             String sKey = String.valueOf(iterator.next());
             String sParameterName = "SUB_COMPONENT_PROPERTY_"+sKey;
             if( (request.getParameter(sParameterName) != null) && !(request.getParameter(sParameterName).trim().equals("")) ) {
                 hasFound = true;
                 map.put(new Integer(sKey), request.getParameter(sParameterName));
             }    
         }
     } 
     if(hasFound) {
        subComponent.setProperties(map);
     }
  }
  
  // Works like the sub-component version, but reads EUS_COMPONENT_PROPERTY_<key>; key 2 is read
  // from EUS_COMPONENT_PROPERTY_2. Only non-blank posted values replace existing keys.
  protected void setComponentPropertiesFromRequest(PageInfo pageInfo, EUSComponent eusComponent) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Map map = eusComponent.getProperties();
        boolean hasFound = false;
        if(map != null && map.size() > 0) {
          Set keySet = map.keySet();
          Iterator iterator = keySet.iterator();  
          Map newMapForComp = new HashMap();
            while(iterator.hasNext()) {
                String sKey = String.valueOf(iterator.next());
                String sParameterName = "EUS_COMPONENT_PROPERTY_"+sKey;
                if( (request.getParameter(sParameterName) != null) && !(request.getParameter(sParameterName).trim().equals("")) ) {
                    map.put(new Integer(sKey), request.getParameter(sParameterName));
                    hasFound = true;
                }
            } 
            if(hasFound)
                eusComponent.setProperties(map);
           
        }
  }
  
  // Publishes each non-blank property as EUS_COMPONENT_PROPERTY_<key>, the same names the form
  // posts back. It also sets the display name as page title, the bean, and its status as
  // EUS_COMPONENT_EVENT, which the message builders compare with NEW. A null value passes the
  // blank check as the string "null" from String.valueOf.
  protected void setComponentPropertiesToRequest(PageInfo pageInfo, EUSComponent eusComponent) {
     HttpServletRequest request = pageInfo.getServletRequest();
     Map map = eusComponent.getProperties();
     boolean hasFound = false;
      if(map != null && map.size() > 0) {
         Set keySet = map.keySet();
         Iterator iterator = keySet.iterator();
         while(iterator.hasNext()) {
                String sKey = String.valueOf(iterator.next());
                String sParameterName = "EUS_COMPONENT_PROPERTY_"+sKey;
                String sPropertyValue = String.valueOf(map.get(new Integer(sKey)));
                if(sPropertyValue != null && !(sPropertyValue.trim().equals(""))) {
                    request.setAttribute(sParameterName, sPropertyValue);
                }
            }
      }
      request.setAttribute("CONFIGURE_COMPONENT_PAGE_TITLE", eusComponent.getComponentDisplayName());
      request.setAttribute("EUS_COMPONENT", eusComponent);
      request.setAttribute("EUS_COMPONENT_EVENT", eusComponent.getStatus()) ;
   }      
  
  // Returns true as soon as any key of the search-property map names a request parameter with a
  // non-empty value. An empty map gives false. Keys must be strings. Callers use it so a blank
  // search form does not start a search.
  protected boolean isRequestParametersFine(PageInfo pageInfo, Map additionalComponentsSearchProperties ){
      boolean isRequestParametersFine = false;
      HttpServletRequest request = pageInfo.getServletRequest();
      Set keySet = additionalComponentsSearchProperties.keySet(); 
      Iterator iterator = keySet.iterator();
      while(iterator.hasNext()) {
          String sFormField = (String)iterator.next();
          if( (sFormField != null) && (request.getParameter(sFormField) != null) && !(request.getParameter(sFormField).equals("")))
          {
              isRequestParametersFine = true;
              break;
          }
      }
      return isRequestParametersFine;
  } 
  
  // Maps every search-field name to its raw request value, untrimmed. A field that was not posted
  // maps to null.
  protected Map getSearchPropertiesValues(PageInfo pageInfo, Map additionalComponentsSearchProperties ){
    Map searchProperties = new HashMap();
      HttpServletRequest request = pageInfo.getServletRequest();
      Set keySet = additionalComponentsSearchProperties.keySet(); 
      Iterator iterator = keySet.iterator();
      while(iterator.hasNext()) {
        String sFormField = (String)iterator.next();
        searchProperties.put(sFormField, request.getParameter(sFormField));
      }
      return searchProperties;  
   }

  // Removes selected rows of the cached EUS_SUB_COMPONENTS_DATASOURCE from the component, one
  // removeSubComponent call per row. The selectionMode_<comp>_<sub> parameter decides how rows are
  // read: 1 uses the multi-select indexes, 0 the single eussubcomponents:selected value. Without
  // the parameter nothing is removed. It then reloads the configure page, which repopulates the
  // table.
  protected String loadRemoveSubComponentPage(PageInfo pageInfo)throws EntDBSecEUSException{
      EUSSubComponentsDataSource eusSubCompDS = (EUSSubComponentsDataSource)getCachedObject(pageInfo, "EUS_SUB_COMPONENTS_DATASOURCE");
      EUSComponent eusComponent = (EUSComponent)getBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
    
      String sSelectionModeDropBoxName = "selectionMode_"+_iComponentType+"_"+_iSubComponentType;
      if( (request.getParameter(sSelectionModeDropBoxName) != null) && (request.getParameter(sSelectionModeDropBoxName).equalsIgnoreCase("1")) ) {
              ServletRequestDataSet dset = new ServletRequestDataSet( request, "eussubcomponents" );
              int selIndices[] = MultipleSelectionBean.getSelectedIndices( dset );
              if( selIndices != null && selIndices.length > 0) { 
                   for(int i = 0; i < selIndices.length; i++)
                   {
                       int irowIndex = selIndices[i] + (eusSubCompDS.getStartIndex() - 1);
                       List lSelectedSubComponentsProperties = new ArrayList();
                       Map mSelectedComponentPropertiesMap = getSelectedComponentProperties(eusSubCompDS, irowIndex);
                       lSelectedSubComponentsProperties.add(mSelectedComponentPropertiesMap);
                       eusComponent.removeSubComponent(new EUSSubComponentType(_iSubComponentType), lSelectedSubComponentsProperties);
                   }
              }
      }
      else if( (request.getParameter(sSelectionModeDropBoxName) != null) && (request.getParameter(sSelectionModeDropBoxName).equalsIgnoreCase("0"))) {
            // Single selection converts eussubcomponents:selected to an absolute row before
            // reading its columns.
            int irowIndex = getSelectedSubComponentIndexFromDS(pageInfo, "eussubcomponents", eusSubCompDS);
            List lSelectedSubComponentsProperties = new ArrayList();
            Map mSelectedComponentPropertiesMap = getSelectedComponentProperties(eusSubCompDS, irowIndex);
            lSelectedSubComponentsProperties.add(mSelectedComponentPropertiesMap); 
            eusComponent.removeSubComponent(new EUSSubComponentType(_iSubComponentType), lSelectedSubComponentsProperties);
       } 
       return loadConfigureComponentPage(pageInfo);
  }
 
  // Adds the chosen rows of the cached additional-sub-components search result in one
  // addSubComponent call, then reloads the configure page. Rows are given as comma-separated
  // page-relative indexes, so "1,3" with start index 1 adds rows 1 and 3.
  protected String loadAddSubComponentPage(PageInfo pageInfo)throws EntDBSecEUSException{
      EUSSubComponentsDataSource eusSubCompDS = (EUSSubComponentsDataSource)getCachedObject(pageInfo, "EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE");
      EUSComponent eusComponent = (EUSComponent)getBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      String sSelectedSubComponentsIndexes= request.getParameter("ToBeAddedSubComponentsIndexes");
      StringTokenizer sSelectedSubComponentsIndexesTokens = new StringTokenizer(sSelectedSubComponentsIndexes,",");
      List lSelectedSubComponentsProperties = new ArrayList();
      int iCount = 0;
      while(sSelectedSubComponentsIndexesTokens.hasMoreTokens()) {
          int iRelativeIndex = Integer.parseInt(sSelectedSubComponentsIndexesTokens.nextToken());
          int iRowIndex = iRelativeIndex+eusSubCompDS.getStartIndex()-1;
          Map mSelectedComponentPropertiesMap = getSelectedComponentProperties(eusSubCompDS, iRowIndex);
          lSelectedSubComponentsProperties.add(mSelectedComponentPropertiesMap);
      }
      eusComponent.addSubComponent(new EUSSubComponentType(_iSubComponentType), lSelectedSubComponentsProperties);
      return loadConfigureComponentPage(pageInfo);
  }
  
  // Copies columns 0 to n-1 of one row into a map keyed by Integer column, each value passed
  // through String.valueOf, so null cells become "null". n comes from the two-level column-count
  // table for the current type fields, which must match the table being read. A missing entry at
  // either level throws NullPointerException.
  protected Map getSelectedComponentProperties(EUSSubComponentsDataSource eusSubCompDS, int iRowIndex) {
     int iColCount = ((Integer)(((Map)(EUSSubComponentsDataSourceConstants.NUM_COLS_EUS_SUBCOMPONENT.get("NUM_COLS_EUS_SUBCOMPS_IN_COMP_"+this._iComponentType))).get("NUM_COLS_EUS_SUB_COMP_"+this._iSubComponentType))).intValue();
     Map properties = new HashMap();
     for(int i = 0; i < iColCount; i++)
         properties.put(new Integer(i), String.valueOf(eusSubCompDS.getDataAt(iRowIndex, i))) ;
     return properties; 
  }
  
// Shows the search page for sub-components that can be added. When the component defines search
// properties, a search runs only if some field was posted. When it defines none (null), the list
// is fetched at once with null search values. Results are cached as
// EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE for loadAddSubComponentPage.
protected String loadAdditionalSubComponentsPage(PageInfo pageInfo)throws EntDBSecEUSException{
      HttpServletRequest request = pageInfo.getServletRequest();
      EUSComponent eusComponent = (EUSComponent)getBean(pageInfo);
      EUSSubComponentType subCompType = new EUSSubComponentType(this._iSubComponentType);
      Locale locale = request.getLocale();
   
      Map additionalSubComponentsSearchProperties = eusComponent.getAdditionalSubComponentsSearchProperties(subCompType);
      request.setAttribute("ADDITIONAL_COMPONENTS_SEARCH_PROPERTIES", additionalSubComponentsSearchProperties);
      Map searchProperties = null;
      if(additionalSubComponentsSearchProperties != null) {
          boolean isRequestParametersNotNull = isRequestParametersFine(pageInfo, additionalSubComponentsSearchProperties);
          if( isRequestParametersNotNull )  {
              searchProperties = getSearchPropertiesValues(pageInfo, additionalSubComponentsSearchProperties);
              request.setAttribute("ADDITIONAL_COMPONENTS_SEARCH_PROPERTIES_VALUE", searchProperties);
              EUSSubComponentsDataSource subComponentsDS =  eusComponent.getAdditionalSubComponentsDataSource(subCompType, searchProperties,locale);
              subComponentsDS.populate(getOIDConnection(pageInfo).getDirContext());
              request.setAttribute("EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE", subComponentsDS);
              setCachedObject(pageInfo, "EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE", subComponentsDS);
              setSelectedComponentTypes(pageInfo, new EUSComponentType(_iComponentType), new EUSSubComponentType(_iSubComponentType));
          }
      }
      else { 
            // With no search properties defined, the full candidate list is populated immediately.
            EUSSubComponentsDataSource subComponentsDS =  eusComponent.getAdditionalSubComponentsDataSource(subCompType, searchProperties,locale);
            subComponentsDS.populate(getOIDConnection(pageInfo).getDirContext());
            request.setAttribute("EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE", subComponentsDS);
            setCachedObject(pageInfo, "EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE", subComponentsDS);
            setSelectedComponentTypes(pageInfo, new EUSComponentType(_iComponentType), new EUSSubComponentType(_iSubComponentType));
      }
      
      return EUS_ADDITIONAL_SUB_COMPONENTS_JSP;
}

// Returns {component type, sub-component type}. A missing EUS_COMPONENT_TYPE counts as 0. A
// missing SUB_COMPONENT_TYPE falls back to the entry DEFAULT_SUB_COMPONENT_FOR_COMP_<comp>, for
// example DEFAULT_SUB_COMPONENT_FOR_COMP_3 for type 3. Non-numeric values throw
// NumberFormatException, and a type with no default entry throws NullPointerException on intValue.
protected int[] getSelectedComponentTypes(PageInfo pageInfo) {
     int[] eusTypes = new int[2];
     HttpServletRequest request = pageInfo.getServletRequest();
     String sComponentType = "0";
     String sSubComponentType = "0";
     int iSubComponentType = 0;
     if(request.getParameter("EUS_COMPONENT_TYPE") != null)
       sComponentType = request.getParameter("EUS_COMPONENT_TYPE");
     
     int iComponentType = Integer.parseInt(sComponentType);
     eusTypes[0] = iComponentType;
     if(request.getParameter("SUB_COMPONENT_TYPE") != null) {
            sSubComponentType = request.getParameter("SUB_COMPONENT_TYPE");
            iSubComponentType = Integer.parseInt(sSubComponentType);
     }
     else {
         iSubComponentType = ((Integer)(EUSComponentsDataSourceConstants.DEFAULT_SUB_COMPONENT_FOR_COMP.get("DEFAULT_SUB_COMPONENT_FOR_COMP_"+iComponentType))).intValue();
     }
     eusTypes[1] = iSubComponentType;
     return eusTypes;
  }

  protected void setSelectedComponentTypes(PageInfo pageInfo, EUSComponentType compType, EUSSubComponentType subCompType) {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("EUS_COMPONENT_TYPE", compType);
    request.setAttribute("SUB_COMPONENT_TYPE", subCompType);
  }
  
  // Builds an info message. The title is INFORMATION, and the main text is the page-title prefix,
  // plus the component name, plus the success text. The prefix is
  // CREATE_COMPONENT_<type>_PAGE_TITLE when EUS_COMPONENT_EVENT is NEW, otherwise
  // CONFIGURE_COMPONENT_<type>_PAGE_TITLE. Every key is typed "info" in messageTypes.
  private void putSuccessMsgOnRequest(HttpServletRequest request) {
      ResourceBundle eusBundle = NLSUtil.getBundle(EUSMsg.class.getName(),request);
      ResourceBundle dbObjMsgBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      String sComponentName ="";
      String sPageTitle = eusBundle.getString("CONFIGURE_COMPONENT_"+_iComponentType+"_PAGE_TITLE");
      if(request.getAttribute("EUS_COMPONENT_EVENT") != null && ((String)request.getAttribute("EUS_COMPONENT_EVENT")).equals("NEW")) {
          sPageTitle = eusBundle.getString("CREATE_COMPONENT_"+_iComponentType+"_PAGE_TITLE");
      }
      if(request.getAttribute("CONFIGURE_COMPONENT_PAGE_TITLE") != null)
          sComponentName = (String)request.getAttribute("CONFIGURE_COMPONENT_PAGE_TITLE");
      sPageTitle = sPageTitle+sComponentName;
      Hashtable successMsg = new Hashtable();
      if(successMsg != null) {
             successMsg.put("titleText",dbObjMsgBundle.getString("INFORMATION"));
             successMsg.put("mainText",sPageTitle+eusBundle.getString("EUS_SUCCESSFUL_TEXT"));
             Hashtable types= new Hashtable();
             Enumeration keyEnum=successMsg.keys();
             while(keyEnum.hasMoreElements()) {
                String key=(String)keyEnum.nextElement();
                types.put(key,"info");
              }
              request.setAttribute("messageType","info");
              request.setAttribute("info",successMsg);
              request.setAttribute("messageTypes",types);
      }
    }
  // Uses the same info layout: EUS_DELETE_TEXT, a space, then the deleted names joined by
  // getBeansToBeDeleted or loadRemoveComponentPage, then the success text.
  private void putDeleteMsgOnRequest(HttpServletRequest request) {
      ResourceBundle eusBundle = NLSUtil.getBundle(EUSMsg.class.getName(),request);
      ResourceBundle dbObjBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      String sComponentName = "";
      
      String sPageTitle = eusBundle.getString("EUS_DELETE_TEXT");
      if(request.getAttribute("CONFIGURE_COMPONENT_PAGE_TITLE") != null)
          sComponentName = (String)request.getAttribute("CONFIGURE_COMPONENT_PAGE_TITLE");

          sPageTitle = sPageTitle+" "+sComponentName;
      
      Hashtable successMsg = new Hashtable();
      if(successMsg != null) {
          successMsg.put("titleText",dbObjBundle.getString("INFORMATION"));
          successMsg.put("mainText",sPageTitle+eusBundle.getString("EUS_SUCCESSFUL_TEXT"));
          Hashtable types= new Hashtable();
          Enumeration keyEnum=successMsg.keys();
          while(keyEnum.hasMoreElements()) {
              String key=(String)keyEnum.nextElement();
              types.put(key,"info");
          }
          request.setAttribute("messageType","info");
          request.setAttribute("info",successMsg);
          request.setAttribute("messageTypes",types);
      }
  }
  // Matches the success message except that the main text ends with EUS_NOCHANGE_TEXT.
  // commitComponent uses it when hasModifications finds nothing changed.
  private void putNoChangeMsgOnRequest(HttpServletRequest request) {
      ResourceBundle eusBundle = NLSUtil.getBundle(EUSMsg.class.getName(),request);
      ResourceBundle dbObjBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      String sComponentName ="";
      String sPageTitle = eusBundle.getString("CONFIGURE_COMPONENT_"+_iComponentType+"_PAGE_TITLE");
      if(request.getAttribute("EUS_COMPONENT_EVENT") != null && ((String)request.getAttribute("EUS_COMPONENT_EVENT")).equals("NEW")) {
          sPageTitle = eusBundle.getString("CREATE_COMPONENT_"+_iComponentType+"_PAGE_TITLE");
      }
      if(request.getAttribute("CONFIGURE_COMPONENT_PAGE_TITLE") != null)
          sComponentName = (String)request.getAttribute("CONFIGURE_COMPONENT_PAGE_TITLE");
      sPageTitle = sPageTitle+sComponentName;
      Hashtable successMsg = new Hashtable();
      if(successMsg != null) {
             successMsg.put("titleText",dbObjBundle.getString("INFORMATION"));
             successMsg.put("mainText",sPageTitle+eusBundle.getString("EUS_NOCHANGE_TEXT"));
             Hashtable types= new Hashtable();
             Enumeration keyEnum=successMsg.keys();
             while(keyEnum.hasMoreElements()) {
                String key=(String)keyEnum.nextElement();
                types.put(key,"info");
              }
              request.setAttribute("messageType","info");
              request.setAttribute("info",successMsg);
              request.setAttribute("messageTypes",types);
      }
    }

  // Adds titleText and mainText entries into the caller's own error table, types every key
  // "error", and publishes the same table as both errors and messages. A null or empty table
  // publishes nothing. The title prefix switches to the create wording when EUS_COMPONENT_EVENT is
  // NEW.
  private void putErrorsOnRequest(HttpServletRequest request, Hashtable errors) {
      ResourceBundle eusBundle = NLSUtil.getBundle(EUSMsg.class.getName(),request);
      ResourceBundle dbObjBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      String sComponentName ="";
      String sPageTitle = eusBundle.getString("CONFIGURE_COMPONENT_"+_iComponentType+"_PAGE_TITLE");
      if(request.getAttribute("EUS_COMPONENT_EVENT") != null && ((String)request.getAttribute("EUS_COMPONENT_EVENT")).equals("NEW")) {
          sPageTitle = eusBundle.getString("CREATE_COMPONENT_"+_iComponentType+"_PAGE_TITLE");
      }
      if(request.getAttribute("CONFIGURE_COMPONENT_PAGE_TITLE") != null)
          sComponentName = (String)request.getAttribute("CONFIGURE_COMPONENT_PAGE_TITLE");
      sPageTitle = sPageTitle+sComponentName;
	  if(errors != null && errors.size() > 0){
          errors.put("titleText",dbObjBundle.getString("ERROR"));
          errors.put("mainText",sPageTitle+eusBundle.getString("EUS_ERROR_TEXT"));
          Hashtable types= new Hashtable();
          Enumeration keyEnum=errors.keys();
          while(keyEnum.hasMoreElements()) {
                String key=(String)keyEnum.nextElement();
                types.put(key,"error");
          }
          request.setAttribute("messageType","error");
          request.setAttribute("errors",errors);
          request.setAttribute("messages",errors);
          request.setAttribute("messageTypes",types);
      }              
  }


// Removes every cache key of the component flow, including the sub-component keys. It is called
// after a finished delete, commit or cancel, so the next flow builds its component and tables
// anew.
private void clearCachedObjects(PageInfo pageInfo) {
        clearConfigureSubComponentCachedObjects(pageInfo);
        removeCachedObject(pageInfo, "EUS_COMPONENT");
        removeCachedObject(pageInfo, "EUS_SUB_COMPONENTS_DATASOURCE");
        removeCachedObject(pageInfo, "EUS_COMPONENTS");
        removeCachedObject(pageInfo, "EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE");
        removeCachedObject(pageInfo, "EUS_COMPONENTS_DATASOURCE");
        removeCachedObject(pageInfo, "EUS_COMPONENTS_TO_BE_DELETED");    
  }
  
// Clears only the sub-component being edited and its building-blocks table. The parent component
// and its pending sub-component changes stay cached.
private void clearConfigureSubComponentCachedObjects(PageInfo pageInfo) {
        removeCachedObject(pageInfo,"EUS_SUB_COMPONENT");
        removeCachedObject(pageInfo, "EUS_BUILDING_BLOCKS_DATASOURCE");
  }  
  
// Returns true when the current _iSubComponentType appears among the given types. Null or empty
// input gives false.
private boolean isValidSubComponent(EUSSubComponentType[] subComponentTypes) {
     boolean isValid = false;
     if( subComponentTypes != null) { 
       for(int i = 0; i < subComponentTypes.length; i++) {
            if(subComponentTypes[i].getType() == this._iSubComponentType) {
                isValid = true;
                break;
            }
       }
     }
     return isValid; 
  }
  
  // Turns the page-relative value of <name>:selected into an absolute row as relative + startIndex
  // - 1; selection 4 with start index 21 gives row 24. A missing parameter makes parseInt throw
  // NumberFormatException.
  protected int getSelectedComponentIndexFromDS(PageInfo pageInfo, String sDSName, EUSComponentsDataSource componentsDS) {
        HttpServletRequest request = pageInfo.getServletRequest();
        int relativeIndex = Integer.parseInt(request.getParameter(sDSName+":selected"));
        return (relativeIndex+componentsDS.getStartIndex()-1);
  }

  // Multi-select variant that reads the per-row parameter <name>:selected:<index>, using the same
  // arithmetic.
  protected int getSelectedComponentIndexFromDS(PageInfo pageInfo, String sDSName, EUSComponentsDataSource componentsDS, int iSelectedIndex) {
        HttpServletRequest request = pageInfo.getServletRequest();
        int relativeIndex = Integer.parseInt(request.getParameter(sDSName+":selected"+":"+iSelectedIndex));
        return (relativeIndex+componentsDS.getStartIndex()-1);
  }
  
  // Same conversion for a sub-component table.
  protected int getSelectedSubComponentIndexFromDS(PageInfo pageInfo, String sDSName, EUSSubComponentsDataSource subComponentsDS){
        HttpServletRequest request = pageInfo.getServletRequest();
        int relativeIndex = Integer.parseInt(request.getParameter(sDSName+":selected"));
        return (relativeIndex+subComponentsDS.getStartIndex()-1);
  }
  
  // Same conversion for a users/groups table.
  protected int getSelectedUsersGroupsIndexFromDS(PageInfo pageInfo, String sDSName, EUSUsersGroupsDataSource usersGroupsDS){
      HttpServletRequest request = pageInfo.getServletRequest();
      int relativeIndex = Integer.parseInt(request.getParameter(sDSName+":selected"));
      return (relativeIndex+usersGroupsDS.getStartIndex()-1);
  }

  /* Returns the cached data source of the UIX table named by the "source" parameter */
  @Override
  public UIXDataSource getUIXDataSource(PageInfo pageInfo) {
     // Sets the type fields from this request, as onEvent does, because getBean and
     // getSubComponentBean read them. Each branch also re-publishes the attributes the full page
     // load set, so the re-rendered table page finds them.
     UIXDataSource subComponentsDS = null;
     try {
        HttpServletRequest request = pageInfo.getServletRequest();
        int[] eusTypes = getSelectedComponentTypes(pageInfo);
        this._iComponentType = eusTypes[0];
        this._iSubComponentType = eusTypes[1];
   
       if(request.getParameter("source") != null) {
           String sSourceUIXTable = request.getParameter("source");
           // Returns the cached component-level table and re-publishes the component and its
           // selected tab. The configure URL attribute is set to an empty string here.
           if(sSourceUIXTable.equalsIgnoreCase("eussubcomponents")) {
               subComponentsDS = (UIXDataSource)getCachedObject(pageInfo, "EUS_SUB_COMPONENTS_DATASOURCE");
               request.setAttribute("EUS_SUB_COMPONENTS_DATASOURCE", subComponentsDS);
               int iSelectedTab = 0;
               EUSComponent eusComponent = (EUSComponent)getBean(pageInfo); 
               iSelectedTab = eusComponent.getSelectedTab(new EUSSubComponentType(this._iSubComponentType)); 
               pageInfo.getServletRequest().setAttribute("EUS_COMPONENT", eusComponent);
               String sUrl = "";
               pageInfo.getServletRequest().setAttribute("EUS_URL_TO_CONFIGURE_COMPONENT_PAGE", sUrl);
               pageInfo.getServletRequest().setAttribute("SELECTED_TAB", String.valueOf(iSelectedTab));
           }
           else if(sSourceUIXTable.equalsIgnoreCase("additionalsubcomponents")) {
               // The search properties come from the component, or from the sub-component when
               // SUB_COMPONENT_EVENT names a sub-component operation. In that case the tab may
               // switch to the sub-component's default type, as in loadEditSubComponentPage.
               EUSComponent eusComponent = (EUSComponent)getBean(pageInfo); 
               subComponentsDS = (UIXDataSource)getCachedObject(pageInfo, "EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE");
               request.setAttribute("EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE", subComponentsDS); 
               Map  additionalSubComponentsSearchProperties = eusComponent.getAdditionalSubComponentsSearchProperties(new EUSSubComponentType(this._iSubComponentType));
               request.setAttribute("ADDITIONAL_COMPONENTS_SEARCH_PROPERTIES", additionalSubComponentsSearchProperties);   
               int iSelectedTab = 0; 
               if(request.getParameter("SUB_COMPONENT_EVENT") != null) {
                 String sSubComponentEvent = request.getParameter("SUB_COMPONENT_EVENT").trim();
                 if(!(sSubComponentEvent.equals(""))) { 
                     EUSSubComponent subComponent = getSubComponentBean(pageInfo, eusComponent, request.getParameter("SUB_COMPONENT_EVENT"), new EUSSubComponentType(this._iSubComponentType));
                     Map additionalComponentsSearchProperties = subComponent.getAdditionalComponentsSearchProperties(new EUSSubComponentType(_iSubComponentType));
                     request.setAttribute("ADDITIONAL_COMPONENTS_SEARCH_PROPERTIES", additionalComponentsSearchProperties);
                     EUSSubComponentType[] subComponentTypes = subComponent.getDistinctSubComponentTypes();
                     if(subComponentTypes != null && subComponentTypes.length > 0) {
                         if(isValidSubComponent(subComponentTypes)) {
                            iSelectedTab = subComponent.getSelectedTab(new EUSSubComponentType(this._iSubComponentType));   
                         }
                         else {
                             this._iSubComponentType = subComponent.getDefaultSubComponent().getType();
                         }
                         pageInfo.getServletRequest().setAttribute("SELECTED_TAB", String.valueOf(iSelectedTab));
                     }
                 }
               }
           } 
           else if(sSourceUIXTable.equalsIgnoreCase("eusbuildingblocks")) {
              // SUB_COMPONENT_EVENT is passed through to getSubComponentBean, so a null operation
              // throws there. The building-blocks table read just before is still returned through
              // the catch below.
              int iSelectedTab = 0;
               subComponentsDS = (UIXDataSource)getCachedObject(pageInfo, "EUS_BUILDING_BLOCKS_DATASOURCE");
               request.setAttribute("EUS_BUILDING_BLOCKS_DATASOURCE", subComponentsDS); 
               EUSComponent eusComponent = (EUSComponent)getBean(pageInfo); 
               EUSSubComponent subComponent = getSubComponentBean(pageInfo, eusComponent, request.getParameter("SUB_COMPONENT_EVENT"), new EUSSubComponentType(this._iSubComponentType));
               EUSSubComponentType[] subComponentTypes = subComponent.getDistinctSubComponentTypes();
               if(subComponentTypes != null && subComponentTypes.length > 0) {
                   if(isValidSubComponent(subComponentTypes)) {
                      iSelectedTab = subComponent.getSelectedTab(new EUSSubComponentType(this._iSubComponentType));   
                   }
                   else {
                       this._iSubComponentType = subComponent.getDefaultSubComponent().getType();
                   }
                   pageInfo.getServletRequest().setAttribute("SELECTED_TAB", String.valueOf(iSelectedTab));
               }
        }
        else if(sSourceUIXTable.equalsIgnoreCase("eususergroups")) {   
           // The users/groups and database-user tables share the EUS_USERS_GROUPS_DATASOURCE cache
           // key. Only the search-property attribute differs between this branch and the next.
           EUSComponent eusComponent = (EUSComponent)getBean(pageInfo); 
           EUSSubComponent subComponent = getSubComponentBean(pageInfo, eusComponent, request.getParameter("SUB_COMPONENT_EVENT"), new EUSSubComponentType(this._iSubComponentType));
           Map searchProperties = subComponent.getEUSUsersGroupsSearchProperties();
           request.setAttribute("USER_GROUP_SEARCH_PROPERTIES", searchProperties);
           subComponentsDS = (UIXDataSource)getCachedObject(pageInfo, "EUS_USERS_GROUPS_DATASOURCE");
           request.setAttribute("EUS_USERS_GROUPS_DATASOURCE", subComponentsDS);
        }
        else if(sSourceUIXTable.equalsIgnoreCase("eusdbusers")) {
           EUSComponent eusComponent = (EUSComponent)getBean(pageInfo); 
           EUSSubComponent subComponent = getSubComponentBean(pageInfo, eusComponent, request.getParameter("SUB_COMPONENT_EVENT"), new EUSSubComponentType(this._iSubComponentType));
           Map dbUsersSearchProperties = subComponent.getEUSDBUsersSearchProperties();
           request.setAttribute("DB_USERS_SEARCH_PROPERTIES", dbUsersSearchProperties);
           subComponentsDS = (UIXDataSource)getCachedObject(pageInfo, "EUS_USERS_GROUPS_DATASOURCE");
           request.setAttribute("EUS_USERS_GROUPS_DATASOURCE", subComponentsDS);
        }
        else if( sSourceUIXTable.startsWith("EUS_SUB_COMPONENTS_DATASOURCE"+"_")) {
            // Names such as EUS_SUB_COMPONENTS_DATASOURCE_7 select one per-type table of the
            // component view page. Every per-type table is re-published so the page's other tables
            // still render, and the one named by source is returned.
            EUSComponent eusComponent = (EUSComponent)getBean(pageInfo); 
            EUSSubComponentType[] subComponentType = eusComponent.getDistinctSubComponentTypes();
            request.setAttribute("EUS_SUB_COMPONENTS_TYPES", subComponentType);
            int iSubComponentType = 0;
            for( int i = 0; i < subComponentType.length ; i++ ) {
               iSubComponentType = subComponentType[i].getType();
               EUSSubComponentsDataSource eachSubComponentsDS = (EUSSubComponentsDataSource)getCachedObject(pageInfo, "EUS_SUB_COMPONENTS_DATASOURCE"+"_"+iSubComponentType);
               request.setAttribute("EUS_SUB_COMPONENTS_DATASOURCE"+"_"+iSubComponentType, eachSubComponentsDS);
            }
            subComponentsDS = (UIXDataSource)getCachedObject(pageInfo, sSourceUIXTable);
       }
        else if( sSourceUIXTable.startsWith("EUS_2VIEW_COMPONENT_SUB_COMPONENTS_DATASOURCE"+"_")) {
            EUSComponent eusComponent = (EUSComponent)getBean(pageInfo);
            // getSubComponentBean is called for its effect of publishing the viewed sub-component.
            // The component shown comes from the cached EUS_2VIEW_COMPONENT set by
            // loadViewSubComponentPage.
            EUSSubComponent subComponent = getSubComponentBean(pageInfo, eusComponent, "EUS_VIEW_SUB_COMPONENT", new EUSSubComponentType(this._iSubComponentType));
            EUSComponent eusComponentToViewFromSubComp = (EUSComponent)getCachedObject(pageInfo, "EUS_2VIEW_COMPONENT");
            pageInfo.getServletRequest().setAttribute("EUS_2VIEW_COMPONENT", eusComponentToViewFromSubComp);
            EUSSubComponentType[] subComponentType = eusComponentToViewFromSubComp.getDistinctSubComponentTypes();
            pageInfo.getServletRequest().setAttribute("EUS_2VIEW_COMPONENT_SUB_COMPONENTS_TYPES", subComponentType);
            int iSubComponentType = 0;
            if(subComponentType != null && subComponentType.length > 0) {  
               for( int i = 0; i < subComponentType.length ; i++ ) {
                 iSubComponentType = subComponentType[i].getType();
                 EUSSubComponentsDataSource eachSubComponentsDS = (EUSSubComponentsDataSource)getCachedObject(pageInfo, "EUS_2VIEW_COMPONENT_SUB_COMPONENTS_DATASOURCE"+"_"+iSubComponentType);
                 request.setAttribute("EUS_2VIEW_COMPONENT_SUB_COMPONENTS_DATASOURCE"+"_"+iSubComponentType, eachSubComponentsDS);
               }
            }
            subComponentsDS = (UIXDataSource)getCachedObject(pageInfo, sSourceUIXTable);
       }
       else if( sSourceUIXTable.startsWith("EUS_BUILDING_BLOCKS_DATASOURCE"+"_")) {
            // Building-block tables of a viewed sub-component follow the same pattern, using the
            // sub-component's nested types and the EUS_BUILDING_BLOCKS_DATASOURCE_<type> names.
            EUSComponent eusComponent = (EUSComponent)getBean(pageInfo); 
            EUSSubComponent subComponent = getSubComponentBean(pageInfo, eusComponent, "EUS_VIEW_SUB_COMPONENT", new EUSSubComponentType(this._iSubComponentType));
            EUSSubComponentType[] subComponentType = subComponent.getDistinctSubComponentTypes();
            pageInfo.getServletRequest().setAttribute("EUS_SUB_COMPONENTS_TYPES", subComponentType);
            int iSubComponentType = 0;
            if(subComponentType != null && subComponentType.length > 0) {
                for( int i = 0; i < subComponentType.length ; i++ ) {
                    iSubComponentType = subComponentType[i].getType();
                    EUSSubComponentsDataSource eachSubComponentsDS = (EUSSubComponentsDataSource)getCachedObject(pageInfo, "EUS_BUILDING_BLOCKS_DATASOURCE"+"_"+iSubComponentType);
                    request.setAttribute("EUS_BUILDING_BLOCKS_DATASOURCE"+"_"+iSubComponentType, eachSubComponentsDS);
                }
            }
            subComponentsDS = (UIXDataSource)getCachedObject(pageInfo, sSourceUIXTable);
       } 
     } 
  }
                 catch(Exception e) {
                       // Failures are only logged. setRequestAttributes still runs, and whatever
                       // data source was found before the failure, possibly null, is returned.
                       s_log.error(" The exception is "+e);
                 }       
               setRequestAttributes(pageInfo);
               return subComponentsDS;
  }

  // Counts added, created, modified and removed sub-components across every distinct sub-component
  // type; one added plus one removed gives 2, which counts as modified. With a count of zero, a
  // NEW component counts as modified only when _isDomainCreateSuccesful is set. An existing
  // component then counts only when _isDomainAuthTypesModified is set.
  protected boolean hasModifications (PageInfo pageInfo, EUSComponent eusComponent) {
      EUSSubComponentType[] subComponentTypes = eusComponent.getDistinctSubComponentTypes();
      boolean bHasModifications = false;
      int iCountOfModifications = 0;
      if (subComponentTypes != null && subComponentTypes.length > 0)
      {
          for (int i=0; i < subComponentTypes.length; i++)
          {
             EUSSubComponentType subCompType = subComponentTypes[i];
             List addedSubComponents = eusComponent.getAddedSubComponents(subCompType);
             if (addedSubComponents != null && addedSubComponents.size() > 0)
             {
                 iCountOfModifications += addedSubComponents.size(); 
             }
             List createdSubComponents =  eusComponent.getCreatedSubComponents(subCompType);
             if (createdSubComponents != null && createdSubComponents.size() > 0)
             {
                 iCountOfModifications += createdSubComponents.size(); 
             }
             List modifiedSubComponents = eusComponent.getModifiedSubComponents(subCompType);
             if (modifiedSubComponents != null && modifiedSubComponents.size() > 0)
             {
                 iCountOfModifications += modifiedSubComponents.size(); 
             }
             List deletedSubComponents = eusComponent.getRemovedSubComponents(subCompType);
             if (deletedSubComponents != null && deletedSubComponents.size() > 0)
             {
                 iCountOfModifications += deletedSubComponents.size(); 
             }
          }
      }
      if (iCountOfModifications > 0)
      {
          bHasModifications = true;
      }
      else if (eusComponent.getStatus().equals("NEW"))
      {
          if (eusComponent._isDomainCreateSuccesful)
          {
              bHasModifications = true;
          }
      }
      else if (eusComponent._isDomainAuthTypesModified)
      {
          bHasModifications = true;
      }
      
      return bHasModifications;
  }
  
  // Chooses the help topic from the page name and type codes. It looks up HELP_<comp>_<sub>, or
  // HELP_<comp> on the component view, in per-page tables of EUSConstants; types 3 and 7 give
  // HELP_3_7. Zero type codes, the launch page, a null page name and unknown pages use
  // oemsecurity_cs_eus_eus. A key missing from its table yields null.
  @Override
  public String getHelpTopic(PageInfo pageInfo) {
      String helpTopic = null;
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = pageInfo.getFileName();
      int[] eusTypes = getSelectedComponentTypes(pageInfo);
      int iComponentType = 0;
      int iSubComponentType = 0;
      iComponentType = eusTypes[0];
      iSubComponentType = eusTypes[1];
      if(pageName != null && !(pageName.equalsIgnoreCase("/database/security/eus/euslaunchpage"))) {
        if(pageName.equalsIgnoreCase("/database/security/eus/eusconfigurecomponent")) {
            // On the configure page the component's NEW status picks the create table over the
            // configure table. This getBean call also merges request values as it does elsewhere.
            EUSComponent eusComponent = (EUSComponent)getBean(pageInfo);
            if (eusComponent.getStatus().equals("NEW")) { 
              if(iComponentType != 0 && iSubComponentType != 0) {
                 helpTopic = (String)EUSConstants.CREATE_COMPONENT_HELP_TOPIC.get("HELP_"+iComponentType+"_"+iSubComponentType);
              }
              else {
                  helpTopic = "oemsecurity_cs_eus_eus";
              }
             }
             else {
                if(iComponentType != 0 && iSubComponentType != 0 ) {
                  helpTopic = (String)EUSConstants.CONFIGURE_COMPONENT_HELP_TOPIC.get("HELP_"+iComponentType+"_"+iSubComponentType);
                }
                else {
                    helpTopic = "oemsecurity_cs_eus_eus";
               }
             }
          }
          else if(pageName.equalsIgnoreCase(EUS_VIEW_COMPONENT_JSP)) {       
             if(iComponentType != 0) 
                 helpTopic = (String)EUSConstants.VIEW_COMPONENT_HELP_TOPIC.get("HELP_"+iComponentType);
             else 
                 helpTopic = "oemsecurity_cs_eus_eus";
         }
         else if(pageName.startsWith(EUS_EDIT_SUB_COMPONENT_JSP)) {
             // The edit page is matched by prefix because its name carries a per-type suffix.
             // SUB_COMPONENT_EVENT equal to EUS_EDIT_SUB_COMPONENT selects the edit table;
             // anything else, including null, selects the create table.
             String sSubCompEvent = request.getParameter("SUB_COMPONENT_EVENT");      
             if( iComponentType != 0 && iSubComponentType != 0 ) {
                 if(sSubCompEvent != null && sSubCompEvent.equals("EUS_EDIT_SUB_COMPONENT")) 
                    helpTopic = (String)EUSConstants.EDIT_SUB_COMPONENT_HELP_TOPIC.get("HELP_"+iComponentType+"_"+iSubComponentType);
                 else
                     helpTopic = (String)EUSConstants.CREATE_SUB_COMPONENT_HELP_TOPIC.get("HELP_"+iComponentType+"_"+iSubComponentType);
             }
             else
                helpTopic = "oemsecurity_cs_eus_eus";
         }
         else if( pageName.equalsIgnoreCase(EUS_VIEW_SUB_COMPONENT_JSP)) {
             if( iComponentType != 0 && iSubComponentType != 0 ) {
                 helpTopic = (String)EUSConstants.VIEW_SUB_COMPONENT_HELP_TOPIC.get("HELP_"+iComponentType+"_"+iSubComponentType);
             }
             else
                 helpTopic = "oemsecurity_cs_eus_eus";
         }
         else if( pageName.equalsIgnoreCase(EUS_VIEW_COMPONENT_FROM_SUB_COMPONENT_JSP)) {
             if( iComponentType != 0 && iSubComponentType != 0 ) {
                 helpTopic = (String)EUSConstants.VIEW_COMP_FROM_SUB_COMP_HELP_TOPIC.get("HELP_"+iComponentType+"_"+iSubComponentType);
             }
             else
                 helpTopic = "oemsecurity_cs_eus_eus";
         }
         else{
             helpTopic = "oemsecurity_cs_eus_eus";
         }
     
      }
      else {
          helpTopic = "oemsecurity_cs_eus_eus";
      }
      return helpTopic;
  }
  
    // Turns the exception wrapped in an EntDBSecEUSException into a page error.
    // NoPermissionException, and a UtilException with LDAP result code 50
    // (insufficientAccessRights in LDAP), show the access-rights message and redirect to the
    // insufficient-access page. Other causes show their message and keep the given URL. Without a
    // wrapped exception nothing is added and the URL is returned unchanged.
    protected String handleWrappedException(PageInfo pageInfo, String sForwardUrl, EntDBSecEUSException eusException)
    {
        String sReturnUrl = sForwardUrl;
        ResourceBundle eusBundle = NLSUtil.getBundle(EUSMsg.class.getName(),pageInfo.getServletRequest());
        Hashtable errors = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        if (eusException != null && eusException.getWrappedException() != null)
        {
            // Classes are compared by exact name, so subclasses of SQLException or
            // NoPermissionException fall through to the later branches.
            String sExceptionClass = eusException.getWrappedException().getClass().getName();
            String sExceptionMessage = eusException.getWrappedException().getMessage();
            if (sExceptionClass.equalsIgnoreCase("java.sql.SQLException"))
            {
                // A SQLException with no message falls back to its toString text, so the error
                // entry always has a value.
                errors.put(eusBundle.getString("EUS_ERROR_TEXT"), sExceptionMessage==null?eusException.getWrappedException().toString():sExceptionMessage);
                putErrorsOnRequest(request, errors);
            }
            else if(sExceptionClass.equalsIgnoreCase("javax.naming.NoPermissionException")) {
                errors.put(eusBundle.getString("EUS_ERROR_TEXT"), eusBundle.getString("EUS_INSUFFICIENT_ACCESS_RIGHTS"));
                putErrorsOnRequest(request, errors);
                eusException.getWrappedException().printStackTrace();
                sReturnUrl = "/database/security/eus/eusinsufficentaccess";
            }
            else if (eusException.getWrappedException() instanceof UtilException && ((UtilException)eusException.getWrappedException()).getLDAPErrorCode() == 50){
                // Handled like NoPermissionException: the access-rights message is shown and the
                // forward URL becomes the insufficient-access page.
                errors.put(eusBundle.getString("EUS_ERROR_TEXT"), eusBundle.getString("EUS_INSUFFICIENT_ACCESS_RIGHTS"));
                putErrorsOnRequest(request, errors);
                eusException.getWrappedException().printStackTrace();
                sReturnUrl = "/database/security/eus/eusinsufficentaccess";
            }
            else {
            	String exp = eusException.getWrappedException().getMessage();
            	if(exp==null) exp ="";
                errors.put(eusBundle.getString("EUS_ERROR_TEXT"),exp);
                putErrorsOnRequest(request, errors);
            }
        }  
        return sReturnUrl;
    }
   
}
