/*
 * Drives a touch-table server over one Telnet connection using one-line text commands, and reads
 * each reply up to a newline. Because every call shares that single connection, replies must be
 * read in the same order the commands were sent. ttGetCurrentNetwork fetches an XML network
 * description and parses it into networkDoc. getStreamString then searches networkDoc for an edge
 * between two addresses. instantiateStream joins these steps: it finds the edge, takes the next
 * stream id and color from the counters, and records each stream the server confirms in
 * runningStreams, which ttRemoveStream later clears.
 */
package nl.ralnotia.vle.rm.impl;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.commons.net.telnet.TelnetClient;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class TouchtableCln
{
	TelnetClient tc = null;
	Document networkDoc = null;
	String currentNetworkXML = null;
	/**
	 * The counters are handed out in sequence and then incremented, so the first stream gets id
	 * 1001 and color 1, and the next gets 1002 and 2.
	 */
	int currentStreamId = 1001;
	int currentColor = 1;
	/**
	 * Maps stream id to color, holding only the streams whose add_stream reply the server
	 * confirmed.
	 */
	HashMap<Integer, Integer> runningStreams = new HashMap<Integer, Integer>();
	
	public TouchtableCln()
	{
		// Host and port come from the system properties touchtable.host and touchtable.port, with
		// fallback defaults when they are unset.
		this(System.getProperty("touchtable.host", "touchtable.example"), Integer.getInteger("touchtable.port", 8902));
	}
	
	public TouchtableCln(String remoteip, int remoteport)
	{
		tc = new TelnetClient();
		// A failed connect is only printed, so the object can be left unconnected; later commands
		// then fail in sendRequest with "Not connected".
		try
		{
			tc.connect(remoteip, remoteport);
			// The reply to this first command is read and dropped so that it is not mistaken for
			// the reply to the next command.
			sendCommand("dummy");
		}
		catch (Exception e)
		{
			System.err.println("Exception while connecting:"
					+ e.getMessage());
		}
	}

	public void sendRequest(String cmd) throws IOException
	{

		if (!tc.isConnected())
			throw new IOException("Not connected");
		// getBytes uses the platform default charset.
		byte[] bytes = cmd.getBytes();
		tc.getOutputStream().write(bytes, 0, bytes.length);
		tc.getOutputStream().flush();

	}

	// Reads until a chunk ends with a newline or the stream is closed
	public String receiveResponse() throws IOException
	{
		String retStr = new String("");
		byte buff[] = new byte[1024];
		int ret_read = 0;

		// A reply split across several reads is joined here. If the stream closes before any byte
		// arrives, an empty string is returned.
		do
		{
			ret_read = tc.getInputStream().read(buff);
			if (ret_read > 0)
			{
				retStr += new String(buff, 0, ret_read);
				if (buff[ret_read-1] == '\n')
					break;
			}
		}
		while (ret_read >= 0);

		return retStr;
	}

	public String sendCommand(String cmd) throws IOException
	{
		// The appended newline ends the command line on the server side.
		sendRequest(cmd + "\n");
		return receiveResponse();
	}

	public void disconnect()
	{
		try
		{
			tc.disconnect();
		}
		catch (Exception e)
		{
			System.err.println("Exception while disconnecting:"
					+ e.getMessage());
		}
	}
	
	public boolean ttAddStream(int reqId, int color, String ipSrcDst)
	{
	
		boolean added = false;
		try
		{
			String response = sendCommand("add_stream " + reqId + " " + color + " " + ipSrcDst);
			String matchThis = new String("stream_added " + reqId + " OK");
			// Only the start of the reply is checked, and any trailing text is ignored. For
			// example, reqId 1001 needs the reply to begin with "stream_added 1001 OK".
			if (response.regionMatches(0, matchThis, 0, matchThis.length()))
			{
				runningStreams.put(reqId, color);
				added = true;
			}
		}
		catch (IOException ex)
		{
			System.err.println("Exception while adding stream:"
					+ ex.getMessage());
		}
		return added;
	}
	
	public boolean ttAddStream(int reqId, int color, String ipSrc, String ipDst)
	{
		// Joins the endpoints with a space, which is the same form getStreamString returns.
		return ttAddStream(reqId, color, ipSrc + " " + ipDst);
	}
	
	public void ttRemoveStream(int reqId)
	{
		try
		{
			// The reply is read so that later replies line up. The stream is dropped from
			// runningStreams whatever the server answers.
			sendCommand("remove_stream " + reqId);
			runningStreams.remove(reqId);
		}
		catch (IOException ex)
		{
			System.err.println("Exception while removing stream:"
					+ ex.getMessage());
		}
	}
	
	public String ttListStreams()
	{
		String streams = new String();
		try
		{
			// On an I/O failure the empty string is returned instead of a listing.
			streams = sendCommand("list streams");
		}
		catch (IOException ex)
		{
			System.err.println("Exception while listing streams:"
					+ ex.getMessage());
		}
		return streams;
	}
	
	public String ttListState()
	{
		String state = new String();
		try
		{
			state = sendCommand("list state");
		}
		catch (IOException ex)
		{
			System.err.println("Exception while listing state:"
					+ ex.getMessage());
		}
		return state;
	}
	
	public String ttGetCurrentNetwork()
	{
		try
		{
			// If the command fails, currentNetworkXML keeps its previous value and is not parsed
			// again.
			currentNetworkXML = sendCommand("get_current_network");
			parseNetwork();
		}
		catch (IOException ex)
		{
			System.err.println("Exception while listing streams:"
					+ ex.getMessage());
		}
		return currentNetworkXML;
	}
	
	public String getCurrentNetwork()
	{
		return currentNetworkXML;
	}
	
	protected Document parseNetwork()
	{
		return parseNetwork(currentNetworkXML);
	}
	
	protected Document parseNetwork(String networkXML)
	{
		try
		{
			DOMParser parser = new DOMParser();
			// Do not resolve external entities or DTDs from the remote document
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// If parsing fails, the exception is caught below and networkDoc keeps its previous
			// document.
			parser.parse(new InputSource(new StringReader(networkXML)));

			networkDoc = parser.getDocument();
			// The edges are only printed here; matching is done later in getStreamString.
			NodeList nodes = networkDoc.getElementsByTagName("edge");
			if ((null != nodes) && (nodes.getLength() > 0))
			{
				for (int i = 0; i < nodes.getLength(); i++)
				{
					Element el = (Element) nodes.item(i);
					String src = el.getAttribute("source");
					String dst = el.getAttribute("target");
					
					System.out.println("Link: " + src + " " + dst);
				}
			}
		}
		catch (Exception ex)
		{
			System.out.println("Exception while XML parsing: "
					+ ex.getMessage());
		}
		return networkDoc;
	}
	
	public String getStreamString(String ipSrc, String ipDst)
	{
		String resultStr = null;
		try
		{
			// ttGetCurrentNetwork must have parsed a document first; otherwise the method returns
			// null.
			if (networkDoc == null)
				throw new Exception("XML network description is not initialized");
			
			NodeList nodes = networkDoc.getElementsByTagName("edge");
			if ((null != nodes) && (nodes.getLength() > 0))
			{
				for (int i = 0; i < nodes.getLength(); i++)
				{
					Element el = (Element) nodes.item(i);
					String src = el.getAttribute("source");
					String dst = el.getAttribute("target");
					// Strip a leading '/' and any ':port' suffix from both endpoints
					int start = 0;
					int end   = src.length();
					// An empty source or target attribute makes charAt throw, and the catch below
					// then ends the search with a null result.
					if (src.charAt(0) == '/')
						start = 1;
					if (src.indexOf(":") > -1)
						end = src.indexOf(":");
					String parsedSrc = src.substring(start, end);
					start = 0;
					end   = dst.length();
					if (dst.charAt(0) == '/')
						start = 1;
					if (dst.indexOf(":") > -1)
						end = dst.indexOf(":");
					String parsedDst = dst.substring(start, end);
					
					if (ipSrc.equals(parsedSrc) && ipDst.equals(parsedDst))
					{
						resultStr = src + " " + dst;
						break;
					}
				}
			}
		}
		catch (Exception ex)
		{
			System.out.println("Exception while analyzing available paths: "
					+ ex.getMessage());
		}
		return resultStr;
	}
	
	public int getAvailableStreamId()
	{
		return currentStreamId++;
	}
	
	public int getAvailableColor()
	{
		return currentColor++;
	}
	
	public int instantiateStream(String sourceIP, String destIP)
	{
		int streamId = -1;
		String streamStr = getStreamString(sourceIP, destIP);
		
		if (streamStr == null)
			System.out.println("No available path for "  + sourceIP + "->" + destIP);
		else
		{
			System.out.println("Available path: " + streamStr);

			// The id and color are used up even if the server refuses the stream.
			int availStreamId = getAvailableStreamId();
			int availColor    = getAvailableColor();
			
			if (ttAddStream(availStreamId, availColor, streamStr))
			{
				System.out.println("Add stream OK");
				streamId = availStreamId;
			}
			else
				System.out.println("Add stream failed");
		}
		// Returns -1 when no edge matches or the add is not confirmed; otherwise it returns the
		// new stream id.
		return streamId;
	}
	
	/**
	 * Returns the live map, so changes made by a caller affect this client's record.
	 */
	HashMap<Integer, Integer> getRunningStreams()
	{
		return runningStreams;
	}
	
	public static void main(String[] args) throws IOException
	{

		String  remoteip   = null;
		int 	remoteport = 0;
		
		// The arguments are an optional host and an optional port. A port that is not numeric
		// makes new Integer throw NumberFormatException.
		if (args.length < 1) {
			remoteip   = new String("touchtable.example");
			remoteport = 8902;
		} else {
			remoteip = args[0];
			if (args.length > 1)
				remoteport = new Integer(args[1]);
			else
				remoteport = 8902;
		}
		
		TouchtableCln tClient = new TouchtableCln(remoteip, remoteport);
		tClient.ttGetCurrentNetwork();
		System.out.println(tClient.getCurrentNetwork());
		
		if (tClient.instantiateStream("192.168.1.31", "192.168.1.28") == -1)
			System.out.println("Could not instantiate stream!");
		if (tClient.instantiateStream("192.168.1.28", "203.0.113.30") == -1)
			System.out.println("Could not instantiate stream!");
		if (tClient.instantiateStream("192.168.1.28", "192.168.1.29") == -1)
			System.out.println("Could not instantiate stream!");
		System.out.println(tClient.ttListStreams());
		System.out.println(tClient.ttListState());
		
        // The keys are copied first because ttRemoveStream removes entries from runningStreams,
        // and iterating the map's own key set during those removals would throw
        // ConcurrentModificationException.
        HashSet<Integer> streamsSet = new HashSet<Integer>(tClient.getRunningStreams().keySet());
		for (Integer streamId : streamsSet)
		{
			System.out.println("Removing stream: " + streamId);
			tClient.ttRemoveStream(streamId);
		}
		System.out.println(tClient.ttListStreams());
		System.out.println(tClient.ttListState());

		// disconnect catches and prints its own failures, so main ends normally even if closing
		// the connection fails.
		tClient.disconnect();
	}

}
