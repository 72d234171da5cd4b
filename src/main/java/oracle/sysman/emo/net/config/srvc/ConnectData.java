/*
 * Holds the connect-data settings of a network service entry and exposes them as bean-style
 * properties for an editing page. A ConnectDataAttributes object serves as the current attributes,
 * and every getter and setter casts to it and reads or writes its fields. Name-type values go
 * through that object's m_connectData member. The address list is built lazily and bound back to
 * this object. Page title, header and tab links are built from the attributes, the locale, the
 * creating flag and the controller URL.
 */
package oracle.sysman.emo.net.config.srvc;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.net.config.NetObjectInitializer;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

public class ConnectData extends NetworkObject implements NetObjectInitializer
{

	private static final Category s_log = Category.getInstance("emo.net.config.srvc");

	/**
	 * Null until the first getAddresses call, which creates it; later calls reuse the same
	 * instance.
	 */
	private Addresses m_addresses;
	/**
	 * Index of the selected sub-tab, starting at 0; it is only stored here for the page to read
	 * back.
	 */
	private int m_subTabBarSelectedIndex = 0;

	/**
	 * Constructor.
	 */
	public ConnectData()
	{
		// Current and original attributes are two separate new instances, so setters below, which
		// write only the current attributes, leave the original ones unchanged.
		setCurrentAttributes(new ConnectDataAttributes());
		setOriginalAttributes(new ConnectDataAttributes());
	}

	/**
	 * Returns the Data object containing information about the addresses
	 *
	 * @return the Data matching the current service.
	 */
	public Addresses getAddresses()
	{
		// Debug logging is guarded by isDebugEnabled, so the debug calls are skipped when debug
		// output is off.
		if (s_log.isDebugEnabled())
			s_log.debug("ConnectData.getAddresses");
		if (m_addresses == null)
		{
			m_addresses = new Addresses();
			// setup(this) links the new Addresses to this connect data before it is cached and
			// returned.
			m_addresses.setup(this);
			if (s_log.isDebugEnabled())
				s_log.debug("create new ");
		}

		else if (s_log.isDebugEnabled())
			s_log.debug("Use created one");

		if (s_log.isDebugEnabled())
			s_log.debug("ConnectData.getAddresses OUT");
		return m_addresses;
	}

	//////////////////////////////////////////////////////////////////////////////
	//	Getter/Setter of Connect Data attributes
	//////////////////////////////////////////////////////////////////////////////
	public String getSDU()
	{
		// The cast holds because the constructor installs a ConnectDataAttributes as the current
		// attributes.
		return ((ConnectDataAttributes) getCurrentAttributes()).getSDU();
	}

	public void setSDU(String name) throws Exception
	{
		((ConnectDataAttributes) getCurrentAttributes()).setSDU(name);
	}

	public boolean isHeterSrvcUsed()
	{
		return ((ConnectDataAttributes) getCurrentAttributes()).isHeterSrvcUsed();
	}

	public void setHeterSrvcUsed(boolean b) throws Exception
	{
		((ConnectDataAttributes) getCurrentAttributes()).setHeterSrvcUsed(b);
	}

	public boolean isServiceNameUsed()
	{
		return ((ConnectDataAttributes) getCurrentAttributes()).isServiceNameUsed();
	}

	public void setServiceNameUsed(boolean b)
	{
		((ConnectDataAttributes) getCurrentAttributes()).setServiceNameUsed(b);
	}

	public String getTypeOfService()
	{
		return ((ConnectDataAttributes) getCurrentAttributes()).getTypeOfService();
	}

	public void setTypeOfService(String type)
	{
		try
		{
			((ConnectDataAttributes) getCurrentAttributes()).setTypeOfService(type);
		}
		catch (Exception e)
		{
		}
	}

	public String getServiceName()
	{
		// Service name, instance name, global name, RDB database, Oracle home and SID are read and
		// written through the attributes' m_connectData field.
		return ((ConnectDataAttributes) getCurrentAttributes()).m_connectData.getSERVICE_NAME();
	}

	public void setServiceName(String serviceName)
	{
		try
		{
			((ConnectDataAttributes) getCurrentAttributes()).m_connectData.setSERVICE_NAME(serviceName);
		}
		catch (Exception e)
		{
			// Any failure is rethrown unchecked as IllegalArgumentException, keeping the message
			// and cause; setSID does the same.
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	public String getInstanceName()
	{
		return ((ConnectDataAttributes) getCurrentAttributes()).m_connectData.getINSTANCE_NAME();
	}

	public void setInstanceName(String name)
	{
		try
		{
			((ConnectDataAttributes) getCurrentAttributes()).m_connectData.setINSTANCE_NAME(name);
		}
		catch (Exception e)
		{
		}
	}

	public String getGDBName()
	{
		return ((ConnectDataAttributes) getCurrentAttributes()).m_connectData.getGLOBAL_NAME();
	}

	public void setGDBName(String gDBName)
	{
		try
		{
			((ConnectDataAttributes) getCurrentAttributes()).m_connectData.setGLOBAL_NAME(gDBName);
		}
		catch (Exception e)
		{
		}
	}

	public String getRDB_DATABASE()
	{
		return ((ConnectDataAttributes) getCurrentAttributes()).m_connectData.getRDB_DATABASE();
	}

	public void setRDB_DATABASE(String name)
	{
		try
		{
			((ConnectDataAttributes) getCurrentAttributes()).m_connectData.setRDB_DATABASE(name);
		}
		catch (Exception e)
		{
		}
	}

	public String getORACLE_HOME()
	{
		return ((ConnectDataAttributes) getCurrentAttributes()).m_connectData.getORACLE_HOME();
	}

	public void setORACLE_HOME(String name)
	{
		try
		{
			((ConnectDataAttributes) getCurrentAttributes()).m_connectData.setORACLE_HOME(name);
		}
		catch (Exception e)
		{
		}
	}

	public boolean isSidRequired()
	{
		// True whenever any SID value is stored, that is, whenever getSID returns non-null.
		return getSID() != null;
	}

	public String getSID()
	{
		return ((ConnectDataAttributes) getCurrentAttributes()).m_connectData.getSID();
	}

	public void setSID(String name)
	{
		try
		{
			((ConnectDataAttributes) getCurrentAttributes()).m_connectData.setSID(name);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	public void initializedWithAttributes()
	{
		// Called once attributes are loaded: clears the modified flag, then marks the object
		// initialized.
		setModified(false);
		setInitialized(true);
	}

	@Override
	public NetObjectInitializer getInitializer()
	{
		// The object is its own initializer, and initialize(Attributes) does nothing, so the state
		// changes come from initializedWithAttributes.
		return this;
	}

	@Override
	public void initialize(Attributes attribute) throws AdminObjectException
	{
	}

	public String getTitle()
	{
		Object[] args =
		{getHeader()};
		// The header from getHeader becomes argument {0} of the TITLE pattern, looked up in the
		// SDKUIMsg bundle for this object's locale.
		return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString("TITLE"), args);
	}

	public String getHeader()
	{
		ResourceBundle rb = ResourceBundle.getBundle(ServiceMsg.class.getName(), getLocale());
		// In creating mode the header is a fixed text. When editing, it shows the service name if
		// service-name mode is on, and otherwise the SID.
		if (isCreating())
		{
			return rb.getString("CONNECT_DATA_PAGE_HDR_CREATE");
		}
		else
		{
			if (isServiceNameUsed())
			{
				MessageFormat msgFmt = new MessageFormat(rb.getString("SERVICE_NAME_PAGE_HDR_EDIT"));
				Object[] args =
				{getServiceName()};
				return msgFmt.format(args);
			}
			else
			{
				MessageFormat msgFmt = new MessageFormat(rb.getString("SID_PAGE_HDR_EDIT"));
				Object[] args =
				{getSID()};
				return msgFmt.format(args);
			}
		}
	}
	private String getTabDestination(String type)
	{
		// Example: with a controller URL of "/ctl" and type "generalTab", the result is
		// "/ctl?event=generalTab"; type is appended as given, with no encoding.
		return getDefaultControllerURL() + "?" + "event" + "=" + type;
	}

	public String getGeneralTabDestination()
	{
		return getTabDestination("generalTab");
	}

	public String getAdvanceTabDestination()
	{
		return getTabDestination("advanceTab");
	}

	public int getSubTabBarSelectedIndex()
	{
		return m_subTabBarSelectedIndex;
	}

	/**
	 * Only stores the index; nothing here checks it against the number of sub-tabs.
	 */
	public void setSubTabBarSelectedIndex(int selectedIndex)
	{
		m_subTabBarSelectedIndex = selectedIndex;
	}
}
