/*
 * Carries the same association data as HVAssocInstance under two-letter property names, so each
 * serialized record is shorter. Reading and writing go through the getter and setter pairs, and
 * unknown JSON properties are skipped.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.harvester;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// Compact form of HVAssocInstance: short property names keep the serialized payload small
@JsonIgnoreProperties (ignoreUnknown=true)
@XmlRootElement
public class HVAssocShortInstance {
    private static final long serialVersionUID = 1L;	
    
	private Long ti;
	private String at;
	private String sg;
	private String st;
	private String dg;
	private String dt;
	private Timestamp cd;
	
	// Jackson and JAXB use this one: they create the object empty and then call the setters.
	public HVAssocShortInstance() {
		super();
	}

	// Stores assocType in at, the source GUID and type in sg and st, the destination GUID and type
	// in dg and dt, and createdDate in cd. ti is not a parameter and stays null until setTi is
	// called. All five text arguments are Strings, so swapping two of them still compiles.
	public HVAssocShortInstance(String assocType,  
							   String sourceEntityGuid, 
							   String sourceEntityType, 
							   String destEntityGuid, 
							   String destEntityType, 
							   Timestamp createdDate)
	{		
		this.at = assocType;
		this.sg = sourceEntityGuid;
		this.st = sourceEntityType;
		this.dg = destEntityGuid;
		this.dt = destEntityType;
		this.cd = createdDate;
	}

	public Long getTi() {
		return ti;
	}

	public void setTi(Long ti) {
		this.ti = ti;
	}

	public String getAt() {
		return at;
	}

	public void setAt(String at) {
		this.at = at;
	}

	public String getSg() {
		return sg;
	}

	public void setSg(String sg) {
		this.sg = sg;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getDg() {
		return dg;
	}

	public void setDg(String dg) {
		this.dg = dg;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}

	public Timestamp getCd() {
		return cd;
	}

	public void setCd(Timestamp cd) {
		this.cd = cd;
	}
}
