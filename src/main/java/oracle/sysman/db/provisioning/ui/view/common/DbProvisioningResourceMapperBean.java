package oracle.sysman.db.provisioning.ui.view.common;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.constants.sidb.DbProvisioningSIDBUIConstants;

/**
 * Implements java.util.Map to lookup the translated resource bundle and pass on str to the page.
 * 
 * This bean is supposed to bring the ability to use messages (for a particular locale) from resource bundle files in jsf pages.
 * As JSF pages can not use a resource bundle file directly. Help with retrieving resources belonging to a resource bundle
 * file. Applying as a map to a jsf page property and accessing keys of the map is the same as getting messages for the keys
 * from the resource bundle file.
 */
@SuppressWarnings("unchecked")
public class DbProvisioningResourceMapperBean implements Map
{

	/**
	 * This holds the localized messages for each message-id.
	 */
	private ResourceBundle resBundle;
	
	/**
	 * This holds the localized messages for each message-id.
	 */
	private ResourceBundle resBundleCommon;
	
	/**
	 * This holds the localized messages for each message-id.
	 */
	private ResourceBundle resBundleRac;
	
	/**
	 * This holds the localized messages for each message-id.
	 */
	private ResourceBundle resBundleCustom;
	
	/**
	 * Loads an additional resource bundle, looked up before the others.
	 * 
	 * @param customResBundle The name of the resource bundle; ignored when null or empty.
	 */
	public void setCustomResBundle(String customResBundle)
	{
		// A null or empty name keeps any custom bundle already loaded, so it can never be cleared
		// through this setter.
		if (null == customResBundle || "".equals(customResBundle))
		{
			return;
		}
		// The bundle uses the client locale even when the bean was built with the Locale.US
		// constructor.
		resBundleCustom = ResourceBundle.getBundle(customResBundle, DbProvCommonUIUtil.getClientLocale());
		return;
	}
	
	
	/**
	 * Constructor method
	 * 
	 * Gets the resource bundle given the resource bundle file name and applicable locale 
	 */
	public DbProvisioningResourceMapperBean()
	{
		resBundle = ResourceBundle.getBundle(DbProvisioningSIDBUIConstants.PROVSIDB_RESBUNDLE, DbProvCommonUIUtil.getClientLocale());
		resBundleCommon = ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg", DbProvCommonUIUtil.getClientLocale());
		resBundleRac = ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.rb.rac.DbProvisioningRACMsg", DbProvCommonUIUtil.getClientLocale());
	}
	
	/**
	 * Constructor method
	 * 
	 * Gets the resource bundle given the resource bundle file name, always for Locale.US
	 */
	public DbProvisioningResourceMapperBean(boolean noLocale)
	{
		// The flag's value is never read. Calling this constructor with either true or false
		// always loads Locale.US bundles.
		resBundle = ResourceBundle.getBundle(DbProvisioningSIDBUIConstants.PROVSIDB_RESBUNDLE, Locale.US);
		resBundleCommon = ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg", Locale.US);
		resBundleRac = ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.rb.rac.DbProvisioningRACMsg", Locale.US);
	}
	
	/**
	 * The remaining Map methods are stubs. The bean reports size 0 but isEmpty false, containsKey
	 * is always false, and keySet, values and entrySet return null, so only get may be relied on.
	 */
	public java.util.Collection values()
	{
		return null;
	}

	public Object put(Object key, Object value)
	{
		return null;
	}

	public java.util.Set keySet()
	{
		return null;
	}

	public boolean isEmpty()
	{
		return false;
	}

	public int size()
	{
		return 0;
	}

	public void putAll(java.util.Map p0)
	{

	}

	
	public void clear()
	{

	}


	public boolean containsValue(Object value)
	{
		return false;
	}

	
	public Object remove(Object key)
	{
		return null;
	}

	public boolean containsKey(Object key)
	{
		return false;
	}
	
	public Set entrySet() 
	{
	  return null;
	}

	
	public Object get(Object obj)
	{
		// A non-String key makes this cast throw ClassCastException. This is the only Map method
		// that does real work; the page reads messages through it.
		return this.getResourceString((String)obj);
	}


	/*
	 * Get the resource string corresponding to the sResID
	 * 
	 * @param sResId:
	 *            The Resource Id to lookup.
	 * @return The locale specific string for the Resourec Id.
	 */
	public String getResourceString(String sResID)
	{
		// Bundles are searched in a fixed order of custom, common, SIDB and RAC, so when a key
		// exists in several bundles the first one found wins. A custom bundle can therefore
		// override any shipped message.
		if (null != resBundleCustom && resBundleCustom.containsKey(sResID))
		{
			return resBundleCustom.getString(sResID);
		}
		if (resBundleCommon.containsKey(sResID))
		{
			return resBundleCommon.getString(sResID);
		} 
		else if	(resBundle.containsKey(sResID))
		{
			return resBundle.getString(sResID) ;
		}
		else if (resBundleRac.containsKey(sResID))
		{
			return resBundleRac.getString(sResID);
		}
		else
		{
			// A missing key yields an empty string instead of a MissingResourceException, so a
			// page shows a blank label for an unknown key. A null key is passed straight to
			// containsKey.
			return "" ;
		}
	}
}
