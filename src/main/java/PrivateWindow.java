/*
 * Builds a frame for a private conversation in the client's colours, with texts from the
 * ChatResources bundle for the chat panel's locale: a read-only log in the middle and an input row
 * below. Send, or Enter in the field, sends a /msg line to the named user, echoes it in the log
 * under the client's own name and clears the field. Cancel or the close box disposes the frame and
 * then passes the name and this window to the chat panel's removePrivateWindow. With show false
 * the frame is packed but stays hidden.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.ResourceBundle;

// The window of a private conversation with one user
class PrivateWindow extends Frame {
	TextArea messageArea;
	TextField inputField;
	private Client client;
	private String name;
	private Button sendButton;
	private Button cancelButton;

	public PrivateWindow(Client client, String name, boolean show, int language) {
		this.client = client;
		this.name = name;
		ResourceBundle bundle = ResourceBundle.getBundle("ChatResources", client.chatPanel.locale);
		setTitle(bundle.getString("PMW_Title"));
		setLayout(new BorderLayout());
		setBackground(client.primaryColor);
		setForeground(client.primaryTextColor);
		add("North", new Label(bundle.getString("PMW_lbl_SendMessage") + " " + name));
		messageArea = new TextArea(10, 40);
		messageArea.setEditable(false);
		add("Center", messageArea);
		inputField = new TextField(40);
		sendButton = new Button(bundle.getString("PMW_btn_Send"));
		cancelButton = new Button(bundle.getString("PMW_btn_Cancel"));
		Panel inputPanel = new Panel();
		inputPanel.add(new Label(bundle.getString("PMW_lbl_Message")));
		inputPanel.add(inputField);
		inputPanel.add(sendButton);
		inputPanel.add(cancelButton);
		add("South", inputPanel);
		pack();
		if (show)
			show();
	}

	public boolean handleEvent(Event event) {
		if (event.id == Event.WINDOW_DESTROY || (event.id == Event.ACTION_EVENT && event.target == cancelButton)) {
			dispose();
			client.chatPanel.removePrivateWindow(name, this);
			return true;
		}
		if (event.id == Event.ACTION_EVENT && (event.target == sendButton || event.target == inputField)) {
			String text = inputField.getText();
			// An empty field sends and echoes nothing, yet the event still counts as handled.
			if (text.length() > 0) {
				client.sendMessage("/msg " + name + " " + text);
				messageArea.append(client.username + ": " + text + "\n");
				inputField.setText("");
			}
			return true;
		}
		return super.handleEvent(event);
	}
}
