package nl.ralnotia.vle.rtsm.impl.connector;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

/**
 * Reactor who extends Runnable. It is responibile for the except of requests
 * After that it is dispatched to a new socket
 *
 */
public class ConnectorReactor implements Runnable {

	/**
	 * Selector to select the file description for the handlers
	 */
	public final Selector selector = Selector.open();
	/**
	 *  ServerSocket channel to listen to the port number
	 */
	final ServerSocketChannel serverSocket = ServerSocketChannel.open();

	/**
	 * Constructor for the reactor.
	 * @param port the port nr
	 * @throws IOException
	 */
	public ConnectorReactor(int port) throws IOException {
		try {
			serverSocket.socket().bind(new InetSocketAddress(port));
		} catch (IOException ex) {
			serverSocket.close();
			selector.close();
			throw ex;
		}
		serverSocket.configureBlocking(false);
		serverSocket.socket().setPerformancePreferences(0, 1, 0);
		SelectionKey sk = serverSocket.register(selector, SelectionKey.OP_ACCEPT);
		sk.attach(new Acceptor());
	}

	/**
	 * Run method that reactor starts with listening
	 */
	@Override
	public void run() {
		System.out.println("In ConnectorReactor.run ");
		while (selector.isOpen()) {
			try {
				selector.select();
				Set selected = selector.selectedKeys();
				Iterator it = selected.iterator();
				while (it.hasNext())
					dispatch((SelectionKey) it.next());
				selected.clear();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		System.err.println("Exit from reactor");
	}

	/**
	 * Dispatch the Accept of the selection of the socket the handler
	 * @param k the selection Key in this case accept
	 */
	void dispatch(SelectionKey k) {
		Runnable r = (Runnable) (k.attachment());
		if (r != null) {
			r.run();
		}
	}
	/**
	 *  Acceptor that LISTENS to port
	 */
	class Acceptor implements Runnable {
		@Override
		public void run() {
			try {
				SocketChannel c = serverSocket.accept();
				if (c != null) {
					new ConnectorHandler(c).registerSelector(selector);
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
}
