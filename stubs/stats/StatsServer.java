// Stand-in for the ad library's stats server (the real one can't be had). Like the real one it takes
// the raw JSON in the query of a GET (?act=..&data={..}), here as an HTTP proxy on this machine:
// point http.proxyHost/http.proxyPort at it. It prints act and data and keeps them, newest last.
package stats;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class StatsServer implements Runnable {
    private final ServerSocket serverSocket;
    public final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

    public StatsServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(this).start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try (Socket client = serverSocket.accept()) {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String requestLine = in.readLine();
                for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                }
                String query = requestLine.substring(requestLine.indexOf('?') + 1, requestLine.lastIndexOf(' '));
                String act = "";
                String data = "";
                for (String pair : query.split("&")) {
                    if (pair.startsWith("act=")) {
                        act = pair.substring(4);
                    } else if (pair.startsWith("data=")) {
                        data = pair.substring(5);
                    }
                }
                String status = "200 OK";
                try {
                    data = new JSONObject(data).toString();
                    System.out.println("stats server: act=" + act + " data=" + data);
                    received.add("act=" + act + " data=" + data);
                } catch (JSONException e) {
                    status = "400 Bad Request";
                }
                client.getOutputStream().write(("HTTP/1.1 " + status
                        + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                // closed, or a broken request: wait for the next one
            }
        }
    }
}
