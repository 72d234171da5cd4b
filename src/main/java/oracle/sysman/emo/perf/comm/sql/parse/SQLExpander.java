/*
 * Rewrites a SQL statement so that each table reference names the object it really reads. The text
 * is parsed with QsmaSql, and during validation the parser calls validateTable, which collects the
 * references. expandObjects then looks each one up in the dictionary. Tables get the schema as
 * owner, and synonyms are peeled down to their target. Views are wrapped as a derived table,
 * parsed by a child expander that shares the resolved-object cache, and spliced into the tree.
 * getExpandedSqlText drives the run, pretty-prints the result and closes the cached prepared
 * statements.
 */
package oracle.sysman.emo.perf.comm.sql.parse;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import oracle.qsma.QsmaException;
import oracle.qsma.QsmaSql;
import oracle.qsma.QsmaSqlEntity;
import oracle.qsma.QsmaSqlTableRef;
import oracle.qsma.QsmaSqlValidationBase;
import oracle.sysman.emo.perf.bean.sql.plan.SqlCollectionUtils;

import org.apache.log4j.Category;

public class SQLExpander extends QsmaSqlValidationBase
{

  /**
   * Codes returned by getObjectType, which returns -1 instead when owner or name is null, the
   * query fails or the type string matches none of these.
   */
  private static final int TYPE_TABLE = 0;
  private static final int TYPE_VIEW = 1;
  private static final int TYPE_SYNONYM = 2;
  private static final int TYPE_NOTFOUND = 3;

  /**
   * Slot count and indexes of the three-element name arrays built by resolveSynonym and
   * peelSynonyms and read by updateParseTree.
   */
  private static final int NAMES_SIZE = 3;
  private static final int OBJ_OWNER = 0;
  private static final int OBJ_NAME = 1;
  private static final int DB_LINK = 2;

  /**
   * expandView stops descending the child parse tree at the first node with this name, ignoring
   * case.
   */
  private static final String PARSER_KEYWORD_DERIVED = "DERIVED";

  /**
   * One-based column positions in the RESOLVE_SYNONYM_SQL result.
   */
  private static final int TABLEOWNER_COLUMN = 1;
  private static final int TABLENAME_COLUMN = 2;
  private static final int DBLINK_COLUMN = 3;

  private static final String RESOLVE_SYNONYM_SQL =
    "SELECT table_owner, table_name, NVL(db_link,'') FROM ALL_SYNONYMS WHERE "
    + "owner = ? AND synonym_name = ?";

  private static final int OBJECTTYPE_COLUMN = 1;

  private static final String GET_OBJECT_TYPE_SQL =
      "SELECT object_type FROM ALL_OBJECTS WHERE owner = ? AND object_name = ? AND object_type IN ('TABLE', 'VIEW', 'SYNONYM')";
  
  private static final int TEXT_COLUMN = 1;

  private static String GET_VIEW_DEFINITION="SELECT text FROM ALL_views WHERE owner = ? and view_name = ?";

  /**
   * Cache keyed "OWNER.NAME" and shared with every child expander. A value is a String[] synonym
   * target, a parse entity for an expanded view, or a placeholder string while that view is still
   * being expanded; a reference that hits the placeholder is left as written.
   */
  private HashMap m_resolvedObjects = null;
  private String m_schema = null;
  private String m_rawSqlText = null;
  private Connection m_connection = null;
  /**
   * Filled by validateTable while the parser validates, then read by expandObjects.
   */
  private HashSet m_objectsToExpand = new HashSet();

  /**
   * Prepared on first use and reused for later lookups; closed and set to null after a failed
   * query or by cleanupDatabaseResource.
   */
  private PreparedStatement m_resolveSynonymSql = null;
  private PreparedStatement m_getObjectTypeSql = null;

  private static final Category s_log = Category.getInstance("oracle.sysman.emo.perf.comm.sql.coll.SqlExpander");


  /**
   * Validation callback: it records each table reference it is handed and always returns true.
   */
  public boolean validateTable(QsmaSqlEntity tableRef) throws Exception{

    QsmaSqlTableRef table = (QsmaSqlTableRef)tableRef;
    m_objectsToExpand.add(tableRef);
    return true;
  }

  /**
   * Starts with an empty cache; null arguments are accepted here and are only reported by
   * getExpandedSqlText.
   */
  public SQLExpander(Connection connection, String theSql, String schema)
  {
    m_connection = connection;
    m_rawSqlText = theSql;
    m_schema = schema;
    m_resolvedObjects = new HashMap();

  }

  /**
   * Returns null when any input is null or when expansion or printing throws. Parse and validation
   * errors inside deeplyParseSql are only logged, so a result can still come back. The statements
   * are closed in every case.
   */
  public String getExpandedSqlText()
  {
    String prettyPrintedSql = null;

    if(m_connection == null || m_rawSqlText == null || m_schema == null)
    {
      String errorMsg = "At least one of the following is null: connection, the SQL text to be expanded, schema name that owns the sql";
      s_log.error(errorMsg);
      return prettyPrintedSql;
    }

    QsmaSql sqlParser = new QsmaSql();
    // A one-element array lets nested deeplyParseSql calls share one counter. It is never
    // decremented, so it counts every parse: the statement plus two expanded views gives 3, and
    // the margin becomes 76 + 20 = 96.
    int[] depth = new int[]{0};
    try{
      deeplyParseSql(sqlParser, this, depth);

      int rightMargin = 76;
      if(depth[0]>2)
      {
        rightMargin += (depth[0]-2) * 20;
      }
      sqlParser.getTree();
      prettyPrintedSql = sqlParser.prettyPrint(0, rightMargin);
    }catch(Exception e)
    {
      s_log.error(e.toString());
    }finally
    {
      cleanupDatabaseResource();
    }

    return prettyPrintedSql;

  }

  public String getSchema()
  {
    return m_schema;
  }

  public void setSchema(String schema)
  {
    m_schema = schema;
  }

  public String getSqlText()
  {
    return m_rawSqlText;
  }

  public void setSqlText(String sqlText)
  {
    m_rawSqlText = sqlText;
  }

  protected HashSet getObjectsToExpand()
  {
    return m_objectsToExpand;
  }


  /**
   * Used for view bodies: shares the parent's cache so objects resolved anywhere are reused, but
   * keeps its own set of references and statements.
   */
  private SQLExpander(Connection connection, String theSql, String schema, HashMap resolvedObjects)
  {
    m_connection = connection;
    m_rawSqlText = theSql;
    m_schema = schema;
    m_resolvedObjects = resolvedObjects;

  }

  /**
   * Parses theExpander's text, validates it with theExpander as the callback, then expands what
   * was collected. A parse failure is logged and validation still runs.
   */
  private void deeplyParseSql(QsmaSql sqlParser, SQLExpander theExpander, int[] depth)
  {
    depth[0]++;

    try{
      sqlParser.parseBuffer(theExpander.getSqlText(), 4, false);
    }catch(QsmaException e)
    {
      s_log.error("Fail to parse the following SQL statement:\n" + theExpander.getSqlText());
      s_log.error(e.toString());
    }

    sqlParser.setValidationClass(theExpander);
    sqlParser.setFlag(72);

    try{
      sqlParser.validate();
    }catch(Exception e)
    {
      s_log.error("Fail to validate the following SQL statement:\n" + theExpander.getSqlText());
      s_log.error(e.toString());
    }

    // m_objectsToExpand will be populated by validateTable() on the fly
    if(theExpander.getObjectsToExpand().size()>0)
    {
      theExpander.expandObjects(depth);
    }
  }


  /**
   * Does nothing when the connection is null. Example: unqualified EMP under schema SCOTT is
   * looked up as "SCOTT.EMP", then as "PUBLIC.EMP", and only then queried in the dictionary.
   */
  private void expandObjects(int[] depth){

    if(m_connection == null)
    {
      return;
    }

    int objectType = -1;
    String owner = null;
    String name = null;
    String link = null;
    String hashKey = null;
    String strTmp = null;
    Object resolvedObject = null;
    boolean isPossiblePublic = false; // true if the object owner is not provided and the resolved object was not found to belong to schema in the expanding sql.
                                      // in this case, looking for the object in the PUBLIC schema is needed.
    QsmaSqlEntity originalEntity = null;

    for(Iterator theList=m_objectsToExpand.iterator(); theList.hasNext();)
    {
      originalEntity = (QsmaSqlEntity)theList.next();
      isPossiblePublic = false;
      owner = ((QsmaSqlTableRef)originalEntity).getOwnerName();
      link = ((QsmaSqlTableRef)originalEntity).getLinkName();
      name = originalEntity.getName();

      // References over a database link are left untouched and are not cached.
      if(link != null && link.length()!=0) // skip the table which is at the end of a database link.
        continue; 
      if(owner == null || owner.length()==0)
      {
        owner = m_schema;
        isPossiblePublic = true;
      }

      hashKey = owner + '.' + name;
      resolvedObject = m_resolvedObjects.get(hashKey);
      if(resolvedObject == null && isPossiblePublic)
      {
        resolvedObject = m_resolvedObjects.get("PUBLIC." + name);
      }
      if(resolvedObject != null)
      {
        updateParseTree(originalEntity, resolvedObject);
        continue;
      }

      objectType = getObjectType(owner, name);
      switch(objectType)
      {
        // Tables are not cached; an unqualified EMP simply becomes SCOTT.EMP.
        case TYPE_TABLE:
          strTmp = ((QsmaSqlTableRef)originalEntity).getOwnerName();
          if(strTmp == null || strTmp.length()==0)
            ((QsmaSqlTableRef)originalEntity).setOwnerName(owner);
          break;
        case TYPE_VIEW:
          expandView(owner, name, originalEntity, null, depth);
          break;
        case TYPE_SYNONYM:
          resolveSynonym(owner, name, originalEntity, depth);
          break;
        case TYPE_NOTFOUND:
          // An unqualified name missing from ALL_OBJECTS under the schema may still be a public
          // synonym. Anything else, such as a pseudo table, is left as written.
          owner = "PUBLIC";
          if(isPossiblePublic && getObjectType(owner, name) == TYPE_SYNONYM)
            resolveSynonym(owner, name, originalEntity, depth);
          break;
        // Reached when getObjectType returns -1.
        default:
          s_log.error("Error: got unknown object type in expandObjects()");
          break;
      }
    }

    return;

  }

  /**
   * If the final target is not a view, the reference is renamed to it and every local hop is
   * cached to the same array. Example: SCOTT.S1 to SCOTT.S2 to table HR.EMP gives hops {SCOTT,S1}
   * and {SCOTT,S2} and rewrites the reference to HR.EMP. Otherwise the view is expanded and the
   * hops are cached to it.
   */
  private void resolveSynonym(String owner, String name, QsmaSqlEntity originalEntity, int[] depth)
  {

    String namesArray[] = new String[NAMES_SIZE];
    String[] namesTmp = null;
    String hashKey = null;

    namesArray[OBJ_OWNER] = owner;
    namesArray[OBJ_NAME] = name;
    namesArray[DB_LINK] = null;

    ArrayList synonyms = new ArrayList();
    peelSynonyms(namesArray, synonyms);

    // a synonym might point to a view.
    if(getObjectType(namesArray[OBJ_OWNER],namesArray[OBJ_NAME]) != TYPE_VIEW)
    {
      updateParseTree(originalEntity, namesArray);
      for(int j=0; j<synonyms.size(); j++)
      {
        namesTmp = (String[])synonyms.get(j);
        hashKey = namesTmp[OBJ_OWNER] + '.' + namesTmp[OBJ_NAME];
        m_resolvedObjects.put(hashKey, namesArray);
      }
    }else
    {
      expandView(namesArray[OBJ_OWNER],namesArray[OBJ_NAME], originalEntity, synonyms, depth);
    }
  }

  /**
   * If the view text cannot be read, nothing is changed or cached. The placeholder is stored
   * before parsing, and it stays in the cache when no DERIVED node is found.
   */
  private void expandView(String owner, String name, QsmaSqlEntity originalEntity, ArrayList synonyms, int[] depth)
  {
    String viewDefinition = null;
    String hashKey = null;
    String[] namesTmp = null;
    QsmaSqlEntity resovedEntity = null;

    viewDefinition = getViewDefinition(owner, name);
    if(viewDefinition == null)
      return;

    String dummyStr = "Expanding!, Ignore me!";

    if(synonyms != null) // for the synonyms pointing to the same view, including itself.
    {
      for(int j=0; j<synonyms.size(); j++)
      {
        namesTmp = (String[])synonyms.get(j);
        hashKey = namesTmp[OBJ_OWNER] + '.' + namesTmp[OBJ_NAME];
        m_resolvedObjects.put(hashKey, dummyStr);
      }
    } else // for the regular view
    {
      m_resolvedObjects.put(owner + '.' + name, dummyStr);
    }

    // The wrapping makes the view body a subquery, e.g. "select a from t" becomes "select * from
    // (select a from t)".
    viewDefinition = "select * from (" + viewDefinition + ")";

    SQLExpander theExpander = new SQLExpander(m_connection, viewDefinition, m_schema, m_resolvedObjects);

    QsmaSql sqlParser = new QsmaSql();

    deeplyParseSql(sqlParser, theExpander, depth);
    // The child's statements are closed here, because cleanup in getExpandedSqlText closes only
    // the outer instance's statements.
    theExpander.cleanupDatabaseResource();

    resovedEntity = sqlParser.getTree();

    // descend through the last children of the tree until the derived table is reached.
    while(resovedEntity!=null && !resovedEntity.getName().equalsIgnoreCase(PARSER_KEYWORD_DERIVED))
    {
      resovedEntity = resovedEntity.getLastChild();
    }
    if(resovedEntity!=null)
    {
      updateParseTree(originalEntity, resovedEntity);
      if(synonyms != null)
      {
        for(int j=0; j<synonyms.size(); j++)
        {
          namesTmp = (String[])synonyms.get(j);
          hashKey = namesTmp[OBJ_OWNER] + '.' + namesTmp[OBJ_NAME];
          m_resolvedObjects.put(hashKey, resovedEntity);
        }
      }else
      {
        m_resolvedObjects.put(owner + '.' + name, resovedEntity);
      }
    }
  }

  /**
   * A QsmaSqlTableRef replaces the reference at the same position in its parent. A String[]
   * renames the reference in place: owner, then link if non-null, then name. Any other value,
   * including the placeholder, leaves the tree unchanged.
   */
  private void updateParseTree(QsmaSqlEntity originalEntity, Object resolvedObject)
  {
    if(resolvedObject instanceof QsmaSqlTableRef)
    {
      QsmaSqlEntity parentEntity = originalEntity.getParentEntity();
      Vector children = parentEntity.getChildren();
      int index = children.indexOf(originalEntity);
      if(index!=-1)
      {
        parentEntity.deleteChild(originalEntity);
        parentEntity.insertChild((QsmaSqlTableRef)resolvedObject, index);
      }

    }else if(resolvedObject instanceof String[])
    {
      ((QsmaSqlTableRef)originalEntity).setOwnerName(((String[])resolvedObject)[OBJ_OWNER]);
      if(((String[])resolvedObject)[DB_LINK] != null)
      {
        ((QsmaSqlTableRef)originalEntity).setLinkName(((String[])resolvedObject)[DB_LINK]);
      }
      originalEntity.setName(((String[])resolvedObject)[OBJ_NAME]);
    }
  }

  /**
   * Uses only the first row; the query filters to tables, views and synonyms, so other object
   * types count as not found.
   */
  private int getObjectType(String owner, String name)
  {
    ResultSet resultSet = null;
    int returnValue = -1;
    String objType = null;

    if(name == null || owner == null)
      return returnValue;

    try {

      if(m_getObjectTypeSql == null)
      {
        m_getObjectTypeSql = m_connection.prepareStatement(GET_OBJECT_TYPE_SQL);
      }
      m_getObjectTypeSql.clearParameters();
      m_getObjectTypeSql.setString(1, owner);
      m_getObjectTypeSql.setString(2, name);

      resultSet = m_getObjectTypeSql.executeQuery();

      if(resultSet.next())
      {
        objType = resultSet.getString(OBJECTTYPE_COLUMN);

        if("SYNONYM".equals(objType))
        {
          returnValue = TYPE_SYNONYM;
        }else if("VIEW".equals(objType))
        {
          returnValue = TYPE_VIEW;
        }else if("TABLE".equals(objType))
        {
          returnValue = TYPE_TABLE;
        }

      }else // will happen to get "pseudo tables".
      {
        returnValue = TYPE_NOTFOUND;
      }

    }catch(Exception e)
    {
      // After an error the statement is closed and the field cleared, so a later lookup in the
      // same run prepares a new statement.
      if(m_getObjectTypeSql != null)
      {
        try{
          m_getObjectTypeSql.close();
        }catch(Exception e1)
        {}
        m_getObjectTypeSql = null;
      }
      s_log.error(e.toString());

    }finally
    {
      try{
        if(resultSet != null)
        {
          resultSet.close();
        }
      }catch(Exception e1)
      {}
    }

    return returnValue;
  }

  /**
   * Follows ALL_SYNONYMS recursively from names. Each local hop is appended to synonyms before its
   * target is followed. The chain stops when no row is found, leaving names at the final target,
   * or at a hop with a database link, where names gets the remote target and that hop is not
   * listed. It also stops when the query fails.
   */
  private void peelSynonyms(String[] names, ArrayList synonyms)
  {
    ResultSet resultSet = null;
    String owner = names[OBJ_OWNER];
    String name = names[OBJ_NAME];
    String link = null;

    // Copies the values before names is overwritten, so each list entry keeps its own hop's name.
    String[] synonym = {owner, name, null};

    if(name == null || owner == null)
      return;

    try {

      if(m_resolveSynonymSql == null)
      {
        m_resolveSynonymSql = m_connection.prepareStatement(RESOLVE_SYNONYM_SQL);
      }
      m_resolveSynonymSql.clearParameters();
      m_resolveSynonymSql.setString(1, owner);
      m_resolveSynonymSql.setString(2, name);

      resultSet = m_resolveSynonymSql.executeQuery();
      if(resultSet.next())
      {
        owner = resultSet.getString(TABLEOWNER_COLUMN);
        name = resultSet.getString(TABLENAME_COLUMN);
        link = resultSet.getString(DBLINK_COLUMN);

        // A missing link comes back null or empty, and both are treated as local.
        if(link == null || link.length() == 0)
        {
          synonyms.add(synonym);

          if(name == null || owner == null)
          {
            return;
          }

          names[OBJ_OWNER] = owner;
          names[OBJ_NAME] = name;
          names[DB_LINK] = null;

          peelSynonyms(names, synonyms);

        }else
        {
          // If the first hop is remote, the list stays empty and resolveSynonym caches nothing.
          names[OBJ_OWNER] = owner;
          names[OBJ_NAME] = name;
          names[DB_LINK] = link;
        }


      }


    }catch(Exception e)
    {
      if(m_resolveSynonymSql != null)
      {
        try{
          m_resolveSynonymSql.close();
        }catch(Exception e1)
        {}
        m_resolveSynonymSql = null;
      }
      s_log.error(e.toString());

    }finally
    {
      try{
        if(resultSet != null)
        {
          resultSet.close();
        }
      }catch(Exception e1)
      {}
    }
    return;
  }

  /**
   * Takes the first element of the helper's result; returns null on null input, a null result or
   * an SQLException.
   */
  private String getViewDefinition(String owner, String name)
  {
    String viewDefinition = null;
    String[] viewAttributes = null;

    if(name == null || owner == null)
      return viewDefinition;

    try {

      viewAttributes = SqlCollectionUtils.getViewDefinition(m_connection, owner, name);
      if(viewAttributes!=null)
        viewDefinition = viewAttributes[0];
    }catch(SQLException e)
    {
      s_log.error(e.toString());
    }
    return viewDefinition;

  }

  /**
   * Closes each statement independently, ignoring close errors, and clears both fields so any
   * later lookup prepares a new statement.
   */
  private void cleanupDatabaseResource()
  {
    try{
      if(m_resolveSynonymSql != null)
      {
        m_resolveSynonymSql.close();
      }
    }catch(Exception e)
    {
    }finally
    {
      try{
        if(m_getObjectTypeSql != null)
        {
          m_getObjectTypeSql.close();
        }
      }catch(Exception e1)
      {
      }
      m_resolveSynonymSql = null;
      m_getObjectTypeSql = null;
    }
  }

}
