import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Client
  extends Applet
  implements Runnable
{
  protected DataInputStream input = null;
  protected DataOutputStream output = null;
  protected Socket socket;
  public int port = 5347;
  public int level = 0;
  public int language = 0;
  public int nameColor = 0;
  public TextArea log;
  public String username = "";
  public String password = "";
  public String channel = "";
  public String tag = "";
  public String languageCode = decryptString("");
  
  public static String baseUrl = decryptString("");
  public String fontName;
  public int fontSize;
  public boolean connectedFlag = false;
  public boolean echoFlag = true;
  public boolean quietFlag = true;
  public boolean newRoomsAllowed = true;
  public boolean embeddedFlag = false;
  public boolean aboutReceived = false;
  public boolean displayFlag = true;
  public boolean loginHidden = false;
  public Vector commandNames = new Vector(30, 2);
  public Hashtable popupWindows = new Hashtable(5);
  public Vector ignoredPrefixes = new Vector(2, 2);
  public ChatPanel chatPanel;
  public URL codeBaseUrl;
  public WindowCloseFrame frame;
  public Color primaryColor;
  public Color primaryTextColor;
  public Color secondaryColor;
  public Color secondaryTextColor;
  public Color accentColor;
  public Color accentTextColor;
  public Color highlightColor;
  public Color highlightTextColor;
  public Color panelColor;
  public Color panelTextColor;
  public Color frameColor;
  public Color frameTextColor;
  public static final boolean DEBUG = false;
  public boolean limitedCommands = false;
  private ReaderThread inputReader;
  private TimerThread keepAliveTask;
  private Label nickLabel;
  private Label passwordLabel;
  private TextField usernameField;
  private TextField passwordField;
  private Panel loginPanel;
  private Button connectButton;
  private String unusedText = null;
  private String messagePrefix;
  private String homeUrl = null;
  private String redirectTarget;
  private static String errorImagePath = decryptString("");
  private static String backgroundImagePath = decryptString("");
  private Color backgroundColor;
  private Color foregroundColor;
  private Image backgroundImage;
  private long stopTime;
  private boolean alternateProtocol = false;
  private boolean imageLoaded;
  public boolean connected = false;
  boolean registered = false;
  boolean namesFlag = true;
  boolean roomsReceived = false;
  boolean membersReceived = false;
  boolean motdShown = false;
  boolean modesFlag = true;
  boolean keepAliveMode = false;
  boolean showTicker = true;
  boolean sessionActive = false;
  boolean controlsHidden = false;
  int timeoutMs = 8000;
  String defaultValue;
  String host = "";
  String tickerText = "";
  Vector tickerItems;
  Dimension screenSize;
  public static int sharedFlag;
  
  public Client() {
    defaultValue = decryptString("");
  }
  
  public void init()
  {
    if (this.socket != null) {
      try
      {
        this.socket.close();
      }
      catch (Exception e)
      {
        return;
      }
    }
    readParameters();
    if (!this.embeddedFlag) {
      loadBackgroundImage(backgroundImagePath);
    }
    setLayout(new FlowLayout());
    this.passwordLabel.setBackground(this.backgroundColor);
    this.passwordLabel.setForeground(this.foregroundColor);
    Panel labelPanel = new Panel();
    labelPanel.setLayout(new BorderLayout());
    labelPanel.setBackground(this.backgroundColor);
    labelPanel.add(decryptString("M`#>V"), this.nickLabel);
    labelPanel.add(decryptString("P`$>V"), this.passwordLabel);
    this.usernameField = new TextField(30);
    this.usernameField.setBackground(this.backgroundColor);
    this.passwordField = new TextField(30);
    this.passwordField.setBackground(this.backgroundColor);
    this.passwordField.setForeground(this.foregroundColor);
    Panel fieldPanel = new Panel();
    fieldPanel.setBackground(this.backgroundColor);
    fieldPanel.setLayout(new BorderLayout());
    fieldPanel.add(decryptString("M`#>V"), this.usernameField);
    fieldPanel.add(decryptString("P`$>V"), this.passwordField);
    this.connectButton = new Button(decryptString("@`?$[`{"));
    this.connectButton.setBackground(this.backgroundColor);
    this.connectButton.setForeground(this.foregroundColor);
    Panel inputPanel = new Panel();
    inputPanel.setLayout(new BorderLayout());
    inputPanel.add(decryptString("Tj\">"), labelPanel);
    inputPanel.add(decryptString("@j?>[q"), fieldPanel);
    Panel buttonPanel = new Panel();
    buttonPanel.setBackground(this.backgroundColor);
    buttonPanel.add(this.connectButton);
    Panel logPanel = new Panel();
    logPanel.setBackground(this.backgroundColor);
    logPanel.setLayout(new BorderLayout());
    this.log = new TextArea("", 5, 30);
    this.log.setBackground(this.backgroundColor);
    logPanel.add(decryptString("@j?>[q"), this.log);
    Panel formPanel = new Panel();
    formPanel.setLayout(new BorderLayout());
    formPanel.add(decryptString("M`#>V"), inputPanel);
    formPanel.add(decryptString("P`$>V"), buttonPanel);
    this.loginPanel = new Panel();
    this.loginPanel.setLayout(new BorderLayout());
    this.loginPanel.add(decryptString("M`#>V"), formPanel);
    this.loginPanel.add(decryptString("@j?>[q"), logPanel);
    setBackground(this.backgroundColor);
    setForeground(this.foregroundColor);
    add(decryptString(""), this.loginPanel);
    this.usernameField.setText(this.username);
    this.passwordField.setText(this.password);
    this.usernameField.requestFocus();
    this.usernameField.selectAll();
    this.tickerItems = new Vector(5, 1);
    
    StringTokenizer tokenizer = new StringTokenizer(this.tickerText, "|", false);
    while (tokenizer.hasMoreTokens())
    {
      String token = tokenizer.nextToken();
      this.tickerItems.addElement(token);
    }
    if (!this.embeddedFlag)
    {
      String property = System.getProperty(decryptString("in'+\u0010uj#9Wla"));
      
      System.out.println(new StringBuffer(decryptString("")).append(baseUrl).append(decryptString("")).append(decryptString("")).toString());
      
      this.log.appendText(new StringBuffer(decryptString("")).append(baseUrl).append("\n").toString());
      this.log.appendText(decryptString(""));
      this.log.appendText(new StringBuffer(decryptString("")).append(property).append("\n").toString());
      
      this.log.appendText(decryptString(""));
    }
    initCommandNames();
    
    run();
  }
  
  private void hideLoginControls()
  {
    if (!this.loginHidden)
    {
      if (this.embeddedFlag)
      {
        this.connectButton.hide();
        this.passwordLabel.hide();
        this.nickLabel.hide();
        this.usernameField.hide();
        this.passwordField.hide();
      }
      pause(50);
    }
    controlsHidden = true;
  }
  
  private void loadBackgroundImage(String imagePath)
  {
    try
    {
      if (!this.imageLoaded)
      {
        repaint();
        MediaTracker tracker = new MediaTracker(this);
        if (imagePath != null)
        {
          this.backgroundImage = loadImage(imagePath);
          if (this.backgroundImage != null) {
            tracker.addImage(this.backgroundImage, 0);
          }
        }
        try
        {
          tracker.waitForID(0);
          if (!tracker.isErrorAny()) {
            this.imageLoaded = true;
          } else {
            this.imageLoaded = false;
          }
        }
        catch (Exception e)
        {
          System.out.println(e.toString());
        }
      }
    }
    catch (Exception e)
    {
      System.out.println(e.toString());
    }
  }
  
  private void pause(int millis)
  {
    try
    {
      Thread.sleep(millis);
    }
    catch (InterruptedException e) {}
  }
  
  public String getAppletInfo()
  {
    return decryptString("");
  }
  
  private Image loadImage(String imagePath)
    throws MalformedURLException
  {
    return getImage(new URL(getDocumentBase(), imagePath));
  }
  
  public void paint(Graphics graphics)
  {
    if ((this.backgroundImage != null) && (this.imageLoaded))
    {
      int width = getSize().width;
      int height = getSize().height;
      if (!graphics.drawImage(this.backgroundImage, 0, 0, width, height, Color.white, null)) {
        repaint();
      }
    }
    else
    {
      graphics.setColor(Color.white);
      graphics.fillRect(0, 0, getSize().width, getSize().height);
    }
  }
  
  private void readParameters()
  {
    int i = ChatPanel.instanceCount;
    this.host = getCodeBase().getHost();
    
    this.screenSize = getToolkit().getScreenSize();
    String documentBase = getDocumentBase().toString();
    int lastIndex = documentBase.lastIndexOf("/");
    if (documentBase.lastIndexOf(".") > lastIndex)
    {
      documentBase = new StringBuffer().append(documentBase.substring(0, lastIndex)).append("/").toString();
    }
    String prefix = documentBase.substring(0, documentBase.indexOf(":"));
    String hostBase = new StringBuffer().append(prefix).append(decryptString("9 ~")).append(this.host).toString();
    String path = getParameter(decryptString("sn%\""));
    if (i == 0)
    {
      if (path == null) {
        path = "";
      }
    }
    String urlText;
    if (i == 0)
    {
      if (this.host.equals(""))
      {
        String directory = documentBase.substring(0, documentBase.lastIndexOf(""));
        if (path.equals("")) {
          urlText = new StringBuffer().append(directory).append("").toString();
        } else if (path.startsWith("")) {
          urlText = new StringBuffer().append(directory).append(path).append("").toString();
        } else {
          urlText = new StringBuffer().append(directory).append("").append(path).append("").toString();
        }
      }
      else if (path.equals(""))
      {
        urlText = documentBase;
      }
      else if (path.startsWith(""))
      {
        urlText = new StringBuffer().append(hostBase).append(path).append("").toString();
      }
      else
      {
        urlText = new StringBuffer().append(documentBase).append(path).append("").toString();
      }
    }
    else
    {
      urlText = path;
    }
    try
    {
      this.codeBaseUrl = new URL(urlText);
    }
    catch (Exception e)
    {
      System.out.println(e.toString());
    }
    String value;
    secondaryDefaults:
    {
      primaryColors:
      {
        try
        {
          value = getParameter(decryptString("s`#>"));
          if (i != 0) {
            break primaryColors;
          }
          if (value != null) {
            this.port = Integer.parseInt(value);
          }
        }
        catch (Exception e) {}
        this.primaryColor = new Color(10, 133, 196);
        this.primaryTextColor = Color.black;
        value = getParameter(decryptString("``=%Lp"));
        if (i != 0) {
          break secondaryDefaults;
        }
      }
      if (value != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(value, ",");
        boolean hasMoreTokens = tokenizer.hasMoreTokens();
        if (i == 0)
        {
          if (hasMoreTokens) {
            this.primaryColor = parseColor(tokenizer.nextToken());
          }
          hasMoreTokens = tokenizer.hasMoreTokens();
        }
        if (hasMoreTokens) {
          this.primaryTextColor = parseColor(tokenizer.nextToken());
        }
      }
      this.secondaryColor = new Color(10, 133, 196);
      this.secondaryTextColor = new Color(255, 255, 0);
      value = getParameter(decryptString("ja7%]lc>8M"));
    }
    if (i == 0)
    {
      if (value != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(value, ",");
        if (tokenizer.hasMoreTokens()) {
          this.secondaryColor = parseColor(tokenizer.nextToken());
        }
        if (tokenizer.hasMoreTokens()) {
          this.secondaryTextColor = parseColor(tokenizer.nextToken());
        }
      }
      this.backgroundColor = new Color(255, 255, 226);
      this.foregroundColor = Color.black;
      value = getParameter(decryptString("o`6#P``=%Lp"));
    }
    if (i == 0)
    {
      if (value != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(value, ",");
        if (tokenizer.hasMoreTokens()) {
          this.backgroundColor = parseColor(tokenizer.nextToken());
        }
        if (tokenizer.hasMoreTokens()) {
          this.foregroundColor = parseColor(tokenizer.nextToken());
        }
      }
      this.accentColor = new Color(180, 180, 255);
      this.accentTextColor = new Color(248, 94, 94);
      value = getParameter(decryptString("pf=/P`j2%Rl}\""));
    }
    if (i == 0)
    {
      if (value != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(value, ",");
        if (tokenizer.hasMoreTokens()) {
          this.accentColor = parseColor(tokenizer.nextToken());
        }
        if (tokenizer.hasMoreTokens()) {
          this.accentTextColor = parseColor(tokenizer.nextToken());
        }
      }
      this.highlightColor = new Color(218, 102, 113);
      this.highlightTextColor = new Color(113, 102, 218);
      value = getParameter(decryptString("jh?%Lfl>&Qq|"));
    }
    if (i == 0)
    {
      if (value != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(value, ",");
        if (tokenizer.hasMoreTokens()) {
          this.highlightColor = parseColor(tokenizer.nextToken());
        }
        if (tokenizer.hasMoreTokens()) {
          this.highlightTextColor = parseColor(tokenizer.nextToken());
        }
      }
      this.panelColor = new Color(5, 118, 177);
      this.panelTextColor = Color.yellow;
      value = getParameter(decryptString("wf2![ql>&Qq|"));
    }
    if (i == 0)
    {
      if (value != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(value, ",");
        if (tokenizer.hasMoreTokens()) {
          this.panelColor = parseColor(tokenizer.nextToken());
        }
        if (tokenizer.hasMoreTokens()) {
          this.panelTextColor = parseColor(tokenizer.nextToken());
        }
      }
      this.frameColor = new Color(66, 80, 155);
      this.frameTextColor = Color.yellow;
      value = getParameter(decryptString("e}0'[``=%Lp"));
    }
    if (i == 0)
    {
      if (value != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(value, ",");
        if (tokenizer.hasMoreTokens()) {
          this.frameColor = parseColor(tokenizer.nextToken());
        }
        if (tokenizer.hasMoreTokens()) {
          this.frameTextColor = parseColor(tokenizer.nextToken());
        }
      }
      value = getParameter(decryptString("kf5/Rlh8$"));
    }
    if (i == 0)
    {
      if (value != null)
      {
        if (value.equals(decryptString("zj\""))) {
          this.loginHidden = true;
        }
        value = getParameter(decryptString("mf2!"));
      }
      else
      {
        value = getParameter(decryptString("mf2!"));
      }
    }
    if ((i == 0) && (value != null)) {
      this.username = value;
    } else if (value != null && !value.equals(" ")) {
      this.username = value;
    }
    value = getParameter(decryptString("sn\"9Il}5"));
    if (i == 0)
    {
      if (value != null) {
        this.password = value;
      }
      value = getParameter(decryptString("q`>'"));
    }
    if (i == 0)
    {
      if (value != null) {
        this.channel = value;
      }
      value = getParameter(decryptString("mj&8Qlb\""));
    }
    if ((i == 0) && (value == null))
    {
      this.newRoomsAllowed = true;
    }
    else if (value.equals(decryptString("m`")))
    {
      this.newRoomsAllowed = false;
      if (i != 0) {
        this.newRoomsAllowed = true;
      }
    }
    else
    {
      this.newRoomsAllowed = true;
    }
    String levelText = getParameter(decryptString("oj'/R"));
    if (i == 0)
    {
      if (levelText != null)
      {
        try
        {
          this.level = Integer.parseInt(levelText);
        }
        catch (Exception e)
        {
          this.level = 0;
        }
      }
      else
      {
        this.level = 0;
      }
    }
    String nickLabelText = getParameter(decryptString("mf2!Rbm4&"));
    
    if (i == 0) {
      if (nickLabelText != null) {
        this.nickLabel = new Label(nickLabelText);
      } else {
        this.nickLabel = new Label(decryptString("Mf2!Pbb4p"));
      }
    }
    this.nickLabel.setBackground(this.backgroundColor);
    this.nickLabel.setForeground(this.foregroundColor);
    String passwordLabelText = getParameter(decryptString("sn\"9Il}5&_aj="));
    
    if ((i == 0) && (passwordLabelText != null)) {
      this.passwordLabel = new Label(passwordLabelText);
    } else {
      this.passwordLabel = new Label(decryptString("Sn\"9Il}5p"));
    }
    String languageText = getParameter(decryptString("on?-Kbh4"));
    
    if (i == 0)
    {
      if (languageText == null)
      {
        this.languageCode = decryptString("");
        this.language = 0;
      }
      else if (languageText.equals(decryptString("gj")))
      {
        this.languageCode = languageText;
        this.language = 1;
      }
      else if (languageText.equals(decryptString("yg")))
      {
        this.languageCode = decryptString("");
        this.language = 2;
      }
      else if (languageText.equals(decryptString("fa")))
      {
        this.languageCode = decryptString("");
        this.language = 0;
      }
    }
    else if (languageText.equals(decryptString("")))
    {
      this.languageCode = decryptString("");
      this.language = 0;
    }
    value = getParameter(decryptString("mn</]lc>8"));
    if (i == 0)
    {
      if (value != null) {
        this.nameColor = Integer.parseInt(value);
      }
      value = getParameter(decryptString("wf2![q"));
    }
    if (i == 0) {
      if (value != null)
      {
        this.tickerText = value.trim();
      }
      else
      {
        this.showTicker = false;
        this.tickerText = decryptString("");
      }
    }
    else {
      this.tickerText = decryptString("");
    }
    String homeText = getParameter(decryptString("k`</"));
    
    if (i == 0) {
      if (homeText != null) {
        this.homeUrl = homeText.trim();
      } else {
        this.homeUrl = decryptString("");
      }
    }
    String fontText = getParameter(decryptString("e`?>"));
    
    if ((i == 0) && (fontText == null))
    {
      this.fontName = decryptString("Pn?9mf}8,");
    }
    else if (fontText.length() > 0)
    {
      this.fontName = fontText.trim();
      if (i != 0) {
        this.fontName = decryptString("");
      }
    }
    else
    {
      this.fontName = decryptString("Pn?9mf}8,");
    }
    String fontSizeText = getParameter(decryptString("e`?>Mju4"));
    
    if (((i == 0) && (fontSizeText == null)) || (fontSizeText.length() <= 0)) {
      this.fontSize = 12;
    } else {
      try
      {
        this.fontSize = Integer.parseInt(fontSizeText.trim());
      }
      catch (NumberFormatException e)
      {
        this.fontSize = 12;
      }
    }
    String embeddedText = getParameter(decryptString("fb3/Zgj5"));
    
    if (i == 0)
    {
      if ((embeddedText != null) && (embeddedText.equals(decryptString("zj\""))))
      {
        this.embeddedFlag = true;
      }
      else
      {
        setFont(new Font(this.fontName, Font.PLAIN, this.fontSize));
        this.embeddedFlag = false;
      }
    }
    else
    {
      this.embeddedFlag = false;
    }
    String tagText = getParameter(decryptString("wn6"));
    
    if ((tagText != null) && (i == 0))
    {
      if (this.embeddedFlag) {
        this.tag = tagText.trim();
      } else {
        this.tag = "";
      }
    }
    else {
      this.tag = "";
    }
    String redirectText = getParameter(decryptString("qj5#Lfl%"));
    
    if (((i == 0) && (redirectText == null)) || (redirectText.length() <= 0)) {
      this.redirectTarget = decryptString("");
    } else {
      try
      {
        this.redirectTarget = redirectText;
      }
      catch (NumberFormatException e)
      {
        this.redirectTarget = decryptString("");
      }
    }
    String limitedText = getParameter(decryptString("of<#Jfk"));
    
    if ((i == 0) && (limitedText == null))
    {
      this.limitedCommands = false;
      return;
    }
    if (limitedText.equals(decryptString("zj\"")))
    {
      this.limitedCommands = true;
      if (i == 0) {
        return;
      }
    }
    this.limitedCommands = false;
  }
  
  public String getUsername()
  {
    return this.username;
  }
  
  public String getPassword()
  {
    return this.password;
  }
  
  public void setUsername(String username)
  {
    this.username = username;
  }
  
  public void setPassword(String password)
  {
    this.password = password;
  }
  
  public void initCommandNames()
  {
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));
    this.commandNames.addElement(decryptString(""));

    URL configUrl = null;
    InputStream stream = null;
    try
    {
      try
      {
        if (this.alternateProtocol)
        {
          configUrl = new URL(this.codeBaseUrl, decryptString(""));
        }
        else
        {
          configUrl = new URL(this.codeBaseUrl, decryptString("`g0>\u0010`i6"));
        }
      }
      catch (MalformedURLException e)
      {
        if (!this.embeddedFlag) {
          this.log.appendText(decryptString(""));
        }
        System.out.println(decryptString(""));
      }
      try
      {
        stream = configUrl.openStream();
      }
      catch (IOException e)
      {
        if (!this.embeddedFlag) {
          this.log.appendText(decryptString(""));
        }
      }
      DataInputStream dataStream = new DataInputStream(stream);
      
      if (!this.alternateProtocol)
      {
        System.out.println(decryptString(""));
        while (true)
        {
          String line;
          try
          {
            line = dataStream.readLine();
          }
          catch (Exception e)
          {
            System.out.println(decryptString("")
                    .concat(String.valueOf(String.valueOf(e))));
            return;
          }
          if (line == null) {
            break;
          }
          line = line.trim();
          if ((line.length() > 0) && (!line.startsWith("#")))
          {
            StringTokenizer tokenizer = new StringTokenizer(line, "=");
            applyConfigValue(tokenizer.nextToken().trim(), tokenizer.nextToken().trim());
          }
        }
      }
      else
      {
        System.out.println(decryptString(""));
        int count = 0;
        try
        {
          String data;
          while ((data = dataStream.readUTF()) != null)
          {
            if ((data.length() > 0) && (!data.startsWith(decryptString(""))) && (!data.startsWith("")))
            {
              StringTokenizer lines = new StringTokenizer(data, "\n");
              while (lines.hasMoreTokens())
              {
                String line = lines.nextToken();
                if ((line == null) || (line.equals(decryptString("")))) {
                  return;
                }
                StringTokenizer tokenizer = new StringTokenizer(line, "");
                String key = tokenizer.nextToken();
                String entry = tokenizer.nextToken();
                applyConfigValue(key.trim(), entry.trim());
                count++;
              }
            }
          }
        }
        catch (Exception e)
        {
          System.out.println(decryptString("")
                  .concat(String.valueOf(String.valueOf(count))));
        }
      }
      try
      {
        stream.close();
        dataStream.close();
      }
      catch (IOException e)
      {
        if (!this.embeddedFlag) {
          this.log.appendText(decryptString(""));
        }
      }
    }
    catch (Exception e)
    {
      System.out.println(decryptString("")
              .concat(String.valueOf(String.valueOf(e))));
    }
    finally
    {
      // closes the stream on an early return or a failed line too
      try
      {
        stream.close();
      }
      catch (Exception e) {}
    }
  }
  
  private void applyConfigValue(String key, String entry)
  {
    try
    {
      if (key.equals(decryptString("wj)>\u000f"))) {
        this.commandNames.setElementAt(entry, 1);
      } else if (key.equals(decryptString("wj)>\u000c"))) {
        this.commandNames.setElementAt(entry, 2);
      } else if (key.equals(decryptString("wj)>\r"))) {
        this.commandNames.setElementAt(entry, 3);
      } else if (key.equals(decryptString("wj)>\n"))) {
        this.commandNames.setElementAt(entry, 4);
      } else if (key.equals(decryptString("wj)>\u000b"))) {
        this.commandNames.setElementAt(entry, 5);
      } else if (key.equals(decryptString("wj)>\u0008"))) {
        this.commandNames.setElementAt(entry, 6);
      } else if (key.equals(decryptString("wj)>\u0009"))) {
        this.commandNames.setElementAt(entry, 7);
      } else if (key.equals(decryptString("wj)>\u0006"))) {
        this.commandNames.setElementAt(entry, 8);
      } else if (key.equals(decryptString("wj)>\u0007"))) {
        this.commandNames.setElementAt(entry, 9);
      } else if (key.equals(decryptString("wj)>\u000f3"))) {
        this.commandNames.setElementAt(entry, 10);
      } else if (key.equals(decryptString("wj)>\u000f2"))) {
        this.commandNames.setElementAt(entry, 11);
      } else if (key.equals(decryptString("wj)>\u000f1"))) {
        this.commandNames.setElementAt(entry, 12);
      } else if (key.equals(decryptString("wj)>\u000f0"))) {
        this.commandNames.setElementAt(entry, 13);
      } else if (key.equals(decryptString("wj)>\u000f7"))) {
        this.commandNames.setElementAt(entry, 14);
      } else if (key.equals(decryptString("wj)>\u000f6"))) {
        this.commandNames.setElementAt(entry, 15);
      } else if (key.equals(decryptString("wj)>\u000f5"))) {
        this.commandNames.setElementAt(entry, 16);
      } else if (key.equals(decryptString("wj)>\u000f4"))) {
        this.commandNames.setElementAt(entry, 17);
      } else if (key.equals(decryptString("wj)>\u000f;"))) {
        this.commandNames.setElementAt(entry, 18);
      } else if (key.equals(decryptString("wj)>\u000f:"))) {
        this.commandNames.setElementAt(entry, 19);
      } else if (key.equals(decryptString("wj)>\u000c3"))) {
        this.commandNames.setElementAt(entry, 20);
      } else if (key.equals(decryptString("wj)>\u000c2"))) {
        this.commandNames.setElementAt(entry, 21);
      } else if (key.equals(decryptString("wj)>\u000c1"))) {
        this.commandNames.setElementAt(entry, 22);
      } else if (key.equals(decryptString("wj)>\u000c0"))) {
        this.commandNames.setElementAt(entry, 23);
      } else if (key.equals(decryptString("wj)>\u000c7"))) {
        this.commandNames.setElementAt(entry, 24);
      } else if (key.equals(decryptString("wj)>\u000c6"))) {
        this.commandNames.setElementAt(entry, 25);
      } else if (key.equals(decryptString("wj)>\u000c5"))) {
        this.commandNames.setElementAt(entry, 26);
      } else if (key.equals(decryptString("wj)>\u000c4"))) {
        this.commandNames.setElementAt(entry, 27);
      } else if (key.equals(decryptString("wj)>\u000c;"))) {
        this.commandNames.setElementAt(entry, 28);
      } else if (key.equals(decryptString("wj)>\u000c:"))) {
        this.commandNames.setElementAt(entry, 29);
      } else if (key.equals(decryptString("wj)>\r3"))) {
        this.commandNames.setElementAt(entry, 30);
      } else if (key.equals(decryptString("wj)>\r2"))) {
        this.commandNames.setElementAt(entry, 31);
      } else if (key.equals(decryptString("wj)>\r1"))) {
        this.commandNames.setElementAt(entry, 32);
      } else if (key.equals(decryptString("wj)>\r0"))) {
        this.commandNames.setElementAt(entry, 33);
      } else if (key.equals(decryptString("wj)>\r7"))) {
        this.commandNames.setElementAt(entry, 34);
      } else if (key.equals(decryptString("wj)>\r6"))) {
        this.commandNames.setElementAt(entry, 35);
      } else if (key.equals(decryptString("wj)>\r5"))) {
        this.commandNames.setElementAt(entry, 36);
      } else if (key.equals(decryptString("s`#>"))) {
        try
        {
          this.port = Integer.parseInt(entry);
        }
        catch (Exception e) {}
      }
    }
    catch (Exception e)
    {
      System.out.println(decryptString("")
              .concat(String.valueOf(String.valueOf(e))));
    }
  }
  
  public synchronized void connect()
  {
    if (this.socket != null) {
      return;
    }
    if (!this.embeddedFlag)
    {
      this.username = this.usernameField.getText();
      this.password = this.passwordField.getText();
    }
    if ((!isNotBlank(this.username)) || (this.username.length() == 0) || (this.username.length() > 21) || (this.username.equals(" ")) || (this.password.length() > 41))
    {
      return;
    }

    if (!this.embeddedFlag)
    {
      this.log.appendText(new StringBuffer(decryptString("")).append(this.host).append("\n").toString());
      this.log.appendText(decryptString(""));
    }
    if (this.password.length() == 0) {
      this.password = "";
    }
    if (this.channel.length() == 0) {
      this.channel = "";
    }
    this.connected = true;
    try
    {
      this.socket = new Socket(this.host, this.port);
      if (this.socket != null)
      {
        this.connected = true;
        this.input = new DataInputStream(this.socket.getInputStream());
        this.output = new DataOutputStream(this.socket.getOutputStream());
        this.sessionActive = true;
        this.chatPanel = new ChatPanel(this, this.language);
        showChatPanel();
        
        this.chatPanel.showMessage(new StringBuffer(decryptString("")).append(this.commandNames.elementAt(13)).append(" ").append(this.host).toString());
        
        this.inputReader = new ReaderThread(this, this.input);
        this.chatPanel.showLogStatus();
        
        sendCommand(100, loginText());
        if (this.newRoomsAllowed) {
          sendCommand(180, "");
        }
        this.keepAliveTask = null;
        this.keepAliveTask = new TimerThread(this);
        if (!this.embeddedFlag) {
          this.log.appendText(new StringBuffer(decryptString("")).append(this.host).append("\n").toString());
        }
      }
      else
      {
        loadBackgroundImage(errorImagePath);
      }
    }
    catch (SecurityException e)
    {
      try
      {
        if (!this.embeddedFlag) {
          this.log.appendText(new StringBuffer(decryptString("")).append(this.commandNames.elementAt(16)).append("\n").toString());
        }
        this.socket = null;
        return;
      }
      catch (Exception failure)
      {
        System.out.println(decryptString("").concat(String.valueOf(String.valueOf(failure))));
      }
    }
    catch (Exception e)
    {
      try
      {
        this.socket = null;
        this.imageLoaded = false;
        if (!this.embeddedFlag)
        {
          loadBackgroundImage(errorImagePath);
          repaint();
          this.log.appendText(new StringBuffer(decryptString("")).append(this.host).append("\n").toString());
          this.log.appendText(new StringBuffer(decryptString("")).append(this.commandNames.elementAt(15)).append("\n").toString());
        }
        else
        {
          this.connectButton.hide();
          this.passwordLabel.hide();
          this.nickLabel.hide();
          this.usernameField.hide();
          this.passwordField.hide();
          this.log.hide();
          loadBackgroundImage(errorImagePath);
          repaint();
          System.out.println(decryptString("")
                  .concat(String.valueOf(String.valueOf(this.host))));
        }
        return;
      }
      catch (Exception failure)
      {
        System.out.println(decryptString("").concat(String.valueOf(String.valueOf(failure))));
      }
    }
    this.connectButton.setLabel(decryptString("@`?$[`{"));
    this.connectButton.disable();
  }
  
  // the login command's body, sent on connect and again by the timer until the server answers
  String loginText()
  {
    return new StringBuffer().append(this.username).append("|").append(this.password).append("|").append(this.channel).append("|").append(this.level).append("|").append(this.tag).append("|").append(this.nameColor).append("|").append(baseUrl).toString();
  }
  
  public void showChatWindow()
  {
    this.frame = new WindowCloseFrame(decryptString(""), this.chatPanel);
    this.frame.setTitle(decryptString("")
            .concat(String.valueOf(String.valueOf(this.host))));
    this.frame.setLayout(new BorderLayout());
    this.frame.add(decryptString("@j?>[q"), this.chatPanel);
    this.frame.pack();
    this.frame.resize(this.screenSize.width - 100, this.screenSize.height - 120);
    this.frame.setLocation((this.screenSize.width - (this.screenSize.width - 100)) / 2, (this.screenSize.height - (this.screenSize.height - 120)) / 2);
    this.frame.show();
  }
  
  public void restoreApplet()
  {
    remove(this.loginPanel);
    this.frame.hide();
    this.frame.dispose();
    setLayout(new BorderLayout());
    add(decryptString("@j?>[q"), this.chatPanel);
    validate();
    show();
    this.chatPanel.show();
  }
  
  public void showChatPanel()
  {
    if (this.loginHidden)
    {
      this.loginPanel.hide();
      setLayout(new BorderLayout());
      add(decryptString("@j?>[q"), this.chatPanel);
      validate();
      show();
    }
    else
    {
      if (this.embeddedFlag)
      {
        this.connectButton.hide();
        this.passwordLabel.hide();
        this.nickLabel.hide();
        this.usernameField.hide();
        this.passwordField.hide();
      }
      this.frame = new WindowCloseFrame(baseUrl, this.chatPanel);
      this.frame.setTitle(decryptString("")
              .concat(String.valueOf(String.valueOf(this.host))));
      this.frame.setLayout(new BorderLayout());
      this.frame.add(decryptString("@j?>[q"), this.chatPanel);
      this.frame.pack();
      
      this.frame.resize(this.screenSize.width - 100, this.screenSize.height - 120);
      this.frame.setLocation((this.screenSize.width - (this.screenSize.width - 100)) / 2, (this.screenSize.height - (this.screenSize.height - 120)) / 2);
      this.frame.show();
    }
  }
  
  public void openUrl(String title, String page)
  {
    System.out.println(decryptString(""));
    try
    {
      URL url;
      if (page == null) {
        url = new URL(String.valueOf(String.valueOf(getCodeBase())).concat(String.valueOf(String.valueOf(this.redirectTarget))));
      } else {
        url = new URL(String.valueOf(String.valueOf(getCodeBase())).concat(String.valueOf(String.valueOf(page))));
      }
      getAppletContext().showDocument(url, decryptString(""));
    }
    catch (MalformedURLException e) {}
  }
  
  public synchronized void disconnect(String reason)
  {
    if (this.socket == null) {
      return;
    }
    this.connected = false;
    if (this.socket != null) {
      try
      {
        this.socket.close();
      }
      catch (IOException e)
      {
        System.out.println(decryptString("")
                .concat(String.valueOf(String.valueOf(e.toString()))));
      }
    }
    if (this.chatPanel.ticker != null) {
      try
      {
        this.chatPanel.ticker = null;
      }
      catch (Exception e)
      {
        System.out.println(decryptString("")
                .concat(String.valueOf(String.valueOf(e.toString()))));
      }
    }
    this.socket = null;
    if (this.keepAliveTask != null) {
      try
      {
        this.keepAliveTask = null;
      }
      catch (Exception e)
      {
        System.out.println(decryptString("")
                .concat(String.valueOf(String.valueOf(e.toString()))));
      }
    }
    if (this.loginHidden)
    {
      remove(this.chatPanel);
      this.chatPanel.hide();
      this.chatPanel.ticker = null;
      
      setLayout(new FlowLayout());
      add(decryptString(""), this.loginPanel);
      validate();
      if (!this.embeddedFlag)
      {
        this.loginPanel.show();
        this.usernameField.requestFocus();
        this.usernameField.selectAll();
        this.log.appendText(decryptString(""));
      }
      else
      {
        this.loginPanel = null;
      }
    }
    else
    {
      this.frame.hide();
      this.frame = null;
      setLayout(new FlowLayout());
      add(decryptString(""), this.loginPanel);
      validate();
      if (!this.embeddedFlag)
      {
        this.loginPanel.show();
      }
      else
      {
        this.loginPanel = null;
      }
    }
    if (this.popupWindows.size() != 0)
    {
      Enumeration keys = this.popupWindows.keys();
      while (keys.hasMoreElements())
      {
        try
        {
          Window window = (PrivateWindow)this.popupWindows.get(keys.nextElement());
          window.hide();
          window.dispose();
        }
        catch (Exception e) {}
      }
      this.popupWindows.clear();
    }
    this.connectButton.enable();
    this.registered = false;
    this.namesFlag = false;
    this.roomsReceived = false;
    this.membersReceived = false;
    this.motdShown = false;
    this.aboutReceived = false;
    this.modesFlag = false;
    this.keepAliveMode = false;
    this.timeoutMs = 8000;
    this.sessionActive = false;
    this.connected = false;
    this.keepAliveTask = null;
    this.chatPanel = null;
    if (this.embeddedFlag) {
      openUrl(decryptString(""), decryptString(""));
    }
    destroy();
  }
  
  public void run()
  {
    if (this.embeddedFlag) {
      connect();
    }
  }
  
  public void stop()
  {
    System.out.println(decryptString(""));
    this.stopTime = System.currentTimeMillis();
    disconnect(decryptString(""));
  }
  
  synchronized void sendCommand(int code, String text)
  {
    if (text == null) {
      try
      {
        this.output.writeUTF("".concat(
                String.valueOf(String.valueOf(code))));
        this.output.flush();
      }
      catch (IOException e)
      {
        return;
      }
      catch (NullPointerException e)
      {
        return;
      }
    } else {
      try
      {
        this.output.writeUTF(new StringBuffer("").append(code).append(":").append(text).toString());
        this.output.flush();
      }
      catch (IOException e)
      {
        return;
      }
      catch (NullPointerException e)
      {
        return;
      }
    }
  }
  
  synchronized void sendMessage(String text)
  {
    if (text.length() < 4) {
      return;
    }
    if (this.connectedFlag)
    {
      if (text.startsWith("/"))
      {
        try
        {
          this.output.writeUTF(new StringBuffer(decryptString("7:ap")).append(text).toString());
          this.output.flush();
        }
        catch (IOException e)
        {
          return;
        }
        catch (NullPointerException e)
        {
          return;
        }
      }
      if (this.quietFlag)
      {
        sendCommand(410, new StringBuffer().append(this.messagePrefix).append("").append(text).toString());
        return;
      }
      this.chatPanel.showMessage(decryptString("")
              .concat(String.valueOf(String.valueOf(this.commandNames.elementAt(7)))));
      return;
    }
    if (this.echoFlag)
    {
      if ((text != null) && (text.length() > 0))
      {
        try
        {
          this.output.writeUTF(new StringBuffer(decryptString("7:ap")).append(text).toString());
          this.output.flush();
        }
        catch (IOException e)
        {
          return;
        }
        catch (NullPointerException e)
        {
          return;
        }
      }
    }
    else
    {
      if (text.startsWith("/"))
      {
        try
        {
          this.output.writeUTF(new StringBuffer(decryptString("7:ap")).append(text).toString());
          this.output.flush();
        }
        catch (IOException e)
        {
          return;
        }
        catch (NullPointerException e)
        {
          return;
        }
      }
      this.chatPanel.showMessage(decryptString("")
              .concat(String.valueOf(String.valueOf(this.commandNames.elementAt(8)))));
    }
  }
  
  private void flushOutput()
  {
    try
    {
      this.output.flush();
    }
    catch (IOException e)
    {
      System.out.println(decryptString("")
              .concat(String.valueOf(String.valueOf(e))));
    }
  }
  
  public void dispatchMessage(String message)
  {
    if (message.length() < 5) {
      return;
    }
    String body = "";
    message = message.trim();
    int separator = message.indexOf(':');
    int code;
    if (separator != -1)
    {
      try
      {
        code = Integer.parseInt(message.substring(0, separator));
      }
      catch (NumberFormatException e)
      {
        code = 0;
      }
      body = message.substring(separator + 1);
    }
    else
    {
      try
      {
        code = Integer.parseInt(message);
      }
      catch (NumberFormatException e)
      {
        code = 0;
      }
    }
    StringTokenizer tokenizer = new StringTokenizer(body, "|");
    switch (code)
    {
    case 100: 
      this.username = tokenizer.nextToken();
      this.channel = tokenizer.nextToken();
      this.chatPanel.showMessage(new StringBuffer(decryptString("")).append(this.commandNames.elementAt(11))
              .append(" ").append(this.channel).toString());
      this.chatPanel.setChannel(this.channel);
      this.registered = true;
      sendCommand(380, "");
      sendCommand(300, "");
      sendCommand(300, "");
      sendCommand(200, this.channel);
      return;
    case 145: 
      {
        String sender = tokenizer.nextToken();
        String text = tokenizer.nextToken();
        
        String name = sender.substring(0, sender.length() - 2);
        if (!name.equals(this.username))
        {
          this.chatPanel.removeMovedMember(sender);
          if (this.displayFlag) {
            this.chatPanel.showMessage(new StringBuffer(decryptString("")).append(name)
                    .append(" ").append(this.commandNames.elementAt(36))
                    .append(" ").append(text).toString());
          }
        }
        return;
      }
    case 150: 
      disconnect(new StringBuffer(decryptString("")).append(this.commandNames.elementAt(14)).append(" ").append(body).toString());
      openUrl(new StringBuffer(decryptString("")).append(this.commandNames.elementAt(14))
              .append(" ").append(body).toString(), null);
      return;
    case 166: 
      sendCommand(166, "");
      return;
    case 200: 
      while (tokenizer.hasMoreTokens()) {
        this.chatPanel.addMember(tokenizer.nextToken(), false);
      }
      this.membersReceived = true;
      return;
    case 210: 
      {
        String sender = tokenizer.nextToken();
        
        String name = sender.substring(0, sender.length() - 2);
        if (!name.equals(this.username)) {
          this.chatPanel.addMember(sender, false);
        }
        return;
      }
    case 220: 
      {
        String sender = tokenizer.nextToken();
        
        if (!sender.substring(0, sender.length() - 2).equals(this.username)) {
          this.chatPanel.addMember(sender, true);
        }
        return;
      }
    case 230: 
      {
        String oldName = tokenizer.nextToken();
        String newName = tokenizer.nextToken();
        
        this.chatPanel.renameMember(oldName, newName);
        if (oldName.substring(0, oldName.length() - 2).compareTo(this.username) == 0) {
          this.username = newName.substring(0, newName.length() - 2);
        }
        return;
      }
    case 240: 
      {
        String sender = tokenizer.nextToken();
        if (!sender.equals(this.username)) {
          this.chatPanel.removeMember(sender);
        }
        try
        {
          if (this.popupWindows.size() >= 0)
          {
            String name = sender;
            if (this.popupWindows.containsKey(name))
            {
              try
              {
                Window window = (PrivateWindow)this.popupWindows.get(name);
                window.hide();
                window.dispose();
                this.popupWindows.remove(name);
              }
              catch (Exception e) {}
            }
          }
        }
        catch (Exception e) {}
        return;
      }
    case 250: 
      {
        String sender = tokenizer.nextToken();
        this.chatPanel.removeKickedMember(sender);
        return;
      }
    case 300: 
      while (tokenizer.hasMoreTokens()) {
        this.chatPanel.addRoom(tokenizer.nextToken());
      }
      this.roomsReceived = true;
      return;
    case 310: 
      this.chatPanel.addRoom(tokenizer.nextToken());
      return;
    case 320: 
      this.chatPanel.removeRoom(tokenizer.nextToken());
      return;
    case 340: 
      this.channel = tokenizer.nextToken();
      if (this.displayFlag) {
        this.chatPanel.showMessage(new StringBuffer(decryptString(""))
                .append(this.commandNames.elementAt(11))
                .append(" ").append(this.channel).toString());
      }
      this.chatPanel.setChannel(this.channel);
      sendCommand(200, this.channel);
      return;
    case 350: 
      this.echoFlag = false;
      this.quietFlag = false;
      return;
    case 360: 
      this.echoFlag = true;
      this.quietFlag = true;
      return;
    case 380: 
      if (this.motdShown) {
        return;
      }
      if (body.length() == 0) {
        this.chatPanel.showMessage("\n");
      } else {
        this.chatPanel.showMessage(tokenizer.nextToken());
      }
      this.motdShown = true;
      return;
    case 410: 
    case 420: 
      handleCommand(tokenizer);
      return;
    case 450: 
      {
        int colon = body.indexOf(':');
        int marker = body.indexOf(decryptString(""));
        if (colon > 0)
        {
          String sender = body.substring(0, colon - 1);
          for (int k = 0; k < this.chatPanel.primarySelected.size(); k++) {
            if (this.chatPanel.primarySelected.elementAt(k).equals(sender)) {
              return;
            }
          }
          this.chatPanel.showMessage(body);
          return;
        }
        if (marker > 0)
        {
          String sender = body.substring(marker + 8, marker + body.substring(marker).indexOf(" ") + 1);
          for (int k = 0; k < this.chatPanel.primarySelected.size(); k++) {
            if (this.chatPanel.primarySelected.elementAt(k).equals(sender)) {
              return;
            }
          }
          this.chatPanel.showMessage(body);
          return;
        }
        this.chatPanel.showMessage(body);
        return;
      }
    case 610: 
      new MessageDialog(body);
      break;
    case 900: 
      this.chatPanel.showMessage(body);
      break;
    case 999: 
      this.chatPanel.showMessage(new StringBuffer(decryptString("")).append(body).append(decryptString("")).append(this.host).append(decryptString("")).toString());
      break;
    case 1000: 
      if (tokenizer.hasMoreTokens()) {
        this.chatPanel.aboutHeader = tokenizer.nextToken();
      }
      if (tokenizer.hasMoreTokens()) {
        this.chatPanel.aboutBody = tokenizer.nextToken();
      }
      this.aboutReceived = true;
      break;
    default: 
      {
        int end = message.indexOf('>');
        if (end != -1) {
          String prefix = message.substring(0, end);
          for (int k = 0; k < this.ignoredPrefixes.size(); k++) {
            if (this.ignoredPrefixes.elementAt(k).equals(prefix)) {
              return;
            }
          }
        }
        this.chatPanel.showMessage(message);
        return;
      }
    }
  }
  
  public void handleCommand(StringTokenizer tokenizer)
  {
    int code;
    try
    {
      code = Integer.parseInt(tokenizer.nextToken());
    }
    catch (NumberFormatException e)
    {
      code = 0;
    }
    switch (code)
    {
    case 17: 
    case 18: 
    case 19: 
    case 24: 
    case 26: 
    case 33: 
    case 34: 
      {
        String name = tokenizer.nextToken();
        if (name.indexOf(",") > 0) {
          this.chatPanel.showMessage(new StringBuffer(decryptString("")).append(name.substring(0, name.length() - 2)).append(" ").append(this.commandNames.elementAt(code)).toString());
        } else {
          this.chatPanel.showMessage(new StringBuffer(decryptString("")).append(name).append(" ").append(this.commandNames.elementAt(code)).toString());
        }
        return;
      }
    case 20: 
    case 21: 
      {
        String name = tokenizer.nextToken();
        String source = tokenizer.nextToken();
        if ((name != null) && (source != null))
        {
          for (int k = 0; k < this.chatPanel.secondarySelected.size(); k++) {
            if (this.chatPanel.secondarySelected.elementAt(k).equals(name)) {
              return;
            }
          }
          String request = new StringBuffer("").append(this.commandNames.elementAt(code)).append(" ").append(name).append(decryptString("9/")).append(source).append("\n").toString();
          this.chatPanel.receivePrivateMessage(name, true, request);
          return;
        }
        break;
      }
    default: 
      break;
    }
    if (this.displayFlag) {
      this.chatPanel.showMessage(decryptString("").concat(String.valueOf(this.commandNames.elementAt(code))));
    }
  }
  
  public static Color parseColor(String text)
  {
    if (text == null) {
      return Color.black;
    }
    if (text.startsWith("#")) {
      text = text.substring(1);
    }
    try
    {
      return new Color(Integer.parseInt(text, 16));
    }
    catch (NumberFormatException e)
    {
      return Color.black;
    }
  }
  
  public boolean keyDown(Event event, int key)
  {
    if (event.target == this.usernameField)
    {
      if (key == Event.TAB)
      {
        this.passwordField.requestFocus();
        this.passwordField.selectAll();
        return true;
      }
    }
    else if ((event.target == this.passwordField) && (key == Event.ENTER))
    {
      connect();
      return true;
    }
    return super.keyDown(event, key);
  }
  
  public boolean action(Event event, Object argument)
  {
    if ((event.target == this.connectButton) && (this.connectButton.getLabel().equals(decryptString("@`?$[`{"))))
    {
      connect();
      return true;
    }
    if ((event.target == this.chatPanel) && (event.id == Event.ACTION_EVENT))
    {
      disconnect(decryptString(""));
      return true;
    }
    return false;
  }
  
  private void applyDisplayState(FontDialog dialog)
  {
    if (dialog.optionChecked) {
      this.displayFlag = true;
    } else {
      this.displayFlag = false;
    }
  }
  
  public boolean isNotBlank(String text)
  {
    int spaces = 0;
    int length = text.length();
    for (int k = 0; k < length; k++) {
      if (text.charAt(k) == ' ') {
        spaces++;
      }
    }
    return spaces != length;
  }
  
  void printLine(String text)
  {
    System.out.println(text);
  }
  
  private int parseIntSafe(String text)
  {
    int value;
    try
    {
      value = Integer.parseInt(text);
    }
    catch (Exception e)
    {
      value = 0;
    }
    return value;
  }

  // Decodes an obfuscated string literal by XOR with a repeating five-value key.
  private static String decryptString(String str) {
  	char[] c = str.toCharArray();
  	
  	for (int i = 0; i < c.length; i++) {
  		c[i] ^= (i % 5 == 0) ? 3 : (i % 5 == 1) ? 15 : (i % 5 == 2) ? 81 : (i % 5 == 3) ? 74 : 62;
  		}
  	return new String(c);
	}
  
}
