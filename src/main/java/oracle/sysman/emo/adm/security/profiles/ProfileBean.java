/*
 * Holds one database profile: its name plus current and original attribute sets, and a lazily
 * built limits bean bound back to this profile. Loading runs in a fixed order: the profile's own
 * attributes first, then its limits, and nothing loads while a new profile is being created. SQL
 * comes from a shared generator, and loading goes through the database initializer. getValues maps
 * a form field key to that field's choice list in the limits bean.
 */
package oracle.sysman.emo.adm.security.profiles;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.sec.ProfileMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;

import org.w3c.dom.Node;

public class ProfileBean extends DBObject
{
	/**
	 * Cached on first getSQLGenerator call; all ProfileBean instances get the same shared
	 * generator instance.
	 */
	private ProfileSQLGenerator m_profileSQLGenerator = null;
	private ProfileLimitsBean m_profileLimitsBean = null;

	public ProfileBean()
	{
		setCurrentAttributes (new ProfileAttributes());
		setOriginalAttributes (new ProfileAttributes());
	}


	/**
	 * Skipped when isCreating() is true, so a new profile keeps the empty attributes set in the
	 * constructor; otherwise the profile loads before its limits.
	 */
	public void initializeAll() throws AdminObjectException
	{
		if (!isCreating())
		{
			initialize();
			ProfileLimitsBean profileLimitsBean = getProfileLimitsBean();
			profileLimitsBean.initialize();
		}
	}

	/**
	 * Same order as the no-argument form, but the profile loads from the XML node, repository
	 * connection, blGuid and blVersion, and the limits then load from the same node.
	 */
	public void initializeAll(Node xml, EMConnection repConn, String blGuid, int blVersion)
		throws AdminObjectException
	{
		if (!isCreating())
		{
			initialize(xml, repConn, blGuid, blVersion);
			ProfileLimitsBean profileLimitsBean = getProfileLimitsBean();
			profileLimitsBean.initialize(xml);
		}
	}

	public EMObjectXmlInitializer getXmlInitializer()
	{
		return DBProfileXmlInitializer.instance();
	}

	/**
	 * Built on first use and tied to this profile through setup(this), so later calls, the
	 * initializers and the SQL generator all work on one limits bean.
	 */
	public ProfileLimitsBean getProfileLimitsBean()
	{
		if (m_profileLimitsBean == null)
		{
			m_profileLimitsBean = new ProfileLimitsBean();
			m_profileLimitsBean.setup(this);
		}
		return m_profileLimitsBean;
	}

	public EMObjectSQLGenerator getSQLGenerator()
	{
		String dbVersion = null;
		if (m_profileSQLGenerator == null)
			m_profileSQLGenerator = ProfileSQLGenerator.getInstance();

		return m_profileSQLGenerator;
	}

	/**
	 * Initialization type 0 is the only one handled; any other type yields null, which callers
	 * must expect.
	 */
	public EMObjectInitializer getInitializer()
	{
		int iniType = getInitializationType();
		// only database initialization is supported
		if (iniType == 0)
		{
			return DBProfileInitializer.getInstance();
		}
		else return null;
	}

	public String getProfileName()
	{
		return BeanUtils.prepForDisplay(getName());
	}

	/**
	 * The name is stored through prepForSQL and read back through prepForDisplay, so getName() and
	 * getProfileName() can return different strings.
	 */
	public void setProfileName(String profileName)
	{
		setName(BeanUtils.prepForSQL(profileName));
	}

	/**
	 * Checks the display form of the name; a null or empty name adds the localized NAME_ERROR text
	 * under key "Name", replacing any earlier entry there.
	 */
	public void validate(Hashtable errors)
	{
		//Make sure that the name is not an empty string.
		if (getProfileName()== null || getProfileName().equals(""))
		{
			ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), getLocale());
			String error = rb.getString("NAME_ERROR");
			errors.put("Name", error);
		}
	}

	/**
	 * An unknown key, or a known key whose getter returns null, gives null rather than an empty
	 * Vector; for example "lockFor" returns the lock-time choices.
	 */
	public Vector getValues(String oname)
	{
		String[] choices = null;
		ProfileLimitsBean profileLimitsBean = getProfileLimitsBean();
		if (profileLimitsBean == null)
			return null;

		if (oname.equals("cpuSess"))
		{
			choices = profileLimitsBean.getCpuSessChoices();
		}
		else if (oname.equals("cpuCall"))
		{
			choices = profileLimitsBean.getCpuCallChoices();
		}
		else if (oname.equals("connectTime"))
		{
			choices = profileLimitsBean.getConnectTimeChoices();
		}
		else if (oname.equals("idleTime"))
		{
			choices = profileLimitsBean.getIdleTimeChoices();
		}
		else if (oname.equals("concurSess"))
		{
			choices = profileLimitsBean.getConcurSessChoices();
		}
		else if (oname.equals("readsSess"))
		{
			choices = profileLimitsBean.getReadsSessChoices();
		}
		else if (oname.equals("readsCall"))
		{
			choices = profileLimitsBean.getReadsCallChoices();
		}
		else if (oname.equals("privateSGA"))
		{
			choices = profileLimitsBean.getPrivateSGAChoices();
		}
		else if (oname.equals("compLimit"))
		{
			choices = profileLimitsBean.getCompLimitChoices();
		}
		else if (oname.equals("expireDays"))
		{
			choices = profileLimitsBean.getExpireDaysChoices();
		}
		else if (oname.equals("lockDays"))
		{
			choices = profileLimitsBean.getLockDaysChoices();
		}
		else if (oname.equals("numPasswords"))
		{
			choices = profileLimitsBean.getNumPasswordsChoices();
		}
		else if (oname.equals("keepDays"))
		{
			choices = profileLimitsBean.getKeepDaysChoices();
		}
		else if (oname.equals("complFunct"))
		{
			choices = profileLimitsBean.getComplFunctChoices();
		}
		else if (oname.equals("lockAfter"))
		{
			choices = profileLimitsBean.getLockAfterChoices();
		}
		else if (oname.equals("lockFor"))
		{
			choices = profileLimitsBean.getLockForChoices();
		}

		if (choices != null)
		{
			// Arrays.asList wraps the array and the Vector constructor copies its elements, so
			// callers can change the result without touching the limits bean's array.
			return new Vector(Arrays.asList(choices));
		}
		return null;
	}

	/**
	 * True only when the connection's compatible version is below 10.0.0, for example 9.2.
	 */
	public boolean getDbVersionPre10()
	{
		EMConnection conn = getEMConnection();
		boolean v10OrLater = conn.isCompatibleVersionEqualOrHigher("10.0.0");
		return (!v10OrLater);
	}

}
