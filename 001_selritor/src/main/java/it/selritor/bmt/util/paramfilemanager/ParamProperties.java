/*
 * Fills a Properties object from a parameter file by feeding each character to ParamFileParser and
 * storing each completed name/value pair.
 */
package it.selritor.bmt.util.paramfilemanager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.Properties;

/**
 * <HTML>
 * <b>Property che eredita java.util.Properties.</b><br>
 * E' responsabilita' di questa classe definire il metodo:
 * <ul>
 * <li>{@link #loadFromParametersFile(InputStream)}</li>
 * </ul>
 * </HTML>
 *
 */
public class ParamProperties extends Properties
{

	private static final long serialVersionUID = -3294871491638107798L;

	public void loadFromParametersFile(InputStream is) throws IOException, ParseException
	{

		ParamFileParser parser=new ParamFileParser();
		// Uses the platform default charset and never closes the reader, so the caller keeps
		// ownership of the stream.
		BufferedReader reader=new BufferedReader(new InputStreamReader(is));
		
		int value=0;
		ParsedValue pv=null;
		String paramName=null;
		
		while ((value=reader.read())!=-1)
		{
			char ch=(char)value;
			if (parser.parse(ch))
			{
				pv=parser.getValore();
				// A name is held until its quoted value completes, and parsed comments are
				// ignored.
				if (pv.getParamType().equals(ParamType.VARIABLE_NAME)) paramName=pv.getValue();
				else if (pv.getParamType().equals(ParamType.VARIABLE_VALUE))
				{
					setProperty(paramName, pv.getValue());
				}				
			}
		}
	}
}
