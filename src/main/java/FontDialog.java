/*
 * Shows a dialog for picking a font family and size, with a read-only preview field that takes on
 * each new choice at once. Labels and the title come from a resource bundle whose locale depends
 * on the language index passed in. Picks are reported only through public fields: after the dialog
 * disposes itself, `confirmed` is true and `selectedFont` is set if OK was pressed, while Cancel
 * sets `selectedFont` to null. `optionChecked` follows the checkbox whichever button ends the
 * dialog.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;

class FontDialog extends Dialog implements ItemListener, ActionListener
{
    public boolean confirmed = false;

    public Font selectedFont;
	private Client client;

    public Choice fontChoice;
    private TextField preview;
    public Choice sizeChoice;

    public Button okButton;
    private Button cancelButton;
    private Checkbox optionCheckbox;
    private Button extraButton;

    public boolean optionChecked = true;
    
    private int languageIndex = 0;
    private ResourceBundle bundle;
    
    //Sprachunterstützung: die Strings werden verschlüsselt abgelegt und mit decodeString entschlüsselt
	private String languageCode;
	private Locale locale; 

    
    /**
     * langField 0, 1 or 2 picks the language code for the bundle lookup. No other value assigns
     * `languageCode`. The font name and size given here preselect the two lists and style the
     * preview.
     */
    public FontDialog(Frame parent, boolean modal, Client client, boolean startWordCheck, int size, String name, int langField)
    {
	super(parent, modal);
		
	//entscheidet welcher language code gesetzt wird
	this.client = client;
	optionChecked = startWordCheck;
	//Sprachfeld in dem die Sprache steht die ausgewählt wurde
	languageIndex = langField;
	if (languageIndex == 0) {
        languageCode = decodeString("SQ");
    }
	if (languageIndex == 1) {
        languageCode = decodeString("RZ");
    }
	if (languageIndex == 2) {
        languageCode = decodeString("LW");
    }
     //Erzeugung des Locales mit dem languageCode als parameter
	locale = new Locale(languageCode,"","");
	//setzen des bundles mit dem Locale auf den die sprache umgestellt werden soll
	bundle = ResourceBundle.getBundle(decodeString("uWgLSSLiMsUZu"), locale);

	String myFonts[];
	myFonts = getToolkit().getFontList();

	Dimension dim = getToolkit().getScreenSize();

	// With no layout manager, every component is placed by `setBounds` offset by the insets. The
	// window is 250 by 300 plus the insets, and the same sum is reused below to centre it on
	// screen.
	setLayout(null);
	resize(insets().left + insets().right + 250, insets().top + insets().bottom + 300);

	fontChoice = new Choice();
	fontChoice.setBounds(insets().left + 12, insets().top + 30, 160, 25);
	add(fontChoice);

	preview = new TextField(bundle.getString(decodeString("yoYLyB`C@`[Oj]")));
	preview.setBounds(insets().left + 60, insets().top + 70, 130, 60);
	preview.setBackground(Color.white);
	preview.setForeground(Color.black);
	preview.setEditable(false);
	add(preview);

	sizeChoice = new Choice();
	sizeChoice.setBounds(insets().left + 180, insets().top + 30, 50, 23);
	sizeChoice.setBackground(Color.white);
	add(sizeChoice);

	optionCheckbox = new Checkbox(bundle.getString(decodeString("yoY[i]]i@^eZtNdDru_")),(startWordCheck));
	optionCheckbox.setBounds(insets().left + 40, insets().top + 180, 250, 23);
	add(optionCheckbox);

	okButton = new Button();
	okButton.setLabel(bundle.getString(decodeString("yoYZuX`IS")));
	okButton.setBounds(insets().left + 35, insets().top + 220, 75, 24);
	add(okButton);

	cancelButton = new Button();
	cancelButton.setLabel(bundle.getString(decodeString("yoYZuX`EYoUZj")));
	cancelButton.setBounds(insets().left + 130, insets().top + 220, 75, 24);
	add(cancelButton);
	
	setTitle(bundle.getString(decodeString("yoYlhBSc")));
	setLocation((dim.width - (insets().left + insets().right + 250)) / 2, (dim.height - (insets().top + insets().bottom + 300)) / 2);

	okButton.addActionListener(this);
	cancelButton.addActionListener(this);

	optionCheckbox.addItemListener(this);
	fontChoice.addItemListener(this);
	sizeChoice.addItemListener(this);
	optionCheckbox.addItemListener(this);

	int i = 0;

	//Alle Schriftarten werden eingelesen
	for ( i = 0; i < myFonts.length; i++)
	{
	    fontChoice.addItem(myFonts[i]);

	}
	//Es wird explizit nach dem Namen des Fonts gesucht
        fontChoice.select(name);
        //Es wird auf diese Schriftart innerhalb des Preview umgestellt um zu sehen wie es aussieht
        preview.setFont(new Font(name, Font.PLAIN, size));

	// Offers the even sizes 8, 10, …, 20, seven entries in all, since 22 fails the test. A size of
	// 12 is found in the list; 13 has no entry.
	for (i = 8; i < 22; i += 2)
	{
		sizeChoice.addItem(String.valueOf(i));
	}

	    try
	     { 
	     sizeChoice.select(String.valueOf(size));
	     }
	     catch (java.lang.IllegalArgumentException e) {return ;}
    }
//-------------------------------------------------------------------------------------------------
    private Font selectFont()
    {
	// 12 is the fallback size. If the size list has no selection, `getSelectedItem` yields null
	// and `parseInt` then throws `NumberFormatException`, so the size stays 12.
	int fs = 12;
	String fn;

	try
	{
	    fs = Integer.parseInt(sizeChoice.getSelectedItem());
	}
	catch (NumberFormatException e)
	{
	    fs = 12;
	}

	// A negative index means nothing is selected, so the first font in the list is used instead.
	int j = fontChoice.getSelectedIndex();
	if (j < 0)
	    j = 0;
	fn = fontChoice.getItem(j);
	
	// Style is always `PLAIN`. The result is also written to `selectedFont`, so each preview
	// change updates that field before OK is pressed.
	selectedFont = new Font(fn, Font.PLAIN, fs);
	return selectedFont;
    }

//-------------------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent ev)
    {
	Object o = ev.getSource();

	// Only OK sets `confirmed`. Cancel leaves it unchanged and clears `selectedFont`, so callers
	// should check `confirmed` before reading the font.
	if (o == okButton)
	{
	    confirmed = true;
	    selectedFont = selectFont();
	    dispose();
	}
	else if (o == cancelButton)
	{
	    selectedFont = null;
	    dispose();
	}
    }

//-------------------------------------------------------------------------------------------------
    public void itemStateChanged(ItemEvent ev)
    {
	Object o = ev.getSource();

	// A change to either list rebuilds the font from both current selections.
	if (o == fontChoice)
	{
	    preview.setFont(selectFont());
	}
	else if (o == sizeChoice)
	{
	    preview.setFont(selectFont());
	}
	else if (o == optionCheckbox)
	{
	    optionChecked = optionCheckbox.getState();
	}
    
    }

    //---------------------------------------------
    // decodes a string by XOR-ing each char with a repeating five-value key
    private static String decodeString (String s)
    {
	int i = 0;
	char c[] = s.toCharArray();
	// The char array is taken before this check. An empty string is returned unchanged and never
	// reaches the loop.
	if (s.length() == 0) return s;
	int len = c.length;
	do
	{
		int l = c[ i ];
		// The key position is `i % 5`, so characters 0 and 5 use the same key value and character
		// 7 uses case 2.
		switch ( i % 5 )
		{
		case 0:  l = l ^ 0x36; break;
		case 1:  l = l ^'?'; break;
		case 2:  l = l ^ 6; break;
		case 3:  l = l ^ 0x38; break;
		default: l = l ^'\001'; break;
		} // end switch
		// XOR undoes itself: running the output back through this method returns the original
		// string, and the length never changes.
		c[ i ] = (char)l;
		i++;
	} while (i < len);

	return new String (c);
    }
   //-------------------------------------------------------------------------------------------------

} //end class FontDialog
