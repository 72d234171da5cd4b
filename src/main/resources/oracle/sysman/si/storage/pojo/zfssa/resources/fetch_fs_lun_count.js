// The number of filesystems and of LUNs of the pool args.pool.
printRow([records('shares filesystems show pool=' + args.pool).length, records('shares luns show pool=' + args.pool).length]);
