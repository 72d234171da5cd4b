// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.ExceptionTranslator (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class ExceptionTranslator {
    public ExceptionTranslator() {}
    public ExceptionTranslator(oracle.sysman.emSDK.agent.ClientException a0) {}
    public void rethrowCollectDefinedColls() { }
    public void rethrowDiscardState() { }
    public void rethrowFileFromRemoteEMD() { }
    public oracle.sysman.emSDK.emd.dtd.MetricResult rethrowGetMetricResult() { return null; }
    public void rethrowRemoteOperationStreaming() throws java.io.IOException { }
}
