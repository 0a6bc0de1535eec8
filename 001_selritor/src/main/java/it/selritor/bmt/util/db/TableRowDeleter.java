package it.selritor.bmt.util.db;

import java.sql.SQLException;

/**
 * Un iteratore di righe di una data tabella, in cui ci sono dei dati nel db a disposizione dell'algoritmo per la cancellazione
 *
 * @param <T>
 */
public interface TableRowDeleter<T> extends SqlClosable {

	/**
	 * usa l'elemento T per identificare la riga sul db
	 * @param t
	 * @return true se l'operazione è andata a buon fine
	 * @throws SQLException
	 */
	public abstract boolean deleteRow(T t) throws SQLException;

}
