/*
 * Pairs a name with an integer count, set once by the constructor and read through getters.
 */
package oracle.sysman.db.conf;

class MonLevel {
  String m_name;
  int m_count;
  public MonLevel(String name,int count) { m_name = name; m_count = count; }
  public String getName() { return m_name; }
  public int getCount() { return m_count; }
}
