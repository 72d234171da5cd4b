package oracle.sysman.emo.trb.eng;

import oracle.sysman.emo.cmu.CMUtilAssertionException;

public class TREngTablespace extends TREngDBObject { 
                                                
    //---------------------------------------------------------------------------
    /**
     * Constructor
     */
    public TREngTablespace(TREngTurboReorg tr, int type, String schema, String name)
      throws CMUtilAssertionException {
        super(tr, type, schema, name);
    }



    /**
     * Hook for getting objec type as name.  
     */
    protected String getTypeName() {
        return (TREngTurboReorg.typeIndextoName(getType()));
    }



    /**
     * Hook for getting quoted name (e.g. \"USERS\").
     */
    protected String getQuotedObjName() {
        // Wraps the name in double quotes without escaping, so a name containing a quote yields
        // malformed SQL.
        return ("\"" + getName() + "\"");
    }



    /**
     * Hook for getting unquoted name (e.g. USERS).
     */
    protected String getUnquotedObjName() {
        // Same as getName(); no quoting or case change is applied.
        return (getName());
    }
};
