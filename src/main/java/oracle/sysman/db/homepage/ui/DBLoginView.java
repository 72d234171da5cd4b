package oracle.sysman.db.homepage.ui;

import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;

import org.apache.myfaces.trinidad.component.UIXInput;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * This class contains methods to handle actions and return handlers from
 * UI components of the database login page, such as the PDB picker.
 */
public class DBLoginView
{

    private UIXInput m_selectedContainer = null;
    
    /**
     * Business actions.
     */

    public void preparePdbSelector(ActionEvent e)
    {
        // Get CDB data for the PDB picker
        DBLoginPageModelBean pageModel = (DBLoginPageModelBean)AdfUtil.resolveVariable("viewScope.db_homepage_loginDBBean");
        AdfUtil.valueExpression("#{requestScope.pdbPickerOption}", PDBPickerOption.class).setValue(AdfUtil.elContext(), pageModel.getPdbPickerOption()); 
    }

    /**
     * Stores the PDB picker's choice in the page model. A null result, such as a cancelled dialog,
     * changes nothing. Single-PDB mode takes the first selected PDB, and any other level selects
     * the parent CDB.
     */
    public void returnFromPDBPicker(ReturnEvent re) throws PDBException
    {
        PDBPickerResult pdbPickerResult = (PDBPickerResult)re.getReturnValue();

        // Save selection in page model bean
        DBLoginPageModelBean pageModel = (DBLoginPageModelBean)AdfUtil.resolveVariable("viewScope.db_homepage_loginDBBean");
        
        // Save current selection
        String oldContainer = pageModel.getSelectedContainerName();
        
        if (pdbPickerResult != null )
        {
            // Assigned but never read afterwards.
            String containerName = "" ;
            
            if (pdbPickerResult.getSelectionLevel().equals(PDBConstants.FeatureRenderMode.SINGLE_PDB))
            {
                List<PluggableDB> pdbs = pdbPickerResult.getSelectedPDBs();
                // In single-PDB mode with an empty selection, the previous container stays
                // selected.
                if( pdbs != null && pdbs.size() > 0 )
                {
                    // Explicit PDB was selected
                    pageModel.setSelectedContainer(pdbs.get(0));
                    containerName = pdbs.get(0).getName();
                }
            }
            else
            {
                pageModel.setSelectedContainer(pageModel.getParentCdb());
            }

            // Credentials are refreshed only when the container actually changed and an earlier
            // one existed.
            if ( oldContainer != null && !oldContainer.equals(pageModel.getSelectedContainerName()) )
            {
                // Refresh and set segment bean to new value
                AdfUtil.valueExpression("#{viewScope.db_homepage_loginDBBean.segmentBean}", EMCredsSegmentBean.class).setValue(AdfUtil.elContext(), pageModel.refreshSegmentBean());
            }
            
            // Refresh the container field
            RequestContext adfContext = RequestContext.getCurrentInstance();
            // Re-renders the bound container field with a partial page refresh.
            adfContext.addPartialTarget(this.getSelectedContainer());
        }
    }
    
    /**
     * Setters and Getters.
     */

    public void setSelectedContainer(UIXInput selectedContainerInput)
    {
        this.m_selectedContainer = selectedContainerInput;
    }

    public UIXInput getSelectedContainer()
    {
        return this.m_selectedContainer;
    }

}
