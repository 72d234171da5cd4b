// Stand-in for the class oracle.adf.view.rich.event.ClientListenerSet of the ADF framework (the framework is not available here).
package oracle.adf.view.rich.event;

public class ClientListenerSet {
}
