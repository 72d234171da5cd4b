/*
 * Backs the disk group selection dialog: reads the selected row of the table with id tableDG into
 * the page model's return value, and either hands it back to the calling page through Trinidad's
 * returnFromDialog or returns null on cancel. getHeader picks the sparse or normal title from the
 * message bundle.
 */
package oracle.sysman.db.config.ui.regions;

import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;

public class DGSelectorPageView 
{
    ResourceBundle rb = null; 
    /**
     * Default model, which setDgPageModel can replace.
     */
    DGSelectorPageModel m_dgPageModel   = new DGSelectorPageModel();
    
	public DGSelectorPageView(){
	  rb = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());
	 }
	  public void doSubmit(ActionEvent ae)
		{
				UIComponent uic = ae.getComponent().getParent();
		        // Searches for tableDG starting from the parent of the event's component, whereas
		        // onSelect searches from the view root.
		        UIXTable table = (UIXTable) uic.findComponent("tableDG");
				// Stores null when no row is selected.
				m_dgPageModel.setReturnValue((DiskGroupAttributes)table.getSelectedRowData());
		}
		
		public String onSelect()
		{

			UIXTable table = (UIXTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("tableDG");
			m_dgPageModel.setReturnValue((DiskGroupAttributes)table.getSelectedRowData());  
			// The selected group becomes the dialog's return value; doCancel returns null instead.
			RequestContext.getCurrentInstance().returnFromDialog(m_dgPageModel.getReturnValue(),null);
			return "returnToCaller";
		}
		
		
		
		public String doCancel()
		{
			RequestContext.getCurrentInstance().returnFromDialog(null,null);
			return "returnToCaller";
		}

		public void setDgPageModel(DGSelectorPageModel dgPageModel) {
			this.m_dgPageModel = dgPageModel;
		}

		public DGSelectorPageModel getDgPageModel() {
			return m_dgPageModel;
		}
		
		
		  public String getHeader(){
			    
			     // The model is looked up by the name "dgSelectorPageModel", and the local
			     // variable shadows the field.
			     DGSelectorPageModel m_dgPageModel = (DGSelectorPageModel)DbProvCommonUIUtil.getEMObject("dgSelectorPageModel",true);
			    // Comparing from the literal means a null type yields DG_TITLE.
			    if ( "sparse".equals( m_dgPageModel.getDiskgroupType())){
			    	
			    	return rb.getString("SPARSE_DG_TITLE");
			    }
			    return rb.getString("DG_TITLE");
			  }
}
