/*
 * Holds state for the volume screens: selected volumes, the current VolumesItem, search criteria
 * and sections, and current volume and location strings. It also keeps location lists and the
 * rotation, duplication, device and mfs values used by the mark volume pages, plus a return event
 * and a force flag. Fields are stored and returned by reference, with no copying or checking. The
 * only object the bean builds itself is the VolumesDS table source. It is created on the first
 * request from the stored bundle and kept until replaced.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.VolumeObject;
import oracle.sysman.emo.ob.VolumesItem;

public class
VolumesBean
{
  /**
   * Handed to the VolumesDS constructor as it stands whenever the bean builds one.
   */
  private VolumeObject       m_volumeObject = null;
  private VolumesDS          m_volumesDataSource = null;
  /**
   * The caller's list itself, not a copy, so later changes to that list show here.
   */
  private ArrayList          m_selectedV = null;
  private VolumesItem        m_volume_item = null;

  private String             m_search_criteria = null;

  private String             m_search_sections = null;
  private String             m_current_volume = null;
  private String             m_current_location = null;
  private String             m_nit = null;
  private String             m_missing = null;

  /**
   * Used only when building the VolumesDS.
   */
  private ResourceBundle     m_obBundle = null;
  private String[]           m_locations = null;

//******************************************************
//Holding instance variables for mark volume pages
  private Vector            m_rotations = null;
  private Vector            m_duplications = null;
  private Vector            m_devices = null;
  /**
   * Array stored as given, so the caller and the bean share it and edits to its elements show
   * through getmfs.
   */
  private String[]          m_mfs  = null;

  private String            m_returnEvent = null;
  /**
   * False until setForce changes it.
   */
  private boolean           m_force = false;

  public VolumesBean(ResourceBundle obBundle)
  {
    m_obBundle = obBundle;
  }

  public void setSelectedV(ArrayList selectedV)
  {
    m_selectedV = selectedV;
  }

  public ArrayList getSelectedV()
  {
    return m_selectedV;
  }


  public void setVolumeItem(VolumesItem volumeItem)
  {
    m_volume_item = volumeItem;
  }
  

  public VolumesItem getVolumeItem()
  {
    return m_volume_item;
  }

  public String getSearchSections()
  {
    return m_search_sections;
  }
  
  public void setSearchSections(String searchSections)
  {
    m_search_sections = searchSections;
  }

  public String getCurrentVolume()
  {
    return (m_current_volume);
  }
  
  public void setCurrentVolume(String currentVolume)
  {
    m_current_volume = currentVolume;
  }

  public String getCurrentLocation()
  {
    return (m_current_location);
  }
  
  public void setCurrentLocation(String currentLocation)
  {
    m_current_location = currentLocation;
  }


  public String getNit()
  {
    return (m_nit);
  }
  
  public void setNit(String nit)
  {
    m_nit = nit;
  }

  public String getMissing()
  {
    return (m_missing);
  }
  
  public void setMissing(String missing)
  {
    m_missing = missing;
  }

  public String getSearchCriteria()
  {
    return m_search_criteria;
  }

  /**
   * Stored by reference, like the other arrays and vectors in this bean.
   */
  public void setLocations(String[] locations)
  {
    m_locations = locations;
  }

  public String[] getLocations()
  {
    return m_locations;
  }




  public void setRotations(Vector rotations)
  {
    m_rotations = rotations;
  }

  public Vector getRotations()
  {
    return m_rotations;
  }

  public void setDuplications(Vector duplications)
  {
    m_duplications = duplications;
  }

  public Vector getDuplications()
  {
    return m_duplications;
  }

  public void setMfs(String[] medias)
  {
    m_mfs = medias;
  }

  public String[] getmfs()
  {
    return m_mfs;
  }



  public void setSearchCriteria(String searchCriteria)
  {
    m_search_criteria = searchCriteria;
  }

  
  public VolumesDS
    getVolumesDataSource(HttpServletRequest  req) 
  {
    // The request is used only on the first call; later calls return the cached source whatever
    // request is passed, and setting null through setVolumesDataSource forces a rebuild.
    if (m_volumesDataSource == null)
    {
      m_volumesDataSource = new VolumesDS(m_volumeObject, m_obBundle, req);
    }
    return m_volumesDataSource;
  }

  public void setVolumesDataSource(VolumesDS vol)
  {
    m_volumesDataSource = vol;
  }

  public Vector getDevices()
  {
    return m_devices;
  }

  public void  setDevices(Vector devices)
  {
    m_devices = devices;
  }
  
  public String getReturnEvent()
  {
    return m_returnEvent;
  }
  
  public void setReturnEvent(String event)
  {
    m_returnEvent = event;
  }
  
  public boolean isPresentReturnEvent()
  {
    // True for any non-null event, including an empty string; only setReturnEvent(null) makes it
    // false again.
    return m_returnEvent != null;
  }

  public void setForce(boolean f)
  {
    m_force = f;
  }
  
  public boolean getForce()
  {
    return m_force;
  }



}
