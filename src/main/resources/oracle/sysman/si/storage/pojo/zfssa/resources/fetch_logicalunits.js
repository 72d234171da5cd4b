// The LUNs of the project args.project in the pool args.pool.
printRecords(records('shares select ' + args.project + ' luns show pool=' + args.pool));
