import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChatSessionTest extends ChatTestSupport {

  // job 3: a nick and Connect open the chat window with the room, users, rooms and message of the day
  @Test
  public void loginOpensTheChat() throws Exception {
    Client u1 = login("u1");
    Client u2 = login("u2", "level=1");
    waitFor("u2 in u1's list", () -> u1.chatPanel.users.contains("u2"));
    assertEquals("Lobby", u1.chatPanel.infoPanel.firstLine);
    assertTrue(shows(u1.chatPanel.chatList, "Welcome"));
    waitFor("About texts", () -> u1.chatPanel.aboutHeader.length() > 0);
  }
}
