/*
 * Test context whose BASIC type makes TestWLMCredential run its connection check.
 */
package oracle.sysman.wlm;

import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;

public class TestWLMCredsContext extends EMTestContext 
{
        public static final String BASIC = "basic";

        public 
        TestWLMCredsContext (String testType)
        {
                super (testType);
        }
}
