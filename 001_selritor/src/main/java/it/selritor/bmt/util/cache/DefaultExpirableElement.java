/*
 * Time-based ExpirableElement: upDateTimeOut sets the deadline to the current clock plus
 * refreshRate milliseconds, and isExpired compares that deadline with the clock.
 */
package it.selritor.bmt.util.cache;

public class DefaultExpirableElement implements ExpirableElement{
	private long timeOut;
	private long refreshRate;

	public DefaultExpirableElement(){
		this.timeOut = 0;
		this.refreshRate = 0;
	}

	/**
	 * Creo l'elemento memorizzabile in cache, con la sua frequenza di refresh
	 * @param refreshRate
	 */
	public DefaultExpirableElement(long refreshRate){
		this.timeOut = 0;
		this.refreshRate = refreshRate;
	}

	public long getNextTimeOut() {
		return timeOut;
	}


	public long getRefreshRate() {
		return refreshRate;
	}

	/**
	 * A negative rate never expires and zero always expires. A positive rate expires once the
	 * clock passes the deadline: rate 5000 refreshed at t=1000 stays fresh through t=6000 and is
	 * expired at t=6001.
	 */
	public boolean isExpired() {
		if (refreshRate < 0)
			return false;
		if (refreshRate == 0)
			return true;
		long now = System.currentTimeMillis();
		if ((timeOut - now) < 0)
			return true;
		return false;
	}

	public void setRefreshRate(int refreshRate) {
		this.refreshRate = refreshRate;
	}

	public void upDateTimeOut() {
		long now = System.currentTimeMillis();
		timeOut = now + refreshRate;
	}

	/**
	 * Zeroing the deadline makes a positive-rate element read as expired until the next
	 * upDateTimeOut.
	 */
	public void expire() {
		timeOut = 0;
	}
}
