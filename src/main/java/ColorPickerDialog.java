import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class ColorPickerDialog
        extends Frame
        implements ActionListener {
    private ChatPanel controller;

    Panel buttonPanel = new Panel();
    Button colorButton0 = new Button();
    Button colorButton1 = new Button();
    Button colorButton2 = new Button();
    Button colorButton3 = new Button();
    Button colorButton4 = new Button();
    Button colorButton5 = new Button();
    Button colorButton6 = new Button();
    Button colorButton7 = new Button();
    Button colorButton8 = new Button();
    Button colorButton9 = new Button();
    Button customButton = new Button();
    private boolean forNameColor;

    public ColorPickerDialog(Frame parent, String title, boolean modal, ChatPanel controller, boolean forNameColor) {
        this.controller = controller;
        this.forNameColor = forNameColor;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        setLayout(new BorderLayout());
        try {
            initComponents();
            add(decryptString("Wj\u000f\u0018mf"), buttonPanel);
            resize(425, 300);
            validate();
            pack();
            show();
        } catch (Exception event) {
            event.printStackTrace();
        }
    }

    public ColorPickerDialog(Frame parent, String title, ChatPanel controller, boolean forNameColor) {
        this(parent, title, false, controller, forNameColor);
    }

    private void initComponents() throws Exception {
        colorButton0.setBackground(Colors.black);
        colorButton0.setBounds(new Rectangle(10, 30, 40, 40));
        colorButton0.addActionListener(this);
        colorButton1.setBackground(Colors.blue);
        colorButton1.addActionListener(this);
        colorButton1.setBounds(new Rectangle(60, 30, 40, 40));
        colorButton2.setBackground(Colors.red);
        colorButton2.addActionListener(this);
        colorButton2.setBounds(new Rectangle(110, 30, 40, 40));
        colorButton3.setBackground(Colors.green);
        colorButton3.addActionListener(this);
        colorButton3.setBounds(new Rectangle(160, 30, 40, 40));
        colorButton4.setBackground(Colors.orchid);
        colorButton4.addActionListener(this);
        colorButton4.setBounds(new Rectangle(210, 30, 40, 40));

        colorButton5.setBackground(Colors.pink);
        colorButton5.addActionListener(this);
        colorButton5.setBounds(new Rectangle(10, 72, 40, 40));
        colorButton6.setBackground(Colors.brown);
        colorButton6.addActionListener(this);
        colorButton6.setBounds(new Rectangle(60, 72, 40, 40));
        colorButton7.setBackground(Colors.purple);
        colorButton7.addActionListener(this);
        colorButton7.setBounds(new Rectangle(110, 72, 40, 40));
        colorButton8.setBackground(Colors.orange);
        colorButton8.addActionListener(this);
        colorButton8.setBounds(new Rectangle(160, 72, 40, 40));
        colorButton9.setBackground(Colors.crimson);
        colorButton9.addActionListener(this);
        colorButton9.setBounds(new Rectangle(210, 72, 40, 40));

        customButton.setFont(new Font(decryptString(""), Font.BOLD, 12));
        customButton.setBounds(new Rectangle(62, 135, 141, 26));
        if (!forNameColor) {
            customButton.setLabel(decryptString("Wz\u0012\u0018gy!OB"));
            customButton.addActionListener(this);
        }

        buttonPanel.setBackground(SystemColor.control);
        buttonPanel.setSize(new Dimension(269, 189));
        buttonPanel.setLayout(null);

        Dimension screenSize = getToolkit().getScreenSize();
        buttonPanel.add(colorButton0, null);
        buttonPanel.add(colorButton1, null);
        buttonPanel.add(colorButton2, null);
        buttonPanel.add(colorButton3, null);
        buttonPanel.add(colorButton4, null);
        buttonPanel.add(colorButton5, null);
        buttonPanel.add(colorButton6, null);
        buttonPanel.add(colorButton7, null);
        buttonPanel.add(colorButton8, null);
        buttonPanel.add(colorButton9, null);
        if (!forNameColor)
            buttonPanel.add(customButton, null);
        setLocation((screenSize.width - (insets().left + insets().right + 220)) / 2,
                (screenSize.height - (insets().top + insets().bottom + 300)) / 2);
        setBackground(new Color(222, 222, 222));
        setTitle(decryptString("W`\r\u0003}f"));

    }

    protected void processWindowEvent(WindowEvent windowEvent) {
        if (windowEvent.getID() == WindowEvent.WINDOW_CLOSING) {
            closeDialog();
        }
        super.processWindowEvent(windowEvent);
    }

    void closeDialog() {
        dispose();
    }

    public void actionPerformed(ActionEvent e) {
        int instanceFlag = ChatPanel.instanceCount;
        Object source = e.getSource();
        if (instanceFlag != 0) {
            // Reduced dispatch while the shared flag is set
            if (source == customButton)
                controller.setTextColor(Colors.blue);
            else if (source == colorButton2)
                controller.setTextColor(Colors.pink);
            else if (source == colorButton6)
                controller.setTextColor(Colors.orange);
            else if (source == colorButton9)
                controller.setTextColor(Colors.crimson);
            else
                return;
            dispose();
            return;
        }
        if (source == customButton) {
            controller.openCustomColorWindow();
            dispose();
            return;
        }
        if (source == colorButton0)
            applyColor(1, Colors.black);
        else if (source == colorButton1)
            applyColor(2, Colors.blue);
        else if (source == colorButton2)
            applyColor(3, Colors.red);
        else if (source == colorButton3)
            applyColor(4, Colors.green);
        else if (source == colorButton4)
            applyColor(5, Colors.orchid);
        else if (source == colorButton5)
            applyColor(6, Colors.pink);
        else if (source == colorButton6)
            applyColor(7, Colors.brown);
        else if (source == colorButton7)
            applyColor(8, Colors.purple);
        else if (source == colorButton8)
            applyColor(9, Colors.orange);
        else if (source == colorButton9)
            applyColor(0, Colors.crimson);
    }

    private void applyColor(int index, Color color) {
        if (forNameColor)
            controller.setNameColor(index, color);
        else
            controller.setTextColor(color);
        dispose();
    }

    // XORs each character with a repeating five-value key
    private static String decryptString(String encryptedText) {
        char[] charArray = encryptedText.toCharArray();
        if (encryptedText.length() == 0) return encryptedText;
        int charArrayLength = charArray.length;
        int i = 0;

        do {
            int xorKey;
            switch (i % 5) {
                case 0 -> xorKey = 20;
                case 1 -> xorKey = 15;
                case 2 -> xorKey = 97;
                case 3 -> xorKey = 108;
                default -> xorKey = 8;
            }
            charArray[i] ^= xorKey;
            i++;
        } while (i < charArrayLength);

        return new String(charArray);
    }
}
