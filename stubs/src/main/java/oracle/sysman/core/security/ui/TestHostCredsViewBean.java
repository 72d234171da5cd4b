// Stand-in for the management server class oracle.sysman.core.security.ui.TestHostCredsViewBean (the server is not available here); the console loads it by name to test host credentials.
package oracle.sysman.core.security.ui;

import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;

public class TestHostCredsViewBean implements EMTestCredsViewBean {
}
