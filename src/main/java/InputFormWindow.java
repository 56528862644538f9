import java.util.Locale;
import java.util.ResourceBundle;

public class InputFormWindow extends java.awt.Frame {

	private int codeIndex = 0;

	private ResourceBundle bundle;
	
	public String language;

	private Locale locale;

	private java.awt.Label titleLabel;

	private java.awt.TextField name;

	private java.awt.Checkbox optionCheckbox;

	private java.awt.TextField codeField;

	private java.awt.TextField confirmField;

	private java.awt.Label codeLabel;

	private java.awt.Label confirmLabel;

	private java.awt.Button okButton;

	private java.awt.Button cancelButton;

	private boolean checked;

	private String code;

	private String roomName;

	private Client client;

	private java.awt.Font font;

	public InputFormWindow(Client client, int languageIndex) {
		super(decodeString(""));
		int instanceCount = ChatPanel.instanceCount;
		this.client = client;
		this.codeIndex = languageIndex;

		if (instanceCount == 0 && languageIndex == 0)
			language = decodeString("H`");
		if (instanceCount == 0 && languageIndex == 1)
			language = decodeString("Ik");
		if (languageIndex == (instanceCount == 0 ? 2 : 1))
			language = decodeString("Wf");

		this.locale = new Locale(language, "", "");
		this.bundle = ResourceBundle.getBundle(decodeString("nf5~uH};\u007fUNk'"), locale);

		font = new java.awt.Font(this.client.fontName, java.awt.Font.PLAIN, 12);

		java.awt.Dimension dim = getToolkit().getScreenSize();
		setForeground(java.awt.Color.black);
		setBackground(java.awt.Color.lightGray);
		setFont(font);

		setLayout(null);

		titleLabel = new java.awt.Label(bundle.getString(decodeString("l@\u0006UKOb\u000bXHBc\u001akJH")), java.awt.Label.CENTER);
		titleLabel.setFont(font);
		name = new java.awt.TextField(20);
		name.setForeground(java.awt.Color.black);
		name.setBackground(java.awt.Color.white);
		name.setFont(font);
		optionCheckbox = new java.awt.Checkbox(bundle.getString(decodeString("l@\u0006UDEe6e_ry=~O}o'y")));
		optionCheckbox.setBackground(java.awt.Color.lightGray);
		optionCheckbox.setFont(font);
		codeField = new java.awt.TextField(10);
		codeField.setForeground(java.awt.Color.black);
		codeField.setBackground(java.awt.Color.white);
		codeField.setFont(font);
		
		confirmField = new java.awt.TextField(10);
		confirmField.setForeground(java.awt.Color.black);
		confirmField.setBackground(java.awt.Color.white);
		confirmField.setFont(font);
		codeLabel = new java.awt.Label(bundle.getString(decodeString("l@\u0006UKOb\u000bZF^}#eUI")), java.awt.Label.LEFT);
		codeLabel.setFont(font);
		confirmLabel = new java.awt.Label(bundle.getString(decodeString("l@\u0006UKOb\u000bK@Lg:")), java.awt.Label.LEFT);
		confirmLabel.setFont(font);
		okButton = new java.awt.Button(bundle.getString(decodeString("l@\u0006UEY`\u000bEL")));
		okButton.setFont(font);
		cancelButton = new java.awt.Button(bundle.getString(decodeString("l@\u0006UEY`\u000bIFCm1f")));
		cancelButton.setFont(font);
		titleLabel.reshape(15, 31, 82, 19);
		this.codeLabel.reshape(29, 89, 63, 19);
		this.confirmLabel.reshape(31, 125, 51, 19);
		this.okButton.reshape(159, 177, 75, 25);
		this.cancelButton.reshape(68, 177, 75, 25);
		this.name.reshape(100, 26, 121, 30);
		this.optionCheckbox.reshape(104, 63, 112, 17);
		this.codeField.reshape(102, 85, 121, 30);
		this.confirmField.reshape(101, 121, 121, 30);

		add(this.name);
		add(this.optionCheckbox);
		add(this.codeField);
		add(this.confirmField);
		add(this.titleLabel);
		add(this.cancelButton);
		add(this.okButton);
		add(this.confirmLabel);
		add(this.codeLabel);
		resize(325, 270);
		validate();
		setTitle(bundle.getString(decodeString("l@\u0006UsDz8o")));
		setLocation((dim.width - (380)) / 2, (dim.height - (130)) / 2);
		show();
	}

	public boolean handleEvent(java.awt.Event e) {
		if (e.id == java.awt.Event.WINDOW_DESTROY && e.target == this) {
			dismiss(e.target);
		} else if (e.id == java.awt.Event.ACTION_EVENT && e.target == cancelButton) {
			dismiss(e.target);
		} else if (e.id == java.awt.Event.ACTION_EVENT && e.target == okButton) {
			submit(e.target);
		}
		return super.handleEvent(e);
	}

	public void dismiss(Object e) {
		dispose();
	}

	public void submit(Object e) {
		int instanceCount = ChatPanel.instanceCount;
		if (instanceCount == 0 && optionCheckbox.getState()) {
			this.checked = true;
		} else {
			this.checked = false;
		}
		roomName = name.getText();
		if (instanceCount != 0) {
			code = decodeString("");
			dispose();
			return;
		}
		// a name with a space at both ends is dropped
		if (roomName.startsWith(" ") && roomName.endsWith(" "))
			roomName = "";
		if (roomName.length() > 20)
			roomName = roomName.substring(0, 20);
		if (checked) {
			if (confirmField.getText().equals(codeField.getText())) {
				code = codeField.getText();
				if (code.length() > 10) {
					code = code.substring(0, 10);
				} else if (code.length() < 1) {
					code = decodeString("");
				}
			} else {
				code = decodeString("");
			}
		} else {
			code = decodeString("");
		}
		if (roomName != null) {
			if (!roomName.equals(""))
				client.sendMessage(String.valueOf(new StringBuffer(decodeString("\u0002`1}UBa9*")).append(roomName).append(" ").append(checked).append(" ").append(code)));
		}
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
            	i % 5 == 0 ? 45:
            	i % 5 == 1 ? 14:
            	i % 5 == 2 ? 84:
            	i % 5 == 3 ? 10: 39
            );
        }
        return new String(chars);
    }

}
