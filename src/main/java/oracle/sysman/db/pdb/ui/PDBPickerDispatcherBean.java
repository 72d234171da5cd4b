/*
 * Backs the container switcher button. Launching first checks that the current page allows
 * switching, then binds the button's return listener to returnFromPDBPicker and navigates to the
 * picker. The picker's options come from getPdbPickerOption, which tags them with a return-event
 * marker. When the picker returns, the result is acted on only if it carries that marker; the bean
 * then takes the target name and type from the result, updates the session's PDBContainerCache and
 * redirects. An open single PDB leads back to the last visited page with cme parameters for it, a
 * closed one to the target home page, and any other selection level back without cme parameters.
 */
package oracle.sysman.db.pdb.ui;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.NavigationHandler;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class PDBPickerDispatcherBean {
	
	
	/**
	 * Target name and type start as set by the page; returnFromPDBPicker overwrites them with the
	 * target carried in the picker result.
	 */
	private String m_targetName;
	private String m_targetType;
	/**
	 * Built lazily by getPdbPickerOption and reused until replaced through the setter.
	 */
	private PDBPickerOption m_pdbPickerOption;
	private PDBPickerResult m_pdbPickerResult;
	
	/**
	 * Messages for the client locale, loaded at construction and used for dialog texts.
	 */
	private ResourceBundle m_pdbBundle;
	
	private final static Log4jLogger s_log = Log4jLogger
            .getInstance(PDBPickerDispatcherBean.class);

	public PDBPickerDispatcherBean() {
		if (m_pdbBundle == null) {
            Locale locale = NLSUtil.getClientLocale();
            this.m_pdbBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);
		}
	}
   
	/**
	 * Returns null, keeping the current page with an error dialog, when switching is not allowed;
	 * otherwise returns the navigation outcome that opens the picker.
	 */
	public String launchPDBPicker() {
		
	    // find out if switching containers is allowed from the current page
	    if (!PDBPickerUtils.isPdbSwitcherAllowed(getRequest(), getTargetName(),
	            getTargetType())) {
	        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_pdbBundle.getString("SWITCHING_NOT_ALLOWED"), 
	                                  m_pdbBundle.getString("SWITCHING_NOT_ALLOWED"), true);
	        return null;
	    }

	    
	    // The listener is attached to the launching button so that the picker's ReturnEvent is
	    // delivered to returnFromPDBPicker.
	    RichCommandToolbarButton uic = (RichCommandToolbarButton)AdfUtil.findComponent("emT:oracle_database_pdb_switcher_lov_url");
	    MethodExpression exp = (MethodExpression) getMethodExpression("#{pdbPickerDispatcherBean.returnFromPDBPicker}");
	    uic.setReturnListener(exp);
	    return "launch-pdb-picker";

	}

	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}
	
	public void setPdbPickerOption(PDBPickerOption pdbPickerOption) {
		this.m_pdbPickerOption = pdbPickerOption;
	}

	public PDBPickerOption getPdbPickerOption() {
		
		// The SWITCHER type selects the switcher texts and hides container levels. The result is
		// null when no PDB or BOTH page scope matches the last visited URL, and then it stays
		// unset so the next call tries again.
		if (m_pdbPickerOption == null) {
	        HttpServletRequest request = (HttpServletRequest) FacesContext
	            .getCurrentInstance().getExternalContext().getRequest();
	    	 
	    	m_pdbPickerOption = PDBPickerUtils.getPdbPickerOption(request, getTargetName(), getTargetType(), PDBConstants.PDBPickerType.SWITCHER);
	    	 
	    	if (m_pdbPickerOption != null) {
	    		// The picker echoes this marker back as the result's source event, and
	    		// returnFromPDBPicker ignores results without it.
	    		m_pdbPickerOption.setRetEvent("coming-from-pdb-switcher");
	    	}
			
	 	}
	 
		return m_pdbPickerOption;
	}
	
	public void setPdbPickerResult(PDBPickerResult pdbPickerResult) {
		this.m_pdbPickerResult = pdbPickerResult;
	}
	
	public PDBPickerResult getPdbPickerResult() {
		return this.m_pdbPickerResult;
	}
	
    /**
     * Console servlet paths are reached by faces navigation with the path handed over in the
     * InterPageMessageBean; any other URL gets an encoded HTTP redirect, and the faces response is
     * marked complete so nothing more is rendered.
     */
    private void redirectToURL(String url) { 
		
    	try {
    		FacesContext fc = FacesContext.getCurrentInstance();
			ExternalContext extContext = fc.getExternalContext(); 
			HttpServletRequest    request  = (HttpServletRequest)   extContext.getRequest();
			HttpServletResponse   response = (HttpServletResponse)  extContext.getResponse();
			ServletContext svltCtxt = request.getSession(false).getServletContext();
			// if console page, send InterpageMessageBean object.
			if (url.startsWith(EMServletUtil.getConsoleServletPath(svltCtxt))) {
				
			   
			    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			    Map ipmbMap = ipmb.getParams();
			    ipmbMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
			    ipmbMap.put("sdk_navi_param_oldpage_path", url);
			    ipmbMap.put("sdk_navi_param_page_encoding", "JSP");
			   
			    NavigationHandler nh = fc.getApplication().getNavigationHandler();
			    nh.handleNavigation(fc, null, "navigateToLogicalActivity");
			    fc.renderResponse();
			    
			} else {
			    // send a redirect.
				response.sendRedirect(EMEncodeUtil.encodeRedirectURL(url));
				fc.responseComplete();
			}
		} catch (IOException e) {
			// Rethrown unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}	

	}
	
    private HttpServletRequest getRequest() {
        return (HttpServletRequest) getExternalContext().getRequest();
    }
    
    private ExternalContext getExternalContext() {
    	FacesContext fc = FacesContext.getCurrentInstance();
        return fc.getExternalContext();
    }
    
	/**
	 * A null expected return type and a single ReturnEvent parameter match the signature of
	 * returnFromPDBPicker, which the listener expression names.
	 */
	public static Object getMethodExpression(String el) {
	    FacesContext facesContext = FacesContext.getCurrentInstance();
	    ELContext elContext = facesContext.getELContext();
	    ExpressionFactory expressionFactory =
	      facesContext.getApplication().getExpressionFactory();
	    Class[] passParam = { ReturnEvent.class };
	    MethodExpression exp =
	      expressionFactory.createMethodExpression(elContext, el, null, passParam);
	    return exp;
	}

	public void returnFromPDBPicker(ReturnEvent re) {
		m_pdbPickerResult =  (PDBPickerResult) re.getReturnValue();
		// Results from other picker uses carry a different source event and leave the target and
		// the container cache unchanged.
		if (m_pdbPickerResult != null && m_pdbPickerResult.getSourceEvent().equals("coming-from-pdb-switcher")) {
			PDBPickerResult result = getPdbPickerResult();
			m_targetName = result.getTargetName();
			m_targetType = result.getTargetType();
			
			PDBContainerCache cache = PDBContainerCache
		    .getPDBContainerCache(getRequest().getSession());
			// Open-PDB and whole-container selections redirect to this last visited URL kept for
			// the target in the session cache.
			String lastVisitedURL = cache.getLastVisitedURL(getTargetName(), getTargetType());
			try {
				if (result.getSelectionLevel().equals(PDBConstants.FeatureRenderMode.SINGLE_PDB)) {
					List<PluggableDB> pdbs = result.getSelectedPDBs();
					if (!pdbs.get(0).isUp()) { // WE selected an instance which is down so redirect to overview page.
						// A closed PDB is not recorded as current; the container selection is
						// cleared and the home page URL is built from the target name and type.
						cache.clearCurrentContainer(getTargetName(), getTargetType());
						HashMap props = new HashMap();
						props.put("target", getTargetName());
						props.put("type", getTargetType());
						String dbHomeURL =  IntegrationManager.getTargetHomepageURL(getTargetType(), props);
						redirectToURL(dbHomeURL);
						AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION,m_pdbBundle.getString("SELECTED_PDB_CLOSED"), m_pdbBundle.getString("SELECTED_PDB_CLOSED"));
					} else {
						// Only the first selected PDB is used; its target name becomes the
						// cmeTarget value, replacing any earlier one.
						cache.setCurrentContainer(getTargetName(), getTargetType(), pdbs.get(0));
						lastVisitedURL = PDBPickerUtils.addCmeParams(lastVisitedURL, pdbs.get(0).getTargetName());
						redirectToURL(lastVisitedURL);
					}	
				} else {
					// Any other selection level has no single PDB context, so the current
					// container is cleared and cmeTarget and cmeType are stripped from the URL.
					cache.clearCurrentContainer(getTargetName(), getTargetType());
					lastVisitedURL = PDBPickerUtils.removeCmeParams(lastVisitedURL);
					redirectToURL(lastVisitedURL);
				}
			} catch (PDBException e) {
				// A PDBException is logged at debug level and its message shown in an error
				// dialog.
				s_log.debug("Exception while executing returnFromPDBPicker", e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage(), true);
			}
		}
		
	}
	
}
