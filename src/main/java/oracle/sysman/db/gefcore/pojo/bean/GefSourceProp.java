/*
 * Holds one property as a name, value and type triple, optionally tied to a source id, an analytic
 * id and a creation date. The three-argument constructor fills only the triple and leaves the
 * other three fields null until their setters run. The six-argument constructor fills every field.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.util.Date;

public class GefSourceProp
{
  private String sourceId       = null;
  private String analyticId     = null;
  private String propertyName   = null;
  private String propertyValue  = null;
  private String propertyType   = null;
  private Date   creationDate   = null;
      
  public GefSourceProp()
  {

  }

  /**
   * Fits entries built before they are tied to anything, since sourceId, analyticId and
   * creationDate stay null here.
   */
  public GefSourceProp(String propertyName,  String propertyValue, String propertyType)
  {
    this.propertyName	    = propertyName;
    this.propertyValue      = propertyValue;
    this.propertyType       = propertyType;
  }

  /**
   * Binds six values by position. The first five are Strings, so swapping two of them still
   * compiles and stores each value in the wrong field.
   */
  public GefSourceProp(String sourceId, String analyticId,  String propertyName,  String propertyValue, String propertyType, Date creationDate)
  {
    this.sourceId	    = sourceId;
    this.analyticId         = analyticId; 
    this.propertyName	    = propertyName;
    this.propertyValue      = propertyValue;
    this.propertyType       = propertyType; 
    this.creationDate       = creationDate;
  }

 
  /**
   * The name accessors use a lowercase p (setpropertyName and getpropertyName), unlike the other
   * pairs, so callers must use exactly that spelling.
   */
  public void    setpropertyName(String propertyName)
	{
		this.propertyName = propertyName;
	}

	public String  getpropertyName()
	{
		return propertyName;
	}

	public void    setPropertyValue(String propertyValue)
	{
		this.propertyValue = propertyValue;
	}

	public String  getPropertyValue()
	{
		return propertyValue;
	}

  public void    setPropertyType(String propertyType)
	{
		this.propertyType = propertyType;
	}

	public String  getPropertyType()
	{
		return propertyType;
	}

  public void    setSourceId(String sourceId)
	{
		this.sourceId = sourceId;
	}

	public String  getSourceId()
	{
		return sourceId;
	}

  public void    setAnalyticId(String analyticId)
	{
		this.analyticId = analyticId;
	}

	public String  getAnalyticId()
	{
		return analyticId;
	}

  public void    setCreationDate(Date creationDate)
	{
		this.creationDate = creationDate;
	}

	public Date    getCreationDate()
	{
		return creationDate;
	}

}
