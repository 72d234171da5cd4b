/*
 * Holds per-session state for dataset pages: the selected dataset, text and heading, dataset name
 * and directory, categories, a host list and a dataset item. It also caches table data sources
 * built from the resource bundle given at construction. Each data source getter creates its
 * instance on first call and reuses it afterwards. A data source passed to a setter replaces the
 * cached one, and passing null makes the next getter call build a fresh one.
 */
package oracle.sysman.db.ob;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.DatasetItem;
import oracle.sysman.emo.ob.DatasetObject;

import org.apache.log4j.Category;

/**
 * Bean containing business logic and state modification for datasets
 */
public class DatasetsBean
{
  private static final Category m_logger = Category.getInstance("em.ob");
  private DatasetObject m_datasetObject = null;
  private DatasetDS m_datasetsDataSource = null;
  private DatasetDetailsDS m_datasetDetailsDS = null;

  private int m_selectedDataset = 0;
  private String m_text = null;
  private String m_heading = null;
  private String m_dataset_name = null;
  private String m_dataset_dir = null;

  private String m_selected = null;
  private DatasetItem m_dataset_item = null;
  private ResourceBundle m_obBundle = null;
  private String[] m_obHostList = null;

  private String[] m_categories = null;

  public DatasetsBean( ResourceBundle resourceBundle )
  {
    m_obBundle = resourceBundle;
  }

  public void setSelected( String selected )
  {
    m_selected = selected;
  }

  public String getSelected()
  {
    return m_selected;
  }

  public void setSelectedDataset( int d )
  {
    m_selectedDataset = d;
  }

  public int getSelectedDataset()
  {
    return m_selectedDataset;
  }

  public void setText( String text )
  {
    m_text = text;
  }

  public void setHeading( String heading )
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

  public String getDatasetName() 
  {
    return m_dataset_name;
  }
  
  public void setDatasetName ( String dataset_name )
  {
    m_dataset_name = dataset_name;
  }
  
  public String getDatasetDir() 
  {
    return m_dataset_dir;
  }
  
  public void setDatasetDir ( String dataset_dir )
  {
    m_dataset_dir = dataset_dir;
  }
  
  public void setDatasetsDataSource( DatasetDS datasetDS )
  {
    m_datasetsDataSource = datasetDS;
  }

  public DatasetDS getDatasetsDataSource( HttpServletRequest request )
  {
    // The request is read only when the data source is first created; later calls return the
    // cached instance whatever request they pass.
    if( m_datasetsDataSource == null )
    {
      m_datasetsDataSource = new DatasetDS( m_datasetObject, m_obBundle, request );
    }
    return m_datasetsDataSource;
  }

  public void setDatasetDetailsDS( DatasetDetailsDS datasetDetailsDS )
  {
    m_datasetDetailsDS = datasetDetailsDS;
  }

  /**
   * The request is not used here, and this overload shares one cached instance with the
   * no-argument overload below, so whichever is called first creates it.
   */
  public DatasetDetailsDS getDatasetDetailsDS( HttpServletRequest request )
  {
    if( m_datasetDetailsDS == null )
    {
      m_datasetDetailsDS = new DatasetDetailsDS( m_obBundle );
    }
    return m_datasetDetailsDS;
  }

  public DatasetDetailsDS getDatasetDetailsDS()
  {
    if( m_datasetDetailsDS == null )
    {
      m_datasetDetailsDS = new DatasetDetailsDS( m_obBundle );
    }
    return m_datasetDetailsDS;
  }

  public DatasetItem getDatasetItem()
  {
    return m_dataset_item;
  }

  public void setDatasetItem( DatasetItem item )
  {
    m_dataset_item = item;
  }

  public void setCategories( String[] s )
  {
    m_categories = s;
  }
  
  public String[] getCategories()
  {
    return m_categories;
  }

  public void setObHostList( String[] list )
  {
    m_obHostList = list;
  }

  public String[] getObHostList()
  {
    return m_obHostList;
  }

  public boolean isShowLovForHosts()
  {
    // The host list-of-values is shown only for ten or more hosts: a null list or one with 9
    // entries gives false, and 10 entries gives true.
    return m_obHostList != null && m_obHostList.length >= 10 ? true : false;
  }
}
