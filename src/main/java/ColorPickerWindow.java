import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

public class ColorPickerWindow extends Frame implements AdjustmentListener, ActionListener {
	
	public boolean confirmed = false;

	public Color selectedColor;
	
	private int codeIndex = 0;
	
	private ResourceBundle bundle;
	
	public String language;

	private Locale locale;	
	
	private ChatPanel listener;

	public Label preview;

	private Button okButton;
	
	private Button cancelButton;

	private Label titleLabel;

	public Scrollbar redSlider, greenSlider, blueSlider;

	private Label redLabel, greenLabel, blueLabel;

	public Label redValueLabel, greenValueLabel, blueValueLabel;

	public ColorPickerWindow(Frame owner, boolean modal, int languageIndex, ChatPanel listener) {
		int instanceCount = ChatPanel.instanceCount;
		this.listener = listener;

		this.codeIndex = languageIndex;
		if (languageIndex == 0)
			language = decodeString(",D");
		if (languageIndex == 1)
			language = decodeString("-O");
		if (languageIndex == 2)
			language = decodeString("3B");

		this.locale = new Locale(language, "", "");
		this.bundle = ResourceBundle.getBundle(decodeString("\nB\u001c)~,Y\u0012(^*O\u000e"), locale);
		
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		java.awt.Dimension dim = getToolkit().getScreenSize();

		// GUI
		setLayout(null);
		resize(insets().left + insets().right + 220, insets().top + insets().bottom + 300);
		setBackground(new Color(222, 222, 222));

		preview = new Label("");
		preview.setBounds(insets().left + 95, insets().top + 50, 100, 100);
		add(preview);

		okButton = new Button();
		okButton.setLabel(bundle.getString(decodeString("\ni.\u0002N=D\"\u0012G")));
		okButton.setBounds(insets().left + 15, insets().top + 220, 75, 24);
		add(okButton);

		cancelButton = new Button();
		cancelButton.setLabel(bundle.getString(decodeString("\ni.\u0002N=D\"\u001eM'I\u00181")));
		cancelButton.setBounds(insets().left + 120, insets().top + 220, 75, 24);
		add(cancelButton);

		redSlider = new Scrollbar(Scrollbar.VERTICAL, 0, 0, 0, 256);
		redSlider.setBounds(insets().left + 15, insets().top + 50, 20, 100);
		add(redSlider);

		greenSlider = new Scrollbar(Scrollbar.VERTICAL, 0, 0, 0, 256);
		greenSlider.setBounds(insets().left + 40, insets().top + 50, 20, 100);
		add(greenSlider);

		blueSlider = new Scrollbar(Scrollbar.VERTICAL, 0, 0, 0, 256);
		blueSlider.setBounds(insets().left + 65, insets().top + 50, 20, 100);
		add(blueSlider);
		
		redLabel = new Label("R");
		redLabel.setBounds(insets().left + 21, insets().top + 50 - 19, 12, 18);
		redLabel.setFont(new java.awt.Font(decodeString(""), java.awt.Font.BOLD, 12));
		redLabel.setForeground(Color.red);
		add(redLabel);

		greenLabel = new Label("G");
		greenLabel.setBounds(insets().left + 46, insets().top + 50 - 19, 12, 18);
		greenLabel.setFont(new java.awt.Font(decodeString(""), java.awt.Font.BOLD, 12));
		greenLabel.setForeground(new Color(0, 128, 0));
		add(greenLabel);

		blueLabel = new Label("B");
		blueLabel.setBounds(insets().left + 71, insets().top + 50 - 19, 12, 18);
		blueLabel.setFont(new java.awt.Font(decodeString(""), java.awt.Font.BOLD, 12));
		blueLabel.setForeground(Color.blue);
		add(blueLabel);
		
		redValueLabel = new Label("");
		redValueLabel.setBounds(insets().left + 15, insets().top + 160, 24, 12);
		redValueLabel.setFont(new java.awt.Font(decodeString(""), java.awt.Font.BOLD, 12));
		redValueLabel.setForeground(Color.red);
		add(redValueLabel);
		
		greenValueLabel = new Label("");
		greenValueLabel.setBounds(insets().left + 40, insets().top + 160, 24, 12);
		greenValueLabel.setFont(new java.awt.Font(decodeString(""), java.awt.Font.BOLD, 12));
		greenValueLabel.setForeground(new Color(0, 128, 64));
		add(greenValueLabel);
		
		blueValueLabel = new Label("");
		blueValueLabel.setBounds(insets().left + 65, insets().top + 160, 24, 12);
		blueValueLabel.setFont(new java.awt.Font(decodeString(""), java.awt.Font.BOLD, 12));
		blueValueLabel.setForeground(Color.blue);
		add(blueValueLabel);
		
		setTitle(bundle.getString(decodeString("\ni.\u0002x ^\u00118")));
		setLocation((dim.width - (insets().left + insets().right + 220)) / 2,
				(dim.height - (insets().top + insets().bottom + 300)) / 2);
		
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		redSlider.addAdjustmentListener(this);
		greenSlider.addAdjustmentListener(this);
		blueSlider.addAdjustmentListener(this);

		if (Client.sharedFlag != 0) {
			instanceCount++;
			ChatPanel.instanceCount = instanceCount;
		}
	}

	private Color readColor() {
		selectedColor = new Color(redSlider.getValue(), greenSlider.getValue(), blueSlider.getValue());
		return selectedColor;
	}

	public void actionPerformed(ActionEvent e) {
		int instanceCount = ChatPanel.instanceCount;
		Object source = e.getSource();
		Object compared = okButton;
		if (instanceCount == 0) {
			if (source == compared) {
				confirmed = true;
				selectedColor = readColor();
				listener.setTextColor(selectedColor);
				dispose();
				if (instanceCount == 0)
					return;
			}
			compared = cancelButton;
		}
		if (source == compared) {
			selectedColor = null;
			dispose();
		}
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		int instanceCount = ChatPanel.instanceCount;
		Object source = e.getSource();
		readColor();
		preview.setBackground(new Color(redSlider.getValue(), greenSlider.getValue(), blueSlider.getValue()));

		Object compared = redSlider;
		if (instanceCount == 0) {
			if (source == compared) {
				redValueLabel.setText("" + this.redSlider.getValue());
				if (instanceCount == 0)
					return;
			}
			compared = greenSlider;
		}
		if (source == compared) {
			greenValueLabel.setText("" + greenSlider.getValue());
			if (instanceCount == 0)
				return;
		}
		compared = blueSlider;
		if (source == compared)
			blueValueLabel.setText("" + blueSlider.getValue());
	}

	protected void processWindowEvent(WindowEvent event) {
		if (event.getID() == WindowEvent.WINDOW_CLOSING) {
			close();
		}
		super.processWindowEvent(event);
	}

	void close() {
		dispose();
	}
	
    private static String decodeString(String source) {
    	char[] chars = source.toCharArray();
    	if (source.length() == 0) return source;
        final int length = chars.length;
        boolean severalChars = length > 1;
        // strings shorter than two characters only get their first character decoded
        for(int i = 0; severalChars ? i < length : i == 0; i++) {
            chars[i] ^= (
            	i % 5 == 0 ? 73:
            	i % 5 == 1 ? 42:
            	i % 5 == 2 ? 125:
            	i % 5 == 3 ? 93: 44
            );
        }
        return new String(chars);
    }
	
}
