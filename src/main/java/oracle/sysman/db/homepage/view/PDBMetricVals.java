/*
 * Holds one set of float metric values for a pluggable database: active sessions split into CPU,
 * I/O and other, space used and allocated, I/O request and byte rates, and an allocated CPU count.
 * Values arrive either through the typed setters or through setMetricColVal, which maps a metric
 * column name onto the matching field. getTotalSum combines the three session categories. Every
 * field starts at zero except allocCPU, which starts at -1.
 */
package oracle.sysman.db.homepage.view;

public class PDBMetricVals {
    private float cpuActiveSessions = 0f;
    private float ioActiveSessions = 0f;
    private float otherActiveSessions = 0f;
    private float spaceUsed = 0f;
    private float spaceAllocated = 0f;
    /**
     * -1 means no CPU count has been recorded; setMetricColVal replaces it only with a positive
     * "cdb_cpu_num" value, while setAllocCPU accepts any value.
     */
    private float allocCPU = -1;
    
    /**
     * These two rates are public, so callers can also write them directly, bypassing both the
     * setters and setMetricColVal.
     */
    public float ioRequestRate = 0f;
    public float ioBytesRate = 0f;
    

    public void setAllocCPU(float allocCPU) {
        this.allocCPU = allocCPU;
    }
    public float getAllocCPU() {
      return allocCPU;
    }

    public void setCpuActiveSessions(float val) {
        this.cpuActiveSessions = val;
    }

    public float getCpuActiveSessions() {
        return cpuActiveSessions;
    }

    public void setIoActiveSessions(float val) {
        this.ioActiveSessions = val;
    }

    public float getIoActiveSessions() {
        return ioActiveSessions;
    }

    public void setOtherActiveSessions(float val) {
        this.otherActiveSessions = val;
    }
    
    public float getOtherActiveSessions() {
        return otherActiveSessions;
    }

    public void setSpaceUsed(float spaceUsed) {
        this.spaceUsed = spaceUsed;
    }

    public float getSpaceUsed() {
        return spaceUsed;
    }

    public void setSpaceAllocated(float spaceAllocated) {
        this.spaceAllocated = spaceAllocated;
    }

    public float getSpaceAllocated() {
        return spaceAllocated;
    }

    public void setIORequestRate(float ioRequestRate) {
        this.ioRequestRate = ioRequestRate;
    }

    public float getIORequestRate() {
        return ioRequestRate;
    }

    public void setIOBytesRate(float ioBytesRate) {
        this.ioBytesRate = ioBytesRate;
    }

    public float getIOBytesRate() {
        return ioBytesRate;
    }
    
    /**
     * Matches the exact, case-sensitive column name, and unknown names are silently ignored; a
     * null name throws NullPointerException, as any switch on a String does.
     */
    public void setMetricColVal(String metricCol, float val) {
        switch (metricCol) {
            case "cpu_active_sessions":
                cpuActiveSessions = val;
                break;
                
            case "io_active_sessions":
                ioActiveSessions = val;
                break;
                
            case "other_active_sessions":
                otherActiveSessions = val;
                break;
                
            case "spaceUsed":
                spaceUsed = val;
                break;
                
            case "spaceAllocated":
                spaceAllocated = val;
                break;
                
            case "ioRequestRate":
                ioRequestRate = val;
                break;
                    
            case "ioBytesRate":
                ioBytesRate = val;
                break;
                
            case "cdb_cpu_num":
                // Zero or negative counts are dropped, so allocCPU keeps its previous value, for
                // example -1 if no positive count was ever seen.
                if (val > 0) {
                  allocCPU = val;
                }
                break;
                
            default:
                break;
        }
    }
    
    /**
     * Example: CPU 1.5 + I/O 0.5 + other 0.25 gives 2.25; space and I/O rate fields are not part
     * of the sum.
     */
    public float getTotalSum() {
        return cpuActiveSessions + ioActiveSessions + otherActiveSessions;
    }
}
