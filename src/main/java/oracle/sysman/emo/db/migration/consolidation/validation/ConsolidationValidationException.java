package oracle.sysman.emo.db.migration.consolidation.validation;

/**
 * A consolidation mapping failed validation. Besides the message it can carry where the error sits
 * in the mapping document: the zero-based mapping index, the name and index of the tag being
 * checked, and the line and column once they are worked out. An index, line or column of -1 means
 * that position is not known.
 * <p>
 * Unchecked: the validation helpers throw it from methods that do not declare it.
 */
public class ConsolidationValidationException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	private int lineNo = -1;
	private int colNo = -1;
	private int mappingIndex = -1;
	private int tagIndex = -1;
	private String tagName = null;

	public ConsolidationValidationException()
	{
	}

	public ConsolidationValidationException(String message)
	{
		super(message);
	}

	public ConsolidationValidationException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public ConsolidationValidationException(Throwable cause)
	{
		super(cause);
	}

	public int getLineNo()
	{
		return lineNo;
	}

	public void setLineNo(int lineNo)
	{
		this.lineNo = lineNo;
	}

	public int getColNo()
	{
		return colNo;
	}

	public void setColNo(int colNo)
	{
		this.colNo = colNo;
	}

	public int getMappingIndex()
	{
		return mappingIndex;
	}

	public void setMappingIndex(int mappingIndex)
	{
		this.mappingIndex = mappingIndex;
	}

	public int getTagIndex()
	{
		return tagIndex;
	}

	public void setTagIndex(int tagIndex)
	{
		this.tagIndex = tagIndex;
	}

	public String getTagName()
	{
		return tagName;
	}

	public void setTagName(String tagName)
	{
		this.tagName = tagName;
	}
}
