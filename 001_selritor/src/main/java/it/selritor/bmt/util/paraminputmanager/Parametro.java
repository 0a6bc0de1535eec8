/*
 * Holds one named parameter's values in insertion order, keeping the first value added separately
 * for quick access and as its toString.
 */
package it.selritor.bmt.util.paraminputmanager;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Parametro implements Iterable<String>
{
  protected List<String> values;
  protected String name;
  protected String firstValue;

  protected Parametro(String name)
  {
    values = new Vector<String>();
    firstValue = null;
    this.name = name;
  }

  protected void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name; 
  }

  protected boolean addValue(String value)
  {
    // Only the first call sets firstValue, so a flag given with no values reports null from
    // getFirstValue and toString.
    if (firstValue == null) {
      firstValue = value;
    }

    return values.add(value);
  }

  public Iterator<String> iterator()
  {
    return values.listIterator();
  }

  public int size()
  {
    return values.size();
  }

  public String toString()
  {
    return firstValue;
  }

  public String getFirstValue()
  {
    return firstValue; 
  }
}
