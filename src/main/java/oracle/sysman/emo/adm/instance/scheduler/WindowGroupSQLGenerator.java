/*
 * Builds the PL/SQL blocks that create, drop and edit a scheduler window group through
 * DBMS_SCHEDULER, each returned in a Vector of statements for the caller to run. Every block is a
 * fixed template whose '%s' slots are filled by doSubs from a bindings array, in slot order; each
 * name or list has its single quotes doubled by quoteLiteral first. Editing compares the group's
 * current state with its original state. A change of the enabled flag yields an ENABLE or DISABLE
 * block. When the member list has been loaded, differences against the original member rows yield
 * ADD and then REMOVE member calls.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class WindowGroupSQLGenerator extends DBObjectSQLGenerator
{
  /**
   * Shared instance, created by getInstance on its first call and reused on every later call.
   */
  private static WindowGroupSQLGenerator s_instance=null;

  public static WindowGroupSQLGenerator getInstance()
  {
    if (s_instance==null)
      s_instance=new WindowGroupSQLGenerator();
    return s_instance;
  }

  public Vector getCreateSQLs(BaseAdminObject object)
  {
    Vector v=new Vector();
    WindowGroup windowGroup=(WindowGroup)object;
    v.add(getCreateSQL(object));
    return v;
  }

  public String getCreateSQL(BaseAdminObject object)
  {
    WindowGroup windowGroup=(WindowGroup)object;

    String sql= "BEGIN\n" +
    "  DBMS_SCHEDULER.CREATE_WINDOW_GROUP(\n" +
    "    group_name=>'%s',\n" +
    "    window_list=>'%s');\n" +
    "END;\n";

    String name = windowGroup.getName();
    // The name is validated before any SQL text is built, so a name rejected there produces no
    // statement.
    validateSimpleSQLName(name);
    
    String[] bindings =new String[2];
    bindings[0]=quoteLiteral(BeanUtils.addQuotes(windowGroup.getName()));
    // getMemberNames supplies the whole window_list string as it is; only its single quotes are
    // doubled here.
    bindings[1]=quoteLiteral(windowGroup.getMemberNames());

    return doSubs(sql,bindings);
  }

  /**
   * Doubles each single quote so the value can sit inside a '...' literal of a template, e.g. it's
   * becomes it''s; null passes through as null.
   */
  private static String quoteLiteral(String value)
  {
    if (value==null)
      return null;
    StringBuffer sb=new StringBuffer(value.length());
    for (int i=0;i<value.length();i++)
    {
      char c=value.charAt(i);
      if (c=='\'')
        sb.append('\'');
      sb.append(c);
    }
    return sb.toString();
  }


  public Vector getDropSQLs(DBObject object)
  {
    Vector v=new Vector();
    v.add(getDropSQL(object));
    return v;
  }

  private String getDropSQL(BaseAdminObject object)
  {
    String sql = "BEGIN\n"+
                 "  DBMS_SCHEDULER.DROP_WINDOW_GROUP(\n"+
                 "    group_name=>'%s',\n"+
                 "    force=>%s);\n"+
                 "END;\n";

    WindowGroup windowGroup=(WindowGroup)object;
    String[] bindings = new String[2];
    bindings[0]=quoteLiteral(BeanUtils.addQuotes(windowGroup.getName()));
    String force=windowGroup.getDropForce();
    // Only a drop-force value equal to TRUE, ignoring case and surrounding blanks, gives
    // force=>TRUE, e.g. " true " gives TRUE; null, empty or any other text gives FALSE.
    bindings[1]=(force!=null&&force.trim().equalsIgnoreCase("TRUE"))?"TRUE":"FALSE";

    return doSubs(sql,bindings);
  }

  public Vector getEditSQLs(BaseAdminObject object)
  {
    WindowGroup windowGroup=(WindowGroup)object;
    WindowGroupAttributes attrs=(WindowGroupAttributes)windowGroup.getCurrentAttributes();
    Vector v=new Vector();
    String enabledSql=getEditEnabledSQL(windowGroup);
    // An unchanged enabled flag yields an empty string, which is skipped so that no empty block is
    // added.
    if (enabledSql!=null&&!enabledSql.equals(""))
      v.add(enabledSql);

    // When the member table was never initialized its rows do not reflect the group, so comparing
    // them with the original rows would add or remove members wrongly; only the enabled change is
    // returned then.
    if (!windowGroup.getMembers().isInitialized())
      return v; //We don't want to mess with the members
    // Adds run before removes, and both come after the enable or disable block.
    String addMemberSql=getAddMemberSQL(windowGroup);
    if (addMemberSql!=null&&!addMemberSql.equals(""))
      v.add(addMemberSql);
    String removeMemberSql=getRemoveMemberSQL(windowGroup);
    if (removeMemberSql!=null&&!removeMemberSql.equals(""))
      v.add(removeMemberSql);

    return v;
  }

  private String getEditEnabledSQL(WindowGroup windowGroup)
  {
    // equals is called on the original value, so getOriginalEnabled must not return null here.
    if (!windowGroup.getOriginalEnabled().equals(windowGroup.getEnabled()))
    {
      String sql="BEGIN\n" +
        "  DBMS_SCHEDULER.ENABLE(\n" +
        "    name=>'%s');\n" +
        "END;\n";

      // Any new value other than exactly FALSE takes the ENABLE template; the DISABLE template
      // also uses the second binding, filling force with TRUE, while ENABLE has only one slot.
      if (windowGroup.getEnabled().equals("FALSE"))
      {
        sql="BEGIN\n" +
          "  DBMS_SCHEDULER.DISABLE(\n" +
          "    name=>'%s',\n" +
          "    force=>%s);\n" +
          "END;\n";
      }

      String[] bindings=new String[2];
      // The object name is qualified with the SYS schema before quoting.
      bindings[0]=quoteLiteral("\"SYS\"."+BeanUtils.addQuotes(windowGroup.getName()));
      bindings[1]="TRUE";
      return doSubs(sql,bindings);
    }
    return "";
  }

  private String getAddMemberSQL(WindowGroup windowGroup)
  {
    WindowGroupMembers members=windowGroup.getMembers();
    Vector origRows=windowGroup.getOriginalMemberRows();
    String addedMembers="";
    // Collects each current member whose name in column 0 is absent from the first elements of the
    // original rows, joined by commas; e.g. original A,B and current B,C add only C.
    for (int i=0;i<members.getRowCount();i++)
    {
      String winName=(String)members.getDataAt(i,0);
      boolean found=false;
      String[] origArg;
      for (int j=0;j<origRows.size();j++)
      {
        origArg=(String[])origRows.get(j);
        if (winName.equals(origArg[0]))
        {
          found=true;
          break;
        }
      }
      if (!found)
        addedMembers=addedMembers+BeanUtils.addQuotes(winName)+",";
    }
    if (addedMembers.equals(""))
      return "";
    // Drops the trailing comma left by the loop; reached only when at least one member was added.
    addedMembers=addedMembers.substring(0,addedMembers.length()-1);

    String sql="BEGIN\n" +
      "  DBMS_SCHEDULER.ADD_WINDOW_GROUP_MEMBER(\n" +
      "    group_name=>'%s',\n" +
      "    window_list=>'%s');\n" +
      "END;\n";

    String[] bindings=new String[2];
    bindings[0]=quoteLiteral(BeanUtils.addQuotes(windowGroup.getName()));
    bindings[1]=quoteLiteral(addedMembers);
    return doSubs(sql,bindings);
  }

  private String getRemoveMemberSQL(WindowGroup windowGroup)
  {
    WindowGroupMembers members=windowGroup.getMembers();
    Vector origRows=windowGroup.getOriginalMemberRows();
    String removedMembers="";
    // Mirror of getAddMemberSQL: each original row whose name no longer appears in the member
    // table is removed, so original A,B and current B,C remove A.
    for (int i=0;i<origRows.size();i++)
    {
      String[] origArg=(String[])origRows.get(i);
      boolean found=false;
      for (int j=0;j<members.getRowCount();j++)
      {
        String winName=(String)members.getDataAt(j,0);
        if (winName.equals(origArg[0]))
        {
          found=true;
          break;
        }
      }
      if (!found)
        removedMembers=removedMembers+BeanUtils.addQuotes(origArg[0])+",";
    }
    if (removedMembers.equals(""))
      return "";
    removedMembers=removedMembers.substring(0,removedMembers.length()-1);

    String sql="BEGIN\n" +
      "  DBMS_SCHEDULER.REMOVE_WINDOW_GROUP_MEMBER(\n" +
      "    group_name=>'%s',\n" +
      "    window_list=>'%s');\n" +
      "END;\n";

    String[] bindings=new String[2];
    bindings[0]=quoteLiteral(BeanUtils.addQuotes(windowGroup.getName()));
    bindings[1]=quoteLiteral(removedMembers);
    return doSubs(sql,bindings);
  }

}
