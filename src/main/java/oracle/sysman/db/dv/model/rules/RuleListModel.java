/*
 * Holds the rule list for a browse page: initializeData fills ruleList from
 * RuleService.getAllRules, while the selection, the referring rulesets and their count are only
 * stored through setters for callers to read back.
 */
package oracle.sysman.db.dv.model.rules;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * The <code>RuleListModel</code> is the Browse model for list of rules
 * 
 */
public class RuleListModel extends DVListBaseModel
{
	private List<RuleModel> ruleList;
	/**
	 * Starts empty rather than null, so the selection can be read before any setter runs.
	 */
	private List<RuleModel> selectedRuleList = new ArrayList<RuleModel>();

	private List<RulesetModel> rulesetsReferred = null;
	/**
	 * Set separately from rulesetsReferred; nothing here keeps it equal to that list's size.
	 */
	private int noOfRulesetsReferred = 0;

	/* For handling exceptions */
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(RuleListModel.class);

	/**
	 * Loads all rules
	 */
	public void initializeData()
	{
		super.initializeData();
		try
		{
			ruleList = RuleService.getAllRules(getEMConnection());
		} catch (Exception e)
		{
			// The failure is only logged, so ruleList keeps its prior value, null on a first load.
			s_log.error("Exception in initializeData" + e);
		}
	}

	public void setRuleList(List<RuleModel> ruleList)
	{

		this.ruleList = ruleList;
	}

	public List<RuleModel> getRuleList()
	{

		return ruleList;
	}

	public void setSelectedRuleList(List<RuleModel> selectedRuleList)
	{
		this.selectedRuleList = selectedRuleList;
	}

	public List<RuleModel> getSelectedRuleList()
	{
		return this.selectedRuleList;
	}

	public void setRulesetsReferred(List<RulesetModel> rulesetsReferred)
	{
		this.rulesetsReferred = rulesetsReferred;
	}

	public List<RulesetModel> getRulesetsReferred()
	{
		return this.rulesetsReferred;
	}

	public void setNoOfRulesetsReferred(int noOfRulesetsReferred)
	{
		this.noOfRulesetsReferred = noOfRulesetsReferred;
	}

	public int getNoOfRulesetsReferred()
	{
		return this.noOfRulesetsReferred;
	}
}
