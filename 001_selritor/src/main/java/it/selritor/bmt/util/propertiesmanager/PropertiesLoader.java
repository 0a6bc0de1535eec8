/*
 * Reads a properties file at the given path into a new Properties object, closing the stream even
 * when loading throws.
 */
package it.selritor.bmt.util.propertiesmanager;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesLoader
{
  public static Properties loadPropertiesFromFile(String fileName) throws IOException
  {
    InputStream in = new BufferedInputStream(new FileInputStream(fileName));
    Properties props = new Properties();
    try
    {
      props.load(in);
    }
    finally
    {
      in.close();
    }
    return props;
  }
}
