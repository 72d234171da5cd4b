/*
 * Builds the PL/SQL and DDL text that creates or alters an Advanced Queuing queue table, from the
 * queue table's attributes, its storage segment and its payload LOB segments. getCreateSQL fills
 * the eight markers of one DBMS_AQADM.CREATE_QUEUE_TABLE block and folds the segment storage and
 * LOB clauses into its storage clause. getEditSQLs compares current with original attributes and
 * returns an ordered Vector: ALTER_QUEUE_TABLE when equalsForEdit finds a difference, ALTER TABLE
 * statements for changed segment and LOB storage, then MIGRATE_QUEUE_TABLE for a changed
 * compatible setting. Statements are only built as strings here; nothing in this class runs them.
 */
package oracle.sysman.emo.dist.streams.qtable;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class QueueTableSQLGenerator extends DBObjectSQLGenerator {
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.adm.DBObjectSQLGenerator#getCreateSQL(oracle.sysman.emSDK.admObj.BaseAdminObject)
   */
  public String getCreateSQL(BaseAdminObject object) {
    if(s_log.isDebugEnabled()) {
      s_log.debug("QueueTableSQLGenerator.getCreateSQL: IN");
    }
    StringBuffer stmt = new StringBuffer("");
    QueueTable qTable = (QueueTable)object;
    QueueTableAttributes currAttributes = (QueueTableAttributes)qTable.getCurrentAttributes();

    // create queue table CREATE_QUEUE_TABLE
    String qTableCreateSql =
      "begin " + "DBMS_AQADM.CREATE_QUEUE_TABLE (" + "queue_table          => '%s'," +
        "queue_payload_type   => '%s'," + "storage_clause       => '%s'," +
        "sort_list            => '%s'," + "multiple_consumers   => %s," +
        "message_grouping     => %s," + "comment              => %s," +
        "compatible           => %s)" + "; " + " end; ";

    // Entry i fills the i-th %s marker of the template, so the order of the eight entries must
    // follow the parameter order above.
    String[] bindings = new String[8];
    // The name is schema-qualified, with each part passed through BeanUtils.addQuotes, and it
    // lands inside the quoted queue_table marker.
    bindings[0] =
      BeanUtils.addQuotes(currAttributes.getSchemaName()) + "." + BeanUtils
        .addQuotes(currAttributes.getQTableName());

    int payloadType = currAttributes.getPayloadType();

    // 0 = RAW payload, 1 = object type payload
    if(payloadType == 0) {
      bindings[1] = "RAW";
    }
    else if(payloadType == 1) {
      // Single quotes in the type name are doubled so the name stays one SQL string literal inside
      // the quoted marker; a null type is passed on as null.
      String payloadObjectType = currAttributes.getPayloadObjectType();
      bindings[1] = payloadObjectType == null ? null : payloadObjectType.replace("'", "''");
    }
    else {
      // Any payload code other than 0 or 1 leaves the payload type as an empty literal.
      bindings[1] = "";
    }

    // Segment storage SQL comes first and the LOB clauses are appended right after it with no
    // separator, so each piece must bring its own spacing; null or blank pieces are skipped.
    StringBuffer storageSql = new StringBuffer("");
    String createStorageSql = qTable.getQueueTableSegment().getCreateSQL();

    if(createStorageSql != null && !createStorageSql.trim().equals("")) {
      storageSql = storageSql.append(createStorageSql);
    }

    // LOB
    String createLobSql = getCreateLobSql(qTable);

    if(createLobSql != null && !createLobSql.trim().equals("")) {
      storageSql = storageSql.append(createLobSql);
    }

    bindings[2] = storageSql.toString();

    int sortList = currAttributes.getSortOption();

    // Sort option codes map to AQ sort column lists; for example, 3 gives priority,enq_time. Any
    // code outside 0..5 falls back to enq_time, the same as 0.
    switch (sortList) {
      case 0:
        bindings[3] = "enq_time";
        break;

      case 1:
        bindings[3] = "priority";
        break;

      case 2:
        bindings[3] = "commit_time";
        break;

      case 3:
        bindings[3] = "priority,enq_time";
        break;

      case 4:
        bindings[3] = "priority,commit_time";
        break;

      case 5:
        bindings[3] = "enq_time,priority";
        break;

      default:
        bindings[3] = "enq_time";
    }

    // The boolean is rendered as the bare word true or false, which fills the unquoted
    // multiple_consumers marker as a PL/SQL boolean literal.
    bindings[4] = String.valueOf(currAttributes.isAllowSubs());

    // Grouping is passed as the name of a DBMS_AQADM constant, unquoted, so the block uses the
    // package constant rather than text.
    if(currAttributes.isMessageGroup()) {
      bindings[5] = "DBMS_AQADM.TRANSACTIONAL";
    }
    else {
      bindings[5] = "DBMS_AQADM.NONE";
    }

    String description = currAttributes.getDescription();

    // The comment marker is unquoted, so the quotes are added here and inner quotes are doubled;
    // for example, it's becomes 'it''s'.
    if(description != null) {
      bindings[6] = "'" + description.replace("'", "''") + "'";
    }
    else {
      bindings[6] = null;
    }

    String compatible = currAttributes.getCompatible();

    // A null or blank compatible value is passed as null rather than as an empty literal; any
    // other value is quoted, with its single quotes doubled the same way as the comment.
    if(compatible != null && !compatible.trim().equals("")) {
      bindings[7] = "'" + compatible.replace("'", "''") + "'";
    }
    else {
      bindings[7] = null;
    }

    qTableCreateSql = doSubs(qTableCreateSql, bindings);
    stmt = stmt.append(qTableCreateSql);
    return stmt.toString();
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.adm.DBObjectSQLGenerator#getDropSQLs(oracle.sysman.emo.adm.DBObject)
   */
  public Vector getDropSQLs(DBObject object) {
    if(s_log.isDebugEnabled()) {
      s_log.debug("QueueTableSQLGenerator.getDropSQLs:IN");
    }

    return null;
  }

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.adm.DBObjectSQLGenerator#getEditSQLs(oracle.sysman.emSDK.admObj.BaseAdminObject)
   */
  public Vector getEditSQLs(BaseAdminObject object) {
    if(s_log.isDebugEnabled()) {
      s_log.debug("QueueTableSQLGenerator.getEditSQLs: IN");
    }

    // Statements are collected in the order they are meant to run; an object with no changes
    // yields an empty Vector, not null.
    Vector stmts = new Vector();
    QueueTable qTable = (QueueTable)object;
    QueueTableAttributes currAttributes = (QueueTableAttributes)qTable.getCurrentAttributes();
    QueueTableAttributes origAttributes = (QueueTableAttributes)qTable.getOriginalAttributes();

    // The queue-level ALTER is added only when equalsForEdit reports a difference, and it resends
    // the comment under the schema-qualified name.
    if(!currAttributes.equalsForEdit(origAttributes)) {
      // Alter Queue Table
      String qTableEditSql =
        " begin " + "DBMS_AQADM.ALTER_QUEUE_TABLE (" + "queue_table  => '%s', " +
          "comment      => %s" + "); " + " end; ";

      String[] bindings = new String[2];
      bindings[0] =
        BeanUtils.addQuotes(currAttributes.getSchemaName()) + "." + BeanUtils
          .addQuotes(currAttributes.getQTableName());
      // The template marker is unquoted, so the quotes are added here; a null description
      // becomes the text "null" through doSubs.
      bindings[1] = currAttributes.getDescription() == null ? null
        : "'" + currAttributes.getDescription().replace("'", "''") + "'";
      qTableEditSql = doSubs(qTableEditSql, bindings);
      stmts.add(qTableEditSql);
    }

    // Alter segment attributes
    String modifyStorageSql = qTable.getQueueTableSegment().getEditSQL();

    if(modifyStorageSql != null && !modifyStorageSql.trim().equals("")) {
      stmts.add(getAlterHeader(qTable) + modifyStorageSql);
    }

    // Alter LOB attributes
    String modifyLobSql = getModifyLobSql(qTable);

    if(modifyLobSql != null && !modifyLobSql.trim().equals("")) {
      stmts.add(getAlterHeader(qTable) + modifyLobSql);
    }

    // migrate
    if(!currAttributes.getCompatible().equals(origAttributes.getCompatible())) {
      String migrateSql =
        "begin " + "DBMS_AQADM.MIGRATE_QUEUE_TABLE (" + "queue_table   => '%s'," +
          "compatible    => '%s'" + "); " + "end; ";
      String[] migrateBindings = new String[2];
      migrateBindings[0] =
        BeanUtils.addQuotes(currAttributes.getSchemaName()) + "." + BeanUtils
          .addQuotes(currAttributes.getQTableName());
      migrateBindings[1] = currAttributes.getCompatible().replace("'", "''");
      migrateSql = doSubs(migrateSql, migrateBindings);
      stmts.add(migrateSql);
    }

    return stmts;
  }

  /**
   * Walks the current LOB attribute list and, for each entry whose LOB attributes are set, appends
   * the edit SQL of the LOB segment at the same index, so the attribute list and the segment list
   * must stay aligned by position. Pieces are joined with no separator; if no entry matches, the
   * result is an empty string.
   */
  private String getModifyLobSql(QueueTable qTable) {
    QueueTableOnePayloadLOBAttributes lobCurr = null;
    QueueTablePayloadLOBsAttributes lobsAttrs = null;
    StringBuffer sqlModify = new StringBuffer("");
    lobsAttrs =
      (QueueTablePayloadLOBsAttributes)qTable.getQueueTablePayloadLOBs().getCurrentAttributes();

    for(int i = 0; i < lobsAttrs.getLobCount(); i++) {
      lobCurr = lobsAttrs.getLobAt(i);

      if(lobCurr.getLobAttrs() != null) {
        QueueTableLob lob = qTable.getQueueTablePayloadLOBs().getLobSegment(i);
        sqlModify = sqlModify.append(lob.getEditSQL());
      }
    }

    return sqlModify.toString();
  }

  /**
   * Same walk as getModifyLobSql, but it gathers each LOB segment's create SQL, which getCreateSQL
   * appends to the storage clause.
   */
  private String getCreateLobSql(QueueTable qTable) {
    QueueTableOnePayloadLOBAttributes lobCurr = null;
    QueueTablePayloadLOBsAttributes lobsAttrs = null;
    StringBuffer sqlCreate = new StringBuffer("");
    lobsAttrs =
      (QueueTablePayloadLOBsAttributes)qTable.getQueueTablePayloadLOBs().getCurrentAttributes();

    for(int i = 0; i < lobsAttrs.getLobCount(); i++) {
      lobCurr = lobsAttrs.getLobAt(i);

      if(lobCurr.getLobAttrs() != null) {
        QueueTableLob lob = qTable.getQueueTablePayloadLOBs().getLobSegment(i);
        sqlCreate = sqlCreate.append(lob.getCreateSQL());
      }
    }

    return sqlCreate.toString();
  }

  /**
   * Produces ALTER TABLE, then schema and table joined by a dot, each passed through
   * BeanUtils.addQuotes, then a trailing space, so that a storage or LOB clause can follow
   * directly.
   */
  private final String getAlterHeader(QueueTable qTable) {
    QueueTableAttributes current = (QueueTableAttributes)qTable.getCurrentAttributes();
    StringBuffer alterHeader = new StringBuffer();
    alterHeader =
      alterHeader.append("ALTER TABLE ").append(BeanUtils.addQuotes(current.getSchemaName()))
        .append(".").append(BeanUtils.addQuotes(current.getQTableName())).append(" ");
    return alterHeader.toString();
  }
}
