package oracle.sysman.emo.adm.workspacemgr;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * This class provides miscellaneous utility methods
 */
public class WorkspaceUtils implements WorkspaceConstants
{
  private static final Log4jLogger logger =
    Log4jLogger.getInstance("db.adm.workspacemgr");

  /**
   * This method substitutes all the occurences of '%s' in the sqlStatement
   * with the string values in passed in String array which are in the order
   * they occur in the sqlStatement.
   * @param sqlStatement The SQL to make the substitution of bindings in.
   * @param bindings binding values
   * @return the substituted string.
   */
  public static String doSubstitutionInSQL(String sqlStatement,
                                           String[] bindings)
  {
    if(bindings != null)
    {
      StringBuffer newStr = new StringBuffer();
      int startPos = 0;
      int subPos = sqlStatement.indexOf("%s", startPos);
      int whichSub = 0;
      while(subPos != -1)
      {
        newStr.append(sqlStatement.substring(startPos, subPos));

        if(whichSub < bindings.length)
          newStr.append(bindings[whichSub]);

        startPos = subPos + 2;
        subPos = sqlStatement.indexOf("%s", startPos);
        whichSub++;
      }
      newStr.append(sqlStatement.substring(startPos));
      sqlStatement = newStr.toString();
    }
    return sqlStatement;
  }
  /**
   * @return the Workspace resourcebundle message given key and locale.
   *
   */
  public static String getWorkspaceResourceBundleMessage(String messageID,
                                                         Locale locale)
  {
    ResourceBundle rb =
      ResourceBundle.getBundle(WorkspaceObjectMsg.class.getName(), locale);
    return rb.getString(messageID);
  }

  /** @return true if String is null or empty, false otherwise
   *
   */
  public static boolean isEmptyOrNull(String input)
  {
    boolean retVal = false;
    if((input == null) || (input.trim().equals("")))
      retVal = true;
    return retVal;
  }

  /**
   * This routine returns a pretty string represenstation of single dimentional
   * String array, useful for debug prints
   * @param arr
   * @return
   */
  public static String getDebugStringFromStringArray(String[] arr)
  {
    String result = "";
    result = "[";
    for(int i = 0; i < arr.length; i++)
    {
      if(i == 0)
        result += arr[i];
      else
        result += " | " + arr[i];
    }
    result += "]";
    return result;
  }
  /**
   * This routine returns a pretty string represenstation of two dimentional
   * String arraym useful for debug prints
   * @param arr
   * @return
   */
  public static String getDebugStringFromStringArray(String[][] arr)
  {
    String result = "";
    result = "[";
    for(int i = 0; i < arr.length; i++)
    {
      for(int j = 0; j < arr[i].length; j++)
      {
        if(j == 0)
          result += arr[i][j];
        else
          result += " | " + arr[i][j];
      }
      result += "\n";
    }
    result += "]";
    return result;
  }
  /**
   * This method takes a String array and concatenates the contents separated
   * by comma.
   * @param arr
   * @return
   */
  public static String getCommaSepratedStringFrom(String[] arr)
  {
    String result = "";
    for(int i = 0; i < arr.length; i++)
    {
      if(i == 0)
        result += arr[i];
      else
        result += " , " + arr[i];
    }
    return result;
  }
  public static String getCommaSepratedStringFrom(List arr)
  {
    return getCommaSepratedStringFrom((String[])arr.toArray(new String[arr.
                                                                      size()]));
  }

  /**
   * Get the date string for display, optionally uing Locale
   * @param calendar
   * @param locale
   * @return String containing date in non-timezone format.
   */
  public static String getDateString(Calendar calendar, Locale locale)
  {
    if(calendar == null)
      return "";

    DateFormat df = null;
    if(locale != null)
    {
      df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                          DateFormat.MEDIUM,
                                          locale);
    }
    else
      df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                          DateFormat.MEDIUM);
    df.setCalendar(calendar);
    return df.format(calendar.getTime());
  }

  public static String getDateString(Date date, Locale locale)
  {
    if(date == null)
      return "";
    DateFormat df = null;
    if(locale != null)
      df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                          DateFormat.MEDIUM, locale);
    else
      df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                          DateFormat.MEDIUM);
    return df.format(date);
  }

  public static String formatStringValue(String input)
  {
    if(input == null) return "";
    return input.trim();
  }

  public static void dumpRequest(HttpServletRequest request, Log4jLogger logger)
  {
    Enumeration e = request.getAttributeNames();
    System.out.println("--------------REQUEST ATTRBS------------------");
    String s;
    while(e.hasMoreElements())
    {
      s = (String)e.nextElement();
      System.out.println("NAME->" + s + " VALUE->" + request.getAttribute(s));
    }

    Enumeration p = request.getParameterNames();
    logger.debug("--------------REQUEST PARAMS------------------");
    while(p.hasMoreElements())
    {
      String name = (String)p.nextElement();
      String value = request.getParameter(name);
      System.out.println("NAME->" + name + " VALUE->" + value);
    }
    System.out.println("-----------------------------------------------");
  }
  public static ListDataObjectList getWorkspaceActionsList(Locale locale)
  {
    String[] wkMsgIDs = WORKSPACE_ACRIONS_LIST;
    ResourceBundle rb =
      ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
    String[] texts = new String[wkMsgIDs.length];
    for(int i = 0; i < wkMsgIDs.length; i++)
    {
      texts[i] = rb.getString(wkMsgIDs[i]);
    }
    return buildDataObjectList(wkMsgIDs, texts);
  }

  public static ListDataObjectList getLocaleDataObjectList(String[] wkMsgIDs,
                                                           Locale locale)
  {
    ResourceBundle rb =
      ResourceBundle.getBundle(WorkspaceObjectMsg.class.getName(), locale);
    String[] texts = new String[wkMsgIDs.length];
    for(int i = 0; i < wkMsgIDs.length; i++)
    {
      texts[i] = rb.getString(wkMsgIDs[i]);
    }
    return buildDataObjectList(wkMsgIDs, texts);
  }

  private static ListDataObjectList buildDataObjectList(String[] values,
                                                        String[] texts)
  {
    ListDataObjectList dataObjList = new ListDataObjectList();
    for(int i = 0; i < values.length; i++)
    {
      DictionaryData data = new DictionaryData();
      data.put("valueKey", values[i]);
      data.put("textKey", texts[i]);
      dataObjList.addItem(data);
    }
    return dataObjList;
  }

  public static String concatSQLs(String[] strSQLs)
  {
    StringBuffer strSQL = new StringBuffer();
    boolean added = false;
    for(int i = 0; i < strSQLs.length; i++)
    {
      Object sql = strSQLs[i];
      if(sql != null && !WorkspaceUtils.isEmptyOrNull((String)sql))
      {
        strSQL.append(strSQLs[i]);
        added = true;
      }
    }
    if( !added)
      return null;
    return strSQL.toString();
  }

  public static String concatSQLs(List strSQLs)
  {
    return concatSQLs((String[])strSQLs.toArray(new String[strSQLs.size()]));
  }

  public static int getIntFrom(String strOperationId)
  {
    int intVal = Integer.MAX_VALUE ;  
    try
    {
      intVal = (new Integer(strOperationId));
    }
    catch(Exception e)
    {
    }
    return intVal;
  }

  /**
   * Add a link to workspace administration menu artifact.
   * @param pageInfo Pageinfo
   * @param links Vector to which we need to add link
   */
  public static void addWorkspaceLinkToNavigationPath(PageInfo pageInfo,
                                                      Vector links)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle rb =
      NLSUtil.getBundle(WorkspaceObjectMsg.class.getName(), request);

    String dest =
      request.getContextPath() + request.getServletPath() + "/" +
      "database/workspacemgr/workspaceHgrid" +
      "?event=redisplay" + "&" + "otype" + "=" +
      "WORKSPACE_OBJECT";
    dest = ParamUtil.appendParams(dest, "target,type", request);

    Link tmpLink =
      createLinkInNavigationPath(rb.getString("LINK_WORKSPACE_MANAGER"), dest);
    links.addElement(tmpLink);
  }

  /**
   * Returns a Link instance with the given name and destination
   * @param displayText : Link same and displaytext is same
   * @return Link
   */
  public static Link createLinkInNavigationPath(String displayText,
                                                String linkDestination)
  {
    Link tmpLink;
    tmpLink = new Link();
    tmpLink.setName(displayText);
    tmpLink.setText(displayText);
    tmpLink.setDestination(linkDestination);
    return tmpLink;
  }

  /**
   *
   * @param displayText : Link same and displaytext is same
   * @return Link
   */
  public static Link createLinkInNavigationPath(String displayText)
  {
    return createLinkInNavigationPath(displayText, "");
  }
}
