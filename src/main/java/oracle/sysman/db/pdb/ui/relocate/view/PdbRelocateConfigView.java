/*
 * Backs the configuration step of the PDB relocation wizard and keeps no settings of its own. The
 * constructor finds the shared train bean and keeps its config state, then builds fixed option
 * lists for the storage limit and the logging type. The file browser and disk group dialog
 * handlers write the picked storage location or disk group name into that config state and refresh
 * one field. The host list for the file browser comes from the destination CDB instance, with its
 * host credential attached when there is one.
 */
package oracle.sysman.db.pdb.ui.relocate.view;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.db.pdb.model.relocate.states.PdbRelocateConfigState;
import oracle.sysman.db.pdb.ui.relocate.PdbRelocateUiUtil;
import oracle.sysman.db.pdb.ui.relocate.train.PdbRelocateTrainViewBean;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class PdbRelocateConfigView
{
	private PdbRelocateTrainViewBean m_trainBean  = null;
	
	private PdbRelocateConfigState m_configState  = null;
	
	private List<SelectItem>  m_pdbStorageLimits  = null;
	
	private List<SelectItem>  m_loggingType       = null;
	
	private static final Logger s_logger =Logger.getLogger(PdbRelocateConfigView.class);
	
	public PdbRelocateConfigView()
	{
		// Every handler writes into the config state owned by the train bean, so later steps read
		// the same values; when no train bean is found the config state stays null.
		m_trainBean = (PdbRelocateTrainViewBean)DbProvCommonUIUtil.getEMObject("trainBean", true);
		
		if(m_trainBean != null)
		{
			m_configState = m_trainBean.getConfigState();
		}
		
		// The option value ("UNLIMITED" or "LIMITED") is the string kept on selection, and each
		// item uses one resource key for both label and description.
		m_pdbStorageLimits   = new ArrayList<SelectItem>();
	    SelectItem storageLimitSi = new SelectItem("UNLIMITED", PdbRelocateUiUtil.getResourceString("CONFIG_UNLIMITED"));
		storageLimitSi.setDescription(PdbRelocateUiUtil.getResourceString("CONFIG_UNLIMITED"));		
		m_pdbStorageLimits.add(storageLimitSi);
		
		storageLimitSi = new SelectItem("LIMITED", PdbRelocateUiUtil.getResourceString("CONFIG_LIMITED"));
		storageLimitSi.setDescription(PdbRelocateUiUtil.getResourceString("CONFIG_LIMITED"));
		m_pdbStorageLimits.add(storageLimitSi);
		
		
		// The three logging items each take their label and their description from separate
		// resource keys.
		m_loggingType   = new ArrayList<SelectItem>();
		SelectItem loggingTypeSi = new SelectItem("LOGGING", PdbRelocateUiUtil.getResourceString("CONFIG_LOGGING_TBLSPC"));
		loggingTypeSi.setDescription(PdbRelocateUiUtil.getResourceString("CONFIG_LOGGING_TBLSPC_DESC"));
		m_loggingType.add(loggingTypeSi);
		
		loggingTypeSi = new SelectItem("NO_LOGGING", PdbRelocateUiUtil.getResourceString("CONFIG_NO_LOGGING"));
		loggingTypeSi.setDescription(PdbRelocateUiUtil.getResourceString("CONFIG_NO_LOGGING_DESC"));
		m_loggingType.add(loggingTypeSi);
		
		loggingTypeSi = new SelectItem("FILESYSTEM_LIKE_LOGGING", PdbRelocateUiUtil.getResourceString("CONFIG_FILESYSTEM_LIKE_LOGGING"));
		loggingTypeSi.setDescription(PdbRelocateUiUtil.getResourceString("CONFIG_FILESYSTEM_LIKE_LOGGING_DESC"));
		m_loggingType.add(loggingTypeSi);
	}

	public PdbRelocateConfigState getConfigState()
	{
		return m_configState;
	}
	
	public void onStorageLocationSelection(ReturnEvent returnEvent)
	{
		if (returnEvent == null) return;
	    String selPath = PdbRelocateUiUtil.getSelectedPath(returnEvent);
		// A path that is blank after trimming leaves the stored location as it was; a non-blank
		// path is stored untrimmed, and then "it3" is refreshed so it shows the new value.
		if (selPath != null && !"".equals(selPath.trim())) {
			m_configState.setStorageLoc(selPath);
			PdbRelocateUiUtil.refreshComponentPartially(returnEvent, "it3");
		}
	}
		
	public String getSelectionType() 
	{
		return "single";
	}
	
	public String getDisplayType() 
	{
		return "RFS_DIRS";
	}
	
	public ArrayList <RfbHostBean> getHostListForFileBrowser() 
	{
		// The array holds exactly one name, the destination CDB host, so the loop builds a single
		// bean.
		String[] arrTargetNames = {m_configState.getDestCdbInstance().getHost()};
		ArrayList <RfbHostBean> listTargets = new ArrayList<RfbHostBean>();
		
		for(int i = 0 ; i < arrTargetNames.length ; ++i)
		{
	        RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
	        
	        // The bean gets the destination host credential only when one is set; otherwise it is
	        // added without a credential.
	        EMCredentialReference destHostCredRef = m_configState.getDestCdbInstance().getHostCredRef();
	        
	        if(destHostCredRef != null)
	        {
	        	objBean.setCredentialReference(destHostCredRef);
	        }
	        listTargets.add(objBean);
		}
		
		return listTargets;
	}
	
	public void onDiskGroupSelection(ReturnEvent returnEvent)
	{
		if (returnEvent == null) return;
		
		DiskGroupAttributes dg = (DiskGroupAttributes) returnEvent.getReturnValue();
	    // A null return value changes nothing; otherwise only the disk group name is kept and
	    // "it1" is refreshed.
	    if (dg != null) 
	    {
	      m_configState.setStorageDg(dg.getDgName());
	      PdbRelocateUiUtil.refreshComponentPartially(returnEvent, "it1");
	    }
	}
    
	public List<SelectItem> getPdbStorageLimits()
	{
		return m_pdbStorageLimits;
	}
	
	public List<SelectItem>  getLoggingType()
	{
		return m_loggingType;
	}
}
