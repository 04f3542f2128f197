/*
 * Its static initializer runs once per JVM when any member is first used: it makes a temporary
 * directory under target, picks the vlerpcport, builds a key and self-signed certificate with
 * openssl, and swaps System.out for a stream that also appends to OUT. Helpers then build modules
 * through any factory, fetch the grid credential and poll an RTSMSM until it ends.
 */
package nl.ralnotia.vle.rtsm.impl.local;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import nl.ralnotia.vle.rtsm.RTSMSM;
import nl.ralnotia.vle.rtsm.state.StateA;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.InputPortI;
import nl.ralnotia.vle.wfd.OutputPortI;
import nl.ralnotia.vle.wfd.ParameterI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;

import org.gridforum.jgss.ExtendedGSSManager;
import org.ietf.jgss.GSSCredential;

/**
 * What the local RTSM runs need in this JVM: a free connector port (set before GlobalConstant
 * loads), a grid credential made with openssl, and a copy of standard output.
 */
public class LocalGrid {

	public static final StringBuffer OUT = new StringBuffer();
	public static final File DIR;

	static {
		try {
			DIR = Files.createTempDirectory(new File("target").toPath(), "localgrid").toFile().getAbsoluteFile();
			System.setProperty("vlerpcport", Integer.toString(freePort()));
			File certs = new File(DIR, "certs");
			certs.mkdir();
			run("openssl", "genrsa", "-traditional", "-out", "key.pem", "2048");
			run("openssl", "req", "-x509", "-new", "-key", "key.pem", "-subj", "/O=Grid/CN=Test User", "-days", "1", "-out", "cert.pem");
			// The certificate is copied into certs under its subject hash plus .0, the file name
			// OpenSSL looks up in a hashed certificate directory.
			String hash = run("openssl", "x509", "-hash", "-noout", "-in", "cert.pem").trim();
			byte[] cert = Files.readAllBytes(new File(DIR, "cert.pem").toPath());
			Files.write(new File(certs, hash + ".0").toPath(), cert);
			// proxy.pem holds the certificate followed by the key; the two properties below name
			// it and the certs directory.
			File proxy = new File(DIR, "proxy.pem");
			Files.write(proxy.toPath(), cert);
			Files.write(proxy.toPath(), Files.readAllBytes(new File(DIR, "key.pem").toPath()), java.nio.file.StandardOpenOption.APPEND);
			System.setProperty("X509_USER_PROXY", proxy.getPath());
			System.setProperty("X509_CERT_DIR", certs.getPath());
			// Every byte written is passed to the original stream and appended to OUT, so tests
			// can read what was printed.
			final PrintStream orig = System.out;
			System.setOut(new PrintStream(new OutputStream() {
				public void write(int b) {
					orig.write(b);
					OUT.append((char) b);
				}

				public void write(byte[] b, int off, int len) {
					orig.write(b, off, len);
					OUT.append(new String(b, off, len));
				}
			}, true));
		} catch (Exception e) {
			// A failing step makes loading the class fail with this error instead of leaving it
			// half set up.
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Binds port 0 to learn a free port and releases it on return.
	 */
	public static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	public static String run(String... command) throws Exception {
		// Runs in DIR with error output merged, and reads all output before waiting so the process
		// does not block on a full pipe; a nonzero exit throws with the command and its output.
		Process p = new ProcessBuilder(command).directory(DIR).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		if (p.waitFor() != 0) {
			throw new IllegalStateException(String.join(" ", command) + ": " + out);
		}
		return out;
	}

	public static GSSCredential credential() throws Exception {
		return ((ExtendedGSSManager) ExtendedGSSManager.getInstance()).createCredential(GSSCredential.INITIATE_AND_ACCEPT);
	}

	/**
	 * An atomic module with at most one input and one output port and "name=value" parameters.
	 */
	public static AtomicModuleI atomic(VLEXMLFactory f, String name, String id, String in, String out, String... params) {
		// Every module gets host node.example until a caller resets it. A parameter splits at its
		// first '=': "a=b=c" gives name a, value b=c; one with no '=' makes substring throw.
		AtomicModuleI m = f.createAtomicModule();
		m.setName(name);
		m.setInstanceID(id);
		m.setHost("node.example");
		if (in != null) {
			InputPortI p = f.createInputPort();
			p.setName(in);
			m.getInputPorts().add(p);
		}
		if (out != null) {
			OutputPortI p = f.createOutputPort();
			p.setName(out);
			m.getOutputPorts().add(p);
		}
		for (String nv : params) {
			ParameterI p = f.createParameter();
			p.setName(nv.substring(0, nv.indexOf('=')));
			p.setValue(nv.substring(nv.indexOf('=') + 1));
			m.getParameters().add(p);
		}
		return m;
	}

	/**
	 * Waits until the machine is DONE or FAILED, or the time is up, and returns its state.
	 */
	public static StateA.State awaitEnd(RTSMSM rtsm, long millis) throws InterruptedException {
		// Polls every 100 ms; at the deadline it returns whatever state the machine has, which may
		// be neither DONE nor FAILED.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			StateA.State s = rtsm.currentState.state;
			if (s == StateA.State.DONE || s == StateA.State.FAILED) {
				return s;
			}
			Thread.sleep(100);
		}
		return rtsm.currentState.state;
	}
}
