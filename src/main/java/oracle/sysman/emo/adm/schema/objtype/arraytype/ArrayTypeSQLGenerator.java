/*
 * Turns an ArrayType's attributes into DDL text. Create and edit both build a header, then a
 * VARRAY size clause, then the element datatype, and differ only in CREATE versus CREATE OR
 * REPLACE. Edit yields an empty string when isObjectChanged reports no difference. Drop wraps a
 * single DROP TYPE statement in a vector, and one shared instance is handed out by getInstance.
 */
package oracle.sysman.emo.adm.schema.objtype.arraytype;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.objtype.TypeUtils;

public class ArrayTypeSQLGenerator extends DBObjectSQLGenerator
{
	private static ArrayTypeSQLGenerator s_instance = null;

	/**
	 * This method returns the singleton instance of ArrayTypeSQLGenerator
	 * @return ArrayTypeSQLGenerator ArrayTypeSQLGenerator
	 */
	public static ArrayTypeSQLGenerator getInstance()
	{
		if (s_instance == null)
		{
			s_instance = new ArrayTypeSQLGenerator();
		}

		return s_instance;
	}

	private String getDropSQL(BaseAdminObject object)
	{
		String sql = "DROP TYPE %s.%s";
		ArrayType obj = (ArrayType)object;
		String[] bindings = new String[2];
		// The schema comes from the current attributes and the name from getName, each passed
		// through BeanUtils.addQuotes before filling the two placeholders.
		bindings[0] = BeanUtils.addQuotes(obj.getAttrSchemaName());
		bindings[1] = BeanUtils.addQuotes(obj.getName());

		return doSubs(sql, bindings);
	}

	/**
	 * Gets drop commands
	 * @return Vector contains drop commands
	 */
	public Vector getDropSQLs(DBObject object)
	{
		Vector v = new Vector(1);
		v.addElement(getDropSQL(object));

		return v;
	}

	/**
	 * Generates sql to create the array type
	 */
	public String getCreateSQL(BaseAdminObject object)
	{
		ArrayType arr = (ArrayType)object;
        // E.g. size 10 and built-in VARCHAR2 with length 30 give CREATE TYPE, then the quoted
        // schema and name, then AS VARRAY (10) OF VARCHAR2(30).
        String header = "CREATE TYPE " + BeanUtils.addQuotes(arr.getAttrSchemaName())
						 + "." + BeanUtils.addQuotes(arr.getName()) + " ";

		String sizeSQL = getSizeSQL(arr);
		

		String completeDataTypeSQL = getCompleteDatatype(arr);

		return header + sizeSQL  + completeDataTypeSQL;
	}
	
        private String getSizeSQL(ArrayType arr)
        {
            String clause = "";
           // A null or empty size falls back to a bound of 1, so the statement always carries a
           // size clause.
           if(arr.getArrSize() != null && !arr.getArrSize().equals(""))
            {
                clause = "AS VARRAY (" + arr.getArrSize() + ") OF ";
            }
            else
            {
              clause = "AS VARRAY (1) OF ";
            }

          return clause;

        }
        
        private String getCompleteDatatype(ArrayType arr)
	{
		String resultStr 		= "";
		String typeName 		= "";
		String typeLength 	        = "";
		String typePrecision	        = "";
		boolean typeRef 		= false;
		String typeSchema 	        = "";
		
                // A user-defined element takes its name from userTypeName, a built-in one from
                // typeName; TypeUtils then decides which branch formats it.
                if (arr.getUserType())
		{
			typeName = arr.getUserTypeName();
		}
		else
		{
			typeName = arr.getTypeName();
		}
        
		typeLength = arr.getTypeLength();

		typePrecision = arr.getTypePrecision();

		typeRef = arr.getTypeRef();
        
		typeSchema = arr.getTypeSchema();

		boolean predefinedType = TypeUtils.isPredefinedObjectType(typeName);
		if (predefinedType)
		{
                        
			resultStr += typeName;
	                // Need to check not just length, but also precision
			if (!typeLength.equals(""))
			{
				// Length alone gives NAME(length), and length with precision gives NAME(length,
				// precision), e.g. 10 and 2 give (10, 2); a precision without a length is not
				// written.
				if (typePrecision.equals(""))
				{
					resultStr += "(" + typeLength + ")";
				}
				else
				{
                                       	resultStr += "(" + typeLength + ", " + typePrecision + ")";
				}
			}
		}
		else
		{
			// Other types are written as an optional REF prefix, an optional quoted schema with a
			// dot, then the quoted name; length and precision are ignored here.
			if (typeRef)
			{
				resultStr += "REF ";
			}

			if (!typeSchema.equals(""))
			{
				resultStr += BeanUtils.addQuotes(typeSchema) + ".";
			}

			resultStr += BeanUtils.addQuotes(typeName);
		}

		return resultStr;
	}
        
    public String getEditSQL(BaseAdminObject object)
    {
        ArrayType arr = (ArrayType) object;
        String sizeSQL = "";
        String completeDataTypeSQL = "";

        if (!arr.isObjectChanged())
        {
            return "";
        }

        String header = "CREATE OR REPLACE TYPE " + BeanUtils.addQuotes(arr.getAttrSchemaName()) + "." + BeanUtils.addQuotes(arr.getName()) + " ";


          sizeSQL = getSizeSQL(arr);
          completeDataTypeSQL = getCompleteDatatype(arr);



        return header + sizeSQL + completeDataTypeSQL;
    }
    
}
