import java.util.Date;

// Thread that retries the login steps and then keeps the server connection alive
@SuppressWarnings("deprecation")
class TimerThread extends Thread {
  private Client client;
  private Thread worker;
  private int count;

  public TimerThread(Client c) {
    client = c;
    count = 0;
    start();
  }

  public synchronized void run() {
    int instanceCount = ChatPanel.instanceCount;
    setPriority(MIN_PRIORITY);
    while (true) {
      try {
        wait(client.timeoutMs);
      } catch (InterruptedException e) {
        System.out.println(xorDecode("").concat(String.valueOf(String.valueOf(e.toString()))));
      }
      if (instanceCount != 0) {
        client.sendCommand(160, xorDecode(""));
      } else if (!client.keepAliveMode) {
        // Backoff check until user is registered;
        if (!client.registered) {
          client.printLine(xorDecode(""));
          client.sendCommand(100, client.loginText());
        }

        // Backoff check until the message of the day has come;
        if (client.registered && !client.motdShown) {
          client.printLine(xorDecode(""));
          client.sendCommand(380, xorDecode(""));
        }

        // Backoff check until Channel joined
        if (client.registered && !client.membersReceived) {
          client.printLine(xorDecode(""));
          client.sendCommand(200, client.channel);
        }

        if (client.registered && !client.roomsReceived) {
          client.printLine(xorDecode(""));
          client.sendCommand(300, "");
        }

        if (client.registered && !client.aboutReceived) {
          client.printLine(xorDecode(""));
          client.sendCommand(170, xorDecode(""));
        }

        // all steps confirmed: switch to keep-alive mode with a longer interval
        if (client.registered && client.roomsReceived && client.membersReceived && client.motdShown && client.aboutReceived) {
          client.keepAliveMode = true;
          client.timeoutMs = 30000;
        }
        count++;
      } else {
        client.printLine(xorDecode("").concat(String.valueOf(String.valueOf(new Date()))));
        client.sendCommand(160, xorDecode(""));
      }
      if (!client.connected || count >= 5) {
        return;
      }
    }
  }

  public void terminate() {
    this.stop();
    worker = null;
  }

  protected void finalize() {
    this.terminate();
  }

  // decodes an obfuscated string by XORing each char with a repeating 5-value key
  private static String xorDecode(String encoded) {
    char[] chars = encoded.toCharArray();
    if (encoded.length() == 0) return encoded;
    int length = chars.length;
    int pos = 0;
    do {
      chars[pos] = (char) (chars[pos] ^ (pos % 5 == 0 ? 0x4e : pos % 5 == 1 ? 0x03 : pos % 5 == 2 ? 0x38 : pos % 5 == 3 ? 0x73 : 0x7b));
      pos++;
    } while (pos < length);
    return new String(chars);
  }
}
