import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

class ChatPanel extends Panel {
   static int instanceCount;
   private Client client;
   private Color primaryColor;
   private Color primaryTextColor;
   private Color secondaryColor;
   private Color secondaryTextColor;
   private ButtonCanvas nameColorButton;
   private ButtonCanvas usersButton;
   private ButtonCanvas roomsButton;
   private ButtonCanvas userInfoButton;
   private ButtonCanvas privateButton;
   ButtonCanvas secondaryListButton;
   ButtonCanvas toggleButton;
   private ButtonCanvas joinRoomButton;
   private ButtonCanvas roomInfoButton;
   private ButtonCanvas clearButton;
   private ButtonCanvas exitButton;
   private ButtonCanvas fontButton;
   private ButtonCanvas helpButton;
   private ButtonCanvas aboutButton;
   private Button spareButton;
   private ButtonCanvas whoButton;
   private ButtonCanvas formButton;
   private ButtonCanvas textColorButton;
   private Button detachButton;
   private boolean started = false;
   private boolean paused = false;
   public boolean newRoomsAllowed;
   private int sendRepeatCount = 0;
   private int commandRepeatCount = 0;
   private int language;
   private long lastCommandTime = 0L;
   private long lastWhoTime = 0L;
   private long lastSendTime = 0L;
   private TooltipPanel tooltipPanel;
   private Choice commandChoice;
   private ResourceBundle messages;
   private ColorPickerDialog colorDialog;
   private ColorPickerWindow colorWindow;
   TextField inputField;
   Choice phraseChoice;
   InfoPanel infoPanel;
   FontMetrics fontMetrics;
   URL homeUrl;
   Image image;
   MessageWindow messageWindow;
   URL codeBase;
   ButtonCanvas primaryListButton;
   Label statusLabel;
   Choice prefixChoice;
   ColorPickerWindow paletteWindow;
   ListTransferDialog primaryListDialog;
   ListTransferDialog secondaryListDialog;
   TooltipPanel chatArea;
   Option selectedOption;
   PrivateDialog privateDialog;
   Locale locale;
   InputFormWindow inputForm;
   // 1 while the list shows users, 0 while it shows rooms
   int listMode;
   int red = 0;
   int green = 0;
   int blue = 0;
   int fontSize = 12;
   public Vector rooms;
   public Vector users;
   public Vector primarySelected;
   public Vector primaryAvailable;
   public Vector secondarySelected;
   public Vector secondaryAvailable;
   public Hashtable userLevels;
   public PrivateWindow privateWindow;
   public String colorCode = decode("LF\u0015#b\u0000\n");
   public Color textColor = Color.black;
   public TextListCanvas chatList;
   public int colorIndex = 0;
   public ScrolledPanel chatScroll;
   public ScrolledPanel listScroll;
   public TextListCanvas listCanvas;
   public boolean optionFlag = false;
   public ScrollTicker ticker;
   public String note = "";
   public String aboutBody = "";
   public String aboutHeader = "";
   public String langCode;

   public ChatPanel(Client applet, int language) {
      this.language = language;
      client = applet;
      if(language == 0) {
         this.langCode = decode("U\u0018");
      } else if(language == 1) {
         this.langCode = decode("T\u0013");
      } else if(language == 2) {
         this.langCode = decode("J\u001e");
      }

      this.locale = new Locale(this.langCode, "", "");
      this.messages = ResourceBundle.getBundle(decode("s\u001e\u0008gLU\u0005\u0006flS\u0013\u001a"), this.locale);
      this.colorIndex = this.client.nameColor;
      this.newRoomsAllowed = this.client.newRoomsAllowed;
      this.listMode = 1;
      this.rooms = new Vector(10, 2);
      this.users = new Vector(20, 2);
      this.primarySelected = new Vector(8, 2);
      this.primaryAvailable = new Vector(8, 2);
      this.secondarySelected = new Vector(8, 2);
      this.secondaryAvailable = new Vector(8, 2);
      this.userLevels = new Hashtable();
      this.setFont(new Font(applet.fontName, Font.PLAIN, applet.fontSize));
      this.setForeground(this.client.primaryTextColor);
      this.setBackground(this.client.primaryColor);
      this.primaryColor = new Color(245, 232, 213);
      this.primaryTextColor = Color.black;
      this.secondaryColor = new Color(229, 247, 246);
      this.secondaryTextColor = Color.black;
      this.codeBase = applet.codeBaseUrl;
      applet.getParameter(decode(""));
      int interval = 10;
      String intervalParameter = applet.getParameter(decode("Y\u0018\u001dvlF\u0017\u0005"));
      if(intervalParameter != null) {
         interval = Integer.parseInt(intervalParameter);
      }

      int bannerWidth = 468;
      int bannerHeight = 60;
      String sizeParameter = applet.getParameter(decode("R\u0017\u0007}{B\u0005\u0000i{"));
      if(sizeParameter != null) {
         StringTokenizer tokenizer = new StringTokenizer(sizeParameter, ",");
         if(tokenizer.hasMoreTokens()) {
            bannerWidth = Integer.parseInt(tokenizer.nextToken());
         }

         if(tokenizer.hasMoreTokens()) {
            bannerHeight = Integer.parseInt(tokenizer.nextToken());
         }
      }

      this.chatList = new TextListCanvas(this.client, this.language, applet.fontName, applet.fontSize, 1);
      int chatWidth = this.size().width - (int)((double)this.size().width * 0.4D);
      this.chatScroll = new ScrolledPanel(this.chatList, true, true, chatWidth, 100, 14);
      this.chatList.scrollBar = this.chatScroll;
      this.phraseChoice = new Choice();
      this.phraseChoice.addItem(this.messages.getString(decode("}\u0017\u0000}]X\u0019\u0000p{q\u0015\u001dzq^\u0005")));

      for(int index = 1; index <= Integer.parseInt(this.messages.getString(decode("~\u0003\u0004~{B7\ngw_\u0018\u001a"))); ++index) {
         this.phraseChoice.addItem(this.messages.getString(decode("q\u0015\u001dzq^") + index));
      }

      this.phraseChoice.setBackground(this.client.primaryColor);
      this.phraseChoice.setForeground(this.client.primaryTextColor);
      this.phraseChoice.setFont(new Font(applet.fontName, Font.PLAIN, 11));
      this.prefixChoice = new Choice();
      this.prefixChoice.addItem(this.messages.getString(decode("}\u0017\u0000}]X\u0019\u0000p{u\u001b\u0006gw_\u0018\u001a")));

      for(int index = 1; index <= Integer.parseInt(this.messages.getString(decode("~\u0003\u0004~{B3\u0004|jY\u0019\u0007`"))); ++index) {
         this.prefixChoice.addItem(this.messages.getString(decode("u\u001b\u0006gw_\u0018") + index));
      }

      this.prefixChoice.setBackground(this.client.primaryTextColor);
      this.prefixChoice.setForeground(this.client.primaryColor);
      this.prefixChoice.setFont(new Font(applet.fontName, Font.PLAIN, 11));

      try {
         URL documentBase = this.client.getDocumentBase();
         this.exitButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qru\u000e\u0000g")), false, 22, 22);
         this.whoButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qrg\u001e\u0006DvU\u0004\u000c")), false, 22, 22);
         this.helpButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qrx\u0013\u0005c")), false, 22, 22);
         this.aboutButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, decode("q\u0014\u0006fj"), false, 22, 22);
         this.clearButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qrs\u001a\u000crl")), false, 22, 22);
         this.fontButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qr\u007f\u0006\u001dzq^\u0005")), false, 22, 22);
         this.primaryListButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qrc\u001f\u0005vpS\u0013")), false, 22, 22);
         this.secondaryListButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qr`; tp_\u0004\u000c")), false, 22, 22);
         this.usersButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qre%,AM")), false, 55, 25);
         this.roomsButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qrb9&^M")), false, 55, 25);
         this.userInfoButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qry\u0018\u000f|K")), false, 40, 28);
         this.joinRoomButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qrz\u0019\u0000}L")), false, 40, 28);
         this.privateButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qr`\u0004\u0000e")), false, 40, 28);
         this.roomInfoButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qry\u0018\u000f|L")), false, 40, 28);
         this.toggleButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, decode(""))), null, this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qrq\u0003\u001d|MS\u0004\u0006\u007fr")), true, 22, 22);
         this.textColorButton = new ButtonCanvas(null, null, decode("}\u0013\u001a`\u007fW\u0013Ipq\\\u0019\u001ca"), false, 22, 20);
         this.nameColorButton = new ButtonCanvas(null, null, decode("~\u0017\u0004v>S\u0019\u0005|kB"), false, 22, 20);
         if(this.newRoomsAllowed) {
            this.formButton = new ButtonCanvas(this.client.getImage(new URL(documentBase, "")), this.messages.getString(decode("}\u0017\u0000}\\D\u0018'vib\u0019\u0006~")), this.messages.getString(decode("}\u0017\u0000}RR\u001a'vib\u0019\u0006~")), false, 67, 22);
         }
      } catch (MalformedURLException exception) {
         System.out.println(decode("") + exception.toString());
      }

      if(this.client.loginHidden) {
         this.detachButton = new Button(" " + this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qrv\u001a\u0006rj")) + " ");
         this.detachButton.setFont(new Font(this.client.fontName, Font.PLAIN, 11));
         this.detachButton.setForeground(Color.black);
      } else {
         this.detachButton = new Button(" " + this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qru\u001b\u000bvz")) + " ");
         this.detachButton.setFont(new Font(this.client.fontName, Font.PLAIN, 11));
         this.detachButton.setForeground(Color.black);
      }

      this.exitButton.setFlat(true);
      this.whoButton.setFlat(true);
      this.helpButton.setFlat(true);
      this.aboutButton.setFlat(true);
      this.clearButton.setFlat(true);
      this.fontButton.setFlat(true);
      this.toggleButton.setFlat(true);
      this.primaryListButton.setFlat(true);
      this.secondaryListButton.setFlat(true);
      if(this.newRoomsAllowed) {
         this.formButton.setFlat(true);
         this.formButton.setFont(new Font(this.client.fontName, Font.PLAIN, 11));
      }

      this.joinRoomButton.disable();
      this.roomInfoButton.disable();
      this.commandChoice = new Choice();
      this.commandChoice.add(decode("s\u0019\u0004~\u007f^\u0012\u001a"));
      this.commandChoice.add(decode("\u001f\u0018\u0000pu\u0010"));
      this.commandChoice.add(decode("\u001f\u001c\u0006zp\u0010"));
      this.commandChoice.add(decode("\u001f\u001b\u001at>"));
      this.commandChoice.add(decode("\u001f\u001b\u000c3"));
      if(!applet.limitedCommands) {
         this.commandChoice.add(decode("\u001f\u001d\u0000pu\u0010"));
      }

      this.commandChoice.add(decode("\u001f\u0001\u0001|"));
      this.commandChoice.setBackground(this.client.primaryColor);
      this.commandChoice.setForeground(this.client.primaryTextColor);
      this.commandChoice.select(decode("s\u0019\u0004~\u007f^\u0012\u001a"));
      this.commandChoice.setFont(new Font(applet.fontName, Font.PLAIN, 11));
      Panel toolPanel = new Panel();
      toolPanel.setBackground(this.client.primaryColor);
      toolPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      toolPanel.add(this.commandChoice);
      toolPanel.add(this.phraseChoice);
      if(!this.client.controlsHidden) {
         toolPanel.add(this.nameColorButton);
      }

      toolPanel.add(this.textColorButton);
      toolPanel.setBackground(this.client.primaryColor);
      this.inputField = new TextField("", 30);
      this.listCanvas = new TextListCanvas(this.client, this.language, applet.fontName, applet.fontSize, 2);
      this.listScroll = new ScrolledPanel(this.listCanvas, false, true, 10, 20, 10);
      this.listCanvas.scrollBar = this.listScroll;
      Panel inputArea = new Panel();
      inputArea.setLayout(new BorderLayout(0, 0));
      this.inputField.setBackground(Color.white);
      this.inputField.setFont(new Font(applet.fontName, Font.PLAIN, applet.fontSize));
      Panel inputRow = new Panel();
      inputRow.setLayout(new BorderLayout(0, 0));
      inputRow.add(decode("g\u0013\u001ag"), this.prefixChoice);
      inputRow.add(decode("s\u0013\u0007g{B"), this.inputField);
      inputArea.add(decode("~\u0019\u001bgv"), inputRow);
      inputArea.add(decode("c\u0019\u001cgv"), toolPanel);
      this.chatArea = new TooltipPanel(this.client);
      this.chatArea.setLayout(new BorderLayout(0, 0));
      this.chatArea.setBackground(this.client.primaryColor);
      CollapsiblePanel buttonBar = new CollapsiblePanel(true, 250, 25);
      this.infoPanel = new InfoPanel(this.client, this.client.username, this.language);
      Panel infoWrapper = new Panel();
      infoWrapper.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      infoWrapper.add(this.infoPanel);
      Label spacer = new Label(" ");
      if(this.ticker == null) {
         this.ticker = new ScrollTicker(this.client);
         this.ticker.startThread();
      }

      Panel bannerArea = new Panel();
      bannerArea.setLayout(new GridBagLayout());
      buttonBar.addComponent(this.exitButton);
      buttonBar.addComponent(this.helpButton);
      buttonBar.addComponent(this.clearButton);
      buttonBar.addComponent(this.whoButton);
      buttonBar.addComponent(this.helpButton);
      buttonBar.addComponent(this.fontButton);
      buttonBar.addComponent(this.aboutButton);
      buttonBar.addComponent(spacer);
      buttonBar.addComponent(this.secondaryListButton);
      buttonBar.addComponent(this.primaryListButton);
      buttonBar.addComponent(this.toggleButton);
      if(this.newRoomsAllowed) {
         buttonBar.addComponent(this.formButton);
      }

      buttonBar.addComponent(this.detachButton);
      ImageRotator rotator = new ImageRotator();
      rotator.reshape(0, 0, bannerWidth, bannerHeight);
      rotator.setBackgroundColor(this.client.primaryColor);
      rotator.setApplet(applet);
      bannerArea.add(rotator, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
      bannerArea.add(this.ticker, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
      TooltipPanel headerPanel = new TooltipPanel(this.client);
      headerPanel.setLayout(new BorderLayout(0, 0));
      headerPanel.add(decode("~\u0019\u001bgv"), bannerArea);
      headerPanel.add(decode("c\u0019\u001cgv"), buttonBar);
      rotator.show();
      this.loadBanners(rotator, interval);
      rotator.advance();
      this.chatArea.add(decode("~\u0019\u001bgv"), headerPanel);
      this.chatArea.add(decode("s\u0013\u0007g{B"), this.chatScroll);
      this.chatArea.add(decode("c\u0019\u001cgv"), inputArea);
      TooltipPanel listHeader = new TooltipPanel(this.client);
      listHeader.setBackground(this.client.primaryColor);
      listHeader.setLayout(new BorderLayout());
      TooltipPanel listBody = new TooltipPanel(this.client);
      listBody.setBackground(this.client.primaryColor);
      listBody.setLayout(new BorderLayout(1, 1));
      TooltipPanel listButtons = new TooltipPanel(this.client);
      listButtons.setBackground(this.client.primaryColor);
      listButtons.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      listButtons.add(this.joinRoomButton);
      listButtons.add(this.roomInfoButton);
      listButtons.add(this.userInfoButton);
      listButtons.add(this.privateButton);
      listHeader.add(decode("g\u0013\u001ag"), this.usersButton);
      listHeader.add(decode("u\u0017\u001ag"), this.roomsButton);
      listHeader.add(decode("c\u0019\u001cgv"), this.infoPanel);
      listBody.add(decode("s\u0013\u0007g{B"), this.listScroll);
      TooltipPanel mainPanel = new TooltipPanel(this.client);
      mainPanel.setLayout(new BorderLayout(0, 0));
      mainPanel.add(decode("s\u0013\u0007g{B"), this.chatArea);
      TooltipPanel sidePanel = new TooltipPanel(this.client);
      sidePanel.setLayout(new BorderLayout(0, 1));
      sidePanel.add(decode("~\u0019\u001bgv"), listHeader);
      sidePanel.add(decode("s\u0013\u0007g{B"), listBody);
      sidePanel.add(decode("c\u0019\u001cgv"), listButtons);
      this.setLayout(new BorderLayout(1, 1));
      this.add(decode("s\u0013\u0007g{B"), mainPanel);
      this.add(decode("u\u0017\u001ag"), sidePanel);
      this.inputField.setBackground(Color.white);
      this.inputField.setForeground(Color.black);
      this.selectNameColor(this.client.nameColor);
      this.inputField.requestFocus();
   }

   // Reads numbered banner parameters until one is missing.
   void loadBanners(ImageRotator rotator, int interval) {
      try {
         int index = 0;

         while(true) {
            String parameter = this.client.getParameter(decode("R\u0017\u0007}{B") + (index + 1));
            if(parameter == null) {
               return;
            }

            StringTokenizer tokenizer = new StringTokenizer(parameter, ",");
            URL imageUrl = null;
            URL linkUrl = null;
            String target = null;
            int delay = -1;
            if(tokenizer.hasMoreTokens()) {
               String imageName = tokenizer.nextToken();

               try {
                  imageUrl = new URL(this.codeBase, decode("") + imageName);
               } catch (Exception exception) {
                  System.out.println(exception.toString());
               }
            }

            try {
               linkUrl = tokenizer.hasMoreTokens() ? new URL(this.codeBase, tokenizer.nextToken()) : null;
            } catch (Exception exception) {
               System.out.println(exception.toString());
            }

            if(tokenizer.hasMoreTokens()) {
               target = tokenizer.nextToken();
            }

            if(tokenizer.hasMoreTokens()) {
               delay = Integer.parseInt(tokenizer.nextToken());
            }

            rotator.addImage(imageUrl, linkUrl, interval, target, delay);
            ++index;
         }
      } catch (Exception exception) {
         System.out.println(exception.toString());
      }
   }

   public boolean action(Event event, Object argument) {
      if(event.target == this.commandChoice) {
         String selectedItem = this.commandChoice.getSelectedItem();
         if(!selectedItem.equals(decode("s\u0019\u0004~\u007f^\u0012\u001a"))) {
            this.commandChoice.select(decode("s\u0019\u0004~\u007f^\u0012\u001a"));
            this.inputField.setText(selectedItem);
            this.inputField.setCaretPosition(selectedItem.length());
            this.inputField.requestFocus();
         }

         return true;
      }

      if(event.target instanceof CollapsiblePanel) {
         this.chatArea.invalidate();
         this.chatArea.validate();
         return true;
      }

      if(event.target == this.fontButton) {
         this.openSettings();
      } else if(event.target == this.primaryListButton) {
         this.primaryListButton.setEnabled(false);
         this.primaryListDialog = new ListTransferDialog(this, this.client, this.primarySelected, this.primaryAvailable, this.client.username, true, this.language);
         return true;
      }

      return true;
   }

   public void openSettings() {
      Frame frame = new Frame();
      FontDialog dialog = new FontDialog(frame, true, this.client, this.client.displayFlag, this.chatList.fontSize, this.chatList.fontName, this.language);
      dialog.optionChecked = this.client.displayFlag;
      dialog.show();
      frame.dispose();
      this.client.displayFlag = dialog.optionChecked;
      if(dialog.selectedFont != null) {
         int previousSize = this.fontSize;
         Font previousFont = this.chatList.getTextFont();
         String fontName = dialog.fontChoice.getSelectedItem();

         try {
            this.fontSize = Integer.parseInt(dialog.sizeChoice.getSelectedItem());
         } catch (NumberFormatException exception) {
            this.fontSize = 14;
         }

         if(this.fontSize != previousSize || previousFont != dialog.selectedFont) {
            this.chatList.applyFont(this.fontSize, fontName);
         }
      }

      this.inputField.requestFocus();
   }

   public void openTextColorDialog() {
      Frame frame = new Frame();
      if(this.colorDialog != null) {
         this.colorDialog.hide();
         this.colorDialog.dispose();
      }

      this.colorDialog = new ColorPickerDialog(frame, decode(""), this, false);
      this.colorDialog.show();
   }

   public void openNameColorDialog() {
      Frame frame = new Frame();
      if(this.colorDialog != null) {
         this.colorDialog.hide();
         this.colorDialog.dispose();
      }

      this.colorDialog = new ColorPickerDialog(frame, decode(""), this, true);
      this.colorDialog.show();
   }

   public void setTextColor(Color color) {
      this.textColorButton.setFillColor(color);
      this.textColor = color;
      this.red = this.textColor.getRed();
      this.green = this.textColor.getGreen();
      this.blue = this.textColor.getBlue();
      this.colorCode = "|" + this.textColor.getRed() + "|" + this.textColor.getGreen() + "|" + this.textColor.getBlue() + "|";
   }

   public void setNameColor(int index, Color color) {
      this.nameColorButton.setFillColor(color);
      this.colorIndex = index;
   }

   public void selectNameColor(int index) {
      this.colorIndex = index;
      switch(index) {
      case 0:
         this.nameColorButton.setFillColor(Colors.crimson);
         break;
      case 1:
         this.nameColorButton.setFillColor(Colors.black);
         break;
      case 2:
         this.nameColorButton.setFillColor(Colors.blue);
         break;
      case 3:
         this.nameColorButton.setFillColor(Colors.red);
         break;
      case 4:
         this.nameColorButton.setFillColor(Colors.green);
         break;
      case 5:
         this.nameColorButton.setFillColor(Colors.orchid);
         break;
      case 6:
         this.nameColorButton.setFillColor(Colors.pink);
         break;
      case 7:
         this.nameColorButton.setFillColor(Colors.brown);
         break;
      case 8:
         this.nameColorButton.setFillColor(Colors.purple);
         break;
      case 9:
         this.nameColorButton.setFillColor(Colors.orange);
         break;
      default:
         this.nameColorButton.setFillColor(Colors.crimson);
      }

   }

   public void openCustomColorWindow() {
      Frame frame = new Frame();
      if(this.colorWindow != null) {
         this.colorWindow.hide();
         this.colorWindow.dispose();
      }

      this.colorWindow = new ColorPickerWindow(frame, true, this.language, this);
      this.colorWindow.redSlider.setValue(this.red);
      this.colorWindow.greenSlider.setValue(this.green);
      this.colorWindow.blueSlider.setValue(this.blue);
      this.colorWindow.preview.setBackground(new Color(this.red, this.green, this.blue));
      this.colorWindow.redValueLabel.setText(String.valueOf(this.red) + "");
      this.colorWindow.greenValueLabel.setText(String.valueOf(this.green) + "");
      this.colorWindow.blueValueLabel.setText(String.valueOf(this.blue) + "");
      this.colorWindow.show();
      this.inputField.requestFocus();
   }

   public boolean handleEvent(Event event) {
      if(event.id == Event.ACTION_EVENT && event.target == this.inputField) {
         this.sendMessage(event);
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.phraseChoice) {
         this.sendPhrase(event);
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.textColorButton) {
         this.openTextColorDialog();
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.nameColorButton) {
         this.openNameColorDialog();
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.usersButton) {
         this.showUsers();
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.roomsButton) {
         this.showRooms(event.target);
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.roomInfoButton) {
         this.showRoomInfo(event.target);
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.secondaryListButton) {
         this.openPmIgnoreDialog(event.target);
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.userInfoButton) {
         this.showUserInfo(event.target);
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.joinRoomButton) {
         this.joinRoom(event.target);
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.helpButton) {
         this.openHelp(event.target);
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.aboutButton) {
         this.openAbout(event.target);
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.clearButton) {
         this.clearChat(event);
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.whoButton) {
         this.sendWho(event);
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.privateButton) {
         this.openPrivateWindow(event, true);
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.formButton) {
         this.openNewRoomForm();
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.detachButton) {
         if(this.client.loginHidden) {
            this.client.loginHidden = false;
            this.client.showChatWindow();
            this.detachButton.setLabel(" " + this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qru\u001b\u000bvz")) + " ");
         } else if(!this.client.loginHidden) {
            this.client.loginHidden = true;
            this.client.restoreApplet();
            this.detachButton.setLabel(" " + this.messages.getString(decode("}\u0017\u0000}\\D\u0018%qrv\u001a\u0006rj")) + " ");
         }

         return true;
      }

      if(event.id == 10015) {
         if(!this.client.loginHidden) {
            this.client.loginHidden = true;
            this.client.restoreApplet();
            this.detachButton.setLabel(decode("\u00100\u0005|\u007fDV"));
            return true;
         }

         return true;
      }

      if(event.id == 10030) {
         if(this.client.loginHidden) {
            this.hide();
            this.client.disconnect(decode(""));
            return true;
         }

         if(!this.client.loginHidden) {
            try {
               Thread.sleep(1000L);
            } catch (Exception exception) {
            }

            if(this.client.frame != null) {
               this.client.frame.hide();
               this.client.frame.dispose();
            }
            this.client.disconnect(decode(""));
            return true;
         }

         return true;
      }

      if(event.id == Event.ACTION_EVENT && event.target == this.exitButton) {
         if(this.client.loginHidden) {
            try {
               Thread.sleep(1000L);
            } catch (Exception exception) {
            }

            this.client.disconnect(decode(""));
            return true;
         }

         if(!this.client.loginHidden) {
            try {
               Thread.sleep(1000L);
            } catch (Exception exception) {
            }

            this.client.frame.hide();
            this.client.frame.dispose();
            this.client.disconnect(decode(""));
            return true;
         }

         return true;
      }

      return super.handleEvent(event);
   }

   // Sends /who at most once every 30 seconds, otherwise shows a local notice.
   private void sendWho(Event event) {
      if(this.lastWhoTime < System.currentTimeMillis() - 30000L) {
         this.client.sendMessage(decode("\u001f\u0001\u0001|"));
         this.lastWhoTime = System.currentTimeMillis();
         this.inputField.requestFocus();
      } else {
         this.showMessage(decode("`\u001a\u000crmUV\u001erwDVZ#>C\u0013\n|pT\u0005G"));
         this.inputField.requestFocus();
      }
   }

   public void openNewRoomForm() {
      if(this.inputForm != null) {
         this.inputForm.hide();
         this.inputForm.dispose();
      }

      this.inputForm = new InputFormWindow(this.client, this.language);
   }

   private void clearChat(Event event) {
      this.chatList.clear();
      this.inputField.requestFocus();
   }

   // Flood protection: repeated commands within two seconds trigger a disconnect.
   private void countSpam(Event event) {
      if(System.currentTimeMillis() - this.lastCommandTime < 2000L) {
         ++this.commandRepeatCount;
      } else {
         this.commandRepeatCount = 0;
      }

      if(this.commandRepeatCount >= 2) {
         this.client.sendMessage(decode("\u001f\u0007\u001czj"));
         this.postEvent(new Event(this, 10030, null));
      }

      this.lastCommandTime = System.currentTimeMillis();
   }

   private void sendPhrase(Event event) {
      if(this.client.echoFlag && this.client.quietFlag) {
         int selectedIndex = this.phraseChoice.getSelectedIndex();
         if(selectedIndex == 0) {
            return;
         }

         this.countSpam(event);
         Integer.parseInt(this.messages.getString(decode("~\u0003\u0004~{B7\ngw_\u0018\u001a")));
         this.client.sendMessage(decode("\u001f\u001b\u000c3") + this.messages.getString(decode("q\u0015\u001dzq^\"1G") + selectedIndex));
         this.phraseChoice.select(this.messages.getString(decode("}\u0017\u0000}]X\u0019\u0000p{q\u0015\u001dzq^\u0005")));
         this.inputField.requestFocus();
      }
   }

   private void sendMessage(Event event) {
      String text = (String)event.arg;
      if(text.length() < 2) {
         return;
      }

      int selectedIndex = this.prefixChoice.getSelectedIndex();
      String prefix;
      if(selectedIndex == 0) {
         prefix = "";
      } else {
         prefix = "" + this.messages.getString(decode("u\u001b\u0006gw_\u0018=KJ") + selectedIndex) + "~";
      }

      if(System.currentTimeMillis() - this.lastSendTime <= 1000L) {
         ++this.sendRepeatCount;
      } else {
         this.sendRepeatCount = 0;
      }

      if(this.sendRepeatCount >= 2) {
         this.client.sendMessage(decode("\u001f\u0007\u001czj"));
         this.postEvent(new Event(this, 10030, null));
      } else {
         if(text.length() > 255) {
            text = text.substring(0, 255);
         }

         if(text.length() < 2) {
            return;
         }

         if(text.startsWith("/")) {
            this.client.sendMessage(text);
         } else {
            this.client.sendMessage("" + this.colorCode + StringUtil.convert(prefix, this.language) + "" + text + "|" + this.colorIndex);
            this.prefixChoice.select(0);
         }

         this.inputField.setText("");
      }

      this.lastSendTime = System.currentTimeMillis();
   }

   public void showUserInfo(Object source) {
      String selected = this.listCanvas.getSelectedText();
      if(selected != null && !selected.equals("")) {
         String name = selected.substring(selected.lastIndexOf("|") + 1);
         this.client.sendCommand(260, name);
      }
   }

   public void showUserInfoFor(String selected) {
      if(selected != null && !selected.equals("")) {
         String name = selected.substring(selected.lastIndexOf("|") + 1);
         this.client.sendCommand(260, name);
      }
   }

   public void openAbout(Object source) {
      if(this.messageWindow != null) {
         this.messageWindow.dispose();
      }

      this.messageWindow = new MessageWindow(decode(""), this.aboutHeader, this.aboutBody);
   }

   public void openHelp(Object source) {
      try {
         URL url = new URL(String.valueOf(this.client.getCodeBase()) + decode("X\u0013\u0005c0X\u0002\u0004\u007f"));
         this.client.getAppletContext().showDocument(url, decode("o\u0014\u0005rp["));
      } catch (MalformedURLException exception) {
      }

   }

   public void openPmIgnoreDialog(Object source) {
      this.secondaryListButton.setEnabled(false);
      this.secondaryListDialog = new ListTransferDialog(this, this.client, this.secondarySelected, this.secondaryAvailable, this.client.username, false, this.language);
   }

   public void joinRoom(Object source) {
      boolean locked = false;
      String selected = this.listCanvas.getSelectedText();
      if(selected != null && !selected.equals("")) {
         String name = selected.substring(9);

         for(int index = 0; index < this.rooms.size(); ++index) {
            if(((Option)this.rooms.elementAt(index)).getName().equals(name)) {
               locked = ((Option)this.rooms.elementAt(index)).isEnabled();
            }
         }

         if(!locked) {
            this.client.sendMessage(decode("\u001f\u001c\u0006zp\u0010") + name + decode(""));
            this.showUsers();
            this.inputField.requestFocus();
         } else {
            if(this.privateDialog != null) {
               this.privateDialog.hide();
               this.privateDialog.dispose();
            }

            this.privateDialog = new PrivateDialog(this.client, name, this.language);
         }
      }
   }

   public void openPrivateWindow(Object source, boolean focus) {
      String selected = this.listCanvas.getSelectedText();
      if(selected != null && !selected.equals("")) {
         String name = selected.substring(selected.lastIndexOf("|") + 1);
         if(name.equals(this.client.username)) {
            return;
         }

         if(this.client.popupWindows.size() > 0) {
            boolean contains = this.client.popupWindows.containsKey(name);
            if(!contains) {
               PrivateWindow window = new PrivateWindow(this.client, name, true, this.language);
               this.client.popupWindows.put(name, window);
               window.inputField.setText("");
               window.requestFocus();
               return;
            }

            if(contains) {
               ((PrivateWindow)this.client.popupWindows.get(name)).inputField.setText("");
               ((PrivateWindow)this.client.popupWindows.get(name)).requestFocus();
               return;
            }
         } else if(this.client.popupWindows.size() == 0) {
            PrivateWindow window = new PrivateWindow(this.client, name, true, this.language);
            this.client.popupWindows.put(name, window);
            window.inputField.setText("");
            window.requestFocus();
         }
      }
   }

   public synchronized void removePrivateWindow(String name, PrivateWindow window) {
      this.client.popupWindows.remove(name);
   }

   public void receivePrivateMessage(String sender, boolean highlighted, String text) {
      if(!sender.equals(this.client.username) && sender != null && !sender.equals("")) {
         if(this.client.popupWindows.size() > 0 && this.client.popupWindows.containsKey(sender)) {
            if(this.language == 2) {
               ((PrivateWindow)this.client.popupWindows.get(sender)).messageArea.append(StringUtil.convertWide(text));
            } else {
               ((PrivateWindow)this.client.popupWindows.get(sender)).messageArea.append(text);
            }

            return;
         }

         PrivateWindow window = new PrivateWindow(this.client, sender, true, this.language);
         if(this.language == 2) {
            window.messageArea.append(StringUtil.convertWide(text));
         } else {
            window.messageArea.append(text);
         }

         this.client.popupWindows.put(sender, window);
      }
   }

   public void showRoomInfo(Object source) {
      String selected = this.listCanvas.getSelectedText();
      if(selected != null && !selected.equals("")) {
         String name = selected.substring(9);
         this.client.sendCommand(330, name);
      }
   }

   public void showUsers() {
      this.listMode = 1;
      this.listCanvas.clear();

      for(int index = 0; index < this.users.size(); ++index) {
         String name = (String)this.users.elementAt(index);
         this.listCanvas.addLine(this.colorForDigit((String)this.userLevels.get(name)) + name, -1, 1);
      }

      this.joinRoomButton.disable();
      this.roomInfoButton.disable();
      this.userInfoButton.enable();
      this.privateButton.enable();
   }

   public void showRooms(Object source) {
      this.listMode = 0;
      this.listCanvas.clear();

      for(int index = 0; index < this.rooms.size(); ++index) {
         if(((Option)this.rooms.elementAt(index)).isEnabled()) {
            this.listCanvas.addLine(decode("LD\\&b\u0000\nYo") + ((Option)this.rooms.elementAt(index)).getName(), -1, 0);
         } else {
            this.listCanvas.addLine(decode("LF\u0015\"-\u0008\nYo") + ((Option)this.rooms.elementAt(index)).getName(), -1, 0);
         }
      }

      this.userInfoButton.disable();
      this.privateButton.disable();
      this.joinRoomButton.enable();
      this.roomInfoButton.enable();
   }

   void showLogStatus() {
      this.sendStatusLine(decode("") + this.client.commandNames.elementAt(12));
   }

   void sendStatus(String text) {
      this.sendStatusLine(decode("") + text);
      this.clearLog();
   }

   void sendRaw(String text) {
      this.client.sendMessage(text);
   }

   void clearLog() {
      this.listCanvas.clear();
   }

   private int parseCount(String text) {
      int value;
      try {
         value = Integer.parseInt(text);
      } catch (Exception exception) {
         value = 0;
      }

      return value;
   }

   public String colorForDigit(String text) {
      String color;
      switch(this.parseCount(text.substring(text.length() - 1, text.length()))) {
      case 1:
         color = decode("LF\u0015#b\u0000\n");
         break;
      case 2:
         color = decode("LF\u0015#b\u0002C\\o");
         break;
      case 3:
         color = decode("LD\\&b\u0000\nYo");
         break;
      case 4:
         color = decode("LF\u0015\"-\u0008\nYo");
         break;
      case 5:
         color = decode("LGP#b\u0001FXo,\u0000E\u0015");
         break;
      case 6:
         color = decode("LDX'b\u0001G]o/\u0006@\u0015");
         break;
      case 7:
         color = decode("LGZ&b\u0007A\u0015+b");
         break;
      case 8:
         color = decode("LGZ#b\u0005F\u0015\")\u0006\n");
         break;
      case 9:
         color = decode("LD]#b\u0001B\\o+\u0000\n");
         break;
      default:
         color = decode("LD[$b\u0004O\u0015\",\u0004\n");
      }

      return color;
   }

   void renameMember(String oldEntry, String newEntry) {
      String oldName = oldEntry.substring(0, oldEntry.length() - 2);
      String newName = newEntry.substring(0, newEntry.length() - 2);
      String level = newEntry.substring(newEntry.length() - 1);
      int index = this.users.indexOf(oldName);
      if(index >= 0) {
         if(this.listMode == 1) {
            this.listCanvas.removeLine(index);
            this.listCanvas.addLine(this.colorForDigit(newEntry) + newName, index, 1);
         }

         this.userLevels.remove(oldName);
         this.users.setElementAt(newName, index);
         this.userLevels.put(newName, level);
         if(oldName.equals(this.client.username)) {
            this.infoPanel.setSecondLine(newName);
         }
      }

      this.sendStatusLine(decode("") + oldName + " " + this.client.commandNames.elementAt(6) + " " + newName);
   }

   void addMember(String entry, boolean announce) {
      String name = entry.substring(0, entry.length() - 2);
      Enumeration enumeration = this.users.elements();

      while(enumeration.hasMoreElements()) {
         if(enumeration.nextElement().equals(name)) {
            return;
         }
      }

      this.users.addElement(name);
      this.userLevels.put(name, entry.substring(entry.length() - 1));
      String color = this.colorForDigit(entry);
      if(this.listMode == 1) {
         this.listCanvas.addLine(color + name, -1, 1);
      }

      this.infoPanel.setThirdLine("" + this.users.size());
      if(announce && this.client.displayFlag) {
         this.sendStatusLine(decode("") + StringUtil.convert(entry.substring(0, entry.length() - 2), this.language) + " " + this.client.commandNames.elementAt(3));
      }

      for(int index = 0; index < this.primaryAvailable.size(); ++index) {
         if(name.equals(this.primaryAvailable.elementAt(index))) {
            return;
         }
      }

      for(int index = 0; index < this.primarySelected.size(); ++index) {
         if(name.equals(this.primarySelected.elementAt(index))) {
            return;
         }
      }

      this.primaryAvailable.addElement(name);
      this.secondaryAvailable.addElement(name);
   }

   void removeMember(String name) {
      try {
         int index = this.users.indexOf(name);
         if(index >= 0) {
            if(this.listMode == 1) {
               this.listCanvas.removeLine(index);
            }

            this.users.removeElementAt(index);
            this.userLevels.remove(name);
            if(this.client.displayFlag) {
               this.sendStatusLine(decode("") + name + " " + this.client.commandNames.elementAt(4));
            }
         }

         this.infoPanel.setThirdLine("" + this.users.size());
      } catch (Exception exception) {
         System.out.println(decode("") + exception.toString());
      }
   }

   void removeMovedMember(String entry) {
      String name = entry.substring(0, entry.length() - 2);
      int index = this.users.indexOf(name);
      if(index >= 0) {
         if(this.listMode == 1) {
            this.listCanvas.removeLine(index);
         }

         this.users.removeElement(name);
         this.userLevels.remove(name);
      }

      this.infoPanel.setThirdLine("" + this.users.size());
   }

   void removeKickedMember(String name) {
      int index = this.users.indexOf(name);
      if(index >= 0) {
         if(this.listMode == 1) {
            this.listCanvas.removeLine(index);
         }

         this.users.removeElement(name);
         this.userLevels.remove(name);
         if(this.client.displayFlag) {
            this.sendStatusLine(decode("") + name + " " + this.client.commandNames.elementAt(5));
         }
      }

      this.infoPanel.setThirdLine("" + this.users.size());
   }

   void addRoom(String entry) {
      boolean locked = false;
      int separator = entry.indexOf(",");
      if(separator < 0) {
         return;
      }

      String name = entry.substring(0, separator);
      Enumeration enumeration = this.rooms.elements();

      while(enumeration.hasMoreElements()) {
         if(((Option)enumeration.nextElement()).getName().equals(name)) {
            return;
         }
      }

      if(entry.substring(separator).equals(decode("\u001cG"))) {
         locked = true;
      }

      this.rooms.addElement(new Option(this.client, name, locked));
      if(this.listMode == 0) {
         if(locked) {
            this.listCanvas.addLine(decode("LD\\&b\u0000\nYo") + name, -1, 0);
         } else {
            this.listCanvas.addLine(decode("LF\u0015\"-\u0008\nYo") + name, -1, 0);
         }
      }
   }

   void removeRoom(String name) {
      for(int index = 0; index < this.rooms.size(); ++index) {
         if(((Option)this.rooms.elementAt(index)).getName().equals(name)) {
            if(this.listMode == 0) {
               this.listCanvas.removeLine(index);
            }

            this.rooms.removeElementAt(index);
            break;
         }
      }
   }

   void setChannel(String title) {
      if(this.listMode != 0) {
         this.listCanvas.clear();
      }

      this.users.removeAllElements();
      this.infoPanel.setFirstLine(title);
      this.infoPanel.setThirdLine("");
   }

   void sendStatusLine(String text) {
      this.showMessage(text);
   }

   public void appendLog(String text) {
      if(this.language == 2) {
         this.privateWindow.messageArea.append(StringUtil.convertWide(text));
      } else {
         this.privateWindow.messageArea.append(text);
      }
   }

   // A line may end with a separator and a style digit.
   public void showMessage(String text) {
      if(text.length() < 2) {
         return;
      }

      if(this.language == 1) {
         if(text.substring(text.length() - 2, text.length() - 1).equals("|")) {
            this.chatList.addLine(StringUtil.convert(text.substring(0, text.length() - 2), 1), -1, Integer.parseInt(text.substring(text.length() - 1)));
         } else {
            this.chatList.addLine(StringUtil.convert(text, 1), -1, 0);
         }
      } else if(this.language == 2) {
         if(text.substring(text.length() - 2, text.length() - 1).equals("|")) {
            this.chatList.addLine(StringUtil.convertWide(text.substring(0, text.length() - 2)), -1, Integer.parseInt(text.substring(text.length() - 1)));
         } else {
            this.chatList.addLine(StringUtil.convertWide(text), -1, 0);
         }
      } else if(this.language == 0) {
         if(text.substring(text.length() - 2, text.length() - 1).equals("|")) {
            this.chatList.addLine(text.substring(0, text.length() - 2), -1, Integer.parseInt(text.substring(text.length() - 1)));
         } else {
            this.chatList.addLine(text, -1, 0);
         }
      }
   }

   // Reverses the XOR applied to string constants.
   private static String decode(String value) {
      char[] chars = value.toCharArray();
      if (value.length() == 0) return value;
      int index = 0;

      do {
         int key;
         switch(index % 5) {
         case 0:
            key = 48;
            break;
         case 1:
            key = 118;
            break;
         case 2:
            key = 105;
            break;
         case 3:
            key = 19;
            break;
         default:
            key = 30;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      } while(index < chars.length);

      return new String(chars);
   }
}
