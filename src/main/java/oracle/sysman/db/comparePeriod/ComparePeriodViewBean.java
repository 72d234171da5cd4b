/*
 * Serves a compare-period page by binding UI components and passing the popup, search, dialog and
 * value-change events to the ComparePeriodBean model, which is fetched from view scope on every
 * call. Opening the popup loads the database list with no name filter. The search action reloads
 * the list with the typed name and repaints the table. On OK the first selected row is handed to
 * the model, and the dependent fields are repainted after any outcome.
 */
package oracle.sysman.db.comparePeriod;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.dbTarget.db.cawr.bean.DbInfo;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class ComparePeriodViewBean extends EMObject{

	/**
	 * Expression that getModel resolves on each call, so this bean never keeps its own reference
	 * to the model.
	 */
	private static final String COMPARE_PERIOD_BEAN = "viewScope.db_homepage_comparePeriod";

	private RichTable listCawDbTbl;
	private UIComponent bDbId;
	private UIComponent bDbInsts;
	private UIComponent bDbBaseLines;
	private UIComponent bBeginTime;
	private UIComponent bEndTime;
	private UIComponent bTimeZone;
	private String targetNameToSearch;	
	public ComparePeriodViewBean() { 
		super();
	}

	public ComparePeriodBean getModel(){
		return (ComparePeriodBean)EMObjectUtil.getEMObject(COMPARE_PERIOD_BEAN);
	}
	
	/**
	 * The partial targets below are added whatever the outcome, so a cancel also repaints these
	 * fields; bDbInsts is not among them.
	 */
	public void cawDblistDialogHandler(DialogEvent ev){
		String dialogId = ev.getComponent().getId();
		
		if (ev.getOutcome().equals(DialogEvent.Outcome.ok)){
			ComparePeriodBean cmpBean = getModel();
		
			if(cmpBean != null ){
				// This is null when no row is selected, and it is passed to the model unchanged.
				DbInfo selectedDb = getSelectedCawDbInTbl();
				cmpBean.onCawDbSelection(selectedDb);
			}
		}	
		
		AdfUtil.addPartialTarget(bDbId);
		AdfUtil.addPartialTarget(bDbBaseLines);
		AdfUtil.addPartialTarget(bBeginTime);
		AdfUtil.addPartialTarget(bEndTime);
		AdfUtil.addPartialTarget(bTimeZone);
		
	}
	
	/**
	 * The current text bound through setTargetNameToSearch is passed unchanged as the filter, then
	 * the table is repainted to show the new list.
	 */
	public void filterCawDbList(ActionEvent ae){
		ComparePeriodBean cmpBean = getModel();
		cmpBean.loadCawDbList(targetNameToSearch);
		AdfUtil.addPartialTarget(listCawDbTbl);		
	}
	
	public void onPopupOpenEvent(PopupFetchEvent ev){
		ComparePeriodBean cmpBean = getModel();
		//pass null to load the list without a name filter
		cmpBean.loadCawDbList(null);
	}
	
	/**
	 * Unlike the other handlers, this refreshes the whole page instead of chosen components.
	 */
	public void awrdsChanged(ValueChangeEvent valueChangeEvent) {
		ComparePeriodBean cmpBean = getModel();
		cmpBean.awrdsChanged();	
 		RefreshBean.refreshPage();
	}
	
	
	/**
	 * Returns null when no table is bound, the table has no selection set, or every key is null.
	 * Only the first non-null key is used, so any further selected rows are ignored.
	 */
	private DbInfo getSelectedCawDbInTbl(){
		DbInfo selectedDb = null;
		RichTable tbl   = getListCawDbTbl();
		if (tbl == null || tbl == null)
			return selectedDb;
		
		RowKeySet rowKeySet =  tbl.getSelectedRowKeys();
		if (rowKeySet == null)
			return selectedDb;
		
		Iterator  aKeys = rowKeySet.iterator();
		while( aKeys.hasNext() ){
			Object rowKey = aKeys.next();
			if(rowKey!=null){
				// setRowKey makes that row current, so getRowData returns its DbInfo.
				tbl.setRowKey(rowKey);
				selectedDb = (DbInfo)tbl.getRowData();
				break;				
			}
		}
		
		return selectedDb;
	}


	public void setListCawDbTbl(RichTable listCawDbTbl) {
		this.listCawDbTbl = listCawDbTbl;
	}


	public RichTable getListCawDbTbl() {
		return listCawDbTbl;
	}
		



	public void setBDbId(UIComponent dbId) {
		bDbId = dbId;
	}


	public UIComponent getBDbId() {
		return bDbId;
	}


	public void setBDbInsts(UIComponent bDbInsts) {
		this.bDbInsts = bDbInsts;
	}


	public UIComponent getBDbInsts() {
		return bDbInsts;
	}


	public void setBDbBaseLines(UIComponent bDbBaseLines) {
		this.bDbBaseLines = bDbBaseLines;	
	}


	public UIComponent getBDbBaseLines() {
		return bDbBaseLines;
	}



	public void setTargetNameToSearch(String dbNameToSearch) {
		this.targetNameToSearch = dbNameToSearch;
	}


	public String getTargetNameToSearch() {
		return targetNameToSearch;
	}


	public void setBBeginTime(UIComponent bBeginTime) {
		this.bBeginTime = bBeginTime;
	}


	public UIComponent getBBeginTime() {
		return bBeginTime;
	}


	public void setBEndTime(UIComponent bEndTime) {
		this.bEndTime = bEndTime;
	}


	public UIComponent getBEndTime() {
		return bEndTime;
	}


	public void setBTimeZone(UIComponent bTimeZone) {
		this.bTimeZone = bTimeZone;
	}


	public UIComponent getBTimeZone() {
		return bTimeZone;
	}

}
