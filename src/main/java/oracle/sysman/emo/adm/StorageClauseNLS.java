/*
 * Exposes the storage attributes of a storage clause as localized strings for form binding. Each
 * getter and setter reads or writes a field of the current attribute object, cast to
 * StorageClauseAttributesNLS, and passes numeric text through BeanUtils.suppressValues. Unit
 * fields hold the codes 1, 2 and 3, shown and accepted as the BYTES, KBYTES and MBYTES labels of
 * the DBObjectMsg bundle for the object's locale. Failed number conversions come back as a
 * NumberFormatException with the localized TablespaceMsg text. The SQL generator and the
 * StorageClauseUINLS helper are made lazily and kept, so the locale should be set before the
 * helper is first fetched.
 */
package oracle.sysman.emo.adm;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;

abstract public class StorageClauseNLS extends ComponentDBObject
{

//////////////////////////////////////////////////////////////////////////////////////////
  //								CONSTRUCTORS           									//
  //////////////////////////////////////////////////////////////////////////////////////////

  public StorageClauseNLS()
  {
    super();
    m_storageClauseSQLGenerator = null;
    m_storageClauseUI = null;
    // Bundle lookups use the JVM default locale until setLocale is called.
    m_locale = Locale.getDefault();    
  }
    
  /**
   * Affects only later bundle lookups: a StorageClauseUINLS already returned by getStorageClauseUI
   * keeps the unit labels of the locale in force when it was built, and those labels then no
   * longer match the text the unit setters compare against.
   */
  public void setLocale(Locale locale)
	{
	  m_locale = locale;
	}
 	public Locale getLocale()
	{
	  return m_locale;
	}
  
  //////////////////////////////////////////////////////////////////////////////////////////
  // STORAGE ATTRIBUTES                	 												//
  //////////////////////////////////////////////////////////////////////////////////////////
  
  public String getInitExtentSize()
  {
    // Every accessor below casts the current attributes this way, so they must be a
    // StorageClauseAttributesNLS or each call fails with ClassCastException.
    StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();

		return BeanUtils.suppressValues(current.m_initExtentSize);
  }
  
  public void setInitExtentSize(String initExtentSize) throws NumberFormatException
  {
  	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();
  	try
  	{
  	  current.m_initExtentSize = BeanUtils.suppressValues(initExtentSize);
  	}
  	catch(NumberFormatException e)
  	{
  	  // The conversion failure is replaced by a new exception whose message is the localized
  	  // ERROR_ENTER_VALID_NUMBER text, and the original exception is not attached as its cause;
  	  // the other numeric setters repeat this pattern.
  	  ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),getLocale());
  	  String errMsg = rb.getString("ERROR_ENTER_VALID_NUMBER");
  	  NumberFormatException newE = new NumberFormatException(errMsg);
  	  throw newE;  		
  	}  	
  }
  
  public String getInitExtentSizeUnit()
  {
    StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();

    String unitMsgID = "BYTES";
    // Codes 2 and 3 pick the kilobyte and megabyte labels, while 1 and any other code fall back to
    // BYTES, so an unexpected code such as 0 displays as bytes.
    switch (current.m_initExtentSizeUnit)
    {
    	case 2:
    	  unitMsgID = "KBYTES";
    	  break;
    	case 3:
    	  unitMsgID = "MBYTES";
    	  break;
    }
    
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());
    return rb.getString(unitMsgID);
  }
  
  public void setInitExtentSizeUnit(String initExtentSizeUnit)
  {
  	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();
  	
  	ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());
  	
  	// The input must equal the localized label exactly: the KBYTES label stores 2, the MBYTES
  	// label stores 3, and any other text stores 1. A null argument throws NullPointerException.
  	if (initExtentSizeUnit.equals(rb.getString("KBYTES")))
  	  current.m_initExtentSizeUnit = 2;
  	else if (initExtentSizeUnit.equals(rb.getString("MBYTES")))
  	  current.m_initExtentSizeUnit = 3;
  	else
  	  current.m_initExtentSizeUnit = 1;
  }
  
  public String getNextExtentSize()
  {
    StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();

		return BeanUtils.suppressValues(current.m_nextExtentSize);

  }
  
  public void setNextExtentSize(String nextExtentSize) throws NumberFormatException
  {
  	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();
  	try
  	{
  	  current.m_nextExtentSize = BeanUtils.suppressValues(nextExtentSize);
  	}
  	catch(NumberFormatException e)
  	{
  	  ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),getLocale());
  	  String errMsg = rb.getString("ERROR_ENTER_VALID_NUMBER");
  	  NumberFormatException newE = new NumberFormatException(errMsg);
  	  throw newE; 
  	}
  }
  
  public String getNextExtentSizeUnit()
  {
    StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();

    String unitMsgID = "BYTES";
    switch (current.m_nextExtentSizeUnit)
    {
    	case 2:
    	  unitMsgID = "KBYTES";
    	  break;
    	case 3:
    	  unitMsgID = "MBYTES";
    	  break;
    }
    
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());
    return rb.getString(unitMsgID);
  }
  
  public void setNextExtentSizeUnit(String nextExtentSizeUnit)
  {
  	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();
  	
  	ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());
  	
  	// Unmatched text stores 1 here too, so setting an unknown label and reading it back yields the
  	// BYTES label.
  	if (nextExtentSizeUnit.equals(rb.getString("KBYTES")))
  	  current.m_nextExtentSizeUnit = 2;
  	else if (nextExtentSizeUnit.equals(rb.getString("MBYTES")))
  	  current.m_nextExtentSizeUnit = 3;
  	else
  	  current.m_nextExtentSizeUnit = 1;
  }
  
  public String getMinExtentSize()
  {
    StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();

		return BeanUtils.suppressValues(current.m_minExtentSize);

  }
  
  public void setMinExtentSize(String minExtentSize) throws NumberFormatException
  {
	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();
  	try
  	{
  	  current.m_minExtentSize = BeanUtils.suppressValues(minExtentSize);
  	}
  	catch(NumberFormatException e)
  	{
  	  ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),getLocale());
  	  String errMsg = rb.getString("ERROR_ENTER_VALID_NUMBER");
  	  NumberFormatException newE = new NumberFormatException(errMsg);
  	  throw newE; 
  	}
  }

  public String getMinExtentSizeUnit()
  {
    StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();

    String unitMsgID = "BYTES";
    switch (current.m_minExtentSizeUnit)
    {
    	case 2:
    	  unitMsgID = "KBYTES";
    	  break;
    	case 3:
    	  unitMsgID = "MBYTES";
    	  break;
    }
    
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());
    return rb.getString(unitMsgID);
  }
   
  public void setMinExtentSizeUnit(String minExtentSizeUnit)
  {
  	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();
  	
  	ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());
  	
  	if (minExtentSizeUnit.equals(rb.getString("KBYTES")))
  	  current.m_minExtentSizeUnit = 2;
  	else if (minExtentSizeUnit.equals(rb.getString("MBYTES")))
  	  current.m_minExtentSizeUnit = 3;
  	else
  	  current.m_minExtentSizeUnit = 1;
    
  }
  
  public String getPctIncrease()
  {
	  StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();

      return BeanUtils.suppressValues(current.m_pctIncrease);
  }
  
  public void setPctIncrease(String pctIncrease) throws NumberFormatException
  {
  	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();
  	try
  	{
  	  current.m_pctIncrease = BeanUtils.suppressValues(pctIncrease);
  	}
  	catch(NumberFormatException e)
  	{
  	  ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),getLocale());
  	  String errMsg = rb.getString("ERROR_ENTER_VALID_NUMBER");
  	  NumberFormatException newE = new NumberFormatException(errMsg);
  	  throw newE; 
  	}
  }
  
  public String getMinExtents()
  {
  	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();

		// Minimum and maximum extents are counts rather than sizes and have no unit field.
		return BeanUtils.suppressValues(current.m_minExtents);
  }
  
  public void setMinExtents(String minExtents) throws NumberFormatException
  {
  	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();
  	try
  	{
  	  current.m_minExtents = BeanUtils.suppressValues(minExtents);
  	}
  	catch(NumberFormatException e)
  	{ 
      ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),getLocale());
  	  String errMsg = rb.getString("ERROR_ENTER_VALID_NUMBER");
  	  NumberFormatException newE = new NumberFormatException(errMsg);
  	  throw newE; 
  	}
  }
  
  public String getMaxExtents()
  {
  	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();

		return BeanUtils.suppressValues(current.m_maxExtents);

  }
  
  public void setMaxExtents(String maxExtents) throws NumberFormatException
  {
  	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();
  	try
  	{
  	  current.m_maxExtents = BeanUtils.suppressValues(maxExtents);
  	}
  	catch(NumberFormatException e)
    { 
      ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),getLocale());
  	  String errMsg = rb.getString("ERROR_ENTER_VALID_NUMBER");
  	  NumberFormatException newE = new NumberFormatException(errMsg);
  	  throw newE; 
    }  	
  }
  
  public boolean isUnlimitedMaxExtents()
  {
  	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();

    return current.m_bUnlimitedMaxExtents;
  }
  
  public void setUnlimitedMaxExtents(boolean isUnlimitedMaxExtents)
  {
  	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS) getCurrentAttributes();
    // Setting the flag leaves m_maxExtents as it was, so the numeric value is still there if the
    // flag is turned off again.
    current.m_bUnlimitedMaxExtents = isUnlimitedMaxExtents;
  }

 
  //////////////////////////////////////////////////////////////////////////////////////////
  //								SQL GENERATION METHODS									//
  //////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Returns the shared NLS storage clause SQL generator.
   */
  @Override
  public EMObjectSQLGenerator getSQLGenerator()
  {
  	String dbVersion = null;
  	// The generator is fetched on the first call and then reused by this object.
  	if (m_storageClauseSQLGenerator == null)
  	  m_storageClauseSQLGenerator = StorageClauseSQLGeneratorNLS.getInstance();
  	return m_storageClauseSQLGenerator; 
  }

	
  //////////////////////////////////////////////////////////////////////////////////////////
  //								FIELDS													//
  //////////////////////////////////////////////////////////////////////////////////////////

	//SQL generator
  protected StorageClauseSQLGeneratorNLS m_storageClauseSQLGenerator = null;
  
  //user interface object
  protected StorageClauseUINLS m_storageClauseUI = null;
  
  /**
   * Built on the first call with this object and kept for later calls; its unit labels are read
   * with the locale that is current at that moment.
   */
  public StorageClauseUINLS getStorageClauseUI()
  {
  	if (m_storageClauseUI == null)
  	{
  		m_storageClauseUI = new StorageClauseUINLS(this);
  	}
  	
  	return m_storageClauseUI;
  }
  
  /**
   * Locale for every bundle lookup in this class and for the unit labels of the UI helper.
   */
  private Locale  m_locale = null;
}
