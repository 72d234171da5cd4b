/*
 * Loads the MAC policy list through FactorService on the model's connection and reports the
 * selected policies as one comma-separated name string.
 */
package oracle.sysman.db.dv.model.factors;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;

public class MacPolicyListModel extends DVListBaseModel
{

	/**
	 * Stays null until a load succeeds or the setter is called, because a failed load only logs.
	 */
	private List<MacPolicyModel> macPolicyList;
	private static final Log4jLogger s_log = Log4jLogger.getInstance(MacPolicyListModel.class);

	@Override
	public void initializeData() {
	    super.initializeData();

	    try
		{
	    	s_log.debug("initializeData called.");
			this.macPolicyList = FactorService.getMacPolicyList(getEMConnection());
		}
		catch(Exception e)
		{
			// The exception is logged and swallowed, so callers get no failure signal and the
			// earlier list is kept.
			s_log.error("Exception in initializeData" + e);
		}
	}

	public void setMacPolicyList(List<MacPolicyModel> macPolicyList) {
		this.macPolicyList = macPolicyList;
	}

	public List<MacPolicyModel> getMacPolicyList() {
		s_log.debug("called getMacPolicyList");
		return macPolicyList;
	}

	@Override
	public String getSelectedObjectsNames()
	{
		List<DVBaseModel> listRules = getSelectedObjects();
		Iterator itr = listRules.iterator();

		StringBuilder compNames = new StringBuilder();
		while(itr.hasNext())
		{
			// Each selected object is cast to MacPolicyModel, so any other model type throws
			// ClassCastException; policies A and B give "A,B".
			compNames.append(((MacPolicyModel) itr.next()).getPolicyName()).append(",");
		}
		// Removes the trailing comma; with no selection the builder is empty and is left as is.
		if (compNames.length() > 0)
			compNames.deleteCharAt(compNames.length()-1);
		return compNames.toString();
	}
}
