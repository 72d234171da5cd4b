/*
 * Holds the values of a media family form as strings, along with the selected row, heading and
 * text, and the option lists for rotation and duplication. Most setters store what they are given,
 * but setMfn rewrites its input, turning the localized NO_OVERRIDE_MEDIA_FAMILY choice into an
 * empty name. getMediafamilyDataSource builds a MediafamilyDS on first use and returns that same
 * instance until setMediafamilyDataSource replaces it.
 */
package oracle.sysman.db.ob;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.MediafamilyObject;

import org.apache.log4j.Category;

public class MediafamilyBean
{
  private static final Category m_logger = Category.getInstance("em.ob");
  private MediafamilyObject m_mediafamilyObject = null;
  private MediafamilyDS m_mediafamiliesDataSource = null;

  private String m_selected = null;
  /**
   * Row index of the selected media family, kept apart from the string held in m_selected; it
   * starts at 0.
   */
  private int m_selectedMF = 0;
  private String m_text = null;
  private String m_heading = null;
  private String obMediafamily = null;
  
  private String[] m_media_families;
  private String m_mf_name = null;
  private String m_mf_rt = null;
  private String m_mf_rtv = null;
  private String m_mf_rtu = null;
  private String m_mf_vid = null;
  private String m_ww_value = null;
  private String m_ww_units = null;
  private String m_mf_same = null;
  private String m_mf_file = null;
  private String m_append = null;
  private String m_comment = null;
  /**
   * Rotation and duplication start as 'none', so their getters return a value before any setter
   * runs, unlike the other string fields, which start as null.
   */
  private String m_rot = "none";
  private String m_dup = "none";
  private String m_acs_scratch_id = null;
  private String[] m_dup_list = null;
  private String[] m_rot_list = null;
  
  private ResourceBundle m_obBundle = null;

  public MediafamilyBean(ResourceBundle obBundle)
  {
    m_obBundle = obBundle;
  }

  public void setSelected(String selected)
  {
    m_selected = selected;
  }

  public String getSelected()
  {
    return m_selected;
  }

  public void setSelectedMF(int selectedMF)
  {
    m_selectedMF = selectedMF;
  }

  public int getSelectedMF()
  {
    return m_selectedMF;
  }

  public void setText(String text)
  {
    m_text = text;
  }

  public void setHeading(String heading)
  {
    m_heading = heading;
  }

  public String getHeading()
  {
    return m_heading;
  }

  
  public String getText()
  {
    return m_text;
  }

  public void setObMediafamily(String s)
  {
    obMediafamily = s;
  }
  
  public String getObMediafamily()
  {
    return obMediafamily;
  }
  
  public void setMediaFamilies(String[] mediaFamilies)
  {
	  m_media_families = mediaFamilies;
  }

  public String[] getMediaFamilies()
  {
	  return m_media_families;
  }

  public String getMfn()
  {
	  return m_mf_name;
  }
  
  public void setMfn(String name)
  {
	  // Example: if name equals the bundle's NO_OVERRIDE_MEDIA_FAMILY text, getMfn later returns
	  // an empty string, while null and other names are kept as given. If the bundle lacks that
	  // key, getString throws MissingResourceException.
	  if (name != null && name.equals(m_obBundle.getString("NO_OVERRIDE_MEDIA_FAMILY")))
		  name = "";
	  m_mf_name = name;
  }
  
  public String getMfvu()
  {
	  return m_mf_vid;
  }
  
  public void setMfvu(String vid)
  {
	  m_mf_vid = vid;
  }
  
  /**
   * Xt and Cxt are kept in m_ww_value and m_ww_units as a value and its units; nothing here checks
   * that both are set.
   */
  public String getXt()
  {
	  return m_ww_value;
  }

  public void setRt(String rt)
  {
	  m_mf_rt = rt;
  }
  
  public String getRt()
  {
	  return m_mf_rt;
  }
  
  public void setRtv(String rtv)
  {
	  m_mf_rtv = rtv;
  }
  
  public String getRtv()
  {
	  return m_mf_rtv;
  }
  
  public void setRtu(String rtu)
  {
	  m_mf_rtu = rtu;
  }
  
  public String getRtu()
  {
	  return m_mf_rtu;
  }
  
  public void setRot(String rot)
  {
	  m_rot = rot;
  }
  
  public String getRot()
  {
	  return m_rot;
  }

  public void setDup(String dup)
  {
	  m_dup = dup;
  }
  
  public String getDup()
  {
	  return m_dup;
  }
  
  public void setDupList(String[] dupList)
  {
	  m_dup_list = dupList;
  }
  public String[] getDupList()
  {
	  return m_dup_list;
  }
  
  public void setRotList(String[] rotList)
  {
	  m_rot_list = rotList;
  }
  public String[] getRotList()
  {
	  return m_rot_list;
  }
  
  public void setComment(String comment)
  {
	  m_comment = comment;
  }
  
  public String getComment()
  {
	  return m_comment;
  }

  public void setXt(String xt)
  {
	  m_ww_value = xt;
  }
  
  public void setCxt(String cxt)
  {
	  m_ww_units = cxt;
  }
  
  public String getCxt()
  {
	  return m_ww_units;
  }
  
  public void setAcsScratchId(String id)
  {
	  m_acs_scratch_id = id;
  }
  
  public String getAcsScratchId()
  {
	  return m_acs_scratch_id;
  }

  public void setMfFilename(String filename)
  {
	  m_mf_file = filename;
  }
  
  public String getMfFilename()
  {
	  return m_mf_file;
  }
  public void setMfSame(String mfSame)
  {
	  m_mf_same = mfSame;
  }
  
  public String getMfSame()
  {
	  return m_mf_same;
  }

  public void setAppend(String append)
  {
	  m_append = append;
  }
  
  public String getAppend()
  {
	  return m_append;
  }
  
  /**
   * Setting null here makes the next getMediafamilyDataSource call build a new data source.
   */
  public void setMediafamilyDataSource(MediafamilyDS mf)
  {
    m_mediafamiliesDataSource = mf;
  }

  public MediafamilyDS getMediafamilyDataSource(HttpServletRequest request)
  {
    // The request is used only when the data source is first built; later calls ignore it and
    // return the cached one.
    if (m_mediafamiliesDataSource == null)
    { // lazy init
      // m_mediafamilyObject is not assigned anywhere in this class, so the data source starts
      // without one and its populate creates it.
      m_mediafamiliesDataSource = new oracle.sysman.db.ob.MediafamilyDS(m_mediafamilyObject, m_obBundle, request);
    }
    return m_mediafamiliesDataSource;
  }
  

}
