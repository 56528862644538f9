import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

class ListTransferDialog extends Frame implements ActionListener, ItemListener {
    List leftList = new List(10, true);
    List rightList = new List(10, true);
    ChatPanel controller;
    Client client;
    boolean useFirstSet;
    private ResourceBundle bundle;
    private Locale locale;
    private String language;

    public ListTransferDialog(ChatPanel controller, Client client,
                              Vector rightItems, Vector leftItems,
                              String currentNick, boolean useFirstSet, int languageIndex) {
        super(decryptString(""));
        int instanceFlag = ChatPanel.instanceCount;
        Dimension screenSize = getToolkit().getScreenSize();

        if (instanceFlag == 0) {
            if (languageIndex == 0)
                language = decryptString("h-");
            if (languageIndex == 1)
                language = decryptString("i&");
            if (languageIndex == 2)
                language = decryptString("w+");
        } else if (languageIndex == 1) {
            language = decryptString("");
        }
        locale = new Locale(language, "", "");
        bundle = ResourceBundle.getBundle(
                decryptString("N+Z\u001doh0T\u001cOn&H"),
                locale
        );

        this.controller = controller;
        this.useFirstSet = useFirstSet;
        this.client = client;

        GridBagLayout gridBagLayout = new GridBagLayout();
        setFont(new Font(client.fontName, Font.BOLD, 14));
        leftList.setFont(new Font(client.fontName, Font.BOLD, 14));
        rightList.setFont(new Font(client.fontName, Font.BOLD, 14));

        setLayout(gridBagLayout);
        setBackground(client.primaryColor);
        setForeground(Color.black);

        addToLayout(leftList, 0, 1, 1, 6, 1.0, 1.0);
        addToLayout(rightList, 2, 1, 1, 6, 1.0, 1.0);

        leftList.addActionListener(this);
        leftList.addItemListener(this);
        rightList.addActionListener(this);
        rightList.addItemListener(this);
        if (instanceFlag == 0) {
            if (this.useFirstSet) {
                rightList.setBackground(client.accentTextColor);
                leftList.setBackground(client.accentColor);
            } else {
                rightList.setBackground(client.highlightTextColor);
                leftList.setBackground(client.highlightColor);
            }
        } else {
            leftList.setBackground(client.highlightColor);
        }
        if (this.useFirstSet) {
            Label leftLabel = new Label(bundle.getString(decryptString("^*W\u000cSn&w+sb7h\u0000Qh-X\u000c")));
            addToLayout(leftLabel, 0, 0, 1, 1, 0.0, 1.0);
            Label rightLabel = new Label(bundle.getString(decryptString("^*W\u000cSn&w+nd/^\u0007^h")));
            addToLayout(rightLabel, 2, 0, 1, 1, 0.0, 1.0);
            setTitle(bundle.getString(decryptString("^*W\u000cSn&o\u0000Ia&")));
            rightLabel.setForeground(client.primaryTextColor);
            leftLabel.setForeground(client.primaryTextColor);
        }
        // While the shared flag is set, the second label set is added as well
        if (!this.useFirstSet || instanceFlag != 0) {
            Label leftLabel = new Label(bundle.getString(decryptString("]\u000er\u000eSb1^%\u007fC,O Zc,I\u000c")));
            addToLayout(leftLabel, 0, 0, 1, 1, 0.0, 1.0);
            Label rightLabel = new Label(bundle.getString(decryptString("]\u000er\u000eSb1^%\u007fD$U\u0006Oh")));
            addToLayout(rightLabel, 2, 0, 1, 1, 0.0, 1.0);
            setTitle(bundle.getString(decryptString("]\u000er\u000eSb1^=Ty/^")));
            rightLabel.setForeground(client.primaryTextColor);
            leftLabel.setForeground(client.primaryTextColor);
        }
        Button selectOneButton = new Button(">");
        addToLayout(selectOneButton, 1, 1, 1, 1, 0.0, 1.0);
        selectOneButton.addActionListener(this);
        Button selectAllButton = new Button(decryptString("3}"));
        addToLayout(selectAllButton, 1, 2, 1, 1, 0.0, 1.0);
        selectAllButton.addActionListener(this);
        Button removeOneButton = new Button("<");
        addToLayout(removeOneButton, 1, 3, 1, 1, 0.0, 1.0);
        removeOneButton.addActionListener(this);
        Button removeAllButton = new Button(decryptString("1\u007f"));
        addToLayout(removeAllButton, 1, 4, 1, 1, 0.0, 1.0);
        removeAllButton.addActionListener(this);
        Button invertButton = new Button("<>");
        addToLayout(invertButton, 1, 5, 1, 1, 0.0, 1.0);
        invertButton.addActionListener(this);
        Button closeButton = new Button(bundle.getString(decryptString("@\"R\u0007\u007fx7O\u0006SN/T\u001aX")));
        addToLayout(closeButton, 1, 6, 1, 1, 0.0, 1.0);
        closeButton.addActionListener(this);

        // The current nick is left out of the left list
        int rightStart = 0;
        for (int i = 0; i < leftItems.size(); i++) {
            boolean isCurrentNick = currentNick.equals((String) leftItems.elementAt(i));
            if (instanceFlag != 0) {
                rightStart = isCurrentNick ? 1 : 0;
                break;
            }
            if (!isCurrentNick)
                leftList.addItem((String) leftItems.elementAt(i));
        }
        for (int i = rightStart; i < rightItems.size(); i++) {
            rightList.addItem((String) rightItems.elementAt(i));
            if (instanceFlag != 0)
                return;
        }

        pack();
        setLocation((screenSize.width - 380) / 2, (screenSize.height - 130) / 2);
        show();
    }

    void addToLayout(Component component, int gridx, int gridy,
                     int gridwidth, int gridheight, double weightx,
                     double weighty) {
        GridBagLayout gridBagLayout = (GridBagLayout) getLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.weightx = weightx;
        constraints.weighty = weighty;

        add(component);
        gridBagLayout.setConstraints(component, constraints);
    }

    void invertSelection(List list) {
        for (int i = 0; i < list.getItemCount(); i++)
            if (list.isIndexSelected(i))
                list.deselect(i);
            else
                list.select(i);
    }

    void clearSelection(List list) {
        for (int i = 0; i < list.getItemCount(); i++)
            list.deselect(i);
    }

    void transferItems(List listFrom, List listTo,
                       boolean selectAll, int flag) {
        if (selectAll) {
            for (int i = 0; i < listFrom.getItemCount(); i++) {
                listTo.add(listFrom.getItem(i));
                listFrom.getItem(i);
                if ((flag == 1) && useFirstSet) {
                    controller.primarySelected.addElement(listFrom.getItem(i));
                    controller.primaryAvailable.removeElement(listFrom.getItem(i));
                } else if ((flag == 2) && useFirstSet) {
                    controller.primaryAvailable.addElement(listFrom.getItem(i));
                    controller.primarySelected.removeElement(listFrom.getItem(i));
                } else if ((flag == 1) && !useFirstSet) {
                    controller.secondarySelected.addElement(listFrom.getItem(i));
                    controller.secondaryAvailable.removeElement(listFrom.getItem(i));
                } else if ((flag == 2) && !useFirstSet) {
                    controller.secondaryAvailable.addElement(listFrom.getItem(i));
                    controller.secondarySelected.removeElement(listFrom.getItem(i));
                }
            }
            listFrom.removeAll();
        } else {
            String selectedItems[] = listFrom.getSelectedItems();
            int selectedIndices[] = listFrom.getSelectedIndexes();
            clearSelection(listTo);

            for (int i = 0; i < selectedItems.length; i++) {
                if ((flag == 1) && useFirstSet) {
                    listTo.add(selectedItems[i]);
                    controller.primarySelected.addElement(selectedItems[i]);
                    controller.primaryAvailable.removeElement(selectedItems[i]);
                    listTo.select(listTo.getItemCount() - 1);
                    if (i == 0)
                        listTo.makeVisible(listTo.getItemCount() - 1);
                } else if ((flag == 2) && useFirstSet) {
                    listTo.add(selectedItems[i]);
                    controller.primaryAvailable.addElement(selectedItems[i]);
                    controller.primarySelected.removeElement(selectedItems[i]);
                    listTo.select(listTo.getItemCount() - 1);
                    if (i == 0)
                        listTo.makeVisible(listTo.getItemCount() - 1);
                } else if ((flag == 1) && !useFirstSet) {
                    listTo.add(selectedItems[i]);
                    controller.secondarySelected.addElement(selectedItems[i]);
                    controller.secondaryAvailable.removeElement(selectedItems[i]);
                    listTo.select(listTo.getItemCount() - 1);
                    if (i == 0)
                        listTo.makeVisible(listTo.getItemCount() - 1);
                } else if ((flag == 2) && !useFirstSet) {
                    listTo.add(selectedItems[i]);
                    controller.secondaryAvailable.addElement(selectedItems[i]);
                    controller.secondarySelected.removeElement(selectedItems[i]);
                    listTo.select(listTo.getItemCount() - 1);
                    if (i == 0)
                        listTo.makeVisible(listTo.getItemCount() - 1);
                }
            }
            for (int i = selectedIndices.length - 1; i >= 0; i--)
                listFrom.remove(selectedIndices[i]);
        }
    }

    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();

        if (">".equals(command))
            transferItems(leftList, rightList, false, 1);
        else if (decryptString("3}").equals(command))
            transferItems(leftList, rightList, true, 1);
        else if ("<".equals(command))
            transferItems(rightList, leftList, false, 2);
        else if (decryptString("1\u007f").equals(command))
            transferItems(rightList, leftList, true, 2);
        else if ("<>".equals(command)) {
            if (leftList.getSelectedItems().length > 0)
                invertSelection(leftList);
            else if (rightList.getSelectedItems().length > 0)
                invertSelection(rightList);
        } else if (bundle.getString(decryptString("@\"R\u0007\u007fx7O\u0006SN/T\u001aX")).equals(command)) {
            dispose();
            if (useFirstSet)
                controller.primaryListButton.enable();
            else
                controller.secondaryListButton.enable();
        }
    }

    public void itemStateChanged(ItemEvent event) {
        List list = (List) event.getSource();

        if (list == leftList)
            clearSelection(rightList);
        else if (list == rightList)
            clearSelection(leftList);
    }

    public boolean handleEvent(Event event) {
        if (event.id == Event.WINDOW_DESTROY) {
            dispose();
            if (useFirstSet)
                controller.primaryListButton.enable();
            else
                controller.secondaryListButton.enable();
        }
        return super.handleEvent(event);
    }

    // XORs each character with a repeating five-value key
    private static String decryptString(String encryptedText) {
        char[] charArray = encryptedText.toCharArray();
        if (encryptedText.length() == 0) return encryptedText;
        int charArrayLength = charArray.length;
        int i = 0;

        do {
            int xorKey;
            switch (i % 5) {
                case 0 -> xorKey = 13;
                case 1 -> xorKey = 67;
                case 2 -> xorKey = 59;
                case 3 -> xorKey = 105;
                default -> xorKey = 61;
            }
            charArray[i] ^= xorKey;
            i++;
        } while (i < charArrayLength);

        return new String(charArray);
    }
}
