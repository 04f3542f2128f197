/*
 * Runs submitted Runnable tasks on a fixed set of worker threads that all take work from one
 * shared FIFO list. The static schedule call creates the single instance on first use, and its
 * constructor starts every worker. Each worker loops forever on getNext, which waits on the list's
 * monitor until scheduleInt appends a task and calls notify to wake one waiting worker. A task's
 * exception is printed and the worker carries on.
 */
package nl.ralnotia.vle.rtsm.impl.connector;

import java.util.LinkedList;

/**
 * Fixed pool of POOL_SIZE worker threads that take queued tasks in FIFO order. The pool is built
 * on the first schedule call.
 */
public class ThreadFactory {
	private static int POOL_SIZE = 10;

	private static ThreadFactory singleton = null;

	class Worker extends Thread {
		private ThreadFactory factory;

		Worker(ThreadFactory pool) {
			factory = pool;
		}

		public void run() {
			while (true) {
				Runnable job = factory.getNext();
				try { //Exceptions from a Runnable task should not break ThreadFactory
					job.run();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private LinkedList<Runnable> tasks = new LinkedList<Runnable>();

	ThreadFactory() throws InterruptedException {
		for (int i = 0; i != POOL_SIZE; i++) {
			Thread thread = new Worker(this);
			thread.start();
		}
	}

	public Runnable getNext() {
		Runnable returnVal = null;

		// The wait sits in a loop, so a worker that wakes to find the list empty, for example
		// because another worker already took the task, just waits again.
		synchronized (tasks) {
			while (tasks.isEmpty())
				try {
					tasks.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}

			returnVal = tasks.removeFirst();
		}
		return returnVal;
	}

	void scheduleInt(Runnable task) {
		synchronized (tasks) {
			tasks.addLast(task);
			tasks.notify();
		}
	}

	public static void schedule(Runnable r) {
		if (singleton == null)
			try {
				singleton = new ThreadFactory();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				System.exit(-1);
			}

		singleton.scheduleInt(r);
	}

	static class MyRunnableTest implements Runnable {
		private int i;

		public MyRunnableTest(int i) {
			this.i = i;
		}

		public void run() {
			System.out.println(i);
		}
	}

	public static void main(String[] args) {
		for (int i = 0; i < 100000; i++) {
			ThreadFactory.schedule(new ThreadFactory.MyRunnableTest(i));
		}

		System.err
				.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
	}
}
