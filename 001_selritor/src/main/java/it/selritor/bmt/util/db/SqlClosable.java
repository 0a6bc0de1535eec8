package it.selritor.bmt.util.db;

import java.sql.SQLException;

/**
 * Per abbracciare qualsiasi tipo di chiudibile da parte di un database, come uno
 * {@link java.util.Iterator}, piuttosto che un {@link java.sql.ResultSet}, o uno {@link java.sql.Statement}
 *
 */
public interface SqlClosable {

	/**
	 * L'oggetto va chiuso
	 * 
	 * @throws SQLException
	 */
	public abstract void close() throws SQLException;

}
