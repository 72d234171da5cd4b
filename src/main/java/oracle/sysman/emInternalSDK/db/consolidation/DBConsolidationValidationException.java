/*
 * Unchecked exception that carries a validation failure's message and its line and column
 * position. The position stays -1 unless the wrapping constructor or the setters change it.
 */
package oracle.sysman.emInternalSDK.db.consolidation;

import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidationException;

public class DBConsolidationValidationException extends RuntimeException
{

	/**
	 * -1 marks an unknown position; only the ConsolidationValidationException constructor and the
	 * setters change either field.
	 */
	int	lineNo	= -1;
	int	colNo	= -1;

	public DBConsolidationValidationException()
	{

	}

	public DBConsolidationValidationException(
			ConsolidationValidationException exc)
	{
		// Copies the source's position as well as its message and cause, so callers can report
		// where validation failed.
		super(exc.getMessage(), exc);
		this.setLineNo(exc.getLineNo());
		this.setColNo(exc.getColNo());
	}

	public DBConsolidationValidationException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public DBConsolidationValidationException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public DBConsolidationValidationException(String message)
	{
		super(message);
	}

	public DBConsolidationValidationException(Throwable cause)
	{
		super(cause);
	}

	/**
	 * @return the lineNo
	 */
	public int getLineNo()
	{
		return lineNo;
	}

	/**
	 * @param lineNo
	 *            the lineNo to set
	 */
	public void setLineNo(int lineNo)
	{
		this.lineNo = lineNo;
	}

	/**
	 * @return the colNo
	 */
	public int getColNo()
	{
		return colNo;
	}

	/**
	 * @param colNo
	 *            the colNo to set
	 */
	public void setColNo(int colNo)
	{
		this.colNo = colNo;
	}

}
