-- The wait events of sales, a 9.2 database (V$EVENT_NAME), which knows no 'latch free'.
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, VERSION) VALUES (1, 'sales', '9.2.0.8.0');
CREATE TABLE IF NOT EXISTS V$EVENT_NAME (EVENT# NUMBER, NAME VARCHAR(64));
INSERT INTO V$EVENT_NAME (EVENT#, NAME) VALUES (146, 'db file sequential read');
