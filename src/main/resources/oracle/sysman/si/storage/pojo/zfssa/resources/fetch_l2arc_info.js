// The L2ARC (cache device) hits and misses.
printRecords(records('analytics datasets select arc.l2_hits read 60'));
