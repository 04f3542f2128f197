/*
 * Stand-in for the touchtable: the device that sets up network streams (light paths) between
 * hosts, driven over telnet by nl.ralnotia.vle.rm.impl.TouchtableCln. It listens on a port of this
 * machine (127.0.0.1) and takes one command per line:
 *   dummy                                      -> "dummy OK"
 *   get_current_network                        -> the network as one line of XML, an <edge> per link
 *   add_stream <id> <colour> <source> <target> -> "stream_added <id> OK" when that edge exists,
 *                                                 else "stream_refused <id> ..."
 *   remove_stream <id>                         -> drops the stream; "stream_removed <id> OK"
 *   list streams, list state                   -> one line each, reflecting the streams now set up
 * Every reply is a single line, since the client stops reading at a chunk ending in a newline.
 * The network comes from a file with one edge a line: "<source> <target>", e.g.
 * "/192.168.1.31:5000 /192.168.1.28:5000"; lines starting with '#' are skipped.
 */
package nl.ralnotia.vle.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class TouchtableServer
{
	private final ServerSocket server;
	private final List<String[]> edges;
	private final Map<Integer, String[]> streams = new TreeMap<Integer, String[]>();
	private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

	public TouchtableServer(int port, List<String[]> edges) throws IOException
	{
		this.edges = edges;
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public static List<String[]> readNetwork(String file) throws IOException
	{
		List<String[]> edges = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8))
		{
			String[] f = line.trim().split("\\s+");
			if (f.length == 2 && !f[0].startsWith("#"))
				edges.add(f);
		}
		return edges;
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	public void start()
	{
		Thread t = new Thread(this::accept, "touchtable-accept");
		t.setDaemon(true);
		t.start();
	}

	public void close() throws IOException
	{
		server.close();
		for (Socket s : clients)
			s.close();
	}

	private void accept()
	{
		try
		{
			while (true)
			{
				Socket s = server.accept();
				clients.add(s);
				Thread t = new Thread(() -> serve(s), "touchtable-client");
				t.setDaemon(true);
				t.start();
			}
		}
		catch (IOException e)
		{
			// closed
		}
	}

	private void serve(Socket s)
	{
		try (Socket sock = s)
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream(), StandardCharsets.ISO_8859_1));
			OutputStream out = sock.getOutputStream();
			String line;
			while ((line = in.readLine()) != null)
			{
				String reply = handle(line.trim());
				if (reply != null)
				{
					out.write((reply + "\n").getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
				}
			}
		}
		catch (IOException e)
		{
			// client gone
		}
		finally
		{
			clients.remove(s);
		}
	}

	synchronized String handle(String line)
	{
		String[] w = line.split("\\s+");
		try
		{
			switch (w[0])
			{
			case "dummy":
				return "dummy OK";
			case "get_current_network":
				return networkXML();
			case "add_stream":
				if (w.length != 5)
					break;
				int id = Integer.parseInt(w[1]);
				if (findEdge(w[3], w[4]) == null)
					return "stream_refused " + id + " no edge " + w[3] + " -> " + w[4];
				streams.put(id, new String[] { w[2], w[3], w[4] });
				return "stream_added " + id + " OK";
			case "remove_stream":
				if (w.length != 2)
					break;
				streams.remove(Integer.parseInt(w[1]));
				return "stream_removed " + w[1] + " OK";
			case "list":
				if (line.equals("list streams"))
					return listStreams();
				if (line.equals("list state"))
					return listState();
				break;
			}
		}
		catch (NumberFormatException e)
		{
			return "error bad number in: " + line;
		}
		return "error unknown command: " + line;
	}

	private String[] findEdge(String source, String target)
	{
		for (String[] e : edges)
			if (e[0].equals(source) && e[1].equals(target))
				return e;
		return null;
	}

	private String networkXML()
	{
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><network>");
		for (int i = 0; i < edges.size(); i++)
			sb.append("<edge id=\"").append(i + 1).append("\" source=\"").append(escape(edges.get(i)[0]))
				.append("\" target=\"").append(escape(edges.get(i)[1])).append("\"/>");
		return sb.append("</network>").toString();
	}

	private static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	private String listStreams()
	{
		StringBuilder sb = new StringBuilder("streams " + streams.size() + ":");
		for (Map.Entry<Integer, String[]> e : streams.entrySet())
			sb.append(" ").append(e.getKey()).append(" colour ").append(e.getValue()[0]).append(" ")
				.append(e.getValue()[1]).append(" -> ").append(e.getValue()[2]).append(";");
		return sb.toString();
	}

	private String listState()
	{
		StringBuilder sb = new StringBuilder("state:");
		for (String[] edge : edges)
		{
			sb.append(" ").append(edge[0]).append(" -> ").append(edge[1]);
			String used = "";
			for (Map.Entry<Integer, String[]> e : streams.entrySet())
				if (e.getValue()[1].equals(edge[0]) && e.getValue()[2].equals(edge[1]))
					used += " " + e.getKey() + "/colour " + e.getValue()[0];
			sb.append(used.isEmpty() ? " free;" : " streams" + used + ";");
		}
		return sb.toString();
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length != 2)
		{
			System.err.println("usage: TouchtableServer <port> <network file>");
			System.exit(1);
		}
		TouchtableServer tt = new TouchtableServer(Integer.parseInt(args[0]), readNetwork(args[1]));
		System.out.println("Touchtable stand-in on 127.0.0.1:" + tt.getPort() + " with " + tt.edges.size() + " edges");
		tt.accept();
	}
}
