/*
 * Splits command-line arguments into named Parametro entries: an argument starting with "-"
 * selects the entry of that exact name, dash included, and later plain arguments become its
 * values, with leading ones going to "default".
 */
package it.selritor.bmt.util.paraminputmanager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Parametri implements Iterable<Parametro>
{
  private Map<String, Parametro> map;
  
  private Parametri(String args[])
  {
    map = new HashMap<String, Parametro>();
    // Created first, so getDefaultParametro never returns null; a repeated flag such as "-x a -x
    // b" reuses one entry holding both values.
    Parametro p = getParametroAndCreateIfNecessary("default");
    for (int i = 0; i < args.length; i++)
      if (args[i].startsWith("-"))
        p = getParametroAndCreateIfNecessary(args[i]);
      else
        p.addValue(args[i]);
  }

  public static Parametri getParametri(String args[])
  {
    return new Parametri(args); 
  }

  public Iterator<Parametro> iterator()
  {
    return map.values().iterator();
  }

  public Parametro getParametro(String name)
  {
    return map.get(name);
  }

  public Parametro getDefaultParametro()
  {
    return getParametro("default");
  }

  private Parametro getParametroAndCreateIfNecessary(String name)
  {
    Parametro p = getParametro(name);
    if (p == null) {
      p = new Parametro(name);
      map.put(name, p);
    }

    return p;
  }
}
