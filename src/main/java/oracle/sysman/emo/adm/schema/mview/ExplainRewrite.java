package oracle.sysman.emo.adm.schema.mview;

/**
 * A class which keeps all attributes of an explain plan of a query
 *
 */
public class ExplainRewrite
{
    /**
     * Constructor
     * @param	sQuery	the original query
     * @param	sMessage	the message of the explain plan
     */
    public ExplainRewrite(String sQuery,
			String sMessage)
    {
	// All constructors chain to the eight-argument one, so missing strings become "" and missing
	// numbers 0.
	this(sQuery, sMessage, 0, 0);
    }

    /**
     * Constructor
     * @param	sQuery	the original query
     * @param	sMessage	the message of the explain plan
     * @param	sOwner	the owner of the materialized view
     * @param	sMVName	the name of the materialized view
     */
    public ExplainRewrite(String sQuery,
			String sMessage,
			String sOwner,
			String sMVName)
    {
	this(sQuery, sMessage, 0, 0, sOwner, sMVName, 0, "");
    }

    /**
     * Constructor
     * @param	sQuery	the original query
     * @param	sMessage	the message of the explain plan
     * @param	iOrginalCost	the original cost
     * @param	iRewrittenCost	the cost of the rewritten query
     */
    public ExplainRewrite(String sQuery,
			String sMessage,
			int iOrginalCost,
			int iRewrittenCost)
    {
	this(sQuery, sMessage, iOrginalCost, iRewrittenCost, "", "", 0, "");
    }

    /**
     * Constructor
     * @param	sQuery	the original query
     * @param	sMessage	the message of the explain plan
     * @param	iOrginalCost	the original cost
     * @param	iRewrittenCost	the cost of the rewritten query
     * @param	sOwner	the owner of the materialized view
     * @param	sMVName	the name of the materialized view
     */
    public ExplainRewrite(String sQuery,
			String sMessage,
			int iOrginalCost,
			int iRewrittenCost,
			String sOwner,
			String sMVName)
    {
	this(sQuery, sMessage, iOrginalCost, iRewrittenCost, sOwner, sMVName, 0, "");
    }
    /**
     * Constructor
     * @param	sQuery	the original query
     * @param	sMessage	the message of the explain plan
     * @param	iOrginalCost	the original cost
     * @param	iRewrittenCost	the cost of the rewritten query
     * @param	sOwner	the owner of the materialized view
     * @param	sMVName	the name of the materialized view
     * @param	iQueryBlockNumber	the subquery block number which could rewrite
     * @param	sRewrittenText	the rewritten subquery text
     */
    public ExplainRewrite(String sQuery,
			String sMessage,
			int iOrginalCost,
			int iRewrittenCost,
			String sOwner,
			String sMVName,
			int iQueryBlockNumber,
			String sRewrittenText)
    {
        // Every setter trims strings and turns null into "".
        setOwner(sOwner);
        setMVName(sMVName);
        setQuery(sQuery);
        setMessage(sMessage);
        setOrginalCost(iOrginalCost);
        setRewrittenCost(iRewrittenCost);
        setQueryBlockNumber(iQueryBlockNumber);
        setRewrittenText(sRewrittenText);
    }


    /**
     * Set whether the query is rewriteable
     * @param	bRewriteable	whether the query is rewriteable
     */
    public void setRewriteable(boolean bRewriteable)
    {
	this.bRewriteable = bRewriteable;
    }
    /**
     * Get  whether the query is rewriteable
     * @return boolean whether the query is rewriteable
     */
    public boolean isRewriteable()
    {
	return bRewriteable;
    }



    /**
     * Set  the owner of the materialized view
     * @param	sOwner	the owner of the materialized view
     */
    public void setOwner(String sOwner)
    {
	this.sOwner = stringToString(sOwner);
    }
    /**
     * Get  the owner of the materialized view
     *@return 	String	the owner of the materialized view
     */
    public String getOwner()
    {
	return sOwner;
    }




    /**
     * Set the name of the materialized view
     * @param	sMVName	the name of the materialized view
     */
    public void setMVName(String sMVName)
    {
	this.sMVName = stringToString(sMVName);
    }
    /**
     * Get the name of the materialized view
     *@return String	the name of the materialized view
     */
    public String getMVName()
    {
	return sMVName;
    }

    /**
     * Get the fully qualified name of the materialized view like owner.name
     *@return String	the fully qualified name of the materialized view
     */
    public String getMaterializedView()
    {
	// Builds "owner.name", or just the name when the owner is empty; with owner SCOTT and name MV1
	// it gives "SCOTT.MV1".
	String sResult = getOwner();
	if (sResult != null && sResult.length() > 0)
	{
	    sResult += ".";
	}
	return sResult + getMVName();
    }



    /**
     * Set the original query
     * @param	sQuery	the original query
     */
    public void setQuery(String sQuery)
    {
        this.sQuery = stringToString(sQuery);
    }
    /**
     * Get the original query
     * @return String	the original query
     */
    public String getQuery()
    {
	return sQuery;
    }



    /**
     * Set the rewritten query
     * @param	sRewrittenText	the rewritten query
     */
    public void setRewrittenText(String sRewrittenText)
    {
	this.sRewrittenText = stringToString(sRewrittenText);
    }
    /**
     * Get the rewritten query
     * @return	String	the rewritten text
     */
    public String getRewrittenText()
    {
	return sRewrittenText;
    }



    /**
     * Set the message from explain plan
     * @param	sMessage	the message of explain plan
     */
    public void setMessage(String sMessage)
    {
	// The stored message is trimmed, but the prefix check runs on the untrimmed argument, so
	// leading spaces end up in the prefix.
	this.sMessage = stringToString(sMessage);
	int index;
	// Rewriteability changes only when a colon sits after position 0; a null message, one without
	// a colon or one starting with a colon keeps the earlier flag.
	if (sMessage != null && (index = sMessage.indexOf(":")) > 0)
	{
		// The prefix before the first colon must exactly equal a listed code; "QSM-01009: text"
		// sets the flag to true.
		String s = sMessage.substring(0, index);
		for (int i = 0; i < saRewriteYes.length; i++)
	    {
		if (s.equals(saRewriteYes[i]))
		    {
			setRewriteable(true);
			return;
		    }
		}
	    setRewriteable(false);
	}
    }
    /**
     * Get  the message of the explain plan
     *@return	String	the message of the explain plan
     */
    public String getMessage()
    {
	return sMessage;
    }


    /**
     * Set the orginal cost
     * @param	iOrginalCost	the orginal cost
     */
    public void setOrginalCost(int iOrginalCost)
    {
	this.iOrginalCost = iOrginalCost;
    }
    /**
     * Get the orginal cost
     *@return	int	the orginal cost
     */
    public int getOrginalCost()
    {
	return iOrginalCost;
    }


    /**
     * Set the cost of the rewritten query
     * @param	iRewrittenCost	the cost of the rewritten query
     */
    public void setRewrittenCost(int iRewrittenCost)
    {
	this.iRewrittenCost = iRewrittenCost;
    }
    /**
     * Get the cost of the rewritten query
     *@return		int	the cost of the rewritten query
     */
    public int getRewrittenCost()
    {
	return iRewrittenCost;
     }



    /**
     * Set the rewritten subquery block number
     * @param	iQueryBlockNumber	the rewritten subquery block number
     */
    public void setQueryBlockNumber(int iQueryBlockNumber)
    {
	this.iQueryBlockNumber = iQueryBlockNumber;
    }
    /**
     * Get the rewritten subquery block number
     *@return	int	the rewritten subquery block number
     */
    public int getQueryBlockNumber()
    {
	return iQueryBlockNumber;
    }


    private String getAttribute(Object[] attributes, int index)
    {
	return ((attributes != null && attributes.length > index)? (String)attributes[index]:"");
    }

    private String stringToString(String sValue)
    {
	return ((sValue != null)? sValue.trim():"");
    }

    private boolean bRewriteable = false;
    private String sQuery = "";
    private String sRewrittenText = "";
    private String sMessage = "";
    private String sOwner = "";
    private String sMVName = "";
    private int iOrginalCost = 0;
    private int iRewrittenCost = 0;
    private int iQueryBlockNumber = 0;

    /**
     * Message codes whose presence marks a query as rewriteable; matching is exact and
     * case-sensitive.
     */
    private final static String saRewriteYes [] = {
			"QSM-01009",
			"QSM-01022",
			"QSM-01033",
			"QSM-01126",
			"QSM-01127",

			"QSM-01151",
			"QSM-01509",
			"QSM-01522",
			"QSM-01533"
    };
}
