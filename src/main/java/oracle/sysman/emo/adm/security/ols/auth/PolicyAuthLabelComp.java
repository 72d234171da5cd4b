/*
 * Holds one compartment or group of a label authorization: its type, its short name and its write,
 * default and row flags, all plain fields with getters and setters. PolicyAuthCompList reads these
 * objects into table rows and matches them by short name. equals treats two entries as equal only
 * when the type, short name and all three flags match.
 */
package oracle.sysman.emo.adm.security.ols.auth;

public class PolicyAuthLabelComp implements Cloneable
{
	public static final int TYPE_COMPARTMENT = 1;
	public static final int TYPE_GROUP = 2;
	private String shortName = null;
	private boolean write = false, 
		def = false, 
		row = false;
	/**
	 * Stays -1 until the constructor sets it; TYPE_COMPARTMENT and TYPE_GROUP are the defined
	 * values.
	 */
	private int type = -1;
	
	public PolicyAuthLabelComp(int type, String shortName)
	{
		setType(type);
		setShortName(shortName);
	}
	
	public String getShortName()
	{
		return shortName;
	}
	
	public void setShortName(String shortName)
	{
		this.shortName = shortName;
	}
	
	public int getType()
	{
		return type;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}
	
	/**
	 * A field-by-field copy from Object.clone, so the short name String is shared with the copy;
	 * because the class implements Cloneable, the catch is not reached in practice.
	 */
	public Object clone()
	{
		PolicyAuthLabelComp obj = null;
		
		try
		{
			obj = (PolicyAuthLabelComp)super.clone();
		}
		catch(CloneNotSupportedException e)
		{}

		return obj;
	}
	
	public boolean isWrite()
	{
		return write;
	}
	
	public void setWrite(boolean write)
	{
		this.write = write;
	}
	
	public boolean isDef()
	{
		return def;
	}
	
	public void setDef(boolean def)
	{
		this.def = def;
	}
	
	public boolean isRow()
	{
		return row;
	}
	
	public void setRow(boolean row)
	{
		this.row = row;
	}
	
	public boolean equals(Object obj)
	{
		if(obj instanceof PolicyAuthLabelComp)
		{
			PolicyAuthLabelComp otherObj = (PolicyAuthLabelComp)obj;
			
			if(getType() != otherObj.getType())
					return false;
			// A null short name equals only another null short name.
			if(getShortName() == null)
			{
				if(otherObj.getShortName() != null)
					return false;
			}
			else if(!getShortName().equals(otherObj.getShortName()))
				return false;

			if(isDef() != otherObj.isDef())
				return false;
			if(isWrite() != otherObj.isWrite())
				return false;
			if(isRow() != otherObj.isRow())
				return false;
			return true;
		}
		// A null argument, or any object that is not a PolicyAuthLabelComp, is never equal.
		return false;
	}
}
