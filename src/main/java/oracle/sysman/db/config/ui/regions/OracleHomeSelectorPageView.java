package oracle.sysman.db.config.ui.regions;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.db.config.model.common.OracleHomeFetcher;
import oracle.sysman.db.config.model.common.OracleHomeInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 *  View class for the Oracle Home selector dialog. 
 */
public class OracleHomeSelectorPageView {
	OracleHomeSelectorPageModel m_oracleHomePageModel = null;
	String noVersionTxt  =  null;

	String oracleHomeSelectorInstr = null;
	ResourceBundle m_configBundle = null;
	
	public OracleHomeSelectorPageView(){
		
		if(m_configBundle == null){
			m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg",
					                                   NLSUtil.getClientLocale());
		}
		if(m_oracleHomePageModel == null){
	        // Resolved only once, at construction time; a model set later in page flow scope is
	        // not picked up unless setOracleHomePageModel is called.
	        m_oracleHomePageModel = (OracleHomeSelectorPageModel)AdfUtil.resolveVariable("pageFlowScope.oracleHomeSelectorPageModel");
		}
	}
		
	/**
	 * Button action handler of the dialog. It finds the "tableOH" table next to the pushed button
	 * and stores its selected row as the return value of the model.
	 * 
	 * @param ae
	 */

	public void doSubmit(ActionEvent ae) {
		// The table is searched for from the button's parent, so "tableOH" must be reachable from
		// that naming container.
		UIComponent  uic = ae.getComponent().getParent();
		UIXTable    table = (UIXTable)uic.findComponent("tableOH");
		m_oracleHomePageModel.setReturnValue((OracleHomeInfo)table.getSelectedRowData());
	}

	public String onSelect() {
		UIXTable table = (UIXTable)FacesContext.getCurrentInstance().getViewRoot().findComponent("tableOH");
		// When no row is selected, the first queried home is returned. An empty or null result
		// list returns null.
		if (table.getSelectedRowKeys() != null && table.getSelectedRowKeys().getSize() > 0 ) {
			m_oracleHomePageModel.setReturnValue((OracleHomeInfo)table.getSelectedRowData());
		} else if (m_oracleHomePageModel.getQueriedOracleHomes() != null && !m_oracleHomePageModel.getQueriedOracleHomes().isEmpty()) {
			m_oracleHomePageModel.setReturnValue((OracleHomeInfo)m_oracleHomePageModel.getQueriedOracleHomes().get(0));
		} else {
			m_oracleHomePageModel.setReturnValue(null);
		}
		// The dialog's return value goes back to the caller before the navigation outcome is
		// returned.
		RequestContext.getCurrentInstance().returnFromDialog(m_oracleHomePageModel.getReturnValue(), null);
		return "returnToCaller";
	}
	
	public void selectOracleHome(SelectionEvent se)
	{
		if( se == null)
		{
			return;
		}
		// Only the first selected row is used, and an empty selection leaves the previous return
		// value in place.
		List ohList = TableUtilBean.getSelectedRowData(se);
		if(ohList !=null && ohList.size() > 0)
		{
			m_oracleHomePageModel.setReturnValue((OracleHomeInfo)ohList.get(0));
		}
	}

	
	public String doCancel(){
		RequestContext.getCurrentInstance().returnFromDialog(null, null);
		return "returnToCaller"; //Navigation outcome to return to the caller of this dialog
	}

	public void setOracleHomePageModel(OracleHomeSelectorPageModel oracleHomePageModel){
		m_oracleHomePageModel = oracleHomePageModel;
	}
	
	public OracleHomeSelectorPageModel getOracleHomePageModel(){
		return m_oracleHomePageModel;
	}
	
	
	public String getNoVersionTxt(){
		return noVersionTxt;
	}

	/**
	 * This is a getter method for the instruction in the Oracle Home Selector Dialog.  It will figure which condition
	 * is used (GT, EQ or GTEQ) and get the corresponding instruction and no-version text, filled in with the version
	 * and host list specified in the model
	 * 
	 * @return
	 */

	public String getOracleHomeSelectorInstr(){
		// Reads the model from page flow scope on every call instead of using the field. The
		// operand must not be null; initializeData() is what makes sure of that.
		OracleHomeSelectorPageModel ohsp =(OracleHomeSelectorPageModel)AdfUtil.resolveVariable("pageFlowScope.oracleHomeSelectorPageModel"); 
		Object[] args = {ohsp.getVersion()};
		Object[] argsNoVersion = {ohsp.getVersion(), ohsp.getHostList()};
		String operand = ohsp.getOperand();		
		
		// For any operand other than GT, EQ or GTEQ, neither text is changed, so the previous
		// values are returned.
		if(operand.equals(OracleHomeFetcher.GT)){
	         oracleHomeSelectorInstr = 
	        		 MessageFormat.format(m_configBundle.getString("ORACLE_HOME_SELECTOR_HIGHER_INSTR"),args);
	         noVersionTxt = 
	        		  MessageFormat.format(m_configBundle.getString("NO_HIGHER_VERSIONS_AVAILABLE"),argsNoVersion);
		}else	if(operand.equals(OracleHomeFetcher.EQ)){
	         oracleHomeSelectorInstr = 
	        		 MessageFormat.format(m_configBundle.getString("ORACLE_HOME_SELECTOR_EQUAL_INSTR"),args);
	         noVersionTxt = 
	        		 MessageFormat.format(m_configBundle.getString("NO_EQUAL_VERSIONS_AVAILABLE"),argsNoVersion);
		}else if(operand.equals(OracleHomeFetcher.GTEQ)){
	         oracleHomeSelectorInstr = 
	        		 MessageFormat.format(m_configBundle.getString("ORACLE_HOME_SELECTOR_HIGHER_EQUAL_INSTR"),args);
	         noVersionTxt = 
	        		 MessageFormat.format(m_configBundle.getString("NO_HIGHER_EQUAL_VERSIONS_AVAILABLE"),argsNoVersion);
		}
		
		return oracleHomeSelectorInstr;	
	}
}
