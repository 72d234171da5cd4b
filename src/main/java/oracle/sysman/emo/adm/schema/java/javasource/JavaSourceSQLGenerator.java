package oracle.sysman.emo.adm.schema.java.javasource;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.java.JavaObject;
import oracle.sysman.emo.adm.schema.java.LoadFileDataSource;

public class JavaSourceSQLGenerator extends DBObjectSQLGenerator
{

  public static JavaSourceSQLGenerator getSQLGenerator(String dbVersion)
  {
    // A new generator is made on every call and the version is not used; JavaSource caches one per
    // instance.
    return new JavaSourceSQLGenerator();
  }

  public String getCreateSQL(BaseAdminObject object)
  {
    return getCreateSQLStatement(object, true);
  }

  public String getCreateSQLStatement(BaseAdminObject object, boolean createSQL)
  {
    JavaSource javasource = (JavaSource) object;

    // CREATE
    // [OR REPLACE] &
    // [compile clause] [NO FORCE] &
    // JAVA SOURCE NAMED &
    // schema . name &
    // [resolver clause] &
    // AS &
    // source text
    String[] bindings = new String[7];
    String javaObjectName = BeanUtils.addQuotes(javasource
      .getAttrJavaObjectName());
    bindings[0] = javasource.replaceClause();
    bindings[1] = javasource.compileClause();

    // NO FORCE is only emitted together with a compile clause, and bindings[2] is set explicitly
    // so the array never holds null.
    if (!bindings[1].equals(""))
    {
      bindings[2] = javasource.noForceClause();
    }
    else
    // reset after removing compile
    {
      bindings[2] = "";
    }

    bindings[3] = BeanUtils.addQuotes(javasource.getAttrSchemaName());
    // Blank name rather than null keeps doSubs from writing the literal text "null" into the
    // statement.
    if (javaObjectName == null)
      javaObjectName = "";
    bindings[4] = javaObjectName;

    // getEditSQLs passes false for an edit, so a CREATE OR REPLACE sent for it keeps the resolvers out; a
    // resolver change goes through getAlterSQL instead.
    bindings[5] = createSQL ?
                            javasource.resolverClause() :
                            ""; // resolver clause only when creating
    bindings[6] = javasource.getSourceCode() == null ?
                                                     "" :
                                                     new String(javasource
                                                       .getSourceCode()); // careful when source code is null!

    return doSubs(
      "CREATE %s %s %s JAVA SOURCE NAMED %s.%s %s AS %s", bindings);
  }

  // Returns the Vector of *write* SQL statements needed to make a
  // change to a database Java Source.
  public Vector getEditSQLs(BaseAdminObject object)
  {
    JavaSource javasource = (JavaSource) object;

    Vector v = new Vector(1);

    // check to see list of changes
    boolean createSQL = javasource.isCreating();
    boolean sourceChanged = javasource.isSourceUpdated();
    boolean resolversChanged = javasource.isResolversChanged();

    String sql;

    // A new object always gets the full CREATE; an existing one gets it only when the source text
    // changed. The two can both be produced, CREATE then RESOLVE.
    if (createSQL || sourceChanged)
    {
      sql = getCreateSQLStatement(object, createSQL);
      v.addElement(sql);
    }

    // A resolver-only change on an existing object adds just the RESOLVE statement; if nothing
    // changed the vector is empty.
    if (!createSQL && resolversChanged)
    {
      // alterSQL
      sql = getAlterSQL(object);
      v.addElement(sql);

    }

    return v;
  }

  /**
   * Dropping is done through dropjava, so no drop SQL is generated here.
   * 
   * just return null.
   */
  public Vector getDropSQLs(DBObject object)
  {
    return null;
  }

  public String getCompileSQL(BaseAdminObject object)
  {
    JavaSource obj = (JavaSource) object;

    String[] bindings = new String[3];

    // don't put the clause if the resolvers are not being set.
    if (obj.isResolversChanged())
    {
      bindings[2] = obj.resolverClause();
    }
    else
    // make sure to blank it out so it doesn't recycle previous compile
    // settings.
    {
      bindings[2] = "";
    }

    String schemaName = BeanUtils.addQuotes(obj.getAttrSchemaName());
    bindings[0] = schemaName;
    bindings[1] = BeanUtils.addQuotes(obj.getAttrJavaObjectName());

    return doSubs("ALTER JAVA SOURCE %s.%s %s COMPILE", bindings);
  }

  public String getAlterSQL(BaseAdminObject object)
  {
    JavaSource obj = (JavaSource) object;

    String[] bindings = new String[3];

    String schemaName = BeanUtils.addQuotes(obj.getAttrSchemaName());
    bindings[0] = schemaName;
    bindings[1] = BeanUtils.addQuotes(obj.getAttrJavaObjectName());
    bindings[2] = obj.resolverClause();

    return doSubs("ALTER JAVA SOURCE %s.%s %s RESOLVE", bindings);
  }

  /**
   * get the SQL statement to load files.
   * 
   * @return LoadJava SQL string.
   */
  public String getLoadFileSQL(BaseAdminObject object)
  {
    String sql = "";
    JavaSource javasource = (JavaSource) object;

    String[] bindings = new String[2];
    // the options clause already holds the schema and the files list
    bindings[0] = escapeLiteral(getOptionsClause(object));
    bindings[1] = escapeLiteral(((JavaObject) object).getResolverOptionClause());

    // The two-argument loadjava form is used only when the resolver option is non-empty after
    // escaping.
    if ((bindings[1] != null) && !bindings[1].equals(""))
    {
      sql = doSubs("call dbms_java.loadjava('%s', '%s')", bindings);
    }
    else
    {
      sql = doSubs("call dbms_java.loadjava('%s')", bindings);
    }
    return sql;
  }

  /**
   * get the SQL statement to Drop files.
   * 
   * @return DropJava SQL string.
   */
  public String getDropFileSQL(DBObject object)
  {
    String sql = "";
    JavaSource javasource = (JavaSource) object;

    String[] bindings = new String[1];
    // the options clause already holds the schema and the files list
    bindings[0] = escapeLiteral(getOptionsClause(object));
    sql = doSubs(" call dbms_java.dropjava('%s')", bindings);
    return sql;
  }

  /**
   * Doubles single quotes so the text can be placed inside a SQL string
   * literal.
   */
  private static String escapeLiteral(String s)
  {
    return s == null ? null : s.replace("'", "''");
  }

  /**
   * Returns the String of options clause for the Java schematics page.
   * This method returns all the option parms for load/dropjava,
   * schema names and files list as well.
   * 
   * @return the options string for load java files.
   */
  private String getOptionsClause(BaseAdminObject object)
  {
    JavaSource obj = (JavaSource) object;
    String options = "";
    if (obj.isLoadMode())
    {
      if (obj.isResolveOptions())
      {
        // Any choice other than "resolveAfter" adds -andresolve, so an unexpected value still
        // resolves.
        if (obj.getResolveChoiceOption().equals("resolveAfter"))
        {
          options += " -resolve";
        }
        else
        {
          options += " -andresolve";
        }
      }

      if (obj.isForceLoadOption())
      {
        options += " -force";
      }

      if (obj.isGrantExecuteLoadOption())
      {
        Vector items = obj.getSelectSchemasList();
        // The grantee list is comma separated with each name double quoted, e.g. items A and B
        // give -grant "A","B".
        if (items != null && items.size() > 0)
        {
          options += " -grant \"" + (String) items.elementAt(0) + "\"";
          for (int i = 1; i < items.size(); i++)
          {
            options += ",\"" + (String) items.elementAt(i) + "\"";
          }
        }
      }
    }
    // Checked outside load mode so that dropjava gets -synonym too.
    if (obj.isDropCreatedSynonymOption())
    {
      options += " -synonym";
    }

    if (obj.isOtherOptionsLoadOption()
        && !obj.getOtherOptionsLoadOptionInput().equals(""))
    {
      options += " " + obj.getOtherOptionsLoadOptionInput();
    }

    // Schema and files always come last, after every flag. Blank file rows are skipped, but a null
    // row makes equals throw.
    options += " -schema " + BeanUtils.addQuotes(obj.getAttrSchemaName());
    LoadFileDataSource lfds = obj.getLoadFileDataSource();
    int count = lfds.getRowCount();
    if (count != 0)
    {
      String columnValue = "";
      for (int i = 0; i < count; i++)
      {
        columnValue = (String) lfds.getDataAt(i, 0);
        if (!columnValue.equals(""))
          options = options.concat(" " + columnValue);
      }
    }

    return options;
  }
}
