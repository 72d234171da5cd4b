/*
 * Backs the authentication pages of a network profile editor by keeping one
 * AuthenticationAdminObject in the session under "AUTH_ADMIN_BEAN" and dispatching the page events
 * against it. setRequestAttributes finds or builds that object and stores it in the session, which
 * is the only place getBean reads it from, so handlers see no bean until a page has been rendered.
 * A "continue" event parses the chosen methods from a semicolon-separated request parameter into
 * the bean, then either applies at once (no method, or NTS alone) or moves to the parameter page.
 * onApply validates the Kerberos and RADIUS fields, returning missing-file errors before the
 * parent apply is reached. Cancel reverts the bean and forwards to the profile page.
 */
package oracle.sysman.db.net.profile;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.net.profile.ProfileMsg;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.net.config.profile.AuthenticationAdminObject;

import org.apache.log4j.Category;

/* ------------------------- AuthenticationController.java ----------------------*/

public class AuthenticationController extends ProfileController
{
  /**
     * Fully qualified AuthenticationAdminObject class Name
     */

    public static final String AUTH_ADMIN_CLASS= AuthenticationAdminObject.class.getName();
  /**
     * Instance of Log Category
     */
    private static final Category s_log = Category.getInstance("eml.net");

    /**
     * This method sets some of the request attributes. This is called BEFORE
     * the control is passed onto the JSP pages. These objects are used by the
     * JSP pages.
     *
     * @param pageInfo Page information
     */
    public void setRequestAttributes(PageInfo pageInfo)
    {
        if ( s_log.isDebugEnabled() )
            s_log.debug("AuthenticationController : setRequestAttributes() : IN");

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session        = request.getSession();

        // The parent attributes are set first; getAuthAdminObject then reuses the session bean if
        // there is one, else builds a new one through getProfileAdminObject.
        super.setRequestAttributes(pageInfo);

        AuthenticationAdminObject authAdminObject = getAuthAdminObject(pageInfo);

        // The session copy is what getBean and every event handler later read; the request copy is
        // for the JSP rendering this response.
        session.setAttribute("AUTH_ADMIN_BEAN" , authAdminObject);
        request.setAttribute("AUTH_ADMIN_BEAN" , authAdminObject);

        // The info message moves from session to request and is then removed, so it is shown on
        // one page only; with no message, "info" is set to null.
        request.setAttribute("info", session.getAttribute("infoMessage") );

        session.removeAttribute("infoMessage");

        if ( s_log.isDebugEnabled() )
            s_log.debug("AuthenticationController : setRequestAttributes () : OUT");

    }

    /**
     * Returns the default path to the controller
     *
     * @return String
     */
    public String getDefaultControllerPath()
    {
        return "net/profile/authentication";
    }

    /**
     * Returns the help topic for the current page
     *
     * @param pageInfo  Page information
     * @return String
     */
    protected String getHelpTopic(PageInfo pageInfo)
    {
        // Stays null for every page other than the two authentication pages, including when the
        // file name is null.
        String helpTopic = null;

        String pageName      =  pageInfo.getFileName();

        if ( pageName != null )
        {
          if (pageName.equals("/net/profile/authentication"))
          {
              helpTopic = "net_cs_profile_authentication_config";
          }
          else if (pageName.equals("/net/profile/authenticationparam"))
          {
              helpTopic = "net_cs_profile_authentication_parameters";
          }
        }
        return helpTopic;
    }

    /**
     * Called to handle any event from servlet container. In this Controller all
     * events pertaining to Authentication are handled
     *
     * @param event   Event
     * @param pageInfo  Page information
     * @return String
     */
    protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
    {
        if ( s_log.isDebugEnabled() )
        s_log.debug("AuthenticationController : onEvent() : IN ");

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session        = request.getSession();

        String destination = null;

        if ( s_log.isDebugEnabled() )
        {
            s_log.debug("AuthenticationController : onEvent() : PageInfo = "+pageInfo);
            s_log.debug("AuthenticationController : onEvent() : event = "+event);
        }

        // authentication methods were selected
        if (event.equals("continue"))
        {
          // Continue returns a page only when parameters are needed; when it applies the change
          // directly it returns null.
          destination = handleContinue(pageInfo);
        }
        // event when user press confirm button.
        else if (event.equals("showConfirm"))
        {
          destination = handleShowConfirm (pageInfo);
        }
        // switch challenge response on or off and show the parameter page
        else if (event.equals("enableChlgResp"))
        {
          // Both toggle events call onSubmitForm with false before setting the flag, and both end
          // on the parameter page.
          onSubmitForm(pageInfo,false);
          destination = handleChallengeResp(pageInfo, true);
        }
        else if (event.equals("disableChlgResp"))
        {
          onSubmitForm(pageInfo,false);
          destination = handleChallengeResp(pageInfo, false);
        }
        else
        {
          // Any unknown event redisplays the method selection page.
          destination = "/net/profile/authentication";
        }

        if ( s_log.isDebugEnabled() )
            s_log.debug("AuthenticationController : onEvent() : OUT");

        return destination;
    }

    /**
     * Validates the parameters of the selected authentication methods and,
     * if there are no errors, applies the changes.
     *
     * @param pageInfo Page information
     */
    protected Hashtable onApply(PageInfo pageInfo)
              throws ServletException, IOException
    {
        if ( s_log.isDebugEnabled() )
        s_log.debug("AuthenticationController : onApply () : IN");

        // Stays null unless the bean exists, is modified and has at least one method, so in the
        // other cases validation is skipped and the parent apply runs.
        Hashtable errors = null;

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session        = request.getSession();

        String pageName = request.getParameter("pageName");

        AuthenticationAdminObject authBean = (AuthenticationAdminObject)getBean(pageInfo);

        if(authBean != null)
          {
        // The modified state is refreshed for the submitting page, named by the request's pageName
        // parameter, before isModified is tested.
        authBean.updateModifiedState(pageName);

        if (authBean.isModified() )
        {

         String[] authMethods = authBean.getAuthMethods();

         if (authMethods != null && authMethods.length > 0 )
         {
         if ( errors == null )
         {
            errors =  new Hashtable();
            }
            // Empty-field markers are cleared before the validators set them again through
            // setEmptyField.
            authBean.clearEmptyFields();

           // Only KERBEROS5 and RADIUS have validators, matched exactly and case-sensitively; any
           // other name, such as NTS, passes unchecked. Both validators write into the same errors
           // table.
           for(int i=0;i<authMethods.length;i++)
           {
                    String method = authMethods[i];
                  if(method.equals("KERBEROS5"))
                      validateKerberos(errors,pageInfo);
                  if(method.equals("RADIUS"))
                      validateRadius(errors,pageInfo);
            }

          }

          // Only entries in the errors table stop the apply; blank fields are marked on the bean
          // instead. For pageName "authenticationparam" the table is stored under
          // "errorsBeforeRfsLaunch_authenticationparam".
          if ( errors != null && ! errors.isEmpty() )
          {
              String suffix = "_" + pageName;
              session.setAttribute("errorsBeforeRfsLaunch" + suffix, errors);

              return errors;
      }
        }
          }
        // These properties describe a back action that re-sends "continue" with fromConfirmPage
        // "true", which handleContinue answers with the parameter page without re-reading the
        // method list.
        HashMap backProps = new HashMap();
        backProps.put("event", "continue");
        backProps.put("fromConfirmPage", "true");

        request.setAttribute("backProps", backProps);


        // Errors from the parent apply are passed back unchanged; a null return means success.
        errors = super.onApply(pageInfo);

        if ( errors != null && ! errors.isEmpty() )
            return errors;

        if ( s_log.isDebugEnabled() )
        s_log.debug("AuthenticationController : onApply() : OUT");

        return null;

    }

    /**
     * Returns the bean for this Page
     *
     * @param pageInfo Page information
     * @return Object
     */
    protected Object getBean( PageInfo pageInfo)
    {
        if ( s_log.isDebugEnabled() )
        s_log.debug("AuthenticationController : getBean() : IN ");

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session        = request.getSession();

        if ( s_log.isDebugEnabled() )
        s_log.debug("AuthenticationController : getBean() : OUT");



        // Only reads the session and never creates the bean, so it returns null until
        // setRequestAttributes has stored one.
        return session.getAttribute("AUTH_ADMIN_BEAN");

    }

    /**
     * Cancels current page and moves back to Profile Page.
     *
     * @param pageInfo Page information
     * @return String
     */
    protected String onCancel (PageInfo pageInfo)
    {
        if ( s_log.isDebugEnabled() )
        s_log.debug("AuthenticationController : onCancel() : IN");

        HttpServletRequest request = pageInfo.getServletRequest();

        // getAuthAdminObject may build a fresh object when the session has none; revert is called
        // on whichever object it returns.
        AuthenticationAdminObject authadminObject = getAuthAdminObject(pageInfo);

          if ( authadminObject != null )
            authadminObject.revert();

         // The forward is set on the page info directly, which is why null is returned as the
         // destination.
         setPageForward(pageInfo, new PageForward(getServletContextPath(request, "net/profile/profile"), true));

        if ( s_log.isDebugEnabled() )
        s_log.debug("AuthenticationController : onCancel() : OUT");

        return null;
    }

    /**
     * Add bread crumb links to the specified link vector.
     *
     * @param pageInfo
     * @param linksVector
     */
    protected void  addBreadCrumbs (PageInfo pageInfo, Vector linksVector)
    {
        if ( s_log.isDebugEnabled() )
        s_log.debug("AuthenticationController : addBreadCrumbs() : IN");

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session        = request.getSession();

        // Parent crumbs are added first so the authentication crumbs come after them.
        super.addBreadCrumbs(pageInfo, linksVector);

        String pageName = pageInfo.getFileName();

        Link link = new Link();
        // This name is replaced a few lines below by the localized title, so the link's name ends
        // up equal to its text.
        link.setName(pageInfo.getPath());
        ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));
        String authString = rb.getString("AUTH_TITLE");

        link.setText(authString);
        link.setName(link.getText());
        link.setDestination(ServletUtil.getServletContextPath(request,"net/profile/authentication"));
        linksVector.addElement(link);

        // On the parameter page a second crumb is added, titled with AUTH_PARAM_TITLE but pointing
        // at the authentication page as well.
        if ( pageName.equals("/net/profile/authenticationparam") )
        {
          Link authParamlink = new Link();
          authParamlink.setName(pageInfo.getPath());
          String authParamString = rb.getString("AUTH_PARAM_TITLE");
          authParamlink.setText(authParamString);
          authParamlink.setName(authParamlink.getText());
          authParamlink.setDestination(ServletUtil.getServletContextPath(request,"net/profile/authentication"));
          linksVector.addElement(authParamlink);

        }

        if ( s_log.isDebugEnabled() )
        s_log.debug("AuthenticationController : addBreadCrumbs() : OUT");
    }



    /**
     * Returns the AuthenticationAdminObject from session (if it is there in session).
     * If not present in session then generates the object again.
     *
     * @param pageInfo PageInfo
     * @return AuthenticationAdminObject
     */
    private AuthenticationAdminObject getAuthAdminObject(PageInfo pageInfo)
    {
        if ( s_log.isDebugEnabled() )
        s_log.debug("AuthenticationController : getAuthAdminObject() :  IN");

        HttpServletRequest request      = pageInfo.getServletRequest();
        HttpSession session             = request.getSession();

       AuthenticationAdminObject authAdmin = (AuthenticationAdminObject)session.getAttribute("AUTH_ADMIN_BEAN");

       // A bean built here is not stored in the session by this method; setRequestAttributes does
       // that.
       if ( authAdmin == null )
           authAdmin = (AuthenticationAdminObject)getProfileAdminObject(pageInfo, AUTH_ADMIN_CLASS);

        if ( s_log.isDebugEnabled() )
        s_log.debug("AuthenticationController : getAuthAdminObject() : OUT :"+authAdmin);

         return authAdmin;
    }


    /**
     * Sets challenge response to "ON" or "OFF" on the session bean and returns the parameter page,
     * even when no bean is found.
     */
    private String handleChallengeResp (PageInfo pageInfo, boolean chlgResp)
    {
        AuthenticationAdminObject authAdmin = (AuthenticationAdminObject)getBean(pageInfo);

        if ( authAdmin != null )
        {
            HttpServletRequest request = pageInfo.getServletRequest();

            String newChlg = request.getParameter("challengeResponse");

            if(chlgResp)
            {
                authAdmin.setChallengeResponse("ON");
            }
            else
            {
                authAdmin.setChallengeResponse("OFF");
            }
        }
        return "/net/profile/authenticationparam";
    }


    /**
     * Handle continue event. Stores the selected authentication methods in the
     * bean and either applies them directly (no method or only NTS selected)
     * or returns the parameter page.
     *
     * @param pageInfo Page information
     * @return String
     */
    private String handleContinue(PageInfo pageInfo)
    {
        if ( s_log.isDebugEnabled() )
        s_log.debug("AuthenticationController : handleContinue() : IN");

        // Remains null on the paths that apply the change directly.
        String page = null;

        Object bean = getBean(pageInfo);

        // Without a session bean nothing is read or applied and null is returned.
        if ( bean == null )
            return page;

        HttpServletRequest request = pageInfo.getServletRequest();

        String fromConfPg = request.getParameter("fromConfirmPage");
        // Only the value "true", in any letter case, makes Boolean.valueOf yield true; then the
        // stored methods are kept and the parameter page is shown again.
        if(fromConfPg != null && Boolean.valueOf(fromConfPg) )
            return "/net/profile/authenticationparam";

        // Holds the selected table rows joined by ";". For example "KERBEROS5;RADIUS" gives two
        // methods and the parameter page, while "NTS" alone is applied at once.
        String methods = request.getParameter("methods:trailing:items");

        if ( s_log.isDebugEnabled() )
            s_log.debug("Selected Authentication Methods : "+methods );

        // check whether any methods were selected from the table
        if ( methods != null && methods.length() > 0 )
        {
            methods = methods.trim();
            StringTokenizer tokenizer = new StringTokenizer(methods, ";");
            // countTokens sizes the array exactly. StringTokenizer skips empty tokens, so
            // "NTS;;RADIUS" gives two entries, and a value made only of ";" gives an empty array,
            // which is not length one and leads to the parameter page.
            String authMethods [] = new String [tokenizer.countTokens() ];

            int i = 0;

            while (tokenizer.hasMoreTokens())
            {
                authMethods[i] = tokenizer.nextToken();
                i++;
            }
             ((AuthenticationAdminObject)bean).setAuthMethods(authMethods);
            if(authMethods.length == 1)
            {
              if (authMethods[0].equals("NTS"))
              {
              // Exceptions from onApply are printed and swallowed, and any returned error table is
              // dropped, so this path always returns null.
              try
                 {
                     onApply(pageInfo);
                 }
                 catch(Exception e)
                 {
                   e.printStackTrace();
                 }
                }
                else
                {
                  page = "/net/profile/authenticationparam";
                }
            }
            else
             {
               page = "/net/profile/authenticationparam";
               }
        }
      else
          {
           ((AuthenticationAdminObject)bean).setAuthMethods(null);
           // With no methods selected, null is stored as the method list and applied, which
           // disables authentication; errors are handled as in the NTS case.
           try
           {
           onApply(pageInfo);
           }
           catch(Exception e)
           {
            e.printStackTrace();
           }


           if ( s_log.isDebugEnabled() )
               s_log.debug("Authentication Disabled...");
            }
        if ( s_log.isDebugEnabled() )
        s_log.debug("AuthenticationController : handleContinue() : OUT");

        return page;
    }



     /**
      * Validates all the radius entries.
      *
      * @param pageInfo Page information
     */
    private void validateRadius(Hashtable errors,PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        AuthenticationAdminObject bean = (AuthenticationAdminObject)getBean(pageInfo);

        // Field labels and messages come from the client-locale bundle, so error-table keys are
        // the localized field labels.
        ResourceBundle rb =ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));

        //Validating Host Name
        String hostName = bean.getHostName();
        // A blank or null value marks the field as empty on the bean rather than adding an error,
        // so on its own it does not stop onApply.
        if ( hostName == null || hostName.trim().length() == 0 )
        bean.setEmptyField(rb.getString("HOST_NAME"));

        //Validating Port Number
        String portNo = bean.getPortNumber();
        if ( portNo == null || portNo.trim().length() == 0 )
            bean.setEmptyField(rb.getString("PORT_NUMBER"));


        //Validating Timeout
        String timeOut = bean.getTimeout();
        if ( timeOut == null || timeOut.trim().length() == 0 )
            bean.setEmptyField(rb.getString("TIMEOUT"));

        //Validating Number of retries
        String noRetries = bean.getNoOfRetries();
        if ( noRetries == null || noRetries.trim().length() == 0 )
            bean.setEmptyField(rb.getString("NUMBER_OF_RETRIES"));



        //checking whether file exists or not.


        String secretFile = bean.getSecretFile();
        // Existence is checked only for a non-blank path; a missing file records FILE_NOT_EXIST
        // under the secret-file label.
        if  ( secretFile == null || secretFile.trim().length() == 0 )
            bean.setEmptyField(rb.getString("SECRET_FILE"));
        else
          if ( ! isFileExists(secretFile, pageInfo) )
            errors.put(rb.getString("SECRET_FILE"),rb.getString("FILE_NOT_EXIST"));


        // Validating Default Keyword
        String defaultKeyword = bean.getDefaultKeyword();
        if ( defaultKeyword == null || defaultKeyword.trim().length() == 0 )
            bean.setEmptyField(rb.getString("DEFAULT_KEYWORD"));

        //Validating Interface Class Name
        String intClassName = bean.getInterfaceClassName();
        if ( intClassName == null || intClassName.trim().length() == 0 )
            bean.setEmptyField(rb.getString("INTERFACE_CLASS_NAME"));


       //checking whether Interface class path exists or not.

      String intClassPath = bean.getInterfaceClassPath();
      if  ( intClassPath == null || intClassPath.trim().length() == 0 )
          bean.setEmptyField(rb.getString("INTERFACE_CLASS_PATH"));
      else
        {
          // A "\\" file separator selects ";" as the class path separator; any other separator, or
          // none, selects ":".
          String fileSepr = bean.getSeparator();
            String classPathSepChar = ":"; //Unix Seperator
            if(fileSepr != null && fileSepr.equals("\\"))
                classPathSepChar = ";";

            // Each non-blank entry is checked and missing ones are numbered from 1. For
            // "/a.jar:/b.jar" with both missing, the buffer becomes " 1. /a.jar  2. /b.jar  ".
            StringTokenizer stok = new StringTokenizer(intClassPath.trim(), classPathSepChar);
          StringBuffer invalidCP = new StringBuffer();
            invalidCP.append(" ");
            int cnt = 1; String nextTk = "";
            while(stok.hasMoreTokens())
            {
            nextTk = stok.nextToken();
            if(nextTk.trim().length() > 0)
            if(!isFileExists(nextTk, pageInfo))
            {
                invalidCP.append(cnt+". ");
              invalidCP.append(nextTk);
              invalidCP.append("  ");
              cnt++;
            }
            }
            // The leading space is trimmed away here, so the error is added only when at least one
            // entry was missing.
            if(invalidCP.toString().trim().length() > 0)
                errors.put(rb.getString("INTERFACE_CLASS_PATH"),rb.getString("INVALID_INTERFACE_CLASS_PATH")+invalidCP.toString());
        }

    }



    /**
     * Validates all the Kerberos entries.
     *
     * @param pageInfo Page information
     */
    private void validateKerberos(Hashtable errors,PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();

      AuthenticationAdminObject bean = (AuthenticationAdminObject)getBean(pageInfo);

      ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));

      //Validating Kerberos Service Name
        String valU = bean.getKerberosService();
        // Service name and clock skew are only checked for blanks; the four file fields below are
        // also checked with isFileExists.
        if ( valU == null || valU.trim().length() == 0 )
          bean.setEmptyField(rb.getString("KERBEROS_SERVICE_NAME"));


      //checking whether file Credentials Cache File exists or not.
        valU = bean.getCacheFile();
        // Each file field follows the same rule: blank marks it empty on the bean, a non-blank
        // path that does not exist adds FILE_NOT_EXIST under its label.
        if  ( valU == null || valU.trim().length() == 0 )
          bean.setEmptyField(rb.getString("CREDENTIAL_CACHE_FILE"));
        else
          if ( ! isFileExists(valU, pageInfo) )
            errors.put(rb.getString("CREDENTIAL_CACHE_FILE"),rb.getString("FILE_NOT_EXIST"));

      //checking whether file Configuration File exists or not.
      valU = bean.getConfigFile();
      if  ( valU == null || valU.trim().length() == 0 )
        bean.setEmptyField(rb.getString("CONFIGURATION_FILE"));
      else
       if ( ! isFileExists(valU, pageInfo) )
         errors.put(rb.getString("CONFIGURATION_FILE"),rb.getString("FILE_NOT_EXIST"));

      //checking whether file Realm Translation File exists or not.
       valU = bean.getTranslationFile();
        if  ( valU == null || valU.trim().length() == 0 )
          bean.setEmptyField(rb.getString("REALM_TRANSLATION_FILE"));
        else
          if ( ! isFileExists(valU, pageInfo) )
            errors.put(rb.getString("REALM_TRANSLATION_FILE"),rb.getString("FILE_NOT_EXIST"));

      //checking whether file Key Table exists or not.
        valU = bean.getKeyTable();
        if  ( valU == null || valU.trim().length() == 0 )
          bean.setEmptyField(rb.getString("KEY_TABLE"));
        else
          if ( ! isFileExists(valU, pageInfo) )
            errors.put(rb.getString("KEY_TABLE"),rb.getString("FILE_NOT_EXIST"));



      //Validating Clock Skew
        valU = bean.getClockSkew();
        // Clock skew is checked only for presence; its value is not parsed or range-checked here.
        if ( valU == null || valU.trim().length() == 0 )
        bean.setEmptyField(rb.getString("CLOCK_SKEW"));


    }
}
