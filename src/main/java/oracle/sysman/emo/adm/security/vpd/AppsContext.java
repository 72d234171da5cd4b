package oracle.sysman.emo.adm.security.vpd;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.sec.AppsContextMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * Administrative object for one application context; its attributes live in an
 * AppsContextAttributes held as both current and original.
 */
public class AppsContext extends DBObject
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.vpd");
	private AppsContextInitializer appsContextInitializer = null;
	private AppsContextSQLGenerator sqlGenerator = null;

	/**
	 * Current and original attributes start as separate instances, so edits to one leave the other
	 * as it was.
	 */
	public AppsContext()
	{
		setCurrentAttributes(new AppsContextAttributes());
		setOriginalAttributes(new AppsContextAttributes());

	}

	/**
	 * This method is used for initializing the attributes
	 */
    public EMObjectInitializer getInitializer()
    {
		// get the initializer to use to initialize the attributes
		if(appsContextInitializer == null)
		{
		    // Created once and reused, with the locale this object has when first asked.
		    appsContextInitializer = new AppsContextInitializer(getLocale());
		}

		return(appsContextInitializer);
    }

    /**
	 * Initialize the attributes unless a new context is being created
	 */
	public void initializeAll() throws AdminObjectException
	{
		// A context being created has no row in dba_context yet, so loading from the database is
		// skipped.
		if(!isCreating())
		{
		    initialize();
		}
	}

    /**
	 * Get the SQL generator
	 */
    public EMObjectSQLGenerator getSQLGenerator()
    {
		// Created lazily and reused for every create call on this object.
		if(sqlGenerator == null)
		    sqlGenerator = new AppsContextSQLGenerator();

		return(sqlGenerator);
    }

    public ArrayList  getDrivingContextList()
    {
        // Returns the stored list itself, not a copy, so changes to it show up in the attributes.
        return ((AppsContextAttributes) getCurrentAttributes()).getDrivingContextList();

    }

    public void setDrivingContextList(ArrayList drivingContextList)
    {
        ((AppsContextAttributes) getCurrentAttributes()).setDrivingContextList(drivingContextList);
    }

	/**
	 * get name of the context.
	 * @return
	 */
	public String getName()
	{
		return  ((AppsContextAttributes)getCurrentAttributes()).getName();
	}

	/**
	 * Set the name of the context
	 * @param name
	 */
	public void setName(String name)
	{
		((AppsContextAttributes)getCurrentAttributes()).setName(name);
	}
	/**
	 * String to hold the name of the Namespace
	 * @return
	 */
	public String getNamespaceName()
	{
		return  ((AppsContextAttributes)getCurrentAttributes()).getNamespaceName();
	}

	/**
	 * Setting the namespace name
	 * @param name
	 */
	public void setNamespaceName(String name)
	{
		((AppsContextAttributes)getCurrentAttributes()).setNamespaceName(name);
	}

	/**
	 * Get the trusted procedure type
	 * @return
	 */
	public String getType()
	{
		return  ((AppsContextAttributes)getCurrentAttributes()).getType();
	}

	/**
	 * Setting the type
	 * @param name
	 */
	public void setType(String name)
	{
		((AppsContextAttributes)getCurrentAttributes()).setType(name);
	}

	/**
	 * Get the package type string
	 * @return
	 */
	public String getTypeCreate()
	{
		return  ((AppsContextAttributes)getCurrentAttributes()).getTypeCreate();
	}

	/**
	 * Set the type key used when creating the context
	 * @param name
	 */
	public void setTypeCreate(String name)
	{
		((AppsContextAttributes)getCurrentAttributes()).setTypeCreate(name);
	}

	/**
	 * Get the name of the package,this is the name with which sql has to be executed
	 * like, TEST_SCHEMA.TEST_PACKAGE
	 * @return
	 */
	public String getFullPackageName()
	{
		return  ((AppsContextAttributes)getCurrentAttributes()).getFullPackageName();
	}

	/**
	 * Sets the full name of the package
	 * @param name
	 */
	public void setFullPackageName(String name)
	{
		((AppsContextAttributes)getCurrentAttributes()).setFullPackageName(name);
	}

	/**
	 * Local validation
	 * @param errors
	 */
	public void validate(Hashtable errors)
	{
		// Both the namespace and the package are required; blank or whitespace-only values count
		// as missing.
		String namespace = getNamespaceName();
		String packageName = getFullPackageName();

		// Errors are keyed by a localized field label, so one field yields at most one message.
		ResourceBundle appsContextMsgs = ResourceBundle.getBundle(AppsContextMsg.class.getName(), getLocale());
		if((namespace == null) || (namespace.trim().equals("")))
		{
			errors.put(appsContextMsgs.getString("NAMESPACE"), appsContextMsgs.getString("NAMESPACE_NOT_NULL"));
		}
		if((packageName == null) || (packageName.trim().equals("")))
		{
			errors.put(appsContextMsgs.getString("PACKAGE_NAME"), appsContextMsgs.getString("PACKAGE_NOT_NULL"));
		}
	}
}
