/*
 * Builds the LOB storage clause text for creating or modifying a LOB segment. Create SQL joins the
 * create-only clauses (tablespace, storage in row, chunk) with the shared clauses from getLobSQL,
 * and wraps them in parentheses after a LOB ... STORE AS header. Edit SQL wraps only the shared
 * clauses under a LOB header. Most shared clauses are written when creating or when the inherited
 * showAllStorageSQL asks for everything; otherwise they appear only when the current value differs
 * from the original attributes. The STORAGE sub-clause itself comes from the segment's storage
 * clause generator.
 */
package oracle.sysman.emo.adm.schema.utilities;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseSQLGenerator;
import oracle.sysman.emo.adm.schema.partitions.PartitionLOB;

/**
 * A helper class which is used to return SQL to create or edit a LOB
 * SegmentObject.
 * 
 */
public class LobSegmentSQLGenerator extends SchemaObjectSegmentSQLGenerator
                                    implements LobConst
{
  //
  //  ----------------  Creation SQL -------
  // The simplest SQL may end up looklike
  //  "LOB (LOB_ITEM) STORE AS  TABLESPACE TBSPC"
  // or could get more elaborate like this?
  //
  //  LOB(resume) STORE AS resumeLob_seg
  //   (TABLESPACE users
  //    DISABLE STORAGE IN ROW
  //    CHUNK 8192
  //    NOCACHE LOGGING
  //    STORAGE (INITIAL 64K NEXT 1M ...)
  //    PCTVERSION 40
  //   )
  //
  public String getCreateSQL(BaseAdminObject obj)
  {
    StringBuffer sql = new StringBuffer( "");
    LobSegmentAttributes curr = (LobSegmentAttributes)
                                ( (LobSegment) obj).getCurrentAttributes();
    // Missing current attributes give an empty string rather than an exception.
    if (curr == null)
      return sql.toString();

    sql = sql.append(getCreateLobSQL( (LobSegment)obj));
    sql = sql.append(getLobSQL( (LobSegment) obj, true));
    // Both inserts go at index 0, so the header ends up before "("; a body B becomes header + "("
    // + B + ")".
    if (sql.length() > 0)
    {
      sql = sql.insert(0, "(");
      sql = sql.insert(0, getCreateHeader( (LobSegment) obj, curr));
      sql = sql.append(")");
    }
    else if (curr.getIncludeSegmentName() &&
            (curr.getSegmentName() != null) &&
            (curr.getSegmentName().trim().length() > 0))
    {
      // With no clauses, the header alone is still emitted when a segment name is set, so the name
      // is kept; otherwise the result is empty.
      sql = sql.append(getCreateHeader( (LobSegment) obj, curr));
    }

    return sql.toString();
  }

  //
  // EditSQL -
  //
  public String getEditSQL(BaseAdminObject obj)
  {
    StringBuffer sql = new StringBuffer( "");
    sql = sql.append(getLobSQL( (LobSegment) obj, false)); //append editing SQL
    if (sql.length() > 0)
    {
      // The edit header already ends with "(", so only the closing parenthesis is appended; with
      // no changes the result is empty.
      sql = sql.insert(0, getEditHeader( (LobSegment) obj));
      sql = sql.append(")");
    }

    return sql.toString();
  }

  ///////////////////////////////////  Private Methods ////////////////////////////////

  private String getCreateHeader(LobSegment lob, LobSegmentAttributes curr)
  {
    // SECUREFILE is written regardless of version, while BASICFILE is written only when the
    // segment reports version 11 or higher.
    StringBuffer sql = new StringBuffer("");

    //LOB Header
    sql = sql.append(S_LOB).append("(").append(BeanUtils.addQuotes(curr.getLobItem())).
        append(")").append(S_STORE_AS);

    //SECUREFILE|BASICFILE
    if (curr.getSecureLob())
      sql = sql.append(S_SECUREFILE);
    else if (lob.isVersionEqualOrHigher11())
      sql = sql.append(S_BASICFILE);

    //LOB segment name
    if (curr.getIncludeSegmentName() && curr.getSegmentName() != null &&
        curr.getSegmentName().trim().length() > 0)
      sql = sql.append(BeanUtils.addQuotes(curr.getSegmentName())).append(" ");

    return sql.toString();
  }

  private String getEditHeader(LobSegment lob)
  {
    StringBuffer sql = new StringBuffer( "");

    LobSegmentAttributes curr = (LobSegmentAttributes) lob.getCurrentAttributes();

    // Partition LOBs get no MODIFY keyword.
    if (!(lob instanceof PartitionLOB)) //ADD MODIFY
      sql = sql.append(S_MODIFY);

    sql = sql.append(S_LOB).append("(").append(BeanUtils.addQuotes(curr.getLobItem())).
        append(") (");

    return sql.toString();
  }

  private String getLobSQL(LobSegment lob, boolean isCreating)
  {
    StringBuffer sql = new StringBuffer( "");
    LobSegmentAttributes orig;
    LobSegmentAttributes curr = (LobSegmentAttributes) lob.getCurrentAttributes();
    // UseAllCreateAttr false suppresses every shared clause, for create and edit alike.
    if (!curr.getUseAllCreateAttr())
      return sql.toString();

    orig = (LobSegmentAttributes) lob.getOriginalAttributes();
    boolean showSQL = showAllStorageSQL(curr, isCreating);

    // A null original is replaced by defaults, so edits are detected as differences from the
    // default values.
    if (orig == null)
      orig = new LobSegmentAttributes();

    //Retention applies only to SecureFiles
    if (curr.getSecureLob() &&
        (isCreating ||
         showSQL ||
         curr.getRetention() != orig.getRetention() ||
         curr.getMinRetention() != orig.getMinRetention()))
    {
      // A change to max retention alone does not rewrite RETENTION; it shows up through MAXSIZE
      // below.
      sql = sql.append(S_RETENTION);
      switch (curr.getRetention())
      {
        case RETENTION_NONE:
          sql = sql.append(S_NONE);
          break;
        case RETENTION_MIN:
          sql = sql.append(S_MIN).append(curr.getMinRetention()).append(" ");
          break;
        case RETENTION_MAX:
          sql = sql.append(S_MAX);
          break;
        // Covers RETENTION_AUTO and any unknown code.
        default: // RETENTION_AUTO
          sql = sql.append(S_AUTO);
          break;
      }
    }

    if (curr.getSecureLob() &&
        (isCreating || showSQL || curr.getDeduplicate() != orig.getDeduplicate()))
    {
      if (curr.getDeduplicate())
        sql = sql.append(S_DEDUP);
      else
        sql = sql.append(S_KEEP_DUPS);
    }

    if (curr.getSecureLob() &&
        (isCreating || showSQL || curr.getCompression() != orig.getCompression()))
    {
      switch (curr.getCompression())
      {
        case COMP_LOW:
          sql = sql.append(S_COMP_LOW);
          break;
        case COMP_MEDIUM:
          sql = sql.append(S_COMP_MEDIUM);
          break;
        case COMP_HIGH:
          sql = sql.append(S_COMP_HIGH);
          break;
        default: // COMP_NONE
          sql = sql.append(S_NOCOMPRESS);
          break;
      }
    }

    // For maxSizeChanged below: with showSQL, MAXSIZE is written for any positive max value
    // whatever the retention mode; otherwise only when retention is MAX and the value changed.
    // Example: max 10 with unit 3 adds "MAXSIZE 10M )".
    String storClause = null;
    SchemaObjectStorageClauseSQLGenerator storSQLGen = (SchemaObjectStorageClauseSQLGenerator) lob.
        getStorageClause().getSQLGenerator();

    //Is the MAXSIZE changing within a STORAGE clause ?
    boolean maxSizeChanged = curr.getSecureLob() &&
                             curr.getMaxRetention() > 0 &&
                             (showSQL ||
                              (curr.getRetention() == RETENTION_MAX &&
                               curr.getMaxRetention() != orig.getMaxRetention()));

    // Without show-all, an edit clause is built from the differences between current and original
    // storage attributes; with show-all, the full create clause is built.
    if (!showSQL) //EDIT
      storClause = storSQLGen.getEditStorageClause(curr.getStorageAttributes(),
                                                   orig.getStorageAttributes(),
                                                   isCreating,
                                                   curr.getNew());
    else //CREATE
      storClause = storSQLGen.getCreateStorageClause(curr.getStorageAttributes());

    // MAXSIZE units: 2 = K, 3 = M, 4 = G, otherwise bytes
    if (storClause != null && storClause.length() > 0)
    {
      sql = sql.append(" STORAGE ").append("(").append(storClause);
      // MAXSIZE goes inside the same STORAGE parentheses as the delegated clause rather than into
      // a second STORAGE clause.
      if (maxSizeChanged)
      {
        sql = sql.append(" MAXSIZE ").append(curr.getMaxRetention());
        if (curr.getMaxUnit() == 2)
          sql = sql.append("K ) ");
        else if (curr.getMaxUnit() == 3)
          sql = sql.append("M ) ");
        else if (curr.getMaxUnit() == 4)
          sql = sql.append("G ) ");
        else
          sql = sql.append(" ) ");
      }
      else
        sql = sql.append(") ");
    }
    else if (maxSizeChanged)
    {
      // Without a delegated storage clause, a changed MAXSIZE still gets its own STORAGE (...)
      // wrapper.
      sql = sql.append(" STORAGE ").append("(").append("MAXSIZE ").
          append(curr.getMaxRetention());
      if (curr.getMaxUnit() == 2)
        sql = sql.append("K ) ");
      else if (curr.getMaxUnit() == 3)
        sql = sql.append("M ) ");
      else if (curr.getMaxUnit() == 4)
        sql = sql.append("G ) ");
      else
        sql = sql.append(" ) ");
    }

    // PCTVERSION is BasicFile-only and skipped at -1; create mode alone does not force it, only
    // showSQL or a difference from the original does.
    if (!curr.getSecureLob() && (curr.getPctVersion() != -1) &&
        (showSQL ||
         curr.getPctVersion() != orig.getPctVersion()))
    {
      sql = sql.append(S_PCTVERSION).append(curr.getPctVersion()).append(" ");
    }

    // A logging change alone also enters this block, because NOCACHE and CACHE READS carry the
    // logging clause; CACHE_DEFAULT and unknown codes reach default and write nothing.
    if (showSQL ||
        curr.getCache() != orig.getCache() ||
        curr.getLogging() != orig.getLogging())
    {
      switch (curr.getCache())
      {
        case CACHE_ON:
          // CACHE gets no logging clause, and it is written only when all clauses are shown or the
          // cache value changed. Otherwise a logging-only change while CACHE_ON emits nothing.
          if (showSQL || curr.getCache() != orig.getCache())
            sql = sql.append(S_CACHE);
          break;
        case CACHE_OFF:
          sql = sql.append(S_NO_CACHE).append(getLoggingClause(curr, orig, isCreating));
          break;
        case CACHE_READS:
          sql = sql.append(S_CACHE_READS).append(getLoggingClause(curr, orig, isCreating));
          break;
        default:
          break;
      }
    }

    return sql.toString();
  }

  private String getLoggingClause(LobSegmentAttributes curr, LobSegmentAttributes orig,
                                  boolean isCreating)
  {
    StringBuffer sql = new StringBuffer("");
    // Recomputes showSQL the same way getLobSQL does, so the logging clause follows the same
    // show-all rule.
    boolean showSQL = showAllStorageSQL(curr, isCreating);

    // logging: 1 = LOGGING, 0 = NOLOGGING
    if (showSQL ||
        curr.getLogging() != orig.getLogging())
    {
      // Logging values other than 1 and 0 write nothing, even when they changed.
      if (curr.getLogging() == 1)
        sql = sql.append(" LOGGING ");
      else
      if (curr.getLogging() == 0)
        sql = sql.append(" NOLOGGING ");
    }

    return sql.toString();
  }

  private String getCreateLobSQL(LobSegment lob)
  {
    StringBuffer sql = new StringBuffer( "");
    LobSegmentAttributes curr = (LobSegmentAttributes) lob.getCurrentAttributes();
    LobSegmentAttributes orig = (LobSegmentAttributes) lob.getOriginalAttributes();

    // The literal "<Default>" is treated like an empty name and leaves out TABLESPACE.
    if (curr.getTblspcName() != null && curr.getTblspcName().length() > 0 &&
        !curr.getTblspcName().equals("<Default>"))
      sql = sql.append(" TABLESPACE ").append(BeanUtils.addQuotes(curr.getTblspcName()));

    if (curr.getUseAllCreateAttr())
    {
      //Disable lob storage
      if (!curr.getStorageInRow())
        sql = sql.append(S_DISABLE).append(S_STORAGE_IN_ROW);

      //Chunk: unit 2 = K, 3 = M, otherwise bytes
      if (!curr.getSecureLob() && curr.getChunk() != -1)
      {
        // CHUNK is written only for BasicFile with a set chunk; for example chunk 8 with unit 2
        // gives " CHUNK 8K ".
        sql = sql.append(S_CHUNK).append(curr.getChunk());
        if (curr.getChunkUnit() == 2)
          sql = sql.append("K");
        else if (curr.getChunkUnit() == 3)
          sql = sql.append("M");

        sql = sql.append(" "); //pad the end of the clause
      }

    }

    return sql.toString();
  }

} // End LobSegmentSQLGenerator
