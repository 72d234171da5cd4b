package oracle.sysman.dbTarget.metrics.bsln.ctlr;

import java.util.Locale;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.db.bsln.BaselineMsg;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselinePageView;
import oracle.sysman.emSDK.page.mtrx.bsln.DataSource;
import oracle.sysman.emSDK.page.mtrx.bsln.MetricCategoryView;

/**
 * Model for reading and writing "Register/Manage Metrics" page.
 */
public class RegisterDataSourcesPageView extends BaselinePageView
{
  /**
   * Help topic for the "Register/Manage Metrics" page.
   */
  public /*constant*/ static final String TOPIC_REGISTER_DATASOURCES =
    "oemdba_consens_register_metrics_page";

  /**
   * Attribute key to which the corresponding value is the URI
   * to the embedded "Manage Baselines" page.
   */
  public static final String ATTR_MANAGEURI = "manageBaselinesURI";

  /**
   * Never null: setDataSources replaces a null argument with an empty array.
   */
  protected DataSource[] m_dataSources = new DataSource[0];
  protected String m_manageURI;

  public RegisterDataSourcesPageView(MessageData results, DataObject pageState, Locale locale, String contextPath)
  {
    super(results, pageState, BaselineMsg.class.getName(), locale, contextPath);
  }

  public RegisterDataSourcesPageView()
  {
    // Builds a view with empty results and page state, the default locale and the context path
    // "em/".
    this(new MessageData(), new DictionaryData(), Locale.getDefault(), "em/");
  }

  public void setDataSources(DataSource[] dataSources)
  {
    m_dataSources = (dataSources != null) ? dataSources : new DataSource[0];
  }

  /**
   * Gets the URI to the embedded "Manage Baselines" page.
   */
  public String getManageBaselinesURI()
  {
    return m_manageURI;
  }

  public void setManageBaselinesURI(String manageURI)
  {
    m_manageURI = manageURI;
  }

  /**
   * Generates and gets the server-side data object that represents
   * the client model.
   * @return The root data of the data model.
   */
  public DataObject getDataObject()
  {
    // Builds the tree over all registered data sources under the "CATEGORY_ALL" category.
    return MetricCategoryView.generateTree(this, m_dataSources, "CATEGORY_ALL");
  }

  protected void _initialize()
  {
    m_helpTopic = TOPIC_REGISTER_DATASOURCES;
  }
}
