/*
 * Collects items into one of two alternating buffers and passes a full buffer to the subclass's
 * elaborate method. Flushing swaps the active buffer first, so appends go into the other buffer
 * while the old one is processed. A flush runs at once when a buffer grows past its limit.
 * Otherwise a background thread, started by append, wakes every delay milliseconds and flushes
 * until it finds nothing buffered.
 */
package it.selritor.commonlibs.log4j2db;

import java.io.Flushable;
import java.util.Collection;
import java.util.Vector;

public abstract class AsyncBuffer<T> implements Flushable {
	
	private Collection<T> buff, buff2, activeBuff;
	
	private BufferFlusher bufferFlusher;
	private int delay = 10; //10 millis
	private Object switchMutex = new Object();
	private Object bufferFlusherMutex = new Object();
	
	protected abstract void elaborate(Collection<? extends T> buff) ;
	
	public AsyncBuffer(){
		super();
		buff = new Vector<T>();
		buff2 = new Vector<T>();
		activeBuff = buff;
	}
	public abstract int getMaxBufferSize();
	public void append(T m) {
		boolean pieno;
		synchronized (switchMutex) {
			activeBuff.add(m);
			// With a limit of 100, the 101st item makes the size 101 and triggers a flush in the
			// caller's thread.
			pieno = getImmediateFlush() || activeBuff.size() > getMaxBufferSize();
		}
		if (pieno)
			flush();
		
		synchronized (bufferFlusherMutex) {
			if (bufferFlusher == null || !bufferFlusher.isAlive()) {
				bufferFlusher = new BufferFlusher();
				bufferFlusher.start();
			}
		}
	}

	public synchronized void flush() {
		Collection<T> buff = activeBuff;
		switchBuffer();
		flush(buff);
	}
	
	private synchronized void flush(Collection<T> buff) {
		if (buff != null && !buff.isEmpty()){
			try {
				elaborate(buff);
			} catch (RuntimeException e) {
				//Se l'elaborazione del buffer fallisce
				System.err.print(e.getMessage());
			}
			// The buffer is cleared even when elaborate throws, so it is empty when it becomes
			// active again.
			buff.clear();
		}
	}
	
	private class BufferFlusher extends Thread {
		public BufferFlusher() {
			super();
		}
		public void run() {
			int size = 1;
			while (size > 0) {
				try {
					Thread.sleep(getDelay());
				} catch (InterruptedException e) {
					System.err.print(e.getMessage());
				}
				synchronized (bufferFlusherMutex) {
					size = activeBuff.size();
					// This is reset under the same lock that append checks, so the next append
					// starts a new thread.
					if (size == 0)
						bufferFlusher = null;
				}
				if (size > 0)
					flush();
			}
		}
	}
	
	private synchronized void switchBuffer() {
		synchronized (switchMutex) {
			activeBuff = activeBuff == buff ? buff2 :buff;
		}
	}
	
	public boolean getImmediateFlush() {
		return false;
	}
	protected int getDelay() {
		return delay;
	}
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		flush();
	}
}
