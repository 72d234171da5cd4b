/*
 * Checks a pattern naming non-schema objects of the subclass's type and turns the outcome into a
 * result code. An empty lookup gives "odb_missingpattern", any entry still in observationTypes
 * gives "odb_incompleteauditsettings", and null means neither case arose. The facetID, patternID
 * and excludePatterns arguments are not read here.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.OracleDBObjectQuerier;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;

public abstract class OracleSingleObjectAuditChecker extends OracleDatabaseAuditChecker
{
  public String check(long facetID, long patternID, String pattern, List<String> excludePatterns, Set<String> observationTypes, String dbVersion, Connection connection) throws CCCException, SQLException
  {
    Set<String> objects = getObjects(connection, pattern);

    // The pattern check comes first, so a pattern with no matching objects reports missing even
    // when observation types remain in the set.
    if (objects.size() == 0) {
      return "odb_missingpattern";
    }

    if (observationTypes.size() != 0) {
      return "odb_incompleteauditsettings";
    }

    return null;
  }

  protected Set<String> getObjects(Connection connection, String pattern) throws CCCException, SQLException {
    String objectType = getObjectType();
    // Delegates to the non-schema object query using the type the subclass returns from
    // getObjectType.
    return OracleDBObjectQuerier.getDBObjectsForNonSchemaObject(connection, pattern, objectType);
  }
}
