package oracle.sysman.emo.adm.usage;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.ColumnComparison;
import oracle.sysman.emo.adm.instance.rsrcutil.LongComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

/**
 * One high-water mark row: description, high-water value, last value and version, numbered by the
 * column constants below.
 */
public class UsageHighWaterAttributes extends ComponentAttributes
    implements ColumnComparison
{


    public static final int DESCRIPTION = 0; 
    public static final int HIGHWATER = 1;
    public static final int LAST_VALUE = 2;
    public static final int VERSION = 3;

    // Data members
    public static final int NUM_COLUMNS = 4;


    public String description =  "";
    public long highwater = 0;
    public long last_value = 0;
    public String version ="";

    /////////////////////////////////////////////////////////////////////
    /**
     *  Static so that it can be read without instantiating.
     *
     *  Returns a string comparator for the text columns and a long
     *  comparator for the others.
     *
     */
    public static BaseComparator getColumnComparator(int columnIndex)
    {
        BaseComparator comparator = null;
        // The text columns get a string comparator; any other index, including one out of range,
        // gets a long comparator.
        switch(columnIndex)
        {
        case DESCRIPTION :
        case VERSION :
        comparator = new StringComparator(columnIndex);
        break;

        default:
        comparator = new LongComparator(columnIndex);
        break;
        }
     return comparator;
    }


    ////////////////////////////////////////////////////////////////
    /**
	 * Returns the data of a column in correct type
     *
     * @param  columnIndex
     */

    public Object getColumnObject(int columnIndex)
    {
        Object columnObject = null;
        // An index that is not one of the four columns returns null.
        switch(columnIndex)
        {
              			case DESCRIPTION :
        			  				columnObject = description;
        			            break;
             
              			case HIGHWATER :
        			  				columnObject = new Long (highwater);
        			            break;
 
              			case LAST_VALUE :
        			  		    columnObject = new Long(last_value);
        			            break;
 
              		
              			case VERSION :
									columnObject = version;
									break;
              			
              default:
                            // Do nothing. Never be here
        }
        return columnObject;
    }

    ////////////////////////////////////////////////////////////////
    public Object clone( )
    {
       UsageHighWaterAttributes obj= null;

        obj = ( UsageHighWaterAttributes)super.clone( );
        return obj;
    }

    ////////////////////////////////////////////////////////
    // Compares two UsageHighWaterAttributes objects to see if they are equal.
    //
    // Returns false if the other object is null. Performs equality test if the
    // other object is of this type.
    public boolean equals(Object obj)
    {
        if (null==obj)
                   return false;
        if ( this == obj) // same object
            return true;

        if(!(obj instanceof UsageHighWaterAttributes)) //must be UsageHighWaterAttributes type
            return false;

        UsageHighWaterAttributes that = (UsageHighWaterAttributes)obj;

        // Only description and version are compared; the two numeric values play no part in
        // equality, and hashCode is not overridden to match.
        if(!description.equals(that.description))
            return false;

          if(!version.equals(that.version))
            return false;


      
        return true;
    }

	// negative values are shown as "NULL"
	public Object getLongAsString(long num)
	{
		Object obj = new Long(num);
		// Any negative value, for example -1, is shown as the text "NULL" instead of a number.
		if (0 > num)
		{
			obj = new String("NULL");
		}
		return obj;
	}

}
