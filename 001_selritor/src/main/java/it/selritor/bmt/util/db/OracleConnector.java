/*
 * Opens Oracle JDBC connections from a URL and credentials, using a new OracleDataSource on each
 * call and setting auto-commit explicitly, off by default. The capitalized Connect methods are
 * deprecated aliases that delegate to connect.
 */
package it.selritor.bmt.util.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.pool.OracleDataSource;

public class OracleConnector {
	
	public static Connection connect(String url, String user, String psw) throws SQLException {
		return connect(url, user, psw, false);
	}
	
	public static Connection connect(String url, String user, String psw, boolean autoCommit) throws SQLException {
		
		Connection conn = null;
		
		OracleDataSource ds = new OracleDataSource();
		ds.setURL(url);
		
		conn = ds.getConnection(user, psw);
		// With false, nothing is committed until the caller commits on the returned connection.
		conn.setAutoCommit(autoCommit);
		return conn;
	}

	@SuppressWarnings("javadoc")
	@Deprecated
	public static Connection Connect(String url, String user, String psw) throws SQLException {
		return connect(url, user, psw);
	}

	@SuppressWarnings("javadoc")
	@Deprecated
	public static Connection Connect(String url, String user, String psw, boolean autoCommit) throws SQLException {
		return connect(url, user, psw, autoCommit);
	}
}
