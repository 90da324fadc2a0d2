/*
 * Stand-in for the waiter's phone app (the "captain" device); it is not that app. It sends one
 * order to the program's order listener (util.AcceptOrders, port 7801, on while setting 9
 * 'startServer' is 1) the way that listener reads it: an ObjectOutputStream with an int flag, then
 * the items (an ArrayList of pojo.ItemPojo: menu short name and quantity), the table name and a
 * note. Flags, as Tablemaincontroller.handleRequest reads them: 1 print a KOT, 2 order placed (the
 * table turns red), 3 both, 4 print the table's bill.
 * Then it waits for the program's answers and prints them. The program sends them as plain text
 * to port 7801 of each signed-in terminal (TMBIN_LOGIN rows with status 1, at their ipAddress), so
 * an answer comes only to a device signed in there, and not to one on the program's own machine,
 * where the program holds port 7801 itself.
 *
 * java -cp target/classes standin.CaptainApp <host> <table> <short_name:qty>... [--flag=1] [--note=text] [--wait=10]
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import pojo.ItemPojo;

public class CaptainApp {

    public static final int PORT = 7801;

    public static void main(String[] args) throws IOException {
        int flag = 1;
        String note = "";
        int wait = 10;
        ArrayList<String> words = new ArrayList<>();
        for (String arg : args) {
            if (arg.startsWith("--flag=")) {
                flag = Integer.parseInt(arg.substring(7));
            } else if (arg.startsWith("--note=")) {
                note = arg.substring(7);
            } else if (arg.startsWith("--wait=")) {
                wait = Integer.parseInt(arg.substring(7));
            } else {
                words.add(arg);
            }
        }
        if (words.size() < 2) {
            System.err.println("java -cp target/classes standin.CaptainApp <host> <table> <short_name:qty>... [--flag=1] [--note=text] [--wait=10]");
            System.exit(2);
        }
        ArrayList<ItemPojo> items = new ArrayList<>();
        for (String item : words.subList(2, words.size())) {
            int colon = item.lastIndexOf(':');
            items.add(new ItemPojo(item.substring(0, colon), Integer.parseInt(item.substring(colon + 1))));
        }

        // listening before sending, so an answer cannot come before the port is open
        ServerSocket listener = null;
        try {
            listener = listen(null);
        } catch (IOException e) {
            System.out.println("Port " + PORT + " is taken on this machine (by the program?): no answers can be received here.");
        }
        sendOrder(words.get(0), flag, words.get(1), items, note);
        System.out.println("Order sent to " + words.get(0) + ":" + PORT + " for table " + words.get(1) + ": flag " + flag + ", " + words.subList(2, words.size()));
        if (listener != null) {
            long end = System.currentTimeMillis() + wait * 1000L;
            String answer;
            while (System.currentTimeMillis() < end
                    && (answer = receive(listener, (int) Math.max(1, end - System.currentTimeMillis()))) != null) {
                System.out.println("Answer from the program: " + answer);
            }
            listener.close();
        }
    }

    /**
     * Sends one order the way util.AcceptOrders reads it.
     */
    public static void sendOrder(String host, int flag, String table, ArrayList<ItemPojo> items, String note) throws IOException {
        try (Socket socket = new Socket(host, PORT);
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream())) {
            out.writeInt(flag);
            out.writeObject(items);
            out.writeObject(table);
            out.writeObject(note);
            out.flush();
            // the listener closes the connection once it has read the four values
            socket.setSoTimeout(10000);
            socket.getInputStream().read();
        }
    }

    /**
     * Opens the device's port 7801 for the program's answers, on this address (null: all).
     */
    public static ServerSocket listen(InetAddress address) throws IOException {
        return new ServerSocket(PORT, 50, address);
    }

    /**
     * The text of the next answer, or null when none comes within the time.
     */
    public static String receive(ServerSocket listener, int timeoutMillis) throws IOException {
        listener.setSoTimeout(timeoutMillis);
        try (Socket socket = listener.accept(); InputStream in = socket.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (SocketTimeoutException e) {
            return null;
        }
    }
}
