/*
 * Supplies the schedule page of the delete-PDB wizard. It gives the deployment procedure a default
 * name when none is set yet and requires a non-blank name in local validation. It uses the data
 * bean's message bundle for the name pattern and the error text.
 */
package oracle.sysman.db.pdb.ui.config;

import java.text.MessageFormat;

import oracle.sysman.emo.db.pdb.config.PDBDeleteBean;

public class DeletePDBSchedulePageModel extends DeletePDBPageModel
{
  public DeletePDBSchedulePageModel()
  {
    PDBDeleteBean bean = getDeletePDBDataBean().getPDBDeleteBean();
    String dpName = null;
    // The suffix is "_" plus the current time in whole seconds; for example, 5000 ms gives "_5".
    // It is only applied when no name is set, so a name already entered is kept.
    dpName = MessageFormat.format(getDeletePDBDataBean().getConfigBundle().getString("PDBD_DP_NAME"),
      "_" + (System.currentTimeMillis() / 1000));
    if (bean.getDeplProcName()==null || bean.getDeplProcName().trim().equals(""))
    bean.setDeplProcName(dpName);
  }
  
  @Override
  public void write() throws Exception
  {
  }

  @Override
  public void read() throws Exception
  {
  }

  @Override
  public String onNext() throws Exception
  {
    return null;
  }

  @Override
  public void onPrev() throws Exception
  {
  }

  @Override
  public void doLocalValidation() throws Exception
  {
    PDBDeleteBean bean = getDeletePDBDataBean().getPDBDeleteBean();
    // A null or whitespace-only name fails with the localized SPECIFY_DP_NAME message.
    if(bean.getDeplProcName() != null && !bean.getDeplProcName().trim().equals(""))
      return;
    else
      throw new Exception(getDeletePDBDataBean().getConfigBundle().getString("SPECIFY_DP_NAME"));
  }
    
  @Override
  public String getValidationCacheKey()
  {
    return "empdbdSchedule";
  }
}
