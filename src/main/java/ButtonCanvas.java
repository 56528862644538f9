/*
 * Paints and drives an AWT button that can show an image, a text label, a bevelled border and a
 * dotted hover outline. paint calls drawLabel, drawPicture and drawBorder in that order. When
 * there is no image, it then fills the face with fillColor and adds the dotted outline. The mouse
 * and key handlers change the shared flags pressed, armed, hovered and enabled, redraw the button
 * at once, and post an ACTION_EVENT on release or on Enter. Tooltips are shown and hidden through
 * the nearest enclosing TooltipPanel.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class ButtonCanvas extends Canvas
{
	Image image;
	Color foregroundColor;
	Color hoverTextColor;
	Color backgroundColor;
	Color hoverBackground;
	Color focusColor;
	Color fillColor;
	/**
	 * Makes the border draw sunken; in toggle mode it also holds the on/off state.
	 */
	boolean pressed;
	boolean toggle;
	/**
	 * Set only when a non-toggle button is pressed, and cleared by any mouseUp while enabled;
	 * while it is set, further presses are ignored and mouseEnter shows no hint.
	 */
	boolean armed;
	boolean enabled;
	boolean flat;
	boolean hovered;
	String text;
	String tooltip;
	int preferredWidth;
	int preferredHeight;
	Graphics graphicsContext;
	Image bufferImage;

	public ButtonCanvas(Image image, String text, String tooltip, boolean toggle, int preferredWidth, int preferredHeight)
	{
		enabled = true;
		flat = false;
		hovered = false;
		this.preferredWidth = preferredWidth;
		this.preferredHeight = preferredHeight;
		this.text = text;
		this.toggle = toggle;
		this.tooltip = tooltip;
		this.image = image;
		backgroundColor = Color.lightGray;
		foregroundColor = Color.black;
		hoverBackground = Color.lightGray;
		hoverTextColor = Color.black;
		focusColor = Color.blue;
		fillColor = Color.black;

		// Blocks until the image has loaded, so that getWidth and getHeight return real sizes for
		// the first paint.
		if(image != null)
			waitForImage();

		setFont(new Font(xorText(""), Font.PLAIN, 12));
	}

	private void waitForImage()
	{
		// The image is tracked under ID 0; if the thread is interrupted, the method returns before
		// loading finishes.
		MediaTracker mediatracker = new MediaTracker(this);
		mediatracker.addImage(image, 0);
		try
		{
			mediatracker.waitForID(0);
		}
		catch(InterruptedException interruptedexception)
		{
			return;
		}
	}

	/**
	 * Insets the rectangle by 2 pixels and draws 2-pixel dashes every 5 pixels; e.g. width 20
	 * gives x=2, x1=17, so k=0,5,10 and dashes start at 2, 7 and 12. Using backgroundColor when
	 * not hovered paints over the outline and erases it; disabled buttons draw nothing.
	 */
	public void drawDottedFocus(Graphics g, int y, int x, int y1, int x1)
	{
		int i = 2;
		int j = 3;
		int k = 0;
		y += 2;
		y1 -= 2;
		x1 -= 2;
		x += 2;

		if(flat)
			return;

		if(hovered)
			g.setColor(focusColor);
		else
			g.setColor(backgroundColor);
		if(enabled)
		{
			int l;
			for(; k < x1 - x; k = k + i + j)
			{
				g.drawLine(x + k, y, x + k + i, y);
				g.drawLine(y + k, y1, x + k + i, y1);
			}

			for(l = 0; l < y1 - y; l = l + i + j)
			{
				g.drawLine(x, y + l, x, y + l + i);
				g.drawLine(x1, y + l, x1, y + l + i);
			}
		}
	}

	/**
	 * Pressed uses dark top/left and light bottom/right edges, which looks sunken; otherwise the
	 * edges are reversed for a raised look. A flat button that is not hovered gets every edge in
	 * backgroundColor, which wipes any earlier bevel; a flat button that is hovered but disabled
	 * draws no border.
	 */
	public void drawBorder(Graphics g, int y, int x, int y1, int x1)
	{
		if(pressed)
		{
			g.setColor(backgroundColor.brighter());
			g.drawLine(x, y1, x1 - 1, y1);
			g.drawLine(x1, y, x1, y1);
			g.setColor(backgroundColor.darker().darker().darker());
			g.drawLine(x, y, x, y1 - 1);
			g.drawLine(x, y, x1 - 1, y);
			g.setColor(backgroundColor.darker());
			g.drawLine(x + 1, y + 1, x + 1, y1 - 2);
			g.drawLine(x + 1, y + 1, x1 - 2, y + 1);
		}
		else
			if(!flat || (hovered && flat && enabled))
			{
				g.setColor(backgroundColor.darker().darker().darker());
				g.drawLine(x, y1, x1 - 1, y1);
				g.drawLine(x1, y, x1, y1);
				g.setColor(backgroundColor.darker());
				g.drawLine(x + 1, y1 - 1, x1 - 2, y1 - 1);
				g.drawLine(x1 - 1, y + 1, x1 - 1, y1 - 1);
				g.setColor(backgroundColor.brighter());
				g.drawLine(x, y, x, y1 - 1);
				g.drawLine(x, y, x1 - 1, y);
			}
			else
				if(!hovered && flat)
				{
					g.setColor(backgroundColor);
					g.drawLine(x, y1, x1 - 1, y1);
					g.drawLine(x1, y, x1, y1);
					g.setColor(backgroundColor);
					g.drawLine(x + 1, y1 - 1, x1 - 2, y1 - 1);
					g.drawLine(x1 - 1, y + 1, x1 - 1, y1 - 1);
					g.setColor(backgroundColor);
					g.drawLine(x, y, x, y1 - 1);
					g.drawLine(x, y, x1 - 1, y);
				}
	}

	/**
	 * Text sits 8 pixels right of the image width, so image must be set. With
	 * ChatPanel.instanceCount at 0, a pressed label is drawn one pixel lower (baseline height-6
	 * instead of height-7). A hovered enabled label uses the hover colours. A disabled label is
	 * gray when the foreground is black, otherwise the foreground brightened twice.
	 */
	public void drawLabel(Graphics g, int y, int x, int y1, int x1)
	{
		int i = ChatPanel.instanceCount;
		new Font(xorText(""), Font.PLAIN, 12);
		boolean flag = pressed;
		if(i == 0)
		{
			if(flag)
			{
				g.setColor(backgroundColor);
				g.fillRect(x + 2, y + 2, x1 - 2, y1 - 2);
				g.setColor(foregroundColor);
				g.drawString(text, image.getWidth(this) + 8, preferredHeight - 6);
				return;
			}
			g.setColor(backgroundColor);
			g.fillRect(image.getWidth(this) + 1, y + 1, x1 - 2 - image.getWidth(this), y1 - 2);
			flag = enabled;
		}
		if(i == 0)
		{
			if(flag)
			{
				if(hovered)
				{
					g.setColor(hoverBackground);
					g.fillRect(image.getWidth(this) + 1, y + 1, x1 - 2 - image.getWidth(this), y1 - 2);
					g.setColor(hoverTextColor);
					if(i == 0)
					{
						g.drawString(text, image.getWidth(this) + 8, preferredHeight - 7);
						return;
					}
				}
				g.setColor(foregroundColor);
				if(i == 0)
				{
					g.drawString(text, image.getWidth(this) + 8, preferredHeight - 7);
					return;
				}
			}
			flag = foregroundColor.equals(Color.black);
		}
		// When instanceCount is nonzero, no background is filled and this branch always ends in
		// the twice-brightened foreground.
		if(flag)
		{
			g.setColor(Color.gray);
			if(i != 0)
				g.setColor(foregroundColor.brighter().brighter());
		}
		else
			g.setColor(foregroundColor.brighter().brighter());
		g.drawString(text, image.getWidth(this) + 8, preferredHeight - 7);
	}

	/**
	 * prepareImage is true once the image is ready. With text, the image keeps its own size;
	 * without text, it is stretched over the face. Either way, pressing shifts it one pixel right
	 * and down.
	 */
	public void drawPicture(Graphics g, int y, int x, int y1, int x1)
	{
		if(prepareImage(image, image.getWidth(this), image.getHeight(this), this))
			if(text != null)
			{
				if(pressed)
					g.drawImage(image, x + 2, y + 2, image.getWidth(this), image.getHeight(this), Color.lightGray, this);
				else
					g.drawImage(image, x + 1, y + 1, image.getWidth(this), image.getHeight(this), Color.lightGray, this);
			}
			else
				if(pressed)
					g.drawImage(image, x + 2, y + 2, x1 - 2, y1 - 2, Color.lightGray, this);
				else
					g.drawImage(image, x + 1, y + 1, x1 - 2, y1 - 2, Color.lightGray, this);
	}

	/**
	 * y1 and x1 are the last pixel row and column, which makes the border fit inside the canvas.
	 */
	public void paint(Graphics g)
	{
		int y1 = size().height - 1;
		int x1 = size().width - 1;
		if(text != null)
			drawLabel(g, 0, 0, y1, x1);
		if(image != null)
			drawPicture(g, 0, 0, y1, x1);
		drawBorder(g, 0, 0, y1, x1);
		if(image == null)
		{
			g.setColor(fillColor);
			g.fillRect(1, 1, x1 - 1, y1 - 1);
			drawDottedFocus(g, 0, 0, size().height - 1, size().width - 1);
		}
	}

	/**
	 * Only non-toggle buttons change on press; toggle buttons flip in mouseUp. Returns true even
	 * when ignored, so the event is consumed.
	 */
	public boolean mouseDown(Event event, int x, int y)
	{
		if(enabled && !armed && isInside(x, y))
			if(!pressed)
			{
				hideHint();
				if(!toggle)
				{
					armed = true;
					pressed = true;
					repaint();
				}
			}
		return true;
	}

	/**
	 * Redraws synchronously through getGraphics instead of repaint, so the new state shows before
	 * the action event is posted. A non-toggle press fires only if the release is inside the
	 * bounds.
	 */
	public boolean mouseUp(Event event, int x, int y)
	{
		if(enabled)
		{
			armed = false;
			if(toggle && isInside(x, y))
			{
				pressed = !pressed;
				paint(getGraphics());
				if(enabled)
					postEvent(new Event(this, event.when, Event.ACTION_EVENT, event.x, event.y, event.key, event.modifiers, null));
			}
			else
				if(pressed)
				{
					pressed = false;
					paint(getGraphics());
					if(enabled && isInside(x, y))
						postEvent(new Event(this, event.when, Event.ACTION_EVENT, event.x, event.y, event.key, event.modifiers, null));
				}
			return true;
		}
		return false;
	}

	/**
	 * While dragging, a non-toggle button looks pressed only while the pointer is inside. Dragging
	 * out clears pressed, so the later mouseUp fires nothing.
	 */
	public boolean mouseDrag(Event event, int x, int y)
	{
		if(enabled)
		{
			if(!toggle)
				if(isInside(x, y))
				{
					if(!pressed)
					{
						pressed = true;
						repaint();
					}
				}
				else
					if(pressed)
					{
						pressed = false;
						repaint();
					}
			return true;
		}
		return false;
	}

	/**
	 * Keys other than Enter return false and pass on to other handlers. Enter flips a toggle
	 * button, or fires a non-toggle button without changing pressed.
	 */
	public boolean keyUp(Event event, int key)
	{
		if(key != Event.ENTER)
			return false;
		else
			hideHint();
		if(enabled)
		{
			if(toggle)
			{
				if(!pressed)
					pressed = true;
				else
					pressed = false;
				paint(getGraphics());
				drawDottedFocus(getGraphics(), 0, 0, size().height - 1, size().width - 1);
				if(enabled)
					postEvent(new Event(this, event.when, Event.ACTION_EVENT, event.x, event.y, event.key, event.modifiers, null));
			}
			else
			{
				paint(getGraphics());
				if(enabled)
					postEvent(new Event(this, event.when, Event.ACTION_EVENT, event.x, event.y, event.key, event.modifiers, null));
			}
			return true;
		}
		else
			return false;
	}

	/**
	 * Draws the flat border, label and outline directly, so the hover look shows at once.
	 */
	public boolean mouseEnter(Event event, int x, int y)
	{
		hovered = true;
		if(enabled)
			requestFocus();
		if(flat)
			drawBorder(getGraphics(), 0, 0, size().height - 1, size().width - 1);
		if(text != null)
			drawLabel(getGraphics(), 0, 0, size().height - 1, size().width - 1);
		drawDottedFocus(getGraphics(), 0, 0, size().height - 1, size().width - 1);
		if(!armed)
		{
			showHint(x, y);
			return true;
		}
		else
			return false;
	}

	public boolean mouseExit(Event event, int x, int y)
	{
		try
		{
			// hovered is cleared first, so the redraws below use the non-hover colours and erase
			// the outline.
			hovered = false;
			if(flat)
				drawBorder(getGraphics(), 0, 0, size().height - 1, size().width - 1);
			if(text != null)
				drawLabel(getGraphics(), 0, 0, size().height - 1, size().width - 1);
			drawDottedFocus(getGraphics(), 0, 0, size().height - 1, size().width - 1);
			hideHint();
		}
		catch(Exception exception)
		{
		}
		return true;
	}

	/**
	 * Local coordinates: the right and bottom edges are exclusive, e.g. width 20 accepts x from 0
	 * to 19.
	 */
	protected boolean isInside(int x, int y)
	{
		return x >= 0 && x < size().width && y >= 0 && y < size().height;
	}

	public void enable()
	{
		updateEnabled(true);
	}

	public boolean getEnabled()
	{
		return enabled;
	}

	public void disable()
	{
		updateEnabled(false);
	}

	public void setFocusColor(Color color)
	{
		focusColor = color;
	}

	public void setHoverBackground(Color color)
	{
		hoverBackground = color;
	}

	public void setFillColor(Color color)
	{
		fillColor = color;
		repaint();
	}

	public void setHoverTextColor(Color color)
	{
		hoverTextColor = color;
	}

	public void setBackground(Color color)
	{
		backgroundColor = color;
	}

	public void setForeground(Color color)
	{
		foregroundColor = color;
	}

	public void setText(String text)
	{
		this.text = text;
		repaint();
	}

	public String getText()
	{
		return text;
	}

	public void setFlat(boolean flag)
	{
		flat = flag;
	}

	protected void updateEnabled(boolean enable)
	{
		// Repaints only when the state actually changes.
		if(enabled != enable)
		{
			enabled = enable;
			repaint();
		}
	}

	public Dimension preferredSize()
	{
		return new Dimension(preferredWidth, preferredHeight);
	}

	// Shows the tooltip through the nearest enclosing TooltipPanel, 18 pixels below the pointer
	protected void showHint(int x, int y)
	{
		if(tooltip != null)
		{
			y += 18;
			Component container = this;

			// Adds each component's offset within its parent, turning the pointer position into
			// the panel's coordinates; if no TooltipPanel is found, nothing is shown.
			while(container != null && !(container instanceof TooltipPanel))
			{
				x += container.location().x;
				y += container.location().y;
				container = container.getParent();
			}
			if(container instanceof TooltipPanel)
				((TooltipPanel) container).showTip(this, x, y, tooltip);
		}
	}

	protected void hideHint()
	{
		Component container = this;

		// Finds the same enclosing panel as showHint so the tip shown for this button is removed.
		while(container != null && !(container instanceof TooltipPanel))
			container = container.getParent();
		if(container instanceof TooltipPanel)
			((TooltipPanel) container).hideTip(this);
	}

	// Decodes an obfuscated string constant with a five-step XOR key
	private static String xorText(String s)
	{
		char ac[] = s.toCharArray();
		if (s.length() == 0) return s;
		int i = 0;

		do
		{
			ac[i] ^= ((i % 5) != 0) ? ((i % 5) != 1) ? ((i % 5) != 2) ? ((i % 5) != 3) ? 0x4a : 0x3 : 0x12 : 0x3a : 0x2e;
			i++;
		}
		while(i < ac.length);

		return new String(ac);
	}
}
