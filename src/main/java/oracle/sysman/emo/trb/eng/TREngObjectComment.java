package oracle.sysman.emo.trb.eng;

import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRScript;

/**
 * Models a comment on a table or on one of its columns. A table that is dropped and recreated
 * loses its comments, so they are remembered here and made again once the table is recreated.
 **/

public class TREngObjectComment
{
  /** Comment type of a column comment */
  static final short COLUMN_COMMENT = 1;

  /** Comment type of a table comment */
  static final short TABLE_COMMENT = 2;

  private TREngTableWorkItem m_onTableTWI = null;
  private short m_type = TABLE_COMMENT;
  private String m_column = null;
  private String m_comment = null;

  /**
   * @param onTWI   the table commented on
   * @param type    COLUMN_COMMENT or TABLE_COMMENT
   * @param column  the column commented on, null for a table comment
   * @param comment the text of the comment
   */
  public TREngObjectComment(TREngTableWorkItem onTWI, short type, String column, String comment)
  {
    m_onTableTWI = onTWI;
    m_type = type;
    m_column = column;
    m_comment = comment;
  }

  TREngTableWorkItem getOnTable() { return m_onTableTWI; }

  short getType() { return m_type; }

  String getColumn() { return m_column; }

  String getComment() { return m_comment; }

  /**
   * On the right side (after the table is recreated) makes the comment again; on the left side
   * there is nothing to do, as the comment goes with the table dropped.
   */
  void makeComment(TRScript script, boolean leftSide) throws TRDBAccessException
  {
    if (leftSide || m_comment == null)
      return;

    StringBuffer theSql = new StringBuffer(200 + m_comment.length());
    if (m_type == COLUMN_COMMENT && m_column != null)
    {
      theSql.append("COMMENT ON COLUMN ");
      theSql.append(m_onTableTWI.getQuotedObjName());
      theSql.append(".\"");
      theSql.append(m_column);
      theSql.append("\"");
    }
    else
    {
      theSql.append("COMMENT ON TABLE ");
      theSql.append(m_onTableTWI.getQuotedObjName());
    }
    theSql.append(" IS '");
    // quotes within the text are doubled in the string literal
    theSql.append(m_comment.replace("'", "''"));
    theSql.append("'");
    script.putStep(theSql.toString());
  }
}
