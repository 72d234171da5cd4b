/*
 * Estimates, in kilobytes, the space that one database object (a table, index, index-organized
 * table, LOB or one of their partitions) needs in a tablespace. The constructor copies the
 * object's current storage attributes from the dependency row and takes the new ones from the
 * optional storage settings, falling back to the current value for any attribute that was not set.
 * estimateSpace chooses an estimate from the operation and tablespace, first from analyzed
 * statistics and otherwise from a DBMS_SPACE.UNUSED_SPACE call whose result is cached. It then
 * rounds the estimate up to the tablespace's extent allocation policy. Callers read the result
 * through getEstimatedSpace and getEstimatedNumExtents after estimateSpace.
 */
package oracle.sysman.emo.cmu;

import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBCallableStatement;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import oracle.sysman.emo.trb.eng.TREngDependRow;
import oracle.sysman.emo.trb.eng.TREngStorage;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class CMFPWorkItem extends CMFPRoot
{
	protected CMFPWorkItem( CMFPClient cmfpClient, TREngDependRow dr, TREngStorage so ) throws TRDBAccessException
	{
		super( cmfpClient );

		m_dr = dr;

		m_objSchema  = dr.getDepSchema();
		m_objName    = dr.getDepName();
		m_partName   = dr.getPartitionName();
		m_objType    = dr.getDepType();
		m_storageType= dr.getStorageType();
		m_isPartition= dr.isPartition();
		m_isIOT      = dr.isIOT();
		m_isIOTOverflow = dr.isIOTOverflow();
		m_isLOB =  dr.isLOB();

		m_tablespaceOrig = dr.getTablespace();
		m_pctFreeOrig = dr.getPctFree();
		m_iniTransOrig = dr.getIniTrans();
		m_initialExtentOrig = dr.getInitialExtent();
		m_nextExtentOrig = dr.getNextExtent();
		m_pctIncreaseOrig = dr.getPctIncrease();
		m_iniTransOrig= dr.getIniTrans();
		m_minExtentsOrig = dr.getMinExtents();
		m_maxExtentsOrig = new CMUtilIntUnlimDiffValue( dr.getMaxExtents() );

		// With no storage settings every new value equals the original, so later estimates reflect
		// the object as it stands; updateNewValues may still supply settings afterwards.
		if( so == null ) {
			m_newValuesSet = false;

			m_tablespaceNew = m_tablespaceOrig;
			m_pctFreeNew = m_pctFreeOrig;
			m_initialExtentNew = m_initialExtentOrig;
			m_nextExtentNew = m_nextExtentOrig;
			m_pctIncreaseNew = m_pctIncreaseOrig;
			m_iniTransNew= m_iniTransOrig;
			m_minExtentsNew = m_minExtentsOrig;
			m_maxExtentsNew = m_maxExtentsOrig;
		}
		else {
			m_newValuesSet = true;
			m_tablespaceNew = (so.getTablespaceSet()) ? so.getTablespace() :
												  m_tablespaceOrig;
            m_pctFreeNew = (so.getPercentFreeSet())? so.getPercentFree() :
												  m_pctFreeOrig;
			m_initialExtentNew = (so.getInitialExtentSet())? so.getInitialExtent().intValue() :
												  m_initialExtentOrig;
			m_nextExtentNew = (so.getNextExtentSet())? so.getNextExtent().intValue() :
												  m_nextExtentOrig;
			m_pctIncreaseNew = (so.getPercentIncreaseSet())? so.getPercentIncrease() :
												  m_pctIncreaseOrig;
			m_iniTransNew= (so.getIniTransSet())? so.getIniTrans() :
												  m_iniTransOrig;
			m_minExtentsNew = (so.getMinExtentsSet())? so.getMinExtents() :
												  m_minExtentsOrig;

			// Max extents is copied into a new value object, using the no-argument form for an
			// unlimited setting and the integer form otherwise.
			if( so.getMaxExtentsSet() )
			{
				if ( so.getMaxExtents().isUnlimited() ) {
					m_maxExtentsNew = new CMUtilIntUnlimDiffValue();
				}
				else {
					m_maxExtentsNew = new CMUtilIntUnlimDiffValue(
													so.getMaxExtents().getInteger().intValue() );
				}
			}
			else {
				m_maxExtentsNew = m_maxExtentsOrig;
			}
		}
	}

	/**
	 * Identifies a work item by schema, name, optional partition, LOB column, type and overflow
	 * flag joined with dots; for a partition of table T in schema S of type 13 this gives
	 * "S.T.P.<lobcol>.13.false", and a null part appears as the text null.
	 */
	protected static String getKey( TREngDependRow dr )
	{
		String key = null;

		if (dr.isPartition())
		{
			key = dr.getDepSchema() + "." + dr.getDepName() + "." +
						dr.getPartitionName() + "." + dr.getLOBColName() + "." +
						dr.getDepType() + "." + dr.isIOTOverflow();
		}
		else {
			key = dr.getDepSchema() + "." + dr.getDepName() + "."	+ dr.getLOBColName() + "." +
			                                         dr.getDepType() + "." + dr.isIOTOverflow();
		}

		return key;
	}

	public boolean newValuesSet()
	{
		return m_newValuesSet;
	}

	/**
	 * Applies storage settings only when the constructor received none, using the same
	 * per-attribute fallback to original values; once the constructor got settings this call does
	 * nothing.
	 */
	public void updateNewValues( TREngStorage so )
	{
		if( m_newValuesSet ) return;

		m_tablespaceNew = (so.getTablespaceSet()) ? so.getTablespace() :
													m_tablespaceOrig;
        m_pctFreeNew = (so.getPercentFreeSet())? so.getPercentFree() :
												  m_pctFreeOrig;
		m_initialExtentNew = (so.getInitialExtentSet())? so.getInitialExtent().intValue() :
												  m_initialExtentOrig;
		m_nextExtentNew = (so.getNextExtentSet())? so.getNextExtent().intValue() :
												  m_nextExtentOrig;
		m_pctIncreaseNew = (so.getPercentIncreaseSet())? so.getPercentIncrease() :
												  m_pctIncreaseOrig;
		m_iniTransNew= (so.getIniTransSet())? so.getIniTrans() :
												  m_iniTransOrig;
		m_minExtentsNew = (so.getMinExtentsSet())? so.getMinExtents() :
												  m_minExtentsOrig;

		if( so.getMaxExtentsSet() )
		{
			if ( so.getMaxExtents().isUnlimited() ) {
				m_maxExtentsNew = new CMUtilIntUnlimDiffValue();
			}
			else {
				m_maxExtentsNew = new CMUtilIntUnlimDiffValue(
												so.getMaxExtents().getInteger().intValue() );
			}
		}
		else {
			m_maxExtentsNew = m_maxExtentsOrig;
		}
	}

	/**
	 * FIT with the object's new tablespace estimates its final footprint, REMOVE with its original
	 * tablespace gives the total space the segment frees, and every other case uses the scratch
	 * estimate, which is computed once per item and reused.
	 */
	protected void estimateSpace( int operation, CMFPSpaceUsage tsUse, String mappedFromSchema ) throws TRDBAccessException
	{
		if ( operation == FIT && // TS where the object is currently being placed
			 m_tablespaceNew.equals( tsUse.getName() ) ) {

			m_estSpace = estimateObjForEventualFit( tsUse, mappedFromSchema );
		}
		else if ( operation == REMOVE && // TS where the object is currently being removed
			 m_tablespaceOrig.equals( tsUse.getName() ) ) {

			m_estSpace = estimateObjForRemove( mappedFromSchema );
		}
		else {
			m_estSpace = estimateObjForScratch( tsUse, mappedFromSchema );
		}

		if ( s_log.isEnabledFor(Priority.DEBUG) )
		{
			s_log.debug( "*** In CMFPWorkItem.estimateSpace: estimated space is: " + m_estSpace );
		}
	}

	/**
	 * Tries statistics with the new pctFree and initrans; if statistics cannot be used the used
	 * space reported by DBMS_SPACE is scaled by the pctFree change, e.g. 500 KB with pctFree 10
	 * changed to 20 becomes ceil(500 * 1.1) = 550 KB.
	 */
	private int estimateObjForEventualFit( CMFPSpaceUsage tsUse, String mappedFromSchema ) throws TRDBAccessException
	{
		int estSpace = estimateObjFromAnalyze( tsUse, true );

		if ( m_isAnalyzedFailed )
		{
			// m_isAnalyzedFailed is never reset in this class, so once set every later fit
			// estimate takes this path.
			estSpace = estimateObjFromDBMSSpace( USED, mappedFromSchema );

			estSpace = (int)Math.ceil( estSpace * getPctFreeFactor( m_pctFreeOrig, m_pctFreeNew ) );
		}

		return estimateExtents( tsUse, estSpace );
	}

	/**
	 * Uses the original storage values and caches the rounded result in m_estForScratchTS, so
	 * later calls with a different tablespace still return the first result.
	 */
	private int estimateObjForScratch( CMFPSpaceUsage tsUse, String mappedFromSchema ) throws TRDBAccessException
	{
		if ( m_isScratchEstimated )
			return m_estForScratchTS;

		m_estForScratchTS = estimateObjFromAnalyze( tsUse, false );

		if ( m_estForScratchTS == -1 ) {
			m_estForScratchTS = estimateObjFromDBMSSpace( USED, mappedFromSchema );
		}

		m_estForScratchTS = estimateExtents( tsUse, m_estForScratchTS );

		m_isScratchEstimated = true;

		return m_estForScratchTS;
	}

	/**
	 * Removal frees the whole allocated segment, so the total space is used rather than the used
	 * space.
	 */
	private int estimateObjForRemove( String mappedFromSchema ) throws TRDBAccessException
	{
		return estimateObjFromDBMSSpace( TOTAL, mappedFromSchema );
	}

	//
	// Use this method when the objects have been analyzed.
	// Returns -1 when no estimate could be made from the analyzed statistics.
	//
	private int estimateObjFromAnalyze( CMFPSpaceUsage tsUse, boolean useNewValues )
	{
		// -1 marks "no estimate"; callers check either this value or m_isAnalyzedFailed.
		int estFromAnalyze = -1;

		//
		// If Object is not analyzed then we will have to use DBMS_SPACE.
		//
		if ( !m_dr.isAnalyzed() ) {
			m_isAnalyzedFailed = true;
			return estFromAnalyze;
		}
		//
		// The size of an IOT overflow object can not be estimated from the statistics.
		//
		if ( m_isIOTOverflow )
		{
			m_isAnalyzedFailed = true;
			return estFromAnalyze;
		}
		//
		// Analyzed statistics information is available for the object so use it.
		//
		try
		{
			int destBlockSize   = tsUse.getBlockSize();
			int sourceBlockSize = m_dr.getTbspBlockSize();

			// Special handling for IOT's
			if ( m_isIOT )
			{
				// IOT is estimated as an index
				m_objType = 4;
			}
			switch ( m_objType )
			{
			   case 0: // cluster
			   {
				   	m_isAnalyzedFailed = true;
					break;
			   }
			   case 13: // table
			   {
					int pctFree   = (useNewValues) ? m_pctFreeNew : m_pctFreeOrig;
					int iniTrans  = (useNewValues) ? m_iniTransNew:m_iniTransOrig;
					estFromAnalyze= estimateTableSize( pctFree, iniTrans, destBlockSize );
					break;
			   }
			   case 4: // index
			   {
			   		double pctFreeFactor = getPctFreeFactor( m_pctFreeOrig, (useNewValues) ? m_pctFreeNew : m_pctFreeOrig );
					estFromAnalyze = estimateIndexSize( pctFreeFactor, sourceBlockSize, destBlockSize );
					break;
			   }
			   default:
				  break;
			}
			// Every real estimate is raised to at least one destination block, e.g. 3 KB in an 8
			// KB block tablespace becomes 8 KB.
			if ( estFromAnalyze != -1 ) {
				// Must occupy at least one block
				if ( estFromAnalyze < destBlockSize ) {
					estFromAnalyze = destBlockSize;
				}
			}
		}
		catch( Exception x ) {
			// Any exception from the statistics or the estimate falls back to DBMS_SPACE instead
			// of failing the whole estimate.
			m_isAnalyzedFailed = true;
			return estFromAnalyze;
		}

		if ( s_log.isEnabledFor(Priority.DEBUG) )
		{
			s_log.debug( "*** In CMFPWorkItem.estimateObjFromAnalyze: estFromAnalyze: " + estFromAnalyze );
		}

		return estFromAnalyze;
	}

	private int estimateObjFromDBMSSpace( boolean what, String mappedFromSchema ) throws TRDBAccessException
	{
		// DBMS_SPACE is queried once per item; both results are kept so a USED and a later TOTAL
		// request share one call.
		if ( !m_isDBQueried )
		{
			TRDBCallableStatement callStmt = null;

			try {
				String segName    = getSegName();
				String segType    = getSegTypeName();
				// A mapped schema replaces the object's own schema when the segment must be looked
				// up under a different owner.
				String segSchema  = ( mappedFromSchema == null ) ? m_objSchema : mappedFromSchema;

				if ( !m_isPartition ) {
					callStmt = getTargetDBAccess().createCallableStatement( CMFPSQLList.m_DBMSSpaceForNonPart );
				}
				else {
					callStmt = getTargetDBAccess().createCallableStatement( CMFPSQLList.m_DBMSSpaceForPart );
				}

				// Bind order must match the placeholder order of the statement text; the partition
				// name is bound last, after the seven numeric out parameters.
				callStmt.bindParameter( segSchema );          // DBMS_SPACE.UNUSED_SPACE
				callStmt.bindParameter( segName );            // DBMS_SPACE.UNUSED_SPACE
				callStmt.bindParameter( segType );            // DBMS_SPACE.UNUSED_SPACE
				callStmt.registerOutParameter( 2 ); //total_blocks
				callStmt.registerOutParameter( 2 ); //total_bytes
				callStmt.registerOutParameter( 2 ); //unused_blocks
				callStmt.registerOutParameter( 2 ); //unused_bytes
				callStmt.registerOutParameter( 2 ); //last_file_id
				callStmt.registerOutParameter( 2 ); //last_block_id
				callStmt.registerOutParameter( 2 ); //last_extent_size
				if ( m_isPartition ) {
					callStmt.bindParameter( m_partName );      // DBMS_SPACE.UNUSED_SPACE
				}

				getTargetDBAccess().execute( callStmt );

				// Bytes are converted to kilobytes with integer division, e.g. total 65536 bytes
				// and unused 16384 bytes give total 64 KB and used 48 KB.
				m_estDBMSTotal = (int) ( callStmt.getLong( 5 ) / 1024 ); // O/P at 5 is for total_bytes
				long unusedSpace = (int) ( callStmt.getLong( 7 ) / 1024 ); // O/P at 7 is for unused_bytes
				m_estDBMSUsed = m_estDBMSTotal - (int)unusedSpace;

				m_isDBQueried = true;
			}
			catch (TRDBAccessException e) {
				if ( e.getExceptionType() == 1 &&
					 s_log.isEnabledFor(Priority.INFO) )
				{
					s_log.info("*** In CMFPWorkItem.estimateObjFromDBMSSpace: " + e.getReason() + " : " + e.getSQLStatement() );
				}
				// On a database error both values become 0 and m_isDBQueried stays false, so the
				// next call queries again.
				m_estDBMSUsed = 0;
				m_estDBMSTotal = 0;
			}
			finally {
				if ( callStmt != null ) callStmt.close(); callStmt = null;
			}
		}

		if ( s_log.isEnabledFor(Priority.DEBUG) )
		{
			s_log.debug( "*** In CMFPWorkItem.estimateObjFromDBMSSpace: estDBMSUsed: " + m_estDBMSUsed +
							", estDBMSTotal: " + m_estDBMSTotal );
		}

		if ( what ) return m_estDBMSUsed;

		return m_estDBMSTotal;
	}

	//
	// Factor by which a size changes with the pct free value:
	// ( 100 - pctFreeOrig + pctFreeNew ) / 100
	//
	private static double getPctFreeFactor( int pctFreeOrig, int pctFreeNew )
	{
		// Unknown or unchanged values keep the size as it is.
		if ( pctFreeOrig < 0 || pctFreeNew < 0 ||
			 pctFreeOrig == pctFreeNew )
		{
			return 1.0;
		}

		// e.g. pctFree raised from 10 to 20 gives (100 - 10 + 20) / 100 = 1.1, a 10 percent larger
		// size.
		return (100 - (double)pctFreeOrig + (double)pctFreeNew)/ 100;
	}

	//
	// Estimate the destination table size in kilobytes required by the object.
	//
	private int estimateTableSize( int pctFree, int iniTrans, int blockSize )
	{
		// Negative statistics values are clamped so pctFree is at least 0 and initrans at least 1.
		pctFree = Math.max(0, pctFree);
		iniTrans= Math.max(1, iniTrans);

		if ( s_log.isEnabledFor(Priority.DEBUG) )
		{
			s_log.debug( "*** estimateTableSize ***" );
			s_log.debug( "*** dest block size: " + blockSize );
			s_log.debug( "*** pctFree: " + pctFree );
			s_log.debug( "*** iniTrans: " + iniTrans );
			s_log.debug( "*** getAvgRowLen: " + m_dr.getAvgRowLen() );
			s_log.debug( "*** getNumRows: " + m_dr.getNumRows() );
		}
		// No. of bytes available for data allowed with respect to block header info
		// and pctFree value.
		int spaceInBlock = (int)Math.floor((1024 * blockSize - m_blockHeader - iniTrans * 24) * (1-((double)pctFree/100)));

		// Minimum row length will be 2 + m_minRowSize
		int spaceUsedPerRow = Math.max( m_dr.getAvgRowLen(), m_minRowSize ) + 2;

		// No. of rows allowed in a block with respect to available space per block.
		int numRowsPerBlock = (int) Math.floor( spaceInBlock/spaceUsedPerRow );

		// Round it off to 1 to get atleast 1 block.
		if ( numRowsPerBlock < 1 )
			numRowsPerBlock = 1;

		// Estimated number of blocks occupied by the table data using the
		// No. of rows statistics.
		int numOfBlocks = (int) Math.ceil( 1.0 * m_dr.getNumRows()/numRowsPerBlock);

		// Estimated No. of kilobytes occupied by the table data.
		if ( s_log.isEnabledFor(Priority.DEBUG) )
		{
			s_log.debug( "*** estimate (kbytes): " + numOfBlocks * blockSize );
			s_log.debug( "*** *** ***" );
		}
		return (numOfBlocks* blockSize);
	}

	//
	// Estimate the destination index size in kilobytes required by the object.
	// Extra 5% of number of leaf blocks is added.
	//
	private int estimateIndexSize( double pctFreeFactor, int sourceBlockSize, int destBlockSize )
	{
		if ( s_log.isEnabledFor(Priority.DEBUG) )
		{
			s_log.debug( "*** estimateIndexSize ***" );
			s_log.debug( "*** source block size: " + sourceBlockSize );
			s_log.debug( "*** dest block size: " + destBlockSize );
			s_log.debug( "*** pctFreeFactor: " + pctFreeFactor );
			s_log.debug( "*** getLeafBlocks: " + m_dr.getLeafBlocks() );
		}
		// Leaf blocks are scaled by 1.05 and rounded up, e.g. 10 leaf blocks become 11; branch
		// blocks are not counted separately.
		int numBlocks = (int)Math.ceil( 1.05 * m_dr.getLeafBlocks() );

		// Estimated number of kilobytes required by the index.
		double indexKBytes = numBlocks * sourceBlockSize;

		// Consider the new pct free value.
		indexKBytes = indexKBytes * pctFreeFactor;

		//
		// Destination block size is in KBytes and we are assuming a non-compressed
		// index.
		//
		int destBlocks = (int)Math.ceil( indexKBytes/destBlockSize );

		if ( s_log.isEnabledFor(Priority.DEBUG) )
		{
			s_log.debug( "*** estimate size (kytes): " + destBlocks * destBlockSize );
			s_log.debug( "*** *** ***" );
		}
		return (destBlocks * destBlockSize );
	}

	//
	// Rounds the estimate up to the extents allocated by the tablespace's
	// allocation policy (1 user managed, 2 uniform, 3 automatic).
	//
	private int estimateExtents( CMFPSpaceUsage tsUse, int currentEstimate )
	{
		// Despite its name the value returned is a size in kilobytes; an allocation code other
		// than 1, 2 or 3 leaves it at 1.
		int extentCount = 1;

		switch( tsUse.getAllocation() )
		{
			case 1:
				extentCount = estimateExtentsForUserAllocation( tsUse.getMinExtentSize(), currentEstimate );
				break;
			case 2:
				extentCount = estimateExtentsForUniformAllocation( tsUse.getUniAllocSize(), currentEstimate );
				break;
			case 3:
				extentCount = estimateExtentsForAutoAllocation( currentEstimate );
				break;
		}
		return extentCount;
	}

	private int estimateExtentsForUniformAllocation( int uniAllocSize, int currentEstimate )
	{
		if ( s_log.isEnabledFor(Priority.DEBUG) )
		{
			s_log.debug( "*** In CMFPWorkItem.estimateExtentsForUniformAllocation: " +
							"currentEstimate: " + currentEstimate + ", uniAllocSize " + uniAllocSize );
		}
		// The estimate is never smaller than the new initial extent.
		if ( m_initialExtentNew > currentEstimate )
			currentEstimate = m_initialExtentNew;

		// A missing uniform size is treated as 1024 KB.
		if ( uniAllocSize < 1 )
			uniAllocSize = 1024;

		// Rounds up to whole uniform extents, e.g. 2500 KB with 1024 KB extents gives ceil(2.44) *
		// 1024 = 3072 KB.
		currentEstimate = (int)( Math.ceil( 1.0 * currentEstimate/uniAllocSize ) * uniAllocSize );

		return currentEstimate;
	}

	private int estimateExtentsForAutoAllocation( int currentEstimate )
	{
		if ( s_log.isEnabledFor(Priority.DEBUG) )
		{
			s_log.debug( "*** In CMFPWorkItem.estimateExtentsForAutoAllocation: currentEstimate: " + currentEstimate );
		}
		if ( m_initialExtentNew > currentEstimate )
			currentEstimate = m_initialExtentNew;

		//
		// In case of autoallocate the autoallocation algorithm may not upsize to 1 meg extents
		// even if size is available for many factors. But following that will
		// result in the best case senario.
		//
		int multiplyingFactor = 0;
		// Rounds up to 1 MB steps above 1024 KB and to 64 KB steps otherwise, e.g. 1500 KB gives
		// 2048 KB and 100 KB gives 128 KB.
		if ( currentEstimate > 1024 )
			multiplyingFactor = 1024;
		else
			multiplyingFactor = 64;

		return (int)( Math.ceil( 1.0 * currentEstimate/multiplyingFactor ) * multiplyingFactor );
	}

	//
	// Adds up the extents given by the initial, next and pctIncrease storage values
	// until at least the minimum number of extents and the estimated space are reached.
	//
	private int estimateExtentsForUserAllocation( int minTSExtentSize, int currentEstimate )
	{
		if ( s_log.isEnabledFor(Priority.DEBUG) )
		{
			s_log.debug( "*** In CMFPWorkItem.estimateExtentsForUserAllocation: " +
							"minTSExtentSize: " + minTSExtentSize + ", currentEstimate: " +
							currentEstimate );
		}
		//
		// Initialize the estimation values.
		//
		m_estNumExtents         = 0;
		// The count is kept in m_estNumExtents, which getEstimatedNumExtents reports afterwards.
		int minNoOfExtents = m_minExtentsNew;
		int firstExtent = m_initialExtentNew;
		int nextExtent = m_nextExtentNew;
		int pctIncrease = m_pctIncreaseNew;
		int currChunk        = 0;
		int previousChunk    = 0;
		int spaceGot		 = 0;
		int spaceRemain      = currentEstimate;

		// Loops until both the minimum extent count and the estimated space are covered, e.g.
		// initial 100, next 100, pctIncrease 50 and 350 KB needed gives extents of 100, 100 and
		// 150, so 350 KB in 3 extents.
		while ( m_estNumExtents < minNoOfExtents || spaceRemain > 0 )
		{
			if ( m_estNumExtents == 0 )
			{
				// Without a usable initial extent the raw estimate is returned and the extent
				// count stays 0.
				if ( firstExtent < 1 )
					return currentEstimate;

				currChunk = getChunk( firstExtent, minTSExtentSize );
			}
			else if ( m_estNumExtents == 1 )
			{
				if ( nextExtent < 1 )
				{
					// Without a usable next or pctIncrease the larger of the estimate and the
					// space already allocated is returned, since further extent sizes cannot be
					// computed.
					if ( currentEstimate > spaceGot )
						return currentEstimate;
					else
						return spaceGot;
				}
				currChunk = getChunk( nextExtent, minTSExtentSize );
			}
			else
			{
				if ( pctIncrease < 0 ) {
					if ( currentEstimate > spaceGot )
						return currentEstimate;
					else
						return spaceGot;
				}
				// Each later extent grows from the previous rounded extent by pctIncrease percent
				// and is then rounded again.
				currChunk = getChunk( (int)( previousChunk * ( 100.0 + pctIncrease )/100.0 ), minTSExtentSize );
			}
			spaceGot += currChunk;
			spaceRemain -= currChunk;

			previousChunk = currChunk;

			m_estNumExtents++;
		}
		if ( s_log.isEnabledFor(Priority.DEBUG) )
		{
			s_log.debug( "*** In CMFPWorkItem.estimateExtentsForUserAllocation: m_numExtents: "  + m_estNumExtents);
		}
		return spaceGot;
	}

	/**
	 * Rounds a size up to a multiple of the tablespace's minimum extent size, e.g. 100 KB with a
	 * 64 KB minimum becomes 128 KB; a minimum of 0 or less leaves the size unchanged.
	 */
	private static int getChunk( int size, int minExtentSize )
	{
		if ( minExtentSize > 0 )
			size = (int)( Math.ceil( 1.0 * size/minExtentSize ) * minExtentSize );

		return size;
	}

	protected String getObjName()
	{
		return m_objName;
	}

	protected int getObjType()
	{
		return m_objType;
	}

	protected int getEstimatedNumExtents()
	{
		return m_estNumExtents;
	}

	protected int getEstimatedSpace()
	{
		return m_estSpace;
	}

	protected CMUtilIntUnlimDiffValue getMaxExtents()
	{
		return m_maxExtentsNew;
	}

	private String getSegTypeName()
	{
		String name = null;

		// Maps the type code to the segment type name that the DBMS_SPACE call expects.
		switch ( m_objType )
		{
			case 0:
				name = "CLUSTER";
				break;

			case 4:
				name = "INDEX";
				// A storage type of 2 marks a partition segment; any other value is treated as a
				// subpartition.
				if ( m_isPartition ) {
					//
					// Locally and Globally Partitioned Index are both partitioned segments.
					//
					if ( m_storageType == 2 )
					{
						name = "INDEX PARTITION";
					}
					else {
						name = "INDEX SUBPARTITION";
					}
				}
				break;

			case 13:
				name = "TABLE";
				if ( m_isIOT || m_isIOTOverflow )
				{
					if ( !m_isPartition )
					{
						// Index Organized Table or its overflow segment
						name = ( m_isIOTOverflow ) ? "TABLE" : "INDEX";
					}
					else {
						// Partitioned Index Organized Tables
						name = ( m_isIOTOverflow ) ? "TABLE PARTITION" : "INDEX PARTITION";
					}
				}
				else
				{
					//
					// NonIOT tables
					//
					if ( !m_isPartition )
					{
						// A LOB work item carries the table type code with the LOB flag, so it is
						// reported as a LOB segment instead.
						if ( m_isLOB ) {
							name = "LOB";
						}
					}
					else {
						if ( m_storageType == ( 2 ) ) {
							name = "TABLE PARTITION";
						}
						else {
							name =  "TABLE SUBPARTITION";
						}
					}
				}
				break;

			default:
				name = "** UNKNOWN TYPE " + m_objType + " **";
				break;
		}

		return name;
	}

	//
	// IOT and LOB segments have their own segment names; all others use the object name.
	//
	private String getSegName() throws TRDBAccessException
	{
		// A null segment name from a lookup is passed on as the name bound for DBMS_SPACE.
		String segName = m_objName;

		if ( m_isIOT || m_isIOTOverflow )
		{
			segName = getIOTSegName();
		}
		else if ( m_isLOB ) {
			segName = getLOBSegName();
		}
		return segName;
	}

	//
	// Supports both IOT and PIOT.
	//
	private String getIOTSegName() throws TRDBAccessException
	{
		TRDBStatement  stmt = null;
		TRDBResultSet   rs = null;
		String iotSegName = null;
		// A partition name marks a partitioned IOT, which both selects the query and adds a third
		// bind parameter.
		boolean isPIOT = ( m_partName != null );

		try
		{
			// Four queries cover the index or overflow segment of a plain or partitioned IOT; all
			// bind name, then schema, then the partition name when there is one.
			if ( !m_isIOTOverflow )
			{
				if ( !isPIOT )
				{
					stmt = getTargetDBAccess().createStatement( CMFPSQLList.m_getIndexSegForIOT );
				}
				else {
					stmt = getTargetDBAccess().createStatement( CMFPSQLList.m_getIndexSegForPIOT );
				}
			}
			else {
				if ( !isPIOT )
				{
					stmt = getTargetDBAccess().createStatement( CMFPSQLList.m_getOverflowSegForIOT );
				}
				else {
					stmt = getTargetDBAccess().createStatement( CMFPSQLList.m_getOverflowSegForPIOT );
				}
			}
			stmt.bindParameter( m_objName );
			stmt.bindParameter( m_objSchema );

			if ( isPIOT ) {
				stmt.bindParameter( m_partName );
			}

			rs = getTargetDBAccess().executeQuery(stmt);

			// Only the first row is read; when there is none the result stays null.
			if ( rs.next() ) {
				iotSegName = rs.getString( 1 );
			}
			else if ( s_log.isEnabledFor(Priority.INFO) ) {
				s_log.info( "getIOTSegmentName: IOT segment not found in source database" );
			}
		}
		catch (TRDBAccessException e)
		{
			// Database errors are logged only for exception type 1 and are always rethrown, unlike
			// the DBMS_SPACE call, which swallows them.
			if ( e.getExceptionType() == 1 &&
				 s_log.isEnabledFor(Priority.INFO) )
			{
				s_log.info( "getIOTSegmentName: " + e.getReason() + " : " + e.getSQLStatement() );
			}
			throw e;
		}
		finally
		{
			// Result set and statement are closed in the finally block so they are released on
			// success and on error.
			if ( rs != null ) rs.close();   rs = null;
			if ( stmt != null ) stmt.close();stmt = null;
		}
		return iotSegName;
	}

	private String getLOBSegName() throws TRDBAccessException
	{
		TRDBStatement  stmt = null;
		TRDBResultSet   rs = null;
		String lobSegName = null;
		try
		{
			// The LOB segment is found by table name, schema and LOB column name, bound in that
			// order.
			stmt = getTargetDBAccess().createStatement( CMFPSQLList.m_getSegForLOB );

			stmt.bindParameter( m_objName );
			stmt.bindParameter( m_objSchema );
			stmt.bindParameter( m_dr.getLOBColName() );

			rs = getTargetDBAccess().executeQuery(stmt);

			if ( rs.next() ) {
				lobSegName = rs.getString( 1 );
			}
			else if ( s_log.isEnabledFor(Priority.INFO) ) {
				s_log.info( "getLOBSegmentName: LOB segment not found in source database" );
			}
		}
		catch (TRDBAccessException e)
		{
			if ( e.getExceptionType() == 1 &&
				 s_log.isEnabledFor(Priority.INFO) )
			{
				s_log.info( "getLOBSegmentName: " + e.getReason() + " : " + e.getSQLStatement() );
			}
			throw e;
		}
		finally
		{
			if ( rs != null ) rs.close();   rs = null;
			if ( stmt != null ) stmt.close();stmt = null;
		}
		return lobSegName;
	}

	// Log4j
	private static final Category s_log = Category.getInstance("emo.cmu");

	/**
	 * Operation codes passed to estimateSpace.
	 */
	protected static final int FIT	   = 1;
	protected static final int REMOVE  = 2;

	/**
	 * Selects which DBMS_SPACE value estimateObjFromDBMSSpace returns: USED gives total minus
	 * unused, TOTAL gives the whole allocation.
	 */
	private static final boolean TOTAL = false;
	private static final boolean USED   = true;

	/**
	 * Bytes reserved per block for the header and the minimum row length, both used by
	 * estimateTableSize.
	 */
	private static final int m_blockHeader = 86;
	private static final int m_minRowSize = 9;

	private TREngDependRow      m_dr;
	private boolean             m_newValuesSet;

	private String				m_objSchema;
	private String				m_objName;
	private String				m_partName;
	private int					m_objType;
	private int					m_storageType;
	private boolean				m_isLOB;
	private boolean				m_isIOT;
	private boolean				m_isIOTOverflow;
	private boolean				m_isPartition;

	// Original values
	private String				m_tablespaceOrig;
	private int					m_pctFreeOrig;
	private int					m_iniTransOrig;
	private int					m_initialExtentOrig;
	private int					m_nextExtentOrig;
	private int					m_pctIncreaseOrig;
	private int					m_minExtentsOrig;
	private CMUtilIntUnlimDiffValue  m_maxExtentsOrig;

	// New
	private String				m_tablespaceNew;
	private int					m_pctFreeNew;
	private int					m_iniTransNew;
	private int					m_initialExtentNew;
	private int					m_nextExtentNew;
	private int					m_pctIncreaseNew;
	private int					m_minExtentsNew;
	private CMUtilIntUnlimDiffValue  m_maxExtentsNew;

	/**
	 * Result of the last estimateSpace call in kilobytes.
	 */
	private int 				m_estSpace;

	private int					m_estForScratchTS;
	private int					m_estDBMSUsed;
	private int					m_estDBMSTotal;
	/**
	 * Set when statistics cannot give an estimate and never cleared afterwards.
	 */
	private boolean				m_isAnalyzedFailed;
	private boolean				m_isDBQueried;
	private boolean				m_isScratchEstimated;
	private int					m_estNumExtents;

	private boolean				m_isSourceBlockSizeKnown;
	private int					m_sourceBlockSize;
}
