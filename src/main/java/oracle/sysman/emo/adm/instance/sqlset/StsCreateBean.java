package oracle.sysman.emo.adm.instance.sqlset;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Create STS bean
 */
public class StsCreateBean extends StsCreateLoadBean
{

	/**
	 * Default Constructor
	 */
	public StsCreateBean()
	{
		super();
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emo.adm.instance.sqlset.StsCreateLoadBean#setStsName(java.lang.String)
	 */
	public void setStsName(String name)
	{
		// Name and owner are upper-cased unless quoted, matching how the database resolves
		// identifiers.
		super.setStsName(stringToUpperStringKeepQuote(name));
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emo.adm.instance.sqlset.StsCreateLoadBean#setOwner(java.lang.String)
	 */
	public void setOwner(String owner)
	{
		super.setOwner(stringToUpperStringKeepQuote(owner));
	}

	/**
	 * m_emptySts
	 */
	private boolean m_emptySts = false;

	/**
	 * @param conn
	 * @throws java.sql.SQLException
	 */
	public void init(EMConnection conn) throws SQLException
	{
		super.init(conn);
		// The owner defaults to the logged-in user only when no set name has been given yet, so an
		// existing name keeps its owner.
		if (this.getStsName() == null || this.getStsName().length() == 0)
		{
			this.setOwner(getLoggedInUserName());
		}// setting this to the contextowner
	}

	public String getHeader()
	{
		return null;
	}

	/**
	 * getter for empty STS flag
	 * 
	 * @return the empty STS flag
	 */
	public boolean getEmptySts()
	{
		return m_emptySts;
	}

	/**
	 * m_allowEmptySts boolean
	 * 
	 * <p>
	 * Please see "public boolean getAllowEmtpySts" method for usage.
	 */
	private boolean m_allowEmptySts = true;

	/**
	 * Getter method for m_allowEmptySts
	 * 
	 * @return boolean value
	 * <br/>
	 * true - pages will show yes/no radio buttons ("Create Empty STS")
	 * <br/>
	 * false - "Create Empty STS" option is not shown.
	 */
	public boolean getAllowEmtpySts()
	{
		return m_allowEmptySts;
	}

	/**
	 * Setter method for m_allowEmptySts
	 * 
	 * @param value - boolean value
	 * <br/>
	 * true - pages will show yes/no radio buttons ("Create Empty STS")
	 * <br/>
	 * false - "Create Empty STS" option is not shown.
	 */
	public void setAllowEmtpySts(boolean value)
	{
		m_allowEmptySts = value;
	}

	/**
	 * Getter method for mode (empty sts/load sts)
	 * 
	 * @return boolean true/false
	 * <br/>
	 * true - Create Empty STS
	 * <br/>
	 * false - Create STS by Loading Captured SQL Statements
	 */
	protected boolean isCreateEmptySts()
	{
		return this.getEmptySts();
	}

	/**
	 * getter for empty sts description
	 * 
	 * @return emptySts - textual description of Empty STS
	 */
	public String getEmtpyStsDesc()
	{
		ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), this.getLocale());
		return getEmptySts() ? rb.getString("YES") : rb.getString("NO");
	}

	/**
	 * setter for "empty sts" flag
	 * 
	 * @param value - The empty STS flag
	 */
	public void setEmptySts(boolean value)
	{
		m_emptySts = value;
	}

	/**
	 * Validates the STS table name
	 * Can't be null
	 * @param errors the errors table
	 */
	public void validateStsName(Hashtable errors)
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());
		if (this.getStsName() == null || this.getStsName().equals(""))
		{// if no sts name specified
			errors.put(rb.getString("NAME"), rb.getString("ENTER_VALID_NAME"));
		}
	}

	/**
	 * Creates an empty STS; the owner is passed only for 10.2 and later databases.
	 * 
	 * @param conn - connection to the database instance
	 */
	public void createEmptySTS(EMConnection conn) throws SQLException
	{

		OracleCallableStatement sqlStmt = null;

		String stmt = null;

		try
		{
			// The sqlset_owner argument is passed only on 10.2 and later; older versions get the
			// two-argument call.
			if (conn.isVersionEqualOrHigher("10.2.0.0.0"))
			{
				stmt = " BEGIN \n" + "   dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?, sqlset_owner => ?); " + " \n" + " END; ";
			}
			else
			{
				stmt = " BEGIN \n" + "   dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?); " + " \n" + " END; ";
			}

			sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);

			int index = 1;

			sqlStmt.setString(index++, getStsNameForSql());// add STS identifier
			sqlStmt.setString(index++, getDescription());
			// The same version check must hold as for the statement text; otherwise the bind count
			// would not match the placeholders.
			if (conn.isVersionEqualOrHigher("10.2.0.0.0"))
			{
				sqlStmt.setString(index++, getOwnerForSql());
			}

			sqlStmt.execute();

		}
		finally
		{
			JDBCUtil.close(sqlStmt);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emo.adm.instance.sqlset.StsCreateLoadBean#getCreateStsCommand()
	 */
	protected String getCreateStsCommand()
	{
		// This variant inlines the values as literals, escaped by prepForSQL, instead of binding
		// them. Description and owner are left out when empty, so the defaults apply.
		StringBuffer sql = new StringBuffer("BEGIN dbms_sqltune.create_sqlset(sqlset_name => '").append(BeanUtils.prepForSQL(getStsName())).append("'");
		String des = getDescription();
		if (des != null && des.length() > 0)
		{
			sql.append(", description =>'").append(BeanUtils.prepForSQL(des)).append("'");
		}
		EMConnection conn = getConnection();
		// getConnection() must be non-null here; the owner is added only on 10.2 and later and
		// when it is non-empty.
		if (conn.isVersionEqualOrHigher("10.2.0.0.0") && getOwner() != null && getOwner().length() > 0)
		{
			sql.append(", sqlset_owner =>'").append(BeanUtils.prepForSQL(getOwnerForSql())).append("'");
		}
		sql.append("); END; ");
		return sql.toString();
	}

	private static final String S_JOB_NAME_PREFIX = "CREATE_STS_";

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emo.adm.instance.sqlset.StsCreateLoadBean#getJobNamePrefix()
	 */
	protected String getJobNamePrefix()
	{
		return S_JOB_NAME_PREFIX;
	}

}
