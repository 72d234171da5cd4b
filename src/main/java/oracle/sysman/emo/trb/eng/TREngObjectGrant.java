/*
 * Records one privilege grant on a table work item and links grants into a tree in which a grant
 * made by a grantee is stored under the grant that gave that grantee the privilege with grant
 * option. placeInGrantChain builds the tree recursively. makeGrant and addOnlineGrantsToVector
 * walk the same tree to emit SQL, revoking leaves before their parent and granting the parent
 * before its leaves.
 */
package oracle.sysman.emo.trb.eng;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRScript;

/**
 * Models a privilege grant that affects an object. This grant may be to a user or to a role who
 *  subsequently regrants the privilege.  When the access is revoked and regranted, we need to
 *  remember the previous grants in order to revoke the previously-granted privileges.
 **/

public class TREngObjectGrant
{
  private TREngTableWorkItem m_onTableTWI = null;
  private String m_grantor = null;
  private String m_grantee = null;
  private String m_privilege = null;
  /**
   * Column names for a column-level grant, compared by position; null until addColumn first runs,
   * meaning the grant covers the whole object.
   */
  private Vector m_columns = null;
  private boolean m_withRegrant = false;
  /**
   * Grants made by this grantee on the same privilege, filled by placeInGrantChain; null until the
   * first one is added.
   */
  private Vector m_regrants = null;
  /**
   * Set once this grant has been stored in another grant's regrants.
   */
  private boolean m_isRegranted = false;

  public TREngObjectGrant(TREngTableWorkItem onTWI, String grantor, String grantee,
                          String privilege, boolean wgo)
  {
    m_onTableTWI = onTWI;
    m_grantor = grantor;
    m_grantee = grantee;
    m_privilege = privilege;
    m_withRegrant = wgo;
  }

  TREngTableWorkItem getOnTable() { return m_onTableTWI; }

  String getGrantor() { return m_grantor; }

  String getGrantee() { return m_grantee; }

  String getPrivilege() { return m_privilege; }

  Vector getColumns() { return m_columns; }

  boolean getWithGrantOption() { return m_withRegrant; }

  /**
   * A grant is direct when its grantor is the schema that owns the table.
   */
  boolean isDirectGrant() { return m_grantor.equals(m_onTableTWI.getSchema()); }

  boolean isRegranted() { return m_isRegranted; }

  void setRegranted(boolean isRegranted) { m_isRegranted = isRegranted; }

  /**
   * Returns whether grant was hung beneath this grant or beneath the first descendant that accepts
   * it. Table, privilege and columns must match. When this grantee is the grant's grantor or is
   * PUBLIC, the grant is placed here only if this grant has the grant option, and the regrants are
   * not searched. Example: SCOTT grants to A with grant option, and A grants to B; the A-to-B
   * grant lands in the first grant's regrants.
   */
  boolean placeInGrantChain(TREngObjectGrant grant)
  {
    boolean placed = false;
    if (sameGrant(grant)) {
      if (m_grantee.equals(grant.getGrantor()) ||
          m_grantee.equalsIgnoreCase("PUBLIC")) {
        if (m_withRegrant) {
          addRegrant(grant);
          grant.setRegranted(true);
          placed = true;
        }
      }
      else if (m_regrants != null) {
        // Stops at the first regrant that accepts the grant, so a grant is placed at most once.
        for (Enumeration theEnum = m_regrants.elements(); !placed && theEnum.hasMoreElements(); ) {
          TREngObjectGrant regrant = (TREngObjectGrant)theEnum.nextElement();
          placed = regrant.placeInGrantChain(grant);
        }
      }
    }
    return placed;
  }

  private boolean sameGrant(TREngObjectGrant other)
  {
    return other.getOnTable().getSchema().equals(m_onTableTWI.getSchema()) &&
           other.getOnTable().getName().equals(m_onTableTWI.getName()) &&
           other.getPrivilege().equals(m_privilege) && columnsMatch(other);
  }

  private boolean columnsMatch(TREngObjectGrant other)
  {
    boolean match = false;
    Vector otherCols = other.getColumns();
    // Null and empty lists count as equal. Otherwise the names must match at each index, so the
    // same columns in a different order do not match.
    if ((otherCols == null || otherCols.size() == 0) && (m_columns == null || m_columns.size() == 0))
      match = true;
    else if (otherCols != null && m_columns != null && otherCols.size() == m_columns.size()) {
      match = true;
      for (int i = 0; i < m_columns.size(); i++) {
        String otherCol = (String)otherCols.elementAt(i);
        String thisCol = (String)m_columns.elementAt(i);
        if (!otherCol.equals(thisCol)) {
          match = false;
          return match;
        }
      }
    }
    return match;
  }

  private void addRegrant(TREngObjectGrant grant)
  {
    if (m_regrants == null)
      m_regrants = new Vector();
    m_regrants.addElement(grant);
  }

  void addColumn(String col)
  {
    if (m_columns == null)
      m_columns = new Vector();
    m_columns.addElement(col);
  }

  /**
   * True leftSide writes REVOKE statements and false writes GRANT statements. Regrants run after
   * this grant when granting, so the grantee holds the grant option before it regrants.
   */
  void makeGrant(TRScript script, boolean leftSide) throws TRDBAccessException
  {
    String onTable = m_onTableTWI.getQuotedObjName();
    if (leftSide)
      makeRegrants(script, leftSide);
    StringBuffer theSql = new StringBuffer(500);
    if (leftSide) {
      theSql.append("REVOKE ");
      theSql.append(m_privilege);
      theSql.append(" ON ");
      theSql.append(onTable);
      theSql.append(" FROM \"");
      theSql.append(m_grantee);
      theSql.append("\"");
    }
    else {
      theSql.append("GRANT ");
      theSql.append(m_privilege);
      theSql.append(getQuotedColList());
      theSql.append(" ON ");
      theSql.append(onTable);
      theSql.append(" TO \"");
      theSql.append(m_grantee);
      theSql.append(m_withRegrant ? "\" WITH GRANT OPTION" : "\"");
    }
    script.putStep("SQL", theSql.toString(), 4, m_grantor);
    if (!leftSide)
      makeRegrants(script, leftSide);
  }

  private void makeRegrants(TRScript script, boolean leftSide) throws TRDBAccessException
  {
    if (m_regrants != null) {
      for (Enumeration theEnum = m_regrants.elements(); theEnum.hasMoreElements(); ) {
        TREngObjectGrant grant = (TREngObjectGrant)theEnum.nextElement();
        grant.makeGrant(script, leftSide);
      }
    }
  }

  /**
   * For this grant and then its regrants depth first, appends the GRANT text on intTableName
   * followed by the grantor. For example, one grant with one regrant adds sql1, grantor1, sql2 and
   * grantor2.
   */
  void addOnlineGrantsToVector(Vector gv, String intTableName)
  {
    StringBuffer grantSQL = new StringBuffer(500);
    grantSQL.append("GRANT ");
    grantSQL.append(m_privilege);
    grantSQL.append(getQuotedColList());
    grantSQL.append(" ON ");
    grantSQL.append(intTableName);
    grantSQL.append(" TO \"");
    grantSQL.append(m_grantee);
    grantSQL.append(m_withRegrant ? "\" WITH GRANT OPTION" : "\"");
    gv.addElement(grantSQL.toString());
    gv.addElement(m_grantor);
    addOnlineRegrantsToVector(gv, intTableName);
  }

  private void addOnlineRegrantsToVector(Vector gv, String intTableName)
  {
    if (m_regrants != null) {
      for (Enumeration theEnum = m_regrants.elements(); theEnum.hasMoreElements(); ) {
        TREngObjectGrant grant = (TREngObjectGrant)theEnum.nextElement();
        grant.addOnlineGrantsToVector(gv, intTableName);
      }
    }
  }

  /**
   * Returns an empty string when no column was added. Otherwise it returns a leading space and a
   * parenthesized list separated by commas, for example " (A, B)" with each name quoted by
   * TREngTableWorkItem.appendQuotedColumn.
   */
  private String getQuotedColList()
  {
    StringBuffer colList = new StringBuffer(500);
    if (m_columns != null) {
      colList.append(" (");
      boolean first = true;
      for (Enumeration colEnum = m_columns.elements(); colEnum.hasMoreElements(); ) {
        if (!first)
          colList.append(", ");
        first = false;
        TREngTableWorkItem.appendQuotedColumn((String)colEnum.nextElement(), colList);
      }
      colList.append(")");
    }
    return colList.toString();
  }
}
