/*
 * Schedule step: onNext turns credential mode on, ignoring EMCredentialException, and returns null
 * so the train advances normally; onPrev does nothing.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.basic;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.ha.gds.ui.lcm.createGDS.GdsScheduleBean;

public class CreateGdsScheduleBean extends GdsScheduleBean {
       

    @Override
    public String onNext() throws Exception {               
        
        try {
            setCredentialMode(true);
        } catch (EMCredentialException e) {
        }
        
        return null;
    }

    @Override
    public void onPrev() throws Exception {
    }
}
