/*
 * Runs one sample extraction through a GEFHelper, which must be passed to setGEFHelper before
 * runExtract is called. It reads one value from the source database and asks GefDbUtils which
 * analytics depend on this analytics id. It then writes a small text file under the helper's root
 * directory and reports one success and one done result to the helper for each of those consumers.
 * Errors in the query step are reported to the helper with failure rather than thrown, and the
 * file is still written after such an error.
 */
package oracle.sysman.db.gefframework.pojo.impl;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import oracle.sysman.db.gefcommon.pojo.bean.GefAnalyticsInfo;
import oracle.sysman.db.gefcommon.pojo.util.GefDbUtils;
import oracle.sysman.db.gefpublic.pojo.api.GEFExtractor;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;

public class OMSSampleExtractor implements GEFExtractor {
    /**
     * Stays null until setGEFHelper is called, and runExtract dereferences it without a check.
     */
    private GEFHelper helper = null;

    @Override
    public void setGEFHelper(GEFHelper helper) {
        this.helper = helper;
    }

    public GEFHelper getGEFHelper() {
        return this.helper;
    }

	@Override
	public void runExtract() {
        GEFHelper helper = getGEFHelper();

        String EMId = helper.getEMId();
        String myGEFId = helper.getAnalyticsId();

        System.out.println("\n--- start Integrator " + myGEFId + " ---");

        //what do you want to write and where?
        String srcDir = helper.getRootDir();
        // Built from the EM id, the analytics id and the current epoch millis, so EMId "E1" and id
        // "A7" give "GEF_E1_A7_<millis>.csv" and repeated runs do not collide unless they start in
        // the same millisecond.
        String myFile = String.format("GEF_%s_%s_%s.csv", EMId, myGEFId, String.valueOf(System.currentTimeMillis()));
        String myPath = srcDir + File.separator + myFile;
        String myText = "my, precious, metrics";

        //we're going to perform a quick query against the source connection.
        String sql = "select db_unique_name from v$database";
        // Stays empty when the query returns no row or the query step throws, and in that case the
        // empty string is what gets written to the file.
        String val = "";

        //who depends on our data?
        List<GefAnalyticsInfo> consumers = null;

        // Any exception in this block, including a NullPointerException from a null connection,
        // lands in the catch below; consumers then stays null.
        try {
            //remember to use try-with-resources here
            try (Connection conn = helper.getSourceConnection();
                 PreparedStatement ps = conn.prepareStatement(sql);
                 ResultSet rs = ps.executeQuery()
            ) {
                // Only the first row is read; any further rows are ignored.
                if (rs != null && rs.next()) {
                    val = rs.getString(1);
                    System.out.println("Query result: DB_UNIQUE_NAME = " + val);
                }
                //use some Util methods available out of the box.
                consumers = GefDbUtils.getDependentAnalytics(conn, myGEFId);
            }
        } catch (Exception e) {
            // The exception message can be null, giving the text "Error trying connection: null".
            String errMsg = "Error trying connection: " + e.getMessage();
            System.out.println(errMsg);
            //tell the Helper we have an error.
            helper.failure(errMsg);
        }

        //write the file
        helper.writeFile(myPath, myText + "\n" + sql + "\n" + val + "\n");
        System.out.println("Wrote file: " + myPath);

        //tell all of our consumers that we're done
        if (consumers != null && ! consumers.isEmpty()) {
            for (GefAnalyticsInfo dep : consumers) {
                // Each consumer gets two SUCCESS results with the same source path: this one with
                // a "GEF_DEST_" name and the one built below with a "GEF_DEST_DONE_" name.
                helper.success(myPath, "GEF_DEST_" + System.currentTimeMillis(), dep.getAnalyticId());

                GEFHelper.ExtractResult res = new GEFHelper.ExtractResult();
                res.setStatus(GEFHelper.STATUS.SUCCESS);
                res.setSourcePath(myPath);
                res.setDestName("GEF_DEST_DONE_" + System.currentTimeMillis());
                res.setAnalyticsId(dep.getAnalyticId());
                helper.done(res);
            }
        } else {
            helper.failure("No consumer analytics types found.");
        }

        // Records a FAILURE result on every run, after all other results, whatever happened above.
        helper.failure("Fake error. Don't panic.");
        System.out.println("--- end Integrator " + myGEFId + " ---\n");
	}
}
