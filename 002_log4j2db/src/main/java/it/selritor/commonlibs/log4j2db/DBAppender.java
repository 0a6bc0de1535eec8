package it.selritor.commonlibs.log4j2db;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * 
 * Classe base per la scrittura dei log di Log4J su database. Sarà sufficiente
 * definire {@link #getDBWriter()} per rendere operativo l'oggetto.
 * </p>
 * Esempio di configurazione del file log4j.properties:<br/>
 * <br/>
 * <code>
 * log4j.rootLogger=ERROR, Log4J<br/>
 * Log4J.Threshold=ERROR<br/>
 * log4j.appender.Log4J=<strong>dbwriter.ConcreteDBAppender</strong><br/>
 * <br/>
 * log4j.appender.Log4J.layout=org.apache.log4j.PatternLayout<br/>
 * log4j.appender.Log4J.layout.ConversionPattern=%-5p %c{1} %d{ISO8601} %m%n<br/>
 * <br/>
 * #attributo implementato nella subclasse<br/>
 * log4j.appender.Log4J.sqlInsertMsg=INSERT INTO LOG4J (LEVEL, CLASSNAME, DATE,MESSAGE) VALUES (?,?,?,?)<br/>
 * #attributo implementato nella subclasse<br/>
 * log4j.appender.Log4J.connectionString=jdbc:jtds:sqlserver://203.0.113.10:1433/LogDb<br/>
 * #attributo implementato nella subclasse<br/>
 * log4j.appender.Log4J.user=&lt;USER&gt;<br/>
 * #attributo implementato nella subclasse<br/>
 * log4j.appender.Log4J.password=&lt;PASSWORD&gt;<br/>
 * #attributo implementato nella subclasse<br/>
 * log4j.appender.Log4J.driver=net.sourceforge.jtds.jdbc.Driver<br/>
 * </code>
 * 
 *@see MsgInfo
 * 
 */

public abstract class DBAppender extends AppenderSkeleton {

	/**
	 * Called on every event and on close; buffered messages stay in whichever writer instance
	 * received them.
	 */
	public abstract DBWriterInterface getDBWriter();

	
	protected void append(LoggingEvent le) {
		// Stores the layout-formatted text, not the raw event message; the level travels
		// separately.
		getDBWriter().appendMessage(le.getLevel(), getLayout().format(le));

	}

	public void close() {
		// The inherited closed flag makes repeated calls, including from finalize, close the
		// writer once.
		if (closed)
			return;
		closed = true;
		getDBWriter().close();
	}

	public boolean requiresLayout() {
		return true;
	}

	@Override
	public Layout getLayout() {
		// Falls back to SimpleLayout when none is configured, since append formats every event.
		Layout ret = super.getLayout();
		if (ret == null)
			super.setLayout(ret = new SimpleLayout());
		return ret;
	}
	
	@Override
	public void finalize() {
		super.finalize();
		close();
	}
}
