package oracle.sysman.db.provisioning.ui.common.api;

/**
 * Interface that represents the Variable (Dy default Locked ) UI Components
 * may override the Locked Property
 * 
 * 
 * 
 */
public interface DbProvVariableIntf extends DbProvLockableIntf {

	/**
	 * Name and value form the underlying variable data.
	 */
	public String getValue();

	public void setName(String name);

	public String getName();

	public void setValue(String value);

}
