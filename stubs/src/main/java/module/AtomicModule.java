/*
 * Stand-in for an atomic module: the user's program that a grid job starts on a host and that
 * the RTSM drives over its TCP connector (such programs can't be had here). It speaks the
 * connector protocol: a message is lines ending with an empty line, the first line a uuid, the
 * second a command, replies being "RESULT" or "FAILURE" under the request's uuid.
 *
 * Arguments: [--fail-at COMMAND] [own arguments...] connectorHost connectorPort rtsmId moduleId
 *
 * It registers (REGISTER_MODULE), keeps each value of SET_PARAMETER, answers RESOLVE_INPUT_PORT
 * with a real listening port on this host, connects an output port to the address given by
 * CONNECT, connects to the viewer given by VNCCONNECT, exits on KILL, and on RUN sends
 * "name=value" for each of its parameters over every connected output port, prints each line that
 * arrives on its input ports until they close, sends FINISHED_EXECUTION and exits. With
 * --fail-at it exits with status 1 instead of answering that command.
 */
package module;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AtomicModule {

	private final String id;
	private final Socket connector;
	private final OutputStream out;
	private final Map<String, String> parameters = new LinkedHashMap<String, String>();
	private final Map<String, InputPort> inputs = new LinkedHashMap<String, InputPort>();
	private final Map<String, Socket> outputs = new LinkedHashMap<String, Socket>();
	private final List<Socket> viewers = new ArrayList<Socket>();
	private String finishedUuid = null;

	AtomicModule(String id, Socket connector) throws IOException {
		this.id = id;
		this.connector = connector;
		this.out = connector.getOutputStream();
	}

	public static void main(String[] args) throws Exception {
		int n = args.length;
		if (n < 4) {
			System.err.println("usage: AtomicModule [--fail-at COMMAND] [arguments...] connectorHost connectorPort rtsmId moduleId");
			System.exit(2);
		}
		String failAt = null;
		int first = 0;
		if (n >= 6 && args[0].equals("--fail-at")) {
			failAt = args[1];
			first = 2;
		}
		String id = args[n - 1];
		System.out.println(id + ": started with arguments " + Arrays.asList(args).subList(first, n - 4));
		AtomicModule module = new AtomicModule(id, new Socket(args[n - 4], Integer.parseInt(args[n - 3])));
		module.send(UUID.randomUUID().toString(), "REGISTER_MODULE", args[n - 2], id);
		module.serve(failAt);
	}

	synchronized void send(String... lines) throws IOException {
		StringBuilder b = new StringBuilder();
		for (String l : lines) {
			b.append(l).append('\n');
		}
		b.append('\n');
		out.write(b.toString().getBytes());
		out.flush();
	}

	private void serve(String failAt) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(connector.getInputStream()));
		List<String> msg;
		while ((msg = read(in)) != null) {
			if (msg.size() < 2) {
				continue;
			}
			String uuid = msg.get(0);
			String command = msg.get(1);
			if (command.equals(failAt)) {
				System.err.println(id + ": failing at " + command);
				System.exit(1);
			}
			try {
				switch (command) {
				case "RESULT":
					if (uuid.equals(finishedUuid)) {
						System.out.println(id + ": finished");
						System.exit(0);
					}
					break;
				case "FAILURE":
					System.err.println(id + ": request failed: " + msg.subList(2, msg.size()));
					if (uuid.equals(finishedUuid)) {
						System.exit(1);
					}
					break;
				case "SET_PARAMETER":
					synchronized (parameters) {
						parameters.put(msg.get(3), msg.get(4));
					}
					System.out.println(id + ": parameter " + msg.get(2) + ":" + msg.get(3) + " = " + msg.get(4));
					send(uuid, "RESULT", "SUCCESS");
					break;
				case "RESOLVE_INPUT_PORT":
					InputPort p = inputs.get(msg.get(2));
					if (p == null) {
						p = new InputPort(msg.get(2));
						inputs.put(msg.get(2), p);
					}
					p.expect();
					send(uuid, "RESULT", InetAddress.getLocalHost().getHostName(), Integer.toString(p.server.getLocalPort()));
					break;
				case "CONNECT":
					outputs.put(msg.get(2), new Socket(msg.get(3), Integer.parseInt(msg.get(4))));
					System.out.println(id + ": output port " + msg.get(2) + " connected to " + msg.get(3) + ":" + msg.get(4));
					send(uuid, "RESULT", "SUCCESS");
					break;
				case "VNCCONNECT":
					viewers.add(new Socket(msg.get(2), Integer.parseInt(msg.get(3))));
					System.out.println(id + ": display connected to " + msg.get(2) + ":" + msg.get(3));
					send(uuid, "RESULT", "SUCCESS");
					break;
				case "KILL":
					System.out.println(id + ": killed");
					send(uuid, "RESULT", "SUCCESS");
					System.exit(0);
					break;
				case "RUN":
					send(uuid, "RESULT", "SUCCESS");
					Thread t = new Thread(new Runnable() {
						public void run() {
							execute();
						}
					});
					t.start();
					break;
				default:
					send(uuid, "FAILURE", "Command '" + command + "' is not recognized");
				}
			} catch (Exception e) {
				send(uuid, "FAILURE", e.toString());
			}
		}
		System.err.println(id + ": connector closed");
		System.exit(1);
	}

	private static List<String> read(BufferedReader in) throws IOException {
		List<String> lines = new ArrayList<String>();
		String l;
		while ((l = in.readLine()) != null) {
			if (l.isEmpty()) {
				if (!lines.isEmpty()) {
					return lines;
				}
			} else {
				lines.add(l);
			}
		}
		return null;
	}

	private void execute() {
		try {
			System.out.println(id + ": running");
			for (Map.Entry<String, Socket> o : outputs.entrySet()) {
				PrintStream ps = new PrintStream(o.getValue().getOutputStream(), true);
				synchronized (parameters) {
					for (Map.Entry<String, String> p : parameters.entrySet()) {
						ps.println(p.getKey() + "=" + p.getValue());
						System.out.println(id + ": sent on output port " + o.getKey() + ": " + p.getKey() + "=" + p.getValue());
					}
				}
				ps.close();
			}
			for (InputPort p : inputs.values()) {
				p.awaitClosed();
			}
			finishedUuid = UUID.randomUUID().toString();
			send(finishedUuid, "FINISHED_EXECUTION", Long.toString(System.currentTimeMillis()));
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * A listening input port; it is closed once as many senders as resolved it have connected and
	 * closed.
	 */
	class InputPort {
		final String name;
		final ServerSocket server;
		private int expected = 0;
		private int closed = 0;

		InputPort(String name) throws IOException {
			this.name = name;
			this.server = new ServerSocket(0);
			Thread t = new Thread(new Runnable() {
				public void run() {
					accept();
				}
			});
			t.setDaemon(true);
			t.start();
		}

		synchronized void expect() {
			expected++;
		}

		synchronized void awaitClosed() throws InterruptedException {
			while (closed < expected) {
				wait();
			}
		}

		private synchronized void close() {
			closed++;
			notifyAll();
		}

		private void accept() {
			while (true) {
				try {
					final Socket s = server.accept();
					Thread t = new Thread(new Runnable() {
						public void run() {
							receive(s);
						}
					});
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					return;
				}
			}
		}

		private void receive(Socket s) {
			try (BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
				String line;
				while ((line = r.readLine()) != null) {
					System.out.println(id + ": received on input port " + name + ": " + line);
				}
			} catch (IOException e) {
				System.err.println(id + ": input port " + name + ": " + e);
			} finally {
				close();
			}
		}
	}
}
