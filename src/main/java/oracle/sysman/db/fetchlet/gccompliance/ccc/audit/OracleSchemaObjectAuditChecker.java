/*
 * Walks the schema objects of one type that a pattern selects and reports the first audit warning
 * found, or null when there is none. check asks getSchemaObjects for an owner-to-names map and
 * filters each name through the include and exclude patterns. It then passes matching names to the
 * private per-object check. Subclasses fix the object type and can turn on object-level checking
 * by overriding isObjectAuditCheckingNeeded, getObjType and isSchemaObjectAudited.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.ObjectAuditOptions;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.OracleDBObjectQuerier;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.Patterns;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.PatternsComparer;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.SchemaObjectComparer;

public abstract class OracleSchemaObjectAuditChecker extends OracleDatabaseAuditChecker
{

  @Override
  public String check(long facetID, long patternID, String pattern, List<String> excludePatterns, Set<String> observationTypes, String dbVersion, Connection connection)
          throws CCCException, SQLException
                {
    Map<String, List<String>> schemaObjects = getSchemaObjects(connection, pattern);

    // An empty result takes priority over the observation test below. Even with an empty
    // observationTypes set, the answer is odb_missingpattern.
    if (schemaObjects.size() == 0) {
      return "odb_missingpattern";
                }

    // Objects are only examined when there is at least one observation type to verify. An empty
    // set yields null without matching any pattern.
    if (observationTypes.size() == 0) {
      return null;
                }
    Set<String> schemaObjectSet = schemaObjects.keySet();
    Iterator<String> iterator = schemaObjectSet.iterator();

    while (iterator.hasNext()) {
      String owner = iterator.next();
      List<String> objects = schemaObjects.get(owner);
      for (int i = 0; i < objects.size(); i++) {
        String objectName = objects.get(i);
        // A fresh Patterns holding the one include pattern and every exclude pattern is built for
        // each object. The comparer then tests owner and name together.
        Patterns patterns = new Patterns();
        patterns.addIncludePattern(pattern);
        for (int j = 0; j < excludePatterns.size(); j++)
          patterns.addExcludePattern(excludePatterns.get(j));
        PatternsComparer comparer = new SchemaObjectComparer(patterns);
        if (comparer.matches(owner, objectName)) {
          String warnType = check(owner, objectName, observationTypes, dbVersion, connection);
          // The scan stops at the first warning. If owner SCOTT has objects A and B and A yields a
          // warning, B is never checked.
          if (warnType != null)
            return warnType;
                        }
                    }
                }

    return null;
                }

  // Without object-level audit checking the settings are always reported as incomplete.
  private String check(String owner, String objName, Set<String> observationTypes, String dbVersion, Connection connection)
          throws CCCException, SQLException
                {
    // When object checking is enabled, null options from the querier count as incomplete.
    // Otherwise every observation type must pass isSchemaObjectAudited, and the first failure ends
    // the loop.
    if (isObjectAuditCheckingNeeded()) {
      String objectType = getObjType();
      ObjectAuditOptions objectAuditOptions = OracleDBObjectQuerier.getObjectAuditOptions(connection, owner, objName, objectType);
      if (objectAuditOptions == null)
        return "odb_incompleteauditsettings";
      Iterator<String> observationTypeIterator = observationTypes.iterator();
      while (observationTypeIterator.hasNext()) {
        String observationType = observationTypeIterator.next();
        if (!isSchemaObjectAudited(objectAuditOptions, observationType, dbVersion))
          return "odb_incompleteauditsettings";
                    }
      return null;
                }
    return "odb_incompleteauditsettings";
                }

  protected Map<String, List<String>> getSchemaObjects(Connection connection, String pattern)
          throws CCCException, SQLException
                {
    return OracleDBObjectQuerier.getDBObjectsForSchemaObject(connection, pattern, getObjectType());
                }

/**
 * Hook read by the private check. Keeping the default false means any object that passes the
 * pattern filter produces odb_incompleteauditsettings.
 */
protected boolean isObjectAuditCheckingNeeded()
        {
    return false;
                }

  /**
   * Type string used for the audit option lookup. It defaults to getObjectType but can be
   * overridden separately from the type used to list objects.
   */
  protected String getObjType()
        {
    return getObjectType();
                }

  protected boolean isSchemaObjectAudited(ObjectAuditOptions objAuditOptions, String obsType, String dbVersion)
        {
    // The default rejects every observation type. A subclass that enables object checking without
    // overriding this therefore reports incomplete settings for any non-empty set.
    return false;
                }


}
