-- System statistics of sales (the repository database doubles as the target database): 100 commits and 4 rollbacks since
-- the start, 500 user calls.
INSERT INTO V$SYSSTAT (STATISTIC#, NAME, CLASS, VALUE) VALUES (0, 'user commits', 1, 100), (1, 'user rollbacks', 1, 4), (2, 'user calls', 1, 500);
CREATE TABLE IF NOT EXISTS V$STATNAME (STATISTIC# NUMBER(38), NAME VARCHAR(64));
INSERT INTO V$STATNAME (STATISTIC#, NAME) VALUES (0, 'user commits'), (1, 'user rollbacks'), (2, 'user calls');
CREATE TABLE IF NOT EXISTS V$LIBRARYCACHE (PINS NUMBER, PINHITS NUMBER);
INSERT INTO V$LIBRARYCACHE (PINS, PINHITS) VALUES (1000, 900);
