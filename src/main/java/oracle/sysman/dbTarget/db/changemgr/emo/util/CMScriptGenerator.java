/*
 * Defines the DDL generation steps, left, right and the whole script, plus the DDL and
 * dependent-DDL results they produce.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Vector;

public interface CMScriptGenerator
{
  void genScript() throws SQLException,Exception;
  void genLeft() throws SQLException,Exception;
  void genRight() throws SQLException,Exception;
  Vector genScriptDDL();
  Vector genDependentScriptDDL();
}
