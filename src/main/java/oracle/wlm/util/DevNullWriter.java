/*
 * Discards every item: write, flush and disable do nothing, and isEnabled always reports false.
 * The first call to enable logs once, at FINE level, that output for the data class goes nowhere.
 * Later calls log nothing.
 */
package oracle.wlm.util;

import oracle.wlm.common.log.WLMLogger;

public class DevNullWriter<T> implements SensorValueWriter<T> {
    private final Class<T> m_dataClass;
    private final WLMLogger m_logger;

    /**
     * Set by the first enable so that the log message is not repeated.
     */
    private boolean m_everEnabled = false;
    
    public DevNullWriter(Class<T> cls, WLMLogger logger) {
        m_dataClass = cls;
        m_logger = logger;
    }
    
    public boolean isEnabled() {
        return false;
    }
    
    public synchronized DevNullWriter<T> enable() {
        if (!m_everEnabled) {
            m_everEnabled  = true;
            m_logger.log(WLMLogger.WLMLogLevel.FINE, "DevNullWriter enabled for class "+m_dataClass.getSimpleName());
        }
        return this;
    }
    
    public DevNullWriter<T> disable() {
        return this;
    }
    
    public DevNullWriter<T> write(T item) {
        return this;
    }
    
    public DevNullWriter<T> flush() {
        return this;
    }

    public Class<T> getDataClass() {
        return m_dataClass;
    }
}
