/*
 * Models the configuration of a cluster database target on top of DBConfigObject. The list-based
 * constructors take cluster hosts, agent URLs and a cluster name, then call postInitRacProps to
 * strip per-instance properties and pin ClusterName. Instance configuration objects are kept in
 * m_racInstances. getConnectString and getPDBConnectDescriptor build a load-balanced address list
 * from every instance except the one set with setExcludedRacInstance. getTargetInstance and the
 * metadata hook merge database and instance properties when the target is loaded.
 */
package oracle.sysman.db.conf;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rac.util.DBConnectDescriptorBuilder;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.oracle_databaseMsg;
import oracle.sysman.db.rsc.rac_databaseMsg;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emo.rac.ListnerInfoBean;

import org.xml.sax.SAXException;

public class RACDBConfigObject extends DBConfigObject
{

	private static final String     m_targetType            = "rac_database";
	private static final String CLS_DB_DISPLAY_TYPE = "Cluster Database";
    /**
     * Property names that postInitRacProps removes from the editable list, since they describe a
     * single instance rather than the whole cluster.
     */
    protected static ArrayList<String> invisiblePropNames;
    static
    {
        invisiblePropNames = new ArrayList<String> (10);
        invisiblePropNames.add("MachineName");
        invisiblePropNames.add("Port");
        invisiblePropNames.add("SPort");
        invisiblePropNames.add("SID");
        invisiblePropNames.add("emdPerlTraceLevel");
    }

	protected String m_clusterName;

	/**
	 * getConnectString and getPDBConnectDescriptor cast every element to RACInstConfigObject, so
	 * anything else added through addRacInstance makes them throw ClassCastException.
	 */
	protected Vector m_racInstances = new Vector();
	/**
	 * Compared by reference, not equals, so only that exact object is left out of the connect
	 * descriptors.
	 */
	protected DBConfigObject m_excludedRacInstance = null;

	/**
	 * Filled in step with memberEmdUrls by initializeMembership, so equal indexes in the two
	 * vectors describe the same member target.
	 */
	protected Vector memberNames = new Vector();
	protected Vector memberEmdUrls = new Vector();

	public RACDBConfigObject(String target, String emdURL)
	{
		this(target, emdURL, null, false);
	}

    public RACDBConfigObject(String target, String emdURL, String pdbTgtName, boolean showCDBContext)
    {
        super(target, emdURL, pdbTgtName, showCDBContext);
        m_displayType = CLS_DB_DISPLAY_TYPE;
    }

    public RACDBConfigObject(Vector hosts, List<String> emdUrls, String clusterName) throws Exception
    {
        // The first agent URL is given to the superclass, so an empty emdUrls list throws
        // NoSuchElementException here; the fields are set before postInitRacProps so it can copy
        // m_clusterName into ClusterName.
        super((String)emdUrls.listIterator().next());
        m_hosts = hosts;
        m_emdUrls = emdUrls;
        m_clusterName = clusterName;
        m_displayType = CLS_DB_DISPLAY_TYPE;
        postInitRacProps();
    }
    
	public RACDBConfigObject(Vector hosts, List<String> emdUrls, String clusterName, TargetInstance tgtInst) throws Exception
	{
		super((String)emdUrls.listIterator().next(), tgtInst);

		m_hosts = hosts;
		m_emdUrls = emdUrls;
		m_clusterName = clusterName;
		m_displayType = CLS_DB_DISPLAY_TYPE;
		postInitRacProps();
		// The baseline is cloned after postInitRacProps, so it already has the hidden properties
		// removed and ClusterName pinned.
		m_original = (DBConfigAttributes) m_current.clone();
	}

        public RACDBConfigObject(Vector hosts, List<String> emdUrls, String clusterName, TargetInstance tgtInst, String mainEmdUrl) throws Exception
        {
            // Unlike the other list constructors, the superclass gets mainEmdUrl rather than the
            // first entry of emdUrls.
            super(mainEmdUrl, tgtInst);

            m_hosts = hosts;
            m_emdUrls = emdUrls;
            m_clusterName = clusterName;
            m_displayType = CLS_DB_DISPLAY_TYPE;
            postInitRacProps();
            m_original = (DBConfigAttributes) m_current.clone();
        }

	public String getTargetType()
	{
		return m_targetType;
	}

	public void postInitRacProps() throws SAXException
    {
        if (m_current.m_cPropsList == null)
            return;
        // i only advances when nothing is removed, because a removal shifts the next entry into
        // slot i; e.g. [MachineName, ClusterName] removes MachineName, leaving ClusterName at 0,
        // which is then checked at i = 0.
        for (int i = 0; i < m_current.m_cPropsList.getLength(); )
        {
            DictionaryData clist = (DictionaryData)m_current.m_cPropsList.getItem(i);
            String pn = (String)clist.selectValue(null, "propName");
            if (invisiblePropNames.contains(pn))
            {
                // The same index is removed from all three parallel lists so that entry i keeps
                // matching across the property list, the required flags and the names.
                m_current.m_cPropsList.removeActualItem(i);
                m_propsReqList.remove(i);
                m_propsNameList.remove(i);
            }
            else
            {
                i++;
                if ("ClusterName".equals(pn))
                {
                    // ClusterName is locked in every case, but its value is only replaced when a
                    // cluster name was supplied, and it is then also written to the target
                    // instance so the saved target matches the form.
                    clist.put("isReadOnly", Boolean.TRUE);
                    if (m_clusterName != null)
                    {
                        clist.put("propValue", m_clusterName);
                        if (m_current.m_targetInst != null)
                        {
                            TargetProperties props = m_current.m_targetInst.getProperties();
                            if (props != null)
                                props.setValue(pn, m_clusterName);
                        }
                    }
                }
            }
        }
    }

	/*
	 * get the oracle home property value
	 */
	public String getOracleHome()
	{
		return getPropValue("OracleHome");
	}

	public String getMonUserName()
	{
		return getPropValue("UserName");
	}

	public String getMonPassword()
	{
		return getPropValue("password");
	}

	public void setMonUserName(String oh) throws org.xml.sax.SAXException
	{
		setPropValue("UserName", oh);
	}

	public void setMonPassword(String oh) throws org.xml.sax.SAXException
	{
		setPropValue("password", oh);
	}

	public void setConnectRole(String oh) throws org.xml.sax.SAXException
	{
		setPropValue("Role", oh);
	}

	public String getConnectRole()
	{
		return getPropValue("Role");
	}

	public String getServiceName()
	{
		return getPropValue("ServiceName");
	}

	public String getClusterName()
	{
		return m_clusterName;
	}


	/**
	 * Get the Rac Instance objects which are configured for this racDatabase
	 * @return a Vector object including all rac instance configuration
	 */
	public Vector getRacInstances()
	{
		return m_racInstances;
	}

	/**
	 * Add a rac instance config to this database config object
	 */
	public void addRacInstance(DBConfigObject inst)
	{
		m_racInstances.addElement(inst);
	}

	public void deleteRacInstance(DBConfigObject inst)
	{
		// Searches by identity; when no element matches, the loop ends with i equal to the size
		// and nothing is removed.
		int i;
		for (i = 0; i < m_racInstances.size(); i++)
		{
			DBConfigObject tmp = (DBConfigObject) m_racInstances.elementAt(i);
			if (tmp == inst)
				break;
		}
		if (i < m_racInstances.size())
			m_racInstances.remove(i);
	}

	public void setExcludedRacInstance(DBConfigObject inst)
	{
		m_excludedRacInstance =  inst;
	}

	/**
	 * Build a load-balanced connect descriptor over all non-excluded rac instances
	 * @return connect descriptor string
	 */
	public String getConnectString()
	{
		// With two instances on hosts a and b, port 1521 and the default protocol, this yields
		// (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=a)(PORT=1521))(ADDRESS=(PROTOCOL=TCP)(HOST=b)(PORT=1521))(LOAD_BALANCE=yes))(CONNECT_DATA=(SERVICE_NAME=...)));
		// with no instances, only LOAD_BALANCE remains in the list.
		String tnsAddress = "(DESCRIPTION=(ADDRESS_LIST=";
		for (int i = 0; i < m_racInstances.size(); i++)
		{
			RACInstConfigObject instUI = (RACInstConfigObject) m_racInstances.elementAt(i);

			if (m_excludedRacInstance != instUI)
			{
				tnsAddress += "(ADDRESS=(PROTOCOL=" + instUI.getProtocol() + ")(HOST=" + instUI.getHost() + ")(PORT=" + instUI.getPort() + "))";
			}
		}
		tnsAddress += "(LOAD_BALANCE=yes))(CONNECT_DATA=(SERVICE_NAME="+getServiceName()+")))";
		return tnsAddress;
	}
	
	 /**
	  * Applies the same instance filter as getConnectString, but only host and port are passed on;
	  * neither the protocol nor the service name reaches the builder.
	  */
	 @Override
	public DBConnectDescriptorBuilder getPDBConnectDescriptor()
	 {
		//A list of ListnerInfoBean objects is used to get multiple listner information from all RAC instances
		ArrayList<ListnerInfoBean> lsnrBeanList = new ArrayList<ListnerInfoBean>();

		for (int i = 0; i < m_racInstances.size(); i++)
		{
			RACInstConfigObject instUI = (RACInstConfigObject) m_racInstances.elementAt(i);

			if (m_excludedRacInstance != instUI)
			{
				String host = instUI.getHost();
				String port = instUI.getPort();

				//A new ListnerInfoBean is created with custom listener host and port
				ListnerInfoBean lsnrBean = new ListnerInfoBean(host, port);

				//The created lsnrBean is added to the list
				lsnrBeanList.add(lsnrBean);
			}
		}

		//A DBConnectDescriptorBuilder is created with lsnrBeanList
		return new DBConnectDescriptorBuilder(lsnrBeanList);
	 }

	/**
	 * A null result set leaves both vectors untouched; a missing column makes findColumn throw,
	 * and rows are appended, so calling this twice duplicates every member.
	 */
	protected void initializeMembership(ResultSet rstSet) throws SQLException
	{
		if (rstSet == null)
			return;

		int nameCol = rstSet.findColumn("member_target_name");
		int emdUrlCol = rstSet.findColumn("emd_url");

		while (rstSet.next())
		{
			memberNames.addElement(rstSet.getString(nameCol));
			memberEmdUrls.addElement(rstSet.getString(emdUrlCol));
		}
	}

	public Vector getMemberNames()
	{
		return memberNames;
	}

	public Vector getMemberEmdUrls()
	{
		return memberEmdUrls;
	}

	public boolean needSPPwd()
	{
		return true;
	}

	ResourceBundle getBundle(String className)
	{
		return ResourceBundle.getBundle(className, getClientLocale());
	}

	protected int getMAX_CHECKS_FOR_COMPLETION()
	{
		return 200;
	}

	/**
	 * From metadata version 4.0 on, the oracle_database properties come first and cluster
	 * properties are appended only when no property of that name exists yet, so on a name clash
	 * the database definition wins.
	 */
	protected Vector getTargetPropertiesFromMetadataWhenInit(TMClient emdClt, String type, String target) throws Exception
	{
		TargetMetadata mdata = null;
		Vector dbProps = null;
		Vector props = new Vector();

		try
		{
			mdata = Utils.getTargetMetadata(type, emdClt.getAgentURL());
			dbProps = mdata.getInstanceProperties();

			if (VersionUtil.compareVersion(mdata.getMetaVer(), "4.0") >= 0)
				props = super.getTargetPropertiesFromMetadataWhenInit(emdClt, "oracle_database", null);
		}
		catch (Exception e)
		{
			// A failure is only logged; whatever metadata was fetched before the failure is still
			// merged below.
			m_log.error("Error occured during metadata fetch", e);
		}

		if (dbProps != null)
		{
			for (int i = 0; i < dbProps.size(); i++)
			{
				InstanceProperty p = (InstanceProperty) dbProps.elementAt(i);
				if (!propExists(props, p))
					props.add(p);
			}
		}
		return props;
	}

	/**
	 * Linear scan with an exact, case-sensitive name match.
	 */
	protected boolean propExists(Vector props, InstanceProperty p)
	{
		String pName = p.getName();
		for (int i = 0; i < props.size(); i++)
		{
			InstanceProperty prop = (InstanceProperty) props.elementAt(i);
			if (pName.equals(prop.getName()))
				return true;
		}
		return false;
	}

	/**
	 * When the database target cannot be fetched, a bare instance is built from the arguments with
	 * no agent properties. Otherwise the first associated target with association rac_instance is
	 * fetched, and each of its properties is copied onto the database properties, overwriting any
	 * of the same name and keeping the encrypted flag.
	 */
	protected TargetInstance getTargetInstance(String type, String name, String displayType, String displayName) throws TMCommException
	{
		TMClient emdClt = null;
		TargetInstance tgt = null;
		TMTargetInstance tmTgt = null;
		
		try
		{
			emdClt = TMClientFactory.getTMClient(m_current.m_emdURL);
			tmTgt = emdClt.getTargetInstance(TargetID.generateID(type, name), true);
			tgt = new TargetInstance(tmTgt);
		}
		catch (Exception e)
		{
			tgt = new TargetInstance(type, name, displayName, null, null);
			tgt.setTypeDisplayName(displayType);
			return tgt;
		}

		Vector assocTgts = tgt.getAssocTargetInstances();

		if (assocTgts == null || assocTgts.size() <= 0)
			return tgt;

		String instName = null;
		String instType = null;

		for (int i = 0; i < assocTgts.size(); i++)
		{
			AssocTargetInstance inst = (AssocTargetInstance) assocTgts.elementAt(i);

			if (!"rac_instance".equals(inst.getAssociationName()))
				continue;
			instName = inst.getAssocTgtName();
			instType = inst.getAssocTgtType();
			break;
		}

		if (instName == null)
			return tgt;

		TargetInstance instTgt = null;
		TMTargetInstance tmtTgt = null;

		try
		{
			tmtTgt = emdClt.getTargetInstance(TargetID.generateID(instType, instName), true);
			instTgt = new TargetInstance(tmtTgt);
		}
		catch (Exception e)
		{
			// If the instance target cannot be fetched, the database target is returned without
			// any instance properties merged in.
			return tgt;
		}

		TargetProperties dbProps = tgt.getProperties();
		TargetProperties instProps = instTgt.getProperties();

		Enumeration els = instProps.elements();

		while (els.hasMoreElements())
		{
			TargetProperty prop = (TargetProperty) els.nextElement();
			try
			{
				// A property that cannot be set is skipped, so one bad value does not stop the
				// rest of the merge.
				dbProps.setValue(prop.getName(), prop.getValue(), prop.isEncrypted());
			}
			catch (Exception e)
			{
			}
		}
		return tgt;
	}

	public void setTargetInst(TargetInstance inst)
	{
		m_current.m_targetInst = inst;
	}

	/**
	 * Looks up the label key first in rb, which defaults to the database message bundle for the
	 * client locale, then in the cluster database bundle, and finally falls back to the property's
	 * plain label; getString throws when a key is missing, hence the catch blocks.
	 */
	protected String getDisplay(InstanceProperty prop, ResourceBundle rb)
	{
		if (prop == null)
			return null;

		String nlsid = prop.getDisplayLabelNLSID();
		String display = null;
		ResourceBundle metadataRb = null;

        if (rb == null)
            rb = ResourceBundle.getBundle(oracle_databaseMsg.class.getName(), getClientLocale());

		if(nlsid != null)
		{
			try
			{
				display = rb.getString(nlsid);
			}
			catch(Exception e)
			{
				//if RAC specific labels do not exist, check for RAC DB property labels file
				metadataRb = ResourceBundle.getBundle(rac_databaseMsg.class.getName(), getClientLocale());

				try
				{
					display = metadataRb.getString(nlsid);
				}
				catch(Exception ex)
				{
				}
			}
		}

		if (display == null)
			display = prop.getDisplayLabel();

		return display;
	}

}
