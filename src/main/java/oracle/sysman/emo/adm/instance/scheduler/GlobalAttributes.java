package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObject;

/**
 * This class is responsible for getting all the attributes for the
 * Global Attributes.
 */

public class GlobalAttributes extends SchemaObject
{
  private AttributesSQLGenerator m_attributesSQLGenerator = null;
 
  /**
   * Constructor for this class. Create the attributes objects
   */
  public GlobalAttributes()
  {
    setCurrentAttributes(new AttributesAttributes());
    setOriginalAttributes(new AttributesAttributes());
  }

  /**
   * Returns the SQL generator for the global attributes,
   * creating it on first use.
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (m_attributesSQLGenerator == null)
      m_attributesSQLGenerator = AttributesSQLGenerator.getSQLGenerator();

    return m_attributesSQLGenerator;
  }

  /**
   * Overridden by the subclasses to provide the right
   * initializer for the module.
   */
  public EMObjectInitializer getInitializer()
  {
    int iniType = getInitializationType();

    if (iniType == 0)
    {
      return AttributesInitializer.getInstance();
    }

    return null;
  }

  /**
   * Overriden to initialize all that needs to be initialized for this
   * module.
   */
  public void initializeAll() throws AdminObjectException
  {
    if (isCreating())
      return;

    //Call the initialize() method to
    //begin the initialization process
    initialize();
  }
 
  /**
   * This method return the list of global attributes.
   * @return The list of attributes
   */
  public DataObjectList getAttributesList()
  {
    AttributesAttributes current = (AttributesAttributes)getCurrentAttributes();
    return current.m_attributesList;
  }

  /**
   * Returns the min value of the start index for the attributes.
   */
  public int getAttributesMinValue()
  {
    return 1;
  }

  /**
   * This method returns the block size (no. of lines) the summary table
   * displays.
   */
  public int getAttributesBlockSize()
  {
    AttributesAttributes current = (AttributesAttributes)getCurrentAttributes();
    return current.m_attributesList.getMax();
  }

  /**
   * This method returns the maximum no. of lines the attributes can display.
   */
  public int getAttributesMaxValue()
  {
    AttributesAttributes current = (AttributesAttributes)getCurrentAttributes();
    return current.m_attributesList.getMax();
  }

  /**
   * This method returns the stylistics for each column.
   * @return The column styles
   */
  public DataObjectList getAttributesColFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);

    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "30%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "50%");
    list.addItem(column);

    return list;
  }

  /**
   * This method returns the columns headers
   * for the attributes summary table
   */
  public DataObjectList getAttributesColHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(JobsMsg.class.getName(),getLocale());

    GenDataObjectList list = new GenDataObjectList(false);

    DictionaryData column = new DictionaryData();
    column.put("text", rb.getString("NAME"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("VALUE"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("DESCRIPTION"));
    list.addItem(column);

    return list;
  }

  /**
   * Returns the table header
   */
  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(JobsMsg.class.getName(),getLocale());
    return rb.getString("GLOBAL_ATTRIBUTES");
  }

  /*
   * This method is overridden to also set the locale
   * on the attributes initializer.
   */
  public void setLocale(Locale val)
  {
    super.setLocale(val);
    AttributesInitializer ginit = (AttributesInitializer)getInitializer();
    ginit.setLocale(val);
  }

  /**
   * Over-ridden to scan the current attributes for performing the
   * validity checking.
   * @param errors Hashtable that will contain the error messages against
   *        each attribute that is found to be invalid.
   */
  public void validate(Hashtable errors)
  {
    AttributesAttributes current = (AttributesAttributes)getCurrentAttributes();
    GenDataObjectList list = current.m_attributesList;
    int size = list.getMax();

    String attr = null;
    String val  = null;
    DictionaryData data = null;
    ResourceBundle rb = ResourceBundle.getBundle(JobsMsg.class.getName(),getLocale());

    for (int i=0; i<size; i++)
    {
      data = (DictionaryData)list.getActualItem(i);
      attr = (String)data.selectValue(null, "attr");
      val = (String)data.selectValue(null, "val");

      if ("DEFAULT_TIMEZONE".equals(attr))
      {
        if (!isValidTimeZone(val))
          errors.put("DEFAULT_TIMEZONE", rb.getString("INVALID_TIME_ZONE"));
      }
      else if ("LOG_HISTORY".equals(attr))
      {
        if ((val != null) && (!val.equals("")))
        {
          try
          {
            int t_histDays = Integer.parseInt(val);
            if (t_histDays < 1 || t_histDays > 999)
              errors.put("LOG_HISTORY", rb.getString("INVALID_LOG_HISTORY"));
          } catch (NumberFormatException nfe)
          {
            errors.put("LOG_HISTORY", rb.getString("INVALID_LOG_HISTORY"));
          }
        }
      }
      else if ("MAX_JOB_SLAVE_PROCESSES".equals(attr))
      {
        if ((val != null) && (!val.equals("")))
        {
          try
          {
            int t_maxSlaves = Integer.parseInt(val);
            if (t_maxSlaves < 1 || t_maxSlaves > 999)
              errors.put("MAX_JOB_SLAVE_PROCESSES", rb.getString("INVALID_MAX_JOB_SLAVE_PROCESSES"));
          } catch (NumberFormatException nfe)
          {
            errors.put("MAX_JOB_SLAVE_PROCESSES", rb.getString("INVALID_MAX_JOB_SLAVE_PROCESSES"));
          }
        }
      }
      else if ("EVENT_EXPIRY_TIME".equals(attr))
      {
        if ((val != null) && (!val.equals("")))
        {
          try
          {
            Integer.parseInt(val);
          } catch (NumberFormatException nfe)
          {
            errors.put("EVENT_EXPIRY_TIME", rb.getString("INVALID_EVENT_EXPIRY_TIME"));
          }
        }
      }
    }
  }

  /**
   * Check if the time zone is valid
   */
  private boolean isValidTimeZone(String tz)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    boolean returnValue = true;

    EMConnection con = getEMConnection();

    if (con == null)
    {
      //Without a connection the time zone is accepted
      return true;
    }

    try
    {
      stmt = con.prepareStatement("SELECT COUNT(*) FROM V$TIMEZONE_NAMES WHERE TZNAME=?");
      stmt.setString(1, tz);
      result = stmt.executeQuery();

      if ((result != null) && (result.next()) &&
          (result.getInt(1) <= 0))
      {
        returnValue = false;
      }
    } catch (Exception e)
    {
      //Time zones are considered valid when counting them
      //in the view V$TIMEZONE_NAMES fails
      return returnValue;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }

    return returnValue;
  }
}
