// Stand-in for the management server class oracle.sysman.core.sec.credstore.ui.DBKerberosCredsTypeHandler (the server is not available here); the console loads it by name for the Kerberos database credential pages.
package oracle.sysman.core.sec.credstore.ui;

import oracle.sysman.emSDK.core.sec.credstore.ui.EMDefaultCredTypeHandler;

public class DBKerberosCredsTypeHandler extends EMDefaultCredTypeHandler {
}
