/*
 * Describes a listener by target name, port, host, oracle home and listener name, all kept as
 * strings and set through the full constructor or the setters.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

public class GIListenerInfo {
	private String lsnrTargetName;
	private String port;
	private String hostName;
	private String oracleHome;
	private String lsnrName;
	
	/**
	 * Leaves every field null until the setters run.
	 */
	public GIListenerInfo(){
		
	}
	
	public GIListenerInfo(String lsnrTargetName,String port, String hostName,String oracleHome, String lsnrName){
		this.lsnrTargetName = lsnrTargetName;
		this.port           = port;
		this.hostName       = hostName;
		this.oracleHome     = oracleHome;
		this.lsnrName       = lsnrName;
	}
	
	public void setLsnrTargetName(String lsnrTargetName){
		this.lsnrTargetName = lsnrTargetName;
	}
	
	public String getLsnrTargetName(){
		return this.lsnrTargetName;
	}
	
	public void setPort(String port){
		this.port = port;
	}
	
	public String getPort(){
		return this.port;
	}
	
	public void setHostName(String hostName){
		this.hostName = hostName;
	}
	
	public String getHostName(){
		return this.hostName;
	}
	
	public void setOracleHome(String oracleHome){
		this.oracleHome = oracleHome;
	}
	
	public String getOracleHome(){
		return this.oracleHome;
	}
	
	public void setLsnrName(String lsnrName){
		this.lsnrName = lsnrName;
	}
	
	public String getLsnrName(){
		return this.lsnrName;
	}
	
	/**
	 * Overloads rather than overrides Object.equals, so calls through equals(Object) still compare
	 * identity. Two listeners match when their target names agree ignoring case, as LSNR_A and
	 * lsnr_a do; a null argument or a null own target name gives false.
	 */
	public boolean equals(GIListenerInfo lsnr){
		if ( lsnr == null || this.lsnrTargetName == null)
			return false;
		
		return this.lsnrTargetName.equalsIgnoreCase(lsnr.getLsnrTargetName());
	}
	
}
