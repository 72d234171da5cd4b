/*
 * Wraps a data label as an admin database object whose current and original attributes are both
 * DataLabelAttributes, so every accessor casts getCurrentAttributes() and reads or writes that one
 * object. The initializer and SQL generator are built lazily and then reused for the life of the
 * instance. initializePolicyComps has the initializer load the policy's levels, compartments and
 * groups into the current attributes. validate checks the two fields a label needs, a numeric tag
 * and a level, and records what is missing before anything reaches the database.
 */
package oracle.sysman.emo.adm.security.ols.datalabel;

import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.sec.ols.DataLabelMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.security.ols.ListUtil;

/**
 *
 * This class provides implementation for DataLabel DBObject.
 *
 * @see     oracle.sysman.emo.adm.DBObject
 */

public class DataLabel extends DBObject
{
  // Debug Configurator
  private static final Log4jLogger  s_log                              = Log4jLogger.getInstance("emo.security.ols");
  // Initilizer of the object
  private DataLabelInitializer      dataLabelInitializer               = null;
  private DataLabelSQLGenerator     sqlGenerator                       = null;


  /**
   * Constructor
   */
  public DataLabel()
  {
    // Must set newly created current and original attributes to the
    // correct type
    setCurrentAttributes(new DataLabelAttributes());
    setOriginalAttributes(new DataLabelAttributes());
  }

  /**
   * Returns the initializer of this object, creating it on first use.
   * @return Object of type EMObjectInitializer
   */
  public EMObjectInitializer getInitializer()
  {
    // Created on the first call with this object's locale, then returned on every later call.
    if ( dataLabelInitializer == null )
    {
      dataLabelInitializer = new DataLabelInitializer(this.getLocale());
    }

    return dataLabelInitializer;

  }

  public void initializeAll() throws AdminObjectException
  {
    // A label that is still being created skips initialization; only an existing label goes
    // through the inherited initialize().
    if ( this.isCreating() == false )
    {

      initialize();
    }
  }

  /**
   * Loads only the policy-wide lists (levels, compartments and groups) into the current
   * attributes, without reading the label itself, so it also works while a new label is being
   * created, when initializeAll does nothing.
   */
  public void initializePolicyComps() throws AdminObjectException
  {

    ( (DataLabelInitializer) getInitializer() ).initializePolicyComps(this.getCurrentAttributes(), this.getEMConnection());


  }

  /**
   * Overrident method of DBObject to provide SQLs for operation on DataLabel object
   * @return Object of type EMObjectSQLGenerator
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    // One generator per object, created on first use and reused afterwards.
    if ( sqlGenerator == null )
    {
      sqlGenerator = new DataLabelSQLGenerator();
    }

    return sqlGenerator;
  }

  public String getNumericTag()
  {
    // -1 is the attributes' marker for a tag that has not been set, so it comes back as null; any
    // other value, such as 1000, comes back as the string "1000".
    if ( ( (DataLabelAttributes) this.getCurrentAttributes() ).getNumericTag() != -1 )
    {
      return Long.toString(( (DataLabelAttributes) this.getCurrentAttributes() ).getNumericTag());
    }
    return null;

  }

  public void setNumericTag(String numericTag)
  {
    // Null or blank input leaves the stored tag unchanged, so it stays -1 if it was never set; a
    // non-numeric string such as "12a" makes Long.parseLong throw NumberFormatException.
    if ( numericTag != null && numericTag.trim().equals("") == false )
    {
      ( (DataLabelAttributes) this.getCurrentAttributes() ).setNumericTag(Long.parseLong(numericTag));
    }

  }

  public void setLevel(String level)
  {
    ( (DataLabelAttributes) this.getCurrentAttributes() ).setLevel(level);
  }

  public String getLevel()
  {
    return ( (DataLabelAttributes) this.getCurrentAttributes() ).getLevel();
  }

  public ListUtil getCompartments()
  {
    return ( (DataLabelAttributes) this.getCurrentAttributes() ).getCompartments();
  }

  public void setCompartments(ListUtil compartments)
  {
    ( (DataLabelAttributes) this.getCurrentAttributes() ).setCompartments(compartments);
  }

  public ListUtil getGroups()
  {
    return ( (DataLabelAttributes) this.getCurrentAttributes() ).getGroups();
  }

  public void setGroups(ListUtil groups)
  {
    ( (DataLabelAttributes) this.getCurrentAttributes() ).setGroups(groups);

  }

  public List getPolicyGroups()
  {
    return ( (DataLabelAttributes) this.getCurrentAttributes() ).getPolicyGroups();

  }

  public void setPolicyGroups(List group)
  {
    ( (DataLabelAttributes) this.getCurrentAttributes() ).setPolicyGroups(group);

  }

  public List getPolicyComps()
  {
    return ( (DataLabelAttributes) this.getCurrentAttributes() ).getPolicyComps();

  }

  public void setPolicyComps(List comp)
  {
    ( (DataLabelAttributes) this.getCurrentAttributes() ).setPolicyComps(comp);

  }

  public String[] getPolicyLevels()
  {
    return ( (DataLabelAttributes) this.getCurrentAttributes() ).getPolicyLevels();

  }

  public void setPolicyLevels(String[] level)
  {
    ( (DataLabelAttributes) this.getCurrentAttributes() ).setPolicyLevels(level);

  }

  public String getPolicyName()
  {
    return ( (DataLabelAttributes) this.getCurrentAttributes() ).getPolicyName();

  }

  public void setPolicyName(String policy)
  {
    ( (DataLabelAttributes) this.getCurrentAttributes() ).setPolicyName(policy);

  }


  /**
    * Validates the Client data before DB
    */
  public void validate(Hashtable errors)
  {
    // Read through getNumericTag so that an unset tag of -1 shows up as null and is reported as
    // missing.
    String numericTag = getNumericTag();
    String level = ( (DataLabelAttributes) this.getCurrentAttributes() ).getLevel();

    if ( s_log.isDebugEnabled() )
    {
      s_log.debug("DataLabel:validate()  => VALIDATING THE CLIENT DATA.... ");

    }

    // Messages come from the bundle in this object's locale; each error is stored under the name
    // of its field, and both checks run, so a label missing both a tag and a level gets two
    // entries.
    ResourceBundle dataLabelMsgs = ResourceBundle.getBundle(DataLabelMsg.class.getName(), this.getLocale());
    if ( ( numericTag == null ) || numericTag.trim().equals(""))
    {
      errors.put("numericTag", dataLabelMsgs.getString("NO_NUM_TAG"));
    }
    if ( ( level == null ) || level.trim().equals(""))
    {
      errors.put("level", dataLabelMsgs.getString("NO_LEVEL"));
    }

  }
}
