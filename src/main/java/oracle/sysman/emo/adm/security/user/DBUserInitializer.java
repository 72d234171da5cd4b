package oracle.sysman.emo.adm.security.user;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.security.DBGranteeInitializer;

/**
  This class sets values for user from database
 */
public class DBUserInitializer extends DBGranteeInitializer
{

 // singleton variable
  private static DBUserInitializer s_instance = null;

  /**
   * Lazy creation with no synchronization, so two threads arriving together can each build an
   * instance; harmless only while the class keeps no per-call state.
   */
  public static DBUserInitializer getInstance()
  {
    if(s_instance == null) {
      s_instance = new DBUserInitializer();
    }
    return s_instance;
  }
  // constructor - made private b/c singleton
  private DBUserInitializer()
  {
  }


  /**
    Initialize an attribute object for UserAction.
    @param  attribute  attributes object
    @param  conn  database connection
    @param  initFlag bit mask of initialization flags
    @exception oracle.sysman.emSDK.admObj.AdminObjectException exception
   */
	public void initialize(Attributes attribute, EMConnection conn, int initFlag) throws AdminObjectException
	{

    // The cast fails with ClassCastException unless the caller passes UserAttributes.
    UserAttributes attr = (UserAttributes)attribute;

    // flag 0x1: load general properties and password verify type
    if((initFlag & 1)>0){
      initializeGeneral(attr, conn);
      initializePasswordverify(attr, conn);
    }

    // flag 0x400: clear the old password
    if((initFlag & 0x400)>0){
      // Runs after any general load, so it blanks the old password even when bit 0x1 is also set.
      attr.oldPassword = "";
    }
    super.initialize(attribute, conn, initFlag);
	}

  /**
    Initialize an attribute object An overloaded method with no action flag
  */
  public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException
  {
    UserAttributes attr = (UserAttributes)attribute;
    initializeGeneral(attr,conn);

    //v$session is not permitted with DV ACCT MGR role so 
    //calling this API using privilege and session would throw exception
    //Handle v$session privilege request for special DV roles
    String dvAcctMgrRole[] = {"DV_ACCTMGR"};
    try
    {
      // Users holding DV_ACCTMGR with Database Vault access enabled cannot read v$session, which
      // the password verify check uses. For them the verify, quota, proxy and container loads are
      // all skipped. A null connection still goes in and fails inside those methods.
      if (conn == null || !conn.hasRole(dvAcctMgrRole,0) || !conn.hasDVRoleGrantedAccess())
      {
        initializePasswordverify(attr,conn);
        initializeQuotas(attr, conn);
        initializeProxies(attr, conn);
        // Default container data exists only in the root of a container database.
        if (isCDBTarget() && isRootContext())
          initializeDefaultContainerDataAccess(attr, conn);
      }
    }
    catch(SQLException se)
    {
      // Only SQLExceptions from the role checks land here and are logged. The loaders wrap their
      // errors in AdminObjectException, which goes past this handler.
      logException(se);
    }
    super.initialize(attribute, conn);
  }

  private void initializeDefaultContainerDataAccess(UserAttributes attribute, EMConnection conn) throws
    AdminObjectException
  {
    PreparedStatement stmt     = null;
    ResultSet result   = null;
    try
    {
      // The first branch gives the containers named for the user. The second, when the user has an
      // ALL_CONTAINERS default, lists every PDB instead. UNION removes duplicates.
      stmt = conn.prepareStatement(
        " SELECT container_name from sys.dba_container_data where DEFAULT_ATTR = 'Y' " +
        " AND ALL_CONTAINERS !='Y' " +
        " AND username =? " +
        " UNION " +
        " SELECT UNIQUE pdb_name FROM sys.dba_pdbs " +
        " WHERE EXISTS (SELECT username FROM sys.dba_container_data " +
        "               WHERE default_attr = 'Y' " +
        "                AND all_containers='Y' " +
        "                AND username = ?)");
      stmt.setString(1, attribute.name);
      stmt.setString(2, attribute.name);
      result = stmt.executeQuery();
      // The list is cleared before filling, so calling this again replaces the entries rather than
      // adding to them.
      attribute.defaultContainersList.removeAllElements();
      while(result.next()){
          DefaultContainerDataItem item = new DefaultContainerDataItem();
          item.name = result.getString(1);
          attribute.defaultContainersList.insertElement( item );
      }
    }
    catch(SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally{
      JDBCUtil.close(stmt, result);
    }
  }
  /**
    To get the quota of a user.<br>
    It will initialize the attribute with the quota
    @param  attribute  user attributes object
    @param  conn  database connection
    @exception oracle.sysman.emSDK.admObj.AdminObjectException exception
   */
  private void initializeQuotas(UserAttributes attribute, EMConnection conn) throws AdminObjectException
  {
	PreparedStatement stmt     = null;
	ResultSet         result   = null;

	try{
		int i=1;
		// Rows with max_blocks = 0 are left out, so a zero quota reads the same as no quota and is
		// added by the second pass below.
		String sql = "SELECT tablespace_name, max_bytes FROM dba_ts_quotas " +
		             "where username = ? and max_blocks != 0";
		stmt = conn.prepareStatement(sql);
		stmt.setString( i++, attribute.name );
		result = stmt.executeQuery();

		attribute.quotaList.removeAllElements();
		while(result.next()){
			QuotaItem quota = new QuotaItem();
			quota.tablespace = result.getString(1);
			long temp = result.getLong(2);
			// -1 from max_bytes means unlimited and is kept as -1 with no unit.
			if(temp == -1)
				quota.size = -1;
			else
			{
			  // Bytes are truncated to whole kilobytes. For example, 5242880 bytes gives 5120 KB;
			  // anything under 1024 bytes gives 0.
			  quota.size = (int)(temp/1024);
			  quota.sizeUnit = 2; // kilobytes
			}

			attribute.quotaList.insertElement(quota);
		}// while
	}// try
	catch(SQLException e){
		throw new AdminObjectException(e.getMessage());
	}
	finally{
		JDBCUtil.close(stmt, result);
	}

	// add the remaining tablespaces with no quota
	try{
		// The second pass adds every remaining valid tablespace with size 0, so the list covers
		// all tablespaces with quota entries first. SQL errors here are swallowed, which keeps the
		// quotas already loaded.
		String sql10r1 = "SELECT tablespace_name FROM sys.dba_tablespaces " +
			         "WHERE STATUS != 'INVALID' ORDER BY tablespace_name";
		stmt = conn.prepareStatement(sql10r1);
		result = stmt.executeQuery();
		boolean contains = false;
		while(result.next()){
			QuotaItem quota = new QuotaItem();
			quota.tablespace = result.getString(1);
			quota.size = 0;
			quota.sizeUnit = 3;
			// Linear, case-insensitive check against the quotas read above, so a tablespace is
			// never listed twice.
			for(int j=0; j<attribute.quotaList.size(); j++)
			{
				if(((QuotaItem)attribute.quotaList.elementAt(j)).tablespace.equalsIgnoreCase(quota.tablespace))
				{
					contains = true;
					break;
				}
			}
			if(!contains)
				attribute.quotaList.insertElement(quota);
			// Reset for the next row; without it, one match would suppress every later tablespace.
			contains = false;
		}// while
	}
	catch (SQLException e){
	}
	finally{
		JDBCUtil.close(stmt, result);
	}
  }

  /*
   * Proxy
   */
  /**
    To get proxies for a user.<br>
    It will initialize the attribute with the proxy users
    @param  attribute  user attributes object
    @param  conn  database connection
    @exception oracle.sysman.emSDK.admObj.AdminObjectException exception
   */
  private void initializeProxies(UserAttributes attribute, EMConnection conn) throws AdminObjectException
  {
	PreparedStatement stmt     = null;
	ResultSet         result   = null;
	ResultSet         presult   = null;

	try{
		int i=1;
		// Users allowed to connect on behalf of this user.
		String sql = "SELECT proxy from proxy_users WHERE client = ?";

		stmt = conn.prepareStatement(sql);
		stmt.setString( i++, attribute.name );
		result = stmt.executeQuery();

		attribute.proxyUsersList.removeAllElements();
		while(result.next()){
			ProxyUserItem pr = new ProxyUserItem();
			pr.name = result.getString(1);
			attribute.proxyUsersList.insertElement(pr);
		}// while

        try
        {
			// The first statement is closed by hand because `stmt` is reassigned next; `result` is
			// closed only in finally.
			if (stmt != null)stmt.close();
		}
		catch (SQLException ex)
        {
		}


		i=1;
		// The reverse direction: clients this user may act as a proxy for.
		sql = "SELECT client FROM sys.proxy_users WHERE proxy = ?";

		stmt = conn.prepareStatement(sql);
		stmt.setString( i++, attribute.name );
		presult = stmt.executeQuery();

		attribute.usersProxiedForList.removeAllElements();
		while(presult.next()){
			ProxyUserItem pr = new ProxyUserItem();
			pr.name = presult.getString(1);
			attribute.usersProxiedForList.insertElement(pr);
		}// while
	}
	catch(SQLException e){
		throw new AdminObjectException(e.getMessage());
	}
	finally{
		JDBCUtil.close(stmt, result);
		JDBCUtil.close(presult);
	}
  }

  /**
    Initialization general properties of user
    @param attribute user attributes object
    @param conn database connection
    @exception oracle.sysman.emSDK.admObj.AdminObjectException on error
   */
  private void initializeGeneral(UserAttributes attribute, EMConnection conn) throws AdminObjectException
  {
    PreparedStatement stmt    =  null;
    ResultSet         result  =  null;

    try{
      int i=1;

      // Turning a null connection into SQLException makes it surface as AdminObjectException.
      if (conn == null)
      {
        throw new SQLException();
      }

      // Container databases also select COMMON as column 8, which the row reader uses only for CDB
      // targets.
      if (isCDBTarget())
      {
        stmt = conn.prepareStatement("SELECT password, default_tablespace, temporary_tablespace, profile,"+
                                     " account_status, expiry_date, external_name,common FROM sys.dba_users"+
                                     " WHERE username = ?");
      }
      else
      {
        stmt = conn.prepareStatement(getPasswordInitSQL());
      }
      // strip the quotes from a quoted user name
      if ( attribute.name.startsWith("\""))
      {
        String tmp = attribute.name.substring(1, attribute.name.length()-1);
        stmt.setString(i++, tmp);
        attribute.name = tmp;
      }
      else
        stmt.setString(i++, attribute.name);
      result = stmt.executeQuery();
      // If no row matches, the attributes keep their previous values and no error is raised.
      if(result.next()){
        initializeGeneral(result, attribute, conn);
      }

    }
    catch(SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally{
			JDBCUtil.close(stmt, result);
    }
  }

  /**
    Initialize user attribute using result set passed as parameter
    @param result result set from query
    @param current attribute to be initialized
    @param conn database connection
   */
  private void initializeGeneral(ResultSet result, UserAttributes current, EMConnection conn) throws AdminObjectException
  {
    try{
      boolean _bDBVersion80OrHigher = conn.isVersionEqualOrHigher("8.0");

      String text = result.getString(1);

      if (this.isCDBTarget())
      {
        // Throws NullPointerException if COMMON is null.
        current.setCDBCommon( result.getString(8).equalsIgnoreCase("YES"));
      }

      if ( text == null )
        text = "";

      // The password column holds GLOBAL or EXTERNAL for those authentication types; anything
      // else, including null, counts as password authentication, whose real hash is never exposed
      // and is masked instead.
      if( text.trim().equals("GLOBAL")){
        current.authenticationType = 2;
        // Column 7, external_name, holds the distinguished name for global users.
        current.dnName             = result.getString(7);
      }
      else if( text.trim().equals("EXTERNAL")) {
        current.authenticationType = 1;
      }
      else {
        current.authenticationType  = 0;
        current.password            = "********";
        current.confirmePassword    = "********";

        current.oldPassword         = ""; //In the case of a DB password, the "old password should be blank.
      }

      current.defaulttablespace = result.getString(2);
      current.temptablespace    = result.getString(3);
      current.profileType       = result.getString(4);

      if( _bDBVersion80OrHigher ){
        String acctStatus = result.getString(5);
        // Substring checks, so combined statuses such as "EXPIRED & LOCKED" set both lock and
        // expire.
        if(acctStatus.indexOf("LOCKED") !=-1)
          current.status = "LOCK";
        else
          current.status = "UNLOCK";

        if(acctStatus.indexOf("EXPIRED") !=-1)
          current.expirepassword = "EXPIRE";
        else
          current.expirepassword = "";
      }
    }
    catch(SQLException e){
      throw new AdminObjectException(e.getMessage());
    }
  }
    /**
     * Non-CDB query. Subclasses may override it but must keep the single username bind and columns
     * 1 through 7 in this order.
     */
    protected String getPasswordInitSQL()
    {
        return  "SELECT password, default_tablespace, temporary_tablespace, profile,"+
                " account_status, expiry_date, external_name FROM sys.dba_users"+
                " WHERE username = ?";
    }

  /**
    Set the password verify type of the user attribute
    @param current attribute to be initialized
    @param conn database connection
   */
  private void initializePasswordverify(UserAttributes current, EMConnection conn) throws AdminObjectException
  {
    PreparedStatement stmt        = null;
    ResultSet         result      = null;
    // 1 = the session may change passwords without verification, 0 = a verify function applies,
    // and -1 = not decided yet. Each check below runs only while the value is still -1.
    int               passwordverifyType = -1;

    //check the first with privilege ALTER USER on the user in the session
    try{
      if (conn == null)
      {
        throw new SQLException();
      }
      // Checks whether the session's own user was granted ALTER USER directly. This reads
      // v$session, which is why DV_ACCTMGR sessions skip this method.
      stmt = conn.prepareStatement("SELECT privilege"+
                                   " FROM sys.dba_sys_privs"+
                                   " WHERE privilege = 'ALTER USER'"+
                                   " AND grantee = ("+
                                   " SELECT username FROM v$session"+
                                   " WHERE sid IN"+
                                   "   ( SELECT sid FROM v$mystat"+
                                   "     WHERE rownum < 2)"+
                                   " AND rownum < 2 )");
      result = stmt.executeQuery();
      if(result.next())//indicate we find it in the users' dba_sys_privs
      {
        passwordverifyType = 1;
      }
    }
    catch(SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally{
			JDBCUtil.close(stmt, result);
    }

    //check the second via role_sys_privs
    if(passwordverifyType == -1)
    {
      try
      {
        if (conn == null)
        {
          throw new SQLException();
        }
        // Any ALTER USER granted through a role enabled in the session also counts.
        stmt = conn.prepareStatement("select * from role_sys_privs where privilege='ALTER USER'");
        result = stmt.executeQuery();
        if(result.next())
        {
          passwordverifyType = 1;
        }
      }
      catch (SQLException e)
      {
        throw new AdminObjectException(e.getMessage());
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }

    if (passwordverifyType == -1)
    {
      try
      {
        String profileType = null;
        String passwordverifyfunc = null;
        String defaultpasswordverifyfunc   = null;
        String currentpasswordverifyfunc   = null;
        if (conn == null)
        {
          throw new SQLException();
        }
        stmt = conn.prepareStatement("SELECT profile, limit FROM sys.dba_profiles"+
                                     " WHERE resource_name = 'PASSWORD_VERIFY_FUNCTION'");
        result = stmt.executeQuery();
        // Keeps the DEFAULT profile's function and the one for the user's own profile. profileType
        // is set only by the general load.
        while(result.next())
        {
          profileType = result.getString(1);
          passwordverifyfunc = result.getString(2);
          if(profileType.equals("DEFAULT"))
            defaultpasswordverifyfunc = passwordverifyfunc;
          if (profileType.equals (current.profileType))
            currentpasswordverifyfunc = passwordverifyfunc;
        }
        // Without a function on the user's profile, the type stays 1.
        passwordverifyType = 1;
        // a verify function applies to the user's profile
        if(currentpasswordverifyfunc != null &&
           !"NULL".equals(currentpasswordverifyfunc) &&
           (!"DEFAULT".equals(currentpasswordverifyfunc) || defaultpasswordverifyfunc != null &&
                                     !"NULL".equals(defaultpasswordverifyfunc)) )
          passwordverifyType = 0;
      }
      catch (SQLException e)
      {
        throw new AdminObjectException(e.getMessage());
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }

		current.passwordverifyType = passwordverifyType;
  }

}
