/*
 * Static helpers that turn a translated wait-event parameter into a console link and into text a
 * user can read. getURLFor handles data file names and schema objects written as
 * "<objType>.<owner>.<name>". getURLForEm2go builds only data file links. Both return null for
 * untranslated, redundant or unsupported parameters. They also return null on any exception, after
 * the stack trace is logged through the shared logger.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.io.PrintWriter;
import java.io.StringWriter;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.util.logging.Log4jLogger;

public class WaitParamLinkUtil
{

  private WaitParamLinkUtil() {}

  public static String getURLFor( String paramVal,  String isParamTrans,
                                  String paramType, String ctx,
                                  String target,    String type,
                                  String event
                                )
  {
      String url = null;
      try
      {
          // Both conditions must hold before any link is built; otherwise url stays null.
          if ("true".equals(isParamTrans) && !"redundant".equals(paramType))
          {
              if ("dataFileName".equals(paramType))
              {
                  url = getDatafileURL(ctx, target, type, paramVal);
              }
              else if ("schemaObject".equals(paramType))
              {
                  // value format: <objType>.<owner>.<name>
                  int objTypeIdx = paramVal.indexOf(".");
                  // Example: "2.APP.ORDERS" gives objTypeIdx 1 and ownerIdx 5, so objType 2, owner
                  // "APP" and name "ORDERS". Everything after the second dot is the name, so the
                  // name may itself contain dots.
                  int ownerIdx   = -1;
                  if (objTypeIdx != -1)
                      ownerIdx = paramVal.indexOf(".", objTypeIdx+1);
                  // With fewer than two dots no link is built and null is returned.
                  if (ownerIdx != -1)
                  {
                      // A non-numeric type prefix throws NumberFormatException, which the catch
                      // below logs before null is returned.
                      int objType = Integer.parseInt(paramVal.substring(0, objTypeIdx));
                      String owner = paramVal.substring(objTypeIdx+1, ownerIdx);
                      String objName = paramVal.substring(ownerIdx+1);
                      url = getObjectURL(objType, owner, objName, ctx, target, type, event);
                  }
              }
          }
      }
      catch(Exception e)
      {
        logStackTrace(e);
      }
      return url;
  }

  public static String getURLForEm2go( String paramVal,  String isParamTrans,
                                       String paramType, String ctx,
                                       String target,    String type,
                                       String event
                                     )
  {
      String url = null;
      try
      {
          if ("true".equals(isParamTrans) && !"redundant".equals(paramType))
          {
              if ("dataFileName".equals(paramType))
              {
                  // Schema objects and every other parameter type get no link in this variant.
                  url = getDatafileEm2goURL(ctx, target, type, paramVal);
              }
          }
      }
      catch (Exception e)
      {
          logStackTrace(e);
      }
      return url;
  }


  
  private static String getObjectURL( int objType, String objOwner, String objName,
                                      String ctx, String target, String type, String event ) 
  {
      // Types in these excluded ranges produce no link, so only 1, 2, 4 to 9, 11, 12, 28, 29, 47
      // and 48 continue.
      if (objType <= 0 ||
          objType == 3 ||
          objType == 10 ||
          (objType >= 13 && objType <= 27) ||
          (objType >= 30 && objType <= 46) ||
          (objType > 48))
          return null;
      String typeForLink = "";
      // These types take their link name straight from s_objectTypes; for example, type 2 gives
      // "TABLE".
      if ((objType == 1) || (objType == 2) || (objType >= 4 && objType <= 9) || (objType == 12))
      {
          typeForLink = s_objectTypes[objType];
      }
      else if (objType == 11)
      {
          typeForLink = "PACKAGE_BODY";
      }
      else if (objType == 19 || objType == 34)
      {
          typeForLink = "TABLE";
      }
      else if (objType == 20 || objType == 35)
      {
          typeForLink = "INDEX";
      }
      else if (objType == 28)
      {
          typeForLink = "JAVASOURCE";
      }
      else if (objType == 29)
      {
          typeForLink = "JAVACLASS";
      }
      else if (objType == 47)
      {
          typeForLink = "RESOURCE_PLAN";
      }

      // Type 48 passes the filter but matches no branch, so it reaches this call with an empty
      // type name. The waiting-sessions URL for the event is passed as the last argument.
      return LinkingUtil.getObjectURL( "view", objOwner, objName, typeForLink, ctx,
                                       LinkingUtil.getWaitingSessionsURLForWaitEvent(ctx, target, type, event) );
  }

  private static String getDatafileURL( String ctx, String target, String type, String filename ) 
  {
      // Example: ctx "/em" yields
      // "/em/console/database/storage/datafile?event=view&otype=DATAFILE&target=...&type=...&oname=<filename>",
      // with values joined exactly as given.
      return ((ctx + "/console/database/storage/datafile") + "?"   +
              "event=view" + "&"                                   +
              "otype=DATAFILE" + "&"                               +
              "target=" + target + "&"                             +
              "type="   + type   + "&"                             +
              "oname="  + filename);
  }

  private static String getDatafileEm2goURL( String ctx, String target, String type, String filename )
  {
      return ((ctx + "/console/database/em2go/storage/datafile") + "?" +
              "otype=DATAFILE" + "&"                                   +
              "event=edit" + "&"                                       +
              "target=" + target + "&"                                 +
              "type="   + type   + "&"                                 +
              "oname="  + filename + "&"                               +
              "cancelURL=" + "/console/databaseObjectSearch%3Fevent%3Dredisplay");
  }

  public static final String getUserVisibleParamVal(String translatedParam, String paramType)
  {
      String userVisibleParam = translatedParam;
      if ("schemaObject".equals(paramType))
      {
          // Drops the type prefix up to the first dot, turning "2.APP.ORDERS" into "APP.ORDERS".
          // With no dot, indexOf gives -1 and the whole string is kept.
          userVisibleParam = translatedParam.substring(translatedParam.indexOf(".")+1);
      }
      else if ("dataFileName".equals(paramType))
      {
          // A 50-character name becomes its first 25 characters, "...", and its last 12, which is
          // exactly 40 characters. Names of 40 or fewer are left whole.
          if (   translatedParam != null
              && translatedParam.length() > FILE_NAME_LENGTH_LIMIT)
          {
              userVisibleParam =   translatedParam.substring(0, FILE_NAME_PREFIX_LENGTH)
                                 + "..."
                                 + translatedParam.substring(translatedParam.length() - FILE_NAME_POSTFIX_LENGTH);
          }
      }
      return userVisibleParam;
  }

  private static final void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    // The whole trace is captured into one string so it is logged as a single error entry.
    t.printStackTrace( new PrintWriter(stack) );
    s_log.error(stack.toString());
  }

  /**
   * Indexed directly by the numeric object type, so position matters. getObjectURL reads it only
   * for types 1, 2, 4 to 9 and 12.
   */
  private static final String [] s_objectTypes = 
  {
    "NEXT OBJECT", "INDEX", "TABLE", "CLUSTER", "VIEW", "SYNONYM", "SEQUENCE",
    "PROCEDURE", "FUNCTION", "PACKAGE", "", "PACKAGE BODY", "TRIGGER",
    "TYPE", "TYPE BODY", "", "", "", "",
    "TABLE PARTITION", "INDEX PARTITION", "",
    "LIBRARY", "DIRECTORY", "QUEUE", "", "", "", "JAVA SOURCE",
    "JAVA CLASS", "JAVA RESOURCE", "", "INDEXTYPE", "OPERATOR",
    "TABLE SUBPARTITION", "INDEX SUBPARTITION", "", "", "",
    "LOB PARTITION", "LOB SUBPARTITION", "", "", "DIMENSION", "CONTEXT", "", "",
    "RESOURCE PLAN", "CONSUMER GROUP", "", "", "SUBSCRIPTION", "LOCATION", "UNDEFINED"
  };

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.waits");

  /**
   * The prefix and postfix lengths plus the three-character ellipsis add up to this limit.
   */
  private static final int FILE_NAME_LENGTH_LIMIT       = 40;
  private static final int FILE_NAME_PREFIX_LENGTH      = 25;
  private static final int FILE_NAME_POSTFIX_LENGTH     = 12;

}
