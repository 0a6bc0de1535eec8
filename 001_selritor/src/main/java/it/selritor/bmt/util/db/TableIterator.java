package it.selritor.bmt.util.db;

import java.sql.SQLException;

/**
 * Questa interfaccia fornisce un iteratore su un insieme di dati di una generica tabella di un db.
 * Il metodo {@link #close()} della superclasse {@link SqlClosable} va per forza chiamato!!!!!
 */
public interface TableIterator<T> extends SqlClosable{
	
	/**
	 * Prende il prossimo elemento della tabella.
	 * @return
	 */
	public abstract T next() throws SQLException;
	
	/**
	 * Cancella il precedente elemento richiesto di fatto fare la remove rispetto al metodo {@link #next()}.
	 * @return
	 * @throws SQLException
	 */
	public abstract boolean remove() throws SQLException;

}
