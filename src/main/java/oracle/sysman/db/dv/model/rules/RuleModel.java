package oracle.sysman.db.dv.model.rules;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.dv.model.rulesets.RulesetService;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * <code>RuleModel</code> is the model for P* object Rule.
 * 
 * An id of -1 marks a rule being created; any other id marks an existing
 * rule being edited.
 * 
 */
public class RuleModel extends DVBaseModel implements Cloneable
{

	/*
	 * For handling exceptions
	 */
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(RuleModel.class);

	/* Local objects attributes */
	private String ruleExpr;
	private Long version;
	private String createdBy;
	private Date createDate;
	private String updatedBy;
	private Date updateDate;
	private int rulesetCount; /*
							 * Stores no of Rulesets referring to this rule
							 */

	/* Objects for using in expression builders */
	private static List<String> policyExpOperationsList = null;
	private static List<String> olsPolicyExpOperationsList = null;
	private static List<String> olsPolicyExp2OperationsList = null;
	private static List<String> oracleDbEnvVariables = null;
	private static List<String> apexAppVariables = null;
	private static List<String> olsCurrUserlabels = null;
	private Map<String, String> defaultOrclDbEnvPlociVarMap;
	private Map<String, String> defaultApexAppPlociVarMap;
	private Map<String, String> defaultOlsPlociVarMap;
	/* Indentifers for PoLocs */
	public static final int ORACLE_DB_ENV_POLICY_EXP = 0;
	public static final int APEX_APP_POLICY_EXP = 1;
	public static final int OLS_POLICY_EXP = 2;
	public static final int OLS_POLICY_EXP2 = 3; // Policy expression for second
													// joining condition

	/* Identifies for Privileged policy expressions */
	public static final String IS_OP = "IS_OP";
	public static final String IS_NOT_OP = "IS_NOT_OP";
	public static final String IS_IN_OP = "IS_IN_OP";
	public static final String DOMINATES_OP = "DOMINATES_OP";
	public static final String DOES_NOT_DOMINATE_OP = "DOES_NOT_DOMINATE_OP";
	public static final String CAN_OP = "CAN_OP";
	public static final String CAN_NOT_OP = "CAN_NOT_OP";

	/* Identifies for Token values */
	public static final int VARIABLE = 0;
	public static final int OPERATION = 1;
	public static final int VALUE = 2;

	/*
	 * Variables usable in policy expressions. APP_USER and APP_ID are APEX
	 * application variables, PII_DATA is an OLS label, the rest are session
	 * variables.
	 */
	private static final String APP_USER_PVAR = "APP_USER";
	private static final String APP_ID_PVAR = "APP_ID";
	private static final String PII_DATA_PVAR = "PII_DATA";
	private static final String SESSION_USER_PVAR = "SESSION_USER";
	private static final String SESSION_ROLE_PVAR = "SESSION_ROLE";
	private static final String MODULE_PVAR = "MODULE";
	private static final String CLIENT_ID_PVAR = "CLIENT_IDENTIFIER";
	private static final String CLIENT_IP_ADPVAR = "IP_ADDRESS";
	private static final String CLIENT_MACHINE_NAME_PVAR = "HOST";
	private static final String CLIENT_INFO_PVAR = "CLIENT_INFO";
	private static final String PROXY_USER_PVAR = "PROXY_USER";
	private static final String OS_USER_PVAR = "OS_USER";
	private static final String LANGUAGE_PVAR = "LANGUAGE";
	private static final String LANG_PVAR = "LANG";

	private List<RulesetModel> appliedRulesets;
	private List<DVBaseModel> componentsReferred = null;

	/**
	 * Get EMConnection
	 * 
	 * @return EMConnection
	 */
	public EMConnection getEMConnection()
	{
		/* Get the em connection object from super class. */
		return super.getEMConnection();
	}

	/**
	 * Sets the rule expression which forms the part of the dve security rule
	 * 
	 * @param ruleExpr
	 */
	public void setRuleExpr(String ruleExpr)
	{

		this.ruleExpr = ruleExpr;
	}

	/**
	 * Returns the rule expression which forms the part of the dve security rule
	 * 
	 * @return
	 */
	public String getRuleExpr()
	{

		return ruleExpr;
	}

	/**
	 * set version
	 * 
	 * @param version
	 */
	public void setVersion(Long version)
	{

		this.version = version;
	}

	/**
	 * Returns version
	 * 
	 * @return version
	 */
	public Long getVersion()
	{

		return version;
	}

	/**
	 * Sets createdBy
	 * 
	 * @param createdBy
	 */
	public void setCreatedBy(String createdBy)
	{

		this.createdBy = createdBy;
	}

	/**
	 * Returns createdBy
	 * 
	 * @return createdBy
	 */
	public String getCreatedBy()
	{

		return createdBy;
	}

	/**
	 * Sets createDate
	 * 
	 * @param createDate
	 */
	public void setCreateDate(Date createDate)
	{

		this.createDate = createDate;
	}

	/**
	 * Returns createDate
	 * 
	 * @return createDate
	 */
	public Date getCreateDate()
	{

		return createDate;
	}

	/**
	 * Sets updatedBy
	 * 
	 * @param updatedBy
	 */
	public void setUpdatedBy(String updatedBy)
	{

		this.updatedBy = updatedBy;
	}

	/**
	 * Returns updatedBy
	 * 
	 * @return updatedBy
	 */
	public String getUpdatedBy()
	{

		return updatedBy;
	}

	/**
	 * Sets updateDate
	 * 
	 * @param updateDate
	 */
	public void setUpdateDate(Date updateDate)
	{

		this.updateDate = updateDate;
	}

	/**
	 * Returns updateDate
	 * 
	 * @return updateDate
	 */
	public Date getUpdateDate()
	{
		return updateDate;
	}

	/**
	 * Initializes the data while instantiation
	 */
	public void initializeData()
	{
		EMConnection conn = getEMConnection();
		PreparedStatement pStatement = null;
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"),
				Locale.US);
		ResultSet rs = null;
		// An id of -1 marks a rule being created, so there is nothing to load; getId() must not be
		// null here, since longValue() is called on it.
		if (getId().longValue() != -1)
		{
			try
			{
				pStatement = conn
						.prepareStatement("SELECT ID#,NAME,RULE_EXPR,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$RULE WHERE ID#=?");
				pStatement.setLong(1, getId());
				rs = pStatement.executeQuery();
				// ID# is matched exactly, so at most one row is expected; if there is none, the
				// fields keep the values they had.
				while (rs.next())
				{
					setId(rs.getLong("ID#"));
					setName(rs.getString("NAME"));
					setRuleExpr(rs.getString("RULE_EXPR"));
					setVersion(rs.getLong("VERSION"));
					setCreatedBy(rs.getString("CREATED_BY"));
					// The UTC calendar makes date conversion independent of the server's default
					// time zone.
					setCreateDate(rs.getTimestamp("CREATE_DATE", cal));
					setUpdatedBy(rs.getString("UPDATED_BY"));
					setUpdateDate(rs.getTimestamp("UPDATE_DATE", cal));
				}
				// Runs even when no row matched, so appliedRulesets and componentsReferred are
				// filled for any id other than -1.
				setAppliedRulesets(RuleService.getRulesetsUsingRule(
						getEMConnection(), this));

				componentsReferred = new ArrayList<DVBaseModel>();

				if (appliedRulesets != null && appliedRulesets.size() > 0)
				{
					for (int i = 0; i < appliedRulesets.size(); i++)
					{
						RulesetModel rulesetModel = appliedRulesets.get(i);
						// A failure for one ruleset is logged and skipped, so the other rulesets
						// still add their components.
						try
						{
							List<DVBaseModel> components = RulesetService
									.getRulesetUsages(getEMConnection(),
											rulesetModel.getId());
							if (components != null && components.size() > 0)
							{
								for (int j = 0; j < components.size(); j++)
								{
									DVBaseModel component = components.get(j);
									/*
									 * Remember the ruleset through which the
									 * component refers to this rule
									 */
									component.setOriginalObject(rulesetModel);
									componentsReferred.add(component);
								}
							}
						} catch (Exception e)
						{
							s_log.error(
									"Exception while getting the components ",
									e);
						}
					}
				}
				// Set the OriginalObject for comparison on edit operation
				setOriginalObject(clone());
			} catch (SQLException e)
			{
				// SQL errors are rethrown, since the original object is not set for buildEditSQL.
				s_log.error("SQLException in initializeData" + e);
				throw new IllegalStateException("SQLException in initializeData", e);
			} finally
			{
				JDBCUtil.close(pStatement, rs);
			}
		}
	}

	/**
	 * Checks if Apex installed in this database instance.
	 * 
	 * @return True if Apex Installed
	 */
	public Boolean isApexInstalled()
	{

		EMConnection conn = getEMConnection();
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			int result = 0;
			// Any count above zero counts as installed; a failed query is reported as not
			// installed rather than as an error.
			String apexInstalledSQL = "SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='V' AND OBJECT_TYPE='FUNCTION'";
			stmt = conn.createStatement();
			/* Execute the query */
			rs = stmt.executeQuery(apexInstalledSQL);
			if (rs.next())
			{
				result = rs.getInt(1);
			}
			if (result == 0)
			{
				return new Boolean(false);
			} else
			{
				return new Boolean(true);
			}
		} catch (Exception e)
		{
			return new Boolean(false);
		} finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Returns true if creating the rule
	 * 
	 * @return
	 */
	public boolean isCreating()
	{
		// Compared as a primitive long, so a null id throws instead of returning false.
		if (getId().longValue() == -1)
		{
			return true;
		}

		return false;
	}

	/*
	 * Delegates the call to Service class to do further operation.
	 */
	public boolean delete() throws Exception
	{
		return RuleService.deleteRule(getEMConnection(), getName());
	}

	/*
	 * Clones the object
	 */
	public Object clone()
	{
		RuleModel clone = null;
		try
		{
			// super.clone() copies field references only; lists and dates are shared between the
			// two objects.
			clone = (RuleModel) super.clone();
		} catch (CloneNotSupportedException e)
		{
			s_log.error("Cloning Failed" + e);
		}
		return clone;
	}

	/* Setter for Applied Rulesets */
	public void setAppliedRulesets(List<RulesetModel> appliedRulesets)
	{
		this.appliedRulesets = appliedRulesets;
	}

	/* Getter for Applied Rulesets */
	public List<RulesetModel> getAppliedRulesets()
	{
		return this.appliedRulesets;
	}

	/**
	 * Returns the String reperesentation o fthis object.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer("RuleModel[");
		buf.append("id=");
		buf.append(getId());
		buf.append(",");
		buf.append("name=");
		buf.append(getName());
		buf.append(",");
		buf.append("ruleExpr=");
		buf.append(this.ruleExpr);
		buf.append(",");
		buf.append("version=");
		buf.append(this.version);
		buf.append(",");
		buf.append("createdBy=");
		buf.append(this.createdBy);
		buf.append(",");
		buf.append("createDate=");
		buf.append(this.createDate);
		buf.append(",");
		buf.append("updatedBy=");
		buf.append(this.updatedBy);
		buf.append(",");
		buf.append("updateDate=");
		buf.append(this.updateDate);
		buf.append(",");
		buf.append("]");
		return buf.toString();
	}

	/**
	 * Overrides Object.equals(). Two instances of RuleModel are equal if the
	 * values of the id and name properties are equal.
	 */
	public boolean equals(Object obj)
	{
		// instanceof is already false for null, so the inner null check never changes the result;
		// equal ids with different names are not equal.
		if (obj instanceof RuleModel)
		{
			if (obj != null)
			{
				RuleModel anotherRule = (RuleModel) obj;
				// Throws NullPointerException if this object's id or name is null; hashCode is not
				// overridden to match.
				if (this.getId().equals(anotherRule.getId())
						&& this.getName().equals(anotherRule.getName()))
				{
					return true;
				}
			}
		}
		return false;
	}

	public JdbcPrepareStatement buildCreateSQL()
	{
		JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement();
		String createSQL = " DVSYS.DBMS_MACADM.CREATE_RULE(rule_name => ?, rule_expr => ?); ";
		Object[] bindings = (new Object[] { this.getName(), this.getRuleExpr() });
		jPrepStmt.addSqlString(createSQL, bindings);
		s_log.debug("The createSQL SQL is " + createSQL);
		return jPrepStmt;
	}

	public JdbcPrepareStatement buildEditSQL()
	{
		JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement();
		// Needs setOriginalObject to have been called, as initializeData does for an existing
		// rule; otherwise origRule is null.
		RuleModel origRule = (RuleModel) getOriginalObject();
		/* Check for name and compare */
		if (!this.getName().equals(origRule.getName()))
		{
			String renameSQl = " DVSYS.DBMS_MACADM.RENAME_RULE(rule_name => ?, new_name => ?); ";
			Object[] bindings = (new Object[] { origRule.getName(),
					this.getName() });
			jPrepStmt.addSqlString(renameSQl, bindings);

			s_log.debug("The rename SQL is " + renameSQl);
		}

		// Throws if the current expression is null; when neither the name nor the expression
		// changed, the returned statement holds no SQL.
		if (!this.getRuleExpr().equals(origRule.getRuleExpr()))
		{
			String editSQL = " DVSYS.DBMS_MACADM.UPDATE_RULE(rule_name => ?, rule_expr => ?); ";
			Object[] bindings = (new Object[] { this.getName(),
					this.getRuleExpr() });
			jPrepStmt.addSqlString(editSQL, bindings);
			s_log.debug("The editSQL SQL is " + editSQL);
		}

		return jPrepStmt;
	}

	/**
	 * Sets the list of policy expression operations.
	 * 
	 * @param policyExpOperationsList
	 */
	public static void setPolicyExpOperationsList(
			List<String> policyExpOperationsList)
	{
		RuleModel.policyExpOperationsList = policyExpOperationsList;
	}

	/**
	 * Returns policy expression operations list.
	 * 
	 * @return policyExpOperationsList
	 */
	public static List<String> getPolicyExpOperationsList()
	{
		return RuleModel.policyExpOperationsList;
	}

	/**
	 * Sets the list of OLS Policy Expression operations
	 * 
	 * @param olsPolicyExpOperationsList
	 */
	public static void setOlsPolicyExpOperationsList(
			List<String> olsPolicyExpOperationsList)
	{
		RuleModel.olsPolicyExpOperationsList = olsPolicyExpOperationsList;
	}

	/**
	 * Returns OLS Policy Expoperations list
	 * 
	 * @return olsPolicyExpOperationsList
	 */
	public static List<String> getOlsPolicyExpOperationsList()
	{
		return RuleModel.olsPolicyExpOperationsList;
	}

	/**
	 * Sets the list of OLS Policy Expression operations for second expression
	 * 
	 * @param olsPolicyExp2OperationsList
	 *            the olsPolicyExp2OperationsList to set
	 */
	public static void setOlsPolicyExp2OperationsList(
			List<String> olsPolicyExp2OperationsList)
	{


		RuleModel.olsPolicyExp2OperationsList = olsPolicyExp2OperationsList;
	}

	/**
	 * Returns the list of second OLS Policy Expression operations
	 * 
	 * @return the olsPolicyExp2OperationsList
	 */
	public static List<String> getOlsPolicyExp2OperationsList()
	{


		return RuleModel.olsPolicyExp2OperationsList;
	}

	/**
	 * Sets the list of Oracle DB enviornment variables
	 * 
	 * @param oracleDbEnvVariables
	 */
	public static void setOracleDbEnvVariables(List<String> oracleDbEnvVariables)
	{
		RuleModel.oracleDbEnvVariables = oracleDbEnvVariables;
	}

	/**
	 * Sets the list of APEX App variables
	 * 
	 * @param apexAppVariables
	 */
	public static void setApexAppVariables(List<String> apexAppVariables)
	{
		RuleModel.apexAppVariables = apexAppVariables;
	}

	/**
	 * Sets the list of current user OLS labels
	 * 
	 * @param olsCurrUserlabels
	 */
	public static void setOlsCurrUserlabels(List<String> olsCurrUserlabels)
	{
		RuleModel.olsCurrUserlabels = olsCurrUserlabels;
	}

	/**
	 * Returns the list of current user OLS labels
	 * 
	 * @return olsCurrUserlabels
	 */
	public static List<String> getOlsCurrUserlabels()
	{

		return RuleModel.olsCurrUserlabels;

	}

	/**
	 * Returs the list of poicy expression operations
	 * 
	 * @return policyExpOperationsList
	 */
	public static List<String> getPolicyExpOpearations()
	{
		// Built lazily and shared by every instance; the static setters can replace or null the
		// list, and a null list is rebuilt on the next call.
		if (policyExpOperationsList == null)
		{
			policyExpOperationsList = new ArrayList<String>();
			// Order sets the dropdown order: the negated operation comes first, matching the
			// default IS_NOT_OP.
			policyExpOperationsList.add(IS_NOT_OP);
			policyExpOperationsList.add(IS_OP);
		}
		return policyExpOperationsList;
	}

	/**
	 * Returns the list of OLS policy expression operations
	 * 
	 * @return olsPolicyExpOperationsList
	 */
	public static List<String> getOLSPolicyExpOperations()
	{
		if (olsPolicyExpOperationsList == null)
		{
			olsPolicyExpOperationsList = new ArrayList<String>();
			olsPolicyExpOperationsList.add(DOES_NOT_DOMINATE_OP);
			olsPolicyExpOperationsList.add(DOMINATES_OP);
		}
		return olsPolicyExpOperationsList;
	}

	/**
	 * Returns the list of OLS policy expression operations for second joining
	 * condition
	 * 
	 * @return olsPolicyExp2OperationsList
	 */
	public static List<String> getSecondOLSPolicyExpOperations()
	{
		if (olsPolicyExp2OperationsList == null)
		{
			olsPolicyExp2OperationsList = new ArrayList<String>();
			olsPolicyExp2OperationsList.add(CAN_NOT_OP);
			olsPolicyExp2OperationsList.add(CAN_OP);
		}
		return olsPolicyExp2OperationsList;
	}

	/**
	 * Returns the list of Oracle DB Enviornment variables
	 * 
	 * @return oracleDbEnvVariables
	 */
	public static List<String> getOracleDbEnvVariables()
	{
		if (oracleDbEnvVariables == null)
		{
			oracleDbEnvVariables = new ArrayList<String>();
			oracleDbEnvVariables.add(SESSION_USER_PVAR);
			oracleDbEnvVariables.add(SESSION_ROLE_PVAR);
			oracleDbEnvVariables.add(MODULE_PVAR);
			oracleDbEnvVariables.add(CLIENT_INFO_PVAR);
			oracleDbEnvVariables.add(CLIENT_ID_PVAR);
			oracleDbEnvVariables.add(PROXY_USER_PVAR);
			oracleDbEnvVariables.add(OS_USER_PVAR);
			oracleDbEnvVariables.add(LANGUAGE_PVAR);
			oracleDbEnvVariables.add(LANG_PVAR);
			oracleDbEnvVariables.add(CLIENT_IP_ADPVAR);
			oracleDbEnvVariables.add(CLIENT_MACHINE_NAME_PVAR);
		}
		return oracleDbEnvVariables;
	}

	/**
	 * Returns the list of APEX APP variables
	 * 
	 * @return apexAppVariables
	 */
	public static List<String> getApexAppVariables()
	{
		if (apexAppVariables == null)
		{
			apexAppVariables = new ArrayList<String>();
			apexAppVariables.add(APP_USER_PVAR);
			apexAppVariables.add(APP_ID_PVAR);
		}
		return apexAppVariables;
	}

	/**
	 * Returns the list of OLS current user labels
	 * 
	 * @return olsCurrUserlabels
	 */
	public static List<String> getOlsCurrUserLabels()
	{
		if (olsCurrUserlabels == null)
		{
			olsCurrUserlabels = new ArrayList<String>();
			olsCurrUserlabels.add(PII_DATA_PVAR);
		}
		return olsCurrUserlabels;
	}

	/**
	 * Returns the default value(Session variable in this case) for first
	 * dropdown based on the policyType and for the tokens(Operation and value)
	 * of the policy expressions.
	 * 
	 * @param policyType
	 * @param valueType
	 * @return
	 */
	public String getDefaultValue(int policyType, int valueType)
	{
		// Valid policyType values are the POLICY_EXP constants and valueType the token constants;
		// anything else returns null.
		switch (policyType)
		{
		case ORACLE_DB_ENV_POLICY_EXP:
			if (valueType == VARIABLE)
			{
				return SESSION_USER_PVAR;
			} else if (valueType == OPERATION)
			{
				return IS_NOT_OP;
			} else if (valueType == VALUE)
			{
				return (String) getOrclDbEnvDefaultVariablesMap().get(
						SESSION_USER_PVAR);
			} else
			{
				return null;
			}

		case APEX_APP_POLICY_EXP:
			if (valueType == VARIABLE)
			{
				return APP_USER_PVAR;
			} else if (valueType == OPERATION)
			{
				return IS_NOT_OP;
			} else if (valueType == VALUE)
			{
				return (String) getApexAppDefaultVariablesMap().get(
						APP_USER_PVAR);
			} else
			{
				return null;
			}

		case OLS_POLICY_EXP:
			if (valueType == VARIABLE)
			{
				return PII_DATA_PVAR;
			} else if (valueType == OPERATION)
			{
				return this.DOES_NOT_DOMINATE_OP;
			} else if (valueType == VALUE)
			{
				// With an unknown valueType this case falls through into OLS_POLICY_EXP2, and that
				// case breaks out to return null.
				return (String) getOlsDefaultVariablesMap().get(PII_DATA_PVAR);
			}
		case OLS_POLICY_EXP2:
			if (valueType == VARIABLE)
			{
				return PII_DATA_PVAR;
			} else if (valueType == OPERATION)
			{
				return this.CAN_NOT_OP;
			} else if (valueType == VALUE)
			{
				return (String) getOlsDefaultVariablesMap().get(PII_DATA_PVAR);
			} else
			{
				break;
			}
		default:
			return null;

		}
		return null;
	}

	/**
	 * Returns default values in second dropdowns based on the user selection of
	 * first dropdown variables.
	 * 
	 * @param policyType
	 * @param variable
	 * @return
	 */
	public String getDefaultValue(int policyType, String variable)
	{
		// OLS_POLICY_EXP2 shares the OLS map with OLS_POLICY_EXP, as in the other overload.
		switch (policyType)
		{
		case ORACLE_DB_ENV_POLICY_EXP:
			// A variable with no entry in the map returns null.
			return (String) getOrclDbEnvDefaultVariablesMap().get(variable);

		case APEX_APP_POLICY_EXP:
			return (String) getApexAppDefaultVariablesMap().get(variable);

		case OLS_POLICY_EXP:
		case OLS_POLICY_EXP2:
			return (String) getOlsDefaultVariablesMap().get(variable);

		default:
			return null;

		}
	}

	/**
	 * Returns Oracle DB Enviornment variables with default values
	 * 
	 * @return
	 */
	private Map<String, String> getOrclDbEnvDefaultVariablesMap()
	{
		if (defaultOrclDbEnvPlociVarMap == null)
		{
			defaultOrclDbEnvPlociVarMap = new HashMap<String, String>();
			// Sample values shown as defaults in the second dropdown; they are placeholders for
			// the user to replace, not live session data.
			defaultOrclDbEnvPlociVarMap.put(SESSION_USER_PVAR, "SCOTT");
			defaultOrclDbEnvPlociVarMap.put(SESSION_ROLE_PVAR, "DBA");
			defaultOrclDbEnvPlociVarMap.put(CLIENT_ID_PVAR, "1234");
			defaultOrclDbEnvPlociVarMap.put(MODULE_PVAR, "HRMS");
			defaultOrclDbEnvPlociVarMap.put(CLIENT_INFO_PVAR, "WEBAPP");
			defaultOrclDbEnvPlociVarMap.put(PROXY_USER_PVAR, "SCOTT");
			defaultOrclDbEnvPlociVarMap.put(OS_USER_PVAR, "osuser1");
			defaultOrclDbEnvPlociVarMap.put(LANGUAGE_PVAR,
					"AMERICAN_AMERICA.WE8DEC");
			defaultOrclDbEnvPlociVarMap.put(LANG_PVAR, "US");
			defaultOrclDbEnvPlociVarMap.put(CLIENT_IP_ADPVAR, "203.0.113.77");
			defaultOrclDbEnvPlociVarMap.put(CLIENT_MACHINE_NAME_PVAR,
					"hr_svr.example");
		}
		return defaultOrclDbEnvPlociVarMap;
	}

	/**
	 * Returns APEX APP variables with default values
	 * 
	 * @return
	 */
	private Map<String, String> getApexAppDefaultVariablesMap()
	{
		if (defaultApexAppPlociVarMap == null)
		{
			defaultApexAppPlociVarMap = new HashMap<String, String>();
			defaultApexAppPlociVarMap.put(APP_USER_PVAR, "BLAKE");
			defaultApexAppPlociVarMap.put(APP_ID_PVAR, "101");
		}
		return defaultApexAppPlociVarMap;
	}

	/**
	 * Retruns OLS variables with default values.
	 * 
	 * @return
	 */
	private Map<String, String> getOlsDefaultVariablesMap()
	{
		if (defaultOlsPlociVarMap == null)
		{
			defaultOlsPlociVarMap = new HashMap<String, String>();
			defaultOlsPlociVarMap.put(PII_DATA_PVAR, "ols_policy");
		}
		return defaultOlsPlociVarMap;
	}

	/**
	 * Builds the oracle environment policy expression based on the value,
	 * variable and opearation passed as argument.
	 * 
	 * @param variable
	 * @param value
	 * @param operation
	 * @return
	 */
	public String getOracleDbEnvPolicyExpression(String variable, String value,
			String operation)
	{
		String policyExp = null;
		// SESSION_ROLE with the value DBA is checked through the ISDBA attribute instead of a
		// literal role match; any other operation leaves the result null.
		if (SESSION_ROLE_PVAR.equalsIgnoreCase(variable)
				&& "DBA".equalsIgnoreCase(value))
		{
			if (IS_OP.equalsIgnoreCase(operation))
			{
				policyExp = "SYS_CONTEXT('USERENV', 'ISDBA') = 'TRUE'";
			} else if (IS_NOT_OP.equalsIgnoreCase(operation))
			{
				policyExp = "SYS_CONTEXT('USERENV', 'ISDBA') = 'FALSE'";
			}
		} else if (value != null && !value.equals("")
				&& !value.equalsIgnoreCase("NULL"))
		{
			if (IS_OP.equalsIgnoreCase(operation))
			{
				policyExp = "SYS_CONTEXT('USERENV', '"
						+ escapeLiteral(variable) + "') = '"
						+ escapeLiteral(value) + "'";
			} else if (IS_NOT_OP.equalsIgnoreCase(operation))
			{
				policyExp = "SYS_CONTEXT('USERENV', '"
						+ escapeLiteral(variable) + "') != '"
						+ escapeLiteral(value) + "'";
			}
		} else
		{
			if (IS_OP.equalsIgnoreCase(operation))
			{
				policyExp = "SYS_CONTEXT('USERENV', '"
						+ escapeLiteral(variable) + "') IS NULL";
			} else if (IS_NOT_OP.equalsIgnoreCase(operation))
			{
				policyExp = "SYS_CONTEXT('USERENV', '"
						+ escapeLiteral(variable) + "') IS NOT NULL";
			}
		}
		return policyExp;
	}

	/**
	 * Builds the policy expression for APEX based on the value, variable and
	 * opearation passed as argument.
	 * 
	 * @param varaible
	 * @param value
	 * @param operation
	 * @return
	 */
	public String getApexAppPolicyExpression(String varaible, String value,
			String operation)
	{
		String policyExp = null;
		// Only APP_USER and APP_ID are recognised; any other variable or operation returns null.
		if (APP_USER_PVAR.equalsIgnoreCase(varaible))
		{
			if (IS_OP.equalsIgnoreCase(operation))
			{
				policyExp = "V('" + escapeLiteral(varaible) + "') = '"
						+ escapeLiteral(value) + "'";
			} else if (IS_NOT_OP.equalsIgnoreCase(operation))
			{
				policyExp = "V('" + escapeLiteral(varaible) + "') != '"
						+ escapeLiteral(value) + "'";
			}
		} else if (APP_ID_PVAR.equalsIgnoreCase(varaible))
		{
			if (IS_OP.equalsIgnoreCase(operation))
			{
				// APP_ID uses NV rather than V, but the value is still quoted, e.g. NV('APP_ID') =
				// '101'.
				policyExp = "NV('" + escapeLiteral(varaible) + "') = '"
						+ escapeLiteral(value) + "'";
			} else if (IS_NOT_OP.equalsIgnoreCase(operation))
			{
				policyExp = "NV('" + escapeLiteral(varaible) + "') != '"
						+ escapeLiteral(value) + "'";
			}
		}

		return policyExp;

	}

	/**
	 * Builds the policy expression for OLS based on the user label, policy
	 * and opearation passed as argument.
	 * 
	 * @param userLabel
	 * @param policy
	 * @param operation
	 * @return
	 */
	public String getOlsPolicyExpression(String userLabel, String policy,
			String operation)
	{
		String policyExp = null;
		String policyLit = escapeLiteral(policy);
		String userLabelLit = escapeLiteral(userLabel);
		// DOMINATES and its negation serve OLS_POLICY_EXP, CAN and its negation serve
		// OLS_POLICY_EXP2; any other operation returns null.
		if (DOMINATES_OP.equalsIgnoreCase(operation))
		{
			policyExp = "DOMINATES(sa_utl.numeric_label('" + policyLit
					+ "')," + " char_to_label('" + policyLit
					+ "','" + userLabelLit + "')) = 1";
		} else if (DOES_NOT_DOMINATE_OP.equalsIgnoreCase(operation))
		{
			policyExp = "DOMINATES(sa_utl.numeric_label('" + policyLit
					+ "')," + " char_to_label('" + policyLit
					+ "','" + userLabelLit + "')) != 1";
		} else if (CAN_OP.equalsIgnoreCase(operation))
		{
			policyExp = "SA_UTL.CHECK_READ('" + policyLit
					+ "' , '" + userLabelLit + "') = 1";
		} else if (CAN_NOT_OP.equalsIgnoreCase(operation))
		{
			policyExp = "SA_UTL.CHECK_READ('" + policyLit
					+ "' , '" + userLabelLit + "') != 1";
		}
		return policyExp;
	}

	/**
	 * Doubles single quotes so the text can be placed inside a quoted SQL
	 * string literal.
	 * 
	 * @param text
	 * @return
	 */
	private static String escapeLiteral(String text)
	{
		// For example, O'HARA becomes O''HARA. Null passes through, and concatenating it writes
		// the word null into the expression.
		return text == null ? null : text.replace("'", "''");
	}

	/* setRulesetCount() */
	public void setRulesetCount(int rulesetCount)
	{
		this.rulesetCount = rulesetCount;
	}

	/* getRulesetCount() */
	public int getRulesetCount()
	{
		return this.rulesetCount;
	}

	public void setComponentsReferred(List<DVBaseModel> componentsReferred)
	{
		this.componentsReferred = componentsReferred;
	}

	public List<DVBaseModel> getComponentsReferred()
	{
		return this.componentsReferred;
	}
}
