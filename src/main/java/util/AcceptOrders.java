/*
 * Runs a lazily created singleton TCP service on port 7801. A daemon thread accepts connections
 * and reads a serialized request from each: an int flag, an order object, a table name and a note.
 * It passes the request to the registered table controller. Two send methods push plain-text
 * acknowledgements to connected users' addresses on the same port, starting a fresh daemon thread
 * per call. The controller must be set before requests arrive, or they are dropped. closeSocket
 * stops the listener and clears the singleton, so the next getConnection binds again.
 */
package util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

import mvc.controllers.Tablemaincontroller;
import mvc.models.Login;

public class AcceptOrders {

    /**
     * The shared instance, created by getConnection and cleared by closeSocket.
     */
    static AcceptOrders acceptOrders;

    /**
     * Display labels for acknowledgement messages; toString gives the label, for example
     * ORDER_PLACED prints "Bill Saved".
     */
    public static enum AWKTYPES {
        ORDER_PLACED("Bill Saved"),
        TABLE_ADDED("Table Added"),
        MENU_UPDATED("Menu Updated"),
        KOT_PLACED("Kot Placed");

        private final String name;

        private AWKTYPES(String s) {
            name = s;
        }

        /**
         * Compares the label, not the constant name: ORDER_PLACED.equalsName("Bill Saved") is
         * true, but equalsName("ORDER_PLACED") is false.
         */
        public boolean equalsName(String otherName) {
            return this.name.equals(otherName);
        }

        public String toString() {
            return this.name;
        }
    };
    /**
     * Refilled from Login on each send call and read later by that call's task.
     */
    ArrayList<String> connectedUsers = null;
    ServerSocket serverSocket = null;
    InputStreamReader isr = null;
    Socket socket = null;
    BufferedReader br = null;
    /**
     * Task 1 is the listener; tasks 2 and 3 send acknowledgements and are replaced on every send
     * call.
     */
    Task sockettask;
    Thread socketThread;
    Task sockettask2;
    Thread socketThread2;
    Task sockettask3;
    Thread socketThread3;
    boolean isstartserverChecked = false;
    Tablemaincontroller tablemaincontroller;

    public Tablemaincontroller getTablemaincontroller() {
        return tablemaincontroller;
    }

    public void setTablemaincontroller(Tablemaincontroller tablemaincontroller) {
        this.tablemaincontroller = tablemaincontroller;
    }

    /**
     * Constructing the instance starts the listener immediately.
     */
    private AcceptOrders() {
        initSocket();
    }

    /**
     * The first call creates the instance and starts listening; later calls return the same object
     * until closeSocket clears it.
     */
    public static AcceptOrders getConnection() {
        if (acceptOrders == null) {
            acceptOrders = new AcceptOrders();
        }
        return acceptOrders;
    }

    private void initSocket() {

        if (serverSocket == null) {
            sockettask = new Task() {
                @Override
                protected Object call() throws Exception {
                    try {

                        // If binding fails, for instance because the port is in use, the
                        // IOException below ends the task without listening.
                        serverSocket = new ServerSocket(7801);
                        System.err.println("Socket Started");
                        while (true) {

                            System.err.println("Listening.....");
                            if (!serverSocket.isClosed()) {

                                Socket socket = serverSocket.accept();
                                System.err.println("Connection received");
                                try {
                                    // The sender must write the int and then three objects in
                                    // exactly this order. Any class outside the filter list is
                                    // rejected, so that read fails and the connection is dropped.
                                    ObjectInputStream ois = new ObjectInputStream(socket.getInputStream());
                                    ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.util.ArrayList;java.lang.Object;pojo.ItemPojo;java.lang.String;!*"));
                                    int flag = ois.readInt();
                                    Object obj = ois.readObject();
                                    Object tableName = ois.readObject();
                                    Object note = ois.readObject();
                                    // The connection is closed before the controller runs, so
                                    // handling does not hold it open; the second close in finally
                                    // has no further effect.
                                    socket.close();
                                    // A request with a null order or table name, or one arriving
                                    // before a controller is set, is discarded; a null note is
                                    // passed on.
                                    if (obj != null && tableName != null && tablemaincontroller != null) {
                                        tablemaincontroller.handleRequest(obj, flag, tableName, note);
                                    }
                                } catch (Exception ex) {
                                    System.err.println("Exception Occured at AcceptOrders while reading connection:" + ex.getMessage());
                                } finally {
                                    socket.close();
                                }

                            }

                        }
                    } catch (IOException ex) {
                        System.err.println("Thread:" + Thread.currentThread().getName());
                        System.err.println("Exception Occured at AcceptOrders:125:" + ex.getMessage());
                    }
                    return null;
                }
            };

            sockettask.addEventHandler(WorkerStateEvent.WORKER_STATE_RUNNING, new EventHandler() {
                @Override
                public void handle(Event event) {

                }
            });

            socketThread = new Thread(sockettask);
            // As a daemon thread, the listener does not keep the JVM alive.
            socketThread.setDaemon(true);
            socketThread.start();
        }

    }

    /**
     * Closing makes the blocked accept throw, which ends the listener task.
     */
    public void closeSocket() {

        try {
            serverSocket.close();
            serverSocket = null;
            acceptOrders = null;
        } catch (IOException ex) {
            Logger.getLogger(AcceptOrders.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Sends msg as raw text, with no line terminator, to each connected user's address on port
     * 7801, using one connection per address. An unreachable address is skipped, and the rest
     * still receive the message.
     */
    public void sendAwk(String msg) {
        if (socketThread2 != null) {
            System.err.println("Socket thread stat:" + socketThread2.isAlive());
        }
        // The user list is fetched on the calling thread, before the background task starts.
        Login login = new Login();
        connectedUsers = login.getConnectedusers();
        login = null;
        // Each call starts a new task and thread; an earlier send is left running.
        sockettask2 = new Task() {
            @Override
            protected Object call() throws Exception {
                if (connectedUsers != null && !connectedUsers.isEmpty()) {

                    System.err.println("Sending AWK of :" + msg);
                    for (int i = 0; i < connectedUsers.size(); i++) {
                        Socket socket = null;
                        try {
                            String ips1 = connectedUsers.get(i);
                            socket = new Socket(ips1, 7801);
                            PrintWriter pw = new PrintWriter(socket.getOutputStream());
                            pw.write(msg);
                            System.err.println("AWK Sent");
                            pw.flush();
                            pw.close();
                            socket.close();
                        } catch (IOException ex) {
                            if (socket != null) {
                                socket.close();
                            }
                        }

                    }
                }
                return null;
            }
        };

        socketThread2 = new Thread(sockettask2);
        socketThread2.setDaemon(true);
        socketThread2.start();

    }

    /**
     * Sends msg prefixed with "9" to a single address, and only if that address is in the
     * connected-user list. For example, msg "Bill Saved" goes out as "9Bill Saved".
     */
    public void sendAwkmsg(final String ip, final String msg) {

        if (socketThread3 != null) {
            System.err.println("Socket thread stat:" + socketThread3.isAlive());
        }
        Login login = new Login();
        connectedUsers = login.getConnectedusers();
        final String mainMsg = "9" + msg;
        login = null;
        sockettask3 = new Task() {
            @Override
            protected Object call() throws Exception {
                if (connectedUsers != null && !connectedUsers.isEmpty()) {
                    System.err.println("Sending AWK of :" + msg);

                    if (connectedUsers.contains(ip)) {
                        try {

                            Socket socket = new Socket(ip, 7801);
                            PrintWriter pw = new PrintWriter(socket.getOutputStream());
                            pw.write(mainMsg);
                            System.err.println("AWK Sent:" + mainMsg);
                            pw.flush();
                            pw.close();
                            socket.close();

                        } catch (IOException ex) {
                            System.err.println("Exception Occured");
                            ex.printStackTrace();
                        }
                    }

                }
                return null;
            }
        };

        socketThread3 = new Thread(sockettask3);
        socketThread3.setDaemon(true);
        socketThread3.start();

    }

}
