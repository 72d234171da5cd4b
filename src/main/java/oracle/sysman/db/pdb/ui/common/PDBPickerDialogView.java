/*
 * Handles the picker dialog's cancel and submit actions, using the page model it looks up in page
 * flow scope. Both paths empty the set of selected row keys stored in the model's map. Cancel
 * leaves the dialog with no result. The submit listener stamps the result with the option's return
 * event and returns it. At single-PDB selection level with no PDB chosen, it instead shows an
 * error and keeps the dialog open. doSubmit only supplies the navigation outcome.
 */
package oracle.sysman.db.pdb.ui.common;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * PDBPickerDialogView
 * Page view for the PDB picker dialog.
 */
public class PDBPickerDialogView
{
	private ResourceBundle m_pdbBundle = null;
	
	public PDBPickerDialogView()
	{
		// The field is always null at this point, so every construction loads the bundle for the
		// client's locale.
		if (m_pdbBundle == null)
			m_pdbBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", NLSUtil.getClientLocale());
	}
	public String doCancel()
	{
		PDBPickerDialogPageModel dlgPageModel = 
			((PDBPickerDialogPageModel)AdfUtil.resolveVariable("pageFlowScope.pdbPickerDialogPageModel"));
		cleanUp(dlgPageModel.getPdbPickerResultMap());

		RequestContext.getCurrentInstance().returnFromDialog(null, null);
		return "returnFromPDBPicker";
	}
	
	public String doSubmit()
	{
		return "returnFromPDBPicker";
	}
 
	public void submitListener(ActionEvent actionEvent) 
	{
		PDBPickerDialogPageModel dlgPageModel = 
			((PDBPickerDialogPageModel)AdfUtil.resolveVariable("pageFlowScope.pdbPickerDialogPageModel"));		
		Map pdbPickerResultMap = dlgPageModel.getPdbPickerResultMap();
		PDBPickerResult pdbPickerResult = (PDBPickerResult)pdbPickerResultMap.get("pdbPickerResultKey");	
		PDBPickerOption pdbPickerOption = dlgPageModel.getPdbPickerOption();

		// The keys are cleared before validation, so a failed single-PDB check still leaves the
		// region's selection empty.
		cleanUp(pdbPickerResultMap);
		if (pdbPickerResult != null)
		{
			// This needs a non-null picker option in the model whenever a result is present.
			pdbPickerResult.setSourceEvent(pdbPickerOption.getRetEvent());
			if (PDBConstants.FeatureRenderMode.SINGLE_PDB.equals(pdbPickerResult.getSelectionLevel()))
			{
				List<PluggableDB> pdbs = pdbPickerResult.getSelectedPDBs();
				if (pdbs != null && pdbs.size() >= 1)
				{
					RequestContext.getCurrentInstance().returnFromDialog(pdbPickerResult, null);						
				}
				else
				{
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
						m_pdbBundle.getString("PDB_NOT_SELECTED"), m_pdbBundle.getString("PDB_NOT_SELECTED"), false);
				}				
			}
			else
				RequestContext.getCurrentInstance().returnFromDialog(pdbPickerResult, null);
		}
  }
	
	// Clears the row keys selected in the picker region.
	private void cleanUp(Map pdbPickerResultMap)
	{
		Set selectedRowKeys = (Set)pdbPickerResultMap.get("pdbPickerRegionSelectedKey");
		if (selectedRowKeys != null)
			selectedRowKeys.clear();
	}
}
