/*
 * A checked exception with an optional message and no extra fields.
 */
package oracle.sysman.emo.trb.adap;

public class TRDBObjectException extends Exception
{
	public TRDBObjectException()
	{
		super();
	}

	public TRDBObjectException(String msg)
	{
		super(msg);
	}
}
