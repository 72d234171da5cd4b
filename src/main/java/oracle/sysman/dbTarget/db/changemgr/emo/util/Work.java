/*
 * Bundles one CLOB of row XML with the settings a ParserWorkerThread hands to its document
 * handler.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.Connection;

import oracle.sql.CLOB;

// A unit of parsing work handed to a ParserWorkerThread.
class
    Work
{
    Connection m_srcConn = null;
    CLOB clob = null;
    int clobLength = 0;
    boolean isSchemaType = false;
    /**
     * PACKAGE makes the worker parse the CLOB whole rather than split it at each </ROW>.
     */
    String oneType = "";
    CMProcessor cmp;
    int flag = 0;
    int workname = 0;
    
    /**
     * Leaves clob null, which a worker takes as its signal to exit.
     */
    public Work()
    {
    }
    
    public Work(Connection srcConn, int workname, final CLOB clob, CMProcessor cmp, int clobLength, boolean isSchemaType, String oneType, final int flag)
    {	
        this.m_srcConn = srcConn;
        this.workname = workname;
        this.clob = clob;
        this.clobLength = clobLength;
        this.isSchemaType = isSchemaType;
        this.oneType = oneType;
        this.cmp = cmp;
        this.flag = flag;
    }
}
