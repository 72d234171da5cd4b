package oracle.sysman.emo.adm.schema.objtype.objecttype;

import java.util.Vector;

import oracle.sysman.emo.adm.schema.objtype.BaseObjectTypeAttributes;

public class ObjectTypeAttributes extends BaseObjectTypeAttributes implements Cloneable
{
	// DDL Syntax
	boolean bDefPragmaWNDS	= false;
	boolean bDefPragmaWNPS	= false;
	boolean bDefPragmaRNDS	= false;
	boolean bDefPragmaRNPS	= false;
	String	typeBody		= "";
	int		numLineOfTypeBody = 1;	
	Vector	attrList		= new Vector();
	Vector	methList		= new Vector();

	public ObjectTypeAttributes()
	{
		super();
	}
	/**
	 * Each list element is copied field by field rather than shared. A method's parameter list is
	 * rebuilt only when the source method has at least one parameter, so for a method with none
	 * the copy keeps whatever paramList its freshly built OTMeth holds.
	 */
	public Object clone()
	{
		ObjectTypeAttributes attr = (ObjectTypeAttributes) super.clone();
		if (attr != null)
		{
			// Replaced before copying so the clone no longer holds a reference to this object's
			// attribute Vector, which the superclass copy may still share.
			attr.attrList = new Vector();
			for (int i = 0; i < attrList.size(); i++)
			{
				OTAttr	tempAttr	= (OTAttr) attrList.elementAt(i);
				OTAttr	newAttr		= new OTAttr();
				newAttr.name = tempAttr.name;
				newAttr.typeSchema = tempAttr.typeSchema;
				newAttr.typeName = tempAttr.typeName;
				newAttr.typeLength = tempAttr.typeLength;
				newAttr.typePrecision = tempAttr.typePrecision;
				newAttr.typeRef = tempAttr.typeRef;
				newAttr.id = tempAttr.id;
				
				attr.attrList.addElement(newAttr);
			}
			attr.methList = new Vector();
			for (int i = 0; i < methList.size(); i++)
			{
				OTMeth	tempMeth	= (OTMeth) methList.elementAt(i);
				OTMeth	newMeth		= new OTMeth();
				newMeth.name = tempMeth.name;
				newMeth.number = tempMeth.number;
				newMeth.methType = tempMeth.methType;
				if (tempMeth.paramList.size() > 0)
				{
					newMeth.paramList = new Vector();
					for (int j = 0; j < tempMeth.paramList.size(); j++)
					{
						OTMethParameter	tempParam	= (OTMethParameter) tempMeth.paramList.elementAt(j);
						OTMethParameter	newParam	= new OTMethParameter();
						newParam.name = tempParam.name;
						newParam.number = tempParam.number;
						newParam.typeSchema = tempParam.typeSchema;
						newParam.typeName = tempParam.typeName;
						newParam.typeRef = tempParam.typeRef;
						newParam.direction = tempParam.direction;
						newParam.id = tempParam.id;
						
						newMeth.paramList.addElement(newParam);
					}
				}
				newMeth.retTypeSchema = tempMeth.retTypeSchema;
				newMeth.retTypeName = tempMeth.retTypeName;
				newMeth.retTypeRef = tempMeth.retTypeRef;
				newMeth.bPragmaWNDS = tempMeth.bPragmaWNDS;
				newMeth.bPragmaWNPS = tempMeth.bPragmaWNPS;
				newMeth.bPragmaRNDS = tempMeth.bPragmaRNDS;
				newMeth.bPragmaRNPS = tempMeth.bPragmaRNPS;
				newMeth.id = tempMeth.id;
				attr.methList.addElement(newMeth);
			}
		}
		return attr;
	}
}
