import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Panel;

public class TooltipPanel
        extends Panel {

    protected LabelCanvas tip;
    private Font font;
    private Component target; // Component the tip was last shown for


    public TooltipPanel(Client client) {
        font = new Font(client.fontName, Font.PLAIN, client.fontSize);


        tip = new LabelCanvas();

        tip.setFont(font);
        tip.hide();
        add(tip);
    }


    public void showTip(Component comp, int x, int y, String tipStr) {
        target = comp;

        // Determine the size of the tip
        FontMetrics fm = getFontMetrics(font);
        int width = fm.stringWidth(tipStr) + 8,
                height = fm.getHeight() + 4;

        tip.setText(tipStr);


        // Keep the tip inside the panel's right edge
        if (x + width > size().width - 2)
            x = size().width - width - 2;

        // Move the tip up when it would run past the bottom edge
        if (y + 25 > size().height)
            y = size().height - height - 60;
        tip.reshape(x, y, width, height);

        if (tip.isShowing())
            tip.repaint();
        else
            tip.show();

    }


    public void hideTip(Component comp) {
        if (comp == target) {
            tip.hide();
        }

    }
}
