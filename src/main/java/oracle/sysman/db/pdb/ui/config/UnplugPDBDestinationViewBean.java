package oracle.sysman.db.pdb.ui.config;

import java.util.ArrayList;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.config.PDBUnplugBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Backing bean for the unplug destination page; each listener copies the directory chosen in a
 * picker dialog into the shared PDBUnplugBean and repaints only the field bound to it.
 */
public class UnplugPDBDestinationViewBean
{

  /**
   * Callback function for Trinidad framework when a directory is selected from the graphical directory
   * plugin UI widget for picking archive location
   * 
   * @param re : ReturnEvent object for the directory location service call
   * @throws Exception : if a file is selected instead of a directory
   * 
   */
  public void returnListnerForArcLocation(ReturnEvent re) throws Exception
  {
    // Any new pick may change the unplug inputs, so earlier train results are discarded before the
    // selection is even checked, including when it is rejected below.
    UnplugPDBTrainViewBean UnplugPdbTrainBean = (UnplugPDBTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
    UnplugPdbTrainBean.invalidatePreviousResults();
    // assuming multiSelectionMode is not enabled in dialog and thus only one file / directory
    // will be passed in the map below
    ArrayList selFiles = (ArrayList) re.getReturnValue();
    // A null return value means the dialog was closed without a choice; the stored location is
    // then left as it was.
    if (selFiles != null)
    {
      // Only the first row is read; an empty list would throw IndexOutOfBoundsException here.
      Map oneRow = (Map) selFiles.get(0);
      // The row must carry a non-null "isDirectory" Boolean, otherwise the equals call below
      // throws NullPointerException.
      Boolean isDir = (Boolean) oneRow.get("isDirectory");
      String parentPath = (String) oneRow.get("path");
      String filename = (String) oneRow.get("name");
      String type = isDir.equals(Boolean.TRUE) ? "dir" : "file";
      UnplugPDBDataBean unplugPdbDataBean = (UnplugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.unplugPDBDataBean");
      PDBUnplugBean bean = unplugPdbDataBean.getPDBUnplugBean();
      // A plain file is rejected with the localized SELECT_DIRECTORY message and nothing is
      // stored.
      if (type.compareToIgnoreCase("file") == 0)
      {
        throw new Exception(unplugPdbDataBean.getConfigBundle().getString("SELECT_DIRECTORY"));
      }
      // The path is joined without adding a separator, so "path" must already end with one; for
      // example "/u01/" and "arch" give "/u01/arch".
      bean.setArcLocation(parentPath + filename);
      // The id is looked up relative to the event source, so the "arcLoc" field must be reachable
      // from the picker component.
      UIComponent locText = ((UIComponent) re.getSource()).findComponent("arcLoc");
      if (locText != null)
      {
        AdfUtil.addPartialTarget(locText);
      }
    }

  }

  /**
   * Callback function for Trinidad framework when a directory is selected from the graphical directory
   * plugin UI widget for picking RMAN fileSet location
   * 
   * @param re : ReturnEvent object for the directory location service call
   * @throws Exception : if a file is selected instead of a directory
   * 
   */
  public void returnListnerForRmanFileSet(ReturnEvent re) throws Exception
  {

    // Same flow as the archive listener, but the result goes to the RMAN file set and the
    // "rmanFile" field.
    UnplugPDBTrainViewBean UnplugPdbTrainBean = (UnplugPDBTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
    UnplugPdbTrainBean.invalidatePreviousResults();
    // assuming multiSelectionMode is not enabled in dialog and thus only one file / directory
    // will be passed in the map below
    ArrayList selFiles = (ArrayList) re.getReturnValue();
    if (selFiles != null)
    {
      Map oneRow = (Map) selFiles.get(0);
      Boolean isDir = (Boolean) oneRow.get("isDirectory");
      String parentPath = (String) oneRow.get("path");
      String filename = (String) oneRow.get("name");
      String type = isDir.equals(Boolean.TRUE) ? "dir" : "file";
      UnplugPDBDataBean unplugPdbDataBean = (UnplugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.unplugPDBDataBean");
      PDBUnplugBean bean = unplugPdbDataBean.getPDBUnplugBean();
      if ("file".compareToIgnoreCase(type) == 0)
      {
        throw new Exception(unplugPdbDataBean.getConfigBundle().getString("SELECT_DIRECTORY"));
      }
      bean.setRmanFileSet(parentPath + filename);
      UIComponent locText = ((UIComponent) re.getSource()).findComponent("rmanFile");
      if (locText != null)
      {
        AdfUtil.addPartialTarget(locText);
      }
    }
  }

  /**
   * Callback function for Trinidad framework when a directory is selected from the graphical directory
   * plugin UI widget for picking PDB Template location
   * 
   * @param re : ReturnEvent object for the directory location service call
   * @throws Exception : if a file is selected instead of a directory
   * 
   */
  public void returnListnerForPdbTemplate(ReturnEvent re) throws Exception
  {

    // Same flow, storing the PDB template path and repainting the "pdbTemp" field.
    UnplugPDBTrainViewBean UnplugPdbTrainBean = (UnplugPDBTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
    UnplugPdbTrainBean.invalidatePreviousResults();
    // assuming multiSelectionMode is not enabled in dialog and thus only one file / directory
    // will be passed in the map below
    ArrayList selFiles = (ArrayList) re.getReturnValue();
    if (selFiles != null)
    {
      Map oneRow = (Map) selFiles.get(0);
      Boolean isDir = (Boolean) oneRow.get("isDirectory");
      String parentPath = (String) oneRow.get("path");
      String filename = (String) oneRow.get("name");
      String type = isDir.equals(Boolean.TRUE) ? "dir" : "file";
      UnplugPDBDataBean unplugPdbDataBean = (UnplugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.unplugPDBDataBean");
      PDBUnplugBean bean = unplugPdbDataBean.getPDBUnplugBean();
      if ("file".compareToIgnoreCase(type) == 0)
      {
        throw new Exception(unplugPdbDataBean.getConfigBundle().getString("SELECT_DIRECTORY"));
      }
      bean.setPdbTemplate(parentPath + filename);
      UIComponent locText = ((UIComponent) re.getSource()).findComponent("pdbTemp");
      if (locText != null)
      {
        AdfUtil.addPartialTarget(locText);
      }
    }
  }

  
  /**
   * Callback function for Trinidad framework when a directory is selected from the graphical directory
   * plugin UI widget for picking PDB Template location when user selects Meta Data XML file option as PDB Template.
   * 
   * @param re : ReturnEvent object for the directory location service call
   * @throws Exception : if a file is selected instead of a directory
   * 
   */
  public void returnListnerForPdbTemplateForMetadataOption(ReturnEvent re) throws Exception
  {

    // Shares the template property with the listener above; only the repainted field,
    // "pdbMetaFile", differs.
    UnplugPDBTrainViewBean UnplugPdbTrainBean = (UnplugPDBTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
    UnplugPdbTrainBean.invalidatePreviousResults();
    // assuming multiSelectionMode is not enabled in dialog and thus only one file / directory
    // will be passed in the map below
    ArrayList selFiles = (ArrayList) re.getReturnValue();
    if (selFiles != null)
    {
      Map oneRow = (Map) selFiles.get(0);
      Boolean isDir = (Boolean) oneRow.get("isDirectory");
      String parentPath = (String) oneRow.get("path");
      String filename = (String) oneRow.get("name");
      String type = isDir.equals(Boolean.TRUE) ? "dir" : "file";
      UnplugPDBDataBean unplugPdbDataBean = (UnplugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.unplugPDBDataBean");
      PDBUnplugBean bean = unplugPdbDataBean.getPDBUnplugBean();
      if ("file".compareToIgnoreCase(type) == 0)
      {
        throw new Exception(unplugPdbDataBean.getConfigBundle().getString("SELECT_DIRECTORY"));
      }
      bean.setPdbTemplate(parentPath + filename);
      UIComponent locText = ((UIComponent) re.getSource()).findComponent("pdbMetaFile");
      if (locText != null)
      {
        AdfUtil.addPartialTarget(locText);
      }
    }
  }
  
  

  /**
   * Callback function for Trinidad framework when a directory is selected from the graphical directory
   * plugin UI widget for picking PDB TempStage location
   * 
   * @param re : ReturnEvent object for the directory location service call
   * @throws Exception : if a file is selected instead of a directory
   * 
   */
  public void returnListnerForTempStageLocation(ReturnEvent re) throws Exception
  {

    // assuming multiSelectionMode is not enabled in dialog and thus only one file / directory
    // will be passed in the map below
    ArrayList selFiles = (ArrayList) re.getReturnValue();
    // Unlike the other listeners, this one resets train results only when an existing stage
    // location actually changes.
    if (selFiles != null)
    {
           Map oneRow = (Map) selFiles.get(0);
           Boolean isDir = (Boolean) oneRow.get("isDirectory");
           String parentPath = (String) oneRow.get("path");
           String filename = (String) oneRow.get("name");
           String type = isDir.equals(Boolean.TRUE) ? "dir" : "file";
           UnplugPDBDataBean pdbDataBean = (UnplugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.unplugPDBDataBean");
           PDBUnplugBean bean = pdbDataBean.getPDBUnplugBean();
           if (type.compareToIgnoreCase("file") == 0)
           {
               throw new Exception(pdbDataBean.getConfigBundle().getString("SELECT_DIRECTORY"));
           }
           
           String tempLocPath = parentPath + filename;

           // The first choice, made while no stage location is stored, and re-picking the same
           // path both keep the earlier results.
           if (bean.getPdbTempStageLocation() != null && !tempLocPath.equals(bean.getPdbTempStageLocation()))
           {
               UnplugPDBTrainViewBean unplugPdbTrainViewBean = (UnplugPDBTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
               unplugPdbTrainViewBean.invalidatePreviousResults();
           }

           bean.setPdbTempStageLocation(tempLocPath);

           UIComponent locText = ((UIComponent) re.getSource()).findComponent("TempLoc");
           if (locText != null)
           {
               AdfUtil.addPartialTarget(locText);
           }
      }
  }

    /**
     * Callback function for Trinidad framework when a directory is selected from the
     * graphical directory plugin UI widget for picking wallet location
     * 
     * @param re : ReturnEvent object for the directory location service call
     * @throws Exception : if a file is selected instead of a directory
     */
    public void returnListenerForWalletLoc(ReturnEvent re) throws Exception
    {

        // Same flow as the archive listener, storing the wallet location and repainting "wltlctn".
        UnplugPDBTrainViewBean UnplugPdbTrainBean = (UnplugPDBTrainViewBean) AdfUtil
                .resolveVariable("pageFlowScope.trainBean");
        UnplugPdbTrainBean.invalidatePreviousResults();
        // assuming multiSelectionMode is not enabled in dialog and thus only one file / directory
        // will be passed in the map below
        ArrayList selFiles = (ArrayList) re.getReturnValue();
        if (selFiles != null)
        {
            Map oneRow = (Map) selFiles.get(0);
            Boolean isDir = (Boolean) oneRow.get("isDirectory");
            String parentPath = (String) oneRow.get("path");
            String filename = (String) oneRow.get("name");
            String type = isDir.equals(Boolean.TRUE) ? "dir" : "file";
            UnplugPDBDataBean unplugPdbDataBean = (UnplugPDBDataBean) AdfUtil
                    .resolveVariable("pageFlowScope.unplugPDBDataBean");
            PDBUnplugBean bean = unplugPdbDataBean.getPDBUnplugBean();
            if ("file".compareToIgnoreCase(type) == 0)
            {
                throw new Exception(unplugPdbDataBean.getConfigBundle().getString("SELECT_DIRECTORY"));
            }
            bean.setWalletLocation(parentPath + filename);

            UIComponent locText = ((UIComponent) re.getSource()).findComponent("wltlctn");
            if (locText != null)
            {
                AdfUtil.addPartialTarget(locText);
            }

        }
    }
}
