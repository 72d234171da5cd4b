// The LUNs of the pool args.pool and their size.
printRecords(records('shares luns show pool=' + args.pool));
