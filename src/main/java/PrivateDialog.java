/*
 * Shows at once a frame that asks for a room's password, with its texts taken from the
 * ChatResources bundle for the chat panel's locale. OK, or Enter in the masked field, sends a
 * /join line through the client and closes the frame. Cancel or the window's close box only closes
 * it.
 */
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.util.ResourceBundle;

// Asks for the password of a locked room and joins it
class PrivateDialog extends Frame {
	private Client client;
	private String room;
	private TextField passwordField;
	private Button okButton;
	private Button cancelButton;

	public PrivateDialog(Client client, String room, int language) {
		this.client = client;
		this.room = room;
		ResourceBundle bundle = ResourceBundle.getBundle("ChatResources", client.chatPanel.locale);
		setTitle(bundle.getString("PSW_Title"));
		setLayout(new FlowLayout());
		add(new Label(bundle.getString("PSW_lbl_Password")));
		passwordField = new TextField(15);
		passwordField.setEchoChar('*');
		add(passwordField);
		okButton = new Button(bundle.getString("PSW_btn_Ok"));
		add(okButton);
		cancelButton = new Button(bundle.getString("PSW_btn_Cancel"));
		add(cancelButton);
		pack();
		show();
	}

	public boolean handleEvent(Event event) {
		if (event.id == Event.ACTION_EVENT && (event.target == okButton || event.target == passwordField)) {
			// The room and the password are joined by spaces, so room Den with password pw sends
			// "/join Den pw", and an empty field sends "/join Den " with nothing after the last
			// space.
			client.sendMessage("/join " + room + " " + passwordField.getText());
			dispose();
			return true;
		}
		if (event.id == Event.WINDOW_DESTROY || (event.id == Event.ACTION_EVENT && event.target == cancelButton)) {
			dispose();
			return true;
		}
		return super.handleEvent(event);
	}
}
