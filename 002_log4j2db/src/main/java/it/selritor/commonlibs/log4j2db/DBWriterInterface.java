/*
 * Declares a database log writer that takes level-tagged messages, buffers them up to a size
 * limit, and writes them in batches through write2DB on flush or close.
 */
package it.selritor.commonlibs.log4j2db;

import java.io.Closeable;
import java.io.Flushable;
import java.util.Collection;

import org.apache.log4j.Level;

public interface DBWriterInterface extends Closeable, Flushable {

	public abstract void write2DB(Collection<? extends MsgInfo> buff);

	public abstract void flush() ;

	public abstract void appendMessage(Level level, String message);

	public abstract int getMaxBufferSize();

	public boolean getImmediateFlush() ;
	
	public void close() ;

}
