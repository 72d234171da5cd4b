// Stand-in for the management server class oracle.sysman.core.sec.credstore.ui.SNMPV3CredsTypeHandler (the server is not available here); the console loads it by name for the SNMP v3 credential pages.
package oracle.sysman.core.sec.credstore.ui;

import oracle.sysman.emSDK.core.sec.credstore.ui.EMDefaultCredTypeHandler;

public class SNMPV3CredsTypeHandler extends EMDefaultCredTypeHandler {
}
