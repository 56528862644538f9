import java.awt.Canvas;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Locale;
import java.util.ResourceBundle;

class InfoPanel extends Canvas
{
	Client client;
	String firstLine;
	String thirdLine;
	String secondLine;
	private String languageCode;
	private ResourceBundle bundle;
	private Locale locale;
	private int languageIndex;

	InfoPanel(Client clientRef, String nick, int language)
	{
		super();
		languageCode = xorText("");
		languageIndex = 0;
		if(ChatPanel.instanceCount == 0 && language == 0)
			languageCode = xorText("q\u0016");
		if(ChatPanel.instanceCount == 0 && language == 1)
			languageCode = xorText("p\u001d");
		if(ChatPanel.instanceCount == 0 ? language == 2 : language == 1)
			languageCode = xorText("n\u0010");
		languageIndex = language;
		locale = new Locale(languageCode, "", "");
		bundle = ResourceBundle.getBundle(xorText("W\u0010EjCq\u000bKkcw\u001dW"), locale);
		setFont(new Font(clientRef.fontName, Font.PLAIN, 12));
		firstLine = "";
		thirdLine = "";
		if(ChatPanel.instanceCount != 0)
			secondLine = "";
		else
		{
			thirdLine = "";
			if(nick.length() == 0)
				secondLine = xorText("");
			else
				secondLine = nick;
		}
		client = clientRef;
		resize(105, 40);
		setBackground(client.secondaryColor);
		setForeground(client.secondaryTextColor);
		repaint();
	}

	void setFirstLine(String s)
	{
		firstLine = s;
		repaint();
	}

	void setSecondLine(String s)
	{
		secondLine = s;
		repaint();
	}

	void setThirdLine(String s)
	{
		thirdLine = s;
		repaint();
	}

	public void paint(Graphics g)
	{
		g.drawString(StringUtil.format(firstLine, languageIndex), 70, 13);
		g.drawString(StringUtil.format(secondLine, languageIndex), 70, 25);
		g.drawString(thirdLine, 70, 37);
		g.drawString(bundle.getString(xorText("]\u0016BqAu\u0016Ar_}\u001bO")), 4, 25);
		g.drawString(bundle.getString(xorText("]\u0016BqAu\u0016ArC{\u0017I")), 4, 13);
		g.drawString(bundle.getString(xorText("]\u0016BqAu\u0016ArDg\u001dVm")), 4, 37);
	}

	// Decodes an obfuscated string constant with a five-step XOR key
	private static String xorText(String s)
	{
		char ac[] = s.toCharArray();
		if (s.length() == 0) return s;
		int i = 0;

		do
		{
			ac[i] ^= ((i % 5) != 0) ? ((i % 5) != 1) ? ((i % 5) != 2) ? ((i % 5) != 3) ? 0x11 : 0x1e : 0x24 : 0x78 : 0x14;
			i++;
		}
		while(i < ac.length);

		return new String(ac);
	}
}
