/*
 * Something bound to a single request that exposes that request's environment properties.
 */
package oracle.sysman.si.pdu.pojo.fwk;

import java.util.Properties;

public interface RequestScoped {

   Properties getRequestEnv();
}
