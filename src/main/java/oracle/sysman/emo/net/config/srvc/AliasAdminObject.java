/*
 * Backs the create or edit page for one service alias. It keeps a current and an original
 * AliasAttributes and fills them in one of two ways: blank through initCreating, or from the
 * service that the Services object (stored under the context attribute "SERVICES") returns for the
 * given name through initialize. The getters and setters here read and write the current set.
 * validate checks the alias name, the referenced name and the context DN, and it records the
 * original name. commit relies on that recorded name when it swaps the edited alias into Services
 * and saves it through the given WebIOHandler.
 */
package oracle.sysman.emo.net.config.srvc;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.net.common.netObject.NetObject;
import oracle.net.common.netObject.ServiceAlias;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.admObj.BaseAttributes;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.config.NetObjectInitializer;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

/** Used to create / edit oracleNetAlias entry
 */
public class AliasAdminObject extends NetworkObject implements NetObjectInitializer
{
	private static final Category s_log = Category.getInstance("emo.net.config.srvc");

	private String m_names[];
	/**
	 * Name taken from the original attributes by validate. When editing, commit removes the entry
	 * under this name before adding the edited alias, so a rename replaces the entry instead of
	 * adding a second one.
	 */
	private String oldAliasName;

	/**
	 * Starts with empty current and original attribute sets. initCreating, initializeCreating or
	 * initialize fills them afterwards.
	 */
	public AliasAdminObject()
	{
		setCurrentAttributes(new AliasAttributes());
		setOriginalAttributes(new AliasAttributes());
	}

	/**
	 * Marks the object initialized and clears the modified flag, so the values just loaded count
	 * as unmodified.
	 */
	public void initializedWithAttributes()
	{
		setModified(false);
		setInitialized(true);
	}

	/**
	 * Returns this object, whose initializedWithAttributes provides the NetObjectInitializer
	 * behaviour.
	 */
	@Override
	public NetObjectInitializer getInitializer()
	{
		return this;
	}

	@Override
	protected void initializeCreating(BaseAdminObject copyObj)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("AliasAdminObject.initializeCreating IN ");

		super.initializeCreating(copyObj);
		// Stores a clone of the copied object's original attributes rather than that object's own
		// instance.
		BaseAttributes curr = copyObj.getOriginalBaseAttributes();
		setOriginalBaseAttributes((BaseAttributes) curr.clone());

		if (s_log.isDebugEnabled())
			s_log.debug("AliasAdminObject.initializeCreating OUT ");
	}

	/**
	 * Blank create: turns the current attributes into a new, unnamed alias and stores a clone of
	 * them as the original. Failures are only logged and never rethrown.
	 */
	@Override
	protected void initCreating()
	{
		if (s_log.isDebugEnabled())
			s_log.debug("AliasAdminObject.initCreating IN ");

		try
		{
			if (s_log.isDebugEnabled())
				s_log.debug("initializing attribute...");

			AliasAttributes attrNetService = (AliasAttributes) getCurrentAttributes();

			if (s_log.isDebugEnabled())
				s_log.debug("attrNetService.initCreating called");
			Services services = (Services) getContext().getContextAttribute("SERVICES");
			attrNetService.initializeCreate();
			// The clone is taken after initializeCreate, so later edits to the current set do not
			// change the original.
			setOriginalAttributes((Attributes) attrNetService.clone());
		}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("Exception " + e.getMessage());
		}

		if (s_log.isDebugEnabled())
			s_log.debug("AliasAdminObject.initCreating OUT");

	}

	/**
	 * Edit path: looks up the service by the attribute's name and copies its alias fields into the
	 * given attributes. Any exception becomes an AdminObjectException that carries the same
	 * message.
	 */
	@Override
	public void initialize(Attributes attribute) throws AdminObjectException
	{
		if (s_log.isDebugEnabled())
			s_log.debug("AliasAdminObject.initialize IN : name-->" + attribute.name);

		try
		{
			if (s_log.isDebugEnabled())
				s_log.debug("initializing attribute...");

			Services services = (Services) getContext().getContextAttribute("SERVICES");
			NetObject netObject = services.getServiceObject(attribute.name);

			if (s_log.isDebugEnabled())
				s_log.debug("netObject =" + netObject);

			AliasAttributes attrNetService = (AliasAttributes) attribute;

			if (s_log.isDebugEnabled())
				s_log.debug("attrNetService.initialize called");

			// If the returned object is not a ServiceAlias, the attributes are left as they were.
			attrNetService.initialize(netObject);
		}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("Exception " + e.getMessage());

			throw new AdminObjectException(e.getMessage());
		}

		if (s_log.isDebugEnabled())
			s_log.debug("AliasAdminObject.initialize OUT");
	}

	public String getTitle()
	{
		Object[] args =
		{getHeader()};
		// The header from getHeader becomes argument {0} of the SDK bundle's TITLE pattern.
		return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString("TITLE"), args);
	}

	public String getHeader()
	{
		ResourceBundle rb = ResourceBundle.getBundle(ServiceMsg.class.getName(), getLocale());
		// Create mode uses a fixed header. Edit mode puts the current name into ALIAS_HDR_EDIT as
		// {0}, so the header follows the name being edited.
		if (isCreating())
		{
			return rb.getString("ALIAS_HDR_CREATE");
		}
		MessageFormat msgFmt = new MessageFormat(rb.getString("ALIAS_HDR_EDIT"));
		Object[] args =
		{getName()};
		return msgFmt.format(args);
	}

	@Override
	public void commit(WebIOHandler ioHandler) throws AdminObjectException
	{
		// Read before super.commit, so the choice between add and replace below uses the state
		// from before the superclass step.
		boolean bCreating = isCreating();
		if (s_log.isDebugEnabled())
			s_log.debug("In AliasAdminObject.commit: for isCreating=" + bCreating);

		super.commit(ioHandler);

		try
		{
			AliasAttributes netServiceAttr = (AliasAttributes) getCurrentAttributes();
			Services services = (Services) getContext().getContextAttribute("SERVICES");
			// getAlias builds a new ServiceAlias from the current name, aliased name and context
			// DN on each call.
			ServiceAlias serviceAlias = netServiceAttr.getAlias();

			if (s_log.isDebugEnabled())
			{
				s_log.debug("@@@@@@@ Setting net service:=" + serviceAlias.getName());
				s_log.debug("@@@@@@@@@@ OLD net service:=" + oldAliasName);
			}

			if (bCreating)
			{
				services.add(serviceAlias);
			}
			else
			{
				// Removing the entry under the original name first means renaming A to B leaves
				// only B, and keeping the name simply swaps the entry.
				services.remove(oldAliasName);
				services.add(serviceAlias);
			}

			if (s_log.isDebugEnabled())
				s_log.debug("Saving net service:=" + serviceAlias);

			// Saved under the new name, which is the entry that was just added.
			services.saveService(ioHandler, serviceAlias.getName());

			if (s_log.isDebugEnabled())
				s_log.debug("Saved net service:=" + serviceAlias);
		}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("In AliasAdminObject.commit:=exception =" + e.getMessage());

			throw new AdminObjectException(e.getMessage());
		}
	}

	public String getOracleContext()
	{
		return ((AliasAttributes) getCurrentAttributes()).getOracleContextDN();
	}

	public void setOracleContext(String value)
	{
		((AliasAttributes) getCurrentAttributes()).setOracleContextDN(value);
	}

	public String[] getOracleContexts()
	{
		Services services = (Services) getContext().getContextAttribute("SERVICES");
		// The context choices come from the Services search object, not from the attributes.
		return (services.getSearchObject().getContexts());
	}

	public String getAliasedName()
	{
		return ((AliasAttributes) getCurrentAttributes()).getAliasedName();
	}

	public void setAliasedName(String value)
	{
		((AliasAttributes) getCurrentAttributes()).setAliasedName(value);
	}

	public String[] getAliasedNames()
	{
		Services services = (Services) getContext().getContextAttribute("SERVICES");
		// Referable names for the current context DN. AliasAttributes caches them per context, so
		// changing the context through setOracleContext gives a different list.
		return (((AliasAttributes) getCurrentAttributes()).getAliasedNames(services.getDataStore()));
	}

	/**
	 * Selects the first available aliased name, or an empty one if there is none.
	 */
	public void resetAliasesName()
	{
		String[] names = this.getAliasedNames();
		// For example, names {"a","b"} select "a". An empty list sets "", which validate then
		// reports under REF_SERVICE_NAME.
		if ((names.length) > 0)
		{
			this.setAliasedName(names[0]);
		}
		else
		{
			this.setAliasedName("");
		}
	}

	@Override
	public void validate(Hashtable errors)
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("AliasAdminObject.validate IN");
			s_log.debug("@@@@@ AliasAdminObject.CurrentAttributes().name" + ((Attributes) getCurrentAttributes()).name);
			s_log.debug("@@@@@ AliasAdminObject.OriginalAttributes().name" + ((Attributes) getOriginalAttributes()).name);

		}

		// Recorded here so that commit knows which entry to remove when editing.
		oldAliasName = ((Attributes) getOriginalAttributes()).name;

		ResourceBundle rb = ResourceBundle.getBundle(ServiceMsg.class.getName(), getLocale());

		// check if a name has been supplied
		String name = getName();

		if ((name == null) || ((name.trim()).length() == 0))
		{
			errors.put("ALIAS_NAME", rb.getString("NO_NAME"));
		}
		else
		{
			// Check for invalid characters
			// First remove any leading and trailing spaces.
			name = name.trim();
			// Special characters are invalid. Multi-byte characters are caught
			// by comparing the UTF-8 byte length with the character count.
			boolean invalid = invalidSpecialCharsFound(name);
			if (!invalid)
			{
				byte byt[] = null;
				try
				{
					byt = name.getBytes("UTF-8");
					// For example, "abc" gives 3 bytes for 3 chars and passes, while "é" gives 2
					// bytes for 1 char and is rejected.
					invalid = ((byt.length) != (name.length()));
				}
				catch (UnsupportedEncodingException u)
				{
					// The Java platform always supports UTF-8, so this branch only marks the name
					// as invalid.
					invalid = true;
				}

				if (s_log.isDebugEnabled())
				{
					s_log.debug("@@@@@ byt.length " + byt.length);
					s_log.debug("@@@@@ name.length() " + name.length());
				}
			}
			if (invalid)
			{
				Object[] args =
				{name};
				String msg = MessageFormat.format(rb.getString("NAME_INVALID_CHARS"), args);
				errors.put("ALIAS_NAME", msg);
			}
		}
		// Uses the trimmed name when one was given. The check runs even when the name already
		// failed the checks above.
		if (isCreating())
		{
			//check if the service name to be created does not already exist.
			Services services = (Services) getContext().getContextAttribute("SERVICES");
			if (services.exists(name))
			{
				Object[] args =
				{name};
				String msg = MessageFormat.format(ResourceBundle.getBundle(NetMsg.class.getName(), getLocale()).getString("NAME_ALREADY_EXISTS"), args);
				errors.put("ALIAS_NAME", msg);
			}
		}

		// The same local variable is reused for the referenced name and then for the context DN.
		// Each is checked only for being non-blank, so "  " fails just as null does.
		name = getAliasedName();
		if ((name == null) || ((name.trim()).length() == 0))
		{
			errors.put("REF_SERVICE_NAME", rb.getString("NO_NAME"));
		}

		name = getOracleContext();
		if ((name == null) || ((name.trim()).length() == 0))
		{
			errors.put("ORACLE_CONTEXT", rb.getString("NO_NAME"));

		}

		if (s_log.isDebugEnabled())
			s_log.debug("AliasAdminObject.validate OUT: errors.isEmpty()=" + errors.isEmpty());

	}

}
