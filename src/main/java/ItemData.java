import java.awt.Rectangle;

/**
 * A plain record of public fields for one item. The constructor sets the strings to empty or null
 * and most numbers to zero, while status, index, total, length and title keep the Java defaults of
 * 0 and null.
 */
class ItemData
    {
    public int status;
    public int level; 
    public int count;
    public int priority;
    public int order;
    public int flags;
    public int index;
    public int total;
    public String text;
    public int offset;
    public int length;
    public String title;
    public String description;
    public String tooltip;
    public String label;
    public String hint;
    public Rectangle bounds;
    
    ItemData()
	{
	label = "";
	offset = 0;
	tooltip = null;
	hint = null;
	level = 0;
	count = 0;
	priority = 0;
	order = 0;
	flags = 0;
	description = "";
	text = "";
	bounds = null;
	}
    }
