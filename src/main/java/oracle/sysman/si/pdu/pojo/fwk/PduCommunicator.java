/*
 * A request-scoped communicator that can return the PduDriver it works for.
 */
package oracle.sysman.si.pdu.pojo.fwk;

public interface PduCommunicator extends RequestScoped {

   PduDriver getDriver();
}
