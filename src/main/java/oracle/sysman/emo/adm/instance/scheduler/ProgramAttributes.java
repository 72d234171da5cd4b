/*
 * Holds one Scheduler program's type, enabled flag, action split by type, and comment, with
 * defaults kept when values are missing.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * Attributes of a Scheduler Program object.
 */
public class ProgramAttributes extends SchemaAttributes
{
  String m_type = "PLSQL_BLOCK";
  String m_enabled = "FALSE";
  String m_PLSQLBlock = "";
  String m_storedProcedure = "";
  String m_storedProcedureSchema = "";
  String m_executable = "";
  String m_comment = "";
}
