/*
 * Holds the settings gathered for an ASM configuration as a mutable bean. Each private field has a
 * getter and a setter that read or replace it with no checks, conversion or copying. Values that
 * look numeric, such as memory target, pool sizes and listener port, are kept as strings. The two
 * lists are raw ArrayLists whose element types this class does not fix.
 */
package oracle.sysman.emo.config.dbconfig;

import java.util.ArrayList;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 *  This class is used for storing ASM parameters for use during ASM configuration.
 */
public class ASMAttributes
{
  public ASMAttributes()
  {
  }

	public String getAsmHome() {
		return asmHome;
	}
	public void setAsmHome(String asmHome) {
		this.asmHome = asmHome;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getSysPassword() {
		return sysPassword;
	}
	public void setSysPassword(String sysPassword) {
		this.sysPassword = sysPassword;
	}
	public String getDiskDiscoveryPath() {
		return diskDiscoveryPath;
	}
	public void setDiskDiscoveryPath(String diskDiscoveryPath) {
		this.diskDiscoveryPath = diskDiscoveryPath;
	}
	public String getDiagnosticDest() {
		return diagnosticDest;
	}
	public void setDiagnosticDest(String diagnosticDest) {
		this.diagnosticDest = diagnosticDest;
	}
	public String getMemoryTarget() {
		return memoryTarget;
	}
	public void setMemoryTarget(String memoryTarget) {
		this.memoryTarget = memoryTarget;
	}
	public String getListenerName() {
		return listenerName;
	}
	public void setListenerName(String listenerName) {
		this.listenerName = listenerName;
	}
	public String getTnsAdmin() {
		return tnsAdmin;
	}
	public void setTnsAdmin(String tnsAdmin) {
		this.tnsAdmin = tnsAdmin;
	}
	public String getAsmHomeVersion() {
		return asmHomeVersion;
	}
	public void setAsmHomeVersion(String asmHomeVersion) {
		this.asmHomeVersion = asmHomeVersion;
	}
	public String getOracleBase() {
		return oracleBase;
	}
	public void setOracleBase(String oracleBase) {
		this.oracleBase = oracleBase;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen by every later
	 * reader. It is null until setNodeList is called.
	 */
	public ArrayList getNodeList() {
		return nodeList;
	}
	/**
	 * Keeps the caller's list reference as given; passing null restores the unset state.
	 */
	public void setNodeList(ArrayList nodeList) {
		this.nodeList = nodeList;
	}
	public String getListenerPort() {
		return listenerPort;
	}
	public void setListenerPort(String listenerPort) {
		this.listenerPort = listenerPort;
	}
	/**
	 * Unlike the node list, this starts as an empty list, so callers can add to it without calling
	 * the setter. That holds unless setDgAttributes has replaced it with null.
	 */
	public ArrayList getDgAttributes() {
		return dgAttributes;
	}
	public void setDgAttributes(ArrayList dgAttributes) {
		this.dgAttributes = dgAttributes;
	}
	public String getLargePoolSize()
        {
          return largePoolSize;
        }
  
	public void setLargePoolSize(String largePoolSize)
        {
          this.largePoolSize = largePoolSize;
        }
	
        public String getSharedPoolSize()
        {
          return sharedPoolSize;
        }
  
	public void setSharedPoolSize(String sharedPoolSize)
        {
          this.sharedPoolSize = sharedPoolSize;
        }
  
	public String getAsmsnmpPassword()
        {
          return asmsnmpPassword;
        }
	public void setAsmsnmpPassword(String asmsnmpPassword)
        {
          this.asmsnmpPassword = asmsnmpPassword;
        }	
	public String getDgForSpfile()
        {
          return dgForSpfile;
        }
        
	public void setDgForSpfile(String dgForSpfile)
        {
          this.dgForSpfile = dgForSpfile;
        }

        /**
         * Returns false until setIsCluster(true) is called.
         */
        public boolean isCluster() {
                return isCluster;
        }

        public void setIsCluster(boolean isCluster) {
                this.isCluster = isCluster;
        }

        /**
         * Returns null until setHostCredsRef is called, because the field has no initializer.
         */
        public EMCredentialReference getHostCredsRef()
        {
          return hostCredsRef;
        }

        public void setHostCredsRef(EMCredentialReference hostCredsRef)
        {
          this.hostCredsRef = hostCredsRef;
        }

	/**
	 * Every field below starts unset: the strings and the node list are null, isCluster is false
	 * and hostCredsRef is null by default. Only dgAttributes begins as an empty list.
	 */
	private String asmHome = null;
	private String asmHomeVersion = null;
  private String host = null;
  private boolean isCluster = false;
	private String sysPassword = null;
	private String asmsnmpPassword = null;
	private String tnsAdmin = null;
	private String oracleBase = null;
	private String listenerName = null;
	private String listenerPort = null;
	private String diskDiscoveryPath = null;
	private String diagnosticDest = null;
	private String memoryTarget = null; 
	private String largePoolSize = null;
	private String sharedPoolSize = null;
	private String dgForSpfile = null; 
	private ArrayList dgAttributes = new ArrayList();
	private ArrayList nodeList = null;
        private EMCredentialReference hostCredsRef;
}
