/*
 * Tests expiry of DefaultExpirableElement for each kind of refresh rate, and the Cache singleton's
 * registering, expiring and removing of elements by id or by instance.
 */
package it.selritor.bmt.util.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CacheTest {

	@Test
	public void scadenzaSecondoIlRefreshRate() throws InterruptedException {
		// A rate of -1 never expires, 0 is expired at once, and 200 expires once 200 ms have
		// passed since upDateTimeOut.
		DefaultExpirableElement mai = new DefaultExpirableElement(-1);
		DefaultExpirableElement sempre = new DefaultExpirableElement(0);
		DefaultExpirableElement dopo = new DefaultExpirableElement(200);
		mai.upDateTimeOut();
		sempre.upDateTimeOut();
		dopo.upDateTimeOut();
		assertFalse(mai.isExpired());
		assertTrue(sempre.isExpired());
		assertFalse(dopo.isExpired());
		// 300 ms exceeds the 200 ms rate of the element that expires later.
		Thread.sleep(300);
		assertTrue(dopo.isExpired());
		assertFalse(mai.isExpired());
	}

	@Test
	public void laCacheFaScadereERimuove() {
		// The cache is a shared singleton, so it may already hold elements registered elsewhere;
		// ids are found by description.
		Cache cache = Cache.getInstance();
		DefaultExpirableElement a = new DefaultExpirableElement(60000);
		DefaultExpirableElement b = new DefaultExpirableElement(60000);
		a.upDateTimeOut();
		b.upDateTimeOut();
		cache.addExpirableElement(a, "a");
		cache.addExpirableElement(b, "b");
		long idA = 0, idB = 0;
		for (Cache.CacheElement ce : cache.getExpirableElements()) {
			if (ce.getDescription().equals("a"))
				idA = ce.getId();
			else if (ce.getDescription().equals("b"))
				idB = ce.getId();
		}

		cache.expireElement(idA);
		assertTrue(a.isExpired());
		assertFalse(b.isExpired());
		cache.expireAll();
		assertTrue(b.isExpired());

		// Removal works both by instance and by id; after both calls nothing registered here is
		// left.
		cache.removeExpirableElement(a);
		cache.removeExpirableElement(idB);
		assertTrue(cache.getExpirableElements().isEmpty());
	}
}
