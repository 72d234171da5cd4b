/*
 * Loads a TABLE collection type's element datatype and its compile errors from the data dictionary
 * into a TableTypeAttributes object. initialize runs two queries in order: the first reads
 * sys.dba_coll_types by owner and name, and the second reads sys.dba_errors. Each query method
 * hands row mapping to a static overload of the same name. Each turns SQLException into
 * AdminObjectException and closes the statement and result set in finally. One shared instance is
 * created lazily and handed out.
 */
package oracle.sysman.emo.adm.schema.objtype.tabletype;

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

public class DBTableTypeInitializer extends EMObjectInitializer {
    private static DBTableTypeInitializer s_instance = null;

    private short seq;
	
	/**
	 * Returns the shared instance; the version argument plays no part in the choice.
	 */
	public static EMObjectInitializer getInitializer(String dbVersion) {
		return getInstance();
	}

    public static DBTableTypeInitializer getInstance() {
        if (s_instance == null)
            s_instance = new DBTableTypeInitializer();
        return s_instance;
    }

    public void initialize(Attributes attribute, EMConnection con) throws AdminObjectException {
        // The cast throws ClassCastException if the caller passes any other Attributes subtype.
        TableTypeAttributes arrAttr = (TableTypeAttributes)attribute;

        initializeGeneral(arrAttr, con);
        initializeErrors(arrAttr, con);
    }

    private void initializeGeneral(Attributes attribute, EMConnection con) throws AdminObjectException {
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            TableTypeAttributes objatt = (TableTypeAttributes)attribute;
			int i = 1;

			// A null connection becomes an SQLException, so the catch below reports it as an
			// AdminObjectException rather than a NullPointerException.
			if(con == null)
				throw new SQLException();
			
			// The DECODE reports CLOB elements stored with the NCHAR_CS character set as NCLOB,
			// and passes other element type names through unchanged; the column order fixes the
			// indexes the static mapper reads.
			stmt = con.prepareStatement(
			    "SELECT elem_type_owner, DECODE(elem_type_name, 'CLOB', DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), elem_type_name), elem_type_mod, length, precision, scale FROM sys.dba_coll_types WHERE owner = ? AND type_name = ? AND coll_type = 'TABLE'"
			);
			stmt.setString(i++, objatt.m_schemaName);
			stmt.setString(i++, objatt.name);
           
            result = stmt.executeQuery();

            // Only the first row is mapped; if nothing matches, the element fields keep whatever
            // values they already held.
            if (result.next())
                initializeGeneral(result, objatt);
        } catch (SQLException e) {
            throw new AdminObjectException("Failed initialize tabletype object: " + e.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Maps one dba_coll_types row onto the element fields, replacing nulls with empty strings so
     * the equals checks in TableType never see null.
     */
    private static void initializeGeneral(ResultSet result, TableTypeAttributes current) 
        throws AdminObjectException {
        try {	
			current.typeSchema = result.getString(1);
			if(null == current.typeSchema)
				current.typeSchema = "";
			current.typeName = result.getString(2);
			if(null == current.typeName)
				current.typeName = "";
			current.typeRef = result.getString(3);
			if(null == current.typeRef)
				current.typeRef = "";

			/* Note that for data type such as "Timestamp with local time zone",
			* length info is only stored in precision column.
			*/
			if(TypeUtils.isPrecisionType(current.typeName) ||
			   TypeUtils.isFloatType(current.typeName)  )
			{   current.typeLength = result.getString(5);
				current.typePrecision = result.getString(6);
			}
			else
			{   current.typeLength = result.getString(4);
				current.typePrecision = result.getString(5);
			}
			if(null == current.typeLength)
				current.typeLength = "";
			if(null == current.typePrecision)
				current.typePrecision = "";

			// CLOB and NCLOB elements keep no length, so none is shown, compared or written into
			// DDL for them.
			if(current.typeName.equals("CLOB") ||
			   current.typeName.equals("NCLOB") )
			{   current.typeLength = "";
			}
			
			// userType is only ever set to true here; a predefined name leaves the flag at its
			// earlier value.
			if(!TypeUtils.isPredefinedObjectType(current.typeName))
				current.userType = true;				
			
        } catch (SQLException e) {
            throw new AdminObjectException("Failed to initialize TableType object: " + e.getMessage());
        }
		return;
    }

   private void initializeErrors(Attributes attribute, EMConnection con) throws AdminObjectException {
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            TableTypeAttributes objatt = (TableTypeAttributes)attribute;
			int i = 1;

			if(con == null)
				throw new SQLException();
			
			// Ordering by sequence keeps the errors in dictionary order.
			stmt = con.prepareStatement("SELECT line, position, text FROM sys.dba_errors WHERE owner = ? AND name = ? AND type = 'TYPE' ORDER BY sequence");
			stmt.setString(i++, objatt.m_schemaName);
			stmt.setString(i++, objatt.name);
           
            result = stmt.executeQuery();

            // Clearing first makes a repeated load, such as refreshStatus, replace the error list
            // instead of appending to it.
            objatt.typeErrors.removeAllElements();
            while (result.next())
                objatt.typeErrors.addElement(initializeErrors(result, objatt));
        } catch (SQLException e) {
            throw new AdminObjectException("Failed initialize tabletype object: " + e.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Builds one TypeError from line, position and text, replacing nulls with "".
     */
    private static TypeError initializeErrors(ResultSet result, TableTypeAttributes current) 
        throws AdminObjectException {
        try {	
			String line = result.getString(1);
			if(null == line)
				line = "";

			String col = result.getString(2);
			if(null == col)
				col = "";
			
			String err = result.getString(3);
			if(null == err)
				err = "";
			
			return (new TypeError(line, col, err));
        } catch (SQLException e) {
            throw new AdminObjectException("Failed to initialize TableType object: " + e.getMessage());
        }	
    }

}
