/*
 * An editable admin object for a TABLE collection type. Getters and setters read and write the
 * current TableTypeAttributes, and isObjectChanged compares them with the original set created in
 * the constructor. Data comes in through DBTableTypeInitializer and is checked by validate, which
 * writes field-keyed messages into the caller's Hashtable. It leaves as DDL from
 * TableTypeSQLGenerator, which getSQLText joins. The userType flag decides which fields count:
 * predefined element types use name, length and precision, while user-defined ones use schema,
 * name and the REF flag.
 */
package oracle.sysman.emo.adm.schema.objtype.tabletype;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.ArrayTypeMsg;
import oracle.sysman.db.rsc.schm.TableTypeMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.objtype.BaseObjectType;
import oracle.sysman.emo.adm.schema.objtype.TypeUtils;

public class TableType extends BaseObjectType {

	/** This generator returns the SQL necessary to perform operations on the object **/
	private TableTypeSQLGenerator m_TableTypeSQLGenerator = null;

    /**
     * Every accessor below casts getCurrentAttributes to TableTypeAttributes, so both attribute
     * sets must be of that class from the start.
     */
    public TableType() {
		setCurrentAttributes(new TableTypeAttributes());
		setOriginalAttributes(new TableTypeAttributes());
	}

	public EMObjectSQLGenerator getSQLGenerator() {
       	if (m_TableTypeSQLGenerator == null)
			m_TableTypeSQLGenerator = TableTypeSQLGenerator.getInstance();

		return m_TableTypeSQLGenerator;
    }

    /**
     * Chooses create or edit statements by isCreating and ends each one with a newline, so
     * statements A and B give "A\nB\n"; a null vector gives "".
     */
    public String getSQLText() {
        String sql = "";

        Vector SQLs;
        if (isCreating())
			SQLs = getCreateSQLs();
		else
            SQLs = getEditSQLs();

		if (SQLs != null)
		{	for (int i=0; i<SQLs.size(); i++)
				sql = sql + (String) SQLs.elementAt(i) + "\n";
		}
        return sql;
    }

	/**
	 * Only initialization type 0 has an initializer; any other type gets null.
	 */
	public EMObjectInitializer getInitializer() {
		int iniType = getInitializationType();

		if (iniType == 0)
			return DBTableTypeInitializer.getInstance();

		return null;
	}

	public void initializeAll() throws AdminObjectException
	{	initialize();
	}

    /**
     * Reloads the current attributes through the shared initializer and rethrows the checked
     * AdminObjectException unchecked, keeping its message.
     */
    public void refreshStatus() {
        try {
			getEMConnection().getDBVersion();
			DBTableTypeInitializer initializer = DBTableTypeInitializer.getInstance();
            initializer.initialize(getCurrentAttributes(), getEMConnection());
        } catch (AdminObjectException e) {
            throw new RuntimeException("Failed to refresh status: " + e.getMessage());
        }
    }

	public String getObjectName() {
		return (BeanUtils.prepForDisplay(getName()));
	}

	public String getAttrSchemaName()
	{	return ((SchemaAttributes)getCurrentAttributes()).getSchemaName();
	}

	/**
	 * The name is stored in SQL form by prepForSQL, while getObjectName returns it in display
	 * form.
	 */
	public void setObjectName(String name)
	{	name = BeanUtils.prepForSQL(name);
		setName(name);
	}

	public String getDestination()
	{	return resolveURLPrefix("/tabletype");
	}

	public boolean getUserType()
	{	TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		return (current.userType);
	}

	public void setUserType(boolean type)
	{	TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		current.userType = type;
	}
	
	public boolean isNoneUserType()
	{	return (! getUserType());
	}

	public String getTypeSchema()
	{	TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		return (current.typeSchema);		
	}

	public void setTypeSchema(String s)
	{	TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		current.typeSchema = s;	
	}

	/**
	 * For a user-defined element type, returns schema.name in display form, or only the name when
	 * the schema is empty. For a predefined type it returns "", which validate treats as a missing
	 * name when userType is set.
	 */
	public String getFullObjectName()
	{	TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		if(!TypeUtils.isPredefinedObjectType(getTypeName()))
		{	if ( ! getTypeSchema().equals(""))
				return(BeanUtils.prepForDisplay(getTypeSchema()) + "." + BeanUtils.prepForDisplay(getTypeName()));
			else
				return(BeanUtils.prepForDisplay(getTypeName()));
		}
		return "";	
	}
	
	/**
	 * Acts only for user types: index 0 of the parsed result becomes the schema and index 1 the
	 * name, both converted to SQL form.
	 */
	public void setFullObjectName(String s)
	{   TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		if (getUserType())
		{	current.typeSchema = BeanUtils.prepForSQL(TypeUtils.parseFullObjectType(s)[0]);
			current.typeName = BeanUtils.prepForSQL(TypeUtils.parseFullObjectType(s)[1]);			
		}
	}	
	
	
	public String getTypeName()
	{	TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		return current.typeName;
	}	

	/**
	 * Ignored for user types, so a predefined-type choice cannot overwrite a name set through
	 * setFullObjectName.
	 */
	public void setTypeName(String s)
	{	TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		if (!getUserType())
			current.typeName = s;
	}

	public String getTypeLength()
	{	TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		return current.typeLength;
	}
	
	public void setTypeLength(String s)
	{	TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		current.typeLength = s;
	}

	public String getTypePrecision()
	{	TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		return current.typePrecision;
	}		

	public void setTypePrecision(String s)
	{	TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		current.typePrecision = s;
	}

	/**
	 * typeRef holds "REF" or ""; any other value reads as false.
	 */
	public boolean getTypeRef()
	{	TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		if (current.typeRef.equals("REF"))
			return true;
		else
			return false;
	}

	public void setTypeRef(boolean b)
	{	TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		if (b == true)
			current.typeRef = "REF";
		else
			current.typeRef = "";
	}
		
	public String getSelectSchemaDest()
	{	return "javascript:launchLov('" + getDestination() + "?event=selectSchema',700,500)";
	}

	public String getSelectUserObjectDest()
	{	return "javascript:launchLov('" + getDestination() + "?event=selectUserObject',700,500)";
	}
	
	/**
	 * Mode 0 gets the create header and mode 2 the view header, and every other mode gets the edit
	 * header; the view and edit headers take schema and name as message arguments.
	 */
	public String getHeader() {
        String header = "";
        Object args[] = {getSchemaName(),getName()};

        switch (getMode()) {
        case 0:
            header = getNLSMsg("CREATE_TABLETYPE");
            break;
        case 2:
            header = getNLSMsg("VIEW_TABLETYPE_HEADER", args);
            break;
        default:
            header = getNLSMsg("EDIT_TABLETYPE_HEADER" , args);
            break;
        }

        return header;
    }

    public String getNLSMsg(String msgID) {
        return super.getNLSMsg(TableTypeMsg.class.getName(), msgID);
    }

    public String getNLSMsg(String msgID, Object[] args) {
        return super.getNLSMsg(TableTypeMsg.class.getName(), msgID, args);
    }

    public boolean getCreatingObject() {
        return isCreating();
    }

    /**
     * Messages are keyed by field name, so a later check can replace an earlier one; for example,
     * an incomplete user type overwrites the NEED_UD_TYPE_NAME message under fullObjectName.
     */
    public void validate(Hashtable errors) {
        ResourceBundle rb 	= ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
		ResourceBundle rbar = ResourceBundle.getBundle(ArrayTypeMsg.class.getName(), getLocale());

        if (isCreating())
		{	String objectName = getObjectName();
            if (objectName == null || objectName.equals("")) 
                errors.put("objectName", rb.getString("NO_NAME_ERROR"));

            String schemaName = getSchemaName();
            if (schemaName == null || schemaName.equals(""))
                errors.put("schemaName", rb.getString("NO_SCHEMA_ERROR"));
        }

        // A predefined type may have a length or precision only if TypeUtils says it accepts one,
        // and the value is then range-checked; the range methods return null when the value is
        // acceptable and a message otherwise.
        if (! getUserType())	
		{	/* this is for none user type */
			if (! getTypeLength().equals(""))
			{	if (!TypeUtils.isLengthType(getTypeName()))
					errors.put("typeLength", rb.getString("LENGTH_TYPE_INCORRECT"));
				else
				{	String lengthRangeTest = TypeUtils.isLengthRange(getTypeLength(), getTypeName(), rbar);
					if (lengthRangeTest != null)
						errors.put("typeLength", lengthRangeTest);
				}					
			}
			
			if (! getTypePrecision().equals(""))
			{	if (!TypeUtils.isPrecisionType(getTypeName()))
					errors.put("typePrecision", rb.getString("PRECISION_TYPE_INCORRECT"));
				else
				{	String precisionRangeTest = TypeUtils.isPrecisionRange(getTypePrecision(), rbar);
					if (precisionRangeTest != null)
						errors.put("typePrecision", precisionRangeTest);
				}					
			}
        }
		else
		{	/* this is for user type */			
			if (getFullObjectName().trim().length() == 0)
				errors.put("fullObjectName", rbar.getString("NEED_UD_TYPE_NAME"));

			if ( ! UDObjectCompleteTest() )
				errors.put("fullObjectName", rb.getString("USER_DEFINED_TYPE_INCOMPLETE"));
		}

		// REF applies only to user types, so validation also clears it for predefined element
		// types.
		if (! getUserType() )
			setTypeRef(false);
    }

    /**
     * Joins the text of each compile error with ". ", for example "E1. E2. ", and prefixes the
     * result with COMPILE_ERROR_MSG under mainText. It returns null when no rows exist.
     */
    public Hashtable getAllDbErrors() throws IOException {
        Hashtable errors = new Hashtable();
        ResourceBundle rb = ResourceBundle.getBundle(TableTypeMsg.class.getName(), getLocale());

		StringBuffer errorBuffer = new StringBuffer();
        EMConnection conn = getEMConnection();
        if (conn == null) {
            throw new IOException("There is no existing database connection");
        }

        PreparedStatement prep_stmt = null;
        ResultSet errResult = null;
        try {  

			prep_stmt = conn.prepareStatement("SELECT text FROM sys.dba_errors WHERE owner = ? AND name = ? AND type = 'TYPE' ORDER BY line");
			// getObjectName returns display form, so prepForSQL turns it back into stored form for
			// the bind.
			String schemaName = BeanUtils.prepForSQL(getSchemaName());
			String objectName = BeanUtils.prepForSQL(getObjectName());
			
			prep_stmt.setString(1, schemaName);
			prep_stmt.setString(2, objectName);
            errResult = prep_stmt.executeQuery();
            while (errResult.next()) {
                errorBuffer.append(errResult.getString(1) + ". ");
            }
        } catch (SQLException e) {
            throw new IOException("Failed to execute sql: " + e.getMessage());
        } finally {
            JDBCUtil.close(prep_stmt, errResult );
        }

		String errorText = errorBuffer.toString();
		if (errorText.equals(""))
			errors = null;
		else
		{	errorText = rb.getString("COMPILE_ERROR_MSG") + " " + errorText;
			errors.put("titleText", "Error");
			errors.put("mainText", errorText);
		}		
        return errors;
    }	

	/**
	 * Compares only the five element fields, with equals called on the current values, so those
	 * values must not be null.
	 */
	public boolean isObjectChanged()
	{	TableTypeAttributes current = (TableTypeAttributes)getCurrentAttributes();
		TableTypeAttributes original = (TableTypeAttributes)getOriginalAttributes();
		
		if ( ! current.typeSchema.equals(original.typeSchema))	
			return true;
		
		if ( ! current.typeName.equals(original.typeName) )
			return true;
		if ( ! current.typeLength.equals(original.typeLength) )
			return true;
		if ( ! current.typePrecision.equals(original.typePrecision) )
			return true;
		if ( ! current.typeRef.equals(original.typeRef))
			return true;	
		return false;			
	}

}
