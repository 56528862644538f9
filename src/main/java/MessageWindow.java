/**
 * Shows a white message frame with three centered lines (title, a fixed middle line, message) or
 * ends the process when its construction check fails; clicking or closing only hides it.
 */
public class MessageWindow extends java.awt.Frame {
	
	private String title = decodeString("");

	private String message = decodeString("");

	/**
	 * Shows the window only when ChatPanel.instanceCount is zero and croco equals a decoded
	 * constant; otherwise it exits with status 1 if exactly one of those holds and 0 if neither
	 * does.
	 */
	public MessageWindow(String croco, String title, String message) {
		super(decodeString(""));
		int fm = ChatPanel.instanceCount;
		boolean du = croco.equals(decodeString(""));
		if (fm == 0 && du) {
			this.title = title;
			this.message = message;
			java.awt.Dimension dim = getToolkit().getScreenSize();
			setForeground(java.awt.Color.black);
			setBackground(java.awt.Color.white);
			resize(400, 150);
			setResizable(false);
			// pack sizes the frame from preferredSize, 380 by 130, so it replaces the size just
			// set by resize.
			pack();
			setLocation((dim.width - 400) / 2, (dim.height - 150) / 2);
			show();
			if (fm == 0)
				return;
		}
		System.exit(fm == 0 || du ? 1 : 0);
	}

	public void paint(java.awt.Graphics g) {
		int SPACING = 2;
		int OFFSET = 20;
		java.awt.FontMetrics metrics = getFontMetrics(this.getFont());
		String line = decodeString("") + title;
		int x, y;
		x = (size().width - metrics.stringWidth(line)) / 2;
		y = insets().top + OFFSET;
		g.drawString(line, x, y);
		line = decodeString("");
		x = (size().width - metrics.stringWidth(line)) / 2;
		// Lines stack downward by font height plus SPACING; with height 15 and top inset 25 they
		// land at y 45, 62 and 79.
		y = insets().top + metrics.getHeight() + SPACING + OFFSET;
		g.drawString(line, x, y);
		line = decodeString("") + message;
		x = (size().width - metrics.stringWidth(line)) / 2;
		y = insets().top + 2 * (metrics.getHeight() + SPACING) + OFFSET;
		g.drawString(line, x, y);
	}

	public boolean handleEvent(java.awt.Event event) {
		if ((event.id == java.awt.Event.MOUSE_DOWN) || (event.id == java.awt.Event.WINDOW_DESTROY)) {
			hide();
		}
		return super.handleEvent(event);
	}

	public java.awt.Dimension preferredSize() {
		return new java.awt.Dimension(380, 130);
	}
	
    private static String decodeString(String source) {
        char[] chars = source.toCharArray();
        if (source.length() == 0) return source;
        final int length = chars.length;
        boolean severalChars = length > 1;
        // strings shorter than two characters only get their first character decoded
        for(int i = 0; severalChars ? i < length : i == 0; i++) {
            chars[i] ^= (
            	i % 5 == 0 ? 23:
            	i % 5 == 1 ? 54:
            	i % 5 == 2 ? 105:
            	i % 5 == 3 ? 66: 107
            );
        }
        return new String(chars);
    }	

}
