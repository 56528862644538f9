/*
 * Paints a yellow box with a one-pixel black border and the text from setText, drawn 4 pixels from
 * the left and 3 above the bottom edge.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

public class LabelCanvas extends Canvas {
  protected String text;

  public void setText(String s) {
    text = s;
  }

  public void paint(Graphics g) {
    int width = size().width - 1;
    int height = size().height - 1;
    g.setColor(Color.yellow);
    g.fillRect(0, 0, width, height);
    g.setColor(Color.black);
    g.drawRect(0, 0, width, height);
    g.drawString(text, 4, height - 3);
  }
}
