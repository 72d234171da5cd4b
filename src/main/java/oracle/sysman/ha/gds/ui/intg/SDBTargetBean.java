/*
 * Deletes a target after the user confirms the dialog built by SDBTargetConfigHandler, which names
 * this bean as its action handler. handleConfirmation copies the target name and type from the
 * dialog data into fields, opens a repository connection and calls deleteSDBTargets, which reads
 * those fields, so they must be set first. Success leads to the target search home or to a given
 * return URL, and failure shows an error dialog.
 */
package oracle.sysman.ha.gds.ui.intg;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * Confirmation listener for target deletion.
 * 
 * Registered as the action handler by SDBTargetConfigHandler getDeleteConfirmationData; deletes the
 * target(s) once the user confirms the delete dialog.
 */
public class SDBTargetBean implements AdvConfirmationDlgListener {

    private static final String EM_TARGET_HOME = "goto_emcore-uifwk-targetSearch-home";
    private static final Logger m_log = Logger.getLogger(SDBTargetBean.class);

    /**
     * Set by handleConfirmation from the dialog data and read by deleteSDBTargets; they hold the
     * last confirmed target.
     */
    private String targetName;
    private String targetType;

    /**
     * If user clicked OK, then delete the target(s)
     */
    public HashMap handleConfirmation(ActionEvent event, HashMap checkBoxData) {
        HashMap action = null;
        try {
            // Only the yes button (id sdk_cnf_yes_id) triggers deletion; any other button returns
            // null.
            String componentId = event.getComponent().getId();

            if (componentId.equals("sdk_cnf_yes_id")) {
                // A missing USER_DATA map throws here and lands in the outer Throwable catch,
                // which logs and returns null.
                Map data = (Map) checkBoxData.get("USER_DATA");
                targetName = (String) data.get("target");
                targetType = (String) data.get("type");
                String returnUrl = (String) data.get("returnUrl");

                Connection conn = null;

                m_log.info("Deleting the SDB and associated targets " + targetName);
                try {
                    conn = EMExecutionContext.getExecutionContext().getConnection();

                    deleteSDBTargets(conn);

                    // Created only after the delete succeeds, so a failed delete returns null.
                    action = new HashMap();

                    String summaryMessage = HaGdsUtil.getBundleMessage("DELETE_SDB_SUCCESS", targetName);
                    // Without a return URL, ACTION tells the caller to go to the target search
                    // home and the page is refreshed; with one, the page redirects there and the
                    // returned map stays empty.
                    if (returnUrl == null) {
                        action.put("ACTION", EM_TARGET_HOME);

                        RefreshBean.refreshPage();
                        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, summaryMessage, "", true);

                    }
                    else {
                        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, summaryMessage, "", true);
                        NavigationUtil.redirectToPage(returnUrl);
                    }
                } catch (Exception e) {
                    // Shows the error dialog and keeps the exception in the log; the finally block
                    // still closes the connection.
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                            HaGdsUtil.getBundleMessage("DELETE_SDB_ERROR"),
                            HaGdsUtil.getBundleMessage("DELETE_SDB_FAIL"), false, null);
                    m_log.warning("Failed to delete Sharded database target " + targetName, e);
                } finally {
                    JDBCUtil.close(conn);
                }
            }
        } catch (Throwable e) {
            m_log.warning("Failed to delete Sharded database target " + targetName, e);
        }
        return action;
    }

    /**
     * Deletes SDB targets and its associates targets
     * 
     * @param conn
     *            repository connection
     * @throws Exception
     */
    private void deleteSDBTargets(Connection conn) throws Exception {
        EntityManager entityManager = EntityManager.instance();

        if (m_log.isFineEnabled())
            m_log.fine("deleteSDBTargets: target " + targetName + ":" + targetType);

        // If target type is gds_sharded_database , identify the associated
        // targets and delete them first and then delete the SDB target
        // Associated targets are only deleted for gds_sharded_database
        if (targetType.equalsIgnoreCase("gds_sharded_database")) {
            // Example: for sdb1 with the associated set {sdb1/gds_sharded_database,
            // sg1/gds_shardgroup, sd1/gds_shard_director}, sg1 and sd1 are deleted in this loop
            // and sdb1 afterwards.
            Set<ManageableEntity> mes = HaGdsUtil.getSDBAssociatedTargets(targetName, targetType, conn);
            for (ManageableEntity entity : mes) {
                if (m_log.isFineEnabled())
                    m_log.fine("deleteSDBTargets:Associated target " + entity.getName() + ":" + entity.getType());
                // delete only all associated targets and not the SDB target
                if (entity.getName().equals(targetName) && entity.getType().equals(targetType))
                    continue;

                if (m_log.isFineEnabled())
                    m_log.fine("deleteSDBTargets:Deleting associated target " + entity.getName() + ":" + entity.getType());
                // An exception from any delete propagates to handleConfirmation and stops the
                // remaining deletions; this method does not undo the ones already done.
                entityManager.deleteEntity(conn, entity, false);
            }
        }
        // delete the original target
        ManageableEntity entity = new ManageableEntity(targetType, targetName);
        // Deleted last, after its associated targets; for any other type this is the only
        // deletion.
        entityManager.deleteEntity(conn, entity, false);
    }

    
}
