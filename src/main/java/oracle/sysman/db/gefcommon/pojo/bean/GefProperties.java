/*
 * Holds one property as category, name, value and type strings, fixed once constructed;
 * GefAnalyticsInfo groups these by category and finds them by name. A row built with the no-arg
 * constructor has all four null and matches none of those filters.
 */
package oracle.sysman.db.gefcommon.pojo.bean;

public class GefProperties {
	public GefProperties() {
	}
	
	private String propertyCategory = null;
	private String propertyName     = null;
	private String propertyValue    = null;
	private String propertyType     = null;
	
	public GefProperties(String propertyCategory
			            ,String propertyName
			            ,String propertyValue
			            ,String propertyType) {
		this.propertyCategory = propertyCategory;
		this.propertyName     = propertyName;
		this.propertyValue    = propertyValue;
		this.propertyType     = propertyType;
	}
	
	public String getPropertyCategory()
	{
		return propertyCategory;
	}
	
	public String getPropertyName()
	{
		return propertyName;
	}
	
	public String getPropertyValue()
	{
		return propertyValue;
	}	
	
	public String getPropertyType()
	{
		return propertyType;
	}
}
