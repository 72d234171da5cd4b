/*
 * Handles UI events of the PDB deletion source page and edits the selection list held by the page
 * model found under pageFlowScope.sourcePageModel. prepareTargetSelector sets up a multi-select
 * PDB picker for the reference CDB with the root instance excluded and the current list given as a
 * filter. returnFromTargetSelector turns each returned target into a PDBSpecificDetails entry,
 * marks SMF provisioning and SMF deletability with any warnings, and appends it. removePDB drops
 * the selected rows and invalidates earlier train results, while the staging location handlers
 * test host credentials before browsing and store the chosen directory in the delete bean.
 */
package oracle.sysman.db.pdb.ui.config;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.PDBDeleteBean;
import oracle.sysman.emo.db.pdb.config.PDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.SMFHelper;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DeletePDBSourceViewBean {

    private static final Logger s_log = Logger.getLogger(DeletePDBSourceViewBean.class);

    /**
     * Bound table component. removePDB reads its selected row keys, so the table must be bound
     * before that action runs, while the return handler skips the refresh when it is null.
     */
    private UIXTable table = null;

    private RichCommandImageLink removePDBLink = null;

    private ResourceBundle configBundle = null;

    public DeletePDBSourceViewBean() {
        // Messages are resolved in the client locale once, at construction.
        configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", NLSUtil.getClientLocale());

    }

    public void prepareTargetSelector(ActionEvent ae) {
        // Set CDB
        PDBTargetSelector pdbTgtSel = new PDBTargetSelector();

        pdbTgtSel.setTargetSelectorHeader((configBundle.getString("PDB_TARGET_SELECTOR_COMMON_HEADER") + ": " + configBundle
                .getString("PDBDELETE_TARGET_SELECTOR_HEADER")));
        /*
         * Deletion of ROOT instance is not allowed.
         */
        pdbTgtSel.setSelectRootInstance(false);

        /**
         * set CDB details for querying the pdbs
         */
        DeletePDBDataBean objBean = (DeletePDBDataBean) AdfUtil.resolveVariable("pageFlowScope.deletePDBDataBean");

        CDBSpecificDetails details = objBean.getPDBDeleteBean().getReferenceCDB();
        ConsolidatedDB cdb = new ConsolidatedDB(details.getCdbTargetName(), details.getCdbTargetType());
        pdbTgtSel.setCDB(cdb);
        pdbTgtSel.setDbCredRef(details.getTargetDbCreds());

        pdbTgtSel.setPdbTargetType(PDBTargetSelector.PDBTargetType.PDB_DELETE);
        // Several PDBs can be picked in one pass, and each returned target becomes its own list
        // entry.
        pdbTgtSel.setSingleSelect(false);

        // set the pdbSelectedList

        DeletePDBSourcePageModel objPageModel =
                (DeletePDBSourcePageModel) AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");

        // The page model's live list is passed in, so the selector filters against the entries
        // already chosen.
        pdbTgtSel.setSelectedListForFilter(objPageModel.getDeletePDBList());
        
        pdbTgtSel.prepare();
    }

    public void returnFromTargetSelector(ReturnEvent re) throws PDBException {

        TargetSelectorUIBean tsUiBean = (TargetSelectorUIBean) re.getReturnValue();

        // A null return value means the selector returned nothing, so neither the list nor the
        // components are touched.
        if (tsUiBean == null)
            return;

        List<TargetSelectorTarget> targets = tsUiBean.getSelectedTargets();
        if (targets != null && targets.size() > 0) {
            // Check SMF Provisioning for PDB list, if any from TargetSelector
            DeletePDBSourcePageModel objPageModel =
                    (DeletePDBSourcePageModel) AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");

            for (int i = 0; i < targets.size(); i++) {

                PluggableDB pdb = TargetUtils.getPluggableDB(targets.get(i).getTargetName());
                PDBSpecificDetails pdbDetails = new PDBSpecificDetails();
                pdbDetails.setPdb(pdb);

                // isEmProvisioned reports false on any lookup error, so such a PDB is treated as
                // not SMF-provisioned and does not trigger the privileged credential check in the
                // page model.
                boolean isEmProv = isEmProvisioned(pdb.getTargetName(), objPageModel.getReposConnection());
                pdbDetails.setEmProvisionedSMF(isEmProv);

                if (isEmProv) {
                    /*
                     * Check whether SMF allows deleting this target; if not, the PDB
                     * stays in the list and the reasons are shown as a warning.
                     */
                    try {
                        ArrayList errList = new ArrayList();

                        // When canDeleteSMFTarget refuses, it fills errList with the reasons,
                        // which are joined with <br> line breaks into the warning. For example,
                        // reasons A and B give "A<br>B<br>".
                        boolean canSMFDeleteTarget =
                                SMFHelper.getInstance().canDeleteSMFTarget(targets.get(i).getTargetName(),
                                        "oracle_pdb", objPageModel.getReposConnection(), errList);
                        pdbDetails.setCanSMFDelete(canSMFDeleteTarget);
                        // Collect and set warnings from the errList to be displayed in the UI
                        if (!canSMFDeleteTarget && errList != null) {
                            StringBuffer warnBuf = new StringBuffer();

                            for (Iterator iterr = errList.iterator(); iterr.hasNext();) {
                                warnBuf.append((String)iterr.next());
                                warnBuf.append("<br>");
                            }
                            pdbDetails.setWarning(warnBuf.toString());
                        }
                    } catch (Exception e) {
                        // Any failure during the check marks the PDB as not deletable by SMF and
                        // shows the exception message as its warning. The PDB is still added.
                        s_log.severe("Error while checking for target deletion from SMF", e);
                        pdbDetails.setCanSMFDelete(false);
                        pdbDetails.setWarning(e.getMessage());
                    }

                }
                // Entries are appended here with no duplicate check, including PDBs that SMF
                // cannot delete.
                objPageModel.getDeletePDBList().add(pdbDetails);
            }
        }

        // Partial refresh makes the table and the remove link, whose state comes from
        // isDisableRemove, reflect the new list size.
        if (table != null) {
            AdfUtil.addPartialTarget(table);
        }
        if (removePDBLink != null) {
            AdfUtil.addPartialTarget(removePDBLink);
        }

    }

    public void removePDB(ActionEvent ae) {
        DeletePDBSourcePageModel objPageModel =
                (DeletePDBSourcePageModel) AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");

        ResourceBundle rBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", NLSUtil.getClientLocale());
        // Row keys are cast to integer positions in the page model list, so the table rows must
        // follow the list order.
        RowKeySet rowKeySet = table.getSelectedRowKeys();

        // The error dialog ends the method, so nothing is removed and later results are kept.
        if (rowKeySet.size() <= 0) {
            String msg = rBundle.getString("NO_PDBS_SELECTED_FOR_DELETE");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
            return;
        }

        Iterator i = rowKeySet.iterator();
        ArrayList<PDBSpecificDetails> pdbList = objPageModel.getDeletePDBList();

        // Entries are collected first and removed afterwards, because removing by index inside the
        // loop would shift the later indexes. For example, keys 1 and 3 out of five rows remove
        // the second and fourth entries.
        ArrayList<PDBSpecificDetails> removePDBList = new ArrayList<PDBSpecificDetails>(rowKeySet.size());
        while (i.hasNext()) {
            int index = (Integer) i.next();
            removePDBList.add(pdbList.get(index));
        }

        // removeAll drops every list element that equals a collected entry.
        pdbList.removeAll(removePDBList);
        AdfUtil.addPartialTarget(table);
        if (getRemovePDBLink() != null) {
            AdfUtil.addPartialTarget(getRemovePDBLink());
        }

        DeletePDBTrainViewBean trainViewBean =
                (DeletePDBTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
        // Earlier wizard results are invalidated after each removal because the selection has
        // changed.
        trainViewBean.invalidatePreviousResults();

    }

    /**
     * Returns whether the PDB target is SMF-provisioned by the current EM. Any exception is logged
     * as a warning and gives false.
     */
    private boolean isEmProvisioned(String sourceDbName, Connection conn) {
        try {
            SMFHelper smfHelper = SMFHelper.getInstance();
            return smfHelper.isSMFTargetProvisionedByCurrentEM(sourceDbName, "oracle_pdb", conn);
        } catch (Exception e) {
            s_log.warning("Error while verifying whether pdb:" + sourceDbName + " is em provisioned SMF target.", e);
            return false;
        }

    }

    public void setTable(UIXTable table) {
        this.table = table;
    }

    public UIXTable getTable() {
        return table;
    }

    public void setRemovePDBLink(RichCommandImageLink removePDBLink) {
        this.removePDBLink = removePDBLink;
    }

    public RichCommandImageLink getRemovePDBLink() {
        return removePDBLink;
    }

    public void selectionListener(SelectionEvent selectionEvent) {
    }

    /**
     * This method carries the value selected in temporary stage location file/directory browser to
     * model bean
     * 
     * @param re input ReturnEvent
     * @throws Exception if a file instead of a directory was selected
     */
    
    public void returnListnerForTempStageLocation(ReturnEvent re) throws Exception {
        // A null return value means no selection, and only the first returned row is used.
        ArrayList selFiles = (ArrayList) re.getReturnValue();

        if (selFiles != null) {
            Map oneRow = (Map) selFiles.get(0);
            String host = (String) oneRow.get("host");
            Boolean isDir = (Boolean) oneRow.get("isDirectory");
            String parentPath = (String) oneRow.get("path");
            String filename = (String) oneRow.get("name");
            String type = isDir.equals(Boolean.TRUE) ? "dir" : "file";

            DeletePDBDataBean deletePDBDataBean =
                    (DeletePDBDataBean) AdfUtil.resolveVariable("pageFlowScope.deletePDBDataBean");

            PDBDeleteBean pdbBean = deletePDBDataBean.getPDBDeleteBean();

            // A file is rejected with the localized SELECT_DIRECTORY message, and the staging
            // location stays unchanged.
            if (type.compareToIgnoreCase("file") == 0) {
                throw new Exception(deletePDBDataBean.getConfigBundle().getString("SELECT_DIRECTORY"));
            } else {
                // Path and name are joined by plain concatenation, so the path must already end
                // with a separator. For example, "/tmp/" and "stage" give "/tmp/stage".
                String tempLocPath = parentPath + filename;
                pdbBean.setPdbTempStageLocation(tempLocPath);
                UIComponent comp = (UIComponent) re.getSource();

                // TempLoc is looked up relative to the event source and is refreshed only if
                // found.
                UIComponent tempLoc = comp.findComponent("TempLoc");
                if (tempLoc != null) {
                    AdfUtil.addPartialTarget(tempLoc);
                }
            }
        }
    }

    /**
     * Handles actions on temporary stage location chooser
     * 
     * @param actionEvent Input ActionEvent
     */
    public void actionListenerForTempStageLocation(ActionEvent actionEvent) {

        if (actionEvent == null)
            return;
        EMCredentialReference hostCredsbean = null;

        DeletePDBDataBean deletePDBDataBean =
                (DeletePDBDataBean) AdfUtil.resolveVariable("pageFlowScope.deletePDBDataBean");

        try {
            // Credentials are tested before the browser opens. Any failure shows a
            // CREDS_NOT_SELECTED warning instead of propagating.
            hostCredsbean = deletePDBDataBean.getCredsBean().getCredentialReference(true);
            // With no credential reference, nothing is tested and no warning is shown.
            if (hostCredsbean != null) {
                // The result is unused, so this call only lets credential store errors reach the
                // catch below.
                hostCredsbean.getCredential();
                DeletePDBSourcePageModel objPageModel =
                        (DeletePDBSourcePageModel) AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");

                CDBSpecificDetails details = deletePDBDataBean.getPDBDeleteBean().getReferenceCDB();
                objPageModel.testCredentials(details.getHostTargetName(), hostCredsbean);
            }

        } catch (Exception e) {
            s_log.warning("Error opening remote file browser: " + e.getMessage(), e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
                    deletePDBDataBean.getConfigBundle().getString("CREDS_NOT_SELECTED"),
                    deletePDBDataBean.getConfigBundle().getString("CREDS_NOT_SELECTED"), false);
        }
    }

}
