/*
 * Mutable holder for one named set of input/output counters: operation counts and IO amounts, each
 * split into read, write and total. Each counter is a boxed Long set and read on its own, with no
 * links between the fields, so a caller can fill only what its source reports. LinuxNfsstatParser
 * fills only the op counts, one object per NFS version.
 */
package oracle.sysman.si.core.os.storage.local.parsers;

/**
 * Class that holds IO Statistics
 *
 *
 */
public final class IOStats {
	
    /**
     * Every counter starts as null, meaning not collected, which is distinct from a zero count.
     */
    private String name;
    private Long readOps;
    private Long writeOps;
    /**
     * Kept apart from readOps and writeOps and never derived here, so whoever fills the object
     * decides whether it equals their sum.
     */
    private Long totalOps;
    private Long readIO;
    private Long writeIO;
    private Long totalIO;
    
    public IOStats(String name) {
    	this.name = name;
    	this.readOps = null;
    	this.readIO = null;
    	this.writeIO = null;
    	this.writeOps = null;
    	this.totalOps = null;
    	this.totalIO = null;
    }
    
    /**
     * The name is not fixed at construction; it can be replaced at any time, for example to
     * relabel a reused object.
     */
    public void setName(String fs) {
    	name = fs;
    }
    
    public String getName() {
    	return this.name;
    }
    
    public void setReadOps(Long readOps) {
    	this.readOps = readOps;
    }
    
    public Long getReadOps() {
    	return this.readOps;
    }
    
    public void setWriteOps(Long writeOps) {
    	this.writeOps = writeOps;
    }
    
    public Long getWriteOps() {
    	return this.writeOps;
    }
    
    public void setTotalOps(Long totalOps) {
    	this.totalOps = totalOps;
    }
    
    public Long getTotalOps() {
    	return this.totalOps;
    }
    
    public void setReadIO(Long readIO) {
    	this.readIO = readIO;
    }
    
    public Long getReadIO() {
    	return this.readIO;
    }
    
    public void setWriteIO(Long writeIO) {
    	this.writeIO = writeIO;
    }
    
    public Long getWriteIO() {
    	return this.writeIO;
    }
    
    public void setTotalIO(Long totalIO) {
    	this.totalIO = totalIO;
    }
    
    public Long getTotalIO() {
    	return this.totalIO;
    }
}
