/*
 * Represents one database sequence for an editing page. It holds two SequenceAttributes objects:
 * the current values that the page reads and writes, and the original values kept for comparison.
 * Data comes in from the database through DBSequenceInitializer or from XML through
 * DBSequenceXmlInitializer, and goes out as SQL text built from the create or edit statement
 * lists. Getters hide the "Unlimited" marker by returning an empty string, and validate checks the
 * current values and records messages keyed by field name. The remaining methods supply localized
 * headers, page links and small helpers for signed integer text.
 */
package oracle.sysman.emo.adm.schema.sequence;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.schm.SequenceMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObject;

import org.w3c.dom.Node;

public class Sequence extends SchemaObject 
{
	// SQL Generator
	private SequenceSQLGenerator m_SequenceSQLGenerator = null;

  /**
   * This is the same text that the database initializer's query produces for boundary min and max
   * values.
   */
  public static final String UNLIMITED = "Unlimited";

  public Sequence() 
  {
    super();
    // Current and original attributes are separate objects, so edits to the current ones leave the
    // originals intact for comparison.
    setCurrentAttributes(new SequenceAttributes());
    setOriginalAttributes(new SequenceAttributes());
  }

  public EMObjectSQLGenerator getSQLGenerator() 
  {
    // The generator instance is fetched once and reused for the life of this object.
    if (m_SequenceSQLGenerator == null) {
      m_SequenceSQLGenerator = SequenceSQLGenerator.getInstance();
    }
    return m_SequenceSQLGenerator;
  }


  public String getSQLText()
  {
    String sql = "";
    Vector SQLs;
    // Create mode uses the create statements, and every other mode uses the edit statements.
    if(isCreating()) {
      SQLs = getCreateSQLs();
    } else {
      SQLs = getEditSQLs();
    }

    if(SQLs != null) {
      for(int i = 0; i < SQLs.size(); i++) {
        // Each statement is followed by a newline, so statements "A" and "B" produce "A\nB\n". A
        // null list gives an empty string.
        sql = sql + (String)SQLs.elementAt(i) + "\n";
      }
    }
    
    return sql;

  }


  public EMObjectInitializer getInitializer() 
  {
  
    int iniType = getInitializationType();

    // only synchronous initialization (type 0) is supported for sequences
    if (iniType == 0) {
      // Any other initialization type yields null, so callers must check the result.
      return DBSequenceInitializer.getInstance();
    }

    return null;
  }


  public void initializeAll() throws AdminObjectException
  {
    initialize();
  }

  public void initializeAll(Node xml, EMConnection repConn, 
		                    String blGuid, int blVersion) 
		                    throws AdminObjectException 
	{
	   // XML loading is allowed only for an existing sequence; create mode is refused with an
	   // exception.
	   if(!isCreating()) {
		  initialize(xml, repConn, blGuid, blVersion);
	   } else {
	  	  // initialization with xml not supported for create
		  throw new AdminObjectException("Initialize with xml not supported for Create. ");
	   }
	}

	public EMObjectXmlInitializer getXmlInitializer() 
	{
	  return DBSequenceXmlInitializer.instance();
	}
	

  /**
   * Reloads the current attributes from the database. A failure is thrown as a RuntimeException.
   */
  public void refreshStatus()
  {
    try {
      getEMConnection().getDBVersion();
      DBSequenceInitializer initializer = DBSequenceInitializer.getInstance();
      // This writes straight into the current attributes, so values read from the database replace
      // any unsaved edits. If no row is found, the attributes stay as they were.
      initializer.initialize(getCurrentAttributes(), getEMConnection());
    } catch(AdminObjectException e) {
      throw new RuntimeException("Failed to refresh status: " + e.getMessage());
    }
  }


  public String getLast() 
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    return current.m_last;
  }


  public void setLast(String last)
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    current.m_last = last;
  }
  
  public void setUseUnlimitedMaxVal(boolean value)
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    current.m_useUnlimitedMaxVal = value;
  }

  public boolean getUseUnlimitedMaxVal()
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    return current.m_useUnlimitedMaxVal;
  }

  public String getMaxValText() {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();       
    return current.m_maxval;
  }

  public String getMaxVal() 
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();       
    // The marker is mapped to an empty string so an input field shows nothing for an unlimited
    // bound. Use getMaxValText for the raw text.
    if(current.m_maxval.equals("Unlimited")) {
      return "";
    } else {
      return current.m_maxval;
    }
  }


  public boolean getOriginalUseUnlimitedMaxVal()
  {
    SequenceAttributes orig = (SequenceAttributes)getOriginalAttributes();
    return orig.m_useUnlimitedMaxVal;
  }
      
  public String getOriginalMaxVal() 
  {
    SequenceAttributes orig = (SequenceAttributes)getOriginalAttributes();
    // Same mapping as getMaxVal, but applied to the original attributes.
    if(orig.m_maxval.equals("Unlimited")) {
      return "";
    } else {
      return orig.m_maxval;
    }
  }


  public void setMaxVal(String maxval) 
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();       
    current.m_maxval = maxval;
  }

  public void setUseUnlimitedMinVal(boolean value)
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    current.m_useUnlimitedMinVal = value;
  }

  public boolean getUseUnlimitedMinVal()
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    return current.m_useUnlimitedMinVal;
  }


  public boolean getOriginalUseUnlimitedMinVal()
  {
    SequenceAttributes orig = (SequenceAttributes)getOriginalAttributes();
    return orig.m_useUnlimitedMinVal;
  }

  public String getMinValText() {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();       
    return current.m_minval;
  }


  public String getMinVal() 
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();       
    // Same empty-string mapping for the lower bound as for the upper.
    if(current.m_minval.equals("Unlimited")) {
      return "";
    } else {
      return current.m_minval;
    }
  }
      
  public String getOriginalMinVal() 
  {
    SequenceAttributes orig = (SequenceAttributes)getOriginalAttributes();
    if(orig.m_minval.equals("Unlimited")) {
      return "";
    } else {
      return orig.m_minval;
    }
  }


  public void setMinVal(String minval) 
  {
    SequenceAttributes current =(SequenceAttributes)getCurrentAttributes();       
    current.m_minval = minval;
  }

  

  public String getInterval()
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    return current.m_interval;
  }

  public String getOriginalInterval()
  {
    SequenceAttributes orig = (SequenceAttributes)getOriginalAttributes();
    return orig.m_interval;  }

  public void setInterval(String interval) 
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    current.m_interval = interval;
  }

  public boolean getCycle() 
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    return current.m_cycle;
  }

  public boolean getOriginalCycle()
  {
    SequenceAttributes orig = (SequenceAttributes)getOriginalAttributes();
    return orig.m_cycle;
  }


  public void setCycle(boolean cycle) 
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    current.m_cycle = cycle;
  }

  public boolean getHasOptions()
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    // True when either ordering or cycling is turned on.
    return current.m_order || current.m_cycle;
  }

  public boolean getOrder() 
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    return current.m_order;
  }

  public boolean getOriginalOrder()
  {
    SequenceAttributes orig = (SequenceAttributes)getOriginalAttributes();
    return orig.m_order;
  }


  public void setOrder(boolean order)
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    current.m_order = order;
  }

  public int getCache() 
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    // With caching off this reports 20 rather than the stored size. A stored 0 therefore reads
    // back as 20, while getOriginalCache returns the raw stored value.
    if(current.m_useCache) {
      return current.m_cache;
    } else {
      return 20;  // oracle default
    }
  }

  public int getOriginalCache() 
  {
    SequenceAttributes orig = (SequenceAttributes)getOriginalAttributes();
    return orig.m_cache;
  }


  public void setCache(int cache)
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    // The value is stored as given, including a negative one, which validate reports only while
    // caching is on.
    current.m_cache = cache;
  }

  public String getInitial()
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    return current.m_initial;
  }

  public void setInitial(String initial)
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    current.m_initial = initial;
  }

  // defaults for a new sequence
  public void initCreating() 
  {
    // The maximum is left empty and the unlimited and cache flags are not touched, so they keep
    // whatever the attributes already hold.
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    current.m_cache = 20;
    current.m_cycle = false;
    current.m_interval = "1"; 
    current.m_maxval = "";
    current.m_minval = "1";
    current.m_order = false;
    current.m_initial = "1"; 
  }



  public String getTypeText()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SequenceMsg.class.getName(), getLocale());
    
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();

    // Ascending?
    if (Integer.parseInt(current.m_interval) > 0) {
      return rb.getString("ASCENDING");
    }

    else {
      return rb.getString("DESCENDING");
    }
  }



  public String getHeader() 
  {
    String header = "";
    // Schema and object name fill the placeholders of the view and edit header messages; the
    // create header takes none.
    Object[] args = {getSchemaName(), getObjectName()};

    switch(getMode()) {
      
      // create mode
      case 0:
        header = getNLSMsg("CREATE_SEQUENCE");
        break;

      // view mode
      case 2: 
        header = getNLSMsg("VIEW_SEQ_HEADER", args);
        break;
        
      // Every mode other than 0 and 2 gets the edit header.
      default:
        header = getNLSMsg("EDIT_SEQ_HEADER", args);
        break;
    }

    return header;
  }


  /**
   * Convinience method for getting the localized text.
   *
   * @param msgID message key
   */
  public String getNLSMsg(String msgID) {
    return super.getNLSMsg(SequenceMsg.class.getName(), msgID);
  }

  /**
   * Convinience method for getting the localized text.
   *
   * @param msgID message key
   * @param args array of message arguments (these replace the i'th parameter in
   *        the NLS message)
   */
  public String getNLSMsg(String msgID, Object[] args) {
    return super.getNLSMsg(SequenceMsg.class.getName(), msgID, args);
  }



  public String getObjectName() 
  {
    // The stored name is the prepForSQL form from setObjectName, and what is shown is its
    // prepForDisplay form.
    return BeanUtils.prepForDisplay(getName());
  }


  public void setObjectName(String name)
  {
    setName(BeanUtils.prepForSQL(name));
  }



  public String resolveURLPrefix(String url)
  {
    // Every link of this page lives under "/sequence"; getDestination passes an empty suffix to
    // get the base.
    return super.resolveURLPrefix("/sequence" + url);
  }


  public String getDestination()
  {
    return resolveURLPrefix("");
  }




  public String getSelectSchemaDest()
  {
    // The schema picker is opened through launchLov with this page's destination plus
    // event=selectSchema and the numbers 700 and 500.
    return "javascript:launchLov('" + getDestination() + "?event=selectSchema',700,500)";
  }


  public void setUseCache(boolean value)
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    // Only the flag changes and m_cache keeps its value, so turning caching back on makes getCache
    // report the earlier size again.
    current.m_useCache = value;
  }


  public boolean getOriginalUseCache()
  {
    SequenceAttributes orig = (SequenceAttributes)getOriginalAttributes();
    return orig.m_useCache;
  }


  public boolean getUseCache()
  {
    SequenceAttributes current = (SequenceAttributes)getCurrentAttributes();
    return current.m_useCache;
  }



  public void validate(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(SequenceMsg.class.getName(), getLocale());

    // Each failed check puts one message under its field key. A later put on the same key would
    // replace an earlier one, which is why the interval checks use else-if.
    if(getObjectName() == null || getObjectName().equals("")) {
      errors.put("objectName", rb.getString("NO_NAME_ERROR"));
    }

    if(getSchemaName() == null || getSchemaName().equals("")) {
      errors.put("schemaName", rb.getString("NO_SCHEMA_ERROR"));
    }

    // Bounds are checked only when not unlimited. getMaxVal turns the marker into "", which
    // isBigInteger rejects.
    if(!getUseUnlimitedMaxVal() && !isBigInteger(getMaxVal())) {
      errors.put("maxVal", rb.getString("MAXVAL_NOT_INT_ERROR"));
    }

    if(!getUseUnlimitedMinVal() && !isBigInteger(getMinVal())) {
      errors.put("minVal", rb.getString("MINVAL_NOT_INT_ERROR"));
    }

    if(!isBigInteger(getInitial())) {
      errors.put("initial", rb.getString("INITIAL_NOT_INT_ERROR"));
    }

    if(!isBigInteger(getInterval())) {
      errors.put("interval", rb.getString("INTERVAL_NOT_INT_ERROR"));
    } else if(isReallyZero(getInterval())) {
      errors.put("interval", rb.getString("INTERVAL_ZERO_ERROR"));
    }

    // getCache returns 20 when caching is off, so this check can only fail when caching is on and
    // the size is negative.
    if(getCache() < 0) {
      errors.put("cache", rb.getString("CACHE_NEG_ERROR"));
    }

  }


  public boolean isStringPositive(String s) 
  {
    // Only a leading minus counts as negative, so "0" and "" are both reported positive.
    return !s.startsWith("-");
  }


  public String switchNegative(String s)
  {

    // Toggles the sign on the text: "-5" becomes "5" and "5" becomes "-5", and an empty string
    // becomes "-".
    StringBuffer sb = new StringBuffer(s);

    if(s.startsWith("-")) {
      sb.deleteCharAt(0);
    } else {
      sb.insert(0, '-');
    }

    return sb.toString();

  }


  public boolean isBigInteger(String s)
  {
    if(s == null || s.equals("")) {
       return false;
    }

    // A single character must be a digit, so a lone "-" is rejected while "7" passes.
    if(s.length() == 1) {
      return Character.isDigit(s.charAt(0));
    }

    // Longer text may start with a minus or a digit and must be all digits after that, so "-12"
    // passes while "+12" and "1-2" fail. No length limit is applied.
    if(s.charAt(0) != '-' && !Character.isDigit(s.charAt(0))) {
      return false;
    }

    for(int i = 1; i < s.length(); i++) {

      if(!Character.isDigit(s.charAt(i))) {
        return false;
      }

    }

    return true;

  }


  public boolean isReallyZero(String s) 
  {
    // Null and empty are not zero. Otherwise every character must be '0', so "0" and "000" count
    // as zero and "10" does not.
    if(s == null || s.equals("")) {
      return false;
    }

    for(int i = 0; i < s.length(); i++) {
      if(s.charAt(i) != '0') {
        return false;
      }
    }

    return true;

  }


}
