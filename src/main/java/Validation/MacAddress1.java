package Validation;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Reads the hardware address of the first network interface that is up, is not a loopback and
 * has one. The address stays "null" when there is none.
 */
public class MacAddress1 {

    private String macAddress = "null";

    public void getMac() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface network = interfaces.nextElement();
                byte[] mac = network.getHardwareAddress();
                if (network.isUp() && !network.isLoopback() && mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mac.length; i++) {
                        sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
                    }
                    macAddress = sb.toString();
                    return;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    public String getMacAddress() {
        return macAddress;
    }
}
