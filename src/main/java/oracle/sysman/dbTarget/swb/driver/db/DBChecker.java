package oracle.sysman.dbTarget.swb.driver.db;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.swb.drivers.core.CoreChecker;

public class DBChecker
  extends CoreChecker
{
  /** Names for predefined checkers */
  private static final String CHECKER_NAME_CF_BLOCK_INTEGRITY_CHECK = "CF Block Integrity Check";
  private static final String CHECKER_NAME_DATABASE_CROSS_CHECK     = "DB Structure Integrity Check";
  private static final String CHECKER_NAME_DATA_BLOCK_CHECK         = "Data Block Integrity Check";
  private static final String CHECKER_NAME_REDO_CHECK                 = "Redo Integrity Check";
  private static final String CHECKER_NAME_TRANSACTION_CHECK        = "Transaction Integrity Check";
  private static final String CHECKER_NAME_UNDO_SEGMENT_CHECK       = "Undo Segment Integrity Check";
  private static final String CHECKER_NAME_DATABASE_DICTIONARY_CHECK= "Dictionary Integrity Check";

  /** Strings that indicate back-end offline capabilities */
  public static String OFFLINE_CAPABLE_STRING       = "Y";
  public static String OFFLINE_NOT_CAPABLE_STRING   = "N";

  private DBDriver  m_driver;
  private String    m_name;
  private long      m_checkerId;
  private int       m_availability;
  private String    m_className;
  private String    m_description;
  private List<DBCheckerParam> m_parameters;

  public DBChecker(
    DBDriver driver,
    String name,
    long checkerId,
    long clsId,
    String className,
    int flags,
    int availability,
    String  description
  )
  {
    m_driver            =   driver;
    m_name              =   name;
    m_checkerId         =   checkerId;
    m_className         =   className;
    m_description       =   description;
    m_availability      =   availability;
    m_parameters        =   new ArrayList<DBCheckerParam>();
  }

  // ------------ Checker accessors follow ---------------

  public long getCheckerId()
  {
    return m_checkerId;
  }

  public String getName()
  {
    return m_name;
  }

  /** Returns the localized name by looking up the resource bundle
   *  defined in the driver. The stored checker names are matched
   *  case-insensitively to find the message IDs for the lookup.
   */
  public String getLocalizedName()
  {
    String msgId = getNameMsgId();

    // Only the predefined checker names have message IDs. User-defined checkers keep their stored
    // name.
    return (msgId != null) ? getMessage(msgId) : m_name;
  }

  public String getDescription()
  {
    String msgId = getDescriptionMsgId();

    // User-defined checkers, which have no message ID, return the stored description.
    return (msgId != null) ? getMessage(msgId) : m_description;
  }

  public String getCheckerClass()
  {
    return m_className;
  }

  public int getAvailability()
  {
    return m_availability;
  }

  public List getParameters()
  {
    return m_parameters;
  }

  /** Package level access method to set the parameter list */
  void setParameters(List parameters)
  {
    // A null argument is replaced with an empty list, so getParameters never returns null.
    m_parameters = (parameters != null) ? parameters : new ArrayList<DBCheckerParam>();
  }


  // ------------ Internal methods for methodology extensions ---------------

  /** Optional method. Returns the help topic corresponding to  a predefined
   *  checker so that it can be surfaced in the UI from the case manager pages.
   *  @return    null if no help topic was associated with this checker
   */
  public String getHelpTopic()
  {
    // The names are matched case-insensitively against the predefined checker names. m_name must
    // not be null, or these calls throw a NullPointerException.
    if(m_name.equalsIgnoreCase(CHECKER_NAME_DATABASE_CROSS_CHECK))
      return "advisor_central\\oemdba_consens_advisor_central_database_cross_check_page";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_DATA_BLOCK_CHECK))
      return "advisor_central\\oemdba_consens_advisor_central_data_block_check_page";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_REDO_CHECK))
      return "advisor_central\\oemdba_consens_advisor_central_redo_check_page";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_TRANSACTION_CHECK))
      return "advisor_central\\oemdba_consens_advisor_central_transaction_check_page";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_UNDO_SEGMENT_CHECK))
      return "advisor_central\\oemdba_consens_advisor_central_undo_segment_check_page";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_DATABASE_DICTIONARY_CHECK))
      return "advisor_central\\oemdba_consens_advisor_central_database_dictionary_check_page";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_CF_BLOCK_INTEGRITY_CHECK))
      return "advisor_central\\oemdba_consens_advisor_central_cf_integrity_check_page";

    // No help for user defined checkers
    return null;
  }


   // ------------ Private helper methods follow ---------------

  /**
   *	Returns the name ID used to look up the message in the resource bundle.
   */
  private String getNameMsgId()
  {
    if(m_name.equalsIgnoreCase(CHECKER_NAME_DATABASE_CROSS_CHECK))
      return "NAME_DATABASE_CROSS_CHECK";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_DATA_BLOCK_CHECK))
      return "NAME_BLOCK_CHECK";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_REDO_CHECK))
      return "NAME_REDO_CHECK";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_TRANSACTION_CHECK))
      return "NAME_TRANSACTION_CHECK";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_UNDO_SEGMENT_CHECK))
      return "NAME_UNDO_CHECK";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_DATABASE_DICTIONARY_CHECK))
      return "NAME_DATABASE_DICTIONARY_CHECK";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_CF_BLOCK_INTEGRITY_CHECK))
      return "NAME_CF_BLOCK_INTEGRITY_CHECK";

    return null;
  }

  /**
   *	Returns the description ID used to look up the message in the resource bundle.
   */
  private String getDescriptionMsgId()
  {
    if(m_name.equalsIgnoreCase(CHECKER_NAME_DATABASE_CROSS_CHECK))
      return "DESC_DATABASE_CROSS_CHECK";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_DATA_BLOCK_CHECK))
      return "DESC_BLOCK_CHECK";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_REDO_CHECK))
      return "DESC_REDO_CHECK";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_TRANSACTION_CHECK))
      return "DESC_TRANSACTION_CHECK";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_UNDO_SEGMENT_CHECK))
      return "DESC_UNDO_CHECK";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_DATABASE_DICTIONARY_CHECK))
      return "DESC_DATABASE_DICTIONARY_CHECK";

    if(m_name.equalsIgnoreCase(CHECKER_NAME_CF_BLOCK_INTEGRITY_CHECK))
      return "DESC_CF_BLOCK_INTEGRITY_CHECK";

    return null;
  }

  /**
   *	Returns the Message for an msgId which is locale-specific
   *
   * @param  msgId   		String to lookup in the Resource Bundle
   * @return             String containing the locale-specific message
   */
  private String getMessage(String msgId)
  {
    if (msgId == null)
      return "";

    String msg = null;
    ResourceBundle resourceBundle = null;

    // Retrieve the resource bundle for this driver
    // and lookup the message
    resourceBundle = m_driver.getDBResourceBundle();
    // ResourceBundle.getString throws MissingResourceException when a key is missing rather than
    // returning null, so the null check below does not cover absent keys.
    msg = resourceBundle.getString(msgId);

    if (msg == null)
      return "";

    return msg;
  } // end of getMessage()

} // end of DBChecker class
