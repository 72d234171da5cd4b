package oracle.sysman.emo.adm.security.vpd;

import java.util.ArrayList;

import oracle.sysman.emSDK.admObj.Attributes;

public class AppsContextAttributes extends Attributes
{
	/**
	 * Holds the namespace; getName and getNamespaceName read this same field.
	 */
	private String name = null;  // namespace name
	private String fullPackageName = null;
	private String type = null;
	/**
	 * Defaults to "accloc", which produces no type clause in CREATE CONTEXT.
	 */
	private String typeCreate = "accloc";
	/**
	 * Never null unless a caller passes null to the setter; the SQL generator iterates it without
	 * a check.
	 */
	public ArrayList drivingContextList = new ArrayList();
    public ArrayList getDrivingContextList() {
        return drivingContextList;
    }

    public void setDrivingContextList(ArrayList drivingContextList) {
        this.drivingContextList = drivingContextList;
    }


	/**
	 * get name of the apps context.
	 */
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Set the name of the procedure to be used
	 * This will be used for executing the package, like TEST_SCHEMA.TEST_PACKAGE
	 * @param name
	 */
	public void setFullPackageName(String name)
	{
		this.fullPackageName = name;
	}

	/**
	 * Get the name of the procedure to be used
	 * This will be used for executing the package, like TEST_SCHEMA.TEST_PACKAGE
	 * @return
	 */
	public String getFullPackageName()
	{
		return fullPackageName;
	}

	/**
	 * Set the trusted procedure type
	 * @param name
	 */
	public void setType(String name)
	{
		this.type = name;
	}

	/**
	 * Get the trusted procedure type
	 * @return
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * Set the proc type for create
	 * @param name
	 */
	public void setTypeCreate(String name)
	{
		this.typeCreate = name;
	}

	/**
	 * Get the proc type for create
	 * @return
	 */
	public String getTypeCreate()
	{
		return typeCreate;
	}


	/**
	 * Get the name of the namespace, like APPS
	 * @return
	 */
	public String getNamespaceName()
	{
		// Same field as getName, so setName and setNamespaceName overwrite each other.
		return name;
	}

	/**
	 * Set the name of the namespace, like APPS
	 * @param name
	 */
	public void setNamespaceName(String name)
	{
		this.name = name;
	}

}
