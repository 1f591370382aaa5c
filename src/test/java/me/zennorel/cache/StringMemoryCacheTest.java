/*
 * Checks that StringMemoryCache stores strings by id through static methods, gives null for an
 * unknown id, and reports an id whose stored value is null as absent.
 */
package me.zennorel.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringMemoryCacheTest {

	@Test
	public void keepsValuesByIdAndCountsStoredNullAsAbsent() {
		// The cache is static and shared across the JVM, so these ids are used only here and the
		// first check assumes nothing stored them before.
		assertFalse(StringMemoryCache.exists("cache-test-a"));
		StringMemoryCache.put("cache-test-a", "value");
		assertEquals("value", StringMemoryCache.get("cache-test-a"));
		assertTrue(StringMemoryCache.exists("cache-test-a"));
		assertNull(StringMemoryCache.get("cache-test-b"));
		StringMemoryCache.put("cache-test-a", null);
		assertFalse(StringMemoryCache.exists("cache-test-a"));
	}
}
