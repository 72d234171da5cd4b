/*
 * Builds the SQL text shown for, or run against, a selection of invalid objects: DROP statements,
 * DBMS_UTILITY.VALIDATE calls and their object-number bindings. One lazily created instance is
 * shared by every caller. The selection and the recompile/drop choice set on it are shared state
 * that changes what getEditSQLs returns, so the setters must be called before getEditSQLs.
 */
package oracle.sysman.emo.util.invalidObj;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class InvalidObjSQLGenerator extends EMObjectSQLGenerator
{
  /**
   * Created on first call to getInstance and never replaced, so every InvalidObject works with
   * this same object and its settings.
   */
  private static InvalidObjSQLGenerator s_instance = null;
  private ArrayList<OneInvalidObjectEntry> m_selection = null;
  /**
   * true means the previewed SQL is recompile (VALIDATE) statements, false means DROP statements.
   */
  private boolean m_bShowRecompileSQL = true;

  public static InvalidObjSQLGenerator getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new InvalidObjSQLGenerator();
    }
    return s_instance;
  }

  private InvalidObjSQLGenerator()
  {
    super();
  }

  public String getCreateSQL(BaseAdminObject object)
  {
    return "";
  }

  public String getEditSQL(BaseAdminObject object)
  {
    return "";
  }

  /**
   * With a non-empty selection, returns one statement per object, either recompile or drop
   * depending on m_bShowRecompileSQL. With a null or empty selection, returns a single element,
   * the empty string from getEditSQL.
   */
  public Vector getEditSQLs(BaseAdminObject object)
  {
    Vector<String> stmts = new Vector<String>();

    if ((m_selection != null) && (m_selection.size()>0))
    {
      if (m_bShowRecompileSQL)
      {
        stmts.addAll(getCompileShowSQL(m_selection));
      }
      else
      {
        stmts.addAll(getDropSQLs(m_selection));
      }
    }
    else
    {
      stmts.addElement(getEditSQL(object));
    }

    return stmts;
  }

  public void setShowSQLSelection(ArrayList<OneInvalidObjectEntry> selection)
  {
    m_selection = selection;
  }

  public void setShowRecompileSQL(boolean val)
  {
    m_bShowRecompileSQL = val;
  }

  /**
   * Changes the caller's list: paired children are removed from selection itself, not from a copy.
   */
  public ArrayList<String> getDropSQLs(ArrayList<OneInvalidObjectEntry> selection)
  {
    // If a PACKAGE or JAVA SOURCE is selected, take its paired 'PACKAGE BODY' or
    // 'JAVA CLASS' out of the selection so only the parent object gets a DROP statement
    int i;
    ArrayList<OneInvalidObjectEntry> removeObjects = new ArrayList<OneInvalidObjectEntry>();
    for (i=0; i< selection.size();i++)
    {
      OneInvalidObjectEntry oneItem = selection.get(i);
      if (oneItem.m_otype.equals("PACKAGE"))
      {
        OneInvalidObjectEntry pbdyItem = new OneInvalidObjectEntry(oneItem.m_sname, oneItem.m_oname, "PACKAGE BODY");
        // indexOf uses OneInvalidObjectEntry.equals. The probe has an empty object number, so the
        // match is on schema, name and type. Example: PACKAGE SCOTT.P with PACKAGE BODY SCOTT.P in
        // the list drops the body entry.
        int index = selection.indexOf(pbdyItem);
        if (index != -1)
        {
          removeObjects.add(selection.get(index));
        }
      }
      else if (oneItem.m_otype.equals("JAVA SOURCE"))
      {
        OneInvalidObjectEntry jcItem = new OneInvalidObjectEntry(oneItem.m_sname, oneItem.m_oname, "JAVA CLASS");
        int index = selection.indexOf(jcItem);
        if (index != -1)
        {
          removeObjects.add(selection.get(index));
        }
      }
    }
    selection.removeAll(removeObjects);

    ArrayList<String> ddl = new ArrayList<String>();
    for (i=0; i< selection.size();i++)
    {
      OneInvalidObjectEntry oneItem = selection.get(i);
      ddl.add(getDropSQL(oneItem));
    }
    return ddl;
  }

  private String getDropSQL(OneInvalidObjectEntry oneItem)
  {
    // The object type goes in unquoted. Schema and name go through addQuotes, in selection order.
    String sql = "DROP %s %s.%s";
    String [] bindings = new String[3];
    bindings[0] = oneItem.m_otype;
    bindings[1] = BeanUtils.addQuotes(oneItem.m_sname);
    bindings[2] = BeanUtils.addQuotes(oneItem.m_oname);
    return doSubs(sql, bindings);
  }

  /**
   * Returns one object-number string per entry, in selection order, for binding into VALIDATE
   * calls.
   */
  public ArrayList<String> getCompileSQLBindings(ArrayList<OneInvalidObjectEntry> selection)
  {
    ArrayList<String> params = new ArrayList<String>();
    for (int i=0; i<selection.size(); i++)
    {
      OneInvalidObjectEntry oneItem = selection.get(i);
      params.add(oneItem.m_objNum);
    }
    return params;
  }

  public ArrayList<String> getCompileShowSQL(ArrayList<OneInvalidObjectEntry> selection)
  {
    ArrayList<String> sqls = new ArrayList<String>();
    // The object number is passed as a String, so MessageFormat does not group digits. For
    // example, "12345" stays 12345, not 12,345. The schema and name appear only after the trailing
    // SQL comment, for display.
    String msg = "BEGIN DBMS_UTILITY.VALIDATE({0}); END; -- {1}.{2}";
    MessageFormat msgFmt = new MessageFormat(msg);

    for (int i=0; i<selection.size(); i++)
    {
      OneInvalidObjectEntry oneItem = selection.get(i);
      String arg1 = oneItem.m_objNum;
      String arg2 = BeanUtils.addQuotes(oneItem.m_sname);
      String arg3 = BeanUtils.addQuotes(oneItem.m_oname);
      Object[] args = {arg1, arg2, arg3};
      sqls.add(msgFmt.format(args));
    }
    return sqls;
  }
}
