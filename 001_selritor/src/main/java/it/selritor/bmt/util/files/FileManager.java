package it.selritor.bmt.util.files;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class FileManager
{
  private Logger log = Logger.getLogger( this.getClass().getName() );

  public FileManager()
  {
	  
  }

  /**
   *Inserisco lo stream in un file
   *
   * @param is il file di input in un InputStream
   * @param nomeFile il nome del file da creare
   * @return se l'operazione e terminata correttamente, false se lo stream e null
   */
  public boolean WriteFile( InputStream is,
                            String nomeFile )
                     throws UnsupportedEncodingException, IOException
  {
    PrintWriter  file = null;
    BufferedReader rdr = null;
    String line = null;
    boolean toRet = false;
    // A null stream skips everything and returns false. No file is created or truncated.
    if( is != null )
    {
    try
    {
      // FileWriter truncates an existing file and writes in the platform default charset, so text
      // decoded here as UTF-8 is re-encoded that way.
      file = new PrintWriter( new FileWriter( nomeFile ) );
      rdr = new BufferedReader( new InputStreamReader( is, "UTF-8" ) );
      if( rdr != null )
      {
        // readLine drops line terminators and println adds the platform separator. Line endings
        // are therefore normalized, and a last line without a terminator gains one.
        while( (line = rdr.readLine() ) != null )
          file.println( line );
      }
      // PrintWriter does not throw on write errors. checkError flushes and reports them, and it is
      // the only failure signal for the writes.
      toRet = !file.checkError();
    }
    catch( UnsupportedEncodingException e )
    {
      log.error( "Errore conversione e copia: " + e.getMessage() );
      log.error( e.getMessage() );
      throw e;
    }
    catch( IOException e )
    {
      log.error( "Errore conversione e copia: " + e.getMessage() );
      log.error( e.getMessage() );
      throw e;
    }
    finally
    {
      try
      {
        // The caller's stream is closed here on every path, so it cannot be reused after this
        // call.
        if( is != null )
          is.close();

        if( rdr != null )
          rdr.close();

        if( file != null )
          file.close();
      }
      catch( IOException e )
      {
        log.error( "IOException " + e.getMessage() );
        throw e;
      }
    }
    }
    return toRet;
  }

  /**
   * Scrive una stringa in un file
   * @param stringa il contenuto che deve essere scritto
   * @param nomeFile il nome del file da creare
   * @return se l'operazione è andata a buon fine o no
   */
  public boolean WriteFile( String stringa,
                            String nomeFile ) throws UnsupportedEncodingException, IOException
  {
    ByteArrayInputStream strinputstream = null;
    try
    {
      // An empty string produces an empty file and returns true.
      strinputstream = new ByteArrayInputStream( stringa.getBytes( "UTF-8" ) );
    }
    catch( UnsupportedEncodingException e )
    {
      throw e;
    }

    try
    {
      return WriteFile( strinputstream, nomeFile  );
    }
    catch( UnsupportedEncodingException e )
    {
      throw e;
    }
    catch( IOException e )
    {
      throw e;
    }
  }

  /**
   * Scrive una lista di stringhe in un file
   * @param list La lista delle righe che vengono scritte
   * @param nomeFile il nome del file da creare
   * @param newLine true se si vuole andare a capo dopo ogni stringa della lista
   * @return se l'operazione e terminata correttamente
   */
  public boolean WriteFile( List<String> list,
                            String nomeFile,
                            boolean newLine )
                     throws UnsupportedEncodingException, IOException
  {
    String listString = "",
           line = null;

    // With newLine false the entries run together. For example, ["a","b"] is written as the single
    // line "ab", and the stream overload still ends it with a separator.
    for( Iterator<String> i = list.iterator(); i.hasNext(); )
    {
      line = i.next();
      listString += line;
      if( newLine )
        listString += System.getProperty( "line.separator" );
    }
    return WriteFile( listString, nomeFile );
  }

  /**
  * Rinomina un file
  * @param path il percorso del file
  * @param nomeFile il nome del file da rinominare
  * @param newNomeFile il nome nuovo del file
  * @return se l'operazione e terminata correttamente
  */
  public boolean RinominaFile( String path, String nomeFile, String newNomeFile )
  {
    // Path and name are concatenated with no separator, so path must end with one, e.g. "/tmp/" +
    // "a.txt". renameTo reports failure by returning false.
    File file = new File( path + nomeFile );
    // restituisce true OR false
    return file.renameTo( new File( path + newNomeFile ) );
  }

  /**
  * Sposta un file in un altra directory e lo rinomina
  * @param nomeFile nome del file da spostare
  * @param nuovoNome nuovo nome del file
  * @param dirFile percorso di dove si trova il file
  * @param dirMove percorso di dove va spostato
  * @return se l'operazione e terminata correttamente
  */
  public boolean SpostaFile( String nomeFile, String nuovoNome, String dirFile, String dirMove )
                     throws FileNotFoundException, IOException
  {
    boolean result = true;

    // A null new name keeps the original file name.
    if( nuovoNome == null )
      nuovoNome = nomeFile;

    InputStream in = null;
    OutputStream out = null;
    try
    {
      in = new FileInputStream( dirFile + nomeFile );
      out = new FileOutputStream( dirMove + nuovoNome );
      byte[] buf = new byte[1024];
      int len;
      while( (len = in.read( buf )) > 0 )
      {
        out.write( buf, 0, len );
      }
      // The streams are closed before the delete because the source must not be held open. The
      // second close in finally has no effect on an already closed stream.
      in.close();
      out.close();
      File fineFile = new File( dirFile + nomeFile );
      // The result reflects only the deletion. The copy is already written, so false means the
      // file now exists in both directories.
      result = fineFile.delete();
      log.info( "Spostato il file " + nomeFile + " in " +dirMove + " con il nome " + nuovoNome );
    }
    catch( FileNotFoundException e )
    {
      result = false;
      log.error( "File non trovato: " + e.getMessage() );
      throw e;
    }
    catch( IOException e )
    {
      result = false;
      log.error( "Eccezione IO: " + e.getMessage() );
      throw e;
    }
    finally
    {
      if( in != null )
        in.close();
      if( out != null )
        out.close();
    }
    return result;
  }

  /**
   * Sposta un file in un altra directory con lo stesso nome
   * @param nomeFile nome del file da spostare
   * @param dirFile percorso di dove si trova il file
   * @param dirMove percorso di dove va spostato
   * @return se l'operazione e terminata correttamente
   */
  public boolean SpostaFile( String nomeFile, String dirFile, String dirMove )
                     throws FileNotFoundException, IOException
  {
    try
    {
      return SpostaFile( nomeFile, null, dirFile, dirMove );
    }
    catch( FileNotFoundException e )
    {
      log.error( e.getMessage() );
      throw e;
    }
    catch( IOException e )
    {
      log.error( e.getMessage() );
      throw e;
    }
  }
}
