package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;

/**
 * This class contains various utility methods dealing with general functionalities
 * that are used on multiple places across the code base. This class also contains
 * various constants used in the UI part of EMO.
 */
public class CMUIUtils
{

  // Layout of a target record: name and type
  public static final int TARGET_RECORD_SIZE = 2;
  public static final int TARGET_NAME_POS = 0;
  public static final int TARGET_TYPE_POS = 1;

  /**
   * Request attribute holding the message table.
   */
  public static final String MESSAGE_TBL_KEY = "messageTable";

  /**
   * Request attribute holding the messages.
   */
  public static final String MESSAGES_KEY = "messages";

  /**
   * Request attribute holding the types of the messages.
   */
  public static final String MESSAGETYPES_KEY = "messageTypes";

  /**
   * Request attribute holding the type of the message.
   */
  public static final String MESSAGE_TYPE_ATTR = "messageType";

  /**
   * The key to a Hashtable in messageTable request attribute, with which
   * the title portion of a message can be retrieved.
   */
  public static final String TITLE_KEY     = "titleText";

  /**
   * The key to a Hashtable in messageTable request attribute, with which
   * the body(main) portion of a message can be retrieved.
   */
  public static final String MAIN_KEY      = "mainText";

  // constants for database target/baseline/changeplan types
  public static final String S_COMP_DATABASE_T     = "D";
  public static final String S_COMP_BASELINE_T     = "B";
  public static final String S_COMP_CHANGE_PLAN_T  = "C";
  
  // Comparison states
  public static final int S_COMP_ALL = 0; // Unused so far in this class.
  /**
   * These values match the states getStateDisplayId maps to display ids.
   */
  public static final int S_COMP_LHS = 1;
  public static final int S_COMP_RHS = 2;
  public static final int S_COMP_SAME = 3;
  public static final int S_COMP_DIFF = 4;
  public static final int S_COMP_ALL_DIFF = 5; // Unused so far in this class.
  
  // Filtration Type
  public static final int S_SYNCH_ALL = 0;
  public static final int S_SYNCH_DESTINATION = 1;
  public static final int S_SYNCH_SOURCE = 2;
  public static final int S_SYNCH_IDENTICAL = 3;
  public static final int S_SYNCH_NONIDENTICAL = 4;
  public static final int S_SYNCH_ALL_DIFF = 5;
  /**
   * This is a filter value outside the 0 to 5 range that selects identical and non-identical items
   * together.
   */
  public static final int S_SYNCH_ALL_ITEMS = -2; // to show both identical and non-identical.


  public static final int S_SYNCH_NO_CONFLICT                   = 0;
  public static final int S_SYNCH_CONFLICT_NO_CHANGE_NEEDED     = 1;
  public static final int S_SYNCH_CONFLICT_NON_IDENTICAL        = 2;
  public static final int S_SYNCH_CONFLICT_OBJECT_NOT_FOUND     = 3;
  public static final int S_SYNCH_CONFLICT_NON_IDENTICAL_DIFFS  = 4;
  public static final int S_SYNCH_ALL_CONFLICTS                 = 5;

  // Schema map symbols
  public static final String S_SCHMMAP_SYMBOL                   = "<==>";

   /**
   * Open bracket for version after version
   */
  public static final String S_CM_VERSION_LBKT = "[";

  /**
   * Close bracket for version after version
   */
  public static final String S_CM_VERSION_RBKT = "]";


  private static final Category s_log = Category.getInstance(CMUIUtils.class);

  /**
   * Its length of 9 characters also decides which format a date string is parsed with.
   */
  private static final String MDAPI_SHORT_DATE_FORMAT = "dd-MMM-yy";
  private static final String MDAPI_FULL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";


  /**
   * This method is for table dataset to get the index of the selected table row.
   *
   * @param request The HTTPServletRequest object.
   * @param tableName The datasource name of the table.
   * @return an array of integers for the returned selected row indices.
   */
  public static int[] getSelectedIndicesFor(final HttpServletRequest request, final String tableName)
  {
    int[] selected = null;
    if (request != null && tableName != null && !tableName.equals(""))
    {
      ServletRequestDataSet p = new ServletRequestDataSet(request, tableName);
      selected = SelectionUtils.getSelectedIndices(p);
    }
    return selected;
  }

  /**
   * Retrieve the display string from a ResourceBundle with the specified id.
   *
   * @param aResourceBundle The ResourceBundle object from which the display string
   *                        is retrieved from.
   * @param id The name of the message id.
   * @return the display string for the message id, or id if id cannot be found
   *         in the ResourceBundle.
   */
  public static String getDisplayString(final ResourceBundle aResourceBundle, final String id)
  {
    // Any lookup failure, including a null bundle or missing key, shows the id itself instead of
    // failing the page.
    try
    {
      return aResourceBundle.getString(id);
    }
    catch (Exception e)
    {
      return id;
    }
  }

  /**
   * Retrieve the display string from a ResourceBundle with the specified id.
   *
   * @param aResourceBundle The ResourceBundle object from which the display string
   *                        is retrieved from.
   * @param id The name of the message id.
   * @param params The extra parameters to use in the pattern.
   * @return the display string for the message id, or id if id cannot be found
   *         in the ResourceBundle.
   */
  public static String getDisplayString(final ResourceBundle aResourceBundle, final String id, final String[] params)
  {
    try
    {
      String aString = getDisplayString(aResourceBundle, id);
      // A format failure also falls back to the bare id, not to the unformatted text.
      return MessageFormat.format(aString, params);
    }
    catch (Exception e)
    {
      return id;
    }
  }

  /**
   * Retrieve the object at the specified row and column from the given data,
   * and return it in the String format. The specified object could either be
   * a String Object itself or a LINK object. It is safe in the sense that
   * if the requested object is a null object, an empty String is returned.
   *
   * @param asRow The row object from which the cell value is to be retrieved.
   * @param colIndex The column index of the value being retrieved.
   * @return the String version of the object being retrieved.
   */
  public static String getSafeTextValueAt(final Object asRow, final int colIndex)
  {
    if (asRow == null)
    {
      return "";
    }

    String result = null;

    Object itm = null;
    // Link rows yield the link text and other rows yield toString(). colIndex is not range-checked
    // here, unlike in getSafeDataAt.
    if (asRow instanceof Link[])
    {
      itm = ((Link[]) asRow)[colIndex];
      if (itm != null)
      {
        result = ((Link) itm).getText();
      }
    }
    else
    {
      itm = ((Object[]) asRow)[colIndex];
      if (itm != null)
      {
        result = itm.toString();
      }
    }

    if (result != null)
    {
      result = result.trim();
    }
    // The text "null", such as a stringified null column, is shown as blank just like a real null.
    if (result == null || result.equals("null"))
    {
      result = "";
    }

    return result;
  }

  /**
   * Retrieve the object at a specified row and column index from a dataset.
   *
   * @param aData        The dataset where the  object is to be retrieved from.
   * @param rowIndex     The row index in the dataset from which the object is to be retrieved.
   * @param columnIndex  The column index of the object in the dataset.
   * @return the  object. Null is returned if the object is missing, or any error occurred.
   */
  public static Object getSafeDataAt(final List aData, final int rowIndex, final int columnIndex)
  {
    if (aData == null)
    {
      return null;
    }

    final int size = aData.size();
    if (rowIndex < 0 || rowIndex >= size)
    {
      return null;
    }

    // Rows must be Object arrays. An index outside the list or row returns null instead of
    // throwing.
    Object[] aRow = (Object[])aData.get(rowIndex);
    if (aRow == null || columnIndex < 0 || columnIndex >= aRow.length)
    {
      return null;
    }

    Object item = aRow[columnIndex];
    if (item == null)
    {
      return null;
    }

    return item;
  }

  /**
   * Return the form value (User input) of the specified field at the selected row.
   *
   * @param request  The HttpServletRequest object.
   * @param tblName  The table name where the selection of the row has been made.
   * @param fvName   The form-value name of the value being retrieved from the selected row.
   * @return the value of the form value field specified at the selected row.
   */
  public static String getFromValueAtSelectedIndex(final HttpServletRequest request, final String tblName, final String fvName)
  {
    String strIndex = getSelectedIndexStr(request, tblName);
    if (strIndex != null && !strIndex.trim().equals(""))
    {
      // Form fields are named table:field:row, for example emp:name:3. When there is no selection
      // the raw index string is used as the parameter name.
      strIndex = tblName + ":" + fvName + ":" + strIndex;
    }

    return request.getParameter(strIndex);
  }

  /**
   * Retrieve the selected row index in the specified table.
   *
   * @param request  The HttpServletRequest object.
   * @param tblName  The table name in which the row has been selected.
   * @return The index of the selected row in the specified table. -1 is returned
   *         if no row is selected in the table.
   */
  public static int getSelectedIndex(final HttpServletRequest request, final String tblName)
  {
    String strIndex = getSelectedIndexStr(request, tblName);

    // Both a missing parameter and a non-numeric one give -1.
    if (strIndex == null || strIndex.equals(""))
    {
      return -1;
    }

    int index = -1;
    try
    {
      index = Integer.parseInt(strIndex);
    }
    catch (NumberFormatException nfe)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("~~ NumberFormatException: " + nfe.getMessage());
      }
      // An unparsable index is treated as no selection (-1).
    }
    return index;
  }

  /**
   * Return the selected index of a table (typically set by a table cell listener
   * when one of the radio button on the specific row is selected).
   *
   * @param request  The HttpServletRequest object.
   * @param tblName  The table name in which the table row has been selected.
   * @return the string value of the selected index. Null is returned if request or tblName is null.
   */
  public static String getSelectedIndexStr(final HttpServletRequest request, final String tblName)
  {
    if (request != null && tblName != null)
    {
      // The selected row index is posted under the table name plus ":selected".
      return request.getParameter(tblName + ":selected");
    }
    return null;
  }

  /**
   * Retrieve the form value (UserInput) of a table on a specified index (row).
   *
   * @param request     The HttpServletRequest object.
   * @param tblName     The name of the table where the form value is to be retreived from.
   * @param formName    The user defined form-value name.
   * @return the form value of the fieldname in the specified index. Null if no row is selected.
   */
  public static String getFormValueAt(final HttpServletRequest request, final String tblName, final String formName)
  {
    String strIndex = getSelectedIndexStr(request, tblName);

    if (strIndex == null || strIndex.equals(""))
    {
      return null;
    }

    return request.getParameter(tblName + ":" + formName + ":" + strIndex);
  }

  /**
   * Return the target and type from the request
   *
   * @param request The servlet request object.
   * @return String Object array including the target and type. Null is returned
   *                if the target or type cannot be found in the request.
   */
  public static String[] getTargetInfo(final HttpServletRequest request)
  {
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    // An empty request parameter falls back to the request attribute of the same name. Null is
    // returned if either target or type is still missing.
    if (target == null || target.length() == 0)
    {
      target = (String) request.getAttribute("target");
    }
    if (type == null || type.length() == 0)
    {
      type = (String) request.getAttribute("type");
    }

    if ((target == null) || (type == null))
    {
      return null;
    }

    return new String[]{target, type};
  }

  /**
   * Get the parameter value for the specified param key.
   *
   * @param request  The HttpServletRequest object.
   * @param key      The request parameter key.
   * @return The parameter value, and null is returned if the parameter
   *         doest not exists in the request.
   */
  public static String getParameterValue(final HttpServletRequest request, final String key)
  {
    if (request == null || key == null || key.equals(""))
    {
      return null;
    }

    // Check if key is in the request parameters first.
   String val = request.getParameter(key);


   // An empty parameter counts as absent, so a non-empty request attribute of that name wins.
   if (val == null || val.equals(""))
   {
     val = (String) request.getAttribute(key);
   }

    return val;
  }

  /**
   * Get the value of the parameter with the specified name either from the
  * HTTP servlet request first. If it is not found, then the page properties are used
   * to lookup the value if any.
   *
   * @param pageInfo The page info from the page generation phase.
   * @param key      The parameter key that uniquely corresponds to the value.
   * @return String  The value of the parameter with the specified key.
   *                 Null is returned if nothing exists with the key.
   * @see PageInfo
   */
  public static String getParameterValue(final PageInfo pageInfo, final String key)
  {
    if (pageInfo == null || key == null || key.equals(""))
    {
      return null;
    }

    String val = CMUIUtils.getParameterValue(pageInfo.getServletRequest(), key);
    // Page properties are consulted only when the request has neither a non-empty parameter nor an
    // attribute.
    if (val == null || val.equals(""))
    {
      Map maps = pageInfo.getProperties();
      if (maps != null)
      {
        val = (String) maps.get(key);
      }
    }

    return val;
  }

  /**
   * Set request attribute for the specified key from the session. If the key is
   * not found in the session, nothing will be set.
   *
   * @param request The HttpServletRequest object.
   * @param key     The key for the value
   */
  public static void setRequestAttributeFromSession(final HttpServletRequest request,final String key)
  {
    // getSession(false) never creates a session. Without an existing one, these copies do nothing.
    HttpSession session = request.getSession(false);
    if (session == null)
    {
      return;
    }

    if (session.getAttribute(key) != null)
    {
      request.setAttribute(key, session.getAttribute(key));
    }
    return;
  }

  /**
   * Set session attribute for the specified key from the request parameter.
   * While doing this, if the key is not found in the request parameter, nothing will be set.
   *
   * @param request The HttpServletRequest object.
   * @param key     The key for the value
   */
  public static void setSessionAttributeFromRequestParam(final HttpServletRequest request, String key)
  {
    HttpSession session = request.getSession(false);
    if (session == null)
    {
      return;
    }

    final String val = CMUIUtils.getParameterValue(request, key);
    if (val != null)
    {
      session.setAttribute(key, val);
    }
    return;
  }

  /**
   * This method is for safely removing blank spaces to the left and right of a String
   * value that is potentially null.
   *
   * @param inval The String value.
   * @return the trimmed value of inval. Null is returned if inval is null.
   */
  public static String trimParam(final String inval)
  {
    return (inval == null) ? null : inval.trim();
  }

  /**
   * This method is to check if the string value, once trimmed, is enclosed
   * within double quotes.
   *
   * @param sValue The string value from which characters are checked.
   * @return true if sValue is quoted. false otherwise, especially if sValue is null, empty
   *         or not enclosed in double quotes as prefix and suffix.
   */
  private static boolean exactMatches(String sValue)
  {
    if (sValue == null)
    {
      return false;
    }

    sValue = sValue.trim();
    if (sValue.equals(""))
    {
      return false;
    }
    return (sValue.startsWith("\"") && sValue.endsWith("\""));
  }

  /**
   * This function is for formatting a string value that should be quoted to avoid
   * translation and binding according to data dictionary.
   *
   * @param oValue The object that potentially needs to be quoted.
   * @return null if oValue is null or not embraced by quotes as prefix
   *         and suffix; otherwise its embedded string value that is used during the binding.
   */
  public static String getExactMatchBinding(final String oValue)
  {
    if (!exactMatches(oValue))
    {
      return null;
    }

    // The surrounding double quotes are stripped after trimming, so "  \"Emp\" " binds as Emp.
    // Unquoted input returns null, which signals a non-exact match.
    return oValue.trim().substring(1, oValue.trim().length() - 1);
  }

  /**
   * Save the messages in a hashtable as request attributes. Note that we need two
   * request attributes here: messageTypes, messages. Both or none of them are updated.
   *
   * @param request The HttpServletRequest object.
   * @param messageType The messageType attribute.
   * @param table The hashtable of messages.
   */
  private static void addMessages(final HttpServletRequest request, final String messageType, final Hashtable table)
  {
    if ((request == null) || (messageType == null) || (table == null) || table.isEmpty())
    {
      return;
    }
    // The same table is stored as "messages", and each of its keys maps to the one messageType in
    // "messageTypes". Nothing is set for an empty table.
    request.setAttribute("messages",table);
    Hashtable messageTypes = new Hashtable(table.size(),1f);
    String key = "";
    Enumeration theEnum = table.keys();
    while (theEnum.hasMoreElements())
    {
      key = (String)theEnum.nextElement();
      if (key != null)
      {
        messageTypes.put(key, messageType);
      }
    }
    request.setAttribute("messageTypes", messageTypes);
  }

  /**
   * Set the title and text body message attribute for the specified message id and message type.
   *
   * @param request The HttpServletRequest object.
   * @param aResourceBundle The ResourceBundle object from which the title and body messages
   *                        are to be retrieved.
   * @param messageType The type of the message
   * @param titleID The message id to the title of the message.
   * @param textId The message id for the main text body of the message.
   *
   * @return HashTable message table setup.
   */
  public static Hashtable setupMessaging(final HttpServletRequest request,
                                                     final ResourceBundle aResourceBundle,
                                                     final String messageType,
                                                     final String titleID,
                                                     final String textId)
   {
    Hashtable msgtable = new Hashtable(2,1f);



    if (titleID != null)
    {
    	msgtable.put(TITLE_KEY,
                   CMUIUtils.getDisplayString(aResourceBundle, titleID));
    }


    if (textId != null)
    {
    	msgtable.put(MAIN_KEY,
                   CMUIUtils.getDisplayString(aResourceBundle, textId));
    }

    // Request attributes are set only when at least one of title or text was given. The table is
    // returned either way.
    if (!msgtable.isEmpty())
    {
      request.setAttribute("messageType", messageType);
      request.setAttribute("messageTable", msgtable);
      addMessages(request, messageType, msgtable);
    }
    return msgtable;
  }

 /**
   * Set the title and text body message attribute for the specified message id and message type.
   *
   * @param request The HttpServletRequest object.
   * @param aResourceBundle The ResourceBundle object from which the title and body messages
   *                        are to be retrieved.
   * @param messageType The type of the message
   * @param titleID The message id to the title of the message.
   * @param textId The message id for the main text body of the message.
   * @param vars  The substitute variables within the text field.
   *
   * @return HashTable message table setup.
   */
  public static Hashtable setupMessaging(final HttpServletRequest request,
                                                     final ResourceBundle aResourceBundle,
                                                     final String messageType,
                                                     final String titleID,
                                                     final String textId,
                                                     final String[] vars)
   {
    Hashtable msgtable = new Hashtable(2,1f);
    if (titleID != null)
    {
    	msgtable.put(TITLE_KEY,
                   CMUIUtils.getDisplayString(aResourceBundle, titleID));
    }


    if (textId != null)
    {
      String strTxt = CMUIUtils.getDisplayString(aResourceBundle, textId);
      // Substitution runs only when vars are supplied, so the plain text is used unformatted
      // otherwise.
      if (vars != null && vars.length > 0)
      {
        strTxt = MessageFormat.format(strTxt, vars);
      }
    	msgtable.put(MAIN_KEY, strTxt);
    }

    if (!msgtable.isEmpty())
    {
      request.setAttribute("messageType", messageType);
      request.setAttribute("messageTable", msgtable);
      addMessages(request, messageType, msgtable);
    }
    return msgtable;
  }

  /**
   * Set up the msgtable with the specified messageType, titleID and textId.
   *
   * @param request The HttpServletRequest object.
   * @param aResourceBundle The ResourceBundle object from which the title and body messages
   *                        are to be retrieved.
   * @param msgtable The hashtable object to which the messge is to be stored.
   * @param messageType The type of the message
   * @param titleID The message id to the title of the message.
   * @param textId The message id for the main text body of the message.
   */
  public static void setupMessaging(final HttpServletRequest request,
                                                     final ResourceBundle aResourceBundle,
                                                     final Hashtable msgtable,
                                                     final String messageType,
                                                     final String titleID,
                                                     final String textId)
   {
  	if (msgtable == null)
    {
      return;
    }

    if (titleID != null)
    {
    	msgtable.put(TITLE_KEY,
                   CMUIUtils.getDisplayString(aResourceBundle, titleID));
    }


    if (textId != null)
    {
    	msgtable.put(MAIN_KEY,
                   CMUIUtils.getDisplayString(aResourceBundle, textId));
    }

    if (!msgtable.isEmpty())
    {
      request.setAttribute("messageType", messageType);
      request.setAttribute("messageTable", msgtable);
      addMessages(request, messageType, msgtable);
    }
  }

  /**
   * Set up a message text into the request hashtable.
   *
   * @param request The HttpServletRequest object
   * @param messageType The type of the message.
   * @param text The text message
   * @return HashTable message table setup.
   */
  public static Hashtable setupMessaging(final HttpServletRequest request, final String messageType, final String text)
   {
  	Hashtable msgtable = new Hashtable(2,1f);

  	// A null text is put into the Hashtable, which throws NullPointerException.
  	msgtable.put(MAIN_KEY, text);

    if (!msgtable.isEmpty())
    {
      request.setAttribute("messageType", messageType);
      request.setAttribute("messageTable", msgtable);
      addMessages(request, messageType, msgtable);
    }
    return msgtable;
  }

  /**
   * Produce the Yes/No message string taking into account the user's language
   * locale setting.
   * @param l User language selected.
   * @param b Boolean value.
   * @return The localized yes or no string representation for the boolean value b,
   *         or null if l is null.
   */
  public static String getYesNoString(final Locale l, final boolean b)
  {
    if (l == null)
    {
      return null;
    }

    final ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), l);
    return (b) ? CMUIUtils.getDisplayString(rb, "YES") : CMUIUtils.getDisplayString(rb, "NO");
  }

  public static void populateGenList(final Locale l, final GenDataObjectList list, final String[] ids, final String[] values)
  {
    if ((l == null) || (ids == null) || (list == null))
    {
      return;
    }

    final ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), l);
    // Values are used only when they match ids one for one. Otherwise each id also serves as the
    // item value.
    final boolean usevalue = (values != null) && (values.length == ids.length);

    final int n = ids.length;
    DictionaryData oneItem = null;
    for (int i=0; i < n; i++)
    {
      oneItem = new DictionaryData();
      oneItem.put("text", CMUIUtils.getDisplayString(rb, ids[i]));
      oneItem.put("value", (usevalue) ? values[i] : ids[i]);
      list.addItem(oneItem);
    }
  }

  /**
   * This method gets the text msg id for a particular state
   * @param state int : the state for which text msg id is required
   * @return String null or the text msg id
   */
  public static String getStateDisplayId(final int state)
  {
    // The numbers match S_COMP_DIFF, S_COMP_SAME, S_COMP_LHS and S_COMP_RHS. Any other state has
    // no display id.
    if (state == 4)
    {
      return "DIFFERENT";
    }
    else if (state == 3)
    {
      return "SAME";
    }
    else if (state == 1)
    {
      return "LEFT_ONLY";
    }
    else if (state == 2)
    {
      return "RIGHT_ONLY";
    }
    else
    {
      return null;
    }
  }

  public static SpecType getSpecType(final HttpServletRequest r)
  {
    return SpecType.forRequestParam(CMUIUtils.getParameterValue(r, "specType"));
  }

  public static SpecType getSpecType(final PageInfo pageInfo)
  {
    return SpecType.forRequestParam(CMUIUtils.getParameterValue(pageInfo, "specType"));
  }

  public static boolean isBaselineType(final HttpServletRequest r)
  {
    return ((r != null) && isBaselineType(CMUIUtils.getParameterValue(r, "specType")));
  }

  public static boolean isBaselineType(final String type)
  {
    return "BASELINES".equals(type);
  }

  public static boolean isComparisonType(final HttpServletRequest r)
  {
    return ((r != null) && isComparisonType(CMUIUtils.getParameterValue(r, "specType")));
  }

  public static boolean isComparisonType(final String type)
  {
    return "COMPARISONS".equals(type);
  }

  public static boolean isSourceTypeBaseline(final String type)
  {
    return CMUIUtils.S_COMP_BASELINE_T.equals(type);
  }

  public static boolean isSourceTypeDatabase(final String type)
  {
    return CMUIUtils.S_COMP_DATABASE_T.equals(type);
  }

  public static boolean isSourceTypeChangePlan(final String type)
  {
    return CMUIUtils.S_COMP_CHANGE_PLAN_T.equals(type);
  }

  public static boolean isDatabaseTypeSupported(final String targetType)
  {
    return "oracle_database".equals(targetType)
      || "oracle_pdb".equals(targetType);
  }

  public static String getTarget(final String target,final String type,final String cmeTarget) {
    String result = target;

    try {
      // For a consolidated database the CME target replaces the given one. A PDBException is
      // logged and the original target is kept.
      if (target != null && !target.isEmpty() && type != null && !type.isEmpty()
          && TargetUtils.isConsolidatedDB(target, type)) {
        result = cmeTarget;
      }
    } catch (final PDBException e) {
      s_log.error(e, e);
    }

    return result;
  }

  public static String getType(final String target,final String type,final String cmeType) {
    String result = type;

    try {
      // This follows the same rule as getTarget, so target and type are swapped together.
      if (target != null && !target.isEmpty() && type != null && !type.isEmpty()
          && TargetUtils.isConsolidatedDB(target, type)) {
        result = cmeType;
      }
    } catch (final PDBException e) {
      s_log.error(e, e);
    }

    return result;
  }

  public static String getSourceTypeDisplay(final String type,
                                            final ResourceBundle rb)
  {
    // Any type other than database, including change plan, is labelled as a baseline.
    return isSourceTypeDatabase(type) ? CMUIUtils.getDisplayString(rb, "DATABASE_TYPE") : CMUIUtils.getDisplayString(rb, "BASELINE_NFMT");
  }

  public static String getSourceDisplay(final String sourceName,
                                        final int sourceVersion,
                                        final String type)
  {
    return isSourceTypeDatabase(type) ? sourceName : getNameWithVersion(sourceName, sourceVersion);
  }

  public static boolean isMultipleInstancesEnv(final PageInfo pageInfo)
  {
    return isMultipleInstancesEnv(pageInfo.getServletContext(), pageInfo.getServletRequest());
  }

  public static boolean isMultipleInstancesEnv(final ServletContext context,final HttpServletRequest request)
  {
    // Enterprise mode or launching from a RAC instance both count as a multi-instance environment.
    return EMServletUtil.isEnterpriseMode() ||
      RacTargetUtil.isLaunchedFromRacInstance(context, request);
  }

  public static void sort(final GenDataObjectList l, final GenDataObjectList h, final HttpServletRequest request)
  {
    if ((l == null) || (request == null))
    {
      return;
    }

    final String columnIndex = getParameterValue( request, "value");
    final String sortState =  getParameterValue( request, "state");
    // Descending is chosen only when the incoming state is "ascending", so clicking a column
    // already shown ascending reverses it. Any other or missing state sorts ascending=true.
    final boolean ascending = (sortState == null) || !sortState.equals("ascending");

    try
    {
      l.sort(Integer.parseInt(columnIndex), ascending);
      // The list returns to its first row after a sort so paging does not point past reordered
      // data.
      l.setStart(0);

      updateHeaderSortable(l, h);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public static int navigate(final GenDataObjectList l, final HttpServletRequest request)
  {
    if ((l == null) || (request == null))
    {
      return -1;
    }

    // "ALL" in any case shows every row in one block and returns 1. Otherwise the return value is
    // the 1-based start row, or -1 when all rows fit in one block.
    final String value = request.getParameter( "value" );
    if ((value != null) && "ALL".equals(value.toUpperCase()))
    {
      l.setShowAll(true);
      l.setStart(0);
      l.setBlockSize(l.getMax());

      return 1;
    }
    else
    {
      l.setShowAll(false);

      final String size = request.getParameter( "size" );
      // 25 rows per block is used when "size" is missing or not a number.
      int blocksize = 25;
      try
      {
        blocksize = Integer.parseInt(size);
      }
      catch (NumberFormatException e) {}
      l.setBlockSize( blocksize );

      if (l.getMax() > blocksize)
      {
        int start = 1;
        try
        {
          start = (value != null) ? Integer.parseInt(value) : 1;
        }
        catch (NumberFormatException e) {}

        // The "value" request parameter is 1-based while setStart takes a 0-based row.
        l.setStart(start-1);
        return start;
      }
      else
      {
        return -1;
      }
    }
  }

  /**
   * Update a header (list) of a table (list).
   *
   * @param data The table whose header is going to be updated.
   * @param headers   The table header which is to be updated
   */
  public static void updateHeaderSortable(final GenDataObjectList data, final GenDataObjectList headers)
  {
    if (headers == null || data == null || data.isSorted() == false)
    {
      return;
    }

    int sortedIndex = data.getSortedColumnIndex();
    final boolean asc = data.isSortedColumnAscending();
    final int size = headers.getLength();
    for (int i=0; i < size; i++)
    {
      DictionaryData col = (DictionaryData)headers.getItem(i);
      // A column whose sort attribute is "no" is never marked sortable. Other columns become
      // "yes", except the sorted one, which shows its direction.
      if (col != null && "no".equals((String)col.selectValue(null, "sort")) == false)
      {
        if (i == sortedIndex)
        {
          col.put("sort", (asc) ? "ascending" : "descending");
        }
        else
        {
          col.put("sort", "yes");
        }
      }
    }

    return;
  }

  public static String getCSVString(final GenDataObjectList list, String key)
  {
    int total = 0;
    // The key is trimmed before lookup. A null list, an empty list, or a blank key returns null
    // instead of "".
    if ((list == null) || ((total = list.getMax()) == 0) ||
        ((key == null) || ((key = key.trim()).equals(""))))
    {
      return null;
    }

    StringBuffer strbuf = null;
    DictionaryData item = null;
    for (int i=0; i < total; i++)
    {
      item = (DictionaryData)list.getActualItem(i);
      if (item == null)
      {
        continue;
      }
      if (strbuf == null)
      {
        strbuf = new StringBuffer();
      }
      else
      {
        strbuf.append(", ");
      }
      // Null items are skipped without adding a separator. A null value for the key is appended as
      // "null".
      strbuf.append((String)item.selectValue(null, key));
    }

    return (strbuf == null) ? null : strbuf.toString();
  }

  public static String getCSVString(final String[] values, final ResourceBundle rb, final ResourceBundle cmrb, int flags)
  {
    StringBuffer strbuf = null;
    final int total = (values == null) ? 0 : values.length;
    for (int i=0; i < total; i++)
    {
      if (strbuf == null)
      {
        strbuf = new StringBuffer();
      }
      else
      {
        strbuf.append(", ");
      }

      // SYNONYM is shown as private synonym text from cmrb. USER_DEFINED_TYPE is also looked up in
      // cmrb, and every other value in rb.
      if ("SYNONYM".equals(values[i]))
      {
        strbuf.append(CMUIUtils.getDisplayString(cmrb, "PRIVATE_SYNONYM"));
      }
      else if ("USER_DEFINED_TYPE".equals(values[i])){
        strbuf.append(CMUIUtils.getDisplayString(cmrb, values[i]));
      }
      else
      {
        strbuf.append(CMUIUtils.getDisplayString(rb, values[i]));
      }
    }

    // The public synonym entry comes from the flags, not from values. It can be the only entry
    // when values is null or empty. The result is null only when there are no values and no public
    // synonym flag.
    if (SpecListDescriptors.getIncludePublicSynonym(flags))
    {
      if (strbuf == null)
      {
        strbuf = new StringBuffer();
      }
      else
      {
        strbuf.append(", ");
      }
      strbuf.append(CMUIUtils.getDisplayString(cmrb, "PUBLIC_SYNONYM"));
    }
    return (strbuf == null) ? null : strbuf.toString();
  }

  public static String getCSVString(final String[] values, final boolean translate, final ResourceBundle rb)
  {
    int total = 0;
    if ((values == null) || ((total = values.length) == 0))
    {
      return null;
    }

    StringBuffer strbuf = null;
    for (int i=0; i < total; i++)
    {
      if (strbuf == null)
      {
        strbuf = new StringBuffer();
      }
      else
      {
        strbuf.append(", ");
      }

      if (translate)
      {
        strbuf.append(CMUIUtils.getDisplayString(rb, values[i]));
      }
      else
      {
        strbuf.append(values[i]);
      }
    }

    return (strbuf == null) ? null : strbuf.toString();
  }

  /**
   * Concatenate the values as a comma separated string. Untranslated values
   * are each enclosed within single quotes.
   *
   * @param values The strings whose elements are enquoted and concatenated in this method.
   * @param translate If a specific display translation is required.
   * @param rb The ResourceBundle object used for translation.
   *
   * @return String object of the CSV version of values.
   */
  public static String getQuotedCSVString(final String[] values, final boolean translate, final ResourceBundle rb)
  {
    int total = 0;
    if ((values == null) || ((total = values.length) == 0))
    {
      return null;
    }

    StringBuffer strbuf = null;
    for (int i=0; i < total; i++)
    {
      if (strbuf == null)
      {
        strbuf = new StringBuffer();
      }
      else
      {
        strbuf.append(",");
      }

      if (translate)
      {
        strbuf.append(CMUIUtils.getDisplayString(rb, values[i]));
      }
      else
      {
        // Each untranslated value is wrapped in single quotes with no escaping, and the separator
        // has no space. For example, {"A","B"} gives 'A','B'.
        strbuf.append("'").append(values[i]).append("'");
      }
    }

    return (strbuf == null) ? null : strbuf.toString();
  }

  public static String enquote(final String str)
  {
    // A value with a quote at only one end is also returned unchanged, so "abc and abc" pass
    // through while abc becomes "abc".
    if ((str == null) || str.startsWith("\"") || str.endsWith("\""))
    {
      return str;
    }
    else
    {
      return "\"" + str + "\"";
    }
  }

  public static List splitCSVString(final String csv)
  {
    List result = new ArrayList();
    if (csv == null)
    {
      return result;
    }

    // StringTokenizer drops empty fields, so "a,,b" gives [a, b]. A null input gives an empty
    // list, never null.
    StringTokenizer tokenizer = new StringTokenizer(csv, ",");
    while (tokenizer.hasMoreTokens())
    {
      result.add(((String) tokenizer.nextElement()).trim());
    }

    return result;
  }

  public static GregorianCalendar getCalendarFromMDAPIDateString(String dateStr)
  {
    if ((dateStr == null) || ((dateStr = dateStr.trim()).length() == 0))
    {
      return null;
    }

    Date aDate = null;
    // The format is picked by length. "dd-MMM-yy" is 9 characters, so "20-AUG-04" uses the short
    // form, and any longer string such as "2004-08-20 00:00:00" uses the full form. The parse uses
    // Locale.US so English month abbreviations parse in every locale.
    final String fmt = (dateStr.length() > MDAPI_SHORT_DATE_FORMAT.length()) ?
       MDAPI_FULL_DATE_FORMAT :  MDAPI_SHORT_DATE_FORMAT;
    try
    {
      aDate = new SimpleDateFormat(fmt, Locale.US).parse(dateStr);
    }
    catch (Throwable e) {}

    GregorianCalendar cal = null;
    if (aDate != null)
    {
      cal = new GregorianCalendar();
      cal.setTime(aDate);
    }

    return cal;
  }

  public static GregorianCalendar getCalendarFromMDAPITO_DATEString(String to_dateStr)
  {
    if ((to_dateStr == null) || ((to_dateStr = to_dateStr.trim()).length() == 0))
    {
      return null;
    }

    // to_dateStr format is TO_DATE('2004-08-20 00:00:00', 'YYYY-MM-DD HH24:MI:SS'))

    Date aDate = null;
    try
    {
      int start = -1;
      int end = -1;

      // Only the text between the first and second single quote is kept. TO_DATE('2004-08-20
      // 00:00:00', ...) yields 2004-08-20 00:00:00. Without any quote, the whole trimmed string is
      // parsed.
      if ((start = to_dateStr.indexOf("'")) >= 0)
      {
        to_dateStr = to_dateStr.substring(start+1);
        if ((end =  to_dateStr.indexOf("'")) >= 0)
        {
          to_dateStr =  to_dateStr.substring(0, end);
        }
      }
      aDate = new SimpleDateFormat(MDAPI_FULL_DATE_FORMAT, Locale.US).parse(to_dateStr);
    }
    catch (Throwable e) {}

    GregorianCalendar cal = null;
    if (aDate != null)
    {
      cal = new GregorianCalendar();
      cal.setTime(aDate);
    }

    return cal;
  }

  public static String getNameWithVersion(final String name, final int version)
  {
    return CMUIUtils.getNameWithVersion(name, version, null);
  }

  public static String getNameWithVersion(final String name, final int version,
                                          final HttpServletRequest req)
  {
    // Versions of 0 or less are relative. With a request, 0 shows as the localized LATEST text and
    // -1 as LATEST_MINUS_ONE. Other values, or calls with no request, show the number itself. For
    // example, "emp" with version 3 gives "emp[3]".
    if (CMUIUtils.isRelativeVersion(version) && req != null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                                   req.getLocale());
      if (rb != null)
      {
        String id = null;
        if (version == 0)
        {
          id = "LATEST";
        }
        else if (version == -1)
        {
          id = "LATEST_MINUS_ONE";
        }

        if (id != null)
        {
          return getNameWithVersion(name, rb.getString(id));
        }
      }
    }
    return getNameWithVersion(name, String.valueOf(version));
  }


  public static String getNameWithVersion(String name, String version)
  {
    if (name != null)
    {
      name = name.trim();
    }
    if (version != null)
    {
      version = version.trim();
    }
    // A null name or version is written as the text "null", for example null and "2" give
    // "null[2]".
    return name + CMUIUtils.S_CM_VERSION_LBKT + version + CMUIUtils.S_CM_VERSION_RBKT;
  }

  public static String getVersionDisplayFromFullName(String fullName)
  {
    if (fullName == null)
    {
      return null;
    }
    fullName = fullName.trim();

    // The last brackets are used, so a name that itself contains "[" still yields the trailing
    // version. For example, "a[x][5]" gives "5".
    int startV = fullName.lastIndexOf(CMUIUtils.S_CM_VERSION_LBKT);
    int endV = fullName.lastIndexOf(CMUIUtils.S_CM_VERSION_RBKT);

    if (startV >= 0 && endV >= 0)
    {
      return fullName.substring(startV+1, endV);
    }
    return null;
  }

  /**
   * Get the version (int) from a full name string.
   *
   * @param fullName The full name tring from which the version is to be parsed out.
   * @param req The HttpServletRequest object.
   * @return The version of the fullName string.
   */
  public static int getVersionFromFullName(String fullName, HttpServletRequest req)
  {
    if (fullName == null)
    {
      return -1;
    }
    fullName = fullName.trim();

    int startV = fullName.lastIndexOf(S_CM_VERSION_LBKT);
    int endV = fullName.lastIndexOf(S_CM_VERSION_RBKT);

    if (startV < 0 || endV < 0)
    {
      return -1;
    }
    // The localized LATEST and LATEST_MINUS_ONE texts are mapped back to 0 and -1, which reverses
    // getNameWithVersion. A missing or unparsable version also returns -1, the same value as
    // LATEST_MINUS_ONE.
    String vPortion = fullName.substring(startV+1, endV);
    if (req != null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), req.getLocale());
      if (rb != null)
      {
        if (rb.getString("LATEST").equals(vPortion))
        {
          return 0;
        }
        if (rb.getString("LATEST_MINUS_ONE").equals(vPortion))
        {
          return -1;
        }
      }
    }

    try
    {
      return Integer.parseInt(vPortion);
    }
    catch (Throwable e) {}
    return -1;
  }

  /**
   * Get the version (int) from a full name string.
   *
   * @param fullName The full name tring from which the version is to be parsed out.
   * @return The version of the fullName string.
   */
  public static int getVersionFromFullName(String fullName)
  {
    return getVersionFromFullName(fullName, (HttpServletRequest)null);
  }


  /**
   * To get proper adjustment so that dat and timestamp of the returned
   * date object is as expected. Used in the context that the input
   * date represents UTC and needs to be presented relative to a different
   * timezone (specified by its region).
   *
   * @param date The date that is forced to be adjusted.
   * @param   tzRegion The target timezone where the date is to be adjusted accordingly.
   *
   * @return Date object corresponding to stamp and data of the source timezone.
   *
  */
  public static Date getIntermediateDate(Date date, String tzRegion)
  {


    if (date == null || tzRegion == null)
    {
      return null;
    }


    Calendar c = Calendar.getInstance();


    c.setTime(date);


    // The wall-clock fields read in the default zone are written unchanged into a calendar for
    // tzRegion. For example, a date that reads 10:00:00 locally becomes the instant when it is
    // 10:00:00 in tzRegion. Milliseconds are copied as well.
    Calendar c2 = Calendar.getInstance(TimeZone.getTimeZone(tzRegion));


    c2.set(Calendar.YEAR, c.get(Calendar.YEAR));


    c2.set(Calendar.MONTH, c.get(Calendar.MONTH));


    c2.set(Calendar.DATE, c.get(Calendar.DATE));


    c2.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));


    c2.set(Calendar.MINUTE, c.get(Calendar.MINUTE));


    c2.set(Calendar.SECOND, c.get(Calendar.SECOND));
    c2.set(Calendar.MILLISECOND, c.get(Calendar.MILLISECOND));


    return c2.getTime();
  }


  /**
   * Return the formatted Date string with TimeZone.
   * This method tries to act safely against improper user input.
   *
   * @param ts The date that is to be represented in the formatted string.
   * @param tzRegion The timezone region in which the time will be shown.
   * @param locale The locale used for formatting.
   *
   * @return String object  represented the formatted time stamp of the Date.
   */
  public static String getFormattedReposUTCWithTZ(Date ts, String tzRegion, Locale locale)
  {
    // This method tries to act safely against improper user input.
    if (ts == null || tzRegion == null || locale == null)
    {
      return null;
    }
    
    
    // The wall-clock reading of ts is taken as a GMT time and then formatted for tzRegion. This
    // assumes ts was built with its UTC reading in the server's default zone.
    Date interDate = CMUIUtils.getIntermediateDate(ts, "GMT");
    
    return  NLSUtil.getFormattedDateWithTZ(locale, interDate, tzRegion);
  }

  /**
   * Get the plain name string from a full name string. If no [] exists
   * in the full name, then the full name is returned.
   *
   * @param fullName The full name from which the plain name is parsed.
   * @return The plain name.
   */
  public static String getNameFromFullName(String fullName)
  {
    if (fullName == null)
    {
      return null;
    }
    fullName = fullName.trim();

    int startV = fullName.lastIndexOf(S_CM_VERSION_LBKT);
    if (startV < 0)
    {
      return fullName;
    }
    // The plain name keeps no trailing blank before the bracket only if the full name had none,
    // because only the whole string is trimmed. For example, "emp[3]" gives "emp".
    return fullName.substring(0, startV);
  }

  /**
   * Print the request parameters and their values to standard output.
   */
  public static void peekReqParams(final HttpServletRequest request)
  {
    if (request == null)
    {
      return;
    }
    final Enumeration names = request.getParameterNames();
    if (names == null)
    {
      return;
    }
    String s = null;
    while (names.hasMoreElements())
    {
      s = (String)names.nextElement();
      System.out.println(" Request param=" + s + ", value=" +  request.getParameter(s));
    }

    return;
  }

  public static boolean isRelativeVersion(int v)
  {
    // 0 means latest and negative values count back from it, for example -1 is latest minus one.
    return v <= 0;
  }

  public static boolean isRelativeVersion(String v)
  {
    try
    {
      // Non-numeric text, including the localized LATEST labels, is not relative here.
      return (Integer.parseInt(v) <= 0);
    }
    catch (NumberFormatException e) {}

    return false;
  }

  public static String getBrowserTitle(final HttpServletRequest request,
                                       final String pageTitle)
  {
    if (request == null)
    {
      return null;
    }
    final ResourceBundle sdkRb = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                                          request.getLocale());
    final String fmt = CMUIUtils.getDisplayString(sdkRb, "TITLE_WITH_USER");
    final String emUser = LoginUtil.getUserName(request);
    // The user name fills {0} and the page title fills {1}. A null title is shown as blank.
    return MessageFormat.format(fmt, (Object[]) new String[] {emUser, (pageTitle == null) ? "" : pageTitle});
  }

  public static String getBrowserTitle(final HttpServletRequest request, String pageTitle, final String context)
  {
    if (request == null)
    {
      return null;
    }

    final ResourceBundle sdkRb = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                                          request.getLocale());
    String fmt = "";
    if(pageTitle == null) pageTitle = "";
    // With a context the title shows the context and page title. Without one it shows the page
    // title only.
    if (context != null)
    {
      fmt = CMUIUtils.getDisplayString(sdkRb, "TITLE_WITH_CONTEXT_NO_USER_NO_TYPE");
      return MessageFormat.format(fmt, (Object[]) new String[] {context, pageTitle});
    }
    else
    {
      fmt = CMUIUtils.getDisplayString(sdkRb, "TITLE_NO_USER_11G");
      return MessageFormat.format(fmt, (Object[]) new String[] {pageTitle});
    }
  }

  /**
   * Validate and get prefixes as string array.
   *
   * @param aPrefixInput The string representing the delimited prefix.
   * @return String[] The array of validated prefixe strings.
   */


  public static String[] getPrefixArray(final String aPrefixInput)
  {
    String prefixInput = null;
    if (aPrefixInput == null || ((prefixInput = aPrefixInput.trim()).equals("")))
    {
      return null;
    }

    StringTokenizer tk = new StringTokenizer(prefixInput, ",");
    String onePrefix = null;
    String[] prefixes = null;
    Vector vect = new Vector();
    HashSet names = new HashSet();
    while (tk.hasMoreTokens())
    {
      onePrefix = tk.nextToken();


      // Blank tokens are dropped, and repeats are kept only once in first-seen order. For example,
      // " A, B,,A " gives {"A","B"}. The result is null when nothing remains.
      if (onePrefix != null && ((onePrefix = onePrefix.trim()).equals("") == false))
      {
        if (names.contains(onePrefix) == false)
        {
               vect.addElement(onePrefix);
               names.add(onePrefix);
        }
      }
    }


    if (vect.size() > 0)
    {
      prefixes = new String[vect.size()];
      vect.copyInto(prefixes);
    }

    return prefixes;
  }

  /**
   * Return the the string representation of a comma delimited prefix string array.
   *
   * @param prefixes  The prefixes whose delimited string represented is to be obtained.
   * @return The delimited string representation of the prefix array. The order of elements is not changed.
   */
  public static String getDelimitedPrefixes(final String[] prefixes)
  {
    if (prefixes == null || prefixes.length == 0)
    {
      return null;
    }

    StringBuffer sb = new StringBuffer();
    boolean first = true;
    String s = null;
    for(int i = 0; i < prefixes.length; i++)
    {
      s = prefixes[i];
      // Null or blank entries are skipped without leaving an empty field. An array holding only
      // blanks therefore gives "" rather than null.
      if (s != null && ((s = s.trim()).equals("") == false))
      {
        if (first)
        {
          first = false;
        }
        else
        {
          sb.append(",");
        }
        sb.append(s);
      }
    }
    return sb.toString();
  }

  public static String hyphenate(String aText, String marks)
  {
    if ((aText == null) || (marks == null))
    {
      return aText;
    }
    // The inserted character is a zero-width space after each character found in marks. This lets
    // the browser break long names there. For example, "a.b" with marks "." gives "a." then the
    // zero-width space then "b".
    char softHyphen = '\u200B';
    int sz = aText.length();
    StringBuffer sb = new StringBuffer(sz);
    char c = ' ';
    for (int i = 0; i < sz; i ++)
    {
      c = aText.charAt(i);
      sb.append(c);
      if (marks.indexOf(c) >= 0)
      {
        sb.append(softHyphen);
      }
    }

    return sb.toString();
  }


  public static String getSQLExceptionMessage(SQLException ex, ResourceBundle rb)
  {
    final int errorCode = ex.getErrorCode();
    try {
      // The message key is CM_SQLERR_ followed by the vendor error code, for example
      // CM_SQLERR_942. Any lookup failure, including a missing key, falls back to the shortened
      // driver message.
      String errId = getCMExceptionMsgID(errorCode);
      return rb.getString(errId);
    } catch (Exception e) {
       return CMUIUtils.getOraExceptionMsg(ex);
    }
  }

  private static String getCMExceptionMsgID(int errorCode)
  {
    return "CM_SQLERR_"+String.valueOf(errorCode);
  }

  /**
   * Returns the part of the message after the first ": " and before the
   * following "ORA". If either is not found, the message is returned as it is.
   * 
   * @param e The sql exception whose message is to be shortened.
   * @return the shortened message of the sql exception.
   * 
   */
  public static String getOraExceptionMsg(SQLException e)
  {
    String msg = e.getMessage();
    // Only the text after the first ": " and before the next "ORA" is kept. When "ORA" does not
    // follow, the full original message is returned, not the tail.
    int pos = msg.indexOf(": ");
    if (pos >= 0)
    {
    String msg2 = msg.substring(pos + 2);
    pos = msg2.indexOf("ORA");
    if (pos >= 0)
      return msg2.substring(0, pos);
    }

    return msg;
  }

  /**
   * Sanitize a string. In a single quoted region, single quotes are doubled to
   * avoid SQL injection and ORA* failure. Otherwise, the string must be a number.
   * 
   * @param s The string which is the candidate for possible modification.
   * @param singleQuoteRegion If true, the string is used within single quotes. Otherwise it is checked to be numeric.
   * 
   * @return the sanitized string represenation of s. Null if s is a null.
   * 
   * @throws NumberFormatException If singleQuoteRegion is false and s cannot be parsed as a number.
   */
  public static String getSecureString(final String s, final boolean singleQuoteRegion) throws NumberFormatException
  {
    if (s == null)
    {
      return s;
    }
    if (singleQuoteRegion)
    {
      // Quotes are doubled, so O'Brien becomes O''Brien and stays one literal inside '...'.
      // Otherwise the value must parse as an int or, failing that, as a float. Anything else
      // throws NumberFormatException out of this method, and the input is returned unchanged.
      return s.replaceAll("'", "''");
    }
    else
    {
      boolean isNumber = false;
      try {
        // The result is discarded; the parse only checks the value. A value like 1.5 fails here
        // and is accepted by the float parse below.
        Integer.parseInt(s);
      }
      catch (NumberFormatException e) {
         Float.parseFloat(s);
      }
      return s;
    }  
  }  
  
  /**
   * To check deep equality of two objects. Used any potential cases of nulls.
   * Note that this function is different than object equality or reference equality ==.
   * 
   * @param obj1 Object 1.
   * @param obj2 Object 2.
   * 
   * @return true If both obj1 and obj2 are null or obj1 equals obj2. false if only one of them is null, or obj1 does not equal obj2.
   */
  public static boolean safeEqual(final Object obj1, final Object obj2)
  {
    if (obj1 == null && obj2 == null)
    {        
      return true;
    }
    
    // At this point at least one is non-null, so a lone null gives false before equals is called.
    if ( (obj1 == null && obj2 != null) || (obj1 != null && obj2 == null))
    {
      return false;
    }     

    return obj1.equals(obj2);
  }  
}
