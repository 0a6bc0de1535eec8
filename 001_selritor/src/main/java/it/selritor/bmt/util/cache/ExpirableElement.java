package it.selritor.bmt.util.cache;

public interface ExpirableElement {

	/**
	 * Setta il tempo di vita dell'elemento in millisecondi. <br/>
	 * 0 se dopo l'inserimento nella cache l'elemento va scaduto.<br/>
	 * -1 se l'elemento non scade mai.
	 * @param refreshRate
	 */
	public abstract void setRefreshRate(int refreshRate);

	public abstract void expire();

	/**
	 * Ritorna la frequenza di aggiornamento dell'elemento
	 */
	public abstract long getRefreshRate();

	/**
	 * In DefaultExpirableElement this is an epoch-millisecond instant: 0 before the first
	 * upDateTimeOut and after expire.
	 */
	public abstract long getNextTimeOut();

	/**
	 * Controlla la scadenza dell'elemento
	 * 
	 * @return true se l'elemento è scaduto altrimenti false
	 */
	public abstract boolean isExpired();

	/**
	 * Aggiorna la scadenza in base al refresh rate inserito
	 */
	public abstract void upDateTimeOut();

}
