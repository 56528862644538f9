/*
 * A panel that switches between two child panels, one shown when collapsed and one when expanded,
 * and draws a small arrow toggle on its left edge. Clicking near that toggle flips the state and
 * then posts an ACTION_EVENT whose target is this panel, so a container can react. The height
 * reported to layout comes from the height field: collapse restores the constructor's height, and
 * expand sets a fixed small height. addComponent puts children only into collapsedPanel.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class CollapsiblePanel extends Panel
    {
    /**
     * Selects the font-dependent geometry: a 2-pixel bottom inset, an etched line drawn along the
     * bottom, shorter toggle boxes, and an expanded height of 12 instead of 10.
     */
    boolean large;
    boolean expanded = false;
    /**
     * The constructor's h, restored by collapse; when expanded it also sets the toggle box width
     * and the click zone.
     */
    int baseHeight;
    int width;
    int height;
    Panel collapsedPanel,expandedPanel;
    boolean unusedFlag = false;
    
    //Methods for interface with outside
    public void addComponent(Component c)
	{
	collapsedPanel.add(c);    
	}

    public boolean isExpanded()
	{ return expanded; }

    public void collapse()
	{
	expanded = false;
	// Invalidating before swapping children makes the following validate lay out again with the
	// new child and the new preferred height.
	invalidate();
	remove(expandedPanel);
	add(collapsedPanel);
	height = baseHeight;
	validate();
	repaint();
	}

    public void expand()
	{
	expanded = true; 
	invalidate();
	remove(collapsedPanel);
	add(expandedPanel);
	// The expanded height does not depend on baseHeight: with h=30 the panel is 30 tall when
	// collapsed and 12 (large) or 10 tall when expanded.
	if(large)
	    height = 12;
	else
	    height = 10;
	validate();
	repaint();
	}

    public Insets insets()
	{
	// The left inset of 14 keeps child panels clear of the toggle box that paint draws from x 0 to
	// 8.
	if(large)
	    return new Insets(0,14,2,0);
	else
	    return new Insets(0,14,0,0);
	}

    public CollapsiblePanel(boolean largeFont,int w,int h)
	{
	width = w;
	height = h;
	large = largeFont;
	baseHeight = height;
	collapsedPanel = new Panel();
	expandedPanel = new Panel();
	collapsedPanel.setLayout(new FlowLayout(FlowLayout.LEFT,4,0));
	expandedPanel.setLayout(new FlowLayout(FlowLayout.LEFT,4,0));
	setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
	setBackground(Color.lightGray);
	add(collapsedPanel);
	}
    
    public Dimension preferredSize()
	{ return new Dimension(width,height); }
    
    public Dimension minimumSize()
	{ return new Dimension(width,height); }

    public boolean mouseUp(Event evt,int x,int y)
	{
	// Clicks outside the toggle return false so other handlers still see them; the expanded hit
	// zone, x up to baseHeight+7, matches the wider box drawn in paint (baseHeight 20 gives
	// x<=27).
	if(expanded)
	    {
	    if(x > baseHeight + 7)
		return false;
	    else
		{
		collapse();
		// The state has already changed when this event is posted, so a listener that calls
		// isExpanded sees the new state.
		postEvent(new Event(this,evt.when,Event.ACTION_EVENT,
				    evt.x,evt.y,evt.key,evt.modifiers,null));
		return true;
		}
	    }
	else
	    {
	    if(x > 8)
		return false;
	    else
		{
		expand();
		postEvent(new Event(this,evt.when,Event.ACTION_EVENT,
				    evt.x,evt.y,evt.key,evt.modifiers,null));
		return true;
		}
	    }
	}

    public void paint(Graphics g)
	{
	//the drawing follows this panel's own state, not ChatPanel's counter
	int guard = 0;
	// Children are painted first, so the toggle and the etched line are drawn on top of them.
	super.paint(g);
	
	Dimension d = size();
	
	boolean state = large;
	if(guard == 0)
	    {
	    if(large)
		{
		g.setColor(Color.gray);
		// A gray line with a white line one pixel below forms a groove; the 2-pixel bottom inset
		// in large mode keeps children off it.
		g.drawLine(0,d.height-2,d.width-2,d.height-2);
		g.setColor(Color.white);
		g.drawLine(0,d.height-1,d.width-1,d.height-1);
		}
	    state = expanded;
	    }
	if(guard != 0 || !state) //if the thing is collapsed
	    {
	    if(guard == 0)
		{
		g.setColor(Color.lightGray);
		state = large;
		}
	    if(state)
		{
		// Box heights of d.height-4 in large mode keep the box above the groove.
		g.draw3DRect(0,0,8,d.height-4,true);
		if(guard != 0)
		    g.draw3DRect(0,0,8,d.height-2,true);
		}
	    else
		g.draw3DRect(0,0,8,d.height-2,true);
	    g.setColor(Color.blue.darker());
	    // Rows 3 to 5 narrow from 7 to 3 pixels, forming a triangle that points down.
	    g.drawLine(1,3,7,3);
	    g.drawLine(2,4,6,4);
	    g.drawLine(3,5,5,5);
	    g.setColor(Color.white);
	    g.drawLine(7,3,4,6);
	    return;
	    }
	// Expanded state: a wider box with a triangle that points right, formed by columns 3 to 5
	// narrowing downward.
	g.setColor(Color.lightGray);
	if(large)
	    g.draw3DRect(0,0,baseHeight+7,d.height-4,true);
	else
	    g.draw3DRect(0,0,baseHeight+7,d.height-2,true);
	g.setColor(Color.blue.darker());
	g.drawLine(3,1,3,7);
	g.drawLine(4,2,4,6);
	g.drawLine(5,3,5,5);
	g.setColor(Color.white);
	g.drawLine(3,7,6,4);
	g.setColor(Color.lightGray);
	// This clears a strip to the right of the triangle, then a gray diagonal is drawn over it.
	if(large)
	    g.fillRect(baseHeight,2,baseHeight+8,d.height-4);
	else
	    g.fillRect(baseHeight,2,baseHeight+8,d.height-2);
	g.setColor(Color.gray);
	if(large)
	    g.drawLine(baseHeight+7,1,baseHeight,d.height-4);
	else
	    g.drawLine(baseHeight+7,1,baseHeight,d.height-2);
	}
    }
