package oracle.sysman.ha.gds.ui.creds;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;

/**
 * Test credentials view bean for GDS credentials; it keeps no credential
 * information and provides no test context.
 * 
 */
public class TestGdsCredsViewBean implements EMTestCredsViewBean
{
    /**
     * The credential info passed in is ignored, and no test context is supplied.
     */
    public TestGdsCredsViewBean(){}

    public void setCredentialInfo(EMCredentialInfo info)
    {}
    
    public EMTestContext getContext() throws EMCredentialException
    {
        return null;
    }
}
