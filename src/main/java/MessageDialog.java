/*
 * Shows a message as read-only, bold red text in a fixed-size window with one button. The window
 * closes itself when that button is pressed or the window is closed. The constructor builds and
 * shows the window at once, handleEvent does the closing, and decryptString supplies the title,
 * font name and button label.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;

class MessageDialog extends Frame {
    private Button okButton;
    private TextArea messageArea;

    public MessageDialog(String message) {
        setTitle(decryptString("4\u001d<<t\u001e\u001d"));
        setLayout(null);
        addNotify();
        resize(363, 178);
        messageArea = new TextArea(message, 20, 20, TextArea.SCROLLBARS_VERTICAL_ONLY);
        // The layout is null, so reshape alone places the text area and the button at absolute
        // coordinates.
        messageArea.reshape(12, 24, 336, 100);
        messageArea.setFont(new Font(decryptString(""), Font.BOLD, 18));
        messageArea.setForeground(new Color(220, 10, 10));
        messageArea.setBackground(new Color(255, 255, 255));
        messageArea.setEditable(false);
        setBackground(new Color(80, 80, 80));
        okButton = new Button(decryptString("63"));
        okButton.reshape(154, 125, 72, 24);
        add(messageArea);
        add(okButton);
        okButton.requestFocus();
        show();
        pack();
    }

    public boolean handleEvent(Event event) {
        // Only the close cases return true; every other event returns false without reaching
        // super.handleEvent.
        if (((event.id == Event.ACTION_EVENT) && (event.target == okButton)) || (event.id == Event.WINDOW_DESTROY)) {
            hide();
            dispose();
            return true;
        } else
            return false;
    }

    // XORs each character with a repeating five-value key
    private static String decryptString(String encryptedText) {
        char[] charArray = encryptedText.toCharArray();
        // An empty input is returned before the do-while loop, which would otherwise write to
        // charArray[0] of an empty array.
        if (encryptedText.length() == 0) return encryptedText;
        int charArrayLength = charArray.length;
        int i = 0;

        do {
            int xorKey;
            // The key repeats by position, so i = 5 uses the same key as i = 0.
            switch (i % 5) {
                case 0 -> xorKey = 121;
                case 1 -> xorKey = 120;
                case 2 -> xorKey = 79;
                case 3 -> xorKey = 79;
                default -> xorKey = 21;
            }
            charArray[i] ^= xorKey;
            i++;
        } while (i < charArrayLength);

        return new String(charArray);
    }
}
