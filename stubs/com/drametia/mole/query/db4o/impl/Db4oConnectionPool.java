/*
 * Stand-in for the host program's database connection pool, which is not part of this project. The
 * stand-in host opens no database, so there is none to close.
 */
package com.drametia.mole.query.db4o.impl;

public class Db4oConnectionPool {
	public static void closeAllDB() {
	}
}
