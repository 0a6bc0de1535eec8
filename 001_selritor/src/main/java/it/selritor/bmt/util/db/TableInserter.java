package it.selritor.bmt.util.db;

import java.sql.SQLException;

/**
 * Questa interfaccia permette l'inserimento di un elemento all'interno di una tabella.
 *
 */
public interface TableInserter<T> extends SqlClosable{

	/**
	 * Inserisce sulla tabella correlata l'elemento passato come parametro.
	 * Ritorna il numero di righe inserite.
	 * @param t
	 * @return
	 * @throws SQLException
	 */
	public abstract int insert(T t) throws SQLException;

}
