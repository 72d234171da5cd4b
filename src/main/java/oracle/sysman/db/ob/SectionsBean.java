package oracle.sysman.db.ob;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.SectionObject;

/**
 * bean to store the section references
 */

public class SectionsBean
{
  private SectionObject m_sectionObject     = null;
  private SectionsDS    m_SectionsDataSource   = null;
  private int           m_selectedS        = 0;
  private String        m_parent_volume    = null;
  private ResourceBundle m_obBundle = null;

  /**
   * Create the bean
   * param obBundle is the resource bundle used by the data source
   */
  public SectionsBean(ResourceBundle obBundle)
  {
    m_obBundle = obBundle;
  }

  /**
    * Get the sections data source, creating it if needed
    * param request is the servlet request
    */
   public SectionsDS getSectionsDataSource(HttpServletRequest request)
   {
     // Built once from the section object and bundle held at first call; this bean never assigns
     // the section object, so it is passed as null.
     if(m_SectionsDataSource == null)
       m_SectionsDataSource = new SectionsDS(m_sectionObject, m_obBundle, request);
     return m_SectionsDataSource;
   }

  /**
   * Set the SectionObject data source
   * param sec is the reference to data set for SectionObject
   */
  public void setSectionsDataSource(SectionsDS sec)
  {
    m_SectionsDataSource = sec;
  }

  /**
    * Set reference to selected SectionObject object
    * @param selectedS is the index of the selected SectionObject
    */
  public void setSelectedS(int selectedS)
  {
    m_selectedS = selectedS;
  }


  /**
   * Get reference to selected SectionObject object
   * @return  the index of the current section object
   */
  public int getSelectedS()
  {
    return m_selectedS;
  }

  public void setParentVolume(String parentVolume)
  {
    m_parent_volume = parentVolume;
  }

  public String getParentVolume()
  {
    return m_parent_volume;
  }

}
