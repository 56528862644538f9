/*
 * Wraps one content component in a GridBagLayout, with an optional horizontal bar (firstBar,
 * number 1) and vertical bar (secondBar, number 2). ACTION_EVENTs from a bar are turned into a new
 * event delivered to the content, carrying the bar number in the modifiers slot and this panel as
 * the argument. Every layout applies the stored offsets again, so the bar ranges follow the
 * content's current size. The panel's size is fixed to w by h at construction.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

public class ScrolledPanel extends Panel
//A ScrolledPanel makes any panel able to be scrolled.
//Components and Panels are no longer necessary to have scrollbars
//on them separately.
    {
    public CustomScrollBar secondBar, firstBar;
    public Dimension fixedSize;
    /**
     * The last offsets given to setScrollPosition, applied again by layout.
     */
    int offsetX, offsetY;
    int border;
    boolean unusedFlag,unusedFlagTwo;
    Component content;

    public Dimension minimumSize() {return fixedSize;}
    
    public void layout()
	{
	super.layout();
	// After super.layout the content may have a new size, so pushing the offsets again updates the
	// bar ranges against its new width and height.
	setScrollPosition(offsetX,offsetY);
	}
    public void setScrollRange(int whichBar,int min,int max)
	{
	// A bar number other than 1 or 2, or a bar that was not created, is ignored; the bar's current
	// value is kept.
	if(whichBar==1 && firstBar!=null)
	    firstBar.setValues(firstBar.value,min,max);
	else if(whichBar==2 && secondBar!=null)
	    secondBar.setValues(secondBar.value,min,max);
	}
    public void setScrollValue(int dim,int val)
	{

	if(dim==1 && firstBar!=null)
	    {
	    firstBar.scrollToEdge(val);
	    }
	else if(dim==2 && secondBar!=null)
	    {
	    secondBar.scrollToEdge(val);
	    }
	}

    public void setScrollPosition(int xo,int yo)
	{
	offsetX = xo;
	offsetY = yo;
	if(firstBar!=null)
	    firstBar.setRange(offsetX,content.size().width);
	if(secondBar!=null)
	    secondBar.setRange(offsetY,content.size().height);
	}

    /**
     * Reporting the current size keeps a parent layout from resizing this panel to fit its
     * content.
     */
    public Dimension preferredSize() {return size();}
    
    public boolean handleEvent(Event evt)
	{
	if((evt.target==firstBar || evt.target==secondBar)
	   && evt.id==Event.ACTION_EVENT)
	    {
	    int which = 1;
	    if(evt.target==secondBar)
		which = 2;
	    // The delivered event has time and coordinates set to 0, the bar number in modifiers and
	    // this panel as arg.
	    content.deliverEvent
		(new Event(evt.target,0,evt.id,0,0,
			   evt.key,which,ScrolledPanel.this));
	    return true;
	    }
	else
	    return super.handleEvent(evt);
	}

    public ScrolledPanel(Component c,boolean horizontal,boolean vertical,int w,int h,int bor)
	{
	super();
	//the bars follow horizontal and vertical alone, not ChatPanel's counter
	int guard = 0;
	content = c;
	border = bor;
	secondBar = null;
	firstBar = null;
	if(guard == 0)
	    {
	    // When both bars exist, each one's length is reduced by border so the corner is left free:
	    // w=200, h=100, border=16 gives lengths 184 and 84.
	    if(horizontal)
		{
		if(vertical)
		    firstBar = new CustomScrollBar(1,this,w-border,border);
		else
		    firstBar = new CustomScrollBar(1,this,w,border);
		// These starting values apply only until the first layout calls setRange.
		firstBar.setValues(0,10,2);
		}
	    if(vertical)
		{
		if(horizontal)
		    secondBar = new CustomScrollBar(2,this,border,h-border);
		else
		    secondBar = new CustomScrollBar(2,this,border,h);
		secondBar.setValues(0,10,2);
		}
	    }
	else if(horizontal)
	    {
	    secondBar = new CustomScrollBar(2,this,border,h-border);
	    secondBar = new CustomScrollBar(2,this,border,h);
	    secondBar.setValues(0,10,2);
	    }
	setBackground(Color.lightGray);
	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	setLayout(gb);
	gbc.fill = GridBagConstraints.BOTH;
	if(guard == 0)
	    {
	    // Without secondBar the content ends its row alone.
	    if(!vertical)
		gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gbc.weightx = 1;
	    gbc.weighty = 1;
	    gb.setConstraints(content,gbc);
	    add(content);
	    }
	if(vertical)
	    {
	    // The vertical bar ends the row, so the horizontal bar starts the next row under the
	    // content.
	    gbc.fill = GridBagConstraints.VERTICAL ;
	    gbc.weightx = 0;
	    gbc.weighty = 1;
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gb.setConstraints(secondBar,gbc);
	    add(secondBar);
	    }
	if(horizontal)
	    {
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    gbc.weightx = 1;
	    gbc.weighty = 0;
	    // A gridwidth of 1 keeps the horizontal bar under the content column only.
	    gbc.gridwidth = 1;
	    gb.setConstraints(firstBar,gbc);
	    add(firstBar);
	    }
	// fixedSize is also returned as the minimum size.
	fixedSize = new Dimension(w,h);
	resize(fixedSize);
	validate();
	}
    }
