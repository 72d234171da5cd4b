/*
 * Mutable holder for one sensitive type: name, numeric id, description, owner, the colPattern,
 * comPattern and dataRegex strings and a system-defined flag, each with a plain getter and setter
 * and no validation.
 */
package oracle.sysman.db.datasecurity.model.redaction.formats.bean;

public class SensitiveTypeDefnition{

	private String name;
	
	private String description;
	
	private boolean systemDefined;
	
	/**
	 * Reads 0, and systemDefined false, until the setters are called; the string fields stay null.
	 */
	private int 	typeId;
	
	private String colPattern;
	
	private String comPattern;
	
	private String dataRegex;
	
	private String owner;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setColPattern(String colPattern) {
		this.colPattern = colPattern;
	}

	public String getColPattern() {
		return colPattern;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
	
	public void setSystemDefined(boolean systemDefined) {
		this.systemDefined = systemDefined;
	}

	public boolean isSystemDefined() {
		return systemDefined;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setComPattern(String comPattern) {
		this.comPattern = comPattern;
	}

	public String getComPattern() {
		return comPattern;
	}

	public void setDataRegex(String dataRegex) {
		this.dataRegex = dataRegex;
	}

	public String getDataRegex() {
		return dataRegex;
	}
	
}
