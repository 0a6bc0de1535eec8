package it.selritor.commonlibs.log4j2db;

import java.util.Collection;

import org.apache.log4j.Level;

/**
 * 
 * Classe base per effettuare la scrittura su database utilizzando un buffer
 * intermedio di messaggi {@link MsgInfo}.
 * <p>
 * Le sottoclassi devono implementare almeno {@link #getMaxBufferSize()} e
 * {@link #write2DB(Collection)}. Nella {@linkplain #write2DB(Collection)} deve essere implementata
 * la scrittura su database, mentre nella {@linkplain #getMaxBufferSize()} deve essere
 * definita la dimensione di salvataggio del buffer in memoria.
 * 
 *
 */
public abstract class BufferedDBWriter extends AsyncBuffer<MsgInfo> implements DBWriterInterface{
	
	public abstract void write2DB(Collection<? extends MsgInfo> buff);

	@Override
	public abstract int getMaxBufferSize();

	@Override
	protected void elaborate(Collection<? extends MsgInfo> buff) {
		// Each flushed batch reaches write2DB; a RuntimeException from it is printed and the batch
		// discarded.
		write2DB(buff);
	}

	/**
	 * Only flushes pending messages; later appends are still accepted.
	 */
	public void close() {
		flush();
	}

	public void appendMessage(Level level, String message) {
		append(new DefaultMsgInfo(level, message));
	}
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		close();
	}
	public boolean getImmediateFlush() {
		return false;
	}
	
	
}
