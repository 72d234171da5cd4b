package oracle.sysman.emo.perf.ds;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import oracle.sysman.emo.model.OraActCtx;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalAttributeSeries;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.ObjectArrayMap;
import oracle.sysman.emo.perf.hist.ObjectArraySet;

/**
 * Encapsulates a series of samples retrieved from a single data source.
 * The data source will return the samples in the form of an implementation
 * of the StructuredList class.
 *
 */

public class StructuredResult {
    /** The QuerySignature for this data */
    protected QuerySignature m_signature;
    
    /** The structured lists in this content */
    protected StructuredList[] m_content;

    /**
     * Cache used to streamline searches by key.
     */
    private int[] m_keyColumns;
    private ObjectArrayMap m_rowsByKey;

    private int[] m_attrKeyColumns;
    private ObjectArrayMap m_attrRowsByKey;

    /**
     * Basic constructor
     *
     * @param sig the signature of the returned data
     * @param content the list of content; only StructuredList elements are kept
     */
    public StructuredResult(QuerySignature sig, ArrayList content) {
        m_signature = sig;

        // Elements that are not StructuredList are dropped, so m_content may be shorter than
        // content, or empty. A null content list makes content.size() throw NullPointerException.
        ArrayList structuredContent = new ArrayList(content.size());

        for (int contentI = 0; contentI < content.size(); contentI++) {
            Object contentObj = content.get(contentI);
            if (contentObj instanceof StructuredList) {
                structuredContent.add(contentObj);
            }
        }
            
        m_content = (StructuredList[]) structuredContent.toArray(new StructuredList[] {});

	m_rowsByKey = new ObjectArrayMap();
    }

    /**
     * Internal API: retrieves the signature
     */
    public QuerySignature getSignature() {
        return m_signature;
    }

    /**
     * Retrieves a dataseries representing the selected return type
     * within the given time interval.
     *
     *
     * @param interval the interval to use
     * @param returnName the name of the datatype to select
     *
     * @return the computed dataseries
     */

    public IntervalDataSeries getDataSeries(Interval interval, String returnName) {
        return _getDataSeries(interval,
        		      m_signature._getReturnType(returnName),
        		      m_signature._getTypelocalReturnPos(returnName)
        		     );
    }

    /**
     * Retrieves a dataseries representing the selected return type
     * within the given time interval.
     *
     *
     * @param interval the interval to use
     * @param returnPos the position of the datatype to select
     *
     * @return the computed dataseries
     */

    public IntervalDataSeries getDataSeries(Interval interval, int returnPos) {
        return _getDataSeries(interval,
        		      m_signature._getReturnType(returnPos),
        		      m_signature._getTypelocalReturnPos(returnPos)
        		     );
    }

    /**
     * Retrieves a dataseries representing the selected return type
     * within the given time interval for the specified key.
     *
     * @param interval the interval to use
     * @param key the key to use
     * @param returnName the name of the datatype to select
     *
     * @return the computed dataseries
     */

    public IntervalDataSeries getDataSeries(Interval interval, String[] key, String returnName) {
        return _getDataSeries(interval,
        		      m_signature._getReturnType(returnName),
        		      m_signature._getTypelocalReturnPos(returnName),
        		      key
        		     );
    }

    /**
     * Retrieves a dataseries representing the selected return type
     * within the given time interval for the specified key.
     *
     * @param interval the interval to use
     * @param key the key to use
     * @param returnPos the position of the datatype to select
     *
     * @return the computed dataseries
     */

    public IntervalDataSeries getDataSeries(Interval interval, String[] key, int returnPos) {
        return _getDataSeries(interval,
        		      m_signature._getReturnType(returnPos),
        		      m_signature._getTypelocalReturnPos(returnPos),
        		      key
        		     );
    }

    /**
     * Retrieves a dataseries representing the selected return type
     * within the given time interval for the specified key.
     *
     * @param interval the interval to use
     * @param keyName The key properties to use
     * @param key the key to use
     * @param returnName the name of the datatype to select
     *
     * @return the computed dataseries
     */

    public IntervalDataSeries getDataSeries(Interval interval, String[] keyName, String[] key, String returnName) {
        return _getDataSeries(interval,
        		      m_signature._getReturnType(returnName),
        		      m_signature._getTypelocalReturnPos(returnName),
        		      m_signature._getTypelocalReturnPos(keyName),
        		      key
        		     );
    }

    /**
     * Retrieves a dataseries representing the selected return type
     * within the given time interval for the specified key.
     *
     * @param interval the interval to use
     * @param keyPos The key properties to use
     * @param key the key to use
     * @param returnPos the position of the datatype to select
     *
     * @return the computed dataseries
     */

    public IntervalDataSeries getDataSeries(Interval interval, int[] keyPos, String[] key, int returnPos) {
        return _getDataSeries(interval,
        		      m_signature._getReturnType(returnPos),
        		      m_signature._getTypelocalReturnPos(returnPos),
        		      m_signature._getTypelocalReturnPos(keyPos),
        		      key
        		     );
    }

    /**
     * Retrieves a dataseries representing the selected return type
     * within the given time interval. 
     *
     * @param interval the interval to use
     * @param selection the property to use
     * @param key The key to retrieve 
     *
     * @return the computed dataseries
     */

    public IntervalDataSeries getDataSeries(Interval interval, Selected selection, String[] key) {
    	return getDataSeries(interval, selection, key, null);
    }

    /**
     * Retrieves a dataseries representing the selected return type
     * within the given time interval. 
     *
     * @param interval the interval to use
     * @param selection the property to use
     * @param key The key to retrieve 
     * @param data the OraActCtx to use for resolving context ids
     *
     * @return the computed dataseries
     */

    public IntervalDataSeries getDataSeries(Interval interval, Selected selection, String[] key, OraActCtx data) {
        String returnName = selection.getReturnName();

        return _getDataSeries(interval,
        		      m_signature._getReturnType(returnName),
        		      m_signature._getTypelocalReturnPos(returnName),
        		      key,
        		      data
        		     );

    }

    /**
     * Retrieves a dataseries representing the selected return type
     * within the given time interval. 
     *
     * @param interval the interval to use
     * @param dimension the property to use
     * @param key The key to retrieve 
     *
     * @return the computed dataseries
     */

    public IntervalDataSeries getDataSeries(Interval interval, Dimensioned dimension, String[] key) {
        String returnName = dimension.getReturnName();

        return _getDataSeries(interval,
        		      m_signature._getReturnType(returnName),
        		      m_signature._getTypelocalReturnPos(returnName),
        		      m_signature._getTypelocalReturnPos(dimension.getKeyComponents()),
        		      key
        		     );
    }

    /**
     * Retrieves a dataseries representing the selected return type
     * within the given time interval. 
     *
     * @param interval the interval to use
     * @param segment the property to use
     *
     * @return the computed dataseries
     */

    public IntervalDataSeries getDataSeries(Interval interval, Segmented segment) {
        String returnName = segment.getReturnName();

        return _getDataSeries(interval,
        		      m_signature._getReturnType(returnName),
        		      m_signature._getTypelocalReturnPos(returnName),
        		      m_signature._getTypelocalReturnPos(segment.getKeyComponents()),
        		      segment.getSegmentComponents()
        		     );
    }

    /**
     * Retrieves sum of the selected return type within the given time interval
     *
     * @param interval the interval to use
     * @param returnName the name of the datatype to select
     *
     * @return sum of the given column
     */

    public double getDataSum(Interval interval, String returnName) {
        return _getDataSum(interval,
        		   m_signature._getReturnType(returnName),
        		   m_signature._getTypelocalReturnPos(returnName)
        		  );
    }

    /**
     * Retrieves sum of the selected return type within the given time interval
     *
     * @param interval the interval to use
     * @param returnPos the position of the datatype to select
     *
     * @return sum of the given column
     */

    public double getDataSum(Interval interval, int returnPos) {
        return _getDataSum(interval,
        		   m_signature._getReturnType(returnPos),
        		   m_signature._getTypelocalReturnPos(returnPos)
        		  );
    }

    /**
     * Retrieves the first recorded value of the selected attribute
     * for the given key.
     *
     * @param interval the interval to use
     * @param keyName The key properties to use
     * @param key the key to use
     * @param returnName the name of the datatype to select
     *
     * @return the first value found for the key
     */

    public IntervalAttributeSeries getAttributeSeries(Interval interval, String[] keyName, String[] key, String returnName) {
        return _getAttributeSeries(interval,
        			   m_signature._getReturnType(returnName),
        			   m_signature._getTypelocalReturnPos(returnName),
        			   m_signature._getTypelocalReturnPos(keyName),
        			   key
        			  );
    }


    private IntervalDataSeries _getDataSeries(Interval interval,
                                              short type,
                                              int typelocalPos) {
        return _getDataSeries(interval, type, typelocalPos, null, null, null);
    }

    private IntervalDataSeries _getDataSeries(Interval interval,
                                              short type,
                                              int typelocalPos,
                                              String[] key) {
        return _getDataSeries(interval, type, typelocalPos, null, key, null);
    }

    private IntervalDataSeries _getDataSeries(Interval interval,
                                              short type,
                                              int typelocalPos,
                                              String[] key,
                                              OraActCtx ctx) {
        return _getDataSeries(interval, type, typelocalPos, null, key, ctx);
    }

    private IntervalDataSeries _getDataSeries(Interval interval,
                                              short type,
                                              int typelocalPos,
                                              int[] typelocalKeyPos,
                                              String[] key) {
        return _getDataSeries(interval, type, typelocalPos, typelocalKeyPos, key, null);
    }

    private IntervalDataSeries _getDataSeries(Interval interval,
                                              short type,
                                              int typelocalPos,
                                              int[] typelocalKeyPos,
                                              String[] key,
                                              OraActCtx ctx) {
        IntervalDataSeries dataSeries = null;

	// The key index is built only when key column positions are given. The branch at 391 depends
	// on m_rowsByKey matching typelocalKeyPos, so it must be rebuilt before any lookup by key.
	if (typelocalKeyPos != null) {
	    _organizeByKey(typelocalKeyPos);
	}

        // This map will map the timestamps (java.sql.Timestamp) to ArrayList
        // instances that reference multiple values at the same time.
        TreeMap timedData = new TreeMap();

        int dataSetSize = 4;  // Start small for ArrayList instances to
                              //  grow if needed.

        int rowCount = m_content.length;

        // Type code 9 reads the column as a long and 17 as a double. Any other code leaves
        // timedData empty, so the returned series has no points instead of failing.
        switch(type) {
        case 9:
            {
                // A null or empty key means no filter by key: every row whose time falls in the
                // interval is counted.
                if (key == null || key.length == 0) {
                    for (int contentI = 0; contentI < rowCount; contentI++) {
                        StructuredList row = m_content[contentI];
                        Timestamp candidateTime = row.getTime();
                        if (interval.includes(candidateTime)) {
                            ArrayList dataSet = (ArrayList) timedData.get(candidateTime);
                            if (dataSet == null) {
                                dataSet = new ArrayList(dataSetSize);
                                timedData.put(candidateTime, dataSet);
                            }
                            dataSet.add(new Long(row.getLong(typelocalPos)));
                        }
                    }
                } else if (typelocalKeyPos != null) {
                    // A key that no row produced gives null here. The result is then an empty
                    // series, not an error.
                    List rows = (List) m_rowsByKey.get(key);
                    if (rows != null) {
                    	Iterator rowIter = rows.iterator();
                    	while (rowIter.hasNext()) {
                            StructuredList row = (StructuredList) rowIter.next();
                            Timestamp candidateTime = row.getTime();
                            if (interval.includes(candidateTime)) {
                                ArrayList dataSet = (ArrayList) timedData.get(candidateTime);
                                if (dataSet == null) {
                                    dataSet = new ArrayList(dataSetSize);
                                    timedData.put(candidateTime, dataSet);
                                }
                                dataSet.add(new Long(row.getLong(typelocalPos)));
                            }
                    	}
                    }
                } else {
                    for (int contentI = 0; contentI < rowCount; contentI++) {
                        // This path has key values but no key positions. It casts every row to
                        // KeyedStructuredList and matches it with keyEquals, so a plain
                        // StructuredList in m_content makes the cast throw ClassCastException.
                        KeyedStructuredList keyedRow =
                            (KeyedStructuredList) m_content[contentI];
                        Timestamp candidateTime = keyedRow.getTime();
                        if (keyedRow.keyEquals(key) &&
                            interval.includes(candidateTime) ) {
                            ArrayList dataSet = (ArrayList) timedData.get(candidateTime);
                            if (dataSet == null) {
                                dataSet = new ArrayList(dataSetSize);
                                timedData.put(candidateTime, dataSet);
                            }
                            dataSet.add(new Long(keyedRow.getLong(typelocalPos)));
                        }
                    }
                }
            }
            break;
        case 17:
            {                
                if (key == null || key.length == 0) {
                    for (int contentI = 0; contentI < rowCount; contentI++) {
                        StructuredList row = m_content[contentI];
                        Timestamp candidateTime = row.getTime();
                        if (interval.includes(candidateTime)) {
                            ArrayList dataSet = (ArrayList) timedData.get(candidateTime);
                            if (dataSet == null) {
                                dataSet = new ArrayList(dataSetSize);
                                timedData.put(candidateTime, dataSet);
                            }
                            dataSet.add(new Double(row.getDouble(typelocalPos)));
                        }
                    }
                } else if (typelocalKeyPos != null) {
                    List rows = (List) m_rowsByKey.get(key);
                    if (rows != null) {
                    	Iterator rowIter = rows.iterator();
                    	while (rowIter.hasNext()) {
                            StructuredList row = (StructuredList) rowIter.next();
                            Timestamp candidateTime = row.getTime();
                            if (interval.includes(candidateTime)) {
                                ArrayList dataSet = (ArrayList) timedData.get(candidateTime);
                                if (dataSet == null) {
                                    dataSet = new ArrayList(dataSetSize);
                                    timedData.put(candidateTime, dataSet);
                                }
                                dataSet.add(new Double(row.getDouble(typelocalPos)));
                            }
                    	}
                    }
                } else {
                    for (int contentI = 0; contentI < rowCount; contentI++) {
                        KeyedStructuredList keyedRow =
                            (KeyedStructuredList) m_content[contentI];
                        Timestamp candidateTime = keyedRow.getTime();
                        if (keyedRow.keyEquals(key) &&
                            interval.includes(candidateTime)) {
                            ArrayList dataSet = (ArrayList) timedData.get(candidateTime);
                            if (dataSet == null) {
                                dataSet = new ArrayList(dataSetSize);
                                timedData.put(candidateTime, dataSet);
                            }
                            dataSet.add(new Double(keyedRow.getDouble(typelocalPos)));
                        }
                    }
                }
            }
            break;
        default:
            break;
        }

        // Convert timedData structure to arrays of data points and add
        // them up.
        Set times = timedData.keySet();
        int timestampCount = times.size();
        Timestamp[] timestamps = new Timestamp[timestampCount];
        double[] values = new double[timestampCount];
        Iterator timeIter = times.iterator();
        int addedI = 0;
        while (timeIter.hasNext()) {
            Timestamp candidateTime = (Timestamp) timeIter.next();
            ArrayList dataSet = (ArrayList) timedData.get(candidateTime);
            int timedDataSize = dataSet.size();
            for (int valueI = 0; valueI < timedDataSize; valueI++) {
                // Rows that share one timestamp are summed into one point. For example, values 2
                // and 3 at the same time give 5.0. The TreeMap hands back timestamps in ascending
                // order, so timestamps[] and values[] come out sorted and aligned.
                values[addedI] += ((Number) dataSet.get(valueI)).doubleValue();
            }
            timestamps[addedI++] = candidateTime;
        }

        dataSeries = new IntervalDataSeries(interval,
                                            timestamps,
                                            values,
                                            ctx);
        return dataSeries;
    }

    private double _getDataSum(Interval interval,
                               short returnType,
                               int typelocalReturnPos
                              ) {
        // Rows outside the interval are skipped. An unknown return type gives 0.
        double sum = 0; 

        switch(returnType) {
        case 9:
            for (int rowI = 0; rowI < m_content.length; rowI++) {
                if ( interval.includes(m_content[rowI].getTime()) ) {
                  sum += m_content[rowI].getLong(typelocalReturnPos);
                }
            }
            break;
        case 17:
            for (int rowI = 0; rowI < m_content.length; rowI++) {
                if ( interval.includes(m_content[rowI].getTime()) ) {
                  sum += m_content[rowI].getDouble(typelocalReturnPos);
                }
            }
            break;
        default:
            break;
        }
        
        return sum;
    }


    /**
     * Internal function: retrieves the value of the selected property
     * for the given key
     *
     * @param interval the interval to use
     * @param type the return type of the property
     * @param typelocalPos the type-local position of the property
     * @param typelocalKeyPos the type-local positions of the key properties
     * @param key the key to use
     *
     * @return an IntervalAttributeSeries containing the value
     */
    private IntervalAttributeSeries _getAttributeSeries(Interval interval, short type, int typelocalPos, int[] typelocalKeyPos, String[] key) {
        IntervalAttributeSeries attrSeries = null;

        // Only type code 33 yields attribute values. Any other type, or a key with no rows, gives
        // a series built with null arrays instead of null.
        if (type == 33) {
            ObjectArrayMap attrMap = _getAttrMap(typelocalKeyPos);

            List rows = (List) attrMap.get(key);
            if (rows != null && rows.size() > 0) {
                // Only the first row for the key, in data source order, is reported, even if later
                // rows in the interval hold other values. The interval is not used to filter rows
                // here.
                StructuredList row = (StructuredList) rows.get(0);
                attrSeries = new IntervalAttributeSeries(interval,
                                                         new Timestamp[] {row.getTime()},
                                                         new String[] {row.getString(typelocalPos)}
                                                        );
            }
        }

        return attrSeries != null ? attrSeries : new IntervalAttributeSeries(interval,
        								     null,
        								     null
        								    );
    }

    /**
     * Returns a Collection containing String [] elements
     */
    public Collection getKeys() {
	// ObjectArraySet is used so that key arrays with equal contents count once.
	ObjectArraySet keys = new ObjectArraySet();

	// Whether rows are keyed is judged from the first row alone. If later rows are not
	// KeyedStructuredList, the cast in the loop throws ClassCastException.
	if (m_content != null && m_content.length > 0 &&
	    m_content[0] instanceof KeyedStructuredList) {

	    for (int rowI = 0; rowI < m_content.length; rowI++) {
		keys.add(((KeyedStructuredList) m_content[rowI]).getKey());
	    }
	}

	return keys.getCollection();
    }

    /**
     * Returns a Collection containing String [] elements
     */
    public Collection getKeys(String[] keyNames) {
	return _getKeys(m_signature._getTypelocalReturnPos(keyNames));
    }

    /**
     * Internal API: convenience function
     */
    public Collection getKeys(int[] keyPos) {
	return _getKeys(m_signature._getTypelocalReturnPos(keyPos));
    }

    private Collection _getKeys(int[] typelocalReturnPos) {
	// The key positions resolved from the signature may be null. In that case there is nothing to
	// group by, and an empty set is returned without touching the cache.
	if (typelocalReturnPos == null) {
	    return Collections.EMPTY_SET;
	}

	_organizeByKey(typelocalReturnPos);

	return m_rowsByKey.getKeyCollection();
    }

    private void _organizeByKey(int[] typelocalKeyPos) {
	// The index is rebuilt only when the key column positions differ in length or order from the
	// cached ones. Passing the same positions again reuses m_rowsByKey.
	boolean sameKeyColumns = (m_keyColumns != null);
	if (sameKeyColumns) {
	    sameKeyColumns = typelocalKeyPos.length == m_keyColumns.length;
	    int keyColI = 0;
	    while (sameKeyColumns && keyColI < typelocalKeyPos.length) {
		sameKeyColumns &= (m_keyColumns[keyColI] == typelocalKeyPos[keyColI]);
		keyColI++;
	    }
	}
	if (! sameKeyColumns) {
	    // Cache the new keys that we're organizing by
	    m_keyColumns = new int[typelocalKeyPos.length];
	    for (int keyColI = 0; keyColI < typelocalKeyPos.length; keyColI++) {
		m_keyColumns[keyColI] = typelocalKeyPos[keyColI];
	    }

	    // m_rowsByKey is cleared in place, so a map returned earlier by getKeyCollection reflects
	    // the new grouping. Rows are added in m_content order, so each list keeps the data source
	    // order.
	    m_rowsByKey.clear();

	    // Only m_content[0] is type-checked. The constructor keeps only StructuredList elements,
	    // so the check fails only when m_content is empty.
	    if (m_content != null && m_content.length > 0 &&
		m_content[0] instanceof StructuredList) {

		for (int rowI = 0; rowI < m_content.length; rowI++) {
		    StructuredList row = m_content[rowI];
		    String[] key = row.getKey(typelocalKeyPos);
		    
		    List rows = (List) m_rowsByKey.get(key);
		    if (rows == null) {
			rows = new ArrayList();
			m_rowsByKey.put(key, rows);
		    }

		    rows.add(row);
		}
	    }
	}
    }

    private ObjectArrayMap _getAttrMap(int[] typelocalKeyPos) {
	boolean sameKeyColumns = (m_attrKeyColumns != null);
	if (sameKeyColumns) {
	    sameKeyColumns = typelocalKeyPos.length == m_attrKeyColumns.length;
	    int keyColI = 0;
	    while (sameKeyColumns && keyColI < typelocalKeyPos.length) {
		sameKeyColumns &= (m_attrKeyColumns[keyColI] == typelocalKeyPos[keyColI]);
		keyColI++;
	    }
	}
	if (! sameKeyColumns) {
	    // Cache the new keys that we're organizing by
	    m_attrKeyColumns = new int[typelocalKeyPos.length];
	    for (int keyColI = 0; keyColI < typelocalKeyPos.length; keyColI++) {
		m_attrKeyColumns[keyColI] = typelocalKeyPos[keyColI];
	    }

	    // Unlike _organizeByKey, this allocates a new map instead of clearing the old one. The
	    // attribute index and the data index are cached apart, so grouping by one set of key
	    // columns never evicts the other.
	    m_attrRowsByKey = new ObjectArrayMap();

	    if (m_content != null && m_content.length > 0 &&
		m_content[0] instanceof StructuredList) {

		for (int rowI = 0; rowI < m_content.length; rowI++) {
		    StructuredList row = m_content[rowI];
		    String[] key = row.getKey(typelocalKeyPos);

		    List rows = (List) m_attrRowsByKey.get(key);
		    if (rows == null) {
			rows = new ArrayList();
			m_attrRowsByKey.put(key, rows);
		    }

		    rows.add(row);
		}
	    }
	}

	return m_attrRowsByKey;
    }
}
