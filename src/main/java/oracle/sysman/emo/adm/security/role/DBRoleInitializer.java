/*
 * Loads a role's general settings from the database into RoleAttributes, chiefly how the role is
 * authenticated, and then hands the rest to the grantee initializer it extends. One shared
 * instance comes from getInstance. The public initialize methods run the private general step
 * first and the superclass step second. The general step runs the query built by
 * getPasswordInitSQL, which depends on the database version and on whether the target is a CDB;
 * the row-reading overload then maps the password_required text to an authentication type code,
 * consulting the application-role views when needed.
 */
package oracle.sysman.emo.adm.security.role;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.security.DBGranteeInitializer;

public class DBRoleInitializer extends DBGranteeInitializer
{

	/**
	 * Initializer instance
	 */
	private static DBRoleInitializer s_instance = null;

	/**
	 * returns an instance to the DBRoleInitializer class
	 */
	public static DBRoleInitializer getInstance()
	{
		// Created on the first call and reused by every later call.
		if (s_instance == null)
			s_instance = new DBRoleInitializer();
		return s_instance;
	}

	/**
	 * Default constructor
	 */
	private DBRoleInitializer()
	{
	}

	/**
	 * Initialize function
	 *
	 * @param attribute The role attributes class
	 * @param conn      The database connection
	 * @param initMask  Bit mask of the parts to initialize
	 */
	public void initialize(Attributes attribute, EMConnection conn, int initMask) throws AdminObjectException
	{
		RoleAttributes attr = (RoleAttributes)attribute;

		// bit 1 selects the general attributes
		if ((initMask & 1) > 0)
			initializeGeneral(attr, conn);

		// The superclass step runs whatever the mask holds.
		super.initialize(attribute, conn, initMask);

	}

	public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException
	{
		RoleAttributes attr = (RoleAttributes)attribute;

		// Without a mask the general attributes are always loaded.
		initializeGeneral(attr, conn);
		super.initialize(attribute, conn);
	}

	/**
	 * Initialize the general role attributes from db
	 *
	 * @param attribute The role attributes class
	 * @param conn      The database connection
	 */
	private void initializeGeneral(RoleAttributes attribute, EMConnection conn) throws AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet result =null;
		try
		{
			int i = 1;
			// A null connection is turned into an SQLException so that it surfaces as an
			// AdminObjectException through the catch below.
			if(null==conn)
			{
			throw new SQLException();
			}
			stmt = conn.prepareStatement(getPasswordInitSQL(conn));
			stmt.setString(i++, attribute.name);
			result=stmt.executeQuery();

			// When no row matches the role name, the attributes are left unchanged.
			if (result.next())
			{
				initializeGeneral(result, attribute, conn);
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

	private void initializeGeneral(ResultSet result, RoleAttributes current, EMConnection conn) throws AdminObjectException
	{
		try
		{
		        boolean _bDBVersion80OrHigher = conn.isVersionEqualOrHigher("8.0");	      
			String text = result.getString(1);
			// A null value is treated as empty, which matches none of the cases and so gives type
			// 0.
			if (text == null) text = "";
            if (text.trim().equals("GLOBAL")) {
                boolean isDbEqOrHigher12202 = conn.isVersionEqualOrHigher("12.2.0.2");
                current.authenticationType = 3;
                if (isDbEqOrHigher12202) {
                    current.dnName = result.getString("external_name");
                }
            } else if (text.trim().equals("EXTERNAL"))
			{
				current.authenticationType = 2;
			} else if (text.trim().equals("YES"))
			{
				// For YES on 8.0 or later, the type is 4 when the role is listed in
				// dba_application_roles and 1 otherwise; before 8.0 YES always gives 1.
				if(_bDBVersion80OrHigher)
				{
					PreparedStatement stmt = null;
					ResultSet result1=null;
					try
					{	
						if(null == conn)
						{
							throw new SQLException();
						}
						stmt = conn.prepareStatement("SELECT schema,package from sys.dba_application_roles WHERE role = ?");
						stmt.setString(1, current.name);
						result1=stmt.executeQuery();
						if(result1 != null && result1.next())
						{
							String schema = result1.getString(1);
							String packageName = result1.getString(2);
							current.authenticationType = 4;
							//schema + '.' +package
							current.packageName = schema + "." + packageName;
							// The first statement and result set are closed here because both
							// variables are reused for the object-type lookup; the finally block
							// closes the second pair.
							stmt.close();
							result1.close();

							stmt = conn.prepareStatement("select object_type from dba_objects where owner=? and object_name=? ");
							stmt.setString(1, schema);
							stmt.setString(2, packageName);

							result1=stmt.executeQuery();
							if(result1 != null && result1.next())
							{
								String objectType = result1.getString(1);
								// Only an object type of PROCEDURE sets desiredProgram to 1; any
								// other type leaves it as it was.
								if(objectType.equals("PROCEDURE"))
									current.desiredProgram = 1;
							}
						}
						else
						{
							current.authenticationType = 1;
							// The real password is not read; the password and its confirmation
							// both get the same fixed mask.
							current.password = "********";
							current.confirmePassword = current.password; 
						}
					}
					catch(SQLException se)
					{
						throw new AdminObjectException(se.getMessage());
					}
					finally
					{
						JDBCUtil.close(stmt, result1);
					}

				}
				else
				{
					current.authenticationType = 1;
					current.password = "********";
					current.confirmePassword = current.password; 
				}
			} else
			{
				current.authenticationType = 0;
			}
			
			// Both CDB query forms put common in column 2, so this reads the right column; a YES
			// in any letter case sets CDBCommon.
			if(isCDBTarget())
			    current.CDBCommon = result.getString(2).toUpperCase().equals("YES");
		} 
		catch (SQLException e)
		{
			throw new AdminObjectException(e.getMessage());
		}

	}

	/**
	 * Get general  initialization query
	 *
	 * @param conn The database connection
	 */
    protected String getPasswordInitSQL(EMConnection conn) {        
        boolean isDbEqOrHigher12202 = conn.isVersionEqualOrHigher("12.2.0.2");
        if (isCDBTarget()) {
            if (isDbEqOrHigher12202)
                return "SELECT password_required, common, external_name FROM sys.dba_roles WHERE role = ?";
            return "SELECT password_required, common FROM sys.dba_roles WHERE role = ?";
        }
        if (isDbEqOrHigher12202) {
            return "SELECT password_required, external_name FROM sys.dba_roles WHERE role = ?";
        }
        return "SELECT password_required FROM sys.dba_roles WHERE role = ?";
    }
}
