/*
 * Package-private holder grouping a target type, target name, metric group and metric column for
 * one metric. All four start as null and are set one by one through the setters.
 */
package oracle.sysman.db.restfulapi.metric;

class TargetMetricDetails {
    /**
     * The fields are package-private, so code in this package can read or write them directly as
     * well as through the accessors.
     */
    String targetType;
    String targetName;
    String metricGroup;
    String metricColumn;

    public void setTargetType(String ttype){
        targetType =ttype;
    }

    public String getTargetType(){
        return targetType;
    }

    public void setTargetName(String tname){
        targetName=tname;
    }

    public String getTargetName(){
        return targetName;
    }

    public void setMetricGroup(String mGroup){
        metricGroup=mGroup;
    }

    public String getMetricGroup(){
        return metricGroup;
    }

    public void setMetricColumn(String mColumn){
        metricColumn=mColumn;
    }

    public String getMetricColumn(){
        return metricColumn;
    }
}
