/*
 * Administration object for a materialized view group that keeps its data in MVGroupAttributes
 * instances, which the constructor installs as both the current and the original attributes. Every
 * name, site, mode, description and object-list accessor reads or writes the current attributes
 * only. The SQL generator and the initializer are created on first request and reused after that.
 * validate runs the parent's checks and then adds localized error messages for a blank master site
 * or propagation mode.
 */
package oracle.sysman.emo.dist.advRepl.mvgroup;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.advRepl.MVGroupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class MVGroup extends DBObject
{


  private static final Log4jLogger s_log       = Log4jLogger.getInstance("eml.advRepl");

  private MVGroupInitializer mvgInitializer = null;

  private MVGroupSQLGenerator sqlGenerator   = null;

   /** Mode for viewing the Materialized View Group. */
  public static final int MODE_VIEWING = 2;



  public MVGroup()
  {
    // Both attribute sets start as separate empty instances. The accessors below cast
    // getCurrentAttributes to MVGroupAttributes, so the current attributes must stay of that type.
    setCurrentAttributes(new MVGroupAttributes());
    setOriginalAttributes(new MVGroupAttributes());
  }


  public EMObjectSQLGenerator getSQLGenerator()
  {
    if(sqlGenerator == null)
      sqlGenerator = new MVGroupSQLGenerator();

    return sqlGenerator;
  }

  public void initializeAll() throws AdminObjectException
  {
    initialize();
  }


  public EMObjectInitializer getInitializer()
  {
    // Created once with the locale at the time of the first call, and later calls return the same
    // initializer even if getLocale has changed since.
    if (mvgInitializer == null)
      mvgInitializer = new MVGroupInitializer(getLocale());

    return mvgInitializer;
  }

   /**
    * Validate input data
    */
  public void validate(Hashtable errors)
  {
    if(s_log.isDebugEnabled())
      s_log.debug("MVGroup:validate:IN. Errors => " + errors);

    // The parent's checks run first and fill the same table. The two checks below then use put, so
    // their keys replace any entry the parent left under masterSite or propMode.
    super.validate(errors);

    // Messages come from the MVGroupMsg bundle for this object's locale, and a missing bundle or
    // key throws MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle(MVGroupMsg.class.getName(), getLocale());

    MVGroupAttributes currAttributes = (MVGroupAttributes)getCurrentAttributes();

    String masterSite  = currAttributes.getMasterSite();

    String propMode = currAttributes.getPropMode();


    checkAndSetErrorForNullOrEmptyString(errors, "masterSite", "ERR_MASTERSITE", masterSite, rb);

    checkAndSetErrorForNullOrEmptyString(errors, "propMode", "ERR_PROPMODE", propMode, rb);


    if(s_log.isDebugEnabled())
      s_log.debug("MVGroup:validate:OUT. Errors => " + errors);


  }


   /**
    * Check the data is null or empty string
    * @param errors
    * @param messageKey
    * @param msgID
    * @param data
    * @param rb
    */
  private void checkAndSetErrorForNullOrEmptyString(Hashtable errors,
                                                    String messageKey,
                                                    String msgID,
                                                    String data,
                                                    ResourceBundle rb)
  {
    // Null, empty and whitespace-only values all count as missing; for example "  " trims to
    // length 0 and gets an error.
    if ((data == null)
        || (data.trim().length() == 0))
    {
      errors.put(messageKey, rb.getString(msgID));
    }
  }



  /**
   * Return The mode (Creating | Viewing) for the Replication Group Admin Object.
   */
  public int getMode()
  {
    return super.getMode();
  }

   /** Sets the mode for the Replication Group Admin Object
    */
  public void setMode(int mode)
  {
    super.setMode(mode);
  }

  /**
   * Returns whether the mode for this object is of "Viewing Types"
   */
  public boolean isViewing()
  {
    if(s_log.isDebugEnabled())
       s_log.debug("=========== ++++++++ MVGroup:validate:isViewing => " + (getMode() == MVGroup.MODE_VIEWING));

    // Viewing means the mode equals MODE_VIEWING, which is 2, and any other mode value gives
    // false.
    return (getMode() == MVGroup.MODE_VIEWING);

  }

  /*MatViewGroup Object name*/
  public void setName(String name)
  {
    ( (MVGroupAttributes)getCurrentAttributes()).setName(name);
  }

  public String getName()
  {
    return ( (MVGroupAttributes)getCurrentAttributes()).getName();
  }

    /*Materialized View Group name*/
  public void setMatViewGroupName(String matViewGroupName)
  {
    ( (MVGroupAttributes)getCurrentAttributes()).setMatViewGroupName(matViewGroupName);
  }

  public String getMatViewGroupName()
  {
    return ( (MVGroupAttributes)getCurrentAttributes()).getMatViewGroupName();
  }

  /*Master Site of materialized View group*/
  public void setMasterSite(String masterSite)
  {
    ( (MVGroupAttributes)getCurrentAttributes()).setMasterSite(masterSite);
  }

  public String getMasterSite()
  {
    return ( (MVGroupAttributes)getCurrentAttributes()).getMasterSite();
  }

  public void setPropMode(String propMode)
  {
    ( (MVGroupAttributes)getCurrentAttributes()).setPropMode(propMode);
  }

  public String getPropMode()
  {
    return ( (MVGroupAttributes)getCurrentAttributes()).getPropMode();
  }


    /* Description about Materialized view group*/
  public void setDescription(String description)
  {
    ( (MVGroupAttributes)getCurrentAttributes()).setDescription(description);
  }

  public String getDescription()
  {
    return ( (MVGroupAttributes)getCurrentAttributes()).getDescription();
  }

  public void setMatViewGroupObjectsList(Vector matViewGroupObjectsList)
  {
    ( (MVGroupAttributes)getCurrentAttributes()).setMatViewGroupObjectsList(matViewGroupObjectsList);
  }

  /**
   * Returns the Vector held by the current attributes; MVGObjectsList.populate reads the same list
   * through the attributes to build its rows.
   */
  public Vector getMatViewGroupObjectsList()
  {
    return ( (MVGroupAttributes)getCurrentAttributes()).getMatViewGroupObjectsList();
  }

 }
