/*
 * Covers where the chat panel sits and the parts that move or run on their own: floating,
 * autoscroll, the banner, the ticker, keep-alive, language conversion and the login-free modes.
 * Most tests log in through the base class and check component state, or the documents the host
 * was asked to open. keepAlive instead plays the server itself on a bare socket that a temporary
 * chat.cfg points to.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class PageModesTest extends ChatTestSupport {

  // job 21: Float / Embed moves the chat panel between the page and its frame; closing the frame puts it back
  @Test
  public void floatAndEmbed() throws Exception {
    Client u1 = login("u1");
    ChatPanel panel = u1.chatPanel;
    // Right after login the button reads " Embed " and the panel sits in its frame; each press
    // moves the panel and flips the label.
    Button detach = find(panel, Button.class, b -> b.getLabel().equals(" Embed "));
    press(detach);
    assertSame(u1, panel.getParent());
    assertEquals(" Float ", detach.getLabel());
    press(detach);
    waitFor("the chat frame", () -> u1.frame.isShowing());
    assertSame(u1.frame, panel.getParent());
    assertEquals(" Embed ", detach.getLabel());
    // WINDOW_CLOSING is sent as the close box would send it. The panel is back in the page with
    // the Float label as soon as the call returns.
    onEventThread(() -> u1.frame.dispatchEvent(new WindowEvent(u1.frame, WindowEvent.WINDOW_CLOSING)));
    assertSame(u1, panel.getParent());
    assertEquals(" Float ", detach.getLabel());
  }

  // job 23: Stop Autoscroll keeps the view still while lines arrive
  @Test
  public void stopAutoscroll() throws Exception {
    Client u1 = login("u1");
    TextListCanvas view = u1.chatPanel.chatList;
    // Sixty lines push scrollY above zero. Each line is numbered by the lineCount read when the
    // task runs.
    for (int i = 0; i < 60; i++)
      onEventThread(() -> u1.chatPanel.showMessage("filler line " + view.lineCount));
    assertTrue(view.scrollY > 0);
    click(tool(u1, "Stop Autoscroll"));
    int still = view.scrollY;
    for (int i = 0; i < 10; i++)
      onEventThread(() -> u1.chatPanel.showMessage("more line " + view.lineCount));
    assertEquals(still, view.scrollY);
    CustomScrollBar bar = u1.chatPanel.chatScroll.secondBar;
    // A click near the top of the vertical bar must move the view up by less than 100 pixels.
    click(bar, 5, 5);
    assertTrue("one step up from where the view stood", view.scrollY < still && view.scrollY > still - 100);
    still = view.scrollY;
    // The second press turns autoscroll back on, so the next line moves the view down again.
    click(tool(u1, "Stop Autoscroll"));
    onEventThread(() -> u1.chatPanel.showMessage("last line"));
    assertTrue(view.scrollY > still);
  }

  // job 24: the banner images rotate; a click opens the link, but not one ending in #
  @Test
  public void bannerRotatesAndOpensItsLink() throws Exception {
    Client u1 = login("u1", "banner2=banner.png,help.html#,up,4", "interval=1");
    ImageRotator rotator = find(u1.chatPanel, ImageRotator.class, r -> true);
    // stepX and stepY are read by reflection; the first non-zero pair marks the start of a slide.
    waitFor("the first banner's slide", () -> (double) field(rotator, "stepX") != 0 || (double) field(rotator, "stepY") != 0);
    assertTrue("left moves sideways", (double) field(rotator, "stepX") < 0 && (double) field(rotator, "stepY") == 0);
    waitFor("the second banner", () -> field(rotator, "currentIndex").equals(1));
    // The first click lands on the second banner, whose link ends in # and opens nothing. The
    // click on the first banner opens the only document.
    click(rotator);
    waitFor("the first banner", () -> field(rotator, "currentIndex").equals(0));
    click(rotator);
    List<String> documents = viewers.get(0).documents;
    assertEquals(1, documents.size());
    assertTrue(documents.get(0).endsWith("/web/help.html "));
  }

  // job 25: a ticker item scrolls, a blinking one blinks, and a click on a linked one opens it
  @Test
  public void tickerScrollsBlinksAndLinks() throws Exception {
    Client u1 = login("u1", "ticker=Chat help <http://localhost/help.html>");
    ScrollTicker ticker = u1.chatPanel.ticker;
    // The text before the angle brackets becomes the message, trailing space included, and the
    // part inside them becomes the link.
    waitFor("the linked item", () -> "Chat help ".equals(ticker.message) && "http://localhost/help.html".equals(ticker.linkUrl));
    click(ticker);
    assertEquals("[http://localhost/help.html ]", viewers.get(0).documents.toString());
    click(tool(u1, "Exit"));
    waitFor("the ticker stopped", () -> !ticker.animThread.isAlive());

    Client u2 = login("u2", "ticker=Breaking news>!");
    // A trailing >! makes the item blink, and its text without the marker becomes pendingText.
    waitFor("the blinking item", () -> "Breaking news".equals(u2.chatPanel.ticker.pendingText));

    // With no ticker param on the page, a click on the ticker opens nothing.
    Client u3 = login("u3", pageWithout("ticker"));
    click(u3.chatPanel.ticker);
    assertTrue(viewers.get(2).documents.isEmpty());
  }

  // job 27: an unanswered login is sent again; then a keep-alive goes out, and the ping is answered
  @Test
  public void keepAlive() throws Exception {
    try (ServerSocket quiet = new ServerSocket(0)) {
      Path folder = Files.createTempDirectory("chat");
      // The port line in chat.cfg wins over the page's port, so the client connects to this
      // socket, which never answers on its own.
      Files.write(folder.resolve("chat.cfg"), ("port=" + quiet.getLocalPort() + "\n").getBytes());
      Client client = (Client) page("path=" + folder.toUri().getPath(), "nick=k1").applet;
      // At 200 ms the unanswered login is sent again quickly enough to be seen twice.
      client.timeoutMs = 200;
      press(connectButton(client));
      try (Socket socket = quiet.accept()) {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        List<String> heard = new Vector<>();
        // Records every UTF string the client writes until the socket fails or closes. The Vector
        // allows the test thread to read while this thread adds, and the test still copies it
        // before streaming.
        Thread reader = new Thread(() -> {
          try {
            while (true)
              heard.add(in.readUTF());
          } catch (Exception e) {
          }
        });
        reader.start();
        waitFor("the login sent again", () -> new ArrayList<>(heard).stream().filter(m -> m.startsWith("100:k1|")).count() == 2);
        // These answers complete the login, after which the client must raise timeoutMs to 30000.
        for (String answer : new String[] {"100:k1|Lobby", "380:hello", "300:Lobby,0", "200:k1,0", "1000:T|A"})
          out.writeUTF(answer);
        waitFor("keep-alive mode", () -> client.timeoutMs == 30000);
        Object timer = field(client, "keepAliveTask");
        // Notifying on the keepAliveTask object ends any wait on it early, so the 160: keep-alive
        // appears without a 30-second delay.
        synchronized (timer) {
          timer.notify();
        }
        waitFor("the keep-alive", () -> heard.contains("160:"));
        // A 166: ping from the server is answered with an empty 166: message.
        out.writeUTF("166:ping");
        waitFor("the ping answered", () -> heard.contains("166:"));
        onEventThread(() -> viewers.get(0).close());
      }
    }
  }

  // job 29: language de converts the German entities, zh the numeric references
  @Test
  public void languagesConvertEntities() throws Exception {
    Client de = login("u1", "language=de");
    Client zh = login("u2", "language=zh");
    assertEquals("de", de.chatPanel.langCode);
    enter(de.chatPanel.inputField, "gr&uuml;&szlig;e &#20320;");
    // The de view turns the German entities into ü and ß but keeps &#20320;, while the zh view
    // turns only the numeric reference into its character.
    waitFor("the line at de", () -> shows(de.chatPanel.chatList, "gr\u00fc\u00dfe &#20320;"));
    waitFor("the line at zh", () -> shows(zh.chatPanel.chatList, "gr&uuml;&szlig;e \u4f60"));
  }

  // job 30: embedded=yes connects at once with no login form; hidelogin=yes shows the chat inside the page
  @Test
  public void embeddedAndHiddenLogin() throws Exception {
    Client embedded = (Client) page("embedded=yes", "nick=e1").applet;
    waitFor("e1 logged in", () -> server.users.containsKey("e1"));
    assertFalse(connectButton(embedded).isVisible());

    Client inPage = login("p1", "hidelogin=yes");
    // With hidelogin=yes the panel's parent is the applet itself and no frame is made.
    assertSame(inPage, inPage.chatPanel.getParent());
    assertNull(inPage.frame);
    click(tool(inPage, "Exit"));
    waitFor("the login form in the page", () -> connectButton(inPage).isShowing());
  }
}
