package oracle.sysman.si.storage.pojo.zfssa.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.agent.utils.pojo.result.ResultGenerator;

/**
 * Returns the result based on output form ZFSSA script execution. Each output
 * line is a row whose values are separated by "|".
 */
public class AkcliResultGenerator implements ResultGenerator
{
	private final Column[] columns;
	private String output;

	public AkcliResultGenerator(String output, Column[] columns)
	{
		this.output = output;
		this.columns = columns;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Result generateResult() throws FetchletException
	{
		Map<String, Result.Row> rowMap = new HashMap<String, Result.Row>();
		List<Result.Row> rows = new ArrayList<Result.Row>();
		Map<String, Integer> columnIdxMap = getColumnIdxMap();
		Result result = new Result(columnIdxMap);

		// Empty output yields a result with no rows and an empty key map.
		if (!output.isEmpty())
		{

			boolean isKeyColumn = false;
			// Only the first column can be a key; columns must hold at least one entry or this
			// throws.
			if (Columns.isKeyColumn(columns[0]))
			{
				isKeyColumn = true;
			}

			String lines[] = output.split("\n");
			for (int i = 0; i < lines.length; i++)
			{

				List<Object> columnValues = new ArrayList<Object>();
				String key = null;

				// The limit -1 keeps trailing empty fields, so "a|b|" gives three values and
				// column positions stay aligned with columnIdxMap.
				String[] columnsList = lines[i].split("\\|", -1);
				for (String column : columnsList)
				{
					// The first field of each line becomes its key; a later line with the same key
					// replaces the earlier one in rowMap, while both stay in rows.
					if ((key == null) && isKeyColumn)
					{
						key = column.trim();
					}
					columnValues.add(column.trim());
				}

				Result.Row row = Result.createNewRow(columnValues, result);
				if (key != null)
				{
					rowMap.put(key, row);
				}
				// add the row to the list
				rows.add(row);
			}

		}
		result.fill(rows, rowMap);
		return result;
	}

	/**
	 * Calculates the column index where the column will be stored in result.Row
	 * 
	 * @return a {@code Map} which give information of column as key and its
	 *         index.
	 */
	private Map<String, Integer> getColumnIdxMap()
	{
		Map<String, Integer> columnIdxMap = new HashMap<String, Integer>();
		int columnIdx = 0;

		for (Column c : columns)
		{
			// A column's index is its position in the array, matching the field order in each
			// output line; a duplicate name keeps the later index.
			columnIdxMap.put(c.getName(), columnIdx++);
		}
		return columnIdxMap;
	}
}
