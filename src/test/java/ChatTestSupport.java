/*
 * Shared base for the chat tests. It starts one chat server on port 5347 for the whole JVM,
 * records every page a test opens and closes them all afterwards. Its helpers run each action on
 * the AWT event thread through invokeAndWait, so a helper returns only once the component has
 * handled the event. Anything that depends on the server's answer is polled with waitFor instead.
 * A test starts only after the previous one has left the server with no users.
 */
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.BeforeClass;

// Starts the stand-in chat server once, opens pages in the stand-in host and drives them through AWT events
public abstract class ChatTestSupport {
  /**
   * Static and created once: the null check in startServer lets later test classes in the same JVM
   * reuse the running server instead of binding port 5347 again.
   */
  static ChatServer server;
  /**
   * JUnit makes a new instance for each test method, so this list holds only the current test's
   * pages in the order they were opened; index 0 is the first.
   */
  final List<AppletViewer> viewers = new ArrayList<>();

  @BeforeClass
  public static void startServer() throws Exception {
    if (server == null) {
      server = new ChatServer(5347);
      Thread thread = new Thread(server);
      // As a daemon thread, the server does not keep the JVM alive once the tests end.
      thread.setDaemon(true);
      thread.start();
    }
  }

  @After
  public void closePages() throws Exception {
    for (AppletViewer viewer : viewers)
      onEventThread(viewer::close);
    for (Window window : Window.getWindows())
      window.dispose();
    // Waiting for an empty user map keeps one test's logins from showing up in the next test's
    // user lists and counts.
    waitFor("every user has left", () -> server.users.isEmpty());
  }

  AppletViewer page(String... parameters) throws Exception {
    return open("web/chat.html", parameters);
  }

  // a copy of the page, with the files beside it, that lacks one <param> tag
  AppletViewer pageWithout(String name, String... parameters) throws Exception {
    Path folder = Files.createTempDirectory("chat");
    for (String file : new String[] {"chat.cfg", "banner.png"})
      Files.copy(Paths.get("web", file), folder.resolve(file));
    String html = new String(Files.readAllBytes(Paths.get("web/chat.html")), "UTF-8");
    // The pattern removes every param tag with that name up to its first >; with no such tag the
    // copy is the same as the page.
    Files.write(folder.resolve("chat.html"), html.replaceAll("<param name=\"" + name + "\"[^>]*>", "").getBytes("UTF-8"));
    return open(folder.resolve("chat.html").toString(), parameters);
  }

  private AppletViewer open(String file, String... parameters) throws Exception {
    AppletViewer viewer = AppletViewer.open(file, parameters);
    viewers.add(viewer);
    return viewer;
  }

  // opens the page, types the nick and presses Connect, and waits for the room's user list
  Client login(String nick, String... parameters) throws Exception {
    return login(nick, page(parameters));
  }

  Client login(String nick, AppletViewer page) throws Exception {
    Client client = (Client) page.applet;
    TextField nickField = find(client, TextField.class, f -> true);
    onEventThread(() -> nickField.setText(nick));
    press(connectButton(client));
    // Waiting for the nick in the user list, not just for a chat panel, means the server has
    // answered the login before the caller goes on.
    waitFor(nick + " in the user list", () -> client.chatPanel != null && client.chatPanel.users.contains(nick));
    return client;
  }

  static void waitFor(String what, BooleanSupplier condition) throws Exception {
    // Polls every 50 ms for up to 15 seconds and then fails with the description. A condition that
    // is already true returns at once without sleeping.
    long end = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting for: " + what, System.currentTimeMillis() < end);
      Thread.sleep(50);
    }
  }

  static void onEventThread(Runnable action) throws Exception {
    EventQueue.invokeAndWait(action);
  }

  static void press(Button button) throws Exception {
    onEventThread(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel())));
  }

  // enter in a text field
  static void enter(TextField field, String text) throws Exception {
    // setText and the action event run in one event-thread task, so the listener reads the new
    // text.
    onEventThread(() -> {
      field.setText(text);
      field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
    });
  }

  // sends a chat line and waits until the sender sees it come back
  static void say(Client client, String text) throws Exception {
    enter(client.chatPanel.inputField, text);
    waitFor(text + " back at its sender", () -> shows(client.chatPanel.chatList, text));
  }

  // a mouse click (press, release, click) at x, y
  static void click(Component component, int x, int y) throws Exception {
    onEventThread(() -> {
      long now = System.currentTimeMillis();
      // All three events share one timestamp, button 1, no modifiers and a click count of 1.
      component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
      component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
      component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
    });
  }

  static void click(Component component) throws Exception {
    click(component, 2, 2);
  }

  static Button connectButton(Client client) {
    return find(client, Button.class, b -> b.getLabel().equals("Connect"));
  }

  // the tool button with this tooltip
  static ButtonCanvas tool(Client client, String tooltip) {
    return find(client.chatPanel, ButtonCanvas.class, b -> tooltip.equals(b.tooltip));
  }

  /**
   * Searches depth first in getComponents order, testing a component before its children. The
   * first match wins, and null means nothing matched.
   */
  static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
    for (Component component : container.getComponents()) {
      if (type.isInstance(component) && test.test(type.cast(component)))
        return type.cast(component);
      if (component instanceof Container) {
        T found = find((Container) component, type, test);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  // the newest showing window of this type that passes the test
  static <T extends Window> T window(Class<T> type, Predicate<T> test) throws Exception {
    List<T> found = new ArrayList<>();
    // Each poll appends every match and never clears found, so the result is the last match of the
    // last poll in Window.getWindows order.
    waitFor("a " + type.getName(), () -> {
      for (Window window : Window.getWindows())
        if (type.isInstance(window) && window.isShowing() && test.test(type.cast(window)))
          found.add(type.cast(window));
      return !found.isEmpty();
    });
    return found.get(found.size() - 1);
  }

  static <T extends Window> T window(Class<T> type) throws Exception {
    return window(type, w -> true);
  }

  // clicks the list line that holds this text, which selects it
  static void select(TextListCanvas canvas, String text) throws Exception {
    // Iterates over a copy of canvas.lines, so lines added while the loop runs cannot disturb it.
    // The first line whose label contains the text is clicked, 10 pixels above its status value at
    // x 5.
    for (Object line : new ArrayList<>(canvas.lines))
      if (((ItemData) line).label.contains(text)) {
        click(canvas, 5, ((ItemData) line).status - 10);
        return;
      }
    throw new AssertionError("no line " + text);
  }

  // a private field of the program, read as a test must where the code keeps its state to itself
  static Object field(Object owner, String name) {
    try {
      // getDeclaredField looks only in the owner's own class, so a field declared in a superclass
      // fails the test.
      java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
      field.setAccessible(true);
      return field.get(owner);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  static List<String> lines(TextListCanvas canvas) {
    List<String> result = new ArrayList<>();
    for (Object line : new ArrayList<>(canvas.lines))
      result.add(((ItemData) line).label);
    return result;
  }

  static boolean shows(TextListCanvas canvas, String text) {
    for (String line : lines(canvas))
      if (line.contains(text))
        return true;
    return false;
  }
}
