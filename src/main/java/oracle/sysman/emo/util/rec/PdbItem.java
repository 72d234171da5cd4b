/*
 * Mutable holder for one pluggable database's name, number, selection flag, DBAs string, status,
 * creation SCN, open mode and container id, filled and read through plain setters and getters;
 * getNames maps a list of such holders to their names.
 */
package oracle.sysman.emo.util.rec;

import java.util.ArrayList;

/*
 * PdbItem - holds the details of one pluggable database.
 */

public class PdbItem {

  private String  m_name;
  private int     m_pdbNum;
  private boolean m_selected;

  private String  m_DBAs;
  private String  m_status;
  private long    m_creation_scn;
  private String  m_openMode;
  private int     m_conId;

  public void setName(String name) {m_name = name;}
  public String getName() { return m_name; }

  public void setPDBNum(int pdbNum) { m_pdbNum = pdbNum; }
  public int getPDBNum() { return m_pdbNum; }

  public void setSelected(boolean selected) { m_selected = selected; }
  public boolean getSelected() { return m_selected; }

  public void setDBAs(String DBAs) {m_DBAs = DBAs;}
  public String getDBAs() { return m_DBAs; }

  public void setStatus(String status) {m_status = status;}
  public String getStatus() {return m_status;}

  public void setCreationScn (long creation_scn) { m_creation_scn = creation_scn; }
  public long getCreationScn() { return m_creation_scn; }

  public void setOpenMode(String openMode) { m_openMode = openMode; }
  public String getOpenMode() { return m_openMode; }

  /**
   * Returns a new list of each element's name in list order; every element must be a PdbItem or
   * the cast throws ClassCastException, and null names are copied as they are.
   */
  public static ArrayList getNames(ArrayList pdbs) {
    PdbItem pdbItem;
    ArrayList names = new ArrayList();
    for (int i = 0; i < pdbs.size(); i++ ) {
      pdbItem = (PdbItem)pdbs.get(i);
      names.add(pdbItem.getName());
    }
    return names;
  } /* getNames() */
  
  public void setConId(int conId) { m_conId = conId; }
  public int getConId() { return m_conId; }

}
