import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;

import org.junit.Test;

public class LoginFormTest extends ChatTestSupport {

  // job 1: the page opens the applet and shows the login form
  @Test
  public void pageShowsTheLoginForm() throws Exception {
    Client client = (Client) page().applet;
    assertNotNull(find(client, Label.class, l -> l.getText().equals("Nickname:")));
    assertNotNull(find(client, Label.class, l -> l.getText().equals("Password:")));
    assertNotNull(find(client, Button.class, b -> b.getLabel().equals("Connect") && b.isShowing()));
    assertNotNull(find(client, TextField.class, f -> f.isShowing()));
    TextArea log = find(client, TextArea.class, a -> true);
    assertTrue(log.getText().contains(System.getProperty("java.version")));

    Client noNick = (Client) pageWithout("nick").applet;
    assertTrue(connectButton(noNick).isShowing());
    assertEquals("", noNick.username);
  }

  // job 2: chat.cfg beside the page is read into commandNames, and its port line wins over the parameter
  @Test
  public void configFileSetsTextsAndPort() throws Exception {
    Client client = (Client) page("port=1234").applet;
    assertEquals("has joined", client.commandNames.elementAt(3));
    assertEquals("went to", client.commandNames.elementAt(36));
    assertEquals(5347, client.port);
  }

  // the labels and colour pairs come from the parameters; a colour may start with #
  @Test
  public void parametersSetLabelsAndColours() throws Exception {
    Client client = (Client) page("nicklabel=Name", "passwordlabel=Secret", "colors=#102030,405060").applet;
    assertNotNull(find(client, Label.class, l -> l.getText().equals("Name")));
    assertNotNull(find(client, Label.class, l -> l.getText().equals("Secret")));
    assertEquals(new java.awt.Color(0x102030), client.primaryColor);
    assertEquals(new java.awt.Color(0x405060), client.primaryTextColor);
  }
}
