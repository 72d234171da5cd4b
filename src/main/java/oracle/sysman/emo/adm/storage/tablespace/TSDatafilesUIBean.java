/*
 * Wraps the TSDatafilesUIDataSource given at construction and hands it back as the datafiles
 * table.
 */
package oracle.sysman.emo.adm.storage.tablespace;

public class TSDatafilesUIBean
{
  TSDatafilesUIDataSource m_table;

  public TSDatafilesUIBean(TSDatafilesUIDataSource dataSource)
  {
    m_table = dataSource;
  }

  public TSDatafilesUIDataSource getDatafilesTable()
  {
    return m_table;
  }
}
