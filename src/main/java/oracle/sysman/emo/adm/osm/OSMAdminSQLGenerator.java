/*
 * Builds the SQL text for disk-group administration actions chosen on an OSMAdminDataSource:
 * delete, check, mount, dismount, rebalance and scrub. getEditSQL picks one action from the data
 * source's show flags and delegates to a static builder, which reads the options it needs from the
 * same object. The result comes back as a string or wrapped in a one-element Vector.
 */
package oracle.sysman.emo.adm.osm;

import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class OSMAdminSQLGenerator extends EMObjectSQLGenerator {
    /**
     * The Vector always has one element; the 12cR1 rebalance text can pack several
     * newline-separated statements into it.
     */
    public Vector getEditSQLs(OSMAdminDataSource object) {
        Vector stmts = new Vector(1);  
        stmts.addElement(getEditSQL(object));
        return stmts;
    }

    public String getEditSQL(OSMAdminDataSource object) {
        StringBuffer sql = new StringBuffer();

        // The flags are tested in this order and the first true one wins; with none set the text
        // is Default, and a null object yields an empty string.
        if(object != null) {
            if(object.isShowSqlDelete()) {
                sql.append(getSqlDelete(object));

            }else if(object.isShowSqlCheck()) {
                sql.append(getSqlCheck(object));

            }else if(object.isShowSqlMount()) {
                sql.append(getSqlMount(object));

            }else if(object.isShowSqlDismount()) {
                sql.append(getSqlDismount(object));

            }else if(object.isShowSqlRebalance12gR1()) {
                sql.append(getSqlRebalance12gR1(object));

            }else if(object.isShowSqlRebalance11g()) {
                sql.append(getSqlRebalance11g(object));
            }else if(object.isShowSqlScrub()) {
                sql.append(getSqlScrub(object));
            }
            else {
                sql.append("Default");
            }
        }

        return sql.toString();
    }

    private static String getSqlDelete(OSMAdminDataSource object) {
        StringBuffer sqlBuff = new StringBuffer("DROP DISKGROUP ");
        sqlBuff.append(object.getDiskGroupName());

        if(object.getForceDeleteOption()) {
            sqlBuff.append(" FORCE");
        }

        // Any option other than EXCLUDING is written before CONTENTS; for example, INCLUDING with
        // force on gives DROP DISKGROUP DATA FORCE INCLUDING CONTENTS.
        if(!object.getDeleteOption().equals("EXCLUDING")) {
            sqlBuff.append(" ").append(object.getDeleteOption()).append(" CONTENTS");
        }

        return sqlBuff.toString();
    }

    private static String getSqlCheck(OSMAdminDataSource object) {
        String option = object.getOption();
        // Anything other than REPAIR, in any case, becomes empty, which leaves a trailing space
        // after CHECK.
        option = option.equalsIgnoreCase("REPAIR") ? "REPAIR" : "";
        return "ALTER DISKGROUP " + object.getDiskGroupName() + " CHECK " + option;
    }

    private static String getSqlMount(OSMAdminDataSource object) {
        String sql = "ALTER DISKGROUP " + object.getDiskGroupName() + " MOUNT";

        // The restricted value is appended in every case, after a space.
        sql += " " + object.getMountRestricted();

        // NOFORCE is left out; any other option, such as FORCE, is appended.
        if(!object.getMountOption().equals("NOFORCE")) {
            sql += " " + object.getMountOption();
        }

        return sql;
    }

    private static String getSqlDismount(OSMAdminDataSource object) {
        String sql = "ALTER DISKGROUP " + object.getDiskGroupName() + " DISMOUNT";

        // Follows the same NOFORCE rule as mount.
        if(!object.getDismountOption().equals("NOFORCE")) {
            sql += " " + object.getDismountOption();
        }

        return sql;
    }

    private static String getSqlRebalance11g(OSMAdminDataSource object) {
        String sql;
        sql = "ALTER DISKGROUP " + object.getDiskGroupName() + " REBALANCE";
        // POWER is written only when a value is set.
        if(object.getRebalancePower() != null )
            sql += " POWER " + object.getRebalancePower();  
        return sql;
    }

    private static String getSqlRebalance12gR1(OSMAdminDataSource object) {
        ArrayList<String> dg_rpower = object.getDiskGroupRpower();
        StringBuffer sql = new StringBuffer();

        String defaultRPower = object.getDefaultRebalancePower(); 
        // Each entry has the form "name,power" and produces its own line, and a power equal to the
        // default is left out. Example: entries DATA,4 and FRA,1 with default 1 give ALTER
        // DISKGROUP DATA REBALANCE POWER 4 and ALTER DISKGROUP FRA REBALANCE, each ending in a
        // newline.
        for (int i = 0; i < dg_rpower.size(); i++) {
            String dgrp[] = dg_rpower.get(i).split(",");
            sql.append("ALTER DISKGROUP ");
            sql.append(dgrp[0]);

            if (dgrp[1] != null && !dgrp[1].equals(defaultRPower))
            {
                sql.append(" REBALANCE POWER ");
                sql.append(dgrp[1]);
            }
            else
            {
                sql.append(" REBALANCE ");
            }
            sql.append("\n");
        }

        return sql.toString();
    }

    private static String getSqlScrub(OSMAdminDataSource object) 
    {
        StringBuffer sql = new StringBuffer();
        // Empty options still leave their separating spaces: repair true, force false and power
        // HIGH give ALTER DISKGROUP DATA SCRUB repair  power HIGH, followed by a trailing space.
        sql.append("ALTER DISKGROUP " + object.getDiskGroupName() + " SCRUB ");
        sql.append("true".equals(object.getScrubReportRepairOption())?"repair":"");
        sql.append(" ");
        sql.append("true".equals(object.getScrubForceOption())?"FORCE":"");
        sql.append(" ");
        sql.append(object.getScrubPowerOption()!=null&&object.getScrubPowerOption().trim().length()>0?"power "+object.getScrubPowerOption():"");
        sql.append(" ");
        return sql.toString();
    }
}
