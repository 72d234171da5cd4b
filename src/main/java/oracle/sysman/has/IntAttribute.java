package oracle.sysman.has;

import oracle.sysman.has.util.HASUtil;

/**
 * The class IntAttribute encapsulates all the attributes
 * to represent the integer type attributes of the request
 * from the client.
 * This class stores the name, value, isEditable and
 * isMandatory fields of the integer attributes of the UI
 * like PORT, Ra Interval, etc.
 * It also stores the values of the PER_XXX attributes for
 * this parameter.
 *
 */
public class IntAttribute extends Attribute implements Cloneable
{
	// The value of this parameter; -9999 when unknown
  	private int value;
  	
	/**
	 * This constructor creates the object of the IntAttribute
	 * class and populates the 'name' field with the given
	 * value. The value is set to -9999 (unknown).
	 *
	 *@param name the name of the attribute
	 */
  	public IntAttribute(String name)
  	{
		setName(name);
    	// -9999 marks "unknown"; getViewableValue shows it as "n/a". A real value of -9999 is
    	// indistinguishable from unknown.
    	value = -9999;
  	}
  	
	/**
	 * This constructor creates the object of the IntAttribtue
	 * class and populates the 'name' field with the given
	 * name and the value with the given integer
	 *
	 * @param name the name of the parameter
	 * @param value the integer value of the parameter
	 */
  	public IntAttribute(String name, int value)
  	{
    	setName(name);
		this.value = value;
  	}
 
	/**
	 * This constructor creates the object of the IntAttribtue
	 * class and populates the 'name' field with the given
	 * name and the value by parsing the given string
	 *
	 * @param name the name of the parameter
	 * @param value the value of the parameter
	 */
  	public IntAttribute(String name, String value)
  	{
    	setName(name);
		// Throws NumberFormatException on null or non-numeric text.
		this.value = Integer.parseInt(value);
  	}
  	
	public IntAttribute()
	{
		super();
    	value = -9999;
	}
	
	/**
	 * This method returns the integer value of the parameter
	 * in the form of an Object
	 */
	public Integer getValue()
	{
		return value;
	}

	/**
	 * This method sets the value of the parameter with the
	 * given integer value
	 *
	 * @param newValue the integer value to be populated in the
	 * value field of this attribute
	 */
	public void setValue(int newValue)
	{
		this.value = newValue;
	}
	
	/**
	 * This method sets the value of the parameter by converting
	 * the given string to an integer
	 *
	 * @param text the string version of the integer value of this attribute
	 */
	public void setValue(String text)
	{
    this.value = Integer.parseInt(text);
	}
	
	/**
	 * This method sets the given Integer object as the integer value
	 * of this attribute.
	 *
	 * @param value the Integer object that holds the data
	 */
  	public void setValue(Integer value)
  	{
    	// A null Integer throws NullPointerException.
    	this.value = value.intValue();
  	}

	/**
	 * This method sets the given name as the name of this 
	 * attribute and then sets the value by converting the
	 * given string value to an integer value.
	 *
	 * @param name the name of this attribute
	 * @param value the integer value to be set in the string format
	 */
	public void setValue(String name, String value)
	{
		setName(name);
    // Empty or null text leaves the previous value unchanged instead of throwing; non-numeric text
    // still throws.
    if (HASUtil.isProperString(value)) {
			this.value = Integer.parseInt(value);
    }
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
        if (HASUtil.isProperString(value)) {
  			this.value = Integer.parseInt(value);
        }
  		setEditable(editable);
    	setMandatory(mandatory);
       setTypeSpecific(true);
  	}

  
    /**
     * This method sets the per_xxx specifiers of this parameter
     * Note that this method internally calls the addPerXValue()
     * method of the base class
     *
     * @param cardinalityID the value of PER_XXX found in the request
     * @param indexID the value of INDEX_ID found in the request
     */
	public void addPerXValue(String cardinalityID, String indexID, 
							 int value)
	{
		// The int is stored in its string form, e.g. 8080 becomes "8080".
		addPerXValue(cardinalityID, indexID, String.valueOf(value));
	}
									
    /**
     * This method overrides the equals method for this class
     */
    public boolean equals(Object obj)
    {
        // If the Object is compared with itself, return true 
        if (this == obj)
        {
            return true;
        }

        /** Check if obj is an instance of IntAttribute or not
         * "null instanceof [class]" also returns false */
        if (!(obj instanceof IntAttribute))
        {
            return false;
        }

        /** Typecast obj to IntAttribute so that we can compare data members */
        IntAttribute other = (IntAttribute) obj;

        // Compares name, value, per-X values and the editable and mandatory flags. hashCode is not
        // overridden here.
        return ((this.getName()==null)?other.getName()==null:this.getName().equals(other.getName())) && 
                this.value == other.getValue().intValue() &&
                this.perXEquals(other) &&
                this.isEditable()==other.isEditable() &&
                this.isMandatory()==other.isMandatory() ;
    }


    /**
     * Compares only the values of the two attributes
     */
    public boolean equalsValue(Object obj)
    {
        // If the Object is compared with itself, return true 
        if (this == obj)
        {
            return true;
        }

        /** Check if obj is an instance of IntAttribute or not
         * "null instanceof [class]" also returns false */
        if (!(obj instanceof IntAttribute))
        {
            return false;
        }

        /** Typecast obj to IntAttribute so that we can compare data members */
        IntAttribute other = (IntAttribute) obj;

        // Only the integer value is compared; two unknown (-9999) attributes are equal.
        if (this.value == other.getValue().intValue())
        {
            return true;
        }

        return false;
    }
  
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
    
    public String getViewableValue(){
        if (value == -9999){
            return "n/a";
        }
        return getValue()+"";
    }
}
