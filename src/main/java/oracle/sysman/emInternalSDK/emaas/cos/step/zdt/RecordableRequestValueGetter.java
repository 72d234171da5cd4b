package oracle.sysman.emInternalSDK.emaas.cos.step.zdt;

/**
 * Pulls one value out of a recorded request; the return type is left open.
 */
public interface RecordableRequestValueGetter {
    public Object get(RecordableRequest recordableRequest);
}
