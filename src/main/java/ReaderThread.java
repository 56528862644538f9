/*
 * Reads server messages on its own thread, started by the constructor, and passes each one to the
 * client's dispatchMessage; a failed read calls disconnect instead.
 */
import java.io.DataInputStream;
import java.io.IOException;

// Thread to process messages from server
class ReaderThread extends Thread {
  Client client;
  DataInputStream input = null;

  public ReaderThread(Client cl, DataInputStream inputStream) {
    client = cl;
    input = inputStream;
    start();
  }

  public void run() {
    // client.connected is checked only after each read or failure, so the body runs at least once,
    // and a blocked readUTF holds the thread until data or an error arrives.
    do {
      try {
        String message = input.readUTF();
        if (message != null) {
          client.dispatchMessage(message);
        }
      } catch (IOException e) {
        client.disconnect(xorDecode(""));
      }
    }
    while (client.connected);
  }

  // decodes an obfuscated string by XORing each char with a repeating 5-value key
  private static String xorDecode(String encoded) {
    char[] chars = encoded.toCharArray();
    if (encoded.length() == 0) return encoded;
    int length = chars.length;
    int pos = 0;
    do {
      chars[pos] = (char) (chars[pos] ^ (pos % 5 == 0 ? 0x70 : pos % 5 == 1 ? 0x71 : pos % 5 == 2 ? 0x69 : pos % 5 == 3 ? 0x6d : 0x75));
      pos++;
    } while (pos < length);
    return new String(chars);
  }
}
