/*
 * Hands out JDBC connections found by JNDI name under java:comp/env, with auto-commit switched
 * off. getConnection returns a fresh connection on each call. getReadStatement goes through the
 * lazily created singleton instead, which keeps one connection per data source name. Before
 * reusing a kept connection it probes it with a query on dual, and it replaces the connection when
 * the probe fails.
 */
package it.selritor.bmt.util.connection;

import it.selritor.bmt.util.log4jutil.LogStackTrace;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class GestoreConnessioni {
	private static GestoreConnessioni instance = null;
	private Logger log;
	
	/**
	 * Keyed by JNDI name; holds the connection reused by getReadStatement calls.
	 */
	private Map<String,Connection> connectionInstances;
	
	// DataSources
	public static final String BMT_DB = "jdbc/BmtDbBMT";
		
	private GestoreConnessioni()
	{
		// singleton
		connectionInstances = new HashMap<String, Connection>();
		log = Logger.getLogger(this.getClass());
	}
	
	public static synchronized GestoreConnessioni getInstance()
	{
		if (instance == null) 
			instance = new GestoreConnessioni();

		return instance;
	}
	
	/**
	 * Each call creates a new Statement on the shared cached connection; nothing here closes it.
	 */
	public static Statement getReadStatement(String dataSourceJndiName) throws SQLException {
		return getInstance().getReadConnection(dataSourceJndiName).createStatement();
	}

	private Connection getReadConnection(String dataSourceJndiName) throws SQLException {
		
		Connection connection = connectionInstances.get(dataSourceJndiName);
		
		// A null connection or one that failed the probe is replaced. A failed SQL probe has
		// already closed it, and closing an already closed JDBC connection again has no effect.
		if (!isConnectionAlive(connection))
		{
			if (connection != null)
			{
				try {
					connection.close();
				}
				catch (SQLException e) {
					log.info("Errore nel rilascio della connessione scaduta.");
					LogStackTrace.traceStackTrace(log, e.getStackTrace());				
				}
			}
			
			connection = getConnectionFromContext( dataSourceJndiName );
			
			// getConnectionFromContext returns null when the JNDI lookup fails, so a naming error
			// surfaces here as this SQLException.
			if (connection == null)
			{
				throw new SQLException("Non sono riuscito a prendere la connessione!!!");
			}
			
			connectionInstances.put(dataSourceJndiName, connection);
		}
		
		return connection;
	}
			
	public static Connection getConnection( String dataSourceJndiName ) throws SQLException {
				
			Connection connection;
			connection = getConnectionFromContext( dataSourceJndiName );
			
			if (connection == null) {
				throw new SQLException("Non sono riuscito a prendere la connessione!!!");
			}			
			
			return connection;				
	}
	
	/**
	 * A NamingException is printed and yields null. SQLExceptions from getConnection or
	 * setAutoCommit propagate to the caller.
	 */
	private static Connection getConnectionFromContext( String dataSourceJndiName ) throws SQLException {
		Connection conn = null;
		try {
			Context initContext = new InitialContext();
			
			DataSource ds = (DataSource)initContext.lookup("java:comp/env/" + dataSourceJndiName);
			
			conn = ds.getConnection();
			conn.setAutoCommit( false );
			
		} catch (NamingException ne) {
			System.out.println("Errore durante il recupero della connessione dal connection pool: " + ne.getMessage());
		}
		
		return conn;
	}
		
	private boolean isConnectionAlive( Connection conn ) {
		if( conn == null )
			return false;
		
		// The probe relies on the dual table, so it succeeds only on databases that provide one,
		// such as Oracle.
		String checkQuery = "SELECT 1 FROM dual";
		try {
			Statement st = conn.createStatement();
			st.execute( checkQuery );
			st.close();
			
			return true;
		}
		catch (SQLException ex) {
			// A connection that failed the probe is closed before it is reported dead.
			try {
				conn.close();
			} 
			catch (SQLException e) {}
	
			log.error("Errore nel caricamento della connessione");
			log.error("SQLException: " + ex.getMessage());
			log.error("SQLException: query=" + checkQuery);
			LogStackTrace.traceStackTrace(log, ex.getStackTrace());
	
			return false;
			
		}
		catch (Exception ex) {
			// Any other exception also reports the connection dead without closing it here;
			// getReadConnection then closes it before fetching a new one.
			log.error("Errore generico nella nel caricamento della connessione: " + ex);
			LogStackTrace.traceStackTrace(log, ex.getStackTrace());
	
			return false;
		}
	}
	
}
