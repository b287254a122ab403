package com.selverix.d2e.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

//------------------------------------------------------------------------------------------------------------------------
// class TestCoordSys
//
// Quick and dirty little test dialog to check the results of the CoordSys class
public class TestCoordSys extends JDialog {
  //------------------------------------------------------------------------------------------------------------------------
  // class CoordPanel
  //
  // Panel that draws a coord system along with an image with the given dpi and location inside. It does not
  // do any conversion, merely lets us see the results of our conversion
  class CoordPanel extends JPanel {
      //------------------------------------------------------------------------------------------------------------------------
      // constructor CoordPanel
      //
      //
      public CoordPanel(int scaleDpi, Rectangle image) {
          this.scaleDpi = scaleDpi;
          this.image = image;

          // Integer division by 25, so the result is whole before it is widened to double. 1440
          // gives 57, 72000 gives 2880, and any dpi below 25 gives 0, which makes the divisions in
          // paint produce Infinity or NaN.
          pixelsPerUnit = scaleDpi / 25;
      }

      //------------------------------------------------------------------------------------------------------------------------
      // method getImage
      //
      public Rectangle getImage() {
          return image;
      }

    //------------------------------------------------------------------------------------------------------------------------
    // method paint
    //
    @Override
    public void paint(Graphics g) {
        // draws appropriate axes and scale
        g.setColor(Color.black);
        // The axes are hard coded with their origin at (30, 30) and run 250 pixels long. The mid
        // ticks sit at 155 and the end ticks at 280 (x) and 275 (y), and these must agree with the
        // label positions below.
        g.drawLine(25, 30, 280, 30);    // x axis scale
        g.drawLine(30, 25, 30, 275);    // y axis scale
        g.drawLine(25, 155, 30, 155);   // y scale mid tick mark
        g.drawLine(25, 275, 30, 275);   // y scale end tick mark
        g.drawLine(155, 25, 155, 30);   // x scale mid tick mark
        g.drawLine(280, 25, 280, 30); // x scale end tick mark

        // writes out scale labels - 0, 5*dpi, 10*dpi
        g.setColor(Color.white);
        g.drawChars(new char[]{'0'}, 0, 1, 28, 22);
        g.drawChars(new char[]{'0'}, 0, 1, 15, 35);
        // The labels show scaleDpi times 5 and scaleDpi times 10, independent of pixelsPerUnit.
        // For 1440 dpi they read 7200 and 14400.
        char[] middleTick = Integer.toString(scaleDpi *  5).toCharArray();
        char[] endTick = Integer.toString(scaleDpi * 10).toCharArray();
        FontMetrics fm = g.getFontMetrics();
        int middleWidth = fm.charsWidth(middleTick, 0, middleTick.length);
        int endWidth = fm.charsWidth(endTick, 0, endTick.length);
        // The middle label is centred on the x tick at 155. Integer division has already floored
        // middleWidth / 2, so Math.floor changes nothing.
        g.drawChars(middleTick, 0, middleTick.length, 155 - (int)Math.floor(middleWidth / 2), 22);
        // The end label is right aligned to x = 285, a few pixels past the end tick at 280.
        g.drawChars(endTick, 0, endTick.length, 285 - endWidth, 22);


        // find out how many digits we can use for the vertical scale markings
        int useMiddleChars = middleTick.length;
        while (fm.charsWidth(middleTick, 0, useMiddleChars) > 25)  useMiddleChars--;
        // The vertical labels are clipped to the leading characters that fit within 25 pixels, the
        // gap left of the y axis at x = 30. A label that is too wide loses its trailing digits, so
        // the number shown is smaller than the real value.
        int useEndChars = endTick.length;
        while (fm.charsWidth(endTick, 0, useEndChars) > 25) useEndChars--;

        // The baselines 160 and 278 sit just below the y tick marks at 155 and 275.
        g.drawChars(middleTick, 0, useMiddleChars, 0, 160);
        g.drawChars(endTick, 0, useEndChars, 0, 278);



        // now, draws the rectangle itself
        g.setColor(this.getBackground());
        // Only red takes effect, because the background colour set just before is replaced
        // straight away.
        g.setColor(Color.red);

        // The rectangle is scaled down by pixelsPerUnit and shifted by 30 so that its origin lands
        // on the axes drawn above. With 1440 dpi (57 per pixel), x = 2 maps to 30 + 2/57, which is
        // still pixel 30 after the int cast.
        double x = 30 + (image.x / pixelsPerUnit);
        double y = 30 +  (image.y / pixelsPerUnit);
        double w = image.width / pixelsPerUnit;
        double h = image.height / pixelsPerUnit;

        // Each value is truncated toward zero on the int cast, so a rectangle smaller than one
        // pixelsPerUnit is drawn with width or height 0.
        g.drawRect((int)x, (int)y, (int)w, (int)h);
    }

    // the dpi to use as a scale
    private int scaleDpi;

    // the number of pixels to use for each 'unit'
    private double pixelsPerUnit;

    // the rectangle to be displayed
    private Rectangle image;
  }




  //------------------------------------------------------------------------------------------------------------------------
  // method main
  //
  // entry point -- starts the application
  //
  public static void main(String[] args) {
      // A fresh invisible JFrame acts as the owner of the modal dialog. show() blocks until the
      // dialog is hidden, because the dialog is modal.
      TestCoordSys frame = new TestCoordSys(new JFrame(), true);
      frame.show();
  }

  //------------------------------------------------------------------------------------------------------------------------
  // constructor TestCoordSys
  //
  //
  public TestCoordSys(Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
    // size and place the dialog relative to the screen
    Toolkit theKit = this.getToolkit();
    Dimension scrSize = theKit.getScreenSize();
    // The dialog takes up three quarters of the screen in each direction and is offset by one
    // eighth, which centres it. A 1920x1080 screen gives 1440x810 at (240, 135).
    this.setSize((3 * scrSize.width/4), (3 * scrSize.height/4));
    this.setLocation(scrSize.width/8, scrSize.height/8);
    this.setTitle("Test CoordSys Class");

    // The order of these items matters. translate passes getSelectedIndex() as the rotation, so
    // Portrait is 0, Inverse Landscape 1, Inverse Portrait 2 and Landscape 3.
    rotationBox.addItem("Portrait");
    rotationBox.addItem("Inverse Landscape");
    rotationBox.addItem("Inverse Portrait");
    rotationBox.addItem("Landscape");
  }



//------------------------------------------------------------------------------------------------------------------------
// initialize components code
private void initComponents() {
	startImagePanel = new JPanel();
	destImagePanel = new JPanel();
	inputPanel = new JPanel();
	rotateLabel = new JLabel();
	rotationBox = new JComboBox();
	startRectPanel = new JPanel();
	startRectLabel = new JLabel();
	xLabel = new JLabel();
	startXField = new JTextField();
	yLabel = new JLabel();
	startYField = new JTextField();
	sizePanel = new JPanel();
	widthLabel = new JLabel();
	widthField = new JTextField();
	heightLabel = new JLabel();
	heightField = new JTextField();
	sizeLabel = new JLabel();
	translateButton = new JButton();
	destDpiLabel = new JLabel();
	destDpiField = new JTextField();
	startDpiLabel = new JLabel();
	startDpiField = new JTextField();
	drawButton = new JButton();
	// The null layout means every child is placed only by its setBounds call. Changing one size or
	// position means checking the overlap with its neighbours by hand.
	getContentPane().setLayout(null);
	addWindowListener(new WindowAdapter() {
		@Override
		public void windowClosing(WindowEvent evt) {
			onWindowClosing(evt);
		}
	});
	startImagePanel.setLayout(null);
	startImagePanel.setBorder(new BevelBorder(BevelBorder.RAISED));
	getContentPane().add(startImagePanel);
	startImagePanel.setBounds(10, 10, 300, 290);
	destImagePanel.setLayout(new BorderLayout());
	destImagePanel.setBorder(new BevelBorder(BevelBorder.RAISED));
	getContentPane().add(destImagePanel);
	destImagePanel.setBounds(320, 10, 300, 290);
	inputPanel.setLayout(null);
	inputPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
	rotateLabel.setText("Rotate Rectangle to");
	inputPanel.add(rotateLabel);
	rotateLabel.setBounds(10, 10, 170, 20);
	inputPanel.add(rotationBox);
	rotationBox.setBounds(250, 10, 210, 26);
	startRectPanel.setLayout(null);
	startRectPanel.setBorder(new LineBorder(Color.black));
	startRectLabel.setText("Rectangle Top Left Coordinate");
	startRectPanel.add(startRectLabel);
	startRectLabel.setBounds(10, 10, 180, 17);
	xLabel.setText("X");
	startRectPanel.add(xLabel);
	xLabel.setBounds(20, 40, 8, 17);
	startXField.setText("2");
	startXField.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			onStartXAction(evt);
		}
	});
	startRectPanel.add(startXField);
	startXField.setBounds(100, 40, 80, 21);
	yLabel.setText("Y");
	startRectPanel.add(yLabel);
	yLabel.setBounds(20, 80, 7, 17);
	startYField.setText("2");
	startYField.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			onStartYAction(evt);
		}
	});
	startRectPanel.add(startYField);
	startYField.setBounds(100, 80, 80, 21);
	inputPanel.add(startRectPanel);
	startRectPanel.setBounds(10, 60, 220, 130);
	sizePanel.setLayout(null);
	sizePanel.setBorder(new LineBorder(Color.black));
	widthLabel.setText("Width");
	sizePanel.add(widthLabel);
	widthLabel.setBounds(10, 40, 33, 17);
	widthField.setText("3");
	sizePanel.add(widthField);
	widthField.setBounds(100, 40, 80, 21);
	heightLabel.setText("Height");
	sizePanel.add(heightLabel);
	heightLabel.setBounds(10, 80, 36, 17);
	heightField.setText("2");
	heightField.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			onHeightAction(evt);
		}
	});
	sizePanel.add(heightField);
	heightField.setBounds(100, 80, 80, 21);
	sizeLabel.setText("Rectangle Size");
	sizePanel.add(sizeLabel);
	sizeLabel.setBounds(10, 10, 180, 20);
	inputPanel.add(sizePanel);
	sizePanel.setBounds(250, 60, 210, 130);
	getContentPane().add(inputPanel);
	inputPanel.setBounds(10, 340, 480, 210);
	translateButton.setText("Translate");
	translateButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			translate(evt);
		}
	});
	getContentPane().add(translateButton);
	translateButton.setBounds(510, 390, 90, 27);
	destDpiLabel.setText("Dest DPI");
	getContentPane().add(destDpiLabel);
	destDpiLabel.setBounds(330, 310, 90, 17);
	destDpiField.setText("72000");
	getContentPane().add(destDpiField);
	destDpiField.setBounds(400, 310, 80, 21);
	startDpiLabel.setText("Start DPI");
	getContentPane().add(startDpiLabel);
	startDpiLabel.setBounds(30, 310, 90, 17);
	startDpiField.setText("1440");
	getContentPane().add(startDpiField);
	startDpiField.setBounds(140, 310, 80, 21);
	drawButton.setText("Draw");
	drawButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			draw(evt);
		}
	});
	getContentPane().add(drawButton);
	drawButton.setBounds(510, 340, 90, 27);
	// With a null layout, pack() has no preferred size to work from. The constructor calls setSize
	// after this, and that call decides the final size.
	pack();
}

  //------------------------------------------------------------------------------------------------------------------------
  // method translate
  //
  private void translate(ActionEvent evt) {
      // nothing to translate until a start image has been drawn
      if (startImage == null) {
          // startImage is set only by a successful draw, so a translation always starts from the
          // last rectangle that was drawn.
          JOptionPane.showMessageDialog(this, "Please draw the start image first!");
          return;
      }

      // the selected index of the rotation box is passed on as the rotation
      int rotation = rotationBox.getSelectedIndex();

      // make sure the dpi boxes have been filled in
      int endDpi, startDpi;
      try {
        // Both fields are parsed before any state changes, so a bad value leaves the current
        // destination panel untouched.
        endDpi = Integer.parseInt(destDpiField.getText());
        startDpi = Integer.parseInt(startDpiField.getText());
      } catch (NumberFormatException e) {
          // A dpi of 0 or a negative dpi passes this check. Its effect depends on CoordSys and on
          // the pixelsPerUnit division in CoordPanel.
          JOptionPane.showMessageDialog(this, "Either Start DPI or Dest DPI are not valid integers! Please revise them");
          return;
      }

      // get rid of any old image
      if (destImage != null) destImagePanel.remove(destImage);

      // create the translator. We use the same dpi source for our host rectangle. This means that the dest
      // image will be situated appropriately within the destination rectangle.
      CoordSys translate = new CoordSys(10 * startDpi, 10 * startDpi, startDpi, endDpi, rotation);

      // The local variable destImage hides the destImage field. From here to the end of the
      // method, the field is reached only through this.destImage.
      Rectangle destImage = translate.convert(startImage.getImage());

      JOptionPane.showMessageDialog(this, "Destination Rectangle: " + destImage.toString());

      // under java, (0, 0) is top left. So (0,0) inside a 10 by 10 display area is actually (0,10).
      this.destImage = new CoordPanel(endDpi, destImage);
      this.destImage.setVisible(true);
      this.destImage.setOpaque(true);
      // The same bounds as the start panel, so both views show the same 250-pixel axes.
      this.destImage.setBounds(0, 0, 290, 280);

      // destImagePanel uses BorderLayout, so adding with no constraint places the panel at CENTER.
      // The BorderLayout then overrides the bounds set above when it lays the panel out.
      destImagePanel.add(this.destImage);

      // refresh the dialog
      this.repaint();
  }

  //------------------------------------------------------------------------------------------------------------------------
  // method onWindowClosing
  //
  // application terminates with the last top level window
  private void onWindowClosing(WindowEvent evt) {
    // this closes the application
    setVisible(false); // hide the Dialog
    dispose(); // free the system resources
    // The process exits even though the dialog is modal. main never regains control after show().
    System.exit(0);
  }







  //------------------------------------------------------------------------------------------------------------------------
  // method draw
  //
  private void draw(ActionEvent evt) {
      // get the start dpi first -- make sure it's set to something (can't draw a rectangle if we don't know the dpi)
      int startDpi;
      try {
          // All five fields are parsed inside one try block, so a single bad value cancels the
          // whole draw and keeps the previous start image.
          startDpi = Integer.parseInt(startDpiField.getText());

          // now read in the values for the input rectangle
          int startX = Integer.parseInt(startXField.getText());
          int startY = Integer.parseInt(startYField.getText());
          int width = Integer.parseInt(widthField.getText());
          int height = Integer.parseInt(heightField.getText());

        // get rid of any old image
        if (startImage != null) startImagePanel.remove(startImage);

        // convert to a rectangle for displaying -- use dpi so that it's the same scale
        startImage = new CoordPanel(startDpi, new Rectangle(startX, startY, width, height));
        startImage.setVisible(true);
        startImage.setOpaque(true);
        // startImagePanel has a null layout, so these bounds are the panel's real size. 290x280
        // fits inside the 300x290 bordered parent.
        startImage.setBounds(0, 0, 290, 280);

        startImagePanel.add(startImage);



        // refresh the image
        this.repaint();
          // The size printed here is the bounds just set, 290x280.
          System.out.println("image size: " + startImage.getSize().toString());
          System.out.println("exitted draw routine");
      } catch (NumberFormatException e) {
          JOptionPane.showMessageDialog(this, "One of the properties of the start rectangle or the start dpi is not a valid integer");
          return;
      }
  }

  //------------------------------------------------------------------------------------------------------------------------
  // method onHeightAction
  //
  private void onHeightAction(ActionEvent evt) {

  }

  //------------------------------------------------------------------------------------------------------------------------
  // method onStartYAction
  //
  private void onStartYAction(ActionEvent evt) {


  }

  //------------------------------------------------------------------------------------------------------------------------
  // method onStartXAction
  //
  private void onStartXAction(ActionEvent evt) {


  }




  //----------------------------------------------------------------------------------------------------------------------
  // data members

  // panels used to display the image and results
  private CoordPanel startImage;
  private CoordPanel destImage;

  // graphical components
  private JPanel startImagePanel;
  private JPanel destImagePanel;
  private JPanel inputPanel;
  private JLabel rotateLabel;
  private JComboBox rotationBox;
  private JPanel startRectPanel;
  private JLabel startRectLabel;
  private JLabel xLabel;
  private JTextField startXField;
  private JLabel yLabel;
  private JTextField startYField;
  private JPanel sizePanel;
  private JLabel widthLabel;
  private JTextField widthField;
  private JLabel heightLabel;
  private JTextField heightField;
  private JLabel sizeLabel;
  private JButton translateButton;
  private JLabel destDpiLabel;
  private JTextField destDpiField;
  private JLabel startDpiLabel;
  private JTextField startDpiField;
  private JButton drawButton;
}
