/*
 * Drives the SSL pages of a network profile editor in a servlet UI. It keeps one SslAdminObject
 * bean in the HTTP session under "SSL_ADMIN_BEAN". setRequestAttributes loads or creates the bean
 * and publishes it along with one-shot info and warning messages. onEvent and its helpers copy
 * request parameters into the bean and pick the next page among the SSL, parameter and wallet
 * pages, while onApply validates the bean according to its configuration method before handing off
 * to the parent controller. A "tdeParam" session attribute switches the flow into TDE mode, which
 * forces wallet editing and makes onCancel return to the TDE page.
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
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.config.profile.SslAdminObject;

import org.apache.log4j.Category;

public class SslController extends ProfileController {

    /**
     * Class name handed to getProfileAdminObject to build a new bean when the session holds none.
     */
    public static final  String SSL_ADMIN_CLASS = SslAdminObject.class.getName();
    /**
     * Shared by all methods; each logs entry and exit only when debug is enabled, so the string
     * concatenation is skipped otherwise.
     */
    private static final Category s_log         = Category.getInstance("eml.net");


    /**
     * Runs the parent first, then fetches the bean from the session or creates it. The bean is
     * stored in both session and request, which is what lets getBean find it on later events. Info
     * and warning messages are moved from session to request and then removed, so each appears on
     * one render only.
     */
    public void setRequestAttributes(PageInfo pageInfo) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("  SslController : setRequestAttributes() : IN");
      }
      final HttpServletRequest request = pageInfo.getServletRequest();
      final HttpSession session        = request.getSession();

      super.setRequestAttributes(pageInfo);

      SslAdminObject sslAdminObject = this.getSslAdminObject(pageInfo);

      // TDE mode is only switched on here; turning it off happens in onCancel.
      if ((session.getAttribute("tdeParam") != null) && (sslAdminObject != null)) {
        sslAdminObject.setTDEMode(true);
      }

      if ((session.getAttribute("tdeParam") != null) && (sslAdminObject != null)) {
        sslAdminObject.setTDEMode(true);
      }

      // If no bean could be obtained, setting a null value has the same effect as removing the
      // attribute under the servlet API, so getBean then returns null.
      session.setAttribute("SSL_ADMIN_BEAN", sslAdminObject);

      request.setAttribute("SSL_ADMIN_BEAN", sslAdminObject);
      // Copy then remove: a message queued by an earlier request is shown once and will not
      // reappear on a refresh.
      request.setAttribute("info", session.getAttribute("infoMessage"));
      session.removeAttribute("infoMessage");

      request.setAttribute("warn", session.getAttribute("warnMessage"));
      session.removeAttribute("warnMessage");

      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : setRequestAttributes() : OUT");
      }
    }


    /**
     * Maps the page file name to a help topic id. An unknown page, or a null file name, yields
     * null.
     */
    protected String getHelpTopic(final PageInfo pageInfo) {
      String helpTopic = null;
      final String pageName = pageInfo.getFileName();

      if (pageName != null) {

        if (pageName.equals("/net/profile/sslPage")) {
          helpTopic = "net_cs_profile_ssl_config";
        } else if (pageName.equals("/net/profile/sslparam")) {
          helpTopic = "net_cs_profile_ssl_param";
        } else if (pageName.equals("/net/profile/wallet")) {
          helpTopic = "net_cs_profile_wallet";
        }
      }

      return helpTopic;
    } // end method getHelpTopic()


    /**
     * Chooses the next page from the event name, which must not be null because equals is called
     * on it. The "continue" and "ChangeMethod" paths return null when no bean is in the session.
     * Any unrecognised event falls back to the SSL configuration page.
     */
    protected String onEvent(String event, final PageInfo pageInfo) throws ServletException, IOException {
      if (s_log.isDebugEnabled()) {
        s_log.debug("  SslController : onEvent() : IN ");
      }

      final HttpServletRequest request = pageInfo.getServletRequest();
      final HttpSession session        = request.getSession();

      String     destinationPage = null;
      request.getParameter("pageName");

      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : PageInfo = " + pageInfo);
        s_log.debug("SslController : event = " + event);
      }

      // In TDE mode every event except ChangeMethod is rewritten to edit_wallet. For example, a
      // "continue" event with tdeParam set lands on "/net/profile/wallet" and not on the parameter
      // page.
      if ((session.getAttribute("tdeParam") != null) && !event.equals("ChangeMethod")) {
        event = "edit_wallet";
      }

      if (event.equals("continue")) {
        destinationPage = this.handleContinue(pageInfo);
      } else if (event.equals("edit_wallet")) {
        destinationPage = "/net/profile/wallet";
      } else if (event.equals("ChangeMethod")) {
        destinationPage = this.handleChangeSslMethod(pageInfo);
      } else if (event.equals("showConfirm")) {
        destinationPage = handleShowConfirm(pageInfo);
      } else {
        destinationPage = "/net/profile/sslPage";
      }

      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : onEvent() : OUT: Destination=" + destinationPage);
      }
      return destinationPage;
    } // end method onEvent()


    /**
     * Returns the error table when validation fails, or the parent's errors, or null on success.
     * The "pageName" request parameter must be present, because equals is called on it whether or
     * not a bean exists.
     */
    @SuppressWarnings("unchecked")
    protected Hashtable onApply(final PageInfo pageInfo) throws ServletException, IOException {
      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : onApply() : IN");
      }

      Hashtable           errors  = null;
      final HttpServletRequest request   = pageInfo.getServletRequest();
      final HttpSession session   = request.getSession();
      final String             pageName  = request.getParameter("pageName");
      SslAdminObject      sslBean = (SslAdminObject) getBean(pageInfo);

      if (sslBean != null) {

        // The cipher suite list is copied into the bean before updateModifiedState, so a change
        // made only to the suites still counts as a modification.
        if (pageName.equals("/net/profile/sslparam")) {

          // Chiper Suites //
          final String chiperSuite = request.getParameter("chiperSuites:trailing:items");

          // The form submits the chosen suites as one semicolon-joined string. For example, "A;B"
          // becomes {"A","B"}.
          if (chiperSuite != null) {
            final String[] chiperSuites = parseMethods(chiperSuite);

            sslBean.setChiperSuites(chiperSuites);
          }
        }

        // Validation below runs only if this call marks the bean modified. An unchanged bean goes
        // straight to the parent apply with no checks.
        sslBean.updateModifiedState(pageName);

        if (sslBean.isModified()) {

          if (errors == null) {
            errors = new Hashtable();
          }

          // Revocation settings live only on the parameter page. The configuration-method check
          // runs for every page.
          if (pageName.equals("/net/profile/sslparam")) {
            this.validateRevocationCheck(errors, pageInfo);
          }

          this.validateConfigMethod(errors, pageInfo);

          // The errors are stored under a page-specific key, so they do not collide across pages.
          // For "/net/profile/wallet" the key is "errorsBeforeRfsLaunch_/net/profile/wallet".
          // Returning here skips the parent apply entirely.
          if ((errors != null) && !errors.isEmpty()) {

            /* Add the errors to the session */
            final String suffix = "_" + pageName;
            session.setAttribute("errorsBeforeRfsLaunch" + suffix, errors);
            return errors;
          }
        }
      }

      // Tells the parent where to come back to after applying. The wallet page re-enters through
      // edit_wallet and the parameter page through continue; any other page gets an empty map.
      final HashMap backProps = new HashMap();

      if (pageName.equals("/net/profile/wallet")) {
        backProps.put("event", "edit_wallet");
      } else if (pageName.equals("/net/profile/sslparam")) {
        backProps.put("event", "continue");
      }

      request.setAttribute("backProps", backProps);

      // The parent's errors are passed back unchanged. A non-empty table stops before the OUT log.
      errors = super.onApply(pageInfo);

      if ((errors != null) && !errors.isEmpty()) {
        return errors;
      }

      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : onApply() : OUT");
      }
      return null;
    } // end method onApply()


    /**
     * Cancelling discards the edits and clears TDE mode in both branches. The method returns null
     * because navigation is carried out through the page forward set on pageInfo.
     */
    protected String onCancel(final PageInfo pageInfo) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : onCancel() :IN");
      }

      final HttpServletRequest request = pageInfo.getServletRequest();
      final HttpSession session        = request.getSession();
      final String target              = (String) request.getSession().getAttribute("dbtarget");

      SslAdminObject sslBean = (SslAdminObject) getBean(pageInfo);

      // The bean is reverted before any navigation when one is in the session.
      if (sslBean != null) {
        sslBean.revert();
      }

      // Leaving TDE mode removes all three session attributes together, so a later request no
      // longer rewrites events to edit_wallet.
      if (session.getAttribute("tdeParam") != null) {
        session.removeAttribute("tdeParam");
        session.removeAttribute("tnsAdmin");
        session.removeAttribute("oracleHome");
        if (sslBean != null) {
          sslBean.setTDEMode(false);
        }

        // The target comes from the "dbtarget" session attribute. With target "db1" the query
        // string reads "?event=tdemain&target=db1&type=oracle_database".
        PageForward pageForward = new PageForward(getServletContextPath(request, "database/security/tde") + "?event=tdemain" + "&target=" + target + "&type=oracle_database", true);

        this.setPageForward(pageInfo, pageForward);
      } else {
        if (sslBean != null) {
          sslBean.setTDEMode(false);
        }

        PageForward pageForward = new PageForward(this.getServletContextPath(request, "net/profile/profile"), true);

        this.setPageForward(pageInfo, pageForward);
      }

      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : onCancel() : OUT");
      }
      return null;
    } // end method onCancel()


    /**
     * Always opens the SSL configuration page without touching the bean.
     */
    protected String onEdit(final PageInfo pageInfo) throws ServletException, IOException {
      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : onEdit() : IN ");
      }

      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : onEdit() : OUT");
      }
      return "/net/profile/sslPage";
    } // end method onEdit()


    /**
     * Only reads the session and never creates a bean. It returns null until setRequestAttributes
     * has stored one, and every caller treats null as nothing to do.
     */
    protected Object getBean(final PageInfo pageInfo) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : getBean() : IN ");
      }

      final HttpServletRequest request = pageInfo.getServletRequest();
      final HttpSession session        = request.getSession();

      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : getBean() : OUT");
      }

      return session.getAttribute("SSL_ADMIN_BEAN");
    } // end method getBean()


    protected String getDefaultPage() {
      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : getDefaultPage() : IN");
      }

      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : getDefaultPage() : OUT");
      }
      return "/net/profile/sslPage";
    } // end method getDefaultPage()


    /**
     * Appends one crumb for the current page after the parent's crumbs. The label comes from the
     * ProfileMsg bundle in the client's locale. Pages other than the three SSL pages add nothing.
     */
    protected void addBreadCrumbs(final PageInfo pageInfo, final Vector linksVector) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : addBreadCrumbs() : IN");
      }

      final HttpServletRequest request = pageInfo.getServletRequest();
      final HttpSession session        = request.getSession();

      super.addBreadCrumbs(pageInfo, linksVector);

      final ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));

      String pageName  = pageInfo.getFileName();

      if (pageName.equals("/net/profile/sslPage")) {
          Link link = new Link();
          link.setName(pageInfo.getPath());

          String sslString = rb.getString("SSL");

          link.setText(sslString);
          // The name first set from the page path is overwritten here, so the crumb's name always
          // equals its localized label.
          link.setName(link.getText());
          link.setDestination(ServletUtil.getServletContextPath(request, "net/profile/ssl"));
          linksVector.addElement(link);
      }

      if (pageName.equals("/net/profile/sslparam")) {
        Link sslParamlink = new Link();
        sslParamlink.setName(pageInfo.getPath());

        String sslParamString = rb.getString("SSL_PARAM");

        sslParamlink.setText(sslParamString);
        sslParamlink.setName(sslParamlink.getText());
        // The parameter page's crumb leads to the same servlet path as the SSL configuration
        // page's crumb.
        sslParamlink.setDestination(ServletUtil.getServletContextPath(request, "net/profile/ssl"));
        linksVector.addElement(sslParamlink);
      }

      if (pageName.equals("/net/profile/wallet")) {
          Link link = new Link();
          link.setName(pageInfo.getPath());

          String sslString = rb.getString("WALLET");

          link.setText(sslString);
          link.setName(link.getText());
          link.setDestination(ServletUtil.getServletContextPath(request, "net/profile/wallet"));
          linksVector.addElement(link);
      }

      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : addBreadCrumbs() : OUT");
      }
    } /* End of function addBreadCrumbs() */

    /**
     * Delegates to the two-argument overload. Only on the parameter page, with a bean available,
     * does it pass the bean's checkbox names; in every other case it passes null.
     */
    @SuppressWarnings("unchecked")
    protected Hashtable onSubmitForm(final PageInfo pageInfo) {
      final HttpServletRequest request = pageInfo.getServletRequest();
      final HttpSession session        = pageInfo.getServletRequest().getSession();
      String pageName                  = request.getParameter("pageName");

      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController.onSubmitForm page in request = " + pageName);
      }

      Vector checkBoxNames     = null;
      Hashtable modifiedFields = null;

      // Normalising a missing page name to "" lets the equals test below run without a null check.
      if (pageName == null) {
        pageName = "";
      }

      if (pageName.equals("/net/profile/sslparam")) {
        final SslAdminObject sslAdminObj = this.getSslAdminObject(pageInfo);

        if (sslAdminObj != null) {
          checkBoxNames = sslAdminObj.getCheckboxNames();
        }
      }

      return onSubmitForm(pageInfo, checkBoxNames);
    } /* End of function onSubmitForm() */

    /**
     * Prefers the session bean and otherwise asks the parent for a new one by class name. The
     * result is not stored here; setRequestAttributes does that, so a bean created through
     * onSubmitForm is not kept.
     */
    private SslAdminObject getSslAdminObject(final PageInfo pageInfo) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("SSLController : getSslAdminObject() : IN");
      }

      final HttpServletRequest request = pageInfo.getServletRequest();
      final HttpSession session        = request.getSession();
      SslAdminObject sslAdmin          = (SslAdminObject) session.getAttribute("SSL_ADMIN_BEAN");

      if (sslAdmin == null) {
        sslAdmin = (SslAdminObject) this.getProfileAdminObject(pageInfo, SSL_ADMIN_CLASS);
      }

      if (s_log.isDebugEnabled()) {
        s_log.debug("sslController : getSslAdminObject()  :  " + sslAdmin);
      }

      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController : getSslAdminObject() : OUT");
      }
      return sslAdmin;
    } // end method getSslAdminObject()


    /**
     * Splits on ";" with StringTokenizer, which drops empty tokens. For example, "A;;B;" yields
     * {"A","B"}. The array is sized by countTokens, so the loop fills it exactly.
     */
    private String[] parseMethods(final String methods) {
      final StringTokenizer tokenizer = new StringTokenizer(methods, ";");
      final String[] encyptMethods    = new String[tokenizer.countTokens()];
      int i                           = 0;

      while (tokenizer.hasMoreTokens()) {
        encyptMethods[i] = tokenizer.nextToken();
        i++;
      }

      return encyptMethods;
    }


    /**
     * Copies the "config" and "method" parameters into the bean. A parameter that is absent leaves
     * the bean's current value in place. On success the flow moves to the parameter page.
     */
    private String handleContinue(final PageInfo pageInfo) {
      final Object bean = this.getBean(pageInfo);

      if (bean == null) {
        return null;
      }

      final HttpServletRequest request = pageInfo.getServletRequest();
      final String config              = request.getParameter("config");
      final String method              = request.getParameter("method");

      if (s_log.isDebugEnabled()) {
        s_log.debug("SslController  : handleContinue () : configuration =" + config);
        s_log.debug("SslController  : handleContinue () : method =" + method);
      }

      if (config != null) {
        ((SslAdminObject) bean).setConfiguration(config);
      }

      if (method != null) {
        ((SslAdminObject) bean).setSslMethod(method);
      }

      return "/net/profile/sslparam";
    }


    /**
     * Sets the method from the "sslMethod" parameter and then shows the wallet page. This is the
     * one event that onEvent leaves unchanged in TDE mode, so TDE mode is reasserted here as well.
     */
    private String handleChangeSslMethod(final PageInfo pageInfo) {
      final Object bean = this.getBean(pageInfo);

      if (bean == null) {
        return null;
      }

      final HttpServletRequest request = pageInfo.getServletRequest();

      ((SslAdminObject) bean).setSslMethod(request.getParameter("sslMethod"));

      if (request.getSession().getAttribute("tdeParam") != null) {
        ((SslAdminObject) bean).setTDEMode(true);
      }

      return "/net/profile/wallet";
    }


    /**
     * Picks checks by the bean's method, which must be non-null. FILE and HSM share the
     * wallet-directory checks, ENTR checks the Entrust files and REG checks the registry key. Any
     * other value adds no errors.
     */
    private void validateConfigMethod(final Hashtable errors, final PageInfo pageInfo) {
      final SslAdminObject bean = (SslAdminObject) this.getBean(pageInfo);

      if (bean != null) {
        final String configMethod = bean.getSslMethod();

        if (configMethod.equals("FILE")) {
          this.validateWalletDirectory(errors, pageInfo);
        }

        if (configMethod.equals("ENTR")) {
          this.validateEntrust(errors, pageInfo);
        }

        if (configMethod.equals("REG")) {
          this.validateMSRegistry(errors, pageInfo);
        }

        if (configMethod.equals("HSM")) {
          this.validateWalletDirectory(errors, pageInfo);
        }
      }
    }


    /**
     * All checks are skipped when the check mode is "NONE". Errors are keyed by localized field
     * label, so a later put for the same field replaces an earlier one.
     */
    private void validateRevocationCheck(final Hashtable errors, final PageInfo pageInfo) {
      final HttpServletRequest request = pageInfo.getServletRequest();
      final HttpSession session        = request.getSession();
      final SslAdminObject bean        = (SslAdminObject) this.getBean(pageInfo);

      if (bean != null) {
        final String revocationCheck = bean.getRevocationCheck();

        if (!revocationCheck.equals("NONE")) {
          final String revocationDir  = bean.getRevocationDir();
          String revocationFile = bean.getRevocationFile();

          // A whitespace-only directory such as "  " gets INVALID_CRLDIR here. It then also fails
          // the existence test below, because its untrimmed length is above zero, and
          // DIR_NOT_EXIST replaces the first message.
          if (revocationDir == null || revocationDir.trim().length() == 0) {
            final ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));
            errors.put(rb.getString("CRL_DIR"), rb.getString("INVALID_CRLDIR"));
          }

          if (revocationFile == null || revocationFile.trim().length() == 0) {
            final ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));
            errors.put(rb.getString("CRL_FILE"), rb.getString("INVALID_CRLFILE"));
          }

          if ((revocationDir != null) && (revocationDir.length() > 0) && !this.directoryExists(revocationDir, pageInfo)) {
            final ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));
            errors.put(rb.getString("CRL_DIR"), rb.getString("DIR_NOT_EXIST"));
          }

          // The file check runs even when the directory is empty. With directory "/crl", separator
          // "/" and file "a.crl", the path tested is "/crl/a.crl".
          if ((revocationDir != null) && (revocationFile != null) && (revocationFile.length() > 0)) {
            // The separator comes from the Host held in the session's WebConfigContext, not from
            // the JVM running this code.
            final WebConfigContext context = (WebConfigContext) session.getAttribute(CONTEXT_ATTR);
            final Host host                = context.getHost();
            final String fileSep           = host.getFileSeparator();

            revocationFile = revocationDir + fileSep + revocationFile;

            if (!this.isFileExists(revocationFile, pageInfo)) {
              final ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));
              errors.put(rb.getString("CRL_FILE"), rb.getString("FILE_NOT_EXIST"));
            }
          }
        }
      }
    }


    /**
     * A blank directory is only recorded on the bean through setEmptyField and adds nothing to
     * errors. On its own it therefore does not stop onApply. A non-blank directory that does not
     * exist is put into errors and does stop the apply.
     */
    private void validateWalletDirectory(final Hashtable errors, final PageInfo pageInfo) {
      final HttpServletRequest request = pageInfo.getServletRequest();
      final SslAdminObject bean        = (SslAdminObject) this.getBean(pageInfo);

      if (bean != null) {
        final String walletDir        = bean.getWalletDir();
        final String encryptWalletDir = bean.getEncryptWalletDir();

        if (walletDir == null || walletDir.trim().length() == 0) {
          final ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));

          bean.setEmptyField(rb.getString("WALLET_DIR"));
        }

        if (encryptWalletDir == null || encryptWalletDir.trim().length() == 0) {
          final ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));

          bean.setEmptyField(rb.getString("ENCRYPT_WALLET_DIR"));
        }

        if ((walletDir != null) && (walletDir.length() > 0) && !this.directoryExists(walletDir, pageInfo)) {
          final ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));
          errors.put(rb.getString("WALLET_DIR"), rb.getString("DIR_NOT_EXIST"));
        }

        if ((encryptWalletDir != null) && (encryptWalletDir.length() > 0) && !this.directoryExists(encryptWalletDir, pageInfo)) {
          final ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));
          errors.put(rb.getString("ENCRYPT_WALLET_DIR"), rb.getString("DIR_NOT_EXIST"));
        }
      }
    }


    /**
     * Follows the same pattern as the wallet checks, but tests files instead of directories. Blank
     * locations go to setEmptyField, and missing files go to the errors table.
     */
    private void validateEntrust(final Hashtable errors, final PageInfo pageInfo) {
      final HttpServletRequest request = pageInfo.getServletRequest();
      final SslAdminObject bean        = (SslAdminObject) this.getBean(pageInfo);

      if (bean != null) {
        final String profile = bean.getProfileLocation();
        final String inifile = bean.getInifileLocation();

        if (profile == null || profile.trim().length() == 0) {
          final ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));

          bean.setEmptyField(rb.getString("PROFILE_LOCATION"));
        }

        if (inifile == null || inifile.trim().length() == 0) {
          final ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));

          bean.setEmptyField(rb.getString("INIFILE_LOCATION"));
        }

        if ((profile != null) && (profile.length() > 0) && !this.isFileExists(profile, pageInfo)) {
          final ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));
          errors.put(rb.getString("PROFILE_LOCATION"), rb.getString("FILE_NOT_EXIST"));
        }

        if ((inifile != null) && (inifile.length() > 0) && !this.isFileExists(inifile, pageInfo)) {
          final ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));
          errors.put(rb.getString("INIFILE_LOCATION"), rb.getString("FILE_NOT_EXIST"));
        }
      }
    }


    /**
     * Only a blank key is checked. Unlike the wallet and Entrust checks, the blank case goes
     * straight into errors, so it blocks the apply.
     */
    private void validateMSRegistry(final Hashtable errors, final PageInfo pageInfo) {
      final HttpServletRequest request = pageInfo.getServletRequest();
      final SslAdminObject bean        = (SslAdminObject) this.getBean(pageInfo);

      if (bean != null) {
        final String regKey = bean.getRegistryKey();

        if (regKey == null || regKey.trim().length() == 0) {
          final ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));
          errors.put(rb.getString("MS_REGISTRY"), rb.getString("INVALID_REGISTRY"));
        }
      }
    }

} /* End of class SslController */
