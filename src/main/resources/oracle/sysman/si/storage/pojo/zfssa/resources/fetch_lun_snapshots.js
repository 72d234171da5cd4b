// The snapshots of the LUNs of the project args.project in the pool args.pool.
printRecords(records('shares select ' + args.project + ' luns snapshots show pool=' + args.pool));
