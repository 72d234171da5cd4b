/*
 * Holds the list of factors for one target, starting empty. initializeData refreshes it from
 * FactorService through the connection obtained from the base class for the current target name
 * and type.
 */
package oracle.sysman.db.dv.model.factors;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

public class FactorListModel
	extends DVListBaseModel
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance ( FactorListModel.class );

	public FactorListModel()
	{

	}

	private List<FactorModel> factorList = new ArrayList<FactorModel>();


	public void setFactorList(List<FactorModel> factorList)
	{
		this.factorList = factorList;
	}

	public List<FactorModel> getFactorList()
	{
		return factorList;
	}

	public void initializeData()
	{
		// Base initialisation runs before the connection lookup and list load below.
		super.initializeData();
		try
		{
			// Replaces the whole list reference with the service result rather than adding to the
			// existing list.
			factorList = FactorService.getFactorsList(getEMConnection(getTargetName(), getTargetType()));
		}
		catch(Exception e)
		{
			// The failure is logged at debug level and rethrown as an EMSystemException of type
			// INFO, with the exception's message used for both message arguments and the exception
			// kept as the cause; factorList keeps its previous contents because the assignment
			// never happened.
			s_log.debug ( "Exception in initializeData for FactorListModel -" + e );
			LocalizedMessage msg = new LocalizedMessage ( e.getMessage() );
	        throw new EMSystemException (MessageType.INFO, msg,msg, e );
		}
	}
}
