package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import java.util.Collection;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroup;

public interface TargetModelMetricGroupWriter
{

	/**
	 * Save metric data to TM
	 *
	 * @param metricGroups the metric data to save
	 * @throws ServiceException when the method fails to save the metric data
	 */
	void saveMetricGroups(Collection<MetricGroup> metricGroups) throws ServiceException;

	/**
	 * Single-group form of saveMetricGroups.
	 */
	void saveMetricGroup(MetricGroup metricGroup) throws ServiceException;
	
	/**
	 * Saves the group through the management variant of the target model paths.
	 */
	void saveMgmtMetricGroup(MetricGroup metricGroup)throws ServiceException;

}
