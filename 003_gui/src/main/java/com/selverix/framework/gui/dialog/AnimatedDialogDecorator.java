/*
 * Passes an AbstractSelverixDialog on to DialogDecorator, and carries a standalone demo that shows
 * an animated glyph label in a frame.
 */
package com.selverix.framework.gui.dialog;

import java.awt.BorderLayout;

public class AnimatedDialogDecorator extends DialogDecorator {

	public AnimatedDialogDecorator(AbstractSelverixDialog dialog) {
		super(dialog);
	}

	/**
	 * Opens a frame that exits the program when closed, then starts a JGoodies Animator on the
	 * label, with 30 passed as its rate.
	 */
	public static void main(String s[]) {

		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.getContentPane().setLayout(new java.awt.BorderLayout());
		com.jgoodies.animation.swing.components.GlyphLabel fan =
				new com.jgoodies.animation.swing.components.GlyphLabel("Hello World", 1000000, 350, java.awt.Color.blue);
		fan.setOpaque(false);
		frame.getContentPane().add(fan, BorderLayout.CENTER);
		fan.setPreferredSize(new java.awt.Dimension(300, 300));
		frame.pack();
		frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		new com.jgoodies.animation.Animator(
				new com.jgoodies.animation.swing.animations.GlyphAnimation(fan, 1000000, 350, "Hello World"), 30).start();
	}
}
