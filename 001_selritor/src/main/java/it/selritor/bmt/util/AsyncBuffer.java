package it.selritor.bmt.util;

import java.io.Flushable;
import java.util.Collection;
import java.util.Vector;

/**
 * Questa classe definisce i comportamenti di un buffer di elementi generici. Il buffer tiene in memoria gli elementi 
 * fino al raggiungimento di una certa size (vedi {@link #getMaxBufferSize()}). Al superamento di quest'ultima 
 * tutti gli elementi del buffer vengono smaltiti, chiamando il metodo {@link #elaborate(Collection)}.
 * La classe non definisce le operazioni da effettuare su ciascun elemento ad accezione di un processing collettivo. 
 * Oltre a questo è implementata per poter eseguire le operazioni in cache effettuando il thread di esecuzione con
 * politica Best-Efford.
 * 
 * 
 * Appunti:
 * Il thread di elaborazione del buffer può essere effettuato con:
 * 1) politica fair effettuando l'algoritmo dell'elaborazione nel thread stesso della chiamata di append().
 *    così che l'elaborazione effettua sempre tutti gli elementi contemporaneamente laddove ci siano thread che chiamano l'append.
 *    Dunque non vi è uno schedule di elaborazione del buffer, ossia l'elaborazione non è programmata per essere periodicamente 
 *    eseguita ma è eseguita solo se qualcosa è stato processato.
 * 2) politica best-effort: è implementata. Il thread di esecuzione è dedicato e opera ogni tanto e solo se c'è qualcosa da processare;
 *    termina quando il buffer attivo è vuoto e viene riavviato alla successiva append().
 * La versione corrente implementa il thread con politica best-effort.
 * 
 * @param <T> qualsiasi elemento di un generico oggetto.
 */
public abstract class AsyncBuffer<T> implements Flushable{
	private Collection<T> buff;
	private Collection<T> buff2;
	private Collection<T> activeBuff;
	private BufferFlusher bufferFlusher;
	
	/**
	 * Milliseconds the flusher thread sleeps between passes; subclasses override getDelay() to
	 * change it.
	 */
	private int delay = 10;
	private Object switchMutex = new Object();
	private Object bufferFlusherMutex = new Object();
		
	public AsyncBuffer(){
		buff = new Vector<T>();
		buff2 = new Vector<T>();
		activeBuff = buff;
	}
	
	/**
	 * Aggiunge un elemento nel buffer e se l'aggiunta fa superare la size del buffer
	 * allora lo svuota elaborandone i dati. Avvia inoltre il thread di svuotamento
	 * periodico se non è già attivo.
	 * @param e
	 */
	public void append(T e){
		boolean pieno;
		synchronized (switchMutex) {
			activeBuff.add(e);
			// Read under the same lock as the add, so the count includes this element.
			pieno = getImmediateFlush() || (activeBuff.size()>getMaxBufferSize());
		}
		// Called after switchMutex is released: flush takes this object's lock and then
		// switchMutex, so calling it inside would invert that order and could deadlock.
		if(pieno){
			flush();
		}
		// This is the same lock the flusher uses to clear the field, so a flusher that found the
		// buffer empty gets replaced.
		synchronized (bufferFlusherMutex) {
			if(bufferFlusher==null || !bufferFlusher.isAlive()){
				bufferFlusher = new BufferFlusher();
				bufferFlusher.start();
			}
		}
	}
	
	/**
	 * Swapping first lets appends fill the other buffer while this batch is elaborated.
	 */
	public synchronized void flush(){
		Collection<T> buff = activeBuff;
		switchBuffer();
		flush(buff);
	}
	
	/**
	 * The batch is cleared even when elaborate throws, so a failed batch is dropped, not retried.
	 */
	private synchronized void flush(Collection<T> buff){
		if (buff!=null && !buff.isEmpty()){
			try{
				elaborate(buff);
			}catch(Throwable t){
				System.err.print(t.getMessage());
			}
			buff.clear();
		}
	}
	
	private synchronized void switchBuffer(){
		synchronized(switchMutex){
			activeBuff = activeBuff==buff ? buff2 : buff;
		}
	}
	
	private class BufferFlusher extends Thread{
		public BufferFlusher(){
		}
		public void run(){
			int size = 1;
			while(size > 0){
				try {
					Thread.sleep(getDelay());
				} catch (InterruptedException e) {
					System.err.print(e.getMessage());
				}
				synchronized (bufferFlusherMutex) {
					size = activeBuff.size();
					if (size == 0)
						bufferFlusher = null;
				}
				if (size > 0 ){
					flush();
				}
			}
		}
	}
	
		
	/**
	 * Metodo da implementare per l'iterativa elaborazione degli elementi contenuti nell'algoritmo.
	 * @param elements
	 */
	protected abstract void elaborate(Collection<? extends T> elements);
	
	/**
	 * Flush triggers when the size exceeds this value: with 100, on the 101st element.
	 */
	public abstract int getMaxBufferSize();
	
	public boolean getImmediateFlush(){
		return false;
	}
	
	protected int getDelay(){
		return delay;
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		flush();
	}
}
