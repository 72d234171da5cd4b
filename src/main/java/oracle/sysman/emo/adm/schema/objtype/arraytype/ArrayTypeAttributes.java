/*
 * Plain field holder for one varying-array type: strings start empty and flags false, shared by
 * ArrayType, its SQL generator and the initializer.
 */
package oracle.sysman.emo.adm.schema.objtype.arraytype;

import oracle.sysman.emo.adm.schema.objtype.BaseObjectTypeAttributes;

public class ArrayTypeAttributes extends BaseObjectTypeAttributes
{
	String size = "";
    String typeSchema = "";
    String typeName = "";
    String userTypeName = "";
    String typeLength = "";
    String typePrecision = "";
    String fullObjectName = "";
    
   
	boolean typeRef = false;
	boolean userType = false;
    
    
}
