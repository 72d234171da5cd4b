-- Services of the cluster database sales (area ha), as its data dictionary shows them (the repository doubles
-- as the target database): OLTP aims at service time with short connections, BATCH at throughput with long ones.
INSERT INTO DBA_SERVICES (NAME, GOAL, DTP, AQ_HA_NOTIFICATIONS, CLB_GOAL) VALUES ('OLTP', 'SERVICE_TIME', 'N', 'YES', 'SHORT');
INSERT INTO DBA_SERVICES (NAME, GOAL, DTP, AQ_HA_NOTIFICATIONS, CLB_GOAL) VALUES ('BATCH', 'THROUGHPUT', 'Y', 'NO', 'LONG');
-- Their alert thresholds, database wide, in microseconds per user call.
INSERT INTO DBA_THRESHOLDS (OBJECT_TYPE, OBJECT_NAME, METRICS_NAME, INSTANCE_NAME, WARNING_VALUE, CRITICAL_VALUE) VALUES
  ('SERVICE', 'OLTP', 'Elapsed Time Per User Call', 'database_wide', '500000', '1000000');
INSERT INTO DBA_THRESHOLDS (OBJECT_TYPE, OBJECT_NAME, METRICS_NAME, INSTANCE_NAME, WARNING_VALUE, CRITICAL_VALUE) VALUES
  ('SERVICE', 'OLTP', 'CPU Time Per User Call', 'database_wide', '250000', NULL);
INSERT INTO DBA_THRESHOLDS (OBJECT_TYPE, OBJECT_NAME, METRICS_NAME, INSTANCE_NAME, WARNING_VALUE, CRITICAL_VALUE) VALUES
  ('SERVICE', 'OLTP', 'CPU Time Per User Call', 'sales_1', '9000', '9900');
-- The scheduler's job classes (the classes a service's jobs may run in): DEFAULT_JOB_CLASS, and BATCH_JOBS on the
-- service BATCH.
INSERT INTO ALL_SCHEDULER_JOB_CLASSES (JOB_CLASS_NAME, RESOURCE_CONSUMER_GROUP, SERVICE, LOGGING_LEVEL, LOG_HISTORY, COMMENTS) VALUES
  ('DEFAULT_JOB_CLASS', NULL, NULL, 'RUNS', NULL, 'The default class for all jobs'),
  ('BATCH_JOBS', 'BATCH_GROUP', 'BATCH', 'FULL', 30, 'Nightly batch jobs');
