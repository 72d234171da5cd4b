/*
 * Adapts a ManageableEntity to the Target interface, answering name, type, host and property
 * lookups straight from the wrapped entity. asTargetInstance builds a TargetInstance from the
 * entity on its first call and caches it, copying the properties and, for database, RAC database
 * and osm_instance types, adding monitoring credential properties. Equality and hashing use only
 * type and name.
 */
package oracle.sysman.db.rac.util;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emo.rac.discovery.NameValuePair;

class ManageableEntityImpl implements Target
{
	private TargetInstance inst;
	private ManageableEntity me;
	
	public ManageableEntityImpl(ManageableEntity me) {
		this.me = me;
	}
	
	public ManageableEntity asManageableEntity() {
		return me;
	}

	public TargetInstance asTargetInstance() {
		
		// The instance is cached after the first build, so later changes to the entity are not
		// reflected in the returned instance.
		if (inst != null) return inst;
		
		inst = new TargetInstance();
		
		inst.setType(me.getType());
		inst.setName(me.getName());
		
		TargetProperties tgtProps = inst.getProperties();
		TargetProperty[]  props   = me.getProperties();

		for (TargetProperty prop: props)
			tgtProps.setProperty(prop);

		// Runs after inst is assigned and the properties are copied, because setMonitoringCreds
		// returns at once while inst is null and writes into inst's properties.
		setMonitoringCreds();
		
		inst.setDisplayName(me.getDisplayName());
		inst.setHost(me.getHostName());
		inst.setEmdUrl(me.getAgent());
		inst.setTZRegion(me.getTimeZone());
		
		return inst;
	}

	private void setMonitoringCreds() {
		
		if (inst == null) return;
		String type = inst.getType();
		ArrayList<NameValuePair<String, String>> credsProps = new ArrayList<NameValuePair<String, String>>(3);
		try
		{
			HashMap<String, EMCredential> mCreds = me.getMonitoringCredentials();

			EMCredential monCred = null;
			String userName = "";
			String psswd    = "";
			String role     = "";

			// The two branches differ only in the credential set key; any other type adds no
			// credentials.
			if ( "oracle_database".equals(type) 
					|| "rac_database".equals(type) )
			{
				monCred = mCreds.get("DBCredsMonitoring");
				// String.valueOf turns a null attribute value into the text "null".
				userName = String.valueOf(monCred.getAttributeValue("DBUserName"));
				psswd = String.valueOf(monCred.getAttributeValue("DBPassword"));
				role = String.valueOf(monCred.getAttributeValue("DBRole"));
		
				credsProps.add(new NameValuePair<String,String>("UserName", userName));
				credsProps.add(new NameValuePair<String,String>("password", psswd));
				credsProps.add(new NameValuePair<String,String>("Role", role));
			}
			else if ( "osm_instance".equals(type) ) 
			{
				monCred = mCreds.get("ASMCredsMonitoring");
				userName = String.valueOf(monCred.getAttributeValue("DBUserName"));
				psswd = String.valueOf(monCred.getAttributeValue("DBPassword"));
				role = String.valueOf(monCred.getAttributeValue("DBRole"));

				credsProps.add(new NameValuePair<String,String>("UserName", userName));
				credsProps.add(new NameValuePair<String,String>("password", psswd));
				credsProps.add(new NameValuePair<String,String>("Role", role));
			}
			
			// Values are set only after all three reads succeed; an exception earlier, such as
			// from a missing credential set, is caught and ignored, leaving the instance with no
			// credential properties.
			TargetProperties tgtProps = inst.getProperties();
			for (NameValuePair<String,String> nv : credsProps)
				tgtProps.setValue(nv.getName(), nv.getValue(), true);
		}
		catch (Exception ex)
		{}
	}

	public String getName() {
		return me.getName();
	}

	public String getType() {
		return me.getType();
	}

	public String getHost() {
		return me.getHostName();
	}

	/**
	 * Scans the properties in order and returns the value of the first one whose name matches, or
	 * null when none matches.
	 */
	public String getPropertyValue(String name) {
		String val = null;
		TargetProperty[] props = me.getProperties();
		for (TargetProperty prop: props)
			if (name.equals(prop.getName()))
			{
				val = prop.getValue();
				break;
			}
		return val;
	}

    public int hashCode()
    {
      final int prime = 31;
      int result = 1;
      // For example, the result is 31 + name.hashCode() + type.hashCode(), which matches equals,
      // since equals also compares only name and type.
      result = prime * result + getName().hashCode() + getType().hashCode();
      return result;
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
          return true;
        if (obj == null || me == null)
          return false;
        if (obj instanceof Target)
        {
          Target other = (Target) obj;
          return getType().equals(other.getType()) && getName().equals(other.getName());
        }
      
        return false;
    }
}
