/*
 * Backs the GSM step of the create-cloud flow: the flow's GSM list is wrapped in an editable table
 * model at construction, rows are added, removed and selected through this model by the launch
 * view bean, and onNext refuses to move on when the list is empty or two GSMs share a name, before
 * writing the list back.
 */
package oracle.sysman.ha.gds.ui.createCloud;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.model.DataModel;

import oracle.sysman.emSDK.model.table.EditableTableModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.GsmDataBean;

public class GsmHomePageModel extends CreateCloudBasePageModel
{

  private static final Logger s_log = Logger.getLogger(GsmHomePageModel.class);
  private DataModel              gsmListDetails;
  private GsmDataBean selectedGsm = null;

  public GsmHomePageModel()
  {
    initializeData();
  }

  public void initializeData()
  {
    super.initializeData();

    CreateCloudDataBean dataBean = getCreateCloudDataBean();
    List<GsmDataBean> gsmList = dataBean.getGsmList();

    gsmListDetails = new EditableTableModel(gsmList);
  }

  private void saveData()
  {

    CreateCloudDataBean dataBean = getCreateCloudDataBean();
    dataBean.setGsmList(getGsmList());
  }

  public String onNext() throws Exception
  {
    List<GsmDataBean> gsmList = getGsmList();
    // Throwing makes the train bean's doNext show the message as an error and stay on the page.
    if (gsmList == null || gsmList.size() <= 0)
    {
      throw new Exception(getGdsBundle().getString("NO_GSM_ADDED_ERROR"));
    }

    if (hasDuplicateGsmNames(gsmList))
    {
      throw new Exception(getGdsBundle().getString("DUPLICATE_GSM_NAME_ERROR"));
    }

    saveData();

    return null;
  }

  public void onPrev() throws Exception
  {
    saveData();
  }

  public DataModel getGsmListDetails()
  {
    return gsmListDetails;
  }

  public void setSelectedGsm(GsmDataBean selectedGsm)
  {
    this.selectedGsm = selectedGsm;
  }

  public List<GsmDataBean> getGsmList()
  {

    return (List<GsmDataBean>)gsmListDetails.getWrappedData();
  }

  public GsmDataBean getSelectedGsm()
  {
    List<GsmDataBean> gsmList = getGsmList();
    // Falls back to the first row when none was picked; returns null for an empty list.
    if (selectedGsm == null && gsmList.size() > 0)
    {
      selectedGsm = gsmList.get(0);
    }

    return selectedGsm;
  }
  
  /**
   * HashSet.add returns false on a repeat: for names a, b, a the third add fails and a duplicate
   * is reported; two null names also count as duplicates.
   */
  private static boolean hasDuplicateGsmNames(List<GsmDataBean> gsmList)
  {
    Set<String> set = new HashSet<String>();
    for (GsmDataBean gsm : gsmList)
    {
      // if add returns false - element exists
      if (!set.add(gsm.getName()))
      {
        return true;
      }
    }
    
    return false;
  }
  
}
