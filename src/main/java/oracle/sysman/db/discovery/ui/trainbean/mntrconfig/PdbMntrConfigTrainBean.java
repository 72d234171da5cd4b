/*
 * Supplies the abstract train bean's required methods with no behaviour: submit and cancel do
 * nothing, the process name is empty and the result is null.
 */
package oracle.sysman.db.discovery.ui.trainbean.mntrconfig;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class PdbMntrConfigTrainBean extends AbstractTrainViewBean
{

  public void processSubmit(ActionEvent actionEvent) 
  {
  }

  public void processCancel(ActionEvent actionEvent) 
  {
  }

  public String getProcessName() 
  {
    return "";
  }

  public Object getResult() 
  {
    return null;
  }
}
