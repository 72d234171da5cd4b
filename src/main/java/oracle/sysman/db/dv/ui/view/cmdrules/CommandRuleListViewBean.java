/*
 * Backs the command-rule list page by reading the CommandRuleListModel kept in view scope and
 * replacing its rule list through CommandRuleService whenever the search fields or a query event
 * supply filter criteria. Table selection is tracked with the inherited list-view helpers.
 * Deleting takes two steps: delete_selected_cmdrules stores the selected rows on the model and
 * opens a confirmation dialog for the listener name db_dv_cmdrulelist_view_bean, and
 * handleConfirmation later reads those rows back from the model and deletes them one at a time.
 * The constructor shows an information dialog when the model's filter is "enabled" or "disabled".
 */
package oracle.sysman.db.dv.ui.view.cmdrules;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.cmdrules.CommandRuleListModel;
import oracle.sysman.db.dv.model.cmdrules.CommandRuleModel;
import oracle.sysman.db.dv.model.cmdrules.CommandRuleService;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class CommandRuleListViewBean extends ListViewBaseBean implements 
		ConfirmationDlgListener {
private static final Log4jLogger s_log =  Log4jLogger.getInstance(CommandRuleListViewBean.class);
  /**
   * View-scope key that getModel resolves on every call, so each call returns whatever model is
   * stored under this key at that moment.
   */
  public static String CMDRULE_LIST_MODEL = "viewScope.db_dv_cmd_rule_list_model";
  /**
   * Returned to the query component; processQuery hands this descriptor's criteria map straight to
   * the service.
   */
  private FilterableQueryDescriptor filterQueryDesc =
    new CommandRulesFilterQueryDescriptor();

  /**
   * Set only by view_selected_cmdrule_policy, from the first selected row; it stays 0 until then.
   */
  private long selectedCommandRulePolicyId;
  /**
   * Empty summary text for the EMSystemException thrown when a delete fails.
   */
  private LocalizedMessage empty = new LocalizedMessage("");

  public CommandRuleListViewBean() {
	  CommandRuleListModel model = getModel();
	  Locale locale = NLSUtil.getClientLocale();
	  String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
	  ResourceBundle resourceBundle = ResourceBundle.getBundle(rb , locale);
	  // Checking for null before equals means a model with no filter shows no dialog, and any
	  // value other than these two also shows none.
	  if(model.getFilter() != null && model.getFilter().equals("enabled"))
	  {
		  AdfUtil.showMessageDialog(
				  AdfUtil.MESSAGE_TYPE.INFORMATION, 
				  "Command Rule Enabled List", 
				  resourceBundle.getString("CMDRULE_ENABLED_LIST_INFO"), true, "d1");
	  }
	  else if(model.getFilter() != null && model.getFilter().equals("disabled"))
	  {
		  AdfUtil.showMessageDialog(
				  AdfUtil.MESSAGE_TYPE.INFORMATION, 
				  "Command Rule Disabled List", 
				  resourceBundle.getString("CMDRULE_DISABLED_LIST_INFO"), true, "d1");
	  }
  }

  public void setCommandRuleListTable(RichTable ruleListTable) {
    setComponentListTable(ruleListTable);
  }

  public RichTable getCommandRuleListTable() {
    return getComponentListTable();
  }

  public void processCmdruleSelection(SelectionEvent selectionEvent) {
  }

  public void setSelectedCommandRuleId(long selectedCmdRuleId) {
    setSelectedComponentId(selectedCmdRuleId);
  }

  public long getSelectedCommandRuleId() {
    return getSelectedComponentId();
  }

  public void searchCommandRules(ActionEvent actionEvent) {
    // Components are found by client id and cast to input text; getValue may be null when a field
    // was never filled in.
    RichInputText commandText =
      (RichInputText)AdfUtil.findComponent("emT:commandTextField");
    RichInputText rulesetText =
      (RichInputText)AdfUtil.findComponent("emT:rulesetTextField");
    String commandCriteria = (String)commandText.getValue();
    String rulesetCriteria = (String)rulesetText.getValue();
    // Makes each field a prefix pattern: "CREATE" becomes "CREATE%", null or "" becomes "%" to
    // match everything, and "CRE%" is kept unchanged.
    if (commandCriteria == null)
      commandCriteria = "%";
    else if (!commandCriteria.endsWith("%"))
      commandCriteria += "%";
    if (rulesetCriteria == null)
      rulesetCriteria = "%";
    else if (!rulesetCriteria.endsWith("%"))
      rulesetCriteria += "%";
    Map filterCriteria = new HashMap();
    filterCriteria.put("command", commandCriteria);
    filterCriteria.put("ruleSetName", rulesetCriteria);
    // Clearing the filter stops the list from counting as the "enabled" or "disabled" subset after
    // a free search.
    getModel().setFilter("");
    getModel().setCmdruleList(CommandRuleService.getFilteredCommandRules(getModel().getEMConnection(), filterCriteria));
    // Drops the table selection, because the selected row keys belonged to the list that was just
    // replaced.
    clearSelection();
  }

  public void processQuery(QueryEvent queryEvent) {
    // The cast holds only while the query component is bound to filterQueryDesc. Unlike
    // searchCommandRules, no "%" is appended here and the selection is not cleared.
    CommandRulesFilterQueryDescriptor qDesc =
      (CommandRulesFilterQueryDescriptor)queryEvent.getDescriptor();
    s_log.debug("the filtercriteria is " + qDesc.getFilterCriteria());
    List<CommandRuleModel> filteredCmdRuleList =
      CommandRuleService.getFilteredCommandRules(getModel().getEMConnection(),
                                                        qDesc.getFilterCriteria());
    getModel().setCmdruleList(filteredCmdRuleList);
  }

  public QueryDescriptor getCommandRuleFilterQueryDescriptor() {
    return filterQueryDesc;
  }

  public void setSelectedCmdruleId(long selectedCmdruleId) {
    setSelectedComponentId(selectedCmdruleId);
  }

  public long getSelectedCmdruleId() {
    return getSelectedComponentId();

  }

  /**
   * The private no-argument form delegates to the inherited no-argument setter, while the public
   * setters take an explicit id.
   */
  private void setSelectedCommandRuleId() {
    setSelectedComponentId();
  }

  private void setSelectedCommandRulePolicyId() {
	  List<CommandRuleModel> selCmdRuleObjs = getSelectedCmdRuleObjects();
	  // Requires at least one selected row, since get(0) on an empty list throws
	  // IndexOutOfBoundsException. With several rows selected, only the first one counts.
	  selectedCommandRulePolicyId = 
		  selCmdRuleObjs.get(0).getAssociatedPolicyId();
  }
  
  public long getSelectedCommandRulePolicyId()
  {
	  return selectedCommandRulePolicyId;
  }

  /**
   * The id must be recorded before clearSelection, because clearing first would leave no selected
   * rows to read; the edit handler below follows the same order.
   */
  public void view_selected_cmdrule(ActionEvent actionEvent) {

    setSelectedCommandRuleId();
    clearSelection();
    RefreshBean.refreshPage();
  }
  
  public void view_selected_cmdrule_policy(ActionEvent actionEvent) {

	    setSelectedCommandRulePolicyId();
	    clearSelection();
	    RefreshBean.refreshPage();
	  }

  public void edit_selected_cmdrule(ActionEvent actionEvent) {

    setSelectedCommandRuleId();
    clearSelection();
    RefreshBean.refreshPage();
  }

  @Override
  public CommandRuleListModel getModel() {
    return (CommandRuleListModel)EMObjectUtil.getEMObject(CMDRULE_LIST_MODEL);
  }
  
  /**
   * Action handler for deleting the selected command-rules
   *
   * @param ae ActionEvent information
   * @throws Exception
   */
  public void delete_selected_cmdrules(ActionEvent ae) throws Exception {
	  // The selection is captured before it is cleared, and the page is refreshed even when the
	  // method returns because nothing was selected.
	  List<DVBaseModel> selectedObjects = getSelectedObjects();
      clearSelection();
      RefreshBean.refreshPage();
      if (selectedObjects == null)
          return;
     
	  // The model carries the chosen rows across the dialog round trip, since handleConfirmation
	  // reads them back from it rather than from the table.
	  getModel().setSelectedObjects(selectedObjects);
      Locale locale = NLSUtil.getClientLocale();
      String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";

      String questionTextKey = null;
      String postQuestionTextKey = null;

      int delCount = selectedObjects.size();
      ResourceBundle resourceBundle = ResourceBundle.getBundle(rb , locale);
      // One row picks the SINGLE keys; any other count, including an empty list, picks the MULTI
      // wording.
      if (delCount == 1) {
              questionTextKey = "COMMANDRULE_SINGLE_DELETE_CONFIRMATION";
              postQuestionTextKey = "COMMANDRULE_SINGLE_DELETE_CONFIRMATION_DETAILS";
      } else {
              questionTextKey = "COMMANDRULE_MULTI_DELETE_CONFIRMATION";
              postQuestionTextKey = "COMMANDRULE_MULTI_DELETE_CONFIRMATION_DETAILS";
      }
      String msgId = resourceBundle.getString(postQuestionTextKey);
      MessageFormat msgFmt = new MessageFormat(msgId);
      String delCmdRules = getModel().getSelectedObjectsNames();
      s_log.debug("command rules selected for delete are "+delCmdRules);
      Object [] args = {delCmdRules};
      // Fills argument 0 of the details pattern with the names of the selected rules, as returned
      // by getSelectedObjectsNames.
      String msg = msgFmt.format(args);

      ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, rb, questionTextKey, postQuestionTextKey, locale);
      // Replaces the text the resource key would give with the message formatted above, so the
      // dialog lists the actual rule names.
      data.setPostQuestionText(msg);
      ConfirmationDlgUtil.showConfirmationDlg(data, "db_dv_cmdrulelist_view_bean");
}

  @Override
  public void handleConfirmation(ActionEvent event) {
          // Only the yes button proceeds; any other button does nothing, and the model keeps its
          // stored selection.
          if( event.getComponent().getId().equals("sdk_cnf_yes_id")) {   
              // The returned connection is not used.
              getModel().getEMConnection();
              java.util.List<DVBaseModel> selectedObjects = getModel().getSelectedObjects();
              if (selectedObjects == null)
                      return;
              Iterator itr = selectedObjects.iterator();
              Locale locale = NLSUtil.getClientLocale();
              String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
          
              String key=null;
              int delCount = selectedObjects.size();
              ResourceBundle resourceBundle = ResourceBundle.getBundle(rb , locale);
              if (delCount == 1) {
                key = "COMMANDRULE_SINGLE_DELETED_CONFIRMATION";
              } else {
                      key = "COMMANDRULE_MULTI_DELETED_CONFIRMATION";
              }
              String msgId = resourceBundle.getString(key);
              MessageFormat msgFmt = new MessageFormat(msgId);
              String delCmdRules = getModel().getSelectedObjectsNames();
              s_log.debug("command rules selected for delete are "+delCmdRules);
              Object [] args = {delCmdRules};
              // The success text is built before any delete runs, so it names every rule that was
              // picked.
              String msg1 = msgFmt.format(args);
              try {
                // Rules are deleted in list order. The first exception leaves the loop, so later
                // rules are not attempted and the success dialog is not shown.
                while (itr.hasNext()) {
                CommandRuleModel cmdRule = (CommandRuleModel )itr.next();
                s_log.debug("Deleting Command Rule"+cmdRule.getName());
                cmdRule.delete();

                }
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Command Rule Deleted", msg1, true);
              } catch (SQLException e) {
                s_log.debug("SQLException in deleting Command rules -" +e);
                String error = e.getMessage();
                String err ="";
                // The error code ORA-47426 is replaced with a localized message; any other SQL
                // error shows its raw text. Both are rethrown as ERROR, while non-SQL failures
                // below are rethrown as INFO.
                if(error.contains("ORA-47426"))
                			err = resourceBundle.getString("CMDRULE_REALM_ASSOCIATED_WITH_PARENT");
                else
                			err = error;
                LocalizedMessage msg = new 
                  LocalizedMessage(err);
                throw new 
                  EMSystemException(MessageType.ERROR, empty, msg, e);
              } catch (Exception e) {
                s_log.debug("Exception in deleting Command rules -" +e);
                LocalizedMessage msg = new 
                  LocalizedMessage(e.getMessage());
                throw new 
                  EMSystemException(MessageType.INFO, empty, msg, e);
              }
              //Refresh the page to remove the deleted Command rules
              RefreshBean.refreshPage();
      }

  }
  
  /**
   * Makes each selected row key current on the table so that getRowData returns that row's model,
   * skipping null keys. The result is an empty list when there is no table or no selection.
   */
  public List<CommandRuleModel> getSelectedCmdRuleObjects() {
      List<CommandRuleModel> selCmdRuleObjs = new ArrayList<CommandRuleModel>();
      RichTable componentListTable = getComponentListTable();
      if (componentListTable != null) {
              RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
              if (rowKeySet != null) {
                      Iterator it = rowKeySet.iterator();
                      while (it.hasNext()) {
                              Object rowKey = it.next();
                              if (rowKey != null) {
                                      componentListTable.setRowKey(rowKey);
                                      CommandRuleModel selObj = (CommandRuleModel)
                                              componentListTable.getRowData();

                                      selCmdRuleObjs.add(selObj);
                              }
                      }
              }
      }
      return selCmdRuleObjs;
  }
  
  /**
   * Supplies only a filter map to the query component; every other member does nothing or returns
   * null or an empty map.
   */
  public class CommandRulesFilterQueryDescriptor extends FilterableQueryDescriptor {
    private Map _filterCriteria = new HashMap();

    public CommandRulesFilterQueryDescriptor() {
      super();
      // Both keys exist from the start with empty values, so the map always holds the two criteria
      // the service is given.
      _filterCriteria.put("command", "");
      _filterCriteria.put("ruleSetName", "");
    }

    @Override
    public Map<String, Object> getFilterCriteria() {
      return _filterCriteria;
    }

    @Override
    public void setFilterCriteria(Map<String, Object> filterCriteria) {
    }

    @Override
    public void addCriterion(String name) {
    }

    @Override
    public void changeMode(QueryMode mode) {
    }

    @Override
    public ConjunctionCriterion getConjunctionCriterion() {
      return null;
    }

    @Override
    public String getName() {
      return null;
    }

    @Override
    public Map<String, Object> getUIHints() {
      return Collections.emptyMap();
    }

    @Override
    public void removeCriterion(Criterion object) {
    }

    @Override
    public AttributeCriterion getCurrentCriterion() {
      return null;
    }

    @Override
    public void setCurrentCriterion(AttributeCriterion attrCriterion) {
    }
  }
}
