package oracle.sysman.db.conf;

import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.emSDK.core.target.ManageableEntity;

/**
 * List of targets objects to be saved after the discovery completes
 * 
 */

public class SaveListObject
{
	private ArrayList<ManageableEntity> savedTargets = new ArrayList<ManageableEntity>();
	private ArrayList<ManageableEntity> connFailureTargets = new ArrayList<ManageableEntity>();
	private ArrayList<ManageableEntity> wrongCredTargets = new ArrayList<ManageableEntity>();
	private Hashtable discoveryErrors = new Hashtable();

	/**
	 * Declared with a void return type, so this is an ordinary method, not a constructor; calling it
	 * resets every field to a new empty collection.
	 */
	public void SaveListObject()
	{

		savedTargets = new ArrayList<ManageableEntity>();
		connFailureTargets = new ArrayList<ManageableEntity>();
		wrongCredTargets = new ArrayList<ManageableEntity>();
		discoveryErrors = new Hashtable();
	}

	public void setDiscoveryErrors(Hashtable discoveryErrors)
	{
		this.discoveryErrors = discoveryErrors;
	}

	public Hashtable getDiscoveryErrors()
	{
		return discoveryErrors;
	}

	public void setSavedTargets(ArrayList<ManageableEntity> savedTargets)
	{
		this.savedTargets = savedTargets;
	}

	public ArrayList<ManageableEntity> getSavedTargets()
	{
		return savedTargets;
	}

	public void setConnFailureTargets(ArrayList<ManageableEntity> connFailureTargets)
	{
		this.connFailureTargets = connFailureTargets;
	}

	public ArrayList<ManageableEntity> getConnFailureTargets()
	{
		return connFailureTargets;
	}

	public void setWrongCredTargets(ArrayList<ManageableEntity> wrongCredTargets)
	{
		this.wrongCredTargets = wrongCredTargets;
	}

	public ArrayList<ManageableEntity> getWrongCredTargets()
	{
		return wrongCredTargets;
	}
}
