/*
 * Drives the Database Vault rules list page: table binding, two ways of filtering, and a two-step
 * delete. Both filters turn name criteria into a RuleService query and replace the rule list in
 * the view-scoped RuleListModel found at RULE_LIST_MODEL. Deletion needs a set order of calls. The
 * delete popup fetch stores the selected rules in the list model, builds the confirmation text and
 * gathers the rulesets that use each rule. The dialog listener then deletes only rules that no
 * ruleset references and reports the deleted names. The confirmation strings sit in bean fields
 * that the page reads through getters.
 */
package oracle.sysman.db.dv.ui.view.rules;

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
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.rules.RuleListModel;
import oracle.sysman.db.dv.model.rules.RuleModel;
import oracle.sysman.db.dv.model.rules.RuleService;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class RulesListViewBean extends ListViewBaseBean
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(RulesListViewBean.class);
  /**
   * Expression path that getModel resolves through EMObjectUtil to reach the shared view-scoped
   * list model.
   */
  public static String RULE_LIST_MODEL = "viewScope.db_dv_rule_list_model";
  /**
   * One descriptor per bean instance. It is handed to the query component and later read back in
   * process_query.
   */
  private FilterableQueryDescriptor filterQueryDesc = new  RulesFilterQueryDescriptor();
  private String deleteConfirmMsg = "";
  private String deleteConfirmMsgDetail = "";
  
  public RulesListViewBean()
  {
    super();
  }
  
  public void processSelection(SelectionEvent selectionEvent)
  {
    /* Nothing to do here */
  }




  /**
   * Sets the rule list table component
   * @param ruleListTable
   */
  public void setRuleListTable(RichTable ruleListTable) {
    setComponentListTable(ruleListTable);
  }

  /**
   * Gets the rule list table component
   * @return RichTable - The table component under this Rules tab
   */
  public RichTable getRuleListTable() {  
     return getComponentListTable();
  }
  
  public RuleListModel getModel() {
    return (RuleListModel) EMObjectUtil.getEMObject(RULE_LIST_MODEL);
  }
  
  public void edit_selected_rule(ActionEvent actionEvent)
  {
    // The selected rule's id is recorded before clearSelection runs; after that the base class has
    // no selection to read it from.
    setSelectedRuleId();
    clearSelection();
    RefreshBean.refreshPage();
  }
  public void setSelectedRuleId(long selectedRuleId) {
    this.setSelectedComponentId(selectedRuleId);
  }

  public long getSelectedRuleId() {
    return super.getSelectedComponentId();
  }
  
  public void view_selected_rule(ActionEvent actionEvent)
  {
    setSelectedRuleId();
    clearSelection();
    RefreshBean.refreshPage();
  }
  public void view_current_rule(ActionEvent event) {
      event.getComponent();
  } 
  
  public void search_rules(ActionEvent actionEvent)
  {
    // The search text comes from the component with this fixed client id. Its value is cast to
    // String, so the field must hold text.
    RichInputText text = (RichInputText)AdfUtil.findComponent("emT:rulenameTextField");
    String criteria = (String)text.getValue();
    // The criteria becomes a prefix pattern. A null value gives "%", which matches every rule, and
    // "" also gives "%". "EMP" becomes "EMP%", while "EMP%" is left as it is.
    if( criteria == null )
    {
        criteria = "%";
    }else if( criteria.endsWith("%")==false )
    {
        criteria = criteria + "%";
    }
    Map filterCriteria = new HashMap();
    filterCriteria.put("name",criteria);
    List<RuleModel> filteredRuleList ;
    try
      {
        
        // A SQLException is rethrown with its message as both summary and detail. The rule list is
        // then left unchanged.
        filteredRuleList = RuleService.getFilteredRules(getModel().getEMConnection(),filterCriteria);
        
      } catch (SQLException e)
      {
        s_log.debug("Exception in process_query -"+e);
        LocalizedMessage msg = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.INFO,msg,msg,e);
      }
      getModel().setRuleList(filteredRuleList);
      // The selection is cleared after the list is replaced, since it referred to rows of the
      // previous list.
      clearSelection();
  }

  public void process_query(QueryEvent queryEvent)
  {
    
    List<RuleModel> filteredRuleList;
     QueryDescriptor qDesc = (QueryDescriptor)queryEvent.getDescriptor();
    // The descriptor is cast to RulesFilterQueryDescriptor, so only this bean's descriptor can
    // drive the query. Unlike search_rules, no "%" is added and the selection is not cleared.
    RulesFilterQueryDescriptor ruleQueryDesc = (RulesFilterQueryDescriptor) qDesc; 
      Map filterCriteria = ruleQueryDesc.getFilterCriteria();
      s_log.debug("the filtercriteria is "+filterCriteria);
    try
      {
        
        filteredRuleList = RuleService.getFilteredRules(getModel().getEMConnection(),filterCriteria);
        
      } catch (SQLException e)
      {
        s_log.debug("Exception in process_query -"+e);
        LocalizedMessage msg = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.INFO,msg,msg,e);
      }
      getModel().setRuleList(filteredRuleList);
      
  }
  
  public QueryDescriptor getRulesFilterQueryDescriptor()
  {
      return filterQueryDesc;
  }
  private void setSelectedRuleId()
  {
    super.setSelectedComponentId();
  }
  
  /**
   * A minimal FilterableQueryDescriptor. Only getFilterCriteria and getUIHints return data; the
   * other overrides log the call and do nothing or return null.
   */
  public class RulesFilterQueryDescriptor extends FilterableQueryDescriptor
  {
    /**
     * Filter values keyed by attribute name. The constructor seeds "name" with an empty string,
     * and the map is returned directly, so callers see and change this same instance.
     */
    private Map _filterCriteria;
    
    public RulesFilterQueryDescriptor()
    {
        _filterCriteria= new HashMap();
        s_log.debug("called contructor");
        _filterCriteria.put("name","");       
    }
    
    public void addCriterion(String name)
    {
        s_log.debug("called addCriterion");
    }

    public void changeMode(QueryMode mode)
    {
        s_log.debug("called changeMode");
    }

    public ConjunctionCriterion getConjunctionCriterion()
    {
        s_log.debug("called getConjunctionCriterion");
        return null;
    }

    public Map<String, Object> getFilterCriteria()
    {
        s_log.debug("called getFilterCriteria"+_filterCriteria);
        return _filterCriteria;
    }

    public String getName()
    {
        s_log.debug("called getName");
        return null;
    }

    public Map<String, Object> getUIHints()
    {
        s_log.debug("called getUIHints");
        return Collections.emptyMap();
    }

    public void removeCriterion(Criterion object)
    {
        s_log.debug("called removeCriterion");
    }

    public AttributeCriterion getCurrentCriterion()
    {
        s_log.debug("called getCurrentCriterion");
        return null;
    }

    public void setCurrentCriterion(AttributeCriterion attrCriterion)
    {
        s_log.debug("called setCurrentCriterion");
    }

    public void setFilterCriteria(Map<String, Object> filterCriteria)
    {
        
        // Logs the current map. The map passed in is not stored, so getFilterCriteria keeps
        // returning the map built by the constructor.
        s_log.debug("called setFilterCriteria"+_filterCriteria);
    }
  }
  
  /**
   * Callback for the Delete Data Operation
   * @param popupFetchEvent
   */
  public void onDeletePopupFetchListener(PopupFetchEvent popupFetchEvent) {
    // The selection is read before clearSelection wipes it. On null the method returns without
    // updating the model or the confirmation texts.
    List<DVBaseModel> selectedObjects = getSelectedObjects();
    clearSelection();
    RefreshBean.refreshPage();
    if (selectedObjects == null) {
      return;
    }
    // The selection is kept in the list model because onDeleteDialogListener runs after the bean's
    // selection has been cleared.
    getModel().setSelectedObjects(selectedObjects);
    
       //build the confirmation messages
       Locale locale = NLSUtil.getClientLocale();
       String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
       int delCount = selectedObjects.size();
       String questionTextKey=null , msgId = null,postQuestionTextKey=null;
       java.util.ResourceBundle resourceBundle = java.util.ResourceBundle.getBundle(rb,locale);

       // Exactly one rule uses the singular keys. Any other count, including zero, uses the plural
       // keys.
       if( delCount == 1 )
       {
          questionTextKey = "RULE_SINGLE_DELETE_CONFIRMATION";
          postQuestionTextKey = "RULE_SINGLE_DELETE_CONFIRMATION_DETAILS";
       }
       else
       {
            questionTextKey = "RULE_MULTI_DELETE_CONFIRMATION";
            postQuestionTextKey =  "RULE_MULTI_DELETE_CONFIRMATION_DETAILS";
       }
        msgId = resourceBundle.getString(postQuestionTextKey);
       MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
       String delRules = getModel().getSelectedObjectsNames();
       Object[] args = { delRules };
       // The detail pattern is filled with the single argument built from the selected rules'
       // names by getSelectedObjectsNames.
       String msg = msgFmt.format(args);

       deleteConfirmMsg =    resourceBundle.getString(questionTextKey);
       deleteConfirmMsgDetail = msg;
       
       //get the rulesets referred by the selected rules
        List<RulesetModel> rulesetsReferred = new ArrayList<RulesetModel>();
        // One RuleService query runs per selected rule. Each returned ruleset is tagged with the
        // rule that uses it, so a ruleset that uses two selected rules is added once for each. The
        // first SQLException aborts the loop with an ERROR-level exception.
        for( int i = 0; i < selectedObjects.size(); i++ )
        {
            try{
                  RuleModel currentRule = (RuleModel)selectedObjects.get(i);
                  List<RulesetModel> rulesets = RuleService.getRulesetsUsingRule(getModel().getEMConnection(),currentRule.getId());
            
                  if( rulesets!=null && rulesets.size() > 0 )
                  {
                      for( int j = 0; j < rulesets.size(); j++ )
                      { 
                          RulesetModel ruleset = rulesets.get(j);
                          ruleset.setCurrentRule(currentRule);
                          rulesetsReferred.add(rulesets.get(j));
                      }
                  }
            }catch(SQLException e){
                s_log.debug("Exception while retrieving the rule sets referred by a rule",e);
                LocalizedMessage msge = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.ERROR,msge,msge,e);
            }
        }
        getModel().setRulesetsReferred(rulesetsReferred);
        // The count stored here is the number of (ruleset, rule) pairs collected, not the number
        // of distinct rulesets.
        getModel().setNoOfRulesetsReferred(rulesetsReferred.size());
  }

  public void onDeleteDialogListener(DialogEvent dialogEvent) {
    // Only a yes answer deletes anything. It works on the rules stored in the model by the delete
    // popup fetch.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
      getModel().getEMConnection();
      List<DVBaseModel> selectedObjects = getModel().getSelectedObjects();
      if (selectedObjects == null) {
        return;
      }
      Iterator itr = selectedObjects.iterator();
      Locale locale = NLSUtil.getClientLocale();
      String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
      int delCount = selectedObjects.size();
      String msgId = null,key=null;
      java.util.ResourceBundle resourceBundle = java.util.ResourceBundle.getBundle(rb,locale);
      if( delCount == 1 )
      {
          key = "RULE_SINGLE_DELETED_CONFIRMATION";
      }
      else
      {
          key = "RULE_MULTI_DELETED_CONFIRMATION";
      }

      msgId = resourceBundle.getString(key);
      MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
      String delRules = "";
      int count = 0;
      try {
        while (itr.hasNext()) {
            RuleModel rule = (RuleModel)itr.next();
            // Rules whose ruleset count is nonzero are skipped. For example, with three selected
            // rules of which only "R2" has a count of 0, one delete runs, count is 1 and delRules
            // is "R2". Names are joined with ", ".
            if( rule.getRulesetCount() == 0 )
            {
                s_log.debug("Deleting Rule"+rule.getName());
                rule.delete();
                if( count == 0 )
                {
                    delRules += rule.getName();
                }
                else 
                {
                    delRules = delRules + ", " + rule.getName();
                }
                count++;
            }
        }
      } catch (Exception e) {
        s_log.debug("Exception in deleting rules -"+e);
        LocalizedMessage msg = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.INFO,msg,msg,e);
      }
      clearSelection();
      // The message pattern was chosen from the number selected. When only 1 rule is deleted, the
      // singular wording is used instead.
      if( count > 0 )
      {
          if( count == 1 )
          {
              msgFmt = new MessageFormat(resourceBundle.getString("RULE_SINGLE_DELETED_CONFIRMATION"), NLSUtil.getClientLocale());
          }
          Object[] args = { delRules };
          String msg = msgFmt.format(args);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Rule Deleted", msg, true);
      }else
      {
          // Shown when every selected rule was skipped because rulesets still use it.
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Rule Deleted", resourceBundle.getString("NO_RULES_DELETED"), true);
      }
      RefreshBean.refreshPage();
    }
  }

    public void setDeleteConfirmMsg(String deleteConfirmMsg) {
        this.deleteConfirmMsg = deleteConfirmMsg;
    }

    public String getDeleteConfirmMsg() {
        return deleteConfirmMsg;
    }

    public void setDeleteConfirmMsgDetail(String deleteConfirmMsgDetail) {
        this.deleteConfirmMsgDetail = deleteConfirmMsgDetail;
    }

    public String getDeleteConfirmMsgDetail() {
        return deleteConfirmMsgDetail;
    }
    
/**
   * Fetch the rulesets referred while deleting rules.
   * @param popupFetchEvent
   */
  public void onShowRulesetsPopupFetch(PopupFetchEvent popupFetchEvent) {
    
        List<RulesetModel> rulesetsReferred = new ArrayList<RulesetModel>();

        // Repeats the ruleset lookup from the delete fetch on the current selection. Unlike that
        // fetch, it neither clears the selection nor updates the referred count.
        List<DVBaseModel> selectedObjects = getSelectedObjects();

        for( int i = 0; i < selectedObjects.size(); i++ )
        {
            try{
                  RuleModel currentRule = (RuleModel)selectedObjects.get(i);
                  List<RulesetModel> rulesets = RuleService.getRulesetsUsingRule(getModel().getEMConnection(),currentRule.getId());
                  if( rulesets!=null && rulesets.size() > 0 )
                  {
                      for( int j = 0; j < rulesets.size(); j++ )
                      {
                          RulesetModel ruleset = rulesets.get(j);
                          ruleset.setCurrentRule(currentRule);
                          rulesetsReferred.add(rulesets.get(j));
                      }
                  }
            }catch(SQLException e){
                s_log.debug("Exception while retrieving the rule sets referred by a rule",e);
                LocalizedMessage msge = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.ERROR,msge,msge,e);
            }
        }
        getModel().setRulesetsReferred(rulesetsReferred);
  }
  
}
