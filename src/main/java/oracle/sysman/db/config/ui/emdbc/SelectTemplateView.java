/*
 * Backs the template selection page. When the details popup is fetched, it loads the selected
 * template's XML from the software library or the Oracle home, turns it into HTML with an XSL from
 * XSLConst, and keeps the result in htmlTemplate for getHtmlTemplate. Failures show error dialogs
 * instead of throwing. During render response, defaultTableSelection selects the table row
 * matching the bean's current template, or the first row if none matches. It writes that row's
 * file name and clone flag back into the bean, and the clone flag later decides which XSL the
 * transform uses.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.config.model.emdbc.DbCreateUtil;
import oracle.sysman.db.config.ui.common.EMDBConfigUIUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.TemplateDetails;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.xml.sax.SAXException;

public class SelectTemplateView
{
  /**
   * Reset at each popup fetch, so a failed fetch leaves null rather than the previous template's
   * HTML.
   */
  String                  htmlTemplate = null;

  ResourceBundle m_configBundle   = null;

  public SelectTemplateView()
  {
    if (m_configBundle == null)
    {
      // The message bundle is loaded once per instance for the client's locale.
      m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());
    }
  }

  public void populateHtmlForSelectedTemplate(PopupFetchEvent popupFetchEvent)
  {
    // A null event returns early and leaves htmlTemplate unchanged.
    if (popupFetchEvent == null)
    {
      return;
    }

    htmlTemplate = null;

    DbCreateBean dbcBean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    SelectTemplatePageModel selectTemplatePageModel = (SelectTemplatePageModel) AdfUtil
    .resolveVariable("pageFlowScope.selectTemplatePageModel");
    String templateData = null;
    // If the template is selected from SWLIB, get it from SWLIB, else get it from the Oracle home.
    if (selectTemplatePageModel.isTemplateInSwLib())
    {
      if (selectTemplatePageModel.isSwlibTemplateSpecified())
      {
        try
        {
          // getHtmlTransform handles its own failures and returns null, so these handlers mostly
          // see exceptions from fetching the template data. A SAXException reports bad XML syntax
          // and names the entity; anything else gets the generic detail text.
          templateData = DbCreateUtil.getTemplateData(dbcBean);
          String result = getHtmlTransform(templateData);
          htmlTemplate = result;
        }
        catch (SAXException e)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_configBundle.getString("TEMPLATE_DETAILS_ERROR_SHORT"), MessageFormat.format(m_configBundle
          .getString("TEMPLATE_XML_SYNTACTICALLY_INCORRECT"), new String[]
                                                                                                                                                                                                          { dbcBean.getEntityName() }), true);
        }
        catch (Exception e)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_configBundle.getString("TEMPLATE_DETAILS_ERROR_SHORT"), m_configBundle
          .getString("TEMPLATE_DETAILS_ERROR_DETAIL"), true);
        }
      }
      else
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_configBundle.getString("TEMPLATE_NOT_SELECTED"), m_configBundle
        .getString("TEMPLATE_NOT_SELECTED"), true);
      }
    }
    else if (selectTemplatePageModel.isTemplateInOraHome())
    {
      if (selectTemplatePageModel.getCreateDbDataBean().getDbCreateBean().getDatabaseTemplate() != null)
      {
        // This call sits outside the try, so an exception from it leaves the listener without a
        // dialog.
        templateData = DbCreateUtil.getTemplateDataFromOraHome(dbcBean);
        // Process xsl to get html from template data
        try
        {
          String result = getHtmlTransform(templateData);
          htmlTemplate = result;
        }
        catch (Exception e)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_configBundle.getString("TEMPLATE_DETAILS_ERROR_SHORT"), m_configBundle
          .getString("TEMPLATE_DETAILS_ERROR_DETAIL"), true);
        }
      }
      else
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_configBundle.getString("TEMPLATE_NOT_SELECTED"), m_configBundle
        .getString("TEMPLATE_NOT_SELECTED"), true);
      }
    }
    else
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_configBundle.getString("TEMPLATE_NOT_SELECTED"), m_configBundle
      .getString("TEMPLATE_NOT_SELECTED"), true);
    }
  }

  /**
   * Transforms the template data to html using the template xsl.
   */
  private String getHtmlTransform(String templateData) throws Exception, TransformerConfigurationException, IOException
  {
    StreamSource templateDataStream = null;
    StreamSource templateXslStream = null;
    String templateXSL = null;
    Reader templateXSLReader = null;
    Reader templateDataReader = null;
    StringWriter htmlTransform = null;
    try
    {
      DbCreateBean dbcBean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
      templateDataReader = new StringReader(templateData);
      templateDataStream = new StreamSource(templateDataReader);
      // template xsl
      templateXSL = new XSLConst(dbcBean.isCloneTemplate()).getXSL();
      templateXSLReader = new StringReader(templateXSL);
      templateXslStream = new StreamSource(templateXSLReader);
      htmlTransform = new StringWriter();
      TransformerFactory tFactory = TransformerFactory.newInstance();
      Transformer transformer = tFactory.newTransformer(templateXslStream);
      transformer.transform(templateDataStream, new StreamResult(htmlTransform));
      StringBuffer htmlTransformBuffer = new StringBuffer(htmlTransform.toString());
      // The span from the first '<' to the first '>' is replaced with "<html>" and "</html>" is
      // appended. For example "<?xml ...?><table>…" becomes "<html><table>…</html>". Output with
      // no '<' makes replace throw, which the catch below handles.
      htmlTransformBuffer.replace(htmlTransformBuffer.indexOf("<"), htmlTransformBuffer.indexOf(">") + 1, "<html>");
      htmlTransformBuffer.append("</html>");
      templateXSLReader.close();
      templateDataReader.close();
      htmlTransform.close();
      return htmlTransformBuffer.toString();
    }
    catch (Exception e)
    {
      // Any failure becomes an error dialog and a null result rather than an exception.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_configBundle.getString("TEMPLATE_DETAILS_ERROR_SHORT"), m_configBundle
      .getString("TEMPLATE_DETAILS_ERROR_DETAIL"), true);
      return null;
    }
  }

  public String getHtmlTemplate()
  {
    return htmlTemplate;
  }

  public void defaultTableSelection(PhaseEvent pe)
  {
    // The method works only in the render response phase; every other phase returns at once.
    if (!(pe.getPhaseId().equals(PhaseId.RENDER_RESPONSE)))
    {
      return;
    }

    CreateDbDataBean dataBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean bean = dataBean.getDbCreateBean();

    ArrayList<TemplateDetails> tptList = bean.getTemplateDetailsList();

    if (tptList != null && tptList.size() > 0)
    {
      int index = 0;
      int defaultIndex = 0;
      // File names are matched case-insensitively. A null template name or no match keeps index 0,
      // the first template.
      String templateName = bean.getDatabaseTemplate();
      if (templateName != null)
      {
        for (TemplateDetails d : tptList)
        {
          if (d.getFileName().equalsIgnoreCase(templateName))
          {
            defaultIndex = index;
            break;
          }
          index++;
        }
      }

      RichTable tptListTable = (RichTable) EMDBConfigUIUtil.getComponent("tptTbl");
      TemplateDetails td = tptList.get(defaultIndex);

      // Setting the row index makes getRowKey return that row's key. The selection is then reduced
      // to that single row, and the bean is updated to the same template, so table and bean agree.
      tptListTable.setRowIndex(defaultIndex);
      RowKeySet rks = tptListTable.getSelectedRowKeys();
      rks.removeAll();
      rks.add(tptListTable.getRowKey());
      bean.setDatabaseTemplate(td.getFileName());
      bean.setCloneTemplate(td.isIncludesDatafiles());
      tptListTable.setSelectedRowKeys(rks);
    }
  }
}
