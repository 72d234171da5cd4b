/*
 * Contract for sinks of items of one data class; mutators return the writer for chaining.
 */
package oracle.wlm.util;

public interface SensorValueWriter<T> {
    boolean isEnabled();
    
    SensorValueWriter<T> enable();
    
    SensorValueWriter<T> disable();
    
    SensorValueWriter<T> write(T item);
    
    SensorValueWriter<T> flush();

    Class<T> getDataClass();
}
