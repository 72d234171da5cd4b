/*
 * Holds one CPU sample for a host: a metric name, a host name, the sample time and four float
 * readings for usage, user, system and queue time. The constructor sets all seven values at once,
 * and each can later be read or replaced through its own getter and setter.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Timestamp;

public class CHMCpuUtilObject
{
    /**
     * These fields have package access, so other classes in this package can read or change them
     * without going through the setters.
     */
    String m_metricName;
    String m_hostName;
    Timestamp m_time;
    float m_cpuUsage;
    float m_cpuUser;
    float m_cpuSys;
    float m_cpuQueue;
    
    /**
     * Stores each argument exactly as given, with no checks, so a null name or time is kept as
     * null.
     */
    public CHMCpuUtilObject(String metricName, String hostName,
                            Timestamp time, float cpuUsage,
                            float cpuUser, float cpuSys,
                            float cpuQueue)

    {
        m_metricName = metricName;
        m_hostName = hostName;
        m_time = time;
        m_cpuUsage = cpuUsage;
        m_cpuUser = cpuUser;
        m_cpuSys = cpuSys;
        m_cpuQueue = cpuQueue;
        
    }

    public void setMetricName(String m_metricName) {
        this.m_metricName = m_metricName;
    }

    public String getMetricName() {
        return m_metricName;
    }

    public void setHostName(String m_hostName) {
        this.m_hostName = m_hostName;
    }

    public String getHostName() {
        return m_hostName;
    }

    public void setTime(Timestamp m_time) {
        this.m_time = m_time;
    }

    public Timestamp getTime() {
        return m_time;
    }

    public void setCpuUsage(float m_cpuUsage) {
        this.m_cpuUsage = m_cpuUsage;
    }

    public float getCpuUsage() {
        return m_cpuUsage;
    }

    public void setCpuUser(float m_cpuUser) {
        this.m_cpuUser = m_cpuUser;
    }

    public float getCpuUser() {
        return m_cpuUser;
    }

    public void setCpuSys(float m_cpuSys) {
        this.m_cpuSys = m_cpuSys;
    }

    public float getCpuSys() {
        return m_cpuSys;
    }

    public void setCpuQueue(float m_cpuQueue) {
        this.m_cpuQueue = m_cpuQueue;
    }

    public float getCpuQueue() {
        return m_cpuQueue;
    }
}
