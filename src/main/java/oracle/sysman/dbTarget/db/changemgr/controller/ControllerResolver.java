/*
 * Maps a slash-separated request path to a fully qualified controller class name in the change
 * manager controller package. The first two path segments are dropped, the middle ones become
 * subpackages, and the last becomes a capitalized class name ending in "Controller". Before that,
 * the last segment is normalized through a fixed list of known tokens.
 */
package oracle.sysman.dbTarget.db.changemgr.controller;

import java.util.StringTokenizer;

import oracle.sysman.db.adm.DBControllerResolver;

public class ControllerResolver extends DBControllerResolver
 {
  protected String constructClassNameFromPath(String path)
  {
    StringTokenizer st = new StringTokenizer(path,"/",false);
    StringBuffer controllerName = new StringBuffer(s_cmpackage);
    int numTok = st.countTokens();

    // With two or fewer tokens nothing is appended and the bare package name is returned. Example:
    // "/a/b/c/cmObjectList" yields
    // "oracle.sysman.dbTarget.db.changemgr.controller.c.CMObjectListController".
    for (int ii=0 ; ii< numTok; ii++)
    {
      if (ii==0 || ii==1)
      {
        st.nextToken();
        continue;
      }
      // append package name with dot after first two
      controllerName.append(".");

      String token = st.nextToken();
      // The exact and create-items checks run before the broad "cp" substring test, so
      // "cpItemList" becomes "CPItemListController" rather than "CPController".
      if (ii == numTok -1)
      {
        // check for frequently used tokens
        if (s_cmobjlist.equals(token))
          token = s_objlisttok;
        else if (s_cpItemList.equals(token))
          token = s_cpItemListTok;
        else if (token.indexOf(s_cpCreateItem)>=0)
          token = s_cpCreateItemTok;
        else if (token.indexOf(s_capture)>=0)
          token = s_capture;
        else if (token.indexOf(s_compare)>=0)
          token = s_compare;
        else if ((token.indexOf(s_synchwiz) >=0) || (token.indexOf(s_synchagain) >=0))
          token = s_synch;
        else if (token.indexOf(s_cp)>=0)
          token = s_cpTok;
        
        // capitalize the first letter
        String capStr = token.substring(0,1);
        // StringTokenizer returns no empty tokens, so the one-character prefix taken above always
        // exists.
        String restStr = "";
        if (token.length() > 1)
        {
          restStr = token.substring(1);
        }
        token = capStr.toUpperCase() + restStr + "Controller";
      }
      controllerName.append(token);
    }
    return controllerName.toString();
  }

  private static String s_cmpackage = "oracle.sysman.dbTarget.db.changemgr.controller";
  private static String s_capture = "capture";
  private static String s_compare = "compare";
  private static String s_synch = "synch";
  private static String s_synchwiz = "synchWiz";
  private static String s_synchagain = "synchAgain";
  private static String s_cmobjlist = "cmObjectList";
  private static String s_objlisttok = "cMObjectList";
  private static String s_cpItemList = "cpItemList";
  private static String s_cpItemListTok = "cPItemList";
  private static String s_cpCreateItem = "cpCreateItems";
  private static String s_cpCreateItemTok = "cPCreateItems";
  private static String s_cp = "cp";
  private static String s_cpTok = "cP";
 }
