/*
 * Implements an EM CLI verb that lists rows of DBA_PROFILES from a target database. execute parses
 * and checks the options, confirms the caller holds DB_USER_ADMIN and CONNECT_TARGET on the
 * target, then has validateParams check the target lookup and the connect_as layout. After that,
 * showDBProfileDetails builds the filtered query, connects with credentials taken from connect_as
 * and prints a table. Parsed options live in instance fields that execute fills first and the
 * helpers read afterwards. Failures return 223; successes and query failures are written to the
 * audit service when auditing for SHOW_DB_PROFILE is on.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class ShowDBProfileVerb implements Verb
{
	private Connection m_repConn = null;
	private String m_emUser = null;
	private String m_targetType = null;
	private String m_targetName = null;
	private String m_connectAs = "";
	private String m_profile = "";
	private String m_resource = "";
	/**
	 * Row cap parsed from limit_rows (default 25) and bound to the outer ROWNUM filter; a value of
	 * 0 parses fine and yields no rows.
	 */
	private Integer m_maxRow = null;
	private boolean m_noHeader = false;
	private TablePrinterKey m_tpKey = null;
	/**
	 * 1 when validate_only is YES, 0 when NO; stays null until convertStrtoNum parses the option.
	 */
	private Integer m_validateOnly = null;
	/**
	 * Maps the accepted validate_only words, already upper-cased by execute, to 0 or 1; any other
	 * word is a parse error.
	 */
	private final static HashMap s_optionTypes = new HashMap();
	private static final String AUDIT_OP_SHOW_DB_PROFILE = "SHOW_DB_PROFILE";

	private final static String EM_TARGET_CHECK = "select mgmt_target.get_target_guid( target_name_in =>? , target_type_in=>?) from dual";

	private final static String SHOW_DBPROFILE_SQL = "SELECT * FROM DBA_PROFILES ";

	private final static String WHERE_CLAUSE = " WHERE ";

	private final static String RESOURCE_CLAUSE = "RESOURCE_NAME=?";

	private final static String AND_CLAUSE = " AND ";
	
	private final static String ORDERBY_CLAUSE = " ORDER BY PROFILE ASC ";

	/**
	 * Applied outside the ordered subquery so the cap counts rows after sorting by profile; a
	 * ROWNUM filter inside the inner query would cut rows before ordering.
	 */
	private final static String MAXROW_CLAUSE = "  WHERE ROWNUM <=?";

	private static final Integer zero = new Integer(0);

	private static final Integer one  = new Integer(1);

	static
	{
		s_optionTypes.put("NO", zero);
		s_optionTypes.put("YES", one);
	}

	public ShowDBProfileVerb(Connection repConn, String emUser)
	{
		m_repConn = repConn;
		m_emUser   = emUser;
	}

	public int execute(Command command, PrintStream out, PrintStream err)
	{
		int retcode  = 0;
		Locale locale = command.getLocale();
		ResourceBundle rb = ResourceBundle.getBundle(DBCredsOMSSideMsg.class.getName(), locale);
		ResourceBundle.getBundle(CLIMsg.class.getName(), locale);

		HashMap defaultArgs = new HashMap();
		defaultArgs.put("target_type", "oracle_database");
		defaultArgs.put("profile", "");
		defaultArgs.put("resource", "");
		defaultArgs.put("limit_rows", "25");
		defaultArgs.put("validate_only", "NO");

		CommandOptions opt = new CommandOptions("target_name=s,target_type:s,connect_as=s,profile:s,resource:s,limit_rows:s," +
		                                        "noheader!,script!,format:s,validate_only:s," +
		                                        "separator:sm,subseparator:sm", defaultArgs);
		ParseUtils pu = new ParseUtils(err, rb, opt);
		int errCode = opt.readOptions(command.getOptions(), locale);
		if (opt.getOptionMessages() != null) err.print(opt.getOptionMessages());
		// Option parse errors stop the run with 223 before any field is set.
		if (errCode != 0) { return 223; }

		m_targetName = opt.getStringArg("target_name");
		m_targetType = opt.getStringArg("target_type");
		m_connectAs = opt.getStringArg("connect_as");
		m_profile = opt.getStringArg("profile");
		m_resource = opt.getStringArg("resource");
		boolean script = opt.getBooleanArg("script");
		String format = opt.getStringArg("format");
		String maxRow = opt.getStringArg("limit_rows");
		m_noHeader = opt.getBooleanArg("noheader");
		String validateOnly = opt.getStringArg("validate_only");

		// Each check ORs its code into retcode, so every option problem is reported before the run
		// stops; as each code is 0 or 223, retcode stays 0 or 223. Upper-casing lets "yes" and
		// "no" match the map keys.
		retcode |= convertStrtoNum(pu, maxRow, "limit_rows");
		retcode |= convertStrtoNum(pu, validateOnly.toUpperCase(), "validate_only");

		m_tpKey = pu.parseTablePrinterKey(script, format);
		if (m_tpKey == null)
		{
			retcode |= 0xdf;
		}

        // Privilege failures return at once, ahead of the accumulated retcode check; DB_USER_ADMIN
        // is checked first, so only the first missing privilege is reported.
        if (EMCLIVerbUtil.checkTargetPrivs(m_targetType, m_targetName, "DB_USER_ADMIN") != 0)
        {
            pu.handleParseError("NEED_PRIV_DBUSER_ADMIN", new String[] { "DB_USER_ADMIN" });
			return 223;
        } else {
	        //connect_target is necessary for connecting to a target database.
	        if(EMCLIVerbUtil.checkTargetPrivs(m_targetType, m_targetName, "CONNECT_TARGET") != 0) {
	            pu.handleParseError("NEED_PRIV_CONNECT_TARGET", new String[] { "CONNECT_TARGET" });
	            return 223;
	        }
        }

		//validate the target and the connect_as value
		retcode |= validateParams(pu, rb);

		//quit if there is any error
		if(0 != retcode)
		{
			return 223;
		}

		//display the details of profile
		retcode  = showDBProfileDetails(rb, pu, out, err, command);

		if(0 != retcode)
		{
			return 223;
		}

        //Success audit
        try
        {
        	AuditService as = null;
            AuditRecord audRecord = null;
            EMSecurityContext sc = null;
            // An SQLException while auditing is ignored, so a completed listing still returns
            // success.
            sc = EMSecurityContext.getSecurityContext();
            as = sc.getAuditService();

            if(as != null && as.isAuditOn(AUDIT_OP_SHOW_DB_PROFILE))
            {
	            audRecord = new AuditRecord(AUDIT_OP_SHOW_DB_PROFILE, "SUCCESS");
	            audRecord.setTargetName(m_targetName);
	            audRecord.setTargetType(m_targetType);
	            audRecord.setOperationMessage("Profile details has been shown.");
	            as.auditLog( audRecord , 1);
	        }
        }catch(SQLException sqle)
        {
        }

		return retcode;
	}

	/**
	 * Builds the query, connects to the target with the connect_as credentials, and prints
	 * matching rows or a no-records message; returns 0 on success, including validate_only runs,
	 * and 223 after reporting any error. Example: profile "DEFAULT;APP" and resource
	 * "SESSIONS_PER_USER" give an inner query with "WHERE PROFILE IN (?,?) AND RESOURCE_NAME=?"
	 * ordered by PROFILE, wrapped in "WHERE ROWNUM <=?", bound as DEFAULT, APP, SESSIONS_PER_USER,
	 * then the row cap.
	 */
	private final int showDBProfileDetails(ResourceBundle rb, ParseUtils pu, PrintStream out, PrintStream err, Command command)
	{
		String sql = SHOW_DBPROFILE_SQL;
		boolean whereClauseRequired = true;


		String PROFILE_CLAUSE = "";
		String []profiles = null;


		//audit preparation

		AuditService as = null;
		AuditRecord audRecord = null;
		EMSecurityContext sc = null;
		sc = EMSecurityContext.getSecurityContext();
        as = sc.getAuditService();


		if(m_profile != null && !m_profile.trim().equals(""))
		{
			// Each ';'-separated name gets its own placeholder, so "DEFAULT;APP" gives "PROFILE IN
			// (?,?)"; names are bound as given, without trimming.
			profiles = m_profile.split(";");

			//add a ? for each profile input
			String paramHolders = "";
			for(int i=0; i< profiles.length; i++)
			{
				if(i == 0)
				{
					paramHolders = paramHolders + "?";
				}else{
					paramHolders = paramHolders + ",?";
				}
			}

			PROFILE_CLAUSE = "PROFILE IN (" + paramHolders + ")";
			//1st clause
			sql = sql + WHERE_CLAUSE + PROFILE_CLAUSE;
			whereClauseRequired = false;
		}

		if(m_resource != null && !m_resource.trim().equals(""))
		{
			// RESOURCE_NAME is joined with WHERE when no profile filter was added, otherwise with
			// AND.
			if(whereClauseRequired)
			{
		  		sql = sql + WHERE_CLAUSE +  RESOURCE_CLAUSE;
		  		whereClauseRequired = false;
		  	}else {
		  		sql = sql + AND_CLAUSE +  RESOURCE_CLAUSE;
		  	}
		}
		//order by clause
		sql = sql + " " + ORDERBY_CLAUSE;
		sql = "SELECT * FROM ( " + sql + " ) " +  MAXROW_CLAUSE;

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		DBCreds cred = null;
		Connection conn = null;

		try
		{
			// With no connect_as, cred stays null; validateParams has already rejected that case
			// before this runs.
			if(m_connectAs != null && !m_connectAs.trim().equals(""))
			{
				// connect_as has already been format-checked by validateParams. The fields are
				// chosen here by count and by the first key. For example,
				// "DBUserName:u;DBPassword:p" uses role NORMAL. Values are taken after the first
				// ':'. The password keeps all of that text; for other values, text after a second
				// ':' is dropped.
				String []attrs = m_connectAs.split(";");
				String userName ="";
				String password = "";
				String role = "";

				String namedCred = "";
				String credsOwner = "";

					// Three fields is the user, password and role form; the role text is passed as
					// given.
					if(attrs.length == 3)
					{
						userName = attrs[0].split(":")[1];
						password = attrs[1].split(":", 2)[1];
						role = attrs[2].split(":")[1];
						cred = DBCreds.createDBCreds(userName,password,role);

					} else if(attrs.length == 2 && "DBUserName".equals(attrs[0].split(":")[0]))
					{
						userName = attrs[0].split(":")[1];
						password = attrs[1].split(":", 2)[1];
						cred = DBCreds.createDBCreds(userName,password,"NORMAL");

					} else if(attrs.length == 2 && "DBCredsOwner".equals(attrs[0].split(":")[0]))
					{
						credsOwner = attrs[0].split(":")[1];
						namedCred = attrs[1].split(":")[1];						
						EMCredentialService cs = EMSecurityContext.getCredentialService();
						String credGuid = cs.getCredentialId(credsOwner, namedCred);
						EMCredentialReference credRef = cs.getCredentialReference(credGuid);
						cred = (DBCreds)credRef.getCredential();

					} else {
						namedCred = attrs[0].split(":")[1];
						EMCredentialService cs = EMSecurityContext.getCredentialService();
						String credGuid = cs.getCredentialId(m_emUser, namedCred);
						EMCredentialReference credRef = cs.getCredentialReference(credGuid);
						cred = (DBCreds)credRef.getCredential();

					}
			}

			// The connection is opened before the validate_only check, so a validation run
			// confirms the credentials reach the target without querying profiles.
			conn = EMCLIVerbUtil.getTargetConnection(m_repConn, m_targetType, m_targetName, cred);

			// m_validateOnly is unboxed here; convertStrtoNum must have set it for execute to get
			// this far.
			if(m_validateOnly == one.intValue())
			{
				out.print(MessageUtil.getMessage(rb, "VALIDATION_SUCCESS") + "\n");
				return 0;
			}

			pstmt = conn.prepareStatement(sql);
			int params = 0;

			//set the profile param
			if(m_profile != null && !m_profile.trim().equals(""))
			{
				for(int i=0;i<profiles.length;i++)
				{
					++params;
					pstmt.setString(params, profiles[i]);
				}
			}
			//set the resource param
			if(m_resource != null && !m_resource.trim().equals(""))
			{
				++params;
				pstmt.setString(params, m_resource);
			}
			//set the max param
			++params;
			pstmt.setInt(params, m_maxRow);

			rs = pstmt.executeQuery();

			//TableView output
			TableView t = new TableView();

			//column headers
			ColumnHeader profile = new ColumnHeader(MessageUtil.getMessage(rb, "PROFILE"));
			profile.setMaxWidth(35);
			ColumnHeader resName = new ColumnHeader(MessageUtil.getMessage(rb, "RESOURCE_NAME"));
			resName.setMaxWidth(35);
			ColumnHeader resType = new ColumnHeader(MessageUtil.getMessage(rb, "RESOURCE_TYPE"));
			resType.setMaxWidth(35);
			ColumnHeader limit = new ColumnHeader(MessageUtil.getMessage(rb, "LIMIT"));
			limit.setMaxWidth(35);

			t.addHeader(profile);
			t.addHeader(resName);
			t.addHeader(resType);
			t.addHeader(limit);

			int rows = 0;
			while(rs.next())
			{
				RowView r = new RowView();
				r.add(new CellView(rs.getString("PROFILE")));
				r.add(new CellView(rs.getString("RESOURCE_NAME")));
				r.add(new CellView(rs.getString("RESOURCE_TYPE")));
				r.add(new CellView(rs.getString("LIMIT")));

				t.addRow(r);
				rows++;
			}
			// The no-records message names the profile filter, which is the empty default when
			// none was given.
			if(rows == 0) //if no profiles found
			{
				out.print(MessageUtil.getMessage(rb, "PROFILES_NORECORDS_FOUND_MSG", m_profile) + "\n");
			} else{
				t.setShowHeaders(!isNoHeader());

				TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(m_tpKey);
				tp.printTableString(t, out, command);
			}

		} catch (EMCredentialException emce)
		{
			Object[] args = new Object[] { emce.getMessage() };
			pu.handleParseError("INVALID_PARAMS_REASON_ERR", args);
			return 223;
		}
		catch(SQLException sqle)
		{
			Object[] args = new Object[] { sqle.getMessage() };
			pu.handleParseError("INVALID_PARAMS_REASON_ERR", args);
			//Audit failure
			try
            {
				if(as != null && as.isAuditOn(AUDIT_OP_SHOW_DB_PROFILE))
				{
					audRecord = new AuditRecord(AUDIT_OP_SHOW_DB_PROFILE, "FAILURE");
					audRecord.setTargetName(m_targetName);
					audRecord.setTargetType(m_targetType);
					audRecord.setOperationMessage("Error while retrieving profile details: " + sqle.getMessage());
	            	as.auditLog( audRecord , 1);
	        	}
            }catch(SQLException sqle2)
            {
            }

			return 223;
		}
		catch(Exception e)
		{
			Object[] args = new Object[] { e.getMessage() };
			pu.handleParseError("INVALID_PARAMS_REASON_ERR", args);
			//Audit failure
			try
            {
				if(as != null && as.isAuditOn(AUDIT_OP_SHOW_DB_PROFILE))
				{
					audRecord = new AuditRecord(AUDIT_OP_SHOW_DB_PROFILE, "FAILURE");
					audRecord.setTargetName(m_targetName);
					audRecord.setTargetType(m_targetType);
					audRecord.setOperationMessage("Error while retrieving profile details: " + e.getMessage());
	            	as.auditLog( audRecord , 1);
	        	}
            }catch(SQLException sqle2)
            {
            }

			return 223;
		}
		finally
		{
			// Runs on every exit, including the validate_only return, closing the target
			// connection rather than the repository one.
			JDBCUtil.close(conn, pstmt, rs);
		}

		return 0;
	}


	/**
	 * Checks that the target lookup query runs on the repository, that connect_as is present, and
	 * that it fits one of four layouts. String.matches must cover the whole value and keys must
	 * appear in the listed order, so "DBPassword:p;DBUserName:u" is rejected. Returns 0, or 223
	 * after reporting the first problem.
	 */
	private final int validateParams(ParseUtils pu, ResourceBundle rb )
	{
		//Target name and type exists
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			pstmt = m_repConn.prepareStatement(EM_TARGET_CHECK);
			pstmt.setString(1,m_targetName);
			pstmt.setString(2,m_targetType);
			rs = pstmt.executeQuery();
		}catch(SQLException sqle)
		{
			String[] args = new String[] { m_targetName, m_targetType };
			// A failure of the lookup query is reported as a missing target under the given name
			// and type.
			pu.handleParseError("TARGET_DOES_NOT_EXIST_ERR", args);
			return 223;
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}

		//connectas is set
		 if(m_connectAs == null || m_connectAs.trim().equals("") )
		{
			pu.handleParseError("CONNECTAS_MUST_MSG", new String[] { });
			return 223;
		}

		//connectas is in correct format
		if( ((m_connectAs != null) && !m_connectAs.trim().equals(""))
            && (       !m_connectAs.matches("DBUserName:.*;DBPassword:.*;DBRole:.*")
                       && !m_connectAs.matches("DBUserName:.*;DBPassword:.*")
                       && !m_connectAs.matches("DBNamedCreds:.*")
                       && !m_connectAs.matches("DBCredsOwner:.*;DBNamedCreds:.*")
              ) )
		{
			pu.handleParseError("INVALID_CONNECT_AS", new String[]{});
			return 223;
		}

		return 0;
	}

	/**
	 * Parses limit_rows into m_maxRow as a base-10 integer; any other key must be YES or NO, and
	 * only validate_only stores its result. A non-numeric value such as "ten" is reported under
	 * the key name and returns 223; negative numbers are accepted.
	 */
	private final int convertStrtoNum(ParseUtils pu, String valueStr, String keyName)
	{
		Integer val = null;

		if(keyName.compareTo("limit_rows") == 0)
		{
			try
			{
				m_maxRow = new Integer(valueStr);
				return 0;
			}
			catch (NumberFormatException nfe)
			{
				 pu.handleParseError(keyName, valueStr);
				return 223;
			}
		}

		if (null == (val = (Integer)s_optionTypes.get(valueStr)))
		{
			pu.handleParseError(keyName, valueStr);
			return 223;
		}

		if (keyName.compareTo("validate_only") == 0)
		{
			m_validateOnly = val;
		}

		return 0;
	}

	public void setNoHeader(boolean m_noHeader) {
		this.m_noHeader = m_noHeader;
	}

	public boolean isNoHeader() {
		return m_noHeader;
	}

}
