package oracle.sysman.emInternalSDK.emaas.cos.step.zdt;

public interface RecordableRequest {
    public String getRequestId();

    // whether the request is processed directly rather than in the background
    public boolean isDirectProcessing();
}
