import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 *  A scrollbar with a customized look, painted on a Canvas.
 */
public class CustomScrollBar extends Canvas
{
    public boolean disabled;
    public final int HORIZONTAL = 1;
    public final int VERTICAL = 2;

    public final int MIN_PART = 1;
    public final int MAX_PART = 2;


    int buttonLengthH;           //the length of a button in horizontal direction
    int buttonLengthV;           //the length of a button in vertical direction

    public int value;
    public int maximum;
    public int visibleAmount;
    public int pageIncrement;
    public int unitIncrement;

    Component target;

    int lastMouseX;      //the last mouses position
    int lastMouseY;
    int lastValue;
    int lastHeight;      //needs for creation of a backup graphic
    int lastWidth;

    int orientation;     //the orientation of a scrollbar

    Dimension minSize;

    boolean scrolling;   //some flags to check the last mouse-state
    boolean startPressed;
    boolean endPressed;

    Rectangle thumb;     //the thumb of the scrollbar, the part which represents the relative visible part of the text in the main window

    Image offImage;      //the offscreen image used as a backup to avoid flickering

    Graphics offGraphics;//the graphics of the offscreen image

    Color colors[];      //the colors used for painting

    int xPoints[];       //an array to hold the 3 x-points for a polygone
    int yPoints[];       //an array to hold the 3 y-points for a polygone
    int prefWidth;
    int prefHeight;

	//----------------------------------------------------------------------------------------------
	/**
	 *  Eventhandling method for when the mouse was moved
	 *
	 *  @param evt    the MouseEvent 
	 *  @param x      the x position
	 *  @param y      the y postion
	 *
	 *  @return       always true
	 */    
    public boolean mouseMove(Event evt, int x, int y)
    {
	if (disabled) return true;

	lastMouseX = x;
	lastMouseY = y;
	return true;
    }

	//----------------------------------------------------------------------------------------------
	/**
	 *  Draws the flat frame of a pressed button
	 *
	 *  @param g      the current graphics
	 *  @param x      the x position
	 *  @param y      the y position
	 *  @param w      the width
	 *  @param h      the height
	 */
    public void drawFrame(Graphics g, int x, int y, int w, int h)
    {
		g.setColor(colors[4]);
		g.fillRect(x, y, w, h);

		g.setColor(colors[3]);
		g.drawRect(x, y, w -1, h -1);
    }

	//----------------------------------------------------------------------------------------------
	/**
	 *  Method to set up the range of the scrollbars values
	 *
	 *  @param maximum       the maximum value
	 *  @param size_of_thumb the size for the thumb
	 */    
    public void setRange(int maximum, int size_of_thumb)
    {
		this.maximum = maximum;
		visibleAmount = size_of_thumb;

		if (maximum <= size_of_thumb)
		{
			disabled = true;             //draw a disabled scrollbar

	    	scrollToEdge(MIN_PART);    //place the thumb at the start

			//fire an Event. The scrollbar has been disabled
			Event evt = new Event(this, 0, Event.ACTION_EVENT, 0, 0, 0, 5, null);
	    	target.deliverEvent(evt);
		}	   
		else
		{
			disabled = false;           //draw a enabled scrollbar
			updateThumbSize();

			repaint();
		}

    }

 	//----------------------------------------------------------------------------------------------
	/**
	 *  Sets the thumbs value after dragging according to its position
	 */        
    public void computeValueVertical()
    {
	int length;
	length  = size().height;
	length -= thumb.height + (2 * buttonLengthV);

	double strec = (double)(thumb.y - buttonLengthV) / (double)length;
	value = (int) ((double)(maximum - visibleAmount) * strec);
    }

    //---------------------------------------------------------------------------
    /**
     *  Paints through an offscreen image to avoid flickering
     *
     *  @param g the current graphics
     */
    public void paint(Graphics g)
    {
		int w = size().width;
		int h = size().height;

		/* if w/h <= 0 -> just do nothing! */
		if(w <= 0 || h <= 0) return;

		if(offGraphics == null || w != lastWidth || h != lastHeight)
		{
			lastWidth = w;
			lastHeight = h;

			offImage = createImage(w, h);

			if(offImage != null)
			{
				if(offGraphics != null) offGraphics.dispose();

				offGraphics = offImage.getGraphics();
			}
		}

		if(offGraphics != null && offImage != null)
		{                  
			drawScrollbar(offGraphics, 0, 0, w, h);
			g.drawImage(offImage, 0, 0, this);
		}

    }

	//----------------------------------------------------------------------------------------------
	/**
	 *  Generates the actions for a single click on the left or upper arrow-button
	 */    
    void stepBackward()
    {
		if (value <= 0) return;

		scrolling = true;

		startPressed = true;

		value -= unitIncrement;
		if( value < 0 ) value = 0;

		if (orientation == HORIZONTAL)
		{
			int length  = size().width;
			length -= 2* buttonLengthH;

			int movelength = (int)((unitIncrement * length) / (maximum));
			if (movelength <= 0) movelength = 1;

			int corr = buttonLengthH;

			thumb.x -= movelength;
			if (thumb.x < corr) thumb.x = corr;

			computeValueHorizontal();
		}
		else
		{
			int length  = size().height;
			length -= 2*buttonLengthV;

			int movelength = (int)((unitIncrement * length) / (maximum));
			if (movelength <= 0) movelength = 1;

			int corr = buttonLengthV;

			thumb.y -= movelength;
			if (thumb.y < corr) thumb.y = corr;

			computeValueVertical();
		}

		repaint();

		//fire an Event if the value has changed
		if( value != lastValue )
		{
			Event evt = new Event(this, 0, Event.ACTION_EVENT, 0, 0, value, 1, null);
			target.deliverEvent(evt);
			lastValue = value;
		}
    }

	//----------------------------------------------------------------------------------------------
	/**
	 *  Eventhandling method for when a mouse button was released
	 *
	 *  @param evt    the MouseEvent 
	 *  @param x      the x position
	 *  @param y      the y postion
	 *
	 *  @return       always true
	 */    
    public boolean mouseUp(Event evt, int x, int y)
    {
		if (disabled) return true;

		scrolling = false;

		if (( startPressed ) || (endPressed))
		{

	     	endPressed = false;
	    	startPressed = false;
		}

		repaint();		

		return true;
    }

	//----------------------------------------------------------------------------------------------
	/**
	 *  Constructor to create a scrollbar.
	 *
	 *  @param orientation the orientation of the scrollbar
	 *  @param target      the comonent for which the scrollbar is designed
	 *  @param prefWidth   the preferredWidth
	 *  @param prefHeight  the preferredHeight
	 */    
    CustomScrollBar(int orientation, Component target, int prefWidth, int prefHeight)
    {
		super();

		this.orientation = orientation;
		this.target = target;
		this.prefWidth = prefWidth;
		this.prefHeight = prefHeight;

		thumb     = new Rectangle(0, 0, 0, 0);
		colors    = new Color[10];
		colors[0] = new Color(223, 223, 223);  //Background
		colors[1] = Color.black;
		colors[2] = Color.white;
		colors[3] = Color.gray;
		colors[4] = Color.lightGray;

		xPoints   = new int[3];
		yPoints   = new int[3];

		if(orientation == HORIZONTAL)
		{
			buttonLengthV = prefHeight;
			buttonLengthH = buttonLengthV;

			thumb.x = buttonLengthH;
		}
		else
		{
			buttonLengthH = prefWidth;
			buttonLengthV = buttonLengthH;

			thumb.y = buttonLengthV;
		}

		endPressed      = false;
		startPressed   = false;

		scrolling = false;

		disabled = true;

		minSize = new Dimension(prefWidth, prefHeight);
		resize(minSize);

		validate();
    }

	//----------------------------------------------------------------------------------------------
	/**
	 *  Computes the size of the thumb from the visible part of the range
	 */    
    void updateThumbSize()
    {
		int length1, length2, newlength;
		double poss;
		length1 = maximum - visibleAmount;
	
		if (orientation == HORIZONTAL) length2 = size().width - (2* buttonLengthH);
			else                         length2 = size().height - (2* buttonLengthV);
	
		poss = (1 - (double)length1 / (double)maximum);
	
		newlength = (int) (poss * (double)length2);

		if (orientation == HORIZONTAL)
		{
			thumb.width = newlength;
			if (thumb.width < 8) thumb.width = 8;
			thumb.height = size().height;
		}
		else
		{
			thumb.width = size().width;
			thumb.height = newlength;
			if (thumb.height < 8) thumb.height = 8;
		}
    }

    //---------------------------------------------
    public Dimension minimumSize()
    {
	return minSize;
    }

	//----------------------------------------------------------------------------------------------
	/**
	 *  Generates the triangles of the arrow buttons
	 *
	 *  @param g                  the current graphics
	 *  @param direction          the direction of the arrow (1 left, 2 right, 3 up, 4 down)
	 *  @param x_pos              the x position of the left border
	 *  @param y_pos              the y position of the upper border
	 *  @param w                  the width
	 *  @param h                  the height
	 */
    public void drawArrow(Graphics g, int direction, int x_pos, int y_pos, int w, int h)
    {
		int width_half  = (int)Math.round(w / 2.0);
		int height_half = (int)Math.round(h / 2.0);

		/* border corr's */
		w -= 1;
		h -= 1;

		switch(direction)
		{
			case 1   : xPoints[0] = x_pos + w;
				yPoints[0] = y_pos;
				xPoints[1] = x_pos + w;
				yPoints[1] = y_pos + h;
				xPoints[2] = x_pos;
				yPoints[2] = y_pos + height_half -1;
				break;
				
			case 2  : xPoints[0] = x_pos;
				yPoints[0] = y_pos;
				xPoints[1] = x_pos;
				yPoints[1] = y_pos + h;
				xPoints[2] = x_pos + w;
				yPoints[2] = y_pos + height_half -1;
				break;

			case 3     : xPoints[0] = x_pos;
				yPoints[0] = y_pos + h;
				xPoints[1] = x_pos + w;
				yPoints[1] = y_pos + h;
				xPoints[2] = x_pos + width_half -1;
				yPoints[2] = y_pos;
				break;

			case 4   : xPoints[0] = x_pos;
				yPoints[0] = y_pos;
				xPoints[1] = x_pos + w;
				yPoints[1] = y_pos;
				xPoints[2] = x_pos + width_half -1;
				yPoints[2] = y_pos + h;
				break;
		}

		if (disabled) g.setColor(colors[0]);
			else         g.setColor(colors[1]);            
		
		g.fillPolygon(xPoints, yPoints, 3);
    }

    //----------------------------------------------------
    public void update(Graphics g)
    {
		paint(g);
    }


	//----------------------------------------------------------------------------------------------
	/**
	 *	Sets the thumbs value after dragging according to its position
	 */    
	public void computeValueHorizontal()
	{
		int   length = size().width;
		length -=  thumb.width+(2*buttonLengthH);
		
		double strec = (double)(thumb.x -  buttonLengthH) / (double)length;

		value = (int)((double)(maximum -  visibleAmount)* strec);
	}

	//----------------------------------------------------------------------------------------------
	/**
	 *  Generates the actions a pageBackward has to generate
	 */    
	void pageBackward()
	{
		scrolling = true;
		Graphics g = getGraphics();
		
		g.setColor(colors[3]);

		/* value correction */
		value -= pageIncrement;
		if( value < 0 ) value = 0;

		if (orientation == HORIZONTAL)
		{
			int   length = size().width;
			length -= 2*buttonLengthH;
			
			int pagelen = (int)((pageIncrement * length)/ (maximum));
			int min_corr    = buttonLengthH;

			g.fillRect(min_corr, 0, thumb.x - buttonLengthH, size().height-1);
			
			thumb.x -= pagelen;

			if (thumb.x < min_corr) thumb.x = min_corr;
		}
		else
		{
			int length  = size().height;
			length -= 2*buttonLengthV;
			
			int pagelen = (int)((pageIncrement * length)/ (maximum));
			int min_corr = buttonLengthV;

			g.fillRect(0, min_corr, size().width-1, thumb.y - buttonLengthV);

			thumb.y -= pagelen;

			if (thumb.y < min_corr) thumb.y = min_corr;
		}

		Event evt = new Event(this, 0, Event.ACTION_EVENT, 0, 0, value, 3, null);
		target.deliverEvent(evt);

		g.dispose();

	}

	//----------------------------------------------------------------------------------------------
	/**
	 *  Moves the thumb to the start (MIN_PART) or to the end of the scrollbar
	 */    
    public void scrollToEdge(int edge)
    {
		if( edge == MIN_PART)    // scroll to the start
		{   
		value = 0;

			if (orientation == HORIZONTAL)
			{
				thumb.x = buttonLengthH;
			}   
			else
			{
				thumb.y = buttonLengthV;
			}   
		}
		else    //scroll to end
		{
		value = maximum - visibleAmount;
		 
			if (orientation == HORIZONTAL)
		    {   
			int currentpos = (thumb.width + buttonLengthH);
			thumb.x = size().width - currentpos;
	    	}   
			else
		    {   
				int currentpos = (thumb.height + buttonLengthV); 
				thumb.y = size().height - currentpos;
			}   
		}

		repaint();
    }

    //---------------------------------------------
    public Dimension preferredSize()
    {
	return (size());
    }

	//----------------------------------------------------------------------------------------------
	/**
	 *  Paints the whole scrollbar: background, arrow buttons and thumb.<br>
	 *  A pressed arrow button is drawn flat
	 */    
    public void drawScrollbar(Graphics g, int x_start, int y_start, int width, int height)
    {
		int temp;

		// plot background
		g.setColor(colors[0]);
		g.fillRect(x_start, y_start, width, height);

		if(this.orientation == HORIZONTAL)
		{
			int thumb_min_corr = buttonLengthH;
			int thumb_max_corr = size().width-( thumb.width +buttonLengthH);
	    
			if (thumb.x < thumb_min_corr) thumb.x = thumb_min_corr;

			if (thumb.x > thumb_max_corr) thumb.x = thumb_max_corr;
		}
		else
		{
			int thumb_min_corr = buttonLengthV;
			int thumb_max_corr = size().height-(thumb.height+buttonLengthV);
	    
			if (thumb.y < thumb_min_corr) thumb.y = thumb_min_corr;

			if (thumb.y > thumb_max_corr) thumb.y = thumb_max_corr;
		}


		// draw the arrows' buttons
		if(orientation == HORIZONTAL)
		{
			// 1. Button
			if(startPressed)
			{
				drawFrame(g, x_start, y_start, buttonLengthH, buttonLengthV);
			}
			else
			{
				drawButton(g, x_start, y_start, buttonLengthH, buttonLengthV);
			}
		
			drawArrow(g, 1, x_start+3, y_start+3, buttonLengthH-6, buttonLengthV-6);
	    
			// 2. Button
			temp = x_start + width  - buttonLengthH;
			
			if (this.endPressed)
			{
				drawFrame(g, temp, y_start, buttonLengthH, buttonLengthV);
			}
			else
			{
				drawButton(g, temp, y_start, buttonLengthH, buttonLengthV);
			}

			drawArrow(g, 2, temp+3, y_start+3, buttonLengthH-6, buttonLengthV-6);
		}
		else
		{
			// 1. Button
			if(startPressed)
			{
				drawFrame(g, x_start, y_start, buttonLengthH, buttonLengthV);
			}
			else
			{
				drawButton(g, x_start, y_start, buttonLengthH, buttonLengthV);
			}
		
			drawArrow(g, 3, x_start +3, y_start+3, buttonLengthH-6, buttonLengthV-6);
			temp = y_start + height - buttonLengthV;

			// 2. Button
			if (this.endPressed)
			{
				drawFrame(g, x_start, temp, buttonLengthH, buttonLengthV);
			}
		    else
			{
				drawButton(g, x_start, temp, buttonLengthH, buttonLengthV);
			}
		
			drawArrow(g, 4, x_start +4, temp+4, buttonLengthH-7, buttonLengthV-7);
		}
		
		this.endPressed     = false;
	    this.startPressed   = false;
		
		if (this.disabled) return;
		drawButton(g, thumb.x, thumb.y, thumb.width, thumb.height);
	}

	//----------------------------------------------------------------------------------------------
	/**
	 *  Generates the actions for a single click on the right or lower arrow-button
	 */    
	void stepForward()
	{
		int max;
		
		max = maximum - visibleAmount;
		
		if (value >= max) return;

		this.scrolling = true;
		endPressed     = true;

		value += unitIncrement;
		if( value > max ) value = max;
			
		if (orientation == HORIZONTAL)
		{
			int length  = size().width;
			length -= 2*buttonLengthH;
			
			int movelength = (int)((unitIncrement * length)/ maximum);
			
			// scroll by a minimum of 1 pixel
			if( movelength <= 0 ) movelength = 1;
			
			int max_corr    = size().width-(buttonLengthH+thumb.width);
			thumb.x += movelength;

			if (thumb.x > max_corr) thumb.x = max_corr;
			computeValueHorizontal();
		}
		else
		{
			int length  = size().height;
			length -= 2*buttonLengthV;
			
			int movelength = (int)((unitIncrement * length)/ (maximum));
			
			// scroll by a minimum of 1 pixel
			if( movelength <= 0 ) movelength = 1;
			
			int max_corr    = size().height-(buttonLengthV+thumb.height);
			
			thumb.y += movelength;
			
			if (thumb.y > max_corr) thumb.y = max_corr;

			computeValueVertical();
		}
	    
		repaint();
		
		//fire an Event if the value has changed
		if( value != lastValue )
		{
			Event evt = new Event(this, 0, Event.ACTION_EVENT, 0, 0, value, 2, null);
			target.deliverEvent(evt);
			
			lastValue = value;
	    }
	}

	//----------------------------------------------------------------------------------------------
	/**
	 *  Paints a raised button with a 3D border
	 */    
    public void drawButton(Graphics g, int x_start, int y_start, int width, int height)
    {
		g.setColor(colors[4]);

		g.fillRect(x_start, y_start, width, height);

		/* draw light border upper line */
		g.setColor(colors[0]);
		g.drawLine(x_start, y_start, x_start+width-1, y_start);

		/* draw light border left line */
		g.drawLine(x_start, y_start, x_start, y_start + height-1);

		/* draw white inner border upper line */
		g.setColor(colors[2]);
		g.drawLine(x_start+1, y_start+1, x_start+width-4, y_start+1);

		/* draw white inner border left line */
		g.drawLine(x_start+1, y_start+1, x_start+1, y_start+height-4);

		/* draw grey inner border right line */
		g.setColor(colors[3]);
		g.drawLine(x_start+width -2, y_start+1, x_start+width -2, y_start+height-2);

		/* draw grey inner border bottom line */
		g.drawLine(x_start+1, y_start+height-2, x_start+width-2, y_start+height-2);

		/* draw black border right line */
		g.setColor(colors[1]);
		g.drawLine(x_start+width-1, y_start, x_start+width-1, y_start+height-1);

		/* draw black border bottom line */
		g.drawLine(x_start, y_start+height-1, x_start+width-1, y_start+height-1);
	}

	//----------------------------------------------------------------------------------------------
	/**
	 *  Eventhandling method for when a mouse button was pressed
	 *
	 *  @param evt    the MouseEvent 
	 *  @param x      the x position
	 *  @param y      the y postion
	 *
	 *  @return       always true
	 */    
    public boolean mouseDown(Event evt, int x, int y)
    {
		if (disabled) return true;

		if (orientation == HORIZONTAL)
		{
			if (( x >= 0) && (x <= buttonLengthH))
			{
				stepBackward();
			}
			else if ((x >= size().width -  buttonLengthH) && (x <= size().width))
			{
				stepForward();
			}
			else if( x < thumb.x )
			{
				pageBackward();
			}
			else if( x > thumb.x + thumb.width )
			{
				pageForward();
			}
		}
		else
		{
			if (( y >= 0) && (y <= buttonLengthV))
			{
				stepBackward();
			}
			else if ((y >= size().height-buttonLengthV) && (y <= (size().height)))
			{
				stepForward();
			}
			else if( y < thumb.y )
			{
				pageBackward();
			}
			else if( y > thumb.y + thumb.height )
			{
				pageForward();
			}
		}

		return true;
    }

	//----------------------------------------------------------------------------------------------
	/**
	 *  Sets the current value and the page and unit increments
	 */    
    public void setValues(int value, int pageIncrement, int unitIncrement)
    {
		int max = maximum - visibleAmount;
		if( value >= 0 && value <= max ) this.value = value;
			else                           this.value = 0;

		// the thumb goes where the value is, so that a drag or a step reads the same value back
		double part = (max > 0) ? (double)this.value / (double)max : 0;
		if (orientation == HORIZONTAL) thumb.x = buttonLengthH + (int)(part * (size().width - thumb.width - 2*buttonLengthH));
			else                         thumb.y = buttonLengthV + (int)(part * (size().height - thumb.height - 2*buttonLengthV));

		this.pageIncrement = pageIncrement;
		this.unitIncrement = unitIncrement;

		repaint();
    }

	//----------------------------------------------------------------------------------------------
	/**
	 *  Eventhandling method for when the mouse was dragged.<br>
	 *  It moves the thumb by the distance to the last mouse position.
	 *
	 *  @param evt    the MouseEvent 
	 *  @param x      the x position
	 *  @param y      the y postion
	 *
	 *  @return       always true
	 */    
	public boolean mouseDrag(Event evt, int x, int y)
	{
		if (disabled) return true;
	
		if (scrolling) return true;
	
		if (orientation == HORIZONTAL)
		{
			int min_corr = buttonLengthH;
	
		 	thumb.x += (x - lastMouseX);
		
			/* x */
			int max_corr = size().width-(thumb.width+buttonLengthH);
	    
			if (thumb.x+thumb.width > size().width - buttonLengthH) thumb.x = max_corr;
			if (thumb.x < min_corr) thumb.x = min_corr;
	    
			computeValueHorizontal();
	    }
		else     
		{
			int min_corr = buttonLengthV;
			thumb.y += (y - lastMouseY);
		
			/* y */
			int max_corr = size().height-(thumb.height+buttonLengthV);
	    
			if (thumb.y+thumb.height > size().height - buttonLengthV) thumb.y = max_corr;
			if (thumb.y < min_corr) thumb.y = min_corr;
		
			computeValueVertical();
			
		};
	
		lastMouseX = x;
		lastMouseY = y;
	
		repaint();
		
		if( value != lastValue )
		{
			Event evt2 = new Event(this, 0, Event.ACTION_EVENT, 0, 0, value, 5, null);
			target.deliverEvent(evt2);
	
			lastValue = value;
		}
		
		return true;
	
	}

	//----------------------------------------------------------------------------------------------
	/**
	 *  Generates the actions a pageForward has to generate
	 */    
	void pageForward()
	{
		scrolling = true;
		Graphics g = getGraphics();
		
		g.setColor(colors[3]);

		int nvir = 0;

		value += pageIncrement;
		
		int max = maximum - visibleAmount;
		if( value > max ) value =  max;
		
		if (orientation == HORIZONTAL)
		{
			int   length = size().width;
			length -= 2*buttonLengthH;
			
			int pagelen = (int)((pageIncrement * length)/ (maximum));
			nvir = (thumb.x + thumb.width);

			g.fillRect(nvir, 0, size().width - nvir - buttonLengthH, size().height-1);
			
			thumb.x += pagelen;

			int max_corr = size().width - (buttonLengthH + thumb.width);
			if (thumb.x > max_corr) thumb.x = max_corr;
		}
		else
		{
			int length  = size().height;
			length -= 2*buttonLengthV;
			
			int pagelen = (int)((pageIncrement * length)/ (maximum));
			nvir = (thumb.y + thumb.height);

			g.fillRect(0, nvir, size().width-1, size().height-nvir - buttonLengthV);

			thumb.y += pagelen;

			int max_corr = size().height - (buttonLengthV + thumb.height);
			if (thumb.y > max_corr) thumb.y = max_corr;
		}

		Event evt = new Event(this, 0, Event.ACTION_EVENT, 0, 0, value, 4, null);
		target.deliverEvent(evt);

		g.dispose();
	}

    
} //CustomScrollBar
