/*
 * Builds ASH rollup results for a cluster database from raw ASH data gathered by a RacAshSubMetric
 * kept in the collector thread's state. _getData picks the raw data for an on-demand time or the
 * latest background sample, feeds it through a client dimension and an SMA dimension, and stores
 * both outputs in a RacAshProcessedData wrapped in a one-column MetricResult. On-demand results
 * are cached at the requested time, background results as the current result, with the previous
 * background result passed to purgeSystemLevelData.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.rt.DbAshRollupMetric;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshClientDimension;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshProcessedData;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshSMADimension;
import oracle.sysman.emo.rac.perform.metric.ash.RacClientData;
import oracle.sysman.emo.rac.perform.metric.ash.RacSMAData;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RacAshRollupMetric extends DbAshRollupMetric
{
	
	
	/**
	 * Returns the collected ASH data (processed)
	 */
	protected MetricResult _getData( final boolean isOnDemand,
			final Date                collectionTime,
			final Object              clientContext,
					final long        omsTime ) throws Exception
	{
		
		MetricResult result = new MetricResult();
		result.setTypeHdr(s_header);
		
		try
		{
			EMConnection conn = (EMConnection)getCollectorThread().getConnection();
			
			// if feature is not turned on, get out!
			if (!conn.isFeatureEnabled( 0 ))
			{
				// A null return here means nothing is cached for this call.
				return null;
			}
			
			// now, get the collected ASH data

			RacAshSubMetric subMetric = (RacAshSubMetric)
			getCollectorThread().getThreadState( RacAshSubMetric.class, collectionTime );
			
			RacAshRawData[] rawData = null;

			// isOnDemand selects the raw data recorded for omsTime; otherwise the sub-metric's
			// latest set is used.
			if (isOnDemand)
			{
				rawData = subMetric.getRacAshRawDataForTime( omsTime );
			}
			else
			{
				rawData = subMetric.getRacAshRawData();
			}
			
			// create the processed data
			RacAshProcessedData processedData = new RacAshProcessedData( 8 );

			if (rawData == null)
			{
				m_clientDim = new RacAshClientDimension();
				m_smaDim    = new RacAshSMADimension();
			}


			// process the data
			if (rawData != null)
			{
				// The dimensions are instance fields; with no raw data they are replaced above, so
				// getData holds nothing from an earlier run.
				m_clientDim.processHierarchies( rawData );
			}			
			
			// The dimension output is read even with no raw data, so every result carries both
			// dimension slots, filled from the freshly created dimensions in that case.
			RacClientData clientData = (RacClientData)m_clientDim.getData();
			processedData.setDimensionData( 5, clientData );

			if (rawData != null)
			{				
				m_smaDim.processHierarchies( rawData );
			}		
			
			RacSMAData smaData = (RacSMAData)m_smaDim.getData();
			processedData.setDimensionData( 4, smaData );

			result.setDataObject( processedData );
			
			if (isOnDemand)
			{
				// The compute time is the requested OMS time, and this result is purged right away
				// rather than held for a later call.
				result.setComputeTime( omsTime );
				setMetricResultAtTime( result, omsTime );
				purgeSystemLevelData( result );
			}
			else
			{
				setMetricResult( result );
				// Purging lags one background cycle: the result stored on the previous call is
				// purged and the new one is kept in m_prevResult for the next; on the first call
				// m_prevResult is null.
				purgeSystemLevelData( m_prevResult );
				m_prevResult = result;
			}

		}
		catch (Exception e)
		{
			RacTargetUtil.logStackTrace( s_log, "RacAshRollupMetric.getData exception ", e );	
			
			if (s_log.isEnabledFor( Priority.ERROR))
				s_log.error( "RacAshRollupMetric.getData exception: " + e );
			// The exception is logged with its stack trace and rethrown, so no result is cached.
			throw e;
		}	
		return result;
	}    
	
	private RacAshClientDimension m_clientDim = new RacAshClientDimension();
	private RacAshSMADimension    m_smaDim    = new RacAshSMADimension();

	private static Category s_log 			  = Category.getInstance("em.rac.perform.metric");
	/**
	 * Last background result, purged on the following background call; on-demand calls do not
	 * touch it.
	 */
	private MetricResult     m_prevResult = null;
	private static TypeHeader s_header = new TypeHeader();
	

	/**
	 * Static header shared by every result, declaring a single column named dbObj.
	 */
	static
	{
		s_header.addColType(new MetricColType( 
				"dbObj", 
				Metric.TYPES[1], 
				0));	
	}
	
}
