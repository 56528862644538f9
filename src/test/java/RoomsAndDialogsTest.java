/*
 * Drives the chat panel's choices, tool buttons, dialogs and list menus with two or three
 * logged-in clients and checks what each side then shows. Most tests act on one client and wait
 * for the server's answer at another, through the user and room lists, the info panel or the lines
 * of the chat view. Dialogs are looked up among the showing windows by class. The canvases' pop-up
 * menus and check items are read by reflection and fired with hand-made events.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RoomsAndDialogsTest extends ChatTestSupport {

  // job 5: the chosen emotion text goes before the line, ended by ~
  @Test
  public void emotionPrefixGoesBeforeTheLine() throws Exception {
    Client u1 = login("u1");
    Client u2 = login("u2");
    // The line at u2 reads name, " :", the colour code |0|0|0|, the text of item 4 with a ~, and
    // then the typed text; afterwards the choice is back at item 0.
    onEventThread(() -> u1.chatPanel.prefixChoice.select(4));
    enter(u1.chatPanel.inputField, "hello");
    waitFor("the line at u2", () -> shows(u2.chatPanel.chatList, "u1 :|0|0|0|begs like a dog~hello"));
    assertEquals(0, u1.chatPanel.prefixChoice.getSelectedIndex());
  }

  // job 6: an action choice sends /me with its text
  @Test
  public void actionSendsMe() throws Exception {
    Client u1 = login("u1");
    Client u2 = login("u2");
    // Item 1 sends a /me action without any typing, and the choice then resets to item 0.
    choose(u1.chatPanel.phraseChoice, 1);
    waitFor("the action at u2", () -> shows(u2.chatPanel.chatList, "u1 greeting everybody in the room"));
    assertEquals(0, u1.chatPanel.phraseChoice.getSelectedIndex());
  }

  // job 7: the Commands choice fills the input field; a line starting with / is a command
  @Test
  public void commandsChoiceAndCommands() throws Exception {
    Client u1 = login("u1");
    Client u2 = login("u2");
    Choice commands = find(u1.chatPanel, Choice.class, c -> c.getItem(0).equals("Commands"));
    choose(commands, 1);
    // Choosing a command only fills the input field with it and a trailing space, and the choice
    // shows its caption again.
    assertEquals("/nick ", u1.chatPanel.inputField.getText());
    assertEquals("Commands", commands.getSelectedItem());
    enter(u1.chatPanel.inputField, "/nick u9");
    waitFor("u9 at u2", () -> u2.chatPanel.users.contains("u9") && !u2.chatPanel.users.contains("u1"));
    waitFor("u1 knows its new name", () -> u1.username.equals("u9"));
    assertEquals("u9", u1.chatPanel.infoPanel.secondLine);
    assertEquals("u2", u2.chatPanel.infoPanel.secondLine);
    // After the rename both entries in u2's list carry the colour code |0|0|255|.
    assertEquals("[|0|0|255|u9, |0|0|255|u2]", lines(u2.chatPanel.listCanvas).toString());
    enter(u1.chatPanel.inputField, "/away");
    waitFor("the away notice", () -> shows(u2.chatPanel.chatList, "u9 is away"));
  }

  // job 10: an open room is joined at once, a locked one asks its password; a wrong one shows the error
  @Test
  public void joinOpenAndLockedRooms() throws Exception {
    Client u1 = login("u1");
    Client u2 = login("u2");
    // With false the room needs no password; true followed by a password makes it locked and lists
    // it in red, |255|0|0|.
    enter(u2.chatPanel.inputField, "/newroom Open false");
    waitFor("Open at u1", () -> u1.chatPanel.rooms.size() == 2);
    click(tool(u1, "ROOMS"));
    select(u1.chatPanel.listCanvas, "Open");
    click(tool(u1, "Join Room"));
    waitFor("u1 in Open", () -> "Open".equals(u1.chatPanel.infoPanel.firstLine));
    assertTrue(shows(u1.chatPanel.chatList, "you are now in room Open"));
    assertTrue(shows(u1.chatPanel.chatList, "u2 went to Open"));

    enter(u2.chatPanel.inputField, "/newroom Locked true pw");
    waitFor("Locked at u1", () -> u1.chatPanel.rooms.size() == 3);
    click(tool(u1, "ROOMS"));
    assertTrue(shows(u1.chatPanel.listCanvas, "|255|0|0|Locked"));
    select(u1.chatPanel.listCanvas, "Locked");
    click(tool(u1, "Join Room"));
    // Enter in the password field sends the wrong password and closes the dialog, so the room is
    // selected and Join pressed again to get a second dialog.
    enter(find(window(PrivateDialog.class), TextField.class, f -> true), "wrong");
    waitFor("the error line", () -> shows(u1.chatPanel.chatList, "Wrong password for room Locked"));
    select(u1.chatPanel.listCanvas, "Locked");
    click(tool(u1, "Join Room"));
    PrivateDialog dialog = window(PrivateDialog.class);
    onEventThread(() -> find(dialog, TextField.class, f -> true).setText("pw"));
    press(find(dialog, Button.class, b -> b.getLabel().equals("OK")));
    waitFor("u1 in Locked", () -> "Locked".equals(u1.chatPanel.infoPanel.firstLine));
  }

  // job 11: the new-room form creates a locked room, the creator moves in, and the empty room goes away
  @Test
  public void newRoomForm() throws Exception {
    Client u1 = login("u1");
    Client u2 = login("u2");
    click(tool(u1, "Add NewRoom"));
    InputFormWindow form = window(InputFormWindow.class);
    onEventThread(() -> {
      // Each later find takes the first empty field, so in component order this sets the name, the
      // password and then its repeat.
      find(form, TextField.class, f -> true).setText("Den");
      find(form, TextField.class, f -> f.getText().isEmpty()).setText("pw");
      find(form, TextField.class, f -> f.getText().isEmpty()).setText("pw");
      find(form, Checkbox.class, c -> true).setState(true);
    });
    press(find(form, Button.class, b -> b.getLabel().equals("OK")));
    waitFor("u1 in Den", () -> "Den".equals(u1.chatPanel.infoPanel.firstLine));
    waitFor("Den at u2", () -> u2.chatPanel.rooms.size() == 2);
    assertTrue(((Option) u2.chatPanel.rooms.elementAt(1)).isEnabled());
    click(tool(u1, "Exit"));
    waitFor("Den gone at u2", () -> u2.chatPanel.rooms.size() == 1);
  }

  // job 12: Info User and Info Room show the server's answer
  @Test
  public void infoUserAndInfoRoom() throws Exception {
    Client u1 = login("u1");
    login("u2");
    waitFor("u2 at u1", () -> u1.chatPanel.users.contains("u2"));
    // Selecting u2 in the user list gives Info User its target.
    select(u1.chatPanel.listCanvas, "u2");
    click(tool(u1, "Info User"));
    waitFor("the user info", () -> shows(u1.chatPanel.chatList, "u2 is in room Lobby"));
    click(tool(u1, "ROOMS"));
    select(u1.chatPanel.listCanvas, "Lobby");
    click(tool(u1, "Info Room"));
    waitFor("the room info", () -> shows(u1.chatPanel.chatList, "Lobby has 2 users: u1, u2"));
  }

  // job 13: Private opens a window that sends; the receiver's window opens; PM Ignore blocks
  @Test
  public void privateMessagesAndPmIgnore() throws Exception {
    Client u1 = login("u1");
    Client u2 = login("u2");
    waitFor("u2 at u1", () -> u1.chatPanel.users.contains("u2"));
    select(u1.chatPanel.listCanvas, "u2");
    click(tool(u1, "Private"));
    // The click runs on the event thread, so the new window is already in popupWindows under the
    // other user's name.
    PrivateWindow mine = (PrivateWindow) u1.popupWindows.get("u2");
    enter(mine.inputField, "psst");
    // The sender's line shows at once because the window echoes it locally before any answer.
    assertTrue(mine.messageArea.getText().contains("psst"));
    waitFor("u2's window", () -> u2.popupWindows.get("u1") != null);
    PrivateWindow theirs = (PrivateWindow) u2.popupWindows.get("u1");
    // The receiver's window opens by itself and holds exactly one line, prefixed "private message
    // from u1: ".
    waitFor("the text at u2", () -> theirs.messageArea.getText().equals("private message from u1: psst\n"));
    enter(theirs.inputField, "back");
    waitFor("the answer in u1's window", () -> mine.messageArea.getText().contains("private message from u2: back"));

    click(tool(u2, "PM Ignore"));
    ListTransferDialog dialog = window(ListTransferDialog.class);
    // Moving the left list's first entry across with > puts u1 in secondarySelected.
    onEventThread(() -> dialog.leftList.select(0));
    press(find(dialog, Button.class, b -> b.getLabel().equals(">")));
    assertTrue(u2.chatPanel.secondarySelected.contains("u1"));
    enter(mine.inputField, "blocked");
    // The private line goes out before the public sentinel, so once the sentinel reaches u2, the
    // private line would have arrived if it were not ignored.
    say(u1, "sentinel");
    waitFor("the sentinel at u2", () -> shows(u2.chatPanel.chatList, "sentinel"));
    assertFalse(theirs.messageArea.getText().contains("blocked"));
    press(find(dialog, Button.class, b -> b.getLabel().equals("Close")));
    assertTrue(tool(u2, "PM Ignore").getEnabled());
    press(find(mine, Button.class, b -> b.getLabel().equals(" CANCEL ")));
    assertFalse(u1.popupWindows.containsKey("u2"));
  }

  // job 14: the Silence dialog hides that user's lines
  @Test
  public void silenceHidesLines() throws Exception {
    Client u1 = login("u1");
    Client u2 = login("u2");
    // The Silence dialog is opened only once u2 is in primaryAvailable, and >> then puts u2 in
    // primarySelected.
    waitFor("u2 at u1", () -> u1.chatPanel.primaryAvailable.contains("u2"));
    click(tool(u1, "Silence"));
    ListTransferDialog dialog = window(ListTransferDialog.class);
    press(find(dialog, Button.class, b -> b.getLabel().equals(">>")));
    assertTrue(u1.chatPanel.primarySelected.contains("u2"));
    // u1's own later line, seen back at u1, gives the noise line time to arrive.
    say(u2, "noise");
    say(u1, "mine");
    assertFalse(shows(u1.chatPanel.chatList, "noise"));
  }

  // job 15: the ten-colour dialog and the RGB window set the colour of the lines sent
  @Test
  public void messageColour() throws Exception {
    Client u1 = login("u1");
    click(tool(u1, "Message colour"));
    ColorPickerDialog colours = window(ColorPickerDialog.class);
    press(colours.colorButton1);
    assertEquals("|0|0|255|", u1.chatPanel.colorCode);
    click(tool(u1, "Message colour"));
    press(window(ColorPickerDialog.class).customButton);
    ColorPickerWindow custom = window(ColorPickerWindow.class);
    onEventThread(() -> {
      // Only the red slider gets an AdjustmentEvent, which sets its label to 10. The blue value
      // set directly still reaches the colour code as 30.
      custom.redSlider.setValue(10);
      custom.redSlider.dispatchEvent(new AdjustmentEvent(custom.redSlider, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 10));
      custom.blueSlider.setValue(30);
    });
    assertEquals("10", custom.redValueLabel.getText());
    press(find(custom, Button.class, b -> b.getLabel().equals("OK")));
    assertEquals("|10|0|30|", u1.chatPanel.colorCode);
    enter(u1.chatPanel.inputField, "tinted");
    waitFor("the tinted line", () -> shows(u1.chatPanel.chatList, "u1 :|10|0|30|tinted"));

    // a plain line after it stays black
    TextListCanvas view = u1.chatPanel.chatList;
    onEventThread(() -> u1.chatPanel.showMessage("a plain notice"));
    ItemData notice = (ItemData) view.lines.lastElement();
    BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
    onEventThread(() -> view.paint(image.getGraphics()));
    Set<Integer> painted = new HashSet<>();
    // Scans the notice's rows, from status minus priority up to status, both moved by scrollY into
    // the canvas. It covers the first 200 pixels and keeps each colour without alpha.
    for (int y = notice.status - view.scrollY - notice.priority; y < notice.status - view.scrollY; y++)
      for (int x = 0; x < 200; x++)
        painted.add(image.getRGB(x, y) & 0xffffff);
    // 0x0a001e is red 10, green 0, blue 30, the colour just chosen; the plain notice must be drawn
    // in black and not in it.
    assertTrue(painted.contains(0x000000) && !painted.contains(0x0a001e));
  }

  // job 16: the name-colour dialog sets the style digit of the lines sent
  @Test
  public void nameColour() throws Exception {
    Client u1 = login("u1");
    click(tool(u1, "Name colour"));
    press(window(ColorPickerDialog.class).colorButton4);
    // colorButton4 sets colorIndex 5, and the next line sent carries 5 as its index.
    assertEquals(5, u1.chatPanel.colorIndex);
    say(u1, "styled");
    assertEquals(5, ((ItemData) u1.chatPanel.chatList.lines.lastElement()).index);
  }

  // job 17: Options changes the chat font; Server messages off hides join and leave notices
  @Test
  public void optionsFontAndServerMessages() throws Exception {
    Client u1 = login("u1");
    login("u2");
    ButtonCanvas options = tool(u1, "Options");
    // invokeLater lets the test thread go on while this task opens FontDialog; the dialog is then
    // found by polling.
    EventQueue.invokeLater(() -> {
      options.dispatchEvent(new MouseEvent(options, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
      options.dispatchEvent(new MouseEvent(options, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
    });
    FontDialog dialog = window(FontDialog.class);
    onEventThread(() -> {
      dialog.sizeChoice.select("16");
      Checkbox serverMessages = find(dialog, Checkbox.class, c -> true);
      serverMessages.setState(false);
      // setState fires no listener, so the ItemEvent is dispatched by hand to report the change;
      // unticking clears displayFlag.
      serverMessages.dispatchEvent(new ItemEvent(serverMessages, ItemEvent.ITEM_STATE_CHANGED, serverMessages, ItemEvent.DESELECTED));
    });
    press(dialog.okButton);
    waitFor("the new size", () -> u1.chatPanel.chatList.fontSize == 16);
    assertFalse(u1.displayFlag);
    viewers.get(1).close();
    waitFor("u2 gone", () -> !server.users.containsKey("u2"));
    say(u1, "alone");
    // u2 leaves before u1's own line comes back, so with server messages off no "has left" line
    // may appear.
    assertFalse(shows(u1.chatPanel.chatList, "has left"));
  }

  // job 18: Clear empties the chat view
  @Test
  public void clearEmptiesTheView() throws Exception {
    Client u1 = login("u1");
    click(tool(u1, "Clear"));
    assertEquals(0, u1.chatPanel.chatList.lines.size());
  }

  // job 19: Who,Where? lists everyone's room; a second press within 30 seconds only shows a notice
  @Test
  public void whoWhere() throws Exception {
    Client u1 = login("u1");
    login("u2");
    click(tool(u1, "Who,Where?"));
    waitFor("the list", () -> shows(u1.chatPanel.chatList, "u2 - Lobby"));
    // The second press comes at once, well inside 30 seconds, so only the wait notice appears.
    click(tool(u1, "Who,Where?"));
    assertTrue(shows(u1.chatPanel.chatList, "Please wait 30 seconds."));
  }

  // job 20: Help opens help.html through the host; About shows the server's texts
  @Test
  public void helpAndAbout() throws Exception {
    Client u1 = login("u1");
    click(tool(u1, "Help"));
    // The host records each document as its URL and target joined by a space; Help uses the _blank
    // target.
    assertTrue(viewers.get(0).documents.lastElement().endsWith("/web/help.html _blank"));
    waitFor("the About texts", () -> u1.chatPanel.aboutHeader.equals("Chat server"));
    click(tool(u1, "About"));
    MessageWindow about = window(MessageWindow.class);
    // The About text sits in a field of MessageWindow that is read by reflection.
    assertEquals("A chat server with rooms and private messages", field(about, "message"));

    // the next session asks for them again
    click(tool(u1, "Exit"));
    waitFor("u1 back at the login form", () -> u1.chatPanel == null);
    login("u1", viewers.get(0));
    waitFor("the About texts again", () -> u1.chatPanel.aboutHeader.equals("Chat server"));
  }

  // job 28: double-click copies a name; the chat, user and room menus
  @Test
  public void chatViewMenus() throws Exception {
    Client u1 = login("u1");
    Client u2 = login("u2");
    enter(u2.chatPanel.inputField, "hi");
    // More than four lines with u2 as the last line's description means u2's line has arrived
    // before it is clicked.
    waitFor("the line painted", () -> lines(u1.chatPanel.chatList).size() > 4
        && "u2".equals(((ItemData) u1.chatPanel.chatList.lines.lastElement()).description));
    ItemData line = (ItemData) u1.chatPanel.chatList.lines.lastElement();
    select(u1.chatPanel.chatList, "|hi");
    // A press with click count 2 counts as a double-click and puts " u2" in the empty input field.
    onEventThread(() -> u1.chatPanel.chatList.dispatchEvent(new MouseEvent(u1.chatPanel.chatList,
        MouseEvent.MOUSE_PRESSED, 0, 0, 5, line.status - 10, 2, false, MouseEvent.BUTTON1)));
    assertEquals(" u2", u1.chatPanel.inputField.getText());

    select(u1.chatPanel.chatList, "|hi");
    // Copy in the chat view's secondaryMenu appends " u2" again, giving " u2 u2".
    menu(u1.chatPanel.chatList, "secondaryMenu", "Copy");
    assertEquals(" u2 u2", u1.chatPanel.inputField.getText());

    onEventThread(() -> u1.chatPanel.inputField.setText(""));
    select(u1.chatPanel.listCanvas, "u2");
    // Insert name in the user list's contextMenu gives " u2 ", with a space after the name too.
    menu(u1.chatPanel.listCanvas, "contextMenu", "Insert name");
    assertEquals(" u2 ", u1.chatPanel.inputField.getText());
    menu(u1.chatPanel.listCanvas, "contextMenu", "Info User");
    waitFor("the user info", () -> shows(u1.chatPanel.chatList, "u2 is in room Lobby"));
    // Ticking both check items puts u2 in both primarySelected and secondarySelected.
    check(u1.chatPanel.listCanvas, "silenceCheckbox");
    check(u1.chatPanel.listCanvas, "pmIgnoreCheckbox");
    assertTrue(u1.chatPanel.primarySelected.contains("u2") && u1.chatPanel.secondarySelected.contains("u2"));
    menu(u1.chatPanel.listCanvas, "contextMenu", "Private");
    assertNotNull(u1.popupWindows.get("u2"));

    click(tool(u1, "ROOMS"));
    select(u1.chatPanel.listCanvas, "Lobby");
    menu(u1.chatPanel.listCanvas, "defaultMenu", "Info Room");
    waitFor("the room info", () -> shows(u1.chatPanel.chatList, "Lobby has 2 users"));
    menu(u1.chatPanel.listCanvas, "defaultMenu", "New Room");
    assertNotNull(window(InputFormWindow.class));
    menu(u1.chatPanel.listCanvas, "defaultMenu", "Join Room");
    // Joining Lobby while already in it still gets an answer, so the "you are now in room Lobby"
    // line appears a second time.
    waitFor("the join answer", () -> lines(u1.chatPanel.chatList).stream().filter(l -> l.contains("you are now in room Lobby")).count() == 2);
  }

  // chooses a Choice item as a person does: the item event reaches the panel as an action
  private static void choose(Choice choice, int index) throws Exception {
    // select alone sends no item event, so one is dispatched by hand, as a user's choice would
    // produce it.
    onEventThread(() -> {
      choice.select(index);
      choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getItem(index), ItemEvent.SELECTED));
    });
  }

  private static void menu(TextListCanvas canvas, String name, String label) throws Exception {
    // The menu is read by reflection, and the item with the label gets an ActionEvent; a missing
    // label fails the test.
    PopupMenu popup = (PopupMenu) field(canvas, name);
    for (int i = 0; i < popup.getItemCount(); i++) {
      MenuItem item = popup.getItem(i);
      if (label.equals(item.getLabel())) {
        onEventThread(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, label)));
        return;
      }
    }
    throw new AssertionError("no menu item " + label);
  }

  private static void check(TextListCanvas canvas, String name) throws Exception {
    // setState on a CheckboxMenuItem fires no ItemEvent, so one marking it selected follows it on
    // the event thread.
    CheckboxMenuItem item = (CheckboxMenuItem) field(canvas, name);
    onEventThread(() -> {
      item.setState(true);
      item.dispatchEvent(new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, item.getLabel(), ItemEvent.SELECTED));
    });
  }
}
