/*
 * Lists the user accounts of a target database as a table, filtered by user names, profile,
 * account status, authentication type and password expiry. execute reads the command options into
 * instance fields, converts the numeric and yes/no options, checks the caller's DB_USER_ADMIN and
 * CONNECT_TARGET privileges, and validates the target and connect_as before it calls
 * showDBAccountDetails. That method reads the same fields to build and bind a query over
 * DBA_USERS, opens a target connection with credentials taken from connect_as, and prints the
 * rows. Because the fields carry state between these steps, convertStrtoNum must run before
 * showDBAccountDetails, which unboxes m_maxRow and m_validateOnly. Every failure path returns 223,
 * and a successful run writes an audit record when auditing is on.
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

/**
 * Verb that shows database user details, filtered by
 * user name, profile, account status, authentication type and expiry.
 *
 */
public class ShowDBAccountVerb implements Verb
{

  /** Holds the repository connection */
  private Connection m_repConn = null;
  
  /** Holds the connect_as arg */
  private String m_connectAs = "";
  
  /** Holds the EM User passed to verb */
  private String m_emUser = null;
  
  /** Holds the database target type */
  private String m_targetType = null;
  
  /** Holds the database target name */
  private String m_targetName = null;
  
  /** Holds the database user */
  private String m_userName = null;
  
  /** Holds the database user profile */
  private String m_profile = "";
  
  /** Holds the database user account status */
  private String m_accntStatus = "";
  
  /** Holds the database user authentication type */
  private String m_authType = "";
  
  /** Holds the password expiry window in hours */
  private Integer m_expireBy = null;
  
  /** limit the number of rows to be displayed */
  private Integer m_maxRow;
  
  /** don't print the header */
  private boolean m_noHeader = false;
  
  /** validate params only, no printing done */
  private Integer m_validateOnly;
  
  /** holds the table printer key */
  private TablePrinterKey m_tpKey = null;
  
  /**
   * Operation name used both to ask whether auditing is on and to tag the success and failure
   * audit records.
   */
  private static final String AUDIT_OP_SHOW_DB_ACCOUNT = "SHOW_DB_ACCOUNT";
  
  /** Hold the lookup storage for yes/no options */ 
  private static final HashMap s_optionTypes = new HashMap();
   
  /** "target does not exist" check sql */
  private static final String EM_TARGET_CHECK =
  						"select mgmt_target.get_target_guid( target_name_in =>? , target_type_in=>?) from dual";
  
  /**
   * The filters are appended in a fixed order (users, profile, status, authentication type,
   * expiry), and the binds in showDBAccountDetails must follow that same order.
   */
  private static final String SHOW_DBACCOUNT_SQL = "SELECT "+
		  						"USERNAME,"+
		  								"ACCOUNT_STATUS,"+
		  								"PROFILE,"+
		  								"AUTHENTICATION_TYPE, "+
	"TO_CHAR(EXPIRY_DATE,'Mon DD, YYYY HH:MI AM') as EXPIRY_DATE"+
		    " FROM SYS.DBA_USERS  ";
  
  private static final String WHERE_CLAUSE = " WHERE ";
  
  private static final String PROFILE_CLAUSE = " PROFILE=?";
  
  private static final String ACCOUNT_STATUS_CLAUSE = " ACCOUNT_STATUS like ?";
  
  private static final String AUTHTYPE_CLAUSE = "   AUTHENTICATION_TYPE=?";
  
  private static final String ORDERBY_CLAUSE = " ORDER BY USERNAME ASC ";
  
  /**
   * Applied to an outer query that wraps the sorted one, so the limit keeps the first rows by user
   * name rather than arbitrary rows picked before sorting.
   */
  private static final String MAXROW_CLAUSE = "  WHERE ROWNUM <=?";
  
  private static final String AND_CLAUSE = " AND ";

  /**
   * Keeps accounts whose status does not contain EXPIRED and whose expiry is at most the given
   * number of hours away after rounding: with 24, an expiry 36 hours away is dropped, while one
   * already past gives a negative value and is kept.
   */
  private static final String EXPIRY_CLAUSE = " ACCOUNT_STATUS not like '%EXPIRED%' AND ROUND((EXPIRY_DATE-SYSDATE)*24,0) <= ? ";
  
   /** Defines zero */
  private final static Integer zero = new Integer( 0 );
  
  /** Defines one */
  private final static Integer one = new Integer( 1 );
 	
  /** Populate the yes/no options storage */ 
  static {
    // Keys are upper case; execute upper-cases validate_only before the lookup, so "yes" is
    // accepted too.
    s_optionTypes.put("NO", zero );
    s_optionTypes.put("YES", one );
  }
  
  /**
   * Constructor to create the show DB account verb
   *  
   * @param repConn    Database Repository connection
   * @param emUser     EM user running the verb
   */
  public ShowDBAccountVerb( Connection repConn, String emUser )
  {
    // The repository connection is used for the target existence check and to open the target
    // connection.
    m_repConn = repConn;
    m_emUser = emUser;
  }

  /**
   * Entry point for the show DB account verb
   * 
   * @param command command to be executed 
   * @param out PrintStream for normal output
   * @param err PrintStream for error output
   *
   * @return 0 upon top level successful execution of the verb; non-zero otherwise
   */
  public int execute( Command command, PrintStream out, PrintStream err )
  {
    // Errors are combined with |=, so any non-zero step marks failure; the value returned to the
    // caller on failure is always 223.
    int retcode = 0;
    
    Locale locale = command.getLocale();
    ResourceBundle rb = ResourceBundle.getBundle( DBCredsOMSSideMsg.class.getName() , locale);
    ResourceBundle.getBundle( CLIMsg.class.getName() , locale);
    
    // Defaults for optional options: 25 rows, an expiry window of 0 (no expiry filter) and
    // validate_only NO.
    HashMap defaultArgs = new HashMap();
    defaultArgs.put( "target_type", "oracle_database" );
    defaultArgs.put( "user_name", "" );
    defaultArgs.put( "profile", "" );
    defaultArgs.put( "authentication_type", "" );
    defaultArgs.put( "account_status", "" );
    defaultArgs.put( "limit_rows", "25" );
    defaultArgs.put( "expire_in_hours", "0" );
    defaultArgs.put( "validate_only", "NO" );
  
    // The option names here must match the defaultArgs keys above and the getStringArg and
    // getBooleanArg keys below.
    CommandOptions opt = new CommandOptions( "target_name=s,target_type:s,user_name:s,connect_as=s,profile:s,account_status:s,authentication_type:s,limit_rows:s,expire_in_hours:s,noheader!,script!,format:s,validate_only:s,separator:sm,subseparator:sm", defaultArgs );
  
    ParseUtils pu = new ParseUtils( err, rb, opt );
    int errCode = opt.readOptions( command.getOptions(), locale );
    
    if ( opt.getOptionMessages() != null ) {
      err.print( opt.getOptionMessages() );
    }
  
    // Option messages are printed first, so a parse error stops here with its text already on err.
    if ( errCode != 0 ) {
      return 223;
    }
    m_targetName = opt.getStringArg ("target_name");
    m_targetType = opt.getStringArg ("target_type");
    m_userName = opt.getStringArg ("user_name");
    m_connectAs = opt.getStringArg ("connect_as");
    m_profile = opt.getStringArg ("profile");
    m_accntStatus = opt.getStringArg ("account_status");
    m_authType = opt.getStringArg ("authentication_type");
    String maxRow = opt.getStringArg ("limit_rows");
    m_noHeader = opt.getBooleanArg ("noheader");
    String validateOnly = opt.getStringArg ("validate_only");
    String expiryBy = opt.getStringArg ("expire_in_hours");
    boolean script = opt.getBooleanArg ("script");
    String format = opt.getStringArg("format");
    // Each call stores its result in a field (m_maxRow, m_validateOnly, m_expireBy) that
    // showDBAccountDetails reads later; a bad value returns 223 and is folded into retcode.
    retcode |= this.convertStrtoNum (pu,maxRow , "limit_rows" );
    retcode |= this.convertStrtoNum (pu,validateOnly.toUpperCase() , "validate_only" );
    retcode |= this.convertStrtoNum (pu,expiryBy , "expire_in_hours" );
    
    m_tpKey =  pu.parseTablePrinterKey(script,format);
    
    // A null table printer key is treated as an option error.
    if(m_tpKey == null)
    {
      retcode |= 223;
    }
    if ( retcode != 0 ) {
      return 223;
    }
    
    // A non-zero result here is reported as a missing DB_USER_ADMIN privilege.
    retcode |= EMCLIVerbUtil.checkTargetPrivs(m_targetType, 
    										  m_targetName, 
    										  "DB_USER_ADMIN" ); 
    if ( retcode != 0 ) {
    	String[] args = { "DB_USER_ADMIN" };
 	    pu.handleParseError( "NEED_PRIV_DBUSER_ADMIN", args );
 	    return 223;
    }
    
    // Checked separately so that each missing privilege gets its own message.
    if(EMCLIVerbUtil.checkTargetPrivs(m_targetType, 
    								  m_targetName, 
    								  "CONNECT_TARGET" ) != 0)
    {
  	String[] args = { "CONNECT_TARGET" };
  	  
  	pu.handleParseError( "NEED_PRIV_CONNECT_TARGET", args );
  	return 223;
    }
    	// validate the input params
    retcode |= validateParams(pu, rb );
    if ( retcode != 0 ) {
    	return 223;
    }
    
    // now print the inventory of DB accounts
    retcode = showDBAccountDetails(rb, pu, out, err, command );
    if ( retcode != 0 ) {
    	return 223;
    }
        
    try {
      AuditService as = null;
      AuditRecord audRecord = null;
      EMSecurityContext sc = null;
      //Auditing code
      sc = EMSecurityContext.getSecurityContext();
      as = sc.getAuditService();
      // Audits only when a service exists and this operation is audited; a SQLException from
      // auditing is swallowed and the verb still returns retcode.
      if(null != as && as.isAuditOn(AUDIT_OP_SHOW_DB_ACCOUNT)) {
    	  audRecord = new AuditRecord(AUDIT_OP_SHOW_DB_ACCOUNT, "SUCCESS");
          audRecord.setTargetName(m_targetName);
          audRecord.setTargetType(m_targetType);
          audRecord.setOperationMessage("Account details has been shown.");
          as.auditLog(audRecord, 1);
       }
    } 
    catch(SQLException ex2){
    }
    return retcode;
  }
  
  /**
   * This shows detail about DB Accounts and writes it to out PrintStream
   * 
   * @param  rb      Resource Bundle
   * @param  pu	     ParseUtils class object
   * @param  out     Print stream for normal output
   * @param  err     Print stream for error output
   * @param  command Command
   *     
   * @return 0 on successful execution of the verb; non-zero otherwise
   */
  private final int 
  showDBAccountDetails(ResourceBundle rb, ParseUtils pu, PrintStream out,
		  				PrintStream err, Command command)
  {
	  // The SQL is built first and bound later; both phases use the same null-and-blank tests,
	  // which keeps the placeholder count equal to the number of setters.
	  String sql = SHOW_DBACCOUNT_SQL;
	  String[] users = null;
	  // Stays true until the first filter adds WHERE; every later filter is joined with AND.
	  boolean whereClauseRequired = true;
	  
	AuditService as = null;
	AuditRecord audRecord = null;
	EMSecurityContext sc = null;
	
    sc = EMSecurityContext.getSecurityContext();
    as = sc.getAuditService();
	  
	  if(null != m_userName && !m_userName.trim().equals(""))
	    {
	      // Each ';'-separated name gets its own placeholder: "SCOTT;HR" gives "USERNAME IN
	      // (?,?)".
	      users = m_userName.split(";");
	      String paramHolders = "";
	      
	      for (int i=0;i<users.length;i++) {
	        if(i==0) {
	          paramHolders += "?";
	        } else {
	          paramHolders += ",?";
	        }
	      }
	      String USER_CLAUSE = "USERNAME IN (" + paramHolders + ")";
	      sql += WHERE_CLAUSE + USER_CLAUSE;
	      whereClauseRequired = false;
	     
	    }
	  
	  if((null !=m_profile) && !(m_profile.trim().equals("")))
	 	{
	 		if(whereClauseRequired)
	 		{
	 			sql += WHERE_CLAUSE + PROFILE_CLAUSE;
	 			whereClauseRequired = false;
	 		}
	 		else
	 		{
	 			sql += AND_CLAUSE + PROFILE_CLAUSE;
	 		}
	 	}
	 		
	 	if((null !=m_accntStatus) && !(m_accntStatus.trim().equals("")))
	 	{
	 		if(whereClauseRequired)
	 		{
	 			sql += WHERE_CLAUSE + ACCOUNT_STATUS_CLAUSE;
	 			whereClauseRequired = false;
	 		}
	 		else
	 		{
	 			sql += AND_CLAUSE + ACCOUNT_STATUS_CLAUSE;
	 		}
	 	}
	 		
	 	if((null !=m_authType) && !(m_authType.trim().equals("")))
	 	{
	 		if(whereClauseRequired)
	 		{
	 			sql += WHERE_CLAUSE + AUTHTYPE_CLAUSE;
	 			whereClauseRequired = false;
	 		}
	 		else
	 		{
	 			sql += AND_CLAUSE + AUTHTYPE_CLAUSE;
	 		}
	 	}

	 	// The default of 0 adds no expiry filter; any other value, negative included, adds it.
	 	if((null !=m_expireBy) && (0 != m_expireBy))
	 	{
	 		if(whereClauseRequired)
	 		{
	 			sql += WHERE_CLAUSE + EXPIRY_CLAUSE;
	 			whereClauseRequired = false;
	 		}
	 		else
	 		{
	 			sql += AND_CLAUSE + EXPIRY_CLAUSE;
	 		}

	 	}	 		
	 	sql += " " + ORDERBY_CLAUSE;	
	 	// For example, with one user and no other filter this gives "SELECT * FROM ( SELECT ...
	 	// WHERE USERNAME IN (?) ORDER BY USERNAME ASC ) WHERE ROWNUM <=?", so the row limit is
	 	// always the last bind.
	 	sql = "SELECT * FROM ( " + sql + " ) " + MAXROW_CLAUSE;
	 	
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		DBCreds cred = null;
		Connection conn = null;
	 	try {
	 		// A blank connect_as leaves cred null, but validateParams has already rejected that
	 		// case before this runs.
	 		if((null !=m_connectAs) && (!m_connectAs.trim().equals("")))
	 		{
	 			String[] attrs = m_connectAs.split(";");
	 			String userName = "";
	 			String password = "";
	 			String role = "";
	 			String namedCred = "";
	 			String credsOwner = "";
	 			EMCredentialService cs = null;
	 			EMCredentialReference credRef = null;
	 			String credGuid = null;	
	 			// Expects "key:value" pairs separated by ';'; only the text after the first ':' is
	 			// used. The password keeps all of that text; other values are cut at a second ':'.
	 			if(attrs.length == 3){
	 				userName = attrs[0].split(":")[1];
	 				password = attrs[1].split(":", 2)[1];
	 				role = attrs[2].split(":")[1];
	 				cred = DBCreds.createDBCreds(userName, password, role);
	 			} else if( attrs.length == 2 && "DBUserName".equals(attrs[0].split(":")[0]) ){
	 				userName = attrs[0].split(":")[1];
	 				password = attrs[1].split(":", 2)[1];					
	 				cred = DBCreds.createDBCreds(userName, password, "NORMAL");
	 			} else if(attrs.length == 2 && "DBCredsOwner".equals(attrs[0].split(":")[0])) {
	 				credsOwner = attrs[0].split(":")[1];
	 				namedCred = attrs[1].split(":")[1];
	 				cs = EMSecurityContext.getCredentialService();
	 				credGuid = cs.getCredentialId(credsOwner, namedCred);
	 				credRef = cs.getCredentialReference(credGuid);
	 				cred = (DBCreds) credRef.getCredential();
	 			} else {
	 				// Any other shape is read as a single DBNamedCreds part, looked up under the
	 				// EM user running the verb.
	 				namedCred = attrs[0].split(":")[1];
	 				cs = EMSecurityContext.getCredentialService();
	 				credGuid = cs.getCredentialId(m_emUser, namedCred);
	 				credRef = cs.getCredentialReference(credGuid);
	 				cred = (DBCreds) credRef.getCredential();
	 				
	 			}
	 		
	 		}	
	 		// The connection is opened before the validate_only check, so a validation run still
	 		// proves that the target and credentials can connect.
	 		conn = EMCLIVerbUtil.getTargetConnection(m_repConn, m_targetType, m_targetName, cred);
	 		// 1 means validate_only was YES; this early return still passes through the finally
	 		// block, which closes the connection.
	 		if(m_validateOnly.intValue() == 1)
	 		{
	 			out.print(MessageUtil.getMessage( rb, "VALIDATION_SUCCESS" ) + "\n" );
	 			return 0;
	 		}
	 		
	 		pstmt = conn.prepareStatement(sql);
	 		
	 		// The JDBC parameter index is 1-based and advanced in the same order in which the
	 		// clauses were appended.
	 		int params = 0;
	 		
	 		if(null != m_userName && !m_userName.trim().equals(""))
	 		{
	 			for (int i=0;i<users.length;i++) {
	 				params++;
	 				pstmt.setString(params, users[i]);
	 			}
	 		}
	 		
	 		if((null !=m_profile) && !(m_profile.trim().equals("")))
	 		{
	 			params++;
	 			pstmt.setString(params, m_profile);
	 		}
	 		
	 		if((null !=m_accntStatus) && !(m_accntStatus.trim().equals("")))
	 		{
	 			params++;
	 			// Wraps the status in % for a substring match, so "LOCKED" becomes "%LOCKED%"; the
	 			// field itself is overwritten with the wrapped value.
	 			if(!m_accntStatus.startsWith("%"))
	 			{
	 				m_accntStatus = "%" + m_accntStatus;
	 			}
	 			if(!m_accntStatus.endsWith("%"))
	 			{
	 				m_accntStatus = m_accntStatus + "%";
	 			}
	 			pstmt.setString(params, m_accntStatus);
	 		}
	 		
	 		if((null !=m_authType) && !(m_authType.trim().equals("")))
	 		{
	 			
	 			params++;
	 			pstmt.setString(params, m_authType);
	 		}

	 		if((null !=m_expireBy) && (0 != m_expireBy))
	 		{
	 			params++;
	 			pstmt.setInt(params, m_expireBy);
	 		}
	 		// The last index always belongs to the ROWNUM limit.
	 		params++;

	 		pstmt.setInt(params, m_maxRow);
	 		
	 		rs = pstmt.executeQuery();	
	 	
	 		//Print Table if only records were fetched
	 		TableView t = new TableView();
        
	 		ColumnHeader userName = new ColumnHeader(MessageUtil.getMessage( rb, "USERNAME" ));
	 		userName.setMaxWidth(35);
	 		
	 		ColumnHeader profile = new ColumnHeader(MessageUtil.getMessage( rb, "PROFILE" ));
	 		profile.setMaxWidth(35);
	 		
	 		ColumnHeader accntStatus = new ColumnHeader(MessageUtil.getMessage( rb, "ACCOUNT_STATUS" ));
	 		accntStatus.setMaxWidth(35);
	 		
	 		ColumnHeader authType = new ColumnHeader(MessageUtil.getMessage( rb, "AUTHENTICATION_TYPE" ));
	 		authType.setMaxWidth(35);
	 		
	 		ColumnHeader expiryDate = new ColumnHeader(MessageUtil.getMessage( rb, "EXPIRY_DATE" ));
	 		expiryDate.setMaxWidth(35);
	 		
	 		
	 		t.addHeader(userName);
	 		t.addHeader(profile);
	 		t.addHeader(accntStatus);
	 		t.addHeader(authType);
	 		t.addHeader(expiryDate);
	 		
	 		// Counts the fetched rows so that an empty result prints a message instead of an empty
	 		// table.
	 		int rows = 0;
	 		while(rs.next()) {
	 			RowView r = new RowView();
	 			r.add(new CellView(rs.getString("USERNAME")));
	 			r.add(new CellView(rs.getString("PROFILE")));
	 			r.add(new CellView(rs.getString("ACCOUNT_STATUS")));
	 			r.add(new CellView(rs.getString("AUTHENTICATION_TYPE")));
	 			r.add(new CellView(rs.getString("EXPIRY_DATE")));
	 			t.addRow(r);
	 			rows++;
	 		}
	        
	 		if (rows == 0) 
	        {
	          // The message receives m_userName, which is empty when no user filter was given.
	          out.print(MessageUtil.getMessage( rb, "USERS_NORECORDS_FOUND_MSG", m_userName ) + "\n" );      
	        } 
	 		else 
	        {
	 		  // Headers are shown unless the noheader flag was set.
	 		  t.setShowHeaders(!isNoHeader());
	 		  TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(m_tpKey);
	 		  tp.printTableString(t, out, command);
	 		   
	        }
	 	}
	 	catch(EMCredentialException e)
	 	{
			Object[] args = { e.getMessage() };
	   	  
			pu.handleParseError( "INVALID_PARAMS_REASON_ERR", args );
			return 223;
	 	}
	 	catch (SQLException e) {
			Object[] args = { e.getMessage() };
		  	  
			pu.handleParseError( "INVALID_PARAMS_REASON_ERR", args );
	        try{
	        	if(null != as && as.isAuditOn(AUDIT_OP_SHOW_DB_ACCOUNT)) 
	        	{
	        		audRecord = new AuditRecord(AUDIT_OP_SHOW_DB_ACCOUNT, "FAILURE");
	        		audRecord.setTargetName(m_targetName);
	        		audRecord.setTargetType(m_targetType);
	        		audRecord.setOperationMessage("Error while retrieving account details : "+e.getMessage());
	        		as.auditLog(audRecord, 1);
	        	}
	     	}
	     	catch(SQLException ex2){
	     		return 223;
	     	}
			return 223;
	 	}
	 	catch (Exception e) {
			Object[] args = { e.getMessage() };
	   	  
			pu.handleParseError("INVALID_PARAMS_REASON_ERR", args);
			try{
				if(null != as && as.isAuditOn(AUDIT_OP_SHOW_DB_ACCOUNT)) 
				{
					audRecord = new AuditRecord(AUDIT_OP_SHOW_DB_ACCOUNT, "FAILURE");
					audRecord.setTargetName(m_targetName);
					audRecord.setTargetType(m_targetType);
					audRecord.setOperationMessage("Error while retrieving account details : "+e.getMessage());
					as.auditLog(audRecord, 1);
				}
			}
			catch(SQLException ex2){
				return 223;
			}
			return 223;
	    }
	 	finally {
	        // Closes the target connection, statement and result set on every exit, the early
	        // returns included.
	        JDBCUtil.close( conn, pstmt, rs );
	    }

	 	return 0;

  }
  
  /**
   * Function to validate the target and the connect_as parameter
   * 
   * @param pu ParseUtils class object
   * @param rb Resource Bundle
   * 
   * @return 0 upon successful validation; > 0 upon errors occured
   */
  private final int 
  validateParams(ParseUtils pu, ResourceBundle rb)
  {
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	    // Validate the target name
	    try
	    {
		    // Only a SQLException from this query is reported as a missing target; the returned
		    // row is never read.
		    pstmt = m_repConn.prepareStatement(EM_TARGET_CHECK);
		    pstmt.setString(1, m_targetName);
		    pstmt.setString(2 , m_targetType);
		    
	        rs = pstmt.executeQuery();
	      } catch (SQLException e) {
	        String[] args = {m_targetName, m_targetType};
	        pu.handleParseError ("TARGET_DOES_NOT_EXIST_ERR", args);
	        return 223;
	      } finally {
	          JDBCUtil.close( pstmt, rs );
	      }
	    
	    //validate connect as parameter
	    if ((m_connectAs == null) || (m_connectAs.trim().equals("")))
	    {
	      pu.handleParseError ( "CONNECTAS_MUST_MSG", new String[0] );
	      return 223; 
	    }
	    else if((m_connectAs != null) && !(m_connectAs.trim().equals("")) && 
	  	        !(m_connectAs.matches("DBUserName:.*;DBPassword:.*;DBRole:.*")) &&
	  	    	!(m_connectAs.matches("DBUserName:.*;DBPassword:.*")) &&
	  	    	!(m_connectAs.matches("DBNamedCreds:.*")) &&
	  	    	!(m_connectAs.matches("DBCredsOwner:.*;DBNamedCreds:.*")))
	    {
	      pu.handleParseError ( "INVALID_CONNECT_AS", new String[0] );
	      return 223;
	    }
	    return 0;
      }
  
  /**
   * This function converts the string to number for the numeric and yes/no params
   *
   * @param pu ParseUtils class object
   * @param valueStr value to convert
   * @param keyName name of the option
   *
   * @return successful status
   */
  private final int convertStrtoNum ( ParseUtils pu, String valueStr,String keyName )
  {
    Integer val = null;
    // limit_rows and expire_in_hours are parsed as integers, negatives included; any other key is
    // looked up in s_optionTypes, and text such as "abc" reports an error and returns 223.
    if(keyName.compareTo("limit_rows") == 0)
    {
      try
      {
        m_maxRow = Integer.valueOf(valueStr);
        return 0;
      }
      catch(NumberFormatException e)
      {
        pu.handleParseError (keyName, valueStr );
        return 223;
      }
    }
    else if(keyName.compareTo("expire_in_hours") == 0)
    {
      try
      {
        m_expireBy = Integer.valueOf(valueStr);
        return 0;
      }
      catch(NumberFormatException e)
      {
        pu.handleParseError (keyName, valueStr );
        return 223;
      }
    }
    else
    {
      // The lookup is case-sensitive; a known word for a key other than validate_only returns 0
      // without storing anything.
      if ( null == ( val = ( Integer )s_optionTypes.get( valueStr ) ) )
      {
        pu.handleParseError (keyName, valueStr );
        return 223;
      }
      else
      {
        if(keyName.compareTo("validate_only") == 0)
        {
          m_validateOnly = val;
        }
        return 0;
      }
    }
  }

	/**
	 * @param noHeader flag to set if we need a header to be printed
	 */
	public void setNoHeader(boolean noHeader) 
	{
		// execute overwrites m_noHeader from the noheader option, so a value set here before
		// execute does not last.
		m_noHeader = noHeader;
	}

	/**
	 * @return true if we dont have a header
	 */
	public boolean isNoHeader() 
	{
		// Read by showDBAccountDetails to decide whether the table headers are printed.
		return m_noHeader;
	}
}
