/*
 * Loads one varying-array type from the data dictionary into ArrayTypeAttributes. initialize first
 * reads the general settings from sys.dba_coll_types and then rebuilds the compile error list from
 * sys.dba_errors. Both queries are keyed by the schema and name already held in the attributes, so
 * those must be set before the call. The private static overloads map one result row to fields,
 * turning null columns into empty strings. SQL failures surface as AdminObjectException, and both
 * factory methods return one shared instance.
 */
package oracle.sysman.emo.adm.schema.objtype.arraytype;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.schema.objtype.TypeError;
import oracle.sysman.emo.adm.schema.objtype.TypeUtils;

public class DBArrayTypeInitializer extends EMObjectInitializer
{
	private static DBArrayTypeInitializer s_instance = null;
	/**
	 * Every version string gets the same shared instance.
	 */
	public static EMObjectInitializer getInitializer(String dbVersion)
	{
		return getInstance();
	}

	public static DBArrayTypeInitializer getInstance()
	{
		if (s_instance == null)
		{
			s_instance = new DBArrayTypeInitializer();
		}

		return s_instance;
	}

	public void initialize(Attributes attribute, EMConnection con) throws AdminObjectException
	{
		ArrayTypeAttributes arrAttr = (ArrayTypeAttributes)attribute;
		initializeGeneral(arrAttr, con);
		initializeErrors(arrAttr, con);
	}
    
    private void initializeGeneral(Attributes attribute, EMConnection con) throws AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			ArrayTypeAttributes arratt = (ArrayTypeAttributes)attribute;
			int i = 1;

			// A null connection is turned into an SQLException, so it is reported as
			// AdminObjectException like any query failure.
			if (con == null)
			{
				throw new SQLException();
			}

			// The element type name is decoded so that a CLOB whose character set is NCHAR_CS
			// reads as NCLOB; only a varying-array collection with this owner and name matches.
			stmt = con.prepareStatement("SELECT upper_bound, elem_type_owner, " + //$NON-NLS-1$
                                                "DECODE(elem_type_name, 'CLOB', " + //$NON-NLS-1$
                                                "DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), elem_type_name), " +//$NON-NLS-1$
						"elem_type_mod, length, precision, scale FROM sys.dba_coll_types WHERE " + //$NON-NLS-1$
						"owner = ? AND " + //$NON-NLS-1$
						"type_name = ? AND " + //$NON-NLS-1$
						"coll_type = 'VARYING ARRAY'"); //$NON-NLS-1$
			stmt.setString(i++, arratt.m_schemaName);
			stmt.setString(i++, arratt.name);

			result = stmt.executeQuery();

			// No matching row leaves the attributes unchanged; otherwise only the first row is
			// mapped.
			if (result.next())
			{
				initializeGeneral(result, arratt);
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed initialize view object: " + e.getMessage()); //$NON-NLS-1$
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}

	private static void initializeGeneral(ResultSet result, ArrayTypeAttributes current) throws AdminObjectException
	{
		try
		{
			current.size = result.getString(1);

			if (current.size == null)
			{
				current.size = "";
			}

			current.typeSchema = result.getString(2);

			if (current.typeSchema == null)
			{
				current.typeSchema = "";
			}
            
			String typeName = result.getString(3);

			// A name TypeUtils does not count as predefined marks the element as user-defined, and
			// the name then goes to userTypeName instead of typeName.
			boolean predefinedType= TypeUtils.isPredefinedObjectType(typeName);
			if (!predefinedType)
			{
                current.userType = true;
			}

			current.userTypeName = "";
			current.typeName = "";
			if (typeName != null)
			{
				if (current.userType)
				{
					current.userTypeName = typeName;
				}
				else
				{
					current.typeName = typeName;
				}
			}

			// An elem_type_mod equal to REF sets typeRef; null or any other value clears it.
			String typeRefText = result.getString(4);
			if (typeRefText == null)
			{
				current.typeRef = false;
			}
			else
			{
				if (typeRefText.equals("REF")) //$NON-NLS-1$
				{
					current.typeRef = true;
				}
				else
				{
					current.typeRef = false;
				}
			}

			// Precision and float types read length and precision from the precision and scale
			// columns, e.g. precision 10 and scale 2 become typeLength 10 and typePrecision 2;
			// other types read the length and precision columns.
			if (TypeUtils.isPrecisionType(current.typeName) || TypeUtils.isFloatType(current.typeName))
			{
				current.typeLength = result.getString(6);
				current.typePrecision = result.getString(7);
			}
			else
			{
				current.typeLength = result.getString(5);
				current.typePrecision = result.getString(6);
			}

			if (current.typeLength == null)
			{
				current.typeLength = "";
			}

			if (current.typePrecision == null)
			{
				current.typePrecision = "";
			}
            // LOB element types carry no length
            if ( 
                (current.typeName.equals("CLOB")) || 
                (current.typeName.equals("NCLOB")))
                current.typeLength = ""; 
			
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed to initialize ArrayType object: " + e.getMessage()); //$NON-NLS-1$
		}
	}

	private void initializeErrors(Attributes attribute, EMConnection con) throws AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			ArrayTypeAttributes objatt = (ArrayTypeAttributes)attribute;
			int i = 1;

			if (con == null)
			{
				throw new SQLException();
			}

			stmt = con.prepareStatement("SELECT line, position, text FROM sys.dba_errors WHERE " + //$NON-NLS-1$
						"owner = ? AND " + //$NON-NLS-1$
						"name = ? AND " + //$NON-NLS-1$
						"type = 'TYPE' ORDER BY sequence"); //$NON-NLS-1$
			stmt.setString(i++, objatt.m_schemaName);
			stmt.setString(i++, objatt.name);
			result = stmt.executeQuery();
			// The list is cleared only after the query has run, so a failed query leaves the
			// previous errors in place and a reload does not duplicate them.
			objatt.typeErrors.removeAllElements();

			while (result.next())
			{
				objatt.typeErrors.addElement(initializeErrors(result, objatt));
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed initialize tabletype object: " + e.getMessage()); //$NON-NLS-1$
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}

	/**
	 * Builds one TypeError from line, position and text, with each null column turned into an
	 * empty string.
	 */
	private static TypeError initializeErrors(ResultSet result, ArrayTypeAttributes current) throws AdminObjectException
	{
		try
		{
			String line;
			line = result.getString(1);

			if (line == null)
			{
				line = "";
			}

			String col;
			col = result.getString(2);

			if (col == null)
			{
				col = "";
			}

			String err;
			err = result.getString(3);

			if (err == null)
			{
				err = "";
			}

			return (new TypeError(line, col, err));
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed to initialize TableType object: " + e.getMessage()); //$NON-NLS-1$
		}
	}
}
