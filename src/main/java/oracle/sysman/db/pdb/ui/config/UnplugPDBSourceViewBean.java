package oracle.sysman.db.pdb.ui.config;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.PDBUnplugBean;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/** View bean for the source page of the Unplug PDB wizard.
 */
public class UnplugPDBSourceViewBean
{
  /**
   * Resource bundle for static text messages.
   */
  private ResourceBundle configBundle = null;


  /**
   * Constructor for the class
   */
  public UnplugPDBSourceViewBean()
  {
    configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", NLSUtil.getClientLocale());
  }

  /**
   * Prepares data for the target selector
   * @param ae The action event that initiated the call
   */
  public void prepareTargetSelector(ActionEvent ae)
  {
    PDBTargetSelector pdbTgtSel = new PDBTargetSelector();
    // Root is excluded here as in the page model's picker option, since only a PDB can be
    // unplugged.
    pdbTgtSel.setSelectRootInstance(false);
    pdbTgtSel.setTargetSelectorHeader(configBundle.getString("PDB_TARGET_SELECTOR_COMMON_HEADER") + ": " + configBundle.getString("PDBUNPLUG_TARGET_SELECTOR_HEADER"));

    // The data bean lives in page flow scope, so the selector and the page model work on the same
    // state.
    UnplugPDBDataBean unplugPdbDataBean = (UnplugPDBDataBean)AdfUtil.resolveVariable("pageFlowScope.unplugPDBDataBean");
    CDBSpecificDetails details = unplugPdbDataBean.getPDBUnplugBean().getReferenceCDB();
    ConsolidatedDB cdb = new ConsolidatedDB(details.getCdbTargetName(), details.getCdbTargetType());

    pdbTgtSel.setCDB(cdb);
    // Reuses the DB login credentials set in onNext so the selector can list the CDB's PDBs.
    pdbTgtSel.setDbCredRef(details.getTargetDbCreds());
    pdbTgtSel.setPdbTargetType(PDBTargetSelector.PDBTargetType.PDB_UNPLUG);
    pdbTgtSel.prepare();
  }

  /**
   * Gets called on return from target selector popup window
   * @param re The return event
   * @throws PDBException thrown on any error while looking up the selected PDB
   */
  public void returnFromPdbSelector(ReturnEvent re) throws PDBException
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();

    // A null return value means the popup was cancelled; the current selection is kept.
    if (bean == null) return;
    List<TargetSelectorTarget> targets = bean.getSelectedTargets();
    if (targets != null && targets.size() > 0)
    {
      // Only the first selected target is used; the name is resolved through the PDB object, not
      // taken raw from the target.
      PluggableDB pdb = TargetUtils.getPluggableDB(targets.get(0).getTargetName());
      String selectedPdbName = pdb.getName();
      UnplugPDBDataBean unplugPdbDataBean = (UnplugPDBDataBean)AdfUtil.resolveVariable("pageFlowScope.unplugPDBDataBean");

      PDBUnplugBean unplugBean = unplugPdbDataBean.getPDBUnplugBean();
      CDBSpecificDetails detail = unplugBean.getReferenceCDB();
      // Earlier results are invalidated only when an existing selection changes; a first pick or
      // choosing the same PDB again keeps them.
      if (!(detail.getPdbName() == null) && !selectedPdbName.equals(detail.getPdbName()))
      {
        UnplugPDBTrainViewBean unplugPdbTrainViewBean = (UnplugPDBTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");
        unplugPdbTrainViewBean.invalidatePreviousResults();
      }
      detail.setPdbName(selectedPdbName);
    }
  }
}
