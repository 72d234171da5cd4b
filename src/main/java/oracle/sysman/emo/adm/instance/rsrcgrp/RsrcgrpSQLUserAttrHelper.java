package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

/** 
 * This class is used to retrieve User attributes.
 */
public class RsrcgrpSQLUserAttrHelper extends SQLHelper {
	public RsrcgrpSQLUserAttrHelper() {}

	public RsrcgrpSQLUserAttrHelper(EMConnection conn)
	{
		 super(conn);
	}
	/**
	 * @return Object
	 * This method overrides SQLHelper for constructing a Vector of User details
	 */
	@Override
	protected Object getFromResultSet() throws SQLException
	{
  		Vector vctr = new Vector();

		while (m_result.next())
		{
          RsrcgrpUserAttributes row = new RsrcgrpUserAttributes();
          row.user = m_result.getString(1);

          String adminOption = m_result.getString(2);
          // getString returns null for a NULL column, so this equals() call would throw on a NULL
          // value. The flag is true only for the exact text "YES".
          row.adminOption = new Boolean(adminOption.equals("YES"));

          String initGroup = m_result.getString(3);
          row.initialGroup = new Boolean(initGroup.equals("YES"));
          row.currentInitialGroup = m_result.getString(4);

          vctr.addElement(row);

		}
	   return vctr;
   }

    /**
     * args must hold one value, the consumer group name that fills privs.granted_group. Each
     * result row holds the username, grant option, initial-group flag and the user's current
     * initial consumer group, in that order, as getFromResultSet expects.
     */
    public Object executeQuery(Vector args)
    {
       String sql = "SELECT users.username, privs.grant_option, privs.initial_group, users.initial_rsrc_consumer_group ";
       sql = sql + "FROM sys.dba_users users, sys.dba_rsrc_consumer_group_privs  privs WHERE privs.grantee = users.username and " + 
               "privs.granted_group = ?";
       // statement to return rows from Consumer Group Privileges Table 
       return super.executeQuery(sql,args);
    }
}
