/*
 * Declares what the wait details JSP page reads and sets on its backing bean: target identity, the
 * detail time window, the selected wait class, the area chart and the pie, bar and table beans for
 * each breakdown. It also covers refresh, slider, SVG and instance-state settings. The table
 * models in this package cast their parent bean to this interface to reach the area chart and the
 * wait class.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.util.Date;
import java.util.HashMap;

public interface WaitDetailsJspBean
{
	public String getTargetName();
	public String getTargetType();
	public Date getDate();
	public String getDetailStartTime();
	public String getDetailIntervalHeader();
	public long getDetailStartLong();
	public long getDetailIntervalLength();
	public String getWaitClass();
	public void setWaitClass(String value);
	public boolean getIsUserIOWaitClass();
	public WaitEventAreaChart getWaitAreaChart();
	public HashMap getMasterChartColors();
	public WaitDetailsPieJspBean getSqlPie();
	public WaitDetailsTableJspBean getSqlTable();
	public WaitDetailsPieJspBean getSessionPie();
	public WaitDetailsTableJspBean getSessionTable();
	public WaitDetailsFileBarJspBean getFileBar();
	public WaitDetailsTableJspBean getFileTable();
	public WaitDetailsPieJspBean getObjPie();
	public WaitDetailsTableJspBean getObjTable();
	public WaitDetailsTableJspBean getServiceTable();
	public WaitDetailsTableJspBean getModuleTable();
	public WaitDetailsTableJspBean getActionTable();
	public WaitDetailsTableJspBean getClientTable();
	public WaitDetailsTableJspBean getPlsqlTable();
	public String getHeader();
	public String getSampleCountMessage();
	
	public String getRefreshChoice();
	public void setRefreshChoice(String refreshChoice);
	/**
	 * Declared to throw Exception, so any caller that moves the slider must handle failure.
	 */
	public void updateSlider(Long sliderLeft, Long sliderRight) throws Exception;
	public boolean isStuckRight();
	public boolean getUseSVG();
	public void setUseSVG(boolean useSVG);
	public boolean getNotUseSVG();
	public boolean getShowChart();
	public boolean getShowTopObj();
	public boolean isCpu();
	public void setSelectedAction(String action);
	public String getSelectedAction();
	public String getActionEventName();
	public void setInstDown(boolean instDown);
	/**
	 * Interface members are implicitly public, so leaving out the modifier here changes nothing.
	 */
	boolean isInstDown();
}
