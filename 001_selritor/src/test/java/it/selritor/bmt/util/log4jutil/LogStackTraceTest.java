/*
 * Tests LogStackTrace writing stack frames only when the logger has TRACE enabled, and the
 * SPLASH_SCREEN level getting through a logger set to FATAL.
 */
package it.selritor.bmt.util.log4jutil;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Before;
import org.junit.Test;

public class LogStackTraceTest {

	private static final String A_CAPO = System.getProperty("line.separator");

	private final StringWriter uscita = new StringWriter();
	private final Logger log = Logger.getLogger("tracce");

	@Before
	public void prepara() {
		// Isolates the logger: no old appenders, no forwarding to the root, and output captured in
		// a StringWriter as "level message" lines.
		log.removeAllAppenders();
		log.setAdditivity(false);
		log.addAppender(new WriterAppender(new PatternLayout("%p %m%n"), uscita));
	}

	@Test
	public void loStackTraceVaAlLoggerSoloConTraceAttivo() {
		StackTraceElement[] st = {new StackTraceElement("Classe", "metodo", "Classe.java", 1),
				new StackTraceElement("Altra", "fai", "Altra.java", 2)};
		// At DEBUG, log2StackTrace writes nothing even though WARN is enabled, because frames are
		// written only when TRACE is on.
		log.setLevel(Level.DEBUG);
		LogStackTrace.log2StackTrace(log, Level.WARN, st);
		assertEquals("", uscita.toString());

		log.setLevel(Level.TRACE);
		LogStackTrace.traceStackTrace(log, st);
		// Each frame becomes one TRACE line in Class.method(File:line) form, in array order.
		assertEquals("TRACE Classe.metodo(Classe.java:1)" + A_CAPO + "TRACE Altra.fai(Altra.java:2)" + A_CAPO,
				uscita.toString());
	}

	@Test
	public void splashScreenPassaComeFatal() {
		// With the threshold at FATAL, a SPLASH_SCREEN event is still written, so that level ranks
		// at least as high as FATAL.
		log.setLevel(Level.FATAL);
		log.log(SplashScreenLevel.SPLASH_SCREEN, "avvio");
		assertEquals("SPLASH_SCREEN avvio" + A_CAPO, uscita.toString());
	}
}
