/*
 * Builds PL/SQL fragments that set resource_manager_plan on individual instances. For the "create"
 * command every instance in newList gets a statement activating planName; for any other command
 * getChanges diffs oldList against newList, clearing the plan on removed instances and setting it
 * on added ones. The fragments refer to execText, planName, scopeValue and spfileValue, which the
 * block they are placed in must declare, and getSQLsInString joins them into one string.
 */
package oracle.sysman.emo.rac.rsrcpln;

import java.util.Vector;

public class RacRsrcplnActInstSQLGenerator
{
  /**
   * Example: old [A, B] and new [B, C] give a clear for A and an activate for C, two fragments
   * each; B is untouched.
   */
  public static Vector getSQLs(RacRsrcplnActiveInstanceList oldList, RacRsrcplnActiveInstanceList newList,
                               String plan, boolean useSpfile, boolean inPLSQL, String command)
  {
    Vector sqls = new Vector();
    String quote = "'";
    String prefix = "";
    String sufix = "";
    String cmd = "";

    if (command.equals("create"))
    {
      if (newList.size() > 0)
      {
        // Quotes are doubled because the statement is itself inside a quoted literal: instance
        // rac1 yields SID=''rac1'' in the fragment and SID='rac1' once executed, followed by
        // "execute immediate execText;".
        if (inPLSQL)
        {
          quote = "''";
          prefix = "execute immediate ";
          sufix = "';";
        }

        // The scope block is emitted once, before any ALTER fragment, because each ALTER string
        // concatenates scopeValue; it is skipped when no instance is listed.
        constructSPFileString(inPLSQL, sqls);
      }

      for (int i = 0; i < newList.size(); i++)
      {
        sqls.addElement("execText := 'ALTER SYSTEM SET resource_manager_plan = '||planName||scopeValue||' SID=" +
                        quote + (String)newList.elementAt(i) + quote + " ';");
        sqls.addElement(prefix + "execText;");
      }
    }
    else
    {
      Vector inActList = new Vector();
      Vector actList = new Vector();

      oldList.getChanges(newList, inActList, actList);

      if (inActList.size() > 0 || actList.size() > 0)
      {
        if (inPLSQL)
        {
          quote = "''";
          prefix = "execute immediate ";
          sufix = "';";
        }

        constructSPFileString(inPLSQL, sqls);
      }

      for (int i = 0; i < inActList.size(); i++)
      {
        // The four quotes inside the literal become an empty string literal in the executed text,
        // so the plan is set to empty, deactivating it on that instance.
        sqls.addElement("execText := 'ALTER SYSTEM SET resource_manager_plan = '''' '||scopeValue||' SID=" +
                        quote + (String)inActList.elementAt(i) + quote + " ';");
        sqls.addElement(prefix + "execText;");
      }

      for (int i = 0; i < actList.size(); i++)
      {
        sqls.addElement("execText := 'ALTER SYSTEM SET resource_manager_plan = '||planName||scopeValue||' SID=" +
                        quote + (String)actList.elementAt(i) + quote + " ';");
        sqls.addElement(prefix + "execText;");
      }
    }

    return sqls;
  }

  /**
   * Adds six lines only in PL/SQL mode: reads the spfile parameter into spfileValue and picks
   * SCOPE=BOTH when it is set, SCOPE=MEMORY otherwise.
   */
  private static void constructSPFileString(boolean inPLSQL, Vector sqls)
  {
    if (inPLSQL)
    {
      sqls.addElement("select value into spfileValue from v$parameter where name = 'spfile';\n");
      sqls.addElement("IF spfileValue IS NOT NULL then\n ");
      sqls.addElement("  scopeValue := ' SCOPE=BOTH ';\n");
      sqls.addElement("ELSE\n");
      sqls.addElement("  scopeValue := ' SCOPE=MEMORY ';\n");
      sqls.addElement("END IF;\n");
    }
  }

  public static String getSQLsInString(RacRsrcplnActiveInstanceList oldList, RacRsrcplnActiveInstanceList newList,
                                       String plan, boolean useSpfile, boolean inPLSQL,
                                       String separator, String command)
  {
    Vector v = getSQLs(oldList, newList, plan, useSpfile, inPLSQL, command);

    String rst = "";

    // The separator follows every fragment, including the last; no fragments gives an empty
    // string.
    for (int i = 0; i < v.size(); i++)
      rst += (String)v.elementAt(i) + separator;

    return rst;
  }
}
