/*
 * Decides whether a database target is down for its home page and turns pending page messages into
 * JSF info messages. Target name and type come from the request parameters, or from the current
 * inter-page message params when either one is missing. The first call to getIsTargetDown or
 * getIsTargetUp runs the agent access check through getAgentConnectionAvailable. When access is
 * available, that check calls initDbStatus, which probes a collector connection and sets
 * m_isTargetUp; the access result then stays cached in isAgentConnAvailable. initializeData reads
 * that state and adds up to three global info messages: the unavailable notice, the main text of a
 * msgBox request attribute, and an inter-page message summary.
 */
package oracle.sysman.db.homepage.ui;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;

/**
 * Bean class for DbHomeDown page
 */
public class DbHomeDownBean extends EMObject implements TemplateModelCustomization
{
    /**
     * Only initDbStatus sets this; it is run once agent access is found to be available.
     */
    private boolean m_isTargetUp = false; //false if target is down
    /**
     * Tri-state cache of the agent access check: null means not checked yet, and
     * getAgentConnectionAvailable fills it on first use.
     */
    private Boolean isAgentConnAvailable = null;

    private HttpServletRequest getRequest()
    {
        // Depends on an active FacesContext, since the current instance is dereferenced without a
        // check.
        return (HttpServletRequest) FacesContext.getCurrentInstance()
                .getExternalContext().getRequest();
    }
    
    /** Get Resource Bundle */
    private ResourceBundle getBundle()
    {
      FacesContext fc = FacesContext.getCurrentInstance();
      Locale locale = fc.getViewRoot().getLocale();
      ResourceBundle bundle = null;
      try{
      // Looks up DbHomepageUiMsg for the view root's locale; a MissingResourceException is turned
      // into a null return instead of being thrown.
      bundle = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale);
      }catch (MissingResourceException e){
        return null;
      }
      if(bundle == null )
      {
        return null;
      }
      return bundle;
    }

    public PageTemplateModel customizePageTemplateModel(
            PageTemplateModel ptm)
    {
        // The customization hook returns the template model unchanged.
        return ptm;
    }

    public boolean getIsTargetDown()
    {
        HttpServletRequest request = getRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        if (target == null || type == null)
        {
            target = getIpmBeanValue("target");
            type = getIpmBeanValue("type");
        }
        // The result is true only when agent access is available and initDbStatus found no
        // connection. Without agent access it is false, so a target whose status cannot be checked
        // is not reported as down.
        if (getAgentConnectionAvailable())
        {
            return !m_isTargetUp;
        }
        else
        {
            return false;
        }
    }

	public boolean getIsTargetUp() 
	{
        HttpServletRequest request = getRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        if (target == null || type == null)
        {
            target = getIpmBeanValue("target");
            type = getIpmBeanValue("type");
        }
        // This is the exact complement of getIsTargetDown in both branches: with access it returns
        // m_isTargetUp, and without access it returns true, matching the false from
        // getIsTargetDown.
        if (getAgentConnectionAvailable())
        {
            return m_isTargetUp;
        }
        else
        {
            return true;
        }
	}

    public String getTitle()
    {
        return "";
    }

    @Override
    public void initializeData()
    {
        HttpServletRequest request = getRequest();
        
        // Add an info message if the target is down
        if (getIsTargetDown())
        {
            FacesContext context = FacesContext.getCurrentInstance();
            FacesMessage fm = new FacesMessage();        
            fm.setSeverity(FacesMessage.SEVERITY_INFO);

            // Only the detail is set, taken from the UNAVAILABLE_MSG key; the message has no
            // summary.
            fm.setDetail(getBundle().getString("UNAVAILABLE_MSG"));
            // A null client id makes this a global message rather than one tied to a component.
            FacesContext.getCurrentInstance().addMessage(null, fm);
        }
        
        // Report a message box set on the request back to the view layer
        HashMap errors=(HashMap)request.getAttribute("msgBox");
        if ( errors!= null )
        {
          // The msgBox attribute must be a HashMap, or the cast fails. A missing map or missing
          // mainText entry adds no message.
          String msg = (String)errors.get("mainText");
          if ( msg != null )
          {
              // Add the message as an info message
              FacesContext context = FacesContext.getCurrentInstance();
              FacesMessage fm = new FacesMessage();        
              fm.setSeverity(FacesMessage.SEVERITY_INFO);

              fm.setDetail(msg);
              FacesContext.getCurrentInstance().addMessage(null, fm);
          }
        }
        
        MessageManager mgr = MessageManager.getInstance(request.getSession());
        // Reads the pending inter-page message for this request; a null result or a body of any
        // other type adds nothing.
        InterPageMessage messagesIPM = MessageManager.peekMessage(request);
        if(messagesIPM != null) {
            if(messagesIPM.getBody() instanceof PageMsgBoxData)
            {
                PageMsgBoxData pageMsgBoxData =
                    (PageMsgBoxData)messagesIPM.getBody();
                if(pageMsgBoxData != null)
                {
                    // Add the inter-page message summary as an info message
                    FacesContext context = FacesContext.getCurrentInstance();
                    FacesMessage fm = new FacesMessage();        
                    fm.setSeverity(FacesMessage.SEVERITY_INFO);

                    // The box's summary text becomes the detail of an info message, whatever kind
                    // of box it was.
                    fm.setDetail(pageMsgBoxData.getSummaryMessageText());
                    FacesContext.getCurrentInstance().addMessage(null, fm);
                }
                
            }
        }
    }

    private void initDbStatus()
    {
        HttpServletRequest request = getRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        if (target == null || type == null)
        {
            target = getIpmBeanValue("target");
            type = getIpmBeanValue("type");
        }
        
        try
        {
            // Resolves a collector target for the same target and type the getters use.
            MetricCollectorTarget collTarget =
                DBUtil.getCollectorTarget(request, target, type);            
            EMConnection conn = (EMConnection) collTarget.getConnection(null);
            // A non-null connection counts as up. Any exception is logged and leaves the flag
            // unchanged, which is false on first use.
            m_isTargetUp = (conn != null);
        }
        catch (Exception e)
        {
            g_log.severe("DbHomeDownBean:initDbVersion:", e);
        }
    }

	public static String getIpmBeanValue(String name)
	{
	    Map params = getIpmBeanParams();
	    // Returns null when the name is absent. A stored value that is not a String fails the cast
	    // with ClassCastException.
	    return (String) params.get(name);
	}

	public static Map getIpmBeanParams()
    {
        InterPageMessageBean ipmBean = null;
        // Any exception from getCurrentInstance is swallowed and treated like a null instance. A
        // freshly built bean then supplies the params map.
        try
        {
            ipmBean = InterPageMessageBean.getCurrentInstance();
        }
        catch (Exception e)
        {
        }

        if (ipmBean == null)
        {
            ipmBean = new InterPageMessageBean();
        }
        return ipmBean.getParams();
    }
    
    /**
     * Like the getters, falls back to the inter-page message params when the request lacks
     * target or type.
     */
    private void setAgentConnectionAvailable()
    {
        HttpServletRequest request = getRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        if (target == null || type == null)
        {
            target = getIpmBeanValue("target");
            type = getIpmBeanValue("type");
        }

        // The access check runs only when both names are known, whether they came from the request
        // or the inter-page params.
        if (target != null && type != null)
        {
            isAgentConnAvailable = DBUtil.isDBTargetAccessAvailable(target, type);
            if (isAgentConnAvailable.booleanValue())
            {
                // initDbStatus is reached only after a positive access check, so the connection
                // probe does not run without agent access.
                initDbStatus();
            }
        }
    }

    /**
     * Caches the agent access check in isAgentConnAvailable for the bean's lifetime. If neither
     * the request nor the inter-page message params give target and type, the field stays null
     * and the unboxing below throws NullPointerException.
     */
    private boolean getAgentConnectionAvailable()
    {
        if (isAgentConnAvailable == null)
        {
            setAgentConnectionAvailable();
        }
        return isAgentConnAvailable.booleanValue();
    }

    /* Map of msgType strings to MESSAGE_TYPE's */
    private static final HashMap<String, AdfUtil.MESSAGE_TYPE> msgTypeMap =
        new HashMap<String, AdfUtil.MESSAGE_TYPE>();

    // The Logger
    private static final Logger g_log = Logger.getLogger(DbHomeDownBean.class);
    
    /* Init the Reusable MsgTypeMap */
    static
    {
        // Maps lowercase message type names to AdfUtil types. Both info and confirmation map to
        // CONFIRMATION.
        msgTypeMap.put("error", AdfUtil.MESSAGE_TYPE.ERROR);
        msgTypeMap.put("info", AdfUtil.MESSAGE_TYPE.CONFIRMATION);
        msgTypeMap.put("confirmation", AdfUtil.MESSAGE_TYPE.CONFIRMATION);
        msgTypeMap.put("warning", AdfUtil.MESSAGE_TYPE.WARNING);
        msgTypeMap.put("confirmation", AdfUtil.MESSAGE_TYPE.CONFIRMATION);
    }

    
}
