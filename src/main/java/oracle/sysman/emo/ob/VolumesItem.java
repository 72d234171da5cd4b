package oracle.sysman.emo.ob;

/**
 * One volume parsed from lsvol --long output; every field holds the text as printed, with no
 * parsing of dates or sizes.
 */
public class VolumesItem
{
  private String m_VolumeID;
  private String m_Barcode;
  private String m_Seq;
  private String m_LabelHost;
  private String m_Create;
  private String m_Close;
  private String m_Expire;
  private String m_SpaceRemaining;
  private String m_mf;
  private String m_attr;
  private String m_location;
  /**
   * The rotation and duplication policies stay null until set; the parser sets them to the "Not
   * specified" text for each volume it reads.
   */
  private String m_rotation_policy     = null;
  private String m_duplication_policy  = null;

  /**
   * Only read and written through setSelected and getSelected; no parsing code sets this flag.
   */
  boolean m_selected;



  public void setVolumeID(String vid)
  {
    this.m_VolumeID = vid;
  }

  public String getVolumeID()
  {
    return m_VolumeID;
  }


  public void setBarcode(String barcode)
  {
    this.m_Barcode = barcode;
  }

  public String getBarcode()
  {
    return m_Barcode;
  }



  public void setSeq(String seq)
  {
    this.m_Seq = seq;
  }

  public String getSeq()
  {
    return m_Seq;
  }


  public void setLabelHost(String lhost)
  {
    this.m_LabelHost = lhost;
  }

  public String getLabelHost()
  {
    return m_LabelHost;
  }


  public void setCreate(String ctime)
  {
    this.m_Create = ctime;
  }

  public String getCreate()
  {
    return m_Create;
  }


  public void setClose(String close)
  {
    this.m_Close = close;
  }

  public String getClose()
  {
    return m_Close;
  }


  public void setExpire(String exp)
  {
    this.m_Expire = exp;
  }

  public String getExpire()
  {
    return m_Expire;
  }


  public void setSpaceRemaining(String sr)
  {
    this.m_SpaceRemaining = sr;
  }

  public String getSpaceRemaining()
  {
    return m_SpaceRemaining;
  }


  public void setSelected(boolean selected)
  {
    this.m_selected = selected;
  }

  public boolean getSelected()
  {
    return m_selected;
  }


  public void setMF(String mf)
  {
    this.m_mf = mf;
  }

  public String getMF()
  {
    return m_mf;
  }


  public void setAttr(String attr)
  {
    this.m_attr = attr;
  }

  public String getAttr()
  {
    return m_attr;
  }

  public void setCurrentLocation(String location)
  {
    this.m_location = location;
  }

  public String getCurrentLocation()
  {
    return m_location;
  }

  public void setRotationPolicy ( String rotationPolicy )
  {
    m_rotation_policy = rotationPolicy;
  }


  public String getRotationPolicy ()
  {
    return m_rotation_policy;
  }


  public void setDuplicationPolicy ( String duplicationPolicy )
  {
    m_duplication_policy = duplicationPolicy;
  }


  public String getDuplicationPolicy ()
  {
    return m_duplication_policy;
  }



} // end class VolumesItem
