/*
 * Configures log4j from a properties file or an XML file. Whenever loading fails, it falls back to
 * a console appender with a simple layout and prints a shared warning to standard error.
 */
package it.selritor.bmt.util.log4jutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.xml.DOMConfigurator;

public class Log4jConfigurazione
{
	/**
	 * Built lazily by error() on first use and reused afterwards.
	 */
	protected static String errorText=null;
	
	public static void propertiesConfig(String fileName)
	{
		// prevede un file che abbia il modello di log4j
		try (InputStream in=new FileInputStream(fileName))
		{
			Properties prop = new Properties();
			prop.load(in);
			PropertyConfigurator.configure(prop);
		}
		catch (Exception e)
		{
			System.err.println(error());
			basicConfiguration();
		}
	}
	
	public static void xmlConfig(String fileName)
	{
		File file= new File(fileName);
		// A missing file skips DOMConfigurator entirely and goes straight to the console fallback.
		if(!file.exists())
		{
			System.err.println(error());
			basicConfiguration();
		}
		else
		{
			BasicConfigurator.resetConfiguration();

			try
			{
				//Carico il file di configurazione del logger
				DOMConfigurator.configure(fileName);
			}
			catch (Exception e)
			{
				System.err.println(error());
				basicConfiguration();
			}
		}
		// Even when no exception was thrown, a configuration that leaves the root logger without
		// appenders also gets the console fallback.
		if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) basicConfiguration();
	}
	
	protected static void basicConfiguration()
	{
		//Resetto il basic configuror
		BasicConfigurator.resetConfiguration();
	    ConsoleAppender ca = new ConsoleAppender(new SimpleLayout());
	    // Log output goes to standard output, while the warning from error() goes to standard
	    // error.
	    ca.setTarget("System.out");
	    //Carico il basiC configurator
	    BasicConfigurator.configure(ca);
	}
	
	protected static String error()
	{
		if (errorText==null)
		{
			String lineSeparator=System.getProperty("line.separator");
			errorText = "Impossibile caricare il file di configurazione di log4j!";
			errorText = errorText + lineSeparator;
			errorText = errorText + "Uso la console come logger.";
		}
		return errorText;	
	}	
}
