/*
 * Feeds a table of listeners in which each row holds the listener name, a stack of its protocol
 * addresses, a status link and its target name. setListeners loads the localized column names and
 * the header, then calls populate, which records the locale and fills the row list with one null
 * placeholder per listener. Rows are built lazily by getDataAt, or all at once by
 * initializeBeforeSorting, through constructRow. constructRow reads the stored locale and
 * controller URL, so setDefaultControllerURL and setListeners must be called before any cell is
 * read. getUrlAt links the name column to an edit page and the target column to the target's home,
 * using the context stored by setHomeURLContext.
 */
package oracle.sysman.emo.net.config.listener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.sysman.db.rsc.net.common.CommonMsg;
import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.net.common.CommonDataSource;
import oracle.sysman.emo.net.common.TargetInfo;
import oracle.sysman.emo.net.common.addr.ProtocolAddress;

import org.apache.log4j.Category;

public class ListenersTableUI extends CommonDataSource
{
  private static final Category s_log        = Category.getInstance("emo.net");


  protected Listeners           m_listeners;
  private ServletContext        m_servletContext;
  private HttpServletRequest         m_request;
  private Locale                m_locale;
  /**
   * Resource keys for the four column headings, in column order; setListeners turns them into
   * localized names through the listener message bundle.
   */
  private static final String[] m_columnNameIDs        = { "LISTENERS_NAME_COL",
                                                             "LISTENERS_ADDRESS_COL",
                                                             "LISTENER_STATUS_COL",
                                                             "LISTENER_ISTARGET_COL" };
  /**
   * Localized header text, built by setListeners from the TNS admin location and wrapped by
   * getTitle.
   */
  private String                m_header;
  /**
   * Base URL for the edit links and status-check links; it must be set before rows are built.
   */
  private String                m_defaultControllerURL = null;
  private String                m_targetType;

  protected static String       LIST_PAGE              = "/net/listener/listenersList";

  /**
   * Column indexes into each row array built by constructRow; getUrlAt tests LISTENER_IS_TARGET.
   */
  public static final int       LISTENER_NAME          = 0;
  public static final int       LISTENER_PROT_ADDR     = 1;
  public static final int       LISTENER_STATUS        = 2;
  public static final int       LISTENER_IS_TARGET     = 3;
  public static final int       DEFBLOCKSIZE           = 5;

  /**
   * One entry per column, in the same order as m_columnNameIDs, handed to the superclass
   * constructor.
   */
  private static final int[]    m_columnTypes          = { 100, 108, 108, 100 };

  public ListenersTableUI()
  {
    super(m_columnTypes);
    this.setBlockSize(DEFBLOCKSIZE);

  }

  public void setDefaultControllerURL(String defaultControllerURL)
  {
    m_defaultControllerURL = defaultControllerURL;
    if (s_log.isDebugEnabled())
      s_log.debug("defaultControllerURL : " + defaultControllerURL);
  }

  /**
   * Keeps the servlet context, request and target type that getUrlAt passes to TargetUtil when it
   * links the target column.
   */
  public void setHomeURLContext(ServletContext servet, HttpServletRequest request, String type)
  {
    m_servletContext = servet;
    m_request = request;
    m_targetType = type;
  }

  public ListenersTableUI getlistenersUI()
  {
    return this;
  }

  /**
   * Builds a row on first access. If the slot is still null, the listener at the same index is
   * fetched, given that index as its row id and turned into a row, unless sorting has been done. A
   * failed lookup is only logged, which leaves the slot null; the superclass is still asked for
   * the cell.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    if (m_rows.get(rowIndex) == null)
    {
      ListenerBean listener = null;
      try
      {
        listener = m_listeners.getListenerAt(rowIndex);
      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("ListenersTableUI: Error while trying to get listener at  " + rowIndex);
      }
      if (listener != null)
      {
        if (!sortingDone)
        {
          listener.setRowId(rowIndex);
          m_rows.set(rowIndex, constructRow(listener));
        }
      }
    }
    return super.getDataAt(rowIndex, columnIndex);
  }

  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    // The cell value, cast to a string, serves as its own short description.
    return (String) getDataAt(rowIndex, columnIndex);
  }

  // constructs all not yet built rows before sorting
  public void initializeBeforeSorting(int columnIndex)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug(" ListenersTableUI: initializeBeforeSorting : IN by columnIndex " + columnIndex);
      s_log.debug(" The row size is " + this.getRowCount());
    }
    // loop over the m_rows
    for (int i = 0; i < m_rows.size(); i++)
    {
      // This repeats the lazy build from getDataAt for every remaining null slot, but without the
      // sortingDone check, so that rows hold data before they are sorted. A listener that cannot
      // be fetched leaves its slot null.
      if (m_rows.get(i) == null)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("The row at " + i + " is null ");
        ListenerBean listener = null;
        try
        {
          listener = m_listeners.getListenerAt(i);
        }
        catch (Exception e)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("ListenersTableUI: Error while trying to get listener at  " + i);
        }
        if (listener != null)
        {
          listener.setRowId(i);

          m_rows.set(i, constructRow(listener));
          if (s_log.isDebugEnabled())
          {
            s_log.debug("  The new listener bean has been set At " + i);
            s_log.debug(" The row count now is " + this.getRowCount());
          }
        }

      }
    } // end of for
    if (s_log.isDebugEnabled())
      s_log.debug("ListenersTableUI:initializeBeforeSorting: OUT The total row count is "
          + this.getRowCount());
  }

  public void setListeners(Listeners listeners, Locale locale)
  {
    // Column names are reloaded for the given locale on each call.
    m_columnNames = new String[m_columnNameIDs.length];
    ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), locale);

    for (int i = 0; i < m_columnNameIDs.length; i++)
      m_columnNames[i] = rb.getString(m_columnNameIDs[i]);

    m_listeners = listeners;
    // populate must run before any row is built and before getTitle, because it stores the locale
    // that constructRow and getTitle read.
    this.populate(locale);
    MessageFormat msgFmt = new MessageFormat(rb.getString("LISTENERS_HDR"));
    String[] args = new String[1];
    String tnsAdmin = listeners.getTNSAdmin();
    // A null TNS admin location becomes an empty string, so the header pattern still formats and
    // its placeholder is left blank.
    if (tnsAdmin != null)
      args[0] = tnsAdmin;
    else
      args[0] = "";
    m_header = msgFmt.format(args);
  }

  public void deleteListener(String listenerName)
  {

    // Removes the first built row whose name matches case-insensitively, then stops. Slots that
    // are still null are skipped, and nothing happens when no row matches.
    for (int i = 0; i < m_rows.size(); i++)
    {
      Object[] row = null;
      if (m_rows.get(i) != null)
      {
        row = (Object[]) m_rows.get(i);
        if (((String) row[0]).equalsIgnoreCase(listenerName))
        {
          this.removeItemAt(i);
          if (s_log.isDebugEnabled())
            s_log.debug("ListenersUI : Listener " + listenerName + " removed from UI");
          return;
        }
      }
    }
  }

  public void updateListener(String listenerName)
  {
    // Rebuilds in place the first built row whose name matches case-insensitively, fetching a
    // fresh bean by name and giving it the row's current index. The loop ends at the first match
    // even when the fetch fails or returns null; in that case the old row is kept.
    for (int i = 0; i < m_rows.size(); i++)
    {
      Object[] row = null;
      if (m_rows.get(i) != null)
      {
        row = (Object[]) m_rows.get(i);
        if (((String) row[0]).equalsIgnoreCase(listenerName))
        {
          ListenerBean listener = null;

          try
          {
            listener = m_listeners.getListener(listenerName);
            if (listener != null)
            {
              listener.setRowId(i);

              m_rows.set(i, constructRow(listener));
              if (s_log.isDebugEnabled())
                s_log.debug("Selectively updating the listener " + listenerName);
              return;
            }
            return;
          }
          catch (Exception e)
          {
            if (s_log.isDebugEnabled())
              s_log.debug("ListenersTableUI: Error while trying to get listener " + listenerName);
            return;
          }
        }
      }
    }
  }

  public void addListener(ListenerBean listener)
  {
    // Appends a fully built row at the end. The status link uses the bean's existing row id,
    // because this method does not assign one.
    if (s_log.isDebugEnabled())
      s_log.debug("Adding row for listener " + listener.getName());
    m_rows.add(constructRow(listener));

  }

  private Object[] constructRow(ListenerBean listener)
  {
    // Builds the four cells: name, address stack, status cell and target name. The target name
    // falls back to the localized NO_LSN_TARGET text when the listener has no target info. The
    // status cell is a started or stopped link followed by a key icon when the password icon is
    // requested. It is a password-protected link with the key icon when the state is null.
    // Otherwise it is a plain started or stopped link.
    int rowid = listener.getRowId();

    // Query parameters for the status-check link; the row id under listenersUI:selected ties each
    // row's link to its own row.
    Hashtable hash = new Hashtable();
    hash.put("event", "action");
    hash.put("actionType", "LSNRCTRL_STATUS");
    hash.put("pageName", LIST_PAGE);
    hash.put("listenersUI:length", Integer.toString(4));
    hash.put("listenersUI:selected", Integer.toString(rowid));
    String chkStatusURL = URLUtil.getURL(m_defaultControllerURL, hash);

    // Relies on populate having stored m_locale, because ResourceBundle.getBundle rejects a null
    // locale.
    ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), this.m_locale);

    Vector addres = listener.getAddresses();
    UINode uinode = getAddressUINodes(addres, m_locale);

    TargetInfo targetInfo = listener.getTargetInfo();

    boolean showPasswordIcon = listener.getShowPasswordIcon();
    if (showPasswordIcon)
    {

      RowLayoutBean row = null;
      // The status column is a RowLayout for state true and false.

      row = new RowLayoutBean();
      if (listener.getState())

      {
        // status link followed by the key icon
        StyledTextBean statusText = new StyledTextBean(
            rb.getString("LISTENER_STATUS_STARTED"),
            "OraLinkText",
            chkStatusURL);
        statusText.setShortDesc(rb.getString("LISTENER_STATUS_STARTED"));
        ImageBean keyIcon = new ImageBean(
            "/em/images/database/dist/key.gif");
        keyIcon.setShortDesc(rb.getString("LISTENER_STATUS_PASSWORD_PROTECTED"));

        row.addIndexedChild(statusText);
        row.addIndexedChild(new SpacerBean(4, 0));
        row.addIndexedChild(keyIcon);
      }
      else
      {
        // status link followed by the key icon
        StyledTextBean statusText = new StyledTextBean(
            rb.getString("LISTENER_STATUS_STOPPED"),
            "OraLinkText",
            chkStatusURL);
        statusText.setShortDesc(rb.getString("LISTENER_STATUS_STOPPED"));
        ImageBean keyIcon = new ImageBean(
            "/em/images/database/dist/key.gif");
        keyIcon.setShortDesc(rb.getString("LISTENER_STATUS_PASSWORD_PROTECTED"));

        row.addIndexedChild(statusText);
        row.addIndexedChild(new SpacerBean(4, 0));
        row.addIndexedChild(keyIcon);
      }

      return new Object[] {
          listener.getName(),
          uinode,
          row,
          targetInfo != null ? targetInfo.m_targetName : rb.getString("NO_LSN_TARGET") };

    }
    else
    // ~showPasswordIcon
    {
      // A null state gets the password-protected text and key icon instead of a started or stopped
      // label.
      if (listener.getState() == null)
      {
        RowLayoutBean row = new RowLayoutBean();

        StyledTextBean statusText = new StyledTextBean(
            rb.getString("LISTENER_STATUS_PASSWORD_PROTECTED"),
            "OraLinkText",
            chkStatusURL);
        statusText.setShortDesc(rb.getString("LISTENER_STATUS_COL"));

        ImageBean keyIcon = new ImageBean(
            "/em/images/database/dist/key.gif");
        keyIcon.setShortDesc(rb.getString("LISTENER_STATUS_PASSWORD_PROTECTED"));

        row.addIndexedChild(statusText);
        row.addIndexedChild(new SpacerBean(4, 0));
        row.addIndexedChild(keyIcon);

        return new Object[] {
            listener.getName(),
            uinode,
            row,
            targetInfo != null ? targetInfo.m_targetName : rb.getString("NO_LSN_TARGET") };
      }

      StyledTextBean statusText = null;

      if (listener.getState())
      {
        statusText = new StyledTextBean(
            rb.getString("LISTENER_STATUS_STARTED"),
            "OraLinkText",
            chkStatusURL);
        statusText.setShortDesc(rb.getString("LISTENER_STATUS_STARTED"));

      }

      else
      {
        statusText = new StyledTextBean(
            rb.getString("LISTENER_STATUS_STOPPED"),
            "OraLinkText",
            chkStatusURL);
        statusText.setShortDesc(rb.getString("LISTENER_STATUS_STOPPED"));
      }
      return new Object[] {
          listener.getName(),
          uinode,
          statusText,
          targetInfo != null ? targetInfo.m_targetName : rb.getString("NO_LSN_TARGET") };
    }
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // Column 0 links to the edit page with the listener name as id. For a controller URL of /ctl
    // and a listener named LISTENER, the result is /ctl?id=LISTENER&event=edit.
    if (columnIndex == 0)
    {
      if (s_log.isDebugEnabled())
        s_log.debug(" pdebug Edit URL= " + m_defaultControllerURL + "?id="
            + this.getDataAt(rowIndex, columnIndex));

      return m_defaultControllerURL + "?id=" + this.getDataAt(rowIndex, columnIndex)
          + "&event=" + "edit";
    }

    // The listener is looked up again by the name in this row's first cell. A link is returned
    // only when that listener has target info. Every other case returns null, including a failed
    // lookup and any column other than 0 and 3.
    if (columnIndex == LISTENER_IS_TARGET)
    {
      ListenerBean listener = null;
      try
      {
        String listenerName = (String) this.getDataAt(rowIndex, 0);
        listener = m_listeners.getListener(listenerName);

      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("ListenersTableUI: Error while trying to get listener at  " + rowIndex);
      }
      if (listener != null)
        if (listener.getTargetInfo() != null)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Target listener");
          return TargetUtil.getTargetDest(
              m_servletContext,
              m_request,
              null,
              listener.getTargetInfo().m_targetName,
              m_targetType,
              null);

        }
        else
        {
          if (s_log.isDebugEnabled())
            s_log.debug("NOT A Target listener");
        }
    }

    return null;
  }

  public void populate(Locale locale)
  {
    // Records the locale. Unless sorting has already happened, it then replaces the rows with one
    // null placeholder per listener, so getDataAt can build them on demand, and resets the sort
    // setup with column 1, the address stack, excluded from sorting. When sortingDone is set, only
    // the locale changes and existing rows are kept.
    m_locale = locale;
    int count = m_listeners.getListenersCount();
    if (s_log.isDebugEnabled())
      s_log.debug(" listener count : " + count);

    if (!sortingDone)
    {
      m_rows = new ArrayList(count);
      for (int i = 0; i < count; i++)
        m_rows.add(null);
      initializeColumnSortStatus();
      this.setNotSortableColumns(new int[] { 1 });
      setColumnComparators();
    }
  }

  /*
   * Gets the addresses for a listener
   */
  private UINode getAddressUINodes(Vector addres, Locale locale)
  {
    // Each address becomes a block of prompt and value pairs, protocol first, then one pair per
    // parameter. Each parameter's label comes from the entry at the same index in getParamIDs, so
    // that array needs an entry for every parameter. Blocks after the first are preceded by a
    // spacer of height 4. An empty vector yields an empty stack.
    ResourceBundle rb = ResourceBundle.getBundle(CommonMsg.class.getName(), locale);
    UINode[] addrList = new UINode[1];
    StackLayoutBean addressesStackLayoutBean = new StackLayoutBean();
    for (int j = 0; j < addres.size(); j++)
    {

      ProtocolAddress protAddr = (ProtocolAddress) addres.elementAt(j);
      // A StackLayoutBean renders the protocol addresses
      // vertically. Within each entry, a FlowLayout renders
      // the components horizontally.

      FlowLayoutBean flowlayoutBean = new FlowLayoutBean();

      if (j > 0)
        flowlayoutBean.addIndexedChild(new SpacerBean(0, 4));

      LabeledFieldLayoutBean labeledFieldLayoutBean = new LabeledFieldLayoutBean();
      labeledFieldLayoutBean.setLabelWidth("25%");
      labeledFieldLayoutBean.setFieldWidth("80%");

      labeledFieldLayoutBean.addIndexedChild(new StyledTextBean(
          rb.getString("PROTOCOL"),
          "OraPromptText"));
      labeledFieldLayoutBean.addIndexedChild(new StyledTextBean(protAddr.getProtocolString(),
          "OraDataText"));

      // get all the parm and the ids to get the text from RB
      String[] params = protAddr.getParams();
      String[] paramIDs = protAddr.getParamIDs();

      for (int i = 0; i < params.length; i++)
      {

        labeledFieldLayoutBean.addIndexedChild(new StyledTextBean(
            rb.getString(paramIDs[i]),
            "OraPromptText"));
        labeledFieldLayoutBean.addIndexedChild(new StyledTextBean(protAddr.getParam(params[i]),
            "OraDataText"));
      }
      flowlayoutBean.addIndexedChild(labeledFieldLayoutBean);
      addressesStackLayoutBean.addIndexedChild(flowlayoutBean);
    }
    return addressesStackLayoutBean;
  }

  /**
   * The header fills the single placeholder of the SDK "TITLE" pattern, which is loaded with the
   * locale given to populate.
   */
  public String getTitle()
  {
    String[] args = new String[1];
    args[0] = getHeader();
    return MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_locale).getString("TITLE"),
        args);
  }

  public String getHeader()
  {
    return m_header;
  }
}
