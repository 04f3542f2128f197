/*
 * Stand-in for the GRAM client library's job (grid job submission: a gatekeeper that starts jobs
 * on other machines, which can't be had here). request() checks the caller's credential, reads the
 * job description (RSL) and runs the executable as a local process on this machine, whatever host
 * the contact names. An executable given as a URL (the module repository, e.g. gsiftp://...)
 * resolves to the file of the same name in the local folder named by the system property
 * gram.repository. stdout and stderr, given as GASS URLs, receive the process's output. Listeners
 * hear ACTIVE when the process starts, then DONE (exit status 0) or FAILED (any other status, the
 * error being that status, or a cancel), always after the output has been sent.
 */
package org.globus.gram;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;

public class GramJob {

	public static final int STATUS_PENDING = 1;
	public static final int STATUS_ACTIVE = 2;
	public static final int STATUS_FAILED = 4;
	public static final int STATUS_DONE = 8;

	/**
	 * The error of a job ended by cancel().
	 */
	public static final int ERROR_USER_CANCELLED = 8;

	private final GSSCredential credential;
	private final String rsl;
	private final List<GramJobListener> listeners = new CopyOnWriteArrayList<GramJobListener>();
	private volatile int status = STATUS_PENDING;
	private volatile int error = 0;
	private volatile boolean cancelled = false;
	private Process process;

	public GramJob(GSSCredential credential, String rsl) {
		this.credential = credential;
		this.rsl = rsl;
	}

	public void addListener(GramJobListener listener) {
		listeners.add(listener);
	}

	public int getStatus() {
		return status;
	}

	public int getError() {
		return error;
	}

	/**
	 * Submits the job to the gatekeeper named by contact. Throws when the credential is missing or
	 * expired, the description is unreadable or the executable cannot be started.
	 */
	public void request(String contact) throws GramException, GSSException {
		if (credential == null) {
			throw new GramException("Authentication failed: no credential");
		}
		if (credential.getRemainingLifetime() <= 0) {
			throw new GramException("Authentication failed: the credential of " + credential.getName() + " has expired");
		}
		Map<String, List<String>> spec = parse(rsl);
		if (spec.get("executable") == null || spec.get("executable").isEmpty()) {
			throw new GramException("No executable in the job description: " + rsl);
		}
		List<String> command = new ArrayList<String>();
		command.add(localFile(spec.get("executable").get(0)));
		if (spec.get("arguments") != null) {
			command.addAll(spec.get("arguments"));
		}
		Process started = null;
		final List<Thread> pumps = new ArrayList<Thread>();
		try {
			started = new ProcessBuilder(command).start();
			pumps.add(pump(started.getInputStream(), spec.get("stdout")));
			pumps.add(pump(started.getErrorStream(), spec.get("stderr")));
		} catch (IOException e) {
			if (started != null) {
				started.destroy();
			}
			throw new GramException("Job for " + credential.getName() + " on " + contact + " could not start", e);
		}
		final Process p = started;
		synchronized (this) {
			process = p;
		}
		Thread manager = new Thread(new Runnable() {
			public void run() {
				setStatus(STATUS_ACTIVE);
				int exit;
				try {
					exit = p.waitFor();
					for (Thread t : pumps) {
						t.join();
					}
				} catch (InterruptedException e) {
					exit = -1;
				}
				if (cancelled) {
					error = ERROR_USER_CANCELLED;
					setStatus(STATUS_FAILED);
				} else if (exit != 0) {
					error = exit;
					setStatus(STATUS_FAILED);
				} else {
					setStatus(STATUS_DONE);
				}
			}
		}, "GRAM job " + command.get(0));
		manager.setDaemon(true);
		manager.start();
	}

	/**
	 * Ends the job's process and everything it started; listeners then hear FAILED.
	 */
	public void cancel() throws GramException, GSSException {
		Process p;
		synchronized (this) {
			p = process;
		}
		if (p == null) {
			throw new GramException("The job was never started");
		}
		cancelled = true;
		p.descendants().forEach(ProcessHandle::destroy);
		p.destroy();
	}

	private void setStatus(int s) {
		status = s;
		for (GramJobListener l : listeners) {
			l.statusChanged(this);
		}
	}

	private static String localFile(String executable) throws GramException {
		URI uri = URI.create(executable);
		if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String dir = System.getProperty("gram.repository");
		if (dir == null) {
			throw new GramException("Cannot fetch " + executable + ": set -Dgram.repository to the local folder holding it");
		}
		String path = uri.getPath();
		return new File(dir, path.substring(path.lastIndexOf('/') + 1)).getAbsolutePath();
	}

	/**
	 * Copies a process stream to the GASS URL (http://host:port/dev/label), or drops it when the
	 * job description names none.
	 */
	private static Thread pump(final InputStream in, List<String> url) throws IOException {
		final Socket socket;
		final OutputStream out;
		if (url == null || url.isEmpty()) {
			socket = null;
			out = OutputStream.nullOutputStream();
		} else {
			URI u = URI.create(url.get(0));
			socket = new Socket(u.getHost(), u.getPort());
			out = socket.getOutputStream();
			out.write((u.getPath() + "\n").getBytes());
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						out.flush();
					}
				} catch (IOException e) {
					// the process or the receiver went away
				} finally {
					try {
						out.close();
						if (socket != null) {
							socket.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}, "GRAM output");
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Reads a job description of the form &(name=value ...)(name="quoted value" ...); a quote
	 * inside a quoted value is written twice.
	 */
	private static Map<String, List<String>> parse(String rsl) throws GramException {
		Map<String, List<String>> spec = new HashMap<String, List<String>>();
		int i = rsl.indexOf('(');
		while (i >= 0) {
			int eq = rsl.indexOf('=', i);
			if (eq < 0) {
				throw new GramException("Bad job description: " + rsl);
			}
			String name = rsl.substring(i + 1, eq).trim().toLowerCase();
			List<String> values = new ArrayList<String>();
			int j = eq + 1;
			while (j < rsl.length() && rsl.charAt(j) != ')') {
				char c = rsl.charAt(j);
				if (Character.isWhitespace(c)) {
					j++;
				} else if (c == '"') {
					StringBuilder v = new StringBuilder();
					j++;
					while (j < rsl.length() && !(rsl.charAt(j) == '"' && (j + 1 >= rsl.length() || rsl.charAt(j + 1) != '"'))) {
						if (rsl.charAt(j) == '"') {
							j++;
						}
						v.append(rsl.charAt(j++));
					}
					values.add(v.toString());
					j++;
				} else {
					int k = j;
					while (j < rsl.length() && !Character.isWhitespace(rsl.charAt(j)) && rsl.charAt(j) != ')') {
						j++;
					}
					values.add(rsl.substring(k, j));
				}
			}
			if (j >= rsl.length()) {
				throw new GramException("Bad job description: " + rsl);
			}
			spec.put(name, values);
			i = rsl.indexOf('(', j);
		}
		return spec;
	}
}
