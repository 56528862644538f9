// Stand-in for the applet host (a browser's applet plug-in): no applet host runs on this Java.
// It reads the page's <applet> and <param> tags, hands the applet a stub and a context, and shows
// it in a frame of the tag's size. showDocument and showStatus print what a browser would do.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads a page's first applet, with command-line params overriding the page's, and acts as its
 * stub and context.
 */
public class AppletViewer implements AppletStub, AppletContext {
  private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");

  Applet applet;
  Frame frame;
  URL documentBase;
  URL codeBase;
  Map<String, String> parameters = new HashMap<>();
  // what the page asked the browser to open, as "URL target"
  public Vector<String> documents = new Vector<>();

  public static void main(String[] args) throws Exception {
    String[] overrides = new String[args.length - 1];
    System.arraycopy(args, 1, overrides, 0, overrides.length);
    open(args[0], overrides);
  }

  // Reads the page, creates its applet, shows it and starts it
  public static AppletViewer open(String page, String... overrides) throws Exception {
    AppletViewer viewer = new AppletViewer();
    File file = new File(page).getAbsoluteFile();
    viewer.documentBase = new URL("file://localhost" + file.toURI().getPath());
    viewer.codeBase = new URL(viewer.documentBase, "./");
    String html = new String(Files.readAllBytes(file.toPath()), "UTF-8");
    Matcher tag = Pattern.compile("<applet((?:[^>\"]|\"[^\"]*\")*)>", Pattern.CASE_INSENSITIVE).matcher(html);
    if (!tag.find())
      throw new IllegalArgumentException("no <applet> tag in " + page);
    Map<String, String> attributes = attributes(tag.group(1));
    Matcher param = Pattern.compile("<param((?:[^>\"]|\"[^\"]*\")*)>", Pattern.CASE_INSENSITIVE).matcher(html);
    while (param.find()) {
      Map<String, String> p = attributes(param.group(1));
      viewer.parameters.put(p.get("name").toLowerCase(), p.get("value"));
    }
    for (String override : overrides) {
      int equals = override.indexOf('=');
      viewer.parameters.put(override.substring(0, equals).toLowerCase(), override.substring(equals + 1));
    }
    String code = attributes.get("code").replaceAll("\\.class$", "");
    viewer.applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
    viewer.applet.setStub(viewer);
    viewer.frame = new Frame(file.getName());
    viewer.frame.add(viewer.applet);
    viewer.applet.setPreferredSize(new Dimension(Integer.parseInt(attributes.get("width")), Integer.parseInt(attributes.get("height"))));
    viewer.frame.pack();
    viewer.frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        viewer.close();
      }
    });
    viewer.frame.setVisible(true);
    viewer.applet.init();
    viewer.applet.start();
    viewer.frame.validate();
    return viewer;
  }

  private static Map<String, String> attributes(String text) {
    Map<String, String> result = new HashMap<>();
    Matcher m = ATTRIBUTE.matcher(text);
    while (m.find())
      result.put(m.group(1).toLowerCase(), m.group(2));
    return result;
  }

  public void close() {
    applet.stop();
    applet.destroy();
    frame.dispose();
  }

  /**
   * Always true, unlike a browser, where an applet is inactive before start and after stop.
   */
  public boolean isActive() { return true; }
  public URL getDocumentBase() { return documentBase; }
  public URL getCodeBase() { return codeBase; }
  public String getParameter(String name) { return parameters.get(name.toLowerCase()); }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) { applet.setSize(width, height); }

  /**
   * Gives null, where a browser's context returns a playable clip.
   */
  public AudioClip getAudioClip(URL url) { return null; }
  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().createImage(url); }
  /**
   * Ignores the name; a browser's context returns null when no applet has it.
   */
  public Applet getApplet(String name) { return applet; }
  public Enumeration<Applet> getApplets() { Vector<Applet> v = new Vector<>(); v.add(applet); return v.elements(); }
  public void showDocument(URL url) { showDocument(url, "_self"); }
  public void showDocument(URL url, String target) {
    documents.add(url + " " + target);
    System.out.println("showDocument: " + url + " " + target);
  }
  public void showStatus(String status) { System.out.println("showStatus: " + status); }
  /**
   * Drops the stream; a browser's context keeps it under its key for getStream.
   */
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return new Vector<String>().iterator(); }
}
