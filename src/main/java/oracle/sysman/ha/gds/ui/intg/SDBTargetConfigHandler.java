/*
 * Supplies the delete handling for the sharded target types: the confirmation dialog content and a
 * check run before deletion. Both methods read the target name and type from the properties map,
 * ask HaGdsUtil for the associated targets over a repository connection they close themselves, and
 * branch on whether the type is gds_sharded_database. For that type the dialog warns and lists the
 * associated targets, and validation never blocks. For the other types the dialog is a plain
 * confirmation, and validation fails while associated targets exist.
 */
package oracle.sysman.ha.gds.ui.intg;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * This class extends TargetConfigHandler. It supplies the delete confirmation data and the
 * delete validation for the sharded database related target types.
 */
public class SDBTargetConfigHandler extends TargetConfigHandler {
    /**
     * Bean name returned under ACTIONHANDLER; it resolves to SDBTargetBean, which performs the
     * confirmed deletion.
     */
    private static final String SDBBEAN = "ha_sdb_intg_sdbTargetBean";

    private static final Logger s_log = Logger.getLogger(SDBTargetConfigHandler.class);

    /**
     * Builds the delete confirmation data; for a sharded database the associated targets are listed
     * in the question text.
     */
    public Map getDeleteConfirmationData(ServletContext context, ServletRequest request, Map properties) {

        String targetName = (String) properties.get("target");
        String targetType = (String) properties.get("type");
        // Name and type are escaped because the question text is rendered as HTML; for example
        // "a<b" becomes "a&lt;b".
        StringBuilder question = new StringBuilder(HaGdsUtil.getBundleMessage("DELETE_SDB_TGT_MSG",
                escapeHtml(targetName), escapeHtml(HaGdsUtil.getTargetTypeNls(targetType))));
        AdfUtil.MESSAGE_TYPE message_type = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
        Connection conn = null;
        try {
            // Only a gds_sharded_database, in any case, lists associated targets, matching the
            // types that SDBTargetBean deletes along with it.
            if (targetType.equalsIgnoreCase("gds_sharded_database")) {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                Set<ManageableEntity> assocTargets = HaGdsUtil.getSDBAssociatedTargets(targetName, targetType, conn);
                if (assocTargets != null && !assocTargets.isEmpty()) {
                    message_type = AdfUtil.MESSAGE_TYPE.WARNING;
                    question.append("<br>").append(HaGdsUtil.getBundleMessage("DELETE_SDB_TGT_ASSOC_MSG"));
                    question.append("<ul>");
                    for (ManageableEntity target : assocTargets) {
                        // If the set contains the target itself, it is skipped so that the list
                        // shows only the extra targets, using the same exact-match test as
                        // SDBTargetBean.
                        if (target.getName().equals(targetName) && target.getType().equals(targetType))
                            continue;
                        // Each entry renders as name(type), for example sg1(localised type name),
                        // with both parts escaped.
                        question.append("<li>").append(escapeHtml(target.getName()));
                        String targetTypeNls = HaGdsUtil.getTargetTypeNls(target.getType());
                        question.append("(").append(escapeHtml(targetTypeNls)).append(")");
                        question.append("</li>");
                    }
                    question.append("</ul>");
                }
            }
        } catch (SQLException e) {
            // On an SQLException the question built so far is still returned, so the dialog shows
            // at least the basic message.
            s_log.warning("Error when getting repository Connection", e);
        } finally {
            JDBCUtil.close(conn);
        }
        ConfirmationData confirmationData = new ConfirmationData(message_type,
                "oracle.sysman.ha.gds.ui.HaGdsUiMsg", "DELETE_SDB_TGT_MSG", null, NLSUtil.getClientLocale());
        confirmationData.setQuestionText(question.toString());
        Map deleteConfirmData = new HashMap();
        deleteConfirmData.put("CONFIRMATIONDATA", confirmationData);
        deleteConfirmData.put("ACTIONHANDLER", SDBBEAN);
        return deleteConfirmData;
    }

    /**
     * Escapes the five HTML-special characters in a single pass, so the entities it emits are
     * never escaped again; for example Tom's <db> becomes Tom&#39;s &lt;db&gt;. A null input is
     * returned as null.
     */
    private static String escapeHtml(String s) {
        if (s == null)
            return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns an error message when a target other than a sharded database still has associated
     * targets; null means the deletion may proceed.
     */
    public String beforeDeleteValidation(ServletContext context, ServletRequest request, Map properties) {
        String errorMsg = null;
        String targetName = (String) properties.get("target");
        String targetType = (String) properties.get("type");
        Connection conn = null;
        try {
            // A gds_sharded_database is never blocked here because its associated targets are
            // deleted along with it; for other types, any associated target yields the error
            // message.
            if (!targetType.equalsIgnoreCase("gds_sharded_database")) {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                Set<ManageableEntity> assocTargets = HaGdsUtil.getSDBAssociatedTargets(targetName, targetType, conn);
                if (assocTargets != null && !assocTargets.isEmpty()) {
                    // Example: a gds_shardgroup sg1 with associated targets gives
                    // CANNOT_DELETE_SDB_TARGET filled in with sg1 and the localised type name.
                    errorMsg = HaGdsUtil.getBundleMessage("CANNOT_DELETE_SDB_TARGET", targetName,
                            HaGdsUtil.getTargetTypeNls(targetType));
                }
            }
        } catch (Exception e) {
            s_log.warning("Error when getting repository Connection", e);
            // errorMsg is still null at this point, so a failure in the lookup lets the deletion
            // proceed.
            return errorMsg;
        } finally {
            JDBCUtil.close(conn);
        }

        return errorMsg;
    }
}
