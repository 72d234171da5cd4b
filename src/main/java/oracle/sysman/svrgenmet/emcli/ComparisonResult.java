/*
 * Pairs one target metric with the warning and critical thresholds and operators read from a
 * repository metric, and derives target settings that take on the repository values. The
 * constructor snapshots the four repository values and keeps the target metric by reference, so
 * the target setters here change that shared object. getFixedTargetValues builds a new
 * TargetMetric carrying the repository values, except that an operator left as NONE on the target
 * survives when the repository has that side disabled. Getters substitute the empty string or
 * NULL_OPERATOR when a value or the target is null.
 */
package oracle.sysman.svrgenmet.emcli;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * ComparisonResult holds the comparison results between the repository
 * values and the target values
 *
 */
public class ComparisonResult
{
    private String repositoryWarningThreshold;

    private String repositoryCriticalThreshold;

    private int repositoryWarningOperator;

    private int repositoryCriticalOperator;

    private TargetMetric targetMetric;

    private int metricId;

    private static Log4jLogger s_log = Log4jLogger.getInstance(ComparisonResult.class);


    /**
     * repositoryMetric must be non-null since it is read at once. A null targetMetric is tolerated
     * only by getFixedTargetValues, toString and the getters that test for it.
     */
    public ComparisonResult(RepositoryMetric repositoryMetric,
            TargetMetric targetMetric)
    {
        this.repositoryWarningThreshold = repositoryMetric.getWarningThreshold();
        this.repositoryCriticalThreshold = repositoryMetric.getCriticalThreshold();
        this.repositoryCriticalOperator = repositoryMetric.getCriticalOperator();
        this.repositoryWarningOperator = repositoryMetric.getWarningOperator();

        this.targetMetric = targetMetric;
    }


    /**
     * Example: target critical NONE with warning GT, repository critical "Disabled" and warning GT
     * with "80". isNoneOperator is true, so the critical side keeps NONE with a null threshold and
     * the warning side takes GT and "80". If both target operators are NONE, or neither, the
     * second branch copies all four repository values; a null target gives null.
     */
    public TargetMetric getFixedTargetValues()
    {
        if ((this.targetMetric != null) && isNoneOperator())
        {
            TargetMetric temp = new TargetMetric(this.targetMetric);

            temp.setCriticalOperator(noneOperatorCriticalMatch() ? Constants.NONE
                                                                 : this.repositoryCriticalOperator);
            temp.setCriticalThreshold(noneOperatorCriticalMatch() ? null
                                                                  : this.repositoryCriticalThreshold);
            temp.setWarningOperator(noneOperatorWarningMatch() ? Constants.NONE
                                                               : this.repositoryWarningOperator);
            temp.setWarningThreshold(noneOperatorWarningMatch() ? null
                                                                : this.repositoryWarningThreshold);

            return temp;
        }
        else if (this.targetMetric != null)
        {
            TargetMetric temp = new TargetMetric(this.targetMetric);
            temp.setWarningThreshold(this.repositoryWarningThreshold);
            temp.setWarningOperator(this.repositoryWarningOperator);
            temp.setCriticalThreshold(this.repositoryCriticalThreshold);
            temp.setCriticalOperator(this.repositoryCriticalOperator);

            return temp;
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("Fixing value was returning null targetMetric is " +
                (targetMetric == null ? "null" : "not null"));
        }

        return null;
    }

    /**
     * Needs a non-null target; true only for the tablespace metric with warning code 7.
     */
    public boolean isTargetDontCheckWarning()
    {
        return this.targetMetric.isTablespace() &&
                this.targetMetric.getWarningOperator().intValue() ==
                Constants.DO_NOT_CHECK_OPERATOR_NUMBER;
    }

    public boolean isTargetDontCheckCritical()
    {
        return this.targetMetric.isTablespace() &&
                this.targetMetric.getCriticalOperator().intValue() ==
                Constants.DO_NOT_CHECK_OPERATOR_NUMBER;
    }

    /**
     * No operator is checked on the repository side; a tablespace threshold of a single space or
     * "Disabled" counts as do-not-check.
     */
    public boolean isRepositoryDontCheckWarning()
    {
        return this.targetMetric.isTablespace() &&
                this.repositoryWarningThreshold != null &&
                (this.repositoryWarningThreshold.equals(" ") ||
                this.repositoryWarningThreshold.equals(Constants.DISABLE_OPERATOR_REPLACEMENT));
    }

    public boolean isRepositoryDontCheckCritical()
    {
        return this.targetMetric.isTablespace() &&
                this.repositoryCriticalThreshold != null &&
                (this.repositoryCriticalThreshold.equals(" ") ||
                this.repositoryCriticalThreshold.equals(Constants.DISABLE_OPERATOR_REPLACEMENT));
    }

    /**
     * True when the target's critical operator is NONE and the repository has disabled the
     * critical threshold, so the result keeps NONE instead of writing "Disabled". The last clause
     * also requires that the warning side is not both NONE on the target and disabled in the
     * repository.
     */
    private boolean noneOperatorCriticalMatch()
    {
        return isNoneOperator() &&
                this.targetMetric.getCriticalOperator().intValue() ==
                Constants.NONE &&
                Constants.DISABLE_OPERATOR_REPLACEMENT.equals(this.repositoryCriticalThreshold) &&
                ((this.targetMetric.getWarningOperator().intValue() != Constants.NONE) ||
                !this.repositoryWarningThreshold.equals(Constants.DISABLE_OPERATOR_REPLACEMENT));
    }

    /**
     * Mirror of the critical match, with warning and critical swapped.
     */
    private boolean noneOperatorWarningMatch()
    {
        return isNoneOperator() &&
                this.targetMetric.getWarningOperator().intValue() ==
                Constants.NONE &&
                Constants.DISABLE_OPERATOR_REPLACEMENT.equals(this.repositoryWarningThreshold) &&
                ((this.targetMetric.getCriticalOperator().intValue() != Constants.NONE) ||
                !this.repositoryCriticalThreshold.equals(Constants.DISABLE_OPERATOR_REPLACEMENT));
    }

    /**
     * True only for a non-tablespace target with exactly one operator equal to NONE (50), so a
     * non-null tablespace target always takes the plain copy branch.
     */
    private boolean isNoneOperator()
    {
        return (this.targetMetric != null) && !this.targetMetric.isTablespace() &&
                ((this.targetMetric.getCriticalOperator().intValue() == Constants.NONE &&
                this.targetMetric.getWarningOperator().intValue() != Constants.NONE) ||
                (this.targetMetric.getCriticalOperator().intValue() != Constants.NONE &&
                this.targetMetric.getWarningOperator().intValue() == Constants.NONE));
    }

    public int getTargetMetricId()
    {
        return this.metricId;
    }

    public String getMetricName()
    {
        return (this.targetMetric != null) && (this.targetMetric.getMetricName() != null)
        ? this.targetMetric.getMetricName() : Constants.NULL_STRING;
    }

    public String getColumnName()
    {
        return (this.targetMetric != null) && (this.targetMetric.getColumnName() != null)
        ? this.targetMetric.getColumnName() : Constants.NULL_STRING;
    }

    public void setColumnName(String columnName)
    {
        this.targetMetric.setColumnName(columnName);
    }

    public void setMetricName(String metricName)
    {
        this.targetMetric.setMetricName(metricName);
    }

    public String getTargetWarningThreshold()
    {
        return (this.targetMetric != null) &&
                (this.targetMetric.getWarningThreshold() != null)
        ? this.targetMetric.getWarningThreshold() : Constants.NULL_STRING;
    }

    public String getTargetCriticalThreshold()
    {
        return (this.targetMetric != null) &&
                (this.targetMetric.getCriticalThreshold() != null)
        ? this.targetMetric.getCriticalThreshold() : Constants.NULL_STRING;
    }

    /**
     * Returns NULL_OPERATOR (-10) without a target; otherwise unboxes the target's Integer code.
     */
    public int getTargetCriticalOperator()
    {
        return (this.targetMetric == null) ? Constants.NULL_OPERATOR
                                           : this.targetMetric.getCriticalOperator()
                                                 .intValue();
    }

    public int getTargetWarningOperator()
    {
        return (this.targetMetric == null) ? Constants.NULL_OPERATOR
                                           : this.targetMetric.getWarningOperator()
                                                 .intValue();
    }

    /**
     * Substitutes the empty string for null, which occurs when the repository metric supplied null
     * or a setter stored it.
     */
    public String getRepositoryWarningThreshold()
    {
        return (this.repositoryWarningThreshold == null) ? Constants.NULL_STRING
                                                         : this.repositoryWarningThreshold;
    }

    public String getRepositoryCriticalThreshold()
    {
        return (this.repositoryCriticalThreshold == null) ? Constants.NULL_STRING
                                                          : this.repositoryCriticalThreshold;
    }

    public int getRepositoryCriticalOperator()
    {
        return this.repositoryCriticalOperator;
    }

    public int getRepositoryWarningOperator()
    {
        return this.repositoryWarningOperator;
    }

    /**
     * Writes through to the shared target metric, so anyone holding it and any later
     * getFixedTargetValues call see the change.
     */
    public void setTargetWarningThreshold(String targetWarningThreshold)
    {
        this.targetMetric.setWarningThreshold(targetWarningThreshold);
    }

    public void setTargetCriticalThreshold(String targetCriticalThreshold)
    {
        this.targetMetric.setCriticalThreshold(targetCriticalThreshold);
    }

    public void setRepositoryWarningThreshold(String repositoryWarningThreshold)
    {
        this.repositoryWarningThreshold = repositoryWarningThreshold;
    }

    public void setRepositoryCriticalThreshold(String repositoryCriticalThreshold)
    {
        this.repositoryCriticalThreshold = repositoryCriticalThreshold;
    }

    public String getKey()
    {
        return (this.targetMetric != null) && (this.targetMetric.getKey() != null)
        ? this.targetMetric.getKey() : Constants.NULL_STRING;
    }

    public void setKey(String key)
    {
        this.targetMetric.setKey(key);
    }

    public String toString()
    {
        if (this.targetMetric != null)
        {
            return "[name=" + (this.targetMetric.getMetricName() == null ? "null"
                                                                        : this.targetMetric.getMetricName()) +
                    ", Column=" + (this.targetMetric.getColumnName() == null
                    ? "null" : this.targetMetric.getColumnName()) + ", key=" +
                    (this.targetMetric.getKey() == null ? "null"
                                                        : this.targetMetric.getKey()) +
                    "]";
        }
        else
        {
            return "ComparisonResult [targetMetric=null]";
        }
    }

    /**
     * Label lookups are delegated to the target, which must be non-null.
     */
    public String getMetricLabel()
    {
        return targetMetric.getMetricLabel();
    }

    public String getColumnLabel()
    {
        return targetMetric.getColumnLabel();
    }


    /**
     * Get targetMetric.
     *
     * @return targetMetric as TargetMetric.
     */
    public TargetMetric getTargetMetric()
    {
        return targetMetric;
    }
}
