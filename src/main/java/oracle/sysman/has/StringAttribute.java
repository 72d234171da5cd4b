package oracle.sysman.has;

import oracle.sysman.has.util.HASUtil;

/**
 * Attribute holding a string value; null and improper strings count as "no value".
 */
public class StringAttribute extends Attribute implements Cloneable
{
	// The value of this attribute
  	private String value;

	/**
	 * This constructor creates the object of this class
	 * with the passed name and value
	 *
	 * @param name the name of the attribute
	 * @param value the value of the attribute
	 */
	public StringAttribute(String name, String value)
  	{
	    this.setName(name);
  		this.value = value;
  	}
  	
	public StringAttribute()
	{
		super();
	}
  				
	/**
     * This constructor creates the object of this class
     * and sets the name field in the base class
     *
     * @param name the name of the attribute
     */
 	public StringAttribute(String name)
	{
		this.setName(name);
	}
	
	/**
	 * This method returns the value of this attribute
	 */
	public String getValue()
	{
        // Blank or null values are returned as null, so callers never see an empty string here.
        if ( HASUtil.isProperString(this.value )  ) {
            return value;
        }
		return null;
	}
	
	/**
	 * This method sets the given value as the value field of
	 * this attribute.
	 *
	 * @param value the value of the attribute to be set
	 */
	public void setValue(String value)
	{
		this.value = value;
	}
	/**
	 * This method sets the given name and the value passed
	 * to it
	 *
	 * @param name the value of the name field
	 * @param value the value of the value field
	 */
  	public void setValue(String name, String value)
	{
  		this.setName(name);
  		this.value = value;
	}

    /**
     * This method sets the name, value, isEditable field and
     * isMandatory field passed to it
     *
     * @param name the name of the attribute that is to be set
     * @param value the value of the attribute that is to be set
     * @param editable the is editable field of the attribute
     * @param mandatory the mandatory field of the attribute
     */
    public void setValue(String name, String value, String editable,
                          String mandatory)
    {
        setName(name);
        this.value = value;
        setEditable(editable);
        setMandatory(mandatory);
        setTypeSpecific(true);
    }

    public boolean equals(Object obj)
    {
        //if the Object is compared with itself, return true
        if (this == obj)
        {
            return true;
        }

        // Check if obj is an instance of StringAttribute or not
        // "null instanceof [class]" also returns false
        if (!(obj instanceof StringAttribute))
        {
            return false;
        }
        
        // Typecast obj to StringAttribute so that we can compare data members
        StringAttribute other = (StringAttribute) obj;

        // Both normalized getValue results are compared, so blank and null values
        // count as equal.
        return ((this.getName()==null)?other.getName()==null:this.getName().equals(other.getName())) && 
                ((this.getValue()==null)?other.getValue()==null:this.getValue().equals(other.getValue())) &&
                this.perXEquals(other) &&
                this.isEditable()==other.isEditable() &&
                this.isMandatory()==other.isMandatory() ;
    }
    
    public boolean equalsValue(Object obj)
    {
        //if the Object is compared with itself, return true
        if (this == obj)
        {
            return true;
        }

        // Check if obj is an instance of StringAttribute or not
        // "null instanceof [class]" also returns false
        if (!(obj instanceof StringAttribute))
        {
            return false;
        }
        
        // Typecast obj to StringAttribute so that we can compare data members
        StringAttribute other = (StringAttribute) obj;

        // Two attributes without a proper value count as equal, whatever their raw text.
        return ( (HASUtil.isProperString(this.value) && this.value.equals(other.getValue())) ||
				(!HASUtil.isProperString(this.value) && !HASUtil.isProperString(other.getValue())) );
    }

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

    public String getViewableValue(){
        if (!HASUtil.isProperString(this.value)){
            return "n/a";
        }
        if ("SERVER_POOLS".equals(this.getName()) || "HOSTING_MEMBERS".equals(this.getName())){
            // These lists are stored space-separated and shown comma-separated, e.g. "a b" becomes
            // "a,b".
            return getValue().replace(" ", ",");
        }
        return getValue();
    }

    public String getHasValue(){
        // Returns "true" only for a proper string value.
        return HASUtil.isProperString(this.value)?"true":"false";
    }
}
