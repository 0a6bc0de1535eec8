package it.selritor.commonlibs.log4j2db;

import it.selritor.bmt.util.AsyncBuffer;

import java.util.Collection;

import org.apache.log4j.Level;

public abstract class BufferedDBWriter extends AsyncBuffer<MsgInfo> implements DBWriterInterface
{
  public abstract void write2DB(Collection<? extends MsgInfo> buffer);

  public abstract int getMaxBufferSize();

  @Override
  protected void elaborate(Collection<? extends MsgInfo> buffer)
  {
    write2DB(buffer);
  }

  public void close()
  {
    flush();
  }

  public void appendMessage(Level level, String message)
  {
    append(new DefaultMsgInfo(level, message));
  }

  public boolean getImmediateFlush() { return false; }

  protected void finalize() throws Throwable
  {
    super.finalize();
    close();
  }
}
