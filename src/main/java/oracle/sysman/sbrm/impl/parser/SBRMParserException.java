package oracle.sysman.sbrm.impl.parser;

import oracle.sysman.sbrm.SBRMException;

/**
 * <P> Exception class to be thrown by SBRMParser when marshalling
 * or unmarshalling of the SBRM XML fails. </P>
 */

public class SBRMParserException extends SBRMException {
	String[] _events = null;

	public SBRMParserException (Throwable exception, String[] events , String tokens) {
			// Every constructor uses code "1001", so callers cannot tell parse failures apart by
			// code.
			super("1001" , exception ,tokens);
			_events = events;
	}
	public SBRMParserException(Throwable exception, String[] events) {
		// The events array is kept as given, with no copy.
		this(exception);
		_events = events;
	}
	public SBRMParserException( Throwable exception) {
			super("1001" ,exception);
	}
	public String[] getEvents () {
		return _events;
	}
	
}
