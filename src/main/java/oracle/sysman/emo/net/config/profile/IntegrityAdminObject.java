package oracle.sysman.emo.net.config.profile;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.net.profile.ProfileMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.net.config.NetObjectInitializer;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

// Admin object for the integrity (checksum) settings of the profile
public class IntegrityAdminObject extends NetworkObject implements  NetObjectInitializer
{
	public static final String TEXT_KEY		= "textKey";
	public static final String VALUE_KEY	= "valueKey";

	private static final Category s_log = Category.getInstance("emo.net");

	/** Implement Constructor */
	public IntegrityAdminObject()
	{
		// Set the current attributes
		setCurrentAttributes(new Integrity());
		// Set the original attributes object
		setOriginalAttributes(new Integrity());
	}

	/** Implement getInitializer method to return the initializer object */
	public NetObjectInitializer getInitializer()
	{
		return this;
	}

	/** Implement initialize */
	public void initialize(Attributes attributes) throws AdminObjectException
	{
		// Initialize bean with the latest information
		Integrity origBean = (Integrity)getOriginalAttributes();
		Integrity currentBean = (Integrity)attributes;
		// Call initialize on original attributes object
		origBean.initialize(getWebContext());
		// The current bean is replaced with a clone of the freshly loaded original, so the
		// attributes passed in are not used, and later edits change only the clone.
		setCurrentAttributes((Attributes)origBean.clone());
	}

	public String getServerConfig()
	{
		return ((Integrity)getCurrentAttributes()).getServerConfig();
	}

	public String getClientConfig()
	{
		return ((Integrity)getCurrentAttributes()).getClientConfig();
	}

	public boolean isClient121OrHigher()
	{
		return ((Integrity)getCurrentAttributes()).isClient121OrHigher();
	}

	public String getServerCheckSum()
	{
		return ((Integrity)getCurrentAttributes()).getServerCheckSum();
	}

	public void setServerCheckSum(String checkSum)
	{
		((Integrity)getCurrentAttributes()).setServerCheckSum(checkSum);
	}

	public String[] getServerAlgorithms()
	{
		return ((Integrity)getCurrentAttributes()).getServerAlgorithms();
	}

	public void setServerAlgorithms(String algorithms[])
	{
		((Integrity)getCurrentAttributes()).setServerAlgorithms(algorithms);
	}

	public String getClientCheckSum()
	{
		return ((Integrity)getCurrentAttributes()).getClientCheckSum();
	}

	public void setClientCheckSum(String checkSum)
	{
		((Integrity)getCurrentAttributes()).setClientCheckSum(checkSum);
	}

	public String[] getClientAlgorithms()
	{
		return ((Integrity)getCurrentAttributes()).getClientAlgorithms();
	}

	public void setClientAlgorithms(String algorithms[])
	{
		((Integrity)getCurrentAttributes()).setClientAlgorithms(algorithms);
	}

	public String[] getAvailableServerAlgorithms()
	{
		return ((Integrity)getCurrentAttributes()).getAvailableServerAlgorithms();
	}

	/**
	*This method is used to create drop down options available for
	*the checksum property.
	*/
	public ListDataObjectList getCheckSumInfo()
	{

		ListDataObjectList dataObjList = new ListDataObjectList();
		DictionaryData data = null;

		// These values are stored in the profile as they are; each one is also used as the key of
		// its localized label, so a value without a bundle entry makes getString throw.
		String values[] = new String[]{"ACCEPTED", "REJECTED", "REQUESTED", "REQUIRED"};

		ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), getLocale());

		for(int i=0; i<values.length; i++)
		{
			data = new DictionaryData();
			data.put(IntegrityAdminObject.VALUE_KEY, values[i]);
			data.put(IntegrityAdminObject.TEXT_KEY, rb.getString(values[i]));
			dataObjList.addItem(data);
		}
		return dataObjList;
	}

	public String[] getAvailableClientAlgorithms()
	{
		return ((Integrity)getCurrentAttributes()).getAvailableClientAlgorithms();
	}

	/**
	 * No field specific validation is done for the integrity settings;
	 * the errors hashtable is only cleared.
	 */
	public void validate( Hashtable errors )
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("IntegrityAdminObject : validate : IN");
		}

		// Clear the errors hashtable
 		errors.clear();
 		// The bundle is looked up but not used; no error entry is ever added, so validation always
 		// passes.
 		ResourceBundle.getBundle(ProfileMsg.class.getName(), getLocale());


		 if(s_log.isDebugEnabled())
		 {
		 	s_log.debug("IntegrityAdminObject  : validate : OUT");
		 }
	}


	/**
	 * Compares the original attributes(read only) against the page attributes(read-write)
	 * returns true if the attributes have change false otherwise. Sub classes should implement
	 * this if they need it.
	 * @return boolean true if the original value is different than the attribute value false otherwise
	 */
	public boolean checkForModification(String pageName)
	{
		// Retrieve the original bean that was initialized
		Integrity orgBean = (Integrity)getOriginalAttributes();
		// Retrieve the current bean see if the values have been modified
		Integrity currBean = (Integrity)getCurrentAttributes();

		String[] orgAlgo = null;
		String[] currAlgo = null;

		// Only the sides the current bean treats as configured are compared, so edits to a side
		// that is not configured never count as a modification.
		String isClientConfig = currBean.getClientConfig();
		String isServerConfig = currBean.getServerConfig();

		if(isClientConfig.equals("true"))
		{
			// COMPARE THE CLIENT CHECKSUM
			String currClientCheckSum = currBean.getClientCheckSum();
			// Null-safe comparison: a change from null to a value, or from a value to null, counts
			// as modified.
			if(currClientCheckSum == null ? orgBean.getClientCheckSum() != null : !currClientCheckSum.equals(orgBean.getClientCheckSum()))
			{
				return true;
			}
			else
			{
				// COMPARE THE CLIENT ALGORITHMS
				orgAlgo = orgBean.getClientAlgorithms();
				currAlgo = currBean.getClientAlgorithms();

				// The lists are compared as sets: order is ignored, and once the lengths match,
				// every original entry must appear somewhere in the current list.
				if(orgAlgo.length != currAlgo.length)
				{
					return true;
				}
				else
				{
					for(int i=0; i<orgAlgo.length; i++)
					{
						boolean present = false;
						for(int j=0; j<currAlgo.length; j++)
						{
							// A null entry, which comes from a profile value not in the algorithm
							// table, makes equals throw a NullPointerException.
							if(orgAlgo[i].equals(currAlgo[j]))
							{
								present = true;
							}
						}

						if(!present)
						{
							return true;
						}
					}
				}
			}
		}
		if(isServerConfig.equals("true"))
		{
			// COMPARE THE SERVER CHECKSUM
			String currServerCheckSum = currBean.getServerCheckSum();
			if(currServerCheckSum == null ? orgBean.getServerCheckSum() != null : !currServerCheckSum.equals(orgBean.getServerCheckSum()))
			{
				return true;
			}
			else
			{
				// COMPARE THE SERVER ALGORITHMS
				orgAlgo = orgBean.getServerAlgorithms();
				currAlgo = currBean.getServerAlgorithms();

				if(orgAlgo.length != currAlgo.length)
				{
					return true;
				}
				else
				{
					for(int i=0; i<orgAlgo.length; i++)
					{
						boolean present = false;
						for(int j=0; j<currAlgo.length; j++)
						{
							if(orgAlgo[i].equals(currAlgo[j]))
							{
								present = true;
							}
						}

						if(!present)
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
}
