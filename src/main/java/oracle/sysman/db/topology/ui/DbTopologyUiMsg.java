package oracle.sysman.db.topology.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the database topology labels and target tooltips. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbTopologyUiMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"DATAGUARD_FARSYNC", "Dataguard farsync"},
    {"DATAGUARD_PRIMARY", "Dataguard primary"},
    {"DATAGUARD_STANDBY", "Dataguard standby"},
    {"DBVersion", "Database Version"},
    {"OracleHome", "Oracle Home"},
    {"PLUGGABLE_DATABASES", "Pluggable databases"},
    {"Port", "Port"},
    {"SID", "SID"},
    {"Version", "Version"},
  };
}
