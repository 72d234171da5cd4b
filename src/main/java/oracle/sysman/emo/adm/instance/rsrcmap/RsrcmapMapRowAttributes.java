package oracle.sysman.emo.adm.instance.rsrcmap;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.ColumnComparison;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

/**
 * Resource Manager Atributes
 * 
 * Maps
 * 	Oracle User to Consumer Group Mapping
 * 	Client OS User to Consumer Group Mapping
 * 	Client Program to Consumer Group Mapping
 * 	Client Machine to Consumer Group Mapping
 * 	Service Name to Consumer Group Mapping
 * 	Module Name to Consumer Group Mapping
 * 	Service Name-Module Name Mapping
 * 	Module Name-Action to Consumer Group Mapping
 * 	Service-Module-Action Name to Consumer Group Mapping
 * 	Client ID to Consumer Group Mapping
 * 
 * Mappings for all maps have columns by name:
 * 	consumer_group | value
 * 	 	
 */
public class RsrcmapMapRowAttributes extends ComponentAttributes implements ColumnComparison {
	
	// row values

	// Column 0:
	public String consumer_group = "";
	
	// Column 1
	public String value = "";
	
	// column indexes and NUM_COLUMNS:
	public static final int CONSUMER_GROUP = 0;
	/**
	 * Column indexes used by getColumnObject, setColumnObject and the comparators. They must stay
	 * below NUM_COLUMNS.
	 */
	public static final int VALUE = 1;
	public static final int NUM_COLUMNS = 2;

	public RsrcmapMapRowAttributes() {
	}

	/**
	 * The arguments are stored as given, so either value may be null.
	 */
	public RsrcmapMapRowAttributes(String consumer_group, String value) {
		this.consumer_group = consumer_group;
		this.value = value;
	}
	
	/**
	 * Set default values for the basic property attributes.
	 */
	public void resetDefaults() {
	}

	/**
	 * Returns Object value of the index column.
	 * 
	 * @param columnIndex
	 * @return Object value of the index column.
	 */
	public Object getColumnObject(int columnIndex) {
		Object columnObject = null;
		
		switch (columnIndex) {
		case CONSUMER_GROUP:
			columnObject =  consumer_group;
			break;
		case VALUE:
			columnObject =  value;
			break;
		// An unknown column gives null.
		default:
			break;
		}
		
		return columnObject;
	}
	
	public void setColumnObject(int columnIndex, Object columnObject) {
		switch (columnIndex) {
		case CONSUMER_GROUP:
			consumer_group =  (String) columnObject;
			break;
		case VALUE:
			value =  (String) columnObject;
			break;
		// An unknown column index is ignored. The object must be a String or null, or the cast
		// throws ClassCastException.
		default:
			break;
		}
	}
	
	/**
	 * Returns the table comparator for a column.
	 * 	
	 * @param columnIndex
	 *            of the comparator to get.
	 * @return BaseComparator object that can be used to compare identity and
	 *         ordering.
	 */
	public static BaseComparator getColumnComparator(int columnIndex) {
		BaseComparator comparator = null;

		switch (columnIndex) {
			case CONSUMER_GROUP:
				comparator = new StringComparator(columnIndex);
				break;
			case VALUE:
				comparator = new StringComparator(columnIndex);
				// Both columns compare as strings; any other index gives null.
				break;
			default:
				break;
		}
		return comparator;
	}

	/**
	 * Returns a copy of this object's attribute data.
	 * 
	 *	@return Object, the clone of this object's attributes data.
	 */
	public Object clone() {

		RsrcmapMapRowAttributes obj = null;
		// A shallow copy is enough because both fields are immutable Strings.
		obj = (RsrcmapMapRowAttributes) super.clone();
		return obj;
	}

	
	/**
	 * Returns true if this object's attribute data
	 * is equivalent to the input object's attribute data.
	 * 
	 * @param obj - that object to be compared with this object to determine equality
	 * @return boolean true if objects are equal
	 */
	public boolean equals(Object obj) {

		if (null == obj) {
			return false;
		}

		if (this == obj) {
			return true;
		}

		// equals is not matched by a hashCode override, so equal rows may hash differently in
		// hashed collections.
		if (!(obj instanceof RsrcmapMapRowAttributes)) {
			return false;
		}

		RsrcmapMapRowAttributes that = (RsrcmapMapRowAttributes) obj;

		if (!stringRefEquals(this.consumer_group, that.consumer_group)) {
			return false;
		}
		
		if (!stringRefEquals(this.value, that.value)) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Null-safe value comparison despite the name: two nulls are equal, and null never equals a
	 * non-null string.
	 */
	private boolean stringRefEquals(String s1, String s2) {
		boolean result = false;

		if (null == s1 && null == s2) {
			result = true;
		} else if (null != s1 && null != s2 && s1.equals(s2)) {
			result = true;
		}

		return result;
	}
}
