/*
 * Backs the storage step of the PDB create flow. Its listeners copy locations chosen in a file
 * browser, an ASM disk group dialog or the file-mapping tables into the PDBCreateBean held by
 * "pageFlowScope.pdbCreateDataBean", then re-render the affected fields as partial targets. Every
 * listener first calls invalidatePreviousResults on the train bean, even when nothing ends up
 * selected or stored. The source and destination file-convert lists are kept in step by position:
 * the "to" of source entry i is written as the "from" of destination entry i.
 */
package oracle.sysman.db.pdb.ui.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.db.pdb.config.DatafileConvertBean;
import oracle.sysman.emo.db.pdb.config.PDBCreateBean;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/** 
 * Bean class to back storage 
 * views of PDBCreate page flow
 */
public class PDBCStorageViewBean
{
  /**
   * Throws when a file rather than a directory is chosen, with the bundle text SELECT_DIRECTORY as
   * the message; the train results have already been invalidated by then.
   */
  public void returnListnerForTempStageLocation(ReturnEvent re) throws Exception
  {
    //invalidate the previous results of prereq check
    PDBCTrainViewBean pdbTrainBean = (PDBCTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");
    pdbTrainBean.invalidatePreviousResults();

    // Only the first selected row is read; each row is a map with the keys "isDirectory", "path"
    // and "name".
    ArrayList selFiles = (ArrayList) re.getReturnValue();
    if (selFiles != null)
    {
      Map oneRow = (Map)selFiles.get(0);
      Boolean isDir = (Boolean)oneRow.get("isDirectory");
      String parentPath = (String)oneRow.get("path");
      String filename = (String)oneRow.get("name");

      String type = isDir.equals(Boolean.TRUE) ? "dir" : "file";

      PlugPDBDataBean pdbDataBean = (PlugPDBDataBean)AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
      PDBCreateBean bean = pdbDataBean.getPdbCreateBean();

      if (type.compareToIgnoreCase("file") == 0)
        throw new Exception(pdbDataBean.getConfigBundle().getString("SELECT_DIRECTORY"));

      // No separator is inserted, so the stored path is exactly path followed by name, e.g.
      // "/u01/" and "stage" give "/u01/stage".
      String tempLocPath = parentPath + filename;

      bean.setPdbTempStageLocation(tempLocPath);

      // The field is refreshed only if "TempLoc" is found from the event source.
      UIComponent locText = ((UIComponent)re.getSource()).findComponent("TempLoc");
      if(locText!=null)
        AdfUtil.addPartialTarget(locText);
    }
  }

  public void returnListnerForCommonLocation(ReturnEvent re) throws Exception
  {
    //invalidate the previous results of prereq check
    PDBCTrainViewBean pdbTrainBean = (PDBCTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");
    pdbTrainBean.invalidatePreviousResults();

    ArrayList selFiles = (ArrayList) re.getReturnValue();
    if (selFiles != null)
    {
      Map oneRow = (Map)selFiles.get(0);
      Boolean isDir = (Boolean)oneRow.get("isDirectory");
      String parentPath = (String)oneRow.get("path");
      String filename = (String)oneRow.get("name");

      String type = isDir.equals(Boolean.TRUE) ? "dir" : "file";

      PlugPDBDataBean pdbDataBean = (PlugPDBDataBean)AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
      PDBCreateBean bean = pdbDataBean.getPdbCreateBean();

      if (type.compareToIgnoreCase("file") == 0)
        throw new Exception(pdbDataBean.getConfigBundle().getString("SELECT_DIRECTORY"));

      // Stored as the datafile area, the same field the ASM listener writes, so whichever of the
      // two runs last decides the value.
      bean.setPdbDatafileArea(parentPath + filename);

      UIComponent locText = ((UIComponent)re.getSource()).findComponent("ComonLoc");
      if(locText!=null)
        AdfUtil.addPartialTarget(locText);
    }
  }

  public void returnListenerForASM(ReturnEvent event)
  {
    //invalidate the previous results of prereq check
    PDBCTrainViewBean pdbTrainBean = (PDBCTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");
    pdbTrainBean.invalidatePreviousResults();

    DiskGroupAttributes dg = (DiskGroupAttributes)event.getReturnValue();
    
    if (dg != null)
    {
      PlugPDBDataBean pdbDataBean = (PlugPDBDataBean)AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
      PDBCreateBean bean = pdbDataBean.getPdbCreateBean();
      // The disk group name replaces any directory chosen through the common-location browser.
      bean.setPdbDatafileArea(dg.getDgName());

      UIComponent storageLocText = ((UIComponent)event.getSource()).findComponent("ComonLoc");
      if(storageLocText!=null)
        AdfUtil.addPartialTarget(storageLocText);
    }
  }

  public void sourceLocationValueChangeListener(ValueChangeEvent event)
  {
    //invalidate the previous results of prereq check
    PDBCTrainViewBean pdbTrainBean = (PDBCTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");
    pdbTrainBean.invalidatePreviousResults();

    PlugPDBDataBean pdbDataBean = (PlugPDBDataBean)AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
    PDBCreateBean bean = pdbDataBean.getPdbCreateBean();
    List<DatafileConvertBean> list = bean.getSourceFileConvert();
    int index = -1;
    String to;
    // The edited row is found by matching the old value against each source entry's "to".
    String oldVal = (String)event.getOldValue();

    for (int i = 0; i < list.size(); i++)
    {
      to = list.get(i).getTo();
      // Only the old value is trimmed, not the entry's "to"; the first matching entry wins.
      if (to.equals(oldVal.trim()))
      {
        index = i;
        break;
      }
    }

    UIComponent container = event.getComponent().getParent();
    UIXTable table = (UIXTable)container.findComponent("tsfcMap");
    String newVal = (String)event.getNewValue();
    // If no entry matched, the first selected row key of the source table is cast to Integer and
    // used as the list index instead.
    if (index < 0)
    {
      // fall back to the first selected row
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      for(Iterator i = rowKeySet.iterator(); i.hasNext();)
      {
        index =  (Integer)i.next();
        break;
      }
    }

    ((DatafileConvertBean)bean.getSourceFileConvert().get(index)).setTo(newVal);
    ((DatafileConvertBean)bean.getDestinationFileConvert().get(index)).setFrom(newVal);

    //refresh source and dest tables
    AdfUtil.addPartialTarget(table);
    // The destination table is searched from two levels above the source table's container and
    // refreshed only if found; the new value was just written to the source "to" and the
    // destination "from" at the same index.
    UIXTable destTable = (UIXTable)container.getParent().getParent().findComponent("tdfcMap");
    if (destTable != null)
      AdfUtil.addPartialTarget(destTable);
  }

  /**
    * Listener for set common source file mapping location button
    *
    * @param e
    */
  public void setCommonSourceFileMappingLocationListener(ActionEvent e)
  {
    //invalidate the previous results of prereq check
    PDBCTrainViewBean pdbTrainBean = (PDBCTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");
    pdbTrainBean.invalidatePreviousResults();

    // Only the button with id "smclBtn" triggers the remapping.
    if (e.getComponent().getId().equals("smclBtn"))
    {
      PDBCStoragePageModel spm = (PDBCStoragePageModel)AdfUtil.resolveVariable("pageFlowScope.storagePageModel");
      String commonSourceFileMappingLoc = spm.getCommonSourceFileMappingLocation();

      // A null or blank common location leaves both mapping lists unchanged.
      if (commonSourceFileMappingLoc == null || commonSourceFileMappingLoc.trim().equals(""))
        return;

      String sep = "/";

      // A separator is appended when missing: "/" for an ASM path starting with "+" or any path
      // containing "/", "\" for a path containing only backslashes, and "/" otherwise. For example
      // "+DATA" becomes "+DATA/", "C:\pdb" becomes "C:\pdb\", and "/u01/pdb/" is unchanged.
      if (commonSourceFileMappingLoc.indexOf("+") == 0)
      {
        if (!commonSourceFileMappingLoc.endsWith(sep))
          commonSourceFileMappingLoc += sep;
      }
      else if (commonSourceFileMappingLoc.indexOf(sep) > -1)
      {
        if (!commonSourceFileMappingLoc.endsWith(sep))
          commonSourceFileMappingLoc += "/";
      }
      else if (commonSourceFileMappingLoc.indexOf("\\") > -1)
      {
        if (!commonSourceFileMappingLoc.endsWith("\\"))
          commonSourceFileMappingLoc += "\\";
      }
      else if (!commonSourceFileMappingLoc.endsWith("/") && !commonSourceFileMappingLoc.endsWith("\\"))
        commonSourceFileMappingLoc += "/";

      List<DatafileConvertBean> sfList = spm.getPlugPDBDataBean().getPdbCreateBean().getSourceFileConvert();
      // Both lists must be non-empty; the loop then reads the destination list at every source
      // index.
      if (sfList == null || sfList.size() < 1)
        return;

      List<DatafileConvertBean> dfList = spm.getPlugPDBDataBean().getPdbCreateBean().getDestinationFileConvert();
      if (dfList == null || dfList.size() < 1)
        return;

      for (int i = 0; i < sfList.size(); i++)
      {
        // set source file list(on src page)
        DatafileConvertBean dfb = sfList.get(i);
        String to = dfb.getTo();
        // The new "to" is the common location followed by whatever getFileName returns for the old
        // "to", and the same string becomes the destination entry's "from".
        String newTo = commonSourceFileMappingLoc + spm.getPlugPDBDataBean().getPdbCreateBean().getFileName(to);
        dfb.setTo(newTo);

        // set destination file list(on dest page)
        DatafileConvertBean dfb1 = dfList.get(i);
        dfb1.setFrom(newTo);
      }

      // refresh source file table
      UIComponent table = ((UIComponent)e.getSource()).findComponent("tsfcMap");
      if (table != null)
        AdfUtil.addPartialTarget(table);

      // refresh destination file table
      UIComponent dtable = ((UIComponent)e.getSource()).findComponent("tdfcMap");
      if (dtable != null)
        AdfUtil.addPartialTarget(dtable);

    }
  }

  /**
   * Read-only view of the snapshot flag for the storage pages.
   */
  public boolean isSnapshotClone()
  {
    PlugPDBDataBean pdbDataBean = (PlugPDBDataBean)AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
    PDBCreateBean bean = pdbDataBean.getPdbCreateBean();
    return bean.isSnapshotClone();
  }
}
