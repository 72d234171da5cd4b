/*
 * Turns a TableType's state into DDL: CREATE TYPE when creating, CREATE OR REPLACE TYPE when
 * editing, and DROP TYPE when removing. Create and edit share getCompleteDatatype, which renders
 * the element type after "AS TABLE OF". Identifiers are wrapped with BeanUtils.addQuotes, and one
 * shared instance is created lazily.
 */
package oracle.sysman.emo.adm.schema.objtype.tabletype;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.objtype.TypeUtils;

public class TableTypeSQLGenerator extends DBObjectSQLGenerator {

	private static TableTypeSQLGenerator s_instance = null;

	public static TableTypeSQLGenerator getInstance() {
        if (s_instance == null)
            s_instance = new TableTypeSQLGenerator();

        return s_instance;
    }

	private String getDropSQL(BaseAdminObject object)
    {
        String sql = "DROP TYPE %s.%s";

        TableType obj = ((TableType)object);

	  	String[] bindings = new String[2];               
		bindings[0] = BeanUtils.addQuotes(obj.getAttrSchemaName());
		bindings[1] = BeanUtils.addQuotes(obj.getName());
		 
        return doSubs(sql, bindings);
    }

    public Vector getDropSQLs(DBObject object) {
        Vector v = new  Vector(1);
		v.addElement(getDropSQL(object));
        return v;
    }

	public String getCreateSQL(BaseAdminObject object) {

        TableType tt = (TableType) object;
		String header = "CREATE TYPE " +
						BeanUtils.addQuotes(tt.getAttrSchemaName()) + "." +
						BeanUtils.addQuotes(tt.getName()) + " AS TABLE OF ";

		String completeDataTypeSQL = getCompleteDatatype(tt);
	
        return(header + completeDataTypeSQL);
    }


	/**
	 * A predefined name N gets "(length)" or "(length, precision)", for example N(30) or N(10, 2),
	 * and a precision without a length is dropped. A user type gets an optional "REF " and an
	 * optional quoted schema with a dot, then the quoted name.
	 */
	private String getCompleteDatatype(TableType t)
	{	String resultStr ="";

		String typeName      = t.getTypeName();
		String typeLength    = t.getTypeLength(); 		
		String typePrecision = t.getTypePrecision();
		boolean typeRef      = t.getTypeRef();
		String typeSchema	 = t.getTypeSchema();

		boolean predefinedType = false;

		predefinedType = TypeUtils.isPredefinedObjectType(typeName);

		if(predefinedType)
		{   resultStr = resultStr + typeName;
			if(! typeLength.equals(""))
			{   if(typePrecision.equals(""))
					resultStr = resultStr + "(" + typeLength + ")" ;
				else
					resultStr = resultStr + "(" + typeLength + ", " + typePrecision + ")";
			}
				
		}
		else
		{   if(typeRef == true)
				resultStr = resultStr + "REF ";
			if(! typeSchema.equals(""))
				resultStr = resultStr + BeanUtils.addQuotes(typeSchema) + ".";
			resultStr = resultStr + BeanUtils.addQuotes(typeName);
		}

		return resultStr;
	}


	public String getEditSQL(BaseAdminObject object) {

        TableType tt = (TableType) object;
		String completeDataTypeSQL = "";
		
		// An unchanged element type gives an empty statement instead of a redundant CREATE OR
		// REPLACE.
		if (! tt.isObjectChanged())
			return "";

		String header = "CREATE OR REPLACE TYPE " +
						BeanUtils.addQuotes(tt.getAttrSchemaName()) + "." +
						BeanUtils.addQuotes(tt.getName()) + " AS TABLE OF ";

		completeDataTypeSQL = getCompleteDatatype(tt);
	
        return(header + completeDataTypeSQL);
    }

}
