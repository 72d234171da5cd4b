package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.ResultSet;
import java.sql.SQLException;

class
    InitObjRun
    implements Runnable
{
     CMProcessor cmp;
     int side;
     ResultSet seq;
     CMDBObjID cmo;
     Object context;
     // The SQLException initialization ended with, or null, for the thread that joins this task.
     SQLException failure;
    
    InitObjRun(CMProcessor cmp, int side, ResultSet seq, CMDBObjID cmo, Object context)
    {
        this.cmp = cmp;
        this.side = side;
        this.seq = seq;
        this.cmo = cmo;
        this.context = context;
    }
    
    public void
        run()
    {
        try
        {
            // Any SQLException is printed and kept in failure, so the caller that joins this task
            // can see that initialization failed.
            cmp.initObjID(side, seq, cmo, context);
        }
        catch(SQLException sqlEx)
        {
            sqlEx.printStackTrace();
            failure = sqlEx;
        }
    }       
}
