// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ManualStep (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public class ManualStep extends Step {
}
