/*
 * Estimates how much tablespace space a data masking run needs on the target database, and pairs
 * each estimate with the free space of the same tablespace. getReqdSpaceRunTime picks its method
 * from the bean's tablespace option. For options "1" and "3" it uses overall totals. For an empty
 * option or "2" it reads each masked table from the repository and sums the sizes per tablespace.
 * getEstimatedReqdSpace always gives one entry for the user's default tablespace and one for the
 * temporary tablespace. Every size and free-space figure comes from MaskingBean, and
 * roundAndFormat turns a figure into an MB or GB label.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class TempObjectSpaceEstimate {
  /**
   * Source of every size and free-space query, so it must be non-null before either estimate
   * method runs.
   */
  private MaskingBean maskingBean;

  public TempObjectSpaceEstimate(MaskingBean mb) {
    maskingBean = mb;
  }

  public List<SchemaSpace> getReqdSpaceRunTime(EMConnection trgtConn) throws Exception {
    List<SchemaSpace> result = new ArrayList<SchemaSpace>();
    // Keyed by tablespace name, so tables in the same tablespace add to one entry instead of
    // creating new ones.
    Map<String, SchemaSpace> refMap = new HashMap<String, SchemaSpace>();
    String tempObjOption = maskingBean.getTbpsOption();
    double avlSp = 0, reqSp, maxReq;
    // Element 0 is used as the default tablespace and element 1 as the temporary one; element 1 is
    // always queried with the true flag.
    String tableSpaceName[] = MaskingBean.getDefaultTbps(trgtConn, maskingBean.getDbUsername());

    // Options "1" and "3" place the staging objects in the temporary or a custom
    // tablespace; otherwise the space is estimated per tablespace of each masked table.
    if (!"".equals(tempObjOption) && !"2".equals(tempObjOption)) {
      // A non-empty option other than "1", "2" or "3" matches neither branch and returns an empty
      // list.
      if ("1".equals(tempObjOption) || "3".equals(tempObjOption)) {
        reqSp = maskingBean.getSpaceReqForMapTbl(trgtConn);
        double arr[] = maskingBean.getTotalSpaceReqForDMASK(trgtConn);
        avlSp = maskingBean.getAvailableSpaceInTbps(trgtConn, tableSpaceName[1], true);
        result.add(new SchemaSpace(tableSpaceName[1], avlSp, arr[1]));
        // The total from element 0 is added only in MASK mode, while element 1 always goes to the
        // temporary tablespace entry.
        reqSp += ("MASK".equals(maskingBean.getMaskOption()) ? arr[0] : 0);
        // Option "1" names no tablespace, so its entry is labelled UNKNOWN with Double.MAX_VALUE
        // free space. Option "3" reports -1 free when no custom name is set.
        if ("3".equals(tempObjOption)) {
          avlSp = (maskingBean.getCustTbpsName() != null && !"".equals(maskingBean.getCustTbpsName()))?maskingBean
              .getAvailableSpaceInTbps(trgtConn, maskingBean.getCustTbpsName(), false) : -1;
          result.add(new SchemaSpace(maskingBean.getCustTbpsName(), avlSp, reqSp));
        } else
          result.add(new SchemaSpace("UNKNOWN", Double.MAX_VALUE, reqSp));
      }
    } else {
      reqSp = maskingBean.getSpaceReqForMapTbl(trgtConn);

      avlSp = maskingBean.getAvailableSpaceInTbps(trgtConn, tableSpaceName[0], false);
      refMap.put(tableSpaceName[0], new SchemaSpace(tableSpaceName[0], avlSp, reqSp));

      maxReq = 0;
      Connection reposCon = CMDBUtils.getRepConnection();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String schemaName, tableName, tbps = null;
      // Reads each distinct schema and table pair for the job's GUID, which is bound as a hex
      // string.
      stmt = reposCon.prepareStatement("select DISTINCT OBJECT_SCHEMA, OBJECT_NAME from  SYSMAN.MGMT_DM_SS_COLUMNS_E where SS_GUID = hextoraw(?)");
      stmt.setString(1, maskingBean.getJobSSGuid());
      rs = stmt.executeQuery();
      SchemaSpace tempObj = null;

      try {
        while (rs != null && rs.next()) {
          schemaName = rs.getString(1);
          tableName = rs.getString(2);
          // get Tablespace for the given table
          tbps = maskingBean.getTbpsName(trgtConn, schemaName, tableName);
          avlSp = maskingBean.getAvailableSpaceInTbps(trgtConn, tbps, false);
          reqSp = maskingBean.getSpaceReqForDMASK(trgtConn, schemaName, tableName);

          // Sizes are summed per tablespace only in MASK mode. For example, tables of 10 and 30 in
          // USERS give USERS a requirement of 40.
          if ("MASK".equals(maskingBean.getMaskOption())) {
            if (refMap.containsKey(tbps)) {
              tempObj = refMap.get(tbps);
              tempObj.setReqdSp(tempObj.getReqdSp() + reqSp);
            } else
              refMap.put(tbps, new SchemaSpace(tbps, avlSp, reqSp));
          }
          // The largest single table is tracked in every mode, because the temporary tablespace
          // only needs room for one table at a time; the example above gives 30.
          if (reqSp > maxReq)
            maxReq = reqSp;
        }
      } finally {
        JDBCUtil.close(stmt, rs);
      }

      avlSp = maskingBean.getAvailableSpaceInTbps(trgtConn, tableSpaceName[1], true);
      // This put replaces any entry already stored under the temporary tablespace's name,
      // including sums made in the loop.
      refMap.put(tableSpaceName[1], new SchemaSpace(tableSpaceName[1], avlSp, maxReq));
      // HashMap iteration order is unspecified, so the order of the returned entries is not fixed.
      result.addAll(refMap.values());
    }

    return result;
  }

  /**
   * Estimates the space required in the default and the temporary tablespace.
   */
  public List<SchemaSpace> getEstimatedReqdSpace(EMConnection trgtConn) throws Exception {
    List<SchemaSpace> result = new ArrayList<SchemaSpace>();
    double avlSp = 0, reqSp;

    String[] defaultTbsp = maskingBean.getDefaultTbps(trgtConn, maskingBean.getDbUsername());
    avlSp = maskingBean.getAvailableSpaceInTbps(trgtConn, defaultTbsp[0], false);

    reqSp = maskingBean.getSpaceReqForMapTbl(trgtConn);

    double arr[] = maskingBean.getTotalSpaceReqForDMASK(trgtConn);
    // Unlike the run-time path, the element 0 total is added whatever the mask option is.
    reqSp += arr[0];

    result.add(new SchemaSpace(defaultTbsp[0], avlSp, reqSp));

    avlSp = maskingBean.getAvailableSpaceInTbps(trgtConn, defaultTbsp[1], true);
    result.add(new SchemaSpace(defaultTbsp[1], avlSp, arr[1]));

    return result;
  }

  /**
   * Holds a tablespace name with its free and required sizes. It is an inner class, so it needs an
   * enclosing instance.
   */
  class SchemaSpace {
    private String schema;
    private double avlSp;
    private double reqdSp;

    public SchemaSpace(String schema, double avlSp, double reqdSp) {
      this.schema = schema;
      this.avlSp = avlSp;
      this.reqdSp = reqdSp;
    }

    public void setSchema(String schema) {
      this.schema = schema;
    }

    public String getSchema() {
      return schema;
    }

    public void setAvlSp(double avlSp) {
      this.avlSp = avlSp;
    }

    public double getAvlSp() {
      return avlSp;
    }

    public void setReqdSp(double reqdSp) {
      this.reqdSp = reqdSp;
    }

    public double getReqdSp() {
      return reqdSp;
    }
  }

  /**
   * Values above 1024 are divided by 1024 and labelled GB, others are labelled MB. Both are
   * rounded to three decimals by multiplying by 1000, rounding and dividing again. For example,
   * 1536 gives "1.5 GB" and exactly 1024 gives "1024.0 MB".
   */
  public static String roundAndFormat(double d) {
    String dStr = null;
    if (d > 1024) {
      d /= 1024;
      d *= 1000;
      d = Math.round(d);
      d = d / 1000;
      dStr = d + " GB";
    } else {
      d *= 1000;
      d = Math.round(d);
      d = d / 1000;
      dStr = d + " MB";
    }
    return dStr;
  }
}
