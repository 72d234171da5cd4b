/*
 * Handles the values returned by file-picker dialogs on the PDB creation identification page and
 * copies each chosen file path into the shared creation bean. Every listener first resolves the
 * train bean from page-flow scope and clears its earlier results. It then reads the first row of
 * the returned list, rejects a directory by throwing a localized error, and otherwise stores path
 * plus name through one setter on the PDBCreateBean held by PlugPDBDataBean. It finishes by
 * marking the matching input component for partial refresh. The software-library listener instead
 * passes the event to the identification page model.
 */
package oracle.sysman.db.pdb.ui.config;

import java.util.ArrayList;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.config.PDBCreateBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Holds no fields; each listener looks up the page-flow scope beans again on every call, so it
 * always works on the current flow's state.
 */
public class PDBCIdentificationViewBean
{

    public PDBCIdentificationViewBean()
    {

    }

    /**
     * Stores the chosen file as the archive location and refreshes the component with id "arcLoc".
     */
    public void returnListnerForArcLocation(ReturnEvent re) throws Exception
    {

        PDBCTrainViewBean pdbTrainBean =
            (PDBCTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");


        // Runs before the null check, so earlier results are cleared even when the dialog returns
        // no value.
        pdbTrainBean.invalidatePreviousResults();
        // The return value is a list of maps, one per selected entry, read through the keys
        // isDirectory, path and name; only the first row is used.
        ArrayList selFiles = (ArrayList) re.getReturnValue();

        if (selFiles != null)
        {
            Map oneRow = (Map) selFiles.get(0);

            Boolean isDir = (Boolean)oneRow.get("isDirectory");
            String parentPath = (String)oneRow.get("path");
            String filename =  (String)oneRow.get("name");
            String type = isDir.equals(Boolean.TRUE)?"dir":"file";

        PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");

       PDBCreateBean bean = pdbDataBean.getPdbCreateBean();

            // A directory selection makes type equal "dir", so this branch throws and the bean
            // keeps its previous value.
            if(type.compareToIgnoreCase("dir")==0)
            {
            // The message comes from the data bean's configuration bundle under SELECT_FILE, and
            // the exception is raised before any setter runs.
            throw new Exception(pdbDataBean.getConfigBundle().getString("SELECT_FILE"));

            }
            else
            {

            // Joins path and name with no separator added, so path must already end with one: path
            // "/u01/arch/" and name "a.dbf" give "/u01/arch/a.dbf".
            bean.setArcLocation(parentPath+filename);
            // The id is resolved relative to the event's source component; when nothing is found,
            // the value is still stored but no partial refresh is queued.
            UIComponent locText = ((UIComponent) re.getSource()).findComponent("arcLoc");
            if (locText != null)
                AdfUtil.addPartialTarget(locText);
            }

        }
    }
    
    /**
     * Same flow as the archive-location listener, but it stores the metadata file and refreshes
     * "mdFile".
     */
    public void returnListnerForMetadataFileSelector(ReturnEvent re) throws Exception
    {
        PDBCTrainViewBean pdbTrainBean =
            (PDBCTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");


        pdbTrainBean.invalidatePreviousResults();
        ArrayList selFiles = (ArrayList) re.getReturnValue();

        if (selFiles != null)
        {
            Map oneRow = (Map) selFiles.get(0);

            Boolean isDir = (Boolean)oneRow.get("isDirectory");
            String parentPath = (String)oneRow.get("path");
            String filename =  (String)oneRow.get("name");
            String type = isDir.equals(Boolean.TRUE)?"dir":"file";

        PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");


            PDBCreateBean bean = pdbDataBean.getPdbCreateBean();
            if("dir".compareToIgnoreCase(type)==0)
            {
            throw new Exception(pdbDataBean.getConfigBundle().getString("SELECT_FILE"));

            }
           else
            {

            bean.setMetadataFile(parentPath+filename);
            UIComponent locText = ((UIComponent) re.getSource()).findComponent("mdFile");
            if (locText != null)
                AdfUtil.addPartialTarget(locText);
        }
    }
    }
    
    /**
     * Same flow, but it stores the RMAN file set and refreshes "rmanFile".
     */
    public void returnListnerForRmanFileSet(ReturnEvent re) throws Exception
    {
        PDBCTrainViewBean pdbTrainBean =
            (PDBCTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");


        pdbTrainBean.invalidatePreviousResults();
        ArrayList selFiles = (ArrayList) re.getReturnValue();

        if (selFiles != null)
        {
            Map oneRow = (Map) selFiles.get(0);

            Boolean isDir = (Boolean)oneRow.get("isDirectory");
            String parentPath = (String)oneRow.get("path");
            String filename =  (String)oneRow.get("name");
            String type = isDir.equals(Boolean.TRUE)?"dir":"file";

        PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");


            PDBCreateBean bean = pdbDataBean.getPdbCreateBean();
            if("dir".compareToIgnoreCase(type)==0)
            {
            throw new Exception(pdbDataBean.getConfigBundle().getString("SELECT_FILE"));

            }
            else
            {

            bean.setRmanFileSet(parentPath+filename);
            UIComponent locText = ((UIComponent) re.getSource()).findComponent("rmanFile");
            if (locText != null)
                AdfUtil.addPartialTarget(locText);
            }
        }
    }
    
    /**
     * Same flow, but it stores the PDB template path and refreshes "pdbTemp".
     */
    public void returnListnerForPdbTemplate(ReturnEvent re) throws Exception
    {
        PDBCTrainViewBean pdbTrainBean =
            (PDBCTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");


        pdbTrainBean.invalidatePreviousResults();
        ArrayList selFiles = (ArrayList) re.getReturnValue();

        if (selFiles != null)
        {
            Map oneRow = (Map) selFiles.get(0);

            Boolean isDir = (Boolean)oneRow.get("isDirectory");
            String parentPath = (String)oneRow.get("path");
            String filename =  (String)oneRow.get("name");
            String type = isDir.equals(Boolean.TRUE)?"dir":"file";

        PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");


            PDBCreateBean bean = pdbDataBean.getPdbCreateBean();
            if("dir".compareToIgnoreCase(type)==0)
            {
            throw new Exception(pdbDataBean.getConfigBundle().getString("SELECT_FILE"));

            }
            else
            {

            bean.setPdbTemplate(parentPath+filename);
            UIComponent locText = ((UIComponent) re.getSource()).findComponent("pdbTemp");
            if (locText != null)
                AdfUtil.addPartialTarget(locText);
            }
        }
    }

    /**
     * Unlike the other listeners, this one does no directory check here and declares no checked
     * exception; the identification page model handles the returned value.
     */
    public void returnListnerForSwlibDump(ReturnEvent re)
    {

        PDBCTrainViewBean pdbTrainBean =
            (PDBCTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");


        pdbTrainBean.invalidatePreviousResults();
        PDBCIdentificationPageModel model = 
            (PDBCIdentificationPageModel) AdfUtil.resolveVariable("pageFlowScope.identificationPageModel");
        model.returnListnerForSwlibDump(re);
        // The "swlib" component is refreshed whatever the model did with the event.
        UIComponent locText = ((UIComponent) re.getSource()).findComponent("swlib");

        if (locText != null)
            AdfUtil.addPartialTarget(locText);



    }

    
    /**
     * Same flow, but it stores the source wallet location and refreshes "wltlctn".
     */
    public void returnListenerForWalletLoc(ReturnEvent re) throws Exception
    {
        PDBCTrainViewBean pdbTrainBean =
            (PDBCTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");


        pdbTrainBean.invalidatePreviousResults();
        ArrayList selFiles = (ArrayList) re.getReturnValue();

        if (selFiles != null)
        {
            Map oneRow = (Map) selFiles.get(0);

            Boolean isDir = (Boolean)oneRow.get("isDirectory");
            String parentPath = (String)oneRow.get("path");
            String filename =  (String)oneRow.get("name");
            String type = isDir.equals(Boolean.TRUE)?"dir":"file";

        PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");


            PDBCreateBean bean = pdbDataBean.getPdbCreateBean();
            if("dir".compareToIgnoreCase(type)==0)
            {
            throw new Exception(pdbDataBean.getConfigBundle().getString("SELECT_FILE"));

            }
            else
            {

            bean.setSrcWalletLocation(parentPath+filename);
            UIComponent locText = ((UIComponent) re.getSource()).findComponent("wltlctn");
            if (locText != null)
                AdfUtil.addPartialTarget(locText);
            }
        }

    }
}
