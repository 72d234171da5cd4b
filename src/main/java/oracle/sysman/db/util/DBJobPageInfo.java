package oracle.sysman.db.util;

/**
 *  <p>
 *  
 *  This class is like a struct of the navigation page reached via multi page jobs.
 */
public class DBJobPageInfo {

  /**
   * Sequence and index of the page; the values are stored as given and never checked.
   */
  private int m_pageSeq;
  private int m_pageIndex;

  public DBJobPageInfo(int pageSeq, int pageIndex) {
    this.m_pageSeq = pageSeq;
    this.m_pageIndex = pageIndex;
  }

  public int getPageSeq() {
    return m_pageSeq;
  }

  public int getPageIndex() {
    return m_pageIndex;
  }

}
