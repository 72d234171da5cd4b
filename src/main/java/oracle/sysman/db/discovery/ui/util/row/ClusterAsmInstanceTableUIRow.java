/*
 * Adapts an ASMTargetEntity to a table row without a base row class: every getter and setter reads
 * or writes the wrapped entity directly, so edits through the row change the entity itself. Target
 * and host names use the entity's own accessors, while LsnrMachineName, port, SID and protocol are
 * string properties stored under MachineName, Port, SID and Protocol.
 */
package oracle.sysman.db.discovery.ui.util.row;

import oracle.sysman.db.discovery.target.ASMTargetEntity;

public class ClusterAsmInstanceTableUIRow
{

	private ASMTargetEntity clusterAsmInstance;
	
	public ClusterAsmInstanceTableUIRow(ASMTargetEntity racInstance) 
	{
		super();
		this.clusterAsmInstance = racInstance;
	}
	
	public String getTargetName()
	{
		return clusterAsmInstance.getTargetName();
	}
	
	public void setTargetName(String targetName)
	{
		clusterAsmInstance.setTargetName(targetName);
	}
	
	public String getHostName()
	{
		return clusterAsmInstance.getHostName();
	}
	
	public void setHostName(String hostName)
	{
		clusterAsmInstance.setHostName(hostName);
	}
	
	public String getLsnrMachineName() 
	{
		return clusterAsmInstance.getProperty("MachineName");
	}

	public void setLsnrMachineName(String lsnrMachineName) 
	{
		clusterAsmInstance.addProperty("MachineName", lsnrMachineName);
	}

	public String getPort() 
	{
		return clusterAsmInstance.getProperty("Port");
	}

	public void setPort(String port) 
	{
		clusterAsmInstance.addProperty("Port", port);
	}

	public String getSid() 
	{
		return clusterAsmInstance.getProperty("SID");
	}

	public void setSid(String sid) 
	{
		clusterAsmInstance.addProperty("SID", sid);
	}
	
	public String getProtocol() 
	{
		return clusterAsmInstance.getProperty("Protocol");
	}

	public void setProtocol(String sid) 
	{
		clusterAsmInstance.addProperty("Protocol", sid);
	}
	
	/**
	 * Returns the wrapped entity itself, so callers see every change made through the row.
	 */
	public ASMTargetEntity getAsmInstance()
	{
		return this.clusterAsmInstance;
	}

}
