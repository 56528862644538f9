import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;
import java.util.Vector;

@SuppressWarnings("deprecation")
public class ImageRotator extends Canvas implements Runnable {
  private Applet applet;    // applet reference for showing target url
  private Thread thread;    // thread for animation
  private Vector images = new Vector(6, 2);  // list of images
  private Vector targetUrls = new Vector(6, 2);   // list of urls associated with image
  private Vector delays = new Vector(6, 2);   // list of delays
  private Vector transitionTypes = new Vector(6, 2);
  private Vector transitionSteps = new Vector(6, 2);
  private int imageCount;
  private int currentIndex;
  private int nextIndex;
  private static final int TRANSITION_NONE = 0;
  private static final int TRANSITION_LEFT = 1;
  private static final int TRANSITION_RIGHT = 2;
  private static final int TRANSITION_UP = 3;
  private static final int TRANSITION_DOWN = 4;
  private int delay = 100;    // delay between steps
  private int transitionType;
  private int frame;
  private int steps = 40;
  private int defaultSteps = 4;
  private int defaultType = TRANSITION_LEFT;
  private int defaultDuration = 1;
  private double offsetX, offsetY;
  private double stepX, stepY;  // step values
  private String targetFrame;

  // offscreen image for double buffering
  private Image buffer;
  private Graphics bufferGraphics;

  // default background color
  private Color background = Color.black;

  public void setApplet(Applet applet) {
    this.applet = applet;
  }

  // begins rotating
  public void advance() {
    // set initial delay
    delay = 1000 * ((Integer) delays.elementAt(currentIndex)).intValue();

    // set index for next image
    nextIndex = currentIndex + 1;
    if (nextIndex >= imageCount) {
      nextIndex = 0;
    }

    // start thread
    if (thread == null) {
      thread = new Thread(this);
      thread.start();
    }
  }

  public void pause() {
    if (thread != null) {
      thread.stop();
      thread = null;
    }
  }

  public void run() {
    while (true) {
      repaint();
      try {
        Thread.sleep(delay);
      } catch (InterruptedException e) {
        return;
      }
      step();
    }
  }

  public void addImage(URL imageUrl, URL targetUrl, int delay, String type, int duration) {
    // default delay
    if (delay == -1) {
      delay = defaultDuration;
    }

    // default transition type
    int transitionType = parseType(type);

    // default duration
    if (duration == -1) {
      duration = defaultSteps;
    }

    // load image syncronously
    Image img = getToolkit().getImage(imageUrl);
    MediaTracker tracker = new MediaTracker(this);
    try {
      tracker.addImage(img, 0);
      tracker.waitForAll();
    } catch (InterruptedException e) {
      img = null;
      System.out.println(e.toString());
    }

    // add information to lists
    images.addElement(img);
    targetUrls.addElement(targetUrl);
    delays.addElement(new Integer(delay));
    transitionTypes.addElement(new Integer(transitionType));
    transitionSteps.addElement(new Integer(duration));
    imageCount++;
  }

  public void paint(Graphics g) {
    // draw background color
    g.setColor(background);
    g.fillRect(0, 0, size().width, size().height);

    // draw image 1
    g.drawImage((Image) images.elementAt(currentIndex), (int) offsetX, (int) offsetY, this);

    // draw image 2
    Image img = (Image) images.elementAt(nextIndex);
    if (img == null) {
      return;
    }

    // place next image beside the current one, on the side it comes from
    if (stepX < 0) {
      g.drawImage(img, (int) offsetX + size().width, (int) offsetY, this);
    } else if (stepX > 0) {
      g.drawImage(img, (int) offsetX - size().width, (int) offsetY, this);
    } else if (stepY < 0) {
      g.drawImage(img, (int) offsetX, (int) offsetY + size().height, this);
    } else if (stepY > 0) {
      g.drawImage(img, (int) offsetX, (int) offsetY - size().height, this);
    }
  }

  public void update(Graphics g) {
    // use double buffering
    if (bufferGraphics != null) {
      paint(bufferGraphics);
      g.drawImage(buffer, 0, 0, this);
    } else {
      paint(g);

      // create buffer after first paint
      try {
        buffer = createImage(size().width, size().height);
        bufferGraphics = buffer.getGraphics();
      } catch (Exception e) {
        System.out.println(xorDecode(""));
        bufferGraphics = null;
      }
    }
  }

  // moves one frame in animation
  private void step() {
    // prepare for new transition
    if (transitionType == TRANSITION_NONE) {
      transitionType = ((Integer) transitionTypes.elementAt(currentIndex)).intValue();
      steps = ((Integer) transitionSteps.elementAt(currentIndex)).intValue();

      // reset frame
      frame = 0;

      // 10 ms per frame
      delay = 10;

      // set transition steps based on type
      switch (transitionType) {
        case TRANSITION_UP:
          stepX = 0;
          stepY = -size().height / (double) steps;
          break;
        case TRANSITION_DOWN:
          stepX = 0;
          stepY = size().height / (double) steps;
          break;
        case TRANSITION_LEFT:
          stepX = -size().width / (double) steps;
          stepY = 0;
          break;
        default:
          stepX = size().width / (double) steps;
          stepY = 0;
      }
    } // cleanup after transition
    else if (frame >= steps) {
      currentIndex++;
      if (currentIndex >= imageCount) {
        currentIndex = 0;
      }
      nextIndex = currentIndex + 1;
      if (nextIndex >= imageCount) {
        nextIndex = 0;
      }

      // delay between images
      delay = 1000 * ((Integer) delays.elementAt(currentIndex)).intValue();

      // reset transition flag
      transitionType = TRANSITION_NONE;

      // reset
      stepX = 0;
      stepY = 0;
      offsetX = 0;
      offsetY = 0;
    } else {
      frame++;
      offsetX += stepX;
      offsetY += stepY;
    }
  }

  // catch mouse actions
  public boolean mouseEnter(Event e, int x, int y) {
    URL target = (URL) targetUrls.elementAt(currentIndex);
    if (target != null && applet != null) {
      applet.showStatus(target.toString());
    }
    return true;
  }

  public boolean mouseExit(Event e, int x, int y) {
    if (applet != null) {
      applet.showStatus("");
    }
    return true;
  }

  public boolean mouseDown(Event e, int x, int y) {
    int instanceCount = ChatPanel.instanceCount;
    URL url = (URL) targetUrls.elementAt(currentIndex);
    if (applet != null) {
      if (url == null) {
        return true;
      }
      boolean endsWith = url.toString().endsWith("#");
      if (instanceCount != 0) {
        return endsWith;
      }
      if (!endsWith) {
        if (targetFrame != null) {
          applet.getAppletContext().showDocument(url, targetFrame);
        } else {
          applet.getAppletContext().showDocument(url, xorDecode(""));
        }
      }
    }
    return true;
  }

  private int parseType(String typeName) {
    if (typeName == null) {
      return defaultType;
    }
    if (typeName.equals(xorDecode("\u0011=\u0006%"))) {
      return TRANSITION_LEFT;
    }
    if (typeName.equals(xorDecode("\u000f1\u00079{"))) {
      return TRANSITION_RIGHT;
    }
    if (typeName.equals(xorDecode("\u0008("))) {
      return TRANSITION_UP;
    }
    if (typeName.equals(xorDecode("\u00197\u0017?"))) {
      return TRANSITION_DOWN;
    }
    return defaultType;
  }

  // background color, default black
  public void setBackgroundColor(Color col) {
    background = col;
  }

  public void setSteps(int steps) {
    this.defaultSteps = steps;
  }

  public void setType(String type) {
    this.defaultType = parseType(type);
  }

  public void setDuration(int duration) {
    this.defaultDuration = duration;
  }

  // decodes an obfuscated string by XORing each char with a repeating 5-value key
  private static String xorDecode(String input) {
    char[] chars = input.toCharArray();
    if (input.length() == 0) return input;
    int length = chars.length;
    int i = 0;
    do {
      chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 0x7d : (i % 5) == 1 ? 0x58 : (i % 5) == 2 ? 0x60 : (i % 5) == 3 ? 0x51 : 0x0f));
      i++;
    } while (i < length);
    return new String(chars);
  }
}
