// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.BaseElement (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public class BaseElement {
}
