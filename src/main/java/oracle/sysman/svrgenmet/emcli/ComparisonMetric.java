/*
 * Models one metric threshold setting (metric name, column, key, warning and critical operators
 * and thresholds, and a consecutive-occurrence count) in a normalized form that can be compared.
 * Both public constructors run through a private constructor first. It turns null names, labels,
 * thresholds and keys into the empty string and the system-generated threshold marker into
 * "Disabled". Operator text is then mapped to integer codes from Constants. Equality, hashing and
 * the string hash keys are built from these normalized fields, and display labels are looked up in
 * the shared label table of ValidateSvrGenAlertMetricsVerb by metric and column.
 */
package oracle.sysman.svrgenmet.emcli;

import oracle.sysman.db.util.logging.Log4jLogger;

public class ComparisonMetric
{

    protected String columnName;

    protected String metricName;

    protected String key;

    protected String metricLabel;

    protected String columnLabel;

    /**
     * @see Constants
     */
    protected int warningOperator;

    /**
     * @see Constants
     */
    protected int criticalOperator;

    protected String criticalThreshold;

    protected String warningThreshold;

    protected int consecutiveOccurrences;

    private static Log4jLogger s_log = Log4jLogger.getInstance(ComparisonMetric.class);


    /**
     * Copies another metric through the int-operator constructor, so operator codes are taken as
     * they are and not parsed again. Thresholds and key do pass through the private constructor
     * again, so a null key stored earlier by a setter becomes the empty string here.
     */
    public ComparisonMetric(ComparisonMetric metricObject)
    {
        this(metricObject.metricName, metricObject.columnName,
                metricObject.columnLabel, metricObject.warningOperator,
                metricObject.criticalOperator, metricObject.warningThreshold,
                metricObject.criticalThreshold, metricObject.key,
                metricObject.consecutiveOccurrences);
    }

    /**
     * Operators are converted after the shared constructor has set the thresholds, so a
     * do-not-check operator can overwrite its threshold. For example, a critical operator of "do
     * not check" upper-cases to "DO NOT CHECK" and maps to 7, and the critical threshold becomes
     * "Disabled" whatever was passed.
     */
    public ComparisonMetric(String metricName, String columnName,
            String columnLabel, String warningOperator, String criticalOperator,
            String warningThreshold, String criticalThreshold, String key,
            int consecutiveOccurrences)
    {
        this(metricName, columnName, columnLabel, warningThreshold,
                criticalThreshold, key, consecutiveOccurrences);

        this.criticalOperator = getOperatorInt(criticalOperator);

        if (this.criticalOperator == Constants.DO_NOT_CHECK_OPERATOR_NUMBER)
        {
            this.criticalThreshold = Constants.DISABLE_OPERATOR_REPLACEMENT;
        }

        this.warningOperator = getOperatorInt(warningOperator);

        if (this.warningOperator == Constants.DO_NOT_CHECK_OPERATOR_NUMBER)
        {
            this.warningThreshold = Constants.DISABLE_OPERATOR_REPLACEMENT;
        }
    }

    /**
     * Takes operators that are already integer codes, as the copy constructor does; no
     * do-not-check replacement happens here, so a code of 7 keeps whatever threshold was passed.
     */
    protected ComparisonMetric(String metricName, String columnName,
            String columnLabel, int warningOperator, int criticalOperator,
            String warningThreshold, String criticalThreshold, String key,
            int consecutiveOccurrences)
    {
        this(metricName, columnName, columnLabel, warningThreshold,
                criticalThreshold, key, consecutiveOccurrences);

        this.criticalOperator = criticalOperator;
        this.warningOperator = warningOperator;
    }

    /**
     * Every other constructor runs this first, so after construction name, column, label,
     * thresholds and key are all non-null until a setter stores something else.
     */
    private ComparisonMetric(String metricName, String columnName,
            String columnLabel, String warningThreshold,
            String criticalThreshold, String key, int consecutiveOccurrences)
    {
        super();

        this.columnName = (columnName == null ? Constants.NULL_STRING
                                              : columnName);
        this.metricName = (metricName == null ? Constants.NULL_STRING
                                              : metricName);
        this.columnLabel = (columnLabel == null ? Constants.NULL_STRING
                                               : columnLabel);

        if (criticalThreshold == null)
        {
            this.criticalThreshold = Constants.NULL_STRING;
        }
        else
        {
            // A threshold equal to the system-generated marker is stored as "Disabled", the same
            // value set for do-not-check operators and later compared by ComparisonResult.
            this.criticalThreshold = criticalThreshold.equals(
                    Constants.DISABLE_OPERATOR) ? Constants.DISABLE_OPERATOR_REPLACEMENT
                                                    : criticalThreshold;
        }

        if (warningThreshold == null)
        {
            this.warningThreshold = Constants.NULL_STRING;
        }
        else
        {
            this.warningThreshold = warningThreshold.equals(
                    Constants.DISABLE_OPERATOR) ? Constants.DISABLE_OPERATOR_REPLACEMENT
                                                    : warningThreshold;
        }

        // The test trims the key but the stored value keeps the original: "  null " becomes "",
        // while " abc " is stored untrimmed. The comparison with "null" is case-sensitive, so
        // "NULL" is kept.
        this.key = (key == null || key.trim().length() < 1 ||
                key.trim().equals(Constants.NULL_STRING) ||
                key.trim().equals(Constants.DB_NULL_STRING)) ? Constants.NULL_STRING
                                                             : key;
        this.consecutiveOccurrences = consecutiveOccurrences;
    }

    /**
     * Named operators are matched ignoring case, in this order. Null gives NULL_OPERATOR (-10).
     * Any other text is parsed as a decimal integer, so "3" yields 3 (the same as LE) and "7"
     * yields the do-not-check code. Text that does not parse, such as "above", also gives -10.
     */
    private int getOperatorInt(String operator)
    {
        if (operator == null)
        {
            return Constants.NULL_OPERATOR;
        }

        if (operator.toUpperCase().equals("GT"))
        {
            return Constants.GT;
        }

        if (operator.toUpperCase().equals("EQ"))
        {
            return Constants.EQ;
        }

        if (operator.toUpperCase().equals("LT"))
        {
            return Constants.LT;
        }

        if (operator.toUpperCase().equals("LE"))
        {
            return Constants.LE;
        }

        if (operator.toUpperCase().equals("GE"))
        {
            return Constants.GE;
        }

        if (operator.toUpperCase().equals("CONTAINS"))
        {
            return Constants.CONTAINS;
        }

        if (operator.toUpperCase().equals("NE"))
        {
            return Constants.NE;
        }

        if (operator.toUpperCase().equals(Constants.DO_NOT_CHECK_OPERATOR) ||
                operator.toUpperCase().equals(Constants.DO_NOT_CHECK_OPERATOR2))
        {
            return Constants.DO_NOT_CHECK_OPERATOR_NUMBER;
        }

        // NONE maps to code 50; numeric text "50" would reach the same code through the parse
        // below.
        if (operator.toUpperCase().equals("NONE"))
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("One of the operators is NONE, If you don't want" +
                        " to see this warning message again please " +
                        "set your metric to some value");
            }

            return Constants.NONE;
        }

        try
        {
            return Integer.parseInt(operator);
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Can't convert operator to Integer " +
                        "[operatorValue=" + operator + "]");
            }

            return Constants.NULL_OPERATOR;
        }
    }

    /**
     * True for the tablespace metric whose key normalized to empty, so a key of null, "" or "null"
     * under problemTbsp counts as the default entry.
     */
    public boolean isDefaultTablespace()
    {
        return isTablespace() && this.key.equals(Constants.NULL_STRING);
    }

    public boolean isTablespace()
    {
        return this.metricName.equals(Constants.TABLESPACE_METRIC_NAME);
    }

    public boolean isEmptyThresholds()
    {
        return this.criticalThreshold.equals(Constants.NULL_STRING) &&
                this.warningThreshold.equals(Constants.NULL_STRING);
    }

    /**
     * Do-not-check is reported only for the tablespace metric; any other metric with code 7
     * returns false.
     */
    public boolean isDontCheckWarning()
    {
        return isTablespace() &&
                this.warningOperator == Constants.DO_NOT_CHECK_OPERATOR_NUMBER;
    }

    public boolean isDontCheckCritical()
    {
        return isTablespace() &&
                this.criticalOperator == Constants.DO_NOT_CHECK_OPERATOR_NUMBER;
    }

    /**
     * Compares names, operators, thresholds and key, but not labels or the occurrence count.
     * Assumes those string fields are non-null, as the constructors ensure.
     */
    public boolean equals(Object obj)
    {
        if (obj != null && (obj instanceof ComparisonMetric))
        {
            ComparisonMetric metricObject = (ComparisonMetric)obj;

            return this.columnName.equals(metricObject.columnName) &&
                    this.metricName.equals(metricObject.metricName) &&
                    this.warningOperator == metricObject.warningOperator &&
                    this.criticalOperator == metricObject.criticalOperator &&
                    this.criticalThreshold.equals(metricObject.criticalThreshold) &&
                    this.warningThreshold.equals(metricObject.warningThreshold) &&
                    this.key.equals(metricObject.key);
        }

        return false;
    }

    /**
     * Uses only key, column and metric name, all of which equals also compares, so equal metrics
     * always hash alike.
     */
    public int hashCode()
    {
        return this.key.hashCode() * 17 + 31 * this.columnName.hashCode() +
        13 * this.metricName.hashCode();
    }

    /**
     * Joins metric, column and key with underscores, with null becoming empty. A default
     * tablespace entry on column pctUsed yields "problemTbsp_pctUsed_".
     */
    public String getHashKey()
    {
        return (this.metricName == null ? "" : this.metricName) + "_" +
                (this.columnName == null ? "" : this.columnName) + "_" +
                (this.key == null ? "" : this.key);
    }

    /**
     * Leaves out the key, so every key of the same metric and column shares one label entry.
     */
    private String getMetricLabelHashKey()
    {
        return (this.metricName == null ? "" : this.metricName) + "_" +
                (this.columnName == null ? "" : this.columnName);
    }

    public String toString()
    {
        return "[name=" + (this.metricName == null ? "null"
                                                   : this.metricName) +
                ", Column=" + (this.columnName == null ? "null"
                                               : this.columnName) + ", key=" +
                (this.key == null ? "null" : this.key) + "]";
    }

    /**
     * Prefers the label from the verb's table and falls back to the raw metric name. Returns null
     * only when both are missing, which requires a setter to have stored a null name.
     */
    public String getMetricLabel()
    {
        MetricLabels metricLabel = ValidateSvrGenAlertMetricsVerb.getMetricLabels(getMetricLabelHashKey());

        if ((metricLabel != null) && (metricLabel.getMetricLabel() != null))
        {
            return metricLabel.getMetricLabel();
        }

        if (this.metricName != null)
        {
            return this.metricName;
        }

        return null;
    }

    public String getColumnLabel()
    {
        MetricLabels metricLabel = ValidateSvrGenAlertMetricsVerb.getMetricLabels(getMetricLabelHashKey());

        if ((metricLabel != null) && (metricLabel.getColumnLabel() != null))
        {
            return metricLabel.getColumnLabel();
        }

        // Falls back to the column name when no column label is found.
        if (this.columnName != null)
        {
            return this.columnName;
        }

        return null;
    }

    /**
     * Returns the int code boxed; the operator setters take Integer and unbox it, so passing null
     * throws NullPointerException.
     */
    public Integer getWarningOperator()
    {
        return this.warningOperator;
    }

    public void setWarningOperator(Integer warningOperator)
    {
        this.warningOperator = warningOperator;
    }

    public Integer getCriticalOperator()
    {
        return this.criticalOperator;
    }

    public void setCriticalOperator(Integer criticalOperator)
    {
        this.criticalOperator = criticalOperator;
    }

    public String getCriticalThreshold()
    {
        return this.criticalThreshold;
    }

    /**
     * Setters store values as given and skip the constructor normalization. For example,
     * setKey("null") keeps "null" rather than "", and a null threshold stored here makes equals
     * and isEmptyThresholds throw.
     */
    public void setCriticalThreshold(String criticalThreshold)
    {
        this.criticalThreshold = criticalThreshold;
    }

    public String getWarningThreshold()
    {
        return this.warningThreshold;
    }

    public void setWarningThreshold(String warningThreshold)
    {
        this.warningThreshold = warningThreshold;
    }

    public String getColumnName()
    {
        return this.columnName;
    }

    public void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }

    public String getMetricName()
    {
        return this.metricName;
    }

    public void setMetricName(String metricName)
    {
        this.metricName = metricName;
    }

    public String getKey()
    {
        return this.key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setConsecutiveOccurrences(int consecutiveOccurrences)
    {
        this.consecutiveOccurrences = consecutiveOccurrences;
    }

    public int getConsecutiveOccurrences()
    {
        return this.consecutiveOccurrences;
    }
}
