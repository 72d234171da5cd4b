package oracle.sysman.targetauth.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

/*
 * Class DBPkiCredsTypeHandler handles the UI values of database PKI Credentials
 */
public class DBPkiCredsTypeHandler extends DBCredsTypeHandler
{

	// Use appropriate loggers
	private static Log4jLogger	s_log	= Log4jLogger.getInstance("db.targetauth.ui");

	/**
	 * Wallet path, type and passwords; all start as empty strings, so validate() rejects a handler
	 * whose fields were never set.
	 */
	private String				m_userwallet;
	private String				m_userwalletType;
	private String				m_userwalletPassword;
	/**
	 * Confirmation copy of the password. setAttributes fills it with the stored password, so a
	 * loaded credential passes the match check unchanged.
	 */
	private String				m_userwalletPassword2;

	// Constructor
	public DBPkiCredsTypeHandler()
	{
		super();
		m_userwallet = "";
		m_userwalletType = "";
		m_userwalletPassword = "";
		m_userwalletPassword2 = "";
	}

	/**
	 * DB_PKI_USER PKI Credential Set method to get all the attributes that have been set DB_PKI Cred Set Specific attributes
	 * 
	 * @return List of EMCredentialAttribute
	 * @throws EMCredentialException
	 */
	public List<EMCredentialAttribute> getAttributes ( ) throws EMCredentialException
	{
		// Validation runs first, so an empty wallet or type throws before any attribute is built.
		validate();
		Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();

		// Attribute names must match those read back in setAttributes, or a stored value is
		// silently not restored.
		list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBPkiUserWallet", m_userwallet.toCharArray()));

		list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBPkiUserWalletType",
				m_userwalletType.toCharArray()));

		// Only the first password is stored. The confirmation copy is never persisted.
		list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBPkiUserWalletPassword",
				m_userwalletPassword.toCharArray()));

		return (list);

	}

	/**
	 * DB_PKI_USER PKI Credential Set method to set all the attributes for DBPkiCreds PKI User Credential
	 * 
	 * @param List
	 *            of EMCredentialAttribute
	 */
	public void setAttributes ( List<EMCredentialAttribute> list )
	{

		// Attributes with unknown names are skipped and leave the matching field as it was.
		Iterator it = list.iterator();

		while (it.hasNext())
		{
			EMCredentialAttribute att = (EMCredentialAttribute) it.next();
			String name = att.getAttributeName();

			// convert char[] to String
			String value = new String(att.getAttributeValue());

			if (name.equals("DBPkiUserWallet"))
			{
				m_userwallet = value;
			}
			else if (name.equals("DBPkiUserWalletType"))
			{
				m_userwalletType = value;
			}
			else if (name.equals("DBPkiUserWalletPassword"))
			{
				// Both password fields get the stored value, so the "******" placeholder later
				// maps back to equal values.
				m_userwalletPassword = m_userwalletPassword2 = value;
			}

		}
	}

	/**
	 * DB_PKI_USER PKI Credential Set method to validate the user keystore, its type and the passwords
	 * 
	 * @throws EMCredentialException
	 */
	public void validate ( ) throws EMCredentialException
	{
		// A null field is not rejected here; only an empty string throws.
		if (!(m_userwallet == null) && (m_userwallet.length() == 0))
		{
			throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "User keystore is not available",
					"DB_PKI_USERWALLET_EMPTY");
		}
		if (!(m_userwalletType == null) && (m_userwalletType.length() == 0))
		{
			throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "User keystore type is not available",
					"DB_PKI_USERWALLET_TYPE_EMPTY");
		}
		if (isPasswordVerificationRequired())
		{
			// The confirmation field is checked for emptiness, and the first one is only compared
			// against it.
			if (!(m_userwalletPassword2 == null) && (m_userwalletPassword2.length() == 0))
			{
				throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Password is not available",
						"DB_PKI_USERWALLET_PASSWORD_EMPTY");
			}

			// If m_userwalletPassword is null, this throws NullPointerException, not
			// EMCredentialException.
			if (!(m_userwalletPassword.equals(m_userwalletPassword2)))
			{
				throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Passwords do not match",
						"PASSWORDS_NOT_MATCH");
			}
		}
	}

	/**
	 * DB_PKI_USER PKI Credential Set method to set all the attributes for DBPkiCreds PKI Credential from the request
	 * 
	 * @param PageSegmentContext
	 *            psc
	 */
	public void validate ( PageSegmentContext psc )
	{
		// Clears any earlier error, so only this request's mismatch is reported.
		setError(null);
		HttpServletRequest request = psc.getHttpServletRequest();

		String uw = request.getParameter(getUserwalletBinding());
		String uw_type = request.getParameter(getUserwalletTypeBinding());
		String uw_pwd = request.getParameter(getUserwalletPasswordBinding());
		String uw_pwd2 = request.getParameter(getUserwalletPassword2Binding());

		// Missing request parameters become empty strings, so the fields are never null after this
		// method.
		if (uw == null)
		{
			uw = "";
		}

		if (uw_type == null)
		{
			uw_type = "";
		}

		if (uw_pwd == null)
		{
			uw_pwd = "";
		}

		if (uw_pwd2 == null)
		{
			uw_pwd2 = "";
		}

		// Now handle constant defaults
		if (uw_pwd.equals("******"))
		{
			uw_pwd = m_userwalletPassword;
		}

		if (uw_pwd2.equals("******"))
		{
			uw_pwd2 = m_userwalletPassword2;
		}

		// Without verification the confirmation is forced equal, so validate() cannot fail on a
		// mismatch.
		if (isPasswordVerificationRequired())
		{
			if (!(uw_pwd.equals(uw_pwd2)))
			{
				setError("Passwords don't match");
			}
		}
		else
		{
			uw_pwd2 = uw_pwd;
		}

		// The fields are stored even after a mismatch error; the caller must check the error
		// before saving.
		m_userwallet = uw;
		m_userwalletType = uw_type;
		m_userwalletPassword = uw_pwd;
		m_userwalletPassword2 = uw_pwd2;
	}

	/**
	 * Returns the list of PKI Credential Set user store type
	 * <dl>
	 * <dt>label</dt>
	 * <dd>The HTML Drop-Down list label, a String</dd>
	 * <dt>value</dt>
	 * <dd>The HTML option value and as the database value</dd>
	 * </dl>
	 * 
	 * @return List of user store types (JKS, PKCS12, SSO)
	 */
	public List getUserwalletTypeList ( )
	{
		// Each entry is a map with "label" and "value" keys, and the value is also what gets
		// stored.
		ArrayList list = new ArrayList();
		HashMap map = new HashMap();

		map.put("label", "JKS");
		map.put("value", "JKS");
		list.add(map);

		map = new HashMap();
		map.put("label", "PKCS12");
		map.put("value", "PKCS12");
		list.add(map);

		map = new HashMap();
		map.put("label", "SSO");
		map.put("value", "SSO");
		list.add(map);

		return (list);
	}

	/**
	 * PKI Credential Set method to get PKI Credential Set userwallet
	 * 
	 * @return String
	 */
	public String getUserwallet ( )
	{
		return m_userwallet;
	}

	/**
	 * PKI Credential Set method to set PKI Credential Set userwallet
	 * 
	 * @param String
	 *            user wallet
	 */
	public void setUserwallet ( String userwallet )
	{
		this.m_userwallet = userwallet;
	}

	/**
	 * PKI Credential Set method to get User Wallet type
	 * 
	 * @return String
	 */
	public String getUserwalletType ( )
	{
		return m_userwalletType;
	}

	/**
	 * PKI Credential Set method to set PKI Credential Set user wallet type
	 * 
	 * @param String
	 *            user wallet type
	 */
	public void setUserwalletType ( String userwalletType )
	{
		this.m_userwalletType = userwalletType;
	}

	/**
	 * PKI Credential Set method to get PKI Credential Set user wallet password
	 * 
	 * @return String
	 */
	public String getUserwalletPassword ( )
	{
		return m_userwalletPassword;
	}

	/**
	 * PKI Credential Set method to set PKI Credential Set user wallet password
	 * 
	 * @param String
	 *            password
	 */
	public void setUserwalletPassword ( String userwalletPassword )
	{
		this.m_userwalletPassword = userwalletPassword;
	}

	/**
	 * PKI Credential Set method to get confirm PKI Credential Set user wallet password
	 * 
	 * @return String
	 */
	public String getUserwalletPassword2 ( )
	{
		return m_userwalletPassword2;
	}

	/**
	 * PKI Credential Set method to set confirm PKI Credential Set user wallet password
	 * 
	 * @param String
	 *            password
	 */
	public void setUserwalletPassword2 ( String userwalletPassword2 )
	{
		this.m_userwalletPassword2 = userwalletPassword2;
	}

	/**
	 * PKI Credential Set method to get user wallet Binding
	 * 
	 * @return String
	 */
	public String getUserwalletBinding ( )
	{
		// Request parameter names are suffixed with the instance name, so several handlers on one
		// page read separate fields.
		return "userwallet_" + getInstanceName();
	}

	/**
	 * PKI Credential Set method to get user wallet type Binding
	 * 
	 * @return String
	 */
	public String getUserwalletTypeBinding ( )
	{
		return "userwalletType_" + getInstanceName();
	}

	/**
	 * PKI Credential Set method to get user wallet password Binding
	 * 
	 * @return String
	 */
	public String getUserwalletPasswordBinding ( )
	{
		return "userwalletPassword_" + getInstanceName();
	}

	/**
	 * PKI Credential Set method to get user wallet password confirm binding
	 * 
	 * @return String
	 */
	public String getUserwalletPassword2Binding ( )
	{
		return "userwalletPassword2_" + getInstanceName();
	}
}
