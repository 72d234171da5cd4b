/*
 * Interface for the Top Modules chart helper of a service details bean; ServiceDetails calls init
 * during its own init and refreshTopModulesChart when refreshing modules, and getParentBean
 * returns that owning bean.
 */
package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.smap.GenericChart;

public interface ServiceModuleDetails
{
	public abstract GenericChart getTopModulesChart();

	public abstract void refreshTopModulesChart(EMConnection conn);

	public abstract void init(EMConnection conn) throws Exception;

	public abstract ArrayList getTopModuleChartData();

	public abstract ServiceDetails getParentBean();

	public abstract Locale getLocale();

}
