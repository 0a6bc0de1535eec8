/*
 * Tests DBAppender feeding a BufferedDBWriter with a maximum size of 2 and a delay of 200. Each
 * write2DB call is captured as the list of formatted messages it received, which shows batching on
 * overflow, writing of the rest on close, writing by the background flusher, and appends running
 * alongside flush without deadlock.
 */
package it.selritor.commonlibs.log4j2db;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class DBAppenderTest {

	/** Raccoglie le scritture che arrivano a write2DB */
	private final List<List<String>> scritture = new ArrayList<List<String>>();

	/**
	 * The maximum of 2 and delay of 200 are small, so the overflow and the timed flush both happen
	 * within the tests.
	 */
	private final BufferedDBWriter writer = new BufferedDBWriter() {
		public void write2DB(Collection<? extends MsgInfo> buff) {
			List<String> messaggi = new ArrayList<String>();
			for (MsgInfo m : buff)
				messaggi.add(m.getMessage());
			// Synchronized because write2DB may also run on the flusher thread.
			synchronized (scritture) {
				scritture.add(messaggi);
			}
		}

		public int getMaxBufferSize() {
			return 2;
		}

		protected int getDelay() {
			return 200;
		}
	};

	/**
	 * Returns the fixed writer, so every event lands in the same buffer.
	 */
	private final DBAppender appender = new DBAppender() {
		public DBWriterInterface getDBWriter() {
			return writer;
		}
	};

	private void scrivi(String messaggio) {
		// Events are logged at WARN; the expected text shows each stored as level, " - ", message
		// and line separator.
		appender.doAppend(new LoggingEvent("prova", Logger.getLogger("prova"), Level.WARN, messaggio, null));
	}

	@Test
	public void oltreLaDimensioneScriveSubitoEAllaChiusuraIlResto() {
		scrivi("uno");
		scrivi("due");
		assertEquals(0, scritture.size());
		// The third event pushes the size past 2, so one batch of three is written at once.
		scrivi("tre");
		String a = Layout.LINE_SEP;
		assertEquals(List.of(List.of("WARN - uno" + a, "WARN - due" + a, "WARN - tre" + a)), scritture);
		scrivi("quattro");
		// Closing the appender writes what is left in the buffer, here only "quattro".
		appender.close();
		assertEquals(List.of("WARN - quattro" + a), scritture.get(1));
	}

	@Test
	public void ilFlusherScriveDopoPoco() throws InterruptedException {
		scrivi("uno");
		assertEquals(0, scritture.size());
		// One second is well past the 200 delay, so the flusher has written the single event.
		Thread.sleep(1000);
		assertEquals(1, scritture.size());
	}

	/**
	 * The timeout turns a deadlock between appends and flushes into a failure instead of a hang.
	 */
	@Test(timeout = 10000)
	public void scritturaEFlushInsiemeNonSiBloccano() throws InterruptedException {
		Thread altro = new Thread(() -> {
			while (!Thread.interrupted())
				writer.flush();
		});
		altro.setDaemon(true);
		altro.start();
		for (int i = 0; i < 50000; i++)
			scrivi("x");
		altro.interrupt();
		altro.join();
	}
}
