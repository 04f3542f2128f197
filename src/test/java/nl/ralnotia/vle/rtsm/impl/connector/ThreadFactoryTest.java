/*
 * Schedules 20000 tasks on ThreadFactory, each counting its own slot, and requires every slot to
 * be exactly 1.
 */
package nl.ralnotia.vle.rtsm.impl.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicIntegerArray;

import org.junit.Test;

public class ThreadFactoryTest {

	@Test
	public void everyScheduledTaskRunsExactlyOnce() throws Exception {
		final int n = 20000;
		final AtomicIntegerArray runs = new AtomicIntegerArray(n);
		final CountDownLatch done = new CountDownLatch(n);
		for (int i = 0; i < n; i++) {
			final int k = i;
			ThreadFactory.schedule(() -> {
				runs.incrementAndGet(k);
				done.countDown();
			});
		}
		assertTrue(done.await(30, TimeUnit.SECONDS));
		// The latch alone would pass if one task ran twice and another never; the pause lets late
		// duplicates land before each slot is checked.
		Thread.sleep(100);
		for (int i = 0; i < n; i++)
			assertEquals("task " + i, 1, runs.get(i));
	}
}
