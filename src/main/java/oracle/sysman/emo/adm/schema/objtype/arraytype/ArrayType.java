/*
 * Models one varying-array type being created, viewed or edited. The getters and setters read and
 * write the ArrayTypeAttributes held as current attributes, while a second set keeps the values as
 * first loaded. DBArrayTypeInitializer fills the attributes from the data dictionary, and validate
 * checks them into an error table keyed by field. ArrayTypeSQLGenerator turns them into CREATE or
 * CREATE OR REPLACE text, which getSQLText joins. isObjectChanged compares current with original
 * values, and that decides whether edit SQL is produced at all.
 */
package oracle.sysman.emo.adm.schema.objtype.arraytype;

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
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.objtype.BaseObjectType;
import oracle.sysman.emo.adm.schema.objtype.TypeUtils;

public class ArrayType extends BaseObjectType
{
	private ArrayTypeSQLGenerator m_ArrayTypeSQLGenerator = null;
    /**
     * Both attribute sets start as fresh ArrayTypeAttributes, so every string field is empty and
     * both flags are false until an initializer or a setter changes them.
     */
    public ArrayType()
    {
    	setCurrentAttributes(new ArrayTypeAttributes());
		setOriginalAttributes(new ArrayTypeAttributes());
    }

	public EMObjectSQLGenerator getSQLGenerator()
	{
		// The generator singleton is fetched on first use and then kept in the field for later
		// calls.
		if (m_ArrayTypeSQLGenerator == null)
		{
			m_ArrayTypeSQLGenerator = ArrayTypeSQLGenerator.getInstance();
		}

		return m_ArrayTypeSQLGenerator;
	}
    
	/** Get the generated SQL. */

	public String getSQLText()
	{
		// Joins the create statements while creating and the edit statements otherwise, with a
		// newline after each; a null or empty vector yields an empty string.
		String sql = "";
		Vector SQLs;

		if (isCreating())
			SQLs = getCreateSQLs();
		else
			SQLs = getEditSQLs();

		if (SQLs != null)
		{
			for (int i = 0; i < SQLs.size(); i++)
			{
				sql += (String)SQLs.elementAt(i) + "\n";
			}
		}

		return sql;
	}

	public EMObjectInitializer getInitializer()
	{
		EMObjectInitializer initializer = null;
		// Only initialization type 0 has an initializer, which reads from the database; any other
		// type yields null.
		int iniType = getInitializationType();
		if (iniType == 0)
		{
			initializer = DBArrayTypeInitializer.getInstance();
		}
        
		return initializer;
	}
	
	public void initializeAll() throws AdminObjectException
    {
		initialize();
    }

	public void refreshStatus()
	{
		// Reloads only the current attributes from the database, leaving the originals as they
		// were, so later edits are still compared against the first load; a load failure is
		// rethrown unchecked with its message.
		try
		{
            getEMConnection().getDBVersion();
            DBArrayTypeInitializer initializer = DBArrayTypeInitializer.getInstance();
            initializer.initialize(getCurrentAttributes(), getEMConnection());
		}
		catch (AdminObjectException adore)
		{
			throw new RuntimeException("Failed to refresh status: " + adore.getMessage());
		}
	}

	public String getObjectName()
	{
		// Names are stored in SQL form and converted by BeanUtils when shown and when set.
		return BeanUtils.prepForDisplay(getName());
	}

	public void setObjectName(String str)
	{
		str = BeanUtils.prepForSQL(str);

		setName(str);
	}
    
    public String getAttrSchemaName()
    {
        SchemaAttributes current = (SchemaAttributes) getCurrentAttributes();

		return current.getSchemaName();
    }
    

	public String getDestination()
	{
		return resolveURLPrefix("/arraytype");
	}
        
        /**
         * True when the element is a user-defined type named by userTypeName and typeSchema; false
         * when it is a built-in type named by typeName with optional length and precision.
         */
        public boolean getUserType()
	{
		ArrayTypeAttributes current = (ArrayTypeAttributes)getCurrentAttributes();
		return current.userType;
	}

	public void setUserType(boolean type)
	{
		ArrayTypeAttributes current = (ArrayTypeAttributes)getCurrentAttributes();
		current.userType = type;
	}
        
        public boolean isNoneUserType()
	{
		return !getUserType();
	}
    
    public String getArrSize()
    {
        ArrayTypeAttributes current = (ArrayTypeAttributes) getCurrentAttributes();
        // The upper bound is kept as text; validate rejects it when empty or out of range, and the
        // generator falls back to 1 when it is empty.
        return current.size;      
    }

	public void setArrSize(String s)
    {
        ArrayTypeAttributes current = (ArrayTypeAttributes) getCurrentAttributes();
		current.size = s;
    }
    
    public String getTypeSchema()
	{
		ArrayTypeAttributes current = (ArrayTypeAttributes)getCurrentAttributes();
		return current.typeSchema;
	}
    
    public void setTypeSchema(String s)
    {
        ArrayTypeAttributes current = (ArrayTypeAttributes) getCurrentAttributes();
		current.typeSchema = s;
    }
    public void setUserTypeName(String name)
	{
		ArrayTypeAttributes current = (ArrayTypeAttributes)getCurrentAttributes();
		current.userTypeName = name;
	}

	public String getUserTypeName()
	{
		ArrayTypeAttributes current = (ArrayTypeAttributes)getCurrentAttributes();
		return current.userTypeName;
	}

	public String getFullObjectName()
    {
        ArrayTypeAttributes current = (ArrayTypeAttributes)getCurrentAttributes();

        // Qualifies the name only when a type schema is set, e.g. schema HR and type ADDR give
        // HR.ADDR, while no schema gives ADDR.
        if (!getTypeSchema().equals(""))
        {
            return BeanUtils.prepForDisplay(getTypeSchema()) + "." + BeanUtils.prepForDisplay(getUserTypeName());
        }
        else
        {
            return BeanUtils.prepForDisplay(getUserTypeName());
        }
    }


    public void setFullObjectName(String s)
    {
        ArrayTypeAttributes current = (ArrayTypeAttributes) getCurrentAttributes();

        // A dot in the input marks a qualified name, and the parsed parts at index 0 and 1 become
        // schema and type name; otherwise only index 1 is used and the schema is cleared, so a
        // stale schema cannot qualify the new name.
        if (s.split("\\.").length > 1)
        {
            current.typeSchema = BeanUtils.prepForSQL(TypeUtils.parseFullObjectType(s)[0]);
            current.userTypeName = BeanUtils.prepForSQL(TypeUtils.parseFullObjectType(s)[1]);
        }
        else
        {
            current.userTypeName = BeanUtils.prepForSQL(TypeUtils.parseFullObjectType(s)[1]);
            current.typeSchema = "";
        }
    }
	public String getTypeName()
	{
		ArrayTypeAttributes current = (ArrayTypeAttributes)getCurrentAttributes();
		return current.typeName;
	}


	public void setTypeName(String s)
	{
		ArrayTypeAttributes current = (ArrayTypeAttributes)getCurrentAttributes();
		current.typeName = s;
	}
    
    /**
     * Length and precision apply only to built-in element types; the generator writes them as
     * (length) or (length, precision).
     */
    public String getTypeLength()
	{
		ArrayTypeAttributes current = (ArrayTypeAttributes)getCurrentAttributes();
		return current.typeLength;
	}
	
    public void setTypeLength(String s)
    {
        ArrayTypeAttributes current = (ArrayTypeAttributes) getCurrentAttributes();
		current.typeLength = s;
    }
        
    public String getTypePrecision()
	{
		ArrayTypeAttributes current = (ArrayTypeAttributes)getCurrentAttributes();
		return current.typePrecision;
	}

	public void setTypePrecision(String s)
	{
		ArrayTypeAttributes current = (ArrayTypeAttributes)getCurrentAttributes();
		current.typePrecision = s;
	}
    
    /**
     * Marks the element as a REF to the user-defined type; the generator reads it only for
     * non-predefined types.
     */
    public boolean getTypeRef()
	{
		ArrayTypeAttributes current = (ArrayTypeAttributes)getCurrentAttributes();
		return current.typeRef;
	}

	public void setTypeRef(boolean s)
	{
		ArrayTypeAttributes current = (ArrayTypeAttributes)getCurrentAttributes();
		current.typeRef = s;
	}
    
    /**
     * Builds a javascript: link that passes this page's destination and the selectSchema event to
     * launchLov; the next method does the same with selectUserObject.
     */
    public String getSelectSchemaDest()
	{
		return "javascript:launchLov('" + getDestination() + "?event=selectSchema',700,500)";
	}
    
    public String getSelectUserObjectDest()
	{
		return "javascript:launchLov('" + getDestination() + "?event=selectUserObject',700,500)";
	}

	

	/**
	 * Mode 0 selects the create title, mode 2 the view title with schema and name filled in, and
	 * every other mode the edit title with the same arguments.
	 */
	public String getHeader()
	{
		String header = "";
		Object[] args = { getSchemaName(), getName() };
		switch (getMode())
		{
			case 0:
				header = getNLSMsg("CREATE_ARRAYTYPE");
				break;

			case 2:
				header = getNLSMsg("VIEW_ARRAYTYPE_HEADER", args);
				break;

			default:
				header = getNLSMsg("EDIT_ARRAYTYPE_HEADER", args);
		}

		return header;
	}

	public String getNLSMsg(String msgID)
	{
		return super.getNLSMsg(ArrayTypeMsg.class.getName(), msgID);
	}

	public String getNLSMsg(String msgID, Object[] args)
	{
		return super.getNLSMsg(ArrayTypeMsg.class.getName(), msgID, args);
	}
	
	 /**
	  * Puts one message per failing field into errors, keyed by field name; a later put under the
	  * same key replaces an earlier one. Name, schema and the blank-length rule are checked only
	  * while creating, and the size and type checks run in every mode.
	  */
	 public void validate(Hashtable errors)
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
		ResourceBundle rbar = ResourceBundle.getBundle(ArrayTypeMsg.class.getName(), getLocale());
		if (isCreating())
		{
			String objectName = getObjectName();
			String schemaName = getSchemaName();
            
			if (objectName == null || objectName.equals(""))
			{
				errors.put("objectName", rb.getString("NO_NAME_ERROR"));
			}
            
			if (schemaName == null || schemaName.equals(""))
			{
				errors.put("arrSchemaName", rb.getString("NO_SCHEMA_ERROR"));
			}
            
                      
            if (isNoneUserType())
            {
                String type = getTypeName();
                // Built-in VARCHAR2 and RAW elements need a length, and a length of only blanks
                // counts as missing.
                if (type.equals("VARCHAR2") || type.equals("RAW"))
                {
                   if (getTypeLength().trim().equals("")) 
                    {
                        errors.put("typeLength", rb.getString("LENGTH_RANGE_INCORRECT"));
                    }
                }
            }
            
		}
		        
        // An empty size is rejected here even though the generator would turn it into VARRAY (1).
        if (getArrSize() == null || getArrSize().equals("") || !TypeUtils.isLengthRange(getArrSize()))
        {
            errors.put("arrSize", rb.getString("SIZE_RANGE_INCORRECT"));
        }
        
        if (!getUserType())
        {
        	 // An entered length is accepted only for types TypeUtils treats as taking a length;
        	 // the range check then returns an error message or null, and precision below follows
        	 // the same pattern.
        	 if (!getTypeLength().equals(""))
          	{
          		if (!TypeUtils.isLengthType(getTypeName()))
          		{
          			errors.put("typeLength", rb.getString("LENGTH_TYPE_INCORRECT"));
          		}
          		else
          		{
          			String lengthRangeTest = TypeUtils.isLengthRange(getTypeLength(), getTypeName(), rbar);
          			
          			if (lengthRangeTest != null)
          			{
          				errors.put("typeLength", lengthRangeTest);
          			}
          		}
          	}

            if (!getTypePrecision().equals(""))
          	{
          		if (!TypeUtils.isPrecisionType(getTypeName()))
          		{
          			errors.put("typePrecision", rb.getString("PRECISION_TYPE_INCORRECT"));
          		}
          		else
          		{
          			String precisionRangeTest = TypeUtils.isPrecisionRange(getTypePrecision(), rbar);

          			if (precisionRangeTest != null)
          			{
          				errors.put("typePrecision", precisionRangeTest);
          			}
          		}
          	}
        }
        else
        {
            // For a user-defined element the completeness check is the only type rule, and on
            // failure the method returns at once.
            if (!this.UDObjectCompleteTest())
            {
                errors.put("fullObjectName", rb.getString("USER_DEFINED_TYPE_INCOMPLETE"));
                return;
            }
        } 
		
		
	}
    
    /**
     * Concatenates the compile error texts recorded for this type, in line order, each followed by
     * ". ". Returns null when there are none, otherwise a table whose mainText starts with the
     * COMPILE_ERROR_MSG text. A missing connection or a failed query becomes an IOException.
     */
    public Hashtable getAllDbErrors() throws IOException
    {
        Hashtable errors = new Hashtable();
        ResourceBundle rb = ResourceBundle.getBundle(ArrayTypeMsg.class.getName(), getLocale());
        StringBuffer errorBuffer = new StringBuffer();
        EMConnection conn = getEMConnection();
        ResultSet errResult = null;
        PreparedStatement prep_stmt = null;

        if (conn == null)
        {
            throw new IOException("There is no existing database connection");
        }

        try
        {
            prep_stmt = conn.prepareStatement("SELECT text FROM sys.dba_errors WHERE owner = ? AND name = ? AND type = 'TYPE' ORDER BY line");

            // getObjectName returns the display form, so the name is turned back into SQL form
            // before binding.
            String schemaName = BeanUtils.prepForSQL(getSchemaName());
            String objectName = BeanUtils.prepForSQL(getObjectName());

            prep_stmt.setString(1, schemaName);
            prep_stmt.setString(2, objectName);
            errResult = prep_stmt.executeQuery();

            while (errResult.next())
            {
                errorBuffer.append(errResult.getString(1) + ". ");
            }
        }
        catch (SQLException sqle)
        {
            throw new IOException("Failed to execute sql: " + sqle.getMessage());
        }
        finally
        {
            JDBCUtil.close(prep_stmt, errResult);
        }
        String errorText = errorBuffer.toString();
        
        if(errorText.equals(""))
        {
            errors = null;
        }
        else
        {
            errorText = rb.getString("COMPILE_ERROR_MSG") + " " + errorText;

            errors.put("titleText", "Error");
	        errors.put("mainText", errorText);
        }
        
        return errors;
    }
    
    
    /**
     * Returns true at the first field that differs and false when all match. Only userTypeName is
     * compared null-tolerantly; the other strings depend on the empty defaults and the
     * initializer's null-to-empty conversion to stay non-null.
     */
    public boolean isObjectChanged()
    {
        ArrayTypeAttributes current = (ArrayTypeAttributes) getCurrentAttributes();
        ArrayTypeAttributes original = (ArrayTypeAttributes) getOriginalAttributes();

	if (current.userType != original.userType)
        {
            return true;
        }

        if (!current.size.equals(original.size))
        {
            return true;
        }

        if (!current.typeSchema.equals(original.typeSchema))
        {
            return true;
        }

        if (!current.typeName.equals(original.typeName))
        {
            return true;
        }

        if (current.userTypeName == null ? original.userTypeName != null : !current.userTypeName.equals(original.userTypeName))
        {
            return true;
        }

        if (!current.typeLength.equals(original.typeLength))
        {
            return true;
        }

        if (!current.typePrecision.equals(original.typePrecision))
        {
            return true;
        }

       
  	if (current.typeRef != original.typeRef)
        {
            return true;
        }

       
        return false;
    }

 
}
