/*
 * Backs a ruleset list page by binding its table, filtering the rulesets it shows and running a
 * two-step delete. Each handler reaches shared state through a RulesetListModel looked up from
 * view scope, not through fields of the bean. The search and query handlers fetch filtered
 * rulesets from RulesetService and store them in that model. Deletion depends on call order:
 * onDeletePopupFetch copies the selection into the model and builds the confirmation text and
 * usage list. onDeleteDialogListener later reads that selection back, deletes each ruleset and
 * reports the result.
 */
package oracle.sysman.db.dv.ui.view.rulesets;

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
import oracle.sysman.db.dv.model.rulesets.RulesetListModel;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.dv.model.rulesets.RulesetService;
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

/**
 * List bean for rulesets that leaves table, selection and id bookkeeping to ListViewBaseBean and
 * keeps the ruleset-specific handlers.
 */
public class RulesetListViewBean extends ListViewBaseBean
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(RulesetListViewBean.class);
 
  /**
   * One descriptor per bean; process_query reads its criteria map, and the getter hands the same
   * instance to the query component.
   */
  private FilterableQueryDescriptor filterQueryDesc = new RulesetFilterQueryDescriptor();
  /**
   * View-scope expression under which getModel looks up the shared list model on every call.
   */
  public static String RULESET_LIST_MODEL = "viewScope.db_dv_ruleset_list_model";

  /**
   * Confirmation question and detail text; they stay empty until onDeletePopupFetch fills them,
   * and the popup reads them through the getters below.
   */
  private String deleteConfirmMsg = "";
  private String deleteConfirmMsgDetail = "";


  public RulesetListViewBean()
  {
 
  }


    /**
     * set a reference to the ruleset list table
     *  
     * @param ruleListTable table reference
     */
  public void setRulesetListTable(RichTable ruleListTable)
  {
	  // Storage is left to the base class so that its selection handling works on this table.
	  setComponentListTable(ruleListTable);
  }


    /**
   * Get reference to the ruleset list table
   *
   * @return    ruleList table reference
   */
  public RichTable getRulesetListTable()
  {
    return (RichTable)getComponentListTable();
  }

  /**
   * Set ruleset Id
   */
  public void setSelectedRulesetId(long selectedRuleId)
  {
	  setSelectedComponentId(selectedRuleId);
  }

  /**
   * Set selected ruleset ID of the ruleset selected
   */
  private void setSelectedRulesetId()
  {
	  // Uses the base class's no-argument variant; getSelectedRulesetId reads the result back.
	  setSelectedComponentId();
  }

  /**
   * get the selected rule Id
   *       
   * @return  selected rul ID
   */
  public long getSelectedRulesetId()
  {
    return getSelectedComponentId();
  }


  /**
   * Records the selected id first, then clears the selection and refreshes the page.
   * view_selected_ruleset runs the same three steps.
   */
  public void edit_selected_ruleset (ActionEvent actionEvent)
  {
	  
    setSelectedRulesetId ();
    clearSelection();
    RefreshBean.refreshPage();
  }

  /**
   * Same steps as edit_selected_ruleset, so both actions leave the chosen id stored the same way.
   */
  public void view_selected_ruleset (ActionEvent actionEvent)
  {
	  
    setSelectedRulesetId ();
    clearSelection();
    RefreshBean.refreshPage();
  }


  /**
   * Turns the typed name into a prefix pattern: null becomes "%", "HR" becomes "HR%", and "HR%" is
   * left unchanged. The model's list is then replaced with the matches.
   */
  public void search_rulesets(ActionEvent actionEvent)
  {
     // The cast assumes the component is a text field holding a String value.
     RichInputText valueComponent = (RichInputText)AdfUtil.findComponent("emT:rulesetnameTextField");
     String rulenameToSearch = (String)valueComponent.getValue();
     if (rulenameToSearch == null)
       rulenameToSearch = "%";
     else if (!rulenameToSearch.endsWith("%"))
       rulenameToSearch += "%";

     // Uses the same "name" key that RulesetFilterQueryDescriptor seeds, so both search paths send
     // the service the same shape of criteria.
     Map filterCriteria = new HashMap();
     filterCriteria.put("name", rulenameToSearch);
     List<RulesetModel> filteredRuleList = RulesetService.getFilteredRulesets(getModel().getEMConnection(), filterCriteria);
     getModel().setRulesetList(filteredRuleList);
     // The selection is cleared after the list is replaced, so rows chosen before the search are
     // no longer selected.
     clearSelection();
  }


  /**
   * Passes the descriptor's criteria to the service as they stand; unlike search_rulesets, no
   * wildcard is appended. The cast requires the event to carry a RulesetFilterQueryDescriptor.
   */
  public void process_query(QueryEvent queryEvent)
  {
        RulesetFilterQueryDescriptor qDesc =  (RulesetFilterQueryDescriptor) queryEvent.getDescriptor();
    	s_log.debug("the filtercriteria is "+qDesc.getFilterCriteria());
    	
    	
    	
    	List<RulesetModel> filteredRuleList = RulesetService.getFilteredRulesets(getModel().getEMConnection(), qDesc.getFilterCriteria());
    	getModel().setRulesetList(filteredRuleList);
    	
  }
 

 public QueryDescriptor getRulesetFilterQueryDescriptor() {

	  return filterQueryDesc;
	}

  
  /**
   * The model is looked up again on each call, so every handler shares the one instance stored in
   * view scope.
   */
  private RulesetListModel getModel ()
  {
    return (RulesetListModel)EMObjectUtil.getEMObject(RULESET_LIST_MODEL);
  }


  /**
   * callback when selected row changes in table
   *
   * @param selectionEvent  EventObject
   */

  public void processSelection(SelectionEvent selectionEvent)
  {

  }
  public void setDeleteConfirmMsg(String msg)
  {
	  this.deleteConfirmMsg = msg;
  }
  public String getDeleteConfirmMsg()
  {
	  return deleteConfirmMsg;
  }
  public void setDeleteConfirmMsgDetail(String msg)
  {
	  this.deleteConfirmMsgDetail = msg;
  }
  public String getDeleteConfirmMsgDetail()
  {
	  return deleteConfirmMsgDetail;
  }

  /**
   * Takes the selection before clearSelection runs and refreshes the page. A null selection
   * returns early and leaves the earlier confirmation texts in place. A size of 1 picks the
   * single-delete keys and any other size picks the multi-delete keys. The detail pattern is
   * formatted with the model's selected names as its only argument.
   */
  public void onDeletePopupFetch(PopupFetchEvent event)
  {
	  List<DVBaseModel> selectedObjects = getSelectedObjects();
	  
	  clearSelection();
	    RefreshBean.refreshPage();
	  
	 
	  /* Detemine if this is a single delete ot more than one and get the corresponding message */
	  if(selectedObjects == null)
		  return;
	 
	    // Keeps the selection in the model, because the bean's own selection is cleared above and
	    // onDeleteDialogListener reads the list from here.
	    getModel().setSelectedObjects (selectedObjects);
	    Locale locale = NLSUtil.getClientLocale();
	    String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
	    int delCount =  selectedObjects.size();
	    String questionTextKey = null;
	    String postQuestionTextKey = null;
	    ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
	    
	    if(delCount  == 1)
	    {
	    	questionTextKey = "RULESET_SINGLE_DELETE_CONFIRMATION";
	    	postQuestionTextKey = "RULESET_SINGLE_DELETE_CONFIRMATION_DETAILS";
	    }
	    else
	    {
	    	questionTextKey = "RULESET_MULTI_DELETE_CONFIRMATION";
	    	postQuestionTextKey = "RULESET_MULTI_DELETE_CONFIRMATION_DETAILS";
	    }
	    // The detail text comes from the bundle pattern for the key chosen above, with the names
	    // string filled into its first placeholder.
	    String msgId = resourceBundle.getString(postQuestionTextKey);
	    MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
	    String delRulesets = getModel().getSelectedObjectsNames();
	    Object[] args = {delRulesets};
	    String msg = msgFmt.format(args);;
	    
	    deleteConfirmMsg = resourceBundle.getString(questionTextKey);
	    deleteConfirmMsgDetail = msg;
	    
	    
	    // Collects the usages of every selected ruleset into one list. A ruleset with no usages,
	    // or a null result, adds nothing.
	    List<DVBaseModel> componentsReferred = new ArrayList<DVBaseModel>();
	    for(int i=0;i<selectedObjects.size();i++)
	    {
	    	try{
	    		RulesetModel currentRuleset = (RulesetModel)selectedObjects.get(i);
	           List<DVBaseModel> components = RulesetService.getRulesetUsages(getModel().getEMConnection(), currentRuleset.getId());
	           if(components != null && components.size() >0 )
	           {
	        	   for(int j=0;j< components.size();j++)
	        	   {
	        		   DVBaseModel component = components.get(j);
	        		   component.setOriginalObject(currentRuleset); //Storing the ruleset as the original object to get the information on which ruleset is referred by this component
	        		   componentsReferred.add(component);
	        	   }
	           }
	           
	    	}
	    	catch(SQLException sqle)
	    	{
	    	     s_log.error("Exception while retrieving the components referred by a ruleset", sqle);
	    	   	 LocalizedMessage msge = new LocalizedMessage(sqle.getMessage());
	    	   	 // Any failure while looking up usages ends the whole fetch, so the partial list
	    	   	 // is never stored in the model.
	    	   	 throw new EMSystemException(MessageType.ERROR, msge, msge, sqle);
	    	    	
	    	}
	    	catch(Exception e)
	    	{
	    		s_log.error("Exception while retrieving the components referred by a ruleset", e);
	    		LocalizedMessage msge = new LocalizedMessage(e.getMessage());
	    		throw new EMSystemException(MessageType.ERROR, msge, msge, e);
	    	}
	     
	    }
	    // The list and its size are stored together so the popup can show a count without reading
	    // the list.
	    getModel().setComponentsReferred(componentsReferred);
	    getModel().setNoOfComponentsReferred(componentsReferred.size());
		
	    
	   	
	
  }
  
  /**
   * Acts only on the yes outcome; any other outcome leaves the model's selection untouched.
   */
  public void onDeleteDialogListener(DialogEvent dialogEvent)
  {
	    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
	    {
	    	getModel().getEMConnection();
	    	List<DVBaseModel> selectedObjects = getModel().getSelectedObjects();
	    	if(selectedObjects == null)
	    		return;
	    	
	    	Iterator itr  =  selectedObjects.iterator();
	    	Locale locale = NLSUtil.getClientLocale();
	    	String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
	    	String key = null;
	    	
	    	ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
	    	int delCount = 0;
	    	
	    	String delRulesets ="";
	    	try{
		    	// Deletes in list order and joins the names with commas, so deleting A and then B
		    	// gives "A,B". If one delete throws, the loop stops and the earlier deletions
		    	// stand. The failure is wrapped as an INFO exception, and no success dialog is
		    	// shown.
		    	while(itr.hasNext())
		    	  {
		    		RulesetModel ruleset = (RulesetModel)itr.next();
		    	    ruleset.delete();
		    	    if(delCount == 0)
		    	    	delRulesets = ruleset.getName();
		    	    else
		    	    	delRulesets = delRulesets+","+ruleset.getName();
		    	    delCount++;
		    	   }
	    	}
	    	catch(Exception  e)
	    	{
	    		s_log.debug("Exception in deleting rulesset -"+e);
	    		LocalizedMessage msg = new LocalizedMessage(e.getMessage());
	    		throw new EMSystemException(MessageType.INFO, msg, msg, e);
	    	}
	    	
	    	// delCount stays 0 only when the stored selection list is empty.
	    	if(delCount == 0)
	    	{
	    		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,"Rulesets Deleted", resourceBundle.getString("NO_RULESETE_DELETED_CONFIRMATION"), true);
	    	}
	    	else
	    	{
	    		// A count of 1 picks the single-deleted key and a larger count picks the
	    		// multi-deleted key; the chosen pattern is formatted with the joined names.
	    		if(delCount == 1)
	    		{
	    			key = "RULESET_SINGLE_DELETED_CONFIRMATION";
	    		}
	    		else if(delCount > 1)
	    		{
	    			key = "RULESET_MULTI_DELETED_CONFIRMATION";
	    		}
	    		String msgId = resourceBundle.getString(key);
	    		MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
	    		Object[] args = {delRulesets};
	    		String msg = msgFmt.format(args);
	    		// Clears the selection and refreshes the page before the dialog opens, so the list
	    		// no longer shows the deleted rows as selected.
	    		clearSelection();
    	        RefreshBean.refreshPage();
    	        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,"Rulesets Deleted", msg, true);
	    	}
	    	
	    }
	  
  }


  
  

 
  
  /**
   * Gathers ruleset usages the same way onDeletePopupFetch does, but leaves the selection, the
   * page and the confirmation texts unchanged.
   */
  public void onComponentsView(PopupFetchEvent event)
  {
	  List<DVBaseModel> selectedObjects = getSelectedObjects();
	  	if(selectedObjects == null)
	  		return;
	    List<DVBaseModel> componentsReferred = new ArrayList<DVBaseModel>();
	    for(int i=0;i<selectedObjects.size();i++)
	    {
	    	try{
	    		RulesetModel currentRuleset = (RulesetModel)selectedObjects.get(i);
	           List<DVBaseModel> components = RulesetService.getRulesetUsages(getModel().getEMConnection(), currentRuleset.getId());
	           if(components != null && components.size() >0 )
	           {
	        	   for(int j=0;j< components.size();j++)
	        	   {
	        		   DVBaseModel component = components.get(j);
	        		   component.setOriginalObject(currentRuleset); //Storing the ruleset as the original object to get the information on which ruleset is referred by this component
	        		   componentsReferred.add(component);
	        	   }
	           }
	           
	    	}
	    	catch(SQLException sqle)
	    	{
	    	     s_log.error("Exception while retrieving the components referred by a ruleset", sqle);
	    	   	 LocalizedMessage msg = new LocalizedMessage(sqle.getMessage());
	    	   	 throw new EMSystemException(MessageType.ERROR, msg, msg, sqle);
	    	    	
	    	}
	    	catch(Exception e)
	    	{
	    		s_log.error("Exception while retrieving the components referred by a ruleset", e);
	    		LocalizedMessage msg = new LocalizedMessage(e.getMessage());
	    		throw new EMSystemException(MessageType.ERROR, msg, msg, e);
	    	}
	     
	    }
	    	    getModel().setComponentsReferred(componentsReferred);
	    	    getModel().setNoOfComponentsReferred(componentsReferred.size());
	
  }

  /**
   * Query descriptor whose only working state is the criteria map. Its criterion and mode methods
   * do nothing, and its getters return null or an empty map.
   */
  public class RulesetFilterQueryDescriptor extends FilterableQueryDescriptor
  {

    private Map _filterCriteria;

    public RulesetFilterQueryDescriptor()
    {
      // Seeds the "name" key so the map already holds it before any query runs.
      _filterCriteria = new HashMap();
      s_log.debug("called contructor");
      _filterCriteria.put("name", "");
    }

    public Map<String, Object> getFilterCriteria()
    {
      return _filterCriteria;
    }

    public void setFilterCriteria(Map<String, Object> filterCriteria)
    {
      // The log shows the map being replaced, since the assignment comes after it.
      s_log.debug("called setFilterCriteria"+ _filterCriteria);
      // Swaps in the caller's map reference, so later changes to that map show up in what
      // process_query reads.
      _filterCriteria = filterCriteria;
    }

    public void addCriterion(String name)
    {
    }

    public void changeMode(QueryDescriptor.QueryMode mode)
    {
    }

    public ConjunctionCriterion getConjunctionCriterion()
    {
      return null;
    }

    public String getName()
    {
      return null;
    }

    public Map<String, Object> getUIHints()
    {
      return Collections.emptyMap();
    }

    public void removeCriterion(Criterion object)
    {
    }
    public AttributeCriterion getCurrentCriterion(){
    	return null;
    }
    public void setCurrentCriterion(AttributeCriterion attrCriterion) {
    	
    }
  }

  }
