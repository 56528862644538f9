import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;

import org.junit.Test;

public class ChatSessionTest extends ChatTestSupport {

  // job 3: a nick and Connect, or Enter in the password field, open the chat with its room, users, rooms and message of the day
  @Test
  public void loginOpensTheChat() throws Exception {
    Client u1 = login("u1");
    Client u2 = (Client) page("level=1").applet;
    onEventThread(() -> find(u2, java.awt.TextField.class, f -> true).setText("u2"));
    java.awt.TextField password = find(u2, java.awt.TextField.class, f -> f.getText().isEmpty());
    onEventThread(() -> password.dispatchEvent(new java.awt.event.KeyEvent(password, java.awt.event.KeyEvent.KEY_PRESSED,
        0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n')));
    waitFor("u2 in u1's list", () -> u1.chatPanel.users.contains("u2"));
    assertTrue(u1.frame.isShowing());
    waitFor("the join notice at u1", () -> shows(u1.chatPanel.chatList, "u2 has joined"));
    waitFor("the message of the day at u2", () -> shows(u2.chatPanel.chatList, "Welcome!"));
    waitFor("the room list at u2", () -> u2.chatPanel.rooms.size() == 1);
    assertEquals("Lobby", ((Option) u2.chatPanel.rooms.elementAt(0)).getName());
    waitFor("the About texts", () -> u2.chatPanel.aboutHeader.equals("Chat server"));
  }

  // an empty or over-long nick connects nothing
  @Test
  public void badNickConnectsNothing() throws Exception {
    Client client = (Client) page().applet;
    press(connectButton(client));
    java.awt.TextField nick = find(client, java.awt.TextField.class, f -> true);
    onEventThread(() -> nick.setText("a-name-of-twenty-two-c"));
    press(connectButton(client));
    assertNull(client.chatPanel);
    assertTrue(server.users.isEmpty());
  }

  // job 4: a line shows for everyone in the room, with the sender's name colour as its style; a link in it opens on a click
  @Test
  public void chatLineReachesTheRoom() throws Exception {
    Client u1 = login("u1", "namecolor=3");
    Client u2 = login("u2");
    enter(u1.chatPanel.inputField, "hello there");
    waitFor("the line at u2", () -> shows(u2.chatPanel.chatList, "u1 :|0|0|0|hello there"));
    ItemData line = lastLine(u2.chatPanel.chatList, "hello there");
    assertEquals(3, line.index);
    assertEquals("", u1.chatPanel.inputField.getText());

    enter(u1.chatPanel.inputField, "see http://example.com/page now");
    waitFor("the link at u2", () -> shows(u2.chatPanel.chatList, "example.com"));
    ItemData link = lastLine(u2.chatPanel.chatList, "example.com");
    waitFor("the link painted", () -> link.bounds != null && link.bounds.x > 0);
    int onLink = link.bounds.x + 2;
    AppletViewer u2Page = viewers.get(1);
    click(u2.chatPanel.chatList, onLink, link.status - 5);
    assertEquals("[http://example.com/page _blank]", u2Page.documents.toString());

    // a click beside the link, on a later line or below the lines opens nothing
    say(u2, "hi u1");
    int own = lastLine(u2.chatPanel.chatList, "hi u1").status;
    click(u2.chatPanel.chatList, 5, link.status - 5);
    click(u2.chatPanel.chatList, onLink, own - 5);
    click(u2.chatPanel.chatList, onLink, own + 40);
    assertEquals(1, u2Page.documents.size());

    // scrolled sideways past a long line, the link still opens on a click
    say(u2, "x".repeat(200));
    CustomScrollBar sideways = u2.chatPanel.chatScroll.firstBar;
    waitFor("a long line at u2", () -> !sideways.disabled);
    click(sideways, sideways.getWidth() - 5, 5);
    assertTrue(u2.chatPanel.chatList.scrollX > 0);
    click(u2.chatPanel.chatList, onLink, link.status - 5);
    assertEquals(2, u2Page.documents.size());
  }

  // job 8: three lines within a second send /quit and disconnect
  @Test
  public void floodGuardDisconnects() throws Exception {
    Client u1 = login("u1");
    Client u2 = login("u2");
    enter(u1.chatPanel.inputField, "line 0");
    enter(u1.chatPanel.inputField, "line 1");
    // the third line: the server closes at once on /quit, so the reader thread may tear the chat down first
    java.awt.TextField input = u1.chatPanel.inputField;
    java.awt.EventQueue.invokeLater(() -> {
      input.setText("line 2");
      input.dispatchEvent(new java.awt.event.ActionEvent(input, java.awt.event.ActionEvent.ACTION_PERFORMED, "line 2"));
    });
    waitFor("u1 back at the login form", () -> u1.chatPanel == null);
    waitFor("u1 gone at u2", () -> !u2.chatPanel.users.contains("u1"));
    assertFalse(shows(u2.chatPanel.chatList, "line 2"));
  }

  // job 9: USERS and ROOMS; the info box shows room, nick and count
  @Test
  public void listsShowUsersAndRooms() throws Exception {
    Client u1 = login("u1", "namecolor=4");
    Client u2 = login("u2");
    enter(u2.chatPanel.inputField, "/newroom Secret true pw");
    waitFor("the room at u1", () -> u1.chatPanel.rooms.size() == 2);
    waitFor("u2 gone from Lobby", () -> u1.chatPanel.users.size() == 1);
    assertEquals("Lobby", u1.chatPanel.infoPanel.firstLine);
    assertEquals("u1", u1.chatPanel.infoPanel.secondLine);
    assertEquals("1", u1.chatPanel.infoPanel.thirdLine);
    assertEquals("[|0|138|0|u1]", lines(u1.chatPanel.listCanvas).toString());
    click(tool(u1, "ROOMS"));
    assertEquals("[|0|138|0|Lobby, |255|0|0|Secret]", lines(u1.chatPanel.listCanvas).toString());
    click(tool(u1, "USERS"));
    assertEquals("[|0|138|0|u1]", lines(u1.chatPanel.listCanvas).toString());
  }

  // job 22: Exit disconnects and brings the login form back; so does a server that goes away
  @Test
  public void exitAndLostServerBringTheLoginFormBack() throws Exception {
    Client u1 = login("u1");
    Client u2 = login("u2");
    // Embed and Float first: the form must come back all the same
    Button detach = find(u1.chatPanel, Button.class, b -> b.getLabel().equals(" Embed "));
    press(detach);
    press(detach);
    waitFor("the chat frame", () -> u1.frame != null && u1.frame.isShowing());
    click(tool(u1, "Exit"));
    waitFor("u1 back at the login form", () -> u1.chatPanel == null);
    Button connect = connectButton(u1);
    assertTrue(connect.isEnabled() && connect.isShowing());
    server.users.get("u2").close();
    waitFor("u2 back at the login form", () -> u2.chatPanel == null);
    assertTrue(connectButton(u2).isEnabled());
  }

  // job 26: an operator kicks, mutes, unmutes and sends a pop-up; the others see the events
  @Test
  public void operatorCommandsAndServerEvents() throws Exception {
    Client u1 = login("u1");
    Client u2 = login("u2", "level=1");
    Client u3 = login("u3");
    AppletViewer u1Page = viewers.get(0);

    enter(u2.chatPanel.inputField, "/mute u1");
    waitFor("u1 muted", () -> !u1.echoFlag);
    enter(u1.chatPanel.inputField, "can you hear me");
    waitFor("the muted notice", () -> shows(u1.chatPanel.chatList, "you are muted"));
    Thread.sleep(1100);
    enter(u2.chatPanel.inputField, "/unmute u1");
    waitFor("u1 unmuted", () -> u1.echoFlag);
    assertFalse(shows(u3.chatPanel.chatList, "can you hear me"));

    enter(u2.chatPanel.inputField, "/popup u1 read the rules");
    waitFor("the pop-up", () -> java.util.Arrays.stream(java.awt.Window.getWindows())
        .anyMatch(w -> w instanceof MessageDialog && w.isShowing()));

    enter(u1.chatPanel.inputField, "/kick u2");
    waitFor("the error line", () -> shows(u1.chatPanel.chatList, "Only operators"));

    Thread.sleep(1100);
    enter(u2.chatPanel.inputField, "/kick u1");
    waitFor("the redirect page", () -> u1Page.documents.size() == 1);
    assertTrue(u1Page.documents.lastElement().endsWith("/web/help.html "));
    assertNull(u1.chatPanel);
    waitFor("the kick notice", () -> shows(u3.chatPanel.chatList, "u1 was kicked"));
    waitFor("the count after the kick", () -> "2".equals(u3.chatPanel.infoPanel.thirdLine));

    enter(u3.chatPanel.inputField, "/nick u4");
    waitFor("the new name at u2", () -> u2.chatPanel.users.contains("u4") && !u2.chatPanel.users.contains("u3"));
    waitFor("the rename notice", () -> shows(u2.chatPanel.chatList, "u3 is now known as u4"));
    viewers.get(2).close();
    waitFor("u4 has left", () -> shows(u2.chatPanel.chatList, "u4 has left"));
  }

  private static ItemData lastLine(TextListCanvas canvas, String text) {
    ItemData found = null;
    for (Object line : new java.util.ArrayList<>(canvas.lines))
      if (((ItemData) line).label.contains(text))
        found = (ItemData) line;
    return found;
  }
}
