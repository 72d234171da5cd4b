-- A named scheduler schedule of a 19c target database (the repository doubles as the target): HR's one-off
-- QUARTER_CLOSE_ONCE, on 31 March 2026 at 5:45 AM in the zone of its office, 3 hours behind UTC.
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, VERSION) VALUES (1, 'sales', '19.0.0.0.0');
INSERT INTO ALL_SCHEDULER_SCHEDULES (OWNER, SCHEDULE_NAME, SCHEDULE_TYPE, START_DATE, REPEAT_INTERVAL, END_DATE, COMMENTS)
  VALUES ('HR', 'QUARTER_CLOSE_ONCE', 'ONCE', TIMESTAMP WITH TIME ZONE '2026-03-31 05:45:00-03:00', NULL, NULL, 'Quarter close batch');
