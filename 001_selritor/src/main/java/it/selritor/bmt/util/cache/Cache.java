/*
 * Keeps one process-wide registry of expirable elements, each wrapped in a CacheElement that adds
 * a sequential id and a description and forwards every expiry call to the wrapped element. Callers
 * register elements, then expire or remove them either by id or by the element itself. Every
 * public method locks the single instance, and getExpirableElements returns a snapshot list so
 * callers can iterate without holding that lock.
 */
package it.selritor.bmt.util.cache;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class Cache {
	private Map<Long, CacheElement> expirableElements;
	private long id;

	
	private Cache(){
		// Ids start at Long.MIN_VALUE and rise by one per registration. Once the counter wraps
		// past Long.MAX_VALUE, a new id can equal an old key, and put then replaces that entry.
		this.id = Long.MIN_VALUE;
		expirableElements = new Hashtable<Long, CacheElement>();
	}
	public static final Cache instance = new Cache();


	public static synchronized Cache getInstance() {
		return instance;
	}

	
	/**
	 * Registering the same element twice creates two entries with distinct ids.
	 */
	public synchronized void addExpirableElement(ExpirableElement e, String description){
		long id = getAndUpdateID();
		expirableElements.put(id, new CacheElement(e, id, description));
	}
	
	private synchronized long getAndUpdateID() {
		return id++;
	}

	public synchronized void removeExpirableElement(ExpirableElement e){
		for (Iterator<CacheElement> it = expirableElements.values().iterator(); it.hasNext();) {
			CacheElement ce = it.next();
			// Matches with equals on the wrapped element and stops at the first hit. If several
			// entries hold equal elements, only one is removed, and Hashtable order decides which.
			if (ce.getE().equals(e)){
				it.remove();
				break;
			}
		}
	}

	public synchronized void removeExpirableElement(long ID){
		expirableElements.remove(ID);
	}

	public synchronized void expireAll(){
		for (Iterator<CacheElement> it = expirableElements.values().iterator(); it.hasNext();) {
			ExpirableElement exelement = it.next();
			exelement.expire();
		}
	}
	public synchronized void expireElement(long ID){
		CacheElement cacheElement = expirableElements.get(ID);
		// Unknown ids are ignored silently.
		if (cacheElement!= null) {
			cacheElement.expire();
		}
	}

	public synchronized List<CacheElement> getExpirableElements() {
		// A copy is returned, so later additions or removals do not change the caller's list.
		List<CacheElement> copy = new Vector<Cache.CacheElement>();
		copy.addAll(expirableElements.values());
		return copy;
	}

	public class CacheElement implements ExpirableElement{
		private ExpirableElement e;
		private long id;
		private String description;

		public CacheElement(ExpirableElement e, long id, String description) {
			this.e = e;
			this.id = id;
			this.description = description;
		}
		
		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void expire() {
			e.expire();
		}

		public long getNextTimeOut() {
			return e.getNextTimeOut();
		}
		public long getRefreshRate() {
			return e.getRefreshRate();
		}
		public boolean isExpired() {
			return e.isExpired();
		}
		public void setRefreshRate(int refreshRate) {
			e.setRefreshRate(refreshRate);
		}
		public void upDateTimeOut() {
			e.upDateTimeOut();
		}
		private ExpirableElement getE() {
			return e;
		}
		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return getDescription();
		}

		public String getDescription() {
			return description;
		}
	}

}
