/*
 * Builds, at construction time, the state for an insufficient-privileges page and the link back to
 * the TDE home page. It resolves the target name and type from the EM object first, then from the
 * current EM page context, then from the request's target and type parameters. It then checks
 * three request flags in a fixed order: alter-system, syskm-privilege and em-privilege. The first
 * flag equal to "no" (in any case) selects a localized message, formats the given user name into
 * it, and marks privileges as insufficient.
 */
package oracle.sysman.db.datasecurity.model.tde;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class TDEInsufficientPrivsModel extends EMObject {
    private String tdeURL = "";
    private boolean inSufficientPrivs = false;
    private String insufficientPrivsmsg = "";

    /**
     * Field initializers run before the constructor body, so these start out as the values the EM
     * object reports.
     */
    String target = getTargetName();
    String type = getTargetType();

    public TDEInsufficientPrivsModel() {
        if (target == null || type == null) {
            final EMContext context = EMContext.getCurrentEMContext();
            if (context != null) {
                target = context.getPageContext().getName();
                type = context.getPageContext().getType();
            }
        }
        // Runs only if either value is still null, and then overwrites both. A request without
        // those parameters leaves them null.
        if (target == null || type == null) {
            final FacesContext fcontext = FacesContext.getCurrentInstance();
            final HttpServletRequest request = (HttpServletRequest) fcontext.getExternalContext().getRequest();
            target = request.getParameter("target");
            type = request.getParameter("type");
        }
        final FacesContext fcontext = FacesContext.getCurrentInstance();
        final HttpServletRequest request = (HttpServletRequest) fcontext.getExternalContext().getRequest();
        final Locale locale = NLSUtil.getClientLocale();
        final String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
        final ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
        // The checks are exclusive, and the earlier flag wins. With alter-system=NO and
        // em-privilege=no, only the message keyed
        // PRE12_TARGET_USER_WITH_IN_SUFFICIENT_PRIVILEGE_MSG is built, using the targetuser
        // parameter.
        if (request != null && "no".equalsIgnoreCase(request.getParameter("alter-system"))) {
            inSufficientPrivs = true;
            final String rbMsg = resourceBundle.getString("PRE12_TARGET_USER_WITH_IN_SUFFICIENT_PRIVILEGE_MSG");
            final MessageFormat msgFmt = new MessageFormat(rbMsg);
            final String targetuser = request.getParameter("targetuser");
            // The user name fills the message's first argument. If the parameter is missing,
            // MessageFormat prints it as "null".
            final Object[] args = { targetuser };
            insufficientPrivsmsg = msgFmt.format(args);
        } else if (request != null && "no".equalsIgnoreCase(request.getParameter("syskm-privilege"))) {
            inSufficientPrivs = true;
            final String rbMsg = resourceBundle.getString("TARGET_USER_WITH_IN_SUFFICIENT_PRIVILEGE_MSG");
            final MessageFormat msgFmt = new MessageFormat(rbMsg);
            final String targetuser = request.getParameter("targetuser");
            final Object[] args = { targetuser };
            insufficientPrivsmsg = msgFmt.format(args);
        } else if ("no".equalsIgnoreCase(request.getParameter("em-privilege"))) {
            inSufficientPrivs = true;
            final String rbMsg = resourceBundle.getString("EM_USER_WITH_IN_SUFFICIENT_PRIVILEGE_MSG");
            MessageFormat msgFmt = new MessageFormat(rbMsg);
            final String emuser = request.getParameter("emuser");
            Object[] args = { emuser };
            insufficientPrivsmsg = msgFmt.format(args);
        }
        // Built on every construction, whether or not privileges are insufficient. For example,
        // type db and target t1 give "/faces/db-data-security-tde-home?type=db&target=t1", with
        // the values inserted as they stand.
        tdeURL = "/faces/db-data-security-tde-home?type=" + type + "&target=" + target;
    }

    public String getTdeHomeDestinationURL() {
        return tdeURL;
    }

    public boolean isInSufficientPrivs() {
        return inSufficientPrivs;
    }

    public String getInsufficientPrivsmsg() {
        return insufficientPrivsmsg;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }
}
