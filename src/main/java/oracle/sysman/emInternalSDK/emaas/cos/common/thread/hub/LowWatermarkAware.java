package oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub;

/**
 * Interface for subscribing entity to trigger the comparison 
 * between surrounding offsets within the consumer thread pool during the snapshot creation.
 * <p><i> --------------------------------------------------------------------------------------------<br>
 * Comparison is done during the checkpoint creation! <br>
 * where) at the time of the daemon's checkpoint creation<br>
 * when)  any message has been read and processed by any of worker thread<br>
 * who)  callers of calling saveLWM method<br> 
 * what)  maximum completed low watermark offset which is saved<br>
 * ----------------------------------------------------------------------------------------------------</i>
 * <br><br>
 */
public interface LowWatermarkAware {
    
    /**
     * @return the low watermark offset for Kafka
     */
    LowWatermarkOffset getKafkaLowWatermarkOffset();
    
    /**
     * Trigger for saving low watermark value
     */
    void saveLWM();
    
    
}
