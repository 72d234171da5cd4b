/*
 * Lets a JSP page build a line-graph UI node. createUINode makes a new LineGraphBean, and each
 * setter records one page attribute on that node, either as literal String text or as a parsed
 * data binding. doEndTag then gives the bean the request, the servlet context, the context path
 * and an SVG-plugin flag read from the session, and only after that calls the base tag. doEndTag
 * reaches the bean through a field, so createUINode must have run on this instance before
 * doEndTag. The constructor and release both clear that field through init, so a reused tag never
 * keeps a bean from an earlier use.
 */
package oracle.sysman.db.tag;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.jsps.tags.BaseUINodeTag;

public class LineGraphTag extends BaseUINodeTag
{

  /**
   * Typed as LineGraphBean rather than MutableUINode so doEndTag can call the bean's request and
   * context setters without a cast.
   */
  protected LineGraphBean lineGraphBean;

  /**
   * Shared reset for the constructor and release; it clears the only field this class adds.
   */
  protected void init()
  {
    lineGraphBean = null;
  }

  public LineGraphTag()
  {
    init();
  }

  public void release()
  {
    super.release();
    // Runs after the base release, so a reused tag instance starts with a null bean and gets a
    // fresh one from createUINode.
    init();
  }

  /**
   * Makes a new bean on every call instead of reusing one, so attributes set during an earlier use
   * cannot carry over. The same object is returned to the base tag and also kept in lineGraphBean.
   */
  protected MutableUINode createUINode()
  {
    lineGraphBean = new LineGraphBean();
    return lineGraphBean;
  }

  /**
   * Request-scoped values are pushed into the bean before super.doEndTag, so they are in place
   * whatever the base tag then does with the node. If createUINode has not set lineGraphBean, the
   * first setter call throws a NullPointerException.
   */
  public int doEndTag()
    throws JspException
  {
    // The cast assumes an HTTP request; this one object is then used for the context path, the
    // session and setRequest.
    HttpServletRequest request = (HttpServletRequest)getPageContext().getRequest();
    // getSession(true) creates a session when none exists, so session is never null and
    // getAttribute below cannot fail for lack of one.
    HttpSession session = request.getSession(true);
    lineGraphBean.setContextPath(request.getContextPath());
    // The cast assumes the attribute, when present, is a String; any other stored type throws
    // ClassCastException here.
    String version = (String)session.getAttribute("svgVersion");
    // The flag is true only when the attribute exists and contains Adobe. A null value gives false
    // without calling indexOf, and any other text gives false. indexOf is case-sensitive, so a
    // lowercase adobe does not match.
    lineGraphBean.setPluginEnabled((version != null) && (version.indexOf("Adobe") != -1));
    lineGraphBean.setRequest(request);
    lineGraphBean.setServletContext(getPageContext().getServletContext());
    return super.doEndTag();
  }

  /**
   * Each attribute has a pair of setters. The plain one stores the JSP text under the attribute
   * key as a String. The Binding one stores what parseBinding returns for the same key, so a page
   * can give either a fixed value or a bound expression.
   */
  public void setChartName(String s)
  {
    setAttributeValue(Constants.CHART_NAME_ATTR, String.class, s);
  }

  /**
   * parseBinding gets a name, String.class and the raw binding text; the result goes through
   * setBoundAttributeValue rather than setAttributeValue.
   */
  public void setChartNameBinding(String binding)
  {
    setBoundAttributeValue(Constants.CHART_NAME_ATTR, parseBinding("chartName", String.class, binding));
  }

  public void setDataSrcKey(String s)
  {
    setAttributeValue(Constants.DATASRC_KEY_ATTR, String.class, s);
  }

  public void setDataSrcKeyBinding(String binding)
  {
    setBoundAttributeValue(Constants.DATASRC_KEY_ATTR, parseBinding("dataSrcKey", String.class, binding));
  }

  /**
   * Sizes are kept as String like every other attribute here. This tag does no parsing or range
   * check, so text such as 400 reaches the bean unchanged.
   */
  public void setWindowWidth(String s)
  {
    setAttributeValue(Constants.WINDOW_WIDTH_ATTR, String.class, s);
  }

  public void setWindowWidthBinding(String binding)
  {
    setBoundAttributeValue(Constants.WINDOW_WIDTH_ATTR, parseBinding("windowWidth", String.class, binding));
  }

  public void setWindowHeight(String s)
  {
    setAttributeValue(Constants.WINDOW_HEIGHT_ATTR, String.class, s);
  }

  public void setWindowHeightBinding(String binding)
  {
    setBoundAttributeValue(Constants.WINDOW_HEIGHT_ATTR, parseBinding("windowHeight", String.class, binding));
  }

  public void setViewportWidth(String s)
  {
    setAttributeValue(Constants.VIEWPORT_WIDTH_ATTR, String.class, s);
  }

  public void setViewportWidthBinding(String binding)
  {
    setBoundAttributeValue(Constants.VIEWPORT_WIDTH_ATTR, parseBinding("viewportWidth", String.class, binding));
  }

  public void setViewportHeight(String s)
  {
    setAttributeValue(Constants.VIEWPORT_HEIGHT_ATTR, String.class, s);
  }

  public void setViewportHeightBinding(String binding)
  {
    setBoundAttributeValue(Constants.VIEWPORT_HEIGHT_ATTR, parseBinding("viewportHeight", String.class, binding));
  }

  /**
   * Flags such as stacked and hideXLabels are also stored as text, not as booleans; any reading of
   * them happens outside this tag.
   */
  public void setStacked(String s)
  {
    setAttributeValue(Constants.STACKED_ATTR, String.class, s);
  }

  public void setStackedBinding(String binding)
  {
    setBoundAttributeValue(Constants.STACKED_ATTR, parseBinding("stacked", String.class, binding));
  }

  public void setHideXLabels(String s)
  {
    setAttributeValue(Constants.HIDE_X_LABELS_ATTR, String.class, s);
  }

  public void setHideXLabelsBinding(String binding)
  {
    setBoundAttributeValue(Constants.HIDE_X_LABELS_ATTR, parseBinding("hideXLabels", String.class, binding));
  }

  public void setPreserveAspectRatio(String s)
  {
    setAttributeValue(Constants.PRESERVE_ASPECT_RATIO_ATTR, String.class, s);
  }

  public void setPreserveAspectRatioBinding(String binding)
  {
    setBoundAttributeValue(Constants.PRESERVE_ASPECT_RATIO_ATTR, parseBinding("preserveAspectRatio", String.class, binding));
  }

  public void setLegendPos(String s)
  {
    setAttributeValue(Constants.LEGEND_POS_ATTR, String.class, s);
  }

  public void setLegendPosBinding(String binding)
  {
    setBoundAttributeValue(Constants.LEGEND_POS_ATTR, parseBinding("legendPos", String.class, binding));
  }

  public void setLegendColumns(String s)
  {
    setAttributeValue(Constants.LEGEND_COLUMNS_ATTR, String.class, s);
  }

  public void setLegendColumnsBinding(String binding)
  {
    setBoundAttributeValue(Constants.LEGEND_COLUMNS_ATTR, parseBinding("legendColumns", String.class, binding));
  }

  public void setUpdateInterval(String s)
  {
    setAttributeValue(Constants.UPDATE_INTERVAL_ATTR, String.class, s);
  }

  public void setUpdateIntervalBinding(String binding)
  {
    setBoundAttributeValue(Constants.UPDATE_INTERVAL_ATTR, parseBinding("updateInterval", String.class, binding));
  }

  public void setTimeClick(String s)
  {
    setAttributeValue(Constants.TIME_CLICK_ATTR, String.class, s);
  }

  public void setTimeClickBinding(String binding)
  {
    setBoundAttributeValue(Constants.TIME_CLICK_ATTR, parseBinding("timeClick", String.class, binding));
  }

  public void setTabPosition(String s)
  {
    setAttributeValue(Constants.TAB_POSITION_ATTR, String.class, s);
  }

  public void setTabPositionBinding(String binding)
  {
    setBoundAttributeValue(Constants.TAB_POSITION_ATTR, parseBinding("tabPosition", String.class, binding));
  }

  public void setRadioButtonPosition(String s)
  {
    setAttributeValue(Constants.RADIO_BUTTON_POSITION_ATTR, String.class, s);
  }

  public void setRadioButtonPositionBinding(String binding)
  {
    setBoundAttributeValue(Constants.RADIO_BUTTON_POSITION_ATTR, parseBinding("radioButtonPosition", String.class, binding));
  }

  /**
   * The attributes ending in Key are stored as plain String values like the rest; this tag does no
   * lookup with them.
   */
  public void setTabNamesKey(String s)
  {
    setAttributeValue(Constants.TAB_NAMES_KEY_ATTR, String.class, s);
  }

  public void setTabNamesKeyBinding(String binding)
  {
    setBoundAttributeValue(Constants.TAB_NAMES_KEY_ATTR, parseBinding("tabNames", String.class, binding));
  }

  public void setTabOnClicksKey(String s)
  {
    setAttributeValue(Constants.TAB_ONCLICKS_KEY_ATTR, String.class, s);
  }

  public void setTabOnClicksKeyBinding(String binding)
  {
    setBoundAttributeValue(Constants.TAB_ONCLICKS_KEY_ATTR, parseBinding("tabOnClicksKey", String.class, binding));
  }

  public void setSelectedTab(String s)
  {
    setAttributeValue(Constants.SELECTED_TAB_ATTR, String.class, s);
  }

  public void setSelectedTabBinding(String binding)
  {
    setBoundAttributeValue(Constants.SELECTED_TAB_ATTR, parseBinding("selectedTab", String.class, binding));
  }

  public void setRadioButtonNamesKey(String s)
  {
    setAttributeValue(Constants.RADIO_BUTTON_NAMES_KEY_ATTR, String.class, s);
  }

  public void setRadioButtonNamesKeyBinding(String binding)
  {
    setBoundAttributeValue(Constants.RADIO_BUTTON_NAMES_KEY_ATTR, parseBinding("radioButtonNames", String.class, binding));
  }

  public void setRadioButtonLabelKey(String s)
  {
    setAttributeValue(Constants.RADIO_BUTTON_LABEL_KEY_ATTR, String.class, s);
  }

  public void setRadioButtonLabelKeyBinding(String binding)
  {
    setBoundAttributeValue(Constants.RADIO_BUTTON_LABEL_KEY_ATTR, parseBinding("radioButtonLabels", String.class, binding));
  }

  public void setRadioButtonOnClicksKey(String s)
  {
    setAttributeValue(Constants.RADIO_BUTTON_ONCLICKS_KEY_ATTR, String.class, s);
  }

  public void setRadioButtonOnClicksKeyBinding(String binding)
  {
    setBoundAttributeValue(Constants.RADIO_BUTTON_ONCLICKS_KEY_ATTR, parseBinding("radioButtonOnClicksKey", String.class, binding));
  }

  public void setSelectedRadioButton(String s)
  {
    setAttributeValue(Constants.SELECTED_RADIO_BUTTON_ATTR, String.class, s);
  }

  public void setSelectedRadioButtonBinding(String binding)
  {
    setBoundAttributeValue(Constants.SELECTED_RADIO_BUTTON_ATTR, parseBinding("selectedradioButton", String.class, binding));
  }
}
