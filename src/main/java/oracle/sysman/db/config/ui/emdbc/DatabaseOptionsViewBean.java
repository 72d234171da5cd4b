/*
 * Backs the options step of a database-creation page flow and keeps no state of its own. Each
 * handler and accessor resolves the shared CreateDbDataBean from pageFlowScope on every call, then
 * reads or writes it or the DbCreateBean it holds. Listener choice is mirrored both ways between
 * the listener table and the selected flags of ListenerUIInfo entries: onListenersSelection copies
 * the table selection into the flags, and defaultTableSelection copies the flags back into the
 * table while the response renders. Each option checkbox binds to an isOptionX/setOptionX pair on
 * DbCreateBean, while isOptionXDisabled weighs the option's feasibility and the state of every
 * option named in its dependsOn list. Lock handlers flip flags on the data bean and re-render
 * through partial targets.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.db.config.ui.common.EMDBConfigUIUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.dbcreate.DBOptionsInfo;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;

import org.apache.myfaces.trinidad.component.UIXSelectBoolean;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DatabaseOptionsViewBean
{

	private static final Logger s_log = Logger.getLogger(DatabaseOptionsViewBean.class);
	/**
	 * defaultTableSelection looks this up through EMDBConfigUIUtil.getComponent, so it must equal
	 * the id of the listener table on the page.
	 */
	public static final String LISTENER_TABLE_ID = "lsnrTbl";

	public DatabaseOptionsViewBean()
	{
	}

	/**
	 * Clears the selected flag on every listener, then sets it on the rows in the event's current
	 * selection, so a row the user deselected does not keep a stale true. For example, flags
	 * true,true,false with only the third row now selected end as false,false,true. Afterwards it
	 * calls invalidatePreviousResults on the train bean.
	 */
	public void onListenersSelection(SelectionEvent event)
	{

		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		ArrayList fullList = dataBean.getListenerInfoList();
		for (int i = 0; i < fullList.size(); i++)
		{
			ListenerUIInfo uiInfo = (ListenerUIInfo) fullList.get(i);
			uiInfo.setSelected(false);

		}
		List listenersList = TableUtilBean.getSelectedRowData(event);
		for (int i = 0; i < listenersList.size(); i++)
		{
			ListenerUIInfo uiInfo = (ListenerUIInfo) listenersList.get(i);
			uiInfo.setSelected(true);

		}

		EmdbcTrainViewBean trainViewBean = (EmdbcTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
		trainViewBean.invalidatePreviousResults();
	}

	/**
	 * True only when the DbCreateBean is not a RAC database. defaultTableSelection also checks
	 * this, so no default listener row is chosen for a RAC database.
	 */
	public boolean isShowListeners()
	{

		DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();

		if (!bean.isRacDb())
			return true;
		return false;
	}

	public boolean isExistingListenersAvailable()
	{

		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		ArrayList fullList = dataBean.getListenerInfoList();

		// Needs at least two entries: a list holding a single listener returns false, the same as
		// a null or empty list.
		if ((fullList != null) && (fullList.size() > 1))
			return true;

		return false;
	}

	/**
	 * True when the option itself is infeasible, or when any option named in its comma-separated
	 * dependsOn string is infeasible or not currently chosen in DbCreateBean. A null or empty
	 * options table, or an option ID absent from it, yields false. Example: take a dependsOn value
	 * of, say, "JSERVER,ORACLE_TEXT", with both feasible, JSERVER chosen and ORACLE_TEXT not
	 * chosen. The loop passes JSERVER, then returns true at ORACLE_TEXT.
	 */
	private boolean isOptionDisabled(String optionID)
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			DBOptionsInfo optionsInfo = optionsTable.get(optionID);
			if (optionsInfo != null)
			{
				if (!optionsInfo.isFeasible())
					return true;
				String componentsDependentOn = optionsInfo.getDependsOn();
				// Only commas split the string, so blanks stay inside the tokens. A token such as
				// " ORACLE_TEXT" with a leading space would miss its table entry and be ignored.
				StringTokenizer tokenizer = new StringTokenizer(componentsDependentOn, ",");
				while (tokenizer.hasMoreTokens())
				{
					// A token with no entry in the table is skipped, so an unknown dependency
					// never disables the option.
					DBOptionsInfo dependesOnoption = optionsTable.get(tokenizer.nextToken());
					if (dependesOnoption != null)
					{
						if (!dependesOnoption.isFeasible())
							return true;
						// Each known dependency is checked through its own isOptionX getter, which
						// reads DbCreateBean. The match uses the entry's getId() rather than the
						// token. An ID outside these thirteen cases falls through, so only its
						// feasibility counts.
						String option = dependesOnoption.getId();
						if (option.equals("APEX"))
						{
							if (!isOptionApex())
								return true;
							continue;
						}

						if (option.equals("CWMLITE"))
						{
							if (!isOptionCwmlite())
								return true;
							continue;
						}

						if (option.equals("DV"))
						{
							if (!isOptionDv())
								return true;
							continue;
						}

						if (option.equals("IMEDIA"))
						{
							if (!isOptionIMedia())
								return true;
							continue;
						}

						if (option.equals("JSERVER"))
						{
							if (!isOptionJserver())
								return true;
							continue;
						}

						if (option.equals("OMS"))
						{
							if (!isOptionOms())
								return true;
							continue;
						}

						if (option.equals("ORACLE_TEXT"))
						{
							if (!isOptionOracleText())
								return true;
							continue;
						}

						if (option.equals("OWB"))
						{
							if (!isOptionOwb())
								return true;
							continue;
						}

						if (option.equals("SAMPLE_SCHEMA"))
						{
							if (!isOptionSampleSchema())
								return true;
							continue;
						}

						if (option.equals("SPATIAL"))
						{
							if (!isOptionSpatial())
								return true;
							continue;
						}

						if (option.equals("XDB_PROTOCOLS"))
						{
							if (!isOptionXdbProtocols())
								return true;
							continue;
						}

						if (option.equals("ODM"))
						{
							if (!isOptionOdm())
								return true;
							continue;
						}

						// This is the last case in the chain, so no continue is needed before the
						// loop moves to the next token.
						if (option.equals("ISEARCH"))
						{
							if (!isOptionIsearch())
								return true;
						}

					}
				}

			}
		}
		return false;
	}

	/**
	 * A getter with a side effect: when the option is disabled it is also cleared in DbCreateBean,
	 * so a checkbox shown as disabled cannot leave its option chosen. isOptionDisabled reads other
	 * options' current choices, so the outcome can depend on call order. If a dependency is
	 * cleared by its own disabled check first, an option evaluated later sees it unchosen and is
	 * disabled too. The twelve methods below follow the same pattern for their option IDs.
	 */
	public boolean isOptionOmsDisabled()
	{

		boolean disabled = isOptionDisabled("OMS");
		if (disabled)
			setOptionOms(false);
		return disabled;
	}

	public boolean isOptionJserverDisabled()
	{
		boolean disabled = isOptionDisabled("JSERVER");
		if (disabled)
			setOptionJserver(false);
		return disabled;
	}

	public boolean isOptionSpatialDisabled()
	{
		boolean disabled = isOptionDisabled("SPATIAL");
		if (disabled)
			setOptionSpatial(false);
		return disabled;
	}

	public boolean isOptionIMediaDisabled()
	{
		boolean disabled = isOptionDisabled("IMEDIA");
		if (disabled)
			setOptionIMedia(false);
		return disabled;
	}

	public boolean isOptionOracleTextDisabled()
	{
		boolean disabled = isOptionDisabled("ORACLE_TEXT");
		if (disabled)
			setOptionOracleText(false);
		return disabled;
	}

	public boolean isOptionXdbProtocolsDisabled()
	{
		boolean disabled = isOptionDisabled("XDB_PROTOCOLS");
		if (disabled)
			setOptionXdbProtocols(false);
		return disabled;
	}

	public boolean isOptionCwmliteDisabled()
	{
		boolean disabled = isOptionDisabled("CWMLITE");
		if (disabled)
			setOptionCwmlite(false);
		return disabled;
	}

	public boolean isOptionSampleSchemaDisabled()
	{
		boolean disabled = isOptionDisabled("SAMPLE_SCHEMA");
		if (disabled)
			setOptionSampleSchema(false);
		return disabled;
	}

	public boolean isOptionApexDisabled()
	{
		boolean disabled = isOptionDisabled("APEX");
		if (disabled)
			setOptionApex(false);
		return disabled;
	}

	public boolean isOptionOwbDisabled()
	{
		boolean disabled = isOptionDisabled("OWB");
		if (disabled)
			setOptionOwb(false);
		return disabled;
	}

	public boolean isOptionDvDisabled()
	{
		boolean disabled = isOptionDisabled("DV");
		if (disabled)
			setOptionDv(false);
		return disabled;
	}

	public boolean isOptionIsearchDisabled()
	{
		boolean disabled = isOptionDisabled("ISEARCH");
		if (disabled)
			setOptionIsearch(false);
		return disabled;
	}

	public boolean isOptionOdmDisabled()
	{
		boolean disabled = isOptionDisabled("ODM");
		if (disabled)
			setOptionOdm(false);
		return disabled;
	}

	/**
	 * Finds every option whose dependsOn string contains the changed component's ID and updates
	 * that option's checkbox, looked up by the option ID. Checking the source enables the
	 * dependent; unchecking both unticks and disables it. The test is a substring match rather
	 * than a token match, so a component ID that occurs inside a longer dependency name matches
	 * too. It relies on checkbox component IDs being equal to option IDs.
	 */
	public void optionSelectionChanged(ValueChangeEvent valueChangeEvent)
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

		// Casts and unboxes the new value, so it must be a non-null Boolean.
		boolean isChecked = (Boolean) valueChangeEvent.getNewValue();
		String componentId = ((UIComponent) valueChangeEvent.getSource()).getId();

		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			Set<String> optsKeys = optionsTable.keySet();
			Iterator<String> it = optsKeys.iterator();
			while (it.hasNext())
			{
				String key = it.next();
				DBOptionsInfo opt = optionsTable.get(key);
				String depends = opt.getDependsOn();
				if (depends.indexOf(componentId) > -1)
				{
					// get options which depend on the current selected
					UIXSelectBoolean checkboxComp = (UIXSelectBoolean) ((UIComponent) valueChangeEvent.getSource())
							.findComponent(opt.getId());
					// Options whose checkbox cannot be found from the source component are left
					// unchanged in the UI.
					if (checkboxComp != null)
					{
						if (isChecked)
						{
							Map<String, Object> attributes = checkboxComp.getAttributes();
							// The attribute is rewritten only when it is already present, so a
							// checkbox without a "disabled" entry is never toggled here.
							if (attributes != null && attributes.containsKey("disabled"))
							{
								attributes.put("disabled", false);
							}
						}
						else
						{
							// Unticking before disabling keeps a dependent from staying selected
							// while it cannot be changed.
							checkboxComp.setSelected(false);
							Map<String, Object> attributes = checkboxComp.getAttributes();
							if (attributes != null && attributes.containsKey("disabled"))
							{
								attributes.put("disabled", true);
							}
						}
					}
				}
			}
		}
		else
			s_log.log(Level.SEVERE, "Options Table is null or empty");

		// Re-renders the whole "optionsPanel" through partial page rendering so changed sibling
		// checkboxes are redrawn. This also runs when the options table was missing and only a log
		// entry was written.
		AdfUtil.addPartialTarget(((UIComponent) valueChangeEvent.getSource()).findComponent("optionsPanel"));
	}

	/**
	 * Flips the listeners lock flag and re-renders only the clicked component.
	 */
	public void handleLockClickListener(ActionEvent actionEvent)
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		dataBean.setListenersLocked(!dataBean.isListenersLocked());
		AdfUtil.addPartialTarget(actionEvent.getComponent());
	}

	public void handleLockClickScript(ActionEvent actionEvent)
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		// The value is read before toggling so the scripts bean receives the new state. Unlocked
		// (false) becomes locked (true), and setDisableUIComponents gets true.
		boolean isScriptCurrentlyLocked = dataBean.isPostCreateScriptLocked();
		dataBean.setPostCreateScriptLocked(!isScriptCurrentlyLocked);
		// This is used to disable the UI components of scripts.
		ScriptsBean scriptsBean = dataBean.getPostCreationScriptsBean();
		// A missing scripts bean only skips the UI disabling; the lock flag is still flipped.
		if (scriptsBean != null)
		{
			scriptsBean.setDisableUIComponents(!isScriptCurrentlyLocked);
		}
		AdfUtil.addPartialTarget(actionEvent.getComponent());
	}

	public boolean isListenersLocked()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		if (dataBean.isListenersLocked())
			return true;
		return false;
	}

	public boolean isScriptVarLocked()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		if (dataBean.isPostCreateScriptLocked())
			return true;
		return false;
	}

	/**
	 * Writes straight through to DbCreateBean without checking feasibility; the matching getter
	 * corrects an infeasible choice on its next read.
	 */
	public void setOptionOms(boolean optionOms)
	{

		DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
		bean.setOptionOms(optionOms);
	}

	/**
	 * A getter that may write: when the OMS entry exists and is infeasible, it first forces the
	 * option false in DbCreateBean, so true is never returned for an infeasible listed option. A
	 * missing entry, or a null or empty table, leaves the stored choice as it is. The other
	 * isOptionX getters below repeat this with their own IDs.
	 */
	public boolean isOptionOms()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = dataBean.getDbCreateBean();
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			DBOptionsInfo optionsInfo = optionsTable.get("OMS");
			if (optionsInfo != null && !optionsInfo.isFeasible())
				bean.setOptionOms(false);
		}

		return bean.isOptionOms();
	}

	public void setOptionJserver(boolean optionJserver)
	{

		DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
		bean.setOptionJserver(optionJserver);
	}

	public boolean isOptionJserver()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = dataBean.getDbCreateBean();
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			DBOptionsInfo optionsInfo = optionsTable.get("JSERVER");
			if (optionsInfo != null && !optionsInfo.isFeasible())
				bean.setOptionJserver(false);
		}

		return bean.isOptionJserver();
	}

	public void setOptionSpatial(boolean optionSpatial)
	{

		DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
		bean.setOptionSpatial(optionSpatial);
	}

	public boolean isOptionSpatial()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = dataBean.getDbCreateBean();
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			DBOptionsInfo optionsInfo = optionsTable.get("SPATIAL");
			if (optionsInfo != null && !optionsInfo.isFeasible())
				bean.setOptionSpatial(false);
		}

		return bean.isOptionSpatial();
	}

	public void setOptionIMedia(boolean optionIMedia)
	{

		DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
		bean.setOptionIMedia(optionIMedia);
	}

	public boolean isOptionIMedia()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = dataBean.getDbCreateBean();
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			DBOptionsInfo optionsInfo = optionsTable.get("IMEDIA");
			if (optionsInfo != null && !optionsInfo.isFeasible())
				bean.setOptionIMedia(false);
		}

		return bean.isOptionIMedia();
	}

	public void setOptionOracleText(boolean optionOracleText)
	{

		DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
		bean.setOptionOracleText(optionOracleText);
	}

	public boolean isOptionOracleText()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = dataBean.getDbCreateBean();
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			DBOptionsInfo optionsInfo = optionsTable.get("ORACLE_TEXT");
			if (optionsInfo != null && !optionsInfo.isFeasible())
				bean.setOptionOracleText(false);
		}
		return bean.isOptionOracleText();
	}

	public void setOptionXdbProtocols(boolean optionXdbProtocols)
	{

		DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
		bean.setOptionXdbProtocols(optionXdbProtocols);
	}

	public boolean isOptionXdbProtocols()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = dataBean.getDbCreateBean();
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			DBOptionsInfo optionsInfo = optionsTable.get("XDB_PROTOCOLS");
			if (optionsInfo != null && !optionsInfo.isFeasible())
				bean.setOptionXdbProtocols(false);
		}
		return bean.isOptionXdbProtocols();
	}

	public void setOptionCwmlite(boolean optionCwmlite)
	{

		DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
		bean.setOptionCwmlite(optionCwmlite);
	}

	public boolean isOptionCwmlite()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = dataBean.getDbCreateBean();
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			DBOptionsInfo optionsInfo = optionsTable.get("CWMLITE");
			if (optionsInfo != null && !optionsInfo.isFeasible())
				bean.setOptionCwmlite(false);
		}

		return bean.isOptionCwmlite();
	}

	public void setOptionSampleSchema(boolean optionSampleSchema)
	{

		DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
		bean.setOptionSampleSchema(optionSampleSchema);
	}

	public boolean isOptionSampleSchema()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = dataBean.getDbCreateBean();
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			DBOptionsInfo optionsInfo = optionsTable.get("SAMPLE_SCHEMA");
			if (optionsInfo != null && !optionsInfo.isFeasible())
				bean.setOptionSampleSchema(false);
		}

		return bean.isOptionSampleSchema();
	}

	public void setOptionApex(boolean optionApex)
	{

		DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
		bean.setOptionApex(optionApex);
	}

	public boolean isOptionApex()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = dataBean.getDbCreateBean();
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			DBOptionsInfo optionsInfo = optionsTable.get("APEX");
			if (optionsInfo != null && !optionsInfo.isFeasible())
				bean.setOptionApex(false);
		}

		return bean.isOptionApex();
	}

	public void setOptionOwb(boolean optionOwb)
	{

		DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
		bean.setOptionOwb(optionOwb);
	}

	public boolean isOptionOwb()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = dataBean.getDbCreateBean();
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			DBOptionsInfo optionsInfo = optionsTable.get("OWB");
			if (optionsInfo != null && !optionsInfo.isFeasible())
				bean.setOptionOwb(false);
		}

		return bean.isOptionOwb();
	}

	public void setOptionDv(boolean optionDv)
	{

		DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
		bean.setOptionDv(optionDv);
	}

	public boolean isOptionDv()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = dataBean.getDbCreateBean();
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			DBOptionsInfo optionsInfo = optionsTable.get("DV");
			if (optionsInfo != null && !optionsInfo.isFeasible())
				bean.setOptionDv(false);
		}

		return bean.isOptionDv();
	}

	public boolean isOptionIsearch()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = dataBean.getDbCreateBean();
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			DBOptionsInfo optionsInfo = optionsTable.get("ISEARCH");
			if (optionsInfo != null && !optionsInfo.isFeasible())
				bean.setOptionIsearch(false);
		}

		return bean.isOptionIsearch();
	}

	public void setOptionIsearch(boolean optionIsearch)
	{
		DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
		bean.setOptionIsearch(optionIsearch);
	}

	/**
	 * Same read-and-correct pattern as isOptionOms, for the ODM entry. isOptionDisabled also calls
	 * it when ODM is listed as a dependency.
	 */
	public boolean isOptionOdm()
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = dataBean.getDbCreateBean();
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();
		if (optionsTable != null && optionsTable.size() > 0)
		{
			DBOptionsInfo optionsInfo = optionsTable.get("ODM");
			if (optionsInfo != null && !optionsInfo.isFeasible())
				bean.setOptionOdm(false);
		}

		return bean.isOptionOdm();
	}

	public void setOptionOdm(boolean optionOdm)
	{
		DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
		bean.setOptionOdm(optionOdm);
	}

	/**
	 * Plain read of the options lock flag; handleLockClickOptions calls it both before and after
	 * the toggle.
	 */
	public boolean isOptionsLocked()
	{

		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		if (dataBean.isOptionsLocked())
			return true;
		return false;
	}

	public void handleLockClickOptions(ActionEvent actionEvent)
	{
		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
		// Negates the current lock through isOptionsLocked. From unlocked, false becomes true, and
		// the loop below then writes disabled as true for every checkbox it finds.
		dataBean.setOptionsLocked(!isOptionsLocked());
		Hashtable<String, DBOptionsInfo> optionsTable = dataBean.getOptionsList();

		if (optionsTable != null && optionsTable.size() > 0)
		{
			// findComponent with a relative ID searches from the clicked component's nearest
			// naming container, so the option checkboxes must be reachable from there.
			UIComponent optsComp = (UIComponent) (actionEvent.getSource());
			Set<String> optsId = optionsTable.keySet();
			for (String id : optsId)
			{
				// Each option ID doubles as the checkbox component ID; IDs with no matching
				// component are skipped.
				UIXSelectBoolean checkboxComp = (UIXSelectBoolean) optsComp.findComponent(id);
				if (checkboxComp != null)
				{
					Map<String, Object> attributes = checkboxComp.getAttributes();
					if (attributes != null && attributes.containsKey("disabled"))
					{
						// The written value is lock state OR the option's infeasibility, and the
						// lock flag is read again after being toggled above, so it reflects the
						// new state. An infeasible option is therefore written as disabled
						// whatever the lock state is.
						attributes.put("disabled", isOptionsLocked() || !optionsTable.get(id).isFeasible());
					}
				}
			}
		}

		// Re-renders only the clicked component, not the options panel as a whole.
		AdfUtil.addPartialTarget(actionEvent.getComponent());
	}

	/**
	 * Takes a PhaseEvent and does work only for RENDER_RESPONSE. It gathers the indices of
	 * listeners already flagged selected and falls back to row 0 when none are. It then rebuilds
	 * the table's selected row keys from those indices and sets each chosen flag to true. Example:
	 * flags false,true,true select rows 1 and 2; flags all false select row 0 and set its flag.
	 */
	public void defaultTableSelection(PhaseEvent pe)
	{

		if (!pe.getPhaseId().equals(PhaseId.RENDER_RESPONSE))
		{
			return;
		}

		s_log.fine("Entering method: defaultTableSelection");

		CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

		// If no listener has been selected.. Select first
		ArrayList<ListenerUIInfo> curList = dataBean.getListenerInfoList();

		// Skips everything for a RAC database or when there are no listeners, leaving the table
		// selection untouched.
		if (isShowListeners() && ((curList != null) && (curList.size() > 0)))
		{
			ListenerUIInfo lsnrInfo;
			List<Integer> selectedIndices = new ArrayList<Integer>(curList.size());

			for (int i = 0; i < curList.size(); i++)
			{
				lsnrInfo = curList.get(i);

				if (lsnrInfo.isSelected())
					selectedIndices.add(i);
			}

			// Zero serves both as the fallback row and as the row made current below.
			int index = 0;
			if (selectedIndices.size() < 1)
				selectedIndices.add(index);

			RichTable lsnrListTable = (RichTable) EMDBConfigUIUtil.getComponent(LISTENER_TABLE_ID);

			/**
			 * Make sure Row is available
			 */

			lsnrListTable.setRowIndex(index);
			RowKeySet rks = lsnrListTable.getSelectedRowKeys();
			// Clearing first makes the table selection match the flags exactly instead of adding
			// to the earlier keys.
			rks.removeAll();
			int sel;

			for (int i = 0; i < selectedIndices.size(); i++)
			{
				sel = selectedIndices.get(i);
				// Indices come from positions in curList, so list entries map to table rows by
				// position. The row key is read for whichever row was just made current.
				lsnrListTable.setRowIndex(sel);
				rks.add(lsnrListTable.getRowKey());

				ListenerUIInfo td = curList.get(sel);
				// Also marks the fallback row 0 as selected in the data bean, keeping the flags
				// and the table in step.
				td.setSelected(true);
			}

			// Writes the rebuilt key set back to the table.
			lsnrListTable.setSelectedRowKeys(rks);

		}

	}
}
