/*
 * Train view bean whose submit and cancel handlers do nothing, whose process name is an empty
 * string and whose result is null.
 */
package oracle.sysman.db.discovery.ui.trainbean.manualadd;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class PdbAddTrainBean extends AbstractTrainViewBean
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
