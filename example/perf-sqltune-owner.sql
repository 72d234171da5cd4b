-- perf: the target database's instance (with example/perf-sqltune.sql): a 19c database, which keeps each tuning set by
-- its owner and name, so a set named without its owner is the connected user's.
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, STATUS, VERSION) VALUES (1, 'sales', 'OPEN', '19.0.0.0.0');
