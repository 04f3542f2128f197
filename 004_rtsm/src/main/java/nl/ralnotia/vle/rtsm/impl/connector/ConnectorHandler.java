package nl.ralnotia.vle.rtsm.impl.connector;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import nl.ralnotia.vle.rtsm.ConnectorModuleI;
import nl.ralnotia.vle.rtsm.event.CommunicationExceptionEvent;
import nl.ralnotia.vle.rtsm.event.ConnectionDoneEvent;
import nl.ralnotia.vle.rtsm.event.ConnectionFailureEvent;
import nl.ralnotia.vle.rtsm.event.ModuleRunningDoneEvent;
import nl.ralnotia.vle.rtsm.event.ModuleRunningFailedEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetDoneEvent;
import nl.ralnotia.vle.rtsm.event.ParameterSetFailureEvent;
import nl.ralnotia.vle.rtsm.event.PortResolveFailureEvent;
import nl.ralnotia.vle.rtsm.event.PortResolvedEvent;
import nl.ralnotia.vle.rtsm.impl.connector.rcommands.CommandDecoder;
import nl.ralnotia.vle.rtsm.impl.connector.rcommands.ResultFailureCallback;
import nl.ralnotia.vle.rtsm.impl.connector.scommand.Connect_a;
import nl.ralnotia.vle.rtsm.impl.connector.scommand.Kill_a;
import nl.ralnotia.vle.rtsm.impl.connector.scommand.ResolveInputPort_a;
import nl.ralnotia.vle.rtsm.impl.connector.scommand.Run_a;
import nl.ralnotia.vle.rtsm.impl.connector.scommand.SetParameter_a;
import nl.ralnotia.vle.rtsm.impl.connector.scommand.VNCConnect_a;
import nl.ralnotia.vle.rtsm.state.StateA;

/**
 * The ConnectorHandler which
 * implements the ConnectorModuleI and runs in a separate thread (using polling
 * and a non blocking reader) 
 * 
 *
 */
final public class ConnectorHandler implements Runnable, ConnectorModuleI {

	/**
	 * The size of the byte array to read
	 */
	private int MAXIN = 4096;
	
	/**
	 * The moduleId of the module whom this connector handler is responsible for
	 * in the module schedule of an RTSM
	 */
	private String moduleId = null;

	/**
	 * The moduleName of the module whom this connector handler is responsible for
	 * in the module schedule of an RTSM
	 */
	private String moduleName = null;
	/**
	 * Getter for the moduleId
	 * @return moduleId
	 */
	public String getModuleId() {
		return moduleId;
	}
	/**
	 * Getter for the moduleName
	 * @return moduleName
	 */
	public String getModuleName() {
		return moduleName;
	}
	/**
	 * Setter for the moduleId this is connected to
	 * @param moduleId id of the module this handles
	 */
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
		this.moduleName = StateA.getRtsmByUuid(this.getRTSMUuid()).getModuleNameById(this.moduleId);
	}
	
	/**
	 * The RTSM this ConnectorHandler is linked to
	 */
	private String rtsmUuid = null;

	/**
	 * The socketChannel used by this ConnectorHandler
	 */
	private final SocketChannel socketChannel;

	/**
	 * The selection key of the socketChannel
	 */
	private SelectionKey sk;

	/** 
	 * Setter for the RTSMUuid this is connected to
	 * @param rtsmUuid Uuid of the rtsm this handles
	 */
	public void setRTSMUuid(String rtsmUuid) {
		this.rtsmUuid = rtsmUuid;
	}

	/**
	 * Getter for the rtsmUuid
	 * @return rtsmUuid
	 */
	public String getRTSMUuid() {
		return this.rtsmUuid;
	}

	/**
	 * Component to perform the write action
	 */
	private final Sender sender = new Sender();

	/**
	 * Component to perform the read action 
	 */
	private final Reader reader = new Reader();

	/**
	 * Map of ResultFailureCallback. For each uuid (command) a ResultFailureCallback is available
	 */
	public Map<String, ResultFailureCallback> callbacks = Collections.synchronizedMap(new HashMap<String, ResultFailureCallback>());

	private void printBuf (byte[] buf, int size, String name) {
		System.out.println("BUFFER:"+name);
		String str = new String(buf,0,size);
		System.out.println(str);
	}

	/**
	 * Send a byte[] to the module 
	 * @param data byte[] to send
	 */
	public void sendBuf (byte[] data) {
		ByteBuffer buff = ByteBuffer.wrap(data);
		sender.write(buff);
	}

	/**
	 * Constructor for the ConnectorHandler
	 * @param c A SocketChannel to set up this connectorHandler
	 */
	ConnectorHandler(SocketChannel c) {
		socketChannel = c;
	}

	/**
	 * Register the socket with a selector
	 * @param sel Selector to use for registering this socket
	 * @throws IOException
	 */
	public void registerSelector(Selector sel) throws IOException {
		socketChannel.configureBlocking(false);
		sk = socketChannel.register(sel, 0);
		sk.attach(this);
		sk.interestOps(SelectionKey.OP_READ);
		//switch to readoperations
		sel.wakeup();
	}

	/**
	 * Run
	 */
	@Override
	public void run() {
		if (sk.isValid() && sk.isReadable()) {
			reader.run();
		}
		if (sk.isValid() && sk.isWritable()) {
			sender.run();
		}
	}

	@Override
	public void setParameterSendMessage(final String parameterNS, final String parameterName, final String parameterValue, final String cookie) {
		ResultFailureCallback callback = new ResultFailureCallback() {
			@Override
			public void analyseResults(BufferedReader results) {
				StateA.postEvent(
						new ParameterSetDoneEvent(rtsmUuid, moduleName, moduleId, parameterNS, parameterName, parameterValue, cookie));	
			}
			@Override
			public void analyseFailure(Exception e) {
				StateA.postEvent(
						new ParameterSetFailureEvent(rtsmUuid,moduleName,moduleId,parameterNS, parameterName, parameterValue,e,cookie));	
			}
		};
		new SetParameter_a(this, callback, parameterNS, parameterName,
				parameterValue).perform();
	}

	@Override
	public void resolveInputPortSendMessage(final String portName, final String cookie) {
		ResultFailureCallback callback = new ResultFailureCallback() {
			@Override
			public void analyseResults(BufferedReader results) {
				try {
					URL resURL = new URL();
					resURL.hostname = results.readLine();
					resURL.port = Integer.decode(results.readLine());
					StateA.postEvent(
							new PortResolvedEvent(rtsmUuid, moduleName, moduleId, portName, resURL,cookie));					
				} catch (IOException ex) {
					StateA.postEvent(
							new PortResolveFailureEvent(rtsmUuid, moduleName, moduleId, portName,ex,cookie));
				}
			}
			@Override
			public void analyseFailure(Exception e) {
				StateA.postEvent(
						new PortResolveFailureEvent(rtsmUuid, moduleName, moduleId, portName,e,cookie));	
			}
		};
		new ResolveInputPort_a(this, callback, portName).perform();
	}

	@Override
	public void connectSendMessage(final String fromName, final URL to, final String cookie) {
		ResultFailureCallback callback = new ResultFailureCallback() {
			@Override
			public void analyseResults(BufferedReader results) {
				StateA.postEvent(
						new ConnectionDoneEvent(rtsmUuid, moduleName, moduleId, fromName, to, cookie));
			}
			@Override
			public void analyseFailure(Exception e) {
				StateA.postEvent(
						new ConnectionFailureEvent(rtsmUuid, moduleName, moduleId, fromName, to, e, cookie));
			}
		};
		new Connect_a(this, callback, fromName, to).perform();
	}

	@Override
	public void executeSendMessage() {
		ResultFailureCallback callback = new ResultFailureCallback() {
			@Override
			public void analyseResults(BufferedReader results) {
				StateA.postEvent(
						new ModuleRunningDoneEvent(rtsmUuid, moduleName, moduleId));
			}
			@Override
			public void analyseFailure(Exception e) {
				StateA.postEvent(
						new ModuleRunningFailedEvent(rtsmUuid, moduleName, moduleId, e));		
			}
		};
		new Run_a(this, callback).perform();
	}

	@Override
	public void killSendMessage() {
		ResultFailureCallback callback = new ResultFailureCallback() {
			@Override
			public void analyseResults(BufferedReader results) {
				//With kill no events are to be raised.
			}
			@Override
			public void analyseFailure(Exception e) {
				//With kill no events are to be raised.
			}
		};
		new Kill_a(this, callback).perform();
	}
	@Override
	public void vncconnectSendMessage(final URL url) {
		ResultFailureCallback callback = new ResultFailureCallback() {
			@Override
			public void analyseResults(BufferedReader results) {
			}
			@Override
			public void analyseFailure(Exception e) {
			}
		};
		new VNCConnect_a(this, callback, url).perform();
	}

	/**
	 * Reader who extends  Runnable
	 */
	class Reader implements Runnable {
		
		/**
		 * The temporary place to store until the buffer is complete
		 */
		private ByteArrayOutputStream tmpBuf = new ByteArrayOutputStream();
		
		/**
		 * The most recent character read from the input 
		 */
		private byte lastC = 32;
		
		/**
		 * Flag to indicate if a buffer has started to be read.
		 */
		private boolean newbuf = true;
		
		/**
		 * The ByteBuffer used for reading from the input socket
		 */
		private ByteBuffer input = ByteBuffer.allocate(MAXIN);

		/**
		 * Run
		 */
		@Override
		public void run() {
			try {
				int pos = input.position();
				socketChannel.read(input);
				if (pos == input.position()) {
					close();
				}
				else {
					while (pos != input.position()) {
						byte c = input.get(pos);
						pos++;
						// Channels are buffered, so lines are not really lines.
						// A message ends with two newlines (\r is ignored);
						// when the second newline is read the message is
						// complete and that newline is not kept in the message.
						if (lastC == '\n' && c == '\n' && !newbuf) {
							readComplete(tmpBuf.toByteArray());
							tmpBuf = new ByteArrayOutputStream();
							newbuf = true;
						}
						if (lastC != '\n' || (c != '\n' && c != '\r'))
						{
							tmpBuf.write(c);
							newbuf = false;
						}
						if (c != '\r') {
							lastC = c;
						}
					}
					input.clear();
				}
			} catch (IOException ex) {
				reset(ex);
			}
		}
	}

	/**
	 * Handle a buffer that was read from the input stream
	 * @param buf a byte[] containing the commnand response to be processed
	 * @throws IOException
	 */
	private void readComplete(byte[] buf) throws IOException {
		BufferedReader  br = new BufferedReader(new StringReader(new String(buf)));
		String uuid = br.readLine();
		String command = br.readLine();
		CommandDecoder.getCommand(callbacks, uuid, command, br,this).process();

	}

	/**
	 * 
	 * Processes buffers to write
	 *
	 */
	class Sender implements Runnable {
		
		/**
		 * The byte buffer used for processing the buffers.
		 */
		ByteBuffer output = null;
		
		/**
		 * A synchronized queue to holds the buffer objects
		 */
		final Queue<ByteBuffer> sendData = new LinkedList<ByteBuffer>();

		/**
		 * Write the byuffer to the output stream
		 */
		public void write(ByteBuffer buf) {
			synchronized (sendData) {
				try {
					if (socketChannel.isOpen()) {
						sendData.offer(buf);
						sk.interestOps(SelectionKey.OP_WRITE);
						sk.selector().wakeup();
					}
				} catch (Exception e) {
					StateA.postEvent(
							new CommunicationExceptionEvent(rtsmUuid, moduleName, moduleId, e));
				}
			}
		}

		/**
		 * Run
		 */
		@Override
		public void run() {
			if (output == null || output.hasRemaining() == false) {
				synchronized (sendData) {
					output = sendData.poll();
				}
			}
			try {
				if (output == null)
				{
					// Under the queue's lock, so a buffer queued since the poll keeps write interest.
					synchronized (sendData) {
						if (sendData.isEmpty()) {
							sk.interestOps(SelectionKey.OP_READ);
						}
					}
				}
				else {
					socketChannel.write(output);
				}
			} catch (Exception ex) {
				reset(ex);
			}
		}
	}

	/**
	 * Reset the connection advanced.
	 * 
	 * @param ex execption causing the reset
	 */
	private void reset(Exception ex) {
		close();
		StateA.postEvent(
				new CommunicationExceptionEvent(rtsmUuid, moduleName, moduleId, ex));
	}

	/**
	 * Close the socketChannel
	 */
	public void close() {
		try {
			sk.cancel();
			socketChannel.close();
			sk.selector().wakeup();
		} catch (Exception ex) {
			StateA.postEvent(
					new CommunicationExceptionEvent(rtsmUuid, moduleName, moduleId, ex));
		}
	}

	@Override
	protected void finalize() throws Throwable {
		System.err.println("CONNECTOR HANDLER for moduleID '"+moduleId+"' is FINALIZED");
		super.finalize();
	}
}
