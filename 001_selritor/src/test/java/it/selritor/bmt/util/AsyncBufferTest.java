/*
 * Tests AsyncBuffer through an anonymous subclass whose elaborate records each batch it gets, with
 * a maximum size of 2 and a delay of 200. The cases cover batching inside append once the size is
 * exceeded, a background flush after the delay, a failing batch that still empties the buffer, and
 * append and flush running at once without deadlocking.
 */
package it.selritor.bmt.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class AsyncBufferTest {

	/**
	 * A Vector synchronizes each add, because elaborate may run on the buffer's flusher thread as
	 * well as on the test thread.
	 */
	private final List<List<String>> elaborati = new Vector<List<String>>();
	/**
	 * When set, every batch is recorded first and then fails.
	 */
	private boolean errore = false;

	private final AsyncBuffer<String> buffer = new AsyncBuffer<String>() {
		protected void elaborate(Collection<? extends String> elementi) {
			// Records a copy, so that later changes to the collection passed in cannot alter what
			// the assertions compare.
			elaborati.add(new ArrayList<String>(elementi));
			if (errore)
				throw new IllegalStateException("elaborazione fallita");
		}

		public int getMaxBufferSize() {
			return 2;
		}

		protected int getDelay() {
			return 200;
		}
	};

	@Test
	public void oltreLaDimensioneElaboraNellAppend() {
		buffer.append("a");
		buffer.append("b");
		assertEquals(0, elaborati.size());
		// The third append brings the size to 3, above the maximum of 2, so all three elements are
		// processed in one batch before append returns.
		buffer.append("c");
		assertEquals(List.of(List.of("a", "b", "c")), elaborati);
	}

	@Test
	public void ilFlusherElaboraDopoPoco() throws InterruptedException {
		buffer.append("a");
		assertEquals(0, elaborati.size());
		// One second is well past the 200 delay, so the flusher has processed the lone element by
		// now.
		Thread.sleep(1000);
		assertEquals(List.of(List.of("a")), elaborati);
	}

	@Test
	public void unErroreSvuotaComunqueIlBuffer() {
		// The failed batch is still recorded, and the next batches hold only "b" and "c", which
		// shows "a" did not stay in the buffer.
		errore = true;
		buffer.append("a");
		buffer.flush();
		errore = false;
		buffer.append("b");
		buffer.flush();
		buffer.append("c");
		buffer.flush();
		assertEquals(List.of(List.of("a"), List.of("b"), List.of("c")), elaborati);
	}

	/**
	 * The timeout turns a deadlock between append and flush into a test failure instead of a hung
	 * build.
	 */
	@Test(timeout = 10000)
	public void appendEFlushInsiemeNonSiBloccano() throws InterruptedException {
		Thread altro = new Thread(() -> {
			while (!Thread.interrupted())
				buffer.flush();
		});
		altro.setDaemon(true);
		altro.start();
		for (int i = 0; i < 50000; i++)
			buffer.append("x");
		altro.interrupt();
		altro.join();
	}
}
