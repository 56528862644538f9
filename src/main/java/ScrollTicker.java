/*
 * Draws a one-line ticker that scrolls text entries from the client's tickerItems vector across
 * the canvas, right to left. A background thread started by startThread runs run, which reads each
 * entry, splits off any link in angle brackets into linkUrl, and animates into the off-screen
 * buffer before copying it to the screen. Entries marked with "!" are handed to queueMessage and
 * shown as a centred blinking banner that then splits apart. reshape sets the resized flag, which
 * the thread checks to rebuild its buffer, and mouseDown opens the current linkUrl.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;

class ScrollTicker extends Canvas
    implements Runnable
{

    /**
     * Sets the defaults the animation uses: 2 pixels per 50 ms frame, about 40 pixels per second,
     * and a one-second pause between entries; the fixed 600 by 20 size gives later size() calls a
     * usable area before layout.
     */
    ScrollTicker(Client client)
    {
        resized = false;
        this.client = client;
        messagePending = false;
        textFont = new Font(client.fontName, Font.BOLD, 12);
        boldFont = new Font(client.fontName, Font.BOLD, 12);
        message = "";
        linkUrl = "";
        frameDelay = 50;
        step = 2;
        pauseSeconds = 1;
        index = 0;
        minSize = new Dimension(600, 20);
        resize(minSize);
        bounds = new Rectangle(0, 0, size().width - 2, size().height - 2);
        repaint();
    }

    /**
     * Stops the thread abruptly and clears the reference, so a later startThread creates a fresh
     * thread.
     */
    public void stopThread()
    {
        if (animThread != null)
        {
            animThread.stop();
            animThread = null;
        }
    }

    /**
     * Only fills the panel colour; the text itself is drawn from the animation thread, so any
     * repaint blanks the strip until that thread draws its next frame.
     */
    public void paint(Graphics g)
    {
        g.setColor(client.panelColor);
        g.fillRect(0, 0, size().width, size().height);
    }

    /**
     * Keeps only the first text while one is pending; later calls are dropped until run has shown
     * the banner and cleared messagePending.
     */
    public void queueMessage(String s)
    {
        if (!messagePending)
        {
            pendingText = s;
            messagePending = true;
        }
        repaint();
    }

    public Dimension minimumSize()
    {
        return minSize;
    }

    /**
     * Calls paint directly, skipping the default clear to background before painting.
     */
    public void update(Graphics g)
    {
        paint(g);
    }

    /**
     * Must be called after the canvas has its real size, since the width and height read here
     * become the starting scroll area for run.
     */
    public void startThread()
    {
        canvasWidth = size().width;
        canvasHeight = size().height;
        bounds.reshape(0, 0, canvasWidth, canvasHeight);
        if (canvasWidth >= 0 && canvasHeight >= 0)
        {
            buffer = createImage(canvasWidth, canvasHeight);
            if (buffer != null)
            {
                if (bufferGraphics != null)
                    bufferGraphics.dispose();
                bufferGraphics = buffer.getGraphics();
            }
        }
        // Minimum priority keeps the animation loop from starving other threads.
        animThread = new Thread(this, decodeText(""));
        animThread.setPriority(Thread.MIN_PRIORITY);
        animThread.start();
        repaint();
    }

    /**
     * Opens the current entry's link through the applet context; a malformed address is silently
     * ignored, and the click is always reported as handled.
     */
    public boolean mouseDown(Event event, int x, int y)
    {
        if (!linkUrl.equals(""))
            try
            {
                URL url = new URL(linkUrl);
                client.getAppletContext().showDocument(url, decodeText(""));
            }
            catch (MalformedURLException malformedurlexception) { }
        return true;
    }

    /**
     * Reports the current size as preferred, so layout keeps whatever size the canvas already has.
     */
    public Dimension preferredSize()
    {
        return size();
    }

    /**
     * Runs until the session ends or no screen graphics can be obtained, cycling through the
     * entries and wrapping to the first after the last.
     */
    public void run()
    {
        int width = canvasWidth;
        int height = canvasHeight;
        // With the ticker turned off the thread ends at once and nothing scrolls.
        if (!client.showTicker)
            return;
        repaint();
        // keep trying until an off-screen buffer can be created
        while (width > 0 && height > 0)
        {
            // The buffer is created again here even though startThread already made one; a zero or
            // negative size skips this loop and leaves the buffer from startThread.
            buffer = createImage(width, height);
            if (bufferGraphics != null)
            {
                bufferGraphics.dispose();
            }
            if (buffer != null)
            {
                bufferGraphics = buffer.getGraphics();
                break;
            }
            try
            {
                Thread.currentThread();
                Thread.sleep(500L);
            }
            catch (InterruptedException _ex) { }
        }

        Graphics g = getGraphics();
        if (g == null)
        {
            animThread.stop();
            return;
        }
        g.setColor(client.panelColor);
        g.fillRect(0, 0, size().width, size().height);
        bufferGraphics.setFont(textFont);
        FontMetrics fontmetrics = bufferGraphics.getFontMetrics();
        int textHeight = fontmetrics.getHeight();
        int textX = width;
        // Centres the text vertically; for height 20, font height 15 and descent 3 this gives 20 -
        // 2 - 3 + 1 = 16.
        int baseline = height - (height - textHeight) / 2 - fontmetrics.getDescent() + 1;
        linkUrl = "";
        int k = 0;
        while (true)
        {
            if (!client.sessionActive)
            {
                animThread.stop();
                return;
            }
            int textWidth = 0;
            int count = client.tickerItems.size();
            // Wraps to the first entry; with an empty vector index stays 0 and the else branch
            // runs.
            if (index >= count)
                index = 0;
            if (index < count)
            {
                // split the entry into display text and an optional link
                String s = (String)client.tickerItems.elementAt(index);
                // Only the first "<" and first ">" are used; a "<" at position 0 counts as no link
                // text and matches none of the branches below.
                int linkStart = s.indexOf("<");
                int linkEnd = s.indexOf(">");
                // "abc<u>" shows "abc" and sets linkUrl to "u" for clicks while it scrolls.
                if (linkStart > 0 && linkEnd > 0 && s.substring(linkEnd + 1).equals(""))
                {
                    message = s.substring(0, linkStart);
                    linkUrl = s.substring(linkStart + 1, linkEnd);
                } else
                if (linkStart > 0 && linkEnd > 0 && s.substring(linkEnd + 1).equals("!"))
                {
                    // "abc<u>!" sends "abc" to the banner instead of scrolling it, leaving message
                    // as it was.
                    queueMessage(s.substring(0, linkStart));
                    linkUrl = s.substring(linkStart + 1, linkEnd);
                } else
                if (linkStart < 0 && linkEnd > 0 && s.substring(linkEnd + 1).equals(""))
                {
                    // "abc>" scrolls "abc" and clears any link left from the previous entry.
                    message = s.substring(0, linkEnd);
                    linkUrl = "";
                } else
                if (linkStart < 0 && linkEnd > 0 && s.substring(linkEnd + 1).equals("!"))
                {
                    queueMessage(s.substring(0, linkEnd));
                    linkUrl = "";
                } else
                if (linkStart > 0 && linkEnd > 0 && s.substring(linkEnd + 1).equals("+"))
                {
                    // With "+" the shown text keeps the bracket and address: "ab<u>+" scrolls
                    // "ab<u" with linkUrl "u".
                    message = s.substring(0, linkEnd);
                    linkUrl = s.substring(linkStart + 1, linkEnd);
                } else
                if (linkStart > 0 && linkEnd > 0 && s.substring(linkEnd + 1).equals("+!"))
                {
                    queueMessage(s.substring(0, linkEnd));
                    linkUrl = s.substring(linkStart + 1, linkEnd);
                }
                // An entry matching no form leaves message and linkUrl from the previous entry, so
                // that text is measured and scrolled again.
                textWidth = fontmetrics.stringWidth(message);
            } else
            {
                message = decodeText("");
            }
            if (messagePending)
            {
                // blink the pending text, then split it and slide both halves off screen
                bufferGraphics.setFont(boldFont);
                FontMetrics boldMetrics = bufferGraphics.getFontMetrics();
                int pendingWidth = boldMetrics.stringWidth(pendingText);
                int pendingHeight = boldMetrics.getHeight();
                // Centres the banner horizontally with the bold font, and the baseline is
                // recomputed for that font.
                int pendingX = (width - pendingWidth) / 2;
                baseline = height - (height - pendingHeight) / 2 - boldMetrics.getDescent() + 1;
                int flash = 0;
                // Ten passes at 600 ms, drawn on even passes only, give five visible flashes over
                // six seconds.
                do
                {
                    bufferGraphics.setColor(client.panelColor);
                    bufferGraphics.fillRect(0, 0, size().width, size().height);
                    if (flash % 2 == 0)
                    {
                        bufferGraphics.setColor(client.panelTextColor);
                        bufferGraphics.drawString(pendingText, pendingX, baseline);
                    }
                    g.drawImage(buffer, 0, 0, null);
                    try
                    {
                        Thread.sleep(600L);
                    }
                    catch (InterruptedException _ex) { }
                } while (++flash < 10);
                // The text is cut at the middle character, so "Hello" becomes "He" and "llo".
                int splitPoint = pendingText.length() / 2;
                String leftText = pendingText.substring(0, splitPoint);
                String rightText = pendingText.substring(splitPoint);
                int slideX = pendingX;
                int slideRight = slideX + boldMetrics.stringWidth(leftText) + 1;
                // Each 10 ms frame moves the halves 2 pixels apart, until the left half starts
                // left of -4 and the right half starts right of the width plus 4.
                while (slideX > -4 || slideRight < width + 4)
                {
                    try
                    {
                        Thread.sleep(10L);
                    }
                    catch (InterruptedException _ex) { }
                    bufferGraphics.setColor(client.panelColor);
                    bufferGraphics.fillRect(0, 0, size().width, size().height);
                    bufferGraphics.setColor(client.panelTextColor);
                    bufferGraphics.drawString(leftText, slideX, baseline);
                    bufferGraphics.drawString(rightText, slideRight, baseline);
                    g.drawImage(buffer, 0, 0, null);
                    slideX -= 2;
                    slideRight += 2;
                }
                bufferGraphics.setFont(textFont);
                messagePending = false;
                index++;
                // Skips the entry that was current when the banner started and restarts scrolling
                // from an offset based on the banner position.
                textX = pendingX * 2;
            }
            if (resized)
            {
                // rebuild the screen and buffer graphics for the new size
                resized = false;
                width = size().width;
                height = size().height;
                // On a bad size the flag is already cleared, so this retry skips the rebuild
                // unless another reshape sets it again.
                if (width < 0 || height < 0)
                {
                    try
                    {
                        Thread.sleep(1000L);
                    }
                    catch (InterruptedException _ex) { }
                    continue;
                }
                if (g != null)
                {
                    g.dispose();
                }
                g = getGraphics();
                if (g == null)
                {
                    animThread.stop();
                    return;
                }
                bounds.reshape(0, 0, width, height);
                if ((buffer = createImage(width, height)) == null)
                {
                    try
                    {
                        Thread.sleep(1000L);
                    }
                    catch (InterruptedException _ex) { }
                    continue;
                }
                if (bufferGraphics != null)
                    bufferGraphics.dispose();
                bufferGraphics = buffer.getGraphics();
                if (bufferGraphics == null)
                {
                    animThread.stop();
                    return;
                }
                bufferGraphics.setFont(textFont);
                bufferGraphics.setColor(client.panelColor);
                bufferGraphics.fillRect(0, 0, size().width, size().height);
                textX = width;
            }
            // With nothing to show, the loop polls once a second, which also lets it notice a new
            // entry, a pending banner or the end of the session.
            if (message == null || message.equals(""))
            {
                try
                {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException _ex) { }
                continue;
            }
            if (textX < -textWidth)
            {
                // text has scrolled off: pause, then move to the next entry
                g.setColor(client.panelColor);
                g.fillRect(0, 0, size().width, size().height);
                try
                {
                    // The clear, pause and advance happen only once the whole string is past the
                    // left edge, with textX below minus its width.
                    Thread.sleep(pauseSeconds * 1000);
                }
                catch (InterruptedException _ex) { }
                textX = width;
                index++;
                g.setColor(client.panelTextColor);
                g.fillRect(0, 0, size().width, size().height);
                continue;
            }
            // Each frame is drawn fully in the buffer and copied in one drawImage, so the strip
            // never shows a half-drawn frame.
            bufferGraphics.setColor(client.panelColor);
            bufferGraphics.fillRect(0, 0, size().width, size().height);
            bufferGraphics.setColor(client.panelTextColor);
            bufferGraphics.drawString(message, textX, baseline);
            textX -= step;
            g.drawImage(buffer, 0, 0, null);
            try
            {
                Thread.sleep(frameDelay);
            }
            catch (InterruptedException _ex) { }
        }
    }

    /**
     * Only records the resize; the running thread rebuilds its graphics on its next pass through
     * the loop.
     */
    public void reshape(int x, int y, int width, int height)
    {
        super.reshape(x, y, width, height);
        resized = true;
        repaint();
    }

    /**
     * XORs each character with one of five key characters chosen by its position modulo 5, so
     * applying it twice gives back the input; an empty string is returned unchanged.
     */
    private static String decodeText(String str)
    {
        char ach[] = str.toCharArray();
        if (str.length() == 0) return str;
        int i = ach.length;
        int k = 0;
        do
        {
            char c1 = ach[k];
            char c;
            switch (k % 5)
            {
            case 0:
                c = '(';
                break;

            case 1:
                c = '[';
                break;

            case 2:
                c = 'A';
                break;

            case 3:
                c = '3';
                break;

            default:
                c = '\001';
                break;
            }
            ach[k] = (char)(c1 ^ c);
            k++;
        } while (k < i);
        return new String(ach);
    }

    boolean resized;
    Client client;
    int pauseSeconds;
    public String header;
    public String footer;
    public int pad;
    public String message;
    public String linkUrl;
    /**
     * Set by queueMessage and cleared by run after the banner animation, it limits the queue to
     * one banner at a time.
     */
    boolean messagePending;
    String pendingText;
    Font boldFont;
    Dimension minSize;
    public Font textFont;
    int canvasWidth;
    int canvasHeight;
    Image buffer;
    Graphics bufferGraphics;
    Rectangle bounds;
    /**
     * Position in client.tickerItems of the entry being shown; it moves forward after each scroll
     * and each banner.
     */
    int index;
    int step;
    int drawX;
    int drawY;
    int frameDelay;
    public int gap;
    Thread animThread;

}
