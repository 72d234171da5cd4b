/*
 * Fetches analytics dataset samples over REST and condenses them into small Result tables: latency
 * buckets, per-dataset latency, in/out direction, keyed totals, and keyed or single average/peak
 * rows. Each public method builds an empty Result with fixed columns through getEmptyResult and
 * checks the dataset with AnalyticsUtils.isDatasetFound. It then pulls samples through fetchResult
 * or fetchResultForl2Size, groups the values into insertion-ordered lists, and reduces each list
 * with getAveragePeak or getTotal. The requestEnv given at construction is shared by every
 * existence check and every request. Rows and values come out in the order the grouping map was
 * filled, so that order is what callers depend on.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

/**
 * Turns analytics dataset samples into fixed-shape Result rows of average and peak, or total, per
 * bucket.
 */
public class AnalyticsBreakdownHelper {

	/**
	 * These names are the column names of every Result that fetchResult builds. The key name is
	 * also the first column of the keyed outputs from getHitMissData, getL2BytesData and
	 * getL2ArcSize.
	 */
	private static final String JSON_ATTRIBUTE_VALUE = "value";
	private static final String JSON_ATTRIBUTE_KEY = "key";

	private static final String COLUMN_DATASET = "dataset";
	private static final String COLUMN_AVERAGE = "average";
	private static final String COLUMN_PEAK = "peak";
	private static final String COLUMN_TOTAL = "total";

	private static final String COLUMN_0_200_LATENCY_AVERAGE = "Average0To200";
	private static final String COLUMN_0_200_LATENCY_PEAK = "Peak0To200";

	private static final String COLUMN_200_400_LATENCY_AVERAGE = "Average200To400";
	private static final String COLUMN_200_400_LATENCY_PEAK = "Peak200To400";

	private static final String COLUMN_400_600_LATENCY_AVERAGE = "Average400To600";
	private static final String COLUMN_400_600_LATENCY_PEAK = "Peak400To600";

	private static final String COLUMN_600_800_LATENCY_AVERAGE = "Average600To800";
	private static final String COLUMN_600_800_LATENCY_PEAK = "Peak600To800";

	private static final String COLUMN_800_1000_LATENCY_AVERAGE = "Average800To1000";
	private static final String COLUMN_800_1000_LATENCY_PEAK = "Peak800To1000";

	private static final String COLUMN_1000_PLUS_LATENCY_AVERAGE = "Average1000Plus";
	private static final String COLUMN_1000_PLUS_LATENCY_PEAK = "Peak1000Plus";

	private static final String COLUMN_DIRECTION = "direction";
	private static final String COLUMN_DIRECTION_AVERAGE_OPS = "averageOps";
	private static final String COLUMN_DIRECTION_PEAK_OPS = "peakOps";
	private static final String COLUMN_DIRECTION_AVERAGE_BYTES = "averageBytes";
	private static final String COLUMN_DIRECTION_PEAK_BYTES = "peakBytes";

	private static final String COLUMN_DIRECTION_IN = "in";
	private static final String COLUMN_DIRECTION_OUT = "out";

	/**
	 * String.format puts the dataset name in place of %s, so a dataset named x gives
	 * /analytics/v1/datasets/x/data.
	 */
	private static final String DATASET_URL = "/analytics/v1/datasets/%s/data";
	/**
	 * Query parameter names. The duration is sent on every request, while the start time is sent
	 * only by the chunked path of fetchResult.
	 */
	private static final String STARTTIME_CONFIG = "start";
	private static final String DURATION_CONFIG = "seconds";

	/**
	 * Passed unchanged to every AnalyticsUtils.isDatasetFound and RESTfulServiceExec.exec call, so
	 * all lookups and fetches of one helper share it.
	 */
	private final Properties requestEnv;

	static Logger logger = LoggerFactory.getLogger(AnalyticsBreakdownHelper.class);

	public AnalyticsBreakdownHelper(Properties requestEnv) {
		this.requestEnv = requestEnv;
	}

	/**
	 * RANGE_1 declares end 100, but getRangeLabel uses 200 as its upper bound, so that end is
	 * never read.
	 */
	private enum LATENCY_RANGES {
		RANGE_1(0, 100, "0-200"), RANGE_2(200, 400, "200-400"), RANGE_3(400, 600, "400-600"), RANGE_4(600, 800,
				"600-800"), RANGE_5(800, 1000,
						"800-1000"), RANGE_6(1000, 2000, "1000-more");
		/**
		 * For RANGE_2 to RANGE_5, start and end bound a half-open interval [start, end) tested in
		 * getRangeLabel. The label is the bucket key in getLatencyBreakdown.
		 */
		private final int start;
		private final int end;
		private final String label;

		private LATENCY_RANGES(int start, int end, String label) {
			this.start = start;
			this.end = end;
			this.label = label;
		}
	}

	/**
	 * Returns one row of twelve values, the average and peak for each latency bucket, where each
	 * sample's numeric key chooses the bucket and its value is what gets averaged. inBatch is
	 * passed to fetchResult as its split flag. A found dataset with no samples still yields one
	 * row of zeros.
	 */
	public Result getLatencyBreakdown(final String dataset, final int seconds, boolean inBatch)
			throws FetchletException {
		Result result = null;
		Integer key = 0;
		Integer value = 0;

		// Column order must match the LATENCY_RANGES declaration order, since each range
		// contributes its average then its peak in that order.
		Result finalResult = getEmptyResult(new String[] { COLUMN_0_200_LATENCY_AVERAGE, COLUMN_0_200_LATENCY_PEAK,
				COLUMN_200_400_LATENCY_AVERAGE, COLUMN_200_400_LATENCY_PEAK, COLUMN_400_600_LATENCY_AVERAGE,
				COLUMN_400_600_LATENCY_PEAK, COLUMN_600_800_LATENCY_AVERAGE, COLUMN_600_800_LATENCY_PEAK,
				COLUMN_800_1000_LATENCY_AVERAGE, COLUMN_800_1000_LATENCY_PEAK, COLUMN_1000_PLUS_LATENCY_AVERAGE,
				COLUMN_1000_PLUS_LATENCY_PEAK });

		// Insertion order is kept so the values line up with the columns built above.
		Map<String, List<Integer>> rawData = new LinkedHashMap<String, List<Integer>>();

		if (AnalyticsUtils.isDatasetFound(requestEnv, dataset)) {
			result = fetchResult(dataset, new String[] { JSON_ATTRIBUTE_VALUE, JSON_ATTRIBUTE_KEY }, seconds, inBatch);
			// result is only assigned inside this branch, so it is never read while still null.
			logger.debug("Total number of records fetched - " + result.size());

			// Every bucket is present even if empty, so the row always has twelve values; an empty
			// bucket yields 0, 0.
			for (LATENCY_RANGES range : LATENCY_RANGES.values()) {
				rawData.put(range.label, new ArrayList<Integer>());
			}

			for (Result.Row row : result) {
				// The key is the latency used for bucketing. For example, key 350 with value 5
				// adds 5 to the "200-400" list.
				key = row.getColumnValueAsInt(JSON_ATTRIBUTE_KEY);
				value = row.getColumnValueAsInt(JSON_ATTRIBUTE_VALUE);
				if (value != null) {
					// A null key is unboxed for getRangeLabel and would throw.
					rawData.get(getRangeLabel(key)).add(value);
				}
			}

			Set<Entry<String, List<Integer>>> entryset = rawData.entrySet();
			List<Result.Row> rows = new ArrayList<Result.Row>();

			List<Object> colValues = new ArrayList<Object>();
			// The map was filled in LATENCY_RANGES order, so the first two entries of colValues
			// belong to "0-200" and the last two to "1000-more".
			for (Entry<String, List<Integer>> entry : entryset) {
				Integer[] averagePeak = getAveragePeak(entry.getValue());
				colValues.add(averagePeak[0]);
				colValues.add(averagePeak[1]);
			}

			// Only one row is built, and fill is called without a key-to-row map, unlike the
			// per-key methods below.
			Result.Row row = Result.createNewRow(colValues, finalResult);
			rows.add(row);
			finalResult.fill(rows);
		} else {
			// When the dataset is absent the result has the columns but no rows.
			finalResult.fill(new ArrayList<Result.Row>(), Collections.<String, Result.Row>emptyMap());
		}

		return finalResult;
	}

	/**
	 * Returns one row per requested dataset holding its name and the average and peak of all its
	 * sample values, whatever their keys. If a dataset name repeats, put replaces its list, so one
	 * row appears at the first position with only the last fetch's samples.
	 */
	public Result getLatencyBreakdown(final String[] datasets, final int seconds, boolean inBatch)
			throws FetchletException {
		Result result = null;
		Integer key = 0;
		Integer value = 0;

		Result finalResult = getEmptyResult(new String[] { COLUMN_DATASET, COLUMN_AVERAGE, COLUMN_PEAK });

		Map<String, List<Integer>> rawData = new LinkedHashMap<String, List<Integer>>();

		// Entries are added in the order of datasets, and that order is the row order of the
		// output.
		for (String ds : datasets) {
			// Each requested dataset gets a row even if it is not found, with average and peak of
			// 0.
			rawData.put(ds, new ArrayList<Integer>());
			if (AnalyticsUtils.isDatasetFound(requestEnv, ds)) {
				result = fetchResult(ds, new String[] { JSON_ATTRIBUTE_VALUE, JSON_ATTRIBUTE_KEY }, seconds,
						inBatch);
				for (Result.Row row : result) {
					key = row.getColumnValueAsInt(JSON_ATTRIBUTE_KEY);
					value = row.getColumnValueAsInt(JSON_ATTRIBUTE_VALUE);
					if (value != null) {
						rawData.get(ds).add(value);
					}
				}
			}
		}

		Set<Entry<String, List<Integer>>> entryset = rawData.entrySet();

		Map<String, Result.Row> rowMap = new LinkedHashMap<String, Result.Row>();
		List<Result.Row> rows = new ArrayList<Result.Row>();

		for (Entry<String, List<Integer>> entry : entryset) {
			List<Object> colValues = new ArrayList<Object>();
			colValues.add(entry.getKey());
			Integer[] averagePeak = getAveragePeak(entry.getValue());
			colValues.add(averagePeak[0]);
			colValues.add(averagePeak[1]);

			Result.Row row = Result.createNewRow(colValues, finalResult);
			rowMap.put(entry.getKey(), row);
			rows.add(row);
		}
		// rowMap lets callers find a row by dataset name, while rows keeps the same rows in order.
		finalResult.fill(rows, rowMap);

		return finalResult;
	}

	/**
	 * Builds an "in" row and an "out" row, each holding average and peak per input dataset. Only
	 * samples keyed exactly "in" or "out" count. The first dataset fills the ops columns and the
	 * second fills the bytes columns.
	 */
	public Result getDirectionBreakdown(final String[] datasets, final int seconds, boolean inBatch)
			throws FetchletException {

		Integer value = 0;

		// analytic collects the per-dataset results for each direction, while direction holds the
		// raw samples of the dataset being processed.
		Map<String, List<Integer>> analytic = new LinkedHashMap<String, List<Integer>>(); // Final dataset
		analytic.put(COLUMN_DIRECTION_IN, new ArrayList<Integer>());
		analytic.put(COLUMN_DIRECTION_OUT, new ArrayList<Integer>());

		Map<String, List<Integer>> direction = new LinkedHashMap<String, List<Integer>>(); // Dataset for each dataset
		direction.put(COLUMN_DIRECTION_IN, new ArrayList<Integer>());
		direction.put(COLUMN_DIRECTION_OUT, new ArrayList<Integer>());

		Result finalResult = getEmptyResult(new String[] { COLUMN_DIRECTION, COLUMN_DIRECTION_AVERAGE_OPS,
				COLUMN_DIRECTION_PEAK_OPS, COLUMN_DIRECTION_AVERAGE_BYTES, COLUMN_DIRECTION_PEAK_BYTES });

		for (String dataset : datasets) {

			// A missing dataset leaves both direction lists empty, so 0 and 0 are still appended
			// below and later datasets keep their positions.
			if (AnalyticsUtils.isDatasetFound(requestEnv, dataset)) {
				Result result = fetchResult(dataset, new String[] { JSON_ATTRIBUTE_VALUE, JSON_ATTRIBUTE_KEY }, seconds,
						inBatch);

				for (Result.Row row : result) {
					// Keys are read as strings and matched exactly against "in" and "out".
					String key = row.getColumnValue(JSON_ATTRIBUTE_KEY);
					value = row.getColumnValueAsInt(JSON_ATTRIBUTE_VALUE);
					// Only keys "in" and "out" are counted; other keys are ignored.
					if (direction.containsKey(key)) {
						direction.get(key).add(value);
					}
				}
			}

			Integer[] averagePeakIN = getAveragePeak(direction.get(COLUMN_DIRECTION_IN));
			Integer[] averagePeakOUT = getAveragePeak(direction.get(COLUMN_DIRECTION_OUT));

			// Each dataset appends average then peak for each direction, so with two datasets the
			// list is [avgOps, peakOps, avgBytes, peakBytes]; the output row reads exactly four
			// entries, assuming datasets are given in ops-then-bytes order.
			analytic.get(COLUMN_DIRECTION_IN).add(averagePeakIN[0]);
			analytic.get(COLUMN_DIRECTION_IN).add(averagePeakIN[1]);

			analytic.get(COLUMN_DIRECTION_OUT).add(averagePeakOUT[0]);
			analytic.get(COLUMN_DIRECTION_OUT).add(averagePeakOUT[1]);

			// Cleared so the next dataset's samples are not mixed into this one's average and
			// peak.
			direction.get(COLUMN_DIRECTION_IN).clear();
			direction.get(COLUMN_DIRECTION_OUT).clear();
		}

		Map<String, Result.Row> rowMap = new LinkedHashMap<String, Result.Row>();
		List<Result.Row> rows = new ArrayList<Result.Row>();

		for (Entry<String, List<Integer>> entry : analytic.entrySet()) {
			List<Object> colValues = new ArrayList<Object>();
			colValues.add(entry.getKey());

			// At least two datasets are needed. With one, the list has only two entries and get(2)
			// throws IndexOutOfBoundsException, while entries from a third or later dataset are
			// appended but never read.
			List<Integer> averagePeak = entry.getValue();

			colValues.add(averagePeak.get(0));
			colValues.add(averagePeak.get(1));
			colValues.add(averagePeak.get(2));
			colValues.add(averagePeak.get(3));

			Result.Row row = Result.createNewRow(colValues, finalResult);
			rowMap.put(entry.getKey(), row);
			rows.add(row);
		}
		finalResult.fill(rows, rowMap);

		return finalResult;
	}

	/**
	 * Builds a Result with the given column names in order, filled from samples with value > 0
	 * only. When split is set the window is read in chunks of up to 300 seconds, walking backwards
	 * from one second before now.
	 */
	private Result fetchResult(final String dataset, String[] columnNames, int seconds, boolean split)
			throws FetchletException {

		// The same path serves every chunk; only the query parameters change between requests.
		final String path = String.format(DATASET_URL, dataset);

		Map<String, Integer> columnNamesMap = new LinkedHashMap<String, Integer>();
		int idx = 0;

		for (String columnName : columnNames) {
			columnNamesMap.put(columnName, idx++);
		}

		Result finalResult = new Result(columnNamesMap);
		List<Result.Row> rows = new ArrayList<Result.Row>();

		// Upper bound in seconds for each chunked request.
		int MAX_READSZ = 300;
		int readSz = seconds;

		Map<String, String> params = new HashMap<>();

		DateFormat df = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss"); // 20140409T18:43:59
		TimeZone tz = TimeZone.getTimeZone("UTC");

		// The calendar and the formatter both use UTC, so the formatted start string names the
		// same instant as cal.
		Calendar cal = Calendar.getInstance(tz, Locale.ROOT);
		df.setTimeZone(tz);
		// The newest sample may still be incomplete, so reading starts one second back.
		cal.add(Calendar.SECOND, -1); // Don't start with the current sample
		String nowAsISO = df.format(cal.getTime());

		// If seconds is zero or negative, the loop body never runs, no request is made, and the
		// Result has no rows.
		if (split) {
			while (readSz > 0) {
				// Example: seconds=700 reads 300, 300, then 100, each window ending where the
				// previous one began.
				readSz = (seconds > MAX_READSZ) ? MAX_READSZ : seconds;
				// params is reused across iterations, so each put overwrites the previous chunk's
				// duration and start.
				params.put(DURATION_CONFIG, String.valueOf(readSz));
				params.put(STARTTIME_CONFIG, nowAsISO);
				logger.debug("Fetching in batch for request " + readSz + " - " + nowAsISO);

				// The value and key columns use the same filter, so each kept sample supplies both
				// its value and its key.
				final Result result = RESTfulServiceExec.exec(requestEnv, path, params,
						Columns.createKeyColumn(
								"$.data[*].data.data[?(@." + JSON_ATTRIBUTE_VALUE + " > 0)]." + JSON_ATTRIBUTE_VALUE,
								JSON_ATTRIBUTE_VALUE),
						new Column[] { Columns.createColumn(
								"$.data[*].data.data[?(@." + JSON_ATTRIBUTE_VALUE + " > 0)]." + JSON_ATTRIBUTE_KEY,
								JSON_ATTRIBUTE_KEY, Column.Type.STRING) });

				logger.debug(
						"Fetching in batch for request " + path + " fetched " + result.size() + " records.");
				for (final Result.Row row : result) {
					rows.add(row);
				}
				// seconds counts what remains to be read. Once it reaches zero the loop breaks
				// before moving the calendar.
				seconds = seconds - readSz;
				if (seconds <= 0) {
					break;
				}

				// The next chunk starts readSz seconds earlier, so chunks do not overlap.
				cal.add(Calendar.SECOND, -readSz);
				nowAsISO = df.format(cal.getTime());
			}
		} else {
			// The unsplit request sends no start time, only the duration.
			params.put(DURATION_CONFIG, String.valueOf(readSz));
			// The JSON paths are the same as in the chunked branch, so both branches produce rows
			// of the same shape.
			final Result result = RESTfulServiceExec.exec(requestEnv, path, params,
					Columns.createKeyColumn(
							"$.data[*].data.data[?(@." + JSON_ATTRIBUTE_VALUE + " > 0)]." + JSON_ATTRIBUTE_VALUE,
							JSON_ATTRIBUTE_VALUE),
					new Column[] { Columns.createColumn(
							"$.data[*].data.data[?(@." + JSON_ATTRIBUTE_VALUE + " > 0)]." + JSON_ATTRIBUTE_KEY,
							JSON_ATTRIBUTE_KEY, Column.Type.STRING) });

			logger.debug("Fetching in one batch for request " + path + " fetched " + result.size() + " records.");
			for (final Result.Row row : result) {
				rows.add(row);
			}
		}

		logger.debug("Fetching completed for request " + path + " total row count is - " + rows.size());

		// Rows from all chunks are added in fetch order, newest window first.
		finalResult.fill(rows);
		return finalResult;
	}

	/**
	 * Returns {integer average, max}, or {0, 0} for null or empty; e.g. [3, 4, 6] gives {4, 6}.
	 * The average truncates; the sum is kept as a long.
	 */
	private Integer[] getAveragePeak(List<Integer> values) {
		// An empty or null list leaves both slots at zero, which callers rely on to emit
		// placeholder rows.
		Integer[] result = { 0, 0 };
		long sum = 0;
		if (values != null && values.size() > 0) {
			for (Integer num : values) {
				sum = sum + num;
			}
			// Division is integer division on the long sum, so [1, 2] gives 3 / 2 = 1 before the
			// cast back to int.
			result[0] = (int) (sum / (values.size()));
			result[1] = Collections.max(values);
		}
		return result;
	}

	/**
	 * Sums the values, for example [3, 4] gives 7, and returns 0 for null or empty. The sum uses
	 * Integer arithmetic, so a total past Integer.MAX_VALUE wraps as Java int addition does.
	 */
	private Integer getTotal(List<Integer> values) {
		Integer result = 0;
		if (values != null && values.size() > 0) {
			for (Integer num : values) {
				result = result + num;
			}
		}
		return result;
	}

	/**
	 * Maps each column name to its position in order, so {key, total} gives key=0 and total=1. The
	 * Result has no rows until a caller fills it.
	 */
	private Result getEmptyResult(String[] columns) {
		Map<String, Integer> columnNamesMap = new LinkedHashMap<String, Integer>();
		int idx = 0;

		for (String column : columns) {
			columnNamesMap.put(column, idx++);
		}

		return new Result(columnNamesMap);
	}

	/**
	 * Values 1..199 fall in the first bucket; 0, negatives and anything 1000 or above fall into
	 * the last one.
	 */
	private static String getRangeLabel(int latency) {

		// At the boundaries, 199 maps to "0-200", 200 to "200-400", 999 to "800-1000" and 1000 to
		// "1000-more".
		if (latency >= 1 && latency < 200) {
			return LATENCY_RANGES.RANGE_1.label;
		} else if (latency >= LATENCY_RANGES.RANGE_2.start && latency < LATENCY_RANGES.RANGE_2.end) {
			return LATENCY_RANGES.RANGE_2.label;
		} else if (latency >= LATENCY_RANGES.RANGE_3.start && latency < LATENCY_RANGES.RANGE_3.end) {
			return LATENCY_RANGES.RANGE_3.label;
		} else if (latency >= LATENCY_RANGES.RANGE_4.start && latency < LATENCY_RANGES.RANGE_4.end) {
			return LATENCY_RANGES.RANGE_4.label;
		} else if (latency >= LATENCY_RANGES.RANGE_5.start && latency < LATENCY_RANGES.RANGE_5.end) {
			return LATENCY_RANGES.RANGE_5.label;
		}
		return LATENCY_RANGES.RANGE_6.label;
	}

	/**
	 * Returns one row per listed key with the sum of that key's sample values. The fetch always
	 * runs in chunks of up to 300 seconds.
	 */
	public Result getHitMissData(final String dataset, final int seconds, String[] keys) throws FetchletException {
		Result result = null;
		Integer value = 0;

		Result finalResult = getEmptyResult(new String[] { JSON_ATTRIBUTE_KEY, COLUMN_TOTAL });

		Map<String, List<Integer>> rawData = new LinkedHashMap<String, List<Integer>>();

		// Rows come out in the order of keys, one per key, with total 0 when nothing was seen.
		for (int i = 0; i < keys.length; i++) {
			rawData.put(keys[i], new ArrayList<Integer>());
		}

		if (AnalyticsUtils.isDatasetFound(requestEnv, dataset)) {
			result = fetchResult(dataset, new String[] { JSON_ATTRIBUTE_VALUE, JSON_ATTRIBUTE_KEY }, seconds, true);

			for (Result.Row row : result) {
				String key = row.getColumnValue(JSON_ATTRIBUTE_KEY);
				value = row.getColumnValueAsInt(JSON_ATTRIBUTE_VALUE);
				if (value != null) {
					// A sample key not listed in keys has no list here and throws a
					// NullPointerException.
					rawData.get(key).add(value);
				}
			}
		}

		Set<Entry<String, List<Integer>>> entryset = rawData.entrySet();
		Map<String, Result.Row> rowMap = new LinkedHashMap<String, Result.Row>();
		List<Result.Row> rows = new ArrayList<Result.Row>();

		for (Entry<String, List<Integer>> entry : entryset) {
			List<Object> colValues = new ArrayList<Object>();
			colValues.add(entry.getKey());
			// The sum is taken over values above zero only, since fetchResult filters out the
			// rest.
			Integer total = getTotal(entry.getValue());
			colValues.add(total);

			Result.Row row = Result.createNewRow(colValues, finalResult);
			rowMap.put(entry.getKey(), row);
			rows.add(row);
		}
		finalResult.fill(rows, rowMap);

		return finalResult;
	}

	/**
	 * Same grouping as getHitMissData, but each listed key gets the average and peak of its values
	 * instead of a sum, and an unlisted sample key has no list, which throws a
	 * NullPointerException at the add.
	 */
	public Result getL2BytesData(final String dataset, final int seconds, String[] keys) throws FetchletException {
		Result result = null;

		Integer value = 0;

		Result finalResult = getEmptyResult(new String[] { JSON_ATTRIBUTE_KEY, COLUMN_AVERAGE, COLUMN_PEAK });

		Map<String, List<Integer>> rawData = new LinkedHashMap<String, List<Integer>>();

		for (int i = 0; i < keys.length; i++) {
			rawData.put(keys[i], new ArrayList<Integer>());
		}

		if (AnalyticsUtils.isDatasetFound(requestEnv, dataset)) {
			// Chunked fetching is always on here, so long windows are split into requests of up to
			// 300 seconds.
			result = fetchResult(dataset, new String[] { JSON_ATTRIBUTE_VALUE, JSON_ATTRIBUTE_KEY }, seconds, true);

			for (Result.Row row : result) {
				String key = row.getColumnValue(JSON_ATTRIBUTE_KEY);
				value = row.getColumnValueAsInt(JSON_ATTRIBUTE_VALUE);
				if (value != null) {
					rawData.get(key).add(value);
				}
			}
		}

		Set<Entry<String, List<Integer>>> entryset = rawData.entrySet();
		Map<String, Result.Row> rowMap = new LinkedHashMap<String, Result.Row>();
		List<Result.Row> rows = new ArrayList<Result.Row>();

		for (Entry<String, List<Integer>> entry : entryset) {
			List<Object> colValues = new ArrayList<Object>();
			colValues.add(entry.getKey());
			Integer[] averagePeak = getAveragePeak(entry.getValue());
			colValues.add(averagePeak[0]);
			colValues.add(averagePeak[1]);

			Result.Row row = Result.createNewRow(colValues, finalResult);
			rowMap.put(entry.getKey(), row);
			rows.add(row);
		}
		finalResult.fill(rows, rowMap);

		return finalResult;
	}

	/**
	 * Returns a single "size" row with the average and peak of every sample value in the window,
	 * with zeros when the dataset is absent or empty.
	 */
	public Result getL2ArcSize(final String dataset, final int seconds) throws FetchletException {
		Result result = null;

		Integer value = 0;

		Result finalResult = getEmptyResult(new String[] { JSON_ATTRIBUTE_KEY, COLUMN_AVERAGE, COLUMN_PEAK });

		Map<String, List<Integer>> arcl2sizeValues = new LinkedHashMap<String, List<Integer>>();
		// The single output row is always labelled "size".
		arcl2sizeValues.put("size", new ArrayList<Integer>());

		if (AnalyticsUtils.isDatasetFound(requestEnv, dataset)) {
			// Uses its own fetch, so zero values are kept and count toward the average, unlike the
			// other methods.
			result = fetchResultForl2Size(dataset, seconds);
			for (Result.Row row : result) {
				value = row.getColumnValueAsInt(JSON_ATTRIBUTE_VALUE);
				if (value != null) {
					arcl2sizeValues.get("size").add(value);
				}
			}
		}

		Set<Entry<String, List<Integer>>> entryset = arcl2sizeValues.entrySet();
		Map<String, Result.Row> rowMap = new LinkedHashMap<String, Result.Row>();
		List<Result.Row> rows = new ArrayList<Result.Row>();

		for (Entry<String, List<Integer>> entry : entryset) {
			List<Object> colValues = new ArrayList<Object>();
			colValues.add(entry.getKey());
			Integer[] averagePeak = getAveragePeak(entry.getValue());
			colValues.add(averagePeak[0]);
			colValues.add(averagePeak[1]);

			Result.Row row = Result.createNewRow(colValues, finalResult);
			rowMap.put(entry.getKey(), row);
			rows.add(row);
		}
		finalResult.fill(rows, rowMap);

		return finalResult;
	}

	/**
	 * Reads each sample's data.value in one request without filtering out zero values, unlike
	 * fetchResult.
	 */
	private Result fetchResultForl2Size(final String dataset, final int seconds) throws FetchletException {
		// Built from the same dataset path template as fetchResult.
		final String path = String.format(DATASET_URL, dataset);

		Map<String, Integer> columnNamesMap = new LinkedHashMap<String, Integer>();
		int idx = 0;
		columnNamesMap.put(JSON_ATTRIBUTE_VALUE, idx++);
		columnNamesMap.put(JSON_ATTRIBUTE_KEY, idx++);

		Result finalResult = new Result(columnNamesMap);
		List<Result.Row> rows = new ArrayList<Result.Row>();

		Map<String, String> params = new HashMap<>();
		// Only the duration is sent, so the whole window is one request with no start time.
		params.put(DURATION_CONFIG, String.valueOf(seconds));
		// Each sample's "sample" field is the key column, and its data.value is read into the
		// value column.
		Result result = RESTfulServiceExec.exec(requestEnv, path, params,
				Columns.createKeyColumn(
						"$.data[*].sample",
						"sample"),
				new Column[] { Columns.createColumn("$.data[*].data.value", JSON_ATTRIBUTE_VALUE) });

		logger.debug("First request fetched " + result.size() + " records.");
		for (final Result.Row row : result) {
			rows.add(row);
		}

		finalResult.fill(rows);
		return finalResult;
	}
}
