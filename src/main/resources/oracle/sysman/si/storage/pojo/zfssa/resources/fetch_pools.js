// The storage pools: status, scrub and profile.
printRecords(records('configuration storage show'));
