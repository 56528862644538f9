import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

class TextListCanvas extends Canvas implements ActionListener, ItemListener {

   Vector lines;
   public int lineCount;
   Font normalFont;
   Font smallFont;
   Font largeFont;
   Font boldFont;

   public int scrollX;
   public int scrollY;
   public int contentHeight;
   public int contentWidth;

   public int selectionCount;
   public int selectedIndex;
   int leftMargin;
   int spacing;
   int defaultLevel;
   int lastMouseX;
   int lastMouseY;
   Dimension minSize;
   Graphics offscreenGraphics;
   Image offscreenImage;
   int bufferWidth;
   int bufferHeight;
   Client client;
   Graphics baseGraphics;
   private FontMetrics normalMetrics;
   private FontMetrics smallMetrics;
   private FontMetrics boldMetrics;
   private FontMetrics largeMetrics;
   private int lineHeight;
   private int viewWidth;
   public ScrolledPanel scrollBar;
   public boolean flag = false;
   int spareX;
   int spareY;
   int spareZ;
   private String emptyText = "";
   private String currentText = " ";
   private String field1Text = "";
   private String field2Text = "";
   private String field3Text = "";
   private String fieldText = "";
   private int colorRed = 0;
   private int colorGreen = 0;
   private int colorBlue = 0;
   public String fontName;
   public int fontSize;
   public int fontStyle;
   public int filterMode;
   private PopupMenu contextMenu;
   private PopupMenu defaultMenu;
   private PopupMenu secondaryMenu;
   private MenuItem menuItem;
   private MenuItem menuItemB;
   private MenuItem menuItemC;
   private CheckboxMenuItem silenceCheckbox;
   private CheckboxMenuItem pmIgnoreCheckbox;

   TextListCanvas(Client owner, int mode, String name, int size, int style) {
      fontName = name;
      fontSize = size;
      fontStyle = style;
      filterMode = mode;
      leftMargin = 2;
      spacing = 2;
      defaultLevel = 1;

      client = owner;
      lines = new Vector(100, 100);
      lineCount = 0;
      setBackground(new Color(200, 200, 200));
      normalFont = new Font(name, Font.PLAIN, size);
      boldFont = new Font(name, Font.PLAIN, size);
      smallFont = new Font(name, Font.PLAIN, size);
      largeFont = new Font(name, Font.PLAIN, size);

      baseGraphics = client.getGraphics();
      normalMetrics = baseGraphics.getFontMetrics(normalFont);
      smallMetrics = baseGraphics.getFontMetrics(smallFont);
      boldMetrics = baseGraphics.getFontMetrics(boldFont);
      largeMetrics = baseGraphics.getFontMetrics(largeFont);

      lineHeight = Math.max(Math.max(normalMetrics.getHeight(), smallMetrics.getHeight()), Math.max(boldMetrics.getHeight(), largeMetrics.getHeight()));

      scrollY = 0;
      scrollX = 0;
      contentHeight = 0;
      contentWidth = 0;

      selectionCount = 0;
      selectedIndex = -1;

      try {
         defaultMenu = new PopupMenu(xorString(""));
         menuItemB = new MenuItem(xorString("10qMY*1xO"));
         menuItemB.addActionListener(this);
         defaultMenu.add(menuItemB);

         menuItemB = new MenuItem(xorString("21~LY*1xO"));
         menuItemB.addActionListener(this);
         defaultMenu.add(menuItemB);

         defaultMenu.addSeparator();

         MenuItem lastItem = new MenuItem(xorString("6;`\u0002+\u00171z"));
         lastItem.addActionListener(this);
         defaultMenu.add(lastItem);

         add(defaultMenu);

         contextMenu = new PopupMenu(xorString(""));

         menuItem = new MenuItem(xorString("10dG\u000b\u000c~yC\u0014\u001d"));
         menuItem.addActionListener(this);
         contextMenu.add(menuItem);

         menuItem = new MenuItem(xorString("10qMY--rP"));
         menuItem.addActionListener(this);
         contextMenu.add(menuItem);

         menuItem = new MenuItem(xorString("(,~T\u0018\u000c;"));
         menuItem.addActionListener(this);
         contextMenu.add(menuItem);

         contextMenu.addSeparator();
         silenceCheckbox = new CheckboxMenuItem(xorString("+7{G\u0017\u001b;"));
         silenceCheckbox.addItemListener(this);
         contextMenu.add(silenceCheckbox);

         pmIgnoreCheckbox = new CheckboxMenuItem(xorString("(\u00137k\u001e\u00161eG"));
         pmIgnoreCheckbox.addItemListener(this);
         contextMenu.add(pmIgnoreCheckbox);
         add(contextMenu);

         // Popup menu shown on the message view
         secondaryMenu = new PopupMenu(xorString(""));
         menuItemC = new MenuItem(xorString(";1g["));
         menuItemC.addActionListener(this);
         secondaryMenu.add(menuItemC);
         menuItemC = new MenuItem(xorString("7.cK\u0016\u0016-"));
         menuItemC.addActionListener(this);
         secondaryMenu.add(menuItemC);
         add(secondaryMenu);
         if (!client.newRoomsAllowed) {
            lastItem.setEnabled(false);
         } else {
            lastItem.setEnabled(true);
         }

      } catch (Exception ex) {
         System.out.println(xorString("").concat(String.valueOf(String.valueOf(ex))));
      }

      enableEvents(AWTEvent.MOUSE_EVENT_MASK);
      enableEvents(AWTEvent.ITEM_EVENT_MASK);
      minSize = new Dimension(100, 100);
      resize(minSize);
   }

   public Font getTextFont() {
      return normalFont;
   }

   public String getLineText(int index) {
      if ((index >= 0 && index < lines.size())) {
         return ((ItemData) lines.elementAt(index)).description;
      }
      return null;
   }

   public void paint(Graphics graphics) {
      int width = size().width;
      int height = size().height;
      if (width <= 0 || height <= 0) {
         return;
      }
      if (offscreenGraphics == null || width != bufferWidth || height != bufferHeight) {
         bufferWidth = width;
         bufferHeight = height;
         offscreenImage = createImage(width, height);
         if (offscreenGraphics != null) {
            offscreenGraphics.dispose();
         }
         offscreenGraphics = offscreenImage.getGraphics();
      }
      offscreenGraphics.setColor(Color.white);
      offscreenGraphics.fillRect(0, 0, width, height);
      paintLines(offscreenGraphics);
      graphics.drawImage(offscreenImage, 0, 0, this);
   }

   public boolean isLineSelected(int index) {
      if (index >= 0 && index < lines.size()) {
         return ((ItemData) lines.elementAt(index)).order == 1;
      }
      return false;
   }

   public void applyFont(int size, String name) {
      fontName = name;
      fontSize = size;
      Graphics graphics = client.getGraphics();
      if (graphics == null) {
         return;
      }
      normalFont = new Font(name, Font.PLAIN, size);
      smallFont = new Font(name, Font.PLAIN, size);
      boldFont = new Font(name, Font.PLAIN, size);
      largeFont = new Font(name, Font.PLAIN, size);

      int top = 0;
      int fontHeight = graphics.getFontMetrics(smallFont).getHeight();
      contentHeight = 0;
      contentWidth = 0;
      for (int idx = 0; idx < lineCount; idx++) {
         ItemData item = (ItemData) lines.elementAt(idx);
         item.priority = Math.max(fontHeight, item.length);
         item.status = top + item.priority;
         top += item.priority;
         contentHeight += item.priority;
         item.count = graphics.getFontMetrics(largeFont).stringWidth(item.label);
         contentWidth = Math.max(contentWidth, item.count);
      }

      for (int idx = 0; idx < lineCount; idx++) {
         ItemData item = (ItemData) lines.elementAt(idx);
         if (item.flags > 0) {
            ItemData head = item;
            int total = item.priority;
            int next = idx + 1;
            while (next < lineCount) {
               ItemData follower = (ItemData) lines.elementAt(next++);
               if (follower.flags != 0) {
                  break;
               }
               total += follower.priority;
            }
            head.flags = total;
         }
      }

      normalMetrics = baseGraphics.getFontMetrics(normalFont);
      smallMetrics = baseGraphics.getFontMetrics(smallFont);
      boldMetrics = baseGraphics.getFontMetrics(boldFont);
      largeMetrics = baseGraphics.getFontMetrics(largeFont);
      lineHeight = Math.max(Math.max(normalMetrics.getHeight(), smallMetrics.getHeight()), Math.max(boldMetrics.getHeight(), largeMetrics.getHeight()));

      scrollBar.setScrollPosition(contentWidth, contentHeight);
      repaint();
      graphics.dispose();
   }

   public void addLine(String text, int insertAt, int index) {
      if (text == null || text.length() < 4) {
         return;
      }
      viewWidth = size().width;
      int usedHeight = 0;
      viewWidth = client.chatPanel.chatList.size().width;
      ItemData line = new ItemData();
      ItemData head = line;

      line.text = text;
      line.index = index;
      line.priority = lineHeight;
      line.count = spacing;

      int wrapCount = 0;
      StringTokenizer tokenizer = new StringTokenizer(text, " ", true);
      while (tokenizer.hasMoreTokens()) {
         String token = tokenizer.nextToken();
         int indented = 0, marked = 0, spare = 0;
         int lineH = lineHeight;
         int stringWidth = normalMetrics.stringWidth(token);
         smallMetrics.stringWidth(token);
         if ((client.chatPanel.chatList == this) && (token.startsWith(xorString("\u0010*cRCWq")) || token.startsWith(xorString("\u000f)`\u000c")) || token.startsWith(xorString("\u001e*g\u0018VW")))) {
            marked = 1;
            token.trim();
            boldMetrics.stringWidth(token);
            token = token.concat(" ");
         }
         int wrap = (line.count + stringWidth > viewWidth) ? 1 : 0;
         if ((!tokenizer.hasMoreTokens() ? 1 : 0) != 0) {
            int breakFlag = ((wrap != 0) && (line.label != null)) ? 0 : 1;
            if (wrap != 0 && Character.isSpace(token.charAt(0))) {
               breakFlag = 1;
            }
            if ((wrap != 0) && (marked != 0)) {
               breakFlag = 0;
            }
            if ((breakFlag != 0)) {
               if (line.label == null) {
                  line.label = " ".concat(String.valueOf(String.valueOf(token)));
               } else {
                  line.label = String.valueOf(String.valueOf(line.label)).concat(String.valueOf(String.valueOf(token)));
               }
               line.count += stringWidth;
               line.priority = Math.max(line.priority, lineH);
               if (indented != 0) {
                  line.offset += stringWidth;
                  line.length = Math.max(line.length, lineH);
               }
               if (marked != 0) {
                  line.level++;
               }
            }
            int endY = usedHeight + line.priority;
            ItemData previous = line;
            int pos;
            if (insertAt >= 0) {
               pos = insertAt;
               insertAt++;
            } else {
               pos = insertAt;
               insertAt--;
            }
            insertLine(previous, pos);
            if ((breakFlag == 0)) {
               ItemData rest = new ItemData();
               if (token.startsWith(" ")) {
                  token = token.substring(1);
               }
               rest.label = " ".concat(String.valueOf(String.valueOf(token)));
               rest.count = stringWidth + spacing;
               rest.priority = Math.max(rest.priority, lineH);
               if (indented != 0) {
                  rest.offset += stringWidth;
                  rest.length = Math.max(rest.length, lineH);
               }
               if (marked != 0) {
                  rest.level++;
               }
               endY += rest.priority;
               int restPos;
               if (insertAt >= 0) {
                  restPos = insertAt;
                  insertAt++;
               } else {
                  restPos = insertAt;
                  insertAt--;
               }
               insertLine(rest, restPos);
            }
            head.flags = endY;
            repaint();
            break;
         }
         if (wrap != 0) {
            usedHeight += line.priority;
            ItemData previous = line;
            int pos;
            if (insertAt >= 0) {
               pos = insertAt;
               insertAt++;
            } else {
               pos = insertAt;
               insertAt--;
            }
            insertLine(previous, pos);
            line = new ItemData();
            if (token.startsWith(" ")) {
               token = token.substring(1);
            }
            line.label = " ".concat(String.valueOf(String.valueOf(token)));
            line.count = stringWidth + spacing;
            line.priority = Math.max(line.priority, lineH);
            if (indented != 0) {
               line.offset += stringWidth;
               line.length = Math.max(line.length, lineH);
            }
            if (marked != 0) {
               line.level++;
            }
            continue;
         }
         if (line.label == null) {
            line.label = token;
         } else {
            line.label = String.valueOf(String.valueOf(line.label)).concat(String.valueOf(String.valueOf(token)));
         }
         line.count += stringWidth;
         line.priority = Math.max(line.priority, lineH);
         if (indented != 0) {
            line.offset += stringWidth;
         }
         if (marked != 0) {
            line.level++;
         }
      }
      Object unused = null;
   }

   public void setLineSelected(int index, int state) {
      ItemData item = (ItemData) lines.elementAt(index);
      item.order = state;
      if (item.flags != 0) {
         while (true) {
            index++;
            if (index >= lines.size()) {
               break;
            }
            ItemData next = (ItemData) lines.elementAt(index);
            if (next.flags != 0) {
               return;
            }
            next.order = state;
         }
      }
   }

   public void removeLine(int index) {
      if ((index >= 0 && index < lines.size())) {
         ItemData item = (ItemData) lines.elementAt(index);
         if (item.order == 1) {
            setLineSelected(index, 0);
         }
         int count;
         for (count = 1; index + count < lines.size() && ((ItemData) lines.elementAt(index + count)).flags == 0; count++);
         for (int j2 = index + count; j2 < lines.size(); j2++) {
            ((ItemData) lines.elementAt(j2)).status -= item.flags;
         }
         for (int j2 = 0; j2 < count; j2++) {
            lines.removeElementAt(index);
         }
         lineCount -= count;
         contentHeight -= item.flags;
         contentWidth = Math.max(contentWidth, item.count);
         scrollBar.setScrollPosition(contentWidth, contentHeight);
         int step = (int) (contentHeight * 0.01) + 1;
         int range = (contentHeight - size().height) / step;
         scrollBar.setScrollRange(2, range, 20);
         clearSelection();
         repaint();
      }
   }

   public synchronized void paintLines(Graphics graphics) {
      int lastStatus = 0;
      if (lineCount <= 0) {
         return;
      }
      int limit = scrollY + size().height;
      int i;
      for (i = 0; i < lineCount && lastStatus < limit; i++) {
         if (i >= lines.size()) {
            return;
         }
         ItemData item = (ItemData) lines.elementAt(i);
         if (item.status >= scrollY) {
            paintLine(graphics, item);
            lastStatus = item.status;
         }
      }
      if (i < lineCount) {
         paintLine(graphics, (ItemData) lines.elementAt(i));
         return;
      }

   }

   public Dimension minimumSize() {
      return minSize;
   }

   public void paintLine(Graphics graphics, ItemData item) {
      FontMetrics fontMetrics;
      int baseline;
      int instances = ChatPanel.instanceCount;
      fieldText = "";
      currentText = "";
      colorRed = colorGreen = colorBlue = 0;
      int rowBottom = item.status - scrollY;
      int rowTop = rowBottom - item.priority;
      int left = 0;
      int width = size().width;
      int state = item.order;
      if (instances == 0) {
         if (state != 1) {
            state = item.order;
            if ((instances == 0)) {
               if (state != (-2)) {
                  state = 0;
               } else {
                  state = 1;
               }
            }
         } else {
            state = 1;
         }
      }
      int selected = state;
      fillBlock:
      {
         if ((instances == 0)) {
            if (selected != 0) {
               graphics.setColor(new Color(255, 255, 0));
               graphics.fillRect(left, rowTop, width - left, item.flags);
               item.bounds = new Rectangle(left, rowTop, width - left, item.flags);
               if ((instances == 0)) {
                  break fillBlock;
               }
            }
            graphics.setColor(new Color(255, 255, 255));
            graphics.fillRect(left, rowTop, width - left, rowBottom - rowTop);
         }
         item.bounds = new Rectangle(left, rowTop, width - left, item.flags);
      }
      int textX = left - scrollX + 4;
      StringTokenizer tokenizer = new StringTokenizer(item.label, "|", false);
      int pipe = item.label.indexOf(124);
      int check = pipe;
      String segment;
      segmentBlock:
      {
         markerBlock:
         {
            noteBlock:
            {
               numberBlock3:
               {
                  numberBlock2:
                  {
                     numberBlock1:
                     {
                        nameBlock:
                        {
                           descriptionBlock:
                           {
                              if ((instances == 0)) {
                                 if ((check != (-1))) {
                                    check = pipe;
                                    int limit = 2;
                                    if ((instances == 0)) {
                                       if ((check > limit)) {
                                          currentText = item.label.substring(0, pipe - 2);
                                       }
                                       check = pipe;
                                       if ((instances != 0)) {
                                          break descriptionBlock;
                                       }
                                       limit = 2;
                                    }
                                    if ((check < limit)) {
                                       currentText = item.label.substring(0, pipe);
                                    }
                                 }
                                 check = currentText.equals("") ? 1 : 0;
                              }
                              if ((instances != 0)) {
                                 break nameBlock;
                              }
                           }
                           if (check == 0) {
                              tokenizer.nextToken();
                              item.description = currentText.substring(0, currentText.length());
                           }
                           check = tokenizer.hasMoreTokens() ? 1 : 0;
                           if ((instances != 0)) {
                              break numberBlock1;
                           }
                        }
                        if (check != 0) {
                           field1Text = tokenizer.nextToken();
                           try {
                              colorRed = Integer.parseInt(field1Text);
                           } catch (NumberFormatException ex) {
                           }
                        }
                        check = tokenizer.hasMoreTokens() ? 1 : 0;
                        if ((instances != 0)) {
                           break numberBlock2;
                        }
                     }
                     if (check != 0) {
                        field2Text = tokenizer.nextToken();
                        try {
                           colorGreen = Integer.parseInt(field2Text);
                        } catch (NumberFormatException ex) {
                        }
                     }
                     check = tokenizer.hasMoreTokens() ? 1 : 0;
                     if ((instances != 0)) {
                        break numberBlock3;
                     }
                  }
                  if (check != 0) {
                     field3Text = tokenizer.nextToken();
                     try {
                        colorBlue = Integer.parseInt(field3Text);
                     } catch (NumberFormatException ex) {
                     }
                  }
                  check = tokenizer.hasMoreTokens() ? 1 : 0;
                  if ((instances != 0)) {
                     break noteBlock;
                  }
               }
               if (check != 0) {
                  fieldText = tokenizer.nextToken();
               }
               check = fieldText.equals("") ? 1 : 0;
               if ((instances != 0)) {
                  break markerBlock;
               }
            }
            if (check == 0) {
               graphics.setFont(normalFont);
               fontMetrics = graphics.getFontMetrics();
               baseline = rowBottom - (item.priority - fontMetrics.getHeight()) / 2 - fontMetrics.getDescent();
               TextListCanvas view = this;
               int colorIndex;
               fontBlock:
               {
                  if ((instances == 0)) {
                     if ((view != client.chatPanel.listCanvas)) {
                        colorIndex = item.index;
                        break fontBlock;
                     }
                     view = this;
                  }
                  colorIndex = view.filterMode;
                  if ((instances == 0)) {
                     if (colorIndex > 0) {
                        currentText = StringUtil.applyFilter(currentText, filterMode);
                     }
                     colorIndex = item.index;
                  }
               }
               colorBlock:
               {
                  defaultColorBlock:
                  {
                     colorCase9:
                     {
                        colorCase8:
                        {
                           colorCase7:
                           {
                              colorCase6:
                              {
                                 colorCase5:
                                 {
                                    colorCase4:
                                    {
                                       colorCase3:
                                       {
                                          colorCase2:
                                          {
                                             switch (colorIndex) {
                                                case 1:
                                                   break;
                                                case 2:
                                                   break colorCase2;
                                                case 3:
                                                   break colorCase3;
                                                case 4:
                                                   break colorCase4;
                                                case 5:
                                                   break colorCase5;
                                                case 6:
                                                   break colorCase6;
                                                case 7:
                                                   break colorCase7;
                                                case 8:
                                                   break colorCase8;
                                                case 9:
                                                   break colorCase9;
                                                case 0:
                                                   graphics.setColor(Colors.black);
                                                   graphics.drawString(currentText, textX, baseline);
                                                   if ((instances != 0)) {
                                                      break;
                                                   }
                                                   break colorBlock;
                                                default:
                                                   break defaultColorBlock;
                                             }
                                             graphics.setColor(Colors.black);
                                             graphics.drawString(currentText, textX, baseline);
                                             if ((instances == 0)) {
                                                break colorBlock;
                                             }
                                          }
                                          graphics.setColor(Colors.blue);
                                          graphics.drawString(currentText, textX, baseline);
                                          if ((instances == 0)) {
                                             break colorBlock;
                                          }
                                       }
                                       graphics.setColor(Colors.red);
                                       graphics.drawString(currentText, textX, baseline);
                                       if ((instances == 0)) {
                                          break colorBlock;
                                       }
                                    }
                                    graphics.setColor(Colors.green);
                                    graphics.drawString(currentText, textX, baseline);
                                    if ((instances == 0)) {
                                       break colorBlock;
                                    }
                                 }
                                 graphics.setColor(Colors.orchid);
                                 graphics.drawString(currentText, textX, baseline);
                                 if ((instances == 0)) {
                                    break colorBlock;
                                 }
                              }
                              graphics.setColor(Colors.pink);
                              graphics.drawString(currentText, textX, baseline);
                              if ((instances == 0)) {
                                 break colorBlock;
                              }
                           }
                           graphics.setColor(Colors.brown);
                           graphics.drawString(currentText, textX, baseline);
                           if ((instances == 0)) {
                              break colorBlock;
                           }
                        }
                        graphics.setColor(Colors.purple);
                        graphics.drawString(currentText, textX, baseline);
                        if ((instances == 0)) {
                           break colorBlock;
                        }
                     }
                     graphics.setColor(Colors.orange);
                     graphics.drawString(currentText, textX, baseline);
                     if ((instances == 0)) {
                        break colorBlock;
                     }
                  }
                  graphics.setColor(Colors.black);
                  graphics.drawString(currentText, textX, baseline);
               }
               int markerAt = fieldText.indexOf("~");
               int markerCheck = markerAt;
               markerDrawBlock:
               {
                  if ((instances == 0)) {
                     if ((markerCheck > 0)) {
                        graphics.setColor(new Color(166, 166, 166));
                        int headX = fontMetrics.stringWidth(String.valueOf(String.valueOf(currentText)).concat(String.valueOf(String.valueOf(fontMetrics.charWidth(' ')))));
                        graphics.setFont(boldFont);
                        String head = fieldText.substring(0, markerAt).concat(xorString("X"));
                        graphics.drawString(head, headX, baseline);
                        int bodyX = fontMetrics.stringWidth(String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(currentText))).append(head).append(fontMetrics.charWidth(' ')))));
                        graphics.setColor(new Color(colorRed, colorGreen, colorBlue));
                        graphics.setFont(normalFont);
                        TextListCanvas target = this;
                        if ((instances == 0)) {
                           if ((target == client.chatPanel.listCanvas)) {
                              target = this;
                              if ((instances == 0)) {
                                 if ((target.filterMode > 0)) {
                                    fieldText = StringUtil.applyFilter(fieldText, filterMode);
                                 }
                                 target = this;
                              }
                           } else {
                              target = this;
                           }
                        }
                        String rest = target.fieldText.substring(markerAt + 1);
                        int markerIdx = indexOfMarker(rest);
                        int markerIdxCopy = markerIdx;
                        if ((instances == 0)) {
                           if ((markerIdxCopy > 0)) {
                              if ((client.chatPanel.chatList == this)) {
                                 graphics.drawString(rest.substring(0, markerIdx), bodyX, baseline);
                                 graphics.setColor(new Color(0, 0, 255));
                                 graphics.setFont(boldFont);
                                 int linkX = fontMetrics.stringWidth(String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(currentText))).append(head).append(rest.substring(0, markerIdx + 1)))));
                                 String tail = rest.substring(markerIdx);
                                 int linkEnd = tail.indexOf(" ");
                                 int tailCheck = linkEnd;
                                 if ((instances == 0)) {
                                    if ((tailCheck > 1)) {
                                       graphics.drawString(tail.substring(0, linkEnd), linkX, baseline);
                                       item.bounds = new Rectangle(linkX, rowTop, graphics.getFontMetrics().stringWidth(tail.substring(0, linkEnd)), rowBottom - rowTop);
                                       graphics.setColor(new Color(colorRed, colorGreen, colorBlue));
                                       graphics.setFont(normalFont);
                                       int afterX = fontMetrics.stringWidth(String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(currentText))).append(head).append(rest.substring(0, markerIdx + 1)).append(tail.substring(0, linkEnd + 1)))));
                                       graphics.drawString(tail.substring(linkEnd + 1), afterX + 1, baseline);
                                       if ((instances == 0)) {
                                          return;
                                       }
                                    }
                                    tailCheck = linkEnd;
                                 }
                                 if ((tailCheck >= 0)) {
                                    return;
                                 }
                                 graphics.drawString(rest.substring(markerIdx), linkX, baseline);
                                 if ((instances == 0)) {
                                    return;
                                 }
                              }
                           }
                           markerIdxCopy = markerIdx;
                        }
                        if ((markerIdxCopy >= 0)) {
                           return;
                        }
                        graphics.drawString(fieldText.substring(markerAt + 1), bodyX, baseline);
                        if ((instances == 0)) {
                           return;
                        }
                     }
                     markerCheck = markerAt;
                     if ((instances != 0)) {
                        break markerDrawBlock;
                     }
                  }
                  if ((markerCheck >= 0)) {
                     return;
                  }
                  graphics.setFont(normalFont);
                  graphics.setColor((new Color(colorRed, colorGreen, colorBlue)));
                  markerCheck = fontMetrics.stringWidth(String.valueOf(String.valueOf(currentText)).concat(String.valueOf(String.valueOf(fontMetrics.charWidth(' ')))));
               }
               int markerX = markerCheck;
               TextListCanvas target = this;
               if ((instances == 0)) {
                  if ((target == client.chatPanel.listCanvas)) {
                     target = this;
                     if ((instances == 0)) {
                        if ((target.filterMode > 0)) {
                           fieldText = StringUtil.applyFilter(fieldText, filterMode);
                        }
                        target = this;
                     }
                  } else {
                     target = this;
                  }
               }
               String rest = target.fieldText.substring(markerAt + 1);
               int markerIdx = indexOfMarker(rest);
               int markerIdxCopy = markerIdx;
               if ((instances == 0)) {
                  if ((markerIdxCopy > 0)) {
                     if ((client.chatPanel.chatList == this)) {
                        graphics.drawString(rest.substring(0, markerIdx), markerX - 5, baseline);
                        graphics.setColor(new Color(0, 0, 255));
                        graphics.setFont(boldFont);
                        int linkX = fontMetrics.stringWidth(String.valueOf(String.valueOf(currentText)).concat(String.valueOf(String.valueOf(rest.substring(0, markerIdx + 1)))));
                        String tail = rest.substring(markerIdx);
                        int linkEnd = tail.indexOf(" ");
                        int tailCheck = linkEnd;
                        if ((instances == 0)) {
                           if ((tailCheck > 1)) {
                              graphics.drawString(tail.substring(0, linkEnd), linkX, baseline);
                              item.bounds = new Rectangle(linkX, rowTop, graphics.getFontMetrics().stringWidth(tail.substring(0, linkEnd)), rowBottom - rowTop);
                              graphics.setColor((new Color(colorRed, colorGreen, colorBlue)));
                              graphics.setFont(normalFont);
                              int afterX = fontMetrics.stringWidth(String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(currentText))).append(rest.substring(0, markerIdx + 1)).append(tail.substring(0, linkEnd + 1)))));
                              graphics.drawString(tail.substring(linkEnd + 1), afterX + 1, baseline);
                              if ((instances == 0)) {
                                 return;
                              }
                           }
                           tailCheck = linkEnd;
                        }
                        if ((tailCheck >= 0)) {
                           return;
                        }
                        graphics.drawString(rest.substring(markerIdx), linkX, baseline);
                        if ((instances == 0)) {
                           return;
                        }
                     }
                  }
                  markerIdxCopy = markerIdx;
               }
               if ((markerIdxCopy >= 0)) {
                  return;
               }
               graphics.drawString(fieldText.substring(markerAt + 1), markerX - 5, baseline);
               if ((instances == 0)) {
                  return;
               }
            }
            segment = fieldText;
            if ((instances != 0)) {
               break segmentBlock;
            }
            check = segment.equals("") ? 1 : 0;
         }
         if (check == 0) {
            return;
         }
         segment = currentText;
      }
      String rowText = segment;
      int markerPos = indexOfMarker(rowText);
      int lineMarker = markerPos;
      if ((instances == 0)) {
         if ((lineMarker > 0)) {
            if ((client.chatPanel.chatList == this)) {
               fontMetrics = graphics.getFontMetrics();
               int textY = rowBottom - (item.priority - fontMetrics.getHeight()) / 2 - fontMetrics.getDescent();
               graphics.drawString(rowText.substring(0, markerPos), textX - 4, textY);
               graphics.setColor(new Color(0, 0, 255));
               graphics.setFont(boldFont);
               int linkX = fontMetrics.stringWidth(rowText.substring(0, markerPos + 1));
               String rest = rowText.substring(markerPos);
               int linkEnd = rest.indexOf(" ");
               int restCheck = linkEnd;
               if ((instances == 0)) {
                  if ((restCheck > 1)) {
                     graphics.drawString(rest.substring(0, linkEnd), linkX, textY);
                     graphics.setColor((new Color(colorRed, colorGreen, colorBlue)));
                     graphics.setFont(normalFont);
                     int afterX = fontMetrics.stringWidth(String.valueOf(String.valueOf(rowText.substring(0, markerPos + 1))).concat(String.valueOf(String.valueOf(rest.substring(0, linkEnd + 1)))));
                     graphics.drawString(rest.substring(linkEnd + 1), afterX + 1, textY);
                     if ((instances == 0)) {
                        return;
                     }
                  }
                  restCheck = linkEnd;
               }
               if ((restCheck >= 0)) {
                  return;
               }
               graphics.drawString(rowText.substring(markerPos), linkX, textY);
               if ((instances == 0)) {
                  return;
               }
            }
         }
         lineMarker = markerPos;
      }
      if ((lineMarker < 0)) {
         graphics.setFont(normalFont);
         currentText = item.label;
         graphics.setColor((new Color(colorRed, colorGreen, colorBlue)));
         fontMetrics = graphics.getFontMetrics();
         int textY = rowBottom - (item.priority - fontMetrics.getHeight()) / 2 - fontMetrics.getDescent();
         TextListCanvas view = this;
         linkBlock:
         {
            if ((instances == 0)) {
               if ((view != client.chatPanel.listCanvas)) {
                  break linkBlock;
               }
               view = this;
               if ((instances != 0)) {
                  view.currentText = StringUtil.applyFilter(currentText, filterMode);
                  break linkBlock;
               }
            }
            if ((view.filterMode > 0)) {
               view = this;
               view.currentText = StringUtil.applyFilter(currentText, filterMode);
            }
         }
         graphics.drawString(currentText, textX - 4, textY);
      }
   }

   private int indexOfMarker(String s) {
      if ((client.chatPanel.chatList == this)) {
         int indexOf;
         if ((indexOf = s.indexOf(xorString("\u0010*cRCWq"))) < 0) {
            indexOf = s.indexOf(xorString("\u000f)`\u000c"));
         }
         if ((indexOf < 0)) {
            indexOf = s.indexOf(xorString("\u001e*g\u0018VW"));
         }
         return indexOf;
      }
      return (-1);
   }

   public void update(Graphics graphics) {
      paint(graphics);
   }

   public synchronized void insertLine(ItemData item, int index) {
      if (index < 0 || index > lines.size()) {
         index = lines.size();
      }
      if (index == 0) {
         item.status = item.priority;
      } else {
         item.status = ((ItemData) lines.elementAt(index - 1)).status + item.priority;
      }
      if (selectedIndex >= 0 && index <= selectedIndex) {
         selectedIndex++;
      }
      lines.insertElementAt(item, index);
      for (int idx = index + 1; idx < lines.size(); idx++) {
         ((ItemData) lines.elementAt(idx)).status += item.priority;
      }
      lineCount++;
      contentHeight += item.priority;
      contentWidth = Math.max(contentWidth, item.count - 5);
      scrollBar.setScrollPosition(contentWidth, contentHeight);
      if ((this == client.chatPanel.chatList) && (contentHeight - scrollY > size().height) && !client.chatPanel.toggleButton.pressed) {
         scrollY = contentHeight - size().height;
         repaint();
         scrollBar.setScrollValue(2, 0);
      }
      int step = (int) (contentHeight * 0.01) + 1;
      int range = (contentHeight - size().height) / step;
      scrollBar.setScrollRange(2, range, 20);
   }

   public void clearSelection() {
      for (int idx = 0; idx < lines.size(); idx++) {
         ItemData item = (ItemData) lines.elementAt(idx);
         if (item.order == 1) {
            item.order = 0;
         }
      }
      selectionCount = 0;
      selectedIndex = -1;
   }

   public Dimension preferredSize() {
      return size();
   }

   public void clear() {
      lines.removeAllElements();
      contentHeight = 0;
      contentWidth = 0;
      scrollBar.setScrollPosition(contentWidth, contentHeight);
      scrollY = 0;
      scrollX = 0;
      lineCount = 0;
      selectionCount = 0;
      repaint();
   }

   public boolean tryOpenLink(ItemData item, int x, int y) {
      if (this != client.chatPanel.chatList) {
         return false;
      }
      int inset = 4;
      if (item.tooltip != null) {
         inset += normalMetrics.stringWidth(item.tooltip) + spacing;
      }
      for (StringTokenizer tokenizer = new StringTokenizer(item.label, xorString("X"), true); tokenizer.hasMoreTokens();) {
         String s = tokenizer.nextToken();
         // y is the click's y + 11: the click must land on this row and inside the link as paintLine last drew it
         if ((s.startsWith(xorString("\u0010*cRCWq")) || s.startsWith(xorString("\u000f)`\u000c")) || s.startsWith(xorString("\u001e*g\u0018VW"))) && scrollY + y - 11 < item.status && item.bounds != null && item.bounds.contains(x, y - 11)) {
            String link = s.trim();
            try {
               if (!link.startsWith(xorString("\u0010*cRCWq")) && !link.startsWith(xorString("\u001e*g\u0018VW"))) {
                  link = xorString("\u0010*cRCWq").concat(link);
               }
               URL url = new URL(link);
               client.getAppletContext().showDocument(url, xorString("'<{C\u0017\u0013"));
            } catch (MalformedURLException ex) {
            }
            return true;
         }
      }
      return false;
   }

   public boolean handleEvent(Event event) {
      if ((event.id == Event.ACTION_EVENT) && event.arg == scrollBar) {
         if (event.modifiers == 1) {
            scrollX = event.key;
         } else {
            scrollY = event.key;
         }
         repaint();
         return true;
      }
      return super.handleEvent(event);
   }

   public String getLineTextOrEmpty(int index) {
      if (index >= 0 && index < lines.size()) {
         return ((ItemData) lines.elementAt(index)).description;
      }
      return "";
   }

   public void itemStateChanged(ItemEvent event) {
      Object source = event.getSource();
      String text = getSelectedText();
      String name = text.substring(text.lastIndexOf("|") + 1);
      if ((source == silenceCheckbox) && !name.equals(client.username)) {
         if ((silenceCheckbox.getState())) {
            if (client.chatPanel.primarySelected.indexOf(name) < 0) {
               client.chatPanel.primarySelected.addElement(name);
               client.chatPanel.primaryAvailable.removeElement(name);
            }
         } else if (client.chatPanel.primaryAvailable.indexOf(name) < 0) {
            client.chatPanel.primaryAvailable.addElement(name);
            client.chatPanel.primarySelected.removeElement(name);
         }
      } else if ((source == pmIgnoreCheckbox) && !name.equals(client.username)) {
         if ((pmIgnoreCheckbox.getState()) && client.chatPanel.secondarySelected.indexOf(name) < 0) {
            client.chatPanel.secondarySelected.addElement(name);
            client.chatPanel.secondaryAvailable.removeElement(name);
         } else if (!pmIgnoreCheckbox.getState() && client.chatPanel.secondaryAvailable.indexOf(name) < 0) {
            client.chatPanel.secondaryAvailable.addElement(name);
            client.chatPanel.secondarySelected.removeElement(name);
         }
      }
   }

   public void actionPerformed(ActionEvent event) {
      String actionCommand = event.getActionCommand();
      if (client.chatPanel.listMode == 1 && client.chatPanel.listCanvas == this) {
         if (actionCommand.equals(xorString("10dG\u000b\u000c~yC\u0014\u001d"))) {
            String selected = getSelectedText();
            String name = selected.substring(selected.lastIndexOf("|") + 1);
            String text = client.chatPanel.inputField.getText();
            client.chatPanel.inputField.setText(String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(text))).append(" ").append(name).append(" "))));
            client.chatPanel.inputField.requestFocus();
            client.chatPanel.inputField.setCaretPosition(String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(text))).append(" ").append(name))).length() + 2);
            return;
         }
         if (actionCommand.equals(xorString("10qMY--rP"))) {
            client.chatPanel.showUserInfoFor(getSelectedText());
         } else if (actionCommand.equals(xorString("(,~T\u0018\u000c;"))) {
            client.chatPanel.openPrivateWindow(this, true);
         }
      } else if (client.chatPanel.listMode == 0 && client.chatPanel.listCanvas == this) {
         if (actionCommand.equals(xorString("10qMY*1xO"))) {
            client.chatPanel.showRoomInfo("");
         }
         if (actionCommand.equals(xorString("21~LY*1xO"))) {
            client.chatPanel.joinRoom("");
         }
         if (actionCommand.equals(xorString("6;`\u0002+\u00171z"))) {
            client.chatPanel.openNewRoomForm();
         }
      } else if (this == client.chatPanel.chatList) {
         if (actionCommand.equals(xorString(";1g[")) && getSelectedIndex() >= 0) {
            copySelectedToInput();
         }
         if (actionCommand.equals(xorString("7.cK\u0016\u0016-"))) {
            client.chatPanel.openSettings();
         }
      }
   }

   private void copySelectedToInput() {
      if (getSelectedIndex() >= 0) {
         ItemData item = (ItemData) lines.elementAt(getSelectedIndex());
         String text = client.chatPanel.inputField.getText();
         client.chatPanel.inputField.setText(String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(text))).append(" ").append(item.description))));
         client.chatPanel.inputField.requestFocus();
         client.chatPanel.inputField.setCaretPosition(String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(text))).append(" ").append(item.description))).length() + 2);
         client.chatPanel.chatList.clearSelection();
      }
   }

   public void processMouseEvent(MouseEvent event) {
      int unusedIndex = (-1);
      int mode = client.chatPanel.listMode;
      if (event.getClickCount() == 1 && event.getID() == MouseEvent.MOUSE_RELEASED && event.getSource() == this && !event.isPopupTrigger()) {
         clearSelection();
         for (int idx = 0; idx < lineCount; idx++) {
            handleClickOn(event.getX(), event.getY() + 11, idx, event);
         }
      }
      if ((event.isPopupTrigger())) {
         clearSelection();
         for (int idx = 0; idx < lineCount; idx++) {
            handleClickOn(event.getX(), event.getY() + 11, idx, event);
         }
         String selected = getSelectedText();
         String name = selected.substring(selected.lastIndexOf("|") + 1);
         if (client.chatPanel.listCanvas == this && mode > (-1)) {
            if (mode == 1) {
               if (name.equals(client.username)) {
                  silenceCheckbox.setEnabled(false);
                  pmIgnoreCheckbox.setEnabled(false);
               } else {
                  silenceCheckbox.setEnabled(true);
                  pmIgnoreCheckbox.setEnabled(true);
               }
               if (client.chatPanel.primarySelected.indexOf(name) > (-1)) {
                  silenceCheckbox.setState(true);
               } else {
                  silenceCheckbox.setState(false);
               }
               if (client.chatPanel.secondarySelected.indexOf(name) > (-1)) {
                  pmIgnoreCheckbox.setState(true);
               } else {
                  pmIgnoreCheckbox.setState(false);
               }
               contextMenu.show(event.getComponent(), event.getX(), event.getY());
            } else if (mode == 0) {
               defaultMenu.show(event.getComponent(), event.getX(), event.getY());
            }
         } else if (client.chatPanel.chatList == this) {
            secondaryMenu.show(event.getComponent(), event.getX(), event.getY());
         }
      }
      if ((event.getClickCount() == 2)) {
         copySelectedToInput();
      }
      lastMouseX = event.getX();
      lastMouseY = event.getY();
   }

   private void handleClickOn(int x, int y, int index, MouseEvent event) {
      int limitY = scrollY + y;
      ItemData item = (ItemData) lines.elementAt(index);
      if ((item.status > limitY)) {
         return;
      }
      if ((item.level > 0) && tryOpenLink(item, x, y)) {
         return;
      }
      if ((item.flags == 0)) {
         while (item.flags == 0 && index >= 0) {
            item = (ItemData) lines.elementAt(--index);
         }
      }
      if ((item.order == 1)) {
         selectionCount--;
         if (selectionCount < 0) {
            selectionCount = 0;
         }
         if (selectedIndex == index) {
            selectedIndex = (-1);
         }
         setLineSelected(index, 0);
         repaint();
      } else {
         if (item.order != 1) {
            if ((event.getModifiers() != MouseEvent.SHIFT_MASK)) {
               clearSelection();
            }
            selectionCount++;
            setLineSelected(index, 1);
            selectedIndex = index;
         }
         repaint();
      }
   }

   public String getSelectedText() {
      if (selectionCount == 1) {
         return ((ItemData) lines.elementAt(selectedIndex)).label;
      }
      return "";
   }

   public int getSelectedIndex() {
      return selectedIndex;
   }

   private static String xorString(String text) {
      char[] chars = text.toCharArray();
      if (text.length() == 0) return text;
      int length = chars.length;
      int idx = 0;
      int pending;
      if (length <= 1) {
         pending = 0;
      } else {
         pending = 1;
      }
      while (true) {
         if (pending != 0) {
            if (idx >= length) {
               return new String(chars);
            }
            pending = 0;
            continue;
         }
         char[] working = chars;
         int pos = idx;
         while (true) {
            char ch = working[pos];
            int key;
            switch (idx % 5) {
               case 0:
                  key = 120;
                  break;
               case 1:
                  key = 94;
                  break;
               case 2:
                  key = 23;
                  break;
               case 3:
                  key = 34;
                  break;
               default:
                  key = 121;
                  break;
            }
            working[pos] = (char) (ch ^ key);
            idx++;
            if (length != 0) {
               pending = 1;
               break;
            }
            working = chars;
            pos = length;
         }
      }
   }
}
