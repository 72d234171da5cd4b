/*
 * Holds one administrative request as eleven String properties. Each has a getter and setter that
 * store and return the value as given. Nothing is validated, trimmed or defaulted, so every
 * property stays null until its setter runs.
 */
package oracle.sysman.emo.dist.advRepl.masterGrp;

/**
 * Admin request bean.
 */

public class AdminRequestBean
{
    
    /**
     * The fields have package access, so other classes in this package can read or write them
     * directly and bypass the accessors.
     */
    String reqID;
    String requestName;
    String status;
    String source;        
    String userID;
    String schema;
    String object;
    String error;
    String role;
    String master;
    /**
     * Kept as plain text: no date or time parsing or formatting happens here, so callers decide
     * its form.
     */
    String when;

    public void setReqID( String reqID )
    {
      this.reqID = reqID;
    }
    
    public String getReqID( )
    {
      return reqID;
    }
    
    public void setRequestName( String requestName )
    {
      this.requestName = requestName;
    }
    
    public String getRequestName()
    {
      return requestName;
    }

    public void setStatus( String status )
    {
      this.status = status;
    }
    
    public String getStatus()
    {
      return status;
    }

    public void setSource( String source )
    {
      this.source = source;
    }
    
    public String getSource()
    {
      return source;
    }

    public void setUserID( String userID )
    {
      this.userID = userID;
    }
    
    public String getUserID()
    {
      return userID;
    }

    public void setSchema( String schema )
    {
      this.schema = schema;
    }
    
    public String getSchema()
    {
      return schema;
    }
    
    public void setObject( String object )
    {
      this.object = object;
    }
    
    public String getObject()
    {
      return object;
    }
    
    public void setError( String error )
    {
      this.error = error;
    }
    
    public String getError()
    {
      return error;
    }

    public void setRole( String role )
    {
      this.role = role;
    }
    
    public String getRole()
    {
      return role;
    }

    public void setMaster( String master )
    {
      this.master = master;
    }
    
    public String getMaster()
    {
      return master;
    }
    
    public void setWhen( String when )
    {
      this.when = when;
    }
    
    public String getWhen()
    {
      return when;
    }

}
