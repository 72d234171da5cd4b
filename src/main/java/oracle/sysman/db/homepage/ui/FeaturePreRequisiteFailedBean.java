/*
 * Lets a page shown after a failed feature prerequisite read and edit the credential name used for
 * the current target's database connection, then save it and move on. Each method finds that
 * connection through the security context, using the target name and type that the base class
 * supplies. The credential getter installs default credential info when none is named.
 * doSaveAndContinue stores the credential reference before it navigates, either through the
 * console servlet or by redirect.
 */
package oracle.sysman.db.homepage.ui;

import java.util.Map;

import javax.faces.application.NavigationHandler;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;

import org.apache.log4j.Category;

public class FeaturePreRequisiteFailedBean extends EMObject
{
  private Category cat = Category.getInstance("oracle.sysman.db.homepage.ui");
  private String errors = null;
  /**
   * Defaults to "presaved"; only the getter and setter here read or change it.
   */
  private String m_prereqcheck="presaved";

  @Override
  public void initializeData()
  {
    super.initializeData();
  }
  
  public String getPrereqcheck()
  {
    return m_prereqcheck;
  }

  public void setPrereqcheck(String prereqcheck)
  {
    this.m_prereqcheck = prereqcheck;
  }

  public void doSaveAndContinue(ActionEvent actionEvent)
  {
    try
    {
      // The default destination is the database home page for this target; a target login
      // service's URL replaces it when one is present.
      String url = "/em/faces/db-homepage-home?target="+getTargetName()+"&type="+getTargetType();
      FacesContext fc = FacesContext.getCurrentInstance();
      // Get the request and response for forwarding and redirecting to the new URL
      ExternalContext extContext = fc.getExternalContext();
      HttpServletRequest request = (HttpServletRequest)extContext.getRequest();
      HttpServletResponse res = (HttpServletResponse)extContext.getResponse();
      // getSession(false) does not create a session, so with none the call fails and the catch
      // reports it.
      ServletContext svltCtxt = request.getSession(false).getServletContext();
      //Getting hold of the security context and save credential references to repository
      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
      EMTargetLoginService tls = secContext.getTargetLoginService();
      DBMetaConnection metaConn = (DBMetaConnection)secContext.getTargetConnection(getTargetName(),getTargetType());

      // Saved before navigation, so a save failure stops the navigation and surfaces through the
      // catch.
      if(metaConn!=null)
        metaConn.saveCredentialReference();

      if(tls!=null)
        url = tls.getTargetUrl();

      // URLs under the console servlet path are passed through inter-page parameters as a JSP old
      // page and reached by the navigateToLogicalActivity outcome. Any other URL is sent as an
      // encoded redirect, and responseComplete stops further JSF processing.
      if(url.startsWith(EMServletUtil.getConsoleServletPath(svltCtxt)))
      {
        //Forward to backend servlet
        InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
        Map ipmbMap = ipmb.getParams();
        ipmbMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
        ipmbMap.put("sdk_navi_param_oldpage_path", url);
        ipmbMap.put("sdk_navi_param_page_encoding", "JSP");
        NavigationHandler nh = fc.getApplication().getNavigationHandler();
        nh.handleNavigation(fc, null, "navigateToLogicalActivity");
        fc.renderResponse();
      }
      else
      {//Forward to faces page by redirect
        res.sendRedirect(EMEncodeUtil.encodeRedirectURL(url));
        fc.responseComplete();
      }
    }
    catch(Exception e)
    {
      // Any failure is logged at debug level and rethrown as an informational application
      // exception carrying the original message.
      cat.debug("Error while saving is ", e);
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMApplicationException(MessageType.INFO, msg, null);
    }
  }

  /**
   * Returns "" when there is no connection or any step fails. Reading the name can change state:
   * missing or unnamed credential info is replaced by the connection's default info, whose name is
   * then returned.
   */
  public String getCredentialname()
  {
    String sReturnValue = "";
    try
    {
      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
      DBMetaConnection metaConn = (DBMetaConnection)secContext.getTargetConnection(getTargetName(),getTargetType());
      if(metaConn!=null)
      {
        //If the cred info object is null, sets default cred info object in it before return
        EMCredentialInfo credInfo = ((EMCredentialReferenceForNewCred)metaConn.getCredentialReference()).getCredentialInfo();
        if(credInfo==null || credInfo.getCredName()==null)
        {
          credInfo = metaConn.getDefaultCredentialInfoObject();
          ((EMCredentialReferenceForNewCred)metaConn.getCredentialReference()).setCredentialInfo(credInfo);
        }
        sReturnValue = ((EMCredentialReferenceForNewCred)metaConn.getCredentialReference()).getCredentialInfo().getCredName();
      }
    }
    catch(Exception e)
    {
      if(cat.isDebugEnabled())
        cat.debug("The exception while getting cred name is ", e);
    }
    return sReturnValue;
  }

  /**
   * Changes the name only on credential info that already exists. If that info is missing, the
   * failure is swallowed and logged at debug level, so a prior getCredentialname call, which
   * installs default info, is what lets this take effect.
   */
  public void setCredentialname(String sCredname)
  {
    try
    {
      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
      DBMetaConnection metaConn = (DBMetaConnection)secContext.getTargetConnection(getTargetName(),getTargetType());
      if(metaConn!=null)
      {
        ((EMCredentialReferenceForNewCred)metaConn.getCredentialReference()).getCredentialInfo().setCredName(sCredname);
      }
    }
    catch(Exception e)
    {
      if(cat.isDebugEnabled())
        cat.debug("The exeception while setting cred name is ", e);
    }
  }
}
