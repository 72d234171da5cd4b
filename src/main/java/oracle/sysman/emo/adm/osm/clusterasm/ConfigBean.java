/*
 * Holds the configuration of one target while it is added or edited: its name, type, agent URL,
 * host, display names, a map of properties and the client locale. From that state it builds the
 * SDK objects the caller needs: a ManageableEntity with properties and monitoring credentials, a
 * TargetInstance, an association and a composite membership. The user name, password and role are
 * kept as ordinary entries of the property map; the entity builder strips them from its properties
 * and turns them into a credential, while getTargetInstance keeps them and marks the password
 * encrypted. The map must be set through setProperties or copyPropertiesFromTarget before the
 * builders run, and ConnectionObject reads the same map and stores its connection back here.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.db.adm.osm.clusterasm.ClusterAsmConfigHandler;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class ConfigBean implements Cloneable
{
	/**
	 * Names used for the association, the composite membership and the monitoring credential; the
	 * three *_TYPE_COLUMN values are the attribute names inside that credential.
	 */
	public static String ASSOCIATION_NAME = "cluster_asm_instance";
	public static String COMPOSITE_MEMBERSHIP_ASSOCIATION_NAME ="cluster_member";
	public static String ASM_CREDENTIALS_TYPE = "ASMCreds";
	public static String MONITORING_CREDSET_NAME ="ASMCredsMonitoring";
	public static String USERNAME_TYPE_COLUMN = "DBUserName";
	public static String PASSWORD_TYPE_COLUMN = "DBPassword";
	public static String ROLE_TYPE_COLUMN = "DBRole";

	
	private String m_targetName;
	
	private String m_targetType;
	
	private String m_emdURL;
	
	private Locale m_clientLocale;
	
	/**
	 * The constructor sets exactly one of m_isAdd and m_isEdit, and neither changes afterwards
	 * since they have no setters.
	 */
	private boolean m_isAdd;
	
	private boolean m_isEdit;
	
	private String m_targetGuid;
	
	private String m_displayName;
	
	private String m_hostName;
	
	private String m_typeDisplayName;
		
	/**
	 * Property name to value, credential entries included; null until setProperties or
	 * copyPropertiesFromTarget is called.
	 */
	private HashMap<String, String> m_properties;
	
	private EMConnection m_emConnection;
	
	private boolean m_edited;
		
	//---------------------------------------------------------------------------
	// Constructor
	//---------------------------------------------------------------------------
	public ConfigBean(String targetName, String targetType, String emdURL, Locale clientLocale, String mode)
	{
		m_targetName = targetName;
		m_targetType = targetType;
		m_emdURL     = emdURL;
		m_clientLocale = clientLocale;
		
		// Any mode other than EDIT, including an unknown one, counts as add; a null mode throws
		// NullPointerException.
		if ( mode.equals(ClusterAsmConfigHandler.EDIT) )
			m_isEdit = true;
		else
		// default
			m_isAdd = true;
	}
	
	//---------------------------------------------------------------------------
	// Returns TargetProperty Array
	//---------------------------------------------------------------------------
	private TargetProperty[] getTargetPropertyArray(boolean filterInstanceProperties)
	{
		// With filtering, the names come from the instance properties in the agent's metadata for
		// this target type, so map entries the metadata does not list are dropped and listed names
		// missing from the map get a null value; without it, every key of the map is used.
		ArrayList<TargetProperty> propsList = new ArrayList<TargetProperty>();
		Iterator<String> props = null;
		
		if(filterInstanceProperties)
		{
			ArrayList<String> propNames = new ArrayList<String>();
			Vector<InstanceProperty> instprops = null;
			
			try
			{
				TargetMetadata md = Utils.getTargetMetadata(m_targetType, m_emdURL);
				instprops = md.getInstanceProperties();
			}
			catch (Exception e)
			{
				// A metadata failure is rethrown unchecked with the target type in the message, so
				// getManageableEntity(true) builds no partial entity.
				throw new IllegalStateException("Unable to read target metadata for " + m_targetType, e);
			}
			
			if (instprops !=null)
			{
				for(InstanceProperty instProp : instprops)
				{
					propNames.add(instProp.getName());
				}
			}
			props = propNames.iterator();
		}
		else
		{
			props = m_properties.keySet().iterator();
		}
		
		while (props.hasNext())
		{
		  String propName = props.next();
		  // Credential entries never become plain properties; e.g. a map of five entries, three of
		  // them the credential keys, gives two properties.
		  if(!ClusterAsmUtil.USER_NAME_PROPERTY_NAME.equals(propName) &&
		     !ClusterAsmUtil.PASSWORD_PROPERTY_NAME.equals(propName) &&
		     !ClusterAsmUtil.ROLE_PROPERTY_NAME.equals(propName))
		  {
		    // m_properties must be non-null on both paths, or this throws NullPointerException.
		    propsList.add( new TargetProperty(propName, m_properties.get(propName)));
		  }
		}
		
		TargetProperty[] properties = new TargetProperty[propsList.size()];
		propsList.toArray(properties);		
		return properties;
	}
	
 //@returns HashMap of credentials
	private HashMap<String, EMCredential> getMonitoringCredentials() 
	{
		// Builds one credential of type ASMCreds for the target type, stored under
		// ASMCredsMonitoring; the user name, password and role must all be in the map, since a
		// missing one makes toCharArray throw NullPointerException.
		HashMap<String, EMCredential> monitorCredentials = new HashMap<String, EMCredential>();
	   	String uname = m_properties.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME);
		String pwd   = m_properties.get(ClusterAsmUtil.PASSWORD_PROPERTY_NAME);
		String role  = m_properties.get(ClusterAsmUtil.ROLE_PROPERTY_NAME);
		
	    List <EMCredentialAttribute> attributes = new ArrayList<EMCredentialAttribute>();
	    attributes.add(EMCredentialObjectFactory.createCredentialAttribute(USERNAME_TYPE_COLUMN, uname.toCharArray()));
	    attributes.add(EMCredentialObjectFactory.createCredentialAttribute(PASSWORD_TYPE_COLUMN, pwd.toCharArray()));
	    attributes.add(EMCredentialObjectFactory.createCredentialAttribute(ROLE_TYPE_COLUMN, role.toCharArray()));
	    try 
		{
	            EMCredential monitorCred = EMCredentialObjectFactory.createCredential(this.getTargetType(),ASM_CREDENTIALS_TYPE,attributes);
		    monitorCredentials.put(MONITORING_CREDSET_NAME, monitorCred);
	    }
	    catch (EMCredentialException e1) 
	    {
	     // A credential failure becomes an unchecked IllegalStateException, so no entity is
	     // returned without credentials.
	     throw new IllegalStateException("Unable to create monitoring credentials", e1);
	    }

		return monitorCredentials;
	}
	
	//---------------------------------------------------------------------------
	// Returns ManageableEntity for the ConfigBean
	//---------------------------------------------------------------------------
	public ManageableEntity getManageableEntity()
	{
		// Defaults to the unfiltered form, where every non-credential map entry becomes a
		// property.
		return getManageableEntity(false);
	}
	
	public ManageableEntity getManageableEntity(boolean filterInstanceProperties)
	{
		ManageableEntity mEntity = new ManageableEntity(m_targetType, m_targetName);
		mEntity.setAgent(m_emdURL);
		mEntity.setDisplayName(m_displayName);
		mEntity.setHostName(m_hostName);
		// Properties are built before the credential and both read m_properties; a filtered build
		// also contacts the agent at m_emdURL for metadata.
		mEntity.setProperties(getTargetPropertyArray(filterInstanceProperties));
 	        mEntity.setMonitoringCredentials(getMonitoringCredentials());
		return mEntity;
	}
	
	public TargetInstance getTargetInstance()
	{
		TargetInstance targetInstance = new TargetInstance(m_targetType, m_targetName, null, null, m_hostName);
		// Unlike the entity, this keeps every map entry, credentials included, with only the
		// password flagged encrypted; with a null map the instance carries no properties.
		if( m_properties != null)
		{
			TargetProperties targetProperties = new TargetProperties();
			Set<String> keys = m_properties.keySet();
			for(String key : keys)
			{
				TargetProperty targetProperty = new TargetProperty(key, m_properties.get(key));
				// dont write password as clear text
		          	if(ClusterAsmUtil.PASSWORD_PROPERTY_NAME.equals( key ) )
				  {      
					targetProperty.setEncrypted( true );
			          }
				targetProperties.setProperty(targetProperty);
			}
			targetInstance.setProperties(targetProperties);
		}
		return targetInstance;
	}
	
	public AssocTargetInstance getAssocTargetInstance()
	{
		// Links the target by name and type under the cluster_asm_instance association.
		return new AssocTargetInstance(ASSOCIATION_NAME, m_targetName,m_targetType);
	}
	
	public CompositeTarget getCompositeTarget()
	{
		// Makes the target a composite whose members join through the cluster_member association.
		return new CompositeTarget(m_targetType, m_targetName,COMPOSITE_MEMBERSHIP_ASSOCIATION_NAME);
	}
	
	//---------------------------------------------------------------------------
	// Returns the configuration header string which depends on the target type
	//---------------------------------------------------------------------------
	public String getConfigHeader()
	{
		// The bundle follows the client locale, and the target type picks the key in the order
		// osm_cluster, osm_instance, osm_proxy, with every other type falling to the IOS key; e.g.
		// osm_proxy gives the PROXY_CONFIG_HEADER text, then ": ", then the CASM_PROPERTIES_HEADER
		// text.
		ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), 
				m_clientLocale);
		String header = "";
		
		if(this.isClusterAsm())
		{
			header = "CASM_CONFIG_HEADER";
		}
		else if("osm_instance".equals(this.getTargetType()))
		{
			header = "CASM_INSTANCE_CONFIG_HEADER";
		}
		else if("osm_proxy".equals(this.getTargetType()))
		{
			header = "PROXY_CONFIG_HEADER";
		}
		else
		{
			header = "IOS_CONFIG_HEADER";
		}
		return rb.getString(header) + ": " + rb.getString("CASM_PROPERTIES_HEADER");
	}
	
	//---------------------------------------------------------------------------
	// Returns the target type string which depends on the target type
	//---------------------------------------------------------------------------
	public String getTargetTypeStr()
	{
		// Uses the same type tests in the same order as getConfigHeader but returns only the type
		// label, e.g. osm_instance gives the CASM_INSTANCE_TARGET_TYPE text.
		ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), 
				m_clientLocale);
		String header = "";
		
		if(this.isClusterAsm())
		{
			header = "CASM_TARGET_TYPE";
		}
		else if("osm_instance".equals(this.getTargetType()))
		{
			header = "CASM_INSTANCE_TARGET_TYPE";
		}

		else if("osm_proxy".equals(this.getTargetType()))
		{
			header = "PROXY_INSTANCE_TARGET_TYPE";
		}
		else
		{
			header = "IOS_INSTANCE_TARGET_TYPE";
		}
		return rb.getString(header);
	}
	
	public String getEmdURL()
	{
		return m_emdURL;
	}

	public void setEmdURL(String emdurl)
	{
		m_emdURL = emdurl;
	}

	public String getTargetType()
	{
		return m_targetType;
	}
	
	public String getDisplayName()
	{
		return m_displayName;
	}
	
	public void setDisplayName(String name)
	{
		m_displayName = name;
	}
	
	public String getTypeDisplayName()
	{
		return m_typeDisplayName;
	}
	
	public void setTypeDisplayName(String displayName)
	{
		m_typeDisplayName = displayName;
	}
	
	public String getHostName()
	{
		return m_hostName;
	}
	
	public void setHostName(String name)
	{
		m_hostName = name;
	}
	
	public HashMap<String, String> getProperties()
	{
		// Returns the map itself, not a copy, so changes made through it show up in every later
		// build and in ConnectionObject.
		return m_properties;
	}
	
	public void setProperties(HashMap<String, String> properties)
	{
		// Stores the caller's map by reference.
		m_properties = properties;
	}
	// Copies the values of the given instance properties found on the target
	public void copyPropertiesFromTarget(TargetInstance target,
					     ArrayList<InstanceProperty> properties)
	{
		// Always replaces the map, so earlier entries are lost; with a null target the result is
		// empty.
		m_properties = new HashMap<String,String>();
		if(null != target)
		{
			TargetProperties discoverdProperty = target.getProperties();
			for(InstanceProperty property : properties)
			{
				String key = property.getName();
				String value  = discoverdProperty.getValue(key);
				// Only listed names that the target has a value for are copied; the others stay
				// absent rather than null.
				if( value != null)
				{
					m_properties.put(key,value);
				}
			}
		}	
	}

	public Locale getClientLocale() 
	{
		return(m_clientLocale);
	}
	
	public void setClientLocale(Locale locale) 
	{
		m_clientLocale = locale;
	}
	
	public boolean isClusterAsm()
	{
		// True only for osm_cluster; this test comes first in both the header and the type label
		// methods.
		return "osm_cluster".equals(m_targetType);
	}
	
	public String getTargetName()
	{
		return m_targetName;
	}
	
	public void setTargetName(String name)
	{
		m_targetName = name;
	}
	
	public boolean isAdd()
	{
		return m_isAdd;
	}
	
	public boolean isEdit()
	{
		return m_isEdit;
	}
	
	public EMConnection getEMConnection()
	{
		return m_emConnection;
	}
	
	public void setEMConnection(EMConnection connection)
	{
		// ConnectionObject stores its connection here after a successful connect.
		m_emConnection = connection;
	}
	
	public boolean isEdited()
	{
		return m_edited;
	}
	
	public void setEdited(boolean edited)
	{
		m_edited = edited;
	}
	
	public String getTargetGuid()
	{
		return m_targetGuid;
	}
	
	public void setTargetGuid(String guid)
	{
		m_targetGuid = guid;
	}
}
